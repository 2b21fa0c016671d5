package io.jalrivik.basic.rest.domain;

/**
 * A push-notification channel registered for a new consumer account, identified by the device's
 * messaging token.
 */
public class ConsumerNotificationChannel {

    private String token;

    public ConsumerNotificationChannel(String token) {
        this.token = token;
    }
}
