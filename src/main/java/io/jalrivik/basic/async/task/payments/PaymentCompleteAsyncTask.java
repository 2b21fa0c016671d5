/*
 * Shares one completion flow among the gateway subclasses. Each subclass passes its completion
 * URL, payment type and first-attempt flag to the constructor. doInBackground makes one authorised
 * call to that URL off the main thread, and onPostExecute chooses the outcome from the result's
 * type. The static paymentUrl and saveRetryItem helpers are also called by the init task to build
 * gateway addresses and store retries. Subclasses may override saveRetryItem and onRefused to
 * change what is stored or what follows a refusal.
 */
package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.activity.InCompletePaymentsActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.Property;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Completes a web payment through its completion URL. A completed purchase opens the success
 * screen; a refused one clears the stored retry and returns to the main screen. When the call fails
 * on the first attempt, the payment is stored for retry and the incomplete-payment screen opens; a
 * retry that fails again leaves the stored payment as it is and shows the retry form again.
 */
abstract class PaymentCompleteAsyncTask extends AsyncTask<String, Activity, Object> {

    /**
     * Package-private so subclass overrides can read the activity, transaction id and amount.
     */
    Activity activity;
    String transactionId;
    String amount;
    LinearLayout progressArea;
    TextView progressText;
    private String completeUrl;
    private PaymentType paymentType;
    /**
     * True only when the subclass was started at the INITAIL stage; it decides whether a failed
     * call stores a new retry or just recreates the screen.
     */
    private boolean firstAttempt;

    PaymentCompleteAsyncTask(Activity activity, String transactionId, String amount, LinearLayout progressArea,
                             TextView progressText, boolean firstAttempt, PaymentType paymentType, String completeUrl) {
        this.activity = activity;
        this.transactionId = transactionId;
        this.amount = amount;
        this.progressArea = progressArea;
        this.progressText = progressText;
        this.firstAttempt = firstAttempt;
        this.paymentType = paymentType;
        this.completeUrl = completeUrl;
    }

    /**
     * For store "s1", transaction "t7" and action "nmi/complete":
     * APITIZER_API_URL + "/business/s1/purchases/t7/payments/nmi/complete".
     */
    static String paymentUrl(Activity activity, String transactionId, String action) {
        return Property.APITIZER_API_URL + String.format("/business/%s/purchases/%s/payments/%s",
                ContextHelper.getBusinessPreferredStore(activity), transactionId, action);
    }

    static void saveRetryItem(Activity activity, PaymentType paymentType, String url, String transactionId,
                              String amount, String reqId) {
        PaymentRetryItem.PaymentRetryAdditionalDetails details = new PaymentRetryItem.PaymentRetryAdditionalDetails();
        // Stamped when saved, with a 12-hour hour and an AM/PM marker.
        details.setDate(new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(new Date()));
        details.setTransactionId(transactionId);
        details.setAmount(amount);
        details.setReqId(reqId);
        PaymentRetryItem retryItem = new PaymentRetryItem();
        // The type is stored by enum name, the same value removeRetryItem sets, so the two must
        // stay in step.
        retryItem.setPaymentType(paymentType.name());
        retryItem.setUrl(url);
        retryItem.setPaymentRetryAdditionalDetails(details);
        ContextHelper.addItemToRetryPayments(activity, retryItem);
    }

    @Override
    protected void onPreExecute() {
        progressArea.setVisibility(View.VISIBLE);
        progressText.setText(activity.getString(R.string.checkout_screen_checkout_payment_processing));
    }

    @Override
    protected Object doInBackground(String... params) {
        Object result = null;
        try {
            // Exceptions are only logged, leaving result null.
            result = new RestClient(activity).getRequestPaymentWithAuthorization(completeUrl,
                    ContextHelper.getUserToken(activity), CheckoutResponse.class);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Failed to complete payment : " + e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A CheckoutResponse is success, an ErrorResponse is a refusal, and anything else,
        // including null, is a failed call.
        if (result instanceof CheckoutResponse) {
            // The stored retry is removed before leaving so the incomplete-payment screen no
            // longer lists this payment.
            removeRetryItem();
            Intent intent = new Intent(activity, CheckoutSuccessActivity.class);
            intent.putExtra("ORDER_TRX_ID_INTENT", transactionId);
            intent.putExtra("ORDER_AMOUNT_INTENT", amount);
            intent.putExtra("ORDER_INTENT", (CheckoutResponse) result);
            // finishAffinity closes this screen and those beneath it in the task, so Back from the
            // success screen cannot return to checkout.
            activity.finishAffinity();
            activity.startActivity(intent);
        } else if (result instanceof ErrorResponse) {
            removeRetryItem();
            ContextHelper.displayInternalErrorMsgWithCode(activity, ((ErrorResponse) result).getCode());
            onRefused();
        } else {
            progressArea.setVisibility(View.GONE);
            ContextHelper.displayInternalErrorMsg(activity);
            // A later attempt does not call saveRetryItem, so no second stored entry is added for
            // the same payment.
            if (firstAttempt) {
                saveRetryItem();
                startActivity(InCompletePaymentsActivity.class);
            } else {
                activity.recreate();
            }
        }
    }

    /**
     * Default reaction to a refusal; WorldPay overrides it to remove the unpaid purchase first.
     */
    void onRefused() {
        startActivity(MainActivity.class);
    }

    /**
     * Stores the payment with its completion URL.
     */
    void saveRetryItem() {
        saveRetryItem(activity, paymentType, completeUrl, transactionId, amount, null);
    }

    private void removeRetryItem() {
        // The item passed for removal carries only the payment type, not the transaction id or
        // URL.
        PaymentRetryItem retryItem = new PaymentRetryItem();
        retryItem.setPaymentType(paymentType.name());
        ContextHelper.removeItemToRetryPayments(activity, retryItem);
    }

    void startActivity(Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        // The current screen finishes first so it is not left on the back stack behind the new
        // one.
        activity.finish();
        activity.startActivity(intent);
    }
}
