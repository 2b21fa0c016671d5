/*
 * Pairs a ProductSummaryCache with a ProductCache under one primary-key id for Realm storage, and
 * bases equality and hashing on that id alone. equals and hashCode read the id through getId,
 * which goes through realmGet$id, so a RealmObjectProxy subclass supplies the value it overrides.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxyInterface;

public class ProductFullDetailsCache extends RealmObject
        implements io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxyInterface {

    private ProductSummaryCache productSummary;

    private ProductCache product;

    /**
     * This is the primary key and the only input to equals and hashCode.
     */
    @PrimaryKey
    private String id;

    public ProductFullDetailsCache() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public ProductSummaryCache getProductSummary() {
        return realmGet$productSummary();
    }

    public void setProductSummary(ProductSummaryCache productSummary) {
        realmSet$productSummary(productSummary);
    }

    public ProductCache getProduct() {
        return realmGet$product();
    }

    public void setProduct(ProductCache product) {
        realmSet$product(product);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without reaching the cast.
        if (!(obj instanceof ProductFullDetailsCache))
            return false;
        else {
            ProductFullDetailsCache newProductCache = (ProductFullDetailsCache) obj;
            // A null id on either side simply compares as false.
            String otherId = newProductCache.getId();
            // Only ids matter: two details objects with id "p1" are equal even if their summary
            // and product links differ, and an object with a null id is not equal even to itself.
            return otherId != null && otherId.equals(this.getId());
        }
    }

    @Override
    public int hashCode() {
        String id = getId();
        // A null id hashes to 0. Equal objects always share the same non-null id, so their hashes
        // match; for example, id "a" gives 97 on both.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        // Prints the summary and the product through their own toString and leaves out the id.
        return "ProductFullDetailsCache{" +
                "productSummary=" + realmGet$productSummary() +
                ", product=" + realmGet$product() +
                '}';
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public ProductCache realmGet$product() {
        return product;
    }

    @Override
    public ProductSummaryCache realmGet$productSummary() {
        return productSummary;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$product(ProductCache product) {
        this.product = product;
    }

    @Override
    public void realmSet$productSummary(ProductSummaryCache productSummary) {
        this.productSummary = productSummary;
    }
}
