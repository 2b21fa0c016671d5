/*
 * Shows each EditCartAddOnItem as a name and price row. A row layout is inflated only when the
 * list offers no recycled row, and nothing in the row responds to taps.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.ContextHelper;

import java.util.List;

/**
 * Read-only list of a cart line's base variant and add-ons in the edit-cart dialog, each with its
 * price prefixed by the line's currency symbol.
 */
public class EditCartAddOnListAdpter extends ArrayAdapter<EditCartAddOnItem> {

    public EditCartAddOnListAdpter(Context context, List<EditCartAddOnItem> addOnItems) {
        super(context, R.layout.edit_cart_addon_item, addOnItems);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View row = view;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.edit_cart_addon_item, viewGroup, false);
        }
        EditCartAddOnItem addOnItem = getItem(position);
        TextView addOnName = (TextView) row.findViewById(R.id.editCartAddOnName);
        TextView addOnPrice = (TextView) row.findViewById(R.id.editCartAddOnPrice);
        addOnName.setText(addOnItem.getName());
        // The double is made a string, formatted, and prefixed with the item's currency with no
        // space between them. For example, "$" and 2.5 give "$" followed by the formatted text of
        // "2.5".
        addOnPrice.setText(addOnItem.getCurrency() + ContextHelper.formatPrice(String.valueOf(addOnItem.getPrice())));
        return row;
    }
}
