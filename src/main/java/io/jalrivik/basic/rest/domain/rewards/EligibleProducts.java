/*
 * Links an item identifier to a ProductCache entry for reward eligibility. It is declared
 * Serializable, and both fields stay null until their setters run.
 */
package io.jalrivik.basic.rest.domain.rewards;

import io.jalrivik.basic.rest.domain.cache.ProductCache;

import java.io.Serializable;

public class EligibleProducts implements Serializable{
    private String itemId;
    private ProductCache product;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public ProductCache getProduct() {
        return product;
    }

    public void setProduct(ProductCache product) {
        this.product = product;
    }
}
