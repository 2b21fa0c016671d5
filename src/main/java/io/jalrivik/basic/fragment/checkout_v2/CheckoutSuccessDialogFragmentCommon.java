/*
 * Shows the order-complete dialog from the order number, order total and card flag passed through
 * `newInstance`. When the view is built it loads the business info, applies the theme color and
 * fills the total and receipt ID. It then sets the customer instruction text, taking into account
 * the card flag and the kiosk configuration entries, and clears the promo code.
 * `setSecondaryMessage` renders an optional configured HTML message.
 */
package io.jalrivik.basic.fragment.checkout_v2;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import io.jalrivik.basic.R;
import io.jalrivik.basic.databinding.CheckoutSuccessDialogFragmentBinding;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.HashMap;

public class CheckoutSuccessDialogFragmentCommon extends DialogFragment {

    /**
     * Bundle keys written by `newInstance` and read back in `onCreate`.
     */
    private static final String EXTRA_ORDER_TOTAL = "EXTRA_ORDER_TOTAL";
    private static final String EXTRA_ORDER_NUMBER = "EXTRA_ORDER_NUMBER";
    private static final String EXTRA_ORDER_PAYMENT_METHOD_CARD = "EXTRA_ORDER_PAYMENT_METHOD_CARD";

    protected BusinessInfo businessInfo;

    CheckoutSuccessDialogFragmentBinding checkoutSuccessDialogFragmentBinding;

    String orderTotal;
    String orderNumber;
    boolean isCardPayment;

    BrandingHelper brandingHelper = BrandingHelper.getInstance();

    public static final String TAG = CheckoutSuccessDialogFragmentCommon.class.getSimpleName();

    public static CheckoutSuccessDialogFragmentCommon newInstance(final String orderNumber,
                                                                  final String orderTotal, final boolean isCardPayment) {
        CheckoutSuccessDialogFragmentCommon checkoutSuccessDialogFragment = new CheckoutSuccessDialogFragmentCommon();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_NUMBER, orderNumber);
        bundle.putString(EXTRA_ORDER_TOTAL, orderTotal);
        bundle.putBoolean(EXTRA_ORDER_PAYMENT_METHOD_CARD, isCardPayment);
        checkoutSuccessDialogFragment.setArguments(bundle);
        return checkoutSuccessDialogFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Null is passed, so the base class restores no saved state.
        super.onCreate(null);
        orderTotal = getArguments().getString(EXTRA_ORDER_TOTAL);
        orderNumber = getArguments().getString(EXTRA_ORDER_NUMBER);
        // A missing card flag counts as a card payment.
        isCardPayment = getArguments().getBoolean(EXTRA_ORDER_PAYMENT_METHOD_CARD, true);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        checkoutSuccessDialogFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.checkout_success_dialog_fragment,
                container, false);
        // Must be set before `getCustomerInstructionText` and `setSecondaryMessage` run, because
        // both read it.
        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());

        checkoutSuccessDialogFragmentBinding.orderTotalText.setText(String.format(getContext()
                .getString(R.string.purchase_screen_order_suceess_order_total), orderTotal));
        checkoutSuccessDialogFragmentBinding.receiptIdText.setText(orderNumber);

        // Cash payments always show the cash text, and the card branches below leave it alone.
        if (!isCardPayment) {
            checkoutSuccessDialogFragmentBinding.customerInstructionText.setText(R.string.purchase_screen_order_success_secondary_kiosk_cash);
        }

        checkoutSuccessDialogFragmentBinding.consumerReceiptMessageTextIcon.setIcon(new IconicsDrawable(getActivity(), Ionicons.Icon.ion_ios_information_outline).
                color(getActivity().getResources().getColor(R.color.white))
                .paddingDp(10));

        String customerInstructionText = getCustomerInstructionText();
        // For card payments a non-empty configured or default text is shown, while a configured
        // entry with an empty value hides the whole instruction area.
        if (isCardPayment && customerInstructionText != null && !customerInstructionText.isEmpty()) {
            checkoutSuccessDialogFragmentBinding.customerInstructionText.setText(getCustomerInstructionText());
        } else if (isCardPayment) {
            checkoutSuccessDialogFragmentBinding.customerInstructionTextWrapper.setVisibility(View.GONE);
        }

        //Remove the promo code
        ContextHelper.clearPromoCode(getActivity());

        // The colors come from the theme color set on the shared helper above.
        brandingHelper.colorTextView(checkoutSuccessDialogFragmentBinding.receiptIdText);
        brandingHelper.colorButton(checkoutSuccessDialogFragmentBinding.backToHomeBtn,false);

        getDialog().setCanceledOnTouchOutside(false);

        //Track user interaction on the dialog window
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));
        // Runs last, after the binding and `businessInfo` are ready.
        setSecondaryMessage(businessInfo);
        return checkoutSuccessDialogFragmentBinding.getRoot();

    }

    /**
     * Config name whose value holds the HTML for the secondary message.
     */
    private final String CHECKOUT_COMPLETE_SCREEN_SECONDARY_MESSAGE_CONFIG="CheckoutCompleteScreen.Secondary.Message";
    public void setSecondaryMessage(final BusinessInfo businessInfo){
        try {

            if (businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().getConfigs()!=null && !businessInfo.getKioskConfigurations().getConfigs().isEmpty()) {
                for (HashMap<String, String> config : businessInfo.getKioskConfigurations().getConfigs()) {
                    // The first matching entry wins; an entry without "name" throws here, and the
                    // catch below stops the search and leaves the message hidden.
                    if (config.get("name").equals(CHECKOUT_COMPLETE_SCREEN_SECONDARY_MESSAGE_CONFIG)) {
                        // From Android N on, compact mode is used, with div and heading blocks
                        // separated by line breaks; older versions use the plain overload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            checkoutSuccessDialogFragmentBinding.secondaryMessageText.setText(Html.fromHtml(config.get("value"), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING));
                        } else {
                            checkoutSuccessDialogFragmentBinding.secondaryMessageText.setText(Html.fromHtml(config.get("value")));
                        }
                        // The container is only made visible when a matching entry is found.
                        checkoutSuccessDialogFragmentBinding.secondaryContentContainer.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }catch (Exception e){
            Log.d(TAG,CHECKOUT_COMPLETE_SCREEN_SECONDARY_MESSAGE_CONFIG +" key or value is missing");
        }
    }

    public String getCustomerInstructionText() {
        // Reading the string resource needs the fragment to be attached.
        final String DEFAULT_COLLECT_KIOSK_STRING = getString(R.string.purchase_screen_order_success_secondary_kiosk);

        // With no configs the default kiosk text is returned.
        if (businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            for (HashMap<String, String> config : businessInfo.getKioskConfigurations().getConfigs()) {
                // The first entry with this name decides: a non-empty value is returned, and an
                // empty or missing value returns null. Entries without "name" are skipped.
                if ("CheckoutCompleteScreen.CustomerInstruction.Text".equals(config.get("name")) && config.get("value") != null && !config.get("value").equals("")) {
                    return config.get("value");
                } else if ("CheckoutCompleteScreen.CustomerInstruction.Text".equals(config.get("name"))) {
                    return null;
                }
            }
        }

        // Reached only when no entry carries the customer-instruction name.
        return DEFAULT_COLLECT_KIOSK_STRING;
    }
}
