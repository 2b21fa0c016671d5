/*
 * Posts a checkout request to the store's checkout endpoint in the background, sending an extra
 * mobile number argument with the authorized post. Whatever comes back, or null when the call
 * threw, is handed unchanged to the caller's AsyncTaskCallBack on the main thread; this task
 * touches no views and leaves all result handling to the callback.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

public class CheckoutAsyncTaskV2 extends AsyncTask<String, Activity, Object> {
    private static final String TAG = CheckoutAsyncTaskV2.class.getName();
    private CheckoutRequest checkoutRequest;
    private AsyncTaskCallBack asyncTaskCallBack;
    /**
     * Passed straight to the rest client as an extra argument of the authorized post; it may be
     * whatever the caller supplies.
     */
    private String xMobileNumber;
    private Activity activity;

    public CheckoutAsyncTaskV2(CheckoutRequest checkoutRequest, Activity tab, AsyncTaskCallBack asyncTaskCallBack, String xMobileNumber) {
        this.checkoutRequest = checkoutRequest;
        this.activity = tab;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.xMobileNumber = xMobileNumber;

    }

    @Override
    protected Object doInBackground(String... strings) {
        Object responseObject = null;
        try {
            String businessStore = BusinessCacheHelper.getCartBusinessStore(this.activity);
            String url = String.format(activity.getResources().getString(R.string.checkout_api_url), businessStore);
            RestClient restClient = new RestClient(activity);
            responseObject = restClient.postObjectWithAuthorization(url, ContextHelper.getUserToken(activity), this.xMobileNumber, this.checkoutRequest, CheckoutResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        Crashlytics.log(Log.INFO, TAG, "JSON object received in Async Task  \n >> " + responseObject);
        return responseObject;
    }

    @Override
    protected void onPostExecute(Object responseObject) {
        super.onPostExecute(responseObject);
        // The callback must be non-null; it gets the raw result, which may be a response, an error
        // object or null.
        asyncTaskCallBack.onTaskCompleted(responseObject);
    }
}
