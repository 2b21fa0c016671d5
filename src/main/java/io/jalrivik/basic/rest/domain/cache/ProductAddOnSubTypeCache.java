/*
 * Holds one selectable add-on option for local storage in Realm: its name, sku, description, a
 * linked ProductPriceCache and a flag for whether it starts selected. Every public getter and
 * setter forwards to the matching realmGet$ or realmSet$ method instead of touching the field. A
 * RealmObjectProxy subclass that overrides those methods therefore handles every read and write,
 * while a plain instance reads and writes its own fields.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_ProductAddOnSubTypeCacheRealmProxyInterface;

public class ProductAddOnSubTypeCache extends RealmObject
        implements io_jalrivik_basic_rest_domain_cache_ProductAddOnSubTypeCacheRealmProxyInterface {

    private String name;

    /**
     * Realm treats sku as the primary key, so each stored sub-type needs a distinct sku.
     */
    @PrimaryKey
    private String sku;

    /**
     * This is a link to a separate stored price object, not a copied amount, and it is null on a
     * fresh plain instance.
     */
    private ProductPriceCache price;

    private String description;

    private boolean defaultSelection;

    /**
     * On a RealmObjectProxy instance, realm$injectObjectContext runs before any accessor is used;
     * a plain instance constructed directly skips it and keeps its fields null and false.
     */
    public ProductAddOnSubTypeCache() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getSku() {
        return realmGet$sku();
    }

    public void setSku(String sku) {
        realmSet$sku(sku);
    }

    public ProductPriceCache getPrice() {
        return realmGet$price();
    }

    public void setPrice(ProductPriceCache price) {
        realmSet$price(price);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public boolean getDefaultSelection() {
        return realmGet$defaultSelection();
    }

    public void setDefaultSelection(boolean defaultSelection) {
        realmSet$defaultSelection(defaultSelection);
    }

    @Override
    public String toString() {
        // The text is built through the realmGet$ methods, so the price is printed by
        // ProductPriceCache.toString, which gives its currency and amount.
        return "ProductAddOnSubTypeCache{" +
                "name='" + realmGet$name() + '\'' +
                ", sku='" + realmGet$sku() + '\'' +
                ", price=" + realmGet$price() +
                ", description='" + realmGet$description() + '\'' +
                ", defaultSelection=" + realmGet$defaultSelection() +
                '}';
    }

    @Override
    public boolean realmGet$defaultSelection() {
        return defaultSelection;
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
    public ProductPriceCache realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$sku() {
        return sku;
    }

    @Override
    public void realmSet$defaultSelection(boolean defaultSelection) {
        this.defaultSelection = defaultSelection;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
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
    public void realmSet$sku(String sku) {
        this.sku = sku;
    }
}
