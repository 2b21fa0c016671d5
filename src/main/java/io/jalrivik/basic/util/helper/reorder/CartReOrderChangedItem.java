package io.jalrivik.basic.util.helper.reorder;

/**
 * A value from the earlier order and the current value. The current value is null when the two
 * are the same.
 */
public class CartReOrderChangedItem {

    private String oldValue;
    private String newValue;

    public CartReOrderChangedItem(String oldValue, String newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getOldValue() {
        return oldValue;
    }

    public String getNewValue() {
        return newValue;
    }
}
