/*
 * Asks the shopper whether a cart quote should be delivered or picked up, as one link in a
 * checkout chain built on CheckoutFlowChainDialog. handleEvent is the entry point. When the
 * business turns collection method selection on, it shows this same instance as a dialog tagged
 * "dialog"; otherwise it passes the quote straight to the successor. The quote travels in the
 * fragment arguments and is read back in onCreate. The deliver or pickup button sets its
 * collection method and hands it to sendToSuccessor with the activity and context kept in fields,
 * while cancel closes the dialog and tells the host activity instead.
 */
package io.jalrivik.basic.fragment.checkout_v2;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.databinding.CheckoutCollectionMethodDialogBinding;
import io.jalrivik.basic.fragment.checkout.handler.CheckoutFlowChainDialog;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessBrandingDetails;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class CheckoutCollectionMethodDialogFragment extends CheckoutFlowChainDialog {

    private static final String TAG = CheckoutCollectionMethodDialogFragment.class.getSimpleName();
    private static final String ENABLE_COLLECTION_METHOD_CONFIG =
            "App.CollectionMethod.Enabled";
    /**
     * Argument key for the serialized quote; both newInstance overloads write it and onCreate
     * reads it.
     */
    protected static final String CART_QUOTE_RESPONSE = "CART_QUOTE_RESPONSE";


    protected BusinessInfoResponse userSelectedBusinessInfo;
    protected BusinessInfo parentBusinessInfo;
    BusinessStoresResponse businessStoresResponse;
    private CheckoutCollectionMethodDialogBinding checkoutCollectionMethodDialogBinding;
    /**
     * Set by handleEvent and set again by onAttach; the button handlers use it to reach the next
     * chain link and the host activity.
     */
    private FragmentActivity mFragmentActivity;
    private Context mContext;
    private CartQuoteResponse response;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();


    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // getDialog() is still null during onCreate, so the dialog window's animation style can
        // only be set at this later stage.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mFragmentActivity = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was set up through one of the
        // newInstance overloads; any other path fails here.
        response = (CartQuoteResponse) getArguments().getSerializable(CART_QUOTE_RESPONSE);
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    public static CheckoutCollectionMethodDialogFragment newInstance(CartQuoteResponse response) {
        CheckoutCollectionMethodDialogFragment checkoutCollectionMethodDialogFragment =
                new CheckoutCollectionMethodDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        checkoutCollectionMethodDialogFragment.setArguments(args);

        return checkoutCollectionMethodDialogFragment;

    }

    /**
     * Fills the arguments of an existing instance instead of creating one, so the activity and
     * context that handleEvent stored stay on the instance that is then shown; it has to run
     * before that instance is added.
     */
    public static CheckoutCollectionMethodDialogFragment newInstance(CartQuoteResponse response,
                                                                     CheckoutCollectionMethodDialogFragment checkoutCollectionMethodDialogFragment) {
        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        checkoutCollectionMethodDialogFragment.setArguments(args);
        return checkoutCollectionMethodDialogFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        checkoutCollectionMethodDialogBinding = DataBindingUtil.inflate(inflater,
                R.layout.checkout_collection_method_dialog, container, false);

        parentBusinessInfo = BusinessHelper.getBusinessInfo(getContext());
        userSelectedBusinessInfo = BusinessHelper.getCartBusinessStoreComplete(getContext());
        // The selected store's theme color is set first, but updateBrandingView below replaces it
        // with the business summary's color before the buttons are colored.
        brandingHelper.setThemeColor(userSelectedBusinessInfo.getBusinessBrandingDetails().getThemeColor());
        businessStoresResponse = BusinessHelper.getBusinessStoreList(getContext());
        updateBrandingView(businessStoresResponse.getBusinessSummary().getBusinessBrandingDetails());

        // Each button shows only when the selected store supports that method; for example
        // delivery supported and pickup not hides only the pickup button and keeps the notice
        // below hidden.
        if (!userSelectedBusinessInfo.isDeliverySupported()) {
            checkoutCollectionMethodDialogBinding.deliverButton.setVisibility(View.GONE);
        } else {
            checkoutCollectionMethodDialogBinding.deliverButton.setVisibility(View.VISIBLE);
        }

        if (!userSelectedBusinessInfo.isPickUpSupported()) {
            checkoutCollectionMethodDialogBinding.pickupButton.setVisibility(View.GONE);
        } else {
            checkoutCollectionMethodDialogBinding.pickupButton.setVisibility(View.VISIBLE);
        }

        // The notice shows only when neither method is supported, leaving no button that sets a
        // collection method.
        if (!userSelectedBusinessInfo.isPickUpSupported() &&
                !userSelectedBusinessInfo.isDeliverySupported()) {
            checkoutCollectionMethodDialogBinding.allCollectionsDisabledView.setVisibility(View.VISIBLE);
        } else {
            checkoutCollectionMethodDialogBinding.allCollectionsDisabledView.setVisibility(View.GONE);
        }

        checkoutCollectionMethodDialogBinding.deliverButton.setOnClickListener(v -> {

            // The support flag is checked again at click time; on success the enum's string form
            // is written onto the same quote object read from the arguments, and that object is
            // handed on.
            if (userSelectedBusinessInfo.isDeliverySupported()) {
                response.setCollectionMethod(CollectionMethod.DELIVER.toString());
                proceedToNextScreen(response);
            } else {
                ContextHelper.displayCustomToast("This business does not support deliveries",
                        getActivity(), CustomToastType.WARNING);
            }

        });

        checkoutCollectionMethodDialogBinding.pickupButton.setOnClickListener(v -> {

            if (userSelectedBusinessInfo.isPickUpSupported()) {
                response.setCollectionMethod(CollectionMethod.PICK_UP.toString());
                proceedToNextScreen(response);
            } else {
                ContextHelper.displayCustomToast("This business does not support pickups",
                        getActivity(), CustomToastType.WARNING);
            }

        });

        checkoutCollectionMethodDialogBinding.cancelButton.setOnClickListener(v -> {
            // The cast requires the host to be MainActivity; any other activity causes a
            // ClassCastException.
            dismiss();
            ((MainActivity) mFragmentActivity).onCartQuoteDialogClosed();
        });

        // Outside touches do not cancel the dialog, and the window's original callback is wrapped
        // in UserInteractionAwareCallback together with the activity.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));

        return checkoutCollectionMethodDialogBinding.getRoot();
    }

    private void proceedToNextScreen(CartQuoteResponse response) {
        // Uses the activity and context held in fields, which onAttach or handleEvent set earlier.
        sendToSuccessor(response, mFragmentActivity, mContext);
    }

    private void showCollectionMethodDialog(CartQuoteResponse response, FragmentActivity context) {

        BaseAppCompactActivity activity = (BaseAppCompactActivity) context;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        // Any fragment already tagged "dialog" is dismissed first, so only one checkout dialog
        // shows. This instance is then re-armed through newInstance(response, this), added under
        // the same tag and committed allowing state loss, so a commit after state saving does not
        // throw.
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");

        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }

        ft.addToBackStack(null);

        CheckoutCollectionMethodDialogFragment checkoutCollectionMethodDialogFragment =
                CheckoutCollectionMethodDialogFragment.newInstance(response, this);

        ft.add(checkoutCollectionMethodDialogFragment, "dialog");
        ft.commitAllowingStateLoss();

    }

    @Override
    public void handleEvent(CartQuoteResponse response, FragmentActivity context, Context clientContext) {
        mFragmentActivity = context;
        mContext = clientContext;
        // The setting is read from the parent business info for clientContext; when it is off,
        // this dialog is skipped and the quote goes on unchanged.
        if (BusinessHelper.collectionMethodSelectionEnabled(BusinessHelper.getBusinessInfo(clientContext))) {
            showCollectionMethodDialog(response, context);
        } else {
            sendToSuccessor(response, context, clientContext);
        }
    }

    private void updateBrandingView(BusinessBrandingDetails businessBrandingDetails) {
        // This theme color overrides the one set in onCreateView, and only the two method buttons
        // are colored with it.
        brandingHelper.setThemeColor(businessBrandingDetails.getThemeColor());
        brandingHelper.colorLinearLayout(checkoutCollectionMethodDialogBinding.pickupButton);
        brandingHelper.colorLinearLayout(checkoutCollectionMethodDialogBinding.deliverButton);

    }

}
