/*
 * Declares paired get and set accessors for a cached product variant, made up of an id, a name and
 * a RealmList of variant types.
 */
package io.realm;

import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;

public interface io_jalrivik_basic_rest_domain_cache_ProductVariantCacheRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$name();
    public RealmList<ProductVariantTypeCache> realmGet$types();
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$types(RealmList<ProductVariantTypeCache> value);
}
