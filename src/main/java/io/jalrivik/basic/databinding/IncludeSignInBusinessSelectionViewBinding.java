/*
 * Binds the include_sign_in_business_selection_view layout, giving typed fields for its welcome
 * texts, a TabLayout and a ViewPager under a root LinearLayout. Callers create it through inflate,
 * which either lets DataBindingUtil build it or inflates without a parent and calls bind, and bind
 * accepts only a root whose tag names this layout. The constructor maps the tree once; afterwards
 * the class keeps just a dirty flag, since the layout has no variables for executeBindings to
 * apply.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.widget.RalewayTextView;

public class IncludeSignInBusinessSelectionViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table: welcomeTextView 1, welcomeSubText 2, businessListTableLayout 3,
     * businessListViewPager 4; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TabLayout businessListTableLayout;
    @NonNull
    public final ViewPager businessListViewPager;
    @NonNull
    public final LinearLayout businessSelectionLayout;
    @NonNull
    public final TextView welcomeSubText;
    @NonNull
    public final RalewayTextView welcomeTextView;
    /**
     * Cleared to 0 only by executeBindings; both writers and the reader in hasPendingBindings hold
     * the lock on this object.
     */
    private long mDirtyFlags = -1L;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.welcomeTextView, 1);
        sViewsWithIds.put(R.id.welcomeSubText, 2);
        sViewsWithIds.put(R.id.businessListTableLayout, 3);
        sViewsWithIds.put(R.id.businessListViewPager, 4);
    }

    public IncludeSignInBusinessSelectionViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, 0 to 4; e.g. businessListViewPager was put at slot 4, so bindings[4] is cast
        // to ViewPager. A view whose real type differs from its cast makes this constructor throw
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.businessListTableLayout = (TabLayout) bindings[3];
        this.businessListViewPager = (ViewPager) bindings[4];
        this.businessSelectionLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the root now that mapping is done, so bind cannot match this
        // view a second time.
        this.businessSelectionLayout.setTag(null);
        this.welcomeSubText = (TextView) bindings[2];
        this.welcomeTextView = (RalewayTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting 1 replaces the initial -1; any nonzero value makes hasPendingBindings true until the
     * next executeBindings.
     */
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
     * Only clears the flag; the value copied to the local is never read because no expressions are
     * bound.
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
    public static IncludeSignInBusinessSelectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeSignInBusinessSelectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeSignInBusinessSelectionViewBinding) DataBindingUtil.inflate(inflater, R.layout.include_sign_in_business_selection_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeSignInBusinessSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeSignInBusinessSelectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.include_sign_in_business_selection_view, null, false), bindingComponent);
    }

    @NonNull
    public static IncludeSignInBusinessSelectionViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeSignInBusinessSelectionViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/include_sign_in_business_selection_view_0".equals(view.getTag())) {
            return new IncludeSignInBusinessSelectionViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Always false: no fields were registered for observation.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
