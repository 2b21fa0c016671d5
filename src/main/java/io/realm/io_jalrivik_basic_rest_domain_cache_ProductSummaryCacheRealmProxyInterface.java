/*
 * Declares the get and set accessors for a cached product summary, with one getter and one
 * matching setter for each of its fourteen fields. Getters come first and setters second, each
 * group in alphabetical order. Most fields are strings or numbers. Price and promotional price
 * link to single nested objects, and links, categories and tags hold lists.
 */
package io.realm;

import io.jalrivik.basic.rest.domain.cache.ApiLinkCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryPriceCache;
import io.jalrivik.basic.rest.domain.cache.PromotionalPrice;

public interface io_jalrivik_basic_rest_domain_cache_ProductSummaryCacheRealmProxyInterface {
    public String realmGet$businessId();
    /**
     * Categories and tags are RealmLists of plain strings rather than lists of linked objects.
     */
    public RealmList<String> realmGet$categories();
    public int realmGet$comments();
    public String realmGet$description();
    public String realmGet$image();
    /**
     * Links is a RealmList of linked ApiLinkCache objects, so each entry is a nested object.
     */
    public RealmList<ApiLinkCache> realmGet$links();
    public String realmGet$name();
    /**
     * The price is one linked ProductSummaryPriceCache object, which holds its own highest and
     * lowest values.
     */
    public ProductSummaryPriceCache realmGet$price();
    public String realmGet$productId();
    public PromotionalPrice realmGet$promotionalPrice();
    public double realmGet$rating();
    public RealmList<String> realmGet$tags();
    public double realmGet$taxPercentage();
    public String realmGet$thumbImage();
    public void realmSet$businessId(String value);
    public void realmSet$categories(RealmList<String> value);
    public void realmSet$comments(int value);
    public void realmSet$description(String value);
    public void realmSet$image(String value);
    public void realmSet$links(RealmList<ApiLinkCache> value);
    public void realmSet$name(String value);
    public void realmSet$price(ProductSummaryPriceCache value);
    public void realmSet$productId(String value);
    public void realmSet$promotionalPrice(PromotionalPrice value);
    public void realmSet$rating(double value);
    public void realmSet$tags(RealmList<String> value);
    public void realmSet$taxPercentage(double value);
    public void realmSet$thumbImage(String value);
}
