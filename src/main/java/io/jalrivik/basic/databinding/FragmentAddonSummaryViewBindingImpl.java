/*
 * Binds the single-column variant of fragment_addon_summary_view. The public constructor has
 * mapBindings fill an 18-slot array from the view tree. It then hands the array to a private
 * constructor, which casts each slot into the argument order of the parent constructor. The layout
 * has no variables and no observed fields, so binding amounts to a dirty flag that is set on
 * creation and by invalidateAll, and cleared under the instance lock in executeBindings.
 */
package io.jalrivik.basic.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for the default variant of fragment_addon_summary_view, a single column.
 */
public class FragmentAddonSummaryViewBindingImpl extends FragmentAddonSummaryViewBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers here must match the casts in the private constructor; for example
        // productName sits in slot 1 and is the twelfth argument there.
        sViewsWithIds.put(io.jalrivik.basic.R.id.productName, 1);
        sViewsWithIds.put(io.jalrivik.basic.R.id.variantNameWrapper, 2);
        sViewsWithIds.put(io.jalrivik.basic.R.id.variantName, 3);
        sViewsWithIds.put(io.jalrivik.basic.R.id.addonsLabel, 4);
        sViewsWithIds.put(io.jalrivik.basic.R.id.selectedAddonsList, 5);
        sViewsWithIds.put(io.jalrivik.basic.R.id.noAddonsLabel, 6);
        sViewsWithIds.put(io.jalrivik.basic.R.id.noAddonsSelectedLabel, 7);
        sViewsWithIds.put(io.jalrivik.basic.R.id.modifyButton, 8);
        sViewsWithIds.put(io.jalrivik.basic.R.id.modifyButtonText, 9);
        sViewsWithIds.put(io.jalrivik.basic.R.id.modifyButtonNote, 10);
        sViewsWithIds.put(io.jalrivik.basic.R.id.quantityControllerWrapper, 11);
        sViewsWithIds.put(io.jalrivik.basic.R.id.negativeButton, 12);
        sViewsWithIds.put(io.jalrivik.basic.R.id.quantityText, 13);
        sViewsWithIds.put(io.jalrivik.basic.R.id.positiveButton, 14);
        sViewsWithIds.put(io.jalrivik.basic.R.id.itemSubtotalText, 15);
        sViewsWithIds.put(io.jalrivik.basic.R.id.addOnSummaryFragmentCancelButton, 16);
        sViewsWithIds.put(io.jalrivik.basic.R.id.addOnSummaryFragmentDoneButton, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id reports success and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    public FragmentAddonSummaryViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at 0 and 17 views with ids at 1 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Taking the array as a parameter lets mapBindings run before super, because the parent
     * constructor needs the views as arguments.
     */
    private FragmentAddonSummaryViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, followed by the views in the parent's field order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Slot 0 is the root LinearLayout, which has no public field of its own.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag marks the view as already bound.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the framework can find it from the view.
        setRootTag(root);
        // Sets the dirty flag so a first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; assigning it marks everything for rebinding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial -1 also counts as pending until the first pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is read and cleared in one locked step, so a flag set concurrently is not
            // lost between the read and the clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
