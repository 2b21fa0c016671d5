package io.jalrivik.basic.util.helper.reorder;

import java.util.ArrayList;
import java.util.List;

/**
 * An add-on type of the reorder check and the ordered choices under it.
 */
public class CartAddonTypeReOrderItem {

    private List<CartAddonSubTypesReOrderItem> subtypes = new ArrayList<>();

    public List<CartAddonSubTypesReOrderItem> getSubtypes() {
        return subtypes;
    }

    public void setSubtypes(List<CartAddonSubTypesReOrderItem> subtypes) {
        this.subtypes = subtypes;
    }
}
