/*
 * Holds one schedule entry: a single date or time string, or a start and end pair from which a
 * display string is built. CheckoutSchedulerAdapter reads getType to choose the row layout and
 * getData to fill it, while CheckoutRangeSchedulerAdapter reads getRangeData.
 */
package io.jalrivik.basic.fragment.checkout_v2.checkout_schedule;

import android.support.v4.util.Pair;

import io.jalrivik.basic.util.DateUtils;

import java.text.ParseException;
import java.util.Date;

class CheckoutSchedulerItemData {
  private String data;
  private Pair<String, String> rangeData;
  private CheckoutSchedulerItemDataType type;

  public CheckoutSchedulerItemData(String data, CheckoutSchedulerItemDataType type) {
    this.data = data;
    this.type = type;
  }

  /**
   * Keeps the pair and derives data from it once. setRangeData does not recompute data later, so
   * the two can drift apart.
   */
  public CheckoutSchedulerItemData(Pair<String, String> rangeData, CheckoutSchedulerItemDataType type) {
    this.rangeData = rangeData;
    this.type = type;
    this.data = getRangeFormattedString(rangeData);
  }

  /**
   * Parses both ends with DateUtils.dateTimeFormatter, then joins the start's date, a space, the
   * start's hour, " - " and the end's hour. The joining follows the DateUtils formatters' own
   * patterns.
   */
  private String getRangeFormattedString(Pair<String, String> rangeData) {
    Date firstDateEntityId = null;
    Date secondDateEntityId = null;
    try {
      firstDateEntityId = DateUtils.dateTimeFormatter.parse(rangeData.first);
      secondDateEntityId = DateUtils.dateTimeFormatter.parse(rangeData.second);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return DateUtils.dateFormatter.format(firstDateEntityId) + " "
        + DateUtils.hourFormatter.format(firstDateEntityId) + " - "
        + DateUtils.hourFormatter.format(secondDateEntityId);
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public CheckoutSchedulerItemDataType getType() {
    return type;
  }

  public void setType(CheckoutSchedulerItemDataType type) {
    this.type = type;
  }

  public Pair<String, String> getRangeData() {
    return rangeData;
  }

  public void setRangeData(Pair<String, String> rangeData) {
    this.rangeData = rangeData;
  }

  @Override
  public String toString() {
    return "CheckoutSchedulerItemData{"
        + "data='" + data + '\''
        + ", rangeData=" + rangeData
        + ", type=" + type
        + '}';
  }

  /**
   * Each constant selects a row layout through CheckoutSchedulerAdapter.getItemViewType.
   */
  enum CheckoutSchedulerItemDataType {
    YEAR,
    MONTH,
    DATE,
    TIME,
    TIME_RANGE
  }
}
