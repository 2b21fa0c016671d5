package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

/**
 * Order-level discount of a purchase or quote: the amount taken off and the percentage it came
 * from.
 */
public class DiscountInfo implements Serializable {

    private double amount;
    private double percentage;

    public double getAmount() {
        return amount;
    }

    public double getPercentage() {
        return percentage;
    }
}
