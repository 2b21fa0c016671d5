package io.jalrivik.basic.util.helper.dao;

/**
 * Activation data for a kiosk: the activation code and the business it was issued for. The
 * activation QR code holds it as JSON.
 */
public class KioskActivationQRCode {
    private String activationCode;
    private String businessId;

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
