/*
 * Shows a customer's stamp cards as RecyclerView rows, and joins each card to the Campaign with
 * its id to get the description. A card with status REDEEMABLE shows a Redeem Now button, which
 * opens StampCardProductSelectionFragment as a dialog. Any other status shows a selected icon and
 * an underlined Cancel link. After a confirmation dialog, that link sends a cancel-reserve request
 * with the mobile number and reserve id to the stamp card API. On HTTP 204 the stored reservation
 * and the reward cart item are removed, the card object in the shared list is set back to
 * REDEEMABLE, and every row is rebound.
 */
package io.jalrivik.basic.adapter.rewards;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.fragment.rewards.StampCardProductSelectionFragment;
import io.jalrivik.basic.rest.NetworkService;
import io.jalrivik.basic.rest.RetrofitClient;
import io.jalrivik.basic.rest.domain.rewards.Campaign;
import io.jalrivik.basic.rest.domain.rewards.CommonStampCard;
import io.jalrivik.basic.rest.request.CancelReserveRequest;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StampCardAdapter extends RecyclerView.Adapter<StampCardAdapter.StampCardViewHolder> {

    /**
     * Log tag used when the cancel request fails at the transport level.
     */
    private static String TAG = "io.jalrivik.basic.adapter.rewards.StampCardAdapter";
    private List<CommonStampCard> stampCards;
    private Activity activity;
    private BrandingHelper brandingHelper;
    private List<Campaign> campaigns;
    /**
     * Sent as the msisdn of cancel requests and passed to the product selection dialog.
     */
    private String mobileNumber;


    public StampCardAdapter(List<CommonStampCard> stampCards, Activity activity,
                            BrandingHelper brandingHelper, List<Campaign> campaigns, String mobileNumber) {
        this.stampCards = stampCards;
        this.activity = activity;
        this.brandingHelper = brandingHelper;
        this.campaigns = campaigns;
        this.mobileNumber = mobileNumber;
    }

    @NonNull
    @Override
    public StampCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_stamp_card_item, null);
        return new StampCardViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull final StampCardViewHolder holder, int position) {
        final CommonStampCard commonStampCard = stampCards.get(position);
        holder.campaignName.setText(commonStampCard.getCampaignTitle());
        ImageLoadHelper.loadRoundImageV2(activity, commonStampCard.getCampaignBanner(), holder.campaignImage);
        // The campaign is looked up on every bind by a linear scan of the campaigns list.
        final Campaign campaign = getCampaignById(campaigns, commonStampCard.getCampaignId());
        holder.campaignDescription.setText(campaign.getDescription());

        brandingHelper.colorGradientButton(holder.fullView, activity);
        brandingHelper.colorTextView(holder.campaignName);
        brandingHelper.colorTextView(holder.campaignDescription);
        brandingHelper.colorButtonWithWhiteText(holder.redeemNowBtn);
        brandingHelper.colorTextView(holder.redeemCancelBtn);

        // Any status other than REDEEMABLE is treated as reserved and shows the cancel link.
        if (commonStampCard.getStatus().equals(CommonStampCard.Status.REDEEMABLE)) {
            holder.redeemCancelBtn.setVisibility(View.GONE);
            holder.redeemNowBtn.setVisibility(View.VISIBLE);
            holder.selectedIcon.setVisibility(View.GONE);
        } else {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            // The underline span covers the whole word, from index 0 to its length (6).
            SpannableString content = new SpannableString("Cancel");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            holder.redeemCancelBtn.setText(content);
            holder.redeemCancelBtn.setVisibility(View.VISIBLE);
            holder.redeemNowBtn.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled holder acts on the card it currently
        // shows.
        holder.redeemNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStampCardProducts(commonStampCard, campaign);
            }
        });

        holder.redeemCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = activity.getString(R.string.reward_cancel_redeem_dialog_message);
                // The listener given to the dialog runs the cancellation for this card's reserve
                // id, using the adapter's mobile number.
                ContextHelper.showDialog(message, activity, ContextHelper.DIALOG_STATUS.QUESTION, "Remove", "Cancel",
                        false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v1) {
                                cancelReserveStampCard(mobileNumber, commonStampCard.getReserveId(), commonStampCard);
                            }
                        });

            }
        });
    }


    /**
     * Sends an asynchronous cancel-reserve request. The progress dialog shown at the start is
     * dismissed in both the response and failure callbacks, so it closes whatever the outcome.
     */
    private void cancelReserveStampCard(String mobileNumber, final String reservedStampCardId, final CommonStampCard commonStampCard) {

        final Dialog dialog = ContextHelper.showProgressDialog("Processing...", activity);
        // The business id for the request comes from the business info stored for the cart.
        BusinessInfoResponse businessInfoResponse = BusinessHelper.getCartBusinessStoreComplete(activity);

        CancelReserveRequest cancelReserveRequest = new CancelReserveRequest();
        cancelReserveRequest.setMsisdn(mobileNumber);
        cancelReserveRequest.setReserveId(reservedStampCardId);

        String businessId = businessInfoResponse.getBusinessId();
        // The user's stored token is sent as a Bearer authorization value.
        String token = "Bearer " + ContextHelper.getUserToken(activity);
        // A Retrofit client for the stamp card API base URL provides the NetworkService endpoints.
        NetworkService networkService = RetrofitClient.getRetrofit(Property.STAMP_CARD_API_URL).create(NetworkService.class);

        Call<Void> call = networkService.cancelReserveStampCard(cancelReserveRequest, token, businessId);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views and toasts can be updated here.
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                dialog.dismiss();
                // Only status 204 counts as success; any other code, including other 2xx codes,
                // shows the failure toast and leaves the card as it is.
                if (response.code() == 204) {
                    ContextHelper.removeStampCardReservationId(activity, reservedStampCardId);
                    ContextHelper.removeStampCardReservationId(activity, reservedStampCardId);
                    // Removes the reward item tied to this reserve id from the cart.
                    CartHelper.removeRewardItem(activity, reservedStampCardId);
                    ContextHelper.displayCustomToast(activity.getString(R.string.cancel_redeem_rewards_success),
                            activity, CustomToastType.SUCCESS);

                    // The card is redeemable again; the row that shows it now is rebound from it.
                    commonStampCard.setStatus(CommonStampCard.Status.REDEEMABLE);
                    notifyDataSetChanged();
                } else {
                    ContextHelper.displayCustomToast(activity.getString(R.string.cancel_redeem_rewards_failed),
                            activity, CustomToastType.DEFAULT);
                }
            }

            // Transport failures are logged and shown to the user with the failure toast.
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                dialog.dismiss();
                Log.d(TAG, "Failed to Cancel Reserve Stamp Card:" + t.getMessage());
                ContextHelper.displayCustomToast(activity.getString(R.string.cancel_redeem_rewards_failed),
                        activity, CustomToastType.DEFAULT);
            }
        });
    }


    /**
     * Holds the row views: name, description, banner image, card background, Redeem Now button,
     * Cancel link and selected icon.
     */
    class StampCardViewHolder extends RecyclerView.ViewHolder {
        private TextView campaignName, campaignDescription, redeemCancelBtn;
        private LinearLayout fullView;
        private Button redeemNowBtn;
        private ImageView campaignImage;
        private RelativeLayout selectedIcon;

        StampCardViewHolder(View itemView) {
            super(itemView);
            campaignName = itemView.findViewById(R.id.campaignName);
            campaignDescription = itemView.findViewById(R.id.campaignDescription);
            campaignImage = itemView.findViewById(R.id.campaignImage);
            fullView = itemView.findViewById(R.id.fullView);
            redeemNowBtn = itemView.findViewById(R.id.redeemNowBtn);
            redeemCancelBtn = itemView.findViewById(R.id.redeemCancelBtn);
            selectedIcon = itemView.findViewById(R.id.selectedIcon);
        }
    }

    /**
     * Closes any fragment already tagged "dialog" so the new product selection dialog replaces it.
     * The transaction is added to the back stack, and the campaign is passed on as Gson JSON. The
     * activity must be a BaseAppCompactActivity for the casts to succeed.
     */
    private void showStampCardProducts(final CommonStampCard stampCard, final Campaign campaign){
        FragmentTransaction ft = ((BaseAppCompactActivity) activity).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((BaseAppCompactActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ((DialogFragment)prev).dismiss();
        }
        ft.addToBackStack(null);
        StampCardProductSelectionFragment.newInstance(stampCard, new Gson().toJson(campaign), mobileNumber).show(ft, "dialog");
    }

    /**
     * Scans the whole list and returns the last campaign whose id equals the given id, or null
     * when none matches.
     */
    private Campaign getCampaignById(List<Campaign> campaigns, String id){
        Campaign campaign = null;
        for(Campaign c : campaigns){
            if(c.getId().equals(id)){
                campaign = c;
            }
        }
        return campaign;
    }

    @Override
    public int getItemCount() {
        return stampCards.size();
    }
}
