/*
 * Gives typed access to the views of the second schedule-order dialog layout: the blocked-ordering
 * panel, the location row, three pickers for month, day and time, and the cancel and done buttons.
 * A static table maps seventeen view ids to slots 1 through 17, and the constructor has
 * mapBindings fill an 18-slot array from the root, then casts each slot into its field, including
 * two of the custom DiscreteScrollView. The inflate overloads either use DataBindingUtil or
 * inflate the layout and call bind, which checks the root's tag before construction. No variables
 * are bound, so only a synchronized dirty flag changes after construction; callers fill the
 * pickers and handle the buttons through the public fields.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.fragment.checkout_v2.checkout_schedule.scroll_view.DiscreteScrollView;

public class CheckoutCustomerScheduleOrderDialogV2Binding extends ViewDataBinding {

    /**
     * Null since the layout includes no other layouts, so mapBindings fills only the root and id
     * slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Indices here run 1 through 17 and must line up with the constructor's reads; for example
        // timePickerRecyclerView is written to slot 15 and read back from bindings[15].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogBoxMiddle, 1);
        sViewsWithIds.put(R.id.cannotPlaceOrdersView, 2);
        sViewsWithIds.put(R.id.timePickerContentView, 3);
        sViewsWithIds.put(R.id.orderingFromView, 4);
        sViewsWithIds.put(R.id.locationIcon, 5);
        sViewsWithIds.put(R.id.orderingFromText, 6);
        sViewsWithIds.put(R.id.scheduleContentWrapper, 7);
        sViewsWithIds.put(R.id.instructionHeader, 8);
        sViewsWithIds.put(R.id.scheduleTimePickerWrapper, 9);
        sViewsWithIds.put(R.id.monthPickerWrapper, 10);
        sViewsWithIds.put(R.id.monthPickerRecyclerView, 11);
        sViewsWithIds.put(R.id.dayPickerWrapper, 12);
        sViewsWithIds.put(R.id.dayPickerRecyclerView, 13);
        sViewsWithIds.put(R.id.timePickerWrapper, 14);
        sViewsWithIds.put(R.id.timePickerRecyclerView, 15);
        sViewsWithIds.put(R.id.cancelButton, 16);
        sViewsWithIds.put(R.id.doneButton, 17);
    }

    @NonNull
    public final Button cancelButton;
    @NonNull
    public final LinearLayout cannotPlaceOrdersView;
    @NonNull
    public final DiscreteScrollView dayPickerRecyclerView;
    @NonNull
    public final LinearLayout dayPickerWrapper;
    @NonNull
    public final LinearLayout dialogBoxMiddle;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final TextView instructionHeader;
    @NonNull
    public final ImageView locationIcon;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView monthPickerRecyclerView;
    @NonNull
    public final LinearLayout monthPickerWrapper;
    @NonNull
    public final TextView orderingFromText;
    @NonNull
    public final LinearLayout orderingFromView;
    @NonNull
    public final LinearLayout scheduleContentWrapper;
    @NonNull
    public final LinearLayout scheduleTimePickerWrapper;
    @NonNull
    public final LinearLayout timePickerContentView;
    @NonNull
    public final DiscreteScrollView timePickerRecyclerView;
    @NonNull
    public final LinearLayout timePickerWrapper;
    /**
     * All bits set at first, so hasPendingBindings reports pending work before invalidateAll
     * narrows the flag to 0x1.
     */
    private long mDirtyFlags = -1;

    public CheckoutCustomerScheduleOrderDialogV2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A field count of 0 tells the base class no observable fields are tracked, matching the
        // empty onFieldChange switch.
        super(bindingComponent, root, 0);
        // 18 is the largest index (17, doneButton) plus one for the root in slot 0; an id mapped
        // past this size has no slot to be written into.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[16];
        this.cannotPlaceOrdersView = (LinearLayout) bindings[2];
        // Both day and time pickers are read as DiscreteScrollView while the month picker is a
        // plain RecyclerView; if the layout declares a different class at these ids, construction
        // throws ClassCastException.
        this.dayPickerRecyclerView = (DiscreteScrollView) bindings[13];
        this.dayPickerWrapper = (LinearLayout) bindings[12];
        this.dialogBoxMiddle = (LinearLayout) bindings[1];
        this.doneButton = (Button) bindings[17];
        this.instructionHeader = (TextView) bindings[8];
        this.locationIcon = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is no longer needed once the views are mapped, so it is cleared
        // before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.monthPickerRecyclerView = (RecyclerView) bindings[11];
        this.monthPickerWrapper = (LinearLayout) bindings[10];
        this.orderingFromText = (TextView) bindings[6];
        this.orderingFromView = (LinearLayout) bindings[4];
        this.scheduleContentWrapper = (LinearLayout) bindings[7];
        this.scheduleTimePickerWrapper = (LinearLayout) bindings[9];
        this.timePickerContentView = (LinearLayout) bindings[3];
        this.timePickerRecyclerView = (DiscreteScrollView) bindings[15];
        this.timePickerWrapper = (LinearLayout) bindings[14];
        setRootTag(root);
        // Sets the dirty flag and requests a rebind so executeBindings runs once on the next pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks the flag so this write cannot interleave with the read-and-clear in
        // executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the starting -1, means a pass is still owed; no nested
            // bindings need checking.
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
        // No observable objects are registered, so every call returns false and nothing is
        // rebound.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flag in one locked step; an invalidation after this sets the flag
        // again and schedules a new pass. With no bound expressions there is no further work.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CheckoutCustomerScheduleOrderDialogV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerScheduleOrderDialogV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The returned binding is cast to this class, so the layout passed here must be the one
        // this binding is registered for.
        return (CheckoutCustomerScheduleOrderDialogV2Binding) DataBindingUtil.inflate(inflater, R.layout.checkout_customer_schedule_order_dialog_v2, root, attachToRoot, component);
    }

    @NonNull
    public static CheckoutCustomerScheduleOrderDialogV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerScheduleOrderDialogV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflating with a null parent leaves the view detached and skips parent-based layout
        // params; bind then checks the tag.
        return bind(inflater.inflate(R.layout.checkout_customer_schedule_order_dialog_v2, null, false), component);
    }

    @NonNull
    public static CheckoutCustomerScheduleOrderDialogV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerScheduleOrderDialogV2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The literal-first comparison handles a null tag without a NullPointerException; a
        // mismatched or missing tag fails here, with the tag in the message, before any cast in
        // the constructor runs.
        if (!"layout/checkout_customer_schedule_order_dialog_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CheckoutCustomerScheduleOrderDialogV2Binding(component, view);
    }
}
