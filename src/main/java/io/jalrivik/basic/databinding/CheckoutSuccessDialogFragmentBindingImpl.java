/*
 * Concrete binding for the default checkout success dialog layout, which hands ten tagged child
 * views to the base class's fields. The static table maps each view id to a slot in the array that
 * mapBindings fills. The private constructor then casts the slots into the base constructor in its
 * parameter order, and passes null for the instruction wrapper because no slot exists for it. With
 * no variable or observed fields, setVariable, onFieldChange and executeBindings only keep the
 * dirty flags that invalidateAll sets.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

import io.jalrivik.basic.R;

public class CheckoutSuccessDialogFragmentBindingImpl extends CheckoutSuccessDialogFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Each tagged child id maps to a slot in the array that mapBindings fills; slot 0 is kept
        // for the root, so ids 1 to 10 need 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogBoxMiddle, 1);
        sViewsWithIds.put(R.id.checkoutSuccessMainCard, 2);
        sViewsWithIds.put(R.id.receiptIdText, 3);
        sViewsWithIds.put(R.id.order_total_text, 4);
        sViewsWithIds.put(R.id.consumer_receipt_message_text_icon, 5);
        sViewsWithIds.put(R.id.customer_instruction_text, 6);
        sViewsWithIds.put(R.id.backToHomeBtn, 7);
        sViewsWithIds.put(R.id.confirmTemplateHeaderBackground, 8);
        sViewsWithIds.put(R.id.secondaryContentContainer, 9);
        sViewsWithIds.put(R.id.secondaryMessageText, 10);
    }

    public CheckoutSuccessDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the root slot plus the ten table entries and must grow with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CheckoutSuccessDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order: slot 7, the
        // back-to-home button, comes first, and null fills the instruction wrapper because this
        // table has no id for it.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , null
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
        );
        // Setting every bit and then calling invalidateAll, which lowers it to 0x1, keeps the
        // flags nonzero, so hasPendingBindings reports true until executeBindings first runs.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, the layout marker, before setRootTag records this binding
        // on the root.
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, as this class holds no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so the empty switch returns false for every id and no change starts
        // a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only swaps the flags to zero under the lock; with no variables or expressions, nothing
        // is written to the views.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
