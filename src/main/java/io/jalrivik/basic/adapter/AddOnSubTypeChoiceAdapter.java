/*
 * Fills one row per add-on sub type in an ArrayAdapter list. getView reuses a recycled row or
 * inflates a new one, fills in the name and the price with its currency, and then shows exactly
 * one of the two check images. The selected SKU is fixed at construction, because the class has no
 * setter for it.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;

import java.util.List;

/**
 * Lists the sub types of one add-on type, one row each with its price, and marks the row whose SKU
 * equals the selected SKU given at construction.
 */
public class AddOnSubTypeChoiceAdapter extends ArrayAdapter<ProductAddOnSubTypeCache> {
    /**
     * Compared with each row's SKU using equals, so a null value leaves every row showing the
     * unselected image.
     */
    private String selectedSubTypeSku;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();

    public AddOnSubTypeChoiceAdapter(Context context, List<ProductAddOnSubTypeCache> subTypes, String selectedSubTypeSku) {
        super(context, R.layout.add_2_cart_addon_dialog_item, subTypes);
        this.selectedSubTypeSku = selectedSubTypeSku;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View row = view;
        if (row == null) {
            // Inflated with the parent but attachToRoot false, so the row picks up the parent's
            // layout params while the ListView still attaches the row itself.
            row = LayoutInflater.from(getContext()).inflate(R.layout.add_2_cart_addon_dialog_item, viewGroup, false);
        }
        ProductAddOnSubTypeCache subType = getItem(position);

        TextView subTypeName = (TextView) row.findViewById(R.id.addonTypeName);
        TextView subTypePrice = (TextView) row.findViewById(R.id.addonTypePrice);
        ImageView subTypeSelected = (ImageView) row.findViewById(R.id.addonSelected);
        ImageView subTypeUnSelected = (ImageView) row.findViewById(R.id.addonUnselected);

        brandingHelper.colorImageView(subTypeSelected);
        subTypeName.setText(subType.getName());
        // Two steps, in this order: the amount is turned into a string and formatted, and then the
        // formatted text is passed to a second helper that adds the currency.
        String priceText = ContextHelper.formatPrice(String.valueOf(subType.getPrice().getAmount()));
        subTypePrice.setText(ContextHelper.formatPriceWithCurrency(getContext(), priceText));

        // Rows are recycled, so both marks are set on every bind.
        if (subType.getSku().equals(selectedSubTypeSku)) {
            subTypeSelected.setVisibility(View.VISIBLE);
            subTypeUnSelected.setVisibility(View.GONE);
        } else {
            subTypeSelected.setVisibility(View.GONE);
            subTypeUnSelected.setVisibility(View.VISIBLE);
        }
        return row;
    }
}
