package io.jalrivik.basic.rest.response;

/**
 * Answer to a password recovery request; the message is "Success" when the e-mail was sent.
 */
public class ForgotPasswordResponse {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
