/*
 * Lists a product's variants for a dialog, showing each variant's name and its price with tax
 * applied according to the business's tax setting. Each row also shows a selected or unselected
 * marker, depending on whether the variant's SKU equals the chosen variant id.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CommonHelper;

import java.util.List;

public class VariantChoiceAdapter extends BaseAdapter {
    Context ctx;
    private BrandingHelper brandingHelper;
    LayoutInflater lInflater;
    List<ProductVariantTypeCache> variantTypes;
    /**
     * Compared against each variant's SKU, not a separate variant id.
     */
    String selectedVariantId;
    Double productTaxPercentage;



    public VariantChoiceAdapter(Context context, List<ProductVariantTypeCache> variantTypes, String selectedVariantId, Double productTaxPercentage, BrandingHelper brandingHelper) {
        this.ctx = context;
        this.brandingHelper = brandingHelper;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.variantTypes = variantTypes;
        this.selectedVariantId = selectedVariantId;
        this.productTaxPercentage = productTaxPercentage;
    }

    @Override
    public int getCount() {
        return variantTypes.size();
    }

    @Override
    public ProductVariantTypeCache getItem(int position) {
        return variantTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused as they are and only refilled below.
        if (view == null) {
            view = lInflater.inflate(R.layout.add_2_cart_variant_dialog_item, parent, false);
        }
        // bind the data to the view object
        final ProductVariantTypeCache variant = getItem(position);
        TextView variantTypeName = view.findViewById(R.id.variantTypeName);
        TextView variantTypePrice = view.findViewById(R.id.variantTypePrice);
        ImageView variantSelected = view.findViewById(R.id.variantSelected);
        ImageView variantUnselected = view.findViewById(R.id.variantUnselected);

        variantTypeName.setText(variant.getName());

        // The tax-adjusted amount is turned into a string, formatted as a price, then formatted
        // again with the currency for display.
        String productPrice = ContextHelper.formatPrice(String.valueOf(getTaxIncludedPrice(variant)));
        variantTypePrice.setText(ContextHelper.formatPriceWithCurrency(ctx, productPrice));

        // The selected marker takes the branding color on every bind, whether or not it is shown.
        this.brandingHelper.colorImageView(variantSelected);
        // Both markers are set in each branch because recycled rows keep the visibility they had
        // for the variant they showed before.
        if (variant.getSku().equals(selectedVariantId)) {
            variantSelected.setVisibility(View.VISIBLE);
            variantUnselected.setVisibility(View.GONE);
        } else {
            variantSelected.setVisibility(View.GONE);
            variantUnselected.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Reads the variant's price amount and the business tax-inclusive flag on each call, and lets
     * CommonHelper combine them with the product tax percentage.
     */
    private double getTaxIncludedPrice(ProductVariantTypeCache productVariantTypeCache){
        double price = productVariantTypeCache.getPrice().getAmount();
        final boolean isTaxInclusive = BusinessHelper.isBusinessTaxInclusive(ctx);
        return CommonHelper.getTaxIncludedPrice(price, productTaxPercentage, isTaxInclusive);
    }
}
