/*
 * Creates a user account automatically for the parent business. On success it stores the returned
 * token and account and moves to MainActivity. onPreExecute runs first on the UI thread: it looks
 * up the loading views in the activity's layout and shows the progress state, and onPostExecute
 * later reuses those same fields to show errors. The background step builds a sign-up request with
 * blank personal fields, attaches the GCM token when there is one, and posts it. The result is a
 * SignUpResponse, an ErrorResponse or null, and each is handled differently.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.ConsumerNotificationChannel;
import io.jalrivik.basic.rest.request.SignUpRequest;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

import java.util.ArrayList;
import java.util.List;

public class AutoUserCreationAsyncTask extends AsyncTask<String, Activity, Object> {
    private static final String TAG = "AutoUserCreationAsyncTask";

    /**
     * Its layout must contain the loading views, and it is finished when the task redirects to
     * MainActivity.
     */
    Activity _activity;

    /**
     * These view fields are set in onPreExecute and read in onPostExecute, and both methods run on
     * the UI thread.
     */
    LinearLayout loadingView;
    LinearLayout buttonSet;
    ProgressBar progressBar;
    TextView loadingViewText;

    public AutoUserCreationAsyncTask(Activity activity) {
        this._activity = activity;
    }

    @Override
    protected void onPreExecute() {
        //Loading View
        loadingView = (LinearLayout) _activity.findViewById(R.id.businessLoadingView);
        buttonSet = (LinearLayout) _activity.findViewById(R.id.buttonSet);
        progressBar = (ProgressBar) _activity.findViewById(R.id.progressCircle);
        loadingViewText = (TextView) _activity.findViewById(R.id.loadingViewText);

        loadingView.setVisibility(View.VISIBLE);
        loadingViewText.setText(_activity.getString(R.string.standalone_starter_screen_loading_product_data));
        progressBar.setVisibility(View.VISIBLE);
        buttonSet.setVisibility(View.GONE);

    }

    @Override
    protected Object doInBackground(String... params) {
        Object response = null;
        SignUpRequest request = new SignUpRequest();
        request.setFirstName("");
        request.setLastName("");
        request.setUsername("");
        request.setPassword("");
        request.setMsisdn("");

        //set GCM
        String gcmString = ContextHelper.getGcmToken(_activity);
        // Only a non-empty token is sent, as a one-element channel list. Otherwise the channels
        // are never set on the request.
        if (!gcmString.isEmpty()) {
            List<ConsumerNotificationChannel> notificationTokens = new ArrayList<>();
            notificationTokens.add(new ConsumerNotificationChannel(gcmString));
            request.setConsumerNotificationChannels(notificationTokens);
        }

        try {
            RestClient restClient = new RestClient(_activity);
            // The parent business id fills the path, so id 42 gives /business/42/user/create. Any
            // exception is logged and leaves the response null.
            response = restClient.postObject(String.format("/business/%s/user/create", BusinessCacheHelper.getParentBusinessId(_activity.getApplicationContext())), request, SignUpResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }

        Log.d("JSON","JSON object recieved in Async Task  \n >> " + response);
        return response;
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        if (response != null) {
            //Sign up success
            if (response instanceof SignUpResponse) {
                SignUpResponse signUpResponse = (SignUpResponse) response;
                //Authentication Token (only whether one was received is logged)
                Log.d(TAG, "Sign Up Token Received >> " + (signUpResponse.getToken() != null));
                // A SignUpResponse without a token is handled like a null response: the spinner
                // stops and the error 500 text is shown.
                if (signUpResponse.getToken() != null) {
                    //Save User Credentials
                    ContextHelper.saveUserToken(_activity, signUpResponse.getToken());
                    ContextHelper.saveUserAccountDetails(_activity, signUpResponse.getAccount());
                    //Redirect user to Main Activity
                    Intent mainIntent = new Intent(_activity, MainActivity.class);
                    // The current activity is finished before MainActivity starts, so Back does
                    // not return to this screen.
                    _activity.finish();
                    _activity.startActivity(mainIntent);
                } else {
                    progressBar.setVisibility(View.GONE);
                    loadingViewText.setText(_activity.getString(R.string.standalone_starter_screen_error_500));
                }
            } else {
                // Every other non-null result is cast to ErrorResponse. E1201 shows the server's
                // additional details, E1002 shows its own string, and any other code shows the
                // generic internal error. In all three cases the loading view is left as it is.
                ErrorResponse errorResponse = (ErrorResponse) response;
                String errorCode = errorResponse.getCode();
                if (errorCode.equals("E1201")) {
                    ContextHelper.displayToast(errorResponse.getAdditionalErrorDetails(), _activity);
                }
                else if (errorCode.equals("E1002")) {
                    ContextHelper.displayToast(_activity.getString(R.string.login_E1002), _activity);
                } else {
                    ContextHelper.displayInternalErrorMsg(_activity);
                }
            }
        } else {
            // Null comes from an exception in doInBackground or from RestClient returning nothing,
            // and both show the same error text.
            Log.d(TAG, "Error occurred Auto User Creation Aync Task");
            //InternalServer error
            progressBar.setVisibility(View.GONE);
            loadingViewText.setText(_activity.getString(R.string.standalone_starter_screen_error_500));
        }
    }
}
