/*
 * Concrete binding for one variant of cart_list_v2 that maps the layout's views by id into
 * numbered slots, casts each slot into the parent constructor, and tracks a single dirty flag. The
 * static table sViewsWithIds gives each view id a slot, mapBindings fills a 34-entry array from
 * the view tree, and the private constructor hands those entries to CartListV2Binding in its
 * parameter order. No variables or observable fields are bound, so a rebind only clears the dirty
 * flag.
 */
package io.jalrivik.basic.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class CartListV2BindingImpl extends CartListV2Binding  {

    /**
     * No included layouts are mapped, so mapBindings receives null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers begin at 1 because mapBindings puts the root view in slot 0; the 33 ids
        // here take slots 1 to 33.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.jalrivik.basic.R.id.appbar, 1);
        sViewsWithIds.put(io.jalrivik.basic.R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(io.jalrivik.basic.R.id.businessBanner, 3);
        sViewsWithIds.put(io.jalrivik.basic.R.id.linearLayout, 4);
        sViewsWithIds.put(io.jalrivik.basic.R.id.usernameTxt, 5);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cart_count_layout_desc, 6);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartControlsWrapper, 7);
        sViewsWithIds.put(io.jalrivik.basic.R.id.CheckoutBtnLayout, 8);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartItemCount, 9);
        sViewsWithIds.put(io.jalrivik.basic.R.id.clearCartBtn, 10);
        sViewsWithIds.put(io.jalrivik.basic.R.id.backButton, 11);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartItemList, 12);
        sViewsWithIds.put(io.jalrivik.basic.R.id.card_view, 13);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartTaxLayout, 14);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartServiceChargeLayout, 15);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartServiceChargeText, 16);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartTotalText, 17);
        sViewsWithIds.put(io.jalrivik.basic.R.id.checkoutBtnArea, 18);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartCheckoutLayoutBtn, 19);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartSubTotalText, 20);
        sViewsWithIds.put(io.jalrivik.basic.R.id.claimRewardsView, 21);
        sViewsWithIds.put(io.jalrivik.basic.R.id.claimRewardsBtn, 22);
        sViewsWithIds.put(io.jalrivik.basic.R.id.checkoutPlaceholderBtn, 23);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartCheckoutBtn, 24);
        sViewsWithIds.put(io.jalrivik.basic.R.id.progressCircleArea, 25);
        sViewsWithIds.put(io.jalrivik.basic.R.id.checkoutProgressCircle, 26);
        sViewsWithIds.put(io.jalrivik.basic.R.id.checkoutProcessingText, 27);
        sViewsWithIds.put(io.jalrivik.basic.R.id.pricingAreaKrypton, 28);
        sViewsWithIds.put(io.jalrivik.basic.R.id.taxAmount, 29);
        sViewsWithIds.put(io.jalrivik.basic.R.id.pricingAreaRhenium, 30);
        sViewsWithIds.put(io.jalrivik.basic.R.id.subtotalAreaWrapper, 31);
        sViewsWithIds.put(io.jalrivik.basic.R.id.subtotalLabelText, 32);
        sViewsWithIds.put(io.jalrivik.basic.R.id.subTotalText, 33);
    }
    /**
     * Starts with every bit set; after invalidateAll only bit 0x1 is used, and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;

    /**
     * Stores nothing because the layout declares no variables, yet it reports true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    public CartListV2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the array size: slot 0 for the root plus the 33 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private CartListV2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type and slot in sViewsWithIds; for example R.id.cartItemList
        // is slot 12, so bindings[12] becomes cartItemList. linearLayout1 has no entry in this
        // table and gets null.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.support.design.widget.AppBarLayout) bindings[1]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.CardView) bindings[13]
            , (android.widget.Button) bindings[24]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ListView) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.Button) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.Button) bindings[10]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) null
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the plain tag on the root view (slot 0), then setRootTag records this binding on
        // the root so it can be found from the view.
        this.productDetailRootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the lock, then requestRebind schedules executeBindings
        // outside it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the parent received a count of 0, so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock; with no binding expressions, nothing else
        // runs.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
