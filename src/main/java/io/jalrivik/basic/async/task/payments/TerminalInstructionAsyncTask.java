/*
 * Fetches terminal payment instructions from a fixed external URL on a background thread, but only
 * when a user token is stored, and delivers the outcome to a callback on the UI thread. A missing
 * token, an exception or a null reply all reach the callback as an ErrorResponse with code "E001",
 * so the callback never receives null. The activity must be a MainActivity, since the constructor
 * casts it.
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
import io.jalrivik.basic.rest.response.TerminalPaymentInstructionResponse;
import io.jalrivik.basic.util.ContextHelper;

public class TerminalInstructionAsyncTask extends AsyncTask<String, Activity, Object> {
    private final String transactionId;
    private final BusinessInfoResponse businessInfo;
    /**
     * Uncast reference used for the token lookup.
     */
    private Activity taskActivity;
    private AsyncTaskCallBack asyncTaskCallBack;
    private static String LOG_ACTIVITY = "TerminalInstructionAsyncTask";
    /**
     * Cast copy used to build the RestClient; the cast in the constructor fails for any activity
     * that is not a MainActivity.
     */
    private MainActivity activity;

    public TerminalInstructionAsyncTask(final Activity activity, final BusinessInfoResponse businessInfo, final String transactionId, AsyncTaskCallBack asyncTaskCallBack) {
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

            // Token presence is the only gate; with no token the request is skipped and the
            // callback later gets the E001 error.
            if (ContextHelper.getUserToken(taskActivity) != null) {
                // An absolute URL is fetched through getFromOutsideUrl, and no token is passed
                // with this request.
                response = new RestClient((MainActivity) activity)
                        .getFromOutsideUrl("https://payments-mock.example/paymentTerminalInstructions", TerminalPaymentInstructionResponse.class);
            }
        } catch (Exception e) {
            // Only the message is logged, without the stack trace.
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
        // No token, a thrown exception and a null reply all arrive here as null, so the callback
        // cannot tell them apart.
        if (response == null) {
            result = new ErrorResponse("E001", "Network Exception");
        }
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
