/*
 * Shows a list of bus trips and binds each trip's BusModel to a recycled row view. The adapter
 * keeps its own copy of the trip list, and getCount, getItem and getModel answer from that copy.
 * getView styles each row by the model's show-ticket-style code and adds a filter strip to rows
 * 10, 20 and 30, using the station name lists and the timeFilterDisabled flag set beforehand. Most
 * methods, and every click handler, first ask PatchDispatcher for an object under a fixed id pair;
 * when one exists, the call is handed to its dispatch and the local body is skipped. Clicks go to
 * the BusItemListener given to setListener, so set the listener before rows can be tapped.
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
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**********************************车次选择页面列表adapter***********************************/
public class BusSelectAdapter extends BaseListAdapter<BusModel> {
    /**
     * The adapter's own shallow copy of the trips, filled by setBusModels. It stays null until
     * that is first called, and getModel, getCount and clear all treat null as an empty list.
     */
    private ArrayList<BusModel> busModels;
    /**
     * Receiver for every click forwarded from the rows. The book button and the station chips call
     * it without a null check, so it must be set before those can be tapped.
     */
    private BusItemListener listener;

    /**
     * Same as getModel, so a position past the end yields null instead of throwing.
     */
    @Override
    public BusModel getItem(int position) {
        return getModel(position);
    }

    /**
     * Stores the list by reference, not a copy. getView only reads indexes 1 to 3 of it, for the
     * arrival-station strip on row 30.
     */
    public void setToStationNames(ArrayList<String> toStationNames) {
        // When a dispatch object exists for (338, 1), it handles the call and the field is left
        // unchanged. The other methods follow the same pattern, each with its own second number.
        if (PatchDispatcher.getPatch(338, 1) != null) {
            PatchDispatcher.getPatch(338, 1).dispatch(1, new Object[]{toStationNames}, this);
            return;
        }

        this.toStationNames = toStationNames;
    }

    /**
     * Stores the list by reference. getView reads indexes 1 to 3 of it for the departure-station
     * strip on row 20.
     */
    public void setFromStationNames(ArrayList<String> fromStationNames) {
        if (PatchDispatcher.getPatch(338, 2) != null) {
            PatchDispatcher.getPatch(338, 2).dispatch(2, new Object[]{fromStationNames}, this);
            return;
        }

        this.fromStationNames = fromStationNames;
    }

    /**
     * When true, row 10 shows no time-of-day filter strip. It does not affect the station strips
     * on rows 20 and 30.
     */
    private boolean timeFilterDisabled;// 是否禁止出时段筛选条

