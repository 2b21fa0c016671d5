/*
 * Holds a price for Realm storage as a double amount with a linked CurrencyCache. It is keyed by
 * its own id, so the object can be stored once and linked from elsewhere, such as
 * ProductAddOnSubTypeCache.price. Accessors forward to realmGet$ and realmSet$ so that a
 * RealmObjectProxy subclass serves them.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_ProductPriceCacheRealmProxyInterface;

public class ProductPriceCache extends RealmObject
        implements io_jalrivik_basic_rest_domain_cache_ProductPriceCacheRealmProxyInterface {

    /**
     * A link to a currency object, null on a fresh plain instance.
     */
    private CurrencyCache currency;

    /**
     * Kept as a double with no rounding or currency scaling here, so 2.5 is stored and returned as
     * 2.5.
     */
    private double amount;

    @PrimaryKey
    private String id;

    public ProductPriceCache() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public CurrencyCache getCurrency() {
        return realmGet$currency();
    }

    public void setCurrency(CurrencyCache currency) {
        realmSet$currency(currency);
    }

    public double getAmount() {
        return realmGet$amount();
    }

    public void setAmount(double amount) {
        realmSet$amount(amount);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    @Override
    public String toString() {
        // The printed label reads ProductVariantPrice, and the id is not included.
        return "ProductVariantPrice{" +
                "currency=" + realmGet$currency() +
                ", amount=" + realmGet$amount() +
                '}';
    }

    @Override
    public double realmGet$amount() {
        return amount;
    }

    @Override
    public CurrencyCache realmGet$currency() {
        return currency;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$currency(CurrencyCache currency) {
        this.currency = currency;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }
}
