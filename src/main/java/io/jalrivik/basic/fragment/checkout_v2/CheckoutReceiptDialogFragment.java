/*
 * Runs the receipt step of the checkout chain. It asks the customer for an email address or mobile
 * number and stores it on the cart quote before passing the quote on. `handleEvent` is the entry
 * point: it loads the enabled receipt methods and either forwards the quote at once or shows this
 * same instance as a dialog. `onCreateView` picks the layout from those methods: radio buttons
 * when more than one is enabled, or a single input field otherwise. The Done listener validates
 * the input and hands it to `proceedToNextScreen`. That method appends a name/value entry to the
 * quote's additional info and calls `sendToSuccessor`.
 */
package io.jalrivik.basic.fragment.checkout_v2;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.databinding.CheckoutCustomerRecieptDialogBinding;
import io.jalrivik.basic.fragment.checkout.handler.CheckoutFlowChainDialog;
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

/**
 * Acts both as a chain handler (`handleEvent`) and as the dialog it shows, so fields set in
 * `handleEvent` are still there when the view is built.
 */
public class CheckoutReceiptDialogFragment extends CheckoutFlowChainDialog {
    private static final String TAG = CheckoutReceiptDialogFragment.class.getSimpleName();

    /**
     * Bundle key for the serialized cart quote; `newInstance` writes it and `onCreate` reads it.
     */
    protected static final String CART_QUOTE_RESPONSE = "CART_QUOTE_RESPONSE";
    protected BusinessInfoResponse userSelectedBusinessInfo;
    protected BusinessInfo parentBusinessInfo;
    /**
     * Empty until `handleEvent` fills it with method names that are compared with the enum
     * constant names; an instance that never went through `handleEvent` builds its view from an
     * empty list.
     */
    List<String> receiptMethods = new ArrayList<>();

    /**
     * The two constants below become the "name" of the entry added to the quote's additional info,
     * chosen by the selected method.
     */
    protected static final String CUSTOMER_EMAIL_ADDRESS = "CUSTOMER_EMAIL_ADDRESS";
    protected static final String CUSTOMER_MOBILE_NUMBER = "CUSTOMER_MOBILE_NUMBER";

    /**
     * Set by `handleEvent` and overwritten by `onAttach`; `proceedToNextScreen` passes them to
     * `sendToSuccessor` after the dialog is dismissed.
     */
    private Context mContext;
    private FragmentActivity mFragmentActivity;
    BusinessStoresResponse businessStoresResponse;
    private CartQuoteResponse response;

    private CheckoutCustomerRecieptDialogBinding checkoutCustomerRecieptDialogBinding;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();

    /**
     * Stays null until the single-method branch or a radio selection sets it; the Done listener
     * refuses to continue while it is null.
     */
    private ReceiptMethod selectedMethod;

    public enum ReceiptMethod {
        EMAIL, SMS
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, so the enter and exit animation style can be put on its
        // window.
        getDialog()
                .getWindow()
                .getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        mFragmentActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the arguments bundle from a `newInstance` overload; without it `getArguments()`
        // returns null.
        response = (CartQuoteResponse) getArguments().getSerializable(CART_QUOTE_RESPONSE);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        checkoutCustomerRecieptDialogBinding = DataBindingUtil.inflate(inflater, R.layout.checkout_customer_reciept_dialog,
                container, false);

        parentBusinessInfo = BusinessHelper.getBusinessInfo(getContext());
        userSelectedBusinessInfo = BusinessHelper.getCartBusinessStoreComplete(getContext());

