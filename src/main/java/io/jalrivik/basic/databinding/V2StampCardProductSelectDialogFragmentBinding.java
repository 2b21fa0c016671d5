/*
 * Exposes the single-select stamp-card product dialog's title, product list, card container and
 * two buttons as typed fields. The static inflate and bind calls lead to the constructor, which
 * maps views by id into an array and casts each slot to its field. One dirty bit, set at
 * construction and cleared in executeBindings, is the binding's only state, since the layout has
 * no variables or observed fields.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class V2StampCardProductSelectDialogFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the five ids to slots 1 to 5, and slot 0 holds the root. The indices must match the
     * casts in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.checkoutSuccessMainCard, 1);
        sViewsWithIds.put(R.id.productName, 2);
        sViewsWithIds.put(R.id.campaignProducts, 3);
        sViewsWithIds.put(R.id.addOnFragmentCancelButton, 4);
        sViewsWithIds.put(R.id.addOnFragmentDoneButton, 5);
    }

    public final Button addOnFragmentCancelButton;
    public final Button addOnFragmentDoneButton;
    public final RecyclerView campaignProducts;
    public final LinearLayout checkoutSuccessMainCard;
    @NonNull
    private final LinearLayout mboundView0;
    public final TextView productName;
    /**
     * -1 marks everything dirty before invalidateAll runs; zero means no bindings are pending.
     */
    private long mDirtyFlags = -1L;

    public V2StampCardProductSelectDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 6 must stay one above the highest mapped index. The casts throw ClassCastException
        // if the layout changes a view's type, for example if campaignProducts is no longer a
        // RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addOnFragmentCancelButton = (Button) bindings[4];
        this.addOnFragmentDoneButton = (Button) bindings[5];
        this.campaignProducts = (RecyclerView) bindings[3];
        this.checkoutSuccessMainCard = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag has already been checked, so clearing it here means a repeated bind on
        // this view throws.
        this.mboundView0.setTag(null);
        this.productName = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that executeBindings uses to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change ever requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so the value is not stored and true is returned whatever
        // the id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static V2StampCardProductSelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2StampCardProductSelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates inflation and binding to DataBindingUtil with this layout's resource id and
        // the given component.
        return (V2StampCardProductSelectDialogFragmentBinding)DataBindingUtil.<V2StampCardProductSelectDialogFragmentBinding>inflate(inflater, io.jalrivik.basic.R.layout.v2_stamp_card_product_select_dialog_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static V2StampCardProductSelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2StampCardProductSelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and routes the view through bind so the tag check
        // runs.
        return bind(inflater.inflate(io.jalrivik.basic.R.layout.v2_stamp_card_product_select_dialog_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static V2StampCardProductSelectDialogFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2StampCardProductSelectDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact marker string for this layout passes. Any other tag, or none, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/v2_stamp_card_product_select_dialog_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new V2StampCardProductSelectDialogFragmentBinding(bindingComponent, view);
    }
}
