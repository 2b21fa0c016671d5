package io.jalrivik.basic.util.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryAll;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.FavouriteCache;
import io.jalrivik.basic.rest.domain.cache.PostalCodeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.rest.domain.cache.ProductTagCache;
import io.jalrivik.basic.util.ContextHelper;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class BusinessCacheHelper {

    private static String LOG_ACTIVITY = BusinessCacheHelper.class.getSimpleName();

    /**
     * Upper bound on the entries returned by both text searches; larger match sets are cut to
     * their first 25.
     */
    private static int PRODUCT_SEARCH_LIMIT = 25;

    private Realm realm;
    private ArrayList<Realm> realms;

    /**
     * Sets the Realm that every instance query and write below uses, so it must be open and used
     * on the thread that opened it.
     */
    public BusinessCacheHelper(Realm realm) {
        this.realm = realm;
    }

    /**
     * Stores only the list. The realm field stays null, so the instance methods need the
     * single-Realm constructor.
     */
    public BusinessCacheHelper(ArrayList<Realm> realms) {
        this.realms = realms;
    }

    /**
     * Saves PENDING and broadcasts the update action before the write starts, so listeners see the
     * pending state while the background write runs. Success or failure then overwrites the status
     * and broadcasts complete or failed. The method returns before the write ends, so callers must
     * wait for the broadcast or the saved status, not the return.
     */
    public void addBusinessCacheData(final BusinessCategoryAll businessCategoryAll, final Context context) throws Exception {
        Log.d(LOG_ACTIVITY, "Start Insert Data ");
        ContextHelper.saveRealmDbUpdateStatus(context, RealmDbUpdateStatus.PENDING.name());
        ContextHelper.broadcastIntent(context, "io.jalrivik.realm.db.update");
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Writes the whole object graph; rows whose primary key already exists are updated
                // rather than added twice.
                bgRealm.insertOrUpdate(businessCategoryAll);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                ContextHelper.saveRealmDbUpdateStatus(context, RealmDbUpdateStatus.SUCCESS.name());
                ContextHelper.broadcastIntent(context, "io.jalrivik.realm.db.complete");
                Log.d(LOG_ACTIVITY, "Realm update success");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                ContextHelper.saveRealmDbUpdateStatus(context, RealmDbUpdateStatus.FAILED.name());
                ContextHelper.broadcastIntent(context, "io.jalrivik.realm.db.failed");
                Log.d(LOG_ACTIVITY, "Realm update Failed " + error.getMessage());
            }
        });
    }

    public RealmResults<BusinessCategoryCache> getAllCategory() {
        RealmResults<BusinessCategoryCache> businessCategoryCaches = realm.where(BusinessCategoryCache.class).findAll();
        Log.d(LOG_ACTIVITY, "Category Size :" + businessCategoryCaches.size());
        return businessCategoryCaches;
    }

    public RealmResults<BusinessCategoryCache> getCategoryForBusiness(String businessId) {
        // Returns null, not empty results, when no catalogue row exists for the business, so
        // callers must null-check.
        BusinessCategoryAll businessCategoryAll = realm.where(BusinessCategoryAll.class).equalTo("businessId", businessId).findFirst();
        if (businessCategoryAll != null) {
            // Turns the stored category list into query results, so callers get the same
            // RealmResults type as getAllCategory.
            RealmResults<BusinessCategoryCache> businessCategoryCaches = businessCategoryAll.getCategories().where().findAll();
            Log.d(LOG_ACTIVITY, "Category Size :" + businessCategoryCaches.size() + " for business :" + businessId);
            return businessCategoryCaches;
        } else {
            return null;
        }
    }

    public RealmResults<BusinessCategoryCache> getProducts(String categoryId) {
        // Matches the nested category's id through a dotted field path. Every match is returned,
        // but only the first one's product count is logged.
        RealmResults<BusinessCategoryCache> businessCategoryCaches = realm.where(BusinessCategoryCache.class).equalTo("category.categoryId", categoryId).findAll();
        if (businessCategoryCaches.size() > 0) {
            Log.d(LOG_ACTIVITY, "Products Size : " + businessCategoryCaches.get(0).getProductsFullDetails().size() + " in Category : " + categoryId);
        }
        return businessCategoryCaches;
    }

    public RealmResults<BusinessCategoryCache> getSubCategories(String parentCategoryId) {
        // Finds child categories by their parent id. The log shows the product count of the first
        // match, not the number of subcategories.
        RealmResults<BusinessCategoryCache> businessCategoryCaches = realm.where(BusinessCategoryCache.class).equalTo("category.parentCategoryId", parentCategoryId).findAll();
        if (businessCategoryCaches.size() > 0) {
            Log.d(LOG_ACTIVITY, "Sub Category Size : " + businessCategoryCaches.get(0).getProductsFullDetails().size() + " in Parent Category : " + parentCategoryId);
        }
        return businessCategoryCaches;
    }

    /**
     * An empty search returns an empty list without querying, and search must be non-null. Only
     * the first category matching categoryId is scanned, with names compared as lowercase
     * substrings, so "Lat" finds "Iced Latte". With 40 hits the caller gets the first 25 through
     * subList, a view backed by the working list.
     */
    public List<ProductSummaryCache> getProducts(String categoryId, String search) {
        List<ProductSummaryCache> productSummaryCaches = new ArrayList<>();
        if (!search.isEmpty()) {
            RealmResults<BusinessCategoryCache> businessCategoryCaches = realm.where(BusinessCategoryCache.class).equalTo("category.categoryId", categoryId).findAll();
            if (businessCategoryCaches.size() > 0) {
                for (ProductFullDetailsCache productFullDetailsCache : businessCategoryCaches.get(0).getProductsFullDetails()) {
                    if (productFullDetailsCache.getProduct().getName().toLowerCase().contains(search.toLowerCase())) {
                        productSummaryCaches.add(productFullDetailsCache.getProductSummary());
                    }
                }
            }
            if (businessCategoryCaches.size() > 0) {
                Log.d(LOG_ACTIVITY, "Products Size : " + businessCategoryCaches.get(0).getProductsFullDetails().size() + " in Category : " + categoryId);
            }
        }
        if (productSummaryCaches.size() > PRODUCT_SEARCH_LIMIT) {
            return productSummaryCaches.subList(0, PRODUCT_SEARCH_LIMIT);
        } else {
            return productSummaryCaches;
        }
    }

    public ProductCache getProductDetails(String categoryId, String productId) {
        // Needs both a matching product id and a categories entry whose val field equals
        // categoryId; returns null when either fails.
        ProductCache productCache = realm.where(ProductCache.class).equalTo("productId", productId).equalTo("categories.val", categoryId).findFirst();
        Log.d(LOG_ACTIVITY, "Requested Product ID :" + productId + " Category Id : " + categoryId);
        return productCache;
    }

    public ProductCache getProductDetails(String productId) {
        ProductCache productCache = realm.where(ProductCache.class).equalTo("productId", productId).findFirst();
        Log.d(LOG_ACTIVITY, "Requested Product ID :" + productId);
        return productCache;
    }

    public List<ProductCache> getProductsForTag(String tagId) {
        Log.d(LOG_ACTIVITY, "Requested Tag ID :" + tagId);
        // Matches products whose tags list holds an entry with a string field equal to tagId; the
        // live RealmResults is returned as a List.
        return realm.where(ProductCache.class).equalTo("tags.string", tagId).findAll();
    }

    /**
     * Assumes the product belongs to some business. When no catalogue row holds it, findFirst
     * yields null and the log line throws the declared NullPointerException.
     */
    public String getBusinessIdForProduct(String productId) throws NullPointerException {
        BusinessCategoryAll businessCategoryAll = realm.where(BusinessCategoryAll.class).equalTo("categories.productsFullDetails.productSummary.productId", productId).findFirst();
        Log.d(LOG_ACTIVITY, "Requested Product ID :" + productId + " is for business >> " + businessCategoryAll.getBusinessId());
        return businessCategoryAll.getBusinessId();
    }

    /**
     * Method to check if the requested product is not mapped for any Business.
     * Return true if product is orphaned, else false.
     */
    public boolean isProductOrphaned(String productId) {
        // Uses the same nested path as getBusinessIdForProduct, so a product counts as orphaned
        // exactly when that query finds no business.
        BusinessCategoryAll businessCategoryAll = realm.where(BusinessCategoryAll.class).equalTo("categories.productsFullDetails.productSummary.productId", productId).findFirst();
        if (businessCategoryAll == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The product must exist, or the setter call throws on null. This transaction must not be
     * nested inside another open one. The returned object is the live managed row and already
     * shows the new description.
     */
    public ProductCache updateProductDescription(String productId, String description) {
        ProductCache productCache = realm.where(ProductCache.class).equalTo("productId", productId).findFirst();
        realm.beginTransaction();
        productCache.setDescription(description);
        realm.commitTransaction();
        Log.d(LOG_ACTIVITY, "Requested to Update Product Description :" + productId);
        return productCache;
    }

    public RealmResults<ProductTagCache> getProductTagsForBusiness(String businessId) {
        // Like getCategoryForBusiness, returns null when the business has no catalogue row.
        BusinessCategoryAll businessCategoryAll = realm.where(BusinessCategoryAll.class).equalTo("businessId", businessId).findFirst();
        if (businessCategoryAll != null) {
            RealmResults<ProductTagCache> productTagCaches = businessCategoryAll.getProductTags().where().findAll();
            Log.d(LOG_ACTIVITY, "Product Tags Size :" + productTagCaches.size() + " for business :" + businessId);
            return productTagCaches;
        } else {
            return null;
        }
    }

    /**
     * distinct on productId keeps one row per id, so a cart array such as ["a","a","b"] gives at
     * most two products. Result order follows Realm, not the array.
     */
    public RealmResults<ProductCache> getCartProducts(String[] productIds) {
        Log.d(LOG_ACTIVITY, "Requested get Product Cache list  for : " + productIds.length + " Items");
        return realm.where(ProductCache.class).in("productId", productIds).distinct("productId").findAll();
    }

    public RealmResults<ProductSummaryCache> getAllProducts() {
        RealmResults<ProductSummaryCache> businessCategoryCaches = realm.where(ProductSummaryCache.class).findAll();
        if (businessCategoryCaches.size() > 0) {
            Log.d(LOG_ACTIVITY, "All Products Size : " + businessCategoryCaches.size());
        }
        return businessCategoryCaches;
    }

    /**
     * An empty search returns an empty list, and search must be non-null. Otherwise all product
     * summaries are searched by case-insensitive name substring and sorted by name. The live
     * results are then copied into a list and capped at 25.
     */
    public List<ProductSummaryCache> getLimitedProducts(String search, String businessId) {
        List<ProductSummaryCache> productSummaryCaches = new ArrayList<>();
        if (!search.isEmpty()) {
            RealmQuery<ProductSummaryCache> realmQuery = realm.where(ProductSummaryCache.class);
            RealmResults<ProductSummaryCache> businessCategoryCaches = null;
            // A null or empty businessId searches every business. Otherwise businessId is matched
            // as a case-insensitive substring rather than an exact id, so an id contained in
            // another id also matches.
            if (businessId != null && !businessId.equalsIgnoreCase("")) {
                businessCategoryCaches = realmQuery
                        .contains("businessId", businessId, Case.INSENSITIVE)
                        .contains("name", search, Case.INSENSITIVE)
                        .findAll()
                        .sort("name");
            } else {
                businessCategoryCaches = realmQuery.contains("name", search, Case.INSENSITIVE).findAll().sort("name");
            }
            for (ProductSummaryCache productSummaryCache : businessCategoryCaches) {
                productSummaryCaches.add(productSummaryCache);
            }
            if (productSummaryCaches.size() > 0) {
                Log.d(LOG_ACTIVITY, "Search Products Size : " + productSummaryCaches.size() + " for :" + search);
            }
        }
        if (productSummaryCaches.size() > PRODUCT_SEARCH_LIMIT) {
            return productSummaryCaches.subList(0, PRODUCT_SEARCH_LIMIT);
        } else {
            return productSummaryCaches;
        }
    }

    public ProductSummaryCache getProductSummaryCacheByProductId(String productId) {
        ProductSummaryCache productSummaryCache = realm.where(ProductSummaryCache.class).equalTo("productId", productId).findFirst();
        Log.d(LOG_ACTIVITY, "Requested Product Summary Cache Of  :" + productId);
        return productSummaryCache;
    }

    public BusinessCategoryCache getBusinessCategoryFromProductId(String productId) {
        // Returns the first category whose product details include the product, or null when none
        // does.
        return realm.where(BusinessCategoryCache.class).equalTo("productsFullDetails.productSummary.productId", productId).findFirst();
    }

    /**
     * Removes every object of every class in this Realm. Realm allows this only inside an open
     * write transaction, which the caller must begin.
     */
    public void clearData() {
        realm.deleteAll();
    }

    /**
     * Favourites are scoped by store: only rows whose businessStore equals the argument are
     * returned.
     */
    public RealmResults<FavouriteCache> getAllFavourites(String businessStore) {
        RealmResults<FavouriteCache> favouriteCacheRealmResults = realm.where(FavouriteCache.class)
                .equalTo("businessStore", businessStore).findAll();
        Log.d(LOG_ACTIVITY, "All Favorites Size:" + favouriteCacheRealmResults.size());
        return favouriteCacheRealmResults;
    }

    /**
     * True when at least one favourite row matches both the product id and the store.
     */
    public boolean isFavourited(String productId, String businessStore) {
        boolean status = false;
        FavouriteCache favouriteCache = realm.where(FavouriteCache.class).equalTo("productId", productId)
                .equalTo("businessStore", businessStore).findFirst();
        if (favouriteCache != null) {
            status = true;
        }
        return status;
    }

    public boolean isPostalCodeCacheEmpty() {
        boolean status = false;
        PostalCodeCache postalCodeCache = null;
        try {
            postalCodeCache = realm.where(PostalCodeCache.class).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            status = true;
        }
        // This final assignment alone decides the result: true when no PostalCodeCache row exists.
        // The result is also true if the query threw, because the reference then stays null.
        status = postalCodeCache == null;
        return status;
    }

    public RealmResults<PostalCodeCache> getPostalCodeCacheByPostalCode(long postalCode, String city) {
        // The second argument is compared with the country field; the results may hold several
        // suburbs that share one postal code.
        return realm.where(PostalCodeCache.class).equalTo("postalCode", postalCode).equalTo("country", city).findAll();
    }

    public PostalCodeCache getPostalCodeCacheByPostalCodeAndSuburb(long postalCode, String city, String subUrb) {
        // Narrows the same lookup to one suburb and returns the first match, or null.
        return realm.where(PostalCodeCache.class).equalTo("postalCode", postalCode).equalTo("country", city).equalTo("suburb", subUrb).findFirst();
    }

    public void removeFavoriteProduct(String productId, String businessStore) {
        // Deletes every matching row, so duplicate favourites for the same product and store are
        // all removed.
        realm.beginTransaction();
        realm.where(FavouriteCache.class).equalTo("productId", productId).equalTo("businessStore", businessStore).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public void saveFavoriteProduct(String productId, String businessStore) {
        // The key is computed inside the open transaction, so the max read and the insert belong
        // to the same write.
        realm.beginTransaction();
        FavouriteCache favouriteCache = new FavouriteCache(getNextKey(), productId, businessStore);
        realm.copyToRealm(favouriteCache);
        realm.commitTransaction();
    }

    /**
     * The next favourite key is the current maximum plus one, so ids 0, 3 and 7 give 8; an empty
     * table gives 0.
     */
    private int getNextKey() {
        try {
            Number number = realm.where(FavouriteCache.class).max("favouriteId");
            if (number != null) {
                return number.intValue() + 1;
            } else {
                return 0;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return 0;
        }
    }

    public static String getParentBusinessId(Context context) {
        String parentBusinessId = "";
        // When the boolean resource is true, the embedded string resource is used and stored
        // preferences are ignored. Otherwise the value saved under DYNAMIC_BUSINESS_ID is
        // returned, or "" if none was saved.
        if (context.getResources().getBoolean(R.bool.is_parent_id_embedded)) {
            parentBusinessId = context.getString(R.string.internal_app_id);
            return parentBusinessId;
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            parentBusinessId = sp.getString("DYNAMIC_BUSINESS_ID", "");
            return parentBusinessId;
        }
    }

    /**
     * Writes the key read by getParentBusinessId, which has effect only when is_parent_id_embedded
     * is false. apply updates memory at once and writes to disk in the background.
     */
    public static void saveParentBusinessId(Context context, String parentBusinessId) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("DYNAMIC_BUSINESS_ID", parentBusinessId);
        editor.apply();
    }

    public static void saveCartBusinessStore(Context ctx, String businessStore) {
        // Uses the private preferences file named by ContextHelper.prefName, separate from the
        // default preferences that hold the parent business ids.
        SharedPreferences.Editor editor = ctx.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE).edit();
        editor.putString("CART_BUSINESS_STORE", businessStore);
        editor.apply();
    }

    /**
     * A null context yields "" instead of throwing, the same value as an unset store.
     */
    public static String getCartBusinessStore(Context ctx) {
        String businessStore = "";
        if (ctx != null) {
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
            businessStore = sharedPreferences.getString("CART_BUSINESS_STORE", "");
        }
        return businessStore;
    }

    /**
     * Stores "" rather than removing the key; getUserPreferredBusinessStore reports this the same
     * way as an unset value.
     */
    public static void resetUserPreferredBusinessStore(Context ctx) {
        saveUserPreferredBusinessStore(ctx, "");
    }

    public static void saveUserPreferredBusinessStore(Context ctx, String businessStore) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE).edit();
        editor.putString("USER_PREFERRED_BUSINESS_STORE", businessStore);
        editor.apply();
    }

    public static String getUserPreferredBusinessStore(Context ctx) {
        String businessStore = "";
        if (ctx != null) {
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
            businessStore = sharedPreferences.getString("USER_PREFERRED_BUSINESS_STORE", "");
        }
        return businessStore;
    }

    public RealmList<ProductAddOnCache> getAddonsForProductID(String productId) {
        // The product must exist; a missing id makes the getAddOns call throw on null.
        ProductCache productCache = realm.where(ProductCache.class).equalTo("productId", productId).findFirst();
        Log.d(LOG_ACTIVITY, "Requested Product ID :" + productId);
        return productCache.getAddOns();
    }

    /**
     * Uses the key PARENT_BUSINESS_ID, separate from the DYNAMIC_BUSINESS_ID key used by
     * saveParentBusinessId, so the two stored ids are independent.
     */
    public static void saveParentBusinessV2(Context context, String parentBusinessId) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("PARENT_BUSINESS_ID", parentBusinessId);
        editor.apply();
    }

    public static String getParentBusinessV2(Context context) {
        String parentBusinessId = "";
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            parentBusinessId = sp.getString("PARENT_BUSINESS_ID", "");
        }
        return parentBusinessId;
    }
}
