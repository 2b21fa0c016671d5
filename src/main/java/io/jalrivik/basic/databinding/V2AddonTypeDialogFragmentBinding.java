/*
 * Declares typed handles for the views of the v2_addon_type_dialog_fragment layout, plus static
 * factories that inflate or bind that layout through DataBindingUtil. Every factory overload ends
 * in one of two calls that pass the layout id, and the concrete subclass registered for that
 * layout fills the final fields through the protected constructor. The warning section is held as
 * a nested binding and is tied to this binding during construction, so it is handled together with
 * the parent rather than on its own.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;

public abstract class V2AddonTypeDialogFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button addOnFragmentCancelButton;

    @NonNull
    public final Button addOnFragmentDoneButton;

    @NonNull
    public final TextView addOnFragmentHeaderText;

    @NonNull
    public final TextView addOnFragmentPriceText;

    /**
     * Binding of the included warning layout. It is the only field marked nullable; every other
     * field is a plain view.
     */
    @Nullable
    public final AddonTypeWarningTextLayoutBinding addOnTypeWarningLayout;

    @NonNull
    public final RecyclerView addonRecyclerView;

    @NonNull
    public final LinearLayout checkoutSuccessMainCard;

    /**
     * Subclasses pass views they have already mapped from the inflated hierarchy. _localFieldCount
     * sizes the slots that the base class keeps for observed fields.
     */
    protected V2AddonTypeDialogFragmentBinding(@Nullable DataBindingComponent _bindingComponent, @Nullable View _root, int _localFieldCount,
                                               Button addOnFragmentCancelButton, Button addOnFragmentDoneButton, TextView addOnFragmentHeaderText,
                                               TextView addOnFragmentPriceText, AddonTypeWarningTextLayoutBinding addOnTypeWarningLayout,
                                               RecyclerView addonRecyclerView, LinearLayout checkoutSuccessMainCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addOnFragmentCancelButton = addOnFragmentCancelButton;
        this.addOnFragmentDoneButton = addOnFragmentDoneButton;
        this.addOnFragmentHeaderText = addOnFragmentHeaderText;
        this.addOnFragmentPriceText = addOnFragmentPriceText;
        this.addOnTypeWarningLayout = addOnTypeWarningLayout;
        // Registers the nested binding as contained by this one, so it is treated as part of this
        // binding.
        setContainedBinding(this.addOnTypeWarningLayout);
        this.addonRecyclerView = addonRecyclerView;
        this.checkoutSuccessMainCard = checkoutSuccessMainCard;
    }

    @NonNull
    public static V2AddonTypeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component. This is the same as calling the four-argument
        // overload with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static V2AddonTypeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the returned view detached. See the two-argument
        // overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static V2AddonTypeDialogFragmentBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static V2AddonTypeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // All parented inflation ends here. DataBindingUtil inflates the layout by its id and
        // returns the binding registered for it.
        return DataBindingUtil.<V2AddonTypeDialogFragmentBinding>inflate(inflater, R.layout.v2_addon_type_dialog_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static V2AddonTypeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Because the parent is null and attachToRoot is false, the root comes back unattached,
        // and its layout params are not resolved against any container.
        return DataBindingUtil.<V2AddonTypeDialogFragmentBinding>inflate(inflater, R.layout.v2_addon_type_dialog_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static V2AddonTypeDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast is needed because the base bind returns a plain ViewDataBinding.
        return (V2AddonTypeDialogFragmentBinding)bind(bindingComponent, view, R.layout.v2_addon_type_dialog_fragment);
    }
}
