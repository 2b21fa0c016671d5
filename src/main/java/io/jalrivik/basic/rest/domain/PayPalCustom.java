package io.jalrivik.basic.rest.domain;

/**
 * Value sent, as JSON, in the custom field of a PayPal payment so the backend can tie the payment
 * to the business and the customer.
 */
public class PayPalCustom {

    private String parentBusinessId;
    private String username;

    public PayPalCustom(String parentBusinessId, String username) {
        this.parentBusinessId = parentBusinessId;
        this.username = username;
    }
}
