/*
 * Shows the merchant's businesses, either the owned or the managed list depending on an enum
 * argument, and lets the user activate a kiosk device for a tapped business. newInstance packs the
 * response, enum and access token into arguments, and onCreateView unpacks them before
 * addContentToView fills the RecyclerView. A tap opens a dialog that fetches activation tokens,
 * asks for a device name, sets it as the alias of the first token, then passes that token to the
 * hosting activity. The host must implement
 * QrCodeActivationFragment.OnActivationCodeReceiveListener, which onAttach checks.
 */
package io.jalrivik.basic.fragment.business;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.KioskProvisioningActivityBase;
import io.jalrivik.basic.adapter.kiosk.BusinessListAdapter;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.async.task.kiosk.KioskRequestActivationCodeAsyncTask;
import io.jalrivik.basic.async.task.kiosk.KioskSetDeviceAliasAsyncTask;
import io.jalrivik.basic.fragment.kioskProvisioning.QrCodeActivationFragment;
import io.jalrivik.basic.rest.domain.kiosk.merchant.BusinessDetail;
import io.jalrivik.basic.rest.request.KioskAliasRequest;
import io.jalrivik.basic.rest.response.BusinessListResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.StandaloneKioskDeviceActivationCodeResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.dao.KioskActivationQRCode;

