/*
 * Builds and caches a grid of day cells for a scrolling month calendar. There is one list per
 * month, covering 16 months that start with the month before the cached current date, and each
 * list holds whole weeks of 7 cells, including padding days from the neighbouring months. A single
 * shared instance keeps the grid in arrayList and the formatted current date in currentDate, so
 * initData must run before getAllDates, getDatesBetween, getHolidayList or resetCalendarModel read
 * that cache. The range getters hand callers their own outer lists but the same CalendarModel
 * objects, which resetCalendarModel later clears in place. Every method except the constructor
 * first asks PatchDispatcher for a patch under its own index and, when one exists, returns that
 * result instead of running the body.
 */
package com.zt.base.ctcalendar;

import android.util.MonthDisplayHelper;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * {@link CalendarSelectView}帮助类
 *
 */
public class CalendarSelectViewHelper {

    /**
     * 日历类实体Model
     *
     */
    public static class CalendarModel {
        /**
         * Display defaults for a fresh cell. resetCalendarModel writes these same values back, so
         * a change here must be mirrored there.
         */
        private String price = "";
        private String label = "";
        private String colorlessText = "";
        private int dateColor = 0xffffffff;
        private int priceColor = 0xffff3513;
        private int labelColor = 0xff999999;

        /**
         * Set only through disable() or cleared directly by resetCalendarModel; no setter passes
         * false.
         */
        private boolean isDisable = false;
        private boolean isHoliday = false;
        private boolean isToday = false;
        /**
         * False for the padding cells taken from the neighbouring months. calAllDates sets it
         * explicitly for every cell.
         */
        private boolean isWithinCurrentMonth = true;
        /**
         * Midnight, zero-millisecond instant of the cell's date, assigned by calAllDates.
         */
        private Calendar calendar;
        /**
         * Free slot for caller data; resetCalendarModel sets it back to null.
         */
        public Object extraData;

        //日期类型（是否为周末或节假日），-1为默认值
        private int dateType = -1;

        public boolean isWithinCurrentMonth() {
            // When a patch is registered under class index 1697 and method index 1, its dispatch
            // result is returned instead of the field. Every accessor below follows this pattern
            // with its own index.
            if (PatchDispatcher.getPatch(1697, 1) != null) {
                return (Boolean) PatchDispatcher.getPatch(1697, 1).dispatch(1, new Object[0], this);
            }
            return isWithinCurrentMonth;
        }

