/*
 * Sends an account-recovery email request for the entered address and shows the outcome on screen.
 * It runs from two kinds of screens. On ForgotPasswordActivity it swaps the submit button for a
 * progress spinner and, on success, opens the success screen carrying the address. On any other
 * activity it uses the resend layout and reports success with a toast. onPreExecute looks up the
 * views that viewSubmitButton later restores, so the task must be started through execute so that
 * both steps run.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.ForgotPasswordActivity;
import io.jalrivik.basic.activity.ForgotPasswordSuccessActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.ForgotPasswordErrorResponse;
import io.jalrivik.basic.rest.response.ForgotPasswordResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

public class ForgotPasswordAsyncTask extends AsyncTask<String, Activity, Object> {

    private Activity taskActivity;
    private String emailAddress;
    private ProgressBar progressBar;
    private Button submitButton;
    /**
     * Looked up only when the host is not ForgotPasswordActivity, while progressBar and
     * submitButton are looked up only when it is, so each branch of viewSubmitButton touches just
     * the views its matching branch of onPreExecute set.
     */
    private LinearLayout resendLayout;

    public ForgotPasswordAsyncTask(final Activity taskActivity, final String emailAddress) {
        this.taskActivity = taskActivity;
        this.emailAddress = emailAddress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (taskActivity instanceof ForgotPasswordActivity) {
            progressBar = (ProgressBar) taskActivity.findViewById(R.id.progressCircle);
            submitButton = (Button) taskActivity.findViewById(R.id.resetPasswordSubmitBtn);
            progressBar.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
        } else {
            // The resend layout is only fetched here, not hidden; it is made visible once the
            // request finishes.
            resendLayout = taskActivity.findViewById(R.id.resendLayout);
        }
    }

    @Override
    protected Object doInBackground(final String... params) {
        Object result = null;
        String businessId = BusinessCacheHelper.getParentBusinessId(taskActivity.getApplicationContext());
        try {
            result = new RestClient(taskActivity).getRecoverObject(String.format("/business/%s/user/recover/channels/email/%s", businessId, Uri.encode(emailAddress)));
        } catch (Exception e) {
            Log.e("Failed to get Response", e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Controls are restored before the result is inspected, so every outcome leaves the user
        // able to submit again. This includes a message other than "Success", which shows nothing
        // else.
        viewSubmitButton();
        if (result != null) {
            if (result instanceof ForgotPasswordResponse) {
                ForgotPasswordResponse resetPasswordResponse = (ForgotPasswordResponse) result;
                if (resetPasswordResponse.getMessage().equals("Success")) {
                    if (taskActivity instanceof ForgotPasswordActivity) {
                        Intent intent = new Intent(taskActivity, ForgotPasswordSuccessActivity.class);
                        intent.putExtra("recover_email", emailAddress);
                        taskActivity.startActivity(intent);
                    } else {
                        ContextHelper.displayToast(taskActivity.getString(R.string.forgot_password_send_email_success), taskActivity);
                    }
                }
            } else if (result instanceof ForgotPasswordErrorResponse) {
                ForgotPasswordErrorResponse errorResponse = (ForgotPasswordErrorResponse) result;
                final String somethingWentWrongText = taskActivity.getString(R.string.internal_error);
                // E2101 and unknown codes share the generic internal-error text; only E1101 gets
                // the address-not-found message.
                switch (errorResponse.getCode()) {
                    case "E2101":
                        ContextHelper.displayToast(somethingWentWrongText, taskActivity);
                        break;
                    case "E1101":
                        ContextHelper.displayToast(taskActivity.getString(R.string.forgot_password_not_found_email_address), taskActivity);
                        break;
                    default:
                        ContextHelper.displayToast(somethingWentWrongText, taskActivity);
                        break;
                }
            }
        } else {
            ContextHelper.displayToast(taskActivity.getString(R.string.forgot_password_error_recover_accound), taskActivity);
        }
    }

    private void viewSubmitButton() {
        if (taskActivity instanceof ForgotPasswordActivity) {
            progressBar.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            resendLayout.setVisibility(View.VISIBLE);
        }
    }
}
