/*
 * Shows a dialog that sums up a product choice before it goes into the cart: product and variant
 * name, the chosen add-ons with their chosen types, a quantity stepper and a subtotal. The
 * arguments packed by newInstance are read in onCreate, which also opens a Realm and loads the
 * product's add-ons; onCreateView then builds every view from the cached product. The host context
 * must implement four listener interfaces, and quantity changes, modify presses and the confirmed
 * count are reported through them. Done first checks that no mandatory add-on is left unchosen.
 * Holding plus or minus repeats steps through a Runnable posted on a shared Handler, which
 * touch-up or onDestroyView stops.
 */
package io.jalrivik.basic.fragment.product_detail;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.productDetail.AddToCartFunction;
import io.jalrivik.basic.adapter.add2cart.MandatoryAddonListAdapter;
import io.jalrivik.basic.adapter.kiosk.product.SelectedAddonsListAdapter;
import io.jalrivik.basic.databinding.FragmentAddonSummaryViewBinding;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.util.Common;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Dialog fragment whose state comes only from its argument bundle and the Realm cache, so the
 * framework can rebuild it through the empty constructor.
 */
public class AddonSummaryViewFragment extends DialogFragment {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String PRODUCT_ID = "PRODUCT_ID";
    private static final String PRODUCT_NAME = "PRODUCT_NAME";
    private static final String VARIANT_NAME = "VARIANT_NAME";
    private static final String VARIANT_PRICE = "VARIANT_PRICE";
    private static final String PREV_QUANTITY = "PREV_QUANTITY";
    private static final String IS_FROM_CART = "IS_FROM_CART";
    private static final String IS_DISPENSE_APP = "IS_DISPENSE_APP";

    /**
     * Opened in onCreate and closed in onDestroy; both cache helpers and the add-on lists read
     * through it.
     */
    private Realm realm;
    private ProductCache productDetails;

    private BusinessCacheHelper businessCacheHelper;

    private String productId;
    private String productName;
    private String variantName;
    /**
     * Boxed from getDouble, which yields 0.0 when the key is missing.
     */
    private Double variantPrice;
    /**
     * A value above zero replaces the layout's default quantity; zero or less keeps that default.
     */
    private int prevQuantity;
    /**
     * Read only by the mandatory check, while the summary and subtotal read
     * productDetails.getAddOns().
     */
    private RealmList<ProductAddOnCache> addonsForProductID;

    protected BusinessInfo businessInfo;

    /**
     * All four are cast from the host context in onAttach and are used without null checks
     * afterwards.
     */
    private AddToCartFunction.AddonListSelectionListener onAddonListSelectedCallback;
    private AddToCartFunction.ProductCountSelectionListener onProductCountSelectionCallback;
    private AddToCartFunction.ModifyAddonsListener modifyAddonsListenerCallback;
    private AddToCartFunction.QuantityChangedListener quantityChangedListenerCallback;

    BrandingHelper brandingHelper = BrandingHelper.getInstance();

    /* Quantity Controller */
    private boolean mAutoIncrement = false;
    /**
     * Set by a long press and cleared on touch up, touch cancel or onDestroyView; RptUpdater keeps
     * stepping only while one of them is true.
     */
    private boolean mAutoDecrement = false;
    /**
     * Bound to the looper of the thread that constructs the fragment; every repeat step is posted
     * here.
     */
    private Handler repeatUpdateHandler = new Handler();

    /**
     * Chooses the Done label: update when true, add when false.
     */
    private boolean isFromCart = false;
    /**
     * When true, the quantity controls are hidden.
     */
    private boolean isDispenseApp = false;

