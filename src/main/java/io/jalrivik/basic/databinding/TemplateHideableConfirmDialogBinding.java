/*
 * Binds the confirm dialog layout that adds a checkbox in slot 4 in place of a reject button, and
 * exposes the root itself as hideableDialog. The bind overloads accept only a view tagged as this
 * layout, and the inflate overloads either inflate without a parent and then bind, or let
 * DataBindingUtil select the class. Construction maps eight slots and leaves one dirty bit set
 * until the scheduled executeBindings clears it.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

import io.jalrivik.basic.R;

public class TemplateHideableConfirmDialogBinding extends ViewDataBinding {
    /**
     * Null means this layout has no included binding layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id-to-slot table for mapBindings, starting at 1 because slot 0 is the root:
     * hidePrintAlertCheckbox maps to 4 and comes back as mapBindings[4].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.dialogBoxMiddle, 1);
        TemplateHideableConfirmDialogBinding.sViewsWithIds.put(R.id.headerText, 2);
        TemplateHideableConfirmDialogBinding.sViewsWithIds.put(R.id.confirmTemplateMessage, 3);
        TemplateHideableConfirmDialogBinding.sViewsWithIds.put(R.id.hidePrintAlertCheckbox, 4);
        TemplateHideableConfirmDialogBinding.sViewsWithIds.put(R.id.confirmTemplateAcceptBtn, 5);
        TemplateHideableConfirmDialogBinding.sViewsWithIds.put(R.id.confirmTemplateHeaderBackground, 6);
        TemplateHideableConfirmDialogBinding.sViewsWithIds.put(R.id.confirmTemplateHeaderImage, 7);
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
    public final LinearLayout dialogBoxMiddle;
    @NonNull
    public final TextView headerText;
    /**
     * Slot 4 of the mapped array; it is null if the inflated layout has no view with that id.
     */
    @NonNull
    public final CheckBox hidePrintAlertCheckbox;
    /**
     * The root view from slot 0, which is public here rather than private.
     */
    @NonNull
    public final LinearLayout hideableDialog;
    /**
     * Pending-rebind bits; read and written only while synchronized on this.
     */
    private long mDirtyFlags;

    public TemplateHideableConfirmDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eight slots: the root at 0, found by its layout tag, and the seven listed ids at 1 to 7.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, TemplateHideableConfirmDialogBinding.sIncludes, TemplateHideableConfirmDialogBinding.sViewsWithIds);
        this.confirmTemplateAcceptBtn = (Button) mapBindings[5];
        this.confirmTemplateHeaderBackground = (ImageView) mapBindings[6];
        this.confirmTemplateHeaderImage = (IconicsImageView) mapBindings[7];
        this.confirmTemplateMessage = (TextView) mapBindings[3];
        this.dialogBoxMiddle = (LinearLayout) mapBindings[1];
        this.headerText = (TextView) mapBindings[2];
        // After this, slot 0 becomes hideableDialog and has its layout tag cleared, so calling
        // bind again on the same root fails the tag check.
        this.hidePrintAlertCheckbox = (CheckBox) mapBindings[4];
        (this.hideableDialog = (LinearLayout) mapBindings[0]).setTag(null);
        this.setRootTag(root);
        // Leaves the dirty bit set and requests a rebind, so hasPendingBindings reports true until
        // the pass runs.
        this.invalidateAll();
    }

    @NonNull
    public static TemplateHideableConfirmDialogBinding bind(@NonNull final View view) {
        // Uses DataBindingUtil's current default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateHideableConfirmDialogBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Only the root tag of this layout passes; anything else, null included, throws with the
        // found tag in the message.
        if (!"layout/template_hideable_confirm_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TemplateHideableConfirmDialogBinding(component, view);
    }

    @NonNull
    public static TemplateHideableConfirmDialogBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateHideableConfirmDialogBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent component) {
        // Inflating with a null parent and attachToParent false returns the layout's own root,
        // which bind then checks.
        return bind(layoutInflater.inflate(R.layout.template_hideable_confirm_dialog, null, false), component);
    }

    @NonNull
    public static TemplateHideableConfirmDialogBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateHideableConfirmDialogBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent, @Nullable final DataBindingComponent dataBindingComponent) {
        // The library maps the layout id to a binding class, so this cast holds only if that class
        // is this one.
        return (TemplateHideableConfirmDialogBinding) DataBindingUtil.inflate(layoutInflater, R.layout.template_hideable_confirm_dialog, viewGroup, attachToParent, dataBindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because the binding tracks no variables or fields.
            this.mDirtyFlags = 1L;
        }
        // Kept outside the synchronized block; it schedules executeBindings rather than running
        // it.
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
        // With no local fields registered, no observed change can ask for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Claims every variable id without keeping the value, so no view depends on it.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            // The pass only resets the flags; the checkbox and text views keep whatever state the
            // caller gave them.
            this.mDirtyFlags = 0L;
        }
    }
}
