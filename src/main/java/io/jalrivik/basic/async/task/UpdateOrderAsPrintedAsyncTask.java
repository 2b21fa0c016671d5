/*
 * Sends an array of patch entries for one purchase in an authorized PUT and returns the
 * PurchaseHistoryResponse, or null on failure, to the callback on the UI thread. The business id,
 * transaction id and consumer token are all supplied by the caller.
 */
package io.jalrivik.basic.async.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.PatchItemEntry;
import io.jalrivik.basic.rest.response.PurchaseHistoryResponse;

/**
 * The tag is the class's simple name, which is longer than the 23 characters lint allows for log
 * tags, so that check is silenced.
 */
@SuppressLint("LongLogTag")
public class UpdateOrderAsPrintedAsyncTask extends AsyncTask<String, Activity, Object> {

    private String transactionId;
    private String consumerToken;
    private String businessId;
    private AsyncTaskCallBack asyncTaskCallBack;
    private PatchItemEntry[] patchItemEntries;
    private Activity activity;

    public String TAG = UpdateOrderAsPrintedAsyncTask.class.getSimpleName();

    public UpdateOrderAsPrintedAsyncTask(String consumerToken, String businessId, String transactionId,
                                         Activity activity, PatchItemEntry[] patchItemEntries, AsyncTaskCallBack asyncTaskCallBack){
        this.transactionId = transactionId;
        this.consumerToken = consumerToken;
        this.businessId = businessId;
        this.patchItemEntries = patchItemEntries;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.activity = activity;

    }

    protected Object doInBackground(String... strings) {

        Object objResponse;
        try {

            RestClient restClient = new RestClient(activity);
            // The pattern takes the business id first and the transaction id second, a different
            // order from the constructor's parameters.
            String url =  String.format(activity.getString(R.string.purchase_patch_url), businessId, transactionId);
            // The whole array is sent as the request body in a single call.
            objResponse = restClient.putObjectWithAuthorization(url, consumerToken, patchItemEntries,
                    PurchaseHistoryResponse.class);

        }catch(Exception e){
            // Any exception is logged and yields null for the callback.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
            objResponse = null;
        }
        return objResponse;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
