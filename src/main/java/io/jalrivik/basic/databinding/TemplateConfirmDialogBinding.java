/*
 * Wraps the confirm dialog layout so callers reach its header, message and accept and reject
 * buttons through typed fields. A view comes either from an inflate overload or is passed to bind,
 * which checks the root's layout tag before the constructor maps each listed view into an
 * eight-slot array. The dirty flag set at construction keeps hasPendingBindings true until the
 * scheduled executeBindings runs, and that pass only clears the flag.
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

import com.mikepenz.iconics.view.IconicsImageView;

import io.jalrivik.basic.R;

public class TemplateConfirmDialogBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings that this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings fills. Slot 0 is kept for the tagged
     * root, so the ids start at 1: the accept button's id maps to 5, and the constructor reads it
     * back from mapBindings[5].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.dialogBoxMiddle, 1);
        TemplateConfirmDialogBinding.sViewsWithIds.put(R.id.headerText, 2);
        TemplateConfirmDialogBinding.sViewsWithIds.put(R.id.confirmTemplateMessage, 3);
        TemplateConfirmDialogBinding.sViewsWithIds.put(R.id.confirmTemplateRejectBtn, 4);
        TemplateConfirmDialogBinding.sViewsWithIds.put(R.id.confirmTemplateAcceptBtn, 5);
        TemplateConfirmDialogBinding.sViewsWithIds.put(R.id.confirmTemplateHeaderBackground, 6);
        TemplateConfirmDialogBinding.sViewsWithIds.put(R.id.confirmTemplateHeaderImage, 7);
    }

    @NonNull
    public final Button confirmTemplateAcceptBtn;
    @NonNull
    public final ImageView confirmTemplateHeaderBackground;
    @NonNull
    public final IconicsImageView confirmTemplateHeaderImage;
    @NonNull
    public final TextView confirmTemplateMessage;
    @NonNull
    public final Button confirmTemplateRejectBtn;
    @NonNull
    public final LinearLayout dialogBoxMiddle;
    @NonNull
    public final TextView headerText;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Nonzero means a rebind is pending; every read and write synchronizes on this.
     */
    private long mDirtyFlags;

    public TemplateConfirmDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Walks the tree under root and fills eight slots: 0 for the root found by its layout tag,
        // and 1 to 7 for the ids above. If an id is absent from the inflated view, its slot stays
        // null and so does its field.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, TemplateConfirmDialogBinding.sIncludes, TemplateConfirmDialogBinding.sViewsWithIds);
        this.confirmTemplateAcceptBtn = (Button) mapBindings[5];
        this.confirmTemplateHeaderBackground = (ImageView) mapBindings[6];
        this.confirmTemplateHeaderImage = (IconicsImageView) mapBindings[7];
        this.confirmTemplateMessage = (TextView) mapBindings[3];
        this.confirmTemplateRejectBtn = (Button) mapBindings[4];
        this.dialogBoxMiddle = (LinearLayout) mapBindings[1];
        this.headerText = (TextView) mapBindings[2];
        this.rootLayout = (LinearLayout) mapBindings[0];
        // Clears the layout marker from the root, so a later bind on this same view fails the tag
        // check.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings pass.
        this.invalidateAll();
    }

    @NonNull
    public static TemplateConfirmDialogBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateConfirmDialogBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Rejects a view with a null tag or another layout's tag by throwing a RuntimeException
        // that shows the tag it found.
        if (!"layout/template_confirm_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TemplateConfirmDialogBinding(component, view);
    }

    @NonNull
    public static TemplateConfirmDialogBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateConfirmDialogBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent component) {
        // With no parent, the root's layout parameters are not resolved against a container; the
        // result still passes through bind's tag check.
        return bind(layoutInflater.inflate(R.layout.template_confirm_dialog, null, false), component);
    }

    @NonNull
    public static TemplateConfirmDialogBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateConfirmDialogBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent, @Nullable final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, and the cast assumes it is
        // this one.
        return (TemplateConfirmDialogBinding) DataBindingUtil.inflate(layoutInflater, R.layout.template_confirm_dialog, viewGroup, attachToParent, dataBindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called outside the lock; it only schedules executeBindings.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, because the local field count is 0, so no change
        // can trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Reports every variable as handled but stores nothing, so setting one changes no view.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            // Clearing the flags under the lock is the whole pass; no view is written, and
            // hasPendingBindings then returns false.
            this.mDirtyFlags = 0L;
        }
    }
}
