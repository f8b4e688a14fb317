/*
 * Shows a horizontal strip of dates around a chosen day, each with its lowest fare, plus a
 * floating "lowest price" tag and a one-time prompt overlay. setDate builds the dated entries
 * between the server's current date and endDate, then refreshes the titles and scrolls to the
 * selected day. updateDatePrice fetches fares asynchronously into priceMap, keyed by yyyy-MM-dd.
 * refreshPrices then reapplies selection and fares to the same entries and hands them to the
 * adapter. The lowest tag appears only once the adapter has reported an item height and both
 * minimum and maximum fares are nonzero. Each method other than the constructors first asks
 * PatchDispatcher for a replacement and, if one exists, runs it instead of its own body.
 */
package com.zt.flight.uc.datetrend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.R;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightLowestPriceQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers must call setEndDate before setDate, because buildPriceList compares every candidate
 * date against endDate.
 */
public class FlightPriceTrendChart extends RelativeLayout {

    /**
     * Item width is one eighth of this view's measured width, and the month title follows its
     * scroll position.
     */
    private RecyclerView recyclerView;
    private LinearLayout lowestTagLayout;
    private LinearLayoutManager layoutManager;
    private PriceTrendAdapter adapter;

    /**
     * Last date allowed in the strip; later dates still count toward the 90-entry limit but are
     * not added.
     */
    private Calendar endDate;
    /**
     * The selected day; buildPriceList centres its window on it, and the titles and price updates
     * read it.
     */
    private Calendar currentDate;

    /**
     * The list handed to the adapter; buildPriceList rebuilds it and refreshPrices edits its
     * entries in place.
     */
    private List<LowestPriceInfo> priceInfos = new ArrayList<>();
    /**
     * Fare strings keyed by yyyy-MM-dd, filled from the server response and by
     * updateCurrentLowPrice.
     */
    private Map<String, String> priceMap = new HashMap<>();

    /**
     * Item height in pixels reported by the adapter; while it is 0, updateLowestTag does nothing.
     */
    private int lowestTagRatio = 0;

    /**
     * When false, updateCurrentLowPrice ignores fares pushed by the caller.
     */
    private boolean isPriceQueried = true;

    private View promptView;

    /**
     * Shared-preferences flag that becomes true once the user dismisses the prompt overlay.
     */
    private static final String PROMPT_SHOWED_KEY = "HAS_SHOWED";

    /**
     * Delegates with null attributes, so both constructors end in initView.
     */
    public FlightPriceTrendChart(Context context) {
        this(context, null);
    }

    public FlightPriceTrendChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        if (PatchDispatcher.getPatch(4013, 1) != null) {
            PatchDispatcher.getPatch(4013, 1).dispatch(1, new Object[]{context}, this);
            return;
        }

        // Inflating with this as root attaches the layout as children, which the findViewById
        // calls below need.
        LayoutInflater.from(context).inflate(R.layout.layout_flight_price_trend_chart, this);

        recyclerView = (RecyclerView) findViewById(R.id.flight_date_price_trend_recycler_view);

        lowestTagLayout = (LinearLayout) findViewById(R.id.flight_date_price_lowest_tag_layout);

        promptView = findViewById(R.id.prompt_view);

