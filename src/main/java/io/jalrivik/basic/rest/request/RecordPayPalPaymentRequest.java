package io.jalrivik.basic.rest.request;

/**
 * Records a completed PayPal payment on an order by the id PayPal returned for it.
 */
public class RecordPayPalPaymentRequest extends Request {
    private String paypalResponseId;

    public RecordPayPalPaymentRequest(String paypalResponseId) {
        this.paypalResponseId = paypalResponseId;
    }

    public String getPaypalResponseId() {
        return paypalResponseId;
    }
}
