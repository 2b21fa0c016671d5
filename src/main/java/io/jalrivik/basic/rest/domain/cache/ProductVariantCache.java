/*
 * Holds a product's variant name and its list of variant types under a string key; the public
 * getters and setter call the realmGet$/realmSet$ methods of the proxy interface rather than the
 * fields, so a Realm proxy subclass that overrides them reads the stored object instead.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_ProductVariantCacheRealmProxyInterface;

import java.io.Serializable;

/**
 * The cached variants of a product: a name and the variant types to choose from. The key id is
 * built on the device from business, product and first type sku.
 */
public class ProductVariantCache extends RealmObject implements Serializable,
        io_jalrivik_basic_rest_domain_cache_ProductVariantCacheRealmProxyInterface {

    @PrimaryKey
    private String id;

    private String name;

    private RealmList<ProductVariantTypeCache> types;

    public ProductVariantCache() {
        // Runs only for a proxy instance, giving it its object context before any accessor is
        // used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Returns the field itself on a plain instance, so the list is null until realmSet$types runs.
     */
    public RealmList<ProductVariantTypeCache> getTypes() {
        return realmGet$types();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public RealmList<ProductVariantTypeCache> realmGet$types() {
        return types;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$types(RealmList<ProductVariantTypeCache> types) {
        this.types = types;
    }
}
