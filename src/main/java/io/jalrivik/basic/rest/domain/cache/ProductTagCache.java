/*
 * Realm model for a business's product tags, read back through getters only. Each public getter
 * calls the matching realmGet$ method rather than the field, so on a managed instance the proxy's
 * override answers from the database, while on an unmanaged instance the plain field is returned.
 * Fields are written only through the realmSet$ methods, since there are no public setters.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_ProductTagCacheRealmProxyInterface;

/**
 * A cached product tag of a business (products name it by productTagId): name, description,
 * image, free-text type, and extra name/value entries.
 */
public class ProductTagCache extends RealmObject
        implements io_jalrivik_basic_rest_domain_cache_ProductTagCacheRealmProxyInterface {

    private String productTagId;

    private String name;

    private String description;

    private String image;

    private String type;

    /**
     * Links the tag to its business, so tags of several businesses can share one table and be
     * filtered by this value.
     */
    private String businessId;

    /**
     * Null on an unmanaged instance until realmSet$additionalInfo is called, so getAdditionalInfo
     * can return null there.
     */
    private RealmList<AdditionalInfoCache> additionalInfo;

    /**
     * Context injection runs only for a managed proxy instance.
     */
    public ProductTagCache() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getProductTagId() {
        return realmGet$productTagId();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getImage() {
        return realmGet$image();
    }

    public String getType() {
        return realmGet$type();
    }

    public String getBusinessId() {
        return realmGet$businessId();
    }

    public RealmList<AdditionalInfoCache> getAdditionalInfo() {
        return realmGet$additionalInfo();
    }

    @Override
    public RealmList<AdditionalInfoCache> realmGet$additionalInfo() {
        return additionalInfo;
    }

    @Override
    public String realmGet$businessId() {
        return businessId;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$productTagId() {
        return productTagId;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$additionalInfo(RealmList<AdditionalInfoCache> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    @Override
    public void realmSet$businessId(String businessId) {
        this.businessId = businessId;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$productTagId(String productTagId) {
        this.productTagId = productTagId;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
