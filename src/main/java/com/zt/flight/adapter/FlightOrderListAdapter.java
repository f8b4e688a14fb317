/*
 * Supplies the rows of an Android flight order list, where each row shows one order's route,
 * dates, flights, price, status label and action buttons. Orders are kept in a private list that
 * setOrders, removeOrder and clear change, and getView reads through getOrderModel. getView splits
 * by country mode: mode 2 takes its data from the order's grab order info, and every other mode
 * takes it from the first one or two flight segments. Every method first asks PatchDispatcher for
 * a handler under its own index. When one is returned, the call is passed to it and the body below
 * is skipped. Button clicks are passed to a listener registered through
 * setOnItemButtonClickListener.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;
import com.zt.flight.model.FlightOrderListButton;
import com.zt.flight.model.FlightOrderListModel;
import com.zt.flight.model.FlightSegmentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are recycled, so each binding step resets every view it may change rather than relying on
 * the inflated defaults.
 */
public class FlightOrderListAdapter extends BaseAdapter {
    /**
     * Backing list that the adapter owns. setOrders copies the caller's items into it, so changes
     * made later to the caller's list are not shown until setOrders is called again.
     */
    private ArrayList<FlightOrderListModel> orders = new ArrayList<>();
    private LayoutInflater inflater;
    public Context context;

    public FlightOrderListAdapter(Context context) {
        this.context = context;
        // The inflater is obtained once here and used both for whole rows and for the per-row
        // buttons.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count is the size of the backing list, unless a dispatched handler supplies it.
        if (PatchDispatcher.getPatch(3249, 1) != null)
            return ((Integer) PatchDispatcher.getPatch(3249, 1).dispatch(1, new Object[0], this)).intValue();
        else
            return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Delegates to getOrderModel so any handler registered for that method also applies to the
        // adapter's getItem.
        return getOrderModel(position);
    }

    public FlightOrderListModel getOrderModel(int position) {
        if (PatchDispatcher.getPatch(3249, 2) != null)
            return (FlightOrderListModel) PatchDispatcher.getPatch(3249, 2).dispatch(2, new Object[]{position}, this);
        else
            return orders.get(position);
    }

    @Override
    public long getItemId(int position) {

        if (PatchDispatcher.getPatch(3249, 3) != null)
            return ((Long) PatchDispatcher.getPatch(3249, 3).dispatch(3, new Object[]{position}, this)).longValue();
        else
            return position;
    }

    public void clear() {
        if (PatchDispatcher.getPatch(3249, 4) != null) {
            PatchDispatcher.getPatch(3249, 4).dispatch(4, new Object[0], this);
        } else
            orders.clear();
    }

