/*
 * Runs a card payment on a payment terminal by one of three routes: a V1 cloud invoke through an
 * async task, a V2 REST invoke followed by status polling, or a local terminal task that reports
 * through the IPaymentProgressListener methods. Each start method stores the cart callback and a
 * new progress dialog in fields and disables the parent timer. Task results, SDK callbacks,
 * polling results and a local broadcast for the same transaction id all end in
 * onTerminalPaymentResponse or showErrorMessage. These dismiss the dialog, unregister the
 * receiver, and then open the checkout success screen or offer Retry with an optional pay at the
 * counter. The constructor registers the receiver and ties screen time-out to stopping polling, so
 * one instance serves one checkout.
 */
package io.jalrivik.basic.util.payments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.cart.CartFunctions;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.async.task.CheckoutAsyncTaskV2;
import io.jalrivik.basic.async.task.payments.LocalTerminalPaymentAsyncTask;
import io.jalrivik.basic.async.task.payments.TerminalPgwPaymentIntializeAsyncTask;
import io.jalrivik.basic.fcm.db.BroadcastType;
import io.jalrivik.basic.rest.NetworkService;
import io.jalrivik.basic.rest.RetrofitClient;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.TerminalPaymentResponse;
import io.jalrivik.basic.rest.response.TerminalPaymentV2Response;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.DeviceSerialUtil;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.terminal.paymentsdk.IPaymentProgressListener;
import io.jalrivik.terminal.paymentsdk.ServiceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class handles terminal payments processed through the cloud.
 * Results are delivered through callbacks, either from the payment SDK or from
 * timely polling of REST endpoints.
 */

public class CloudTerminalPayment implements IPaymentProgressListener,TerminalTransactionNotifier {
    private static final String TAG = CloudTerminalPayment.class.getSimpleName();
    /**
     * Its transaction id is what the V1 and V2 invokes send and what the broadcast receiver
     * matches against.
     */
    private final CheckoutResponse checkoutResponse;
    private BusinessInfoResponse businessInfoResponse;
    private final MainActivity mainActivity;
    /**
     * Resubmitted with its payment method switched to CASH_ON_COLLECT when the customer picks pay
     * at the counter after a failure.
     */
    private CheckoutRequest checkoutRequestForRetry;
    /**
     * Dialog of the current attempt; the SDK, polling and broadcast callbacks read this field, so
     * a start method must set it before their results arrive.
     */
    private Dialog progressDialog;
    private CartFunctions.CartComponentsListener callback;
    private final String fallbackTerminalPaymenInstructionUrl = "";


    /**
     * Bound to the main looper so that the SDK results in failure and completed are handled on the
     * main thread, where the dialogs are touched.
     */
    private Handler handler;

    /**
     * Set only after a V2 invoke returns 200 and null until then, which stopPollingService checks
     * for.
     */
    private TerminalPaymentV2PollingHandler terminalPaymentV2PollingHandler;

    /**
     * Null whenever no receiver is registered, which lets register and unregister be called
     * repeatedly without double registration.
     */
    private TerminalPaymentNotificationBroadCastReceiver terminalPaymentNotificationBroadCastReceiver;

    public CloudTerminalPayment(MainActivity mainActivity, CheckoutResponse checkoutResponse, CheckoutRequest checkoutRequestForRetry,BusinessInfoResponse businessInfoResponse) {
        this.mainActivity = mainActivity;
        this.checkoutResponse = checkoutResponse;
        this.checkoutRequestForRetry = checkoutRequestForRetry;
        this.businessInfoResponse = businessInfoResponse;
        this.handler = new Handler(mainActivity.getMainLooper());
        // The receiver stays registered until onTerminalPaymentResponse or showErrorMessage
        // unregisters it, and Retry registers it again.
        registerBroadCastReceiver();
        handleScreenTimeOut();

    }

