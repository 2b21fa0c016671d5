package io.jalrivik.terminal.paymentsdk;

/**
 * Through TerminalPaymentHelper, a transaction gets zero or more progress calls, then exactly one
 * call to either completed or failure.
 */
public interface IPaymentProgressListener {

    /**
     * Report the progress of the payment to the merchant app
     * @param message message describing the status of the payment transaction
     */
    void progress(String message, ServiceResponse serviceResponse);

    /**
     * Callback called when a Payment transaction gets completed successfully and returns a paymentReference
     * @param paymentReference reference of the completed payment
     */
    void completed(String paymentReference);

    /**
     * Callback called when a Payment transaction gets over but fails for any reason (description will have the details)
     * @param serviceResponse a ServiceResponse object having the status and description explaining the cause of the failure
     */
    void failure(ServiceResponse serviceResponse);

}
