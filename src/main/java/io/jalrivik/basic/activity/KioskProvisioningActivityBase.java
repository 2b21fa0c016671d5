/*
 * Runs a kiosk's first-run setup: it checks connectivity, offers QR-code or merchant sign-in
 * activation, registers the device with the activation code, then loads the business
 * configuration, business and store details and branding images before handing off to a subclass's
 * PIN or landing page. Subclasses supply loadInitialScreen, navigateToPinOrLandingPage and the
 * fragment swap, while this class keeps currentDisplayMessageState and
 * currentActivationCodeReceiveSource as shared state that the swaps and the retry button read. The
 * network steps run as async tasks whose callbacks start the next step: registration, then
 * configuration, then business info, then image downloads. The connectivity receiver is registered
 * in onResume and unregistered in onPause, and every network change reruns onInitFunctions.
 */
package io.jalrivik.basic.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.webkit.URLUtil;

import com.crashlytics.android.Crashlytics;

import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.async.task.BusinessStoresAsyncTask;
import io.jalrivik.basic.async.task.BusinessStoresConfigAsyncTask;
import io.jalrivik.basic.async.task.kiosk.KioskMerchantDeviceRegisterStandaloneAsyncTask;
import io.jalrivik.basic.async.task.util.DownloadImageAsyncTask;
import io.jalrivik.basic.databinding.KioskStarterActivityBinding;
import io.jalrivik.basic.fragment.kioskProvisioning.MessageInfoFragment;
import io.jalrivik.basic.fragment.kioskProvisioning.QrCodeActivationFragment;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.request.StandaloneKioskDeviceRegistrationRequest;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.StandaloneKioskDeviceRegistrationResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.DeviceSerialUtil;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.KioskModeHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.KioskActivationQRCode;
import io.jalrivik.basic.util.helper.dao.NetworkFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main purpose of this Activity is to display a QR Code for the Kiosk Android app to be activated to a particular merchant account
 * then navigate to the landing page
 */


