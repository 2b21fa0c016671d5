package io.jalrivik.basic.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.ForgotPasswordAsyncTask;

/**
 * Confirms that the recovery email was sent to the address in "recover_email". The email can be
 * sent again once from here; the recovery task hides the resend option when it finishes.
 */
public class ForgotPasswordSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_success_activity);

        final String recoverEmail = getIntent().getStringExtra("recover_email");

        TextView emailText = (TextView) findViewById(R.id.forgotPasswordSuccessEmail);
        Button resendButton = (Button) findViewById(R.id.resendEmailBtn);

        emailText.setText(recoverEmail);

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ForgotPasswordAsyncTask(ForgotPasswordSuccessActivity.this, recoverEmail).execute("");
            }
        });
    }
}
