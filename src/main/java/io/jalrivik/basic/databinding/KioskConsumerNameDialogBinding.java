/*
 * Binds the views of the kiosk_consumer_name_dialog layout to typed fields: a name field, a mobile
 * number field, a rewards note, a header, and cancel and activation buttons. The static table
 * pairs each view ID with a slot in the array that mapBindings fills from the inflated tree, and
 * the constructor casts each slot into its field. The inflate overloads either go through
 * DataBindingUtil or inflate the layout themselves and pass the result to bind, which checks the
 * root's layout tag before constructing. executeBindings sets no view properties, so after
 * construction the class mainly serves as a holder of view references.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.widget.RalewayTextView;

public class KioskConsumerNameDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is kept for the root view, so the IDs start at 1; the constructor casts by these
        // same slot numbers, so a change here must be matched there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogContent, 1);
        sViewsWithIds.put(R.id.start_screen_header, 2);
        sViewsWithIds.put(R.id.nameEditText, 3);
        sViewsWithIds.put(R.id.mobileNumberEditText, 4);
        sViewsWithIds.put(R.id.rewards_note, 5);
        sViewsWithIds.put(R.id.cancelButton, 6);
        sViewsWithIds.put(R.id.activateDeviceBtn, 7);
    }

    @NonNull
    public final Button activateDeviceBtn;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final LinearLayout dialogContent;

    @NonNull
    public final EditText mobileNumberEditText;

    @NonNull
    public final EditText nameEditText;

    @NonNull
    public final TextView rewardsNote;

    @NonNull
    public final RalewayTextView startScreenHeader;
    /**
     * Nonzero means a rebind is due; invalidateAll sets it to 1 and executeBindings resets it to
     * 0, both under the instance lock.
     */
    private long mDirtyFlags;

    @NonNull
    private final RelativeLayout mboundView0;

    public KioskConsumerNameDialogBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Size 8 is slot 0 for the root plus slots 1 to 7 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, io.jalrivik.basic.databinding.KioskConsumerNameDialogBinding.sIncludes, io.jalrivik.basic.databinding.KioskConsumerNameDialogBinding.sViewsWithIds);
        this.activateDeviceBtn = (Button) bindings[7];
        this.cancelButton = (Button) bindings[6];
        this.dialogContent = (LinearLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        (this.mboundView0).setTag(null);
        this.mobileNumberEditText = (EditText) bindings[4];
        this.nameEditText = (EditText) bindings[3];
        this.rewardsNote = (TextView) bindings[5];
        this.startScreenHeader = (RalewayTextView) bindings[2];
        // Links this binding to the root view so the library can find it from the view.
        this.setRootTag(root);
        // Leaves the flags at 1 and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Runs after the lock is released; the flag is already set by the time the rebind is
        // scheduled.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Uses the same lock as invalidateAll and executeBindings, so the flag is read
            // consistently across threads.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Reading and resetting in one locked step means an invalidateAll that arrives
            // afterwards sets the flag again instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskConsumerNameDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskConsumerNameDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding for R.layout.kiosk_consumer_name_dialog and the cast
        // expects this class; attachToRoot decides whether the inflated tree is added to root.
        return (io.jalrivik.basic.databinding.KioskConsumerNameDialogBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.kiosk_consumer_name_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskConsumerNameDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskConsumerNameDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout's root layout parameters are not applied until
        // the caller adds the view somewhere; bind then checks the tag.
        return bind(inflater.inflate(R.layout.kiosk_consumer_name_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskConsumerNameDialogBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskConsumerNameDialogBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/kiosk_consumer_name_dialog_0; any other view,
        // including one already bound here whose tag is now null, throws RuntimeException.
        if (!"layout/kiosk_consumer_name_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new KioskConsumerNameDialogBinding(bindingComponent, view);
    }
}