public abstract class KioskProvisioningActivityBase extends FragmentActivity implements
        QrCodeActivationFragment.OnActivationCodeReceiveListener, MessageInfoFragment.onMessageFragmentActionListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Passed to requestPermissions in onActivateButtonClick and matched again in
     * onRequestPermissionsResult to tell the camera answer apart from other requests.
     */
    protected static final int CAMERA_PERMISSION_REQUEST = 120;
    public String TAG = "KioskStarterActivity";
    KioskStarterActivityBinding view;
    Activity thisActivity;
    KioskModeHelper kioskModeHelper;
    /**
     * Set just before each DisplayMessage swap so the message screen and onErrorRetryButtonClick
     * agree on what is shown; starts as Initial.
     */
    DisplayMessageState currentDisplayMessageState = DisplayMessageState.Initial;
    /**
     * Fragments placed by replace without a back-stack entry; the next such placement detaches all
     * of them and clears the list, so it only holds those added since the last non-back-stack
     * swap.
     */
    List<Fragment> fragmentsThatAreNotOnBackStack = new ArrayList<>();
    /**
     * When false, onInitFunctions still prepares the kiosk helper but does not reload the initial
     * screen.
     */
    boolean navigateToInitialPageOnResume = true;
    /**
     * Written only when device activation returns an ErrorResponse, as "Error " plus the server
     * message; other failures leave the previous text in place.
     */
    String currentErrorViewText = "";
    /**
     * Chooses between the QR and sign-in screens in
     * checkIfTokenIsAvailableAndNavigateToActivation; defaults to QR_CODE and is replaced by the
     * source of each activation code once registration answers.
     */
    ActivationCodeReceiveSource currentActivationCodeReceiveSource = ActivationCodeReceiveSource.QR_CODE;
    private boolean isJalrivikCustomerModeEnabled = false;

    private ConnectivityReceiver connectivityReceiver;

    public boolean isJalrivikCustomerModeEnabled() {
        return isJalrivikCustomerModeEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The resource value is only a starting point, because the block below replaces it.
        isJalrivikCustomerModeEnabled = getResources().getBoolean(R.bool.jalrivik_customer_mode_enabled);

        // The two literals are equal, so this branch always runs: below API 21 customer mode ends
        // up true, on 21 and above it ends up false, whatever the resource held.
        if ("kiosk_standalone".equalsIgnoreCase("kiosk_standalone")) {
            // flavor configuration for standalone kiosk -  the kiosk lock task mode should work in all versions
            if (Build.VERSION.SDK_INT < 21) {
                isJalrivikCustomerModeEnabled = true;
            } else {
                isJalrivikCustomerModeEnabled = false;
            }
        }


        // The binding is kept in view; fragments are later placed into its main_content_layout
        // container.
        view = DataBindingUtil.setContentView(this, R.layout.kiosk_starter_activity);

        thisActivity = this;

    }

    private void logUserToFabric(BusinessInfoResponse businessInfo) {

        // Tags Crashlytics reports with the business id, the device serial (stored in the email
        // field) and the business name; called on every successful business fetch, so the last
        // business loaded wins.
        Crashlytics.setUserIdentifier(businessInfo.getBusinessId());
        Crashlytics.setUserEmail(DeviceSerialUtil.getDeviceSerial(thisActivity));
        Crashlytics.setUserName(businessInfo.getBusinessName());

    }

    /**
     * Convenience form that never adds a back-stack entry.
     */
    protected void swapFragmentBasedOnState(FragmentDisplayState displayState) {

        swapFragmentBasedOnState(false, displayState);

    }

    /**
     * super is not called, so no activity or fragment state is saved; addFragment commits with
     * commitAllowingStateLoss, which does not throw when state has already been saved.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // intentionally does not save state

    }


    /**
     * Replaces whatever is in main_content_layout. With addToBackStack the back button restores
     * the previous fragment; without it, earlier non-back-stack fragments are detached in the same
     * transaction and the new fragment is recorded so the next such swap detaches it in turn.
     */
    protected void addFragment(Fragment fragment, boolean addToBackStack, FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.main_content_layout, fragment);


        if (addToBackStack) {

            fragmentTransaction.addToBackStack(null);

        } else {

            fragmentTransaction = removeFragmentsFromBackStack(fragmentTransaction);
            fragmentsThatAreNotOnBackStack.add(fragment);

        }

        fragmentTransaction.commitAllowingStateLoss();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // unregister the receiver
        if (connectivityReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered; the exception is logged rather than allowed to crash onPause.
                unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            }

        }

    }

    /**
     * Subclasses map each FragmentDisplayState to a fragment and decide whether the back stack
     * keeps the previous one, normally through addFragment.
     */
    abstract void swapFragmentBasedOnState(boolean addToBackStack, FragmentDisplayState displayState);

    /**
     * Detaches every tracked fragment inside the caller's transaction and then empties the list;
     * collecting them in a second list avoids changing the list while it is iterated. An empty
     * list returns the transaction unchanged.
     */
    private FragmentTransaction removeFragmentsFromBackStack(FragmentTransaction fragmentTransaction) {
        List<Fragment> removedFragments = new ArrayList<>();
        if (fragmentsThatAreNotOnBackStack.size() > 0) {
            for (Fragment fragment : fragmentsThatAreNotOnBackStack) {
                fragmentTransaction.detach(fragment);
                removedFragments.add(fragment);
            }
        }
        fragmentsThatAreNotOnBackStack.removeAll(removedFragments);
        return fragmentTransaction;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // register connection status listener
        IntentFilter intentFilter = new IntentFilter();

        // A fresh receiver is created and registered on each resume, matching the unregister in
        // onPause, so only one is active while the activity is in the foreground.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);

        // checking for internet connectivity before starting
        JalrivikApp.getInstance().setConnectivityListener(this);

    }

    /**
     * When an Activity is first started this method should be the entry point
     */
    public void onInitFunctions() {

        // The kiosk helper is set up only when connected; offline, the connection error message is
        // shown and the initial screen is not loaded.
        if (checkConnection()) {
            kioskModeHelper = KioskModeHelper.getInstance();
            kioskModeHelper.setActivity(this);
            if (navigateToInitialPageOnResume) {
                loadInitialScreen();
            }
        } else {
            swapFragmentWithMessage(DisplayMessageState.ConnectionError);
        }

    }

    /**
     * Called from onInitFunctions only when connected and navigateToInitialPageOnResume is true.
     */
    abstract void loadInitialScreen();

    public boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Called once every branding image is already stored locally or has finished downloading, from
     * checkAndDownloadBusinessAsserts.
     */
    abstract void navigateToPinOrLandingPage();


    public void fetchConsumerBusinessInfo() {

        // Shows the LoadingBusinessDetails message first, then starts the configuration call,
        // whose callback starts the business-info call.
        if (checkConnection()) {
            currentDisplayMessageState = DisplayMessageState.LoadingBusinessDetails;
            swapFragmentBasedOnState(FragmentDisplayState.DisplayMessage);
            initializeApiCalls();
        } else
            swapFragmentWithMessage(DisplayMessageState.ConnectionError);


    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Any change, to connected or not, reruns onInitFunctions, which checks the connection
        // itself and shows either the initial screen or the connection error.
        onInitFunctions();
    }

    private void initializeApiCalls() {

        // The configuration result never blocks progress: the finally block starts the
        // business-info task whether the result was a map, something else, or failed the cast.
        new BusinessStoresConfigAsyncTask(thisActivity, new AsyncTaskCallBack() {
            @Override
            public void onTaskCompleted(Object result) {
                try {
                    if (result instanceof HashMap) {
                        // fetch the strings overrides from the result item here
                        Log.d(TAG, "Business configuration received " + result);
                        // Unchecked cast; if the map's contents are not strings the
                        // ClassCastException below is logged and the flow continues.
                        setupDynamicStringsBinding((Map) result);
                    } else {
                        Log.d(TAG, "Failed to obtain overriding string resource");
                        setupDynamicStringsBinding(new HashMap<String, String>());
                    }
                } catch (ClassCastException e) {
                    Log.w(TAG, "The overriding string resource was not in the proper format");
                } finally {
                    fetchBusinessInfoAsync().execute("");
                }
            }
        }).execute();


    }

    private void setupDynamicStringsBinding(Map<String, String> map) {
        Log.d(TAG, "Initializing ReString for dynamic strings.xml overriding");
    }


    @NonNull
    private BusinessStoresAsyncTask fetchBusinessInfoAsync() {
        // A BusinessStoresResponse goes to the success path, an ErrorResponse to the error path,
        // and null shows the generic business error; a result of any other type changes nothing on
        // screen.
        return new BusinessStoresAsyncTask(this, new AsyncTaskCallBack() {
            @Override
            public void onTaskCompleted(Object result) {

                if (result != null) {

                    if (result instanceof BusinessStoresResponse) {
                        // receive success logic here
                        handleBusinessResponse((BusinessStoresResponse) result);

                    } else if (result instanceof ErrorResponse) {
                        Log.d(TAG, "Error occurred Getting Contact Info");
                        handleBusinessErrorResponse((ErrorResponse) result);

                    }

                } else {
                    // catch any other errors here
                    swapFragmentWithMessage(DisplayMessageState.ErrorBusinessDetails);

                }

            }
        });

    }

    /**
     * Records the state before swapping so the message fragment and the retry handler see the new
     * message.
     */
    private void swapFragmentWithMessage(DisplayMessageState displayMessageState) {
        currentDisplayMessageState = displayMessageState;
        swapFragmentBasedOnState(FragmentDisplayState.DisplayMessage);

    }

    private void handleBusinessErrorResponse(ErrorResponse result) {

        // These two codes show the subscription-expired message; any other code shows the generic
        // business error. A retry from either message calls fetchConsumerBusinessInfo again.
        if (result.getCode().equals("E2103") || result.getCode().equals("E2110")) {

            swapFragmentWithMessage(DisplayMessageState.ErrorBusinessSubscriptionExpired);

        } else {
            swapFragmentWithMessage(DisplayMessageState.ErrorBusinessDetails);

        }

        Log.d(TAG, "Error occurred Getting Contact Info");

    }

    /**
     * Success path: a summary code of E2101 is still treated as a business error; otherwise
     * business info, country labels, currency, the store list and the preferred store are saved
     * before the branding images are checked.
     */
    private void handleBusinessResponse(BusinessStoresResponse data) {

        BusinessInfoResponse businessInfoResponse = data.getBusinessSummary();
        logUserToFabric(businessInfoResponse);

        if (businessInfoResponse.getCode() != null && businessInfoResponse.getCode().equals("E2101")) {

            swapFragmentWithMessage(DisplayMessageState.ErrorBusinessDetails);
        } else {

            BusinessInfo businessInfo = BusinessHelper.convertBusinessInfoResponseToBusinessInfo(businessInfoResponse);
            BusinessHelper.saveDeliveryLabelsSpecificToCountries(businessInfo.getCountry(), thisActivity);
            BusinessHelper.updateBusinessCurrencyData(thisActivity, businessInfo.getCurrency().getCode(), businessInfo.getCurrency().getSymbol());

            BusinessHelper.saveBusinessInfo(thisActivity, businessInfoResponse);
            // Priorities are set before saveBusinessStoreList so the saved list carries them.
            setStoreListPriority(data);
            BusinessHelper.saveBusinessStoreList(thisActivity, data);
            ContextHelper.saveBusinessPreferredStore(thisActivity, businessInfoResponse.getBusinessId());
            ContextHelper.saveBusinessPreferredStoreName(thisActivity, businessInfoResponse.getBusinessName());

            checkAndDownloadBusinessAsserts(businessInfo);

        }

    }

    /**
     * The store matching the business summary gets -1 and every other store gets 1; for summary id
     * A with stores A and B, A becomes -1 and B becomes 1.
     */
    private void setStoreListPriority(BusinessStoresResponse businessStoresResponse) {
        for (BusinessInfoResponse info : businessStoresResponse.getStoredSummaries()) {
            if (info.getBusinessId().equals(businessStoresResponse.getBusinessSummary().getBusinessId())) {
                // set this object priority to be -1
                info.setPriority(-1);
            } else {
                info.setPriority(1);
            }

        }
    }

    /**
     * Navigation happens exactly when the last needed image is available: either the loop reaches
     * the last entry with nothing queued, or the last queued download completes. For a missing
     * logo and an existing background, one task is queued and its callback navigates.
     */
    private void checkAndDownloadBusinessAsserts(BusinessInfo businessObject) {
        swapFragmentWithMessage(DisplayMessageState.LoadingBusinessAsserts);

        // fetch the logo
        final List<AsyncTask> imageFetchingAsyncTaskList = new ArrayList<>();
        // The map always has two entries, so this loop runs twice whatever the branding holds.
        final HashMap<String, NetworkFile> assertMap = createBusinessAssertsDownloadsMap(businessObject);

        // save the branding information
        ContextHelper.saveBusinessBrandingInfo(thisActivity, assertMap);

        int count = 0;
        for (Map.Entry<String, NetworkFile> entry : assertMap.entrySet()) {
            count += 1;

            // A null file name means the URL was null, so there is nothing to download for this
            // entry.
            if (entry.getValue().getFileName() != null) {
                // use the temp file which should be the same file name on the local directory to check if it exists
                Log.d(TAG, entry.getKey() + " >>>>  " + entry.getValue().getUrl());

                if (!ContextHelper.doesFileExists(entry.getValue().getFileName(), thisActivity)) {
                    // this indicates that the branding information has not been downloaded before
                    Log.d(TAG, entry.getKey() + " not found on local storage so adding it to download queue");

                    // count is passed along to the download task; the callback closes over the
                    // shared task list, which is filled as the loop queues downloads.
                    AsyncTask asyncTask = new DownloadImageAsyncTask(entry.getValue().getUrl(), entry.getValue().getFileName(), thisActivity, count, new AsyncTaskCallBack() {
                        @Override
                        public void onTaskCompleted(Object result) {

                            int finishedCount = 0;
                            for (AsyncTask task : imageFetchingAsyncTaskList) {
                                if (task.getStatus() == AsyncTask.Status.FINISHED) {
                                    finishedCount += 1;
                                }
                            }

                            Log.d(TAG, "Number of async task in queue == " + String.valueOf(imageFetchingAsyncTaskList.size()));
                            Log.d(TAG, "Number of async task Completed == " + String.valueOf(finishedCount + 1));

                            // the current task is not yet marked finished while its callback runs
                            if ((finishedCount + 1) == imageFetchingAsyncTaskList.size()) {
                                navigateToPinOrLandingPage();
                            }

                        }
                    }).execute("");

                    imageFetchingAsyncTaskList.add(asyncTask);

                } else {
                    Log.d(TAG, entry.getKey() + " image exists on Internal Storage");
                    // Navigates here only when this is the last entry and no download was queued;
                    // if a download is pending, its callback does the navigation instead.
                    if (count == assertMap.size() && imageFetchingAsyncTaskList.size() == 0) {
                        navigateToPinOrLandingPage();
                    }

                }
            } else {

                Log.d(TAG, entry.getKey() + " null ");

                // Same rule as above for an entry with no URL: when both URLs are null, the second
                // entry triggers navigation.
                if (count == assertMap.size() && imageFetchingAsyncTaskList.size() == 0) {
                    navigateToPinOrLandingPage();
                }

            }

        }

    }


    private void checkIfTokenIsAvailableAndNavigateToActivation(boolean addToBackStack) {

        // An empty token or an empty parent business id means the device is not activated, so the
        // activation screen for the last source is shown; with both present, business info is
        // fetched directly.
        if (ContextHelper.getUserToken(thisActivity).equalsIgnoreCase("") || BusinessCacheHelper.getParentBusinessId(thisActivity).equalsIgnoreCase("")) {
            switch (currentActivationCodeReceiveSource) {
                case QR_CODE:
                    swapFragmentBasedOnState(addToBackStack, FragmentDisplayState.QrCodeActivation);
                    break;
                case SIGN_IN:
                    swapFragmentBasedOnState(addToBackStack, FragmentDisplayState.MerchantSignIn);
                    break;
            }


        } else {

            fetchConsumerBusinessInfo();
        }

    }

    /**
     * Both keys are always put, even when a URL is null, so later code can rely on their presence.
     */
    private static HashMap<String, NetworkFile> createBusinessAssertsDownloadsMap(BusinessInfo businessObject) {

        HashMap<String, NetworkFile> urlFilenameMap = new HashMap<>();
        // logo file is mapped to BRAND_LOGO_KEY

        String logoUrl = businessObject.getBusinessBrandingDetails().getBrandLogoUrl();
        // With no content disposition or MIME type, guessFileName derives the name from the URL
        // path; a null URL keeps the name null, which the download loop skips.
        String logoFileName = (logoUrl != null) ? URLUtil.guessFileName(logoUrl, null, null) : null;
        urlFilenameMap.put("BRAND_LOGO_KEY", new NetworkFile(logoFileName, logoUrl));

        // background file is mapped to BACKGROUND_IMAGE_KEY
        String backgroundImageUrl = businessObject.getBusinessBrandingDetails().getStarterScreenBackgroundUrl();
        String backgroundImageFileName = (backgroundImageUrl != null) ? URLUtil.guessFileName(backgroundImageUrl, null, null) : null;
        urlFilenameMap.put("BACKGROUND_IMAGE_KEY", new NetworkFile(backgroundImageFileName, backgroundImageUrl));


        return urlFilenameMap;

    }

    @Override
    public void onActivateButtonClick() {
        // Camera permission is required before either activation screen is shown, including
        // merchant sign-in when that was the last source.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            checkIfTokenIsAvailableAndNavigateToActivation(true);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST);
        }


    }

    @Override
    public void onMerchantSignInButtonClick() {
        // Sign-in is pushed onto the back stack so back returns to the previous screen.
        swapFragmentBasedOnState(true, FragmentDisplayState.MerchantSignIn);

    }

    @Override
    public void onSettingsButtonClick() {
    }

    @Override
    public void onErrorRetryButtonClick() {

        // Only ErrorDeviceActivation, ErrorBusinessSubscriptionExpired and ErrorBusinessDetails
        // trigger an action; the other states leave the message in place.
        switch (currentDisplayMessageState) {
            case Error:
                break;
            case ErrorDeviceActivation:
                // Passing false means the activation screen replaces the error message instead of
                // stacking on it.
                checkIfTokenIsAvailableAndNavigateToActivation(false);
                break;
            case ErrorBusinessSubscriptionExpired:
                fetchConsumerBusinessInfo();
                break;
            case ErrorBusinessDetails:
                // the action to take if an error occurred fetching the business details
                fetchConsumerBusinessInfo();
                break;
            case InitialNoPinSet:
                break;
            case InitialNoLauncherModeSet:
                break;
            case ConsecutiveNoLauncherModeSet:
                break;
            case ConnectionError:

                break;
        }

    }

    /**
     * this is called when an activation code has been received; registers the device and then fetches the business info
     */
    @Override
    public void onActivationCodeReceived(KioskActivationQRCode kioskActivationQRCode, ActivationCodeReceiveSource source) {

        // The loading message is shown before the request so the activation screen is replaced
        // while registration runs.
        currentDisplayMessageState = DisplayMessageState.LoadingDeviceActivation;
        swapFragmentBasedOnState(FragmentDisplayState.DisplayMessage);

        StandaloneKioskDeviceRegistrationRequest kioskDeviceRegistrationRequest;
        kioskDeviceRegistrationRequest = new StandaloneKioskDeviceRegistrationRequest();
        kioskDeviceRegistrationRequest.setActivationToken(
                kioskActivationQRCode.getActivationCode());
        kioskDeviceRegistrationRequest.setBusinessId(kioskActivationQRCode.getBusinessId());
        kioskDeviceRegistrationRequest.setDeviceId(DeviceSerialUtil.getDeviceSerial(thisActivity));
        kioskDeviceRegistrationRequest.setDeviceType(Build.MODEL);


//## make the request here, if request is successful then save the token parameters and fetch Business info
        new KioskMerchantDeviceRegisterStandaloneAsyncTask(kioskDeviceRegistrationRequest,
                thisActivity, result -> {

            // Stored whatever the outcome, so a retry after ErrorDeviceActivation reopens the same
            // kind of activation screen.
            currentActivationCodeReceiveSource = source;
            // made this device active now update the UI to check for business info
            if (result instanceof StandaloneKioskDeviceRegistrationResponse) {
                StandaloneKioskDeviceRegistrationResponse response =
                        (StandaloneKioskDeviceRegistrationResponse) result;
                Log.d(TAG, response.getConsumerId());
                // Token and parent business id are saved before fetchConsumerBusinessInfo, so a
                // later checkIfTokenIsAvailableAndNavigateToActivation finds them and skips
                // activation.
                ContextHelper.saveUserToken(thisActivity, response.getDeviceToken());
                BusinessCacheHelper.saveParentBusinessId(thisActivity, response.getBusinessId());
                SessionAccount sessionAccount = new SessionAccount();
                sessionAccount.setUsername(response.getConsumerId());
                ContextHelper.saveUserAccountDetails(thisActivity, sessionAccount);
                fetchConsumerBusinessInfo();
            } else if (result instanceof ErrorResponse) {
                // An ErrorResponse also fills currentErrorViewText; any other result only sets the
                // error state.
                currentDisplayMessageState = DisplayMessageState.ErrorDeviceActivation;
                currentErrorViewText = "Error " + ((ErrorResponse) result).getMessage();
                swapFragmentBasedOnState(FragmentDisplayState.DisplayMessage);
            } else {
                currentDisplayMessageState = DisplayMessageState.ErrorDeviceActivation;
                swapFragmentBasedOnState(FragmentDisplayState.DisplayMessage);
            }

        }).execute("");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // A grant takes the same path as an already-granted permission; a denial or empty result
        // shows a failure dialog and leaves the current screen.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // permission was granted
                ContextHelper
                        .displayToast(
                                "Camera Permission Granted ",
                                this);
                checkIfTokenIsAvailableAndNavigateToActivation(true);

            } else {

                ContextHelper
                        .showDialog(
                                "Permission to access the camera is required to to Activate your device",
                                this,
                                ContextHelper.DIALOG_STATUS.FAILURE,
                                "Unable To Access the Camera", true);

            }
        }

    }

    /**
     * The screens a subclass can be asked to show through swapFragmentBasedOnState.
     */
    enum FragmentDisplayState {
        MerchantSignIn,
        QrCodeActivation,
        DisplayMessage,
        SetupPINEntry,
        SetupKioskLauncher
    }

    /**
     * Which message the DisplayMessage screen shows; loading states are set while a task runs, and
     * error states decide what the retry button does.
     */
    public enum DisplayMessageState {
        Initial,
        Loading,
        LoadingDeviceActivation,
        LoadingBusinessDetails,
        LoadingBusinessAsserts,
        ErrorDeviceActivation,
        ErrorBusinessDetails,
        ErrorBusinessSubscriptionExpired,
        Error,
        InitialNoPinSet,
        InitialNoLauncherModeSet,
        ConsecutiveNoLauncherModeSet,
        ConnectionError
    }

    /**
     * Where the activation code came from, used to pick the screen shown again when the device
     * still needs activation.
     */
    public enum ActivationCodeReceiveSource {
        QR_CODE,
        SIGN_IN
    }


}
