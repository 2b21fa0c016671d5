/*
 * Shows one provisioning status screen in a fragment, chosen by a DisplayMessageState name and an
 * optional message passed as arguments from newInstance. onAttach stores the host activity as an
 * onMessageFragmentActionListener. onCreateView inflates the binding, hides every panel, then
 * shows the panel and text for the current state. Its activate and retry buttons report clicks
 * back to the host through that listener. The protected helpers all work on the binding, so they
 * must run after inflation.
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

/**
 * The hosting activity has to implement onMessageFragmentActionListener, or attaching the fragment
 * throws.
 */
public class MessageInfoFragmentCommon extends Fragment {
    private static final String MESSAGE_DESCRIPTION = "MESSAGE_DESCRIPTION";
    /**
     * Argument keys: MESSAGE_STATE holds a DisplayMessageState constant name, and
     * MESSAGE_DESCRIPTION holds optional text that replaces the error line.
     */
    static final String MESSAGE_STATE = "MESSAGE_STATE";

    /**
     * Assigned in onCreateView; hideAllViews and the two update helpers dereference it, so calling
     * them before inflation throws NullPointerException.
     */
    FragmentMessageInfoBinding view;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the click
     * handlers wired there can call it directly.
     */
    onMessageFragmentActionListener onMessageFragmentActionListenerCallback;

    //fragment interaction listener interface
    public interface onMessageFragmentActionListener {
        void onActivateButtonClick();//listens to event where the user clicks the "Activate Device" button
        void onErrorRetryButtonClick();//listens to event where the user clicks the "Retry" button
        void onSettingsButtonClick();//listens to event where the user clicks the settings button
        void onMerchantSignInButtonClick();//listens to event where the user clicks the merchant sign in button
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here at attach time, not later on
            // the first button click.
            onMessageFragmentActionListenerCallback = (onMessageFragmentActionListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement onQrCodeScanListenerCallback");
        }
    }


    public MessageInfoFragmentCommon() {

    }

    //returns a new instance of this class
    public static MessageInfoFragment newInstance(KioskProvisioningActivityBase.DisplayMessageState messageState,String message) {
        // The state is stored by its enum name() and read back with valueOf in onCreateView; a
        // null message is stored as null, and the later getString with a default turns it into "".
        MessageInfoFragment fragment = new MessageInfoFragment();
        Bundle arg = new Bundle();
        arg.putString(MESSAGE_STATE, messageState.name());
        arg.putString(MESSAGE_DESCRIPTION,message);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (FragmentMessageInfoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_message_info, container, false);

        if (getArguments() != null) {
            Log.d("TAG", "ARG not null");
        }

        // Show the layout of each state depending on the current state of the application
        KioskProvisioningActivityBase.DisplayMessageState messageState = KioskProvisioningActivityBase.DisplayMessageState.valueOf(getArguments().getString(MESSAGE_STATE));
        // Bundle.getString with a default returns "" when the key is absent or holds null, so the
        // later equalsIgnoreCase check never sees null.
        String message=getArguments().getString(MESSAGE_DESCRIPTION,"");

        // Everything is hidden first, so each case below only has to switch on its own views; a
        // state with no case leaves the screen blank.
        hideAllViews();
        //now show only one view
        Log.d("TEST", messageState.name());
        switch (messageState) {
            // The activation panel is shown here, but its button stays hidden, so the Initial
            // state offers nothing to tap.
            case Initial:
                view.activateDeviceLayout.activateDeviceLayout.setVisibility(View.VISIBLE);
                view.activateDeviceLayout.activateDeviceBtn.setVisibility(View.GONE);
                break;
            case InitialNoPinSet:
                updateViewToInitialNoPInSet();
                break;
            case InitialNoLauncherModeSet:
                updateViewToInitialNoLauncherSet();
                break;
            case Loading:
                view.loadingLayout.setVisibility(View.VISIBLE);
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
            case ErrorDeviceActivation:
                view.retryLayout.setVisibility(View.VISIBLE);
                view.errorViewText.setText("Error Occurred While activating your Device, Please Try Again");
                break;
            case ErrorBusinessDetails:
                view.retryLayout.setVisibility(View.VISIBLE);
                view.errorViewText.setText("Error Occurred While Fetching Business Info, Please Try Again");
                break;
            case ErrorBusinessSubscriptionExpired:
                view.retryLayout.setVisibility(View.VISIBLE);
                // For example, if the business info has contact numbers, the second formatted
                // sentence with the first number is appended; with no info or an empty list, only
                // the first sentence is shown.
                String errorMessage= String.format(getActivity().getString(R.string.standalone_starter_screen_error_subscription_expired_1),"Kiosk");
                BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(getContext());
                if (businessInfo != null && !businessInfo.getContactNumbers().isEmpty()) {
                    errorMessage+= String.format(getActivity().getString(R.string.standalone_starter_screen_error_subscription_expired_2),businessInfo.getContactNumbers().get(0));
                }
                view.errorViewText.setText(errorMessage);
                break;
            case Error:
                view.retryLayout.setVisibility(View.VISIBLE);
                view.errorViewText.setText("Error Occurred While Fetching Info, Please Try Again");
                break;

        }
        // Both handlers are attached in every state, but the activate button is visible only in
        // the no-PIN and no-launcher states, and retry only inside retryLayout.
        view.activateDeviceLayout.activateDeviceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMessageFragmentActionListenerCallback.onActivateButtonClick();
            }
        });
        view.messageInfoRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMessageFragmentActionListenerCallback.onErrorRetryButtonClick();
            }
        });

        // A non-empty message wins over the state text: for example, state Error with message
        // "Timeout" shows "Timeout". It is written to errorViewText even in loading or initial
        // states, where retryLayout stays hidden.
        if(!message.equalsIgnoreCase("")){
            view.errorViewText.setText(message);
        }
        return view.getRoot();
    }

    //update to initial state when lock pin is in place but no launcher has been set
    protected void updateViewToInitialNoLauncherSet() {
        // Uses the same panel as the no-PIN state and differs only in the button label, so the
        // host tells the two apart by which state it passed, not by the click callback.
        view.activateDeviceLayout.activateDeviceLayout.setVisibility(View.VISIBLE);
        view.activateDeviceLayout.activateDeviceBtn.setText("Setup Kiosk Mode");
        view.activateDeviceLayout.activateDeviceBtn.setVisibility(View.VISIBLE);
        view.activateDeviceLayout.welcomeTextView.setText("Kiosk Device Activated");
    }

    //update to initial state when lock pin is not in place
    protected void updateViewToInitialNoPInSet() {
        view.activateDeviceLayout.activateDeviceLayout.setVisibility(View.VISIBLE);
        view.activateDeviceLayout.activateDeviceBtn.setVisibility(View.VISIBLE);
        view.activateDeviceLayout.activateDeviceBtn.setText("Setup PIN");
        view.activateDeviceLayout.welcomeTextView.setText("Kiosk Device Activated");
    }


    //hide all views
    protected void hideAllViews() {
        // Only visibility is reset; button and welcome texts keep whatever the freshly inflated
        // layout or an update helper last set.
        view.loadingLayout.setVisibility(View.GONE);
        view.retryLayout.setVisibility(View.GONE);
        view.activateDeviceLayout.activateDeviceLayout.setVisibility(View.GONE);
        view.activateDeviceLayout.activateDeviceBtn.setVisibility(View.GONE);
    }
}
