package io.jalrivik.basic.rest.request;

/**
 * Starts a payment on the store's payment terminal for the given business and order
 * transaction.
 */
public class TerminalPaymentInitRequest extends Request {
    private String businessId;
    private String transactionId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
