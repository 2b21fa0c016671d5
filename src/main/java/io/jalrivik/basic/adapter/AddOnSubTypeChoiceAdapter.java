package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class AddOnSubTypeChoiceAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater lInflater;
    private List<ProductAddOnSubTypeCache> subTypes;
    private String selectedSubTypeSku;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();

    public AddOnSubTypeChoiceAdapter(Context context, List<ProductAddOnSubTypeCache> subTypes, String selectedSubTypeSku) {
        this.ctx = context;
        this.lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.subTypes = subTypes;
        this.selectedSubTypeSku = selectedSubTypeSku;
    }

    @Override
    public int getCount() {
        return subTypes.size();
    }

    @Override
    public ProductAddOnSubTypeCache getItem(int position) {
        return subTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View row = view;
        if (row == null) {
            row = lInflater.inflate(R.layout.add_2_cart_addon_dialog_item, viewGroup, false);
        }
        ProductAddOnSubTypeCache subType = getItem(position);

        TextView subTypeName = (TextView) row.findViewById(R.id.addonTypeName);
        TextView subTypePrice = (TextView) row.findViewById(R.id.addonTypePrice);
        ImageView subTypeSelected = (ImageView) row.findViewById(R.id.addonSelected);
        ImageView subTypeUnSelected = (ImageView) row.findViewById(R.id.addonUnselected);

        brandingHelper.colorImageView(subTypeSelected);
        subTypeName.setText(subType.getName());
        String priceText = ContextHelper.formatPrice(String.valueOf(subType.getPrice().getAmount()));
        subTypePrice.setText(ContextHelper.formatPriceWithCurrency(ctx, priceText));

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
