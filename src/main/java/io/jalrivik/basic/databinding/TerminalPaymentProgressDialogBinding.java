/*
 * Binds the terminal payment progress dialog, giving typed access to a framed loading area, a
 * progress bar, a message text and an instruction WebView. The bind overloads verify the root's
 * layout tag, and the constructor then maps six slots, root at 0 and five ids at 1 to 5, into the
 * fields. A single dirty bit is set at construction, so hasPendingBindings stays true until the
 * scheduled executeBindings clears it; no view content is set.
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
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class TerminalPaymentProgressDialogBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings that no included binding layouts exist in this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot numbers for the five id-bearing views; 0 is kept for the root. For example,
     * instructionWebView maps to 5 and is read as mapBindings[5].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.loadingProgressBar, 1);
        TerminalPaymentProgressDialogBinding.sViewsWithIds.put(R.id.progressBar, 2);
        TerminalPaymentProgressDialogBinding.sViewsWithIds.put(R.id.dialogBoxMiddle, 3);
        TerminalPaymentProgressDialogBinding.sViewsWithIds.put(R.id.progressMessage, 4);
        TerminalPaymentProgressDialogBinding.sViewsWithIds.put(R.id.instructionWebView, 5);
    }

    @NonNull
    public final LinearLayout dialogBoxMiddle;
    @NonNull
    public final WebView instructionWebView;
    @NonNull
    public final FrameLayout loadingProgressBar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressMessage;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Nonzero while a rebind is pending; guarded by the object's own lock.
     */
    private long mDirtyFlags;

    public TerminalPaymentProgressDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The 6 is the slot count: one root plus five mapped ids. An id missing from the inflated
        // layout leaves a null slot.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, TerminalPaymentProgressDialogBinding.sIncludes, TerminalPaymentProgressDialogBinding.sViewsWithIds);
        this.dialogBoxMiddle = (LinearLayout) mapBindings[3];
        this.instructionWebView = (WebView) mapBindings[5];
        // Slot 0 is the root; the next line keeps it as rootLayout and clears its layout tag,
        // which makes a repeat bind on this view fail.
        this.loadingProgressBar = (FrameLayout) mapBindings[1];
        (this.rootLayout = (LinearLayout) mapBindings[0]).setTag(null);
        this.progressBar = (ProgressBar) mapBindings[2];
        this.progressMessage = (TextView) mapBindings[4];
        // Registers this binding on the root view.
        this.setRootTag(root);
        // Schedules the first executeBindings, and hasPendingBindings is true until it runs.
        this.invalidateAll();
    }

    @NonNull
    public static TerminalPaymentProgressDialogBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TerminalPaymentProgressDialogBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Throws a RuntimeException naming the tag when the view is not this layout's tagged root,
        // for example a view with no tag.
        if (!"layout/terminal_payment_progress_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TerminalPaymentProgressDialogBinding(component, view);
    }

    @NonNull
    public static TerminalPaymentProgressDialogBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TerminalPaymentProgressDialogBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent component) {
        // Inflates without a container, so the root's layout parameters go unresolved, and then
        // runs the tag check in bind.
        return bind(layoutInflater.inflate(R.layout.terminal_payment_progress_dialog, null, false), component);
    }

    @NonNull
    public static TerminalPaymentProgressDialogBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TerminalPaymentProgressDialogBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent, @Nullable final DataBindingComponent dataBindingComponent) {
        // The cast depends on DataBindingUtil resolving this layout id to this class.
        return (TerminalPaymentProgressDialogBinding) DataBindingUtil.inflate(layoutInflater, R.layout.terminal_payment_progress_dialog, viewGroup, attachToParent, dataBindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Outside the lock, it only queues executeBindings.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false because no observable fields are registered, since the local field count
        // is 0.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Every variable is accepted and discarded, so none affects the progress views.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            // Only the flags are reset; the message, progress bar and WebView are left for callers
            // to fill.
            this.mDirtyFlags = 0L;
        }
    }
}
