/*
 * Binds the dialog layout that holds a single ViewPager, so callers can reach the pager as
 * stepsViewPager. The constructor maps the root and the pager through mapBindings. The dirty-flag
 * methods only set and clear a lock-guarded flag, since the layout has no variables to bind.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.jalrivik.basic.R;

public class CheckoutSestraScreensDialogFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the pager is found by id, at slot 1; the root is slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending rebind flag: 1 means pending and 0 means clear. It is accessed only under the lock
     * on this binding.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ViewPager stepsViewPager;

    /**
     * Returns true for any id and stores nothing; the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stepsViewPager, 1);
    }

    public CheckoutSestraScreensDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 2 slots: the root LinearLayout at 0 and the pager at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout tag on the root once it has been mapped.
        this.rootView.setTag(null);
        this.stepsViewPager = (ViewPager) bindings[1];
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings returns true until executeBindings
        // clears the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag under the lock; no view is touched.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static CheckoutSestraScreensDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutSestraScreensDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id and attaches the root to
        // the parent when asked.
        return (CheckoutSestraScreensDialogFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.checkout_sestra_screens_dialog_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CheckoutSestraScreensDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutSestraScreensDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the result in bind.
        return bind(inflater.inflate(R.layout.checkout_sestra_screens_dialog_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static CheckoutSestraScreensDialogFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutSestraScreensDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or none, leads to the
        // exception below.
        if ("layout/checkout_sestra_screens_dialog_fragment_0".equals(view.getTag())) {
            return new CheckoutSestraScreensDialogFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