    private void registerBroadCastReceiver() {
        if (terminalPaymentNotificationBroadCastReceiver != null) return;
        terminalPaymentNotificationBroadCastReceiver = new TerminalPaymentNotificationBroadCastReceiver();
        IntentFilter newOrderIntentFilter = new IntentFilter(BroadcastType.TRAN_CLOUD_TRANSACTION_UPDATE.getAction());
        LocalBroadcastManager.getInstance(mainActivity).registerReceiver(terminalPaymentNotificationBroadCastReceiver, newOrderIntentFilter);
    }

    private void unregisterBroadCastReceiver() {
        if (terminalPaymentNotificationBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(mainActivity).unregisterReceiver(terminalPaymentNotificationBroadCastReceiver);
            terminalPaymentNotificationBroadCastReceiver = null;
        }
    }

    /**
     * Called on screen time-out, on dialog dismiss and after every polling result; once the
     * handler is stopped, further calls have no effect.
     */
    public void stopPollingService() {
        Log.d(TAG,"On Paused Polling sheduler stop Called");
        if(terminalPaymentV2PollingHandler !=null) {
            terminalPaymentV2PollingHandler.stopPollingThread();
        }

    }

    /**
     * The isTimeOut flag is not checked, so every time-out report stops polling.
     */
    public void handleScreenTimeOut(){
        mainActivity.setScreenTimeOutListener(new BaseAppCompactActivity.ScreenTimeOutListener() {
            @Override
            public void isScreeTimeOut(boolean isTimeOut) {
                stopPollingService();
            }
        });
    }

    /**
     * This function will be trigger when user click on pay with card button and launch the popup
     * to handover the payment for cloud terminal payment and them progress dialog will appear with
     * submitting the payment request till response it got from the end point
     *
     * @param onCartComponentsListenerCallback Call Back with callback by passing the state of the
     *                                         checkout process to certain level
     */

    public void startCloudTerminalPayment(final CartFunctions.CartComponentsListener onCartComponentsListenerCallback) {
        Log.d(TAG, "/pgw/terminal-payments/business/%s/device/%s/transaction/%s/invoke");
        // The V1 path keeps its dialog in a local and hands it straight to the response handler.
        // The progressDialog field and callback also keep it, for results that arrive by push.
        callback = onCartComponentsListenerCallback;
        final Dialog progressDialog = getProgressMessageDialog();
        this.progressDialog = progressDialog;

        // The parent timer stays off while a payment runs; the result paths turn it back on before
        // showing the outcome.
        mainActivity.setParentTimerEnabled(false);

        // Whatever the task reports is routed by its type in onTerminalPaymentResponse: a
        // TerminalPaymentResponse leads to the success screen, and anything else leads to the
        // error dialog.
        new TerminalPgwPaymentIntializeAsyncTask(mainActivity,businessInfoResponse, checkoutResponse.getTransactionId(), new AsyncTaskCallBack() {

            @Override
            public void onTaskCompleted(Object response) {
                onTerminalPaymentResponse(response, progressDialog, onCartComponentsListenerCallback);
            }
        }).execute("");


    }

