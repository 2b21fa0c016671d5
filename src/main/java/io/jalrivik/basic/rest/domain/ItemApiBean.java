package io.jalrivik.basic.rest.domain;

/**
 * One menu item of the legacy item list: id, name, image URL, description and price text.
 */
public class ItemApiBean {

    private String itemId;
    private String itemName;
    private String itemImage;
    private String itemDescription;
    private String price;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getPrice() {
        return price;
    }
}
