/*
 * Shows a tappable list of one business's stores so the user can pick a store, and hands the
 * chosen BusinessInfoResponse to an OnMultiStoreSelectionListener. The constructor loads the
 * business store list through BusinessHelper and writes its theme colour into the BrandingHelper
 * from getInstance(). Each bind then uses that helper to colour the row's wrapper layout, so
 * construction has to finish before any row is bound. Each row shows the store's business name
 * after conversion by BusinessHelper.getConvertedName.
 */
package io.jalrivik.basic.adapter.kiosk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import java.util.List;

public class MultiStoreSelectionAdapter extends RecyclerView.Adapter<MultiStoreSelectionAdapter.ViewHolder> {

    private List<BusinessInfoResponse> businessList;
    private Context context;
    private OnMultiStoreSelectionListener clickListener;
    private BusinessStoresResponse businessStoresResponse;
    /**
     * Helper obtained from getInstance(); the theme colour this constructor sets on it is seen by
     * every other holder of that same instance.
     */
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();
    private LayoutInflater inflater;


    public MultiStoreSelectionAdapter(List<BusinessInfoResponse> businessList, Context context, OnMultiStoreSelectionListener clickListener) {
        this.businessList = businessList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        // The store list is read once here, and the rows themselves come from businessList, not
        // from this response.
        businessStoresResponse = BusinessHelper.getBusinessStoreList(context);
        // The getter chain needs the stored list, its summary and its branding details all
        // present; a null at any step throws NullPointerException while the adapter is being
        // built.
        brandingHelper.setThemeColor(businessStoresResponse.getBusinessSummary().getBusinessBrandingDetails().getThemeColor());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the inflater built from the constructor's context, taking layout params from the
        // parent without adding the view to it.
        View view = inflater.inflate(R.layout.multi_store_selection_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.updateViewWithData(businessList.get(position));
    }

    @Override
    public int getItemCount() {
        // businessList must not be null, since its size is read directly.
        return businessList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView storeLocationTextView;
        private ConstraintLayout wrapperLayout;
        private View parentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            storeLocationTextView = itemView.findViewById(R.id.storeLocationText);
            wrapperLayout = itemView.findViewById(R.id.wrapperLayout);
            parentView = itemView;
        }

        /**
         * Reapplies colour, text and click listener on every call, so a recycled holder always
         * reflects and reports the store it currently shows.
         */
        void updateViewWithData(final BusinessInfoResponse businessData) {
            brandingHelper.colorConstraintLayout(wrapperLayout);
            storeLocationTextView.setText(BusinessHelper.getConvertedName(businessData.getBusinessName()));
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onMultiStoreSelected(businessData);
                }
            });
        }

    }

    /**
     * Receives the data of the store whose row was tapped.
     */
    public interface OnMultiStoreSelectionListener {
        void onMultiStoreSelected(BusinessInfoResponse businessInfoResponse);
    }


}
