package io.jalrivik.basic.util.helper.reorder;

import java.util.ArrayList;
import java.util.List;

/**
 * An add-on of the reorder check and its types.
 */
public class CartAddonReOrderItem {

    private List<CartAddonTypeReOrderItem> types = new ArrayList<>();

    public List<CartAddonTypeReOrderItem> getTypes() {
        return types;
    }

    public void setTypes(List<CartAddonTypeReOrderItem> types) {
        this.types = types;
    }
}
