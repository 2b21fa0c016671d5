/*
 * Binds the sign-in activation layout, which embeds two included layouts, each with its own
 * binding, alongside loading and retry views. The constructor maps nine slots, keeps the two child
 * bindings in slots 1 and 2, and links each as contained in this one. Invalidation, pending-state
 * checks, lifecycle owner and execution are all forwarded to both children, so this binding acts
 * as one unit. Change notices from the children arrive through onFieldChange and set their own
 * dirty bits.
 */
package io.jalrivik.basic.databinding;

import android.arch.lifecycle.LifecycleOwner;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class FragmentSignInActivationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // A view tagged include_sign_in_view is bound as a child binding in slot 1, and one tagged
        // include_sign_in_business_selection_view in slot 2.
        sIncludes.setIncludes(0,
                new String[]{"include_sign_in_view", "include_sign_in_business_selection_view"},
                new int[]{1, 2},
                new int[]{R.layout.include_sign_in_view, R.layout.include_sign_in_business_selection_view});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 8 hold the plain views, so slots 1 and 2 stay reserved for the two child
        // bindings.
        sViewsWithIds.put(R.id.loadingLayout, 3);
        sViewsWithIds.put(R.id.progressCircle, 4);
        sViewsWithIds.put(R.id.loadingViewText, 5);
        sViewsWithIds.put(R.id.retryLayout, 6);
        sViewsWithIds.put(R.id.errorViewText, 7);
        sViewsWithIds.put(R.id.messageInfoRetryBtn, 8);
    }

    // views
    @Nullable
    public final IncludeSignInBusinessSelectionViewBinding businessSelectionLayout;
    @NonNull
    public final TextView errorViewText;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final TextView loadingViewText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button messageInfoRetryBtn;
    @NonNull
    public final ProgressBar progressCircle;
    @NonNull
    public final LinearLayout retryLayout;
    @Nullable
    public final IncludeSignInViewBinding signInLayout;
    // status bit flags
    private long mDirtyFlags = -1;

    public FragmentSignInActivationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of locally observed fields. They are the two child bindings,
        // numbered 0 for business selection and 1 for sign-in in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.businessSelectionLayout = (IncludeSignInBusinessSelectionViewBinding) bindings[2];
        // Marks the child as contained in this binding, so a rebind the child requests is passed
        // up to this parent.
        setContainedBinding(this.businessSelectionLayout);
        this.errorViewText = (TextView) bindings[7];
        this.loadingLayout = (LinearLayout) bindings[3];
        this.loadingViewText = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so bind rejects the same root if it is
        // passed in again.
        this.mboundView0.setTag(null);
        this.messageInfoRetryBtn = (Button) bindings[8];
        this.progressCircle = (ProgressBar) bindings[4];
        this.retryLayout = (LinearLayout) bindings[6];
        this.signInLayout = (IncludeSignInViewBinding) bindings[1];
        setContainedBinding(this.signInLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the 0x4 bit. The children are invalidated separately just below, and both
            // must be non-null here or this throws.
            mDirtyFlags = 0x4L;
        }
        signInLayout.invalidateAll();
        businessSelectionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either child has any, even when this binding's own flags are
        // zero.
        if (signInLayout.hasPendingBindings()) {
            return true;
        }
        if (businessSelectionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        signInLayout.setLifecycleOwner(lifecycleOwner);
        businessSelectionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids follow the order of the two child fields: 0 is business selection, 1
        // is sign-in. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeBusinessSelectionLayout((IncludeSignInBusinessSelectionViewBinding) object, fieldId);
            case 1:
                return onChangeSignInLayout((IncludeSignInViewBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 counts. It sets bit 0x1 and returns true, and any other field id leaves the
     * flags untouched.
     */
    private boolean onChangeBusinessSelectionLayout(IncludeSignInBusinessSelectionViewBinding BusinessSelectionLayout, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSignInLayout(IncludeSignInViewBinding SignInLayout, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                // Example: starting from 0, a sign-in change leaves the flags at 0x2, so
                // hasPendingBindings returns true until executeBindings resets them.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copied flags select no view updates here; clearing them under the lock ends this
            // binding's own pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings inside this batch, sign-in first, so
        // hasPendingBindings can become false for the whole tree.
        executeBindingsOn(signInLayout);
        executeBindingsOn(businessSelectionLayout);
    }

    @NonNull
    public static FragmentSignInActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component for both this binding and, by extension, the children it
        // maps.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    public static FragmentSignInActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSignInActivationBinding>inflate(inflater, R.layout.fragment_sign_in_activation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSignInActivationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSignInActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, and bind then checks the root's tag.
        return bind(inflater.inflate(R.layout.fragment_sign_in_activation, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSignInActivationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSignInActivationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or a tag from any other layout fails here and throws.
        if (!"layout/fragment_sign_in_activation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSignInActivationBinding(bindingComponent, view);
    }
}
