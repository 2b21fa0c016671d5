/*
 * Gives typed access to the root LinearLayout and the RalewayTextView of the
 * include_device_success_consecutive layout. The static inflate and bind methods all end in the
 * constructor, either directly after a tag check or through DataBindingUtil, and the constructor
 * resolves both views in one pass over the tree. With no variables to bind, the flag held in
 * mDirtyFlags is only raised by invalidateAll and dropped by executeBindings.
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
import android.widget.LinearLayout;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.widget.RalewayTextView;

public class IncludeDeviceSuccessConsecutiveBinding extends ViewDataBinding {
    /**
     * Null: this layout has no nested include layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only welcomeTextView needs an id entry, at slot 1; the root takes slot 0 through its layout
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout deviceActivationSuccessConsecutive;
    @NonNull
    public final RalewayTextView welcomeTextView;
    private long mDirtyFlags = -1L;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.welcomeTextView, 1);
    }

    public IncludeDeviceSuccessConsecutiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 2 is one more than the highest slot in sViewsWithIds, so each slot has a
        // place in the array.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.deviceActivationSuccessConsecutive = (LinearLayout) bindings[0];
        this.deviceActivationSuccessConsecutive.setTag(null);
        this.welcomeTextView = (RalewayTextView) bindings[1];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock before asking for a rebind, so hasPendingBindings already
     * reports true when the rebind is scheduled.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Ignores both arguments and reports the variable as handled for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static IncludeDeviceSuccessConsecutiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeDeviceSuccessConsecutiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeDeviceSuccessConsecutiveBinding) DataBindingUtil.inflate(inflater, R.layout.include_device_success_consecutive, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeDeviceSuccessConsecutiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeDeviceSuccessConsecutiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // runs here too.
        return bind(inflater.inflate(R.layout.include_device_success_consecutive, null, false), bindingComponent);
    }

    @NonNull
    public static IncludeDeviceSuccessConsecutiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeDeviceSuccessConsecutiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/include_device_success_consecutive_0".equals(view.getTag())) {
            return new IncludeDeviceSuccessConsecutiveBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Returns false since the super constructor was given zero observed fields.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
