package io.jalrivik.basic.rest.response;

import java.util.List;

/**
 * Error body the server sends with a non-2xx status: an error code (see StatusCode), a message,
 * optional extra details and, for item level failures, one ErrorMessage per affected item.
 * RestClient returns it in place of the expected response type.
 */
public class ErrorResponse {
    private String code;
    private String message;
    private String additionalErrorDetails;
    private List<ErrorMessage> errorMessages;

    public ErrorResponse() {
    }

    public ErrorResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAdditionalErrorDetails() {
        return additionalErrorDetails;
    }

    public void setAdditionalErrorDetails(String additionalErrorDetails) {
        this.additionalErrorDetails = additionalErrorDetails;
    }

    public List<ErrorMessage> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(List<ErrorMessage> errorMessages) {
        this.errorMessages = errorMessages;
    }

    @Override
    public String toString() {
        return "ErrorResponse{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", additionalErrorDetails='" + additionalErrorDetails + '\'' +
                ", errorMessages=" + errorMessages +
                '}';
    }
}
