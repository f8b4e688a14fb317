package com.zt.flight.fragment;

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
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.SubResult;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.AppUtil;
import com.zt.flight.mvp.contract.GrabMonitorContract;

import org.json.JSONObject;

import java.util.List;

/**
 * 抢票（低价监控）填写页：展示航线与日期，填写可接受价格后提交
 */
public class FlightMonitorInputFragment extends BaseFragment implements GrabMonitorContract.View2 {
    private GrabMonitorContract.Presenter presenter;
    private FlightMonitor monitor;
    private TextView routeView;
    private TextView infoView;
    private EditText priceInput;

    @Override
    public void setPresenter(GrabMonitorContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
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
        infoView = new TextView(getContext());
        priceInput = new EditText(getContext());
        priceInput.setHint("可接受的最高价格（元）");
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
        root.addView(infoView);
        root.addView(priceInput);
        root.addView(submit);
        bindMonitor();
        return root;
    }

    private void bindMonitor() {
        routeView.setText(monitor.getDepartureCityName() + " - " + monitor.getArrivalCityName());
        infoView.setText(monitor.getDepartureDateRange());
        if (monitor.getAcceptablePrice() > 0) {
            priceInput.setText(String.valueOf((int) monitor.getAcceptablePrice()));
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(monitor.getDepartureCityCode()) || TextUtils.isEmpty(monitor.getArrivalCityCode())) {
            showMessage("请选择出发与到达城市");
            return;
        }
        String price = priceInput.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            showMessage("请填写可接受的价格");
            return;
        }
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
        double price = allRecommendPrice == null ? 0 : allRecommendPrice.optDouble("recommendPrice", 0);
        if (price > 0 && TextUtils.isEmpty(priceInput.getText())) {
            priceInput.setText(String.valueOf((int) price));
        }
    }

    @Override
    public void submitFlightMonitorOrderSuccess(ApiReturnValue<SubResult> value) {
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
        dismissDialog();
    }

    @Override
    public void loadInsuranceSuccess(List<AdditionalProductModel> additionalProductModels) {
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
        priceInput.setText("");
    }

    @Override
    public void dismissDialog() {
        dissmissDialog();
    }
}
