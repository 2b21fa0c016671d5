/*
 * Lets the customer pick when a cart order will be picked up or delivered, then passes the cart
 * quote on through a checkout handler chain. handleEvent is the chain entry point. It shows this
 * fragment as a dialog only when a kiosk configuration asks for collection-method selection at
 * checkout. Otherwise it forwards the quote to the successor right away. The chosen time travels
 * as text: pickers write it into one shared TextView in DATE_24_FORMAT, and the done button copies
 * that text into the quote's collection or delivery info before forwarding. Delivery choices
 * depend on the business's support range and on the area or charge quotation already attached to
 * the quote.
 */
package io.jalrivik.basic.fragment.checkout_v2.checkout_schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.adapter.CheckoutSelectionDateAdapter;
import io.jalrivik.basic.databinding.CheckoutCustomerScheduleOrderDialogBinding;
import io.jalrivik.basic.fragment.checkout.handler.CheckoutFlowChainDialog;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.DeliveryChargesQuotation;
import io.jalrivik.basic.rest.domain.DeliverySupportedAreaType;
import io.jalrivik.basic.rest.domain.KioskConfiguration;
import io.jalrivik.basic.rest.domain.PurchaseCollectionInfo;
import io.jalrivik.basic.rest.request.DeliveryInfoRequest;
import io.jalrivik.basic.rest.request.DeliverySupportedArea;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.DeliveryTimeDayConverter;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessDeliveryHourHelper;
import io.jalrivik.basic.util.helper.BusinessDeliveryLocationHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.BusinessOpenHourHelper;
import io.jalrivik.basic.util.helper.CheckoutSelectionDateFormat;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CheckoutSchedulerDialogFragment extends CheckoutFlowChainDialog {

    /**
     * Twelve-hour pattern with an AM/PM marker, used for the suggestion toast and for the
     * custom-time button label.
     */
    private static final String HOUR_FORMAT = "h:mm a";
    /**
     * The pattern is 12-hour with an AM/PM marker. The same pattern writes times into the field,
     * parses them back in getSelectedDate, and stamps the date list items, so all these uses must
     * stay in step.
     */
    private static final String DATE_24_FORMAT = "yyyy-MM-dd h:mm a";
    private static final String TAG = "CheckoutSchedulerDialogFragment";
    /**
     * Argument key under which newInstance stores the quote and onCreate reads it back.
     */
    private static final String CART_QUOTE_RESPONSE = "CART_QUOTE_RESPONSE";
    /**
     * Kiosk configuration entry name checked by collectionMethodSelectionEnabled; selection is
     * enabled only when its value is "AT_CHECKOUT".
     */
    private static final String ENABLE_COLLECTION_METHOD_CONFIG = "App.CollectionMethod.Enabled";
    /**
     * Zero-pads to two digits, so hour 9 becomes "09" in the "HH:mm" string built by
     * getSelectedDate.
     */
    private static final String HOUR_DIGIT_FORMAT = "%02d";
    /**
     * Inserted into the time label for deliveries and into the suggestion toast when the method is
     * not pick-up.
     */
    private static final String DELIVERY = "Delivery";
    private static final String PICKUP = "Pick Up";

    /**
     * Quote read from the arguments in onCreate. The done button fills in its requested time and
     * forwards it.
     */
    private CartQuoteResponse response;
    /**
     * Raw collection method string from the quote, compared against the string forms of
     * CollectionMethod values throughout.
     */
    private String collectionMethod;
    /**
     * Set in onAttach and again in handleEvent. Cancel casts it to MainActivity, and
     * proceedToNextScreen hands it to sendToSuccessor.
     */
    private FragmentActivity mFragmentActivity;
    private Context mContext;

    private CheckoutCustomerScheduleOrderDialogBinding checkoutCustomerScheduleOrderDialogBinding;
    private BusinessOpenHourHelper businessOpenHourHelper;
    private BusinessDeliveryHourHelper businessDeliveryHourHelper;
    private ImageButton orderTimeChoose;
    /**
     * onCreateView points both this field and orderReadyTimeTxt at the same view, so text set
     * through one is read through the other.
     */
    private TextView orderTimeTxt;
    private TextView orderReadyTimeTxt;
    private BusinessDeliveryLocationHelper businessDeliveryLocationHelper;
    /**
     * For world-wide ranges, a non-null value is what lets showDeliveryTypeDialogBox open a
     * picker.
     */
    private DeliveryChargesQuotation selectedDeliveryChargesQuotation;
    /**
     * Area matched from the quote's delivery info. showDeliveryTypeDialogBox treats null as no
     * address chosen for non-world-wide ranges.
     */
    private DeliverySupportedArea deliverySupportedArea;
    protected BusinessInfo businessInfo;
    BusinessStoresResponse businessStoresResponse;
    /**
     * Shared branding instance. onCreateView sets its theme colour before any of the views below
     * are coloured.
     */
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();

    /**
     * The dialog exists by this point, so the enter/exit animation style can be set on its window
     * attributes.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

    }


    /**
     * Captures the host context and activity; handleEvent may overwrite both when this instance is
     * reused as a chain handler.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.mFragmentActivity = getActivity();
    }

    /**
     * Reads the quote stored by newInstance. Without that argument, getCollectionMethod is called
     * on null and throws. The style is set here, before the dialog is built.
     */
    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        response = (CartQuoteResponse) getArguments().getSerializable(CART_QUOTE_RESPONSE);
        collectionMethod = response.getCollectionMethod();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    /**
     * Builds a fresh fragment carrying the quote as a serializable argument.
     */
    public static CheckoutSchedulerDialogFragment newInstance(CartQuoteResponse response) {
        CheckoutSchedulerDialogFragment f = new CheckoutSchedulerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        f.setArguments(args);
        return f;
    }

    /**
     * Puts the quote into an existing instance. showTimeSchedulerDialog passes itself here, so the
     * object that received handleEvent is the one added to the fragment manager and keeps its
     * activity and context.
     */
    public static CheckoutSchedulerDialogFragment newInstance(CartQuoteResponse response, CheckoutSchedulerDialogFragment f) {
        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the DialogFragment attaches the returned root itself.
        checkoutCustomerScheduleOrderDialogBinding = DataBindingUtil.inflate(inflater, R.layout.checkout_customer_schedule_order_dialog, container, false);

        businessInfo = BusinessHelper.getBusinessInfo(getContext());

        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButtonWithWhiteText(checkoutCustomerScheduleOrderDialogBinding.doneButton);
        brandingHelper.colorConstraintLayout(checkoutCustomerScheduleOrderDialogBinding.constraintLayout);

        orderTimeChoose = checkoutCustomerScheduleOrderDialogBinding.orderTimeChoose;
        orderTimeTxt = checkoutCustomerScheduleOrderDialogBinding.orderReadyTime;
        orderReadyTimeTxt = orderTimeTxt;

        // The location helper exists only when delivery settings are present; the delivery branch
        // below dereferences it.
        if (businessInfo.getDeliverySettings() != null) {
            businessDeliveryLocationHelper = new BusinessDeliveryLocationHelper(businessInfo.getDeliverySettings().getDeliverySupportedAreas());
        }

        // Format string whose placeholder becomes "Order" or "Delivery" for the time label.
        String hourMinutes = getContext().getResources().getString(R.string.checkout_add_info_screen_time_caption);

        // Pick-up times are checked against opening hours and delivery times against delivery
        // hours, so both helpers are built with the same collection method.
        businessOpenHourHelper = new BusinessOpenHourHelper(BusinessHelper.getBusinessInfo(getContext()), collectionMethod, getContext());
        businessDeliveryHourHelper = new BusinessDeliveryHourHelper(BusinessHelper.getBusinessInfo(getContext()), collectionMethod, getContext());

        // Only pick-up and delivery get click handlers. Any other method leaves the time field
        // inert, and done forwards the quote unchanged.
        if (isPickUpTypeCheckout(response)) {
            checkoutCustomerScheduleOrderDialogBinding.orderingFromView.setVisibility(View.VISIBLE);
            checkoutCustomerScheduleOrderDialogBinding.orderTimeLabel.setText(String.format(hourMinutes, "Order"));
            checkoutCustomerScheduleOrderDialogBinding.orderingFromText.setText(String.format(getContext().getResources().getString(R.string.checkout_ordering_from), BusinessHelper.getConvertedName(businessInfo.getBusinessName())));
            checkoutCustomerScheduleOrderDialogBinding.orderReadyTime.setHint(R.string.checkout_add_info_screen_instructions_order_pick_hint_v2);
            // Preparation minutes become the picker's minimum lead time. The same value is shown
            // converted to days in the note.
            int minutesToPrepare = BusinessHelper.getBusinessInfo(getContext()).getPickUpSetting().getMinimumOrderPreparationTimeInMinutes();
            String text = String.format(getContext().getResources().getString(R.string.checkout_add_info_screen_time_dialogbox_order_preparation_time), DeliveryTimeDayConverter.convertDays(minutesToPrepare));

            orderTimeTxt.setOnClickListener(view -> timeSelectionPicker(minutesToPrepare, text, null, orderTimeTxt, orderTimeChoose));
            orderTimeChoose.setOnClickListener(view -> timeSelectionPicker(minutesToPrepare, text, null, orderTimeTxt, orderTimeChoose));

        } else if (isDeliveryTypeCheckout(response)) {
            // Delivery uses the dialog chain in showDeliveryTypeDialogBox rather than opening the
            // picker directly, because a now/later choice may come first.
            checkoutCustomerScheduleOrderDialogBinding.orderTimeLabel.setText(String.format(hourMinutes, DELIVERY));
            checkoutCustomerScheduleOrderDialogBinding.orderingFromView.setVisibility(View.GONE);
            checkoutCustomerScheduleOrderDialogBinding.orderReadyTime.setHint(R.string.checkout_add_info_screen_instructions_order_delivery_hint_v2);
            deliverySupportedArea = businessDeliveryLocationHelper.getDeliveryAreaBasedOnId(response.getDeliveryInfo().getDeliveryArea());
            // A world-wide range is priced by the charges quotation accepted with the address.
            selectedDeliveryChargesQuotation = response.getDeliveryInfo().getAcceptedDeliveryChargeQuotation();

            orderReadyTimeTxt.setOnClickListener(view -> {
                showDeliveryTypeDialogBox();
            });

            orderTimeChoose.setOnClickListener(view -> {
                showDeliveryTypeDialogBox();
            });
        }

        // Cancel dismisses the dialog and notifies the host, which must be a MainActivity for the
        // cast to succeed.
        checkoutCustomerScheduleOrderDialogBinding.cancelButton.setOnClickListener(v -> {
            this.dismiss();
            ((MainActivity) mFragmentActivity).onCartQuoteDialogClosed();
        });

        // Done forwards whatever text the time field holds, including an empty string if nothing
        // was chosen.
        checkoutCustomerScheduleOrderDialogBinding.doneButton.setOnClickListener(v -> {
            this.dismiss();
            proceedToNextScreen(response);
        });
        // Outside touches are ignored so the dialog closes only through cancel or done.
        getDialog().setCanceledOnTouchOutside(false);
        // Wraps the window's existing callback together with the activity, so touch and key events
        // on this dialog go through UserInteractionAwareCallback.
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));
        return checkoutCustomerScheduleOrderDialogBinding.getRoot();
    }

    /**
     * Chooses the delivery time flow by support range. A world-wide range needs an accepted charge
     * quotation; other ranges need a matched area. When the required value is missing, a toast
     * asks for a delivery address and nothing opens.
     */
    private void showDeliveryTypeDialogBox() {
        if (BusinessHelper.getBusinessInfo(getContext()).getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.WORLD_WIDE.name())) {
            if (selectedDeliveryChargesQuotation != null) {
                showWorldWideTimePicker();
            } else {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.checkout_empty_delivery_address_notification), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (deliverySupportedArea != null) {
                handleTimeFunction();
            } else {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.checkout_empty_delivery_address_notification), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Acts only when no area was matched. If now plus the first area's maximum time falls within
     * delivery hours, it offers the now/later chooser; otherwise it opens the date/time picker
     * without a note.
     */
    private void showWorldWideTimePicker() {
        if (deliverySupportedArea == null) {
            int maxPreparationTime = getWorldWideMaxPreparationTime();
            if (isCurrentTimeValidate(maxPreparationTime)) {
                timeSelectionMethodPicker(deliverySupportedArea);
            } else {
                timeSelectionPicker(maxPreparationTime, null, "", orderReadyTimeTxt, orderTimeChoose);
            }
        }
    }


    /**
     * Uses only the first configured area's maximum delivery minutes, narrowed to int. With areas
     * of 120 and 60 minutes the result is 120, and it is 0 when the list is empty.
     */
    private int getWorldWideMaxPreparationTime() {
        List<DeliverySupportedArea> deliverySupportedAreas = BusinessHelper.getBusinessInfo(getContext()).getDeliverySettings().getDeliverySupportedAreas();
        int worldWideMaxTime = 0;
        if (deliverySupportedAreas.size() > 0) {
            worldWideMaxTime = (int) deliverySupportedAreas.get(0).getMaxDeliveryTimeInMinutes();
        }
        return worldWideMaxTime;
    }

    /**
     * Same now/later split as the world-wide case, but timed by the matched area. When "now" would
     * fall outside delivery hours, it goes straight to the picker with a hint naming the area.
     */
    private void handleTimeFunction() {

        boolean validCurrentTime = isCurrentTimeValidate((int) deliverySupportedArea.getMaxDeliveryTimeInMinutes());
        if (validCurrentTime) {
            timeSelectionMethodPicker(deliverySupportedArea);
        } else {
            int maxMinutes = (int) deliverySupportedArea.getMaxDeliveryTimeInMinutes();
            String name = getAddressShortName(deliverySupportedArea);
            timeSelectionPicker(maxMinutes, String.format(getContext().getResources().getString(R.string.delivery_now_type_hint), name, DeliveryTimeDayConverter.convertDays(deliverySupportedArea.getMaxDeliveryTimeInMinutes())), name, orderReadyTimeTxt, orderTimeChoose);
        }
    }

    /**
     * Uses the area's state for state-specific, country-wide and radius-based ranges, and its
     * locality for any other range value.
     */
    private String getAddressShortName(DeliverySupportedArea deliverySupportedArea) {
        String name;
        String supportRange = BusinessHelper.getBusinessInfo(getContext()).getDeliverySettings().getDeliverySupportRange();
        if (supportRange.equals(DeliverySupportedAreaType.STATE_SPECIFIC.name()) || supportRange.equals(DeliverySupportedAreaType.COUNTRY_WIDE.name()) || supportRange.equals(DeliverySupportedAreaType.RADIUS_BASED.name())) {
            name = deliverySupportedArea.getState();
        } else {
            name = deliverySupportedArea.getLocality();
        }
        return name;
    }

    /**
     * Adds the lead minutes to the current time and checks the result against delivery hours only,
     * whatever the collection method. Date and month roll over as needed: 23:50 plus 20 minutes
     * checks 00:10 on the next day. MONTH is passed 0-based as Calendar gives it.
     */
    public boolean isCurrentTimeValidate(int minutesToAdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutesToAdd);

        int validDate = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        return businessDeliveryHourHelper.isThisValidTime(validDate, month, year, hour, minute);
    }

    /**
     * Builds the now/later chooser. "Now" writes a time directly, and "later" opens the full
     * date/time picker.
     */
    private void timeSelectionMethodPicker(DeliverySupportedArea deliverySupportedArea) {

        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.delivery_method_type_dialog_box, null);
        mBuilder.setView(mView);

        final AlertDialog dialogBox = mBuilder.create();

        final ImageView deliveryTypeDialogClose = mView.findViewById(R.id.deliverTypeDialogClose);
        final LinearLayout deliverNowButton = mView.findViewById(R.id.deliverNowButton);
        final LinearLayout deliverLaterButton = mView.findViewById(R.id.deliverLaterButton);
        final TextView deliveryNowHint = mView.findViewById(R.id.deliveryNowHint);
        final LinearLayout dialogBoxHeader = mView.findViewById(R.id.dialogBoxHeader);

        brandingHelper.colorLinearLayout(dialogBoxHeader);

        // Closing the chooser by any route makes the time field and its icon clickable again.
        dialogBox.setOnDismissListener(dialogInterface -> {
            orderReadyTimeTxt.setClickable(true);
            orderTimeChoose.setClickable(true);

        });

        // Sets the "now" hint text before the dialog is shown, choosing the wording by support
        // range.
        handleDeliveryHint(deliverySupportedArea, deliveryNowHint);


        deliveryTypeDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBox.dismiss();
            }
        });

        deliverNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a matched area, "now" falls back to the first configured area's maximum
                // delivery minutes.
                getDeliveryNowTime(deliverySupportedArea != null ? (int) deliverySupportedArea.getMaxDeliveryTimeInMinutes() : getWorldWideMaxPreparationTime());
                dialogBox.dismiss();
            }
        });

        deliverLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a matched area, the picker gets that area's lead time and a hint naming it.
                // Without one, it gets the world-wide lead time and no note.
                if (deliverySupportedArea != null) {
                    int maxMinutes = (int) deliverySupportedArea.getMaxDeliveryTimeInMinutes();
                    String name = getAddressShortName(deliverySupportedArea);
                    String text = String.format(getContext().getResources().getString(R.string.delivery_now_type_hint), name, DeliveryTimeDayConverter.convertDays(deliverySupportedArea.getMaxDeliveryTimeInMinutes()));
                    timeSelectionPicker(maxMinutes, text, name, orderReadyTimeTxt, orderTimeChoose);
                    dialogBox.dismiss();
                } else {
                    dialogBox.dismiss();
                    timeSelectionPicker(getWorldWideMaxPreparationTime(), null, "", orderReadyTimeTxt, orderTimeChoose);
                }

            }
        });
        dialogBox.show();
    }

    /**
     * Writes the current time plus the given minutes into the field. At 2:10 PM plus 45 minutes,
     * the time part reads "2:55 PM".
     */
    public void getDeliveryNowTime(int minutesToAdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutesToAdd);
        Date date = calendar.getTime();
        String requestedTime = formatDate(date, DATE_24_FORMAT);
        orderTimeTxt.setText(requestedTime);
    }

    /**
     * For non-world-wide ranges the hint names the area and its maximum time in days. For
     * world-wide ranges it shows the area's maximum time when an area is set, or an ASAP message
     * when none is.
     */
    private void handleDeliveryHint(DeliverySupportedArea deliverySupportedArea, TextView deliveryNowHint) {
        if (!BusinessHelper.getBusinessInfo(getContext()).getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.WORLD_WIDE.name())) {
            String name = getAddressShortName(deliverySupportedArea);
            if (deliverySupportedArea != null) {
                deliveryNowHint.setText(String.format(getContext().getResources().getString(R.string.delivery_now_type_hint), name, DeliveryTimeDayConverter.convertDays(deliverySupportedArea.getMaxDeliveryTimeInMinutes())));
            }
        } else {
            if (deliverySupportedArea != null) {
                deliveryNowHint.setText(String.format(getContext().getResources().getString(R.string.delivery_now__world_wide_type_hint), DeliveryTimeDayConverter.convertDays(deliverySupportedArea.getMaxDeliveryTimeInMinutes())));
            } else {
                deliveryNowHint.setText(getContext().getResources().getString(R.string.delivery_now__world_wide_asap_type_hint));
            }
        }

    }


    /**
     * Opens the date strip with time selection. minutesToAdd is the minimum lead time used when
     * checking a custom time, and text fills the preparation note. The two view parameters only
     * get their clickability restored on dismiss; the chosen time is written to the orderTimeTxt
     * field.
     */
    public void timeSelectionPicker(int minutesToAdd, String text, String key, TextView orderReadyTimeTxt, ImageButton orderTimeChoose) {

        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.activity_checkout_add_info_datetime_dialog_box, null);

        final LinearLayout shopClosedLayout = mView.findViewById(R.id.shopClosedLayout);
        final TextView shopClosedMessage = mView.findViewById(R.id.shopClosedMessage);
        final TextView shopOpenTime = mView.findViewById(R.id.shopOpenTime);
        final TextView orderPreparationTimeNote = mView.findViewById(R.id.preparationTimeNote);
        final Button setOrderReadyTimeBtn = mView.findViewById(R.id.setOrderReadyTimeBtn);
        final ImageView add2CartDialogClose = mView.findViewById(R.id.add2CartDialogClose);
        final Button customTimeBtn = mView.findViewById(R.id.customTimeBtn);

        brandingHelper.colorButtonWithWhiteText(setOrderReadyTimeBtn);
        brandingHelper.colorStateListGradientButtonStroke(customTimeBtn);

        // A null text hides the note rather than leaving it empty.
        if (text != null) {
            orderPreparationTimeNote.setText(text);
        } else {
            orderPreparationTimeNote.setVisibility(View.GONE);
        }


        final LinearLayout timeRecycleLayout = mView.findViewById(R.id.orderTimeRecycleLayout);


        RecyclerView availableDatesView = mView.findViewById(R.id.orderAvailableDates);
        // Dates scroll horizontally, one item per day from getFutureDaysForPickupDates.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        mBuilder.setView(mView);
        final AlertDialog dialogBox = mBuilder.create();

        dialogBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                orderReadyTimeTxt.setClickable(true);
                orderTimeChoose.setClickable(true);
            }
        });


        availableDatesView.setLayoutManager(layoutManager);
        // The adapter gets the target time field, both hour helpers and the open/closed views to
        // toggle. The custom-time confirm below reads the selected date back from it.
        CheckoutSelectionDateAdapter checkoutSelectionDateAdapter = new CheckoutSelectionDateAdapter(getFutureDaysForPickupDates(), getActivity(), businessOpenHourHelper, orderTimeTxt, shopClosedLayout, timeRecycleLayout, true, collectionMethod, businessDeliveryHourHelper, customTimeBtn, shopOpenTime, orderPreparationTimeNote, shopClosedMessage);
        availableDatesView.setAdapter(checkoutSelectionDateAdapter);

        // Opens a second dialog with a TimePicker for entering a time that is not offered in the
        // list.
        customTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                final AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                View mView = getActivity().getLayoutInflater().inflate(R.layout.activity_checkout_add_info_datetime_dialog_custom_time_box, null);
                mBuilder.setView(mView);
                final AlertDialog customeTimedialogBox = mBuilder.create();
                final TimePicker customTimePicker = mView.findViewById(R.id.customTimePicker);
                final Button customTimeConfirm = mView.findViewById(R.id.customTimeConfirm);
                brandingHelper.colorButton(customTimeConfirm, false);
                final ImageView customTimeDialogClose = mView.findViewById(R.id.customTimeDialogClose);

                // The picker must be preset before it is shown; see handleTimePicker.
                handleTimePicker(customTimePicker);

                customTimeConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int newHour;
                        int newMinute;
                        // getHour/getMinute exist from API 23 (above LOLLIPOP_MR1); older devices
                        // use the deprecated getters.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            newHour = customTimePicker.getHour();
                            newMinute = customTimePicker.getMinute();
                        } else {
                            newHour = customTimePicker.getCurrentHour();
                            newMinute = customTimePicker.getCurrentMinute();
                        }

                        // A custom time only makes sense on a chosen date, so without one the user
                        // is asked to pick a date first.
                        if (checkoutSelectionDateAdapter.getSelectedDate() != null) {

                            Date fullDate = checkoutSelectionDateAdapter.getSelectFullDate();
                            int currentDate = checkoutSelectionDateAdapter.getDayOfMonth();
                            int currentMonth = checkoutSelectionDateAdapter.getMonth();
                            int currentYear = checkoutSelectionDateAdapter.getYear();

                            boolean validTime;
                            // Pick-up times are checked against opening hours and any other method
                            // against delivery hours, on the adapter's selected date.
                            if (collectionMethod.equals(CollectionMethod.PICK_UP.toString())) {
                                validTime = businessOpenHourHelper.isThisValidTime(currentDate, currentMonth, currentYear, newHour, newMinute);
                            } else {
                                validTime = businessDeliveryHourHelper.isThisValidTime(currentDate, currentMonth, currentYear, newHour, newMinute);
                            }
                            validateSelectedTime(newHour, newMinute, fullDate, currentDate, currentMonth, currentYear, validTime);

                        } else {
                            ContextHelper.displayToast(getContext().getResources().getString(R.string.checkout_additonal_choose_date) + " ", getActivity());
                        }

                    }

                    // Checks run in order: a past time is refused, a valid time inside the lead
                    // window gets a suggestion, and a valid time beyond it is accepted. With a
                    // 30-minute lead, 20 minutes ahead gives a difference of about 20 and a
                    // suggestion, while 40 minutes ahead is accepted.
                    private void validateSelectedTime(int newHour, int newMinute, Date fullDate, int currentDate, int currentMonth, int currentYear, boolean validTime) {

                        // A negative lead is treated as zero.
                        int preparationTime = minutesToAdd <= 0 ? 0 : minutesToAdd;

                        int timeDiff = timeDifference(newMinute, newHour, currentDate, currentMonth, currentYear);

                        if (timeDiff < 0) {

                            ContextHelper.displayToast(getContext().getResources().getString(R.string.checkout_select_passed_time), getActivity());

                        } else if (timeDiff <= preparationTime && minutesToAdd > 0 && validTime) {

                            String text = getNextSuggestionTime(collectionMethod, newMinute, newHour, currentDate, currentMonth, currentYear, minutesToAdd);
                            ContextHelper.displayToast(text, getActivity());

                        } else if (validTime) {

                            updateTimePickerDetails(fullDate, newHour, newMinute, customTimeBtn, customeTimedialogBox);

                        } else {
                            showSelectedTimeNotAvailableMessage();
                        }
                    }

                    private void showSelectedTimeNotAvailableMessage() {

                        String selectedTimeNotAvailableMessage;

                        // Compares against the literal "PICK_UP" to choose between the pick-up and
                        // delivery wording.
                        if (collectionMethod.equals("PICK_UP")) {
                            selectedTimeNotAvailableMessage = getContext().getResources().getString(R.string.checkout_not_available_notification);
                        } else {
                            selectedTimeNotAvailableMessage = getContext().getResources().getString(R.string.checkout_delivery_not_available_notification);

                        }
                        ContextHelper.displayToast(selectedTimeNotAvailableMessage, getActivity());
                    }
                });

                customTimeDialogClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customeTimedialogBox.dismiss();
                    }
                });

                customeTimedialogBox.show();

            }

            // Presets the picker to the time already in the field. When the field does not parse,
            // it presets to now plus the lead time, but only if the adapter's selected
            // day-of-month equals that day; month and year are not compared.
            private void handleTimePicker(TimePicker customTimePicker) {
                if (getSelectedDate() != null) {
                    // getSelectedDate returns zero-padded "HH:mm", so index 0 is the 24-hour hour
                    // and index 1 the minute.
                    int selectedHour = Integer.valueOf(getSelectedDate().split(":")[0]);
                    int selectedMinute = Integer.valueOf(getSelectedDate().split(":")[1]);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        selCalenderTime(customTimePicker, selectedHour, selectedMinute);
                    } else {
                        setOldCalenderTime(customTimePicker, selectedHour, selectedMinute);
                    }
                } else {

                    int preparationTime = minutesToAdd <= 0 ? 0 : minutesToAdd;
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.MINUTE, preparationTime);

                    if (checkoutSelectionDateAdapter.getDayOfMonth() == calendar.get(Calendar.DATE)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            selCalenderTime(customTimePicker, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                        } else {
                            setOldCalenderTime(customTimePicker, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                        }
                    }

                }

            }

            // Pre-API-23 setters, kept for devices below the version check.
            private void setOldCalenderTime(TimePicker customTimePicker, int selectedHour, int selectedMinute) {
                //noinspection deprecation
                customTimePicker.setCurrentHour(selectedHour);
                //noinspection deprecation
                customTimePicker.setCurrentMinute(selectedMinute);
            }

            private void selCalenderTime(TimePicker customTimePicker, int selectedHour, int selectedMinute) {
                customTimePicker.setHour(selectedHour);
                customTimePicker.setMinute(selectedMinute);
            }
        });


        Button setOrderReadyTimeBtn2 = mView.findViewById(R.id.setOrderReadyTimeBtn);
        setOrderReadyTimeBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderTimeTxt.setError(null);
                if (orderTimeTxt.getText() == null || orderTimeTxt.getText().equals("")) {
                    ContextHelper.displayToast(getContext().getResources().getString(R.string.checkout_additonal_choose_date_time), getActivity());
                } else {
                    dialogBox.dismiss();
                }
            }
        });

        add2CartDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBox.dismiss();
            }
        });

        dialogBox.show();
    }

    /**
     * Combines the selected date with the picked hour and minute, then writes the full timestamp
     * to the field. The button is labelled with the time alone, e.g. 18 and 5 give "6:05 PM".
     * Finally the custom-time dialog closes.
     */
    private void updateTimePickerDetails(Date fullDate, int newHour, int newMinute, Button customTimeBtn, AlertDialog customeTimedialogBox) {
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(fullDate);
        tempCalendar.set(Calendar.HOUR_OF_DAY, newHour);
        tempCalendar.set(Calendar.MINUTE, newMinute);

        Date requestedDate = tempCalendar.getTime();
        String requestedTime = formatDate(requestedDate, DATE_24_FORMAT);
        orderTimeTxt.setText(requestedTime);
        customTimeBtn.setText(getContext().getString(R.string.checkout_time_picked) + " " + formatDate(tempCalendar.getTime(), HOUR_FORMAT));
        customeTimedialogBox.dismiss();
    }


    /**
     * A formatting failure is logged and null is returned, so callers may set null text.
     */
    private String formatDate(Date date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String requestedTime = null;
        try {
            requestedTime = simpleDateFormat.format(date);
        } catch (Exception e) {
            Log.e(TAG, "Error Occured while format Date " + e);
        }
        return requestedTime;
    }

    /**
     * If now plus the lead time is valid for the method, that time is suggested in lower case,
     * e.g. "3:40 pm". Otherwise the hour helper is asked for the next suggested time on the
     * selected date. The result is wrapped in a message naming pick-up or delivery.
     */
    private String getNextSuggestionTime(String methodType, int minute, int hour, int currentDate, int currentMonth, int currentYear, int minutesToAdd) {

        String nextAvailableTime;
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_FORMAT);
        if (validCheckWithPreparationTime(methodType, minutesToAdd)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, minutesToAdd);
            nextAvailableTime = sdf.format(calendar.getTime()).toLowerCase();
        } else {

            if (methodType.equals(CollectionMethod.PICK_UP.toString())) {
                nextAvailableTime = businessOpenHourHelper.nextSuggestedTime(currentDate, currentMonth, currentYear);
            } else {
                nextAvailableTime = businessDeliveryHourHelper.nextSuggestedTime(currentDate, currentMonth, currentYear);
            }

        }
        return String.format(getContext().getResources().getString(R.string.delivery_suggested_notification), methodType.equals(CollectionMethod.PICK_UP.toString()) ? PICKUP : DELIVERY, nextAvailableTime);
    }

    /**
     * Gives the minutes from now until the chosen time. Both calendars carry the current seconds,
     * so the gap is a whole number of minutes less a few milliseconds, which integer division
     * truncates. The +1 on positive values restores it: choosing 10:30 at 10:14 gives about 15.99,
     * then 15, then 16. The same minute gives 0 and one minute earlier gives -1.
     */
    private int timeDifference(int minute, int hour, int currentDate, int currentMonth, int currentYear) {
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, hour);
        startTime.set(Calendar.MINUTE, minute);
        startTime.set(Calendar.DATE, currentDate);
        startTime.set(Calendar.MONTH, currentMonth);
        startTime.set(Calendar.YEAR, currentYear);

        Calendar endTime = Calendar.getInstance();
        Date curDate = new Date();
        endTime.setTime(curDate);
        long diff = startTime.getTimeInMillis() - endTime.getTimeInMillis();
        long diffMinutes = diff / (60 * 1000);
        return diffMinutes != 0 && diffMinutes > 0 ? (int) (diffMinutes + 1) : (int) diffMinutes;
    }


    /**
     * Parses the field with DATE_24_FORMAT and returns the time in 24-hour "HH:mm", so a value
     * ending "6:05 PM" yields "18:05". Text that does not parse, such as an empty field, yields
     * null.
     */
    private String getSelectedDate() {
        String timeString = orderTimeTxt.getText().toString();
        final SimpleDateFormat formatter = new SimpleDateFormat(DATE_24_FORMAT);
        String onlyTime = null;
        try {
            Date date = formatter.parse(timeString);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            onlyTime = String.format(HOUR_DIGIT_FORMAT, hour) + ":" + String.format(HOUR_DIGIT_FORMAT, minute);

        } catch (ParseException e) {
            return onlyTime;
        }
        return onlyTime;
    }


    /**
     * Lists one entry per day starting today, with the count taken from the
     * number_of_available_days resource. The end bound is today plus count minus one days, so a
     * count of 3 yields today and the next two days. Each entry holds an upper-case English
     * weekday such as "MON", the day of month, and a full timestamp carrying the current time of
     * day.
     */
    private List<CheckoutSelectionDateFormat> getFutureDaysForPickupDates() {
        int numberOfDays = getContext().getResources().getInteger(R.integer.number_of_available_days);
        List<CheckoutSelectionDateFormat> futureDates = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        SimpleDateFormat fullDateFormat = new SimpleDateFormat(DATE_24_FORMAT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        Calendar futureCal = Calendar.getInstance();
        futureCal.setTime(new Date());
        futureCal.add(Calendar.DAY_OF_YEAR, numberOfDays - 1);

        // The end bound is captured slightly after the loop start, so the last day still passes
        // this check.
        while (!calendar.getTime().after(futureCal.getTime())) {
            Date currentDate = calendar.getTime();

            String dayOfWeek = simpleDateFormat.format(currentDate).toUpperCase();
            String dateNumber = String.valueOf(calendar.get(Calendar.DATE));
            String requestedTime = fullDateFormat.format(currentDate);

            CheckoutSelectionDateFormat item = new CheckoutSelectionDateFormat();
            item.setDateInMonth(dateNumber);
            item.setDateInWeek(dayOfWeek);
            item.setCurrentDate(requestedTime);
            futureDates.add(item);
            calendar.add(Calendar.DATE, 1);
        }

        Log.d(TAG, "Size :" + futureDates.size());
        return futureDates;
    }

    /**
     * Checks whether now plus the lead minutes is a valid time, using opening hours for pick-up
     * and delivery hours otherwise.
     */
    private boolean validCheckWithPreparationTime(String collectionMethod, int minutesToAdd) {

        int minute;
        int hour;
        int currentDate;
        int currentMonth;
        int currentYear;

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutesToAdd);
        currentDate = calendar.get(Calendar.DATE);
        currentMonth = calendar.get(Calendar.MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        currentYear = calendar.get(Calendar.YEAR);

        return collectionMethod.equals(CollectionMethod.PICK_UP.toString()) ? businessOpenHourHelper.isThisValidTime(currentDate, currentMonth, currentYear, hour, minute) : businessDeliveryHourHelper.isThisValidTime(currentDate, currentMonth, currentYear, hour, minute);
    }

    /**
     * Chain entry point. It stores the activity and context for later forwarding, then either
     * shows this instance as the scheduling dialog or passes the quote straight to the next
     * handler.
     */
    @Override
    public void handleEvent(CartQuoteResponse response, FragmentActivity mFragmentActivity, Context mContext) {
        this.mFragmentActivity = mFragmentActivity;
        this.mContext = mContext;
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(mContext);

        if (collectionMethodSelectionEnabled(businessInfo)) {
            showTimeSchedulerDialog(response, mFragmentActivity);
        } else {
            sendToSuccessor(response, mFragmentActivity, mContext);
        }
    }

    /**
     * Any fragment already tagged "dialog" is dismissed first, so only one dialog of that tag is
     * stacked. commitAllowingStateLoss lets the transaction run even after the activity has saved
     * its state.
     */
    private void showTimeSchedulerDialog(CartQuoteResponse response, FragmentActivity mFragmentActivity) {
        BaseAppCompactActivity activity = (BaseAppCompactActivity) mFragmentActivity;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
        ft.addToBackStack(null);
        CheckoutSchedulerDialogFragment dialogFragment = CheckoutSchedulerDialogFragment.newInstance(response, this);
        ft.add(dialogFragment, "dialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Enabled when any configuration entry has the expected name with the value "AT_CHECKOUT".
     * Missing kiosk configurations or config lists count as disabled.
     */
    private boolean collectionMethodSelectionEnabled(BusinessInfo businessInfo) {
        KioskConfiguration kioskConfigurations = businessInfo.getKioskConfigurations();
        boolean collectionMethodSelectConfigurationExists = (kioskConfigurations != null && businessInfo.getKioskConfigurations().getConfigs() != null);
        boolean enableCollectionMethod = false;
        if (collectionMethodSelectConfigurationExists) {
            for (HashMap<String, String> eachConfiguration : businessInfo.getKioskConfigurations().getConfigs()) {
                if (eachConfiguration.get("name").equals(ENABLE_COLLECTION_METHOD_CONFIG) && eachConfiguration.get("value").equals("AT_CHECKOUT")) {
                    enableCollectionMethod = true;
                }
            }
        }
        return enableCollectionMethod;
    }

    /**
     * For pick-up, a new collection info object is built with an empty collector name and the
     * field's time text. For delivery, the quote's existing delivery info gets the same two
     * values. Any other method is forwarded unchanged.
     */
    private void proceedToNextScreen(CartQuoteResponse response) {
        if (response.getCollectionMethod().equals(CollectionMethod.PICK_UP.toString())) {
            PurchaseCollectionInfo collectionInfo = new PurchaseCollectionInfo();
            collectionInfo.setCollectorName("");
            collectionInfo.setRequestedCollectionTime(orderReadyTimeTxt.getText().toString());
            response.setCollectionInfo(collectionInfo);

        } else if (response.getCollectionMethod().equals(CollectionMethod.DELIVER.toString())) {
            DeliveryInfoRequest deliveryInfoRequest = response.getDeliveryInfo();
            deliveryInfoRequest.setCollectorName("");
            deliveryInfoRequest.setRequestedDeliveryTime(orderReadyTimeTxt.getText().toString());
            response.setDeliveryInfo(deliveryInfoRequest);
        }
        sendToSuccessor(response, mFragmentActivity, mContext);
    }

    /**
     * Compares the quote's method string with the string form of DELIVER.
     */
    private boolean isDeliveryTypeCheckout(CartQuoteResponse response) {
        return response.getCollectionMethod().equals(CollectionMethod.DELIVER.toString());
    }

    /**
     * Compares the quote's method string with the string form of PICK_UP.
     */
    private boolean isPickUpTypeCheckout(CartQuoteResponse response) {
        return response.getCollectionMethod().equals(CollectionMethod.PICK_UP.toString());
    }
}
