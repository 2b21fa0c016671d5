/*
 * Binds the kiosk-launcher setup layout to one typed button reference plus the private root
 * container. Each inflate overload ends in the constructor, either through DataBindingUtil or
 * through bind after a layout-tag check. The constructor maps the view tree into a two-slot array
 * once, and the copied references never change afterwards. No values are bound, so the only state
 * is a dirty flag that invalidateAll sets and executeBindings clears.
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

public class FragmentSetupKioskLauncherModeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.setupKioskLauncherModeButton, 1);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button setupKioskLauncherModeButton;
    // status bit flags
    private long mDirtyFlags = -1;

    public FragmentSetupKioskLauncherModeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 receives the view tagged with this layout's _0 tag and slot 1 the registered
        // button, so the array size of 2 covers both.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removing the layout tag means bind rejects this root if it is passed in again.
        this.mboundView0.setTag(null);
        this.setupKioskLauncherModeButton = (Button) bindings[1];
        setRootTag(root);
        // Schedules the first rebind; until executeBindings runs, hasPendingBindings returns true.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so it
        // sees their latest write.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swapping the flags to zero under the lock ends the pending state. Nothing is applied to
        // the views.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FragmentSetupKioskLauncherModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes on the default component, which may be null, to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    public static FragmentSetupKioskLauncherModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSetupKioskLauncherModeBinding>inflate(inflater, R.layout.fragment_setup_kiosk_launcher_mode, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSetupKioskLauncherModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetupKioskLauncherModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, so the root gets no parent layout params, and then
        // goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_setup_kiosk_launcher_mode, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSetupKioskLauncherModeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetupKioskLauncherModeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag fails this comparison and raises a RuntimeException that reports
        // the tag it found.
        if (!"layout/fragment_setup_kiosk_launcher_mode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSetupKioskLauncherModeBinding(bindingComponent, view);
    }
}
