/*
 * Lets the user choose addons for one product variant, shows the running price, and reports the
 * choice to the host activity. newInstance stores the arguments, and onCreate reads them back,
 * opens a Realm and loads the product's addon list. onCreateView then builds the list layout, the
 * adapter and the buttons. Every selection callback from the adapter calls updateVariantPrice,
 * which recomputes the total and writes each addon's selected flag through Realm. Done reads those
 * flags to check mandatory addons and to build the result. The host must implement both listener
 * interfaces, and the Realm stays open until onDestroy.
 */
package io.jalrivik.basic.fragment.product_detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.productDetail.AddToCartFunction;
import io.jalrivik.basic.adapter.add2cart.MandatoryAddonListAdapter;
import io.jalrivik.basic.adapter.kiosk.product.AddonAdaptor;
import io.jalrivik.basic.databinding.V2AddonDialogFragmentBinding;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.util.Common;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

public class AddonDialogFragment extends DialogFragment {

    /**
     * Bundle keys. newInstance writes these values and onCreate reads them back, so both sides
     * must use the same constants.
     */
    private static final String PRODUCT_ID = "PRODUCT_ID";
    private static final String PRODUCT_NAME = "PRODUCT_NAME";
    private static final String VARIANT_NAME = "VARIANT_NAME";
    private static final String VARIANT_PRICE = "VARIANT_PRICE";
    private static final String IS_FROM_CART = "IS_FROM_CART";
    private static final String CURRENT_ORIENTATION ="CURRENT_ORIENTATION";
    private String productId;
    private String productName;
    private String variantName;
    /**
     * Price of the variant before any addon. updateVariantPrice starts every recalculation from
     * this value.
     */
    private Double variantPrice;
    /**
     * Addon list shared with the adapter. Its selected flags are written in updateAddonAsSelected
     * and read by getSelectedAddonList and checkForMandatoryAddon.
     */
    private RealmList<ProductAddOnCache> addonsForProductID;
    private AddToCartFunction.AddonListSelectionListener onAddonListSelectedCallback;
    private AddToCartFunction.AddonDialogCloseListener addonDialogCloseListener;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    protected BusinessInfo businessInfo;
    private AddonAdaptor addonAdaptor;
    /**
     * Opened in onCreate and closed in onDestroy. The addon list comes from this Realm, so it must
     * stay open while the dialog is in use.
     */
    private Realm realm;
    private boolean isFromCart = false;
    private int currentOrientation=0;
    V2AddonDialogFragmentBinding v2AddonDialogFragmentBinding;

    public AddonDialogFragment() {
    }

