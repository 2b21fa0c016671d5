/*
 * Keeps a shopping cart, its promo code reservation, a check-bill refresh flag and extra cart
 * details in the app's private SharedPreferences, and renders cart totals into views. The item
 * list is stored as one JSON array, so every change reads the whole list through getItems, edits
 * it in memory, and writes the whole list back with Gson. Two private matchers decide whether an
 * incoming item equals one already in the cart, and the add and update paths merge quantities when
 * they do. The render methods compute item count, subtotal and service charge locally, or show
 * server quote figures, and step back out of the screen when the cart is empty. The last three
 * methods use DurationUtil to pick the time-based groups that apply now for offline mode, price
 * and visibility.
 */
package io.jalrivik.basic.util.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.adapter.CheckoutProduct;
import io.jalrivik.basic.databinding.CartListV2Binding;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItemAddon;
import io.jalrivik.basic.rest.domain.cache.DurationGroup;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.domain.kiosk.KioskDeviceDetails;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.rest.response.PromoCodeReserveResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.utils.calc.pricing.Duration;
import io.jalrivik.utils.calc.pricing.DurationUtil;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stateless: every method reads or writes the shared preference file on each call, so two callers
 * editing the cart at once can overwrite each other's last write.
 */
public class CartHelper {

    private static String TAG = CartHelper.class.getName();
    /**
     * Preference keys, all in the file named by ContextHelper.prefName; the cart items and the
     * additional info are stored as JSON text, while the reservation id and refresh flag are plain
     * values.
     */
    private static String CART_ITEMS_PREF = "CART_ITEMS_PREF_1.0";
    private static String CART_ITEMS_ADDITIONAL_INFO_PREF = "CART_ITEMS_ADDITIONAL_INFO_PREF_1.0";
    private static String PROMO_CODE_RESERVATION_ID = "PROMO_CODE_RESERVATION_ID_1.0";
    private static String CHECK_BILL_REFRESH_ENABLE = "CHECK_BILL_REFRESH_ENABLE_1.0";

    public static void resetCart(Context context) {
        // An empty store marks the cart as bound to no business; removeItem does the same when the
        // last item goes.
        BusinessCacheHelper.saveCartBusinessStore(context, "");

        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Writing the literal empty array keeps getItems able to parse the value; additional info
        // and the promo code reservation are left untouched here.
        editor.putString(CART_ITEMS_PREF, "[]");
        editor.apply();
    }

    /**
     * Replaces the item at updatingIndex with an edited copy, merging it into another entry if the
     * edit makes it equal to one already in the cart.
     */
    public static void updateItemFromIndex(Context context, int updatingIndex, CartItem selectedCartItem) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        ArrayList<CartItem> cartItems = getItems(context);

        // Matching uses product, variant and the sorted addon SKUs, so an edit that changes addons
        // can collide with a different entry.
        int equalProductIndex = getEqualProductIndex(context, selectedCartItem, cartItems);
        if (equalProductIndex >= 0) {
            if (equalProductIndex != updatingIndex) {
                // Merge case: with [A qty 2, B qty 1] and index 1 edited into A with qty 3, index
                // 0 becomes A qty 5 and index 1 is removed, leaving [A qty 5].
                selectedCartItem.setQuantity(cartItems.get(equalProductIndex).getQuantity() + selectedCartItem.getQuantity());
                cartItems.set(equalProductIndex, selectedCartItem);
                // Removal happens after the set, so when updatingIndex lies before
                // equalProductIndex the merged entry shifts down by one position; the result is
                // still a single merged entry.
                cartItems.remove(updatingIndex);
            } else {
                cartItems.set(equalProductIndex, selectedCartItem);
            }
        } else {
            // An out-of-range updatingIndex leaves the list unchanged, but the list is still
            // written back.
            if (cartItems.size() - 1 >= updatingIndex) {
                cartItems.set(updatingIndex, selectedCartItem);
            }
        }

