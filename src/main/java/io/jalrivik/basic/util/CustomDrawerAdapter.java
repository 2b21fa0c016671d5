/*
 * Adds one selected position to ArrayAdapter: setSelectedItem stores it and asks the list to
 * redraw, and getView compares each row's position with it to choose the icon and the selected
 * state.
 */
package io.jalrivik.basic.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.jalrivik.basic.R;

import java.util.List;

/**
 * Fills the navigation drawer list from DrawerItems, showing the selected row with its selected
 * icon.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

    private int layoutResID;
    /**
     * -1 matches no row, so no row shows as selected until setSelectedItem is called.
     */
    private int selectedItem = -1;

    public CustomDrawerAdapter(Context context, int layoutResourceID, List<DrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.layoutResID = layoutResourceID;
    }

    /**
     * Marks the row at position as selected and redraws the list.
     */
    public void setSelectedItem(int position) {
        this.selectedItem = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Only a null convertView inflates layoutResID,
        // with attachToRoot false because the list attaches the row itself.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResID, parent, false);
        }
        DrawerItem drawerItem = getItem(position);
        TextView itemName = (TextView) view.findViewById(R.id.drawerItemName);
        ImageView itemIcon = (ImageView) view.findViewById(R.id.drawerItemIcon);

        boolean isSelected = position == selectedItem;
        itemName.setText(drawerItem.getItemName());
        itemIcon.setImageResource(isSelected ? drawerItem.getSelectedImgResId() : drawerItem.getImgResId());
        // Set on every row, unselected ones too, so a recycled view that was once selected is
        // cleared.
        view.setSelected(isSelected);
        return view;
    }
}