    public void setTimeFilterDisabled(boolean disabled) {
        if (PatchDispatcher.getPatch(338, 3) != null) {
            // The boolean is passed as a Byte, 1 for true and 0 for false, inside the argument
            // array.
            PatchDispatcher.getPatch(338, 3).dispatch(3, new Object[]{new Byte(disabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.timeFilterDisabled = disabled;
    }

    public BusSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        // Empties only the adapter's internal copy, so the caller's list given to setBusModels is
        // untouched. It does not call notifyDataSetChanged itself.
        if (PatchDispatcher.getPatch(338, 4) != null) {
            PatchDispatcher.getPatch(338, 4).dispatch(4, new Object[0], this);
            return;
        }

        if (busModels != null) {
            busModels.clear();
        }
    }

    /**
     * Takes a snapshot of the caller's list so later adds or removes on it do not change the rows
     * shown here. A null argument leaves an empty list instead of null.
     */
    public void setBusModels(ArrayList<BusModel> busModels) {
        if (PatchDispatcher.getPatch(338, 5) != null) {
            PatchDispatcher.getPatch(338, 5).dispatch(5, new Object[]{busModels}, this);
            return;
        }

        if (null != busModels) {
            // ArrayList.clone copies the list but not the BusModel objects, so edits to a model
            // still show up in the adapter.
            this.busModels = (ArrayList<BusModel>) busModels.clone();
        } else {
            this.busModels = new ArrayList<>();
        }
    }

    /**
     * Returns null for a null list or for a position at or past the size. For example, with 3
     * trips, position 3 gives null.
     */
    public BusModel getModel(int position) {
        if (PatchDispatcher.getPatch(338, 6) != null) {
            return (BusModel) PatchDispatcher.getPatch(338, 6).dispatch(6, new Object[]{position}, this);
        }

        return busModels != null && position < busModels.size() ? busModels.get(position) : null;
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(338, 7) != null) {
            return (int) PatchDispatcher.getPatch(338, 7).dispatch(7, new Object[0], this);
        }

        // Reports 0 until setBusModels has been called.
        return busModels != null ? busModels.size() : 0;
    }

    /**
     * Caches every child view of one row so a recycled row skips findViewById. It is stored on the
     * row as its tag.
     */
    public class ViewHolder2 {
        ImageView couponIcon;// 卷标
        View layFromTime;
        View layStartTime;
        TextView txtFromTime;        // 起始时间
        TextView txtStartTime;
        TextView txtSign;
        TextView txtTotalPrice;
        TextView txtFromStation;
        TextView txtToStation;
        TextView txtTicketStatus;
        TextView txtBusType;
        TextView tvExtraDesc;// 车次说明
        ImageView ivBusType;// 班线类型
        TextView txtStart;
        ImageView ivComfort;// 是否崭新的车
        // 展开包
        ExpandableLayoutItem layoutItem;
        Button btnBusBook;       // 预订按钮
        LinearLayout layHeader;
        LinearLayout layPackageList;
        TextView txtBusPrice;
        View extraView;
        TextView tvFromStation;
        TextView tvToStation;       // 类型
        TextView txtTimeCost;       // 耗时
        TextView tvGuoluche;
        LinearLayout layStationIcon;
        TextView tvTryUnion;
        TextView tvHaveOtherStations;
        View layTimeFilter;
        TextView tvTimeFilter00_06;
        TextView tvTimeFilter06_12;
        TextView tvTimeFilter12_18;
        TextView tvTimeFilter18_24;
        View layFromStationFilter;
        View layToStationFilter;
        TextView tvFromStationFilter0;
        TextView tvFromStationFilter1;
        TextView tvFromStationFilter2;
        TextView tvFromStationFilter3;
        TextView tvToStationFilter0;
        TextView tvToStationFilter1;
        TextView tvToStationFilter2;
        TextView tvToStationFilter3;
        TextView txtFromTimeTitle;//提示发集时间
        TextView txtStartTimeTitle;//提示发车时间
    }

    /**
     * Builds or reuses a row, then resets every visibility, color and text that depends on the
     * model. A recycled row keeps whatever the previous trip set, so each branch below must set
     * the state for both outcomes.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(338, 8) != null) {
            return (View) PatchDispatcher.getPatch(338, 8).dispatch(8, new Object[]{position, convertView, parent}, this);
        }

        // Can be null for an out-of-range position. The first checks guard against null, but the
        // binding that follows reads the model directly.
        final BusModel model = getModel(position);
        ViewHolder2 holder2;
        // A new row is inflated without a parent and has all its children looked up once. A
        // recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_bus_select, null);
            holder2 = new ViewHolder2();

            holder2.couponIcon = convertView.findViewById(R.id.ivBusCouponIcon);
            holder2.layoutItem = convertView.findViewById(R.id.layoutItem);
            holder2.txtFromTime = convertView.findViewById(R.id.txtFromTime);
            holder2.layStartTime = convertView.findViewById(R.id.layStartTime);
            holder2.layFromTime = convertView.findViewById(R.id.layFromTime);
            holder2.txtStartTime = convertView.findViewById(R.id.txtStartTime);
            holder2.txtSign = convertView.findViewById(R.id.txtSign);
            holder2.txtTotalPrice = convertView.findViewById(R.id.txtTotalPrice);
            holder2.txtFromStation = convertView.findViewById(R.id.txtFromStation);
            holder2.txtToStation = convertView.findViewById(R.id.txtToStation);
            holder2.txtTicketStatus = convertView.findViewById(R.id.txtTicketStatus);
            holder2.txtBusType = convertView.findViewById(R.id.txtBusType);
            holder2.ivBusType = convertView.findViewById(R.id.ivBusType);
            holder2.txtStart = convertView.findViewById(R.id.txtStart);
            holder2.ivComfort = convertView.findViewById(R.id.ivComfort);
            holder2.layHeader = convertView.findViewById(R.id.layHeader);
            holder2.btnBusBook = convertView.findViewById(R.id.btnBusBook);
            holder2.layPackageList = convertView.findViewById(R.id.layPackageList);
            holder2.txtBusPrice = convertView.findViewById(R.id.txtBusPrice);
            holder2.tvToStation = convertView.findViewById(R.id.tvToStation);
            holder2.tvFromStation = convertView.findViewById(R.id.tvFromStation);
            holder2.tvExtraDesc = convertView.findViewById(R.id.tvExtraDesc);
            holder2.txtTimeCost = convertView.findViewById(R.id.txtTimeCost);    // 车程时间
            holder2.tvGuoluche = convertView.findViewById(R.id.tvGuoluche);// 过路车
            holder2.layStationIcon = convertView.findViewById(R.id.layStationIcon);
            holder2.tvTryUnion = convertView.findViewById(R.id.tv_try_union);
            holder2.tvHaveOtherStations = convertView.findViewById(R.id.tv_have_other_stations);

            // 时间段筛选
            holder2.layTimeFilter = convertView.findViewById(R.id.layTimeFilter);// layout
            holder2.tvTimeFilter00_06 = convertView.findViewById(R.id.tvTimeFilter00_06);
            holder2.tvTimeFilter06_12 = convertView.findViewById(R.id.tvTimeFilter06_12);
            holder2.tvTimeFilter12_18 = convertView.findViewById(R.id.tvTimeFilter12_18);
            holder2.tvTimeFilter18_24 = convertView.findViewById(R.id.tvTimeFilter18_24);
            // 出发站筛选
            holder2.layFromStationFilter = convertView.findViewById(R.id.layFromStationFilter);// layout
            holder2.tvFromStationFilter0 = convertView.findViewById(R.id.tvFromStationFilter0);
            holder2.tvFromStationFilter1 = convertView.findViewById(R.id.tvFromStationFilter1);
            holder2.tvFromStationFilter2 = convertView.findViewById(R.id.tvFromStationFilter2);
            holder2.tvFromStationFilter3 = convertView.findViewById(R.id.tvFromStationFilter3);
            // 到达站筛选
            holder2.layToStationFilter = convertView.findViewById(R.id.layToStationFilter);// layout
            holder2.tvToStationFilter0 = convertView.findViewById(R.id.tvToStationFilter0);
            holder2.tvToStationFilter1 = convertView.findViewById(R.id.tvToStationFilter1);
            holder2.tvToStationFilter2 = convertView.findViewById(R.id.tvToStationFilter2);
            holder2.tvToStationFilter3 = convertView.findViewById(R.id.tvToStationFilter3);
            holder2.txtStartTimeTitle = convertView.findViewById(R.id.txtStartTimeTitle);
            holder2.txtFromTimeTitle = convertView.findViewById(R.id.txtFromTimeTitle);//提示发集时间

            // The tag links this holder to the row. The else branch relies on it being a
            // ViewHolder2.
            convertView.setTag(holder2);
        } else {
            holder2 = (ViewHolder2) convertView.getTag();
        }

        // For a try-union trip the header and coupon icon are hidden. The tvTryUnion setting here
        // is overridden just below, and the coupon icon setting is overridden by the market-price
        // check further down.
        if (model != null && model.isTryUnion()) {
            holder2.layHeader.setVisibility(View.GONE);
            holder2.tvTryUnion.setVisibility(View.VISIBLE);
            holder2.couponIcon.setVisibility(View.GONE);
        } else {
            holder2.layHeader.setVisibility(View.VISIBLE);
            holder2.tvTryUnion.setVisibility(View.GONE);
            holder2.couponIcon.setVisibility(View.VISIBLE);
        }

        //试联合入口始终隐藏
        holder2.tvTryUnion.setVisibility(View.GONE);
        //切换车站
        if (model != null && model.isHaveOtherStations()) {
            // The banner text is built from the departure city and the arrival city, wrapped in
            // fixed Chinese phrases. The first concatenation forms the arrival part and the second
            // puts the departure part in front of it.
            holder2.tvHaveOtherStations.setVisibility(View.VISIBLE);
            String toAddress;
            String fromAddress = model.getFromCityName();
            toAddress = model.getToCityName() + "的车次";
            toAddress = fromAddress + "其他车站出发，前往" + toAddress;
            holder2.tvHaveOtherStations.setText(toAddress);
        } else {
            holder2.tvHaveOtherStations.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, replacing the previous one, so a recycled row
        // never calls back for a stale trip.
        holder2.tvTryUnion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(339, 1) != null) {
                    PatchDispatcher.getPatch(339, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onTryUnionClick();
                }
            }
        });

        // 卷标
        if (null == model || StringUtil.emptyOrNull(model.getMarketPrice())) {
            // The coupon icon shows only when a market price is present. Its image depends on
            // style code 0 versus any other code, matching the gray style used for style 0 below.
            holder2.couponIcon.setVisibility(View.GONE);
        } else {
            if (model.getShowTicketStyle() == 0) {
                holder2.couponIcon.setImageResource(R.drawable.bus_list_coupon_icon);
            } else {
                holder2.couponIcon.setImageResource(R.drawable.bus_list_coupon_icon_n);
            }

            holder2.couponIcon.setVisibility(View.VISIBLE);
        }

        // 全价，不随样式变化
        holder2.txtBusPrice.setText("¥" + model.getFullPrice());
        // Reset on each bind so a recycled row always has the same header background, whatever the
        // style.
        holder2.layHeader.setBackgroundResource(R.drawable.btn_white_gray_four_oval);

        // Reports the clicked view and the captured position, not a trip object. The listener
        // resolves the trip through getItem.
        holder2.btnBusBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(346, 1) != null) {
                    PatchDispatcher.getPatch(346, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                listener.onBookClick(v, position);
            }
        });

        // Enabled on every bind for the expandable item.
        holder2.layoutItem.enableOntouchHide(true);
        // A trip with bookable equal to 0 gets a disabled row. The boolean from isEnabled is not
        // used here; only convertView.setEnabled changes the row.
        if (model.getBookable() == 0) {
            isEnabled(position);
            convertView.setEnabled(false);
        } else {
            convertView.setEnabled(true);
        }

        // Both title labels and txtStart are hidden first. Then only the branch below that applies
        // shows what it needs, so nothing left from a recycled row stays on screen.
        String startTime = model.getStartTime();
        holder2.txtFromTimeTitle.setVisibility(View.INVISIBLE);
        holder2.txtStartTimeTitle.setVisibility(View.INVISIBLE);
        holder2.txtStart.setVisibility(View.INVISIBLE);

        //有发车时间时显示发车时间，否则显示发集时间
        if (startTime != null && !startTime.isEmpty()) {
            //显示发车时间
            holder2.layStartTime.setVisibility(View.VISIBLE);
            holder2.txtStartTime.setText(model.getStartTime());
            holder2.txtStartTimeTitle.setVisibility(View.INVISIBLE);

            //如果有发集时间，才显示"发集时间"这4个字
            String fromTime = model.getFromTime();
            // Set even when empty, which clears a departure-gather time left by a recycled row.
            // The title becomes visible only for a non-empty value.
            holder2.txtFromTime.setText(fromTime);
            if (!StringUtil.strIsEmpty(fromTime)) {
                holder2.txtFromTimeTitle.setVisibility(View.VISIBLE);
            }
        } else {
            // With no start time the row falls back to the departure-gather time. If that text
            // contains the character 前 after its first position, the character is cut out and the
            // result is shown in txtStart with a suffix. For example, "xx前yy" becomes "xxyy" plus
            // the suffix.
            String fromTime = model.getFromTime();
            if (!StringUtil.strIsEmpty(fromTime)) {
                //去掉"前"字后显示为"…前有效"
                int index = fromTime.indexOf("前");
                // An index of 0 or -1 (the character is first or missing) skips the rewrite. The
                // text is then shown unchanged in txtFromTime.
                if (index > 0) {
                    String fromDis = fromTime.substring(0, index);
                    String hour = fromTime.substring(index + 1);
                    fromTime = fromDis + hour;
                    holder2.txtStart.setVisibility(View.VISIBLE);
                    holder2.txtStart.setText(fromTime + "前有效");
                } else {
                    holder2.layStartTime.setVisibility(View.INVISIBLE);
                }
            }

            // layStartTime is hidden on every path through this branch, including after the
            // rewrite above.
            holder2.layStartTime.setVisibility(View.INVISIBLE);
            holder2.txtFromTime.setText(fromTime);
        }

        // Both txtTotalPrice here and txtBusPrice above show getFullPrice. txtBusPrice adds a
        // currency sign and keeps its color, while txtTotalPrice is recolored by style below.
        holder2.txtTotalPrice.setText(model.getFullPrice());
        holder2.txtFromStation.setText(model.getFromStationName());

        // 优先用展示用的终点名
        String showToStationName = model.getToStationShow();
        // Falls back to the plain arrival-station name when the display name is null or empty.
        if (showToStationName == null || showToStationName.isEmpty()) {
            showToStationName = model.getToStationName();
        }

        holder2.txtToStation.setText(showToStationName);
        holder2.txtBusType.setText(model.getBusType());
        holder2.ivBusType.setVisibility(View.VISIBLE);
        holder2.txtBusType.setVisibility(View.VISIBLE);

        //班次类型
        String showType;

        // A missing bus type shows a default label. Shift type 2 then appends a second label after
        // a bar, for example "type | extra label".
        if (StringUtil.strIsEmpty(model.getBusType())) {
            showType = "大巴";
        } else {
            showType = model.getBusType();
        }

        if (model.getShift_type() == 2) {
            showType += " | 加班车";
        }

        holder2.txtBusType.setText(showType);

        // The style code picks the colors of the ticket status, price, stations and type, and the
        // comfort icon. Style 0 grays the row out, while 1, 2 and 3 use black and red text. Any
        // other code leaves the colors from the last bind of this recycled row.
        switch (model.getShowTicketStyle()) {
            case 0: {
                // Styles 0 and 3 draw the status as a padded pill, while styles 1 and 2 remove
                // both the background and the padding. Each case sets both so a recycled row does
                // not keep the other look.
                holder2.txtTicketStatus.setBackgroundResource(R.drawable.bg_gray_oval);
                holder2.txtTicketStatus.setPadding(20, 1, 20, 1);
                holder2.txtTicketStatus.setTextColor(context.getResources().getColor(R.color.white));
                holder2.txtSign.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder2.txtTotalPrice.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder2.txtFromStation.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder2.txtToStation.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder2.txtBusType.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder2.ivComfort.setImageResource(R.drawable.bus_tag_comfort_gray);
                holder2.txtTicketStatus.setText(model.getShowTicketInfo());
            }
            break;
            case 1: {
                holder2.txtTicketStatus.setBackgroundResource(0);
                holder2.txtTicketStatus.setPadding(0, 0, 0, 0);
                holder2.txtTicketStatus.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder2.txtSign.setTextColor(Color.parseColor("#FF5858"));
                holder2.txtTotalPrice.setTextColor(Color.parseColor("#FF5858"));
                holder2.txtFromStation.setTextColor(context.getResources().getColor(R.color.black));
                holder2.txtToStation.setTextColor(context.getResources().getColor(R.color.black));
                holder2.txtBusType.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder2.ivComfort.setImageResource(R.drawable.bus_tag_comfort_orange);
                holder2.txtTicketStatus.setText(model.getShowTicketInfo());
            }
            break;
            case 2: {
                // Style 2 is the same as style 1 except that the status text uses the main color
                // instead of gray.
                holder2.txtTicketStatus.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
                holder2.txtTicketStatus.setBackgroundResource(0);
                holder2.txtTicketStatus.setPadding(0, 0, 0, 0);

                holder2.txtSign.setTextColor(Color.parseColor("#FF5858"));
                holder2.txtTotalPrice.setTextColor(Color.parseColor("#FF5858"));
                holder2.txtFromStation.setTextColor(context.getResources().getColor(R.color.black));
                holder2.txtToStation.setTextColor(context.getResources().getColor(R.color.black));
                holder2.txtBusType.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder2.ivComfort.setImageResource(R.drawable.bus_tag_comfort_orange);
                holder2.txtTicketStatus.setText(model.getShowTicketInfo());
            }
            break;
            case 3: {
                holder2.txtTicketStatus.setBackgroundResource(R.drawable.bg_maincolor_oval);
                holder2.txtTicketStatus.setPadding(20, 1, 20, 1);
                holder2.txtTicketStatus.setTextColor(context.getResources().getColor(R.color.white));
                holder2.txtSign.setTextColor(Color.parseColor("#FF5858"));
                holder2.txtTotalPrice.setTextColor(Color.parseColor("#FF5858"));
                holder2.txtFromStation.setTextColor(context.getResources().getColor(R.color.black));
                holder2.txtToStation.setTextColor(context.getResources().getColor(R.color.black));
                holder2.txtBusType.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder2.ivComfort.setImageResource(R.drawable.bus_tag_comfort_orange);
                // Only style 3 puts a fixed prefix before the ticket info text.
                holder2.txtTicketStatus.setText("仅" + model.getShowTicketInfo());
            }
            break;
            default:
                break;
        }

        // The station marker shows one of two single-character labels, depending on whether the
        // arrival station is a way station. tvGuoluche is hidden in both cases.
        if (model.isIsWayStation()) {
            holder2.tvToStation.setText("过");
            holder2.tvGuoluche.setVisibility(View.GONE);
        } else {
            holder2.tvGuoluche.setVisibility(View.GONE);
            holder2.tvToStation.setText("终");
        }

        // Style 0 also grays the departure time and the station icon strip. This relies on
        // layStationIcon having at least three children, with children 0 and 2 being
        // RelativeLayouts; the casts throw if the layout changes.
        if (model.getShowTicketStyle() == 0) {
            holder2.txtFromTime.setTextColor(context.getResources().getColor(R.color.gray_c));

            ((RelativeLayout) holder2.layStationIcon.getChildAt(2)).setEnabled(false);
            (holder2.layStationIcon.getChildAt(1)).setBackgroundColor(context.getResources().getColor(R.color.gray_c));
            ((RelativeLayout) holder2.layStationIcon.getChildAt(0)).setEnabled(false);
        } else {
            holder2.txtFromTime.setTextColor(context.getResources().getColor(R.color.black));
            ((RelativeLayout) holder2.layStationIcon.getChildAt(2)).setEnabled(true);
            (holder2.layStationIcon.getChildAt(1)).setBackgroundColor(AppViewUtil.getColorById(context, R.color.main_color));
            ((RelativeLayout) holder2.layStationIcon.getChildAt(0)).setEnabled(true);
        }

        // 检票规则
        if (StringUtil.strIsNotEmpty(model.checkTicketRule)) {
            ((View) (holder2.tvExtraDesc.getParent())).setVisibility(View.VISIBLE);
            // The parent of tvExtraDesc is shown or hidden, not the text view itself. The whole
            // check-rule block disappears when the rule is empty.
            holder2.tvExtraDesc.setText(model.checkTicketRule);
        } else
            ((View) (holder2.tvExtraDesc.getParent())).setVisibility(View.GONE);

        // The comfort icon is visible whenever getNewCar returns any non-null value. Its image was
        // already chosen by the style switch.
        if (model.getNewCar() == null) {
            holder2.ivComfort.setVisibility(View.GONE);
        } else {
            holder2.ivComfort.setVisibility(View.VISIBLE);
        }

        // 耗时
        String costText = UiUtil.formatHours(model.getUse_minutes(), "约", "");
        // The trip duration in minutes is formatted by UiUtil.formatHours, with a fixed prefix and
        // an empty suffix.
        holder2.txtTimeCost.setText(costText);

        // A tap on the row first collapses every expandable item in the base list, which refreshes
        // the whole list. It then tells the listener whether this trip has any product package. A
        // null or empty package list counts as none.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(347, 1) != null) {
                    PatchDispatcher.getPatch(347, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                collapseAll();
                boolean hasPackage = model.getProductPackage() != null && model.getProductPackage().size() > 0;
                if (listener != null) {
                    listener.onPackageItemClick(v, position, hasPackage);
                }
            }
        });

        // The four time chips report 0 to 3, the slot indexes documented on onTimeFilterSelected.
        // These listeners are attached on every row, although the strip is visible only on row 10.
        holder2.tvTimeFilter00_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(348, 1) != null) {
                    PatchDispatcher.getPatch(348, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onTimeFilterSelected(0);
                }
            }
        });
        holder2.tvTimeFilter06_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(349, 1) != null) {
                    PatchDispatcher.getPatch(349, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onTimeFilterSelected(1);
                }
            }
        });
        holder2.tvTimeFilter12_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(350, 1) != null) {
                    PatchDispatcher.getPatch(350, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onTimeFilterSelected(2);
                }
            }
        });
        holder2.tvTimeFilter18_24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(351, 1) != null) {
                    PatchDispatcher.getPatch(351, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onTimeFilterSelected(3);
                }
            }
        });
        // All three strips are hidden first, so a recycled row that once held a strip does not
        // show it at another position.
        holder2.layTimeFilter.setVisibility(View.GONE);
        holder2.layFromStationFilter.setVisibility(View.GONE);
        holder2.layToStationFilter.setVisibility(View.GONE);
        // Only positions 10, 20 and 30 qualify. (position / 10) % 3 maps them to 1, 2 and 0, so
        // row 10 gets the time strip, row 20 the departure-station strip and row 30 the
        // arrival-station strip. Position 0 and positions 40 and up get none.
        if (position < 40 && position % 10 == 0 && position != 0) {
            int index = (position / 10) % 3;
            if (index == 1) {
                if (!timeFilterDisabled) {
                    holder2.layTimeFilter.setVisibility(View.VISIBLE);
                }
            } else if (index == 2) {
                // The list needs more than two names because index 0 is never shown. A list of 3
                // fills chips 0 and 1 from indexes 1 and 2 and hides chip 2; a list of 4 or more
                // also shows index 3 on chip 2. Chip 3 is never filled here.
                if (fromStationNames != null && fromStationNames.size() > 2) {
                    holder2.tvFromStationFilter0.setText(fromStationNames.get(1));
                    holder2.tvFromStationFilter1.setText(fromStationNames.get(2));
                    if (fromStationNames.size() > 3) {
                        holder2.tvFromStationFilter2.setVisibility(View.VISIBLE);
                        holder2.tvFromStationFilter2.setText(fromStationNames.get(3));
                    } else {
                        holder2.tvFromStationFilter2.setVisibility(View.GONE);
                    }
                    holder2.layFromStationFilter.setVisibility(View.VISIBLE);
                }
            } else {
                // Same rules as the departure strip: index 0 is skipped, and chip 2 appears only
                // when a fourth name exists.
                if (toStationNames != null && toStationNames.size() > 2) {
                    holder2.tvToStationFilter0.setText(toStationNames.get(1));
                    holder2.tvToStationFilter1.setText(toStationNames.get(2));
                    if (toStationNames.size() > 3) {
                        holder2.tvToStationFilter2.setVisibility(View.VISIBLE);
                        holder2.tvToStationFilter2.setText(toStationNames.get(3));
                    } else {
                        holder2.tvToStationFilter2.setVisibility(View.GONE);
                    }
                    holder2.layToStationFilter.setVisibility(View.VISIBLE);
                }
            }
        }
        // Each station chip passes its current text as the station name. The listener therefore
        // gets whatever text the chip shows, and an empty text is still reported as an empty
        // string.
        holder2.tvFromStationFilter0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(352, 1) != null) {
                    PatchDispatcher.getPatch(352, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                if (view != null && view instanceof TextView) {
                    CharSequence c = ((TextView) view).getText();
                    if (c != null) {
                        listener.onFromStationSelected(c.toString());
                    }
                }
            }
        });
        holder2.tvFromStationFilter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(353, 1) != null) {
                    PatchDispatcher.getPatch(353, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                if (view != null && view instanceof TextView) {
                    CharSequence c = ((TextView) view).getText();
                    if (c != null) {
                        listener.onFromStationSelected(c.toString());
                    }
                }
            }
        });
        holder2.tvFromStationFilter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(340, 1) != null) {
                    PatchDispatcher.getPatch(340, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                if (view != null && view instanceof TextView) {
                    CharSequence c = ((TextView) view).getText();
                    if (c != null) {
                        listener.onFromStationSelected(c.toString());
                    }
                }
            }
        });
        holder2.tvFromStationFilter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(341, 1) != null) {
                    PatchDispatcher.getPatch(341, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                if (view != null && view instanceof TextView) {
                    CharSequence c = ((TextView) view).getText();
                    if (c != null) {
                        listener.onFromStationSelected(c.toString());
                    }
                }
            }
        });
        // The arrival chips mirror the departure chips but call onToStationSelected.
        holder2.tvToStationFilter0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(342, 1) != null) {
                    PatchDispatcher.getPatch(342, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                if (view != null && view instanceof TextView) {
                    CharSequence c = ((TextView) view).getText();
                    if (c != null) {
                        listener.onToStationSelected(c.toString());
                    }
                }
            }
        });
        holder2.tvToStationFilter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(343, 1) != null) {
                    PatchDispatcher.getPatch(343, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                if (view != null && view instanceof TextView) {
                    CharSequence c = ((TextView) view).getText();
                    if (c != null) {
                        listener.onToStationSelected(c.toString());
                    }
                }
            }
        });
        holder2.tvToStationFilter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(344, 1) != null) {
                    PatchDispatcher.getPatch(344, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                if (view != null && view instanceof TextView) {
                    CharSequence c = ((TextView) view).getText();
                    if (c != null) {
                        listener.onToStationSelected(c.toString());
                    }
                }
            }
        });
        holder2.tvToStationFilter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(345, 1) != null) {
                    PatchDispatcher.getPatch(345, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                if (view != null && view instanceof TextView) {
                    CharSequence c = ((TextView) view).getText();
                    if (c != null) {
                        listener.onToStationSelected(c.toString());
                    }
                }
            }
        });
        // The same view is returned whether it was newly inflated or recycled.
        return convertView;
    }

    /**
     * The list treats rows with bookable equal to 0 as disabled. This reads the model directly, so
     * it needs a position that getModel can resolve.
     */
    @Override
    public boolean isEnabled(int position) {
        if (PatchDispatcher.getPatch(338, 9) != null) {
            return (boolean) PatchDispatcher.getPatch(338, 9).dispatch(9, new Object[]{position}, this);
        }

        BusModel model = getModel(position);
        return model.getBookable() != 0;
    }

    /**
     * Closes the expanded state of every entry in the base class's items list, then refreshes all
     * rows. It runs before each row-click callback.
     */
    private void collapseAll() {
        if (PatchDispatcher.getPatch(338, 10) != null) {
            PatchDispatcher.getPatch(338, 10).dispatch(10, new Object[0], this);
            return;
        }

        // Iterates the inherited items list, not busModels, so it covers whatever the base adapter
        // holds.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setExpandableOpen(false);
        }
        // Rebinds all visible rows so the collapsed state is drawn.
        notifyDataSetChanged();
    }

    /**
     * Callbacks the host implements to react to taps in the rows.
     */
    public interface BusItemListener {
        public void onBookClick(View v, int position);

        public void onItemClick(View v, int position, int pageType);

        /**
         * @param selectPosition 0 - 00:00-06:00
         *                       1 - 06:00-12:00
         *                       2 - 12:00-18:00
         *                       3 - 18:00-24:00
         */
        public void onTimeFilterSelected(int selectPosition);

        /**
         * Gets the text of the tapped departure chip, which came from fromStationNames indexes 1
         * to 3.
         */
        public void onFromStationSelected(String name);

        /**
         * Gets the text of the tapped arrival chip, which came from toStationNames indexes 1 to 3.
         */
        public void onToStationSelected(String name);

        /**
         * hasPackage is true only when the trip's product package list is non-null and non-empty.
         * The expandable items are already collapsed when this is called.
         */
        public void onPackageItemClick(View v, int position, boolean hasPackage);
        public void onTryUnionClick();//点击试乘试联合
    }

    /**
     * Replaces any earlier listener. Clicks already wired on existing rows read the field at click
     * time, so they use the new one.
     */
    public void setListener(BusItemListener listener) {
        if (PatchDispatcher.getPatch(338, 11) != null) {
            PatchDispatcher.getPatch(338, 11).dispatch(11, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    /**
     * Set by setFromStationNames and setToStationNames and read only in getView. Both stay null
     * until set, and a null list simply hides its strip.
     */
    private ArrayList<String> toStationNames, fromStationNames;
}
