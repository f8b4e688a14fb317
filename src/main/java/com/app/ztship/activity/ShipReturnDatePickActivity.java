/*
 * Lets the user pick a return date and time for a ship trip and hands the result back to the
 * caller. On creation it reads the ship and seat details from the intent, then loads per-date sale
 * info for the reverse route. When that info arrives it is cached by day, and a scrolling list of
 * month grids is built. Tapping a day requests that day's return times and shows them in a dialog.
 * Choosing a time requests the price, and only a successful price response finishes the activity
 * with the date, the time and four prices as result extras.
 */
package com.app.ztship.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.api2.DateAsyncApi;
import com.app.ztship.api2.ShipAsyncApi;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.dialog.ReturnTimeDialog;
import com.app.ztship.model.apiDateInfo.APIShipDateInfo;
import com.app.ztship.model.apiDateInfo.ShipDateInfo;
import com.app.ztship.model.apiReturnShipPrice.APIReturnShipPrice;
import com.app.ztship.model.apiReturnShipTime.APIReturnShipTime;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipList.SeatDetailInfo;
import com.app.ztship.sort.ShipDatePriceComparator;
import com.zt.base.BaseActivity;
import com.zt.base.BaseViewAdapter;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.calender.DayDescriptor;
import com.zt.base.calender.MonthDescriptor;
import com.zt.base.calender.MonthView;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

