/*
 * Second concrete binding for the same addon dialog layout. Its slot tables, dirty-flag handling
 * and forwarding to the included warning binding match V2AddonTypeDialogFragmentBindingImpl line
 * for line. Callers hold only the abstract parent type, which the parent's factories return. Its
 * own state is one dirty-flag word guarded by this, plus the root LinearLayout taken from slot 0.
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

public class V2AddonTypeDialogFragmentBindingLandImpl extends V2AddonTypeDialogFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the root at 0, the card at 1, the included binding at 2, and id-mapped
        // views at 3 to 7. The count passed to mapBindings below is also 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The first argument is the index of the view that holds the include, and the int arrays
        // give the binding's slot and the layout to inflate.
        sIncludes.setIncludes(1, 
            new String[] {"addon_type_warning_text_layout"},
            new int[] {2},
            new int[] {R.layout.addon_type_warning_text_layout});
        // Views listed here are located by resource id rather than by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_on_fragment_header_text, 3);
        sViewsWithIds.put(R.id.add_on_fragment_price_text, 4);
        sViewsWithIds.put(R.id.addonRecyclerView, 5);
        sViewsWithIds.put(R.id.addOnFragmentCancelButton, 6);
        sViewsWithIds.put(R.id.addOnFragmentDoneButton, 7);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public V2AddonTypeDialogFragmentBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Public entry point for creating the binding from an inflated root. The mapped array goes
        // straight to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private V2AddonTypeDialogFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the parent's parameter order. The casts fix which slot becomes
        // which field, so reordering them would put the wrong view in a field.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (io.jalrivik.basic.databinding.AddonTypeWarningTextLayoutBinding) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the tags on the two views that were found by tag (slots 1 and 0).
        this.checkoutSuccessMainCard.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets a later bind on this root find this binding.
        setRootTag(root);
        // Starts in the full-rebind state, so the first pass binds the nested layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is set here, and onChangeAddOnTypeWarningLayout adds 0x1.
                mDirtyFlags = 0x2L;
        }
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
        // The binding counts as pending if its own bits are set or if the included binding reports
        // pending work.
        if (addOnTypeWarningLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without keeping them.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        addOnTypeWarningLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the only observed slot, sized by the 1 given to the parent.
                return onChangeAddOnTypeWarningLayout((io.jalrivik.basic.databinding.AddonTypeWarningTextLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddOnTypeWarningLayout(io.jalrivik.basic.databinding.AddonTypeWarningTextLayoutBinding AddOnTypeWarningLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps any bit already set, such as 0x2 from invalidateAll.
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
            // The snapshot and the reset happen together under the same lock that the flag setters
            // use.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work immediately, as part of this pass.
        executeBindingsOn(addOnTypeWarningLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
