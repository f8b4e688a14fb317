/*
 * When pickerStyle is 1, shows three pickers for day, hour and minute, bounded by a start and an
 * end date-time, and on confirm passes the chosen moment to an OnWXClickListener as a "yyyy-MM-dd
 * HH:mm:00" string. onCreate inflates the layout, initView finds the views, and initDateTime works
 * out the bounds, the label arrays and the starting indices before fillPickerData loads them.
 * After that, changing the day rebuilds the hour labels, and changing the hour rebuilds the minute
 * labels. These methods share nowCalendar, the label arrays and the default*Index fields as the
 * current selection. Minutes come in density slots per hour, each 60 / density minutes wide.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dialog is also the click listener for its own cancel and confirm buttons.
 */
public class WXTimePickerDialog extends Dialog implements View.OnClickListener{
    /**
     * Only the value 1 is handled; initDateTime fills the pickers for that value alone.
     */
    private  int pickerStyle = 1; //选择器样式，1代表时间样式
    /**
     * Slot i is labelled (60 / density) * i, using integer division, so 6 gives 00,10,...,50 and 4
     * gives 00,15,30,45; the value must not be zero because it divides 60.
     */
    private int density = 6; //时间粒度，每小时划分的份数
    private Context mContext;
    private TextView cancelBtn = null; //取消
    private TextView titleView = null; //标题
    private TextView comfirmBtn = null; //确定
    private LinearLayout pickersLayout = null; //选择器区域

    private NumberPicker monthPicker; //时间器部分
    private NumberPicker hourPicker; //时间器部分
    private NumberPicker minPicker; //时间器部分

    private Calendar fromCalendar; //起始时间
    private Calendar endCalendar; //结束时间
    private Calendar defaultCalendar; //默认起始时间
    /**
     * Set from calendarList when the day changes, so it carries fromCalendar's time of day;
     * getSelectedTime uses only its date.
     */
    private Calendar nowCalendar; //当前选中的日期

    /**
     * An empty string means the current time for the start and end bounds, and means fromCalendar
     * for the default; non-empty values are parsed with the pattern yyyy-MM-dd HH:mm:ss.
     */
    private String fromDateTime = "";
    private String endDateTime = "";
    private String defaultDateTime = "";

    private String[] mouthDayList = null; //日期的展示列表
    private String[] hoursList = null;//小时的展示列表
    private String[] minList = null; //分钟的展示列表
    /**
     * Holds one clone per day of the range, in the same order as mouthDayList, each shifted from
     * fromCalendar by whole days.
     */
    private ArrayList<Calendar> calendarList = new ArrayList<>(); //用于记录每天的起始时间
    private Map<String,Calendar> calendarMap = new HashMap<String, Calendar>(); //用记录日期对应的起始时间

    private OnWXClickListener onWXClickListener = null;

    /**
     * Indices into the current day, hour and minute label arrays; they are rewritten as the
     * columns are rebuilt and read back when the next column is built.
     */
    private int defaultMonthDayIndex;
    private int defaultHourIndex;
    private int defaultMinIndex = 0;

    public WXTimePickerDialog(@NonNull Context context,JSONArray jaData) {
        super(context, R.style.numberPickerTheme);
        mContext = context;

    }

    public WXTimePickerDialog(@NonNull Context context,JSONObject joData) {
        super(context, R.style.numberPickerTheme);
        mContext = context;

    }

    /**
     * No start string is taken here, so fromDateTime stays empty and the range begins at the
     * current time.
     */
    public WXTimePickerDialog(@NonNull Context context, String endDateTime, String defaultDateTime, int pickerStyle, int density,OnWXClickListener onWXClickListener) {
        super(context, R.style.numberPickerTheme);
        mContext = context;
        this.pickerStyle = pickerStyle;
        this.density = density;
        this.endDateTime = endDateTime;
        this.defaultDateTime = defaultDateTime;
        this.onWXClickListener = onWXClickListener;
    }

    public WXTimePickerDialog(@NonNull Context context, String fromDateTime, String endDateTime, String defaultDateTime, int pickerStyle, int density,OnWXClickListener onWXClickListener) {
        super(context, R.style.numberPickerTheme);
        mContext = context;
        this.pickerStyle = pickerStyle;
        this.density = density;
        this.fromDateTime = fromDateTime;
        this.endDateTime = endDateTime;
        this.defaultDateTime = defaultDateTime;
        this.onWXClickListener = onWXClickListener;
    }

