/*
 * Shows a dialog where the user enters a promo code against a cart quote handed in through the
 * fragment arguments. Pressing apply or the keyboard's Done key builds a reserve request and runs
 * it asynchronously. The request carries the upper-cased code, the quote's tax-exclusive subtotal
 * and one line item per purchase entry. On a successful reservation the dialog rebuilds a checkout
 * request from the locally stored cart and the quote's collection, delivery, additional and
 * dynamic fields, starts a rollback of any earlier stored reservation, and checks the bill again.
 * When that check returns a new quote, the dialog stores the new reservation id, refreshes the
 * host activity's totals and line item ids, and reports to the host through the listener cast in
 * onAttach. The dialog then dismisses itself whether the check succeeded or not.
 */
package io.jalrivik.basic.fragment.checkout_v2;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.productDetail.AddToCartFunction;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.async.task.CheckBillAsyncTask;
import io.jalrivik.basic.async.task.promo.PromoCodeReserveAsyncTask;
import io.jalrivik.basic.async.task.promo.PromoCodeRollBackAsyncTask;
import io.jalrivik.basic.databinding.V2CartQuotePromoDialogBinding;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.PromoCodeReserveLineItem;
import io.jalrivik.basic.rest.domain.PurchaseCollectionInfo;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.request.PromoCodeReserveRequest;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.PromoCodeReserveResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate reads the quote back from the arguments bundle, so instances are built through
 * newInstance rather than the bare constructor.
 */
public class CartQuotePromoCodeDialog extends DialogFragment {
    private static String TAG = CartQuoteCheckDialogFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the quote and onCreate reads it back.
     */
    protected static final String CART_CHECK_RESPONSE = "CART_CHECK_RESPONSE";
    private Context context;
    /**
     * The host activity, cast in onAttach; it receives the reservation transaction id and the
     * refreshed quote after a successful bill check.
     */
    private AddToCartFunction.PromoCodeApplyListener promoCodeApplyCallBack;
    V2CartQuotePromoDialogBinding v2CartQuotePromoDialogBinding;
    /**
     * Set from the arguments in onCreate, then replaced by the quote returned from the bill check,
     * so later reads see the discounted quote.
     */
    private CartQuoteResponse cartQuoteResponse;

    BrandingHelper brandingHelper = BrandingHelper.getInstance();

    /**
     * The quote goes into the arguments as a Serializable, which the framework keeps when it
     * recreates the fragment.
     */
    public static CartQuotePromoCodeDialog newInstance(CartQuoteResponse cartQuoteResponse) {
        CartQuotePromoCodeDialog dialog = new CartQuotePromoCodeDialog();

        Bundle args = new Bundle();
        args.putSerializable(CART_CHECK_RESPONSE, cartQuoteResponse);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // The dialog and its window exist by this point, so the animation style can be set on the
        // window attributes.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // Failing here with a named message surfaces a host that lacks the listener at attach
            // time, not later when a promo succeeds.
            promoCodeApplyCallBack = (AddToCartFunction.PromoCodeApplyListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement PromoCodeApplyListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartQuoteResponse = (CartQuoteResponse) getArguments().getSerializable(CART_CHECK_RESPONSE);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // rather than onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        v2CartQuotePromoDialogBinding = DataBindingUtil.inflate(inflater,
                R.layout.v2_cart_quote_promo_dialog, container, false);

        brandingHelper.colorButton(v2CartQuotePromoDialogBinding.applyPromoButton, false);
        brandingHelper.colorImageView(v2CartQuotePromoDialogBinding.confirmTemplateHeaderBackground);
        brandingHelper.colorProgressCircle(v2CartQuotePromoDialogBinding.promoProgress);

        // A single-line field with the Done IME action makes the keyboard offer Done, which the
        // editor listener set in handlePromoReserve reacts to.
        v2CartQuotePromoDialogBinding.promoCode.setSingleLine();
        v2CartQuotePromoDialogBinding.promoCode.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Listeners are wired only after the binding is inflated, since they read the promo field
        // through it.
        handlePromoReserve();
        // Taps outside the dialog do not close it; the cancel button calls dismiss.
        getDialog().setCanceledOnTouchOutside(false);
        // Panning keeps the focused promo field visible when the soft keyboard opens.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));
        return v2CartQuotePromoDialogBinding.getRoot();

    }