public class BusinessListFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back under the same names in onCreateView.
     */
    private static final String MERCHANT_ACCESS_TOKEN = "MERCHANT_ACCESS_TOKEN";
    private static final String BUSINESS_LIST = "BUSINESS_LIST";
    private static final String BUSINESS_OWN_TYPE = "BUSINESS_OWN_TYPE";

    private View rootView;
    /**
     * Filled from the arguments in onCreateView and read later by the list handlers and both
     * dialog steps, together with merchantAccessToken.
     */
    BusinessListResponse businessListResponse;
    String merchantAccessToken;
    LinearLayout contentLayout;

    /**
     * Empty-list message area; its two texts are set to the variant for the chosen list whether or
     * not that list is empty.
     */
    LinearLayout messageLayout;
    TextView messageViewMMText1;
    TextView messageViewMMText2;

    BusinessOwnType businessOwnType;

    /**
     * The host activity, cast in onAttach; it receives the activation code once the alias request
     * completes.
     */
    private QrCodeActivationFragment.OnActivationCodeReceiveListener onActivationCodeReceiveListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here at attach time rather than later
        // when the code is delivered.
        try {
            onActivationCodeReceiveListener = (QrCodeActivationFragment.OnActivationCodeReceiveListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement onActivationCodeReceiveListener");
        }
    }

    /**
     * The enum is stored by name() and turned back with valueOf in onCreateView, so
     * businessOwnType must be non-null; for example OwnedByMerchant travels as the string
     * "OwnedByMerchant".
     */
    public static BusinessListFragment newInstance(BusinessListResponse businessListResponse, BusinessOwnType businessOwnType, String accessToken) {
        BusinessListFragment businessListFragment = new BusinessListFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUSINESS_LIST, businessListResponse);
        args.putString(BUSINESS_OWN_TYPE, businessOwnType.name());
        args.putString(MERCHANT_ACCESS_TOKEN, accessToken);
        businessListFragment.setArguments(args);
        return businessListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_business_list, container, false);
        // Keeps this fragment instance across activity recreation, but onCreateView still runs
        // again and re-reads the arguments each time.
        setRetainInstance(true);

        // Without arguments the fields stay null, and the switch in addContentToView needs
        // businessOwnType, so instances are created through newInstance.
        if (getArguments() != null) {
            Log.d("TAG", "ARG not null");
            businessListResponse = (BusinessListResponse) this.getArguments().getSerializable(BUSINESS_LIST);
            businessOwnType = BusinessOwnType.valueOf(this.getArguments().getString(BUSINESS_OWN_TYPE));
            merchantAccessToken = this.getArguments().getString(MERCHANT_ACCESS_TOKEN);
        }
        contentLayout = (LinearLayout) rootView.findViewById(R.id.contentView);
        messageLayout = (LinearLayout) rootView.findViewById(R.id.messageView);
        messageViewMMText1 = (TextView) rootView.findViewById(R.id.messageViewText1);
        messageViewMMText2 = (TextView) rootView.findViewById(R.id.messageViewText2);

        // Runs after the view lookups because the list handlers write to messageLayout,
        // contentLayout and the two message texts.
        addContentToView();

        return rootView;
    }

    private void addContentToView() {

        // The same click listener serves both list variants, so either list leads into the
        // activation dialog.
        BusinessListAdapter.BusinessListItemClickListener listener = new BusinessListAdapter.BusinessListItemClickListener() {
            @Override
            public void onBusinessItemClicked(BusinessDetail businessDetail) {
                showActivationDialog(businessDetail);
            }
        };

        BusinessListAdapter businessListAdapter = null;

        // Each case sets up the empty message first and then builds the adapter from the matching
        // list; both enum values are covered, so the adapter is set in both.
        switch (businessOwnType) {
            case OwnedByMerchant:
                handleOwnedByMerchant();
                businessListAdapter = new BusinessListAdapter(businessListResponse.getBusinesses(), this.getActivity(), listener);
                break;
            case MangedByMerchant:
                handleManagedByMerchant();
                businessListAdapter = new BusinessListAdapter(businessListResponse.getManagedBusinesses(), this.getActivity(), listener);
                break;
        }

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.businessListView);
        recyclerView.setAdapter(businessListAdapter);

    }

    /**
     * The dialog opens in a loading state and only reveals the content and the activate button
     * after the token request succeeds.
     */
    private void showActivationDialog(final BusinessDetail businessDetail) {

        final Dialog dialog = new Dialog(getActivity(), R.style.noTitleDialog);
        dialog.setContentView(R.layout.kiosk_device_activation_dialog);

        final LinearLayout loadingLayout = (LinearLayout) dialog.findViewById(R.id.loadingLayout);
        final LinearLayout contentLayout = (LinearLayout) dialog.findViewById(R.id.dialogContent);
        TextView currentSubscriptionTxt = (TextView) dialog.findViewById(R.id.currentSubscriptionTxt);
        TextView subHeadingTxt = (TextView) dialog.findViewById(R.id.subHeading);
        final Button activateDeviceBtn =
                (Button) dialog.findViewById(R.id.activateDeviceBtn);
        ImageView decorationImage = (ImageView) dialog.findViewById(R.id.decorationImage);
        FrameLayout decorationImageLayout = (FrameLayout) dialog.findViewById(R.id.decorationImageLayout);
        final Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        final TextView loadingViewText = (TextView) dialog.findViewById(R.id.loadingViewText);
        final EditText deviceNameEditText = (EditText) dialog.findViewById(R.id.nameEditText);
        final ProgressBar loadingProgressBar = (ProgressBar) dialog.findViewById(R.id.progressCircle);
        final TextView currentDeviceCountTxt = (TextView) dialog.findViewById(R.id.currentDeviceCountTxt);

        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        activateDeviceBtn.setVisibility(View.GONE);
        currentSubscriptionTxt.setVisibility(View.GONE);
        subHeadingTxt.setVisibility(View.GONE);
        decorationImage.setVisibility(View.GONE);
        decorationImageLayout.setVisibility(View.VISIBLE);

        // The callback gets an untyped result and branches on its runtime class: a token response,
        // an ErrorResponse, or anything else.
        KioskRequestActivationCodeAsyncTask kioskRequestActivationCodeAsyncTask = new KioskRequestActivationCodeAsyncTask(businessDetail.getBusiness().getBusinessId(),
                BusinessListFragment.this.getActivity(), merchantAccessToken, new AsyncTaskCallBack() {
            @Override
            public void onTaskCompleted(Object result) {
                if (result instanceof StandaloneKioskDeviceActivationCodeResponse) {
                    final StandaloneKioskDeviceActivationCodeResponse standaloneKioskDeviceActivationCodeResponse = (StandaloneKioskDeviceActivationCodeResponse) result;

                    // The shown count is the number of returned tokens; for example three tokens
                    // format "3" into the subscription text.
                    currentDeviceCountTxt.setText(String.format(getActivity().getString(R.string.kiosk_starter_screen_current_subscription_standalone_text),
                            String.valueOf(standaloneKioskDeviceActivationCodeResponse.getActivationTokens().size())));

                    loadingLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    activateDeviceBtn.setVisibility(View.VISIBLE);

                    // The button listener is attached only on success, so activateDevice always
                    // receives a response that arrived.
                    activateDeviceBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only a completely empty name is rejected with a toast; a name made
                            // only of spaces is passed on.
                            if (String.valueOf(deviceNameEditText.getText()).equalsIgnoreCase("")) {
                                ContextHelper.displayToast("Please enter a device name to continue", getActivity());
                            } else {
                                activateDevice(String.valueOf(deviceNameEditText.getText()), standaloneKioskDeviceActivationCodeResponse, dialog, businessDetail);
                            }
                        }
                    });
                } else if (result instanceof ErrorResponse) {
                    ErrorResponse errorResponse = (ErrorResponse) result;
                    // A response whose code equals this fixed value, compared ignoring case, shows
                    // the plugin-not-active string; any other error shows the server message as
                    // is.
                    if (errorResponse.getCode().equalsIgnoreCase("E2422")) {
                        loadingViewText.setText(getActivity().getString(R.string.kiosk_starter_screen_plugin_not_active));
                    } else {
                        loadingViewText.setText(errorResponse.getMessage());
                    }

                    loadingProgressBar.setVisibility(View.GONE);
                    activateDeviceBtn.setVisibility(View.GONE);
                } else {
                    loadingViewText.setText(getActivity().getString(R.string.kiosk_starter_screen_error_license_view));
                    // The content stays hidden in both failure branches, so only the message and
                    // the cancel button stay usable.
                    loadingProgressBar.setVisibility(View.GONE);
                    activateDeviceBtn.setVisibility(View.GONE);
                }
            }
        });

        // The task is started before the dialog is shown; its callback updates views that are
        // already bound.
        kioskRequestActivationCodeAsyncTask.execute("");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Touches outside the dialog don't close it, so the cancel button is the visible way out
        // during loading.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Reuses the dialog built by showActivationDialog, finding its views again by id, and switches
     * it back to the loading state.
     */
    private void activateDevice(String deviceName, final StandaloneKioskDeviceActivationCodeResponse standaloneKioskDeviceActivationCodeResponse, final Dialog dialog, final BusinessDetail businessDetail) {

        LinearLayout loadingLayout = (LinearLayout) dialog.findViewById(R.id.loadingLayout);
        LinearLayout dialogContent = (LinearLayout) dialog.findViewById(R.id.dialogContent);
        final Button activateDeviceBtn =
                (Button) dialog.findViewById(R.id.activateDeviceBtn);
        final TextView loadingViewText = (TextView) dialog.findViewById(R.id.loadingViewText);

        loadingLayout.setVisibility(View.VISIBLE);
        dialogContent.setVisibility(View.GONE);
        activateDeviceBtn.setVisibility(View.GONE);
        loadingViewText.setText("Setting up device name...");

        KioskAliasRequest kioskAliasRequest = new KioskAliasRequest();
        // Only the first token of the response is used, here for the alias and again below as the
        // activation code; get(0) needs at least one token.
        kioskAliasRequest.setActivationToken(standaloneKioskDeviceActivationCodeResponse.getActivationTokens().get(0).getActivationToken());
        kioskAliasRequest.setAlias(deviceName);

        KioskSetDeviceAliasAsyncTask kioskSetDeviceAliasAsyncTask = new KioskSetDeviceAliasAsyncTask(businessDetail.getBusiness().getBusinessId(), getActivity(),
                merchantAccessToken, kioskAliasRequest, new AsyncTaskCallBack() {
            // The callback does not inspect the result, so any outcome of the alias request moves
            // on to activation.
            @Override
            public void onTaskCompleted(Object result) {
                loadingViewText.setText("Activating device...");
                // Builds the code object from the tapped business and the same first token that
                // received the alias.
                KioskActivationQRCode kioskActivationQRCode = new KioskActivationQRCode();
                kioskActivationQRCode.setBusinessId(businessDetail.getBusiness().getBusinessId());
                kioskActivationQRCode.setActivationCode(standaloneKioskDeviceActivationCodeResponse.getActivationTokens().get(0).getActivationToken());
                // Hands the code to the host tagged with the SIGN_IN source, then closes the
                // dialog.
                onActivationCodeReceiveListener.onActivationCodeReceived(kioskActivationQRCode, KioskProvisioningActivityBase.ActivationCodeReceiveSource.SIGN_IN);
                dialog.dismiss();
            }
        });
        kioskSetDeviceAliasAsyncTask.execute();
    }

    /**
     * When the managed list is empty the message is shown, otherwise it is hidden and
     * contentLayout shown; contentLayout is only changed in the non-empty case.
     */
    private void handleManagedByMerchant() {

        if (businessListResponse.getManagedBusinesses().size() == 0) {
            messageLayout.setVisibility(View.VISIBLE);
        } else {
            messageLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        messageViewMMText1.setText(getString(R.string.business_list_page_empty_business_message_managed_by_merchant_text_1));
        messageViewMMText2.setText(getString(R.string.business_list_page_empty_business_message_managed_by_merchant_text_2));
    }

    /**
     * Same steps as handleManagedByMerchant, but checks getBusinesses and uses the
     * owned-by-merchant message texts.
     */
    private void handleOwnedByMerchant() {

        if (businessListResponse.getBusinesses().size() == 0) {
            messageLayout.setVisibility(View.VISIBLE);
        } else {
            messageLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        messageViewMMText1.setText(getString(R.string.business_list_page_empty_business_message_owned_by_merchant_text_1));
        messageViewMMText2.setText(getString(R.string.business_list_page_empty_business_message_owned_by_merchant_text_2));
    }

    /**
     * Selects which list of the response is shown; the names are stored in the Bundle, so renaming
     * a constant changes the stored string.
     */
    public enum BusinessOwnType {
        OwnedByMerchant,
        MangedByMerchant
    }

}
