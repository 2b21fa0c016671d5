package io.jalrivik.basic.util.helper.dao;

/**
 * Add-on chosen for a cart line: the add-on label, the chosen type's name, the sub-type name and
 * SKU, and its unit price.
 */
public class CartItemAddon {
    private String label;
    private String name;
    private String subTypeName;
    private String addonSku;
    private double price;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public String getAddonSku() {
        return addonSku;
    }

    public void setAddonSku(String addonSku) {
        this.addonSku = addonSku;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
