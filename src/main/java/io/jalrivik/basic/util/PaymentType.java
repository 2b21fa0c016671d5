package io.jalrivik.basic.util;

/**
 * Payment gateways whose incomplete payments can be retried. A stored retry item's type starts
 * with one of these names.
 */
public enum PaymentType {
    APRIVA,
    PAY_CORP,
    NMI,
    JALRIVIK_PGW,
    CAS,
    IPG,
    CREDIT_CALL
}
