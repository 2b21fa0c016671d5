/*
 * Builds the delivery notes page of checkout. onCreateView inflates the layout, stores the
 * collection method from the fragment arguments, and wires a ready-time picker, a comments dialog
 * and a delivery-area picker. Ready time, collector name and comments go through a
 * CheckoutAdditionalCommonHelper, while the chosen area lives in selectedDeliveryArea. When the
 * host implements the listener interface, choosing an area builds a DeliveryInfoRequest from the
 * name, address line and area as they stand then, and passes it on. The public getters read the
 * views when called, giving empty strings or null before the view exists or an area is chosen.
 */
package io.jalrivik.basic.fragment.checkout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.domain.DeliveryChargesQuotation;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.request.DeliveryInfoRequest;
import io.jalrivik.basic.rest.request.DeliverySupportedArea;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes page of the legacy checkout for delivery orders: ready time, the person receiving the
 * order, the delivery address line and the delivery area, and comments. Choosing an area hands the
 * delivery info to the host activity so the bill is recalculated with its delivery charge. The
 * pick-up and reservation pages extend this class and override the accessors.
 */
public class CheckoutAdditionalInfoDeliveryFragment extends Fragment {

    /**
     * Set in onCreateView and used by the pickers, dialogs and business-info lookups; it is null
     * until then.
     */
    private Activity currentActivity;
    private String collectionMethod;
    /**
     * Null when the host context does not implement the interface; area choices are then kept but
     * not reported.
     */
    private OnDeliveryAddressSelectionListener deliveryAddressSelectionListener;

    private TextView orderTimeTxt;
    private TextView orderTimeChoose;
    private EditText orderCollectorName;
    private TextView additionalComments;
    private EditText deliveryAddressLine;
    private TextView deliveryLocationTxt;
    /**
     * Null until an area is picked from the list, and while it is, getSelectedDeliveryLocation and
     * getDeliveryLocationId both return null.
     */
    private DeliverySupportedArea selectedDeliveryArea;

    /**
     * Implemented by the checkout activity, which passes the delivery info on to the order
     * summary.
     */
    public interface OnDeliveryAddressSelectionListener {
        void onAddressSelected(DeliveryInfoRequest deliveryInfoRequest);
    }

