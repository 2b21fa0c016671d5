/*
 * Serializable description of one add-on on an ordered item: names at three levels, a sub-type id,
 * a display SKU and a price. Each member is a plain accessor, except that the display SKU getter
 * never returns null.
 */
package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

public class PurchaseOrderItemAddon implements Serializable {

    private String addOnName;
    private String addOnTypeName;
    private String addOnSubTypeName;
    private String addOnSubTypeDisplaySku;
    private String addOnSubTypeId;
    /**
     * Primitive double, so an unset price reads 0.0.
     */
    private double addOnPrice;



    public String getAddOnSubTypeDisplaySku() {
        // Returns an empty string in place of null, so callers get "" rather than null. The field
        // itself still holds null until it is set.
        return addOnSubTypeDisplaySku==null?"":addOnSubTypeDisplaySku;
    }

    public void setAddOnSubTypeDisplaySku(String addOnSubTypeDisplaySku) {
        this.addOnSubTypeDisplaySku = addOnSubTypeDisplaySku;
    }

    public String getAddOnName() {
        return addOnName;
    }

    public void setAddOnName(String addOnName) {
        this.addOnName = addOnName;
    }

    public String getAddOnTypeName() {
        return addOnTypeName;
    }

    public void setAddOnTypeName(String addOnTypeName) {
        this.addOnTypeName = addOnTypeName;
    }

    public String getAddOnSubTypeId() {
        return addOnSubTypeId;
    }

    public void setAddOnSubTypeId(String addOnSubTypeId) {
        this.addOnSubTypeId = addOnSubTypeId;
    }

    public double getAddOnPrice() {
        return addOnPrice;
    }

    public void setAddOnPrice(double addOnPrice) {
        this.addOnPrice = addOnPrice;
    }

    public String getAddOnSubTypeName() {
        return addOnSubTypeName;
    }

    public void setAddOnSubTypeName(String addOnSubTypeName) {
        this.addOnSubTypeName = addOnSubTypeName;
    }

    @Override
    public String toString() {
        // Leaves out addOnSubTypeDisplaySku, so two add-ons that differ only in that SKU print the
        // same.
        return "PurchaseOrderItemAddon{" +
                "addOnName='" + addOnName + '\'' +
                ", addOnTypeName='" + addOnTypeName + '\'' +
                ", addOnSubTypeName='" + addOnSubTypeName + '\'' +
                ", addOnSubTypeId='" + addOnSubTypeId + '\'' +
                ", addOnPrice=" + addOnPrice +
                '}';
    }
}
