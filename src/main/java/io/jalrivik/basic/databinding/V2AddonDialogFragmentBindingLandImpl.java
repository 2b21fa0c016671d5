/*
 * A second concrete binding for the add-on dialog layout, with the same id-to-slot table and slot
 * order as V2AddonDialogFragmentBindingImpl. It maps eight slots, forwards slots 1 to 7 to the
 * abstract parent and keeps slot 0 as a private root with its tag cleared. The data binding
 * library, not this class, decides when this class is used instead of the other one. Its
 * dirty-flag handling only records and clears one pending bit.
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

public class V2AddonDialogFragmentBindingLandImpl extends V2AddonDialogFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Same table as the other concrete add-on binding. For example, addOnFragmentDoneButton maps
     * to 7 and becomes the parent's done button.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.checkoutSuccessMainCard, 1);
        V2AddonDialogFragmentBindingLandImpl.sViewsWithIds.put(R.id.productName, 2);
        V2AddonDialogFragmentBindingLandImpl.sViewsWithIds.put(R.id.add_on_fragment_price_text, 3);
        V2AddonDialogFragmentBindingLandImpl.sViewsWithIds.put(R.id.addOnFragmentInstructionText, 4);
        V2AddonDialogFragmentBindingLandImpl.sViewsWithIds.put(R.id.addonRecyclerView, 5);
        V2AddonDialogFragmentBindingLandImpl.sViewsWithIds.put(R.id.addOnFragmentCancelButton, 6);
        V2AddonDialogFragmentBindingLandImpl.sViewsWithIds.put(R.id.addOnFragmentDoneButton, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public V2AddonDialogFragmentBindingLandImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
        // mapBindings must run before the parent constructor, so it is computed in this delegating
        // call's arguments.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, V2AddonDialogFragmentBindingLandImpl.sIncludes, V2AddonDialogFragmentBindingLandImpl.sViewsWithIds));
    }

    private V2AddonDialogFragmentBindingLandImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The slot order must match the parent's parameters: cancel 6, done 7, instruction 4,
        // price 3, recycler 5, card 1, product name 2. Swapping two slots of the same type would
        // silently swap the views.
        super(dataBindingComponent, view, 0, (Button)array[6], (Button)array[7], (TextView)array[4], (TextView)array[3], (RecyclerView)array[5], (LinearLayout)array[1], (TextView)array[2]);
        // Nonzero from the start, so a pending pass is reported even before invalidateAll runs.
        this.mDirtyFlags = -1L;
        (this.rootLayout = (LinearLayout)array[0]).setTag(null);
        this.setRootTag(view);
        // Requests the first executeBindings; the flag stays set until then.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Scheduling happens outside the lock, so the pass runs later, not in this call.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the bits.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false because no observable fields are tracked with a field count of 0.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Reports success for any variable while keeping none of them.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            // Zeroing the flags is the entire binding pass for this layout.
            this.mDirtyFlags = 0L;
        }
    }
}
