/*
 * Loads one order as a CartQuoteResponse for a given store and order id with an API token, then
 * passes the result to a callback on the main thread. All request inputs come from the
 * constructor; the arguments given to execute are not read. A failed request is logged and the
 * callback gets null, so callers must handle both a response and null.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.CartQuoteResponse;

public class GetOrderAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = GetOrderAsyncTask.class.getSimpleName();

    private Context context;
    private String apiToken;
    private String orderId;
    private String businessPreferredStore;

    private AsyncTaskCallBack asyncTaskCallBack;

    public GetOrderAsyncTask(Context context, String businessPreferredStore, String apiToken,
                             String orderId, AsyncTaskCallBack asyncTaskCallBack) {
        this.context = context;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.businessPreferredStore = businessPreferredStore;
        this.orderId = orderId;
        this.apiToken = apiToken;
    }

    @Override
    protected Object doInBackground(final String... params) {

        Object responseResult = null;

        Log.d(TAG, "transactionId {"+ orderId +"}");

        try {
            // Fills the order URL resource with the store first and the order id second.
            String getOrderUrl = String.format(context.getString(R.string.get_order_url), businessPreferredStore, orderId);
            responseResult = new RestClient(context).getObjectWithAuthorization(getOrderUrl, apiToken, CartQuoteResponse.class);
            Log.d(TAG, "Received Response [" + responseResult + "]");
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }

        return responseResult;
    }

    @Override
    protected void onPostExecute(final Object result) {
        super.onPostExecute(result);
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
