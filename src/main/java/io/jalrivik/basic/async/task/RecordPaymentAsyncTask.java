/*
 * Records a payment for a transaction at the preferred store by sending a PUT with the payment
 * channel from resources and the tip amount. It then passes the CheckoutResponse or null to a
 * callback on the main thread.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.RecordPaymentRequest;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.util.ContextHelper;

/**
 * Handle Record payments with API and provide result
 */
public class RecordPaymentAsyncTask extends AsyncTask<String, Activity, Object> {

    private static String TAG = RecordPaymentAsyncTask.class.getName();

    private AsyncTaskCallBack asyncTaskCallBack;
    private Context context;
    private String transactionId;
    /**
     * Sent as the given string; it is not formatted or checked here.
     */
    private String tipAmount;

    public RecordPaymentAsyncTask(final Context context, final String transactionId, final String tipAmount,
                                  AsyncTaskCallBack asyncTaskCallBack) {

        this.context = context;
        this.transactionId = transactionId;
        this.tipAmount = tipAmount;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected Object doInBackground(final String... params) {
        Object result = null;
        try {

            RecordPaymentRequest recordPaymentRequest = new RecordPaymentRequest();
            // The channel comes from a string resource, so every payment from this build reports
            // the same channel.
            recordPaymentRequest.setPaymentChannel(context.getResources().getString(R.string.paymentChannel));
            recordPaymentRequest.setTipAmount(tipAmount);
            String token = ContextHelper.getUserToken(context);
            // The URL resource takes the preferred store id first and the transaction id second.
            String recordPaymentUrl = String.format(context.getResources().getString(R.string.record_payment_url),
                    ContextHelper.getBusinessPreferredStore(context), transactionId);

            // Without a stored token no request is made and the callback receives null, the same
            // value it gets when the request throws.
            if (token != null) {
                result = new RestClient(context).putObjectWithAuthorization(recordPaymentUrl,
                        token, recordPaymentRequest, CheckoutResponse.class);
            }


        } catch (Exception e) {
            // Only the exception message is logged, without the stack trace.
            Log.e(TAG, "Error Occurred while Record Payment : " + e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(final Object result) {
        super.onPostExecute(result);
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
