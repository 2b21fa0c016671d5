/*
 * Drives a RecyclerView of stores. The host passes in the list, the preferred store, the redirect
 * extras and the progress/content views through setters. Each ViewHolder binds one store and
 * routes a tap to onStoreSelected. That method rewrites the saved preferred store, starts a task
 * that posts the choice, and starts a caching task whose AsyncFlowHandler handles progress and
 * redirection. The views, signInIntent and extras are read at tap time, so they must be set before
 * the user taps. setBusinessStores does not notify the RecyclerView, so a list set after
 * attachment appears only once the caller notifies it.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.BusinessCachingAsyncTask;
import io.jalrivik.basic.async.task.BusinessStorePreferredAsyncTask;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.AsyncFlowHandler;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the stores of a multi-store business. Tapping a store makes it the preferred store, tells
 * the server, caches that store's catalogue and then opens MainActivity, or SignInActivity when the
 * store screen was opened for signing in.
 */
public class BusinessStoresAdapter extends RecyclerView.Adapter<BusinessStoresAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Starts empty, so getItemCount returns 0 until setBusinessStores runs. The setter must get a
     * non-null list, since getItemCount calls size on it.
     */
    private List<BusinessInfoResponse> businessStores = new ArrayList<>();
    /**
     * Null means no preferred store is known yet; every row is then drawn at full opacity.
     */
    private BusinessInfoResponse preferredBusiness;
    /**
     * Passed to the redirect only when non-null.
     */
    private Map<String, String> intentExtraValues;
    private LinearLayout progressView;
    private LinearLayout contentView;
    private TextView progressText;
    /**
     * Only tested for null. Any non-null value, whatever its text, sends the redirect to
     * SignInActivity instead of MainActivity.
     */
    private String signInIntent;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();

    public BusinessStoresAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_store_selection_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(businessStores.get(position));
    }

    @Override
    public int getItemCount() {
        return businessStores.size();
    }

    /**
     * Saves the store as the preferred one, posts that choice, and starts caching its catalogue.
     * The caching task shows the progress view in place of the content and redirects when done.
     */
    private void onStoreSelected(BusinessInfoResponse store) {
        // Clearing runs before the new id and name are saved, so the clear cannot wipe the values
        // written just after it.
        ContextHelper.clearPreferredStore(activity);
        ContextHelper.saveBusinessPreferredStore(activity, store.getBusinessId());
        ContextHelper.saveBusinessPreferredStoreName(activity, store.getBusinessName());
        // This posting task gets no AsyncFlowHandler; only the caching task below is handed one,
        // and that handler carries the redirect.
        new BusinessStorePreferredAsyncTask(activity).execute("");

        AsyncFlowHandler asyncFlowHandler = new AsyncFlowHandler();
        asyncFlowHandler.setContext(activity);
        // Example: after setSignInIntent with any string, a tap leads to SignInActivity; if it was
        // never set, the tap leads to MainActivity.
        asyncFlowHandler.setRedirection(signInIntent != null ? SignInActivity.class : MainActivity.class);
        if (intentExtraValues != null) {
            asyncFlowHandler.setIntentExtraValues(intentExtraValues);
        }
        asyncFlowHandler.setProgressRequired(true);
        asyncFlowHandler.setProgressBar(progressView);
        asyncFlowHandler.setProgressText(progressText);
        asyncFlowHandler.setContentView(contentView);

        // Each tap creates a fresh Realm instance and cache-date helper and hands them, together
        // with the handler, to the caching task.
        new BusinessCachingAsyncTask(activity, RealmDbConfiguration.getRealm(activity),
                new BusinessCacheDateAccessHelper(activity), asyncFlowHandler).execute("");
    }

    public void setBusinessStores(List<BusinessInfoResponse> businessStores) {
        this.businessStores = businessStores;
    }

    public void setPreferredBusiness(BusinessInfoResponse preferredBusiness) {
        this.preferredBusiness = preferredBusiness;
    }

    public void setIntentExtraValues(Map<String, String> intentExtraValues) {
        this.intentExtraValues = intentExtraValues;
    }

    public void setProgressView(LinearLayout progressView) {
        this.progressView = progressView;
    }

    public void setContentView(LinearLayout contentView) {
        this.contentView = contentView;
    }

    public void setProgressText(TextView progressText) {
        this.progressText = progressText;
    }

    public void setSignInIntent(String signInIntent) {
        this.signInIntent = signInIntent;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView storeNameText;
        private ConstraintLayout wrapperLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            storeNameText = itemView.findViewById(R.id.storeLocationText);
            wrapperLayout = itemView.findViewById(R.id.wrapperLayout);
        }

        /**
         * The preferred store keeps the theme colour; the others are shown shaded so the current
         * choice stands out.
         */
        void bind(final BusinessInfoResponse store) {
            brandingHelper.colorConstraintLayout(wrapperLayout);
            // The preferred id is read only after the null check; ids are compared with equals.
            boolean isPreferred = preferredBusiness != null && preferredBusiness.getBusinessId().equals(store.getBusinessId());
            // Worked cases: with no preferred store, all rows get alpha 1. With preferred store id
            // B, store B gets 1 and every other store gets 0.7.
            wrapperLayout.setAlpha(isPreferred || preferredBusiness == null ? 1f : 0.7f);
            storeNameText.setText(store.getBusinessName());
            // A new listener is attached on each bind, so a recycled holder always selects the
            // store it currently shows.
            wrapperLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStoreSelected(store);
                }
            });
        }
    }
}
