/*
 * Concrete binding for the addon dialog layout. It maps the inflated tree into an eight-slot
 * array, hands the slots to the abstract parent's constructor, and then drives the included
 * warning binding. Nothing besides the nested binding is bound here, so executeBindings only
 * forwards to it. A dirty-flag word, guarded by synchronizing on this, records why a rebind is
 * due: invalidateAll sets it, onFieldChange adds to it, and executeBindings clears it.
 */
package io.jalrivik.basic.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import io.jalrivik.basic.R;

public class V2AddonTypeDialogFragmentBindingImpl extends V2AddonTypeDialogFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot layout: 0 is the root, 1 is the card that holds the include, 2 is the warning
        // binding, and 3 to 7 are views found by id. The 8 must match the count passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits inside the view at index 1, and its binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"addon_type_warning_text_layout"},
            new int[] {2},
            new int[] {R.layout.addon_type_warning_text_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_on_fragment_header_text, 3);
        sViewsWithIds.put(R.id.add_on_fragment_price_text, 4);
        sViewsWithIds.put(R.id.addonRecyclerView, 5);
        sViewsWithIds.put(R.id.addOnFragmentCancelButton, 6);
        sViewsWithIds.put(R.id.addOnFragmentDoneButton, 7);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public V2AddonTypeDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private V2AddonTypeDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed local field, which onFieldChange handles as id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (io.jalrivik.basic.databinding.AddonTypeWarningTextLayoutBinding) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Slots 0 and 1 are not in the id table, so they were found by tag. Their tags are cleared
        // once they have been mapped.
        this.checkoutSuccessMainCard.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding, so binding the same view again can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and onFieldChange adds 0x1. A change arriving
                // after this call leaves 0x3 until executeBindings resets the word to 0.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding too, so both are rebound on the next pass.
        addOnTypeWarningLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, even when this binding's own flags are
        // clear.
        if (addOnTypeWarningLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, which keeps both on one lifecycle.
        addOnTypeWarningLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAddOnTypeWarningLayout((io.jalrivik.basic.databinding.AddonTypeWarningTextLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddOnTypeWarningLayout(io.jalrivik.basic.databinding.AddonTypeWarningTextLayoutBinding AddOnTypeWarningLayout, int fieldId) {
        // Only field id 0 of the nested binding marks this binding dirty. Any other id returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock before any work starts, so a change that
            // arrives meanwhile sets fresh bits instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(addOnTypeWarningLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
