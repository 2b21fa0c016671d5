/*
 * Gives typed access to the views of the promo code dialog and binds no data, since the layout
 * declares no variables or expressions. The static inflate overloads either let DataBindingUtil
 * build the binding or inflate the layout with no parent and pass its root to bind, which checks
 * the layout tag before the constructor runs. The constructor walks the view tree once into an
 * eight-slot array, placing each view by the slot that sViewsWithIds gives its id, then casts each
 * slot to its field. The dirty flag only records whether the first rebind has run.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import io.jalrivik.basic.R;

/**
 * Holds the views of v2_cart_quote_promo_dialog: the promo code field, the apply and cancel buttons
 * and the progress area shown while the code is reserved.
 */
public class V2CartQuotePromoDialogBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slots 1 to 7 are used here
     * and slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirmTemplateHeaderBackground, 1);
        sViewsWithIds.put(R.id.promoCode, 2);
        sViewsWithIds.put(R.id.progressArea, 3);
        sViewsWithIds.put(R.id.promoProgress, 4);
        sViewsWithIds.put(R.id.promoApplyBtnView, 5);
        sViewsWithIds.put(R.id.cancelDialogButton, 6);
        sViewsWithIds.put(R.id.applyPromoButton, 7);
    }

    // views
    @NonNull
    public final Button applyPromoButton;
    @NonNull
    public final Button cancelDialogButton;
    @NonNull
    public final ImageView confirmTemplateHeaderBackground;
    /**
     * The root LinearLayout, held only so the constructor can clear its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout progressArea;
    @NonNull
    public final LinearLayout promoApplyBtnView;
    @NonNull
    public final EditText promoCode;
    @NonNull
    public final ProgressBar promoProgress;
    // status bit flags
    private long mDirtyFlags = -1;

    public V2CartQuotePromoDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero is the number of observable fields this binding tracks; none are registered.
        super(bindingComponent, root, 0);
        // Eight slots are the root at 0 plus the seven ids above; for example, the view with id
        // promoCode lands in slot 2 and is cast to EditText.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Each cast relies on the layout using the matching widget type at that id; a different
        // type fails here with a ClassCastException.
        this.applyPromoButton = (Button) bindings[7];
        this.cancelDialogButton = (Button) bindings[6];
        this.confirmTemplateHeaderBackground = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked, so it is not left on the root.
        this.mboundView0.setTag(null);
        this.progressArea = (LinearLayout) bindings[3];
        this.promoApplyBtnView = (LinearLayout) bindings[5];
        this.promoCode = (EditText) bindings[2];
        this.promoProgress = (ProgressBar) bindings[4];
        // Attaches this binding to the root view so the library can find it from the view.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    /**
     * Replaces the initial -1 with the single bit 0x1, the only flag this binding uses.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock so the library can schedule executeBindings without this monitor
        // held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Same lock as executeBindings, so a read never sees the flags halfway through being
        // cleared.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted without effect.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With no observables registered there is nothing to react to, so no change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and reset under the lock; with no expressions no view is updated,
        // and hasPendingBindings reads false from then on.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static V2CartQuotePromoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; a null one is allowed by the nullable parameter.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2CartQuotePromoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding in one step; attachToRoot
        // only takes effect when root is not null.
        return DataBindingUtil.<V2CartQuotePromoDialogBinding>inflate(inflater, R.layout.v2_cart_quote_promo_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static V2CartQuotePromoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2CartQuotePromoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout attributes are not turned into LayoutParams, and
        // the inflated view still goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.v2_cart_quote_promo_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static V2CartQuotePromoDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2CartQuotePromoDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view is rejected before the
        // constructor casts its slots.
        if (!"layout/v2_cart_quote_promo_dialog_0".equals(view.getTag())) {
            // The message carries the tag that was found, which is null for a view from a layout
            // without one.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new V2CartQuotePromoDialogBinding(bindingComponent, view);
    }
}
