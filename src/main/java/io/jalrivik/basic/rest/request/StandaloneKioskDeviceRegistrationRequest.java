package io.jalrivik.basic.rest.request;

/**
 * Registers a standalone kiosk with an activation token issued for a business, in addition to
 * the device id and type.
 */
public class StandaloneKioskDeviceRegistrationRequest extends DeviceRegistrationRequest {
    private String activationToken;
    private String businessId;

    public String getActivationToken() {
        return activationToken;
    }

    public void setActivationToken(String activationToken) {
        this.activationToken = activationToken;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
