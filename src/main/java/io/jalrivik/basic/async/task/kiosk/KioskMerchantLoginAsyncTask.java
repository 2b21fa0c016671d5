/*
 * Logs a merchant into the kiosk service on a background thread and reports the response through a
 * callback. doInBackground posts the login request to a fixed path with RestClient.postObject,
 * which takes no token, and maps the reply to MerchantLoginResponse. onPostExecute forwards the
 * result.
 */
package io.jalrivik.basic.async.task.kiosk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.MerchantLoginRequest;
import io.jalrivik.basic.rest.response.MerchantLoginResponse;

/**
 * The tag below is 27 characters, more than the 23 that lint's LongLogTag check allows, so that
 * warning is silenced for this class.
 */
@SuppressLint("LongLogTag")
public class KioskMerchantLoginAsyncTask extends AsyncTask<String, Activity, Object> {

    public String TAG = KioskMerchantLoginAsyncTask.class.getSimpleName();

    private final MerchantLoginRequest request;
    private AsyncTaskCallBack asyncTaskCallBack;
    private Activity activity;

    public KioskMerchantLoginAsyncTask(final MerchantLoginRequest request, final Activity activity, final AsyncTaskCallBack asyncTaskCallBack) {
        this.request = request;
        this.asyncTaskCallBack = asyncTaskCallBack;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... params) {
        Object response = null;
        try {
            response = new RestClient(this.activity).postObject("/merchants/clover/kiosk/login", request, MerchantLoginResponse.class);
        } catch (final Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        // Null here means the request threw, and its message was logged above.
        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        asyncTaskCallBack.onTaskCompleted(result);
    }
}
