package io.jalrivik.basic.rest.domain;

/**
 * A delivery address remembered on the device (as JSON in the preferences), with the delivery
 * area it was matched to and a tag that names the entry, e.g. "LAST_DELIVERY_LOCATION".
 */
public class DeliveryLocationCache extends DeliveryLocation {

    private String deliveryLocationId;
    private String tag;

    public void setDeliveryLocationId(String deliveryLocationId) {
        this.deliveryLocationId = deliveryLocationId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
