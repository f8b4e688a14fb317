/*
 * Shows a vertically scrolling month-by-month calendar inside a fragment: the list shows a month
 * title row followed by seven-day week rows, with a pinned month label, a tip line and an optional
 * holiday bar above it. onCreateView reads options from mExtraData, builds the month data through
 * the shared CalendarSelectViewHelper singleton, then wires WeeksAdapter, the scroll listener and
 * the holiday bar in a fixed order. WeeksAdapter maps each flat list position to a month and a row
 * within it using a per-month start-row table, and turns taps into onDateSelected calls. The
 * scroll helpers convert a Calendar into a list position through the same table. Most methods
 * first ask PatchDispatcher for a registered patch and, when one exists, hand the call to it
 * instead of running their own body.
 */
package com.zt.base.ctcalendar;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.MonthDisplayHelper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.CtripBaseFragment;
import com.zt.base.R;
import com.zt.base.business.CtripServerManager;
import com.zt.base.ctcalendar.CalendarSelectViewHelper.CalendarModel;
import com.zt.base.widget.dialog.CtripHandleDialogFragmentEvent;
import com.zt.base.widget.dialog.CtripSingleDialogFragmentCallBack;
import com.zt.base.interfaces.CtripLoadingCallBackListener;
import com.zt.base.widget.scroll.CycleScrollView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.bus.Bus;
import ctrip.android.reactnative.views.CtripLoadingLayout;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base fragment whose protected hooks (getCtripWeekView, setValue, onScrollCalendar, prepareData,
 * initView, onDateSelected, loadData) can be overridden, while this class owns the list, the
 * pinned title, the tip text, the holiday bar and the scroll helpers; it also implements the
 * dialog callbacks so error dialogs can report button presses back to it.
 */
public class CtripCalendarViewBase extends CtripBaseFragment implements CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {

    /**
     * Callback for choosing one day; the instance is held in calendarSingleSelectListener.
     */
    public interface OnCalendarSingleSelectListener {
        public void onCalendarSingleSelected(Calendar selectDate);
    }

    /**
     * Callback pair for a range pick, with separate events for the left and right ends; the
     * fragment also has same-named methods with empty default bodies.
     */
    public interface OnCalendarIntervalSelectListener {
        public void onLeftDateSelected(CtripCalendarSelectModel model);

        public void onRightDataSelected(CtripCalendarSelectModel model);
    }

    /**
     * Callback for a start and end day delivered together, held in calendarDoubleSelectListener.
     */
    public interface OnCalendarDoubleSelectListener {
        public void onCalendarDoubleSelected(Calendar start, Calendar end);
    }

    /**
     * When true, onDestroyView clears the model state of the shared CalendarSelectViewHelper
     * singleton, so the next calendar built through it does not inherit selections from this one.
     */
    protected boolean isResetDataAtDestroy = true;
    protected TextView mTipTextView;
    /**
     * Inclusive bounds that initHolidayBar uses to filter holidays; Calendar.before and after
     * return false for a null argument, so a null bound lets every holiday through.
     */
    protected Calendar mMinDate = null;
    protected Calendar mMaxDate = null;
    protected OnCalendarSingleSelectListener calendarSingleSelectListener = null;
    protected OnCalendarDoubleSelectListener calendarDoubleSelectListener = null;
    protected OnCalendarIntervalSelectListener calendarIntervalSelectListener = null;
    /**
     * Copied from the calendar model in prepareData and passed both to WeeksAdapter and to every
     * week row view created by getCtripWeekView.
     */
    protected boolean mIsShowFourLines = false;
    protected boolean bIsLeft = true;
    /**
     * Upper limit on how many months the adapter shows; setContentData cuts allDates down to this
     * many entries when it holds more.
     */
    protected int nTotalMonth = 12;
    /**
     * Read from the extras in prepareData; when true, onCreateView skips loadData, and the adapter
     * then starts from whatever allDates already holds, possibly nothing.
     */
    protected boolean bIsJumpFirst = false;
    public boolean mShowVacationIcon = true;
    public boolean mShowHolidayBar = false;
    public boolean mIsShowToday = true;
    /**
     * One entry per month, each a flat list of day models in row order, seven per week row;
     * WeeksAdapter reads day k of week row r at index r * 7 + k.
     */
    protected ArrayList<ArrayList<CalendarModel>> allDates = new ArrayList<>();

    /**
     * Duration in milliseconds for scrollToDay; any value of zero or less makes it use the list's
     * default smooth-scroll duration.
     */
    private int scrollDuration = -1;

    /**
     * Height of the pinned month label, and also the threshold below which the label is pushed up
     * by the next month's title row.
     */
    private int monthTitleHeight = DeviceInfoUtil.dipToPixel(30);

    /**
     * Label laid over the list that shows the month of the first visible row; its text and
     * translation are updated from the scroll listener in initMonthTitle.
     */
    private TextView mMonthTitle;
    /**
     * These values serve both as row types (0 for a title row, 1 for a week row) and as the
     * position inside a month that getCurrentPositionMonth tests.
     */
    protected static final int MONTHTITLE = 0;
    protected static final int DAYSNUMBER = 1;
    protected static final int WEEKTITLE = 2;
    protected static final int DAYS_PER_WEEK = 7;

    private View mCalendarViewTitle;
    /**
     * Set through setOpenViewCalendar; it only takes effect if set before onCreateView, which
     * reads it to show the extra title view and force the white title bar.
     */
    private boolean isOpenViewCalendar = false;

    protected LinearLayout mHolidayContainer;
    protected CycleScrollView mHolidayLayout;
    protected CtripLoadingLayout mPartProcessLayout;
    private ListView mListView;
    protected LinearLayout mContent;
    protected WeeksAdapter weeksAdapter;
    protected CtripCalendarTheme mCalendarTheme;
    protected int mTitleBarColor;
    protected CtripTitleView mTitleView;
    private String bizType;

    protected LinearLayout mTopContainer;

    /**
     * Drawing bitmaps kept only for subclasses through the protected getters and setters below;
     * nothing in this class reads them.
     */
    private Bitmap selectBitmap;
    private Bitmap duringBitmap;
    private Bitmap normalBitmap;
    private Bitmap selectBackBitmap;
    private Bitmap workBitmap;
    private Bitmap restBitmap;

