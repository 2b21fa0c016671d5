/*
 * Sends an OAuth user update for the parent business on a background thread, authorised with the
 * token given in the constructor, and passes the result to a callback on the UI thread. All state
 * is set once in the constructor, and execute() parameters are not read. Failures are logged and
 * reach the callback as null.
 */
package io.jalrivik.basic.async.task.oauth;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.OauthUserUpdateRequest;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

public class OauthUserUpdateAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = OauthUserUpdateAsyncTask.class.getName();

    private OauthUserUpdateRequest oauthUserUpdateRequest;
    private Activity activity;
    private AsyncTaskCallBack asyncTaskCallBack;
    /**
     * Sent as the authorisation for the update call; the task does not check it before use.
     */
    private String token;

    public OauthUserUpdateAsyncTask(AsyncTaskCallBack asyncTaskCallBack,
                                    OauthUserUpdateRequest oauthUserUpdateRequest,
                                    Activity activity, String token) {
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.oauthUserUpdateRequest = oauthUserUpdateRequest;
        this.activity = activity;
        this.token = token;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        // Receives whatever postObjectEmptyResponseWithAuthorization returned, or null if the call
        // threw.
        asyncTaskCallBack.onTaskCompleted(response);
    }

    @Override
    protected Object doInBackground(String... params) {
        Object response = null;
        try {
            // Read through the application context, so it does not depend on the activity's own
            // context.
            String businessIdentifier = BusinessCacheHelper.getParentBusinessId(
                    activity.getApplicationContext());
            // For a parent business id of "42" this gives "/business/42/user/update".
            String url = String.format("/business/%s/user/update", businessIdentifier);
            response = new RestClient(activity).postObjectEmptyResponseWithAuthorization(url,
                    token, oauthUserUpdateRequest
            );
        } catch (Exception e) {
            // The exception is swallowed after a debug log, leaving response null for
            // onPostExecute.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }

        return response;
    }
}
