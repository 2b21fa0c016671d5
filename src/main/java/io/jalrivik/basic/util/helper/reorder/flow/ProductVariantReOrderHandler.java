/*
 * Implements the variant step as a handler whose state is set before the call. setCartReOrderItem
 * supplies the result object, with its variants and types already built, and setBusinessInfo may
 * supply tax settings. validate then fills in the variant sku, name and price comparison and
 * returns that same object. It never sets UNMODIFIED, so the status it leaves is either the one it
 * was given or REMOVED or MODIFIED.
 */
package io.jalrivik.basic.util.helper.reorder.flow;

import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.reorder.CartPriceReOrderChangedItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderChangedItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderStatus;
import io.jalrivik.basic.util.helper.reorder.CartVariantTypeReOrderItem;

/**
 * The variant step of the reorder check. It finds the ordered variant type by sku in the product's
 * current variants and compares its name and its price, priced the way the product screen prices
 * a cart item: the promotional price while it is valid, with tax added when the business shows
 * tax-inclusive prices. A variant that no longer exists marks the item REMOVED; a changed name or
 * price marks it MODIFIED.
 */
public class ProductVariantReOrderHandler implements CartReOrderFlowHandler {

    /**
     * One handler holds one result object, so setCartReOrderItem must be called again before
     * checking another cart item.
     */
    private CartReOrderItem cartReOrderItem;
    /**
     * May be null; prices are then treated as not tax-inclusive.
     */
    private BusinessInfo businessInfo;

    public void setCartReOrderItem(CartReOrderItem cartReOrderItem) {
        this.cartReOrderItem = cartReOrderItem;
    }

    public void setBusinessInfo(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    @Override
    public CartReOrderItem validate(ProductCache existingProduct, CartItem cartItem) {
        // Throws NullPointerException if the result has no variants or types, or if the cart item
        // has no variant.
        CartVariantTypeReOrderItem types = cartReOrderItem.getVariants().getTypes();
        String sku = cartItem.getVariant().getTypeSku();
        // Both prices pass through formatPrice, so the later comparison is between two strings
        // formatted the same way.
        String oldPrice = CommonHelper.formatPrice(cartItem.getVariant().getPrice());
        types.setSku(sku);

        ProductVariantTypeCache currentType = findVariantType(existingProduct, sku);
        // If no type matches the sku, the item is REMOVED and the new name and price stay null,
        // since nothing current exists to compare against.
        if (currentType == null) {
            cartReOrderItem.setStatus(CartReOrderStatus.REMOVED);
            types.setName(new CartReOrderChangedItem(cartItem.getVariant().getTypeName(), null));
            types.setPrice(new CartPriceReOrderChangedItem(oldPrice, null));
            return cartReOrderItem;
        }

        String oldName = cartItem.getVariant().getTypeName();
        // A null stored name never counts as a change, even if the catalogue now has a name.
        if (oldName != null && !oldName.equals(currentType.getName())) {
            cartReOrderItem.setStatus(CartReOrderStatus.MODIFIED);
            types.setName(new CartReOrderChangedItem(oldName, currentType.getName()));
        } else {
            // A null new value records the name as unchanged.
            types.setName(new CartReOrderChangedItem(oldName, null));
        }

        String newPrice = CommonHelper.formatPrice(getCurrentPrice(existingProduct, currentType));
        // For example, "4.50" stored against "5.00" now marks the item MODIFIED.
        if (!oldPrice.equals(newPrice)) {
            cartReOrderItem.setStatus(CartReOrderStatus.MODIFIED);
        }
        // Unlike the name, the new price is stored even when it equals the old one.
        types.setPrice(new CartPriceReOrderChangedItem(oldPrice, newPrice));
        return cartReOrderItem;
    }

    /**
     * Returns the first type whose sku equals the given one. Returns null if the sku, the variants
     * or their type list is missing, or if nothing matches.
     */
    private ProductVariantTypeCache findVariantType(ProductCache existingProduct, String sku) {
        if (sku == null || existingProduct.getVariants() == null || existingProduct.getVariants().getTypes() == null) {
            return null;
        }
        for (ProductVariantTypeCache type : existingProduct.getVariants().getTypes()) {
            if (sku.equals(type.getSku())) {
                return type;
            }
        }
        return null;
    }

    private double getCurrentPrice(ProductCache existingProduct, ProductVariantTypeCache type) {
        double price;
        // The promotional price is used only when present and accepted by validatePromoPeriod.
        // Otherwise the regular price is used, which must not be null.
        if (type.getPromotionalPrice() != null && CommonHelper.validatePromoPeriod(type.getPromotionalPrice())) {
            price = type.getPromotionalPrice().getAmount();
        } else {
            price = type.getPrice().getAmount();
        }
        // Tax-inclusive display needs both businessInfo and its storefront configurations; if
        // either is missing, it is false.
        boolean isTaxInclusive = businessInfo != null && businessInfo.getStoreFrontConfigurations() != null
                && businessInfo.getStoreFrontConfigurations().isShowTaxInclusiveProductPrices();
        return CommonHelper.getTaxIncludedPrice(price, existingProduct.getTaxPercentage(), isTaxInclusive);
    }
}
