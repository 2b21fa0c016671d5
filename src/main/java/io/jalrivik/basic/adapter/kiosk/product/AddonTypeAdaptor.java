/*
 * Lists the types inside one add-on group with their prices and lets the user select them. Each
 * selection is stored in Realm on the ProductAddOnTypeCache objects themselves. When the group
 * allows one selection, a tap works like a radio button that can also be cleared. Otherwise taps
 * toggle types while updatedMaxSelection tracks how many more may be chosen, and a dialog blocks
 * new picks once it reaches zero. Each change is written by setHolderSelection inside a Realm
 * write transaction, drawn by updateItemView and reported to the AddonTypeSelectionListener.
 */
package io.jalrivik.basic.adapter.kiosk.product;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.productDetail.AddToCartFunction;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.util.Common;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.realm.Realm;
import io.realm.RealmList;

public class AddonTypeAdaptor extends RecyclerView.Adapter<AddonTypeAdaptor.AddonViewHolder> {

    /**
     * Realm used for every selection write; it has to be open on the thread that handles taps.
     */
    private Realm realm;
    private RealmList<ProductAddOnTypeCache> productAddOnTypeCaches;
    private BrandingHelper brandingHelper;
    Activity activity;
    /**
     * Selection limit of the group; the value 1 switches taps to single-choice mode.
     */
    private int maxSelectionAllowed;
    /**
     * Remaining selections in multi-choice mode. It starts at the caller's value and drops or
     * rises by one per select or deselect. Example: if the caller passes 2, two selections bring
     * it to 0. Tapping another unselected type then shows the limit dialog, while deselecting any
     * type brings it back to 1.
     */
    private int updatedMaxSelection;
    /**
     * Group name, used only in the limit dialog's message.
     */
    private String addonName;
    private AddToCartFunction.AddonTypeSelectionListener singleAddonSelectionListener;

    public AddonTypeAdaptor(RealmList<ProductAddOnTypeCache> productAddOnTypeCaches, Realm realm, BrandingHelper brandingHelper, Activity activity, int maxSelectionAllowed, int updatedMaxSelection, String addonName, AddToCartFunction.AddonTypeSelectionListener singleAddonSelectionListener) {
        this.productAddOnTypeCaches = productAddOnTypeCaches;
        this.realm = realm;
        this.activity = activity;
        this.brandingHelper = brandingHelper;
        this.maxSelectionAllowed = maxSelectionAllowed;
        this.updatedMaxSelection = updatedMaxSelection;
        this.addonName = addonName;
        this.singleAddonSelectionListener = singleAddonSelectionListener;
    }

    class AddonViewHolder extends RecyclerView.ViewHolder {

        private TextView addonName, addonPrice;
        private LinearLayout addonCard;
        private FrameLayout selectionIndicatorIconLayout;

        AddonViewHolder(View itemView) {
            super(itemView);
            this.addonName = itemView.findViewById(R.id.addOnName);
            this.addonPrice = itemView.findViewById(R.id.addonPrice);
            this.addonCard = itemView.findViewById(R.id.addonCard);
            this.selectionIndicatorIconLayout = itemView.findViewById(R.id.selectionIndicatorIconLayout);
        }
    }

