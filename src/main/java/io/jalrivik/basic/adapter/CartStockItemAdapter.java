/*
 * Shows a list of stock-short cart lines in a RecyclerView. Each CartStockItemHolder looks up its
 * image, name and price views once, when it is created. onBindViewHolder copies the name and price
 * text as given, then has Glide load either the line's image URL or the bundled default drawable.
 * The list is kept by reference, and the adapter itself never changes it.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.helper.dao.CartStockItem;

import java.util.List;

/**
 * Lists the cart lines the server reported as short of stock: image, product name and the already
 * formatted price. A line without an image shows the default image.
 */
public class CartStockItemAdapter extends RecyclerView.Adapter<CartStockItemAdapter.CartStockItemHolder> {

    /**
     * Read by position and sized through size(), so it must not be null.
     */
    private List<CartStockItem> cartStockItems;
    private Activity activity;

    public CartStockItemAdapter(List<CartStockItem> cartStockItems, Activity activity) {
        this.cartStockItems = cartStockItems;
        this.activity = activity;
    }

    @NonNull
    @Override
    public CartStockItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_stock_item, parent, false);
        return new CartStockItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartStockItemHolder holder, int position) {
        CartStockItem cartStockItem = cartStockItems.get(position);
        holder.productName.setText(cartStockItem.getProductName());
        // The price is shown exactly as it is stored; this adapter does no formatting.
        holder.productPrice.setText(cartStockItem.getPrice());
        // Only a null URL falls back to the default drawable. An empty string still goes to the
        // URL overload.
        if (cartStockItem.getImageUrl() != null) {
            ImageLoadHelper.loadGlideImage(activity, cartStockItem.getImageUrl(), holder.productImage);
        } else {
            ImageLoadHelper.loadGlideImage(activity, R.drawable.default_image, holder.productImage);
        }
    }

    @Override
    public int getItemCount() {
        return cartStockItems.size();
    }

    public class CartStockItemHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView productName;
        TextView productPrice;

        /**
         * The lookups happen once per holder, so binding does not repeat findViewById.
         */
        public CartStockItemHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.cartStockItemImage);
            productName = itemView.findViewById(R.id.cartStockItemName);
            productPrice = itemView.findViewById(R.id.cartStockItemPrice);
        }
    }
}