    public WXTimePickerDialog(@NonNull Context context, Object... dataList) {
        super(context, R.style.numberPickerTheme);
        mContext = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each method below first asks PatchDispatcher.getPatch for an entry; when one is
        // returned, it receives the arguments and the rest of the body is skipped.
        if (PatchDispatcher.getPatch(2679, 1) != null) { PatchDispatcher.getPatch(2679, 1).dispatch(1, new Object[]{savedInstanceState}, this); return; }

        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up the pickers by id inside it.
        setContentView(R.layout.time_picker_dialog_view);
        initView();
    }

    private void initView() {
        if (PatchDispatcher.getPatch(2679, 2) != null) { PatchDispatcher.getPatch(2679, 2).dispatch(2, new Object[0], this); return; }

        cancelBtn = (TextView) findViewById(R.id.cancel_bt);
        titleView = (TextView) findViewById(R.id.title_txv);
        comfirmBtn = (TextView) findViewById(R.id.confirm_bt);
        pickersLayout = (LinearLayout) findViewById(R.id.main_layout);

        monthPicker = (NumberPicker) findViewById(R.id.month_day_picker);
        hourPicker = (NumberPicker) findViewById(R.id.hour_picker);
        minPicker = (NumberPicker) findViewById(R.id.min_picker);

        cancelBtn.setOnClickListener(this);
        comfirmBtn.setOnClickListener(this);

        // This call comes last because initDateTime writes straight into the pickers found above.
        initDateTime();
    }

    private void initDateTime() {
        if (PatchDispatcher.getPatch(2679, 3) != null) { PatchDispatcher.getPatch(2679, 3).dispatch(3, new Object[0], this); return; }

        //获取时间
        fromCalendar = Calendar.getInstance();
        if(!StringUtil.emptyOrNull(fromDateTime)){
            fromCalendar = DateUtil.strToCalendar(fromDateTime,"yyyy-MM-dd HH:mm:ss");
        }
        // If the start minute is past the last slot, the start rolls to the next full hour; with
        // density 6 the last slot is 50, so 14:55 gains 5 minutes and becomes 15:00.
        if(fromCalendar.get(Calendar.MINUTE) > (60 / density) * (density - 1)){ //起始分钟晚于最后一个粒度，从下一小时开始
            fromCalendar.add(Calendar.MINUTE, 60 - fromCalendar.get(Calendar.MINUTE));
        }

        endCalendar = Calendar.getInstance();
        if(!StringUtil.emptyOrNull(endDateTime)){
            endCalendar = DateUtil.strToCalendar(endDateTime,"yyyy-MM-dd HH:mm:ss");
        }

        // Starts as the very same object as fromCalendar, so the default falls back to the start
        // when no default is given or it lies outside the range.
        defaultCalendar = fromCalendar;
        if(!StringUtil.emptyOrNull(defaultDateTime)){
            Calendar defaultCalendar = DateUtil.strToCalendar(defaultDateTime,"yyyy-MM-dd HH:mm:ss");
            // The default must be strictly after the start and strictly before the end; a value
            // equal to either bound is ignored.
            if(defaultCalendar.getTimeInMillis() > fromCalendar.getTimeInMillis() && defaultCalendar.getTimeInMillis() < endCalendar.getTimeInMillis()){
                this.defaultCalendar = defaultCalendar;
            }
        }

        nowCalendar = defaultCalendar;

        if(pickerStyle == 1){
            monthPicker.setVisibility(View.VISIBLE);
            hourPicker.setVisibility(View.VISIBLE);
            minPicker.setVisibility(View.VISIBLE);

            // This call must come after defaultCalendar is set, because getDatesArray also fills
            // calendarList and picks defaultMonthDayIndex from the day matching defaultCalendar.
            mouthDayList = getDatesArray(fromCalendar,endCalendar);

            int fromDay = fromCalendar.get(Calendar.DAY_OF_YEAR);
            int fromHour = 0;

            //获取默认值时间
            int startMin = 0 ;

            // Only the day of the year is compared. Example: start 14:23 with density 6 and a
            // default in the same hour gives fromHour 14 and startMin 3, since 30 is the first
            // slot at or after 23, so the minutes offered are 30, 40 and 50.
            if(defaultCalendar.get(Calendar.DAY_OF_YEAR) == fromDay){
                fromHour = fromCalendar.get(Calendar.HOUR_OF_DAY);
                if(defaultCalendar.get(Calendar.HOUR_OF_DAY) == fromCalendar.get(Calendar.HOUR_OF_DAY)){
                    for(int i = 0;i<density;i++){
                        if((60 / density) * i >= fromCalendar.get(Calendar.MINUTE)){
                            startMin = i;
                            break;
                        }
                    }
                }
            }

            /**
             * 处理小时
             */
            hoursList = new String[24 - fromHour];
            for(int hour = fromHour; hour < 24;hour++){
                String hourStr = String.format("%02d点",hour);
                hoursList[hour - fromHour] = hourStr;
                // Stores the index relative to fromHour; if the default is 16:00 and fromHour is
                // 14, the index is 2.
                if(defaultCalendar.get(Calendar.HOUR_OF_DAY) == hour){
                    defaultHourIndex = hour - fromHour;
                }
            }

            /**
             * 处理分钟
             */
            minList = new String[density - startMin];
            boolean isGetMin = false;
            for(int min = startMin; min < density;min++){
                String minStr = String.format("%02d分",(60 / density) * min);
                minList[min - startMin] = minStr;
                // Picks the first slot at or after the default minute; a default of 25 with
                // density 6 selects the 30 slot.
                if((60 / density) * min >= defaultCalendar.get(Calendar.MINUTE) && !isGetMin){
                    isGetMin = true;
                    defaultMinIndex = min - startMin;
                }
            }

            // No slot reached the default minute, e.g. 55 with density 6, so the selection moves
            // to the next hour. Wrapping past the last hour goes to index 0 and one day forward,
            // capped at the last day, and a full 0–23 hour list is rebuilt unless that day is the
            // last one.
            if(defaultMinIndex == 0 && !isGetMin){ //默认的时间也算一个粒度
                defaultHourIndex = defaultHourIndex == hoursList.length - 1 ? 0 : defaultHourIndex + 1;
                if(defaultHourIndex == 0){
                    defaultMonthDayIndex = defaultMonthDayIndex == mouthDayList.length - 1 ? defaultMonthDayIndex : defaultMonthDayIndex + 1;
                    nowCalendar = calendarList.get(defaultMonthDayIndex);
                    if(defaultMonthDayIndex != mouthDayList.length - 1){
                        hoursList = new String[24 - 0];
                        for(int hour = 0; hour < 24;hour++){
                            String hourStr = String.format("%02d点",hour);
                            hoursList[hour - 0] = hourStr;
                        }
                    }
                }
            }

            fillPickerData();
        }
    }

