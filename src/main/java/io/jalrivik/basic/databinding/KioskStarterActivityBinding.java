/*
 * Binds the kiosk_starter_activity layout, whose root and single inner container are both
 * FrameLayouts, to two public fields. mapBindings fills a two-slot array from the inflated tree:
 * slot 0 is the root and slot 1 is the view with ID main_content_layout. Inflation goes either
 * through DataBindingUtil or through LayoutInflater followed by bind, which checks the root's
 * layout tag. No data is bound; executeBindings only resets the pending flag.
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
import android.widget.FrameLayout;

import io.jalrivik.basic.R;

public class KioskStarterActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only one ID is listed; it takes slot 1 because slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content_layout, 1);
    }

    @NonNull
    public final FrameLayout mainContentLayout;
    /**
     * Pending-rebind flag: 1 after invalidateAll, 0 after executeBindings, always accessed under
     * the instance lock.
     */
    private long mDirtyFlags;

    /**
     * Unlike a private root field, the root is exposed here so callers can reach the outer
     * FrameLayout directly.
     */
    @NonNull
    public final FrameLayout rootView;

    public KioskStarterActivityBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Size 2 is the root plus main_content_layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, io.jalrivik.basic.databinding.KioskStarterActivityBinding.sIncludes, io.jalrivik.basic.databinding.KioskStarterActivityBinding.sViewsWithIds);
        this.mainContentLayout = (FrameLayout) bindings[1];
        this.rootView = (FrameLayout) bindings[0];
        (this.rootView).setTag(null);
        // Associates this binding with the root view for later lookup from that view.
        this.setRootTag(root);
        // Starts with a rebind pending, so hasPendingBindings is true until executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Scheduled after leaving the lock, with the flag already set.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Locked read, matching the locked writes in invalidateAll and executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Read and reset in one locked step, so a concurrent invalidateAll is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskStarterActivityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskStarterActivityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding for R.layout.kiosk_starter_activity; the cast
        // expects this class.
        return (io.jalrivik.basic.databinding.KioskStarterActivityBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.kiosk_starter_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskStarterActivityBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskStarterActivityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so root layout parameters are not applied; bind then
        // validates the tag.
        return bind(inflater.inflate(R.layout.kiosk_starter_activity, null, false), bindingComponent);
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskStarterActivityBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskStarterActivityBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged layout/kiosk_starter_activity_0; otherwise throws
        // RuntimeException naming the tag found.
        if (!"layout/kiosk_starter_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new KioskStarterActivityBinding(bindingComponent, view);
    }
}
