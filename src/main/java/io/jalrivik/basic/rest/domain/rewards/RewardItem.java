package io.jalrivik.basic.rest.domain.rewards;

import io.jalrivik.basic.rest.domain.cache.ProductCache;

import java.util.List;

/**
 * One reward group of a campaign: its group id, how many products the customer may take, the
 * caption shown, and the products to choose from.
 */
public class RewardItem {

    private int groupId;
    private int count;
    private String caption;
    private List<ProductCache> products;

    public int getGroupId() {
        return groupId;
    }

    public int getCount() {
        return count;
    }

    public String getCaption() {
        return caption;
    }

    public List<ProductCache> getProducts() {
        return products;
    }

    public void setProducts(List<ProductCache> products) {
        this.products = products;
    }
}
