package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.InCompletePaymentsActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.Request;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.Property;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Initialises a WorldPay (CreditCall) payment for the placed order. The hosted payment page is
 * served at the same init address; it opens in the browser and the payment is validated from the
 * incomplete-payment screen. A refused or failed call shows the error and brings the confirm
 * button back.
 */
public class WorldPayInitAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = "WorldPayInitAsyncTask";
    private Activity activity;
    private String transactionId;
    private String amount;

    public WorldPayInitAsyncTask(Activity activity, String transactionId, String amount) {
        this.activity = activity;
        this.transactionId = transactionId;
        this.amount = amount;
    }

    @Override
    protected void onPreExecute() {
        LinearLayout progressCircle = (LinearLayout) activity.findViewById(R.id.progressCircleArea);
        TextView progressText = (TextView) activity.findViewById(R.id.checkoutProcessingText);
        progressCircle.setVisibility(View.VISIBLE);
        progressText.setText(activity.getString(R.string.checkout_screen_checkout_waiting));
    }

    /**
     * Returns the payment window URL on a 2xx answer, the server's ErrorResponse otherwise, or
     * null when the call failed.
     */
    @Override
    protected Object doInBackground(String... params) {
        Object result = null;
        try {
            String initUrl = Property.APITIZER_API_URL + String.format("/business/%s/purchases/%s/payments/creditcall/init",
                    ContextHelper.getBusinessPreferredStore(activity), transactionId);
            Map<Integer, String> response = new RestClient(activity).postRequestPaymentWithAuthorization(initUrl,
                    ContextHelper.getUserToken(activity), new Request());
            int status = response.keySet().iterator().next();
            if (status >= 200 && status <= 299) {
                result = initUrl;
            } else {
                result = new Gson().fromJson(response.get(status), ErrorResponse.class);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize payment : " + e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result instanceof String) {
            openPaymentPage((String) result);
        } else if (result instanceof ErrorResponse) {
            ContextHelper.displayInternalErrorMsgWithCode(activity, ((ErrorResponse) result).getCode());
            viewSubmitButton();
        } else {
            ContextHelper.displayInternalErrorMsg(activity);
            viewSubmitButton();
        }
    }

    /**
     * The CreditCall validate address of this purchase.
     */
    private String getCompleteUrl() {
        return Property.APITIZER_API_URL + String.format("/business/%s/purchases/%s/payments/creditcall/validate",
                ContextHelper.getBusinessPreferredStore(activity), transactionId);
    }

    /**
     * This app has no in-app page for this gateway, so the payment page opens in the browser. The
     * payment is first stored as incomplete, and the incomplete-payment screen opened beneath the
     * browser completes it once the customer comes back.
     */
    private void openPaymentPage(String paymentWindowUrl) {
        PaymentRetryItem.PaymentRetryAdditionalDetails details = new PaymentRetryItem.PaymentRetryAdditionalDetails();
        details.setDate(new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(new Date()));
        details.setTransactionId(transactionId);
        details.setAmount(amount);
        PaymentRetryItem retryItem = new PaymentRetryItem();
        retryItem.setPaymentType(PaymentType.CREDIT_CALL.name());
        retryItem.setUrl(getCompleteUrl());
        retryItem.setPaymentRetryAdditionalDetails(details);
        ContextHelper.addItemToRetryPayments(activity, retryItem);

        activity.finish();
        activity.startActivity(new Intent(activity, InCompletePaymentsActivity.class));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paymentWindowUrl)));
    }

    private void viewSubmitButton() {
        Button confirmButton = (Button) activity.findViewById(R.id.confirmCheckoutButton);
        LinearLayout progressCircle = (LinearLayout) activity.findViewById(R.id.progressCircleArea);
        confirmButton.setVisibility(View.VISIBLE);
        progressCircle.setVisibility(View.GONE);
    }
}
