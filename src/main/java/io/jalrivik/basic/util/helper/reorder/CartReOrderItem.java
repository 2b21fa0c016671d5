/*
 * Plain mutable fields that the reorder steps fill in. ProductVariantReOrderHandler receives an
 * instance through setCartReOrderItem, writes its status and variant comparison into it, and
 * returns that same instance.
 */
package io.jalrivik.basic.util.helper.reorder;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of checking one earlier-ordered product against the catalogue: its overall status,
 * the name and image to show, and the variant and add-on comparisons.
 */
public class CartReOrderItem {

    /**
     * Null until a step sets it. The variant step only ever sets REMOVED or MODIFIED and never
     * sets UNMODIFIED.
     */
    private CartReOrderStatus status;
    private String productId;
    private String image;
    private CartReOrderChangedItem name;
    /**
     * Must already hold a non-null CartVariantTypeReOrderItem before the variant step runs. That
     * step writes sku, name and price into getVariants().getTypes() without creating it.
     */
    private CartVariantReOrderItem variants;
    /**
     * Starts as an empty list, so it can be iterated without a null check unless setAddons is
     * given null.
     */
    private List<CartAddonReOrderItem> addons = new ArrayList<>();

    public CartReOrderStatus getStatus() {
        return status;
    }

    public void setStatus(CartReOrderStatus status) {
        this.status = status;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public CartReOrderChangedItem getName() {
        return name;
    }

    public void setName(CartReOrderChangedItem name) {
        this.name = name;
    }

    public CartVariantReOrderItem getVariants() {
        return variants;
    }

    public void setVariants(CartVariantReOrderItem variants) {
        this.variants = variants;
    }

    public List<CartAddonReOrderItem> getAddons() {
        return addons;
    }

    public void setAddons(List<CartAddonReOrderItem> addons) {
        this.addons = addons;
    }
}
