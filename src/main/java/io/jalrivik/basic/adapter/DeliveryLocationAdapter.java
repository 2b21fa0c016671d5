/*
 * Fills a list of delivery location names with a checked icon on the row whose text equals the
 * location chosen at construction, and an unchecked icon on every other row. There is no setter
 * for the chosen location here, so showing a different choice needs a new adapter. The constructor
 * loads the business store list to read the theme colour and passes it to the BrandingHelper
 * instance, which later tints the checked icons.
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
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import java.util.List;

public class DeliveryLocationAdapter extends BaseAdapter {

    private Context ctx;
    private LayoutInflater lInflater;
    private List<String> deliveryLocation;
    private String selectedLocation;
    private BusinessStoresResponse  businessStoresResponse;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();

    public DeliveryLocationAdapter(Context context, List<String> obj,String selectedLocationText) {
        ctx = context;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        deliveryLocation = obj;
        selectedLocation = selectedLocationText;
        businessStoresResponse = BusinessHelper.getBusinessStoreList(context);
        // The chained lookup needs the store list, its summary and its branding details all
        // present. A null anywhere in the chain throws while the adapter is being constructed.
        brandingHelper.setThemeColor(businessStoresResponse.getBusinessSummary().getBusinessBrandingDetails().getThemeColor());
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return deliveryLocation.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return deliveryLocation.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        String deliveryLocationItem = (String) getItem(position);
        // используем созданные, но не используемые view
        View v = view;
        if (v == null) {
            v = lInflater.inflate(R.layout.activity_checkout_delivery_location_item, viewGroup, false);
        }

        TextView locationInfo = (TextView) v.findViewById(R.id.deliveryLocationName);
        ImageView locationChecked = (ImageView) v.findViewById(R.id.locationSelected);
        ImageView locationUnChecked = (ImageView) v.findViewById(R.id.locationUnSelected);

        locationInfo.setText(deliveryLocationItem);
        // The checked icon is tinted on every bind, whether or not it ends up visible.
        brandingHelper.colorImageView(locationChecked);
        // Matching is exact string equality, so every row whose text equals the chosen location is
        // shown checked. A null chosen location leaves every row unchecked.
        if(deliveryLocationItem.equals(selectedLocation)) {
           locationChecked.setVisibility(View.VISIBLE);
           locationUnChecked.setVisibility(View.GONE);

        } else {
            locationChecked.setVisibility(View.GONE);
            locationUnChecked.setVisibility(View.VISIBLE);
        }

        return v;
    }

}
