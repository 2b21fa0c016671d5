/*
 * Concrete binding for the kiosk landing page layout. A static table maps each view id to a slot
 * in an array. The public constructor has ViewDataBinding.mapBindings fill 35 slots from the
 * inflated tree, and the private constructor passes those slots to the superclass by index and
 * keeps slot 0 as the root FrameLayout. The layout has no variables or observable fields, so the
 * dirty-flag methods only track whether a first pass is pending, and executeBindings writes to no
 * view.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import io.jalrivik.basic.R;

public class ActivityKioskLandingPageBindingImpl extends ActivityKioskLandingPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so mapBindings gets no include table.
        sIncludes = null;
        // Slots 1 to 34 are the views with ids; slot 0 is left for the root view, which is read
        // into mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.kryptonStarterPage, 1);
        sViewsWithIds.put(R.id.starter_screen_background, 2);
        sViewsWithIds.put(R.id.starterScreenKryptonKB, 3);
        sViewsWithIds.put(R.id.starterScreenOverlay, 4);
        sViewsWithIds.put(R.id.businessBrandLogo, 5);
        sViewsWithIds.put(R.id.welcomeTextView, 6);
        sViewsWithIds.put(R.id.businessLoadingView, 7);
        sViewsWithIds.put(R.id.progressCircle, 8);
        sViewsWithIds.put(R.id.loadingViewText, 9);
        sViewsWithIds.put(R.id.starterScreenRetryBtn, 10);
        sViewsWithIds.put(R.id.networkErrorArea, 11);
        sViewsWithIds.put(R.id.buttonSet, 12);
        sViewsWithIds.put(R.id.startShoppingBtn, 13);
        sViewsWithIds.put(R.id.dineInToGoButtonArea, 14);
        sViewsWithIds.put(R.id.dineInButton, 15);
        sViewsWithIds.put(R.id.toGoButton, 16);
        sViewsWithIds.put(R.id.multiStoreSelectionArea, 17);
        sViewsWithIds.put(R.id.multiStoreGoBackButton, 18);
        sViewsWithIds.put(R.id.multiStoreSelectionRecyclerViewWrapper, 19);
        sViewsWithIds.put(R.id.multiStoreSelectionRecyclerView, 20);
        sViewsWithIds.put(R.id.multiStoreGoForwardButton, 21);
        sViewsWithIds.put(R.id.jalrivikBrandText, 22);
        sViewsWithIds.put(R.id.rheniumStarterPage, 23);
        sViewsWithIds.put(R.id.starter_screen_backgroundRhenium, 24);
        sViewsWithIds.put(R.id.businessLoadingViewRhenium, 25);
        sViewsWithIds.put(R.id.progressCircleRhenium, 26);
        sViewsWithIds.put(R.id.loadingViewTextRhenium, 27);
        sViewsWithIds.put(R.id.starterScreenRetryBtnRhenium, 28);
        sViewsWithIds.put(R.id.jalrivikBrandTextRhenium, 29);
        sViewsWithIds.put(R.id.offlineStarterPage, 30);
        sViewsWithIds.put(R.id.offlineBackgroundImage, 31);
        sViewsWithIds.put(R.id.offlineBackgroundContent, 32);
        sViewsWithIds.put(R.id.offlineBackgroundDefaultImage, 33);
        sViewsWithIds.put(R.id.offlineTextView, 34);
    }

    @NonNull
    private final FrameLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityKioskLandingPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the 34 id slots plus root slot 0; an index of 35 or more would fall outside the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private ActivityKioskLandingPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange can return
        // false. The arguments follow the superclass parameter order by index: jalrivikBrandText
        // gets bindings[22], the slot given to R.id.jalrivikBrandText in the static table.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.Button) bindings[15]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[27]
                , (android.widget.ImageButton) bindings[18]
                , (android.widget.ImageButton) bindings[21]
                , (android.support.constraint.ConstraintLayout) bindings[17]
                , (android.support.v7.widget.RecyclerView) bindings[20]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[32]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.FrameLayout) bindings[30]
                , (io.jalrivik.basic.util.widget.RalewayTextView) bindings[34]
                , (android.widget.ProgressBar) bindings[8]
                , (android.widget.ProgressBar) bindings[26]
                , (android.widget.FrameLayout) bindings[23]
                , (android.widget.Button) bindings[13]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[24]
                , (com.flaviofaria.kenburnsview.KenBurnsView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.Button) bindings[10]
                , (android.widget.Button) bindings[28]
                , (android.widget.Button) bindings[16]
                , (io.jalrivik.basic.util.widget.RalewayTextView) bindings[6]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag. setRootTag then stores this binding on the root view, so
        // DataBindingUtil.getBinding can return it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial -1, which has every bit set, with the single bit 0x1. Any
            // nonzero value counts as pending in hasPendingBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use when writing the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one synchronized block means a concurrent
        // invalidateAll is either consumed here or left set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
