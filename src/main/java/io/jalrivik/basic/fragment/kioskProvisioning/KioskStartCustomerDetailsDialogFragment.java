/*
 * A full-screen dialog without a title that starts a new kiosk customer session under a typed
 * name. Building the view clears any stored mobile numbers, customer instructions and promo-code
 * reservation id. It applies the business theme colour and shows the rewards note and
 * mobile-number field only when the stamp-card plugin is enabled. The activate button checks the
 * input, resets the cart and reservations, saves a SessionAccount and starts MainActivity. Cancel
 * only dismisses the dialog, and dismissing hides the host activity's soft keyboard.
 */
package io.jalrivik.basic.fragment.kioskProvisioning;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.databinding.V2StartShoppingDialogFragmentBinding;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class KioskStartCustomerDetailsDialogFragment extends DialogFragment {
    private static String TAG =
            "io.jalrivik.basic.fragment.kioskProvisioning.KioskStartCustomerDetailsDialogFragment";

    private V2StartShoppingDialogFragmentBinding v2StartShoppingDialogFragmentBinding;
    /**
     * Assigned in onCreateView before checkStampCardPlugin runs, because that method reads it.
     */
    protected BusinessInfo businessInfo ;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();

    public KioskStartCustomerDetailsDialogFragment() {
    }

    /**
     * The bundle is empty and no arguments are read back.
     */
    public static io.jalrivik.basic.fragment.kioskProvisioning.KioskStartCustomerDetailsDialogFragment newInstance() {
        io.jalrivik.basic.fragment.kioskProvisioning.KioskStartCustomerDetailsDialogFragment f = new io.jalrivik.basic.fragment.kioskProvisioning.KioskStartCustomerDetailsDialogFragment();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The enter and exit animation is set on the dialog window's attributes. This needs
        // getDialog() to be non-null, which holds when the fragment is shown as a dialog.
        WindowManager.LayoutParams params=getDialog().getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.expandDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the DialogFragment attaches the returned root to its
        // dialog itself.
        v2StartShoppingDialogFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.v2_start_shopping_dialog_fragment, container, false);
        businessInfo = BusinessHelper.getBusinessInfo(getContext());

        // The theme colour is set on the shared BrandingHelper before the button and info icon are
        // coloured.
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButtonWithWhiteText(v2StartShoppingDialogFragmentBinding.activateDeviceBtn);

        // Clearing these when the view is built means values from an earlier session are gone
        // before the new customer types anything.
        ContextHelper.clearMobileNumbers(getContext());
        ContextHelper.clearCustomerInstructions(getContext());
        CartHelper.clearPromoCodeReservationId(getContext());

        // When the plugin is enabled, the note is shown and the header is replaced, and the info
        // icon keeps its layout visibility. When it is not, both the note and the icon are hidden.
        if(ContextHelper.isStampCardPluginEnabled(BusinessHelper.getBusinessInfo(getContext()))){
            v2StartShoppingDialogFragmentBinding.rewardsNote.setVisibility(View.VISIBLE);
            v2StartShoppingDialogFragmentBinding.startScreenHeader.setText(getString(R.string.app_rewards_start_message));
        } else {
            v2StartShoppingDialogFragmentBinding.rewardsNote.setVisibility(View.GONE);
            v2StartShoppingDialogFragmentBinding.infoIcon.setVisibility(View.GONE);
        }
        // The icon is coloured even when it was just hidden.
        brandingHelper.colorImageView(v2StartShoppingDialogFragmentBinding.infoIcon);

        checkStampCardPlugin(v2StartShoppingDialogFragmentBinding.mobileNumberEditText);

        v2StartShoppingDialogFragmentBinding.activateDeviceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name made only of spaces counts as empty, because "  " trims to "".
                if (String.valueOf(v2StartShoppingDialogFragmentBinding.nameEditText.getText()).trim().equalsIgnoreCase("")) {
                    ContextHelper.displayToast("Please enter a name to proceed", getActivity());
                } else {
                    SessionAccount sessionAccount = new SessionAccount();
                    // The name is saved untrimmed as both username and first name, so " Ann " is
                    // stored with its spaces.
                    sessionAccount.setUsername(String.valueOf(v2StartShoppingDialogFragmentBinding.nameEditText.getText()));
                    sessionAccount.setFirstName(String.valueOf(v2StartShoppingDialogFragmentBinding.nameEditText.getText()));
                    String mobileNumber = String.valueOf(v2StartShoppingDialogFragmentBinding.mobileNumberEditText.getText());
                    // An empty mobile number is accepted and saved as "". A non-empty number that
                    // fails validation shows a toast and keeps the dialog open without saving
                    // anything.
                    if (!mobileNumber.isEmpty() && !isValidMobileNumber(mobileNumber )) {
                        ContextHelper.displayCustomToast("Please Enter Valid Mobile Number", getActivity(), CustomToastType.DEFAULT);
                    } else {
                        // Whitespace is removed before saving, so "071 234 5678" becomes
                        // "0712345678". An empty number stays "".
                        sessionAccount.setMsisdn(mobileNumber.replaceAll("\\s+",""));
                        // The old cart and reservations are cleared before the new account is
                        // saved and MainActivity starts. The dialog itself is not dismissed here.
                        CartHelper.resetCart(getActivity());
                        ContextHelper.clearAndRemoveReservations(getActivity());
                        ContextHelper.saveUserAccountDetails(getActivity(), sessionAccount);
                        ContextHelper.saveAgeRestrictionPromptDisplayStatus(getActivity(), false);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });

        v2StartShoppingDialogFragmentBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Only the cancel button closes the dialog. The window's existing callback is wrapped
        // together with the activity.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));

       return v2StartShoppingDialogFragmentBinding.getRoot();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The activity or its window may be gone at dismissal, so the keyboard mode is set only
        // when both exist.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        super.onDismiss(dialog);
    }

    private void checkStampCardPlugin(EditText mobileNumberEditText){
       if(ContextHelper.isStampCardPluginEnabled(businessInfo)){
           mobileNumberEditText.setVisibility(View.VISIBLE);
       } else {
           mobileNumberEditText.setVisibility(View.GONE);
       }
    }

    /**
     * Whitespace is stripped, and the rest must be all digits with exactly the length given by
     * R.integer.mobile_number_length. If that length were 10, "071 234 5678" would pass, while
     * "+94712345678" would fail on the '+'.
     */
    private boolean isValidMobileNumber(String mobileNumber){
       mobileNumber = mobileNumber.replaceAll("\\s+","");

        if (mobileNumber.matches("[0-9]+")){
            int mobileNumberlength = getResources().getInteger(R.integer.mobile_number_length);
            return mobileNumber.length() ==  mobileNumberlength;
        }
        return false;
    }
}
