package io.jalrivik.basic.rest.request;

/**
 * Merchant sign-in with user name and password; answered with a merchant access token.
 */
public class JalrivikMerchantLoginRequest extends Request {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
