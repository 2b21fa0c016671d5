package io.jalrivik.terminal.paymentsdk;

/**
 * The entry point for merchant apps. Results arrive through the listener, not a return value.
 */
public interface ITerminalPaymentHelper {

    /**
     * Invokes the payment terminal for the given transaction
     * @param transactionId ID of the transaction that is to be paid by the customer
     * @param validationReference reference passed on when validating the payment
     * @param paymentProgressListener listener that receives progress, completion and failure callbacks
     */
    void invokeTransaction(String transactionId, String validationReference, IPaymentProgressListener paymentProgressListener);
}
