/*
 * Gives typed access to the views of the payment selection dialog: two clickable LinearLayout
 * choices, four LinearLayout panels and a cancel button, with no bound variables or expressions.
 * Callers attach listeners and toggle visibility through the public fields. The inflate overloads
 * either go through DataBindingUtil or inflate parentless and pass the root to bind, whose tag
 * check guards the constructor. The constructor maps the view tree into eight slots, casts each
 * slot to its field and leaves the binding dirty until executeBindings clears the flag.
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

import io.jalrivik.basic.R;

/**
 * Holds the views of v2_payment_selection_dialog_fragment: the pay-at-counter and pay-here buttons,
 * each with a Krypton and a Rhenium face, and the cancel button.
 */
public class V2PaymentSelectionDialogFragmentBinding extends ViewDataBinding {

    /**
     * No included layouts to create bindings for.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the mapBindings array; slots 1 to 7 are used and slot 0 is
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payAtTheCounterButton, 1);
        sViewsWithIds.put(R.id.payLaterKrypton, 2);
        sViewsWithIds.put(R.id.payLaterRhenium, 3);
        sViewsWithIds.put(R.id.payHereButton, 4);
        sViewsWithIds.put(R.id.payNowKrypton, 5);
        sViewsWithIds.put(R.id.payNowRhenium, 6);
        sViewsWithIds.put(R.id.cancelButton, 7);
    }

    // views
    @NonNull
    public final Button cancelButton;
    /**
     * The root LinearLayout, used only to clear its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Declared as LinearLayout though named as a button; the cast in the constructor must match
     * the layout's actual widget.
     */
    @NonNull
    public final LinearLayout payAtTheCounterButton;
    @NonNull
    public final LinearLayout payHereButton;
    @NonNull
    public final LinearLayout payLaterKrypton;
    @NonNull
    public final LinearLayout payLaterRhenium;
    @NonNull
    public final LinearLayout payNowKrypton;
    @NonNull
    public final LinearLayout payNowRhenium;
    // status bit flags
    private long mDirtyFlags = -1;

    public V2PaymentSelectionDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are tracked.
        super(bindingComponent, root, 0);
        // Eight slots are the root plus seven ids; the view with id payHereButton is found at slot
        // 4.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Slot numbers come from sViewsWithIds, not from field order; cancelButton takes slot 7
        // and must be a Button in the layout.
        this.cancelButton = (Button) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag once bind has matched it.
        this.mboundView0.setTag(null);
        this.payAtTheCounterButton = (LinearLayout) bindings[1];
        this.payHereButton = (LinearLayout) bindings[4];
        this.payLaterKrypton = (LinearLayout) bindings[2];
        this.payLaterRhenium = (LinearLayout) bindings[3];
        this.payNowKrypton = (LinearLayout) bindings[5];
        this.payNowRhenium = (LinearLayout) bindings[6];
        // Attaches this binding to the root so it can be found from the view later.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used; it replaces the starting -1.
            mDirtyFlags = 0x1L;
        }
        // Outside the lock, so the rebind is scheduled without holding this monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the lock with executeBindings; true until that method has cleared the flag.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted without effect.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observables exist, so no change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock; nothing is bound, so no view changes.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static V2PaymentSelectionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and passes the parent and attach flag through.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2PaymentSelectionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds together; attachToRoot takes effect only with a
        // non-null root.
        return DataBindingUtil.<V2PaymentSelectionDialogFragmentBinding>inflate(inflater, R.layout.v2_payment_selection_dialog_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static V2PaymentSelectionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2PaymentSelectionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent gives the root no LayoutParams from its XML; the view still
        // goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.v2_payment_selection_dialog_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static V2PaymentSelectionDialogFragmentBinding bind(@NonNull View view) {
        // Uses the default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2PaymentSelectionDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view is rejected before the
        // constructor casts its slots.
        if (!"layout/v2_payment_selection_dialog_fragment_0".equals(view.getTag())) {
            // The message includes the tag actually found, null when the view carries none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new V2PaymentSelectionDialogFragmentBinding(bindingComponent, view);
    }
}
