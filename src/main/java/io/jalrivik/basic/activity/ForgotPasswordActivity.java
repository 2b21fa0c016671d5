package io.jalrivik.basic.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.ForgotPasswordAsyncTask;

/**
 * Asks for the account's email address and requests a password-recovery email for it. The
 * recovery task swaps the submit button for the progress circle while it runs.
 */
public class ForgotPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_activity);

        final EditText emailAddress = (EditText) findViewById(R.id.forgotPasswordEmail);
        Button submitButton = (Button) findViewById(R.id.resetPasswordSubmitBtn);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailAddress.getText().toString().trim();
                new ForgotPasswordAsyncTask(ForgotPasswordActivity.this, email).execute("");
            }
        });
    }
}
