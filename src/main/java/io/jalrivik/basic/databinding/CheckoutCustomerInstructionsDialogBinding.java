/*
 * Holds typed references to the views of an instructions dialog: a root LinearLayout, a middle
 * section, a header, one EditText for the instruction text, and cancel and done buttons. The
 * constructor fills an array from the view tree using a static id-to-slot table, then casts each
 * slot into a field. The inflate and bind factories all lead to the constructor once bind has
 * confirmed the root tag. With no variables or observed fields, a rebind only clears the dirty
 * flag.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class CheckoutCustomerInstructionsDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final LinearLayout dialogBoxMiddle;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final EditText instruction;
    @NonNull
    public final TextView instructionHeader;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Initialised to -1, with every bit set, so a binding counts as pending until executeBindings
     * clears it; the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // No included layouts, so mapBindings gets null for that table.
        sIncludes = null;
        // Five ids take slots 1 to 5, and slot 0 is left for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogBoxMiddle, 1);
        sViewsWithIds.put(R.id.instructionHeader, 2);
        sViewsWithIds.put(R.id.instruction, 3);
        sViewsWithIds.put(R.id.cancelButton, 4);
        sViewsWithIds.put(R.id.doneButton, 5);
    }

    public CheckoutCustomerInstructionsDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Requests 6 slots, the five ids plus the root. For example, R.id.instruction maps to 3,
        // so bindings[3] is cast to EditText below. A type mismatch throws ClassCastException
        // here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[4];
        this.dialogBoxMiddle = (LinearLayout) bindings[1];
        this.doneButton = (Button) bindings[5];
        this.instruction = (EditText) bindings[3];
        this.instructionHeader = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so a second bind on this view fails the tag check in bind
        // and throws.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        // Written under the same lock that hasPendingBindings and executeBindings use;
        // requestRebind follows once the lock is released.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // Resetting to 0 is the whole rebind, since no expressions are bound;
            // hasPendingBindings then returns false until invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable final Object variable) {
        // Accepts any variableId by returning true, storing nothing, as the layout has no
        // variables.
        return true;
    }

    @NonNull
    public static CheckoutCustomerInstructionsDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerInstructionsDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // A given parent supplies the root's layout params; the root is added to it only when
        // attachToRoot is true.
        return (CheckoutCustomerInstructionsDialogBinding) DataBindingUtil.inflate(inflater, R.layout.checkout_customer_instructions_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CheckoutCustomerInstructionsDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerInstructionsDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root has no parent-supplied layout params, then
        // validates and wraps the view through bind.
        return bind(inflater.inflate(R.layout.checkout_customer_instructions_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static CheckoutCustomerInstructionsDialogBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerInstructionsDialogBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view from a different layout, or a root whose tag an earlier bind already cleared,
        // fails this check and raises a RuntimeException showing the tag it found.
        if (!"layout/checkout_customer_instructions_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CheckoutCustomerInstructionsDialogBinding(bindingComponent, view);
    }
}
