/*
 * Holds typed references to the views of the v2_cart_quote_check_dialog_fragment layout and offers
 * static factories to inflate that layout or bind an existing view of it. The views are amount and
 * label text views, row containers, buttons, a list and images. Control flows from a factory into
 * DataBindingUtil, which inflates the layout by id and returns a binding whose subclass fills
 * these final fields through the protected constructor. Unlike the addon binding, nothing here is
 * a nested binding, so nothing is registered with setContainedBinding and every field is a plain
 * view.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

import io.jalrivik.basic.R;

/**
 * Every view handle is public and final and is assigned exactly once in the constructor. The class
 * itself reads no data and sets no text.
 */
public abstract class V2CartQuoteCheckDialogFragmentBinding extends ViewDataBinding {

    /**
     * Typed as a LinearLayout container, so callers work with it as a layout rather than as a
     * Button.
     */
    @NonNull
    public final LinearLayout applyPromoView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button cartConfirmationFragmentCancelButton;

    @NonNull
    public final Button cartConfirmationFragmentDoneButton;

    @NonNull
    public final RelativeLayout checkBillContentWrapper;

    @NonNull
    public final ImageView confirmTemplateHeaderBackground;

    /**
     * Typed as IconicsImageView from the Iconics library rather than a plain ImageView, so callers
     * can use that subclass without a cast.
     */
    @NonNull
    public final IconicsImageView confirmTemplateHeaderImage;

    /**
     * The amount text and its container are separate fields. Changing the visibility of
     * deliveryChargeArea hides the whole container while deliveryChargeAmount keeps its text.
     */
    @NonNull
    public final TextView deliveryChargeAmount;

    @NonNull
    public final LinearLayout deliveryChargeArea;

    @NonNull
    public final TextView deliveryChargeHeader;

    @NonNull
    public final LinearLayout detailArea;

    @NonNull
    public final LinearLayout dialogBoxMiddle;

    /**
     * discountAmount, discountText and discountView form the same trio of amount, label and
     * container as the promo discount fields further down.
     */
    @NonNull
    public final TextView discountAmount;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final LinearLayout discountView;

    @NonNull
    public final TextView grandTotalAmount;

    /**
     * imageView and textView carry generic names, unlike their neighbours. They are still distinct
     * fields and must not be swapped in the constructor.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * The warning area has both a wrapper and an inner container, so visibility can be set at
     * either level.
     */
    @NonNull
    public final LinearLayout kitchenWarningArea;

    @NonNull
    public final LinearLayout kitchenWarningAreaWrapper;

    @NonNull
    public final TextView kitchenWarningText;

    /**
     * A ListView, so its rows come from an adapter set on it and not from this binding.
     */
    @NonNull
    public final ListView orderItems;

    @NonNull
    public final TextView orderSubTotal;

    /**
     * The payment choices from here to payNowRhenium are LinearLayout containers, not Button
     * views. Casting them to Button would fail at run time.
     */
    @NonNull
    public final LinearLayout payAtTheCounterButton;

    @NonNull
    public final LinearLayout payHereButton;

    @NonNull
    public final LinearLayout payLaterKrypton;

    @NonNull
    public final LinearLayout payLaterRhenium;

    @NonNull
    public final LinearLayout payNowKrypton;

    @NonNull
    public final LinearLayout payNowRhenium;

    @NonNull
    public final ImageView promoCodeIcon;

    @NonNull
    public final TextView promoDiscountAmount;

    @NonNull
    public final TextView promoDiscountText;

    @NonNull
    public final LinearLayout promoDiscountView;

    @NonNull
    public final LinearLayout promoTopView;

    /**
     * Service charge, tax and tip each follow the pattern of an amount text view, a container and
     * a label text view.
     */
    @NonNull
    public final TextView serviceChargeAmount;

    @NonNull
    public final LinearLayout serviceChargeArea;

    @NonNull
    public final TextView serviceChargeText;

    @NonNull
    public final TextView taxAmount;

    @NonNull
    public final LinearLayout taxArea;

    @NonNull
    public final TextView taxText;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView tipAmount;

    @NonNull
    public final LinearLayout tipArea;

    @NonNull
    public final TextView tipText;

