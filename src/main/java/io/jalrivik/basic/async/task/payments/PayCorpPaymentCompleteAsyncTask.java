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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Completes a PayCorp payment by calling the redirect URL the payment page ended on. A completed
 * purchase opens the success screen; a refused one clears the stored retry and returns to the main
 * screen. When the call fails on the first attempt, the payment is stored for retry and the
 * incomplete-payment screen opens.
 */
public class PayCorpPaymentCompleteAsyncTask extends AsyncTask<String, Activity, Object> {

    /**
     * Where a completion starts from: right after the payment page, from the incomplete-payment
     * screen, or from a retry the customer asked for.
     */
    public enum PaymentStartStage {
        INITAIL,
        PAYMENT_RETRY,
        USER_RETRY
    }

    private static final String TAG = "PayCorpPaymentCompleteAsyncTask";
    private Activity activity;
    private String redirectUrl;
    private String transactionId;
    private String amount;
    private LinearLayout progressArea;
    private TextView progressText;
    private PaymentStartStage paymentStartStage;

    public PayCorpPaymentCompleteAsyncTask(Activity activity, String redirectUrl, String transactionId, String amount,
                                           LinearLayout progressArea, TextView progressText, PaymentStartStage paymentStartStage) {
        this.activity = activity;
        this.redirectUrl = redirectUrl;
        this.transactionId = transactionId;
        this.amount = amount;
        this.progressArea = progressArea;
        this.progressText = progressText;
        this.paymentStartStage = paymentStartStage;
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
            result = new RestClient(activity).getRequestPaymentWithAuthorization(redirectUrl,
                    ContextHelper.getUserToken(activity), CheckoutResponse.class);
        } catch (Exception e) {
            Log.e(TAG, "Failed to complete payment : " + e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result instanceof CheckoutResponse) {
            removeRetryItem();
            startSuccessActivity((CheckoutResponse) result);
        } else if (result instanceof ErrorResponse) {
            removeRetryItem();
            ContextHelper.displayInternalErrorMsgWithCode(activity, ((ErrorResponse) result).getCode());
            startActivity(MainActivity.class);
        } else {
            progressArea.setVisibility(View.GONE);
            ContextHelper.displayInternalErrorMsg(activity);
            // A retry that fails again leaves the stored payment as it is and shows the retry
            // form again.
            if (paymentStartStage == PaymentStartStage.INITAIL) {
                saveRetryItem();
                startActivity(InCompletePaymentsActivity.class);
            } else {
                activity.recreate();
            }
        }
    }

    private void saveRetryItem() {
        PaymentRetryItem.PaymentRetryAdditionalDetails details = new PaymentRetryItem.PaymentRetryAdditionalDetails();
        details.setDate(new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(new Date()));
        details.setTransactionId(transactionId);
        details.setAmount(amount);
        PaymentRetryItem retryItem = new PaymentRetryItem();
        retryItem.setPaymentType(PaymentType.PAY_CORP.name());
        retryItem.setUrl(redirectUrl);
        retryItem.setPaymentRetryAdditionalDetails(details);
        ContextHelper.addItemToRetryPayments(activity, retryItem);
    }

    private void removeRetryItem() {
        PaymentRetryItem retryItem = new PaymentRetryItem();
        retryItem.setPaymentType(PaymentType.PAY_CORP.name());
        ContextHelper.removeItemToRetryPayments(activity, retryItem);
    }

    private void startSuccessActivity(CheckoutResponse checkoutResponse) {
        Intent intent = new Intent(activity, CheckoutSuccessActivity.class);
        intent.putExtra("ORDER_TRX_ID_INTENT", transactionId);
        intent.putExtra("ORDER_AMOUNT_INTENT", amount);
        intent.putExtra("ORDER_INTENT", checkoutResponse);
        activity.finishAffinity();
        activity.startActivity(intent);
    }

    private void startActivity(Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        activity.finish();
        activity.startActivity(intent);
    }
}
