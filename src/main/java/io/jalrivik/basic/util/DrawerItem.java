package io.jalrivik.basic.util;

/**
 * One row of the navigation drawer: its title and the icons shown when it is not selected and when
 * it is selected.
 */
public class DrawerItem {

    private String itemName;
    private int imgResId;
    private int selectedImgResId;

    public DrawerItem(String itemName, int imgResId, int selectedImgResId) {
        this.itemName = itemName;
        this.imgResId = imgResId;
        this.selectedImgResId = selectedImgResId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getImgResId() {
        return imgResId;
    }

    public int getSelectedImgResId() {
        return selectedImgResId;
    }
}
