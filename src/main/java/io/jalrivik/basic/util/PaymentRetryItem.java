package io.jalrivik.basic.util;

/**
 * A payment that was started but not confirmed, kept so it can be completed later. The url holds
 * the gateway's redirect URL, or for CAS and IPG the order or invoice id.
 */
public class PaymentRetryItem {

    private String paymentType;
    private String url;
    private PaymentRetryAdditionalDetails paymentRetryAdditionalDetails;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PaymentRetryAdditionalDetails getPaymentRetryAdditionalDetails() {
        return paymentRetryAdditionalDetails;
    }

    public void setPaymentRetryAdditionalDetails(PaymentRetryAdditionalDetails paymentRetryAdditionalDetails) {
        this.paymentRetryAdditionalDetails = paymentRetryAdditionalDetails;
    }

    /**
     * The purchase the payment belongs to: when it was made, its id, its amount as text and, for
     * Apriva, the gateway request id.
     */
    public static class PaymentRetryAdditionalDetails {

        private String date;
        private String transactionId;
        private String amount;
        private String reqId;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getReqId() {
            return reqId;
        }

        public void setReqId(String reqId) {
            this.reqId = reqId;
        }
    }
}
