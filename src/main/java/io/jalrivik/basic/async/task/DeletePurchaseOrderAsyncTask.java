/*
 * Sends an authorized delete for one purchase transaction under the preferred store and passes the
 * parsed PurchaseHistory, or null, to the caller's AsyncTaskCallBack on the main thread. The URL
 * template takes the store id first and the transaction id second.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.util.ContextHelper;

public class DeletePurchaseOrderAsyncTask extends AsyncTask<String, Activity, Object> {

    private Activity taskActivity;
    private AsyncTaskCallBack asyncTaskCallBack;
    private static String LOG_ACTIVITY = "RemovePurchaseTransactionAsyncTask";
    private String transactionId;

    public  DeletePurchaseOrderAsyncTask(Activity taskActivity, String transactionId, AsyncTaskCallBack asyncTaskCallBack) {
        this.taskActivity = taskActivity;
        this.transactionId = transactionId;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected Object doInBackground(String... params) {
        Object purchaseHistory = null;
        try {
            String token = ContextHelper.getUserToken(taskActivity);
            String urlFormat = this.taskActivity.getResources().getString(R.string.delete_purchase_url);

            String businessStore = ContextHelper.getBusinessPreferredStore(taskActivity);
            String url = String.format(urlFormat, businessStore, transactionId);
            // Without a stored token no request is sent and the callback receives null.
            if(token != null) {
                RestClient restClient = new RestClient(taskActivity);
                purchaseHistory = restClient.deleteWithAuthorization(url, token, PurchaseHistory.class);
            }
        } catch (Exception e) {
            // Failures are logged at error level and also produce a null result.
            Log.e(LOG_ACTIVITY, "Error Occurred while Delete Purchase : " + e.getMessage());
        }
        return purchaseHistory;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The callback must be non-null; it receives the raw result.
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
