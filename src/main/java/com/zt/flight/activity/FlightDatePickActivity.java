/*
 * Shows a scrolling list of month calendars for picking a flight date and labels days with fares
 * from a lowest-price query. A tapped date is either sent back to the caller or, when rebooking,
 * used to open a rebook search. onCreate sets all five calendars to the same instant and reads the
 * intent extras, which shift the range ends and start the price query, then builds the months. The
 * price callback fills lowestPriceMap and rebuilds the list through the same refreshMonthList.
 * Each method first asks PatchDispatcher for a replacement by id and, if one exists, delegates to
 * it and returns.
 */
package com.zt.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.BaseViewAdapter;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.calender.ChineseCalendar;
import com.zt.base.calender.DayDescriptor;
import com.zt.base.calender.MonthDescriptor;
import com.zt.base.calender.MonthView;
import com.zt.base.calender.MonthViewForFlight;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.RebookPassengerInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.comparator.LowestPriceComparator;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.model.RebookCondition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 机票选择日期页
 */
public class FlightDatePickActivity extends BaseActivity implements MonthView.DayListener{

    private ListView dateListView;
    /**
     * startDate is the range start, replaced by DateUtil.roundDate of itself in readIntentExtras.
     * endDate is the last selectable day, now plus periodDays − 1 days, and keeps the unrounded
     * time because it was cloned before rounding.
     */
    private Calendar startDate, endDate;
    private Calendar returnEndDate;
    private Calendar returnStartDate;
    /**
     * The day drawn as selected. It is the requested date when that parses to an instant after
     * now, otherwise today.
     */
    private Calendar selectedDate;
    private MonthAdapter monthAdapter;
    /**
     * Replaced on every refreshMonthList; the adapter gets the new list through setMlist.
     */
    private List<MonthDescriptor> monthList;

    /**
     * These defaults are overwritten in readIntentExtras by the config value "flight_period"
     * (default 90), so all three periods end up equal.
     */
    private int periodDays = 60;
    private int returnPeriodDays = 60;
    private int rebookPeriodDays = 60;

    //低价图日期标记map
    private Map<String, LowestPriceInfo> lowestPriceMap;

    private RebookCondition rebookCondition;
    private String topMessage;
    private ArrayList<RebookPassengerInfo> passengerList;
    /**
     * True exactly when a "rebookCondition" extra was passed. It decides whether a tapped day
     * returns a result or starts a rebook search.
     */
    private boolean isRebook;

    //首页选择日历起始时间
    private String selectedFromDate;

