/*
 * Changes the operation status of one kiosk device and returns the server's updated record to a
 * callback. The constructor takes the current KioskDeviceDetails and the target status.
 * doInBackground builds a single replace entry for /deviceStatus and sends it with an authorized
 * PUT through RestClient. The URL is addressed by business id and the device's registration id,
 * and the reply is mapped to KioskDeviceDetails.
 */
package io.jalrivik.basic.async.task.kiosk;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.kiosk.KioskDeviceDetails;
import io.jalrivik.basic.rest.request.PatchItemEntry;

public class PatchKioskDeviceDetailsAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = PatchKioskDeviceDetailsAsyncTask.class.getSimpleName();
    private Context context;
    private String businessId;
    /**
     * Only its registration id is read, to address the device, and the rest of this object is not
     * sent.
     */
    private KioskDeviceDetails kioskDeviceDetails;
    private String accessToken;
    private KioskDeviceDetails.DeviceOperationStatus deviceStatus;
    private AsyncTaskCallBack asyncTaskCallBack;

    public PatchKioskDeviceDetailsAsyncTask(final Context context, final String businessId, final KioskDeviceDetails kioskDeviceDetails,
                                            final String accessToken, final KioskDeviceDetails.DeviceOperationStatus deviceStatus, final AsyncTaskCallBack asyncTaskCallBack) {
        this.context = context;
        this.businessId = businessId;
        this.kioskDeviceDetails = kioskDeviceDetails;
        this.accessToken = accessToken;
        this.deviceStatus = deviceStatus;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected Object doInBackground(final String... params) {
        final PatchItemEntry[] entrys = new PatchItemEntry[1];
        // The value is the enum constant's name. deviceStatus must be non-null, because this line
        // runs before the try, so a null would escape doInBackground instead of being logged.
        entrys[0] = new PatchItemEntry("replace", "/deviceStatus",  deviceStatus.name());
        Object kioskDeviceDetails = null;
        try {
            // With business id "b1" and registration id "r9", the path is
            // /business/kiosk/b1/deviceDetails/r9. The local variable shadows the field, which is
            // why the getter is called through this.
            kioskDeviceDetails = new RestClient(context). putObjectWithAuthorization(String.format("/business/kiosk/%s/deviceDetails/%s", businessId,
                    this.kioskDeviceDetails.getDeviceRegistrationId()), accessToken, entrys, KioskDeviceDetails.class);
            Log.d("JSON", "JSON object received in Async Task  \n"
                    + " >> " + kioskDeviceDetails.toString());
        } catch (final Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return kioskDeviceDetails;
    }

    @Override
    protected void onPostExecute(final Object result) {
        super.onPostExecute(result);
        // Called on the main thread with the updated KioskDeviceDetails, an ErrorResponse or null.
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
