/*
 * Shows an order-complete dialog with the order total and number passed in through arguments.
 * Building the view resets the cart and clears the promo code. A customer instruction line is
 * shown, preferring a kiosk config value over the string resource and hidden when that resource is
 * empty.
 */
package io.jalrivik.basic.fragment.checkout_v2;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.databinding.TableKioskCheckoutSuccessDialogFragmentBinding;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.HashMap;

public class TableCheckoutSuccessDialogFragment extends DialogFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String EXTRA_ORDER_TOTAL = "EXTRA_ORDER_TOTAL";
    private static final String EXTRA_ORDER_NUMBER = "EXTRA_ORDER_NUMBER";
    TableKioskCheckoutSuccessDialogFragmentBinding checkoutSuccessDialogFragmentBinding;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    String orderTotal;
    String orderNumber;
    protected BusinessInfo businessInfo;

    /**
     * Takes the order number first and the total second, both as display-ready strings.
     */
    public static TableCheckoutSuccessDialogFragment newInstance(String orderNumber, String orderTotal) {
        TableCheckoutSuccessDialogFragment fragment = new TableCheckoutSuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_NUMBER, orderNumber);
        bundle.putString(EXTRA_ORDER_TOTAL, orderTotal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null because newInstance always sets a bundle; a missing key yields
        // null.
        this.orderTotal = getArguments().getString(EXTRA_ORDER_TOTAL);
        this.orderNumber = getArguments().getString(EXTRA_ORDER_NUMBER);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        checkoutSuccessDialogFragmentBinding =
                DataBindingUtil.inflate(inflater, R.layout.table_kiosk_checkout_success_dialog_fragment, container, false);
        // Uses BusinessHelper.getBusinessInfo, whose result type differs from the cart business
        // info used by the other dialogs.
        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        checkoutSuccessDialogFragmentBinding.orderTotalText.setText(orderTotal);
        // The receipt id gets a "#" prefix, so order number "42" shows as "#42".
        checkoutSuccessDialogFragmentBinding.receiptIdText.setText("#" + orderNumber);
        showCustomerInstructionText();
        // The cart reset and promo clear run every time the view is created, not once per order.
        CartHelper.resetCart(getContext());
        ContextHelper.clearPromoCode(getActivity());

        brandingHelper.colorTextView(checkoutSuccessDialogFragmentBinding.receiptIdText);
        brandingHelper.colorButton(checkoutSuccessDialogFragmentBinding.backToHomeBtn, false);

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(
                getDialog().getWindow().getCallback(), getActivity()));
        return checkoutSuccessDialogFragmentBinding.getRoot();
    }

    /**
     * When the default resource string is empty, the instruction view is hidden even if a kiosk
     * config value exists.
     */
    private void showCustomerInstructionText() {
        BusinessHelper.getCartBusinessStoreComplete(getActivity());
        String defaultText = getString(R.string.purchase_screen_order_success_secondary_kiosk);
        if (!defaultText.isEmpty()) {
            checkoutSuccessDialogFragmentBinding.customerInstructions.setVisibility(View.VISIBLE);
            checkoutSuccessDialogFragmentBinding.customerInstructions.setText(getCustomerInstructionText(defaultText));
        } else {
            checkoutSuccessDialogFragmentBinding.customerInstructions.setVisibility(View.GONE);
        }
    }

    /**
     * The first config named CheckoutCompleteScreen.CustomerInstruction.Text with a non-empty
     * value wins; an empty or missing value falls through to the default. Entries without a name
     * are skipped.
     */
    private String getCustomerInstructionText(String defaultText) {
        // A null configurations object or null configs list skips the search and returns the
        // default. For configs with this name holding the values "" and then "Collect at bar", the
        // empty one is passed over and "Collect at bar" is returned.
        if (businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            for (HashMap<String, String> kioskConfig : businessInfo.getKioskConfigurations().getConfigs()) {
                if ("CheckoutCompleteScreen.CustomerInstruction.Text".equals(kioskConfig.get("name")) && kioskConfig.get("value") != null && !kioskConfig.get("value").equals("")) {
                    return kioskConfig.get("value");
                }
            }
        }
        return defaultText;
    }
}
