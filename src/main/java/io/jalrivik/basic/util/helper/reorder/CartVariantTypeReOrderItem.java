package io.jalrivik.basic.util.helper.reorder;

/**
 * The ordered variant type checked against the catalogue: its sku, its name and its price.
 */
public class CartVariantTypeReOrderItem {

    private String sku;
    private CartReOrderChangedItem name;
    private CartPriceReOrderChangedItem price;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public CartReOrderChangedItem getName() {
        return name;
    }

    public void setName(CartReOrderChangedItem name) {
        this.name = name;
    }

    public CartPriceReOrderChangedItem getPrice() {
        return price;
    }

    public void setPrice(CartPriceReOrderChangedItem price) {
        this.price = price;
    }
}
