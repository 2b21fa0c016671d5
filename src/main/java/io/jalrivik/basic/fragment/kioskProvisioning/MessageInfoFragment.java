/*
 * Shows one kiosk-provisioning status screen, chosen by the DisplayMessageState name passed in its
 * arguments: a loading message, an error with a retry button, or an activation or sign-in panel.
 * The host context must implement onMessageFragmentActionListener, because every button click goes
 * to it. onCreateView first hides each section and then shows only the ones the state needs. A
 * non-empty description argument replaces the error text last.
 */
package io.jalrivik.basic.fragment.kioskProvisioning;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.KioskProvisioningActivityBase;
import io.jalrivik.basic.databinding.FragmentMessageInfoBinding;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class MessageInfoFragment extends Fragment {
    /**
     * Bundle keys for the state's enum name and the optional description text.
     */
    private static final String MESSAGE_STATE = "MESSAGE_STATE";
    private static final String MESSAGE_DESCRIPTION = "MESSAGE_DESCRIPTION";

    /**
     * The host context, cast in onAttach. Every click handler calls it.
     */
    onMessageFragmentActionListener onMessageFragmentActionListenerCallback;
    FragmentMessageInfoBinding view;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails at attach time with a
            // ClassCastException.
            onMessageFragmentActionListenerCallback = (onMessageFragmentActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement onQrCodeScanListenerCallback");
        }
    }

    public static MessageInfoFragment newInstance(
            KioskProvisioningActivityBase.DisplayMessageState status, String extraInfo) {
        MessageInfoFragment fragment = new MessageInfoFragment();
        Bundle args = new Bundle();
        // The enum is stored by name, so status must be non-null. onCreateView turns it back with
        // valueOf.
        args.putString(MESSAGE_STATE, status.name());
        args.putString(MESSAGE_DESCRIPTION, extraInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public MessageInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = DataBindingUtil.inflate(inflater,
                R.layout.fragment_message_info,
                container, false);
        // This only logs. The code below reads the arguments whether or not they exist, so the
        // fragment must be created through newInstance.
        if (getArguments() != null) {
            Log.d("TAG", "ARG not null");
        }
        // valueOf throws IllegalArgumentException if the stored name matches no constant.
        KioskProvisioningActivityBase.DisplayMessageState status =
                KioskProvisioningActivityBase.DisplayMessageState.valueOf(
                        getArguments().getString(MESSAGE_STATE));

        // Gives "" when the description is missing or was stored as null, so the override check at
        // the end is skipped.
        String defaultMessage = getArguments().getString(MESSAGE_DESCRIPTION, "");

        // Everything is hidden first, so each case below only turns on what its state needs.
        hideAllViews();

        switch (status) {

            case InitialNoLauncherModeSet:
                updateViewToInitialNoLauncherSet();
                break;
            case ErrorBusinessSubscriptionExpired:
                // The first subscription-expired string is formatted with "Kiosk".
                String starterErrorStartMessage = String.format(getActivity().getString(R.string.standalone_starter_screen_error_subscription_expired_1) ,"Kiosk");

                BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(this.getContext());

                // The contact sentence is appended only when business info exists and holds at
                // least one contact number.
                if(businessInfo != null && !businessInfo.getContactNumbers().isEmpty()){
                    // Only the first contact number is put into the second sentence.
                    starterErrorStartMessage =  starterErrorStartMessage + String.format(getActivity().getString(R.string.standalone_starter_screen_error_subscription_expired_2),businessInfo.getContactNumbers().get(0));
                }

                view.retryLayout.setVisibility(View.VISIBLE);
                view.errorViewText.setText(starterErrorStartMessage);
                break;
            case Initial:

                // Initial shows the sign-in button and hides the activate button, which
                // hideAllViews leaves at its layout visibility.
                view.activateDeviceLayout.activateDeviceLayout.setVisibility(View.VISIBLE);
                view.activateDeviceLayout.loginBtn.setVisibility(View.VISIBLE);
                view.activateDeviceLayout.activateDeviceBtn.setVisibility(View.GONE);
                view.activateDeviceLayout.loginBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onMessageFragmentActionListenerCallback.onMerchantSignInButtonClick();
                    }
                });
                break;
            case Loading:

                view.loadingLayout.setVisibility(View.VISIBLE);
                // The loading states share one layout and differ only in the text shown.
                view.loadingViewText.setText("Fetching Information, Please Wait...");
                break;
            case LoadingDeviceActivation:

                view.loadingLayout.setVisibility(View.VISIBLE);
                view.loadingViewText.setText("Activating Your Device, Please Wait...");
                break;
            case LoadingBusinessDetails:

                view.loadingLayout.setVisibility(View.VISIBLE);
                view.loadingViewText.setText("Fetching Business Information, Please Wait...");
                break;
            case LoadingBusinessAsserts:

                view.loadingLayout.setVisibility(View.VISIBLE);
                view.loadingViewText.setText("Downloading Business Assets, Please Wait...");
                break;
            case Error:

                // The error states share the retry layout and differ only in the message.
                view.retryLayout.setVisibility(View.VISIBLE);
                view.errorViewText.setText("Error Occurred While Fetching Info, Please Try Again");
                break;
            case ErrorDeviceActivation:

                view.retryLayout.setVisibility(View.VISIBLE);
                view.errorViewText.setText(
                        "Error Occurred While activating your Device, Please Try Again");
                break;
            case ErrorBusinessDetails:

                view.retryLayout.setVisibility(View.VISIBLE);
                view.errorViewText.setText(
                        "Error Occurred While Fetching Business Info, Please Try Again");
                break;
            case ConnectionError:

                view.retryLayout.setVisibility(View.VISIBLE);
                view.errorViewText.setText(
                        "Uh oh! Looks like you're not connected to the Internet. Please check your WiFi/Data connection status.");
                break;
            // Any state not handled above leaves the sections that hideAllViews hid still hidden.
            default:
                break;
        }

        // Both listeners are attached whatever the state. A click reaches the host only if its
        // button is visible.
        view.activateDeviceLayout.activateDeviceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMessageFragmentActionListenerCallback.onActivateButtonClick();
            }
        });
        view.messageInfoRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMessageFragmentActionListenerCallback.onErrorRetryButtonClick();
            }
        });

        // A non-empty description replaces the error text set in the switch, for any state.
        if (!defaultMessage.equalsIgnoreCase("")) {
            view.errorViewText.setText(defaultMessage);
        }
        return view.getRoot();
    }

    /**
     * The activate button's own visibility is not touched here. States that show the activate
     * layout set that button themselves.
     */
    private void hideAllViews() {
        view.loadingLayout.setVisibility(View.GONE);
        view.retryLayout.setVisibility(View.GONE);

        view.activateDeviceLayout.activateDeviceLayout.setVisibility(View.GONE);
        view.activateDeviceLayout.loginBtn.setVisibility(View.GONE);
    }

    protected void updateViewToInitialNoLauncherSet() {

            // Reuses the activation panel with the activate button relabelled "Setup Kiosk Mode".
            // The sign-in button stays hidden from hideAllViews.
            view.activateDeviceLayout.activateDeviceLayout.setVisibility(View.VISIBLE);
            view.activateDeviceLayout.activateDeviceBtn.setText("Setup Kiosk Mode");
            view.activateDeviceLayout.activateDeviceBtn.setVisibility(View.VISIBLE);
            view.activateDeviceLayout.welcomeTextView.setText("Kiosk Device Activated");
    }

    /**
     * The host callbacks that this fragment's buttons invoke.
     */
    public interface onMessageFragmentActionListener {
        void onActivateButtonClick();

        void onErrorRetryButtonClick();

        void onSettingsButtonClick();

        void onMerchantSignInButtonClick();
    }
}