    /***
     * 填充日历时钟分钟
     */
    private void fillPickerData() {
        if (PatchDispatcher.getPatch(2679, 4) != null) { PatchDispatcher.getPatch(2679, 4).dispatch(4, new Object[0], this); return; }

        // Wires the cascade: a day change rebuilds the hours, and an hour change rebuilds the
        // minutes; the minute column only records its own index later, in updateMinPickerData.
        fillPickerData(monthPicker, mouthDayList, new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (PatchDispatcher.getPatch(2680, 1) != null) { PatchDispatcher.getPatch(2680, 1).dispatch(1, new Object[]{picker, oldVal, newVal}, this); return; }

                updateHourPickerData(newVal);
            }
        },defaultMonthDayIndex);
        fillPickerData(hourPicker, hoursList, new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (PatchDispatcher.getPatch(2681, 1) != null) { PatchDispatcher.getPatch(2681, 1).dispatch(1, new Object[]{picker, oldVal, newVal}, this); return; }

                updateMinPickerData(newVal);
            }
        },defaultHourIndex);
        fillPickerData(minPicker, minList, null,defaultMinIndex);
    }

    /**
     * 填充时钟，并设置默认值
     * @param values
     * @param listener
     * @param index
     */
    private void fillPickerData(final NumberPicker picker, String[] values, NumberPicker.OnValueChangeListener listener,final int index) {
        if (PatchDispatcher.getPatch(2679, 5) != null) { PatchDispatcher.getPatch(2679, 5).dispatch(5, new Object[]{picker, values, listener, index}, this); return; }

        picker.setDisplayedValues(values);
        picker.setMinValue(0);
        // The range is 0..length-1, so an empty values array would give a max of -1.
        picker.setMaxValue(values.length - 1);

        // Focus is turned off on the picker and on its first child, and wrapping is turned off, so
        // scrolling stops at the first and last labels.
        picker.setFocusable(false);
        picker.getChildAt(0).setFocusable(false);
        picker.setWrapSelector(false);

        if (listener != null) {
            picker.setOnValueChangedListener(listener);
        }
        // The index is applied 200 ms later on this thread's Looper, using the value captured when
        // the call was made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(2682, 1) != null) { PatchDispatcher.getPatch(2682, 1).dispatch(1, new Object[0], this); return; }

                picker.setValue(index);
            }
        },200);
    }

    /***
     * 更新数据
     * @param newVal
     */
    private void updateHourPickerData(int newVal) {
        if (PatchDispatcher.getPatch(2679, 6) != null) { PatchDispatcher.getPatch(2679, 6).dispatch(6, new Object[]{newVal}, this); return; }

        defaultMonthDayIndex = newVal;

        // The old index and a copy of the old labels are kept so the same hour label can be chosen
        // again in the new list.
        final int beforeHour = defaultHourIndex;
        String[] cHoursList = hoursList.clone();
        defaultHourIndex = 0;
        //获取当前值
        nowCalendar = calendarList.get(newVal);
        int fromHour = 0;
        //判断是否同天
        if(nowCalendar.get(Calendar.DAY_OF_YEAR) == fromCalendar.get(Calendar.DAY_OF_YEAR)){
            fromHour = fromCalendar.get(Calendar.HOUR_OF_DAY);
        }

        hoursList = new String[24 - fromHour];
        boolean isGetDefault = false;
        for(int hour = fromHour; hour < 24;hour++){
            String hourStr = String.format("%02d点",hour);
            hoursList[hour - fromHour] = hourStr;

            // On a full 0–23 list the index equals the hour, so a previously chosen "15点" stays
            // selected; on the start day the hour of nowCalendar is used instead, which is the
            // start hour and therefore index 0.
            if(fromHour == 0 && beforeHour < cHoursList.length){ //不是今天的，且不是起始日期的，判断原值
                if(hourStr.equals(cHoursList[beforeHour])){
                    defaultHourIndex = hour;
                }
            }else{
                if(nowCalendar.get(Calendar.HOUR_OF_DAY) == hour){
                    defaultHourIndex = hour - fromHour;
                    isGetDefault = true;
                }
            }
        }

        // If the old index no longer fits the shorter list, the picker is reset to 0 before the
        // new labels are installed.
        if(isGetDefault && beforeHour != defaultHourIndex){
            if(beforeHour > hoursList.length - 1){ //比数组还长
                hourPicker.setValue(0);
            }
        }

        // Installs the new range 0..length-1 with its labels, then registers the hour listener
        // again for the rebuilt column.
        hourPicker.setAdapter(0,hoursList.length-1,hoursList);
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (PatchDispatcher.getPatch(2683, 1) != null) { PatchDispatcher.getPatch(2683, 1).dispatch(1, new Object[]{picker, oldVal, newVal}, this); return; }
                updateMinPickerData(newVal);
            }
        });
        hourPicker.setValue(defaultHourIndex);

        // The minutes are rebuilt 200 ms later, using the hour index as it stands when the timer
        // fires.
        new Handler().postDelayed(new Runnable() { //延时赋值
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(2684, 1) != null) { PatchDispatcher.getPatch(2684, 1).dispatch(1, new Object[0], this); return; }
                updateMinPickerData(defaultHourIndex);
            }
        },200);
    }

    /**
     * 更新分钟
     * @param hourIndex
     */
    private void updateMinPickerData(int hourIndex) {

        if (PatchDispatcher.getPatch(2679, 7) != null) { PatchDispatcher.getPatch(2679, 7).dispatch(7, new Object[]{hourIndex}, this); return; }

        defaultHourIndex = hourIndex;
        final int beforeMin = defaultMinIndex;
        // As with the hours, the old minute index and labels are kept so the same minute label can
        // be re-selected.
        String[] cMinList = minList.clone();

        int fromMin = 0;
        if(nowCalendar.get(Calendar.DAY_OF_YEAR) == fromCalendar.get(Calendar.DAY_OF_YEAR)){
            // Index 0 is the start hour only on the start day. Example: start 14:23 with density 6
            // gives fromMin 3, so the minute list is 30, 40, 50.
            if(hourIndex == 0){ //同一天且为起始小时
                for(int i = 0;i<density;i++){
                    if((60 / density) * i >= fromCalendar.get(Calendar.MINUTE)){
                        fromMin = i;
                        break;
                    }
                }
            }

        }

        /**
         * 处理分钟
         */
        minList = new String[density - fromMin];
        boolean isGetMin = false;
        for(int min = fromMin; min < density;min++){
            String minStr = String.format("%02d分",(60 / density) * min);
            minList[min - fromMin] = minStr;

            // With a full list the index equals the slot number, so "40分" chosen earlier becomes
            // index 4; otherwise the first slot at or after nowCalendar's minute is chosen, which
            // is the start minute on the start day.
            if(fromMin == 0){
                if(minStr.equals(cMinList[beforeMin])){
                    defaultMinIndex = min;
                }
            }else{
                if((60 / density) * min >= nowCalendar.get(Calendar.MINUTE) && !isGetMin){
                    isGetMin = true;
                    defaultMinIndex = min - fromMin;
                }
            }
        }

        // If the old index does not fit the new, shorter list, the picker is reset to 0 before the
        // labels are swapped.
        if(isGetMin && beforeMin != defaultMinIndex){
            if(beforeMin > minList.length - 1){ //比数组还长
                minPicker.setValue(0);
            }
        }

        minPicker.setAdapter(0,minList.length - 1,minList);
        minPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (PatchDispatcher.getPatch(2685, 1) != null) { PatchDispatcher.getPatch(2685, 1).dispatch(1, new Object[]{picker, oldVal, newVal}, this); return; }
                // The minute listener only records the index; the minute labels are read on
                // confirm.
                defaultMinIndex = newVal;
            }
        });
        minPicker.setValue(defaultMinIndex);
   }

    public String[] getDatesArray(Calendar calStartDate, Calendar calEndDate){
        if (PatchDispatcher.getPatch(2679, 8) != null) { return (String[]) PatchDispatcher.getPatch(2679, 8).dispatch(8, new Object[]{calStartDate, calEndDate}, this); }


        // The count is inclusive: a start and end on the same day give 1 entry, and the next day
        // gives 2.
        String[] datesArray = new String[getDates(calStartDate, calEndDate) + 1];

        Calendar tempCalendar = (Calendar)calStartDate.clone();
        //往数组填充日期
        for(int i =0;i<datesArray.length;i++){

            // A single-day range is labelled 今天, while longer ranges use the month/day pattern.
            if(datesArray.length == 1){
                datesArray[i] = "今天";
            }else{
                datesArray[i] = DateUtil.formatDate(tempCalendar, "MM月dd日");
            }

            // Each day gets its own clone, so later add calls on tempCalendar don't shift
            // calendars already stored.
            Calendar dayCalendar = (Calendar)tempCalendar.clone();
            calendarList.add(dayCalendar);
            calendarMap.put(datesArray[i],dayCalendar);

            // Only the first day whose day of the year matches defaultCalendar is kept, because
            // the index is set only while it is still 0.
            if(defaultCalendar.get(Calendar.DAY_OF_YEAR) == dayCalendar.get(Calendar.DAY_OF_YEAR) && defaultMonthDayIndex == 0){
                defaultMonthDayIndex = i;
            }
            tempCalendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return datesArray;
    }

    public int getDates(Calendar calStartDate, Calendar calEndDate) {

        if (PatchDispatcher.getPatch(2679, 9) != null) { return (Integer) PatchDispatcher.getPatch(2679, 9).dispatch(9, new Object[]{calStartDate, calEndDate}, this); }

        // The difference in day of the year is corrected by adding the full length of each year
        // from the start year up to the end year. Example: day 364 of a 365-day year to day 2 of
        // the next year gives 2 - 364 + 365 = 3.
        int days = calEndDate.get(Calendar.DAY_OF_YEAR) - calStartDate.get(Calendar.DAY_OF_YEAR);
        int y2 = calEndDate.get(Calendar.YEAR);
        if (calStartDate.get(Calendar.YEAR) != y2) {
            Calendar clone = (Calendar) calStartDate.clone();
            do {
                days  = days + clone.getActualMaximum(Calendar.DAY_OF_YEAR);//得到当年的实际天数
                clone.add(Calendar.YEAR, 1);
            } while (clone.get(Calendar.YEAR) != y2);
        }
        return days;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(2679, 10) != null) { PatchDispatcher.getPatch(2679, 10).dispatch(10, new Object[]{v}, this); return; }

        int id = v.getId();
        if(id == R.id.cancel_bt){
            this.cancel();
        }else if(id == R.id.confirm_bt){
            // The selection is read before the dialog is dismissed.
            getSelectedTime();
            this.dismiss();
        }
    }

    /**
     * 取时钟选择的时间
     */
    private void getSelectedTime() {
        if (PatchDispatcher.getPatch(2679, 11) != null) { PatchDispatcher.getPatch(2679, 11).dispatch(11, new Object[0], this); return; }

        String dateStr = DateUtil.formatDate(nowCalendar,"yyyy-MM-dd");
        // The hour and minute labels lose their 点/分 suffix, so "09点" and "30分" become "<date>
        // 09:30:00".
        String selHour = hoursList[hourPicker.getValue()].replace("点","");
        String selMin = minList[minPicker.getValue()].replace("分","");
        String selDateTime = String.format("%s %s:%s:00",dateStr,selHour,selMin);
        // Nothing is reported when no listener was supplied.
        if(onWXClickListener != null){
            onWXClickListener.wxPickerDialogClick(selDateTime);
        }
    }

    public interface OnWXClickListener{
        void wxPickerDialogClick(String time);
    }
}
