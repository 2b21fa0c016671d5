/*
 * Fragment that shows a product list with a premium-feature banner the user can dismiss. Tapping
 * the banner opens a dialog that quotes the subscription charge or shows a free message. On
 * activation, the dialog sends a subscription request, built from the cached parent business id
 * and the stored user number, through SubscriptionAsyncTask. Product loading is handed to
 * ItemAsyncTask together with the root view. The list view is bound to a ProductListAdapter that
 * starts with an empty list.
 */
package io.jalrivik.basic.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.ProductListAdapter;
import io.jalrivik.basic.adapter.ProductListItem;
import io.jalrivik.basic.async.task.ItemAsyncTask;
import io.jalrivik.basic.async.task.SubscriptionAsyncTask;
import io.jalrivik.basic.rest.request.SubscriptionRequest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ProductListFragment extends Fragment {

    ListView listView;
    ProductListAdapter adapter;
    LinearLayout premiumFeatureArea, premiumFeatureMainButton, premiumFeatureCloseBtn;
    TextView adapterMsg;

    ItemAsyncTask itemAsyncTask;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Log.d("ProductListFragment", "OnCreateView ProductListFragment");
        final View rootView = inflater.inflate(
                R.layout.product_list,
                container,
                false
        );

        listView = (ListView) rootView.findViewById(R.id.itemList);
        adapterMsg = (TextView) rootView.findViewById(R.id.adapterMsg);
        premiumFeatureArea = (LinearLayout) rootView.findViewById(R.id.premiumFeatureArea);
        premiumFeatureMainButton = (LinearLayout) rootView.findViewById(R.id.premiumFeatureAreaButton);
        premiumFeatureCloseBtn = (LinearLayout) rootView.findViewById(R.id.premiumFeatureCloseIcon);

        adapterMsg.setVisibility(View.GONE);

        premiumFeatureCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the whole banner area, not just the close control, and nothing in
                // this fragment shows it again.
                premiumFeatureArea.setVisibility(View.GONE);
            }
        });

        premiumFeatureMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog and layout are inflated on every tap, so each tap opens a fresh
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder((getActivity()));
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View alertDialogLayout = inflater.inflate(R.layout.premium_feature_dialog_box, null);
                builder.setView(alertDialogLayout);
                // The dialog is created before the close and activate handlers so that both can
                // capture this same instance.
                final AlertDialog dialogBox = builder.create();

                TextView dialogMessage = (TextView) alertDialogLayout.findViewById(R.id.premiumFeatureDialogMessage);
                // With an amount of 5 and a frequency of monthly, charge reads as the currency
                // sign, then 5, then monthly, separated by single spaces.
                String charge = Property.CURRENCY_SIGN + " " + getString(R.string.premium_feature_dialog_subscription_charge_amount)
                        + " " + getString(R.string.premium_feature_dialog_subscription_charge_frequency);

                dialogMessage.setText(
                        getString(R.string.premium_feature_dialog_subscription_charge_amount).equals("free") ? getString(R.string.premium_feature_free_dialog_message) :
                                String.format(getString(R.string.premium_feature_dialog_message), charge)
                );

                ImageView closeIcon = (ImageView) alertDialogLayout.findViewById(R.id.premiumFeatureDialogClose);

                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBox.dismiss();
                    }
                });

                Button activateBtn = (Button) alertDialogLayout.findViewById(R.id.activatePremiumFeatureButton);
                activateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The parent business id serves as the app id, the stored mobile number as
                        // the msisdn, and the OS is fixed to Android.
                        SubscriptionRequest requestData = new SubscriptionRequest();
                        String parentBusinessId =
                                BusinessCacheHelper.getParentBusinessId(getActivity().getApplicationContext());
                        requestData.setAppId(parentBusinessId);
                        requestData.setMsisdn(ContextHelper.retrieveUserNumber(getActivity()).getMobileNumber());
                        requestData.setOs("Android");
                        // The dialog stays open in this handler, and the task receives it along
                        // with the root view.
                        new SubscriptionAsyncTask(requestData, getActivity(), dialogBox, rootView)
                                .execute();
                    }
                });

                dialogBox.show();
            }
        });

        // The adapter below is built on this empty list.
        ArrayList<ProductListItem> productListItemList = new ArrayList<>();
        itemAsyncTask = new ItemAsyncTask(getActivity(), adapter, rootView);
        itemAsyncTask.execute("");
        adapter = new ProductListAdapter(getActivity(), productListItemList);
        listView.setAdapter(adapter);

        return rootView;
    }

}
