/*
 * The form for a grab or low-price monitor order, built in code and driven through
 * GrabMonitorContract. A FlightMonitor from the "flightMonitor" argument, or a new one, holds the
 * form state. Stations are resolved against the local city table. The station picker and the date
 * picker report back through onActivityResult, and each result runs bindMonitor. bindMonitor
 * copies the stations into the monitor and refreshes every row. Submitting validates cities, date
 * and price, then asks the presenter to create the order. The presenter answers through the View2
 * callbacks below.
 */
package com.zt.flight.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.BaseFragment;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.SubResult;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.mvp.contract.GrabMonitorContract;

import org.json.JSONObject;

import java.util.Date;
import java.util.List;

/**
 * 抢票（低价监控）填写页：选择出发、到达城市与出发日期，填写可接受价格后提交
 */
public class FlightMonitorInputFragment extends BaseFragment implements GrabMonitorContract.View2 {
    /**
     * Must differ from FlightNavigator.REQUEST_CODE_STATION_SELECT so that onActivityResult can
     * tell the two pickers apart.
     */
    private static final int REQUEST_CODE_DATE = 4129;
    /**
     * Set by the contract. Submitting without a presenter validates the form but sends nothing.
     */
    private GrabMonitorContract.Presenter presenter;
    /**
     * The form's state, which submit reads. Station picks reach it only through bindMonitor.
     */
    private FlightMonitor monitor;
    /**
     * Current picks for the two ends, given to the station picker and copied into the monitor by
     * bindMonitor.
     */
    private FlightAirportModel departStation;
    private FlightAirportModel arriveStation;
    private TextView routeView;
    private TextView departView;
    private TextView arriveView;
    private TextView infoView;
    private EditText priceInput;

