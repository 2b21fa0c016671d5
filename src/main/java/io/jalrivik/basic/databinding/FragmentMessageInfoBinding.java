/*
 * Gives typed access to the views of fragment_message_info and nests the binding of
 * include_device_activation_view inside it. The constructor maps a seven-slot array in which slot
 * 1 holds the included binding rather than a view, links that binding to this one, then marks
 * itself dirty. Invalidation, pending checks, the lifecycle owner and each binding pass are
 * forwarded to the included binding, so callers drive only this outer binding. A change reported
 * for local field 0 sets bit 0x1 of the dirty flags and schedules a pass.
 */
package io.jalrivik.basic.databinding;

import android.arch.lifecycle.LifecycleOwner;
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
 * Holds the views of fragment_message_info: the loading and retry panels and the included device
 * activation panel. MessageInfoFragment shows one of them per provisioning state.
 */
public class FragmentMessageInfoBinding extends ViewDataBinding {

    /**
     * Seven slots: the root at 0, the included binding at 1, and five views at 2 to 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The included layout sits directly in the root (slot 0) and its binding takes slot 1.
        sIncludes.setIncludes(0,
                new String[]{"include_device_activation_view"},
                new int[]{1},
                new int[]{R.layout.include_device_activation_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingLayout, 2);
        sViewsWithIds.put(R.id.loadingViewText, 3);
        sViewsWithIds.put(R.id.retryLayout, 4);
        sViewsWithIds.put(R.id.errorViewText, 5);
        sViewsWithIds.put(R.id.messageInfoRetryBtn, 6);
    }

    // views
    @Nullable
    public final IncludeDeviceActivationViewBinding activateDeviceLayout;
    @NonNull
    public final TextView errorViewText;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final TextView loadingViewText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button messageInfoRetryBtn;
    @NonNull
    public final LinearLayout retryLayout;
    // status bit flags
    private long mDirtyFlags = -1;

    public FragmentMessageInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field, the included binding, which onFieldChange receives as field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Slot 1 holds a binding object, not a view, because mapBindings built the include's
        // binding there.
        this.activateDeviceLayout = (IncludeDeviceActivationViewBinding) bindings[1];
        // Links the include to this binding, so a rebind it requests is run through this outer
        // binding.
        setContainedBinding(this.activateDeviceLayout);
        this.errorViewText = (TextView) bindings[5];
        this.loadingLayout = (LinearLayout) bindings[2];
        this.loadingViewText = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageInfoRetryBtn = (Button) bindings[6];
        this.retryLayout = (LinearLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 means "everything"; the lower bit marks a change reported by the included
            // binding.
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full rebind refreshes its views as well.
        activateDeviceLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, because its pass runs only from this
        // binding's executeBindings.
        if (activateDeviceLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted without effect.
        boolean variableSet = true;
        // No layout variables exist; the included layout's own variables are not reached through
        // this method.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the outer and included bindings share one lifecycle owner.
        activateDeviceLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included binding; any other id falls through and returns
                // false.
                return onChangeActivateDeviceLayout((IncludeDeviceActivationViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActivateDeviceLayout(IncludeDeviceActivationViewBinding ActivateDeviceLayout, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                // OR keeps the 0x2 bit if a full rebind is already pending; returning true lets
                // the framework request a rebind.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Other field ids of the include do not dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step keeps a concurrently set bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing of its own to apply; only the included binding is run.
        executeBindingsOn(activateDeviceLayout);
    }

    @NonNull
    public static FragmentMessageInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMessageInfoBinding>inflate(inflater, R.layout.fragment_message_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then checks the tag and
        // binds the new root.
        return bind(inflater.inflate(R.layout.fragment_message_info, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMessageInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view is rejected before the
        // constructor casts its slots.
        if (!"layout/fragment_message_info_0".equals(view.getTag())) {
            // A root from another layout has a different tag or none, and the message shows it,
            // for instance null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMessageInfoBinding(bindingComponent, view);
    }
}