    /**
     * Values go into the argument bundle, not fields, so they survive when the framework recreates
     * the fragment.
     */
    public static AddonSummaryViewFragment newInstance(
            String productID,
            String productName,
            double variantPrice,
            String variantName,
            int prevQuantity,
            boolean isFromCart,
            boolean isDispenseApp
    ) {
        AddonSummaryViewFragment fragment = new AddonSummaryViewFragment();
        Bundle args = new Bundle();
        args.putString(PRODUCT_ID, productID);
        args.putString(PRODUCT_NAME, productName);
        args.putString(VARIANT_NAME, variantName);
        args.putDouble(VARIANT_PRICE, variantPrice);
        args.putInt(PREV_QUANTITY, prevQuantity);
        args.putBoolean(IS_FROM_CART, isFromCart);
        args.putBoolean(IS_DISPENSE_APP, isDispenseApp);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Recreation calls this constructor, so any state kept outside getArguments() would be lost.
     */
    public AddonSummaryViewFragment() {
        // Required empty public constructor
    }

    /**
     * The context must implement all four listener interfaces; if any cast fails, a
     * ClassCastException is thrown as the fragment attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            onAddonListSelectedCallback = (AddToCartFunction.AddonListSelectionListener) context;
            onProductCountSelectionCallback = (AddToCartFunction.ProductCountSelectionListener) context;
            modifyAddonsListenerCallback = (AddToCartFunction.ModifyAddonsListener) context;
            quantityChangedListenerCallback = (AddToCartFunction.QuantityChangedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement onAddonListSelectedCallback");
        }
    }

    /**
     * getDialog() is only available once the dialog has been created, which is why the window
     * animation is set here.
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must hold a bundle, which newInstance guarantees.
        productId = getArguments().getString(PRODUCT_ID);
        productName = getArguments().getString(PRODUCT_NAME);
        variantName = getArguments().getString(VARIANT_NAME);
        variantPrice = getArguments().getDouble(VARIANT_PRICE);
        prevQuantity = getArguments().getInt(PREV_QUANTITY);
        isFromCart = getArguments().getBoolean(IS_FROM_CART, false);
        isDispenseApp = getArguments().getBoolean(IS_DISPENSE_APP, false);

        //REALM Operations
        realm = RealmDbConfiguration.getRealm(getActivity());
        // Both helpers wrap the same realm instance opened on the line above.
        businessCacheHelper = new BusinessCacheHelper(realm);
        addonsForProductID = new BusinessCacheHelper(realm).getAddonsForProductID(productId);

        // Set the theme for this dialog
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AddonDialog);
    }

    /**
     * Clears both flags and drops every pending RptUpdater post before the view is torn down, so
     * no queued step touches a binding that no longer has a view.
     */
    @Override
    public void onDestroyView() {
        mAutoIncrement = false;
        mAutoDecrement = false;
        repeatUpdateHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The isClosed check lets this run safely even if the realm was already closed.
        super.onDestroy();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Set in onCreateView and read later by changeQuantity from the handler callbacks.
     */
    FragmentAddonSummaryViewBinding fragmentAddonSummaryViewBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned root view itself.
        fragmentAddonSummaryViewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_addon_summary_view, container, false);

        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        // The theme colour has to be stored before colorButton and parseColor read it below.
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());

        brandingHelper.colorButton(fragmentAddonSummaryViewBinding.addOnSummaryFragmentDoneButton, false);

        //White background with theme color border
        int light_colors[] = {
                getActivity().getResources().getColor(R.color.white),
                getActivity().getResources().getColor(R.color.white),
                getActivity().getResources().getColor(R.color.white)
        };
        // Three identical white stops make a flat white fill; only the stroke carries the theme
        // colour.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, light_colors);
        gd.setCornerRadius(getActivity().getResources().getDimension(R.dimen.rounded_gradient_button_radius));
        gd.setStroke((int) getActivity().getResources().getDimension(R.dimen.rounded_gradient_button_stroke_width), Color.parseColor(brandingHelper.getThemeColor()));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // An empty state set matches every state, so the button shows this drawable whether
        // pressed or not.
        stateListDrawable.addState(new int[]{}, gd);
        fragmentAddonSummaryViewBinding.modifyButton.setBackground(stateListDrawable);
        fragmentAddonSummaryViewBinding.modifyButtonText.setTextColor(Color.parseColor(brandingHelper.getThemeColor()));

        // Must load before the subtotal on the next lines, since getSelectedVariantAndAddonTotal
        // iterates productDetails.
        productDetails = businessCacheHelper.getProductDetails(productId);

        fragmentAddonSummaryViewBinding.productName.setText(productName);
        // "[base]" marks the base variant, which hides the variant row instead of showing that
        // text.
        if (!variantName.equals("[base]")) {
            fragmentAddonSummaryViewBinding.variantName.setText(variantName);
            fragmentAddonSummaryViewBinding.variantNameWrapper.setVisibility(View.VISIBLE);
        } else {
            fragmentAddonSummaryViewBinding.variantNameWrapper.setVisibility(View.GONE);
        }

        int quantity;

