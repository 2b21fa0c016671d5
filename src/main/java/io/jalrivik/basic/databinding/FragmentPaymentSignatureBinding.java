/*
 * Gives typed access to the views of fragment_payment_signature: a SignaturePad and three buttons.
 * Callers get an instance from inflate or bind. Bind checks the root's layout tag before the
 * constructor fills a five-slot array with mapBindings and casts each slot into its field. The
 * layout declares no variables or observed fields, so a binding pass only clears the dirty flag
 * under the instance lock. This binding holds no drawing state of its own; anything drawn is kept
 * by the views themselves.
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
import android.widget.LinearLayout;

import com.github.gcacace.signaturepad.views.SignaturePad;

import io.jalrivik.basic.R;

/**
 * Holds the views of fragment_payment_signature: the signature pad and its cancel, clear and
 * confirm buttons.
 */
public class FragmentPaymentSignatureBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is reserved for the root, so the four ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.signaturePad, 1);
        sViewsWithIds.put(R.id.cancelButton, 2);
        sViewsWithIds.put(R.id.clearButton, 3);
        sViewsWithIds.put(R.id.confirmSignatureButton, 4);
    }

    // views
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button clearButton;
    @NonNull
    public final Button confirmSignatureButton;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SignaturePad signaturePad;
    // status bit flags
    private long mDirtyFlags = -1;

    public FragmentPaymentSignatureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        // The count 5 covers the root and the four ids; it must exceed the largest slot index.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[2];
        this.clearButton = (Button) bindings[3];
        this.confirmSignatureButton = (Button) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag makes a later bind on this same view fail the tag check.
        this.mboundView0.setTag(null);
        // The cast throws ClassCastException if the layout puts a view of another class under this
        // id.
        this.signaturePad = (SignaturePad) bindings[1];
        // Stores this binding on the root view so the framework can find it from the view.
        setRootTag(root);
        // Sets the dirty flag so a first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; assigning it stands for a full rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 counts as pending until the first pass clears it.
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
        // Nothing is observed, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapping under the lock keeps a flag set concurrently for the next pass instead of
            // losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentPaymentSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPaymentSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it only when attachToRoot is true, and
        // builds this binding for the new root.
        return DataBindingUtil.<FragmentPaymentSignatureBinding>inflate(inflater, R.layout.fragment_payment_signature, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPaymentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPaymentSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then checks the tag and
        // binds.
        return bind(inflater.inflate(R.layout.fragment_payment_signature, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPaymentSignatureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPaymentSignatureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view is rejected before the
        // constructor casts its slots.
        if (!"layout/fragment_payment_signature_0".equals(view.getTag())) {
            // A root from another layout carries a different tag or none, and the message reports
            // that value, for instance null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPaymentSignatureBinding(bindingComponent, view);
    }
}
