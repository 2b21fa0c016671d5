package io.jalrivik.basic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.helper.BrandingHelper;

import java.util.ArrayList;

/**
 * Shows out-of-stock item names in a RecyclerView, each beside a filled circle bullet tinted with
 * the theme colour from BrandingHelper. onCreateViewHolder inflates the row layout, and the holder
 * looks up the bullet and text views once. onBindViewHolder then fills them for each position. The
 * list of names is read directly, so the item count and the bound text always follow its current
 * contents.
 */
public class OutOfStockItemsAdapter extends RecyclerView.Adapter<OutOfStockItemsAdapter.OutOfStockItemsHolder> {
    /**
     * Held by reference as passed in; a change to it shows only after the caller sends a notify
     * call.
     */
    private ArrayList<String> outOfStockItems;
    private Context context;
    BrandingHelper brandingHelper;

    public OutOfStockItemsAdapter(ArrayList<String> outOfStockItems, Context context, BrandingHelper brandingHelper) {
        this.outOfStockItems = outOfStockItems;
        this.context = context;
        this.brandingHelper = brandingHelper;
    }

    @NonNull
    @Override
    public OutOfStockItemsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_out_of_stock_list_item,
                parent, false);
        return new OutOfStockItemsHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull OutOfStockItemsHolder holder, int position) {
        holder.getAddonName().setText(outOfStockItems.get(position));
        // A new bullet drawable is built on every bind. getThemeColor must return a string that
        // Color.parseColor accepts, such as "#RRGGBB", or the call throws
        // IllegalArgumentException.
        holder.getBulletIcon().setImageDrawable(new IconicsDrawable(context, Ionicons.Icon.ion_ios_circle_filled).color(Color.parseColor(brandingHelper.getThemeColor())));
    }


    @Override
    public int getItemCount() {
        return outOfStockItems.size();
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter instance.
     */
    public class OutOfStockItemsHolder extends RecyclerView.ViewHolder {
        IconicsImageView bulletIcon;
        TextView productName;

        public OutOfStockItemsHolder(View itemView) {
            super(itemView);
            bulletIcon = itemView.findViewById(R.id.bulletIcon);
            productName = itemView.findViewById(R.id.productName);
        }

        /**
         * Returns the productName view, which onBindViewHolder fills with the item string.
         */
        public TextView getAddonName() {
            return productName;
        }

        public void setAddonName(TextView productName) {
            this.productName = productName;
        }

        public IconicsImageView getBulletIcon() {
            return bulletIcon;
        }

        public void setBulletIcon(IconicsImageView bulletIcon) {
            this.bulletIcon = bulletIcon;
        }

    }


}
