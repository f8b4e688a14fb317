/*
 * Shows a horizontal bar of day cells around a chosen date, with optional lowest prices and a
 * calendar button, built on FlightDateAdapter. setDate builds up to sixty day entries, from thirty
 * days before to twenty-nine days after the date, trimmed to the server's current date and the end
 * date; it marks the chosen day selected and scrolls it into view. Prices are kept in priceMap
 * under "yyyy-MM-dd" keys: updateDatePrice fills it from an asynchronous lowest-price query and
 * updateCurrentLowPrice adds the current day. Both end in refreshSelection, which reapplies
 * selection and prices to the existing entries without rebuilding them. setEndDate must be called
 * before setDate for the upper bound to apply, and each method hands the call to a registered
 * PatchDispatcher patch when one exists.
 */
package com.zt.flight.uc.datelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightLowestPriceQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 横向滚动的日期低价栏
 */
public class FlightDateScrollLayout extends LinearLayout {

    private RecyclerView recyclerView;
    private FlightDateAdapter adapter;
    /**
     * This is the one list handed to the adapter; buildPriceList rebuilds it and refreshSelection
     * edits it in place.
     */
    private List<LowestPriceInfo> priceInfos = new ArrayList<>();
    /**
     * Price strings keyed by day as "yyyy-MM-dd", the same format formatDateKey produces, so a day
     * without a price looks up null.
     */
    private Map<String, String> priceMap = new HashMap<>();
    /**
     * refreshSelection matches entries against this by exact millisecond value.
     */
    private Calendar currentDate; //当前日历

    /**
     * Defaults to 5 and can be set with the date_item_num attribute; it is the divisor for the
     * cell width.
     */
    private int dateItemNum = 5; //每次显示几天的数据
    private int calendarLayoutVisibility = View.VISIBLE; //日历布局是否显示
    /**
     * Set by updateDatePrice; while false, updateCurrentLowPrice ignores prices.
     */
    private boolean priceEnabled = true;
    /**
     * A null value means no upper limit, because Calendar.after returns false for a null argument.
     */
    private Calendar endDate;

    public FlightDateScrollLayout(Context context) {
        this(context, null);
    }

    public FlightDateScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private boolean forbidScroll;