    @Override
    public void setPresenter(GrabMonitorContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, or without the key, the form starts from an empty monitor.
        monitor = args == null ? null : (FlightMonitor) args.getSerializable("flightMonitor");
        if (monitor == null) {
            monitor = new FlightMonitor();
        }
        int padding = AppUtil.dip2px(getContext(), 16);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        routeView = new TextView(getContext());
        routeView.setTextSize(18);
        departStation = station(monitor.getDepartureCityCode(), monitor.getDepartureCityName());
        arriveStation = station(monitor.getArrivalCityCode(), monitor.getArrivalCityName());
        // Both rows open the same picker with both stations. The last argument is true for the
        // departure row and false for the arrival row.
        departView = choiceRow(padding, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlightNavigator.openStationSelect(FlightMonitorInputFragment.this, departStation, arriveStation, true);
            }
        });
        arriveView = choiceRow(padding, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlightNavigator.openStationSelect(FlightMonitorInputFragment.this, departStation, arriveStation, false);
            }
        });
        infoView = choiceRow(padding, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePick();
            }
        });
        priceInput = new EditText(getContext());
        priceInput.setHint("可接受的最高价格（元）");
        // A number-class input takes whole numbers only, so the price is entered in whole yuan.
        priceInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button submit = new Button(getContext());
        submit.setText("开始抢票");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(routeView);
        root.addView(departView);
        root.addView(arriveView);
        root.addView(infoView);
        root.addView(priceInput);
        root.addView(submit);
        // Must run after every row and the price input exist, because it writes into all of them.
        bindMonitor();
        return root;
    }

    /** The city of a code as the local city table knows it (the name given wins), or an empty one. */
    /** A row of the form that shows a choice and opens its picker on a click. */
    private TextView choiceRow(int padding, View.OnClickListener onClick) {
        TextView row = new TextView(getContext());
        row.setTextSize(16);
        // Half the padding above and below: 16dp padding gives 8dp rows.
        row.setPadding(0, padding / 2, 0, padding / 2);
        row.setOnClickListener(onClick);
        return row;
    }

    private FlightAirportModel station(String cityCode, String cityName) {
        // An empty code skips the table lookup. A code the table doesn't know yields a new model
        // filled only from the given code and name.
        FlightAirportModel station = StringUtil.strIsEmpty(cityCode) ? null : TrainDBUtil.getInstance().getFlightCityByCode(cityCode);
        if (station == null) {
            station = new FlightAirportModel();
        }
        // A code found in the table is kept; the given code fills in only when the found one has
        // none.
        if (StringUtil.strIsEmpty(station.getCityCode())) {
            station.setCityCode(cityCode);
        }
        if (StringUtil.strIsNotEmpty(cityName)) {
            station.setCityName(cityName);
        }
        return station;
    }

    /**
     * Pushes the station picks into the monitor, then redraws every row from the monitor so the
     * screen and the submitted data match.
     */
    private void bindMonitor() {
        monitor.setDepartureCityCode(departStation.getCityCode());
        monitor.setDepartureCityName(departStation.getCityName());
        monitor.setArrivalCityCode(arriveStation.getCityCode());
        monitor.setArrivalCityName(arriveStation.getCityName());
        // If either city name is empty, the header asks for a route; otherwise it shows "from -
        // to".
        routeView.setText(StringUtil.strIsEmpty(monitor.getDepartureCityName()) || StringUtil.strIsEmpty(monitor.getArrivalCityName())
                ? "选择航线" : monitor.getDepartureCityName() + " - " + monitor.getArrivalCityName());
        departView.setText("出发城市  " + (StringUtil.strIsEmpty(monitor.getDepartureCityName()) ? "请选择" : monitor.getDepartureCityName()));
        arriveView.setText("到达城市  " + (StringUtil.strIsEmpty(monitor.getArrivalCityName()) ? "请选择" : monitor.getArrivalCityName()));
        infoView.setText("出发日期  " + (StringUtil.strIsEmpty(monitor.getDepartureDateRange()) ? "请选择" : monitor.getDepartureDateRange()));
        // Prefills only when the monitor has a positive price and the field is empty, so typed
        // text is never overwritten. The cast truncates, so 899.5 shows as "899".
        if (monitor.getAcceptablePrice() > 0 && TextUtils.isEmpty(priceInput.getText())) {
            priceInput.setText(String.valueOf((int) monitor.getAcceptablePrice()));
        }
    }

    private void openDatePick() {
        // Both city codes are needed because the date picker's low-price query is built from them.
        if (StringUtil.strIsEmpty(monitor.getDepartureCityCode()) || StringUtil.strIsEmpty(monitor.getArrivalCityCode())) {
            showMessage("请选择出发与到达城市");
            return;
        }
        FlightLowestPriceQuery query = new FlightLowestPriceQuery(monitor.getDepartureCityCode(), monitor.getArrivalCityCode());
        List<String> dates = monitor.getDepartureDateList();
        // Preselects the first listed departure date, or today as yyyy-MM-dd when the list is
        // empty. The list itself must not be null.
        String selected = dates.isEmpty() ? DateUtil.DateToStr(new Date(), "yyyy-MM-dd") : dates.get(0);
        query.setDepartDate(selected);
        FlightNavigator.openFragmentLowestPriceDatePickWithoutTip(this, selected, null, query, REQUEST_CODE_DATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one returning no data leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == FlightNavigator.REQUEST_CODE_STATION_SELECT) {
            // Both ends are replaced by the picker's result, whichever row opened it.
            departStation = (FlightAirportModel) data.getSerializableExtra("fromStation");
            arriveStation = (FlightAirportModel) data.getSerializableExtra("toStation");
            bindMonitor();
        } else if (requestCode == REQUEST_CODE_DATE) {
            // The picked Date under "currentDate" is stored as a yyyy-MM-dd string in the
            // departure date range that submit checks.
            monitor.setDepartureDateRange(DateUtil.DateToStr((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd"));
            bindMonitor();
        }
    }

    private void submit() {
        // Checks run in order: cities, then date, then price. The first failure shows a toast and
        // stops the submit.
        if (TextUtils.isEmpty(monitor.getDepartureCityCode()) || TextUtils.isEmpty(monitor.getArrivalCityCode())) {
            showMessage("请选择出发与到达城市");
            return;
        }
        if (TextUtils.isEmpty(monitor.getDepartureDateRange())) {
            showMessage("请选择出发日期");
            return;
        }
        String price = priceInput.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            showMessage("请填写可接受的价格");
            return;
        }
        // The field was checked non-empty, and its number-only input keeps the text parseable.
        monitor.setAcceptablePrice(Double.parseDouble(price));
        if (presenter != null) {
            // submitMonitorOrder creates the order; submitMonitor only asks for a recommended price
            presenter.submitMonitorOrder(monitor);
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void loadGrabPriceRecommendSuccess(JSONObject allRecommendPrice) {
        // Zero is used when there is no payload or no "recommendPrice" key. A positive
        // recommendation fills only an empty field, truncated to whole yuan.
        double price = allRecommendPrice == null ? 0 : allRecommendPrice.optDouble("recommendPrice", 0);
        if (price > 0 && TextUtils.isEmpty(priceInput.getText())) {
            priceInput.setText(String.valueOf((int) price));
        }
    }

    @Override
    public void submitFlightMonitorOrderSuccess(ApiReturnValue<SubResult> value) {
        // Code 1 is the only success: it shows a toast and closes the host activity. Otherwise a
        // warning shows the server message, or a fallback message when no value came back.
        dismissDialog();
        if (value != null && value.getCode() == 1) {
            showMessage("抢票任务已提交");
            getActivity().finish();
        } else {
            showWaringDialog(value == null ? "提交失败，请稍后再试" : value.getMessage());
        }
    }

    @Override
    public void loadFlightListSuccess(FlightListResponse response, FlightQueryModel queryModel) {
        // Only closes the loading dialog; this form uses neither the flight list nor the query.
        dismissDialog();
    }

    @Override
    public void loadInsuranceSuccess(List<AdditionalProductModel> additionalProductModels) {
        // Only closes the loading dialog; the insurance products are not shown on this form.
        dismissDialog();
    }

    @Override
    public void loadInsuranceFailed() {
        dismissDialog();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showNoAirLine() {
        dismissDialog();
        showWaringDialog("该航线暂无航班，请选择其他城市");
    }

    @Override
    public void showNoFlights() {
        dismissDialog();
        showWaringDialog("所选日期暂无航班");
    }

    @Override
    public void showWaringDialog(String message) {
        BaseBusinessUtil.showWaringDialog(getActivity(), message);
    }

    @Override
    public void showDefaultRangeSeekBar() {
        // The default range here is an empty price field, cleared so that the user or a
        // recommendation can fill it.
        priceInput.setText("");
    }

    @Override
    public void dismissDialog() {
        dissmissDialog();
    }
}
