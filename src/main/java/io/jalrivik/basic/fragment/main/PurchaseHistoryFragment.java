package io.jalrivik.basic.fragment.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.PurchaseHistoryListAdapter;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;

import java.util.Arrays;

/**
 * Drawer screen listing the customer's purchases at the preferred store, newest page first (up to
 * 100). When opened for an order (ORDER_TRX_ID_INTENT, from a notification or a push message), the
 * list opens that order's details.
 */
public class PurchaseHistoryFragment extends Fragment {

    private static final String TAG = PurchaseHistoryFragment.class.getSimpleName();

    private ListView purchaseList;
    private TextView emptyText;
    private String orderTransactionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.purchase_history_fragment, container, false);
        purchaseList = (ListView) view.findViewById(R.id.purchaseHistoryList);
        emptyText = (TextView) view.findViewById(R.id.purchaseHistoryEmpty);
        orderTransactionId = getArguments() != null ? getArguments().getString("ORDER_TRX_ID_INTENT") : null;

        new PurchaseHistoryLoadTask().execute(getActivity());
        return view;
    }

    /**
     * Shows the purchases, or the empty note for an empty list, an error response or a failed
     * call, in which case the server's message is shown when there is one.
     */
    private void showPurchases(Object result) {
        if (result instanceof PurchaseHistory[] && ((PurchaseHistory[]) result).length > 0) {
            purchaseList.setAdapter(new PurchaseHistoryListAdapter(getActivity(),
                    Arrays.asList((PurchaseHistory[]) result), orderTransactionId));
        } else {
            if (result instanceof ErrorResponse) {
                ContextHelper.displayInternalErrorMsgWithCode(getActivity(), ((ErrorResponse) result).getCode());
            } else if (result == null) {
                ContextHelper.displayInternalErrorMsg(getActivity());
            }
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the purchase list with the user token. The result is the purchases, an ErrorResponse,
     * or null when the call failed.
     */
    private class PurchaseHistoryLoadTask extends AsyncTask<FragmentActivity, Void, Object> {

        @Override
        protected Object doInBackground(FragmentActivity... activities) {
            FragmentActivity activity = activities[0];
            try {
                String url = String.format("/business/%s/purchases/all/lookup/start/0/limit/100",
                        ContextHelper.getBusinessPreferredStore(activity));
                return new RestClient(activity).getObjectWithAuthorization(url, ContextHelper.getUserToken(activity),
                        PurchaseHistory[].class);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage(), e.fillInStackTrace());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The screen may have been left while the call ran.
            if (isAdded()) {
                showPurchases(result);
            }
        }
    }
}