        // Otherwise the quantity falls back to the integer text the layout starts with.
        if (prevQuantity > 0) {
            quantity = prevQuantity;
        } else {
            quantity = Integer.valueOf(String.valueOf(fragmentAddonSummaryViewBinding.quantityText.getText()));
        }
        fragmentAddonSummaryViewBinding.quantityText.setText(Integer.toString(quantity));
        // Subtotal is the unit price times the quantity, for example variant 5.00 plus one chosen
        // type at 1.50 with quantity 2 gives 13.00.
        fragmentAddonSummaryViewBinding.itemSubtotalText.setText(ContextHelper.formatPriceWithCurrency(getActivity(),Common.formatPrice(getSelectedVariantAndAddonTotal() * quantity)));


        List<String> noAddonSubTypeText = new ArrayList<>();

        // Builds one summary line per selected add-on: its name, "---", then the names of its
        // selected types.
        for (Iterator<ProductAddOnCache> iterator = productDetails.getAddOns().iterator(); iterator.hasNext(); ) {
            ProductAddOnCache productAddOnCache = iterator.next();
            if (productAddOnCache.isSelected()) {
                //Add-On Name
                String addonText = productAddOnCache.getName() + "---";

                //Add-On Type
                List<String> addonTypeText = new ArrayList<String>();
                for (Iterator<ProductAddOnTypeCache> iteratorTypes = productAddOnCache.getTypes().iterator(); iteratorTypes.hasNext(); ) {
                    ProductAddOnTypeCache productAddOnTypeCache = iteratorTypes.next();
                    if (productAddOnTypeCache.isSelected()) {
                        addonTypeText.add(productAddOnTypeCache.getName());
                    }
                }

                // Arrays.asList wraps the whole list as one element, so toString gives "[[Large,
                // Extra]]" and stripping the double brackets leaves "Large, Extra"; with no
                // selected types the result is empty and the add-on is left out.
                String addonTypeString = Arrays.asList(addonTypeText).toString().replace("[[", "").replace("]]", "");
                if (!addonTypeString.trim().equals("")) {
                    noAddonSubTypeText.add(addonText + addonTypeString);
                }
            }
        }

        SelectedAddonsListAdapter selectedAddonsListAdapter = new SelectedAddonsListAdapter(noAddonSubTypeText);

        fragmentAddonSummaryViewBinding.selectedAddonsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        fragmentAddonSummaryViewBinding.selectedAddonsList.setAdapter(selectedAddonsListAdapter);

        // With no summary lines the no-add-on labels show and the button reads as choose;
        // otherwise the list, its note and the select label show.
        if (noAddonSubTypeText.isEmpty()) {
            fragmentAddonSummaryViewBinding.noAddonsLabel.setVisibility(View.VISIBLE);
            fragmentAddonSummaryViewBinding.noAddonsSelectedLabel.setVisibility(View.VISIBLE);
            fragmentAddonSummaryViewBinding.addonsLabel.setVisibility(View.GONE);
            fragmentAddonSummaryViewBinding.selectedAddonsList.setVisibility(View.GONE);
            fragmentAddonSummaryViewBinding.modifyButtonText.setText(getActivity().getResources().getText(R.string.addon_choose_button_text));
            fragmentAddonSummaryViewBinding.modifyButtonNote.setVisibility(View.GONE);
        } else {
            fragmentAddonSummaryViewBinding.noAddonsLabel.setVisibility(View.GONE);
            fragmentAddonSummaryViewBinding.noAddonsSelectedLabel.setVisibility(View.GONE);
            fragmentAddonSummaryViewBinding.addonsLabel.setVisibility(View.VISIBLE);
            fragmentAddonSummaryViewBinding.selectedAddonsList.setVisibility(View.VISIBLE);
            fragmentAddonSummaryViewBinding.modifyButtonText.setText(getActivity().getResources().getText(R.string.addon_select_button_text));
            fragmentAddonSummaryViewBinding.modifyButtonNote.setVisibility(View.VISIBLE);
        }

        // Cancel closes the dialog without calling any listener, so the quantity is not reported.
        fragmentAddonSummaryViewBinding.addOnSummaryFragmentCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Done succeeds only when no mandatory add-on is missing; the dialog is dismissed first,
        // then the host gets the quantity parsed from the field.
        fragmentAddonSummaryViewBinding.addOnSummaryFragmentDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> noOfMandatoryAddons = checkForMandatoryAddon();

