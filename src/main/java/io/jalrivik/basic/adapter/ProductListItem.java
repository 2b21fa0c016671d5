package io.jalrivik.basic.adapter;

/**
 * An item of the legacy item list, as loaded from the item API and as kept in the saved item cart:
 * id, name, poster image URL, description and price text (empty for a free item).
 */
public class ProductListItem {
    public String itemId;
    public String itemName;
    public String itemPosterUrl;
    public String itemDescription;
    public String itemPrice;

    public ProductListItem(String itemId, String itemName, String itemPosterUrl, String itemDescription, String itemPrice) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemPosterUrl = itemPosterUrl;
        this.itemDescription = itemDescription;
        this.itemPrice = itemPrice;
    }

    public String getItemPosterUrl() {
        return itemPosterUrl;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    @Override
    public String toString() {
        return "ProductListItem{" +
                "itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemPrice='" + itemPrice + '\'' +
                '}';
    }
}
