/*
 * Shows a step-by-step dialog with one page for each pre-checkout customer field of the cart's
 * store, and records the customer's answers before checkout continues. handleEvent is the entry
 * point. When the store has such fields, it adds this same instance as a dialog tagged "dialog";
 * otherwise it passes the quote straight to the successor. onCreateView sorts the fields by order,
 * builds one ViewFlipper page per field and wires the back, skip (cancel) and done buttons, which
 * move between pages while capturedLabelValues stays current. Finishing the last page dismisses
 * the dialog, stores the label-to-value map on the quote and calls sendToSuccessor with the
 * activity and context saved earlier.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.adapter.DynamicUiAdapter;
import io.jalrivik.basic.databinding.CustomerDynamicFieldsDialogBinding;
import io.jalrivik.basic.fragment.checkout.handler.CheckoutFlowChainDialog;
import io.jalrivik.basic.rest.domain.BusinessDynamicField;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessBrandingDetails;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the checkout handler chain through CheckoutFlowChainDialog, and receives drop-down
 * selections back from DynamicUiAdapter through the onDropDownHandler callback.
 */
public class CheckoutDynamicFieldsDialogFragment extends CheckoutFlowChainDialog implements DynamicUiAdapter.onDropDownHandler {

    /*
    Dialog fragment that captures a customer's response to a store specific set of dynamic fields (UI)
    and attaches the captured values to the cart quote before passing it on in the checkout chain.
     */
    protected final static String TAG = "DynamicDialogFragment";
    /**
     * *********Supported UI types**********
     */
    protected final static String DYNAMIC_FIELD_TYPE_DROP_DOWN = "TEXT_DROP_DOWN";
    /**
     * getUiType() is compared against these two strings. A field whose type matches neither gets
     * no flipper page and is ignored by clearFieldData.
     */
    protected final static String DYNAMIC_FIELD_TYPE_TEXT_INPUT_FIELD = "TEXT_INPUT";
    /**
     * Bundle key under which the quote travels from either newInstance method to onCreate.
     */
    protected final static String CART_QUOTE_RESPONSE = "CART_QUOTE_RESPONSE";
    BusinessStoresResponse businessStoresResponse;
    private CustomerDynamicFieldsDialogBinding customerDynamicFieldsDialogBinding;
    private ViewFlipper dynamicFieldsFlipper;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();
    /**
     * Maps each field label to its current answer. It is seeded with an empty string per field, so
     * every label reaches the quote even when the field is skipped. Fields that share a label also
     * share one entry.
     */
    private Map<String, String> capturedLabelValues = new HashMap<>();
    /**
     * Quote read back from the arguments in onCreate, and handed on with the answers attached when
     * the last page is finished.
     */
    private CartQuoteResponse response;
    /**
     * Set in handleEvent and again in onAttach. finaliseDynamicFieldFragmentWork passes both to
     * the successor, and the button methods use mContext to load drawables.
     */
    private FragmentActivity mFragmentActivity;
    private Context mContext;
    /**
     * Keyed by the same field objects the flipper pages were built from, so clearFieldData can
     * find a page's EditText or ListView and reset it.
     */
    private Map<BusinessDynamicField, EditText> editTextFields = new HashMap<>();
    private Map<BusinessDynamicField, ListView> dropDownFields = new HashMap<>();
    /**
     * ****** Dialog dynamic UI config *********
     */
    protected BusinessInfo parentBusinessInfo;
    protected BusinessInfoResponse userSelectedBusinessInfo;

