/*
 * Collects and checks a delivery address as one dialog step in a checkout chain. handleEvent
 * decides whether the step applies: only when the kiosk config "App.CollectionMethod.Enabled" has
 * the value "AT_CHECKOUT" and the quote's collection method is DELIVER; otherwise the quote goes
 * straight to sendToSuccessor. When the step applies, the fragment adds itself as a dialog.
 * onCreateView reads the cart business's delivery settings, picks which state, city and zip
 * widgets to show for the delivery support range, and wires the pickers and buttons. Done checks
 * the inputs, resolves a delivery area id, compares the cart total with that area's minimum,
 * attaches the address to the quote and passes it on.
 */
package io.jalrivik.basic.fragment.checkout_v2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.adapter.DeliveryLocationAdapter;
import io.jalrivik.basic.databinding.CheckoutCustomerDeliveryInfoDialogBinding;
import io.jalrivik.basic.fragment.checkout.handler.CheckoutFlowChainDialog;
import io.jalrivik.basic.rest.domain.AddressTemplate;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.Country;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.domain.DeliverySupportedAreaType;
import io.jalrivik.basic.rest.domain.State;
import io.jalrivik.basic.rest.request.DeliveryInfoRequest;
import io.jalrivik.basic.rest.request.DeliverySupportedArea;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessDeliveryChangeType;
import io.jalrivik.basic.util.helper.BusinessDeliveryLocationHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * showDeliveryInfoDialog passes this same object to newInstance, so one instance is shown again
 * and again. Its fields (isInitialPageOpen, the last accepted address values, deliverAreaId,
 * selectedState) therefore carry over from one showing to the next.
 */
public class CheckoutDeliveryInfoDialogFragment extends CheckoutFlowChainDialog {

    /**
     * Bundle key for the serialized CartQuoteResponse. Both newInstance variants write it, and
     * onCreate reads it back into the response field.
     */
    protected static final String CART_QUOTE_RESPONSE = "CART_QUOTE_RESPONSE";
    /**
     * Kiosk config name scanned by collectionMethodSelectionEnabled; the step runs only when an
     * entry with this name has the value "AT_CHECKOUT".
     */
    private static final String ENABLE_COLLECTION_METHOD_CONFIG = "App.CollectionMethod.Enabled";
    /**
     * Joins address parts in getFullAddress, so the parts "L1", "Town", "ST" become "L1, Town,
     * ST".
     */
    private static String COMMA_SEPARATOR_DELIVERY_AREA_NAME = ", ";

    private static final String TAG = "CheckoutDeliveryInfoDialogFragment";
    private TextView citySelectHelperText;
    private TextView stateSelectHelperText;
    private ImageView stateDropDownImageView;
    private ImageView cityDropDownImageView;
    private EditText stateWithEnterText;
    private EditText zipCode;

    public CheckoutDeliveryInfoDialogFragment() {
    }

    private Dialog initCheckoutDialog;
    private LinearLayout deliveryCityWithEnter;
    private LinearLayout deliveryCityWithSelectable;
    private LinearLayout deliveryStateWithEnter;
    private LinearLayout deliveryStateWithSelectable;
    private CheckoutCustomerDeliveryInfoDialogBinding checkoutCustomerDeliveryInfoDialogBinding;
    private TextView cityEnterHelperText;
    private EditText cityWithEnterText;
    private TextView cityWithSelectable;
    private LinearLayout zipCodeView;
    private LinearLayout zipEnterView;
    private TextView zipCodeHelperText;
    private TextView zipCodeSelectable;
    private TextView zipCodeEnterHelperText;
    private ImageView zipDropDownImageView;
    private TextView stateEnterHelperText;
    private TextView stateWithSelectable;
    /**
     * The last accepted address values. The validation branches set them just before
     * proceedToNextFragment, and updateLastAccessValues writes them back into the form on later
     * showings.
     */
    private String stateValue;
    private String zipCodeUpdatedValue;

    private String countryValue;
    private String addressLineOne;
    private String addressLineTwo;

    private Context mContext;
    private FragmentActivity mFragmentActivity;
    /**
     * Shared BrandingHelper instance. onCreateView sets the theme color on it before it colors the
     * done button, so that order matters.
     */
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();
    private Map<String, String> userInputs = new HashMap<>();
    private String cityValue;
    /**
     * Built in onCreateView only when the cart business has delivery settings. It supplies the
     * state list, the localities of a state (cities or zip codes, depending on the range) and area
     * lookups by state, locality or id.
     */
    private BusinessDeliveryLocationHelper businessDeliveryLocationHelper;
    /**
     * The state whose localities feed the city and zip pickers and isValidZipCode. It starts as
     * "", and the city and zip pickers refuse to open until updateDefaultValue, the state picker
     * or an accepted submit sets it.
     */
    private String selectedState = "";
    private DeliverySupportedArea deliverySupportedArea;

    /**
     * Formats the minimum order amount with exactly two decimals: 20 becomes "20.00" and 0.5
     * becomes ".50", because "#" allows no integer digit.
     */
    private DecimalFormat df = new DecimalFormat("#.00");

