/*
 * Binds the version-2 product detail layout directly: it locates every view with an id once and
 * exposes each as a final field. A caller gets an instance through inflate, which goes through
 * DataBindingUtil, or through bind on an existing view. bind checks the root tag before
 * constructing. The constructor calls mapBindings with the static id-to-slot table, casts each
 * slot to its field, and then marks the binding dirty. Since the layout binds no variables, the
 * dirty-flag methods only track whether a rebind pass is pending, and executeBindings clears it
 * without touching views.
 */
package io.jalrivik.basic.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class ActivityProductDetailV2Binding extends ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at slot 2 because slot 0 is the root RelativeLayout and slot 1 is an id-less
        // LinearLayout; mapBindings finds both by tag rather than through this table.
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(R.id.businessBanner, 4);
        sViewsWithIds.put(R.id.productName, 5);
        sViewsWithIds.put(R.id.productSummaryPrice, 6);
        sViewsWithIds.put(R.id.cart_count_layout_desc, 7);
        sViewsWithIds.put(R.id.backButton, 8);
        sViewsWithIds.put(R.id.productContent, 9);
        sViewsWithIds.put(R.id.descriptionView, 10);
        sViewsWithIds.put(R.id.productDescription, 11);
        sViewsWithIds.put(R.id.productVariantGridView, 12);
        sViewsWithIds.put(R.id.productVariantHeaderText, 13);
        sViewsWithIds.put(R.id.productVariantRecyclerView, 14);
        sViewsWithIds.put(R.id.productLayoutMessage, 15);
        sViewsWithIds.put(R.id.productLayoutMessageText, 16);
        sViewsWithIds.put(R.id.retryBtn, 17);
        sViewsWithIds.put(R.id.productImageLayout, 18);
        sViewsWithIds.put(R.id.productImage, 19);
        sViewsWithIds.put(R.id.kioskAddToCardButtonLayout, 20);
        sViewsWithIds.put(R.id.kioskAddToCardButton, 21);
    }

    /**
     * Begins fully set and is reset to 1 by invalidateAll in the constructor; every read and write
     * of it happens under synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageView businessBanner;
    @NonNull
    public final LinearLayout cartCountLayoutDesc;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final LinearLayout descriptionView;
    @NonNull
    public final Button kioskAddToCardButton;
    @NonNull
    public final LinearLayout kioskAddToCardButtonLayout;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final LinearLayout productContent;
    @NonNull
    public final TextView productDescription;
    @NonNull
    public final RelativeLayout productDetailRootView;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final CardView productImageLayout;
    @NonNull
    public final LinearLayout productLayoutMessage;
    @NonNull
    public final TextView productLayoutMessageText;
    @NonNull
    public final TextView productName;
    @NonNull
    public final TextView productSummaryPrice;
    @NonNull
    public final LinearLayout productVariantGridView;
    @NonNull
    public final TextView productVariantHeaderText;
    @NonNull
    public final RecyclerView productVariantRecyclerView;
    @NonNull
    public final Button retryBtn;

    public ActivityProductDetailV2Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty-two slots cover index 0 through the highest mapped index, 21; the table and this
        // count must change together.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[2];
        this.backButton = (Button) bindings[8];
        this.businessBanner = (ImageView) bindings[4];
        this.cartCountLayoutDesc = (LinearLayout) bindings[7];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[3];
        this.descriptionView = (LinearLayout) bindings[10];
        this.kioskAddToCardButton = (Button) bindings[21];
        this.kioskAddToCardButtonLayout = (LinearLayout) bindings[20];
        // Slot 1 has no id, so it is kept privately; clearing its tag after mapping leaves the tag
        // free once the binding no longer needs it to find the view.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.productContent = (LinearLayout) bindings[9];
        this.productDescription = (TextView) bindings[11];
        // The root comes from slot 0; its tag is cleared too, and setRootTag then stores this
        // binding on the root separately from that plain tag.
        this.productDetailRootView = (RelativeLayout) bindings[0];
        this.productDetailRootView.setTag(null);
        this.productImage = (ImageView) bindings[19];
        this.productImageLayout = (CardView) bindings[18];
        this.productLayoutMessage = (LinearLayout) bindings[15];
        this.productLayoutMessageText = (TextView) bindings[16];
        this.productName = (TextView) bindings[5];
        this.productSummaryPrice = (TextView) bindings[6];
        this.productVariantGridView = (LinearLayout) bindings[12];
        this.productVariantHeaderText = (TextView) bindings[13];
        this.productVariantRecyclerView = (RecyclerView) bindings[14];
        this.retryBtn = (Button) bindings[17];
        setRootTag(root);
        // Requested last so that the first rebind pass runs only after all fields are assigned.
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
            // Any non-zero bit means a pass is pending. After executeBindings zeroes the flags,
            // this returns false until invalidateAll sets them again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (a count of 0 is passed to super), so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them atomically; the snapshot goes unread
        // because there are no expressions to evaluate.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default DataBindingComponent and then follows the four-argument overload, so all
     * parent-aware inflation goes through DataBindingUtil.
     */
    @NonNull
    public static io.jalrivik.basic.databinding.ActivityProductDetailV2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static io.jalrivik.basic.databinding.ActivityProductDetailV2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id and casts the result, so a
        // parent given with attachToRoot false still supplies layout params without adding the
        // view.
        return (io.jalrivik.basic.databinding.ActivityProductDetailV2Binding)android.databinding.DataBindingUtil.<ActivityProductDetailV2Binding>inflate(inflater, io.jalrivik.basic.R.layout.activity_product_detail_v2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static io.jalrivik.basic.databinding.ActivityProductDetailV2Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static io.jalrivik.basic.databinding.ActivityProductDetailV2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params from XML are not applied, and then
        // sends the view through bind, where the tag check runs.
        return bind(inflater.inflate(io.jalrivik.basic.R.layout.activity_product_detail_v2, null, false), bindingComponent);
    }
    @NonNull
    public static io.jalrivik.basic.databinding.ActivityProductDetailV2Binding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static io.jalrivik.basic.databinding.ActivityProductDetailV2Binding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's root tag; the literal is on the left,
        // so a null tag fails the check and reports "null" instead of throwing
        // NullPointerException.
        if (!"layout/activity_product_detail_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Construction maps the views again from this root, so each bind call makes a new,
        // independent binding.
        return new io.jalrivik.basic.databinding.ActivityProductDetailV2Binding(bindingComponent, view);
    }
}
