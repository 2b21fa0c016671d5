/*
 * Shows a dialog listing every reward group of a stamp-card campaign, lets the user fill them,
 * then reserves the chosen rewards on the server and puts a zero-priced reservation line into the
 * cart. The campaign JSON is parsed and turned into one StampCardItem per reward item for a
 * horizontal adapter. That adapter shares a StampCardSessionInstance that onCreate takes from the
 * arguments or creates fresh. Done checks that the whole campaign is selected, then posts a
 * reservation request carrying the session's picks. A response with a body stores the reservation
 * id, adds the cart item and notifies the listener cast from the host in onAttach; Cancel only
 * notifies the listener and dismisses.
 */
package io.jalrivik.basic.fragment.rewards;

import android.app.Dialog;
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

import com.google.gson.Gson;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.rewards.StampCardFunction;
import io.jalrivik.basic.adapter.rewards.StampCardProductsAdapter;
import io.jalrivik.basic.databinding.V2StampCardProductSelectDialogFragmentBinding;
import io.jalrivik.basic.rest.NetworkService;
import io.jalrivik.basic.rest.RetrofitClient;
import io.jalrivik.basic.rest.domain.rewards.Campaign;
import io.jalrivik.basic.rest.domain.rewards.CommonStampCard;
import io.jalrivik.basic.rest.domain.rewards.RewardItem;
import io.jalrivik.basic.rest.domain.rewards.StampCardItem;
import io.jalrivik.basic.rest.domain.rewards.StampCardReserveResponse;
import io.jalrivik.basic.rest.request.ReserveStampCardRequest;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.rewards.StampCardSessionInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StampCardProductSelectionFragment extends DialogFragment {

    protected BusinessInfoResponse businessInfo;

    private static String TAG = StampCardProductSelectionFragment.class.getName();
    private static String CAMPAIGN = "CAMPAIGN";
    private static String COMMON_STAMP_CARD = "COMMON_STAMP_CARD";
    /**
     * Key for an existing selection session. Only the four-argument newInstance writes it;
     * onCreate falls back to a new session when it is absent.
     */
    private static String STAMP_CARD_HELPER = "STAMP_CARD_HELPER";
    private static String MOBILE_NUMBER = "MOBILE_NUMBER";

    /**
     * Selection state shared with the adapter and read by Done and reserveStampCard. It is set
     * once in onCreate, before onCreateView builds the adapter.
     */
    private StampCardSessionInstance stampCardSessionInstance;

    private V2StampCardProductSelectDialogFragmentBinding v2StampCardProductSelectDialogFragmentBinding;
    private BrandingHelper brandingHelper;

    private Campaign campaign;
    private CommonStampCard commonStampCard;
    private StampCardFunction.StampCardSelectionListener stampCardCallBack;

    public StampCardProductSelectionFragment() {
        brandingHelper = BrandingHelper.getInstance();
    }

    /**
     * No session is stored by this overload, so onCreate creates a new StampCardSessionInstance.
     */
    public static StampCardProductSelectionFragment newInstance(CommonStampCard commonStampCard, String campaign, String mobileNumber) {
        StampCardProductSelectionFragment stampCardProductSelectionFragment = new StampCardProductSelectionFragment();
        Bundle args = new Bundle();
        args.putSerializable(COMMON_STAMP_CARD, commonStampCard);
        args.putSerializable(CAMPAIGN, campaign);
        args.putSerializable(MOBILE_NUMBER, mobileNumber);
        stampCardProductSelectionFragment.setArguments(args);
        return stampCardProductSelectionFragment;
    }

    /**
     * Stores an existing session in the arguments, which onCreate then reuses instead of creating
     * a new one.
     */
    public static StampCardProductSelectionFragment newInstance(CommonStampCard commonStampCard, String campaign, StampCardSessionInstance stampCardSessionInstance, String mobileNumber) {
        StampCardProductSelectionFragment stampCardProductSelectionFragment = new StampCardProductSelectionFragment();
        Bundle args = new Bundle();
        args.putSerializable(COMMON_STAMP_CARD, commonStampCard);
        args.putSerializable(CAMPAIGN, campaign);
        args.putSerializable(STAMP_CARD_HELPER, stampCardSessionInstance);
        args.putSerializable(MOBILE_NUMBER, mobileNumber);
        stampCardProductSelectionFragment.setArguments(args);
        return stampCardProductSelectionFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the listener fails here with a ClassCastException rather than at the
            // first button press.
            stampCardCallBack = (StampCardFunction.StampCardSelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement onAddonListSelectedCallback");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is resolved here, before onCreateView builds the adapter that needs it.
        // getSerializable returns null when the three-argument factory was used.
        StampCardSessionInstance mStampCardSessionInstance = (StampCardSessionInstance) getArguments().getSerializable(STAMP_CARD_HELPER);
        if (mStampCardSessionInstance == null) {
            Log.d(TAG, "Empty Helper");
            stampCardSessionInstance = new StampCardSessionInstance();
        } else {
            Log.d(TAG, "Not Helper");
            stampCardSessionInstance = mStampCardSessionInstance;
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AddonDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v2StampCardProductSelectDialogFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.v2_stamp_card_product_select_dialog_fragment, container, false);
        // The theme colour goes onto the branding helper before the Done button is coloured and
        // before the helper is handed to the adapter.
        businessInfo = BusinessHelper.getCartBusinessStoreComplete(getContext());
        brandingHelper.setThemeColor(this.businessInfo.getBusinessBrandingDetails().getThemeColor());

        brandingHelper.colorButton(v2StampCardProductSelectDialogFragmentBinding.addOnFragmentDoneButton, false);

        commonStampCard = (CommonStampCard) getArguments().getSerializable(COMMON_STAMP_CARD);
        campaign = new Gson().fromJson((String) getArguments().getSerializable(CAMPAIGN), Campaign.class);
        // This local is captured by both button handlers and by reserveStampCard's callback.
        String mobileNumber = (String) getArguments().getSerializable(MOBILE_NUMBER);

        // The parsed campaign is turned into a list with one entry per reward item, which the
        // horizontal adapter shows.
        List<StampCardItem> stampCardItems = convertCampaignRewards(campaign);
        v2StampCardProductSelectDialogFragmentBinding.campaignProducts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Besides the session and branding helper, the adapter receives the card, the campaign and
        // the mobile number.
        StampCardProductsAdapter stampCardProductsAdapter = new StampCardProductsAdapter(stampCardItems, getActivity(), brandingHelper, stampCardSessionInstance, commonStampCard, campaign, mobileNumber);
        v2StampCardProductSelectDialogFragmentBinding.campaignProducts.setAdapter(stampCardProductsAdapter);

        v2StampCardProductSelectDialogFragmentBinding.addOnFragmentDoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The buttons stay disabled while a reservation is in flight. reserveStampCard
                // re-enables them in onResponse and onFailure; an incomplete selection re-enables
                // them at once.
                v2StampCardProductSelectDialogFragmentBinding.addOnFragmentDoneButton.setEnabled(false);
                v2StampCardProductSelectDialogFragmentBinding.addOnFragmentCancelButton.setEnabled(false);
                // The check covers every reward group of the parsed campaign, not just one group.
                if (stampCardSessionInstance.isCampaignAllItemsSelected(campaign)) {

                    reserveStampCard(mobileNumber, commonStampCard);

                } else {
                    v2StampCardProductSelectDialogFragmentBinding.addOnFragmentDoneButton.setEnabled(true);
                    v2StampCardProductSelectDialogFragmentBinding.addOnFragmentCancelButton.setEnabled(true);
                    ContextHelper.displayCustomToast(getString(R.string.claim_not_complete_product_selection), getActivity(), CustomToastType.DEFAULT);
                }
            }
        });

        v2StampCardProductSelectDialogFragmentBinding.addOnFragmentCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel reserves nothing and hands only the mobile number to the listener.
                stampCardCallBack.stampCardSelectionCompleted(mobileNumber);
                StampCardProductSelectionFragment.this.dismiss();
            }
        });
        // Outside taps no longer close the dialog, and the existing window callback is passed into
        // the wrapper.
        this.getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));
        return v2StampCardProductSelectDialogFragmentBinding.getRoot();
    }

    /**
     * Builds the reservation from the stamp card id, the cached parent business id, the mobile
     * number as msisdn and every item the session holds. It then posts the request asynchronously
     * with a Bearer header made from the stored user token. The business id goes both into the
     * body and into the call as its own argument.
     */
    private void reserveStampCard(String mobileNumber, CommonStampCard commonStampCard) {

        // The progress dialog stays up until onResponse or onFailure dismisses it.
        final Dialog myDialog = ContextHelper.showProgressDialog("Processing...", getActivity());

        String businessId = BusinessCacheHelper.getParentBusinessId(getActivity());

        ReserveStampCardRequest reserveStampCardRequest = new ReserveStampCardRequest();
        reserveStampCardRequest.setStampCardId(commonStampCard.getId());
        reserveStampCardRequest.setBusinessId(businessId);
        reserveStampCardRequest.setMsisdn(mobileNumber);
        reserveStampCardRequest.setRewards(stampCardSessionInstance.getAllSelectedItems());

        String activeToken = ContextHelper.getUserToken(getActivity());
        String authToken = "Bearer " + activeToken;

        // Retrofit's enqueue runs the request in the background and, on Android, delivers
        // onResponse or onFailure on the main thread, so the callbacks can touch views directly.
        RetrofitClient.getRetrofit(Property.STAMP_CARD_API_URL).create(NetworkService.class).reserveStampCard(reserveStampCardRequest, authToken, businessId).enqueue(new Callback<StampCardReserveResponse>() {

            @Override
            public void onResponse(Call<StampCardReserveResponse> call, Response<StampCardReserveResponse> response) {
                v2StampCardProductSelectDialogFragmentBinding.addOnFragmentDoneButton.setEnabled(true);
                v2StampCardProductSelectDialogFragmentBinding.addOnFragmentCancelButton.setEnabled(true);
                myDialog.dismiss();
                // Retrofit leaves body null for an error status. Such a response gets only the
                // warning toast, and nothing is stored, added to the cart or reported to the
                // listener.
                if (response.body() != null) {
                    ContextHelper.displayCustomToast(getString(R.string.claim_rewards_item_success_message), getActivity(), CustomToastType.SUCCESS);
                    // On success the order is fixed: the reservation id is saved against the
                    // mobile number, the reward enters the cart under the same id, and only then
                    // is the listener told.
                    ContextHelper.addStampCardReservationId(getActivity(), response.body().getReserveId(), mobileNumber);
                    addRewardsItem(response.body().getReserveId(), commonStampCard.getCampaignTitle(), commonStampCard.getCampaignBanner(), commonStampCard);
                    stampCardCallBack.stampCardSelectionCompleted(mobileNumber);
                } else {
                    ContextHelper.displayCustomToast(getString(R.string.claim_rewards_item_failed_message), getActivity(), CustomToastType.WARNING);
                }
            }

            @Override
            public void onFailure(Call<StampCardReserveResponse> call, Throwable t) {
                // A transport failure is only logged, with no toast. The buttons and progress
                // dialog are restored, so Done can be pressed again.
                Log.d(TAG, "Failed to Redeem Stamp Card:" + t.getMessage());
                v2StampCardProductSelectDialogFragmentBinding.addOnFragmentDoneButton.setEnabled(true);
                v2StampCardProductSelectDialogFragmentBinding.addOnFragmentCancelButton.setEnabled(true);
                myDialog.dismiss();
            }
        });
    }

    /**
     * The reward becomes a single cart line with quantity 1, zero price, zero tax and no addons.
     * The campaign title is its name and the banner its image. The reservation id ties the line to
     * the server reservation, and the product id is the stamp card id.
     */
    private void addRewardsItem(String reservedId, String items, String image, CommonStampCard commonStampCard) {
        CartItem cartItem = new CartItem();
        cartItem.setReservationId(reservedId);
        cartItem.setProductName(items);
        cartItem.setTax(0.0);
        cartItem.setAddons(new ArrayList<>());
        cartItem.setQuantity(1);
        CartItemVariant cartItemVariant = new CartItemVariant();
        cartItemVariant.setPrice(0.0);
        cartItemVariant.setLabel("");
        cartItemVariant.setTypeSku("");
        cartItem.setVariant(cartItemVariant);
        cartItem.setImage(image);
        cartItem.setProductId(commonStampCard.getId());
        CartHelper.addItem(getActivity(), cartItem);
    }

    /**
     * Every reward item yields exactly one StampCardItem in campaign order, copying its products,
     * count, group id and caption. With count 1 the inner loop runs once. Any other count, for
     * example 3, takes the else branch, and the single entry keeps count 3.
     */
    private List<StampCardItem> convertCampaignRewards(Campaign campaign) {
        List<StampCardItem> stampCardItems = new ArrayList<>();
        for (RewardItem rewardItem : campaign.getRewardItems()) {
            if (rewardItem.getCount() == 1) {
                for (int i = 0; i < rewardItem.getCount(); i++) {
                    StampCardItem stampCardItem = new StampCardItem();
                    stampCardItem.setProducts(rewardItem.getProducts());
                    stampCardItem.setCount(rewardItem.getCount());
                    stampCardItem.setGroupId(rewardItem.getGroupId());
                    stampCardItem.setCaption(rewardItem.getCaption());
                    stampCardItems.add(stampCardItem);
                }
            } else {
                StampCardItem stampCardItem = new StampCardItem();
                stampCardItem.setProducts(rewardItem.getProducts());
                stampCardItem.setCount(rewardItem.getCount());
                stampCardItem.setGroupId(rewardItem.getGroupId());
                stampCardItem.setCaption(rewardItem.getCaption());
                stampCardItems.add(stampCardItem);
            }
        }
        return stampCardItems;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // The dialog exists by this point, so its window can take the animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }
}
