/*
 * Exposes the order-confirmation dialog of a table kiosk as typed fields for the order number, the
 * total, the instructions text and the back-to-home button. This class never writes to them
 * itself. Every factory ends either in DataBindingUtil or in bind's tag check, after which the
 * constructor walks the tree once, casts four slots into the public fields and marks the binding
 * dirty. The layout has no variables, so the rebind cycle only sets and clears mDirtyFlags.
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
import android.widget.TextView;

import io.jalrivik.basic.R;

/**
 * Holds the views of table_kiosk_checkout_success_dialog_fragment: order number, total, customer
 * instructions and the back-to-home button of a table kiosk order.
 */
public class TableKioskCheckoutSuccessDialogFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the order of the puts: receiptIdText gets 1, orderTotalText 2,
     * customerInstructions 3 and backToHomeBtn 4, with the root in 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.receiptIdText, 1);
        sViewsWithIds.put(R.id.orderTotalText, 2);
        sViewsWithIds.put(R.id.customerInstructions, 3);
        sViewsWithIds.put(R.id.backToHomeBtn, 4);
    }

    // views
    @NonNull
    public final Button backToHomeBtn;
    @NonNull
    public final TextView customerInstructions;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView orderTotalText;
    @NonNull
    public final TextView receiptIdText;
    // status bit flags
    private long mDirtyFlags = -1;

    public TableKioskCheckoutSuccessDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are five slots, for the root plus four ids; adding an id above without raising
        // this count would overrun the array.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Fields are read by slot, not in declaration order, so backToHomeBtn comes from slot 4. A
        // slot holding a view of another class throws ClassCastException here.
        this.backToHomeBtn = (Button) bindings[4];
        this.customerInstructions = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Dropping the layout tag makes any later bind on this root fail, while setRootTag links
        // the root to this instance.
        this.mboundView0.setTag(null);
        this.orderTotalText = (TextView) bindings[2];
        this.receiptIdText = (TextView) bindings[1];
        setRootTag(root);
        // The field initializer already set the flags to -1; this narrows the mask to bit 0 and
        // requests a rebind.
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
            // Set bits remain until executeBindings zeroes them, so this is true right after
            // construction.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change report never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and the reset share invalidateAll's lock, so a flag set in between is not
            // dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TableKioskCheckoutSuccessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the global default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TableKioskCheckoutSuccessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, its layout params apply, and attachToRoot alone decides whether the
        // dialog root is added to it.
        return DataBindingUtil.<TableKioskCheckoutSuccessDialogFragmentBinding>inflate(inflater, R.layout.table_kiosk_checkout_success_dialog_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TableKioskCheckoutSuccessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TableKioskCheckoutSuccessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, then checked by bind before the constructor
        // runs.
        return bind(inflater.inflate(R.layout.table_kiosk_checkout_success_dialog_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static TableKioskCheckoutSuccessDialogFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TableKioskCheckoutSuccessDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view is rejected before the
        // constructor casts its slots.
        if (!"layout/table_kiosk_checkout_success_dialog_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TableKioskCheckoutSuccessDialogFragmentBinding(bindingComponent, view);
    }
}
