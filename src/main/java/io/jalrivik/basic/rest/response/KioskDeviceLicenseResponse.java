package io.jalrivik.basic.rest.response;

/**
 * Licence details of the kiosk devices of a business.
 */
public class KioskDeviceLicenseResponse {
}
