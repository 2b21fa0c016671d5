/*
 * Reads kitchen preparation-time settings from the business info response, refreshes the cached
 * prep-time estimate for each business, and decides whether every cart item is marked to omit PA.
 * The config arrives as a JSON string under a named store-front config entry and is decoded with
 * Gson. The cache refresh first clears each business's stored estimate through ContextHelper. It
 * then starts one KitchenPrepTimeEstimateAsyncTask per enabled config, and each task stores its
 * result when it arrives. The cart check combines CartHelper's items with product details from
 * BusinessCacheHelper.
 */
package io.jalrivik.basic.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import io.jalrivik.basic.async.task.kiosk.KitchenPrepTimeEstimateAsyncTask;
import io.jalrivik.basic.rest.domain.KitchenPrepTime;
import io.jalrivik.basic.rest.domain.KitchenPreparationEstimationConfig;
import io.jalrivik.basic.rest.domain.cache.ProductAdditionalInfoCache;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KitchenHelper {

    private static final String TAG = "KitchenHelper";
    private static final String KITCHEN_PREP_EST_CONFIG_KEY = "KitchenPreparationEstimation.Config";
    private static final String PRODUCT_ADDITIONAL_OMIT_PA = "omitPA";

    /**
     * Scans the config list in order for the entry named KITCHEN_PREP_EST_CONFIG_KEY. Missing
     * store-front configurations, missing configs, no matching entry or a blank value all give
     * null.
     */
    public static KitchenPreparationEstimationConfig getKitchenPrepConfigs(BusinessInfoResponse businessInfoResponse) {
        if (businessInfoResponse.getStoreFrontConfigurations() != null &&
                businessInfoResponse.getStoreFrontConfigurations().getConfigs() != null) {

            List<HashMap<String, String>> configs = businessInfoResponse.getStoreFrontConfigurations().getConfigs();

            for (HashMap<String, String> config : configs) {
                if (config.get("name").equals(KITCHEN_PREP_EST_CONFIG_KEY)) {
                    // A matching entry with a null or blank value is skipped, and the scan
                    // continues with later entries.
                    if (config.get("value") != null && !config.get("value").trim().equalsIgnoreCase("")) {
                        String configValue = config.get("value");

                        try {
                            // The first non-blank match ends the search. If its JSON fails to
                            // decode, the method logs and returns null without looking at later
                            // entries.
                            return new Gson()
                                    .fromJson(configValue, KitchenPreparationEstimationConfig.class);
                        } catch (Exception e) {
                            Log.d(TAG, "Error deserializing KitchenPreparationEstimationConfig | " + e.getMessage());
                            return null;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Every listed business has its cache cleared synchronously. Only enabled configs then get a
     * fresh fetch, so disabled businesses are left with no cached prep time.
     */
    public static void updateKitchenPrepTimeCaches(Context context,
                                                   List<KitchenPreparationEstimationConfig> kitchenPreparationEstimationConfigs,
                                                   String requestUrl) {

        List<KitchenPrepTimeEstimateAsyncTask> kitchenPrepTimeEstimateAsyncTasks = new ArrayList<>();

        for (KitchenPreparationEstimationConfig prepConfig :
                kitchenPreparationEstimationConfigs) {
            //Reset all cache for business
            ContextHelper.updateKitchenPrepTimes(context, prepConfig.getBusinessId(), null);

            if (prepConfig.isEnabled()) {
                kitchenPrepTimeEstimateAsyncTasks.add(new KitchenPrepTimeEstimateAsyncTask(
                        context,
                        prepConfig.getBusinessId(),
                        requestUrl,
                        result -> {
                            // Only a KitchenPrepTime result is stored. Any other result leaves the
                            // cache as it was cleared.
                            if (result instanceof KitchenPrepTime) {
                                KitchenPrepTime prepTime = (KitchenPrepTime) result;

                                ContextHelper.updateKitchenPrepTimes(context, prepConfig.getBusinessId(), prepTime);
                            }

                        }
                ));
            }
        }

        //Run async tasks
        for (KitchenPrepTimeEstimateAsyncTask kitchenPrepTimeEstimateAsyncTask :
                kitchenPrepTimeEstimateAsyncTasks) {
            // Runs on AsyncTask.THREAD_POOL_EXECUTOR, so the tasks may run in parallel instead of
            // one after another. The tasks start only after all caches above have been cleared.
            kitchenPrepTimeEstimateAsyncTask
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Counts the omitPA entries set to "true" (in any case) across all cart items. Returns true
     * when that count equals the number of items. An empty or null cart returns false. Reward
     * lines (non-empty reservation id) have no cached product and count no omitPA entry.
     */
    public static boolean isCartItemsOmitPa(Context context, BusinessCacheHelper businessCacheHelper) {
        ArrayList<CartItem> cartItems = CartHelper.getItems(context);

        if (cartItems != null && !cartItems.isEmpty()) {

            int omitCount = 0;

            for (CartItem item : cartItems) {
                if (null != item.getReservationId() && !item.getReservationId().isEmpty()) {
                    continue;
                }
                // Assumes the cache holds product details for every non-reward item.
                RealmList<ProductAdditionalInfoCache> additionalInfo = businessCacheHelper.getProductDetails(item.getProductId())
                        .getAdditionalInfo();
                if (additionalInfo != null) {
                    for (ProductAdditionalInfoCache addtInfo :
                            additionalInfo) {
                        if (addtInfo.getName().equalsIgnoreCase(PRODUCT_ADDITIONAL_OMIT_PA) &&
                                addtInfo.getDescription().equalsIgnoreCase("true")) {
                            // Counts entries, not items. A product with two matching omitPA
                            // entries adds 2.
                            omitCount++;
                        }
                    }
                }
            }

            // The size includes the skipped reward lines. With three items, one of them a reward
            // and two with one omitPA entry each, the count is 2 against a size of 3, so the
            // result is false.
            return omitCount == cartItems.size();
        }

        return false;
    }

}