    public FlightDateScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlightDateScrollLayout, defStyleAttr, 0);
        calendarLayoutVisibility = array.getInt(R.styleable.FlightDateScrollLayout_calendar_layout_visibility, View.VISIBLE);
        dateItemNum = array.getInt(R.styleable.FlightDateScrollLayout_date_item_num, 5);
        // Any non-zero forbid_scoller value turns scrolling off, but only from the next setDate
        // call.
        forbidScroll = array.getInt(R.styleable.FlightDateScrollLayout_forbid_scoller, 0) != 0;
        array.recycle();
        // This must come after the attributes are read, since initView uses
        // calendarLayoutVisibility and the posted width runnable reads dateItemNum.
        initView(context);
    }

    //初始化
    private void initView(Context context){
        if (PatchDispatcher.getPatch(4006, 1) != null) {
            PatchDispatcher.getPatch(4006, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_flight_date_price, FlightDateScrollLayout.this);
        recyclerView = (RecyclerView) findViewById(R.id.flight_date_price_recycler_view);

        AppViewUtil.setVisibility(this, R.id.flight_date_price_calendar_layout, calendarLayoutVisibility);
        initRecyclerView();

        //增加日历监听
        AppViewUtil.setClickListener(this, R.id.flight_date_price_calendar_layout, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4007, 1) != null) {
                    PatchDispatcher.getPatch(4007, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if(calendarClickListener != null){
                    calendarClickListener.onCalendarClick();
                }
            }
        });
    }

    //初始化RecyclerView
    private void initRecyclerView(){
        if (PatchDispatcher.getPatch(4006, 2) != null) {
            PatchDispatcher.getPatch(4006, 2).dispatch(2, new Object[0], this);
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FlightDateAdapter();
        recyclerView.setAdapter(adapter);
        // Posted so it runs after layout, when the RecyclerView has a measured width.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(4008, 1) != null) {
                    PatchDispatcher.getPatch(4008, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // Each cell gets an equal share plus 10 pixels, e.g. 1080 / 5 + 10 = 226, so five
                // cells need 1130 pixels and the fifth is partly cut off.
                int weekItemWidth = recyclerView.getMeasuredWidth() / dateItemNum + 10;
                adapter.setItemWidth(weekItemWidth);
                // setItemWidth does not rebind, so cells already bound only get the new width
                // through this call.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(FlightDateAdapter.OnItemClickListener listener){
        if (PatchDispatcher.getPatch(4006, 3) != null) {
            PatchDispatcher.getPatch(4006, 3).dispatch(3, new Object[]{listener}, this);
            return;
        }
        // The adapter exists from the constructor on, so this can be called right after creation.
        adapter.setOnItemClickListener(listener);
    }

    //设置日历点击监听
    private OnCalendarClickListener calendarClickListener;

    public void setOnCalendarClickListener(OnCalendarClickListener listener){
        if (PatchDispatcher.getPatch(4006, 4) != null) {
            PatchDispatcher.getPatch(4006, 4).dispatch(4, new Object[]{listener}, this);
            return;
        }
        calendarClickListener = listener;
    }

    //设置可选的最后日期
    public void setEndDate(Calendar endDate){
        if (PatchDispatcher.getPatch(4006, 5) != null) {
            PatchDispatcher.getPatch(4006, 5).dispatch(5, new Object[]{endDate}, this);
            return;
        }
        // Only read when buildPriceList runs, so it affects the list from the next setDate on.
        this.endDate = endDate;
    }

    //设置当前刷新的日期
    public void setDate(Calendar date){
        if (PatchDispatcher.getPatch(4006, 6) != null) {
            PatchDispatcher.getPatch(4006, 6).dispatch(6, new Object[]{date}, this);
            return;
        }
        currentDate = date;

        buildPriceList();
        if(forbidScroll){
            // Replaces the layout manager before the scroll is requested; the new manager
            // refuses horizontal scrolling.
            useNonScrollingLayoutManager();
        }
        scrollToCurrentPosition();
    }

    //禁止横向滚动
    private void useNonScrollingLayoutManager() {
        if (PatchDispatcher.getPatch(4006, 7) != null) {
            PatchDispatcher.getPatch(4006, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Each call makes a new manager, which starts at the beginning of the list until
        // scrollToCurrentPosition moves it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                if (PatchDispatcher.getPatch(4009, 1) != null) {
                    return (boolean) PatchDispatcher.getPatch(4009, 1).dispatch(1, new Object[0], this);
                }
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    //设置当前日历
    public void onCurrentCalendarChanged(Calendar date){
        if (PatchDispatcher.getPatch(4006, 8) != null) {
            PatchDispatcher.getPatch(4006, 8).dispatch(8, new Object[]{date}, this);
            return;
        }
        // Only updates the highlight and prices; unlike setDate it neither rebuilds the list nor
        // scrolls.
        currentDate = date;
        refreshSelection();
    }

    //滚动到当前的位置
    public void scrollToCurrentPosition(){
        if (PatchDispatcher.getPatch(4006, 9) != null) {
            PatchDispatcher.getPatch(4006, 9).dispatch(9, new Object[0], this);
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        // Puts the entry two before the selected one at the left edge, e.g. selected 30 shows 28
        // to 32 with the selected day in the middle of five cells; near the start of the list the
        // index is clamped at 0.
        linearLayoutManager.scrollToPositionWithOffset(Math.max(getSelectedPosition() - 2, 0), 0);
    }

    //生成日期列表
    private void buildPriceList() {
        if (PatchDispatcher.getPatch(4006, 10) != null) {
            PatchDispatcher.getPatch(4006, 10).dispatch(10, new Object[0], this);
            return;
        }
        // Nothing is built until a date has been set, and the old list stays.
        if(currentDate == null){
            return;
        }
        priceInfos.clear();
        for(int i=-30; i<30; i++){
            LowestPriceInfo info = new LowestPriceInfo();
            // A fresh copy for each offset, so add never changes currentDate.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentDate.getTimeInMillis());
            calendar.add(Calendar.DATE, i);
            // Days before the server date are dropped; if currentDate itself is earlier, no entry
            // is selected and getSelectedPosition falls back to 0.
            if(calendar.before(getServerDate())){
                continue;
            }
            if(calendar.after(endDate)){
                continue;
            }
            // Only offset 0, the day of currentDate itself, is selected.
            if(i == 0){
                info.setSelected(true);
            }else{
                info.setSelected(false);
            }
            info.setDate(calendar);
            if(priceMap != null){
                // Days with no entry in priceMap get a null price.
                info.setPrice(priceMap.get(formatDateKey(calendar)));
            }
            priceInfos.add(info);
        }
        adapter.setPriceList(priceInfos);
    }

    //刷新选中状态
    private void refreshSelection(){
        if (PatchDispatcher.getPatch(4006, 11) != null) {
            PatchDispatcher.getPatch(4006, 11).dispatch(11, new Object[0], this);
            return;
        }
        if(currentDate == null){
            return;
        }
        for (LowestPriceInfo info : priceInfos){
            // This is an exact millisecond match, so no entry is selected for a date whose time of
            // day differs from the one the list was built from, or for a date outside the built
            // range; the list is not rebuilt.
            if(info.getDate().getTimeInMillis() == currentDate.getTimeInMillis()){
                info.setSelected(true);
            }else{
                info.setSelected(false);
            }
            if(priceMap != null){
                // Prices are reapplied so that query results arriving after the list was built
                // reach the existing entries.
                info.setPrice(priceMap.get(formatDateKey(info.getDate())));
            }
        }
        adapter.setPriceList(priceInfos);
    }

    //获取最低价格
    public void updateDatePrice(FlightLowestPriceQuery flightLowestPriceQuery,boolean priceVisible){
        if (PatchDispatcher.getPatch(4006, 12) != null) {
            PatchDispatcher.getPatch(4006, 12).dispatch(12, new Object[]{flightLowestPriceQuery, new Byte(priceVisible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        priceEnabled = priceVisible;
        adapter.setPriceVisible(priceVisible);

        // With prices hidden, the calendar button reads "日历" and no query is sent.
        if(!priceVisible){
            AppViewUtil.setText(FlightDateScrollLayout.this, R.id.flight_date_price_scroll_calendar_text, "日历");
        }else{
            FlightApiManager.getInstance().queryLowestPrice(flightLowestPriceQuery, new ZTCallbackBase<List<LowestPriceInfo>>() {
                @Override
                public void onSuccess(List<LowestPriceInfo> priceInfoList) {
                    if (PatchDispatcher.getPatch(4010, 1) != null) {
                        PatchDispatcher.getPatch(4010, 1).dispatch(1, new Object[]{priceInfoList}, this);
                        return;
                    }
                    if(priceInfoList != null){
                        // The map is replaced only for a non-null result; a null result keeps the
                        // old prices but still refreshes the selection.
                        priceMap.clear();
                        for(LowestPriceInfo info : priceInfoList){
                            // Server dates in "yyyy-MM-dd HH:mm:ss" are cut to "yyyy-MM-dd" to
                            // match formatDateKey; a later entry for the same day overwrites an
                            // earlier one.
                            priceMap.put(DateUtil.formatDate(info.getFlightDate(), "yyyy-MM-dd HH:mm:ss" , "yyyy-MM-dd"), info.getPrice());
                        }
                    }
                    refreshSelection();
                }
            });
        }
    }

    //更新当前价格
    public void updateCurrentLowPrice(int price){
        if (PatchDispatcher.getPatch(4006, 13) != null) {
            PatchDispatcher.getPatch(4006, 13).dispatch(13, new Object[]{price}, this);
            return;
        }
        // Has no effect when the last updateDatePrice call hid prices.
        if(!priceEnabled){
            return;
        }
        // Stored as text under currentDate's day key, e.g. price 560 becomes "560".
        priceMap.put(DateUtil.formatDate(currentDate, "yyyy-MM-dd"), "" + price);
        refreshSelection();
    }

    //获取当前的位置
    private int getSelectedPosition(){
        if (PatchDispatcher.getPatch(4006, 14) != null) {
            return (int) PatchDispatcher.getPatch(4006, 14).dispatch(14, new Object[0], this);
        }
        // The first selected entry wins; null entries are skipped, and 0 is returned when none is
        // selected.
        for(int i=0; i<priceInfos.size(); i++){
            if(priceInfos.get(i) == null){
                continue;
            }
            if(priceInfos.get(i).isSelected()){
                return i;
            }
        }
        return 0;
    }

    //获取日期字符串
    private String formatDateKey(Calendar calendar){
        return PatchDispatcher.getPatch(4006, 15) != null ? (String) PatchDispatcher.getPatch(4006, 15).dispatch(15, new Object[]{calendar}, this) : DateUtil.formatDate(calendar, "yyyy-MM-dd");
    }

    //获取服务器日期
    private Calendar getServerDate(){
        // The server time is converted through DateUtil with the "yyyyMMdd" pattern;
        // buildPriceList calls this once for each of its sixty offsets.
        return PatchDispatcher.getPatch(4006, 16) != null ? (Calendar) PatchDispatcher.getPatch(4006, 16).dispatch(16, new Object[0], this) : DateUtil.DateToCal(PubFun.getServerTime(),"yyyyMMdd");
    }

    //获取当前选中的时刻
    public Date getCurrentDateTime(){
        if (PatchDispatcher.getPatch(4006, 17) != null) {
            return (Date) PatchDispatcher.getPatch(4006, 17).dispatch(17, new Object[0], this);
        }
        // Null until setDate or onCurrentCalendarChanged has been called.
        return currentDate != null ? currentDate.getTime() : null;
    }

    public Calendar getEndDate(){
        // Null when no end date has been set.
        return PatchDispatcher.getPatch(4006, 18) != null ? (Calendar) PatchDispatcher.getPatch(4006, 18).dispatch(18, new Object[0], this) : endDate;
    }

    //定义日历点击事件接口
    public interface OnCalendarClickListener{
        void onCalendarClick();
    }

}
