/*
 * Gives typed access to the views of a two-step PIN setup layout: an entry row with a PinView and
 * a forward image, a confirmation row with a back image, a second PinView and a save button.
 * Static inflate and bind overloads converge on the constructor, and bind requires the root to
 * carry this layout's _0 tag. The constructor fills a nine-slot array from the view tree and casts
 * each slot to its declared widget type. Nothing is bound to values, so the dirty flag only tracks
 * whether a rebind is pending.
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
import android.widget.TextView;

import com.chaos.view.PinView;

import io.jalrivik.basic.R;

public class FragmentSetupUpPinLockBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pinEntryTextLayout, 1);
        sViewsWithIds.put(R.id.pinEntryDescription, 2);
        sViewsWithIds.put(R.id.pinEntryText, 3);
        sViewsWithIds.put(R.id.forwardToPinConfirmationButton, 4);
        sViewsWithIds.put(R.id.pinEntryConfirmTextLayout, 5);
        sViewsWithIds.put(R.id.backToPinEntryButton, 6);
        sViewsWithIds.put(R.id.pinEntryConfirmText, 7);
        sViewsWithIds.put(R.id.savePinButton, 8);
    }

    // views
    @NonNull
    public final ImageView backToPinEntryButton;
    @NonNull
    public final ImageView forwardToPinConfirmationButton;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final PinView pinEntryConfirmText;
    @NonNull
    public final LinearLayout pinEntryConfirmTextLayout;
    @NonNull
    public final TextView pinEntryDescription;
    @NonNull
    public final PinView pinEntryText;
    @NonNull
    public final LinearLayout pinEntryTextLayout;
    @NonNull
    public final Button savePinButton;
    // status bit flags
    private long mDirtyFlags = -1;

    public FragmentSetupUpPinLockBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Requests 9 slots because the highest registered slot is 8 and slot 0 is the tagged root.
        // Example: the view with savePinButton's id lands at index 8 and the one with
        // pinEntryText's id at index 3.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each cast relies on the layout giving that id the expected widget type. If the view at
        // slot 6 were not an ImageView, this line would throw ClassCastException.
        this.backToPinEntryButton = (ImageView) bindings[6];
        this.forwardToPinConfirmationButton = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so bind refuses the same root a second time.
        this.mboundView0.setTag(null);
        this.pinEntryConfirmText = (PinView) bindings[7];
        this.pinEntryConfirmTextLayout = (LinearLayout) bindings[5];
        this.pinEntryDescription = (TextView) bindings[2];
        this.pinEntryText = (PinView) bindings[3];
        this.pinEntryTextLayout = (LinearLayout) bindings[1];
        this.savePinButton = (Button) bindings[8];
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which keeps hasPendingBindings true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
        // Accepts any id and discards the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset in one locked step, so a concurrent invalidateAll is either
        // cleared here or leaves the flag set again afterwards.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FragmentSetupUpPinLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    public static FragmentSetupUpPinLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSetupUpPinLockBinding>inflate(inflater, R.layout.fragment_setup_up_pin_lock, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSetupUpPinLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetupUpPinLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the PIN layout detached from any parent before bind checks its tag.
        return bind(inflater.inflate(R.layout.fragment_setup_up_pin_lock, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSetupUpPinLockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetupUpPinLockBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the view did not come from this layout, including when its tag is null.
        if (!"layout/fragment_setup_up_pin_lock_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSetupUpPinLockBinding(bindingComponent, view);
    }
}