    public CheckoutDynamicFieldsDialogFragment() {
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // The dialog's window exists by this point, so the animation style can be set on its
        // attributes.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onAttach(Context context) {
        // Replaces any context and activity stored by handleEvent with those this fragment is
        // actually attached to.
        super.onAttach(context);
        this.mContext = context;
        mFragmentActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument bundle is required: getArguments() returns null, and this line throws,
        // unless one of the newInstance methods set it first.
        this.response = (CartQuoteResponse) this.getArguments().getSerializable(CART_QUOTE_RESPONSE);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    /**
     * Builds a fresh dialog that carries the quote in its arguments.
     */
    public static CheckoutDynamicFieldsDialogFragment newInstance(CartQuoteResponse response) {
        CheckoutDynamicFieldsDialogFragment dialogFragment = new CheckoutDynamicFieldsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CART_QUOTE_RESPONSE, response);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Puts the quote into the arguments of an existing instance instead of creating one.
     * showCustomerDynamicFieldsDialog uses this so that the instance which received handleEvent,
     * with its saved activity and context, becomes the dialog.
     */
    public static CheckoutDynamicFieldsDialogFragment newInstance(CartQuoteResponse response, CheckoutDynamicFieldsDialogFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CART_QUOTE_RESPONSE, response);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        customerDynamicFieldsDialogBinding = DataBindingUtil.inflate(inflater, R.layout.customer_dynamic_fields_dialog, container, false);
        dynamicFieldsFlipper = customerDynamicFieldsDialogBinding.dynamicFieldsFlipper;
        // Business, store and branding data are fetched again on each view creation, and the theme
        // colour of the cart's store drives the button colours below.
        parentBusinessInfo = BusinessHelper.getBusinessInfo(this.getContext());
        userSelectedBusinessInfo = BusinessHelper.getCartBusinessStoreComplete(this.getContext());
        brandingHelper.setThemeColor(userSelectedBusinessInfo.getBusinessBrandingDetails().getThemeColor());
        businessStoresResponse = BusinessHelper.getBusinessStoreList(this.getContext());
        updateBrandingView(userSelectedBusinessInfo.getBusinessBrandingDetails());
        brandingHelper.colorButtonWithWhiteText(customerDynamicFieldsDialogBinding.doneButton);
        // Only the pre-checkout customer fields are kept, copied into a new list so that sorting
        // does not reorder the list BusinessHelper returned.
        List<BusinessDynamicField> businessDynamicFields = new ArrayList<>(BusinessHelper.getCustomerPreCheckoutDynamicFields(userSelectedBusinessInfo.getDynamicFields()));
        for (BusinessDynamicField dynamicField : businessDynamicFields) {
            capturedLabelValues.put(dynamicField.getLabel(), "");
        }
        // Sorting must happen before setupDynamicViews, because a page's position in the flipper
        // has to equal its field's index in this list; the button handlers look fields up by
        // getDisplayedChild(). Fields with orders 5, 2 and 9 end up on pages 0, 1 and 2 as 2, 5,
        // 9. A null order would throw NullPointerException here.
        Collections.sort(businessDynamicFields, (BusinessDynamicField field1, BusinessDynamicField field2) -> field1.getOrder().compareTo(field2.getOrder()));
        setupDynamicViews(businessDynamicFields, inflater);
        initialiseActionButtons(customerDynamicFieldsDialogBinding, businessDynamicFields);
        // Set listeners on buttons for flipper views
        customerDynamicFieldsDialogBinding.cancelButton.setOnClickListener( v ->{
            // Cancel acts as skip for optional fields. It is hidden on mandatory pages, and the
            // check below still refuses a mandatory field with a warning.
            initialiseSlideInRightAnim(dynamicFieldsFlipper);
            int currentFlipperIndex = dynamicFieldsFlipper.getDisplayedChild();
            if(isMandatoryField(currentFlipperIndex, businessDynamicFields)){
                ContextHelper.displayCustomToast("This field is required!", getActivity(), CustomToastType.WARNING);
            }else {
                // On the last page, skipping finishes the dialog without clearing that page, so
                // whatever it holds goes to the quote with the rest.
                if(currentFlipperIndex == (businessDynamicFields.size() -1)){
                    dismiss();
                    finaliseDynamicFieldFragmentWork();
                }else{
                    dynamicFieldsFlipper.showNext();
                    // currentFlipperIndex was read before showNext, so this is the page being
                    // skipped. Its stored answer is reset to an empty string and its input is
                    // cleared, so a skipped field reports nothing.
                    BusinessDynamicField field = businessDynamicFields.get(currentFlipperIndex);
                    clearFieldData(field, inflater);
                    updateButtonsAfterClick(dynamicFieldsFlipper, customerDynamicFieldsDialogBinding, businessDynamicFields);
                }
            }
        });
        customerDynamicFieldsDialogBinding.backButton.setOnClickListener( v ->{
            // Going back clears nothing, so the earlier answer is still there; the slide
            // animations are swapped to match the direction.
            initialiseSlideInLeftAnim(dynamicFieldsFlipper);
            dynamicFieldsFlipper.showPrevious();
            updateButtonsAfterClick(dynamicFieldsFlipper, customerDynamicFieldsDialogBinding, businessDynamicFields);
        });
        customerDynamicFieldsDialogBinding.doneButton.setOnClickListener( v ->{
            initialiseSlideInRightAnim(dynamicFieldsFlipper);
            int currentFlipperIndex = dynamicFieldsFlipper.getDisplayedChild();
            // Done moves on only when the current field passes validation. On the last page it
            // finishes the dialog and hands the quote on instead of flipping.
            if(validEntryForInputValidation(currentFlipperIndex, businessDynamicFields)){
                if(currentFlipperIndex == (businessDynamicFields.size() - 1)){
                    // Done!
                    dismiss();
                    finaliseDynamicFieldFragmentWork();
                }else{
                    // Move to next
                    dynamicFieldsFlipper.showNext();
                    updateButtonsAfterClick(dynamicFieldsFlipper, customerDynamicFieldsDialogBinding, businessDynamicFields);
                }
            }else{
                ContextHelper.displayCustomToast("This field is required!", getActivity(), CustomToastType.WARNING);
            }
        });
        // Touching outside would close the dialog without calling
        // finaliseDynamicFieldFragmentWork, so that is turned off.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));
        return customerDynamicFieldsDialogBinding.getRoot();
    }

