/*
 * Shows a confirmation after a product is added to the cart, with a message that names the
 * product. The done button finishes the host activity. The cancel button starts MainActivity with
 * a SHOW_MY_CART extra and flags that clear the current task. newInstance passes the product name
 * through the arguments Bundle, and onCreate reads it back.
 */
package io.jalrivik.basic.fragment.product_detail;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.databinding.V2ContinueCheckoutAdd2CartDialogFragmentBinding;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class ContinueCheckoutDialogFragment extends DialogFragment {

    V2ContinueCheckoutAdd2CartDialogFragmentBinding v2ContinueCheckoutAdd2CartDialogFragmentBinding;
    /**
     * Bundle key shared by newInstance and onCreate.
     */
    protected static final String PRODUCT_NAME = "PRODUCT_NAME";
    private String productName;
    protected BusinessInfo businessInfo;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();

    /**
     * Keeping the name in the arguments Bundle preserves it when the framework recreates the
     * fragment.
     */
    public static ContinueCheckoutDialogFragment newInstance(String productName) {
        ContinueCheckoutDialogFragment continueCheckoutDialogFragment = new ContinueCheckoutDialogFragment();
        Bundle args = new Bundle();
        args.putString(PRODUCT_NAME, productName);
        continueCheckoutDialogFragment.setArguments(args);
        return continueCheckoutDialogFragment;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Set here because getDialog() still returns null in onCreate.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        productName = getArguments().getString(PRODUCT_NAME);
        // The style must be set before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v2ContinueCheckoutAdd2CartDialogFragmentBinding = DataBindingUtil.inflate(inflater,
                R.layout.v2_continue_checkout_add_2_cart_dialog_fragment, container, false);
        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButton(v2ContinueCheckoutAdd2CartDialogFragmentBinding.cartConfirmationFragmentDoneButton,false);
        v2ContinueCheckoutAdd2CartDialogFragmentBinding.cartConfirmationFragmentDoneButton.
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishing the host activity also removes this dialog and returns to
                        // whatever screen lies beneath it.
                        getActivity().finish();
                    }
                });
        v2ContinueCheckoutAdd2CartDialogFragmentBinding.cartConfirmationFragmentCancelButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NEW_TASK together with CLEAR_TASK discards the activities in the current
                        // task, so MainActivity starts as the new root, carrying the SHOW_MY_CART
                        // extra with the same string as key and value.
                        Intent showCart = new Intent(getActivity(), MainActivity.class);
                        showCart.putExtra("SHOW_MY_CART", "SHOW_MY_CART");
                        showCart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(showCart);

                    }
                });
        v2ContinueCheckoutAdd2CartDialogFragmentBinding.confirmTemplateMessage.
                setText(String.format(getActivity().getString(R.string.v2_add_cart_confirmation_text), productName));
        // Outside touches are ignored; back still cancels the dialog, and this class adds no
        // handling for that.
        getDialog().setCanceledOnTouchOutside(false);
        // Wraps the window's existing callback instead of replacing it, and passes the activity
        // along.
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));
        return v2ContinueCheckoutAdd2CartDialogFragmentBinding.getRoot();
    }
}
