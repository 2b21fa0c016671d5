/*
 * Base class for checkout dialogs that are linked one after another: each dialog may be given a
 * successor, and sendToSuccessor passes a cart quote on to the next dialog's handleEvent. If the
 * successor is a CartQuoteCheckCommonDialogFragment and the quote is for delivery, the quote is
 * re-priced first. A CheckoutRequest is built from the local cart and stored preferences and sent
 * through CheckBillAsyncTask. The returned quote, with the original delivery area copied in, is
 * what the successor receives. The two request-building methods fill the same fields from the
 * cart, the quote and the stored session, and one of them also sets a tip.
 */
package io.jalrivik.basic.fragment.checkout.handler;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import io.jalrivik.basic.async.task.CheckBillAsyncTask;
import io.jalrivik.basic.fragment.checkout_v2.CartQuoteCheckCommonDialogFragment;
import io.jalrivik.basic.rest.domain.AppClient;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.PurchaseCollectionInfo;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.request.DeliveryInfoRequest;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;

import java.util.ArrayList;
import java.util.List;

/**
 * Each subclass is one link in the chain and receives the quote in handleEvent when the previous
 * link calls sendToSuccessor.
 */
public abstract class CheckoutFlowChainDialog extends DialogFragment {
    /**
     * The next link in the chain; when it is null the chain ends and sendToSuccessor only logs.
     */
    private CheckoutFlowChainDialog mSuccessor;
    private static String TAG = "CheckoutFlowChainDialog";
    /**
     * Progress dialog created on the first re-pricing and shown again on later ones; it is
     * dismissed when the bill check returns, on success or error.
     */
    private Dialog initCheckoutDialog;

    /**
     * Linking a successor also makes this dialog non-cancelable, so the user cannot dismiss this
     * step by pressing back or touching outside it.
     */
    public void setSuccessor(CheckoutFlowChainDialog successor) {
        this.setCancelable(false);
        this.mSuccessor = successor;
    }

    protected void sendToSuccessor(CartQuoteResponse response, FragmentActivity activity, Context context){
        if (null != mSuccessor) {
            // Only a delivery quote bound for the quote-check dialog is re-priced first; every
            // other successor gets the response unchanged. The collection method string is
            // compared with the enum constant name, e.g. "DELIVER".
            if (mSuccessor instanceof CartQuoteCheckCommonDialogFragment && response.getCollectionMethod().equals(CollectionMethod.DELIVER.name())) {
                if(initCheckoutDialog == null){
                    initCheckoutDialog = ContextHelper.showProgressDialog("Updating Your Bill", activity);
                } else {
                    initCheckoutDialog.show();
                }
                CheckoutRequest checkoutRequest = new CheckoutRequest();
                // The payment method comes from the incoming quote, so the re-priced bill keeps
                // the same method.
                updateCheckoutRequest(checkoutRequest, response, response.getPaymentMethod(), context);
                // The business id comes from the stored cart store and the token from the
                // logged-in user; the lambda is the callback that receives the task's result.
                CheckBillAsyncTask checkBillAsyncTask = new CheckBillAsyncTask(activity, BusinessHelper.getCartBusinessStoreComplete(context).getBusinessId(),
                        ContextHelper.getUserToken(activity), checkoutRequest, result -> {
                    initCheckoutDialog.dismiss();
                    if(result instanceof CartQuoteResponse){

                        CartQuoteResponse cartQuoteResponse = (CartQuoteResponse) result;
                        DeliveryInfoRequest deliveryInfoRequest = cartQuoteResponse.getDeliveryInfo();
                        // The fresh quote keeps its own delivery info but takes the delivery area
                        // from the earlier quote before it is forwarded.
                        deliveryInfoRequest.setDeliveryArea(response.getDeliveryInfo().getDeliveryArea());
                        cartQuoteResponse.setDeliveryInfo(deliveryInfoRequest);
                        Log.d(TAG, cartQuoteResponse.toString());
                        mSuccessor.handleEvent(cartQuoteResponse, activity, context);
                    } else {
                        // Any result other than a CartQuoteResponse shows a toast and stops the
                        // chain here, so the successor is never called.
                        ContextHelper.displayToast("Sorry!, error occurred when fetching data,\n Please try again", activity);
                    }
                });
                checkBillAsyncTask.execute("");
            } else {
                mSuccessor.handleEvent(response, activity, context);
            }
        } else {
            Log.d(TAG, "null == mSuccessor");
        }
    }

