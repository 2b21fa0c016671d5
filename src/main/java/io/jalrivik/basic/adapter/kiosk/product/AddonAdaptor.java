/*
 * Shows a product's add-on groups as cards, each naming the group and summarising which of its
 * types are selected, and opens an AddonTypeDialogFragment for the tapped group. Selection state
 * is read from the isSelected flag of each ProductAddOnTypeCache in the group's Realm list, so a
 * card reflects whatever is stored there the next time it is bound. Binding runs
 * updateSelectedAddon, which builds the summary text, and then updateItemView, which styles the
 * card. A selected card gets a success-coloured outline and an unselected one gets branding
 * colours. A tap also notifies the AddonSelectionListener with the tapped group.
 */
package io.jalrivik.basic.adapter.kiosk.product;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.productDetail.AddToCartFunction;
import io.jalrivik.basic.fragment.product_detail.AddonTypeDialogFragment;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.realm.RealmList;

public class AddonAdaptor extends RecyclerView.Adapter<AddonAdaptor.AddonViewHolder> {

    /**
     * Add-on groups of one product; a null list yields zero rows.
     */
    private RealmList<ProductAddOnCache> productAddOnCache;
    /**
     * Price of the chosen variant, handed on unchanged to each type dialog.
     */
    private double variantPrice;
    private String productId;
    Activity activity;
    private BrandingHelper brandingHelper;
    /**
     * Handed unchanged to the dialog as its isFromCart argument.
     */
    private boolean isFromCart = false;
    private AddToCartFunction.AddonSelectionListener addonSelectionListener;

    public AddonAdaptor(String productId, RealmList<ProductAddOnCache> productAddOnCache, double variantPrice, BrandingHelper brandingHelper, Activity activity, boolean isFromCart, AddToCartFunction.AddonSelectionListener addonSelectionListener) {
        this.productId = productId;
        this.productAddOnCache = productAddOnCache;
        this.variantPrice = variantPrice;
        this.activity = activity;
        this.brandingHelper = brandingHelper;
        this.isFromCart = isFromCart;
        this.addonSelectionListener = addonSelectionListener;
    }

    class AddonViewHolder extends RecyclerView.ViewHolder {

        private TextView addonName, selectionIndicatorText;
        private LinearLayout addonCard;
        private FrameLayout selectionIndicatorIconLayout;

        AddonViewHolder(View itemView) {
            super(itemView);
            this.addonName = itemView.findViewById(R.id.addOnName);
            this.selectionIndicatorText = itemView.findViewById(R.id.selectionIndicatorText);
            this.addonCard = itemView.findViewById(R.id.addonCard);
            this.selectionIndicatorIconLayout = itemView.findViewById(R.id.selectionIndicatorIconLayout);
        }
    }

