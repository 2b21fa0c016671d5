/*
 * Supplies the cart quote check dialog's binding for the landscape layout resource and passes 43
 * mapped views up to V2CartQuoteCheckDialogFragmentBinding through its constructor. Construction
 * takes two steps: the public constructor maps the tree into 44 slots, and the private one casts
 * those slots into the base call, then keeps the root, clears its tag and marks itself dirty. The
 * id table, slot numbers and casts equal the default binding's, so a view under a listed id that
 * changes class in either layout breaks construction. Rebinding only sets and clears the dirty
 * mask under the object lock.
 */
package io.jalrivik.basic.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for the landscape variant of v2_cart_quote_check_dialog_fragment, with the order list
 * beside the totals and payment buttons.
 */
public class V2CartQuoteCheckDialogFragmentBindingLandImpl extends V2CartQuoteCheckDialogFragmentBinding  {

    /**
     * Null, since the landscape layout has no include tags to bind.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the same id to slot table as the default binding, from checkBillContentWrapper at 1
     * through cancelButton at 43, with the root in 0. Any new id needs the count of 44 in the
     * constructor raised too.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.jalrivik.basic.R.id.checkBillContentWrapper, 1);
        sViewsWithIds.put(io.jalrivik.basic.R.id.dialogBoxMiddle, 2);
        sViewsWithIds.put(io.jalrivik.basic.R.id.confirmTemplateHeaderBackground, 3);
        sViewsWithIds.put(io.jalrivik.basic.R.id.confirmTemplateHeaderImage, 4);
        sViewsWithIds.put(io.jalrivik.basic.R.id.textView, 5);
        sViewsWithIds.put(io.jalrivik.basic.R.id.kitchenWarningAreaWrapper, 6);
        sViewsWithIds.put(io.jalrivik.basic.R.id.kitchenWarningArea, 7);
        sViewsWithIds.put(io.jalrivik.basic.R.id.kitchenWarningText, 8);
        sViewsWithIds.put(io.jalrivik.basic.R.id.orderItems, 9);
        sViewsWithIds.put(io.jalrivik.basic.R.id.detailArea, 10);
        sViewsWithIds.put(io.jalrivik.basic.R.id.orderSubTotal, 11);
        sViewsWithIds.put(io.jalrivik.basic.R.id.discountView, 12);
        sViewsWithIds.put(io.jalrivik.basic.R.id.discountText, 13);
        sViewsWithIds.put(io.jalrivik.basic.R.id.discountAmount, 14);
        sViewsWithIds.put(io.jalrivik.basic.R.id.promoDiscountView, 15);
        sViewsWithIds.put(io.jalrivik.basic.R.id.promoDiscountText, 16);
        sViewsWithIds.put(io.jalrivik.basic.R.id.promoDiscountAmount, 17);
        sViewsWithIds.put(io.jalrivik.basic.R.id.serviceChargeArea, 18);
        sViewsWithIds.put(io.jalrivik.basic.R.id.serviceChargeText, 19);
        sViewsWithIds.put(io.jalrivik.basic.R.id.serviceChargeAmount, 20);
        sViewsWithIds.put(io.jalrivik.basic.R.id.taxArea, 21);
        sViewsWithIds.put(io.jalrivik.basic.R.id.taxText, 22);
        sViewsWithIds.put(io.jalrivik.basic.R.id.taxAmount, 23);
        sViewsWithIds.put(io.jalrivik.basic.R.id.tipArea, 24);
        sViewsWithIds.put(io.jalrivik.basic.R.id.tipText, 25);
        sViewsWithIds.put(io.jalrivik.basic.R.id.tipAmount, 26);
        sViewsWithIds.put(io.jalrivik.basic.R.id.deliveryChargeArea, 27);
        sViewsWithIds.put(io.jalrivik.basic.R.id.deliveryChargeHeader, 28);
        sViewsWithIds.put(io.jalrivik.basic.R.id.deliveryChargeAmount, 29);
        sViewsWithIds.put(io.jalrivik.basic.R.id.grandTotalAmount, 30);
        sViewsWithIds.put(io.jalrivik.basic.R.id.promoTopView, 31);
        sViewsWithIds.put(io.jalrivik.basic.R.id.applyPromoView, 32);
        sViewsWithIds.put(io.jalrivik.basic.R.id.promoCodeIcon, 33);
        sViewsWithIds.put(io.jalrivik.basic.R.id.imageView, 34);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartConfirmationFragmentCancelButton, 35);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cartConfirmationFragmentDoneButton, 36);
        sViewsWithIds.put(io.jalrivik.basic.R.id.payAtTheCounterButton, 37);
        sViewsWithIds.put(io.jalrivik.basic.R.id.payLaterKrypton, 38);
        sViewsWithIds.put(io.jalrivik.basic.R.id.payLaterRhenium, 39);
        sViewsWithIds.put(io.jalrivik.basic.R.id.payHereButton, 40);
        sViewsWithIds.put(io.jalrivik.basic.R.id.payNowKrypton, 41);
        sViewsWithIds.put(io.jalrivik.basic.R.id.payNowRhenium, 42);
        sViewsWithIds.put(io.jalrivik.basic.R.id.cancelButton, 43);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and keeps nothing, since the layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    public V2CartQuoteCheckDialogFragmentBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 slots: the root at 0 and 43 views with ids at 1 to 43.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Lets the mapped array be computed inside the this(...) call, which Java requires to come
     * before any other statement.
     */
    private V2CartQuoteCheckDialogFragmentBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from the slot its id received in the static block, in alphabetical
        // order of the id names: deliveryChargeAmount from 29, and orderItems as a ListView from
        // 9. The cast throws if the landscape layout puts a different widget class under an id.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.Button) bindings[43]
            , (android.widget.Button) bindings[35]
            , (android.widget.Button) bindings[36]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[4]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ListView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            );
        // Slot 0 holds the landscape root, which is kept here because the base class is not given
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With the tag cleared and setRootTag called, the root now leads to this binding rather
        // than to its layout tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializers ran after super returned and left the flags at -1; this sets the
        // mask to 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true until executeBindings writes 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout has no observable fields, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen under one lock, shared with invalidateAll, so a flag
            // set meanwhile is either taken now or survives to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
