/*
 * Shows a horizontal-style list in which every row is a start and end time pair taken from
 * CheckoutSchedulerItemData items. setData fills the adapter's list. onCreateViewHolder always
 * builds a TimeRangeItemViewHolder, and onBindViewHolder hands it the item at that position. The
 * holder parses the item's rangeData strings and writes 12-hour times into a top and a bottom
 * layer of the row. Tapping a row's container scrolls the RecyclerView that the adapter was last
 * attached to so that the row comes into view.
 */
package io.jalrivik.basic.fragment.checkout_v2.checkout_schedule;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.helper.BrandingHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckoutRangeSchedulerAdapter extends
    RecyclerView.Adapter<CheckoutRangeSchedulerAdapter.BaseItemViewHolder> {
  private static final String DATE_FORMAT = "yyyy-MM-dd";
  private static final String MONTH_YEAR_FORMAT = "MMM-yyyy";
  private static final String MONTH_FORMAT = "MMMM";
  private static final String MONTH_SHORT_FORMAT = "MMM";
  private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
  private static final String HOUR_FORMAT = "hh:mm a";
  private static final String TAG = CheckoutRangeSchedulerAdapter.class.getSimpleName();
  private static final String HOUR_DIGIT_FORMAT = "%02d";
  private static final int ITEM_TYPE_YEAR = 1;
  private static final int ITEM_TYPE_MONTH = 2;
  private static final int ITEM_TYPE_DATE = 3;
  private static final int ITEM_TYPE_TIME = 4;
  private static final int ITEM_TYPE_TIME_RANGE = 12;
  /**
   * These formatters are static, so every adapter instance shares them; each is built with the
   * default locale and time zone when the class loads.
   */
  private static final DateFormat monthYearFormatter = new SimpleDateFormat(MONTH_YEAR_FORMAT);
  private static final DateFormat monthFormatter = new SimpleDateFormat(MONTH_FORMAT);
  private static final DateFormat monthShortFormatter = new SimpleDateFormat(MONTH_SHORT_FORMAT);
  private static final DateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT);
  private static final DateFormat dateTimeFormatter = new SimpleDateFormat(DATE_TIME_FORMAT);
  private static final DateFormat timeFormatter = new SimpleDateFormat(HOUR_FORMAT);
  /**
   * Set in onAttachedToRecyclerView and used by BaseItemViewHolder.onClick, so rows can only
   * scroll the list once the adapter has been attached.
   */
  private RecyclerView parentRecycler;
  private int index = 0;
  private BrandingHelper brandingHelper = BrandingHelper.getInstance();
  private List<CheckoutSchedulerItemData> dataList = new ArrayList<>();
  private Context context;

  public CheckoutRangeSchedulerAdapter(Context context) {
    this.context = context;
  }

  /**
   * Copies the given elements into the adapter's own list, so later changes to the caller's list
   * only appear after another setData call; notifyDataSetChanged then rebinds every visible row.
   */
  public void setData(List<CheckoutSchedulerItemData> schedulerItemDataList) {
    this.dataList.clear();
    this.dataList.addAll(schedulerItemDataList);
    notifyDataSetChanged();
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    parentRecycler = recyclerView;
  }

  @NonNull
  @Override
  public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.checkout_schedule_time_range_list_item, viewGroup, false);
    return new TimeRangeItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull BaseItemViewHolder viewHolder, final int i) {
    if (viewHolder instanceof TimeRangeItemViewHolder) {
      ((TimeRangeItemViewHolder) viewHolder).update(dataList.get(i));
    }
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  /**
   * Looks up the row's top and bottom layers and makes the container view scroll the list to this
   * row when tapped; every layout used needs a view with the container id.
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

  class TimeRangeItemViewHolder extends CheckoutRangeSchedulerAdapter.BaseItemViewHolder {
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
      // Only the bottom layer's texts get colorDarkerTextView with 0.7; the top texts keep the
      // layout's own colours.
      brandingHelper.colorDarkerTextView(startTimeBottomView, 0.7f);
      brandingHelper.colorDarkerTextView(endTimeBottomView, 0.7f);
      brandingHelper.colorDarkerTextView(bottomSeparationText, 0.7f);
    }

    /**
     * Parses both ends of rangeData with yyyy-MM-dd HH:mm:ss and shows each one as hh:mm a in both
     * layers. For example, a time part of 14:30:00 becomes 02:30 PM in an English locale.
     */
    public void update(CheckoutSchedulerItemData schedulerItemData) {
      Log.d(TAG, String.format("Updating TimeRangeItemViewHolder {%s}", schedulerItemData));
      Date date = null;
      Date secondDateEntityId = null;
      // Both parses share one try. If the start fails, the end is never parsed and both texts
      // become empty; if only the end fails, the start is still shown.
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
}
