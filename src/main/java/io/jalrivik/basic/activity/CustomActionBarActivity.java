/*
 * Builds a side navigation drawer for the activities that extend this class, and swaps content
 * fragments into R.id.content_frame when a drawer row is picked. setNavigationDrawer must run
 * after a layout with drawer_list, drawer and drawer_layout is set, because it looks those views
 * up and then calls createMainMenu. createMainMenu fills two parallel lists: the drawer rows shown
 * by the adapter, and the static ContextHelper.menuItems that holds titles and fragments. The
 * click listener maps a row position straight to the same index in menuItems, so both lists must
 * stay in the same order. A null fragment marks the logout row, which clears the stored session
 * and restarts at StarterActivity.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.fragment.main.AppSettingsFragment;
import io.jalrivik.basic.fragment.main.CategoryListFragment;
import io.jalrivik.basic.fragment.main.ContactUsFragment;
import io.jalrivik.basic.fragment.main.MyCartFragment;
import io.jalrivik.basic.fragment.main.NotificationsFragment;
import io.jalrivik.basic.fragment.main.PurchaseHistoryFragment;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomDrawerAdapter;
import io.jalrivik.basic.util.DrawerItem;
import io.jalrivik.basic.util.MainMenuItem;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomActionBarActivity extends BaseAppCompactActivity {

    private static final String TAG = "CustomActionBarActivity";
    private LinearLayout mDrawer;
    private DrawerLayout mDrawerLayout;

    private ListView mDrawerList;

    /**
     * Raw value of the MAIN_ACTIVITY_FRAG_INTENT extra. When it equals the CART name, the home
     * button closes the activity instead of toggling the drawer.
     */
    public String mFragIntentExtra;
    /**
     * Value of the MOBILE_VERIFICATION_PURCHASE_SEND extra; this class only assigns it and never
     * reads it itself.
     */
    public String mobileVerifiedIntentExtra;

    /**
     * Title of the last chosen drawer row. When that row has no fragment, the title is also
     * compared with the logout title.
     */
    private CharSequence mTitle;

    /**
     * Created lazily from getSupportFragmentManager on the first fragment swap, either from a
     * drawer click or from a notification open.
     */
    public FragmentManager fragmentManager;

    private List<DrawerItem> mList;
    private CustomDrawerAdapter mDrawerAdapter;
    /**
     * Fragment of the last chosen row; it is null after the logout row is chosen.
     */
    public Fragment fragment;
    private TextView cartCountText;
    protected ActionBarDrawerToggle mDrawerToggle;

    /**
     * Reads the intent extras, looks up the drawer views, fills the menu lists and only then wraps
     * mList in the adapter. The toggle is registered as the drawer listener so the icon follows
     * the drawer's state, and enabling home-as-up shows the icon that defaultDrawerToggleAction
     * reacts to.
     */
    public void setNavigationDrawer() {

        mFragIntentExtra = getIntent().getStringExtra("MAIN_ACTIVITY_FRAG_INTENT");

        mobileVerifiedIntentExtra = getIntent().getStringExtra("MOBILE_VERIFICATION_PURCHASE_SEND");
        mDrawerList = (ListView) findViewById(R.id.drawer_list);
        mDrawer = (LinearLayout) findViewById(R.id.drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // A fresh list is made on each call so that repeated calls do not stack rows;
        // createMainMenu clears the static menuItems for the same reason.
        mList = new ArrayList<>();

        createMainMenu(mList);

        mDrawerAdapter = new CustomDrawerAdapter(this, R.layout.sidenav_drawer_layout, mList);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.sidenav_drawer_open, R.string.sidenav_drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerList.setOnItemClickListener(onDrawerItemSelected());
        // Navigation Home
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerList.setAdapter(mDrawerAdapter);
    }

    /**
     * Appends one drawer row and one matching MainMenuItem for each enabled section, always in the
     * order Home, Pre-order, Contact us, Purchase history, Settings, Logout, and Home is always
     * added. Example: with purchasing off, contact us on, settings on and auto account creation
     * off, the rows are Home, Contact us, Settings, Logout at positions 0 to 3.
     */
    public void createMainMenu(List<DrawerItem> draweritems) {

        ContextHelper.menuItems.clear();

        final boolean isContactUsRequired = getResources().getBoolean(R.bool.contact_us_required);
        final boolean isAppSettingsRequired = getResources().getBoolean(R.bool.app_settings_required);

        final boolean isPurchasingAllowed = BusinessHelper.getBusinessInfo(this).isPurchasingAllowed();
        final boolean autoConsumerAccountCreationEnabled = BusinessHelper.getBusinessInfo(this).isAutoConsumerAccountCreationEnabled();

        Fragment homeFragment = new CategoryListFragment();
        MainMenuItem mainMenuHomeItem = new MainMenuItem(getString(R.string.title_home), homeFragment);
        ContextHelper.menuItems.add(mainMenuHomeItem);
        draweritems.add(new DrawerItem(getResources().getString(R.string.drawer_item_home), R.drawable.drw_home, R.drawable.drw_home));

        if (isPurchasingAllowed) {
            Fragment cartFragment = new MyCartFragment();
            cartFragment.onAttach(CustomActionBarActivity.this.getParent());
            MainMenuItem mainMenuCartItem = new MainMenuItem(getString(R.string.title_pre_order), cartFragment);
            ContextHelper.menuItems.add(mainMenuCartItem);
            draweritems.add(new DrawerItem(getResources().getString(R.string.title_pre_order), R.drawable.cart, R.drawable.cart));
        }


        if (isContactUsRequired) {
            Fragment contactUsFragment = new ContactUsFragment();
            MainMenuItem contactUsItem = new MainMenuItem(getString(R.string.title_contact_us), contactUsFragment);
            ContextHelper.menuItems.add(contactUsItem);
            draweritems.add(new DrawerItem(getResources().getString(R.string.title_contact_us), R.drawable.contact_us, R.drawable.contact_us));
        }

        // Purchase history also needs a non-empty stored user token; the logout path sets the
        // token to "", which hides this row on the next menu build.
        if (isPurchasingAllowed && !ContextHelper.getUserToken(this).isEmpty()) {
            Fragment purchaseHistoryFragment = new PurchaseHistoryFragment();
            MainMenuItem contactUsItem = new MainMenuItem(getString(R.string.title_purchase_history), purchaseHistoryFragment);
            ContextHelper.menuItems.add(contactUsItem);
            draweritems.add(new DrawerItem(getResources().getString(R.string.title_purchase_history), R.drawable.purchace_history, R.drawable.purchace_history));
        }


        if (isAppSettingsRequired) {
            Fragment appSettingsFragment = new AppSettingsFragment();
            MainMenuItem appSettingsItem = new MainMenuItem(getString(R.string.title_settings), appSettingsFragment);
            ContextHelper.menuItems.add(appSettingsItem);
            draweritems.add(new DrawerItem(getResources().getString(R.string.title_settings), R.drawable.settings_nav, R.drawable.settings_nav));
        }


        // The logout row carries a null fragment, and the click listener uses that null to take
        // the logout path.
        if (!autoConsumerAccountCreationEnabled) {
            MainMenuItem logOutItem = new MainMenuItem(getString(R.string.title_logout), null);
            ContextHelper.menuItems.add(logOutItem);
            draweritems.add(new DrawerItem(getResources().getString(R.string.title_logout), R.drawable.drw_logout, R.drawable.drw_logout));

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_actions_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The row position indexes menuItems directly, so position 1 is whatever section was added
     * second, not necessarily the cart. In the createMainMenu example above, position 1 reads
     * menuItems.get(1), which is Contact us.
     */
    private AdapterView.OnItemClickListener onDrawerItemSelected() {

        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {

                // The selection is recorded in the adapter for every row, including logout.
                mDrawerAdapter.setSelectedItem(position);

                switch (position) {
                    case 0:
                        final MainMenuItem mainMenuHomeItem = ContextHelper.menuItems.get(0);
                        mTitle = mainMenuHomeItem.getItemTitle();
                        fragment = mainMenuHomeItem.getFragment();

                        break;
                    case 1:
                        final MainMenuItem mainMenuCartItem = ContextHelper.menuItems.get(1);
                        mTitle = mainMenuCartItem.getItemTitle();

                        fragment = mainMenuCartItem.getFragment();
                        break;

                    case 2:
                        final MainMenuItem mainMenuContactUsItem = ContextHelper.menuItems.get(2);
                        mTitle = mainMenuContactUsItem.getItemTitle();
                        fragment = mainMenuContactUsItem.getFragment();
                        break;
                    case 3:
                        final MainMenuItem mainMenuPurchaseHistoryItem = ContextHelper.menuItems.get(3);
                        mTitle = mainMenuPurchaseHistoryItem.getItemTitle();
                        fragment = mainMenuPurchaseHistoryItem.getFragment();
                        break;

                    case 4:
                        final MainMenuItem mainMenuSettingsItem = ContextHelper.menuItems.get(4);
                        mTitle = mainMenuSettingsItem.getItemTitle();
                        fragment = mainMenuSettingsItem.getFragment();
                        break;

                    case 5:
                        final MainMenuItem mainMenulogOutItem = ContextHelper.menuItems.get(5);
                        mTitle = mainMenulogOutItem.getItemTitle();
                        fragment = mainMenulogOutItem.getFragment();
                        break;
                }
                // A row with a fragment replaces whatever is in content_frame, highlights the row,
                // closes the drawer and shows the row's title in the action bar.
                if (fragment != null) {
                    if (fragmentManager == null) {
                        fragmentManager = getSupportFragmentManager();
                    }
                    // Insert the fragment by replacing any existing fragment
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, fragment).commit();
                    // Highlight the selected item
                    mDrawerList.setItemChecked(position, true);
                    mDrawerList.setSelection(position);
                    // Close navigation drawer
                    mDrawerLayout.closeDrawer(mDrawer);
                    getSupportActionBar().setTitle(mTitle);

                } else if (TextUtils.equals(mTitle, getString(R.string.title_logout))) {
                    ContextHelper.saveUserToken(getBaseContext(), "");

                    CartHelper.resetCart(getBaseContext());

                    //clear user account details
                    ContextHelper.saveUserAccountDetails(getBaseContext(), null);

                    Intent i = new Intent(getBaseContext(), StarterActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes every existing activity in the
                    // task, so back cannot return to the signed-in screens.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    startActivity(i);

                } else {
                    // Any other row without a fragment only logs and closes the drawer; the
                    // content stays as it was.
                    Log.d(TAG, "Error in creating fragment");
                    mDrawerLayout.closeDrawer(mDrawer);
                }
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // When the activity was opened with the CART fragment extra, home ends this
                // activity rather than opening the drawer.
                if (mFragIntentExtra != null && mFragIntentExtra.equals(ContextHelper.MainActivityFragments.CART.toString())) {
                    this.finish();
                    return true;
                }
                return defaultDrawerToggleAction(item);

            case R.id.action_notification:
                openNotificationFragement();
                return true;

            default:
                return defaultDrawerToggleAction(item);
        }
    }

    @Override
    public void onBackPressed() {
        //clear to disable this function
    }

    /**
     * The drawer toggle gets the item first and handles the home icon by opening or closing the
     * drawer. Anything the toggle does not consume goes to the superclass, whose result is
     * returned.
     */
    public boolean defaultDrawerToggleAction(MenuItem item) {
        boolean isOpened = false;
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            isOpened = super.onOptionsItemSelected(item);
        }
        return isOpened;
    }

    /**
     * Shows notifications in content_frame without touching mTitle, the drawer selection or the
     * action bar title, so those still reflect the last drawer row.
     */
    public void openNotificationFragement() {
        Log.d(TAG, "Onclick Notification Fragment >> ");

        Fragment notificationFragment = new NotificationsFragment();
        notificationFragment.onAttach(CustomActionBarActivity.this.getParent());
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        Log.d(TAG, "Begin Notification Fragment >> ");
        // Insert the fragment by replacing any existing fragment
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, notificationFragment).commit();

    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * The reset-cart item takes precedence: when it exists, it is made visible and the method
     * returns before the notification item is checked. The method returns true on every path, so
     * the menu is displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.action_reset_cart) != null) {
            menu.findItem(R.id.action_reset_cart).setVisible(true);
            super.onPrepareOptionsMenu(menu);
            return true;
        }
        if (menu.findItem(R.id.action_notification) != null) {
            menu.findItem(R.id.action_notification).setVisible(true);
            super.onPrepareOptionsMenu(menu);
            return true;
        }
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
