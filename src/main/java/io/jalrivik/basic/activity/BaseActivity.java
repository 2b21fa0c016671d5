/*
 * Keeps BusinessCacheService running only while the activity is in the foreground, starting it in
 * onResume and stopping it in onPause. IntentSuppressionService gets the same start and stop only
 * when the domain string resource equals the value checked below.
 */
package io.jalrivik.basic.activity;

import android.app.Activity;
import android.content.Intent;

import io.jalrivik.basic.R;
import io.jalrivik.basic.service.IntentSuppressionService;
import io.jalrivik.basic.util.helper.BusinessCacheService;

/**
 * Plain-Activity counterpart of BaseAppCompactActivity's service handling, with no kiosk timers.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onPause() {
        super.onPause();
        stopService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startService();
    }

    private void startService() {
        startService(new Intent(this, BusinessCacheService.class));
        if(this.getResources().getString(R.string.domain).equals("clover")){
            IntentSuppressionService.start(this);
        }
    }

    private void stopService() {
        stopService(new Intent(this, BusinessCacheService.class));
        if(this.getResources().getString(R.string.domain).equals("clover")){
            IntentSuppressionService.stop(this);
        }
    }
}
