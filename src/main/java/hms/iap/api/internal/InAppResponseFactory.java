package hms.iap.api.internal;

import android.app.Activity;

import hms.iap.api.InAppResponse;
import hms.iap.api.ServiceType;

import java.math.BigDecimal;

/**
 * Builds the responses the SDK gives itself, which are always errors, and checks requests before
 * they are sent to the store.
 */
public final class InAppResponseFactory {

    private InAppResponseFactory() {
    }

    /**
     * The response is delivered on this activity's UI thread, so it must be present.
     */
    public static void checkActivity(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("No activity to deliver the in-app response to");
        }
    }

    public static InAppResponse createResponse(String externalTrxId, ServiceType serviceType, ResponseCode responseCode) {
        return createResponse(externalTrxId, serviceType, responseCode, null, null);
    }

    public static InAppResponse createResponse(String externalTrxId, ServiceType serviceType, ResponseCode responseCode,
                                               String statusDescription, String internalTrxId) {
        return new InAppResponse(externalTrxId, serviceType, responseCode, statusDescription, internalTrxId);
    }

    /**
     * A direct debit needs a transaction id and a positive decimal amount, such as "10.50".
     */
    public static void validateRequest(DirectDebitRequest request) throws InvalidRequestException {
        if (request.getExternalTrxId() == null || request.getExternalTrxId().trim().isEmpty()) {
            throw new InvalidRequestException("externalTrxId is required");
        }
        if (request.getAmount() == null) {
            throw new InvalidRequestException("amount is required");
        }
        try {
            if (new BigDecimal(request.getAmount()).signum() <= 0) {
                throw new InvalidRequestException("amount must be greater than zero: " + request.getAmount());
            }
        } catch (NumberFormatException e) {
            throw new InvalidRequestException("amount is not a number: " + request.getAmount());
        }
    }
}
