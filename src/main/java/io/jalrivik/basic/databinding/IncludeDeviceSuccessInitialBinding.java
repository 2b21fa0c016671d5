/*
 * Holds the two views of the include_device_success_initial layout, the root LinearLayout and a
 * RalewayTextView, as final fields filled once in the constructor. Every inflate variant and bind
 * ends in that constructor, which needs the root to carry the layout's own tag. Nothing in the
 * layout is bound to data, so executeBindings only resets the dirty flag that invalidateAll set.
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

public class IncludeDeviceSuccessInitialBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only welcomeTextView is mapped by id, to slot 1; slot 0 is the root, found by its layout
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout deviceActivationSuccessInitial;
    @NonNull
    public final RalewayTextView welcomeTextView;
    /**
     * -1 sets every bit, so hasPendingBindings is true even before invalidateAll runs in the
     * constructor.
     */
    private long mDirtyFlags = -1L;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.welcomeTextView, 1);
    }

    public IncludeDeviceSuccessInitialBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.deviceActivationSuccessInitial = (LinearLayout) bindings[0];
        // Drops the layout tag from the root after mapping; a later bind call on the same view
        // then sees a null tag and throws.
        this.deviceActivationSuccessInitial.setTag(null);
        this.welcomeTextView = (RalewayTextView) bindings[1];
        setRootTag(root);
        // Run last, after every field is set, to flag the binding dirty and queue its first
        // rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the lock shared with invalidateAll and executeBindings; nonzero means a
     * rebind is still due.
     */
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static IncludeDeviceSuccessInitialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout into the given parent, attached or not, and returns its
     * binding, cast to this class.
     */
    @NonNull
    public static IncludeDeviceSuccessInitialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeDeviceSuccessInitialBinding) DataBindingUtil.inflate(inflater, R.layout.include_device_success_initial, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeDeviceSuccessInitialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeDeviceSuccessInitialBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.include_device_success_initial, null, false), bindingComponent);
    }

    @NonNull
    public static IncludeDeviceSuccessInitialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeDeviceSuccessInitialBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or a root already bound, fails here and the exception
        // message shows its tag.
        if ("layout/include_device_success_initial_0".equals(view.getTag())) {
            return new IncludeDeviceSuccessInitialBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
