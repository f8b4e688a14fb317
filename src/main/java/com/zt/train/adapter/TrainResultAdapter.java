/*
 * Turns a list of Train records into list rows of three kinds: a plain train row, a single-segment
 * recommendation row with airport and terminal details, and a multi-segment recommendation row.
 * getItemViewType picks the kind from the record, and getView sends it to the matching bind
 * method. Each bind method inflates its layout once, caches a view holder in the view's tag and
 * refills it when the view is reused. Display settings stored from outside (highlight mode, ticket
 * count versus price text, repair visibility, selected position) are only read while binding, so a
 * change shows on the next bind of a row. Nearly every method first asks PatchDispatcher for a
 * patch under its own numbered slot; if one exists, it hands the call over and skips its own body.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.debug.util.ZTDebugUtils;
import com.zt.base.model.train.repair.RepairTicketSolution;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.uc.AcrossDaysTextView;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.IntUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are identified by index only: getItemId returns the position, so an id names a different
 * train after setTrains replaces the list.
 */
public class TrainResultAdapter extends BaseAdapter {

  /**
   * These values must stay within 0 to getViewTypeCount() minus one, because BaseAdapter uses them
   * to pick recycled views; adding a type means raising that count too.
   */
  private final int viewTypeTrain = 0; // 车次
  private final int viewTypeRecommendOther = 1; // 多段推荐
  private final int viewTypeRecommendFlight = 2; // 飞机推荐

  /**
   * Resolved once from the constructor's context and reused by applyHighlightColors for every row.
   */
  private final int mainColor;
  private final int grayColor;
  private final int orangeColor;
  private final LayoutInflater inflater;
  /**
   * Only 0 and 2 change colors in applyHighlightColors; any other value leaves the time and
   * duration views with the colors they already have, which on a recycled row may come from an
   * earlier bind.
   */
  private int highlightMode = 0;
  /**
   * When true, seats and segments show remaining tickets; when false, they show prices (see
   * bindSeats and getLineTicketDesc).
   */
  private boolean showLeftTicket = true;
  /**
   * Repair tips appear on a train row only when this is true, the train has a repair solution and
   * its main seat has no ticket.
   */
  private boolean showRepair = false;
  /**
   * setTrains copies into this list, but getTrains returns this same list, so edits made through
   * it change what the adapter shows.
   */
  private final List<Train> trains = new ArrayList<>();
  private int selectedPosition = -1; // 显示中转提示的位置，-1 表示不显示
  private ItemClickListener itemClickListener;
  private RepairClickListener repairClickListener;

