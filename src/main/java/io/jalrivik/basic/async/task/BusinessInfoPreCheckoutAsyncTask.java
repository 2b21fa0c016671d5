/*
 * Before checkout, this task fetches the parent business's store details on a background thread,
 * refreshes the cached business and store data, and then asks the server for a bill quote on the
 * cart. onPreExecute swaps the checkout button for a progress area, and onPostExecute branches on
 * what doInBackground returned: a store list, an ErrorResponse, or null. On success,
 * onCheckoutProceed builds a CheckoutRequest from the cart and runs CheckBillAsyncTask. A quote
 * hides the cart views and goes to the caller's AsyncTaskCallBack, while a quote error is routed
 * by code to dialogs, toasts or a kiosk restart. The progress views found in onPreExecute are
 * stored in fields and are needed by every later branch.
 */
package io.jalrivik.basic.async.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.OutOfStockItemsAdapter;
import io.jalrivik.basic.databinding.CartListV2Binding;
import io.jalrivik.basic.rest.NetworkService;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.RetrofitClient;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.rewards.RewardUser;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.request.CreateOrGetCustomerDetailsRequest;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.rest.response.ErrorMessage;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.ThemeHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.realm.Realm;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * TAG is longer than the length Android Lint allows for log tags, so that Lint check is suppressed
 * for the class.
 */
