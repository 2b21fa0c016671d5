/*
 * Wraps the outcome of an SDK operation as a status code, a human-readable description and an
 * optional typed result. Success means only that the status equals S1000; every other code,
 * grouped by range in the constants below, means failure. Static factories build the common
 * shapes. Callers such as the terminal helper copy the status and description from one response
 * into another with a different result type when they pass failures up.
 */
package io.jalrivik.terminal.paymentsdk;

public class ServiceResponse<T> {

    public static final String SUCCESS = "S1000";

    public static final String INTERNAL_ERROR = "S1001";

    // Error codes from E2001 to E2999
    public static final String TERMINAL_REQUEST_GENERATION_FAILED = "E2001";
    public static final String PAYMENT_VALIDATION_FAILED = "E2002";
    public static final String TERMINAL_DETAILS_NOT_FOUND = "E2003";

    // Error codes from E3001 to E3999, setup issues
    public static final String CONFIG_FILE_NOT_FOUND = "E3001";

    // Error codes from E4001 to E4999
    public static final String TERMINAL_PAYMENT_FAILED = "E4001";
    public static final String TERMINAL_PAYMENT_REJECTED = "E4002";
    public static final String INVALID_PAYMENT_RESPONSE = "E4003";

    // Error codes from E5001 to E5999
    public static final String INVALID_IP_ADDRESS = "E5001";
    public static final String INVALID_PORT_NUMBER = "E5002";
    public static final String TERMINAL_NOT_INITIALIZED_PROPERLY = "E5003";

    private String status;
    private String description;
    private T result;

    public ServiceResponse(String status, String description, T result) {
        this.status = status;
        this.description = description;
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public T getResult() {
        return result;
    }

    /**
     * Compares by string equality against SUCCESS, so a response built with any other code,
     * including a custom one passed to failure(status, description), counts as failed.
     */
    public boolean isSuccess() {
        return status.equals(SUCCESS);
    }

    public static <T extends Object> ServiceResponse<T> success() {
        return new ServiceResponse<T>(SUCCESS, "Success", null);
    }

    public static <T extends Object> ServiceResponse<T> success(T result) {
        return new ServiceResponse<T>(SUCCESS, "Success", result);
    }

    public static <T extends Object> ServiceResponse<T> failure() {
        return new ServiceResponse<T>(INTERNAL_ERROR, "Internal Error", null);
    }


    /**
     * Failure responses never carry a result; callers use this overload to re-type a failed
     * response, e.g. turning a ServiceResponse<ApiConfiguration> into a
     * ServiceResponse<ITerminalDevice> with the same E3001 code.
     */
    public static <T extends Object> ServiceResponse<T> failure(String status, String description) {
        return new ServiceResponse<T>(status, description, null);
    }

    @Override
    public String toString() {
        return "ServiceResponse{" +
                "status='" + status + '\'' +
                ", description='" + description + '\'' +
                ", result=" + result +
                '}';
    }
}
