/*
 * Posts an OAuth login request to the parent business's user login endpoint on a background thread
 * and hands whatever comes back to a callback on the UI thread. The request, activity and callback
 * are fixed in the constructor, and the execute() arguments are never read. Any exception during
 * the call is logged and becomes a null result, so the callback receives either what postObject
 * returned for the SignUpResponse type or null.
 */
package io.jalrivik.basic.async.task.oauth;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.OauthUserLoginRequest;
import io.jalrivik.basic.rest.response.SignUpResponse;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

public class OauthUserLoginAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = OauthUserLoginAsyncTask.class.getName();

    private OauthUserLoginRequest oauthUserLoginRequest;
    private Activity activity;
    private AsyncTaskCallBack asyncTaskCallBack;

    public OauthUserLoginAsyncTask(OauthUserLoginRequest oauthUserLoginRequest,
                                   Activity activity, AsyncTaskCallBack asyncTaskCallBack) {
        this.oauthUserLoginRequest = oauthUserLoginRequest;
        this.activity = activity;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(String... params) {
        // Stays null when the request throws, and that null is what the callback sees.
        Object signUpResponse = null;
        try {
            // The path uses the parent business id read through the application context; for an id
            // of "42" it becomes "/business/42/user/oauth/login".
            signUpResponse  = new RestClient(activity).postObject(String.format("/business/%s/user" +
                            "/oauth/login",
                            BusinessCacheHelper.getParentBusinessId(activity.getApplicationContext())),
                    oauthUserLoginRequest,
                    SignUpResponse.class);
        } catch (Exception e) {
            // Logged at debug level only; the caller learns of the failure only through the null
            // result.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }

        return signUpResponse;
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        // Runs on the UI thread after doInBackground, so the callback must treat a null response
        // as a failed login.
        asyncTaskCallBack.onTaskCompleted(response);
    }
}
