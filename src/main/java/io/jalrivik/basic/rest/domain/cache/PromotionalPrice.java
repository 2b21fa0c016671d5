/*
 * Realm model for a promotion attached to a price, read through getters that call the realmGet$
 * methods so a managed proxy answers from the database. Only the proxy setters write its fields.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_PromotionalPriceRealmProxyInterface;

import java.io.Serializable;

/**
 * Cached promotional price of a product or variant type: the amount and the period it runs, as
 * start and expiry date strings.
 */
public class PromotionalPrice extends RealmObject implements Serializable,
        io_jalrivik_basic_rest_domain_cache_PromotionalPriceRealmProxyInterface {

    private String id;

    private double amount;

    /**
     * Start and expiry dates are kept as text and never parsed here, so comparing them with the
     * current time is up to the caller.
     */
    private String startDate;

    private String expiryDate;

    /**
     * Context injection runs only for a managed proxy instance.
     */
    public PromotionalPrice() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns 0.0 on an unmanaged instance whose amount was never set.
     */
    public double getAmount() {
        return realmGet$amount();
    }

    public String getStartDate() {
        return realmGet$startDate();
    }

    public String getExpiryDate() {
        return realmGet$expiryDate();
    }

    @Override
    public double realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$expiryDate() {
        return expiryDate;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$startDate() {
        return startDate;
    }

    @Override
    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$expiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$startDate(String startDate) {
        this.startDate = startDate;
    }
}