    @Override
    public void onSingleBtnClick(String tag) {
        // When PatchDispatcher returns a patch for this method's id pair, the arguments are passed
        // to it and the body below is skipped.
        if (PatchDispatcher.getPatch(1710, 45) != null) {
            PatchDispatcher.getPatch(1710, 45).dispatch(45, new Object[]{tag}, this);
            return;
        }
        // The dialog tagged "error dialog" closes the screen only when the host is a
        // CalendarSelectActivity; hosted anywhere else the fragment stays open.
        if (!StringUtil.emptyOrNull(tag)) {
            if (tag.equals("error dialog") && getActivity() != null) {
                if (getActivity() instanceof CalendarSelectActivity) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        if (PatchDispatcher.getPatch(1710, 46) != null) {
            PatchDispatcher.getPatch(1710, 46).dispatch(46, new Object[]{tag}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(tag)) {
            final String CALL = "error dialog with call";

            if (CALL.equals(tag)) {
                // The inner bus call fetches a number through the "call/getChannelNumber" route,
                // and the outer call passes it to the "call/goCall" route; the host is then
                // finished as for the single-button dialog.
                Bus.callData(getActivity(), "call/goCall", getActivity(), Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
                if (getActivity() != null && getActivity() instanceof CalendarSelectActivity) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (PatchDispatcher.getPatch(1710, 47) != null) {
            PatchDispatcher.getPatch(1710, 47).dispatch(47, new Object[]{tag}, this);
            return;
        }
        // The negative button of the same call dialog closes the screen without placing the call.
        if (!StringUtil.emptyOrNull(tag)) {
            final String CALL = "error dialog with call";
            if (CALL.equals(tag) && getActivity() != null) {
                if (getActivity() instanceof CalendarSelectActivity) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Reached from businessFail in mLoadingCallBackListener; the fragment passes itself as the
     * dialog callback target, so button presses come back through the three methods above, and the
     * host activity must be a CtripBaseActivity for the cast to succeed.
     */
    protected void doBusinessFail(String tag, ResponseModel model, boolean isCache) {
        if (PatchDispatcher.getPatch(1710, 48) != null) {
            PatchDispatcher.getPatch(1710, 48).dispatch(48, new Object[]{tag, model, new Byte(isCache ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        CtripServerManager.processErrorDialog(model, this, (CtripBaseActivity) getActivity(), true);
    }

    /**
     * Flattens the months into list rows: each month contributes one title row and then one row
     * per seven day models, and index[m] records the list position of month m's title row. It also
     * listens for touches on week rows and converts taps into date selections.
     */
    protected class WeeksAdapter extends BaseAdapter implements View.OnTouchListener {

        class MonthTitleHolder {
            TextView monthTitleTv;
        }

        /**
         * May be a subList view backed by the list passed to setContentData rather than a separate
         * copy.
         */
        private List<ArrayList<CalendarModel>> calendarModelLists = new ArrayList<>();
        /**
         * First week row view this adapter ever built; scrollToDayInternal uses its item height as
         * the row height for offsets.
         */
        private CtripWeekViewBase mTmpView;
        private int mTotalWeekCount;
        private int[] index;
        private GestureDetector mGestureDetector;
        /**
         * Set from outside the adapter; onTouch dismisses it when a touch ends or is cancelled.
         */
        public CalendarPopupWindow popupWindow;
        private boolean mIsShowfourLines;

        public WeeksAdapter(Context context, ArrayList<ArrayList<CalendarModel>> list, int total, boolean isShowFourLines) {
            // The gesture detector must exist before any touch reaches onTouch; setContentData
            // then builds the row table from the month lists.
            mGestureDetector = new GestureDetector(context, new CalendarGestureListener());
            setContentData(list, total);
            mIsShowfourLines = isShowFourLines;
        }

        /**
         * Rebuilds the row table: each month takes size / 7 + 1 rows, the extra row being its
         * title. With months of 42 and 35 models, index becomes [0, 7] and mTotalWeekCount becomes
         * 7 + 6 = 13.
         */
        private void setContentData(ArrayList<ArrayList<CalendarModel>> list, int total) {

            if (PatchDispatcher.getPatch(1719, 1) != null) {
                PatchDispatcher.getPatch(1719, 1).dispatch(1, new Object[]{list, total}, this);
                return;
            }
            // subList returns a view of the first total months, so later changes to those months
            // in the backing list show through; a shorter list is used whole.
            if (list != null && list.size() >= total) {
                this.calendarModelLists = list.subList(0, total);
            } else {
                this.calendarModelLists = list;
            }
            mTotalWeekCount = 0;
            index = new int[calendarModelLists.size()];
            for (int i = 0; i < calendarModelLists.size(); i++) {
                index[i] = mTotalWeekCount;
                // index[i] is taken before adding month i's rows, so it holds the position of that
                // month's title row.
                mTotalWeekCount += (calendarModelLists.get(i).size() / DAYS_PER_WEEK + 1);
            }
        }

        /**
         * The scroll helpers read the first month's date from this list to work out month offsets.
         */
        public List<ArrayList<CalendarModel>> getCalendarModelLists() {
            if (PatchDispatcher.getPatch(1719, 2) != null) {
                return (List<ArrayList<CalendarModel>>) PatchDispatcher.getPatch(1719, 2).dispatch(2, new Object[0], this);
            }
            return calendarModelLists;
        }

        /**
         * Start row of every month, in month order; the scroll helpers index it by the month
         * difference from the first month.
         */
        public int[] getIndex() {
            if (PatchDispatcher.getPatch(1719, 3) != null) {
                return (int[]) PatchDispatcher.getPatch(1719, 3).dispatch(3, new Object[0], this);
            }
            return index;
        }

        public void setIndex(int[] index) {
            if (PatchDispatcher.getPatch(1719, 4) != null) {
                PatchDispatcher.getPatch(1719, 4).dispatch(4, new Object[]{index}, this);
                return;
            }
            this.index = index;
        }

        @Override
        public int getCount() {
            if (PatchDispatcher.getPatch(1719, 5) != null) {
                return ((Integer) PatchDispatcher.getPatch(1719, 5).dispatch(5, new Object[0], this)).intValue();
            }
            // Counts title and week rows only; the zero-height footer added in initWeekApapter is
            // counted by the ListView's wrapping adapter, not here.
            return mTotalWeekCount;
        }

        @Override
        public Object getItem(int arg0) {
            if (PatchDispatcher.getPatch(1719, 6) != null) {
                return PatchDispatcher.getPatch(1719, 6).dispatch(6, new Object[]{arg0}, this);
            }
            // The item is simply the boxed position; rows are rebuilt from the month lists in
            // getView instead.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            if (PatchDispatcher.getPatch(1719, 7) != null) {
                return ((Long) PatchDispatcher.getPatch(1719, 7).dispatch(7, new Object[]{arg0}, this)).longValue();
            }
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchDispatcher.getPatch(1719, 8) != null) {
                return (View) PatchDispatcher.getPatch(1719, 8).dispatch(8, new Object[]{position, convertView, parent}, this);
            }

            View v;
            ArrayList<CalendarModel> calendarModels = new ArrayList<>();
            // Returns 0 for a title row, leaving calendarModels empty, or 1 for a week row after
            // filling calendarModels with that row's seven days.
            int type = getArrayListFromPosition(position, calendarModels);
            String currentMonth = getCurrentPositionMonth(position);

            LogUtil.d("zhiji_calendar", "type = " + type + "  month = " + currentMonth + "  position = " + position);

            if (type == MONTHTITLE) {
                MonthTitleHolder holder;
                if (convertView == null) {
                    // Title rows keep their TextView in a holder stored as the view tag, so
                    // recycled title rows skip the lookup.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_calendar_month_title_layout, null);
                    holder = new MonthTitleHolder();
                    holder.monthTitleTv = (TextView) convertView.findViewById(R.id.calendar_month_title);
                    convertView.setTag(holder);
                } else {
                    holder = (MonthTitleHolder) convertView.getTag();
                }
                holder.monthTitleTv.setText(currentMonth);
                v = convertView;
            } else {
                // The cast on a recycled view holds because getItemViewType keeps title rows and
                // week rows in separate recycling pools.
                CtripWeekViewBase view = null;
                if (convertView == null) {
                    view = getCtripWeekView();
                    // The fragment link is set only when the view is first created; a recycled row
                    // keeps the link it already has.
                    view.setCalendarViewBase(CtripCalendarViewBase.this);
                } else {
                    view = (CtripWeekViewBase) convertView;
                }
                // The subclass hook runs before init, so it can prepare the view before the row's
                // days are bound.
                setValue(view);
                view.init(position, calendarModels, type, currentMonth);
                view.setOnTouchListener(this);
                view.setClickable(true);
                v = view;
                // Only the first week row built is kept; later rows never replace it.
                if (mTmpView == null) {
                    mTmpView = view;
                }
            }

            return v;
        }

        public CtripWeekViewBase getTmpView() {
            if (PatchDispatcher.getPatch(1719, 9) != null) {
                return (CtripWeekViewBase) PatchDispatcher.getPatch(1719, 9).dispatch(9, new Object[0], this);
            }
            return mTmpView;
        }

        @Override
        public int getViewTypeCount() {
            if (PatchDispatcher.getPatch(1719, 10) != null) {
                return ((Integer) PatchDispatcher.getPatch(1719, 10).dispatch(10, new Object[0], this)).intValue();
            }
            // Two pools: type 0 for title rows and type 1 for week rows, matching
            // getTypeFromPosition.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (PatchDispatcher.getPatch(1719, 11) != null) {
                return ((Integer) PatchDispatcher.getPatch(1719, 11).dispatch(11, new Object[]{position}, this)).intValue();
            }
            return getTypeFromPosition(position);
        }

        /**
         * Walks index backwards from the second-to-last month and returns the start of the month
         * after the last one whose start is below position. With index [0, 7, 13], position 3
         * gives 7 and position 8 gives 13; position 0, or a table with a single month, gives 0.
         */
        private int getNextMonthPosition(int position) {
            if (PatchDispatcher.getPatch(1719, 12) != null) {
                return (Integer) PatchDispatcher.getPatch(1719, 12).dispatch(12, new Object[]{position}, this);
            }

            if (index.length == 1) {
                return 0;
            }

            for (int i = index.length - 2; i >= 0; i--) {
                if (position > index[i]) {
                    return index[i + 1];
                }
            }
            return 0;
        }

        /**
         * Returns the start row of the month that contains position, the largest index entry not
         * above it; with index [0, 7, 13], position 9 gives 7.
         */
        private int getCurrentMonthPosition(int position) {
            if (PatchDispatcher.getPatch(1719, 13) != null) {
                return (Integer) PatchDispatcher.getPatch(1719, 13).dispatch(13, new Object[]{position}, this);
            }

            for (int i = index.length - 1; i >= 0; i--) {
                if (position >= index[i]) {
                    return index[i];
                }
            }
            return 0;
        }

        /**
         * Converts a list position into a month number and a row inside that month, then produces
         * a label only for the month's title row.
         */
        private String getCurrentPositionMonth(int position) {
            if (PatchDispatcher.getPatch(1719, 14) != null) {
                return (String) PatchDispatcher.getPatch(1719, 14).dispatch(14, new Object[]{position}, this);
            }

            String result = "";
            int arrayListIndex = 0;

            // no months: treated as a month title row
            if (index.length == 0) {
                position = 0;
            }
            // With index [0, 7], position 5: at i = 0 it is not below 0 but below 7, so the loop
            // continues; at i = 1 it is below 7, i steps back to 0, and the row is 5 in month 0.
            // Position 9 fails both tests at i = 0 and takes the last-month branch: row 9 - 7 = 2
            // in month 1.
            for (int i = 0; i < index.length; i++) {
                if (position < index[i]) {
                    if (--i >= 0) {
                        position -= index[i];
                        arrayListIndex = i;
                    }
                    break;
                }

                if (position < index[index.length - 1]) {
                    continue;
                } else {
                    int lastOne = index.length - 1;
                    if (lastOne >= 0) {
                        position -= index[lastOne];
                        arrayListIndex = lastOne;
                    }
                    break;
                }
            }

            // Rows 1 and 2 are week rows and get an empty label just like every other non-title
            // row.
            if (position == WEEKTITLE) {
                result = "";
            } else if (position == DAYSNUMBER) {
                result = "";
            } else if (position == MONTHTITLE) {
                // Reads the model at index 7, the first cell of the month's second week row, and
                // formats its year and 1-based month as year年month月; the size check ensures that
                // index exists.
                if (arrayListIndex < calendarModelLists.size() && calendarModelLists.get(arrayListIndex).size() > 7) {
                    result = calendarModelLists.get(arrayListIndex).get(7).getCalendar().get(Calendar.YEAR) + "年" + (calendarModelLists.get(arrayListIndex).get(7).getCalendar().get(Calendar.MONTH) + 1) + "月";
                }
            } else {
                result = "";
            }

            return result;
        }

        /**
         * Uses the same position-to-row mapping as getCurrentPositionMonth and returns 0 only for
         * a month's title row and 1 for any other row.
         */
        private int getTypeFromPosition(int position) {
            if (PatchDispatcher.getPatch(1719, 15) != null) {
                return (Integer) PatchDispatcher.getPatch(1719, 15).dispatch(15, new Object[]{position}, this);
            }

            int result = 0;

            // no months: treated as a month title row
            if (index.length == 0) {
                position = 0;
            }
            for (int i = 0; i < index.length; i++) {
                if (position < index[i]) {
                    if (--i >= 0) {
                        position -= index[i];
                    }
                    break;
                }

                if (position < index[index.length - 1]) {
                    continue;
                } else {
                    int lastOne = index.length - 1;
                    if (lastOne >= 0) {
                        position -= index[lastOne];
                    }
                    break;
                }
            }

            if (position == MONTHTITLE) {
                result = 0;
            } else {
                result = 1;
            }

            return result;
        }

        /**
         * Maps the position as above; row 0 returns 0 (title), and row r of 1 or more copies
         * models (r - 1) * 7 to (r - 1) * 7 + 6 into list and returns 1. For example, row 3 copies
         * models 14 to 20.
         */
        private int getArrayListFromPosition(int position, ArrayList<CalendarModel> list) {
            if (PatchDispatcher.getPatch(1719, 16) != null) {
                return (Integer) PatchDispatcher.getPatch(1719, 16).dispatch(16, new Object[]{position, list}, this);
            }

            int arrayListIndex = 0;

            // no months: treated as a month title row
            if (index.length == 0) {
                position = 0;
            }
            for (int i = 0; i < index.length; i++) {
                if (position < index[i]) {
                    if (--i >= 0) {
                        position -= index[i];
                        arrayListIndex = i;
                    }
                    break;
                }

                if (position < index[index.length - 1]) {
                    continue;
                } else {
                    int lastOne = index.length - 1;
                    if (lastOne >= 0) {
                        position -= index[lastOne];
                        arrayListIndex = lastOne;
                    }
                    break;
                }
            }

            if (position >= 1) {
                ArrayList<CalendarModel> calendarModels = new ArrayList<>();
                for (int i = 0; i < DAYS_PER_WEEK; i++) {
                    // Week row r starts one row after the title, so its first model is at (r - 1)
                    // * 7 in the month's flat list.
                    calendarModels.add(calendarModelLists.get(arrayListIndex).get((position - 1) * DAYS_PER_WEEK + i));
                }
                list.addAll(calendarModels);
            } else if (position == 0) {
                return 0;
            }
            return 1;

        }

        public View getSelectDayView() {
            if (PatchDispatcher.getPatch(1719, 17) != null) {
                return (View) PatchDispatcher.getPatch(1719, 17).dispatch(17, new Object[0], this);
            }
            // Returns the outer fragment's selectDayView, which onTouch replaces on every tap on a
            // week row.
            return selectDayView;
        }

        /**
         * Every touch on a week row passes through here; a tap on a week row of days in the
         * current month ends in onDateSelected.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (PatchDispatcher.getPatch(1719, 18) != null) {
                return (Boolean) PatchDispatcher.getPatch(1719, 18).dispatch(18, new Object[]{v, event}, this);
            }

            // A popup left open is closed as soon as the finger lifts or the gesture is cancelled,
            // before the event is interpreted.
            if (popupWindow != null && popupWindow.isShowing() && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)) {
                popupWindow.dismiss();
            }

            // Recorded for every event, including ones the detector ignores.
            currenTouchView = v;
            // The detector reports true only where the listener below returns true, that is on a
            // single tap-up; scrolls and flings return false, so the list keeps handling them.
            boolean detected = mGestureDetector.onTouchEvent(event);
            if (mListView.isEnabled() && detected) {
                CtripWeekViewBase view = ((CtripWeekViewBase) v);
                // Only rows whose type is DAYSNUMBER map an x offset to a day.
                if (view.getType() == DAYSNUMBER) {
                    CalendarModel model = view.getDateFromOffset(event.getX());
                    selectDayView = view.getSelectDayPopView(event.getX());
                    int itemWidth = view.getItemWidth();
                    // Snaps the touch to the left edge of its cell: with cells 100 px wide, a tap
                    // at x = 250 gives 200.
                    int x = itemWidth * (int) (event.getX() / itemWidth);
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // The tag holds the cell's left edge in the row's own coordinates together
                    // with the row's top on the screen.
                    location[0] = x;
                    selectDayView.setTag(location);
                    // Days from neighbouring months shown to fill a row are not selectable.
                    if (model != null && model.isWithinCurrentMonth()) {
                        onDateTapped(model);
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * Forwards to the fragment's onDateSelected, which subclasses can override.
         */
        private void onDateTapped(CalendarModel model) {
            if (PatchDispatcher.getPatch(1719, 19) != null) {
                PatchDispatcher.getPatch(1719, 19).dispatch(19, new Object[]{model}, this);
                return;
            }
            onDateSelected(model);
        }

        /**
         * Forwards a long-press selection to the fragment's onDateSelectedLong.
         */
        private void onDateTappedLong(CalendarModel model) {
            if (PatchDispatcher.getPatch(1719, 20) != null) {
                PatchDispatcher.getPatch(1719, 20).dispatch(20, new Object[]{model}, this);
                return;
            }
            onDateSelectedLong(model);
        }

        /**
         * Gesture callbacks that decide which events onTouch treats as taps.
         */
        class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (PatchDispatcher.getPatch(1720, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(1720, 1).dispatch(1, new Object[]{e}, this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (PatchDispatcher.getPatch(1720, 2) != null) {
                    return (Boolean) PatchDispatcher.getPatch(1720, 2).dispatch(2, new Object[]{e1, e2, distanceX, distanceY}, this);
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (PatchDispatcher.getPatch(1720, 3) != null) {
                    return (Boolean) PatchDispatcher.getPatch(1720, 3).dispatch(3, new Object[]{e1, e2, velocityX, velocityY}, this);
                }
                return false;
            }

            /**
             * Besides the patch check, a long press does nothing here.
             */
            @Override
            public void onLongPress(MotionEvent e) {
                if (PatchDispatcher.getPatch(1720, 4) != null) {
                    PatchDispatcher.getPatch(1720, 4).dispatch(4, new Object[]{e}, this);
                    return;
                }
            }
        }
    }

    /**
     * Callback set for loading requests: cancel does nothing, failure shows the error dialog, and
     * success rebuilds the rows.
     */
    private CtripLoadingCallBackListener mLoadingCallBackListener = new CtripLoadingCallBackListener() {
        @Override
        public void businessCancel(String tag, ResponseModel model) {
            if (PatchDispatcher.getPatch(1711, 1) != null) {
                PatchDispatcher.getPatch(1711, 1).dispatch(1, new Object[]{tag, model}, this);
                return;
            }

        }

        @Override
        public void businessSuccess(String tag, ResponseModel model, boolean isCache) {
            if (PatchDispatcher.getPatch(1711, 2) != null) {
                PatchDispatcher.getPatch(1711, 2).dispatch(2, new Object[]{tag, model, new Byte(isCache ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            // loadData does nothing if allDates already holds months; setContentData then rebuilds
            // the row table from allDates and the list is told to redraw.
            loadData();
            if (weeksAdapter != null) {
                weeksAdapter.setContentData(allDates, nTotalMonth);
                weeksAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void businessFail(String tag, ResponseModel model, boolean isCache) {
            if (PatchDispatcher.getPatch(1711, 3) != null) {
                PatchDispatcher.getPatch(1711, 3).dispatch(3, new Object[]{tag, model, new Byte(isCache ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            doBusinessFail(tag, model, isCache);
        }
    };

    /**
     * Starts at -1 so the first scroll callback always updates the pinned month label.
     */
    private int mLastFirstVisibleItem = -1;
    /**
     * Target row that scrollToDay last asked the list to scroll to.
     */
    private int scrollToDayPosition = -1;
    /**
     * Week row view that last received a touch, set in WeeksAdapter.onTouch.
     */
    protected View currenTouchView;
    /**
     * Popup view of the last tapped day cell, tagged with the cell's position as set in onTouch.
     */
    private View selectDayView;
    /**
     * Bound to the looper of the thread that constructs the fragment; used to delay the holiday
     * highlight.
     */
    private Handler mHandler = new Handler();

    /**
     * Empty default handler for the left end of a range; the body only does the patch check.
     */
    public void onLeftDateSelected(CtripCalendarSelectModel model) {
        if (PatchDispatcher.getPatch(1710, 1) != null) {
            PatchDispatcher.getPatch(1710, 1).dispatch(1, new Object[]{model}, this);
            return;
        }
    }

    public void onRightDataSelected(CtripCalendarSelectModel model) {
        if (PatchDispatcher.getPatch(1710, 2) != null) {
            PatchDispatcher.getPatch(1710, 2).dispatch(2, new Object[]{model}, this);
            return;
        }
    }

    /**
     * The steps run in a fixed order: options first, then views, data, adapter and finally the
     * listeners that need the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1710, 3) != null) {
            return (View) PatchDispatcher.getPatch(1710, 3).dispatch(3, new Object[]{inflater, container, savedInstanceState}, this);
        }

        // Page code read by the base fragment for this calendar screen.
        PageCode = "widget_calendar";
        // Must run before the views are built, since it sets the theme, title bar color and line
        // mode used below.
        prepareData();
        mContent = (LinearLayout) inflater.inflate(R.layout.common_calendar_layout_v2, null);
        mCalendarViewTitle = mContent.findViewById(R.id.view_calendar_title);
        // The extra title view forces color 1, overriding the value prepareData read, so
        // createTitleView picks the white title bar.
        if (isOpenViewCalendar) {
            mCalendarViewTitle.setVisibility(View.VISIBLE);
            mTitleBarColor = 1;
        } else {
            mCalendarViewTitle.setVisibility(View.GONE);
        }
        mCalendarViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(1712, 1) != null) {
                    PatchDispatcher.getPatch(1712, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // Tapping the extra title view finishes the host activity.
                getActivity().finish();
            }
        });
        FrameLayout titleContainer = (FrameLayout) mContent.findViewById(R.id.calendar_title_holder);
        mTitleView = createTitleView();
        titleContainer.addView(mTitleView);
        mTopContainer = (LinearLayout) mContent.findViewById(R.id.calendar_tips_id);
        mTipTextView = (TextView) mContent.findViewById(R.id.calendar_tip_tv);
        mListView = (ListView) mContent.findViewById(R.id.calendar_list);
        mMonthTitle = (TextView) mContent.findViewById(R.id.calendar_month_title);
        mPartProcessLayout = (CtripLoadingLayout) mContent.findViewById(R.id.calendar_partlayout);
        mHolidayContainer = (LinearLayout) mContent.findViewById(R.id.holiday_container);

        CtripWeekTitleView mWeekTitle = (CtripWeekTitleView) mContent.findViewById(R.id.calendar_week_title_view);

        // The week header draws with the theme read in prepareData.
        mWeekTitle.setTheme(mCalendarTheme);

        mHolidayLayout = (CycleScrollView) mContent.findViewById(R.id.calendar_holiday);

        // When bIsJumpFirst is set, no data is built here; the adapter is created from whatever
        // allDates holds and can be refilled later by the loading callback.
        if (!bIsJumpFirst) {
            loadData();
        }

        // The adapter must exist before initMonthTitle, which reads the first month label from it
        // and attaches the scroll listener.
        initWeekApapter();

        initMonthTitle();
        initView();
        initHolidayBar();
        initToday();
        return mContent;
    }

    private CtripTitleView createTitleView() {
        if (PatchDispatcher.getPatch(1710, 4) != null) {
            return (CtripTitleView) PatchDispatcher.getPatch(1710, 4).dispatch(4, new Object[]{}, this);
        }

        // Color 1 selects the white title bar layout; any other value selects the blue one.
        if (mTitleBarColor == 1) {
            return (CtripTitleView) LayoutInflater.from(getContext()).inflate(R.layout.common_calendar_white_titlebar, null);
        } else {
            return (CtripTitleView) LayoutInflater.from(getContext()).inflate(R.layout.common_calendar_blue_titlebar, null);
        }
    }

    /**
     * Sizes the pinned month label, sets its first text and installs the scroll listener that
     * keeps it in step with the list.
     */
    private void initMonthTitle() {
        if (PatchDispatcher.getPatch(1710, 5) != null) {
            PatchDispatcher.getPatch(1710, 5).dispatch(5, new Object[]{}, this);
            return;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMonthTitle.getLayoutParams();
        int lineHeight = CalendarUtils.getLineHeight() + DeviceInfoUtil.dipToPixel(4);
        // The label height is fixed at monthTitleHeight so that the push-up below lines up with
        // the title rows.
        params.height = monthTitleHeight;
        mMonthTitle.requestLayout();

        // Position 0 is the first month's title row, so this gives that month's label, or an empty
        // one when there are no months.
        String month = weeksAdapter.getCurrentPositionMonth(0);
        if (!TextUtils.isEmpty(month)) {
            mMonthTitle.setText(month);
        }

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchDispatcher.getPatch(1713, 1) != null) {
                    PatchDispatcher.getPatch(1713, 1).dispatch(1, new Object[]{view, scrollState}, this);
                    return;
                }
                // Each scroll-state change is passed to the onScrollCalendar hook.
                onScrollCalendar();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchDispatcher.getPatch(1713, 2) != null) {
                    PatchDispatcher.getPatch(1713, 2).dispatch(2, new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this);
                    return;
                }

                // 获取不同月份的第一个数字位置
                int nextMonthPosition = weeksAdapter.getNextMonthPosition(firstVisibleItem);

                // The label text changes only when the first visible row changes, and any earlier
                // push-up is cleared at the same time.
                if (mLastFirstVisibleItem != firstVisibleItem) {
                    // Moves back to the month's title row, for example from 9 to 7 with index [0,
                    // 7, 13], because only a title row produces a label.
                    int firstVisibleItemIndex = weeksAdapter.getCurrentMonthPosition(firstVisibleItem);

                    String month = weeksAdapter.getCurrentPositionMonth(firstVisibleItemIndex);

                    mMonthTitle.setTranslationY(0);
                    if (!TextUtils.isEmpty(month)) {
                        mMonthTitle.setText(month);
                    }
                }

                // When the next month's title is the second visible row, the label is moved up by
                // the amount the first row's bottom falls short of the label height: with a label
                // 90 px tall and a row bottom at 60 px, it moves up 30 px.
                if (nextMonthPosition == firstVisibleItem + 1) {
                    View firstView = view.getChildAt(0);
                    if (firstView != null) {
                        int bottom = firstView.getBottom();
                        if (bottom < monthTitleHeight) {
                            float hideHeight = bottom - monthTitleHeight;
                            mMonthTitle.setTranslationY(hideHeight);
                        } else {
                            mMonthTitle.setTranslationY(0);
                        }
                    }
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * Applies the tip message and color from the calendar model; mTipTextView must already be
     * bound, which onCreateView does before calling this.
     */
    public void initToday() {
        if (PatchDispatcher.getPatch(1710, 6) != null) {
            PatchDispatcher.getPatch(1710, 6).dispatch(6, new Object[]{}, this);
            return;
        }

        if (mExtraData != null) {
            CtripCalendarModel model = (CtripCalendarModel) mExtraData.getSerializable("key_CtripCalendarModel");
            if (model != null) {
                Calendar todayCalendar = model.getCurrentDate();
                setTipText(model.getTipsMessage(), model.getTipsMessageColor());
            }
        }
    }

    /**
     * Also sends a trace event with the business type and the choice type "single" each time a
     * listener is set.
     */
    public void setCalendarSingleSelectListener(OnCalendarSingleSelectListener selectListener) {
        if (PatchDispatcher.getPatch(1710, 7) != null) {
            PatchDispatcher.getPatch(1710, 7).dispatch(7, new Object[]{selectListener}, this);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("biztype", bizType);
        map.put("choosetype", "single");
        LogUtil.logTrace("o_calendar_page_choose", map);
        calendarSingleSelectListener = selectListener;
    }

    public void setCalendarDoubleSelectListener(OnCalendarDoubleSelectListener selectListener) {
        if (PatchDispatcher.getPatch(1710, 8) != null) {
            PatchDispatcher.getPatch(1710, 8).dispatch(8, new Object[]{selectListener}, this);
            return;
        }
        calendarDoubleSelectListener = selectListener;
    }

    /**
     * Stores the range listener; nothing else happens here.
     */
    public void setCalendarIntervalSelectListener(OnCalendarIntervalSelectListener selectListener) {
        if (PatchDispatcher.getPatch(1710, 9) != null) {
            PatchDispatcher.getPatch(1710, 9).dispatch(9, new Object[]{selectListener}, this);
            return;
        }
        calendarIntervalSelectListener = selectListener;
    }

    /**
     * Accessors for bIsLeft; no other code in this class reads or writes the flag.
     */
    protected boolean isbIsLeft() {
        if (PatchDispatcher.getPatch(1710, 10) != null) {
            return (Boolean) PatchDispatcher.getPatch(1710, 10).dispatch(10, new Object[]{}, this);
        }
        return bIsLeft;
    }

    protected void setbIsLeft(boolean bIsLeft) {
        if (PatchDispatcher.getPatch(1710, 11) != null) {
            PatchDispatcher.getPatch(1710, 11).dispatch(11, new Object[]{new Byte(bIsLeft ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.bIsLeft = bIsLeft;
    }

    /**
     * Getters and setters for the six drawing bitmaps; this class only stores them.
     */
    protected Bitmap getSelectBitmap() {
        if (PatchDispatcher.getPatch(1710, 12) != null) {
            return (Bitmap) PatchDispatcher.getPatch(1710, 12).dispatch(12, new Object[]{}, this);
        }
        return selectBitmap;
    }

    protected void setSelectBitmap(Bitmap selectBitmap) {
        if (PatchDispatcher.getPatch(1710, 13) != null) {
            PatchDispatcher.getPatch(1710, 13).dispatch(13, new Object[]{selectBitmap}, this);
            return;
        }
        this.selectBitmap = selectBitmap;
    }

    protected Bitmap getDuringBitmap() {
        if (PatchDispatcher.getPatch(1710, 14) != null) {
            return (Bitmap) PatchDispatcher.getPatch(1710, 14).dispatch(14, new Object[]{}, this);
        }
        return duringBitmap;
    }

    protected void setDuringBitmap(Bitmap duringBitmap) {
        if (PatchDispatcher.getPatch(1710, 15) != null) {
            PatchDispatcher.getPatch(1710, 15).dispatch(15, new Object[]{duringBitmap}, this);
            return;
        }
        this.duringBitmap = duringBitmap;
    }

    protected Bitmap getNormalBitmap() {
        if (PatchDispatcher.getPatch(1710, 16) != null) {
            return (Bitmap) PatchDispatcher.getPatch(1710, 16).dispatch(16, new Object[]{}, this);
        }
        return normalBitmap;
    }

    protected void setNormalBitmap(Bitmap normalBitmap) {
        if (PatchDispatcher.getPatch(1710, 17) != null) {
            PatchDispatcher.getPatch(1710, 17).dispatch(17, new Object[]{normalBitmap}, this);
            return;
        }

        this.normalBitmap = normalBitmap;
    }

    protected Bitmap getSelectBackBitmap() {
        if (PatchDispatcher.getPatch(1710, 18) != null) {
            return (Bitmap) PatchDispatcher.getPatch(1710, 18).dispatch(18, new Object[]{}, this);
        }
        return selectBackBitmap;
    }

    protected void setSelectBackBitmap(Bitmap selectBackBitmap) {
        if (PatchDispatcher.getPatch(1710, 19) != null) {
            PatchDispatcher.getPatch(1710, 19).dispatch(19, new Object[]{selectBackBitmap}, this);
            return;
        }
        this.selectBackBitmap = selectBackBitmap;
    }

    protected Bitmap getWorkBitmap() {
        if (PatchDispatcher.getPatch(1710, 20) != null) {
            return (Bitmap) PatchDispatcher.getPatch(1710, 20).dispatch(20, new Object[]{}, this);
        }
        return workBitmap;
    }

    protected void setWorkBitmap(Bitmap workBitmap) {
        if (PatchDispatcher.getPatch(1710, 21) != null) {
            PatchDispatcher.getPatch(1710, 21).dispatch(21, new Object[]{workBitmap}, this);
            return;
        }

        this.workBitmap = workBitmap;
    }

    protected Bitmap getRestBitmap() {
        if (PatchDispatcher.getPatch(1710, 22) != null) {
            return (Bitmap) PatchDispatcher.getPatch(1710, 22).dispatch(22, new Object[]{}, this);
        }
        return restBitmap;
    }

    protected void setRestBitmap(Bitmap restBitmap) {
        if (PatchDispatcher.getPatch(1710, 23) != null) {
            PatchDispatcher.getPatch(1710, 23).dispatch(23, new Object[]{restBitmap}, this);
            return;
        }
        this.restBitmap = restBitmap;
    }

    /**
     * Default reaction to a tap: visible week rows are redrawn so they can show the new state;
     * subclasses override this to record the choice.
     */
    protected void onDateSelected(CalendarModel day) {
        if (PatchDispatcher.getPatch(1710, 24) != null) {
            PatchDispatcher.getPatch(1710, 24).dispatch(24, new Object[]{day}, this);
            return;
        }

        LogUtil.d("base--setSelectedDay");
        refreshListView();
    }

    protected void onDateSelectedLong(CalendarModel day) {
        if (PatchDispatcher.getPatch(1710, 25) != null) {
            PatchDispatcher.getPatch(1710, 25).dispatch(25, new Object[]{day}, this);
            return;
        }

        refreshListView();
    }

    /**
     * Invalidates only the week rows currently attached to the list; title rows and off-screen
     * rows are untouched, and no adapter rebind happens.
     */
    public void refreshListView() {
        if (PatchDispatcher.getPatch(1710, 26) != null) {
            PatchDispatcher.getPatch(1710, 26).dispatch(26, new Object[]{}, this);
            return;
        }

        for (int i = 0; i < mListView.getChildCount(); i++) {
            View view = mListView.getChildAt(i);
            if (view instanceof CtripWeekViewBase) {
                view.invalidate();
            }
        }
    }

    /**
     * Factory for week row views that subclasses can replace; returns null when the fragment has
     * no activity.
     */
    protected CtripWeekViewBase getCtripWeekView() {
        if (PatchDispatcher.getPatch(1710, 27) != null) {
            return (CtripWeekViewBase) PatchDispatcher.getPatch(1710, 27).dispatch(27, new Object[]{}, this);
        }

        if (getActivity() != null) {
            // A theme is required to build a week row, so a model without a theme fails here with
            // a NullPointerException.
            if (mCalendarTheme == null)
                throw new NullPointerException("calendar theme can not be null");
            return new CtripWeekViewBase(getActivity(), mCalendarTheme, mIsShowFourLines);
        }

        return null;
    }

    // 子类需要重载该方法，如有其他需求，比如显示头部布局等
    protected void setValue(CtripWeekViewBase view) {
        if (PatchDispatcher.getPatch(1710, 28) != null) {
            PatchDispatcher.getPatch(1710, 28).dispatch(28, new Object[]{view}, this);
        }
    }

    // 可以重载滚动事件
    protected void onScrollCalendar() {
        if (PatchDispatcher.getPatch(1710, 29) != null) {
            PatchDispatcher.getPatch(1710, 29).dispatch(29, new Object[]{}, this);
        }
    }

    // 解析传递参数，给类成员赋值
    protected void prepareData() {
        if (PatchDispatcher.getPatch(1710, 30) != null) {
            PatchDispatcher.getPatch(1710, 30).dispatch(30, new Object[]{}, this);
            return;
        }

        // When extras are present they must carry a model under key_CtripCalendarModel, since its
        // getters are called without a null check.
        if (mExtraData != null) {
            bIsJumpFirst = mExtraData.getBoolean("key_calendar_jumpfirst");
            CtripCalendarModel model = (CtripCalendarModel) mExtraData.getSerializable("key_CtripCalendarModel");
            mShowVacationIcon = model.getShowVacationIcon();
            mShowHolidayBar = model.getShowHolidayBar();
            mIsShowToday = model.getShowToday();
            mCalendarTheme = model.getCalendarTheme();
            mTitleBarColor = model.getTitleBarColor();
            bizType = model.getBizType();
            mIsShowFourLines = model.getIsShowFourLines();
        }
    }

    /**
     * Empty hook run after the month title is set up and before the holiday bar.
     */
    protected void initView() {
        if (PatchDispatcher.getPatch(1710, 31) != null) {
            PatchDispatcher.getPatch(1710, 31).dispatch(31, new Object[]{}, this);
            return;
        }
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(1710, 32) != null) {
            PatchDispatcher.getPatch(1710, 32).dispatch(32, new Object[]{}, this);
            return;
        }
        super.onPause();
        // Only logs when the host is finishing.
        if (getActivity().isFinishing()) {
            LogUtil.e("calendar_test", "isFinishing");

        }

    }

    public void setTipText(String message) {
        if (PatchDispatcher.getPatch(1710, 33) != null) {
            PatchDispatcher.getPatch(1710, 33).dispatch(33, new Object[]{message}, this);
            return;
        }

        // One-argument form that shows the message in a fixed gray.
        setTipText(message, Color.parseColor("#666666"));
    }

    public void setTipText(String message, int color) {
        if (PatchDispatcher.getPatch(1710, 34) != null) {
            PatchDispatcher.getPatch(1710, 34).dispatch(34, new Object[]{message, color}, this);
            return;
        }

        // An empty or null message hides the tip line, and any other message shows it in the given
        // color.
        if (StringUtil.emptyOrNull(message)) {
            mTipTextView.setVisibility(View.GONE);
        } else {
            mTipTextView.setVisibility(View.VISIBLE);
            mTipTextView.setText(message);
            mTipTextView.setTextColor(color);
        }
    }

    /**
     * Shows the holiday bar only when enabled and at least one holiday falls within the date
     * bounds; otherwise the container is hidden or left as it is.
     */
    private void initHolidayBar() {
        if (PatchDispatcher.getPatch(1710, 35) != null) {
            PatchDispatcher.getPatch(1710, 35).dispatch(35, new Object[]{}, this);
            return;
        }
        if (mHolidayContainer == null) {
            return;
        }
        if (!mShowHolidayBar) {
            return;
        }
        final ArrayList<CalendarModel> list = new ArrayList<CalendarModel>();
        List<CalendarModel> listHoliday = CalendarSelectViewHelper.getInstance().getHolidayList();
        // An empty holiday list from the shared helper hides the container.
        if (listHoliday.size() <= 0) {
            mHolidayContainer.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < listHoliday.size(); i++) {
            CalendarModel model = listHoliday.get(i);
            // Keeps holidays between mMinDate and mMaxDate, both ends included.
            if (!model.getCalendar().before(mMinDate) && !model.getCalendar().after(mMaxDate)) {
                list.add(model);
            }
        }

        // Hidden as well when every holiday falls outside the bounds.
        if (list.size() <= 0) {
            mHolidayContainer.setVisibility(View.GONE);
            return;
        }

        mHolidayContainer.setVisibility(View.VISIBLE);
        // 假期点击跳转
        mHolidayLayout.setOnItemClickListener(new CycleScrollView.OnItemClickListener() {
            @Override
            public boolean onItemClick(final int position) {
                if (PatchDispatcher.getPatch(1714, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(1714, 1).dispatch(1, new Object[]{position}, this);
                }

                // The list jumps first, and the highlight runs 300 ms later so the rows for that
                // month are already laid out when animateSelectHoliday searches them.
                scrollTo(list.get(position).getCalendar());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1715, 1) != null) {
                            PatchDispatcher.getPatch(1715, 1).dispatch(1, new Object[]{}, this);
                            return;
                        }
                        animateSelectHoliday(list.get(position).getCalendar());
                    }
                }, 300);

                return true;
            }
        });

        // The adapter is built from the filtered holidays and the scroll view.
        new AppCycleScrollAdapter(list, mHolidayLayout, getActivity());
    }

    /**
     * Finds the target day among the week rows currently on screen and asks each row that holds it
     * to animate it.
     */
    private void animateSelectHoliday(Calendar day) {
        if (PatchDispatcher.getPatch(1710, 36) != null) {
            PatchDispatcher.getPatch(1710, 36).dispatch(36, new Object[]{day}, this);
            return;
        }

        if (day == null)
            return;
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View view = mListView.getChildAt(i);
            if (view instanceof CtripWeekViewBase) {
                CtripWeekViewBase weekViewBase = (CtripWeekViewBase) view;
                List<CalendarModel> dateList = weekViewBase.getmDayNumbers();
                for (CalendarModel model : dateList) {
                    // Calendar.equals compares the exact time and settings, so only a model whose
                    // calendar matches the given holiday exactly is animated; padding days from
                    // other months are skipped.
                    if (model.isWithinCurrentMonth() && model.getCalendar().equals(day)) {
                        weekViewBase.animateDate(day);
                    }
                }
            }
        }
    }

    /**
     * Builds the month lists once; later calls return early while allDates holds data, and nothing
     * is built without an activity.
     */
    protected void loadData() {
        if (PatchDispatcher.getPatch(1710, 37) != null) {
            PatchDispatcher.getPatch(1710, 37).dispatch(37, new Object[]{}, this);
            return;
        }
        if (getActivity() == null) {
            return;
        }

        if (allDates.size() == 0) {

            Calendar selectCalendar = null;
            Calendar minCalendar = null;
            Calendar maxCalendar = null;

            if (mExtraData != null) {
                CtripCalendarModel model = (CtripCalendarModel) mExtraData.getSerializable("key_CtripCalendarModel");
                if (model != null) {
                    minCalendar = model.getmMinDate();
                    maxCalendar = model.getmMaxDate();
                    selectCalendar = model.getCurrentDate();
                }
            }

            // Without a date in the model, the current time is the initial selection.
            if (selectCalendar == null) {
                selectCalendar = CtripTime.getCurrentCalendar();
            }

            // The shared helper is seeded with the selected day first, then produces the month
            // lists starting from the minimum date, which may be null.
            CalendarSelectViewHelper.getInstance().initData(selectCalendar);
            allDates = CalendarSelectViewHelper.getInstance().getAllDates(minCalendar);
        }
    }

    /**
     * Creates the adapter, adds the footer and attaches both to the list; it needs mListView, so
     * it runs after the views are bound.
     */
    protected void initWeekApapter() {
        if (PatchDispatcher.getPatch(1710, 38) != null) {
            PatchDispatcher.getPatch(1710, 38).dispatch(38, new Object[]{}, this);
            return;
        }
        weeksAdapter = new WeeksAdapter(getActivity(), allDates, nTotalMonth, mIsShowFourLines);
        // Each data change also asks the list to lay itself out again.
        weeksAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (PatchDispatcher.getPatch(1716, 1) != null) {
                    PatchDispatcher.getPatch(1716, 1).dispatch(1, new Object[]{}, this);
                    return;
                }
                super.onChanged();
                mListView.requestLayout();
            }
        });

        // 防止多次添加底部View
        if (mListView.getFooterViewsCount() < 1) {
            // The footer is 0 px tall. Because a footer exists, ListView wraps the adapter in a
            // HeaderViewListAdapter, which the scroll helpers rely on when they cast getAdapter().
            View footerView = new View(getActivity());
            AbsListView.LayoutParams params;
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            footerView.setLayoutParams(params);
            footerView.setBackgroundColor(getResources().getColor(R.color.main_bg));
            mListView.addFooterView(footerView);
        }
        mListView.setAdapter(weeksAdapter);
        if (weeksAdapter != null) {
            // Rebuilds the row table from allDates and nTotalMonth, the same work the constructor
            // did.
            weeksAdapter.setContentData(allDates, nTotalMonth);
            weeksAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the rows from the current data without rebuilding the row table.
     */
    public void requestAdapterDataChange() {
        if (PatchDispatcher.getPatch(1710, 39) != null) {
            PatchDispatcher.getPatch(1710, 39).dispatch(39, new Object[]{}, this);
            return;
        }

        if (weeksAdapter != null) {
            weeksAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Jumps, without animation, to the title row of the month holding day, using the month
     * difference from the first month as an index into the row table.
     */
    protected void scrollTo(final Calendar day) {
        if (PatchDispatcher.getPatch(1710, 40) != null) {
            PatchDispatcher.getPatch(1710, 40).dispatch(40, new Object[]{day}, this);
            return;
        }

        if (day == null || mListView == null || mListView.getAdapter() == null) {
            return;
        }
        WeeksAdapter adapter = (WeeksAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
        List<ArrayList<CalendarModel>> list = adapter.getCalendarModelLists();
        // The first month needs more than eight models so that index 7 exists to read its month
        // from.
        if (list.size() > 0 && list.get(0).size() > DAYS_PER_WEEK + 1) {
            // 目标日归到目标月
            int destYear = day.get(Calendar.YEAR);
            // Months are counted as year * 12 + month: a first month with month index 10 and a
            // target one year later with month index 1 give a difference of 12 + 1 - 10 = 3, so
            // the jump goes to index[3].
            int destMonth = day.get(Calendar.MONTH) + destYear * 12;
            // 初始日归到月
            Calendar firstDay = list.get(0).get(DAYS_PER_WEEK).getCalendar();
            int beginYear = firstDay.get(Calendar.YEAR);
            int beginMonth = firstDay.get(Calendar.MONTH) + beginYear * 12;

            final int monthIndex = destMonth - beginMonth;
            int[] mIndex = adapter.getIndex();
            // A target before the first month or past the last one falls back to row 0.
            final int monthPosition = monthIndex >= 0 && monthIndex < mIndex.length ? mIndex[monthIndex] : 0;
            int position = 0;
            Calendar todayc = DateUtil.getCurrentCalendar();
            long todaycMonth = todayc.get(Calendar.YEAR) * 12 + todayc.get(Calendar.MONTH);
            // When the target is next month and today is the last day of this month, the jump
            // lands one row earlier, on the last week row of the current month.
            if ((destMonth - todaycMonth == 1) && todayc.get(Calendar.DAY_OF_MONTH) >= todayc.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                position = monthPosition - 1;
            } else {
                position = monthPosition;
            }
            if (position >= 0)
                mListView.setSelection(position);
        }
    }

    /**
     * Smooth-scrolls to the week row area of a given day: the month's title row plus the day's row
     * in a Sunday-first grid, with a small top offset for week rows.
     */
    protected void scrollToDay(final Calendar day) {
        if (PatchDispatcher.getPatch(1710, 41) != null) {
            PatchDispatcher.getPatch(1710, 41).dispatch(41, new Object[]{day}, this);
            return;
        }

        if (day == null || mListView == null || mListView.getAdapter() == null) {
            return;
        }
        WeeksAdapter adapter = (WeeksAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
        List<ArrayList<CalendarModel>> list = adapter.getCalendarModelLists();
        if (list.size() > 0 && list.get(0).size() > DAYS_PER_WEEK + 1) {
            // 目标日归到目标月
            int destYear = day.get(Calendar.YEAR);
            int destMonth = day.get(Calendar.MONTH) + destYear * 12;
            // 初始日归到月
            Calendar firstDay = list.get(0).get(DAYS_PER_WEEK).getCalendar();
            int beginYear = firstDay.get(Calendar.YEAR);
            int beginMonth = firstDay.get(Calendar.MONTH) + beginYear * 12;

            final int monthIndex = destMonth - beginMonth;
            int[] mIndex = adapter.getIndex();
            final int monthPosition = monthIndex >= 0 && monthIndex < mIndex.length ? mIndex[monthIndex] : 0;
            int mDay = day.get(Calendar.DAY_OF_MONTH);
            // MonthDisplayHelper defaults to weeks starting on Sunday; getRowOf returns a 0-based
            // row. In a month whose 1st falls on a Wednesday (column 3), day 10 is in row (10 + 3
            // - 1) / 7 = 1.
            MonthDisplayHelper displayHelper = new MonthDisplayHelper(day.get(Calendar.YEAR), day.get(Calendar.MONTH));
            int row = displayHelper.getRowOf(mDay);
            // Row 0 of the grid adds nothing to the month's title row position, so a day in the
            // first week scrolls to the title row itself.
            final int position = monthPosition + row;
            if (position >= 0)
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1717, 1) != null) {
                            PatchDispatcher.getPatch(1717, 1).dispatch(1, new Object[]{}, this);
                            return;
                        }

                        scrollToDayPosition = position;
                        int otherY = 0;
                        if (weeksAdapter.getTypeFromPosition(position) != MONTHTITLE) {
                            // Week rows are placed 26 dp minus one line height from the top; a
                            // title row is placed at the top with no offset.
                            otherY = DeviceInfoUtil
                                    .dipToPixel(26)
                                    - CalendarUtils
                                    .getLineHeight();
                        }
                        // A positive scrollDuration sets the animation time; otherwise the list's
                        // default duration is used.
                        if (scrollDuration > 0) {
                            mListView.smoothScrollToPositionFromTop(position, otherY, scrollDuration);
                        } else {
                            mListView.smoothScrollToPositionFromTop(position, otherY);
                        }
                    }
                });
        }
    }

    /**
     * Same position arithmetic as scrollToDay, but jumps without animation.
     */
    void scrollToDayInternal(final Calendar day) {
        if (PatchDispatcher.getPatch(1710, 42) != null) {
            PatchDispatcher.getPatch(1710, 42).dispatch(42, new Object[]{day}, this);
            return;
        }

        if (day == null || mListView == null || mListView.getAdapter() == null) {
            return;
        }
        final WeeksAdapter adapter = (WeeksAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
        List<ArrayList<CalendarModel>> list = adapter.getCalendarModelLists();
        if (list.size() > 0 && list.get(0).size() > DAYS_PER_WEEK + 1) {
            // 目标日归到目标月
            int destYear = day.get(Calendar.YEAR);
            int destMonth = day.get(Calendar.MONTH) + destYear * 12;
            // 初始日归到月
            Calendar firstDay = list.get(0).get(DAYS_PER_WEEK).getCalendar();
            int beginYear = firstDay.get(Calendar.YEAR);
            int beginMonth = firstDay.get(Calendar.MONTH) + beginYear * 12;

            final int monthIndex = destMonth - beginMonth;
            int[] mIndex = adapter.getIndex();
            final int monthPosition = monthIndex >= 0 && monthIndex < mIndex.length ? mIndex[monthIndex] : 0;
            int mDay = day.get(Calendar.DAY_OF_MONTH);
            MonthDisplayHelper displayHelper = new MonthDisplayHelper(day.get(Calendar.YEAR), day.get(Calendar.MONTH));
            int row = displayHelper.getRowOf(mDay);
            final int position = monthPosition + row;
            if (position >= 0)
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1718, 1) != null) {
                            PatchDispatcher.getPatch(1718, 1).dispatch(1, new Object[]{}, this);
                            return;
                        }
                    
                        // A title row is placed at the top; a week row is placed 30 dp minus one
                        // row's height from the top, using the first week row built as the row
                        // height.
                        if (weeksAdapter.getTypeFromPosition(position) == MONTHTITLE) {
                            mListView.setSelectionFromTop(position, 0);
                        } else {
                            // Before any week row has been built there is no height to measure, so
                            // the jump is skipped.
                            if (adapter.getTmpView() != null) {
                                mListView.setSelectionFromTop(position, DeviceInfoUtil.dipToPixel(30) - adapter.getTmpView().getItemHeight());
                            }
                        }
                    }
                });
        }
    }

    public void setScrollDuration(int duration) {
        if (PatchDispatcher.getPatch(1710, 43) != null) {
            PatchDispatcher.getPatch(1710, 43).dispatch(43, new Object[]{duration}, this);
            return;
        }
        // Read only by scrollToDay; zero or less keeps the default scroll speed.
        this.scrollDuration = duration;
    }

    @Override
    public void onDestroyView() {
        if (PatchDispatcher.getPatch(1710, 44) != null) {
            PatchDispatcher.getPatch(1710, 44).dispatch(44, new Object[]{}, this);
            return;
        }

        // Runs before the view is torn down so the shared helper starts clean for the next
        // calendar, unless a subclass cleared the flag.
        if (isResetDataAtDestroy) {
            CalendarSelectViewHelper.getInstance().resetCalendarModel();
        }

        super.onDestroyView();
    }

    /**
     * Must be called before onCreateView, the only place the flag is read.
     */
    public void setOpenViewCalendar(boolean isOpenViewCalendar) {
        if (PatchDispatcher.getPatch(1710, 50) != null) {
            PatchDispatcher.getPatch(1710, 50).dispatch(50, new Object[]{new Byte(isOpenViewCalendar ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.isOpenViewCalendar = isOpenViewCalendar;
    }

    /**
     * Sends the cancel trace event with the business type and the choice type "single"; no view is
     * animated here.
     */
    protected void finishAnimation() {
        if (PatchDispatcher.getPatch(1710, 49) != null) {
            PatchDispatcher.getPatch(1710, 49).dispatch(49, new Object[]{}, this);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("biztype", bizType);
        map.put("choosetype", "single");
        LogUtil.logTrace("o_calendar_page_cancel", map);
    }

}
