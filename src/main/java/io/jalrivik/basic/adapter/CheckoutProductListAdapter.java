/*
 * Fills checkout list rows from a list of purchase order items, reusing rows that ListView passes
 * back. Reward items show only their name and a zero price. Other items show their name with a
 * variant suffix, their item price, their count and one line per add-on. Each branch sets every
 * visibility it depends on, so a reused row never keeps state from another item type.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItemAddon;
import io.jalrivik.basic.util.ContextHelper;

import java.util.List;

public class CheckoutProductListAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    List<PurchaseOrderItem> purchaseOrderItems;

    public CheckoutProductListAdapter(Context ctx, List<PurchaseOrderItem> products) {
        this.ctx = ctx;
        lInflater = (LayoutInflater) this.ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        purchaseOrderItems = products;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null.
        return purchaseOrderItems.size();
    }

    @Override
    public PurchaseOrderItem getItem(int position) {
        return purchaseOrderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // use a view that already exists if available.
        if (convertView == null) {
            // Inflated against the parent but not attached, so ListView adds the row itself.
            convertView = lInflater.inflate(R.layout.activity_checkout_item, parent, false);
        }

        PurchaseOrderItem p = getItem(position);

        String productName = "";

        // Views are looked up again on every call, since no holder is cached on the row.
        TextView productNameText = (TextView) convertView.findViewById(R.id.checkoutProductName);
        TextView quantityText = (TextView) convertView.findViewById(R.id.checkoutProductQuantity);
        TextView priceText = (TextView) convertView.findViewById(R.id.checkoutProductPrice);
        TextView addonsText = (TextView) convertView.findViewById(R.id.checkoutProductAddons);
        LinearLayout rewardItemSection = (LinearLayout) convertView.findViewById(R.id.rewardItem);
        LinearLayout quantityLayout = (LinearLayout) convertView.findViewById(R.id.quantityView);

        // Reward rows format a price of 0.0 and hide the quantity and add-on areas. The name is
        // shown without any variant suffix.
        if(p.isRewardItem()){
            rewardItemSection.setVisibility(View.VISIBLE);
            priceText.setText(ContextHelper.formatPriceWithCurrency(ctx, ContextHelper.formatPrice(String.valueOf(0.0))));
            addonsText.setVisibility(View.GONE);
            quantityLayout.setVisibility(View.GONE);
            productNameText.setText(p.getProductName());
        } else {
            rewardItemSection.setVisibility(View.GONE);

            priceText.setText(ContextHelper.formatPriceWithCurrency(ctx, ContextHelper.formatPrice(String.valueOf(p.getItemPrice()))));
            addonsText.setVisibility(View.VISIBLE);
            quantityLayout.setVisibility(View.VISIBLE);

            // An exact "[base]" or a case-insensitive "[base] - [base]" shows the bare name, and
            // "[base-keep]" appends " - Base". Any other variant is appended as is, so "Latte"
            // with "Large" becomes "Latte - Large". getVariantName must be non-null.
            if (p.getVariantName().equals("[base]") || p.getVariantName().equalsIgnoreCase("[base] - [base]")) {
                productName = p.getProductName();
            } else if (p.getVariantName().equals("[base-keep]")) {
                productName = p.getProductName() + " - " + "Base";
            } else {
                productName = p.getProductName() + " - " + p.getVariantName();
            }

            productNameText.setText(productName);
            // The count is inserted as a string into the checkout_screen_item_quantity_text
            // format.
            quantityText.setText(String.format(convertView.getResources().getString(R.string.checkout_screen_item_quantity_text), String.valueOf(p.getCount())));

            if (p.getAddOns().isEmpty()) {
                addonsText.setVisibility(View.GONE);
            } else {
                addonsText.setVisibility(View.VISIBLE);

                // Add-ons typed "None" are skipped. A "[x1]" subtype drops the parentheses, giving
                // lines like "Milk - Oat" rather than "Syrup - Vanilla (2 pumps)".
                String addons = "";
                for (PurchaseOrderItemAddon addon : p.getAddOns()) {
                    if (!addon.getAddOnTypeName().equals("None")) {
                        if (addon.getAddOnSubTypeName().equals("[x1]")) {
                            addons += addon.getAddOnName() + " - " + addon.getAddOnTypeName() + "\n";
                        } else {
                            addons += String.format("%s - %s (%s)", addon.getAddOnName(), addon.getAddOnTypeName(), addon.getAddOnSubTypeName()) + "\n";
                        }
                    }
                }
                // trim removes the trailing newline. If every add-on was skipped, the text is
                // empty but still visible.
                addonsText.setText(addons.trim());
            }
        }

        return convertView;
    }
}
