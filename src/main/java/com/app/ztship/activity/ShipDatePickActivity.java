/*
 * Shows a scrollable calendar of months from which the user picks a sailing date, then returns
 * that date with the route to the caller. onCreate binds the views and reads the route and the
 * preselected date from the intent, and loadDateInfo then fetches the route's per-day prices,
 * bookability, notice and validity period. On success cacheDateInfo fills dateInfoMap keyed by
 * yyyyMMdd, and refreshMonthList recomputes maxDate and rebuilds the MonthDescriptor list that
 * MonthAdapter renders, one MonthView per month. updateNotice then shows the notice. A tap on a
 * day reaches onDaySelected through MonthView's listener and ends the page with the result.
 */
package com.app.ztship.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.api2.DateAsyncApi;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.model.apiDateInfo.APIShipDateInfo;
import com.app.ztship.model.apiDateInfo.ShipDateInfo;
import com.app.ztship.sort.ShipDatePriceComparator;
import com.zt.base.BaseActivity;
import com.zt.base.BaseViewAdapter;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.calender.DayDescriptor;
import com.zt.base.calender.MonthDescriptor;
import com.zt.base.calender.MonthView;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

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
 * 船票日期选择页面
 * 
 */
public class ShipDatePickActivity extends BaseShipActivity implements
                MonthView.DayListener {
        /**
         * Current time in the GMT+8 zone; readIntentExtras later passes it through
         * DateUtil.roundDate, and it is the starting point for the first month and for maxDate.
         */
        private final Calendar today = Calendar.getInstance(
                        TimeZone.getTimeZone("GMT+8"),
                        Locale.CHINA);
        /** 已选日期 */
        private String selectedDate;
        /** 可选的最早日期 */
        private String selectedFromDate;
        /** 起点城市 */
        private String addrFrom;
        /** 终点城市 */
        private String addrTo;
        private TextView noticeView;
        /**
         * Cloned before today is rounded; it is replaced by the intent's selected date only when
         * that date lies after the current moment.
         */
        private Calendar selectedCalendar = (Calendar) today.clone();
        /**
         * Per-day data keyed by yyyyMMdd, filled by cacheDateInfo and read while each day cell is
         * built; it is never cleared, so a later load only overwrites matching days.
         */
        private Map<String, ShipDateInfo> dateInfoMap = new HashMap<String, ShipDateInfo>();
        private ListView monthListView;
        private MonthAdapter monthAdapter;
        private List<MonthDescriptor> months;
        private APIShipDateInfo dateInfo;
        /**
         * Last selectable day; until date info arrives it stays a copy of the initial today.
         */
        private Calendar maxDate = (Calendar) today.clone();

        /**
         * bindViews must run before readIntentExtras, because a finished load writes into the list
         * view and the notice view that bindViews looks up.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_date_pick);
                initTitleSetColor("选择日期", "",
                                AppViewUtil.getColorById(this, R.color.main_color));
                bindViews();
                readIntentExtras();
                addUmentEventWatch("zship_calendar");
        }

        private void bindViews() {
                monthListView = (ListView) findViewById(R.id.date_pick_listView);
                noticeView = (TextView) findViewById(R.id.txtTopMessage);
        }

        private void readIntentExtras() {
                addrFrom = getIntent().getStringExtra("addrFrom");
                addrTo = getIntent().getStringExtra("addrTo");
                selectedDate = getIntent().getStringExtra("selectedDate");
                selectedFromDate = getIntent().getStringExtra("selectedFromDate");
                Date date = DateUtil.StrToDate(selectedDate, "yyyy-MM-dd");

                // The comparison uses today before rounding, so a selected date that is not later
                // than now leaves the selection on today.
                if (date.after(today.getTime())) {
                        selectedCalendar.setTime(date);
                }

                // 初始化当前时间
                today.setTime(DateUtil.roundDate(today.getTime()));

                // Without both cities no request is made; the page shows a toast and closes.
                if (StringUtil.strIsEmpty(addrFrom)
                                || StringUtil.strIsEmpty(addrTo)) {
                        showToastMessage("参数缺失");
                        finish();
                        return;
                }
                loadDateInfo(addrFrom, addrTo);
        }

        /**
         * updateMaxDate must come first because buildMonthDescriptors reads maxDate; the adapter
         * is created once and afterwards only given the new list.
         */
        private void refreshMonthList() {
                updateMaxDate();
                months = buildMonthDescriptors();
                if (monthAdapter == null) {
                        monthAdapter = new MonthAdapter(this, months);
                        monthListView.setAdapter(monthAdapter);
                } else {
                        monthAdapter.setMlist(months);
                        monthAdapter.notifyDataSetChanged();
                }
        }

        private void loadDateInfo(final String addrFrom, final String addrTo) {
                showShipLoadingDialog();
                DateAsyncApi dateAsyncApi = new DateAsyncApi();
                dateAsyncApi.getShipDateInfo(addrFrom, addrTo,
                                new BaseApiImpl.IPostListener() {

                                        public void post(Object returnObject) {
                                                onResult((ApiReturnValue<APIShipDateInfo>) returnObject);
                                        }

                                        // When the call is not ok or carries no value, only the
                                        // loading dialog is dismissed and the calendar is not
                                        // built.
                                        public void onResult(ApiReturnValue<APIShipDateInfo> returnValue) {
                                                dismissShipLoadingDialog();
                                                // 更新日期数据
                                                if (returnValue.isOk()
                                                                && returnValue.getReturnValue() != null) {
                                                        dateInfo = returnValue.getReturnValue();
                                                        // Caching runs before the month list is rebuilt so
                                                        // that the cells read the fresh prices.
                                                        cacheDateInfo(dateInfo.dateList);
                                                        refreshMonthList();
                                                        updateNotice();
                                                }
                                        }
                                }
                );
        }

        private void updateMaxDate() {
                if (dateInfo != null) {
                        maxDate = (Calendar) today.clone();
                        // The window counts today as its first day: with validity_period 30,
                        // maxDate is today plus 29 days.
                        maxDate.add(
                                        Calendar.DATE,
                                        dateInfo.validity_period - 1);
                }
        }

        private void updateNotice() {
                // Hidden first so that a blank notice from a later load does not leave old text
                // visible.
                noticeView.setVisibility(View.GONE);
                if (dateInfo != null && StringUtil.strIsNotEmpty(dateInfo.notice)) {
                        noticeView.setText(dateInfo.notice);
                        noticeView.setVisibility(View.VISIBLE);
                }
        }

        private List<MonthDescriptor> buildMonthDescriptors() {

                // The solar and lunar lists share one resource; the other lists mark work days,
                // holidays and the lowest price.
                ColorStateList solarColorStateList = getResources().getColorStateList(R.drawable.calender_selected_balck_white);
                ColorStateList lunarColorStateList = getResources().getColorStateList(R.drawable.calender_selected_balck_white);
                ColorStateList dayInfoWorkColorStateList = getResources().getColorStateList(R.drawable.calender_work_orange_white);
                ColorStateList dayInfoHolidayColorStateList = getResources().getColorStateList(R.drawable.calender_holiday_green_white);
                ColorStateList lowestPriceColorStateList = getResources().getColorStateList(R.drawable.calender_selected_orange_white);

                List<MonthDescriptor> months = new ArrayList<MonthDescriptor>();
                // Number of months to build after the current one. Example: today in November (10)
                // and maxDate in February (1) give 1 - 10 = -9, plus 12 = 3, so the do-while
                // builds four months, November to February; a maxDate in the same month one year
                // later gives 0 + 12 = 12 extra months.
                int monthSize = maxDate.get(Calendar.MONTH) - today.get(Calendar.MONTH);
                if (monthSize < 0 || monthSize == 0 && maxDate.get(Calendar.YEAR) > today.get(Calendar.YEAR)) {
                        monthSize = monthSize + 12;
                }
                // firstDay moves forward one day per cell, starting from the first of today's
                // month, and is cloned for each month's header.
                final Calendar firstDay = (Calendar) today.clone();
                firstDay.set(Calendar.DAY_OF_MONTH, 1);
                Calendar currentDay = today;
                // While this is true, each day is checked against currentDay; the first day not
                // before currentDay turns it false for good, and every later day is checked
                // against maxDate instead.
                boolean isAfterMaxDate = true;
                // Set by the first day whose month and day of month match selectedCalendar; after
                // that every cell is built unselected, so at most one cell is selected.
                boolean selected = false;

                Map dayInfoMap = null;
                // Optional config map from yyyyMMdd keys to a day label; when the config is
                // missing, no day gets a label.
                JSONObject dayInfoJSON = ZTConfig.getJSONObject("day_info");
                if (dayInfoJSON != null) {
                        dayInfoMap = JsonTools.convertJson2Map(dayInfoJSON);
                }

                // An earliest date from the intent moves currentDay, so the days before it become
                // unselectable.
                if (StringUtil.strIsNotEmpty(selectedFromDate)) {
                        currentDay.setTime(DateUtil.StrToDate(selectedFromDate, "yyyy-MM-dd"));
                }

                do {

                        // Number of days in the month that firstDay is in, for example 29 for
                        // February in a leap year.
                        final int monthLength = firstDay.getActualMaximum(Calendar.DATE);
                        // 当月第一天
                        MonthDescriptor month = new MonthDescriptor((Calendar) firstDay.clone());
                        months.add(month);
                        int day = 0;
                        // 每月天数
                        while (day++ < monthLength) {
                                DayDescriptor cell = null;
                                // 默认选择当前日期
                                if (!selected) {
                                        selected = isSameDay(firstDay, selectedCalendar);
                                        cell = new DayDescriptor(Integer.toString(day), selected,
                                                        false);
                                } else {
                                        cell = new DayDescriptor(Integer.toString(day),
                                                        false,
                                                        false);
                                }
                                // 每天的日期描述信息
                                String dateKey = DateUtil.DateToStr(firstDay.getTime(), "yyyyMMdd");
                                String dayInfo = dayInfoMap != null ? (String) dayInfoMap.get(dateKey) : null;
                                // 给特殊日期设置颜色
                                if ("休".equals(dayInfo)) {
                                        cell.setDayInfoColorStateList(dayInfoHolidayColorStateList);
                                } else if ("班".equals(dayInfo)) {
                                        cell.setDayInfoColorStateList(dayInfoWorkColorStateList);
                                }
                                cell.setDayInfo(dayInfo);
                                cell.setDate(firstDay.getTime());
                                cell.setSolarColorStateList(solarColorStateList);
                                cell.setStudent(false);

                                // 按可选日期范围设置是否可选
                                if (isAfterMaxDate) {
                                        // Days before currentDay are made unselectable.
                                        isAfterMaxDate = firstDay.before(currentDay);

                                        if (!isAfterMaxDate) {
                                                cell.setSolarColorStateList(solarColorStateList);
                                                cell.setLunarColorStateList(lunarColorStateList);
                                                cell.setSelectable(true);
                                        } else {
                                                cell.setSelectable(false);
                                                cell.setSolarColorStateList(solarColorStateList);
                                                cell.setLunarColorStateList(lunarColorStateList);
                                        }
                                } else {
                                        // Once the start is passed, a day stays selectable up to
                                        // and including maxDate.
                                        if (firstDay.after(maxDate)) {
                                                cell.setSelectable(false);
                                                cell.setSolarColorStateList(solarColorStateList);
                                                cell.setLunarColorStateList(lunarColorStateList);
                                        } else {
                                                cell.setSelectable(true);
                                                cell.setLunarColorStateList(lunarColorStateList);
                                        }
                                }

                                // Fetched data takes precedence over the range checks above: a
                                // bookable day whose price is not -1 becomes selectable and shows
                                // the price, and any other listed day becomes unselectable and
                                // shows bookable_des. Days missing from the map keep the range
                                // result.
                                if (dateInfoMap != null) {
                                        ShipDateInfo shipDateInfo = dateInfoMap.get(dateKey);
                                        if (shipDateInfo != null) {
                                                // 设置每天的价格和是否可售，不可售时，显示文案
                                                if (!shipDateInfo.is_bookable || shipDateInfo.price == -1) {
                                                        cell.setSelectable(false);
                                                        cell.setSolarColorStateList(solarColorStateList);
                                                        cell.setLunarColorStateList(lunarColorStateList);
                                                        cell.setChineseValue(shipDateInfo.bookable_des);
                                                } else {
                                                        cell.setSelectable(true);
                                                        cell.setLunarColorStateList(lunarColorStateList);
                                                        cell.setChineseValue("¥" + shipDateInfo.price);
                                                }
                                                // 设置最低价
                                                if (shipDateInfo.lowest) {
                                                        cell.setLunarColorStateList(lowestPriceColorStateList);
                                                } else {
                                                        cell.setLunarColorStateList(lunarColorStateList);
                                                }
                                        }
                                }

                                // The cell is added before firstDay moves on, so the next cell
                                // gets the next date and the loop ends on the first of the
                                // following month, where the next descriptor starts.
                                month.add(cell);
                                firstDay.add(Calendar.DATE, 1);
                        }

                } while (--monthSize >= 0);
                return months;
        }

        /**
         * Renders one MonthView per MonthDescriptor; getView is overridden directly so that views
         * are reused and this activity is set as their day listener.
         */
        private class MonthAdapter extends BaseViewAdapter {

                public MonthAdapter(BaseActivity context, List mlist) {
                        super(context, mlist);
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                        // A new MonthView gets the listener once; recycled views keep it and are
                        // only re-rendered with the month at this position.
                        if (convertView == null) {
                                convertView = new MonthView(mContext);
                                ((MonthView) convertView).setListener(ShipDatePickActivity.this);
                        }
                        ((MonthView) convertView).renderView((MonthDescriptor) mlist.get(position));
                        return convertView;
                }

                @Override
                protected View renderItem(Object obj, View convertView) {
                        MonthDescriptor month = (MonthDescriptor) obj;
                        return renderMonthView(month, convertView);
                }

                protected View renderMonthView(MonthDescriptor month, View convertView) {
                        return null;
                }

                /**
                 * Lets refreshMonthList swap in the month list before it calls
                 * notifyDataSetChanged.
                 */
                public void setMlist(List mlist) {
                        super.setMlist(mlist);
                }

        }

        /**
         * Groups the entries by yyyyMM, sorts each group with ShipDatePriceComparator, then stores
         * every entry under its yyyyMMdd key. Because the map is keyed by day, the sort order
         * matters only when two entries fall on the same day: the one sorted later overwrites the
         * other. A null list leaves the map unchanged.
         */
        private void cacheDateInfo(List<ShipDateInfo> dateList) {
                if (dateList != null) {
                        HashMap<String, List<ShipDateInfo>> groupDateMap = new HashMap<String, List<ShipDateInfo>>();
                        List<ShipDateInfo> groupList = null;
                        // 按月份分组每天的票价
                        for (ShipDateInfo to : dateList) {
                                String key = DateUtil.formatDate(to.dateDynamicKey, "yyyyMM");
                                if (groupDateMap.get(key) != null) {
                                        groupDateMap.get(key).add(to);
                                } else {
                                        groupList = new ArrayList<ShipDateInfo>();
                                        groupList.add(to);
                                        groupDateMap.put(key, groupList);
                                }
                        }
                        // 对每月的日期排序
                        Iterator iter = groupDateMap.entrySet().iterator();
                        while (iter.hasNext()) {
                                Map.Entry<String, List<ShipDateInfo>> entry = (Map.Entry<String, List<ShipDateInfo>>) iter
                                                .next();
                                String key = entry.getKey();
                                List<ShipDateInfo> list = entry.getValue();
                                Collections.sort(list, new ShipDatePriceComparator());

                                for (ShipDateInfo to : list) {
                                        dateInfoMap
                                                        .put(
                                                                        DateUtil.formatDate(
                                                                                        to.dateDynamicKey,
                                                                                        "yyyyMMdd"),
                                                                        to);
                                }
                        }

                }
        }

        /**
         * Matches on month and day of month; the year is not compared.
         */
        private boolean isSameDay(Calendar cal1, Calendar cal2) {
                return (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH))
                                && (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
        }

        /**
         * Called through MonthView's DayListener when a day is chosen, and returns the result at
         * once.
         */
        public void onDaySelected(Date date, boolean isStudent) {
                Intent intent = new Intent();
                returnSelectedDate(intent, date, isStudent);

        }

        /**
         * Returns the date as a Serializable extra together with the route and the student flag,
         * then closes the page.
         */
        private void returnSelectedDate(Intent intent, Date date, boolean isStudent) {
                intent.putExtra("currentDate", date);
                intent.putExtra("addrFrom", addrFrom);
                intent.putExtra("addrTo", addrTo);
                intent.putExtra("isStudent", isStudent);
                setResult(RESULT_OK, intent);
                this.addUmentEventWatch("zship_calendar_quit");
                finish();
        }

        /**
         * These three overrides return fixed identifier strings to the base activity.
         */
        @Override
        protected String zxGeneratePageId() {
                return "10320672668";
        }

        @Override
        protected String tyGeneratePageId() {
                return "10320672675";
        }

        @Override
        protected String generateBusPageId() {
                return "10320672682";
        }

}
