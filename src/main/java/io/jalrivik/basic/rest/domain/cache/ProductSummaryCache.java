/*
 * Stores a product summary in Realm and implements the proxy accessor interface, so each field has
 * a realmGet$/realmSet$ pair. The public getters and setBusinessId call those accessors instead of
 * the fields. On a RealmObjectProxy subclass the overriding accessors take effect, while an
 * instance made with new reads and writes its own fields. The constructor injects the object
 * context only when the instance is such a proxy. Besides businessId, fields have only realmSet$
 * writers in this class.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_ProductSummaryCacheRealmProxyInterface;

/**
 * Cached summary of a product as listed and searched: name, description, images, rating and
 * comment count, tax percentage, category and tag ids, links, price range and an optional
 * promotional price. Keyed by productId; businessId is set on the device after the download.
 */
public class ProductSummaryCache extends RealmObject
        implements io_jalrivik_basic_rest_domain_cache_ProductSummaryCacheRealmProxyInterface {

    /**
     * As the primary key, productId cannot be shared by two cached summaries.
     */
    @PrimaryKey
    private String productId;

    private String name;

    private String description;

    /**
     * Null on an instance until setBusinessId runs.
     */
    private String businessId;

    /**
     * categories and tags are lists of plain string ids.
     */
    private RealmList<String> categories;

    /**
     * rating, comments, description, image, categories, tags and links have no public getter here;
     * they are reached only through their realmGet$ accessors.
     */
    private double rating;

    private String image;

    private String thumbImage;

    private int comments;

    private double taxPercentage;

    private RealmList<String> tags;

    private RealmList<ApiLinkCache> links;

    private ProductSummaryPriceCache price;

    /**
     * Null when no promotional price is cached, so callers of getPromotionalPrice must allow for
     * null.
     */
    private PromotionalPrice promotionalPrice;

    /**
     * Context injection runs only for a managed proxy instance.
     */
    public ProductSummaryCache() {
        // This is false for an instance created with new, so an unmanaged summary skips injection
        // and keeps plain field storage.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$ rather than the field, so a proxy's override returns the stored
     * value.
     */
    public String getProductId() {
        return realmGet$productId();
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Goes through realmSet$ so that a proxy writes to its store. On a managed instance, Realm
     * requires this call to run inside a write transaction.
     */
    public void setBusinessId(String businessId) {
        realmSet$businessId(businessId);
    }

    public String getThumbImage() {
        return realmGet$thumbImage();
    }

    public double getTaxPercentage() {
        return realmGet$taxPercentage();
    }

    public ProductSummaryPriceCache getPrice() {
        return realmGet$price();
    }

    public PromotionalPrice getPromotionalPrice() {
        return realmGet$promotionalPrice();
    }

    /**
     * Each realmGet$ body returns its field unchanged; these bodies are what an unmanaged instance
     * uses.
     */
    @Override
    public String realmGet$businessId() {
        return businessId;
    }

    @Override
    public RealmList<String> realmGet$categories() {
        return categories;
    }

    @Override
    public int realmGet$comments() {
        return comments;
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
    public RealmList<ApiLinkCache> realmGet$links() {
        return links;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public ProductSummaryPriceCache realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public PromotionalPrice realmGet$promotionalPrice() {
        return promotionalPrice;
    }

    @Override
    public double realmGet$rating() {
        return rating;
    }

    @Override
    public RealmList<String> realmGet$tags() {
        return tags;
    }

    @Override
    public double realmGet$taxPercentage() {
        return taxPercentage;
    }

    /**
     * thumbImage is the only image the public getters expose; image has no public getter.
     */
    @Override
    public String realmGet$thumbImage() {
        return thumbImage;
    }

    /**
     * Each realmSet$ assigns its field with no checks, so null, negative or out-of-range values
     * are stored as given.
     */
    @Override
    public void realmSet$businessId(String businessId) {
        this.businessId = businessId;
    }

    @Override
    public void realmSet$categories(RealmList<String> categories) {
        this.categories = categories;
    }

    @Override
    public void realmSet$comments(int comments) {
        this.comments = comments;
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
    public void realmSet$links(RealmList<ApiLinkCache> links) {
        this.links = links;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$price(ProductSummaryPriceCache price) {
        this.price = price;
    }

    @Override
    public void realmSet$productId(String productId) {
        this.productId = productId;
    }

    @Override
    public void realmSet$promotionalPrice(PromotionalPrice promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    @Override
    public void realmSet$rating(double rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$tags(RealmList<String> tags) {
        this.tags = tags;
    }

    @Override
    public void realmSet$taxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    @Override
    public void realmSet$thumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }
}
