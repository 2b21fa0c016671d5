/*
 * Prepares Google sign-in on the social login screen and then handles the result of a social
 * sign-up request. initiateGoogleSignIn builds or reuses a separately named FirebaseApp from
 * string resources, takes its FirebaseAuth, shows the Google button and looks up four layout
 * views. It must run before onTaskCompleted, because showSocialButtons uses those view fields. A
 * SignUpResponse with a token saves the account and sends the user either to the update screen,
 * when msisdn or email is missing, or, with the token saved, to the main screen. Failure paths
 * show a message, restore the login buttons and hide the loading view.
 */
package io.jalrivik.basic.util.widget.loginManager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BusinessStoresActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.SocialUserUpdateActivity;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;
import io.jalrivik.basic.util.ContextHelper;

public class GoogleLoginManager implements AsyncTaskCallBack {
    private LinearLayout socialSeparator;
    private LinearLayout buttonSet;
    private LinearLayout socialLoadingView;
    private LinearLayout socialLoginView;

    private Activity activity;
    private FirebaseAuth mAuth;
    private static final String TAG = GoogleLoginManager.class.getSimpleName();
    private FirebaseApp googleAuthApp;


    public GoogleLoginManager(Activity activity) {
        this.activity = activity;
    }

    public static GoogleLoginManager getInstance(Activity activity) {
        // Returns a new manager on each call, so googleAuthApp starts out null for every caller.
        return new GoogleLoginManager(activity);
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {

    }

    public void initiateGoogleSignIn() {


        // The options are rebuilt on every call, but they are used only when the named app does
        // not exist yet.
        FirebaseOptions googleAuthOptions = new FirebaseOptions.Builder()
                .setApiKey(activity.getString(R.string.google_auth_api_key))
                .setApplicationId(activity.getString(R.string.google_auth_application_id))
                .setProjectId(activity.getString(R.string.google_auth_project_id))
                .setStorageBucket(activity.getString(R.string.google_auth_storage_bucket))
                .build();
        // Because each manager is new, this field check alone cannot stop duplicates. The registry
        // scan below does that, and it matters: FirebaseApp.initializeApp throws
        // IllegalStateException when an app with the same name is already registered.
        if (googleAuthApp == null) {
            boolean isLocalOptionsInitialized=false;
            List<FirebaseApp> firebaseOptionsList = FirebaseApp.getApps(activity);
            // Checks every registered app by name. The loop does not stop early, but at most one
            // app can hold a given name.
            for (FirebaseApp options:firebaseOptionsList){
                if(options.getName().equals("App for google auth")){
                    isLocalOptionsInitialized=true;
                }
            }
            if (!isLocalOptionsInitialized) {
               googleAuthApp = FirebaseApp.initializeApp(activity, googleAuthOptions,
                        "App for google auth");
            } else {
                // The existing app keeps the options it was first created with, not the
                // googleAuthOptions just built.
                googleAuthApp = FirebaseApp.getInstance("App for google auth");
            }
        }

        // The auth instance is tied to the named app rather than to the default FirebaseApp.
        mAuth = FirebaseAuth.getInstance(googleAuthApp);
        // These ids must exist in the activity's current layout; a missing one leaves a null that
        // fails at setVisibility here or later in showSocialButtons.
        RelativeLayout btnGoogleLogin = (RelativeLayout) activity.findViewById(R.id.googleSignIn);
        socialSeparator = (LinearLayout) activity.findViewById(R.id.socialSeparator);
        buttonSet = (LinearLayout) activity.findViewById(R.id.buttonSet);
        socialLoadingView = (LinearLayout) activity.findViewById(R.id.socialLoadingView);
        socialLoginView = (LinearLayout) activity.findViewById(R.id.social_login_view);
        btnGoogleLogin.setVisibility(View.VISIBLE);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.google_auth_app_token))
                .requestEmail()
                .build();
        FirebaseUser currentUser = mAuth.getCurrentUser();

    }

    @Override
    public void onTaskCompleted(Object object) {
        // A null result means the sign-up task failed. The buttons are restored first and then the
        // internal error message is shown.
        if (object != null) {
            if (object instanceof SignUpResponse) {
                SignUpResponse signUpResponse = (SignUpResponse) object;
                Log.d(TAG, "Sign Up Token Received");
                // Without a token the response is treated as an internal error, and the login
                // views are restored.
                if (signUpResponse.getToken() != null) {
                    ContextHelper.saveUserAccountDetails(activity, signUpResponse.getAccount());
                    // Either field missing sends the user to the update screen with the token in
                    // an intent extra. Only the complete-account branch saves the token through
                    // saveUserToken.
                    if (signUpResponse.getAccount().getMsisdn() == null || signUpResponse.getAccount().getEmail() == null) {
                        startOauthUserUpdateActivity(signUpResponse.getToken());
                    } else {
                        ContextHelper.saveUserToken(activity, signUpResponse.getToken());
                        startMainActivity();
                    }
                } else {
                    ContextHelper.displayInternalErrorMsg(activity);
                    showSocialButtons();
                }
            } else {
                // Any other non-null result is assumed to be an ErrorResponse, so a different type
                // would throw ClassCastException here.
                ErrorResponse errorResponse = (ErrorResponse) object;
                // E1201 shows the server's detail text, three other codes map to fixed strings,
                // and anything else gets the default sign-up error.
                if (errorResponse.getCode().equals("E1201")) {
                    ContextHelper.displayToast(errorResponse.getAdditionalErrorDetails(), activity);
                } else if (errorResponse.getCode().equals("E1102")) {
                    ContextHelper.displayToast(activity.getString(R.string.already_have_account), activity);
                } else if (errorResponse.getCode().equals("E1103")) {
                    ContextHelper.displayToast(activity.getString(R.string.msisdn_already_exists), activity);
                } else if (errorResponse.getCode().equals("E1114")) {
                    ContextHelper.displayToast(activity.getString(R.string.msisdn_invalid), activity);
                } else {
                    ContextHelper.displayToast(activity.getString(R.string.sign_up_default_error_message), activity);
                }
                showSocialButtons();
            }
        } else {
            Log.d(TAG, "Error occurred Sign Up Aync Task");
            showSocialButtons();
            ContextHelper.displayInternalErrorMsg(activity);
        }
    }

    private void startMainActivity() {
        Intent mainIntent;
        if (ContextHelper.isMultiStoreBusiness(activity)) {
            mainIntent = new Intent(activity, BusinessStoresActivity.class);
        } else {
            mainIntent = new Intent(activity, MainActivity.class);
        }
        // The login activity is finished before the next one starts, which removes it from the
        // back stack.
        activity.finish();
        activity.startActivity(mainIntent);
    }

    /**
     * Along with the buttons and separator, this swaps the loading view back out for the login
     * view, returning the screen to its idle state.
     */
    private void showSocialButtons() {
        buttonSet.setVisibility(View.VISIBLE);
        socialSeparator.setVisibility(View.VISIBLE);
        socialLoginView.setVisibility(View.VISIBLE);
        socialLoadingView.setVisibility(View.GONE);
    }

    private void startOauthUserUpdateActivity(String token) {
        Intent registrationCompleteIntent = new Intent(activity, SocialUserUpdateActivity.class);
        // The token is handed on only through this extra; it is not stored as the user token on
        // this path.
        registrationCompleteIntent.putExtra("SOCIAL_OAUTH_USER_TOKEN_INTENT", token);
        activity.finish();
        activity.startActivity(registrationCompleteIntent);
    }

}
