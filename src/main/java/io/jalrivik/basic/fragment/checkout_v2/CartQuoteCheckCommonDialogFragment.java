/*
 * Shows the cart quote as a checkout dialog with the item list, a grand-total breakdown, an
 * optional kitchen-delay banner and pay-at-counter or pay-here buttons, styled from the cached
 * business configuration. Opening it either renders the CartQuoteResponse passed in arguments or,
 * when a promo reservation id was also passed, asks the server for a fresh quote with that
 * reservation and redraws from the result. Choosing a payment builds a CheckoutRequest from the
 * locally stored cart items, sends it through CheckoutAsyncTaskV2, and then routes to a success
 * screen, an intermediate payment screen or a card-terminal flow. The current quote, the progress
 * dialog and the terminal payment are kept in fields shared by these steps. The host activity must
 * implement CartComponentsListener, which is told when the dialog is closed by a cancel button or
 * a failed checkout.
 */
package io.jalrivik.basic.fragment.checkout_v2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.activity.CheckOutIntermediateActivity;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.cart.CartFunctions;
import io.jalrivik.basic.adapter.CheckoutProductListAdapter;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.async.task.CheckBillAsyncTask;
import io.jalrivik.basic.async.task.CheckoutAsyncTaskV2;
import io.jalrivik.basic.async.task.promo.PromoCodeRollBackAsyncTask;
import io.jalrivik.basic.databinding.CartListV2Binding;
import io.jalrivik.basic.databinding.V2CartQuoteCheckDialogFragmentBinding;
import io.jalrivik.basic.fragment.checkout.handler.CheckoutFlowChainDialog;
import io.jalrivik.basic.fragment.main.MyCartFragment;
import io.jalrivik.basic.rest.domain.AppClient;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.KitchenPrepTime;
import io.jalrivik.basic.rest.domain.KitchenPreparationEstimationConfig;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.domain.PurchaseCollectionInfo;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.KitchenHelper;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.ThemeHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.payments.CloudTerminalPayment;
import io.realm.Realm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A checkout-chain dialog: handleEvent is the entry that shows it and hides the cart screen behind
 * it, and the lifecycle callbacks below then fill it from the quote stored in the arguments.
 */
public class CartQuoteCheckCommonDialogFragment extends CheckoutFlowChainDialog {
    public static final String TAG = CartQuoteCheckCommonDialogFragment.class.getName();
    /**
     * Argument key for the serialized CartQuoteResponse; onCreate reads it back, so every
     * newInstance overload must set it.
     */
    protected static final String CART_CHECK_RESPONSE = "CART_CHECK_RESPONSE";
    /**
     * Argument key for an optional promo reservation id; when it holds a non-empty value,
     * onCreateView re-quotes the cart instead of drawing the passed quote.
     */
    protected static final String PROMO_CODE_RESERVATION = "PROMO_CODE_RESERVATION";
    /**
     * Quote currently shown; showCartQuoteDialogFragment replaces it after a re-quote, and both
     * checkout paths read it when the user pays, so they use the latest quote.
     */
    public CartQuoteResponse cartQuoteResponse;
    public Context context;
    /**
     * Progress dialog of the checkout in flight; each checkout call overwrites it and its
     * completion callback dismisses it.
     */
    public Dialog progressDialog;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    public CartFunctions.CartComponentsListener onCartComponentsListenerCallback;
    /**
     * Created only when a PAY_NOW checkout goes to a card terminal; onResume uses it to stop that
     * payment's polling.
     */
    public CloudTerminalPayment cloudTerminalPayment;
    /**
     * Cart-store business data used for branding, theme types, kiosk payment flags and kitchen
     * settings; loaded in onCreateView and again in handleEvent.
     */
    protected BusinessInfoResponse businessInfo;
    /**
     * Business info loaded in onCreate and read by the pay-here button to decide whether tipping
     * is offered.
     */
    protected BusinessInfo businessInfomation;
    V2CartQuoteCheckDialogFragmentBinding v2CartQuoteCheckDialogFragmentBinding;
    private Realm realm;
    private BusinessCacheHelper businessCacheHelper;
    /**
     * Promo reservation id from the arguments, or null for the overloads that do not set it.
     */
    private String promoCodeReservationId;
    private boolean isAllProductsOmitPa = false;

