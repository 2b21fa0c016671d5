/*
 * Exposes the multi-select stamp-card product dialog's header, product list, two buttons and card
 * container as typed fields. A view reaches the constructor only through bind, after its layout
 * tag matches, or through DataBindingUtil inflation. The constructor reads the views out of the
 * array that mapBindings fills. The dirty bit is set on construction and cleared by
 * executeBindings, since the layout has no variables or observed fields.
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

public class V2StampCardProductMultiSelectDialogFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids take indices 1 to 5, and index 0 is left for the root. Changing an index here means
     * changing the matching cast in the constructor as well.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.checkoutSuccessMainCard, 1);
        sViewsWithIds.put(R.id.chooseHeader, 2);
        sViewsWithIds.put(R.id.campaignProducts, 3);
        sViewsWithIds.put(R.id.addOnFragmentCancelButton, 4);
        sViewsWithIds.put(R.id.addOnFragmentDoneButton, 5);
    }

    public final Button addOnFragmentCancelButton;
    public final Button addOnFragmentDoneButton;
    public final RecyclerView campaignProducts;
    public final LinearLayout checkoutSuccessMainCard;
    public final TextView chooseHeader;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public V2StampCardProductMultiSelectDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is the highest index in sViewsWithIds plus one, for the root slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addOnFragmentCancelButton = (Button) bindings[4];
        this.addOnFragmentDoneButton = (Button) bindings[5];
        this.campaignProducts = (RecyclerView) bindings[3];
        this.checkoutSuccessMainCard = (LinearLayout) bindings[1];
        this.chooseHeader = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag from the root after bind has checked it. Calling bind again on this
        // view would then fail on the null tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings.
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
     * True from construction until executeBindings next clears the flag, and true again after each
     * invalidateAll.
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
        return false;
    }

    /**
     * No variables exist in this layout, so nothing is stored and the result is true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
    public static V2StampCardProductMultiSelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2StampCardProductMultiSelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (V2StampCardProductMultiSelectDialogFragmentBinding)DataBindingUtil.<V2StampCardProductMultiSelectDialogFragmentBinding>inflate(inflater, io.jalrivik.basic.R.layout.v2_stamp_card_product_multi_select_dialog_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static V2StampCardProductMultiSelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2StampCardProductMultiSelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent and false for attaching give a detached view, which bind then checks and
        // wraps.
        return bind(inflater.inflate(io.jalrivik.basic.R.layout.v2_stamp_card_product_multi_select_dialog_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static V2StampCardProductMultiSelectDialogFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2StampCardProductMultiSelectDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, for example the single-select one tagged
        // "layout/v2_stamp_card_product_select_dialog_fragment_0", does not match and raises a
        // RuntimeException naming that tag.
        if (!"layout/v2_stamp_card_product_multi_select_dialog_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new V2StampCardProductMultiSelectDialogFragmentBinding(bindingComponent, view);
    }
}
