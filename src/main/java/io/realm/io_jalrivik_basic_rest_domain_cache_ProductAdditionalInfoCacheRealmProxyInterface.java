package io.realm;

/**
 * Get/set pairs for the two stored fields of ProductAdditionalInfoCache.
 */
public interface io_jalrivik_basic_rest_domain_cache_ProductAdditionalInfoCacheRealmProxyInterface {
    public String realmGet$description();
    public String realmGet$name();
    public void realmSet$description(String value);
    public void realmSet$name(String value);
}
