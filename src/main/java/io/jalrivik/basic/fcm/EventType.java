/*
 * Lists the kinds of push events: sales order status changes, product and category promotions, and
 * general broadcasts.
 */
package io.jalrivik.basic.fcm;

public enum EventType {

    SALES_ORDER_ACCEPTED,
    SALES_ORDER_REJECTED,
    SALES_ORDER_READY,
    SALES_ORDER_CUSTOM,
    SALES_ORDER_COMPLETED,
    SALES_ORDER_VOID,
    PRODUCT_PROMO,
    CATEGORY_PROMO,
    BROADCAST
}
