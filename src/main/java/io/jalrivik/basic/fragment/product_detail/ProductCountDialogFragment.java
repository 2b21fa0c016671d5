/*
 * A quantity picker dialog for one product variant, showing the running total as unit price times
 * the chosen count and handing the final count back to the host activity. newInstance packs the
 * variant name, type name, unit price and any existing cart quantity into the arguments, onCreate
 * copies them into fields, and onCreateView builds the views and listeners. A tap on plus or minus
 * changes the count by one through changeQuantity. A long press sets an auto flag and starts a
 * chain of RptUpdater runs on the handler, which repeats every 200 ms until a touch-up or cancel
 * clears the flag. Done passes the displayed count to the selection listener, and cancel notifies
 * the close listener.
 */
package io.jalrivik.basic.fragment.product_detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.productDetail.AddToCartFunction;
import io.jalrivik.basic.databinding.V2ProductQuantityDialogFragmentBinding;
import io.jalrivik.basic.util.Common;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartItem;

public class ProductCountDialogFragment extends DialogFragment {
    protected static final String VARIANT_NAME = "VARIANT_NAME";
    protected static final String VARIANT_TYPE_NAME = "VARIANT_TYPE_NAME";
    private static final String VARIANT_PRICE = "VARIANT_PRICE";
    private static final String PREV_QUANTITY = "PREV_QUANTITY";
    private String variantName;
    private String variantTypeName;
    private double variantPrice;
    private int prevQuantity;
    private AddToCartFunction.ProductCountSelectionListener onProductCountSelectionCallback;
    private AddToCartFunction.ProductCountDialogCloseListener productCountDialogCloseListener;
    V2ProductQuantityDialogFragmentBinding v2ProductQuantityDialogFragmentBinding;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    protected BusinessInfo businessInfo;
    private Handler repeatUpdateHandler = new Handler();
    /**
     * Set by the long-press listeners and cleared by the touch listeners on ACTION_UP or
     * ACTION_CANCEL. RptUpdater reads these flags on every run to decide whether to keep
     * repeating.
     */
    private boolean mAutoIncrement = false;
    private boolean mAutoDecrement = false;
    /**
     * Each run moves the quantity one step and schedules a fresh instance 200 ms later while its
     * flag is still set. Once both flags are false the run does nothing, so the chain ends by
     * itself. Increment is checked first, so if both flags were set only increments would happen.
     */
    class RptUpdater implements Runnable {
        private static final long REP_DELAY = 200;
        public void run() {
            if (mAutoIncrement) {
                changeQuantity(true);
                repeatUpdateHandler.postDelayed(new ProductCountDialogFragment.RptUpdater(), REP_DELAY);
            }
            else if ( mAutoDecrement ) {
                changeQuantity(false);
                repeatUpdateHandler.postDelayed(new ProductCountDialogFragment.RptUpdater(), REP_DELAY);
            }
        }
    }