public class ShipReturnDatePickActivity extends BaseShipActivity implements ReturnTimeDialog.ReturnTimeDialogHelper.OnReturnTimeFilterListener,
        MonthView.DayListener {

    private TextView titleView;
    private ImageView backButton;

    private ListView dateListView;

    // 数据
    private ShipDetail shipDetail;
    private SeatDetailInfo seatDetail;

    private APIShipDateInfo shipDateInfo;
    private APIReturnShipTime returnTimeInfo;
    private APIReturnShipPrice priceInfo;


    private ReturnTimeDialog.ReturnTimeDialogHelper timeDialog; // 返程时间弹窗

    private List<MonthDescriptor> months;
    private MonthAdapter monthAdapter;

    /**
     * Clock and locale are fixed to GMT+8 and China. After readIntentData it is passed through
     * DateUtil.roundDate, and it serves as the first day of the calendar and the base for
     * maxCalendar.
     */
    private final Calendar nowCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA); // 当前时间，也是日期列表的开始时间
    private final String shipDetailKey = "ship_detail_info";
    private final String seatDetailKey = "seat_detail_info";

    /**
     * Stays at the creation time unless the departure date is later, in which case readIntentData
     * moves it to that date. buildMonths flags the first day that matches its month and day.
     */
    private Calendar startCalendar = (Calendar) nowCalendar.clone(); // 根据去程日期确定的第一个可以选的返程日期
    /**
     * Filled by cacheDateInfo and keyed by yyyyMMdd. It is never cleared, so repeated loads only
     * add or replace entries.
     */
    private Map<String, ShipDateInfo> dateInfoMap = new HashMap<>(); //日期信息map
    /**
     * Until the date info loads this equals the creation time, and updateMaxCalendar then sets it
     * from validity_period.
     */
    private Calendar maxCalendar = (Calendar) nowCalendar.clone(); //最后可以选择的日期
    /**
     * Holds the return_date strings from ShipDetail. buildMonths compares them with the yyyy-MM-dd
     * form of each day, so only days in this set can show as 可售.
     */
    private HashSet<String> returnDateSet =  new HashSet<>(); //有返程时间的日期集合

    private String selectedFromDate; // 传过来的已选日期，之前的日期不可选


    // 本地数据
    private String returnDate;  //返程日期
    /**
     * Set by the time dialog. The price request runs only when both this and returnDate are
     * non-empty.
     */
    private String returnTime;

    private String toCityName;
    private String fromCityName;
    private String fromDate;


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ship_activity_date_pick);

        backButton = (ImageView) findViewById(R.id.ivNewBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.tvNewTitle);
        titleView.setText("返程日期");

        initViews();

        // Runs after initViews so that dateListView already exists when the load callback calls
        // refreshCalendar.
        readIntentData();
    }

    /**
     * Initializes the views for this activity.
     */
    private void initViews() {
        dateListView = (ListView) findViewById(R.id.date_pick_listView);

        timeDialog = new ReturnTimeDialog.ReturnTimeDialogHelper(this,this);
        timeDialog.createDialog();
    }

    private void readIntentData() {
        // Both extras are required. If either is missing the activity shows a toast and finishes
        // without loading anything.
        shipDetail  = (ShipDetail) getIntent().getSerializableExtra(shipDetailKey);
        seatDetail = (SeatDetailInfo) getIntent().getSerializableExtra(seatDetailKey);

        if(shipDetail == null||seatDetail == null){
            showToastMessage("入参错误");
            finish();
            return;
        }

        selectedFromDate = getIntent().getStringExtra("selectedFromDate");

        toCityName = shipDetail.to_city_name;
        fromCityName = shipDetail.from_city_name;
        fromDate = shipDetail.from_date;

        // fromDate must parse as yyyy-MM-dd. The first pickable return day moves to the departure
        // day only when that day lies after the current time.
        Date date = DateUtil.StrToDate(fromDate,"yyyy-MM-dd");
        if(date.after(nowCalendar.getTime())){
            startCalendar.setTime(date);
        }

        // The rounding happens after the departure comparison above, so that comparison uses the
        // unrounded current time.
        nowCalendar.setTime(DateUtil.roundDate(nowCalendar.getTime()));

        if(shipDetail.return_date!=null && shipDetail.return_date.size()>0){
            for (String returndate: shipDetail.return_date){
                returnDateSet.add(returndate);
            }
        }
        // The to city is passed as destination and the from city as departure, so the date info
        // describes the reverse of the outbound trip.
        loadShipDates(toCityName, fromCityName);
    }

    /**
     * 刷新日期列表
     */
    private void refreshCalendar() {
        // maxCalendar must be updated before buildMonths runs, because buildMonths reads it to
        // count months and to block late days.
        updateMaxCalendar();

        months = buildMonths();
        // The first successful load creates and attaches the adapter, and later loads swap the
        // month list into the same adapter.
        if (monthAdapter == null) {
            monthAdapter = new MonthAdapter(this, months);
            dateListView.setAdapter(monthAdapter);
        } else {
            monthAdapter.setMlist(months);
            monthAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载日期信息
     *
     * @param dstId
     * @param dprtId
     */
    private void loadShipDates(String dstId, String dprtId) {
        showShipLoadingDialog();
        new DateAsyncApi().getShipDateInfo(dstId, dprtId, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                onShipDatesLoaded((ApiReturnValue) o);
            }

            public void onShipDatesLoaded(ApiReturnValue<APIShipDateInfo> value) {
                dismissShipLoadingDialog();
                // Check validity
                if (value == null || !value.isOk() || value.getReturnValue() == null) {
                    return;
                }
                shipDateInfo = value.getReturnValue();
                cacheDateInfo(shipDateInfo.dateList);
                refreshCalendar();
            }
        });
    }

    /**
     * 加载返程时间
     */
    private void loadReturnTimes(String shipId,String dstId,String dstSubId,String depDate,String vendor,String dprtId,String dprtSubId,
                               String night,String website){
        showShipLoadingDialog();
        new DateAsyncApi().getShipTime(shipId,dstId,dstSubId,depDate,vendor,dprtId,dprtSubId,night,website,new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                onReturnTimeLoaded((ApiReturnValue) o);
            }

            public void onReturnTimeLoaded(ApiReturnValue<APIReturnShipTime> value) {
                dismissShipLoadingDialog();
                // Check validity
                if (value == null || !value.isOk() || value.getReturnValue() == null) {
                    showToastMessage("网络请求错误，请稍后再试");
                    return;
                }
                returnTimeInfo = value.getReturnValue();
                // An empty time list gets its own toast. Only a non-empty list fills and shows the
                // dialog, and the choice made there arrives in onReturnTimeFilter.
                if(returnTimeInfo.return_time == null || returnTimeInfo.return_time.size()==0) {
                    showToastMessage("该日期没有返程时间，请选择其他日期");
                    return;
                }
                timeDialog.setTimes(returnTimeInfo.return_time);
                timeDialog.showDialog();
            }
        });
    }

    /**
     * 加载返程价格
     *
     */
    private void loadReturnPrice(){
        if(!StringUtil.strIsEmpty(returnDate) && !StringUtil.strIsEmpty(returnTime)){
            showShipLoadingDialog();
            new ShipAsyncApi().getShipPrice(shipDetail,returnDate,returnTime,seatDetail.seat_name, shipDetail.is_direct_return,new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object o) {
                    onReturnPriceLoaded((ApiReturnValue) o);
                }

                public void onReturnPriceLoaded(ApiReturnValue<APIReturnShipPrice> value) {
                    dismissShipLoadingDialog();

                    // Check validity
                    if (value == null || !value.isOk() || value.getReturnValue() == null) {
                        // The server message is shown whenever a response exists, and the generic
                        // network text is used only when value is null.
                        showToastMessage(value != null ? value.getMessage() : "网络请求错误，请稍后再试");
                        return;
                    }
                    priceInfo = value.getReturnValue();
                    // priceInfo must be stored before finishWithResult runs, because
                    // finishWithResult reads all four prices from it.
                    finishWithResult();
                }
            });
        }
    }

    /**
     * 设置可以预定的最后一天
     */
    private void updateMaxCalendar() {
        // Without date info the previous maxCalendar is kept.
        if (shipDateInfo != null) {
            maxCalendar = (Calendar) nowCalendar.clone();
            // The count includes today as day one, so a validity_period of 30 gives today plus 29
            // days.
            maxCalendar.add(Calendar.DAY_OF_MONTH, shipDateInfo.validity_period - 1);
        }
    }

    /**
     * Builds the months.
     *
     * @return
     */
    private List<MonthDescriptor> buildMonths() {
        ColorStateList lunarhead = this.getResources().getColorStateList(R.drawable.calender_selected_balck_white);//头部
        ColorStateList lunarDefaut = this.getResources().getColorStateList(R.drawable.calender_selected_balck_white);
        ColorStateList lunarWork = this.getResources().getColorStateList(R.drawable.calender_work_orange_white);//班
        ColorStateList lunarHoliday = this.getResources().getColorStateList(R.drawable.calender_holiday_green_white);//休
        ColorStateList lunarLow = this.getResources().getColorStateList(R.drawable.calender_selected_orange_white);//最低价

        List<MonthDescriptor> monthList = new ArrayList<>();
        // Number of months to build after the current one, taken from month numbers alone. For
        // example, a current month index of 10 and a last month index of 1 gives -9, which wraps
        // to 3, so four months are built. Equal months give 0, which builds one, or 12 a year on.
        int maxNum = maxCalendar.get(Calendar.MONTH) - nowCalendar.get(Calendar.MONTH);
        if(maxNum<0 || maxNum==0 && maxCalendar.get(Calendar.YEAR)>nowCalendar.get(Calendar.YEAR)) maxNum +=12;

        // Starts from the first of the current month so each month grid is complete, and the walk
        // advances one day per cell across all built months.
        Calendar curCalendar = (Calendar) nowCalendar.clone();
        curCalendar.set(Calendar.DAY_OF_MONTH, 1);

        boolean isTransParent = true;
        boolean isSelect = false;
        // Optional holiday table from config, keyed by yyyyMMdd. The values 休 and 班 get their own
        // colors, and any value is shown as day info.
        JSONObject jo = ZTConfig.getJSONObject("day_info");
        Map dayInfoMap = null;
        if(jo!=null){
            dayInfoMap = (JsonTools.convertJson2Map(jo));
        }

        // Days before this date are greyed out. It is the caller's selectedFromDate when one is
        // given, and otherwise the current day.
        Calendar selectCalendar = nowCalendar;
        if (StringUtil.strIsNotEmpty(selectedFromDate)) {
            selectCalendar.setTime(DateUtil.StrToDate(selectedFromDate,"yyyy-MM-dd"));
        }

        while (maxNum >= 0) {
            int maxDaysInMonth = curCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            MonthDescriptor month = new MonthDescriptor((Calendar) curCalendar.clone());

            int dayInt = 0;

            while (dayInt++ < maxDaysInMonth) {
                DayDescriptor day = null;

                // Once a day matches startCalendar by month and day, isSelect stays true, so only
                // the first match gets the flag.
                if (!isSelect) {
                    isSelect = isSameDay(curCalendar,startCalendar);//起选日期
                    day = new DayDescriptor(Integer.toString(dayInt), isSelect, false);
                } else {
                    day = new DayDescriptor(Integer.toString(dayInt), false, false);
                }

                String dateString = DateUtil.DateToStr(curCalendar.getTime(),"yyyyMMdd");
                String info = dayInfoMap != null ? (String)dayInfoMap.get(dateString) : null;
                if("休".equals(info)) {
                    day.setDayInfoColorStateList(lunarHoliday);
                } else if("班".equals(info)) {
                    day.setDayInfoColorStateList(lunarWork);
                }
                day.setDayInfo(info);
                day.setDate(curCalendar.getTime());
                day.setSolarColorStateList(lunarhead);

                day.setStudent(false); // 默认都标记为无学生票标记
                // 已选日期之前的日期不可选
                if(isTransParent){
                    isTransParent = curCalendar.before(selectCalendar);
                    day.setSelectable(!isTransParent);
                    day.setSolarColorStateList(lunarhead);
                    day.setLunarColorStateList(lunarDefaut);

                }else if(curCalendar.after(maxCalendar)){//超出可预订范围不可选
                    day.setSelectable(false);
                    day.setSolarColorStateList(lunarhead);
                    day.setLunarColorStateList(lunarDefaut);
                }else{
                    day.setSelectable(true);
                    day.setLunarColorStateList(lunarDefaut);
                }

                // 根据日期信息设置可售状态
                if (dateInfoMap!=null) {
                    ShipDateInfo dateInfo = dateInfoMap.get(dateString);
                    // The yyyyMMdd key is rewritten as yyyy-MM-dd so it can be matched against
                    // returnDateSet. A key of any other length leaves the string empty, and an
                    // empty string never matches.
                    String dashedDate = "";
                    if(dateString.length()==8)
                        dashedDate = dateString.substring(0,4)+"-"+dateString.substring(4,6)+"-"+dateString.substring(6,8);

                    if (dateInfo != null) {

                        if(returnDateSet.contains(dashedDate)){
                            day.setSelectable(true);
                            day.setLunarColorStateList(lunarDefaut);
                            day.setChineseValue("可售");
                        }else{
                            day.setSelectable(false);//不可以点击
                            day.setSolarColorStateList(lunarhead);
                            day.setLunarColorStateList(lunarDefaut);

                            if (StringUtil.strIsEmpty(dateInfo.bookable_des)) {
                                day.setChineseValue("暂无");
                            } else {
                                day.setChineseValue(dateInfo.bookable_des);
                            }
                        }

                        // A lowest-price day overrides whatever lunar color was set earlier.
                        if (dateInfo.lowest) {
                            day.setLunarColorStateList(lunarLow);
                        }else{
                            day.setLunarColorStateList(lunarDefaut);
                        }
                    }
                }

                month.add(day);

                curCalendar.add(Calendar.DATE, 1);
            }
            // Here we can make sure the month is completed.
            monthList.add(month);

            // The loop runs maxNum + 1 times, one month per pass.
            maxNum --;
        }
        return monthList;
    }

    /**
     * 缓存下日期信息的数据
     */
    private void cacheDateInfo(List<ShipDateInfo> dataList) {
        if (dataList != null) {
            // 首先，将数据按照月份分类
            HashMap<String, List<ShipDateInfo>> groups = new HashMap<>();
            for (ShipDateInfo dateInfo : dataList) {
                // Entries are grouped by month (yyyyMM) before sorting, and the dateInfoMap key is
                // later built from the same dateDynamicKey.
                String monthKey = DateUtil.formatDate(dateInfo.dateDynamicKey, "yyyyMM");
                if (groups.get(monthKey) != null) {
                    groups.get(monthKey).add(dateInfo);
                } else {
                    List<ShipDateInfo> dateList = new ArrayList<ShipDateInfo>();
                    dateList.add(dateInfo);
                    groups.put(monthKey, dateList);
                }
            }

            // 然后，对每一个月份内的数据排序，并更新上一级cache
            Set<Map.Entry<String, List<ShipDateInfo>>> entrys = groups.entrySet();
            for (Map.Entry<String, List<ShipDateInfo>> entry : entrys) {
                String key = entry.getKey();
                List<ShipDateInfo> datalist = entry.getValue();
                // Sorting only decides the order in which days are written into dateInfoMap.
                // Because keys are per day, the order matters only when two entries share a day,
                // and then the later one in sorted order wins.
                Collections.sort(datalist, new ShipDatePriceComparator());
                for (ShipDateInfo d : datalist) {
                    String index = DateUtil.formatDate(d.dateDynamicKey, "yyyyMMdd");
                    dateInfoMap.put(index, d);
                }
            }
        }
    }

    /**
     * 判断是否同一天（只比较月和日）
     */
    private boolean isSameDay(Calendar first,Calendar second){
        if((first.get(Calendar.MONTH)==second.get(Calendar.MONTH))&&
                (first.get(Calendar.DAY_OF_MONTH)==second.get(Calendar.DAY_OF_MONTH))){
            return true;
        }else{
            return false;
        }
    }


    @Override
    public void onReturnTimeFilter(APIReturnShipTime.ReTime time) {
        // Stores the chosen time and moves on to the price request, which also uses the returnDate
        // set by the earlier day tap.
        returnTime = time.time;
        loadReturnPrice();
    }

    @Override
    public void onDaySelected(Date date, boolean isStudent) {
        // The date is kept as yyyy-MM-dd, the form sent to both the time and the price requests.
        returnDate = DateUtil.DateToStr(date,"yyyy-MM-dd");
        // ship_name goes as shipId, the to city and station as dst, the from city and station as
        // dprt, and seat_name as night.
        loadReturnTimes(shipDetail.ship_name,shipDetail.to_city_name,shipDetail.to_station_name,returnDate,
                shipDetail.vendor,shipDetail.from_city_name,shipDetail.from_station_name,seatDetail.seat_name,shipDetail.website);
    }

    /**
     * 往回跳
     */
    private void finishWithResult(){
        // The caller receives RESULT_OK with the chosen date and time plus the adult and child
        // discount and total prices under these keys.
        Intent rt = new Intent();
        rt.putExtra("return_date",returnDate);
        rt.putExtra("return_time",returnTime);
        rt.putExtra("adult_discount_price",priceInfo.adult_discount_price);
        rt.putExtra("child_discount_price",priceInfo.child_discount_price);
        rt.putExtra("adult_total_price",priceInfo.adult_total_price);
        rt.putExtra("child_total_price",priceInfo.child_total_price);
        setResult(RESULT_OK,rt);
        finish();
    }

    /**
     * 月份列表适配器
     */
    private class MonthAdapter extends BaseViewAdapter {
        public MonthAdapter(BaseActivity context, List<MonthDescriptor> list) {
            super(context, list);
        }

        @Override
        protected View renderItem(Object item, View convertView) {
            return renderMonth((MonthDescriptor)item,convertView);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are MonthView instances created once and then recycled. Each new one sends its
            // day taps to this activity's onDaySelected.
            if (convertView == null) {
                convertView = new MonthView(mContext);
                ((MonthView) convertView).setListener(ShipReturnDatePickActivity.this);
            }
            ((MonthView) convertView).renderView((MonthDescriptor) mlist.get(position));
            return convertView;
        }

        protected View renderMonth(MonthDescriptor month, View convertView) {
            return null;
        }

        @Override
        public void setMlist(List mlist) {
            super.setMlist(mlist);
        }

    }

}
