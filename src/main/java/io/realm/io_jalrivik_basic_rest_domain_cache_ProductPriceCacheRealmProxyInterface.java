/*
 * Declares paired get and set accessors for a cached product price: a double amount, a linked
 * CurrencyCache object and a string id.
 */
package io.realm;

import io.jalrivik.basic.rest.domain.cache.CurrencyCache;

public interface io_jalrivik_basic_rest_domain_cache_ProductPriceCacheRealmProxyInterface {
    public double realmGet$amount();
    public CurrencyCache realmGet$currency();
    public String realmGet$id();
    public void realmSet$amount(double value);
    public void realmSet$currency(CurrencyCache value);
    public void realmSet$id(String value);
}
