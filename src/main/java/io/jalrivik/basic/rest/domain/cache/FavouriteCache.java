package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product the customer marked as a favourite at a store, stored on the device under a running
 * favouriteId.
 */
public class FavouriteCache extends RealmObject {

    @PrimaryKey
    private int favouriteId;

    private String productId;

    private String businessStore;

    public FavouriteCache() {
    }

    public FavouriteCache(int favouriteId, String productId, String businessStore) {
        this.favouriteId = favouriteId;
        this.productId = productId;
        this.businessStore = businessStore;
    }
}
