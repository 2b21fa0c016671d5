/*
 * Shows the rewards screen. For a user with a non-empty token, it animates a progress circle to a
 * fixed 80 percent. Otherwise, it opens SignInActivity tagged with the MY_REWARDS fragment name,
 * and the title is set on each resume.
 */
package io.jalrivik.basic.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.util.ContextHelper;

public class MyRewardsFragment extends Fragment {

    private static final String TAG = "MyRewardsFragment";
    String userToken;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "OnCreateView MyRewardsFragment");
        View root = inflater.inflate(R.layout.my_rewards_main_view, container, false);

        userToken = ContextHelper.getUserToken(getActivity());

        // Assumes getUserToken returns a non-null string.
        if (!userToken.isEmpty()) {
            int rewardsPercentage = 80;
            MagicProgressCircle rewardProgressCircle = (MagicProgressCircle) root.findViewById(R.id.rewardProgressCircle);
            // 80 / 100 gives 0.8f, which the circle animates to over 1500 ms.
            float percentage = (float) rewardsPercentage / 100;
            rewardProgressCircle.setSmoothPercent(percentage, 1500L);
        } else {
            redirectToLogin();
        }

        return root;
    }

    /**
     * Unlike the cart screen, the current activity is not finished, so going back from sign-in
     * returns here.
     */
    private void redirectToLogin() {
        Intent intent = new Intent(getActivity(), SignInActivity.class);
        intent.putExtra("SIGN_IN_ACTIVITY_FRAG_INTENT",
                ContextHelper.MainActivityFragments.MY_REWARDS.toString());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_my_rewards);
    }
}