    /**
     * Android recreates fragments through this no-argument constructor, so state has to arrive
     * through the arguments instead.
     */
    public CheckoutAdditionalInfoDeliveryFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDeliveryAddressSelectionListener) {
            deliveryAddressSelectionListener = (OnDeliveryAddressSelectionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.checkout_fragment_additional_notes_delivery, container, false);
        currentActivity = getActivity();
        // The arguments must carry ORDER_COLLECTION_METHOD_INTENT, as for the other notes pages.
        setCollectionMethod(getArguments().getString("ORDER_COLLECTION_METHOD_INTENT"));

        orderTimeTxt = (TextView) rootView.findViewById(R.id.orderReadyTime);
        orderTimeChoose = (TextView) rootView.findViewById(R.id.orderTimeChoose);
        TextView orderReadyTimeHeader = (TextView) rootView.findViewById(R.id.orderReadyTimeHeader);
        TextView orderCollectorNameTitle = (TextView) rootView.findViewById(R.id.orderCollectorNameTitleText);
        orderCollectorName = (EditText) rootView.findViewById(R.id.orderCollectorName);
        additionalComments = (TextView) rootView.findViewById(R.id.additionalComments);
        deliveryAddressLine = (EditText) rootView.findViewById(R.id.deliveryAddressLine);
        deliveryLocationTxt = (TextView) rootView.findViewById(R.id.deliveryLocation);

        // The caption is a format string whose placeholder is filled with the word Delivery.
        orderReadyTimeHeader.setText(String.format(getString(R.string.checkout_add_info_screen_time_caption), "Delivery"));
        orderCollectorNameTitle.setText(getString(R.string.checkout_add_info_screen_customer_caption_pickup));

        final BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(currentActivity);
        final CheckoutAdditionalCommonHelper checkoutAdditionalCommonHelper = new CheckoutAdditionalCommonHelper(currentActivity,
                collectionMethod, orderTimeTxt, orderCollectorName, additionalComments);
        checkoutAdditionalCommonHelper.updateAdditionalComments(businessInfo);
        // Read once per created view, so the picker keeps using this value until the view is
        // rebuilt.
        final int minimumPreparationTime = businessInfo.getPickUpSetting().getMinimumOrderPreparationTimeInMinutes();

        // Both time views open the same picker; they are made clickable again when it closes.
        View.OnClickListener timeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both views are disabled before opening, so a second tap cannot open another
                // picker on top.
                orderTimeTxt.setClickable(false);
                orderTimeChoose.setClickable(false);
                checkoutAdditionalCommonHelper.timeSelectionPicker(minimumPreparationTime, null, null, orderTimeTxt, orderTimeChoose);
            }
        };
        orderTimeTxt.setOnClickListener(timeClickListener);
        orderTimeChoose.setOnClickListener(timeClickListener);

        additionalComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever the dialog returns replaces the comments text whole, and that text is
                // what getAdditionalComments later reports.
                ContextHelper.showEditTextDialog(currentActivity, getString(R.string.checkout_add_info_screen_instructions_caption),
                        CheckoutAdditionalCommonHelper.getAdditionalCommentHintText(businessInfo, getString(R.string.checkout_add_info_screen_instructions_caption)),
                        new ContextHelper.EditTextDialogDismissListener() {
                            @Override
                            public void onEditTextDialogDismissed(String value) {
                                additionalComments.setText(value);
                            }
                        });
            }
        });

        deliveryLocationTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the area list of the business info fetched when the view was created.
                showDeliveryAreaPicker(businessInfo.getDeliverySupportedAreas());
            }
        });
        return rootView;
    }

    /**
     * Lists the business's delivery areas as "locality, state". Picking one sets the area, clears
     * its error and hands the delivery info to the listener.
     */
    private void showDeliveryAreaPicker(final List<DeliverySupportedArea> deliveryAreas) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        // Inflated without a parent because the dialog supplies the window it sits in.
        View pickerView = currentActivity.getLayoutInflater().inflate(R.layout.activity_checkout_delivery_location_picker_dialog, null);
        builder.setView(pickerView);
        final AlertDialog pickerDialog = builder.create();

        ListView deliveryLocationList = (ListView) pickerView.findViewById(R.id.deliveryLocationList);
        ImageView closeButton = (ImageView) pickerView.findViewById(R.id.dialogCloseBtn);
        TextView title = (TextView) pickerView.findViewById(R.id.dialogTitle);
        // A fixed English title, not a string resource.
        title.setText("Delivery Area");

        List<String> areaNames = new ArrayList<>();
        for (DeliverySupportedArea deliveryArea : deliveryAreas) {
            // Names are added in the list's order, so a row position indexes deliveryAreas
            // directly.
            areaNames.add(getAreaName(deliveryArea));
        }
        deliveryLocationList.setAdapter(new ArrayAdapter<>(currentActivity, android.R.layout.simple_list_item_1, areaNames));
        deliveryLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDeliveryArea = deliveryAreas.get(position);
                deliveryLocationTxt.setText(getAreaName(selectedDeliveryArea));
                // Clears any error shown on the area view, for example one set through
                // getDeliveryLocationTextView.
                deliveryLocationTxt.setError(null);
                pickerDialog.dismiss();
                // Runs after selectedDeliveryArea is stored, so the request built there already
                // holds the new area.
                notifyDeliveryAddressSelected();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerDialog.dismiss();
            }
        });
        pickerDialog.show();
    }

    private void notifyDeliveryAddressSelected() {
        // Each call builds a new request. The collector name and address line are read now, so
        // later edits reach the listener only with the next area choice.
        if (deliveryAddressSelectionListener != null) {
            DeliveryInfoRequest deliveryInfoRequest = new DeliveryInfoRequest();
            deliveryInfoRequest.setCollectorName(getOrderCollectorName());
            deliveryInfoRequest.setDeliveryAddress(getSelectedDeliveryLocation());
            deliveryInfoRequest.setDeliveryArea(getDeliveryLocationId());
            deliveryAddressSelectionListener.onAddressSelected(deliveryInfoRequest);
        }
    }

    private static String getAreaName(DeliverySupportedArea deliveryArea) {
        // For example, locality Northside and state Central give "Northside, Central".
        return deliveryArea.getLocality() + ", " + deliveryArea.getState();
    }

    /**
     * onCreateView calls this before creating the helper, which receives the value in its
     * constructor.
     */
    public void setCollectionMethod(String collectionMethod) {
        this.collectionMethod = collectionMethod;
    }

    /**
     * The address is built when asked for, so it carries the address line as typed at that
     * moment. It is null until a delivery area has been chosen.
     */
    public DeliveryLocation getSelectedDeliveryLocation() {
        if (selectedDeliveryArea == null) {
            return null;
        }
        DeliveryLocation deliveryLocation = new DeliveryLocation();
        // Read from the field at call time, so an empty field gives an empty first line.
        deliveryLocation.setLine1(String.valueOf(deliveryAddressLine.getText()));
        deliveryLocation.setCity(selectedDeliveryArea.getLocality());
        deliveryLocation.setState(selectedDeliveryArea.getState());
        // Looks up the business info again on every call to get the country.
        deliveryLocation.setCountry(BusinessHelper.getBusinessInfo(currentActivity).getCountry());
        return deliveryLocation;
    }

    public String getDeliveryLocationId() {
        return selectedDeliveryArea != null ? selectedDeliveryArea.getDeliveryAreaId() : null;
    }

    /**
     * This page requests no delivery quotation; the delivery charge comes with the chosen area.
     */
    public DeliveryChargesQuotation getSelectedDeliveryChargesQuotation() {
        return null;
    }

    /**
     * Exposes the view itself so callers can act on it; it is null before onCreateView.
     */
    public TextView getDeliveryLocationTextView() {
        return deliveryLocationTxt;
    }

    public TextView getOrderReadyTimeTextView() {
        return orderTimeTxt;
    }

    /**
     * Returns the collector name input, typed as a TextView.
     */
    public TextView getOrderPickerTextView() {
        return orderCollectorName;
    }

    public String getOrderReadyTimeTxt() {
        // Before onCreateView these views are null, so this and the other text getters return an
        // empty string.
        return orderTimeTxt != null ? String.valueOf(orderTimeTxt.getText()) : "";
    }

    public String getOrderPickerName() {
        return orderCollectorName != null ? String.valueOf(orderCollectorName.getText()) : "";
    }

    public String getOrderCollectorName() {
        // Gives the same value as getOrderPickerName.
        return getOrderPickerName();
    }

    public String getAdditionalComments() {
        return additionalComments != null ? String.valueOf(additionalComments.getText()) : "";
    }
}
