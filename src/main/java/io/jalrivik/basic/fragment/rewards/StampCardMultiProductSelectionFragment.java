/*
 * Shows a dialog in which the user picks several products for one stamp-card reward group, then
 * hands the result back to the host activity. The factory puts the reward item, a selection
 * session, the stamp card, the campaign as a JSON string and the mobile number into the arguments.
 * onCreateView reads them back and fills a horizontal product list through an adapter that holds
 * the same session. It also wires the two buttons. Done, once the session reports the group
 * complete, and Cancel both pass the card, parsed campaign, session and number to the listener
 * cast from the host in onAttach, then dismiss.
 */
package io.jalrivik.basic.fragment.rewards;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.rewards.StampCardFunction;
import io.jalrivik.basic.adapter.rewards.StampCardMultiProductsAdapter;
import io.jalrivik.basic.databinding.V2StampCardProductMultiSelectDialogFragmentBinding;
import io.jalrivik.basic.rest.domain.rewards.Campaign;
import io.jalrivik.basic.rest.domain.rewards.CommonStampCard;
import io.jalrivik.basic.rest.domain.rewards.StampCardItem;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.rewards.StampCardSessionInstance;

public class StampCardMultiProductSelectionFragment extends DialogFragment {

    protected BusinessInfoResponse businessInfo;

    private static String TAG = StampCardMultiProductSelectionFragment.class.getName();
    /**
     * Argument keys: each value is written in newInstance and read back under the same key in
     * onCreateView, so renaming a key on one side only makes the read return null.
     */
    private static String STAMP_CARD = "STAMP_CARD";
    private static String CARD_HELPER = "CARD_HELPER";
    private static String COMMON_STAMP_CARD = "COMMON_STAMP_CARD";
    private static String CAMPAIGN = "CAMPAIGN";
    private static String MOBILE_NUMBER = "MOBILE_NUMBER";


    private V2StampCardProductMultiSelectDialogFragmentBinding v2StampCardProductMultiSelectDialogFragmentBinding;
    private BrandingHelper brandingHelper;

    private StampCardItem stampCardItem;
    private CommonStampCard commonStampCard;
    private Campaign campaign;
    private String mobileNumber;
    /**
     * The host activity, cast in onAttach; both button handlers call it, and onAttach runs before
     * onCreateView wires them.
     */
    private StampCardFunction.MultiProductSelectionListener multiProductCallBack;

    public StampCardMultiProductSelectionFragment() {
        brandingHelper = BrandingHelper.getInstance();
    }

