/*
 * Lists the reward items of a stamp card, one card per item, and shows an item as selected once
 * the shared StampCardSessionInstance reports its group as full for the item's count. Tapping an
 * item with one product adds that product to the session directly and restyles the row. Tapping an
 * item with several products opens StampCardMultiProductSelectionFragment as a dialog and passes
 * it the same session, the stamp card, the campaign as JSON and the mobile number, so picks made
 * there land in the same session. Every bind resets the row before applying selection state,
 * because rows are recycled.
 */
package io.jalrivik.basic.adapter.rewards;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.fragment.rewards.StampCardMultiProductSelectionFragment;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.rewards.Campaign;
import io.jalrivik.basic.rest.domain.rewards.CommonStampCard;
import io.jalrivik.basic.rest.domain.rewards.StampCardItem;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.rewards.StampCardSessionInstance;

import java.util.List;

public class StampCardProductsAdapter extends RecyclerView.Adapter<StampCardProductsAdapter.ProductViewHolder>{

    private List<StampCardItem> rewardProducts;
    /**
     * Must be a BaseAppCompactActivity when an item with several products is tapped, since the
     * dialog code casts it to reach the fragment manager.
     */
    private Context ctx;
    private BrandingHelper brandingHelper;
    private StampCardSessionInstance stampCardSessionInstance;
    /**
     * Turned into JSON each time the product picker opens, not when the adapter is built.
     */
    private Campaign campaign;
    private CommonStampCard commonStampCard;
    private String mobileNumber;

