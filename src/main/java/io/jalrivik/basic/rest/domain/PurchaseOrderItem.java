package io.jalrivik.basic.rest.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One line of a quoted or placed order: product and variant (ids, names, display id), prices,
 * the count ordered, its add-ons, the line id the backend assigned, and whether it is a stamp-card
 * reward added on the device.
 */
public class PurchaseOrderItem implements Serializable {

    private String productId;
    private String variantId;
    private String lineItemId;
    private String productName;
    private String variantName;
    private String variantDisplayId;
    private double variantPrice;
    private double itemPrice;
    private double taxExclusivePrice;
    private int count;
    private boolean rewardItem;
    private List<PurchaseOrderItemAddon> addOns;

    public String getProductId() {
        return productId;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getLineItemId() {
        return lineItemId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getVariantName() {
        return variantName;
    }

    public String getVariantDisplayId() {
        return variantDisplayId;
    }

    public double getVariantPrice() {
        return variantPrice;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public double getTaxExclusivePrice() {
        return taxExclusivePrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isRewardItem() {
        return rewardItem;
    }

    public void setRewardItem(boolean rewardItem) {
        this.rewardItem = rewardItem;
    }

    public List<PurchaseOrderItemAddon> getAddOns() {
        return addOns;
    }
}
