/*
 * doInBackground requests one product from the preferred store's products endpoint. onPostExecute
 * pulls out the description field, writes it back through BusinessCacheHelper and renders it.
 * Whatever result arrives, the loading view is hidden and the description view shown, so the
 * screen does not stay on loading once the task returns.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.widget.UlTagHandler;

/**
 * Fetches a product whose cached description was too large to cache, stores the full description
 * in the cache and shows it as HTML. On failure the description area is shown empty.
 */
public class ProductDetailsAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = ProductDetailsAsyncTask.class.getSimpleName();

    private Activity activity;
    private String productId;
    private LinearLayout loadingView;
    private LinearLayout descriptionView;
    private TextView productDescription;
    private BusinessCacheHelper businessCacheHelper;

    public ProductDetailsAsyncTask(Activity activity, String productId, LinearLayout loadingView,
                                   LinearLayout descriptionView, TextView productDescription,
                                   BusinessCacheHelper businessCacheHelper) {
        this.activity = activity;
        this.productId = productId;
        this.loadingView = loadingView;
        this.descriptionView = descriptionView;
        this.productDescription = productDescription;
        this.businessCacheHelper = businessCacheHelper;
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object result = null;
        try {
            String url = String.format("/business/%s/products/%s", ContextHelper.getBusinessPreferredStore(activity), productId);
            // Uses getObject rather than getObjectWithAuthorization, so no user token is sent.
            result = new RestClient(activity).getObject(url, JsonObject.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Defaults to empty, so a failed call, a missing field and a JSON null all render an empty
        // description.
        String description = "";
        if (result instanceof JsonObject) {
            JsonElement descriptionElement = ((JsonObject) result).get("description");
            // The cache is updated only when the field is present and not JSON null; otherwise the
            // cached value is left as it was.
            if (descriptionElement != null && !descriptionElement.isJsonNull()) {
                description = descriptionElement.getAsString();
                // The cache is written here on the UI thread, which owns the helper's Realm.
                businessCacheHelper.updateProductDescription(productId, description);
            }
        } else {
            Log.d(TAG, "Failed to get product details for " + productId);
        }
        loadingView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.VISIBLE);
        // Parsed as HTML with no image getter. Html passes tags it does not handle itself to
        // UlTagHandler.
        productDescription.setText(Html.fromHtml(description, null, new UlTagHandler()));
    }
}
