package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

/**
 * Tax of a purchase or quote: the amount, the percentage, and which kind of tax was applied.
 */
public class TaxInfo implements Serializable {

    private double amount;
    private double percentage;
    private TaxTypes taxTypes;

    public double getAmount() {
        return amount;
    }

    public double getPercentage() {
        return percentage;
    }

    public TaxTypes getTaxTypes() {
        return taxTypes;
    }
}
