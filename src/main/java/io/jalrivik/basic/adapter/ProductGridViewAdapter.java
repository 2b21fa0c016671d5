/*
 * Binds cached products to grid cells of a RecyclerView. The cell layout is picked once from the
 * business's kiosk theme configuration, and each cell shows the product's name, price, review
 * count and a rounded image. The price comes from the first variant type, adjusted by the
 * business's duration-based price groups for its timezone, and is shown with the currency. Tapping
 * a valid product opens the detail screen with its id, name, category, business and price. An
 * invalid product instead shows a toast and starts the main screen. The list must be supplied
 * through setProducts; until then the grid reports zero items.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.productDetail.ProductDetailActivityV2;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.rest.domain.cache.PromotionalPrice;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.Common;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.ThemeHelper;

import java.util.List;

public class ProductGridViewAdapter extends RecyclerView.Adapter<ProductGridViewAdapter.ProductGridViewHolder> {

    private static String TAG = ProductGridViewAdapter.class.getName();
    private List<ProductCache> products;
    private String categoryName;
    private Context context;
    private BusinessInfoResponse businessInfo;
    /**
     * Resolved in the constructor. It selects the cell layout and tells both the holder and the
     * binding code whether the Rhenium-only views exist.
     */
    private ThemeHelper.ThemeType themeType;
    /**
     * Public flag read at tap time, so a caller can turn navigation off for every cell without
     * rebinding.
     */
    public boolean isClickable = true;
    private int layoutId;

    public ProductGridViewAdapter(String categoryName, Context context, BusinessInfoResponse businessInfo) {
        this.categoryName = categoryName;
        this.context = context;
        this.businessInfo = businessInfo;
        // Looks the theme up under the product-list key. The result drives the layout choice below
        // and the extra view lookups in the holder.
        themeType = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Theme.Product.List");

        switch (themeType) {
            case KRYPTON:
                layoutId = R.layout.product_grid_item;
                break;
            case RHENIUM:
                layoutId = R.layout.product_grid_item_rhenium;
                break;
            // Any theme other than Rhenium falls back to the Krypton layout.
            default:
                layoutId = R.layout.product_grid_item;
        }
    }

    @Override
    public ProductGridViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // Inflated without a parent, so the XML root layout params are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        return new ProductGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductGridViewHolder holder, final int position) {
        final ProductCache product = products.get(position);

        // Only valid products are bound. For an invalid one, binding itself shows the toast and
        // launches the main screen instead of filling the cell.
        if(product.isValid()){
            BrandingHelper brandingHelper = BrandingHelper.getInstance();
            // The branding helper is a shared instance, so the theme colour is set again on every
            // bind before the wrapper is coloured.
            brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
            // findViewById leaves the wrapper null in layouts without productPriceWrapper, so it
            // is coloured only when present.
            if(holder.productPriceWrapper != null){
                brandingHelper.colorSingleStateLinearLayout(holder.productPriceWrapper);
            }

            if(themeType.equals(ThemeHelper.ThemeType.RHENIUM)){
                holder.productNameRhenium.setText(product.getName());
                // Requires at least one variant type: only the first one's price is used. It
                // passes through the duration-group pricing, then Common.formatPrice, then the
                // currency formatting.
                holder.productPriceRhenium.setText(ContextHelper.formatPriceWithCurrency(context, String.valueOf(
                        Common.formatPrice(CartHelper.getDurationGroupPrice(product.getVariants().getTypes().get(0), businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId())))));
                // White text is drawn over a transparent background tinted with the theme colour.
                holder.productPriceRhenium.setTextColor(Color.WHITE);
                brandingHelper.colorTextBackgroundViewTransparent(holder.productPriceRhenium);
            }

            // Runs for every theme, so both layouts must contain productName and productPrice.
            holder.productName.setText(product.getName());
            holder.productPrice.setText(ContextHelper.formatPriceWithCurrency(context, String.valueOf(
                    Common.formatPrice(CartHelper.getDurationGroupPrice(product.getVariants().getTypes().get(0), businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId())))));

            // The product's comment count is what fills the review-count view.
            holder.productReviewCount.setText(String.valueOf(product.getComments()));

            // Load Product Image
            if (product.getThumbImages() != null && product.getThumbImages().size() > 0) {
                Log.d("ProductList", "Loading Thumbnail Image for URL [" + product.getThumbImages().first() + "]");
                ImageLoadHelper.loadGlideImageWithRoundedRadius(context, product.getThumbImages().first(), holder.productImage, 20);
            } else if (product.getImages() != null && product.getImages().size() > 0) {
                Log.d("ProductList", "No Thumb Images Found | Loading Image for URL [" + product.getImages().first() + "]");
                ImageLoadHelper.loadGlideImageWithRoundedRadius(context, product.getImages().first(), holder.productImage, 20);
            } else {
                ImageLoadHelper.loadGlideLocalImageRoundedRadius(context, R.drawable.default_image, holder.productImage, 20);
                Log.d("ProductList", "Invalid Image for URL [" + product.getImage() + "]");
            }

            // A new listener replaces the old one whenever a recycled view is rebound, and it
            // captures the product for this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked when the tap happens, so later changes to isClickable take effect on
                    // cells already bound.
                    if (isClickable) {
                        // Validity is checked again at tap time rather than relying on the check
                        // made during binding.
                        if (product.isValid()) {
                            Intent intent = new Intent(context, ProductDetailActivityV2.class);

                            if (product == null) {
                                notifyDataSetChanged();
                            }

                            intent.putExtra("PRODUCT_ID_INTENT", product.getProductId());
                            intent.putExtra("PRODUCT_NAME_INTENT", product.getName());
                            intent.putExtra("CATEGORY_BUSINESS_ID_INTENT", businessInfo.getBusinessId());
                            intent.putExtra("CATEGORY_NAME_INTENT", categoryName);
                            // Low and high both come from the first variant's price amount, so the
                            // detail screen receives a single price rather than a range.
                            intent.putExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", product.getVariants().getTypes().get(0).getPrice().getAmount());
                            intent.putExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", product.getVariants().getTypes().get(0).getPrice().getAmount());
                            context.startActivity(intent);
                        } else {
                            startMainActivity();
                        }
                    }
                }
            });
        } else {
            startMainActivity();
        }
    }

    /**
     * Takes the summary's lowest price and asks CommonHelper to apply the product's tax
     * percentage, depending on whether the business is tax inclusive.
     */
    private double getTaxIncludedPrice(ProductSummaryCache product){
        double amount = product.getPrice().getLowest();
        boolean isBusinessTaxInclusive = BusinessHelper.isBusinessTaxInclusive(context);
        return CommonHelper.getTaxIncludedPrice(amount, product.getTaxPercentage(), isBusinessTaxInclusive);
    }

    /**
     * Same tax handling as getTaxIncludedPrice, but applied to a given promotional amount instead
     * of the lowest price.
     */
    private double getTaxIncludedPromotionalPrice(ProductSummaryCache product, double promoPrice){
        boolean isBusinessTaxInclusive = BusinessHelper.isBusinessTaxInclusive(context);
        return CommonHelper.getTaxIncludedPrice(promoPrice, product.getTaxPercentage(), isBusinessTaxInclusive);
    }

    /**
     * Shows the tax-adjusted promotional price only when a promotion exists and
     * validatePromoPeriod accepts it. Otherwise it shows the given fallback text. The currency
     * symbol is prepended directly to the formatted number.
     */
    private void showPromotionPrice(ProductSummaryCache product, String productPriceText, TextView productPrice){
        PromotionalPrice promotionalPrice = product.getPromotionalPrice();
        if(promotionalPrice != null) {
            if (CommonHelper.validatePromoPeriod(promotionalPrice)) {
                double promoPrice = getTaxIncludedPromotionalPrice(product, promotionalPrice.getAmount());
                productPrice.setText(ContextHelper.getBusinessCurrencySymbol(context) + ContextHelper.formatPrice(String.valueOf(promoPrice)));
            } else {
                productPrice.setText(productPriceText);
            }
        } else {
            productPrice.setText(productPriceText);
        }
    }

    /**
     * Sets the on-sale badge explicitly in every branch, so a recycled cell does not keep a badge
     * left over from another product.
     */
    private void showPromoPriceIfValidPromo(ProductSummaryCache product, ProductGridViewHolder holder){
        PromotionalPrice promotionalPrice = product.getPromotionalPrice();
        if(promotionalPrice != null) {
            if (CommonHelper.validatePromoPeriod(promotionalPrice)) {
                holder.onSaleLayout.setVisibility(View.VISIBLE);
            } else {
                holder.onSaleLayout.setVisibility(View.GONE);
            }
        } else {
            holder.onSaleLayout.setVisibility(View.GONE);
        }
    }

    private void startMainActivity(){
        // Shows the not-available toast, then starts the main screen. FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work when the context is not an Activity.
        Toast.makeText(context, context.getString(R.string.realm_db_category_not_available), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setProducts(List<ProductCache> products) {
        // Replaces only the list reference, with no notify call here; the caller must notify the
        // adapter to refresh the grid.
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    /**
     * Inner, non-static class because it reads the adapter's themeType. Views are looked up once
     * per inflated cell and reused on every bind.
     */
    public class ProductGridViewHolder extends RecyclerView.ViewHolder {

        TextView productName;
        TextView productRating;
        TextView productReviewCount;
        TextView productPrice;
        ImageView productImage;
        LinearLayout onSaleLayout;
        LinearLayout productPriceLayout;
        LinearLayout productPriceWrapper;
        TextView productNameRhenium;
        TextView productPriceRhenium;

        public ProductGridViewHolder(View itemView) {
            super(itemView);

            productName = (TextView) itemView.findViewById(R.id.productName);
            productRating = (TextView) itemView.findViewById(R.id.productRating);
            productReviewCount = (TextView) itemView.findViewById(R.id.productReviewCount);
            productPrice = (TextView) itemView.findViewById(R.id.productPrice);
            productImage = (ImageView) itemView.findViewById(R.id.productImage);
            onSaleLayout = (LinearLayout) itemView.findViewById(R.id.onSalelayout);
            productPriceWrapper = (LinearLayout) itemView.findViewById(R.id.productPriceWrapper);

            // The Rhenium views are looked up only for that theme and stay null otherwise, which
            // matches the theme guard in onBindViewHolder.
            if(themeType.equals(ThemeHelper.ThemeType.RHENIUM)){
                productNameRhenium = (TextView) itemView.findViewById(R.id.productNameRhenium);
                productPriceRhenium = (TextView) itemView.findViewById(R.id.productPriceRhenium);
            }
        }
    }
}
