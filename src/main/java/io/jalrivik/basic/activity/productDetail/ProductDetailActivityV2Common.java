/*
 * Shows one product from the local Realm cache and turns the shopper's choice of variant, add-ons
 * and quantity into a cart item, either as a new entry or as a replacement for the entry the
 * screen was opened from. onCreate resolves the business and product from the intent. updateView
 * then renders the product, builds the variant list and cards, and seeds selection flags.
 * Selection state lives in the cached Realm objects' selected flags, which this activity and the
 * dialog fragments read and write through the listener callbacks. Adding goes through
 * onProductCountSelected, which re-checks the product, writes the cart and moves to the screen
 * chosen by the business configuration.
 */
package io.jalrivik.basic.activity.productDetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.activity.ImageViewerActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.adapter.add2cart.MandatoryAddonListAdapter;
import io.jalrivik.basic.adapter.kiosk.product.SelectedAddonsListAdapter;
import io.jalrivik.basic.adapter.kiosk.product.VariantAdapter;
import io.jalrivik.basic.databinding.ActivityProductDetailV3Binding;
import io.jalrivik.basic.fragment.product_detail.AddonDialogFragment;
import io.jalrivik.basic.fragment.product_detail.AddonSummaryViewFragment;
import io.jalrivik.basic.fragment.product_detail.AddonTypeDialogFragment;
import io.jalrivik.basic.fragment.product_detail.ContinueCheckoutDialogFragment;
import io.jalrivik.basic.fragment.product_detail.ProductCountDialogFragment;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.Common;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.StringHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.NetworkFile;
import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailActivityV2Common extends BaseAppCompactActivity implements RealmDbUpdateReceiver.RealmDbUpdateListener, AddToCartFunction.AddonListSelectionListener, AddToCartFunction.ProductCountSelectionListener, AddToCartFunction.ModifyAddonsListener, AddToCartFunction.QuantityChangedListener, AddToCartFunction.AddonDialogCloseListener, AddToCartFunction.AddonTypeDialogCloseListener, AddToCartFunction.ProductCountDialogCloseListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Used as the log tag and Crashlytics tag in this class; some log calls use literal tags
     * instead.
     */
    public static String TAG = ProductDetailActivityV2Common.class.getName();
    /**
     * Shared singleton whose theme color is set in onCreate from the business branding and swapped
     * briefly in showProductNotFoundDialog.
     */
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    /**
     * True when the screen edits an existing cart entry. It switches the button text, the
     * pre-selection, the cart write (update instead of add) and the next screen.
     */
    public boolean isFromCart = false;
    private String currencySymbol;
    private BusinessCacheHelper businessCacheHelper;
    /**
     * Cart entry being edited, parsed from JSON in onCreate. It stays null for a new add and is
     * passed to the count dialog as it is.
     */
    private CartItem cartItem = null;
    /**
     * Position of the edited entry, used by CartHelper.updateItemFromIndex; it is 0 when the extra
     * is missing.
     */
    private int cartItemIndex = 0;
    private Gson gson = new Gson();
    private String productId;
    public ProductCache productDetails;

    /**
     * Set by a long press on the plus or minus button and cleared on release or cancel. RptUpdater
     * keeps re-posting itself only while one of these flags is true.
     */
    private boolean mAutoIncrement = false;
    private boolean mAutoDecrement = false;
    private Handler repeatUpdateHandler = new Handler();
    /**
     * Quantity handed to the add-on summary dialogs. It starts at 1, is seeded from the cart entry
     * and is updated by onQuantityChanged. The on-screen counter in quantityText is a separate
     * value, and that counter is what addToCartFunction reads.
     */
    private int itemQuantity = 1;

    private double variantPrice;
    private ActivityProductDetailV3Binding view;
    /**
     * Opened in onCreate and closed in onDestroy; every flag change on cached products goes
     * through executeTransaction on this instance.
     */
    private Realm realm;
    /**
     * Variants whose visible flag is true, rebuilt in setVariantAdapter. Its size (none, one or
     * several) decides which cards, buttons and callback branches act. It is null until
     * setVariantAdapter runs.
     */
    private ArrayList<ProductVariantTypeCache> filteredVariants;
    private VariantAdapter variantAdapter;
    private IntentFilter networkIntentFilter;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Variant SKU of the edited cart entry, without business and product prefixes.
     * onProductCountDialogClosed reselects this variant when the count dialog closes.
     */
    private String beforeCancelVariantSku = "";
    private LinearLayout networkErrorLayout;

    /**
     * Name looked up among the business configuration entries to pick the screen shown after a
     * successful add.
     */
    public final String ADD_TO_CART_NEXT_SCREEN_KEY = "ProductDetail.AddToCart.NextScreen";
    public Activity thisActivity;
    private SelectedAddonsListAdapter selectedAddonsListAdapter;
    public BusinessInfoResponse businessInfo;
    /**
     * Passed to the summary dialogs; when true, it also hides the quantity card.
     */
    private boolean isDispenseApp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The filter listens for connectivity broadcasts; the receiver is registered in onResume
        // and unregistered in onPause.
        networkIntentFilter = new IntentFilter();
        connectivityReceiver = new ConnectivityReceiver();
        networkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        if ("kiosk_standalone".contains("sestra")) {
            isDispenseApp = true;
        }

        // The binding must exist before any view field below is touched, including the button text
        // set a few steps later.
        view = DataBindingUtil.setContentView(this, R.layout.activity_product_detail_v3);
        networkErrorLayout = findViewById(R.id.networkErrorView);
        thisActivity = this;

        //set business detail, product Id and cart detail
        businessInfo = getBusinessOfSelectedCategory(getIntent().getStringExtra("CATEGORY_BUSINESS_ID_INTENT"));
        // The SKU helpers later remove the business id followed by an underscore from this id
        // before using it to strip SKUs.
        productId = getIntent().getStringExtra("PRODUCT_ID_INTENT");
        isFromCart = getIntent().getBooleanExtra("FROM_CART_INTENT", false);

        // When editing, the cart's own business replaces the one found from the category. The
        // quantity and the bare variant SKU come from the stored entry, so that entry must carry a
        // variant.
        if (isFromCart) {
            // This reads back the business that addItemToCart saved for the cart.
            businessInfo = BusinessHelper.getCartBusinessStoreComplete(thisActivity);
            cartItem = gson.fromJson(getIntent().getStringExtra("CART_ITEM_DETAILS"), CartItem.class);
            cartItemIndex = getIntent().getIntExtra("CART_ITEM_INDEX", 0);
            itemQuantity = cartItem.getQuantity();
            beforeCancelVariantSku = cartItem.getVariant().getTypeSku();
            view.kioskAddToCardButton.setText(getResources().getString(R.string.update_item_to_cart_text));
        } else {
            view.kioskAddToCardButton.setText(getResources().getString(R.string.add_item_to_cart_text));
        }

        // Realm and the cache helper must be ready before updateView reads the product from the
        // cache.
        realm = RealmDbConfiguration.getRealm(thisActivity);
        businessCacheHelper = new BusinessCacheHelper(realm);
        currencySymbol = ContextHelper.getBusinessCurrencySymbol(thisActivity);

        //apply theme on ui element
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());

        view.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after the theme color is set from the business branding, so the buttons pick up
        // that color.
        brandingHelper.colorButtonWithWhiteText(view.backButton);
        brandingHelper.colorButton(view.kioskAddToCardButton, false);

        //get product details
        updateView(productId);

        // Keeps the soft keyboard hidden when the screen opens.
        forceCloseKeyboard(this);

        // The counter listeners are wired after updateView. This lets the dispense check hide the
        // quantity card even after setupCards has shown it.
        initQuantityControllerFunctions();
    }

    /**
     * Asks the window to keep the soft keyboard hidden; any failure is only logged.
     */
    private void forceCloseKeyboard(Activity activity) {
        try {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            Log.d(TAG, "forceCloseKeyboard failed");
        }
    }

    /**
     * Chooses the cards from the number of visible variants. With more than one, only the variant
     * list card shows. With exactly one, the add-on summary and quantity cards show. With none,
     * nothing changes here. For a single variant it also clears add-on flags on a new add, or
     * shows the stored quantity when editing. It then wires the modify button to open the add-on
     * dialog for that one variant.
     */
    private void setupCards() {

        if (filteredVariants.size() > 1) {
            view.variantsControllerCard.setVisibility(View.VISIBLE);
            view.addOnSummaryControllerCard.setVisibility(View.GONE);
            view.quantityControllerCard.setVisibility(View.GONE);
        } else if (filteredVariants.size() == 1) {
            view.variantsControllerCard.setVisibility(View.GONE);
            view.addOnSummaryControllerCard.setVisibility(View.VISIBLE);
            view.quantityControllerCard.setVisibility(View.VISIBLE);

            if (!isFromCart) {
                resetAddonForProduct();
            } else {
                view.quantityText.setText(Integer.toString(itemQuantity));
            }

            updateSelectedAddonArea();

            view.modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddonDialog(filteredVariants.get(0));
                }
            });
        }

        // A single variant with no add-ons has nothing to summarise, so the summary card is hidden
        // again after being shown above.
        if (filteredVariants.size() == 1 && productDetails.getAddOns().isEmpty()) {
            view.addOnSummaryControllerCard.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one summary line, in the form name---types, for each selected add-on that has at
     * least one selected type. It then switches the labels and the modify button text between the
     * empty and filled states. A new adapter is created on every call, so calling this method is
     * all a refresh needs.
     */
    private void updateSelectedAddonArea() {

        List<String> addons = new ArrayList<>();

        for (ProductAddOnCache addOnCache : productDetails.getAddOns()) {
            if (addOnCache.isSelected()) {
                String label = addOnCache.getName() + "---";
                ArrayList<String> names = new ArrayList<>();
                for (ProductAddOnTypeCache productAddOnTypeCache : addOnCache.getTypes()) {
                    if (productAddOnTypeCache.isSelected()) {
                        names.add(productAddOnTypeCache.getName());
                    }
                }
                if (!names.isEmpty()) {
                    // Arrays.asList wraps the whole list as one element, so toString gives double
                    // brackets. Names Cheese and Ham yield "[[Cheese, Ham]]", and stripping both
                    // double brackets leaves "Cheese, Ham".
                    String display = Arrays.asList(names).toString().replace("[[", "").replace("]]", "");
                    addons.add(label + display);
                }
            }
        }

        selectedAddonsListAdapter = new SelectedAddonsListAdapter(addons);
        view.selectedAddonsList.setLayoutManager(new LinearLayoutManager(thisActivity, LinearLayoutManager.VERTICAL, false));
        view.selectedAddonsList.setAdapter(selectedAddonsListAdapter);

        if (addons.isEmpty()) {
            view.noAddonsLabel.setVisibility(View.VISIBLE);
            view.noAddonsSelectedLabel.setVisibility(View.VISIBLE);
            view.addonsLabel.setVisibility(View.GONE);
            view.selectedAddonsList.setVisibility(View.GONE);
            view.modifyButtonText.setText(getResources().getText(R.string.addon_choose_button_text));
            view.modifyButtonNote.setVisibility(View.GONE);
        } else {
            view.noAddonsLabel.setVisibility(View.GONE);
            view.noAddonsSelectedLabel.setVisibility(View.GONE);
            view.addonsLabel.setVisibility(View.VISIBLE);
            view.selectedAddonsList.setVisibility(View.VISIBLE);
            view.modifyButtonText.setText(getResources().getText(R.string.addon_select_button_text));
            view.modifyButtonNote.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Gives the plus and minus buttons tap and hold behaviour. A tap changes the counter by one. A
     * long press sets the matching auto flag and starts RptUpdater. A touch up or cancel clears
     * the flag, which ends the repeat chain.
     */
    private void initQuantityControllerFunctions() {
        view.positiveButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mAutoIncrement = true;
                repeatUpdateHandler.post(new RptUpdater());
                // Returning false leaves the long press unconsumed, so the click listener can also
                // fire when the finger lifts and add one more step.
                return false;
            }
        });

        view.positiveButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only clears the flag; returning false lets the view still treat the event as a
                // click or long press.
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoIncrement) {
                    mAutoIncrement = false;
                }
                return false;
            }
        });

        view.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "positiveButton click");
                changeQuantity(true);
            }
        });

        view.negativeButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mAutoDecrement = true;
                repeatUpdateHandler.post(new RptUpdater());
                return false;
            }
        });

        view.negativeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoDecrement) {
                    mAutoDecrement = false;
                }
                return false;
            }
        });
        view.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "positiveButton click");
                changeQuantity(false);
            }
        });

        // When set, the quantity card is hidden whatever setupCards chose.
        if (isDispenseApp) {
            view.quantityControllerCard.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the modify button, loads the product from the Realm cache, renders it, and then sets
     * the selection flags. Order matters here. onResponseSuccess builds the variant adapter and
     * cards before any flags are set. For an edit, the stored variant is marked selected before
     * initAddonDefaultSelections re-applies the add-ons.
     */
    private void updateView(String productId) {
        /* MODIFY BUTTON DESIGN */
        int[] colors = new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.white)};
        // Three equal white stops give a flat white fill. The stroke and the text color use the
        // current theme color, so the theme must be set before this runs.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.rounded_gradient_button_radius));
        gradientDrawable.setStroke((int) getResources().getDimension(R.dimen.rounded_gradient_button_stroke_width), Color.parseColor(brandingHelper.getThemeColor()));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // An empty state set matches every state, so the button keeps this look when pressed.
        stateListDrawable.addState(new int[]{}, gradientDrawable);

        view.modifyButtonText.setTextColor(Color.parseColor(brandingHelper.getThemeColor()));
        view.modifyButton.setBackground(stateListDrawable);

        //get selected product details from realm cache
        productDetails = businessCacheHelper.getProductDetails(productId);
        onResponseSuccess();

        if (isFromCart) {
            //pre-selecting stored cart values
            for (ProductVariantTypeCache productVariantTypeCache : productDetails.getVariants().getTypes()) {
                // The cached SKU carries the business and product prefixes, while the cart stores
                // the bare variant SKU, so the prefixes are stripped before comparing. Matching
                // variants are selected and all others cleared.
                boolean select = removeBusinessIdAndProductIdFromSku(productVariantTypeCache.getSku()).equals(cartItem.getVariant().getTypeSku());
                realmMarkVariantAsSelected(select, productVariantTypeCache);
            }
            for (final ProductAddOnCache productAddOnCache : productDetails.getAddOns()) {
                for (final ProductAddOnTypeCache productAddOnTypeCache : productAddOnCache.getTypes()) {
                    for (ProductAddOnSubTypeCache productAddOnSubTypeCache : productAddOnTypeCache.getSubTypes()) {
                        for (CartItemAddon addon : cartItem.getAddons()) {
                            // Here the raw cached sub-type SKU is compared with the stored add-on
                            // SKU. A match marks both the type and its add-on as selected, each in
                            // its own transaction.
                            if (productAddOnSubTypeCache.getSku().equals(addon.getAddonSku())) {
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        productAddOnTypeCache.setSelected(true);
                                    }
                                });
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        productAddOnCache.setSelected(true);
                                    }
                                });
                            }
                        }
                    }
                }
            }

            if (!productDetails.getVariants().getName().equals("[base]") && productDetails.getVariants().getTypes().size() != 1) {
                if (productDetails.getVariants().getTypes().size() > 1) {
                    if (productDetails.getAddOns().size() == 0 && productDetails.getVariants().getTypes().size() == 1) {
                        showProductCountDialog();
                    } else if (productDetails.getAddOns().size() == 0 && productDetails.getVariants().getTypes().size() > 1) {
                        //nothing happens
                    } else if (productDetails.getAddOns().size() > 0 && productDetails.getVariants().getTypes().size() > 1) {
                        //nothing happens
                    } else {
                        showAddonSummaryDialog();
                    }
                }
            }

            // For an edit, the variant selection just made is kept; for a new add, every variant
            // flag is cleared.
            initAddonDefaultSelections(false);
        } else {
            initAddonDefaultSelections(true);
        }

    }

    /**
     * Clears all add-on and type flags, and optionally every variant flag, then selects add-on
     * types again. For an edit, these are the types whose cleaned sub-type SKU matches a stored
     * cart add-on. Otherwise, they are the types with a default sub-type. An add-on is marked
     * selected whenever one of its types is. The method ends by refreshing the summary list, so it
     * also serves as the reset after the add-on dialog closes.
     */
    private void initAddonDefaultSelections(boolean resetVariant) {
        resetAddonForProduct();
        if (resetVariant) {
            for (ProductVariantTypeCache productVariantTypeCache : productDetails.getVariants().getTypes()) {
                realmMarkVariantAsSelected(false, productVariantTypeCache);
            }
        }

        if (isFromCart) {
            //pre-select addons
            for (CartItemAddon addon : cartItem.getAddons()) {
                for (final ProductAddOnCache productAddOnCache : productDetails.getAddOns()) {
                    for (final ProductAddOnTypeCache productAddOnTypeCache : productAddOnCache.getTypes()) {
                        for (ProductAddOnSubTypeCache productAddOnSubTypeCache : productAddOnTypeCache.getSubTypes()) {
                            // Both sides use the add-on form of the SKU. For example, cached
                            // "B1_P9_Size_Large" with add-on Size and product B1_P9 becomes
                            // "Large", the same form getSelectedAddons stores in the cart.
                            if (removeBusinessIdAndProductIdForAddonFromSku(productAddOnSubTypeCache.getSku(), productAddOnCache.getName()).equals(addon.getAddonSku())) {
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        productAddOnTypeCache.setSelected(true);
                                    }
                                });
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        productAddOnCache.setSelected(true);
                                    }
                                });
                            }
                        }
                    }
                }

            }
        } else {
            //normal boot pre-select addons default values
            for (final ProductAddOnCache productAddOnCache : productDetails.getAddOns()) {
                for (final ProductAddOnTypeCache productAddOnTypeCache : productAddOnCache.getTypes()) {
                    for (ProductAddOnSubTypeCache productAddOnSubTypeCache : productAddOnTypeCache.getSubTypes()) {
                        // Any default sub-type selects its type and add-on; several defaults
                        // within one type just repeat the same writes.
                        if (productAddOnSubTypeCache.getDefaultSelection()) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    productAddOnTypeCache.setSelected(true);
                                }
                            });
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    productAddOnCache.setSelected(true);
                                }
                            });
                        }
                    }
                }
            }
        }

        updateSelectedAddonArea();
    }

    /**
     * Fills in the name, summary price, image, description and banner, and builds the variant list
     * and cards through setVariantAdapter.
     */
    private void onResponseSuccess() {
        Crashlytics.log(Log.DEBUG, TAG, productDetails.toString());
        view.productName.setText(productDetails.getName());
        // The summary price is the duration-group price of the first cached variant, whichever one
        // is selected, formatted with the business currency.
        view.productSummaryPrice.setText(ContextHelper.formatPriceWithCurrency(thisActivity, Common.formatPrice(CartHelper.getDurationGroupPrice(productDetails.getVariants().getTypes().get(0), businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId()))));

        view.productContent.setVisibility(View.VISIBLE);

        // With no images, a bundled placeholder is shown and no click handler is attached.
        if (productDetails.getImages() == null || productDetails.getImages().isEmpty()) {
            ImageLoadHelper.loadGlideImageWithRoundedRadius(thisActivity, R.drawable.default_image, view.productImage, 20);
            Log.d("CategoryList", "Invalid Image for URL [" + productDetails.getImages() + "]");
        } else {
            Log.d("CategoryList", "Loading Image for URL [" + productDetails.getImages().get(0) + "]");
            // Both full and thumbnail image lists are copied into plain lists that the click
            // handler puts into the viewer intent.
            final ArrayList<String> imageUrl = new ArrayList<>(productDetails.getImages());
            final ArrayList<String> thumbImageUrl = new ArrayList<>(productDetails.getThumbImages());

            view.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent productImageIntent = new Intent(thisActivity, ImageViewerActivity.class);
                    productImageIntent.putStringArrayListExtra("IMAGE_VIEWER_URL_INTENT", imageUrl);
                    productImageIntent.putStringArrayListExtra("IMAGE_VIEWER_THUMB_URL_INTENT", thumbImageUrl);
                    thisActivity.startActivity(productImageIntent);
                }
            });

            ImageLoadHelper.loadGlideImageWithRoundedRadius(thisActivity, productDetails.getImages().get(0), view.productImage, 20);
        }

        // The description is HTML; it is converted to styled text and trailing whitespace is
        // trimmed before display.
        Spanned htmlString = Html.fromHtml(productDetails.getDescription());
        view.productDescription.setText(StringHelper.trimTrailingWhitespace(htmlString));

        setVariantAdapter();
        setBannerImage();
    }

    /**
     * Queries this product's add-ons through a new helper on the same Realm. It returns the names
     * of those that are mandatory but not selected; an empty list lets the add go ahead.
     */
    private ArrayList<String> checkForMandatoryAddon() {
        BusinessCacheHelper businessCacheHelper = new BusinessCacheHelper(realm);
        List<ProductAddOnCache> productAddOnCacheList = businessCacheHelper.getAddonsForProductID(productId);
        ArrayList<String> mandatoryAddonNotChosenList = new ArrayList<>();
        for (ProductAddOnCache productAddOnCache : productAddOnCacheList) {
            if (!productAddOnCache.isSelected() && productAddOnCache.isMandatory()) {
                mandatoryAddonNotChosenList.add(productAddOnCache.getName());
            }
        }
        return mandatoryAddonNotChosenList;
    }

    /**
     * Shows a dialog with a fixed message and the names of the missing mandatory add-ons. Its
     * button only dismisses the dialog, leaving the shopper on the product.
     */
    private void showMandatoryAddonNotChosenDialog(ArrayList<String> listOfMandatoryAddons) {
        String message = getResources().getString(R.string.product_screen_add2cart_mandatory_addon_not_selected_dialog_text);
        final Dialog dialog = new Dialog(thisActivity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.add_2_cart_mandatory_message_dialog);
        Button confirmTemplateAcceptBtn = (Button) dialog.findViewById(R.id.confirmTemplateAcceptBtn);
        TextView confirmTemplateMessage = (TextView) dialog.findViewById(R.id.confirmTemplateMessage);
        RecyclerView mandatoryAddonItemRecyclerView = (RecyclerView) dialog.findViewById(R.id.mandatoryAddonItemRecyclerView);
        ImageView confirmTemplateHeaderImage = (ImageView) dialog.findViewById(R.id.confirmTemplateHeaderImage);
        ImageView confirmTemplateHeaderBackground = (ImageView) dialog.findViewById(R.id.confirmTemplateHeaderBackground);

        //set message
        confirmTemplateMessage.setText(message);
        confirmTemplateAcceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        /* BUTTON DESIGN */
        brandingHelper.colorButton(confirmTemplateAcceptBtn, false);

        mandatoryAddonItemRecyclerView.setAdapter(new MandatoryAddonListAdapter(listOfMandatoryAddons, thisActivity, brandingHelper));

        dialog.show();

    }

    /**
     * Entry point for the add button and the automatic add paths. It stops while any mandatory
     * add-on is unselected. With one visible variant it selects that variant first, because a new
     * add starts with no variant flagged. It then passes the on-screen counter value as the
     * quantity.
     */
    private void addToCartFunction() {

        ArrayList<String> mandatoryAddonsNotChosen = checkForMandatoryAddon();
        if (mandatoryAddonsNotChosen.size() == 0) {
            if (filteredVariants.size() == 1) {
                markVariantAsSelected(filteredVariants.get(0));
            }
            onProductCountSelected(Integer.valueOf(String.valueOf(view.quantityText.getText())));
        } else {
            showMandatoryAddonNotChosenDialog(mandatoryAddonsNotChosen);
        }

    }

    /**
     * Writes each variant's visible flag from the business duration price groups and time zone
     * through CartHelper. The filter in setVariantAdapter relies on these fresh flags.
     */
    private void updateVariantVisibility() {
        for (ProductVariantTypeCache productVariantTypeCache : productDetails.getVariants().getTypes()) {
            boolean visibility = CartHelper.getDurationGroupVisibility(productVariantTypeCache, businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId());
            realmMarkVariantTypeVisibility(visibility, productVariantTypeCache);
        }
    }

    /**
     * After updating visibility, keeps only the visible variants. If the variant group is not the
     * "[base]" placeholder and the visible count is not one, the variants appear as a selectable
     * list and the add button is hidden, so picking a variant is the way forward. Otherwise the
     * list is hidden and the add button calls addToCartFunction. In both cases setupCards then
     * picks the cards.
     */
    private void setVariantAdapter() {

        updateVariantVisibility();

        filteredVariants = new ArrayList<>();
        for (ProductVariantTypeCache productVariantTypeCache : productDetails.getVariants().getTypes()) {
            if (productVariantTypeCache.isVisible()) {
                filteredVariants.add(productVariantTypeCache);
            }
        }

        String vName = productDetails.getVariants().getName();

        if (!vName.equals("[base]") && filteredVariants.size() != 1) {
            view.productVariantHeaderText.setText(String.format(getString(R.string.product_screen_variant_title), vName));

            // Tapping a variant with no add-ons selects it and opens the count dialog. With
            // add-ons, it opens the summary dialog, which also selects it.
            variantAdapter = new VariantAdapter(thisActivity, currencySymbol, filteredVariants, brandingHelper, businessInfo, new AddToCartFunction.VariantSelectionListener() {
                @Override
                public void onVariantSelected(ProductVariantTypeCache productVariantTypeCache) {
                    if (productDetails.getAddOns() == null || productDetails.getAddOns().isEmpty()) {
                        markVariantAsSelected(productVariantTypeCache);
                        if (variantAdapter != null) {
                            variantAdapter.notifyDataSetChanged();
                        }
                        showProductCountDialog();
                    } else {
                        showAddonSummaryViewDialog(productVariantTypeCache);
                    }

                }
            });

            //set different layout if the phone is at landscape mode
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                view.productVariantRecyclerView.setLayoutManager(new GridLayoutManager(thisActivity, 2, LinearLayoutManager.VERTICAL, false));
            } else {
                view.productVariantRecyclerView.setLayoutManager(new LinearLayoutManager(thisActivity, LinearLayoutManager.HORIZONTAL, false));
            }

            view.productVariantRecyclerView.setAdapter(variantAdapter);

            view.kioskAddToCardButtonLayout.setVisibility(View.GONE);
        } else {
            view.productVariantHeaderText.setVisibility(View.GONE);
            view.productVariantRecyclerView.setVisibility(View.GONE);

            view.kioskAddToCardButtonLayout.setVisibility(View.VISIBLE);

            view.kioskAddToCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToCartFunction();
                }
            });
        }
        setupCards();
    }

    /**
     * Selects the variant and refreshes the list so the highlight moves. It then closes any open
     * fragment tagged "dialog" and opens the add-on summary with the variant's duration-group
     * price, its name and itemQuantity.
     */
    private void showAddonSummaryViewDialog(ProductVariantTypeCache productVariantTypeCache) {
        markVariantAsSelected(productVariantTypeCache);

        if (variantAdapter != null) {
            variantAdapter.notifyDataSetChanged();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        // All dialogs here share the tag "dialog", so this lookup closes whichever one is open
        // before the next appears.
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }

        ft.addToBackStack(null);
        // Create and show the dialog.
        DialogFragment newFragment = AddonSummaryViewFragment.newInstance(productId, productDetails.getName(), CartHelper.getDurationGroupPrice(productVariantTypeCache, businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId()), productVariantTypeCache.getName(), itemQuantity, isFromCart, isDispenseApp);
        newFragment.show(ft, "dialog");
    }

    /**
     * Selects the variant, then picks a dialog by add-on count. With none, it goes straight to the
     * count dialog. With exactly one, it marks that add-on selected and opens its type list
     * directly. With more, it opens the full add-on dialog, which also receives the orientation.
     */
    private void showAddonDialog(ProductVariantTypeCache productVariantTypeCache) {

        int mCurrentOrientation = getResources().getConfiguration().orientation;
        markVariantAsSelected(productVariantTypeCache);

        if (variantAdapter != null) {
            variantAdapter.notifyDataSetChanged();
        }

        if (productDetails.getAddOns().size() == 0) {
            showProductCountDialog();
        } else if (productDetails.getAddOns().size() == 1) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    productDetails.getAddOns().get(0).setSelected(true);
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                DialogFragment df = (DialogFragment) prev;
                df.dismiss();
            }
            ft.addToBackStack(null);
            // Create and show the dialog.
            DialogFragment newFragment = AddonTypeDialogFragment.newInstance(productDetails.getAddOns().get(0).getId(), productDetails.getAddOns().get(0).getMaxSelectionsAllowed(), productDetails.getAddOns().get(0).getName(), CartHelper.getDurationGroupPrice(productVariantTypeCache, businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId()), productId, productDetails.getAddOns().get(0).isMandatory(), isFromCart);
            newFragment.show(ft, "dialog");

        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                DialogFragment df = (DialogFragment) prev;
                df.dismiss();
            }

            ft.addToBackStack(null);
            // Create and show the dialog.
            DialogFragment newFragment = AddonDialogFragment.newInstance(productDetails.getProductId(), productDetails.getName(), CartHelper.getDurationGroupPrice(productVariantTypeCache, businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId()), productVariantTypeCache.getName(), isFromCart, mCurrentOrientation);
            newFragment.show(ft, "dialog");
        }
    }

    /**
     * Makes selection exclusive by SKU: matching variants get true and all others false, each in
     * its own transaction.
     */
    private void markVariantAsSelected(ProductVariantTypeCache productVariantTypeCache) {
        for (ProductVariantTypeCache produtVariantTypeCache1 : productDetails.getVariants().getTypes()) {
            if (produtVariantTypeCache1.getSku().equals(productVariantTypeCache.getSku())) {
                realmMarkVariantAsSelected(true, produtVariantTypeCache1);
            } else {
                realmMarkVariantAsSelected(false, produtVariantTypeCache1);
            }
        }
    }

    /**
     * Wraps a single flag write in a Realm transaction, since managed objects can only change
     * inside one.
     */
    private void realmMarkVariantAsSelected(final boolean selected, final ProductVariantTypeCache produtVariantTypeCache1) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                produtVariantTypeCache1.setSelected(selected);
            }
        });
    }

    /**
     * Same pattern as realmMarkVariantAsSelected, for the visible flag set in
     * updateVariantVisibility.
     */
    private void realmMarkVariantTypeVisibility(final boolean visibility, final ProductVariantTypeCache produtVariantTypeCache1) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                produtVariantTypeCache1.setVisible(visibility);
            }
        });
    }

    /**
     * Clears every add-on and type flag in one transaction; sub-type flags are not touched.
     */
    private void resetAddonForProduct() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (ProductAddOnCache productAddOnCache : productDetails.getAddOns()) {
                    productAddOnCache.setSelected(false);

                    for (ProductAddOnTypeCache productAddOnTypeCache : productAddOnCache.getTypes()) {
                        productAddOnTypeCache.setSelected(false);
                    }
                }
            }
        });
    }

    /**
     * Uses the first product image as the banner when the boolean resource allows it. Otherwise it
     * reads the branding file map from the intent or, if that is absent, from the stored branding
     * info. It then loads the background file from app storage, or a bundled image when that file
     * does not exist.
     */
    @SuppressLint("LongLogTag")
    private void setBannerImage() {
        String showImageAsBannerUrl = null;

        if (productDetails.getImages().size() > 0) {
            showImageAsBannerUrl = productDetails.getImages().get(0);
        }

        //if show image as banner url exists and user chooses to show image as banner then do it
        if (showImageAsBannerUrl != null && !showImageAsBannerUrl.equalsIgnoreCase("") && getResources().getBoolean(R.bool.show_product_image_as_banner)) {
            ImageLoadHelper.loadGlideImage(thisActivity, showImageAsBannerUrl, view.businessBanner, false);
        } else {
            //get branding details from intent and set background
            HashMap<String, NetworkFile> businessAssertsDownloadInfoMap = (HashMap<String, NetworkFile>) getIntent().getSerializableExtra("BUSINESS_BRANDING_INFO_INTENT");
            if (businessAssertsDownloadInfoMap == null) {
                businessAssertsDownloadInfoMap = ContextHelper.getBusinessBrandingInfo(this);
            }
            // Only logs the available branding keys.
            for (Map.Entry<String, NetworkFile> entry : businessAssertsDownloadInfoMap.entrySet()) {
                Log.v("businessAssertsDownloadInfoMap", entry.getKey());
            }

            // A null file name is replaced by "unknown" before the path is built under the app
            // files directory.
            File imgFile = new File(String.valueOf(getFilesDir()) + "/"
                    + (businessAssertsDownloadInfoMap.get("BACKGROUND_IMAGE_KEY").getFileName() == null ? "unknown" : businessAssertsDownloadInfoMap.get("BACKGROUND_IMAGE_KEY").getFileName()));
            if (imgFile.exists()) {
                Uri backgroundUri = Uri.fromFile(imgFile);
                ImageLoadHelper.loadBottomCropGlideImage(thisActivity, backgroundUri, view.businessBanner, false);
            } else {
                ImageLoadHelper.loadGlideImage(thisActivity, R.drawable.starter_screen_bg, view.businessBanner);
            }
        }
    }

    /**
     * Shows a not-available toast and closes the screen.
     */
    private void productNotAvailable() {
        ContextHelper.displayToast(thisActivity.getString(R.string.realm_db_product_not_available), thisActivity);
        finish();
    }

    /**
     * The Realm update callbacks do nothing on this screen.
     */
    @Override
    public void updateComplete() {

    }

    @Override
    public void updateProgress() {

    }

    @Override
    public void updateFailed() {

    }

    /**
     * Closes the Realm opened in onCreate; cached objects held in fields cannot be used after
     * this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Callback for add-on selections. With the auto-add request and exactly one add-on, the
     * product goes straight to addToCartFunction. Otherwise the choice is routed through
     * onAddonListSelectedFunction.
     */
    @Override
    public void onAddonListSelected(RealmList<ProductAddOnCache> userSelectedAddOn, boolean actionable, boolean isDefault, boolean autoAdd) {
        //if only one addon...then auto add to cart
        if (autoAdd && (productDetails.getAddOns() != null && productDetails.getAddOns().size() == 1)) {
            addToCartFunction();
        } else {
            onAddonListSelectedFunction(userSelectedAddOn, actionable, isDefault);
        }

    }

    /**
     * With several visible variants, a non-actionable, non-default result adds to the cart, and an
     * actionable result with one add-on reopens the summary. With one visible variant, the summary
     * card is refreshed, and with more than one add-on the item is added at once. With no visible
     * variants, nothing happens.
     */
    private void onAddonListSelectedFunction(RealmList<ProductAddOnCache> userSelectedAddOn, boolean actionable, boolean isDefault) {
        if (filteredVariants.size() > 1) {
            if (!actionable && !isDefault) {
                addToCartFunction();
            }
            if (actionable && productDetails.getAddOns().size() == 1) {
                showAddonSummaryDialog();
            }
        } else if (filteredVariants.size() == 1) {
            if (selectedAddonsListAdapter != null) {
                selectedAddonsListAdapter.notifyDataSetChanged();
            }
            updateSelectedAddonArea();

            if (productDetails.getAddOns() != null && productDetails.getAddOns().size() > 1) {
                addToCartFunction();
            }
        }
    }

    /**
     * Same as showAddonSummaryViewDialog, but for the variant already flagged.
     * getSelectedVariantCache must find one, since its name and price are read here.
     */
    private void showAddonSummaryDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }

        ft.addToBackStack(null);
        // Create and show the dialog.
        DialogFragment newFragment = AddonSummaryViewFragment.newInstance(productId, productDetails.getName(), CartHelper.getDurationGroupPrice(getSelectedVariantCache(), businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId()), getSelectedVariantCache().getName(), itemQuantity, isFromCart, isDispenseApp);
        newFragment.show(ft, "dialog");
    }

    /**
     * Opens the count dialog with the product name, the selected variant's type name and the total
     * of the variant and selected add-on prices. cartItem is null for a new add.
     */
    private void showProductCountDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }

        ft.addToBackStack(null);
        double productTypePrice = getSelectedVariantAndAddonTotal();
        // Create and show the dialog.
        DialogFragment newFragment = ProductCountDialogFragment.newInstance(productDetails.getName(), getSelectedVariant().getTypeName(), productTypePrice, cartItem);
        newFragment.show(ft, "dialog");
    }

    /**
     * Sums the duration-group price of every selected variant. For each selected add-on it adds
     * the price of the first sub-type of each selected type. For example, a 5.00 variant with
     * selected types at 1.00 and 0.50 gives 6.50; with nothing selected the result is 0.0.
     */
    private double getSelectedVariantAndAddonTotal() {
        double price = 0.0;
        for (ProductVariantTypeCache produtVariantTypeCache1 : productDetails.getVariants().getTypes()) {
            if (produtVariantTypeCache1.isSelected()) {
                price += CartHelper.getDurationGroupPrice(produtVariantTypeCache1, businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId());
            }
        }

        for (ProductAddOnCache productAddOnCache : productDetails.getAddOns()) {
            if (productAddOnCache.isSelected()) {
                for (ProductAddOnTypeCache productAddOnTypeCache : productAddOnCache.getTypes()) {
                    if (productAddOnTypeCache.isSelected()) {
                        price += productAddOnTypeCache.getSubTypes().get(0).getPrice().getAmount();
                    }
                }
            }
        }
        return price;
    }

    /**
     * Returns the first variant flagged selected, or null when none is.
     */
    private ProductVariantTypeCache getSelectedVariantCache() {
        for (ProductVariantTypeCache produtVariantTypeCache1 : productDetails.getVariants().getTypes()) {
            if (produtVariantTypeCache1.isSelected()) {
                return produtVariantTypeCache1;
            }
        }
        return null;
    }

    /**
     * Builds the cart form of the selection. The label comes from the variant group name; the
     * price, type name and bare SKU come from the selected variant. With none selected those three
     * are never set here; with several, the last one wins.
     */
    public CartItemVariant getSelectedVariant() {
        CartItemVariant cartItemVariant = new CartItemVariant();
        cartItemVariant.setLabel(productDetails.getVariants().getName());

        for (ProductVariantTypeCache produtVariantTypeCache1 : productDetails.getVariants().getTypes()) {
            if (produtVariantTypeCache1.isSelected()) {
                cartItemVariant.setPrice(CartHelper.getDurationGroupPrice(produtVariantTypeCache1, businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId()));
                cartItemVariant.setTypeName(produtVariantTypeCache1.getName());
                cartItemVariant.setTypeSku(removeBusinessIdAndProductIdFromSku(produtVariantTypeCache1.getSku()));
            }
        }

        return cartItemVariant;
    }

    /**
     * Strips the business prefix and the product part from a variant SKU. With business B1 and
     * product B1_P9, the product part is P9, so "B1_P9_LARGE" becomes "P9_LARGE" and then "LARGE".
     * replaceAll treats both ids as regular expressions and removes every occurrence, not only the
     * leading one.
     */
    private String removeBusinessIdAndProductIdFromSku(String originalSku) {
        String productIdVal = productId.replace(businessInfo.getBusinessId() + "_", "");

        return originalSku.replaceAll(businessInfo.getBusinessId() + "_", "")
                .replaceAll(productIdVal + "_", "");
    }

    /**
     * Add-on variant of the SKU stripper. It first removes the listed punctuation from both the
     * SKU and the add-on name, then strips the business, product and add-on name prefixes. For
     * example, "B1_P9_Size_Large" with add-on "Size" becomes "Large". Both strings are cleaned the
     * same way, so a name containing one of these characters still matches the cleaned SKU.
     */
    private String removeBusinessIdAndProductIdForAddonFromSku(String originalSku, String addonName) {
        String regex = "[~!@#$%^&()=|?*<\\\":>+\\\\\\[\\]/']";
        originalSku = originalSku.replaceAll(regex, "");
        addonName = addonName.replaceAll(regex, "");
        String productIdVal = productId.replace(businessInfo.getBusinessId() + "_", "");

        return originalSku.replaceAll(businessInfo.getBusinessId() + "_", "")
                .replaceAll(productIdVal + "_", "")
                .replaceAll(addonName + "_", "");
    }

    /**
     * Listener callback, also called directly by addToCartFunction. It re-reads the product from
     * Realm, so a product that became invalid or orphaned since the screen opened gets the
     * not-found dialog instead of being added. On success the cart is written first and the next
     * screen is shown afterwards.
     */
    @Override
    public void onProductCountSelected(int productCount) {
        try {
            ProductCache localProductDetails = businessCacheHelper.getProductDetails(productId);
            boolean productOrphaned = businessCacheHelper.isProductOrphaned(productId);
            if (!localProductDetails.isValid() || productOrphaned) {
                showProductNotFoundDialog();
            } else {
                addItemToCart(productCount);
                showProductDetailActivity();
            }
        } catch (NullPointerException e) {
            showProductNotFoundDialog();
        }

    }

    /**
     * When online, continues to the configured next screen. When offline, it empties the cart,
     * even though the item was just added, and shows a failure dialog whose button calls
     * navigateToKioskStarterPage.
     */
    public void showProductDetailActivity() {
        if (ConnectivityReceiver.isConnected()) {
            showNextScreenBaseOnConfig();
        } else {
            CartHelper.resetCart(this);
            ContextHelper.showDialog("Error while connecting to internet. Please ask for assistance.", this, ContextHelper.DIALOG_STATUS.FAILURE, "Okay", false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToKioskStarterPage();
                }
            });
        }
    }

    /**
     * Closes any open "dialog" fragment, builds a display name, then navigates. An edit always
     * goes to the cart with the update message. A new add follows the configuration entry named by
     * ADD_TO_CART_NEXT_SCREEN_KEY: POPUP shows the continue-or-checkout dialog and CART opens the
     * cart. TOPCATEGORY, an unknown value, a missing entry or a missing configuration all return
     * to the main screen.
     */
    public void showNextScreenBaseOnConfig() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }

        ft.addToBackStack(null);
        String productUserName = "Product";

        // The "[base]" placeholder type is left out of the name, so the result is "Latte" rather
        // than "Latte - [base]". Any exception keeps the default "Product".
        try {
            //need a check to remove [Base] from product name
            if (getSelectedVariant().getTypeName().equals("[base]")) {
                productUserName = productDetails.getName();
            } else {
                productUserName = String.format("%s - %s", productDetails.getName(), getSelectedVariant().getTypeName());
            }
        } catch (Exception e) {
            Log.d(TAG, "Error while getting product name. Default name used. | " + e.getMessage());
        }

        if (isFromCart) {
            jumpToCart(thisActivity.getString(R.string.v2_add_cart_update_text), productUserName);
        } else {
            if (businessInfo.getKioskConfigurations() != null) {
                boolean nextScreenDetailFound = false;
                if (businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
                    // Every matching entry is acted on, so duplicate entries would each trigger a
                    // navigation.
                    for (HashMap<String, String> scr : businessInfo.getKioskConfigurations().getConfigs()) {
                        if (scr.get("name").equals(ADD_TO_CART_NEXT_SCREEN_KEY)) {
                            nextScreenDetailFound = true;
                            String nextScr = scr.get("value");

                            switch (nextScr) {
                                case "TOPCATEGORY":
                                    jumpToTopCategoryView(productUserName);
                                    break;
                                case "POPUP":
                                    // Only this branch shows anything through the transaction
                                    // begun above; the other branches start activities instead.
                                    ContinueCheckoutDialogFragment newFragment = ContinueCheckoutDialogFragment.newInstance(productUserName);
                                    newFragment.show(ft, "dialog");
                                    break;
                                case "CART":
                                    jumpToCart(thisActivity.getString(R.string.v2_add_cart_confirmation_text), productUserName);
                                    break;
                                default:
                                    jumpToTopCategoryView(productUserName);
                                    break;
                            }
                        }
                    }
                }
                if (!nextScreenDetailFound) {
                    jumpToTopCategoryView(productUserName);
                }
            } else {
                jumpToTopCategoryView(productUserName);
            }
        }
    }

    /**
     * Shows a success toast with the product name inserted into the given message. It then starts
     * MainActivity in a fresh task with the SHOW_MY_CART extra and closes this screen.
     */
    public void jumpToCart(String customMessage, String productUserName) {
        ContextHelper.displayCustomToast(String.format(customMessage, productUserName), thisActivity, CustomToastType.SUCCESS, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        Intent gotoHomeIntent = new Intent(thisActivity, MainActivity.class);
        gotoHomeIntent.putExtra("SHOW_MY_CART", "SHOW_MY_CART");
        gotoHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(gotoHomeIntent);
        finish();
    }

    /**
     * Shows the added message, closes this screen and starts MainActivity with CLEAR_TOP. This
     * removes activities above an existing MainActivity in the task, while jumpToCart clears the
     * whole task.
     */
    public void jumpToTopCategoryView(String productUserName) {
        ContextHelper.displayCustomToast(String.format(thisActivity.getString(R.string.v2_add_cart_confirmation_text), productUserName), thisActivity, CustomToastType.SUCCESS, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        finish();
        Intent gotoHomeIntent = new Intent(thisActivity, MainActivity.class);
        gotoHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(gotoHomeIntent);
    }

    /**
     * Builds a CartItem from the current selection. The variant price is normalised with the
     * product tax percentage and the business tax-inclusive setting, and add-ons are copied from
     * the selected types. Tax is computed only when the rate is positive. An edit replaces the
     * entry at cartItemIndex; otherwise the item is added. Finally the product's business is saved
     * as the cart's business.
     */
    private void addItemToCart(int quantity) {
        CartItem cartItem = new CartItem();
        cartItem.setProductId(productId);
        cartItem.setProductName(productDetails.getName());
        if (productDetails.getImages() == null || productDetails.getImages().isEmpty()) {
            cartItem.setImage("");
        } else {
            cartItem.setImage(productDetails.getImages().get(0));
        }
        cartItem.setQuantity(quantity);
        cartItem.setCurrency(businessInfo.getCurrency().getSymbol());
        CartItemVariant selectedVariant = getSelectedVariant();

        //normalize prices based on product tax
        double price = selectedVariant.getPrice();
        boolean isTaxInclusive = BusinessHelper.isBusinessTaxInclusive(thisActivity);

        // Only the variant price goes through getTaxIncludedPrice; add-on prices are stored as
        // read from their first sub-types.
        selectedVariant.setPrice(CommonHelper.getTaxIncludedPrice(price, productDetails.getTaxPercentage(), isTaxInclusive));

        cartItem.setVariant(selectedVariant);
        cartItem.setAddons(getSelectedAddons());

        if (productDetails.getTaxPercentage() > 0) {
            // The tax base uses a freshly built variant, so it is the duration-group price before
            // normalisation plus each add-on price. At a rate of 10, 5.00 plus 1.50 gives 10 ×
            // 6.50 / 100 = 0.65.
            double itemTotalUntaxed = getSelectedVariant().getPrice();

            List<CartItemAddon> selectedAddons = getSelectedAddons();
            for (CartItemAddon addon : selectedAddons) {
                itemTotalUntaxed += addon.getPrice();
            }

            double totalTax = productDetails.getTaxPercentage() * itemTotalUntaxed / 100;

            cartItem.setTax(totalTax);
        }

        if (isFromCart) {
            CartHelper.updateItemFromIndex(thisActivity, cartItemIndex, cartItem);
        } else {
            CartHelper.addItem(thisActivity, cartItem);
        }

        // Records which business owns the cart; onCreate reads it back when the screen is opened
        // from the cart.
        BusinessCacheHelper.saveCartBusinessStore(thisActivity, businessCacheHelper.getBusinessIdForProduct(productId));
    }

    /**
     * Shows the out-of-stock layout with a button that closes both the dialog and this screen;
     * tapping outside does not dismiss it.
     */
    private void showProductNotFoundDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.cart_item_out_of_stock_dialog, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);

        final Dialog confirmDialog = dialogBuilder.create();
        // Same singleton as the field. The error color is set only for the colorButton call, and
        // the business theme color is set again right after.
        BrandingHelper brandingHelper = BrandingHelper.getInstance();

        Button confirmTemplateAcceptBtn = (Button) dialogView.findViewById(R.id.confirmTemplateAcceptBtn);

        //set theme color to error
        brandingHelper.setThemeColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.error_label)));

        /* BUTTON DESIGN */
        brandingHelper.colorButton(confirmTemplateAcceptBtn, false);

        //revert color back to theme
        brandingHelper.setThemeColor(BusinessHelper.getBusinessInfo(this).getBusinessBrandingDetails().getThemeColor());

        confirmTemplateAcceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                finish();
            }
        });

        // The shopper must use the button, which also finishes the screen.
        confirmDialog.setCanceledOnTouchOutside(false);

        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        confirmDialog.show();

    }

    /**
     * For each selected type of each selected add-on, records the add-on name, the type name, and
     * the first sub-type's name and price. It also records the add-on form of the first sub-type's
     * SKU, which initAddonDefaultSelections later matches against.
     */
    private List<CartItemAddon> getSelectedAddons() {
        List<CartItemAddon> selectedAddons = new ArrayList<>();

        for (ProductAddOnCache pac : productDetails.getAddOns()) {
            if (pac.isSelected()) {
                for (ProductAddOnTypeCache type : pac.getTypes()) {
                    if (type.isSelected()) {
                        CartItemAddon addon = new CartItemAddon();
                        addon.setLabel(pac.getName());
                        addon.setName(type.getName());
                        addon.setAddonSku(removeBusinessIdAndProductIdForAddonFromSku(type.getSubTypes().get(0).getSku(), pac.getName()));
                        addon.setSubTypeName(type.getSubTypes().get(0).getName());
                        addon.setPrice(type.getSubTypes().get(0).getPrice().getAmount());
                        selectedAddons.add(addon);
                    }
                }
            }
        }

        return selectedAddons;
    }

    /**
     * Finds the stored business whose id matches, ignoring case; if none matches, it falls back to
     * the first stored business.
     */
    private BusinessInfoResponse getBusinessOfSelectedCategory(String selectedBusinessId) {
        for (BusinessInfoResponse business : BusinessHelper.getBusinessStoreList(thisActivity).getStoredSummaries()) {
            if (selectedBusinessId.equalsIgnoreCase(business.getBusinessId())) {
                return business;
            }
        }
        return BusinessHelper.getBusinessStoreList(thisActivity).getStoredSummaries().get(0);
    }

    /**
     * Reads the counter text, then posts the change through runOnUiThread. Up always adds one;
     * down stops at 1, so 2 becomes 1 and 1 stays 1.
     */
    private void changeQuantity(final boolean isUp) {
        final int quantity = Integer.valueOf(String.valueOf(view.quantityText.getText()));

        thisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isUp) {
                    int newQuantity = quantity + 1;
                    view.quantityText.setText(String.valueOf(newQuantity));
                } else if (quantity > 1) {
                    int newQuantity = quantity - 1;
                    view.quantityText.setText(String.valueOf(newQuantity));
                }
            }
        });
    }

    /**
     * Callback from the dialogs; reopens the add-on editor for the variant already selected.
     */
    @Override
    public void onModifyAddonsPressed() {
        onModifyButtonPressed();
    }

    /**
     * Like showAddonDialog but leaves the variant unchanged. With one add-on, it marks that add-on
     * selected and opens its type list. With any other count, including none, it opens the full
     * add-on dialog. A selected variant is required for the price and name lookups.
     */
    private void onModifyButtonPressed() {

        int mCurrentOrientation = getResources().getConfiguration().orientation;

        //show addon dialog
        if (productDetails.getAddOns().size() == 1) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    productDetails.getAddOns().get(0).setSelected(true);
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                DialogFragment df = (DialogFragment) prev;
                df.dismiss();
            }
            ft.addToBackStack(null);
            // Create and show the dialog.
            DialogFragment newFragment = AddonTypeDialogFragment.newInstance(productDetails.getAddOns().get(0).getId(), productDetails.getAddOns().get(0).getMaxSelectionsAllowed(), productDetails.getAddOns().get(0).getName(), CartHelper.getDurationGroupPrice(getSelectedVariantCache(), businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId()), productId, productDetails.getAddOns().get(0).isMandatory(), isFromCart);
            newFragment.show(ft, "dialog");
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                DialogFragment df = (DialogFragment) prev;
                df.dismiss();
            }

            ft.addToBackStack(null);
            // Create and show the dialog.
            DialogFragment newFragment = AddonDialogFragment.newInstance(productDetails.getProductId(), productDetails.getName(), CartHelper.getDurationGroupPrice(getSelectedVariantCache(), businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId()), getSelectedVariantCache().getName(), isFromCart, mCurrentOrientation);
            newFragment.show(ft, "dialog");
        }

    }

    /**
     * Each run applies one step and posts a fresh instance 200 ms later while its flag stays set.
     * The first run after the flag clears posts nothing, which ends the chain. Increment takes
     * precedence if both flags are set.
     */
    class RptUpdater implements Runnable {
        /**
         * Delay in milliseconds between repeated steps while a button is held.
         */
        private static final long REP_DELAY = 200;

        @Override
        public void run() {
            if (mAutoIncrement) {
                changeQuantity(true);
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            } else if (mAutoDecrement) {
                changeQuantity(false);
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            }
        }
    }

    /**
     * Shows the network error view only while offline.
     */
    private void showNetworkErrorView(boolean isConnected) {
        if (isConnected) {
            networkErrorLayout.setVisibility(View.GONE);
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the quantity chosen in a dialog for the next summary dialog; the on-screen counter is
     * not changed.
     */
    @Override
    public void onQuantityChanged(int newQuantity) {
        itemQuantity = newQuantity;
    }

    /**
     * When the add-on dialog closes, the add-on selections are rebuilt from the cart entry or the
     * defaults, and every variant flag is cleared.
     */
    @Override
    public void onAddonDialogClosed() {
        initAddonDefaultSelections(true);
    }

    /**
     * Applies only when the variants appear as a list. With one add-on, it reopens the summary for
     * the first selected variant. With several add-ons, the result goes through
     * onAddonListSelectedFunction as actionable and default, so it does not add to the cart. The
     * summary card is refreshed in every case.
     */
    @Override
    public void onAddonTypeDialogClosed(RealmList<ProductAddOnCache> userSelectedAddOn) {
        if (!productDetails.getVariants().getName().equals("[base]") && filteredVariants.size() != 1 ) {
            if (productDetails.getAddOns().size() == 1) {
                for (ProductVariantTypeCache produtVariantTypeCache1 : productDetails.getVariants().getTypes()) {
                    if (produtVariantTypeCache1.isSelected()) {
                        showAddonSummaryViewDialog(produtVariantTypeCache1);
                        break;
                    }
                }
            } else if (productDetails.getAddOns().size() > 1) {
                onAddonListSelectedFunction(userSelectedAddOn, true, true);
            }
        }

        updateSelectedAddonArea();
    }

    /**
     * Returns early if the variants were never built. Otherwise it reselects the visible variant
     * whose SKU part after the first product id plus "_" equals beforeCancelVariantSku, then
     * refreshes the list. For example, with product id P9, "B1_P9_LARGE" splits into "B1_" and
     * "LARGE". The SKU must contain that separator.
     */
    @Override
    public void onProductCountDialogClosed() {
        if (filteredVariants == null)
            return;

        for (ProductVariantTypeCache produtVariantTypeCache1 : filteredVariants) {
            if (produtVariantTypeCache1.getSku().split(productDetails.getProductId() + "_")[1].equals(beforeCancelVariantSku)) {
                markVariantAsSelected(produtVariantTypeCache1);
                if (variantAdapter != null) {
                    variantAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Connectivity callback; logs the new state and updates the error view.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.d(TAG, String.format("Network changed listener fired with status [%s]", isConnected));
        showNetworkErrorView(isConnected);
    }

    /**
     * Registers this screen as the app's connectivity listener and registers the receiver for
     * connectivity broadcasts. It then shows the current state at once rather than waiting for a
     * change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JalrivikApp.getInstance().setConnectivityListener(this);
        registerReceiver(connectivityReceiver, networkIntentFilter);
        showNetworkErrorView(ConnectivityReceiver.isConnected());
    }

    /**
     * Unregistering here balances the registration in onResume; unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    private void disableAppBarScrolling() {
    }

}
