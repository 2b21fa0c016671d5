package io.jalrivik.basic.rest.domain;

/**
 * One payment option offered in the legacy payment dialog: the provider id and the heading shown.
 */
public class PaymentSelectionMethod {

    private String id;
    private String header;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
