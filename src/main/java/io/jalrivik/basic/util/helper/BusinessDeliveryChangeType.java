package io.jalrivik.basic.util.helper;

/**
 * Which address field a delivery-location pick changed: the state, the city or the zip code.
 */
public enum BusinessDeliveryChangeType {
    CHANGE_STATE,
    CHANGE_CITY,
    CHANGE_ZIP
}
