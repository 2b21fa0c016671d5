/*
 * Runs the first step of a cart reorder check: it compares a cached product with an earlier cart
 * item and records the outcome in a new CartReOrderItem. It then hands that same item to a
 * ProductVariantReOrderHandler to continue with variant checks. The status starts as UNMODIFIED
 * and becomes MODIFIED when the product id or name differs. Call setBusinessInfo before validate,
 * or the variant handler receives null business info.
 */
package io.jalrivik.basic.util.helper.reorder.flow;

import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderChangedItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderStatus;
import io.jalrivik.basic.util.helper.reorder.CartVariantReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartVariantTypeReOrderItem;

public class ProductBasicDetailsReOrderHandler implements CartReOrderFlowHandler {

    private CartReOrderItem cartReOrderItem;

    private BusinessInfo businessInfo;

    public void setBusinessInfo(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    private ProductVariantReOrderHandler productVariantReOrderHandler;

    public ProductBasicDetailsReOrderHandler() {
        this.productVariantReOrderHandler = new ProductVariantReOrderHandler();
    }

    @Override
    public CartReOrderItem validate(ProductCache existingProduct, CartItem cartItem) {
        // Creates a new item on every call, so nothing carries over from an earlier validate. The
        // field is then shared with the variant handler, which fills the same instance.
        getCartReOrderItem();
        handleBasicValidations(existingProduct, cartItem);

        if (productVariantReOrderHandler != null) {
            productVariantReOrderHandler.setCartReOrderItem(cartReOrderItem);
            // Business info is forwarded on every call, so it is whatever setBusinessInfo last
            // set, possibly null.
            productVariantReOrderHandler.setBusinessInfo(businessInfo);
            return productVariantReOrderHandler.validate(existingProduct, cartItem);
        } else {
            return cartReOrderItem;
        }
    }

    /**
     * Despite its name, this creates rather than returns: it builds a fresh item whose variants
     * holder and variant types object already exist, so neither is null.
     */
    private void getCartReOrderItem() {
        cartReOrderItem = new CartReOrderItem();
        CartVariantReOrderItem variants = new CartVariantReOrderItem();
        variants.setTypes(new CartVariantTypeReOrderItem());
        cartReOrderItem.setVariants(variants);
    }

    private void handleBasicValidations(ProductCache existingProduct, CartItem cartItem) {
        // Starts as UNMODIFIED, and each later check in this class can only move it to MODIFIED,
        // never back.
        cartReOrderItem.setStatus(CartReOrderStatus.UNMODIFIED);
        // Only the first image is kept, and an empty list leaves the image unset. getImages() must
        // not return null.
        if (existingProduct.getImages().size() > 0) {
            cartReOrderItem.setImage(existingProduct.getImages().get(0));
        }
        cartReOrderItem.setProductId(cartItem.getProductId());

        // The item keeps the cart's product id even when it differs from the cached one; the
        // difference only sets MODIFIED.
        if (!cartItem.getProductId().equals(existingProduct.getProductId())) {
            cartReOrderItem.setStatus(CartReOrderStatus.MODIFIED);
        }
        validateProductName(existingProduct, cartItem);
    }

    private void validateProductName(ProductCache existingProduct, CartItem cartItem) {
        // The comparison is exact and case-sensitive, and the cached name must not be null. For
        // example, cart "Latte" against cached "latte" gives MODIFIED and a changed pair of
        // "Latte" and "latte". When the names match, the second value of the pair is null.
        if (!existingProduct.getName().equals(cartItem.getProductName())) {
            cartReOrderItem.setStatus(CartReOrderStatus.MODIFIED);
            cartReOrderItem.setName(new CartReOrderChangedItem(cartItem.getProductName(), existingProduct.getName()));
        } else {
            cartReOrderItem.setName(new CartReOrderChangedItem(cartItem.getProductName(), null));
        }
    }
}