    /**
     * Builds a dialog that draws the given quote as it is, with no promo re-quote.
     */
    public static CartQuoteCheckCommonDialogFragment newInstance(CartQuoteResponse cartQuoteResponse) {
        CartQuoteCheckCommonDialogFragment dialogFragment = new CartQuoteCheckCommonDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_CHECK_RESPONSE, cartQuoteResponse);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Puts the quote into the arguments of an existing instance and returns that same instance
     * instead of creating a new one.
     */
    public static CartQuoteCheckCommonDialogFragment newInstance(CartQuoteResponse cartQuoteResponse, CartQuoteCheckCommonDialogFragment fragment) {
        CartQuoteCheckCommonDialogFragment dialogFragment = fragment;
        Bundle args = new Bundle();
        args.putSerializable(CART_CHECK_RESPONSE, cartQuoteResponse);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Builds a dialog that re-quotes the cart with the given promo reservation when its view is
     * created.
     */
    public static CartQuoteCheckCommonDialogFragment newInstance(String promoCodeReservationId, CartQuoteResponse cartQuoteResponse) {
        CartQuoteCheckCommonDialogFragment dialogFragment = new CartQuoteCheckCommonDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PROMO_CODE_RESERVATION, promoCodeReservationId);
        args.putSerializable(CART_CHECK_RESPONSE, cartQuoteResponse);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Casts the host before calling super, so a host without CartComponentsListener fails here
     * with a ClassCastException naming the host, rather than later when a button calls the
     * listener.
     */
    @Override
    public void onAttach(Context context) {
        try {
            onCartComponentsListenerCallback = (CartFunctions.CartComponentsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CartComponentsListener");
        }

        super.onAttach(context);
        this.context = context;
    }

    /**
     * Opens the success screen for a checkout that was not PAY_NOW; the payment method extra is
     * always CASH_ON_COLLECT, and the full response travels as ORDER_INTENT next to its id, amount
     * and readable order number.
     */
    public void startPaymentSuccessActivity(CheckoutResponse orderResponse) {
        Intent checkoutSuccessActivityIntent = new Intent(context, CheckoutSuccessActivity.class);
        checkoutSuccessActivityIntent.putExtra("ORDER_TRX_ID_INTENT", orderResponse.getTransactionId());
        checkoutSuccessActivityIntent.putExtra("ORDER_AMOUNT_INTENT", String.valueOf(orderResponse.getTotalAmount()));
        checkoutSuccessActivityIntent.putExtra("PAYMENT_METHOD_INTENT", PaymentMethod.CASH_ON_COLLECT.name());
        checkoutSuccessActivityIntent.putExtra("READABLE_ORDER_TRX_ID_INTENT", orderResponse.getOrderNumber());
        checkoutSuccessActivityIntent.putExtra("ORDER_INTENT", orderResponse);
        startActivity(checkoutSuccessActivityIntent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists only after creation, so the enter and exit animation style is
        // set here rather than in onCreate.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists; getArguments() must be non-null, which
        // each newInstance overload ensures.
        businessInfomation = BusinessHelper.getBusinessInfo(getContext());
        cartQuoteResponse = (CartQuoteResponse) getArguments().getSerializable(CART_CHECK_RESPONSE);
        // Reads null when the arguments hold no promo reservation entry.
        promoCodeReservationId = (String) getArguments().getSerializable(PROMO_CODE_RESERVATION);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CheckBillAndPaymentsDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Realm and cache helper are needed before checkKitchenStatus, which asks the cache
        // whether the cart products omit the kitchen warning.
        realm = RealmDbConfiguration.getRealm(context);
        businessCacheHelper = new BusinessCacheHelper(realm);
        v2CartQuoteCheckDialogFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.v2_cart_quote_check_dialog_fragment, container, false);
        businessInfo = BusinessHelper.getCartBusinessStoreComplete(getContext());
        // The theme colour must be set on the shared helper before the buttons and header below
        // are coloured with it.
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButton(v2CartQuoteCheckDialogFragmentBinding.cartConfirmationFragmentDoneButton, false);
        brandingHelper.colorImageView(v2CartQuoteCheckDialogFragmentBinding.confirmTemplateHeaderBackground);

        // Picks which of two pay-later layouts is visible; a missing or unknown theme type falls
        // to the default, which shows the KRYPTON one just as the KRYPTON case does.
        ThemeHelper.ThemeType payLaterThemeType = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Theme.Checkout.PaymentOptions.PayLater");
        switch (payLaterThemeType) {
            case RHENIUM:
                v2CartQuoteCheckDialogFragmentBinding.payLaterRhenium.setVisibility(View.VISIBLE);
                v2CartQuoteCheckDialogFragmentBinding.payLaterKrypton.setVisibility(View.GONE);
                break;
            case KRYPTON:
                v2CartQuoteCheckDialogFragmentBinding.payLaterRhenium.setVisibility(View.GONE);
                v2CartQuoteCheckDialogFragmentBinding.payLaterKrypton.setVisibility(View.VISIBLE);
                break;
            default:
                v2CartQuoteCheckDialogFragmentBinding.payLaterRhenium.setVisibility(View.GONE);
                v2CartQuoteCheckDialogFragmentBinding.payLaterKrypton.setVisibility(View.VISIBLE);
                break;
        }

        // Same choice for the pay-now layouts, with KRYPTON again as the fallback.
        ThemeHelper.ThemeType payNowThemeType = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Theme.Checkout.PaymentOptions.PayNow");
        switch (payNowThemeType) {
            case RHENIUM:
                v2CartQuoteCheckDialogFragmentBinding.payNowRhenium.setVisibility(View.VISIBLE);
                v2CartQuoteCheckDialogFragmentBinding.payNowKrypton.setVisibility(View.GONE);
                break;
            case KRYPTON:
                v2CartQuoteCheckDialogFragmentBinding.payNowRhenium.setVisibility(View.GONE);
                v2CartQuoteCheckDialogFragmentBinding.payNowKrypton.setVisibility(View.VISIBLE);
                break;
            default:
                v2CartQuoteCheckDialogFragmentBinding.payNowRhenium.setVisibility(View.GONE);
                v2CartQuoteCheckDialogFragmentBinding.payNowKrypton.setVisibility(View.VISIBLE);
                break;
        }

        brandingHelper.colorLinearLayout(v2CartQuoteCheckDialogFragmentBinding.payAtTheCounterButton);
        brandingHelper.colorLinearLayout(v2CartQuoteCheckDialogFragmentBinding.payHereButton);

        // Both cancel buttons close the dialog and tell the host, so it can restore the cart
        // screen that handleEvent hid.
        v2CartQuoteCheckDialogFragmentBinding.cartConfirmationFragmentCancelButton.setOnClickListener(view -> {
            dismiss();
            onCartComponentsListenerCallback.onCartQuoteDialogClosed();
        });

        v2CartQuoteCheckDialogFragmentBinding.cancelButton.setOnClickListener(view -> {
            dismiss();
            onCartComponentsListenerCallback.onCartQuoteDialogClosed();
        });

        // Paying at the counter checks out at once with CASH_ON_COLLECT, which makes the
        // completion callback open the success screen.
        v2CartQuoteCheckDialogFragmentBinding.payAtTheCounterButton.setOnClickListener(view -> checkout(PaymentMethod.CASH_ON_COLLECT.name()));

        // With tipping enabled the tip dialog opens first with the current quote; otherwise
        // checkout runs at once with the pay-now method name kept in string resources.
        v2CartQuoteCheckDialogFragmentBinding.payHereButton.setOnClickListener(view -> {
            if (ContextHelper.isTippingEnabled(businessInfomation)) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                CartQuoteTipAmountDialog dialogFragment = CartQuoteTipAmountDialog.newInstance(cartQuoteResponse);
                dialogFragment.show(fragmentTransaction, "tipDialog");
            } else {
                String checkOutPaymentMethod = getActivity().getString(R.string.initial_payment_method_for_pay_now);
                checkout(checkOutPaymentMethod);
            }
        });

        // Runs after all button listeners are set and only changes visibility, so a hidden button
        // keeps its listener.
        showPaymentOptionBasedOnBusiness();

        // The dialog dismisses before any check, so if payments are disabled the user only sees a
        // toast and the dialog is gone; if they are enabled, a PaymentSelectionDialogFragment
        // replaces any dialog tagged "dialog" and goes on the back stack.
        v2CartQuoteCheckDialogFragmentBinding.cartConfirmationFragmentDoneButton.setOnClickListener(view -> {
            dismiss();
            if (checkIfPaymentsAreEnabled()) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    DialogFragment df = (DialogFragment) prev;
                    df.dismiss();
                }
                fragmentTransaction.addToBackStack(null);
                PaymentSelectionDialogFragment.newInstance().show(fragmentTransaction, "dialog");
            } else {
                ContextHelper.displayToast("Merchant has not enabled payments", getActivity());
            }
        });

        // A promo reservation means the passed totals may not include the promo, so a fresh quote
        // is fetched and the views are filled when it arrives; without one the passed quote is
        // drawn now.
        if (promoCodeReservationId != null && !promoCodeReservationId.isEmpty()) {
            refreshDialog(promoCodeReservationId);
        } else {
            // Reward items are kept in the local cart, not in the quote, so they are converted and
            // appended to the quote's entries before the adapter is built.
            List<PurchaseOrderItem> purchaseOrderItems = cartQuoteResponse.getPurchaseEntries();
            //add reward items manually
            purchaseOrderItems.addAll(convertItems(CartHelper.getRewardItems(getContext())));
            v2CartQuoteCheckDialogFragmentBinding.orderItems
                    .setAdapter(new CheckoutProductListAdapter(getContext(), purchaseOrderItems));
            updateGrandTotalCalculationView();
            handlePromoCodeView();
            // Also refreshes the subtotal and total views on the activity screen behind the
            // dialog.
            updateTotalAmounts(cartQuoteResponse);
        }

        checkKitchenStatus(businessInfo);

