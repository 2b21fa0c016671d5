/*
 * Drives the kiosk provisioning flow. On start, loadInitialScreen uses the stored user token, the
 * exit PIN and whether this app is the default launcher to choose a message state, then either
 * shows the message fragment or fetches business info. Button callbacks from the fragments swap in
 * the sign-in, QR activation, PIN setup or launcher setup screens through
 * swapFragmentBasedOnState, which maps each display state to a new fragment. The PIN mode, message
 * state and error text are read at the moment a fragment is built, so they must be set before the
 * swap. The camera permission gates QR activation, and the permission result goes back into the
 * same activation check.
 */
package io.jalrivik.basic.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.webkit.URLUtil;

import io.jalrivik.basic.databinding.KioskStarterActivityBinding;
import io.jalrivik.basic.fragment.SignInActivationFragment;
import io.jalrivik.basic.fragment.kioskProvisioning.MessageInfoFragment;
import io.jalrivik.basic.fragment.kioskProvisioning.QrCodeActivationFragment;
import io.jalrivik.basic.fragment.kioskProvisioning.SetUpKioskLauncherModeFragment;
import io.jalrivik.basic.fragment.kioskProvisioning.SetUpPinLockFragment;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.NetworkFile;

import java.util.HashMap;

/**
 * Provisioning class to assist with the provisioning and device registration of the jalrivik app
 */


public class KioskProvisioningActivity extends KioskProvisioningActivityBase implements SetUpPinLockFragment.OnPinSetListener {

    KioskStarterActivityBinding view;


    /**
     * Mode handed to SetUpPinLockFragment whenever SetupPINEntry is shown. onSettingsButtonClick
     * switches it to change-PIN mode, and nothing here sets it back.
     */
    int currentPinSetUpMode = SetUpPinLockFragment.PIN_SETUP_MODE_INITIAL;


    /**
     * Used to Switch The Fragment being displayed within a specific container. This is done with no
     * addition to the backstack.
     * @param fragmentDisplayState -  The enumerated state to determine which fragment is to be displayed.
     */

    @Override
    protected void swapFragmentBasedOnState(FragmentDisplayState fragmentDisplayState) {
        // Screens swapped this way are not added to the back stack, so Back does not return to the
        // screen they replace.
        swapFragmentBasedOnState(false, fragmentDisplayState);
    }

    /**
     * Used to Switch The Fragment being displayed within a specific container. Users can set
     * if fragment is to be added to the backstack before initiating.
     * @param addToBackStack - boolean value to determine if the specified fragment should be added to the stack.
     * @param fragmentDisplayState -  The enumerated state to determine which fragment is to be displayed.
     */

