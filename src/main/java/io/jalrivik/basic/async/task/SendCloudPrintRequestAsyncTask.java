/*
 * Sends a cloud print request for a store. doInBackground posts the request with the given API
 * token to a URL formed from a string resource and the store. onPostExecute passes the
 * CloudPrintResponse, or null if any exception occurred, to the callback on the UI thread.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.CloudPrintRequest;
import io.jalrivik.basic.rest.response.CloudPrintResponse;

public class SendCloudPrintRequestAsyncTask extends AsyncTask<String, Activity, Object> {

    private Activity activity;
    private String apiToken;
    private String businessPreferredStore;
    private CloudPrintRequest cloudPrintRequest;
    private AsyncTaskCallBack asyncTaskCallBack;
    private static final String TAG = SendCloudPrintRequestAsyncTask.class.getSimpleName();

    public SendCloudPrintRequestAsyncTask(Activity activity, String businessPreferredStore, String apiToken,
                                          CloudPrintRequest cloudPrintRequest, AsyncTaskCallBack asyncTaskCallBack){
        this.activity = activity;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.businessPreferredStore = businessPreferredStore;
        this.cloudPrintRequest = cloudPrintRequest;
        this.apiToken = apiToken;
    }

    protected Object doInBackground(String... strings) {

        Object objResponse;
        try {

            RestClient restClient = new RestClient(activity);
            // The token comes from the caller, not from saved context, so the caller decides which
            // credentials the request carries.
            String url =  String.format(activity.getString(R.string.send_cloud_print_url), businessPreferredStore);
            objResponse = restClient.postObjectWithAuthorization(url, apiToken, cloudPrintRequest,
                    CloudPrintResponse.class);

        }catch(Exception e){
            // Any failure, including a bad format pattern or a network error, is logged at debug
            // level and becomes a null result, so the callback must handle null.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
            objResponse = null;
        }
        return objResponse;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the UI thread, so the callback may touch views directly.
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
