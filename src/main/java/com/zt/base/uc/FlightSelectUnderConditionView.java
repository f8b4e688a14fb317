/*
 * Holds a filter panel for a list of flights. setData stores the flights, the filter model, the
 * source page and the callback, then shows either the empty state or the panel with defaults
 * filled in. The panel has departure and arrival airport grids, a take-off time range bar,
 * direct/transfer toggles and a submit button. Every control writes into the shared
 * FlightFilterModel and calls refreshTitle, which filters allflights again into resultList,
 * reports the count and turns submit on or off. The controls are wired only inside setData, so
 * nothing reacts before it runs; resolveEnsureBtn returns the model and an empty-result flag to
 * the caller.
 */
package com.zt.base.uc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.R;
import com.zt.base.adapter.FlightSelectUnderConditionAdapter;
import com.zt.base.adapter.OnMonitorFlightSelectListener;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.StateLayout;

import ctrip.android.basebusiness.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FlightSelectUnderConditionView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private StateLayout stateLayout;

    private String fromCityName, toCityName;
    private RecyclerView fromAirportRV, toAirportRV;
    private IcoView directCheckbox, transferCheckbox;
    private FlightSelectUnderConditionAdapter fromAirportAdapter, toAirportAdapter;
    private RangeSeekBar<Integer> seekBar;
    private TextView txtSortTime;

    public static final int FROM_FLIGHT = 0;
    public static final int FROM_TRAIN = 1;
    /**
     * Holds FROM_FLIGHT or FROM_TRAIN. It decides whether the submit button is shown, whether
     * analytics events are logged, whether an empty result shows a dialog or a toast, and whether
     * city names come from the first flight.
     */
    private int fromPage;

    /**
     * setData replaces this with the caller's list reference; refreshTitle iterates it on every
     * change.
     */
    private ArrayList<FlightModel> allflights = new ArrayList<>();
    private FlightFilterModel flightFilterModel;

    /**
     * Cleared and rebuilt on each refreshTitle. Its size decides whether submit is enabled and the
     * flag passed to onEnsureClick.
     */
    private ArrayList<FlightModel> resultList = new ArrayList<>(); //用户通过筛选条件过滤出的航班列表
    private OnFlightSelectUnderConditionInterface flightSelectListener;

    public FlightSelectUnderConditionView(@NonNull Context context) {
        this(context, null);
    }

    public FlightSelectUnderConditionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlightSelectUnderConditionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_flight_select_under_condition, this);
        stateLayout = (StateLayout) this.findViewById(R.id.flight_condition_statelayout);
        // The loading view stays until setData switches to the empty or content state.
        stateLayout.showLoadingView();
    }

    public void setData(ArrayList<FlightModel> flights, FlightFilterModel
            filterModel, int fromFlight, OnFlightSelectUnderConditionInterface flightSelectListener) {
        // When PatchDispatcher returns a handler for this method's ids, the call and its arguments
        // go to that handler and the body below is skipped; every method here follows the same
        // pattern.
        if (PatchDispatcher.getPatch(2506, 1) != null) {
            PatchDispatcher.getPatch(2506, 1).dispatch(1,
                    new Object[]{flights, filterModel, fromFlight, flightSelectListener}, this);
            return;
        }
        this.flightSelectListener = flightSelectListener;
        this.allflights = flights;
        this.flightFilterModel = filterModel;
        this.fromPage = fromFlight;

        // A null or empty list shows the empty view and skips all binding. The listener and model
        // are still stored, so resolveEnsureBtn can still report back, with an empty resultList.
        if (flights == null || flights.size() <= 0) {
            stateLayout.showEmptyView();
            return;
        }
        // Order matters: the binders read the city names, the airport maps and the take-off times,
        // so these are prepared before bindContent.
        initFromToCity();
        initFlightFilterModel();
        stateLayout.showContentView();
        bindContent();
    }


    private void initFromToCity() {
        if (PatchDispatcher.getPatch(2506, 2) != null) {
            PatchDispatcher.getPatch(2506, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Only the train page sets the names, from the first flight. Otherwise the fields keep
        // their earlier values, which are null on a first call, and the adapters receive those.
        if (fromPage == FROM_TRAIN) {
            fromCityName = allflights.get(0).getDepartCityName();
            toCityName = allflights.get(0).getArriveCityName();
        }
    }

    /**
     * 初始化筛选配置信息
     */
    private void initFlightFilterModel() {
        if (PatchDispatcher.getPatch(2506, 3) != null) {
            PatchDispatcher.getPatch(2506, 3).dispatch(3, new Object[0], this);
            return;
        }
        // With no model supplied, one is built from the flights. Transfers are allowed, and the
        // selected airport maps start as new HashMap copies of the full maps, so every airport
        // starts selected and each selection is a separate instance.
        if (flightFilterModel == null) {
            flightFilterModel = new FlightFilterModel();
            flightFilterModel.setNonstop(false);
            flightFilterModel.convertFlightListToAirportHS(allflights);
            flightFilterModel.setSelectedfromAirport(new HashMap<String, String>(flightFilterModel.getFromAirportHS()));
            flightFilterModel.setSelectedToAirport(new HashMap<String, String>(flightFilterModel.getToAirportHS()));
        } else {
            // A supplied model keeps its values, and only missing parts are rebuilt. If either
            // full airport map is null or empty, both are rebuilt from the flights.
            if (null == flightFilterModel.getFromAirportHS() ||
                    flightFilterModel.getFromAirportHS().size() <= 0 || null == flightFilterModel.getToAirportHS() ||
                    flightFilterModel.getToAirportHS().size() <= 0) {
                flightFilterModel.convertFlightListToAirportHS(allflights);
            }

            if (flightFilterModel.getSelectedfromAirport() == null ||
                    flightFilterModel.getSelectedfromAirport().size() == 0) {
                flightFilterModel.setSelectedfromAirport(new HashMap<String, String>(flightFilterModel.getFromAirportHS()));
            }

            if (flightFilterModel.getSelectedToAirport() == null ||
                    flightFilterModel.getSelectedToAirport().size() == 0) {
                flightFilterModel.setSelectedToAirport(new HashMap<String, String>(flightFilterModel.getToAirportHS()));
            }
        }

        // An unset window defaults to 06:00–23:59.
        if (StringUtil.strIsEmpty(flightFilterModel.getTakeOffTimeFrom())) {
            flightFilterModel.setTakeOffTimeFrom("06:00");
        }

        if (StringUtil.strIsEmpty(flightFilterModel.getTakeOffTimeTo())) {
            flightFilterModel.setTakeOffTimeTo("23:59");
        }
    }

    private void bindContent() {
        if (PatchDispatcher.getPatch(2506, 4) != null) {
            PatchDispatcher.getPatch(2506, 4).dispatch(4, new Object[0], this);
            return;
        }
        // refreshTitle runs after the airport, time and stop-type controls are bound, so the first
        // count and empty warning already appear when the panel opens.
        bindFromAirportView();
        bindToAirportView();
        bindDepartTimeView();
        bindDirectOrTransferView();
        refreshTitle();
        bindBottomView();
    }

    private void bindBottomView() {
        if (PatchDispatcher.getPatch(2506, 5) != null) {
            PatchDispatcher.getPatch(2506, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Only the flight page gets a clickable submit button. On the train page it is hidden, so
        // the host must call resolveEnsureBtn itself.
        if (fromPage == FROM_FLIGHT) {
            AppViewUtil.setClickListener(this, R.id.btn_submit, this);
        } else {
            AppViewUtil.setVisibility(this, R.id.btn_submit, GONE);
        }
    }

    private void bindFromAirportView() {
        if (PatchDispatcher.getPatch(2506, 6) != null) {
            PatchDispatcher.getPatch(2506, 6).dispatch(6, new Object[0], this);
            return;
        }
        fromAirportRV = (RecyclerView) this.findViewById(R.id.rcv_from_airport);
        // Airports are laid out in two columns.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        fromAirportRV.setLayoutManager(manager);
        // The adapter returns the new selected map. It replaces the model's selection and the list
        // is filtered again; the analytics event is logged only for the flight page.
        fromAirportAdapter = new FlightSelectUnderConditionAdapter(context, new OnMonitorFlightSelectListener() {
            @Override
            public void onItem(HashMap<String, String> mFlightHS) {
                if (PatchDispatcher.getPatch(2507, 1) != null) {
                    PatchDispatcher.getPatch(2507, 1).dispatch(1, new Object[]{mFlightHS}, this);
                    return;
                }
                flightFilterModel.setSelectedfromAirport(mFlightHS);
                refreshTitle();
                if (fromPage == FROM_FLIGHT)
                    UmengEventUtil.addUmentEventWatch(getContext(), "jk_dairport");
            }
        });
        // The adapter receives the full airport set, the current selection and the city name.
        fromAirportAdapter.setData(flightFilterModel.getFromAirportHS(), flightFilterModel.getSelectedfromAirport(),
                fromCityName);
        fromAirportRV.setAdapter(fromAirportAdapter);
    }

    private void bindToAirportView() {
        if (PatchDispatcher.getPatch(2506, 7) != null) {
            PatchDispatcher.getPatch(2506, 7).dispatch(7, new Object[0], this);
            return;
        }
        toAirportRV = (RecyclerView) this.findViewById(R.id.rcv_to_airport);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        toAirportRV.setLayoutManager(manager);
        toAirportAdapter = new FlightSelectUnderConditionAdapter(context, new OnMonitorFlightSelectListener() {
            @Override
            public void onItem(HashMap<String, String> mFlightHS) {
                if (PatchDispatcher.getPatch(2508, 1) != null) {
                    PatchDispatcher.getPatch(2508, 1).dispatch(1, new Object[]{mFlightHS}, this);
                    return;
                }
                flightFilterModel.setSelectedToAirport(mFlightHS);
                refreshTitle();
                if (fromPage == FROM_FLIGHT)
                    UmengEventUtil.addUmentEventWatch(getContext(), "jk_aairport");
            }
        });
        toAirportAdapter.setData(flightFilterModel.getToAirportHS(), flightFilterModel.getSelectedToAirport(),
                toCityName);
        toAirportRV.setAdapter(toAirportAdapter);
    }

    private void bindDepartTimeView() {
        if (PatchDispatcher.getPatch(2506, 8) != null) {
            PatchDispatcher.getPatch(2506, 8).dispatch(8, new Object[0], this);
            return;
        }
        LinearLayout sortTimeLayout = (LinearLayout) this.findViewById(R.id.lay_sort_time);
        // The bar runs from 0 to 48 in half-hour steps: 48 × 30 = 1440 minutes, a full day.
        seekBar = new RangeSeekBar<>(0, 48, context, 1);
        // This fires when the drag ends, so filtering and the warning run once per gesture, not on
        // every move.
        seekBar.setOnRangeSeekBarChangeEndListener(new RangeSeekBar.OnRangeSeekBarChangeEndListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChangeEnd(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                if (PatchDispatcher.getPatch(2509, 1) != null) {
                    PatchDispatcher.getPatch(2509, 1).dispatch(1, new Object[]{bar, minValue, maxValue}, this);
                    return;
                }
                refreshTitle();
                if (fromPage == FROM_FLIGHT)
                    UmengEventUtil.addUmentEventWatch(getContext(), "jk_dtime");
            }
        });
        txtSortTime = (TextView) this.findViewById(R.id.txt_sort_time);
        // A time string becomes a fraction of the day in minutes, e.g. "06:00" → 360/1440 = 0.25
        // and "23:59" → 1439/1440 ≈ 0.9993.
        double min = (double) (DateUtil.getMinsByStr(flightFilterModel.getTakeOffTimeFrom()) / 1440.0D);
        double max = (double) (DateUtil.getMinsByStr(flightFilterModel.getTakeOffTimeTo()) / 1440.0D);
        seekBar.setNormalizedMinValue(min);
        seekBar.setNormalizedMaxValue(max);
        // During a drag, only the model times and the label change. Each step index times 30 goes
        // to DateUtil.roundDate with today's date and is formatted as HH:mm. Step 48 is pinned to
        // "23:59" so the upper end stays within the same day.
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer
                    maxValue) {
                if (PatchDispatcher.getPatch(2510, 1) != null) {
                    PatchDispatcher.getPatch(2510, 1).dispatch(1, new Object[]{bar, minValue, maxValue}, this);
                    return;
                }
                flightFilterModel.setTakeOffTimeFrom(DateUtil
                        .DateToStr((DateUtil.roundDate(new Date(), minValue * 30)), "HH:mm"));
                flightFilterModel.setTakeOffTimeTo(maxValue == 48 ? "23:59" : (DateUtil
                        .DateToStr((DateUtil.roundDate(new Date(), maxValue * 30)), "HH:mm")));
                txtSortTime.setText(flightFilterModel.getTakeOffTimeFrom() + " - " + flightFilterModel.getTakeOffTimeTo());
            }
        });
        // Clearing first keeps a second setData from stacking another bar in the layout.
        sortTimeLayout.removeAllViews();
        sortTimeLayout.addView(seekBar);
        // Sets the label and the bar positions from the model's current times.
        setStartEndSortTime(flightFilterModel.getTakeOffTimeFrom(), flightFilterModel.getTakeOffTimeTo());
    }

    private void bindDirectOrTransferView() {
        if (PatchDispatcher.getPatch(2506, 9) != null) {
            PatchDispatcher.getPatch(2506, 9).dispatch(9, new Object[0], this);
            return;
        }
        directCheckbox = (IcoView) this.findViewById(R.id.direct_checkbox);
        transferCheckbox = (IcoView) this.findViewById(R.id.transfer_checkbox);
        // The transfer box shows the opposite of nonstop. The direct box is always selected and
        // cannot be turned off (see onClick).
        transferCheckbox.setSelect(!flightFilterModel.isNonstop());
        directCheckbox.setSelect(true);
        AppViewUtil.setClickListener(this, R.id.lay_direct, this);
        AppViewUtil.setClickListener(this, R.id.lay_transfer, this);
    }

    private void refreshTitle() {
        if (PatchDispatcher.getPatch(2506, 10) != null) {
            PatchDispatcher.getPatch(2506, 10).dispatch(10, new Object[0], this);
            return;
        }
        // A flight is kept only if it passes the stop-type, time, departure-airport and
        // arrival-airport filters.
        resultList.clear();
        for (FlightModel flight : allflights) {
            if (flightFilterModel.filterStoptype(flight) && flightFilterModel.filterTime(flight) && flightFilterModel.filterFromAirport(flight) && flightFilterModel
                    .filterToAirport(flight)) {
                resultList.add(flight);
            }
        }

        if (flightSelectListener != null) {
            // The title carries the match count, e.g. 12 matches gives "已选12个航班".
            flightSelectListener.refreshTitle(String.format("已选%d个航班", resultList.size()), "FromCondition");
        }

        // With no matches, the flight page shows a dialog over the current activity and the train
        // page shows a toast; either way submit is disabled, including when it is hidden.
        if (resultList.size() == 0) {
            if (fromPage == FROM_FLIGHT)
                BaseBusinessUtil.showWaringDialog(AppManager.getAppManager().currentActivity(), "该筛选条件下无航班，放宽条件成功率更高");
            else
                ToastView.showToast("该筛选条件下无航班，放宽条件成功率更高", context);
            AppViewUtil.findViewById(this, R.id.btn_submit).setEnabled(false);
        } else {
            AppViewUtil.findViewById(this, R.id.btn_submit).setEnabled(true);
        }
    }

    private void setStartEndSortTime(String fromTime, String toTime) {
        if (PatchDispatcher.getPatch(2506, 11) != null) {
            PatchDispatcher.getPatch(2506, 11).dispatch(11, new Object[]{fromTime, toTime}, this);
            return;
        }
        txtSortTime.setText(fromTime + " - " + toTime);
        // Uses the same minutes-to-fraction mapping as bindDepartTimeView, e.g. "12:00" → 720/1440
        // = 0.5.
        double min = (double) (DateUtil.getMinsByStr(fromTime) / 1440.0D);
        double max = (double) (DateUtil.getMinsByStr(toTime) / 1440.0D);
        seekBar.setNormalizedMinValue(min);
        seekBar.setNormalizedMaxValue(max);
    }


    /**
     * Public so the host can confirm when the submit button is hidden. The boolean is true when
     * the current filters match no flight.
     */
    public void resolveEnsureBtn() {
        if (PatchDispatcher.getPatch(2506, 12) != null) {
            PatchDispatcher.getPatch(2506, 12).dispatch(12, new Object[0], this);
            return;
        }
        if (flightSelectListener != null) {
            flightSelectListener.onEnsureClick(flightFilterModel, resultList.size() == 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(2506, 13) != null) {
            PatchDispatcher.getPatch(2506, 13).dispatch(13, new Object[]{v}, this);
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.lay_direct) {
            // Direct flights cannot be deselected; the tap only shows a toast.
            CommonUtil.showToast("直飞是必选项哟~");
        } else if (viewId == R.id.lay_transfer) {
            // Flips the transfer box.
            if (transferCheckbox.isSelect()) {
                transferCheckbox.setSelect(false);
            } else {
                transferCheckbox.setSelect(true);
            }

            // Nonstop is the opposite of the transfer box: transfer selected means nonstop false.
            flightFilterModel.setNonstop(transferCheckbox.isSelect() ? false : true);
            refreshTitle();
        } else if (viewId == R.id.btn_submit) {
            resolveEnsureBtn();
        }
    }

    /**
     * refreshTitle receives the count text and a fixed tag; onEnsureClick receives the model and
     * whether the result is empty.
     */
    public interface OnFlightSelectUnderConditionInterface {
        void refreshTitle(String title, String ensureTxt);

        void onEnsureClick(FlightFilterModel filterModel, boolean isChangeCondition);
    }
}
