/*
 * Connects the default activity_product_detail_v3 layout to the fields of its base binding. The
 * static table gives each view id a slot, the public constructor has mapBindings fill a 33-entry
 * array from the inflated root, and the private constructor casts those slots into the base class.
 * The layout binds no expressions, so the dirty flag only records whether a rebind is pending:
 * invalidateAll sets it and asks for a rebind, and executeBindings clears it.
 */
package io.jalrivik.basic.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for the default variant of activity_product_detail_v3, a single column of product details
 * above the add-to-cart bar.
 */
public class ActivityProductDetailV3BindingImpl extends ActivityProductDetailV3Binding  {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // networkErrorView is looked up by the activity itself and is not mapped here.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array; slot 0 is left for the
        // root, so these run from 1 to 32.
        sViewsWithIds.put(io.jalrivik.basic.R.id.cardViewTop, 1);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartCountLayoutDesc, 2);
        sViewsWithIds.put(io.jalrivik.basic.R.id.backButton, 3);
        sViewsWithIds.put(io.jalrivik.basic.R.id.businessBanner, 4);
        sViewsWithIds.put(io.jalrivik.basic.R.id.retryBtn, 5);
        sViewsWithIds.put(io.jalrivik.basic.R.id.kioskAddToCardButtonLayout, 6);
        sViewsWithIds.put(io.jalrivik.basic.R.id.productSummaryPrice, 7);
        sViewsWithIds.put(io.jalrivik.basic.R.id.kioskAddToCardButton, 8);
        sViewsWithIds.put(io.jalrivik.basic.R.id.productContent, 9);
        sViewsWithIds.put(io.jalrivik.basic.R.id.productImageLayout, 10);
        sViewsWithIds.put(io.jalrivik.basic.R.id.productImage, 11);
        // For example productName sits in slot 12 and reaches the base class as the TextView cast
        // from bindings[12].
        sViewsWithIds.put(io.jalrivik.basic.R.id.productName, 12);
        sViewsWithIds.put(io.jalrivik.basic.R.id.descriptionView, 13);
        sViewsWithIds.put(io.jalrivik.basic.R.id.productDescription, 14);
        sViewsWithIds.put(io.jalrivik.basic.R.id.productLayoutMessage, 15);
        sViewsWithIds.put(io.jalrivik.basic.R.id.productLayoutMessageText, 16);
        sViewsWithIds.put(io.jalrivik.basic.R.id.variantsControllerCard, 17);
        sViewsWithIds.put(io.jalrivik.basic.R.id.productVariantGridView, 18);
        sViewsWithIds.put(io.jalrivik.basic.R.id.productVariantHeaderText, 19);
        sViewsWithIds.put(io.jalrivik.basic.R.id.productVariantRecyclerView, 20);
        sViewsWithIds.put(io.jalrivik.basic.R.id.addOnSummaryControllerCard, 21);
        sViewsWithIds.put(io.jalrivik.basic.R.id.addonsLabel, 22);
        sViewsWithIds.put(io.jalrivik.basic.R.id.selectedAddonsList, 23);
        sViewsWithIds.put(io.jalrivik.basic.R.id.noAddonsLabel, 24);
        sViewsWithIds.put(io.jalrivik.basic.R.id.noAddonsSelectedLabel, 25);
        sViewsWithIds.put(io.jalrivik.basic.R.id.modifyButton, 26);
        sViewsWithIds.put(io.jalrivik.basic.R.id.modifyButtonText, 27);
        sViewsWithIds.put(io.jalrivik.basic.R.id.modifyButtonNote, 28);
        sViewsWithIds.put(io.jalrivik.basic.R.id.quantityControllerCard, 29);
        sViewsWithIds.put(io.jalrivik.basic.R.id.negativeButton, 30);
        sViewsWithIds.put(io.jalrivik.basic.R.id.quantityText, 31);
        sViewsWithIds.put(io.jalrivik.basic.R.id.positiveButton, 32);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Accepts any variable id and stores nothing, since this binding holds no variable fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    public ActivityProductDetailV3BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots: the root at 0 and 32 views with ids at 1 to 32.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityProductDetailV3BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, matching onFieldChange never reporting a
        // change. The casts follow the base class's parameter order, which runs by view id name
        // rather than by slot, so the first argument is slot 21, addOnSummaryControllerCard, and
        // the RelativeLayout root from slot 0 comes nineteenth.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.support.v7.widget.CardView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.support.v7.widget.CardView) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.support.v7.widget.RecyclerView) bindings[20]
            , (android.support.v7.widget.CardView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.Button) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[23]
            , (android.support.v7.widget.CardView) bindings[17]
            );
        // The root's tag is cleared and setRootTag then tags the root with this binding, so the
        // binding can be found again from its view.
        this.productDetailRootView.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 flags with a single pending bit and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // invalidateAll, hasPendingBindings and executeBindings all take this object's lock around
        // the flag.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step; with no expressions to bind, nothing
        // else happens, and hasPendingBindings then returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
