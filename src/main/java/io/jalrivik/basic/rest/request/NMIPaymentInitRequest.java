package io.jalrivik.basic.rest.request;

/**
 * Starts an NMI card payment for a placed order; carries the amount to charge.
 */
public class NMIPaymentInitRequest extends Request {
    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
