/*
 * Registers a standalone kiosk device by posting a registration request to a fixed endpoint
 * without an authorization token. doInBackground reads the path from a string resource as is,
 * sends the request through RestClient.postObject and maps the reply to
 * StandaloneKioskDeviceRegistrationResponse. onPostExecute delivers the outcome to the callback on
 * the main thread.
 */
package io.jalrivik.basic.async.task.kiosk;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.DeviceRegistrationRequest;
import io.jalrivik.basic.rest.request.StandaloneKioskDeviceRegistrationRequest;
import io.jalrivik.basic.rest.response.StandaloneKioskDeviceRegistrationResponse;

public class KioskMerchantDeviceRegisterStandaloneAsyncTask extends AsyncTask<String, Activity, Object> {

    public String TAG = KioskMerchantDeviceRegisterStandaloneAsyncTask.class.getSimpleName();

    /**
     * The field is declared with the base request type, but the constructor accepts only the
     * standalone subtype, so it always holds a StandaloneKioskDeviceRegistrationRequest or null.
     */
    private final DeviceRegistrationRequest request;
    private AsyncTaskCallBack asyncTaskCallBack;
    private Activity activity;

    public KioskMerchantDeviceRegisterStandaloneAsyncTask(final StandaloneKioskDeviceRegistrationRequest request,
                                                          final Activity activity, final AsyncTaskCallBack asyncTaskCallBack) {
        this.request = request;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object response = null;
        try {
            // There is no String.format here: the resource is used verbatim, and no business id is
            // involved.
            response = new RestClient(this.activity).postObject(activity.getString(R.string.kiosk_merchant_device_registration), request, StandaloneKioskDeviceRegistrationResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The callback gets a StandaloneKioskDeviceRegistrationResponse, an ErrorResponse or null.
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
