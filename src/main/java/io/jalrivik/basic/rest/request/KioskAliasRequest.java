/*
 * Pairs an activation token with an alias as a Request subtype; both strings are stored unchecked
 * and are null until set.
 */
package io.jalrivik.basic.rest.request;

public class KioskAliasRequest extends Request {
    private String activationToken;
    private String alias;

    public String getActivationToken() {
        return activationToken;
    }

    public void setActivationToken(String activationToken) {
        this.activationToken = activationToken;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