    /**
     * Fills the request the same way as updateCheckoutRequest and also sets selectedTip as the tip
     * amount, unless the tip is exactly zero, in which case the tip field keeps whatever value it
     * already had.
     */
    protected void updateCheckoutRequestWithTipAmount(CheckoutRequest checkoutRequest, CartQuoteResponse cartQuoteResponse,
                                           String paymentMethodName, Context context, float selectedTip) {
        String versionName = "";
        try {
            // The app's version name goes into the client info; if the package lookup fails it
            // stays an empty string.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        List<CartItem> cartItems = CartHelper.getItems(context);
        List<CheckoutItem> checkoutItemList = new ArrayList<>();
        // Each cart line becomes one CheckoutItem carrying the product, quantity, line item id,
        // variant SKU and add-on SKUs.
        for(CartItem cartItem: cartItems){
            CheckoutItem checkoutItem = new CheckoutItem();
            checkoutItem.setProductId(cartItem.getProductId());
            checkoutItem.setQuantity(cartItem.getQuantity());
            checkoutItem.setLineItemId(cartItem.getLineItemId());
            checkoutItem.setVariantId(cartItem.getVariant().getTypeSku());
            List<CartItemAddon> cartItemAddonList = cartItem.getAddons();
            List<String> addOnList = new ArrayList<>();
            for(CartItemAddon cartItemAddon: cartItemAddonList){
                // Add-ons named "None" are skipped, so a line whose only add-on is "None" sends an
                // empty add-on list.
                if(!cartItemAddon.getName().equals("None")) {
                    addOnList.add(cartItemAddon.getAddonSku());
                }
            }
            checkoutItem.setAddOnSubTypeIds(addOnList);
            // Lines that already carry a reservation id are left out of the purchases. E.g. a cart
            // of three lines, one of them reserved, yields two purchases.
            if(cartItem.getReservationId() == null || cartItem.getReservationId().isEmpty()) {
                checkoutItemList.add(checkoutItem);
            }
        }

        if(selectedTip != 0.0){
            checkoutRequest.setTipAmount(selectedTip);
        }
        // The current time in milliseconds, as text, serves as the external transaction id, so
        // each call gets a fresh id.
        checkoutRequest.setExternalTransactionId(String.valueOf(System.currentTimeMillis()));
        checkoutRequest.setPurchases(checkoutItemList);
        checkoutRequest.setCollectionMethod(cartQuoteResponse.getCollectionMethod());
        checkoutRequest.setPaymentMethod(paymentMethodName);
        String customerInstructions = ContextHelper.getCustomerInstructions(context);
        String typeInfo = ContextHelper.getOrderType(context);
        String additionalComments = getAdditionalComments(customerInstructions, typeInfo);
        String promoCodeReservationId = CartHelper.getPromoCodeReservationId(context);
        ArrayList<String> stampCardReservationIds = ContextHelper.getStampCardReservationIdAsString(context);
        // The stamp card and promo reservation ids are set only when present and non-empty;
        // otherwise the request keeps its existing values.
        if(stampCardReservationIds != null && !stampCardReservationIds.isEmpty()){
            checkoutRequest.setStampCardReservationIds(stampCardReservationIds);
        }
        if(promoCodeReservationId != null && !promoCodeReservationId.isEmpty()){
            checkoutRequest.setPromoReservationId(promoCodeReservationId);
        }
        checkoutRequest.setAdditionalComments(additionalComments);
        // Client description in the form "Android os - <release> running on <model>", together
        // with the app's version name.
        checkoutRequest.setClient(new AppClient(String.format("Android os - %s running on %s", Build.VERSION.RELEASE,
                Build.MODEL), versionName));
        // Delivery info is copied only for delivery quotes.
        if (cartQuoteResponse.getCollectionMethod().equals(CheckoutRequest.CollectionMethod.DELIVER.name())) {
            checkoutRequest.setDeliveryInfo(cartQuoteResponse.getDeliveryInfo());
        }
        PurchaseCollectionInfo purchaseCollectionInfo;
        // The quote's own collection info object is reused when present, and its collector name is
        // overwritten; otherwise a new one is created.
        if(cartQuoteResponse.getCollectionInfo() != null){
            purchaseCollectionInfo = cartQuoteResponse.getCollectionInfo();
        } else {
            purchaseCollectionInfo = new PurchaseCollectionInfo();
        }
        SessionAccount sessionAccount = ContextHelper.getUserAccountDetails(context);
        // The collector name is the stored account's first name, or empty when no account is
        // stored.
        purchaseCollectionInfo.setCollectorName(null!=sessionAccount?sessionAccount.getFirstName():"");
        checkoutRequest.setCollectionInfo(purchaseCollectionInfo);
        checkoutRequest.setAdditionalInfo(cartQuoteResponse.getAdditionalInfo());
        checkoutRequest.setDynamicFields(cartQuoteResponse.getDynamicFieldsInRequestFormat());
    }

    /**
     * Mutates checkoutRequest in place from the current cart, stored instructions, order type,
     * reservations and user account, plus the quote's collection method, delivery, collection,
     * additional info and dynamic fields. No tip is set; sendToSuccessor uses this for re-pricing.
     */
    protected void updateCheckoutRequest(CheckoutRequest checkoutRequest, CartQuoteResponse cartQuoteResponse,
                                         String paymentMethodName, Context context){
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        List<CartItem> cartItems = CartHelper.getItems(context);
        List<CheckoutItem> checkoutItemList = new ArrayList<>();
        // Same mapping as the tip variant: one CheckoutItem per unreserved cart line, with "None"
        // add-ons dropped.
        for(CartItem cartItem: cartItems){
            CheckoutItem checkoutItem = new CheckoutItem();
            checkoutItem.setProductId(cartItem.getProductId());
            checkoutItem.setQuantity(cartItem.getQuantity());
            checkoutItem.setLineItemId(cartItem.getLineItemId());
            checkoutItem.setVariantId(cartItem.getVariant().getTypeSku());
            List<CartItemAddon> cartItemAddonList = cartItem.getAddons();
            List<String> addOnList = new ArrayList<>();
            for(CartItemAddon cartItemAddon: cartItemAddonList){
                if(!cartItemAddon.getName().equals("None")) {
                    addOnList.add(cartItemAddon.getAddonSku());
                }
            }
            checkoutItem.setAddOnSubTypeIds(addOnList);
            if(cartItem.getReservationId() == null || cartItem.getReservationId().isEmpty()) {
                checkoutItemList.add(checkoutItem);
            }
        }

        // The transaction id is regenerated from the clock on every call, so a re-priced request
        // never reuses an earlier id.
        checkoutRequest.setExternalTransactionId(String.valueOf(System.currentTimeMillis()));
        checkoutRequest.setPurchases(checkoutItemList);
        checkoutRequest.setCollectionMethod(cartQuoteResponse.getCollectionMethod());
        checkoutRequest.setPaymentMethod(paymentMethodName);
        String customerInstructions = ContextHelper.getCustomerInstructions(context);
        String typeInfo = ContextHelper.getOrderType(context);
        // Instructions and order type are merged into one comment text by getAdditionalComments.
        String additionalComments = getAdditionalComments(customerInstructions, typeInfo);
        String promoCodeReservationId = CartHelper.getPromoCodeReservationId(context);
        ArrayList<String> stampCardReservationIds = ContextHelper.getStampCardReservationIdAsString(context);
        if(stampCardReservationIds != null && !stampCardReservationIds.isEmpty()){
            checkoutRequest.setStampCardReservationIds(stampCardReservationIds);
        }
        if(promoCodeReservationId != null && !promoCodeReservationId.isEmpty()){
            checkoutRequest.setPromoReservationId(promoCodeReservationId);
        }
        checkoutRequest.setAdditionalComments(additionalComments);
        checkoutRequest.setClient(new AppClient(String.format("Android os - %s running on %s", Build.VERSION.RELEASE,
                Build.MODEL), versionName));
        // Here the check uses CheckoutRequest.CollectionMethod.DELIVER, while sendToSuccessor uses
        // the domain CollectionMethod enum; both checks compare by constant name.
        if (cartQuoteResponse.getCollectionMethod().equals(CheckoutRequest.CollectionMethod.DELIVER.name())) {
            checkoutRequest.setDeliveryInfo(cartQuoteResponse.getDeliveryInfo());
        }
        PurchaseCollectionInfo purchaseCollectionInfo;
        if(cartQuoteResponse.getCollectionInfo() != null){
            purchaseCollectionInfo = cartQuoteResponse.getCollectionInfo();
        } else {
            purchaseCollectionInfo = new PurchaseCollectionInfo();
        }
        SessionAccount sessionAccount = ContextHelper.getUserAccountDetails(context);
        purchaseCollectionInfo.setCollectorName(null!=sessionAccount?sessionAccount.getFirstName():"");
        checkoutRequest.setCollectionInfo(purchaseCollectionInfo);
        checkoutRequest.setAdditionalInfo(cartQuoteResponse.getAdditionalInfo());
        checkoutRequest.setDynamicFields(cartQuoteResponse.getDynamicFieldsInRequestFormat());
    }

    /**
     * Joins instructions and order type. Both empty gives ""; instructions only returns them
     * unchanged; type "Pickup" only gives "\n Order Type: Pickup"; both gives "No onions\nOrder
     * Type: Pickup". Neither argument may be null, since isEmpty is called on each.
     */
    private String getAdditionalComments(String customerInstructions, String typeInfo) {
        String additionalComments;
        if (typeInfo.isEmpty()) {
            if (customerInstructions.isEmpty()) {
                additionalComments = "";
            } else {
                additionalComments = customerInstructions;
            }
        } else if (customerInstructions.isEmpty()) {
            additionalComments = "\n Order Type: " + typeInfo;
        } else {
            additionalComments = customerInstructions + "\nOrder Type: " + typeInfo;
        }
        return additionalComments;
    }

    /**
     * Called by the previous link with the quote, which may have been re-priced; a subclass does
     * its step and may call sendToSuccessor to continue the chain.
     */
    public abstract void handleEvent(CartQuoteResponse cartQuoteResponse, FragmentActivity activity, Context context);

}
