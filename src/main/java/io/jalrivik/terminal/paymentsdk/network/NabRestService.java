/*
 * Runs the payment flow against configured endpoint templates. Each method fills a URL template
 * from ApiConfiguration with placeholder values, sends one HTTP request through a shared
 * NetworkClient, and wraps either the result or the exception message in a ServiceResponse with
 * its own error code. The data each call needs sets the order. Terminal config and the generated
 * request come first; the generated request is turned into a NabTerminalPaymentRequest with from()
 * and sent to the terminal; the terminal's response then goes to validate.
 */
package io.jalrivik.terminal.paymentsdk.network;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.google.api.client.http.GenericUrl;

import io.jalrivik.terminal.paymentsdk.ServiceResponse;
import io.jalrivik.terminal.paymentsdk.SetupConfiguration;
import io.jalrivik.terminal.paymentsdk.conf.ApiConfiguration;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalConfiguration;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalPaymentGeneratedRequest;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalPaymentRequest;
import io.jalrivik.terminal.paymentsdk.dto.NabTerminalPaymentResponse;
import io.jalrivik.terminal.paymentsdk.util.ApiUtil;

import java.io.IOException;
import java.util.Map;

public class NabRestService implements INabRestService{
    /**
     * One NetworkClient, and so one request factory, serves every call made on this instance.
     */
    private NetworkClient networkClient = new NetworkClient();
    private ApiConfiguration apiConfiguration;
    private SetupConfiguration setupConfig;
    private XmlMapper xmlMapper;

    public NabRestService(ApiConfiguration apiConfiguration, SetupConfiguration setupConfig) {
        this.apiConfiguration = apiConfiguration;
        this.setupConfig = setupConfig;
        xmlMapper = new XmlMapper();
        // FAIL_ON_UNKNOWN_PROPERTIES is off, so reply elements with no matching field are dropped
        // instead of failing the parse.
        xmlMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // NON_NULL keeps unset request fields out of the DETAIL XML instead of writing empty
        // elements.
        xmlMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    @Override
    public ServiceResponse<NabTerminalConfiguration> getNabTerminalConfig() {
        // Placeholders in the device-details template are filled from the setup configuration
        // only. The JSON reply is mapped onto the @Key fields.
        String deviceDetailsUrl = ApiUtil.replacePlaceholders(apiConfiguration.getEndpoint().getNab().getDeviceDetails(), setupConfig.asMap());
        try {
            NabTerminalConfiguration response = networkClient.getRequest(new GenericUrl(deviceDetailsUrl), NabTerminalConfiguration.class);
            return ServiceResponse.success(response);
        } catch (IOException e) {
            // Only IOException is caught. That includes HTTP error statuses, which the Google
            // client raises as HttpResponseException, a subtype of IOException.
            return ServiceResponse.failure("E2003", e.getMessage());
        }
    }

    @Override
    public ServiceResponse<NabTerminalPaymentGeneratedRequest> getNabTerminalPaymentRequest(String transactionId) {
        String generateTerminalRequest = apiConfiguration.getEndpoint().getNab().getGenerateTerminalRequest();
        Map<String, String> map = setupConfig.asMap();
        // Adds transactionId to the setup placeholder values, replacing any setup entry stored
        // under the same key.
        map.put("transactionId", transactionId);
        String deviceDetailsUrl = ApiUtil.replacePlaceholders(generateTerminalRequest, map);
        try {
            NabTerminalPaymentGeneratedRequest response = networkClient.getRequest(new GenericUrl(deviceDetailsUrl), NabTerminalPaymentGeneratedRequest.class);
            return ServiceResponse.success(response);
        } catch (IOException e) {
            return ServiceResponse.failure("E2001", e.getMessage());
        }
    }

    @Override
    public ServiceResponse<NabTerminalPaymentResponse> invokeNabTerminal(NabTerminalPaymentRequest request, NabTerminalConfiguration terminalConfiguration) {
        // The terminal URL is filled from the terminal's ipAddress and port, not from the setup
        // configuration.
        String invokeTerminalUrl = ApiUtil.replacePlaceholders(apiConfiguration.getEndpoint().getNab().getInvokeTerminal(), terminalConfiguration.asMap());
        try {
            // The request is serialized to XML text and posted as text/xml. A timeout of 0 sets
            // both connect and read timeouts to 0, which the Google HTTP client treats as no
            // limit.
            String responseXml = networkClient.postXmlRequestWitStringResult(new GenericUrl(invokeTerminalUrl), xmlMapper.writeValueAsString(request), 0);
            // A malformed reply makes Jackson throw a JsonProcessingException, which is an
            // IOException, so parse failures also end up as E4003.
            NabTerminalPaymentResponse response = xmlMapper.readValue(responseXml, NabTerminalPaymentResponse.class);
            return ServiceResponse.success(response);
        } catch (IOException e) {
            return ServiceResponse.failure("E4003", e.getMessage());
        }
    }

    @Override
    public ServiceResponse<String> validate(String transactionId, NabTerminalPaymentResponse response, String jwtToken) {
        String validateUrl = apiConfiguration.getEndpoint().getNab().validate();
        Map<String, String> map = setupConfig.asMap();
        map.put("transactionId", transactionId);
        // transactionId is merged into the setup values before filling the validate template, the
        // same way getNabTerminalPaymentRequest does it.
        String validationUrl = ApiUtil.replacePlaceholders(validateUrl, map);
        try {
            // The response object is sent as JSON keyed by its field names. The token becomes a
            // Bearer header only when it is non-empty. The server's reply body is returned as raw
            // text, without parsing.
            String validationResponse = networkClient.postRequestWithStringResponse(new GenericUrl(validationUrl), response, jwtToken);
            return ServiceResponse.success(validationResponse);
        } catch (IOException e) {
            return ServiceResponse.failure("E2002", e.getMessage());
        }
    }
}
