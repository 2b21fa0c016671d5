/*
 * Shows a dialog where the user picks types for one add-on of a product, keeps the remaining
 * selection count and the running price up to date, and reports the result to the host activity.
 * newInstance packs the parameters into the arguments Bundle, and onCreate reads them back.
 * onCreate also opens a Realm, loads the product's add-ons and the types of the chosen add-on, and
 * lowers the limit by the types already selected. onCreateView wires the adapter, buttons and
 * labels, then records which type ids are selected; the cancel button and back press restore that
 * record through revertOnCancelled. The host must implement both listener interfaces, which
 * onAttach checks, and the Realm stays open until onDestroy.
 */
package io.jalrivik.basic.fragment.product_detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.productDetail.AddToCartFunction;
import io.jalrivik.basic.adapter.kiosk.product.AddonTypeAdaptor;
import io.jalrivik.basic.databinding.V2AddonTypeDialogFragmentBinding;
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
import java.util.List;

public class AddonTypeDialogFragment extends DialogFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; changing one side alone would make onCreate
     * read default values.
     */
    private static final String PRODUCT_ID = "PRODUCT_ID";
    private static final String ADDON_ID = "ADDON_ID";
    private static final String MAX_SELECTION_ALLOWED = "MAX_SELECTION_ALLOWED";
    private static final String ADDON_NAME = "ADDON_NAME";
    private static final String VARIANT_PRICE = "VARIANT_PRICE";
    private static final String IS_MANDATORY = "IS_MANDATORY";
    private static final String IS_FROM_CART = "IS_FROM_CART";

    V2AddonTypeDialogFragmentBinding v2AddonTypeDialogFragmentBinding;

    /**
     * Both point at the host activity and are set in onAttach; the selection listener gets the
     * selected add-on groups on a done press or when the limit is used up, and the close listener
     * gets them after cancel or back.
     */
    AddToCartFunction.AddonListSelectionListener onAddonListSelectedCallback;
    AddToCartFunction.AddonTypeDialogCloseListener addonTypeDialogCloseListener;

    private String addonId;
    private String addonName;
    private String productId;
    /**
     * Raw limit from the arguments, used for the instruction text, the adapter and the mandatory
     * check in the done handler.
     */
    private int maxSelectionAllowed;
    /**
     * Selections still allowed: the limit minus the types already selected, then moved by one on
     * each toggle, so it equals maxSelectionAllowed exactly when no type is selected.
     */
    private int updatedMaxSelection;
    private double variantPrice;
    private boolean addOnIsMandatory;
    /**
     * Live lists managed by realm; they can no longer be used once onDestroy closes it.
     */
    private RealmList<ProductAddOnCache> productAddOnCaches;
    private RealmList<ProductAddOnTypeCache> productAddOnTypeCaches;
    /**
     * Ids of the types that were selected when the view was built; cancel restores this state.
     */
    private List<String> beforeCancelAddonSkuList;
    protected BusinessInfo businessInfo;

    private Realm realm;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    private boolean isFromCart = false;

    /**
     * Stores every parameter in the arguments Bundle so the values survive when the framework
     * recreates the fragment through its no-argument constructor.
     */
    public static AddonTypeDialogFragment newInstance(String addonId,
                                                      int maxSelectionAllowed,
                                                      String addonName,
                                                      double variantPrice,
                                                      String productId,
                                                      boolean isMandatory,
                                                      boolean isFromCart)
    {
        AddonTypeDialogFragment addonTypeDialogFragment = new AddonTypeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ADDON_ID, addonId);
        args.putString(ADDON_NAME, addonName);
        args.putDouble(VARIANT_PRICE,variantPrice);
        args.putString(PRODUCT_ID, productId);
        args.putBoolean(IS_MANDATORY, isMandatory);
        args.putInt(MAX_SELECTION_ALLOWED, maxSelectionAllowed);
        args.putBoolean(IS_FROM_CART, isFromCart);
        addonTypeDialogFragment.setArguments(args);
        return addonTypeDialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context twice, so a host that lacks either listener interface fails here at
        // attach time with a ClassCastException.
        try {
            onAddonListSelectedCallback = (AddToCartFunction.AddonListSelectionListener) context;
            addonTypeDialogCloseListener  = (AddToCartFunction.AddonTypeDialogCloseListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement onAddonListSelectedCallback");
        }
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Set here rather than in onCreate, because getDialog() still returns null in onCreate.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addonId = getArguments().getString(ADDON_ID);
        productId = getArguments().getString(PRODUCT_ID);
        addonName = getArguments().getString(ADDON_NAME);
        variantPrice = getArguments().getDouble(VARIANT_PRICE);
        addOnIsMandatory = getArguments().getBoolean(IS_MANDATORY);
        // Defaults to false when the key is absent; it only changes the label of the done button.
        isFromCart = getArguments().getBoolean(IS_FROM_CART,false);

        // Opened here and closed in onDestroy; every cache object loaded below is managed by this
        // Realm.
        realm = RealmDbConfiguration.getRealm(getActivity());
        BusinessCacheHelper businessCacheHelper = new BusinessCacheHelper(realm);
        productAddOnCaches = businessCacheHelper.getAddonsForProductID(productId);
        // Finds the add-on this dialog is for among the product's add-ons by id; addonId must
        // match one, because the result is used without a null check.
        ProductAddOnCache mProductAddOnCache = productAddOnCaches.getRealm().where(ProductAddOnCache.class)
                .equalTo("id",addonId).findFirst();
        productAddOnTypeCaches = mProductAddOnCache.getTypes();
        // Must come after productAddOnTypeCaches is assigned, since getMaxSelectionAllowed
        // iterates it; for example, a limit of 3 with two types already selected leaves 1.
        updatedMaxSelection = getMaxSelectionAllowed(getArguments().getInt(MAX_SELECTION_ALLOWED));
        maxSelectionAllowed = getArguments().getInt(MAX_SELECTION_ALLOWED);
        beforeCancelAddonSkuList = new ArrayList<>();
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.AddonDialog);

    }

    /**
     * Subtracts one from the given limit for each type of this add-on that is already selected.
     */
    private int getMaxSelectionAllowed(int mMaxSelectionAllowed) {
        for (ProductAddOnTypeCache productAddOnTypeCache : productAddOnTypeCaches) {
            if (productAddOnTypeCache.isSelected()) {
                mMaxSelectionAllowed--;
            }
        }
        return  mMaxSelectionAllowed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v2AddonTypeDialogFragmentBinding = DataBindingUtil.inflate(inflater,
                R.layout.v2_addon_type_dialog_fragment, container, false);
        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButton(v2AddonTypeDialogFragmentBinding.addOnFragmentDoneButton, false);
        // Portrait uses a two-column vertical grid; landscape scrolls sideways, as one row for up
        // to two types and as a two-row grid for more.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            v2AddonTypeDialogFragmentBinding.addonRecyclerView
                    .setLayoutManager(new GridLayoutManager(getContext(),2, GridLayoutManager.VERTICAL, false));
        } else {
            if (productAddOnTypeCaches.size() <= 2) {
                v2AddonTypeDialogFragmentBinding.addonRecyclerView
                        .setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                v2AddonTypeDialogFragmentBinding.addonRecyclerView
                        .setLayoutManager(new GridLayoutManager(getContext(),2, GridLayoutManager.HORIZONTAL, false));
            }
        }


        // The adapter receives both the raw limit and the remaining count; the listener below
        // keeps this fragment's own copy of the remaining count in step.
        AddonTypeAdaptor addonTypeAdaptor = new AddonTypeAdaptor(productAddOnTypeCaches,
                realm,
                brandingHelper,
                getActivity(),
                maxSelectionAllowed,
                updatedMaxSelection,
                addonName,
                new AddToCartFunction.AddonTypeSelectionListener() {
                    @Override
                    public void onAddonTypeSelected(ProductAddOnTypeCache productAddOnTypeCache) {
                        // The flag is read after the toggle, so a newly selected type uses up one
                        // slot and a deselected type frees one.
                        if (productAddOnTypeCache.isSelected()) {
                            updatedMaxSelection = updatedMaxSelection - 1;
                        } else {
                            updatedMaxSelection = updatedMaxSelection + 1;
                        }
                        updateVariantPrice();

                        // When the product has a single add-on group, using the last slot reports
                        // the selection at once without waiting for done; for example, with a
                        // limit of 2 and one type preselected, one more pick brings the count to
                        // 0.
                        if (updatedMaxSelection == 0 && productAddOnCaches.size() == 1){
                            onAddonListSelectedCallback.onAddonListSelected(getSelectedAddonList(),false,true,false);
                        }
                    }
                });

        v2AddonTypeDialogFragmentBinding.addonRecyclerView
                .setAdapter(addonTypeAdaptor);
        v2AddonTypeDialogFragmentBinding.addOnTypeWarningLayout.addFragmentMessageTextIcon
                        .setIcon(new IconicsDrawable(getActivity(), Ionicons.Icon.ion_ios_information_outline)
                                .color(getActivity().getResources().getColor(R.color.info_label)));

        v2AddonTypeDialogFragmentBinding.addOnFragmentHeaderText.setText(String.format(getString(R.string.product_screen_add2cart_type_choose_addon_header_v2), addonName));
        v2AddonTypeDialogFragmentBinding.addOnFragmentDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A remaining count equal to the limit means no type is selected, so a mandatory
                // add-on keeps the dialog open and shows an error.
                if (addOnIsMandatory && updatedMaxSelection == maxSelectionAllowed) {
                    ContextHelper.showDialog("An addon needs to be selected to add the item to the cart",getActivity(),ContextHelper.DIALOG_STATUS.FAILURE, "Please Select an addon",false);
                } else {
                    // The selection is reported here only when the product has a single add-on
                    // group; otherwise done just closes this dialog.
                    if (productAddOnCaches.size() == 1) {
                        onAddonListSelectedCallback.onAddonListSelected(getSelectedAddonList(),false,false,true);
                    }
                    dismiss();
                }
            }
        });

        v2AddonTypeDialogFragmentBinding.addOnFragmentCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as onCancel, so the cancel button and a back press end the same way.
                revertOnCancelled();
                addonTypeDialogCloseListener.onAddonTypeDialogClosed(getSelectedAddonList());
                dismiss();

            }
        });
        // Fills in the instruction text and the starting price, since the selection listener only
        // updates the price when a type is toggled.
        setMaxSelectionAllowed();
        updateVariantPrice();
        // Touches outside are ignored, so the dialog closes only through its buttons or back, and
        // back goes through onCancel.
        getDialog().setCanceledOnTouchOutside(false);
        // Wraps the window's existing callback instead of replacing it, and passes the activity
        // along.
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));

        // With one add-on group, done adds the item directly, so the label reads add or update
        // depending on isFromCart; with several groups, done only closes this dialog.
        if (productAddOnCaches.size() == 1) {
            if(isFromCart){
                v2AddonTypeDialogFragmentBinding.addOnFragmentDoneButton.setText(getResources().getString(R.string.update_item_to_cart_text));
            }else{
                v2AddonTypeDialogFragmentBinding.addOnFragmentDoneButton.setText(getResources().getString(R.string.add_item_to_cart_text));
            }

        } else {
            v2AddonTypeDialogFragmentBinding.addOnFragmentDoneButton.setText(getActivity().getResources().getText(R.string.product_screen_add2cart_addon_dialog_box_done_btn));
        }

        // Taken after the adapter is set up but before any user toggle, so this is the state that
        // cancel returns to.
        for (ProductAddOnTypeCache productAddOnTypeCache : productAddOnTypeCaches) {
            if (productAddOnTypeCache.isSelected()) {
                beforeCancelAddonSkuList.add(productAddOnTypeCache.getId());
            }
        }
        return v2AddonTypeDialogFragmentBinding.getRoot();
    }

    /**
     * Clears every type of this add-on, then re-selects those whose id is in the record; for
     * example, if A was recorded and the user picked B in the dialog, only A ends up selected.
     */
    private void revertOnCancelled(){
        if (beforeCancelAddonSkuList != null) {
            for (final ProductAddOnTypeCache productAddOnTypeCache : productAddOnTypeCaches) {
                // Realm allows changes to managed objects only inside a write transaction; here
                // each change runs in its own transaction.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        productAddOnTypeCache.setSelected(false);
                    }
                });
            }
            for (final ProductAddOnTypeCache productAddOnTypeCache : productAddOnTypeCaches) {
                for (String s : beforeCancelAddonSkuList) {
                    if (productAddOnTypeCache.getId().equals(s)) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                productAddOnTypeCache.setSelected(true);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Adds the first sub-type price of every selected type, across all of the product's add-on
     * groups and not only this one, to the base variant price; for example, 5.00 with selected
     * types at 1.50 and 0.75 shows 7.25. Each selected type must have at least one sub-type.
     */
    private void updateVariantPrice() {
        double updatedPrice = variantPrice;

        for (ProductAddOnCache productAddOnCache : productAddOnCaches) {
            for (ProductAddOnTypeCache productAddOnTypeCache : productAddOnCache.getTypes()) {
                if (productAddOnTypeCache.isSelected()) {
                    updatedPrice += productAddOnTypeCache.getSubTypes().get(0).getPrice().getAmount();
                }
            }
        }
        v2AddonTypeDialogFragmentBinding.addOnFragmentPriceText.setText(ContextHelper.formatPriceWithCurrency(getActivity(),
                Common.formatPrice(updatedPrice)));
    }

    private void setMaxSelectionAllowed() {
        // A limit of 1 uses the singular text; any other value, including 0, is formatted into the
        // plural text.
        if (maxSelectionAllowed == 1)
            v2AddonTypeDialogFragmentBinding.addOnTypeWarningLayout.addOnFragmentInstructionText.setText(getString(R.string.product_screen_add2cart_type_choose_addon_sub_header_v2_singular));
        else
            v2AddonTypeDialogFragmentBinding.addOnTypeWarningLayout.addOnFragmentInstructionText.setText(String.format(getString(R.string.product_screen_add2cart_type_choose_addon_sub_header_v2), String.valueOf(maxSelectionAllowed)));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs on a back press, since outside touches are disabled, and matches the cancel button;
        // dismiss() called from the buttons does not trigger onCancel.
        revertOnCancelled();
        addonTypeDialogCloseListener.onAddonTypeDialogClosed(getSelectedAddonList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate; the cache lists held in fields are no longer valid
        // after this.
        realm.close();
    }

    /**
     * Filters the product's add-on groups by their own selected flag, not by their types, into a
     * new unmanaged RealmList that is empty when no group is flagged.
     */
    private RealmList<ProductAddOnCache> getSelectedAddonList(){
        RealmList<ProductAddOnCache> updatedProductAddOnCacheList = new RealmList<>();
        for (ProductAddOnCache mProductAddOnCache: productAddOnCaches) {
            if(mProductAddOnCache.isSelected()){
                updatedProductAddOnCacheList.add(mProductAddOnCache);
            }
        }
        return updatedProductAddOnCacheList;
    }
}
