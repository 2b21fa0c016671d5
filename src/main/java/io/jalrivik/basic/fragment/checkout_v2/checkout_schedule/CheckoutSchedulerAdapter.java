/*
 * Shows a checkout schedule list whose rows can be months, days, single times or time ranges, each
 * drawn with a top layer and a darker bottom layer. setData fills the list. getItemViewType maps
 * each item's enum type to a number, onCreateViewHolder picks a layout and holder for that number,
 * and onBindViewHolder calls the matching holder's update, which parses the item's data string.
 * Month rows share a selected position, index, with the adapter: tapping one records it, redraws
 * all rows and notifies an optional OnMonthClickListener. Tapping any other row scrolls the
 * attached RecyclerView to that row.
 */
package io.jalrivik.basic.fragment.checkout_v2.checkout_schedule;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.DateUtils;
import io.jalrivik.basic.util.helper.BrandingHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckoutSchedulerAdapter extends
    RecyclerView.Adapter<CheckoutSchedulerAdapter.BaseItemViewHolder> {
  private static final String DATE_FORMAT = "yyyy-MM-dd";
  private static final String MONTH_YEAR_FORMAT = "MMM-yyyy";
  private static final String MONTH_FORMAT = "MMMM";
  private static final String MONTH_SHORT_FORMAT = "MMM";
  private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
  private static final String HOUR_FORMAT = "hh:mm a";
  private static final String TAG = CheckoutSchedulerAdapter.class.getSimpleName();
  private static final String HOUR_DIGIT_FORMAT = "%02d";
  private static final int ITEM_TYPE_YEAR = 1;
  private static final int ITEM_TYPE_MONTH = 2;
  private static final int ITEM_TYPE_DATE = 3;
  private static final int ITEM_TYPE_TIME = 4;
  private static final int ITEM_TYPE_TIME_RANGE = 12;
  /**
   * These static formatters are shared by all instances and fixed to the default locale and time
   * zone at class load.
   */
  private static final DateFormat monthYearFormatter = new SimpleDateFormat(MONTH_YEAR_FORMAT);
  private static final DateFormat monthFormatter = new SimpleDateFormat(MONTH_FORMAT);
  private static final DateFormat monthShortFormatter = new SimpleDateFormat(MONTH_SHORT_FORMAT);
  private static final DateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT);
  private static final DateFormat dateTimeFormatter = new SimpleDateFormat(DATE_TIME_FORMAT);
  private static final DateFormat timeFormatter = new SimpleDateFormat(HOUR_FORMAT);
  /**
   * Assigned in onAttachedToRecyclerView; BaseItemViewHolder.onClick scrolls it, so clicks need
   * the adapter to be attached first.
   */
  private RecyclerView parentRecycler;
  /**
   * Position of the selected month. It starts at 0, so position 0 counts as selected until a month
   * is tapped, and only month rows compare against it.
   */
  private int index = 0;
  /**
   * May stay null, in which case a month tap only changes the selection.
   */
  private OnMonthClickListener monthClickListener = null;
  private BrandingHelper brandingHelper = BrandingHelper.getInstance();
  private List<CheckoutSchedulerItemData> dataList = new ArrayList<>();
  private Context context;

  public CheckoutSchedulerAdapter(Context context) {
    this.context = context;
  }

  /**
   * Copies the elements rather than keeping the caller's list, then rebinds every row.
   */
  public void setData(List<CheckoutSchedulerItemData> schedulerItemDataList) {
    this.dataList.clear();
    this.dataList.addAll(schedulerItemDataList);
    notifyDataSetChanged();
  }

  public void setMonthClickListener(OnMonthClickListener monthClickListener) {
    this.monthClickListener = monthClickListener;
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    parentRecycler = recyclerView;
  }

  @NonNull
  @Override
  public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    switch (i) {
      case ITEM_TYPE_TIME_RANGE:
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.checkout_schedule_time_range_list_item, viewGroup, false);
        return new TimeRangeItemViewHolder(view);
      case ITEM_TYPE_DATE:
        View date = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.checkout_schedule_day_list_item, viewGroup, false);
        return new DateItemViewHolder(date);
      case ITEM_TYPE_MONTH:
        View month = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.checkout_schedule_month_list_item, viewGroup, false);
        return new MonthItemViewHolder(month);
      case ITEM_TYPE_TIME:
        View time = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.checkout_schedule_time_list_item, viewGroup, false);
        return new TimeItemViewHolder(time);
      default:
        View root = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.checkout_schedule_time_list_item, viewGroup, false);
        return new TimeItemViewHolder(root);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull BaseItemViewHolder viewHolder, final int i) {
    if (viewHolder instanceof MonthItemViewHolder) {
      final MonthItemViewHolder monthItemViewHolder = (MonthItemViewHolder) viewHolder;
      monthItemViewHolder.update(dataList.get(i));
      // The selected month hides its top layer and every other month shows it; both branches are
      // needed because a recycled holder may carry either state.
      if (index == i) {
        viewHolder.topView.setVisibility(View.GONE);
      } else {
        viewHolder.topView.setVisibility(View.VISIBLE);
      }
      // A view keeps a single click listener, so this replaces the scroll listener that
      // BaseItemViewHolder put on the same container. It stores the bind-time position i and
      // redraws all rows so the earlier selection shows its top again, then reports the month.
      monthItemViewHolder.container.setOnClickListener(view -> {
        index = i;
        CheckoutSchedulerAdapter.this.notifyDataSetChanged();
        if (monthClickListener != null) {
          monthClickListener.onMonthClick(i, dataList.get(i));
        }
      });
    }
    // These are separate ifs, but each holder class extends BaseItemViewHolder directly and none
    // extends another, so exactly one update runs per bind.
    if (viewHolder instanceof DateItemViewHolder) {
      ((DateItemViewHolder) viewHolder).update(dataList.get(i));
    }
    if (viewHolder instanceof TimeItemViewHolder) {
      ((TimeItemViewHolder) viewHolder).update(dataList.get(i));
    }
    if (viewHolder instanceof TimeRangeItemViewHolder) {
      ((TimeRangeItemViewHolder) viewHolder).update(dataList.get(i));
    }
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The returned numbers are only keys that onCreateViewHolder switches on; their values matter
    // only in that they differ.
    CheckoutSchedulerItemData itemData = dataList.get(position);
    switch (itemData.getType()) {
      case YEAR:
        return ITEM_TYPE_YEAR;
      case MONTH:
        return ITEM_TYPE_MONTH;
      case DATE:
        return ITEM_TYPE_DATE;
      case TIME:
        return ITEM_TYPE_TIME;
      case TIME_RANGE:
        return ITEM_TYPE_TIME_RANGE;
      default:
        return ITEM_TYPE_TIME;
    }
  }

  class TimeRangeItemViewHolder extends BaseItemViewHolder {
    private TextView startTimeTopView;
    private TextView endTimeTopView;
    private TextView startTimeBottomView;
    private TextView endTimeBottomView;
    private TextView bottomSeparationText;

    public TimeRangeItemViewHolder(@NonNull View itemView) {
      super(itemView);
      this.startTimeBottomView = itemView.findViewById(R.id.startTimeTextBottomView);
      this.startTimeTopView = itemView.findViewById(R.id.startTimeTextTopView);
      this.endTimeBottomView = itemView.findViewById(R.id.endTimeTextBottomView);
      this.endTimeTopView = itemView.findViewById(R.id.endTimeTextTopView);
      this.bottomSeparationText = itemView.findViewById(R.id.bottomSeparationText);
      brandingHelper.colorDarkerTextView(startTimeBottomView, 0.7f);
      brandingHelper.colorDarkerTextView(endTimeBottomView, 0.7f);
      // Only the bottom layer's texts are darkened with 0.7; the top layer keeps the layout's
      // colours.
      brandingHelper.colorDarkerTextView(bottomSeparationText, 0.7f);
    }

    /**
     * Same as the range adapter: a failed start parse leaves both texts empty, while a failed end
     * parse empties only the end texts.
     */
    public void update(CheckoutSchedulerItemData schedulerItemData) {
      Log.d(TAG, String.format("Updating TimeRangeItemViewHolder {%s}", schedulerItemData));
      Date date = null;
      Date secondDateEntityId = null;
      try {
        date = dateTimeFormatter.parse(schedulerItemData.getRangeData().first);
        secondDateEntityId = dateTimeFormatter.parse(schedulerItemData.getRangeData().second);
      } catch (ParseException e) {
        e.printStackTrace();
      }
      String time = date == null ? "" : timeFormatter.format(date);
      startTimeTopView.setText(time);
      startTimeBottomView.setText(time);
      time = secondDateEntityId == null ? "" : timeFormatter.format(secondDateEntityId);
      endTimeTopView.setText(time);
      endTimeBottomView.setText(time);
    }
  }

  class TimeItemViewHolder extends BaseItemViewHolder {
    private TextView timeTopView;
    private TextView amPmTopView;
    private TextView timeBottomView;
    private TextView amPmBottomView;

    public TimeItemViewHolder(@NonNull View itemView) {
      super(itemView);
      this.timeBottomView = itemView.findViewById(R.id.timeTextBottomView);
      this.amPmBottomView = itemView.findViewById(R.id.amPMTextBottomView);
      this.timeTopView = itemView.findViewById(R.id.timeTextTopView);
      this.amPmTopView = itemView.findViewById(R.id.amPMTextTopView);
      brandingHelper.colorDarkerTextView(amPmBottomView, 0.7f);
      brandingHelper.colorDarkerTextView(timeBottomView, 0.7f);
    }

    /**
     * Parses data as yyyy-MM-dd HH:mm:ss, formats it as hh:mm a and splits the result on the
     * space. For 09:05:00 the text is 09:05 AM, so 09:05 goes to both time views and AM to both
     * am/pm views. This relies on the formatted text having a space before the marker.
     */
    public void update(CheckoutSchedulerItemData schedulerItemData) {
      Date date = null;
      try {
        date = dateTimeFormatter.parse(schedulerItemData.getData());
      } catch (ParseException e) {
        e.printStackTrace();
      }
      String time = timeFormatter.format(date);
      String[] split = time.split(" ");
      timeBottomView.setText(split[0]);
      timeTopView.setText(split[0]);
      amPmBottomView.setText(split[1]);
      amPmTopView.setText(split[1]);
    }
  }

  class DateItemViewHolder extends BaseItemViewHolder {
    private TextView weekDayTop;
    private TextView dateTop;
    private TextView weekDayBottom;
    private TextView dateBottom;

    public DateItemViewHolder(@NonNull View itemView) {
      super(itemView);
      this.weekDayBottom = itemView.findViewById(R.id.weekDayTextBottomView);
      this.weekDayTop = itemView.findViewById(R.id.weekDayTextTopView);
      this.dateBottom = itemView.findViewById(R.id.dateTextBottomView);
      this.dateTop = itemView.findViewById(R.id.dateTextTopView);
      brandingHelper.colorDarkerTextView(weekDayBottom, 0.7f);
      brandingHelper.colorDarkerTextView(dateBottom, 0.7f);
    }

    /**
     * Parses data as yyyy-MM-dd and reads the day of month from a Calendar in the default time
     * zone, so the seventh shows as 7 with no leading zero. The week day text comes from
     * DateUtils.getWeekDay.
     */
    public void update(CheckoutSchedulerItemData schedulerItemData) {
      Date date = null;
      try {
        date = dateFormatter.parse(schedulerItemData.getData());
      } catch (ParseException e) {
        e.printStackTrace();
      }
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      int day = cal.get(Calendar.DAY_OF_MONTH);
      weekDayBottom.setText(DateUtils.getWeekDay(date));
      weekDayTop.setText(DateUtils.getWeekDay(date));
      dateBottom.setText(String.valueOf(day));
      dateTop.setText(String.valueOf(day));
    }
  }

  class MonthItemViewHolder extends BaseItemViewHolder {
    public View container;
    private ConstraintLayout monthBottomView;
    private TextView monthTop;
    private TextView monthBottom;

    public MonthItemViewHolder(@NonNull View itemView) {
      super(itemView);
      this.monthTop = itemView.findViewById(R.id.monthTextTopView);
      this.monthBottom = itemView.findViewById(R.id.monthTextBottomView);
      this.container = itemView.findViewById(R.id.container);
      this.monthBottomView = itemView.findViewById(R.id.scheduleItemBottomView);
      brandingHelper.colorDarkerTextView(monthBottom, 0.7f);
      // The month row's bottom layer is passed to colorDarkerCircularWrapper with the adapter's
      // context and the scheduler_month_picker_radius dimension, which is why the adapter keeps a
      // Context.
      brandingHelper.colorDarkerCircularWrapper(monthBottomView, context,
          R.dimen.scheduler_month_picker_radius, 0.7f);
    }

    /**
     * Parses data as MMM-yyyy, so it must hold a short month name in the default locale, a dash
     * and a year. Only the short month name is shown; the year is dropped.
     */
    public void update(CheckoutSchedulerItemData schedulerItemData) {
      Date date = null;
      try {
        date = monthYearFormatter.parse(schedulerItemData.getData());
      } catch (ParseException e) {
        e.printStackTrace();
      }
      monthTop.setText(monthShortFormatter.format(date));
      monthBottom.setText(monthShortFormatter.format(date));
    }
  }

  /**
   * Called after the tapped month has been stored in index and the list redrawn, with that
   * position and its item.
   */
  interface OnMonthClickListener {
    void onMonthClick(int index, CheckoutSchedulerItemData item);
  }

  /**
   * Base for every row: it finds the top and bottom layers and scrolls the list to this row when
   * the container is tapped, unless a subclass or bind step replaces that listener.
   */
  class BaseItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public View topView;
    public View bottomView;

    public BaseItemViewHolder(@NonNull View itemView) {
      super(itemView);
      this.topView = itemView.findViewById(R.id.scheduleItemTopView);
      this.bottomView = itemView.findViewById(R.id.scheduleItemBottomView);
      itemView.findViewById(R.id.container).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      parentRecycler.smoothScrollToPosition(getAdapterPosition());
    }
  }
}
