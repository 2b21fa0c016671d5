/*
 * Submits the checkout request to the store's checkout endpoint off the main thread and routes the
 * result back into the checkout screen. onPreExecute hides the confirm button and shows the
 * progress area, doInBackground posts the request with the user token, and onPostExecute either
 * hands a CheckoutResponse to the activity and dispatches on the chosen payment method, or turns
 * an error code into a dialog, toast or activity launch and restores the confirm button.
 * Card-on-file payment methods chain into GetCardOnFilesAsyncTask, which receives the same
 * progress views and button. The out-of-stock dialog can remove items from the cart and start a
 * fresh instance of this task with the rebuilt purchase list.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.CheckoutActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.SocialUserUpdateActivity;
import io.jalrivik.basic.adapter.CartStockItemAdapter;
import io.jalrivik.basic.fragment.checkout_v2.OrderSummaryFragment;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.domain.DeliveryLocationCache;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.ErrorMessage;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.DeviceClientValidationHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.CartStockHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartStockItem;
import io.realm.Realm;

import java.util.List;

/**
 * The String params are never read; the result is typed Object so onPostExecute can tell a
 * CheckoutResponse from an ErrorResponse or any other value with instanceof checks.
 */
public class CheckoutAsyncTask extends AsyncTask<String, Activity, Object> {
    private static final String TAG = CheckoutAsyncTask.class.getName();
    /**
     * The three view fields are filled in onPreExecute, so they stay null until the task is
     * executed; viewSubmitButton and the card-on-file task depend on them.
     */
    private Button submitButton;
    private CheckoutRequest checkoutRequest;
    private CheckoutActivity activity;
    private LinearLayout progressBar;
    private TextView progressText;
    private DeviceClientValidationHelper deviceClientValidationHelper;
    /**
     * Only carried forward, so a retry from the out-of-stock dialog can pass it to the new task.
     */
    private OrderSummaryFragment orderSummaryFragment;

    public CheckoutAsyncTask(CheckoutRequest checkoutRequest, Activity tab, OrderSummaryFragment orderSummaryFragment
                               ) {
        this.checkoutRequest = checkoutRequest;
        // The cast runs at construction, so passing any Activity that is not a CheckoutActivity
        // throws ClassCastException before the task starts.
        this.activity = (CheckoutActivity) tab;
        this.deviceClientValidationHelper = new DeviceClientValidationHelper();
        this.orderSummaryFragment = orderSummaryFragment;

    }

