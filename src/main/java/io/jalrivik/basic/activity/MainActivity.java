/*
 * Hosts the app's main screen: a navigation drawer plus one content container whose fragment is
 * swapped as the user navigates. onCreate reads optional intent extras. It commits a category list
 * as the root fragment, then lets redirectIntents and the cart or notification extras stack
 * another fragment on top. The activity also relays callbacks from cart, promo, tip and stamp-card
 * flows to dialog fragments, which it finds by the tags "CartCheckDialogFragment" and "dialog". On
 * every resume it registers for connectivity changes, which toggle a network error banner and can
 * open the incomplete-payments screen once per instance.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.cart.CartFunctions;
import io.jalrivik.basic.activity.productDetail.AddToCartFunction;
import io.jalrivik.basic.activity.rewards.StampCardFunction;
import io.jalrivik.basic.databinding.CartListV2Binding;
import io.jalrivik.basic.fragment.checkout_v2.CartQuoteCheckCommonDialogFragment;
import io.jalrivik.basic.fragment.checkout_v2.CartQuoteCheckDialogFragment;
import io.jalrivik.basic.fragment.main.AppSettingsFragment;
import io.jalrivik.basic.fragment.main.CategoryListFragment;
import io.jalrivik.basic.fragment.main.CategoryListFragmentCommon;
import io.jalrivik.basic.fragment.main.ContactUsFragment;
import io.jalrivik.basic.fragment.main.FavouritesFragment;
import io.jalrivik.basic.fragment.main.GroupOrderingFragment;
import io.jalrivik.basic.fragment.main.MerchantSettingsFragment;
import io.jalrivik.basic.fragment.main.MyCartFragment;
import io.jalrivik.basic.fragment.main.MyRewardsFragment;
import io.jalrivik.basic.fragment.main.NotificationsFragment;
import io.jalrivik.basic.fragment.main.PurchaseHistoryFragment;
import io.jalrivik.basic.fragment.rewards.ShowStampCardCampaignsFragment;
import io.jalrivik.basic.fragment.rewards.StampCardProductSelectionFragment;
import io.jalrivik.basic.rest.domain.MerchantConfiguration;
import io.jalrivik.basic.rest.domain.rewards.Campaign;
import io.jalrivik.basic.rest.domain.rewards.CommonStampCard;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.ThemeHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.rewards.StampCardSessionInstance;

import java.util.List;

public class MainActivity extends BaseAppCompactActivity implements ConnectivityReceiver.ConnectivityReceiverListener, CategoryListFragmentCommon.CartItemUpdateListener, AddToCartFunction.PromoCodeApplyListener, AddToCartFunction.TipAmountApplyListener, AddToCartFunction.TipSkipApplyListner, StampCardFunction.MultiProductSelectionListener, StampCardFunction.StampCardSelectionListener, StampCardFunction.StampCardClosedDialogListener, CartFunctions.CartComponentsListener {
    public static final String TAG = "MainActivity";
    /**
     * Every menu item built from merchant configuration gets this same id, so selectDrawerItem
     * cannot tell them apart by id; it uses the item title instead, through getRedirectUrl.
     */
    private static int MERCHANT_SETTINGS_MENU_ITEM = 111;
    /**
     * Holds the fragment chosen by redirectIntents; selectDrawerItem and the open methods use
     * locals and leave this field unchanged.
     */
    public Fragment fragment;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private LinearLayout networkErrorLayout;
    /**
     * Set to true after the first launch of InCompletePaymentsActivity, so later reconnects and
     * resumes of this instance do not open it again.
     */
    private boolean isPaymentTryPageRedirected = false;
    /**
     * CategoryListFragment is committed under this tag so that onCartItemUpdated can look it up
     * again with findFragmentByTag.
     */
    private final String CATEGORY_FRAGMENT_TAG = "CATEGORY_FRAGMENT_TAG";
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();
    /**
     * Loaded in onCreate; the cart quote dialog callbacks read its kiosk configurations to pick
     * the pricing layout.
     */
    private BusinessInfo businessInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);

        // All extras are optional: missing strings come back null, and a missing GCM id comes back
        // as -1, which redirectIntents treats as "no notification".
        String orderTrxId = getIntent().getStringExtra("ORDER_TRX_ID_INTENT");
        String mainActivityFragment = getIntent().getStringExtra("MAIN_ACTIVITY_FRAG_INTENT");
        String purchaseSend = getIntent().getStringExtra("MOBILE_VERIFICATION_PURCHASE_SEND");
        String showNotification = getIntent().getStringExtra("SHOW_NOTIFICATIONS");
        String showMyCart = getIntent().getStringExtra("SHOW_MY_CART");
        long gcmMessageId = getIntent().getLongExtra("GCM_MESSAGE_ID", -1);

        // Must be loaded before the branding call below, which dereferences it without a null
        // check.
        businessInfo = BusinessHelper.getBusinessInfo(MainActivity.this);
        Log.d(TAG, String.valueOf(gcmMessageId));
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        //Handle first fragment
        updateInitialFragment();

        //Handle if we are redirected from notification
        redirectIntents(orderTrxId, mainActivityFragment, purchaseSend, gcmMessageId);

        // This runs after redirectIntents, so the cart replaces whatever fragment was chosen there
        // and is pushed onto the back stack; if both flags are set, notifications open last and
        // end up on top.
        if (showMyCart != null) {
            if (showMyCart.equals("SHOW_MY_CART")) {
                openPreOrderFragment();
            }
        }

        if (showNotification != null) {
            if (showNotification.equals("SHOW_NOTIFICATIONS")) {
                openNotificationFragement();
            }
        }

        //navigation view
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // All four views come from header view 0, the only header the layout is expected to
        // supply.
        ImageView drawerImageViewHeader = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.navigation_header_image);
        ImageView drawerImageViewLogo = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.navigation_app_icon);
        TextView drawerTextViewUserName = (TextView) navigationView.getHeaderView(0).findViewById(R.id.userNameText);
        TextView drawerTextViewAppName = (TextView) navigationView.getHeaderView(0).findViewById(R.id.appNameText);
        // Shows the saved first name, or the guest caption when no account details are stored, for
        // example after signOut saves null.
        String nameOfUser = (ContextHelper.getUserAccountDetails(this) != null) ? ContextHelper.getUserAccountDetails(this).getFirstName() : getString(R.string.sidenav_guest_caption);
        drawerTextViewUserName.setText(String.format(getString(R.string.sidenav_top_user_name), nameOfUser));
        drawerTextViewAppName.setText(String.format(getString(R.string.sidenav_top_app_name), getString(R.string.app_name)));
        ImageLoadHelper.loadGlideImage(this, R.drawable.starter_screen_bg, drawerImageViewHeader);
        // Merchant-configured items are added and visibility rules applied before the selection
        // listener is attached, so every item the user can tap is already final.
        handleMenuItems(navigationView.getMenu());
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                selectDrawerItem(item);
                return true;
            }
        });

        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        // Runs last so the kiosk lock applies on top of the fully built drawer.
        handleKioskConfiguration();
    }

    /**
     * In kiosk builds the drawer is locked closed, so the only navigation is the branded custom
     * toolbar, whose back button goes through the normal onBackPressed handling.
     */
    private void handleKioskConfiguration() {
        if (getResources().getBoolean(R.bool.kiosk_view_enabled)) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            LinearLayout customToolbar = (LinearLayout) findViewById(R.id.customToolbar);
            brandingHelper.colorLinearLayout(customToolbar);
            View backButton = findViewById(R.id.backButton);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Chooses the fragment to stack on the root category list. Later checks override earlier ones:
     * a GCM id beats an order id, which beats the fragment extras. For example,
     * MAIN_ACTIVITY_FRAG_INTENT=CART together with GCM_MESSAGE_ID=42 first picks MyCartFragment,
     * then ends on a NotificationsFragment whose arguments hold 42.
     */
    private void redirectIntents(String orderTrxId, String mainActivityFragment, String purchaseSend, long gcmMessageId) {
        String fragmentTag = "";

        if (mainActivityFragment != null && mainActivityFragment.equals(ContextHelper.MainActivityFragments.CART.toString())) {
            fragment = new MyCartFragment();
        } else if (mainActivityFragment != null && mainActivityFragment.equals(ContextHelper.MainActivityFragments.PURCHASE_HISTORY.toString())) {
            fragment = new PurchaseHistoryFragment();
        } else if (purchaseSend != null && purchaseSend.equals("MOBILE_VERIFICATION_PURCHASE_SEND")) {
            fragment = new MyCartFragment();
        } else {
            // Only the fallback category list gets the lookup tag; the other fragments are
            // committed with the empty tag.
            fragmentTag = CATEGORY_FRAGMENT_TAG;
            fragment = new CategoryListFragment();
        }

        if (orderTrxId != null) {
            //Open Purchase History
            fragment = new PurchaseHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TRX_ID_INTENT", orderTrxId);
            fragment.setArguments(bundle);
        }

        // -1 matches the default passed to getLongExtra in onCreate, so only a real notification
        // id reaches this branch.
        if (gcmMessageId != -1) {
            fragment = new NotificationsFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("GCM_MESSAGE_ID", gcmMessageId);
            fragment.setArguments(bundle);
        }

        // Added to the back stack, so pressing back returns to the category list that
        // updateInitialFragment committed without a back-stack entry.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content_layout, fragment, fragmentTag)
                .addToBackStack(null).commit();
    }

    /**
     * Commits the root fragment without adding to the back stack, so it is the bottom of
     * navigation. It also binds the network error layout, which must exist before onResume calls
     * showNetworkErrorView.
     */
    private void updateInitialFragment() {
        Fragment fragment = null;
        try {
            fragment = CategoryListFragment.class.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "Failed to get Fragment");
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content_layout, fragment, CATEGORY_FRAGMENT_TAG).commit();
        networkErrorLayout = (LinearLayout) findViewById(R.id.networkErrorView);
    }

    //drawer item action listener
    public void selectDrawerItem(MenuItem menuItem) {
        // Merchant items are checked first because their shared id is not a layout resource id.
        // Every other id maps to a fragment class, and unknown ids fall back to the category list.
        // Sign-out leaves fragmentClass null, so no fragment is created below; only the checked
        // state and drawer close run.
        Class fragmentClass = null;
        String fragmentTag = "";
        String fragmentTitle = "";
        int itemId = menuItem.getItemId();
        if (itemId == MERCHANT_SETTINGS_MENU_ITEM) {
            menuItem.setChecked(true);
            // The title is captured because it is the only key that can map this shared-id item
            // back to its configured URL.
            fragmentTitle = menuItem.getTitle().toString();
            fragmentClass = MerchantSettingsFragment.class;
        } else {
            switch (itemId) {
                case R.id.nav_home:
                    fragmentClass = CategoryListFragment.class;
                    fragmentTag = CATEGORY_FRAGMENT_TAG;
                    break;
                case R.id.nav_favourites:
                    fragmentClass = FavouritesFragment.class;
                    break;
                case R.id.nav_my_cart:
                    fragmentClass = MyCartFragment.class;
                    break;
                case R.id.nav_my_purchases:
                    fragmentClass = PurchaseHistoryFragment.class;
                    break;
                case R.id.nav_group_ordering:
                    fragmentClass = GroupOrderingFragment.class;
                    break;
                case R.id.nav_my_rewards:
                    fragmentClass = MyRewardsFragment.class;
                    break;
                case R.id.action_notification:
                    fragmentClass = NotificationsFragment.class;
                    break;
                case R.id.nav_contact_us:
                    fragmentClass = ContactUsFragment.class;
                    break;
                case R.id.nav_app_settings:
                    fragmentClass = AppSettingsFragment.class;
                    break;
                case R.id.nav_sign_out:
                    signOut();
                    break;
                default:
                    fragmentClass = CategoryListFragment.class;
                    fragmentTag = CATEGORY_FRAGMENT_TAG;
                    break;
            }
        }

        Fragment fragment = null;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
            // Merchant settings screens receive their URL and label as arguments; the URL is the
            // empty string when no configuration label matches.
            if (fragmentClass.equals(MerchantSettingsFragment.class)) {
                Bundle bundle = new Bundle();
                bundle.putString("MERCHANT_SETTING_URL", getRedirectUrl(fragmentTitle));
                bundle.putString("MERCHANT_SETTING_TITLE", fragmentTitle);
                fragment.setArguments(bundle);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to get Fragment");
        }

        if (fragment != null) {
            // Insert the fragment by replacing any existing fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Merchant settings screens replace the content without a back-stack entry; all other
            // screens push one named "".
            if (!fragmentClass.equals(MerchantSettingsFragment.class)) {
                fragmentManager.beginTransaction().replace(R.id.main_content_layout, fragment, fragmentTag)
                        .addToBackStack("").commit();
            } else {
                fragmentManager.beginTransaction().replace(R.id.main_content_layout, fragment, fragmentTag).commit();
            }

            // Skipped when no fragment was created, as after sign-out or a failed instantiation.
            setTitle(menuItem.getTitle());

        }
        // Highlight the selected item
        menuItem.setChecked(true);

        // Close the navigation drawer
        drawer.closeDrawers();

    }

    /**
     * Scans every configuration and keeps the URL of the last one whose side-nav label equals the
     * title. For example, labels "Menu"→a and "Menu"→b give b; no match returns "".
     */
    private String getRedirectUrl(String title) {
        String redirectUrl = "";
        List<MerchantConfiguration> merchantConfigurationList = ContextHelper.getMerchantConfigurationsList(getApplicationContext());
        for (MerchantConfiguration mConfiguration : merchantConfigurationList) {
            if (mConfiguration.getSideNavLabel().equals(title)) {
                redirectUrl = mConfiguration.getUrl();
            }
        }
        return redirectUrl;
    }

    /**
     * Applies feature flags to the drawer. Group ordering, rewards and purchase history need both
     * the business flag and a non-empty user token. The cart needs only purchasing to be allowed.
     * App settings and contact us follow build-time boolean resources.
     */
    private void handleMenuItems(Menu menu) {
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(this);
        boolean contactUsRequired = getResources().getBoolean(R.bool.contact_us_required);
        boolean appSettingsRequired = getResources().getBoolean(R.bool.app_settings_required);
        addMerchantConfigMenus(menu);


        MenuItem set = menu.findItem(R.id.nav_app_settings);
        MenuItem cart = menu.findItem(R.id.nav_my_cart);
        MenuItem history = menu.findItem(R.id.nav_my_purchases);
        MenuItem rewards = menu.findItem(R.id.nav_my_rewards);
        MenuItem group = menu.findItem(R.id.nav_group_ordering);
        MenuItem contactUsItem = menu.findItem(R.id.nav_contact_us);
        MenuItem signOut = menu.findItem(R.id.nav_sign_out);
        menu.findItem(R.id.action_notification);

        // Group ordering is hidden when no business info is stored.
        if (businessInfo != null) {
            if (businessInfo.isGroupOrderingEnabled() && !ContextHelper.getUserToken(this).isEmpty()) {
                group.setVisible(true);
            } else {
                group.setVisible(false);
            }
        } else {
            group.setVisible(false);
        }

        if (businessInfo.isRewardsEnabled() && !ContextHelper.getUserToken(this).isEmpty()) {
            rewards.setVisible(true);
        } else {
            rewards.setVisible(false);
        }

        if (businessInfo.isPurchasingAllowed() && !ContextHelper.getUserToken(this).isEmpty()) {
            history.setVisible(true);
        } else {
            history.setVisible(false);
        }

        if (appSettingsRequired) {
            set.setVisible(true);
        } else {
            set.setVisible(false);
        }

        if (businessInfo.isPurchasingAllowed()) {
            cart.setVisible(true);
        } else {
            cart.setVisible(false);
        }

        // Sign-out is hidden when accounts are created automatically. Otherwise it is always
        // shown, retitled as a guest logout when no token is saved.
        if (businessInfo.isAutoConsumerAccountCreationEnabled()) {
            signOut.setVisible(false);
        } else {
            signOut.setVisible(true);
            if (ContextHelper.getUserToken(this).isEmpty()) {
                signOut.setTitle(R.string.title_guest_logout);
            }
        }

        if (contactUsRequired) {
            contactUsItem.setVisible(true);
        } else {
            contactUsItem.setVisible(false);
        }

    }

    /**
     * Appends one checkable drawer item per merchant configuration, starting at order 5 and
     * counting up: three configurations get orders 5, 6 and 7. Icons are resolved by name from the
     * app's drawables; getIdentifier returns 0 when the name does not exist.
     */
    private void addMerchantConfigMenus(Menu menuItem) {
        List<MerchantConfiguration> merchantConfigurations = ContextHelper.getMerchantConfigurationsList(getApplicationContext());
        if (merchantConfigurations != null && merchantConfigurations.size() > 0) {
            int order = 5;
            for (MerchantConfiguration menuConfig : merchantConfigurations) {
                int resid = getApplicationContext().getResources().getIdentifier(menuConfig.getIconName(), "drawable", getApplicationContext().getPackageName());
                menuItem.add(Menu.NONE, MERCHANT_SETTINGS_MENU_ITEM, order, menuConfig.getSideNavLabel()).setIcon(resid).setCheckable(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                order++;
            }
        }
    }

    /**
     * Clears the token to "", then the cart, the saved account and the PayPal email, before
     * restarting at StarterActivity. NEW_TASK|CLEAR_TASK removes this task's activities, so back
     * cannot return to a signed-in screen.
     */
    private void signOut() {
        ContextHelper.saveUserToken(getBaseContext(), "");
        CartHelper.resetCart(getBaseContext());
        ContextHelper.saveUserAccountDetails(getBaseContext(), null);
        ContextHelper.clearPayPalEmail(getBaseContext());
        Intent intent = new Intent(getBaseContext(), StarterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
    }


    /**
     * Replaces the content with an untagged NotificationsFragment and pushes a back-stack entry.
     */
    public void openNotificationFragement() {

        Log.d(TAG, "Onclick Notification Fragment >> ");

        NotificationsFragment notificationsFragment = new NotificationsFragment();

        notificationsFragment.onAttach(this.getParent());

        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.main_content_layout, notificationsFragment)
                .addToBackStack(null)
                .commit();

    }

    /**
     * Passes the currently preferred store so the store screen can start from it.
     */
    public void openStoreActivity() {
        Log.d(TAG, "Open Store Activity >>");
        Intent intent = new Intent(this, BusinessStoresActivity.class);
        intent.putExtra("STORE_ACTIVITY_FRAG_INTENT", ContextHelper.getBusinessPreferredStore(getApplicationContext()));
        startActivity(intent);
    }

    /**
     * Shows the cart; used for the SHOW_MY_CART extra and to reopen the cart after the stamp-card
     * dialog closes.
     */
    public void openPreOrderFragment() {

        Log.d(TAG, "Onclick openPreOrderFragment >> ");

        MyCartFragment preOrderFragment = new MyCartFragment();
        preOrderFragment.onAttach(this.getParent());

        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        Log.d(TAG, "Begin preOrderFragment >> ");
        fragmentManager.beginTransaction()
                .replace(R.id.main_content_layout, preOrderFragment)
                .addToBackStack(null)
                .commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Handle Multistores
        getMenuInflater().inflate(R.menu.actionbar_multistore_main, menu);
        // Must run after inflation because it looks up the storeHint item in the inflated menu.
        multiStoreMenuHandle(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Single-store businesses hide the store picker; multi-store businesses get the preferred
     * store's name and a click handler on the item's action view.
     */
    private void multiStoreMenuHandle(Menu menu) {

        boolean isMultiStoreBusiness = ContextHelper.isMultiStoreBusiness(getApplicationContext());

        MenuItem storeHintItem = menu.findItem(R.id.storeHint);
        //Show or hide store menu
        if (!isMultiStoreBusiness) {
            storeHintItem.setVisible(false);
        } else {
            multiStoreMenuActionHandle(storeHintItem);
        }
    }

    private void multiStoreMenuActionHandle(MenuItem mitem) {
        if (mitem != null) {
            // The action view is expected to contain both storeMenu and storeName; the click goes
            // to the same store screen as selecting the item.
            LinearLayout storeMenu = (LinearLayout) mitem.getActionView().findViewById(R.id.storeMenu);
            TextView storeName = (TextView) mitem.getActionView().findViewById(R.id.storeName);

            storeName.setText(ContextHelper.getBusinessPreferredStoreName(getApplicationContext()));

            storeMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStoreActivity();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home button is consumed here so it does nothing on this screen.
        if (id == android.R.id.home) {
            return true;
        } else if (id == R.id.storeHint) {
            openStoreActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onPause() {
        Log.d(TAG, "On Pause Called");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "On Destroy Called");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers on every resume so connectivity callbacks reach this instance, then applies
        // the current state at once instead of waiting for a change.
        JalrivikApp.getInstance().setConnectivityListener(this);
        showNetworkErrorView(ConnectivityReceiver.isConnected());
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showNetworkErrorView(isConnected);
    }

    /**
     * Connected hides the banner and, once per instance, opens the incomplete-payments screen if
     * any retryable payment types are stored; disconnected shows the banner.
     */
    private void showNetworkErrorView(boolean isConnected) {
        if (isConnected) {
            networkErrorLayout.setVisibility(View.GONE);

            if (ContextHelper.getRetryablePaymentTypes(getApplicationContext()).size() > 0 && !isPaymentTryPageRedirected) {
                Intent intent = new Intent(this, InCompletePaymentsActivity.class);
                startActivity(intent);
                isPaymentTryPageRedirected = true;
            }
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the category list's cart only when that tagged fragment exists and is visible;
     * otherwise it records a Crashlytics log line and does nothing else.
     */
    @Override
    public void onCartItemUpdated() {
        CategoryListFragment categoryFragment = (CategoryListFragment) getSupportFragmentManager().findFragmentByTag(CATEGORY_FRAGMENT_TAG);
        if (categoryFragment != null && categoryFragment.isVisible()) {
            categoryFragment.updateCart();
        } else {
            Crashlytics.log(Log.ERROR, TAG, "onCartItemUpdated categoryFragment is null or not visible");
        }
    }

    /**
     * Dismisses any dialog already under "CartCheckDialogFragment" and shows a new quote dialog
     * under the same tag, added to the back stack. The tip callbacks below find the dialog through
     * this shared tag.
     */
    @Override
    public void onPromoCodeApplied(String promoCode, CartQuoteResponse cartQuoteResponse) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment prev = getSupportFragmentManager().findFragmentByTag("CartCheckDialogFragment");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
        ft.addToBackStack(null);

        DialogFragment newFragment = CartQuoteCheckDialogFragment.newInstance(promoCode, cartQuoteResponse);
        newFragment.show(ft, "CartCheckDialogFragment");

    }

    /**
     * Forwards the tip to the open quote dialog as a "PAY_NOW" checkout. If no dialog is under the
     * tag, the tip is dropped.
     */
    @Override
    public void onTipAmountApplied(float tipAmount, CartQuoteResponse response) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction();

        Fragment prev = getSupportFragmentManager().findFragmentByTag("CartCheckDialogFragment");
        if (prev != null) {
            CartQuoteCheckCommonDialogFragment cartQuoteCheckDialogFragment = (CartQuoteCheckCommonDialogFragment) prev;
            cartQuoteCheckDialogFragment.checkoutWithTipAmount("PAY_NOW", tipAmount);
        }
    }

    /**
     * Same lookup as the tip path, but checks out with "PAY_NOW" and no tip amount.
     */
    @Override
    public void onTipSkipApplied(CartQuoteResponse response) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("CartCheckDialogFragment");
        if (prev != null) {
            CartQuoteCheckCommonDialogFragment cartQuoteCheckDialogFragment = (CartQuoteCheckCommonDialogFragment) prev;
            cartQuoteCheckDialogFragment.checkout("PAY_NOW");
        }
    }

    /**
     * Stores the flag in the base activity first, then restarts or stops its timers to match.
     */
    public void setParentTimerEnabled(boolean isChecked) {
        super.setTimerEnabled(isChecked);
        if (isChecked) {
            super.restartTimers();
        } else {
            super.stopTimers();
        }
    }

    /**
     * Undoes onCartQuoteDialogOpened by making the cart controls visible again, through the
     * binding that MyCartFragment exposes statically.
     */
    @Override
    public void onCartQuoteDialogClosed() {
        CartListV2Binding cartListV2Binding = MyCartFragment.getCartListV2Binding();
        cartListV2Binding.checkoutBtnArea.setVisibility(View.VISIBLE);
        cartListV2Binding.subtotalAreaWrapper.setVisibility(View.VISIBLE);
        cartListV2Binding.cartItemList.setVisibility(View.VISIBLE);
        cartListV2Binding.clearCartBtn.setVisibility(View.VISIBLE);
        cartListV2Binding.cartItemCount.setVisibility(View.VISIBLE);
        cartListV2Binding.backButton.setVisibility(View.VISIBLE);

        // Picks which pricing block to show from the kiosk theme key; both the KRYPTON case and
        // the default show the Krypton area.
        ThemeHelper.ThemeType currentTheme = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Theme.Checkout.Subtotal.Info");
        switch (currentTheme) {
            case RHENIUM: {
                cartListV2Binding.pricingAreaRhenium.setVisibility(View.VISIBLE);
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.GONE);
                break;
            }
            case KRYPTON: {
                cartListV2Binding.pricingAreaRhenium.setVisibility(View.GONE);
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                cartListV2Binding.pricingAreaRhenium.setVisibility(View.GONE);
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Hides the cart controls while the quote dialog is up. INVISIBLE keeps their layout space, so
     * nothing shifts; the theme's unused pricing area stays GONE.
     */
    @Override
    public void onCartQuoteDialogOpened() {
        CartListV2Binding cartListV2Binding = MyCartFragment.getCartListV2Binding();
        cartListV2Binding.checkoutBtnArea.setVisibility(View.INVISIBLE);
        cartListV2Binding.subtotalAreaWrapper.setVisibility(View.INVISIBLE);
        cartListV2Binding.cartItemList.setVisibility(View.INVISIBLE);
        cartListV2Binding.clearCartBtn.setVisibility(View.INVISIBLE);
        cartListV2Binding.cartItemCount.setVisibility(View.INVISIBLE);
        cartListV2Binding.backButton.setVisibility(View.INVISIBLE);

        ThemeHelper.ThemeType currentTheme = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Theme.Checkout.Subtotal.Info");
        switch (currentTheme) {
            case RHENIUM: {
                cartListV2Binding.pricingAreaRhenium.setVisibility(View.INVISIBLE);
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.GONE);
                break;
            }
            case KRYPTON: {
                cartListV2Binding.pricingAreaRhenium.setVisibility(View.GONE);
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.INVISIBLE);
                break;
            }
            default: {
                cartListV2Binding.pricingAreaRhenium.setVisibility(View.GONE);
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Forwards the completed multi-product selection to the product dialog.
     */
    @Override
    public void multiProductSelectionCompleted(CommonStampCard stampCard, Campaign campaign, StampCardSessionInstance stampCardSessionInstance, String productName) {
        showStampCardProducts(stampCard, campaign, stampCardSessionInstance, productName);
    }

    /**
     * After a card is chosen, the campaigns for that pin are shown.
     */
    @Override
    public void stampCardSelectionCompleted(String pin) {
        showStampCardsFragment(pin);
    }

    @Override
    public void onStampCardClosedDialog() {
        Log.d(TAG, "Stamp Card Dialog Closed >>>");
        //Reopen the cart
        openPreOrderFragment();
    }

    /**
     * Campaigns and product selection share the "dialog" tag, so opening either dismisses
     * whichever one is currently shown.
     */
    private void showStampCardsFragment(String pin) {
        FragmentManager stampCardCampaignsfm = getSupportFragmentManager();
        FragmentTransaction ftStampCards = stampCardCampaignsfm.beginTransaction();

        Fragment bundleDialogPrev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (bundleDialogPrev != null) {
            DialogFragment df = (DialogFragment) bundleDialogPrev;
            df.dismiss();
        }
        ftStampCards.addToBackStack(null);

        //Show the Stamp Card campaigns
        DialogFragment stampCardsDialogFragment = ShowStampCardCampaignsFragment.newInstance(pin);
        stampCardsDialogFragment.show(ftStampCards, "dialog");
    }


    private void showStampCardProducts(CommonStampCard stampCard, Campaign campaign, StampCardSessionInstance stampCardSessionInstance, String productName) {
        Log.d(TAG, "Multi Product Stamp Card Selection Completed");
        //Show the Stamp Card products
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
        ft.addToBackStack(null);

        // The campaign is passed as a Gson JSON string, while the card and session objects are
        // passed as they are.
        DialogFragment stampCardProductsDialogFragment = StampCardProductSelectionFragment.newInstance(stampCard, new Gson().toJson(campaign), stampCardSessionInstance, productName);
        stampCardProductsDialogFragment.show(ft, "dialog");
    }

}
