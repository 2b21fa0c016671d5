/*
 * Holds typed references to the views of a delivery details dialog. These are a header, a
 * minimum-order error row, two address-line inputs, and city, state and zip sections that each
 * come in an entry form (helper text plus EditText) and a selection form (helper text, value
 * TextView, drop-down ImageView), followed by cancel and done buttons. The constructor fills one
 * array from the view tree by a static id-to-slot table and casts each slot into a field. The
 * binding never shows or hides any of these views; callers work through the public fields. Inflate
 * and bind factories all end in the constructor after bind checks the root tag.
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

public class CheckoutCustomerDeliveryInfoDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final ImageView cityDropDownImageView;
    @NonNull
    public final TextView cityEnterHelperText;
    @NonNull
    public final EditText cityNameEnterValue;
    @NonNull
    public final LinearLayout cityNameWithEnterView;
    @NonNull
    public final TextView citySelectHelperText;
    @NonNull
    public final TextView cityWithSelectedItems;
    @NonNull
    public final LinearLayout dialogBoxMiddle;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final TextView instructionHeader;
    @NonNull
    public final EditText line1Value;
    @NonNull
    public final EditText line2Value;
    @NonNull
    public final TextView lineOneHelperText;
    @NonNull
    public final TextView lineTwoHelperText;
    @NonNull
    public final LinearLayout mainContent;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView minimumOrderError;
    @NonNull
    public final LinearLayout minimumOrderErrorView;
    @NonNull
    public final TextView selectZipValue;
    @NonNull
    public final LinearLayout selectableCityView;
    @NonNull
    public final TextView selectedStateValue;
    @NonNull
    public final LinearLayout selectedStateView;
    @NonNull
    public final ImageView stateDropDownImageView;
    @NonNull
    public final TextView stateEnterHelperText;
    @NonNull
    public final LinearLayout stateEnterView;
    @NonNull
    public final TextView stateSelectableHelperText;
    @NonNull
    public final EditText stateValue;
    @NonNull
    public final TextView zipCodeEnterHelperText;
    @NonNull
    public final TextView zipCodeHelperText;
    @NonNull
    public final EditText zipCodeValue;
    @NonNull
    public final LinearLayout zipCodeView;
    @NonNull
    public final ImageView zipDropDownImageView;
    @NonNull
    public final LinearLayout zipEnterView;
    /**
     * Set to -1, so every bit is on, until the constructor's invalidateAll sets it to 1; either
     * nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        // The layout includes no other layouts, so there is no include table.
        sIncludes = null;
        // Each of the 32 view ids gets its own slot from 1 to 32, in layout order; slot 0 is kept
        // for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogBoxMiddle, 1);
        sViewsWithIds.put(R.id.instructionHeader, 2);
        sViewsWithIds.put(R.id.minimumOrderErrorView, 3);
        sViewsWithIds.put(R.id.minimumOrderError, 4);
        sViewsWithIds.put(R.id.mainContent, 5);
        sViewsWithIds.put(R.id.lineOneHelperText, 6);
        sViewsWithIds.put(R.id.line1Value, 7);
        sViewsWithIds.put(R.id.lineTwoHelperText, 8);
        sViewsWithIds.put(R.id.line2Value, 9);
        sViewsWithIds.put(R.id.cityNameWithEnterView, 10);
        sViewsWithIds.put(R.id.cityEnterHelperText, 11);
        sViewsWithIds.put(R.id.cityNameEnterValue, 12);
        sViewsWithIds.put(R.id.selectableCityView, 13);
        sViewsWithIds.put(R.id.citySelectHelperText, 14);
        sViewsWithIds.put(R.id.cityWithSelectedItems, 15);
        sViewsWithIds.put(R.id.cityDropDownImageView, 16);
        sViewsWithIds.put(R.id.stateEnterView, 17);
        sViewsWithIds.put(R.id.stateEnterHelperText, 18);
        sViewsWithIds.put(R.id.stateValue, 19);
        sViewsWithIds.put(R.id.selectedStateView, 20);
        sViewsWithIds.put(R.id.stateSelectableHelperText, 21);
        sViewsWithIds.put(R.id.selectedStateValue, 22);
        sViewsWithIds.put(R.id.stateDropDownImageView, 23);
        sViewsWithIds.put(R.id.zipCodeView, 24);
        sViewsWithIds.put(R.id.zipCodeEnterHelperText, 25);
        sViewsWithIds.put(R.id.selectZipValue, 26);
        sViewsWithIds.put(R.id.zipDropDownImageView, 27);
        sViewsWithIds.put(R.id.zipEnterView, 28);
        sViewsWithIds.put(R.id.zipCodeHelperText, 29);
        sViewsWithIds.put(R.id.zipCodeValue, 30);
        sViewsWithIds.put(R.id.cancelButton, 31);
        sViewsWithIds.put(R.id.doneButton, 32);
    }

    public CheckoutCustomerDeliveryInfoDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Asks for 33 slots, which is the 32 mapped ids plus the root in slot 0. For example,
        // R.id.zipCodeValue maps to 30, and bindings[30] is cast to EditText below. A view whose
        // type does not match its cast throws ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[31];
        this.cityDropDownImageView = (ImageView) bindings[16];
        this.cityEnterHelperText = (TextView) bindings[11];
        this.cityNameEnterValue = (EditText) bindings[12];
        this.cityNameWithEnterView = (LinearLayout) bindings[10];
        this.citySelectHelperText = (TextView) bindings[14];
        this.cityWithSelectedItems = (TextView) bindings[15];
        this.dialogBoxMiddle = (LinearLayout) bindings[1];
        this.doneButton = (Button) bindings[32];
        this.instructionHeader = (TextView) bindings[2];
        this.line1Value = (EditText) bindings[7];
        this.line2Value = (EditText) bindings[9];
        this.lineOneHelperText = (TextView) bindings[6];
        this.lineTwoHelperText = (TextView) bindings[8];
        this.mainContent = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slot 0 is the root; clearing its layout tag means bind on this same view afterwards no
        // longer matches and throws.
        this.mboundView0.setTag(null);
        this.minimumOrderError = (TextView) bindings[4];
        this.minimumOrderErrorView = (LinearLayout) bindings[3];
        this.selectZipValue = (TextView) bindings[26];
        this.selectableCityView = (LinearLayout) bindings[13];
        this.selectedStateValue = (TextView) bindings[22];
        this.selectedStateView = (LinearLayout) bindings[20];
        this.stateDropDownImageView = (ImageView) bindings[23];
        this.stateEnterHelperText = (TextView) bindings[18];
        this.stateEnterView = (LinearLayout) bindings[17];
        this.stateSelectableHelperText = (TextView) bindings[21];
        this.stateValue = (EditText) bindings[19];
        this.zipCodeEnterHelperText = (TextView) bindings[25];
        this.zipCodeHelperText = (TextView) bindings[29];
        this.zipCodeValue = (EditText) bindings[30];
        this.zipCodeView = (LinearLayout) bindings[24];
        this.zipDropDownImageView = (ImageView) bindings[27];
        this.zipEnterView = (LinearLayout) bindings[28];
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        // Taking the lock keeps this write ordered with the read in hasPendingBindings and the
        // reset in executeBindings; the rebind request is made outside the lock.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // The flags are cleared without updating any view, since no expressions are bound;
            // after this, hasPendingBindings reports false.
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never mark the binding dirty.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable final Object variable) {
        // Reports success for every variableId and keeps nothing, because the layout declares no
        // variables.
        return true;
    }

    @NonNull
    public static CheckoutCustomerDeliveryInfoDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default DataBindingComponent and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerDeliveryInfoDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // The parent, when given, provides layout params for the root and receives it only if
        // attachToRoot is true.
        return (CheckoutCustomerDeliveryInfoDialogBinding) DataBindingUtil.inflate(inflater, R.layout.checkout_customer_delivery_info_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CheckoutCustomerDeliveryInfoDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerDeliveryInfoDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflating with a null parent and no attach leaves the root without parent-derived layout
        // params; bind then checks the tag and builds the binding.
        return bind(inflater.inflate(R.layout.checkout_customer_delivery_info_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static CheckoutCustomerDeliveryInfoDialogBinding bind(@NonNull final View view) {
        // Uses the default component, then applies the same tag check as the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CheckoutCustomerDeliveryInfoDialogBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag passes. Any other view, or a root already bound
        // (its tag was cleared), causes a RuntimeException naming the tag that was found.
        if (!"layout/checkout_customer_delivery_info_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CheckoutCustomerDeliveryInfoDialogBinding(bindingComponent, view);
    }
}
