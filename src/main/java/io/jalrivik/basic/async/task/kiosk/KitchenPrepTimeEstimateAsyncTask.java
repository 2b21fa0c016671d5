/*
 * Fetches the kitchen preparation time estimate for a business and passes it to a callback. The
 * context is held through a WeakReference, so the task does not keep it reachable. doInBackground
 * checks the context first and skips the request when it is gone. Otherwise an authorized GET maps
 * the reply to KitchenPrepTime, which onPostExecute forwards on the main thread.
 */
package io.jalrivik.basic.async.task.kiosk;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.KitchenPrepTime;

import java.lang.ref.WeakReference;

public class KitchenPrepTimeEstimateAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = KitchenPrepTimeEstimateAsyncTask.class.getSimpleName();
    private WeakReference<Context> contextWeakReference;
    private String businessId;
    private String accessToken;
    private AsyncTaskCallBack asyncTaskCallBack;

    public KitchenPrepTimeEstimateAsyncTask(final Context context, final String businessId, final String accessToken, final AsyncTaskCallBack asyncTaskCallBack) {
        contextWeakReference = new WeakReference<>(context);
        this.businessId = businessId;
        this.accessToken = accessToken;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected Object doInBackground(final String... params) {
        Context context = contextWeakReference.get();
        // A collected context yields null, which the callback receives exactly as it would after a
        // failed request.
        if(context == null) return null;

        Object kitchenPrepTime = null;
        try {
            // The path is built in code, not from resources, so business id "42" gives
            // /business/kiosk/42/kitchenPreparationEstimate.
            final String url = String.format("/business/kiosk/%s/kitchenPreparationEstimate", businessId);
            kitchenPrepTime = new RestClient(context). getObjectWithAuthorization(url, accessToken, KitchenPrepTime.class);
            Log.d("JSON", "JSON object received in Async Task  \n"
                    + " >> " + kitchenPrepTime.toString());
        } catch (final Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return kitchenPrepTime;
    }

    @Override
    protected void onPostExecute(final Object result) {
        super.onPostExecute(result);
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
