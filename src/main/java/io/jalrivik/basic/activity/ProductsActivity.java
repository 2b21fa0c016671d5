/*
 * Shows one category's visible products, its subcategories and the business's product tags in a
 * single scrolling list. The data is read from the Realm cache and handed to
 * CategoryProductHybridGridViewAdapter through one shared CategoryProductHybrid holder. onCreate
 * resolves the business from the intent extras and calls updateProductTags, then updateCategories,
 * which continues through updateSubCategories into updateView, where the adapter is rebuilt. Kiosk
 * builds also get a banner, logo and username header, and a kitchen wait banner that is rechecked
 * whenever its preference key changes. onResume refreshes the cart buttons and network banner, and
 * a finished database update runs the same load chain again.
 */
package io.jalrivik.basic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.context.IconicsContextWrapper;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.CategoryProductHybridGridViewAdapter;
import io.jalrivik.basic.rest.domain.CategoryProductHybrid;
import io.jalrivik.basic.rest.domain.KitchenPrepTime;
import io.jalrivik.basic.rest.domain.KitchenPreparationEstimationConfig;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductAdditionalInfoCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.jalrivik.basic.rest.domain.cache.ProductTagCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.TableKioskInitialOrderResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.KitchenHelper;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.ThemeHelper;
import io.jalrivik.basic.util.helper.dao.BusinessBrandingDetails;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.NetworkFile;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives connectivity changes and database update events through the application singleton,
 * which onResume points at this activity and onDestroy releases.
 */
public class ProductsActivity extends BaseAppCompactActivity implements ConnectivityReceiver.ConnectivityReceiverListener, RealmDbUpdateReceiver.RealmDbUpdateListener {
    /**
     * Used as the log tag in openPreOrderFragment.
     */
    public static final String TAG = "ProductGridListActivity";
    private Realm realm;
    private BusinessCacheHelper businessCacheHelper;
    /**
     * Shared by updateCategories and updateSubCategories, so it holds the result of whichever of
     * those two queries ran last.
     */
    private RealmResults<BusinessCategoryCache> productFullDetailsCaches;
    private RealmResults<ProductTagCache> productTagCaches;
    private RecyclerView categoryProductHybridRecyclerView;
    /**
     * This list and the other three lists below are replaced with new instances on each update,
     * and the new reference is handed to categoryProductHybrid.
     */
    private ArrayList<ProductTagCache> productTags;
    private FrameLayout dbUpdateLayout;
    private ArrayList<CategoryCache> categories;
    private ArrayList<ProductCache> filteredProducts;
    private ArrayList<ProductCache> products;
    private TextView itemCountText;
    private LinearLayout networkErrorLayout;
    private RelativeLayout noProductsView;
    private String categoryId;
    public Fragment fragment;
    BusinessInfoResponse businessInfo;
    String categoryImage;
    /**
     * Ensures InCompletePaymentsActivity is launched at most once per instance, even though
     * onResume and every connectivity callback reach showNetworkErroView.
     */
    private boolean isPaymentTryPageRedirected = false;

    /**
     * One holder is shared with every adapter that updateView builds; the update methods swap its
     * lists and isCategoryProductsEmpty reads them back.
     */
    private CategoryProductHybrid categoryProductHybrid = new CategoryProductHybrid();
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    private Context context;
    private FloatingActionButton floatingActionButtonDown;
    private FloatingActionButton floatingActionButtonUp;
    private AppBarLayout appBarLayout;
    private TextView barDetailsTextView;

    private LinearLayout viewBtnLayout;
    private Button viewOrderBtn;
    private Button kioskCheckoutBtn;
    private LinearLayout checkoutBtnLayout;
    private SharedPreferences sharedPreferences;
    // Kept as a field: SharedPreferences only holds listeners weakly
    private SharedPreferences.OnSharedPreferenceChangeListener kitchenPrepTimeListener;

