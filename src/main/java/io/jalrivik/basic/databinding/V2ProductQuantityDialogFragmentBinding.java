/*
 * Gives a quantity dialog's views to callers as typed public fields, so no code has to look them
 * up by id. A static inflate or bind call gets the root view and checks its layout tag, then
 * passes it to the constructor. The constructor collects the views through the id-to-index table
 * and casts each array slot to its field. The layout has no variables and no observed fields, so
 * the dirty flag only records that a rebind was asked for, and executeBindings clears it.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class V2ProductQuantityDialogFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the ids here take slots 1 to 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.checkoutSuccessMainCard, 1);
        sViewsWithIds.put(R.id.productName, 2);
        sViewsWithIds.put(R.id.variantNameWrapper, 3);
        sViewsWithIds.put(R.id.variantName, 4);
        sViewsWithIds.put(R.id.add_on_fragment_price_text, 5);
        sViewsWithIds.put(R.id.addOnFragmentInstructionText, 6);
        sViewsWithIds.put(R.id.negativeButton, 7);
        sViewsWithIds.put(R.id.quantityText, 8);
        sViewsWithIds.put(R.id.positiveButton, 9);
        sViewsWithIds.put(R.id.quantityFragmentCancelButton, 10);
        sViewsWithIds.put(R.id.quantityFragmentDoneButton, 11);
    }

    public final TextView addOnFragmentInstructionText;
    public final TextView addOnFragmentPriceText;
    public final LinearLayout checkoutSuccessMainCard;
    @NonNull
    private final LinearLayout mboundView0;
    public final FrameLayout negativeButton;
    public final FrameLayout positiveButton;
    public final TextView productName;
    public final Button quantityFragmentCancelButton;
    public final Button quantityFragmentDoneButton;
    public final TextView quantityText;
    public final TextView variantName;
    public final LinearLayout variantNameWrapper;
    /**
     * Starts at -1, so every bit reads dirty until the constructor's invalidateAll sets it to 1.
     * Zero means no rebind is waiting.
     */
    private long mDirtyFlags = -1L;

    public V2ProductQuantityDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 12 must be one more than the highest index in sViewsWithIds, so a new id at
        // index 12 also means raising this to 13. Each cast below throws ClassCastException if the
        // layout gives that id a different view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.addOnFragmentInstructionText = (TextView) bindings[6];
        this.addOnFragmentPriceText = (TextView) bindings[5];
        this.checkoutSuccessMainCard = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag on the root once bind has checked it. A second bind call on this
        // same view then sees null and throws.
        this.mboundView0.setTag(null);
        this.negativeButton = (FrameLayout) bindings[7];
        this.positiveButton = (FrameLayout) bindings[9];
        this.productName = (TextView) bindings[2];
        this.quantityFragmentCancelButton = (Button) bindings[10];
        this.quantityFragmentDoneButton = (Button) bindings[11];
        this.quantityText = (TextView) bindings[8];
        this.variantName = (TextView) bindings[4];
        this.variantNameWrapper = (LinearLayout) bindings[3];
        setRootTag(root);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Takes and zeroes the flags under the lock. No expressions are evaluated, so its only effect
     * is to make hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static V2ProductQuantityDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2ProductQuantityDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (V2ProductQuantityDialogFragmentBinding)DataBindingUtil.<V2ProductQuantityDialogFragmentBinding>inflate(inflater, io.jalrivik.basic.R.layout.v2_product_quantity_dialog_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static V2ProductQuantityDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2ProductQuantityDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(io.jalrivik.basic.R.layout.v2_product_quantity_dialog_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static V2ProductQuantityDialogFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view whose tag equals this layout's marker string passes. A view from the stamp-card
     * campaign layout carries "layout/v2_stamp_card_campaign_dialog_fragment_0" and gets a
     * RuntimeException that names that tag. A null tag also fails, because equals is called on the
     * literal.
     */
    @NonNull
    public static V2ProductQuantityDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/v2_product_quantity_dialog_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new V2ProductQuantityDialogFragmentBinding(bindingComponent, view);
    }
}
