/*
 * Loads the details of one kiosk device, identified by business id and device id, on a background
 * thread and returns them to a callback. doInBackground formats the URL from a string resource and
 * sends an authorized GET that maps the body to KioskDeviceDetails. It logs both the URL and the
 * result. onPostExecute forwards that value unchanged.
 */
package io.jalrivik.basic.async.task.kiosk;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.kiosk.KioskDeviceDetails;

public class KioskDeviceDetailsByDeviceIdAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = KioskDeviceDetailsByDeviceIdAsyncTask.class.getSimpleName();
    private Context context;
    private String businessId;
    private String deviceId;
    private String accessToken;
    private AsyncTaskCallBack asyncTaskCallBack;

    public KioskDeviceDetailsByDeviceIdAsyncTask(final Context context, final String businessId, final String deviceId, final String accessToken, final AsyncTaskCallBack asyncTaskCallBack) {
        this.context = context;
        this.businessId = businessId;
        this.deviceId = deviceId;
        this.accessToken = accessToken;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected Object doInBackground(final String... params) {
        Object kioskDeviceDetails = null;
        try {
            // The two placeholders are filled in order, businessId first and then deviceId.
            final String url = String.format(context.getString(R.string.kiosk_device_details_by_id), businessId, deviceId);
            Log.d(TAG, "Sending Request To [" + url + "]");
            kioskDeviceDetails = new RestClient(context).
                    getObjectWithAuthorization(url, accessToken, KioskDeviceDetails.class);
            // If the client returned null, this toString call throws and the catch below logs it,
            // so the task still returns null.
            Log.d("JSON", "JSON object received in Async Task  \n"
                    + " >> " + kioskDeviceDetails.toString());
        } catch (final Exception e) {
            // The exception goes no further than the log, so the result stays null.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return kioskDeviceDetails;
    }

    @Override
    protected void onPostExecute(final Object result) {
        super.onPostExecute(result);
        // Called on the main thread with the KioskDeviceDetails, an ErrorResponse or null.
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
