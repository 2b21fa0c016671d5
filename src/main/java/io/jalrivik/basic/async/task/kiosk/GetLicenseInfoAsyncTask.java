/*
 * Fetches a kiosk license record for one business off the main thread and hands it to a callback.
 * The constructor stores the token, business id, activity and callback. doInBackground builds the
 * URL from a string resource and performs an authorized GET through RestClient. onPostExecute then
 * passes whatever came back to the callback on the main thread.
 */
package io.jalrivik.basic.async.task.kiosk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.KioskDeviceLicenseResponse;

@SuppressLint("LongLogTag")
public class GetLicenseInfoAsyncTask extends AsyncTask<String, Activity, Object> {

    public String TAG = "GetLicenseInfoAsyncTask";
    private String jalrivikMerchantToken;
    private String businessId;
    private AsyncTaskCallBack asyncTaskCallBack;
    private Activity activity;

    public GetLicenseInfoAsyncTask(String jalrivikMerchantToken, String businessId, Activity activity, AsyncTaskCallBack asyncTaskCallBack) {
        this.jalrivikMerchantToken = jalrivikMerchantToken;
        this.businessId = businessId;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... params) {
        Object response = null;
        try {
            // The kiosk_device_details resource is a format pattern whose placeholder is filled
            // with businessId, and the merchant token authorizes the GET.
            response = new RestClient(activity).getObjectWithAuthorization(String.format(activity.getString(R.string.kiosk_device_details), businessId),
                   jalrivikMerchantToken, KioskDeviceLicenseResponse.class);

        } catch (Exception e) {
            // Failures are only logged, so the callback receives null instead of an exception.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
