/*
 * Sets up the Facebook button on the hosting activity's social login screen and handles the result
 * of a social sign-up request. initiateFacebookSignIn must run before onTaskCompleted, because it
 * looks up the separator and button-set views that showSocialButtons later makes visible again.
 * Here a click only hides those views. A SignUpResponse that carries a token saves the account.
 * The user then goes to the update screen if msisdn or email is missing; otherwise the token is
 * saved and the main screen opens. Error responses show a toast chosen by error code, and every
 * failure path restores the buttons.
 */
package io.jalrivik.basic.util.widget.loginManager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BusinessStoresActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.SocialUserUpdateActivity;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;
import io.jalrivik.basic.util.ContextHelper;

public class FacebookLoginManager implements AsyncTaskCallBack {

    private static final String TAG = FacebookLoginManager.class.getSimpleName();
    private static FacebookLoginManager instance;
    private Activity activity;
    private LinearLayout socialLoginParentView;
    private LinearLayout buttonSet;
    private LinearLayout socialSeparator;

    public FacebookLoginManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new manager on every call, so no view references or state carry over between
     * callers.
     */
    public static FacebookLoginManager getInstance(Activity activity) {
        FacebookLoginManager facebookLoginManager = new FacebookLoginManager(activity);
        return facebookLoginManager;
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {


    }

    public void initiateFacebookSignIn() {
        // The activity's current layout must contain these ids; otherwise findViewById returns
        // null and the setVisibility call below throws.
        RelativeLayout btnFbLogin = (RelativeLayout) activity.findViewById(R.id.facebookLoginBtn);
        socialLoginParentView=(LinearLayout) activity.findViewById(R.id.social_login_view);
        socialSeparator = (LinearLayout) activity.findViewById(R.id.socialSeparator);
        buttonSet = (LinearLayout) activity.findViewById(R.id.buttonSet);


        btnFbLogin.setVisibility(View.VISIBLE);

        btnFbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the other login options while sign-in runs; showSocialButtons undoes this
                // on every failure path of onTaskCompleted.
                socialSeparator.setVisibility(View.GONE);
                buttonSet.setVisibility(View.GONE);
            }
        });
    }

    private void destroy() {
        instance = null;
    }

    @Override
    public void onTaskCompleted(Object object) {
        // A null result is treated as a failed task: it is logged, the buttons come back and a
        // generic internal error is shown.
        if (object != null) {
            if (object instanceof SignUpResponse) {
                SignUpResponse signUpResponse = (SignUpResponse) object;
                Log.d(TAG, "Sign Up Token Received");
                // A response without a token counts as an internal error, even though it parsed as
                // a SignUpResponse.
                if (signUpResponse.getToken() != null) {
                    ContextHelper.saveUserAccountDetails(activity, signUpResponse.getAccount());
                    // If either msisdn or email is missing, the user is sent to complete their
                    // profile. On this path the token is passed along but not saved as the user
                    // token.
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
                // Any non-null result that is not a SignUpResponse is cast to ErrorResponse, so
                // the task must deliver one of these two types. The code must also be non-null for
                // the equals checks below.
                ErrorResponse errorResponse = (ErrorResponse) object;
                // E1201 shows the detail text supplied with the error. The other known codes map
                // to fixed string resources, and unknown codes fall back to a default sign-up
                // message.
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
        // Finishing the login activity first means back navigation from the next screen does not
        // return to it.
        activity.finish();
        activity.startActivity(mainIntent);
    }

    private void startOauthUserUpdateActivity(String token) {
        Intent registrationCompleteIntent = new Intent(activity, SocialUserUpdateActivity.class);
        // On this path the token travels only in this extra.
        registrationCompleteIntent.putExtra("SOCIAL_OAUTH_USER_TOKEN_INTENT", token);
        activity.finish();
        activity.startActivity(registrationCompleteIntent);
    }
    private void showSocialButtons(){
        // Relies on initiateFacebookSignIn having assigned these fields; called before that, it
        // throws a NullPointerException.
        buttonSet.setVisibility(View.VISIBLE);
        socialSeparator.setVisibility(View.VISIBLE);
    }
}
