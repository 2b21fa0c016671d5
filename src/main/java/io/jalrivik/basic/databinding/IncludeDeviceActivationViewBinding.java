/*
 * Connects the views of the include_device_activation_view layout to typed public fields, so
 * callers reach the settings icon, the two welcome texts and the login and activate buttons
 * without looking them up by id. A static inflate or bind method checks the root's layout tag and
 * runs the constructor, which walks the view tree once into a slot array and copies each slot into
 * a final field. The layout declares no variables or observed fields, so the dirty-flag cycle of
 * invalidateAll, hasPendingBindings and executeBindings only sets and clears a flag and never
 * writes to a view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.widget.RalewayTextView;

public class IncludeDeviceActivationViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 belongs to the
     * root, so the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button activateDeviceBtn;
    @NonNull
    public final LinearLayout activateDeviceLayout;
    @NonNull
    public final Button loginBtn;
    @NonNull
    public final ImageView settingsButton;
    @NonNull
    public final TextView welcomeSubText;
    @NonNull
    public final RalewayTextView welcomeTextView;
    /**
     * Starts with all bits set so a new binding counts as pending; invalidateAll narrows it to 1
     * and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settingsButton, 1);
        sViewsWithIds.put(R.id.welcomeTextView, 2);
        sViewsWithIds.put(R.id.welcomeSubText, 3);
        sViewsWithIds.put(R.id.loginBtn, 4);
        sViewsWithIds.put(R.id.activateDeviceBtn, 5);
    }

    public IncludeDeviceActivationViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root in 0 plus the five ids above, so the count must stay one over the
        // highest slot; e.g. R.id.loginBtn was put at 4 and comes back from bindings[4] as a
        // Button.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.activateDeviceBtn = (Button) bindings[5];
        this.activateDeviceLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root once mapping is done, so calling bind again on this
        // view fails the tag test and throws.
        this.activateDeviceLayout.setTag(null);
        this.loginBtn = (Button) bindings[4];
        this.settingsButton = (ImageView) bindings[1];
        this.welcomeSubText = (TextView) bindings[3];
        this.welcomeTextView = (RalewayTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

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

    /**
     * Reads and zeroes the flags under the same lock as invalidateAll; the value read is not used
     * because nothing is bound to the views.
     */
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
    public static IncludeDeviceActivationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeDeviceActivationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeDeviceActivationViewBinding) DataBindingUtil.inflate(inflater, R.layout.include_device_activation_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeDeviceActivationViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeDeviceActivationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.include_device_activation_view, null, false), bindingComponent);
    }

    @NonNull
    public static IncludeDeviceActivationViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeDeviceActivationViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/include_device_activation_view_0".equals(view.getTag())) {
            return new IncludeDeviceActivationViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
