/*
 * Downloads a business's full catalogue, reshapes it and saves it to the Realm database, then can
 * move to another screen. The background step finds the last server sync date stored for this
 * business and passes it to RestClient along with the URL. Back on the UI thread, onPostExecute
 * renames base variants, stamps the business id, rewrites ids and SKUs, drops items hidden from
 * the kiosk and hands the result to BusinessCacheHelper. An optional AsyncFlowHandler drives the
 * progress display and, once the data is stored or already cached, the redirect. On failure the
 * content view is restored instead.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryAll;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.util.AsyncFlowHandler;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessServerLastSyncDate;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Iterator;

public class BusinessCachingAsyncTask extends AsyncTask<String, Activity, Object> {

    /**
     * This is returned when no stored sync record matches the business, and it is then sent as the
     * sync date.
     */
    private static String EMPTY_DATE = "";
    //Log Activity
    private static String LOG_ASYNC_TASK = "BusinessCachingAsyncTask";
    /**
     * Any Context works here. Only the handler's own context is cast to Activity when redirecting.
     */
    private Context activity;
    /**
     * Defaults to the stored preferred store, except in the constructor that takes an explicit id.
     */
    private String businessId = "";
    //Realm
    private Realm realm;
    //Helper Classes
    private BusinessCacheDateAccessHelper businessCacheDateAccessHelper;

    /**
     * Only the second constructor sets this. Without it no progress UI is shown and nothing
     * redirects after saving.
     */
    private AsyncFlowHandler asyncFlowHandler;

    /**
     * The handler stays null here, so the task only fetches and caches the data.
     */
    public BusinessCachingAsyncTask(Context activity, BusinessCacheDateAccessHelper businessCacheDateAccessHelper, Realm realm) {
        this.activity = activity;
        this.businessId = ContextHelper.getBusinessPreferredStore(activity);
        this.businessCacheDateAccessHelper = businessCacheDateAccessHelper;
        this.realm = realm;
    }


    public BusinessCachingAsyncTask(Context activity, Realm realm, BusinessCacheDateAccessHelper businessCacheDateAccessHelper, AsyncFlowHandler afHandler) {
        this.activity = activity;
        this.businessId = ContextHelper.getBusinessPreferredStore(activity);
        this.realm = realm;
        this.businessCacheDateAccessHelper = businessCacheDateAccessHelper;
        this.asyncFlowHandler = afHandler;

    }


    /**
     * Fetches a given business instead of the preferred store, and no handler is set.
     */
    public BusinessCachingAsyncTask(Context activity, Realm realm, String businessId, BusinessCacheDateAccessHelper businessCacheDateAccessHelper) {
        this.activity = activity;
        this.businessId = businessId;
        this.realm = realm;
        this.businessCacheDateAccessHelper = businessCacheDateAccessHelper;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // isValidProgress does not check the progress text view, so a handler that requires
        // progress must also supply it.
        if (isValidProgress() ) {
            // The message is formatted with the preferred store's name.
            asyncFlowHandler.getProgressText().setText(String.format(activity.getString(R.string.multistore_catelog_loading), ContextHelper.getBusinessPreferredStoreName(activity)));
            asyncFlowHandler.getProgressBar().setVisibility(View.VISIBLE);
            asyncFlowHandler.getContentView().setVisibility(View.GONE);
        }

    }

    private boolean isValidProgress() {
        return asyncFlowHandler != null && asyncFlowHandler.isProgressRequired() && asyncFlowHandler.getProgressBar() != null && asyncFlowHandler.getContentView() != null;
    }

    /**
     * Reverses the swap made in onPreExecute, and is used on the failure paths so the content
     * becomes visible again.
     */
    private void restoreContentView() {
        if (isValidProgress()) {
            asyncFlowHandler.getProgressBar().setVisibility(View.GONE);
            asyncFlowHandler.getContentView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object result = null;

        //Value to call
        String url = String.format(activity.getString(R.string.business_cache_request_url), businessId);
        try {
            //Date Value
            String syncDate = getLastAccessDateForBusiness();

            Log.d(LOG_ASYNC_TASK, "Last sync time >>> " + syncDate);

            if (asyncFlowHandler != null) {
                result = new RestClient(activity).getBusinessCacheAllDetails(url, syncDate, businessCacheDateAccessHelper, businessId);
            } else {
               result = new RestClient(activity).getBusinessCacheAllDetails(url, syncDate, businessCacheDateAccessHelper, businessId);

            }

        } catch (Exception e) {
            // On failure result stays null, and onPostExecute logs it and restores the content view.
            Log.e(LOG_ASYNC_TASK, "Error Occurred While Getting Business Caching Data " + e);
        }

        return result;
    }

    /**
     * Returns the date of the first stored record whose business id matches ignoring case, so a
     * stored "ABC" matches business "abc". A null list or no match gives EMPTY_DATE.
     */
    private String getLastAccessDateForBusiness() {
        String syncDate = EMPTY_DATE;
        //Read date value from database
        ArrayList<BusinessServerLastSyncDate> businessDateModels = businessCacheDateAccessHelper.getLastAccessDate();
        if(businessDateModels != null ){
            for (BusinessServerLastSyncDate businessServerLastSyncDate : businessDateModels) {
                String id = businessServerLastSyncDate.getBusinessId();
                if(businessId.equalsIgnoreCase(id)){
                    syncDate = businessServerLastSyncDate.getServerLastSyncDate();
                    break;
                }

            }
        }

        return syncDate;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Built with the Realm passed in, and used both for saving and for the fallback lookup of
        // an existing catalogue.
        BusinessCacheHelper businessCacheHelper = new BusinessCacheHelper(realm);

        if (result != null) {
            //Check if response is valid
            if (result instanceof BusinessCategoryAll) {
                BusinessCategoryAll businessCategoryAll = (BusinessCategoryAll) result;
                //Variant Base Name
                updateVariantBaseName(businessCategoryAll);
                try {

                    // SET businessId for all products.
                    businessCategoryAll.setBusinessId(businessId);
                    addBusinessIdToProductSummaries(businessCategoryAll, businessId);

                    //Key will be updated for Variants and Add ons
                    updateKeysInSyncResponse(businessCategoryAll);
                    //Removing products and categories that are not visible in kiosk
                    removeProductAndCategoryNotVisibleForKiosk(businessCategoryAll);
                    //Everything Good. Save in DB
                    businessCacheHelper.addBusinessCacheData(businessCategoryAll,activity);

                    // Without a handler the task ends after saving, and navigation is left to the
                    // caller.
                    if (asyncFlowHandler != null) {
                        redirectToNewView(asyncFlowHandler);
                    }

                } catch (Exception e) {
                    Log.e(LOG_ASYNC_TASK, "Failed to Insert Data to Realm Db [" + e + "]", e);
                    restoreContentView();
                }
            } else {
                Log.d(LOG_ASYNC_TASK, "Failed to Get Caching Data");
                restoreContentView();
            }
        } else {
            Log.d(LOG_ASYNC_TASK, "Empty Caching Data");
            // Null is also the 204 reply to an unchanged catalogue: the stored one is used.
            if (asyncFlowHandler != null && businessCacheHelper.getCategoryForBusiness(businessId) != null) {
                redirectToNewView(asyncFlowHandler);
            } else {
                restoreContentView();
            }
        }

    }

    /**
     * Copies the business id into every product summary of every category. A null catalogue or
     * category list is skipped, but each category's product list and each product summary must be
     * non-null.
     */
    private void addBusinessIdToProductSummaries(BusinessCategoryAll businessCategoryAll,String businessId) {
        if(businessCategoryAll != null && businessCategoryAll.getCategories() != null) {
            for (BusinessCategoryCache businessCategoryCache: businessCategoryAll.getCategories()) {
                for (ProductFullDetailsCache productFullDetails: businessCategoryCache.getProductsFullDetails()) {
                    productFullDetails.getProductSummary().setBusinessId(businessId);
                }
            }
        }

    }

    /**
     * Hidden categories and products are collected in separate lists and removed only after each
     * loop, so no list changes while it is being iterated. Products are filtered in every
     * category, including categories that are dropped afterwards.
     */
    private void removeProductAndCategoryNotVisibleForKiosk(BusinessCategoryAll businessCategoryAll) {
        RealmList<BusinessCategoryCache> removeCategories = new RealmList<>();

        for (Iterator<BusinessCategoryCache> iteratorCat = businessCategoryAll.getCategories().iterator(); iteratorCat.hasNext();) {
            BusinessCategoryCache businessCategoryCache = iteratorCat.next();
            if (!businessCategoryCache.getCategory().isActiveForKiosk()) {
                removeCategories.add(businessCategoryCache);
            }
            RealmList<ProductFullDetailsCache> removeProducts = new RealmList<>();
            for(Iterator<ProductFullDetailsCache> iteratorProd = businessCategoryCache.getProductsFullDetails().iterator(); iteratorProd.hasNext();)  {
                ProductFullDetailsCache productFullDetailsCache = iteratorProd.next();
                if (!productFullDetailsCache.getProduct().isActiveForKiosk()) {
                    removeProducts.add(productFullDetailsCache);
                }
            }
            businessCategoryCache.getProductsFullDetails().removeAll(removeProducts);
        }
        businessCategoryAll.getCategories().removeAll(removeCategories);

    }

    // Prefixes add-on, variant and price keys with the business and product ids
    private void updateKeysInSyncResponse(BusinessCategoryAll businessCategoryAll) {
        // Example: business b1, product p7, add-on Milk with sub-type SKU s1. The add-on id
        // becomes b1_p7_Milk_s1, the sub-type's price id becomes b1_p7_s1, and its SKU becomes
        // b1_p7_Milk_s1. Price ids are set from the raw SKU before the SKU itself is prefixed.
        for (BusinessCategoryCache businessCategoryCache : businessCategoryAll.getCategories()) {
            //Category
            businessCategoryCache.setId(businessCategoryCache.getCategory().getId());
            //Product
            for (ProductFullDetailsCache productFullDetailsCache : businessCategoryCache.getProductsFullDetails()) {
                productFullDetailsCache.setId(productFullDetailsCache.getProduct().getProductId());
                //ProductSummaryPrice
                productFullDetailsCache.getProductSummary().getPrice().setId(businessId + "_" + productFullDetailsCache.getProduct().getProductId());
                //Product Add on
                for (ProductAddOnCache productAddOnCache : productFullDetailsCache.getProduct().getAddOns()) {
                    // The first element is read without a size check, so every add-on needs at
                    // least one type and every type at least one sub-type.
                    productAddOnCache.setId(businessId + "_" + productFullDetailsCache.getId() + "_" + productAddOnCache.getName() + "_" + productAddOnCache.getTypes().get(0).getSubTypes().get(0).getSku());
                    //Product Add on Type
                    for (ProductAddOnTypeCache productAddOnTypeCache : productAddOnCache.getTypes()) {
                        productAddOnTypeCache.setId(businessId + "_" + productFullDetailsCache.getId() + "_" + productAddOnCache.getName() + "_" + productAddOnTypeCache.getSubTypes().get(0).getSku());
                        //Product Add on Sub Type
                        for (ProductAddOnSubTypeCache productAddOnSubTypeCache : productAddOnTypeCache.getSubTypes()) {
                            productAddOnSubTypeCache.getPrice().setId(businessId + "_" + productFullDetailsCache.getId() + "_" + productAddOnSubTypeCache.getSku());
                            productAddOnSubTypeCache.setSku(businessId + "_" + productFullDetailsCache.getId() + "_" + productAddOnCache.getName() + "_" + productAddOnSubTypeCache.getSku());
                        }
                    }
                }
                //Product Variant
                productFullDetailsCache.getProduct().getVariants().setId(businessId + "_" + productFullDetailsCache.getId() + productFullDetailsCache.getProduct().getVariants().getTypes().get(0).getSku());
                // The variants id above joins the product id straight onto the first type's raw
                // SKU, so p7 and v1 give b1_p7v1. Each type then gets price id b1_p7_v1 and SKU
                // b1_p7_v1.
                for (ProductVariantTypeCache productVariantTypeCache : productFullDetailsCache.getProduct().getVariants().getTypes()) {
                    productVariantTypeCache.getPrice().setId(businessId + "_" + productFullDetailsCache.getId() + "_" + productVariantTypeCache.getSku());
                    productVariantTypeCache.setSku(businessId + "_" + productFullDetailsCache.getId() + "_" + productVariantTypeCache.getSku());
                }
            }
        }
    }

    /**
     * Renames every variant type named exactly [base-keep] to Base. Every product must have a
     * variants object with a type list, and each name must be non-null.
     */
    private void updateVariantBaseName(BusinessCategoryAll businessCategoryAll) {
        for (BusinessCategoryCache businessCategoryCache : businessCategoryAll.getCategories()) {
            for (ProductFullDetailsCache productFullDetailsCache : businessCategoryCache.getProductsFullDetails()) {
                for (ProductVariantTypeCache productVariantTypeCache : productFullDetailsCache.getProduct().getVariants().getTypes()) {
                    if(productVariantTypeCache.getName().equals("[base-keep]"))
                        productVariantTypeCache.setName("Base");
                }
            }
        }
    }

    /**
     * Walks every cached category and reads each product's details, using only the first entry
     * that getProducts returns for each category id.
     */
    private void showData(BusinessCacheHelper businessCacheHelper) {
        for (BusinessCategoryCache businessCategoryCache : businessCacheHelper.getAllCategory()) {
            for (ProductFullDetailsCache productFullDetailsCache : businessCacheHelper.getProducts(businessCategoryCache.getCategory().getId()).get(0).getProductsFullDetails()) {
               businessCacheHelper.getProductDetails(businessCategoryCache.getCategory().getId(), productFullDetailsCache.getProduct().getProductId());
            }
        }
    }

    /**
     * Finishes the handler's context, which must be an Activity, and starts the redirect target in
     * a new task with the old one cleared. Each extra is copied with a cast to String, so every
     * value must be a String.
     */
    private void redirectToNewView(AsyncFlowHandler afHandler) {
        Context context = afHandler.getContext();
        // With a null context nothing happens, and the progress view set up in onPreExecute stays
        // shown.
        if(context != null) {
            Intent redirectIntent = new Intent(context, afHandler.getRedirection());
            redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (afHandler.getIntentExtraValues() != null && afHandler.getIntentExtraValues().size() > 0) {
                for (String identifier : afHandler.getIntentExtraValues().keySet()) {
                redirectIntent.putExtra(identifier, (String) afHandler.getIntentExtraValues().get(identifier));
                }
            }
            redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Activity) context).finish();
            context.startActivity(redirectIntent);
        }


    }
}
