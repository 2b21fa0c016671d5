/*
 * Declares paired get and set accessors for a promotional price, made up of an amount, an id, a
 * start date and an expiry date.
 */
package io.realm;

public interface io_jalrivik_basic_rest_domain_cache_PromotionalPriceRealmProxyInterface {
    public double realmGet$amount();
    /**
     * The expiry and start dates are plain strings, and the interface sets no date format for
     * them.
     */
    public String realmGet$expiryDate();
    public String realmGet$id();
    public String realmGet$startDate();
    public void realmSet$amount(double value);
    public void realmSet$expiryDate(String value);
    public void realmSet$id(String value);
    public void realmSet$startDate(String value);
}
