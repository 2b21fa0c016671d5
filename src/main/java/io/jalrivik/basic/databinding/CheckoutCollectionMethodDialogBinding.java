/*
 * Binding for the checkout_collection_method_dialog layout, written as a single concrete class:
 * the constructor maps ten view ids plus the root into an 11-slot array and assigns each slot to a
 * final field. Factories either go through DataBindingUtil or inflate directly with the
 * LayoutInflater and then call bind, which checks the root view's tag before constructing. There
 * are no variables or observable fields, so the dirty flag is set only by invalidateAll and
 * cleared only by executeBindings.
 */
package io.jalrivik.basic.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CheckoutCollectionMethodDialogBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids get slots 1 to 10 because mapBindings keeps slot 0 for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.jalrivik.basic.R.id.pickupButton, 1);
        sViewsWithIds.put(io.jalrivik.basic.R.id.payLaterKrypton, 2);
        sViewsWithIds.put(io.jalrivik.basic.R.id.imageView, 3);
        sViewsWithIds.put(io.jalrivik.basic.R.id.textView, 4);
        sViewsWithIds.put(io.jalrivik.basic.R.id.payLaterRhenium, 5);
        sViewsWithIds.put(io.jalrivik.basic.R.id.deliverButton, 6);
        sViewsWithIds.put(io.jalrivik.basic.R.id.payNowKrypton, 7);
        sViewsWithIds.put(io.jalrivik.basic.R.id.payNowRhenium, 8);
        sViewsWithIds.put(io.jalrivik.basic.R.id.allCollectionsDisabledView, 9);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cancelButton, 10);
    }
    /**
     * -1 until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout allCollectionsDisabledView;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.LinearLayout deliverButton;
    @NonNull
    public final android.widget.ImageView imageView;
    /**
     * Private, so outside code reaches this slot-0 root view through getRoot().
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout payLaterKrypton;
    @NonNull
    public final android.widget.LinearLayout payLaterRhenium;
    @NonNull
    public final android.widget.LinearLayout payNowKrypton;
    @NonNull
    public final android.widget.LinearLayout payNowRhenium;
    @NonNull
    public final android.widget.LinearLayout pickupButton;
    @NonNull
    public final android.widget.TextView textView;

    /**
     * super must run first, so the final fields are assigned afterward from the array; each cast
     * must match sViewsWithIds, for example R.id.cancelButton is slot 10 and becomes cancelButton.
     */
    public CheckoutCollectionMethodDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.allCollectionsDisabledView = (android.widget.LinearLayout) bindings[9];
        this.cancelButton = (android.widget.Button) bindings[10];
        this.deliverButton = (android.widget.LinearLayout) bindings[6];
        this.imageView = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the root before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        this.payLaterKrypton = (android.widget.LinearLayout) bindings[2];
        this.payLaterRhenium = (android.widget.LinearLayout) bindings[5];
        this.payNowKrypton = (android.widget.LinearLayout) bindings[7];
        this.payNowRhenium = (android.widget.LinearLayout) bindings[8];
        this.pickupButton = (android.widget.LinearLayout) bindings[1];
        this.textView = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the flag write is locked; requestRebind runs afterward.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero, including the initial -1, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing because the layout declares no variables, yet it reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock; nothing else is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CheckoutCollectionMethodDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component; the four-argument overload inflates.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CheckoutCollectionMethodDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding; when attachToRoot is true
        // the view is added to root.
        return android.databinding.DataBindingUtil.<CheckoutCollectionMethodDialogBinding>inflate(inflater, io.jalrivik.basic.R.layout.checkout_collection_method_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CheckoutCollectionMethodDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CheckoutCollectionMethodDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates straight through the inflater with no parent and no attachment, then relies on
        // bind's tag check to build the binding.
        return bind(inflater.inflate(io.jalrivik.basic.R.layout.checkout_collection_method_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static CheckoutCollectionMethodDialogBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CheckoutCollectionMethodDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view's tag must equal this string; any other view, including one with a null tag,
        // makes bind throw a RuntimeException that reports the tag it found.
        if (!"layout/checkout_collection_method_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CheckoutCollectionMethodDialogBinding(bindingComponent, view);
    }
}
