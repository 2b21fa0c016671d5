package io.jalrivik.basic.rest.response;

/**
 * Answer to a standalone kiosk activation: the device token used as the user token from then on,
 * the parent business id and the consumer id the kiosk acts as.
 */
public class StandaloneKioskDeviceRegistrationResponse extends KioskDeviceRegistrationResponse {
    private String deviceToken;
    private String businessId;
    private String consumerId;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }
}