        promptView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(4014, 1) != null) {
                    PatchDispatcher.getPatch(4014, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                hidePrimoteVIew();
            }
        });

        // The prompt stays visible only until hidePrimoteVIew has stored the flag.
        promptView.setVisibility(ZTSharePrefs.getInstance().getBoolean(PROMPT_SHOWED_KEY,false) ? GONE : VISIBLE);

        AppViewUtil.setClickListener(this, R.id.flight_date_price_lowest_tag_text, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(4015, 1) != null) {
                    PatchDispatcher.getPatch(4015, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // Tapping the lowest-price text jumps to the cheapest date and records an
                // analytics event.
                scrollToLowestPrice();
                UmengEventUtil.addUmentEventWatch(context, "flight_list_trend_lowest");
            }
        });

        // Runs last because it needs recyclerView, found above.
        setupRecyclerView();

    }

    private void setupRecyclerView() {
        if (PatchDispatcher.getPatch(4013, 2) != null) {
            PatchDispatcher.getPatch(4013, 2).dispatch(2, new Object[0], this);
            return;
        }

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PriceTrendAdapter();
        recyclerView.setAdapter(adapter);
        // Scrolling can change which months are visible, so each scroll step recomputes the month
        // title.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchDispatcher.getPatch(4016, 1) != null) {
                    PatchDispatcher.getPatch(4016, 1).dispatch(1, new Object[]{recyclerView, new Integer(newState)}, this);
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchDispatcher.getPatch(4016, 2) != null) {
                    PatchDispatcher.getPatch(4016, 2).dispatch(2, new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this);
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                updateMonthTitle();
            }
        });
        // The measured width is only known after layout, so sizing is posted. For example, 720px
        // gives items 90px wide, so eight fit across the visible width.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(4017, 1) != null) {
                    PatchDispatcher.getPatch(4017, 1).dispatch(1, new Object[0], this);
                    return;
                }
                int width = recyclerView.getMeasuredWidth() / 8;
                adapter.setItemWidth(width);
                adapter.notifyDataSetChanged();
            }
        });
        // The adapter reports its item height once measured; the tag position scales with it, so
        // the tag is recomputed right away.
        adapter.setOnHeightMeasuredListener(new PriceTrendAdapter.OnHeightMeasuredListener() {
            @Override
            public void onHeightMeasured(int height) {
                if (PatchDispatcher.getPatch(4018, 1) != null) {
                    PatchDispatcher.getPatch(4018, 1).dispatch(1, new Object[]{new Integer(height)}, this);
                    return;
                }
                lowestTagRatio = height;
                updateLowestTag();
            }
        });
    }

    /**
     * scrollToLowestPrice reuses this same listener to report the cheapest date.
     */
    public void setOnItemClickListener(PriceTrendAdapter.OnDateClickListener listener) {
        if (PatchDispatcher.getPatch(4013, 3) != null) {
            PatchDispatcher.getPatch(4013, 3).dispatch(3, new Object[]{listener}, this);
        } else {
            adapter.setOnDateClickListener(listener);
        }
    }

    /**
     * 用户点击该view后，该view消失，之后不再显示
     */
    public void hidePrimoteVIew(){
        if (PatchDispatcher.getPatch(4013, 4) != null) {
            PatchDispatcher.getPatch(4013, 4).dispatch(4, new Object[0], this);
            return;
        }
        // The check skips storing the flag again once it is stored.
        promptView.setVisibility(GONE);
        if (!ZTSharePrefs.getInstance().getBoolean(PROMPT_SHOWED_KEY,false)){
            ZTSharePrefs.getInstance().putBoolean(PROMPT_SHOWED_KEY, true);
        }
    }

    public void setEndDate(Calendar endDate) {
        if (PatchDispatcher.getPatch(4013, 5) != null) {
            PatchDispatcher.getPatch(4013, 5).dispatch(5, new Object[]{endDate}, this);
            return;
        }
        // Stored only; the new limit takes effect on the next setDate.
        this.endDate = endDate;
    }

    public void setDate(Calendar date) {
        if (PatchDispatcher.getPatch(4013, 6) != null) {
            PatchDispatcher.getPatch(4013, 6).dispatch(6, new Object[]{date}, this);
            return;
        }
        this.currentDate = date;
        // The list is built first because the titles and the scroll below read priceInfos and its
        // selected flag.
        buildPriceList();
        updateMonthTitle();
        updateDateTitle();
        scrollToCurrentPosition();
    }

    public void onCurrentCalendarChanged(Calendar currentCalendar) {
        if (PatchDispatcher.getPatch(4013, 7) != null) {
            PatchDispatcher.getPatch(4013, 7).dispatch(7, new Object[]{currentCalendar}, this);
            return;
        }
        // Keeps the existing entries and only moves the selection and fares. The new calendar must
        // equal an entry's exact milliseconds to be selected, as refreshPrices compares
        // getTimeInMillis.
        this.currentDate = currentCalendar;
        refreshPrices();
    }

    public void scrollToCurrentPosition() {
        if (PatchDispatcher.getPatch(4013, 8) != null) {
            PatchDispatcher.getPatch(4013, 8).dispatch(8, new Object[0], this);
            return;
        }
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        // Puts the selected day fifth from the left edge. For example, selected index 10 scrolls
        // to 6, while index 2 clamps to 0.
        int position = Math.max(getSelectedPosition() - 4, 0);
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    private void buildPriceList() {
        if (PatchDispatcher.getPatch(4013, 9) != null) {
            PatchDispatcher.getPatch(4013, 9).dispatch(9, new Object[0], this);
            return;
        }
        if (currentDate == null) {
            return;
        }

        priceInfos.clear();

        // Walks day offsets from -45 until 90 dates are counted. Dates before the server date are
        // skipped without counting, so the window slides forward. For example, if currentDate is
        // today, offsets -45..-1 are skipped and counting starts at 0.
        int dateCnt = -45;
        int currentCnt = 0;
        while (currentCnt < 90) {
            LowestPriceInfo info = new LowestPriceInfo();
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTimeInMillis(currentDate.getTimeInMillis());
            dateCal.add(Calendar.DATE, dateCnt);
            // Dates after endDate count but are not added. So with endDate ten days after today,
            // 11 entries are added and the loop stops at offset 89.
            if (dateCal.before(getServerDate())) {
                //当前日期前
            } else if (dateCal.after(endDate)) {
                //大于最远日期
                currentCnt+=1;
            } else {
                currentCnt += 1;
                // Offset 0 is currentDate itself, the only entry marked selected, and only if it
                // falls inside the range.
                if (dateCnt == 0) {
                    info.setSelected(true);
                } else {
                    info.setSelected(false);
                }
                info.setDate(dateCal);
                if (priceMap != null) {
                    // Dates without a fetched fare get a null price.
                    info.setPrice(priceMap.get(formatDateKey(dateCal)));
                }
                priceInfos.add(info);
            }
            dateCnt+=1;
        }


        adapter.setData(priceInfos);
    }

    private void refreshPrices() {
        if (PatchDispatcher.getPatch(4013, 10) != null) {
            PatchDispatcher.getPatch(4013, 10).dispatch(10, new Object[0], this);
            return;
        }
        if (currentDate == null) {
            return;
        }
        // Reuses the entries built by buildPriceList, so the date range stays fixed until the next
        // setDate.
        for (LowestPriceInfo info : priceInfos) {
            if (info.getDate().getTimeInMillis() == currentDate.getTimeInMillis()) {
                info.setSelected(true);
            } else {
                info.setSelected(false);
            }
            if (priceMap != null) {
                info.setPrice(priceMap.get(formatDateKey(info.getDate())));
            }
        }

        adapter.setData(priceInfos);
        updateDateTitle();
        updateLowestTag();
    }

    /**
     * @param isPriceQueried 是否请求最低价
     */
    public void updateDatePrice(final FlightLowestPriceQuery priceQuery,
                                final boolean isPriceQueried) {
        if (PatchDispatcher.getPatch(4013, 11) != null) {
            PatchDispatcher.getPatch(4013, 11).dispatch(11, new Object[]{priceQuery, new Byte(isPriceQueried ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Stored before the early return so that updateCurrentLowPrice honours it even when no
        // request is made.
        this.isPriceQueried = isPriceQueried;
        if (!isPriceQueried) {
            return;
        }

        // 请求机票最低价列表
        FlightApiManager.getInstance().queryLowestPrice(priceQuery,
                new ZTCallbackBase<List<LowestPriceInfo>>() {
                    @Override
                    public void onSuccess(List<LowestPriceInfo> list) {
                        applyPriceList(list);
                    }

                    public void applyPriceList(List<LowestPriceInfo> infos) {
                        if (PatchDispatcher.getPatch(4019, 1) != null) {
                            PatchDispatcher.getPatch(4019, 1).dispatch(1, new Object[]{infos}, this);
                            return;
                        }

                        // A null response keeps the old fares but still refreshes the selection
                        // and titles.
                        if (infos != null) {
                            priceMap.clear();
                            for (LowestPriceInfo info : infos) {
                                // Server dates come as yyyy-MM-dd HH:mm:ss and are cut to
                                // yyyy-MM-dd to match formatDateKey. If a date repeats, the later
                                // fare replaces the earlier one.
                                priceMap.put(DateUtil.formatDate(info.getFlightDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"), info.getPrice());
                            }
                        }
                        refreshPrices();
                    }
                });
    }

    /**
     * @param price 当前选中日期的最低价格
     */
    public void updateCurrentLowPrice(int price) {
        if (PatchDispatcher.getPatch(4013, 12) != null) {
            PatchDispatcher.getPatch(4013, 12).dispatch(12, new Object[]{new Integer(price)}, this);
            return;
        }
        if (isPriceQueried) {
            // Overrides any fetched fare for the selected day; for example, 560 is stored as
            // "560".
            priceMap.put(DateUtil.formatDate(currentDate, "yyyy-MM-dd"), price + "");
            refreshPrices();
        }
    }

    private void updateDateTitle() {
        if (PatchDispatcher.getPatch(4013, 13) != null) {
            PatchDispatcher.getPatch(4013, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Produces text such as "03月15日" followed by the week label for the same day.
        String dateStr = DateUtil.formatDate(currentDate, "MM月dd日");
        DateUtil.getShowWeekByCalendar2(currentDate);
        AppViewUtil.setText(this, R.id.flight_text_date_trend_date, dateStr + " " + DateUtil.getWeek(DateUtil.formatDate(currentDate, "yyyy-MM-dd"), 1));
    }

    private void updateMonthTitle() {
        if (PatchDispatcher.getPatch(4013, 14) != null) {
            PatchDispatcher.getPatch(4013, 14).dispatch(14, new Object[0], this);
            return;
        }
        // The visible items can span two months, giving "03月 - 04月". With nothing visible, both
        // titles are empty and equal, so the text is cleared.
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        LowestPriceInfo firstInfo = null;
        LowestPriceInfo lastInfo = null;

        if (firstPos >= 0 && firstPos < priceInfos.size()) {
            firstInfo = priceInfos.get(firstPos);
        }

        if (lastPos >= 0 && lastPos < priceInfos.size()) {
            lastInfo = priceInfos.get(lastPos);
        }

        String firstTitle = "";

        if (firstInfo != null) {
            firstTitle = DateUtil.formatDate(firstInfo.getDate(), "MM月");
        }

        String lastTitle = "";

        if (lastInfo != null) {
            lastTitle = DateUtil.formatDate(lastInfo.getDate(), "MM月");
        }

        if (TextUtils.equals(firstTitle, lastTitle)) {
            AppViewUtil.setText(this, R.id.flight_text_date_trend_month, firstTitle);
        } else {
            AppViewUtil.setText(this, R.id.flight_text_date_trend_month, firstTitle + " - " + lastTitle);
        }
    }

    private void updateLowestTag() {
        if (PatchDispatcher.getPatch(4013, 15) != null) {
            PatchDispatcher.getPatch(4013, 15).dispatch(15, new Object[0], this);
            return;
        }
        double minPrice = adapter.getMinPrice();
        double maxPrice = adapter.getMaxPrice();

        // Returns before the item height is known, since the margin below scales with it.
        if (lowestTagRatio == 0) {
            return;
        }

        // A zero minimum or maximum means fares are missing, so the tag stays in its current
        // state.
        if (minPrice == 0 || maxPrice == 0) {
            return;
        }

        AppViewUtil.setVisibility(this, R.id.flight_date_price_lowest_tag_layout, VISIBLE);

        AppViewUtil.setText(this, R.id.flight_date_price_lowest_tag_text,
                "最低: ¥" + PubFun.subZeroAndDot(minPrice));

        // Truncates to whole numbers. For example, min 500 and max 1000 give 50%; with a 200px
        // height, the margin is 50 × 0.85 × 2 = 85px.
        int percent = (int) (minPrice / maxPrice * 100);
        int marginPx = (int) (percent * 0.85f * ((float) lowestTagRatio / 100));
        final RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) lowestTagLayout.getLayoutParams();
        // 按最低价与最高价的比例计算标签的底部边距
        params.setMargins(
                0,
                0,
                0,
                marginPx - lowestTagLayout.getMeasuredHeight()/2+ AppUtil.dip2px(getContext(), 35));

        // The new margins are applied in a posted call to setLayoutParams, which lays the tag out
        // again.
        lowestTagLayout.post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(4020, 1) != null) {
                    PatchDispatcher.getPatch(4020, 1).dispatch(1, new Object[0], this);
                    return;
                }
                lowestTagLayout.setLayoutParams(params);
            }
        });
    }

    private void scrollToLowestPrice() {
        if (PatchDispatcher.getPatch(4013, 16) != null) {
            PatchDispatcher.getPatch(4013, 16).dispatch(16, new Object[0], this);
            return;
        }
        // Picks the first entry whose fare equals the adapter's minimum, using an exact double
        // comparison.
        for (int i = 0; i < priceInfos.size(); i++) {
            if (adapter.getMinPrice() == priceInfos.get(i).getPriceToDouble()) {
                // Uses the same offset of four as scrollToCurrentPosition, so the cheapest day
                // appears fifth from the left.
                int position = i > 4 ? i - 4 : 0;
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                if (adapter.getOnDateClickListener() != null) {
                    // Notifies the date listener as if that day had been tapped.
                    adapter.getOnDateClickListener().onDateClick(priceInfos.get(i).getDate());
                }
                break;
            }
        }
    }

    /**
     * Returns the first selected index, or 0 when none is selected or the list is empty.
     */
    private int getSelectedPosition() {
        if (PatchDispatcher.getPatch(4013, 17) != null) {
            return (Integer) PatchDispatcher.getPatch(4013, 17).dispatch(17, new Object[0], this);
        }
        for (int i = 0; i < priceInfos.size(); i++) {
            if (priceInfos.get(i) != null && priceInfos.get(i).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The single key format shared by priceMap writes and lookups.
     */
    private String formatDateKey(Calendar cal) {
        if (PatchDispatcher.getPatch(4013, 18) != null) {
            return (String) PatchDispatcher.getPatch(4013, 18).dispatch(18, new Object[]{cal}, this);
        }
        return DateUtil.formatDate(cal, "yyyy-MM-dd");
    }

    private Calendar getServerDate() {
        if (PatchDispatcher.getPatch(4013, 19) != null) {
            return (Calendar) PatchDispatcher.getPatch(4013, 19).dispatch(19, new Object[0], this);
        }
        // Day-level server date that buildPriceList uses as the earliest allowed date.
        return DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
    }
}
