/*
 * Keeps one product and its displayed details in Realm: text fields, the owning business id,
 * category, tag and image lists, rating and comment count, tax percentage, delivery and channel
 * flags, a linked ProductVariantCache, and lists of ProductAddOnCache and
 * ProductAdditionalInfoCache. Each public getter and setter forwards to the realmGet$ or realmSet$
 * method of the same field. A RealmObjectProxy subclass that overrides those methods therefore
 * receives every access, while a plain instance reads and writes its fields.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_ProductCacheRealmProxyInterface;

import java.io.Serializable;

public class ProductCache extends RealmObject implements Serializable,
        io_jalrivik_basic_rest_domain_cache_ProductCacheRealmProxyInterface {

    /**
     * This is the primary key, so no two stored products may share a productId.
     */
    @PrimaryKey
    private String productId;

    private String name;

    private String description;

    /**
     * A plain id string rather than a link to a business object, so no related object is reached
     * through the product.
     */
    private String businessId;

    /**
     * The category, tag and image lists hold plain strings, not linked objects.
     */
    private RealmList<String> categories;

    /**
     * Rating is a double and the comment count an int; both are 0 on a fresh plain instance.
     */
    private double rating;

    private String image;

    private int comments;

    /**
     * Stored as a double with no range check here, so any value that is set is kept as given.
     */
    private double taxPercentage;

    private RealmList<String> tags;

    private RealmList<String> images;

    /**
     * A second string list alongside images; nothing here ties its size or order to images.
     */
    private RealmList<String> thumbImages;

    private boolean deliverable;

    /**
     * One linked ProductVariantCache object, not a list.
     */
    private ProductVariantCache variants;

    private RealmList<ProductAddOnCache> addOns;

    /**
     * Two independent flags, each with its own is/set pair; both start false on a fresh plain
     * instance.
     */
    private boolean activeForKiosk;

    private boolean activeForOrderAhead;

    /**
     * The field keeps the is prefix, so its proxy methods are realmGet$isVisible and
     * realmSet$isVisible, while the public pair is isVisible and setVisible.
     */
    private boolean isVisible;

    private RealmList<ProductAdditionalInfoCache> additionalInfo;

    /**
     * Realm needs a public no-argument constructor. A proxy instance calls
     * realm$injectObjectContext here, and a plain one starts with null lists and links, zero
     * numbers and false flags.
     */
    public ProductCache() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * This getter and the other boolean getters read through realmGet$, so a proxy's value is
     * returned rather than the plain field's default of false.
     */
    public boolean isActiveForKiosk() {
        return realmGet$activeForKiosk();
    }

    public void setActiveForKiosk(boolean activeForKiosk) {
        realmSet$activeForKiosk(activeForKiosk);
    }

    public boolean isActiveForOrderAhead() {
        return realmGet$activeForOrderAhead();
    }

    public void setActiveForOrderAhead(boolean activeForOrderAhead) {
        realmSet$activeForOrderAhead(activeForOrderAhead);
    }

    public String getProductId() {
        return realmGet$productId();
    }

    public void setProductId(String productId) {
        realmSet$productId(productId);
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

    /**
     * realmGet$categories returns a raw RealmList, so the typed result comes from an unchecked
     * conversion; the same holds for tags, images, thumbImages, addOns and additionalInfo.
     */
    public RealmList<String> getCategories() {
        return realmGet$categories();
    }

    /**
     * Stores the given list reference as the field, so on a plain instance later changes to that
     * list show through this object.
     */
    public void setCategories(RealmList<String> categories) {
        realmSet$categories(categories);
    }

    public double getRating() {
        return realmGet$rating();
    }

    public void setRating(double rating) {
        realmSet$rating(rating);
    }

    public String getImage() {
        return realmGet$image();
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    public int getComments() {
        return realmGet$comments();
    }

    public void setComments(int comments) {
        realmSet$comments(comments);
    }

    public RealmList<String> getTags() {
        return realmGet$tags();
    }

    public void setTags(RealmList<String> tags) {
        realmSet$tags(tags);
    }

    public boolean isDeliverable() {
        return realmGet$deliverable();
    }

    public void setDeliverable(boolean deliverable) {
        realmSet$deliverable(deliverable);
    }

    /**
     * On a plain instance this returns the same object that was set earlier, not a copy.
     */
    public ProductVariantCache getVariants() {
        return realmGet$variants();
    }

    public void setVariants(ProductVariantCache variants) {
        realmSet$variants(variants);
    }

    public RealmList<ProductAddOnCache> getAddOns() {
        return realmGet$addOns();
    }

    public void setAddOns(RealmList<ProductAddOnCache> addOns) {
        realmSet$addOns(addOns);
    }

    public RealmList<String> getImages() {
        return realmGet$images();
    }

    public void setImages(RealmList<String> images) {
        realmSet$images(images);
    }

    public RealmList<String> getThumbImages() {
        return realmGet$thumbImages();
    }

    public void setThumbImages(RealmList<String> thumbImages) {
        realmSet$thumbImages(thumbImages);
    }

    /**
     * No rounding or conversion happens here, so a stored 8.5 comes back as 8.5.
     */
    public double getTaxPercentage() {
        return realmGet$taxPercentage();
    }

    public void setTaxPercentage(double taxPercentage) {
        realmSet$taxPercentage(taxPercentage);
    }

    public String getBusinessId() {
        return realmGet$businessId();
    }

    public void setBusinessId(String businessId) {
        realmSet$businessId(businessId);
    }

    public boolean isVisible() {
        return realmGet$isVisible();
    }

    public void setVisible(boolean visible) {
        realmSet$isVisible(visible);
    }

    public RealmList<ProductAdditionalInfoCache> getAdditionalInfo() {
        return realmGet$additionalInfo();
    }

    public void setAdditionalInfo(RealmList<ProductAdditionalInfoCache> additionalInfo) {
        realmSet$additionalInfo(additionalInfo);
    }

    @Override
    public String toString() {
        // Builds one line from every field and calls toString on the linked variant, add-on and
        // additional-info objects, so the text grows with the size of those lists.
        return "ProductCache{" +
                "productId='" + realmGet$productId() + '\'' +
                ", name='" + realmGet$name() + '\'' +
                ", description='" + realmGet$description() + '\'' +
                ", businessId='" + realmGet$businessId() + '\'' +
                ", categories=" + realmGet$categories() +
                ", rating=" + realmGet$rating() +
                ", image='" + realmGet$image() + '\'' +
                ", comments=" + realmGet$comments() +
                ", taxPercentage=" + realmGet$taxPercentage() +
                ", tags=" + realmGet$tags() +
                ", images=" + realmGet$images() +
                ", thumbImages=" + realmGet$thumbImages() +
                ", deliverable=" + realmGet$deliverable() +
                ", variants=" + realmGet$variants() +
                ", addOns=" + realmGet$addOns() +
                ", activeForKiosk=" + realmGet$activeForKiosk() +
                ", activeForOrderAhead=" + realmGet$activeForOrderAhead() +
                ", isVisible=" + realmGet$isVisible() +
                ", additionalInfo=" + realmGet$additionalInfo() +
                '}';
    }

    @Override
    public boolean realmGet$activeForKiosk() {
        return activeForKiosk;
    }

    @Override
    public boolean realmGet$activeForOrderAhead() {
        return activeForOrderAhead;
    }

    /**
     * The raw RealmList return and parameter types here and in the other list methods match the
     * overridden interface methods, and the typed public accessors narrow them.
     */
    @Override
    public RealmList realmGet$addOns() {
        return addOns;
    }

    @Override
    public RealmList realmGet$additionalInfo() {
        return additionalInfo;
    }

    @Override
    public String realmGet$businessId() {
        return businessId;
    }

    @Override
    public RealmList realmGet$categories() {
        return categories;
    }

    @Override
    public int realmGet$comments() {
        return comments;
    }

    @Override
    public boolean realmGet$deliverable() {
        return deliverable;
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
    public RealmList realmGet$images() {
        return images;
    }

    @Override
    public boolean realmGet$isVisible() {
        return isVisible;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public double realmGet$rating() {
        return rating;
    }

    @Override
    public RealmList realmGet$tags() {
        return tags;
    }

    @Override
    public double realmGet$taxPercentage() {
        return taxPercentage;
    }

    @Override
    public RealmList realmGet$thumbImages() {
        return thumbImages;
    }

    @Override
    public ProductVariantCache realmGet$variants() {
        return variants;
    }

    @Override
    public void realmSet$activeForKiosk(boolean activeForKiosk) {
        this.activeForKiosk = activeForKiosk;
    }

    @Override
    public void realmSet$activeForOrderAhead(boolean activeForOrderAhead) {
        this.activeForOrderAhead = activeForOrderAhead;
    }

    /**
     * Assigns the list reference directly; setAddOns is the typed caller.
     */
    @Override
    public void realmSet$addOns(RealmList addOns) {
        this.addOns = addOns;
    }

    @Override
    public void realmSet$additionalInfo(RealmList additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    @Override
    public void realmSet$businessId(String businessId) {
        this.businessId = businessId;
    }

    @Override
    public void realmSet$categories(RealmList categories) {
        this.categories = categories;
    }

    @Override
    public void realmSet$comments(int comments) {
        this.comments = comments;
    }

    @Override
    public void realmSet$deliverable(boolean deliverable) {
        this.deliverable = deliverable;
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
    public void realmSet$images(RealmList images) {
        this.images = images;
    }

    /**
     * Writes the field named isVisible; setVisible is the only public caller shown.
     */
    @Override
    public void realmSet$isVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$productId(String productId) {
        this.productId = productId;
    }

    @Override
    public void realmSet$rating(double rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$tags(RealmList tags) {
        this.tags = tags;
    }

    @Override
    public void realmSet$taxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    @Override
    public void realmSet$thumbImages(RealmList thumbImages) {
        this.thumbImages = thumbImages;
    }

    @Override
    public void realmSet$variants(ProductVariantCache variants) {
        this.variants = variants;
    }
}
