/*
 * Wraps the include_sign_in_view layout and exposes its email and password fields, the success
 * button and the welcome texts as final fields, resolved once in the constructor from a single
 * walk of the view tree. The inflate overloads and bind all reach that constructor, and bind first
 * demands that the root's tag read "layout/include_sign_in_view_0". Because the layout binds no
 * data, the only state after construction is the dirty flag that invalidateAll raises and
 * executeBindings clears.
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
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.widget.RalewayTextView;

public class IncludeSignInViewBinding extends ViewDataBinding {

    /**
     * Null because the layout nests no include layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns slots 1 to 5 by view id; slot 0 is left for the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText emailEditText;
    @NonNull
    public final EditText passwordEditText;
    @NonNull
    public final LinearLayout signInLayout;
    @NonNull
    public final Button successBtn;
    @NonNull
    public final TextView welcomeSubText;
    @NonNull
    public final RalewayTextView welcomeTextView;
    private long mDirtyFlags = -1L;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.welcomeTextView, 1);
        sViewsWithIds.put(R.id.welcomeSubText, 2);
        sViewsWithIds.put(R.id.emailEditText, 3);
        sViewsWithIds.put(R.id.passwordEditText, 4);
        sViewsWithIds.put(R.id.successBtn, 5);
    }

    public IncludeSignInViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count of 6 covers the root plus five ids; e.g. R.id.passwordEditText went to
        // slot 4, so bindings[4] becomes passwordEditText.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.emailEditText = (EditText) bindings[3];
        this.passwordEditText = (EditText) bindings[4];
        this.signInLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, which makes a repeat bind on the same view
        // throw.
        this.signInLayout.setTag(null);
        this.successBtn = (Button) bindings[5];
        this.welcomeSubText = (TextView) bindings[2];
        this.welcomeTextView = (RalewayTextView) bindings[1];
        // Attaches the binding to the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Resets the flag so hasPendingBindings turns false; the copy of the old value is left unused
     * as there is nothing to update.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static IncludeSignInViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeSignInViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeSignInViewBinding) DataBindingUtil.inflate(inflater, R.layout.include_sign_in_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeSignInViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeSignInViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then routes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.include_sign_in_view, null, false), bindingComponent);
    }

    @NonNull
    public static IncludeSignInViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeSignInViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a view with no tag gives false here and reaches the
        // exception rather than a NullPointerException.
        if ("layout/include_sign_in_view_0".equals(view.getTag())) {
            return new IncludeSignInViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
