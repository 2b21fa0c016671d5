/*
 * Shows dine-in areas in an ArrayAdapter list, reusing or inflating the delivery-location item
 * layout for each row. Each bind sets the area name, tints the checked image and shows either the
 * checked or the unchecked image. The choice is made by string equality with the area name given
 * at construction, which no method changes afterwards.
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
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.CheckoutDineInSizeSelectionFormat;

import java.util.List;

/**
 * Lists the dine-in areas by name, in the order given, and shows a check mark on the area whose
 * name equals the selection passed at construction.
 */
public class DineInAreaSelectionAdapter extends ArrayAdapter<CheckoutDineInSizeSelectionFormat> {

    /**
     * Matched by name, not by any id. Two areas with the same name would both show as checked, and
     * a null value checks none.
     */
    private String selectedAreaName;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();

    public DineInAreaSelectionAdapter(Context context, List<CheckoutDineInSizeSelectionFormat> dineInAreas, String selectedAreaName) {
        super(context, R.layout.activity_checkout_delivery_location_item, dineInAreas);
        this.selectedAreaName = selectedAreaName;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View row = view;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.activity_checkout_delivery_location_item, viewGroup, false);
        }
        CheckoutDineInSizeSelectionFormat dineInArea = getItem(position);

        TextView areaName = (TextView) row.findViewById(R.id.deliveryLocationName);
        ImageView areaChecked = (ImageView) row.findViewById(R.id.locationSelected);
        ImageView areaUnChecked = (ImageView) row.findViewById(R.id.locationUnSelected);

        areaName.setText(dineInArea.getAreaName());
        brandingHelper.colorImageView(areaChecked);
        // Both visibilities are set in each branch, because a recycled row may still hold the
        // other state.
        if (dineInArea.getAreaName().equals(selectedAreaName)) {
            areaChecked.setVisibility(View.VISIBLE);
            areaUnChecked.setVisibility(View.GONE);
        } else {
            areaChecked.setVisibility(View.GONE);
            areaUnChecked.setVisibility(View.VISIBLE);
        }
        return row;
    }
}
