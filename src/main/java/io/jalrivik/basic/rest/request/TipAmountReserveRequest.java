/*
 * Holds one tip amount as a double for a Request; the no-argument constructor leaves it at 0.0.
 */
package io.jalrivik.basic.rest.request;

public class TipAmountReserveRequest extends Request {
    private double tipAmount;

    public TipAmountReserveRequest(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public TipAmountReserveRequest() {
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }
}
