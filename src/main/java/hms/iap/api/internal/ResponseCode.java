package hms.iap.api.internal;

/**
 * Result of an in-app request. SUCCESS comes only from the store app; the SDK reports the error
 * codes itself when the store cannot be reached, the request is invalid, or something fails.
 */
public enum ResponseCode {
    SUCCESS,
    CONNECTION_ERROR,
    INVALID_REQUEST,
    INTERNAL_ERROR
}
