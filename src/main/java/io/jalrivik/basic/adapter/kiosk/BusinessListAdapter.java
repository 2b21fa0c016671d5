/*
 * Lists merchant businesses as tappable rows, each showing the business's name and id. The
 * constructor receives the listener that is told about a tapped row's BusinessDetail. Rows come
 * from business_list_item. Binding reads the entry at the row's position, fills the two text
 * views, and attaches a click handler to the row's wrapper layout, which hands that entry to the
 * listener.
 */
package io.jalrivik.basic.adapter.kiosk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.domain.kiosk.merchant.BusinessDetail;

import java.util.ArrayList;

public class BusinessListAdapter extends RecyclerView.Adapter<BusinessListAdapter.BusinessListViewHolder>{

    final String TAG = "BusinessListAdapter";
    ArrayList<BusinessDetail> businessDetails;
    Context ctx;
    LayoutInflater lInflater;
    private BusinessListItemClickListener mCallback;

    /**
     * Callback for row taps; it receives the BusinessDetail the tapped row was last bound to.
     */
    public interface BusinessListItemClickListener {
        void onBusinessItemClicked(BusinessDetail businessDetail);
    }

    public BusinessListAdapter(ArrayList<BusinessDetail> businessDetails, Context ctx, BusinessListItemClickListener listener){
        this.businessDetails = businessDetails;
        this.ctx = ctx;
        this.lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mCallback = listener;
    }

    @Override
    public BusinessListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView while leaving the actual attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_list_item,parent, false);

        BusinessListViewHolder businessListViewHolder = new BusinessListViewHolder(view);
        return businessListViewHolder;
    }

    @Override
    public void onBindViewHolder(BusinessListViewHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture the entry for this
        // position.
        final BusinessDetail businessDetail = this.businessDetails.get(position);
        holder.businessName.setText(businessDetail.getBusiness().getName());
        holder.businessId.setText(businessDetail.getBusiness().getBusinessId());

        // The listener is replaced on every bind, so a recycled holder reports the business it
        // currently shows rather than the one it showed before.
        holder.businessListButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onBusinessItemClicked(businessDetail);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and yields zero rows instead of a NullPointerException.
        return this.businessDetails!=null ? this.businessDetails.size() : 0;
    }



    /**
     * Holds the row's views, looked up once per inflated row so binding can reuse them.
     */
    public class BusinessListViewHolder extends RecyclerView.ViewHolder {
        private static final String TAG = "LIST_VIEW_HOLDER";

        TextView businessId;
        TextView businessName;
        LinearLayout bussinessListButton;
        LinearLayout businessListButtonWrapper;

        public BusinessListViewHolder(View view) {
            super(view);

            this.businessId = (TextView) view.findViewById(R.id.businessIdTxt);
            this.businessName = (TextView) view.findViewById(R.id.businessNameTxt);
            this.bussinessListButton = (LinearLayout) view.findViewById(R.id.bussinessListButton);
            this.businessListButtonWrapper = (LinearLayout) view.findViewById(R.id.bussinessListButtonWrapper);

        }
    }

}
