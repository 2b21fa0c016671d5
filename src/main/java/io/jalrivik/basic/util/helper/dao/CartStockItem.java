package io.jalrivik.basic.util.helper.dao;

/**
 * Cart line the server reported as short of stock, as listed in the out-of-stock dialog: product
 * and variant ids, product name, image and formatted price.
 */
public class CartStockItem {
    private String productId;
    private String variantId;
    private String productName;
    private String imageUrl;
    private String price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
