package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

/**
 * Service charge added to a purchase or quote: the amount and the percentage it came from.
 */
public class ServiceChargeInfo implements Serializable {

    private double amount;
    private double percentage;

    public double getAmount() {
        return amount;
    }

    public double getPercentage() {
        return percentage;
    }
}
