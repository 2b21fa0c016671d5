/*
 * Accessor pairs for ProductAddOnTypeCache's stored fields, named after the fields. The getters
 * come first, sorted by field name, then the setters in the same order.
 */
package io.realm;

import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;

/**
 * Get/set pairs for the stored fields of ProductAddOnTypeCache; subTypes holds linked
 * ProductAddOnSubTypeCache objects.
 */
public interface io_jalrivik_basic_rest_domain_cache_ProductAddOnTypeCacheRealmProxyInterface {
    public String realmGet$description();
    public String realmGet$id();
    public String realmGet$name();
    /**
     * A primitive boolean, so it cannot hold null.
     */
    public boolean realmGet$selected();
    /**
     * The one to-many field. Each element is its own stored ProductAddOnSubTypeCache object.
     */
    public RealmList<ProductAddOnSubTypeCache> realmGet$subTypes();
    public void realmSet$description(String value);
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$selected(boolean value);
    public void realmSet$subTypes(RealmList<ProductAddOnSubTypeCache> value);
}
