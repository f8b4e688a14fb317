/*
 * Renders a month the same way MonthView does, but with its own title format and its own today
 * check. The MM field here hides the parent's and has no explicit Locale, so the title follows the
 * device's default locale; this renderView reads this field, not the parent's. The today test
 * calls the static isToday below instead of DateUtil.isToday. Patch keys are (1477, n) for this
 * class and (1478, 1) for the per-cell click listener.
 */
package com.zt.base.calender;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月视图：一个月的日历展示
 *
 */
public class MonthViewForFlight extends MonthView {
    /**
     * Default-locale formatter, read only by this class's renderView.
     */
    protected SimpleDateFormat MM = new SimpleDateFormat("yyyy\u5e74MM\u6708");

    public MonthViewForFlight(Context context, int multsTodayCount) {
        super(context, multsTodayCount);
    }

    public MonthViewForFlight(Context context) {
        super(context);
    }

    /**
     * 渲染整个月的描述数据
     */
    @Override
    public void renderView(MonthDescriptor monthDes) {
        if (PatchDispatcher.getPatch(1477, 1) != null) {
            PatchDispatcher.getPatch(1477, 1).dispatch(1, new Object[]{monthDes}, this);
            return;
        }
        // A copy from MonthDescriptor, moved to the first of the month so that DAY_OF_WEEK and
        // WEEK_OF_MONTH describe the week holding day 1.
        Calendar cal = monthDes.getCal();
        cal.set(Calendar.DATE, 1);
        final LinearLayout weeksContainer = (LinearLayout) getChildAt(0);

        // 为月标题设置值
        LinearLayout monthTitleLayout = (LinearLayout) weeksContainer
                .getChildAt(0);
        ((TextView) monthTitleLayout.getChildAt(1)).setText(MM.format(cal
                .getTime()));

        /**
         * 部分月份的1号不是星期日，前面会空下，此处记录空的偏差。
         */
        int weakOffDays;
        // 刷新列表
        final int realWeekCount = cal.getActualMaximum(Calendar.WEEK_OF_MONTH);
        // The number of blank cells before day 1 is DAY_OF_WEEK - 1, so a month starting on
        // Saturday (7) leaves six blanks and fills only the last cell of row 0.
        weakOffDays = cal.get(Calendar.DAY_OF_WEEK) - 1;

        final List<DayDescriptor> dayDescliptors = monthDes.getmDayDesList();
        final int dayDesSize = monthDes.size();

        for (int i = 0; i < 6; i++) {
            // Children 1 through 6 of weeksContainer are the week rows; rows at or past
            // realWeekCount are set GONE below.
            ViewGroup weeks = (ViewGroup) weeksContainer.getChildAt(i + 1);

            // 在实际该展示的行数内
            if (i < realWeekCount) {
                weeks.setVisibility(View.VISIBLE);

                for (int k = 0; k < 7; k++) {
                    ViewGroup day = (ViewGroup) weeks.getChildAt(k);
                    TextView day_info = (TextView) day.getChildAt(0);
                    TextView day_month = (TextView) day.getChildAt(1);
                    TextView day_lunar = (TextView) day.getChildAt(2);

                    // 如果是第一行，且在1号之前的偏差内，那么就将前面的几个空掉。
                    if (i == 0 && k < weakOffDays) {
                        day.setVisibility(View.INVISIBLE);
                        day.setEnabled(false);
                    } else {
                        // 当前格子对应的日期在列表中的下标
                        final int ch = i * 7 + k - weakOffDays;

                        // With six blank cells, row 2 column 0 gives ch = 14 + 0 - 6 = 8, the
                        // ninth descriptor; a short list leaves the trailing cells hidden and
                        // disabled.
                        if (ch < dayDesSize) {
                            final DayDescriptor dayDes = dayDescliptors.get(ch);
                            day.setSelected(dayDes.isSelected());
                            day.setEnabled(dayDes.isSelectable());
                            // MonthView.onClick reads this tag back as a DayDescriptor.
                            day.setTag(dayDes);
                            day.setVisibility(View.VISIBLE);
                            // Each render installs a fresh listener that holds this cell's
                            // descriptor; mListener is looked up at click time, so it may be set
                            // after rendering.
                            day.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PatchDispatcher.getPatch(1478, 1) != null) {
                                        PatchDispatcher.getPatch(1478, 1).dispatch(1, new Object[]{v}, this);
                                        return;
                                    }
                                    if (mListener != null) {
                                        mListener.onDaySelected(dayDes.getDate(), dayDes.isStudent());
                                    }
                                }
                            });
                            // Uses this class's isToday, and shows the fixed today label only when
                            // isUTC8TimeZone is also set.
                            if (isToday(DateUtil.DateToStr(
                                    dayDes.getDate(), "yyyyMMdd")) && DateUtil.isUTC8TimeZone) {
                                day_info.setText("");
                                day_month.setText("\u4eca\u5929");
                                day_lunar.setText("");
                                day_month.setTextColor(getResources().getColorStateList(R.drawable.calender_today_color));
                            } else {
                                day_info.setText(dayDes.getDayInfo());
                                day_month.setText(dayDes.getValue());
                                day_lunar.setText(dayDes.getChineseValue());
                                // A null upper color list leaves the TextView's previous color in
                                // place.
                                if (dayDes.getDayInfoColorStateList() != null) {
                                    day_info.setTextColor(dayDes.getDayInfoColorStateList());
                                }
                                day_month.setTextColor(dayDes.getSolarColorStateList());
                                day_lunar.setTextColor(dayDes.getLunarColorStateList());
                            }
                        } else {
                            day.setVisibility(View.INVISIBLE);
                            day.setEnabled(false);
                        }
                    }
                }
            } else {
                weeks.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes every '-' before comparing, so both yyyyMMdd and yyyy-MM-dd strings match today's
     * yyyyMMdd form; a null day throws NullPointerException at replace.
     */
    public static boolean isToday(String day) {
        if (PatchDispatcher.getPatch(1477, 2) != null) {
            // Because the method is static, it dispatches with a null target instead of this.
            return (boolean) PatchDispatcher.getPatch(1477, 2).dispatch(2, new Object[]{day}, null);
        }
        return day.replace("-", "").equals(DateUtil.DateToStr(new Date(), "yyyyMMdd"));
    }

}
