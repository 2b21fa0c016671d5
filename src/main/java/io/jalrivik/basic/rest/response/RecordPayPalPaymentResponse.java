package io.jalrivik.basic.rest.response;

/**
 * Answer to recording a PayPal payment: the order's transaction id on success, an error code
 * otherwise, and the PayPal payment details with the payer id.
 */
public class RecordPayPalPaymentResponse {
    private String transactionId;
    private String code;
    private PayPalPayment payment;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PayPalPayment getPayment() {
        return payment;
    }

    public void setPayment(PayPalPayment payment) {
        this.payment = payment;
    }

    public static class PayPalPayment {
        private String payerId;

        public String getPayerId() {
            return payerId;
        }

        public void setPayerId(String payerId) {
            this.payerId = payerId;
        }
    }
}