    /**
     * Sets button visibility and shapes for the page now shown. Back appears after the first page,
     * skip is hidden on mandatory pages, and the drawables give the visible buttons matching
     * rounded corners. For example, on an optional second page, back, skip and done are all
     * visible.
     */
    private void updateButtonsAfterClick(ViewFlipper dynamicFieldsFlipper, CustomerDynamicFieldsDialogBinding customerDynamicFieldsDialogBinding, List<BusinessDynamicField> businessDynamicFields) {
        int index = dynamicFieldsFlipper.getDisplayedChild();
        if(index > 0){
            customerDynamicFieldsDialogBinding.backButton.setVisibility(View.VISIBLE);
            customerDynamicFieldsDialogBinding.backButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.secondary_theme_left_round_button_wrapper));
            customerDynamicFieldsDialogBinding.doneButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.theme_button_right_round_wrapper));
            if(isMandatoryField(index, businessDynamicFields)){
                customerDynamicFieldsDialogBinding.cancelButton.setVisibility(View.GONE);
            }else{
                customerDynamicFieldsDialogBinding.cancelButton.setVisibility(View.VISIBLE);
                customerDynamicFieldsDialogBinding.cancelButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.secondary_theme_button_default));
            }
        }else{
            // looking at first
            customerDynamicFieldsDialogBinding.backButton.setVisibility(View.GONE);
            if(isMandatoryField(index, businessDynamicFields)){
                customerDynamicFieldsDialogBinding.cancelButton.setVisibility(View.GONE);
                customerDynamicFieldsDialogBinding.doneButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.theme_button_bottom_round_default));
            }else{
                customerDynamicFieldsDialogBinding.cancelButton.setVisibility(View.VISIBLE);
                customerDynamicFieldsDialogBinding.cancelButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.secondary_theme_left_round_button_wrapper));
            }
        }
    }

    /**
     * Sets button state for the first page before any click, mirroring the index-0 branch of
     * updateButtonsAfterClick. An empty field list would throw IndexOutOfBoundsException here;
     * handleEvent shows the dialog only when the filtered list is non-empty.
     */
    private void initialiseActionButtons(CustomerDynamicFieldsDialogBinding customerDynamicFieldsDialogBinding, List<BusinessDynamicField> businessDynamicFields) {
        customerDynamicFieldsDialogBinding.backButton.setVisibility(View.GONE);
        if(isMandatoryField(0, businessDynamicFields)){
            customerDynamicFieldsDialogBinding.cancelButton.setVisibility(View.GONE);
            customerDynamicFieldsDialogBinding.doneButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.theme_button_bottom_round_default));
        }else{
            customerDynamicFieldsDialogBinding.cancelButton.setVisibility(View.VISIBLE);
            customerDynamicFieldsDialogBinding.cancelButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.secondary_theme_left_round_button_wrapper));
            customerDynamicFieldsDialogBinding.doneButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.theme_button_right_round_wrapper));
        }

    }

    /**
     * Forward moves slide the new page in from the right and the old one out to the left. The pair
     * is set before every flip because back uses the opposite pair.
     */
    private void initialiseSlideInRightAnim(ViewFlipper dynamicFieldsFlipper) {
        dynamicFieldsFlipper.setInAnimation(getContext(), R.anim.flipper_slide_in_right);
        dynamicFieldsFlipper.setOutAnimation(getContext(), R.anim.flipper_slide_out_left);
    }

    /**
     * Back slides pages in from the left, so the next forward click must reset the direction
     * through initialiseSlideInRightAnim.
     */
    private void initialiseSlideInLeftAnim(ViewFlipper dynamicFieldsFlipper) {
        dynamicFieldsFlipper.setInAnimation(getContext(), R.anim.flipper_slide_in_left);
        dynamicFieldsFlipper.setOutAnimation(getContext(), R.anim.flipper_slide_out_right);

    }

    /**
     * Looks the answer up by label in capturedLabelValues. A mandatory field passes only with a
     * non-empty value: an untouched field still holds the seeded "" and fails, while a value of "
     * " passes, since only emptiness is checked.
     */
    private boolean validEntryForInputValidation(int currentFlipperIndex, List<BusinessDynamicField> businessDynamicFields) {
        BusinessDynamicField currentField = businessDynamicFields.get(currentFlipperIndex);
        String capturedValue = capturedLabelValues.get(currentField.getLabel());
        if(currentField.isMandatory()) {
            return validString(capturedValue);
        }else{
            return true;
        }
    }

    private boolean isMandatoryField(int currentFlipperIndex, List<BusinessDynamicField> businessDynamicFields) {
        BusinessDynamicField currentField = businessDynamicFields.get(currentFlipperIndex);
        return currentField.isMandatory();
    }

    /**
     * Resets a skipped field. The stored answer becomes "" and the visible input is emptied, which
     * also fires the TextWatcher and stores "" again. For a drop-down, a new adapter built the
     * same way as in setupDynamicViews replaces the old one, rebuilding the list as first shown.
     */
    private void clearFieldData(BusinessDynamicField field, LayoutInflater inflater) {
        if(field.getUiType().equals(DYNAMIC_FIELD_TYPE_TEXT_INPUT_FIELD)){
            capturedLabelValues.put(field.getLabel(), "");
            EditText editText = editTextFields.get(field);
            if(editText != null) {
                editText.setText("");
            }
        }else if(field.getUiType().equals(DYNAMIC_FIELD_TYPE_DROP_DOWN)){
            capturedLabelValues.put(field.getLabel(), "");
            ListView listView = dropDownFields.get(field);
            if(listView != null){
                DynamicUiAdapter dynamicUiAdapter = new DynamicUiAdapter(this.getActivity(), inflater, field, "", this);
                listView.setAdapter(dynamicUiAdapter);
            }
        }
    }

    private boolean validString(String result) {
        if(result != null && !result.isEmpty()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Adds one flipper page per text-input or drop-down field, in list order. Each layout is
     * assumed to hold its label at child 0 and, for text input, the EditText at child 1.
     */
    private void setupDynamicViews(List<BusinessDynamicField> businessDynamicFields, LayoutInflater inflater) {
        for(BusinessDynamicField dynamicField : businessDynamicFields){
            if(dynamicField.getUiType().equals(DYNAMIC_FIELD_TYPE_TEXT_INPUT_FIELD)){
                LinearLayout dynamicLayout = (LinearLayout) inflater.inflate(R.layout.dynamic_fields_text_view, null, false);
                EditText editText = (EditText) dynamicLayout.getChildAt(1);
                TextView editTextLabel = (TextView) dynamicLayout.getChildAt(0);
                editTextLabel.setText(dynamicField.getLabel());
                // The order is concatenated with "10" and parsed, so order 3 gives id 310 and
                // order 12 gives 1210. A result that does not parse as an int throws
                // NumberFormatException.
                String toBeId = dynamicField.getOrder()+"10"; // needs unique id's
                int id = Integer.parseInt(toBeId);
                editText.setId(id);
                editText.setHint(dynamicField.getHint());
                editTextFields.put(dynamicField, editText);
                // Every text change is written to capturedLabelValues at once, so validation and
                // finalising read the current text with no separate save step.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        dynamicFieldValueCapture(dynamicField, s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                dynamicFieldsFlipper.addView(dynamicLayout);
            }
            if(dynamicField.getUiType().equals(DYNAMIC_FIELD_TYPE_DROP_DOWN)){
                LinearLayout dynamicLayout = (LinearLayout) inflater.inflate(R.layout.dynamic_fields_dropdown_view, null, false);
                TextView editTextLabel = (TextView) dynamicLayout.getChildAt(0);
                editTextLabel.setText(dynamicField.getLabel());
                ListView dropDownList = dynamicLayout.findViewById(R.id.dialogDropDownList);
                // The adapter reports selections back to this fragment through
                // onDropDownItemSelected.
                DynamicUiAdapter dynamicUiAdapter = new DynamicUiAdapter(this.getActivity(), inflater, dynamicField, "", this);
                dropDownList.setAdapter(dynamicUiAdapter);
                dropDownFields.put(dynamicField, dropDownList);
                dynamicFieldsFlipper.addView(dynamicLayout);
            }
        }
    }

    private void dynamicFieldValueCapture(BusinessDynamicField dynamicField, String value) {
        capturedLabelValues.put(dynamicField.getLabel(), value);
    }

    @Override
    public void onDropDownItemSelected(BusinessDynamicField dynamicField, String value) {
        dynamicFieldValueCapture(dynamicField, value);
    }

    @Override
    public void handleEvent(CartQuoteResponse response, FragmentActivity fragmentActivity, Context context) {
        this.mFragmentActivity = fragmentActivity;
        this.mContext = context;
        this.parentBusinessInfo = BusinessHelper.getBusinessInfo(this.mContext);
        this.userSelectedBusinessInfo = BusinessHelper.getCartBusinessStoreComplete(context);
        if (customerPreCheckoutDynamicFieldsEnabled(userSelectedBusinessInfo.getDynamicFields())) {
            showCustomerDynamicFieldsDialog(response, fragmentActivity);
        } else {
            sendToSuccessor(response, fragmentActivity, context);
        }
    }

    private boolean customerPreCheckoutDynamicFieldsEnabled(List<BusinessDynamicField> customerDynamicFields) {
        List<BusinessDynamicField> filteredFields = BusinessHelper.getCustomerPreCheckoutDynamicFields(customerDynamicFields);
        if(filteredFields.isEmpty()){
            return false;
        }else{
            return true;
        }
    }

    private void finaliseDynamicFieldFragmentWork() {
        // The whole label map, including "" for skipped fields, is set on the quote before it
        // moves down the chain.
        response.setDynamicFields(capturedLabelValues);
        sendToSuccessor(response, mFragmentActivity, mContext);
    }

    private void showCustomerDynamicFieldsDialog(CartQuoteResponse response, FragmentActivity fragmentActivity) {
        // The host activity must be a BaseAppCompactActivity, or this cast throws
        // ClassCastException.
        BaseAppCompactActivity baseActivity = (BaseAppCompactActivity) fragmentActivity;
        FragmentTransaction fragmentTransaction = baseActivity.getSupportFragmentManager().beginTransaction();
        // An earlier dialog under the same tag is dismissed, so two dialogs with that tag do not
        // stack.
        Fragment fragment = baseActivity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (fragment != null)
            ((DialogFragment) fragment).dismiss();
        fragmentTransaction.addToBackStack(null);
        DialogFragment dialogFragment = CheckoutDynamicFieldsDialogFragment.this.newInstance(response, this);
        fragmentTransaction.add(dialogFragment, "dialog");
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where a plain commit would throw. In that case the transaction can be lost if the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Applies the theme colour and colours the done button; onCreateView recolours the same button
     * with white text right after this call.
     */
    private void updateBrandingView(BusinessBrandingDetails businessBrandingDetails) {
        brandingHelper.setThemeColor(businessBrandingDetails.getThemeColor());
        brandingHelper.colorButton(customerDynamicFieldsDialogBinding.doneButton, false);
    }

}
