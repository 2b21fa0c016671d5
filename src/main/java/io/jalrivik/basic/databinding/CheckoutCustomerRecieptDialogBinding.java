/*
 * Holds typed references to the views of the receipt dialog layout and ties them into the Android
 * data binding framework. The static table gives each view id a slot number, and the constructor
 * has mapBindings walk the view tree into an 11-slot array whose entries are cast into the public
 * fields. The static inflate overloads either go through DataBindingUtil or inflate the layout
 * themselves and pass the root to bind, which checks the root's tag before building the object. No
 * variables or observable fields are bound, so apart from the view references the only mutable
 * state is a dirty flag that invalidateAll sets and executeBindings clears under the instance
 * lock.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class CheckoutCustomerRecieptDialogBinding extends ViewDataBinding {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to the index the constructor reads back from the bindings array; index 0 is
        // kept for the root view, which is matched by its layout tag rather than by an id. Adding
        // a view means adding an entry here, a field, and raising the slot count passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogBoxMiddle, 1);
        sViewsWithIds.put(R.id.instructionHeader, 2);
        sViewsWithIds.put(R.id.userInputSelectionWrapper, 3);
        sViewsWithIds.put(R.id.receiptMethodRadioGroup, 4);
        sViewsWithIds.put(R.id.radioEmail, 5);
        sViewsWithIds.put(R.id.radioMobile, 6);
        sViewsWithIds.put(R.id.userInputWrapper, 7);
        sViewsWithIds.put(R.id.userInputEditText, 8);
        sViewsWithIds.put(R.id.cancelButton, 9);
        sViewsWithIds.put(R.id.doneButton, 10);
    }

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
    public final RadioButton radioEmail;
    @NonNull
    public final RadioButton radioMobile;
    @NonNull
    public final RadioGroup receiptMethodRadioGroup;
    @NonNull
    public final EditText userInputEditText;
    @NonNull
    public final LinearLayout userInputSelectionWrapper;
    @NonNull
    public final LinearLayout userInputWrapper;
    /**
     * Starts with every bit set, so hasPendingBindings is true from the start; the constructor's
     * invalidateAll then narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1;

    public CheckoutCustomerRecieptDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable fields are tracked, which matches the
        // empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // 11 is the highest index in sViewsWithIds (10) plus one for the root at index 0; a
        // smaller size would leave the higher ids with no slot to be written into.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[9];
        this.dialogBoxMiddle = (LinearLayout) bindings[1];
        this.doneButton = (Button) bindings[10];
        this.instructionHeader = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag has already served its purpose in mapping, so it is cleared here;
        // setRootTag then stores this binding on the root so the binding can later be looked up
        // from the view.
        this.mboundView0.setTag(null);
        this.radioEmail = (RadioButton) bindings[5];
        this.radioMobile = (RadioButton) bindings[6];
        this.receiptMethodRadioGroup = (RadioGroup) bindings[4];
        this.userInputEditText = (EditText) bindings[8];
        this.userInputSelectionWrapper = (LinearLayout) bindings[3];
        this.userInputWrapper = (LinearLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps a write here from racing with the read-and-reset in executeBindings;
        // requestRebind is called after the lock is released.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, including the initial -1, and there are no child bindings
            // whose state also needs checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notice falls through and false
        // reports that nothing needs rebinding.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flag under one lock means an invalidation that arrives
        // afterwards sets it again and is not lost; with no bound expressions, nothing else is
        // done.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CheckoutCustomerRecieptDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerRecieptDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast holds only if the binding registered for this layout is this class;
        // attachToRoot decides whether the inflated view is also added to root.
        return (CheckoutCustomerRecieptDialogBinding) DataBindingUtil.inflate(inflater, R.layout.checkout_customer_reciept_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static CheckoutCustomerRecieptDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerRecieptDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated with no parent and not attached, so the root's layout params from the layout
        // file are not applied against any container.
        return bind(inflater.inflate(R.layout.checkout_customer_reciept_dialog, null, false), component);
    }

    @NonNull
    public static CheckoutCustomerRecieptDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerRecieptDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Putting the literal first makes a view with no tag fail this check instead of throwing a
        // NullPointerException; any view not inflated from this layout fails fast, with its actual
        // tag in the message.
        if (!"layout/checkout_customer_reciept_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CheckoutCustomerRecieptDialogBinding(component, view);
    }
}
