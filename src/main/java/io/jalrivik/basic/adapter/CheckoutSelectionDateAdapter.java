/*
 * Shows a list of selectable checkout dates and keeps the chosen day in the adapter, where callers
 * read it back through the getters: weekday name, day, zero-based month, year and full Date. Each
 * open/closed and open-hour decision goes either to the open-hour helper or to the delivery-hour
 * helper. The helper is picked by comparing the collection method with the PICK_UP name. The
 * constructor checks today at once and switches between the available-hours and store-closed
 * layouts. While the first-display flag is set, binding a row that falls on today highlights it
 * and records it as the selection. A tap clears that flag, records the tapped date, redraws every
 * row and runs the closed and open-hour checks again for that day.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.DeliverySupportedAreaType;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessDeliveryHourHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.BusinessOpenHourHelper;
import io.jalrivik.basic.util.helper.CheckoutSelectionDateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckoutSelectionDateAdapter extends RecyclerView.Adapter<CheckoutSelectionDateAdapter.CheckoutSelectionDateViewHolder> {

    /**
     * Adapter position of the tapped date. It is -1 until the first tap, so before then no row
     * counts as tapped. The click listener writes it, and the field is public.
     */
    public  int mSelectedItem = -1;
    private List<CheckoutSelectionDateFormat> checkoutSelectionDateFormats;
    /**
     * Uppercase weekday name of the chosen date, produced with the EEEE pattern in the default
     * locale.
     */
    private String selectedDate;
    private Date selectFullDate;
    /**
     * Every current-date string from CheckoutSelectionDateFormat must match this pattern to be
     * parsed. The pattern holds an hour from 1 to 12 with an AM/PM marker and no seconds.
     */
    private static String DATE_TIME_24_FORMAT = "yyyy-MM-dd h:mm a";
    private static String DAY_OF_WEEK_FORMAT  = "EEEE";
    private static String LOG_ACTIVITY = CheckoutSelectionDateAdapter.class.getSimpleName();
    /**
     * Selected day of month, month and year, set together whenever a selection is recorded. The
     * month is zero-based as Calendar returns it, so January is 0.
     */
    private int dayOfMonth,monthOfYear,year;
    private BusinessOpenHourHelper businessOpenHourHelper;
    private String updatedHourFormat;
    private BusinessDeliveryHourHelper businessDeliveryHourHelper;
    private Activity activity;
    private TextView orderReadyText;
    /**
     * True until the first tap. While it is true, binding a row for today highlights that row and
     * records it as the selection.
     */
    private boolean isDateShowInFirstTime;
    private LinearLayout availableHoursLayout;
    private LinearLayout storeClosedLayout;
    private TextView storeClosedMessage;
    /**
     * Must be non-null, because equals is called on it. Any value other than the PICK_UP name is
     * treated as delivery.
     */
    private String collectionMethod;
    private Button customDateTimePickerButton;
    private TextView shopOpenTime;
    private TextView prepartionTime;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();


    public CheckoutSelectionDateAdapter(List<CheckoutSelectionDateFormat> checkoutSelectDates,
                                        Activity activity,
                                        BusinessOpenHourHelper businessOpenHourHelper,
                                        TextView orderReadyText,
                                        LinearLayout storeClosedLayout,
                                        LinearLayout availableHoursLayout,
                                        boolean isDateShowInFirstTime,
                                        String collectionMethod,
                                        BusinessDeliveryHourHelper businessDeliveryHourHelper,
                                        Button customDateTimePickerButton,
                                        TextView shopOpenTime,
                                        TextView prepartionTime,
                                        TextView storeClosedMessage) {
        this.checkoutSelectionDateFormats =checkoutSelectDates;
        this.activity = activity;
        this.businessOpenHourHelper = businessOpenHourHelper;
        this.orderReadyText = orderReadyText;
        this.storeClosedLayout = storeClosedLayout;
        this.availableHoursLayout = availableHoursLayout;
        this.isDateShowInFirstTime = isDateShowInFirstTime;
        this.collectionMethod = collectionMethod;
        this.businessDeliveryHourHelper = businessDeliveryHourHelper;
        this.customDateTimePickerButton = customDateTimePickerButton;
        this.shopOpenTime = shopOpenTime;
        this.prepartionTime = prepartionTime;
        this.storeClosedMessage = storeClosedMessage;
        // Runs at construction so that today's closed or open-hours state is on screen before any
        // row is bound or tapped. It reads the views and helpers assigned above, so they must be
        // set before this call.
        isFirstDayShopClosed();
    }

    @Override
    public CheckoutSelectionDateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //Inflate CheckoutSelectionDateViewHolder View
        View v  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.checkout_screen_order_date,
                null);

        CheckoutSelectionDateViewHolder checkoutSelectionDateViewHolder = new CheckoutSelectionDateViewHolder(v);
        return checkoutSelectionDateViewHolder;
    }

    @Override
    public void onBindViewHolder(CheckoutSelectionDateViewHolder checkoutSelectionDateViewHolder, int position) {
        CheckoutSelectionDateFormat checkoutSelectionDateFormat = checkoutSelectionDateFormats.get(position);
        checkoutSelectionDateViewHolder.dayOfWeek.setText(checkoutSelectionDateFormat.getDateInWeek());
        checkoutSelectionDateViewHolder.dayOfMonth.setText(checkoutSelectionDateFormat.getDateInMonth());
        String selectedFirstDate = checkoutSelectionDateFormat.getCurrentDate();
        // A row is highlighted when it is the tapped one, or else when it falls on today while the
        // first-display flag is set. Because of short-circuit evaluation, the today check runs
        // only for rows that are not the tapped one. That check also records the selection and
        // updates the preparation note.
        if(position != mSelectedItem && !isSelectDateFirstItemIsToday(selectedFirstDate)) {
            checkoutSelectionDateViewHolder.linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.darker_grey));
        } else {
            checkoutSelectionDateViewHolder.linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.theme_main_color));
            brandingHelper.colorLinearLayoutBackground(checkoutSelectionDateViewHolder.linearLayout);
        }
    }

    /**
     * Parses the row's date. Returns true only when the date's day of month equals today's and the
     * first-display flag is still set. Only the day of month is compared: a row on day 14 gives
     * true whenever today is also day 14. A true result also records that date as the selection
     * and updates the preparation-time note. A parse failure is logged and yields false.
     */
    private boolean isSelectDateFirstItemIsToday(String selectedFirstDate) {
        Date dateReference = null;

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_24_FORMAT);
        boolean selectedFirstDateIsCurrent = false;
        try {
            dateReference = sdf.parse(selectedFirstDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(dateReference);

            Date today = new Date();
            Calendar currentDay = Calendar.getInstance();
            currentDay.setTime(today);

            if (currentDay.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH) && isDateShowInFirstTime) {
                orderPreparationTimeNoteHandle(currentDay.get(Calendar.DAY_OF_MONTH));
                updateCurrentDayParseDates(dateReference);
                selectedFirstDateIsCurrent = true;
            }

        } catch (ParseException ex) {
            Log.e(LOG_ACTIVITY, "Error Occured while format date" + ex);
        }

        return  selectedFirstDateIsCurrent;
    }

    /**
     * Sets the closed or open-hours state for today. Both layouts are reset first, so the result
     * does not depend on earlier state. If the chosen helper reports today closed, the closed
     * layout and its message replace the hours layout. Otherwise the same helper's open-hour text
     * is shown; when it returns null, the earlier text stays.
     */
    private void isFirstDayShopClosed() {
        Calendar cal = Calendar.getInstance();
        int selectDay = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, and the helpers receive it in that form.
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        availableHoursLayout.setVisibility(View.VISIBLE);
        storeClosedLayout.setVisibility(View.GONE);

        if(collectionMethod.equals(CollectionMethod.PICK_UP.toString()) ? businessOpenHourHelper.isShopClosedToday(selectDay,month,year) : businessDeliveryHourHelper.isShopClosedToday(selectDay,month,year)) {
            storeClosedLayout.setVisibility(View.VISIBLE); //Update message with shop closed
            updateDateNotAvailableMessage();
            availableHoursLayout.setVisibility(View.GONE);
        } else {
            shopOpenTime.setVisibility(View.VISIBLE);
           if( collectionMethod.equals(CollectionMethod.PICK_UP.toString())) {
               String openHour = businessOpenHourHelper.getBusinessOpenTime(selectDay, month, year, collectionMethod);
               if(openHour != null) {
                   // The open-hour string is rendered as HTML, so markup in it is formatted rather
                   // than shown as text.
                   shopOpenTime.setText(Html.fromHtml(openHour));
               }
           } else {
               String openHour = businessDeliveryHourHelper.getBusinessOpenTime(selectDay, month, year,collectionMethod);
               if(openHour != null) {
                   shopOpenTime.setText(Html.fromHtml(openHour));
               }

           }
        }

    }


    /**
     * Picks the closed message by collection method: the shop text for pickup, the delivery text
     * otherwise. Only the startup check calls it.
     */
    private void updateDateNotAvailableMessage() {
        if(collectionMethod.equals(CollectionMethod.PICK_UP.toString())) {
            storeClosedMessage.setText(activity.getString(R.string.checkout_add_info_screen_instructions_shop_closed));
        } else {
            storeClosedMessage.setText(activity.getString(R.string.checkout_add_info_screen_instructions_delivery_closed));
        }
    }

    /**
     * Records a parsed date as the current selection: uppercase weekday name, day, zero-based
     * month and year, then the full Date. The full Date goes through a format-and-parse round trip
     * with the minute-level pattern. A failure there is only logged, and the earlier full date is
     * kept.
     */
    private void updateCurrentDayParseDates(Date dateReference) {
        SimpleDateFormat sdf = new SimpleDateFormat(DAY_OF_WEEK_FORMAT);
        SimpleDateFormat sdf24HrFormat = new SimpleDateFormat(DATE_TIME_24_FORMAT);

        //Update Selected Date
        String resultDay = sdf.format(dateReference).toUpperCase();
        setSelectedDate(resultDay);

        //Convert Date to Calendar instance
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateReference);

        int selectDay = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        setSelectedDayOfMonth(selectDay);
        setMonth(month);
        setYear(year);

        String formattedDate = sdf24HrFormat.format(dateReference);
        try {
            Date out = sdf24HrFormat.parse(formattedDate);
            setSelectFullDate(out);
        } catch(Exception e) {
            Log.d(LOG_ACTIVITY,"Error Occured While Format Date :" +e);
        }
    }


    /**
     *   Select Item Element view holder
     *       1)  Day of Week
     *       2)  Day of Month
    */

    public class CheckoutSelectionDateViewHolder extends RecyclerView.ViewHolder {

        private TextView  dayOfWeek, dayOfMonth;
        private LinearLayout linearLayout;

        public CheckoutSelectionDateViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            linearLayout = (LinearLayout) itemLayoutView.findViewById(R.id.checkoutDayLayout);
            dayOfMonth = (TextView) itemLayoutView.findViewById(R.id.checkoutDayOfMonth);
            dayOfWeek = (TextView) itemLayoutView.findViewById(R.id.checkoutDayOfWeek);

            View.OnClickListener clickListener;
            // The order of steps matters. The flag is cleared before the redraw so no row is
            // highlighted as today any more. The button and ready text are reset so a time picked
            // for the previous day is not shown. The position is stored before the refresh so the
            // rebinding sees the new selection.
            clickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    isDateShowInFirstTime = false;
                    customDateTimePickerButton.setText(activity.getString(R.string.choose_time_text));
                    orderReadyText.setText("");
                    mSelectedItem = getAdapterPosition();
                    CheckoutSelectionDateFormat checkoutSelectionDateFormat = checkoutSelectionDateFormats.get(mSelectedItem);
                    String currentDate = checkoutSelectionDateFormat.getCurrentDate();
                    //Format date
                    updateTimePeriod(currentDate);
                    // Rebinds every row so the old highlight is removed and the new one drawn.
                    notifyItemRangeChanged(0,checkoutSelectionDateFormats.size());

                }
            };

            // The same listener goes on the root view and on the inner layout, so a tap on either
            // view selects the date.
            itemLayoutView.setOnClickListener(clickListener);
            linearLayout.setOnClickListener(clickListener);
        }

        /**
         * Records the tapped date as the selection and refreshes the hours area for it. The
         * selection fields are set before the closed check, so a closed day is still recorded as
         * chosen. The preparation note is updated first. Then the chosen helper decides between
         * the closed layout and the open-hour text.
         */
        private void updateTimePeriod(String currentDate) {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_24_FORMAT);
            SimpleDateFormat resultFormat = new SimpleDateFormat(DAY_OF_WEEK_FORMAT);

            Date dateReference = null;
            try {
                dateReference = sdf.parse(currentDate);

                Calendar cal = Calendar.getInstance();
                cal.setTime(dateReference);

                int selectDay = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH);

                setMonth(month);
                setYear(cal.get(Calendar.YEAR));
                setSelectedDayOfMonth(selectDay);
                setSelectFullDate(dateReference);

                String resultDay = resultFormat.format(dateReference).toUpperCase();  //Convert Date in WEEK format and Uppercase

                setSelectedDate(resultDay);
                availableHoursLayout.setVisibility(View.VISIBLE);
                storeClosedLayout.setVisibility(View.GONE);

                //Select day
                Calendar selectDate = Calendar.getInstance();
                selectDate.setTime(dateReference);

                int selectedDay = selectDate.get(Calendar.DAY_OF_MONTH);
                int selectedMonth = selectDate.get(Calendar.MONTH);
                int selectedYear = selectDate.get(Calendar.YEAR);

                //Update time with preparation
                orderPreparationTimeNoteHandle(selectedDay);

                if(collectionMethod.equals(CollectionMethod.PICK_UP.toString()) ? businessOpenHourHelper.isShopClosedToday(selectedDay,selectedMonth,selectedYear) : businessDeliveryHourHelper.isShopClosedToday(selectedDay,selectedMonth,selectedYear)) {
                    storeClosedLayout.setVisibility(View.VISIBLE);
                    availableHoursLayout.setVisibility(View.GONE);
                } else {
                    shopOpenTime.setVisibility(View.VISIBLE);
                    if(collectionMethod.equals(CollectionMethod.PICK_UP.toString())) {
                        String openHour = businessOpenHourHelper.getBusinessOpenTime(selectedDay, selectedMonth, selectedYear, collectionMethod);
                        if(openHour != null) {
                            shopOpenTime.setText(Html.fromHtml(openHour));
                        }
                    } else {
                        String openHour = businessDeliveryHourHelper.getBusinessOpenTime(selectedDay, selectedMonth, selectedYear,collectionMethod);
                        if(openHour != null) {
                            shopOpenTime.setText(Html.fromHtml(openHour));
                        }
                    }
                }

            }
            catch (ParseException ex) {
                // A date string that does not match the pattern is only logged, and the selection
                // and layouts keep their earlier state.
                Log.e(LOG_ACTIVITY, "Error Occurred while format date" + ex);
            } catch(Exception e) {
                // Any other exception, such as one from a helper call, falls back to the closed
                // layout, so no hours are offered for that day.
                storeClosedLayout.setVisibility(View.VISIBLE);
                availableHoursLayout.setVisibility(View.GONE);
                Log.e(LOG_ACTIVITY,"Error Occurred "+e);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return (null != checkoutSelectionDateFormats? checkoutSelectionDateFormats.size() : 0);
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public Date getSelectFullDate() {
        return selectFullDate;
    }

    public void setSelectFullDate(Date selectFullDate) {
        this.selectFullDate = selectFullDate;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setSelectedDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getMonth() {
        return monthOfYear;
    }

    /**
     * Expects the zero-based month from Calendar.MONTH.
     */
    public void setMonth(int monthOfYear) {
        this.monthOfYear= monthOfYear;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setUpdatedHourFormat(String updatedHourFormat) {
        this.updatedHourFormat = updatedHourFormat;
    }

    /**
     * Shows or hides the preparation-time note for a day, comparing only its day of month with
     * today's. For today with pickup, the note is shown if the open-hour helper reports the
     * current day within its start and end date. For today with delivery, the note is hidden when
     * the supported range is WORLD_WIDE, and otherwise shown under the delivery helper's same
     * check. If none of these conditions hold for today, the note keeps its current visibility.
     * Any other day hides it.
     */
    private void orderPreparationTimeNoteHandle(int selectedDay) {
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        if(currentDay == selectedDay) {
            if (collectionMethod.equals(CollectionMethod.PICK_UP.toString())) {
                if(businessOpenHourHelper.isCurrentDayBetweenStartAndEndDate()) {
                    prepartionTime.setVisibility(View.VISIBLE);
                }
            } else {
                // Requires the business info, its delivery settings and the support range to be
                // present. A null range throws on the equals call below.
                String isDeliveryWorldWide =   BusinessHelper.getBusinessInfo(activity).getDeliverySettings().getDeliverySupportRange();
                if(isDeliveryWorldWide.equals(DeliverySupportedAreaType.WORLD_WIDE.name())) {
                    prepartionTime.setVisibility(View.GONE);
                }
                else if(businessDeliveryHourHelper.isCurrentDayBetweenStartAndEndDate()) {
                    prepartionTime.setVisibility(View.VISIBLE);
                }
            }
        } else {
            prepartionTime.setVisibility(View.GONE);
        }
    }
}
