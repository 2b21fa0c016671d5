/*
 * Acts as one step in a checkout handler chain that can ask the customer for order instructions
 * before passing the cart quote on. handleEvent stores the activity and context, then either shows
 * this same instance as a dialog, when the kiosk config flag is on, or forwards straight to the
 * successor. The Done and Cancel buttons both close the dialog through the saved back-stack entry
 * or a plain dismiss. They then call finaliseCustomerInstructionFragmentWork, which saves any
 * non-empty text and forwards the response read from the arguments. The chain continues only after
 * handleEvent has set mContext and mFragmentActivity and the dialog has been created from
 * arguments.
 */
package io.jalrivik.basic.fragment.checkout;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.databinding.CheckoutCustomerInstructionsDialogBinding;
import io.jalrivik.basic.fragment.checkout.handler.CheckoutFlowChainDialog;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.HashMap;

public class CustomerInstructionDialogCheckout extends CheckoutFlowChainDialog {

    private static final String TAG = "CustomerInstctnFragment";
    /**
     * This arguments key links newInstance to onCreate, which reads the cart quote back under the
     * same key.
     */
    protected static final String CART_QUOTE_RESPONSE = "CART_QUOTE_RESPONSE";
    private static final String ENABLE_CUSTOMER_NOTES_CONFIG = "CheckoutScreen.CheckoutNotes.Enabled";
    protected BusinessInfo businessInfo;
    private CartQuoteResponse response;
    private Context mContext;
    private FragmentActivity mFragmentActivity;
    private CheckoutCustomerInstructionsDialogBinding checkoutCustomerInstructionsDialogBinding;
    /**
     * A value of -1 means no back-stack entry has been recorded; showCustomerInstructionDialog
     * stores the transaction's id here, and dismissing resets it.
     */
    private int customerInstructionBackStackId = -1;

    private BrandingHelper brandingHelper = BrandingHelper.getInstance();

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super has created the dialog, so the window exists when the enter/exit
        // animation style is set.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cart quote must have been put into the arguments by one of the newInstance methods,
        // or response stays null and is later forwarded as null.
        response = (CartQuoteResponse) getArguments().getSerializable(CART_QUOTE_RESPONSE);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    public static CustomerInstructionDialogCheckout newInstance(CartQuoteResponse response) {
        CustomerInstructionDialogCheckout f = new CustomerInstructionDialogCheckout();
        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        f.setArguments(args);
        return f;
    }

    /**
     * Reuses the given instance instead of creating a new one, so mContext and mFragmentActivity
     * set in handleEvent are still there when its buttons fire; only the arguments are replaced.
     */
    public static CustomerInstructionDialogCheckout newInstance(CartQuoteResponse response, CustomerInstructionDialogCheckout currentInstance) {
        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        currentInstance.setArguments(args);
        return currentInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {

        checkoutCustomerInstructionsDialogBinding = DataBindingUtil.inflate(inflater, R.layout.checkout_customer_instructions_dialog, container, false);

        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        // The theme colour is set before the Done button is coloured, so the button takes the
        // business's branding colour.
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButtonWithWhiteText(checkoutCustomerInstructionsDialogBinding.doneButton);

        // Cancel forwards an empty string, so nothing is saved but the checkout chain still moves
        // on.
        checkoutCustomerInstructionsDialogBinding.cancelButton.setOnClickListener(v -> {
            dismissCustomerInstructionDialog();
            finaliseCustomerInstructionFragmentWork("");
        });

        updateAdditionalComments(businessInfo);

        checkoutCustomerInstructionsDialogBinding.doneButton.setOnClickListener(v -> {
            dismissCustomerInstructionDialog();
            finaliseCustomerInstructionFragmentWork(checkoutCustomerInstructionsDialogBinding.instruction.getText().toString());
        });

        // Touches outside the dialog do not cancel it, so the customer leaves this step through
        // Done or Cancel, which both continue the chain.
        getDialog().setCanceledOnTouchOutside(false);
        // Wraps the window's existing callback instead of replacing it, and passes the activity to
        // the wrapper along with the original callback.
        getDialog().getWindow().setCallback(
                new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));

        return checkoutCustomerInstructionsDialogBinding.getRoot();
    }

