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
import io.jalrivik.basic.util.PaymentType;

import java.util.Map;

/**
 * Initialises a web payment for the placed order at the gateway's init address, where the hosted
 * payment page is then served, and opens that page. A refused or failed call shows the error and
 * brings the confirm button back.
 */
abstract class PaymentInitAsyncTask extends AsyncTask<String, Activity, Object> {

    Activity activity;
    String transactionId;
    String amount;
    private String gateway;
    private Request request;

    PaymentInitAsyncTask(Activity activity, String transactionId, String amount, String gateway, Request request) {
        this.activity = activity;
        this.transactionId = transactionId;
        this.amount = amount;
        this.gateway = gateway;
        this.request = request;
    }

    abstract void openPaymentPage(String paymentWindowUrl);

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
            String initUrl = PaymentCompleteAsyncTask.paymentUrl(activity, transactionId, gateway + "/init");
            Map<Integer, String> response = new RestClient(activity).postRequestPaymentWithAuthorization(initUrl,
                    ContextHelper.getUserToken(activity), request);
            int status = response.keySet().iterator().next();
            if (status >= 200 && status <= 299) {
                result = initUrl;
            } else {
                result = new Gson().fromJson(response.get(status), ErrorResponse.class);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Failed to initialize payment : " + e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result instanceof String) {
            openPaymentPage((String) result);
            return;
        }
        if (result instanceof ErrorResponse) {
            ContextHelper.displayInternalErrorMsgWithCode(activity, ((ErrorResponse) result).getCode());
        } else {
            ContextHelper.displayInternalErrorMsg(activity);
        }
        Button confirmButton = (Button) activity.findViewById(R.id.confirmCheckoutButton);
        LinearLayout progressCircle = (LinearLayout) activity.findViewById(R.id.progressCircleArea);
        confirmButton.setVisibility(View.VISIBLE);
        progressCircle.setVisibility(View.GONE);
    }

    /**
     * Opens the payment page in the app's screen for it.
     */
    void openPaymentScreen(Class<?> screen, String urlExtra, String paymentWindowUrl) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("ORDER_TRX_ID_INTENT", transactionId);
        intent.putExtra("ORDER_AMOUNT_INTENT", amount);
        intent.putExtra(urlExtra, paymentWindowUrl);
        activity.startActivity(intent);
    }

    /**
     * For a gateway without an in-app page, the payment page opens in the browser. The payment is
     * first stored as incomplete with the completion address for completeAction, and the
     * incomplete-payment screen opened beneath the browser completes it once the customer comes
     * back.
     */
    void openInBrowser(String paymentWindowUrl, PaymentType paymentType, String completeAction) {
        PaymentCompleteAsyncTask.saveRetryItem(activity, paymentType,
                PaymentCompleteAsyncTask.paymentUrl(activity, transactionId, completeAction), transactionId, amount, null);
        activity.finish();
        activity.startActivity(new Intent(activity, InCompletePaymentsActivity.class));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paymentWindowUrl)));
    }
}
