/*
 * Adds a payment account, an API URL and a device id to the base Response type, each set and read
 * without checks.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.IngenicoAccount;

public class IngenicoAccountResponse extends Response{
    /**
     * Package-private fields, reachable from other classes in this package without the accessors.
     */
    IngenicoAccount account;
    String apiUrl;
    String deviceId;

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public IngenicoAccount getAccount() {
        return account;
    }

    public void setAccount(IngenicoAccount account) {
        this.account = account;
    }
}
