/*
 * Shows a dialog where a kiosk user chooses to pay at the counter or pay at the kiosk, then
 * submits the cart as a checkout request. onCreateView loads the cart's business info, picks the
 * Rhenium or Krypton layout for each payment option from kiosk theme configs, hides options the
 * kiosk has disabled, and wires the buttons to checkout. checkout builds a CheckoutRequest from
 * the cart items, promo and stamp card reservations, client details and collector details, then
 * runs CheckoutAsyncTaskV2. Its callback closes both dialogs, then starts a terminal payment,
 * opens the success screen or shows a failure dialog. The host context must implement
 * CartComponentsListener, which onAttach enforces and the terminal payment receives.
 */
package io.jalrivik.basic.fragment.checkout_v2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.cart.CartFunctions;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.async.task.CheckoutAsyncTaskV2;
import io.jalrivik.basic.databinding.V2PaymentSelectionDialogFragmentBinding;
import io.jalrivik.basic.rest.domain.AppClient;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.domain.PurchaseCollectionInfo;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.ThemeHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.payments.CloudTerminalPayment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentSelectionDialogCommonFragment extends DialogFragment {
    private static final String TAG = "PaymentSelectionDialogCommonFragment";
    /**
     * Null until onCreateView inflates the layout; every view lookup in this class goes through
     * this binding.
     */
    V2PaymentSelectionDialogFragmentBinding v2PaymentSelectionDialogFragmentBinding;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    /**
     * Loaded in onCreateView and read again later by the checkout callback to build the terminal
     * payment and choose its mode, so checkout relies on the view having been created first.
     */
    protected BusinessInfoResponse businessInfo;
    private static String DATE_FORMAT = "yyyy-MM-dd hh:mm a";
    /**
     * Captured in onAttach and passed unchanged to whichever terminal payment start method runs.
     */
    private CartFunctions.CartComponentsListener onCartComponentsListenerCallback;
    /**
     * Stored in onAttach; checkout casts it to Activity, so the fragment must be attached to an
     * Activity.
     */
    private Context context;
    /**
     * Replaced on every checkout call; the callback dismisses whichever progress dialog this field
     * holds when the task completes.
     */
    private Dialog progressDialog;

    /**
     * Attaches an empty arguments bundle; the fragment takes no arguments.
     */
    public static PaymentSelectionDialogCommonFragment newInstance() {
        PaymentSelectionDialogCommonFragment fragment = new PaymentSelectionDialogCommonFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        try {
            // A host that does not implement the listener fails here, before super.onAttach, with
            // a message naming the context.
            onCartComponentsListenerCallback = (CartFunctions.CartComponentsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CartComponentsListener");
        }
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle args) {
        super.onActivityCreated(args);
        // Sets the window animation here because the dialog and its window exist by this stage of
        // the lifecycle.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate
        // rather than onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        v2PaymentSelectionDialogFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.v2_payment_selection_dialog_fragment, container, false);
        // Assumes the stored business info and its branding details are non-null; the theme color
        // must be set before the buttons are tinted below.
        businessInfo = BusinessHelper.getCartBusinessStoreComplete(getContext());
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());

        // The pay-later variant comes from the kiosk config under this key: RHENIUM shows the
        // Rhenium view, and KRYPTON or any other value shows the Krypton view, so Krypton is the
        // fallback.
        ThemeHelper.ThemeType payLaterTheme = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Theme.Checkout.PaymentOptions.PayLater");
        switch (payLaterTheme) {
            case RHENIUM:
                v2PaymentSelectionDialogFragmentBinding.payLaterRhenium.setVisibility(View.VISIBLE);
                v2PaymentSelectionDialogFragmentBinding.payLaterKrypton.setVisibility(View.GONE);
                break;
            case KRYPTON:
                v2PaymentSelectionDialogFragmentBinding.payLaterRhenium.setVisibility(View.GONE);
                v2PaymentSelectionDialogFragmentBinding.payLaterKrypton.setVisibility(View.VISIBLE);
                break;
            default:
                v2PaymentSelectionDialogFragmentBinding.payLaterRhenium.setVisibility(View.GONE);
                v2PaymentSelectionDialogFragmentBinding.payLaterKrypton.setVisibility(View.VISIBLE);
        }

        // Same selection as pay-later, applied to the pay-now views: only RHENIUM shows the
        // Rhenium variant, and everything else falls back to Krypton.
        ThemeHelper.ThemeType payNowTheme = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Theme.Checkout.PaymentOptions.PayNow");
        switch (payNowTheme) {
            case RHENIUM:
                v2PaymentSelectionDialogFragmentBinding.payNowRhenium.setVisibility(View.VISIBLE);
                v2PaymentSelectionDialogFragmentBinding.payNowKrypton.setVisibility(View.GONE);
                break;
            case KRYPTON:
                v2PaymentSelectionDialogFragmentBinding.payNowRhenium.setVisibility(View.GONE);
                v2PaymentSelectionDialogFragmentBinding.payNowKrypton.setVisibility(View.VISIBLE);
                break;
            default:
                v2PaymentSelectionDialogFragmentBinding.payNowRhenium.setVisibility(View.GONE);
                v2PaymentSelectionDialogFragmentBinding.payNowKrypton.setVisibility(View.VISIBLE);
        }

        // Tints both payment buttons with the theme color set above.
        brandingHelper.colorLinearLayout(v2PaymentSelectionDialogFragmentBinding.payAtTheCounterButton);
        brandingHelper.colorLinearLayout(v2PaymentSelectionDialogFragmentBinding.payHereButton);

        v2PaymentSelectionDialogFragmentBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // When the kiosk configurations are null, neither button is touched and both keep the
        // visibility set by the layout.
        showPaymentOptionBasedOnBusiness();

        v2PaymentSelectionDialogFragmentBinding.payAtTheCounterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the enum name as a string; the callback compares it against PAY_NOW's
                // name to choose the success path.
                checkout(PaymentMethod.CASH_ON_COLLECT.name());
            }
        });
        v2PaymentSelectionDialogFragmentBinding.payHereButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkout(PaymentMethod.PAY_NOW.name());
            }
        });
        // Touches outside the dialog do not dismiss it, and the window's existing callback is
        // wrapped together with the host activity.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(
                getDialog().getWindow().getCallback(), getActivity()));
        return v2PaymentSelectionDialogFragmentBinding.getRoot();
    }


    /**
     * Each option is toggled on its own flag, so both can be visible, or both hidden, which leaves
     * only the cancel button.
     */
    private void showPaymentOptionBasedOnBusiness() {
        if (businessInfo.getKioskConfigurations() != null) {
            if (businessInfo.getKioskConfigurations().isPayAtCounterEnabled()) {
                v2PaymentSelectionDialogFragmentBinding.payAtTheCounterButton.setVisibility(View.VISIBLE);
            } else {
                v2PaymentSelectionDialogFragmentBinding.payAtTheCounterButton.setVisibility(View.GONE);
            }

            if (businessInfo.getKioskConfigurations().isPayAtKioskEnabled()) {
                v2PaymentSelectionDialogFragmentBinding.payHereButton.setVisibility(View.VISIBLE);
            } else {
                v2PaymentSelectionDialogFragmentBinding.payHereButton.setVisibility(View.GONE);
            }
        }
    }

    private void checkout(final String paymentMethod) {
        // Shown before any work starts and dismissed only inside the async callback.
        progressDialog = ContextHelper.showProgressDialog("Processing Checkout...", getActivity());
        // Stays an empty string if the package lookup fails; the checkout is still sent with that
        // empty version.
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        List<CheckoutItem> checkoutItems = new ArrayList<>();

        // Each cart item becomes one CheckoutItem carrying product, quantity, line item, variant
        // SKU and add-on SKUs.
        for (CartItem cartItem : CartHelper.getItems(context)) {
            CheckoutItem checkoutItem = new CheckoutItem();
            checkoutItem.setProductId(cartItem.getProductId());
            checkoutItem.setQuantity(cartItem.getQuantity());
            checkoutItem.setLineItemId(cartItem.getLineItemId());
            checkoutItem.setVariantId(cartItem.getVariant().getTypeSku());

            List<String> checkoutAddons = new ArrayList<>();
            for (CartItemAddon addonItem : cartItem.getAddons()) {
                // Add-ons named "None" are dropped; for add-ons [None, Extra cheese], only the
                // Extra cheese SKU is sent.
                if (!addonItem.getName().equals("None")) {
                    checkoutAddons.add(addonItem.getAddonSku());
                }
            }
            checkoutItem.setAddOnSubTypeIds(checkoutAddons);
            // Only items whose reservation id is null or empty are sent as purchases; reserved
            // items are left out of the list.
            if (cartItem.getReservationId() == null
                    || cartItem.getReservationId().isEmpty()) {
                checkoutItems.add(checkoutItem);
            }
        }

        final CheckoutRequest checkoutRequest = new CheckoutRequest();
        // The external transaction id is the current epoch time in milliseconds as a decimal
        // string, so two checkouts in the same millisecond would share it.
        String transactionId = String.valueOf(System.currentTimeMillis());
        checkoutRequest.setExternalTransactionId(transactionId);
        checkoutRequest.setPurchases(checkoutItems);
        // Collection method is always PICK_UP here, whichever payment method was chosen.
        checkoutRequest.setCollectionMethod(CollectionMethod.PICK_UP.toString());
        checkoutRequest.setPaymentMethod(paymentMethod);

        String promoCodeReservationId = CartHelper.getPromoCodeReservationId(context);

        // Stamp card and promo reservations are set only when present and non-empty; otherwise
        // those request fields stay unset.
        ArrayList<String> stampCardReservationIds = ContextHelper.getStampCardReservationIdAsString(getActivity());
        if (stampCardReservationIds != null && !stampCardReservationIds.isEmpty()) {
            checkoutRequest.setStampCardReservationIds(stampCardReservationIds);
        }

        if (promoCodeReservationId != null && !promoCodeReservationId.isEmpty()) {
            checkoutRequest.setPromoReservationId(promoCodeReservationId);
        }

        // Client description reads like "Android os - 13 running on X", where X is the device
        // model, paired with the app version found above.
        checkoutRequest.setClient(new AppClient(String.format("Android os - %s running on %s", Build.VERSION.RELEASE, Build.MODEL), version));
        PurchaseCollectionInfo purchaseCollectionInfo = new PurchaseCollectionInfo();
        // Collector name is the account's first name, and the requested collection time is the
        // current time formatted by getCurrentDateTime.
        purchaseCollectionInfo.setCollectorName(ContextHelper.getUserAccountDetails(context).getFirstName());
        purchaseCollectionInfo.setRequestedCollectionTime(getCurrentDateTime());
        checkoutRequest.setCollectionInfo(purchaseCollectionInfo);
        final String formattedMobileNumber = ContextHelper.getFormattedMobileNumber(getActivity());
        // The task runs asynchronously with the context cast to Activity; its result arrives in
        // onTaskCompleted below.
        new CheckoutAsyncTaskV2(checkoutRequest, (Activity) context, new AsyncTaskCallBack() {
            @Override
            public void onTaskCompleted(Object response) {
                // Both the progress dialog and this dialog close before any outcome is handled, so
                // later dialogs, toasts or activities appear on the host activity.
                progressDialog.dismiss();
                dismiss();
                if (response instanceof CheckoutResponse) {
                    CheckoutResponse checkoutResponse = (CheckoutResponse) response;
                    // On PAY_NOW the order goes to a terminal payment, which casts the host to
                    // MainActivity; any other method goes straight to the success screen.
                    if (paymentMethod.equalsIgnoreCase(PaymentMethod.PAY_NOW.name())) {
                        CloudTerminalPayment cloudTerminalPayment = new CloudTerminalPayment((MainActivity) getActivity(), checkoutResponse, checkoutRequest, businessInfo);
                        processTerminalPayment(cloudTerminalPayment);
                    } else {
                        startPaymentSuccessActivity(checkoutResponse);
                    }
                } else if (response instanceof ErrorResponse) {
                    ErrorResponse error = (ErrorResponse) response;
                    String title = "Purchase Failure";
                    // The server's error message is placed on a new line after the generic failure
                    // text.
                    String message = String.format("%s \n %s", "Error occurred while completing the payment", error.getMessage());
                    ContextHelper.showDialog(message, (Activity) context, ContextHelper.DIALOG_STATUS.FAILURE, title, false);
                } else {
                    String title = "Purchase Failure";
                    String message = String.format("%s \n %s", "Error occurred while completing the payment", "E191");
                    ContextHelper.showDialog(message, (Activity) context, ContextHelper.DIALOG_STATUS.FAILURE, title, false);
                }
            }

            private void processTerminalPayment(CloudTerminalPayment cloudTerminalPayment) {
                // Checks run in a fixed order and the first enabled mode wins: v2 first, then v1,
                // then local; if none is enabled, only a failure toast is shown.
                if (BusinessHelper.isTranCloudV2Enabled(businessInfo)) {
                    Log.d(TAG, "Trancloud v2 enabled");
                    cloudTerminalPayment.startCloudTerminalV2Payment(onCartComponentsListenerCallback);
                } else if (BusinessHelper.isTerminalPaymentEnabled(businessInfo)) {
                    Log.d(TAG, "Trancloud v1 enabled");
                    cloudTerminalPayment.startCloudTerminalPayment(onCartComponentsListenerCallback);
                } else if (BusinessHelper.isLocalTerminalPaymentEnabled(businessInfo)) {
                    Log.d(TAG, "Local TranCloud enabled");
                    cloudTerminalPayment.startLocalTerminalPayment(onCartComponentsListenerCallback);
                } else {
                    ContextHelper.displayCustomToast("Payment Device Not Configured",
                            (MainActivity) getActivity(), CustomToastType.FAILED);
                }
            }

        }, formattedMobileNumber).execute();

    }

    /**
     * Reached only from the non-PAY_NOW branch, so the payment method extra is fixed as
     * CASH_ON_COLLECT; the full response is also attached under ORDER_INTENT.
     */
    private void startPaymentSuccessActivity(CheckoutResponse checkoutResponse) {
        Intent orderSuccessIntent = new Intent(context, CheckoutSuccessActivity.class);
        orderSuccessIntent.putExtra("ORDER_TRX_ID_INTENT", checkoutResponse.getTransactionId());
        orderSuccessIntent.putExtra("ORDER_AMOUNT_INTENT", String.valueOf(checkoutResponse.getTotalAmount()));
        orderSuccessIntent.putExtra("PAYMENT_METHOD_INTENT", PaymentMethod.CASH_ON_COLLECT.name());
        orderSuccessIntent.putExtra("READABLE_ORDER_TRX_ID_INTENT", checkoutResponse.getOrderNumber());
        orderSuccessIntent.putExtra("ORDER_INTENT", checkoutResponse);
        startActivity(orderSuccessIntent);
    }

    @SuppressLint("LongLogTag")
    private String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(Property.PO_DATE_TIME_FORMAT);
        return sdf.format(new Date());
    }

}