    /**
     * Asks the V2 endpoint to send the transaction to the terminal. A 200 means only that the
     * request was accepted, so a polling handler is started to learn the result, which comes back
     * through onDataReceived or onPaymentFailed.
     */
    public void startCloudTerminalV2Payment(final CartFunctions.CartComponentsListener onCartComponentsListenerCallback){
        callback=onCartComponentsListenerCallback;
        progressDialog = getProgressMessageDialog();

        mainActivity.setParentTimerEnabled(false);
        // The endpoint takes the user token as a bearer authorization value.
        String userAuthKey = "Bearer "+ContextHelper.getUserToken(mainActivity);
        final String businessId = businessInfoResponse.getBusinessId();
        final String controllerSerialNumber = DeviceSerialUtil.getDeviceSerial(mainActivity);
        final String transactionId = checkoutResponse.getTransactionId();

        NetworkService networkService = RetrofitClient.getRetrofit(Property.TERMINAL_PAYMENT_API_URL).create(NetworkService.class);
        Call<TerminalPaymentV2Response> call = networkService.terminalPaymentV2Request(businessId,controllerSerialNumber,transactionId,userAuthKey);
        call.enqueue(new Callback<TerminalPaymentV2Response>() {
            @Override
            public void onResponse(Call<TerminalPaymentV2Response> call, Response<TerminalPaymentV2Response> response) {
                Log.d(TAG,"Terminal Invoke Request :  status { "+response.code()+" }");
                // Only exactly 200 counts as accepted; any other code, including another 2xx such
                // as 202, goes to the error path.
                if(response.code()==200){
                    // Polling starts 20 seconds later and repeats every 10 seconds for up to 10
                    // minutes; keeping the reference lets stopPollingService cancel it.
                    terminalPaymentV2PollingHandler=new TerminalPaymentV2PollingHandler(CloudTerminalPayment.this,mainActivity,businessId,transactionId,true);
                } else{
                    // The timer is turned back on here because showErrorMessage does not do it;
                    // Retry turns it off again.
                    mainActivity.setParentTimerEnabled(true);
                    showErrorMessage(progressDialog,"Sorry there was an error in processing your payment",onCartComponentsListenerCallback);
                }
            }

            @Override
            public void onFailure(Call<TerminalPaymentV2Response> call, Throwable t) {
                mainActivity.setParentTimerEnabled(true);
                showErrorMessage(progressDialog,"Sorry there was an error in processing your payment",onCartComponentsListenerCallback);
            }
        });
    }

    /**
     * Passes this object to the local task as its progress listener, so the outcome arrives in
     * completed or failure rather than through an async-task callback.
     */
    public void startLocalTerminalPayment(final CartFunctions.CartComponentsListener onCartComponentsListenerCallback) {
        Log.d(TAG, "Starting local terminal payment invocation");
        callback = onCartComponentsListenerCallback;
        progressDialog = getProgressMessageDialog();
        mainActivity.setParentTimerEnabled(false);
        String userToken = ContextHelper.getUserToken(mainActivity);
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(mainActivity.getApplicationContext());

        new LocalTerminalPaymentAsyncTask(mainActivity, checkoutResponse, businessInfo, userToken, this).execute("");
    }

    /**
     * Builds and shows the waiting dialog, with the terminal instructions page in a web view and a
     * progress circle tinted with the business theme colour.
     */
    private Dialog getProgressMessageDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(mainActivity);
        View promptView = layoutInflater.inflate(R.layout.terminal_payment_progress_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainActivity);
        alertDialogBuilder.setView(promptView);

        final Dialog alertDialog = alertDialogBuilder.create();
        WebView webView = (WebView) promptView.findViewById(R.id.instructionWebView);
        ProgressBar progressBar = (ProgressBar) promptView.findViewById(R.id.progressBar);

