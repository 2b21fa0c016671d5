/*
 * Sends a purchase email request for a store. doInBackground posts the mail request with the
 * caller's API token to a URL formed from a string resource and the store. onPostExecute hands the
 * SendMailResponse, or null on failure, to the callback on the UI thread.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.MailRequest;
import io.jalrivik.basic.rest.response.SendMailResponse;

public class SendMailAsyncTask extends AsyncTask<String, Activity, Object> {

    private Activity activity;
    private String apiToken;
    private AsyncTaskCallBack asyncTaskCallBack;
    private String businessPreferredStore;
    private MailRequest mailRequest;
    private static final String TAG = SendMailAsyncTask.class.getSimpleName();

    public SendMailAsyncTask(Activity activity,
                             String businessPreferredStore,
                             String apiToken,
                             MailRequest mailRequest,
                             AsyncTaskCallBack asyncTaskCallBack){
        this.activity = activity;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.businessPreferredStore = businessPreferredStore;
        this.mailRequest = mailRequest;
        this.apiToken = apiToken;
    }

    protected Object doInBackground(String... strings) {

        Object objResponse;
        try {

            RestClient restClient = new RestClient(activity);
            // The store fills the resource pattern's placeholder, and the token is used exactly as
            // passed in, without being read from saved context.
            String url =  String.format(activity.getString(R.string.send_purchase_email_url), businessPreferredStore);
            objResponse = restClient.postObjectWithAuthorization(url, apiToken, mailRequest,
                    SendMailResponse.class);

        }catch(Exception e){
            // Every exception is logged at debug level and turned into null, so failure reaches
            // the callback only as a null result.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
            objResponse = null;
        }
        return objResponse;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the UI thread, so the callback may update views directly.
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
