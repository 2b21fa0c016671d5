/*
 * Concrete binding for the add-on dialog layout: it maps an eight-slot view array and hands slots
 * 1 to 7 to the abstract parent's constructor in that constructor's parameter order. The root at
 * slot 0 is kept privately with its layout tag cleared. A dirty bit set at construction keeps
 * hasPendingBindings true until the scheduled executeBindings clears it, and that pass writes
 * nothing to the views.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class V2AddonDialogFragmentBindingImpl extends V2AddonDialogFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot per view id; for example, add_on_fragment_price_text maps to 3, which the private
     * constructor passes as the price text.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.checkoutSuccessMainCard, 1);
        V2AddonDialogFragmentBindingImpl.sViewsWithIds.put(R.id.productName, 2);
        V2AddonDialogFragmentBindingImpl.sViewsWithIds.put(R.id.add_on_fragment_price_text, 3);
        V2AddonDialogFragmentBindingImpl.sViewsWithIds.put(R.id.addOnFragmentInstructionText, 4);
        V2AddonDialogFragmentBindingImpl.sViewsWithIds.put(R.id.addonRecyclerView, 5);
        V2AddonDialogFragmentBindingImpl.sViewsWithIds.put(R.id.addOnFragmentCancelButton, 6);
        V2AddonDialogFragmentBindingImpl.sViewsWithIds.put(R.id.addOnFragmentDoneButton, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public V2AddonDialogFragmentBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
        // The array is built here because Java requires the super call first, and the parent needs
        // the views as constructor arguments.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, V2AddonDialogFragmentBindingImpl.sIncludes, V2AddonDialogFragmentBindingImpl.sViewsWithIds));
    }

    private V2AddonDialogFragmentBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Reorders the slots into the parent's parameter order: 6 cancel, 7 done, 4 instruction, 3
        // price, 5 list, 1 card, 2 name. A slot and parameter mismatch would fail the cast or swap
        // two views.
        super(dataBindingComponent, view, 0, (Button)array[6], (Button)array[7], (TextView)array[4], (TextView)array[3], (RecyclerView)array[5], (LinearLayout)array[1], (TextView)array[2]);
        this.mDirtyFlags = -1L;
        (this.rootLayout = (LinearLayout)array[0]).setTag(null);
        this.setRootTag(view);
        // Schedules the first pass; hasPendingBindings is true until it runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the -1 set in the constructor with one bit.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean a scheduled pass has not yet run.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts any id and drops the value; no view reads variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            // Resetting the flags is all the pass does.
            this.mDirtyFlags = 0L;
        }
    }
}