    /**
     * 删除数据的时候刷新UI
     */
    public void removeOrder(int position) {
        if (PatchDispatcher.getPatch(3249, 5) != null) {
            PatchDispatcher.getPatch(3249, 5).dispatch(5, new Object[]{position}, this);
        } else {
            // The order is removed by index, and every later order moves up one position before
            // the refresh.
            orders.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setOrders(List<FlightOrderListModel> models) {
        if (PatchDispatcher.getPatch(3249, 6) != null) {
            PatchDispatcher.getPatch(3249, 6).dispatch(6, new Object[]{models}, this);
        } else if (models != null) {
            orders.clear();
            orders.addAll(models);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (PatchDispatcher.getPatch(3249, 7) != null)
            return (View) PatchDispatcher.getPatch(3249, 7).dispatch(7, new Object[]{position, convertView, parent}, this);

        // The model is read through getOrderModel, so a handler registered for that method also
        // decides what each row shows.
        final FlightOrderListModel model = getOrderModel(position);

        ViewHolder2 holder;
        // A row is inflated only when there is no recycled view, and the view lookups are cached
        // once in the holder stored as its tag. Recycled rows take them back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_flight_order_grab, null);

            holder = new ViewHolder2();

            holder.txtFrom = (TextView) convertView.findViewById(R.id.txtFrom);

            holder.txtIcoFrom = (TextView) convertView.findViewById(R.id.txtIcoFrom);
            holder.txtIcoRound = (TextView) convertView.findViewById(R.id.txtIcoRound);
            holder.txtRound = (TextView) convertView.findViewById(R.id.txtRound);
            holder.txtTo = (TextView) convertView.findViewById(R.id.txtTo);
            holder.txtFlightInfo = (TextView) convertView.findViewById(R.id.txtFlightInfo);
            holder.txtShare = (TextView) convertView.findViewById(R.id.txtShare);
            holder.txtState = (TextView) convertView.findViewById(R.id.txtState);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            holder.rlayRound = (RelativeLayout) convertView.findViewById(R.id.rlayRound);
            holder.txtDepartureTimeRemind = (TextView) convertView.findViewById(R.id.txtDepartureTimeRemind);
            holder.txtRoundDate = (TextView) convertView.findViewById(R.id.txtRoundDate);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);

            holder.txtRoundFlightInfo = (TextView) convertView.findViewById(R.id.txtRoundFlightInfo);
            holder.txtRoundShare = (TextView) convertView.findViewById(R.id.txtRoundShare);
            holder.layBtnBottom = (LinearLayout) convertView.findViewById(R.id.layBtnBottom);
            holder.grabMark = (TextView) convertView.findViewById(R.id.grab_mark);
            holder.lineBetweenFromAndTo = (TextView) convertView.findViewById(R.id.line_between_from_and_to);
            holder.txtOrderTime = (TextView) convertView.findViewById(R.id.txt_order_time);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // The buttons are rebuilt first and are independent of the country-mode branches below.
        bindButtons(holder, model, position);

        // The order time is parsed from "yyyy-MM-dd HH:mm:ss" and shown as month and day only.
        holder.txtOrderTime.setText("预定日期：" + DateUtil.formatDate(model.getOrderTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
        holder.txtOrderTime.setVisibility(View.VISIBLE);
        // A date header is shown only when this order's calendar day differs from the previous
        // row's. For three orders placed on the same day, the header appears on the first row
        // only. Row 0 always shows it.
        if (position != 0) {
            FlightOrderListModel lastModel = getOrderModel(position - 1);
            if (DateUtil.formatDate(model.getOrderTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                    .equals(DateUtil.formatDate(lastModel.getOrderTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                holder.txtOrderTime.setVisibility(View.GONE);
            } else {
                holder.txtOrderTime.setVisibility(View.VISIBLE);
            }
        }
        // These resets clear state left over from a recycled row. Each branch below shows again
        // only what it needs.
        holder.rlayRound.setVisibility(View.GONE);
        holder.txtIcoFrom.setVisibility(View.GONE);
        holder.txtRound.setVisibility(View.GONE);

        holder.txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        holder.txtState.setTextColor(Color.parseColor("#666666"));
        // Mode 2 rows take their content from the grab order info, and every other mode uses the
        // flight segments.
        if (model.getCountryMode() == 2) {
            bindGrabOrderInfo(holder, model, position);
        } else {
            // bindGrabMark hides the mark for any mode other than 3, 4 or 5, so mode 7 turns it
            // back on here with its own label.
            bindGrabMark(holder, model);
            if (model.getCountryMode() == 7) {
                holder.grabMark.setVisibility(View.VISIBLE);
                holder.grabMark.setText("自由行订单");
            } else {
                holder.grabMark.setText("抢票");
            }
            if (!TextUtils.isEmpty(model.getDepartureTimeRemind())) {
                holder.txtDepartureTimeRemind.setVisibility(View.VISIBLE);
                holder.txtDepartureTimeRemind.setText(model.getDepartureTimeRemind());
            } else {
                holder.txtDepartureTimeRemind.setVisibility(View.INVISIBLE);
            }

            // Both the text and its colour come from the order state string.
            holder.txtState.setText(model.getOrderState().trim());
            setStateTextColor(holder.txtState, model);


            // When there are no segments, the route, date, flight and price views keep whatever
            // the recycled row last showed.
            if (model.getFlightSegments() != null && model.getFlightSegments().size() > 0) {
                holder.txtFrom.setText(model.getFlightSegments().get(0).getDepartCityName());
                holder.txtDate.setText(DateUtil.formatDate(model.getFlightSegments().get(0).getDepartDateTime(),
                        "yyyy-MM-dd HH:mm:ss", "MM-dd   HH:mm") + " 出发");
                holder.txtFlightInfo.setText(model.getFlightSegments().get(0).getAirCompanyName() + " " + model.getFlightSegments().get(0).getFlightNumber()
                        + " " + model.getFlightSegments().get(0).getCabinName());

                if (model.getFlightSegments().get(0).getIsShare()) {
                    holder.txtShare.setVisibility(View.VISIBLE);
                } else {
                    holder.txtShare.setVisibility(View.GONE);
                }
                // The first segment is passed as leg number 1, which only shows for order types 3
                // and 4.
                setSegmentTypeText(holder.txtIcoFrom, model.getFlightSegments().get(0), 1, model.getOrderType());
                // A second segment opens the lower block. Order type 4 is labelled as a transfer
                // and ends at segment 1's arrival city. Types 2 and 5 are labelled as a round trip
                // and end at segment 0's arrival city. Any other type shows a plain price with no
                // label.
                if (model.getFlightSegments().size() > 1) {
                    holder.rlayRound.setVisibility(View.VISIBLE);
                    holder.txtRound.setVisibility(View.VISIBLE);
                    if (4 == model.getOrderType()) {
                        holder.txtRound.setText("中转");
                        holder.txtPrice.setText("中转 ¥" + PubFun.subZeroAndDot(model.getOrderPrice()));
                        holder.txtTo.setText(model.getFlightSegments().get(1).getArriveCityName());
                    } else if (2 == model.getOrderType() || 5 == model.getOrderType()) {
                        holder.txtRound.setText("往返");
                        holder.txtPrice.setText("往返 ¥" + PubFun.subZeroAndDot(model.getOrderPrice()));
                        holder.txtTo.setText(model.getFlightSegments().get(0).getArriveCityName());
                    } else {
                        holder.txtRound.setVisibility(View.GONE);
                        // The HTML shrinks only the ¥ sign. The amount passes through
                        // subZeroAndDot before it is shown.
                        holder.txtPrice.setText(Html.fromHtml("<font><small>¥</small></font>" + PubFun.subZeroAndDot(model.getOrderPrice())));
                        holder.txtTo.setText(model.getFlightSegments().get(0).getArriveCityName());
                    }
                    holder.txtRoundDate.setText(DateUtil.formatDate(model.getFlightSegments().get(1).getDepartDateTime(),
                            "yyyy-MM-dd HH:mm:ss", "MM-dd   HH:mm") + " 出发");
                    holder.txtRoundFlightInfo.setText(model.getFlightSegments().get(1).getAirCompanyName() + " " + model.getFlightSegments().get(1).getFlightNumber()
                            + " " + model.getFlightSegments().get(1).getCabinName());

                    if (model.getFlightSegments().get(1).getIsShare()) {
                        holder.txtRoundShare.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtRoundShare.setVisibility(View.GONE);
                    }
                    // The second segment is labelled leg 2. For order type 2 its "go"/"return"
                    // label comes from the segment's own type instead.
                    setSegmentTypeText(holder.txtIcoRound, model.getFlightSegments().get(1), 2, model.getOrderType());

                } else {
                    holder.rlayRound.setVisibility(View.GONE);
                    holder.txtRound.setVisibility(View.GONE);
                    // A single-segment order has no second block, and its destination is segment
                    // 0's arrival city.
                    holder.txtPrice.setText(Html.fromHtml("<font><small>¥</small></font>" + PubFun.subZeroAndDot(model.getOrderPrice())));
                    holder.txtTo.setText(model.getFlightSegments().get(0).getArriveCityName());
                }
            }
        }
        return convertView;
    }


    /**
     * Mark rule for non-grab-info rows. Modes 3, 4 and 5 always show the mark, with an orange
     * background for grab status 1, 2 or 5 and grey for any other status. Every other mode hides
     * it.
     */
    private void bindGrabMark(ViewHolder2 holder, FlightOrderListModel model) {
        if (PatchDispatcher.getPatch(3249, 8) != null) {
            PatchDispatcher.getPatch(3249, 8).dispatch(8, new Object[]{holder, model}, this);
            return;
        }
        if (model.getCountryMode() == 3 || model.getCountryMode() == 4 || model.getCountryMode() == 5) {
            if (model.getGrabStatus() == 1 || model.getGrabStatus() == 2 || model.getGrabStatus() == 5) {
                holder.grabMark.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_orange_right_bottom_no_corner));
                holder.grabMark.setVisibility(View.VISIBLE);
            } else {
                holder.grabMark.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gray_right_bottom_no_corner));
                holder.grabMark.setVisibility(View.VISIBLE);
            }
        } else {
            holder.grabMark.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a mode 2 row entirely from getGrabOrderInfo. The two preference strings take the
     * places of the flight info and the date. The price view is set to 12dp with a grey "prepaid"
     * prefix and a larger amount.
     */
    private void bindGrabOrderInfo(ViewHolder2 holder, @NonNull FlightOrderListModel model, int position) {
        if (PatchDispatcher.getPatch(3249, 9) != null) {
            PatchDispatcher.getPatch(3249, 9).dispatch(9, new Object[]{holder, model, position}, this);
            return;
        }
        holder.txtShare.setVisibility(View.GONE);
        holder.txtDepartureTimeRemind.setVisibility(View.INVISIBLE);
        holder.txtFrom.setText(model.getGrabOrderInfo().getDepartCityName());
        holder.txtTo.setText(model.getGrabOrderInfo().getArriveCityName());
        holder.txtState.setText(model.getOrderState());
        holder.txtFlightInfo.setText(model.getGrabOrderInfo().getPreferences2());
        holder.txtDate.setText(model.getGrabOrderInfo().getPreferences1());
        holder.txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        holder.txtPrice.setText(Html.fromHtml(String.format("<font color=\"#999999\">预付款:</font>"
                        + "<font color=\"#666666\">¥</font>" + "<font color='#666666'><big>%1$s</big></font>",
                PubFun.subZeroAndDot(model.getOrderPrice()))));
        // 控制抢票标签的显示
        holder.grabMark.setText("抢票");
        // The mark starts hidden. Statuses 3, 4 and 6 show it in grey, and statuses 1, 2 and 5
        // show it in orange.
        holder.grabMark.setVisibility(View.GONE);
        if (model.getGrabOrderInfo().getStatus() == 6 || model.getGrabOrderInfo().getStatus() == 4 || model.getGrabOrderInfo().getStatus() == 3) {
            holder.grabMark.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gray_right_bottom_no_corner));
            holder.grabMark.setVisibility(View.VISIBLE);
        }

        if (model.getGrabOrderInfo().getStatus() == 2 || model.getGrabOrderInfo().getStatus() == 5 || model.getGrabOrderInfo().getStatus() == 1) {
            holder.grabMark.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_orange_right_bottom_no_corner));
            holder.grabMark.setVisibility(View.VISIBLE);
        }
        // Post-paid orders never show the mark, whatever their status, because this check runs
        // after the status checks.
        if (model.getGrabOrderInfo().isPostPay()) {
            holder.grabMark.setVisibility(View.GONE);
        }

        // 控制中间订单状态文字颜色
        if (model.getGrabOrderInfo().getStatus() == 1) {
            // Any status other than 1, 2 or 5 keeps the #666666 colour that getView set before
            // calling this method.
            holder.txtState.setTextColor(Color.parseColor("#FC6E51"));
        } else if (model.getGrabOrderInfo().getStatus() == 5 || model.getGrabOrderInfo().getStatus() == 2) {
            holder.txtState.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
        }
    }

    /**
     * Rebuilds the bottom button bar from scratch for each bind. A "more" button comes first when
     * there are more-button infos, followed by one button per exposed button info in list order.
     */
    private void bindButtons(ViewHolder2 holder, final FlightOrderListModel model, final int position) {
        if (PatchDispatcher.getPatch(3249, 10) != null) {
            PatchDispatcher.getPatch(3249, 10).dispatch(10, new Object[]{holder, model, position}, this);
            return;
        }
        // Removing the old buttons first stops a recycled row from piling up the buttons of
        // earlier orders.
        holder.layBtnBottom.removeAllViews();
        holder.layBtnBottom.setVisibility(View.GONE);
        // When there are no button infos at all, the bar stays hidden and none of the lists that
        // follow are read.
        if (PubFun.isEmpty(model.getButtonInfos()))
            return;

        holder.layBtnBottom.setVisibility(View.VISIBLE);
        if (!PubFun.isEmpty(model.getMoreButtonInfos())) {
            View view = inflater.inflate(R.layout.flight_view_order_list_button, holder.layBtnBottom, false);
            AppViewUtil.setText(view, R.id.flight_order_list_service_button, "更多");
            AppViewUtil.setClickListener(view, R.id.flight_order_list_service_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(3250, 1) != null) {
                        PatchDispatcher.getPatch(3250, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    if (listener != null) {
                        // The model is looked up again by position when the click happens, not
                        // taken from the model captured at bind time. The button passed on is a
                        // new one whose constructor receives "more".
                        listener.onItemButtonClick(v, position, getOrderModel(position),
                                new FlightOrderListButton("more"));
                    }
                }
            });
            holder.layBtnBottom.addView(view);
        }

        // Each exposed button is captured by its click handler, so the listener receives that
        // exact button object.
        for (final FlightOrderListButton exposedButton : model.getExposedButtonInfos()) {
            View view = inflater.inflate(R.layout.flight_view_order_list_button, holder.layBtnBottom, false);
            TextView button = (TextView) AppViewUtil.findViewById(view, R.id.flight_order_list_service_button);
            button.setText(exposedButton.getButtonText());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(3251, 1) != null) {
                        PatchDispatcher.getPatch(3251, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    if (listener != null) {
                        // A click is dropped silently when no listener has been registered.
                        listener.onItemButtonClick(v, position, getOrderModel(position), exposedButton);
                    }
                }
            });

