/*
 * Abstraction over a physical payment terminal; invokeTransaction runs one payment and returns its
 * final outcome with a String result.
 */
package io.jalrivik.terminal.paymentsdk.device;

import io.jalrivik.terminal.paymentsdk.IPaymentProgressListener;
import io.jalrivik.terminal.paymentsdk.ServiceResponse;

public interface ITerminalDevice {

    ServiceResponse<String> invokeTransaction(String transactionId, String validationId, IPaymentProgressListener paymentProgressListener);
}
