/*
 * Binds a list of bus trips to ListView rows and marks a few rows to carry inline filter panels
 * for time, departure station and arrival station. A caller loads trips with setData, sets the
 * shown-flags and station lists, then calls updateFilterFlags, which writes per-trip booleans that
 * getView later reads to show or hide each panel. getView recycles rows through a ViewHolder2
 * stored as the view tag, resets every visibility and style it touches, and attaches click
 * handlers that report to one ItemActionListener. Every public method first asks PatchDispatcher
 * for a patch under a fixed pair of numbers, and if one exists forwards the call and skips its own
 * body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ThemeUtil;

import java.util.ArrayList;

/**
 * 汽车票车次列表
 * 业务逻辑说明：
 * 如果汽车票从其他车站出发，显示前往某站的汽车票按钮
 */
public class BusListAdapter2 extends BaseListAdapter<BusModel> {


    /**
     * The adapter's own copy of the trip list, replaced by setData; null until setData runs, which
     * getModel, getCount, clear and updateFilterFlags all check for.
     */
    private ArrayList<BusModel> busModels;
    /**
     * Shown-flags for the three filter panels, set by the caller and also switched to true by
     * updateFilterFlags when it hands out panels one at a time.
     */
    private boolean timeFilterShown;
    private boolean fromStationFilterShown;
    private boolean toStationFilterShown;
    /**
     * Filter station names read by getView; index 0 is never displayed (the code comment marks it
     * as the "no limit" entry), so indexes 1 to 4 fill the four slots.
     */
    private ArrayList<String> fromStationList, toStationList;
    /**
     * Receives all row clicks; some handlers below check it for null and some call it directly, so
     * set it before rows can be clicked.
     */
    private ItemActionListener listener;

    public void setToStationList(ArrayList<String> toStationList) {
        // Same pattern as every public method here: if a patch exists for this pair of numbers,
        // the arguments are boxed into an Object array, handed to it, and the assignment below
        // does not run.
        if (PatchDispatcher.getPatch(354, 1) != null) {
            PatchDispatcher.getPatch(354, 1).dispatch(1, new Object[]{toStationList}, this);
            return;
        }
        this.toStationList = toStationList;
    }

    public void setFromStationList(ArrayList<String> fromStationList) {
        if (PatchDispatcher.getPatch(354, 2) != null) {
            PatchDispatcher.getPatch(354, 2).dispatch(2, new Object[]{fromStationList}, this);
            return;
        }
        this.fromStationList = fromStationList;
    }

