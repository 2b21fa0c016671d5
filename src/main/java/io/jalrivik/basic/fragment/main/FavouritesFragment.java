package io.jalrivik.basic.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.FavouriteListAdapter;
import io.jalrivik.basic.rest.domain.FavouriteProduct;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Drawer screen listing the cached products the customer marked as favourites at the preferred
 * store, or a note when there are none. The list is rebuilt each time the view is created.
 */
public class FavouritesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favourites_fragment, container, false);
        ListView favouriteList = (ListView) view.findViewById(R.id.favouriteList);
        favouriteList.setAdapter(new FavouriteListAdapter(getActivity(), getFavouriteProducts()));
        favouriteList.setEmptyView(view.findViewById(R.id.favouriteEmpty));
        return view;
    }

    /**
     * A product summary can be cached once per category, so each product is listed only once.
     */
    private ArrayList<FavouriteProduct> getFavouriteProducts() {
        BusinessCacheHelper businessCacheHelper = new BusinessCacheHelper(RealmDbConfiguration.getRealm(getActivity()));
        String preferredStore = ContextHelper.getBusinessPreferredStore(getActivity());
        ArrayList<FavouriteProduct> favouriteProducts = new ArrayList<>();
        Set<String> listedProductIds = new HashSet<>();
        for (ProductSummaryCache productSummary : businessCacheHelper.getAllProducts()) {
            String productId = productSummary.getProductId();
            if (!listedProductIds.contains(productId) && businessCacheHelper.isFavourited(productId, preferredStore)) {
                listedProductIds.add(productId);
                favouriteProducts.add(new FavouriteProduct(productSummary, true));
            }
        }
        return favouriteProducts;
    }
}
