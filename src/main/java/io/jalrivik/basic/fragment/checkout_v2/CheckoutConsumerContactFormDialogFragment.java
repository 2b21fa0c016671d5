/*
 * Collects the customer's name plus an email and/or mobile number for receipts, as one link in the
 * CheckoutFlowChainDialog chain. handleEvent asks BusinessHelper which receipt methods the
 * business enables. With none it forwards the quote untouched; otherwise it shows this same
 * instance as the "dialog" fragment, so receiptMethods is still filled when onCreateView maps it
 * to selectedMethods. The done button validates the inputs those methods need, appends email and
 * phone entries to the quote's additional info, saves the name in the stored account and forwards
 * the quote, while cancel closes the dialog and notifies MainActivity.
 */
package io.jalrivik.basic.fragment.checkout_v2;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.databinding.CheckoutConsumerContactFormDialogBinding;
import io.jalrivik.basic.fragment.checkout.handler.CheckoutFlowChainDialog;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CheckoutConsumerContactFormDialogFragment extends CheckoutFlowChainDialog {

    /**
     * Used as the "name" values of the two additional-info entries built in proceedToNextScreen.
     */
    protected static final String CUSTOMER_EMAIL_ADDRESS = "CUSTOMER_EMAIL_ADDRESS";
    protected static final String CUSTOMER_MOBILE_NUMBER = "CUSTOMER_MOBILE_NUMBER";
    protected static final String CART_QUOTE_RESPONSE = "CART_QUOTE_RESPONSE";

    private static final String TAG = CheckoutConsumerContactFormDialogFragment.class.getSimpleName();

    protected BusinessInfoResponse userSelectedBusinessInfo;
    protected BusinessInfo parentBusinessInfo;
    BusinessStoresResponse businessStoresResponse;
    private CheckoutConsumerContactFormDialogBinding checkoutConsumerContactFormDialogBinding;
    private FragmentActivity mFragmentActivity;
    private Context mContext;
    private CartQuoteResponse response;
    /**
     * Loaded in onCreateView; proceedToNextScreen creates one when it is null and saves the
     * entered name into it.
     */
    private SessionAccount userAccountDetails;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();
    /**
     * Filled only by handleEvent and matched against ReceiptMethod names as strings; a new
     * instance starts with an empty list, so the form gets methods only when handleEvent ran on
     * that same instance.
     */
    List<String> receiptMethods = new ArrayList<>();
    /**
     * Enum form of receiptMethods built in onCreateView; each call appends, so duplicates can
     * appear, but the contains checks below are unaffected by them.
     */
    private List<ReceiptMethod> selectedMethods = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // getDialog() is still null during onCreate, so the dialog window's animation style is set
        // at this later stage.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mFragmentActivity = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was set up through one of the
        // newInstance overloads.
        response = (CartQuoteResponse) getArguments().getSerializable(CART_QUOTE_RESPONSE);
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    public static CheckoutConsumerContactFormDialogFragment newInstance(CartQuoteResponse response) {
        CheckoutConsumerContactFormDialogFragment checkoutConsumerContactFormDialogFragment =
                new CheckoutConsumerContactFormDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        checkoutConsumerContactFormDialogFragment.setArguments(args);

        return checkoutConsumerContactFormDialogFragment;

    }

    /**
     * Configures an existing instance so that the receiptMethods list and the context fields set
     * by handleEvent survive into onCreateView; it must run before that instance is added.
     */
    public static CheckoutConsumerContactFormDialogFragment newInstance(CartQuoteResponse response,
                                                                        CheckoutConsumerContactFormDialogFragment
                                                                                checkoutConsumerContactFormDialogFragment) {
        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        checkoutConsumerContactFormDialogFragment.setArguments(args);
        return checkoutConsumerContactFormDialogFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        checkoutConsumerContactFormDialogBinding = DataBindingUtil.inflate(inflater,
                R.layout.checkout_consumer_contact_form_dialog, container, false);

        parentBusinessInfo = BusinessHelper.getBusinessInfo(getContext());
        userSelectedBusinessInfo = BusinessHelper.getCartBusinessStoreComplete(getContext());
        userAccountDetails = ContextHelper.getUserAccountDetails(mContext);

        // The parent business's theme color, not the selected store's, is what colors the done
        // button.
        brandingHelper.setThemeColor(parentBusinessInfo.getBusinessBrandingDetails().getThemeColor());

        brandingHelper.colorButtonWithWhiteText(checkoutConsumerContactFormDialogBinding.doneButton);

        // An enum's default toString is its constant name, so the business list must contain
        // exactly "EMAIL" or "SMS" for a field to get its input type and hint.
        if (receiptMethods.contains(ReceiptMethod.EMAIL.toString())) {
            selectedMethods.add(ReceiptMethod.EMAIL);
            checkoutConsumerContactFormDialogBinding.userInputEditEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            checkoutConsumerContactFormDialogBinding.userInputEditEmail
                    .setHint(getContext().getString(R.string.checkout_email_hint));
        }
        if (receiptMethods.contains(ReceiptMethod.SMS.toString())) {
            selectedMethods.add(ReceiptMethod.SMS);
            checkoutConsumerContactFormDialogBinding.userInputEditPhone.setInputType(InputType.TYPE_CLASS_PHONE);
            checkoutConsumerContactFormDialogBinding.userInputEditPhone
                    .setHint(getContext().getString(R.string.checkout_mobile_hint));
        }

        // Pre-fills from the stored account: the phone comes from msisdn (empty when null), and
        // the name only when it is set and is not the ANONYMOUS_USER placeholder, compared
        // ignoring case.
        if (userAccountDetails != null) {
            String userName = userAccountDetails.getFirstName();
            String phone = userAccountDetails.getMsisdn();
            checkoutConsumerContactFormDialogBinding.userInputEditPhone
                    .setText((phone == null) ? "" : phone);
            if (userName != null && !userName.equalsIgnoreCase("ANONYMOUS_USER")) {
                checkoutConsumerContactFormDialogBinding.userNameInputEditText.setText(userName);
            }
        }

        checkoutConsumerContactFormDialogBinding.doneButton.setOnClickListener(v -> {

            // All three inputs are trimmed, so whitespace-only entries count as empty in
            // validString.
            String email = checkoutConsumerContactFormDialogBinding.userInputEditEmail
                    .getText().toString().trim();
            String phoneNumber = checkoutConsumerContactFormDialogBinding.userInputEditPhone
                    .getText().toString().trim();
            String name = checkoutConsumerContactFormDialogBinding.userNameInputEditText
                    .getText().toString().trim();

            // Checks run in order: methods present, name non-empty, then the per-method rules;
            // each failure shows a toast and returns with the dialog still open.
            if (selectedMethods == null || selectedMethods.isEmpty()) {
                ContextHelper.displayCustomToast("Method to receive the receipt is not selected",
                        getActivity(), CustomToastType.WARNING);
                return;
            }

            if (!validString(name)) {
                ContextHelper.displayCustomToast("The name is empty",
                        getActivity(), CustomToastType.WARNING);
                return;
            }
            // With both methods every problem gets its own toast before one summary toast.
            // Example: email empty and phone "123" gives "The email is empty", then "Input is not
            // a valid email address" because validEmail is already false, then the summary, and a
            // return. The phone is only checked for being non-empty.
            if (selectedMethods.contains(ReceiptMethod.EMAIL) && selectedMethods.contains(ReceiptMethod.SMS)) {
                boolean validEmail = true;
                boolean validPhoneNumber = true;
                if (!validString(email)) {
                    ContextHelper.displayCustomToast("The email is empty",
                            getActivity(), CustomToastType.WARNING);
                    validEmail = false;
                }
                if (!validString(phoneNumber)) {
                    ContextHelper.displayCustomToast("The phone number is empty",
                            getActivity(), CustomToastType.WARNING);
                    validPhoneNumber = false;
                }
                if (!validEmail || !isValidEmailAddress(email)) {
                    ContextHelper.displayCustomToast("Input is not a valid email address",
                            getActivity(), CustomToastType.WARNING);
                    validEmail = false;
                }
                if (!validEmail || !validPhoneNumber) {
                    ContextHelper.displayCustomToast("Please enter valid Email and Phone Number",
                            getActivity(), CustomToastType.WARNING);
                    return;
                }
                // The dialog is dismissed before forwarding, so the next link starts with this one
                // already dismissed.
                dismiss();
                proceedToNextScreen(response, email, phoneNumber, name);

            } else if (selectedMethods.contains(ReceiptMethod.EMAIL)) {
                // Email-only requires only a valid email; the phone number is optional.
                if (!validString(email)) {
                    ContextHelper.displayCustomToast("The email is empty",
                            getActivity(), CustomToastType.WARNING);
                    return;
                }
                if (!isValidEmailAddress(email)) {
                    ContextHelper.displayCustomToast("Input is not a valid email address",
                            getActivity(), CustomToastType.WARNING);
                    return;
                }
                dismiss();
                // phoneNumber may be empty here and is still written to the quote as its entry.
                proceedToNextScreen(response, email, phoneNumber, name);

            } else if (selectedMethods.contains(ReceiptMethod.SMS)) {
                // SMS-only requires only a non-empty phone number; the email is optional.
                if (!validString(phoneNumber)) {
                    ContextHelper.displayCustomToast("The phone number is empty",
                            getActivity(), CustomToastType.WARNING);
                    return;
                }
                dismiss();
                // The email value, possibly an empty string, is still forwarded and stored.
                proceedToNextScreen(response, email, phoneNumber, name);
            }
        });

        checkoutConsumerContactFormDialogBinding.cancelButton.setOnClickListener(v -> {
            // The cast requires the host to be MainActivity.
            dismiss();
            ((MainActivity) mFragmentActivity).onCartQuoteDialogClosed();
        });

        checkoutConsumerContactFormDialogBinding.userNameInputEditText
                .setImeActionLabel("Next", KeyEvent.KEYCODE_ENTER);
        checkoutConsumerContactFormDialogBinding.userInputEditEmail
                .setImeActionLabel("Next", KeyEvent.KEYCODE_ENTER);
        checkoutConsumerContactFormDialogBinding.userInputEditPhone
                .setImeActionLabel("Done", KeyEvent.KEYCODE_ENTER);

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));

        return checkoutConsumerContactFormDialogBinding.getRoot();
    }

    public boolean isValidEmailAddress(String email) {
        Pattern ptr = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$");
        return ptr.matcher(email).matches();
    }

    private boolean validString(String stringToCheck) {
        // Null or empty means invalid; no trimming happens here, so callers trim first.
        if (stringToCheck == null || stringToCheck.isEmpty())
            return false;
        else
            return true;
    }

    private void proceedToNextScreen(CartQuoteResponse response, String email, String mobileNumber, String name) {

        // Both entries are always built, even when one value is an empty string from a field the
        // chosen method does not require.
        ArrayList<Map<String, String>> additionalInfoList = new ArrayList<>();
        Map<String, String> customerEmailAndMobileNumberMap = new HashMap<>();
        customerEmailAndMobileNumberMap.put("name", CUSTOMER_EMAIL_ADDRESS);
        customerEmailAndMobileNumberMap.put("value", email);
        Map<String, String> customerMobileNumberMap = new HashMap<>();
        customerMobileNumberMap.put("name", CUSTOMER_MOBILE_NUMBER);
        customerMobileNumberMap.put("value", mobileNumber);
        additionalInfoList.add(customerEmailAndMobileNumberMap);
        additionalInfoList.add(customerMobileNumberMap);

        // getAdditionalInfo() must be non-null. When it already has entries, the list is cast to
        // ArrayList and appended to, which throws ClassCastException for any other List type;
        // running this twice on the same quote appends a second pair.
        if (response.getAdditionalInfo().isEmpty()) {
            response.setAdditionalInfo(additionalInfoList);
        } else {
            ArrayList<Map<String, String>> additionalInfoList1 =
                    (ArrayList<Map<String, String>>) response.getAdditionalInfo();
            additionalInfoList1.add(customerEmailAndMobileNumberMap);
            additionalInfoList1.add(customerMobileNumberMap);
            response.setAdditionalInfo(additionalInfoList1);
        }
        // The name is saved as both username and first name, so a later onCreateView pre-fills it;
        // the phone number is not written to the account.
        if (userAccountDetails == null) {
            userAccountDetails = new SessionAccount();
        }
        userAccountDetails.setUsername(name);
        userAccountDetails.setFirstName(name);
        ContextHelper.saveUserAccountDetails(mContext, userAccountDetails);
        // Forwarding comes last, after the quote and the stored account are updated.
        sendToSuccessor(response, mFragmentActivity, mContext);
    }

    private void showEmailReceiptDialog(CartQuoteResponse response, FragmentActivity context) {

        Log.d(TAG, "showCustomerInstructionDialog() method called");

        BaseAppCompactActivity activity = (BaseAppCompactActivity) context;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        // Any fragment tagged "dialog" is dismissed, then this instance, whose receiptMethods
        // handleEvent has just set, is put on the back stack under that tag and committed allowing
        // state loss.
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");

        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }

        ft.addToBackStack(null);

        CheckoutConsumerContactFormDialogFragment checkoutConsumerContactFormDialogFragment =
                CheckoutConsumerContactFormDialogFragment.newInstance(response, this);

        ft.add(checkoutConsumerContactFormDialogFragment, "dialog");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void handleEvent(CartQuoteResponse response, FragmentActivity context, Context clientContext) {
        mFragmentActivity = context;
        mContext = clientContext;

        // A null or empty result means no receipt form is needed, so this step is skipped and the
        // quote goes on unchanged.
        receiptMethods
                = BusinessHelper.checkoutConsumerContactFormEnabled(BusinessHelper.getBusinessInfo(clientContext));
        if (receiptMethods == null || receiptMethods.isEmpty()) {
            sendToSuccessor(response, context, clientContext);

        } else {

            showEmailReceiptDialog(response, context);
        }
    }

    /**
     * The constant names double as the strings compared with receiptMethods through the default
     * toString.
     */
    public enum ReceiptMethod {
        EMAIL, SMS;
    }

}
