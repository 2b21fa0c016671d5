package io.jalrivik.basic.rest.domain;

/**
 * Pick-up settings of a business: the least time, in minutes, an order needs before it can be
 * collected.
 */
public class PickupSettings {

    private int minimumOrderPreparationTimeInMinutes;

    public int getMinimumOrderPreparationTimeInMinutes() {
        return minimumOrderPreparationTimeInMinutes;
    }
}
