package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.AprivaPaymentWebViewActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.AprivaPaymentInitRequest;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.Property;

import java.util.Map;

/**
 * Initialises an Apriva card payment for the placed order with the amount to charge, then opens
 * the hosted payment page, served at the same init address, in the Apriva web view. A refused or
 * failed call shows the error and brings the confirm button back.
 */
public class AprivaPaymentIntializeAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = "AprivaPaymentIntializeAsyncTask";
    private Activity activity;
    private String transactionId;
    private String amount;
    private AprivaPaymentInitRequest request;

    public AprivaPaymentIntializeAsyncTask(Activity activity, String transactionId, String amount, AprivaPaymentInitRequest request) {
        this.activity = activity;
        this.transactionId = transactionId;
        this.amount = amount;
        this.request = request;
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
            String initUrl = Property.APITIZER_API_URL + String.format("/business/%s/purchases/%s/payments/apriva/init",
                    ContextHelper.getBusinessPreferredStore(activity), transactionId);
            Map<Integer, String> response = new RestClient(activity).postRequestPaymentWithAuthorization(initUrl,
                    ContextHelper.getUserToken(activity), request);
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
            Intent intent = new Intent(activity, AprivaPaymentWebViewActivity.class);
            intent.putExtra("ORDER_TRX_ID_INTENT", transactionId);
            intent.putExtra("ORDER_AMOUNT_INTENT", amount);
            intent.putExtra("PAY_CORP_PAYMENT_WINDOW_URL", (String) result);
            activity.startActivity(intent);
        } else if (result instanceof ErrorResponse) {
            ContextHelper.displayInternalErrorMsgWithCode(activity, ((ErrorResponse) result).getCode());
            viewSubmitButton();
        } else {
            ContextHelper.displayInternalErrorMsg(activity);
            viewSubmitButton();
        }
    }

    private void viewSubmitButton() {
        Button confirmButton = (Button) activity.findViewById(R.id.confirmCheckoutButton);
        LinearLayout progressCircle = (LinearLayout) activity.findViewById(R.id.progressCircleArea);
        confirmButton.setVisibility(View.VISIBLE);
        progressCircle.setVisibility(View.GONE);
    }
}
