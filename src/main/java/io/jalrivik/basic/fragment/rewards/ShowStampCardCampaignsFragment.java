/*
 * Loads the customer's stamp-card rewards for the current cart business and shows the redeemable
 * cards in a horizontal list inside a dialog. newInstance stores the mobile number, and
 * onCreateView applies branding and builds a rewards request from the business id and mobile
 * number. That request is enqueued as a Retrofit call carrying a bearer token and the parent
 * business id, while a loading layout is shown and done is disabled. A usable response fills the
 * list, with reserved cards first and campaign reward products narrowed to this business; an empty
 * or failed response shows an empty view. Done and cancel notify the activity's close listener
 * before dismissing, while confirm only dismisses.
 */
package io.jalrivik.basic.fragment.rewards;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.rewards.StampCardFunction;
import io.jalrivik.basic.adapter.rewards.StampCardAdapter;
import io.jalrivik.basic.databinding.V2StampCardCampaignDialogFragmentBinding;
import io.jalrivik.basic.rest.NetworkService;
import io.jalrivik.basic.rest.RetrofitClient;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.rewards.Campaign;
import io.jalrivik.basic.rest.domain.rewards.CommonStampCard;
import io.jalrivik.basic.rest.domain.rewards.RewardItem;
import io.jalrivik.basic.rest.domain.rewards.RewardsResponse;
import io.jalrivik.basic.rest.request.GetUserRewardsRequest;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowStampCardCampaignsFragment extends DialogFragment {
    private static String TAG = "io.jalrivik.basic.fragment.rewards.ShowStampCardCampaignsFragment";
    private StampCardAdapter stampCardAdapter;
    /**
     * Assigned in onAttach from the host activity, and called by the done and cancel buttons
     * before dismissal.
     */
    private StampCardFunction.StampCardClosedDialogListener stampCardCallBack;
    private V2StampCardCampaignDialogFragmentBinding v2StampCardCampaignDialogFragmentBinding;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();
    protected static final String MOBILE_NUMBER = "MOBILE_NUMBER";
    private String mobilNumber;

    /**
     * Loaded in onCreateView from the cart's business store. Its business id drives both the
     * request and the campaign filter.
     */
    protected BusinessInfoResponse businessInfo;

    /**
     * The mobile number is stored as a Serializable and cast back to String in onCreate.
     */
    public static ShowStampCardCampaignsFragment newInstance(String mobilNumber) {
        ShowStampCardCampaignsFragment fragment = new ShowStampCardCampaignsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MOBILE_NUMBER, mobilNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement StampCardClosedDialogListener. Otherwise the cast
            // failure is rethrown with a message naming the context.
            stampCardCallBack = (StampCardFunction.StampCardClosedDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    " must implement onAddonListSelectedCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built through newInstance, so that the arguments and
        // this key exist.
        this.mobilNumber = (String) getArguments().getSerializable(MOBILE_NUMBER);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CheckBillDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v2StampCardCampaignDialogFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.v2_stamp_card_campaign_dialog_fragment, container, false);

        //Let's setup the branding
        businessInfo = BusinessHelper.getCartBusinessStoreComplete(getContext());
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButton(v2StampCardCampaignDialogFragmentBinding.addOnFragmentDoneButton, false);
        brandingHelper.colorButton(v2StampCardCampaignDialogFragmentBinding.confirmButton, false);
        brandingHelper.colorImageView(v2StampCardCampaignDialogFragmentBinding.warningIcon);


        // The request body carries the cart business id and the mobile number. The parent business
        // id travels separately as a call argument.
        final GetUserRewardsRequest getRewardsRequest = new GetUserRewardsRequest();
        String parentBusinessId = BusinessCacheHelper.getParentBusinessId(getActivity());
        getRewardsRequest.setBusinessId(businessInfo.getBusinessId());
        getRewardsRequest.setMobileNumber(mobilNumber);

        // The stored user token is sent with a "Bearer " prefix as the authorization value.
        String authToken = "Bearer " + ContextHelper.getUserToken(getActivity());

        // Builds the call against the stamp-card base URL. Nothing is sent until enqueue below.
        Call<RewardsResponse> call = RetrofitClient.getRetrofit(Property.STAMP_CARD_API_URL).create(NetworkService.class)
                .getCustomerRewards(getRewardsRequest, authToken, parentBusinessId);


        // Loading state until a callback arrives: the spinner is visible, content is hidden, and
        // done is disabled so the dialog cannot be closed through it mid-request.
        v2StampCardCampaignDialogFragmentBinding.loadingLayout.setVisibility(View.VISIBLE);
        v2StampCardCampaignDialogFragmentBinding.contentView.setVisibility(View.GONE);
        v2StampCardCampaignDialogFragmentBinding.addOnFragmentDoneButton.setEnabled(false);

        // Runs asynchronously. Retrofit on Android delivers these callbacks on the main thread,
        // which is why they update views directly.
        call.enqueue(new Callback<RewardsResponse>() {
            @Override
            public void onResponse(Call<RewardsResponse> call, Response<RewardsResponse> response) {
                // Every response first leaves the loading state, whichever view is chosen next.
                v2StampCardCampaignDialogFragmentBinding.loadingLayout.setVisibility(View.GONE);
                v2StampCardCampaignDialogFragmentBinding.contentView.setVisibility(View.VISIBLE);
                v2StampCardCampaignDialogFragmentBinding.addOnFragmentDoneButton.setEnabled(true);

                // There are three outcomes. A null body shows the empty view and logs the HTTP
                // code. Null stamp cards or an empty redeemable list shows the empty view.
                // Anything else fills the list. getRedeemableCards must be non-null whenever
                // getStampCards is.
                if (response.body() != null) {
                    if (response.body().getStampCards() != null
                            && !response.body().getStampCards().getRedeemableCards().isEmpty()) {
                        ArrayList<CommonStampCard> stampCards = response.body().getStampCards().getRedeemableCards();
                        Log.d(TAG, "Redeemable Stamp Cards Size :" + stampCards.size());
                        showRewardsView();
                        v2StampCardCampaignDialogFragmentBinding.stampCards.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        // Narrows each campaign's reward products to the current business.
                        // getCampaigns must be non-null, because filterCampaigns iterates it.
                        List<Campaign> campaigns = filterCampaigns(response.body().getCampaigns(), businessInfo.getBusinessId());
                        // The adapter receives the cards reordered with reserved ones first, plus
                        // the filtered campaigns and the mobile number.
                        stampCardAdapter = new StampCardAdapter(sortStampCards(stampCards), getActivity(), brandingHelper, campaigns, mobilNumber);
                        v2StampCardCampaignDialogFragmentBinding.stampCards.setAdapter(stampCardAdapter);
                    } else {
                        Log.d(TAG, "Failed to get Stamp Cards Null Stamp Cards");
                        showEmptyRewardsView();
                    }
                } else {
                    showEmptyRewardsView();
                    Log.d(TAG, "Failed to get Stamp Cards : Code [" + response.code() +"]");
                }
            }


            // Hides the title, content and two-button row and shows the empty message with the
            // confirm row. Confirm then only dismisses, without calling the close listener.
            private void showEmptyRewardsView(){
                v2StampCardCampaignDialogFragmentBinding.productName.setVisibility(View.GONE);
                v2StampCardCampaignDialogFragmentBinding.contentView.setVisibility(View.GONE);
                v2StampCardCampaignDialogFragmentBinding.emptyRewards.setVisibility(View.VISIBLE);
                v2StampCardCampaignDialogFragmentBinding.twoOptionsView.setVisibility(View.GONE);
                v2StampCardCampaignDialogFragmentBinding.confirmView.setVisibility(View.VISIBLE);
            }

            // Exact inverse of showEmptyRewardsView, restoring the title, content and two-button
            // row.
            private void showRewardsView(){
                v2StampCardCampaignDialogFragmentBinding.productName.setVisibility(View.VISIBLE);
                v2StampCardCampaignDialogFragmentBinding.contentView.setVisibility(View.VISIBLE);
                v2StampCardCampaignDialogFragmentBinding.emptyRewards.setVisibility(View.GONE);
                v2StampCardCampaignDialogFragmentBinding.twoOptionsView.setVisibility(View.VISIBLE);
                v2StampCardCampaignDialogFragmentBinding.confirmView.setVisibility(View.GONE);
            }

            // After a network failure the spinner is removed, done is enabled and the empty view
            // is shown.
            @Override
            public void onFailure(Call<RewardsResponse> call, Throwable t) {
                Log.d(TAG, "Rewards Response Failed :" + t.getMessage());
                v2StampCardCampaignDialogFragmentBinding.loadingLayout.setVisibility(View.GONE);
                v2StampCardCampaignDialogFragmentBinding.contentView.setVisibility(View.VISIBLE);
                v2StampCardCampaignDialogFragmentBinding.addOnFragmentDoneButton.setEnabled(true);
                showEmptyRewardsView();
            }
        });


        // Confirm dismisses without calling stampCardCallBack, unlike done and cancel.
        v2StampCardCampaignDialogFragmentBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        v2StampCardCampaignDialogFragmentBinding.addOnFragmentCancelButton.setVisibility(View.GONE);
        v2StampCardCampaignDialogFragmentBinding.addOnFragmentCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stampCardCallBack.onStampCardClosedDialog();
                dismiss();
            }
        });

        // Enabled only once the call has completed, whether it succeeded or failed. Notifies the
        // activity and then dismisses.
        v2StampCardCampaignDialogFragmentBinding.addOnFragmentDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stampCardCallBack.onStampCardClosedDialog();
                dismiss();
            }
        });
        // Outside touches do not cancel the dialog, and the callback is wrapped the same way as in
        // the other dialogs.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(
                getDialog().getWindow().getCallback(), getActivity()));

        return v2StampCardCampaignDialogFragmentBinding.getRoot();
    }

    /**
     * Changes the given campaigns in place. Each reward item's product list is replaced by only
     * the products whose businessId equals businessId. For example, products from businesses A, B,
     * A filtered for A leave two. Campaigns and items are kept even when left with no products.
     * Every list and product business id must be non-null.
     */
    private List<Campaign> filterCampaigns(List<Campaign> campaigns, String businessId) {
        List<Campaign> cList = new ArrayList<>();
        for (Campaign c : campaigns) {
            List<RewardItem> rewardItems = c.getRewardItems();
            List<RewardItem> rList = new ArrayList<>();
            for (RewardItem rewardItem : rewardItems) {
                List<ProductCache> businessProducts = new ArrayList<>();
                for (ProductCache product : rewardItem.getProducts()) {
                    if (product.getBusinessId().equals(businessId)) {
                        businessProducts.add(product);
                    }
                }
                rewardItem.setProducts(businessProducts);
                rList.add(rewardItem);
            }
            c.setRewardItems(rList);
            cList.add(c);
        }
        return cList;
    }


    /**
     * A stable partition of the cards. RESERVE cards come first in their original order, followed
     * by all others in their original order. For example, [X, R1, Y, R2] becomes [R1, R2, X, Y].
     */
    private List<CommonStampCard> sortStampCards(ArrayList<CommonStampCard> stampCards) {
        List<CommonStampCard> reservedCardslist = new ArrayList<>();
        List<CommonStampCard> otherCardslist = new ArrayList<>();

        for (CommonStampCard commonStampCard : stampCards) {
            if (commonStampCard.getStatus() == CommonStampCard.Status.RESERVE) {
                reservedCardslist.add(commonStampCard);
            } else {
                otherCardslist.add(commonStampCard);
            }
        }
        // The reserved list doubles as the result, with the non-reserved cards appended after it.
        reservedCardslist.addAll(otherCardslist);
        return reservedCardslist;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the DialogAnimation style to the dialog window's enter and exit animations.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }
}
