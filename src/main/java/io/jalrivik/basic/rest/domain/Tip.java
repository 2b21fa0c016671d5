package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

/**
 * Tip added to a purchase or quote.
 */
public class Tip implements Serializable {

    private double amount;

    public double getAmount() {
        return amount;
    }
}
