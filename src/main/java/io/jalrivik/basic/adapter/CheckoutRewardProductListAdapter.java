/*
 * Fills a list view with the reward items of a checkout, one row per CartItem in the list given to
 * the constructor. Each row shows the item's product name and a price of zero, formatted with the
 * currency through ContextHelper. The list is read directly on every count and lookup.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;

import java.util.List;

public class CheckoutRewardProductListAdapter extends BaseAdapter {

    Context ctx;
    LayoutInflater lInflater;
    List<CartItem> purchaseRewardItems;

    public CheckoutRewardProductListAdapter(Context context, List<CartItem> purchaseRewardItem) {
        ctx = context;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        purchaseRewardItems = purchaseRewardItem;
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return purchaseRewardItems.size();
    }

    // элемент по позиции
    @Override
    public CartItem getItem(int position) {
        return purchaseRewardItems.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // используем созданные, но не используемые view
        View view = convertView;
        if (view == null) {
            // A row is inflated only when no recycled view is passed in. A reused row keeps its
            // old text until the two setText calls below overwrite it.
            view = lInflater.inflate(R.layout.activity_checkout_reward_item, parent, false);
        }

        CartItem p = getItem(position);
        TextView productName = (TextView) view.findViewById(R.id.checkoutProductName);
        TextView  productPrice = (TextView) view.findViewById(R.id.checkoutProductPrice);

        // The price comes from the constant 0, not from the item. String.valueOf(0) goes through
        // formatPrice and then formatPriceWithCurrency, so every reward row shows the same zero
        // amount.
        String formattedPrice = ContextHelper.formatPriceWithCurrency(ctx, ContextHelper.formatPrice(String.valueOf(0)));

        productName.setText(p.getProductName());
        productPrice.setText(formattedPrice);

        return view;
    }



}
