/*
 * Plain value holder with a getter and a setter for each field; it does not extend Request.
 */
package io.jalrivik.basic.rest.request;

/**
 * One delivery area of a business: where it is (locality, state), what delivery costs there,
 * the smallest order it accepts and the longest delivery time in minutes.
 */
public class DeliverySupportedArea {
    private String deliveryAreaId;
    private String locality;
    private String state;
    /**
     * Money amounts are doubles, so sums such as an order total plus deliveryCharge can carry
     * binary rounding error.
     */
    private double deliveryCharge;
    /**
     * Defaults to 0 when never set, which puts no floor under a non-negative order total.
     */
    private double minOrderAmount;
    /**
     * Whole minutes held in a long; like the amounts, it stays 0 if never set.
     */
    private long maxDeliveryTimeInMinutes;

    public String getDeliveryAreaId() {
        return deliveryAreaId;
    }

    public void setDeliveryAreaId(String deliveryAreaId) {
        this.deliveryAreaId = deliveryAreaId;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public double getMinOrderAmount() {
        return minOrderAmount;
    }

    public void setMinOrderAmount(double minOrderAmount) {
        this.minOrderAmount = minOrderAmount;
    }

    public long getMaxDeliveryTimeInMinutes() {
        return maxDeliveryTimeInMinutes;
    }

    public void setMaxDeliveryTimeInMinutes(long maxDeliveryTimeInMinutes) {
        this.maxDeliveryTimeInMinutes = maxDeliveryTimeInMinutes;
    }
}
