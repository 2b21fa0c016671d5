package io.jalrivik.basic.rest.domain;

/**
 * One name/value entry of extra information attached to a product tag.
 */
public class AdditionalInfo {

    private String name;
    private String value;

    public AdditionalInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
