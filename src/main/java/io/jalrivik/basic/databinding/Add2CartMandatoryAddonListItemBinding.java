/*
 * Wraps an already-inflated mandatory add-on row so its bullet icon and name text can be reached
 * as fields. Each static inflate and bind method ends in the constructor. The constructor has
 * mapBindings place the root and the two id-tagged views into a three-slot array, casts each slot
 * to its field and then marks the binding dirty. The layout declares no variables or observables,
 * so the only state is a dirty flag that invalidateAll sets and executeBindings clears, and no
 * text or image is ever set here.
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
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

import io.jalrivik.basic.R;

/**
 * Holds the views of add_2_cart_mandatory_addon_list_item, one row of the list of mandatory add-ons
 * still to be chosen. MandatoryAddonListAdapter inflates the row directly and looks the two views
 * up by id.
 */
public class Add2CartMandatoryAddonListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the array from mapBindings; slot 0 is kept for the root, so
        // the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bulletIcon, 1);
        sViewsWithIds.put(R.id.addonName, 2);
    }

    // views
    @NonNull
    public final TextView addonName;
    @NonNull
    public final IconicsImageView bulletIcon;
    @NonNull
    private final LinearLayout mboundView0;
    // status bit flags
    private long mDirtyFlags = -1;

    public Add2CartMandatoryAddonListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, bulletIcon at 1, addonName at 2; if a view in the layout is
        // of another type, its cast below throws ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.addonName = (TextView) bindings[2];
        this.bulletIcon = (IconicsImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the root's layout tag is cleared, a later bind on this same view fails the tag
        // check and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding with its single dirty bit set, so hasPendingBindings reports true
        // until the first executeBindings.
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
        // Zero local fields were passed to the base constructor, so nothing is observed and no
        // field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared in one locked step; after this, hasPendingBindings
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static Add2CartMandatoryAddonListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Add2CartMandatoryAddonListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<Add2CartMandatoryAddonListItemBinding>inflate(inflater, R.layout.add_2_cart_mandatory_addon_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Add2CartMandatoryAddonListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Add2CartMandatoryAddonListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied, and then goes
        // through bind and its tag check rather than through DataBindingUtil.
        return bind(inflater.inflate(R.layout.add_2_cart_mandatory_addon_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static Add2CartMandatoryAddonListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Add2CartMandatoryAddonListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view is rejected before the
        // constructor casts its slots.
        if (!"layout/add_2_cart_mandatory_addon_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Add2CartMandatoryAddonListItemBinding(bindingComponent, view);
    }
}
