package io.jalrivik.basic.rest.response;

/**
 * Answer to a kiosk device registration.
 */
public class KioskDeviceRegistrationResponse {
}
