/*
 * Holds a cached product's lowest and highest price under a string key, with every public accessor
 * routed through the realmGet$/realmSet$ methods of the proxy interface so that a Realm proxy
 * subclass can redirect them to the stored row.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_ProductSummaryPriceCacheRealmProxyInterface;

/**
 * Cached price range of a product summary: its lowest and highest variant price. The key id is set
 * on the device to "businessId_productId".
 */
public class ProductSummaryPriceCache extends RealmObject
        implements io_jalrivik_basic_rest_domain_cache_ProductSummaryPriceCacheRealmProxyInterface {

    @PrimaryKey
    private String id;

    private double lowest;

    private double highest;

    public ProductSummaryPriceCache() {
        // A proxy subclass needs its object context injected before any accessor runs; a plain
        // instance skips this and keeps its values in its own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public double getLowest() {
        return realmGet$lowest();
    }

    public double getHighest() {
        return realmGet$highest();
    }

    /**
     * On an unmanaged instance these accessors read and write the fields directly.
     */
    @Override
    public double realmGet$highest() {
        return highest;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public double realmGet$lowest() {
        return lowest;
    }

    @Override
    public void realmSet$highest(double highest) {
        this.highest = highest;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lowest(double lowest) {
        this.lowest = lowest;
    }
}
