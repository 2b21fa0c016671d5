/*
 * Lists one row per add-on type in an AdapterView and marks each type as chosen or not, using a
 * map from type name to selected SKU. For each row, getView looks the type up in that map. When a
 * SKU is present, it finds the matching sub-type and shows that sub-type's price beside a checked
 * icon. Otherwise it shows the first sub-type's price beside an unchecked icon. No rows appear
 * until setProductCache supplies a valid add-on, and setSelectedAddOnSkus can swap the selection
 * map later.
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
import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;

import java.util.List;
import java.util.Map;

public class AddOnChoiceAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    List<ProductAddOnTypeCache>addOnTypes;
    /**
     * Keyed by add-on type name, with the chosen sub-type SKU as the value; a missing key means
     * that type is unselected.
     */
    Map<String, String> selectedAddOnSkus;
    private ProductAddOnCache productCache;
    private BrandingHelper brandingHelper;

    public AddOnChoiceAdapter (Context context, List<ProductAddOnTypeCache> addOnTypes, Map<String, String> selectedAddOnSkus, BrandingHelper brandingHelper) {
        ctx = context;
        this.brandingHelper = brandingHelper;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.addOnTypes = addOnTypes;
        this.selectedAddOnSkus = selectedAddOnSkus;
    }


    //The number of rows that should be displayed. So equal to add-on types
    @Override
    public int getCount() {
        // Reports zero rows while no add-on is set or the set one is no longer valid, so nothing
        // is drawn before setProductCache is called.
        if(productCache != null && productCache.isValid()){
            return addOnTypes.size();
        } else {
            return 0;
        }
    }

    @Override
    public ProductAddOnTypeCache getItem(int position) {
        return addOnTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = view;

        // Inflates only when no recycled row is offered; the name, price and both icon
        // visibilities are all set again below, so a reused row keeps no stale state.
        if(row == null) {
            row = lInflater.inflate(R.layout.add_2_cart_addon_dialog_item, viewGroup, false);
        }
        final ProductAddOnTypeCache addOnType = getItem(i);
        final String businescurrencyCode = ContextHelper.getBusinessCurrencySymbol(ctx);
        ProductDetailActivity activity = (ProductDetailActivity) ctx;
        TextView addOnTypeName = (TextView) row.findViewById(R.id.addonTypeName);
        TextView addOnTypePrice = (TextView) row.findViewById(R.id.addonTypePrice);
        ImageView addOnSelected = (ImageView) row.findViewById(R.id.addonSelected);
        ImageView addOnUnSelected = (ImageView) row.findViewById(R.id.addonUnselected);
        String selectedAddOnSku = selectedAddOnSkus.get(addOnType.getName());
        brandingHelper.colorImageView(addOnSelected);
        addOnTypeName.setText(addOnType.getName());
        // A selected type shows the price of the sub-type whose SKU matches the stored one,
        // formatted with the business currency.
        if(selectedAddOnSku != null) {
            ProductAddOnSubTypeCache selectedSubTypeCache = getSelectedAddOnSubType(addOnType.getSubTypes(), selectedAddOnSku);
            addOnSelected.setVisibility(View.VISIBLE);
            addOnUnSelected.setVisibility(View.GONE);
            String onePriceText = ContextHelper.formatPrice(String.valueOf(selectedSubTypeCache.getPrice().getAmount()));
            addOnTypePrice.setText(ContextHelper.formatPriceWithCurrency(ctx, onePriceText));
        } else {
            addOnSelected.setVisibility(View.GONE);
            addOnUnSelected.setVisibility(View.VISIBLE);
            // With nothing selected, the first sub-type's price is shown, so every type needs at
            // least one sub-type.
            String onePriceText = ContextHelper.formatPrice(String.valueOf(addOnType.getSubTypes().get(0).getPrice().getAmount()));
            addOnTypePrice.setText(ContextHelper.formatPriceWithCurrency(ctx, onePriceText));
        }

        return row;
    }

    /**
     * Linear search that returns the first sub-type whose SKU equals sku, or null when none
     * matches.
     */
    public ProductAddOnSubTypeCache getSelectedAddOnSubType(List<ProductAddOnSubTypeCache> addOnSubTypeCaches, String sku) {
        for(ProductAddOnSubTypeCache addOnSubTypeCache : addOnSubTypeCaches) {
            if(addOnSubTypeCache.getSku().equals(sku)) {
                return addOnSubTypeCache;
            }
        }
        return null;
    }

    /**
     * Returns the adapter's own map rather than a copy, so changes made by the caller show up the
     * next time rows are bound.
     */
    public Map<String, String> getSelectedAddOnSkus() {
        return selectedAddOnSkus;
    }

    public void setSelectedAddOnSkus(Map<String, String> selectedAddOnSkus) {
        this.selectedAddOnSkus = selectedAddOnSkus;
    }

    public void setProductCache(ProductAddOnCache productAddOnCache) {
        this.productCache = productAddOnCache;
    }
}