  /**
   * One listener is shared by the transfer-tips area of every multi-segment row. It does not know
   * which row was tapped and only forwards to itemClickListener when one is set.
   */
  private final View.OnClickListener transferTipsClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // If a patch is registered for this slot, the call goes to it and the body below is skipped;
      // the same guard, with its own slot number, opens most methods in this class.
      if (PatchDispatcher.getPatch(5549, 1) != null) {
        PatchDispatcher.getPatch(5549, 1).dispatch(1, new Object[]{v}, this);
        return;
      }
      if (TrainResultAdapter.this.itemClickListener != null) {
        TrainResultAdapter.this.itemClickListener.onClick();
      }
    }
  };

  /**
   * Only the three colors and the inflater are kept from the context; the context itself is not
   * stored.
   */
  public TrainResultAdapter(Context context) {
    mainColor = AppViewUtil.getColorById(context, R.color.main_color);
    grayColor = ResourcesCompat.getColor(context.getResources(), R.color.gray_3, null);
    orangeColor = ResourcesCompat.getColor(context.getResources(), R.color.orange, null);
    inflater = LayoutInflater.from(context);
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    if (PatchDispatcher.getPatch(5547, 1) != null) {
      PatchDispatcher.getPatch(5547, 1).dispatch(1, new Object[]{itemClickListener}, this);
      return;
    }
    this.itemClickListener = itemClickListener;
  }

  public List<Train> getTrains() {
    if (PatchDispatcher.getPatch(5547, 2) != null) {
      return (List<Train>) PatchDispatcher.getPatch(5547, 2).dispatch(2, new Object[0], this);
    }
    return trains;
  }

  public void setTrains(List<Train> trains) {
    if (PatchDispatcher.getPatch(5547, 3) != null) {
      PatchDispatcher.getPatch(5547, 3).dispatch(3, new Object[]{trains}, this);
      return;
    }
    // The list is cleared before copying, so a null argument empties the adapter instead of being
    // ignored.
    this.trains.clear();
    if (trains != null) {
      this.trains.addAll(trains);
    }
  }

  public int getHighlightMode() {
    if (PatchDispatcher.getPatch(5547, 4) != null) {
      return ((Integer) PatchDispatcher.getPatch(5547, 4).dispatch(4, new Object[0], this)).intValue();
    }
    return highlightMode;
  }

  public void setHighlightMode(int mode) {
    if (PatchDispatcher.getPatch(5547, 5) != null) {
      PatchDispatcher.getPatch(5547, 5).dispatch(5, new Object[]{new Integer(mode)}, this);
      return;
    }
    this.highlightMode = mode;
  }

  public boolean isShowLeftTicket() {
    if (PatchDispatcher.getPatch(5547, 6) != null) {
      return ((Boolean) PatchDispatcher.getPatch(5547, 6).dispatch(6, new Object[0], this)).booleanValue();
    }
    return showLeftTicket;
  }

  public void setShowLeftTicket(boolean showLeftTicket) {
    if (PatchDispatcher.getPatch(5547, 7) != null) {
      PatchDispatcher.getPatch(5547, 7).dispatch(7, new Object[]{new Byte(showLeftTicket ? (byte) 1 : (byte) 0)}, this);
      return;
    }
    this.showLeftTicket = showLeftTicket;
  }

  public void setShowRepair(boolean showRepair) {
    if (PatchDispatcher.getPatch(5547, 8) != null) {
      PatchDispatcher.getPatch(5547, 8).dispatch(8, new Object[]{new Byte(showRepair ? (byte) 1 : (byte) 0)}, this);
      return;
    }
    this.showRepair = showRepair;
  }

  @Override
  public int getCount() {
    if (PatchDispatcher.getPatch(5547, 9) != null) {
      return ((Integer) PatchDispatcher.getPatch(5547, 9).dispatch(9, new Object[0], this)).intValue();
    }
    return trains.size();
  }

  public Train getTrain(int position) {
    if (PatchDispatcher.getPatch(5547, 10) != null) {
      return (Train) PatchDispatcher.getPatch(5547, 10).dispatch(10, new Object[]{new Integer(position)}, this);
    }
    // There is no bounds check: a position outside 0 to getCount() minus one throws from List.get.
    return trains.get(position);
  }

  @Override
  public Object getItem(int position) {
    return getTrain(position);
  }

  @Override
  public long getItemId(int position) {
    if (PatchDispatcher.getPatch(5547, 11) != null) {
      return ((Long) PatchDispatcher.getPatch(5547, 11).dispatch(11, new Object[]{new Integer(position)}, this)).longValue();
    }
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    if (PatchDispatcher.getPatch(5547, 12) != null) {
      return ((Integer) PatchDispatcher.getPatch(5547, 12).dispatch(12, new Object[]{new Integer(position)}, this)).intValue();
    }
    // A recommended item with exactly one line becomes the flight row, any other recommended item
    // becomes the multi-segment row, and a non-recommended item becomes the plain train row. For
    // example, a two-line recommendation returns viewTypeRecommendOther.
    Train item = getTrain(position);
    if (item.isRecommend()) {
      return isSingleLineRecommend(item) ? viewTypeRecommendFlight : viewTypeRecommendOther;
    }
    return viewTypeTrain;
  }

  private boolean isSingleLineRecommend(Train train) {
    if (PatchDispatcher.getPatch(5547, 13) != null) {
      return ((Boolean) PatchDispatcher.getPatch(5547, 13).dispatch(13, new Object[]{train}, this)).booleanValue();
    }
    // Reached from getItemViewType only after isRecommend is true, so it reads the route and its
    // lines from a recommended item.
    List<TrafficModel> lines = train.getRecommendRoute().getLines();
    return train.isRecommend() && lines.size() == 1;
  }

  @Override
  public int getViewTypeCount() {
    if (PatchDispatcher.getPatch(5547, 14) != null) {
      return ((Integer) PatchDispatcher.getPatch(5547, 14).dispatch(14, new Object[0], this)).intValue();
    }
    // Must be at least the largest view type value plus one, or ListView recycling cannot keep the
    // three layouts apart.
    return 3;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (PatchDispatcher.getPatch(5547, 15) != null) {
      return (View) PatchDispatcher.getPatch(5547, 15).dispatch(15, new Object[]{new Integer(position), convertView, parent}, this);
    }
    // The view type decides both the layout and the holder class stored in its tag. ListView
    // passes back a convertView of the same type, so the tag casts in the bind methods match.
    switch (getItemViewType(position)) {
      case viewTypeRecommendOther:
        convertView = bindOtherRecommendItem(convertView, position);
        break;
      case viewTypeRecommendFlight:
        convertView = bindFlightRecommendItem(convertView, position);
        break;
      case viewTypeTrain:
        convertView = bindTrainItem(convertView, position);
        break;
    }
    return convertView;
  }

  private View bindTrainItem(View convertView, int position) {
    if (PatchDispatcher.getPatch(5547, 16) != null) {
      return (View) PatchDispatcher.getPatch(5547, 16).dispatch(16, new Object[]{convertView, new Integer(position)}, this);
    }
    // Every field is set again on each call, and each visibility is set in both branches, because
    // a recycled holder may still show another train.
    final Train train = getTrain(position);
    TrainViewHolder holder;
    if (convertView == null) {
      // Inflated with a null parent, so the inflater does not apply layout params from a parent.
      convertView = inflater.inflate(R.layout.list_item_traffic_query_result, null);
      holder = new TrainViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (TrainViewHolder) convertView.getTag();
    }
    // 根据是否始发、终到选择站点图标
    String from_stn_code = train.getFrom();
    String to_stn_code = train.getTo();
    int resId;
    // The icon depends on whether the boarding and alighting stations equal the train's first and
    // last stations, compared ignoring case. For example, boarding at the origin and leaving
    // before the terminus gives train_ic_h_from_to_q_g.
    if (from_stn_code.equalsIgnoreCase(train.getStart())
        && to_stn_code.equalsIgnoreCase(train.getEnd())) {
      resId = R.drawable.train_ic_h_from_to_q_z;
    } else if (from_stn_code.equalsIgnoreCase(train.getStart())
        && !to_stn_code.equalsIgnoreCase(train.getEnd())) {
      resId = R.drawable.train_ic_h_from_to_q_g;
    } else if (!from_stn_code.equalsIgnoreCase(train.getStart())
        && to_stn_code.equalsIgnoreCase(train.getEnd())) {
      resId = R.drawable.train_ic_h_from_to_g_z;
    } else if (!from_stn_code.equalsIgnoreCase(train.getStart())
        && !to_stn_code.equalsIgnoreCase(train.getEnd())) {
      resId = R.drawable.train_ic_h_from_to_g_g;
    } else {
      resId = R.drawable.train_ic_h_from_to_g_g;
    }
    holder.stationImageView.setBackgroundResource(resId);
    holder.fromStationView.setText(train.getFrom_name());
    holder.toStationView.setText(train.getTo_name());
    holder.startTimeView.setText(train.getDeparture_time());
    // Arrival is built as arrival date, a space, arrival time and ":00", so a time of 08:30
    // becomes "<date> 08:30:00". It is passed to the cross-day view together with the departure
    // value.
    holder.toTimeView.setTimeText(train.getDeparture_at(),
        train.getArrival_date() + " " + train.getArrival_time() + ":00");
    holder.trainNoView.setText(train.getCode());
    holder.durationView.setText(train.getLishi_desc());
    // The price string is parsed as HTML, so any markup in it is rendered instead of shown as
    // text.
    holder.priceView.setText(Html.fromHtml(train.getPrice()));
    holder.fastPassTagView.setVisibility(train.isFastpass() ? View.VISIBLE : View.GONE);
    // The waitlist marker shows only in debug mode, and only for waitlist trains.
    holder.houbuView.setVisibility(ZTDebugUtils.isDebugMode() && train.isHouBuTrain() ? View.VISIBLE : View.GONE);

    // A suspended or off-sale train hides the grab-ticket badge first. Otherwise a success-rate
    // tag takes priority over the plain grab-ticket text. Each branch sets its own text color and
    // background because a recycled badge may carry the other style. INVISIBLE rather than GONE
    // keeps the badge's space in the row.
    final boolean noTrain = train.isOutage() || train.isStopSaleOnline();
    if (noTrain) {
      // 停运或停售
      holder.qiangPiaoView.setVisibility(View.INVISIBLE);
    } else if (!TextUtils.isEmpty(train.getSucRateTag())) {
      // 抢票成功率
      holder.qiangPiaoView.setVisibility(View.VISIBLE);
      holder.qiangPiaoView.setText(train.getSucRateTag());
      holder.qiangPiaoView.setTextColor(orangeColor);
      holder.qiangPiaoView.setBackgroundResource(R.drawable.bg_orange_oval_alpha_85);
    } else if (TextUtils.isEmpty(train.getQiangPiao())) {
      holder.qiangPiaoView.setVisibility(View.INVISIBLE);
    } else {
      holder.qiangPiaoView.setVisibility(View.VISIBLE);
      holder.qiangPiaoView.setText(train.getQiangPiao());
      holder.qiangPiaoView.setTextColor(Color.WHITE);
      holder.qiangPiaoView.setBackgroundResource(R.drawable.bg_orange_oval);
    }
    // 暂售
    boolean hasSale = !TextUtils.isEmpty(train.getBookable_des());
    // A non-empty bookable note is shown orange when the train is suspended or off sale and green
    // otherwise. It also stops the seat list below from being filled.
    if (hasSale) {
      holder.zanShouView.setVisibility(View.VISIBLE);
      boolean isOnline = train.isStopSaleOnline();
      boolean isOutage = train.isOutage();
      boolean isNoTrain = isOnline || isOutage;
      int bookableColor = isNoTrain ? R.color.orange : R.color.new_green;
      holder.zanShouView.setTextColor(AppViewUtil.getColorById(convertView.getContext(), bookableColor));
      holder.zanShouView.setText(Html.fromHtml(train.getBookable_des()));
    } else {
      holder.zanShouView.setVisibility(View.INVISIBLE);
    }
    // Seat text is filled only when there is at least one seat, the train is on sale and no
    // bookable note is shown. There are four slots: six seats fill slots 0 to 3, while two seats
    // fill slots 0 and 1 and blank slots 2 and 3. The seat layout must have at least four TextView
    // children.
    int size = train.getSeats().size();
    if (size > 0 && train.isSale() && !hasSale) { // 可售且无暂售情况下显示
      final int displaySeatCount = 4;
      size = Math.min(size, displaySeatCount);
      bindSeats(holder, train, size);
      for (int i = size; i < displaySeatCount; i++) {
        TextView textView = (TextView) holder.seatsLayout.getChildAt(i);
        textView.setText("");
      }
    } else {
      // Otherwise all four slots are blanked, so a recycled row does not keep another train's
      // seats.
      for (int i = 0; i < 4; i++) {
        TextView textView = (TextView) holder.seatsLayout.getChildAt(i);
        textView.setText("");
      }
    }
    // A suspended train hides both time views; other trains set them visible again because rows
    // are reused.
    holder.startTimeView.setVisibility(train.isOutage() ? View.GONE : View.VISIBLE);
    holder.toTimeView.setVisibility(train.isOutage() ? View.GONE : View.VISIBLE);
    // Highlights either the departure time or the duration, depending on highlightMode.
    applyHighlightColors(holder.startTimeView, holder.durationView);
    holder.exchangeLabelView.setVisibility(train.isExchangeAble() ? View.VISIBLE : View.GONE);
    final RepairTicketSolution repairSolution = train.getRepairSolution();
    // When any of the three conditions fails, both the wrapper and its divider are hidden.
    if (repairSolution != null && showRepair && !train.checkMainSeatHasTicket()) {
      holder.repairWrapperView.setVisibility(View.VISIBLE);
      holder.repairDividerView.setVisibility(View.VISIBLE);
      holder.repairTipsView.setText(Html.fromHtml(repairSolution.getRepairDesInfo()));
      // A new listener is attached on each bind and captures this train's solution, so a recycled
      // row never reports an earlier train. repairClickListener is read at click time, so it can
      // be set after binding.
      holder.repairWrapperView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (PatchDispatcher.getPatch(5548, 1) != null) {
            PatchDispatcher.getPatch(5548, 1).dispatch(1, new Object[]{v}, this);
            return;
          }
          if (repairClickListener != null) {
            repairClickListener.onClick(repairSolution);
          }
        }
      });
    } else {
      holder.repairWrapperView.setVisibility(View.GONE);
      holder.repairDividerView.setVisibility(View.GONE);
    }

    return convertView;
  }

  private View bindFlightRecommendItem(View convertView, int position) {
    if (PatchDispatcher.getPatch(5547, 17) != null) {
      return (View) PatchDispatcher.getPatch(5547, 17).dispatch(17, new Object[]{convertView, new Integer(position)}, this);
    }
    // Used for recommendations with exactly one line; only lines.get(0) is read.
    final Train train = getTrain(position);
    TransferModel model = train.getRecommendRoute();
    List<TrafficModel> lines = model.getLines();

    RecommendFlightViewHolder holder;

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.list_item_traffic_query_result_recommend_flight, null);
      holder = new RecommendFlightViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (RecommendFlightViewHolder) convertView.getTag();
    }
    // The route line reads as "departure city-arrival city".
    TrafficModel firstLine = lines.get(0);
    StringBuilder sb = new StringBuilder();
    sb.append(firstLine.getDepartureCity()).append("-")
        .append(firstLine.getArrivalCity());
    String line = sb.toString();
    holder.routeLineView.setText(line);
    sb = new StringBuilder();
    String deTime = DateUtil.formatDate2(firstLine.getDepartureTime(), "HH:mm");
    String arTime = DateUtil.formatDate2(firstLine.getArrivalTime(), "HH:mm");
    // Airport name and terminal are joined with no separator, then the HH:mm time follows in
    // brackets. For example, name A, terminal T2 and 08:00 give "AT2(08:00)" on the left side of "
    // - ".
    String deStation = firstLine.getDepartAirportName() + (firstLine.getDepartTerminal());
    String arStation = firstLine.getArrivalAirportName() + (firstLine.getArriveTerminal());
    sb.append(deStation).append("(").append(deTime).append(")").append(" - ").append(arStation)
        .append("(").append(arTime).append(")");
    String station = sb.toString();
    holder.stationView.setText(station);
    if (TextUtils.isEmpty(model.getTransferLineTag())) {
      holder.transferTagView.setVisibility(View.GONE);
    } else {
      holder.transferTagView.setVisibility(View.VISIBLE);
      holder.transferTagView.setText(model.getTransferLineTag());
    }
    // The total use time string is parsed as minutes with 0 as the default value, then turned into
    // a duration text. For example, "95" is passed on as 95 minutes.
    String runTime = DateUtil.getTimeDesCHByMins(IntUtil.Parse(model.getTotalUseTime(), 0));
    holder.totalTimeView.setText(runTime);
    // The price gets a yuan sign with no other formatting, so 128 shows as ¥128.
    String ticketPrice = "¥" + model.getTotalPrice();
    holder.ticketPriceView.setText(ticketPrice);
    return convertView;
  }

  private View bindOtherRecommendItem(View convertView, int position) {
    if (PatchDispatcher.getPatch(5547, 18) != null) {
      return (View) PatchDispatcher.getPatch(5547, 18).dispatch(18, new Object[]{convertView, new Integer(position)}, this);
    }
    final Train train = getTrain(position);
    TransferModel model = train.getRecommendRoute();
    List<TrafficModel> lines = model.getLines();
    RecommendOtherViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.list_item_traffic_query_result_recommend_other, null);
      holder = new RecommendOtherViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (RecommendOtherViewHolder) convertView.getTag();
    }

    TrafficModel firstLine = lines.get(0);
    TrafficModel secondLine = lines.get(1);

    // A plane segment names the airport and any other segment names the station; the arrival end
    // below makes the same choice.
    if (firstLine.isPlane()) {
      holder.fromStationNameView.setText(firstLine.getDepartAirportName());
    } else {
      holder.fromStationNameView.setText(firstLine.getDepartureStation());
    }

    if (secondLine.isPlane()) {
      holder.toNameView.setText(secondLine.getArrivalAirportName());
    } else {
      holder.toNameView.setText(secondLine.getArrivalStation());
    }

    holder.startTimeView.setText(DateUtil.formatDate2(firstLine.getDepartureTime(), "HH:mm"));
    // The first line's departure and the second line's arrival are passed together, so the
    // cross-day view covers the whole trip.
    holder.toTimeView.setTimeText(firstLine.getDepartureTime(), secondLine.getArrivalTime());
    holder.transferWayView.setText(model.getTransferCitys());

    holder.logoView.setImage(model.getIconUrl());
    String runTime = DateUtil
        .getTimeDesCHByMins(IntUtil.Parse(model.getTotalUseTime(), 0));
    holder.durationView.setText(runTime);
    String ticketPrice = "¥" + model.getTotalPrice();
    holder.priceView.setText(ticketPrice);
    if (TextUtils.isEmpty(model.getTransferLineTitle())) {
      holder.tagLayout.setVisibility(View.GONE);
    } else {
      holder.tagLayout.setVisibility(View.VISIBLE);
      holder.recommendTagView.setText(model.getTransferLineTitle());
    }
    if (TextUtils.isEmpty(model.getLeftTicketDesc())) {
      // INVISIBLE keeps the tag's space, so the rest of the row does not shift.
      holder.priceTagView.setVisibility(View.INVISIBLE);
    } else {
      holder.priceTagView.setVisibility(View.VISIBLE);
      holder.priceTagView.setText(model.getLeftTicketDesc());
    }

    applyHighlightColors(holder.startTimeView, holder.durationView);
    // Segment texts follow showLeftTicket through getLineTicketDesc.
    bindTransferLines(lines, holder.seatLayout);
    // Tip visibility depends on selectedPosition, which must be set before this row is bound
    // again.
    updateSelectedTagVisibility(position, holder.transferTipsLayout);
    // The tip text comes from ZTConfig under this key, with the literal as the fallback.
    holder.transferTipsText.setText(ZTConfig.getString("train_recommend_tips_for_transfer", "左滑查看更多低价、省时、有票中转方案"));
    holder.transferTipsLayout.setOnClickListener(transferTipsClickListener);

    return convertView;
  }

  private void updateSelectedTagVisibility(int position, LinearLayout transferTipsLayout) {
    if (PatchDispatcher.getPatch(5547, 19) != null) {
      PatchDispatcher.getPatch(5547, 19).dispatch(19, new Object[]{new Integer(position), transferTipsLayout}, this);
      return;
    }
    if (position == selectedPosition) {
      transferTipsLayout.setVisibility(View.VISIBLE);
    } else {
      transferTipsLayout.setVisibility(View.GONE);
    }
  }

  // 模式 0 高亮第一个文本，模式 2 高亮第二个文本
  private void applyHighlightColors(TextView t1, TextView t2) {
    if (PatchDispatcher.getPatch(5547, 20) != null) {
      PatchDispatcher.getPatch(5547, 20).dispatch(20, new Object[]{t1, t2}, this);
      return;
    }
    // Mode 0 colors t1 with the main color and t2 gray with the default typeface; mode 2 does the
    // reverse. Only the grayed view's typeface is reset, so the highlighted view keeps the
    // typeface it already has.
    if (highlightMode == 0) {
      t1.setTextColor(mainColor);
      t2.setTextColor(grayColor);
      t2.setTypeface(Typeface.DEFAULT);
    } else if (highlightMode == 2) {
      t1.setTextColor(grayColor);
      t1.setTypeface(Typeface.DEFAULT);
      t2.setTextColor(mainColor);
    }
  }

  private void bindSeats(TrainViewHolder holder, Train train, int size) {
    if (PatchDispatcher.getPatch(5547, 21) != null) {
      PatchDispatcher.getPatch(5547, 21).dispatch(21, new Object[]{holder, train, new Integer(size)}, this);
      return;
    }

    // size must not exceed the seat count or the layout's child count; bindTrainItem caps it at
    // four.
    for (int i = 0; i < size; i++) {
      Seat seat = (Seat) train.getSeats().get(i);
      TextView textView = (TextView) holder.seatsLayout.getChildAt(i);
      String s;
      // With remaining tickets shown, a seat with tickets reads "name:amount text". A sold-out
      // seat is gray, and unless it is the no-seat type it gets an orange suffix: "(候补)" on
      // waitlist trains and "(抢)" otherwise. For example, a sold-out seat on a waitlist train
      // shows gray "name:amount" followed by orange "(候补)".
      if (showLeftTicket) {
        if (seat.getAmount() > 0) {
          s = seat.getName() + ":" + seat.getAmount_txt();
        } else {
          if ("无座".equals(seat.getName())) {
            s = "<font color='#999999'>" + seat.getName() + ":" + seat.getAmount_txt() + "</font>";
          } else {
            String extra = train.isHouBuTrain() ? "(候补)" : "(抢)";
            s = "<font color='#999999'>" + seat.getName() + ":" + seat.getAmount_txt() + "</font>"+
                "<font color='#fc6e51'>" + extra + "</font>";
          }
        }
      } else {
        // With prices shown, the price goes through PubFun.subZeroAndDot after a yuan sign, and
        // the text is gray when the amount is zero or less.
        if (seat.getAmount() > 0) {
          s = seat.getName() + ":¥" + PubFun.subZeroAndDot(seat.getPrice());
        } else {
          s = "<font color='#999999'>" + seat.getName() + ":¥" + PubFun.subZeroAndDot(seat.getPrice())
              + "</font>";
        }
      }
      // Every variant goes through Html.fromHtml, so the font tags become colored text.
      textView.setText(Html.fromHtml(s));
    }
  }

  private void bindTransferLines(List<TrafficModel> lines, ViewGroup transferLines) {
    if (PatchDispatcher.getPatch(5547, 22) != null) {
      PatchDispatcher.getPatch(5547, 22).dispatch(22, new Object[]{lines, transferLines}, this);
      return;
    }
    // A null or empty list counts as zero lines.
    final int lineCount = PubFun.isEmpty(lines) ? 0 : lines.size();
    final int childCount = transferLines.getChildCount();
    // Each child must be a TextView. Children past the line count are blanked: two lines and three
    // children fill children 0 and 1 and clear child 2. With zero lines the loop does not run; the
    // layout is hidden and its old text stays in place.
    for (int i = 0; i < childCount && lineCount > 0; i++) {
      String desc = null;
      if (i < lineCount) {
        desc = getLineTicketDesc(lines.get(i));
      }
      TextView tvLine = (TextView) transferLines.getChildAt(i);
      tvLine.setText(desc != null ? Html.fromHtml(desc) : "");
    }
    transferLines.setVisibility(lineCount > 0 ? View.VISIBLE : View.GONE);
  }

  private String getLineTicketDesc(TrafficModel line) {
    if (PatchDispatcher.getPatch(5547, 23) != null) {
      return (String) PatchDispatcher.getPatch(5547, 23).dispatch(23, new Object[]{line}, this);
    }
    // Switches a segment's text between remaining-ticket and price descriptions, the same choice
    // bindSeats makes for seats.
    if (showLeftTicket) {
      return line.getLeftTicketDesc();
    }
    return line.getTicketPriceDesc();
  }

  public void setSelectedPosition(int selectedPosition) {
    if (PatchDispatcher.getPatch(5547, 24) != null) {
      PatchDispatcher.getPatch(5547, 24).dispatch(24, new Object[]{new Integer(selectedPosition)}, this);
      return;
    }
    // Takes effect the next time the row is bound. -1 hides the tip on every row, as
    // clearSelectedPosition does.
    this.selectedPosition = selectedPosition;
  }

  public void clearSelectedPosition() {
    if (PatchDispatcher.getPatch(5547, 25) != null) {
      PatchDispatcher.getPatch(5547, 25).dispatch(25, new Object[0], this);
      return;
    }
    this.selectedPosition = -1;
  }

  public void setRepairClickListener(RepairClickListener repairClickListener) {
    if (PatchDispatcher.getPatch(5547, 26) != null) {
      PatchDispatcher.getPatch(5547, 26).dispatch(26, new Object[]{repairClickListener}, this);
      return;
    }
    this.repairClickListener = repairClickListener;
  }

  /**
   * Holder for the plain train row. The constructor looks up each view once by id so binding
   * avoids repeated lookups; every id must exist in list_item_traffic_query_result.
   */
  public static class TrainViewHolder {

    TextView fromStationView;
    TextView toStationView;
    TextView startTimeView;
    TextView trainNoView;
    TextView durationView;
    TextView priceView;
    TextView qiangPiaoView;
    TextView houbuView;
    LinearLayout seatsLayout;
    TextView zanShouView;
    ImageView stationImageView;
    AcrossDaysTextView toTimeView;
    View fastPassTagView;
    TextView exchangeLabelView;
    View repairWrapperView;
    View repairDividerView;
    TextView repairTipsView;

    TrainViewHolder(View view) {
      fromStationView = (TextView) view.findViewById(R.id.txtFromStationName);
      toStationView = (TextView) view.findViewById(R.id.query_result_to_name);
      startTimeView = (TextView) view.findViewById(R.id.txtStartTime);
      trainNoView = (TextView) view.findViewById(R.id.txtTrainNo);
      durationView = (TextView) view.findViewById(R.id.txtLiShi);
      priceView = (TextView) view.findViewById(R.id.txtTicketPrice);
      qiangPiaoView = (TextView) view.findViewById(R.id.txtQiangPiao);
      houbuView = (TextView) view.findViewById(R.id.tv_debug_houbu);
      seatsLayout = (LinearLayout) view.findViewById(R.id.laySeats);
      zanShouView = (TextView) view.findViewById(R.id.txtZanShou);
      stationImageView = (ImageView) view.findViewById(R.id.ivStationImage);
      toTimeView = (AcrossDaysTextView) view.findViewById(R.id.query_result_to_time);
      fastPassTagView = view.findViewById(R.id.train_fast_pass_tag);
      exchangeLabelView = (TextView) view.findViewById(R.id.txt_exchange_label);
      repairWrapperView = view.findViewById(R.id.layout_repair_ticket_wrapper);
      repairDividerView = view.findViewById(R.id.divider_repair_ticket);
      repairTipsView = (TextView) view.findViewById(R.id.text_repair_ticket_tips);
    }
  }

  /**
   * Holder for the single-segment recommendation layout; all five of its views are TextViews.
   */
  private static class RecommendFlightViewHolder {

    TextView routeLineView;
    TextView transferTagView;
    TextView stationView;
    TextView ticketPriceView;
    TextView totalTimeView;

    public RecommendFlightViewHolder(View view) {
      routeLineView = (TextView) view.findViewById(R.id.txt_routeLine);
      transferTagView = (TextView) view.findViewById(R.id.txt_transferLineTag);
      stationView = (TextView) view.findViewById(R.id.txt_stationLayout);
      ticketPriceView = (TextView) view.findViewById(R.id.txt_ticketPrice);
      totalTimeView = (TextView) view.findViewById(R.id.txt_totalTime);

    }
  }

  /**
   * Holder for the multi-segment recommendation layout. The children of seatLayout must be
   * TextViews, since bindTransferLines casts them.
   */
  private static class RecommendOtherViewHolder {

    TextView fromStationNameView;
    TextView toNameView;
    TextView startTimeView;
    TextView transferWayView;
    TextView durationView;
    TextView priceView;
    TextView recommendTagView;
    RemoteImageView logoView;
    ViewGroup seatLayout;
    AcrossDaysTextView toTimeView;
    View tagLayout;
    TextView priceTagView;
    LinearLayout transferTipsLayout;
    TextView transferTipsText;

    public RecommendOtherViewHolder(View view) {
      fromStationNameView = (TextView) view.findViewById(R.id.txtFromStationName);
      toNameView = (TextView) view.findViewById(R.id.recommend_to_name);
      startTimeView = (TextView) view.findViewById(R.id.txtStartTime);
      transferWayView = (TextView) view.findViewById(R.id.txtTransferWay);
      durationView = (TextView) view.findViewById(R.id.txtLiShi);
      priceView = (TextView) view.findViewById(R.id.txtTicketPrice);
      recommendTagView = (TextView) view.findViewById(R.id.txtRecommendTag);
      logoView = (RemoteImageView) view.findViewById(R.id.ivRecommend);
      seatLayout = (ViewGroup) view.findViewById(R.id.recommend_seat_layout);
      toTimeView = (AcrossDaysTextView) view.findViewById(R.id.recommend_to_time);
      tagLayout = view.findViewById(R.id.recommend_tag_layout);
      priceTagView = (TextView) view.findViewById(R.id.recommend_price_tag);
      transferTipsLayout = (LinearLayout) view.findViewById(R.id.lay_tips_to_transfer);
      transferTipsText = (TextView) view.findViewById(R.id.txt_tips_for_transfer);
    }
  }

  /**
   * Called from the transfer-tips area of a multi-segment row, with no row data passed.
   */
  public interface ItemClickListener {

    public void onClick();
  }

  /**
   * Receives the repair solution captured for the tapped train row.
   */
  public interface RepairClickListener {

    void onClick(RepairTicketSolution model);
  }
}
