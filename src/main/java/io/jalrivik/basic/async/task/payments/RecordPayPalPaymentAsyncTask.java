/*
 * Records a completed PayPal payment for the current checkout with the backend and updates the
 * checkout screen to match. Before the request it sets the progress text to the PayPal processing
 * message; the background step posts the request, authorised with the stored user token, to the
 * purchase's PayPal record endpoint for the preferred store; the UI-thread result handler then
 * finishes checkout or shows an error and brings back the confirm button. The activity passed in
 * must be a CheckoutActivity, because the constructor casts it and the task reads its checkout
 * response and calls onCheckoutSuccess on it.
 */
package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.CheckoutActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.request.RecordPayPalPaymentRequest;
import io.jalrivik.basic.rest.response.RecordPayPalPaymentResponse;
import io.jalrivik.basic.util.ContextHelper;

public class RecordPayPalPaymentAsyncTask extends AsyncTask<String, Activity, Object> {

    private final static String TAG = "RecordPayPalPaymentAsyncTask";
    /**
     * Set by a cast in the constructor, so passing any other Activity type throws
     * ClassCastException there.
     */
    CheckoutActivity _activity;
    RecordPayPalPaymentRequest request;

    public RecordPayPalPaymentAsyncTask(Activity activity, RecordPayPalPaymentRequest request){
        this._activity =(CheckoutActivity) activity;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground and assumes the current layout holds
        // checkoutProcessingText.
        TextView progressText =
                (TextView) _activity.findViewById(R.id.checkoutProcessingText);
        progressText.setText(
                _activity.getString(R.string.checkout_screen_checkout_paypal_processing));
    }

    @Override
    protected Object doInBackground(String... props) {
        Object recordPayPalPaymentResponse = null;

        try {
            // With preferred store "7" and transaction "T1" the path is
            // "/business/7/purchases/T1/payments/paypal/record".
            recordPayPalPaymentResponse  =
                    new RestClient(_activity).postObjectWithAuthorization(
                    String.format("/business/%s/purchases/%s/payments/paypal/record", ContextHelper.getBusinessPreferredStore(_activity),
                    _activity.getCheckoutResponse().getTransactionId()), ContextHelper.getUserToken(_activity) ,request,
                    RecordPayPalPaymentResponse.class);
        } catch (Exception e) {
            // The exception is logged and swallowed, leaving the result null.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }

        // Logs the result even on failure, where it prints "null".
        Log.d(TAG, "JSON object recieved in Async Task  \n >> "+ recordPayPalPaymentResponse);


        return recordPayPalPaymentResponse;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // Three outcomes: a response with a transaction id finishes checkout, while a response
        // without one, a result of another type, and null all show an error and restore the
        // confirm button.
        if(result != null){
            if(result instanceof RecordPayPalPaymentResponse){
                RecordPayPalPaymentResponse recordPayPalPaymentResponse = (RecordPayPalPaymentResponse) result;
                // A non-null transaction id is the only sign of success checked here.
                if(recordPayPalPaymentResponse.getTransactionId() !=null){

                    _activity.onCheckoutSuccess(PaymentMethod.PAY_WITH_PAYPAL);
                    // The stored value is cleared first and only replaced with the payer id when
                    // the response carries a payment, so a missing payment leaves nothing stored.
                    ContextHelper.clearPayPalEmail(_activity);
                    if( recordPayPalPaymentResponse.getPayment() != null) {
                        ContextHelper.savePayPalUserEmail(_activity,recordPayPalPaymentResponse.getPayment().getPayerId());
                    }
                }
                else{
                    // Shows the error code from the response, unlike the two generic branches
                    // below.
                    ContextHelper.displayInternalErrorMsgWithCode(_activity,recordPayPalPaymentResponse.getCode());
                    viewSubmitButton();

                }
            } else {
                // Any non-null result that is not a RecordPayPalPaymentResponse is treated as an
                // internal error.
                ContextHelper.displayInternalErrorMsg(_activity);
                viewSubmitButton();
            }
        }
        else{
            ContextHelper.displayInternalErrorMsg(_activity);
            viewSubmitButton();
        }
    }

    /**
     * Shows the confirm button again and hides the progress circle so the user can retry; it
     * assumes both views exist in the layout.
     */
    private void viewSubmitButton(){
        Button confirmButton = (Button) _activity.findViewById(R.id.confirmCheckoutButton);
        LinearLayout progressCircle = (LinearLayout) _activity.findViewById(R.id.progressCircleArea);
        confirmButton.setVisibility(View.VISIBLE);
        progressCircle.setVisibility(View.GONE);
    }
}
