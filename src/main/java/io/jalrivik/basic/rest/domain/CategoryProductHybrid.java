/*
 * Holds three lists of cached records (products, categories and product tags) in one object. Each
 * list stays null until its setter runs, because no empty default is created. The getters return
 * the stored ArrayList itself, not a copy, so changes made through a returned list show up in this
 * object.
 */
package io.jalrivik.basic.rest.domain;

import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductTagCache;

import java.util.ArrayList;

public class CategoryProductHybrid {

    private ArrayList<ProductCache> products;
    private ArrayList<CategoryCache> categories;
    private ArrayList<ProductTagCache> productTags;


    public ArrayList<ProductCache> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductCache> products) {
        this.products = products;
    }

    public ArrayList<CategoryCache> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CategoryCache> categories) {
        this.categories = categories;
    }

    public ArrayList<ProductTagCache> getProductTags() {
        return productTags;
    }

    public void setProductTags(ArrayList<ProductTagCache> productTags) {
        this.productTags = productTags;
    }
}
