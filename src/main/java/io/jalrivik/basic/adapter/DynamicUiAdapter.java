/*
 * Lists the options of one dynamic field as a single-choice list. The row whose value equals the
 * current selection gets the checked icon, and the others get the unchecked one. A tap stores that
 * option's value as the new selection and reports the field and value to the onDropDownHandler. It
 * then redraws the list so the icons follow the choice. The options list is taken from the field
 * once, in the constructor.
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
import io.jalrivik.basic.rest.domain.BusinessDynamicField;
import io.jalrivik.basic.rest.domain.DynamicUiDropdown;
import io.jalrivik.basic.util.helper.BrandingHelper;

import java.util.List;

public class DynamicUiAdapter extends BaseAdapter {

    private Context ctx;
    private LayoutInflater lInflater;
    private List<DynamicUiDropdown> options;
    private BusinessDynamicField dynamicField;
    private onDropDownHandler clickHandler;
    private String selectedOption;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();

    public DynamicUiAdapter(Context context,
                            LayoutInflater layoutInflater,
                            BusinessDynamicField businessDynamicField,
                            String optionValue,
                            onDropDownHandler fragmentCheckoutBasicInsightScreen) {
        ctx = context;
        lInflater = layoutInflater;
        dynamicField = businessDynamicField;
        options = businessDynamicField.getOptions();
        selectedOption = optionValue;
        clickHandler = fragmentCheckoutBasicInsightScreen;
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return options.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DynamicUiDropdown dynamicOption = (DynamicUiDropdown) getItem(position);
        // используем созданные, но не используемые view
        View v = view;
        if (v == null) {
            v = lInflater.inflate(R.layout.activity_checkout_dynamic_ui, viewGroup, false);
        }

        TextView locationInfo = (TextView) v.findViewById(R.id.optionName);
        ImageView locationChecked = (ImageView) v.findViewById(R.id.optionSelected);
        ImageView locationUnchecked = (ImageView) v.findViewById(R.id.optionUnSelected);

        locationInfo.setText(dynamicOption.getValue());
        brandingHelper.colorImageView(locationChecked);
        // Rows are matched by value, not by position, so options that share a value are checked
        // together. An option with a null value throws here.
        if(dynamicOption.getValue().equals(selectedOption)) {
            locationChecked.setVisibility(View.VISIBLE);
            locationUnchecked.setVisibility(View.GONE);

        } else {
            locationChecked.setVisibility(View.GONE);
            locationUnchecked.setVisibility(View.VISIBLE);
        }

        // Each bind sets a new listener, so a recycled row reports the position it was last bound
        // to. The handler is called with the value already stored in selectedOption, and the
        // redraw happens after the handler returns.
        v.setOnClickListener(v1 -> {
            selectedOption = options.get(position).getValue();
            clickHandler.onDropDownItemSelected(dynamicField, selectedOption);
           notifyDataSetChanged();
        });
        return v;
    }

    /**
     * Receives the field together with the value of the option just tapped.
     */
    public interface onDropDownHandler {
        public void onDropDownItemSelected(BusinessDynamicField option,String value);
    }

}
