package io.jalrivik.basic.util.payments;

import io.jalrivik.basic.rest.response.TerminalPaymentResponse;

/**
 * Told the final outcome of a terminal transaction found by polling: the full response on success,
 * or the terminal's error message when the payment was declined, failed or timed out.
 */
public interface TerminalTransactionNotifier {

    void onDataReceived(TerminalPaymentResponse response);

    void onPaymentFailed(String response);
}