        //brand radio buttons
        brandingHelper.setThemeColor(parentBusinessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorCustomRadioButton(checkoutCustomerRecieptDialogBinding.radioEmail,
                ContextCompat.getDrawable(getContext(), R.drawable.ic_icon_email),getContext());
        brandingHelper.colorCustomRadioButton(checkoutCustomerRecieptDialogBinding.radioMobile,
                ContextCompat.getDrawable(getContext(), R.drawable.ic_icon_sms),getContext());
        brandingHelper.colorButtonWithWhiteText(checkoutCustomerRecieptDialogBinding.doneButton);


        // With two methods the input field stays hidden and `selectedMethod` stays null until a
        // radio button is checked.
        if (receiptMethods.size() > 1) {
            // If there are more than one option for transmitting the receipt
            // SMS Receipt and E-mail Receipt
            // Display both the options to the user
            checkoutCustomerRecieptDialogBinding.userInputWrapper.setVisibility(View.GONE);
        } else {
            // If only transmission technique is given as receipt
            // as of now either SMS or E-mail
            // Hide the Radio buttons for SMS and E-mail
            checkoutCustomerRecieptDialogBinding.userInputSelectionWrapper.setVisibility(View.GONE);

            // Enum `toString()` gives the constant name, "EMAIL" or "SMS"; with a single entry at
            // most one of these two blocks runs, and an entry matching neither leaves
            // `selectedMethod` null.
            if (receiptMethods.contains(ReceiptMethod.EMAIL.toString())) {
                selectedMethod = ReceiptMethod.EMAIL;
                checkoutCustomerRecieptDialogBinding.userInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                checkoutCustomerRecieptDialogBinding.instructionHeader.setText(getContext().getString(R.string.checkout_receipt_header_with_placeholders,
                        "email address", "email"));
                checkoutCustomerRecieptDialogBinding.userInputEditText.setHint(getContext().getString(R.string.checkout_email_hint));
            }

            if (receiptMethods.contains(ReceiptMethod.SMS.toString())) {
                selectedMethod = ReceiptMethod.SMS;
                checkoutCustomerRecieptDialogBinding.userInputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                checkoutCustomerRecieptDialogBinding.instructionHeader.setText(getContext()
                        .getString(R.string.checkout_receipt_header_with_placeholders,
                                "mobile number", "mobile"));
                checkoutCustomerRecieptDialogBinding.userInputEditText.setHint(getContext().getString(R.string.checkout_mobile_hint));
            }

            //If only one method of receipt is enabled only display the input box
            checkoutCustomerRecieptDialogBinding.userInputWrapper.setVisibility(View.VISIBLE);
        }

        /**
         * onCheckChanged listener on RadioGroup Element
         */
        checkoutCustomerRecieptDialogBinding.receiptMethodRadioGroup.setOnCheckedChangeListener(
                (group, checkedId) -> {
                    // Each case sets the input type, the hint and the method together, so
                    // switching radios never leaves them out of step; other IDs are ignored.
                    switch (checkedId) {
                        case R.id.radioMobile:
                            checkoutCustomerRecieptDialogBinding.userInputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                            checkoutCustomerRecieptDialogBinding.userInputEditText
                                    .setHint(getContext().getString(R.string.checkout_mobile_hint));
                            checkoutCustomerRecieptDialogBinding.userInputWrapper.setVisibility(View.VISIBLE);
                            selectedMethod = ReceiptMethod.SMS;
                            break;
                        case R.id.radioEmail:
                            checkoutCustomerRecieptDialogBinding.userInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            checkoutCustomerRecieptDialogBinding.userInputEditText
                                    .setHint(getContext().getString(R.string.checkout_email_hint));
                            checkoutCustomerRecieptDialogBinding.userInputWrapper.setVisibility(View.VISIBLE);
                            selectedMethod = ReceiptMethod.EMAIL;
                            break;
                    }
                }
        );

        /**
         * On done button Clicked
         */
        checkoutCustomerRecieptDialogBinding.doneButton.setOnClickListener(
                v -> {

                    String inputText = checkoutCustomerRecieptDialogBinding.userInputEditText.getText().toString();

                    // A null method shows a warning and keeps the dialog open.
                    if (selectedMethod != null) {

                        if (selectedMethod == ReceiptMethod.EMAIL && validString(inputText)) {

                            if (isValidEmailAddress(inputText)) {
                                // The dialog is dismissed before forwarding; `proceedToNextScreen`
                                // uses the stored activity and context rather than this
                                // fragment's.
                                dismiss();
                                proceedToNextScreen(response, inputText);
                            } else {
                                ContextHelper.displayCustomToast("Input is not a valid email address",
                                        getActivity(), CustomToastType.WARNING);
                            }
                        } else if (selectedMethod == ReceiptMethod.EMAIL) {
                            ContextHelper.displayCustomToast("The email is empty", getActivity(), CustomToastType.WARNING);
                        }

                        // Separate from the email check, but `selectedMethod` holds a single
                        // value, so only one of the two blocks acts; a phone number only has to be
                        // non-empty.
                        if (selectedMethod == ReceiptMethod.SMS && validString(inputText)) {
                            dismiss();
                            proceedToNextScreen(response, inputText);
                        } else if (selectedMethod == ReceiptMethod.SMS) {
                            ContextHelper.displayCustomToast("The phone number is empty", getActivity(), CustomToastType.WARNING);
                        }
                    } else {
                        ContextHelper.displayCustomToast("Method to receive the receipt is not selected",
                                getActivity(), CustomToastType.WARNING);
                    }
                }
        );

        // Cancel dismisses the dialog and notifies the host, which must be a `MainActivity` or the
        // cast throws.
        checkoutCustomerRecieptDialogBinding.cancelButton.setOnClickListener(
                v -> {

                    // Dismiss the Dialog Box
                    dismiss();
                    // User cancelled the screen
                    ((MainActivity) mFragmentActivity).onCartQuoteDialogClosed();
                }
        );

        // Outside taps do not close the dialog, so it leaves only through Done or Cancel.
        getDialog().setCanceledOnTouchOutside(false);

        //Track user interaction on the dialog window
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(),getActivity()));

