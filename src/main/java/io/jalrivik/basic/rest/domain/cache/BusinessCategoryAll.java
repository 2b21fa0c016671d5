package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The whole cached catalogue of one business, keyed by businessId (set on the device after the
 * download): its categories with their products, its product tags, and the server's sync date.
 */
public class BusinessCategoryAll extends RealmObject {

    @PrimaryKey
    private String businessId;

    private String lastSyncDate;

    private RealmList<BusinessCategoryCache> categories;

    private RealmList<ProductTagCache> productTags;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public RealmList<BusinessCategoryCache> getCategories() {
        return categories;
    }

    public RealmList<ProductTagCache> getProductTags() {
        return productTags;
    }
}
