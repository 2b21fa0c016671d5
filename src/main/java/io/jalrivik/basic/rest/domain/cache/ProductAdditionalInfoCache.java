/*
 * Stores a name and description pair as extra product information in Realm. It has no primary key,
 * so equal pairs can be stored more than once. Accessors go through realmGet$ and realmSet$ so
 * that a RealmObjectProxy subclass can serve them.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_ProductAdditionalInfoCacheRealmProxyInterface;

public class ProductAdditionalInfoCache extends RealmObject
        implements io_jalrivik_basic_rest_domain_cache_ProductAdditionalInfoCacheRealmProxyInterface {

    private String name;

    private String description;

    /**
     * Realm needs a public no-argument constructor to create instances; this one performs only the
     * proxy check.
     */
    public ProductAdditionalInfoCache() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Runs the same proxy check as the no-argument constructor first, then fills both fields
     * through realmSet$, so a proxy instance receives the values through its own setters.
     */
    public ProductAdditionalInfoCache(String name, String description) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name(name);
        realmSet$description(description);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    @Override
    public String toString() {
        return "ProductAdditionalInfoCache{" +
                "name='" + realmGet$name() + '\'' +
                ", description='" + realmGet$description() + '\'' +
                '}';
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
