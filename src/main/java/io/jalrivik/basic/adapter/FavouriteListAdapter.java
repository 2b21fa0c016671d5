/*
 * Backs a list of favourite products, binding each item's Realm-backed product summary into a row
 * that shows a name, a price, a thumbnail and a heart button. Tapping the row body opens the
 * product detail screen. The screen's data comes from fresh lookups through a BusinessCacheHelper
 * built on a Realm instance that the constructor obtains once and shares for every lookup. Tapping
 * the heart toggles the item's favourited flag and redraws the icon on the spot. Items whose
 * summary is missing or no longer valid render as blank rows and show a "no longer available"
 * toast when tapped.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.rest.domain.FavouriteProduct;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.realm.Realm;

import java.util.ArrayList;

public class FavouriteListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference as passed in, not copied; getCount, getView and both click listeners read
     * it by position.
     */
    private ArrayList<FavouriteProduct> favouriteProductList;
    private LayoutInflater lInflater;
    /**
     * Obtained once per adapter; businessCacheHelper runs all of its lookups through this same
     * instance.
     */
    private Realm realm;
    private BusinessCacheHelper businessCacheHelper;

    public FavouriteListAdapter(Context context, ArrayList<FavouriteProduct> favouriteProductList) {
        this.context = context;
        this.favouriteProductList = favouriteProductList;
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        realm = RealmDbConfiguration.getRealm(context);
        businessCacheHelper = new BusinessCacheHelper(realm);
    }

    @Override
    public int getCount() {
        return favouriteProductList.size();
    }

    @Override
    public FavouriteProduct getItem(int position) {
        return favouriteProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new row is inflated only when no recycled view is supplied; otherwise the old row is
        // rebound, which is why every field below is reset on each call.
        if (view == null) {
            view = lInflater.inflate(R.layout.favourite_list_item, parent, false);
        }
        TextView productName = (TextView) view.findViewById(R.id.tvProductName);
        TextView productPrice = (TextView) view.findViewById(R.id.tvPrice);
        ImageView productImage = (ImageView) view.findViewById(R.id.imgProduct);
        final ImageButton favouriteIcon = (ImageButton) view.findViewById(R.id.buttonFavourite);
        LinearLayout favouriteLinearLayout = (LinearLayout) view.findViewById(R.id.layoutContent);

        // The heart is set from the item's flag on every bind, because a recycled row can still
        // show the icon from an earlier toggle.
        if (favouriteProductList.get(position).isFavourited()) {
            favouriteIcon.setImageResource(R.drawable.ic_favourite);
            favouriteIcon.setColorFilter(ContextCompat.getColor(context, R.color.product_favourite_icon_color));
        } else {
            favouriteIcon.setImageResource(R.drawable.ic_favourite_disable);
            favouriteIcon.setColorFilter(ContextCompat.getColor(context, R.color.theme_main_color));
        }

        // Captured once per bind, but it can be a live Realm object that becomes invalid later,
        // which is why both here and in startProductDetailActivity validity is checked before any
        // field is read.
        final ProductSummaryCache productSummaryCache = favouriteProductList.get(position).getProductSummaryCache();

        // The item is looked up by position when the click happens, so it uses the list held at
        // that moment rather than the one held at bind time.
        favouriteLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startProductDetailActivity(favouriteProductList.get(position));
            }
        });

        // The click updates both the item's flag and the icon on this same view, using the same
        // drawables and colours as the bind above, so a later rebind shows the same state.
        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favouriteProductList.get(position).isFavourited()) {
                    favouriteProductList.get(position).setFavourited(false);
                    favouriteIcon.setImageResource(R.drawable.ic_favourite_disable);
                    favouriteIcon.setColorFilter(ContextCompat.getColor(context, R.color.theme_main_color));

                } else {
                    favouriteProductList.get(position).setFavourited(true);
                    favouriteIcon.setImageResource(R.drawable.ic_favourite);
                    favouriteIcon.setColorFilter(ContextCompat.getColor(context, R.color.product_favourite_icon_color));
                }

            }
        });

        // A missing or no longer valid Realm summary ends binding here. Listeners and icon are
        // already set, and the text and image are cleared.
        if (productSummaryCache == null || !productSummaryCache.isValid()) {
            productName.setText("");
            productPrice.setText("");
            productImage.setImageDrawable(null);
            return view;
        }

        productName.setText(productSummaryCache.getName());

        // The lowest price is turned into a string, formatted by formatPrice, then wrapped with a
        // currency by formatPriceWithCurrency.
        productPrice.setText(ContextHelper.formatPriceWithCurrency(context,
                ContextHelper.formatPrice(String.valueOf(productSummaryCache.getPrice().getLowest()))));
        ImageLoadHelper.loadGlideImage(context, productSummaryCache.getThumbImage(), productImage);

        return view;

    }

    /**
     * The product must pass three checks before navigation: it needs a valid summary, cached
     * product details, and a summary found again by product id. The first two failures show a
     * toast. When details exist but the second summary lookup returns null, nothing happens at
     * all.
     */
    private void startProductDetailActivity(FavouriteProduct favouriteProduct) {
        ProductSummaryCache favouriteSummary = favouriteProduct.getProductSummaryCache();
        if (favouriteSummary == null || !favouriteSummary.isValid()) {
            Toast.makeText(context, R.string.product_no_longer_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (businessCacheHelper.getProductDetails(favouriteProduct.getProductSummaryCache().getProductId()) != null) {
            ProductSummaryCache productSummaryCache = businessCacheHelper.getProductSummaryCacheByProductId(favouriteProduct.getProductSummaryCache().getProductId());

            if (productSummaryCache != null) {
                String priceSummeryFormatted = ContextHelper.formatPrice(String.valueOf(productSummaryCache.getPrice().getLowest()));

                // The category is found from the product id and supplies only the category name
                // for the intent.
                BusinessCategoryCache categoryId = businessCacheHelper.getBusinessCategoryFromProductId(favouriteProduct.getProductSummaryCache().getProductId());
                Intent productDetailsIntent = new Intent(context, ProductDetailActivity.class);

                productDetailsIntent.putExtra("PRODUCT_ID_INTENT", productSummaryCache.getProductId()
                );

                productDetailsIntent.putExtra("PRODUCT_NAME_INTENT", productSummaryCache.getName()
                );
                productDetailsIntent.putExtra("PRODUCT_THUMBNAIL_INTENT", productSummaryCache.getThumbImage()
                );
                productDetailsIntent.putExtra("CATEGORY_NAME_INTENT", categoryId.getCategory().getName()
                );

                // This extra carries display text with currency, while the low and high extras
                // below carry the raw price values.
                productDetailsIntent.putExtra("PRICE_SUMMARY_INTENT",
                        ContextHelper.formatPriceWithCurrency(context, priceSummeryFormatted));
                productDetailsIntent.putExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT",
                        productSummaryCache.getPrice().getLowest());
                productDetailsIntent.putExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT",
                        productSummaryCache.getPrice().getHighest());

                // Needed because the stored Context is not necessarily an Activity, and starting
                // an activity from a non-Activity context requires a new task.
                productDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(productDetailsIntent);

            }
        } else {
            Toast.makeText(context, R.string.product_no_longer_available, Toast.LENGTH_SHORT).show();
        }
    }

    public ArrayList<FavouriteProduct> getFavouriteProductList() {
        return favouriteProductList;
    }

    /**
     * Only swaps the reference; a caller has to call notifyDataSetChanged for the list to redraw.
     */
    public void setFavouriteProductList(ArrayList<FavouriteProduct> favouriteProductList) {
        this.favouriteProductList = favouriteProductList;
    }
}