    @Override
    public AddonViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View viewEntity = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_add_2_cart_addon_type_item, null);
        int currentOrientation = activity.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            viewEntity = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_add_2_cart_addon_type_item, null);
        }
        return new AddonViewHolder(viewEntity);
    }

    @Override
    public void onBindViewHolder(final AddonViewHolder holder, int position) {
        final ProductAddOnTypeCache productAddOnTypeCache = this.productAddOnTypeCaches.get(position);
        if (productAddOnTypeCache.isSelected()) {
            holder.selectionIndicatorIconLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectionIndicatorIconLayout.setVisibility(View.INVISIBLE);
        }

        updateItemView(productAddOnTypeCache.isSelected(), holder);
        holder.addonName.setText(productAddOnTypeCache.getName());
        // The price shown is the amount of the first subtype, so every type needs at least one
        // subtype. The amount goes through Common.formatPrice, and then ContextHelper adds the
        // currency.
        holder.addonPrice.setText(ContextHelper.formatPriceWithCurrency(activity, Common.formatPrice(Double.valueOf(productAddOnTypeCache.getSubTypes().get(0).getPrice().getAmount()))));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Single-choice groups skip the remaining-count check, because selecting one type
                // clears the others first.
                if (maxSelectionAllowed == 1) {
                    selectLoneAddonType(productAddOnTypeCache, holder);
                    singleAddonSelectionListener.onAddonTypeSelected(productAddOnTypeCache);
                } else {
                    // The limit blocks only new selections; a selected type can always be
                    // deselected, even when the count is zero or below.
                    if (updatedMaxSelection <= 0 && !productAddOnTypeCache.isSelected()) {
                        ContextHelper.showDialog(String.format("Looks like you have reached the limit of add-ons you can select for %s. Please unselect an add-on to add a new one.", addonName), activity, ContextHelper.DIALOG_STATUS.FAILURE, "Unable To select this addon", false);
                        return;
                    }
                    // The Realm flag is flipped first and the count adjusted after. The row is
                    // then restyled from the stored flag, so view and data match.
                    if (productAddOnTypeCache.isSelected()) {
                        setHolderSelection(productAddOnTypeCache, false);
                        updatedMaxSelection += 1;
                    } else {
                        setHolderSelection(productAddOnTypeCache, true);
                        updatedMaxSelection -= 1;
                    }

                    updateItemView(productAddOnTypeCache.isSelected(), holder);
                    singleAddonSelectionListener.onAddonTypeSelected(productAddOnTypeCache);
                }
            }
        });
    }

    /**
     * Selected rows get a flat white card with a success_label stroke and success-coloured name
     * and price, and the tick icon appears only when checkOsVersionSupported() is true. Unselected
     * rows get branding colours back, which also resets recycled holders.
     */
    private void updateItemView(boolean isSelected, AddonViewHolder holder) {
        if (isSelected) {
            if (brandingHelper.checkOsVersionSupported()) {
                holder.selectionIndicatorIconLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectionIndicatorIconLayout.setVisibility(View.INVISIBLE);
            }
            int[] colors = {activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.white)};

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gd.setCornerRadius(activity.getResources().getDimension(R.dimen.rounded_gradient_button_radius));
            gd.setStroke((int) activity.getResources().getDimension(R.dimen.rounded_gradient_button_stroke_width), activity.getResources().getColor(R.color.success_label));

            StateListDrawable stateGradientDrawable = new StateListDrawable();
            // The empty state set makes this drawable apply in every view state.
            stateGradientDrawable.addState(new int[]{},
                    gd);

            holder.addonCard.setBackgroundDrawable(stateGradientDrawable);
            holder.addonPrice.setTextColor(activity.getResources().getColor(R.color.success_label));
            holder.addonName.setTextColor(activity.getResources().getColor(R.color.success_label));
        } else {
            holder.selectionIndicatorIconLayout.setVisibility(View.INVISIBLE);
            brandingHelper.colorGradientButton(holder.addonCard, activity);
            brandingHelper.colorTextView(holder.addonPrice);
            brandingHelper.colorTextView(holder.addonName);
        }
    }

    /**
     * Tapping the selected type clears it and leaves none selected. Tapping any other type clears
     * every type in the group and then selects the tapped one. The updateItemView calls here all
     * style the tapped row. notifyDataSetChanged then rebinds every row, so the others redraw from
     * their cleared flags.
     */
    private void selectLoneAddonType(ProductAddOnTypeCache productAddOnTypeCache, AddonViewHolder holder) {
        if (productAddOnTypeCache.isSelected()) {
            setHolderSelection(productAddOnTypeCache, false);
            updateItemView(productAddOnTypeCache.isSelected(), holder);
        } else {
            for (final ProductAddOnTypeCache productAddOnType : productAddOnTypeCaches) {
                setHolderSelection(productAddOnType, false);
                updateItemView(productAddOnType.isSelected(), holder);
            }
            setHolderSelection(productAddOnTypeCache, true);
            updateItemView(productAddOnTypeCache.isSelected(), holder);
        }
        notifyDataSetChanged();
    }

    /**
     * Changes to Realm-managed objects must be made inside a write transaction. executeTransaction
     * runs the block synchronously and commits it, and each call here is its own transaction.
     */
    private void setHolderSelection(final ProductAddOnTypeCache productAddOnTypeCache, final boolean selection) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                productAddOnTypeCache.setSelected(selection);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return this.productAddOnTypeCaches != null ? this.productAddOnTypeCaches.size() : 0;
    }

}
