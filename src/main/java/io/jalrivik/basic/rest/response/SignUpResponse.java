package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.SessionAccount;

/**
 * Answer to a sign-up or sign-in: the user token and the account it belongs to.
 */
public class SignUpResponse {
    private String token;
    private SessionAccount account;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public SessionAccount getAccount() {
        return account;
    }

    public void setAccount(SessionAccount account) {
        this.account = account;
    }
}
