package io.jalrivik.basic.rest.request;

/**
 * Asks the server to print the receipt of an order on the store's cloud printer.
 */
public class CloudPrintRequest extends Request {
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "CloudPrintRequest{" +
                "transactionId='" + transactionId + '\'' +
                '}';
    }
}
