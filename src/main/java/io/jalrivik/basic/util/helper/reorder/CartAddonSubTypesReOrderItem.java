package io.jalrivik.basic.util.helper.reorder;

/**
 * An ordered add-on choice with its earlier and current price.
 */
public class CartAddonSubTypesReOrderItem {

    private CartPriceReOrderChangedItem price;

    public CartPriceReOrderChangedItem getPrice() {
        return price;
    }

    public void setPrice(CartPriceReOrderChangedItem price) {
        this.price = price;
    }
}