        webView.loadUrl("https://resources.example/guides/terminal-payments/ingenico-ipp350-terminal-payment-instructions.html");
        BrandingHelper brandingHelper = BrandingHelper.getInstance();
        brandingHelper.setThemeColor(BusinessHelper.getBusinessInfo(mainActivity).getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorProgressCircle(progressBar);
        alertDialog.show();
        // Each path that dismisses this dialog therefore also stops any V2 polling.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopPollingService();
            }
        });
        // Outside touches cannot close it, so it goes away only when the result paths dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * Shared result handler for the V1, local and polled routes. It first unregisters the
     * receiver, re-enables the timer and dismisses the dialog, then routes by type: a
     * TerminalPaymentResponse opens the success screen, an ErrorResponse shows its message in the
     * retry dialog, and null or any other type shows the generic error.
     */
    private void onTerminalPaymentResponse(Object paymentResponse, Dialog progressDialog, CartFunctions.CartComponentsListener onCartComponentsListenerCallback) {

        Log.d(TAG, String.format("On payment response",String.valueOf(paymentResponse)));
        unregisterBroadCastReceiver();
        mainActivity.setParentTimerEnabled(true);
        // progressDialog must not be null here; failure, completed and onDataReceived pass the
        // field, so a start method has to set it first.
        progressDialog.dismiss();

        if (paymentResponse != null) {

            if (paymentResponse instanceof TerminalPaymentResponse) {
                TerminalPaymentResponse terminalPaymentResponse = (TerminalPaymentResponse) paymentResponse;
                Log.d(TAG,String.format("On payment response ",terminalPaymentResponse.toString()));

                // A missing receipt is only logged; the success screen still opens and receives a
                // null receipt extra.
                if(terminalPaymentResponse.getPaymentReceipt() == null){
                    Log.d(TAG,String.format("Null Payment Receipt "));
                }
                startCheckoutSuccessActivity(terminalPaymentResponse);
            } else if (paymentResponse instanceof ErrorResponse){
                ErrorResponse errorResponse = (ErrorResponse) paymentResponse;
                showErrorMessage(progressDialog,"Sorry there was an error in processing your payment \n"+errorResponse.getMessage(), onCartComponentsListenerCallback);
            }else{
                showErrorMessage(progressDialog,"Sorry there was an error in processing your payment", onCartComponentsListenerCallback);
            }
        } else {
            showErrorMessage(progressDialog,"Sorry there was an error in processing your payment", onCartComponentsListenerCallback);
        }

    }

    /**
     * Success screen for a plain checkout, used when pay at the counter returns a
     * CheckoutResponse; no receipt extra is added.
     */
    private void startPaymentSuccessActivity(CheckoutResponse checkoutResponse) {
        Intent intent = new Intent(mainActivity, CheckoutSuccessActivity.class);
        intent.putExtra("ORDER_TRX_ID_INTENT", checkoutResponse.getTransactionId());
        intent.putExtra("ORDER_AMOUNT_INTENT", String.valueOf(checkoutResponse.getTotalAmount()));
        intent.putExtra("ORDER_INTENT", checkoutResponse);
        mainActivity.startActivity(intent);
    }

    /**
     * Takes the id, amount and order from the purchase entry in the terminal response rather than
     * from checkoutResponse, so the screen shows what the payment service returned.
     */
    private void startCheckoutSuccessActivity(TerminalPaymentResponse terminalPaymentResponse) {
        Intent intent = new Intent(mainActivity, CheckoutSuccessActivity.class);
        intent.putExtra("ORDER_TRX_ID_INTENT", terminalPaymentResponse.getPurchaseEntry().getTransactionId());
        intent.putExtra("ORDER_AMOUNT_INTENT", String.valueOf(terminalPaymentResponse.getPurchaseEntry().getTotalAmount()));
        intent.putExtra("ORDER_INTENT", terminalPaymentResponse.getPurchaseEntry());
        // Added payment reciept data
        intent.putExtra("CLOUD_PAYMENT_RECEIPT_INTENT",terminalPaymentResponse.getPaymentReceipt());

        mainActivity.startActivity(intent);
    }


    /**
     * THis method is trigger in unexpected case where we need to show the error
     *
     * @param progressDialog
     * @param message
     * @param onCartComponentsListenerCallback
     */
    private void showErrorMessage(final Dialog progressDialog, String message, final CartFunctions.CartComponentsListener onCartComponentsListenerCallback) {

        // Dismissing a dialog that is already dismissed, as after onTerminalPaymentResponse, has
        // no effect.
        if(mainActivity != null && !mainActivity.isFinishing()) {
            progressDialog.dismiss();
        }

        // Pushes for this transaction are ignored while the error dialog is open; Retry registers
        // the receiver again.
        unregisterBroadCastReceiver();
        final String mobile = ContextHelper.getFormattedMobileNumber(mainActivity);
        // A null response, a null kiosk configuration or a disabled flag all give false, so the
        // second button becomes Cancel.
        boolean showPayAtCounterOption =
                businessInfoResponse!=null && businessInfoResponse.getKioskConfigurations()!=null && businessInfoResponse.getKioskConfigurations().isPayAtCounterEnabled();
        ContextHelper.showDialog(message, mainActivity, ContextHelper.DIALOG_STATUS.FAILURE, "Retry", (showPayAtCounterOption)?"Pay at the counter":"Cancel", false,
                (View.OnClickListener) view -> {
                    // Both steps are redone before restarting because the failure path
                    // unregistered the receiver and usually re-enabled the timer.
                    registerBroadCastReceiver();
                    mainActivity.setParentTimerEnabled(false);

                    // Route order on retry is V2, then V1, then local; if providers exist but none
                    // of these is enabled, only a toast is shown and no new attempt starts.
                    if (businessInfoResponse.getTerminalPaymentProviders() != null && !businessInfoResponse.getTerminalPaymentProviders().isEmpty()) {
                        if(BusinessHelper.isTranCloudV2Enabled(businessInfoResponse)){
                            Log.d(TAG,"Trancloud v2 enabled");
                            startCloudTerminalV2Payment(onCartComponentsListenerCallback);
                        }else if (BusinessHelper.isTerminalPaymentEnabled(businessInfoResponse)) {
                            Log.d(TAG,"Trancloud v1 enabled");
                            startCloudTerminalPayment(onCartComponentsListenerCallback);
                        } else if (BusinessHelper.isLocalTerminalPaymentEnabled(businessInfoResponse)) {
                            Log.d(TAG,"Local TranCloud enabled");
                            startLocalTerminalPayment(onCartComponentsListenerCallback);
                        } else {
                            ContextHelper.displayCustomToast("Payment Device Not Configured", mainActivity, CustomToastType.FAILED);
                        }
                    } else {
                        // With no terminal providers, retry falls back to the V1 invoke task. The
                        // task reads the progressDialog field when it finishes, and that field
                        // holds the dialog made here unless a later start replaced it.
                        this.progressDialog = getProgressMessageDialog();
                        new TerminalPgwPaymentIntializeAsyncTask(mainActivity,businessInfoResponse, checkoutResponse.getTransactionId(), new AsyncTaskCallBack() {

                            @Override
                            public void onTaskCompleted(Object response) {
                                onTerminalPaymentResponse(response, CloudTerminalPayment.this.progressDialog, onCartComponentsListenerCallback);
                            }
                        }).execute("");
                    }
                },
                (showPayAtCounterOption)?(View.OnClickListener) view -> {
                    // Pay at the counter reports the quote dialog as opened before resubmitting
                    // the retained request.
                    onCartComponentsListenerCallback.onCartQuoteDialogOpened();
                    final Dialog processingCheckout = ContextHelper.showProgressDialog("Processing Checkout", mainActivity);
                    checkoutRequestForRetry.setPaymentMethod(PaymentMethod.CASH_ON_COLLECT.name());
                    // The result type picks the screen: a terminal response or a plain checkout
                    // response opens success, an ErrorResponse shows its message, and anything
                    // else shows a failure with code E191; only the failure branches report the
                    // quote dialog closed.
                    new CheckoutAsyncTaskV2(checkoutRequestForRetry, mainActivity, new AsyncTaskCallBack() {
                        @Override
                        public void onTaskCompleted(Object response) {
                            processingCheckout.dismiss();
                            if (response instanceof TerminalPaymentResponse) {
                                TerminalPaymentResponse terminalPaymentResponse = (TerminalPaymentResponse) response;
                                startCheckoutSuccessActivity(terminalPaymentResponse);
                            } else if (response instanceof CheckoutResponse) {
                                startPaymentSuccessActivity((CheckoutResponse) response);
                            } else if(response instanceof ErrorResponse){
                                ErrorResponse errorResponse = (ErrorResponse) response;
                                ContextHelper.showDialog(String.format("%s \n %s", "Error occurred while completing the payment",errorResponse.getMessage()),
                                        mainActivity, ContextHelper.DIALOG_STATUS.FAILURE, "Purchase Failure", false);
                                onCartComponentsListenerCallback.onCartQuoteDialogClosed();
                            }else {
                                ContextHelper.showDialog(String.format("%s \n %s", "Error occurred while completing the payment", "E191"),
                                        mainActivity, ContextHelper.DIALOG_STATUS.FAILURE, "Purchase Failure", false);
                                onCartComponentsListenerCallback.onCartQuoteDialogClosed();
                            }
                        }
                    }, mobile).execute();
                }:(View.OnClickListener) view -> {
                    // Cancel only reports the quote dialog closed; no new payment attempt starts.
                    onCartComponentsListenerCallback.onCartQuoteDialogClosed();
                });
    }

    // Callbacks of the terminal payment; on success or failure the payment response is handled

    @Override
    public void failure(final ServiceResponse result) {
        Log.e(TAG, "The terminal payment failed with result [" + result + "]");
        // Posted to the main-looper handler; the description is passed to
        // onTerminalPaymentResponse, which shows the generic error unless it is a
        // TerminalPaymentResponse or an ErrorResponse.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onTerminalPaymentResponse(result.getDescription(), progressDialog, callback);
            }
        });
    }

    @Override
    public void completed(String result) {
        Log.i(TAG, "The terminal payment completed with result [" + result + "]");
        // Parsed before posting; Gson returns null for a null or empty string, and
        // onTerminalPaymentResponse shows that as the generic error.
        final TerminalPaymentResponse terminalPaymentV2Response = new Gson().fromJson(result, TerminalPaymentResponse.class);
        handler.post(new Runnable() {
            @Override
            public void run() {
                onTerminalPaymentResponse(terminalPaymentV2Response, progressDialog, callback);
            }
        });
    }

    @Override
    public void progress(String description, ServiceResponse info) {
        // Progress updates are only logged; the dialog does not change.
        Log.i(TAG, "Local terminal progress description: [" + description + "] with info [" + info + "]");

    }

    @Override
    public void onDataReceived(TerminalPaymentResponse response) {
        // Polling or a push reported SUCCESS; the response is handled first, then polling is
        // stopped so no further request is scheduled.
        onTerminalPaymentResponse(response,progressDialog,callback);
        stopPollingService();
    }

    @Override
    public void onPaymentFailed(String response) {
        // Reached on DECLINED, on ERROR, and when polling passes its 10-minute limit.
        mainActivity.setParentTimerEnabled(true);
        stopPollingService();
        showErrorMessage(progressDialog,"Sorry there was an error in processing your payment",callback);
    }


    /**
     * Listens on the local broadcast for cloud transaction updates; a matching id triggers one
     * immediate status request instead of waiting for the next poll, and its result comes back
     * through onDataReceived or onPaymentFailed.
     */
    private class TerminalPaymentNotificationBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String notificationData = intent.getStringExtra(BroadcastType.TRAN_CLOUD_TRANSACTION_UPDATE.getDataIntent());
            Log.i(TAG, "Received firebase transaction : " + notificationData);
            String businessId=businessInfoResponse.getBusinessId();
            // Updates for any other transaction id are ignored.
            if(notificationData.equals(checkoutResponse.getTransactionId())) {
                Log.i(TAG,"FireBase Sync Transaction Success : "+notificationData);
                // Built with startPolling false, so this separate handler schedules nothing and is
                // used for the single request below.
                TerminalPaymentV2PollingHandler terminalPaymentV2PollingHandler=new TerminalPaymentV2PollingHandler(CloudTerminalPayment.this,mainActivity,businessId,notificationData,false);
                terminalPaymentV2PollingHandler.stopPollingThread();
                terminalPaymentV2PollingHandler.sendTransactionPollingRequest();
            }

        }
    }
}
