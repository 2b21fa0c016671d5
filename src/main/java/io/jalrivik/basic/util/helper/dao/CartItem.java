package io.jalrivik.basic.util.helper.dao;

import java.util.List;

/**
 * One line of the cart: the product, the chosen variant and add-ons, the quantity and the
 * currency symbol, plus the ids the server links to it (line item id, promo item id and, for a
 * reward line, the stamp card reservation id). The cart is kept in the shared preferences as a
 * JSON list of these, so the field names are its keys.
 */
public class CartItem {
    private String productId;
    private String productName;
    private String image;
    private int quantity;
    private String currency;
    private CartItemVariant variant;
    private List<CartItemAddon> addons;
    private double tax;
    private String reservationId;
    private String itemId;
    private String lineItemId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public CartItemVariant getVariant() {
        return variant;
    }

    public void setVariant(CartItemVariant variant) {
        this.variant = variant;
    }

    public List<CartItemAddon> getAddons() {
        return addons;
    }

    public void setAddons(List<CartItemAddon> addons) {
        this.addons = addons;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLineItemId() {
        return lineItemId;
    }

    public void setLineItemId(String lineItemId) {
        this.lineItemId = lineItemId;
    }
}
