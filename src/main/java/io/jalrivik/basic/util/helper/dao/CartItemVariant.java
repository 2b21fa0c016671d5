package io.jalrivik.basic.util.helper.dao;

/**
 * Variant chosen for a cart line: the variant label (for example "Size", or "[base]" for a
 * product without variants), the chosen type's name and SKU, and its unit price.
 */
public class CartItemVariant {
    private String label;
    private String typeName;
    private String typeSku;
    private double price;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeSku() {
        return typeSku;
    }

    public void setTypeSku(String typeSku) {
        this.typeSku = typeSku;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
