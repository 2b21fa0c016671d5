/*
 * A full-screen dialog without a title that starts an anonymous kiosk session for a table number.
 * It clears the same stored customer data and applies the same stamp-card visibility rules as the
 * name-based start dialog. The activate button requires a non-blank table number, which it saves
 * trimmed in place of any earlier one. The account is saved with empty username and first name
 * plus the optional mobile number, and then MainActivity starts. An invalid mobile number shows a
 * toast and dismisses the dialog instead of starting the session.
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
import io.jalrivik.basic.databinding.V2StartShoppingDialogTableFragmentBinding;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class KioskStartCustomerTableNumberFragment extends DialogFragment {
    private static String TAG =
            "io.jalrivik.basic.fragment.kioskProvisioning.KioskStartCustomerTableNumberFragment";

    private V2StartShoppingDialogTableFragmentBinding v2StartShoppingDialogFragmentBinding;
    /**
     * Set in onCreateView, and checkStampCardPlugin depends on it being set first.
     */
    protected BusinessInfo businessInfo ;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();
    public final String ANONYMOUS_USER = "ANONYMOUS_USER";

    public KioskStartCustomerTableNumberFragment() {
    }

    /**
     * The bundle is empty and no arguments are read back.
     */
    public static KioskStartCustomerTableNumberFragment newInstance() {
        KioskStartCustomerTableNumberFragment f = new KioskStartCustomerTableNumberFragment();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window gets its enter and exit animation. This needs getDialog() to be
        // non-null, which holds when the fragment is shown as a dialog.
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

        // attachToRoot is false because the DialogFragment attaches the returned root itself.
        v2StartShoppingDialogFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.v2_start_shopping_dialog_table_fragment, container, false);
        businessInfo = BusinessHelper.getBusinessInfo(getContext());

        // The theme colour is set on the shared BrandingHelper before the button and info icon are
        // coloured.
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButtonWithWhiteText(v2StartShoppingDialogFragmentBinding.activateDeviceBtn);

        // Data from an earlier customer is cleared when the view is built, before any input.
        ContextHelper.clearMobileNumbers(getContext());
        ContextHelper.clearCustomerInstructions(getContext());
        CartHelper.clearPromoCodeReservationId(getContext());

        // When the plugin is enabled, the rewards note is shown and the header replaced. When it
        // is not, the note and the info icon are hidden.
        if(ContextHelper.isStampCardPluginEnabled(BusinessHelper.getBusinessInfo(getContext()))){
            v2StartShoppingDialogFragmentBinding.rewardsNote.setVisibility(View.VISIBLE);
            v2StartShoppingDialogFragmentBinding.startScreenHeader.setText(getString(R.string.app_rewards_start_message));
        } else {
            v2StartShoppingDialogFragmentBinding.rewardsNote.setVisibility(View.GONE);
            v2StartShoppingDialogFragmentBinding.infoIcon.setVisibility(View.GONE);
        }
        brandingHelper.colorImageView(v2StartShoppingDialogFragmentBinding.infoIcon);

        checkStampCardPlugin(v2StartShoppingDialogFragmentBinding.mobileNumberEditText);

        v2StartShoppingDialogFragmentBinding.activateDeviceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A table number of only spaces counts as empty after trimming.
                if (String.valueOf(v2StartShoppingDialogFragmentBinding.tableNumberEditText.getText()).trim().equalsIgnoreCase("")) {
                    ContextHelper.displayToast("Please enter a table number to proceed", getActivity());
                } else {
                    // The earlier table number is removed and the new one saved before the mobile
                    // number is checked. It therefore stays saved even when the invalid-number
                    // path below dismisses the dialog.
                    ContextHelper.removeTableNumber(getActivity());
                    SessionAccount sessionAccount = new SessionAccount();
                    ContextHelper.saveTableNumber(getActivity(),String.valueOf(v2StartShoppingDialogFragmentBinding.tableNumberEditText.getText()).trim());
                    // Both names are empty strings because this session carries no customer name.
                    sessionAccount.setUsername("");
                    sessionAccount.setFirstName("");
                    String mobileNumber = String.valueOf(v2StartShoppingDialogFragmentBinding.mobileNumberEditText.getText());
                    // An empty mobile number is accepted. A non-empty one that fails validation
                    // shows a toast and closes the dialog without saving an account.
                    if (!mobileNumber.isEmpty() && !isValidMobileNumber(mobileNumber )) {
                        ContextHelper.displayCustomToast("Please Enter Valid Mobile Number", getActivity(), CustomToastType.DEFAULT);
                        dismiss();
                    } else {
                        // Whitespace is stripped before saving, so "071 234 5678" is stored as
                        // "0712345678".
                        sessionAccount.setMsisdn(mobileNumber.replaceAll("\\s+",""));
                        // The cart and reservations are cleared before the account is saved and
                        // MainActivity starts. This path leaves the age-restriction prompt status
                        // unchanged.
                        CartHelper.resetCart(getActivity());
                        ContextHelper.clearAndRemoveReservations(getActivity());
                        ContextHelper.saveUserAccountDetails(getActivity(), sessionAccount);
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

        // Only the buttons close the dialog. The existing window callback is wrapped together with
        // the activity.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));

        return v2StartShoppingDialogFragmentBinding.getRoot();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Guarded because the activity or its window may already be gone when the dialog is
        // dismissed.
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
     * Whitespace is removed, and the rest must be all digits with exactly
     * R.integer.mobile_number_length characters. If that value were 10, "0712345678" would pass,
     * while "07123 4567a" would fail on the letter.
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
