/*
 * Wraps an inflated mandatory-message dialog so its header background and image, its message text,
 * the add-on RecyclerView and the accept button can be reached as fields. Every static inflate and
 * bind path ends in the constructor. The constructor has mapBindings fill a six-slot array with
 * the root and the five id-tagged views, casts the slots to the public fields and then marks the
 * binding dirty. No variables or observables are declared, so the only state is the dirty flag,
 * which invalidateAll sets and executeBindings clears without writing to any view.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;

/**
 * Holds the views of add_2_cart_mandatory_message_dialog, the dialog that lists the mandatory
 * add-ons not yet chosen. The product screens set it as a plain dialog content view and look the
 * views up by id.
 */
public class Add2CartMandatoryMessageDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 through 5 in the order the constructor reads them; slot 0 holds the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirmTemplateHeaderBackground, 1);
        sViewsWithIds.put(R.id.confirmTemplateHeaderImage, 2);
        sViewsWithIds.put(R.id.confirmTemplateMessage, 3);
        sViewsWithIds.put(R.id.mandatoryAddonItemRecyclerView, 4);
        sViewsWithIds.put(R.id.confirmTemplateAcceptBtn, 5);
    }

    // views
    @NonNull
    public final Button confirmTemplateAcceptBtn;
    @NonNull
    public final ImageView confirmTemplateHeaderBackground;
    @NonNull
    public final ImageView confirmTemplateHeaderImage;
    @NonNull
    public final TextView confirmTemplateMessage;
    @NonNull
    public final RecyclerView mandatoryAddonItemRecyclerView;
    @NonNull
    private final LinearLayout mboundView0;
    // status bit flags
    private long mDirtyFlags = -1;

    public Add2CartMandatoryMessageDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, one for the root plus one for each id above; a view of the wrong class in the
        // layout makes its cast below throw ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.confirmTemplateAcceptBtn = (Button) bindings[5];
        this.confirmTemplateHeaderBackground = (ImageView) bindings[1];
        this.confirmTemplateHeaderImage = (ImageView) bindings[2];
        this.confirmTemplateMessage = (TextView) bindings[3];
        this.mandatoryAddonItemRecyclerView = (RecyclerView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With its layout tag cleared, the root no longer passes the tag check in bind, so binding
        // the same view twice throws.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the data binding library can find it from that
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Exactly one bit is set; hasPendingBindings only tests for nonzero, so any nonzero
            // value would read as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted without effect.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given zero local fields, so no observable is tracked and
        // nothing here can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear run under the same lock as invalidateAll, so a concurrent invalidate
            // is either seen here or left pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static Add2CartMandatoryMessageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Add2CartMandatoryMessageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<Add2CartMandatoryMessageDialogBinding>inflate(inflater, R.layout.add_2_cart_mandatory_message_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Add2CartMandatoryMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Add2CartMandatoryMessageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses a null parent, so the root's XML layout params are not applied, and routes through
        // bind so the tag check runs.
        return bind(inflater.inflate(R.layout.add_2_cart_mandatory_message_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static Add2CartMandatoryMessageDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Add2CartMandatoryMessageDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view is rejected before the
        // constructor casts its slots.
        if (!"layout/add_2_cart_mandatory_message_dialog_0".equals(view.getTag())) {
            // A view with no tag reports null here, giving for example "view tag isn't correct on
            // view:null".
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Add2CartMandatoryMessageDialogBinding(bindingComponent, view);
    }
}
