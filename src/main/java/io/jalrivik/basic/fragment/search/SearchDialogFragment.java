/*
 * A dialog pinned to the top of the screen that searches products in a local Realm cache and shows
 * them as drop-down suggestions. onCreateView opens the Realm and builds the cache helper and the
 * suggestion adapter, then setUpSearchView wires up the SearchView. Each text change builds a new
 * MatrixCursor from getLimitedProducts and swaps it into the adapter. A suggestion click, or a
 * submit whose text equals a product name, goes to startProductDetailActivity, which dismisses the
 * dialog and opens the detail screen or shows a toast. The Realm lives from onCreateView until
 * onDestroyView, so every lookup must fall inside that span.
 */
package io.jalrivik.basic.fragment.search;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.productDetail.ProductDetailActivityV2;
import io.jalrivik.basic.adapter.ItemSearchAdapter;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.realm.Realm;

import java.util.List;

public class SearchDialogFragment extends DialogFragment {
    /**
     * These column names are shared by the MatrixCursor built on each text change, the adapter's
     * from array and the reads in onSuggestionClick, so all three must stay the same.
     */
    private static final String COLUMN_PRODUCT_ID = "productID";
    private static final String COLUMN_PRODUCT_NAME = "productName";
    private static final String COLUMN_PRODUCT_IMAGE = "productImage";
    private static String TAG = SearchDialogFragment.class.getSimpleName();
    /**
     * Holds the "num" argument read in onCreate; newInstance always stores 0 under that key.
     */
    int arg;
    private SearchView searchView;
    private SimpleCursorAdapter searchAdapter;
    /**
     * Opened in onCreateView and closed in onDestroyView; businessCacheHelper runs its queries
     * through it.
     */
    private Realm realm;
    private BusinessCacheHelper businessCacheHelper;

    /**
     * onCreate calls getArguments().getInt without a null check, so a plain constructor with no
     * arguments bundle would make onCreate throw.
     */
    public static SearchDialogFragment newInstance() {
        SearchDialogFragment f = new SearchDialogFragment();
        Bundle b = new Bundle();
        b.putInt("num", 0);
        f.setArguments(b);
        return f;
    }


    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog. The window exists by
        // onStart, so it is sized here: full width, height wrapping the content, transparent
        // background, placed at the top centre.
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arg = getArguments().getInt("num");
        // setStyle only takes effect if it runs before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_dialog_fragment, container, false);
        realm = RealmDbConfiguration.getRealm(getContext());
        businessCacheHelper = new BusinessCacheHelper(realm);
        // Columns map by position onto the view ids in to: productName goes to R.id.productName
        // and productImage to R.id.productImage.
        String[] from = new String[]{
                COLUMN_PRODUCT_NAME,
                COLUMN_PRODUCT_IMAGE,
                COLUMN_PRODUCT_ID};
        int[] to = new int[]{
                R.id.productName,
                R.id.productImage};
        // The adapter starts with no cursor and gets its first one from onQueryTextChange via
        // changeCursor.
        searchAdapter = new ItemSearchAdapter(getActivity(), R.layout.product_search_item_results, null, from, to,
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);


