/*
 * Holds typed references to the views of the QR-code activation layout, so callers reach the
 * scanner view and the two buttons without looking them up. Every static inflate overload ends in
 * the constructor, either through DataBindingUtil or through bind, which checks the root's layout
 * tag first. The constructor maps the view tree once into an array and copies each slot into a
 * final field. After that, the dirty flag only records whether a rebind is pending, because
 * executeBindings sets no view values.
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
import android.widget.TextView;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

import io.jalrivik.basic.R;

public class FragmentQrCodeActivationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.requestForDeviceActivationCodeBtn, 1);
        sViewsWithIds.put(R.id.barcodeScannerView, 2);
        sViewsWithIds.put(R.id.noQRCodeBtn, 3);
    }

    // views
    @NonNull
    public final CompoundBarcodeView barcodeScannerView;
    @NonNull
    public final TextView noQRCodeBtn;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button requestForDeviceActivationCodeBtn;
    // status bit flags
    private long mDirtyFlags = -1;

    public FragmentQrCodeActivationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root and returns 4 slots: slot 0 holds the view whose layout tag
        // ends in _0, and slots 1 to 3 hold the ids registered above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.barcodeScannerView = (CompoundBarcodeView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checks, so a second bind on this same root view throws
        // instead of creating a second binding.
        this.mboundView0.setTag(null);
        this.noQRCodeBtn = (TextView) bindings[3];
        this.requestForDeviceActivationCodeBtn = (Button) bindings[1];
        // Stores this binding on the root view so DataBindingUtil can find it later from the view
        // alone.
        setRootTag(root);
        // Leaves hasPendingBindings true until the scheduled executeBindings clears the flag.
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
        // Ignores both arguments and reports success for any variable id, so setting a variable
        // never changes a view here.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole batch. No view values are written, but
        // hasPendingBindings returns false from then on.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FragmentQrCodeActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    public static FragmentQrCodeActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentQrCodeActivationBinding>inflate(inflater, R.layout.fragment_qr_code_activation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentQrCodeActivationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQrCodeActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no parent layout params;
        // bind then validates the tag.
        return bind(inflater.inflate(R.layout.fragment_qr_code_activation, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentQrCodeActivationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQrCodeActivationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Putting the constant first makes a null tag fail the check and throw here, not fail with
        // a NullPointerException. A view inflated from any other layout carries a different tag
        // and is rejected the same way.
        if (!"layout/fragment_qr_code_activation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentQrCodeActivationBinding(bindingComponent, view);
    }
}
