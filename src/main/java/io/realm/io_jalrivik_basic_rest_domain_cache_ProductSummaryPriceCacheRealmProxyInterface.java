/*
 * Declares paired get and set accessors for a string id and two doubles, highest and lowest, of a
 * summary price.
 */
package io.realm;

public interface io_jalrivik_basic_rest_domain_cache_ProductSummaryPriceCacheRealmProxyInterface {
    public double realmGet$highest();
    public String realmGet$id();
    public double realmGet$lowest();
    public void realmSet$highest(double value);
    public void realmSet$id(String value);
    public void realmSet$lowest(double value);
}
