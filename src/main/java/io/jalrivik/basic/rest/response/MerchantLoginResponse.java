package io.jalrivik.basic.rest.response;

/**
 * Answer to a merchant sign-in: the access token that authorises the merchant calls.
 */
public class MerchantLoginResponse {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
