/*
 * Sends a PUT that updates entries of one purchase-history transaction for a business, authorized
 * with the consumer token. It hands the parsed PurchaseHistoryResponse or null to a callback on
 * the main thread. The context is held weakly, so the pending task does not keep it from being
 * collected.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.PatchItemEntry;
import io.jalrivik.basic.rest.response.PurchaseHistoryResponse;

import java.lang.ref.WeakReference;

public class PatchPurchaseHistoryEntryAsyncTask extends AsyncTask<String, Activity, Object> {

    private final String TAG = PatchPurchaseHistoryEntryAsyncTask.class.getSimpleName();

    private final String consumerToken;
    private final String businessId;
    private final String transactionId;
    private final WeakReference<Context> contextRef;
    private final PatchItemEntry[] patchItemEntries;

    private final AsyncTaskCallBack asyncTaskCallBack;

    public PatchPurchaseHistoryEntryAsyncTask(String consumerToken, String businessId,
                                              String transactionId, Context context,
                                              PatchItemEntry[] patchItemEntries,
                                              AsyncTaskCallBack asyncTaskCallBack) {
        this.consumerToken = consumerToken;
        this.businessId = businessId;
        this.transactionId = transactionId;
        // If the context is collected before the work starts, doInBackground returns null without
        // a request, and the callback still fires with null.
        this.contextRef = new WeakReference<Context>(context);
        this.patchItemEntries = patchItemEntries;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected Object doInBackground(final String... params) {

        if (contextRef.get() == null){
            return null;
        }

        Object result = null;

        try {

            // The URL resource is filled with the business id, then the transaction id, and the
            // entry array is sent as the request body.
            result = new RestClient(contextRef.get()).putObjectWithAuthorization(
                    String.format(contextRef.get().getString(R.string.purchase_patch_url), businessId, transactionId),
                    consumerToken, patchItemEntries, PurchaseHistoryResponse.class);

        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        // Any exception is logged and null is returned, which the callback cannot tell apart from
        // a skipped request.
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
