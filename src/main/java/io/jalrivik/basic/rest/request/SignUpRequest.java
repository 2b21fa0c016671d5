/*
 * Account sign-up body with name, username, password and mobile number, each set through its own
 * setter, sent together with the list of notification channels.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.ConsumerNotificationChannel;
import java.util.List;

/**
 * Creates a consumer account; carries the notification channels (push tokens) to register.
 */
public class SignUpRequest extends Request {
    private String firstName;
    private String lastName;
    private String username;
    /**
     * The password is stored as given; nothing here checks its length or format.
     */
    private String password;
    /**
     * The mobile number is kept as entered; no formatting happens here.
     */
    private String msisdn;
    /**
     * Stored by reference, so changes made to the passed list after
     * setConsumerNotificationChannels also show in the request. Null means none was set.
     */
    private List<ConsumerNotificationChannel> consumerNotificationChannels;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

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

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public List<ConsumerNotificationChannel> getConsumerNotificationChannels() {
        return consumerNotificationChannels;
    }

    public void setConsumerNotificationChannels(List<ConsumerNotificationChannel> consumerNotificationChannels) {
        this.consumerNotificationChannels = consumerNotificationChannels;
    }
}
