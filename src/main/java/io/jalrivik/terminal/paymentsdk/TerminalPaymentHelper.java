/*
 * Entry point of the SDK: getInstance hands out one shared helper and initialises it. Init loads
 * API endpoints from a classpath YAML file, fetches the terminal's settings through NabRestService
 * and builds a terminal device. invokeTransaction then delegates each payment to that device and
 * turns its final response into exactly one completed or failure callback. The terminalDevice
 * field is the shared state: it is set only after a successful init, and once it is set, later
 * getInstance calls return success without looking at the configuration they pass.
 */
package io.jalrivik.terminal.paymentsdk;

import io.jalrivik.terminal.paymentsdk.conf.ApiConfiguration;
import io.jalrivik.terminal.paymentsdk.device.ITerminalDevice;
import io.jalrivik.terminal.paymentsdk.device.NabTerminalDevice;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalConfiguration;
import io.jalrivik.terminal.paymentsdk.network.NabRestService;

import java.io.IOException;
import java.io.InputStream;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.introspector.BeanAccess;

public class TerminalPaymentHelper implements ITerminalPaymentHelper {

    private ApiConfiguration apiConfig;

    private SetupConfiguration setupConfig;

    private ITerminalDevice terminalDevice;

    /**
     * Private so that SingletonHolder's INSTANCE is the only object.
     */
    private TerminalPaymentHelper() {}

    @Override
    public void invokeTransaction(String transactionId, String validationId, IPaymentProgressListener paymentProgressListener) {
        // Guards against use before a successful init; the listener gets E5003 through failure,
        // and no device call is made.
        if (terminalDevice == null) {
            paymentProgressListener.failure(ServiceResponse.failure(ServiceResponse.TERMINAL_NOT_INITIALIZED_PROPERLY, "The terminal device is not initialized properly"));
            return;
        }

        ServiceResponse<String> serviceResponse =  terminalDevice.invokeTransaction(transactionId, validationId, paymentProgressListener);
        // On success the device's result string is passed to completed as the payment reference;
        // any failed status is forwarded unchanged.
        if (serviceResponse.isSuccess()) {
            paymentProgressListener.completed(serviceResponse.getResult());
        } else  {
            paymentProgressListener.failure(serviceResponse);
        }
    }

    public static ServiceResponse<TerminalPaymentHelper> getInstance(SetupConfiguration config) {
        TerminalPaymentHelper terminalPaymentHelper = TerminalPaymentHelper.SingletonHolder.INSTANCE;
        ServiceResponse<ITerminalDevice> initResult = terminalPaymentHelper.init(config);
        if (initResult.isSuccess()) {
            return ServiceResponse.success(terminalPaymentHelper);
        } else {
            // The failure is re-typed with the same status and description, and the singleton
            // stays without a device, so a later getInstance call retries the whole init.
            return ServiceResponse.failure(initResult.getStatus(), initResult.getDescription());
        }
    }

    private ServiceResponse<ITerminalDevice> init(SetupConfiguration config) {
        if (terminalDevice != null) {
            return ServiceResponse.success();
        }

        // Stored before the config file is read, so even a failed attempt replaces the previous
        // setup configuration.
        this.setupConfig = config;

        ServiceResponse<ApiConfiguration> terminalConfig = initTerminalConfig();
        if (!terminalConfig.isSuccess()) {
            return ServiceResponse.failure(terminalConfig.getStatus(), terminalConfig.getDescription());
        }
        this.apiConfig = terminalConfig.getResult();
        NabRestService nabRestService = new NabRestService(apiConfig, this.setupConfig);


        ServiceResponse<ITerminalDevice> initTerminalDeviceResult;
        switch (config.getTerminalType()) {
            case NAB:
                ServiceResponse<NabTerminalConfiguration> nabTerminalConfig = nabRestService.getNabTerminalConfig();
                if (nabTerminalConfig.isSuccess()) {
                    initTerminalDeviceResult = initNab(nabTerminalConfig.getResult());
                } else {
                    return ServiceResponse.failure(nabTerminalConfig.getStatus(), nabTerminalConfig.getDescription());
                }
                break;

            default:
                return ServiceResponse.failure();
        }

        return initTerminalDeviceResult;
    }

    private ServiceResponse<ApiConfiguration> initTerminalConfig() {
        Yaml yaml = new Yaml(new Constructor(ApiConfiguration.class));
        // ApiConfiguration has no setters, so SnakeYAML must write its private fields directly;
        // keys absent from the YAML keep the field defaults.
        yaml.setBeanAccess(BeanAccess.FIELD);
        InputStream inputStream = TerminalPaymentHelper.class
                .getClassLoader()
                .getResourceAsStream("app/terminal_config.yml");

        if (inputStream == null) {
            return ServiceResponse.failure(ServiceResponse.CONFIG_FILE_NOT_FOUND, "The file terminal_config.yml was not found in classpath");
        }

        ApiConfiguration terminalConfig;
        try {
            terminalConfig = yaml.load(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // The configuration has already been read, so a failed close changes nothing.
            }
        }
        return ServiceResponse.success(terminalConfig);
    }

    private ServiceResponse<ITerminalDevice> initNab(NabTerminalConfiguration nabTerminalConfig) {
        ServiceResponse<ITerminalDevice> deviceVerificationStatus = NabTerminalDevice.init(nabTerminalConfig, this.apiConfig, this.setupConfig);
        if (deviceVerificationStatus.isSuccess()) {
            terminalDevice = deviceVerificationStatus.getResult();
        }
        return deviceVerificationStatus;
    }

    private static class SingletonHolder {
        private static final TerminalPaymentHelper INSTANCE = new TerminalPaymentHelper();
    }

}
