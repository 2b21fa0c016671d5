/*
 * Drives one payment on a NAB terminal in three sequential steps: fetch a generated terminal
 * request from the backend, send it to the terminal at the configured IP and port, then validate
 * the terminal's response with the backend. Each of the first two steps reports progress to the
 * listener on success and returns early on failure, keeping only the status and description. The
 * device never calls completed or failure itself; TerminalPaymentHelper does that with the
 * returned response.
 */
package io.jalrivik.terminal.paymentsdk.device;

import io.jalrivik.terminal.paymentsdk.IPaymentProgressListener;
import io.jalrivik.terminal.paymentsdk.ServiceResponse;
import io.jalrivik.terminal.paymentsdk.SetupConfiguration;
import io.jalrivik.terminal.paymentsdk.conf.ApiConfiguration;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalConfiguration;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalPaymentGeneratedRequest;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalPaymentRequest;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalPaymentResponse;
import io.jalrivik.terminal.paymentsdk.network.INabRestService;
import io.jalrivik.terminal.paymentsdk.network.NabRestService;
import io.jalrivik.terminal.paymentsdk.util.ValidatorUtil;

public class NabTerminalDevice implements ITerminalDevice {

    private NabTerminalConfiguration nabTerminalConfig;

    private INabRestService nabRestService;

    /**
     * Private, so instances come only from init after the IP and port checks; each device builds
     * its own NabRestService.
     */
    private NabTerminalDevice(NabTerminalConfiguration nabTerminalConfig, ApiConfiguration apiConfig, SetupConfiguration setupConfig) {
        this.nabTerminalConfig = nabTerminalConfig;
        this.nabRestService = new NabRestService(apiConfig, setupConfig);

    }

    public static ServiceResponse<ITerminalDevice> init(final NabTerminalConfiguration nabTerminalConfig, final ApiConfiguration apiConfig, final SetupConfiguration setupConfig) {
        // The IP is checked before the port, so a config with both wrong reports only E5001. The
        // failure description carries the offending value, e.g. if port 70000 were rejected, the
        // description would be "70000".
        if (!ValidatorUtil.isIpAddressValid(nabTerminalConfig.getIpAddress())) {
            return ServiceResponse.failure(ServiceResponse.INVALID_IP_ADDRESS, nabTerminalConfig.getIpAddress());
        }

        if (!ValidatorUtil.isPortValid(nabTerminalConfig.getPort())) {
            return ServiceResponse.failure(ServiceResponse.INVALID_PORT_NUMBER, String.valueOf(nabTerminalConfig.getPort()));
        }

        return ServiceResponse.success(new NabTerminalDevice(nabTerminalConfig, apiConfig, setupConfig));
    }

    @Override
    public ServiceResponse<String> invokeTransaction(String transactionId, String validationId, IPaymentProgressListener paymentProgressListener) {
        // Service call to fetch the request data
        ServiceResponse<NabTerminalPaymentGeneratedRequest> paymentRequest = nabRestService.getNabTerminalPaymentRequest(transactionId);
        if (paymentRequest.isSuccess()) {
            paymentProgressListener.progress("Terminal request generation completed", paymentRequest);
        } else {
            return ServiceResponse.failure(paymentRequest.getStatus(), paymentRequest.getDescription());
        }

        // Service call to invoke the terminal
        NabTerminalPaymentRequest request = NabTerminalPaymentRequest.from(paymentRequest.getResult());
        ServiceResponse<NabTerminalPaymentResponse> terminalPaymentResult = nabRestService.invokeNabTerminal(request, this.nabTerminalConfig);
        if (terminalPaymentResult.isSuccess()) {
            paymentProgressListener.progress("Terminal invocation completed", terminalPaymentResult);
        } else {
            return ServiceResponse.failure(terminalPaymentResult.getStatus(), terminalPaymentResult.getDescription());
        }

        // Service call to validate the transaction
        NabTerminalPaymentResponse response = terminalPaymentResult.getResult();

        // The validation response is returned as is, so its status decides whether the helper
        // reports completed or failure.
        return nabRestService.validate(transactionId, response, validationId);
    }
}
