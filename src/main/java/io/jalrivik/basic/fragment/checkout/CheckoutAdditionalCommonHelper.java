/*
 * Runs the order-time selection for checkout. A dialog lists upcoming dates, and a nested dialog
 * takes a custom hour and minute. The chosen moment is checked against the business's pick-up or
 * delivery hours, then written as a "yyyy-MM-dd h:mm a" string into the order-time text view the
 * caller passed in. That text view is the shared state: the picker reads it back to preset the
 * clock, and the set button only closes the dialog once it holds text. The collection method
 * string decides which of the two hour helpers answers each validity and suggestion question, and
 * the class also fills the comments hint and collector name from business and session data.
 */
package io.jalrivik.basic.fragment.checkout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.CheckoutSelectionDateAdapter;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessDeliveryHourHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.BusinessOpenHourHelper;
import io.jalrivik.basic.util.helper.CheckoutSelectionDateFormat;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CheckoutAdditionalCommonHelper {
    private static String LOG_ACTIVITY = "CheckoutAdditionalCommonHelper";
    /**
     * Pattern for every order time written into orderTimeTxt and parsed back by getSelectedDate: a
     * 12-hour clock with an AM/PM marker. Writer and reader must share it, or the picker preset
     * falls back to the computed time.
     */
    private static String DATE_24_FORMAT = "yyyy-MM-dd h:mm a";
    private static String HOUR_FORMAT = "h:mm a";
    /**
     * Zero-pads hour and minute to two digits, so 9 and 5 become "09:05" in getSelectedDate.
     */
    private static String HOUR_DIGIT_FORMAT="%02d";
    /**
     * Compared with CollectionMethod.PICK_UP.toString() to choose the pick-up helper; any other
     * value is handled as delivery.
     */
    private String collectionMethod;

    /**
     * Labels put into the suggestion message, chosen by the same pick-up test.
     */
    private static String DELIVERY="Delivery";
    private static String PICKUP="Pick Up";

    private Activity currentActivity;
    private TextView orderTimeTxt;
    private EditText orderCollectorName;
    private TextView additionalComments;
    private BusinessOpenHourHelper businessOpenHourHelper;
    private BusinessDeliveryHourHelper businessDeliveryHourHelper;
    /**
     * The views stay owned by the calling screen; this helper writes into orderTimeTxt and
     * orderCollectorName and sets the hint of additionalComments.
     */
    public CheckoutAdditionalCommonHelper(Activity currentActivity,String collectionMethod,TextView orderTimeTxt,
                                          EditText orderCollectorName,TextView additionalComments){
        this.currentActivity=currentActivity;
        this.collectionMethod=collectionMethod;
        this.orderTimeTxt=orderTimeTxt;
        this.orderCollectorName=orderCollectorName;
        this.additionalComments=additionalComments;
        // Both helpers are built up front whatever collectionMethod is, because
        // isCurrentTimeValidate always asks the delivery helper while the picker chooses per call.
        businessOpenHourHelper=new BusinessOpenHourHelper(BusinessHelper.getBusinessInfo(currentActivity),collectionMethod,currentActivity );
        businessDeliveryHourHelper=new BusinessDeliveryHourHelper(BusinessHelper.getBusinessInfo(currentActivity),collectionMethod,currentActivity);
    }
    /**
     * Shows the date-and-time dialog. The date list adapter is handed the dialog's layouts, text
     * views, the custom time button and orderTimeTxt, and it reports the chosen date back to the
     * custom time flow wired here. maxPreparationTime is in minutes; zero or less disables the
     * too-soon check.
     */
    public void timeSelectionPicker(final int maxPreparationTime, String preparationNote, String shopClosedMessage, final TextView orderReadyTimeTxt, final TextView orderTimeChoose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        LayoutInflater layoutInflater = currentActivity.getLayoutInflater();
        final View dialogView = layoutInflater.inflate(R.layout.activity_checkout_add_info_datetime_dialog_box, null);
        LinearLayout shopClosedLayout= (LinearLayout) dialogView.findViewById(R.id.shopClosedLayout);
        TextView shopClosedMessageTxt= (TextView) dialogView.findViewById(R.id.shopClosedMessage);
        TextView shopOpenTime= (TextView) dialogView.findViewById(R.id.shopOpenTime);
        TextView preparationTimeNote= (TextView) dialogView.findViewById(R.id.preparationTimeNote);
        // A null note hides the note view entirely instead of leaving an empty line.
        if (preparationNote!=null){
            preparationTimeNote.setText(preparationNote);
        }else{
            preparationTimeNote.setVisibility(View.GONE);
        }
        LinearLayout orderTimeRecycleLayout= (LinearLayout) dialogView.findViewById(R.id.orderTimeRecycleLayout);


        RecyclerView availableDatesView = (RecyclerView) dialogView.findViewById(R.id.orderAvailableDates);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(currentActivity.getApplicationContext(), LinearLayoutManager.HORIZONTAL,
                false);
        builder.setView(dialogView);
        final AlertDialog dialogBox = builder.create();
        // The calling screen disables its tappable views before opening this dialog so a second
        // copy cannot open. Re-enabling them on every dismissal, by the set button, the close icon
        // or a back press, keeps them usable afterward.
        dialogBox.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
                orderReadyTimeTxt.setClickable(true);
                orderTimeChoose.setClickable(true);
            }
        });
        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.add2CartDialogClose);
        final Button customTimeButton = (Button) dialogView.findViewById(R.id.customTimeBtn);

        availableDatesView.setLayoutManager(mLayoutManager);
        // The date list runs from today for number_of_available_days days. The adapter later
        // supplies the chosen day, month, year and full date read by the confirm handler.
        final CheckoutSelectionDateAdapter checkoutSelectionDateAdapter=new CheckoutSelectionDateAdapter(getFutureDaysForPickupDates(),currentActivity,businessOpenHourHelper,orderTimeTxt,
                                                                                                 shopClosedLayout,orderTimeRecycleLayout,true,collectionMethod,businessDeliveryHourHelper,customTimeButton,shopOpenTime,preparationTimeNote,shopClosedMessageTxt);
        availableDatesView.setAdapter(checkoutSelectionDateAdapter);
        Button customTimeBtn = customTimeButton;
        // Opens a second dialog whose clock is preset by handleTimePicker. Confirming validates
        // the time and, if it is accepted, writes it to orderTimeTxt and closes only this inner
        // dialog.
        customTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                LayoutInflater layoutInflater = currentActivity.getLayoutInflater();
                View customTimeView = layoutInflater.inflate(R.layout.activity_checkout_add_info_datetime_dialog_custom_time_box, null);
                builder.setView(customTimeView);
                final AlertDialog customeTimedialogBox = builder.create();
                final TimePicker customTimePicker = (TimePicker) customTimeView.findViewById(R.id.customTimePicker);
                Button customTimeConfirm = (Button) customTimeView.findViewById(R.id.customTimeConfirm);
                ImageView closeCustomTimeButton = (ImageView) customTimeView.findViewById(R.id.customTimeDialogClose);
                handleTimePicker(customTimePicker);
                customTimeConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int hour = 0;
                        int minute = 0;
                        // getHour and getMinute exist from API 23 on; older releases use the
                        // deprecated getCurrentHour and getCurrentMinute, whose Integer results
                        // are unboxed here.
                        if (Build.VERSION.SDK_INT > 22) {
                            hour = customTimePicker.getHour();
                            minute = customTimePicker.getMinute();
                        } else {
                            hour = customTimePicker.getCurrentHour();
                            minute = customTimePicker.getCurrentMinute();
                        }
                        // A date must be chosen in the list first; otherwise a toast asks for one
                        // and nothing is stored.
                        if (checkoutSelectionDateAdapter.getSelectedDate()!=null){
                            Date selectFullDate=checkoutSelectionDateAdapter.getSelectFullDate();
                            int dayOfMonth=checkoutSelectionDateAdapter.getDayOfMonth();
                            int month=checkoutSelectionDateAdapter.getMonth();
                            int year=checkoutSelectionDateAdapter.getYear();
                            // The chosen date and time are checked against pick-up opening hours
                            // or delivery hours, depending on collectionMethod.
                            boolean isAvailable=collectionMethod.equals(CollectionMethod.PICK_UP.toString())?businessOpenHourHelper.isThisValidTime(dayOfMonth,month,year,hour,minute):businessDeliveryHourHelper.isThisValidTime(dayOfMonth,month,year,hour,minute);
                            validateSelectedTime(hour, minute,selectFullDate,dayOfMonth,month,year,isAvailable);
                        }else{
                            ContextHelper.displayToast(currentActivity.getResources().getString(R.string.checkout_additonal_choose_date)+" ", currentActivity);
                        }
                    }

                    // The order of checks matters. A past time is rejected first. Next, an open
                    // time no further ahead than the preparation time gets a suggestion toast.
                    // Only an open time beyond that window is stored, and a closed one gets the
                    // not-available toast. With maxPreparationTime 30, a time 20 or 30 minutes
                    // ahead gets the suggestion, while 45 minutes ahead is stored.
                    private void validateSelectedTime(int hour, int minute,Date date,int dayOfMonth,int month,int year,boolean isAvailable) {
                        int difference=timeDifference(minute,hour,dayOfMonth,month,year);
                        if (difference<0){
                            ContextHelper.displayToast(currentActivity.getResources().getString(R.string.checkout_select_passed_time), currentActivity);
                        }else if (difference<=maxPreparationTime && maxPreparationTime>0 && isAvailable){
                            ContextHelper.displayToast(getNextSuggestionTime(collectionMethod,minute,hour,dayOfMonth,month,year,maxPreparationTime), currentActivity);
                        }else{
                            if (isAvailable){
                                updateTimePickerDetails(date, hour, minute,customTimeBtn,customeTimedialogBox);
                            }else{
                                showSelectedTimeNotAvailableMessage();
                            }
                        }
                    }

                    // Picks the pick-up wording when collectionMethod equals "PICK_UP" and the
                    // delivery wording otherwise.
                    private void showSelectedTimeNotAvailableMessage() {
                        ContextHelper.displayToast(collectionMethod.equals("PICK_UP")?currentActivity.getResources().getString(R.string.checkout_not_available_notification):currentActivity.getResources().getString(R.string.checkout_delivery_not_available_notification), currentActivity);
                    }
                });
                closeCustomTimeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customeTimedialogBox.dismiss();
                    }
                });
                customeTimedialogBox.show();
            }

            // Presets the clock. If orderTimeTxt already holds a parsable time, the picker shows
            // that hour and minute. Otherwise it shows now plus the preparation time, with
            // negative values taken as zero, but only when that moment falls on the selected day
            // of month; in every other case the picker keeps its own default.
            private void handleTimePicker(TimePicker customTimePicker) {
                if (getSelectedDate()!=null){
                    // getSelectedDate returns "HH:mm", for example "15:05", so index 0 is the
                    // 24-hour hour that setHour expects and index 1 is the minute.
                    int hour=Integer.valueOf(getSelectedDate().split(":")[0]);
                    int minute=Integer.valueOf(getSelectedDate().split(":")[1]);
                    if (Build.VERSION.SDK_INT >22){
                        selCalenderTime(customTimePicker,hour,minute);
                    }else{
                        setOldCalenderTime(customTimePicker,hour,minute);
                    }
                }else{
                    int preparationTime=maxPreparationTime;
                    Calendar futureTime = Calendar.getInstance();
                    futureTime.add(Calendar.MINUTE, preparationTime<=0?0:preparationTime);
                    // Only the day of month is compared. With 20 minutes of preparation at 23:50,
                    // the future time is 00:10 the next day, so the preset applies only when the
                    // next day's number is the selected one.
                    if (checkoutSelectionDateAdapter.getDayOfMonth()==futureTime.get(Calendar.DAY_OF_MONTH)){
                        if (Build.VERSION.SDK_INT >22){
                            selCalenderTime(customTimePicker,futureTime.get(Calendar.HOUR_OF_DAY),futureTime.get(Calendar.MINUTE));
                        }else{
                            setOldCalenderTime(customTimePicker,futureTime.get(Calendar.HOUR_OF_DAY),futureTime.get(Calendar.MINUTE));
                        }
                    }
                }
            }
            private void setOldCalenderTime(TimePicker customTimePicker, int hour, int minute) {
                customTimePicker.setCurrentHour(hour);
                customTimePicker.setCurrentMinute(minute);
            }

            private void selCalenderTime(TimePicker customTimePicker, int hour, int minute) {
                customTimePicker.setHour(hour);
                customTimePicker.setMinute(minute);
            }


        });

        // Clears any earlier error mark on orderTimeTxt, then closes the dialog only when a time
        // has been written there; otherwise a toast asks for a date and time.
        Button setOrderReadyTime = (Button) dialogView.findViewById(R.id.setOrderReadyTimeBtn);
        setOrderReadyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderTimeTxt.setError(null);
                if (orderTimeTxt.getText() != null && !orderTimeTxt.getText().equals("")) {

                    dialogBox.dismiss();
                } else {
                    ContextHelper.displayToast(currentActivity.getResources().getString(R.string.checkout_additonal_choose_date_time), currentActivity);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBox.dismiss();
            }
        });
        dialogBox.show();
    }

    /**
     * Checks whether now plus preparationTime minutes falls inside delivery hours, always using
     * the delivery helper whatever collectionMethod is. Calendar.add rolls over day, month and
     * year, so 23:50 plus 30 is checked as 00:20 the next day.
     */
    public boolean isCurrentTimeValidate(int preparationTime) {
        Calendar futureTime = Calendar.getInstance();
        futureTime.add(Calendar.MINUTE, preparationTime);
        int dayOfMonth=futureTime.get(Calendar.DAY_OF_MONTH);
        int month=futureTime.get(Calendar.MONTH);
        int year=futureTime.get(Calendar.YEAR);
        int hour=futureTime.get(Calendar.HOUR_OF_DAY);
        int minute=futureTime.get(Calendar.MINUTE);
        return businessDeliveryHourHelper.isThisValidTime(dayOfMonth,month,year,hour,minute);
    }

    /**
     * Writes now plus preparationTime minutes into orderTimeTxt in DATE_24_FORMAT, the format the
     * picker stores, so getSelectedDate can parse it back later.
     */
    public void getDeliveryNowTime(int preparationTime){
        Calendar futureTime = Calendar.getInstance();
        futureTime.add(Calendar.MINUTE, preparationTime);
        String readyIn = formatDate(futureTime.getTime(),DATE_24_FORMAT);
        orderTimeTxt.setText(readyIn);
    }

    /**
     * Builds one entry per day from today through today plus number_of_available_days minus one,
     * so a value of 7 gives 7 entries and a value of 0 or less gives an empty list. Each entry
     * holds the upper-cased short weekday in the default locale, the day of month, and the full
     * date string with the current clock time.
     */
    private List<CheckoutSelectionDateFormat> getFutureDaysForPickupDates() {
        int numberOfAvailableDate=currentActivity.getResources().getInteger(R.integer.number_of_available_days);
        List<CheckoutSelectionDateFormat> dates = new ArrayList<CheckoutSelectionDateFormat>();
        SimpleDateFormat format1 = new SimpleDateFormat("EEE");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd h:mm a");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date()); // Using today's date
        Calendar t=Calendar.getInstance();
        t.setTime(new Date());
        t.add(Calendar.DATE,numberOfAvailableDate-1);
        // Both calendars start at the current moment, with c read slightly earlier, so the end day
        // is inclusive and is not lost to a few milliseconds.
        while (!c.getTime().after(t.getTime())) {
            Date currentDate=c.getTime();
            String dayInWeek= format1.format(currentDate).toUpperCase();
            String dayInMonth= String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            String date=dateFormat.format(currentDate);
            CheckoutSelectionDateFormat checkoutSelectionDateFormat=new CheckoutSelectionDateFormat();
            checkoutSelectionDateFormat.setDateInMonth(dayInMonth);
            checkoutSelectionDateFormat.setDateInWeek(dayInWeek);
            checkoutSelectionDateFormat.setCurrentDate(date);
            dates.add(checkoutSelectionDateFormat);
            c.add(Calendar.DATE, 1);
        }
        Log.d("BusinessDeliveryHourHelper","Size :"+dates.size());
        return dates;
    }

    /**
     * Parses orderTimeTxt with DATE_24_FORMAT and returns the 24-hour "HH:mm", so "2:05 PM" gives
     * "14:05". Empty or differently formatted text gives null, which handleTimePicker takes to
     * mean no time has been chosen yet.
     */
    private String getSelectedDate(){
        String selectDate=orderTimeTxt.getText().toString();
        SimpleDateFormat dateFormat=new SimpleDateFormat(DATE_24_FORMAT);
            try {
                Date date=dateFormat.parse(selectDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int hour=cal.get(Calendar.HOUR_OF_DAY);
                int minute=cal.get(Calendar.MINUTE);
                return String.format(HOUR_DIGIT_FORMAT,hour)+":"+String.format(HOUR_DIGIT_FORMAT,minute);
            } catch (ParseException e) {
                return null;
            }

    }

    /**
     * Returns the minutes from now to the given moment. The target keeps the current seconds and
     * milliseconds, so the tiny gap between the two Calendar reads can make integer division turn
     * a whole 30 minutes into 29; adding one to positive results brings it back to 30. Zero and
     * negative results are left as they are, so choosing the current minute gives 0, which
     * validateSelectedTime does not count as past.
     */
    private int timeDifference(int minute,int hour,int dayOfMonth,int month,int year){
        Calendar calender=Calendar.getInstance();
        calender.set(Calendar.HOUR_OF_DAY,hour);
        calender.set(Calendar.MINUTE,minute);
        calender.set(Calendar.DAY_OF_MONTH,dayOfMonth);
        calender.set(Calendar.MONTH,month);
        calender.set(Calendar.YEAR,year);
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        long currentTime=c.getTimeInMillis();
        long timeDifference=(calender.getTimeInMillis() - currentTime) / (60 * 1000);
        return (int) (timeDifference==0 || timeDifference<=0?timeDifference:timeDifference+1);
    }

    /**
     * Builds the too-soon message. If now plus the preparation time lies inside the method's
     * hours, that moment is suggested in lower-case "h:mm a", such as "3:40 pm". Otherwise the
     * matching helper's next suggested time for the selected date is used. The resource string is
     * then formatted with the "Pick Up" or "Delivery" label first and the time second.
     */
    private String getNextSuggestionTime(String collectionMethod,int minuite,int hour,int dayOfMonth,int month,int year,int maxPreparationTime){
        String suggestedTime;
        DateFormat dateFormat = new SimpleDateFormat("h:mm a");
        if (validCheckWithPreparationTime(collectionMethod,maxPreparationTime)){
            Calendar preparationTime=Calendar.getInstance();
            preparationTime.add(Calendar.MINUTE,maxPreparationTime);
            suggestedTime=dateFormat.format(preparationTime.getTime()).toLowerCase();
        }else{
            suggestedTime=collectionMethod.equals(CollectionMethod.PICK_UP.toString())?businessOpenHourHelper.nextSuggestedTime(dayOfMonth,month,year):businessDeliveryHourHelper.nextSuggestedTime(dayOfMonth,month,year);
        }
        return  String.format(currentActivity.getResources().getString(R.string.delivery_suggested_notification),collectionMethod.equals(CollectionMethod.PICK_UP.toString())?PICKUP:DELIVERY,suggestedTime) ;
    }

    /**
     * Uses the same future-moment calculation as isCurrentTimeValidate, but asks the helper that
     * matches collectionMethod.
     */
    private boolean validCheckWithPreparationTime(String collectionMethod,int maxPreparationTime){
        Calendar futureTime = Calendar.getInstance();
        futureTime.add(Calendar.MINUTE, maxPreparationTime);
        int dayOfMonth=futureTime.get(Calendar.DAY_OF_MONTH);
        int month=futureTime.get(Calendar.MONTH);
        int hour=futureTime.get(Calendar.HOUR_OF_DAY);
        int minute=futureTime.get(Calendar.MINUTE);
        int year=futureTime.get(Calendar.YEAR);
        return collectionMethod.equals(CollectionMethod.PICK_UP.toString())?businessOpenHourHelper.isThisValidTime(dayOfMonth,month,year,hour,minute):businessDeliveryHourHelper.isThisValidTime(dayOfMonth,month,year,hour,minute);
    }



    /**
     * Merges the chosen hour and minute into the selected date, keeping that date's seconds. It
     * writes the full string to orderTimeTxt, shows the short time on the custom time button and
     * closes the inner time dialog; the outer dialog stays open until its set button is pressed.
     */
    private void updateTimePickerDetails(Date date,int hour, int minute,Button customTimeButton,AlertDialog dialogBox) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        String selectFulldate = formatDate(calendar.getTime(), DATE_24_FORMAT);
        orderTimeTxt.setText(selectFulldate);
        customTimeButton.setText(currentActivity.getString(R.string.checkout_time_picked) + " " + formatDate(calendar.getTime(), HOUR_FORMAT));
        dialogBox.dismiss();
    }

    /**
     * Returns null instead of throwing when formatting fails; the failure is only logged.
     */
    private String formatDate(Date dateObj, String conversionFormat) {
        DateFormat timeFormat = new SimpleDateFormat(conversionFormat);
        String dateForm = null;
        try {
            dateForm = timeFormat.format(dateObj);
        } catch (Exception ex) {
            Log.e(LOG_ACTIVITY, "Error Occured while format Date " + ex);
        }
        return dateForm;
    }

    /**
     * Sets the comments hint from the kiosk setting or the restaurant default, and pre-fills the
     * collector name with the signed-in account's first name. ContextHelper must return a session
     * account here, since its first name is read directly.
     */
    public void updateAdditionalComments(BusinessInfo businessInfo){
        SessionAccount userAccountDetails = ContextHelper.getUserAccountDetails(currentActivity);
        additionalComments.setHint(getAdditionalCommentHintText(businessInfo, currentActivity.getString(R.string.checkout_add_info_screen_instructions_hint_restaurant)));
        orderCollectorName.setText(userAccountDetails.getFirstName());

    }

    /**
     * Returns the value of the first config entry named "CheckBillScreen.CustomerComments.Hint",
     * or defaultValue when there are no configs or no match. Each config map must contain a "name"
     * key, because a missing one makes the equals call throw.
     */
    public static String getAdditionalCommentHintText(BusinessInfo businessInfo,String defaultValue){

        if (businessInfo.getKioskConfigurations() != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            for (HashMap<String, String> values : businessInfo.getKioskConfigurations().getConfigs()) {
                if (values.get("name").equals("CheckBillScreen.CustomerComments.Hint")) {
                    return values.get("value");
                }
            }
        }
        return defaultValue;
    }
}
