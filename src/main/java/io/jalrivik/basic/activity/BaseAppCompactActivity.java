/*
 * Base for AppCompat screens that applies business branding and, when the kiosk resource flag is
 * on, enforces kiosk behaviour. onCreate loads business info and the theme colour and prepares
 * KioskModeHelper. onResume starts an inactivity countdown and sets the system UI flags, and every
 * user interaction restarts that countdown. When the countdown expires, the listener is told, then
 * either a timeout dialog with its own countdown appears or the screen jumps straight to
 * KioskLandingPage. The dialog's expiry also navigates there, while dismissing the dialog restarts
 * the inactivity countdown. onPause cancels both timers and stops the services started on resume.
 */
package io.jalrivik.basic.activity;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.service.IntentSuppressionService;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessCacheService;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.KioskModeHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseAppCompactActivity extends AppCompatActivity {

    private ScreenTimeOutListener screenTimeOutListener;
    public static final String TAG = BaseAppCompactActivity.class.getSimpleName();
    /**
     * Raw list of boxed key codes; contains works with the autoboxed code from dispatchKeyEvent
     * because Integer.equals compares values.
     */
    private final List blockedKeys = new ArrayList(Arrays.asList(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
    /**
     * When true, inactivity shows the countdown dialog; when false, it navigates to the landing
     * page at once.
     */
    private boolean showTimeoutDialog = true;
    private boolean isKioskModeEnabled = false;
    CountDownTimer initialTimer;
    CountDownTimer dialogTimer;
    KioskModeHelper kioskModeHelper;
    /**
     * When false, an expired countdown is silently restarted instead of acting, so the screen
     * never times out.
     */
    private boolean isTimerEnabled = true;
    BusinessInfo businessInfo;
    private boolean isDisplayTimeOutEnabled;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        businessInfo = BusinessHelper.getBusinessInfo(this);
        // Requires getBusinessInfo to return an object with branding details; a null at either
        // step throws here, before any subclass setup.
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        isKioskModeEnabled = getResources().getBoolean(R.bool.kiosk_view_enabled);
        isDisplayTimeOutEnabled = getResources().getBoolean(R.bool.kiosk_display_timeout_enabled);
        if (isKioskModeEnabled) {
            kioskModeHelper = KioskModeHelper.getInstance();
            kioskModeHelper.setActivity(this);
            kioskModeHelper.setUpDisplayPreContentSetting();
        }
        Configuration config = getResources().getConfiguration();
        Log.i(this.getClass().getSimpleName(), String.format("Smallest width is [%s]", config.smallestScreenWidthDp));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both operands are the same literal, so this test always passes and only the kiosk flag
        // and the helper check matter.
        if ("kiosk_standalone".equalsIgnoreCase("kiosk_standalone")) {
            if (isKioskModeEnabled) {
                if (kioskModeHelper != null) {
                    // kioskModeHelper is only created in onCreate when kiosk mode is on, so the
                    // null check guards screens built without it.
                    kioskModeHelper.setUpDisplayPreContentSetting();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The negated comparison of a literal with itself is always false, so super is never
        // called and back is swallowed; a subclass that wants back behaviour must override this
        // method.
        if (!"kiosk_standalone".equalsIgnoreCase("kiosk_standalone")) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isKioskModeEnabled) {
            startInitialTimer();
            final View decorView = getWindow().getDecorView();
            // The combined flag value is applied again on every resume while kiosk mode is on.
            final int systemUi = 0x0002 | 0x1000;
            decorView.setSystemUiVisibility(systemUi);
        }
        if(this.getResources().getString(R.string.domain).equals("clover")){
            IntentSuppressionService.start(this);
        }
    }

    private void startInitialTimer() {
        int initialTime = getResources().getInteger(R.integer.kiosk_view_activity_time_out_in_milli_sec);
        // Ticks every 1000 ms, but onTick is empty, so only expiry matters. For example, a
        // configured value of 60000 acts after 60 s without interaction.
        initialTimer = new CountDownTimer(initialTime, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (isTimerEnabled) {
                    notifyOnScreenTimeOut();
                    if (showTimeoutDialog) {
                        showInactiveDialog();
                    } else {
                        navigateToKioskStarterPage();
                    }
                }
                else{
                    // cancel followed by start runs the countdown again from its full duration, so
                    // a disabled timer loops without acting.
                    initialTimer.cancel();
                    initialTimer.start();
                }
            }
        }.start();
    }

    private void notifyOnScreenTimeOut(){
        // The listener is told before the dialog or navigation, and the callback always passes
        // true.
        if (screenTimeOutListener != null) {
            screenTimeOutListener.isScreeTimeOut(true);
        }
    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Null before the first resume in kiosk mode and after onPause. Restarting resets the full
        // duration; with 60000 ms configured, a touch at 59 s gives another 60 s.
        if (initialTimer != null) {
            initialTimer.cancel();
            initialTimer.start();
        }
    }

    public void navigateToKioskStarterPage() {
        // Stores false for the age-restriction prompt status before the landing page opens.
        ContextHelper.saveAgeRestrictionPromptDisplayStatus(this, false);
        Context context = getApplicationContext();
        startActivity(new Intent(context, KioskLandingPage.class));
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        kioskModeHelper.destroyInstance();
    }


    /**
     * Shows the inactive dialog box. Will close the activity and go back to the kiosk landing page
     * when the timer runs out
     */
    private void showInactiveDialog() {
        // A countdown that expires while the activity is finishing would otherwise try to show a
        // dialog for a window that is going away.
        if (isFinishing()) {
            Log.d(TAG, "Activity has finished while calling timout dialog");
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.timeoutDialog);
        dialog.setContentView(R.layout.kiosk_timout_dialog_dialog);
        final Button stillHere = (Button) dialog.findViewById(R.id.stillHereBtn);
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.timerProgressBar);
        final TextView txtView = (TextView) dialog.findViewById(R.id.timerText);
        brandingHelper.colorButton(stillHere,false);
        brandingHelper.colorProgressCircle(progressBar);
        int timeOut = getResources().getInteger(R.integer.kiosk_view_activity_time_out_dialog_in_milli_sec);
        // The bar runs from 10000 down to 0 over timeOut ms, linearly; with timeOut 10000 it falls
        // by 1000 each second.
        progressBar.setMax(10000);
        ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getMax(), 0);
        anim.setDuration(timeOut);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
        dialogTimer = new CountDownTimer(timeOut, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division shows whole seconds left, so 9500 ms displays 9.
                txtView.setText(String.valueOf(l / 1000));
            }

            @Override
            public void onFinish() {
                // Dismissing triggers the dismiss listener, which restarts initialTimer.
                // navigateToKioskStarterPage then finishes, and onPause clears that timer again.
                dialog.dismiss();
                navigateToKioskStarterPage();// nevigate to starter page
            }
        }.start();
        stillHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog this way restarts inactivity tracking through the dismiss
                // listener.
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Sets gravity directly on the window's current attributes, which params copies next.
        layoutParams.gravity = Gravity.TOP;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(layoutParams);
        // The dialog takes 90 percent of the screen width; for 1080 px that is 972.
        int displayWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        params.width = displayWidth;
        params.windowAnimations = R.style.timeoutDialog;

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (initialTimer != null) {
                    // start restarts the inactivity countdown from its full duration; the dialog
                    // timer is cancelled so it cannot navigate afterwards.
                    initialTimer.start();
                }
                if (dialogTimer != null) {
                    dialogTimer.cancel();
                }
            }
        });

        dialog.show();
        // The attributes are applied after show, once the dialog window is displayed.
        dialog.getWindow().setAttributes(params);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys are consumed only in kiosk mode; all other keys follow normal dispatch.
        if (blockedKeys.contains(event.getKeyCode()) && isKioskModeEnabled) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        stopService();
        destroyAllTimers();
        if (isKioskModeEnabled) {
            boolean moveTaskTofront = getResources().getBoolean(R.bool.move_task_to_front);
            if (moveTaskTofront) {
                ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                // ActivityManager.moveTaskToFront requires the REORDER_TASKS permission; it brings
                // this task back to the front as the activity pauses.
                activityManager.moveTaskToFront(getTaskId(), 0);
            }
        }
        if(this.getResources().getString(R.string.domain).equals("clover")){
            IntentSuppressionService.stop(this);
        }
    }


    private void destroyAllTimers() {
        // Timers are set to null after cancelling so that onUserInteraction and the dismiss
        // listener skip them until a new countdown is created.
        if (dialogTimer != null) {
            dialogTimer.cancel();
            dialogTimer = null;
        }
        if (initialTimer != null) {
            initialTimer.cancel();
            initialTimer = null;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // BusinessCacheService starts in onPostResume and stops in onPause, so it runs only while
        // the screen is resumed.
        startService();
    }

    private void startService() {
        startService(new Intent(this, BusinessCacheService.class));
    }

    private void stopService() {
        stopService(new Intent(this, BusinessCacheService.class));
    }

    public void setShowTimeoutDialog(boolean showTimeoutDialog) {
        this.showTimeoutDialog = showTimeoutDialog;
    }

    public void setTimerEnabled(boolean timerEnabled) {
        isTimerEnabled = timerEnabled;
    }

    /**
     * Creates a fresh inactivity countdown even when the kiosk flag is off, unlike onResume.
     */
    public void restartTimers() {
        stopTimers();
        startInitialTimer();
    }

    public void stopTimers() {
        destroyAllTimers();
    }

    public void setScreenTimeOutListener(ScreenTimeOutListener screenTimeOutListener) {
        this.screenTimeOutListener = screenTimeOutListener;
    }

    /**
     * Receives the expiry notice from notifyOnScreenTimeOut.
     */
    public interface ScreenTimeOutListener{
        void isScreeTimeOut(boolean isScreeTimeOut);
    }
}
