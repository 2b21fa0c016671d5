/*
 * Marks the user's preferred store for the parent business by posting an empty Request, with the
 * user's token, to that store's preferred endpoint. The outcome is only logged, and nothing is
 * returned to a caller.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.Request;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

public class BusinessStorePreferredAsyncTask extends AsyncTask<String, Activity, Object>{

    private static final String TAG = BusinessStorePreferredAsyncTask.class.getName();
    private Context activity;

    public BusinessStorePreferredAsyncTask(Context context){
        this.activity = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(String... params) {
        Object businessTables = null;
        try {

            // Both ids are read from local state, so a parent id "p1" and store "s9" give
            // "/business/p1/stores/s9/preferred".
            String url = String.format("/business/%s/stores/%s/preferred",
                    BusinessCacheHelper.getParentBusinessId(this.activity.getApplicationContext()),
                    ContextHelper.getBusinessPreferredStore(this.activity));
            Log.d(TAG, url);
            String accessToken = ContextHelper.getUserToken(this.activity);
            // The token is sent as stored, even when it is empty, unlike BusinessStoresAsyncTask,
            // which checks it first.
            businessTables =  new RestClient(this.activity).postObjectWithAuthorization(url, accessToken, new Request(), BusinessStoresResponse.class);

        }catch (Exception e){
            // A failure leaves the result null, and onPostExecute logs nothing for null.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return businessTables;
    }

    @Override
    protected void onPostExecute(Object businessStoreResponse) {
        super.onPostExecute(businessStoreResponse);
        if(businessStoreResponse != null){
            if(businessStoreResponse instanceof BusinessStoresResponse){
                Log.d(TAG, "Setting Preferred Store Successfully");
            } else{
                Log.d(TAG, "Failed to Set Preferred Store");
            }
        }
    }
}