            // Buttons whose action is "pay", in any letter case, get white text on orange. All
            // other actions get grey text and a grey outline.
            if ("pay".equalsIgnoreCase(exposedButton.getAction())) {
                button.setTextColor(context.getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.bg_orange_four_oval);
            } else {
                button.setTextColor(context.getResources().getColor(R.color.gray_6));
                button.setBackgroundResource(R.drawable.bg_gray_c_stroke_four_oval);
            }

            holder.layBtnBottom.addView(view);
        }
    }

    /**
     * Matches the order state string exactly. Finished states such as issued, changed or booked
     * are drawn in the green-blue colour, and states still in progress are drawn in #FC6E51. Any
     * other string, including one with extra spaces, falls to gray_9.
     */
    private void setStateTextColor(final TextView txtState, FlightOrderListModel model) {
        if (PatchDispatcher.getPatch(3249, 11) != null) {
            PatchDispatcher.getPatch(3249, 11).dispatch(11, new Object[]{txtState, model}, this);
            return;
        }
        if ("已出票".equals(model.getOrderState()) || "已改签".equals(model.getOrderState()) || "部分退票".equals(model.getOrderState()) || "部分改签".equals(model.getOrderState()) ||
                "预订成功".equals(model.getOrderState())) {
            txtState.setTextColor(AppViewUtil.getColorById(context, R.color.ty_green_zx_blue));
        } else if ("出票中".equals(model.getOrderState()) || "退票中".equals(model.getOrderState()) || "改签中".equals(model.getOrderState()) || "部分改签中".equals(model.getOrderState()) || "部分退票中".equals(model.getOrderState())) {
            txtState.setTextColor(Color.parseColor("#FC6E51"));
        } else {
            txtState.setTextColor(context.getResources().getColor(R.color.gray_9));
        }

    }

    /**
     * For order type 2, a segment type of 1 shows "去" and any other type shows "返". Types 3 and 4
     * show the leg number padded with spaces, so leg 2 becomes " 2 ". Every other type, including
     * 5, hides the label.
     */
    private void setSegmentTypeText(final TextView segmentTypeText, FlightSegmentModel model, int number, int orderType) {
        if (PatchDispatcher.getPatch(3249, 12) != null) {
            PatchDispatcher.getPatch(3249, 12).dispatch(12, new Object[]{segmentTypeText, model, number, orderType}, this);
            return;
        }
        if ((2 == orderType)) {
            segmentTypeText.setVisibility(View.VISIBLE);
            segmentTypeText.setText(model.getSegmentType() == 1 ? "去" : "返");
        } else if ((4 == orderType) || (3 == orderType)) {
            segmentTypeText.setVisibility(View.VISIBLE);
            segmentTypeText.setText(" " + String.valueOf(number) + " ");
        } else {
            segmentTypeText.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the view lookups made when a row is inflated, so recycled rows skip findViewById.
     */
    public static class ViewHolder2 {
        TextView txtFrom;
        TextView txtIcoFrom;
        TextView txtIcoRound;
        TextView txtRound;
        TextView txtTo;
        TextView txtDate;
        TextView txtFlightInfo;
        TextView txtShare;
        TextView txtState;
        TextView txtPrice;
        TextView txtDepartureTimeRemind;
        RelativeLayout rlayRound;
        TextView txtRoundDate;
        TextView txtRoundFlightInfo;
        TextView txtRoundShare;

        LinearLayout layBtnBottom;
        TextView grabMark;
        TextView lineBetweenFromAndTo;
        TextView txtOrderTime;
    }

    /**
     * Stays null until setOnItemButtonClickListener is called, and button clicks do nothing while
     * it is null.
     */
    private OnItemButtonClickListener listener;

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        if (PatchDispatcher.getPatch(3249, 13) != null) {
            PatchDispatcher.getPatch(3249, 13).dispatch(13, new Object[]{listener}, this);
        } else
            this.listener = listener;
    }

    /**
     * Receives the clicked view, the row position, the order found at that position when clicked,
     * and the button, which is a new "more" button for the overflow entry.
     */
    public interface OnItemButtonClickListener {
        void onItemButtonClick(View v, int position, FlightOrderListModel model, FlightOrderListButton button);
    }

}
