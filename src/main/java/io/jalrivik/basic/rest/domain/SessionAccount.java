package io.jalrivik.basic.rest.domain;

/**
 * The customer using the kiosk, as kept on the device: username (sent as X-UserId), first name,
 * mobile number and e-mail.
 */
public class SessionAccount {

    private String username;
    private String firstName;
    private String msisdn;
    private String email;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getEmail() {
        return email;
    }
}
