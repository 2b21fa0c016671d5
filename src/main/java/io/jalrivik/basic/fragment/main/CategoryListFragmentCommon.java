/*
 * Shows the home screen's product categories grouped by business, read from a Realm database;
 * kiosk builds add cart, checkout, quick-pay, search and exit controls with business branding.
 * onCreateView picks a layout from resource flags, opens a Realm and calls updateCategories, which
 * builds a priority-ordered map from each business to its category results; updateView then keeps
 * only top-level categories per business and hands them to a new adapter. The fragment registers
 * itself as the app's Realm update listener in onResume. updateProgress, updateComplete and
 * updateFailed show or hide an overlay, change list touch handling and rebuild categories.
 * onDestroyView removes the listeners and closes the Realm, after which the Realm-backed fields
 * can no longer be read.
 */
package io.jalrivik.basic.fragment.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.KioskLandingPage;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.adapter.BusinessCategoryGridAdapter;
import io.jalrivik.basic.fragment.search.SearchDialogFragment;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.TableKioskInitialOrderResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.ThemeHelper;
import io.jalrivik.basic.util.helper.dao.BusinessBrandingDetails;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.NetworkFile;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CategoryListFragmentCommon extends Fragment implements RealmDbUpdateReceiver.RealmDbUpdateListener {

    private static final String TAG = "CategoryListFragment";
    /**
     * Key compared against each kiosk configuration entry's "name" in
     * multipleStoreSelectionEnabled; the same entry's "value" must equal exactly "true" for the
     * feature to count as on.
     */
    public final String ENABLE_MULTI_STORE_SELECTION_CONFIG = "WelcomeScreen.MultiStoreSelection.Enabled";

    protected BusinessInfo businessInfo;
    private BusinessCategoryGridAdapter businessCategoryAdapter;
    /**
     * Plain list copy of every product summary: filled once by updateProducts and refilled by
     * productUpdateChangeListener whenever the Realm results change.
     */
    private ArrayList<ProductSummaryCache> productSummaryCacheArrayList = null;
    private RealmResults<ProductSummaryCache> productFullDetailsCaches;
    private RealmChangeListener productUpdateChangeListener;

    private boolean categoryProViewEnabled;
    private boolean kioskViewEnabled = false;

    protected BusinessCacheHelper businessCacheHelper;
    protected RecyclerView businessCategoryRecylcerView;
    private LinearLayout failedLoadingCategoriesView;
    private FrameLayout dbUpdateLayout;
    protected LinearLayout loadingView;
    private ProgressBar dbUpdateProgressBar;
    /**
     * Replaced by a new map on every updateCategories call. Keys are ordered by priority, then
     * business id, so two summaries with equal priority and equal id share one entry.
     */
    protected TreeMap<BusinessInfoResponse, RealmResults<BusinessCategoryCache>> categoriesWithBusiness;
    protected LinearLayout viewBtnLayout;
    protected LinearLayout checkoutBtnLayout;
    protected TextView itemCountText;
    protected Button kioskCheckoutBtn;
    protected Button viewOrderBtn;
    protected Button kioskSearchProductButton;
    protected List<BusinessInfoResponse> storedSummaries;
    protected BusinessStoresResponse businessStoreList;
    private Button retryBtn;
    private Realm realm;
    TextView multiBusinessWarningText;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    /**
     * Time of the last accepted quick-pay tap on the elapsedRealtime clock, used to ignore repeat
     * taps within one second.
     */
    private long mLastClickTime = 0;
    private Button quickPayBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout choice: the kiosk flag overrides the pro-view flag. With both true the kiosk
        // layout is used; with only pro view, category_list_v2; with neither, category_list.
        categoryProViewEnabled = getResources().getBoolean(R.bool.category_pro_view_enabled);
        kioskViewEnabled = getResources().getBoolean(R.bool.kiosk_view_enabled);
        int layoutResId = categoryProViewEnabled ? R.layout.category_list_v2 : R.layout.category_list;
        layoutResId = kioskViewEnabled ? R.layout.kiosk_category_list : layoutResId;
        final View categoryListView = inflater.inflate(layoutResId, container, false);

        setHasOptionsMenu(true);

        if (categoryProViewEnabled) {
            ImageView bannerImageView = (ImageView) categoryListView.findViewById(R.id.bannerImage);
            ImageLoadHelper.loadGlideImage(getContext(), R.drawable.category_banner, bannerImageView);
        }

        // This Realm stays open for the fragment's view lifetime and is closed in onDestroyView;
        // every RealmResults fetched through businessCacheHelper depends on it.
        realm = RealmDbConfiguration.getRealm(getContext());
        businessCacheHelper = new BusinessCacheHelper(realm);
        retryBtn = (Button)categoryListView.findViewById(R.id.retryBtn);

        businessCategoryRecylcerView = (RecyclerView)categoryListView.findViewById(R.id.categories);
        loadingView = (LinearLayout)categoryListView.findViewById(R.id.categoryLoadingView);

        dbUpdateLayout = (FrameLayout)categoryListView.findViewById(R.id.db_update_progress);
        dbUpdateProgressBar = (ProgressBar) categoryListView.findViewById(R.id.dbUpdateProgressBar);
        failedLoadingCategoriesView = (LinearLayout)categoryListView.findViewById(R.id.categoryLayoutMessage);
        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        initCategoryView();

        // Retry shows the loading view again and rebuilds with the same rule as first load: the
        // header is shown only when the list is restricted to one business.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout loadingView = (LinearLayout)categoryListView.findViewById(R.id.categoryLoadingView);
                loadingView.setVisibility(View.VISIBLE);
                if(getBusinessToRestrictTo() != null)
                    updateCategories(getBusinessToRestrictTo(), true);
                else
                    updateCategories(getBusinessToRestrictTo(),false);
            }
        });
        // businessStoreList, multiBusinessWarningText and storedSummaries are all read by
        // updateCategories, so they must be assigned before the first call below.
        businessStoreList = BusinessHelper.getBusinessStoreList(getContext());
        multiBusinessWarningText=(TextView)categoryListView.findViewById(R.id.multiBusinessWarningText);
        storedSummaries = BusinessHelper.getBusinessStoreList(getActivity()).getStoredSummaries();

        if(getBusinessToRestrictTo() != null)
            updateCategories(getBusinessToRestrictTo(), true);
        else
            updateCategories(getBusinessToRestrictTo(),false);

        productSummaryCacheArrayList = new ArrayList<>();
        // Copies the live product results into the plain list on each change; an empty result
        // leaves the previous contents in place instead of clearing them.
        productUpdateChangeListener = new RealmChangeListener<RealmResults<ProductSummaryCache>>() {
            @Override
            public void onChange(RealmResults<ProductSummaryCache> element) {
                if(element.size() > 0){
                    productSummaryCacheArrayList.clear();
                    for (ProductSummaryCache productSummaryCache : element) {
                        productSummaryCacheArrayList.add(productSummaryCache);
                    }
                }
            }
        };
        quickPayBtn = (Button)categoryListView.findViewById(R.id.quickPayBtn);
        // Hides quick pay when the cart has items and a table kiosk order id exists.
        // handleKioskConfiguration below makes it visible whenever an order id exists, and
        // onResume repeats this hide check afterwards.
        if(CartHelper.getItemCount(getContext()) > 0 && !ContextHelper.getTableKioskOrderId(getContext()).isEmpty()) {
            quickPayBtn.setVisibility(View.GONE);
        }
        // Must run after productUpdateChangeListener is created, because updateProducts registers
        // that listener on the product results.
        updateProducts();
        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        LinearLayout multiStoreWarningArea = (LinearLayout) categoryListView.findViewById(R.id.multiStoreWarningArea) ;
        ConstraintLayout storeLocationArea = (ConstraintLayout) categoryListView.findViewById(R.id.storeLocationArea);

        // With multi-store selection on, the store-location bar replaces the warning area and
        // shows the converted name of the summary looked up by the user-preferred store id.
        if(multipleStoreSelectionEnabled(businessInfo)) {
            multiStoreWarningArea.setVisibility(View.GONE);
            storeLocationArea.setVisibility(View.VISIBLE);

            TextView businessLocationText = (TextView) categoryListView.findViewById(R.id.businessLocationText);
            String locationName = BusinessHelper.getBusinessStoreResponseById(BusinessCacheHelper.getUserPreferredBusinessStore(getContext()), getContext()).getBusinessName();
            businessLocationText.setText(getContext().getString(R.string.multi_business_location_text, BusinessHelper.getConvertedName(locationName)));
        } else {
            multiStoreWarningArea.setVisibility(View.VISIBLE);
            storeLocationArea.setVisibility(View.GONE);


        }

        handleKioskConfiguration(categoryListView);
        return categoryListView;
    }

    /**
     * Picks the business to limit categories to. A cart store id wins over a preferred store id,
     * empty strings count as missing, and null means no restriction. Example: cart "" and
     * preferred "b2" gives "b2".
     */
    private String getBusinessToRestrictTo() {
        String userPreferredBusinessId = "";
        String cartBusinessId = BusinessCacheHelper.getCartBusinessStore(getContext());
        String preferredBusinessId = BusinessCacheHelper.getUserPreferredBusinessStore(getContext());

        if(cartBusinessId != null && !cartBusinessId.isEmpty()){
            userPreferredBusinessId = cartBusinessId;
        } else if (preferredBusinessId != null && !preferredBusinessId.isEmpty()) {
            userPreferredBusinessId = preferredBusinessId;
        } else {
            userPreferredBusinessId = null;
        }

        return userPreferredBusinessId;
    }
    @SuppressLint("LongLogTag")
    private void handleKioskConfiguration(View categoryListView) {
        // Only kiosk builds have these views; in other layouts the kiosk fields stay null.
        if(getResources().getBoolean(R.bool.kiosk_view_enabled)) {
            ImageView businessBanner = (ImageView) categoryListView.findViewById(R.id.businessBanner);
            ImageView brandLogo = (ImageView) categoryListView.findViewById(R.id.brandLogo);
            TextView usernameTxt = (TextView) categoryListView.findViewById(R.id.usernameTxt);
            Button exitBtn = (Button) categoryListView.findViewById(R.id.exitBtn);
            kioskCheckoutBtn = (Button) categoryListView.findViewById(R.id.CheckoutBtn);
            viewOrderBtn = (Button) categoryListView.findViewById(R.id.viewOrderBtn);
            checkoutBtnLayout = (LinearLayout) categoryListView.findViewById(R.id.CheckoutBtnLayout);
            viewBtnLayout = (LinearLayout) categoryListView.findViewById(R.id.viewBtnLayout);
            itemCountText = (TextView) categoryListView.findViewById(R.id.cartItemCount);
            kioskSearchProductButton = (Button) categoryListView.findViewById(R.id.searchProductButton);


            viewBtnLayout.setVisibility(View.GONE);
            kioskCheckoutBtn.setText("VIEW CART");
            // An existing table kiosk order hides the exit button and enables quick pay.
            if (!ContextHelper.getTableKioskOrderId(getContext()).isEmpty()) {
                exitBtn.setVisibility(View.GONE);
                quickPayBtn.setVisibility(View.VISIBLE);
                quickPayBtn.setOnClickListener(view -> {
                    // One-second debounce: if the last accepted tap was at 5000 ms, a tap at 5800
                    // ms is ignored and a tap at 6100 ms opens the dialog.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                        return;

                    mLastClickTime = SystemClock.elapsedRealtime();
                    showQuickPayDialog();
                });
            }

            // Only an explicit FALSE theme setting hides the search button; TRUE and every other
            // result show it.
            ThemeHelper.ThemeType searchBtnVisible = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Theme.Category.List.Search.Button.Visible");
            switch (searchBtnVisible) {
                case TRUE:
                    kioskSearchProductButton.setVisibility(View.VISIBLE);
                    break;
                case FALSE:
                    kioskSearchProductButton.setVisibility(View.GONE);
                    break;
                default:
                    kioskSearchProductButton.setVisibility(View.VISIBLE);
                    break;
            }
            HashMap<String, NetworkFile> businessAssertsDownloadInfoMap = null;
            // Branding file info comes from the launching intent when present; otherwise the copy
            // kept by ContextHelper is used.
            businessAssertsDownloadInfoMap = (HashMap<String, NetworkFile>) getActivity().getIntent().getSerializableExtra("BUSINESS_BRANDING_INFO_INTENT");
            if (businessAssertsDownloadInfoMap == null) {
                businessAssertsDownloadInfoMap = ContextHelper.getBusinessBrandingInfo(getActivity());
            }

            for (Map.Entry<String, NetworkFile> entry : businessAssertsDownloadInfoMap.entrySet()
                    ) {
                Log.v("businessAssertsDownloadInfoMap", entry.getKey());
            }
            // The background image is the named file in the app's files directory ("unknown" when
            // the name is null). If that file is absent, the bundled starter background is shown
            // instead.
            File imgFile = new File(getActivity().getFilesDir() + "/" + (businessAssertsDownloadInfoMap.get("BACKGROUND_IMAGE_KEY").getFileName() == null ? "unknown" : businessAssertsDownloadInfoMap.get("BACKGROUND_IMAGE_KEY").getFileName()));
            if (imgFile.exists()) {
                Uri imgUri = Uri.fromFile(imgFile);
                ImageLoadHelper.loadBottomCropGlideImage(getActivity(), imgUri, businessBanner, false);
            } else {
                ImageLoadHelper.loadGlideImage(getActivity(), R.drawable.starter_screen_bg, businessBanner);
            }

            // The brand logo loads only when its file exists; otherwise the logo view keeps its
            // layout default.
            File brandImageFile = new File(getActivity().getFilesDir() + "/" + (businessAssertsDownloadInfoMap.get("BRAND_LOGO_KEY").getFileName() == null ? "unknown" : businessAssertsDownloadInfoMap.get("BRAND_LOGO_KEY").getFileName()));
            if (brandImageFile.exists()) {
                Uri imgUri = Uri.fromFile(brandImageFile);
                ImageLoadHelper.loadGlideImage(getActivity(), imgUri, brandLogo, false);
            }


            // With items in the cart the user must confirm first. Both paths open the kiosk
            // landing page and finish every activity in this task with the same affinity, so back
            // cannot return here.
            exitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CartHelper.getItemCount(getContext()) > 0) {
                        ContextHelper.showDialog("There are items in the Cart. Are you sure you want to exit?", CategoryListFragmentCommon.this.getActivity(), ContextHelper.DIALOG_STATUS.QUESTION, "Exit", "Cancel", false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent kioskLandingIntent = new Intent(CategoryListFragmentCommon.this.getActivity(), KioskLandingPage.class);
                                startActivity(kioskLandingIntent);
                                CategoryListFragmentCommon.this.getActivity().finishAffinity();
                            }
                        });
                    } else {
                        Intent kioskLandingIntent = new Intent(CategoryListFragmentCommon.this.getActivity(), KioskLandingPage.class);
                        startActivity(kioskLandingIntent);
                        CategoryListFragmentCommon.this.getActivity().finishAffinity();
                    }
                }
            });
            String username = ContextHelper.getUserAccountDetails(this.getContext()).getUsername();
            usernameTxt.setText(String.format(getString(R.string.kiosk_landing_page_consumer_username), username));


            enableSearchDialog();
            // Branding is applied after the listeners are set and before the custom toolbar of the
            // host activity is hidden, since the kiosk layout supplies its own header controls.
            updateBrandingView(businessInfo.getBusinessBrandingDetails(), exitBtn, quickPayBtn, kioskCheckoutBtn, kioskSearchProductButton);
            getActivity().findViewById(R.id.customToolbar).setVisibility(View.GONE);
            brandingHelper.colorGradientButtonStroke(kioskCheckoutBtn);
            brandingHelper.colorGradientButtonStroke(viewOrderBtn);
        }
    }

    protected void enableSearchDialog() {
        kioskSearchProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog();
            }
        });
    }

    /**
     * Called by the debounced quick-pay listener; the body here is empty, so any behaviour comes
     * from a subclass override.
     */
    protected void showQuickPayDialog() {

    }

    /**
     * Removes any fragment already tagged "dialog" in the same transaction so only one search
     * dialog exists. Adding to the back stack lets back dismiss it, and show commits the
     * transaction.
     */
    protected void showSearchDialog() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        SearchDialogFragment newFragment = SearchDialogFragment.newInstance();
        newFragment.show(ft, "dialog");
    }

    /**
     * The theme color is set first because the following color calls on brandingHelper use it.
     */
    private void updateBrandingView(BusinessBrandingDetails businessBrandingDetails, Button exitBtn,Button quickPay, Button checkOutBtn, Button searchBtn) {
        brandingHelper.setThemeColor(businessBrandingDetails.getThemeColor());
        brandingHelper.colorButtonWithWhiteText(exitBtn);
        brandingHelper.colorButtonWithWhiteText(quickPay);
        brandingHelper.colorButtonWithWhiteText(searchBtn);
        brandingHelper.colorProgressCircle(dbUpdateProgressBar);
    }

    /**
     * Public entry for cart changes; it reruns the kiosk refresh, which also rebuilds the category
     * list.
     */
    public void updateCart() {
        onResumeHandleKioskConfiguration();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_home);

        // Registers this fragment for Realm update callbacks on every resume; onDestroyView clears
        // the registration only if it still points here.
        JalrivikApp.getInstance().setRealmDbListener(this);
        onResumeHandleKioskConfiguration();
        if(CartHelper.getItemCount(getContext()) > 0 && !ContextHelper.getTableKioskOrderId(getContext()).isEmpty()){
            quickPayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes kiosk buttons and the category list from the current cart. Returning early outside
     * kiosk mode matters because the kiosk views were never looked up there.
     */
    protected void onResumeHandleKioskConfiguration() {
        if (!kioskViewEnabled) {
            return;
        }
        int itemCount = CartHelper.getItemCount(getContext());
        String businessId = BusinessCacheHelper.getCartBusinessStore(getContext());
        String storeId = BusinessCacheHelper.getUserPreferredBusinessStore(getContext());
        Log.d(TAG, "{" + businessId + "} - Cart Business ID");
        Log.d(TAG, "{" + storeId + "} - Preferred Business ID");

        kioskCheckoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openPreOrderFragment();
            }
        });

        viewOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openPreOrderFragment();
            }
        });

        // Empty cart: the warning names all businesses when there are at least two summaries,
        // checkout and count are hidden, and the category restriction comes from the preferred
        // store instead of the cart.
        if(itemCount == 0) {
            if (storedSummaries.size() >= 2) {
                multiBusinessWarningText.setVisibility(View.VISIBLE);
                String warningText = String.format(getString(R.string.multi_business_warning_text_1), getAllBusinessName(businessStoreList));
                multiBusinessWarningText.setText(warningText);
            }
            else
                multiBusinessWarningText.setVisibility(View.GONE);

            if (!ContextHelper.getTableKioskOrderId(getContext()).isEmpty()) {
                checkoutBtnLayout.setVisibility(View.GONE);
                viewBtnLayout.setVisibility(View.VISIBLE);

            } else {
                kioskCheckoutBtn.setVisibility(View.GONE);
                itemCountText.setVisibility(View.GONE);
            }
            String selectedStoreId = "";
            // Uses BusinessHelper's check, not this class's multipleStoreSelectionEnabled.
            // Example: empty cart, storeId "s1", multi-store off gives null, so all businesses are
            // listed without headers.
            if(storeId == null || storeId.isEmpty()|| (!BusinessHelper.multipleStoreSelectionEnabled(businessInfo))){
                selectedStoreId=null;

            }else{
                selectedStoreId = storeId;

                if (selectedStoreId != null) {
                    kioskCheckoutBtn.setVisibility(View.GONE);
                    itemCountText.setVisibility(View.GONE);
                }
            }

            businessId = selectedStoreId;
        }else {
            String cartBusinessId = null;
            if(businessId == null || businessId.isEmpty()){
                cartBusinessId=null;

            }else{
                cartBusinessId = businessId;

                if (cartBusinessId != null) {
                    kioskCheckoutBtn.setVisibility(View.VISIBLE);
                    itemCountText.setVisibility(View.VISIBLE);
                    itemCountText.setText(String.valueOf(itemCount));
                }
            }
            businessId = cartBusinessId;
        }

        // The header is shown only when the list is restricted to a single business.
        if(businessId != null )
            updateCategories(businessId, true);
        else
            updateCategories(null, false);
    }

    /**
     * Number of items in the stored table kiosk order, or 0 when no order response is stored.
     */
    private int getTableOrderCount() {
        TableKioskInitialOrderResponse orderResponse = ContextHelper.getTableOrderResponse(getContext());
        int itemCount = 0;
        if(orderResponse != null) {
            itemCount = orderResponse.getTableOrders().getItems().size();
        }
        return itemCount;
    }

    /**
     * Joins converted names with " & " after every name but the last. Example: A, B, C gives "A &
     * B & C"; an empty list gives "".
     */
    private String getAllBusinessName(BusinessStoresResponse businessStoreList) {
        String businessName = "";
        int nameCount = 0;
        for(BusinessInfoResponse summary : businessStoreList.getStoredSummaries()){
            nameCount++;
            if(nameCount != businessStoreList.getStoredSummaries().size()) {
                businessName += BusinessHelper.getConvertedName(summary.getBusinessName()) + " & ";
            }else {
                businessName += BusinessHelper.getConvertedName(summary.getBusinessName());
            }
        }
        return businessName;
    }

    private void initCategoryView() {
        LinearLayoutManager categoryListLinearLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        businessCategoryRecylcerView.setLayoutManager(categoryListLinearLayout);
    }


    /**
     * Rebuilds categoriesWithBusiness and the list. The extended warning appears only when more
     * than one business exists and a store is selected; it appends the name of a business that is
     * not selected.
     */
    protected void updateCategories(String userStore, boolean showHeader) {
        if(storedSummaries.size() > 1 && userStore != null && !userStore.equals(""))
        {
            multiBusinessWarningText.setVisibility(View.VISIBLE);
            String warningText = String.format(getString(R.string.multi_business_warning_text_1), getAllBusinessName(businessStoreList));
            multiBusinessWarningText.setText("");
            multiBusinessWarningText.setText(warningText +String.format(getString(R.string.multi_business_warning_text_2),getNotSelectedBusinessName(businessStoreList, userStore)));
        }
        else
            multiBusinessWarningText.setVisibility(View.GONE);

        // Orders businesses by ascending priority, breaking ties by business id string, so the
        // adapter receives them in a stable order.
        categoriesWithBusiness = new TreeMap<BusinessInfoResponse, RealmResults<BusinessCategoryCache>>(
                new Comparator<BusinessInfoResponse>() {

                    @Override
                    public int compare(BusinessInfoResponse businessInfoResponse, BusinessInfoResponse businessCategoryCache) {
                        int result = Integer.compare(businessInfoResponse.getPriority(), businessCategoryCache.getPriority());
                        return result != 0 ? result : businessInfoResponse.getBusinessId().compareTo(businessCategoryCache.getBusinessId());
                    }
                });

        // With a store given, only the summary whose id matches is added; otherwise every summary
        // is added. Null category results are skipped, so that business gets no section.
        for(BusinessInfoResponse summary : storedSummaries) {
                if(userStore != null && !userStore.equals("")) {
                    if(userStore.equals(summary.getBusinessId())) {
                        RealmResults<BusinessCategoryCache> businessCategoryCaches = businessCacheHelper.getCategoryForBusiness(userStore);
                        if (businessCategoryCaches != null) {
                            categoriesWithBusiness.put(summary, businessCategoryCaches);
                        }
                    }
                }
                else {
                    RealmResults<BusinessCategoryCache> businessCategoryCaches = businessCacheHelper.getCategoryForBusiness(summary.getBusinessId());
                    if (businessCategoryCaches != null) {
                        categoriesWithBusiness.put(summary, businessCategoryCaches);
                    }
                }
        }
        // Showing the list and hiding the loader here is repeated in updateView, which is also
        // called directly.
        businessCategoryRecylcerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        updateView(showHeader);
    }

    /**
     * Returns the converted name of the first business whose id differs from the given one, or ""
     * when none differs. With three businesses only one other name is returned.
     */
    private String getNotSelectedBusinessName(BusinessStoresResponse businessStoresResponse, String businessId) {
        for(BusinessInfoResponse business : businessStoresResponse.getStoredSummaries()){
            if(!business.getBusinessId().equals(businessId)){
                return BusinessHelper.getConvertedName(business.getBusinessName());
            }
        }

        return "";
    }

    /**
     * Walks the TreeMap in priority order and keeps only categories whose parent id is null, i.e.
     * top-level ones. A business with no top-level categories still gets an empty list.
     */
    private void convertToMapOfBusinessCategoriesAndCheckParentCategories(LinkedHashMap<BusinessInfoResponse, ArrayList<CategoryCache>> categories){
        for(Map.Entry<BusinessInfoResponse, RealmResults<BusinessCategoryCache>> entry : categoriesWithBusiness.entrySet()) {
            ArrayList<CategoryCache> businessCategories = new ArrayList<>();
            for(BusinessCategoryCache businessCategory : entry.getValue()) {
                if(businessCategory.getCategory().getParentCategoryId() == null) {
                    businessCategories.add(businessCategory.getCategory());
                }
            }
            categories.put(entry.getKey(), businessCategories);
        }
    }

    private void getOnlyTopLevelCategories(Map.Entry<BusinessInfoResponse, RealmResults<BusinessCategoryCache>> entry, ArrayList<CategoryCache> businesscategories) {
        //Filter top most parent categories here

        if (entry != null && entry.getValue().isValid()){
            for(BusinessCategoryCache businessCategory : entry.getValue()) {
                if(businessCategory.getCategory().getParentCategoryId() == null) {
                    businesscategories.add(businessCategory.getCategory());
                }
            }
        }

    }

    /**
     * Builds a new adapter on each call rather than updating the old one, so the adapter always
     * matches the latest categoriesWithBusiness.
     */
    protected void updateView(boolean showHeader) {
        businessCategoryRecylcerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        // A LinkedHashMap keeps the TreeMap's priority order when the adapter iterates it.
        LinkedHashMap<BusinessInfoResponse,  ArrayList<CategoryCache>> businessCategories = new LinkedHashMap<>();

        convertToMapOfBusinessCategoriesAndCheckParentCategories(businessCategories);

        businessCategoryAdapter = new BusinessCategoryGridAdapter(getContext(), businessCategories, showHeader);
        businessCategoryRecylcerView.setAdapter(businessCategoryAdapter);
        businessCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Clears the app-wide listener only when it is still this fragment, so a newer fragment's
        // registration is not erased.
        if (RealmDbUpdateReceiver.realmDbUpdateListener == this) {
            JalrivikApp.getInstance().setRealmDbListener(null);
        }
        // The change listener must be removed before the Realm closes at the end of this method.
        if (productFullDetailsCaches != null) {
            productFullDetailsCaches.removeChangeListener(productUpdateChangeListener);
        }
        super.onDestroyView();
        realm.close();
    }

    /**
     * Loads every product summary, attaches the change listener and copies the current results
     * into productSummaryCacheArrayList.
     */
    private void updateProducts() {
        productFullDetailsCaches = businessCacheHelper.getAllProducts();
        productFullDetailsCaches.addChangeListener(productUpdateChangeListener);

        if(productFullDetailsCaches != null && productFullDetailsCaches.isValid()){
            for (ProductSummaryCache productSummaryCache : productFullDetailsCaches) {
                productSummaryCacheArrayList.add(productSummaryCache);
            }
        }
    }

    @Override
    public void updateProgress() {
        Log.d(TAG, "Realm Db Update Progress");
        // Shows the update overlay and sets list touch handling while the database refresh runs.
        if(dbUpdateLayout != null) {
            dbUpdateLayout.setVisibility(View.VISIBLE);
            handleViewScroll(true);
        }
    }

    @Override
    public void updateComplete() {
        Log.d(TAG, "Realm Db Update Complete");
        // After an update: restricted to one business shows a header; several unrestricted
        // businesses show none; a single business shows a header.
        if(getBusinessToRestrictTo() != null) {
            updateCategories(getBusinessToRestrictTo(), true);
        }
        else if (storedSummaries.size() > 1) {
            updateCategories(null, false);
        }
        else {
            updateCategories(null, true);
        }

        if(dbUpdateLayout != null) {
            // Animates the overlay to translation 0 and full opacity over 1000 ms, then hides it
            // and resets list touch handling when the animation ends.
            dbUpdateLayout.animate()
                    .translationY(0)
                    .alpha(1.0f)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            dbUpdateLayout.setVisibility(View.GONE);
                            handleViewScroll(false);
                        }
                    });
        }
    }

    @Override
    public void updateFailed() {
        Log.d(TAG, "Realm Db Update Failed");
        // Hides the overlay, resets touch handling and shows the failure message, whose retry
        // button rebuilds the categories.
        dbUpdateLayout.setVisibility(View.GONE);
        handleViewScroll(false);
        failedLoadingCategoriesView.setVisibility(View.VISIBLE);
    }

    /**
     * Installs a touch listener that returns the given flag; returning true consumes every touch
     * on the list, false lets the RecyclerView handle it normally.
     */
    private void handleViewScroll(final boolean isScrollEnabled) {
        businessCategoryRecylcerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isScrollEnabled;
            }
        });
    }

    /**
     * Scans the kiosk configuration entries and stops at the first one whose name matches the
     * multi-store key and whose value is "true". Missing configurations or no match give false.
     */
    public boolean multipleStoreSelectionEnabled(BusinessInfo businessInfo) {
        boolean multipleStoreSelectionEnabled = false;
        if(businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            for (HashMap<String, String> config : businessInfo.getKioskConfigurations().getConfigs()) {
                if (config.get("name").equals(ENABLE_MULTI_STORE_SELECTION_CONFIG) && config.get("value").equals("true")) {
                    multipleStoreSelectionEnabled = true;
                    break;
                }
            }
        }
        return multipleStoreSelectionEnabled;
    }



   public interface CartItemUpdateListener{
       void onCartItemUpdated();
   }
}