    /**
     * Sets up the Done key, cancel and apply handlers; the two submit paths build the same reserve
     * request from the field text and the current quote.
     */
    private void handlePromoReserve() {
        v2CartQuotePromoDialogBinding.promoCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other IME actions fall through to return false, leaving them to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String promoReservationId = v2CartQuotePromoDialogBinding.promoCode.getText().toString();
                    // An empty field with Done only hides the keyboard, with no toast, unlike the
                    // apply button.
                    if (!promoReservationId.isEmpty()) {
                        v2CartQuotePromoDialogBinding.progressArea.setVisibility(View.VISIBLE);

                        // The Done key sends what the apply button sends: the code upper-cased,
                        // along with the quote's tax-exclusive subtotal.
                        double taxExclusivePrice =
                                cartQuoteResponse.getTaxExclusiveSubTotalAmount();

                        PromoCodeReserveRequest promoCodeReserveRequest = new PromoCodeReserveRequest(taxExclusivePrice, promoReservationId.toUpperCase(), getLineItems(cartQuoteResponse));
                        sendPromoReserveRequest(promoCodeReserveRequest, v2CartQuotePromoDialogBinding.progressArea);
                        // Returning true marks the Done action as handled by this listener.
                        return true;
                    } else {
                        hideKeyboard(getActivity());
                    }
                }
                return false;
            }
        });

        v2CartQuotePromoDialogBinding.cancelDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        v2CartQuotePromoDialogBinding.applyPromoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String promoReservationId = v2CartQuotePromoDialogBinding.promoCode.getText().toString();
                // An empty code shows a toast and leaves the apply button visible, so nothing is
                // sent.
                if (promoReservationId == null || promoReservationId.isEmpty()) {
                    ContextHelper.displayCustomToast("Please Enter Valid Promo Code", getActivity(), CustomToastType.DEFAULT);
                } else {
                    // The apply button is hidden while the request runs; the failure paths of the
                    // reserve and bill callbacks show it again.
                    v2CartQuotePromoDialogBinding.promoApplyBtnView.setVisibility(View.GONE);
                    v2CartQuotePromoDialogBinding.progressArea.setVisibility(View.VISIBLE);
                    double taxExclusivePrice =
                            cartQuoteResponse.getTaxExclusiveSubTotalAmount();

                    PromoCodeReserveRequest promoCodeReserveRequest = new PromoCodeReserveRequest(taxExclusivePrice, promoReservationId.toUpperCase(), getLineItems(cartQuoteResponse));
                    sendPromoReserveRequest(promoCodeReserveRequest, v2CartQuotePromoDialogBinding.progressArea);
                }
            }
        });
    }

    /**
     * Hides the soft keyboard using the window token of the activity's focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, a new View stands in so getWindowToken is still called on a
            // non-null object.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Runs the reserve request; the callback treats a PromoCodeReserveResponse as success, null as
     * a generic failure, and casts any other result to ErrorResponse.
     */
    private void sendPromoReserveRequest(PromoCodeReserveRequest promoCodeReserveRequest, LinearLayout progressArea) {
        PromoCodeReserveAsyncTask asyncTask = new PromoCodeReserveAsyncTask(promoCodeReserveRequest, progressArea, getActivity(), new AsyncTaskCallBack() {
            @Override
            public void onTaskCompleted(Object taskEntity) {
                // A dialog closed meanwhile has no activity or views to update.
                if (!isAdded()) {
                    return;
                }
                if (taskEntity != null) {
                    if (taskEntity instanceof PromoCodeReserveResponse) {
                        PromoCodeReserveResponse reserveResponse = (PromoCodeReserveResponse) taskEntity;
                        ContextHelper.displayCustomToast("Promo Code Applied", getActivity(), CustomToastType.SUCCESS);
                        v2CartQuotePromoDialogBinding.promoApplyBtnView.setVisibility(View.GONE);
                        // On success the apply button stays hidden and the bill check starts; the
                        // dialog is dismissed only when that check completes.
                        applyPromoCodeForCheckBill(reserveResponse);
                    } else {
                        ErrorResponse errorResponse = (ErrorResponse) taskEntity;
                        // Four known error codes get their own messages; any other code shows the
                        // server's message inside the brackets of the generic text.
                        if (errorResponse.getCode().equals("EAP0104")) {
                            ContextHelper.displayCustomToast("This promo is no longer available", getActivity(), CustomToastType.DEFAULT);
                        } else if (errorResponse.getCode().equals("EAP0103")) {
                            ContextHelper.displayCustomToast("Invalid promo code", getActivity(), CustomToastType.DEFAULT);
                        } else if (errorResponse.getCode().equals("EAP0110")) {
                            ContextHelper.displayCustomToast("Promo is not applicable for the ordered items", getActivity(), CustomToastType.DEFAULT);
                        } else if (errorResponse.getCode().equals("EAP0112")) {
                            ContextHelper.displayCustomToast("Promo is not applicable for the order amount", getActivity(), CustomToastType.DEFAULT);
                        } else {
                            ContextHelper.displayCustomToast("Oops! Error occurred while applying the promo code [" + errorResponse.getMessage() + "]", getActivity(), CustomToastType.DEFAULT);
                        }
                        // Showing the apply button again lets the user edit the code and retry.
                        v2CartQuotePromoDialogBinding.promoApplyBtnView.setVisibility(View.VISIBLE);

                    }
                } else {
                    ContextHelper.displayCustomToast("Oops! Error occurred while applying the promo code", getActivity(), CustomToastType.DEFAULT);
                    v2CartQuotePromoDialogBinding.promoApplyBtnView.setVisibility(View.VISIBLE);
                }
            }
        });
        asyncTask.execute();
    }

    /**
     * Maps each purchase entry of the quote to one reserve line item, in the same order. The price
     * is the entry's tax-exclusive price and the quantity is its count. For example, a quote with
     * two entries yields two line items, and an empty entry list yields an empty list.
     */
    private List<PromoCodeReserveLineItem> getLineItems(CartQuoteResponse cartCheckResponse) {
        List<PromoCodeReserveLineItem> lineItems = new ArrayList<>();
        for (PurchaseOrderItem purchaseOrderItem : cartCheckResponse.getPurchaseEntries()) {
            PromoCodeReserveLineItem lineItem = new PromoCodeReserveLineItem();
            lineItem.setItemId(purchaseOrderItem.getLineItemId());
            lineItem.setItemPrice(purchaseOrderItem.getTaxExclusivePrice());
            lineItem.setProductId(purchaseOrderItem.getProductId());
            lineItem.setQuantity(purchaseOrderItem.getCount());

            lineItem.setVariantId(purchaseOrderItem.getVariantId());

            lineItems.add(lineItem);
        }
        return lineItems;
    }

    /**
     * Builds the checkout request from the locally stored cart items rather than the quote's
     * entries, then starts the bill check with the new reservation id.
     */
    private void applyPromoCodeForCheckBill(PromoCodeReserveResponse reserveResponse) {
        List<CheckoutItem> purchases = new ArrayList<>();
        for (CartItem cartItem : CartHelper.getItems(getActivity())) {
            CheckoutItem item = new CheckoutItem();
            item.setProductId(cartItem.getProductId());
            item.setLineItemId(cartItem.getLineItemId());
            item.setQuantity(cartItem.getQuantity());
            // The variant id sent is the SKU of the item's variant type.
            item.setVariantId(cartItem.getVariant().getTypeSku());
            List<String> addOnSubTypeIds = new ArrayList<>();
            for(CartItemAddon addon : cartItem.getAddons()) {
                // Add-ons named "None" are left out. For example, add-ons [None, Extra] contribute
                // only Extra's SKU.
                if(!addon.getName().equals("None")) {
                    addOnSubTypeIds.add(addon.getAddonSku());
                }
            }
            item.setAddOnSubTypeIds(addOnSubTypeIds);
            purchases.add(item);
        }

        CheckoutRequest checkoutRequest = new CheckoutRequest();
        checkoutRequest.setPurchases(purchases);
        // The current time in milliseconds, as a string, serves as the external transaction id, so
        // calls made in different milliseconds get different ids.
        checkoutRequest.setExternalTransactionId(String.valueOf(System.currentTimeMillis()));

        checkoutRequest.setPromoReservationId(reserveResponse.getTransactionId());
        // Read before any request starts, so this is the reservation stored earlier, not the one
        // just made.
        String existingPromoCodeReservationId = CartHelper.getPromoCodeReservationId(getContext());

        PurchaseCollectionInfo collectionInfo;
        // When the quote has collection info, that same object is reused, so setting the collector
        // name below also changes it inside cartQuoteResponse.
        if (cartQuoteResponse.getCollectionInfo() != null) {
            collectionInfo = cartQuoteResponse.getCollectionInfo();
        } else {
            collectionInfo = new PurchaseCollectionInfo();
        }

        SessionAccount userDetails = ContextHelper.getUserAccountDetails(context);
        // The collector name is the account's first name, or an empty string when no account
        // details are stored.
        if (userDetails != null) {
            collectionInfo.setCollectorName(userDetails.getFirstName());
        } else {
            collectionInfo.setCollectorName("");
        }

        checkoutRequest.setCollectionInfo(collectionInfo);
        checkoutRequest.setAdditionalInfo(cartQuoteResponse.getAdditionalInfo());
        // Delivery info is attached only when the quote's collection method equals the DELIVER
        // enum name.
        if (cartQuoteResponse.getCollectionMethod().equals(CheckoutRequest.CollectionMethod.DELIVER.name())) {
            checkoutRequest.setDeliveryInfo(cartQuoteResponse.getDeliveryInfo());
        }
        checkoutRequest.setCollectionMethod(cartQuoteResponse.getCollectionMethod());
        checkoutRequest.setDynamicFields(cartQuoteResponse.getDynamicFieldsInRequestFormat());


        // Bill check against the cart's business with the user's token; its callback ends every
        // path with dismiss.
        CheckBillAsyncTask checkBillAsyncTask = new CheckBillAsyncTask(getActivity(), BusinessHelper.getCartBusinessStoreComplete(getContext()).getBusinessId(), ContextHelper.getUserToken(getContext()), checkoutRequest, new AsyncTaskCallBack() {
            @Override
            public void onTaskCompleted(Object taskEntity) {
                if (!isAdded()) {
                    return;
                }
                // The apply button is shown again before the result is examined, whatever the
                // outcome.
                v2CartQuotePromoDialogBinding.promoApplyBtnView.setVisibility(View.VISIBLE);
                if (taskEntity != null) {
                    if (taskEntity instanceof CartQuoteResponse) {
                        CartQuoteResponse cartQuoteResponseCheckFlow = ((CartQuoteResponse) taskEntity);
                        // For delivery orders, the earlier quote's delivery info is copied onto
                        // the new quote before it replaces the old one.
                        if (cartQuoteResponse.getCollectionMethod().equals(CheckoutRequest.CollectionMethod.DELIVER.name())) {
                            cartQuoteResponseCheckFlow.setDeliveryInfo(cartQuoteResponse.getDeliveryInfo());
                        }
                        // The field is replaced before the listener call, so the host receives the
                        // refreshed quote.
                        cartQuoteResponse = cartQuoteResponseCheckFlow;
                        // The new reservation id is stored only once the bill check has returned a
                        // quote.
                        CartHelper.savePromoCodeReservation(getActivity(), reserveResponse.getTransactionId());
                        CartHelper.saveRefreshViewProperty(getActivity(), true);
                        updateTotalAmounts(cartQuoteResponseCheckFlow);
                        CartHelper.updateLineItemIds(getActivity(), cartQuoteResponseCheckFlow);
                        promoCodeApplyCallBack.onPromoCodeApplied(reserveResponse.getTransactionId(), cartQuoteResponse);

                    } else {
                        ErrorResponse error = (ErrorResponse) taskEntity;
                        ContextHelper.displayToast("Failed to Apply Promo ,\n Please try again : " + error.getMessage(), getActivity());
                    }
                } else {
                    ContextHelper.displayToast("Sorry!, error occurred when fetching data,\n Please try again", getActivity());
                }
                // Reached on success, error and null results alike, so the dialog closes after any
                // completed bill check while it is still added.
                dismiss();
            }
        });

        // Release any previously reserved promo code before checking the bill again
        if (existingPromoCodeReservationId != null && !existingPromoCodeReservationId.equals("")) {
            // The rollback callback clears the stored reservation id whatever result it receives.
            PromoCodeRollBackAsyncTask promoCodeRollBackAsyncTask = new PromoCodeRollBackAsyncTask(existingPromoCodeReservationId, getActivity(), null, new AsyncTaskCallBack() {

                @Override
                public void onTaskCompleted(Object taskEntity) {
                    CartHelper.clearPromoCodeReservationId(context);
                }
            });
            promoCodeRollBackAsyncTask.execute();
        }
            // The bill check starts right after the rollback is started and does not wait for it;
            // without an earlier reservation only the bill check runs.
            checkBillAsyncTask.execute();

    }

    /**
     * Scans every discounted line item of the reservation and returns the item id of the last one
     * matching both product and variant, or null when none match.
     */
    private String getLineItemId(String productId, String variantId,PromoCodeReserveResponse reserveResponse){
        String lineItemId = null;
        for(PromoCodeReserveResponse.DiscountItem discountItem : reserveResponse.getDiscount().getDiscountedLineItems()){
            if(discountItem.getProductId().equals(productId) && discountItem.getVariantId().equals(variantId)){
                lineItemId = discountItem.getItemId();
            }
        }
       return lineItemId;
    }

    /**
     * Looks the total, service charge and tax views up in the host activity's layout, not the
     * dialog's. It then passes them, with the store's service charge percentage, to
     * CartHelper.updateSubTotal along with the new quote.
     */
    private void updateTotalAmounts(CartQuoteResponse cartCheckResponse) {
        TextView cartSubTotalAmount = (TextView) getActivity().findViewById(R.id.cartSubTotalText);
        TextView cartTotalAmount = (TextView) getActivity().findViewById(R.id.cartTotalText);
        RelativeLayout cartServiceChargePercentLayout = (RelativeLayout) getActivity().findViewById(R.id.cartServiceChargeLayout);
        TextView cartServiceChargeText = (TextView) getActivity().findViewById(R.id.cartServiceChargeText);
        RelativeLayout cartTaxPercentLayout = (RelativeLayout) getActivity().findViewById(R.id.cartTaxLayout);
        TextView cartTaxText = (TextView) getActivity().findViewById(R.id.taxAmount);
        String serviceChargePercentageString = BusinessHelper.getCartBusinessStoreComplete(getContext()).getServiceChargePercentage();

        CartHelper.updateSubTotal(getContext(), cartCheckResponse, cartSubTotalAmount, cartTotalAmount, cartServiceChargePercentLayout, cartServiceChargeText, serviceChargePercentageString, cartTaxPercentLayout, cartTaxText);
    }
}
