package io.jalrivik.basic.rest.response;

/**
 * Result an Apriva hosted payment page reports; its request data carries the unique identifier
 * used to complete the payment.
 */
public class AprivaTransactionResponse {
    private TransactionRequestData transactionRequestData;

    public TransactionRequestData getTransactionRequestData() {
        return transactionRequestData;
    }

    public void setTransactionRequestData(TransactionRequestData transactionRequestData) {
        this.transactionRequestData = transactionRequestData;
    }

    public static class TransactionRequestData {
        private String uniqueIdentifier;

        public String getUniqueIdentifier() {
            return uniqueIdentifier;
        }

        public void setUniqueIdentifier(String uniqueIdentifier) {
            this.uniqueIdentifier = uniqueIdentifier;
        }
    }
}
