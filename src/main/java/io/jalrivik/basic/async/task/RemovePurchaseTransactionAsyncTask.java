/*
 * Deletes one purchase through an authorized DELETE call and then leaves the current screen.
 * onPreExecute shows the optional progress bar and doInBackground sends the request. onPostExecute
 * hides the bar and acts on the result. A PurchaseHistory leads either to MainActivity or to
 * simply closing the activity, depending on mainPageRedirect. Any other non-null result shows an
 * internal error and closes the activity.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.util.ContextHelper;

@Deprecated
public class RemovePurchaseTransactionAsyncTask extends AsyncTask<String, Activity, Object> {
    private final static String LOG_ACTIVITY = "RemovePurchaseTransactionAsyncTask";
    private Activity taskActivity;
    private String transactionId;
    private boolean mainPageRedirect;

    private LinearLayout progressBar;
    private TextView progressBarText;

    public RemovePurchaseTransactionAsyncTask(Activity activity, String transactionId, LinearLayout progressBar, boolean mainPageRedirect, TextView progressBarText) {
        this.taskActivity = activity;
        this.transactionId = transactionId;
        this.progressBar = progressBar;
        this.mainPageRedirect = mainPageRedirect;
        this.progressBarText = progressBarText;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        Object result = null;
        try {
            String userToken = ContextHelper.getUserToken(taskActivity);
            // For store "s1" and transaction "t9" this yields "/business/s1/purchases/t9/".
            String format = String.format("/business/%s/purchases/%s/", ContextHelper.getBusinessPreferredStore(taskActivity), transactionId);
            // A missing token skips the call and leaves the result null.
            if (userToken != null) {
                result = new RestClient(taskActivity).deleteWithAuthorization(format, userToken, PurchaseHistory.class);
            }
        } catch (Exception e) {
            Log.e(LOG_ACTIVITY, "Error Occurred while Delete Purchase : " + e.getMessage());
        }
        return result;
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // A null result, from a missing token or a caught exception, only hides the bar and keeps
        // the activity open.
        if (result != null) {
            if (result instanceof PurchaseHistory) {
                PurchaseHistory purchaseHistory = (PurchaseHistory) result;
                if (purchaseHistory != null) {
                    if (mainPageRedirect) {
                        startMainActivity();
                    } else {
                        taskActivity.finish();
                    }
                }
            } else {
                // A response of another type is treated as a failure: the error is shown and the
                // screen is closed anyway.
                ContextHelper.displayInternalErrorMsg(taskActivity);
                taskActivity.finish();
            }
        }
    }

    /**
     * Finishing first still works, because finish only schedules the close and the same activity
     * can launch MainActivity right after.
     */
    public void startMainActivity() {
        Intent intent = new Intent(taskActivity,MainActivity.class);
        taskActivity.finish();
        taskActivity.startActivity(intent);
    }
}
