package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

/**
 * Delivery charge of a purchase or quote. The amount arrives as a string and may be null or empty
 * when nothing is charged.
 */
public class DeliveryChargeInfo implements Serializable {

    private String amount;

    public String getAmount() {
        return amount;
    }
}
