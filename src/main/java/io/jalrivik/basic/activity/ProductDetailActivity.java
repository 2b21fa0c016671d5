/*
 * Shows one product from the local Realm cache and lets the user configure it and add it to the
 * cart. onCreate reads the product and its summary by the id passed in the intent and fills the
 * header from intent extras. updateView then hands the cached ProductCache to onResponseSuccess,
 * which redraws the screen and resets the selection through setDefaultProductValues. The selection
 * lives in two fields, cartItemVariant and cartItemAddons; the add-to-cart dialog and its nested
 * variant, add-on and sub-type pickers change them in place and reprice through setUnitPrice and
 * setSubTotal. Confirming checks the mandatory add-on groups, writes a CartItem through CartHelper
 * and closes the screen, while Realm update callbacks refresh any open add-on adapters.
 */
package io.jalrivik.basic.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.AddOnChoiceAdapter;
import io.jalrivik.basic.adapter.AddOnListAdpter;
import io.jalrivik.basic.adapter.AddOnSubTypeChoiceAdapter;
import io.jalrivik.basic.adapter.ProductThumbnailAdapter;
import io.jalrivik.basic.adapter.VariantChoiceAdapter;
import io.jalrivik.basic.adapter.add2cart.CartGroupOrderMemberListAdapter;
import io.jalrivik.basic.adapter.add2cart.MandatoryAddonListAdapter;
import io.jalrivik.basic.async.task.ProductDetailsAsyncTask;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.ButtonActionHandleHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.GroupOrderHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.GroupOrderInfo;
import io.jalrivik.basic.util.helper.dao.NetworkFile;
import io.jalrivik.basic.util.widget.UlTagHandler;
import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Product screen that also serves as the app-wide Realm update listener while it is resumed. It
 * registers itself in onResume and, in onDestroy, clears the registration only if it is still the
 * current listener.
 */
public class ProductDetailActivity extends BaseAppCompactActivity implements RealmDbUpdateReceiver.RealmDbUpdateListener
{

    private static String LOG_ACTIVITY = ProductDetailActivity.class.getSimpleName();

    /**
     * Price range passed in by the launching screen, both 0 when the extras are absent. Only when
     * both are non-zero and differ does the price text get the "upwards" suffix; for example, 5
     * and 12 give "price upwards", while 8 and 8 give the plain price.
     */
    private double highestPrice;
    private double lowestPrice;

    /**
     * Kept so that anonymous listeners and dialogs can use the activity as their Context and call
     * finish on it.
     */
    private Activity thisActivity;

    /**
     * Id from the intent. Click handlers use it to re-read the product from the cache, so a
     * product deleted while the screen is open is caught at the moment of the click.
     */
    private String productId;
    private String currencyCode;

    /**
     * The ProductCache last passed to onResponseSuccess, or null before the first one.
     * setDefaultProductValues, setBannerImage and the options menu read it, so they only work
     * after updateView has succeeded.
     */
    private ProductCache product;
    private List<String> productOwners = new ArrayList<>();
    /**
     * Read from the cache for the preferred store in onCreate and flipped by
     * toggleFavouriteButton. setFavouriteIcon reads it when the menu is built.
     */
    private boolean isFavourited = false;
    /**
     * Summary row that supplies the promotion and the tax percentage used for every price shown
     * inside the add-to-cart dialog.
     */
    private ProductSummaryCache productSummarycache;
    /**
     * Zero means no promotion; strikeThroughProductPrice tests for exactly 0.
     * setProductPromotDetails overwrites this value with its tax-adjusted amount once the
     * promotion is found valid.
     */
    private double productPromoPrice = 0;
    /**
     * Expiry string of the promotion, parsed as yyyy-MM-dd'T'HH:mm:ss in GMT. Null hides the
     * expiry row.
     */
    private String productPromoEndDate = null;
    /**
     * Guards the add-to-cart buttons against double taps after each click.
     */
    private ButtonActionHandleHelper buttonActionHandleHelper;

    //Variable To Save Product Data To Display In The Dialog Box
    private ProductCache productDetails;

    //Product Detail TextViews
    TextView priceSummaryText;
    /**
     * Variant that will be written into the cart item. setDefaultProductValues rebuilds it from
     * the first variant type, and the variant picker changes its SKU, name and untaxed price in
     * place.
     */
    private CartItemVariant cartItemVariant;
    /**
     * Add-ons the user has picked. Each entry's label is the add-on group name and its name is the
     * chosen type name. The pickers mutate this list in place, except onAddOnTypeNone, which
     * replaces it with a new list.
     */
    private List<CartItemAddon> cartItemAddons;

    //Realm Dependencies
    private Realm realm;
    private BusinessCacheHelper businessCacheHelper;
    /**
     * Listens for changes to a cached ProductCache. If the object is still valid, it redraws the
     * screen through onResponseSuccess and refreshes the add-on list.
     */
    private RealmChangeListener productUpdateChangeListener;

    //RETRY EVENTS
    private Button retryBtn;

    //FIREBASE ANALYTICS
    private FirebaseAnalytics firebaseAnalytics;

    //Sharing
    private String fbShareContentUrl;

    //KioskView
    private boolean kioskViewEnabled;

    //Add On List Adapter
    private AddOnListAdpter addOnListAdpter;
    /**
     * Adapter of the most recently opened multi-type add-on dialog, kept in a field so that
     * updateComplete can refresh it.
     */
    private  AddOnChoiceAdapter addOnChoiceAdapter;

    /**
     * Shared branding instance. Its theme colour is set in onCreate before any of the colour calls
     * below run.
     */
    BrandingHelper brandingHelper = BrandingHelper.getInstance();

    //Business Information
    BusinessInfo businessInfo;

    /**
     * Marker that a product description holds this instead of its text. When it is found,
     * ProductDetailsAsyncTask fetches and fills in the real description.
     */
    private static String TOO_LARGE_CONTENT="TOO_LARGE_CONTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The kiosk flag is read before the layout is set because it decides both the toolbar
        // touch handling and whether a kiosk button or a floating action button is shown.
        super.onCreate(savedInstanceState);

        kioskViewEnabled = getResources().getBoolean(R.bool.kiosk_view_enabled);

        setContentView(R.layout.kiosk_activity_product_detail_v2);

        thisActivity = this;

