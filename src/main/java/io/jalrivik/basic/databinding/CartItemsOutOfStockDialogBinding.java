/*
 * Gives typed access to the views of the cart_items_out_of_stock_dialog layout. Callers get an
 * instance from an inflate overload or from bind. Bind checks the root's layout tag before the
 * constructor runs. The constructor has mapBindings walk the view tree once into a five-slot
 * array, then casts each slot into its field. The layout has no variables and no observed fields,
 * so the binding lifecycle is a single dirty flag: it is set on creation and by invalidateAll, and
 * cleared in executeBindings, always under the instance lock.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;

/**
 * Holds the views of cart_items_out_of_stock_dialog, the pre-checkout notice that lists the cart
 * items that ran out of stock.
 */
public class CartItemsOutOfStockDialogBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerText, 1);
        sViewsWithIds.put(R.id.dialogBody, 2);
        sViewsWithIds.put(R.id.outOfStockItems, 3);
        sViewsWithIds.put(R.id.confirmTemplateAcceptBtn, 4);
    }

    // views
    @NonNull
    public final Button confirmTemplateAcceptBtn;
    @NonNull
    public final TextView dialogBody;
    @NonNull
    public final TextView headerText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView outOfStockItems;
    // status bit flags
    private long mDirtyFlags = -1;

    public CartItemsOutOfStockDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered, which matches onFieldChange returning false for
        // every id.
        super(bindingComponent, root, 0);
        // The count 5 covers slots 0 to 4, the root plus the four ids above; it must exceed the
        // largest slot index in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.confirmTemplateAcceptBtn = (Button) bindings[4];
        this.dialogBody = (TextView) bindings[2];
        this.headerText = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means a later bind call on this same view fails the tag
        // check instead of building a second binding.
        this.mboundView0.setTag(null);
        this.outOfStockItems = (RecyclerView) bindings[3];
        // Stores this binding on the root view so framework lookups from the view can find it.
        setRootTag(root);
        // Marks everything dirty so a first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this layout has; assigning rather than OR-ing it stands for a
            // full rebind.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1, until executeBindings
            // clears the flag.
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
        // Nothing in this layout is observed, so a change notice never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a flag set by another thread lands
            // either before the read or after the clear, so it is not lost between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CartItemsOutOfStockDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartItemsOutOfStockDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it only when attachToRoot is true, and
        // builds this binding for the new root.
        return DataBindingUtil.<CartItemsOutOfStockDialogBinding>inflate(inflater, R.layout.cart_items_out_of_stock_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CartItemsOutOfStockDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartItemsOutOfStockDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then checks the tag and
        // binds the new root.
        return bind(inflater.inflate(R.layout.cart_items_out_of_stock_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static CartItemsOutOfStockDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartItemsOutOfStockDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view is rejected before the
        // constructor casts its slots.
        if (!"layout/cart_items_out_of_stock_dialog_0".equals(view.getTag())) {
            // A view from another layout carries a different tag, or none, and the message shows
            // that tag, for instance null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CartItemsOutOfStockDialogBinding(bindingComponent, view);
    }
}
