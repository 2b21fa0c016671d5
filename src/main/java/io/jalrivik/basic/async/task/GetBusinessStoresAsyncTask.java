/*
 * Fetches the business's store list and decides where the user goes next. With more than one store
 * it fills a RecyclerView, moving the preferred store to the top and trimming bracketed names.
 * With exactly one it saves that store as preferred and hands off to BusinessCachingAsyncTask,
 * which is given MainActivity as its redirection. With none it only closes the Realm. A failed or
 * non-store response shows offline buttons whose click starts the same caching task without
 * choosing a store. The Realm opened in the constructor is closed in the multi-store and empty
 * cases and passed on to the caching task in the others.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.adapter.BusinessStoresAdapter;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.AsyncFlowHandler;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.realm.Realm;

import java.util.List;
import java.util.Map;

/**
 * Loads the store list of the business.
 */
@Deprecated
public class GetBusinessStoresAsyncTask extends AsyncTask<String, Activity, Object> {

    private static final String TAG = GetBusinessStoresAsyncTask.class.getName();
    private Activity activity;
    private BusinessCacheDateAccessHelper businessCacheDateAccessHelper;
    private Realm realm;
    private LinearLayout progressView;
    private LinearLayout contentView;
    private TextView progressText;
    /**
     * Passed to the adapter only when non-null.
     */
    private String signInIntent;
    private LinearLayout errorContentView;
    private Button offlineLogin;
    /**
     * Given to the adapter as is, and to each flow handler built here only when non-null.
     */
    private Map<String, String> intentExtraValues;

