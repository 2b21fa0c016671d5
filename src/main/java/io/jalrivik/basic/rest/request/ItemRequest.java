package io.jalrivik.basic.rest.request;

/**
 * Asks for the item list of an app (business).
 */
public class ItemRequest extends Request {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
