/*
 * Lets a customer pick a date and time for a delivery or pick-up order as one handler in a
 * checkout chain, then writes the choice into the cart quote and passes the quote on. handleEvent
 * either shows this same object as a dialog, when a kiosk config turns on collection method
 * selection at checkout, or forwards the quote straight to the successor. When shown, onCreateView
 * reads the quote from the arguments set by newInstance and loads the store's hours, slot interval
 * and display mode for the collection method. It then builds a cascade of month, date and time
 * lists from DateUtils. Picking a month rebuilds dates and then times, and picking a day rebuilds
 * times. The fields selectedMonth, selectedDate and selectedTime hold the current choice, which
 * proceedToNextFragment reads when Done is pressed.
 */
package io.jalrivik.basic.fragment.checkout_v2.checkout_schedule;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.databinding.CheckoutCustomerScheduleOrderDialogV2Binding;
import io.jalrivik.basic.fragment.checkout.handler.CheckoutFlowChainDialog;
import io.jalrivik.basic.fragment.checkout_v2.checkout_schedule.scroll_view.DiscreteScrollView;
import io.jalrivik.basic.fragment.checkout_v2.checkout_schedule.scroll_view.transform.ScaleTransformer;
import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.DeliveryChargesQuotation;
import io.jalrivik.basic.rest.domain.PurchaseCollectionInfo;
import io.jalrivik.basic.rest.request.DeliveryInfoRequest;
import io.jalrivik.basic.rest.request.DeliverySupportedArea;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.util.DateUtils;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessDeliveryHourHelper;
import io.jalrivik.basic.util.helper.BusinessDeliveryLocationHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.BusinessOpenHourHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnMonthClickListener so the month adapter can report taps back through onMonthClick.
 */
public class CheckoutSchedulerDialogFragmentV2 extends CheckoutFlowChainDialog implements CheckoutSchedulerAdapter.OnMonthClickListener {

    private static final String TAG = "CheckoutSchedulerDialogFragmentV2";
    /**
     * Argument key under which newInstance stores the serialized cart quote that onCreate reads
     * back.
     */
    private static final String CART_QUOTE_RESPONSE = "CART_QUOTE_RESPONSE";
    /**
     * Pattern used to parse exact-time slot strings in proceedToNextFragment, so a slot's time
     * part reads like 14:30:00.
     */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String HOUR_DIGIT_FORMAT = "%02d";
    /**
     * Kiosk config name checked by collectionMethodSelectionEnabled; only the value AT_CHECKOUT
     * turns the dialog on.
     */
    private static final String ENABLE_COLLECTION_METHOD_CONFIG = "App.CollectionMethod.Enabled";
    /**
     * Store-front config names for slot spacing in minutes; when absent the interval falls back to
     * DEFAULT_MINUTES_INTERVAL.
     */
    private static final String PICKUP_TIME_SLOT_INTERVAL_CONFIG = "PickUp.TimeSlots.IntervalInMinutes";
    private static final String DELIVERY_TIME_SLOT_INTERVAL_CONFIG = "Delivery.TimeSlots.IntervalInMinutes";
    /**
     * Store-front config names whose value selects EXACT_TIME, TIME_RANGE or NONE display; any
     * other value is ignored.
     */
    private static final String PICKUP_TIME_DISPLAY_METHOD_CONFIG = "PickUp.TimeSlots.DisplayMethod";
    private static final String DELIVERY_TIME_DISPLAY_METHOD_CONFIG = "Delivery.TimeSlots.DisplayMethod";
    private static final int DEFAULT_MINUTES_INTERVAL = 60;
    private static final String DATE_ONLY_FORMAT = "yyyy-MM-dd";
    private static final String TIME_ONLY_FORMAT = "HH:mm";
    private static final String HOUR_FORMAT = "h:mm a";
    /**
     * Despite the name, this pattern gives a 12-hour clock with an AM/PM marker, so 14:30 is
     * written as 2:30 PM; it is the format stored in the quote for exact-time picks.
     */
    private static final String DATE_24_FORMAT = "yyyy-MM-dd h:mm a";
    private static final String PICKUP = "Pick Up";
    private static final String DELIVERY = "Delivery";

    private CheckoutCustomerScheduleOrderDialogV2Binding checkoutCustomerScheduleOrderDialogV2Binding;
    private FragmentActivity mFragmentActivity;

