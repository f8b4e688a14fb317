/*
 * Displays one calendar month as a title above a grid whose first row holds weekday names and
 * whose next six rows hold day cells. create() inflates the month2 layout, forwards styling to the
 * grid, writes the weekday header by moving minCal through the week, and stores the listener,
 * decorators and selection mode. init() then binds one month's MonthCellDescriptor rows: it sets
 * the text, holiday labels, state flags and tags of each cell and hides unused rows. title and
 * grid are found in onFinishInflate, so the setters that create() calls depend on inflation having
 * finished. Every method body except the constructor first checks for a registered patch and, when
 * one exists, hands the call to it and skips its own code.
 */
package com.zt.base.Calender2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.calender.ChineseCalendar;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MonthView extends LinearLayout {


  /**
   * Both views are looked up in onFinishInflate and stay null until then.
   */
  TextView title;
  CalendarGridView grid;
  /**
   * Starts as SINGLE and is replaced by create(); init passes it to each decorator.
   */
  SelectionMode selectionMode = SelectionMode.SINGLE;
  private Listener listener;
  /**
   * May be null, as the shorter create() overload passes; init then skips decoration.
   */
  private List<CalendarCellDecorator> decorators;
  private Locale locale;
  private boolean isRtl;
  /**
   * These three color lists are loaded once here and applied in init to each cell's holiday label:
   * holiday, workday, or the default.
   */
  private ColorStateList holidayColors;
  private ColorStateList workColors;
  private  ColorStateList calenderTextColors;

  public MonthView(Context context, AttributeSet attrs) {
    super(context, attrs);
    holidayColors = getResources().getColorStateList(R.color.calendar_holiday_text_selector);
    workColors = getResources().getColorStateList(R.color.calendar_work_text_selector);
    calenderTextColors = getResources().getColorStateList(R.color.calendar_text_selector2);
  }

  /**
   * Delegates to the full overload with null decorators. The patch call packs the boolean as a
   * Byte of 1 or 0.
   */
  public static MonthView create(ViewGroup parent, LayoutInflater inflater,
                                 DateFormat weekdayNameFormat, final Listener listener,
                                 Calendar minCal, int dividerColor, int dayBackgroundResId,
                                 int dayTextColorResId, int titleTextColor, boolean displayHeader,
                                 int headerTextColor, Locale locale,
                                 DayViewAdapter adapter, SelectionMode selectionMode) {
    if(PatchDispatcher.getPatch(1255, 1) != null){
      return (MonthView) PatchDispatcher.getPatch(1255, 1).dispatch(1, new Object[]{parent,inflater,weekdayNameFormat,listener,minCal,dividerColor,dayBackgroundResId,dayTextColorResId,titleTextColor,new Byte(displayHeader ? (byte) 1 : (byte) 0),headerTextColor,locale,adapter,selectionMode}, null);
    }

    return create(parent, inflater, weekdayNameFormat, listener, minCal, dividerColor,
            dayBackgroundResId, dayTextColorResId, titleTextColor,displayHeader, headerTextColor,null, locale, adapter, selectionMode);
  }

  public static MonthView create(ViewGroup parent, LayoutInflater inflater,
                                 DateFormat weekdayNameFormat, final Listener listener,
                                 Calendar minCal, int dividerColor, int dayBackgroundResId,
                                 int dayTextColorResId, int titleTextColor, boolean displayHeader,
                                 int headerTextColor,List<CalendarCellDecorator> decors, Locale locale,
                                 DayViewAdapter adapter, SelectionMode selectionMode) {
    if(PatchDispatcher.getPatch(1255, 2) != null){
      return (MonthView) PatchDispatcher.getPatch(1255, 2).dispatch(2, new Object[]{parent,inflater,weekdayNameFormat,listener,minCal,dividerColor,dayBackgroundResId,dayTextColorResId,titleTextColor,new Byte(displayHeader ? (byte) 1 : (byte) 0),headerTextColor,decors,locale,adapter,selectionMode}, null);
    }

    // Inflated without attaching to parent, so the caller adds the view itself.
    final MonthView view = (MonthView) inflater.inflate(R.layout.month2, parent, false);
    view.setDayViewAdapter(adapter);
    view.setDividerColor(dividerColor);
    view.setDayTextColor(dayTextColorResId);
    view.setTitleTextColor(titleTextColor);
    view.setDisplayHeader(displayHeader);
    view.setHeaderTextColor(headerTextColor);
    // A resource id of 0 means no override, and the layout's background stays.
    if (dayBackgroundResId != 0) {
      view.setDayBackground(dayBackgroundResId);
    }

    // The header loop below changes minCal's day of week, so the starting value is kept and
    // restored afterwards.
    int firstDayOfWeek = minCal.get(Calendar.DAY_OF_WEEK);

    view.isRtl = isRtl(locale);
    view.locale = locale;
    int firstDayOfWeekCalendarMonth = minCal.getFirstDayOfWeek();
    // Child 0 of the grid is the header row; week rows sit at children 1 to 6, as init assumes.
    CalendarRowView headerRow = (CalendarRowView) view.grid.getChildAt(0);
    for (int c = 0; c < 7; c++) {
      // With a Sunday start (1), c runs 0 to 6 and gives 1 to 7; under RTL each becomes 8 minus
      // that value, so the columns read 7 down to 1.
      minCal.set(Calendar.DAY_OF_WEEK, getDayOfWeek(firstDayOfWeekCalendarMonth, c, view.isRtl));
      TextView cellView = (TextView) headerRow.getChildAt(c);
      String str= DateUtil.getShowWeekByCalendar2(minCal);
      cellView.setText(str);
    }
    minCal.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

    view.listener = listener;
    view.decorators = decors;
    view.selectionMode = selectionMode;

    return view;
  }

  /**
   * Maps a header column to a Calendar day-of-week constant, counting from startOfWeek and
   * mirroring the result for right-to-left layouts.
   */
  private static int getDayOfWeek(int startOfWeek, int c, boolean isRtl) {
    if(PatchDispatcher.getPatch(1255, 3) != null){
      return (Integer) PatchDispatcher.getPatch(1255, 3).dispatch(3, new Object[]{startOfWeek,c,new Byte(isRtl ? (byte) 1 : (byte) 0)}, null);
    }

    int dayOfWeek = startOfWeek + c;
    if (isRtl) {
      dayOfWeek = 8 - dayOfWeek;
    }
    return dayOfWeek;
  }

  private static boolean isRtl(Locale locale) {
    if(PatchDispatcher.getPatch(1255, 4) != null){
      return  (Boolean) PatchDispatcher.getPatch(1255, 4).dispatch(4, new Object[]{locale}, null);
    }

    // Judges direction by the first character of the locale's name written in that locale's own
    // language; a name starting with an Arabic letter gives RIGHT_TO_LEFT_ARABIC and so true.
    final byte directionality = Character.getDirectionality(locale.getDisplayName(locale).charAt(0));
    return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
            directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
  }

  public void setDecorators(List<CalendarCellDecorator> decs) {
    if(PatchDispatcher.getPatch(1255, 5) != null){
      PatchDispatcher.getPatch(1255, 5).dispatch(5, new Object[]{decs}, this);
      return;
    }

    this.decorators = decs;
  }

  public List<CalendarCellDecorator> getDecorators() {
    if(PatchDispatcher.getPatch(1255, 6) != null){
      return (List<CalendarCellDecorator>) PatchDispatcher.getPatch(1255, 6).dispatch(6, new Object[0], this);
    }

    return this.decorators;
  }

  @Override
  protected void onFinishInflate() {
    if(PatchDispatcher.getPatch(1255, 7) != null){
      PatchDispatcher.getPatch(1255, 7).dispatch(7, new Object[0], this);
      return;
    }

    super.onFinishInflate();
    // These lookups must come before any setter, since every setter below goes through grid or
    // title.
    title = (TextView) findViewById(R.id.title);
    grid = (CalendarGridView) findViewById(R.id.calendar_grid);
  }

  public void init(MonthDescriptor month, List<List<MonthCellDescriptor>> cells,
                   boolean displayOnly, Typeface titleTypeface, Typeface dateTypeface) {
    if(PatchDispatcher.getPatch(1255, 8) != null){
      PatchDispatcher.getPatch(1255, 8).dispatch(8, new Object[]{month,cells,new Byte(displayOnly ? (byte) 1 : (byte) 0),titleTypeface,dateTypeface}, this);
      return;
    }

    final long startInit = System.currentTimeMillis();
    title.setText(month.getLabel());

    // The "day_info" config becomes a map keyed by yyyyMMdd date strings; values of "休" and "班"
    // drive the labels below. With no config, dayList stays null and every cell takes the final
    // else branch.
    JSONObject jsonObject = ZTConfig.getJSONObject("day_info");
    Map<String, String> dayList = null;
    if (jsonObject != null) {
      dayList = JsonTools.convertJson2Map(jsonObject);
    }

    final int numRows = cells.size();
    // Formats day numbers in the view's locale, for example 5 becomes "5".
    final NumberFormat c = NumberFormat.getInstance(locale);
    grid.setNumRows(numRows);
    // Always walks all six week rows: rows with data are shown and bound, and rows past numRows
    // are set GONE.
    for (int i = 0; i < 6; i++) {
      CalendarRowView weekRow = (CalendarRowView) grid.getChildAt(i + 1);
      weekRow.setListener(listener);
      // 只计算有效的行
      if (i < numRows) {
        weekRow.setVisibility(VISIBLE);
        List<MonthCellDescriptor> week = cells.get(i);
        for (int c2 = 0; c2 < week.size(); c2++) {

          // In RTL the columns are mirrored, so column 0 shows the week's cell 6; this indexing
          // expects seven cells per week.
          MonthCellDescriptor cell = week.get(isRtl ? 6 - c2 : c2);
          CalendarCellView cellView = (CalendarCellView) weekRow.getChildAt(c2);
          String text="";

          String day = dayList != null ? dayList.get(DateUtil.DateToStr(cell.getDate(),"yyyyMMdd")) : null;
          Calendar mCal = Calendar.getInstance();
          mCal.setTime(cell.getDate());
          ChineseCalendar calendar = ChineseCalendar.getNewIntance(mCal);
          // Branch order matters: "休" with a calendar holiday shows the holiday name in holiday
          // colors, "班" with a holiday still shows "班" in work colors, a bare "休" or "班" shows
          // that character, and any other date shows the calendar's own holiday text in the
          // default colors.
          if ("休".equals(day) && !TextUtils.isEmpty(calendar.getHoliday())) {
            text =  calendar.getHoliday();
            cellView.getHolidayOfMonthTextView().setTextColor(holidayColors);
          } else if ("班".equals(day) && !TextUtils.isEmpty(calendar.getHoliday())) {
            text = "班";
            cellView.getHolidayOfMonthTextView().setTextColor(workColors);
          } else if ("休".equals(day)) {
            text = "休";
            cellView.getHolidayOfMonthTextView().setTextColor(holidayColors);
          } else if ("班".equals(day)) {
            text ="班";
            cellView.getHolidayOfMonthTextView().setTextColor(workColors);
          } else {
            text =  calendar.getHoliday();
            cellView.getHolidayOfMonthTextView().setTextColor(calenderTextColors);
            // A "今天" holiday text is blanked here; the day number itself may show "今天" below.
            if( "今天".equals(text)){
              text = "";
            }
          }


            cellView.getHolidayOfMonthTextView().setText(text);


          String cellDate = c.format(cell.getValue());
          // The day number becomes "今天" only when DateUtil.isUTC8TimeZone is set and the cell is
          // today and selectable.
          if(DateUtil.isUTC8TimeZone&&cell.isToday()&&cell.isSelectable()){
            cellDate = "今天";
          }
          // Skips setText when the text already matches, which avoids needless relayouts of reused
          // cells.
          if (!cellView.getDayOfMonthTextView().getText().equals(cellDate)) {
            cellView.getDayOfMonthTextView().setText(cellDate);
          }
          // Out-of-month cells are disabled, and displayOnly turns off clicks for the whole month.
          cellView.setEnabled(cell.isCurrentMonth());
          cellView.setClickable(!displayOnly);
          cellView.setSelectable(cell.isSelectable());
          cellView.setSelected(cell.isSelected());
          cellView.setCurrentMonth(cell.isCurrentMonth());
          cellView.setToday(cell.isToday());
          cellView.setRangeState(cell.getRangeState());
          cellView.setHighlighted(cell.isHighlighted());
          // The descriptor is stored on the view so code that receives the clicked cell view can
          // recover its data.
          cellView.setTag(cell);

          // Decorators run after all state is set, so whatever they change is what the cell
          // finally shows.
          if (decorators != null) {
            for (CalendarCellDecorator decorator : decorators) {
              decorator.decorate(cellView, cell.getDate(), selectionMode);
            }
          }
        }
      } else {
        weekRow.setVisibility(GONE);
      }
    }
    // A null typeface leaves the current one in place.
    if (titleTypeface != null) {
      title.setTypeface(titleTypeface);
    }
    if (dateTypeface != null) {
      grid.setTypeface(dateTypeface);
    }

  }

  /**
   * Like the setters below, this forwards to grid or title and needs onFinishInflate to have run.
   */
  public void setDividerColor(int color) {
    if(PatchDispatcher.getPatch(1255, 9) != null){
      PatchDispatcher.getPatch(1255, 9).dispatch(9, new Object[]{color}, this);
      return;
    }

    grid.setDividerColor(color);
  }

  public void setDayBackground(int resId) {
    if(PatchDispatcher.getPatch(1255, 10) != null){
      PatchDispatcher.getPatch(1255, 10).dispatch(10, new Object[]{resId}, this);
      return;
    }

    grid.setDayBackground(resId);
  }

  public void setDayTextColor(int resId) {
    if(PatchDispatcher.getPatch(1255, 11) != null){
      PatchDispatcher.getPatch(1255, 11).dispatch(11, new Object[]{resId}, this);
      return;
    }

    grid.setDayTextColor(resId);
  }

  public void setDayViewAdapter(DayViewAdapter adapter) {
    if(PatchDispatcher.getPatch(1255, 12) != null){
      PatchDispatcher.getPatch(1255, 12).dispatch(12, new Object[]{adapter}, this);
      return;
    }

    grid.setDayViewAdapter(adapter);
  }

  public void setTitleTextColor(int color) {
    if(PatchDispatcher.getPatch(1255, 13) != null){
      PatchDispatcher.getPatch(1255, 13).dispatch(13, new Object[]{color}, this);
      return;
    }

    title.setTextColor(color);
  }

  public void setDisplayHeader(boolean displayHeader) {
    if(PatchDispatcher.getPatch(1255, 14) != null){
      PatchDispatcher.getPatch(1255, 14).dispatch(14, new Object[]{new Byte(displayHeader ? (byte) 1 : (byte) 0)}, this);
      return;
    }

    grid.setDisplayHeader(displayHeader);
  }

  public void setHeaderTextColor(int color) {
    if(PatchDispatcher.getPatch(1255, 15) != null){
      PatchDispatcher.getPatch(1255, 15).dispatch(15, new Object[]{color}, this);
      return;
    }

    grid.setHeaderTextColor(color);
  }

  /**
   * Receives the descriptor of a clicked day; init hands it to every week row.
   */
  public interface Listener {

    void handleClick(MonthCellDescriptor cell);
  }
}