        // businessInfo must be set here, because the theme colour, purchasing check, currency and
        // group-order settings below all read it.
        setBusinessInfo(BusinessHelper.getBusinessInfo(this));

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);



        // Outside kiosk mode, the listener returns true for every touch on the collapsing toolbar.
        // This consumes the touch, so dragging the header does nothing.
        if(!kioskViewEnabled)
        {
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
            collapsingToolbarLayout.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
        }

        // The name, price and thumbnail come from the launching screen and are shown at once,
        // before the cache lookup. onResponseSuccess later overwrites them with cached values.
        productId = getIntent().getStringExtra("PRODUCT_ID_INTENT");
        String productName = getIntent().getStringExtra("PRODUCT_NAME_INTENT");
        getIntent().getStringExtra("CATEGORY_NAME_INTENT");
        String price = getIntent().getStringExtra("PRICE_SUMMARY_INTENT");
        String productImage = getIntent().getStringExtra("PRODUCT_THUMBNAIL_INTENT");
        lowestPrice = getIntent().getDoubleExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", 0);
        highestPrice = getIntent().getDoubleExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", 0);
        highestPrice = getIntent().getDoubleExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", 0);

        loadThumbnailImage(productImage);

        // The Realm opened here backs every cache read in this screen and is closed in onDestroy.
        // Cached objects become unusable after that.
        realm = RealmDbConfiguration.getRealm(thisActivity);
        businessCacheHelper = new BusinessCacheHelper(realm);


        productDetails = businessCacheHelper.getProductDetails(productId);

        isFavourited = businessCacheHelper.isFavourited(productId, ContextHelper.getBusinessPreferredStore(thisActivity));

        productSummarycache = businessCacheHelper.getProductSummaryCacheByProductId(productId);

        // Both the detail and the summary row must exist, since the price and promotion code below
        // dereferences productSummarycache. finish does not stop this method, so the return is
        // what prevents the rest of the setup from running.
        if (productDetails == null || productSummarycache == null) {
            productNotAvailable();
            return;
        }

        // The raw promotional amount is captured here; setProductPromotDetails later turns it into
        // the tax-adjusted figure that is shown.
        if(productSummarycache.getPromotionalPrice()!=null) {
            productPromoPrice = productSummarycache.getPromotionalPrice().getAmount();
            productPromoEndDate = productSummarycache.getPromotionalPrice().getExpiryDate();
        }

        currencyCode = ContextHelper.getBusinessCurrencyCode(thisActivity);

        buttonActionHandleHelper = new ButtonActionHandleHelper();

        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());

        TextView productNameText = (TextView) findViewById(R.id.productName);

        // Must run after the promotion fields are set above, because it reads productPromoPrice
        // and productPromoEndDate.
        setProductPromotDetails();

        fbShareContentUrl = getString(R.string.product_facebook_share_url);

        Button checkoutBtn = (Button) findViewById(R.id.CheckoutBtn);

        // With purchasing off, only the checkout button is hidden here. onResume still calls
        // setCartItemInfo, which can show it again when the cart has items.
        if (getBusinessInfo().isPurchasingAllowed()) {
            setCartItemInfo();
        } else {
            checkoutBtn.setVisibility(View.GONE);
        }
        priceSummaryText = (TextView) findViewById(R.id.productSummaryPrice);
        productNameText.setText(productName);
        // Same range rule as updateProductAmount. Here it decorates the price string from the
        // intent until the cached price replaces it.
        if (lowestPrice != 0 && highestPrice != 0 && lowestPrice != highestPrice) {
            priceSummaryText.setText(price + " " + thisActivity.getResources().getString(R.string.product_screen_price_upwords));
        } else priceSummaryText.setText(price);

        //DISPLAY STRIKED OF PRICE IF PROMOTIONS EXISTS
        strikeThroughProductPrice();
        // END OF DISPLAYING STRIKED PRICE IS PROMOTIONS EXISTS

        retryBtn  = (Button) findViewById(R.id.retryBtn);
        // RETRY button events
        retryBtn.setOnClickListener(new View.OnClickListener() {
            // Retry shows the loading view and re-reads the cache through updateView, which hides
            // the loading view again on success.
            @Override
            public void onClick(View view) {
                /* display loading layout */
                LinearLayout loadingView = (LinearLayout) findViewById(R.id.productLoadingView);
                loadingView.setVisibility(View.VISIBLE);
                updateView(productId);
            }
        });
        // END OF RETRY button events


        productUpdateChangeListener = new RealmChangeListener<ProductCache>() {
            // Realm can invalidate an object that another write deletes, so the change is applied
            // only while the object is still valid.
            @Override
            public void onChange(ProductCache productCache) {
                if(productCache.isValid()) {
                    onResponseSuccess(productCache);
                    if (addOnListAdpter != null) {
                        addOnListAdpter.notifyDataSetChanged();
                    }
                }
            }
        };

        //BACK BUTTON BUTTON PRESS EVENT
        Button backBtn = (Button) findViewById(R.id.backButton);
        // Back simply closes the screen; the current selection is not kept anywhere.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        brandingHelper.colorButtonWithWhiteText(backBtn);


        // updateView fills the screen from the cache. After that, the header image is tied to the
        // app bar's scroll offset.
        updateView(productId);

        setProductImageHideAnimation();


    }

    /**
     * Uses the product's first image as the banner when the show_product_image_as_banner resource
     * is true. Otherwise it loads the branding background image from internal storage if that file
     * exists. It reads product, so it must run after setProduct.
     */
    @SuppressLint("LongLogTag")
    private void setBannerImage(){
        // retrieve image from media server
        ImageView businessBannerImage = (ImageView) findViewById(R.id.businessBanner);
        String productImage = null;
        if(product.getImages().size()>0)
            productImage = product.getImages().get(0);

        if(productImage!=null && !productImage.equalsIgnoreCase("") && getResources().getBoolean(R.bool.show_product_image_as_banner))
        {
            ImageLoadHelper.loadGlideImage(thisActivity, productImage, businessBannerImage, false);
        }
        else {
            // The branding map from the intent takes precedence; the stored branding info is the
            // fallback. The entry under BACKGROUND_IMAGE_KEY is cast to NetworkFile.
            HashMap businessAssertsDownloadInfoMap = (HashMap)getIntent().getSerializableExtra("BUSINESS_BRANDING_INFO_INTENT");

            if (businessAssertsDownloadInfoMap == null) {
                businessAssertsDownloadInfoMap = ContextHelper.getBusinessBrandingInfo(this);
            }

            // Only logs the map keys; the loop does not affect what is loaded.
            for (Object o : businessAssertsDownloadInfoMap.entrySet()) {
                Map.Entry pair = (Map.Entry) o;
                Log.v("businessAssertsDownloadInfoMap", (String) pair.getKey());
            }

            // A null file name becomes "unknown", and file.exists then decides whether anything is
            // loaded. When the file is missing, the banner keeps whatever the layout gave it.
            File file = new File(getFilesDir() + "/" + (((NetworkFile)businessAssertsDownloadInfoMap.get("BACKGROUND_IMAGE_KEY")).getFileName()==null?"unknown":((NetworkFile)businessAssertsDownloadInfoMap.get("BACKGROUND_IMAGE_KEY")).getFileName()));
            if (file.exists()) {
                Uri imageUri = Uri.fromFile(file);
                ImageLoadHelper.loadGlideImage(thisActivity, imageUri, businessBannerImage, false);
            }
        }
    }

    /**
     * Shrinks the product image as the app bar collapses, with a scale of 1 minus the collapsed
     * fraction.
     */
    private void setProductImageHideAnimation(){
        final LinearLayout productImageLayout = (LinearLayout) thisActivity.findViewById(R.id.productImageLayout);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: a total scroll range of 300 and an offset of -150 give a percentage of
                // 0.5, so the image is drawn at half size. At full collapse the scale reaches 0. A
                // duration of 0 makes the change follow the finger directly.
                float range = appBarLayout.getTotalScrollRange();
                float currentOffset = Math.abs(verticalOffset);
                float percentage = currentOffset/range;
                Log.d(TAG, String.valueOf(verticalOffset));
                Log.d(TAG, String.valueOf(percentage));
                productImageLayout.animate().scaleX(1f-percentage).scaleY(1f-percentage).setDuration(0).start();
            }
        });
    }

    /**
     * Shows the promotional price and its expiry only while CommonHelper.validatePromoPeriod
     * accepts the promotion. When there is no promotion at all, the views keep their layout
     * defaults.
     */
    private void setProductPromotDetails(){
        TextView promoProductPrice = (TextView) findViewById(R.id.productPromoPrice);
        TextView promoEndDate = (TextView) findViewById(R.id.productPromoEndDate);

        LinearLayout productExpiryLayout = (LinearLayout)findViewById(R.id.productExpirayLayout);


        if(productSummarycache.getPromotionalPrice()!=null) {

            boolean promotionValid = CommonHelper.validatePromoPeriod(productSummarycache.getPromotionalPrice());

            if(promotionValid) {
                if (productPromoPrice != 0) {
                    promoProductPrice.setVisibility(View.VISIBLE);

                    boolean taxInclusion = BusinessHelper.isBusinessTaxInclusive(thisActivity);
                    // Replaces the field with the tax-adjusted amount. From here on,
                    // productPromoPrice is the displayed figure, not the raw one.
                    productPromoPrice = CommonHelper.getTaxIncludedPrice(productPromoPrice, productSummarycache.getTaxPercentage(), taxInclusion);

                    String formattedPrice = ContextHelper.formatPrice(String.valueOf(productPromoPrice));
                    promoProductPrice.setText(ContextHelper.formatPriceWithCurrency(thisActivity, formattedPrice));
                } else {
                    promoProductPrice.setVisibility(View.GONE);
                }

                if (productPromoEndDate != null) {
                    productExpiryLayout.setVisibility(View.VISIBLE);
                    // The expiry is parsed as GMT and formatted without a zone on the output
                    // formatter, so it is shown in the device's default time zone.
                    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    input.setTimeZone(TimeZone.getTimeZone("GMT"));
                    SimpleDateFormat output = new SimpleDateFormat("MMM d, yyyy h:mm a");
                    try {

                        Date formatedDate = input.parse(productPromoEndDate);
                        String formattedDate = output.format(formatedDate);

                        promoEndDate.setText(getString(R.string.product_promo_end_date_prefix_valid_until)+" "+formattedDate);

                    } catch (ParseException e) {
                        // If the date does not parse, the expiry row stays visible but its text is
                        // not set by this method.
                        e.printStackTrace();
                    }
                }else{
                    productExpiryLayout.setVisibility(View.GONE);
                }
            }else
                productExpiryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Strikes through the regular price only while a non-zero promotion is still in its valid
     * period. The flag is OR-ed in, so repeated calls from onCreate and updateProductAmount leave
     * the text unchanged.
     */
    private void strikeThroughProductPrice(){
        if(productPromoPrice!=0){
            boolean promotionValid = CommonHelper.validatePromoPeriod(productSummarycache.getPromotionalPrice());

            if(promotionValid) {
                // Adding the strike-through flag to the existing paint flags keeps the text's
                // other paint settings.
                priceSummaryText.setPaintFlags(priceSummaryText.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
                priceSummaryText.setTextColor(ContextCompat.getColor(thisActivity, R.color.dark_grey));
            }
        }
    }

    /**
     * Re-reads the product on every call, so a retry picks up data that arrived since the last
     * attempt. It hides the loading view before redrawing through onResponseSuccess.
     */
    public void updateView(String productId){
        productDetails = businessCacheHelper.getProductDetails(productId);
        if (productDetails == null) {
            productNotAvailable();
            return;
        }

        LinearLayout loadingView = (LinearLayout) thisActivity.findViewById(R.id.productLoadingView);
        loadingView.setVisibility(View.GONE);
        onResponseSuccess(productDetails);
    }

    @Override
    protected void onResume() {
        // Each return to this screen resets the variant and add-on choices to their defaults, so a
        // selection left unfinished in the dialog is discarded.
        super.onResume();

        //Setting Product Details To Default When Activity Resumes
        if(getProduct()!=null && getProduct().isValid())
            setDefaultProductValues();

        // The cart may have changed in another screen, so the item count and checkout button are
        // refreshed each time.
        setCartItemInfo();
        // Registers this screen for Realm update callbacks, which refresh the add-on adapters in
        // updateComplete.
        JalrivikApp.getInstance().setRealmDbListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the product change listener before the Realm is closed below.
        if (productDetails != null) {
            productDetails.removeChangeListener(productUpdateChangeListener);
        }
        // Another screen may have registered itself in the meantime; only this screen's own
        // registration is cleared.
        if (RealmDbUpdateReceiver.realmDbUpdateListener == this) {
            JalrivikApp.getInstance().setRealmDbListener(null);
        }
        // Closing the Realm invalidates product, productDetails and productSummarycache.
        realm.close();
        Log.d(TAG, "On destroy for product detail activity called ");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_detail_actionbar_actions, menu);

        // The favourite icon reflects isFavourited. When the product is gone, the screen closes
        // instead.
        MenuItem favourite = menu.findItem(R.id.action_product_favourite);

        if(getProduct()!=null && getProduct().isValid()) {
            setFavouriteIcon(favourite);
        }else
        {
            productNotAvailable();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        switch (id){
            case R.id.action_product_favourite:
                // Both actions re-read the product first, so an item removed from the cache shows
                // the not-available toast and closes the screen instead of acting on stale data.
                ProductCache productCacheFav = businessCacheHelper.getProductDetails(productId);
                if(productCacheFav!=null && productCacheFav.isValid())
                    toggleFavouriteButton(item);
                else
                    productNotAvailable();
                return true;
            case R.id.action_product_share:
                ProductCache productCacheShare = businessCacheHelper.getProductDetails(productId);
                if(productCacheShare!=null && productCacheShare.isValid())
                    showSharingWindow();
                else
                    productNotAvailable();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared exit path: a toast, then finish. Callers inside longer methods must stop on their own
     * after calling it, as onCreate and updateView do.
     */
    private void productNotAvailable(){
        ContextHelper.displayToast(thisActivity.getString(R.string.realm_db_product_not_available), thisActivity);
        finish();
    }

    /**
     * Sharing dialog with close, Facebook, Twitter and Google Plus buttons. Each button dismisses
     * the dialog, and the Twitter and Google Plus ones show a toast first.
     */
    private void showSharingWindow(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.social_media_share_dialog_box, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialogBox = dialogBuilder.create();

        ImageView dialogCloseBtn = (ImageView) dialogView.findViewById(R.id.dialogCloseBtn);
        ImageButton facebookShareBtn=(ImageButton)dialogView.findViewById(R.id.facebook_share);
        ImageButton twitterShareBtn=(ImageButton)dialogView.findViewById(R.id.twitter_share);
        ImageButton gplusShareBtn=(ImageButton)dialogView.findViewById(R.id.gplus_share);

        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBox.dismiss();
            }
        });
        facebookShareBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View echo) {
                dialogBox.dismiss();
            }
        });// END OF INITIALIZING FACEBOOK SHARE EVENT
        // INITIALIZING TWITTER SHARE EVENT
        twitterShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View echo) {
                Toast.makeText(getApplicationContext(), "This Feature Not Available Yet", Toast.LENGTH_SHORT).show();
                dialogBox.dismiss();
            }
        });// END OF TWITTER SHARE INIT EVENT
        //  INITIALIZING GOOGLE PLUS SHARE EVENT
        gplusShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View echo) {
                Toast.makeText(getApplicationContext(), "This Feature Not Available Yet", Toast.LENGTH_SHORT).show();
                dialogBox.dismiss();
            }
        }); // END OF GOOGLE PLUS SHARE EVENT
        dialogBox.show();
    } ///END OF SHOW SHARING WINDOW METHOD

    /**
     * Loads the thumbnail URL passed in the intent into the main image so it appears before the
     * cache lookup finishes.
     */
    private void loadThumbnailImage(String productImage){
        ImageView productImageView = (ImageView) thisActivity.findViewById(R.id.productImage);
        // retrieve image from media server

        ImageLoadHelper.loadGlideImage(thisActivity,productImage,productImageView);

    }

    public void onViewCartClick(View view)
    {
        // Opens MainActivity with the CART fragment name as an extra, which MainActivity uses to
        // pick its starting fragment.
        Intent mainActivity = new Intent(this, MainActivity.class);
        mainActivity.putExtra("MAIN_ACTIVITY_FRAG_INTENT", ContextHelper.MainActivityFragments.CART.toString());
        startActivity(mainActivity);
    }

    /**
     * Sets the checkout click handler and the item count. With an empty cart, the checkout layout
     * is shown only when a table kiosk order id exists. With items, the count and button are
     * shown. It never hides either, so an earlier hidden state is kept.
     */
    public void setCartItemInfo() {
        LinearLayout checkoutBtnLayout = (LinearLayout) findViewById(R.id.CheckoutBtnLayout);
        Button checkoutBtn = (Button) findViewById(R.id.CheckoutBtn);
        checkoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,"Called to Main Activity");
                // Opens MainActivity with the SHOW_MY_CART extra.
                Intent mainActivity = new Intent(ProductDetailActivity.this, MainActivity.class);
                mainActivity.putExtra("SHOW_MY_CART", "SHOW_MY_CART");
                startActivity(mainActivity);
            }
        });
        TextView cartItemCountText = (TextView) findViewById(R.id.cartItemCount);
        brandingHelper.colorButtonWithWhiteText((Button)checkoutBtn);
        int itemCount = CartHelper.getItemCount(thisActivity);
        if (itemCount == 0) {
            // If For Kiosk View
            if(!ContextHelper.getTableKioskOrderId(thisActivity).isEmpty())
                checkoutBtnLayout.setVisibility(View.VISIBLE);
        } else {
            cartItemCountText.setText(String.valueOf(itemCount));
            checkoutBtn.setVisibility(View.VISIBLE);
        }
    }

    public CartItemVariant getCartItemVariant() {
        return cartItemVariant;
    }

    public void setCartItemVariant(CartItemVariant cartItemVariant) {
        this.cartItemVariant = cartItemVariant;
    }

    public List<CartItemAddon> getCartItemAddons() {
        return cartItemAddons;
    }

    public void setCartItemAddons(List<CartItemAddon> cartItemAddons) {
        this.cartItemAddons = cartItemAddons;
    }

    /**
     * Unit price is the variant price plus the price of every chosen add-on, passed once through
     * the tax helper. Example: a variant of 10 with add-ons of 2 and 1.5 gives 13.5 before the
     * helper. The currency-free text it writes is what getUnitPrice later parses.
     */
    public void setUnitPrice(Dialog add2CartDialogBoxView){
        double unitPrice = cartItemVariant.getPrice();
        for (CartItemAddon addon : cartItemAddons) {
            unitPrice += addon.getPrice();
        }

        boolean taxInclusion = BusinessHelper.isBusinessTaxInclusive(thisActivity);

        // The summary row can be deleted by a Realm update while the dialog is open; in that case
        // the screen closes instead of reading its tax.
        if(productSummarycache.isValid()) {
            double taxIncludedPrice = CommonHelper.getTaxIncludedPrice(unitPrice, productSummarycache.getTaxPercentage(), taxInclusion);
            TextView unitPriceText = (TextView) add2CartDialogBoxView.findViewById(R.id.add2CartUnitPrice);
            TextView unitPriceTextWithoutCurrency = (TextView) add2CartDialogBoxView.findViewById(R.id.add2CartUnitPriceWithoutCurrency);

            String formattedPrice = ContextHelper.formatPrice(String.valueOf(taxIncludedPrice));

            unitPriceText.setText(ContextHelper.formatPriceWithCurrency(thisActivity, formattedPrice));
            unitPriceTextWithoutCurrency.setText(ContextHelper.formatPrice(String.valueOf(taxIncludedPrice)));
        }else{
            productNotAvailable();
        }
    }

    /**
     * Resets the selection to the first variant type, using its promotional price while that
     * promotion is valid. Only non-mandatory add-on groups with more than one type are
     * preselected, each with its first type's first sub-type. Mandatory and single-type groups
     * start unselected, which is why the mandatory check at confirm time can fail.
     */
    public void setDefaultProductValues(){
        //Initial variant settings
        CartItemVariant variant = new CartItemVariant();
        variant.setLabel(product.getVariants().getName());
        // Assumes the product has at least one variant type; get(0) fails on an empty list.
        variant.setTypeName(product.getVariants().getTypes().get(0).getName());
        variant.setTypeSku(product.getVariants().getTypes().get(0).getSku());
        if(product.getVariants().getTypes().get(0).getPromotionalPrice()!=null
                && CommonHelper.validatePromoPeriod(product.getVariants().getTypes().get(0).getPromotionalPrice()))
            variant.setPrice(product.getVariants().getTypes().get(0).getPromotionalPrice().getAmount());
        else variant.setPrice(product.getVariants().getTypes().get(0).getPrice().getAmount());
        setCartItemVariant(variant);

        //Initial Add-ons Settings
        List<CartItemAddon> addons = new ArrayList<>();
        for (ProductAddOnCache addon : product.getAddOns()) {
            // Do not add Add-on if it is mandatory add On
            if (addon.getTypes().size() > 1 && !addon.isMandatory()) {
                CartItemAddon choosenAddOn  = new CartItemAddon();
                choosenAddOn.setLabel(addon.getName());
                choosenAddOn.setAddonSku(addon.getTypes().get(0).getSubTypes().get(0).getSku());
                choosenAddOn.setName(addon.getTypes().get(0).getName());
                choosenAddOn.setSubTypeName(addon.getTypes().get(0).getSubTypes().get(0).getName());
                choosenAddOn.setPrice(addon.getTypes().get(0).getSubTypes().get(0).getPrice().getAmount());
                addons.add(choosenAddOn);
            }

        }
        setCartItemAddons(addons);

    }

    /**
     * Parses the currency-free unit price text written by setUnitPrice. If that text is not a
     * plain number, the result is 0, and the subtotal then shows 0.
     */
    public double getUnitPrice(Dialog add2CartDialogBoxView) {
        TextView unitPriceText = (TextView) add2CartDialogBoxView.findViewById(R.id.add2CartUnitPriceWithoutCurrency);
        try {
            return Double.valueOf(unitPriceText.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Quantity never drops below 1; pressing minus at 1 does nothing.
     */
    public void onMinusQuantity(Dialog add2CartDialogBoxView) {
        int qty = getQuantiyText(add2CartDialogBoxView);
        if (qty > 1) {
            setQuantityText(add2CartDialogBoxView, qty - 1);
            setSubTotal(add2CartDialogBoxView);
        }
    }

    /**
     * There is no upper bound, and the subtotal is recomputed after each increase.
     */
    public void onPlusQuantity(Dialog add2CartDialogBoxView) {
        int qty = getQuantiyText(add2CartDialogBoxView);
        setQuantityText(add2CartDialogBoxView, qty + 1);
        setSubTotal(add2CartDialogBoxView);
    }

    /**
     * Subtotal is quantity times the parsed unit price. Example: 3 × 13.5 = 40.5, which is then
     * formatted with the currency.
     */
    public void setSubTotal(Dialog add2CartDialogBoxView) {
        TextView subTotalText = (TextView) add2CartDialogBoxView.findViewById(R.id.add2CartSubTotal);
        String formattedPrice= ContextHelper.formatPrice(String.valueOf(getQuantiyText(add2CartDialogBoxView) * getUnitPrice(add2CartDialogBoxView)));
        subTotalText.setText(ContextHelper.formatPriceWithCurrency(this, formattedPrice));
    }

    public void setQuantityText(Dialog add2CartDialogBoxView, int qty) {
        TextView quantityText = (TextView) add2CartDialogBoxView.findViewById(R.id.add2CartQuantity);
        quantityText.setText(String.valueOf(qty));
    }

    /**
     * Integer.parseInt throws if the quantity view holds anything but an integer, so its initial
     * layout text must be a number.
     */
    public int getQuantiyText(Dialog add2CartDialogBoxView) {
        TextView quantityText = (TextView) add2CartDialogBoxView.findViewById(R.id.add2CartQuantity);
        return Integer.parseInt(quantityText.getText().toString());
    }

    //Product Setter and Getter
    public ProductCache getProduct() {
        return product;
    }

    public void setProduct(ProductCache product) {
        this.product = product;
    }

    /*
    *
    * @description method to handle Get product detail success event
    *
    * */
    private void onResponseSuccess(ProductCache product){
        // Must come first, because setDefaultProductValues and setBannerImage read the product
        // field.
        setProduct(product);
        //Initial Data To Make Default CartItem
        setDefaultProductValues();

        final RecyclerView productThumbnailRecycler = (RecyclerView) thisActivity.findViewById(R.id.productThumbnailRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(thisActivity, LinearLayoutManager.HORIZONTAL, false);
        LinearLayout productContentLayout = (LinearLayout) thisActivity.findViewById(R.id.productContent);
        LinearLayout productThumbnailLayout = (LinearLayout) thisActivity.findViewById(R.id.imageThumbnailLayout);

        final TextView productDescription = (TextView) thisActivity.findViewById(R.id.productDescription);
        LinearLayout productDescriptionView = (LinearLayout) thisActivity.findViewById(R.id.descriptionView);
        LinearLayout productDescriptionLoadingView = (LinearLayout) thisActivity.findViewById(R.id.productDescriptionLoadingView);


        TextView productName = (TextView) thisActivity.findViewById(R.id.productName);
        TextView priceSummary = (TextView) thisActivity.findViewById(R.id.productSummaryPrice);

        LayoutInflater inflater = thisActivity.getLayoutInflater();

        // Replaces the intent price text with the cheapest cached variant price after tax.
        updateProductAmount(priceSummary, product);
        
        initPrimaryActionFab(product);

        // to avoid crash, check if descripton is not null
        if(product.getDescription()!=null) {
            // A description holding the marker is loaded asynchronously. The loading view stays
            // visible until ProductDetailsAsyncTask fills the text view.
            if(product.getDescription().contains(TOO_LARGE_CONTENT)){
                productDescriptionLoadingView.setVisibility(View.VISIBLE);
                productDescriptionView.setVisibility(View.GONE);

                ProductDetailsAsyncTask productDetailsAsyncTask = new ProductDetailsAsyncTask(thisActivity,product.getProductId(),
                        productDescriptionLoadingView, productDescriptionView, productDescription,
                        businessCacheHelper);
                productDetailsAsyncTask.execute("");
            }else{
                productDescriptionView.setVisibility(View.VISIBLE);
                productDescriptionLoadingView.setVisibility(View.GONE);
                // Descriptions are HTML; UlTagHandler handles the list tags that Html.fromHtml
                // does not render itself.
                productDescription.setText(Html.fromHtml(product.getDescription(),null,new UlTagHandler()));
            }
        }else{
            productDescriptionView.setVisibility(View.VISIBLE);
            productDescriptionLoadingView.setVisibility(View.GONE);
            productDescription.setText("");
        }

        // The kiosk layout shows the name and also sets it as the window title. The other layout
        // adds rating and comment counts, each followed by its suffix string.
        if (kioskViewEnabled) {
            setTitle(product.getName());

            productName.setText(product.getName());
        } else {
            productName.setText(product.getName());
            TextView productRating = (TextView) thisActivity.findViewById(R.id.productRating);
            TextView productComments = (TextView) thisActivity.findViewById(R.id.productComments);
            productRating.setText(product.getRating() + " " + thisActivity.getResources().getString(R.string.product_screen_rating_append));
            productComments.setText(product.getComments() + " " + thisActivity.getResources().getString(R.string.product_screen_comments_append));
        }

        productThumbnailRecycler.setLayoutManager(mLayoutManager);

        productThumbnailRecycler.setNestedScrollingEnabled(false);

        ImageView productImageView = (ImageView) thisActivity.findViewById(R.id.productImage);

        if (product.getImages() != null && !product.getImages().isEmpty())
        {
            Log.d("CategoryList", "Loading Image for URL [" + product.getImages().get(0) + "]");

            // Copied into ArrayLists because putStringArrayListExtra needs that type.
            // ImageViewerActivity receives the full-size and thumbnail URLs in the same order.
            final ArrayList<String> productImages = new ArrayList<>(product.getImages());
            final ArrayList<String> productThumbImages = new ArrayList<>(product.getThumbImages());
            productImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent imageViewer = new Intent(thisActivity, ImageViewerActivity.class);
                    imageViewer.putStringArrayListExtra("IMAGE_VIEWER_URL_INTENT", productImages);
                    imageViewer.putStringArrayListExtra("IMAGE_VIEWER_THUMB_URL_INTENT", productThumbImages);
                    thisActivity.startActivity(imageViewer);
                }
            });

            // retrieve image from media server
            ImageLoadHelper.loadGlideImage(thisActivity,product.getImages().get(0),productImageView);

            if (product.getImages().size() > 0) {
                productThumbnailLayout.setVisibility(View.VISIBLE);
                ProductThumbnailAdapter thumbnailAdapter = new ProductThumbnailAdapter(thisActivity , thisActivity, product.getImages(),product.getThumbImages());
                productThumbnailRecycler.setAdapter(thumbnailAdapter);
            }

        }
        else
        {
            // Without images, the default drawable is shown and the thumbnail strip stays as the
            // layout sets it.
            ImageLoadHelper.loadGlideImage(thisActivity,R.drawable.default_image,productImageView);

            Log.d("CategoryList", "Invalid Image for URL [" + product.getImages() + "]");
        }

        productContentLayout.setVisibility(View.VISIBLE);


        // Runs last, once the product field is set, because it reads product images.
        setBannerImage();


    }

    /**
     * Shown only when the business allows purchasing. Kiosk mode uses a layout button, and the
     * other mode a floating action button that fades in from alpha 0 and scale 2 down to scale 1
     * over 500 ms. Both click paths re-read the product, reset the screen and open the add-to-cart
     * dialog.
     */
    public void initPrimaryActionFab(ProductCache product) {
        if (BusinessHelper.getBusinessInfo(thisActivity).isPurchasingAllowed()) {
            if(kioskViewEnabled){
                final LinearLayout kioskAddToCardButtonLayout =(LinearLayout) thisActivity.findViewById(R.id.kioskAddToCardButtonLayout);
                kioskAddToCardButtonLayout.setVisibility(View.VISIBLE);
                kioskAddToCardButtonLayout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        ProductCache productCache = businessCacheHelper.getProductDetails(productId);
                        if(productCache!=null  && productCache.isValid())
                        {
                            // Calling onResponseSuccess before opening the dialog resets the
                            // variant and add-ons to their defaults, so every dialog starts from
                            // the default selection.
                            onResponseSuccess(productCache);
                            initAdd2CartDialogBox(productCache);
                        }
                        else
                        {
                            productNotAvailable();
                        }
                        // Called after the dialog is opened, to keep a quick second tap from
                        // opening another dialog.
                        buttonActionHandleHelper.handleDoubleTapButton(kioskAddToCardButtonLayout);
                    }
                });

                TextView kioskAddToCardButton =(TextView) thisActivity.findViewById(R.id.kioskAddToCardButton);
                brandingHelper.colorTextBackgroundView(kioskAddToCardButton, false);
            }else {
                final FloatingActionButton productFab = (FloatingActionButton) thisActivity.findViewById(R.id.productMainActionFab);
                productFab.setVisibility(View.VISIBLE);

                productFab.setAlpha(0f);
                productFab.setScaleX(2f);
                productFab.setScaleY(2f);
                productFab.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(500);

                productFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProductCache productCacheFab = businessCacheHelper.getProductDetails(productId);
                        if(productCacheFab!=null && productCacheFab.isValid())
                        {
                            onResponseSuccess(productCacheFab);
                            initAdd2CartDialogBox(productCacheFab);
                        }else
                        {
                            productNotAvailable();
                        }
                        buttonActionHandleHelper.handleDoubleTapButton(productFab);
                    }
                });
            }
        }
    }

    /**
     * Builds the add-to-cart dialog from the current cartItemVariant and cartItemAddons, so
     * setDefaultProductValues must have run first. Price views are filled before the listeners are
     * attached. The confirm button validates mandatory add-ons, then builds the cart item.
     */
    private void initAdd2CartDialogBox(final ProductCache product)
    {
        final ProductVariantCache variant = product.getVariants();

        final Dialog add2CartDialogBoxView = new Dialog(thisActivity);
        add2CartDialogBoxView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        add2CartDialogBoxView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim amount of 0.9 darkens the screen behind the transparent dialog almost completely.
        add2CartDialogBoxView.getWindow().setDimAmount(0.9f);
        add2CartDialogBoxView.setContentView(R.layout.add_2_cart_dialog_box);

        ImageView dialogCloseBtn = (ImageView) add2CartDialogBoxView.findViewById(R.id.add2CartDialogClose);
        TextView dialogTitle = (TextView) add2CartDialogBoxView.findViewById(R.id.dialogTitle);
        LinearLayout add2CartMultiVariantLayout = (LinearLayout) add2CartDialogBoxView.findViewById(R.id.add2CartMultiVariantLayout);
        LinearLayout add2CartMinusBtn = (LinearLayout) add2CartDialogBoxView.findViewById(R.id.add2CartMinusQuantity);
        LinearLayout add2CartPlusBtn = (LinearLayout) add2CartDialogBoxView.findViewById(R.id.add2CartPlusQuantity);
        Button add2CartbtnNew = (Button) add2CartDialogBoxView.findViewById(R.id.add2CartBtn);
        ListView addOnChoiceList = (ListView) add2CartDialogBoxView.findViewById(R.id.add2CartAddonList);

        //Dialog Title
        dialogTitle.setText(product.getName());
        //End Of Dialog Title

        //Setting Price Details
        setUnitPrice(add2CartDialogBoxView);
        // setUnitPrice must run before setSubTotal, because the subtotal parses the unit price
        // text that it writes.
        setSubTotal(add2CartDialogBoxView);


        //Event Handler For Close Button in Dialog Box
        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add2CartDialogBoxView.dismiss();
            }
        });

        //Event Handler For minus Button in Dialog Box
        add2CartMinusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMinusQuantity(add2CartDialogBoxView);
            }
        });

        //Event Handler For Plus Button in Dialog Box
        add2CartPlusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlusQuantity(add2CartDialogBoxView);
            }
        });

        //code to initialise group order if enabled
        handleGroupOrderView(add2CartDialogBoxView);

        brandingHelper.colorButton((Button)add2CartbtnNew, false);

        add2CartbtnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product may have been removed from Realm while the dialog was open; in that
                // case the dialog is dismissed and the screen closed.
                if(product!=null && product.isValid()) {
                    ArrayList<String> mandatoryAddonToBechoosen = listOfMandatoryAddonsNotAddedToCart();
                    if (mandatoryAddonToBechoosen.size() == 0) {
                        // all mandatory add-ons are chosen
                        addProductToCart();
                    } else {
                        // Lists the missing group names in a separate dialog and leaves the
                        // add-to-cart dialog open so the user can pick them.
                        showMandatoryAddonNotChosenDialog(mandatoryAddonToBechoosen);
                        Log.d(TAG, mandatoryAddonToBechoosen.toString());
                    }
                }else
                {
                    add2CartDialogBoxView.dismiss();
                    productNotAvailable();
                }
            }

            private void showMandatoryAddonNotChosenDialog(ArrayList<String> addonNames)
            {
                String mandatoryAddonNotChosenDialogMessage= getResources().getString(R.string.product_screen_add2cart_mandatory_addon_not_selected_dialog_text);
                final Dialog dialog = new Dialog(thisActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setDimAmount(0.9f);
                dialog.setContentView(R.layout.add_2_cart_mandatory_message_dialog);

                Button confirmTemplateAcceptBtn = (Button) dialog.findViewById(R.id.confirmTemplateAcceptBtn);
                TextView confirmTemplateMessage = (TextView) dialog.findViewById(R.id.confirmTemplateMessage);
                RecyclerView mandatoryAddonList = (RecyclerView) dialog.findViewById(R.id.mandatoryAddonItemRecyclerView);

                confirmTemplateMessage.setText(mandatoryAddonNotChosenDialogMessage);

                confirmTemplateAcceptBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                mandatoryAddonList.setAdapter(new MandatoryAddonListAdapter(
                        addonNames,
                        thisActivity,
                        brandingHelper));

                dialog.show();
            }

            // Returns the names of mandatory groups that have no chosen add-on with a matching
            // label, compared ignoring case. Example: mandatory groups Size and Sauce with one
            // chosen add-on labelled "size" return only Sauce.
            private ArrayList<String> listOfMandatoryAddonsNotAddedToCart() {
                ArrayList<String> missingMandatoryAddons = new ArrayList<>();
                ArrayList<String> listOfMandatoryAddonsSelected = new ArrayList<>();

                for (ProductAddOnCache addOnType : product.getAddOns()) {
                    if (addOnType.isMandatory() == true) {
                        listOfMandatoryAddonsSelected.add(addOnType.getName());
                    }
                }
                if (listOfMandatoryAddonsSelected.size() > 0) {
                    for (String addOnSelected : listOfMandatoryAddonsSelected) {
                        boolean isValid = false;
                        for (CartItemAddon cartItemAddon : getCartItemAddons()) {
                            if (cartItemAddon.getLabel().equalsIgnoreCase(addOnSelected)) {
                                isValid = true;
                            }
                        }
                        if (!isValid) {
                            missingMandatoryAddons.add(addOnSelected);
                        }
                    }
                }
                return missingMandatoryAddons;
            }

            // The variant's price is replaced below by its tax-adjusted amount, so itemPrice
            // starts from taxInitialPrice, the price before tax; add-on prices are added as
            // stored. With a tax percentage of 10 and an itemPrice of 20, taxValue is 2.
            private void addProductToCart() {
                CartItem item = new CartItem();
                item.setProductId(productId);
                item.setProductName(product.getName());
                if (product.getImages() != null && !product.getImages().isEmpty()) {
                    item.setImage(product.getImages().get(0));
                } else {
                    item.setImage("");
                }

                // Quantity comes from the dialog's quantity text, not from a field.
                item.setQuantity(getQuantiyText(add2CartDialogBoxView));
                // The cart stores the currency symbol from businessInfo, not the currency code
                // read in onCreate.
                item.setCurrency(getBusinessInfo().getCurrency().getSymbol());

                CartItemVariant variant = getCartItemVariant();

                double taxInitialPrice = variant.getPrice();

                boolean taxInclusion = BusinessHelper.isBusinessTaxInclusive(thisActivity);

                double taxCalculatedVariantPrice = CommonHelper.getTaxIncludedPrice(taxInitialPrice,
                        productSummarycache.getTaxPercentage(), taxInclusion);

                // This mutates the same CartItemVariant object held in cartItemVariant, so after
                // this line the field holds the tax-adjusted price.
                variant.setPrice(taxCalculatedVariantPrice);

                item.setVariant(variant);
                item.setAddons(getCartItemAddons());

                // Tax is set only for a positive tax percentage; otherwise the cart item's tax is
                // left at its default.
                if(product.getTaxPercentage()>0) {
                    double itemPrice = taxInitialPrice;

                    for (CartItemAddon selectedAddon : getCartItemAddons()) {
                        itemPrice += selectedAddon.getPrice();
                    }

                    double taxValue = product.getTaxPercentage() * itemPrice / 100;

                    item.setTax(taxValue);
                }

                // Order: store the item, log analytics, refresh the count, dismiss, record the
                // cart's business store, then show a toast and close the screen.
                CartHelper.addItem(thisActivity, item);
                addItemToCartEvent(product);

                setCartItemInfo();

                View productRootView = thisActivity.findViewById(R.id.productDetailRootView);

                add2CartDialogBoxView.dismiss();

                // Save the business store of the cart
                BusinessCacheHelper.saveCartBusinessStore(thisActivity,businessCacheHelper.getBusinessIdForProduct(productId));
                ContextHelper.displayToast(thisActivity.getString(R.string.product_details_item_added),thisActivity);
                thisActivity.finish();
            }
        });

        // With a single variant type there is nothing to choose, so the variant row is hidden and
        // its picker is never wired.
        if (variant.getTypes().size() == 1) {
            add2CartMultiVariantLayout.setVisibility(View.GONE);
        }else {
            add2CartMultiVariantLayout.setVisibility(View.VISIBLE);
            initVariantChanger(add2CartDialogBoxView, variant);
        }

        if (product.getAddOns().isEmpty()) {
            addOnChoiceList.setVisibility(View.GONE);
        } else {
            // The list adapter gets the product so it can read add-on data. Its field reference
            // lets Realm updates and add-on picks refresh the list rows.
            addOnListAdpter = new AddOnListAdpter(thisActivity, product.getAddOns(), brandingHelper);
            addOnChoiceList.setVisibility(View.VISIBLE);
            addOnChoiceList.setAdapter(addOnListAdpter);

            addOnListAdpter.setProduct(product);

            if(product!=null && product.isValid()) {
                addOnChoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each row click opens either a type picker or toggles the single add-on
                        // directly, depending on the group's type count.
                        initAddOnChanger(product.getAddOns(), position, view, add2CartDialogBoxView, addOnListAdpter);
                    }
                });
            }
        }

        //Hiding Navigation Bar
        add2CartDialogBoxView.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Wraps the window callback with UserInteractionAwareCallback, which is given the
        // activity, so touches in the dialog pass through it.
        add2CartDialogBoxView.getWindow().setCallback(new UserInteractionAwareCallback(add2CartDialogBoxView.getWindow().getCallback(), thisActivity));
        // The dialog is shown while not focusable so that it does not take over the system UI
        // flags. The activity's flags are then copied to the dialog and the flag is cleared, so
        // the dialog can take input with the navigation bar still hidden.
        add2CartDialogBoxView.show();
        add2CartDialogBoxView.getWindow().getDecorView().setSystemUiVisibility(thisActivity.getWindow().getDecorView().getSystemUiVisibility());
        add2CartDialogBoxView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //Finished Hiding Navigation Bar

    }

    /**
     * Circular shrink centred 5% in from the bottom-right corner, then hides the view and
     * finishes. Example: for a 1000×2000 view, cx = 950 and cy = 1900, and the radius is
     * hypot(950, 1900) ≈ 2124.3, which covers the whole view.
     */
    private void animateShrinkViewAndExitApp(View myView) {

        // get the center for the clipping circle
        int cx = myView.getWidth() - (int)(myView.getWidth() * 0.05);
        int cy = myView.getHeight() - (int)(myView.getHeight() * 0.05);

        // get the final radius for the clipping circle
        float finalRadius = (float) Math.hypot(
                Math.max(cx, myView.getWidth() - cx),
                Math.max(cy, myView.getHeight() - cy));

        // create the animation (the final radius is zero)
        Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, finalRadius, 0);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(600);
        // The listener is added right after start, on the same thread and well before the 600 ms
        // run ends, so onAnimationEnd still reaches it.
        anim.start();
        // make the view invisible when the animation is done
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                myView.setVisibility(View.INVISIBLE);
                thisActivity.finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void addItemToCartEvent(ProductCache product) {
        // Analytics event ADD_PRODUCT_TO_CART carries the product id and name.
        Bundle bundle = new Bundle();
        bundle.putString("product_id", product.getProductId());
        bundle.putString("product_name", product.getName());
        ContextHelper.sendAnalytics(firebaseAnalytics,"ADD_PRODUCT_TO_CART",bundle);
    }

    /**
     * Shows the first variant type with its tax-adjusted price and opens a picker marking the SKU
     * currently shown. A pick stores the untaxed price in cartItemVariant, shows the taxed price
     * and reprices the dialog. Tax for display comes from the summary row; the picker adapter gets
     * the product's own tax percentage.
     */
    public void initVariantChanger(final Dialog rootView, final ProductVariantCache variant)
    {

        //Variable to hold tax inclusion or exclusion

        boolean taxInclusion = BusinessHelper.isBusinessTaxInclusive(thisActivity);

        Resources resources = rootView.getContext().getResources();
        TextView variantNameText = (TextView) rootView.findViewById(R.id.add2CartVariantTitle);
        final TextView currentVariantName = (TextView) rootView.findViewById(R.id.add2CartCurrentVariantName);
        final TextView currentVariantSku = (TextView) rootView.findViewById(R.id.add2CartCurrentVariantSku);
        final TextView currentVariantPrice = (TextView) rootView.findViewById(R.id.add2CartCurrentVariantPrice);
        Button variantChangeBtn = (Button) rootView.findViewById(R.id.add2CartChangeVariantBtn);

        brandingHelper.colorButton(variantChangeBtn, true);

        variantNameText.setText(String.format(resources.getString(R.string.product_screen_add2cart_type_choose_prefix),variant.getName()));
        currentVariantName.setText(variant.getTypes().get(0).getName());
        currentVariantSku.setText(variant.getTypes().get(0).getSku());


        double taxIncludedPrice = CommonHelper.getTaxIncludedPrice(variant.getTypes().get(0).getPrice().getAmount(),
                productSummarycache.getTaxPercentage(), taxInclusion);

        String formattedPrice = ContextHelper.formatPrice(String.valueOf(taxIncludedPrice));

        currentVariantPrice.setText(ContextHelper.formatPriceWithCurrency(thisActivity,
                formattedPrice));

        variantChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(variant!=null && variant.isValid()) {


                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(thisActivity);
                    final View dialogView = thisActivity.getLayoutInflater().inflate(R.layout.add_2_cart_variant_dialog_box, null);
                    dialogBuilder.setView(dialogView);

                    final AlertDialog dialogBox = dialogBuilder.create();

                    VariantChoiceAdapter variantChoiceAdapter
                            = new VariantChoiceAdapter(thisActivity, variant.getTypes(),currentVariantSku.getText().toString(),product.getTaxPercentage(),brandingHelper);
                    TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
                    ImageView dialogCloseBtn = (ImageView) dialogView.findViewById(R.id.add2CartDialogClose);
                    ListView variantChoiceList = (ListView) dialogView.findViewById(R.id.variantList);

                    dialogTitle.setText(String.format(resources.getString(R.string.product_screen_add2cart_type_choose_prefix),variant.getName()));
                    dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogBox.dismiss();
                        }
                    });

                    variantChoiceList.setAdapter(variantChoiceAdapter);

                    variantChoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The picked type replaces SKU, name and price on the existing
                            // CartItemVariant; the label set by setDefaultProductValues is kept.
                            ProductVariantTypeCache selectedVariant = variant.getTypes().get(position);
                            CartItemVariant cartItemVariant = getCartItemVariant();
                            cartItemVariant.setTypeSku(selectedVariant.getSku());
                            cartItemVariant.setTypeName(selectedVariant.getName());

                            double taxInitialPrice = selectedVariant.getPrice().getAmount();

                            // The stored price is untaxed; setUnitPrice applies tax to the sum of
                            // the variant and the add-ons.
                            cartItemVariant.setPrice(taxInitialPrice);
                            setCartItemVariant(cartItemVariant);

                            double taxCalculatedVariantPrice = CommonHelper.getTaxIncludedPrice(taxInitialPrice,
                                    productSummarycache.getTaxPercentage(), taxInclusion);

                            currentVariantName.setText(selectedVariant.getName());
                            currentVariantSku.setText(selectedVariant.getSku());

                            String formattedPrice = ContextHelper.formatPrice(String.valueOf(taxCalculatedVariantPrice));

                            currentVariantPrice.setText(ContextHelper.formatPriceWithCurrency(thisActivity,
                                    formattedPrice));

                            // Unit price before subtotal, since the subtotal parses the unit price
                            // text.
                            setUnitPrice(rootView);
                            setSubTotal(rootView);
                            dialogBox.dismiss();
                        }
                    });

                    dialogBox.getWindow().setCallback(new UserInteractionAwareCallback(dialogBox.getWindow().getCallback(), thisActivity));
                    dialogBox.show();
                }else
                {
                    productNotAvailable();
                }
            }
        });
    }

    /**
     * Re-checks that the group still exists in Realm. Groups with more than one type open a type
     * picker; single-type groups toggle in place on the tapped row.
     */
    private void initAddOnChanger(final List<ProductAddOnCache> addOns, final int position, final View addOnChoiceItemView,
                                  final Dialog add2CartDialogBoxView, final AddOnListAdpter addOnListAdpter)
    {
        final ProductAddOnCache currentAddOn = addOns.get(position);
        if(currentAddOn!=null && currentAddOn.isValid()) {
            if (currentAddOn.getTypes().size() > 1) {
                onMultiTypeAddOnClick(currentAddOn, getBusinessInfo().getCurrency().getSymbol(), addOnChoiceItemView, add2CartDialogBoxView, addOnListAdpter);
            } else {
                onSingleTypeAddOnClick(currentAddOn, getBusinessInfo().getCurrency().getSymbol(), addOnChoiceItemView, add2CartDialogBoxView);
            }
        }else
            productNotAvailable();
    }

    /**
     * Type picker for one add-on group. It starts from a map of type name to SKU for the entries
     * already chosen in this group, and the Done button appears only when more than one selection
     * is allowed. After every tap, the add-on list and the dialog prices are refreshed.
     */
    private void onMultiTypeAddOnClick(final ProductAddOnCache addOn, String currency, final View addonListItemView,
                                       final Dialog add2CartDialogBoxView, final AddOnListAdpter addOnListAdpter){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(thisActivity);
        final View dialogView = thisActivity.getLayoutInflater().inflate(R.layout.add_2_cart_addon_dialog_box, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialogBox = dialogBuilder.create();

        Resources resources = dialogView.getResources();

        //List Of choosen Addon Skus
        Map<String, String> selectedAddonSkus = new HashMap<>();
        // The adapter marks rows by type name, so only entries whose label equals this group's
        // name are included.
        for (CartItemAddon selectedAddon : getCartItemAddons()){
            if(selectedAddon.getLabel().equals(addOn.getName()))
                selectedAddonSkus.put(selectedAddon.getName(),selectedAddon.getAddonSku());
        }

        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
        ImageView dialogCloseBtn = (ImageView) dialogView.findViewById(R.id.add2CartDialogClose);
        Button dialogDoneBtn = (Button) dialogView.findViewById(R.id.dialogBoxDoneBtn);
        brandingHelper.colorButton(dialogDoneBtn, false);
        ListView addOnChoiceList = (ListView) dialogView.findViewById(R.id.addOnList);

        dialogTitle.setText(String.format(resources.getString(R.string.product_screen_add2cart_type_choose_prefix),addOn.getName()));
        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBox.dismiss();
            }
        });

        //Displays Done Button only if maxSelection is greater than 1.
        if(addOn.getMaxSelectionsAllowed()>1) {
            dialogDoneBtn.setVisibility(View.VISIBLE);
            dialogDoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBox.dismiss();
                }
            });
        }
        else {
            dialogDoneBtn.setVisibility(View.GONE);
        }

        addOnChoiceAdapter = new AddOnChoiceAdapter(thisActivity, addOn.getTypes(),selectedAddonSkus, brandingHelper);
        addOnChoiceAdapter.setProductCache(addOn);
        addOnChoiceList.setAdapter(addOnChoiceAdapter);
        addOnChoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked in order: None clears the group, an already-chosen type goes to
                // onAddOnTypeReSelect, and a single-selection group replaces its pick. A
                // multi-selection group adds only below its limit. Example: with a limit of 2 and
                // two types chosen, a third tap shows the "Only 2 Type(s)" toast.
                ProductAddOnTypeCache addOnType = addOn.getTypes().get(position);
                if(addOnType.getName().equals("None"))
                {
                    onAddOnTypeNone(addOnType, addOn, addOnChoiceAdapter);
                }
                else if(isAddOnTypeAlreadySelected(addOnType)>=0) {
                    onAddOnTypeReSelect(addOnType, addOn, addOnChoiceAdapter,
                            addonListItemView, add2CartDialogBoxView, dialogBox, addOnChoiceAdapter, addOnListAdpter);
                }
                else if(addOn.getMaxSelectionsAllowed()==1){
                    onValidAddOnSelect(addOnType, addOn, addonListItemView,
                            add2CartDialogBoxView, dialogBox, addOnChoiceAdapter, addOnListAdpter);
                }else  if(addOnChoiceAdapter.getSelectedAddOnSkus().size()<addOn.getMaxSelectionsAllowed()){
                    onValidAddOnSelect(addOnType, addOn, addonListItemView,
                            add2CartDialogBoxView, dialogBox, addOnChoiceAdapter, addOnListAdpter);
                }else
                {
                    ContextHelper.displayToast(String.format("Only %s Type(s) of %s Can Be Selected",addOn.getMaxSelectionsAllowed(),addOn.getName()),thisActivity);
                }

                addOnListAdpter.notifyDataSetChanged();
                updateCartPriceViews(add2CartDialogBoxView);
            }
        });

        dialogBox.getWindow().setCallback(new UserInteractionAwareCallback(dialogBox.getWindow().getCallback(), thisActivity));
        dialogBox.show();
    }

    /**
     * Types with several sub-types open a sub-type picker. Otherwise one entry is replaced: with a
     * limit of 1, any entry of the same group; with a larger limit, only the entry of the same
     * type. The last matching index is removed before the new entry is added, and a limit of 1
     * closes the picker.
     */
    private void onValidAddOnSelect(ProductAddOnTypeCache selectedAddOnType, ProductAddOnCache parentAddOn,
                                    View addonListItemView, Dialog add2CartDialogBoxView, AlertDialog dialog, AddOnChoiceAdapter addOnChoiceAdapter, AddOnListAdpter addOnListAdpter)
    {
        if(selectedAddOnType.getSubTypes().size()>1){
            onMultiSubTypeAddonClick(parentAddOn, selectedAddOnType, addonListItemView, add2CartDialogBoxView, dialog, addOnChoiceAdapter, addOnListAdpter);
        }else {
            List<CartItemAddon> selectedAddOns = getCartItemAddons();
            //saving addon choosen for conflicts
            int conflictingAddonPosition = -1;
            // Only the last match is kept and removed, so the list stays valid as long as it holds
            // at most one conflicting entry.
            for (int i = 0; i < selectedAddOns.size(); i++) {
                if((parentAddOn.getMaxSelectionsAllowed()==1)&&selectedAddOns.get(i).getLabel().equals(parentAddOn.getName())) {
                    conflictingAddonPosition = i;
                }
                else if ((parentAddOn.getMaxSelectionsAllowed()!=1)&&selectedAddOns.get(i).getLabel().equals(parentAddOn.getName()) &&
                        selectedAddOns.get(i).getName().equals(selectedAddOnType.getName())) {
                    conflictingAddonPosition = i;
                }
            }
            if (conflictingAddonPosition >= 0) {
                selectedAddOns.remove(conflictingAddonPosition);
            }
            CartItemAddon choosenAddOn = new CartItemAddon();
            choosenAddOn.setLabel(parentAddOn.getName());
            choosenAddOn.setAddonSku(selectedAddOnType.getSubTypes().get(0).getSku());
            choosenAddOn.setName(selectedAddOnType.getName());
            choosenAddOn.setSubTypeName(selectedAddOnType.getSubTypes().get(0).getName());
            choosenAddOn.setPrice(selectedAddOnType.getSubTypes().get(0).getPrice().getAmount());
            selectedAddOns.add(choosenAddOn);
            setCartItemAddons(selectedAddOns);

            updateAddonListView(parentAddOn, addOnChoiceAdapter, selectedAddOns);

            if(parentAddOn.getMaxSelectionsAllowed()==1)
                dialog.dismiss();
        }

    }

    /**
     * Rebuilds the adapter's type-to-SKU map for this group from the chosen add-ons. A None entry
     * of this group is dropped from the list, since a real type is now chosen. The removal happens
     * after the loop so the indices stay valid during it.
     */
    private void updateAddonListView(ProductAddOnCache addOn, AddOnChoiceAdapter addOnChoiceAdapter, List<CartItemAddon> selectedAddOns) {
        //List Of choosen Addon Skus
        Map<String, String> selectedAddonSkus = new HashMap<>();
        int removeNoneChoosenAddons = -1;
        for (int i = 0; i < selectedAddOns.size(); i++) {
            if(selectedAddOns.get(i).getLabel().equals(addOn.getName())&& selectedAddOns.get(i).getName().equals("None"))
                removeNoneChoosenAddons = i;
            else if(selectedAddOns.get(i).getLabel().equals(addOn.getName())) {
                double addOnPrice = selectedAddOns.get(i).getPrice();
                selectedAddonSkus.put(selectedAddOns.get(i).getName(), selectedAddOns.get(i).getAddonSku());
            }
        }
        if(removeNoneChoosenAddons >= 0){
            selectedAddOns.remove(removeNoneChoosenAddons);
        }
        addOnChoiceAdapter.setSelectedAddOnSkus(selectedAddonSkus);
        addOnChoiceAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the sub-type list for one add-on type, preselecting the SKU of the first chosen entry
     * with the same type name, otherwise the first sub-type. A pick replaces the conflicting entry
     * using the same rule as onValidAddOnSelect and adds the new one. Then it either closes the
     * type picker (limit 1) or refreshes its marks.
     */
    private void onMultiSubTypeAddonClick(final ProductAddOnCache parentAddOn, final ProductAddOnTypeCache addOn,
                                          final View addonListItemView, final Dialog add2CartDialogBoxView, final AlertDialog addOnChoiceViewDialog,
                                          final AddOnChoiceAdapter addOnChoiceAdapter, final AddOnListAdpter addOnListAdpter)
    {
        String selectedSubTypeSku = addOn.getSubTypes().get(0).getSku();

        // The match is by type name only, across every group; the first match wins.
        for (CartItemAddon selectedAddon : getCartItemAddons()){
            if(addOn.getName().equals(selectedAddon.getName())) {
                selectedSubTypeSku = selectedAddon.getAddonSku();
                break;
            }
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(thisActivity);
        final View dialogView = thisActivity.getLayoutInflater().inflate(R.layout.add_2_cart_addon_subtypes_dialog_box,null);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialogBox = dialogBuilder.create();

        Resources resources = dialogView.getResources();

        TextView dialogTitle = (TextView)dialogView.findViewById(R.id.dialogTitle);
        ImageView dialogCloseBtn = (ImageView)dialogView.findViewById(R.id.add2CartDialogClose);
        ListView addOnSubTypeChoiceList = (ListView)dialogView.findViewById(R.id.addOnSubTypesList);

        AddOnSubTypeChoiceAdapter addOnSubTypeChoiceListAdapter = new AddOnSubTypeChoiceAdapter(thisActivity, addOn.getSubTypes(), selectedSubTypeSku);

        dialogTitle.setText(String.format(resources.getString(R.string.product_screen_add2cart_type_choose_prefix), addOn.getName()));
        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without a pick refreshes the type picker so its marks match the current
                // list.
                addOnChoiceAdapter.notifyDataSetChanged();
                dialogBox.dismiss();
            }
        });
        addOnSubTypeChoiceList.setAdapter(addOnSubTypeChoiceListAdapter);
        addOnSubTypeChoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductAddOnSubTypeCache selectedSubType = addOn.getSubTypes().get(position);

                // begin add-on save data

                List<CartItemAddon> selectedAddOns = getCartItemAddons();

                int conflictingAddonPosition = -1;

                for(int i=0;i<selectedAddOns.size();i++){
                    // handle force one add-on on same name

                    if((parentAddOn.getMaxSelectionsAllowed()==1)&&selectedAddOns.get(i).getLabel().equals(parentAddOn.getName())) {
                        conflictingAddonPosition = i;
                    }
                   else if ((parentAddOn.getMaxSelectionsAllowed()!=1)&&selectedAddOns.get(i).getLabel().equals(parentAddOn.getName()) && selectedAddOns.get(i).getName().equals(addOn.getName())){
                        conflictingAddonPosition = i;
                    }
                }

                if(conflictingAddonPosition>=0)
                    selectedAddOns.remove(conflictingAddonPosition);

                CartItemAddon choosenAddOn  = new CartItemAddon();
                choosenAddOn.setLabel(parentAddOn.getName());
                choosenAddOn.setAddonSku(selectedSubType.getSku());
                choosenAddOn.setName(addOn.getName());
                choosenAddOn.setSubTypeName(selectedSubType.getName());
                choosenAddOn.setPrice(selectedSubType.getPrice().getAmount());

                selectedAddOns.add(choosenAddOn);

                setCartItemAddons(selectedAddOns);

                if(parentAddOn.getMaxSelectionsAllowed()==1)
                    addOnChoiceViewDialog.dismiss();
                else
                    updateAddonListView(parentAddOn, addOnChoiceAdapter, selectedAddOns);

                // end of add-on saving
                addOnListAdpter.notifyDataSetChanged();
                // The list and prices are refreshed before the sub-type dialog is dismissed, so
                // the add-to-cart dialog already shows the new total.
                updateCartPriceViews(add2CartDialogBoxView);
                dialogBox.dismiss();
            }
        });

        dialogBox.getWindow().setCallback(new UserInteractionAwareCallback(dialogBox.getWindow().getCallback(), thisActivity));
        dialogBox.show();

    }

    /**
     * Toggles a single-type add-on, matching it by its first sub-type's SKU. Deselecting shows a
     * zero price and removes the entry; selecting shows the price and adds the entry. The checked
     * and unchecked icons on the tapped row are swapped by hand rather than through the adapter.
     */
    private void onSingleTypeAddOnClick(final ProductAddOnCache addOn,
                                        final String currency, final View addonListItemView, final Dialog add2CartDialogBoxView) {
        ImageView addonItemChosen = (ImageView)addonListItemView.findViewById(R.id.add2CartSingleAddonChecked);
        ImageView addonItemNotChosen = (ImageView)addonListItemView.findViewById(R.id.add2CartSingleAddonUnchecked);
        TextView addOnPrice = (TextView)addonListItemView.findViewById(R.id.add2CartCurrentAddOnPrice);

        //Coloring Check With Branding
        brandingHelper.colorImageView(addonItemChosen);

        //saving addon choosen
        List<CartItemAddon> selectedAddOns = getCartItemAddons();

        int matchAddonToRemove = -1;
        boolean addonSelected = false;
        // With duplicate SKUs in the list, the last match is the one removed.
        for (int i = 0; i < selectedAddOns.size(); i++){
            if(selectedAddOns.get(i).getAddonSku().equals(addOn.getTypes().get(0).getSubTypes().get(0).getSku())){
                addonSelected = true;
                matchAddonToRemove = i;
            }
        }

        //Check If Already Selected
        if(addonSelected){

            addonItemChosen.setVisibility(View.GONE);
            addonItemNotChosen.setVisibility(View.VISIBLE);

                addOnPrice.setText("+ " + ContextHelper.formatPriceWithCurrency(thisActivity, "0.00"));

                selectedAddOns.remove(matchAddonToRemove);

                setCartItemAddons(selectedAddOns);
                updateCartPriceViews(add2CartDialogBoxView);
        }
        else {
            addonItemNotChosen.setVisibility(View.GONE);
            addonItemChosen.setVisibility(View.VISIBLE);

            String formattedPrice = ContextHelper.formatPrice(String.valueOf(addOn.getTypes()
                            .get(0).getSubTypes().get(0).getPrice().getAmount()));

            addOnPrice.setText("+ " +ContextHelper.formatPriceWithCurrency(thisActivity, formattedPrice));

            CartItemAddon choosenAddOn  = new CartItemAddon();
            choosenAddOn.setLabel(addOn.getName());
            choosenAddOn.setAddonSku(addOn.getTypes().get(0).getSubTypes().get(0).getSku());
            choosenAddOn.setName(addOn.getTypes().get(0).getName());
            choosenAddOn.setSubTypeName(addOn.getTypes().get(0).getSubTypes().get(0).getName());
            choosenAddOn.setPrice(addOn.getTypes().get(0).getSubTypes().get(0).getPrice().getAmount());
            selectedAddOns.add(choosenAddOn);
            setCartItemAddons(selectedAddOns);
            updateCartPriceViews(add2CartDialogBoxView);
        }
    }

    /**
     * Choosing None drops every entry of this group and adds one None entry that carries its first
     * sub-type's SKU and price. The adapter map is reset to only that entry.
     */
    private void onAddOnTypeNone(ProductAddOnTypeCache selectedAddOnType, ProductAddOnCache parentAddOn,
                                 AddOnChoiceAdapter addOnChoiceAdapter) {

        // A new list is built here instead of editing the shared one, then stored through
        // setCartItemAddons.
        List<CartItemAddon> selectedAddOns = new ArrayList<>();
        for (CartItemAddon savedAddon : getCartItemAddons()) {
            if(!savedAddon.getLabel().equals(parentAddOn.getName()))
                selectedAddOns.add(savedAddon);
        }

        CartItemAddon choosenAddOn  = new CartItemAddon();
        choosenAddOn.setLabel(parentAddOn.getName());
        choosenAddOn.setName(selectedAddOnType.getName());
        choosenAddOn.setAddonSku(selectedAddOnType.getSubTypes().get(0).getSku());
        choosenAddOn.setSubTypeName(selectedAddOnType.getSubTypes().get(0).getName());
        choosenAddOn.setPrice(selectedAddOnType.getSubTypes().get(0).getPrice().getAmount());
        selectedAddOns.add(choosenAddOn);

        setCartItemAddons(selectedAddOns);

        Map<String, String> selectedAddonSkus = new HashMap<>();
        selectedAddonSkus.put(selectedAddOnType.getName(), selectedAddOnType.getSubTypes().get(0).getSku());
        addOnChoiceAdapter.setSelectedAddOnSkus(selectedAddonSkus);
        addOnChoiceAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the last index whose name equals this type's name and whose SKU matches any of its
     * sub-types, or -1. The break only leaves the inner loop, so later entries are still checked.
     */
    private int isAddOnTypeAlreadySelected(ProductAddOnTypeCache selectedAddOnType){
        int addOnIndex = -1;
        for (int i=0; i<getCartItemAddons().size();i++){
            if(getCartItemAddons().get(i).getName().equals(selectedAddOnType.getName())) {
                for (int j=0; j<selectedAddOnType.getSubTypes().size(); j++){
                    if(getCartItemAddons().get(i).getAddonSku().equals(selectedAddOnType.getSubTypes().get(j).getSku())){
                        addOnIndex=i;
                        break;
                    }
                }
            }
        }
        return addOnIndex;
    }

    /**
     * With a multi-selection group and more than one type chosen, the tapped type is deselected in
     * both the adapter map and the cart list. With a limit of 1 and one pick, it is re-applied
     * through onValidAddOnSelect, which can reopen the sub-type picker. In every other case
     * nothing changes, so the last remaining pick of a multi-selection group stays selected.
     */
    private void onAddOnTypeReSelect(ProductAddOnTypeCache selectedAddOnType, ProductAddOnCache parentAddOn,
                                     AddOnChoiceAdapter addOnChoiceAdapter,View addonListItemView, Dialog add2CartDialogBoxView,
                                     AlertDialog addOnChoiceViewDialog, AddOnChoiceAdapter addOnChoiceAdapter2, AddOnListAdpter addOpnListAdapter){
        int conflictingIndex = isAddOnTypeAlreadySelected(selectedAddOnType);
        CartItemAddon savedCartItemAddon = getCartItemAddons().get(conflictingIndex);

        // This is the adapter's own map; it is edited and then set back on the adapter.
        Map<String, String> addOnChoiceAdapterSelectedAddons = addOnChoiceAdapter.getSelectedAddOnSkus();

        if(parentAddOn.getMaxSelectionsAllowed()>1 && addOnChoiceAdapterSelectedAddons.size()>1){
            addOnChoiceAdapterSelectedAddons.remove(savedCartItemAddon.getName());
            addOnChoiceAdapter.setSelectedAddOnSkus(addOnChoiceAdapterSelectedAddons);
            addOnChoiceAdapter.notifyDataSetChanged();
            // Removing by the index found above keeps the list in step with the entry just removed
            // from the adapter map.
            getCartItemAddons().remove(conflictingIndex);
        }
        else if(parentAddOn.getMaxSelectionsAllowed()==1 && addOnChoiceAdapterSelectedAddons.size()==1){
            onValidAddOnSelect(selectedAddOnType, parentAddOn, addonListItemView, add2CartDialogBoxView, addOnChoiceViewDialog, addOnChoiceAdapter2, addOpnListAdapter);
        }
    }

    /**
     * Picks the cheapest variant type by raw price, keeping the earlier one on ties because the
     * comparison is strict. Example: prices 8, 5 and 12 select 5. The "upwards" suffix needs the
     * intent's price range to differ and more than one variant type.
     */
    private void updateProductAmount(TextView productAmount, ProductCache product) {

        ProductVariantTypeCache selectedVariant = null;

        // pick the cheapest variant
        for (ProductVariantTypeCache variant : product.getVariants().getTypes()) {
            if (selectedVariant == null || selectedVariant.getPrice().getAmount() > variant.getPrice().getAmount()) {
                selectedVariant = variant;
            }
        }

        if (lowestPrice != 0 && highestPrice != 0 && lowestPrice != highestPrice && product.getVariants().getTypes().size() > 1 && selectedVariant != null) {

            String formattedPrice = ContextHelper.formatPrice(String.valueOf(getPriceLowest(product, selectedVariant)));

            productAmount.setText(ContextHelper.formatPriceWithCurrency(thisActivity, formattedPrice) + " "
                    + thisActivity.getResources().getString(R.string.product_screen_price_upwords));

        } else if (selectedVariant != null){

            String formattedPrice = ContextHelper.formatPrice(String.valueOf(getPriceLowest(product, selectedVariant)));

            productAmount.setText(ContextHelper.formatPriceWithCurrency(thisActivity, formattedPrice));
        }

        strikeThroughProductPrice();
    }

    /**
     * Applies the product's own tax percentage, not the summary row's, together with the business
     * tax-inclusion flag.
     */
    private double getPriceLowest(ProductCache product, ProductVariantTypeCache selectedVariant){

        double priceProduct = selectedVariant.getPrice().getAmount();

        boolean taxInclusion = BusinessHelper.isBusinessTaxInclusive(this);
        double taxIncludedPrice = CommonHelper.getTaxIncludedPrice(priceProduct, product.getTaxPercentage(), taxInclusion);

        return taxIncludedPrice;
    }

    /**
     * Order matters: setSubTotal parses the unit price text that setUnitPrice writes.
     */
    private void updateCartPriceViews(Dialog add2CartDialogBoxView){
        setUnitPrice(add2CartDialogBoxView);
        setSubTotal(add2CartDialogBoxView);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public BusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    /**
     * Shows the active group-order member and the first character of that name, with an edit
     * button. The row is hidden when group ordering is off or no members exist. charAt(0) requires
     * a non-empty active member name.
     */
    public void handleGroupOrderView(Dialog add2CartDialogBoxView)
    {
        LinearLayout groupOrderMembersLayout = (LinearLayout) add2CartDialogBoxView.findViewById(R.id.add2CartGroupOrderView);
        if (businessInfo.isGroupOrderingEnabled())
        {
            final GroupOrderInfo groupOrderInfo = GroupOrderHelper.getGroupOrderInfo(thisActivity);
            if (groupOrderInfo != null && !groupOrderInfo.getMembers().isEmpty())
            {
                TextView itemOwnerNamesText = (TextView) add2CartDialogBoxView.findViewById(R.id.itemOwnerNames);
                TextView itemOwnerSignText = (TextView) add2CartDialogBoxView.findViewById(R.id.itemOwnerSign);
                Button editGroupOrderMembersBtn = (Button) add2CartDialogBoxView.findViewById(R.id.editGroupOrderMembersButton);

                itemOwnerNamesText.setText(groupOrderInfo.getActiveMember());
                itemOwnerSignText.setText(String.valueOf(groupOrderInfo.getActiveMember().charAt(0)));
                editGroupOrderMembersBtn.setOnClickListener(onEditGroupOrderMembersBtnClick(groupOrderInfo));
            }else
            {
                groupOrderMembersLayout.setVisibility(View.GONE);


            }
        }else
        {
            groupOrderMembersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a member-list dialog; the adapter receives the dialog view so it can update that
     * dialog. Close and Done both just dismiss it.
     */
    public View.OnClickListener onEditGroupOrderMembersBtnClick(final GroupOrderInfo groupOrderInfo)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(thisActivity);
                final View dialogView = thisActivity.getLayoutInflater().inflate(R.layout.add_2_cart_dialog_group_order_members_dialog_box, null);
                dialogBuilder.setView(dialogView);
                final AlertDialog dialogBox = dialogBuilder.create();

                dialogBox.getWindow().setDimAmount(0.9f);

                Resources resources = dialogView.getResources();

                ImageView dialogCloseBtn = (ImageView) dialogView.findViewById(R.id.add2CartDialogClose);
                Button dialogDoneBtn = (Button) dialogView.findViewById(R.id.dialogBoxDoneBtn);
                ListView groupOrderMemberList = (ListView) dialogView.findViewById(R.id.membersList);
                dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBox.dismiss();
                    }
                });

                dialogDoneBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBox.dismiss();
                    }
                });
                groupOrderMemberList.setAdapter(new CartGroupOrderMemberListAdapter(thisActivity, groupOrderInfo.getMembers(), dialogView));

                dialogBox.show();
            }
        };
    }

    /**
     * MULTIPLY tinting keeps the icon's shape and recolours it with the favourite colour or white.
     */
    private void setFavouriteIcon(MenuItem favourite) {
        if (isFavourited){
            favourite.setIcon(R.drawable.ic_favourite);
            favourite.getIcon().setColorFilter(ContextCompat.getColor(thisActivity , R.color.product_favourite_icon_color), PorterDuff.Mode.MULTIPLY);
        }
        else {
            favourite.setIcon(R.drawable.ic_favourite_disable);
            favourite.getIcon().setColorFilter(ContextCompat.getColor(thisActivity , R.color.white), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Flips the icon and flag first, then writes the change to the cache for the current preferred
     * store.
     */
    private void toggleFavouriteButton(MenuItem item) {
        if(isFavourited) {
            item.setIcon(R.drawable.ic_favourite_disable);
            item.getIcon().setColorFilter(ContextCompat.getColor(thisActivity , R.color.white), PorterDuff.Mode.MULTIPLY);
            isFavourited = false;
            businessCacheHelper.removeFavoriteProduct(productId, ContextHelper.getBusinessPreferredStore(thisActivity));
        }
        else {
            item.setIcon(R.drawable.ic_favourite);
            item.getIcon().setColorFilter(ContextCompat.getColor(thisActivity , R.color.product_favourite_icon_color), PorterDuff.Mode.MULTIPLY);
            isFavourited = true;
            businessCacheHelper.saveFavoriteProduct(productId, ContextHelper.getBusinessPreferredStore(thisActivity));
        }
    }

    //Listen for real time change after receiving an response from server
    @Override
    public void updateComplete() {
        // Called after a Realm update. Refreshing both adapters makes open add-on lists redraw
        // from the updated cached objects.
        if(addOnListAdpter!=null)
            addOnListAdpter.notifyDataSetChanged();
        if (addOnChoiceAdapter!=null)
            addOnChoiceAdapter.notifyDataSetChanged();
    }

    /**
     * Failure is ignored; the screen keeps the data it already shows.
     */
    @Override
    public void updateFailed() {

    }

    /**
     * Progress updates have no visible effect on this screen.
     */
    @Override
    public void updateProgress() {

    }
}
