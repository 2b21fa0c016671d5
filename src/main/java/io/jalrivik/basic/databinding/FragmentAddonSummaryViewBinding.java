/*
 * Declares the view fields shared by every variant of fragment_addon_summary_view, and the static
 * factories that produce a binding for it. Each concrete subclass maps its own view tree and
 * passes the found views into the protected constructor. Callers can therefore use the same fields
 * whichever variant was inflated. Every factory ends in DataBindingUtil or ViewDataBinding.bind,
 * which build the subclass for the inflated root. Unlike the single-layout bindings, no layout tag
 * is compared here before binding.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;

/**
 * Holds the views of fragment_addon_summary_view, the summary of a product with its selected
 * add-ons, quantity controls and subtotal. A subclass is built per layout variant; both fill the
 * same fields.
 */
public abstract class FragmentAddonSummaryViewBinding extends ViewDataBinding {

    /**
     * The view fields are final and set once by the constructor; each holds the view a subclass
     * found under the matching id.
     */
    @NonNull
    public final TextView addonsLabel;

    @NonNull
    public final Button addOnSummaryFragmentCancelButton;

    @NonNull
    public final Button addOnSummaryFragmentDoneButton;

    @NonNull
    public final TextView itemSubtotalText;

    @NonNull
    public final LinearLayout modifyButton;

    @NonNull
    public final TextView modifyButtonNote;

    @NonNull
    public final TextView modifyButtonText;

    @NonNull
    public final FrameLayout negativeButton;

    @NonNull
    public final TextView noAddonsLabel;

    @NonNull
    public final TextView noAddonsSelectedLabel;

    @NonNull
    public final FrameLayout positiveButton;

    @NonNull
    public final TextView productName;

    @NonNull
    public final LinearLayout quantityControllerWrapper;

    @NonNull
    public final TextView quantityText;

    @NonNull
    public final RecyclerView selectedAddonsList;

    @NonNull
    public final TextView variantName;

    @NonNull
    public final LinearLayout variantNameWrapper;

    /**
     * The parameters come in field order, not slot order. Each subclass casts its slots and passes
     * them in this order. Swapping two arguments of the same type, such as two of the many
     * TextViews, would still compile and would put a view into the wrong field.
     */
    protected FragmentAddonSummaryViewBinding(@Nullable DataBindingComponent _bindingComponent, @Nullable View _root, int _localFieldCount,
            TextView addonsLabel, Button addOnSummaryFragmentCancelButton,
            Button addOnSummaryFragmentDoneButton, TextView itemSubtotalText,
            LinearLayout modifyButton, TextView modifyButtonNote, TextView modifyButtonText,
            FrameLayout negativeButton, TextView noAddonsLabel, TextView noAddonsSelectedLabel,
            FrameLayout positiveButton, TextView productName, LinearLayout quantityControllerWrapper,
            TextView quantityText, RecyclerView selectedAddonsList, TextView variantName,
            LinearLayout variantNameWrapper) {
        // _localFieldCount is the number of observable fields the subclass tracks; the Impl and
        // LandImpl subclasses both pass 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.addonsLabel = addonsLabel;
        this.addOnSummaryFragmentCancelButton = addOnSummaryFragmentCancelButton;
        this.addOnSummaryFragmentDoneButton = addOnSummaryFragmentDoneButton;
        this.itemSubtotalText = itemSubtotalText;
        this.modifyButton = modifyButton;
        this.modifyButtonNote = modifyButtonNote;
        this.modifyButtonText = modifyButtonText;
        this.negativeButton = negativeButton;
        this.noAddonsLabel = noAddonsLabel;
        this.noAddonsSelectedLabel = noAddonsSelectedLabel;
        this.positiveButton = positiveButton;
        this.productName = productName;
        this.quantityControllerWrapper = quantityControllerWrapper;
        this.quantityText = quantityText;
        this.selectedAddonsList = selectedAddonsList;
        this.variantName = variantName;
        this.variantNameWrapper = variantNameWrapper;
    }

    /**
     * The overloads without a component argument use DataBindingUtil's default component.
     */
    @NonNull
    public static FragmentAddonSummaryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument inflate, so parent handling and subclass choice happen in
        // one place.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddonSummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument inflate, which inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddonSummaryViewBinding bind(@NonNull View view) {
        // Delegates to the two-argument bind, so the layout-id lookup happens in one place.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddonSummaryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the subclass that matches the variant of
        // fragment_addon_summary_view inflated for the current configuration.
        return DataBindingUtil.<FragmentAddonSummaryViewBinding>inflate(inflater, R.layout.fragment_addon_summary_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAddonSummaryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Behaves like the four-argument inflate with no parent and no attach, so no parent layout
        // params are applied to the root.
        return DataBindingUtil.<FragmentAddonSummaryViewBinding>inflate(inflater, R.layout.fragment_addon_summary_view, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentAddonSummaryViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of one variant of fragment_addon_summary_view.
        // The result is cast to this type.
        return (FragmentAddonSummaryViewBinding)bind(bindingComponent, view, R.layout.fragment_addon_summary_view);
    }
}