        public void setWithinCurrentMonth(boolean withinCurrentMonth) {
            if (PatchDispatcher.getPatch(1697, 2) != null) {
                // Booleans reach the patch boxed as a Byte, 1 for true and 0 for false.
                PatchDispatcher.getPatch(1697, 2).dispatch(2, new Object[]{new Byte(withinCurrentMonth ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            isWithinCurrentMonth = withinCurrentMonth;
        }

        public Calendar getCalendar() {
            if (PatchDispatcher.getPatch(1697, 3) != null) {
                return (Calendar) PatchDispatcher.getPatch(1697, 3).dispatch(3, new Object[0], this);
            }
            return calendar;
        }

        public void setCalendar(Calendar calendar) {
            if (PatchDispatcher.getPatch(1697, 4) != null) {
                PatchDispatcher.getPatch(1697, 4).dispatch(4, new Object[]{calendar}, this);
                return;
            }
            this.calendar = calendar;
        }

        public String getColorlessText() {
            if (PatchDispatcher.getPatch(1697, 5) != null) {
                return (String) PatchDispatcher.getPatch(1697, 5).dispatch(5, new Object[0], this);
            }
            return colorlessText;
        }

        /**
         * One-way switch; only resetCalendarModel turns the flag back off.
         */
        public void disable() {
            if (PatchDispatcher.getPatch(1697, 6) != null) {
                PatchDispatcher.getPatch(1697, 6).dispatch(6, new Object[0], this);
                return;
            }
            isDisable = true;
        }

        public boolean isDisable(){
            if (PatchDispatcher.getPatch(1697, 7) != null) {
                return (Boolean) PatchDispatcher.getPatch(1697, 7).dispatch(7, new Object[0], this);
            }
            return isDisable;
        }

        public void setColorlessText(String colorlessText) {
            if (PatchDispatcher.getPatch(1697, 8) != null) {
                PatchDispatcher.getPatch(1697, 8).dispatch(8, new Object[]{colorlessText}, this);
                return;
            }
            this.colorlessText = colorlessText;
        }

        public boolean isHoliday() {
            if (PatchDispatcher.getPatch(1697, 9) != null) {
                return (Boolean) PatchDispatcher.getPatch(1697, 9).dispatch(9, new Object[0], this);
            }
            return isHoliday;
        }

        public void setHoliday(boolean holiday) {
            if (PatchDispatcher.getPatch(1697, 10) != null) {
                PatchDispatcher.getPatch(1697, 10).dispatch(10, new Object[]{new Byte(holiday ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            isHoliday = holiday;
        }

        public boolean isToday() {
            if (PatchDispatcher.getPatch(1697, 11) != null) {
                return (Boolean) PatchDispatcher.getPatch(1697, 11).dispatch(11, new Object[0], this);
            }
            return isToday;
        }

        public void setToday(boolean today) {
            if (PatchDispatcher.getPatch(1697, 12) != null) {
                PatchDispatcher.getPatch(1697, 12).dispatch(12, new Object[]{new Byte(today ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            isToday = today;
        }

        public String getPrice() {
            if (PatchDispatcher.getPatch(1697, 13) != null) {
                return (String) PatchDispatcher.getPatch(1697, 13).dispatch(13, new Object[0], this);
            }
            return price;
        }

        public void setPrice(String price) {
            if (PatchDispatcher.getPatch(1697, 14) != null) {
                PatchDispatcher.getPatch(1697, 14).dispatch(14, new Object[]{price}, this);
                return;
            }
            this.price = price;
        }

        public String getLabel() {
            if (PatchDispatcher.getPatch(1697, 15) != null) {
                return (String) PatchDispatcher.getPatch(1697, 15).dispatch(15, new Object[0], this);
            }
            return label;
        }

        public void setLabel(String label) {
            if (PatchDispatcher.getPatch(1697, 16) != null) {
                PatchDispatcher.getPatch(1697, 16).dispatch(16, new Object[]{label}, this);
                return;
            }
            this.label = label;
        }

        public void setDateColor(int color) {
            if (PatchDispatcher.getPatch(1697, 17) != null) {
                // Int arguments reach the patch boxed as Integer.
                PatchDispatcher.getPatch(1697, 17).dispatch(17, new Object[]{new Integer(color)}, this);
                return;
            }
            dateColor = color;
        }

        public int getDateColor() {
            if (PatchDispatcher.getPatch(1697, 18) != null) {
                return (Integer) PatchDispatcher.getPatch(1697, 18).dispatch(18, new Object[0], this);
            }
            return dateColor;
        }

        public int getPriceColor() {
            if (PatchDispatcher.getPatch(1697, 19) != null) {
                return (Integer) PatchDispatcher.getPatch(1697, 19).dispatch(19, new Object[0], this);
            }
            return priceColor;
        }

        public int getLabelColor() {
            if (PatchDispatcher.getPatch(1697, 20) != null) {
                return (Integer) PatchDispatcher.getPatch(1697, 20).dispatch(20, new Object[0], this);
            }
            return labelColor;
        }

        public void setPriceColor(int color) {
            if (PatchDispatcher.getPatch(1697, 21) != null) {
                PatchDispatcher.getPatch(1697, 21).dispatch(21, new Object[]{new Integer(color)}, this);
                return;
            }
            priceColor = color;
        }

        public void setLabelColor(int color) {
            if (PatchDispatcher.getPatch(1697, 22) != null) {
                PatchDispatcher.getPatch(1697, 22).dispatch(22, new Object[]{new Integer(color)}, this);
                return;
            }
            labelColor = color;
        }

        /**
         * Holds CtripHolidayUtil.checkVacation's result for in-month cells; padding cells keep the
         * default of -1.
         */
        public void setDateType(int type) {
            if (PatchDispatcher.getPatch(1697, 23) != null) {
                PatchDispatcher.getPatch(1697, 23).dispatch(23, new Object[]{new Integer(type)}, this);
                return;
            }
            dateType = type;
        }

        public int getDateType() {
            if (PatchDispatcher.getPatch(1697, 24) != null) {
                return (Integer) PatchDispatcher.getPatch(1697, 24).dispatch(24, new Object[0], this);
            }
            return dateType;
        }
    }

    /**
     * Cached grid. Index 0 is the month before currentDate and index 15 is fourteen months after
     * it, and each inner list holds 28 to 42 cells row by row, 7 per week.
     */
    private ArrayList<ArrayList<CalendarModel>> arrayList;
    private ArrayList<ArrayList<CalendarModel>> vacationArrayList;
    /**
     * Formatted date of the last build. initData compares against it to decide whether to rebuild,
     * and the other methods parse it back into a Calendar as their notion of today. It is static,
     * so it outlives any single call.
     */
    private static String currentDate = "";
    public static CalendarSelectViewHelper calendarSelectViewHelper;
    /**
     * Number of months built; getDatesBetween also uses it to cap the range.
     */
    private final int mMaxMouthNum = 16; //最多月份

    private CalendarSelectViewHelper() {
        super();
    }

    /**
     * Creates the shared instance lazily; synchronized so two concurrent first calls cannot create
     * two instances.
     */
    public synchronized static CalendarSelectViewHelper getInstance() {
        if (PatchDispatcher.getPatch(1696, 1) != null) {
            return (CalendarSelectViewHelper) PatchDispatcher.getPatch(1696, 1).dispatch(1, new Object[0], null);
        }
        if (calendarSelectViewHelper == null) {
            calendarSelectViewHelper = new CalendarSelectViewHelper();
        }
        return calendarSelectViewHelper;
    }

    public void initData(Calendar currentCalendar) {
        if (PatchDispatcher.getPatch(1696, 2) != null) {
            PatchDispatcher.getPatch(1696, 2).dispatch(2, new Object[]{currentCalendar}, this);
            return;
        }
        // DateUtil formats the calendar with format index 6 and the calendar's own time zone, and
        // the resulting string is the cache key.
        String current = DateUtil.getCalendarStrBySimpleDateFormat(currentCalendar, currentCalendar != null ? currentCalendar.getTimeZone() : null, 6);
        // The grid is rebuilt only when the key changes. Repeated calls for the same day reuse the
        // existing cell objects and any state already set on them.
        if (!currentDate.equals(current)) {
            currentDate = current;
            arrayList = calAllDates();
        }
    }

    /**
     * @param currentCalendar       当前日期起点
     * @param showHolidayDateFlag   是否加载假日
     */
    public void initData(Calendar currentCalendar, boolean showHolidayDateFlag) {
        if (PatchDispatcher.getPatch(1696, 3) != null) {
            PatchDispatcher.getPatch(1696, 3).dispatch(3, new Object[]{currentCalendar, new Byte(showHolidayDateFlag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Unlike the other overload, this one passes no time zone and lets the flag decide whether
        // holiday names are looked up. A later call with a different flag but the same key does
        // not rebuild.
        String current = DateUtil.getCalendarStrBySimpleDateFormat(currentCalendar, 6);
        if (!currentDate.equals(current)) {
            currentDate = current;
            arrayList = calAllDates(showHolidayDateFlag);
        }
    }

    public ArrayList<ArrayList<CalendarModel>> getPriceDates() {
        if (PatchDispatcher.getPatch(1696, 4) != null) {
            return (ArrayList<ArrayList<CalendarModel>>) PatchDispatcher.getPatch(1696, 4).dispatch(4, new Object[0], this);
        }
        return vacationArrayList;
    }

    public ArrayList<ArrayList<CalendarModel>> getAllDates(Calendar currentCalendar) {
        if (PatchDispatcher.getPatch(1696, 5) != null) {
            return (ArrayList<ArrayList<CalendarModel>>) PatchDispatcher.getPatch(1696, 5).dispatch(5, new Object[]{currentCalendar}, this);
        }
        // Null means the range starts at the cached current date.
        if (currentCalendar == null)
            currentCalendar = DateUtil.getCalendarByDateStr(currentDate);
        ArrayList<ArrayList<CalendarModel>> list = new ArrayList<ArrayList<CalendarModel>>();
        // Cell 8 is row 1, column 1 of the first cached month. Row 1 holds days 2 to 14 at most
        // and never padding, so it always yields a date inside that month, which serves as the
        // origin for month offsets.
        Calendar calendarSource = (arrayList != null && arrayList.size() > 0) ? arrayList.get(0).get(8).getCalendar() : null;
        int duration = getCalenderMonthDuration(calendarSource, currentCalendar);
        // Offsets before the cache or past its end fall back to 0, which returns the whole cache;
        // an offset equal to the size yields an empty list.
        if (duration < 0 || duration > arrayList.size()) {
            duration = 0;
        }
        // The outer list is new, but the month lists inside it are the cached ones, so editing
        // them edits the cache.
        list.addAll(arrayList.subList(duration, arrayList.size()));
        return list;
    }

    public ArrayList<ArrayList<CalendarModel>> getAllDates(Calendar currentCalendar, Calendar endCalendar) {
        if (PatchDispatcher.getPatch(1696, 6) != null) {
            return (ArrayList<ArrayList<CalendarModel>>) PatchDispatcher.getPatch(1696, 6).dispatch(6, new Object[]{currentCalendar, endCalendar}, this);
        }

        // If either bound is missing, this falls back to the open range from the cached current
        // date's month.
        if (currentCalendar == null || endCalendar == null)
            return getAllDates(null);
        // getDatesBetween returns copied month lists, so the removals below leave the cached grid
        // intact.
        ArrayList<ArrayList<CalendarModel>> list = getDatesBetween(currentCalendar, endCalendar);
        // The helper is built for the start date's month, so getRowOf gives the week row of a day
        // in that month's grid.
        MonthDisplayHelper mhd = new MonthDisplayHelper(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH));
        List<CalendarModel> row0List = list.get(0);
        int rowOfStartDay = mhd.getRowOf(currentCalendar.get(Calendar.DAY_OF_MONTH));
        // When the start day lies in row 0, nothing is trimmed. Otherwise whole rows above its row
        // are dropped from the first month, while the full row containing the start day is kept.
        if (rowOfStartDay > 0) {
            for (int a = 0; a < row0List.size(); a++) {
                CalendarModel model = row0List.get(a);
                int duration = getCalenderMonthDuration(currentCalendar, model.getCalendar());
                // A cell from a month before the start date's month, that is a leading padding
                // day, is removed. The index steps back so the element that shifted into this slot
                // is not skipped.
                if (duration < 0) {
                    row0List.remove(model);
                    a--;
                    continue;
                }
                // A cell of the start month lying in a row above the start day's row is also
                // removed. Example: a start day in row 2 drops rows 0 and 1, 14 cells, so the list
                // begins at row 2. Trailing next-month cells have duration 1 and stay.
                if (duration <= 0 && rowOfStartDay > mhd.getRowOf(model.getCalendar().get(Calendar.DAY_OF_MONTH))) {
                    row0List.remove(model);
                    a--;
                }
            }
        }

        MonthDisplayHelper mhde = new MonthDisplayHelper(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH));
        List<CalendarModel> row6List = list.get(list.size() - 1);
        int rowOfEndDay = mhde.getRowOf(endCalendar.get(Calendar.DAY_OF_MONTH));
        // The end is trimmed only when the end day sits above the last row of its month.
        if (rowOfEndDay < mhde.getRowOf(mhde.getNumberOfDaysInMonth())) {
            for (int a = 0; a < row6List.size(); a++) {
                CalendarModel model = row6List.get(a);
                int duration = getCalenderMonthDuration(model.getCalendar(), endCalendar);
                // A cell in a month after the end date's month, that is a trailing padding day, is
                // removed with the same index step-back.
                if (duration < 0) {
                    row6List.remove(model);
                    a--;
                    continue;
                }
                // Cells of the end month in rows below the end day's row are dropped, so the end
                // day's row stays complete. Leading cells of the previous month have duration 1
                // and stay. When the range covers one month, both trims act on the same list.
                if (duration <= 0 && rowOfEndDay < mhde.getRowOf(model.getCalendar().get(Calendar.DAY_OF_MONTH))) {
                    row6List.remove(model);
                    a--;
                }
            }
        }

        return list;
    }

    public ArrayList<ArrayList<CalendarModel>> getDatesBetween(Calendar currentCalendar, Calendar endCalendar) {
        if (PatchDispatcher.getPatch(1696, 7) != null) {
            return (ArrayList<ArrayList<CalendarModel>>) PatchDispatcher.getPatch(1696, 7).dispatch(7, new Object[]{currentCalendar, endCalendar}, this);
        }
        ArrayList<ArrayList<CalendarModel>> list = new ArrayList<ArrayList<CalendarModel>>();
        // All three start as the cached current date parsed back into a Calendar.
        Calendar customerCalendar = DateUtil.getCalendarByDateStr(currentDate);
        Calendar startMonthCalendar = DateUtil.getCalendarByDateStr(currentDate);
        Calendar endMonthCalendar = DateUtil.getCalendarByDateStr(currentDate);
        // The range never starts before the cached current date's month; an earlier
        // currentCalendar is ignored.
        if (currentCalendar.getTimeInMillis() > customerCalendar.getTimeInMillis()) {
            startMonthCalendar = currentCalendar;
        }
        Calendar calendarSource = (arrayList != null && arrayList.size() > 0) ? arrayList.get(0).get(8).getCalendar() : null;
        // Offset of the start month from the first cached month, clamped to 0 when it falls
        // outside the cache.
        int duration = getCalenderMonthDuration(calendarSource, startMonthCalendar);
        if (duration < 0 || duration > arrayList.size()) {
            duration = 0;
        }
        endMonthCalendar = DateUtil.getCalendarByDateStr(currentDate);
        if (calendarSource != null) {
            // The cap is 16 months after the first cached month, one past the last cached month.
            // Cloning keeps the cached cell's own calendar unchanged.
            endMonthCalendar = (Calendar) calendarSource.clone();
            endMonthCalendar.add(Calendar.MONTH, mMaxMouthNum);
        }
        // Offset of the last wanted month, taken from the earlier of endCalendar and the cap. A
        // negative value means the end lies before the cache, so the result is empty.
        int durationEnd = getCalenderMonthDuration(calendarSource, endCalendar.getTimeInMillis() > endMonthCalendar.getTimeInMillis() ? endMonthCalendar : endCalendar);
        if (durationEnd < 0) {
            return list;
        }

        try {
            if (arrayList.isEmpty()) return list;
            if (durationEnd < duration) return list;
            // Made exclusive for subList, then clamped to the cache size. Example: a start offset
            // of 1 and an end offset of 3 copy months 1, 2 and 3.
            durationEnd = durationEnd + 1;
            if (durationEnd > arrayList.size()) {
                durationEnd = arrayList.size();
            }
            List<ArrayList<CalendarModel>> subList = arrayList.subList(duration, durationEnd);
            for (int i = 0; i < subList.size(); i++) {

                // Each month list is copied, so callers may remove cells without altering the
                // cache, although the cell objects themselves are shared.
                ArrayList<CalendarModel> average = new ArrayList<CalendarModel>();
                average.addAll(subList.get(i));
                list.add(average);
            }
        } catch (Exception e) {
            // Any exception is only printed, and the months copied so far are returned.
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 获取两月份之间的月份长度
     */
    private static int getCalenderMonthDuration(Calendar start, Calendar end) {
        if (PatchDispatcher.getPatch(1696, 8) != null) {
            return (Integer) PatchDispatcher.getPatch(1696, 8).dispatch(8, new Object[]{start, end}, null);
        }
        // A missing bound counts as no offset.
        if (start == null || end == null) {
            return 0;
        }
        // Counts calendar months only and ignores days. November of one year to February of the
        // next gives 1 * 12 + (1 - 10) = 3, and a start later than the end gives a negative value.
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + (end.get(Calendar.MONTH) - start.get(Calendar.MONTH));
    }

    public void resetCalendarModel() {
        if (PatchDispatcher.getPatch(1696, 9) != null) {
            PatchDispatcher.getPatch(1696, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Restores the display fields of every cached cell to the CalendarModel defaults. The
        // today, holiday, text, date and dateType values stay as built. Because the range getters
        // hand out these same objects, cells in previously returned lists are reset too.
        if (arrayList != null) {
            for (int k = 0, klen = arrayList.size(); k < klen; k++) {
                ArrayList<CalendarModel> weekList = arrayList.get(k);
                for (int z = 0, zlen = weekList.size(); z < zlen; z++) {
                    CalendarModel model = weekList.get(z);
                    model.setDateColor(0xffffffff);
                    model.setPriceColor(0xffff3513);
                    model.setPrice("");
                    model.setLabelColor(0xff999999);
                    model.setLabel("");
                    // No setter turns the flag back to false, so the field is written directly.
                    model.isDisable = false;
                    model.extraData = null;
                }
            }
        }
    }

    public ArrayList<ArrayList<CalendarModel>> getArrayList() {
        if (PatchDispatcher.getPatch(1696, 10) != null) {
            return (ArrayList<ArrayList<CalendarModel>>) PatchDispatcher.getPatch(1696, 10).dispatch(10, new Object[0], this);
        }
        return arrayList;
    }

    public ArrayList<CalendarModel> getHolidayList() {
        if (PatchDispatcher.getPatch(1696, 11) != null) {
            return (ArrayList<CalendarModel>) PatchDispatcher.getPatch(1696, 11).dispatch(11, new Object[0], this);
        }
        ArrayList<CalendarModel> list = new ArrayList<CalendarModel>();
        // Scans every cell of every cached month in order. calAllDates sets the holiday and today
        // flags only on in-month cells, so each matching date appears once, in calendar order.
        for (int k = 0, klen = arrayList.size(); k < klen; k++) {
            ArrayList<CalendarModel> weekList = arrayList.get(k);
            for (int z = 0, zlen = weekList.size(); z < zlen; z++) {
                CalendarModel model = weekList.get(z);
                if (model.isHoliday() || model.isToday()) {
                    list.add(model);
                }
            }
        }
        return list;
    }


    /**
     * 构造所有日历的日期数据（包括渲染颜色数据）  （source）
     *
     */
    private ArrayList<ArrayList<CalendarModel>> calAllDates() {
        if (PatchDispatcher.getPatch(1696, 12) != null) {
            return (ArrayList<ArrayList<CalendarModel>>) PatchDispatcher.getPatch(1696, 12).dispatch(12, new Object[0], this);
        }
        // The parsed current date decides which cell gets the today flag.
        Calendar customerCalendar = DateUtil.getCalendarByDateStr(currentDate);
        // Stays true after the first match, so at most one cell is marked as today.
        boolean isToday = false;
        ArrayList<ArrayList<CalendarModel>> list = new ArrayList<ArrayList<CalendarModel>>();
        long time = System.currentTimeMillis();
        // n runs from -1 to 14, giving 16 months that start with the month before the current one.
        for (int n = -1; n < mMaxMouthNum - 1; n++) {
            long time1 = System.currentTimeMillis();
            // Capacity for the largest grid, 6 weeks of 7 days.
            ArrayList<CalendarModel> average = new ArrayList<CalendarModel>(42);
            // The month is chosen by moving n months from the cached current date.
            Calendar c = DateUtil.getCalendarByDateStr(currentDate);
            c.add(Calendar.MONTH, n);
            MonthDisplayHelper mhd = new MonthDisplayHelper(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            // Helpers positioned on the previous and next months supply the padding days.
            MonthDisplayHelper mhdp = new MonthDisplayHelper(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            mhdp.previousMonth();
            MonthDisplayHelper mhdn = new MonthDisplayHelper(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            mhdn.nextMonth();

            // Cells cover whole weeks up to the row of the last day. A month needing five rows
            // gets (4 + 1) * 7 = 35 cells, so grids hold 28 to 42 cells.
            int maxMonthSize = (mhd.getRowOf(mhd.getNumberOfDaysInMonth()) + 1) * 7;
            for (int i = 0; i < maxMonthSize; i++) {
                CalendarModel calendarModel = new CalendarModel();
                int day;
                int month;
                int year;
                // Cell i sits at row i / 7, column i % 7.
                if (mhd.isWithinCurrentMonth(i / 7, i % 7)) {
                    calendarModel.setWithinCurrentMonth(true);
                    day = mhd.getDayAt(i / 7, i % 7);
                    month = mhd.getMonth();
                    year = mhd.getYear();
                } else {
                    calendarModel.setWithinCurrentMonth(false);
                    // Cells before the offset are leading padding, read from the previous month's
                    // last row at the same column. Example: if the month starts in column 3, the
                    // previous month ends in column 2 of its last row, so cells 0 to 2 read
                    // columns 0 to 2 of that row.
                    if (i < mhd.getOffset()) {
                        day = mhdp.getDayAt(mhdp.getRowOf(mhdp.getNumberOfDaysInMonth()), i % 7);
                        month = mhdp.getMonth();
                        year = mhdp.getYear();
                    } else {
                        // The remaining out-of-month cells trail the last day, and the next
                        // month's first row holds those dates at the same columns.
                        day = mhdn.getDayAt(0, i % 7);
                        month = mhdn.getMonth();
                        year = mhdn.getYear();
                    }
                }
                // Starting from the parsed current date and then overwriting every field down to
                // the millisecond keeps only the date, at midnight.
                Calendar calendar = DateUtil.getCalendarByDateStr(currentDate);
                calendar.set(year, month, day, 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendarModel.setCalendar(calendar);
                Calendar holidayCalendar = (Calendar) calendar.clone();
                // The holiday lookup uses 1-based months, hence the + 1 on Calendar's 0-based
                // month.
                int holidayMonth = holidayCalendar.get(Calendar.MONTH) + 1;
                int holidayYear = holidayCalendar.get(Calendar.YEAR);
                String holidayName = CtripHolidayUtil.getInstance().getHolidayName(CtripHolidayUtil.getdateString(holidayYear, holidayMonth, holidayCalendar.get(Calendar.DAY_OF_MONTH)));
                // Only an in-month cell can be today; padding cells showing the same date are
                // skipped.
                if (!isToday
                        && mhd.isWithinCurrentMonth(i / 7, i % 7)
                        && year == customerCalendar.get(Calendar.YEAR)
                        && month == customerCalendar.get(Calendar.MONTH)
                        && day == customerCalendar.get(Calendar.DAY_OF_MONTH)) {
                    calendarModel.setToday(true);
                    isToday = true;
                }
                // In-month holidays show the holiday name instead of the day number. An
                // out-of-month holiday leaves the text unchanged, and the step below clears it.
                if (holidayName != null && !holidayName.equals("")) {
                    if (mhd.isWithinCurrentMonth(i / 7, i % 7)) {
                        calendarModel.setColorlessText(holidayName);
                        calendarModel.setHoliday(true);
                    }
                } else {
                    calendarModel.setColorlessText(day + "");
                }
                // Padding cells always end with empty text.
                if (!mhd.isWithinCurrentMonth(i / 7, i % 7)) {
                    calendarModel.setColorlessText("");
                }

                // Only in-month cells get a dateType; the rest keep -1.
                if (calendarModel.isWithinCurrentMonth()) {
                    calendarModel.setDateType(CtripHolidayUtil.getInstance().checkVacation(calendarModel.getCalendar()));
                }
                average.add(calendarModel);
            }
            list.add(average);
        }


        // Logs the total build time in milliseconds.
        time = System.currentTimeMillis() - time;
        LogUtil.d("buge_test", "TimeCalAllDates = " + time);
        return list;
    }


    /**
     * 构造所有日历的日期数据（包括渲染颜色数据）
     *
     */
    private ArrayList<ArrayList<CalendarModel>> calAllDates(boolean showHolidayDateFlag) {
        if (PatchDispatcher.getPatch(1696, 13) != null) {
            return (ArrayList<ArrayList<CalendarModel>>) PatchDispatcher.getPatch(1696, 13).dispatch(13, new Object[]{new Byte(showHolidayDateFlag ? (byte) 1 : (byte) 0)}, this);
        }
        // Builds the same grid as calAllDates() and differs only in the holiday lookup below.
        Calendar customerCalendar = DateUtil.getCalendarByDateStr(currentDate);
        boolean isToday = false;
        ArrayList<ArrayList<CalendarModel>> list = new ArrayList<ArrayList<CalendarModel>>();
        long time = System.currentTimeMillis();
        for (int n = -1; n < mMaxMouthNum - 1; n++) {
            long time1 = System.currentTimeMillis();
            ArrayList<CalendarModel> average = new ArrayList<CalendarModel>(42);
            Calendar c = DateUtil.getCalendarByDateStr(currentDate);
            c.add(Calendar.MONTH, n);
            MonthDisplayHelper mhd = new MonthDisplayHelper(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            MonthDisplayHelper mhdp = new MonthDisplayHelper(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            mhdp.previousMonth();
            MonthDisplayHelper mhdn = new MonthDisplayHelper(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            mhdn.nextMonth();

            int maxMonthSize = (mhd.getRowOf(mhd.getNumberOfDaysInMonth()) + 1) * 7;
            for (int i = 0; i < maxMonthSize; i++) {
                CalendarModel calendarModel = new CalendarModel();
                int day;
                int month;
                int year;
                if (mhd.isWithinCurrentMonth(i / 7, i % 7)) {
                    calendarModel.setWithinCurrentMonth(true);
                    day = mhd.getDayAt(i / 7, i % 7);
                    month = mhd.getMonth();
                    year = mhd.getYear();
                } else {
                    calendarModel.setWithinCurrentMonth(false);
                    if (i < mhd.getOffset()) {
                        day = mhdp.getDayAt(mhdp.getRowOf(mhdp.getNumberOfDaysInMonth()), i % 7);
                        month = mhdp.getMonth();
                        year = mhdp.getYear();
                    } else {
                        day = mhdn.getDayAt(0, i % 7);
                        month = mhdn.getMonth();
                        year = mhdn.getYear();
                    }
                }
                Calendar calendar = DateUtil.getCalendarByDateStr(currentDate);
                calendar.set(year, month, day, 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendarModel.setCalendar(calendar);
                Calendar holidayCalendar = (Calendar) calendar.clone();
                int holidayMonth = holidayCalendar.get(Calendar.MONTH) + 1;
                int holidayYear = holidayCalendar.get(Calendar.YEAR);
                // With the flag off every name is empty, so no cell is marked as a holiday and
                // each in-month cell shows its day number.
                String holidayName = showHolidayDateFlag ? CtripHolidayUtil.getInstance().getHolidayName(CtripHolidayUtil.getdateString(holidayYear, holidayMonth, holidayCalendar.get(Calendar.DAY_OF_MONTH))) : "";
                if (!isToday
                        && mhd.isWithinCurrentMonth(i / 7, i % 7)
                        && year == customerCalendar.get(Calendar.YEAR)
                        && month == customerCalendar.get(Calendar.MONTH)
                        && day == customerCalendar.get(Calendar.DAY_OF_MONTH)) {
                    calendarModel.setToday(true);
                    isToday = true;
                }
                // Here an out-of-month holiday falls to the else branch and gets the day number,
                // which the next step clears anyway.
                if (!holidayName.equals("") && mhd.isWithinCurrentMonth(i / 7, i % 7)) {
                    calendarModel.setColorlessText(holidayName);
                    calendarModel.setHoliday(true);
                } else {
                    calendarModel.setColorlessText(day + "");
                }
                // Padding cells always end with empty text, whatever the branch above set.
                if (!mhd.isWithinCurrentMonth(i / 7, i % 7)) {
                    calendarModel.setColorlessText("");
                }

                // As in the other builder, only in-month cells receive a dateType.
                if (calendarModel.isWithinCurrentMonth()) {
                    calendarModel.setDateType(CtripHolidayUtil.getInstance().checkVacation(calendarModel.getCalendar()));
                }
                average.add(calendarModel);
            }
            list.add(average);


            time1 = System.currentTimeMillis() - time1;
        }


        // Logs the total build time in milliseconds.
        time = System.currentTimeMillis() - time;
        LogUtil.d("buge_test", "TimeCalAllDates = " + time);
        return list;
    }
}
