package io.jalrivik.basic.rest.response;

/**
 * Answer to starting a terminal payment (V2). Only its HTTP status is used; the status is then
 * polled separately.
 */
public class TerminalPaymentV2Response {
}