    /**
     * Store the cart belongs to; its delivery settings, hours, pick-up setting and store-front
     * configs drive the slot lists, while parentBusinessInfo supplies branding and the days-ahead
     * limit.
     */
    protected BusinessInfoResponse userSelectedBusinessInfo;
    private BusinessDeliveryLocationHelper businessDeliveryLocationHelper;
    private BusinessOpenHourHelper businessOpenHourHelper;
    private BusinessDeliveryHourHelper businessDeliveryHourHelper;
    private BrandingHelper brandingHelper;
    private Context mContext;
    private DeliverySupportedArea deliverySupportedArea;
    private DeliveryChargesQuotation selectedDeliveryChargesQuotation;
    /**
     * Pick-up preparation time and the delivery area's maximum delivery time in minutes;
     * onCreateView assigns only the one for the current method and leaves the other unassigned.
     */
    private int maxPrepTime;
    private int maxDeliveryTime;
    private String collectionMethod;
    /**
     * Cart quote received through the arguments; proceedToNextFragment fills in its collection or
     * delivery info before passing it on.
     */
    private CartQuoteResponse response;
    protected BusinessInfo parentBusinessInfo;
    private CheckoutSchedulerAdapter dayAdapter;
    private CheckoutSchedulerAdapter monthAdapter;
    private CheckoutSchedulerAdapter timeAdapter;
    /**
     * Item lists backing the pickers; datesList and timesList are replaced on every refresh, and
     * the scroll listeners index into whichever list is current.
     */
    List<CheckoutSchedulerItemData> yearsList;
    List<CheckoutSchedulerItemData> monthsList;
    List<CheckoutSchedulerItemData> datesList;
    private CheckoutSchedulerItemData selectedDate;
    private CheckoutSchedulerItemData selectedMonth;
    /**
     * Delivery hours for delivery and open hours for pick-up; getMonthsList reads this field
     * directly, so it must be set before that call.
     */
    private List<BusinessOpenHours> businessAvailableHours;
    List<CheckoutSchedulerItemData> timesList;
    private CheckoutSchedulerItemData selectedTime;
    private RecyclerView monthPickerRecyclerView;

    /**
     * Days-ahead limit from the parent business, and the lead time in minutes (delivery time or
     * prep time) handed to DateUtils when building months and dates.
     */
    private int maximumDaysAhead;
    private int maximumOrderReadyTimeInMinutes;

    /**
     * Shared static formatters: the first parses slot strings, and the second produces the string
     * stored in the quote.
     */
    private static final DateFormat dateTimeFormatter = new SimpleDateFormat(DATE_TIME_FORMAT);
    private static final DateFormat dateTimeAmPmFormatter = new SimpleDateFormat(DATE_24_FORMAT);


    /**
     * Slot spacing in minutes; 60 unless the store-front config sets another value.
     */
    private int timeSlotInterval;

    private CollectionMethod collectionMethodEnum;
    BusinessStoresResponse businessStoresResponse;
    private DiscreteScrollView timePickerRecyclerView;
    private DiscreteScrollView dayPickerRecyclerView;
    /**
     * Holds EXACT_TIME, TIME_RANGE or NONE. Only TIME_RANGE changes behaviour; every other value
     * takes the exact-time path both when building slots and when submitting one.
     */
    private String timeDisplayMode;

