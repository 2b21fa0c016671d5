package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

/**
 * Promo-code discount applied to a purchase or quote: the amount taken off and its percentage.
 */
public class PurchaseHistoryPromoCode implements Serializable {

    private double amount;
    private double percentage;

    public double getAmount() {
        return amount;
    }

    public double getPercentage() {
        return percentage;
    }
}
