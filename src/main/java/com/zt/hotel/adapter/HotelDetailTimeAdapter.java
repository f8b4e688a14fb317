/*
 * Shows a single hotel-detail section with the check-in date, the check-out date, their weekdays
 * and the number of nights between them, and forwards clicks on the calendar area to a
 * caller-supplied listener. Callers set startDate and endDate as yyyy-MM-dd strings, plus the
 * listener, before the section is bound. bindView then parses the two dates, formats them and
 * writes them into views looked up through the base class's holder. Each method first checks
 * PatchDispatcher under class id 4365 and hands the call to a patch when one exists, skipping its
 * own body.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelDetailModel;

import java.util.Calendar;

public class HotelDetailTimeAdapter extends BaseSectionAdapter<HotelDetailModel> {

    /**
     * Check-in date as a yyyy-MM-dd string. It is read only when the section is bound, so setting
     * it does not by itself refresh the view.
     */
    private String startDate;
    private String endDate;
    /**
     * Attached to the calendar layout on every bind, so a null value clears any listener set on
     * that view earlier.
     */
    private View.OnClickListener calendarClickListener;

    public HotelDetailTimeAdapter(Context context) {
        super(context);
    }

    public String getStartDate() {
        return (PatchDispatcher.getPatch(4365, 1) != null) ? (String) PatchDispatcher.getPatch(4365, 1).dispatch(1, new Object[0], this) : this.startDate;
    }

    public void setStartDate(String startDate) {
        if (PatchDispatcher.getPatch(4365, 2) != null) {
            PatchDispatcher.getPatch(4365, 2).dispatch(2, new Object[]{startDate}, this);
        } else {
            this.startDate = startDate;
        }
    }

    public String getEndDate() {
        return (PatchDispatcher.getPatch(4365, 3) != null) ? (String) PatchDispatcher.getPatch(4365, 3).dispatch(3, new Object[0], this) : this.endDate;
    }

    public void setEndDate(String endDate) {
        if (PatchDispatcher.getPatch(4365, 4) != null) {
            PatchDispatcher.getPatch(4365, 4).dispatch(4, new Object[]{endDate}, this);
        } else {
            this.endDate = endDate;
        }
    }

    public View.OnClickListener getCalendarClickListener() {
        return (PatchDispatcher.getPatch(4365, 5) != null) ? (View.OnClickListener) PatchDispatcher.getPatch(4365, 5).dispatch(5, new Object[0], this) : this.calendarClickListener;
    }

    public void setCalendarClickListener(View.OnClickListener calendarClickListener) {
        if (PatchDispatcher.getPatch(4365, 6) != null) {
            PatchDispatcher.getPatch(4365, 6).dispatch(6, new Object[]{calendarClickListener}, this);
        } else {
            this.calendarClickListener = calendarClickListener;
        }
    }

    @Override
    public void setData(HotelDetailModel data) {
        if (PatchDispatcher.getPatch(4365, 12) != null) {
            PatchDispatcher.getPatch(4365, 12).dispatch(12, new Object[]{data}, this);
        } else {
            // Only defers to the base class, but gives this adapter its own patch point, index 12.
            super.setData(data);
        }
    }

    @Override
    public int getCount2() {
        // Always one section whatever data holds, so the dates are shown even before any data is
        // set.
        return (PatchDispatcher.getPatch(4365, 7) != null) ? ((Integer) PatchDispatcher.getPatch(4365, 7).dispatch(7, new Object[0], this)).intValue() : 1;
    }

    @Override
    void bindView(int section, int row, View convertView, BaseSectionAdapter<HotelDetailModel>.ViewHolder holder, boolean isInitView) {
        if (PatchDispatcher.getPatch(4365, 8) != null) {
            // The boolean is carried in the patch argument array as a Byte, 1 for true and 0 for
            // false.
            PatchDispatcher.getPatch(4365, 8).dispatch(8, new Object[]{new Integer(section), new Integer(row), convertView, holder, new Byte(isInitView ? (byte) 1 : (byte) 0)}, this);
        } else {
            bindTimeViews(convertView, holder);
        }
    }

    private void bindTimeViews(View view, BaseSectionAdapter<HotelDetailModel>.ViewHolder holder) {
        if (PatchDispatcher.getPatch(4365, 9) != null) {
            PatchDispatcher.getPatch(4365, 9).dispatch(9, new Object[]{view, holder}, this);
            return;
        }
        TextView inDate = (TextView) holder.findView(view, R.id.hotel_detail_item_title_in_room_time);
        TextView outDate = (TextView) holder.findView(view, R.id.hotel_detail_item_title_out_room_time);
        TextView liveDate = (TextView) holder.findView(view, R.id.hotel_detail_item_title_live_room_time);
        TextView inText = (TextView) holder.findView(view, R.id.hotel_detail_item_title_in_room_text);
        TextView outText = (TextView) holder.findView(view, R.id.hotel_detail_item_title_out_room_text);
        // Both dates are parsed with the same yyyy-MM-dd pattern. The two calendars then feed the
        // month-day text, the weekday text and the night count.
        Calendar startCalendar = DateUtil.strToCalendar(this.startDate, "yyyy-MM-dd");
        String startWeekStr = DateUtil.getShowWeekByCalendar2(startCalendar);
        // The pattern zero-pads month and day and follows each with its Chinese marker.
        String startDateStr = DateUtil.formatDate(startCalendar, "MM月dd日");
        Calendar endCalendar = DateUtil.strToCalendar(this.endDate, "yyyy-MM-dd");
        String endWeekStr = DateUtil.getShowWeekByCalendar2(endCalendar);
        String endDateStr = DateUtil.formatDate(endCalendar, "MM月dd日");
        // nights comes from DateUtil.getDates over the two calendars and is shown as 共N晚, so a
        // value of 2 reads 共2晚.
        int nights = countNights(startCalendar, endCalendar);
        AppViewUtil.setTextBold(inDate);
        AppViewUtil.setTextBold(outDate);
        inDate.setText(startDateStr);
        outDate.setText(endDateStr);
        // The check-in or check-out suffix is appended straight after the weekday text, with no
        // separator.
        inText.setText(startWeekStr + "入住");
        outText.setText(endWeekStr + "离店");
        liveDate.setText("共" + nights + "晚");
        // Uses the getter rather than the field, so a patched getter also decides which listener
        // gets attached.
        holder.findView(view, R.id.hotel_detail_item_title_calendar_layout).setOnClickListener(getCalendarClickListener());
    }

    private CharSequence buildDaySpan(String dateUp, String dateDown) {
        if (PatchDispatcher.getPatch(4365, 10) != null) {
            return (CharSequence) PatchDispatcher.getPatch(4365, 10).dispatch(10, new Object[]{dateUp, dateDown}, this);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(dateUp).append(dateDown);
        builder.setSpan(new AbsoluteSizeSpan(12, true), dateUp.length(), builder.length(), 17);
        builder.setSpan(new StyleSpan(0), 0, dateUp.length(), 17);
        builder.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(this.context.getResources(), R.color.hotel_gray, null)), dateUp.length(), builder.length(), 17);
        return builder;
    }

    private int countNights(Calendar inDate, Calendar outDate) {
        return (PatchDispatcher.getPatch(4365, 11) != null) ? ((Integer) PatchDispatcher.getPatch(4365, 11).dispatch(11, new Object[]{inDate, outDate}, this)).intValue() : DateUtil.getDates(inDate, outDate);
    }

    @Override
    public int getGroupType2(int section) {
        // The section's type is the layout resource id itself, and it is the same for every
        // section.
        return (PatchDispatcher.getPatch(4365, 13) != null) ? ((Integer) PatchDispatcher.getPatch(4365, 13).dispatch(13, new Object[]{new Integer(section)}, this)).intValue() : R.layout.layout_hotel_detail_item_time;
    }
}