    public GetBusinessStoresAsyncTask(final Activity activity, final LinearLayout progressView,
                                      final String signInIntent, final LinearLayout contentView, final Map<String, String> intentExtraValues) {
        this.activity = activity;
        // Views are looked up once at construction, so the activity's layout must already be
        // inflated when the task is created.
        this.progressText = activity.findViewById(R.id.checkoutProcessingText);
        this.progressView = progressView;
        this.contentView = contentView;
        this.signInIntent = signInIntent;
        this.realm = RealmDbConfiguration.getRealm(activity);
        this.businessCacheDateAccessHelper = new BusinessCacheDateAccessHelper(activity);
        this.errorContentView = (LinearLayout) activity.findViewById(R.id.buttonSetOfflineMode);
        this.offlineLogin = (Button) activity.findViewById(R.id.offlineLogin);
        this.intentExtraValues = intentExtraValues;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(final String... params) {
        Object receivedResult = null;
        try {
            String businessId = BusinessCacheHelper.getParentBusinessId(activity.getApplicationContext());
            String getBusinessStoreUrl = String.format("/business/%s/stores/details", businessId);
            Log.d(TAG, getBusinessStoreUrl);
            String userToken = ContextHelper.getUserToken(activity);

            // A null or empty token falls back to the unauthenticated request on the same URL, so
            // signed-out users still get the store list.
            if (isValidToken(userToken)) {
                receivedResult = new RestClient(activity).getObjectWithAuthorization(getBusinessStoreUrl, userToken, BusinessStoresResponse.class);
            } else {
                receivedResult = new RestClient(activity).getObject(getBusinessStoreUrl, BusinessStoresResponse.class);
            }


        } catch (final Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return receivedResult;
    }

    private boolean isValidToken(final String userToken) {
        return userToken != null && !userToken.equals("");
    }

    @Override
    protected void onPostExecute(final Object result) {
        super.onPostExecute(result);
        progressView.setVisibility(View.GONE);

        // A null result, from a request that threw, switches the screen to the offline-mode
        // buttons.
        if (result != null) {
            if (result instanceof BusinessStoresResponse) {
                final BusinessStoresResponse businessStoresResponse = (BusinessStoresResponse) result;
                final List<BusinessInfoResponse> businessStores = businessStoresResponse.getStoredSummaries();
                // Branches on the store count: two or more are listed, exactly one skips the list,
                // and zero shows nothing further.
                if (businessStores.size() > 1) {
                    handleMultiStoreBusiness(businessStoresResponse);
                    realm.close();
                } else if (businessStores.size() == 1) {
                    // The Realm is not closed on this path because it is passed to the caching
                    // task started from here.
                    handleSingleBusinessStore(businessStores.get(0));
                } else {
                    realm.close();
                }
            } else {
                // Any non-null result that is not a store list gets the same offline screen as a
                // failed request.
                final ErrorResponse errorResponse = (ErrorResponse) result;

                showOfflineOptions();

            }
        } else {
            showOfflineOptions();
        }
    }

    private void showOfflineOptions() {
        errorContentView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        // Each call installs a fresh listener, replacing any earlier one on the button.
        offlineLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handelOfflineBusiness();
            }
        });
    }

    private void handleMultiStoreBusiness(final BusinessStoresResponse businessStoresResponse) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        final BusinessStoresAdapter businessStoresAdapter = new BusinessStoresAdapter(activity);
        final BusinessInfoResponse businessPreferredStore = businessStoresResponse.getPreferredBusiness();

        List<BusinessInfoResponse> businessStores = businessStoresResponse.getStoredSummaries();
        // Names are rewritten in place on the response's own list before it reaches the adapter.
        updateBusinessStoreName(businessStores);

        if (businessPreferredStore != null) {
            reScheduleList(businessStoresResponse.getStoredSummaries(), businessPreferredStore.getBusinessId(), businessStoresAdapter);
        } else {
            businessStoresAdapter.setBusinessStores(businessStoresResponse.getStoredSummaries());
        }

        // Called on both paths, with null when the response names no preferred store.
        businessStoresAdapter.setPreferredBusiness(businessPreferredStore);
        businessStoresAdapter.setIntentExtraValues(intentExtraValues);
        businessStoresAdapter.setProgressView(this.progressView);
        businessStoresAdapter.setContentView(this.contentView);
        businessStoresAdapter.setProgressText(this.progressText);

        if (signInIntent != null) {
            businessStoresAdapter.setSignInIntent(signInIntent);
        }
        businessStoresAdapter.notifyDataSetChanged();
        RecyclerView businessStoresView = activity.findViewById(R.id.businessStoresView);
        businessStoresView.setLayoutManager(layoutManager);
        businessStoresView.setAdapter(businessStoresAdapter);
    }

    private void updateBusinessStoreName(List<BusinessInfoResponse> businessStores) {
        for (BusinessInfoResponse businessInfoResponse : businessStores){
            businessInfoResponse.setBusinessName(getConvertedName(businessInfoResponse.getBusinessName()));
        }
    }

    private void reScheduleList(final List<BusinessInfoResponse> businessStores, final String businessId,
                                final BusinessStoresAdapter businessStoresAdapter) {
        for (final BusinessInfoResponse businessStore : businessStores) {
            // The loop stops at the first match. The break also keeps the for-each from advancing
            // after the list was changed, which would throw ConcurrentModificationException. E.g.
            // ids [A, B, C] with preferred C become [C, A, B].
            if (businessStore.getBusinessId().equals(businessId)) {
                businessStores.remove(businessStore);
                businessStores.add(0, businessStore);
                businessStoresAdapter.setBusinessStores(businessStores);
                businessStoresAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void handleSingleBusinessStore(final BusinessInfoResponse businessInfoResponse) {
        // The previous preferred store is cleared first, then the only store's id is saved as the
        // new one.
        ContextHelper.clearPreferredStore(activity);
        ContextHelper.saveBusinessPreferredStore(activity, businessInfoResponse.getBusinessId());

        AsyncFlowHandler asyncFlowHandler = new AsyncFlowHandler();
        asyncFlowHandler.setContext(activity);
        asyncFlowHandler.setRedirection(MainActivity.class);
        if (intentExtraValues != null) {
            asyncFlowHandler.setIntentExtraValues(intentExtraValues);
        }
        BusinessCachingAsyncTask businessCachingAsyncTask = new BusinessCachingAsyncTask(activity, realm, businessCacheDateAccessHelper, asyncFlowHandler);
        businessCachingAsyncTask.execute("");
    }

    private void handelOfflineBusiness() {
        // Unlike handleSingleBusinessStore, no preferred store is saved here; the caching task
        // runs with whatever was stored before.
        AsyncFlowHandler asyncFlowHandler = new AsyncFlowHandler();
        asyncFlowHandler.setContext(activity);
        asyncFlowHandler.setRedirection(MainActivity.class);
        if (intentExtraValues != null) {
            asyncFlowHandler.setIntentExtraValues(intentExtraValues);
        }
        BusinessCachingAsyncTask businessCachingAsyncTask = new BusinessCachingAsyncTask(activity, realm, businessCacheDateAccessHelper, asyncFlowHandler);
        businessCachingAsyncTask.execute("");
    }

    /**
     * Keeps only the text between the first "[" and the next "]", so "Shop [Downtown]" becomes
     * "Downtown". Without a "]" the rest after "[" is returned, so "Shop [Down" gives "Down".
     * Names without "[" are returned unchanged.
     */
    private static String getConvertedName(String name) {
        if (name.contains("[")) {
            String[] split = name.split("\\[", -1);
            String[] split1 = split[1].split("\\]", -1);
            return split1[0];
        }
        return name;
    }

}
