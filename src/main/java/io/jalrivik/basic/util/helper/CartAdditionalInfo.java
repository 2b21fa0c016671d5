package io.jalrivik.basic.util.helper;

/**
 * Cart-level details kept beside the cart items. CartHelper stores and reads it as JSON.
 */
public class CartAdditionalInfo {
}