@SuppressLint("LongLogTag")
public class BusinessInfoPreCheckoutAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = "BusinessInfoPreCheckoutAsyncTask";
    private Activity taskActivity;
    /**
     * Built in the constructor and read only when a quote fails with E3004, to turn product ids
     * into display names.
     */
    private BusinessCacheHelper businessCacheHelper;
    private CartListV2Binding cartListV2Binding;
    private AsyncTaskCallBack asyncTaskCallBack;
    private BusinessInfo businessInfo;
    /**
     * Supplied by the caller and dismissed on every error branch, after a successful quote, and
     * from the out-of-stock dialog's button; only that button checks it for null.
     */
    private Dialog initCheckoutDialog;
    /**
     * This field and cartCheckoutBtn are looked up in onPreExecute, which AsyncTask runs before
     * onPostExecute, so they are set by the time any result branch hides the progress area and
     * shows the button again.
     */
    private LinearLayout progressBarArea;
    private Button  cartCheckoutBtn;

    private static final String ENABLE_CUSTOMER_NOTES_CONFIG = "CheckoutScreen.CheckoutNotes.Enabled";
    private static final String ENABLE_CUSTOMER_COLLECTION_METHOD_CONFIG = "App.CollectionMethod.Enabled";

    public BusinessInfoPreCheckoutAsyncTask(Activity atctivity, CartListV2Binding binding, BusinessInfo info, Dialog progressDialog,  AsyncTaskCallBack callBack) {

        taskActivity = atctivity;
        cartListV2Binding = binding;
        businessInfo = info;
        initCheckoutDialog = progressDialog;
        asyncTaskCallBack = callBack;

        // The cache helper keeps this Realm instance for the task's lifetime; onPostExecute opens
        // and closes a separate instance for its offline check.
        Realm realm = RealmDbConfiguration.getRealm(atctivity);
        businessCacheHelper = new BusinessCacheHelper(realm);

    }

    @Override
    protected void onPreExecute() {
        showPreOrderScreenLoadView();
    }

    /**
     * Assumes the activity's layout contains all three views; a missing id would give null and
     * fail at the first setVisibility or setText.
     */
    private void showPreOrderScreenLoadView() {
        progressBarArea = (LinearLayout) taskActivity.findViewById(R.id.progressCircleArea);
        cartCheckoutBtn = (Button) taskActivity.findViewById(R.id.cartCheckoutBtn);
        TextView checkoutProcessingText = taskActivity.findViewById(R.id.checkoutProcessingText);

        cartCheckoutBtn.setVisibility(View.GONE);
        progressBarArea.setVisibility(View.VISIBLE);
        checkoutProcessingText.setText(taskActivity.getString(R.string.pre_order_screen_initiate_checkout));

        Log.d("BusinessInfoPreCheckoutAsyncTask", "kiosk_standalone");
    }

    @Override
    protected Object doInBackground(String... strings) {
        // Stays null if the request throws, and onPostExecute treats null as a connectivity or
        // server failure.
        Object businessInfoDetails = null;
        try {
            String url = String.format(String.format("/business/%s/stores/details",
                    BusinessCacheHelper.getParentBusinessId(taskActivity.getApplicationContext())));
            // The zone id is URL-encoded because it contains a slash, for example "Europe/London"
            // becomes "?timezone=Europe%2FLondon", so the request path becomes
            // "/business/<parentId>/stores/details?timezone=Europe%2FLondon".
            String timeZoneQValue = "?timezone=" + URLEncoder.encode(ContextHelper.getCurrentTimeZone(),"UTF-8");
            url = url + timeZoneQValue;
            // The result is kept untyped because onPostExecute expects either a
            // BusinessStoresResponse or an ErrorResponse from this call.
            businessInfoDetails =  new RestClient(taskActivity).getObject(url, BusinessStoresResponse.class);


            Log.d(TAG ,"Received Response [" + businessInfoDetails +  "]");

        } catch (Exception e){
            // Any failure, including encoding or network errors, is only logged and leaves the
            // result null.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return businessInfoDetails;
    }

    @Override
    protected void onPostExecute(Object o) {
        // A non-null result that is neither type matches no branch, so the progress area stays
        // visible and the button stays hidden.
        if ( o != null) {
            if (o instanceof BusinessStoresResponse) {
                BusinessStoresResponse successResponse = (BusinessStoresResponse) o;
                // The saves and the priority update all run before onCheckoutProceed, and
                // priorities are set before the list is saved so that the stored list carries
                // them.
                saveUpdatedBusinessDetails(successResponse);
                setStoreListPriority(successResponse);
                BusinessHelper.saveBusinessStoreList(taskActivity, successResponse);
                // Pick-up is always passed here; the button comes back at once, while the bill
                // request runs behind its own progress dialog.
                onCheckoutProceed(CollectionMethod.PICK_UP.toString());
                progressBarArea.setVisibility(View.GONE);
                cartCheckoutBtn.setVisibility(View.VISIBLE);
            }
            else if (o instanceof ErrorResponse) {
                ErrorResponse errorResponse = (ErrorResponse) o;
                // Codes other than these three show nothing; only the progress is reset.
                if (errorResponse.getCode().equals("E2101") ) {
                    ContextHelper.displayToast(taskActivity.getString(R.string.business_info_E2001), taskActivity);
                } else if (errorResponse.getCode().equals("E2103") || errorResponse.getCode().equals("E2110")) {
                    showBusinessExpiredDialog();
                }
                initCheckoutDialog.dismiss();
                progressBarArea.setVisibility(View.GONE);
                cartCheckoutBtn.setVisibility(View.VISIBLE);
            }
        } else {

            // The null-result branch opens its own Realm and closes it at the end of the branch.
            Realm db = RealmDbConfiguration.getRealm(taskActivity);

            BusinessCacheHelper businessCacheHelper = new BusinessCacheHelper(db);

            // The offline dialog appears only when the app already holds cached categories, a
            // non-empty user token and stored business info; otherwise a generic server error
            // toast is shown.
            if (businessCacheHelper.getAllCategory().size() > 0  && !"".equals(ContextHelper.getUserToken(taskActivity)) && BusinessHelper.getBusinessInfo(taskActivity) != null) {

                showOfflineErrorDialog();
            } else {
                ContextHelper.displayToast(taskActivity.getString(R.string.error_500), taskActivity);
            }
            db.close();
            initCheckoutDialog.dismiss();
            progressBarArea.setVisibility(View.GONE);
            cartCheckoutBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the stored business info with the first store summary whose id equals the current
     * business id; with no stored info, no id, or no match, nothing is saved, and later duplicates
     * are ignored because of the break.
     */
    private void saveUpdatedBusinessDetails(BusinessStoresResponse successResponse)
    {
        BusinessInfo currentBusinessDetails = BusinessHelper.getBusinessInfo(taskActivity);
        if( currentBusinessDetails != null && currentBusinessDetails.getBusinessId() != null)
        {
            for(BusinessInfoResponse businessStoreDetails : successResponse.getStoredSummaries())
            {
                if(businessStoreDetails.getBusinessId().equals(currentBusinessDetails.getBusinessId()))
                {
                    BusinessHelper.saveBusinessInfo(this.taskActivity, businessStoreDetails);
                    break;
                }
            }
        }
    }

    /**
     * Builds the checkout request from the cart, starts an optional customer lookup in parallel,
     * then starts the bill quote without waiting for the lookup; selectedCollectionMode is not
     * read by this method.
     */
    private void onCheckoutProceed(String selectedCollectionMode){

        // This dialog is dismissed first thing in the quote callback, whatever the result.
        final Dialog updating_your_bill_progress_view = ContextHelper.showProgressDialog("Updating Your Bill", taskActivity);

        CheckoutRequest  checkoutRequest;

        List<CheckoutItem> purchases = new ArrayList<>();
        for (CartItem item : CartHelper.getItems(taskActivity)) {
            CheckoutItem checkoutItem = new CheckoutItem();
            checkoutItem.setProductId(item.getProductId());
            checkoutItem.setQuantity(item.getQuantity());
            // Each cart item must have a variant, or this line throws.
            checkoutItem.setVariantId(item.getVariant().getTypeSku());

            List<String> cartAddons = new ArrayList<>();

            for (CartItemAddon addon : item.getAddons()) {
                // Add-ons named "None" are left out, so an item with add-ons "None" and "Extra"
                // sends only the sku of "Extra".
                if(!addon.getName().equals("None"))
                    cartAddons.add(addon.getAddonSku());
            }
            checkoutItem.setAddOnSubTypeIds(cartAddons);
            // Items that already hold a reservation are not sent as purchases
            if (item.getReservationId() == null || item.getReservationId().isEmpty())
                purchases.add(checkoutItem);
        }



        checkoutRequest = new CheckoutRequest();
        checkoutRequest.setPurchases(purchases);
        // The external transaction id is the current time in milliseconds as a string, so two
        // requests built in the same millisecond would share an id.
        checkoutRequest.setExternalTransactionId(String.valueOf(System.currentTimeMillis()));

        ArrayList<String>  reservationIdList = ContextHelper.getStampCardReservationIdAsString(taskActivity);
        // The stamp-card field is only set when there is at least one reservation id; otherwise it
        // is left unset.
        if(reservationIdList != null && !reservationIdList.isEmpty())
            checkoutRequest.setStampCardReservationIds(reservationIdList);



        // getUserAccountDetails must not return null; a null or empty msisdn skips the customer
        // call entirely.
        String preRegisteredNumberInApp = ContextHelper.getUserAccountDetails(taskActivity).getMsisdn();
        boolean isPreRegisteredNumber = !(preRegisteredNumberInApp == null || preRegisteredNumberInApp.isEmpty());
        // Stored business info must exist here; its id is used only for the customer call, while
        // the quote below uses the cart's store id.
        String businessId = BusinessHelper.getBusinessInfo(taskActivity).getBusinessId();

        if (isPreRegisteredNumber) {
            CreateOrGetCustomerDetailsRequest createCustomerRequest = new CreateOrGetCustomerDetailsRequest();
            createCustomerRequest.setMsisdn(preRegisteredNumberInApp);

            String preRegisteredUserToken =  "Bearer " + ContextHelper.getUserToken(taskActivity);
            NetworkService networkService = RetrofitClient.getRetrofit(Property.APITIZER_API_URL).create(NetworkService.class);
            Call<RewardUser> createOrGetUserDetailsAsync = networkService.getOrCreateCustomer(createCustomerRequest,
                    businessId, preRegisteredUserToken, preRegisteredNumberInApp);
            // enqueue runs the call asynchronously, so the formatted mobile number may be saved
            // before or after the quote returns.
            createOrGetUserDetailsAsync.enqueue(new Callback<RewardUser>() {

                @Override
                public void onResponse(Call<RewardUser> call, Response<RewardUser> response) {

                    // Retrofit leaves body() null for non-success HTTP responses, which is logged
                    // as a failed creation.
                    if (response.body() != null) {
                        Log.d("BusinessInfoPreCheckoutAsyncTask", "Get User Details Success");
                        ContextHelper.saveFormattedMobileNumber(taskActivity, response.body().getMobileNumber());
                    } else {
                        Log.d("BusinessInfoPreCheckoutAsyncTask", "User Creation Failed");
                    }

                }

                @Override
                public void onFailure(Call<RewardUser> call, Throwable t) {

                    // A failed lookup is only logged; checkout continues regardless.
                    Log.d("BusinessInfoPreCheckoutAsyncTask", "Failed To get User Details:" + t.getMessage());
                }

            });
        }


        new CheckBillAsyncTask(taskActivity,
                BusinessHelper.getCartBusinessStoreComplete(taskActivity).getBusinessId(),
                ContextHelper.getUserToken(taskActivity),
                checkoutRequest,
                new AsyncTaskCallBack() {
                    @Override
                    public void onTaskCompleted(Object result) {
                        updating_your_bill_progress_view.dismiss();
                        // A null result is treated as a fetch failure and only a toast is shown;
                        // neither path calls the caller's callback.
                        if (result != null) {
                            if (result instanceof CartQuoteResponse) {
                                CartQuoteResponse cartQuoteResponse = (CartQuoteResponse) result;
                                // Line item ids from the quote are written back to the cart before
                                // the UI is handed over to the caller.
                                CartHelper.updateLineItemIds(taskActivity, cartQuoteResponse);
                                handleCustomerDialogs(cartQuoteResponse);
                            } else {
                                // Any non-null result other than a quote is assumed to be an
                                // ErrorResponse.
                                ErrorResponse errorResponse = (ErrorResponse) result;
                                showErrorLayout();
                                handleInventoryItemsMissingError(errorResponse, updating_your_bill_progress_view);
                            }
                        } else {
                            ContextHelper.displayToast("Sorry!, error occurred when fetching data,\n Please try again", taskActivity);
                            showErrorLayout();
                        }
                    }
                }).execute();
    }

    private void showErrorLayout() {

    }

    /**
     * Inventory codes (E3001-E3004, E3006) open the out-of-stock dialog, E4001 reports an
     * unsupported delivery area, E1001 restarts the app only in kiosk mode, and any other code
     * shows the server's message.
     */
    private void handleInventoryItemsMissingError(ErrorResponse errorResponse, Dialog updating_your_bill_progress_view) {
        switch (errorResponse.getCode()) {
            case "E3004":
            case "E3001":
            case "E3006":
            case "E3003":
            case "E3002": {
                handleProductNotFoundError(errorResponse);
                updating_your_bill_progress_view.dismiss();
                break;
            }

            case "E4001":
            {
                ContextHelper.displayToast(taskActivity.getString(R.string.checkout_delivery_area_not_found_txt), taskActivity, Toast.LENGTH_LONG);
                updating_your_bill_progress_view.dismiss();
                break;
            }
            case "E1001":
              {
                  // Kiosk mode: clear the token and restart the app
                  if ( taskActivity.getResources().getBoolean(R.bool.kiosk_view_enabled)) {
                      ContextHelper.saveUserToken(taskActivity, "");
                      // makeRestartActivityTask builds an intent that clears the task and opens
                      // the launcher activity; System.exit then ends the process so the app starts
                      // fresh with the emptied token.
                      Intent mStartActivity = Intent.makeRestartActivityTask(taskActivity.getPackageManager()
                              .getLaunchIntentForPackage(taskActivity.getPackageName()).getComponent());
                      taskActivity.startActivity(mStartActivity);
                      System.exit(0);
                  }
                  break;
              }
            // Outside kiosk mode, E1001 falls to the break above with no message; only codes not
            // listed reach this toast.
            default:
                ContextHelper.displayToast(errorResponse.getMessage(), this.taskActivity);

        }
    }

    /**
     * Chooses the dialog texts by code: E3003 uses the add-on texts, E3004 uses the item texts and
     * lists product names, and E3001, E3002 and E3006 keep the general texts with an empty list.
     */
    private void handleProductNotFoundError(ErrorResponse errorResponse) {
        String headderTextMessegeHolder;
        String dialogBodyMessegeHolder;
        // The capacity of 3 is only the initial size; the list grows with the number of matching
        // products.
        ArrayList<String> outOfStockItems = new ArrayList<>(3);
        headderTextMessegeHolder = taskActivity.getResources().getString(R.string.checkout_inventory_general_error_title_txt);
        dialogBodyMessegeHolder = taskActivity.getResources().getString(R.string.checkout_inventory_general_error_alert_txt);

        if( errorResponse.getCode().equals("E3003")  ){
            headderTextMessegeHolder = taskActivity.getResources().getString(R.string.checkout_inventory_addon_not_found_title_txt);
            dialogBodyMessegeHolder = taskActivity.getResources().getString(R.string.checkout_inventory_addon_not_found_alert_txt);
        }else if ( errorResponse.getCode().equals("E3004") ){
            if (errorResponse.getErrorMessages() != null) {
                for (ErrorMessage errorMessage : errorResponse.getErrorMessages()) {
                    // Correlation ids not found in the product cache are skipped, so the list can
                    // be shorter than the error list or empty.
                    ProductCache productOutOfStock = businessCacheHelper.getProductDetails(errorMessage.getCorrelationId());
                    if (productOutOfStock != null)
                        outOfStockItems.add(productOutOfStock.getName());
                }
            }
            headderTextMessegeHolder = taskActivity.getResources().getString(R.string.checkout_inventory_item_not_found_title_txt);
            dialogBodyMessegeHolder = taskActivity.getResources().getString(R.string.checkout_inventory_items_not_found_alert_txt);
        }

        showProductNotFoundDialog(outOfStockItems , headderTextMessegeHolder, dialogBodyMessegeHolder);
    }

    private void showProductNotFoundDialog(ArrayList<String> outOfStockItems , String headderText, String bodyText) {
        LayoutInflater layoutInflater = LayoutInflater.from(taskActivity);
        View checkoutFailedDialogView = layoutInflater.inflate(R.layout.cart_items_out_of_stock_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(taskActivity);
        builder.setView(checkoutFailedDialogView);
        final Dialog confirmDialog = builder.create();
        final BrandingHelper branding = BrandingHelper.getInstance();

        TextView headderTextView = checkoutFailedDialogView.findViewById(R.id.headerText);
        headderTextView.setText(headderText);
        TextView bodyTextView = checkoutFailedDialogView.findViewById(R.id.dialogBody);
        bodyTextView.setText(bodyText);


        Button confirmBtn = checkoutFailedDialogView.findViewById(R.id.confirmTemplateAcceptBtn);
        // Integer.toHexString of the ARGB color int yields the hex digits including alpha, so a
        // color of 0xFFD32F2F becomes "#ffd32f2f".
        String hexTemplateColor =  "#" + Integer.toHexString(ContextCompat.getColor(taskActivity, R.color.error_label));
        // The shared branding instance is switched to the error color only long enough to color
        // the confirm button, then set back to the business theme color; the adapter therefore
        // receives branding in the business color.
        branding.setThemeColor(hexTemplateColor);
        branding.colorButton(confirmBtn, false);

        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(taskActivity);
        // Requires stored business info with branding details; either being null would throw here.
        String hexMainBusinessColor = businessInfo.getBusinessBrandingDetails().getThemeColor();
        branding.setThemeColor(hexMainBusinessColor);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                // Closing the out-of-stock dialog also closes the caller's checkout dialog.
                if (initCheckoutDialog != null)
                    initCheckoutDialog.dismiss();
            }
        });

        OutOfStockItemsAdapter outOfStockItemsAdapter = new OutOfStockItemsAdapter(outOfStockItems, taskActivity, branding);
        RecyclerView  outOfStockItemsView =  checkoutFailedDialogView.findViewById(R.id.outOfStockItems);
        outOfStockItemsView.setAdapter(outOfStockItemsAdapter);
        ViewGroup.LayoutParams outOfStockItemsViewParam = outOfStockItemsView.getLayoutParams();
        // Height is the row dimension times the item count plus one, capped at 4 rows: 0 items
        // gives 1 row, 2 items give 3, and 5 items give 4.
        int rowCount = (outOfStockItems.size() < 3) ? (outOfStockItems.size() + 1) :  4;
        // The dimension is cast to int before multiplying, so any fraction is dropped for each
        // row; 18.5 px times 3 rows gives 54.
        outOfStockItemsViewParam.height =  (int) taskActivity.getResources().getDimension(R.dimen.product_price_name_text) * rowCount;
        outOfStockItemsView.setLayoutParams(outOfStockItemsViewParam);
        // The dialog can only be closed through the confirm button.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmDialog.show();
    }

    /**
     * Hides the cart screen with INVISIBLE, so the views keep their layout space, then closes the
     * checkout dialog and passes the quote to the caller's callback; this is the only path that
     * calls that callback.
     */
    private void handleCustomerDialogs(CartQuoteResponse cartQuoteResponse){

        cartListV2Binding.checkoutBtnArea.setVisibility(View.INVISIBLE);
        cartListV2Binding.subtotalAreaWrapper.setVisibility(View.INVISIBLE);
        cartListV2Binding.cartItemList.setVisibility(View.INVISIBLE);
        cartListV2Binding.clearCartBtn.setVisibility(View.INVISIBLE);
        cartListV2Binding.cartItemCount.setVisibility(View.INVISIBLE);
        cartListV2Binding.backButton.setVisibility(View.INVISIBLE);


        // Uses the business info given to the constructor, not the record refreshed in
        // onPostExecute.
        ThemeHelper.ThemeType  checkoutThemeType =  ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Theme.Checkout.Subtotal.Info");
        switch (checkoutThemeType){
            case RHENIUM: cartListV2Binding.pricingAreaRhenium.setVisibility(View.INVISIBLE);
                break;
            case KRYPTON: cartListV2Binding.pricingAreaKrypton.setVisibility(View.INVISIBLE);
                break;
            // Any other theme type hides the Krypton area, the same as KRYPTON.
            default:
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.INVISIBLE);

        }
        
        initCheckoutDialog.dismiss();

        asyncTaskCallBack.onTaskCompleted(cartQuoteResponse);
    }

    /**
     * Shows the subscription-expired message with the app name, followed by the business's first
     * contact number when the stored business info has at least one.
     */
    private void showBusinessExpiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(taskActivity);
        LayoutInflater inflater = taskActivity.getLayoutInflater();
        View messegeDialog = inflater.inflate(R.layout.common_message_dialog_box, null);
        builder.setView(messegeDialog);
        final AlertDialog dialogBox = builder.create();
        TextView dialogBoxMessege = messegeDialog.findViewById(R.id.commonDialogMessegeText);
        LinearLayout dialogBoxHeader = messegeDialog.findViewById(R.id.dialogBoxHeader);
        Button dialogBoxDoneBtn = messegeDialog.findViewById(R.id.dialogBoxDoneBtn);
        dialogBoxHeader.setVisibility(View.GONE);
        String appName = taskActivity.getString(R.string.app_name);
        String messege = String.format(taskActivity.getString(R.string.standalone_starter_screen_error_subscription_expired_1), appName);
        BusinessInfo businessInfo =BusinessHelper.getBusinessInfo(this.taskActivity);
        // getContactNumbers() must be non-null when business info exists, or isEmpty() throws.
        if(businessInfo != null && !businessInfo.getContactNumbers().isEmpty()){
            String formattedMessage = String.format(taskActivity.getString(R.string.standalone_starter_screen_error_subscription_expired_2) ,  businessInfo.getContactNumbers().get(0));
            messege = messege + formattedMessage;
        }
        dialogBoxMessege.setText(messege);
        dialogBoxDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBox.dismiss();
            }
        });
        dialogBox.show();
    }

    /**
     * Reuses the same message layout as the expired dialog, with the header hidden and the
     * no-connectivity text.
     */
    private void showOfflineErrorDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.taskActivity);
        LayoutInflater inflater = this.taskActivity.getLayoutInflater();
        View messegeDialog = inflater.inflate(R.layout.common_message_dialog_box, null);
        builder.setView(messegeDialog);
        final AlertDialog dialogBox = builder.create();

        TextView dialogBoxMessege =  (TextView) messegeDialog.findViewById(R.id.commonDialogMessegeText);
        LinearLayout dialogBoxHeader = (LinearLayout)  messegeDialog.findViewById(R.id.dialogBoxHeader);
        Button dialogBoxDoneBtn =  (Button) messegeDialog.findViewById(R.id.dialogBoxDoneBtn);

        dialogBoxHeader.setVisibility(View.GONE);
        dialogBoxMessege.setText(taskActivity.getString(R.string.standalone_starter_screen_error_no_internet_connectivity));
        dialogBoxDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBox.dismiss();

            }
        });

        dialogBox.show();
    }
    /**
     * Gives the parent business's own store summary priority -1 and every other store priority 1,
     * setting the parent apart before the list is saved.
     */
    private void setStoreListPriority(BusinessStoresResponse businessStoresList) {

        for (BusinessInfoResponse businessDetails : businessStoresList.getStoredSummaries()) {
            if (businessDetails.getBusinessId().equals(businessStoresList.getBusinessSummary().getBusinessId()))
                businessDetails.setPriority(-1);
            else
                businessDetails.setPriority(1);
        }


    }
}
