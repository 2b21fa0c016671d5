package io.jalrivik.basic.rest.domain;

/**
 * One quoted line sent when reserving a promo code: the quote's line id, its tax-exclusive price,
 * product, variant and quantity.
 */
public class PromoCodeReserveLineItem {

    private String itemId;
    private double itemPrice;
    private String productId;
    private String variantId;
    private int quantity;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
