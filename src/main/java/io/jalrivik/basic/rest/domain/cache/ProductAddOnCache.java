package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * A cached add-on of a product (e.g. "Milk") with its types to choose from: whether a choice is
 * mandatory, how many types may be chosen, and whether it is selected on screen. The key id is
 * built on the device from business, product, name and first sub type sku.
 */
public class ProductAddOnCache extends RealmObject implements Serializable {

    @PrimaryKey
    private String id;

    private String name;

    private boolean mandatory;

    private int maxSelectionsAllowed;

    private boolean selected;

    private RealmList<ProductAddOnTypeCache> types;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public int getMaxSelectionsAllowed() {
        return maxSelectionsAllowed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public RealmList<ProductAddOnTypeCache> getTypes() {
        return types;
    }
}
