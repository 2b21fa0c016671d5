package io.jalrivik.basic.rest.response;

/**
 * Marks a successful promo code rollback (HTTP 204, no body).
 */
public class PromoCodeCallBackSuccessResponse {
}
