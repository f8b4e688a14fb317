/*
 * Shows a horizontal strip of date cells, one per LowestPriceInfo, each with a weekday or holiday
 * label, month-and-day text and an optional price, and draws the selected entry on a highlighted
 * background. The owner supplies the data, price visibility and cell width through the setters,
 * and each data or visibility change rebinds every cell. All cells share this adapter as their
 * click listener, and the position stored as each view's tag lets onClick find the entry and
 * report its date. Each method first asks PatchDispatcher for a patch under this class's id and
 * its method number; when one exists, the call goes to the patch and the body is skipped.
 */
package com.zt.flight.uc.datelayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.calender.ChineseCalendar;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.flight.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 处理日期的Adapter（周）
 */
public class FlightDateAdapter extends RecyclerView.Adapter<FlightDateAdapter.DateViewHolder> implements View.OnClickListener{

    /**
     * Held by reference, not copied, so an owner that edits the same list in place and then calls
     * setPriceList again sees its changes shown.
     */
    private List<LowestPriceInfo> priceList = new ArrayList<>();
    /**
     * Cell width in pixels; 0 keeps the width from the inflated layout.
     */
    private int itemWidth = 0;
    private boolean showPrice;

    public FlightDateAdapter(){

    }

    public FlightDateAdapter(List<LowestPriceInfo> priceList){
        this.priceList = priceList;
    }

    //设置数据源
    public void setPriceList(List<LowestPriceInfo> priceList){
        if (PatchDispatcher.getPatch(4005, 1) != null) {
            PatchDispatcher.getPatch(4005, 1).dispatch(1, new Object[]{priceList}, this);
            return;
        }
        // The list is kept by reference; the scroll layout passes the same list each time after
        // editing it.
        this.priceList = priceList;
        notifyDataSetChanged();
    }

    //设置是否显示价格
    public void setPriceVisible(boolean visible){
        if (PatchDispatcher.getPatch(4005, 2) != null) {
            PatchDispatcher.getPatch(4005, 2).dispatch(2, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.showPrice = visible;
        notifyDataSetChanged();
    }

    //设置单项宽度
    public void setItemWidth(int itemWidth){
        if (PatchDispatcher.getPatch(4005, 3) != null) {
            PatchDispatcher.getPatch(4005, 3).dispatch(3, new Object[]{itemWidth}, this);
            return;
        }
        // This does not rebind, so the width applies from the next bind on; callers call
        // notifyDataSetChanged themselves, as the scroll layout's posted runnable does.
        this.itemWidth = itemWidth;
    }

    //增加点击监听
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        if (PatchDispatcher.getPatch(4005, 4) != null) {
            PatchDispatcher.getPatch(4005, 4).dispatch(4, new Object[]{listener}, this);
            return;
        }
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(4005, 5) != null) {
            return (DateViewHolder) PatchDispatcher.getPatch(4005, 5).dispatch(5, new Object[]{parent, viewType}, this);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_flight_date_price, parent, false);
        // One listener serves all cells; the position tag set in onBindViewHolder tells them
        // apart.
        view.setOnClickListener(this);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(4005, 6) != null) {
            PatchDispatcher.getPatch(4005, 6).dispatch(6, new Object[]{holder, position}, this);
            return;
        }
        Context context = holder.itemView.getContext();
        LowestPriceInfo priceInfo = priceList.get(position);

        //判断是否有节假日以及工作日
        DateUtil.formatDate(priceInfo.getFlightDate(), "yyyyMMdd");
        // A holiday label for the flight date, when there is one, replaces the weekday text, and
        // "今天" is shortened to "今" to fit the cell.
        String weekDay = ChineseCalendar.getNewIntance(DateUtil.strToCalendar(priceInfo.getFlightDate())).getHolidayGlobalTimeZone();
        if (TextUtils.isEmpty(weekDay)) { //节假日为空，正常显示周几
            holder.weekView.setText(priceInfo.getWeekStr());
        } else {
            if(weekDay.equals("今天")){
                weekDay = "今";
            }
            holder.weekView.setText(weekDay);
        }

        String monthDateStr = priceInfo.getMonthAndDate();
        // Drops one leading zero, e.g. "05-12" becomes "5-12"; only the leading zero goes, because
        // replaceFirst removes the first "0" and the string starts with it.
        if(monthDateStr.startsWith("0")){
            monthDateStr = monthDateStr.replaceFirst("0", "");
        }
        holder.dayView.setText(monthDateStr);

        if(showPrice){
            holder.priceView.setText(priceInfo.getPriceStr());
            holder.priceView.setVisibility(View.VISIBLE);
        }else{
            holder.priceView.setVisibility(View.GONE);
        }

        //处理选中的状态
        if(priceInfo.isSelected()){
            holder.itemLayout.setBackgroundResource(R.drawable.bg_white_top_oval);
            holder.weekView.setTextColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue));
            holder.dayView.setTextColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue));
            holder.priceView.setTextColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue));
        }else{
            holder.itemLayout.setBackgroundResource(R.color.transparent);
            holder.weekView.setTextColor(context.getResources().getColor(R.color.bg_white_b3));
            holder.dayView.setTextColor(context.getResources().getColor(R.color.white));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.white));
        }

        ViewGroup.LayoutParams params = holder.itemLayout.getLayoutParams();
        // Changes the existing params in place; with itemWidth 0 the inflated width stays.
        params.width = itemWidth != 0 ? itemWidth : params.width;

        // onClick reads this back to index priceList, so it must be set on every bind as views are
        // recycled.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return PatchDispatcher.getPatch(4005, 7) != null ? (int) PatchDispatcher.getPatch(4005, 7).dispatch(7, new Object[0], this) : priceList.size();
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(4005, 8) != null) {
            PatchDispatcher.getPatch(4005, 8).dispatch(8, new Object[]{view}, this);
            return;
        }
        if(itemClickListener != null){
            // Reports the entry's Calendar from getDate, not the flight-date string used for
            // display; without a listener, clicks do nothing.
            int position = (int) view.getTag();
            LowestPriceInfo priceInfo = priceList.get(position);
            itemClickListener.onItemClick(priceInfo.getDate());
        }
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder{

        public TextView weekView;   //星期
        public TextView dayView;    //时间
        public TextView priceView;    //最低价
        public LinearLayout itemLayout; //布局

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            weekView = (TextView) itemView.findViewById(R.id.flight_text_week);
            dayView = (TextView) itemView.findViewById(R.id.flight_text_day);
            priceView = (TextView) itemView.findViewById(R.id.flight_text_price);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.flight_date_price_item_layout);
        }
    }

    /**
     * Receives the Calendar of the tapped date.
     */
    public interface OnItemClickListener{
        void onItemClick(Calendar date);
    }
}
