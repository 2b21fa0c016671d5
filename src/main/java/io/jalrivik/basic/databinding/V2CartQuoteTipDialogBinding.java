/*
 * Gives typed access to the views of the tip dialog: a radio group of six preset options, a custom
 * amount button, a total text and three action buttons. No variables or expressions are bound, so
 * nothing here sets text or checked state; callers read and write the public fields. A binding is
 * created either through DataBindingUtil.inflate or by inflating the layout parentless and handing
 * the root to bind, whose tag check guards the constructor. The constructor maps the view tree
 * into fourteen slots, casts each to its field, then marks the binding dirty until the library
 * runs executeBindings.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.jalrivik.basic.R;

/**
 * Holds the views of v2_cart_quote_tip_dialog: the preset tip percentages, the custom amount
 * button, the running tip total and the cancel, skip and apply buttons.
 */
public class V2CartQuoteTipDialogBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table used by mapBindings; slots 1 to 13 belong to the ids below, and slot 0 is
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirmTemplateHeaderBackground, 1);
        // The radio group has its own slot, and the buttons inside it get their own slots because
        // mapBindings walks the whole tree rather than the root's direct children.
        sViewsWithIds.put(R.id.radiogroup, 2);
        sViewsWithIds.put(R.id.radio0, 3);
        sViewsWithIds.put(R.id.radio10, 4);
        sViewsWithIds.put(R.id.radio15, 5);
        sViewsWithIds.put(R.id.radio18, 6);
        sViewsWithIds.put(R.id.radio20, 7);
        sViewsWithIds.put(R.id.radio25, 8);
        sViewsWithIds.put(R.id.customTipAmount, 9);
        sViewsWithIds.put(R.id.totalTipAmount, 10);
        sViewsWithIds.put(R.id.cancelDialogButton, 11);
        sViewsWithIds.put(R.id.skipDialogButton, 12);
        sViewsWithIds.put(R.id.applyPromoButton, 13);
    }

    // views
    @NonNull
    public final Button applyPromoButton;
    @NonNull
    public final Button cancelDialogButton;
    @NonNull
    public final ImageView confirmTemplateHeaderBackground;
    @NonNull
    public final Button customTipAmount;
    /**
     * The root LinearLayout, private and used only to clear its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RadioButton radio0;
    @NonNull
    public final RadioButton radio10;
    @NonNull
    public final RadioButton radio15;
    @NonNull
    public final RadioButton radio18;
    @NonNull
    public final RadioButton radio20;
    @NonNull
    public final RadioButton radio25;
    @NonNull
    public final RadioGroup radiogroup;
    @NonNull
    public final Button skipDialogButton;
    @NonNull
    public final TextView totalTipAmount;
    // status bit flags
    private long mDirtyFlags = -1;

    public V2CartQuoteTipDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes zero observable fields, so no property listeners are set up.
        super(bindingComponent, root, 0);
        // Fourteen is the root slot plus thirteen mapped ids; for example, the view with id
        // radio15 is found at slot 5 and stored in radio15.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Casts follow the slot numbers in sViewsWithIds, not declaration order; applyPromoButton
        // takes slot 13 here and a wrong widget type in the layout throws ClassCastException.
        this.applyPromoButton = (Button) bindings[13];
        this.cancelDialogButton = (Button) bindings[11];
        this.confirmTemplateHeaderBackground = (ImageView) bindings[1];
        this.customTipAmount = (Button) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root now that it has been checked.
        this.mboundView0.setTag(null);
        this.radio0 = (RadioButton) bindings[3];
        this.radio10 = (RadioButton) bindings[4];
        this.radio15 = (RadioButton) bindings[5];
        this.radio18 = (RadioButton) bindings[6];
        this.radio20 = (RadioButton) bindings[7];
        this.radio25 = (RadioButton) bindings[8];
        this.radiogroup = (RadioGroup) bindings[2];
        this.skipDialogButton = (Button) bindings[12];
        this.totalTipAmount = (TextView) bindings[10];
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the dirty bit and asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial -1 with 0x1, the one flag bit in use.
            mDirtyFlags = 0x1L;
        }
        // Outside the lock, so scheduling a rebind does not hold this monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the lock with invalidateAll and executeBindings; true from construction until
        // executeBindings has cleared the flag.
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
     * Nothing is observed, so this always reports that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags atomically under the lock; no view is written because the
        // layout has no expressions.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static V2CartQuoteTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and keeps the parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2CartQuoteTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds in one call; with a null root, attachToRoot has no
        // effect.
        return DataBindingUtil.<V2CartQuoteTipDialogBinding>inflate(inflater, R.layout.v2_cart_quote_tip_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static V2CartQuoteTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2CartQuoteTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation leaves the root without LayoutParams from its XML attributes; the
        // view then passes the tag check in bind.
        return bind(inflater.inflate(R.layout.v2_cart_quote_tip_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static V2CartQuoteTipDialogBinding bind(@NonNull View view) {
        // Uses the default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2CartQuoteTipDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view is rejected before the
        // constructor casts its slots.
        if (!"layout/v2_cart_quote_tip_dialog_0".equals(view.getTag())) {
            // Reports the tag actually found, null when the view has none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new V2CartQuoteTipDialogBinding(bindingComponent, view);
    }
}