    public StampCardProductsAdapter(List<StampCardItem> rewardProducts, Context ctx,
                                    BrandingHelper brandingHelper,
                                    StampCardSessionInstance stampCardSessionInstance,
                                    CommonStampCard commonStampCard, Campaign campaign,
                                    String mobileNumber) {
        this.rewardProducts = rewardProducts;
        this.ctx = ctx;
        this.brandingHelper = brandingHelper;
        this.stampCardSessionInstance = stampCardSessionInstance;
        this.campaign = campaign;
        this.commonStampCard = commonStampCard;
        this.mobileNumber = mobileNumber;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_stamp_product_item, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        final StampCardItem stampCardItem = rewardProducts.get(position);
        holder.productName.setText(stampCardItem.getCaption());

        brandingHelper.colorGradientButton(holder.productCard, this.ctx);
        brandingHelper.colorTextView(holder.productName);

        // Hide selection indicator
        holder.selectionIndicatorIconLayout.setVisibility(View.INVISIBLE);
        // Cleared on every bind so a recycled row does not show the product names of the item it
        // held before.
        holder.selectedProducts.setText("");
        holder.selectedProducts.setVisibility(View.GONE);

        final List<ProductCache> products = stampCardItem.getProducts();

        // A partly filled group keeps the default look; only a group reported full for the item's
        // count gets the selected styling and the names of its products.
        if(stampCardSessionInstance.isAllItemsSelected(stampCardItem.getGroupId(),
                stampCardItem.getCount()))
            this.updateSelectedtItemUI(stampCardItem, holder);

        // The click handler captures this bind's item, product list and holder, so a tap always
        // acts on the item bound at that time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More than one product opens the picker. A single product is added straight
                // away, and an item with no product of this store does nothing.
                if (products != null && products.size() > 1)
                    // Multiple product Reward Item
                    showMultiProductSelection(stampCardItem, stampCardSessionInstance);
                else if (products != null && !products.isEmpty())
                    // Add item to cart
                    itemAddedToCart(stampCardItem, products, holder);
            }
        });
    }

    /**
     * Only the first product is used; the caller sends only single-product items here.
     */
    private void itemAddedToCart(StampCardItem stampCardItem, List<ProductCache> products, ProductViewHolder holder) {
        ProductCache product = products.get(0);

        // A product that is already in the group is not added again and the row is not restyled,
        // so repeated taps have no effect.
        if(!stampCardSessionInstance.isProductAlreadySelected(stampCardItem.getGroupId(), product)) {
            // Add item to cart
            stampCardSessionInstance.addItemsToGroup(stampCardItem.getGroupId(), product);
            // Restyles just this holder without notifying the adapter; the next bind reaches the
            // same look through the full-group check.
            this.updateSelectedtItemUI(stampCardItem, holder);
        }
    }

    private void updateSelectedtItemUI(StampCardItem stampCardItem, ProductViewHolder holder) {
        String selectedProduct = getSelectedProductsMessage(stampCardItem);
        holder.selectedProducts.setVisibility(View.VISIBLE);
        holder.selectedProducts.setText(selectedProduct);
        // Appends to whatever the label shows now, which onBindViewHolder has just set to the
        // item's caption.
        holder.productName.setText(holder.productName.getText().toString() + " Selected");
        // The tick icon appears only on versions accepted by
        // BrandingHelper.checkOsVersionSupported; otherwise the selection shows through colors and
        // text alone.
        if (BrandingHelper.checkOsVersionSupported())
            holder.selectionIndicatorIconLayout.setVisibility(View.VISIBLE);
        else
            // Hide selection indicator
            holder.selectionIndicatorIconLayout.setVisibility(View.INVISIBLE);

        // Create a new gradient color drawable
        int outlineColor = ctx.getResources().getColor(R.color.success_label);
        int centerColor = ctx.getResources().getColor(R.color.white);
        int endColor = ctx.getResources().getColor(R.color.white);
        int[] gradientColors = {outlineColor, centerColor, endColor};

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        drawable.setCornerRadius(ctx.getResources().getDimension(R.dimen.rounded_gradient_button_radius));
        drawable.setStroke((int)ctx.getResources()
                .getDimension(R.dimen.rounded_gradient_button_stroke_width)
                , ctx.getResources().getColor(R.color.success_label));

        StateListDrawable backgroundDrawable = new StateListDrawable();
        // An empty state set matches every view state, so this background is used whether the card
        // is pressed or not.
        backgroundDrawable.addState(new int[]{}, drawable);

        holder.productName.setTextColor(ctx.getResources().getColor(R.color.success_label));
        holder.selectedProducts.setTextColor(ctx.getResources().getColor(R.color.success_label));

        holder.productCard.setBackground(backgroundDrawable);
    }

    private void showMultiProductSelection(StampCardItem stampCardItem, StampCardSessionInstance stampCardSessionInstance) {
        // The transaction is opened before the old dialog is dismissed; show commits it at the
        // end.
        FragmentTransaction transaction = ((BaseAppCompactActivity)ctx).getSupportFragmentManager().beginTransaction();
        // Dismisses any dialog still open under the "dialog" tag, so only one product picker is
        // shown at a time.
        Fragment prev = ((BaseAppCompactActivity)ctx).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }

        // Create and show the dialog.
        transaction.addToBackStack(null);

        // Show selected product fragment
        String campaignJson = new Gson().toJson(campaign);
        StampCardMultiProductSelectionFragment newFragment =
                StampCardMultiProductSelectionFragment.newInstance(stampCardItem,
                        stampCardSessionInstance, commonStampCard, campaignJson, mobileNumber);
        // Uses the same "dialog" tag that the lookup above searches for, so the next tap can find
        // and dismiss this picker.
        newFragment.show(transaction, "dialog");
    }

    @NonNull
    private String getSelectedProductsMessage(StampCardItem stampCardItem) {
        // Example: selected names Tea, Cake and Juice give "Tea & Cake & Juice", and a single
        // selection Tea gives "Tea".
        String seletedProductName = "";
        List<ProductCache> selectedProducts = stampCardSessionInstance
                .getGroupSelectedItems(stampCardItem.getGroupId());
        if(selectedProducts.size() == 1)
            return seletedProductName + selectedProducts.get(0).getName();
        // Joins every name except the last with " & ", and the last name is added after the loop,
        // so the text never ends in a separator.
        for(int i = 0; i < selectedProducts.size() - 1; i++){
            seletedProductName += selectedProducts.get(i).getName() + " & ";
        }
        seletedProductName += selectedProducts.get(selectedProducts.size() - 1).getName();
        return seletedProductName;
    }

    @Override
    public int getItemCount() {
        return rewardProducts.size();
    }

    /**
     * Holds the row's child views; selectedProducts shows the names of the group's picked products
     * once the group is full.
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
