package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

/**
 * A delivery-charge quotation the backend gives for a world-wide delivery address. The one the
 * customer accepts is sent back, as received, with the order's delivery info.
 */
public class DeliveryChargesQuotation implements Serializable {
}
