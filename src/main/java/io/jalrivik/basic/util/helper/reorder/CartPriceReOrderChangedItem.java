package io.jalrivik.basic.util.helper.reorder;

/**
 * A price from the earlier order and the current catalogue price, both as text.
 */
public class CartPriceReOrderChangedItem {

    private String oldPrice;
    private String newPrice;

    public CartPriceReOrderChangedItem(String oldPrice, String newPrice) {
        this.oldPrice = oldPrice;
        this.newPrice = newPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getNewPrice() {
        return newPrice;
    }
}
