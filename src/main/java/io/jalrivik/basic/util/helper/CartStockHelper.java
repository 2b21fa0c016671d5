/*
 * Turns the stock-shortage errors returned for a cart into display items. Each
 * PRODUCT_STOCK_INSUFFICIENT error carries a correlation id naming a product and a variant. The
 * product is loaded from the business cache, and its first image, its name and the variant's
 * price, with tax applied, are copied into a CartStockItem. Errors of any other type are skipped.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;

import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.response.ErrorMessage;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.dao.CartStockItem;

import java.util.ArrayList;
import java.util.List;

public class CartStockHelper {
    private BusinessCacheHelper businessCacheHelper;

    public CartStockHelper(BusinessCacheHelper businessCacheHelper) {
        this.businessCacheHelper = businessCacheHelper;
    }

    public List<CartStockItem> getCartStockItems(Context context, List<ErrorMessage> errors) {
        List<CartStockItem> cartStockItems = new ArrayList<>();
        for (ErrorMessage error : errors) {
            if (error.getType().equals(ErrorMessage.ErrorMessageType.PRODUCT_STOCK_INSUFFICIENT)) {
                // The correlation id is read as "productId|variantId". The pipe is escaped because
                // split takes a regular expression, and an id without "|" throws
                // ArrayIndexOutOfBoundsException at index 1.
                String correlationIds[] = error.getCorrelationId().split("\\|");
                String productId = correlationIds[0];
                String variantId = correlationIds[1];

                CartStockItem cartStockItem = getCartStockItem(productId, variantId, businessCacheHelper.getProductDetails(productId), context);
                cartStockItems.add(cartStockItem);
            }
        }
        return cartStockItems;
    }

    private CartStockItem getCartStockItem(String productId, String variantId, ProductCache product, Context context) {
        CartStockItem cartStockItem = new CartStockItem();
        cartStockItem.setProductId(productId);
        cartStockItem.setVariantId(variantId);
        // The image is set only for a valid product that has at least one image; otherwise
        // imageUrl stays unset. The variants and name below are read whether or not the product is
        // valid.
        if (product.isValid() && product.getImages().size() > 0) {
            cartStockItem.setImageUrl(product.getImages().get(0));

        }
        // The price is the promotional amount when one exists and its promo period is current, and
        // the regular amount otherwise. If no variant SKU equals variantId the price stays 0, and
        // if several match, the last one wins.
        double finalPrice = 0;
        for (ProductVariantTypeCache variantTypeCache : product.getVariants().getTypes()) {
            if (variantTypeCache.getSku().equals(variantId)) {
                if (variantTypeCache.getPromotionalPrice() != null && CommonHelper.validatePromoPeriod(variantTypeCache.getPromotionalPrice())) {
                    finalPrice = variantTypeCache.getPromotionalPrice().getAmount();
                } else {
                    finalPrice = variantTypeCache.getPrice().getAmount();
                }
            }
        }
        // Tax is added according to whether the business is tax-inclusive. The result is turned
        // into a price string and then given the currency.
        double taxIncludedPrice = getTaxIncludedPrice(product, finalPrice, context);
        cartStockItem.setPrice(ContextHelper.formatPriceWithCurrency(context, ContextHelper.formatPrice(String.valueOf(taxIncludedPrice))));
        cartStockItem.setProductName(product.getName());
        return cartStockItem;
    }

    private double getTaxIncludedPrice(ProductCache productDetails, double finalPrice, Context context) {
        boolean isBusinessInclusive = BusinessHelper.isBusinessTaxInclusive(context);
        return CommonHelper.getTaxIncludedPrice(finalPrice, productDetails.getTaxPercentage(), isBusinessInclusive);

    }
}
