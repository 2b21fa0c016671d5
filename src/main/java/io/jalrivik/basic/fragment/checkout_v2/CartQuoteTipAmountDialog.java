/*
 * Shows a tip picker over a cart quote and reports the chosen tip to the host activity. The quote
 * arrives through the fragment arguments and is read back in onCreate. onCreateView wires
 * everything else: preset percentage radio buttons and a custom-amount popup each write a
 * formatted "symbol amount" string into the total label. The apply button then parses that label
 * back into a number. The host must implement both listener interfaces, which receive either the
 * applied tip with the quote or a skip notice.
 */
package io.jalrivik.basic.fragment.checkout_v2;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.productDetail.AddToCartFunction;
import io.jalrivik.basic.databinding.V2CartQuoteTipDialogBinding;
import io.jalrivik.basic.rest.request.TipAmountReserveRequest;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.math.BigDecimal;

public class CartQuoteTipAmountDialog extends DialogFragment {

    private Context context;
    /**
     * Shared singleton whose theme color is set from the business branding in onCreateView, so
     * every later coloring call in this dialog uses that color.
     */
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    /**
     * Taken from the host context in onAttach; receives the parsed tip and the quote when the
     * apply button is pressed.
     */
    private AddToCartFunction.TipAmountApplyListener tipAmountApplyListener;
    /**
     * Taken from the host context in onAttach; notified with the quote only when the skip button
     * is pressed.
     */
    private AddToCartFunction.TipSkipApplyListner tipSkipApplyListner;
    /**
     * Restored from the arguments in onCreate; supplies the subtotal for percentage tips and the
     * currency symbol used both to format and to strip the label text.
     */
    private CartQuoteResponse cartQuoteResponse;
    /**
     * Bundle key shared by newInstance, which writes the quote, and onCreate, which reads it.
     */
    protected static final String CART_CHECK_RESPONSE = "CART_CHECK_RESPONSE";
    V2CartQuoteTipDialogBinding v2CartQuoteTipDialogBinding;

    protected BusinessInfo businessInfo;
    private static String TAG = CartQuoteCheckDialogFragment.class.getSimpleName();


