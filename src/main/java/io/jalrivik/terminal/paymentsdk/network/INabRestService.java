/*
 * Declares the four remote steps of a terminal payment, each returning its result inside a
 * ServiceResponse: fetch the terminal's address, fetch the server-generated payment request for a
 * transaction, send that request to the terminal, and post the terminal's reply for validation.
 */
package io.jalrivik.terminal.paymentsdk.network;

import io.jalrivik.terminal.paymentsdk.ServiceResponse;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalConfiguration;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalPaymentGeneratedRequest;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalPaymentRequest;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalPaymentResponse;

public interface INabRestService {

    ServiceResponse<NabTerminalConfiguration> getNabTerminalConfig();

    ServiceResponse<NabTerminalPaymentGeneratedRequest> getNabTerminalPaymentRequest(String transactionId);

    /**
     * terminalConfiguration supplies the ipAddress and port used to build the terminal URL.
     */
    ServiceResponse<NabTerminalPaymentResponse> invokeNabTerminal(NabTerminalPaymentRequest request, NabTerminalConfiguration terminalConfiguration);

    ServiceResponse<String> validate(String transactionId, NabTerminalPaymentResponse nabTerminalPaymentResponse, String jwtToken);
}
