package io.jalrivik.basic.rest.request;

/**
 * Records the payment of an order: the payment channel and the tip amount.
 */
public class RecordPaymentRequest extends Request {
    private String paymentChannel;
    private String tipAmount;

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }
}
