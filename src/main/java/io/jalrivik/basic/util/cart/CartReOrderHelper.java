package io.jalrivik.basic.util.cart;

import android.content.Context;
import android.support.annotation.Nullable;

import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.reorder.CartAddonReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartAddonSubTypesReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartAddonTypeReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartPriceReOrderChangedItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderItem;

import java.util.List;

/**
 * Compares a product already in the local cart against re-order data that carries new prices.
 */
public class CartReOrderHelper {

    /**
     * Get the price of a  single unit of an item
     * @param item: CartItem
     * @return: double
     */
    public static double getItemUnitPrice(CartItem item){
        // Unit price is the variant price plus every addon price. For example, a 5.00 variant with
        // addons of 0.50 and 1.00 gives 6.50.
        double price = item.getVariant().getPrice();
        for (int i = 0; i < item.getAddons().size(); i++){
            price += item.getAddons().get(i).getPrice();
        }
        return price;
    }


    /**
     * Get the full new price of an item using all involved product's price
     * @param item: CartReOrderItem
     * @return double
     */
    public static double getNewFullPrice(CartReOrderItem item){
        double price = 0d;
        // New prices arrive as strings and a missing price counts as 0. A non-numeric string makes
        // Double.valueOf throw NumberFormatException.
        double variantNewPrice = Double.valueOf(item.getVariants().getTypes().getPrice() != null && item.getVariants().getTypes().getPrice().getNewPrice() != null ? item.getVariants().getTypes().getPrice().getNewPrice() : "0");

        price += variantNewPrice;

        List<CartAddonReOrderItem> addons = item.getAddons();

        if(addons != null && addons.size() > 0) {
            for (CartAddonReOrderItem addon : addons) {
                List<CartAddonTypeReOrderItem> addonTypes = addon.getTypes();

                for (CartAddonTypeReOrderItem type : addonTypes) {
                    // Now check if the addon type has subtypes
                    if (type.getSubtypes().size() > 0) {
                        List<CartAddonSubTypesReOrderItem> addonTypeSubTypes = type.getSubtypes();

                        // Now check the price of this sub types of types
                        if (addonTypeSubTypes.size() > 0) {
                            for (CartAddonSubTypesReOrderItem addonSubType : addonTypeSubTypes) {
                                CartPriceReOrderChangedItem cartPriceReOrderChangedItem = addonSubType.getPrice();
                                double newPrice = Double.valueOf(cartPriceReOrderChangedItem.getNewPrice() != null ? cartPriceReOrderChangedItem.getNewPrice() : "0");
                                price += newPrice;
                            }
                        }
                    }
                }
            }
        }
        return price;
    }

    /**
     * Returns the last cart item whose product id matches, or null when none does.
     */
    @Nullable
    public static CartItem getCartItem(CartReOrderItem item, Context context){
        CartItem cartItem = null;
        List<CartItem> cartItems = CartHelper.getItems(context);

        for (CartItem i : cartItems){
            if(i.getProductId().equals(item.getProductId())){
                cartItem = i;
            }
        }

        return cartItem;
    }

    /**
     * Check if specific product's full price in local cart differs from the new full price
     * @param item: CartReOrderItem
     * @param context: Context
     * @return boolean
     */
    public static boolean isProductChangesButPriceNotChanged(CartReOrderItem item, Context context) {
        // The product must already be in the local cart for this comparison.
        CartItem cartItem = getCartItem(item, context);

        // Original price
        double originalFullPrice = (double) cartItem.getQuantity() * (double) getItemUnitPrice(cartItem);
        // New price
        double newFullPrice = (double) cartItem.getQuantity() * getNewFullPrice(item);

        // Exact double comparison; true whenever the two totals differ at all.
        return originalFullPrice != newFullPrice;
    }
}
