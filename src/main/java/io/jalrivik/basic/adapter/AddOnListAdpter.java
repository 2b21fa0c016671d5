/*
 * Builds one row per product add-on on the product detail screen, showing which options are chosen
 * and what they cost extra. Each row reads the host activity's current cart item add-ons and keeps
 * those whose label equals the add-on's name. An add-on with several types gets a change button, a
 * summed price and a comma-joined list of chosen names. An add-on with one type gets a check mark
 * and its single price, which counts only when chosen. No rows appear until setProduct supplies a
 * valid product.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;

import java.util.ArrayList;
import java.util.List;

public class AddOnListAdpter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    /**
     * Rows follow this list's order, and getItem indexes it directly by position.
     */
    List<ProductAddOnCache> addOnList;
    private ProductCache product;
    private BrandingHelper brandingHelper;

    public AddOnListAdpter (Context context, List<ProductAddOnCache> list, BrandingHelper brandingHelper) {
        ctx = context;
        this.brandingHelper = brandingHelper;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addOnList = list;
    }

    public void setProduct(ProductCache product) {
        this.product = product;
    }

    @Override
    public int getCount() {
        // Zero rows until setProduct is called with a product that is still valid, so the list
        // stays blank before then.
        if(product != null && product.isValid()){
            return addOnList.size();
        } else {
            return 0;
        }
    }

    @Override
    public ProductAddOnCache getItem(int position) {
        return addOnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = view;

        if(row == null) {
            row = lInflater.inflate(R.layout.add_2_cart_addon_select, viewGroup, false);
        }
        // The context must be a ProductDetailActivity, because the cart add-ons are read from it
        // below; any other context makes this cast throw.
        ProductDetailActivity activity = (ProductDetailActivity) ctx;
        Resources res = row.getResources();
        ProductAddOnCache productAddOn = getItem(i);
        final ArrayList<CartItemAddon> cachedAddOns = new ArrayList<CartItemAddon>();
        TextView currentAddOnTypePrice;
        TextView addOnTitle = (TextView) row.findViewById(R.id.add2CartAddOnTitle);
        TextView currentAddOnTypeName = (TextView) row.findViewById(R.id.add2CartCurrentAddOnName);
        TextView mandatory = (TextView) row.findViewById(R.id.add2CartMandatoryIndicator);
        currentAddOnTypePrice = (TextView) row.findViewById(R.id.add2CartCurrentAddOnPrice);
        Button changeAddOnBtn = (Button) row.findViewById(R.id.add2CartChangeAddOnBtn);
        LinearLayout singleChoices = (LinearLayout) row.findViewById(R.id.add2CartSingleAddOnChecks);

        brandingHelper.colorButton(changeAddOnBtn, true);

        addOnTitle.setText(String.format(res.getString(R.string.product_screen_add2cart_type_choose_prefix), productAddOn.getName()));
        if(productAddOn.isMandatory()) {
            mandatory.setVisibility(View.VISIBLE);
        } else {
            mandatory.setVisibility(View.GONE);
        }
        boolean checked = false;
        // Matches by label against the add-on name; several cart entries can match, and any single
        // match marks the add-on as chosen.
        for(CartItemAddon currentAddon : activity.getCartItemAddons()) {
            if(currentAddon.getLabel().equals(productAddOn.getName())) {
                cachedAddOns.add(currentAddon);
                checked = true;
            }
        }

        // More than one type means the customer picks through the change button, so the inline
        // check marks are hidden.
        if(productAddOn.getTypes().size() > 1) {
            changeAddOnBtn.setVisibility(View.VISIBLE);
            singleChoices.setVisibility(View.GONE);
            double addonsSumPrice = 0;
            String addonTypeNames = "";
            // Each chosen entry adds its price and a name part. A sub-type of [x1] adds just the
            // name; any other sub-type is added in brackets. For A at 1.50 with [x1] and B at 2.00
            // with Large, the sum is 3.5 and the text is " A, B (Large),".
            for(CartItemAddon cartItemAddon : cachedAddOns) {
                addonsSumPrice = addonsSumPrice + cartItemAddon.getPrice();
                if(cartItemAddon.getSubTypeName().equalsIgnoreCase("[x1]"))
                    addonTypeNames = addonTypeNames + String.format(" %s,", cartItemAddon.getName());
                else
                    addonTypeNames = addonTypeNames + String.format(" %s (%s),", cartItemAddon.getName(), cartItemAddon.getSubTypeName());
            }

            String onePriceText = ContextHelper.formatPrice(String.valueOf(addonsSumPrice));
            currentAddOnTypePrice.setText( "+ " + ContextHelper.formatPriceWithCurrency(ctx, onePriceText));
            // With nothing chosen, the price still shows the formatted zero sum and the name shows
            // the not-selected text.
            if(cachedAddOns.size() == 0) {
                currentAddOnTypeName.setText(res.getString(R.string.product_screen_add2cart_addon_not_selected));
            } else if (cachedAddOns.size() == 1 && cachedAddOns.get(0).getSubTypeName().equals("[x1]")) {
                currentAddOnTypeName.setText(cachedAddOns.get(0).getName());
            } else {
                // Drops the trailing comma, so the example becomes " A, B (Large)", keeping its
                // leading space.
                currentAddOnTypeName.setText(addonTypeNames.substring(0, addonTypeNames.length()-1));
            }
        } else {
            // A single-type add-on is toggled inline, and its price comes from the first sub-type
            // of its only type.
            ImageView singleChecked = (ImageView) row.findViewById(R.id.add2CartSingleAddonChecked);
            brandingHelper.colorImageView(singleChecked);
            String onePriceText = ContextHelper.formatPrice(String.valueOf(productAddOn.getTypes().get(0).getSubTypes().get(0).getPrice().getAmount()));
            currentAddOnTypeName.setText(String.format(res.getString(R.string.product_screen_add2cart_addon_single_price),  ContextHelper.formatPriceWithCurrency(ctx, onePriceText)));
            currentAddOnTypePrice.setText( "+ " + ContextHelper.formatPriceWithCurrency(ctx, "0.00"));
            changeAddOnBtn.setVisibility(View.GONE);
            singleChoices.setVisibility(View.VISIBLE);
            ImageView singleUnchecked = (ImageView) row.findViewById(R.id.add2CartSingleAddonUnchecked);

            String addOnPriceText = ContextHelper.formatPrice(String.valueOf(productAddOn.getTypes().get(0).getSubTypes().get(0).getPrice().getAmount()));
            final String singlePrice = ContextHelper.formatPriceWithCurrency(ctx, addOnPriceText);
            currentAddOnTypeName.setText(String.format(res.getString(R.string.product_screen_add2cart_addon_single_price),  singlePrice));

            // The price column counts the add-on only when a matching cart entry exists; otherwise
            // it shows a zero amount.
            if(checked) {
                singleChecked.setVisibility(View.VISIBLE);
                singleUnchecked.setVisibility(View.GONE);
                currentAddOnTypePrice.setText( "+ " + singlePrice);
            } else {
                singleUnchecked.setVisibility(View.VISIBLE);
                singleChecked.setVisibility(View.GONE);
                currentAddOnTypePrice.setText( "+ " + ContextHelper.formatPriceWithCurrency(ctx, "0.00"));
            }

        }

        return row;
    }
}
