/*
 * Binds the views of the schedule-order dialog layout to typed fields so callers can reach the
 * order time controls and the two dialog buttons. A static id table assigns slots 1 to 10, and the
 * constructor has mapBindings fill an 11-slot array from the root view, then casts each slot into
 * its field. inflate either hands the work to DataBindingUtil or inflates the layout and passes
 * the result to bind, which rejects a root whose tag does not name this layout. No variables are
 * bound, so a synchronized dirty flag is the only mutable state besides the view references.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class CheckoutCustomerScheduleOrderDialogBinding extends ViewDataBinding {

    /**
     * No included layouts exist in this layout, so there is nothing for mapBindings to resolve
     * through includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers here must match the indices used in the constructor's casts; for example
        // orderTimeChoose is stored at 8 and read back as an ImageButton from bindings[8].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogBoxMiddle, 1);
        sViewsWithIds.put(R.id.orderingFromView, 2);
        sViewsWithIds.put(R.id.orderingFromText, 3);
        sViewsWithIds.put(R.id.linearLayout2, 4);
        sViewsWithIds.put(R.id.orderTimeLabel, 5);
        sViewsWithIds.put(R.id.orderReadyTime, 6);
        sViewsWithIds.put(R.id.constraintLayout, 7);
        sViewsWithIds.put(R.id.orderTimeChoose, 8);
        sViewsWithIds.put(R.id.cancelButton, 9);
        sViewsWithIds.put(R.id.doneButton, 10);
    }

    @NonNull
    public final Button cancelButton;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final LinearLayout dialogBoxMiddle;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView orderReadyTime;
    @NonNull
    public final ImageButton orderTimeChoose;
    @NonNull
    public final TextView orderTimeLabel;
    @NonNull
    public final TextView orderingFromText;
    @NonNull
    public final LinearLayout orderingFromView;
    /**
     * Initial -1 sets all bits, so the binding reads as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1;

    public CheckoutCustomerScheduleOrderDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots cover the root at 0 and the ten mapped ids at 1 to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[9];
        // The cast fails with ClassCastException at construction if the view with this id in the
        // layout is not a ConstraintLayout; the same holds for every typed field here.
        this.constraintLayout = (ConstraintLayout) bindings[7];
        this.dialogBoxMiddle = (LinearLayout) bindings[1];
        this.doneButton = (Button) bindings[10];
        this.linearLayout2 = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag once mapping is done lets setRootTag attach this binding to the
        // root view instead.
        this.mboundView0.setTag(null);
        this.orderReadyTime = (TextView) bindings[6];
        this.orderTimeChoose = (ImageButton) bindings[8];
        this.orderTimeLabel = (TextView) bindings[5];
        this.orderingFromText = (TextView) bindings[3];
        this.orderingFromView = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is ever used, because the binding has no variables needing separate
            // flags.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it inline, so several invalidations before
        // the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit remains, including the initial all-ones value before the
            // first pass.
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
        // No observable fields are registered, so no case exists and false means no change was
        // handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and reset share one lock so a concurrent invalidateAll cannot be wiped out
        // between them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CheckoutCustomerScheduleOrderDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerScheduleOrderDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Passing a null root means the inflated view is not attached and gets no layout params
        // from a parent.
        return (CheckoutCustomerScheduleOrderDialogBinding) DataBindingUtil.inflate(inflater, R.layout.checkout_customer_schedule_order_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static CheckoutCustomerScheduleOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerScheduleOrderDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent and then goes through bind, so the tag check runs on this path
        // too.
        return bind(inflater.inflate(R.layout.checkout_customer_schedule_order_dialog, null, false), component);
    }

    @NonNull
    public static CheckoutCustomerScheduleOrderDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerScheduleOrderDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Any view whose tag is not this layout's index-0 tag, including an untagged view, is
        // rejected before construction.
        if (!"layout/checkout_customer_schedule_order_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CheckoutCustomerScheduleOrderDialogBinding(component, view);
    }
}
