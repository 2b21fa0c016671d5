package io.jalrivik.basic.rest.domain;

/**
 * A social sign-in provider a business accepts, by name.
 */
public class SocialOauthProvider {

    private String provider;

    public String getProvider() {
        return provider;
    }
}
