package io.jalrivik.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.async.task.oauth.OauthUserUpdateAsyncTask;
import io.jalrivik.basic.rest.request.OauthUserUpdateRequest;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;

/**
 * Completes the account of a user who signed in through a social provider, or whose checkout
 * failed with E1121. The token in SOCIAL_OAUTH_USER_TOKEN_INTENT authorises the update, and it is
 * saved as the user token once the server accepts it.
 */
public class SocialUserUpdateActivity extends BaseActivity implements AsyncTaskCallBack {

    private String userToken;
    private Button updateButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_user_update_activity);

        userToken = getIntent().getStringExtra("SOCIAL_OAUTH_USER_TOKEN_INTENT");
        updateButton = (Button) findViewById(R.id.socialUserUpdateBtn);
        progressBar = (ProgressBar) findViewById(R.id.progressCircle);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                new OauthUserUpdateAsyncTask(SocialUserUpdateActivity.this, new OauthUserUpdateRequest(),
                        SocialUserUpdateActivity.this, userToken).execute("");
            }
        });
    }

    /**
     * The update answers with an empty body, so any result other than an ErrorResponse or null is
     * a success.
     */
    @Override
    public void onTaskCompleted(Object result) {
        progressBar.setVisibility(View.GONE);
        if (result == null) {
            ContextHelper.displayInternalErrorMsg(this);
            updateButton.setVisibility(View.VISIBLE);
        } else if (result instanceof ErrorResponse) {
            ContextHelper.displayInternalErrorMsgWithCode(this, ((ErrorResponse) result).getCode());
            updateButton.setVisibility(View.VISIBLE);
        } else {
            ContextHelper.saveUserToken(this, userToken);
            Intent intent = new Intent(this, MainActivity.class);
            finish();
            startActivity(intent);
        }
    }
}