        return checkoutCustomerRecieptDialogBinding.getRoot();

    }

    /**
     * Builds a fresh instance whose `receiptMethods` is empty, because `handleEvent` was not run
     * on it.
     */
    public static CheckoutReceiptDialogFragment newInstance(CartQuoteResponse response) {

        CheckoutReceiptDialogFragment fragment = new CheckoutReceiptDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the arguments on an existing instance so that `showEmailReceiptDialog` can show the
     * handler itself, keeping the `receiptMethods`, activity and context it already holds.
     */
    public static CheckoutReceiptDialogFragment newInstance(CartQuoteResponse response, CheckoutReceiptDialogFragment fragment) {

        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows this handler as the dialog tagged "dialog", closing any earlier fragment with that tag
     * first.
     */
    private void showEmailReceiptDialog(CartQuoteResponse response, FragmentActivity activity) {
        Log.d(TAG, "showCustomerInstructionDialog() method called");

        // The activity must be a `BaseAppCompactActivity`, and any earlier "dialog" fragment must
        // be a `DialogFragment`, or the casts throw.
        BaseAppCompactActivity mActivity = (BaseAppCompactActivity) activity;
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        Fragment prev = mActivity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }

        // Adding to the back stack lets Back pop the dialog transaction.
        ft.addToBackStack(null);
        // Create and show the dialog.
        DialogFragment newFragment = CheckoutReceiptDialogFragment.newInstance(response, this);

        ft.add(newFragment, "dialog");
        // Allowing state loss means the commit does not throw if the activity has already saved
        // its state.
        ft.commitAllowingStateLoss();
    }

    /**
     * Checks that the input is neither null nor empty
     *
     * @param inputText
     * @return
     */
    private boolean validString(String inputText) {
        // Whitespace counts as content, so " " passes.
        if (inputText != null && !inputText.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * The local part allows letters, digits and a set of symbols; the domain is either a bracketed
     * dotted four-number form or dot-separated labels that end in at least two letters.
     */
    public boolean isValidEmailAddress(String email) {

        String emailRegex = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";

        // The pattern is compiled on every call.
        Pattern validationPattern = Pattern.compile(emailRegex);

        return validationPattern.matcher(email).matches();
    }

    /**
     * Stores the contact on the quote and continues the chain; any `selectedMethod` other than
     * `EMAIL` is recorded as a mobile number.
     */
    private void proceedToNextScreen(CartQuoteResponse checkoutResponse, String customerContact) {
        //Passing the contact to send a copy of the receipt to
        ArrayList<Map<String, String>> additionalInfoAll = new ArrayList<>();

        Map<String, String> addInfo = new HashMap<String, String>();

        if (selectedMethod == ReceiptMethod.EMAIL) {
            addInfo.put("name", CUSTOMER_EMAIL_ADDRESS);
        } else {
            addInfo.put("name", CUSTOMER_MOBILE_NUMBER);
        }

        addInfo.put("value", customerContact);
        additionalInfoAll.add(addInfo);

        // `getAdditionalInfo()` must be non-null here; an empty list is replaced by the new
        // one-element list.
        if (checkoutResponse.getAdditionalInfo().isEmpty()) {
            checkoutResponse.setAdditionalInfo(additionalInfoAll);
        } else {
            // A non-empty list is appended to in place and must be an `ArrayList`, or the cast
            // throws.
            ArrayList<Map<String, String>> existing = (ArrayList<Map<String, String>>) checkoutResponse.getAdditionalInfo();
            existing.add(addInfo);
            checkoutResponse.setAdditionalInfo(existing);
        }
        sendToSuccessor(checkoutResponse, mFragmentActivity, mContext);

    }

    /**
     * Chain entry point: it stores the activity and context for later forwarding, then loads the
     * enabled receipt methods from the business info.
     */
    @Override
    public void handleEvent(CartQuoteResponse checkoutResponse, FragmentActivity activity, Context context) {

        this.mFragmentActivity = activity;
        this.mContext = context;
        this.receiptMethods = BusinessHelper.checkoutReceiptEnabled(BusinessHelper.getBusinessInfo(context));
        // With no receipt methods, either null or empty, the dialog is skipped and the quote goes
        // straight to the successor.
        if (receiptMethods != null && !receiptMethods.isEmpty()) {
            showEmailReceiptDialog(checkoutResponse, activity);
        } else {
            //move to next screen
            sendToSuccessor(checkoutResponse, mFragmentActivity, mContext);
        }
    }
}
