/*
 * Shows the business's stores and hands the loading to GetBusinessStoresAsyncTask, which receives
 * the progress and content areas to update. STORE_ACTIVITY_FRAG_INTENT only decides whether the
 * top content bar replaces the empty bar. STORE_ACTIVITY_SIGN_IN_FRAG_INTENT goes to the task
 * unchanged. MAIN_ACTIVITY_FRAG_INTENT and MOBILE_VERIFICATION_PURCHASE_SEND are forwarded in a
 * map holding only those extras that are present. Service start and stop come from BaseActivity.
 */
package io.jalrivik.basic.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.GetBusinessStoresAsyncTask;

import java.util.HashMap;
import java.util.Map;

public class BusinessStoresActivity extends BaseActivity {

    private static String TAG = BusinessStoresActivity.class.getName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_multistores_view);

        final LinearLayout progressCircle = (LinearLayout) findViewById(R.id.progressCircleArea);
        final LinearLayout contentArea = (LinearLayout) findViewById(R.id.contentArea);
        final LinearLayout topEmptyBar = (LinearLayout) findViewById(R.id.topEmptyBar);
        final LinearLayout topContentBar = (LinearLayout) findViewById(R.id.topContentBar);
        ImageView backButton = (ImageView) findViewById(R.id.backButton);

        String storeStartFragmentInTent = getIntent().getStringExtra("STORE_ACTIVITY_FRAG_INTENT");
        String storeSignInFragmentInTent = getIntent().getStringExtra("STORE_ACTIVITY_SIGN_IN_FRAG_INTENT");

        handleTopBar(topEmptyBar, topContentBar, storeStartFragmentInTent);

        String mainScreenFragmentIntent = getIntent().getStringExtra("MAIN_ACTIVITY_FRAG_INTENT");
        String openMobileVerificationForPurchase = getIntent().getStringExtra("MOBILE_VERIFICATION_PURCHASE_SEND");
        // Map keys repeat the extra names; absent extras are left out rather than stored as null,
        // so the map can be empty.
        Map<String, String> mainScreenFragIntentsMap = new HashMap<>();
        if (mainScreenFragmentIntent != null) {
            mainScreenFragIntentsMap.put("MAIN_ACTIVITY_FRAG_INTENT", mainScreenFragmentIntent);
        }

        if (openMobileVerificationForPurchase != null) {
            mainScreenFragIntentsMap.put("MOBILE_VERIFICATION_PURCHASE_SEND", openMobileVerificationForPurchase);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button just finishes, like the system back key.
                finish();
            }
        });


        GetBusinessStoresAsyncTask getBusinessStoresAsyncTask = new GetBusinessStoresAsyncTask(this, progressCircle, storeSignInFragmentInTent, contentArea, mainScreenFragIntentsMap);
        getBusinessStoresAsyncTask.execute("");


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    // True when the text is present and not empty
    private boolean isValidToken(String tokenText) {
        // Whitespace-only text still counts as valid.
        if (tokenText == null || tokenText.equals("")) {
            return false;
        }
        return true;
    }

    private void handleTopBar(LinearLayout topEmptyBar, LinearLayout topContentBar, String storeStartFragmentInTent) {
        // When the extra is missing or empty, both bars keep the visibility set by the layout.
        if (isValidToken(storeStartFragmentInTent)) {
            topEmptyBar.setVisibility(View.GONE);
            topContentBar.setVisibility(View.VISIBLE);
        }
    }


}
