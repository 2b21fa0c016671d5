/*
 * Fetches the parent business's store details in the background and passes the raw result to the
 * caller's callback on the main thread. The request carries the user's token only when one is
 * stored; otherwise it is sent without authorization.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

public class BusinessStoresAsyncTask extends AsyncTask<String, Activity, Object> {

    private final Activity activity;
    private AsyncTaskCallBack asyncTaskCallBack;
    public static final String TAG = BusinessStoresAsyncTask.class.getSimpleName();

    public BusinessStoresAsyncTask(Activity activity, AsyncTaskCallBack asyncTaskCallBack){
        this.activity = activity;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected Object doInBackground(String... params) {
        Object businessTables = null;
        try {

            String url = String.format("/business/%s/stores/details",
                    BusinessCacheHelper.getParentBusinessId(this.activity.getApplicationContext()));
            Log.d(TAG, url);
            String accessToken = ContextHelper.getUserToken(this.activity);
            // A null or empty token sends the request unauthenticated instead of sending an empty
            // authorization value.
            if(isValidToken(accessToken))
                businessTables =  new RestClient(this.activity).getObjectWithAuthorization(url, accessToken, BusinessStoresResponse.class);
            else
                businessTables =  new RestClient(this.activity).getObject(url, BusinessStoresResponse.class);

        } catch (Exception e){
            // Any exception is logged and leaves the result null.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return businessTables;
    }


    @Override
    protected void onPostExecute(Object storeList) {
        super.onPostExecute(storeList);
        // The callback is always called, including with null or an error object, so callers must
        // check the result's type.
        asyncTaskCallBack.onTaskCompleted(storeList);
    }


    /**
     * Null and empty strings both count as having no token.
     */
    private boolean isValidToken(String accessToken) {
        return (accessToken != null && !accessToken.equals(""));
    }
}
