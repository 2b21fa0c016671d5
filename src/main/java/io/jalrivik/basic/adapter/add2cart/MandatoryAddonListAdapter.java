/*
 * Feeds a RecyclerView with the names of mandatory add-ons that are still missing from the cart,
 * one row per string. Each row is inflated from add_2_cart_mandatory_addon_list_item, and its
 * holder looks up the bullet icon and name views once. Binding then sets the name and tints a
 * right-pointing Ionicons arrow with the theme colour from the BrandingHelper passed to the
 * constructor.
 */
package io.jalrivik.basic.adapter.add2cart;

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

public class MandatoryAddonListAdapter extends RecyclerView.Adapter<MandatoryAddonListAdapter.MandatoryAddonItemHolder> {

    /**
     * Backing list, read directly by binding and counting, so it must not be null; later changes
     * to it appear only after the caller notifies the adapter.
     */
    private ArrayList<String> listOfMandatoryAddonsNotAddedToCart;

    private Context context;

    private BrandingHelper brandingHelper;

    /**
     * Caches the two child views so that binding does not search the row layout on every call.
     */
    public class MandatoryAddonItemHolder extends RecyclerView.ViewHolder {
        IconicsImageView bulletIcon;
        TextView addonName;

        public MandatoryAddonItemHolder(View itemView) {
            super(itemView);
            bulletIcon = (IconicsImageView) itemView.findViewById(R.id.bulletIcon);
            addonName = (TextView) itemView.findViewById(R.id.addonName);
        }

        public TextView getAddonName() {
            return addonName;
        }

        public void setAddonName(TextView addonName) {
            this.addonName = addonName;
        }

        public IconicsImageView getBulletIcon() {
            return bulletIcon;
        }

        public void setBulletIcon(IconicsImageView bulletIcon) {
            this.bulletIcon = bulletIcon;
        }
    }

    public MandatoryAddonListAdapter(ArrayList<String> listOfMandatoryAddonsNotAddedToCart, Context context, BrandingHelper brandingHelper) {
        this.listOfMandatoryAddonsNotAddedToCart = listOfMandatoryAddonsNotAddedToCart;
        this.context = context;
        this.brandingHelper = brandingHelper;
    }

    @NonNull
    @Override
    public MandatoryAddonItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_2_cart_mandatory_addon_list_item, null);
        return new MandatoryAddonItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MandatoryAddonItemHolder holder, int position) {
        holder.getAddonName().setText(listOfMandatoryAddonsNotAddedToCart.get(position));
        // A new drawable is built on every bind. Color.parseColor throws IllegalArgumentException
        // if the theme colour string is not in a format it accepts, so the helper must hold a
        // parseable colour before any row is bound.
        holder.getBulletIcon().setImageDrawable(new IconicsDrawable(context, Ionicons.Icon.ion_android_arrow_dropright).color(Color.parseColor(brandingHelper.getThemeColor())));
    }

    @Override
    public int getItemCount() {
        // Row count is exactly the number of strings in the list, and duplicate names show as
        // separate rows.
        return listOfMandatoryAddonsNotAddedToCart.size();
    }
}
