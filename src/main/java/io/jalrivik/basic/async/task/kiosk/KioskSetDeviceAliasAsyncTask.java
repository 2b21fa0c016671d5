/*
 * Sets an alias by posting a KioskAliasRequest with the merchant token for a given business. The
 * constructor captures the business id, token, request body, activity and callback. doInBackground
 * formats the kiosk_merchant_set_alias resource with the business id, posts the body through
 * RestClient and maps the reply to KioskDeviceAliasSetResponse. onPostExecute forwards the result.
 */
package io.jalrivik.basic.async.task.kiosk;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.KioskAliasRequest;
import io.jalrivik.basic.rest.response.KioskDeviceAliasSetResponse;

public class KioskSetDeviceAliasAsyncTask extends AsyncTask<String, Activity, Object> {

    public String TAG = KioskSetDeviceAliasAsyncTask.class.getSimpleName();

    private String businessId;
    private String merchantToken;
    private KioskAliasRequest kioskAliasRequest;
    private AsyncTaskCallBack asyncTaskCallBack;
    private Activity activity;

    /**
     * The parameter order matches the activation-code task: business id, activity, token, then the
     * request body.
     */
    public KioskSetDeviceAliasAsyncTask(String businessId, Activity activity, String merchantToken, KioskAliasRequest kioskAliasRequest, AsyncTaskCallBack asyncTaskCallBack) {
        this.businessId = businessId;
        this.merchantToken = merchantToken;
        this.kioskAliasRequest = kioskAliasRequest;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object response = null;
        try {
            final String url = String.format(activity.getString(R.string.kiosk_merchant_set_alias), businessId);
            response = new RestClient(this.activity).
                    postObjectWithAuthorization(url,
                            merchantToken, kioskAliasRequest, KioskDeviceAliasSetResponse.class);
        } catch (Exception e) {
            // The exception is only logged and no error object is built here, so a thrown failure
            // reaches the callback as null.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The callback receives a KioskDeviceAliasSetResponse, an ErrorResponse or null on the main thread.
        asyncTaskCallBack.onTaskCompleted(result);
    }

}
