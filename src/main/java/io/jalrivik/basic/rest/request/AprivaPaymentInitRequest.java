package io.jalrivik.basic.rest.request;

/**
 * Starts an Apriva card payment for a placed order; carries the amount to charge.
 */
public class AprivaPaymentInitRequest extends Request {
    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
