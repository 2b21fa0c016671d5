package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

/**
 * Currency of a business or a purchase: its ISO code (e.g. "AUD") and the symbol shown with
 * prices.
 */
public class Currency implements Serializable {

    private String code;
    private String symbol;

    public String getCode() {
        return code;
    }

    public String getSymbol() {
        return symbol;
    }
}
