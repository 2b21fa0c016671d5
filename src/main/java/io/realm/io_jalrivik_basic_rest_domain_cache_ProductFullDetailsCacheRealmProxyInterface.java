package io.realm;

import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;

/**
 * Get/set pairs for the stored fields of ProductFullDetailsCache; product and productSummary link
 * other cached objects.
 */
public interface io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxyInterface {
    public String realmGet$id();
    public ProductCache realmGet$product();
    public ProductSummaryCache realmGet$productSummary();
    public void realmSet$id(String value);
    public void realmSet$product(ProductCache value);
    public void realmSet$productSummary(ProductSummaryCache value);
}
