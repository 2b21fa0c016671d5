package io.jalrivik.basic.rest.domain;

import io.jalrivik.basic.rest.request.DeliverySupportedArea;

import java.util.List;

/**
 * Delivery settings of a business: the range it delivers to (a DeliverySupportedAreaType name),
 * the areas it serves, and whether a delivery-charge quotation must be checked first.
 */
public class DeliverySettings {

    private String deliverySupportRange;
    private List<DeliverySupportedArea> deliverySupportedAreas;
    private boolean deliveryQuotationCheckEnabled;

    public String getDeliverySupportRange() {
        return deliverySupportRange;
    }

    public List<DeliverySupportedArea> getDeliverySupportedAreas() {
        return deliverySupportedAreas;
    }

    public boolean isDeliveryQuotationCheckEnabled() {
        return deliveryQuotationCheckEnabled;
    }
}
