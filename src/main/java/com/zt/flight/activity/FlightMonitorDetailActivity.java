/*
 * Shows the grab-ticket task for the "orderNumber" extra as plain text lines, driven by a
 * FlightMonitorPresenterImpl built in onCreate. onCreate shows a loading dialog and starts two
 * presenter loads. The presenter answers through the View2 callbacks, and each answer that ends a
 * load closes the dialog. A loaded task fills the four fixed lines, is handed to the presenter and
 * starts loadGrabOrder. Q&A and low-price results are appended as extra lines, and low-price taps
 * or loaded cabins lead on to other flight pages.
 */
package com.zt.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.ZTBaseActivity;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.FlightGrabPriceHistory;
import com.zt.flight.model.FlightGrabQA;
import com.zt.flight.model.FlightGrabQAItem;
import com.zt.flight.mvp.contract.GrabOrderContract;
import com.zt.flight.mvp.presenter.FlightMonitorPresenterImpl;

import java.util.List;

/**
 * 抢票任务详情：按订单号加载任务，展示航线、日期、目标价与状态，可取消任务
 */
public class FlightMonitorDetailActivity extends ZTBaseActivity implements GrabOrderContract.View2 {
    /**
     * Protected so subclasses such as the grab order detail page share the same presenter and
     * order number.
     */
    protected GrabOrderContract.Presenter presenter;
    protected String orderNumber;
    /**
     * Created empty in onCreate and filled through show once the task loads.
     */
    private TextView routeView, dateView, priceView, statusView;
    private LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderNumber = getIntent().getStringExtra("orderNumber");
        content = FlightSimplePage.create(this, "抢票详情");
        routeView = FlightSimplePage.addLine(content, "");
        dateView = FlightSimplePage.addLine(content, "");
        priceView = FlightSimplePage.addLine(content, "");
        statusView = FlightSimplePage.addLine(content, "");
        FlightSimplePage.addButton(content, "取消抢票", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadGrabQA is the presenter call that cancels the order (and shows its own dialog)
                presenter.loadGrabQA(orderNumber);
            }
        });
        // The presenter starts with a task holding only the order number; the full task replaces
        // it in getMonitorDetailSuccess.
        FlightMonitor monitor = new FlightMonitor();
        monitor.setOrderNumber(orderNumber);
        setPresenter(new FlightMonitorPresenterImpl(monitor, this));
        showLoadingDialog("加载中...");
        presenter.loadRecommendFlight(orderNumber);
        // loadInsurance is the presenter call that asks for the Q&A
        presenter.loadInsurance();
    }

    @Override
    public void setPresenter(GrabOrderContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the line, so parts the task lacks take no space.
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getMonitorDetailSuccess(FlightMonitor monitor) {
        cancelDialog();
        show(routeView, monitor.getDepartureCityName() + " - " + monitor.getArrivalCityName());
        show(dateView, monitor.getDepartureDateRange());
        // Only a positive target price is shown, cut to whole yuan: 899.9 gives "目标价 ¥899"; zero
        // or less hides the line.
        show(priceView, monitor.getAcceptablePrice() > 0 ? "目标价 ¥" + (int) monitor.getAcceptablePrice() : null);
        show(statusView, monitor.getStatusDesc());
        // the route's lowest prices of the coming days (showRecommendView)
        ((FlightMonitorPresenterImpl) presenter).setMonitor(monitor);
        presenter.loadGrabOrder();
    }

    @Override
    public void getMonitorDetailFailed() {
        cancelDialog();
        showMessage("抢票详情加载失败");
    }

    @Override
    public void getGrabQASuccess(FlightGrabQA grabQA) {
        // Each question and answer pair becomes one new line, question above answer, added below
        // the existing lines.
        for (FlightGrabQAItem item : grabQA.getQas()) {
            FlightSimplePage.addLine(content, item.getQuestion() + "\n" + item.getAnswer());
        }
    }

    @Override
    public void getGrabQAFailed() {
    }

    @Override
    public void showLoadingDialog(String msg) {
        BaseBusinessUtil.showLoadingDialog(this, msg);
    }

    @Override
    public void loadInsuranceSuccess(List<AdditionalProductModel> productModels, boolean isInsuranceDetail) {
        // Only closes the loading dialog; the products are not shown.
        cancelDialog();
    }

    @Override
    public void loadInsuranceFailed(boolean isInsuranceDetail) {
        cancelDialog();
    }

    @Override
    public void cancelGrabOrderSuccess() {
        cancelDialog();
        showMessage("抢票已取消");
        // The toast is shown before finish, and toasts stay visible after the page closes.
        finish();
    }

    @Override
    public void getGrabOrderPriceHistorySuccess(FlightGrabPriceHistory flightGrabPriceHistory, boolean dispalyPrice) {
    }

    @Override
    public void getGrabOrderPriceHistoryFailed() {
    }

    @Override
    public void onQueryCabinListSuccess(FlightDetailModel detailModel) {
        cancelDialog();
    }

    @Override
    public void onQueryCabinListFailed() {
        cancelDialog();
    }

    @Override
    public void onQueryCabinDetailSuccess(FlightQueryModel queryModel, CabinDetailListModel cabinList, FlightDetailModel detailModel) {
        cancelDialog();
        // Opens order input with the query, cabin list and detail the presenter found.
        FlightNavigator.openOrderInput(this, queryModel, cabinList, detailModel);
    }

    @Override
    public void onQueryCabinDetailFailed() {
        cancelDialog();
    }

    @Override
    public void toFlightListActivity(FlightQueryModel flightQueryModel) {
        FlightNavigator.openQueryResult(this, flightQueryModel, null);
    }

    @Override
    public void showRecommendView(List<LowestPriceInfo> list) {
        for (final LowestPriceInfo info : list) {
            // Adds one tappable line per low-price day; a tap passes that day's info back to the
            // presenter.
            FlightSimplePage.addLine(content, "低价日期 " + info.getFlightDate() + " ¥" + info.getPrice()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.selectLowestPrice(info);
                }
            });
        }
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void findRecommendFlightSuccess(FlightModel flightModel, FlightUserCouponCombination flightMemberUpgradeContent) {
        cancelDialog();
    }

    @Override
    public void findRecommendFlightFail() {
        cancelDialog();
    }

    @Override
    public void deleteMonitorSuccess() {
        cancelDialog();
        finish();
    }

    @Override
    public void cancelDialog() {
        BaseBusinessUtil.dissmissDialog(this);
    }
}