        // This local variable shadows the field; setUpSearchView copies it into the field.
        SearchView searchView = (SearchView) v.findViewById(R.id.action_search);
        setUpSearchView(searchView);
        return v;
    }

    /**
     * Forces the activity window's soft keyboard to hidden. Any exception, such as a null activity
     * after detach, is only logged.
     */
    private void forceCloseKeyboard(Activity activity) {
        try {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            Log.d(TAG, "forceCloseKeyboard failed");
        }
    }


    private void setUpSearchView(SearchView searchView) {

        this.searchView = searchView;
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // The searchable configuration is looked up for the host activity's component, not for
        // this fragment.
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(getActivity().getComponentName());
        searchView.setSearchableInfo(searchableInfo);
        // Passing false expands the view, so the text field shows at once without a tap on the
        // icon.
        searchView.setIconified(false);
        searchView.setQueryHint(getResources().getString(R.string.product_search_hint));
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        searchTextView.setThreshold(0);
        searchTextView.setDropDownBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.transparent_background));
        // Anchoring the drop-down to the SearchView itself makes the suggestion list line up under
        // the whole bar.
        searchTextView.setDropDownAnchor(searchView.getId());
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.search_font_size));
        searchView.setSuggestionsAdapter(searchAdapter);

        ImageView icon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The close button dismisses the whole dialog instead of only clearing the text.
                getDialog().dismiss();
            }
        });

        // Getting selected (clicked) item suggestion
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning true consumes selection by keyboard, so the SearchView does not
                // rewrite the query as the user moves through rows.
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {

                // The clicked row is read from the adapter's current cursor. setQuery with false
                // shows the name without submitting it. Returning true stops the SearchView's own
                // suggestion handling.
                ItemSearchAdapter itemSearchAdapter = (ItemSearchAdapter) searchView.getSuggestionsAdapter();
                Cursor cursor = itemSearchAdapter.getCursor();
                cursor.moveToPosition(position);
                searchView.setQuery(cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCT_NAME)), false);
                String productId = cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCT_ID));
                startProductDetailActivity(productId, searchView);

                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // The product lookup is limited to the store returned by getCartBusinessStore.
                String cartBusinessStore = BusinessCacheHelper.getCartBusinessStore(getContext());

                // CursorAdapter needs an "_id" column, filled here with the row index; three
                // results give rows with _id 0, 1 and 2.
                String[] columns = new String[]{"_id", COLUMN_PRODUCT_NAME, COLUMN_PRODUCT_IMAGE, COLUMN_PRODUCT_ID};
                MatrixCursor cursor = new MatrixCursor(columns);
                List<ProductSummaryCache> searchProducts = businessCacheHelper.getLimitedProducts(newText, cartBusinessStore);
                for (int i = 0; i < searchProducts.size(); i++) {
                    cursor.addRow(new Object[]{i, searchProducts.get(i).getName(), searchProducts.get(i).getThumbImage(), searchProducts.get(i).getProductId()});
                }
                // changeCursor closes the previous cursor, so each keystroke releases the last
                // result set.
                searchAdapter.changeCursor(cursor);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                String cartBusinessStore = BusinessCacheHelper.getCartBusinessStore(getContext());
                List<ProductSummaryCache> searchProducts = businessCacheHelper.getLimitedProducts(query, cartBusinessStore);
                for (int i = 0; i < searchProducts.size(); i++) {
                    if (searchProducts.get(i).getName().toLowerCase().equals(query.toLowerCase())) {
                        startProductDetailActivity(searchProducts.get(i).getProductId(), searchView);
                    }
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the Realm that onCreateView opened; each new view opens a fresh one.
        realm.close();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides the keyboard on the host activity once the dialog goes away.
        forceCloseKeyboard(getActivity());
    }

    private void startProductDetailActivity(String productId, SearchView searchView) {
        // The dialog is dismissed first, so it closes whether or not the product is found.
        getDialog().dismiss();
        ProductSummaryCache productSummary = businessCacheHelper.getProductSummaryCacheByProductId(productId);
        // isValid returns false when the Realm object has been deleted or its Realm closed; either
        // case falls through to the toast.
        if (productSummary != null && productSummary.isValid()) {
            // The lowest price is formatted once here and formatted again with the currency for
            // PRICE_SUMMARY_INTENT. The raw lowest and highest values are also passed on.
            String price = ContextHelper.formatPrice(String.valueOf(productSummary.getPrice().getLowest()));
            BusinessCategoryCache businessCategoryCache = businessCacheHelper.getBusinessCategoryFromProductId(productId);
            String businessId = BusinessHelper.getBusinessInfo(getContext()).getBusinessId();

            Intent intent = new Intent(getContext(), ProductDetailActivityV2.class);
            intent.putExtra("PRODUCT_ID_INTENT", productSummary.getProductId());
            intent.putExtra("PRODUCT_NAME_INTENT", productSummary.getName());
            intent.putExtra("PRODUCT_THUMBNAIL_INTENT", productSummary.getThumbImage());
            // Each link in the chain is null-checked, and an empty string is the fallback, so the
            // extra is always a String.
            if (businessCategoryCache != null && businessCategoryCache.getCategory() != null && businessCategoryCache.getCategory().getName() != null) {
                intent.putExtra("CATEGORY_NAME_INTENT", businessCategoryCache.getCategory().getName());
            } else {
                intent.putExtra("CATEGORY_NAME_INTENT", "");
            }
            intent.putExtra("PRICE_SUMMARY_INTENT", ContextHelper.formatPriceWithCurrency(getContext(), price));
            intent.putExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", productSummary.getPrice().getLowest());
            intent.putExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", productSummary.getPrice().getHighest());
            intent.putExtra("CATEGORY_BUSINESS_ID_INTENT", businessId);
            // This flag is set because the activity is started from getContext() rather than
            // directly from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The query is cleared and the view collapsed before the new screen starts.
            searchView.setQuery("", false);
            searchView.setIconified(true);
            getContext().startActivity(intent);
        } else {
            ContextHelper.displayToast(getString(R.string.realm_db_product_not_available), getActivity());
        }
    }


    private int dpToPx(int dp) {
        // Converts dp to whole pixels using the screen density; for example, 16 dp at density 2.0
        // gives 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

}