                if (noOfMandatoryAddons.size() == 0) {
                    dismiss();
                    onProductCountSelectionCallback.onProductCountSelected(Integer.valueOf(String.valueOf(fragmentAddonSummaryViewBinding.quantityText.getText())));
                } else {
                    showMandatoryAddonNotChosenDialog(noOfMandatoryAddons);
                }
            }
        });

        // Only the label changes; the click handling above is the same for add and update.
        if(isFromCart){
            fragmentAddonSummaryViewBinding.addOnSummaryFragmentDoneButton.setText(getResources().getString(R.string.update_item_to_cart_text));
        }else{
            fragmentAddonSummaryViewBinding.addOnSummaryFragmentDoneButton.setText(getResources().getString(R.string.add_item_to_cart_text));
        }

        // The host handles the modify press; this dialog stays open and is not refreshed here.
        fragmentAddonSummaryViewBinding.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyAddonsListenerCallback.onModifyAddonsPressed();
            }
        });

        // Wired last, after the binding and the starting quantity text are set.
        initQuantityControllerFunctions();

        return fragmentAddonSummaryViewBinding.getRoot();
    }

    /*
     * Quantity Controller
     * */

    class RptUpdater implements Runnable {
        /**
         * Gap in milliseconds between repeat steps, about five steps per second while held.
         */
        private static final long REP_DELAY = 200;

        /**
         * Increment is checked first; each run posts a fresh instance only while a flag holds, so
         * clearing both flags ends the chain after the current step.
         */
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

    private void initQuantityControllerFunctions(){
        // The long press starts the repeat chain; returning false leaves the long click
        // unconsumed.
        fragmentAddonSummaryViewBinding.positiveButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                mAutoIncrement = true;
                repeatUpdateHandler.post(new AddonSummaryViewFragment.RptUpdater());
                return false;
            }
        });


        // Stops the increment repeat on release or cancel; returning false lets the view's own
        // click and long-press handling run.
        fragmentAddonSummaryViewBinding.positiveButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && mAutoIncrement){
                    mAutoIncrement = false;
                }
                return false;
            }
        });

        // A single tap steps the quantity up by one.
        fragmentAddonSummaryViewBinding.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG","positiveButton click");
                changeQuantity(true);
            }
        });


        // Same as the plus button, but drives the decrement flag.
        fragmentAddonSummaryViewBinding.negativeButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                mAutoDecrement = true;
                repeatUpdateHandler.post(new AddonSummaryViewFragment.RptUpdater());
                return false;
            }
        });


        // Releasing or cancelling the touch stops the decrement repeat.
        fragmentAddonSummaryViewBinding.negativeButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && mAutoDecrement){
                    mAutoDecrement = false;
                }
                return false;
            }
        });

        // A single tap steps down by one; changeQuantity never lets the value drop below 1.
        fragmentAddonSummaryViewBinding.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG","positiveButton click");
                changeQuantity(false);
            }
        });

        // In this mode the stepper is hidden, so the quantity stays at the value set in
        // onCreateView.
        if(isDispenseApp){
            fragmentAddonSummaryViewBinding.quantityControllerWrapper.setVisibility(View.GONE);
        }

    }

    /**
     * Lists the names of unchosen mandatory add-ons in a separate dialog; its button closes only
     * that dialog, so the summary stays open for the user to fix the choice.
     */
    private void showMandatoryAddonNotChosenDialog(ArrayList<String> mandatoryAddons) {

        final String messageText = getResources().getString(R.string.product_screen_add2cart_mandatory_addon_not_selected_dialog_text);

        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.add_2_cart_mandatory_message_dialog);

        Button confirmTemplateAcceptBtn = (Button) dialog.findViewById(R.id.confirmTemplateAcceptBtn);
        TextView confirmTemplateMessage = (TextView) dialog.findViewById(R.id.confirmTemplateMessage);
        RecyclerView mandatoryAddonItemRecyclerView = (RecyclerView) dialog.findViewById(R.id.mandatoryAddonItemRecyclerView);

        ImageView confirmTemplateHeaderImage = (ImageView)dialog.findViewById(R.id.confirmTemplateHeaderImage);
        ImageView confirmTemplateHeaderBackground = (ImageView)dialog.findViewById(R.id.confirmTemplateHeaderBackground);

        confirmTemplateMessage.setText(messageText);

        confirmTemplateAcceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        brandingHelper.colorButton(confirmTemplateAcceptBtn, false);

        // Fed the names returned by checkForMandatoryAddon, in cache order.
        MandatoryAddonListAdapter mandatoryAddonListAdapter = new MandatoryAddonListAdapter(mandatoryAddons,getContext(),brandingHelper);

        mandatoryAddonItemRecyclerView.setAdapter(mandatoryAddonListAdapter);

        dialog.show();
    }

    private RealmList<ProductAddOnCache> getSelectedAddonList() {
        RealmList<ProductAddOnCache> productAddOnCacheRealmList = new RealmList<>();
        for (Iterator<ProductAddOnCache> iterator = addonsForProductID.iterator(); iterator.hasNext(); ) {
            ProductAddOnCache productAddOnCache = iterator.next();
            if (productAddOnCache.isSelected()) {
                productAddOnCacheRealmList.add(productAddOnCache);
            }
        }
        return productAddOnCacheRealmList;
    }

    /**
     * Collects the name of every add-on that is mandatory but not selected; an empty list means
     * Done may proceed, and duplicate names are kept.
     */
    private ArrayList<String> checkForMandatoryAddon() {
        ArrayList<String> notSelectedMandatoryAddon = new ArrayList<>();
        for (Iterator<ProductAddOnCache> iterator = addonsForProductID.iterator(); iterator.hasNext(); ) {
            ProductAddOnCache productAddOnCache = iterator.next();
            if (!productAddOnCache.isSelected()) {
                if (productAddOnCache.isMandatory()) {
                    notSelectedMandatoryAddon.add(productAddOnCache.getName());
                }
            }
        }
        return notSelectedMandatoryAddon;
    }

    /**
     * Starts from the variant price and adds, for each selected type of each selected add-on, the
     * price of that type's first subtype; for example 5.00 plus types at 1.50 and 0.75 gives 7.25.
     */
    private double getSelectedVariantAndAddonTotal(){
        double selectedVariantAndAddonTotal = variantPrice; //variant price
        for (Iterator<ProductAddOnCache> iterator = productDetails.getAddOns().iterator(); iterator.hasNext(); ) {
            ProductAddOnCache productAddOnCache = iterator.next();
            if (productAddOnCache.isSelected()) {
                for (Iterator<ProductAddOnTypeCache> iteratorTypes = productAddOnCache.getTypes().iterator(); iteratorTypes.hasNext(); ) {
                    ProductAddOnTypeCache productAddOnTypeCache = iteratorTypes.next();
                    if (productAddOnTypeCache.isSelected()) {
                        // Each selected type must have at least one subtype, or get(0) fails.
                        ProductAddOnSubTypeCache productAddOnSubTypeCache = productAddOnTypeCache.getSubTypes().get(0);
                        selectedVariantAndAddonTotal = selectedVariantAndAddonTotal + productAddOnSubTypeCache.getPrice().getAmount();
                    }
                }
            }
        }

        return selectedVariantAndAddonTotal;
    }

    /**
     * Reads the shown quantity, then updates the text, the subtotal and the host listener on the
     * UI thread; runOnUiThread runs at once when already on that thread.
     */
    private void changeQuantity(final boolean increase) {

        final int currentQuantity = Integer.valueOf(String.valueOf(fragmentAddonSummaryViewBinding.quantityText.getText()));

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (increase) {
                    // Increase has no upper bound.
                    int newVal = currentQuantity + 1;
                    fragmentAddonSummaryViewBinding.quantityText.setText(String.valueOf(newVal));
                    fragmentAddonSummaryViewBinding.itemSubtotalText.setText(ContextHelper.formatPriceWithCurrency(getContext(),Common.formatPrice(getSelectedVariantAndAddonTotal() * (newVal))));
                    quantityChangedListenerCallback.onQuantityChanged(newVal);
                } else {
                    // At 1 a decrease does nothing, and the listener is not called.
                    if (currentQuantity > 1) {
                        int newVal = currentQuantity - 1;
                        fragmentAddonSummaryViewBinding.quantityText.setText(String.valueOf(newVal));
                        // The subtotal is recomputed from the current add-on selections each time,
                        // not scaled from the previous value.
                        fragmentAddonSummaryViewBinding.itemSubtotalText.setText(ContextHelper.formatPriceWithCurrency(getContext(),Common.formatPrice(getSelectedVariantAndAddonTotal() * (newVal))));
                        quantityChangedListenerCallback.onQuantityChanged(newVal);
                    }
                }
            }
        });
    }

}
