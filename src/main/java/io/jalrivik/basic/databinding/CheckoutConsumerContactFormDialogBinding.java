/*
 * Holds typed references to the views of a contact form dialog: a root LinearLayout, a header
 * TextView, three EditText inputs and cancel and done buttons. A static table maps each view id to
 * an array slot. The constructor has the base class walk the inflated tree, fill an array by that
 * table, and cast each slot into a public field. Every inflate and bind factory ends in the
 * constructor, after bind has checked that the view carries this layout's root tag. No variables
 * or observed fields are declared, so a rebind only clears the dirty flag.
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

public class CheckoutConsumerContactFormDialogBinding extends ViewDataBinding {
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
    public final TextView instructionHeader;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText userInputEditEmail;
    @NonNull
    public final EditText userInputEditPhone;
    @NonNull
    public final LinearLayout userInputWrapper;
    @NonNull
    public final EditText userNameInputEditText;
    /**
     * Starts at -1, with every bit set, so a binding is pending from the start; the constructor's
     * call to invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // No included layouts, so mapBindings receives null for that table.
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 is kept for the
        // root, so the eight ids take slots 1 to 8 and the constructor asks for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogBoxMiddle, 1);
        sViewsWithIds.put(R.id.instructionHeader, 2);
        sViewsWithIds.put(R.id.userInputWrapper, 3);
        sViewsWithIds.put(R.id.userNameInputEditText, 4);
        sViewsWithIds.put(R.id.userInputEditEmail, 5);
        sViewsWithIds.put(R.id.userInputEditPhone, 6);
        sViewsWithIds.put(R.id.cancelButton, 7);
        sViewsWithIds.put(R.id.doneButton, 8);
    }

    public CheckoutConsumerContactFormDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Fills a 9-element array by id, for example the view with R.id.cancelButton goes to slot
        // 7 and is read back below as a Button. If a view's real type differs from its cast, a
        // ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[7];
        this.dialogBoxMiddle = (LinearLayout) bindings[1];
        this.doneButton = (Button) bindings[8];
        this.instructionHeader = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checks, so a later bind on this same root fails the tag
        // check and throws.
        this.mboundView0.setTag(null);
        this.userInputEditEmail = (EditText) bindings[5];
        this.userInputEditPhone = (EditText) bindings[6];
        this.userInputWrapper = (LinearLayout) bindings[3];
        this.userNameInputEditText = (EditText) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        // The flag is written under the lock that hasPendingBindings and executeBindings also
        // take; requestRebind is called only after that lock is released.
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
            // Resetting the flags is the only work, since the layout binds no expressions;
            // hasPendingBindings then returns false until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change reported here ever triggers a rebind.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable final Object variable) {
        // Returns true for any variableId and stores nothing, since this layout declares no
        // variables.
        return true;
    }

    @NonNull
    public static CheckoutConsumerContactFormDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutConsumerContactFormDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // With a parent given, that parent supplies the root's layout params, and attachToRoot
        // decides whether the view is also added to it.
        return (CheckoutConsumerContactFormDialogBinding) DataBindingUtil.inflate(inflater, R.layout.checkout_consumer_contact_form_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CheckoutConsumerContactFormDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutConsumerContactFormDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no parent-supplied
        // layout params. It is then checked and wrapped through bind.
        return bind(inflater.inflate(R.layout.checkout_consumer_contact_form_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static CheckoutConsumerContactFormDialogBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutConsumerContactFormDialogBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag was already cleared by an earlier bind,
        // fails this comparison, and a RuntimeException naming the tag it found is thrown.
        if (!"layout/checkout_consumer_contact_form_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CheckoutConsumerContactFormDialogBinding(bindingComponent, view);
    }
}
