/*
 * Renders a multi-leg transfer: a summary row with the first departure's date, weekday and total
 * elapsed time, then one inflated row per leg showing times, stations, duration, the leg's number
 * and the gap before the next leg. Setting a TransferModel rebinds everything, and a null model or
 * one without lines hides the whole view. Each leg's change control carries a TrafficTag, so a
 * click reaches the TrafficChangeListener with the leg and its row position. When the next leg
 * leaves from a differently named station, that station's name opens a map page built from both
 * stations' coordinates. Each method first runs a PatchDispatcher patch instead when one is
 * returned for it.
 */
package com.zt.train.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.Station;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.IntUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;

import java.util.Calendar;
import java.util.List;

/**
 * 自定义换乘信息View
 */

public class TransferTrafficView extends LinearLayout implements
    View.OnClickListener {
    /**
     * Null until setTransferModel is called; readers check it through hasTrafficLines or
     * isMergeTransfer.
     */
    private TransferModel transferModel;

    /**
     * Optional; onClick skips the callback when it is null.
     */
    private TrafficChangeListener trafficChangeListener;

    public TransferTrafficView(Context context) {
        this(context, null);
    }

    public TransferTrafficView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout with this view as root and attaches it, so the layout's children become
     * direct children of this LinearLayout, stacked vertically.
     */
    public TransferTrafficView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_transfer_traffic,
            this);
        setOrientation(VERTICAL);
    }

    public TransferModel getTransferModel() {
        if (PatchDispatcher.getPatch(6601, 1) != null)
            return (TransferModel) PatchDispatcher.getPatch(6601, 1).dispatch(1, new Object[0], this);
        return transferModel;
    }

    /**
     * Binds at once; passing null or a model without lines hides the view. The change listener is
     * read at click time, so it may be set before or after this call.
     */
    public void setTransferModel(TransferModel transferModel) {
        if (PatchDispatcher.getPatch(6601, 2) != null) {
            PatchDispatcher.getPatch(6601, 2).dispatch(2, new Object[]{transferModel}, this);
            return;
        }
        this.transferModel = transferModel;
        bindViews();
    }

    public TrafficChangeListener getOnTrafficChangeClickListener() {
        if (PatchDispatcher.getPatch(6601, 3) != null)
            return (TrafficChangeListener) PatchDispatcher.getPatch(6601, 3).dispatch(3, new Object[0], this);
        return trafficChangeListener;
    }

    public void setOnTrafficChangeClickListener(
        TrafficChangeListener onChangeClickListener) {
        if (PatchDispatcher.getPatch(6601, 4) != null) {
            PatchDispatcher.getPatch(6601, 4).dispatch(4, new Object[]{onChangeClickListener}, this);
            return;
        }
        this.trafficChangeListener = onChangeClickListener;
    }

    private void bindViews() {
        if (PatchDispatcher.getPatch(6601, 5) != null) {
            PatchDispatcher.getPatch(6601, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Both steps repeat the line check and set visibility themselves, so either one alone
        // leaves the view in the correct state.
        bindDepartureSummary();
        bindSingleTripViews();
    }

    private boolean hasTrafficLines() {
        if (PatchDispatcher.getPatch(6601, 6) != null)
            return (Boolean) PatchDispatcher.getPatch(6601, 6).dispatch(6, new Object[0], this);
        // True only for a non-null model whose line list PubFun reports as non-empty; the binders
        // rely on this before reading the first and last lines.
        return transferModel != null && !PubFun.isEmpty(transferModel.getLines());
    }

    private void bindDepartureSummary() {
        if (PatchDispatcher.getPatch(6601, 7) != null) {
            PatchDispatcher.getPatch(6601, 7).dispatch(7, new Object[0], this);
            return;
        }
        if (!hasTrafficLines()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        List<TrafficModel> trafficModels = transferModel.getLines();
        // The summary runs from the first leg's departure to the last leg's arrival; with a single
        // leg both ends come from the same model.
        TrafficModel from = trafficModels.get(0);
        TrafficModel to = trafficModels.get(trafficModels.size() - 1);
        String fromTimeStr = from.getDepartureTime();
        String toTimeStr = to.getArrivalTime();
        String fromCity = from.getDepartureCity();
        String toCity = to.getArrivalCity();

        // Both times are parsed with the pattern yyyy-MM-dd HH:mm, and the null check below covers
        // a calendar that comes back null.
        Calendar fromCalendar = DateUtil.strToCalendar(fromTimeStr,
            "yyyy-MM-dd HH:mm");
        Calendar toCalendar = DateUtil
            .strToCalendar(toTimeStr, "yyyy-MM-dd HH:mm");

        String date = DateUtil.formatDate(fromCalendar, "");
        String week = DateUtil.getShowWeekByCalendar2(fromCalendar);
        // Minutes stay 0 unless both calendars exist, and 0 then blanks the total-time field
        // below.
        int mins = 0;
        if (fromCalendar != null && toCalendar != null) {
            mins = (int) DateUtil.getMins(fromCalendar.getTime(),
                toCalendar.getTime());
        }

        // Joins the first departure's date and weekday with spaces.
        StringBuilder startText = new StringBuilder();
        startText.append(date).append(" ").append(week).append(" ")
            .append("");
        AppViewUtil.setText(this, R.id.transfer_traffic_depart_text,
            startText);

        // Any nonzero count, including a negative one, is formatted by getTimeDesCHByMins2; zero
        // clears the field so an earlier model's total does not remain.
        if (mins != 0) {
            String minStr = "" + DateUtil.getTimeDesCHByMins2(mins);
            AppViewUtil.setText(this,
                R.id.transfer_traffic_depart_total_time, minStr);
        } else {
            AppViewUtil.setText(this,
                R.id.transfer_traffic_depart_total_time, "");
        }
    }

    private void bindSingleTripViews() {
        if (PatchDispatcher.getPatch(6601, 8) != null) {
            PatchDispatcher.getPatch(6601, 8).dispatch(8, new Object[0], this);
            return;
        }
        if (!hasTrafficLines()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ViewGroup container = findViewById(R.id.transfer_traffic_single_trip_info_layout);
        // Removes rows from any earlier bind, so a new model replaces the legs instead of
        // appending to them.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        List<TrafficModel> lineModels = this.transferModel.getLines();
        int size = lineModels.size();
        for (int i = 0; i < size; i++) {
            TrafficModel trafficModel = lineModels.get(i);
            // The last leg gets a null next model, which makes setTransferTip hide its tip block;
            // with three legs, rows 0 and 1 show a transfer tip and row 2 does not.
            TrafficModel nextTrafficModel = i + 1 < size ? lineModels.get(i + 1) : null;
            View transferTrainLayout = getSingleTrafficView(i, trafficModel,
                nextTrafficModel, container, inflater);
            container.addView(transferTrainLayout);
        }
    }

    /**
     * 获取换乘单个行程View
     *
     * @param index   当前行程的索引
     * @param traffic 当前行程信息
     * @param nextTrafficModel 下一个行程数据
     * @param parent 当前行程父布局
     * @return 当前行程View
     */
    protected View getSingleTrafficView(int index, TrafficModel traffic,
        TrafficModel nextTrafficModel, ViewGroup parent,
        LayoutInflater inflater) {
        if (PatchDispatcher.getPatch(6601, 9) != null)
            return (View) PatchDispatcher
                .getPatch(6601, 9)
                .dispatch(9, new Object[]{new Integer(index), traffic, nextTrafficModel, parent, inflater}, this);
        // Inflated against the container for layout params but not attached, because
        // bindSingleTripViews adds the returned row itself. The index label set next uses the
        // model's own index plus one, while the click tag below uses the loop position.
        View view = inflater.inflate(
            R.layout.item_transfer_detail_single_trip_train, parent,
            false);

        /** 设置当前行程序列号 */
        AppViewUtil.setText(view, R.id.transferIndex,
            Integer.toString(traffic.getIndex() + 1));

        /** 设置当前行程出发时间 */
        StringBuilder startTip = new StringBuilder();
        // The title line joins the formatted departure time and the leg's traffic type with a
        // space; the same formatted departure also fills fromTime.
        startTip.append(DateUtil.formatDate(traffic.getDepartureTime(),
            "yyyy-MM-dd HH:mm", "")).append(" ")
            .append(traffic.getTrafficType());

        AppViewUtil.setText(view, R.id.transferName, startTip);
        AppViewUtil.setText(view, R.id.fromTime,
            DateUtil.formatDate(traffic.getDepartureTime(),
                "yyyy-MM-dd HH:mm", ""));
        AppViewUtil.setTextBold(view, R.id.fromTime);
        AppViewUtil.setText(view, R.id.toTime,
            DateUtil.formatDate(traffic.getArrivalTime(),
                "yyyy-MM-dd HH:mm", ""));
        AppViewUtil.setTextBold(view, R.id.toTime);
        AppViewUtil.setText(view, R.id.fromStation,
            traffic.getDepartureNameByType());
        AppViewUtil.setText(view, R.id.toStation,
            traffic.getArriveNameByType());

        // 设置出发和抵达跨天天数
        int dayNum = DateUtil.compareDay(traffic.getDepartureTime(),
            traffic.getArrivalTime());
        // Only a positive day difference between departure and arrival fills toDatas; otherwise it
        // becomes INVISIBLE, which keeps its space so the row does not shift.
        if (dayNum > 0) {
            String dayTip = String.format("", dayNum);
            AppViewUtil.setText(view, R.id.toDatas, dayTip);
        } else {
            AppViewUtil.setVisibility(view, R.id.toDatas,
                View.INVISIBLE);
        }

        // useTime is parsed as minutes with 0 as the fallback: "95" is positive and goes through
        // getTimeDesCHByMins, while "0" or a value that does not parse is shown as the raw string.
        int useTime = IntUtil.Parse(traffic.getUseTime(), 0);
        if (useTime > 0) {
            String tranferTimeStr = DateUtil.getTimeDesCHByMins(useTime);
            AppViewUtil.setText(view, R.id.transferTime,
                tranferTimeStr);
        } else {
            AppViewUtil.setText(view, R.id.transferTime,
                traffic.getUseTime());
        }

        /** begin 车次相关 */
        View transferChange = AppViewUtil
            .setText(view, R.id.transferChange,
                getTransferChangeText(traffic));
        // For a merged transfer the whole change area is hidden, but its tag and click listener
        // are still set.
        AppViewUtil
                .setVisibility(view, R.id.transferChangeView,
                        isMergeTransfer() ? View.GONE : View.VISIBLE);
        // The tag carries the leg and its loop position, so onClick can report both without a
        // lookup.
        transferChange.setTag(new TrafficTag(traffic, index));
        transferChange.setOnClickListener(this);
        setTransferTip(view, traffic, nextTrafficModel);
        // The transfer_type_icon view shows the leg's number string.
        AppViewUtil.setText(view, R.id.transfer_type_icon,
            traffic.getNumber());
        /** end 车次相关 */
        return view;
    }

    private boolean isMergeTransfer() {
        if (PatchDispatcher.getPatch(6601, 10) != null)
            return (Boolean) PatchDispatcher.getPatch(6601, 10).dispatch(10, new Object[0], this);
        // A null model counts as not merged, so change controls stay visible.
        return transferModel != null && transferModel.isMergeTransfer();
    }

    /**
     * 获取换乘变更文字
     */
    protected String getTransferChangeText(TrafficModel trainLineInfo) {
        if (PatchDispatcher.getPatch(6601, 11) != null)
            return (String) PatchDispatcher.getPatch(6601, 11).dispatch(11, new Object[]{trainLineInfo}, this);
        // Picks the text by priority: an existing order comes before the leg type, then train,
        // plane and bus are checked in that order, with a last fallback for any other type.
        return trainLineInfo.isHaveOrder() ? "" : (
            trainLineInfo.isTrain() ? "" : (
                trainLineInfo.isPlane() ? "" : (
                    trainLineInfo.isBus() ? "" : "")));
    }

    /**
     * 设置换乘下一程的提示
     */
    protected void setTransferTip(View transferTrainLayout,
        TrafficModel current, TrafficModel nextLine) {
        if (PatchDispatcher.getPatch(6601, 12) != null) {
            PatchDispatcher.getPatch(6601, 12).dispatch(12, new Object[]{transferTrainLayout, current, nextLine}, this);
            return;
        }
        // With no next leg, or no current leg, the tip block is hidden and all styling below is
        // skipped.
        if (current == null || nextLine == null) {
            AppViewUtil.setVisibility(transferTrainLayout,
                R.id.transfer_train_transfer_tip_layout, View.GONE);
            return;
        }

        String start = current.getArrivalTime();
        String next = nextLine.getDepartureTime();
        // isStay is true when the arrival station name equals the next leg's departure name; it
        // chooses the prefix and decides below whether the station link and navigation icon
        // appear.
        boolean isStay = TextUtils.equals(current.getArrivalName(),
            nextLine.getDepartureName());
        String transferPrefix = isStay ? "" : "";
        TextView tipView = transferTrainLayout
            .findViewById(R.id.transfer_train_tip_text);

        // Without both times, only the prefix is shown, and colors and navigation views keep their
        // layout defaults.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(next)) {
            AppViewUtil.setText(transferTrainLayout,
                R.id.transfer_train_tip_text, transferPrefix);
            tipView.setText(transferPrefix);
        } else {
            long minutes = DateUtil.compareMins(start, next,
                "yyyy-MM-dd HH:mm");
            // Only a positive minute count from compareMins takes the two styled branches; zero or
            // a negative count falls through to the warning branch.
            int min = (int) minutes;

            if (min > 0) {
                StringBuilder transferStr = new StringBuilder();
                // Different stations: the tip uses main_color, the navigation icon is shown, and
                // the next departure station's name becomes a bold link to a map page.
                if (!isStay) {
                    AppViewUtil.setTextColor(transferTrainLayout,
                        R.id.transfer_train_tip_text, ResourcesCompat
                            .getColor(getResources(), R.color.main_color, null));
                    transferStr
                        .append(transferPrefix)
                        .append("")
                        .append(DateUtil.getTimeDesCHByMins(min))
                        .append("");
                    AppViewUtil.setVisibility(transferTrainLayout,
                        R.id.iv_stations_navigation, VISIBLE);
                    // setTextIfVisible returns the station name view, which is cast to TextView
                    // for bolding and then given the map click handler.
                    View otherStationView = AppViewUtil
                        .setTextIfVisible(transferTrainLayout,
                            R.id.tv_other_station_name,
                            nextLine.getDepartureName());
                    AppViewUtil.setTextBold((TextView) otherStationView);
                    otherStationView
                        .setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(
                                    View view) {
                                    if (PatchDispatcher
                                        .getPatch(
                                            6602,
                                            1) != null) {
                                        PatchDispatcher
                                            .getPatch(
                                                6602,
                                                1)
                                            .dispatch(
                                                1,
                                                new Object[]{view},
                                                this);
                                        return;
                                    }
                                    // Passes an event name to AppUtil.addUmentEventWatch, then
                                    // opens the map for this pair of legs.
                                    AppUtil.addUmentEventWatch("ZZD_daohang_click");
                                    openStationMap(current, nextLine);
                                }
                            });
                } else {
                    // Same station: gray text, with both the navigation icon and the station name
                    // hidden.
                    transferStr
                        .append(transferPrefix)
                        .append("")
                        .append(DateUtil.getTimeDesCHByMins(min));
                    AppViewUtil.setVisibility(transferTrainLayout,
                        R.id.iv_stations_navigation, View.GONE);
                    AppViewUtil.setVisibility(transferTrainLayout,
                        R.id.tv_other_station_name, View.GONE);
                    AppViewUtil.setTextColor(transferTrainLayout,
                        R.id.transfer_train_tip_text, ResourcesCompat
                            .getColor(getResources(), R.color.gray_6, null));
                }
                tipView.setText(transferStr);
            } else {
                // A zero or negative gap clears the tip text and switches it to the warm_txt
                // color.
                tipView.setText("");
                tipView.setTextColor(ResourcesCompat.getColor(
                    getResources(), R.color.warm_txt, null));
            }
        }
    }

    private void openStationMap(TrafficModel current, TrafficModel nextLine) {
        if (PatchDispatcher.getPatch(6601, 13) != null) {
            PatchDispatcher.getPatch(6601, 13).dispatch(13, new Object[]{current, nextLine}, this);
            return;
        }
        // Both names are looked up in the station database; if either lookup returns null, the tap
        // does nothing.
        Station startStation = TrainDBUtil.getInstance().getTrainStation(
            current.getArrivalName());
        Station endStation = TrainDBUtil.getInstance().getTrainStation(
            nextLine.getDepartureName());
        if (startStation != null && endStation != null) {
            // The extra object carries a title, a route type, and depart and arrive points built
            // from the two stations; CRNUtil then opens the map page with it.
            JSONObject extra = new JSONObject();
            extra.put("title", "");
            extra.put("routeType", 1);
            extra.put("departPoint", buildMapPoint(startStation));
            extra.put("arrivePoint", buildMapPoint(endStation));
            CRNUtil.switchCRNPage(getContext(),
                "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=ZTMapPage",
                extra);
        }
    }

    /**
     * Each point holds the station's latitude, longitude and name, plus a fixed 0.1 span on both
     * axes.
     */
    private JSONObject buildMapPoint(Station station) {
        if (PatchDispatcher.getPatch(6601, 14) != null)
            return (JSONObject) PatchDispatcher.getPatch(6601, 14).dispatch(14, new Object[]{station}, this);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("latitude", station.getLat());
        jsonObj.put("longitude", station.getLng());
        jsonObj.put("address", station.getName());
        jsonObj.put("latitudeDelta", 0.1d);
        jsonObj.put("longitudeDelta", 0.1d);
        return jsonObj;
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(6601, 15) != null) {
            PatchDispatcher.getPatch(6601, 15).dispatch(15, new Object[]{view}, this);
            return;
        }
        int id = view.getId();

        // Acts only for the change control when a listener is present and a TrafficTag is
        // attached; any other click routed here is ignored.
        if (R.id.transferChange == id && getOnTrafficChangeClickListener() != null && view.getTag() instanceof TrafficTag) {
            TrafficTag tag = (TrafficTag) view.getTag();
            getOnTrafficChangeClickListener().onChangeClick(tag.model, tag.index);
        }
    }

    /**
     * Receives the tapped leg and its row position from onClick.
     */
    public interface TrafficChangeListener {
        void onChangeClick(TrafficModel model, int index);
    }

    /**
     * Set as the view tag of each change control, pairing the leg with its loop index from
     * bindSingleTripViews.
     */
    private static class TrafficTag {
        TrafficModel model;
        int index;

        public TrafficTag(TrafficModel model, int index) {
            this.model = model;
            this.index = index;
        }
    }
}
