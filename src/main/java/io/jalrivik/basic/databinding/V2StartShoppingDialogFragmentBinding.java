/*
 * Binds the views of the v2_start_shopping_dialog_fragment layout to typed fields: a header, two
 * text inputs, an info icon, a note and two buttons under a LinearLayout root. Callers enter
 * through the static inflate and bind overloads. These either hand the layout id to
 * DataBindingUtil, or inflate the layout themselves and pass the root through bind's tag check.
 * The constructor finds every view once with mapBindings and the id-to-slot table, then marks the
 * binding dirty so a binding pass is scheduled. The layout has no variables or observed fields, so
 * that pass only clears the dirty flags.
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
import android.widget.TextView;

import io.jalrivik.basic.R;

/**
 * Holds the views of v2_start_shopping_dialog_fragment, where a customer enters a name (and, with
 * stamp cards, a mobile number) to start an order.
 */
public class V2StartShoppingDialogFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is kept for the root,
     * so the ids take slots 1 to 7, and every slot must stay below the count of 8 passed in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startScreenHeader, 1);
        sViewsWithIds.put(R.id.nameEditText, 2);
        sViewsWithIds.put(R.id.mobileNumberEditText, 3);
        sViewsWithIds.put(R.id.infoIcon, 4);
        sViewsWithIds.put(R.id.rewardsNote, 5);
        sViewsWithIds.put(R.id.cancelButton, 6);
        sViewsWithIds.put(R.id.activateDeviceBtn, 7);
    }

    // views
    @NonNull
    public final Button activateDeviceBtn;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final ImageView infoIcon;
    /**
     * Slot 0 holds the layout's root, which is found by its layout tag rather than by an id.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText mobileNumberEditText;
    @NonNull
    public final EditText nameEditText;
    @NonNull
    public final TextView rewardsNote;
    @NonNull
    public final TextView startScreenHeader;
    // status bit flags
    private long mDirtyFlags = -1;

    /**
     * The 0 passed to super means no observable fields are tracked, which is why onFieldChange can
     * return false. Each cast below assumes the view type the layout declares for that slot.
     */
    public V2StartShoppingDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.activateDeviceBtn = (Button) bindings[7];
        this.cancelButton = (Button) bindings[6];
        this.infoIcon = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the root's layout tag is cleared, calling bind on the same view again fails its tag
        // check.
        this.mboundView0.setTag(null);
        this.mobileNumberEditText = (EditText) bindings[3];
        this.nameEditText = (EditText) bindings[2];
        this.rewardsNote = (TextView) bindings[5];
        this.startScreenHeader = (TextView) bindings[1];
        setRootTag(root);
        // The dirty flags start at -1, and invalidateAll sets them to 1 and requests a rebind, so
        // the first binding pass is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock that invalidateAll and
        // hasPendingBindings use, so an invalidation that races with this pass is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static V2StartShoppingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2StartShoppingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<V2StartShoppingDialogFragmentBinding>inflate(inflater, R.layout.v2_start_shopping_dialog_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static V2StartShoppingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2StartShoppingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.v2_start_shopping_dialog_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static V2StartShoppingDialogFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2StartShoppingDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view is rejected before the
        // constructor casts its slots.
        if (!"layout/v2_start_shopping_dialog_fragment_0".equals(view.getTag())) {
            // This also catches a view that was bound before, since the constructor cleared its
            // tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new V2StartShoppingDialogFragmentBinding(bindingComponent, view);
    }
}
