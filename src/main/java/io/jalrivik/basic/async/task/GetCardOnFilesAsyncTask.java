/*
 * An AsyncTask in three steps. onPreExecute shows the progress view. doInBackground calls the
 * preferred store's card-on-file endpoint with the user token. onPostExecute decides from the
 * result type whether to hand over to a CheckoutActivity payment method or to restore the submit
 * button. The saved cards only yield a count for the log and are not passed on; transactionId and
 * orderAmount appear only in that log line.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.CheckoutActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;

/**
 * Looks up the customer's saved cards before a card payment starts, then starts the payment page
 * of the chosen method (Apriva or World Pay). An empty list or the card-not-found error still
 * continues to the payment page; only a failed call brings the submit button back.
 */
public class GetCardOnFilesAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = GetCardOnFilesAsyncTask.class.getSimpleName();
    /**
     * Treated like an empty card list: payment continues.
     */
    private static final String CARD_ON_FILE_NOT_FOUND = "E6201";

    private Activity activity;
    private String transactionId;
    private String orderAmount;
    private LinearLayout progressBar;
    private CheckoutActivity checkoutActivity;
    private TextView progressText;
    private PaymentMethod paymentMethod;
    private Button submitButton;

    public GetCardOnFilesAsyncTask(Activity activity, String transactionId, String orderAmount, LinearLayout progressBar,
                                   CheckoutActivity checkoutActivity, TextView progressText, PaymentMethod paymentMethod,
                                   Button submitButton) {
        this.activity = activity;
        this.transactionId = transactionId;
        this.orderAmount = orderAmount;
        this.progressBar = progressBar;
        this.checkoutActivity = checkoutActivity;
        this.progressText = progressText;
        this.paymentMethod = paymentMethod;
        this.submitButton = submitButton;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the request starts, so the waiting text is visible for the
        // whole call.
        progressBar.setVisibility(View.VISIBLE);
        progressText.setText(activity.getString(R.string.checkout_screen_checkout_waiting));
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object result = null;
        try {
            // The store id is read from saved preferences when the task runs, not when it is
            // constructed.
            String url = String.format("/business/%s/payments/card-on-file", ContextHelper.getBusinessPreferredStore(activity));
            result = new RestClient(activity).getObjectWithAuthorization(url, ContextHelper.getUserToken(activity), JsonElement.class);
        } catch (Exception e) {
            // Any exception leaves result null, which onPostExecute treats as a failure.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result instanceof JsonElement) {
            JsonElement cards = (JsonElement) result;
            // A body that is not a JSON array counts as zero cards; an array of three elements
            // logs 3.
            int cardCount = cards.isJsonArray() ? ((JsonArray) cards).size() : 0;
            Log.d(TAG, "Saved cards for transaction " + transactionId + " (" + orderAmount + "): " + cardCount);
            startPayment();
        } else if (result instanceof ErrorResponse && CARD_ON_FILE_NOT_FOUND.equals(((ErrorResponse) result).getCode())) {
            startPayment();
        } else {
            // On failure, the submit button is shown again and the progress view hidden, so
            // checkout can be retried.
            ContextHelper.displayInternalErrorMsg(activity);
            submitButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void startPayment() {
        // If paymentMethod is neither of the two values, only the text changes: no payment starts
        // and the progress view stays visible.
        progressText.setText(activity.getString(R.string.checkout_screen_checkout_payment_processing));
        if (paymentMethod == PaymentMethod.PAY_WITH_APRIVA) {
            checkoutActivity.onPayWithApriva();
        } else if (paymentMethod == PaymentMethod.PAY_WITH_WORLD_PAY) {
            checkoutActivity.onPayWithWorldPay();
        }
    }
}
