/*
 * Binds the table-order variant of the checkout summary layout to typed view fields. It differs
 * from the plain summary binding by one extra list, tableOrderItems. The static inflate and bind
 * methods create the binding, and the constructor maps the whole view tree once through
 * mapBindings. Because the layout has no variables, the dirty-flag methods only set and clear a
 * lock-guarded flag and leave the views as they are.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class CheckoutFragmentTableOrderSummaryTabBinding extends ViewDataBinding {
    /**
     * Null: no included binding layouts need to be resolved for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table for mapBindings. tableOrderItems takes slot 5, so every entry after it sits
     * one slot higher than in the plain summary layout. For example, checkoutBillRetryBtn is at 27
     * here, not 26.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button checkoutBillRetryBtn;
    @NonNull
    public final TextView checkoutLoadingText;
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final TextView deliveryChargeAmount;
    @NonNull
    public final LinearLayout deliveryChargeArea;
    @NonNull
    public final TextView deliveryChargeHeader;
    @NonNull
    public final TextView discountAmount;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final LinearLayout discountView;
    @NonNull
    public final TextView grandTotalAmount;
    @NonNull
    public final LinearLayout groupOrderAmountSummary;
    @NonNull
    public final ImageView loadingImageView;
    @NonNull
    public final LinearLayout loadingRetryView;
    /**
     * Pending rebind flag: 1 means a rebind is pending and 0 means none. It is accessed only under
     * the lock on this binding.
     */
    private long mDirtyFlags;
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ListView orderItems;
    @NonNull
    public final TextView orderSubTotal;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout promoCodeView;
    @NonNull
    public final TextView promoDiscountAmount;
    @NonNull
    public final TextView promoDiscountText;
    @NonNull
    public final LinearLayout promoDiscountView;
    @NonNull
    public final TextView serviceChargeAmount;
    @NonNull
    public final LinearLayout serviceChargeArea;
    @NonNull
    public final TextView serviceChargeText;
    /**
     * The list used by the table-order variant, bound from slot 5.
     */
    @NonNull
    public final ListView tableOrderItems;
    @NonNull
    public final TextView taxAmount;
    @NonNull
    public final LinearLayout taxArea;
    @NonNull
    public final TextView taxText;

    /**
     * Accepts every variable id and keeps nothing, since the layout has no variables to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentView, 2);
        sViewsWithIds.put(R.id.groupOrderAmountSummary, 3);
        sViewsWithIds.put(R.id.orderItems, 4);
        sViewsWithIds.put(R.id.tableOrderItems, 5);
        sViewsWithIds.put(R.id.orderSubTotal, 6);
        sViewsWithIds.put(R.id.deliveryChargeArea, 7);
        sViewsWithIds.put(R.id.deliveryChargeHeader, 8);
        sViewsWithIds.put(R.id.deliveryChargeAmount, 9);
        sViewsWithIds.put(R.id.taxArea, 10);
        sViewsWithIds.put(R.id.taxText, 11);
        sViewsWithIds.put(R.id.taxAmount, 12);
        sViewsWithIds.put(R.id.serviceChargeArea, 13);
        sViewsWithIds.put(R.id.serviceChargeText, 14);
        sViewsWithIds.put(R.id.serviceChargeAmount, 15);
        sViewsWithIds.put(R.id.discountView, 16);
        sViewsWithIds.put(R.id.discountText, 17);
        sViewsWithIds.put(R.id.discountAmount, 18);
        sViewsWithIds.put(R.id.promoDiscountView, 19);
        sViewsWithIds.put(R.id.promoDiscountText, 20);
        sViewsWithIds.put(R.id.promoDiscountAmount, 21);
        sViewsWithIds.put(R.id.grandTotalAmount, 22);
        sViewsWithIds.put(R.id.loadingRetryView, 23);
        sViewsWithIds.put(R.id.progressBar, 24);
        sViewsWithIds.put(R.id.loadingImageView, 25);
        sViewsWithIds.put(R.id.checkoutLoadingText, 26);
        sViewsWithIds.put(R.id.checkoutBillRetryBtn, 27);
    }

    public CheckoutFragmentTableOrderSummaryTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 registers no observable fields with the base class.
        super(bindingComponent, root, 0);
        // Marks all bits dirty during mapping; invalidateAll later replaces this value with 1.
        this.mDirtyFlags = -1;
        // 28 slots: the root at 0, promoCodeView at 1 and the 26 id-mapped views at 2 through 27.
        // Adding a view to the layout means changing this count, the map and the slot indexes
        // together.
        Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        // These casts depend on the view types in the layout. A mismatch throws ClassCastException
        // while the binding is being constructed.
        this.checkoutBillRetryBtn = (Button) bindings[27];
        this.checkoutLoadingText = (TextView) bindings[26];
        this.contentView = (LinearLayout) bindings[2];
        this.deliveryChargeAmount = (TextView) bindings[9];
        this.deliveryChargeArea = (LinearLayout) bindings[7];
        this.deliveryChargeHeader = (TextView) bindings[8];
        this.discountAmount = (TextView) bindings[18];
        this.discountText = (TextView) bindings[17];
        this.discountView = (LinearLayout) bindings[16];
        this.grandTotalAmount = (TextView) bindings[22];
        this.groupOrderAmountSummary = (LinearLayout) bindings[3];
        this.loadingImageView = (ImageView) bindings[25];
        this.loadingRetryView = (LinearLayout) bindings[23];
        this.rootView = (ScrollView) bindings[0];
        // Removes the layout tag from the root now that it has been mapped.
        this.rootView.setTag(null);
        this.orderItems = (ListView) bindings[4];
        this.orderSubTotal = (TextView) bindings[6];
        this.progressBar = (ProgressBar) bindings[24];
        this.promoCodeView = (LinearLayout) bindings[1];
        // promoCodeView is located by tag, not by id, so its tag is cleared here as well.
        this.promoCodeView.setTag(null);
        this.promoDiscountAmount = (TextView) bindings[21];
        this.promoDiscountText = (TextView) bindings[20];
        this.promoDiscountView = (LinearLayout) bindings[19];
        this.serviceChargeAmount = (TextView) bindings[15];
        this.serviceChargeArea = (LinearLayout) bindings[13];
        this.serviceChargeText = (TextView) bindings[14];
        // Reads slot 5, the slot the static map gives to this list.
        this.tableOrderItems = (ListView) bindings[5];
        this.taxAmount = (TextView) bindings[12];
        this.taxArea = (LinearLayout) bindings[10];
        this.taxText = (TextView) bindings[11];
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Queues the first binding pass. Until executeBindings runs, hasPendingBindings returns
        // true.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to 1 under the lock. requestRebind is called after the lock is
            // released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a binding pass is still pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // Takes and resets the flags under the lock. Nothing is bound because the layout has
            // no expressions.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * No observable fields are registered, so there is never a change to handle.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static CheckoutFragmentTableOrderSummaryTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutFragmentTableOrderSummaryTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id and attaches the root to
        // the parent when attachToRoot is true.
        return (CheckoutFragmentTableOrderSummaryTabBinding) DataBindingUtil.inflate(inflater, R.layout.checkout_fragment_table_order_summary_tab, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CheckoutFragmentTableOrderSummaryTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutFragmentTableOrderSummaryTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and does not attach, then checks the root's tag in bind.
        return bind(inflater.inflate(R.layout.checkout_fragment_table_order_summary_tab, null, false), bindingComponent);
    }

    @NonNull
    public static CheckoutFragmentTableOrderSummaryTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutFragmentTableOrderSummaryTabBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must name exactly this layout. Passing the root of the plain summary
        // layout fails this check.
        if ("layout/checkout_fragment_table_order_summary_tab_0".equals(view.getTag())) {
            return new CheckoutFragmentTableOrderSummaryTabBinding(bindingComponent, view);
        }
        // Thrown for any other tag, including null.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
