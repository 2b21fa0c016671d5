/*
 * Declares the typed view handles for the checkout success dialog layout and the static calls that
 * create or attach a binding for it. The overloads without a component fill in DataBindingUtil's
 * default component and forward to the overloads that take one. Those hand this layout's resource
 * id to DataBindingUtil.inflate or ViewDataBinding.bind and cast the result to this type. The
 * class is abstract: a subclass looks up the views and passes them once to the protected
 * constructor, which stores them as final fields, so the handles never change for the life of the
 * binding.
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
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

import io.jalrivik.basic.R;

public abstract class CheckoutSuccessDialogFragmentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout checkoutSuccessMainCard;

    @NonNull
    public final Button backToHomeBtn;

    @NonNull
    public final ImageView confirmTemplateHeaderBackground;

    @NonNull
    public final IconicsImageView consumerReceiptMessageTextIcon;

    @NonNull
    public final TextView customerInstructionText;

    /**
     * Nullable because the layout variants differ here: the default implementation passes null,
     * while the sw600dp-land implementation passes a real LinearLayout, so callers must check it
     * before use.
     */
    @Nullable
    public final LinearLayout customerInstructionTextWrapper;

    @NonNull
    public final LinearLayout dialogBoxMiddle;

    @NonNull
    public final TextView orderTotalText;

    @NonNull
    public final TextView receiptIdText;

    @NonNull
    public final LinearLayout secondaryContentContainer;

    @NonNull
    public final TextView secondaryMessageText;

    /**
     * Views arrive in this parameter order, which differs from the field order above, so a
     * subclass must match it exactly; localFieldCount is handed to ViewDataBinding, and both
     * implementations pass 0.
     */
    protected CheckoutSuccessDialogFragmentBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_, int localFieldCount
        , Button backToHomeBtn, LinearLayout checkoutSuccessMainCard, ImageView confirmTemplateHeaderBackground, IconicsImageView consumerReceiptMessageTextIcon, TextView customerInstructionText, LinearLayout customerInstructionTextWrapper, LinearLayout dialogBoxMiddle, TextView orderTotalText, TextView receiptIdText, LinearLayout secondaryContentContainer, TextView secondaryMessageText) {
        super(bindingComponent, root_, localFieldCount);
        this.backToHomeBtn = backToHomeBtn;
        this.checkoutSuccessMainCard = checkoutSuccessMainCard;
        this.confirmTemplateHeaderBackground = confirmTemplateHeaderBackground;
        this.consumerReceiptMessageTextIcon = consumerReceiptMessageTextIcon;
        this.customerInstructionText = customerInstructionText;
        this.customerInstructionTextWrapper = customerInstructionTextWrapper;
        this.dialogBoxMiddle = dialogBoxMiddle;
        this.orderTotalText = orderTotalText;
        this.receiptIdText = receiptIdText;
        this.secondaryContentContainer = secondaryContentContainer;
        this.secondaryMessageText = secondaryMessageText;
    }

    @NonNull
    public static CheckoutSuccessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot true, the inflated layout is also added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutSuccessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutSuccessDialogFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutSuccessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CheckoutSuccessDialogFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.checkout_success_dialog_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CheckoutSuccessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the binding's root
        // view to a hierarchy itself.
        return (CheckoutSuccessDialogFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.checkout_success_dialog_fragment, null, false, bindingComponent);
    }

    @NonNull
    public static CheckoutSuccessDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of this layout; the cast relies on ViewDataBinding.bind
        // returning a binding made for this layout id.
        return (CheckoutSuccessDialogFragmentBinding)bind(bindingComponent, view, R.layout.checkout_success_dialog_fragment);
    }
}
