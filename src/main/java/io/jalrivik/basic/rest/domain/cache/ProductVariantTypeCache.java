/*
 * Realm model for one selectable variant type, linking to its price objects and duration-group
 * lists. Public getters and setters go through the realmGet$/realmSet$ methods so that a managed
 * proxy can redirect them to stored values. The selected and visible flags are persisted like the
 * price data, so they outlive a screen and every reader of the same row sees the same value.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_ProductVariantTypeCacheRealmProxyInterface;

import java.io.Serializable;

/**
 * One cached variant type of a product (e.g. "Large"), keyed by its sku, which the device rewrites
 * to "businessId_productId_sku". It carries its price, an optional promotional price, its
 * duration-group prices and disabled groups, and the selected and visible flags the screens set.
 */
public class ProductVariantTypeCache extends RealmObject implements Serializable,
        io_jalrivik_basic_rest_domain_cache_ProductVariantTypeCacheRealmProxyInterface {

    /**
     * Realm keeps primary keys unique across the whole table, which is why the sku is prefixed.
     * For example, sku "L" of product "p9" in business "b1" is stored as "b1_p9_L", so the same
     * sku in another product gets its own row.
     */
    @PrimaryKey
    private String sku;

    private String name;

    /**
     * description has only the proxy accessors and no public getter or setter.
     */
    private String description;

    private ProductPriceCache price;

    /**
     * Optional: it is null when the variant type has no promotion, so callers of
     * getPromotionalPrice must check for null.
     */
    private PromotionalPrice promotionalPrice;

    private boolean selected;

    /**
     * Because the field is named isVisible, its proxy accessors are
     * realmGet$isVisible/realmSet$isVisible, while the public pair is isVisible/setVisible.
     */
    private boolean isVisible;

    /**
     * Both duration-group lists are null on an unmanaged instance until their proxy setters are
     * called.
     */
    private RealmList<DurationGroup> durationGroupPrices;

    private RealmList<DurationGroup> disabledGroups;

    /**
     * Context injection runs only for a managed proxy instance.
     */
    public ProductVariantTypeCache() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getSku() {
        return realmGet$sku();
    }

    /**
     * Realm does not allow the primary key of an object already stored in Realm to change, so set
     * the sku before the object is copied into Realm.
     */
    public void setSku(String sku) {
        realmSet$sku(sku);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public ProductPriceCache getPrice() {
        return realmGet$price();
    }

    public PromotionalPrice getPromotionalPrice() {
        return realmGet$promotionalPrice();
    }

    public boolean isSelected() {
        return realmGet$selected();
    }

    /**
     * On a managed instance this write must run inside a Realm write transaction, or Realm throws
     * an IllegalStateException. The same holds for setVisible and setName.
     */
    public void setSelected(boolean selected) {
        realmSet$selected(selected);
    }

    public boolean isVisible() {
        return realmGet$isVisible();
    }

    public void setVisible(boolean visible) {
        realmSet$isVisible(visible);
    }

    public RealmList<DurationGroup> getDurationGroupPrices() {
        return realmGet$durationGroupPrices();
    }

    public RealmList<DurationGroup> getDisabledGroups() {
        return realmGet$disabledGroups();
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public RealmList<DurationGroup> realmGet$disabledGroups() {
        return disabledGroups;
    }

    @Override
    public RealmList<DurationGroup> realmGet$durationGroupPrices() {
        return durationGroupPrices;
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
    public ProductPriceCache realmGet$price() {
        return price;
    }

    @Override
    public PromotionalPrice realmGet$promotionalPrice() {
        return promotionalPrice;
    }

    @Override
    public boolean realmGet$selected() {
        return selected;
    }

    @Override
    public String realmGet$sku() {
        return sku;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$disabledGroups(RealmList<DurationGroup> disabledGroups) {
        this.disabledGroups = disabledGroups;
    }

    @Override
    public void realmSet$durationGroupPrices(RealmList<DurationGroup> durationGroupPrices) {
        this.durationGroupPrices = durationGroupPrices;
    }

    @Override
    public void realmSet$isVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$price(ProductPriceCache price) {
        this.price = price;
    }

    @Override
    public void realmSet$promotionalPrice(PromotionalPrice promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    @Override
    public void realmSet$selected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void realmSet$sku(String sku) {
        this.sku = sku;
    }
}
