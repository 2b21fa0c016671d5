/*
 * Declares the accessor pairs Realm's proxy for ProductAddOnSubTypeCache implements: one realmGet$
 * and one realmSet$ for each stored field, named after that field.
 */
package io.realm;

import io.jalrivik.basic.rest.domain.cache.ProductPriceCache;

/**
 * Get/set pairs for the stored fields of ProductAddOnSubTypeCache; price links a
 * ProductPriceCache object.
 */
public interface io_jalrivik_basic_rest_domain_cache_ProductAddOnSubTypeCacheRealmProxyInterface {
    /**
     * A primitive boolean, so it cannot hold null.
     */
    public boolean realmGet$defaultSelection();
    public String realmGet$description();
    public String realmGet$name();
    public ProductPriceCache realmGet$price();
    public String realmGet$sku();
    public void realmSet$defaultSelection(boolean value);
    public void realmSet$description(String value);
    public void realmSet$name(String value);
    public void realmSet$price(ProductPriceCache value);
    public void realmSet$sku(String value);
}
