/*
 * Keeps one lazily created, process-wide instance that holds an Activity. It uses that activity to
 * put the window into full-screen, lock-screen-bypassing, always-on immersive mode, and to ask the
 * PackageManager which app handles the HOME intent. setActivity must be called before
 * setUpDisplayPreContentSetting or either launcher check, because those throw NullPointerException
 * through checkIfActivityNotNull when no activity is set. destroyInstance drops the stored
 * instance, so the next getInstance builds a fresh one with no activity.
 */
package io.jalrivik.basic.util.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class KioskModeHelper {
    private static KioskModeHelper instance = null;

    public static final String BACKGROUND_IMAGE_KEY="BACKGROUND_IMAGE_KEY";

    public static final String BRAND_LOGO_KEY="BRAND_LOGO_KEY";

    /**
     * The singleton keeps this reference until setActivity replaces it or the instance is dropped.
     */
    private Activity activity = null;

    protected KioskModeHelper() {
        // Exists only to defeat instantiation.
    }

    public static KioskModeHelper getInstance() {
        if (instance == null) {
            instance = new KioskModeHelper();
        }
        return instance;
    }

    /**
     * Turns on the fullscreen flag, then adds flags to dismiss the keyguard, show over the lock
     * screen and keep the screen on. Finally it hides the status and navigation bars.
     */
    public void setUpDisplayPreContentSetting() {

        checkIfActivityNotNull();

        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI(activity.getWindow().getDecorView());

    }

    private void checkIfActivityNotNull() {
        if (activity == null) {
            throw new NullPointerException("Call KioskModeHelper.getInstance().setActivity() before calling any other methods in this class");
        }
    }

    /**
     * Hides both system bars and lays content out behind them with stable insets. IMMERSIVE_STICKY
     * lets a swipe reveal the bars briefly before they hide again.
     */
    private void hideSystemUI(View decorView) {
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

    }

    /**
     * Only the static reference is cleared; a caller that still holds the old object keeps it and
     * its activity.
     */
    public void destroyInstance() {
        KioskModeHelper.instance = null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the preferred activities registered for the MAIN/HOME filter within this app's
     * package, and returns true if any of them belongs to this package. The loop variable hides
     * the activity field inside the loop.
     */
    public boolean checkIfCurrentAppIsTheDefaultLauncherApp() {
        checkIfActivityNotNull();
        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        List<IntentFilter> filters = new ArrayList<>();
        filters.add(filter);
        final String myPackageName = activity.getPackageName();
        final List<ComponentName> activities = new ArrayList<ComponentName>();
        final PackageManager packageManager =activity.getPackageManager();
        packageManager.getPreferredActivities(filters, activities, myPackageName);
        for (ComponentName activity : activities) {
            Log.d("ComponentName Activities found",activity.getPackageName());
            if (myPackageName.equals(activity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * When no default home app has been chosen, resolving HOME lands on the system chooser, and
     * the code treats its package name "android" as meaning there is no default launcher.
     */
    public boolean checkIfThereAreNoDefaultLauncherApp() {
        checkIfActivityNotNull();
        String currentLauncherPackageName = getCurrentLauncherPackageName();
        if (currentLauncherPackageName.equalsIgnoreCase("android")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resolves the HOME intent with MATCH_DEFAULT_ONLY and returns the package of the activity it
     * resolves to. It reads the activity field directly, so setActivity must have been called
     * first.
     */
    public String getCurrentLauncherPackageName() {
        final PackageManager pm = activity.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo=pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String packageName=resolveInfo.activityInfo.packageName;
        Log.d("Current launcher Package Name:",packageName);
        return packageName;

    }
}