    /**
     * The campaign arrives as a JSON string rather than a Campaign object and is only parsed with
     * Gson in onCreateView.
     */
    public static StampCardMultiProductSelectionFragment newInstance(StampCardItem stampCardItem, StampCardSessionInstance stampCardSessionInstance, CommonStampCard commonStampCard, String campaign, String mobileNumber) {
        StampCardMultiProductSelectionFragment stampCardMultiProductSelectionFragment = new StampCardMultiProductSelectionFragment();
        Bundle args = new Bundle();
        args.putSerializable(STAMP_CARD, stampCardItem);
        args.putSerializable(CARD_HELPER, stampCardSessionInstance);
        args.putSerializable(COMMON_STAMP_CARD, commonStampCard);
        args.putSerializable(CAMPAIGN, campaign);
        args.putSerializable(MOBILE_NUMBER, mobileNumber);
        stampCardMultiProductSelectionFragment.setArguments(args);
        return stampCardMultiProductSelectionFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a
        // ClassCastException naming the context, rather than at the first button press.
        try {
            multiProductCallBack = (StampCardFunction.MultiProductSelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement onAddonListSelectedCallback");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs here in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AddonDialog);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // The dialog already exists at this point, so its window attributes can take the animation
        // style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v2StampCardProductMultiSelectDialogFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.v2_stamp_card_product_multi_select_dialog_fragment, container, false);
        stampCardItem = (StampCardItem) getArguments().getSerializable(STAMP_CARD);
        commonStampCard = (CommonStampCard) getArguments().getSerializable(COMMON_STAMP_CARD);
        // Gson turns the stored campaign string back into the Campaign object that both buttons
        // pass to the listener.
        campaign = new Gson().fromJson((String) getArguments().getSerializable(CAMPAIGN), Campaign.class);
        mobileNumber = (String) getArguments().getSerializable(MOBILE_NUMBER);

        // The string resource's placeholder is filled with the required pick count; for a reward
        // item with count 3 the argument is the string "3".
        v2StampCardProductMultiSelectDialogFragmentBinding.chooseHeader.setText(String.format(getActivity().getString(R.string.rewards_multi_selection), String.valueOf(stampCardItem.getCount())));

        StampCardSessionInstance stampCardSessionInstance = (StampCardSessionInstance) getArguments().getSerializable(CARD_HELPER);

        // The cart's business supplies the theme colour. It goes onto the branding helper before
        // the Done button is coloured and before the helper is handed to the adapter.
        businessInfo = BusinessHelper.getCartBusinessStoreComplete(getContext());
        brandingHelper.setThemeColor(this.businessInfo.getBusinessBrandingDetails().getThemeColor());

        brandingHelper.colorButton(v2StampCardProductMultiSelectDialogFragmentBinding.addOnFragmentDoneButton, false);

        v2StampCardProductMultiSelectDialogFragmentBinding.campaignProducts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter gets the group id and the required count along with the session object that
        // Done later queries.
        StampCardMultiProductsAdapter stampCardMultiProductsAdapter = new StampCardMultiProductsAdapter(stampCardItem.getProducts(), getActivity(), stampCardItem.getGroupId(), stampCardItem.getCount(), stampCardSessionInstance, brandingHelper);
        v2StampCardProductMultiSelectDialogFragmentBinding.campaignProducts.setAdapter(stampCardMultiProductsAdapter);


        v2StampCardProductMultiSelectDialogFragmentBinding.addOnFragmentCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Cancel closes the picker whatever has been picked and returns to the reward's
                // items, as the other reward dialogs' Cancel returns to the dialog before it.
                multiProductCallBack.multiProductSelectionCompleted(commonStampCard, campaign, stampCardSessionInstance, mobileNumber);
                StampCardMultiProductSelectionFragment.this.dismiss();
            }
        });

        v2StampCardProductMultiSelectDialogFragmentBinding.addOnFragmentDoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both buttons are disabled during the check and turned back on in both branches
                // before the listener is called or the toast is shown.
                v2StampCardProductMultiSelectDialogFragmentBinding.addOnFragmentDoneButton.setEnabled(false);
                v2StampCardProductMultiSelectDialogFragmentBinding.addOnFragmentCancelButton.setEnabled(false);
                // The session is asked whether this group holds its required count, for example
                // the group id and 2 for a two-product reward. If not, a toast asks the user to
                // finish and the dialog stays open.
                if (stampCardSessionInstance.isAllItemsSelected(stampCardItem.getGroupId(), stampCardItem.getCount())) {
                    v2StampCardProductMultiSelectDialogFragmentBinding.addOnFragmentDoneButton.setEnabled(true);
                    v2StampCardProductMultiSelectDialogFragmentBinding.addOnFragmentCancelButton.setEnabled(true);
                    multiProductCallBack.multiProductSelectionCompleted(commonStampCard, campaign, stampCardSessionInstance, mobileNumber);
                    StampCardMultiProductSelectionFragment.this.dismiss();
                } else {
                    v2StampCardProductMultiSelectDialogFragmentBinding.addOnFragmentCancelButton.setEnabled(true);
                    v2StampCardProductMultiSelectDialogFragmentBinding.addOnFragmentDoneButton.setEnabled(true);
                    ContextHelper.displayCustomToast(getString(R.string.claim_not_complete_product_selection), getActivity(), CustomToastType.DEFAULT);
                }
            }
        });

        // Outside taps no longer dismiss the dialog, which leaves Done and Cancel as the on-screen
        // exits. The current window callback is passed into the wrapper rather than dropped.
        this.getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));
        return v2StampCardProductMultiSelectDialogFragmentBinding.getRoot();
    }
}
