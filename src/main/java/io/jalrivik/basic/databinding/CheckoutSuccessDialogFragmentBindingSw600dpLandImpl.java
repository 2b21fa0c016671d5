/*
 * Concrete binding for the sw600dp-land variant of the checkout success dialog, built like the
 * default implementation but with one more tagged view, the customer instruction wrapper.
 * mapBindings fills a 12-slot array from the static id table. The private constructor casts the
 * slots into the base constructor's parameter order, so customerInstructionTextWrapper is non-null
 * here. With no variables or observed fields, the other methods only track the dirty flags that
 * invalidateAll sets and executeBindings clears.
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

public class CheckoutSuccessDialogFragmentBindingSw600dpLandImpl extends CheckoutSuccessDialogFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogBoxMiddle, 1);
        sViewsWithIds.put(R.id.checkoutSuccessMainCard, 2);
        sViewsWithIds.put(R.id.receiptIdText, 3);
        sViewsWithIds.put(R.id.order_total_text, 4);
        // The wrapper takes slot 5, which moves every later id up by one compared with the default
        // implementation; the constructor's cast indexes must stay in step.
        sViewsWithIds.put(R.id.customerInstructionTextWrapper, 5);
        sViewsWithIds.put(R.id.consumer_receipt_message_text_icon, 6);
        sViewsWithIds.put(R.id.customer_instruction_text, 7);
        sViewsWithIds.put(R.id.backToHomeBtn, 8);
        sViewsWithIds.put(R.id.confirmTemplateHeaderBackground, 9);
        sViewsWithIds.put(R.id.secondaryContentContainer, 10);
        sViewsWithIds.put(R.id.secondaryMessageText, 11);
    }

    public CheckoutSuccessDialogFragmentBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is the root slot plus eleven table entries and must grow with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private CheckoutSuccessDialogFragmentBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 goes to the sixth view argument, the wrapper; for example backToHomeBtn is slot 8
        // here against 7 in the default class, so each index after slot 4 differs between the two.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
        );
        // All bits set, then invalidateAll lowers the value to 0x1; either way the binding counts
        // as pending until executeBindings clears it.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker tag from the root before setRootTag stores this binding on it.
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
        // Returns true for any id without storing anything, since no variable fields exist.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every id returns false and no field change asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Just takes and zeroes the flags under the lock; there is nothing to apply to the views.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
