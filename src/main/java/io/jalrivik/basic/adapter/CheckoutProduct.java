package io.jalrivik.basic.adapter;

/**
 * One product line as shown in an order summary or a past purchase: display name (with variant),
 * quantity, currency symbol, add-on text (one add-on per line) and line price.
 */
public class CheckoutProduct {
    private String productName;
    private int quantity;
    private String currency;
    private String addOns;
    private double price;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAddOns(String addOns) {
        this.addOns = addOns;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
