package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One cached category of a business with the full details of its products. The key id is set on
 * the device from the category's id.
 */
public class BusinessCategoryCache extends RealmObject {

    @PrimaryKey
    private String id;

    private CategoryCache category;

    private RealmList<ProductFullDetailsCache> productsFullDetails;

    public void setId(String id) {
        this.id = id;
    }

    public CategoryCache getCategory() {
        return category;
    }

    public RealmList<ProductFullDetailsCache> getProductsFullDetails() {
        return productsFullDetails;
    }
}
