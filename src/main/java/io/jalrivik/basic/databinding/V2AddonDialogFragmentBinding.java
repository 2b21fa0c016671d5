/*
 * Declares the typed view fields of the add-on dialog layout and the static entry points that
 * return a binding for it. The class is abstract: the views come from a subclass that maps the
 * tree and passes them to the protected constructor. Its bind and inflate overloads leave the
 * choice of concrete class to the data binding library, keyed by the layout id, so callers only
 * see this type.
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

public abstract class V2AddonDialogFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button addOnFragmentCancelButton;

    @NonNull
    public final Button addOnFragmentDoneButton;

    @NonNull
    public final TextView addOnFragmentInstructionText;

    @NonNull
    public final TextView addOnFragmentPriceText;

    @NonNull
    public final RecyclerView addonRecyclerView;

    /**
     * Mapped from the checkoutSuccessMainCard id; it is a LinearLayout, not a separate root.
     */
    @NonNull
    public final LinearLayout checkoutSuccessMainCard;

    @NonNull
    public final TextView productName;

    /**
     * Takes views already located by a subclass and stores each one in the field with the matching
     * name. A field is null if the subclass passes null for it.
     */
    protected V2AddonDialogFragmentBinding(@Nullable final DataBindingComponent bindingComponent, @Nullable final View view, final int localFieldCount, final Button addOnFragmentCancelButton, final Button addOnFragmentDoneButton, final TextView addOnFragmentInstructionText, final TextView addOnFragmentPriceText, final RecyclerView addonRecyclerView, final LinearLayout checkoutSuccessMainCard, final TextView productName) {
        // The subclasses pass a local field count of 0, so no observable fields are tracked.
        super(bindingComponent, view, localFieldCount);
        this.addOnFragmentCancelButton = addOnFragmentCancelButton;
        this.addOnFragmentDoneButton = addOnFragmentDoneButton;
        this.addOnFragmentInstructionText = addOnFragmentInstructionText;
        this.addOnFragmentPriceText = addOnFragmentPriceText;
        this.addonRecyclerView = addonRecyclerView;
        this.checkoutSuccessMainCard = checkoutSuccessMainCard;
        this.productName = productName;
    }

    @NonNull
    public static V2AddonDialogFragmentBinding bind(@NonNull final View view) {
        // Uses the current default component from DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2AddonDialogFragmentBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Goes through the library's bind for this layout id, which creates the concrete subclass
        // that fits the view. Any layout-tag check happens there, not in this class.
        return (V2AddonDialogFragmentBinding)bind(component, view, R.layout.v2_addon_dialog_fragment);
    }

    @NonNull
    public static V2AddonDialogFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2AddonDialogFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent component) {
        // A null parent with attachToParent false gives a standalone root; the library, not a
        // local check, picks the subclass.
        return (V2AddonDialogFragmentBinding)DataBindingUtil.inflate(layoutInflater, R.layout.v2_addon_dialog_fragment, null, false, component);
    }

    @NonNull
    public static V2AddonDialogFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2AddonDialogFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent, @Nullable final DataBindingComponent dataBindingComponent) {
        // The cast holds because every class the library can return for this layout id extends
        // this type.
        return (V2AddonDialogFragmentBinding)DataBindingUtil.inflate(layoutInflater, R.layout.v2_addon_dialog_fragment, viewGroup, attachToParent, dataBindingComponent);
    }
}
