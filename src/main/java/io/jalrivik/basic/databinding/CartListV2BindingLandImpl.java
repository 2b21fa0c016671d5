/*
 * Concrete binding for a second variant of cart_list_v2, following the same id-to-slot mapping
 * scheme as CartListV2BindingImpl but with its own slot numbers and view set. sViewsWithIds lists
 * 32 ids, mapBindings fills a 33-entry array, and the private constructor casts those entries into
 * CartListV2Binding's parameters. It fills linearLayout1, which the other variant leaves null, and
 * passes null for cartCheckoutLayoutBtn and checkoutPlaceholderBtn. Only one dirty bit is tracked,
 * and rebinding does nothing beyond clearing it.
 */
package io.jalrivik.basic.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class CartListV2BindingLandImpl extends CartListV2Binding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so ids take slots 1 to 32; the numbers differ from
        // CartListV2BindingImpl's table, so casts cannot be copied between the two classes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.jalrivik.basic.R.id.appbar, 1);
        sViewsWithIds.put(io.jalrivik.basic.R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(io.jalrivik.basic.R.id.businessBanner, 3);
        sViewsWithIds.put(io.jalrivik.basic.R.id.linearLayout, 4);
        sViewsWithIds.put(io.jalrivik.basic.R.id.usernameTxt, 5);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cart_count_layout_desc, 6);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartControlsWrapper, 7);
        sViewsWithIds.put(io.jalrivik.basic.R.id.CheckoutBtnLayout, 8);
        sViewsWithIds.put(io.jalrivik.basic.R.id.linearLayout1, 9);
        sViewsWithIds.put(io.jalrivik.basic.R.id.clearCartBtn, 10);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartItemCount, 11);
        sViewsWithIds.put(io.jalrivik.basic.R.id.backButton, 12);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartItemList, 13);
        sViewsWithIds.put(io.jalrivik.basic.R.id.pricingAreaKrypton, 14);
        sViewsWithIds.put(io.jalrivik.basic.R.id.claimRewardsView, 15);
        sViewsWithIds.put(io.jalrivik.basic.R.id.claimRewardsBtn, 16);
        sViewsWithIds.put(io.jalrivik.basic.R.id.card_view, 17);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartSubTotalText, 18);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartTaxLayout, 19);
        sViewsWithIds.put(io.jalrivik.basic.R.id.taxAmount, 20);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartServiceChargeLayout, 21);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartServiceChargeText, 22);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartTotalText, 23);
        sViewsWithIds.put(io.jalrivik.basic.R.id.checkoutBtnArea, 24);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartCheckoutBtn, 25);
        sViewsWithIds.put(io.jalrivik.basic.R.id.progressCircleArea, 26);
        sViewsWithIds.put(io.jalrivik.basic.R.id.checkoutProgressCircle, 27);
        sViewsWithIds.put(io.jalrivik.basic.R.id.checkoutProcessingText, 28);
        sViewsWithIds.put(io.jalrivik.basic.R.id.pricingAreaRhenium, 29);
        sViewsWithIds.put(io.jalrivik.basic.R.id.subtotalAreaWrapper, 30);
        sViewsWithIds.put(io.jalrivik.basic.R.id.subtotalLabelText, 31);
        sViewsWithIds.put(io.jalrivik.basic.R.id.subTotalText, 32);
    }
    /**
     * Every bit is set until invalidateAll narrows it to 0x1; executeBindings clears it to 0.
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

    public CartListV2BindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is slot 0 for the root plus the 32 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private CartListV2BindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must line up with this class's table; for example R.id.cartItemCount is slot
        // 11 here, so bindings[11] becomes cartItemCount. The two nulls go to
        // cartCheckoutLayoutBtn and checkoutPlaceholderBtn, which have no ids in this table.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.support.design.widget.AppBarLayout) bindings[1]
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.CardView) bindings[17]
            , (android.widget.Button) bindings[25]
            , (android.widget.LinearLayout) null
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ListView) bindings[13]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) null
            , (android.widget.TextView) bindings[28]
            , (android.widget.ProgressBar) bindings[27]
            , (android.widget.Button) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.Button) bindings[10]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            );
        // Drops the plain tag from the root view in slot 0 before setRootTag attaches this binding
        // to the root.
        this.productDetailRootView.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the flag write is locked; requestRebind is called after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, because the flag starts at -1 and
            // invalidateAll leaves it at 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields exist to report changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags atomically; with no expressions to evaluate, that is all a
        // rebind does.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
