/*
 * Binds the customer dynamic fields dialog layout, holding its root, a flipper, an appending area
 * and back, cancel and done buttons in final fields, and offers inflate and bind calls. Unlike the
 * checkout bindings, this class is concrete and does its own view lookup in its constructor. bind
 * checks the root's tag before it builds a binding. inflate with a component inflates through
 * LayoutInflater and then passes that tag check, while the four-argument inflate goes through
 * DataBindingUtil. With no variables or observed fields, the binding methods only track dirty
 * flags.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import io.jalrivik.basic.R;

public class CustomerDynamicFieldsDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; ids 1 to 6 give the 7 slots that the constructor asks mapBindings
        // for.
        sViewsWithIds.put(R.id.dialogBoxMiddle, 1);
        sViewsWithIds.put(R.id.dynamicFieldsAppendingArea, 2);
        sViewsWithIds.put(R.id.dynamicFieldsFlipper, 3);
        sViewsWithIds.put(R.id.backButton, 4);
        sViewsWithIds.put(R.id.cancelButton, 5);
        sViewsWithIds.put(R.id.doneButton, 6);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll lowers it to 0x1, which still
     * counts as pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final Button backButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final LinearLayout dialogBoxMiddle;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final LinearLayout dynamicFieldsAppendingArea;
    @NonNull
    public final ViewFlipper dynamicFieldsFlipper;
    @NonNull
    private final LinearLayout rootLayout;

    public CustomerDynamicFieldsDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View rootLayout) {
        super(bindingComponent, rootLayout, 0);
        // Each tagged view lands in the slot that sViewsWithIds gives it, for example the done
        // button in slot 6, and the casts below must use the same indexes.
        final Object[] bindings = mapBindings(bindingComponent, rootLayout, 7, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.Button) bindings[4];
        this.cancelButton = (android.widget.Button) bindings[5];
        this.dialogBoxMiddle = (android.widget.LinearLayout) bindings[1];
        this.doneButton = (android.widget.Button) bindings[6];
        this.dynamicFieldsAppendingArea = (android.widget.LinearLayout) bindings[2];
        this.dynamicFieldsFlipper = (android.widget.ViewFlipper) bindings[3];

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so a second bind on this same view sees a null
        // tag and throws.
        this.rootLayout.setTag(null);
        setRootTag(rootLayout);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings; here that only resets the flags.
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
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock; no view is written because nothing is bound.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @NonNull
    public static CustomerDynamicFieldsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomerDynamicFieldsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CustomerDynamicFieldsDialogBinding)DataBindingUtil.<CustomerDynamicFieldsDialogBinding>inflate(inflater, R.layout.customer_dynamic_fields_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CustomerDynamicFieldsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomerDynamicFieldsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind's tag check, so a root lacking the
        // expected tag fails here.
        return bind(inflater.inflate(R.layout.customer_dynamic_fields_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static CustomerDynamicFieldsDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomerDynamicFieldsDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this exact string; any other value, including null, throws
        // RuntimeException with the tag found in the message.
        if (!"layout/customer_dynamic_fields_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new CustomerDynamicFieldsDialogBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id while storing nothing, as no variable fields exist.
        boolean variableSet = true;
        return variableSet;
    }
}
