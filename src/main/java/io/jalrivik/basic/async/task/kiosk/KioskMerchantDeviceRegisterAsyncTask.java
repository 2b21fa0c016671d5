/*
 * Registers a device for a business by posting a registration request with the merchant token, off
 * the main thread. The request, business id, token, activity and callback all come in through the
 * constructor. doInBackground posts the request and deserializes the reply as
 * KioskDeviceRegistrationResponse. onPostExecute hands the result, or null after an exception, to
 * the callback.
 */
package io.jalrivik.basic.async.task.kiosk;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.DeviceRegistrationRequest;
import io.jalrivik.basic.rest.response.KioskDeviceRegistrationResponse;

public class KioskMerchantDeviceRegisterAsyncTask extends AsyncTask<String, Activity, Object> {

    public String TAG = KioskMerchantDeviceRegisterAsyncTask.class.getSimpleName();

    private String jalrivikMerchantToken;
    /**
     * The field is final and holds the instance passed to the constructor, which is sent as the
     * payload of the POST.
     */
    private final DeviceRegistrationRequest request;
    private String businessId;
    private AsyncTaskCallBack asyncTaskCallBack;
    private Activity activity;

    public KioskMerchantDeviceRegisterAsyncTask(String jalrivikMerchantToken, DeviceRegistrationRequest request
            , String businessId
            , Activity activity, AsyncTaskCallBack asyncTaskCallBack) {
        this.jalrivikMerchantToken = jalrivikMerchantToken;
        this.request = request;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.activity = activity;
        this.businessId = businessId;
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object response = null;
        try {
            // The business id fills the placeholder in the kiosk_device_registration pattern, and
            // the activity serves both as RestClient's context and as the source of the resource.
            response = new RestClient(this.activity).postObjectWithAuthorization(String.format(activity.getString(R.string.kiosk_device_registration), businessId),
                    jalrivikMerchantToken, request, KioskDeviceRegistrationResponse.class);
        } catch (Exception e) {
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
