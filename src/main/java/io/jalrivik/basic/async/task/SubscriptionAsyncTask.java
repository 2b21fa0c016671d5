/*
 * Posts the SubscriptionRequest in doInBackground, then sorts the outcome by type in
 * onPostExecute. Any JsonElement counts as success. An ErrorResponse shows its code. Anything
 * else, including the null left by an exception, shows the generic error. The dialog is dismissed
 * only on success; it stays open on both failure paths.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonElement;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.SubscriptionRequest;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;

/**
 * Sends the premium-feature SMS subscription request. On success the subscription is remembered,
 * the dialog closes and the premium banner is hidden.
 */
public class SubscriptionAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = SubscriptionAsyncTask.class.getSimpleName();

    private SubscriptionRequest subscriptionRequest;
    private Activity activity;
    private AlertDialog dialogBox;
    private View rootView;

    public SubscriptionAsyncTask(SubscriptionRequest subscriptionRequest, Activity activity, AlertDialog dialogBox, View rootView) {
        this.subscriptionRequest = subscriptionRequest;
        this.activity = activity;
        this.dialogBox = dialogBox;
        this.rootView = rootView;
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object result = null;
        try {
            // The body is parsed as JsonElement, so any JSON reply counts as success, whatever it
            // contains.
            result = new RestClient(activity).postObject("/jalrivik/app/subscribe/sms/", subscriptionRequest, JsonElement.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result instanceof JsonElement) {
            // The subscription flag is saved before the dialog closes and before the banner is
            // hidden.
            ContextHelper.setSubscriptionActivated(activity);
            dialogBox.dismiss();
            View premiumFeatureArea = rootView.findViewById(R.id.premiumFeatureArea);
            // The lookup returns null when rootView holds no premium banner; then only the flag is
            // saved and the dialog closed.
            if (premiumFeatureArea != null) {
                premiumFeatureArea.setVisibility(View.GONE);
            }
        } else if (result instanceof ErrorResponse) {
            // The server's error code is passed to the message shown to the user.
            ContextHelper.displayInternalErrorMsgWithCode(activity, ((ErrorResponse) result).getCode());
        } else {
            ContextHelper.displayInternalErrorMsg(activity);
        }
    }
}
