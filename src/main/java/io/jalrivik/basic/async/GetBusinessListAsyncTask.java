/*
 * Fetches the merchant's business list on a background thread with an authorized GET, then passes
 * the outcome to the callback on the UI thread. The token given to the constructor goes with the
 * request, and the arguments passed to execute are ignored.
 */
package io.jalrivik.basic.async;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.BusinessListResponse;

@SuppressLint("LongLogTag")
public class GetBusinessListAsyncTask extends AsyncTask<String, Activity, Object> {

    public String TAG = "KioskMerchantLoginAsyncTask";
    private AsyncTaskCallBack asyncTaskCallBack;
    private Activity activity;
    private String token;

    public GetBusinessListAsyncTask(String token, Activity activity, AsyncTaskCallBack asyncTaskCallBack) {
        this.token = token;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... strings) {
        // Any exception is logged and leaves this null, so the callback gets either what
        // RestClient returned or null.
        Object response = null;
        try {
            RestClient restClient = new RestClient(activity);
            response = restClient.getObjectWithAuthorization("/merchants/businesses",token, BusinessListResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }

        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The result is typed Object, so the callback has to check its type itself.
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