    /**
     * Parameters follow the field order. Many neighbouring parameters share a type, such as
     * LinearLayout or TextView, so swapped arguments still compile and silently place the wrong
     * view in a field.
     */
    protected V2CartQuoteCheckDialogFragmentBinding(@Nullable DataBindingComponent _bindingComponent, @Nullable View _root, int _localFieldCount,
                                                    LinearLayout applyPromoView, Button cancelButton, Button cartConfirmationFragmentCancelButton,
                                                    Button cartConfirmationFragmentDoneButton, RelativeLayout checkBillContentWrapper,
                                                    ImageView confirmTemplateHeaderBackground, IconicsImageView confirmTemplateHeaderImage,
                                                    TextView deliveryChargeAmount, LinearLayout deliveryChargeArea, TextView deliveryChargeHeader,
                                                    LinearLayout detailArea, LinearLayout dialogBoxMiddle, TextView discountAmount,
                                                    TextView discountText, LinearLayout discountView, TextView grandTotalAmount, ImageView imageView,
                                                    LinearLayout kitchenWarningArea, LinearLayout kitchenWarningAreaWrapper, TextView kitchenWarningText,
                                                    ListView orderItems, TextView orderSubTotal, LinearLayout payAtTheCounterButton,
                                                    LinearLayout payHereButton, LinearLayout payLaterKrypton, LinearLayout payLaterRhenium,
                                                    LinearLayout payNowKrypton, LinearLayout payNowRhenium, ImageView promoCodeIcon,
                                                    TextView promoDiscountAmount, TextView promoDiscountText, LinearLayout promoDiscountView,
                                                    LinearLayout promoTopView, TextView serviceChargeAmount, LinearLayout serviceChargeArea,
                                                    TextView serviceChargeText, TextView taxAmount, LinearLayout taxArea, TextView taxText,
                                                    TextView textView, TextView tipAmount, LinearLayout tipArea, TextView tipText) {
        // Passes _localFieldCount through unchanged; this class observes nothing itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.applyPromoView = applyPromoView;
        this.cancelButton = cancelButton;
        this.cartConfirmationFragmentCancelButton = cartConfirmationFragmentCancelButton;
        this.cartConfirmationFragmentDoneButton = cartConfirmationFragmentDoneButton;
        this.checkBillContentWrapper = checkBillContentWrapper;
        this.confirmTemplateHeaderBackground = confirmTemplateHeaderBackground;
        this.confirmTemplateHeaderImage = confirmTemplateHeaderImage;
        this.deliveryChargeAmount = deliveryChargeAmount;
        this.deliveryChargeArea = deliveryChargeArea;
        this.deliveryChargeHeader = deliveryChargeHeader;
        this.detailArea = detailArea;
        this.dialogBoxMiddle = dialogBoxMiddle;
        this.discountAmount = discountAmount;
        this.discountText = discountText;
        this.discountView = discountView;
        this.grandTotalAmount = grandTotalAmount;
        this.imageView = imageView;
        this.kitchenWarningArea = kitchenWarningArea;
        this.kitchenWarningAreaWrapper = kitchenWarningAreaWrapper;
        this.kitchenWarningText = kitchenWarningText;
        this.orderItems = orderItems;
        this.orderSubTotal = orderSubTotal;
        this.payAtTheCounterButton = payAtTheCounterButton;
        this.payHereButton = payHereButton;
        this.payLaterKrypton = payLaterKrypton;
        this.payLaterRhenium = payLaterRhenium;
        this.payNowKrypton = payNowKrypton;
        this.payNowRhenium = payNowRhenium;
        this.promoCodeIcon = promoCodeIcon;
        this.promoDiscountAmount = promoDiscountAmount;
        this.promoDiscountText = promoDiscountText;
        this.promoDiscountView = promoDiscountView;
        this.promoTopView = promoTopView;
        this.serviceChargeAmount = serviceChargeAmount;
        this.serviceChargeArea = serviceChargeArea;
        this.serviceChargeText = serviceChargeText;
        this.taxAmount = taxAmount;
        this.taxArea = taxArea;
        this.taxText = taxText;
        this.textView = textView;
        this.tipAmount = tipAmount;
        this.tipArea = tipArea;
        this.tipText = tipText;
    }

    @NonNull
    public static V2CartQuoteCheckDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves to the four-argument overload with the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static V2CartQuoteCheckDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The parentless form, which ends in the two-argument overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static V2CartQuoteCheckDialogFragmentBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static V2CartQuoteCheckDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Single path for parented inflation. The layout id ties the call to the binding
        // registered for this layout.
        return DataBindingUtil.<V2CartQuoteCheckDialogFragmentBinding>inflate(inflater, R.layout.v2_cart_quote_check_dialog_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static V2CartQuoteCheckDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the caller must add the returned root to a
        // container itself.
        return DataBindingUtil.<V2CartQuoteCheckDialogFragmentBinding>inflate(inflater, R.layout.v2_cart_quote_check_dialog_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static V2CartQuoteCheckDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Cast from ViewDataBinding. The layout id passed to the base bind determines which
        // binding type comes back.
        return (V2CartQuoteCheckDialogFragmentBinding)bind(bindingComponent, view, R.layout.v2_cart_quote_check_dialog_fragment);
    }
}