    /**
     * Stores the quote as a Serializable argument rather than a field, so it is still available if
     * the system recreates the fragment and calls onCreate again.
     */
    public static CartQuoteTipAmountDialog newInstance(CartQuoteResponse cartQuoteResponse ) {
        CartQuoteTipAmountDialog fragmentLoyalty = new CartQuoteTipAmountDialog();
        Bundle args = new Bundle();
        args.putSerializable(CART_CHECK_RESPONSE, cartQuoteResponse);
        fragmentLoyalty.setArguments(args);
        return fragmentLoyalty;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Runs after the dialog and its window exist, which is why the enter and exit animation is
        // set here.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onAttach(Context context) {
        // The cast must succeed for both interfaces, so the host has to implement
        // TipAmountApplyListener and TipSkipApplyListner alike; if either cast fails, a
        // ClassCastException naming the host is rethrown.
        super.onAttach(context);
        this.context = context;
        try {
            tipAmountApplyListener = (AddToCartFunction.TipAmountApplyListener) context;
            tipSkipApplyListner = (AddToCartFunction.TipSkipApplyListner) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement TipAmountApplyListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the quote having been placed in the arguments by newInstance; without it the
        // later calls on cartQuoteResponse in onCreateView would fail.
        cartQuoteResponse = (CartQuoteResponse) getArguments().getSerializable(CART_CHECK_RESPONSE);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflates the layout with data binding; every view reference below goes through this
        // binding or its root.
        v2CartQuoteTipDialogBinding = DataBindingUtil.inflate(inflater, R.layout.v2_cart_quote_tip_dialog, container, false);

        brandingHelper.colorButton(v2CartQuoteTipDialogBinding.applyPromoButton, false);
        brandingHelper.colorImageView(v2CartQuoteTipDialogBinding.confirmTemplateHeaderBackground);
        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        // Applies the business theme color to the shared helper before the remaining buttons and
        // radio buttons are colored.
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());

        // Hides the 25% option, leaving 0, 10, 15, 18 and 20 percent.
        v2CartQuoteTipDialogBinding.getRoot().findViewById(R.id.radio25).setVisibility(View.GONE);
        // Starts the label at a zero tip in the quote's currency, so the apply button always has a
        // "symbol amount" string to parse.
        v2CartQuoteTipDialogBinding.totalTipAmount.setText(cartQuoteResponse.getCurrency().getSymbol()+" 0.00");
        brandingHelper.colorButtonText(v2CartQuoteTipDialogBinding.customTipAmount);
        RadioGroup radioGroup = (RadioGroup) v2CartQuoteTipDialogBinding.getRoot().findViewById(R.id.radiogroup);
        int radioButtonID = radioGroup.getCheckedRadioButtonId();

        final RadioButton radioButton1 = (RadioButton) v2CartQuoteTipDialogBinding.getRoot().findViewById(R.id.radio0);
        final RadioButton radioButton2 = (RadioButton) v2CartQuoteTipDialogBinding.getRoot().findViewById(R.id.radio10);
        final RadioButton radioButton3 = (RadioButton) v2CartQuoteTipDialogBinding.getRoot().findViewById(R.id.radio15);
        final RadioButton radioButton4 = (RadioButton) v2CartQuoteTipDialogBinding.getRoot().findViewById(R.id.radio18);
        final RadioButton radioButton5 = (RadioButton) v2CartQuoteTipDialogBinding.getRoot().findViewById(R.id.radio20);

        // Each branch highlights the checked option, un-highlights the other four, and writes
        // subtotal times percent / 100, rounded half up to two decimals. For example, a subtotal
        // of 60 at 15% gives 900/100 = 9, shown as "symbol 9.00".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (radioButton1.isChecked()){


                    brandingHelper.colorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio0);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio10);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio15);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio18);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio20);

                    // Multiplying by 0.0 always yields 0.00, so choosing this option resets the
                    // label to a zero tip.
                    BigDecimal tipAmount = new BigDecimal(cartQuoteResponse.getTaxExclusiveSubTotalAmount() * 0.0)
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    v2CartQuoteTipDialogBinding.totalTipAmount.setText(cartQuoteResponse.getCurrency().getSymbol()+" "+ tipAmount);
                }else if(radioButton2.isChecked() ){

                    brandingHelper.colorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio10);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio0);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio15);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio18);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio20);

                    BigDecimal tipAmount = new BigDecimal(cartQuoteResponse.getTaxExclusiveSubTotalAmount() * 10/100)
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    v2CartQuoteTipDialogBinding.totalTipAmount.setText(cartQuoteResponse.getCurrency().getSymbol()+" "+ tipAmount);

                }else if (radioButton3.isChecked()){


                    brandingHelper.colorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio15);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio10);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio0);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio18);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio20);

                    BigDecimal tipAmount = new BigDecimal(cartQuoteResponse.getTaxExclusiveSubTotalAmount() * 15/100)
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    v2CartQuoteTipDialogBinding.totalTipAmount.setText(cartQuoteResponse.getCurrency().getSymbol()+" "+ tipAmount);

                }else if (radioButton4.isChecked()){

                    brandingHelper.colorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio18);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio10);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio15);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio20);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio0);

                    BigDecimal tipAmount = new BigDecimal(cartQuoteResponse.getTaxExclusiveSubTotalAmount() * 18/100)
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    v2CartQuoteTipDialogBinding.totalTipAmount.setText(cartQuoteResponse.getCurrency().getSymbol()+" "+ tipAmount);

                }else if (radioButton5.isChecked()){

                    brandingHelper.colorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio20);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio10);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio15);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio0);
                    brandingHelper.unColorRadioButtonWithWhiteText(v2CartQuoteTipDialogBinding.radio18);

                    // With a subtotal of 50, this gives 50 * 20 / 100 = 10, displayed as "symbol
                    // 10.00".
                    BigDecimal tipAmount = new BigDecimal(cartQuoteResponse.getTaxExclusiveSubTotalAmount() * 20/100)
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    v2CartQuoteTipDialogBinding.totalTipAmount.setText(cartQuoteResponse.getCurrency().getSymbol()+" "+ tipAmount);

                }
            }

        });

        // Opens a separate popup for typing a tip amount; the value lands in the same label that
        // the apply button later parses.
        v2CartQuoteTipDialogBinding.customTipAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = getLayoutInflater();
                final  View tipCustomAmount = inflater.inflate(R.layout.custom_tip_amount, null);
                builder.setView(tipCustomAmount);

                final AlertDialog dialogBox = builder.create();
                // A transparent window background lets the custom layout's own shape and header
                // show without the default dialog frame.
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                final Button cancelButton = (Button) tipCustomAmount.findViewById(R.id.cancelTipCustomDialogButton);
                final Button applyButton = (Button) tipCustomAmount.findViewById(R.id.applyCustomTipAmount);
                final EditText customTipAmount =(EditText) tipCustomAmount.findViewById(R.id.custom_tip_amount_text);
                brandingHelper.colorButtonWithWhiteText(applyButton);
                LinearLayout dialogBoxHeader = (LinearLayout) tipCustomAmount.findViewById(R.id.dialogBoxHeader);


                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialogBox.dismiss();

                    }
                });

                // Empty input is ignored. The popup is dismissed in every case, whether the input
                // was empty, accepted or rejected.
                applyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!customTipAmount.getText().toString().equals("")){
                            // Splitting on dots and commas accepts at most one separator: "12.5"
                            // or "12,5" gives two parts and passes, while "1.2.3" gives three
                            // parts and is rejected. A lone "." splits into zero parts and is also
                            // rejected.
                            if(customTipAmount.getText().toString().split("\\.|,").length<=2 && customTipAmount.getText().toString().split("\\.|,").length>0){
                                // a comma is accepted as decimal separator
                                BigDecimal customTipAmountVal = new BigDecimal(Double.parseDouble(customTipAmount.getText().toString().replace(',', '.')))
                                        .setScale(2, BigDecimal.ROUND_HALF_UP);
                                // Checking the 0% button first fires the radio listener, which
                                // writes "symbol 0.00". The next line then overwrites that with
                                // the custom value, so this order must be kept. If radio0 was
                                // already checked, no change event fires and only the custom value
                                // is written.
                                v2CartQuoteTipDialogBinding.radio0.setChecked(true);
                                v2CartQuoteTipDialogBinding.totalTipAmount.setText(cartQuoteResponse.getCurrency().getSymbol()+" "+ customTipAmountVal);

                            }else{
                                ContextHelper.displayToast("Invalid Price Format", getActivity());
                            }

                        }

                            dialogBox.dismiss();

                    }
                });

                dialogBox.show();

            }
        });


        v2CartQuoteTipDialogBinding.applyPromoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the symbol from "$ 9.00" leaves " 9.00". Double.parseDouble and
                // Float.valueOf both ignore the leading space, so this parses to 9.0.
                String tipAmount = v2CartQuoteTipDialogBinding.totalTipAmount.getText().toString().replace(cartQuoteResponse.getCurrency().getSymbol(),"");

                if (!tipAmount.isEmpty()) {
                    double totalAmount = cartQuoteResponse.getTotalAmount();
                    TipAmountReserveRequest tipAmountReserveRequest =new TipAmountReserveRequest(Double.parseDouble(tipAmount));
                    // The dialog is dismissed before the listener runs, so the host can update its
                    // checkout screen without this dialog still showing.
                    CartQuoteTipAmountDialog.this.dismiss();
                    tipAmountApplyListener.onTipAmountApplied(Float.valueOf(tipAmount), cartQuoteResponse);
                }
            }
        });


        // Must run after the binding is inflated, since it attaches listeners to the binding's
        // cancel and skip buttons.
        handleTipAmount();

         // Only the dialog's own buttons can close it; a tap outside the dialog does not dismiss
         // it.
         getDialog().setCanceledOnTouchOutside(false);
         // Pan mode shifts the window so the focused field stays visible when the soft keyboard
         // opens.
         getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // wraps the window callback so user interaction is tracked
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));
        // Returns the bound root as the dialog's content view.
        return v2CartQuoteTipDialogBinding.getRoot();
    }



    /**
     * The two exits differ: cancel closes the dialog without notifying anyone, while skip closes
     * it and hands the unchanged quote to the skip listener.
     */
    private void handleTipAmount() {

       RadioGroup radioGroup = (RadioGroup) v2CartQuoteTipDialogBinding.radiogroup;
       final int radioButtonID = radioGroup.getCheckedRadioButtonId();

        v2CartQuoteTipDialogBinding.cancelDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               CartQuoteTipAmountDialog.this.dismiss();
            }
        });


        v2CartQuoteTipDialogBinding.skipDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the skip callback, matching the order used by the apply
                // button.
                CartQuoteTipAmountDialog.this.dismiss();
                tipSkipApplyListner.onTipSkipApplied(cartQuoteResponse);
            }
        });



    }


}
