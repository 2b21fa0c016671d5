package io.jalrivik.basic.adapter;

/**
 * One row of the add-on list in the edit-cart dialog: the text shown for the base variant or an
 * add-on, its price and the currency symbol the price is shown with.
 */
public class EditCartAddOnItem {
    private String name;
    private double price;
    private String currency;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
