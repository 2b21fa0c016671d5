package io.jalrivik.basic.rest.domain.rewards;

import java.util.List;

/**
 * One product reserved as a stamp-card reward: product, variant type sku, add-on sub type skus
 * and quantity.
 */
public class RewardReserveItem {

    private String productId;
    private String variantId;
    private List<String> addOnSubTypeIds;
    private int quantity;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setAddOnSubTypeIds(List<String> addOnSubTypeIds) {
        this.addOnSubTypeIds = addOnSubTypeIds;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