    /**
     * A null cartItem means there is no existing cart line, so 0 is stored. onCreateView treats 0
     * as a new selection and keeps the layout's default count and button label.
     */
    public static ProductCountDialogFragment newInstance(String variantName, String variantTypeName, double variantPrice, CartItem cartItem) {
        ProductCountDialogFragment fragment = new ProductCountDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(VARIANT_NAME, variantName);
        bundle.putString(VARIANT_TYPE_NAME, variantTypeName);
        bundle.putDouble(VARIANT_PRICE, variantPrice);
        if(cartItem != null){
            bundle.putInt(PREV_QUANTITY, cartItem.getQuantity());
        }else{
            bundle.putInt(PREV_QUANTITY, 0);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement both listener interfaces. A failed cast on either
            // one is rethrown as a ClassCastException naming the context.
            onProductCountSelectionCallback = (AddToCartFunction.ProductCountSelectionListener) context;
            productCountDialogCloseListener = (AddToCartFunction.ProductCountDialogCloseListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ProductCountSelectionListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the DialogAnimation style to this dialog window's enter and exit animations.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance. getArguments() is dereferenced directly, and
        // the keys must be present for these reads to be meaningful.
        this.variantName = getArguments().getString(VARIANT_NAME);
        this.variantTypeName = getArguments().getString(VARIANT_TYPE_NAME);
        this.variantPrice = getArguments().getDouble(VARIANT_PRICE);
        this.prevQuantity = getArguments().getInt(PREV_QUANTITY);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AddonDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The price text starts at the plain unit price, matching a count of one. It is
        // overwritten further down when a previous quantity exists.
        v2ProductQuantityDialogFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.v2_product_quantity_dialog_fragment, container, false);

        //Price display
        v2ProductQuantityDialogFragmentBinding.addOnFragmentPriceText.setText(
                ContextHelper.formatPriceWithCurrency(getContext(), Common.formatPrice(variantPrice)));

        v2ProductQuantityDialogFragmentBinding.productName.setText(this.variantName);
        // A type name of "[base]" hides the variant row entirely. variantTypeName must be
        // non-null, because equals is called on it.
        if(variantTypeName.equals("[base]")){
            v2ProductQuantityDialogFragmentBinding.variantNameWrapper.setVisibility(View.GONE);
        }else{
            v2ProductQuantityDialogFragmentBinding.variantNameWrapper.setVisibility(View.VISIBLE);
            v2ProductQuantityDialogFragmentBinding.variantName.setText(this.variantTypeName);
        }

        v2ProductQuantityDialogFragmentBinding.quantityFragmentDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen count is parsed from the displayed text. This works because this
                // class only ever writes integers there, but the layout's initial text must also
                // be numeric.
                onProductCountSelectionCallback.onProductCountSelected(
                        Integer.valueOf(String.valueOf(v2ProductQuantityDialogFragmentBinding.quantityText.getText())));
                dismiss();
            }
        });

        v2ProductQuantityDialogFragmentBinding.quantityFragmentCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productCountDialogCloseListener.onProductCountDialogClosed();
                dismiss();
            }
        });
        // Starts the repeat chain immediately. Returning false leaves the long press unconsumed,
        // so the framework still delivers the click listener on release, which adds one more step
        // after the repeat stops.
        v2ProductQuantityDialogFragmentBinding.positiveButton.setOnLongClickListener(
                new View.OnLongClickListener() {
                    public boolean onLongClick(View arg0) {
                        mAutoIncrement = true;
                        repeatUpdateHandler.post( new ProductCountDialogFragment.RptUpdater() );
                        return false;
                    }
                }
        );
        // Only clears the flag, which ends the RptUpdater chain at its next run. Returning false
        // keeps the button's normal click and long-click handling.
        v2ProductQuantityDialogFragmentBinding.positiveButton.setOnTouchListener(
                new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL)
                                && mAutoIncrement ){
                            mAutoIncrement = false;
                        }
                        return false;
                    }
                }
        );

        v2ProductQuantityDialogFragmentBinding.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "positiveButton click");
                changeQuantity(true);
            }
        });

        v2ProductQuantityDialogFragmentBinding.negativeButton.setOnLongClickListener(
                new View.OnLongClickListener() {
                    public boolean onLongClick(View arg0) {
                        mAutoDecrement = true;
                        repeatUpdateHandler.post( new ProductCountDialogFragment.RptUpdater() );
                        return false;
                    }
                }
        );
        v2ProductQuantityDialogFragmentBinding.negativeButton.setOnTouchListener(
                new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL)
                                && mAutoDecrement ){
                            mAutoDecrement = false;
                        }
                        return false;
                    }
                }
        );

        v2ProductQuantityDialogFragmentBinding.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "positiveButton click");
                changeQuantity(false);
            }
        });
        // Preloads an existing cart quantity. For example, a unit price of 2.50 with prevQuantity
        // 3 shows 3 and a total of 7.50, and the done label switches to the update text.
        if(prevQuantity > 0){
            v2ProductQuantityDialogFragmentBinding.quantityText.setText(String.valueOf(prevQuantity));
            v2ProductQuantityDialogFragmentBinding.addOnFragmentPriceText.setText(
                    ContextHelper.formatPriceWithCurrency(getContext(), Common.formatPrice(variantPrice*prevQuantity)));
            v2ProductQuantityDialogFragmentBinding.quantityFragmentDoneButton.setText(
                    getResources().getString(R.string.update_item_to_cart_text));
        }

        //Let's setup the branding
        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        brandingHelper.colorButton(v2ProductQuantityDialogFragmentBinding.quantityFragmentDoneButton, false);
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());


        // Touches outside the dialog do not cancel it, so it closes through the done or cancel
        // buttons.
        getDialog().setCanceledOnTouchOutside(false);
        // Replaces the dialog window's callback with a UserInteractionAwareCallback built from the
        // previous callback and the host activity.
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(
                getDialog().getWindow().getCallback(), getActivity()));
        return v2ProductQuantityDialogFragmentBinding.getRoot();
    }

    /**
     * Reads the current count synchronously, then applies the change through runOnUiThread. When
     * called from a click or from the main-thread handler, the change runs at once. Increase has
     * no upper bound. Decrease stops at 1: from 4 it gives 3 with a total of 3 × price, and from 1
     * nothing changes.
     */
    private void changeQuantity(final boolean increase){
        final int currentQuantity = Integer.valueOf(String.valueOf(
                v2ProductQuantityDialogFragmentBinding.quantityText.getText()));
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both branches rewrite the count and then the total, so the price always reflects
                // the newly displayed quantity.
                if(increase) {
                    final int quantity = currentQuantity + 1;
                    v2ProductQuantityDialogFragmentBinding.quantityText.setText(String.valueOf(quantity));
                    v2ProductQuantityDialogFragmentBinding.addOnFragmentPriceText.setText(
                            ContextHelper.formatPriceWithCurrency(getContext(),
                                    Common.formatPrice(variantPrice * quantity)));
                }else if(currentQuantity > 1){
                    final int quantity = currentQuantity - 1;
                    v2ProductQuantityDialogFragmentBinding.quantityText.setText(String.valueOf(quantity));
                    v2ProductQuantityDialogFragmentBinding.addOnFragmentPriceText.setText(
                            ContextHelper.formatPriceWithCurrency(getContext(),
                                    Common.formatPrice(variantPrice * quantity)));
                }

            }
        });
    }

}
