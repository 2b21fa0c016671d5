/*
 * Binds the landscape kiosk landing page layout by finding its views once and handing them to the
 * parent binding's typed fields. The constructor collects 35 view slots from the inflated tree,
 * using the static id-to-slot table, and passes slots 1 to 34 to the superclass. It keeps slot 0,
 * the root frame, for itself. No variables or expressions are bound, so the dirty-flag cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears a flag and never writes to
 * a view.
 */
package io.jalrivik.basic.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.jalrivik.basic.R;

public class ActivityKioskLandingPageBindingLandImpl extends ActivityKioskLandingPageBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout pulls in no included sub-layouts, so mapBindings has no nested
        // bindings to build.
        sIncludes = null;
        // Maps each view id to its index in the bindings array that mapBindings fills. For
        // example, R.id.welcomeTextView maps to 6, so bindings[6] is cast to RalewayTextView and
        // passed as the last superclass argument. The root sits at index 0 and is not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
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
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityKioskLandingPageBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 35 is the highest mapped index (34) plus one, so that slot 0 fits; a
        // new id entry needs both a higher count and a matching superclass argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityKioskLandingPageBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in its parameter order, not slot order, so each index must
        // line up with the view type at that position; a wrong cast fails with ClassCastException
        // at construction.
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
        // Slot 0 is the root FrameLayout, which is held only here because the superclass takes no
        // root field.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that later lookups from that view return this
        // instance.
        setRootTag(root);
        // Runs after every field is assigned, so a rebind requested here never sees unset views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with a single bit, which is enough to make
                // hasPendingBindings report true until the next executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // Returns false because the superclass was given zero local fields, so there is no
        // observed object whose change could need a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock as invalidateAll; with nothing to bind,
        // the clear is the whole effect.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
