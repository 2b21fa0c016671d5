/*
 * Posts a checkout request with the user's API token to a check-bill URL for the preferred store,
 * expecting a CartQuoteResponse. The result, or null after any exception, is handed to the
 * callback on the main thread.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.CartQuoteResponse;

public class CheckBillAsyncTask extends AsyncTask<String, Activity, Object> {
    private static final String TAG = CheckBillAsyncTask.class.getSimpleName();
    private Context context;
    private String businessPreferredStore;
    private String apiToken;
    private CheckoutRequest checkoutRequest;
    private AsyncTaskCallBack asyncTaskCallBack;

    public CheckBillAsyncTask(Context context, String businessPreferredStore,
                              String apiToken, CheckoutRequest checkoutRequest,
                              AsyncTaskCallBack asyncTaskCallBack) {
        this.context = context;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.businessPreferredStore = businessPreferredStore;
        this.checkoutRequest = checkoutRequest;
        this.apiToken = apiToken;
        // The request is logged once, when the task is built.
        Log.d(TAG, checkoutRequest.toString());
    }

    @Override
    protected Object doInBackground(String... params) {
        // Only whether a token exists is logged, never its value.
        Log.d(TAG, "Token { " + (apiToken != null ? "[hidden]" : null) + " }");
        Object response = null;
        try {
            // The URL pattern comes from a string resource with the store id formatted into it.
            String businessResourceUrl = String.format(context.getString(R.string.check_bill_purchase_url),
                    businessPreferredStore);
            response = new RestClient(context).postObjectWithAuthorization(businessResourceUrl,
                    apiToken, checkoutRequest, CartQuoteResponse.class);
            Log.d(TAG, "Received Response [" + response + "]");
        } catch (Exception e) {
            // Any failure leaves response null for the callback.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return response;
    }


    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The callback receives whatever RestClient returned, or null.
        asyncTaskCallBack.onTaskCompleted(result);
    }

}
