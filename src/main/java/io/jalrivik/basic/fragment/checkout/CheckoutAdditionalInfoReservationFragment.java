/*
 * Builds the dine-in reservation version of the checkout additional-info form. onCreateView
 * inflates the layout and binds the views. It hands the time, name and comment views to
 * CheckoutAdditionalCommonHelper, which runs the time picker, and it fills the name from the
 * session account. Tapping either area view opens a list of areas. Picking one closes the list and
 * opens a details dialog with seat counts from 1 to that area's maximum, and confirming writes
 * "<area> for <n> People" into chooseDineInArea. The overridden getters give the parent delivery
 * fragment the entered values, so they only work after onCreateView has bound the fields.
 */
package io.jalrivik.basic.fragment.checkout;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.CheckoutDineInSizeSelectionAdapter;
import io.jalrivik.basic.adapter.DineInAreaSelectionAdapter;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CheckoutDineInSizeSelectionFormat;

import java.util.ArrayList;
import java.util.List;

public class CheckoutAdditionalInfoReservationFragment
        extends CheckoutAdditionalInfoDeliveryFragment {

    private static String LOG_ACTIVITY =CheckoutAdditionalInfoReservationFragment.class.getSimpleName();

    /**
     * These views are assigned in onCreateView and stay null before it runs, so the getters at the
     * bottom would throw if called earlier.
     */
    private TextView orderTimeTxt;
    private TextView orderTimeChoose;
    private TextView chooseDineInArea;
    private EditText additionalComments;
    private TextView chooseDineInAreaView;
    private EditText orderCollectorName;

    /**
     * Captured in onCreateView and reused by both dialogs for their inflater and resources, so the
     * dialogs must only open while this fragment is attached.
     */
    private Activity currentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup mContainer, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.checkout_fragment_additional_notes_reservation, mContainer, false);
        // getArguments() must be non-null here, because the collection method is read directly and
        // passed on to the shared helper.
        String orderCollectionMethod = getArguments().getString("ORDER_COLLECTION_METHOD_INTENT");
        currentActivity = getActivity();

        orderTimeTxt = (TextView) layout.findViewById(R.id.orderReadyTime);
        orderTimeChoose = (TextView) layout.findViewById(R.id.orderTimeChoose);
        chooseDineInArea = (TextView) layout.findViewById(R.id.chooseDineInArea);
        chooseDineInAreaView = (TextView) layout.findViewById(R.id.chooseDineInAreaView);
        TextView orderReadyTimeHeader = (TextView) layout.findViewById(R.id.orderReadyTimeHeader);
        TextView orderCollectorNameTitle = (TextView) layout.findViewById(R.id.orderCollectorNameTitleText);
        orderReadyTimeHeader.setText(currentActivity.getResources().getString(R.string.checkout_add_info_screen_time_dine_in_area_reserve_time));
        orderTimeTxt.setHint(currentActivity.getResources().getString(R.string.checkout_add_info_screen_instructions_order_dine_in_hint));
        orderCollectorNameTitle.setText(getString(R.string.checkout_add_info_screen_customer_caption_dine_in));
        orderCollectorName = (EditText) layout.findViewById(R.id.orderCollectorName);
        additionalComments = (EditText) layout.findViewById(R.id.additionalComments);
        // The helper receives the same time, name and comment views that the getters below read,
        // so whatever it writes into them is what checkout later collects.
        final CheckoutAdditionalCommonHelper checkoutAdditionalCommonHelper = new CheckoutAdditionalCommonHelper(currentActivity,
                orderCollectionMethod, orderTimeTxt, orderCollectorName, additionalComments);
        SessionAccount businessBook = ContextHelper.getUserAccountDetails(currentActivity);
        // Pre-fills the collector name with the session account's first name, and the user can
        // still edit it.
        orderCollectorName.setText(businessBook.getFirstName());
        // Clears the layout's hint for the comments box.
        additionalComments.setHint("");

        // Despite the variable's name, this holds the pick-up setting's minimum preparation time
        // in minutes; it is read once and given as the first argument to every time-picker call.
        final int maxPickupPreparationTime = BusinessHelper.getBusinessInfo(currentActivity).getPickUpSetting()
                .getMinimumOrderPreparationTimeInMinutes();

        // The time text and its "choose" label open the same picker with identical arguments, so
        // tapping either gives the same result.
        orderTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkoutAdditionalCommonHelper.timeSelectionPicker(maxPickupPreparationTime, null, null, orderTimeTxt, orderTimeChoose);
            }
        });

        orderTimeChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkoutAdditionalCommonHelper.timeSelectionPicker(maxPickupPreparationTime, null, null, orderTimeTxt, orderTimeChoose);
            }
        });

        // Both area views open the dialog with chooseDineInArea as the target, so the text always
        // lands in chooseDineInArea and never in chooseDineInAreaView.
        chooseDineInArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDineInAreaSelectionDialog("Preferred Dine In Area ", chooseDineInArea, getSeats());
            }
        });

        chooseDineInAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDineInAreaSelectionDialog("Preferred Dine In Area ", chooseDineInArea, getSeats());
            }
        });

        return layout;
    }

    // Fixed sample dine-in areas
    private List<CheckoutDineInSizeSelectionFormat> getSeats() {
        // Builds a new list on every call with three areas, in this order: Balcony (5 seats),
        // Courtyard (6) and 3rd Floor (3); the list order is the row order in the selection
        // dialog.
        List<CheckoutDineInSizeSelectionFormat> dineinAreas = new ArrayList<>();

        CheckoutDineInSizeSelectionFormat checkoutDineInSizeSelectionFormat = new CheckoutDineInSizeSelectionFormat();
        checkoutDineInSizeSelectionFormat.setId(1);
        checkoutDineInSizeSelectionFormat.setMaximumAllowedSeats(5);
        checkoutDineInSizeSelectionFormat.setAreaName("Balcony");
        checkoutDineInSizeSelectionFormat.setSubTitle("Our Balcony is the best balcony in paris");
        checkoutDineInSizeSelectionFormat.setDineInAreaImage("https://pixabay.com/static/uploads/photo/2016/07/27/08/03/eating-1544792_960_720.jpg");

        CheckoutDineInSizeSelectionFormat checkoutDineInSizeSelectionFormat1 = new CheckoutDineInSizeSelectionFormat();
        checkoutDineInSizeSelectionFormat1.setId(1);
        checkoutDineInSizeSelectionFormat1.setMaximumAllowedSeats(6);
        checkoutDineInSizeSelectionFormat1.setAreaName("Courtyard");
        checkoutDineInSizeSelectionFormat1.setSubTitle("Our courtyard is surrounded by an aromatic flower garden, making it an intimate area to have a dinner for two.");
        checkoutDineInSizeSelectionFormat1.setDineInAreaImage("https://pixabay.com/static/uploads/photo/2016/09/14/18/35/beer-garden-1670028_960_720.jpg");


        CheckoutDineInSizeSelectionFormat checkoutDineInSizeSelectionFormat3 = new CheckoutDineInSizeSelectionFormat();
        checkoutDineInSizeSelectionFormat3.setId(3);
        checkoutDineInSizeSelectionFormat3.setMaximumAllowedSeats(3);
        checkoutDineInSizeSelectionFormat3.setAreaName("3rd Floor");
        checkoutDineInSizeSelectionFormat3.setSubTitle("3rd Floor has a beautiful view");
        checkoutDineInSizeSelectionFormat3.setDineInAreaImage("https://pixabay.com/static/uploads/photo/2016/08/29/21/24/cafe-1629208_960_720.jpg");

        dineinAreas.add(checkoutDineInSizeSelectionFormat);
        dineinAreas.add(checkoutDineInSizeSelectionFormat1);
        dineinAreas.add(checkoutDineInSizeSelectionFormat3);
        return dineinAreas;
    }

    /**
     * Shows the area list; areaToAssign is the view that will receive the final text, and its
     * current text decides which area the adapter marks as chosen.
     */
    private void showDineInAreaSelectionDialog(String title, final TextView areaToAssign, final List<CheckoutDineInSizeSelectionFormat> pickerValues) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater inflater = currentActivity.getLayoutInflater();
        View mView = inflater.inflate(R.layout.checkout_fragment_additional_notes_reservation_area_dialog, null);
        builder.setView(mView);

        final AlertDialog deliverySelectDialogBox = builder.create();

        ListView dineInAreaList = (ListView) mView.findViewById(R.id.dineInAreaList);
        ImageView changeQuantityBtn = (ImageView) mView.findViewById(R.id.dialogCloseBtn);
        TextView managedOrderHeaderText = (TextView) mView.findViewById(R.id.dialogTitle);
        // Only the text before the first space is passed on as the current choice: "Balcony for 2
        // People" gives "Balcony", "3rd Floor for 3 People" gives "3rd", and empty text gives "".
        DineInAreaSelectionAdapter adapter = new DineInAreaSelectionAdapter(getContext(),
                pickerValues, areaToAssign.getText().toString().split(" ", 2)[0]);

        managedOrderHeaderText.setText(title);
        dineInAreaList.setAdapter(adapter);
        dineInAreaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Looks up the tapped row by position in pickerValues, so this relies on the
                // adapter showing the rows in the same order as that list.
                CheckoutDineInSizeSelectionFormat selectionFormat = pickerValues.get(position);
                // Dismisses the list before opening the details dialog, so only one of the two
                // dialogs is on screen at a time.
                deliverySelectDialogBox.dismiss();
                showDineInAreaFullDetailsDialog(selectionFormat, areaToAssign);
            }
        });


        // The close icon only dismisses the dialog and leaves the area text unchanged, unlike
        // Cancel in the details dialog, which clears it.
        changeQuantityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliverySelectDialogBox.dismiss();
            }
        });
        deliverySelectDialogBox.show();
    }

    /**
     * Shows one area's name, subtitle, image and a horizontal row of seat counts; the selection is
     * written into areaToUpdate only when the user confirms.
     */
    private void showDineInAreaFullDetailsDialog(final CheckoutDineInSizeSelectionFormat areaToAssign,
                                                 final TextView areaToUpdate) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = currentActivity.getLayoutInflater();
        View mView = inflater.inflate(R.layout.checkout_fragment_additional_notes_reservation_picker_dialog, null);

        TextView dineAreaName = (TextView) mView.findViewById(R.id.areaName);
        TextView dineAreaSubTitle = (TextView) mView.findViewById(R.id.areaNameSubTitle);
        KenBurnsView dineAreaImage = (KenBurnsView) mView.findViewById(R.id.dineAreaImage);
        RecyclerView dineAreaRecyclerView = (RecyclerView) mView.findViewById(R.id.dineInSizeSelectorView);
        Button cancelDialog = (Button) mView.findViewById(R.id.cancelDineArea);
        Button selectArea = (Button) mView.findViewById(R.id.selectDineArea);

        dineAreaRecyclerView.setLayoutManager(new LinearLayoutManager(currentActivity.getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Seat options come from calculateAvailableSeats, so a 6-seat area shows "1" through "6".
        final CheckoutDineInSizeSelectionAdapter checkoutDineInSizeSelectionAdapter = new CheckoutDineInSizeSelectionAdapter(
                calculateAvailableSeats(areaToAssign), getActivity());

        dineAreaRecyclerView.setAdapter(checkoutDineInSizeSelectionAdapter);
        ImageLoadHelper.loadGlideImage(currentActivity, areaToAssign.getDineInAreaImage(), dineAreaImage);
        dineAreaName.setText(areaToAssign.getAreaName());
        dineAreaSubTitle.setText(areaToAssign.getSubTitle());
        builder.setView(mView);
        final AlertDialog dineArea = builder.create();

        selectArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A selected item of -1 means no seat count has been chosen yet; a toast is shown
                // and the dialog stays open.
                if (checkoutDineInSizeSelectionAdapter.getmSelectedItem() == -1) {
                    ContextHelper.displayToast(currentActivity.getResources().getString(R.string.checkout_reservation_place_order), currentActivity);
                } else {
                    // For example, Courtyard with a selected item of 4 becomes "Courtyard for 4
                    // People"; the list dialog later reads the area back from the first word of
                    // this text.
                    areaToUpdate.setText(areaToAssign.getAreaName() + " " + "for" + " " + checkoutDineInSizeSelectionAdapter.getmSelectedItem() + " People");
                    dineArea.dismiss();
                }
            }
        });
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears any earlier area choice as well as closing the dialog.
                areaToUpdate.setText("");
                dineArea.dismiss();
            }
        });
        dineArea.show();
    }

    /**
     * Produces the strings "1" up to the area's maximum seats, inclusive; for example a maximum of
     * 3 gives ["1","2","3"], and a maximum of 0 or less gives an empty list.
     */
    private List<String> calculateAvailableSeats(CheckoutDineInSizeSelectionFormat checkoutDineInSizeSelectionFormat) {
        List<String> seatsCalculated = new ArrayList<>();
        for (int i = 1; i <= checkoutDineInSizeSelectionFormat.getMaximumAllowedSeats(); i++) {
            seatsCalculated.add(String.valueOf(i));
        }
        return seatsCalculated;
    }

    @Override
    public TextView getOrderReadyTimeTextView() {
        return orderTimeTxt;
    }

    /**
     * The "picker" view in this form is the collector name field, so this returns the same
     * EditText that getOrderCollectorName reads.
     */
    @Override
    public TextView getOrderPickerTextView() {
        return orderCollectorName;
    }

    @Override
    public String getOrderReadyTimeTxt() {
        // Reads the current text each time it is called, so it reflects whatever the time picker
        // last wrote.
        return String.valueOf(orderTimeTxt.getText());
    }

    @Override
    public String getOrderPickerName() {
        return String.valueOf(orderCollectorName.getText());
    }

    @Override
    public String getAdditionalComments() {
        return String.valueOf(additionalComments.getText());
    }

    /**
     * Returns the same value as getOrderPickerName, because both read orderCollectorName.
     */
    @Override
    public String getOrderCollectorName() {
        return String.valueOf(orderCollectorName.getText());
    }
}
