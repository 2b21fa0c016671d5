/*
 * Describes how an order should be delivered: who collects it, when, in which area, the address,
 * and the delivery charge quotation that was accepted. It is Serializable and plain: every field
 * is stored as given and starts as null.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.DeliveryChargesQuotation;
import io.jalrivik.basic.rest.domain.DeliveryLocation;

import java.io.Serializable;

public class DeliveryInfoRequest implements Serializable {

    private String collectorName;
    /**
     * Kept as a raw string; no date or time parsing happens here, so its format is whatever the
     * caller sends.
     */
    private String requestedDeliveryTime;
    private String deliveryArea;
    private DeliveryLocation deliveryAddress;
    /**
     * Stored by reference, and the getter returns the same object that was set.
     */
    private DeliveryChargesQuotation acceptedDeliveryChargeQuotation;

    public DeliveryChargesQuotation getAcceptedDeliveryChargeQuotation() {
        return acceptedDeliveryChargeQuotation;
    }

    public void setAcceptedDeliveryChargeQuotation(DeliveryChargesQuotation acceptedDeliveryChargeQuotation) {
        this.acceptedDeliveryChargeQuotation = acceptedDeliveryChargeQuotation;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    public String getRequestedDeliveryTime() {
        return requestedDeliveryTime;
    }

    public void setRequestedDeliveryTime(String requestedDeliveryTime) {
        this.requestedDeliveryTime = requestedDeliveryTime;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public void setDeliveryArea(String deliveryArea) {
        this.deliveryArea = deliveryArea;
    }

    public DeliveryLocation getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryLocation deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    @Override
    public String toString() {
        // String fields are single-quoted, the address and quotation print through their own
        // toString, and nulls print as null.
        return "DeliveryInfoRequest{" +
                "collectorName='" + collectorName + '\'' +
                ", requestedDeliveryTime='" + requestedDeliveryTime + '\'' +
                ", deliveryArea='" + deliveryArea + '\'' +
                ", deliveryAddress=" + deliveryAddress +
                ", acceptedDeliveryChargeQuotation=" + acceptedDeliveryChargeQuotation +
                '}';
    }
}
