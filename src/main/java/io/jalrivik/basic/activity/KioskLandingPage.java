/*
 * Runs the kiosk's landing screen. It shows a welcome line, branding images and theme colours, and
 * starts a business caching task for each stored summary. When the customer-mode flag is set, it
 * also locks the device: it builds a fling detector, asks for overlay permission, and covers the
 * status bar with a touch-swallowing view held in one static field. onResume registers a
 * connectivity receiver and checks that the app is the home launcher, while onPause unregisters
 * the receiver and pulls the task back to the front. A horizontal fling opens a PIN dialog, and a
 * matching four-digit PIN switches kiosk mode off and exits the app.
 */
package io.jalrivik.basic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chaos.view.PinView;
import com.starmicronics.starioextension.StarIoExtManager;

import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.BusinessCachingAsyncTask;
import io.jalrivik.basic.rest.domain.KioskConfiguration;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.KioskModeHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.BusinessBrandingDetails;
import io.jalrivik.basic.util.helper.dao.NetworkFile;
import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the connectivity listener so that network changes reach onNetworkConnectionChanged
 * once onResume registers this instance with JalrivikApp.
 */
public class KioskLandingPage extends KioskLandingPageCommon implements
        ConnectivityReceiver.ConnectivityReceiverListener {

    public final String ANONYMOUS_USER = "ANONYMOUS_USER";
    /**
     * Matched in onActivityResult to recognise the return from the overlay-permission settings
     * screen.
     */
    public static final int REQUEST_CODE_SCREEN_DRAW = 10101;
    public static final String TAG = KioskLandingPage.class.getSimpleName();

    private GestureDetectorCompat mDetector;
    private Activity thisActivity;
    private BusinessCacheDateAccessHelper businessCacheDateAccessHelper;
    private Realm realm;
    private ConnectivityReceiver connectivityReceiver;
    private StarIoExtManager starIoExtManager;
    private boolean mPrinterBound = false;

    /**
     * Key codes that dispatchKeyEvent swallows. The raw list holds boxed Integers, so the int key
     * code is autoboxed by contains and compared by value.
     */
    private final List blockedKeys = new ArrayList<>(Arrays.asList(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
    KioskModeHelper kioskModeHelper;
    /**
     * Set from the REBOOT_REQUIRED extra in onCreate and read in onResume. Being static, the value
     * is shared by every instance of this activity.
     */
    private static boolean rebootRequired = false;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();

    BusinessStoresResponse businessStoresResponse;

    /**
     * Controls every lockdown step: the gesture detector, overlay permission, the launcher check,
     * and pulling the task to the front on pause.
     */
    private boolean isJalrivikCustomerModeEnabled = false;

    /**
     * Static, so removeStatusBarOverlay can find a view added by an earlier call or instance and
     * remove it before a new one is added.
     */
    private static CustomViewGroup statusBarOverlay;

    @SuppressLint("LongLogTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Have to set to kiosk pre start properties
        kioskModeHelper = KioskModeHelper.getInstance();
        kioskModeHelper.setActivity(this);
        kioskModeHelper.setUpDisplayPreContentSetting();

        // Read before super.onCreate. UpdateBrandingView, initializeRealmDbCacheCall and
        // checkIfOnStartShowNameDialog dereference it directly, so it must be non-null.
        businessStoresResponse = BusinessHelper.getBusinessStoreList(this);

        super.onCreate(savedInstanceState);
        thisActivity = this;

        realm = RealmDbConfiguration.getRealm(KioskLandingPage.this);
        businessCacheDateAccessHelper = new BusinessCacheDateAccessHelper(this);

        isJalrivikCustomerModeEnabled = getResources().getBoolean(R.bool.jalrivik_customer_mode_enabled);
        // The resource value read above is replaced here: API levels below 21 enable customer
        // mode, and 21 or later disable it.
        if (Build.VERSION.SDK_INT < 21) {
            isJalrivikCustomerModeEnabled = true;
        } else {
            isJalrivikCustomerModeEnabled = false;
        }

        // An intent extra takes priority; a null or empty value falls back to the stored preferred
        // store name. The result is then trimmed by getConvertedName.
        String preferredStoreName = getIntent().getStringExtra("KIOSK_BUSINESS_NAME_INTENT");
        if (preferredStoreName == null || preferredStoreName.equalsIgnoreCase("")) {
            preferredStoreName = ContextHelper.getBusinessPreferredStoreName(this);
        }
        view.welcomeTextView.setText(String.format(getString(R.string.mobile_num_verify_screen_welcome_msg), getConvertedName(preferredStoreName)));

        // Asset map keyed by branding key, with a fallback to the stored copy. Both BRAND_LOGO_KEY
        // and BACKGROUND_IMAGE_KEY entries must be present, since getFileName is called on them
        // directly.
        HashMap<String, NetworkFile> businessBrandingInfo = (HashMap<String, NetworkFile>) getIntent().getSerializableExtra("BUSINESS_BRANDING_INFO_INTENT");
        if (businessBrandingInfo == null) {
            businessBrandingInfo = ContextHelper.getBusinessBrandingInfo(this);
        }


        for (Map.Entry entry : businessBrandingInfo.entrySet()) {
            Log.v("businessAssertsDownloadInfoMap", (String) entry.getKey());
        }

        // A null file name becomes "unknown". Each name is then resolved under the app's files
        // directory, and the exists checks below decide whether the file is used.
        String brandLogo = businessBrandingInfo.get("BRAND_LOGO_KEY").getFileName() == null ? "unknown" : businessBrandingInfo.get("BRAND_LOGO_KEY").getFileName();
        String backGroundImg = businessBrandingInfo.get("BACKGROUND_IMAGE_KEY").getFileName() == null ? "unknown" : businessBrandingInfo.get("BACKGROUND_IMAGE_KEY").getFileName();

        File brandLogoFile = new File(getFilesDir() + "/" + brandLogo);
        File backgroundImg = new File(getFilesDir() + "/" + backGroundImg);


        // A found background goes to all four background views. Otherwise only
        // starterScreenBackground gets the bundled default drawable.
        if (backgroundImg.exists()) {
            Uri imgUri = Uri.fromFile(backgroundImg);
            ImageLoadHelper.loadGlideImage(thisActivity, imgUri, view.starterScreenBackground, false);
            ImageLoadHelper.loadGlideImage(thisActivity, imgUri, view.starterScreenBackgroundRhenium, false);
            ImageLoadHelper.loadGlideImage(thisActivity, imgUri, view.offlineBackgroundDefaultImage, false);
            ImageLoadHelper.loadGlideImage(thisActivity, imgUri, view.starterScreenKryptonKB, false);
        } else {
            ImageLoadHelper.loadGlideImage(thisActivity, R.drawable.starter_screen_bg, view.starterScreenBackground);
        }



        // The logo view is set only when the file exists; otherwise it keeps its layout content.
        if (brandLogoFile.exists()) {
            Uri imgUri = Uri.fromFile(brandLogoFile);
            ImageLoadHelper.loadGlideImage(thisActivity, imgUri, view.businessBrandLogo, true);
        }

        // The theme colour from the business summary is applied to the three order buttons.
        UpdateBrandingView(businessStoresResponse.getBusinessSummary()
                .getBusinessBrandingDetails());

        if (isJalrivikCustomerModeEnabled) {
            // Instantiate the gesture detector with an implementation of
            // GestureDetector.OnGestureListener
            mDetector = new GestureDetectorCompat(this, new FlingGestureListener());

            askForPermissionForWindowDraw();

            // The home intent that onResume starts carries this extra as true, so an instance
            // launched through it later shows the reboot dialog.
            rebootRequired = getIntent().getBooleanExtra("REBOOT_REQUIRED", false);
            Log.d(TAG, String.valueOf(rebootRequired));
        }

        doCommonLandingPageFunctions();
    }

    private void UpdateBrandingView(BusinessBrandingDetails businessBrandingDetails) {
        brandingHelper.setThemeColor(businessBrandingDetails.getThemeColor());
        brandingHelper.colorButton(view.startShoppingBtn, false);
        brandingHelper.colorButton(view.dineInButton, false);
        brandingHelper.colorButton(view.toGoButton, false);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true marks the volume keys as handled, so they never reach the default
        // handling.
        if(blockedKeys.contains(event.getKeyCode())) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Business info is fetched again so the parent can switch views between the online and
        // offline state.
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(this);
        changeViewOnConnection(businessInfo);
    }

    @Override
    public boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Keep initializing the realm now
        initializeRealmDbCacheCall();

        // register connection status listener
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // A new receiver is registered on each resume and paired with the unregister in onPause.
        // The try there absorbs an unregister failure.
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);

        JalrivikApp.getInstance().setConnectivityListener(this);
        resumeOfflineCheckHandler();

        if (isJalrivikCustomerModeEnabled) {

            // If another app is the default launcher, a dialog button fires the home intent so the
            // user can pick this app. The intent carries the REBOOT_REQUIRED extra.
            if(!kioskModeHelper.checkIfCurrentAppIsTheDefaultLauncherApp()) {
                ContextHelper.showDialog(String.valueOf(Html.fromHtml(getResources().getString(R.string.kiosk_setup_only_once_error_message))), thisActivity, ContextHelper.DIALOG_STATUS.FAILURE, "Set Kiosk Launcher", false, view -> {

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.putExtra("REBOOT_REQUIRED", true);
                    startActivity(intent);
                });
            } else {
                // Once the app is the launcher and the flag came in with the intent, kiosk mode is
                // stored as enabled and a reboot is recommended.
                if(rebootRequired) {
                    ContextHelper.setKioskModeEnabled(getApplicationContext(), true);
                    ContextHelper.showDialog("A device reboot is recommended for the kiosk mode setup to complete", thisActivity, ContextHelper.DIALOG_STATUS.FAILURE, "Reboot The Device", false);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseOfflineCheckHandler();


        // Brings this task straight back to the front, so leaving the screen in customer mode
        // returns to it. The call needs the REORDER_TASKS permission.
        if (isJalrivikCustomerModeEnabled) {
            ((ActivityManager) getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), 0);
        }

        if (connectivityReceiver != null) {

            try {
                unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Removes the shared overlay window and clears the field, so later calls do nothing until a
     * new overlay is added.
     */
    private void removeStatusBarOverlay() {
        if (statusBarOverlay != null) {
            ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(statusBarOverlay);
            statusBarOverlay = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // mDetector is only created in customer mode, so this guard keeps it from being read while
        // null.
        if (isJalrivikCustomerModeEnabled) {
            if (this.mDetector.onTouchEvent(event)) {
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void initializeRealmDbCacheCall() {
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(this);

        changeViewOnConnection(businessInfo);

        // The loading view is hidden and the buttons shown right away, without waiting for the
        // caching tasks, which run asynchronously.
        view.businessLoadingView.setVisibility(View.GONE);
        view.buttonSet.setVisibility(View.VISIBLE);

        // One task is started per stored summary, using its business id. With an empty list, a
        // single task is built through the constructor without an id.
        if(businessStoresResponse.getStoredSummaries().size() > 0) {
            for(BusinessInfoResponse businessStoredId : businessStoresResponse.getStoredSummaries()) {
                BusinessCachingAsyncTask businessCachingAsyncTask = new BusinessCachingAsyncTask(thisActivity, realm, businessStoredId.getBusinessId(), businessCacheDateAccessHelper);
                businessCachingAsyncTask.execute("");
            }
        } else {
            BusinessCachingAsyncTask businessCachingAsyncTask = new BusinessCachingAsyncTask(thisActivity, businessCacheDateAccessHelper, realm);
            businessCachingAsyncTask.execute("");
        }
    }

    @Override
    public void onRetryBtnClk(View v) {
        // Retries only when connected; otherwise the click does nothing.
        if(checkConnection()) {
            initializeRealmDbCacheCall();
        }
    }

    @Override
    public void onStartShoppingBtnClk(View view) {
        // In multi-store mode the button id picks the order type, for example dineInButton gives
        // "Dine-In". Any other id keeps the previous orderType, which is stored before the store
        // list is shown.
        if(BusinessHelper.multipleStoreSelectionEnabled(BusinessHelper.getBusinessInfo(this))) {
            cacheKitchenPrepTimeStatus();
            switch (view.getId()) {
                case R.id.dineInButton:
                    orderType = "Dine-In";
                    break;
                case R.id.toGoButton:
                    orderType = "To-Go";
                    break;
            }
            ContextHelper.setOrderType(this, orderType);
            showMultipleStores();
        } else {
            super.onStartShoppingBtnClk(view);
        }
    }

    /**
     * Returns true when any config entry named CustomerNamePrompt has the value AT_START. Each
     * entry must hold a "name" key, because equals is called on its value.
     */
    private boolean checkIfOnStartShowNameDialog() {

        if(businessStoresResponse.getBusinessSummary().getKioskConfigurations() != null && businessStoresResponse.getBusinessSummary().getKioskConfigurations().getConfigs() != null) {
            for (HashMap<String, String> eachConfig : businessStoresResponse.getBusinessSummary().getKioskConfigurations().getConfigs()) {
                if (eachConfig.get("name").equals("CustomerNamePrompt")
                        && eachConfig.get("value").equals(KioskConfiguration.CustomerNamePrompt.AT_START.name())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps the text before the first "[" and strips its hyphens. For example, "Main-Street [12]"
     * splits to "Main-Street ", which becomes "MainStreet ". Names without "[" are returned
     * unchanged.
     */
    private static String getConvertedName(String name) {
        if (name.contains("[")) {
            return name.split("\\[")[0].replace("-", "");
        } else {
            return name;
        }
    }

    /**
     * Builds the PIN dialog that leads out of kiosk mode. It is pinned to the top of the screen at
     * half its width.
     */
    private void showExitDialog() {
       final Dialog exitDialog = new Dialog(this, R.style.timeoutDialog);

        exitDialog.setContentView(R.layout.pin_entry_dialog);
        Button cancelButton = exitDialog.findViewById(R.id.cancelButton);
        final TextView invalidPinIndicator = exitDialog.findViewById(R.id.invalidPinIndicator);
        final PinView pinEntryText = exitDialog.findViewById(R.id.pinEntryText);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        //Expire on dialog automatically after twenty seconds
        CountDownTimer timer = new CountDownTimer(20000, 1000) {
            // onTick is empty. Because every digit typed restarts the timer, the twenty seconds
            // count from the last keystroke.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                exitDialog.dismiss();
            }
        }.start();

        pinEntryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // At exactly four characters, the input is compared case-insensitively with the
                // exit PIN and the device master code. A match disables kiosk mode, clears this
                // package's preferred activities so it stops being the default home, and exits. A
                // mismatch shows the indicator and clears the field; that clearing re-enters here
                // with length 0, which neither branch handles, so the indicator stays up.
                if (s.length() == 4) {
                    String inputPin = String.valueOf(s);

                    if (inputPin.equalsIgnoreCase(ContextHelper.getKioskModeExitPin(getApplication())) || inputPin.equalsIgnoreCase(ContextHelper.getDeviceSpecificMasterCode(thisActivity))) {
                        exitDialog.dismiss();
                        ContextHelper.setKioskModeEnabled(thisActivity, false);
                        getPackageManager().clearPackagePreferredActivities(getPackageName());

                        ExitActivity.exitApplicationAndRemoveFromRecent(getApplicationContext());
                    } else {
                        invalidPinIndicator.setVisibility(View.VISIBLE);
                        pinEntryText.setText("");
                    }
                } else {
                    // One to three characters hide the error indicator and restart the expiry
                    // timer.
                    if (s.length() > 0) {
                        invalidPinIndicator.setVisibility(View.GONE);
                        timer.cancel();
                        timer.start();
                    }
                }
            }
        });

        WindowManager.LayoutParams wmlp = exitDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(wmlp);
        // Half the screen width, for example 1280 pixels gives 640. These attributes are applied
        // after show, on a copy of the window's own parameters.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.50);
        lp.windowAnimations = R.style.timeoutDialog;
        exitDialog.show();
        exitDialog.getWindow().setAttributes(lp);
        ContextHelper.setKeyboardFocus(pinEntryText);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A granted permission adds the overlay. A refusal opens the settings screen again, so
        // this repeats until the permission is granted.
        if (requestCode == REQUEST_CODE_SCREEN_DRAW) {
            if(Settings.canDrawOverlays(this)){
                //Permission granted
                preventStatusBarExpansion(this);
            }
            else {
                //Permission not granted, ask again
                askForPermissionForWindowDraw();
            }
        }
    }

    /**
     * Android O and later reject system overlay types for apps, so they get
     * TYPE_APPLICATION_OVERLAY; older versions keep TYPE_SYSTEM_ERROR.
     */
    public void preventStatusBarExpansion(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addStatusBarOverlay(context, true);
        } else {
            addStatusBarOverlay(context, false);
        }
    }

    public void addStatusBarOverlay(Context context, boolean isItForOreo) {
        Log.d("TAG", "Prevent status bar called");
        WindowManager manager = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));

        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        if (isItForOreo) {
            localLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        localLayoutParams.gravity = Gravity.TOP;
        // FLAG_NOT_FOCUSABLE leaves key input with the activity, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside the strip pass to the windows beneath.
        localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                // Draws over status bar
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height comes from the platform's status_bar_height dimension. If that resource is
        // missing, 60 pixels is used.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            localLayoutParams.height = context.getResources().getDimensionPixelSize(resId);
        } else {
            localLayoutParams.height = 60;
        }
        localLayoutParams.format = PixelFormat.TRANSPARENT;

        // The view covers the status bar strip and swallows touches there, so the bar cannot be
        // pulled down. The one view stays for the app; any view added earlier is removed first.
        removeStatusBarOverlay();
        // Built with the application context, because the view lives in its own window and is not
        // part of this activity's layout.
        CustomViewGroup view = new CustomViewGroup(context.getApplicationContext());
        manager.addView(view, localLayoutParams);
        statusBarOverlay = view;
    }

    private void askForPermissionForWindowDraw() {
        //first check if the app already has permission
        if(Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(thisActivity)){
            // Opens the overlay-permission screen for this package. The result returns through
            // onActivityResult with REQUEST_CODE_SCREEN_DRAW. Below API 23 the permission needs no
            // runtime grant, so the overlay is added at once.
            Intent drawPermission = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(drawPermission, REQUEST_CODE_SCREEN_DRAW);
        } else {
            preventStatusBarExpansion(KioskLandingPage.this);
        }
    }

    /**
     * An empty body swallows the back button, so it never closes the landing screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Has no children, so onLayout does nothing. onInterceptTouchEvent returns true, so every
     * touch on the strip is consumed.
     */
    public static class CustomViewGroup extends ViewGroup {
        public CustomViewGroup(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {

        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
        }
    }

    private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final String DEBUG_TAG = "Gestures";
        /**
         * Distances are in pixels and the velocity is in pixels per second.
         */
        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_MAX_OFF_PATH = 250;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // A vertical drift above 250 pixels rejects the fling. Otherwise, a horizontal
                // travel over 120 pixels at a speed over 200 in either direction opens the exit
                // dialog. For example, a start x of 600 and an end x of 400 give 200, and a
                // velocity of -900 has an absolute value of 900.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                    return false;
                } else {

                    // right to left swipe
                    if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                        Log.d(DEBUG_TAG, "onFling: LEFT");
                        showExitDialog();

                    } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                        //Left to right swipe
                        Log.d(DEBUG_TAG, "onFling: Right");
                        showExitDialog();

                    }
                }
            } catch (Exception e) {}
            // Any exception in the check, such as from a null start event, is swallowed. Every
            // fling not rejected for drift reports as consumed, even when no dialog opened.
            return true;
        }
    }

}
