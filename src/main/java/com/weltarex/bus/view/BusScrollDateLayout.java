/*
 * Shows a horizontal strip of selectable dates in a RecyclerView, plus an all-dates button that
 * forwards taps to an OnCalendarAllClickListener. Construction inflates the layout, wires a
 * BusDateAdapter to the custom layout manager, then seeds selectedDate, startDate and endDate from
 * the server date. setDate records the date to select; only when the list is still empty does it
 * build 60 daily BusDateModel entries from startDate and jump near the selection. updateDate later
 * moves the check mark to a tapped entry and scrolls by pixels. itemWidth, measured after layout,
 * sets both the adapter's cell width and that pixel distance, and every method first defers to a
 * PatchDispatcher handler under class id 895.
 */
package com.weltarex.bus.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.adapter.BusDateAdapter;
import com.weltarex.bus.model.BusDateModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BusScrollDateLayout extends LinearLayout {
    private RecyclerView recyclerView;
    private BusDateAdapter adapter;
    private LinearLayoutManagerWithSmoothScroller layoutManager;

    /**
     * buildDateList compares this by exact millisecond and updateDate by object identity, so both
     * rules matter when choosing what to pass in.
     */
    private Calendar selectedDate;
    private Calendar startDate;
    private Calendar endDate;
    private Context context;

    /**
     * After each build this list is handed to the adapter with setDates; buildDateList clears and
     * refills this same list object.
     */
    private List<BusDateModel> dateList = new ArrayList<>();

    /**
     * This is the number of days in the strip and also endDate's offset from startDate, so the
     * last entry is startDate plus 59 days.
     */
    private final int maxDays = 60;
    private final String datePattern = "MM/dd";
    /**
     * Zero until the post in initRecyclerView runs after layout; both onScrolled and updateDate
     * depend on it.
     */
    private int itemWidth;
    private int scrollOffset;

    private OnCalendarAllClickListener calendarAllClickListener;

    public BusScrollDateLayout(Context context) {
        this(context, null);
    }

    public BusScrollDateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initView must run first because it creates the adapter that buildDateList and
        // setOnItemClickListener use; initDates only sets the three Calendars.
        initView(context);
        initDates();
    }

    private void initView(Context context) {

        if (PatchDispatcher.getPatch(895, 1) != null) {
            PatchDispatcher.getPatch(895, 1).dispatch(1, new Object[]{context}, this);
        } else {

            this.context = context;

            LayoutInflater.from(context).inflate(R.layout.layout_buslist_scroll_calendar_versionb, this);

            // Must be assigned before initRecyclerView, which configures this view and would throw
            // NullPointerException on a null field.
            recyclerView = (RecyclerView) findViewById(R.id.bus_calendar_recycler_view);

            initRecyclerView();

            AppViewUtil.setClickListener(this, R.id.layAllDate, new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (PatchDispatcher.getPatch(896, 1) != null) {
                        // Inside this method, this is the anonymous listener, not the layout, so
                        // the handler receives the listener instance.
                        PatchDispatcher.getPatch(896, 1).dispatch(1, new Object[]{v}, this);
                    } else {

                        if (calendarAllClickListener != null) {
                            calendarAllClickListener.onCalendarAllClick();
                        }
                    }
                }
            });
        }
    }

    private void initRecyclerView() {

        if (PatchDispatcher.getPatch(895, 2) != null) {
            PatchDispatcher.getPatch(895, 2).dispatch(2, new Object[0], this);
        } else {

            layoutManager = new LinearLayoutManagerWithSmoothScroller(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new BusDateAdapter(context);
            recyclerView.setAdapter(adapter);

            // Posting defers the measurement until after layout, when getMeasuredWidth has a real
            // value; run synchronously here, it may read 0.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {

                    if (PatchDispatcher.getPatch(897, 1) != null) {
                        PatchDispatcher.getPatch(897, 1).dispatch(1, new Object[0], this);
                    } else {

                        int width = recyclerView.getMeasuredWidth();
                        // Five and a half cells span the width; for example, a width of 1100 px
                        // gives 1100 / 5.5 = 200.
                        itemWidth = (int) (width * 1.0 / 5.5);

                        adapter.setItemWidth(itemWidth);
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            // 监听recyclerView的滚动
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    if (PatchDispatcher.getPatch(898, 2) != null) {
                        PatchDispatcher.getPatch(898, 2)
                                .dispatch(2, new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this);
                    } else {

                        super.onScrolled(recyclerView, dx, dy);

                        // Guards the modulo, since int % 0 throws ArithmeticException before
                        // itemWidth is known. With dx 450 and itemWidth 200, scrollOffset becomes
                        // 50; it reflects this callback's delta only, not the total scroll.
                        if (itemWidth != 0) {
                            scrollOffset = dx % itemWidth;
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    if (PatchDispatcher.getPatch(898, 1) != null) {
                        PatchDispatcher.getPatch(898, 1)
                                .dispatch(1, new Object[]{recyclerView, new Integer(newState)}, this);
                    } else {

                        super.onScrollStateChanged(recyclerView, newState);
                    }
                }

            });
        }
    }

    private void initDates() {

        if (PatchDispatcher.getPatch(895, 3) != null) {
            PatchDispatcher.getPatch(895, 3).dispatch(3, new Object[0], this);
        } else {

            // Three separate reads of the server date; endDate is then moved 60 days ahead, and
            // the list is later built from startDate.
            selectedDate = getServerDate();
            startDate = getServerDate();
            endDate = getServerDate();
            endDate.add(Calendar.DATE, maxDays);
        }
    }

    /**
     * 外部传递要显示的时间
     *
     * @param calendar 要选中的日期
     */
    public void setDate(Calendar calendar) {

        if (PatchDispatcher.getPatch(895, 4) != null) {
            PatchDispatcher.getPatch(895, 4).dispatch(4, new Object[]{calendar}, this);
        } else {

            // A null date is ignored and the previous selection stays.
            if (calendar != null) {
                selectedDate = calendar;

                // Only the first call that finds the list empty builds it and scrolls. After that,
                // calls just replace selectedDate without changing check marks or scroll position.
                if (isDateListEmpty()) {
                    buildDateList();
                    scrollToCurrentPosition();
                }
            }
        }
    }

    /**
     * 滑动到某个日期
     *
     * @param busDateModel 选中的日期
     */
    public void updateDate(BusDateModel busDateModel) {

        if (PatchDispatcher.getPatch(895, 5) != null) {
            PatchDispatcher.getPatch(895, 5).dispatch(5, new Object[]{busDateModel}, this);
        } else {

            if (busDateModel != null && busDateModel.getCal() != null) {
                Calendar calendar = busDateModel.getCal();

                int position = 0;
                int distance = 0;
                // Builds the list if setDate never did, using the current selectedDate for the
                // initial check mark.
                if (isDateListEmpty()) {
                    buildDateList();
                }

                // This only sets the manager's flag; the scroll below uses
                // RecyclerView.smoothScrollBy with pixels, not smoothScrollToPosition.
                layoutManager.setSmoothScrollEnabled(false);
                position = getSmoothFarRightPos();
                position = position - busDateModel.id;
                // position becomes how many places the tapped item sits before the last visible
                // one, and the scroll aims to make that 3. Example: with last visible 5 and id 1,
                // position is 4, distance is one itemWidth and sign is -1, so the strip scrolls
                // one cell toward the start. With id 4, position is 1 and the strip scrolls two
                // cells toward the end.
                distance = itemWidth * (Math.abs(3 - position));
                int sign = 1;

                if (position > 3) {
                    sign = -1;
                }

                sign *= distance;

                selectedDate = calendar;

                // 更新选中日期
                List<BusDateModel> dates = adapter.getDates();
                if (dates != null) {
                    for (BusDateModel d : dates) {
                        // This is a reference comparison: only the entry whose Calendar is the
                        // very object passed in gets checked. busDateModel should therefore be one
                        // of the adapter's own entries; a copy with the same date checks nothing.
                        if (d.getCal() == selectedDate) {
                            d.isChecked = true;
                        } else {
                            d.isChecked = false;
                        }
                    }

                    adapter.setDates(adapter.getDates());
                }

                // 滑动recyclerView
                recyclerView.smoothScrollBy(sign, 0);
            }
        }
    }


    /**
     * 判断日期列表是否为空
     */
    private boolean isDateListEmpty() {

        if (PatchDispatcher.getPatch(895, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(895, 6).dispatch(6, new Object[0], this);
        }
        return dateList == null || dateList.size() == 0;
    }

    /**
     * 判断时间是否在startDate之后
     */
    private boolean isAfterStartDate() {

        if (PatchDispatcher.getPatch(895, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(895, 7).dispatch(7, new Object[0], this);
        }
        // Strict comparison: a selectedDate equal to startDate returns false, as before() does at
        // endDate.
        return selectedDate.after(startDate);
    }

    /**
     * 时间是否在endDate在之前
     */
    private boolean isBeforeEndDate() {

        if (PatchDispatcher.getPatch(895, 8) != null) {
            return (Boolean) PatchDispatcher.getPatch(895, 8).dispatch(8, new Object[0], this);
        }
        return selectedDate.before(endDate);
    }

    /**
     * 滚动到选中日期所在位置
     */
    public void scrollToCurrentPosition() {

        if (PatchDispatcher.getPatch(895, 9) != null) {
            PatchDispatcher.getPatch(895, 9).dispatch(9, new Object[0], this);
        } else {

            int targetPos = 0;
            // Targets two entries before the selection. For example, selected index 5 gives target
            // 3, while index 1 gives -1, which is clamped to 0.
            int position = getSelectedPosition() - 2;

            if (position >= 0) {
                targetPos = position;//当前选中日期的前两个
            }

            recyclerView.scrollToPosition(targetPos);
        }
    }

    /**
     * 构造日历数据列表
     */
    private void buildDateList() {

        if (PatchDispatcher.getPatch(895, 10) != null) {
            PatchDispatcher.getPatch(895, 10).dispatch(10, new Object[0], this);
        } else {

            // Clears first so that a rebuild never appends a second run of dates.
            dateList.clear();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(startDate.getTimeInMillis());

            for (int i = 0; i < maxDays; i++) {
                BusDateModel model = new BusDateModel();

                // Exact millisecond match: a selectedDate with a different time of day from the
                // generated dates marks no entry, and getSelectedPosition then falls back to 0.
                if (cal.getTimeInMillis() == selectedDate.getTimeInMillis()) {
                    model.isChecked = true;
                } else {
                    model.isChecked = false;
                }
                // The id equals the list index, and updateDate subtracts it from a layout
                // position, so the two must stay aligned.
                model.setId(i);//唯一标识id
                // Cloned because cal keeps advancing; without the clone, every entry would share
                // one Calendar ending on the day after the last.
                model.cal = (Calendar) cal.clone();
                int currentDays = DateUtil.getDates(cal, startDate);

                // An offset of 0 or 1 from DateUtil.getDates gets its own label; any other offset
                // shows DateUtil's weekday text.
                if (currentDays == 0) {
                    model.setDateTitle("今天");
                } else if (currentDays == 1) {
                    model.setDateTitle("明天");
                } else {
                    model.setDateTitle(DateUtil.getShowWeekByCalendar2(cal));
                }

                model.setDateNum(DateUtil.formatDate(cal, datePattern));

                dateList.add(model);

                cal.add(Calendar.DATE, 1);
            }

            adapter.setDates(dateList);
        }
    }

    /**
     * 获取选中日期的位置
     */
    private int getSelectedPosition() {

        if (PatchDispatcher.getPatch(895, 11) != null) {
            return (Integer) PatchDispatcher.getPatch(895, 11).dispatch(11, new Object[0], this);
        }

        for (int i = 0; i < dateList.size(); i++) {
            if (dateList.get(i) != null && dateList.get(i).isChecked) {
                return i;
            }
        }

        // With no checked entry or an empty list, this yields 0, so scrollToCurrentPosition then
        // scrolls to the start.
        return 0;
    }

    // 获取最右边可见的位置
    private int getSmoothFarRightPos() {

        if (PatchDispatcher.getPatch(895, 12) != null) {
            return (Integer) PatchDispatcher.getPatch(895, 12).dispatch(12, new Object[0], this);
        }
        // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is laid
        // out, and updateDate uses the value as is.
        int	pos = layoutManager.findLastVisibleItemPosition();

        return pos;
    }

    /**
     * 日期item点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(BusDateAdapter.OnDateClickListener listener) {

        if (PatchDispatcher.getPatch(895, 13) != null) {
            PatchDispatcher.getPatch(895, 13).dispatch(13, new Object[]{listener}, this);
        } else {
            adapter.setOnDateClickListener(listener);
        }
    }

    public void setOnCalendarAllClickListener(OnCalendarAllClickListener clickListener) {

        if (PatchDispatcher.getPatch(895, 14) != null) {
            PatchDispatcher.getPatch(895, 14).dispatch(14, new Object[]{clickListener}, this);
        } else {
            this.calendarAllClickListener = clickListener;
        }
    }

    public interface OnCalendarAllClickListener {

        void onCalendarAllClick();
    }


    private String formatDate(Calendar calendar) {

        if (PatchDispatcher.getPatch(895, 15) != null) {
            return (String) PatchDispatcher.getPatch(895, 15).dispatch(15, new Object[]{calendar}, this);
        }
        return DateUtil.formatDate(calendar, "yyyy-MM-dd");
    }

    private Calendar getServerDate() {

        if (PatchDispatcher.getPatch(895, 16) != null) {
            return (Calendar) PatchDispatcher.getPatch(895, 16).dispatch(16, new Object[0], this);
        }
        // Derives the Calendar from PubFun.getServerTime through DateUtil.DateToCal with pattern
        // yyyyMMdd, so the strip starts from whatever that call reports.
        return DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
    }
}
