/*
 * Posts the merchant login request on a background thread and delivers the outcome to the callback
 * on the UI thread. The request object given to the constructor is the body, and the arguments
 * passed to execute are ignored.
 */
package io.jalrivik.basic.async;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.JalrivikMerchantLoginRequest;
import io.jalrivik.basic.rest.response.MerchantLoginResponse;

@SuppressLint("LongLogTag")
public class JalrivikMerchantLoginAsyncTask extends AsyncTask<String, Activity, Object> {

    public String TAG = "KioskMerchantLoginAsyncTask";
    //Data Transfer Objects
    private final JalrivikMerchantLoginRequest request;
    //Class Variables
    private AsyncTaskCallBack asyncTaskCallBack;
    private Activity activity;

    public JalrivikMerchantLoginAsyncTask(JalrivikMerchantLoginRequest request, Activity activity, AsyncTaskCallBack asyncTaskCallBack) {
        this.request = request;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... strings) {
        // Stays null when RestClient throws, because the exception is only logged.
        Object result = null;

        try {
            RestClient restClient = new RestClient(activity);
            result = restClient.postObject("/merchants/login", request, MerchantLoginResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // This runs on the UI thread, and the callback is invoked even for a null result, so it
        // must handle failure itself.
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
