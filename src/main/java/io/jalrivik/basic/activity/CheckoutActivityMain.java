/*
 * Runs the checkout screen: a ViewPager holds an optional notes page (ready time, collector name,
 * delivery location) and an order summary page, followed by a payment-method dialog. The
 * collection method string taken from the launching intent decides which notes fragment is built,
 * which titles and instructions appear, how fields are validated and whether the request carries
 * delivery or collection info. Validation gates both the continue and confirm buttons. Cash on
 * collect calls doCheckout directly, which turns the cart into a CheckoutRequest for an async
 * task. The provider pay methods read the stored checkoutResponse and then start async init tasks,
 * payment activities or the PayPal payment activity.
 */
package io.jalrivik.basic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.PaymentMethodSelectAdapter;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.async.task.CheckoutAsyncTask;
import io.jalrivik.basic.async.task.payments.JalrivikPgwPaymentIntializeAsyncTask;
import io.jalrivik.basic.async.task.payments.AprivaPaymentIntializeAsyncTask;
import io.jalrivik.basic.async.task.payments.CasPaymentInitAsyncTask;
import io.jalrivik.basic.async.task.payments.NMIPaymentInitializeAsyncTask;
import io.jalrivik.basic.async.task.payments.PayCorpPaymentInitializeAsyncTask;
import io.jalrivik.basic.async.task.payments.RecordPayPalPaymentAsyncTask;
import io.jalrivik.basic.async.task.payments.TerminalPgwPaymentIntializeAsyncTask;
import io.jalrivik.basic.async.task.payments.WorldPayInitAsyncTask;
import io.jalrivik.basic.fragment.checkout.CheckoutAdditionalInfoDeliveryFragment;
import io.jalrivik.basic.fragment.checkout.CheckoutAdditionalInfoPickupFragment;
import io.jalrivik.basic.fragment.checkout.CheckoutAdditionalInfoReservationFragment;
import io.jalrivik.basic.fragment.checkout_v2.OrderSummaryFragment;
import io.jalrivik.basic.rest.domain.AppClient;
import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.DeliveryChargesQuotation;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.domain.DeliverySupportedAreaType;
import io.jalrivik.basic.rest.domain.PayPalCustom;
import io.jalrivik.basic.rest.domain.PayPalPaymentMainResponse;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.domain.PaymentProviders;
import io.jalrivik.basic.rest.domain.PaymentSelectionMethod;
import io.jalrivik.basic.rest.domain.PurchaseCollectionInfo;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.request.AprivaPaymentInitRequest;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.request.DeliveryInfoRequest;
import io.jalrivik.basic.rest.request.NMIPaymentInitRequest;
import io.jalrivik.basic.rest.request.PayCorpPaymentInitializeRequest;
import io.jalrivik.basic.rest.request.RecordPayPalPaymentRequest;
import io.jalrivik.basic.rest.request.TerminalPaymentInitRequest;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.DeviceClientValidationHelper;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.DayOfWeek;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;
import io.jalrivik.basic.util.widget.ViewPagerAdapter;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CheckoutActivityMain extends BaseAppCompactActivity implements CheckoutAdditionalInfoDeliveryFragment.OnDeliveryAddressSelectionListener {

    /**
     * Log tag shared by the payment methods and onActivityResult.
     */
    protected static final String TAG = "CheckoutActivity";

    private static final String PAYPAL_ENVIRONMENT_LIVE = "live";
    private static final String PAYPAL_ENVIRONMENT_SANDBOX = "sandbox";

    /**
     * Static PayPal configuration that onPayWithPaypal puts into the payment intent alongside the
     * payment itself.
     */
    private static PayPalConfiguration payPalConfiguration;

    protected Activity activity;
    /**
     * Response of the checkout request. setCheckoutResponse stores it, and every onPayWith...
     * method reads its transaction id and total, so it must be set before any of them runs.
     */
    protected CheckoutResponse checkoutResponse;

    /**
     * Page 0 is the notes fragment when notes are enabled and page 1 is the order summary;
     * moveToInstructions and moveToOrderSummary depend on this order.
     */
    public ViewPager orderViewPager;
    private TabLayout orderTabLayout;

    private DeviceClientValidationHelper deviceClientValidationHelper;

    protected Button continueCheckoutButton;
    protected Button confirmCheckoutButton;

    /**
     * Plain string form of the chosen payment, set by the cash-on-collect click before doCheckout
     * runs.
     */
    private String paymentMethod;
    /**
     * Collection method string such as the DELIVER, PICK_UP or DINE_IN enum text; nearly every
     * branch in the class compares against it.
     */
    private String collectionMethod;
    /**
     * Summary page. It supplies the promo code to handlePromoCode, is handed to CheckoutAsyncTask,
     * and receives delivery updates through onAddressSelected.
     */
    private OrderSummaryFragment checkoutMainFragment;
    protected BusinessInfoResponse businessInfo;

    /**
     * Request code that matches PayPal results in onActivityResult.
     */
    private static final int PAYPAL_REQUEST_CODE_PAYMENT = 1;
    /**
     * Pattern with a literal 'Z', used only to format and parse within the business time zone in
     * getTimeZoneFormatDate.
     */
    private static String DATE_TIMEZONE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static String DAY_OF_WEEK_FORMAT = "EEEE";
    /**
     * Format of the ready-time text read from the notes fragment, using a 12-hour clock with AM/PM
     * (for example "07:30 PM" at the end). getOpenHour and formatPurchaseOrderDate parse with it.
     */
    private static String DATE_FORMAT = "yyyy-MM-dd hh:mm a";
    private static String PAYPAL_PAYMENT = "paypal";
    private View mView;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    private static String PAYCORP_PAYMENT = "paycorp";
    private static String APRIVA_PAYMENT = "apriva";
    /**
     * Holds the delivery fragment or one of its pickup or reservation subclasses, chosen in
     * onCreate, so validation and request building call one set of getters for every collection
     * method.
     */
    private CheckoutAdditionalInfoDeliveryFragment checkOutAdditionalInfoDeliveryFragment;
    /**
     * Entries shown in the payment dialog; onCheckoutSubmit rebuilds the list on each opening so
     * that repeat openings do not duplicate entries.
     */
    protected List<PaymentSelectionMethod> paymentTypes;
    /**
     * Read from a boolean resource in onCreate; when true, addPaymentTypes offers the kiosk
     * pay-now option.
     */
    boolean kioskViewEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kioskViewEnabled = getResources().getBoolean(R.bool.kiosk_view_enabled);
        setContentView(R.layout.kiosk_activity_checkout_screen);
        // Everything that follows compares this value with equals, so the launching intent is
        // expected to supply the extra.
        String collectionMethodIntent = getIntent().getStringExtra("ORDER_COLLECTION_METHOD_INTENT");
        setCollectionMethod(collectionMethodIntent);
        // Business info is loaded here, before setupViewPager, validation and branding read it.
        businessInfo = BusinessHelper.getCartBusinessStoreComplete(this);
        continueCheckoutButton = (Button) findViewById(R.id.continueCheckoutButton);
        confirmCheckoutButton = (Button) findViewById(R.id.confirmCheckoutButton);
        ProgressBar checkoutScreenProgressBar = (ProgressBar) findViewById(R.id.checkoutScreenProgressCircle);
        activity = this;
        checkoutMainFragment = new OrderSummaryFragment();
        View backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String fragmentTitle = getNotesFragmentTitle();
        TextView checkoutInstrctions = (TextView) findViewById(R.id.checkoutInstructions);
        checkoutInstrctions.setText(getCheckoutInstructions());
        deviceClientValidationHelper = new DeviceClientValidationHelper();
        mView = findViewById(R.id.rootView);

        // PICK_UP gets the pickup fragment; every other value except DELIVER, DINE_IN included,
        // gets the reservation fragment.
        if (getCollectionMethod().equals(CollectionMethod.DELIVER.toString())) {
            checkOutAdditionalInfoDeliveryFragment = new CheckoutAdditionalInfoDeliveryFragment();
        } else if (getCollectionMethod().equals(CollectionMethod.PICK_UP.toString())) {
            checkOutAdditionalInfoDeliveryFragment = new CheckoutAdditionalInfoPickupFragment();
        } else {
            checkOutAdditionalInfoDeliveryFragment = new CheckoutAdditionalInfoReservationFragment();
        }
        // Arguments are attached before the fragment goes into the adapter, so the fragment can
        // read the collection method once it is created.
        passOrderCollectionMethod(checkOutAdditionalInfoDeliveryFragment);
        orderViewPager = (ViewPager) findViewById(R.id.viewPager);
        orderTabLayout = (TabLayout) findViewById(R.id.orderTabLayout);
        // Pages are added before the tabs are linked, so setupWithViewPager sees the final
        // adapter.
        setupViewPager(orderViewPager, fragmentTitle);
        orderTabLayout.setupWithViewPager(orderViewPager);

        orderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Errors left on the notes fields are cleared on every page change, so stale
                // markers are gone when the user comes back.
                checkOutAdditionalInfoDeliveryFragment.getOrderReadyTimeTextView().setError(null);
                checkOutAdditionalInfoDeliveryFragment.getOrderPickerTextView().setError(null);

                // The continue button belongs to the notes page and the confirm button to the
                // summary page; other positions leave visibility as it is.
                if (position == 0) {
                    continueCheckoutButton.setVisibility(View.VISIBLE);
                    confirmCheckoutButton.setVisibility(View.GONE);
                } else if (position == 1) {
                    continueCheckoutButton.setVisibility(View.GONE);
                    confirmCheckoutButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll state change hides the soft keyboard, using the root view's window
                // token.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
            }
        });

        // The business theme color is set on the shared branding helper first, and the calls below
        // then color the buttons, toolbar, tabs, progress circle and instructions.
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButton(confirmCheckoutButton, false);
        brandingHelper.colorButton(continueCheckoutButton, false);
        brandingHelper.colorLinearLayout((LinearLayout) findViewById(R.id.customToolbar));
        brandingHelper.colorTabLayout(orderTabLayout);
        brandingHelper.colorProgressCircle(checkoutScreenProgressBar);
        brandingHelper.colorTextBackgroundView(checkoutInstrctions, false, true);
    }

    /**
     * Picks the instruction text by collection method. DELIVER and DINE_IN have their own text;
     * anything else falls back to the pickup text.
     */
    protected String getCheckoutInstructions() {
        String checkoutInstructions;
        if (getCollectionMethod().equals(CollectionMethod.DELIVER.toString())) {
            checkoutInstructions = getString(R.string.checkout_screen_instructions_delivery);
        } else if (getCollectionMethod().equals(CollectionMethod.DINE_IN.toString())) {
            checkoutInstructions = getString(R.string.checkout_screen_instructions_reservation);
        } else {
            checkoutInstructions = getString(R.string.checkout_screen_instructions_pickup);
        }
        return checkoutInstructions;
    }

    /**
     * Title for the notes tab, following the same three-way choice as getCheckoutInstructions.
     */
    protected String getNotesFragmentTitle() {
        String fragmentTitle;
        if (getCollectionMethod().equals(CollectionMethod.DELIVER.toString())) {
            fragmentTitle = getString(R.string.checkout_screen_order_summary_additional_title_delivery);

        } else if (getCollectionMethod().equals(CollectionMethod.DINE_IN.toString())) {
            fragmentTitle = getString(R.string.checkout_screen_order_summary_additional_title_reservation);
        } else {
            fragmentTitle = getString(R.string.checkout_screen_order_summary_additional_title_pickup);
        }
        return fragmentTitle;
    }

    /**
     * Passes the collection method to the fragment under the same key the activity read from its
     * own intent.
     */
    private void passOrderCollectionMethod(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_COLLECTION_METHOD_INTENT", collectionMethod);
        fragment.setArguments(bundle);
    }

    /**
     * The notes page is added only when the kiosk configuration exists and enables checkout notes.
     * Otherwise the summary is the only page, so the confirm button shows at once and the tabs and
     * instructions are hidden.
     */
    private void setupViewPager(ViewPager viewPager, String fragmentTitle) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if (businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().isCheckoutNotesEnabled()) {
            adapter.addFragment(checkOutAdditionalInfoDeliveryFragment, fragmentTitle);
        } else {
            continueCheckoutButton.setVisibility(View.GONE);
            confirmCheckoutButton.setVisibility(View.VISIBLE);
            orderTabLayout.setVisibility(View.GONE);
            TextView instructionsTextView = (TextView) findViewById(R.id.checkoutInstructions);
            instructionsTextView.setVisibility(View.GONE);
        }
        adapter.addFragment(checkoutMainFragment, getString(R.string.checkout_screen_order_summary_main_title));
        viewPager.setAdapter(adapter);
    }

    /**
     * Button handler with the View signature. It moves to the summary only when the notes page
     * validates, and otherwise reports which fields are missing.
     */
    public void continueCheckout(View v) {
        if (validateFieldsInNotesPage()) {
            continueCheckoutButton.setVisibility(View.GONE);
            confirmCheckoutButton.setVisibility(View.VISIBLE);
            moveToOrderSummary();
        } else {
            showValidationErrorMessage(v);
        }
    }

    /**
     * Confirm handler. It validates the notes again, then builds the payment dialog from the
     * payment_method_dialog_box layout and branding colors, with provider entries in a list and a
     * separate cash-on-collect row.
     */
    public void onCheckoutSubmit(View v) {
        if (validateFieldsInNotesPage()) {
            final AlertDialog.Builder alert = new AlertDialog.Builder(CheckoutActivityMain.this);

            View v1 = getLayoutInflater().inflate(R.layout.payment_method_dialog_box, null);
            alert.setView(v1);
            final AlertDialog dialog = alert.create();

            ImageView closeButton = v1.findViewById(R.id.dialogCloseBtn);
            TextView cashOnCollect = v1.findViewById(R.id.cashOnCollectText);
            LinearLayout cashOnCollectBtn = v1.findViewById(R.id.cashOnCollectBtn);

            LinearLayout dialogBoxHeader = v1.findViewById(R.id.dialogBoxHeader);
            brandingHelper.colorLinearLayout(dialogBoxHeader);

            ListView paymentTypesView = v1.findViewById(R.id.paymentTypes);
            closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }
            );
            // A fresh list each time, because addPaymentTypes only appends.
            paymentTypes = new ArrayList<>();
            addPaymentTypes(businessInfo.getPaymentProviders());
            // The adapter gets this activity and the dialog, so a row tap can start a payment and
            // close the dialog.
            paymentTypesView.setAdapter(new PaymentMethodSelectAdapter(this, this, paymentTypes, dialog));
            // Cash on collect is wired or hidden according to the business flag; only the label
            // wording depends on DELIVER.
            payOnCollect(cashOnCollectBtn, businessInfo.isCashOnCollectEnabled(), dialog);
            if (getCollectionMethod().equals(CollectionMethod.DELIVER.toString())) {
                cashOnCollect.setText(getString(R.string.payment_method_dialog_box_cash_on_delivery));
            } else {
                cashOnCollect.setText(getString(R.string.payment_method_dialog_box_cash_on_pickup));
            }
            dialog.show();
        } else {
            showValidationErrorMessage(v);
        }
    }

    /**
     * Overridable hook that fills paymentTypes. This version appends only the kiosk pay-now entry,
     * and only when the kiosk flag is on, so with the flag off the dialog list stays empty.
     */
    protected void addPaymentTypes(List<PaymentProviders> paymentProviders) {
        if (kioskViewEnabled) {
            PaymentSelectionMethod selectedPaymentMethod = new PaymentSelectionMethod();
            selectedPaymentMethod.setId(io.jalrivik.basic.util.PaymentProviders.KIOSK_PAY_NOW.getId());
            selectedPaymentMethod.setHeader(getString(R.string.payment_method_dialog_box_kiosk_payment));
            paymentTypes.add(selectedPaymentMethod);
        }
    }

    /**
     * When enabled, a tap records the payment method, closes the dialog and submits the checkout
     * in that order; when disabled, the row is hidden and nothing is wired.
     */
    protected void payOnCollect(LinearLayout payOnCollectBtn, boolean isCashOnCollectEnabled, final AlertDialog dialog) {
        if (isCashOnCollectEnabled) {
            payOnCollectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPaymentMethod(PaymentMethod.CASH_ON_COLLECT.toString());
                    dialog.dismiss();
                    doCheckout(PaymentMethod.CASH_ON_COLLECT.name());
                }
            });
        } else {
            payOnCollectBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the checkout may proceed. The first branch applies only to DELIVER orders and
     * depends on the business delivery settings. With a worldwide delivery quotation check, a
     * selected quotation is required, and the ready time is checked only when the time picker
     * resource is on. In every other case, a ready time, a picker name and the request parameters
     * are all required.
     */
    private boolean validateFieldsInNotesPage() {
        if (collectionMethod.equals(CollectionMethod.DELIVER.toString())
                && businessInfo.isDeliverySupported() && businessInfo.getDeliverySettings().isDeliveryQuotationCheckEnabled()
                && businessInfo.getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.WORLD_WIDE.name())) {
            // With the worldwide quotation check on, a missing delivery quotation fails at once,
            // before any other field is checked.
            if (checkOutAdditionalInfoDeliveryFragment.getSelectedDeliveryChargesQuotation() != null) {
                if (!getResources().getBoolean(R.bool.display_time_picker)) {
                    return (isOrderPickerAvailable(checkOutAdditionalInfoDeliveryFragment.getOrderPickerName())
                            && isRequestParametersValidate());
                } else {
                    return isOrderReadyTimeAvailable(checkOutAdditionalInfoDeliveryFragment.getOrderReadyTimeTxt())
                            && isOrderPickerAvailable(checkOutAdditionalInfoDeliveryFragment.getOrderPickerName())
                            && isRequestParametersValidate();
                }
            } else {
                return false;
            }
        }
        // Pickup, dine-in and the remaining delivery cases end here, and the AND chain stops at
        // the first missing item.
        return (isOrderReadyTimeAvailable(checkOutAdditionalInfoDeliveryFragment.getOrderReadyTimeTxt())
                && isOrderPickerAvailable(checkOutAdditionalInfoDeliveryFragment.getOrderPickerName())
                && isRequestParametersValidate());

    }


    /**
     * Works out the message after validation has failed. openHours is non-null only when the
     * ready-time text parses and the business has an hours entry for that weekday (or an EVERYDAY
     * entry), and that result picks the branch.
     */
    private void showValidationErrorMessage(View view) {
        String timePickerErrorMessage = activity.getString(R.string.checkout_click_to_choose_time_message);
        String deliveryLocationErrorMessage = activity.getString(R.string.checkout_empty_delivery_location_message);
        BusinessOpenHours openHours = getOpenHour(checkOutAdditionalInfoDeliveryFragment.getOrderReadyTimeTxt());
        DeliveryLocation selectedDeliveryLocation = checkOutAdditionalInfoDeliveryFragment.getSelectedDeliveryLocation();

        if (collectionMethod.equals(CollectionMethod.DELIVER.toString())
                && businessInfo.isDeliverySupported() && businessInfo.getDeliverySettings().isDeliveryQuotationCheckEnabled()
                && businessInfo.getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.WORLD_WIDE.name())) {
            // In the worldwide quotation case, a filled picker name means the failure came from
            // the delivery option, so a snackbar explains that. An empty name instead marks the
            // picker field.
            String orderPickerName = checkOutAdditionalInfoDeliveryFragment.getOrderPickerName();
            if (orderPickerName != null && !orderPickerName.isEmpty()) {
                String storeValidationMessage = activity.getString(R.string.checkout_delivery_option_message);
                showErrorSnackBar(storeValidationMessage, view);
            } else {
                checkOutAdditionalInfoDeliveryFragment.getOrderPickerTextView().setError(activity.getString(R.string.checkout_enter_order_picker_name_message));
            }
            moveToInstructions();
        } else {
            // Ready time parsed and hours were found. A missing picker name is shown on that
            // field. Otherwise the failure is reported as the store-closed message, with the day's
            // from and to filled into the format string.
            if (openHours != null) {
                if (!isOrderPickerAvailable(checkOutAdditionalInfoDeliveryFragment.getOrderPickerName())) {
                    moveToInstructions();
                    checkOutAdditionalInfoDeliveryFragment.getOrderPickerTextView().setError(activity.getString(R.string.checkout_enter_order_picker_name_message));
                } else {
                    String storeValidationMessage = String.format(activity.getString(R.string.checkout_store_closed_message), openHours.getFrom(), openHours.getTo());
                    showErrorSnackBar(storeValidationMessage, view);
                }
            } else {
                // No usable ready time or no hours entry: the message depends on the collection
                // method. Pickup and delivery also return to the notes page and mark the time
                // field.
                String orderPickerName = checkOutAdditionalInfoDeliveryFragment.getOrderPickerName();
                if (collectionMethod.equals(CollectionMethod.PICK_UP.toString())) {
                    String pickUpValidationMessage = activity.getString(R.string.checkout_pickup_node_not_completed_message);
                    showErrorSnackBar(pickUpValidationMessage, view);
                    moveToInstructions();
                    checkOutAdditionalInfoDeliveryFragment.getOrderReadyTimeTextView().setError(timePickerErrorMessage);
                } else if (collectionMethod.equals(CollectionMethod.DELIVER.toString())) {
                    String deliveryValidationMessage = activity.getString(R.string.checkout_delivery_node_not_completed_message);
                    showErrorSnackBar(deliveryValidationMessage, view);
                    moveToInstructions();
                    if (checkOutAdditionalInfoDeliveryFragment.getOrderReadyTimeTextView().getText() == null || checkOutAdditionalInfoDeliveryFragment.getOrderReadyTimeTextView().getText().equals("")) {
                        checkOutAdditionalInfoDeliveryFragment.getOrderReadyTimeTextView().setError(timePickerErrorMessage);
                    }
                } else {
                    String timePickerValidationMessage = activity.getString(R.string.checkout_store_closed_choose_time_message);
                    showErrorSnackBar(timePickerValidationMessage, view);
                }

                // The picker name is checked separately, so both the time and name errors can show
                // together.
                if (orderPickerName == null || orderPickerName.isEmpty()) {
                    checkOutAdditionalInfoDeliveryFragment.getOrderPickerTextView().setError(activity.getString(R.string.checkout_enter_order_picker_name_message));
                }
            }

            // Outside the worldwide quotation case, a delivery order with no selected location
            // also gets a snackbar and a location field error.
            if (selectedDeliveryLocation == null && collectionMethod.equals(CollectionMethod.DELIVER.toString())) {
                String deliveryLocationValidationMessage = activity.getString(R.string.checkout_delivery_locations_not_completed_message);
                showErrorSnackBar(deliveryLocationValidationMessage, view);
                moveToInstructions();
                checkOutAdditionalInfoDeliveryFragment.getDeliveryLocationTextView().setError(deliveryLocationErrorMessage);
            }
        }
    }


    /**
     * Shows a long snackbar anchored to the view that triggered validation.
     */
    private void showErrorSnackBar(String errorMessage, View v) {
        String message = String.format(errorMessage);
        Snackbar.make(v, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * PICK_UP and DINE_IN always pass. DELIVER passes with a selected location, or with none when
     * the business lists no supported delivery areas; for example, a DELIVER order with an empty
     * area list passes without a location. Any other collection method string fails.
     */
    private boolean isRequestParametersValidate() {
        DeliveryLocation selectedDeliveryLocation = checkOutAdditionalInfoDeliveryFragment.getSelectedDeliveryLocation();
        return (collectionMethod.equals(CollectionMethod.DELIVER.toString()) && selectedDeliveryLocation != null) ||
                (collectionMethod.equals(CollectionMethod.DELIVER.toString()) && businessInfo.getDeliverySupportedAreas().isEmpty())
                || collectionMethod.equals(CollectionMethod.PICK_UP.toString()) || collectionMethod.equals(CollectionMethod.DINE_IN.toString());
    }

    private void moveToInstructions() {
        orderViewPager.setCurrentItem(0);
    }

    protected void moveToOrderSummary() {
        orderViewPager.setCurrentItem(1);
    }

    /**
     * Builds the checkout request from the cart contents, the notes fragment and the summary
     * fragment, then runs CheckoutAsyncTask. paymentType is sent as the request's payment method.
     */
    public void doCheckout(final String paymentType) {
        Log.d("Payment Type ", paymentType);

        String appVersion = "";

        try {
            // If the package lookup fails, the stack trace is printed and the version stays an
            // empty string in the client info.
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        List<CartItem> ts = CartHelper.getItems(this);
        List<CheckoutItem> checkoutItems = new ArrayList<>();
        CheckoutItem checkoutItem;
        // Each cart item becomes one CheckoutItem carrying product, line item, quantity and
        // variant SKU.
        for (CartItem a : ts) {
            checkoutItem = new CheckoutItem();
            checkoutItem.setProductId(a.getProductId());
            checkoutItem.setLineItemId(a.getLineItemId());
            checkoutItem.setQuantity(a.getQuantity());
            checkoutItem.setVariantId(a.getVariant().getTypeSku());
            List<String> addOnSkus = new ArrayList<>();
            for (CartItemAddon addon : a.getAddons()) {
                // Add-ons named "None" are left out, so only real add-on SKUs are sent.
                if (!addon.getName().equals("None"))
                    addOnSkus.add(addon.getAddonSku());
            }
            checkoutItem.setAddOnSubTypeIds(addOnSkus);
            checkoutItems.add(checkoutItem);
        }
        final CheckoutRequest request = new CheckoutRequest();
        // The current time in milliseconds, as a decimal string, serves as the external
        // transaction id.
        String externalTransactionId = String.valueOf(System.currentTimeMillis());
        request.setExternalTransactionId(externalTransactionId);
        request.setPurchases(checkoutItems);

        String promoCodeReservationId = CartHelper.getPromoCodeReservationId(this);

        // The cart's promo reservation id is used when present. handlePromoCode below can then
        // replace it.
        if (promoCodeReservationId != null && !promoCodeReservationId.isEmpty()) {
            request.setPromoReservationId(promoCodeReservationId);
        }

        // Comments are read only when the notes page exists, since otherwise the fragment was
        // never shown.
        if (businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().isCheckoutNotesEnabled()) {
            request.setAdditionalComments(checkOutAdditionalInfoDeliveryFragment.getAdditionalComments());
        }
        request.setCollectionMethod(collectionMethod);
        request.setPaymentMethod(paymentType);

        // Client description with the OS release and device model filled in, for example "Android
        // os - 9 running on Pixel 3", plus the app version.
        AppClient appClient = new AppClient(String.format("Android os - %s running on %s",
                Build.VERSION.RELEASE, Build.MODEL),
                appVersion);

        request.setClient(appClient);
        handlePromoCode(request);

        // Delivery orders send collector, address, accepted quotation, area and requested time.
        // Pickup and dine-in both send collection info with collector and requested time. Times go
        // through formatPurchaseOrderDate, so unparsable text is sent as an empty string.
        if (collectionMethod.equals(CollectionMethod.DELIVER.toString())) {
            DeliveryInfoRequest deliveryInfoRequest = new DeliveryInfoRequest();
            deliveryInfoRequest.setCollectorName(checkOutAdditionalInfoDeliveryFragment.getOrderCollectorName());
            deliveryInfoRequest.setDeliveryAddress(checkOutAdditionalInfoDeliveryFragment.getSelectedDeliveryLocation());
            deliveryInfoRequest.setAcceptedDeliveryChargeQuotation(checkOutAdditionalInfoDeliveryFragment.getSelectedDeliveryChargesQuotation());
            deliveryInfoRequest.setDeliveryArea(checkOutAdditionalInfoDeliveryFragment.getDeliveryLocationId());
            deliveryInfoRequest.setRequestedDeliveryTime(formatPurchaseOrderDate(checkOutAdditionalInfoDeliveryFragment.getOrderReadyTimeTxt()));
            request.setDeliveryInfo(deliveryInfoRequest);
        } else {
            PurchaseCollectionInfo pickupInfo = new PurchaseCollectionInfo();
            pickupInfo.setCollectorName(checkOutAdditionalInfoDeliveryFragment.getOrderCollectorName());
            pickupInfo.setRequestedCollectionTime(formatPurchaseOrderDate(checkOutAdditionalInfoDeliveryFragment.getOrderReadyTimeTxt()));
            request.setCollectionInfo(pickupInfo);
        }
        new CheckoutAsyncTask(request, this, checkoutMainFragment).execute("");
    }

    /**
     * Uses the saved promo item's reservation id only when the summary's entered code is non-empty
     * and equals the saved code exactly. In every other case the request keeps whatever id
     * doCheckout set.
     */
    private void handlePromoCode(CheckoutRequest checkoutRequest) {
        String promoCode = checkoutMainFragment.getPromoCodeValue();
        PromoCodeSaveItem promoCodeItem = ContextHelper.getPromoCodeItem(this);
        if (promoCode != null && !promoCode.equals("")) {
            if (promoCodeItem != null) {
                if (promoCodeItem.getPromoCode().equals(promoCode)) {
                    checkoutRequest.setPromoReservationId(promoCodeItem.getPromoReservationId());
                }
            }
        }
    }


    /**
     * Starts the PayPal payment activity for the stored checkout response. The result returns to
     * onActivityResult under PAYPAL_REQUEST_CODE_PAYMENT.
     */
    public void onPayWithPaypal() {
        SessionAccount sessionAccount = ContextHelper.getUserAccountDetails(this);
        // The total passes through String.valueOf before BigDecimal, so 12.3 becomes exactly 12.3
        // rather than the long binary expansion that new BigDecimal(double) would give.
        PayPalPayment payment = new PayPalPayment(new BigDecimal(String.valueOf(checkoutResponse.getTotalAmount())), businessInfo.getCurrency().getCode(), getString(R.string.app_name),
                PayPalPayment.PAYMENT_INTENT_SALE);

        String bnCode = getResources().getString(R.string.paypal_bn_code);

        // The BN code is attached only when the string resource is non-empty.
        if (bnCode != null && !bnCode.equals("")) {
            payment.bnCode(bnCode);
        }

        Intent intent = new Intent(this, PaymentActivity.class);
        // The custom field carries JSON with the parent business id and the session username, and
        // the invoice number is the checkout transaction id.
        String payPalCustomJson = new Gson().toJson(new PayPalCustom(BusinessCacheHelper.getParentBusinessId(getApplicationContext()), sessionAccount.getUsername()));

        payment.custom(payPalCustomJson);
        payment.invoiceNumber(checkoutResponse.getTransactionId());
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, payPalConfiguration);
        startActivityForResult(intent, PAYPAL_REQUEST_CODE_PAYMENT);
    }

    /**
     * Sends the order total in the request body, and passes the transaction id and the total as a
     * string to the init task, which carries on the flow.
     */
    public void onPayWithPayCorp() {
        PayCorpPaymentInitializeRequest initializeRequest = new PayCorpPaymentInitializeRequest();
        initializeRequest.setAmount(getCheckoutResponse().getTotalAmount());

        new PayCorpPaymentInitializeAsyncTask(this, initializeRequest, getCheckoutResponse().getTransactionId(), String.valueOf(getCheckoutResponse().getTotalAmount())).execute("");
    }

    /**
     * Same shape as the other init calls: the request holds the amount, and the task also gets the
     * transaction id and the amount string.
     */
    public void onPayWithApriva() {
        AprivaPaymentInitRequest initializeRequest = new AprivaPaymentInitRequest();
        initializeRequest.setAmount(getCheckoutResponse().getTotalAmount());
        String orderAmount = String.valueOf(getCheckoutResponse().getTotalAmount());

        new AprivaPaymentIntializeAsyncTask(this, getCheckoutResponse().getTransactionId(), orderAmount, initializeRequest).execute("");
    }

    private void aprivaRequestV2(String orderAmount) {
        String businessId = ContextHelper.getBusinessPreferredStore(this);
        String purchaseId = getCheckoutResponse().getTransactionId();
        String urlString = String.format(Property.APITIZER_API_URL + "/business/%s/purchases/%s/payments/apriva/init", businessId, purchaseId);

        Intent intent = new Intent(this, AprivaPaymentWebViewActivity.class);
        intent.putExtra("ORDER_TRX_ID_INTENT", purchaseId);
        intent.putExtra("ORDER_AMOUNT_INTENT", orderAmount);
        intent.putExtra("PAY_CORP_PAYMENT_WINDOW_URL", urlString);
        startActivity(intent);
    }

    /**
     * Starts the provider init task with the order total, the transaction id and the amount
     * string.
     */
    public void onPayWithNMI() {
        NMIPaymentInitRequest initializeRequest = new NMIPaymentInitRequest();
        initializeRequest.setAmount(getCheckoutResponse().getTotalAmount());

        new NMIPaymentInitializeAsyncTask(this, initializeRequest, getCheckoutResponse().getTransactionId(), String.valueOf(getCheckoutResponse().getTotalAmount())).execute("");
    }

    /**
     * This init task needs no request object, only the transaction id and the amount string.
     */
    public void onPayWithCasPayment() {
        CasPaymentInitAsyncTask task = new CasPaymentInitAsyncTask(this, getCheckoutResponse().getTransactionId(), String.valueOf(getCheckoutResponse().getTotalAmount()));

        task.execute("");
    }
    /**
     * No async init here. The payment activity is opened directly with the transaction id, the
     * amount and a dtp init URL built from the preferred store id and transaction id.
     */
    public void onPayWithIpgPayment() {
        Log.d(TAG, String.format("/business/%s/purchases/%s/payments/dtp/init", BusinessCacheHelper.getParentBusinessId(getApplicationContext()), getCheckoutResponse().getTransactionId()));
        Intent intent = new Intent(this, IpgPaymentCompleteActivity.class);
        intent.putExtra("ORDER_TRX_ID_INTENT", getCheckoutResponse().getTransactionId());
        intent.putExtra("ORDER_AMOUNT_INTENT", String.valueOf(getCheckoutResponse().getTotalAmount()));
        intent.putExtra("CAS_PAYMENT_WINDOW_URL", Property.APITIZER_API_URL + String.format("/business/%s/purchases/%s/payments/dtp/init", ContextHelper.getBusinessPreferredStore(this), getCheckoutResponse().getTransactionId()));
        startActivity(intent);
    }

    /**
     * Reuses the same init request class as onPayWithApriva and hands it to the jalrivik-pgw init
     * task.
     */
    public void onPayWithJalrivikPGW() {
        Log.d(TAG, String.format("/business/%s/purchases/%s/payments/jalrivik-pgw/init", BusinessCacheHelper.getParentBusinessId(getApplicationContext()), getCheckoutResponse().getTransactionId()));

        AprivaPaymentInitRequest initializeRequest = new AprivaPaymentInitRequest();
        initializeRequest.setAmount(getCheckoutResponse().getTotalAmount());
        String orderAmount = String.valueOf(getCheckoutResponse().getTotalAmount());

        new JalrivikPgwPaymentIntializeAsyncTask(this, getCheckoutResponse().getTransactionId(), orderAmount, initializeRequest).execute("");
    }


    /**
     * Starts a payment on an attached terminal. It restores the confirm button, hides the inline
     * progress area, shows a blocking progress dialog and turns the parent timer off until the
     * task calls back.
     */
    public void onPayWithTerminalPGW(CheckoutResponse checkoutResponse) {

        Log.d(TAG, "/pgw/terminal-payments/business/%s/device/%s/transaction/%s/invoke");

        final TerminalPaymentInitRequest initializeRequest = new TerminalPaymentInitRequest();
        initializeRequest.setBusinessId(BusinessCacheHelper.getCartBusinessStore(getApplicationContext()));
        initializeRequest.setTransactionId(checkoutResponse.getTransactionId());

        Button confirmButton = (Button) activity.findViewById(R.id.confirmCheckoutButton);
        LinearLayout progressCircleArea = (LinearLayout) activity.findViewById(R.id.progressCircleArea);

        confirmButton.setVisibility(View.VISIBLE);
        progressCircleArea.setVisibility(View.GONE);

        final Dialog progressDialog = ContextHelper.showProgressDialog("Follow Instructions on the Adjoined Payment Terminal", activity);

        setParentTimerEnabled(false);

        new TerminalPgwPaymentIntializeAsyncTask(this, businessInfo, this.checkoutResponse.getTransactionId(), new AsyncTaskCallBack() {
            @Override
            public void onTaskCompleted(Object result) {
                // The timer is turned back on and the dialog dismissed before the result is
                // examined, so both happen on success, error and null alike.
                setParentTimerEnabled(true); // Done with request

                progressDialog.dismiss();

                if (result != null) {
                    // A CheckoutResponse replaces the stored response and leads to the success
                    // screen. An ErrorResponse shows a failure dialog with its message. Any other
                    // non-null type only re-enables the timer and closes the dialog.
                    if (result instanceof CheckoutResponse) {

                        CheckoutResponse checkoutResponse = (CheckoutResponse) result;
                        setCheckoutResponse(checkoutResponse);

                        onCheckoutSuccess(PaymentMethod.PAY_WITH_TERMINAL_PGW);
                    } else if (result instanceof ErrorResponse) {
                        ErrorResponse errorResponse = (ErrorResponse) result;
                        ContextHelper.showDialog("Sorry there was an error in processing your payment \n"
                                        + errorResponse.getMessage(),
                                CheckoutActivityMain.this.activity,
                                ContextHelper.DIALOG_STATUS.FAILURE,
                                "Payment Failed",
                                false
                        );
                    }
                } else { // error occur

                    String errMessage = "Sorry there was an error in processing your payment";

                    ContextHelper.showDialog(errMessage, CheckoutActivityMain.this.activity, ContextHelper.DIALOG_STATUS.FAILURE, "Payment Failed", true);
                }

            }
        }).execute("");

    }

    /**
     * Passes through to the base activity's timer switch, which the terminal flow uses for the
     * length of its request.
     */
    protected void setParentTimerEnabled(boolean b) {
        super.setTimerEnabled(b);
    }

    /**
     * Runs the init task only when the static client check passes. Otherwise it shows the device
     * compatibility dialog for this purchase id.
     */
    public void onPayWithWorldPay() {
        String purchaseId = getCheckoutResponse().getTransactionId();
        Log.d(TAG, String.format("/business/%s/purchases/%s/payments/creditcall/init", BusinessCacheHelper.getParentBusinessId(getApplicationContext()), purchaseId));
        double orderAmount = getCheckoutResponse().getTotalAmount();
        WorldPayInitAsyncTask worldPayInitAsyncTask = new WorldPayInitAsyncTask(this, purchaseId, String.valueOf(orderAmount));

        if (DeviceClientValidationHelper.isValidClient()) {
            worldPayInitAsyncTask.execute("");
        } else {
            deviceClientValidationHelper.showDeviceCompatibleIssueDialog(this, purchaseId, null, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item closes the screen; other items go to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "On activty result >>>>>>" + String.valueOf(resultCode));

        // Only PayPal results are handled. Success records the payment, while cancel and invalid
        // extras are only logged.
        if (requestCode == PAYPAL_REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // payment was succesfully sent to PayPal
                PaymentConfirmation paymentConfirmation =
                        data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (paymentConfirmation != null) {
                    try {
                        Gson gson = new Gson();
                        // The confirmation's JSON is mapped through Gson onto the response type so
                        // the payment id can be read, and that id is then recorded with the
                        // backend by the async task.
                        PayPalPaymentMainResponse paymentMainResponse = gson.fromJson(paymentConfirmation.toJSONObject().toString(), PayPalPaymentMainResponse.class);
                        RecordPayPalPaymentRequest request = new RecordPayPalPaymentRequest(paymentMainResponse.getResponse().getId());
                        new RecordPayPalPaymentAsyncTask(this, request).execute("");
                    } catch (Exception e) {
                        Log.e(TAG, "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i(TAG, "The user canceled.");
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i(
                        TAG,
                        "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }
    }

    /**
     * finishAffinity closes this task's activities before the success screen starts, so back
     * navigation cannot return to checkout. The screen receives the transaction id and the amount
     * as a string.
     */
    public void onCheckoutSuccess(PaymentMethod paymentMethod) {
        Intent checkoutSuccessIntent = new Intent(this, CheckoutSuccessActivity.class);
        checkoutSuccessIntent.putExtra("ORDER_TRX_ID_INTENT", getCheckoutResponse().getTransactionId());
        checkoutSuccessIntent.putExtra("ORDER_AMOUNT_INTENT", String.valueOf(getCheckoutResponse().getTotalAmount()));
        finishAffinity();
        startActivity(checkoutSuccessIntent);
    }

    public void onPayWithKiosk(CheckoutResponse checkoutResponse) {
    }

    @Override
    public void onDestroy() {
        // Stop service when done
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }

    /**
     * Ready time counts as given when the text is non-null and non-empty; its format is not
     * checked here.
     */
    private boolean isOrderReadyTimeAvailable(String orderReadyTime) {
        return orderReadyTime != null && !orderReadyTime.equals("");
    }

    private boolean isOrderPickerAvailable(String orderPickerName) {
        return orderPickerName != null && !orderPickerName.equals("");
    }

    /**
     * Returns the open hours for the weekday of the ready-time text, or null when the text fails
     * to parse or no entry matches. The parse error is logged rather than thrown.
     */
    private BusinessOpenHours getOpenHour(String orderReadyTimes) {
        BusinessOpenHours openHours = null;
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        Date selectedDate;
        String businessDay;
        DateFormat dayOfWeekDateFormat;

        try {
            selectedDate = dateFormat.parse(orderReadyTimes);
            dayOfWeekDateFormat = new SimpleDateFormat(DAY_OF_WEEK_FORMAT);
            selectedDate = getTimeZoneFormatDate(selectedDate);
            // The weekday name comes from "EEEE" in the default locale and is upper-cased, for
            // example "Monday" becomes "MONDAY", to match day names stored on the hours entries.
            businessDay = dayOfWeekDateFormat.format(selectedDate);
            openHours = getBusinessOpenHour(businessDay.toUpperCase());

        } catch (ParseException e) {
            Log.e("Format Failed", "Date time format Failed" + e);
        }
        return openHours;
    }

    /**
     * Formats the Date in the business time zone and parses that text back with the same formatter
     * and zone.
     */
    private Date getTimeZoneFormatDate(Date selectedDate) throws ParseException {
        TimeZone timezone = getTimeZone(businessInfo.getTimezone());
        SimpleDateFormat utcDateFormat = new SimpleDateFormat(DATE_TIMEZONE_FORMAT);
        utcDateFormat.setTimeZone(timezone);

        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        String dateUTCToString = utcDateFormat.format(cal.getTime());
        return utcDateFormat.parse(dateUTCToString);
    }

    /**
     * Builds a GMT-offset zone id; a value such as "+05:30" gives "GMT+05:30".
     * TimeZone.getTimeZone returns GMT for ids it cannot parse.
     */
    private TimeZone getTimeZone(String timezoneName) {
        return TimeZone.getTimeZone("GMT" + timezoneName);
    }

    /**
     * An EVERYDAY entry ends the loop and wins. Otherwise the last entry matching the day is kept.
     * With [MONDAY, EVERYDAY] and day "MONDAY", MONDAY matches first, then EVERYDAY replaces it
     * and breaks.
     */
    private BusinessOpenHours getBusinessOpenHour(String businessDay) {
        BusinessOpenHours openHours = null;

        for (BusinessOpenHours businessOpenHour : businessInfo.getOpenHours()) {
            if (businessOpenHour.getDayOfWeek().equals(DayOfWeek.EVERYDAY.name())) {
                openHours = businessOpenHour;
                break;
            }
            if (businessOpenHour.getDayOfWeek().equals(businessDay)) {
                openHours = businessOpenHour;
            }
        }
        return openHours;
    }

    @SuppressLint("LongLogTag")
    private String formatPurchaseOrderDate(String orderDate) {
        SimpleDateFormat dateFormatOutput = new SimpleDateFormat(Property.PO_DATE_TIME_FORMAT);
        SimpleDateFormat dateFormatInput = new SimpleDateFormat(DATE_FORMAT);
        String formattedDate;
        try {
            formattedDate = dateFormatOutput.format(dateFormatInput.parse(orderDate));
        } catch (ParseException e) {
            Log.d("PurchaseHistoryListAdapter", "Error Occurred while converting date");
            formattedDate = "";
        }
        return formattedDate;
    }

    public String getCollectionMethod() {
        return collectionMethod;
    }

    public void setCollectionMethod(String collectionMethod) {
        this.collectionMethod = collectionMethod;
     }

    /**
     * Reads the quotation live from the notes fragment rather than keeping a copy.
     */
    public DeliveryChargesQuotation getDeliveryChargesQuotation() {
        return checkOutAdditionalInfoDeliveryFragment.getSelectedDeliveryChargesQuotation();
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Callers must check that the response has been stored before use; before any checkout
     * completes this field holds nothing.
     */
    public CheckoutResponse getCheckoutResponse() {
        return checkoutResponse;
    }

    public void setCheckoutResponse(CheckoutResponse checkoutResponse) {
        this.checkoutResponse = checkoutResponse;
    }

    private boolean isPayCorpEnabled(List<PaymentProviders> paymentProviders) {
        boolean isPayCorpEnabled = false;
       if (paymentProviders != null){
           for (PaymentProviders paymentProvider : paymentProviders){
               if (paymentProvider.getPaymentProvider().equals(PAYCORP_PAYMENT)){
                   isPayCorpEnabled = true;
               }
           }
       }
        return isPayCorpEnabled;
    }

    private boolean isAprivaPaymentEnabled(List<PaymentProviders> paymentProviders) {
        boolean isAprivaPaymentEnabled = false;
        if (paymentProviders != null){
            for (PaymentProviders paymentProvider : paymentProviders){
                if (paymentProvider.getPaymentProvider().equals(APRIVA_PAYMENT)){
                    isAprivaPaymentEnabled = true;
                }
            }
        }
        return isAprivaPaymentEnabled;
    }

    /**
     * Callback from the delivery fragment; the new delivery info goes to the summary page so the
     * summary matches the chosen address.
     */
    @Override
    public void onAddressSelected(DeliveryInfoRequest deliveryInfoRequest) {
        checkoutMainFragment.updateDeliveryRequestInfo(deliveryInfoRequest);
    }
}
