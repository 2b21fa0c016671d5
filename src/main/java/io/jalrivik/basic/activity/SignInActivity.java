package io.jalrivik.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import io.jalrivik.basic.R;

/**
 * Shown when a screen needs a signed-in customer and no user token is stored. Accounts are created
 * or restored, and a forgotten password recovered, on the starter screen.
 */
public class SignInActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_activity);

        Button continueButton = (Button) findViewById(R.id.signInContinueBtn);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignInActivity.this, StarterActivity.class);
                finish();
                startActivity(intent);
            }
        });
    }
}
