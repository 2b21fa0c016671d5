/*
 * Declares paired get and set accessors for a cached product tag. It has six string fields and a
 * list of AdditionalInfoCache objects.
 */
package io.realm;

import io.jalrivik.basic.rest.domain.cache.AdditionalInfoCache;

public interface io_jalrivik_basic_rest_domain_cache_ProductTagCacheRealmProxyInterface {
    /**
     * Additional info is the only collection here and is held as a RealmList of linked
     * AdditionalInfoCache objects.
     */
    public RealmList<AdditionalInfoCache> realmGet$additionalInfo();
    public String realmGet$businessId();
    public String realmGet$description();
    public String realmGet$image();
    public String realmGet$name();
    public String realmGet$productTagId();
    public String realmGet$type();
    public void realmSet$additionalInfo(RealmList<AdditionalInfoCache> value);
    public void realmSet$businessId(String value);
    public void realmSet$description(String value);
    public void realmSet$image(String value);
    public void realmSet$name(String value);
    public void realmSet$productTagId(String value);
    public void realmSet$type(String value);
}
