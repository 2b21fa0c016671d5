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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public String getAddOns() {
        return addOns;
    }

    public void setAddOns(String addOns) {
        this.addOns = addOns;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
