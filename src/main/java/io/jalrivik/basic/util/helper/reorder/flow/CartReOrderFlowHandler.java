package io.jalrivik.basic.util.helper.reorder.flow;

import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderItem;

/**
 * One step of checking an earlier-ordered cart item against the product now in the catalogue.
 * Each step returns the reorder result it built or completed.
 */
public interface CartReOrderFlowHandler {

    CartReOrderItem validate(ProductCache existingProduct, CartItem cartItem);
}
