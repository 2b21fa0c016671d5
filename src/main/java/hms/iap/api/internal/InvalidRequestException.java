package hms.iap.api.internal;

/**
 * Thrown when a request is not complete enough to send to the store.
 */
public class InvalidRequestException extends Exception {

    public InvalidRequestException(String message) {
        super(message);
    }
}