    private FlightQueryModel flightQuery;
    private FlightLowestPriceQuery lowestPriceQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3017, 1) != null) {
            PatchDispatcher.getPatch(3017, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // All five calendars come from this one instant, so the later day offsets are measured
        // from the same moment.
        startDate = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINA);
        endDate = (Calendar) startDate.clone();
        returnEndDate = (Calendar) startDate.clone();
        returnStartDate = (Calendar) startDate.clone();
        selectedDate = (Calendar) startDate.clone();
        // Order matters: initListView must set dateListView before refreshMonthList calls
        // setAdapter on it. readIntentExtras must run first so the range and selected day exist
        // when the months are built.
        setContentView(R.layout.activity_flight_date_pick);
        initTitle("选择日期");
        initListView();
        readIntentExtras();
        refreshMonthList();
    }

    private void initListView() {
        if (PatchDispatcher.getPatch(3017, 2) != null) {
            PatchDispatcher.getPatch(3017, 2).dispatch(2, new Object[0], this);
            return;
        }
        dateListView = (ListView) findViewById(R.id.date_pick_listView);
    }

    private void refreshMonthList() {
        if (PatchDispatcher.getPatch(3017, 3) != null) {
            PatchDispatcher.getPatch(3017, 3).dispatch(3, new Object[0], this);
            return;
        }
        // The first call creates the adapter and attaches it. Later calls, such as the one after
        // prices load, swap the list and notify so the ListView redraws.
        monthList = buildMonths();
        if (monthAdapter == null) {
            monthAdapter = new MonthAdapter(this, monthList);
            dateListView.setAdapter(monthAdapter);
        } else {
            monthAdapter.setMlist(monthList);
            monthAdapter.notifyDataSetChanged();
        }
    }

    private void readIntentExtras() {
        if (PatchDispatcher.getPatch(3017, 4) != null) {
            PatchDispatcher.getPatch(3017, 4).dispatch(4, new Object[0], this);
            return;
        }
        // A requested date equal to today parses to midnight, which is not after the current
        // instant, so it falls to the else branch. That branch still selects today.
        String selectedDateStr = getIntent().getStringExtra("selectedDate");
        selectedFromDate = getIntent().getStringExtra("selectedFromDate");
        topMessage = getIntent().getStringExtra("topMessage");
        // rebookPeriodDays and returnPeriodDays copy periodDays, so every range offset below uses
        // the same length.
        periodDays = ZTConfig.getInt("flight_period",90);
        rebookPeriodDays = periodDays;
        returnPeriodDays = periodDays;
        Date selectDate = DateUtil.StrToDate(selectedDateStr, "yyyy-MM-dd");
        if (selectDate != null && selectDate.after(startDate.getTime())) {
            this.selectedDate.setTime(selectDate);
        }else {
            this.selectedDate.setTime(startDate.getTime());
        }
        // Rounding happens after the selected-date comparison, which therefore used the exact
        // current time.
        startDate.setTime(DateUtil.roundDate(startDate.getTime()));
        // Example with periodDays 90, starting on the 1st of a 31-day month followed by a 30-day
        // month: adding 89 days gives the 29th of the third month, the last selectable day.
        endDate.add(Calendar.DAY_OF_MONTH, periodDays - 1);
        returnEndDate.add(Calendar.DAY_OF_MONTH, rebookPeriodDays - 1);
        returnStartDate.add(Calendar.DAY_OF_MONTH, returnPeriodDays - 1);
        flightQuery = (FlightQueryModel) getIntent().getSerializableExtra("flightQuery");
        lowestPriceQuery = (FlightLowestPriceQuery) getIntent().getSerializableExtra("lowestPriceQuery");
        // 查询低价日历
        FlightApiManager.getInstance().queryLowestPrice(lowestPriceQuery, new ZTCallbackBase<List<LowestPriceInfo>>() {

            @Override
            public void onSuccess(List<LowestPriceInfo> returnValue) {
                if (PatchDispatcher.getPatch(3018, 1) != null) {
                    PatchDispatcher.getPatch(3018, 1).dispatch(1, new Object[]{returnValue}, this);
                    return;
                }
                super.onSuccess(returnValue);
                // loadLowestPrices must fill lowestPriceMap before refreshMonthList, because
                // buildMonths reads the map while creating each day.
                loadLowestPrices(returnValue);
                refreshMonthList();
            }
        });

        // An empty or missing message hides the banner instead of showing blank text.
        if (StringUtil.strIsNotEmpty(topMessage)) {
            AppViewUtil.setVisibility(this, R.id.txtTopMessage, View.VISIBLE);
            AppViewUtil.setText(this, R.id.txtTopMessage, topMessage);
        } else {
            AppViewUtil.setVisibility(this, R.id.txtTopMessage, View.GONE);
        }
        rebookCondition = (RebookCondition) getIntent().getSerializableExtra("rebookCondition");
        // passengerList is only passed on to the rebook search in searchWithDate.
        passengerList = (ArrayList<RebookPassengerInfo>) getIntent().getSerializableExtra("passengerList");
        isRebook = (rebookCondition != null);
    }

    /**
     * Builds one MonthDescriptor per calendar month from startDate's month through endDate's
     * month, with a DayDescriptor for every day. Each day gets a holiday label, a selectable flag
     * from the range bounds, and, when fares are loaded, a price label and color.
     */
    private List<MonthDescriptor> buildMonths() {
        if (PatchDispatcher.getPatch(3017, 5) != null) {
            return (List<MonthDescriptor>) PatchDispatcher.getPatch(3017, 5).dispatch(5, new Object[0], this);
        }
        ColorStateList solarColor = this.getResources().getColorStateList(R.drawable.calender_selected_balck_white);
        ColorStateList chineseColor = this.getResources().getColorStateList(R.drawable.calender_selected_balck_white);
        ColorStateList holidayColor = this.getResources().getColorStateList(R.drawable.calender_work_orange_white);
        ColorStateList workOrientationColor = this.getResources().getColorStateList(R.drawable.calender_holiday_green_white);
        ColorStateList selectedDayOrientationColor = this.getResources().getColorStateList(
                R.drawable.calender_selected_orange_white);

        List<MonthDescriptor> result = new ArrayList<MonthDescriptor>();
        // Month span as a month-index difference, wrapping across the year. Example: start
        // November (10), end February (1) gives -9 + 12 = 3, and the loop below runs four times,
        // November to February. Equal months give 0, one month, or 12 when the end is a year on.
        int month = endDate.get(Calendar.MONTH) - startDate.get(Calendar.MONTH);
        if (month < 0 || month == 0 && endDate.get(Calendar.YEAR) > startDate.get(Calendar.YEAR)) {
            month += 12;
        }

        // Building starts on the 1st of the start month, so earlier days of that month are still
        // drawn, as unselectable.
        Calendar currentCalendar = (Calendar) startDate.clone();
        currentCalendar.set(Calendar.DATE, 1);
        // A copy of startDate, so the setTime below leaves startDate, and a later rebuild's months,
        // as they were.
        Calendar lastSelectAbleDate = (Calendar) startDate.clone();
        // beforeMinDate stays true only until the first day not before lastSelectAbleDate. After
        // that the lower bound is never checked again. selectedDayChecked works the same way: once
        // a day matches, later days are not compared, so at most one day is marked selected.
        boolean beforeMinDate = true;
        boolean selectedDayChecked = false;

        JSONObject jsonData = ZTConfig.getJSONObject("day_info");
        if (jsonData != null) {
            JsonTools.convertJson2Map(jsonData);
        }
        // Example: with the range starting on the 1st and selectedFromDate on the 10th, days 1 to
        // 9 fall in the beforeMinDate branch and are unselectable.
        if(StringUtil.strIsNotEmpty(selectedFromDate)){
            lastSelectAbleDate.setTime(DateUtil.StrToDate(selectedFromDate, "yyyy-MM-dd"));
        }
        while (month >= 0) {

            int thisMonthDays = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            MonthDescriptor thisMonth = new MonthDescriptor((Calendar) currentCalendar.clone());
            int dayNumberLabel = 0;
            // The post-increment yields labels 1 through thisMonthDays, one per day of the month.
            while (dayNumberLabel++ < thisMonthDays) {
                DayDescriptor thisDay = null;
                if (!selectedDayChecked) {
                    selectedDayChecked = isSameDay(currentCalendar, selectedDate);
                    thisDay = new DayDescriptor(Integer.toString(dayNumberLabel), selectedDayChecked, false);
                } else {
                    thisDay = new DayDescriptor(Integer.toString(dayNumberLabel), false, false);
                }
                // 日期上面的数据文字，不是农历
                String dateInfo = "";
                // The yyyyMMdd form matches the keys loadLowestPrices uses in lowestPriceMap.
                String dateStr = DateUtil.DateToStr(currentCalendar.getTime(), "yyyyMMdd");
                ChineseCalendar chineseCalendar = ChineseCalendar.getNewIntance(currentCalendar);
                // 休/班 标记
                String dayMark = "";
                // dayMark is empty as set just above, so the final branch applies. It gives the
                // solar color and uses the holiday text, if any, as the day label.
                if ("休".equals(dayMark) && !TextUtils.isEmpty(chineseCalendar.getHolidayGlobalTimeZone())) {
                    thisDay.setDayInfoColorStateList(workOrientationColor);
                    dateInfo = chineseCalendar.getHolidayGlobalTimeZone();
                } else if ("班".equals(dayMark) && !TextUtils.isEmpty(chineseCalendar.getHolidayGlobalTimeZone())) {
                    thisDay.setDayInfoColorStateList(holidayColor);
                    dateInfo = "班";
                } else if ("休".equals(dayMark)) {
                    thisDay.setDayInfoColorStateList(workOrientationColor);
                } else if ("班".equals(dayMark)) {
                    thisDay.setDayInfoColorStateList(holidayColor);
                } else {
                    thisDay.setDayInfoColorStateList(solarColor);
                    dateInfo = chineseCalendar.getHolidayGlobalTimeZone();
                }
                thisDay.setDayInfo(dateInfo);
                thisDay.setDate(currentCalendar.getTime());
                thisDay.setSolarColorStateList(solarColor);
                thisDay.setStudent(false);

                // A day becomes selectable once it is no longer before the lower bound. Days after
                // endDate are unselectable. Everything between them is selectable.
                if (beforeMinDate) {
                    beforeMinDate = currentCalendar.before(lastSelectAbleDate);
                    thisDay.setSelectable(!beforeMinDate);
                    thisDay.setSolarColorStateList(solarColor);
                    thisDay.setLunarColorStateList(chineseColor);
                } else if (currentCalendar.after(endDate)) {
                    thisDay.setSelectable(false);
                    thisDay.setSolarColorStateList(solarColor);
                    thisDay.setLunarColorStateList(chineseColor);
                } else {
                    thisDay.setSelectable(true);
                    thisDay.setLunarColorStateList(chineseColor);
                }
                // 有低价数据时显示价格
                if (lowestPriceMap != null) {
                    LowestPriceInfo info = null;
                    info = lowestPriceMap.get(dateStr);
                    if (info != null) {
                        thisDay.setChineseValue("¥" + info.getPrice());
                        if (info.isLowest()) {
                            thisDay.setLunarColorStateList(selectedDayOrientationColor);
                        } else {
                            thisDay.setLunarColorStateList(chineseColor);
                        }
                    }
                }

                thisMonth.add(thisDay);

                // Advancing day by day carries currentCalendar into the next month, so the next
                // loop pass starts on that month's 1st.
                currentCalendar.add(Calendar.DATE, 1);
            }
            result.add(thisMonth);
            month--;
        }
        return result;
    }

    /**
     * 设置低价日历
     */
    private void loadLowestPrices(List<LowestPriceInfo> priceList) {
        if (PatchDispatcher.getPatch(3017, 6) != null) {
            PatchDispatcher.getPatch(3017, 6).dispatch(6, new Object[]{priceList}, this);
            return;
        }
        // A null list returns early and leaves any earlier lowestPriceMap unchanged.
        HashMap<String, List<LowestPriceInfo>> infos = null;
        if (null != priceList) {
            infos = new HashMap<>();
        } else {
            return;
        }

        // 构建起来便于查找的map，按月份分组
        for (LowestPriceInfo ininfo : priceList) {
            String key = DateUtil.formatDate(ininfo.getFlightDate(), "yyyyMM");
            if (infos.get(key) != null) {
                infos.get(key).add(ininfo);
            } else {
                List<LowestPriceInfo> newlist = new ArrayList<>();
                newlist.add(ininfo);
                infos.put(key, newlist);
            }
        }

        Iterator<Map.Entry<String, List<LowestPriceInfo>>> iter = infos.entrySet().iterator();
        lowestPriceMap = new HashMap<>();
        while (iter.hasNext()) {
            Map.Entry<String, List<LowestPriceInfo>> entry = iter.next();
            String key = entry.getKey();
            List<LowestPriceInfo> val = entry.getValue();

            // After sorting with LowestPriceComparator, the first entry supplies the reference
            // price for the month.
            Collections.sort(val, new LowestPriceComparator());

            int lowestPrice = Integer.parseInt(val.get(0).getPrice());
            // Every entry whose parsed price equals the reference is flagged lowest, so ties all
            // get it. Example: with 480 first and prices 480, 520, 480, two days are flagged and
            // one is not.
            for (LowestPriceInfo temp : val) {
                // Entries with an empty price keep whatever lowest flag they had, but are still
                // added to the map.
                if (StringUtil.strIsNotEmpty(temp.getPrice())) {
                    if (lowestPrice == Integer.parseInt(temp.getPrice())) {
                        temp.setLowest(true);
                    } else {
                        temp.setLowest(false);
                    }
                }
                // Keyed by yyyyMMdd. If two entries share a day, the later one in the sorted list
                // overwrites the earlier.
                lowestPriceMap.put(DateUtil.formatDate(temp.getFlightDate(), "yyyyMMdd"), temp);
            }
        }
    }

    /**
     * Compares only month and day of month. The year is not read from either calendar.
     */
    private boolean isSameDay(Calendar currentCalendar, Calendar selectedDate){
        if (PatchDispatcher.getPatch(3017, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(3017, 7).dispatch(7, new Object[]{currentCalendar, selectedDate}, this);
        }
        if (currentCalendar.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH)
                && currentCalendar.get(Calendar.DAY_OF_MONTH) == selectedDate.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        return false;
    }

    /**
     * Renders each MonthDescriptor in the list as one row of the ListView.
     */
    private class MonthAdapter extends BaseViewAdapter {

        public MonthAdapter(BaseActivity context, List<MonthDescriptor> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchDispatcher.getPatch(3019, 1) != null) {
                return (View) PatchDispatcher.getPatch(3019, 1).dispatch(1, new Object[]{position, convertView, parent}, this);
            }
            View thisItemView = convertView;
            // A new MonthViewForFlight is made only when no recycled view is given. The activity
            // is registered as its day listener at creation, and reused rows keep that listener
            // and are only re-rendered.
            if (convertView == null) {
                thisItemView = new MonthViewForFlight(mContext);
                ((MonthView) thisItemView).setListener(FlightDatePickActivity.this);
            }
            ((MonthView) thisItemView).renderView((MonthDescriptor) mlist.get(position));
            return thisItemView;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void setMlist(List list) {
            if (PatchDispatcher.getPatch(3019, 2) != null) {
                PatchDispatcher.getPatch(3019, 2).dispatch(2, new Object[]{list}, this);
                return;
            }
            super.setMlist(list);
        }

        @Override
        protected View renderItem(Object obj, View convertView) {
            return renderMonth((MonthDescriptor) obj, convertView);
        }

        protected View renderMonth(MonthDescriptor obj, View convertView) {
            if (PatchDispatcher.getPatch(3019, 3) != null) {
                return (View) PatchDispatcher.getPatch(3019, 3).dispatch(3, new Object[]{obj, convertView}, this);
            }
            return null;
        }
    }

	@Override
	public void onDaySelected(Date date, boolean isStudent) {
        if (PatchDispatcher.getPatch(3017, 8) != null) {
            PatchDispatcher.getPatch(3017, 8).dispatch(8, new Object[]{date, new Byte(isStudent ? (byte) 1 : 0)}, this);
            return;
        }
        if(!isRebook){
            if (lowestPriceQuery != null) {
                if (lowestPriceQuery.getIsDomestic() == 1 && lowestPriceQuery.getSegmentNo() > 0) {
                    addUmentEventWatch("wfrl_intl_click");
                }
                // 选择去程时检查选择的日期是否晚于返程日期
                if (lowestPriceQuery.getSegmentNo() == 1) {
                    if (date.after(DateUtil.StrToDate(lowestPriceQuery.getArrivalDate(), "yyyy-MM-dd"))) {
                        addUmentEventWatch("dateerror_intl");
                        showToastMessage("去程日期不能晚于返程日期，请返回首页重新选择哦~");
                        return;
                    }
                } else if (lowestPriceQuery.getSegmentNo() == 2) {
                    // 选择返程不能早于去程
                    if (DateUtil.StrToDate(lowestPriceQuery.getDepartDate(), "yyyy-MM-dd").after(date)) {
                        addUmentEventWatch("dateerror_intl");
                        showToastMessage("返程日期不能早于去程日期，请返回首页重新选择哦~");
                        return;
                    }
                }
            }
            // With no query, or after the checks pass, the date is returned as the result.
            Intent intent = new Intent();
            returnSelectedDate(intent, date, isStudent);
        }else{
            searchWithDate(date);
        }

	}

    /**
     * Hands the date back under "currentDate" and the flag under "isStudent" with RESULT_OK, then
     * closes the page.
     */
    private void returnSelectedDate(Intent intent, Date date, boolean isStudent) {
        if (PatchDispatcher.getPatch(3017, 9) != null) {
            PatchDispatcher.getPatch(3017, 9).dispatch(9, new Object[]{intent, date, new Byte(isStudent ? (byte) 1 : 0)}, this);
            return;
        }
        intent.putExtra("currentDate", date);
        intent.putExtra("isStudent", isStudent);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Writes the date into flightQuery as yyyy-MM-dd and opens rebook results. This page is not
     * finished, so it stays on the back stack. flightQuery comes from the "flightQuery" extra and
     * must be present in rebook mode.
     */
    private void searchWithDate(Date date) {
        if (PatchDispatcher.getPatch(3017, 10) != null) {
            PatchDispatcher.getPatch(3017, 10).dispatch(10, new Object[]{date}, this);
            return;
        }
        String departDate = DateUtil.DateToStr(date, "yyyy-MM-dd");
        flightQuery.setDepartDate(departDate);
        FlightNavigator.openRebookQueryResult(context, flightQuery, rebookCondition,passengerList);
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(3017, 11) != null) {
            return (String) PatchDispatcher.getPatch(3017, 11).dispatch(11, new Object[0], this);
        }
        // isRebook is set in readIntentExtras, so before that it is false and the non-rebook id is
        // returned.
        if(isRebook){
            return "10320674541";
        }else{
            return "10320660298";
        }
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(3017, 12) != null) {
            return (String) PatchDispatcher.getPatch(3017, 12).dispatch(12, new Object[0], this);
        }
        // Same choice as zxGeneratePageId, with a different pair of ids.
        if(isRebook){
            return "10320674569";
        }else{
            return "10320660303";
        }
    }
}
