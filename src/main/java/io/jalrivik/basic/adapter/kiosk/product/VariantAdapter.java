/*
 * Lists a product's variant types as selectable cards in a RecyclerView. An entry named exactly
 * "[base]" uses the add-to-cart layout and shows only its name with a plus icon. Every other entry
 * shows its name and a price, which comes from CartHelper.getDurationGroupPrice using the
 * business's duration price groups and timezone, and is then formatted with the currency. Entries
 * whose isSelected is true are redrawn with a white background, a success-colored border and
 * success-colored text. A tap only passes the entry to the VariantSelectionListener; the selection
 * state is read when a row is bound and is not changed here.
 */
package io.jalrivik.basic.adapter.kiosk.product;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.productDetail.AddToCartFunction;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.Common;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.CartHelper;

import java.util.ArrayList;

public class VariantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder to choose the layout and the holder class.
     */
    final int VIEW_TYPE_VARIANT = 0;
    final int VIEW_TYPE_ADD_TO_CART = 1;
    Activity activity;
    private final String currencyCode;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private ArrayList<ProductVariantTypeCache> productVariantTypeCaches;
    private BrandingHelper brandingHelper;
    private final AddToCartFunction.VariantSelectionListener variantSelectionListener;
    /**
     * Supplies the duration base price groups and timezone id used to price each ordinary variant.
     */
    private BusinessInfoResponse businessInfoResponse;

    public VariantAdapter(Activity activity, String currencyCode, ArrayList<ProductVariantTypeCache> productVariantTypeCaches,
                          BrandingHelper brandingHelper, BusinessInfoResponse businessInfoResponse,
                          AddToCartFunction.VariantSelectionListener variantSelectionListener) {
        this.activity = activity;
        this.currencyCode = currencyCode;
        this.productVariantTypeCaches = productVariantTypeCaches;
        this.brandingHelper = brandingHelper;
        this.variantSelectionListener = variantSelectionListener;
        this.businessInfoResponse = businessInfoResponse;
    }

    /**
     * In portrait, rows are inflated against the parent with attachToRoot false, so the XML layout
     * params apply. Otherwise they are inflated with no parent and those root params are dropped.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // inflate layout
        if (activity.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (viewType == VIEW_TYPE_ADD_TO_CART) { // for add to cart view
                View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_add_2_cart_base_add_to_cart, viewGroup, false);
                return new AddToCartViewHolder(rowView);
            } else { // for variant view
                View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_add_2_cart_variant_item, viewGroup, false);
                return new VariantViewHolder(rowView);
            }
        } else {
            if (viewType == VIEW_TYPE_ADD_TO_CART) { // for add to cart view
                View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_add_2_cart_base_add_to_cart, null);
                return new AddToCartViewHolder(rowView);
            } else { // for variant view
                View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_add_2_cart_variant_item, null);
                return new VariantViewHolder(rowView);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The match is exact and case-sensitive, so only the literal name "[base]" gets the
        // add-to-cart row.
        if (productVariantTypeCaches.get(position).getName().equals("[base]")) {
            return VIEW_TYPE_ADD_TO_CART;
        }
        return VIEW_TYPE_VARIANT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Final so the click listener created below can capture this entry.
        final ProductVariantTypeCache productVariantType = productVariantTypeCaches.get(i);
        if (viewHolder.getItemViewType() != VIEW_TYPE_ADD_TO_CART) { // for normal variants
            VariantViewHolder holder = (VariantViewHolder) viewHolder;
            // Holders are recycled, so the unselected look is restored on every bind: the
            // indicator is hidden and the branding colors are applied again. Without this, a row
            // that was shown selected earlier would keep its border and colors.
            holder.selectionIndicatorIconLayout.setVisibility(View.INVISIBLE);
            brandingHelper.colorGradientButton(holder.variantCard, activity);
            brandingHelper.colorTextView(holder.variantName);
            brandingHelper.colorTextView(holder.variantPrice);
            holder.variantName.setText(productVariantType.getName());
            // The price is found for this variant from the business's duration price groups in its
            // timezone, turned into a string by Common.formatPrice, and then given its currency
            // symbol by ContextHelper.formatPriceWithCurrency.
            holder.variantPrice.setText(ContextHelper.formatPriceWithCurrency(activity,
                    Common.formatPrice(CartHelper.getDurationGroupPrice(productVariantType,
                            businessInfoResponse.getDurationBasePriceGroups(), businessInfoResponse.getTimezoneId()))));
        } else {
            AddToCartViewHolder holder = (AddToCartViewHolder) viewHolder;
            brandingHelper.colorGradientButton(holder.variantCard, activity);
            brandingHelper.colorTextView(holder.variantName);
            holder.addToCartIcon.setIcon(new IconicsDrawable(activity, Ionicons.Icon.ion_plus_circled)
                    .color(Color.parseColor(brandingHelper.getThemeColor())));
        }

        // A selected entry overrides the branding styling applied above.
        if (productVariantType.isSelected()) {
            // Three equal white stops make the gradient a solid white fill.
            int [] colors = new int [] {
                    activity.getResources().getColor(R.color.white),
                    activity.getResources().getColor(R.color.white),
                    activity.getResources().getColor(R.color.white)
            };

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gd.setCornerRadius(activity.getResources().getDimension(R.dimen.rounded_gradient_button_radius));
            // The border width and corner radius come from dimension resources, and the border
            // uses the success_label color.
            gd.setStroke((int) activity.getResources().getDimension(R.dimen.rounded_gradient_button_stroke_width), activity.getResources().getColor(R.color.success_label));

            StateListDrawable drawable = new StateListDrawable();
            // An empty state set matches every view state, so the white bordered shape is shown
            // whether or not the row is pressed.
            drawable.addState(new int[]{}, gd);


            if (viewHolder.getItemViewType() != VIEW_TYPE_ADD_TO_CART) { // for normal variants
                VariantViewHolder holder = (VariantViewHolder)viewHolder;
                holder.selectionIndicatorIconLayout.setVisibility(View.VISIBLE);
                holder.variantCard.setBackground(drawable);
                holder.variantName.setTextColor(activity.getResources().getColor(R.color.success_label));
                holder.variantPrice.setTextColor(activity.getResources().getColor(R.color.success_label));

                // The name and price are set again with the same values as the first branch.
                holder.variantName.setText(productVariantType.getName());
                holder.variantPrice.setText(ContextHelper.formatPriceWithCurrency(activity,
                        Common.formatPrice(CartHelper.getDurationGroupPrice(productVariantType,
                                businessInfoResponse.getDurationBasePriceGroups(), businessInfoResponse.getTimezoneId()))));
            } else { // for add to cart view
                AddToCartViewHolder holder = (AddToCartViewHolder) viewHolder;
                holder.variantName.setTextColor(activity.getResources().getColor(R.color.success_label));
                // The plus icon is redrawn in the success color in place of the theme color used
                // above.
                holder.addToCartIcon.setIcon(new IconicsDrawable(activity, Ionicons.Icon.ion_plus_circled).color(activity.getResources().getColor(R.color.success_label)));
                holder.variantCard.setBackground(drawable);
            }
        }

        // set on item click listener
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is captured at bind time. Since nothing here changes isSelected, a new
                // selection shows only after the rows are rebound.
                variantSelectionListener.onVariantSelected(productVariantType);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is null.
        return productVariantTypeCaches != null ? productVariantTypeCaches.size() : 0;
    }

    /**
     * Holds the name, price, card background and selection indicator views of an ordinary variant
     * row.
     */
    public class VariantViewHolder extends RecyclerView.ViewHolder {

        private TextView variantName, variantPrice;
        private LinearLayout variantCard;
        private FrameLayout selectionIndicatorIconLayout;

        public VariantViewHolder(View itemView) {
            super(itemView);
            variantName = itemView.findViewById(R.id.variantName);
            variantPrice = itemView.findViewById(R.id.variantPrice);
            variantCard = itemView.findViewById(R.id.variantCard);
            selectionIndicatorIconLayout = itemView.findViewById(R.id.selectionIndicatorIconLayout);
        }
    }

    /**
     * Holds the views of the "[base]" row, which has a name and a plus icon but no price view.
     */
    public class AddToCartViewHolder extends RecyclerView.ViewHolder {

        private TextView variantName;
        private LinearLayout variantCard;
        private IconicsImageView addToCartIcon;

        public AddToCartViewHolder(View itemView) {
            super(itemView);
            variantName = itemView.findViewById(R.id.variantName);
            variantCard = itemView.findViewById(R.id.variantCard);
            addToCartIcon = itemView.findViewById(R.id.addToCartIcon);
        }
    }
}
