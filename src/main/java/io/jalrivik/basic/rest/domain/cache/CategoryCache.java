package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;

/**
 * A cached product category: its id (field categoryId, read through getId), name, image, the id of
 * its parent category (null for a top-level one) and whether the kiosk shows it.
 */
public class CategoryCache extends RealmObject {

    private String categoryId;

    private String name;

    private String image;

    private String parentCategoryId;

    private boolean activeForKiosk;

    public String getId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public boolean isActiveForKiosk() {
        return activeForKiosk;
    }
}
