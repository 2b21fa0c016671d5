/*
 * Mutable holder pairing an activation token with an alias; both package-private fields start null
 * until a setter or same-package code assigns them.
 */
package io.jalrivik.basic.rest.domain;

public class ActivationToken {

    String activationToken;
    String alias;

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