    public void setTimeFilterShown(boolean timeFilterShown) {
        if (PatchDispatcher.getPatch(354, 3) != null) {
            // A boolean argument is passed to the patch as a Byte holding 1 for true and 0 for
            // false.
            PatchDispatcher.getPatch(354, 3).dispatch(3, new Object[]{new Byte(timeFilterShown ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.timeFilterShown = timeFilterShown;
    }

    public void setFromStationFilterShown(boolean fromStationFilterShown) {
        if (PatchDispatcher.getPatch(354, 4) != null) {
            PatchDispatcher.getPatch(354, 4).dispatch(4, new Object[]{new Byte(fromStationFilterShown ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.fromStationFilterShown = fromStationFilterShown;
    }

    public void setToStationFilterShown(boolean toStationFilterShown) {
        if (PatchDispatcher.getPatch(354, 5) != null) {
            PatchDispatcher.getPatch(354, 5).dispatch(5, new Object[]{new Byte(toStationFilterShown ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.toStationFilterShown = toStationFilterShown;
    }

    public BusListAdapter2(Context context) {
        super(context);
    }

    /**
     * Empties only the adapter's cloned list, so the list first given to setData is untouched; it
     * does nothing when setData has never run.
     */
    @Override
    public void clear() {
        if (PatchDispatcher.getPatch(354, 6) != null) {
            PatchDispatcher.getPatch(354, 6).dispatch(6, new Object[0], this);
            return;
        }
        if (busModels != null) {
            busModels.clear();
        }
    }


    /**
     * Must run before updateFilterFlags, which marks the models held in busModels; a null argument
     * gives an empty list, so getCount returns 0 instead of treating the data as unset.
     */
    public void setData(ArrayList<BusModel> models) {
        if (PatchDispatcher.getPatch(354, 7) != null) {
            PatchDispatcher.getPatch(354, 7).dispatch(7, new Object[]{models}, this);
            return;
        }
        if (models != null) {
            // ArrayList.clone is shallow: later adds or removals on the caller's list don't reach
            // the adapter, but the BusModel objects are shared, so the flags updateFilterFlags
            // writes are visible through the caller's list too.
            busModels = (ArrayList<BusModel>) models.clone();
        } else {
            busModels = new ArrayList<>();
        }
    }

    /**
     * 固定位置开始插入过滤项
     */
    public void updateFilterFlags() {
        // Decides which rows show a filter panel by writing showFilterTime, showFilterFromStation
        // and showFilterToStation on the models; read the shown-flags first, so set them before
        // calling this, and call it again after each setData.
        if (PatchDispatcher.getPatch(354, 8) != null) {
            PatchDispatcher.getPatch(354, 8).dispatch(8, new Object[0], this);
            return;
        }
        if (busModels != null) {
            // Clears all three flags on every model first, so marks from an earlier call never
            // survive a new layout.
            for (BusModel model : busModels) {
                model.showFilterTime = false;
                model.showFilterFromStation = false;
                model.showFilterToStation = false;
            }

            // flag is fixed once before the loop: true means no panel has been shown yet and the
            // rows get the fixed rotation; false means at least one was already shown and only the
            // remaining panels are handed out in order.
            boolean flag = true;
            int size = busModels.size();
            // Lists with ten or fewer trips never get a filter panel, since the loop below would
            // find no row index that is a nonzero multiple of ten.
            if (size > 10) {
                if (timeFilterShown || fromStationFilterShown || toStationFilterShown) {
                    flag = false;
                }

                // Starts at 1, so row 0 never carries a panel even though 0 is a multiple of ten.
                for (int i = 1; i < size; i++) {
                    BusModel model = busModels.get(i);
                    // Only enabled rows at 10, 20 and 30 qualify; a disabled row at one of those
                    // indexes simply gets no panel, and its panel is not moved to a neighbouring
                    // row.
                    if (isEnabled(i) && i < 40 && i % 10 == 0) { // 只在前面40个车次插入过滤项
                        // Rotation for the first-time path: row 10 gives (10/10)%3 = 1, the time
                        // panel; row 20 gives 2, departure station; row 30 gives 0, arrival
                        // station.
                        int ii = (i / 10) % 3;
                        if (flag) {
                            if (ii == 1) {
                                model.showFilterTime = true;
                            } else if (ii == 2) {
                                model.showFilterFromStation = true;
                            } else {
                                model.showFilterToStation = true;
                            }
                        } else {
                            // Catch-up path, which also sets the adapter's own shown-flags: with
                            // only time already shown, row 10 gets the departure panel and row 20
                            // the arrival panel; row 30 gets none because all three flags are now
                            // true.
                            if (!timeFilterShown) {
                                timeFilterShown = true;
                                model.showFilterTime = true;
                            } else if (!fromStationFilterShown) {
                                fromStationFilterShown = true;
                                model.showFilterFromStation = true;
                            } else if (!toStationFilterShown) {
                                toStationFilterShown = true;
                                model.showFilterToStation = true;
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * Returns null when no list is set or position is at or past the end; getItem returns the same
     * result.
     */
    public BusModel getModel(int position) {
        if (PatchDispatcher.getPatch(354, 9) != null) {
            return (BusModel) PatchDispatcher.getPatch(354, 9).dispatch(9, new Object[]{new Integer(position)}, this);
        }
        if (busModels != null && position < busModels.size()) {
            return busModels.get(position);
        }
        return null;
    }

    /**
     * Reports 0 before setData, so the ListView draws no rows and getView is not reached for a
     * missing list.
     */
    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(354, 10) != null) {
            return ((Integer) PatchDispatcher.getPatch(354, 10).dispatch(10, new Object[0], this))
                    .intValue();
        }
        if (busModels != null) {
            return busModels.size();
        }
        return 0;
    }

    @Override
    public BusModel getItem(int position) {
        return getModel(position);
    }

    /**
     * Builds or reuses a row and fills it from the trip at position; because rows are recycled,
     * each visibility, text, colour and click handler set here must be set on every call or a
     * previous trip's state would show through.
     */
    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        if (PatchDispatcher.getPatch(354, 11) != null) {
            return (View) PatchDispatcher.getPatch(354, 11).dispatch(11, new Object[]{new Integer(position), convertView, parent}, this);
        }

        // The later binding reads fields of this model without further null checks, so it expects
        // a position inside the list.
        final BusModel model = getModel(position);
        ViewHolder2 holder = null;
        // A new row is inflated with no parent and every child view is looked up once and cached
        // in a ViewHolder2 kept as the view's tag; recycled rows reuse that holder instead of
        // searching again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_bus_select_versionb, null);
            holder = new ViewHolder2();
            holder.couponIcon = (ImageView) convertView
                    .findViewById(R.id.ivBusCouponIcon);
            holder.layoutItem = (ExpandableLayoutItem) convertView.findViewById(R.id.layoutItem);
            holder.busListSlogan = (ImageView) convertView.findViewById(R.id.bus_list_slogan);
            holder.txtFromTime = (TextView) convertView
                    .findViewById(R.id.txtFromTime);
            holder.layStartTime = convertView.findViewById(R.id.layStartTime);
            holder.layFromTime = convertView.findViewById(R.id.layFromTime);
            holder.txtStartTime = (TextView) convertView
                    .findViewById(R.id.txtStartTime);
            holder.txtSign = (TextView) convertView
                    .findViewById(R.id.txtSign);
            holder.txtTotalPrice = (TextView) convertView
                    .findViewById(R.id.txtTotalPrice);
            holder.txtFromStation = (TextView) convertView
                    .findViewById(R.id.txtFromStation);
            holder.txtToStation = (TextView) convertView
                    .findViewById(R.id.txtToStation);
            holder.txtTicketStatus = (TextView) convertView
                    .findViewById(R.id.txtTicketStatus);
            holder.txtBusType = (TextView) convertView
                    .findViewById(R.id.txtBusType);
            holder.ivBusType = (ImageView) convertView.findViewById(R.id.ivBusType);
            holder.leftBottomTv = (TextView) convertView.findViewById(R.id.leftBottomTv);
            holder.ivComfort = (ImageView) convertView
                    .findViewById(R.id.ivComfort);
            holder.layHeader = (LinearLayout) convertView.findViewById(R.id.layHeader);
            holder.btnBusBook = (Button) convertView.findViewById(R.id.btnBusBook);
            holder.layPackageList = (LinearLayout) convertView.findViewById(R.id.layPackageList);
            holder.txtBusPrice = (TextView) convertView.findViewById(R.id.txtBusPrice);
            holder.tvToStation = (TextView) convertView.findViewById(R.id.tvToStation);
            holder.tvFromStation = (TextView) convertView.findViewById(R.id.tvFromStation);
            holder.tvExtraDesc = (TextView) convertView.findViewById(R.id.tvExtraDesc);
            holder.txtTimeCost = (TextView) convertView.findViewById(R.id.txtTimeCost);
            holder.costTimeCon = (RelativeLayout) convertView.findViewById(R.id.costTimeCon);
            holder.tvGuoluche = (TextView) convertView.findViewById(R.id.tvGuoluche);
            holder.layStationIcon = (LinearLayout) convertView.findViewById(R.id.layStationIcon);
            holder.tvTryUnion = (TextView) convertView.findViewById(R.id.tv_try_union);
            
            holder.tvHaveOtherStations = (TextView) convertView.findViewById(R.id.tv_have_other_stations);

            holder.layTimeFilter = convertView.findViewById(R.id.layTimeFilter);
            holder.tvTimeFilter00_06 = (TextView) convertView.findViewById(R.id.tvTimeFilter00_06);
            holder.tvTimeFilter06_12 = (TextView) convertView.findViewById(R.id.tvTimeFilter06_12);
            holder.tvTimeFilter12_18 = (TextView) convertView.findViewById(R.id.tvTimeFilter12_18);
            holder.tvTimeFilter18_24 = (TextView) convertView.findViewById(R.id.tvTimeFilter18_24);

            holder.layFromStationFilter = convertView.findViewById(R.id.layFromStationFilter);
            holder.tvFromStationFilter0 = (TextView) convertView.findViewById(R.id.tvFromStationFilter0);
            holder.tvFromStationFilter1 = (TextView) convertView.findViewById(R.id.tvFromStationFilter1);
            holder.tvFromStationFilter2 = (TextView) convertView.findViewById(R.id.tvFromStationFilter2);
            holder.tvFromStationFilter3 = (TextView) convertView.findViewById(R.id.tvFromStationFilter3);
            holder.moreFromStationCon = (LinearLayout) convertView.findViewById(R.id.more_from_station_con);

            holder.layToStationFilter = convertView.findViewById(R.id.layToStationFilter);
            holder.tvToStationFilter0 = (TextView) convertView.findViewById(R.id.tvToStationFilter0);
            holder.tvToStationFilter1 = (TextView) convertView.findViewById(R.id.tvToStationFilter1);
            holder.tvToStationFilter2 = (TextView) convertView.findViewById(R.id.tvToStationFilter2);
            holder.tvToStationFilter3 = (TextView) convertView.findViewById(R.id.tvToStationFilter3);
            holder.moreToStationCon = (LinearLayout) convertView.findViewById(R.id.more_to_station_con);
            holder.txtStartTimeTitle = (TextView) convertView.findViewById(R.id.txtStartTimeTitle);
            holder.txtFromTimeTitle = (TextView) convertView.findViewById(R.id.txtFromTimeTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // The slogan image shows only on the last row; recycled rows must hide it again.
        if (getCount() - 1 == position) {
            holder.busListSlogan.setVisibility(View.VISIBLE);
        } else {
            holder.busListSlogan.setVisibility(View.GONE);
        }

        // 三途
        if (model != null && model.isTryUnion()) {
            // A try-union trip swaps the normal header for the union text and hides the coupon
            // icon; the coupon code below only changes the image and never sets it visible, so
            // this hide stays in effect.
            holder.layHeader.setVisibility(View.GONE);
            holder.tvTryUnion.setVisibility(View.VISIBLE);

            holder.couponIcon.setVisibility(View.GONE);
        } else {
            holder.layHeader.setVisibility(View.VISIBLE);
            holder.tvTryUnion.setVisibility(View.GONE);

            holder.couponIcon.setVisibility(View.VISIBLE);

        }

        if (model != null && model.isHaveOtherStations()) {
            holder.tvHaveOtherStations.setVisibility(View.VISIBLE);
            // The text is built from the from-city name, a fixed phrase meaning "other stations
            // departing, heading to", the to-city name, and a closing phrase meaning "trips".
            holder.tvHaveOtherStations.setText(model.getFromCityName() + "其他车站出发，前往" + model.getToCityName() + "的车次");
        } else {
            holder.tvHaveOtherStations.setVisibility(View.GONE);
        }


        // Tapping the union text reports onUnionClick with no row data; the call is skipped when
        // no listener is set.
        holder.tvTryUnion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(355, 1) != null) {
                    PatchDispatcher.getPatch(355, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onUnionClick();
                }
            }
        });

        // 优惠券
        if (model == null || StringUtil.emptyOrNull(model.getMarketPrice())) {
            holder.couponIcon.setVisibility(View.GONE);
        } else {
            // The icon drawable depends on showTicketStyle: 0 uses the plain coupon icon, any
            // other value uses the _n variant.
            int resId = R.drawable.bus_list_coupon_icon;
            if (model.getShowTicketStyle() != 0) {
                resId = R.drawable.bus_list_coupon_icon_n;
            }
            holder.couponIcon.setImageResource(resId);
        }


        // The bound price is the full price prefixed with a yuan sign; the same full price goes
        // into txtTotalPrice further down.
        holder.txtBusPrice.setText("¥" + model.getFullPrice());

        holder.layHeader.setBackgroundResource(R.drawable.btn_white_gray_four_oval);
        // The book button reports the view and the captured row position to onBookClick.
        holder.btnBusBook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(364, 1) != null) {
                    PatchDispatcher.getPatch(364, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                listener.onBookClick(v, position);
            }
        });

        // Turns on the ExpandableLayoutItem's hide-on-touch behaviour for every bound row.
        holder.layoutItem.enableOntouchHide(true);

        // Hides the departure title, boarding-time block, boarding title and duration block and
        // makes the bottom-left text INVISIBLE (keeping its space); the shift-type branches below
        // re-show only what applies.
        holder.txtStartTimeTitle.setVisibility(View.GONE); // 出发.
        holder.layFromTime.setVisibility(View.GONE);
        holder.txtFromTimeTitle.setVisibility(View.GONE); // 报到.
        holder.costTimeCon.setVisibility(View.GONE);  //耗时
        holder.leftBottomTv.setVisibility(View.INVISIBLE);
        String start_time = model.getStartTime();
        String shift_desc = model.getShift_desc();
        String from_time = model.getFromTime();
        String use_minutes = "";
        // A use_minutes of exactly 99999 leaves the duration text empty, so no duration is shown
        // in either place; other values are formatted with the prefix "约" (about).
        if (model.getUse_minutes() != 99999) { // 特殊值 99999
            use_minutes = UiUtil.formatMinutes(model.getUse_minutes(), "约", "");
        }
        // Shift type 1 (marked in the code as 流水班) with a start time shows start and, if present,
        // boarding time, and puts the duration bottom-left; without a start time it shows the
        // boarding time in the start slot and the duration in the duration block.
        if (model.getShift_type() == 1) { // 流水班
            if (StringUtil.strIsNotEmpty(start_time)) {
                holder.txtStartTimeTitle.setVisibility(View.VISIBLE); // 出发
                holder.txtStartTime.setText(start_time);
                if (StringUtil.strIsNotEmpty(from_time)) {
                    holder.layFromTime.setVisibility(View.VISIBLE);
                    holder.txtFromTimeTitle.setVisibility(View.VISIBLE);
                    holder.txtFromTime.setText(from_time);
                }
                if (StringUtil.strIsNotEmpty(use_minutes)) {
                    holder.leftBottomTv.setVisibility(View.VISIBLE);
                    holder.leftBottomTv.setText(use_minutes);
                }
            } else {
                holder.txtStartTime.setText(from_time);
                if (StringUtil.strIsNotEmpty(use_minutes)) {
                    holder.costTimeCon.setVisibility(View.VISIBLE);
                    holder.txtTimeCost.setText(use_minutes);
                }
                if (StringUtil.strIsNotEmpty(shift_desc)) {
                    // Removes "当日" and splits on a single space; with exactly two parts only the
                    // first is kept. For "当日08:00 20:00" this gives "08:00 20:00", then "08:00"; a
                    // text with three parts is shown whole.
                    String name = shift_desc.replace("当日", "");
                    String[] titName = name.split("\\ ");
                    if (titName.length == 2) {
                        name = titName[0];
                    }
                    if (StringUtil.strIsNotEmpty(name)) {
                        holder.leftBottomTv.setVisibility(View.VISIBLE);
                        holder.leftBottomTv.setText(name);
                    }
                }

            }
        } else {
            // Every shift type other than 1 shows the boarding time in the start slot and the
            // duration, when present, in the duration block.
            holder.txtStartTime.setText(from_time);
            if (StringUtil.strIsNotEmpty(use_minutes)) {
                holder.costTimeCon.setVisibility(View.VISIBLE);
                holder.txtTimeCost.setText(use_minutes);
            }
        }

        holder.txtTotalPrice.setText(model.getFullPrice());
        holder.txtFromStation.setText(model.getFromStationName());


        // Prefers the display name for the arrival station and falls back to the station name when
        // the display name is null or empty.
        String strToStation = model.getToStationShow();
        if (strToStation == null || strToStation.isEmpty()) {
            strToStation = model.getToStationName();
        }
        holder.txtToStation.setText(strToStation);


        holder.txtBusType.setText(model.getBusType());
        holder.ivBusType.setVisibility(View.VISIBLE);
        holder.txtBusType.setVisibility(View.VISIBLE);

        // Builds the type label: "流水班" for shift type 1, otherwise the bus type or "大巴" when it is
        // empty; shift type 2 appends " | 加班车" and a way-station trip appends " | 过路车不进站". Shift 2
        // with no bus type on a way station gives "大巴 | 加班车 | 过路车不进站".
        String bustype;
        if (model.getShift_type() == 1) {
            bustype = "流水班";
        } else {
            if (StringUtil.strIsEmpty(model.getBusType())) {
                bustype = "大巴"; // 车辆类型默认大巴
            } else {
                bustype = model.getBusType();
            }
        }

        //加班车
        if (model.getShift_type() == 2) {
            bustype = bustype + " | 加班车";
        }

        // 过路车上增加不进站显示逻辑
        if (model.isIsWayStation()) {
            bustype += " | 过路车不进站";
        }

        // Replaces the raw bus type set a few lines above, so the label built here is what the row
        // shows.
        holder.txtBusType.setText(bustype);

        // Styles by showTicketStyle: 0 greys out the row and puts the status on a grey oval; 1 and
        // 2 show plain status text in gray or the main colour with red prices; 3 uses a
        // main-colour oval and prefixes the status with "仅" (only). Other values change none of
        // these views and keep the recycled row's styling.
        switch (model.getShowTicketStyle()) {
            case 0:
                holder.txtTicketStatus
                        .setBackgroundResource(R.drawable.bg_gray_oval);
                // Pixel padding pairs with the oval background; styles 1 and 2 clear both
                // background and padding so a recycled oval doesn't remain.
                holder.txtTicketStatus.setPadding(20, 1, 20, 1);
                holder.txtTicketStatus.setTextColor(context.getResources().getColor(R.color.white));
                holder.txtSign.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.txtTotalPrice.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.txtFromStation.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.txtToStation.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.txtBusType.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.ivComfort
                        .setImageResource(R.drawable.tag_comfort_gray);
                holder.txtTicketStatus.setText(model.getShowTicketInfo());
                break;
            case 1:
                holder.txtTicketStatus.setBackgroundResource(0);
                holder.txtTicketStatus.setPadding(0, 0, 0, 0);
                holder.txtTicketStatus.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder.txtSign.setTextColor(Color.parseColor("#FF5858"));
                holder.txtTotalPrice.setTextColor(Color.parseColor("#FF5858"));
                holder.txtFromStation.setTextColor(context.getResources().getColor(R.color.black));
                holder.txtToStation.setTextColor(context.getResources().getColor(R.color.black));
                holder.txtBusType.setTextColor(context.getResources().getColor(R.color.gray_9));

                // Style 1 resolves the comfort drawable through ThemeUtil.getAttrsId with the
                // context, while the other coloured styles set a drawable directly.
                holder.ivComfort.setImageResource(ThemeUtil.getAttrsId(context,R.drawable.tag_comfort_orange));

                holder.txtTicketStatus.setText(model.getShowTicketInfo());
                break;
            case 2:
                holder.txtTicketStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.txtTicketStatus.setBackgroundResource(0);
                holder.txtTicketStatus.setPadding(0, 0, 0, 0);
                holder.txtSign.setTextColor(Color.parseColor("#FF5858"));
                holder.txtTotalPrice.setTextColor(Color.parseColor("#FF5858"));
                holder.txtFromStation.setTextColor(context.getResources().getColor(R.color.black));
                holder.txtToStation.setTextColor(context.getResources().getColor(R.color.black));
                holder.txtBusType.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder.ivComfort
                        .setImageResource(R.drawable.bus_tag_comfort_orange);

                holder.txtTicketStatus.setText(model.getShowTicketInfo());
                break;
            case 3:
                holder.txtTicketStatus.setBackgroundResource(R.drawable.bg_maincolor_oval);
                holder.txtTicketStatus.setPadding(20, 1, 20, 1);
                holder.txtTicketStatus.setTextColor(context.getResources().getColor(R.color.white));
                holder.txtSign.setTextColor(Color.parseColor("#FF5858"));
                holder.txtTotalPrice.setTextColor(Color.parseColor("#FF5858"));
                holder.txtFromStation.setTextColor(context.getResources().getColor(R.color.black));
                holder.txtToStation.setTextColor(context.getResources().getColor(R.color.black));
                holder.txtBusType.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder.ivComfort
                        .setImageResource(R.drawable.tag_comfort_orange);
                holder.txtTicketStatus.setText("仅" + model.getShowTicketInfo());
                break;
        }
        // Both time texts are gray_9 for style 0 and darker gray_3 for every other style,
        // including values the switch does not handle.
        if (model.getShowTicketStyle() == 0) {
            holder.txtFromTime.setTextColor(context.getResources().getColor(R.color.gray_9));
            holder.txtStartTime.setTextColor(context.getResources().getColor(R.color.gray_9));
        } else {
            holder.txtFromTime.setTextColor(context.getResources().getColor(R.color.gray_3));
            holder.txtStartTime.setTextColor(context.getResources().getColor(R.color.gray_3));
        }

        // Shows or hides the whole parent container of tvExtraDesc, not just the text, depending
        // on whether checkTicketRule is non-empty.
        if (StringUtil.strIsNotEmpty(model.checkTicketRule)) {
            ((View) holder.tvExtraDesc.getParent()).setVisibility(View.VISIBLE);
            holder.tvExtraDesc.setText(model.checkTicketRule);
        } else {
            ((View) holder.tvExtraDesc.getParent()).setVisibility(View.GONE);
        }

        // The comfort tag appears whenever getNewCar returns any non-null value.
        if (model.getNewCar() == null) {
            holder.ivComfort.setVisibility(View.GONE);
        } else {
            holder.ivComfort.setVisibility(View.VISIBLE);
        }
        // Tapping the row first collapses all expanded items and refreshes the list, then reports
        // the position and whether the trip has a non-empty product package.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(365, 1) != null) {
                    PatchDispatcher.getPatch(365, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                collapseAll();
                // hasPackage is false for a null or empty product package list and true when it
                // holds at least one entry.
                boolean hasPackage = model.getProductPackage() == null || model.getProductPackage().size() <= 0 ? false : true;
                if (listener != null) {
                    listener.onItemClick(v, position, hasPackage);
                }
            }
        });
        // Clears any click handler on the slogan image.
        holder.busListSlogan.setOnClickListener(null);

        // The four time buttons report fixed indexes 0 to 3, in the order 00-06, 06-12, 12-18 and
        // 18-24.
        holder.tvTimeFilter00_06.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(366, 1) != null) {
                    PatchDispatcher.getPatch(366, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onTimeFilterClick(0);
                }
            }
        });

        holder.tvTimeFilter06_12.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(367, 1) != null) {
                    PatchDispatcher.getPatch(367, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onTimeFilterClick(1);
                }
            }
        });

        holder.tvTimeFilter12_18.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(368, 1) != null) {
                    PatchDispatcher.getPatch(368, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onTimeFilterClick(2);
                }
            }
        });

        holder.tvTimeFilter18_24.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(369, 1) != null) {
                    PatchDispatcher.getPatch(369, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onTimeFilterClick(3);
                }
            }
        });

        // All three panels are hidden first so a recycled row never keeps a panel meant for
        // another trip; only the flags set by updateFilterFlags turn one back on.
        holder.layTimeFilter.setVisibility(View.GONE);
        holder.layFromStationFilter.setVisibility(View.GONE);
        holder.layToStationFilter.setVisibility(View.GONE);

        if (model.showFilterTime) {
            holder.layTimeFilter.setVisibility(View.VISIBLE);
        }
        // 0 是不限
        if (model.showFilterFromStation && fromStationList != null && fromStationList.size() > 2) {
            // Needs at least three names, since index 0 is skipped and the first two slots always
            // take indexes 1 and 2; with two or fewer names the panel stays hidden even when the
            // row is flagged.
            holder.tvFromStationFilter0.setText(fromStationList.get(1));
            holder.tvFromStationFilter1.setText(fromStationList.get(2));
            if (fromStationList.size() > 3) {
                holder.tvFromStationFilter2.setVisibility(View.VISIBLE);
                holder.tvFromStationFilter2.setText(fromStationList.get(3));
            } else {
                holder.tvFromStationFilter2.setVisibility(View.GONE);
            }
            if (fromStationList.size() > 4) {
                holder.tvFromStationFilter3.setVisibility(View.VISIBLE);
                holder.tvFromStationFilter3.setText(fromStationList.get(4));
            } else {
                // Slot 3 is made INVISIBLE rather than GONE, keeping its space, while slot 2
                // collapses with GONE. With four names, indexes 1 to 3 show, slot 3 is blank but
                // holds its place, and the more button stays hidden.
                holder.tvFromStationFilter3.setVisibility(View.INVISIBLE);
            }
            // The more button appears only with six or more names, when at least one name (index 5
            // onward) has no slot.
            if (fromStationList.size() > 5) {
                holder.moreFromStationCon.setVisibility(View.VISIBLE);
            } else {
                holder.moreFromStationCon.setVisibility(View.GONE);
            }
            holder.layFromStationFilter.setVisibility(View.VISIBLE);
        }
        // Mirrors the departure panel: same size thresholds, same skipped index 0, same GONE and
        // INVISIBLE choices, reading toStationList.
        if (model.showFilterToStation && toStationList != null && toStationList.size() > 2) {
            holder.tvToStationFilter0.setText(toStationList.get(1));
            holder.tvToStationFilter1.setText(toStationList.get(2));
            if (toStationList.size() > 3) {
                holder.tvToStationFilter2.setVisibility(View.VISIBLE);
                holder.tvToStationFilter2.setText(toStationList.get(3));
            } else {
                holder.tvToStationFilter2.setVisibility(View.GONE);
            }
            if (toStationList.size() > 4) {
                holder.tvToStationFilter3.setVisibility(View.VISIBLE);
                holder.tvToStationFilter3.setText(toStationList.get(4));
            } else {
                holder.tvToStationFilter3.setVisibility(View.INVISIBLE);
            }
            if (toStationList.size() > 5) {
                holder.moreToStationCon.setVisibility(View.VISIBLE);
            } else {
                holder.moreToStationCon.setVisibility(View.GONE);
            }
            holder.layToStationFilter.setVisibility(View.VISIBLE);
        }

        // Each station slot reports whatever text it currently shows, so the reported name always
        // matches the visible label for this binding.
        holder.tvFromStationFilter0.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(370, 1) != null) {
                    PatchDispatcher.getPatch(370, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    TextView tx = (TextView) v;
                    CharSequence text = tx.getText();
                    if (text != null) {
                        listener.onFromStationClick(text.toString());
                    }
                }
            }
        });
        holder.tvFromStationFilter1.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(371, 1) != null) {
                    PatchDispatcher.getPatch(371, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    TextView tx = (TextView) v;
                    CharSequence text = tx.getText();
                    if (text != null) {
                        listener.onFromStationClick(text.toString());
                    }
                }
            }
        });
        holder.tvFromStationFilter2.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(356, 1) != null) {
                    PatchDispatcher.getPatch(356, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    TextView tx = (TextView) v;
                    CharSequence text = tx.getText();
                    if (text != null) {
                        listener.onFromStationClick(text.toString());
                    }
                }
            }
        });
        holder.tvFromStationFilter3.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(357, 1) != null) {
                    PatchDispatcher.getPatch(357, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    TextView tx = (TextView) v;
                    CharSequence text = tx.getText();
                    if (text != null) {
                        listener.onFromStationClick(text.toString());
                    }
                }
            }
        });
        // The more button reports a fixed string resource instead of a station name, so the
        // listener receives that resource's text through the same callback as real stations.
        holder.moreFromStationCon.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(358, 1) != null) {
                    PatchDispatcher.getPatch(358, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof LinearLayout) {
                    listener.onFromStationClick(context.getResources().getString(R.string.filter_from_station_more));
                }
            }
        });
        holder.tvToStationFilter0.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(359, 1) != null) {
                    PatchDispatcher.getPatch(359, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    TextView tx = (TextView) v;
                    CharSequence text = tx.getText();
                    if (text != null) {
                        listener.onToStationClick(text.toString());
                    }
                }
            }
        });
        holder.tvToStationFilter1.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(360, 1) != null) {
                    PatchDispatcher.getPatch(360, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    TextView tx = (TextView) v;
                    CharSequence text = tx.getText();
                    if (text != null) {
                        listener.onToStationClick(text.toString());
                    }
                }
            }
        });
        holder.tvToStationFilter2.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(361, 1) != null) {
                    PatchDispatcher.getPatch(361, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    TextView tx = (TextView) v;
                    CharSequence text = tx.getText();
                    if (text != null) {
                        listener.onToStationClick(text.toString());
                    }
                }
            }
        });
        holder.tvToStationFilter3.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(362, 1) != null) {
                    PatchDispatcher.getPatch(362, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    TextView tx = (TextView) v;
                    CharSequence text = tx.getText();
                    if (text != null) {
                        listener.onToStationClick(text.toString());
                    }
                }
            }
        });
        // The arrival more button does the same with its own string resource, and unlike the
        // departure one has no type check on the clicked view.
        holder.moreToStationCon.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchDispatcher.getPatch(363, 1) != null) {
                    PatchDispatcher.getPatch(363, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                listener.onToStationClick(context.getResources().getString(R.string.filter_to_station_more));
            }
        });
        return convertView;
    }

    /**
     * A row is enabled when the trip's bookable value is nonzero; updateFilterFlags also uses this
     * so filter panels land only on enabled rows.
     */
    @Override
    public boolean isEnabled(int position) {
        if (PatchDispatcher.getPatch(354, 12) != null) {
            return ((Boolean) PatchDispatcher.getPatch(354, 12).dispatch(12, new Object[]{new Integer(position)}, this)).booleanValue();
        }
        BusModel model = getModel(position);
        if (model.getBookable() != 0) {
            return true;
        }
        return false;
    }

    // 收起所有展开项并刷新列表
    private void collapseAll() {
        // Shares the patch lookup pattern even though it is private.
        if (PatchDispatcher.getPatch(354, 13) != null) {
            PatchDispatcher.getPatch(354, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Closes every entry in the inherited items list, then notifyDataSetChanged redraws the
        // rows with those states.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setExpandableOpen(false);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; every handler reads the field at click time, so a later call
     * affects rows already on screen.
     */
    public void setListener(ItemActionListener listener) {
        if (PatchDispatcher.getPatch(354, 14) != null) {
            PatchDispatcher.getPatch(354, 14).dispatch(14, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    /**
     * Callbacks the adapter raises from row taps, filter taps and the book button; the adapter
     * does not filter the list itself.
     */
    public interface ItemActionListener {
        void onUnionClick();

        /**
         * type is 0 to 3 for the 00-06, 06-12, 12-18 and 18-24 buttons.
         */
        void onTimeFilterClick(int type);

        /**
         * position is the row index captured when the row was last bound.
         */
        void onBookClick(View v, int position);

        /**
         * @param v
         * @param position
         * @param hasProduct 是否有产品附加
         */
        void onItemClick(View v, int position, boolean hasProduct);

        /**
         * stationName is either a shown station label or the text of the more-stations string
         * resource.
         */
        void onFromStationClick(String stationName);

        void onToStationClick(String stationName);
    }

    /**
     * Caches a row's child views so a recycled row is rebound without repeated findViewById calls;
     * created once per inflated row and stored in its tag.
     */
    public class ViewHolder2 {
        ImageView couponIcon;  //优惠券
        ExpandableLayoutItem layoutItem;
        ImageView busListSlogan;
        LinearLayout layHeader;
        TextView txtBusPrice;
        Button btnBusBook;


        LinearLayout layPackageList;
        View layStartTime; // 出发时间
        View layFromTime;  // 报到时间
        TextView txtFromTime;  // 报到时间
        TextView txtStartTime;  // 出发时间
        TextView txtSign;   // 起步价符号
        TextView txtTotalPrice;  // 起步价
        TextView txtFromStation;  // 出发站
        TextView txtToStation;  // 目的地站
        /**
         * Status text whose background, padding, colour and content follow showTicketStyle.
         */
        TextView txtTicketStatus;  // 仅剩10张票
        TextView txtBusType;  // 大巴
        ImageView ivBusType;  // 大巴
        /**
         * Shows the duration or the trimmed shift description, depending on the shift-type branch
         * taken in getView.
         */
        TextView leftBottomTv;  //  左下角表还需要多久，流水班的班次
        ImageView ivComfort;
        LinearLayout layStationIcon;
        TextView tvFromStation;
        TextView tvToStation;
        View extraView;
        TextView tvExtraDesc;
        TextView txtTimeCost;
        RelativeLayout costTimeCon;
        TextView tvGuoluche;

        TextView tvTryUnion; // 三途购买
        
        TextView tvHaveOtherStations; // 是否有其他车站车次

        View layTimeFilter; // 时间过滤面板
        TextView tvTimeFilter00_06;
        TextView tvTimeFilter06_12;
        TextView tvTimeFilter12_18;
        TextView tvTimeFilter18_24;

        View layFromStationFilter; // 出发站过滤面板
        TextView tvFromStationFilter0;
        TextView tvFromStationFilter1;
        TextView tvFromStationFilter2;
        TextView tvFromStationFilter3;
        LinearLayout moreFromStationCon;

        View layToStationFilter; // 到达站过滤面板
        TextView tvToStationFilter0;
        TextView tvToStationFilter1;
        TextView tvToStationFilter2;
        TextView tvToStationFilter3;
        LinearLayout moreToStationCon;
        TextView txtStartTimeTitle;
        TextView txtFromTimeTitle;
    }
}
