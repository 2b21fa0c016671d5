/*
 * Backs a cart ListView. Each row shows an item's name, its variant, a grouped add-on summary and
 * a subtotal of (variant price + add-on prices) × quantity, plus tap handlers for editing, removal
 * and, in the kiosk layout, plus/minus quantity. Every cart change goes through CartHelper, which
 * returns the updated cart; the adapter then refills its shared cartItems list in place,
 * re-renders the surrounding screen through the binding, and calls notifyDataSetChanged. Reward
 * items, marked by a non-blank reservation id, are instead removed by a Retrofit call to the stamp
 * card API. The context must be an Activity, because dialogs and toasts cast it to one.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.productDetail.ProductDetailActivityV2;
import io.jalrivik.basic.databinding.CartListV2Binding;
import io.jalrivik.basic.rest.NetworkService;
import io.jalrivik.basic.rest.RetrofitClient;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.request.CancelReserveRequest;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.reorder.CartReOrderStatus;
import io.realm.Realm;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartListAdapter extends BaseAdapter {

    public static final String TAG = "CategoryListAdapter";

    /**
     * Used for inflation, dialogs, resources and CartHelper calls; the casts in the dialog and
     * toast code mean it must be an Activity at runtime.
     */
    Context ctx;
    LayoutInflater lInflater;

    CartListV2Binding cartListV2Binding;
    /**
     * Holds the list reference handed to the constructor; it is changed only through clear/addAll
     * and removeAll/addAll, so the caller's reference sees every change.
     */
    ArrayList<CartItem> cartItems;
    /**
     * Read once in the constructor; supplies the business id for the product detail intent and the
     * group-ordering flag used for every row.
     */
    BusinessInfo businessInfo;
    private Gson gson = new Gson();
    private Realm realm;
    private BusinessCacheHelper businessCacheHelper;
    /**
     * When true, quantity controls are hidden and tapping a row's card areas does not open the
     * product page.
     */
    private boolean isDispenseApp = false;

    /**
     * Builds the Realm-backed cache helper once, so product lookups during navigation reuse one
     * Realm instance for the adapter's lifetime.
     */
    public CartListAdapter(Context ctx, ArrayList<CartItem> cartItems, CartListV2Binding cartListV2Binding, boolean isDispense) {
        this.ctx = ctx;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cartItems = cartItems;
        this.cartListV2Binding = cartListV2Binding;
        this.isDispenseApp = isDispense;
        businessInfo = BusinessHelper.getBusinessInfo(this.ctx);

        realm = RealmDbConfiguration.getRealm(ctx);
        businessCacheHelper = new BusinessCacheHelper(realm);
    }

    /**
     * Replaces every entry whose product id matches cartItem.getProductId() with cartItem, or
     * drops those entries when the status is REMOVED. Replacements go to the end of the list, one
     * copy per match: [A1, B, A2] with a new A gives [B, A, A]. It does not notify the list view;
     * call updateCartItems afterwards to redraw.
     */
    public void updateCart(CartItem cartItem, CartReOrderStatus cartReOrderStatus) {
        Iterator<CartItem> iterator = this.cartItems.iterator();
        List<CartItem> markDelete = new ArrayList();
        List<CartItem> newCartItems = new ArrayList();

        // Matches are gathered into markDelete and removed after the loop, so the list is never
        // changed while the iterator walks it.
        while (iterator.hasNext()) {
            CartItem item = iterator.next();
            if (cartItem.getProductId().equals(item.getProductId())) {
                // Comparing enum names here is equivalent to comparing the enum constants
                // directly.
                if (cartReOrderStatus.name().equals(CartReOrderStatus.REMOVED.name())) {
                    markDelete.add(item);
                } else {
                    markDelete.add(item);
                    newCartItems.add(cartItem);

                }
            }
        }
        this.cartItems.removeAll(markDelete);
        this.cartItems.addAll(newCartItems);
    }

    @Override
    public int getCount() {
        return cartItems.size();
    }

    @Override
    public CartItem getItem(int position) {
        return cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across removals that shift rows.
        return position;
    }

    /**
     * Rows are recycled through convertView, so every visibility and listener is set on each call.
     * Listeners are attached anew so that they capture this position's item rather than one left
     * from an earlier binding.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // using custom element
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.cart_item_v2, parent, false);
        }

        // Declared final because the click listeners below capture it.
        final CartItem cartItem = getItem(position);

        CardView cardItemWrapper = (CardView) view.findViewById(R.id.cartItemWrapper);
        TextView cartProductName = (TextView) view.findViewById(R.id.cartProductName);
        TextView cartProductVariantName = (TextView) view.findViewById(R.id.cartProductVariantName);
        TextView addOnDetails = (TextView) view.findViewById(R.id.cartProductAddOnDetails);
        TextView cartProductSubTotal = (TextView) view.findViewById(R.id.cartProductSubTotal);
        TextView cartItemUnitPrice = (TextView) view.findViewById(R.id.cartItemUnitPrice);
        ImageView cartProductImage = (ImageView) view.findViewById(R.id.cartProductImage);
        LinearLayout cartItemRemove = (LinearLayout) view.findViewById(R.id.cartItemRemove);

        LinearLayout cartItemEdit = (LinearLayout) view.findViewById(R.id.cartItemEdit);
        LinearLayout cartItemCard = (LinearLayout) view.findViewById(R.id.cartItemCard);
        LinearLayout productImageWrapper = (LinearLayout) view.findViewById(R.id.cartProductImageWrapper);

        LinearLayout quantityControl = (LinearLayout) view.findViewById(R.id.quantityControllerWrapper);

        // card sections - click event
        cardItemWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToProductEditPage(cartItem, position);
            }
        });

        // card sections - click event
        cartItemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToProductEditPage(cartItem, position);
            }
        });

        // product image wrapper sections - click event
        productImageWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToProductEditPage(cartItem, position);
            }
        });

        // Depends only on the adapter-wide business info, so the result is the same for every row.
        handleGroupOrderMembers(view);

        // render data into view
        cartProductName.setText(cartItem.getProductName());

        // An empty summary means the item has no add-ons to show, so the detail line is hidden
        // instead of showing a blank line.
        String addOnText = addOnShortMessage(cartItem, view.getResources().getString(R.string.cart_screen_addon_details_text));
        if (addOnText.equalsIgnoreCase("")) {
            addOnDetails.setVisibility(View.GONE);
        } else {
            addOnDetails.setVisibility(View.VISIBLE);
            addOnDetails.setText(addOnText);
        }

        // A variant labelled "[base]" is not shown. Any other variant is shown as "(label -
        // type)".
        if (!cartItem.getVariant().getLabel().equals("[base]")) {
            cartProductVariantName.setText("(" + cartItem.getVariant().getLabel() + " - " + cartItem.getVariant().getTypeName() + ")");
            cartProductVariantName.setVisibility(View.VISIBLE);
        } else {
            cartProductVariantName.setVisibility(View.GONE);
        }

        // Unit price times quantity. For example, a variant at 3.5 with add-ons at 0.5 and 1.0
        // gives 5.0; at quantity 2 that is "10.0" before formatPrice and the currency are applied.
        String subTotal = String.valueOf(getItemUnitPrice(cartItem) * cartItem.getQuantity());
        subTotal = ContextHelper.formatPrice(subTotal);
        cartProductSubTotal.setText(ContextHelper.formatPriceWithCurrency(ctx, subTotal));

        //set-onClick for the View
        cartItemRemove.setOnClickListener(setRemoveItemDialogBox(view, cartItem));
        cartItemEdit.setOnClickListener(setEditItemDialogBox(view, cartItem));
        view.setOnClickListener(setEditItemDialogBox(view, cartItem));

        //set-image to the view
        if (cartItem.getImage() != null && !cartItem.getImage().isEmpty()) {
            Log.d("CategoryList", "Loading Image for URL [" + cartItem.getImage() + "]");
            ImageLoadHelper.loadGlideImageWithRoundedRadius(ctx, cartItem.getImage(), cartProductImage, 10);
        } else {
            Log.d("CategoryList", "Invalid Image for [" + cartItem.getProductId() + "]");
            ImageLoadHelper.loadGlideLocalImageRoundedRadius(ctx, R.drawable.default_image, cartProductImage, 10);
        }

        // Both branches are needed because a recycled view may arrive with either visibility.
        if (isDispenseApp) {
            quantityControl.setVisibility(View.GONE);
        } else {
            quantityControl.setVisibility(View.VISIBLE);
        }

        // if kiosk, need to assign quantity control function to the + - button
        setKioskMode(view , cartItem, position);

        return view;
    }

    /**
     * Opens the product detail screen pre-filled from this cart item. It does nothing in dispense
     * mode or for reward items with a non-blank reservation id. The product must be in the local
     * cache, valid and not orphaned; otherwise the not-found dialog is shown.
     */
    private void goToProductEditPage(CartItem cartItem, int cartItemIndex) {
        if(!isDispenseApp) {
            ProductCache product = businessCacheHelper.getProductDetails(cartItem.getProductId());
            boolean isOrphaned = businessCacheHelper.isProductOrphaned(cartItem.getProductId());

            // if reservation id, is for StampCard Reward
            if(cartItem.getReservationId() == null || cartItem.getReservationId().trim().equals("")) {
                if (product != null && product.isValid() && !isOrphaned) {
                    Intent intent = new Intent(ctx, ProductDetailActivityV2.class);

                    if (product == null) {
                        notifyDataSetChanged();
                    }

                    // The whole cart item travels as Gson JSON, and the index tells the detail
                    // screen which cart entry it is editing.
                    intent.putExtra("FROM_CART_INTENT", true);
                    intent.putExtra("CART_ITEM_DETAILS", gson.toJson(cartItem));

                    // index used to identify cart item
                    intent.putExtra("CART_ITEM_INDEX", cartItemIndex);

                    // crucial info to rebuild candidate cart item
                    intent.putExtra("PRODUCT_ID_INTENT", product.getProductId());
                    intent.putExtra("PRODUCT_NAME_INTENT", product.getName());
                    intent.putExtra("CATEGORY_BUSINESS_ID_INTENT", businessInfo.getBusinessId());
                    intent.putExtra("CATEGORY_NAME_INTENT", "My Cart"); // create a dummy category name

                    // price range taken from the first variant type
                    intent.putExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", product.getVariants().getTypes().get(0).getPrice().getAmount());
                    intent.putExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", product.getVariants().getTypes().get(0).getPrice().getAmount());

                    ctx.startActivity(intent);
                } else {
                    showProductNotFoundDialog();
                }
            }
        }
    }

    /**
     * Shows a modal notice, built from a custom layout, that the product can no longer be opened.
     * Its single button only dismisses it.
     */
    private void showProductNotFoundDialog() {
        final View productNotFoundView = LayoutInflater.from(ctx).inflate(R.layout.cart_item_out_of_stock_dialog, null);

        AlertDialog.Builder productNotFoundAlertDialog = new AlertDialog.Builder(ctx);
        productNotFoundAlertDialog.setView(productNotFoundView);

        final Dialog confirmDialog = productNotFoundAlertDialog.create();
        final BrandingHelper brandingHelper = BrandingHelper.getInstance();
        Button confirmDialogBtn = (Button) productNotFoundView.findViewById(R.id.confirmTemplateAcceptBtn);

        // The shared BrandingHelper's theme colour is switched to the error colour only while this
        // button is coloured. The next statement restores the business theme colour, so later
        // users of the singleton get the brand colour. Integer.toHexString renders the packed ARGB
        // int with the alpha digits first.
        brandingHelper.setThemeColor("#" + Integer.toHexString(ContextCompat.getColor(ctx, R.color.error_label)));
        brandingHelper.colorButton(confirmDialogBtn, false);

        brandingHelper.setThemeColor(BusinessHelper.getBusinessInfo(ctx).getBusinessBrandingDetails().getThemeColor());

        confirmDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        // Touches outside the dialog do not close it, so the button is the way to dismiss it.
        confirmDialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the custom layout's own shape and corners show
        // instead of the default dialog frame.
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmDialog.show();
    }

    /**
     * Applies only when the kiosk_view_enabled resource is true. It adds plus/minus buttons that
     * save each change at once, plus a large remove button. Reward items are changed to show a
     * reward label with no quantity, price or variant. Finally it clears the row-level listener,
     * so tapping the row opens no edit dialog.
     */
    private void setKioskMode(View view , final CartItem cartItem, final int itemPosition) {
        if(ctx.getResources().getBoolean(R.bool.kiosk_view_enabled)) {
            final TextView itemQuantity = (TextView) view.findViewById(R.id.countText);
            LinearLayout reduceQuantityByOne = (LinearLayout) view.findViewById(R.id.cartItemReduceByOne);
            LinearLayout increaseQuantityByOne = (LinearLayout) view.findViewById(R.id.cartItemIncreaseByOne);
            LinearLayout cartItemRemoveLarge = (LinearLayout) view.findViewById(R.id.cartItemRemoveLarge);
            LinearLayout cartRewardItemLabel = (LinearLayout) view.findViewById(R.id.rewardItemLabel);

            final TextView cartProductVariantName = (TextView) view.findViewById(R.id.cartProductVariantName);
            TextView totalPrice = (TextView) view.findViewById(R.id.cartProductSubTotal);

            // Attaches the ordinary remove confirmation first; for reward items the branch below
            // replaces that listener with the reservation cancel.
            setRemoveCartItem(cartItemRemoveLarge, view, cartItem);

            itemQuantity.setText(String.valueOf(cartItem.getQuantity()));
            reduceQuantityByOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentQuantity = Integer.parseInt(itemQuantity.getText().toString());
                    if(currentQuantity > 1) {
                        int newQuantity = (currentQuantity - 1);
                        if(newQuantity == 0) {
                            removeItem(cartItem.getProductId(), cartItem.getVariant().getTypeSku(), cartItem.getAddons(), cartItem.getProductName());
                        } else {
                            updateQuantityOfItem(itemPosition, newQuantity);
                        }
                    }
                }
            });

            increaseQuantityByOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No upper limit is applied: 4 becomes 5 and is saved straight through
                    // CartHelper by row index.
                    int currentQuantity = Integer.parseInt(itemQuantity.getText().toString());
                    int newQuantity = (currentQuantity + 1);
                    updateQuantityOfItem(itemPosition, newQuantity);
                }
            });

            // Reward items cannot change quantity. Their large remove button cancels the stamp
            // card reservation on the server instead of deleting locally.
            if(cartItem.getReservationId() != null && !cartItem.getReservationId().trim().equals("")) {
                // The formatted mobile number is read at bind time and captured by the listener,
                // so a number changed later is not picked up until the row is rebound.
                final String mobileNumber = ContextHelper.getFormattedMobileNumber(ctx);
                reduceQuantityByOne.setVisibility(View.GONE);
                increaseQuantityByOne.setVisibility(View.GONE);
                itemQuantity.setVisibility(View.GONE);
                cartItemRemoveLarge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setRemoveRewardCartItem(cartItem, mobileNumber);
                    }
                });
                cartProductVariantName.setVisibility(View.GONE);
                totalPrice.setVisibility(View.GONE);
                cartRewardItemLabel.setVisibility(View.VISIBLE);
            } else {
                reduceQuantityByOne.setVisibility(View.VISIBLE);
                increaseQuantityByOne.setVisibility(View.VISIBLE);
                itemQuantity.setVisibility(View.VISIBLE);
                setRemoveCartItem(cartItemRemoveLarge, view, cartItem);
                if (!cartItem.getVariant().getLabel().equals("[base]")) {
                    cartProductVariantName.setText("(" + cartItem.getVariant().getLabel() + " - " + cartItem.getVariant().getTypeName() + ")");
                    cartProductVariantName.setVisibility(View.VISIBLE);
                } else {
                    cartProductVariantName.setVisibility(View.GONE);
                }
                totalPrice.setVisibility(View.VISIBLE);
                cartRewardItemLabel.setVisibility(View.GONE);
            }
            // Clearing the row listener stops kiosk taps on empty row space from opening the edit
            // dialog; the card and image listeners still work.
            view.setOnClickListener(null);
        }
    }

    /**
     * Asks for confirmation with the reward-specific message. Only the Remove action starts the
     * cancellation request; Cancel leaves the cart unchanged.
     */
    private void setRemoveRewardCartItem(final CartItem cartItem, final String mobileNumber) {
        ContextHelper.showDialog(String.format(ctx.getString(R.string.product_screen_remove_reward_item_text), cartItem.getProductName()
        ), (Activity) ctx, ContextHelper.DIALOG_STATUS.QUESTION, "Remove", "Cancel", false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelReserveStampCard(mobileNumber , cartItem.getReservationId());
            }
        });
    }

    /**
     * Wires the given button to a confirmation dialog whose Remove action deletes this exact
     * entry, identified by product id, variant SKU and add-ons.
     */
    private void setRemoveCartItem(LinearLayout cartItemRemoveLarge, final View view, final CartItem cartItem) {
        cartItemRemoveLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextHelper.showDialog(String.format(ctx.getString(R.string.product_screen_remove_item_text), cartItem.getProductName()),
                        (Activity) ctx,
                        ContextHelper.DIALOG_STATUS.QUESTION,
                        "Remove",
                        "Cancel",
                        false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeItem(cartItem.getProductId(), cartItem.getVariant().getTypeSku(), cartItem.getAddons(), cartItem.getProductName());
                            }
                        });
            }
        });
    }

    /**
     * Builds a fresh edit dialog on each click. Plus and minus change only the dialog's own
     * quantity text and subtotal; nothing reaches the cart until the Edit Cart button is pressed.
     * The outer view parameter is shadowed by the click's view and not used inside.
     */
    private View.OnClickListener setEditItemDialogBox(final View view, final CartItem cartItem) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder editCartItemDialog = new AlertDialog.Builder(ctx);
                final View confirmDialog = lInflater.inflate(R.layout.edit_cart_item_dialog_box, null);
                editCartItemDialog.setView(confirmDialog);
                final AlertDialog editCartDialogBox = editCartItemDialog.create();

                final TextView currentQuantity = (TextView) confirmDialog.findViewById(R.id.editCartQuantity);
                final TextView subTotal = (TextView) confirmDialog.findViewById(R.id.editCartSubTotal);
                ImageView dialogBoxClose = (ImageView) confirmDialog.findViewById(R.id.dialogClose);
                ListView editCartAddOns = (ListView) confirmDialog.findViewById(R.id.editCartAddOns);
                TextView dialogTitle = (TextView) confirmDialog.findViewById(R.id.dialogTitle);
                TextView editCartUnitPrice = (TextView) confirmDialog.findViewById(R.id.editCartUnitPrice);
                LinearLayout editCartMinusQuantity = (LinearLayout) confirmDialog.findViewById(R.id.editCartMinusQuantity);
                LinearLayout editCartPlusQuantity = (LinearLayout) confirmDialog.findViewById(R.id.editCartPlusQuantity);
                Button editCartBtn = (Button) confirmDialog.findViewById(R.id.editCartBtn);

                // Replacing with data from Cart List
                dialogTitle.setText(cartItem.getProductName()); // set product name
                currentQuantity.setText(String.valueOf(cartItem.getQuantity())); // set quantity

                // set unit price
                String unitPrice = cartItem.getCurrency() +
                        ContextHelper.formatPrice(String.valueOf(getItemUnitPrice(cartItem)));
                editCartUnitPrice.setText(unitPrice);

                // set sub-total
                String itemSubTotal = cartItem.getCurrency() +
                        ContextHelper.formatPrice(String.valueOf(getItemUnitPrice(cartItem) * cartItem.getQuantity()));
                subTotal.setText(itemSubTotal);

                // close Dialog event
                dialogBoxClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editCartDialogBox.dismiss();
                    }
                });

                // Display list of add-on if any
                EditCartAddOnListAdpter editCartAddOnListAdapter = new EditCartAddOnListAdpter(ctx, getEditCartAddOnList(cartItem));
                editCartAddOns.setAdapter(editCartAddOnListAdapter);

                // Decrease the quantity and re-compute the sub-total
                editCartMinusQuantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int currentQuantityValue = Integer.parseInt(currentQuantity.getText().toString());

                        // Minus stops at 0 rather than 1. For example, 1 goes to 0 with a subtotal
                        // of 0, and saving at 0 removes the item.
                        if (currentQuantityValue > 0) {
                            // The subtotal is computed for the new quantity before the counter is
                            // decremented: with a unit price of 5.0, going from 3 to 2 shows 10.0.
                            String subTotalValue = String.valueOf(getItemUnitPrice(cartItem) * (currentQuantityValue - 1));
                            subTotalValue = ContextHelper.formatPrice(subTotalValue);

                            currentQuantityValue -= 1;

                            currentQuantity.setText(String.valueOf(currentQuantityValue));
                            subTotal.setText(ContextHelper.formatPriceWithCurrency(ctx, subTotalValue));
                        }
                    }
                });

                // Increase the quantity and re-compute the sub-total
                editCartPlusQuantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int currentQuantityValue = Integer.parseInt(currentQuantity.getText().toString());
                        // Same order as minus: price for quantity + 1 first, then the counter. For
                        // example, 2 at 5.0 becomes 3 showing 15.0.
                        String subTotalValue = String.valueOf(getItemUnitPrice(cartItem) * (currentQuantityValue + 1));
                        subTotalValue = ContextHelper.formatPrice(subTotalValue);

                        currentQuantityValue += 1;

                        currentQuantity.setText(String.valueOf(currentQuantityValue));
                        subTotal.setText(ContextHelper.formatPriceWithCurrency(ctx, subTotalValue));
                    }
                });

                // Save updates on click of Edit Cart button; a quantity of 0 removes the item from the cart
                editCartBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Commits the dialog's quantity. Zero deletes the entry and anything else
                        // overwrites its quantity. The dialog closes in either case.
                        int currentQuantityValue = Integer.parseInt(currentQuantity.getText().toString());
                        if (currentQuantityValue == 0) {
                            removeItem(cartItem.getProductId(), cartItem.getVariant().getTypeSku(), cartItem.getAddons(), cartItem.getProductName());
                        } else {
                            updateItem(cartItem.getProductId(), cartItem.getVariant().getTypeSku(), cartItem.getAddons(), currentQuantityValue);
                        }
                        editCartDialogBox.dismiss();
                    }
                });

                editCartDialogBox.show();
            }
        };
    }

    /**
     * Builds a fresh confirmation dialog on each click. The remove button deletes the entry by
     * product id, variant SKU and add-ons; the close icon only dismisses.
     */
    private View.OnClickListener setRemoveItemDialogBox(final View view, final CartItem cartItem) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder removeItemFromCartDialog = new AlertDialog.Builder(ctx);
                final View confirmDialog = lInflater.inflate(R.layout.remove_from_cart_dialog_box, null);
                removeItemFromCartDialog.setView(confirmDialog);

                final AlertDialog removeItemDialogBox = removeItemFromCartDialog.create();

                ImageView removeItemDialogClose = (ImageView) confirmDialog.findViewById(R.id.removeItemDialogClose);
                TextView dialogTitle = (TextView) confirmDialog.findViewById(R.id.dialogTitle);
                TextView removeItemMessage = (TextView) confirmDialog.findViewById(R.id.removeItemMessage);
                Button removeItemButton = (Button) confirmDialog.findViewById(R.id.removeItemButton);

                dialogTitle.setText(cartItem.getProductName());
                // The layout's own message text is used as the format string with the product name
                // filled in. Because each click inflates a new view, the template is never
                // formatted twice.
                removeItemMessage.setText(String.format(removeItemMessage.getText().toString(), cartItem.getProductName()));

                // click handler of close dialog box
                removeItemDialogClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeItemDialogBox.dismiss();
                    }
                });

                // Calling business logic to refresh CartItems and updating re-populating in DB
                removeItemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeItem(cartItem.getProductId(), cartItem.getVariant().getTypeSku(), cartItem.getAddons(), cartItem.getProductName());
                        removeItemDialogBox.dismiss();
                    }
                });

                removeItemDialogBox.show();

            }
        };
    }

    /**
     * Cancels a stamp card reward reservation for this mobile number, authenticated with the
     * user's bearer token and scoped to the cart's business id. A progress dialog stays up until
     * either callback runs. Only HTTP 204 counts as success: the reservation id is cleared
     * locally, the reward item is dropped through CartHelper, and the cart is re-rendered. Any
     * other status, including 200, shows the failure toast and leaves the cart as it was.
     */
    private void cancelReserveStampCard(String mobileNumber, final String reservationID){
        final Dialog loadingDiaglog = ContextHelper.showProgressDialog("Processing...", (Activity)ctx);
        BusinessInfoResponse businessInfoResponse = BusinessHelper.getCartBusinessStoreComplete(ctx);
        CancelReserveRequest cancelReserveRequest = new CancelReserveRequest();
        cancelReserveRequest.setMsisdn(mobileNumber);
        cancelReserveRequest.setReserveId(reservationID);
        String businessID = businessInfoResponse.getBusinessId();
        String accessToken = "Bearer " + ContextHelper.getUserToken(ctx);
        NetworkService networkService = RetrofitClient.getRetrofit(Property.STAMP_CARD_API_URL)
                .create(NetworkService.class);
        networkService.cancelReserveStampCard(cancelReserveRequest, accessToken, businessID).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                loadingDiaglog.dismiss();
                if(response.code() == HttpURLConnection.HTTP_NO_CONTENT){
                    ContextHelper.removeStampCardReservationId(ctx, reservationID);
                    ContextHelper.removeStampCardReservationId(ctx, reservationID);
                    // CartHelper returns the cart without the reward item, and that list replaces
                    // the adapter's contents in place.
                    ArrayList<CartItem> newCartItem = CartHelper.removeRewardItem(ctx, reservationID);
                    cartItems.clear();
                    cartItems.addAll(newCartItem);
                    CartHelper.renderCartView(ctx, cartListV2Binding, newCartItem);
                    ContextHelper.displayCustomToast(ctx.getString(R.string.cancel_redeem_rewards_success), (Activity) ctx, CustomToastType.SUCCESS);
                }
                else{
                    ContextHelper.displayCustomToast(ctx.getString(R.string.cancel_redeem_rewards_failed), (Activity) ctx, CustomToastType.DEFAULT);
                }
                // Called after both success and failure so the list redraws whatever state the
                // cart is now in.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                loadingDiaglog.dismiss();
                Log.d(TAG, "Failed to Cancel Reserve Stamp Card:" + t.getMessage());
                ContextHelper.displayCustomToast(ctx.getString(R.string.cancel_redeem_rewards_failed), (Activity) ctx, CustomToastType.DEFAULT);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Deletes one cart entry, matched by product id, variant SKU and add-on list, so the same
     * product with different add-ons is a separate entry. productName is used only in the success
     * toast. The adapter list is refilled from CartHelper's result, not edited directly.
     */
    private void removeItem(String product_id, String variant_type_sku, List<CartItemAddon> itemAddonArrayList, String productName) {

        ArrayList<CartItem> updatedCartItem = CartHelper.removeItem(ctx, product_id, variant_type_sku, itemAddonArrayList);
        cartItems.clear();
        cartItems.addAll(updatedCartItem);
        CartHelper.renderCartView(ctx, cartListV2Binding, updatedCartItem);
        ContextHelper.displayCustomToast(String.format(ctx.getString(R.string.cart_list_page_remove_item_toast_text), productName),
                (Activity) ctx, CustomToastType.SUCCESS);
        notifyDataSetChanged();
    }

    /**
     * Unlike removeItem and updateItem, this identifies the entry by its row index in cartItems
     * rather than by its fields, then refreshes from CartHelper's returned list.
     */
    private void updateQuantityOfItem(int itemPosition, int newQuantity) {
        ArrayList<CartItem> updatedCartItem = CartHelper.updateQuantityOfItem(ctx, itemPosition, newQuantity);
        cartItems.clear();
        cartItems.addAll(updatedCartItem);
        CartHelper.renderCartView(ctx, cartListV2Binding, updatedCartItem);
        notifyDataSetChanged();
    }

    /**
     * Sets an entry's quantity to the given value, matched by the same product id, SKU and add-ons
     * key as removeItem, then re-renders both the screen and this list.
     */
    private void updateItem(String product_id, String variant_type_sku, List<CartItemAddon> itemAddonArrayList, int currentQuantityValue) {

        // updating Cart Items List
        ArrayList<CartItem> updatedCartItem = CartHelper.updateItem(ctx, product_id, variant_type_sku, itemAddonArrayList, currentQuantityValue);
        cartItems.clear();
        cartItems.addAll(updatedCartItem);
        CartHelper.renderCartView(ctx, cartListV2Binding, updatedCartItem);
        notifyDataSetChanged();

    }

    /**
     * Variant price plus the price of each add-on. For example, a 4.0 variant with add-ons at 0.5
     * and 0.75 gives 5.25. The add-on list must not be null, since the loop walks it directly.
     */
    private double getItemUnitPrice(CartItem cartItem) {
        double basePrice =  cartItem.getVariant().getPrice();
        List<CartItemAddon> addons = cartItem.getAddons();

        for(CartItemAddon addon : addons) {
            basePrice += addon.getPrice();
        }

        return basePrice;
    }

    /**
     * Groups add-ons by label into lines of "Label - Name[ - SubType], Name...". Names of "None"
     * add nothing, and a sub type of "[x1]" is left out. For example, Size/Large/[x1],
     * Extra/Cheese/x2 and Extra/Bacon/[x1] give "Size - Large\n" and "Extra - Cheese - x2,
     * Bacon\n". HashMap iteration means the line order is not fixed. With no add-ons the result is
     * "", which getView uses to hide the line.
     */
    private String addOnShortMessage(CartItem cartItem, String detail_text) {
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, String> keyValueMap = new HashMap<String, String>();

        for (CartItemAddon addon : cartItem.getAddons()) {
            if (!keyValueMap.containsKey(addon.getLabel())) {
                String value = "";

                if (!addon.getName().equals("None")) { // an add-on named None is not shown

                    value += addon.getName();
                    if (!addon.getSubTypeName().equals("[x1]")) {
                        value += " - " +addon.getSubTypeName();
                    }
                }
                keyValueMap.put(addon.getLabel(), value);
            } else {
                String value = keyValueMap.get(addon.getLabel());

                if (!addon.getName().equals("None")) {
                    value = value + ", " + addon.getName();
                    if (!addon.getSubTypeName().equals("[x1]")) {
                        value += " - " +addon.getSubTypeName();
                    }
                }

                keyValueMap.put(addon.getLabel(), value);
            }
        }

        // Every line, including the last, ends with a newline.
        Iterator iterator = keyValueMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();

            stringBuilder.append(entry.getKey());
            stringBuilder.append(" - ");
            stringBuilder.append(entry.getValue());
            stringBuilder.append("\n");
            iterator.remove();
        }

        return stringBuilder.toString();
    }

    /**
     * Builds the rows for the edit dialog's price breakdown. A base row (product name, or "label -
     * type" for a non-base variant) with the variant price comes first, but only when add-ons
     * exist. Each add-on not named "None" follows, written as "Label - Name", or "Label - Name
     * (SubType)" when its sub type is not "[x1]".
     */
    private List<EditCartAddOnItem> getEditCartAddOnList(CartItem cartItem) {
        List<EditCartAddOnItem> editCartAddList = new ArrayList<>();

        if (!cartItem.getAddons().isEmpty()) {
            EditCartAddOnItem baseValueItem = new EditCartAddOnItem();

            if (cartItem.getVariant().getLabel().equals("[base]")) {
                baseValueItem.setName(cartItem.getProductName());
            } else {
                baseValueItem.setName(cartItem.getVariant().getLabel() + " - " + cartItem.getVariant().getTypeName());
            }

            baseValueItem.setPrice(cartItem.getVariant().getPrice());
            baseValueItem.setCurrency(cartItem.getCurrency());
            editCartAddList.add(baseValueItem);
        }

        for (CartItemAddon addon : cartItem.getAddons()) {

            if (!addon.getName().equals("None")) {
                EditCartAddOnItem editCartAddOnItem = new EditCartAddOnItem();

                if (addon.getSubTypeName().equals("[x1]")) {
                    editCartAddOnItem.setName(addon.getLabel() + " - " + addon.getName());
                } else {
                    editCartAddOnItem.setName(String.format("%s - %s (%s)",
                            addon.getLabel(),
                            addon.getName(),
                            addon.getSubTypeName()));
                }

                editCartAddOnItem.setPrice(addon.getPrice());
                editCartAddOnItem.setCurrency(cartItem.getCurrency());
                editCartAddList.add(editCartAddOnItem);
            }
        }

        return editCartAddList;
    }

    /**
     * Hides the group-order area when group ordering is off. When it is on, nothing is set,
     * because the flag is fixed for the adapter's lifetime and no recycled row can have hidden the
     * area.
     */
    private void handleGroupOrderMembers(View view) {
        if (!businessInfo.isGroupOrderingEnabled()) {
            LinearLayout listArea = (LinearLayout) view.findViewById(R.id.groupOrderOwnerListArea);
            listArea.setVisibility(View.GONE);
        }

    }

    /**
     * Lets callers redraw the list after changing it through updateCart, which does not notify by
     * itself.
     */
    public void updateCartItems() {
        notifyDataSetChanged();
    }

}