        //dont let the dialog dismiss when touched outside
        getDialog().setCanceledOnTouchOutside(false);
        // Wraps the window's existing callback, passing it to UserInteractionAwareCallback along
        // with the activity.
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));
        return v2CartQuoteCheckDialogFragmentBinding.getRoot();
    }

    /**
     * Shows the kitchen delay banner only when the prep-estimation config is present and enabled,
     * a stored estimate above zero minutes exists, and the cache does not report that the cart
     * products omit the warning; in any other case the banner keeps its layout visibility.
     */
    private void checkKitchenStatus(BusinessInfoResponse businessInfo) {
        KitchenPrepTime kitchenPrepTime = ContextHelper.getKitchenPrepTimes(context, businessInfo.getBusinessId());
        KitchenPreparationEstimationConfig kitchenPrepConfig = KitchenHelper.getKitchenPrepConfigs(businessInfo);

        if (kitchenPrepConfig != null && kitchenPrepConfig.isEnabled()) {
            // This local shadows the field of the same name; only the local is read below.
            boolean isAllProductsOmitPa = KitchenHelper.isCartItemsOmitPa(context, businessCacheHelper);

            if (kitchenPrepTime != null && kitchenPrepTime.getEstimatedTimeInMinutes() > 0 && !isAllProductsOmitPa) {
                brandingHelper.colorLinearLayout(v2CartQuoteCheckDialogFragmentBinding.kitchenWarningAreaWrapper, kitchenPrepConfig.getStyles().getKiosk().getBannerBgColor());
                // Color.parseColor throws IllegalArgumentException for text it cannot parse, so
                // the configured banner colours must be valid colour strings.
                v2CartQuoteCheckDialogFragmentBinding.kitchenWarningText.setTextColor(Color.parseColor(kitchenPrepConfig.getStyles().getKiosk().getBannerTextColor()));
                String warningMessage;
                // Uses the English text from the config map when present, else the default string
                // resource; either one is a format string given the minutes, so a template "Ready
                // in %d min" with an estimate of 15 becomes "Ready in 15 min".
                if (kitchenPrepConfig.getText().get("en") != null) {
                    warningMessage = kitchenPrepConfig.getText().get("en");
                } else {
                    warningMessage = context.getString(R.string.kitchen_warning_default_text);
                }
                v2CartQuoteCheckDialogFragmentBinding.kitchenWarningText.setText(String.format(warningMessage, kitchenPrepTime.getEstimatedTimeInMinutes()));
                v2CartQuoteCheckDialogFragmentBinding.kitchenWarningArea.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each kiosk flag decides one button; when the kiosk configuration is null both buttons keep
     * their layout visibility.
     */
    private void showPaymentOptionBasedOnBusiness() {
        if (businessInfo.getKioskConfigurations() != null) {
            if (businessInfo.getKioskConfigurations().isPayAtCounterEnabled()) {
                v2CartQuoteCheckDialogFragmentBinding.payAtTheCounterButton.setVisibility(View.VISIBLE);
            } else {
                v2CartQuoteCheckDialogFragmentBinding.payAtTheCounterButton.setVisibility(View.GONE);
            }

            if (businessInfo.getKioskConfigurations().isPayAtKioskEnabled()) {
                v2CartQuoteCheckDialogFragmentBinding.payHereButton.setVisibility(View.VISIBLE);
            } else {
                v2CartQuoteCheckDialogFragmentBinding.payHereButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as checkout, except that the request builders also receive a tip amount; the tip
     * dialog is the expected caller once the user has chosen a tip.
     */
    public void checkoutWithTipAmount(final String paymentMethod, float tipAmount) {
        progressDialog = ContextHelper.showProgressDialog("Processing Checkout...", getActivity());

        CheckoutRequest checkoutRequest = new CheckoutRequest();

        // Business info is read again here rather than from the field; when collection-method
        // selection is enabled, the inherited builder fills the request, otherwise the pickup-only
        // default below does.
        if (BusinessHelper.collectionMethodSelectionEnabled(BusinessHelper.getBusinessInfo(context))) {
            updateCheckoutRequestWithTipAmount(checkoutRequest, cartQuoteResponse, paymentMethod, context, tipAmount);
        } else {
            updateDefaultCheckoutRequestWithTipAmount(checkoutRequest, cartQuoteResponse, paymentMethod, context, tipAmount);
        }
        // The mobile number is handed to the async task separately from the request.
        String mobileNumber = ContextHelper.getFormattedMobileNumber(getActivity());

        new CheckoutAsyncTaskV2(checkoutRequest, (Activity) context, new AsyncTaskCallBack() {
            @Override
            public void onTaskCompleted(Object object) {
                // The result is a CheckoutResponse on success, an ErrorResponse when the server
                // reports an error, and anything else, including null, falls to the generic E191
                // message; in all three cases the dialog and the progress dialog are dismissed
                // afterwards.
                if (object instanceof CheckoutResponse) {
                    CheckoutResponse orderResponse = (CheckoutResponse) object;
                    Log.d(TAG, orderResponse.toString());
                    // Only a method name equal to PAY_NOW, ignoring case, goes on to a card
                    // payment; any other method ends at the success screen.
                    if (paymentMethod.equalsIgnoreCase(PaymentMethod.PAY_NOW.name())) {
                        if ("kiosk_standalone".contains("clover") || "kiosk_standalone".contains("Clover")) {
                            boolean isStampCardAvailable = isStampCardAvailable();
                            startPaymentIntermediateActivity(orderResponse, PaymentMethod.PAY_NOW, isStampCardAvailable);
                        } else {
                            // The host activity must be a MainActivity here, or the cast throws.
                            cloudTerminalPayment = new CloudTerminalPayment((MainActivity) getActivity(), orderResponse, checkoutRequest, businessInfo);
                            processTerminalPayments();
                        }
                    } else {
                        startPaymentSuccessActivity(orderResponse);
                    }
                } else if (object instanceof ErrorResponse) {
                    // The listener is told before the failure dialog shows, so the cart screen
                    // comes back behind it.
                    onCartComponentsListenerCallback.onCartQuoteDialogClosed();
                    String message = String.format("%s \n %s", "Error occurred while completing the payment", ((ErrorResponse) object).getMessage());
                    ContextHelper.showDialog(message, (Activity) context, ContextHelper.DIALOG_STATUS.FAILURE, "Purchase Failure", false);
                } else {
                    onCartComponentsListenerCallback.onCartQuoteDialogClosed();
                    String errorCode = "E191";
                    String message = String.format("%s \n %s", "Error occurred while completing the payment", errorCode);
                    ContextHelper.showDialog(message, (Activity) context, ContextHelper.DIALOG_STATUS.FAILURE, "Purchase Failure", false);
                }
                dismiss();
                progressDialog.dismiss();
            }

            // Terminal modes are tried in a fixed order: cloud v2, then cloud v1, then local
            // terminal; the first enabled one starts with the listener, and with none enabled the
            // user is told to pay at the counter.
            private void processTerminalPayments() {
                if (BusinessHelper.isTranCloudV2Enabled(businessInfo)) {
                    Log.d(TAG, "Trancloud v2 enabled");
                    cloudTerminalPayment.startCloudTerminalV2Payment(onCartComponentsListenerCallback);
                } else if (BusinessHelper.isTerminalPaymentEnabled(businessInfo)) {
                    Log.d(TAG, "Trancloud v1 enabled");
                    cloudTerminalPayment.startCloudTerminalPayment(onCartComponentsListenerCallback);
                } else if (BusinessHelper.isLocalTerminalPaymentEnabled(businessInfo)) {
                    Log.d(TAG, "Local Terminal enabled");
                    cloudTerminalPayment.startLocalTerminalPayment(onCartComponentsListenerCallback);
                } else {
                    ContextHelper.showDialog("Payment Device Not Configured.\nPlease try \"Pay at the Counter\" option",
                            (Activity) context, ContextHelper.DIALOG_STATUS.FAILURE, "DONE", false
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Pressing DONE on the failure dialog closes this dialog and
                                    // restores the cart screen.
                                    dismiss();
                                    onCartComponentsListenerCallback.onCartQuoteDialogClosed();
                                }
                            });
                }
            }
        }, mobileNumber).execute();
    }

    /**
     * Entry for both payment buttons: shows a progress dialog, builds the request from the stored
     * cart, sends it, and routes the result in the completion callback.
     */
    public void checkout(final String paymentMethod) {
        progressDialog = ContextHelper.showProgressDialog("Processing Checkout...", getActivity());

        CheckoutRequest checkoutRequest = new CheckoutRequest();

        // With collection-method selection enabled the inherited builder fills the request;
        // otherwise the default below forces PICK_UP.
        if (BusinessHelper.collectionMethodSelectionEnabled(BusinessHelper.getBusinessInfo(context))) {
            updateCheckoutRequest(checkoutRequest, cartQuoteResponse, paymentMethod, context);
        } else {
            updateDefaultCheckoutRequest(checkoutRequest, cartQuoteResponse, paymentMethod, context);
        }
        String mobileNumber = ContextHelper.getFormattedMobileNumber(getActivity());

        new CheckoutAsyncTaskV2(checkoutRequest, (Activity) context, new AsyncTaskCallBack() {
            @Override
            public void onTaskCompleted(Object object) {
                // Same routing as the tip variant: success goes on by payment method,
                // ErrorResponse shows its message, any other result shows code E191, and both
                // dialogs are dismissed at the end.
                if (object instanceof CheckoutResponse) {
                    CheckoutResponse orderResponse = (CheckoutResponse) object;
                    Log.d(TAG, orderResponse.toString());
                    if (paymentMethod.equalsIgnoreCase(PaymentMethod.PAY_NOW.name())) {
                        if ("kiosk_standalone".contains("clover") || "kiosk_standalone".contains("Clover") || "kiosk_standalone".contains("sestra")) {
                            boolean isStampCardAvailable = isStampCardAvailable();
                            startPaymentIntermediateActivity(orderResponse, PaymentMethod.PAY_NOW, isStampCardAvailable);
                        } else {
                            // The terminal payment is kept in a field so onResume can stop its
                            // polling later.
                            cloudTerminalPayment = new CloudTerminalPayment((MainActivity) getActivity(), orderResponse, checkoutRequest, businessInfo);
                            processTerminalPayments();
                        }
                    } else {
                        startPaymentSuccessActivity(orderResponse);
                    }
                } else if (object instanceof ErrorResponse) {
                    onCartComponentsListenerCallback.onCartQuoteDialogClosed();
                    String message = String.format("%s \n %s", "Error occurred while completing the payment", ((ErrorResponse) object).getMessage());
                    ContextHelper.showDialog(message, (Activity) context, ContextHelper.DIALOG_STATUS.FAILURE, "Purchase Failure", false);
                } else {
                    onCartComponentsListenerCallback.onCartQuoteDialogClosed();
                    String errorCode = "E191";
                    String message = String.format("%s \n %s", "Error occurred while completing the payment", errorCode);
                    ContextHelper.showDialog(message, (Activity) context, ContextHelper.DIALOG_STATUS.FAILURE, "Purchase Failure", false);
                }
                dismiss();
                progressDialog.dismiss();
            }

            // Checks cloud v2 first, then cloud v1, then the local terminal, and starts the first
            // one enabled.
            private void processTerminalPayments() {
                if (BusinessHelper.isTranCloudV2Enabled(businessInfo)) {
                    Log.d(TAG, "Trancloud v2 enabled");
                    cloudTerminalPayment.startCloudTerminalV2Payment(onCartComponentsListenerCallback);
                } else if (BusinessHelper.isTerminalPaymentEnabled(businessInfo)) {
                    Log.d(TAG, "Trancloud v1 enabled");
                    cloudTerminalPayment.startCloudTerminalPayment(onCartComponentsListenerCallback);
                } else if (BusinessHelper.isLocalTerminalPaymentEnabled(businessInfo)) {
                    Log.d(TAG, "Local Terminal enabled");
                    cloudTerminalPayment.startLocalTerminalPayment(onCartComponentsListenerCallback);
                } else {
                    ContextHelper.showDialog("Payment Device Not Configured.\nPlease try \"Pay at the Counter\" option",
                            (Activity) context, ContextHelper.DIALOG_STATUS.FAILURE, "DONE", false
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dismiss();
                                    onCartComponentsListenerCallback.onCartQuoteDialogClosed();
                                }
                            });
                }
            }
        }, mobileNumber).execute();
    }

    /**
     * Fills the request from the local cart rather than from the quote, adding the tip only when
     * it is non-zero; a tip of 0 leaves the request's tip field untouched.
     */
    public void updateDefaultCheckoutRequestWithTipAmount(CheckoutRequest request, CartQuoteResponse cartQuoteResponse,
                                                          String paymentMethod, Context context, float tipAmount) {
        // Stays the empty string if the package info lookup fails, and the client record is still
        // sent.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        List<CartItem> cartItemList = CartHelper.getItems(context);
        List<CheckoutItem> cartQuoteCheckoutItems = new ArrayList<>();
        for (CartItem cartItem : cartItemList) {
            CheckoutItem cartQuoteCheckoutItem = new CheckoutItem();
            cartQuoteCheckoutItem.setProductId(cartItem.getProductId());
            cartQuoteCheckoutItem.setQuantity(cartItem.getQuantity());
            cartQuoteCheckoutItem.setLineItemId(cartItem.getLineItemId());
            // Every cart item must have a variant, or this line throws.
            cartQuoteCheckoutItem.setVariantId(cartItem.getVariant().getTypeSku());

            List<String> addOnSkuIds = new ArrayList<>();
            for (CartItemAddon cartItemAddon : cartItem.getAddons()) {
                // Add-ons named "None" are dropped, so an item with add-ons "None" and "Cheese"
                // sends only the Cheese SKU; each add-on must have a non-null name.
                if (!cartItemAddon.getName().equals("None")) {
                    addOnSkuIds.add(cartItemAddon.getAddonSku());
                }
            }
            cartQuoteCheckoutItem.setAddOnSubTypeIds(addOnSkuIds);
            // Items holding a reservation id are left out of the purchases.
            if (cartItem.getReservationId() == null || cartItem.getReservationId().isEmpty()) {
                cartQuoteCheckoutItems.add(cartQuoteCheckoutItem);
            }
        }
        if (tipAmount != 0) {
            request.setTipAmount(tipAmount);
        }

        long timeStamp = System.currentTimeMillis();
        // The current time in milliseconds, as decimal text, serves as the external transaction
        // id.
        request.setExternalTransactionId(String.valueOf(timeStamp));
        request.setPurchases(cartQuoteCheckoutItems);
        request.setCollectionMethod(CollectionMethod.PICK_UP.toString());
        request.setPaymentMethod(paymentMethod);
        String customerInstructions = ContextHelper.getCustomerInstructions(context);
        String orderType = ContextHelper.getOrderType(context);
        // Instructions and order type must both be non-null, since getAdditionalComments calls
        // isEmpty on them.
        String additionalComments = getAdditionalComments(customerInstructions, orderType);
        request.setAdditionalComments(additionalComments);

        String promoCodeReservationId = CartHelper.getPromoCodeReservationId(context);
        ArrayList<String> stampCardReservationIds = ContextHelper.getStampCardReservationIdAsString(getActivity());

        // Stamp-card and promo reservations are attached only when present, so an empty list or
        // empty id leaves those request fields unset.
        if (stampCardReservationIds != null && !stampCardReservationIds.isEmpty()) {
            request.setStampCardReservationIds(stampCardReservationIds);
        }

        if (promoCodeReservationId != null && !promoCodeReservationId.isEmpty()) {
            request.setPromoReservationId(promoCodeReservationId);
        }

        // The client description reads "Android os - <release> running on <model>" with the app's
        // version name.
        request.setClient(new AppClient(String.format("Android os - %s running on %s", Build.VERSION.RELEASE, Build.MODEL), version));

        PurchaseCollectionInfo purchaseCollectionInfo;

        // Reuses the quote's collection info when it has one, so fields already set there are sent
        // with the new collector name and a requested time of now.
        if (cartQuoteResponse.getCollectionInfo() != null) {
            purchaseCollectionInfo = cartQuoteResponse.getCollectionInfo();
        } else {
            purchaseCollectionInfo = new PurchaseCollectionInfo();
        }
        SessionAccount userAccountDetails = ContextHelper.getUserAccountDetails(context);
        // An absent session account gives an empty collector name rather than null.
        purchaseCollectionInfo.setCollectorName(userAccountDetails != null ? userAccountDetails.getFirstName() : "");
        purchaseCollectionInfo.setRequestedCollectionTime(getCurrentDateTime());
        request.setCollectionInfo(purchaseCollectionInfo);
        request.setAdditionalInfo(cartQuoteResponse.getAdditionalInfo());
        request.setDynamicFields(cartQuoteResponse.getDynamicFieldsInRequestFormat());
    }

    /**
     * Pops all but one back-stack entry, one call per entry, then lets the activity handle back
     * for the last one; with an empty stack only the back press runs.
     */
    private void goBack() {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            for (int i = 0; i < count - 1; i++) {
                fm.popBackStack();
            }
        }
        ((FragmentActivity) context).onBackPressed();
    }

    /**
     * Same as the tip variant without a tip: purchases from the local cart minus add-ons named
     * "None" and reserved items, PICK_UP collection, a timestamp transaction id, optional
     * stamp-card and promo reservations, and collection info stamped with now.
     */
    public void updateDefaultCheckoutRequest(CheckoutRequest request, CartQuoteResponse cartQuoteResponse,
                                             String paymentMethod, Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        List<CartItem> cartItemList = CartHelper.getItems(context);
        List<CheckoutItem> cartQuoteCheckoutItems = new ArrayList<>();
        for (CartItem cartItem : cartItemList) {
            CheckoutItem cartQuoteCheckoutItem = new CheckoutItem();
            cartQuoteCheckoutItem.setProductId(cartItem.getProductId());
            cartQuoteCheckoutItem.setQuantity(cartItem.getQuantity());
            cartQuoteCheckoutItem.setLineItemId(cartItem.getLineItemId());
            // A cart item without a variant makes this line throw.
            cartQuoteCheckoutItem.setVariantId(cartItem.getVariant().getTypeSku());

            List<String> addOnSkuIds = new ArrayList<>();
            for (CartItemAddon cartItemAddon : cartItem.getAddons()) {
                if (!cartItemAddon.getName().equals("None")) {
                    addOnSkuIds.add(cartItemAddon.getAddonSku());
                }
            }
            cartQuoteCheckoutItem.setAddOnSubTypeIds(addOnSkuIds);
            // Reserved items stay out of the purchases list.
            if (cartItem.getReservationId() == null || cartItem.getReservationId().isEmpty()) {
                cartQuoteCheckoutItems.add(cartQuoteCheckoutItem);
            }
        }

        long timeStamp = System.currentTimeMillis();
        request.setExternalTransactionId(String.valueOf(timeStamp));
        request.setPurchases(cartQuoteCheckoutItems);
        request.setCollectionMethod(CollectionMethod.PICK_UP.toString());
        request.setPaymentMethod(paymentMethod);
        String customerInstructions = ContextHelper.getCustomerInstructions(context);
        String orderType = ContextHelper.getOrderType(context);
        String additionalComments = getAdditionalComments(customerInstructions, orderType);
        request.setAdditionalComments(additionalComments);

        String promoCodeReservationId = CartHelper.getPromoCodeReservationId(context);
        ArrayList<String> stampCardReservationIds = ContextHelper.getStampCardReservationIdAsString(getActivity());

        if (stampCardReservationIds != null && !stampCardReservationIds.isEmpty()) {
            request.setStampCardReservationIds(stampCardReservationIds);
        }

        if (promoCodeReservationId != null && !promoCodeReservationId.isEmpty()) {
            request.setPromoReservationId(promoCodeReservationId);
        }

        request.setClient(new AppClient(String.format("Android os - %s running on %s", Build.VERSION.RELEASE, Build.MODEL), version));

        PurchaseCollectionInfo purchaseCollectionInfo;

        if (cartQuoteResponse.getCollectionInfo() != null) {
            purchaseCollectionInfo = cartQuoteResponse.getCollectionInfo();
        } else {
            purchaseCollectionInfo = new PurchaseCollectionInfo();
        }
        // With no session account the collector name is sent as an empty string.
        SessionAccount userAccountDetails = ContextHelper.getUserAccountDetails(context);
        purchaseCollectionInfo.setCollectorName(userAccountDetails != null ? userAccountDetails.getFirstName() : "");
        purchaseCollectionInfo.setRequestedCollectionTime(getCurrentDateTime());
        request.setCollectionInfo(purchaseCollectionInfo);
        request.setAdditionalInfo(cartQuoteResponse.getAdditionalInfo());
        request.setDynamicFields(cartQuoteResponse.getDynamicFieldsInRequestFormat());
    }

    /**
     * Builds the comment text for the order. With the table-number prompt on, a "Dine-In" order
     * with no instructions at table 5 gives "\n Order Type: Dine-In @ Table 5". With instructions
     * "No ice" and order type "Takeaway" the result is "No ice\nOrder Type: Takeaway" whether or
     * not the prompt is on. An empty order type gives just the instructions, or "" when those are
     * empty too.
     */
    private String getAdditionalComments(String customerInstructions, String orderType) {
        // The table number is read even on paths that do not use it; only the dine-in case with
        // the prompt on and no instructions appends it.
        String tableNumber = ContextHelper.getTableNumber(getActivity());
        if (checkIfOnStartShowTableNumberDialog()) {
            if (orderType.isEmpty()) {
                if (customerInstructions.isEmpty()) {
                    return "";
                } else {
                    return customerInstructions;
                }
            } else {
                if (customerInstructions.isEmpty()) {
                    if (orderType.equals("Dine-In")) {
                        return "\n Order Type: " + orderType + " @ Table " + tableNumber;
                    } else {
                        // Here the instructions are empty, so the result starts with the newline.
                        return customerInstructions + "\nOrder Type: " + orderType;
                    }
                } else {
                    return customerInstructions + "\nOrder Type: " + orderType;
                }
            }
        } else {
            if (orderType.isEmpty()) {
                if (customerInstructions.isEmpty()) {
                    return "";
                } else {
                    return customerInstructions;
                }
            } else {
                if (customerInstructions.isEmpty()) {
                    // With the prompt off there is no table suffix, even for Dine-In.
                    return "\n Order Type: " + orderType;
                } else {
                    return customerInstructions + "\nOrder Type: " + orderType;
                }
            }
        }
    }

    /**
     * True only when the stored stamp-card reservation list exists and holds at least one id.
     */
    public boolean isStampCardAvailable() {
        ArrayList<String> stampCardReservationIds = ContextHelper.getStampCardReservationIdAsString(getActivity());
        return (stampCardReservationIds != null && !stampCardReservationIds.isEmpty());
    }

    /**
     * Scans the kiosk config entries for name "App.TableNumberPrompt.Enabled" with value exactly
     * "true" (case-sensitive); each entry must have a "name" key and a matching one must have
     * "value", or equals is called on null.
     */
    private boolean checkIfOnStartShowTableNumberDialog() {
        if (businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            for (HashMap<String, String> config : businessInfo.getKioskConfigurations().getConfigs()) {
                if (config.get("name").equals("App.TableNumberPrompt.Enabled")
                        && config.get("value").equals("true")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passes the order's id, amount, readable number, the full response and a stamp-card flag to
     * the intermediate screen, then closes this dialog.
     */
    public void startPaymentIntermediateActivity(CheckoutResponse orderResponse, PaymentMethod pm, boolean isStampCardAvailable) {
        Intent checkoutSuccessActivityIntent = new Intent(context, CheckOutIntermediateActivity.class);
        checkoutSuccessActivityIntent.putExtra("ORDER_TRX_ID_INTENT", orderResponse.getTransactionId());
        checkoutSuccessActivityIntent.putExtra("ORDER_AMOUNT_INTENT", String.valueOf(orderResponse.getTotalAmount()));
        checkoutSuccessActivityIntent.putExtra("ORDER_STAMP_CARD_ID_INTENT", isStampCardAvailable);
        checkoutSuccessActivityIntent.putExtra("PAYMENT_METHOD_INTENT", pm.name());
        checkoutSuccessActivityIntent.putExtra("READABLE_ORDER_TRX_ID_INTENT", orderResponse.getOrderNumber());
        checkoutSuccessActivityIntent.putExtra("ORDER_INTENT", orderResponse);
        startActivity(checkoutSuccessActivityIntent);
        dismiss();
    }

    /**
     * Payments count as enabled when there is no kiosk configuration at all, or when either
     * pay-at-kiosk or pay-at-counter is on.
     */
    private boolean checkIfPaymentsAreEnabled() {
        return (businessInfo.getKioskConfigurations() == null
                || businessInfo.getKioskConfigurations().isPayAtKioskEnabled()
                || businessInfo.getKioskConfigurations().isPayAtCounterEnabled());
    }

    /**
     * Makes the pay-here button always open the tip dialog, replacing the listener set in
     * onCreateView.
     */
    private void handleTipAmountView() {
        v2CartQuoteCheckDialogFragmentBinding.payHereButton.setOnClickListener(view -> {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            CartQuoteTipAmountDialog dialogFragment = CartQuoteTipAmountDialog.newInstance(cartQuoteResponse);
            dialogFragment.show(fragmentTransaction, "tipDialog");
        });
    }

    /**
     * Before the promo dialog opens, any stored promo reservation is rolled back and its id
     * cleared when the rollback task completes; the dialog opens at once, without waiting for that
     * rollback.
     */
    private void handlePromoCodeView() {
        v2CartQuoteCheckDialogFragmentBinding.applyPromoView.setOnClickListener(view -> {
            String promoCodeReservationId = CartHelper.getPromoCodeReservationId(getContext());
            if (promoCodeReservationId != null && !promoCodeReservationId.equals("")) {
                PromoCodeRollBackAsyncTask promoCodeRollBackAsyncTask = new PromoCodeRollBackAsyncTask(promoCodeReservationId,
                        getActivity(), null, new AsyncTaskCallBack() {
                    @Override
                    public void onTaskCompleted(Object result) {
                        CartHelper.clearPromoCodeReservationId(getContext());
                    }
                });
                promoCodeRollBackAsyncTask.execute();
            }
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Log.d(TAG, cartQuoteResponse.toString());
            CartQuotePromoCodeDialog dialogFragment = CartQuotePromoCodeDialog.newInstance(cartQuoteResponse);
            dialogFragment.show(fragmentTransaction, "promoDialog");
        });
    }

    private void updateGrandTotalCalculationView() {
        // Each amount is run through formatPrice and then formatPriceWithCurrency before it is
        // shown.
        v2CartQuoteCheckDialogFragmentBinding.grandTotalAmount.setText(ContextHelper.formatPriceWithCurrency(getActivity(), ContextHelper.formatPrice(String.valueOf(cartQuoteResponse.getTotalAmount()))));
        v2CartQuoteCheckDialogFragmentBinding.orderSubTotal.setText(ContextHelper.formatPriceWithCurrency(getActivity(), ContextHelper.formatPrice(String.valueOf(cartQuoteResponse.getSubTotalAmount()))));
        // Service charge, discount, tax and delivery charge must be non-null in the quote; each
        // row is hidden when its amount is exactly 0 and shown otherwise.
        double serviceCharge = cartQuoteResponse.getServiceCharge().getAmount();
        v2CartQuoteCheckDialogFragmentBinding.serviceChargeAmount.setText("+ " + ContextHelper.formatPriceWithCurrency(getActivity(), ContextHelper.formatPrice(String.valueOf(serviceCharge))));
        if (serviceCharge == 0) {
            v2CartQuoteCheckDialogFragmentBinding.serviceChargeArea.setVisibility(View.GONE);
        } else {
            v2CartQuoteCheckDialogFragmentBinding.serviceChargeArea.setVisibility(View.VISIBLE);
        }

        // Tip and promo are optional: when absent their rows keep the visibility they already had.
        if (cartQuoteResponse.getTipAmount() != null) {
            double tipAmount = cartQuoteResponse.getTipAmount().getAmount();
            v2CartQuoteCheckDialogFragmentBinding.tipAmount.setText("+" + ContextHelper.formatPriceWithCurrency(getActivity(), ContextHelper.formatPrice(String.valueOf(tipAmount))));
            if (tipAmount == 0) {
                v2CartQuoteCheckDialogFragmentBinding.tipArea.setVisibility(View.GONE);
            } else {
                v2CartQuoteCheckDialogFragmentBinding.tipArea.setVisibility(View.VISIBLE);
            }
        }

        double discount = cartQuoteResponse.getDiscount().getAmount();
        v2CartQuoteCheckDialogFragmentBinding.discountAmount.setText("- " + ContextHelper.formatPriceWithCurrency(getActivity(), ContextHelper.formatPrice(String.valueOf(discount))));
        if (discount == 0) {
            v2CartQuoteCheckDialogFragmentBinding.discountView.setVisibility(View.GONE);
        } else {
            v2CartQuoteCheckDialogFragmentBinding.discountView.setVisibility(View.VISIBLE);
        }

        double tax = cartQuoteResponse.getTaxInfo().getAmount();
        v2CartQuoteCheckDialogFragmentBinding.taxAmount.setText("+ " + ContextHelper.formatPriceWithCurrency(getActivity(), ContextHelper.formatPrice(String.valueOf(tax))));
        if (tax == 0) {
            v2CartQuoteCheckDialogFragmentBinding.taxArea.setVisibility(View.GONE);
        } else {
            v2CartQuoteCheckDialogFragmentBinding.taxArea.setVisibility(View.VISIBLE);
        }

        // The amount is boxed through Double.valueOf, then compared with 0 like the other rows.
        double deliveryCharge = Double.valueOf(cartQuoteResponse.getDeliveryCharge().getAmount());
        v2CartQuoteCheckDialogFragmentBinding.deliveryChargeAmount.setText("+ " + ContextHelper.formatPriceWithCurrency(getActivity(), ContextHelper.formatPrice(String.valueOf(deliveryCharge))));
        if (deliveryCharge == 0) {
            v2CartQuoteCheckDialogFragmentBinding.deliveryChargeArea.setVisibility(View.GONE);
        } else {
            v2CartQuoteCheckDialogFragmentBinding.deliveryChargeArea.setVisibility(View.VISIBLE);
        }
        if (cartQuoteResponse.getPromo() != null) {
            double promoDiscount = Double.valueOf(cartQuoteResponse.getPromo().getAmount());
            v2CartQuoteCheckDialogFragmentBinding.promoDiscountAmount.setText("- " + ContextHelper.formatPriceWithCurrency(getActivity(), ContextHelper.formatPrice(String.valueOf(promoDiscount))));
            if (promoDiscount == 0) {
                v2CartQuoteCheckDialogFragmentBinding.promoDiscountView.setVisibility(View.GONE);
            } else {
                v2CartQuoteCheckDialogFragmentBinding.promoDiscountView.setVisibility(View.VISIBLE);
            }
        }
        // With promo codes disabled for the store, the promo header is hidden and the apply-promo
        // control is removed as well.
        if (BusinessHelper.getCartBusinessStoreComplete(getContext()).isPromoCodeEnabled()) {
            v2CartQuoteCheckDialogFragmentBinding.promoTopView.setVisibility(View.VISIBLE);
            brandingHelper.colorImageView(v2CartQuoteCheckDialogFragmentBinding.promoCodeIcon);
        } else {
            v2CartQuoteCheckDialogFragmentBinding.promoTopView.setVisibility(View.GONE);
            disablePromoView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Stops any terminal payment polling before the fragment resumes; it does nothing when no
        // terminal payment was created.
        if (cloudTerminalPayment != null) {
            cloudTerminalPayment.stopPollingService();
        }
        super.onResume();
    }

    /**
     * Hides the apply-promo control and gives the content wrapper the full dialog background in
     * its place.
     */
    public void disablePromoView() {
        v2CartQuoteCheckDialogFragmentBinding.applyPromoView.setVisibility(View.GONE);
        // View.setBackground exists only from API 16, so older devices use the older
        // setBackgroundDrawable call.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            v2CartQuoteCheckDialogFragmentBinding.checkBillContentWrapper.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dialog_bg_full));
        } else {
            v2CartQuoteCheckDialogFragmentBinding.checkBillContentWrapper.setBackground(ContextCompat.getDrawable(context, R.drawable.dialog_bg_full));
        }
    }

    /**
     * Rebuilds the item list from the current quote's entries plus the cart's reward items.
     */
    public void updateNewOrdersList() {
        List<PurchaseOrderItem> purchaseOrderItems = cartQuoteResponse.getPurchaseEntries();
        //add reward items manually
        purchaseOrderItems.addAll(convertItems(CartHelper.getRewardItems(getContext())));
        v2CartQuoteCheckDialogFragmentBinding.orderItems
                .setAdapter(new CheckoutProductListAdapter(getContext(), purchaseOrderItems));
    }

    /**
     * Reward items become entries that carry only a name, a count and the reward flag, with no
     * price set.
     */
    private List<PurchaseOrderItem> convertItems(ArrayList<CartItem> rewardItems) {
        List<PurchaseOrderItem> purchaseOrderItems = new ArrayList<>();
        for (CartItem cartItem : rewardItems) {
            PurchaseOrderItem purchaseOrderItem = new PurchaseOrderItem();
            purchaseOrderItem.setProductName(cartItem.getProductName());
            purchaseOrderItem.setCount(cartItem.getQuantity());
            purchaseOrderItem.setRewardItem(true);
            purchaseOrderItems.add(purchaseOrderItem);
        }
        return purchaseOrderItems;
    }

    /**
     * Re-quotes the current cart with the given promo reservation using the same item rules as
     * checkout: add-ons named "None" and reserved items are left out. A CartQuoteResponse result
     * replaces the quote and redraws the dialog and the cart totals; any other non-null result is
     * read as an ErrorResponse.
     */
    public void refreshDialog(String promoReservationId) {
        List<CheckoutItem> cartQuoteCheckBillRequestItems = new ArrayList<>();
        for (CartItem cartItem : CartHelper.getItems(getActivity())) {
            CheckoutItem checkoutItem = new CheckoutItem();
            checkoutItem.setProductId(cartItem.getProductId());
            checkoutItem.setLineItemId(cartItem.getLineItemId());
            checkoutItem.setQuantity(cartItem.getQuantity());
            checkoutItem.setVariantId(cartItem.getVariant().getTypeSku());

            List<String> addOnSkuIds = new ArrayList<>();
            for (CartItemAddon cartItemAddon : cartItem.getAddons()) {
                if (!cartItemAddon.getName().equals("None")) {
                    addOnSkuIds.add(cartItemAddon.getAddonSku());
                }
            }
            checkoutItem.setAddOnSubTypeIds(addOnSkuIds);
            if (cartItem.getReservationId() == null || cartItem.getReservationId().isEmpty()) {
                cartQuoteCheckBillRequestItems.add(checkoutItem);
            }
        }

        CheckoutRequest request = new CheckoutRequest();
        request.setPurchases(cartQuoteCheckBillRequestItems);
        request.setExternalTransactionId(String.valueOf(System.currentTimeMillis()));
        request.setPromoReservationId(promoReservationId);

        // Delivery details are copied only when the quote's collection method equals DELIVER;
        // getCollectionMethod must not be null.
        if (cartQuoteResponse.getCollectionMethod().equals(CheckoutRequest.CollectionMethod.DELIVER.name())) {
            request.setDeliveryInfo(cartQuoteResponse.getDeliveryInfo());
        }

        PurchaseCollectionInfo purchaseCollectionInfo;

        if (cartQuoteResponse.getCollectionInfo() != null) {
            purchaseCollectionInfo = cartQuoteResponse.getCollectionInfo();
        } else {
            purchaseCollectionInfo = new PurchaseCollectionInfo();
        }
        SessionAccount userAccountDetails = ContextHelper.getUserAccountDetails(context);
        purchaseCollectionInfo.setCollectorName(userAccountDetails != null ? userAccountDetails.getFirstName() : "");
        request.setCollectionInfo(purchaseCollectionInfo);
        // Unlike checkout, comments, collection method and extra info are taken from the previous
        // quote rather than rebuilt from the stored cart settings.
        request.setAdditionalComments(cartQuoteResponse.getAdditionalComments());
        request.setAdditionalInfo(cartQuoteResponse.getAdditionalInfo());
        request.setDynamicFields(cartQuoteResponse.getDynamicFieldsInRequestFormat());
        request.setCollectionMethod(cartQuoteResponse.getCollectionMethod());

        CheckBillAsyncTask cartQuoteCheckBillAsyncTask = new CheckBillAsyncTask(getActivity(),
                BusinessHelper.getCartBusinessStoreComplete(getContext()).getBusinessId(),
                ContextHelper.getUserToken(getContext()),
                request, result -> {
            if (result != null) {
                if (result instanceof CartQuoteResponse) {
                    CartQuoteResponse cartQuoteResponse = (CartQuoteResponse) result;
                    // The promo is now applied, so the apply-promo control is hidden and the list,
                    // totals and activity views are redrawn from the new quote.
                    showCartQuoteDialogFragment(cartQuoteResponse);
                    disablePromoView();
                    updateTotalAmounts((CartQuoteResponse) result);
                } else {
                    // Any non-null result that is not a quote must be an ErrorResponse, or this
                    // cast throws.
                    ContextHelper.displayToast("Failed to Apply Promo ,\n Please try again : " + ((ErrorResponse) result).getMessage(), getActivity());
                }
            } else {
                ContextHelper.displayToast("Sorry!, error occurred when fetching data,\n Please try again", getActivity());
            }
        });
        cartQuoteCheckBillAsyncTask.execute();
    }

    /**
     * Updates the cart screen behind the dialog by looking up its views in the host activity by
     * id; findViewById returns null when the current activity layout lacks one of them.
     */
    private void updateTotalAmounts(CartQuoteResponse cartQuoteResponse) {
        TextView subTotal = getActivity().findViewById(R.id.cartSubTotalText);
        TextView total = getActivity().findViewById(R.id.cartTotalText);
        RelativeLayout serviceChargeLayout = getActivity().findViewById(R.id.cartServiceChargeLayout);
        RelativeLayout taxLayout = getActivity().findViewById(R.id.cartTaxLayout);
        TextView serviceChargeText = getActivity().findViewById(R.id.cartServiceChargeText);
        TextView tax = getActivity().findViewById(R.id.taxAmount);
        String serviceChargePercentage = BusinessHelper.getCartBusinessStoreComplete(getContext())
                .getServiceChargePercentage();
        CartHelper.updateSubTotal(getContext(), cartQuoteResponse, subTotal, total, serviceChargeLayout, serviceChargeText, serviceChargePercentage, taxLayout, tax);
    }

    /**
     * Swaps in the new quote before redrawing, because both redraw methods read the field.
     */
    private void showCartQuoteDialogFragment(CartQuoteResponse cartQuoteResponse) {
        v2CartQuoteCheckDialogFragmentBinding.applyPromoView.setVisibility(View.GONE);
        this.cartQuoteResponse = cartQuoteResponse;
        updateGrandTotalCalculationView();
        updateNewOrdersList();
    }

    @SuppressLint("LongLogTag")
    private String getCurrentDateTime() {
        // Formats the current moment with the app's purchase-order pattern, in the JVM default
        // time zone and locale.
        DateFormat dateFormat = new SimpleDateFormat(Property.PO_DATE_TIME_FORMAT);
        Date date = new Date();
        String currentDateTimeInFormat = dateFormat.format(date);
        return currentDateTimeInFormat;
    }

    /**
     * Dismisses any dialog already under the tag "CartCheckDialogFragment", then shows the one
     * created for this instance under that tag on the back stack; the activity must be a
     * BaseAppCompactActivity.
     */
    private void showCartQuoteDialogFragmentDialog(CartQuoteResponse cartQuoteResponse, FragmentActivity activity) {
        BaseAppCompactActivity baseActivity = (BaseAppCompactActivity) activity;
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = baseActivity.getSupportFragmentManager().findFragmentByTag("CartCheckDialogFragment");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
        fragmentTransaction.addToBackStack(null);
        CartQuoteCheckCommonDialogFragment cartQuoteCheckDialogFragment = CartQuoteCheckDialogFragment.newInstance(cartQuoteResponse, this);
        cartQuoteCheckDialogFragment.show(fragmentTransaction, "CartCheckDialogFragment");
    }

    @Override
    public void handleEvent(CartQuoteResponse cartQuoteResponse, FragmentActivity activity, Context context) {
        // After showing the dialog, the cart screen's controls are made INVISIBLE, not GONE, so
        // they keep their space and the layout does not shift behind the dialog.
        showCartQuoteDialogFragmentDialog(cartQuoteResponse, activity);
        businessInfo = BusinessHelper.getCartBusinessStoreComplete(context);
        CartListV2Binding cartListV2Binding = MyCartFragment.getCartListV2Binding();
        cartListV2Binding.checkoutBtnArea.setVisibility(View.INVISIBLE);
        cartListV2Binding.subtotalAreaWrapper.setVisibility(View.INVISIBLE);
        cartListV2Binding.cartItemList.setVisibility(View.INVISIBLE);
        cartListV2Binding.clearCartBtn.setVisibility(View.INVISIBLE);
        cartListV2Binding.cartItemCount.setVisibility(View.INVISIBLE);
        cartListV2Binding.backButton.setVisibility(View.INVISIBLE);

        // Hides the pricing area that matches the subtotal theme; an unknown theme hides the
        // KRYPTON area, like the KRYPTON case.
        ThemeHelper.ThemeType subtotalInfoTheme = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Theme.Checkout.Subtotal.Info");
        switch (subtotalInfoTheme) {
            case RHENIUM:
                cartListV2Binding.pricingAreaRhenium.setVisibility(View.INVISIBLE);
                break;
            case KRYPTON:
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.INVISIBLE);
                break;
            default:
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.INVISIBLE);
        }
    }
}
