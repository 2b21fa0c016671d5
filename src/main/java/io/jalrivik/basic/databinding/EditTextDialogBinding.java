/*
 * Binds the edit text dialog layout, holding its root, a header text, an edit field and reject and
 * accept buttons in final fields, and exposes inflate and bind calls. The constructor fills a
 * six-slot array through mapBindings and casts each slot into a field. bind accepts only a view
 * whose tag marks it as this layout's root. The default-component overloads forward to the ones
 * that take a component. With no variables or observed fields, invalidateAll, hasPendingBindings
 * and executeBindings only keep the dirty flags.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class EditTextDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; ids 1 to 5 give the 6 slots requested in the constructor.
        sViewsWithIds.put(R.id.dialogBoxMiddle, 1);
        sViewsWithIds.put(R.id.templateHeader, 2);
        sViewsWithIds.put(R.id.templateEditText, 3);
        sViewsWithIds.put(R.id.templateRejectBtn, 4);
        sViewsWithIds.put(R.id.templateAcceptBtn, 5);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor lowers it to 0x1, still pending
     * until executeBindings runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final LinearLayout dialogBoxMiddle;
    @NonNull
    public final Button templateAcceptBtn;
    @NonNull
    public final EditText templateEditText;
    @NonNull
    public final TextView templateHeader;
    @NonNull
    public final Button templateRejectBtn;
    @NonNull
    private final LinearLayout rootLayout;

    public EditTextDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View rootLayout) {
        super(bindingComponent, rootLayout, 0);
        // Every tagged view is placed in the slot from sViewsWithIds, for example
        // templateAcceptBtn in slot 5, which the casts below must match.
        final Object[] bindings = mapBindings(bindingComponent, rootLayout, 6, sIncludes, sViewsWithIds);
        this.dialogBoxMiddle = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root tag before the other fields are assigned does no harm because each
        // view is already held in bindings; afterwards, bind on this view fails the tag check.
        this.rootLayout.setTag(null);
        this.templateAcceptBtn = (android.widget.Button) bindings[5];
        this.templateEditText = (android.widget.EditText) bindings[3];
        this.templateHeader = (android.widget.TextView) bindings[2];
        this.templateRejectBtn = (android.widget.Button) bindings[4];
        setRootTag(rootLayout);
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value, such as the 0x1 from invalidateAll, means a rebind is
                // pending; the read uses the same lock as the writers.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only zeroes the flags under the lock; nothing is bound, so no view changes.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @NonNull
    public static EditTextDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EditTextDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the layout is added to root; the cast assumes DataBindingUtil
        // returns a binding of this class for this layout id.
        return (EditTextDialogBinding)DataBindingUtil.<EditTextDialogBinding>inflate(inflater, R.layout.edit_text_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EditTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EditTextDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, then relies on bind's tag check.
        return bind(inflater.inflate(R.layout.edit_text_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static EditTextDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EditTextDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact tag string passes; a null or different tag throws RuntimeException naming
        // the tag found.
        if (!"layout/edit_text_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new EditTextDialogBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing, since this class has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }
}