    /**
     * Packs the arguments into a Bundle so they are restored if the fragment is recreated.
     * variantName must not be null, because onCreateView calls equals on it.
     */
    public static AddonDialogFragment newInstance(String productId, String productName,double variantPrice, String variantName, boolean isFromCartFor, int currentOrientation) {
        AddonDialogFragment fragment = new AddonDialogFragment();
        Bundle args = new Bundle();
        args.putString(PRODUCT_ID, productId);
        args.putString(PRODUCT_NAME, productName);
        args.putString(VARIANT_NAME, variantName);
        args.putDouble(VARIANT_PRICE, variantPrice);
        args.putBoolean(IS_FROM_CART, isFromCartFor);
        args.putInt(CURRENT_ORIENTATION, currentOrientation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement both listener interfaces. If either cast fails, the
        // exception is rethrown with the context's name.
        try {
            onAddonListSelectedCallback = (AddToCartFunction.AddonListSelectionListener) context;
            addonDialogCloseListener = (AddToCartFunction.AddonDialogCloseListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement onAddonListSelectedCallback");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Changes the attributes object returned by the dialog's window. The dialog only exists
        // after onCreateView, which runs before this callback.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments are present, so the fragment must be created through newInstance.
        productId = getArguments().getString(PRODUCT_ID);
        productName = getArguments().getString(PRODUCT_NAME);
        variantName = getArguments().getString(VARIANT_NAME);
        // getDouble gives 0.0 when the key is missing. The value is boxed into the Double field.
        variantPrice = getArguments().getDouble(VARIANT_PRICE);
        isFromCart = getArguments().getBoolean(IS_FROM_CART, false);
        currentOrientation = getArguments().getInt(CURRENT_ORIENTATION,0);
        realm = RealmDbConfiguration.getRealm(getActivity());
        BusinessCacheHelper businessCacheHelper = new BusinessCacheHelper(realm);
        // The rest of the class iterates this list without a null check.
        addonsForProductID = businessCacheHelper.getAddonsForProductID(productId);
        // The style must be set here, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AddonDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v2AddonDialogFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.v2_addon_dialog_fragment, container, false);
        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButton(v2AddonDialogFragmentBinding.addOnFragmentDoneButton, false);
        // As an example, with five addons in landscape the two-row horizontal grid fills three
        // columns.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            //portrait mode uses a vertical two-column grid
            v2AddonDialogFragmentBinding.addonRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2,LinearLayoutManager.VERTICAL,false));
        }else if(addonsForProductID.size() <=2){
            //at most two addons in landscape mode: a single horizontal row
            v2AddonDialogFragmentBinding.addonRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        }
        else {
            //use a Horizontal grid layout for landscape mode

            v2AddonDialogFragmentBinding.addonRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2,LinearLayoutManager.HORIZONTAL,false));
        }



        // The adapter receives the shared addon list. Each selection recomputes the price, which
        // also keeps the addons' selected flags in step.
        addonAdaptor = new AddonAdaptor(productId, addonsForProductID, variantPrice, brandingHelper, getActivity(), isFromCart, new AddToCartFunction.AddonSelectionListener() {
            @Override
            public void onAddonSelected(ProductAddOnCache productAddOnCache) {
                updateVariantPrice();
            }
        });

        v2AddonDialogFragmentBinding.addonRecyclerView.setAdapter(addonAdaptor);
        if(isFromCart){
            v2AddonDialogFragmentBinding.addOnFragmentDoneButton.setText(getResources().getString(R.string.update_item_to_cart_text));
        }
        else {
            v2AddonDialogFragmentBinding.addOnFragmentDoneButton.setText(getResources().getString(R.string.add_item_to_cart_text));
        }
        // The "[base]" variant shows the product name alone. Any other variant produces, for
        // example, "Coffee - Large".
        String name = variantName.equals("[base]") ? productName : String.format("%s - %s", productName, variantName);
        v2AddonDialogFragmentBinding.productName.setText(name);
        v2AddonDialogFragmentBinding.addOnFragmentDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done closes the dialog and reports the selection only when no mandatory addon is
                // missing. Otherwise the dialog stays open and the missing names are listed.
                ArrayList<String> addonsWithMandatorySelection = checkForMandatoryAddon();
                if(addonsWithMandatorySelection.size()==0){
                    dismiss();
                    onAddonListSelectedCallback.onAddonListSelected(getSelectedAddonList(), false,false,false);
                }else {
                    showMandatoryAddonNotChosenDialog(addonsWithMandatorySelection);
                }
            }
        });

        v2AddonDialogFragmentBinding.addOnFragmentCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss does not trigger onCancel, so the host is notified once here.
                dismiss();
                addonDialogCloseListener.onAddonDialogClosed();
            }
        });

        // Runs once before any user input, so the label already includes preselected types and the
        // flags are in sync before Done can be pressed.
        updateVariantPrice();
        // Outside touches are ignored, so the dialog closes only through Done, Cancel or the back
        // key, and each of these notifies the host.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(),getActivity()));
        return v2AddonDialogFragmentBinding.getRoot();
    }

    /**
     * Returns a new list of the selected addons in their original order. It is empty when nothing
     * is selected.
     */
    private RealmList<ProductAddOnCache> getSelectedAddonList() {
        RealmList<ProductAddOnCache> addonsForProduct = new RealmList<>();
        for (ProductAddOnCache productAddOnCache : addonsForProductID) {
            if (productAddOnCache.isSelected()) {
                addonsForProduct.add(productAddOnCache);
            }
        }
        return addonsForProduct;
    }

    /**
     * Collects the names of mandatory addons whose flag is false. It depends on updateVariantPrice
     * having set those flags, and an empty result means Done may proceed.
     */
    private ArrayList<String> checkForMandatoryAddon() {
        ArrayList<String> addonsWithMandatorySelection = new ArrayList<>();
        for (ProductAddOnCache productAddOnCache : addonsForProductID) {
            if (!productAddOnCache.isSelected() && productAddOnCache.isMandatory()) {
                addonsWithMandatorySelection.add(productAddOnCache.getName());
            }
        }
        return addonsWithMandatorySelection;
    }

    /**
     * Uses a plain Dialog on top of this one. Its button only closes the message, leaving the
     * addon dialog open so the user can still choose.
     */
    private void showMandatoryAddonNotChosenDialog(ArrayList<String> mandatoryAddons) {
        String message = getResources().getString(R.string.product_screen_add2cart_mandatory_addon_not_selected_dialog_text);
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.add_2_cart_mandatory_message_dialog);
        Button button = (Button) dialog.findViewById(R.id.confirmTemplateAcceptBtn);
        TextView messageText = (TextView) dialog.findViewById(R.id.confirmTemplateMessage);
        RecyclerView addonListRecyclerView =(RecyclerView) dialog.findViewById(R.id.mandatoryAddonItemRecyclerView);
        ImageView headerImage = (ImageView) dialog.findViewById(R.id.confirmTemplateHeaderImage);
        ImageView headerBackground = (ImageView) dialog.findViewById(R.id.confirmTemplateHeaderBackground);
        messageText.setText(message);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        brandingHelper.colorButton(button, false);

        addonListRecyclerView.setAdapter(new MandatoryAddonListAdapter(mandatoryAddons,getContext(),brandingHelper));

        dialog.show();
    }

    /**
     * Adds the first subtype's price of every selected type to the variant price. An addon counts
     * as selected if any of its types is selected. For example, a 4.00 variant with selected types
     * whose first subtypes cost 0.50 and 1.25 shows 5.75.
     */
    private void updateVariantPrice() {
        double addonPrice = variantPrice;
        for (ProductAddOnCache p : addonsForProductID) {
            boolean addonSubtypeOfAddonSelected = false;
            for (ProductAddOnTypeCache productAddOnTypeCache : p.getTypes()) {
                if (productAddOnTypeCache.isSelected()) {
                    addonSubtypeOfAddonSelected = true;
                    addonPrice += productAddOnTypeCache.getSubTypes().get(0).getPrice().getAmount();
                }
            }
            updateAddonAsSelected(p, addonSubtypeOfAddonSelected);
        }
        v2AddonDialogFragmentBinding.addOnFragmentPriceText.setText(ContextHelper.formatPriceWithCurrency(getContext(), Common.formatPrice(addonPrice)));
    }

    /**
     * Each addon's flag is written in its own transaction, so one recalculation runs one
     * transaction per addon.
     */
    private void updateAddonAsSelected(final ProductAddOnCache productAddOnCache, final boolean addonSubtypeOfAddonSelected) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                productAddOnCache.setSelected(addonSubtypeOfAddonSelected);
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        addonDialogCloseListener.onAddonDialogClosed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
