/*
 * Declares paired get and set accessors for one cached variant type. It holds strings, two boolean
 * flags, linked price and promotional price objects, and two DurationGroup lists.
 */
package io.realm;

import io.jalrivik.basic.rest.domain.cache.DurationGroup;
import io.jalrivik.basic.rest.domain.cache.ProductPriceCache;
import io.jalrivik.basic.rest.domain.cache.PromotionalPrice;

public interface io_jalrivik_basic_rest_domain_cache_ProductVariantTypeCacheRealmProxyInterface {
    public String realmGet$description();
    /**
     * Disabled groups and duration group prices share the element type DurationGroup but are
     * separate lists, so each one is read and replaced independently.
     */
    public RealmList<DurationGroup> realmGet$disabledGroups();
    public RealmList<DurationGroup> realmGet$durationGroupPrices();
    /**
     * The getter for the isVisible field is named realmGet$isVisible, with the field name kept as
     * it stands.
     */
    public boolean realmGet$isVisible();
    public String realmGet$name();
    public ProductPriceCache realmGet$price();
    public PromotionalPrice realmGet$promotionalPrice();
    public boolean realmGet$selected();
    public String realmGet$sku();
    public void realmSet$description(String value);
    public void realmSet$disabledGroups(RealmList<DurationGroup> value);
    public void realmSet$durationGroupPrices(RealmList<DurationGroup> value);
    public void realmSet$isVisible(boolean value);
    public void realmSet$name(String value);
    public void realmSet$price(ProductPriceCache value);
    public void realmSet$promotionalPrice(PromotionalPrice value);
    public void realmSet$selected(boolean value);
    public void realmSet$sku(String value);
}
