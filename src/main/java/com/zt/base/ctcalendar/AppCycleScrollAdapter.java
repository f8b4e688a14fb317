/*
 * Feeds calendar models into a cycling scroll view as holiday labels. getView inflates a fresh
 * item and fills its text, while bindView refills an existing item. Both paths show the model's
 * colorless text in the holiday_text view.
 */
package com.zt.base.ctcalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.widget.scroll.CycleScrollAdapter;
import com.zt.base.widget.scroll.CycleScrollView;

import java.util.List;

/**
 * view scroll 的自定义adapater，data为CalendarModel
 */

public class AppCycleScrollAdapter extends CycleScrollAdapter<CalendarSelectViewHelper.CalendarModel> {

    /**
     * Passes the data list, the owning cycle scroll view and the context straight to the base
     * adapter.
     */
    public AppCycleScrollAdapter(List<CalendarSelectViewHelper.CalendarModel> dataList, CycleScrollView<CalendarSelectViewHelper.CalendarModel> view, Context
            context) {
        super(dataList, view, context);
    }

    @Override
    protected void initView(List<CalendarSelectViewHelper.CalendarModel> dataList) {
        if (PatchDispatcher.getPatch(1693, 1) != null) {
            PatchDispatcher.getPatch(1693, 1).dispatch(1, new Object[]{dataList}, this);
            return;
        }
        super.initView(dataList);
    }

    /**
     * Rebinds an item view made by getView, so the view must contain holiday_text. The text set
     * here is the same colorless text that getView uses.
     */
    @Override
    public void bindView(View view, CalendarSelectViewHelper.CalendarModel data) {
        if (PatchDispatcher.getPatch(1693, 2) != null) {
            PatchDispatcher.getPatch(1693, 2).dispatch(2, new Object[]{view, data}, this);
            return;
        }
        TextView textView = ((TextView) view.findViewById(R.id.holiday_text));
        textView.setText(data.getColorlessText());
    }

    @Override
    public View getView(CalendarSelectViewHelper.CalendarModel data) {
        if (PatchDispatcher.getPatch(1693, 3) != null) {
            return (View) PatchDispatcher.getPatch(1693, 3).dispatch(3, new Object[]{data}, this);
        }
        // Inflates with the scroll view as parent so the layout params resolve, but without
        // attaching, leaving the caller to add the item. The root of common_holiday_item must be a
        // FrameLayout for the cast to succeed.
        FrameLayout view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.common_holiday_item, mCycleScrollView, false);
        TextView textView = ((TextView) view.findViewById(R.id.holiday_text));
        textView.setText(data.getColorlessText());

        return view;
    }
}
