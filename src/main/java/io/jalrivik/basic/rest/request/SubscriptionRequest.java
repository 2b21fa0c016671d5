package io.jalrivik.basic.rest.request;

/**
 * Activates the premium subscription of an app for a user's mobile number and OS.
 */
public class SubscriptionRequest extends Request {
    private String appId;
    private String msisdn;
    private String os;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