    private TextView subtitleText;

    /**
     * Stays at this default until onCreate reads the "Layout.Product.List" kiosk configuration.
     */
    private ThemeHelper.ThemeType layoutProductListType = ThemeHelper.ThemeType.CATEGORY_BASED;
    /**
     * Compared case-insensitively against each additional info name in updateCategories.
     */
    private String PRODUCT_ADDITIONAL_OMIT_PA = "omitPA";
    /**
     * Set by updateCategories and read by checkKitchenStatus; while true, the kitchen wait banner
     * is not shown.
     */
    private boolean isAllProductsOmitPa = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_grid_tab_view);
        final Intent intent = getIntent();
        context = ProductsActivity.this;
        // Kept for the whole activity lifetime so the kitchen listener can be registered on it
        // here and unregistered on it in onDestroy.
        sharedPreferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        String categoryName = intent.getStringExtra("CATEGORY_NAME_INTENT");
        categoryImage = intent.getStringExtra("CATEGORY_IMAGE_INTENT");
        categoryId = intent.getStringExtra("CATEGORY_ID_INTENT");
        // context must already be assigned, because the store lookup reads through it; the
        // category business extra must also be present, since the lookup calls equalsIgnoreCase on
        // it.
        businessInfo = getBusinessOfSelectedCategory(intent.getStringExtra("CATEGORY_BUSINESS_ID_INTENT"));
        setTitle(categoryName);
        // The Realm instance is opened before the cache helper is built around it, and it is
        // closed in onDestroy.
        realm = RealmDbConfiguration.getRealm(context);
        businessCacheHelper = new BusinessCacheHelper(realm);

        categories = new ArrayList<>();
        products = new ArrayList<>();
        filteredProducts = new ArrayList<>();
        productTags = new ArrayList<>();
        categoryProductHybridRecyclerView = (RecyclerView) findViewById(R.id.categoryProductHybridRecyclerView);
        layoutProductListType = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Layout.Product.List");
        // In the tag-based layout the list overlaps the app bar by 45 pixels; the null check
        // covers a layout whose list has no scrolling behaviour attached.
        if (layoutProductListType.equals(ThemeHelper.ThemeType.TAG_BASED)) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) categoryProductHybridRecyclerView.getLayoutParams();
            AppBarLayout.ScrollingViewBehavior behavior = (AppBarLayout.ScrollingViewBehavior) params.getBehavior();
            if (behavior != null) {
                behavior.setOverlayTop(45);
            }
        }

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        floatingActionButtonDown = (FloatingActionButton) findViewById(R.id.fabDown);
        floatingActionButtonUp = (FloatingActionButton) findViewById(R.id.fabUp);
        barDetailsTextView = (TextView) findViewById(R.id.navigationArea_warning_text);
        // Scans the kiosk configs for the navigation warning entry; the first match decides the
        // text and the loop stops there. An empty value hides the warning row.
        List<HashMap<String, String>> kioskConfigurations = businessInfo.getKioskConfigurations().getConfigs();
        if (kioskConfigurations != null) {
            for (HashMap<String, String> config :
                    kioskConfigurations) {
                if (config.get("name").equals("NavigationArea.Warning.Text")) {
                    String barDetailMessage = config.get("value");
                    if (!barDetailMessage.equals("")) {
                        barDetailsTextView.setVisibility(View.VISIBLE);
                        barDetailsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_outline, 0, 0, 0);
                        barDetailsTextView.setText(barDetailMessage);
                    } else {
                        barDetailsTextView.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
        // These three calls rely on the two scroll buttons and the app bar having been found just
        // above.
        initializeFab();
        setupOnScrollListener();
        initializeFabUp();
        // noProductsView must be assigned before updateCategories, because updateView touches it
        // at the end of that chain.
        noProductsView = (RelativeLayout) findViewById(R.id.noProducts);
        initGridView(categoryName);
        // Tags go into the holder before updateCategories builds the adapter, so the first adapter
        // already sees them.
        updateProductTags(businessInfo.getBusinessId());
        updateCategories(categoryId, categoryName);
        itemCountText = (TextView) findViewById(R.id.cartItemCount);
        networkErrorLayout = (LinearLayout) findViewById(R.id.networkErrorView);
        dbUpdateLayout = (FrameLayout) findViewById(R.id.db_update_progress);
        // handleKioskConfiguration assigns the checkout and view-order buttons and their layouts,
        // which onResume uses; it must therefore run during onCreate.
        handleKioskConfiguration();

        // Reacts only to this business's key; for example, business id "b42" matches
        // "KITCHEN_PREP_TIME_CONFIG_b42", compared case-insensitively.
        kitchenPrepTimeListener =
                (prefs, key) -> {
                    if (key.equalsIgnoreCase("KITCHEN_PREP_TIME_CONFIG_" + businessInfo.getBusinessId())) {
                        checkKitchenStatus(businessInfo);
                    }
                };
        sharedPreferences.registerOnSharedPreferenceChangeListener(kitchenPrepTimeListener);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context applies the Iconics typeface support to the views this
        // activity inflates.
        super.attachBaseContext(IconicsContextWrapper.wrap(newBase));
    }

    /**
     * Returns the stored summary whose id matches case-insensitively. With no match it falls back
     * to the first stored summary: for ids A and B, "b" gives B and "c" gives A. At least one
     * stored summary is needed, because the fallback reads index 0.
     */
    private BusinessInfoResponse getBusinessOfSelectedCategory(String businessId) {
        for (BusinessInfoResponse storeSummary :
                BusinessHelper.getBusinessStoreList(context).getStoredSummaries()) {
            if (businessId.equalsIgnoreCase(storeSummary.getBusinessId())) {
                return storeSummary;
            }
        }
        return BusinessHelper.getBusinessStoreList(context).getStoredSummaries().get(0);
    }

    /**
     * Stores the business theme colour on the shared BrandingHelper, then colours the back button
     * and both scroll buttons with it.
     */
    private void updateBrandingView(BusinessBrandingDetails businessBrandingDetails, Button backButton, Button checkoutBtn, FloatingActionButton fabDown, FloatingActionButton fabUp) {
        brandingHelper.setThemeColor(businessBrandingDetails.getThemeColor());
        brandingHelper.colorButtonWithWhiteText(backButton);
        brandingHelper.colorFabButton(fabDown);
        brandingHelper.colorFabButton(fabUp);
    }

    /**
     * The suppression is needed because the log tag used below is longer than the 23 characters
     * Android lint allows for tags.
     */
    @SuppressLint("LongLogTag")
    private void handleKioskConfiguration() {
        ImageView kioskBanner = (ImageView) findViewById(R.id.businessBanner);
        ImageView kioskBrandLogo = (ImageView) findViewById(R.id.brandLogo);
        TextView endUserUsername = (TextView) findViewById(R.id.usernameTxt);
        kioskCheckoutBtn = (Button) findViewById(R.id.CheckoutBtn);
        viewOrderBtn = (Button) findViewById(R.id.viewOrderBtn);
        checkoutBtnLayout = (LinearLayout) findViewById(R.id.CheckoutBtnLayout);
        viewBtnLayout = (LinearLayout) findViewById(R.id.viewBtnLayout);
        Button backButton = (Button) findViewById(R.id.backButton);
        subtitleText = (TextView) findViewById(R.id.subtitleText);
        // The view-order row starts hidden; onResume later decides which of the two button rows is
        // shown.
        viewBtnLayout.setVisibility(View.GONE);
        kioskCheckoutBtn.setText("VIEW CART");
        if (getResources().getBoolean(R.bool.kiosk_view_enabled)) {
            // The category image becomes the banner only when it is non-blank and the resource
            // flag allows it; otherwise the banner and logo come from the downloaded branding
            // files.
            if (categoryImage != null && !categoryImage.equalsIgnoreCase("") && getResources().getBoolean(R.bool.show_product_image_as_banner)) {
                ImageLoadHelper.loadGlideImage(context, categoryImage, kioskBanner, false);
            } else {
                // The branding map comes from the intent when present and otherwise from the
                // stored copy. It must hold both the background image key and the brand logo key.
                HashMap<String, NetworkFile> businessAssertsDownloadInfoMap = (HashMap<String, NetworkFile>) getIntent().getSerializableExtra("BUSINESS_BRANDING_INFO_INTENT");
                if (businessAssertsDownloadInfoMap == null) {
                    businessAssertsDownloadInfoMap = ContextHelper.getBusinessBrandingInfo(this);
                }
                for (Map.Entry<String, NetworkFile> s :
                        businessAssertsDownloadInfoMap.entrySet()) {
                    Log.v("businessAssertsDownloadInfoMap", s.getKey());
                }
                // The path is built under the app files directory, and a null file name becomes
                // "unknown". Whenever the resulting file is absent, the bundled starter background
                // is shown instead.
                File file = new File(getFilesDir() + "/" + (businessAssertsDownloadInfoMap.get("BACKGROUND_IMAGE_KEY").getFileName() == null ? "unknown" : businessAssertsDownloadInfoMap.get("BACKGROUND_IMAGE_KEY").getFileName()));
                if (file.exists()) {
                    Uri imgUri = Uri.fromFile(file);
                    ImageLoadHelper.loadBottomCropGlideImage(context, imgUri, kioskBanner, false);
                } else {
                    ImageLoadHelper.loadGlideImage(context, R.drawable.starter_screen_bg, kioskBanner);
                }
                // Unlike the banner, the logo has no fallback image; the view keeps its layout
                // default when the file is missing.
                File file2 = new File(context.getFilesDir() + "/" + (businessAssertsDownloadInfoMap.get("BRAND_LOGO_KEY").getFileName() == null ? "unknown" : businessAssertsDownloadInfoMap.get("BRAND_LOGO_KEY").getFileName()));
                if (file2.exists()) {
                    Uri imgUri = Uri.fromFile(file2);
                    ImageLoadHelper.loadGlideImage(context, imgUri, kioskBrandLogo, false);
                }
            }

            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            // Returning true consumes every touch on the collapsing toolbar, so those touches are
            // not passed on.
            collapsingToolbarLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            String endUserUserName = ContextHelper.getUserAccountDetails(this).getUsername();
            // The username is inserted into the format string from resources.
            endUserUsername.setText(String.format(getString(R.string.kiosk_landing_page_consumer_username), endUserUserName));

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // Outside kiosk mode the action bar's up arrow replaces the custom back button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Branding and the kitchen check run in both kiosk and non-kiosk mode.
        updateBrandingView(businessInfo.getBusinessBrandingDetails(), backButton, kioskCheckoutBtn, floatingActionButtonDown, floatingActionButtonUp);
        checkKitchenStatus(businessInfo);
    }

    /**
     * Shows the kitchen wait banner only when a stored prep time above zero exists, the config is
     * enabled and isAllProductsOmitPa is false. This method only ever makes the banner visible. It
     * is called at the end of handleKioskConfiguration and again from the preference listener.
     */
    private void checkKitchenStatus(BusinessInfoResponse businessInfoResponse) {
        KitchenPrepTime kitchenPrepTime = ContextHelper.getKitchenPrepTimes(context, businessInfoResponse.getBusinessId());
        KitchenPreparationEstimationConfig kitchenPreparationEstimationConfig = KitchenHelper.getKitchenPrepConfigs(businessInfoResponse);

        if (kitchenPreparationEstimationConfig != null) {
            ArrayList<CartItem> cartItems = CartHelper.getItems(context);
            // A non-empty cart for which KitchenHelper.isCartItemsOmitPa returns false clears the
            // flag, so the banner can appear even on a category whose products all carry omitPA.
            // The flag stays cleared until updateCategories recomputes it.
            if (cartItems != null && !cartItems.isEmpty()) {
                if (!KitchenHelper.isCartItemsOmitPa(context, businessCacheHelper)) {
                    isAllProductsOmitPa = false;
                }
            }

            if (kitchenPrepTime != null && kitchenPrepTime.getEstimatedTimeInMinutes() > 0 && !isAllProductsOmitPa && kitchenPreparationEstimationConfig.isEnabled()) {
                LinearLayout kitchenWarningAreaLayout = (LinearLayout) findViewById(R.id.kitchenWarningArea);
                LinearLayout kitchenWarningAreaLayoutWrapper = (LinearLayout) findViewById(R.id.kitchenWarningAreaWrapper);
                TextView kitchenWarningTextView = (TextView) findViewById(R.id.kitchenWarningText);
                brandingHelper.colorLinearLayout(kitchenWarningAreaLayoutWrapper, kitchenPreparationEstimationConfig.getStyles().getKiosk().getBannerBgColor());
                kitchenWarningTextView.setTextColor(Color.parseColor(kitchenPreparationEstimationConfig.getStyles().getKiosk().getBannerTextColor()));
                // Uses the config's "en" text when present, otherwise the default string. The
                // minutes fill the format: 15 with "Wait %d min" gives "Wait 15 min".
                String warningMessageText = kitchenPreparationEstimationConfig.getText().get("en") != null ? kitchenPreparationEstimationConfig.getText().get("en") : context.getString(R.string.kitchen_warning_default_text);
                kitchenWarningTextView.setText(String.format(warningMessageText, kitchenPrepTime.getEstimatedTimeInMinutes()));
                kitchenWarningAreaLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Both button visibilities are re-evaluated on each scroll state change (dragging, settling,
     * idle), not on every scrolled pixel.
     */
    private void setupOnScrollListener() {
        categoryProductHybridRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isLastItem(recyclerView)) {
                    floatingActionButtonDown.hide();
                } else {
                    floatingActionButtonDown.show();
                }
                if (isFirstItem(recyclerView)) {
                    floatingActionButtonUp.hide();
                } else {
                    floatingActionButtonUp.show();
                }
            }
        });
    }

    /**
     * canScrollVertically(1) is false at the bottom, and also for a list too short to scroll.
     */
    private boolean isLastItem(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(1);
    }

    /**
     * A direction of -1 checks upward, so this is true at the top and also for a list too short to
     * scroll.
     */
    private boolean isFirstItem(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(-1);
    }

    private void initializeFab() {
        setFabIcon();
        setFabClickListener();
    }

    private void initializeFabUp() {
        setFabUpIcon();
        setFabUpClickListener();
        // The up button starts hidden because the list opens at the top.
        floatingActionButtonUp.hide();
    }

    private void setFabClickListener() {
        floatingActionButtonDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no categories and no products there is nothing to scroll.
                if (!isCategoryProductsEmpty()) {
                    scrollToLastView();
                }
            }
        });
    }

    private void setFabUpClickListener() {
        floatingActionButtonUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isCategoryProductsEmpty()) {
                    // The app bar is expanded together with the upward scroll, so the header comes
                    // back as the list moves up.
                    appBarLayout.setExpanded(true, true);
                    scrollToTopView();
                }
            }
        });
    }

    private void setFabIcon() {
        IconicsDrawable arrowDown = new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_android_arrow_down)
                .color(Color.WHITE);
        floatingActionButtonDown.setImageDrawable(arrowDown);
    }

    private void setFabUpIcon() {
        IconicsDrawable arrowUp = new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_android_arrow_up)
                .color(Color.WHITE);
        floatingActionButtonUp.setImageDrawable(arrowUp);
    }

    /**
     * Each tap scrolls a fixed 1000 pixels rather than jumping to the last item, and it collapses
     * the app bar. The cast relies on initGridView having installed a LinearLayoutManager.
     */
    private void scrollToLastView() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) categoryProductHybridRecyclerView.getLayoutManager());
        layoutManager.findLastVisibleItemPosition();
        categoryProductHybridRecyclerView.smoothScrollBy(0, 1000);
        appBarLayout.setExpanded(false, true);
    }

    private void scrollToTopView() {
        // Scrolls up by the same fixed 1000 pixels that a down tap uses.
        categoryProductHybridRecyclerView.smoothScrollBy(0, -1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        // Both menu resources are inflated into the same menu.
        menuInflater.inflate(R.menu.actionbar_multistore_main, menu);
        menuInflater.inflate(R.menu.actionabar_action_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void openPreOrderFragment() {
        Log.d(ProductsActivity.TAG, "Called to Main Activity");
        // The extra tells MainActivity to show the cart. NEW_TASK together with CLEAR_TASK removes
        // the existing task's activities, so MainActivity starts as the root, and finish ends this
        // one.
        Intent showCartIntent = new Intent(this, MainActivity.class);
        showCartIntent.putExtra("SHOW_MY_CART", "SHOW_MY_CART");
        showCartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(showCartIntent);
        finish();
    }

    /**
     * Realm objects can only be changed inside a write transaction; executeTransaction runs it
     * synchronously on this thread.
     */
    private void realmMarkProductVisibility(boolean isVisible, ProductCache productCache) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                productCache.setVisible(isVisible);
            }
        });
    }

    /**
     * Loads the category's products from the first cached category result and marks each one
     * visible or hidden in Realm. It then recomputes the omitPA flag, keeps only visible products
     * and passes on to subcategories. For example, three products of which two have a visible
     * variant leave filteredProducts with two entries.
     */
    private void updateCategories(String categoryId, String categoryName) {
        products = new ArrayList<>();
        filteredProducts = new ArrayList<>();

        productFullDetailsCaches = businessCacheHelper.getProducts(categoryId);
        if (productFullDetailsCaches != null && productFullDetailsCaches.size() > 0) {
            BusinessCategoryCache businessCategoryCaches = productFullDetailsCaches.get(0);
            for (ProductFullDetailsCache productFullDetailCache : businessCategoryCaches.getProductsFullDetails()) {
                products.add(productFullDetailCache.getProduct());
            }
        }
        for (ProductCache productCache : products) {
            boolean isProductVisible;
            isProductVisible = false;
            // A product is visible when any variant type lies in an active duration price group
            // for the business timezone. A product with no variant types stays hidden.
            for (ProductVariantTypeCache productVariantTypeCache : productCache.getVariants().getTypes()) {
                if (CartHelper.getDurationGroupVisibility(productVariantTypeCache, businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId())) {
                    isProductVisible = true;
                    break;
                }
            }
            realmMarkProductVisibility(isProductVisible, productCache);
        }

        // The counter adds one for each matching additional info entry, so it reaches
        // products.size() when, for example, each product has exactly one omitPA entry set to
        // "true". An empty category gives 0 equal to 0, which sets the flag.
        int pACounter = 0;
        for (ProductCache productCache : products) {
            RealmList<ProductAdditionalInfoCache> additionalInfos = productCache.getAdditionalInfo();
            if (additionalInfos != null) {
                for (ProductAdditionalInfoCache productAdditionalInfoCache : additionalInfos) {
                    if (productAdditionalInfoCache.getName().equalsIgnoreCase(PRODUCT_ADDITIONAL_OMIT_PA) && productAdditionalInfoCache.getDescription().equalsIgnoreCase("true")) {
                        pACounter += 1;
                    }
                }
            }
        }
        // Recomputed on every update. checkKitchenStatus may also clear it.
        isAllProductsOmitPa = products.size() == pACounter;

        // Keeps the cache order; hidden products stay in products but never reach the adapter.
        for (ProductCache productCache : products) {
            if (productCache.isVisible()) {
                filteredProducts.add(productCache);
            }

        }

        this.categoryProductHybrid.setProducts(filteredProducts);
        updateSubCategories(categoryName, categoryId);
    }

    /**
     * Replaces the tag list with all cached tags of the business; a null or empty query leaves the
     * holder with an empty list.
     */
    private void updateProductTags(String businessId) {
        productTags = new ArrayList<>();
        productTagCaches = businessCacheHelper.getProductTagsForBusiness(businessId);
        if (productTagCaches != null && productTagCaches.size() > 0) {
            this.productTags.addAll(productTagCaches);
        }
        this.categoryProductHybrid.setProductTags(productTags);
    }

    /**
     * Collects the category object of each cached subcategory entry, then rebuilds the view.
     */
    private void updateSubCategories(String categoryName, String categoryId) {
        categories = new ArrayList<>();
        productFullDetailsCaches = businessCacheHelper.getSubCategories(categoryId);
        if (productFullDetailsCaches != null && productFullDetailsCaches.size() > 0) {
            for (BusinessCategoryCache categoryCache : productFullDetailsCaches) {
                categories.add(categoryCache.getCategory());
            }
        }
        this.categoryProductHybrid.setCategories(categories);
        updateView(categoryName, categoryId);
    }


    private void initGridView(String categoryName) {
        // A vertical LinearLayoutManager; scrollToLastView casts to this type.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        categoryProductHybridRecyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Builds a new adapter on every call, sharing the same holder. When there are no categories
     * and no products, the list is hidden and checkEmptyProducts may show the empty-state view;
     * otherwise the empty-state view is hidden and the down button is sized to the content.
     */
    private void updateView(String categoryName, String categoryId) {
        CategoryProductHybridGridViewAdapter categoryProductHybridGridViewAdapter = new CategoryProductHybridGridViewAdapter(categoryName, categoryId, categoryProductHybrid, context, businessInfo);
        categoryProductHybridRecyclerView.setAdapter(categoryProductHybridGridViewAdapter);
        categoryProductHybridGridViewAdapter.notifyDataSetChanged();
        if (this.isCategoryProductsEmpty()) {
            checkEmptyProducts();
            categoryProductHybridRecyclerView.setVisibility(View.GONE);
        } else {
            noProductsView.setVisibility(View.GONE);
            categoryProductHybridRecyclerView.setVisibility(View.VISIBLE);
            updateFabVisibility();
        }
    }

    private void updateFabVisibility() {
        // The adapter's item count decides the down button: 5 items hide it and 6 show it.
        if (((CategoryProductHybridGridViewAdapter) categoryProductHybridRecyclerView.getAdapter()).getNumberOfItems() < 6) {
            floatingActionButtonDown.hide();
        } else {
            floatingActionButtonDown.show();
        }
    }

    private void checkEmptyProducts() {
        // Reads the same lists that were just handed to the holder, so it matches
        // isCategoryProductsEmpty.
        if (filteredProducts.size() == 0 && categories.size() == 0) {
            noProductsView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCategoryProductsEmpty() {
        // True only when the holder has neither categories nor products.
        return (this.categoryProductHybrid.getCategories().size() == 0) && (this.categoryProductHybrid.getProducts().size() == 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart count and connectivity are read again on each resume, so returning from the
        // cart refreshes the buttons.
        int cartItemCount = CartHelper.getItemCount(context);
        boolean isConnected = ConnectivityReceiver.isConnected();
        showNetworkErroView(isConnected);
        // Re-registering on each resume makes the most recently resumed activity the one that
        // receives the callbacks.
        JalrivikApp.getInstance().setConnectivityListener(this);
        JalrivikApp.getInstance().setRealmDbListener(this);
        onResumeHandleKioskConfiguration(cartItemCount);
    }

    private void onResumeHandleKioskConfiguration(int cartItemCount) {
        // Both buttons open the cart through openPreOrderFragment; the listeners are reassigned on
        // every resume.
        kioskCheckoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreOrderFragment();
            }
        });
        viewOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreOrderFragment();
            }
        });

        // With an empty cart, an existing table kiosk order id swaps the checkout row for the
        // view-order row; otherwise the badge and checkout button are hidden. With items, for
        // example 3, the badge reads "3" and the checkout row is shown.
        if (cartItemCount == 0) {
            String kioskOrderId = ContextHelper.getTableKioskOrderId(this);
            if (!kioskOrderId.isEmpty()) {
                checkoutBtnLayout.setVisibility(View.GONE);
                viewBtnLayout.setVisibility(View.VISIBLE);
            } else {
                itemCountText.setVisibility(View.INVISIBLE);
                subtitleText.setText("Please Choose an Item");
                kioskCheckoutBtn.setVisibility(View.GONE);
            }

        } else {
            checkoutBtnLayout.setVisibility(View.VISIBLE);
            viewBtnLayout.setVisibility(View.GONE);
            itemCountText.setText(String.valueOf(cartItemCount));
            itemCountText.setVisibility(View.VISIBLE);
            kioskCheckoutBtn.setVisibility(View.VISIBLE);
            subtitleText.setText("Choose Another Item or Checkout");
        }
    }

    private int getTableOrderCount() {
        TableKioskInitialOrderResponse tableKioskOrderResponse = ContextHelper.getTableOrderResponse(this);
        if (tableKioskOrderResponse != null) {
            return tableKioskOrderResponse.getTableOrders().getItems().size();
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same listener instance that onCreate stored in the field.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(kitchenPrepTimeListener);
        // The database listener is cleared only while it still points at this activity, so a newer
        // activity's registration is left in place.
        if (RealmDbUpdateReceiver.realmDbUpdateListener == this) {
            JalrivikApp.getInstance().setRealmDbListener(null);
        }
        // Realm is closed last, after both listeners are removed.
        realm.close();
    }

    /**
     * When connected, hides the network banner and, if retryable payments exist, opens
     * InCompletePaymentsActivity once. When disconnected, it only shows the banner.
     */
    private void showNetworkErroView(boolean isNetworkConnected) {
        if (isNetworkConnected) {
            networkErrorLayout.setVisibility(View.GONE);
            if (ContextHelper.getRetryablePaymentTypes(getApplicationContext()).size() > 0) {
                if (!isPaymentTryPageRedirected) {
                    Intent restartPaymentsIntent = new Intent(ProductsActivity.this, InCompletePaymentsActivity.class);
                    startActivity(restartPaymentsIntent);
                    this.isPaymentTryPageRedirected = true;
                }
            }
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isNetworkConnected) {
        showNetworkErroView(isNetworkConnected);
    }

    @Override
    public void updateProgress() {
        // Shows the database update overlay; updateComplete hides it again once its animation
        // ends.
        dbUpdateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Passing true makes the listener consume every touch, so the list ignores them; passing
     * false, as updateComplete does, lets touches reach the list.
     */
    private void handleViewScroll(final boolean isScrollEnabled) {
        categoryProductHybridRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isScrollEnabled;
            }
        });
    }

    @Override
    public void updateFailed() {

    }

    @Override
    public void updateComplete() {
        // Reloads with an empty category name, so the rebuilt adapter receives "" instead of the
        // title shown in onCreate.
        updateCategories(categoryId, "");
        updateProductTags(businessInfo.getBusinessId());
        // Animates the overlay to full opacity with no vertical offset over 1000 ms, then hides it
        // and restores touch handling on the list.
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
