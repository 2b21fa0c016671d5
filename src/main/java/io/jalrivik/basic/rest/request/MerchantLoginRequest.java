package io.jalrivik.basic.rest.request;

/**
 * Body of the kiosk merchant sign-in call.
 */
public class MerchantLoginRequest extends Request {
}
