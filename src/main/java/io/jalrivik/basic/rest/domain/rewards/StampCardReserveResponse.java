package io.jalrivik.basic.rest.domain.rewards;

/**
 * Result of reserving stamp-card rewards: the reservation id, later sent with the order.
 */
public class StampCardReserveResponse {

    private String reserveId;

    public String getReserveId() {
        return reserveId;
    }
}
