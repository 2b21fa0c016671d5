/*
 * Lists every accessor Realm's proxy for ProductCache implements. Each stored field has a
 * realmGet$ method returning its type and a realmSet$ method taking it. The getters come first,
 * then the setters, both sorted by field name with uppercase letters before lowercase, which is
 * why addOns precedes additionalInfo.
 */
package io.realm;

import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAdditionalInfoCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantCache;

/**
 * Get/set pairs for the stored fields of ProductCache. The field isVisible keeps its name here,
 * so its pair is realmGet$isVisible/realmSet$isVisible.
 */
public interface io_jalrivik_basic_rest_domain_cache_ProductCacheRealmProxyInterface {
    /**
     * The boolean, int and double fields are primitives and cannot hold null; only the String,
     * list and link fields can.
     */
    public boolean realmGet$activeForKiosk();
    public boolean realmGet$activeForOrderAhead();
    /**
     * addOns and additionalInfo are to-many links to other stored objects, unlike the plain string
     * lists.
     */
    public RealmList<ProductAddOnCache> realmGet$addOns();
    public RealmList<ProductAdditionalInfoCache> realmGet$additionalInfo();
    public String realmGet$businessId();
    /**
     * categories, tags, images and thumbImages are RealmLists of plain strings held inline.
     */
    public RealmList<String> realmGet$categories();
    /**
     * comments is stored as an int.
     */
    public int realmGet$comments();
    public boolean realmGet$deliverable();
    public String realmGet$description();
    public String realmGet$image();
    public RealmList<String> realmGet$images();
    public boolean realmGet$isVisible();
    public String realmGet$name();
    public String realmGet$productId();
    public double realmGet$rating();
    public RealmList<String> realmGet$tags();
    /**
     * taxPercentage is a double; ProductCache.getTaxPercentage supplies the tax rate
     * ProductVariantReOrderHandler uses for the current variant price.
     */
    public double realmGet$taxPercentage();
    public RealmList<String> realmGet$thumbImages();
    /**
     * variants is a single linked object, not a list. The reorder check looks through its types
     * for a sku and treats a null here as no match.
     */
    public ProductVariantCache realmGet$variants();
    /**
     * The setters mirror the getters one for one, in the same order and with the same value types.
     */
    public void realmSet$activeForKiosk(boolean value);
    public void realmSet$activeForOrderAhead(boolean value);
    public void realmSet$addOns(RealmList<ProductAddOnCache> value);
    public void realmSet$additionalInfo(RealmList<ProductAdditionalInfoCache> value);
    public void realmSet$businessId(String value);
    public void realmSet$categories(RealmList<String> value);
    public void realmSet$comments(int value);
    public void realmSet$deliverable(boolean value);
    public void realmSet$description(String value);
    public void realmSet$image(String value);
    public void realmSet$images(RealmList<String> value);
    public void realmSet$isVisible(boolean value);
    public void realmSet$name(String value);
    public void realmSet$productId(String value);
    public void realmSet$rating(double value);
    public void realmSet$tags(RealmList<String> value);
    public void realmSet$taxPercentage(double value);
    public void realmSet$thumbImages(RealmList<String> value);
    public void realmSet$variants(ProductVariantCache value);
}