    @Override
    protected void swapFragmentBasedOnState(boolean addToBackStack, FragmentDisplayState fragmentDisplayState) {
        Fragment fragment = null;
        // Each case builds a new fragment instance, so the fragment's arguments are taken from the
        // fields as they stand at this moment.
        switch (fragmentDisplayState){
            case MerchantSignIn:
                fragment = SignInActivationFragment.newInstance();
                break;
            case QrCodeActivation:
                fragment = QrCodeActivationFragment.newInstance();
                break;
            case SetupPINEntry:
                fragment = SetUpPinLockFragment.newInstance(currentPinSetUpMode);
                break;
            case SetupKioskLauncher:
                fragment = SetUpKioskLauncherModeFragment.newInstance();
            break;
            case DisplayMessage:
                // Reads the message state and error text that the caller must assign first, as
                // loadInitialScreen does before it requests DisplayMessage.
                fragment = MessageInfoFragment.newInstance(currentDisplayMessageState,currentErrorViewText);

        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Once the activity is finishing or destroyed, a fragment transaction can no longer be
        // shown, so the swap is dropped.
        if (!isDestroyed() && !isFinishing()) {
            addFragment(fragment, addToBackStack,fragmentManager);
        }
    }


    @Override
    void navigateToPinOrLandingPage() {
        // In customer mode, an empty stored exit PIN means a PIN must be created first. Once a PIN
        // exists, the launcher check decides where to go next. Outside customer mode, the flow
        // goes straight to the landing page.
        if (isJalrivikCustomerModeEnabled()) {
            if (ContextHelper.getKioskModeExitPin(thisActivity).equalsIgnoreCase(""))
                swapFragmentBasedOnState(FragmentDisplayState.SetupPINEntry);
            else
                // Launch the CheckIfLauncherModeIsActiveAndNavigate method
               CheckIfLauncherModeIsActiveAndNavigate();
        } else {
            startActivity(new Intent(thisActivity, KioskLandingPage.class));
        }


    }

    @Override
    protected void loadInitialScreen() {
        // Example traces in customer mode: with no token the Initial message is shown. With a
        // token but no PIN, InitialNoPinSet is shown. With a PIN and this app as the default
        // launcher, the state becomes Loading, fetchConsumerBusinessInfo starts, and the Loading
        // message is still swapped in below.
        currentDisplayMessageState =DisplayMessageState.Initial;
        if (isJalrivikCustomerModeEnabled()) {
            if (ContextHelper.getUserToken(thisActivity).equalsIgnoreCase("")) {
                currentDisplayMessageState = DisplayMessageState.Initial;

            } else {
                if (ContextHelper.getKioskModeExitPin(thisActivity).equalsIgnoreCase(""))
                    currentDisplayMessageState = DisplayMessageState.InitialNoPinSet;
                else {
                    boolean launcherModeActive = kioskModeHelper.checkIfCurrentAppIsTheDefaultLauncherApp();
                    if (!launcherModeActive)
                        currentDisplayMessageState =DisplayMessageState.InitialNoLauncherModeSet;
                    else {
                        currentDisplayMessageState = DisplayMessageState.Loading;
                        fetchConsumerBusinessInfo();
                    }

                }
            }
            swapFragmentBasedOnState(FragmentDisplayState.DisplayMessage);
        } else {
            // Outside customer mode, a stored token skips the message screen and fetches business
            // info directly.
            if (ContextHelper.getUserToken(thisActivity).equalsIgnoreCase("")) {
                currentDisplayMessageState = DisplayMessageState.Initial;
                swapFragmentBasedOnState(FragmentDisplayState.DisplayMessage);
            } else fetchConsumerBusinessInfo();

        }
    }




    /**
     * Business info is fetched only when both the user token and the parent business id are
     * stored. If either is empty, QR activation is shown, and b decides whether that screen is
     * pushed onto the back stack.
     */
    private void checkIfTokenIsAvailableAndNavigateToActivation(boolean b) {
        if (!ContextHelper.getUserToken(thisActivity).equalsIgnoreCase("") && !BusinessCacheHelper.getParentBusinessId(thisActivity).equalsIgnoreCase("")) {
            fetchConsumerBusinessInfo();

        } else swapFragmentBasedOnState(b, FragmentDisplayState.QrCodeActivation);
    }


    /**
     * Builds the download entries for the brand logo and the starter background. Each file name is
     * guessed from its URL, so a URL ending in "/logo.png" gives "logo.png". When a URL is null,
     * the entry is still added, with both its name and URL null.
     */
    private static HashMap<String, NetworkFile> createBusinessAssertsDownloadsMap(BusinessInfo businessInfo) {
        HashMap<String, NetworkFile> downloadAssertsMap = new HashMap<>();
        downloadAssertsMap.put("BRAND_LOGO_KEY",
                new NetworkFile(businessInfo.getBusinessBrandingDetails().getBrandLogoUrl() != null ?
                        URLUtil.guessFileName(businessInfo.getBusinessBrandingDetails().getBrandLogoUrl(), null, null)
                        : null, businessInfo.getBusinessBrandingDetails().getBrandLogoUrl() != null ?
                        businessInfo.getBusinessBrandingDetails().getBrandLogoUrl() : null

                ));
        downloadAssertsMap.put("BACKGROUND_IMAGE_KEY",
                new NetworkFile(businessInfo.getBusinessBrandingDetails().getStarterScreenBackgroundUrl() != null ?
                        URLUtil.guessFileName(businessInfo.getBusinessBrandingDetails().getStarterScreenBackgroundUrl(), null, null)
                        : null, businessInfo.getBusinessBrandingDetails().getStarterScreenBackgroundUrl() != null ?
                        businessInfo.getBusinessBrandingDetails().getStarterScreenBackgroundUrl() : null
                ));


        return downloadAssertsMap;
    }

    private void CheckIfLauncherModeIsActiveAndNavigate() {
        Log.d(TAG, "CheckIfLauncherModeIsActiveAndNavigate called");
        // If this app is already the default launcher, the landing page is opened. Otherwise the
        // launcher setup screen replaces the current one without a back stack entry.
        if (kioskModeHelper.checkIfCurrentAppIsTheDefaultLauncherApp())
            startActivity(new Intent(thisActivity, KioskLandingPage.class));
        else
            swapFragmentBasedOnState( FragmentDisplayState.SetupKioskLauncher);
    }

    @Override
    public void onActivateButtonClick() {
        // With the camera already granted, activation proceeds at once and the QR screen is pushed
        // onto the back stack. Otherwise the system prompt is shown, and the flow resumes in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            checkIfTokenIsAvailableAndNavigateToActivation(true);
        } else {
            // The request code must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST);

        }
    }

    @Override
    public void onSettingsButtonClick() {

        // The mode is switched before the swap because the fragment reads it when it is built.
        // Pushing the screen onto the back stack lets Back return to the previous screen.
        currentPinSetUpMode = SetUpPinLockFragment.PIN_SETUP_MODE_CHANGE_PIN;
        swapFragmentBasedOnState(true,FragmentDisplayState.SetupPINEntry);
    }

    @Override
    public void onMerchantSignInButtonClick() {
        swapFragmentBasedOnState(true, FragmentDisplayState.MerchantSignIn);
    }

    @Override
    public void onSuccessfulPinSetComplete() {
        // After a PIN is saved, the same launcher check runs that navigateToPinOrLandingPage uses
        // when a PIN already exists.
        CheckIfLauncherModeIsActiveAndNavigate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ContextHelper.displayToast("Camera Permission Granted ", this);
                    checkIfTokenIsAvailableAndNavigateToActivation(true);
                } else {
                    // On denial only a failure dialog is shown. The user must tap activate again
                    // to trigger a new permission request.
                    ContextHelper.showDialog("Permission to access the camera is required to to Activate your device", this,
                            ContextHelper.DIALOG_STATUS.FAILURE, "Unable To Access the Camera", true);
                }
                // Returns after handling the camera request. Any other request code falls through
                // the switch and does nothing.
                return;
            }
        }
    }

}
