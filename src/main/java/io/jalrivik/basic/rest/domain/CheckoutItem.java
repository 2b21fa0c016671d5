package io.jalrivik.basic.rest.domain;

import java.util.List;

/**
 * One cart line as sent in a checkout or quote request: product, chosen variant type sku,
 * quantity, the skus of the chosen add-on sub types, and the line id from an earlier quote.
 */
public class CheckoutItem {

    private String productId;
    private int quantity;
    private String variantId;
    private List<String> addOnSubTypeIds;
    private String lineItemId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setAddOnSubTypeIds(List<String> addOnSubTypeIds) {
        this.addOnSubTypeIds = addOnSubTypeIds;
    }

    public void setLineItemId(String lineItemId) {
        this.lineItemId = lineItemId;
    }
}
