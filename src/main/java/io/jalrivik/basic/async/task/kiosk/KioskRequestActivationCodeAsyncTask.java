/*
 * Requests an activation code for a business with an authorized GET and delivers the parsed
 * StandaloneKioskDeviceActivationCodeResponse to a callback. The URL comes from formatting the
 * kiosk_merchant_request_code resource with the business id, and the merchant token authorizes the
 * call. Any exception leaves the result null.
 */
package io.jalrivik.basic.async.task.kiosk;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.StandaloneKioskDeviceActivationCodeResponse;

public class KioskRequestActivationCodeAsyncTask extends AsyncTask<String, Activity, Object> {

    public String TAG = KioskRequestActivationCodeAsyncTask.class.getSimpleName();

    private String businessId;
    private String merchantToken;
    private AsyncTaskCallBack asyncTaskCallBack;
    private Activity activity;

    /**
     * Mind the order: business id, activity, then token. Both ids are plain Strings, so passing
     * them in the wrong slots still compiles.
     */
    public KioskRequestActivationCodeAsyncTask(String businessId, Activity activity, String merchantToken, AsyncTaskCallBack asyncTaskCallBack) {
        this.businessId = businessId;
        this.merchantToken = merchantToken;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object response = null;
        try {
            final String url = String.format(activity.getString(R.string.kiosk_merchant_request_code), businessId);
            response = new RestClient(this.activity).
                    getObjectWithAuthorization(url,
                    merchantToken, StandaloneKioskDeviceActivationCodeResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // This is not reached if the task is cancelled, because AsyncTask calls onCancelled
        // instead, so the callback never fires.
        asyncTaskCallBack.onTaskCompleted(result);
    }

}
