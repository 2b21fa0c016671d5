/*
 * Asks the terminal payment API to invoke a payment for one transaction on this device, on a
 * background thread, and hands the outcome to a callback on the UI thread. The invoke URL joins
 * Property.TERMINAL_PAYMENT_API_URL with the business id from the business info, the device serial
 * and the transaction id, and the call is authorised with the stored user token. No token, an
 * exception or a null reply reaches the callback as an ErrorResponse with code "E001". The
 * activity must be a MainActivity, since the constructor casts it.
 */
package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.TerminalPaymentResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.DeviceSerialUtil;
import io.jalrivik.basic.util.Property;

public class TerminalPgwPaymentIntializeAsyncTask extends AsyncTask<String, Activity, Object> {
    /**
     * Placed in the invoke URL as its final path variable.
     */
    private final String transactionId;
    /**
     * Only its business id is read, for the URL.
     */
    private final BusinessInfoResponse businessInfo;
    private Activity taskActivity;
    private AsyncTaskCallBack asyncTaskCallBack;
    private static String LOG_ACTIVITY = "JalrivikPgwPaymentIntializeAsyncTask";
    private MainActivity activity;

    public TerminalPgwPaymentIntializeAsyncTask(final Activity activity, final BusinessInfoResponse businessInfo, final String transactionId, AsyncTaskCallBack asyncTaskCallBack) {
        this.taskActivity = activity;
        this.activity = (MainActivity) activity;
        this.businessInfo = businessInfo;
        this.transactionId = transactionId;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }


    @Override
    protected Object doInBackground(String... args) {
        Object response = null;
        try {

            // The token is read here as a gate and read again for the authorisation argument
            // below.
            if (ContextHelper.getUserToken(taskActivity) != null) {
                // With business id "B1", device serial "S9" and transaction "T1" the path after
                // the base URL is
                // "/pgw/terminal-payments/business/B1/device/S9/transaction/T1/invoke".
                response = new RestClient((MainActivity) activity)
                        .getTerminalPaymentWithAuth(Property.TERMINAL_PAYMENT_API_URL + String.format("/pgw/terminal-payments/business/%s/device/%s/transaction/%s/invoke", businessInfo.getBusinessId(),DeviceSerialUtil.getDeviceSerial(taskActivity), transactionId), ContextHelper.getUserToken(activity),
                                360000,TerminalPaymentResponse.class);
            }
        } catch (Exception e) {
            // Only the message is logged; the response stays null and becomes the E001 error.
            Log.e(LOG_ACTIVITY, "Failed to do transaction : " + e.getMessage());
        }
        return response;
    }

    /**
     * Reports the result to the callback, or a network error response if nothing was received.
     **/
    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        Object result = response;
        // Null covers every failure path of doInBackground, so the callback cannot tell a missing
        // token from a failed call.
        if (response == null) {
            result = new ErrorResponse("E001", "Network Exception");
        }
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