    @Override
    protected void onPreExecute() {
        // The views are looked up on the main thread before the request so they can be restored
        // afterwards; the checkout layout must be showing, or findViewById returns null and the
        // setVisibility calls below throw.
        submitButton = (Button) activity.findViewById(R.id.confirmCheckoutButton);
        progressBar = (LinearLayout) activity.findViewById(R.id.progressCircleArea);
        progressText = (TextView) activity.findViewById(R.id.checkoutProcessingText);
        submitButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object responseObject = null;
        try {
            // The store id comes from the cart's business cache and is substituted into the
            // checkout URL template.
            String businessStore = BusinessCacheHelper.getCartBusinessStore(activity);
            String url = String.format(activity.getResources().getString(R.string.checkout_api_url), businessStore);
            RestClient restClient = new RestClient(activity);
            // Sends the request with the user's token and asks for the body as a CheckoutResponse;
            // the value returned is passed to onPostExecute as is.
            responseObject = restClient.postObjectWithAuthorization(url, ContextHelper.getUserToken(activity), this.checkoutRequest, CheckoutResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }

        // Logged whether or not a response arrived, so a null result also leaves a trace.
        Crashlytics.log(Log.INFO, TAG, "JSON object recieved in Async Task  \n >> " + responseObject);

        return responseObject;
    }

    @Override
    protected void onPostExecute(Object responseObject) {
        super.onPostExecute(responseObject);
        if (responseObject != null) {
            if (responseObject instanceof CheckoutResponse) {
                CheckoutResponse checkoutResponse = (CheckoutResponse) responseObject;
                // The response is stored on the activity and the delivery address is cached before
                // any payment handler runs.
                this.activity.setCheckoutResponse(checkoutResponse);
                // The address is cached only on this success path, never after an error response.
                saveLastAccessDeliveryAddress();
                // The activity's payment method string is compared with each enum's toString in
                // turn and the first match wins; if none matches, nothing further happens here and
                // the progress area stays visible with the button hidden.
                if (activity.getPaymentMethod().equals(PaymentMethod.CASH_ON_COLLECT.toString())) {
                    activity.onCheckoutSuccess(PaymentMethod.CASH_ON_COLLECT);
                } else if (activity.getPaymentMethod().equals(PaymentMethod.PAY_WITH_PAYPAL.toString())) {
                    activity.onPayWithPaypal();
                } else if (activity.getPaymentMethod().equals(PaymentMethod.PAY_WITH_PAY_CORP.toString())) {
                    activity.onPayWithPayCorp();
                } else if (activity.getPaymentMethod().equals(PaymentMethod.PAY_WITH_APRIVA.toString())) {
                    // This method does not get a direct activity callback; it goes through the
                    // card-on-file lookup instead, as the last branch does after its device check.
                    getCardOnFiles(checkoutResponse, PaymentMethod.PAY_WITH_APRIVA);
                } else if (activity.getPaymentMethod().equals(PaymentMethod.PAY_WITH_NMI.toString())) {
                    activity.onPayWithNMI();
                } else if (activity.getPaymentMethod().equals(PaymentMethod.PAY_WITH_CAS.toString())) {
                    activity.onPayWithCasPayment();
                } else if (activity.getPaymentMethod().equals(PaymentMethod.PAY_WITH_IPG.toString())) {
                    activity.onPayWithIpgPayment();
                } else if (activity.getPaymentMethod().equals(PaymentMethod.PAY_WITH_JALRIVIK_PGW.toString())) {
                    activity.onPayWithJalrivikPGW();
                } else if (activity.getPaymentMethod().equals(PaymentMethod.PAY_WITH_KIOSK.toString())) {
                    activity.onPayWithKiosk(checkoutResponse);
                } else if (activity.getPaymentMethod().equals(PaymentMethod.PAY_WITH_TERMINAL_PGW.toString())) {
                    activity.onPayWithTerminalPGW(checkoutResponse);
                } else if (activity.getPaymentMethod().equals(PaymentMethod.PAY_WITH_WORLD_PAY.toString())) {
                    // This method first passes through validateClient, which either fetches saved
                    // cards or shows the device compatibility dialog.
                    validateClient(checkoutResponse);
                }
            } else if (responseObject instanceof ErrorResponse) {
                ErrorResponse errorResponse = (ErrorResponse) responseObject;
                // The two codes share one dialog; each error branch below falls through to
                // viewSubmitButton so the user can try again.
                if (errorResponse.getCode().equals("E8003") ||
                        errorResponse.getCode().equals("E2110")) {
                    showMonthlyTransactionExpiredDialog();
                } else if (errorResponse.getCode().equals("E3006")) {
                    // For the stock error, a non-empty message list drives the item dialog; an
                    // empty list only gets a generic stock toast.
                    if (errorResponse.getErrorMessages().size() > 0) {
                        showProductOutOfStockDialog(errorResponse.getErrorMessages());
                    } else {
                        ContextHelper.displayToast(activity.getString(R.string.checkout_scree_screen_stock_error), activity);
                    }
                } else if (errorResponse.getCode().equals("E3001")) {
                    ContextHelper.displayToast(activity.getString(R.string.checkout_screen_not_found_error), activity);
                } else if (errorResponse.getCode().equals("E3004")) {
                    ContextHelper.displayToast(activity.getString(R.string.checkout_screen_not_disable_error), activity);
                } else if (errorResponse.getCode().equals("E1121")) {
                    // This code opens the user update screen with the current token instead of
                    // showing a message.
                    startOauthUserUpdateActivity();
                } else {
                    // Any other code is shown in a generic internal-error message that includes
                    // the code.
                    ContextHelper.displayInternalErrorMsgWithCode(activity, errorResponse.getCode());
                }
                // Runs after the dialog or activity launch has been started, so the confirm button
                // is visible again behind it.
                viewSubmitButton();
            } else {
                // A non-null result that is neither response type is treated like a failed call.
                ContextHelper.displayInternalErrorMsg(activity);
                viewSubmitButton();
            }
        } else {
            Log.d(TAG, "Error occurred Checkout Aync Task");
            ContextHelper.displayInternalErrorMsg(activity);
            viewSubmitButton();
        }
    }

    /**
     * Uses the static device check; a valid client goes on to the card-on-file lookup, otherwise
     * the compatibility dialog is shown with the transaction id and two null arguments.
     */
    private void validateClient(CheckoutResponse checkoutResponse) {
        boolean isValidClient = DeviceClientValidationHelper.isValidClient();
        if (isValidClient) {
            getCardOnFiles(checkoutResponse, PaymentMethod.PAY_WITH_WORLD_PAY);
        } else {
            deviceClientValidationHelper.showDeviceCompatibleIssueDialog(activity, checkoutResponse.getTransactionId(), null, null);
        }
    }

    private void getCardOnFiles(CheckoutResponse checkoutResponse, PaymentMethod paymentMethod) {
        // The new task gets the transaction id, the total amount as a string, and the progress
        // area, progress text and submit button so it can manage them from here on; the activity
        // fills two argument positions.
        GetCardOnFilesAsyncTask doGetCardOnFile = new GetCardOnFilesAsyncTask(activity, checkoutResponse.getTransactionId(), String.valueOf(checkoutResponse.getTotalAmount()), progressBar, activity, progressText, paymentMethod,submitButton
                );
        // A single empty string is passed as the task parameter.
        doGetCardOnFile.execute("");
    }

    /**
     * Builds a headerless message dialog from the common layout; its only button dismisses it.
     */
    private void showMonthlyTransactionExpiredDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.common_message_dialog_box, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialogBox = dialogBuilder.create();

        TextView commonDialogMsg = (TextView) dialogView.findViewById(R.id.commonDialogMessegeText);
        LinearLayout dialogBoHeaderLayout = (LinearLayout) dialogView.findViewById(R.id.dialogBoxHeader);
        Button dialogDoneButton = (Button) dialogView.findViewById(R.id.dialogBoxDoneBtn);

        //Hide the header
        dialogBoHeaderLayout.setVisibility(View.GONE);

        // The first message part is filled with the app name; the second part is appended only
        // when business info exists and has at least one contact number, and then only the first
        // number is used.
        String dialogMsg = String.format(activity.getString(R.string.checkout_scree_screen_error_monthly_transaction_expired_1), activity.getString(R.string.app_name));
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(activity);
        if (businessInfo != null && !businessInfo.getContactNumbers().isEmpty()) {
            dialogMsg += String.format(activity.getString(R.string.checkout_scree_screen_error_monthly_transaction_expired_2), businessInfo.getContactNumbers().get(0));
        }
        commonDialogMsg.setText(dialogMsg);

        dialogDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBox.dismiss();
            }
        });
        dialogBox.show();
    }

    /**
     * Runs only when the collection method equals DELIVER's name; the address fields are copied
     * into a cache record tagged LAST_DELIVERY_LOCATION.
     */
    private void saveLastAccessDeliveryAddress() {
        if (checkoutRequest.getCollectionMethod().equals(CheckoutRequest.CollectionMethod.DELIVER.name())) {
            // For delivery orders the delivery info is read without a null check, so it must be
            // set on the request; a null address simply skips the caching.
            DeliveryLocation deliveryLocation = checkoutRequest.getDeliveryInfo().getDeliveryAddress();
            if (deliveryLocation != null) {
                DeliveryLocationCache lastDeliveryLocation = new DeliveryLocationCache();
                lastDeliveryLocation.setLine1(deliveryLocation.getLine1());
                lastDeliveryLocation.setLine2(deliveryLocation.getLine2());

                lastDeliveryLocation.setZip(deliveryLocation.getZip());
                lastDeliveryLocation.setCity(deliveryLocation.getCity());
                lastDeliveryLocation.setState(deliveryLocation.getState());
                lastDeliveryLocation.setCountry(deliveryLocation.getCountry());
                // The cache record's location id is taken from the delivery area, not from the
                // address itself.
                lastDeliveryLocation.setDeliveryLocationId(checkoutRequest.getDeliveryInfo().getDeliveryArea());
                lastDeliveryLocation.setTag("LAST_DELIVERY_LOCATION");

                // The remove call runs before the add so an earlier copy of the same record is
                // cleared first.
                ContextHelper.removeItemDeliveryLocations(activity, lastDeliveryLocation);
                ContextHelper.addItemToDeliveryLocations(activity, lastDeliveryLocation);
            }
        }
    }

    /**
     * Undoes onPreExecute: the confirm button is shown again and the progress area hidden.
     */
    private void viewSubmitButton() {
        submitButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void startOauthUserUpdateActivity() {
        Intent intent = new Intent(activity, SocialUserUpdateActivity.class);
        // The current user token is passed to the update screen under this extra key.
        intent.putExtra("SOCIAL_OAUTH_USER_TOKEN_INTENT", ContextHelper.getUserToken(activity));
        activity.startActivity(intent);
    }

    /**
     * Shows the items from the stock error messages in a list and offers ways to continue,
     * depending on whether any cart items would remain.
     */
    private void showProductOutOfStockDialog(List<ErrorMessage> errorMessages) {
        CartStockItemAdapter cartStockItemAdapter;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.cart_reorder_dialog, null);

        dialogBuilder.setView(dialogView);

        RecyclerView cartItems = (RecyclerView) dialogView.findViewById(R.id.cartReorderItems);
        Button proceedButton = (Button) dialogView.findViewById(R.id.proceedButton);
        ImageView cancelImg = (ImageView) dialogView.findViewById(R.id.dialogCloseBtn);
        Button cancelAllBtn = (Button) dialogView.findViewById(R.id.cancelButton);
        Button gotItButton = (Button) dialogView.findViewById(R.id.gotItBtn);
        LinearLayout multipleHandleArea = (LinearLayout) dialogView.findViewById(R.id.multipleHandleArea);
        LinearLayout fullCompleteBtnArea = (LinearLayout) dialogView.findViewById(R.id.fullCompleteBtnArea);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
        TextView noteContent = (TextView) dialogView.findViewById(R.id.noteContent);

        cartItems.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // The stock item list is built through a Realm-backed business cache helper, matching the
        // error messages against cached data.
        Realm realm = RealmDbConfiguration.getRealm(activity);
        BusinessCacheHelper businessCacheHelper = new BusinessCacheHelper(realm);
        CartStockHelper cartStockHelper = new CartStockHelper(businessCacheHelper);
        final List<CartStockItem> cartStockItems = cartStockHelper.getCartStockItems(activity, errorMessages);
        cartStockItemAdapter = new CartStockItemAdapter(cartStockItems, activity);

        dialogTitle.setText(activity.getString(R.string.card_re_order_dialog_stock_title_header));
        dialogTitle.setTextSize(15.0F);
        cartItems.setAdapter(cartStockItemAdapter);
        noteContent.setText(R.string.card_re_order_dialog_stock_note);

        final AlertDialog dialogBox = dialogBuilder.create();

        //Available items size and cart item size
        int availableItems = CartHelper.getItems(activity).size() - cartStockItems.size();

        // availableItems is the cart size minus the stock-problem items; with 5 in the cart and 2
        // listed it is 3, so proceed and cancel are shown, while 2 listed out of 2 gives 0 and
        // only the got-it button area is shown.
        if (availableItems > 0) {
            multipleHandleArea.setVisibility(View.VISIBLE);
            fullCompleteBtnArea.setVisibility(View.GONE);
        } else {
            multipleHandleArea.setVisibility(View.GONE);
            fullCompleteBtnArea.setVisibility(View.VISIBLE);
        }


        // Dismisses without touching the cart; the confirm button is already visible again from
        // onPostExecute.
        cancelAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBox.dismiss();
            }
        });

        // Removes the listed items, closes the dialog and submits checkout again with the
        // purchases rebuilt from what is left in the cart.
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItems(cartStockItems);
                dialogBox.dismiss();
                checkoutRequest();
            }
        });

        // Removes the listed items and returns to the main screen, since nothing would be left to
        // check out.
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItems(cartStockItems);
                dialogBox.dismiss();
                startMainActivity();
            }
        });


        // Same as cancel: the dialog closes and the cart is unchanged.
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBox.dismiss();
            }
        });

        dialogBox.show();
    }

    /**
     * Each item is removed from the cart by product and variant id.
     */
    private void removeItems(List<CartStockItem> cartStockItems){
        for (CartStockItem cartStockItem : cartStockItems) {
            CartHelper.removeItem(activity, cartStockItem.getProductId(), cartStockItem.getVariantId(), null);
        }
        updateCheckoutSummaryList();
    }

    private void updateCheckoutSummaryList() {

        CartHelper cartHelper = new CartHelper();
        cartHelper.getProductsList(CartHelper.getItems(activity));
    }

    /**
     * The purchases are rebuilt from the current cart and set on the same request object, then a
     * new task is started because an AsyncTask instance can run only once.
     */
    private void checkoutRequest() {
        //rebuild checkout items
        List<CheckoutItem> updatedCheckoutItems = CartHelper.getUpdatedCheckoutItems(activity);
        checkoutRequest.setPurchases(updatedCheckoutItems); //updated checkout items
        CheckoutAsyncTask checkoutTask = new CheckoutAsyncTask(checkoutRequest, activity, orderSummaryFragment);
        checkoutTask.execute("");
    }


    /**
     * finishAffinity closes this activity and the ones below it in the same task before the main
     * screen is opened, so back does not return to checkout.
     */
    private void startMainActivity() {
        Intent homeActivityIntent = new Intent(activity, MainActivity.class);
        activity.finishAffinity();
        activity.startActivity(homeActivityIntent);

    }
}
