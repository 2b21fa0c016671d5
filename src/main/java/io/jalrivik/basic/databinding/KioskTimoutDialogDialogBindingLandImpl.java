/*
 * Second KioskTimoutDialogDialogBinding subclass for the kiosk_timout_dialog_dialog layout, with
 * the same ID table and slot layout as KioskTimoutDialogDialogBindingImpl, so both fill the
 * superclass's four view fields identically. Its public constructor maps the inflated tree into a
 * five-slot array before delegating to a private constructor that casts the slots and passes them
 * to super. Rebind state is one flag kept under the instance lock.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class KioskTimoutDialogDialogBindingLandImpl extends KioskTimoutDialogDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Same slot numbers as the other subclass; the casts in the private constructor depend on
        // them, for example timerText is slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogContent, 1);
        sViewsWithIds.put(R.id.timerProgressBar, 2);
        sViewsWithIds.put(R.id.timerText, 3);
        sViewsWithIds.put(R.id.stillHereBtn, 4);
    }

    /**
     * Set to 1 by invalidateAll and cleared by executeBindings, both under the instance lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    public KioskTimoutDialogDialogBindingLandImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Mapping happens here because the private constructor has to call super first with the
        // views already cast; 5 covers the root and the four listed IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, io.jalrivik.basic.databinding.KioskTimoutDialogDialogBindingLandImpl.sIncludes, io.jalrivik.basic.databinding.KioskTimoutDialogDialogBindingLandImpl.sViewsWithIds));
    }

    private KioskTimoutDialogDialogBindingLandImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The superclass expects content, button, progress bar, text, so the slots are passed as
        // 1, 4, 2, 3.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (Button) bindings[4], (ProgressBar) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (RelativeLayout) bindings[0];
        (this.mboundView0).setTag(null);
        // Associates this binding with the root view.
        this.setRootTag(root);
        // Starts with a rebind pending, so hasPendingBindings is true until executeBindings clears
        // it.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Scheduled after leaving the lock, when the flag is already 1.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock the writers use.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // The locked read and reset ensure a concurrent invalidateAll is not dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
