package io.jalrivik.basic.rest.domain;

/**
 * How an order reaches the customer. Orders and quotes carry it as the name() string, e.g.
 * "PICK_UP".
 */
public enum CollectionMethod {
    PICK_UP,
    DELIVER,
    DINE_IN
}
