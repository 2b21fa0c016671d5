package io.jalrivik.basic.util;

/**
 * Where a payment completion starts from: the first attempt after the payment page, or a retry of
 * a stored incomplete payment.
 */
public enum PaymentStartStage {
    INITAIL,
    PAYMENT_RETRY
}