    @Override
    public AddonViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View viewEntity = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_add_2_cart_addon_item, null);
        int currentOrientation = activity.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            viewEntity = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_add_2_cart_addon_item, null);
        }
        return new AddonViewHolder(viewEntity);
    }

    @Override
    public void onBindViewHolder(final AddonViewHolder holder, int position) {
        // This local shadows the field of the same name; inside this method it is the single group
        // at the bound position.
        final ProductAddOnCache productAddOnCache = this.productAddOnCache.get(position);
        updateSelectedAddon(productAddOnCache, holder);
        holder.addonName.setText(productAddOnCache.getName());
        // The dialog is shown before the listener is told, and both calls happen on every tap,
        // whether or not the group already has selections.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddonTypeDialog(productAddOnCache, holder);
                addonSelectionListener.onAddonSelected(productAddOnCache);
            }
        });
    }

    private void showAddonTypeDialog(ProductAddOnCache productAddOnCache, final AddonViewHolder holder) {
        // Any fragment already tagged "dialog" is removed in the same transaction that shows the
        // new one, so a new dialog replaces rather than stacks on a previous one. addToBackStack
        // lets Back undo the whole transaction.
        FragmentTransaction ft = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Gives the dialog the group's id, selection limit, name and mandatory flag, together with
        // the variant price, product id and isFromCart flag.
        AddonTypeDialogFragment addonTypeDialogFragment = AddonTypeDialogFragment.newInstance(productAddOnCache.getId(), productAddOnCache.getMaxSelectionsAllowed(), productAddOnCache.getName(), variantPrice, productId, productAddOnCache.isMandatory(), isFromCart);
        addonTypeDialogFragment.show(ft, "dialog");
    }

    /**
     * Builds the summary from the selected types in list order. Example with Cheese, Bacon, Egg
     * and Onion all selected: after Cheese it is "Cheese", after Bacon "Cheese & Bacon", after Egg
     * "Egg & 2 addons", and after Onion "Onion & 3 addons". From the third selection on, the text
     * names only the latest type plus a count of the others. With none selected it stays empty.
     */
    private void updateSelectedAddon(ProductAddOnCache productAddOnCache, final AddonViewHolder holder) {
        boolean isSelected = false;
        String selectionIndicator = "";
        int selectedAddonNum = 0;
        for (ProductAddOnTypeCache productAddOnTypeCache : productAddOnCache.getTypes()) {
            if (productAddOnTypeCache.isSelected()) {
                selectedAddonNum++;
                if (selectedAddonNum == 1) {
                    selectionIndicator = productAddOnTypeCache.getName();
                } else if (selectedAddonNum == 2) {
                    selectionIndicator += " & " + productAddOnTypeCache.getName();
                } else {
                    selectionIndicator = productAddOnTypeCache.getName() + " & "  + String.format("%s addons",String.valueOf(selectedAddonNum - 1));
                }

                isSelected = true;
            }
        }

        // Unselected groups pass an empty summary, which makes updateItemView show the placeholder
        // string.
        if (isSelected) {
            updateItemView(true, holder, selectionIndicator);
        } else {
            updateItemView(false, holder, "");
        }

    }

    private void updateItemView(boolean isSelected, AddonViewHolder holder, String selectionIndicator) {

        if (isSelected) {
            // The tick icon layout is visible only when checkOsVersionSupported() returns true;
            // otherwise the card still gets the selected colours but no icon.
            if (brandingHelper.checkOsVersionSupported()) {
                holder.selectionIndicatorIconLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectionIndicatorIconLayout.setVisibility(View.INVISIBLE);
            }

            // Three identical white stops give a flat white fill, so the visible selection cue is
            // the success_label stroke and text colour.
            int[] colors = {activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.white)};

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gd.setCornerRadius(activity.getResources().getDimension(R.dimen.rounded_gradient_button_radius));
            gd.setStroke((int) activity.getResources().getDimension(R.dimen.rounded_gradient_button_stroke_width), activity.getResources().getColor(R.color.success_label));

            // A state list whose only entry has an empty state set matches every state, so the
            // card shows this drawable whether it is pressed, focused or idle.
            StateListDrawable stateGradientDrawable = new StateListDrawable();
            stateGradientDrawable.addState(new int[]{},
                    gd);

            holder.addonName.setTextColor(activity.getResources().getColor(R.color.success_label));
            holder.selectionIndicatorText.setTextColor(activity.getResources().getColor(R.color.success_label));
            holder.addonCard.setBackground(stateGradientDrawable);

        } else {

            // Branding colours are reapplied to unselected cards, which resets a recycled holder
            // last styled as selected.
            holder.selectionIndicatorIconLayout.setVisibility(View.INVISIBLE);
            brandingHelper.colorGradientButton(holder.addonCard, activity);
            brandingHelper.colorTextView(holder.addonName);
            brandingHelper.colorTextView(holder.selectionIndicatorText);

        }
        // An empty summary falls back to the no-add-on-selected string resource.
        if (!selectionIndicator.equals("")) {
            holder.selectionIndicatorText.setText(selectionIndicator);
        } else {
            holder.selectionIndicatorText.setText(activity.getString(R.string.v2_add_cart_addon_item_no_addon_selected_text));
        }

    }

    @Override
    public int getItemCount() {
        return this.productAddOnCache != null ? this.productAddOnCache.size() : 0;
    }

}
