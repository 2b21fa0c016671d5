/*
 * Describes one stamp card as a serializable value: a campaign title, a caption, a card
 * identifier, a numeric group identifier, a count, and the products it applies to. Every accessor
 * reads or replaces a field directly, with no validation.
 */
package io.jalrivik.basic.rest.domain.rewards;

import io.jalrivik.basic.rest.domain.cache.ProductCache;

import java.io.Serializable;
import java.util.List;

public class StampCardItem implements Serializable {
    private List<ProductCache> products;
    private String campaignTitle;
    /**
     * Plain int with no bounds check, so zero and negative values are accepted; it is 0 until
     * setCount runs.
     */
    private int count;
    private int groupId;
    private String stampCardId;
    private String caption;

    public List<ProductCache> getProducts() {
        return products;
    }

    public void setProducts(List<ProductCache> products) {
        this.products = products;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCampaignTitle() {
        return campaignTitle;
    }

    public void setCampaignTitle(String campaignTitle) {
        this.campaignTitle = campaignTitle;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getStampCardId() {
        return stampCardId;
    }

    public void setStampCardId(String stampCardId) {
        this.stampCardId = stampCardId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
