/*
 * Gives the stamp-card campaign dialog's fifteen identified views to callers as typed fields,
 * among them a reward list, an empty-state block, a loading block and two button groups. A static
 * factory checks the root's layout tag and passes the root to the constructor. The constructor
 * maps the views by id into an array and assigns each field from its slot. With no variables or
 * observed fields to track, the binding keeps one dirty bit that the constructor sets and
 * executeBindings clears.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.jalrivik.basic.R;

public class V2StampCardCampaignDialogFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs each id with its array index, from 1 for checkoutSuccessMainCard to 15 for
     * confirmButton. Index 0 belongs to the root, which has no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.checkoutSuccessMainCard, 1);
        sViewsWithIds.put(R.id.productName, 2);
        sViewsWithIds.put(R.id.contentView, 3);
        sViewsWithIds.put(R.id.addOnFragmentInstructionText, 4);
        sViewsWithIds.put(R.id.stampCards, 5);
        sViewsWithIds.put(R.id.emptyRewards, 6);
        sViewsWithIds.put(R.id.warningIcon, 7);
        sViewsWithIds.put(R.id.loadingLayout, 8);
        sViewsWithIds.put(R.id.progressCircle, 9);
        sViewsWithIds.put(R.id.loadingViewText, 10);
        sViewsWithIds.put(R.id.twoOptionsView, 11);
        sViewsWithIds.put(R.id.addOnFragmentCancelButton, 12);
        sViewsWithIds.put(R.id.addOnFragmentDoneButton, 13);
        sViewsWithIds.put(R.id.confirmView, 14);
        sViewsWithIds.put(R.id.confirmButton, 15);
    }

    public final Button addOnFragmentCancelButton;
    public final Button addOnFragmentDoneButton;
    public final TextView addOnFragmentInstructionText;
    public final LinearLayout checkoutSuccessMainCard;
    public final Button confirmButton;
    public final LinearLayout confirmView;
    public final LinearLayout contentView;
    public final LinearLayout emptyRewards;
    public final LinearLayout loadingLayout;
    public final TextView loadingViewText;
    @NonNull
    private final LinearLayout mboundView0;
    public final TextView productName;
    public final ProgressBar progressCircle;
    public final RecyclerView stampCards;
    public final LinearLayout twoOptionsView;
    public final ImageView warningIcon;
    /**
     * Holds -1 only until the constructor calls invalidateAll; a nonzero value is what
     * hasPendingBindings reports.
     */
    private long mDirtyFlags = -1L;

    public V2StampCardCampaignDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 16 slots are one root plus 15 mapped ids. The count must grow with any index added to
        // sViewsWithIds, or mapBindings has no slot for the new view.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.addOnFragmentCancelButton = (Button) bindings[12];
        this.addOnFragmentDoneButton = (Button) bindings[13];
        this.addOnFragmentInstructionText = (TextView) bindings[4];
        this.checkoutSuccessMainCard = (LinearLayout) bindings[1];
        this.confirmButton = (Button) bindings[15];
        this.confirmView = (LinearLayout) bindings[14];
        this.contentView = (LinearLayout) bindings[3];
        this.emptyRewards = (LinearLayout) bindings[6];
        this.loadingLayout = (LinearLayout) bindings[8];
        this.loadingViewText = (TextView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is slot 0. Clearing its tag after the check in bind means this view cannot be
        // passed to bind again.
        this.mboundView0.setTag(null);
        this.productName = (TextView) bindings[2];
        this.progressCircle = (ProgressBar) bindings[9];
        this.stampCards = (RecyclerView) bindings[5];
        this.twoOptionsView = (LinearLayout) bindings[11];
        this.warningIcon = (ImageView) bindings[7];
        setRootTag(root);
        // Sets the dirty bit and asks for a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * The flag is written under the object lock and requestRebind is called after the lock is
     * released. hasPendingBindings and executeBindings use the same lock to read or clear the
     * flag.
     */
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

    /**
     * No observable objects are registered, so a change notice never marks anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The layout declares no variables; the id and value are ignored and true comes back for any
     * input.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static V2StampCardCampaignDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2StampCardCampaignDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (V2StampCardCampaignDialogFragmentBinding)DataBindingUtil.<V2StampCardCampaignDialogFragmentBinding>inflate(inflater, io.jalrivik.basic.R.layout.v2_stamp_card_campaign_dialog_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static V2StampCardCampaignDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2StampCardCampaignDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then sends the view through bind, so the tag
        // check applies on this path.
        return bind(inflater.inflate(io.jalrivik.basic.R.layout.v2_stamp_card_campaign_dialog_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static V2StampCardCampaignDialogFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static V2StampCardCampaignDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is the layout name with a "layout/" prefix and a "_0" suffix. Any other
        // tag, including null, raises a RuntimeException that shows the tag it found.
        if (!"layout/v2_stamp_card_campaign_dialog_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new V2StampCardCampaignDialogFragmentBinding(bindingComponent, view);
    }
}
