/*
 * Fetches the Ingenico account details for the store in the cart, using the user's token, and
 * hands the result to a callback on the main thread. The URL comes from a string resource filled
 * with the cart store id. Any exception leaves the result null, and the callback receives that
 * null. The outcome, including null, is also written to the Crashlytics log.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.IngenicoAccountResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

public class GetIngenicoCredentialAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = GetIngenicoCredentialAsyncTask.class.getName();

    private Activity activity;
    private AsyncTaskCallBack asyncTaskCallBack;

    public GetIngenicoCredentialAsyncTask(Activity activity, AsyncTaskCallBack asyncTaskCallBack) {
        this.activity = activity;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected Object doInBackground(final String... params) {
        Object responseResult = null;
        try {
            String url = String.format(activity.getResources().getString(R.string.ingenico_get_account_url), BusinessCacheHelper.getCartBusinessStore(activity));
            String token = ContextHelper.getUserToken(activity);
            responseResult = new RestClient(activity).getObjectWithAuthorization(url, token, IngenicoAccountResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        // String concatenation prints a null result as "null", so failed calls still leave a log
        // entry.
        Crashlytics.log(Log.INFO, TAG, "JSON object recieved in Async Task  \n >> " + responseResult);
        return responseResult;
    }

    @Override
    protected void onPostExecute(final Object result) {
        super.onPostExecute(result);
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
