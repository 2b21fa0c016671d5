package io.jalrivik.basic.rest.response;

/**
 * Error answer to a password recovery request, with the error code.
 */
public class ForgotPasswordErrorResponse {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