    public void updateAdditionalComments(BusinessInfo businessInfo) {
        checkoutCustomerInstructionsDialogBinding.instruction.setHint(getAdditionalCommentHintText(businessInfo, getActivity().getString(R.string.checkout_add_info_screen_instructions_hint_restaurant)));
    }

    /**
     * Returns the value of the first config whose name is "CheckBillScreen.CustomerComments.Hint",
     * or defaultText when there are no configs or none matches; each config map must have a "name"
     * entry.
     */
    public static String getAdditionalCommentHintText(BusinessInfo businessInfo, String defaultText) {
        String addCommentHint = defaultText;

        if (businessInfo.getKioskConfigurations() != null && businessInfo
                .getKioskConfigurations().getConfigs() != null) {
            for (HashMap<String, String> map :
                    businessInfo.getKioskConfigurations().getConfigs()) {
                if (map.get("name").equals("CheckBillScreen.CustomerComments.Hint")) {
                    addCommentHint = map.get("value");
                    break;
                }
            }
        }
        return addCommentHint;
    }

    private void showCustomerInstructionDialog(CartQuoteResponse response, FragmentActivity fragmentActivity) {
        Log.d(TAG, "showCustomerInstructionDialog() method called");
        // The activity must be a BaseAppCompactActivity, or this cast throws.
        BaseAppCompactActivity baseAppCompactActivity = (BaseAppCompactActivity) fragmentActivity;
        FragmentTransaction customerInstructionTransaction = baseAppCompactActivity.getSupportFragmentManager().beginTransaction();
        // Any fragment already tagged "dialog" is dismissed first, so two such dialogs are not
        // stacked.
        Fragment previousFragment = baseAppCompactActivity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (previousFragment != null) {
            DialogFragment previousDialogFragment = (DialogFragment) previousFragment;
            previousDialogFragment.dismiss();
        }

        // Adding to the back stack makes commit return a non-negative id; without it, the id would
        // be negative and dismissing would fall back to dismiss().
        customerInstructionTransaction.addToBackStack(null);
        DialogFragment customerInstructionDialog = CustomerInstructionDialogCheckout.newInstance(response, this);
        customerInstructionTransaction.add(customerInstructionDialog, "dialog");
        // commitAllowingStateLoss lets the dialog be shown even after the activity's state has
        // been saved.
        customerInstructionBackStackId = customerInstructionTransaction.commitAllowingStateLoss();
    }

    private void dismissCustomerInstructionDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        // Pops back to and including the recorded entry, which removes the dialog, then resets the
        // id so a second dismiss does not pop again.
        if (customerInstructionBackStackId >= 0 && fragmentManager != null) {
            fragmentManager.popBackStack(customerInstructionBackStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            customerInstructionBackStackId = -1;
        } else {
            dismiss();
        }
    }

    private void finaliseCustomerInstructionFragmentWork(String instruction) {
        // Null or empty text is not saved, and any instruction saved earlier is left as it was.
        if (instruction != null && !instruction.isEmpty()) {
            ContextHelper.saveCustomerInstructions(mContext, instruction);
        }
        BusinessHelper.getBusinessInfo(mContext);
        // Passes on the cart quote from the arguments together with the activity and context
        // captured in handleEvent.
        sendToSuccessor(response, mFragmentActivity, mContext);
    }

    @Override
    public void handleEvent(CartQuoteResponse response, FragmentActivity fragmentActivity, Context mContext) {
        this.mFragmentActivity = fragmentActivity;
        this.mContext = mContext;
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(mContext);
        // When notes are disabled, no dialog is created and the same response is forwarded at
        // once.
        if (customerNotesEnabled(businessInfo)) {
            showCustomerInstructionDialog(response, fragmentActivity);
        } else {
            sendToSuccessor(response, fragmentActivity, mContext);
        }
    }

    private boolean customerNotesEnabled(BusinessInfo businessInfo) {
        boolean enabled = false;
        if (businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            for (HashMap<String, String> map : businessInfo.getKioskConfigurations().getConfigs()) {
                // Both the name and a value of exactly "true" must match, so "TRUE" keeps notes
                // disabled; there is no break, and any matching entry turns them on.
                if (map.get("name").equals(ENABLE_CUSTOMER_NOTES_CONFIG) && map.get("value").equals("true")) {
                    enabled = true;
                }
            }
        }
        return enabled;
    }

}
