/*
 * Records a payment against a transaction in the background. An authorized PUT carrying the
 * payment request goes to a URL built from a string resource, the user's preferred store and the
 * transaction id. Whatever comes back, or null, is handed to the callback on the UI thread. All
 * inputs come from the constructor, and the varargs of doInBackground are ignored.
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
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

public class RecordPaymentCloverAsyncTask extends AsyncTask<String, Activity, Object>{
    private static String TAG = RecordPaymentCloverAsyncTask.class.getName();
    private AsyncTaskCallBack asyncTaskCallBack;
    private Context context;
    private RecordPaymentRequest recordPaymentRequest;
    private String transactionId;

    public RecordPaymentCloverAsyncTask(Context context, String transactionId, RecordPaymentRequest recordPaymentRequest, AsyncTaskCallBack asyncTaskCallBack) {
        this.context = context;
        this.transactionId = transactionId;
        this.recordPaymentRequest = recordPaymentRequest;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    protected Object doInBackground(String... strings) {
        Object result = null;
        try {
            String userToken = ContextHelper.getUserToken(context);
            long currentTimeMillis = System.currentTimeMillis();
            // The time parameter is appended before formatting, so the pattern's placeholders take
            // the store first and the transaction id second, and each call gets a different URL.
            String format = String.format(context.getResources().getString(R.string.record_payment_url) + "&time=" + currentTimeMillis, BusinessCacheHelper.getUserPreferredBusinessStore(context), transactionId);
            // With no stored token no request is sent, and the callback gets null, just as after
            // an exception.
            if (userToken != null) {
                result = new RestClient(context).putObjectWithAuthorization(format, userToken, recordPaymentRequest, CheckoutResponse.class);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error Occurred while Record Payment : " + e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The callback receives the raw result, so it must check for null and for the response
        // type itself.
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