        Gson gson = new Gson();
        String cartItemsStr = gson.toJson(cartItems);
        editor.putString(CART_ITEMS_PREF, cartItemsStr);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getItems sees the new list.
        editor.apply();
    }

    /**
     * Adds an item, or when an equal item (same product, variant and addon set) exists, replaces
     * it with the new object carrying the summed quantity.
     */
    public static void addItem(Context context, CartItem cartItem) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        ArrayList<CartItem> cartItems = getItems(context);

        int equalProductIndex = getEqualProductIndex(context, cartItem, cartItems);
        if (equalProductIndex >= 0) {
            // The incoming object replaces the stored one, so any line item id or reservation id
            // held only by the old entry is lost.
            cartItem.setQuantity(cartItems.get(equalProductIndex).getQuantity() + cartItem.getQuantity());
            cartItems.set(equalProductIndex, cartItem);
        } else {
            cartItems.add(cartItem);
        }

        Gson gson = new Gson();
        String cartItemsStr = gson.toJson(cartItems);
        editor.putString(CART_ITEMS_PREF, cartItemsStr);
        editor.apply();
    }

    /**
     * Stores the discount's item id on every cart entry with the same product and variant,
     * whatever their addons are.
     */
    public static void updateLineItem(Context context, PromoCodeReserveResponse.DiscountItem discountItem) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        ArrayList<CartItem> cartItems = getItems(context);
        for (CartItem item : cartItems) {
            // Match on product and variant
            if (item.getProductId().equals(discountItem.getProductId())
                    && item.getVariant().getTypeSku().equals(discountItem.getVariantId())) {
                item.setItemId(discountItem.getItemId());
            }
        }

        Gson gson = new Gson();
        String cartItemsStr = gson.toJson(cartItems);
        editor.putString(CART_ITEMS_PREF, cartItemsStr);
        editor.apply();
    }

    /**
     * Clears the item id set by updateLineItem on every entry; line item ids from
     * updateLineItemIds are kept.
     */
    public static void clearLineItems(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        ArrayList<CartItem> cartItems = getItems(context);
        for (CartItem item : cartItems) {
            item.setItemId(null);
        }

        Gson gson = new Gson();
        String cartItemsStr = gson.toJson(cartItems);
        editor.putString(CART_ITEMS_PREF, cartItemsStr);
        editor.apply();
    }

    /**
     * Reservation ids are stored as a plain string; getPromoCodeReservationId returns an empty
     * string when none is saved.
     */
    public static void savePromoCodeReservation(Context context, String reservationId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROMO_CODE_RESERVATION_ID, reservationId);
        editor.apply();
    }

    /**
     * Flag read by isRefreshCheckBillEnabled; it defaults to false when never written.
     */
    public static void saveRefreshViewProperty(Context context, boolean enable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CHECK_BILL_REFRESH_ENABLE, enable);
        editor.apply();
    }

    public static void cleanRefreshViewProperty(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CHECK_BILL_REFRESH_ENABLE, false);
        editor.apply();
    }

    public static boolean isRefreshCheckBillEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(CHECK_BILL_REFRESH_ENABLE, false);
    }

    public static String getPromoCodeReservationId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        String promoCodeReservationStr = sharedPreferences.getString(PROMO_CODE_RESERVATION_ID, "");
        return promoCodeReservationStr;
    }

    public static void clearPromoCodeReservationId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Putting null for a key removes it from the preferences, so a later read gets the
        // empty-string default.
        editor.putString(PROMO_CODE_RESERVATION_ID, null);
        editor.apply();
    }


    /**
     * Serializes the whole object, replacing any earlier value; passing null stores the JSON text
     * "null".
     */
    public static void setCartAdditionalInfo(Context context, CartAdditionalInfo cartAdditionalInfo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Gson gson = new Gson();
        String cartAdditionalInfoStr = gson.toJson(cartAdditionalInfo);

        editor.putString(CART_ITEMS_ADDITIONAL_INFO_PREF, cartAdditionalInfoStr);
        editor.apply();
    }

    public static CartAdditionalInfo getCartAdditionalInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);

        // The empty default means nothing was saved, and the method then returns null instead of
        // parsing.
        String cartAdditionalInfoStr = sharedPreferences.getString(CART_ITEMS_ADDITIONAL_INFO_PREF, "");

        CartAdditionalInfo cartAdditionalInfo = null;
        if (!cartAdditionalInfoStr.isEmpty()) {
            Gson gson = new Gson();
            cartAdditionalInfo = gson.fromJson(cartAdditionalInfoStr, new TypeToken<CartAdditionalInfo>() {
            }.getType());
        }
        return cartAdditionalInfo;
    }

    public static ArrayList<CartItem> getItems(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        // The "[]" default makes a fresh install return an empty list; every mutating method
        // relies on this list being non-null.
        String cartItemsStr = sharedPreferences.getString(CART_ITEMS_PREF, "[]");
        Gson gson = new Gson();
        // Each call parses a new list, so callers may change the returned objects freely; changes
        // persist only through one of the writing methods.
        ArrayList<CartItem> cartItems = gson.fromJson(cartItemsStr, new TypeToken<ArrayList<CartItem>>() {
        }.getType());
        return cartItems;
    }

    /**
     * Reward items are the cart entries carrying a non-empty reservation id; the stored list is
     * only read, not changed.
     */
    public static ArrayList<CartItem> getRewardItems(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        String cartItemsStr = sharedPreferences.getString(CART_ITEMS_PREF, "[]");
        Gson gson = new Gson();
        ArrayList<CartItem> cartItems = gson.fromJson(cartItemsStr, new TypeToken<ArrayList<CartItem>>() {
        }.getType());
        ArrayList<CartItem> rewardCartItems = new ArrayList<>();
        for (CartItem cartItem : cartItems) {
            if (null != cartItem.getReservationId() && !cartItem.getReservationId().isEmpty()) {
                rewardCartItems.add(cartItem);
            }
        }
        return rewardCartItems;
    }

    /**
     * Drops the cart entry tied to the given promo code reservation and returns the remaining
     * list; promoCodeReservationId must be non-null because equals is called on it.
     */
    public static ArrayList<CartItem> removeRewardItem(Context context, String promoCodeReservationId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String cartItemsStr = sharedPreferences.getString(CART_ITEMS_PREF, "[]");
        Gson gson = new Gson();
        ArrayList<CartItem> cartItems = gson.fromJson(cartItemsStr, new TypeToken<ArrayList<CartItem>>() {
        }.getType());

        CartItem selectedCartItem = null;
        for (CartItem item : cartItems) {
            // The loop does not stop at a match, so if several entries share the reservation id
            // the last one is removed and the others stay.
            if (null != item.getReservationId() && promoCodeReservationId.equals(item.getReservationId())) {
                selectedCartItem = item;
            }
        }
        // When nothing matched, remove is called with null and leaves the list as it was unless it
        // holds a null entry.
        cartItems.remove(selectedCartItem);

        cartItemsStr = gson.toJson(cartItems);
        editor.putString(CART_ITEMS_PREF, cartItemsStr);
        editor.apply();

        return cartItems;
    }

    /**
     * Looser matcher used by removeItem and updateItem; unlike the CartItem overload it returns
     * the last matching index, not the first, and -1 when none match.
     */
    private static int getEqualProductIndex(String productId, String variantId, List<CartItemAddon> addOns, List<CartItem> cartItems) {
        int equalProductIndex = -1;
        for (int i = 0; i < cartItems.size(); i++) {
            CartItem item = cartItems.get(i);
            // With no variant id only the product id is compared, so any variant of that product
            // can match.
            if (variantId != null) {
                if (addOns != null && addOns.size() > 0) {
                    // Addon check is a subset test: a cart entry with addons s1 and s2 matches a
                    // request listing only s1.
                    if (item.getProductId().equals(productId) && item.getVariant().getTypeSku().equals(variantId) && isAddAddonsInSelectedCartItem(item.getAddons(), addOns)) {
                        equalProductIndex = i;
                    }
                } else {
                    if (item.getProductId().equals(productId) && item.getVariant().getTypeSku().equals(variantId)) {
                        equalProductIndex = i;
                    }
                }
            } else {
                if (item.getProductId().equals(productId)) {
                    equalProductIndex = i;
                }
            }
        }
        return equalProductIndex;
    }

    /**
     * True when every addon SKU of the selected list appears among the cart entry's SKUs;
     * duplicates and order are ignored, and an empty selected list always gives true.
     */
    private static boolean isAddAddonsInSelectedCartItem(List<CartItemAddon> cartItemAddons, List<CartItemAddon> selectedItemAddons) {
        List<String> cartAddonIds = new ArrayList<>();
        List<String> selectedAddonIds = new ArrayList<>();

        for (CartItemAddon addon : cartItemAddons) {
            cartAddonIds.add(addon.getAddonSku());
        }

        for (CartItemAddon addon : selectedItemAddons) {
            selectedAddonIds.add(addon.getAddonSku());
        }

        return cartAddonIds.containsAll(selectedAddonIds);
    }

    /**
     * Removes one matching entry, or nothing when no entry matches, and still writes the list and
     * returns it.
     */
    public static ArrayList<CartItem> removeItem(Context context, String productId, String variantId, List<CartItemAddon> addOns) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        ArrayList<CartItem> cartItems = getItems(context);

        int equalProductIndex = getEqualProductIndex(productId, variantId, addOns, cartItems);
        if (equalProductIndex != -1) {
            cartItems.remove(equalProductIndex);
        }

        // When the cart becomes empty the stored business is cleared too, so the next item may
        // come from any business.
        if (cartItems.size() == 0) BusinessCacheHelper.saveCartBusinessStore(context, "");

        Gson gson = new Gson();
        String cartItemsStr = gson.toJson(cartItems);
        editor.putString(CART_ITEMS_PREF, cartItemsStr);
        editor.apply();
        return cartItems;
    }

    /**
     * itemIndex must be a valid position in the stored list; ArrayList.get throws otherwise. The
     * quantity is stored as given, zero or negative included.
     */
    public static ArrayList<CartItem> updateQuantityOfItem(Context context, int itemIndex, int quantity) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        ArrayList<CartItem> cartItems = getItems(context);

        cartItems.get(itemIndex).setQuantity(quantity);

        Gson gson = new Gson();
        String cartItemsStr = gson.toJson(cartItems);
        editor.putString(CART_ITEMS_PREF, cartItemsStr);
        editor.apply();
        return cartItems;
    }

    /**
     * Caller must pass an item that is in the cart; with no match the index is -1 and get throws
     * before anything is written.
     */
    public static ArrayList<CartItem> updateItem(Context context, String productId, String variantId, List<CartItemAddon> addOns, int quantity) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        ArrayList<CartItem> cartItems = getItems(context);

        int equalProductIndex = getEqualProductIndex(productId, variantId, addOns, cartItems);
        CartItem selectedItem = cartItems.get(equalProductIndex);
        selectedItem.setQuantity(quantity);
        cartItems.set(equalProductIndex, selectedItem);

        Gson gson = new Gson();
        String cartItemsStr = gson.toJson(cartItems);
        editor.putString(CART_ITEMS_PREF, cartItemsStr);
        editor.apply();
        return cartItems;
    }

    /**
     * Line price is the variant price plus every addon price, times quantity: variant 4.50 with
     * addons 0.50 and 1.00 at quantity 2 gives 6.00 times 2, so 12.00.
     */
    public static double getTotal(Context context) {
        double total = 0;
        for (CartItem cartItem : getItems(context)) {
            double price = cartItem.getVariant().getPrice();
            for (CartItemAddon addon : cartItem.getAddons()) {
                price += addon.getPrice();
            }
            total += price * cartItem.getQuantity();
        }
        return total;
    }

    /**
     * Counts units, not entries: two entries with quantities 2 and 3 give 5.
     */
    public static int getItemCount(Context context) {
        int itemCount = 0;
        for (CartItem cartItem : getItems(context)) {
            itemCount += cartItem.getQuantity();
        }
        return itemCount;
    }

    /**
     * Shows the figures from the server quote instead of the local sums used by
     * setCartItemInfoView.
     */
    public static void updateSubTotal(Context context, CartQuoteResponse cartQuoteResponse, TextView subTotalView, TextView totalView,
                                      RelativeLayout serviceChargeLayout, TextView serviceChargeText, String serviceCharge, RelativeLayout taxLayout, TextView taxInfoText) {
        Log.d(TAG, "Called to Update Total Summary ");
        subTotalView.setText(ContextHelper.formatPriceWithCurrency(context, ContextHelper.formatPrice(String.valueOf(cartQuoteResponse.getSubTotalAmount()))));
        totalView.setText(ContextHelper.formatPriceWithCurrency(context, ContextHelper.formatPrice(String.valueOf(cartQuoteResponse.getTotalAmount()))));
        // The service charge row is hidden when the store has no charge configured (null or the
        // text "0") or the quote's charge is zero or less; serviceCharge is checked first, so a
        // null quote charge is only read when the store has one.
        if (serviceCharge == null || serviceCharge.equals("0") || cartQuoteResponse.getServiceCharge().getAmount() <= 0) {
            serviceChargeLayout.setVisibility(View.GONE);
        } else {
            String formatedPrice = ContextHelper.formatPrice(String.valueOf(cartQuoteResponse.getServiceCharge().getAmount()));
            serviceChargeLayout.setVisibility(View.VISIBLE);
            serviceChargeText.setText(ContextHelper.formatPriceWithCurrency(context, formatedPrice));
        }
        // With no tax info in the quote the tax text and row visibility are left as they were.
        if (cartQuoteResponse.getTaxInfo() != null) {
            double taxAmount = cartQuoteResponse.getTaxInfo().getAmount();
            String formatedTaxAmount = ContextHelper.formatPriceWithCurrency(context, ContextHelper.formatPrice(String.valueOf(taxAmount)));
            taxInfoText.setText(formatedTaxAmount);
            // The tax text is set even when the row is then hidden, so a zero amount still appears
            // if the row is shown later.
            if (taxAmount == 0) {
                taxLayout.setVisibility(View.GONE);
            } else {
                taxLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the data-bound cart summary from local prices; the list is not checked for emptiness,
     * so an empty list shows zero count and zero totals.
     */
    public static void setCartItemInfoView(Context context, CartListV2Binding binding, ArrayList<CartItem> cartItems, BusinessInfoResponse businessStore) {
        int itemCount = 0;
        double subTotal = 0;
        for (CartItem item : cartItems) {
            itemCount += item.getQuantity();
            double price = item.getVariant().getPrice();
            for (CartItemAddon addon : item.getAddons()) {
                price += addon.getPrice();
            }
            subTotal += price * item.getQuantity();
        }
        double serviceChargeAmount = 0;
        // The percentage is text parsed as a double, so "0" and "0.0" both hide the row;
        // non-numeric text makes Double.valueOf throw.
        if (businessStore.getServiceChargePercentage() != null && (Double.valueOf(businessStore.getServiceChargePercentage()) != 0)) {
            binding.cartServiceChargeLayout.setVisibility(View.VISIBLE);
            // Charge is percent of subtotal: 10 percent of 12.00 gives 1.20, and the total shown
            // below becomes 13.20.
            serviceChargeAmount = Double.valueOf(businessStore.getServiceChargePercentage()) * subTotal / 100;
            String serviceChargeAmountStr = ContextHelper.formatPrice(String.valueOf(serviceChargeAmount));
            binding.cartServiceChargeText.setText(ContextHelper.formatPriceWithCurrency(context, serviceChargeAmountStr));

        } else {
            binding.cartServiceChargeLayout.setVisibility(View.GONE);
        }

        binding.cartItemCount.setText(String.valueOf(itemCount));
        // The tax row is always hidden here because tax comes only from the server quote in
        // updateSubTotal.
        binding.cartTaxLayout.setVisibility(View.GONE);
        String subTotalStr = ContextHelper.formatPrice(String.valueOf(subTotal));
        binding.cartSubTotalText.setText(ContextHelper.formatPriceWithCurrency(context, subTotalStr));
        // The same subtotal text goes into two separate views of the layout.
        binding.subTotalText.setText(ContextHelper.formatPriceWithCurrency(context, subTotalStr));

        String totalStr = ContextHelper.formatPrice(String.valueOf(subTotal + serviceChargeAmount));

        binding.cartTotalText.setText(ContextHelper.formatPriceWithCurrency(context, totalStr));
    }

    /**
     * Same summary as the binding overload, but finds the views by id in orderView and updates
     * nothing when the list is empty.
     */
    public static void setCartItemInfoView(Context context, View orderView, ArrayList<CartItem> cartItems, BusinessInfoResponse businessStore) {
        TextView cartItemCount = (TextView) orderView.findViewById(R.id.cartItemCount);
        TextView cartTotalText = (TextView) orderView.findViewById(R.id.cartTotalText);
        TextView cartSubTotal = (TextView) orderView.findViewById(R.id.cartSubTotalText);
        TextView cartServiceChargeText = (TextView) orderView.findViewById(R.id.cartServiceChargeText);
        RelativeLayout cartTaxLayout = (RelativeLayout) orderView.findViewById(R.id.cartTaxLayout);
        RelativeLayout cartServiceChargeLayout = (RelativeLayout) orderView.findViewById(R.id.cartServiceChargeLayout);

        int itemCount = 0;
        double subTotal = 0;
        for (CartItem item : cartItems) {
            itemCount += item.getQuantity();
            double price = item.getVariant().getPrice();
            for (CartItemAddon addon : item.getAddons()) {
                price += addon.getPrice();
            }
            subTotal += price * item.getQuantity();
        }
        if (cartItems.size() > 0) {
            double serviceChargeAmount = 0;
            // This overload compares the percentage text with "0" exactly instead of parsing it as
            // the binding overload does.
            if (businessStore.getServiceChargePercentage() != null && !businessStore.getServiceChargePercentage().equals("0")) {
                cartServiceChargeLayout.setVisibility(View.VISIBLE);
                serviceChargeAmount = Double.valueOf(businessStore.getServiceChargePercentage()) * subTotal / 100;
                String serviceChargeAmountStr = ContextHelper.formatPrice(String.valueOf(serviceChargeAmount));
                cartServiceChargeText.setText(ContextHelper.formatPriceWithCurrency(context, serviceChargeAmountStr));

            } else {
                cartServiceChargeLayout.setVisibility(View.GONE);
            }

            cartItemCount.setText(String.valueOf(itemCount));
            cartTaxLayout.setVisibility(View.GONE);
            cartSubTotal.setText(ContextHelper.formatPriceWithCurrency(context, ContextHelper.formatPrice(String.valueOf(subTotal))));
            cartTotalText.setText(ContextHelper.formatPriceWithCurrency(context, ContextHelper.formatPrice(String.valueOf(subTotal + serviceChargeAmount))));
        }
    }

    /**
     * Shows the summary when the cart has items; otherwise leaves the screen, which requires the
     * context to be a FragmentActivity.
     */
    public static void renderCartView(final Context context, final CartListV2Binding binding, ArrayList<CartItem> cartItems) {

        // The store is read before the empty check because the non-empty path needs its service
        // charge percentage.
        BusinessInfoResponse businessStore = BusinessHelper.getCartBusinessStoreComplete(context);

        if (!cartItems.isEmpty()) {
            CartHelper.setCartItemInfoView(context, binding, cartItems, businessStore);
        } else {
            goBack((FragmentActivity) context);
        }

    }

    /**
     * Pops all but one back stack entry and lets onBackPressed handle the last: with 3 entries,
     * two are popped and the back press removes the third.
     */
    private static void goBack(FragmentActivity context) {
        FragmentManager fm = context.getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            for (int i = 0; i < backStackEntryCount - 1; i++) {
                fm.popBackStack();
            }
        }
        context.onBackPressed();
    }

    /**
     * View-based variant: on an empty cart it leaves the screen only when there is no table kiosk
     * order; with one, the summary method is still called and, given the empty list, changes no
     * views.
     */
    public static void renderCartView(final Context context, final View orderView, ArrayList<CartItem> cartItems) {

        BusinessInfoResponse businessStore = BusinessHelper.getCartBusinessStoreComplete(context);

        if (!cartItems.isEmpty()) {
            CartHelper.setCartItemInfoView(context, orderView, cartItems, businessStore);
        } else {
            if (ContextHelper.getTableKioskOrderId(context).isEmpty()) {
                // The cast to Activity and the back press share this try, so a context that is not
                // an Activity, or any failure during the back press, falls through to restarting
                // the main activity.
                try {
                    ((Activity) context).onBackPressed();
                } catch (Exception e) {
                    startMainActivity(context);
                }
            } else {
                CartHelper.setCartItemInfoView(context, orderView, cartItems, businessStore);
            }
        }

    }

    /**
     * Context must be an Activity; the current one is finished and the main activity is started
     * from it.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        Activity activity = ((Activity) context);
        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * Strict matcher used when adding or editing: builds a key list whose first element is product
     * and variant, followed by the addon SKUs, and returns the first cart entry whose key list is
     * identical, or -1.
     */
    private static int getEqualProductIndex(final Context context, CartItem selectedCartItem, List<CartItem> cartItems) {
        List<String> selectedItemUniques = new ArrayList<>();
        selectedItemUniques.add(selectedCartItem.getProductId() + "-" + selectedCartItem.getVariant().getTypeSku());

        for (CartItemAddon addon : selectedCartItem.getAddons()) {
            selectedItemUniques.add(addon.getAddonSku());
        }

        // Only the addon part is sorted, so the product key stays first: product p1, variant v2
        // and addons s9, s3 give [p1-v2, s3, s9], regardless of selection order.
        Collections.sort(selectedItemUniques.subList(1, selectedItemUniques.size()));

        for (int i = 0; i < cartItems.size(); i++) {
            List<String> existingCartItemUniques = new ArrayList<>();

            existingCartItemUniques.add(cartItems.get(i).getProductId() + "-" + cartItems.get(i).getVariant().getTypeSku());
            for (CartItemAddon addon : cartItems.get(i).getAddons()) {
                existingCartItemUniques.add(addon.getAddonSku());
            }
            Collections.sort(existingCartItemUniques.subList(1, existingCartItemUniques.size()));

            // Lists are compared through their string form; equal addon sets in different order
            // match because both sides were sorted.
            if (existingCartItemUniques.toString().equals(selectedItemUniques.toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the checkout request from the stored cart, one entry per cart item with its quantity,
     * variant and addon SKUs.
     */
    public static List<CheckoutItem> getUpdatedCheckoutItems(Context context) {
        ArrayList<CartItem> cartItems = io.jalrivik.basic.util.helper.CartHelper.getItems(context);
        List<CheckoutItem> checkoutItems = new ArrayList<>();

        for (CartItem item : cartItems) {
            CheckoutItem checkoutItem = new CheckoutItem();
            checkoutItem.setProductId(item.getProductId());
            checkoutItem.setQuantity(item.getQuantity());
            checkoutItem.setVariantId(item.getVariant().getTypeSku());

            List<String> addonIds = new ArrayList<>();
            for (CartItemAddon addon : item.getAddons()) {
                // Addons named exactly "None" are placeholders for an empty choice and are left
                // out of the request.
                if (!addon.getName().equals("None")) {
                    addonIds.add(addon.getAddonSku());
                }
            }
            checkoutItem.setAddOnSubTypeIds(addonIds);
            checkoutItems.add(checkoutItem);
        }
        return checkoutItems;
    }

    /**
     * Copies the server's line item ids onto cart entries by rebuilding, on both sides, a key of
     * product, variant and sorted addon ids joined by underscores.
     */
    public static ArrayList<CartItem> updateLineItemIds(Context context, CartQuoteResponse cartQuoteResponse) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        ArrayList<CartItem> cartItems = getItems(context);

        for (PurchaseOrderItem purchaseOrderItem : cartQuoteResponse.getPurchaseEntries()) {
            // Example key: product p1, variant v2 and addons s9 and s3 become p1_v2_s3_s9.
            String productKey = purchaseOrderItem.getProductId() + "_" + purchaseOrderItem.getVariantId();
            List<String> addonIds = new ArrayList<>();
            // A quote entry without addons keeps just product and variant, which matches a cart
            // entry whose only addons are "None" placeholders.
            if (purchaseOrderItem.getAddOns() != null) {
                for (PurchaseOrderItemAddon addon : purchaseOrderItem.getAddOns()) {
                    addonIds.add(addon.getAddOnSubTypeId());
                }
            }
            Collections.sort(addonIds);
            String addonIdStr = "";
            for (String addonId : addonIds) {
                addonIdStr += "_" + addonId;
            }
            productKey = productKey + addonIdStr;


            //Now set cart item line item id
            for (CartItem cartItem : cartItems) {

                String cartItemProductKey = cartItem.getProductId() + "_" + cartItem.getVariant().getTypeSku();
                List<String> cartItemAddonIds = new ArrayList<>();
                if (cartItem.getAddons() != null) {
                    for (CartItemAddon addon : cartItem.getAddons()) {
                        // Placeholder addons are skipped, ignoring case, so the cart key lists the
                        // same addons as the request built by getUpdatedCheckoutItems.
                        if (!"None".equalsIgnoreCase(addon.getName())) {
                            cartItemAddonIds.add(addon.getAddonSku());
                        }
                    }
                }
                Collections.sort(cartItemAddonIds);
                String cartItemAddonIdStr = "";
                for (String addonId : cartItemAddonIds) {
                    cartItemAddonIdStr += "_" + addonId;
                }

                cartItemProductKey = cartItemProductKey + cartItemAddonIdStr;
                // Every cart entry with an equal key gets the id, and if several quote entries
                // share a key the last one processed wins.
                if (cartItemProductKey.equals(productKey)) {
                    cartItem.setLineItemId(purchaseOrderItem.getLineItemId());
                }
            }

        }


        Gson gson = new Gson();
        String cartItemsStr = gson.toJson(cartItems);
        editor.putString(CART_ITEMS_PREF, cartItemsStr);
        editor.apply();
        return cartItems;
    }

    /**
     * Maps cart items to display rows for checkout; the price is per unit, variant plus all
     * addons, and is not multiplied by quantity.
     */
    public List<CheckoutProduct> getProductsList(List<CartItem> cartItems) {
        List<CheckoutProduct> products = new ArrayList<>();
        for (CartItem item : cartItems) {
            CheckoutProduct product = new CheckoutProduct();
            // A variant labelled "[base]" is the product's default, so only the product name is
            // shown.
            if (item.getVariant().getLabel().equals("[base]")) {
                product.setProductName(item.getProductName());
            } else {
                product.setProductName(item.getProductName() + " - " + item.getVariant().getTypeName());
            }
            product.setQuantity(item.getQuantity());
            product.setCurrency(item.getCurrency());
            double price = item.getVariant().getPrice();
            String addOns = "";
            for (CartItemAddon addon : item.getAddons()) {
                // The addon price is added before the "None" check, so a placeholder's price still
                // counts toward the unit price.
                price = price + addon.getPrice();
                if (!addon.getName().equals("None")) {
                    // A subtype named "[x1]" is left out of the text: "Label - Name" instead of
                    // "Label - Name (Sub)".
                    if (addon.getSubTypeName().equals("[x1]")) {
                        addOns += addon.getLabel() + " - " + addon.getName() + "\n";
                    } else {
                        addOns += String.format("%s - %s (%s)", addon.getLabel(), addon.getName(), addon.getSubTypeName()) + "\n";
                    }
                }
            }
            // Trim drops the newline after the last addon line, and gives an empty string when
            // every addon is a placeholder.
            product.setAddOns(addOns.trim());
            product.setPrice(price);
            products.add(product);
        }
        return products;
    }

    /**
     * True when any duration group that applies now, per DurationUtil and the given timezone, is
     * listed among the device's scheduled offline groups; false when the durations or the device
     * are null.
     */
    public static boolean getScheduledOfflineMode(KioskDeviceDetails deviceDetails, ArrayList<Duration> durations, String timezone) {
        DurationUtil durationUtil = new DurationUtil();
        boolean scheduledOffline = false;
        if (durations != null && deviceDetails != null) {
            if (deviceDetails.getDeviceScheduledOfflineDurationGroups() != null && !deviceDetails.getDeviceScheduledOfflineDurationGroups().isEmpty()) {
                List<Duration> matchedDurations = durationUtil.getBestMatchingPriceGroup(durations, new Date(), timezone);
                if (matchedDurations != null) {
                    for (Duration duration : matchedDurations) {
                        List<DurationGroup> deviceScheduledOfflineDurationGroups = deviceDetails.getDeviceScheduledOfflineDurationGroups();
                        if (deviceScheduledOfflineDurationGroups != null && !deviceScheduledOfflineDurationGroups.isEmpty()) {
                            for (DurationGroup scheduledOfflineDurationGroup : deviceScheduledOfflineDurationGroups) {
                                // Group ids are compared ignoring case; the break leaves only the
                                // inner loop, but once set the result cannot go back to false.
                                if (duration.getId().equalsIgnoreCase(scheduledOfflineDurationGroup.getGroupId())) {
                                    scheduledOffline = true;
                                    break;
                                }
                            }

                        }
                    }

                }
            }
        }
        return scheduledOffline;
    }

    /**
     * Starts from the variant's base price and replaces it with the price of a duration group that
     * applies now.
     */
    public static double getDurationGroupPrice(ProductVariantTypeCache productVariantTypeCache, ArrayList<Duration> durations, String timezone) {
        DurationUtil durationUtil = new DurationUtil();
        double productPrice = productVariantTypeCache.getPrice().getAmount();
        if (durations != null) {
            List<Duration> matchedDurations = durationUtil.getBestMatchingPriceGroup(durations, new Date(), timezone);
            if (matchedDurations != null) {
                for (Duration duration : matchedDurations) {
                    RealmList<DurationGroup> durationGroupList = productVariantTypeCache.getDurationGroupPrices();
                    if (durationGroupList != null) {
                        for (DurationGroup durationGroup : durationGroupList) {
                            // Each match overwrites the price, so if several current durations
                            // match groups of this variant, the last pair in loop order sets the
                            // result.
                            if (duration.getId().equalsIgnoreCase(durationGroup.getGroupId())) {
                                productPrice = durationGroup.getPrice();
                            }
                        }

                    }
                }

            }

        }
        return productPrice;
    }

    public static boolean getDurationGroupVisibility(ProductVariantTypeCache productVariantTypeCache, ArrayList<Duration> durations, String timezone) {
        DurationUtil durationUtil = new DurationUtil();
        // Disabled groups are read once; a null or empty list leaves the variant visible.
        RealmList<DurationGroup> disabledGroupList = productVariantTypeCache.getDisabledGroups();
        // The variant is hidden only while a matching duration is one of its disabled groups.
        boolean isVisible = true;
        if (durations != null) {
            List<Duration> matchedDurations = durationUtil.getBestMatchingPriceGroup(durations, new Date(), timezone);
            if (matchedDurations != null) {
                outerFor:
                for (Duration duration : matchedDurations) {
                    if (disabledGroupList != null && !disabledGroupList.isEmpty()) {

                        for (DurationGroup durationGroup : disabledGroupList) {
                            // Ids are compared ignoring case, and the labelled break ends both
                            // loops at the first disabled group that matches.
                            if (duration.getId().equalsIgnoreCase(durationGroup.getGroupId())) {
                                isVisible = false;
                                break outerFor;
                            }
                        }
                    }
                    if (!isVisible) break outerFor;
                }
            }
        }
        return isVisible;
    }
}
