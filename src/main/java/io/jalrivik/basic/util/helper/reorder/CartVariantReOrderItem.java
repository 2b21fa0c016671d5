package io.jalrivik.basic.util.helper.reorder;

/**
 * The variant part of a reorder check. A cart item holds one variant type, so there is one entry.
 */
public class CartVariantReOrderItem {

    private CartVariantTypeReOrderItem types;

    public CartVariantTypeReOrderItem getTypes() {
        return types;
    }

    public void setTypes(CartVariantTypeReOrderItem types) {
        this.types = types;
    }
}