    /**
     * True until proceedToNextFragment runs. onCreateView uses it to choose between filling in
     * defaults and restoring the last accepted values.
     */
    private boolean isInitialPageOpen = true;
    protected BusinessInfoResponse userSelectedBusinessInfo;
    protected BusinessInfo parentBusinessInfo;
    /**
     * When true, validation reads city, state and zip from the typed fields, checks only that the
     * zip is among the selected state's localities, and skips the minimum order check.
     */
    private boolean isCurrentLocationSelected = false;
    /**
     * Id of the delivery area currently resolved through updateDeliveryLocationId. It is sent in
     * the DeliveryInfoRequest and used to look up the area for the minimum order check.
     */
    private String deliverAreaId;
    private DeliveryLocation deliveryLocation;
    private boolean isDeliveryChargeDefined = false;
    /**
     * Delivery charge of the default area, set only by updateDefaultValue.
     */
    private double deliveryChargeAmount;
    /**
     * The quote taken from the arguments. proceedToNextFragment attaches the delivery info to it
     * before handing it on.
     */
    private CartQuoteResponse response;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point, so its attributes can take the DialogAnimation
        // style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for proceedToNextFragment and the cancel button, which pass them on or cast them.
        // handleEvent also overwrites both fields.
        mContext = context;
        mFragmentActivity = getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by one of the newInstance methods; the quote in them is the
        // object later handed on.
        response = (CartQuoteResponse) getArguments().getSerializable(CART_QUOTE_RESPONSE);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);

    }

    /**
     * Creates a new fragment whose only argument is the quote.
     */
    public static CheckoutDeliveryInfoDialogFragment newInstance(CartQuoteResponse response) {
        CheckoutDeliveryInfoDialogFragment f = new CheckoutDeliveryInfoDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        f.setArguments(args);
        return f;
    }

    /**
     * Reuses an existing instance and only replaces its arguments, so the instance keeps the state
     * held in its fields.
     */
    public static CheckoutDeliveryInfoDialogFragment newInstance(CartQuoteResponse response, CheckoutDeliveryInfoDialogFragment f) {

        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        this.checkoutCustomerDeliveryInfoDialogBinding = DataBindingUtil.inflate(inflater, R.layout.checkout_customer_delivery_info_dialog, container, false);
        // The cart's store supplies the delivery settings and the currency, while the parent
        // business supplies the branding and the address template.
        userSelectedBusinessInfo = BusinessHelper.getCartBusinessStoreComplete(getContext());
        parentBusinessInfo = BusinessHelper.getBusinessInfo(getContext());
        brandingHelper.setThemeColor(parentBusinessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButtonWithWhiteText(checkoutCustomerDeliveryInfoDialogBinding.doneButton);

        // The code below reads the delivery settings and the helper without checking them, so this
        // view needs settings to be present. handleEvent checks this before it shows the dialog.
        if (userSelectedBusinessInfo.getDeliverySettings() != null) {
            businessDeliveryLocationHelper = new BusinessDeliveryLocationHelper(userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportedAreas());
        }
        AddressTemplate addressTemplate = parentBusinessInfo.getAddressTemplate();
        // Compared against DeliverySupportedAreaType names (CITY_SPECIFIC, ZIPCODE_SPECIFIC,
        // STATE_SPECIFIC, COUNTRY_WIDE) to decide which widgets are used.
        String deliverySupportRange = userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportRange();
        // Locals are final so the click lambdas below can capture them.
        final EditText line1 = checkoutCustomerDeliveryInfoDialogBinding.line1Value;
        TextView lineOneHelperText = checkoutCustomerDeliveryInfoDialogBinding.lineOneHelperText;
        final EditText line2 = checkoutCustomerDeliveryInfoDialogBinding.line2Value;
        TextView lineTwoHelperText = checkoutCustomerDeliveryInfoDialogBinding.lineTwoHelperText;
        cityWithSelectable = checkoutCustomerDeliveryInfoDialogBinding.cityWithSelectedItems;
        citySelectHelperText = checkoutCustomerDeliveryInfoDialogBinding.citySelectHelperText;
        deliveryCityWithSelectable = checkoutCustomerDeliveryInfoDialogBinding.selectableCityView;
        stateWithSelectable = checkoutCustomerDeliveryInfoDialogBinding.selectedStateValue;
        stateSelectHelperText = checkoutCustomerDeliveryInfoDialogBinding.stateSelectableHelperText;
        deliveryStateWithSelectable = checkoutCustomerDeliveryInfoDialogBinding.selectedStateView;
        zipCodeHelperText = checkoutCustomerDeliveryInfoDialogBinding.zipCodeHelperText;
        zipCode = checkoutCustomerDeliveryInfoDialogBinding.zipCodeValue;
        zipEnterView = checkoutCustomerDeliveryInfoDialogBinding.zipEnterView;
        LinearLayout minimumOrderErrorView = checkoutCustomerDeliveryInfoDialogBinding.minimumOrderErrorView;
        final TextView minimumOrderError = checkoutCustomerDeliveryInfoDialogBinding.minimumOrderError;
        // The business country supplies the local names for city, state and zip, which become the
        // field labels.
        Country country = ContextHelper.getBusinessCountry(getContext());

        zipCodeView = checkoutCustomerDeliveryInfoDialogBinding.zipCodeView;
        zipCodeSelectable = checkoutCustomerDeliveryInfoDialogBinding.selectZipValue;
        zipCodeEnterHelperText = checkoutCustomerDeliveryInfoDialogBinding.zipCodeEnterHelperText;
        zipDropDownImageView = checkoutCustomerDeliveryInfoDialogBinding.zipDropDownImageView;
        stateWithEnterText = checkoutCustomerDeliveryInfoDialogBinding.stateValue;
        deliveryStateWithEnter = checkoutCustomerDeliveryInfoDialogBinding.stateEnterView;
        stateEnterHelperText = checkoutCustomerDeliveryInfoDialogBinding.stateEnterHelperText;
        stateDropDownImageView = checkoutCustomerDeliveryInfoDialogBinding.stateDropDownImageView;
        cityWithEnterText = checkoutCustomerDeliveryInfoDialogBinding.cityNameEnterValue;
        cityEnterHelperText = checkoutCustomerDeliveryInfoDialogBinding.cityEnterHelperText;
        deliveryCityWithEnter = checkoutCustomerDeliveryInfoDialogBinding.cityNameWithEnterView;
        cityDropDownImageView = checkoutCustomerDeliveryInfoDialogBinding.cityDropDownImageView;

        // Without a country the labels keep their layout text.
        if (country != null) {
            updateFormHelperText(lineOneHelperText, lineTwoHelperText, cityEnterHelperText, citySelectHelperText,
                    stateEnterHelperText, stateSelectHelperText, zipCodeHelperText, zipCodeEnterHelperText, country);

        }

        // On the first showing the fields take the first state and its first locality. On later
        // showings they are filled from the last accepted values instead.
        if (isInitialPageOpen) {

            updateDefaultValue(stateWithSelectable, cityWithSelectable, zipCodeSelectable, deliverySupportRange, minimumOrderErrorView,minimumOrderError);

        } else {


            updateLastAccessValues(line1, line2, stateWithEnterText, cityWithEnterText, zipCode, stateWithSelectable,
                    cityWithSelectable, zipCodeSelectable,minimumOrderErrorView,minimumOrderError);

        }

        // Must run after updateDefaultValue, because it reads selectedState to size the city and
        // zip lists that decide between the picker and the typed view.
        showDeliveryCityAndStateChanges(deliveryCityWithEnter, deliveryCityWithSelectable, deliveryStateWithEnter,
                deliveryStateWithSelectable, zipCodeView, zipEnterView, deliverySupportRange);

        // Opens the city picker with the selected state's localities, but only when there is more
        // than one; a single locality is already shown and cannot change.
        cityWithSelectable.setOnClickListener(v -> {

            // With no state chosen yet there is no list to pick from, so the user is told to
            // select a state first.
            if (selectedState != null && !selectedState.equals("")) {


                List<String> cityValues = businessDeliveryLocationHelper.getLocalityFromState(selectedState);

                if (businessDeliveryLocationHelper.getLocalityFromState(selectedState).size() > 1) {

                    showDeliveryLocationPickerDialog(v, "Select City", cityWithSelectable, cityValues,
                            BusinessDeliveryChangeType.CHANGE_CITY.name(), cityWithSelectable, zipCodeSelectable,
                            minimumOrderErrorView,minimumOrderError);

                }
            } else {

                ContextHelper.displayCustomToast(getContext().getResources().getString(R.string.checkout_select_state),
                        getActivity(), CustomToastType.FAILED, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);


            }


        });


        // Opens the state picker only when more than one state is listed. With one state the arrow
        // is hidden and a click does nothing.
        stateWithSelectable.setOnClickListener(v -> {
            List<String> states = businessDeliveryLocationHelper.getStateList();

            if (states.size() > 1) {

                showDeliveryLocationPickerDialog(v, "Select State", stateWithSelectable, states,
                        BusinessDeliveryChangeType.CHANGE_STATE.name(), cityWithSelectable, zipCodeSelectable,
                        minimumOrderErrorView,minimumOrderError);

            }


        });


        // In the zip-specific range the state's localities are zip codes, so the zip picker uses
        // the same list as the city picker.
        zipCodeSelectable.setOnClickListener(v -> {

            if (selectedState != null && !selectedState.equals("")) {

                List<String> zipCodes = businessDeliveryLocationHelper.getLocalityFromState(selectedState);

                if (businessDeliveryLocationHelper.getLocalityFromState(selectedState).size() > 1) {

                    showDeliveryLocationPickerDialog(v, "Select Zip Code", zipCodeSelectable, zipCodes,
                            BusinessDeliveryChangeType.CHANGE_ZIP.name(), cityWithSelectable, zipCodeSelectable,
                            minimumOrderErrorView,minimumOrderError);

                }
            } else {

                ContextHelper.displayCustomToast(getContext().getResources().getString(R.string.checkout_select_state),
                        getActivity(), CustomToastType.FAILED, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);


            }


        });


        // All checks and the hand-off happen in validateDeliveryLocation; the dialog stays open
        // whenever a check fails.
        checkoutCustomerDeliveryInfoDialogBinding.doneButton.setOnClickListener(v -> validateDeliveryLocation(line1, line2, cityWithEnterText, cityWithSelectable,
                stateWithEnterText, stateWithSelectable, zipCode, addressTemplate, deliverySupportRange, zipCodeSelectable,
                minimumOrderErrorView,minimumOrderError));

        // Dismisses without handing on the quote and reports the close to the host, which must be
        // a MainActivity for the cast to work.
        checkoutCustomerDeliveryInfoDialogBinding.cancelButton.setOnClickListener(v -> {
            dismiss();

            ((MainActivity) mFragmentActivity).onCartQuoteDialogClosed();

        });

        // Outside touches do not cancel the dialog. The window's original callback is wrapped by
        // UserInteractionAwareCallback together with the activity.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));
        return checkoutCustomerDeliveryInfoDialogBinding.getRoot();
    }


    /**
     * Delivery location validation based on settings
     */
    private void validateDeliveryLocation(EditText line1, EditText line2, EditText cityWithEnterText, TextView cityWithSelectable,
                                          EditText stateWithEnterText, TextView stateWithSelectable, EditText zipCode, AddressTemplate addressTemplate,
                                          String deliverySupportRange, TextView zipCodeSelectable,LinearLayout minimumOrderErrorView,
                                          TextView minimumOrderError) {
        String address1 = line1.getText().toString();
        String address2 = line2.getText().toString();


        if (address1 != null && !address1.equals("")) {


            // Current-location branch: city, state and zip all come from the typed fields, and
            // deliverAreaId is left as it was.
            if (isCurrentLocationSelected) {
                String cityName;
                String stateName;
                String zipCodeValue;

                cityName = cityWithEnterText.getText().toString();
                stateName = stateWithEnterText.getText().toString();
                zipCodeValue = zipCode.getText().toString();

                if (validateDeliveryLocationText(stateName, cityName, zipCodeValue)) {

                    // The zip has to appear in the locality list of selectedState, which at this
                    // point is still the state chosen before this submit.
                    if(isValidZipCode(zipCodeValue)) {

                        deliveryLocation = new DeliveryLocation();

                        deliveryLocation.setCity(cityName);
                        deliveryLocation.setLine1(address1);
                        deliveryLocation.setLine2(address2);
                        deliveryLocation.setState(stateName);
                        deliveryLocation.setZip(zipCodeValue);

                        String fullAddress = getFullAddress(address1, address2, cityName, stateName,
                                zipCodeValue);

                        // Stored so that reopening the dialog restores these entries.
                        // selectedState also moves to the typed state.
                        addressLineOne = address1;
                        addressLineTwo = address2;
                        stateValue = stateName;
                        selectedState = stateName;
                        cityValue = cityName;
                        zipCodeUpdatedValue = zipCodeValue;
                        isDeliveryChargeDefined = true;

                        proceedToNextFragment();
                    }else{

                        ContextHelper.displayCustomToast(getContext().getResources().getString(R.string.chekout_delivery_zip_code_not_covered), getActivity(), CustomToastType.FAILED, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                    }



                } else {

                    ContextHelper.displayCustomToast(getContext().getResources().getString(R.string.chekout_delivery_location_not_completed), getActivity(), CustomToastType.FAILED, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                }


            } else {

                // City and zip start from the typed fields; the support range below may replace
                // either with the picker text.
                String cityName = cityWithEnterText.getText().toString();

                String zipCodeValue = zipCode.getText().toString();

                String stateName;


                // The same test decides which state view showDeliveryCityAndStateChanges makes
                // visible, so the state is read from the field the user can see.
                if (userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportedAreas().size() > 0) {

                    stateName = stateWithSelectable.getText().toString();

                } else {

                    stateName = stateWithEnterText.getText().toString();
                }

                String supportedRange = userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportRange();

                BusinessDeliveryLocationHelper businessDeliveryLocationHelper =
                        new BusinessDeliveryLocationHelper(userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportedAreas());

                // CITY_SPECIFIC takes the city from the picker, and COUNTRY_WIDE or STATE_SPECIFIC
                // take it from the typed field. ZIPCODE_SPECIFIC keeps the typed city read above.
                if (supportedRange.equals(DeliverySupportedAreaType.CITY_SPECIFIC.name())) {
                    cityName = cityWithSelectable.getText().toString();
                } else if (supportedRange.equals(DeliverySupportedAreaType.COUNTRY_WIDE.name())
                        || supportedRange.equals(DeliverySupportedAreaType.STATE_SPECIFIC.name())) {
                    cityName = cityWithEnterText.getText().toString();
                }

                // In the zip-specific range the area is resolved from the zip before the checks,
                // so the minimum order compares against the zip's own area. The five-entry
                // threshold matches the one in showDeliveryCityAndStateChanges.
                if (supportedRange.equals(DeliverySupportedAreaType.ZIPCODE_SPECIFIC.name())) {

                    // Up to five zip codes are picked from a list, more are typed in
                    if (businessDeliveryLocationHelper.getLocalityFromState(selectedState).size() <= 5) {
                        zipCodeValue = zipCodeSelectable.getText().toString();
                    }

                    updateDeliveryLocationId(businessDeliveryLocationHelper.getDeliveryAreaBasedLocality(zipCodeValue));


                }

                // For the other ranges deliverAreaId comes from the defaults or the last picker
                // choice.
                DeliverySupportedArea deliverySupportedArea = businessDeliveryLocationHelper.getDeliveryAreaBasedOnId(deliverAreaId);

                // City and state must be non-empty, and the zip too when the zip_code_validation
                // resource flag is true.
                if (validateDeliveryLocationText(stateName, cityName, zipCodeValue)) {

                    // Zip membership in the selected state's list is enforced only for
                    // ZIPCODE_SPECIFIC; the other ranges accept any zip.
                    if (!supportedRange.equals(DeliverySupportedAreaType.ZIPCODE_SPECIFIC.name()) ||
                            isValidZipCode(zipCodeValue)) {

                        // Passes when the cart total is at least the area's minimum, or when no
                        // area was found for the id.
                        if (minimumOrderValidation(deliverySupportedArea)) {

                            deliveryLocation = new DeliveryLocation();

                            deliveryLocation.setCity(cityName);
                            deliveryLocation.setLine1(address1);
                            deliveryLocation.setLine2(address2);
                            deliveryLocation.setState(stateName);
                            deliveryLocation.setZip(zipCodeValue);

                            // Keeps the accepted area in the field, separate from the local of the
                            // same name.
                            updateDeliverySupportArea(deliverySupportedArea);


                            String fullAddress;

                            if (zipCodeValue != null && !zipCodeValue.equals("")) {

                                if (!address2.equals("") && address2 != null) {

                                    fullAddress = address1 + ", " + address2 + ", " + cityName + ", " + stateName +
                                            ", " + zipCodeValue;

                                } else {
                                    fullAddress = address1 + ", " + cityName + ", " + stateName + ", " + zipCodeValue;
                                }
                            } else {

                                if (!address2.equals("") && address2 != null) {
                                    fullAddress = address1 + ", " + address2 + ", " + cityName + ", " + stateName;
                                } else {
                                    fullAddress = address1 + ", " + cityName + ", " + stateName;
                                }

                            }

                            // Stored so a later showing restores exactly what was accepted.
                            addressLineOne = address1;
                            addressLineTwo = address2;
                            stateValue = stateName;
                            selectedState = stateName;
                            cityValue = cityName;
                            zipCodeUpdatedValue = zipCodeValue;
                            isDeliveryChargeDefined = true;

                            isDeliveryChargeDefined = true;

                            proceedToNextFragment();

                        } else {

                            // The inline error is refreshed for the current id, and a toast
                            // repeats the message. For example, symbol "$" and a minimum of 20
                            // give "$20.00", together with the area's state or locality name.
                            updateMinimumOrderErrorView(minimumOrderErrorView, minimumOrderError, deliverAreaId);
                            String errorMessage = getString(R.string.checkout_add_info_screen_minimum_order_error_message);
                            String locality = getAddressShortName(deliverySupportedArea);

                            errorMessage = String.format(errorMessage, userSelectedBusinessInfo.getCurrency().getSymbol() + df.format(deliverySupportedArea.getMinOrderAmount()), locality);

                            ContextHelper.displayToast(errorMessage, getActivity());


                        }


                    }
                    else {
                        ContextHelper.displayCustomToast(getContext().getResources().getString(R.string.chekout_delivery_zip_code_not_covered), getActivity(), CustomToastType.FAILED, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    }

                } else {

                    ContextHelper.displayCustomToast(getContext().getResources().getString(R.string.chekout_delivery_location_not_completed), getActivity(), CustomToastType.FAILED, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);


                }

            }
        } else {
            ContextHelper.displayCustomToast(getContext().getResources().getString(R.string.chekout_delivery_location_not_completed), getActivity(), CustomToastType.FAILED, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Exact match against the localities of selectedState via List.contains, so spacing and case
     * count. With the list ["101", "102"], " 101" is rejected.
     */
    private boolean isValidZipCode(String zipCodeValue) {

        List<String> zipCodeList = businessDeliveryLocationHelper.getLocalityFromState(selectedState);

        if(zipCodeList.contains(zipCodeValue)){

            return true;

        }
        return false;

    }

    /**
     * Fills the quote's delivery info with the address and the area id. isInitialPageOpen is
     * cleared before dismissing, so the next showing restores values. The quote then goes to the
     * successor with the stored activity and context.
     */
    private void proceedToNextFragment() {

        DeliveryInfoRequest deliveryInfoRequest = new DeliveryInfoRequest();
        deliveryInfoRequest.setDeliveryAddress(deliveryLocation);
        deliveryInfoRequest.setDeliveryArea(deliverAreaId);
        response.setDeliveryInfo(deliveryInfoRequest);
        isInitialPageOpen = false;
        dismiss();

        sendToSuccessor(response,mFragmentActivity,mContext);

    }

    private void updateDeliverySupportArea(DeliverySupportedArea deliverySupportedArea) {

        this.deliverySupportedArea = deliverySupportedArea;

    }

    /**
     * Builds a one-off AlertDialog from the picker layout, with a list of values. The adapter also
     * receives the target field's current text. Picking a row updates selectedState or the area id
     * as changeType says, writes the value into the target field and closes the picker.
     */
    private void showDeliveryLocationPickerDialog(View view, String dialogTitle, TextView textView,
                                                  List<String> values, String changeType, TextView cityWithSelectable,
                                                  TextView zipCodeSelectable,LinearLayout minimumOrderErrorView,TextView minimumOrderError) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View deliveryLocationPickerView = inflater.inflate(R.layout.activity_checkout_delivery_location_picker_dialog, null);

        builder.setView(deliveryLocationPickerView);

        final AlertDialog deliveryLocationPickerDialog = builder.create();


        ListView deliveryLocationList = (ListView) deliveryLocationPickerView.findViewById(R.id.deliveryLocationList);
        ImageView closeBtn = (ImageView) deliveryLocationPickerView.findViewById(R.id.dialogCloseBtn);
        TextView title = (TextView) deliveryLocationPickerView.findViewById(R.id.dialogTitle);


        DeliveryLocationAdapter deliveryLocationAdapter = new DeliveryLocationAdapter(getContext(), values, textView.getText().toString());

        title.setText(dialogTitle);

        deliveryLocationList.setAdapter(deliveryLocationAdapter);

        deliveryLocationList.setOnItemClickListener((parent, view1, position, id) -> {


            // The value is taken by position from the same list given to the adapter.
            String value = values.get(position);

            // A new state resets city and zip to the first locality of that state, so the city and
            // zip never belong to the previous state.
            if (BusinessDeliveryChangeType.CHANGE_STATE.name().equals(changeType)) {

                this.selectedState = value;
                List<String> localities = businessDeliveryLocationHelper.getLocalityFromState(value);
                // Requires the chosen state to have at least one locality.
                cityWithSelectable.setText(localities.get(0));
                zipCodeSelectable.setText(localities.get(0));
                DeliverySupportedArea deliveryArea;

                // State-wide and country-wide ranges price by state and the other ranges by
                // locality, the same rule updateDefaultValue and getAddressShortName follow.
                if (userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.STATE_SPECIFIC.name()) ||
                        userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.COUNTRY_WIDE.name())) {
                    deliveryArea = businessDeliveryLocationHelper.getDeliveryAreaBasedState(selectedState);

                } else {
                    deliveryArea = businessDeliveryLocationHelper.getDeliveryAreaBasedLocality(localities.get(0));

                }
                updateDeliveryLocationId(deliveryArea);
                updateMinimumOrderErrorView(minimumOrderErrorView, minimumOrderError,deliveryArea.getDeliveryAreaId());

                // The list sizes change with the state, so the arrows and the picker-or-typed
                // choice are worked out again.
                showDeliveryCityAndStateChanges(deliveryCityWithEnter, deliveryCityWithSelectable,
                        deliveryStateWithEnter, deliveryStateWithSelectable, zipCodeView, zipEnterView, userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportRange());

            } else if (BusinessDeliveryChangeType.CHANGE_CITY.name().equals(changeType) || BusinessDeliveryChangeType.CHANGE_ZIP.name().equals(changeType)) {

                // A picked city or zip is itself a locality, so the area comes straight from the
                // value.
                DeliverySupportedArea deliveryArea = businessDeliveryLocationHelper.getDeliveryAreaBasedLocality(value);
                updateDeliveryLocationId(deliveryArea);
                updateMinimumOrderErrorView(minimumOrderErrorView, minimumOrderError,deliveryArea.getDeliveryAreaId());

                showDeliveryCityAndStateChanges(deliveryCityWithEnter, deliveryCityWithSelectable,
                        deliveryStateWithEnter, deliveryStateWithSelectable, zipCodeView, zipEnterView, userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportRange());

            }

            // Written last so the field that opened the picker shows the choice. After a state
            // change the city and zip already show the first locality.
            textView.setText(value);

            deliveryLocationPickerDialog.dismiss();


        });

        closeBtn.setOnClickListener(v -> deliveryLocationPickerDialog.dismiss());

        deliveryLocationPickerDialog.show();


    }

    /**
     * Expects a non-null area, since it reads the area's id directly.
     */
    private void updateDeliveryLocationId(DeliverySupportedArea deliveryArea) {

        deliverAreaId = deliveryArea.getDeliveryAreaId();
    }

    /**
     * Looks the area up by id. When the cart total is below the area's minimum it shows the error
     * view with the formatted amount and area name; otherwise, including when no area is found, it
     * hides the view.
     */
    private void updateMinimumOrderErrorView(LinearLayout minimumOrderErrorView, TextView minimumOrderError, String deliveryAreaId) {

        DeliverySupportedArea deliverySupportedArea = businessDeliveryLocationHelper.getDeliveryAreaBasedOnId(deliveryAreaId);

        if (!minimumOrderValidation(deliverySupportedArea)) {

            minimumOrderErrorView.setVisibility(View.VISIBLE);
            String errorMessage = getString(R.string.checkout_add_info_screen_minimum_order_error_message);
            String locality = getAddressShortName(deliverySupportedArea);

            errorMessage = String.format(errorMessage, userSelectedBusinessInfo.getCurrency().getSymbol() + df.format(deliverySupportedArea.getMinOrderAmount()), locality);
            minimumOrderError.setText(errorMessage);

        } else {

            minimumOrderErrorView.setVisibility(View.GONE);

        }

    }


    /**
     * Strict comparison: with a minimum of 25.0, a cart total of 19.99 fails and exactly 25.0
     * passes. A null area always passes.
     */
    private boolean minimumOrderValidation(DeliverySupportedArea deliverySupportedArea) {

        if (deliverySupportedArea != null) {

            double minimumOrderAmount = deliverySupportedArea.getMinOrderAmount();

            double checkoutCartAmount = CartHelper.getTotal(getActivity());

            if (checkoutCartAmount < minimumOrderAmount) {

                return false;
            }
        }

        return true;

    }

    /**
     * Names the area in the minimum order message: its state for state-wide or country-wide
     * ranges, its locality otherwise.
     */
    private String getAddressShortName(DeliverySupportedArea deliverySupportedArea) {

        String shortName;

        String deliverySupportRange = userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportRange();

        if (deliverySupportRange.equals(DeliverySupportedAreaType.STATE_SPECIFIC.name()) ||
                deliverySupportRange.equals(DeliverySupportedAreaType.COUNTRY_WIDE.name())) {

            shortName = deliverySupportedArea.getState();

        } else {

            shortName = deliverySupportedArea.getLocality();

        }


        return shortName;
    }


    /**
     * Each label is upper-cased. The city, state and zip labels come from the country's own names
     * for them and are set on both the typed and the picker variant.
     */
    private void updateFormHelperText(TextView lineOneHelperText, TextView lineTwoHelperText, TextView cityEnterHelperText,
                                      TextView citySelectHelperText, TextView stateEnterHelperText, TextView stateSelectHelperText, TextView zipCodeHelperText,
                                      TextView zipCodeEnterHelperText, Country country) {


        lineOneHelperText.setText(getResources().getString(R.string.based_address_line1).toUpperCase());
        lineTwoHelperText.setText(getResources().getString(R.string.based_address_line2).toUpperCase());
        cityEnterHelperText.setText(country.getCityAka().toUpperCase());
        citySelectHelperText.setText(country.getCityAka().toUpperCase());

        stateEnterHelperText.setText(country.getStateAka().toUpperCase());
        stateSelectHelperText.setText(country.getStateAka().toUpperCase());
        zipCodeHelperText.setText(country.getZipCodeAka().toUpperCase());
        zipCodeEnterHelperText.setText(country.getZipCodeAka().toUpperCase());


    }

    /**
     * The state uses the picker variant when supported areas are listed and the typed field
     * otherwise. City and zip switch between picker and typed views per range.
     */
    private void showDeliveryCityAndStateChanges(LinearLayout deliveryCityWithEnter, LinearLayout deliveryCityWithSelectable,
                                                 LinearLayout deliveryStateWithEnter, LinearLayout deliveryStateWithSelectable,
                                                 LinearLayout zipCodeView, LinearLayout zipCodeEnterView, String deliverySupportRange) {

        // With an empty supported-area list only the typed state field is shown; otherwise only
        // the state picker is shown.
        boolean hasSupportedAreas = userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportedAreas().size() > 0;
        deliveryStateWithEnter.setVisibility(hasSupportedAreas ? View.GONE : View.VISIBLE);
        deliveryStateWithSelectable.setVisibility(hasSupportedAreas ? View.VISIBLE : View.GONE);
        // Hides the state arrow when there are zero or one states.
        List<String> states = businessDeliveryLocationHelper.getStateList();
        TextView selectedStateView = deliveryStateWithSelectable.findViewById(R.id.selectedStateValue);
        updateInitialSelectableBaseOnDate(stateDropDownImageView, states, selectedStateView);


        // CITY_SPECIFIC: city from the picker, zip typed.
        if (deliverySupportRange.equals(DeliverySupportedAreaType.CITY_SPECIFIC.name())) {

            zipCodeView.setVisibility(View.GONE);
            zipCodeEnterView.setVisibility(View.VISIBLE);
            deliveryCityWithEnter.setVisibility(View.GONE);
            deliveryCityWithSelectable.setVisibility(View.VISIBLE);
            TextView selectedCityView = deliveryCityWithSelectable.findViewById(R.id.cityWithSelectedItems);
            List<String> cities = businessDeliveryLocationHelper.getLocalityFromState(selectedState);
            updateInitialSelectableBaseOnDate(cityDropDownImageView, cities, selectedCityView);

        } else if (deliverySupportRange.equals(DeliverySupportedAreaType.ZIPCODE_SPECIFIC.name())) {

            // ZIPCODE_SPECIFIC: the city is always typed. Five or fewer zips use the picker and
            // six or more use the typed field; for example, 6 zips show the typed field.
            List<String> zipCodes = businessDeliveryLocationHelper.getLocalityFromState(selectedState);
            deliveryCityWithEnter.setVisibility(View.VISIBLE);
            deliveryCityWithSelectable.setVisibility(View.GONE);
            TextView selectedZipCodeView = zipCodeView.findViewById(R.id.selectZipValue);
            if (zipCodes.size() > 5) {

                zipCodeView.setVisibility(View.GONE);
                zipCodeEnterView.setVisibility(View.VISIBLE);
                List<String> zipCodeList = businessDeliveryLocationHelper.getLocalityFromState(selectedState);
                updateInitialSelectableBaseOnDate(zipDropDownImageView, zipCodeList, selectedZipCodeView);

            } else {

                zipCodeView.setVisibility(View.VISIBLE);
                zipCodeEnterView.setVisibility(View.GONE);
                List<String> zipCodeList = businessDeliveryLocationHelper.getLocalityFromState(selectedState);
                updateInitialSelectableBaseOnDate(zipDropDownImageView, zipCodeList, selectedZipCodeView);

            }


        } else if (deliverySupportRange.equals(DeliverySupportedAreaType.STATE_SPECIFIC.name())) {

            // STATE_SPECIFIC and COUNTRY_WIDE type both city and zip. Any other range string
            // leaves city and zip visibility as it was.
            zipCodeView.setVisibility(View.GONE);
            zipCodeEnterView.setVisibility(View.VISIBLE);
            deliveryCityWithEnter.setVisibility(View.VISIBLE);
            deliveryCityWithSelectable.setVisibility(View.GONE);


        } else if (deliverySupportRange.equals(DeliverySupportedAreaType.COUNTRY_WIDE.name())) {

            zipCodeView.setVisibility(View.GONE);
            zipCodeEnterView.setVisibility(View.VISIBLE);
            deliveryCityWithEnter.setVisibility(View.VISIBLE);
            deliveryCityWithSelectable.setVisibility(View.GONE);


        }


    }


    /**
     * Zero or one entries hide the drop-down arrow and give the field the disabled border. This
     * matches the click handlers, which open a picker only for more than one entry.
     */
    private void updateInitialSelectableBaseOnDate(ImageView dropDown, List<String> data, TextView selectedTextView) {

        if (data.size() <= 1) {

            dropDown.setVisibility(View.GONE);
            selectedTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_custom_none_hover_disabled));

        } else {

            dropDown.setVisibility(View.VISIBLE);
            selectedTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_custom_none_hover));


        }


    }


    /**
     * Takes the first state and its first locality as defaults, resolves their area, and fills in
     * the picker text, deliverAreaId, the delivery charge and the minimum order error. With no
     * states nothing is set and deliverAreaId keeps its old value.
     */
    private void updateDefaultValue(TextView selectedState, TextView selectedCity, TextView selectedZipCode,
                                    String deliverySupportArea, LinearLayout minimumOrderErrorView, TextView minimumOrderError) {

        if (businessDeliveryLocationHelper.getStateList().size() > 0) {

            String state = businessDeliveryLocationHelper.getStateList().get(0);
            // Requires the first state to have at least one locality.
            String city = businessDeliveryLocationHelper.getLocalityFromState(state).get(0);

            DeliverySupportedArea deliverySupportedArea;

            if (userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.STATE_SPECIFIC.name()) ||
                    userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.COUNTRY_WIDE.name())) {

                deliverySupportedArea = businessDeliveryLocationHelper.getDeliveryAreaBasedState(state);


            } else {

                deliverySupportedArea = businessDeliveryLocationHelper.getDeliveryAreaBasedLocality(city);


            }

            // The first area lookup depends only on the settings' own range, while the branch
            // below follows the range passed in. Both write deliverAreaId, and the second write
            // wins.
            updateDeliveryLocationId(deliverySupportedArea);

            selectedState.setText(state);

            // selectedState is set to the default state shown, so the lists and validation use
            // the same state.
            if (this.selectedState == null || !this.selectedState.equals(state)) {

                this.selectedState = state;
            }

            // In the zip-specific range the first locality is a zip code, which is why it goes
            // into the zip field and not the city field.
            if (deliverySupportArea.equals(DeliverySupportedAreaType.CITY_SPECIFIC.name())) {

                deliverySupportedArea = businessDeliveryLocationHelper.getDeliveryAreaBasedLocality(city);
                this.deliveryChargeAmount = deliverySupportedArea.getDeliveryCharge();
                selectedCity.setText(city);

            } else if (deliverySupportArea.equals(DeliverySupportedAreaType.ZIPCODE_SPECIFIC.name())) {

                deliverySupportedArea = businessDeliveryLocationHelper.getDeliveryAreaBasedLocality(city);
                this.deliveryChargeAmount = deliverySupportedArea.getDeliveryCharge();
                selectedZipCode.setText(city);


            } else if (deliverySupportArea.equals(DeliverySupportedAreaType.STATE_SPECIFIC.name())) {

                deliverySupportedArea = businessDeliveryLocationHelper.getDeliveryAreaBasedState(state);
                this.deliveryChargeAmount = deliverySupportedArea.getDeliveryCharge();


            } else {

                deliverySupportedArea = businessDeliveryLocationHelper.getDeliveryAreaBasedState(state);
                this.deliveryChargeAmount = deliverySupportedArea.getDeliveryCharge();

            }

            updateDeliveryLocationId(deliverySupportedArea);
            // Run with the final id, so the error view reflects the area that was just chosen.
            updateMinimumOrderErrorView(minimumOrderErrorView, minimumOrderError,deliverAreaId);
        }


    }


    /**
     * Writes each stored value that is not null into both the typed and the picker variant, so
     * whichever view is visible shows it. The minimum order error is then recomputed, because the
     * cart total may have changed since the last submit.
     */
    private void updateLastAccessValues(EditText line1, EditText line2,
                                        EditText stateWithEnterText, EditText cityWithEnterText, EditText zipCode, TextView selectedState,
                                        TextView selectedCity, TextView selectedZipCode,LinearLayout minimumOrderErrorView,TextView minimumOrderError) {


        if (addressLineOne != null) {

            line1.setText(addressLineOne);
        }
        if (addressLineTwo != null) {
            line2.setText(addressLineTwo);
        }
        if (stateValue != null) {
            stateWithEnterText.setText(stateValue);
            selectedState.setText(stateValue);
        }
        if (cityValue != null) {
            cityWithEnterText.setText(cityValue);
            selectedCity.setText(cityValue);
        }
        if (zipCodeUpdatedValue != null) {
            zipCode.setText(zipCodeUpdatedValue);
            selectedZipCode.setText(zipCodeUpdatedValue);
        }

        updateMinimumOrderErrorView(minimumOrderErrorView, minimumOrderError, deliverAreaId);


    }


    /**
     * Keys states by code; a later state with the same code replaces the earlier one.
     */
    private HashMap<String, State> getStateMap(List<State> stateList) {
        HashMap<String, State> stateStateHashMap = new HashMap<>();

        for (State state : stateList) {
            stateStateHashMap.put(state.getCode(), state);
        }

        return stateStateHashMap;
    }


    /**
     * The zip_code_validation resource flag decides whether an empty zip fails. With the flag
     * true, city "A", state "B" and zip "" return false; with it false they return true.
     */
    private boolean validateDeliveryLocationText(String state, String city, String zipCode) {

        if (getResources().getBoolean(R.bool.zip_code_validation)) {
            if (city == null || city.equals("") || state == null ||
                    state.equals("") || zipCode == null || zipCode.equals("")) {
                return false;
            }
        } else {
            if (city == null || city.equals("") || state == null || state.equals("")) {
                return false;
            }


        }

        return true;
    }

    /**
     * Same joining rule as the inline formatting above, except the zip is included or left out by
     * the zip_code_validation flag rather than by whether it is empty.
     */
    private String getFullAddress(String address1, String address2, String cityName, String state, String zipCode) {

        String fullAddress;

        if (getResources().getBoolean(R.bool.zip_code_validation)) {

            if (!address2.equals("") && address2 != null) {
                fullAddress = address1 + COMMA_SEPARATOR_DELIVERY_AREA_NAME + address2 + COMMA_SEPARATOR_DELIVERY_AREA_NAME +
                        cityName + COMMA_SEPARATOR_DELIVERY_AREA_NAME + state + COMMA_SEPARATOR_DELIVERY_AREA_NAME + zipCode;
            } else {
                fullAddress = address1 + COMMA_SEPARATOR_DELIVERY_AREA_NAME + cityName + COMMA_SEPARATOR_DELIVERY_AREA_NAME
                        + state + COMMA_SEPARATOR_DELIVERY_AREA_NAME + zipCode;
            }


        } else {
            if (!address2.equals("") && address2 != null) {
                fullAddress = address1 + COMMA_SEPARATOR_DELIVERY_AREA_NAME + address2 + COMMA_SEPARATOR_DELIVERY_AREA_NAME +
                        cityName + COMMA_SEPARATOR_DELIVERY_AREA_NAME + state;
            } else {
                fullAddress = address1 + COMMA_SEPARATOR_DELIVERY_AREA_NAME + cityName + COMMA_SEPARATOR_DELIVERY_AREA_NAME
                        + state;
            }

        }


        return fullAddress;

    }


    /**
     * Dismisses any fragment tagged "dialog", then adds this same instance under that tag on the
     * back stack. commitAllowingStateLoss lets the commit go through even after the activity has
     * saved its state.
     */
    private void showDeliveryInfoDialog(CartQuoteResponse response, FragmentActivity activity) {
        FragmentTransaction ft = ((BaseAppCompactActivity) activity).getSupportFragmentManager().beginTransaction();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("dialog");

        if (fragment != null) {
            DialogFragment df = (DialogFragment) fragment;
            df.dismiss();
        }
        ft.addToBackStack(null);
        CheckoutDeliveryInfoDialogFragment f = newInstance(response, this);
        ft.add(f, "dialog");
        ft.commitAllowingStateLoss();
    }


    /**
     * Entry point of this chain step. It stores the activity and context for the later hand-off
     * and then either shows the dialog or passes the quote straight on.
     */
    @Override
    public void handleEvent(CartQuoteResponse response, FragmentActivity mFragmentActivity, Context mContext) {
        this.mFragmentActivity = mFragmentActivity;
        this.mContext = mContext;
        BusinessInfo info = BusinessHelper.getBusinessInfo(mContext);
        if (collectionMethodSelectionEnabled(info) && isDeliveryTypeCheckout(response)) {
            userSelectedBusinessInfo = BusinessHelper.getCartBusinessStoreComplete(mContext);
            if (userSelectedBusinessInfo.getDeliverySettings() != null) {
                showDeliveryInfoDialog(response, mFragmentActivity);
            } else {
                // Without delivery settings the form cannot be built, so the user sees a toast and
                // the host is told that the quote dialog closed; the quote is not passed on.
                ContextHelper.displayCustomToast("Delivery settings are not configured for this business", mFragmentActivity, CustomToastType.FAILED, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                ((MainActivity) mFragmentActivity).onCartQuoteDialogClosed();
            }
        } else {
            sendToSuccessor(response, mFragmentActivity, mContext);
        }

    }


    /**
     * Returns true if any config entry named ENABLE_COLLECTION_METHOD_CONFIG has the value
     * "AT_CHECKOUT"; a later entry never resets it. Each config map needs "name" and "value"
     * entries.
     */
    private boolean collectionMethodSelectionEnabled(BusinessInfo info) {

        boolean configExists = false;
        boolean enabled = false;
        if (info.getKioskConfigurations() != null && info.getKioskConfigurations().getConfigs() != null) {
            configExists = true;
        }
        if (configExists) {
            for (HashMap<String, String> configs : info.getKioskConfigurations().getConfigs()) {
                if (configs.get("name").equals(ENABLE_COLLECTION_METHOD_CONFIG)) {
                    if (configs.get("value").equals("AT_CHECKOUT")) {
                        enabled = true;
                    }
                }
            }
        }
        return enabled;
    }

    /**
     * Compares the quote's collection method string with CollectionMethod.DELIVER.toString().
     */
    private boolean isDeliveryTypeCheckout(CartQuoteResponse response) {
        if (response.getCollectionMethod().equals(CollectionMethod.DELIVER.toString())) {
            return true;
        }
        return false;
    }


    /**
     * Field names for the address form, visible to subclasses.
     */
    protected static final String ADDRESS_LINE_ONE = "Address Line 1";
    protected static final String ADDRESS_LINE_TWO = "Address Line 2";
    protected static final String CITY_TOWN = "City/Town";
    protected static final String STATE = "State";
    protected static final String ZIP_CODE = "Zip Code";
    protected static final String COLLECTORS_NAME = "Collector's Name";


}
