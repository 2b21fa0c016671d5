/*
 * Shows the products of one reward group as tappable cards and lets the user pick up to a set
 * number of them, keeping the picks in a StampCardSessionInstance passed in by the caller. Each
 * bind first applies the branding look and then, if the session reports the product as selected
 * for groupId, replaces it with the selected look. A tap goes to onItemSelect, which adds or
 * removes the product in the session, and then every row is rebound so each card re-reads its
 * state from the session.
 */
package io.jalrivik.basic.adapter.rewards;

import android.app.Activity;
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

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.rewards.StampCardSessionInstance;

import java.util.List;

public class StampCardMultiProductsAdapter extends RecyclerView.Adapter<StampCardMultiProductsAdapter.ProductViewHolder> {

    private List<ProductCache> products;
    private Activity ctx;
    /**
     * Key of the reward group in the session; every session call made by this adapter uses it.
     */
    private int groupId;
    /**
     * Passed to isAllItemsSelected as the number of products this group may hold.
     */
    private int count;
    /**
     * Holds the selections that are read on bind and changed on tap; because the caller passes in
     * the object, changes made here reach any other holder of the same instance.
     */
    private StampCardSessionInstance stampCardSessionInstance;
    private BrandingHelper brandingHelper;


    public StampCardMultiProductsAdapter(List<ProductCache> products, Activity ctx, int groupId,
                                         int count, StampCardSessionInstance stampCardSessionInstance,
                                         BrandingHelper brandingHelper) {
        this.products = products;
        this.ctx = ctx;
        this.groupId = groupId;
        this.count = count;
        this.stampCardSessionInstance = stampCardSessionInstance;
        this.brandingHelper = brandingHelper;
    }


    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_stamp_multi_product_item, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        final ProductCache product = products.get(position);
        holder.productName.setText(product.getName());

        // Branding is applied on every bind because rows are recycled; without this, a row that
        // earlier showed a selected product would keep its highlighted background and text color.
        brandingHelper.colorGradientButton(holder.productCard, this.ctx);
        brandingHelper.colorTextView(holder.productName);

        // Hide selection indicator
        holder.selectionIndicatorIconLayout.setVisibility(View.INVISIBLE);

        // Only selected products get the highlighted look, which overrides the branding set just
        // above.
        if(stampCardSessionInstance.isProductAlreadySelected(groupId, product))
            this.updateProductAsSelected(holder);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelect(product);
                // Rebinds all rows instead of one, so each row's look matches the session again
                // after the add or remove.
                notifyDataSetChanged();

            }
        });
    }

    private void updateProductAsSelected(ProductViewHolder holder) {
        // The tick icon appears only when BrandingHelper.checkOsVersionSupported returns true;
        // otherwise the row is marked by color alone.
        if (BrandingHelper.checkOsVersionSupported())
            holder.selectionIndicatorIconLayout.setVisibility(View.VISIBLE);
        else
            // Hide selection indicator
            holder.selectionIndicatorIconLayout.setVisibility(View.INVISIBLE);

        // Create a new gradient color drawable
        int outlineColor = ctx.getResources().getColor(R.color.success_label);
        int centerColor = ctx.getResources().getColor(R.color.white);
        int endColor = ctx.getResources().getColor(R.color.white);
        // Runs top to bottom from the success color to white, giving a tinted top edge above a
        // white body.
        int[] gradientColors = {outlineColor, centerColor, endColor};

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        drawable.setCornerRadius(ctx.getResources().getDimension(R.dimen.rounded_gradient_button_radius));
        drawable.setStroke((int)ctx.getResources()
                .getDimension(R.dimen.rounded_gradient_button_stroke_width)
                , ctx.getResources().getColor(R.color.success_label));

        StateListDrawable backgroundDrawable = new StateListDrawable();
        // An empty state set matches every state, so this background is used whether the card is
        // pressed, focused or idle.
        backgroundDrawable.addState(new int[]{}, drawable);

        holder.productCard.setBackground(backgroundDrawable);
        holder.productName.setTextColor(ctx.getResources().getColor(R.color.success_label));
    }

    /**
     * Example with count 2: with one product picked, tapping another adds it; once two are picked,
     * tapping a picked one removes it, and tapping an unpicked one leaves the session unchanged
     * and shows a toast asking the user to deselect first.
     */
    private void onItemSelect(ProductCache item) {
        // Multiple product Reward Item
        if(!stampCardSessionInstance.isAllItemsSelected(groupId, count))
            stampCardSessionInstance.addItemsToGroup(groupId, item);
        else {
            if(stampCardSessionInstance.isProductAlreadySelected(groupId, item))
                stampCardSessionInstance.removeProductFromGroup(groupId, item);
            else
                // Display toast message
                ContextHelper.displayCustomToast(ctx.getString(R.string.reward_claim_deselect_message),
                        ctx, CustomToastType.DEFAULT);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Caches the row's child views, looked up once when the row is created and reused on every
     * rebind.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        private TextView productName;
        private TextView selectedProducts;
        private FrameLayout selectionIndicatorIconLayout;
        private LinearLayout productCard;

        ProductViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.productName);
            selectedProducts = itemView.findViewById(R.id.selectionIndicatorText);
            selectionIndicatorIconLayout = itemView.findViewById(R.id.selectionIndicatorIconLayout);
            productCard = itemView.findViewById(R.id.productCard);
        }
    }

}
