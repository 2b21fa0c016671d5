package io.jalrivik.basic.rest.domain;

/**
 * The range a business delivers to. Delivery settings carry it as the name() string.
 */
public enum DeliverySupportedAreaType {
    WORLD_WIDE,
    COUNTRY_WIDE,
    STATE_SPECIFIC,
    CITY_SPECIFIC,
    ZIPCODE_SPECIFIC,
    RADIUS_BASED
}
