package io.jalrivik.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AutoUserCreationAsyncTask;
import io.jalrivik.basic.async.task.BusinessStoresInitialAsyncTask;

/**
 * Start screen of the consumer app. It loads the business's store details and then offers account
 * creation, browsing, password recovery, or offline browsing from the cache; a signed-in user goes
 * straight to MainActivity.
 */
public class StarterActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starter_activity);

        Button retryButton = (Button) findViewById(R.id.starterScreenRetryBtn);
        Button signUpButton = (Button) findViewById(R.id.signUpButton);
        Button continueButton = (Button) findViewById(R.id.continueButton);
        Button forgotPasswordButton = (Button) findViewById(R.id.starterForgotPasswordBtn);
        Button offlineButton = (Button) findViewById(R.id.offlineLogin);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBusinessStores();
            }
        });

        // With auto account creation this button is relabelled as continue; either way it creates
        // the customer account and opens MainActivity.
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AutoUserCreationAsyncTask(StarterActivity.this).execute("");
            }
        });

        // Browsing needs no account; screens that do need one send the user to SignInActivity.
        // The offline button, shown only when the stores could not be loaded but cached categories
        // exist, does the same.
        View.OnClickListener startMainActivity = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StarterActivity.this, MainActivity.class);
                finish();
                startActivity(intent);
            }
        };
        continueButton.setOnClickListener(startMainActivity);
        offlineButton.setOnClickListener(startMainActivity);

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StarterActivity.this, ForgotPasswordActivity.class));
            }
        });

        loadBusinessStores();
    }

    private void loadBusinessStores() {
        new BusinessStoresInitialAsyncTask(this).execute("");
    }
}
