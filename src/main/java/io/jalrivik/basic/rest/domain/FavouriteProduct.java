package io.jalrivik.basic.rest.domain;

import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;

/**
 * A row of the favourites list: the cached product summary and whether it is still marked as a
 * favourite on screen.
 */
public class FavouriteProduct {

    private ProductSummaryCache productSummaryCache;
    private boolean favourited;

    public FavouriteProduct(ProductSummaryCache productSummaryCache, boolean favourited) {
        this.productSummaryCache = productSummaryCache;
        this.favourited = favourited;
    }

    public ProductSummaryCache getProductSummaryCache() {
        return productSummaryCache;
    }

    public boolean isFavourited() {
        return favourited;
    }

    public void setFavourited(boolean favourited) {
        this.favourited = favourited;
    }
}
