package io.jalrivik.basic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.kiosk.MultiStoreSelectionAdapter;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.async.task.kiosk.KioskDeviceDetailsByDeviceIdAsyncTask;
import io.jalrivik.basic.async.task.kiosk.PatchKioskDeviceDetailsAsyncTask;
import io.jalrivik.basic.databinding.ActivityKioskLandingPageBinding;
import io.jalrivik.basic.fragment.kioskProvisioning.KioskStartCustomerDetailsDialogFragment;
import io.jalrivik.basic.fragment.kioskProvisioning.KioskStartCustomerTableNumberFragment;
import io.jalrivik.basic.helpers.GravitySnapHelper;
import io.jalrivik.basic.rest.domain.KioskConfiguration;
import io.jalrivik.basic.rest.domain.KitchenPreparationEstimationConfig;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.domain.kiosk.KioskDeviceDetails;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.ColorHandler;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.DeviceSerialUtil;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.KitchenHelper;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.ThemeHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KioskLandingPageCommon extends AppCompatActivity implements MultiStoreSelectionAdapter.OnMultiStoreSelectionListener {

    private final String TAG = KioskLandingPageCommon.class.getSimpleName();
    public Context context;
    public Activity thisActivity;
    public BusinessInfo businessInfoCommon;//To contain the BusinessInfo object
    public BusinessStoresResponse businessStoresResponse;//To contain BusinessStoresResponse object
    private Handler offlineModeCheckHandler = new Handler(); //Offline mode check handler
    /**
     * Delay in milliseconds between offline status checks: 60000 ms is one minute.
     */
    private int offlineModeCheckInterval = 60000;
    public String orderType;//To carry order type 
    public final String WELCOME_SCREEN_OVERLAY_TRANSPARENCY_PERCENTAGE_CONFIG = "WelcomeScreen.Overlay.Transparency.Percentage";
    public final String WELCOME_SCREEN_MESSAGE_CONFIG = "WelcomeScreen.Message";
    public final String WELCOME_SCREEN_MODE_CONFIG = "Theme.WelcomeScreen";
    public final String WELCOME_SCREEN_BACKGROUND_URL_CONFIG = "WelcomeScreen.Background.Url";
    public final String ENABLE_ORDER_TYPE_SELECTION_KIOSK_CONFIG = "WelcomeScreen.OrderTypeSelection.Enabled";
    public final String ENABLE_MULTI_STORE_SELECTION_CONFIG = "WelcomeScreen.MultiStoreSelection.Enabled";
    public final String ENABLE_CUSTOMER_NAME_PROMPT_CONFIG = "App.CustomerNamePrompt";
    public final String ENABLE_CUSTOMER_NAME_PROMPT_CONFIG_2 = "CustomerNamePrompt";
    public final String DISABLE_STARTER_SCREEN_MOVING_IMAGE_CONFIG = "WelcomeScreen.MovingImage.Disabled";
    public final String ANONYMOUS_USER = "ANONYMOUS_USER";
    public final String DINE_IN = "Dine-In";
    public final String TO_GO = "To-Go";
    private final String AGE_VERIFICATION_PROMPT_DISPLAY = "App.Age.Verification.Prompt.Display";


    private boolean offlineBackgroundImageAvailable = false;

    //View holder
    public ActivityKioskLandingPageBinding view;
    public BrandingHelper brandingHelper;

    //Multi store selection view
    protected RecyclerView multiStoreSelectionRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        //Binding layout view and assigning global variables
        view = DataBindingUtil.setContentView(this, R.layout.activity_kiosk_landing_page);
        thisActivity = this;
        context = this;
        brandingHelper = BrandingHelper.getInstance();
        multiStoreSelectionRecyclerView = view.multiStoreSelectionRecyclerView;
    }


    /**
     * Method to hide title bar
     */
    private void hideTitleBar() {
        try {
            // getSupportActionBar returns null when the theme has no action bar; the catch keeps
            // that from stopping onCreate.
            getSupportActionBar().hide();
        } catch (Exception e) {
            Log.d(TAG, "hideTitleBar exception");
        }
    }

    /**
     * Common methods for landing page
     */
    public void doCommonLandingPageFunctions() {
        //Get business store response
        businessStoresResponse = BusinessHelper.getBusinessStoreList(this);
        //Get business info
        businessInfoCommon = BusinessHelper.getBusinessInfo(this);
        //Load background image
        loadOfflineBackgroundImage();
        //Switch start view
        switchStartView();
        //Check offline status
        checkOfflineStatus();
        //Set transparency percentage
        setOverlayTransparency(businessInfoCommon);
        //Set welcome screen message
        setWelcomeScreenMessage(businessInfoCommon);
        //Setup animated starter screen image
        setupAnimatedStarterScreenImage(businessInfoCommon);
    }

    /**
     * Method to switch between Rhenium and Krypton theme based on system configurations
     */
    private void switchStartView() {

        ThemeHelper.ThemeType themeType = ThemeHelper.getThemeType(businessStoresResponse.getBusinessSummary().getKioskConfigurations(),
                WELCOME_SCREEN_MODE_CONFIG);

        switch (themeType) {
            case RHENIUM:
                view.kryptonStarterPage.setVisibility(View.GONE);
                view.rheniumStarterPage.setVisibility(View.VISIBLE);

                //Update the background image
                for (HashMap<String, String> hashMap : businessStoresResponse.getBusinessSummary().getKioskConfigurations().getConfigs()) {
                    // No break: if several entries carry this name, each non-empty one is loaded
                    // and the last one shown.
                    if (hashMap.get("name").equals(WELCOME_SCREEN_BACKGROUND_URL_CONFIG)) {
                        if (!hashMap.get("value").equals("") && !thisActivity.isFinishing()) {
                            ImageLoadHelper.loadGlideImage(thisActivity, hashMap.get("value"), view.starterScreenBackgroundRhenium, false);
                        }
                    }
                }
                break;

            case KRYPTON:
                view.kryptonStarterPage.setVisibility(View.VISIBLE);
                view.rheniumStarterPage.setVisibility(View.GONE);
                break;

            // Any theme other than RHENIUM gets the Krypton page.
            default:
                view.kryptonStarterPage.setVisibility(View.VISIBLE);
                view.rheniumStarterPage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * function to check internet connection
     */
    public boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Method to resume offline check schedule
     */
    public void resumeOfflineCheckHandler() {
        // The first check runs one interval after this call, not immediately. Each call starts its
        // own self-reposting chain, so calls should be paired with pauseOfflineCheckHandler to
        // avoid two checks per interval.
        offlineModeCheckHandler.postDelayed(new Runnable() { //To start the scheduler
            @Override
            public void run() {
                checkOfflineStatus();
                // Reposting this same Runnable keeps the check repeating until the handler's
                // callbacks are removed.
                offlineModeCheckHandler.postDelayed(this, offlineModeCheckInterval);
            }
        }, offlineModeCheckInterval);
    }

    /**
     * Method to pause offline check schedule
     */
    public void pauseOfflineCheckHandler() {
        // A null token removes every pending callback and message on this handler, including the
        // next scheduled check.
        offlineModeCheckHandler.removeCallbacksAndMessages(null);//To stop the scheduler
    }

    /**
     * Method to change view on connection
     */
    public void changeViewOnConnection(BusinessInfo businessInfo) {
        // Read fresh from the cache on each call; this local hides the field of the same name.
        BusinessStoresResponse businessStoresResponse = BusinessHelper.getBusinessStoreList(this);
        //Check connection
        if (checkConnection()) {
            //Check if multi store enabled
            if (BusinessHelper.multipleStoreSelectionEnabled(businessInfo) && businessStoresResponse != null && businessStoresResponse.getStoredSummaries().size() > 1) {
                //Show multiStoreSelectionArea
                view.dineInToGoButtonArea.setVisibility(View.GONE);
                // Multi-store mode is chosen only when enabled and more than one store summary
                // exists. A single store falls through to the order type or start button checks.
                view.buttonSet.setVisibility(View.VISIBLE);
                // The store list and its adapter are rebuilt on every call where the connection is
                // up.
                configureMultipleStoreDisplay(businessStoresResponse.getStoredSummaries());
            } else if (BusinessHelper.orderTypeSelectionEnabled(businessInfo)) {
                //Show order type selection area
                view.dineInToGoButtonArea.setVisibility(View.VISIBLE);
                view.buttonSet.setVisibility(View.GONE);
            } else {
                //Show start button
                view.buttonSet.setVisibility(View.VISIBLE);
                view.dineInToGoButtonArea.setVisibility(View.GONE);
            }

            //Hide network error area
            view.networkErrorArea.setVisibility(View.GONE);

            //Switch the view
            switchStartView();

        } else {
            //Hide all start buttons
            view.buttonSet.setVisibility(View.GONE);
            view.dineInToGoButtonArea.setVisibility(View.GONE);
            // With no connection all start buttons are hidden, so a session cannot begin offline.
            view.networkErrorArea.setVisibility(View.VISIBLE);

            //Switch to krypton start page which supports offline mode
            view.kryptonStarterPage.setVisibility(View.VISIBLE);
            view.rheniumStarterPage.setVisibility(View.GONE);
        }

    }


    /**
     * Event handler for shopping start button click
     */
    public void onStartShoppingBtnClk(View view) {
        //If to-go/dine-in buttons are visible, get order type
        switch (view.getId()) {
            // Only the dine-in and to-go buttons set the order type. Any other start button keeps
            // the previous value, which is null before the first choice.
            case R.id.dineInButton:
                orderType = DINE_IN;
                break;

            case R.id.toGoButton:
                orderType = TO_GO;
                break;
        }

        // The order type is stored before navigation so later screens read the choice made here.
        ContextHelper.setOrderType(this, orderType);

        //Cache kitchen prep time status
        cacheKitchenPrepTimeStatus();

        //Get business info
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(this);
        //Reset selected adhoc business id
        BusinessCacheHelper.resetUserPreferredBusinessStore(thisActivity);
        //Set selected store business id as adhoc business id
        BusinessCacheHelper.saveUserPreferredBusinessStore(thisActivity, businessInfo.getBusinessId());

        // Proceed to category home page
        proceedToCategoryPageBasedOnConfigs();
    }

    /**
     * Method to fetch and store kitchen prep time configs
     */
    public void cacheKitchenPrepTimeStatus() {
        String token = ContextHelper.getUserToken(this);
        BusinessStoresResponse businessStoresResponse = BusinessHelper.getBusinessStoreList(context);
        List<KitchenPreparationEstimationConfig> kitchenPreparationEstimationConfigs = new ArrayList<>();
        if (businessStoresResponse != null && businessStoresResponse.getStoredSummaries() != null) {
            for (BusinessInfoResponse businessInfoResponse : businessStoresResponse.getStoredSummaries()) {
                KitchenPreparationEstimationConfig config = KitchenHelper.getKitchenPrepConfigs(businessInfoResponse);
                if (config != null) {
                    // Each config is tagged with its store's business id so cached entries map
                    // back to a store.
                    config.setBusinessId(businessInfoResponse.getBusinessId());
                    kitchenPreparationEstimationConfigs.add(config);
                }
            }
        }
        // Runs even with an empty list, when no stores or no kitchen configs were found.
        KitchenHelper.updateKitchenPrepTimeCaches(context, kitchenPreparationEstimationConfigs, token);
    }


    /**
     * Method to display multiple stores
     */
    public void showMultipleStores() {
        //Show select store message
        view.welcomeTextView.setText(R.string.mobile_num_verify_screen_welcome_select_store_message);
        //Show selection area
        view.multiStoreSelectionArea.setVisibility(View.VISIBLE);
        //Hide buttons
        view.buttonSet.setVisibility(View.GONE);
    }

    /**
     * Method to set list of business stores to recycler view
     */
    private void configureMultipleStoreDisplay(List<BusinessInfoResponse> stores) {
        //Creating manager for the recycler view
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        multiStoreSelectionRecyclerView.setLayoutManager(linearLayoutManager);

        //Set adapter data to the view
        MultiStoreSelectionAdapter adapter = new MultiStoreSelectionAdapter(stores, thisActivity, this);
        multiStoreSelectionRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //Hide selection area
        view.multiStoreSelectionArea.setVisibility(View.GONE);

        //Set snap helper for proper scrolling
        SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        // SnapHelper.attachToRecyclerView throws IllegalStateException when the view already has a
        // different fling listener. This method runs again on every connectivity change with a new
        // GravitySnapHelper, so the old listener is cleared first.
        multiStoreSelectionRecyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(multiStoreSelectionRecyclerView);

        // Navigation arrows appear only for more than three stores. For example, four stores show
        // them and three do not.
        if (stores.size() > 3) {
            //Show navigation buttons
            view.multiStoreGoBackButton.setVisibility(View.VISIBLE);
            view.multiStoreGoForwardButton.setVisibility(View.VISIBLE);

            //Add click listeners to button
            view.multiStoreGoForwardButton.setOnClickListener(view -> {
                // Positions come from completely visible items. When none is fully visible the
                // position is -1, so going forward scrolls to the first item.
                if (hasNextItemToDisplay()) {
                    goToNextItem();
                }
            });
            view.multiStoreGoBackButton.setOnClickListener(view -> {
                if (hasPreviousItemToDisplay()) {
                    goToPreviousItem();
                }
            });
        } else {
            view.multiStoreGoBackButton.setVisibility(View.GONE);
            view.multiStoreGoForwardButton.setVisibility(View.GONE);
        }
    }

    /**
     * Method to check if there is a previous page to display
     */
    private boolean hasPreviousItemToDisplay() {
        // A position of -1, meaning no completely visible item, also counts as no previous item.
        int first = getCurrentFirstItem();
        return first > 0;
    }

    /**
     * Method to check if there is a next page to display
     */
    private boolean hasNextItemToDisplay() {
        if (multiStoreSelectionRecyclerView.getAdapter() != null && getCurrentLastItem() < multiStoreSelectionRecyclerView.getAdapter().getItemCount() - 1) {
            return true;
        }
        return false;
    }

    /**
     * Method to go to previous page
     */
    private void goToPreviousItem() {
        int first = getCurrentFirstItem();
        if (first > 0) {
            // Moves back by one item from the first fully visible one.
            setCurrentItem(first - 1, true);
        }
    }

    /**
     * Method to go to next page
     */
    private void goToNextItem() {
        RecyclerView.Adapter adapter = multiStoreSelectionRecyclerView.getAdapter();

        if (adapter == null) {
            return;
        }

        int last = getCurrentLastItem();
        int numItems = adapter.getItemCount();
        if (last < numItems - 1) {
            // Scrolls so the item just past the last fully visible one comes into view.
            setCurrentItem(last + 1, true);
        }
    }

    /**
     * Method to get current first visible item of the recycler view
     */
    private int getCurrentFirstItem() {
        // Relies on configureMultipleStoreDisplay having installed a LinearLayoutManager; another
        // manager type would fail this cast.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) multiStoreSelectionRecyclerView.getLayoutManager();
        return linearLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Method to get current last visible item of the recycler view
     */
    private int getCurrentLastItem() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) multiStoreSelectionRecyclerView.getLayoutManager();
        return linearLayoutManager.findLastCompletelyVisibleItemPosition();
    }

    /**
     * Method to set to current item of the recycler view
     */
    private void setCurrentItem(int item, boolean smoothScroll) {
        if (smoothScroll) {
            multiStoreSelectionRecyclerView.smoothScrollToPosition(item);
        } else {
            multiStoreSelectionRecyclerView.scrollToPosition(item);
        }
    }

    /**
     * Event handler for onRetry button click
     */
    public void onRetryBtnClk(View view) {
        // Offline taps do nothing. The refresh itself comes from subclasses, since the base method
        // is empty.
        if (checkConnection()) {
            //Call Realm initialization call to refresh business summary
            initializeRealmDbCacheCall();
        }
    }

    /**
     * Method to navigate to category page based on configs
     */
    public void proceedToCategoryPageBasedOnConfigs() {
        //Check if there are On Start configuration for the table number
        if (checkIfOnStartShowTableNumberDialog()) {
            // The table number prompt applies only to dine-in orders. To-go or a null order type
            // goes straight to the customer name check.
            FragmentTransaction fmt;

            //Check if order type is dine in
            if (orderType != null && orderType.equals(DINE_IN)) {
                fmt = getSupportFragmentManager().beginTransaction();
                //Remove instance of previously shown dialog fragment, if any
                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                // Both start dialogs share the tag "dialog", so one already showing is dismissed
                // before the next is shown.
                if (prev != null) {
                    DialogFragment df = (DialogFragment) prev;
                    df.dismiss();
                }

                //Next, create and show newly created dialog fragment
                fmt.addToBackStack(null);
                DialogFragment newFragment = KioskStartCustomerTableNumberFragment.newInstance();
                newFragment.show(fmt, "dialog");
            } else {
                displayCustomerNameDialog();
            }


        } else {
            displayCustomerNameDialog();
        }
    }

    /**
     * Method to check if customer name prompt has to be displayed
     */
    public void displayCustomerNameDialog() {
        //Check if start name dialog has to be shown at start
        if (customerNamePromptEnabled(businessInfoCommon)) {
            FragmentTransaction fmt;
            fmt = getSupportFragmentManager().beginTransaction();
            //Show CustomerNameDialog
            //Remove instance of previously shown dialog fragment, if any
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            // Uses the same tag as the table number dialog, so only one start dialog shows at a
            // time.
            if (prev != null) {
                DialogFragment df = (DialogFragment) prev;
                df.dismiss();
            }

            //Next, create and show newly created dialog fragment
            fmt.addToBackStack(null);
            DialogFragment newFragment = KioskStartCustomerDetailsDialogFragment.newInstance();
            newFragment.show(fmt, "dialog");
        } else {

            //Removing mobile number from cache
            ContextHelper.clearMobileNumbers(this);

            //Removing customer instructions from cache
            ContextHelper.clearCustomerInstructions(this);

            //Removing Promo Code Reservation Id from cache
            CartHelper.clearPromoCodeReservationId(this);

            //Navigate to category page
            navigateToCategoryPage(ANONYMOUS_USER);
        }
    }

    /**
     * Method to check KioskConfig for CUSTOMER NAME PROMPT
     */
    public boolean customerNamePromptEnabled(BusinessInfo businessInfo) {
        // With no matching entry the prompt is shown. When the stamp card plugin is enabled, the
        // configs are not read and the prompt is always shown.
        boolean showCustomerNamePrompt = true;

        if (!ContextHelper.isStampCardPluginEnabled(businessInfo)) {
            if (businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
                for (HashMap<String, String> hashMap : businessInfo.getKioskConfigurations().getConfigs()) {
                    // Both key spellings are accepted. There is no break, so if several matching
                    // entries exist, the last one decides.
                    if (hashMap.get("name").equals(ENABLE_CUSTOMER_NAME_PROMPT_CONFIG) ||  hashMap.get("name").equals(ENABLE_CUSTOMER_NAME_PROMPT_CONFIG_2)) {
                        // Exact, case-sensitive match on AT_START; AT_END or any other value turns
                        // the prompt off.
                        if (hashMap.get("value").equals(KioskConfiguration.CustomerNamePrompt.AT_START.name())) {
                            showCustomerNamePrompt = true;
                        }
                        else {
                            //AT_END or any other value
                            showCustomerNamePrompt = false;
                        }
                    }
                }
            }
        }

        return showCustomerNamePrompt;
    }

    /**
     * Method to check if table number prompt has to be displayed
     */
    private boolean checkIfOnStartShowTableNumberDialog() {
        boolean showTableNumberPrompt = false;

        // This reads the configs of the store list's business summary, not businessInfoCommon.
        if (businessStoresResponse.getBusinessSummary().getKioskConfigurations() != null && businessStoresResponse.getBusinessSummary().getKioskConfigurations().getConfigs() != null) {
            for (HashMap<String, String> hashMap : businessStoresResponse.getBusinessSummary().getKioskConfigurations().getConfigs()) {
                // Both name and value must match exactly, so "True" or "TRUE" does not enable the
                // prompt.
                if (hashMap.get("name").equals("App.TableNumberPrompt.Enabled") && hashMap.get("value").equals("true")) {
                    showTableNumberPrompt = true;
                    break;
                }
            }
        }

        return showTableNumberPrompt;
    }

    /**
     * Method to check offline status
     */
    public void checkOfflineStatus() {
        // Device status is fetched only when loadOfflineBackgroundImage found an offline image
        // URL, so that method must run before this one. Without an image, no status request is
        // made and the offline page is never shown.
        if (offlineBackgroundImageAvailable) {
            //Get deviceSerial and User token
            final String deviceSerial = DeviceSerialUtil.getDeviceSerial(thisActivity);
            final String token = ContextHelper.getUserToken(thisActivity);

            //Get KioskDeviceDetails object by deviceSerial
            KioskDeviceDetailsByDeviceIdAsyncTask kioskDeviceDetailsByDeviceIdAsyncTask = new KioskDeviceDetailsByDeviceIdAsyncTask(thisActivity, businessStoresResponse.getBusinessSummary().getBusinessId(), deviceSerial, token,
                    new AsyncTaskCallBack() {
                        @Override
                        public void onTaskCompleted(Object result) {

                            // The response arrives asynchronously and may come after the activity
                            // began finishing, so view updates are skipped then.
                            if (thisActivity.isFinishing()) {
                                return;
                            }

                            if (result instanceof KioskDeviceDetails) {
                                // In MANUAL mode the server's requested status drives the display.
                                // If it differs from the status the device last reported, a PATCH
                                // with the requested status acknowledges it.
                                KioskDeviceDetails kioskDeviceDetails = (KioskDeviceDetails) result;

                                //Check if device operation mode is manual
                                if (kioskDeviceDetails.getDeviceOperationMode().equals(KioskDeviceDetails.DeviceOperationMode.MANUAL)) {
                                    //Set display based on device requested status
                                    if (kioskDeviceDetails.getRequestedDeviceStatus().equals(KioskDeviceDetails.DeviceOperationStatus.OFFLINE))//Device is offline
                                    {
                                        //Show Offline Display
                                        view.offlineStarterPage.setVisibility(View.VISIBLE);
                                        view.kryptonStarterPage.setVisibility(View.GONE);
                                        view.rheniumStarterPage.setVisibility(View.GONE);
                                    } else {
                                        //Show Normal Display
                                        view.offlineStarterPage.setVisibility(View.GONE);
                                        // Returning to the normal display re-applies the theme,
                                        // since the offline branch hides both starter pages.
                                        switchStartView();
                                    }

                                    //Check if requested status and given status are equal
                                    if (!kioskDeviceDetails.getRequestedDeviceStatus().equals(kioskDeviceDetails.getDeviceStatus())) {
                                        //Status has changed. We have to acknowledge this to server by making a PATCH request
                                        PatchKioskDeviceDetailsAsyncTask patchKioskDeviceDetailsAsyncTask = new PatchKioskDeviceDetailsAsyncTask(
                                                thisActivity,
                                                businessStoresResponse.getBusinessSummary().getBusinessId(),
                                                kioskDeviceDetails,
                                                token,
                                                kioskDeviceDetails.getRequestedDeviceStatus(),
                                                new AsyncTaskCallBack() {
                                                    @Override
                                                    public void onTaskCompleted(Object result) {
                                                        // Only a KioskDeviceDetails result counts as a
                                                        // successful update; any other result is ignored.
                                                        if (result instanceof KioskDeviceDetails) {
                                                            KioskDeviceDetails kioskDeviceDetails = (KioskDeviceDetails) result;
                                                            System.out.println(">>>>>>>>>> Successfully updated KioskDeviceDetails!");
                                                        }
                                                    }
                                                }
                                        );
                                        patchKioskDeviceDetailsAsyncTask.execute("");
                                    }
                                } else {
                                    //SCHEDULED MODE
                                    boolean showOfflineDisplay = CartHelper.getScheduledOfflineMode(kioskDeviceDetails,
                                            businessStoresResponse.getBusinessSummary().getDurationBasePriceGroups(),
                                            businessStoresResponse.getBusinessSummary().getTimezoneId());

                                    // In scheduled mode the status is computed locally from the
                                    // schedule, price groups and time zone, defaulting to ONLINE.
                                    // It is sent by PATCH only when it differs from the device's
                                    // reported status.
                                    KioskDeviceDetails.DeviceOperationStatus requestedStatus = KioskDeviceDetails.DeviceOperationStatus.ONLINE;

                                    if (showOfflineDisplay) {
                                        //Show Offline Display
                                        requestedStatus = KioskDeviceDetails.DeviceOperationStatus.OFFLINE;
                                        view.offlineStarterPage.setVisibility(View.VISIBLE);
                                        view.kryptonStarterPage.setVisibility(View.GONE);
                                        view.rheniumStarterPage.setVisibility(View.GONE);

                                    } else {
                                        //Show Normal Display
                                        view.offlineStarterPage.setVisibility(View.GONE);
                                        switchStartView();
                                    }

                                    //Check if requested status and given status are equal
                                    if (!kioskDeviceDetails.getDeviceStatus().equals(requestedStatus)) {
                                        //Status has changed. We have to acknowledge this to server by making a PATCH request
                                        PatchKioskDeviceDetailsAsyncTask patchKioskDeviceDetailsAsyncTask = new PatchKioskDeviceDetailsAsyncTask(
                                                thisActivity,
                                                businessStoresResponse.getBusinessSummary().getBusinessId(),
                                                kioskDeviceDetails,
                                                token,
                                                requestedStatus,
                                                new AsyncTaskCallBack() {
                                                    @Override
                                                    public void onTaskCompleted(Object result) {
                                                        if (result instanceof KioskDeviceDetails) {
                                                            KioskDeviceDetails kioskDeviceDetails = (KioskDeviceDetails) result;
                                                            System.out.println(">>>>>>>>>> Successfully updated KioskDeviceDetails!");
                                                        }
                                                    }
                                                }
                                        );
                                        patchKioskDeviceDetailsAsyncTask.execute("");
                                    }
                                }
                            }
                        }
                    }
            );
            kioskDeviceDetailsByDeviceIdAsyncTask.execute("");
        }
    }

    /**
     * Method to load and display background image
     */
    public void loadOfflineBackgroundImage() {
        //Get offline background url
        if (businessStoresResponse.getBusinessSummary().getKioskConfigurations() != null && businessStoresResponse.getBusinessSummary().getKioskConfigurations().getConfigs() != null) {
            for (HashMap<String, String> hashMap : businessStoresResponse.getBusinessSummary().getKioskConfigurations().getConfigs()) {
                // The first entry with a non-empty URL wins. Empty values are skipped and the
                // search continues.
                if (hashMap.get("name").equals("Offline.Mode.Background.Url")) {
                    // Avoids starting an image load for an activity that is already finishing.
                    if (!hashMap.get("value").equals("") && !thisActivity.isFinishing()) {
                        //Load background image
                        ImageLoadHelper.loadGlideImage(thisActivity, hashMap.get("value"), view.offlineBackgroundImage, false);
                        //Make image available
                        offlineBackgroundImageAvailable = true;
                        break;
                    }
                }
            }
        }

        if (offlineBackgroundImageAvailable) {
            //Hide offline content area and show offline image
            view.offlineBackgroundImage.setVisibility(View.VISIBLE);
            view.offlineBackgroundContent.setVisibility(View.GONE);
        } else {
            //Show offline content area and hide offline image
            view.offlineBackgroundImage.setVisibility(View.GONE);
            view.offlineBackgroundContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to stop floating background images on starter screen based on system config
     */
    public void setupAnimatedStarterScreenImage(BusinessInfo businessInfo) {

        boolean disableMovingImages = false;

        //get moving image disable status
        try {
            if (businessInfoCommon.getKioskConfigurations() != null && businessInfoCommon.getKioskConfigurations().getConfigs() != null
                    && !businessInfoCommon.getKioskConfigurations().getConfigs().isEmpty()) {
                for (HashMap<String, String> hashMap : businessInfoCommon.getKioskConfigurations().getConfigs()) {
                    if (hashMap.get("name").equals(DISABLE_STARTER_SCREEN_MOVING_IMAGE_CONFIG)) {

                        // Matching trims and ignores case, so " TRUE" also disables the moving
                        // images; any other value keeps them.
                        if (hashMap.get("value").trim().equalsIgnoreCase("true")) {
                            disableMovingImages = true;
                        }

                        // Only the first entry with this name is read.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // An entry without "name" or "value" throws here, leaving the moving images enabled.
            Log.d(TAG, "WelcomeScreen.MovingImage.Disabled key or value is missing");
        }


        //apply the required change
        if (disableMovingImages) {
            // A static background replaces the animated one when moving images are disabled.
            view.starterScreenBackground.setVisibility(View.VISIBLE);
            view.starterScreenKryptonKB.setVisibility(View.GONE);
        } else {
            view.starterScreenBackground.setVisibility(View.GONE);
            view.starterScreenKryptonKB.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to set the transparency of the welcome screen ImageView based on system config
     */
    public void setOverlayTransparency(BusinessInfo businessInfo) {
        // Default alpha of 0.7, i.e. 70 percent, used when no config entry exists.
        float transparencyPercentage = (float) 0.7;

        try {
            if (businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().getConfigs() != null
                    && !businessInfo.getKioskConfigurations().getConfigs().isEmpty()) {
                for (HashMap<String, String> hashMap : businessInfo.getKioskConfigurations().getConfigs()) {
                    if (hashMap.get("name").equals(WELCOME_SCREEN_OVERLAY_TRANSPARENCY_PERCENTAGE_CONFIG)) {
                        // The config holds a percentage, so "40" becomes 0.4f. A missing or
                        // unparsable value leaves the default, because the exception skips the
                        // assignment.
                        transparencyPercentage = Float.parseFloat(hashMap.get("value")) / 100;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Reached when an entry lacks "name" or "value" or the value is not a number. The
            // default is still applied below.
            Log.d(TAG, "WelcomeScreen.Overlay.Transparency.Percentage key or value is missing");
        }

        //Set the transparency level
        view.starterScreenOverlay.setBackgroundColor(ColorHandler.setTransparentColor(Color.BLACK, transparencyPercentage));
    }

    /**
     * Method to set welcome message on the welcome screen based on config
     */
    public void setWelcomeScreenMessage(BusinessInfo businessInfo) {
        try {

            if (businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().getConfigs() != null
                    && !businessInfo.getKioskConfigurations().getConfigs().isEmpty()) {
                for (HashMap<String, String> hashMap : businessInfo.getKioskConfigurations().getConfigs()) {
                    if (hashMap.get("name").equals(WELCOME_SCREEN_MESSAGE_CONFIG)) {
                        //Update the text box text
                        view.welcomeTextView.setText(hashMap.get("value"));

                        //Check if the message is blank, and if, hide the textView
                        if (hashMap.get("value").trim().equals("")) {
                            // A blank or whitespace-only message hides the text view.
                            view.welcomeTextView.setVisibility(View.GONE);
                        }

                        // Only the first entry with this name is used.
                        break;
                    }
                }
            }

        } catch (Exception e) {
            Log.d(TAG, "WelcomeScreen.Message key or value is missing");
        }
    }

    @Override
    public void onMultiStoreSelected(BusinessInfoResponse businessInfoResponse) {
        Log.d(TAG, businessInfoResponse.toString());
        //Proceed shopping with selecting store
        proceedShoppingWithSelectedStore(businessInfoResponse);
    }

    /**
     * Method to proceed shopping UI with selected store
     */
    public void proceedShoppingWithSelectedStore(BusinessInfoResponse businessInfoResponse) {

        //set selected store business id as adhoc business id
        BusinessCacheHelper.saveUserPreferredBusinessStore(thisActivity, businessInfoResponse.getBusinessId());

        // Proceed to category home page
        proceedToCategoryPageBasedOnConfigs();
    }

    /**
     * Method to navigate to category page
     */
    public void navigateToCategoryPage(String userName) {
        //Create session account with the given username and store in cache
        SessionAccount sessionAccountDetails = new SessionAccount();
        // The same name fills both username and first name, e.g. ANONYMOUS_USER when no name
        // prompt is shown.
        sessionAccountDetails.setUsername(userName);
        sessionAccountDetails.setFirstName(userName);

        //Clearing the cart data when anonymous user enters the app
        CartHelper.resetCart(thisActivity);

        //Removing Promo Code Reservation Id from cache
        CartHelper.clearPromoCodeReservationId(thisActivity);

        //Reset age restriction prompt visited status
        ContextHelper.saveAgeRestrictionPromptDisplayStatus(thisActivity, false);

        //Store user info in context
        ContextHelper.saveUserAccountDetails(thisActivity, sessionAccountDetails);

        //Proceed to home page
        Intent categoryPage = new Intent(thisActivity, MainActivity.class);
        if ("kiosk_standalone".equalsIgnoreCase("kiosk_standalone")) {
            // Below API 21 the category page starts in a new task that replaces this one. On 21
            // and above it is pushed on top of the current task.
            if (Build.VERSION.SDK_INT < 21) {
                categoryPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        } else {
            categoryPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(categoryPage);
    }

    /**
     * Prevent the use of back key
     */
    @Override
    public void onBackPressed() {
        //Kiosk devices should be prevented from exiting the app ever
    }

    /**
     * To be overridden to call Realm based cache
     */
    public void initializeRealmDbCacheCall() {
    }

    /**
     * Method to check if start name dialog has to be displayed at start
     */
    private boolean checkIfOnStartShowNameDialog() {
        boolean showNamePrompt = false;

        if (businessStoresResponse.getBusinessSummary().getKioskConfigurations() != null && businessStoresResponse.getBusinessSummary().getKioskConfigurations().getConfigs() != null) {
            for (HashMap<String, String> hashMap : businessStoresResponse.getBusinessSummary().getKioskConfigurations().getConfigs()) {
                if (hashMap.get("name").equals(ENABLE_CUSTOMER_NAME_PROMPT_CONFIG_2) && hashMap.get("value").equals(KioskConfiguration.CustomerNamePrompt.AT_START.name())) {
                    showNamePrompt = true;
                    break;
                }
            }
        }

        return showNamePrompt;
    }

    /**
     * Method to get Age Restriction Verification configuration
     */
    public String getAgeVerificationAgeValue() {
        String prompAge = "";
        if (businessInfoCommon.getStoreFrontConfigurations() != null && businessInfoCommon.getStoreFrontConfigurations().getConfigs() != null) {
            for (HashMap<String, String> hashMap : businessInfoCommon.getStoreFrontConfigurations().getConfigs()) {
                // No break, so the last matching entry wins. An empty string means no restricted
                // age is configured.
                if (hashMap.get("name").equals("PurchaseRestrictedAge"))
                    prompAge = hashMap.get("value");
            }
        }
        return prompAge;
    }

    /**
     * Method to check if age verification has to be performed on app start
     */
    public boolean isAgeVerificationOnStart() {
        boolean atStart = false;
        if (businessInfoCommon.getStoreFrontConfigurations() != null && businessInfoCommon.getStoreFrontConfigurations().getConfigs() != null) {
            for (HashMap<String, String> hashMap : businessInfoCommon.getStoreFrontConfigurations().getConfigs()) {
                if (hashMap.get("name").equals(AGE_VERIFICATION_PROMPT_DISPLAY)) {
                    // Returns on the first matching entry, and only "AT_START" yields true. Every
                    // other value, or no entry at all, yields false.
                    switch (hashMap.get("value")) {
                        case "AT_START":
                            return true;

                        case "AT_CHECKOUT":
                            return false;

                        case "CATEGORY_LEVEL":
                            return false;

                        default:
                            return false;
                    }
                }
            }
        }

        return atStart;
    }
}
