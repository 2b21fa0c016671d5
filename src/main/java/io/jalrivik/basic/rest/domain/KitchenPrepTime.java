package io.jalrivik.basic.rest.domain;

/**
 * Current kitchen preparation estimate of a store, in minutes. A value above 0 shows the wait
 * banner.
 */
public class KitchenPrepTime {

    private int estimatedTimeInMinutes;

    public int getEstimatedTimeInMinutes() {
        return estimatedTimeInMinutes;
    }
}