    public CheckoutSchedulerDialogFragmentV2() {
        // Shared branding helper, used to tint the buttons, text and icons in onCreateView.
        brandingHelper = BrandingHelper.getInstance();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the DialogAnimation style to the window; this runs after super so that the
        // dialog and its window already exist.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context and activity are kept for showTimesNotAvailableMessage and the cancel button;
        // handleEvent overwrites both when the chain calls in.
        this.mContext = context;
        mFragmentActivity = getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by one of the newInstance methods; without them getArguments
        // returns null and this line throws.
        response = (CartQuoteResponse) getArguments().getSerializable(CART_QUOTE_RESPONSE);
        collectionMethod = response.getCollectionMethod();
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    /**
     * Creates a fresh dialog that carries the quote as a serializable argument.
     */
    public static CheckoutSchedulerDialogFragmentV2 newInstance(CartQuoteResponse response) {
        CheckoutSchedulerDialogFragmentV2 fragment = new CheckoutSchedulerDialogFragmentV2();
        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sets the quote argument on an existing instance and returns that same object, so
     * showTimeSchedulerDialog can display the handler that received the event.
     */
    public static CheckoutSchedulerDialogFragmentV2 newInstance(CartQuoteResponse response, CheckoutSchedulerDialogFragmentV2 checkoutSchedulerDialogFragmentV2) {
        Bundle args = new Bundle();
        args.putSerializable(CART_QUOTE_RESPONSE, response);
        checkoutSchedulerDialogFragmentV2.setArguments(args);
        return checkoutSchedulerDialogFragmentV2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate a layout
        checkoutCustomerScheduleOrderDialogV2Binding = DataBindingUtil.inflate(inflater, R.layout.checkout_customer_schedule_order_dialog_v2, container, false);

        //Get business info of the parent business and the cart's store
        parentBusinessInfo = BusinessHelper.getBusinessInfo(getContext());
        // The parent business supplies branding and the days-ahead limit; the cart's store
        // supplies hours, delivery areas, pick-up prep time and slot configs.
        userSelectedBusinessInfo = BusinessHelper.getCartBusinessStoreComplete(getContext());

        brandingHelper.setThemeColor(parentBusinessInfo.getBusinessBrandingDetails().getThemeColor());
        // color Buttons
        brandingHelper.colorButtonWithWhiteText(checkoutCustomerScheduleOrderDialogV2Binding.doneButton);

        // The location helper is created only when the store has delivery settings; the delivery
        // branch below looks up the area through it.
        if (userSelectedBusinessInfo.getDeliverySettings() != null) {
            this.businessDeliveryLocationHelper = new BusinessDeliveryLocationHelper(userSelectedBusinessInfo.getDeliverySettings().getDeliverySupportedAreas());
        }
        maximumDaysAhead = BusinessHelper.getCollectionScheduleMaximumDaysAhead(parentBusinessInfo);

        Calendar today = Calendar.getInstance();

        String schedulerHeader = getContext().getResources().getString(R.string.checkout_add_info_screen_time_caption);

        // Both branches follow the same cascade: set the method state, build months from today,
        // then the dates of the first month, then the times of the first date. A quote that
        // matches neither method leaves datesList null, which leads to the unavailable message
        // below.
        if (isDeliveryTypeCheckout(response)) {
            checkoutCustomerScheduleOrderDialogV2Binding.instructionHeader.setText(getContext().getResources().getString(R.string.scheduler_delivery_heading));
            collectionMethodEnum = CollectionMethod.DELIVER;
            businessAvailableHours = userSelectedBusinessInfo.getDeliveryHours();
            checkoutCustomerScheduleOrderDialogV2Binding.orderingFromView.setVisibility(View.GONE);
            // The delivery area whose id is on the quote's delivery info is looked up, and its
            // maximum delivery time becomes the lead time for slots.
            this.deliverySupportedArea = this.businessDeliveryLocationHelper.getDeliveryAreaBasedOnId(response.getDeliveryInfo().getDeliveryArea());
            maxDeliveryTime = (int) deliverySupportedArea.getMaxDeliveryTimeInMinutes();
            maximumOrderReadyTimeInMinutes = maxDeliveryTime;
            timeSlotInterval = getDeliveryTimeSlotIntervalInMinutes(userSelectedBusinessInfo);
            timeDisplayMode = getDeliveryTimeDisplayMode(userSelectedBusinessInfo);
            monthsList = getMonthsList(today.getTime(),maximumDaysAhead, maximumOrderReadyTimeInMinutes);
            if(!monthsList.isEmpty()) {
                datesList = getDateList(today.getTime(),monthsList.get(0).getData(),businessAvailableHours, maximumDaysAhead, maximumOrderReadyTimeInMinutes);
                if(!datesList.isEmpty()) {
                    // Only TIME_RANGE builds range slots; EXACT_TIME and NONE both build exact
                    // slots. The -1 fills the prep-time argument, which delivery does not use.
                    if(!timeDisplayMode.equals("TIME_RANGE")) {
                        timesList = getTimeList(today.getTime(),datesList.get(0).getData(), CollectionMethod.DELIVER, -1,maxDeliveryTime , businessAvailableHours,timeSlotInterval);
                    } else {
                        timesList = getTimeRangeList(today.getTime(), datesList.get(0).getData(), CollectionMethod.DELIVER, -1, maxDeliveryTime, businessAvailableHours, timeSlotInterval);
                    }
                }
            } else {
                showTimesNotAvailableMessage();
            }
        } else if (isPickUpTypeCheckout(response)) {
            checkoutCustomerScheduleOrderDialogV2Binding.instructionHeader.setText(getContext().getResources().getString(R.string.scheduler_pickup_heading));
            collectionMethodEnum = CollectionMethod.PICK_UP;
            businessAvailableHours = userSelectedBusinessInfo.getOpenHours();
            checkoutCustomerScheduleOrderDialogV2Binding.orderingFromView.setVisibility(View.VISIBLE);
            // The ordering-from banner shows the user's preferred store, found by the id kept in
            // the business cache.
            String id = BusinessCacheHelper.getUserPreferredBusinessStore(getContext());
            BusinessInfoResponse selectedStore = BusinessHelper.getBusinessStoreResponseById(id, getContext());
            String storeName = selectedStore.getBusinessName();
            brandingHelper.colorCircularWrapper(checkoutCustomerScheduleOrderDialogV2Binding.orderingFromView, getContext(), R.dimen.dialog_radius, R.dimen.dialog_radius_zero);
            // The store name is wrapped in b tags so that Html.fromHtml renders it in bold.
            String orderingFromText = "You\'re ordering from " + "<b>" + BusinessHelper.getConvertedName(storeName) + "</b>";
            checkoutCustomerScheduleOrderDialogV2Binding.orderingFromText.setText(Html.fromHtml(orderingFromText));
            brandingHelper.colorTextView(checkoutCustomerScheduleOrderDialogV2Binding.orderingFromText);
            brandingHelper.colorImageView(checkoutCustomerScheduleOrderDialogV2Binding.locationIcon);
            // The minimum preparation time becomes the lead time, and -1 is passed below for the
            // unused delivery time.
            maxPrepTime = userSelectedBusinessInfo.getPickUpSetting().getMinimumOrderPreparationTimeInMinutes();
            maximumOrderReadyTimeInMinutes = maxPrepTime;
            timeSlotInterval = getPickUpTimeSlotIntervalInMinutes(userSelectedBusinessInfo);
            timeDisplayMode = getPickUpTimeDisplayMode(userSelectedBusinessInfo);
            monthsList = getMonthsList(today.getTime(),maximumDaysAhead, maximumOrderReadyTimeInMinutes);
            if(!monthsList.isEmpty()) {
                datesList = getDateList(today.getTime(),monthsList.get(0).getData(),businessAvailableHours,maximumDaysAhead, maximumOrderReadyTimeInMinutes);
                if(!datesList.isEmpty()) {
                    if(!timeDisplayMode.equals("TIME_RANGE")) {
                        timesList = getTimeList(today.getTime(),datesList.get(0).getData(),CollectionMethod.PICK_UP, maxPrepTime, -1, businessAvailableHours, timeSlotInterval);
                    } else {
                        timesList = getTimeRangeList(today.getTime(),datesList.get(0).getData(),CollectionMethod.PICK_UP, maxPrepTime, -1, businessAvailableHours, timeSlotInterval);
                    }
                }
            } else {
                showTimesNotAvailableMessage();
            }
        }

        monthPickerRecyclerView = checkoutCustomerScheduleOrderDialogV2Binding.monthPickerRecyclerView;
        dayPickerRecyclerView = checkoutCustomerScheduleOrderDialogV2Binding.dayPickerRecyclerView;
        timePickerRecyclerView = checkoutCustomerScheduleOrderDialogV2Binding.timePickerRecyclerView;

        // Pickers are built only when at least one date exists; otherwise only the unavailable
        // message and the Cancel button are shown.
        if(datesList != null && !datesList.isEmpty()) {

            monthAdapter = new CheckoutSchedulerAdapter(getContext());
            monthAdapter.setMonthClickListener(this);
            monthPickerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            monthPickerRecyclerView.setAdapter(monthAdapter);
            monthAdapter.setData(monthsList);

            //Day picker
            dayAdapter = new CheckoutSchedulerAdapter(getContext());
            // The day and time pickers snap to items on fling, scale the centred item up to 1.05
            // and the others down to 0.8, and fade the others. The time picker uses a fling
            // threshold of 600 against 400 here.
            dayPickerRecyclerView.setSlideOnFling(true);
            dayPickerRecyclerView.setSlideOnFlingThreshold(400);
            dayPickerRecyclerView.setItemTransformer(new ScaleTransformer.Builder().setMaxScale(1.05f).setMinScale(0.8f).enableChangeAlpha(true).build());
            dayPickerRecyclerView.setAdapter(dayAdapter);
            dayAdapter.setData(datesList);
            // Scrolling to a day selects it and rebuilds the time list for that day.
            dayPickerRecyclerView.addOnItemChangedListener((viewHolder, position) -> {
                if (datesList != null && !datesList.isEmpty()) {
                    selectedDate = datesList.get(position);
                    updateTimePickerRecyclerView();
                }
            });

            timePickerRecyclerView.setSlideOnFling(true);
            timePickerRecyclerView.setSlideOnFlingThreshold(600);
            timePickerRecyclerView.setItemTransformer(new ScaleTransformer.Builder().setMaxScale(1.05f).setMinScale(0.8f).enableChangeAlpha(true).build());
            timeAdapter = new CheckoutSchedulerAdapter(getContext());
            timePickerRecyclerView.setAdapter(timeAdapter);
            timeAdapter.setData(timesList);
            // Scrolling to a slot only records it as the selection; nothing else is rebuilt.
            timePickerRecyclerView.addOnItemChangedListener((viewHolder, position) -> {
                if (timesList != null && !timesList.isEmpty()) {
                    selectedTime = timesList.get(position);
                }
            });

            // The initial selections match position 0 of each picker, so pressing Done without
            // scrolling submits the first month, date and slot.
            selectedDate = datesList.get(0);
            selectedMonth = monthsList.get(0);
            selectedTime = timesList.get(0);


            // The dialog is dismissed first, then the chosen slot is written into the quote and
            // handed to the next handler.
            checkoutCustomerScheduleOrderDialogV2Binding.doneButton.setOnClickListener(view -> {

                // pass picked day, month, time to next fragment
                dismiss();
                proceedToNextFragment();
            });
        } else {
            showTimesNotAvailableMessage();
        }

        // Cancel closes the dialog and notifies the host; the cast requires the host activity to
        // be MainActivity.
        checkoutCustomerScheduleOrderDialogV2Binding.cancelButton.setOnClickListener(view -> {
            dismiss();
            ((MainActivity) mFragmentActivity).onCartQuoteDialogClosed();
        });

        // Touches outside the dialog do not close it, so the user must press Done or Cancel.
        getDialog().setCanceledOnTouchOutside(false);
        // The window's existing callback is passed, along with the activity, into a
        // UserInteractionAwareCallback, and that wrapper replaces it.
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(getDialog().getWindow().getCallback(), getActivity()));

        return checkoutCustomerScheduleOrderDialogV2Binding.getRoot();
    }



    /**
     * Hides the Done button and the picker area, shows the cannot-order view and switches Cancel's
     * background to the bottom-rounded drawable.
     */
    private void showTimesNotAvailableMessage() {
        checkoutCustomerScheduleOrderDialogV2Binding.doneButton.setVisibility(View.GONE);
        checkoutCustomerScheduleOrderDialogV2Binding.cancelButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cancel_button_bottom_round_default));
        checkoutCustomerScheduleOrderDialogV2Binding.cannotPlaceOrdersView.setVisibility(View.VISIBLE);
        checkoutCustomerScheduleOrderDialogV2Binding.timePickerContentView.setVisibility(View.GONE);
    }

    /**
     * Builds the requested time string and stores it in the quote. In exact-time mode a slot
     * ending 14:30:00 is parsed with DATE_TIME_FORMAT and rewritten with DATE_24_FORMAT as ending
     * 2:30 PM; in TIME_RANGE mode the slot string is stored unchanged.
     */
    private void proceedToNextFragment() {
        Date selectedDateTime = null;
        try {
            if (!timeDisplayMode.equals("TIME_RANGE")) {
                selectedDateTime = dateTimeFormatter.parse(selectedTime.getData());
            }
        } catch (ParseException e) {
            // A parse failure is only logged, which leaves selectedDateTime null.
            e.printStackTrace();
        }
        if (isPickUpTypeCheckout(response)) {
            PurchaseCollectionInfo collectionInfo = new PurchaseCollectionInfo();
            // Pick-up info is created fresh with an empty collector name, replacing any collection
            // info already on the quote.
            collectionInfo.setCollectorName("");
            if (!timeDisplayMode.equals("TIME_RANGE")) {
                collectionInfo.setRequestedCollectionTime(dateTimeAmPmFormatter.format(selectedDateTime));
            } else {
                collectionInfo.setRequestedCollectionTime(selectedTime.getData());
            }
            response.setCollectionInfo(collectionInfo);
        } else if (isDeliveryTypeCheckout(response)) {
            // The delivery info already on the quote is reused so that its other fields stay as
            // they are; only the requested time changes.
            DeliveryInfoRequest deliveryInfoRequest = response.getDeliveryInfo();
            if (!timeDisplayMode.equals("TIME_RANGE")) {
                deliveryInfoRequest.setRequestedDeliveryTime(dateTimeAmPmFormatter.format(selectedDateTime));
            } else {
                deliveryInfoRequest.setRequestedDeliveryTime(selectedTime.getData());
            }
            response.setDeliveryInfo(deliveryInfoRequest);
        }
        // The quote moves on to the next handler in the checkout chain with the time filled in.
        sendToSuccessor(response, getActivity(), getContext());
    }

    @Override
    public void onMonthClick(int position, CheckoutSchedulerItemData clickedMonth) {
        selectedMonth = clickedMonth;
        updateDatePickerRecyclerView();
    }

    /**
     * Rebuilds the date list for selectedMonth against the current time. With no dates, Done is
     * hidden and the time list is emptied so that no slots from the earlier month remain.
     * Otherwise the first date is selected, the day picker scrolls back to it and the times are
     * rebuilt.
     */
    private void updateDatePickerRecyclerView() {
        datesList = getDateList(new Date(), selectedMonth.getData(), businessAvailableHours, maximumDaysAhead, maximumOrderReadyTimeInMinutes);
        dayAdapter.setData(datesList);
        checkoutCustomerScheduleOrderDialogV2Binding.doneButton.setVisibility(datesList.isEmpty() ? View.GONE : View.VISIBLE);
        if (datesList.isEmpty()) {
            timesList = new ArrayList<>();
            timeAdapter.setData(timesList);
            return;
        }
        selectedDate = datesList.get(0);
        // The scroll is posted to the view's queue so that it runs after the adapter change has
        // been handled.
        dayPickerRecyclerView.post(() -> {
            dayPickerRecyclerView.smoothScrollToPosition(0);
        });
        updateTimePickerRecyclerView();
    }

    /**
     * Rebuilds the slots for selectedDate from the current time. Done is hidden when no slots
     * remain; otherwise the first slot is selected and the picker scrolls back to it.
     */
    private void updateTimePickerRecyclerView() {
        if(!timeDisplayMode.equals("TIME_RANGE")) {
            timesList = getTimeList(new Date(),selectedDate.getData(), collectionMethodEnum, maxPrepTime, maxDeliveryTime,businessAvailableHours, timeSlotInterval);
        } else {
            timesList = getTimeRangeList(new Date(), selectedDate.getData(), collectionMethodEnum,maxPrepTime,maxDeliveryTime, businessAvailableHours, timeSlotInterval);
        }

        timeAdapter.setData(timesList);
        checkoutCustomerScheduleOrderDialogV2Binding.doneButton.setVisibility(timesList.isEmpty() ? View.GONE : View.VISIBLE);
        if (timesList.isEmpty()) {
            return;
        }
        selectedTime = timesList.get(0);
        timePickerRecyclerView.post(() -> {
            timePickerRecyclerView.smoothScrollToPosition(0);
        });
    }

    /**
     * Wraps the months that DateUtils finds within maximumDaysAhead of today as MONTH items. If
     * the first month has no usable date left, for example when every remaining day of the current
     * month has no slot, that month is dropped; later months are not checked. Reads
     * businessAvailableHours, timeDisplayMode and collectionMethodEnum from fields, so all three
     * must be set first.
     */
    private List<CheckoutSchedulerItemData> getMonthsList(Date today, int maximumDaysAhead, int maximumOrderReadyTimeInMinutes) {
        List<CheckoutSchedulerItemData> monthsSchedulerItemData = Stream.of(DateUtils.getMonthsFromNDays(today, maximumDaysAhead))
                .map(item -> {
                    return new CheckoutSchedulerItemData(item, CheckoutSchedulerItemData.CheckoutSchedulerItemDataType.MONTH);
                })
                .toList();
        if (!monthsSchedulerItemData.isEmpty()) {
            Date onlyDate = new Date();
            List<CheckoutSchedulerItemData> datesForOneMonth = getDateList(onlyDate, monthsSchedulerItemData.get(0).getData(),businessAvailableHours, maximumDaysAhead,maximumOrderReadyTimeInMinutes);
            if(datesForOneMonth.isEmpty()) {
                monthsSchedulerItemData.remove(monthsSchedulerItemData.get(0));
            }
        }
        return monthsSchedulerItemData;
    }

    /**
     * Wraps DateUtils' valid dates for forMonth as DATE items, then builds the slots for the first
     * date only. If that date has none, such as today when its remaining slots are all gone, it is
     * removed; no later date is checked. The slot check uses the current time and the fields, not
     * the today argument.
     */
    private List<CheckoutSchedulerItemData> getDateList(Date today, String forMonth, List<BusinessOpenHours> businessAvailableHours, int maximumDaysAhead, int maximumOrderReadyTimeInMinutes) {
        List<CheckoutSchedulerItemData> result = Stream.of(DateUtils.getValidBusinessDatesForMonth(today,forMonth,businessAvailableHours, maximumDaysAhead,maximumOrderReadyTimeInMinutes))
                .map(item -> {
                    return new CheckoutSchedulerItemData(item, CheckoutSchedulerItemData.CheckoutSchedulerItemDataType.DATE);
                })
                .toList();
        if(result.isEmpty()) {
            return result;
        }
        List<CheckoutSchedulerItemData> timesForOneDay = !timeDisplayMode.equals("TIME_RANGE") ? getTimeList(new Date(),result.get(0).getData(),collectionMethodEnum, maxPrepTime,maxDeliveryTime,businessAvailableHours, timeSlotInterval) : getTimeRangeList(new Date(),result.get(0).getData(),collectionMethodEnum,maxPrepTime,maxDeliveryTime, businessAvailableHours, timeSlotInterval);

        if(!result.isEmpty()) {
            if (timesForOneDay.isEmpty()) {
                result.remove(result.get(0));
            }
        }
        return result;
    }


    /**
     * Wraps DateUtils' exact slot strings for forDay as TIME items; when one is submitted, its
     * string is parsed with DATE_TIME_FORMAT.
     */
    private List<CheckoutSchedulerItemData> getTimeList(Date currentTime, String forDay, CollectionMethod collectionMethod, int maximumOrderReadyTimeInMinutes, int maxDeliveryTime, List<BusinessOpenHours> businessAvailableHours, int timeSlotInterval) {
        List<CheckoutSchedulerItemData> result = Stream.of(DateUtils.getValidBusinessTimesForDateWithCollectionTimesAdded(currentTime,forDay, collectionMethod, maximumOrderReadyTimeInMinutes, maxDeliveryTime, businessAvailableHours, timeSlotInterval))
                .map(item -> {
                    return new CheckoutSchedulerItemData(item, CheckoutSchedulerItemData.CheckoutSchedulerItemDataType.TIME);
                })
                .toList();
        return result;
    }

    /**
     * Works like getTimeList but for range slots tagged TIME_RANGE, whose strings are submitted as
     * they are, without parsing.
     */
    private List<CheckoutSchedulerItemData> getTimeRangeList(Date currentTime, String forDay, CollectionMethod collectionMethod, int maximumOrderReadyTimeInMinutes, int maxDeliveryTimeInMinutes, List<BusinessOpenHours> businessAvailableHours, int timeSlotInterval) {
        List<CheckoutSchedulerItemData> result = Stream.of(DateUtils.getValidBusinessTimeRangesForDateWithCollectionTimesAdded(currentTime,forDay, collectionMethod, maximumOrderReadyTimeInMinutes, maxDeliveryTimeInMinutes, businessAvailableHours, timeSlotInterval))
                .map(item -> {
                    return new CheckoutSchedulerItemData(item, CheckoutSchedulerItemData.CheckoutSchedulerItemDataType.TIME_RANGE);
                })
                .toList();
        return result;
    }


    @Override
    public void handleEvent(CartQuoteResponse response, FragmentActivity activity, Context context) {
        mFragmentActivity = activity;
        mContext = context;
        if (collectionMethodSelectionEnabled(BusinessHelper.getBusinessInfo(context))) {
            showTimeSchedulerDialog(response, activity);
        } else {
            sendToSuccessor(response, activity, context);
        }
    }

    /**
     * Dismisses any fragment under the dialog tag, which must be a DialogFragment for the cast to
     * work, then adds this handler as the new dialog on the back stack. commitAllowingStateLoss
     * lets the commit go through even after the activity has saved its state, but then the added
     * dialog may not be restored.
     */
    private void showTimeSchedulerDialog(CartQuoteResponse response, FragmentActivity activity) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
        ft.addToBackStack(null);
        CheckoutSchedulerDialogFragmentV2 dialogFrag = CheckoutSchedulerDialogFragmentV2.newInstance(response, this);
        ft.add(dialogFrag, "dialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Scans every kiosk config entry without stopping early. Returns true when any entry named
     * ENABLE_COLLECTION_METHOD_CONFIG has the value AT_CHECKOUT, and false when configs are
     * missing or none match.
     */
    private boolean collectionMethodSelectionEnabled(BusinessInfo businessInfo) {
        boolean collectionMethodEnabled = false;
        if (businessInfo.getKioskConfigurations() != null
                && businessInfo.getKioskConfigurations().getConfigs() != null) {
            for (HashMap<String, String> config : businessInfo.getKioskConfigurations().getConfigs()) {
                if (config.get("name").equals(ENABLE_COLLECTION_METHOD_CONFIG) && config.get("value").equals("AT_CHECKOUT")) {
                    collectionMethodEnabled = true;
                }
            }
        }
        return collectionMethodEnabled;
    }

    /**
     * Returns the value of the first PICKUP_TIME_SLOT_INTERVAL_CONFIG entry that has a non-null
     * value, so "30" gives 30, or 60 when there is none. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    private int getPickUpTimeSlotIntervalInMinutes(BusinessInfoResponse businessInfoResponse) {
        int minutes = DEFAULT_MINUTES_INTERVAL;
        if (businessInfoResponse.getStoreFrontConfigurations() != null
                && businessInfoResponse.getStoreFrontConfigurations().getConfigs() != null) {
            for (HashMap<String, String> config : businessInfoResponse.getStoreFrontConfigurations().getConfigs()) {
                if (config.get("name").equals(PICKUP_TIME_SLOT_INTERVAL_CONFIG) && config.get("value") != null) {
                    minutes = Integer.parseInt(config.get("value"));
                    break;
                }
            }
        }
        return minutes;
    }

    /**
     * Same lookup as the pick-up version, keyed on DELIVERY_TIME_SLOT_INTERVAL_CONFIG.
     */
    private int getDeliveryTimeSlotIntervalInMinutes(BusinessInfoResponse businessInfoResponse) {
        int minutes = DEFAULT_MINUTES_INTERVAL;
        if (businessInfoResponse.getStoreFrontConfigurations() != null
                && businessInfoResponse.getStoreFrontConfigurations().getConfigs() != null) {
            for (HashMap<String, String> config : businessInfoResponse.getStoreFrontConfigurations().getConfigs()) {

                if (config.get("name").equals(DELIVERY_TIME_SLOT_INTERVAL_CONFIG) && config.get("value") != null) {
                    minutes = Integer.parseInt(config.get("value"));
                    break;
                }
            }
        }
        return minutes;
    }

    /**
     * Returns the first entry named PICKUP_TIME_DISPLAY_METHOD_CONFIG whose value is EXACT_TIME,
     * TIME_RANGE or NONE. Empty or unknown values are skipped and the search goes on, so entries
     * "FOO" then "TIME_RANGE" give TIME_RANGE. Defaults to EXACT_TIME.
     */
    private String getPickUpTimeDisplayMode(BusinessInfoResponse businessInfoResponse) {
        String timeDisplayMode = "EXACT_TIME";
        if (businessInfoResponse.getStoreFrontConfigurations() != null
                && businessInfoResponse.getStoreFrontConfigurations().getConfigs() != null) {
            for (HashMap<String, String> config : businessInfoResponse.getStoreFrontConfigurations().getConfigs()) {
                if (config.get("name").equals(PICKUP_TIME_DISPLAY_METHOD_CONFIG) && config.get("value") != null && !config.get("value").isEmpty()) {
                    String displayMode = config.get("value");
                    if(displayMode.equals("EXACT_TIME") || displayMode.equals("TIME_RANGE") || displayMode.equals("NONE")) {
                        timeDisplayMode = config.get("value");
                        break;
                    }
                }
            }
        }
        return timeDisplayMode;
    }

    /**
     * Same rules as getPickUpTimeDisplayMode, keyed on DELIVERY_TIME_DISPLAY_METHOD_CONFIG.
     */
    private String getDeliveryTimeDisplayMode(BusinessInfoResponse businessInfoResponse) {
        String timeDisplayMode = "EXACT_TIME";
        if (businessInfoResponse.getStoreFrontConfigurations() != null
                && businessInfoResponse.getStoreFrontConfigurations().getConfigs() != null) {
            for (HashMap<String, String> config : businessInfoResponse.getStoreFrontConfigurations().getConfigs()) {

                if (config.get("name").equals(DELIVERY_TIME_DISPLAY_METHOD_CONFIG) && config.get("value") != null && !config.get("value").isEmpty()) {
                    String displayMode = config.get("value");
                    if(displayMode.equals("EXACT_TIME") || displayMode.equals("TIME_RANGE") || displayMode.equals("NONE")) {
                        timeDisplayMode = config.get("value");
                        break;
                    }
                }
            }
        }
        return timeDisplayMode;
    }

    /**
     * The quote's collection method is a string, so it is compared with the enum constant's
     * toString.
     */
    private boolean isDeliveryTypeCheckout(CartQuoteResponse response) {
        return response.getCollectionMethod().equals(CollectionMethod.DELIVER.toString());
    }

    /**
     * Same string comparison, against PICK_UP.
     */
    private boolean isPickUpTypeCheckout(CartQuoteResponse response) {
        return response.getCollectionMethod().equals(CollectionMethod.PICK_UP.toString());
    }
}
