/*
 * Answers bus requests for the flight module. doDataJob matches the business name without regard
 * to case and then does one of three things: returns a new flight fragment, opens a page through
 * FlightNavigator, or starts a request for a transfer segment. Each branch reads its arguments
 * from params by position and casts them, so callers must pass the exact order and types that
 * branch expects. Only the fragment branches return a value; every other branch, and any name that
 * matches nothing, returns null. loadOrderDetail and queryFlightDetails store their answer on the
 * TrafficModel and ask the IBaseView to refresh, while showOrderInput opens the order form on
 * success.
 */
package com.zt.flight.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zt.base.IBaseView;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.helper.BaseBusObject;
import com.zt.base.interfaces.OnActivityFinish;
import com.zt.base.model.ZTTicketInfo;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.train6.TrainQuery;
import com.zt.flight.fragment.FlightListFragment_B;
import com.zt.flight.fragment.FlightMonitorListFragment;
import com.zt.flight.fragment.HomeFlightFragment;
import com.zt.flight.mvp.presenter.CabinPresenter;
import com.zt.flight.mvp.presenter.FlightListPresenter;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightLowestPriceQuery;

/**
 * 机票模块对外的 Bus 入口（flightbushost/xxx）
 */
public class FlightBusObject extends BaseBusObject {

    public FlightBusObject() {
        super("flightbushost");
    }

    @Override
    public Object doDataJob(Context context, String bus, Object... params) {
        // getBiz turns the incoming bus string into the business name compared below; matching
        // stops at the first equal name.
        bus = getBiz(bus);
        if ("getFlightQueryFragment".equalsIgnoreCase(bus)) {
            // A fresh fragment is created on every call; nothing is cached here.
            return new HomeFlightFragment();
        } else if ("getFlightMonitorListFragment".equalsIgnoreCase(bus)) {
            return new FlightMonitorListFragment();
        } else if ("getFlightQueryResultFragment".equalsIgnoreCase(bus)) {
            // the list asks through its presenters, which the host gives it (as FlightQueryResultActivityV2 does)
            FlightListFragment_B listFragment = FlightListFragment_B.newInstance((Bundle) params[0]);
            // Both presenters are built around this fragment and attached before it is returned,
            // so the host receives a list that is ready to query.
            listFragment.setListPresenter(new FlightListPresenter(listFragment));
            listFragment.setCabinPresenter(new CabinPresenter(listFragment));
            return listFragment;
        } else if ("showFlightOrderList".equalsIgnoreCase(bus)) {
            FlightNavigator.openOrderList(context, 0);
        } else if ("showFlightOrderDetail".equalsIgnoreCase(bus)) {
            // Expects params as order number, a Boolean and a string, in that order.
            FlightNavigator.openOrderDetailFromPage(context, (String) params[0], (Boolean) params[1], (String) params[2]);
        } else if ("showGlobalFlightOrderDetail".equalsIgnoreCase(bus)) {
            FlightNavigator.openGlobalOrderDetailByNumber(context, (String) params[0]);
        } else if ("showFlightGrabOrderDetail".equalsIgnoreCase(bus)) {
            // The fourth argument, a finish listener, is optional; with only three params, null is
            // passed.
            FlightNavigator.openGrabOrderDetail(context, (String) params[0], (Boolean) params[1], (String) params[2],
                    params.length > 3 ? (OnActivityFinish) params[3] : null);
        } else if ("showFlightPaySuccessRecommend".equalsIgnoreCase(bus)) {
            FlightNavigator.openPaySuccessRecommend(context, (ZTTicketInfo) params[0]);
        } else if ("showFlightMonitorInput".equalsIgnoreCase(bus)) {
            FlightNavigator.openMonitorInput(context, (FlightMonitor) params[0], (String) params[1]);
        } else if ("showGlobalFlightList".equalsIgnoreCase(bus)) {
            FlightNavigator.openGlobalFlightList(context, (GlobalFlightQuery) params[0]);
        } else if ("showFlightQueryResultFromTraffic".equalsIgnoreCase(bus)) {
            FlightNavigator.openQueryResult(context, (FlightQueryModel) params[0], null);
        } else if ("showFlightQueryResultForTransfer".equalsIgnoreCase(bus)) {
            // Casts the context to Activity, so this branch needs an Activity context; after the
            // query, params carry an Integer and two strings.
            FlightNavigator.openQueryResultWithTimes((Activity) context, (FlightQueryModel) params[0], (Integer) params[1],
                    (String) params[2], (String) params[3]);
        } else if ("showFlightQueryResult".equalsIgnoreCase(bus)) {
            // 参数：出发机场、到达机场、出发城市名、到达城市名、出发城市三字码、到达城市三字码、出发日期
            FlightQueryModel queryModel = new FlightQueryModel((String) params[2], (String) params[4], (String) params[3],
                    (String) params[5], (String) params[6]);
            // The constructor takes from-city name, from code, to-city name, to code and date, so
            // params are read in the order 2, 4, 3, 5, 6; the airport names from slots 0 and 1 are
            // set afterwards.
            queryModel.setFromAirportName((String) params[0]);
            queryModel.setToAirportName((String) params[1]);
            FlightNavigator.openQueryResult(context, queryModel, null);
        } else if ("showFlightQueryResultFromTrainDetail".equalsIgnoreCase(bus)) {
            // 参数：出发机场、到达机场、出发城市名、到达城市名、出发城市三字码、到达城市三字码、出发日期、来源、来源页
            FlightQueryModel queryModel = new FlightQueryModel((String) params[2], (String) params[4], (String) params[3],
                    (String) params[5], (String) params[6]);
            queryModel.setFromAirportName((String) params[0]);
            queryModel.setToAirportName((String) params[1]);
            // Slot 7 must be an Integer and slot 8 a string, so this branch needs all nine params.
            queryModel.setSource((Integer) params[7]);
            queryModel.setFromPage((String) params[8]);
            FlightNavigator.openQueryResult(context, queryModel, null);
        } else if ("showFlightDetail".equalsIgnoreCase(bus)) {
            // 中转方案中的一段航班：按该航班的城市与日期查询，并定位到该航班号
            TrafficModel traffic = (TrafficModel) params[0];
            String departTime = traffic.getDepartureTime();
            // Keeps only the first ten characters when the time is at least that long, so a value
            // shaped like yyyy-MM-dd HH:mm becomes yyyy-MM-dd; shorter or null values pass through
            // unchanged.
            FlightQueryModel queryModel = new FlightQueryModel(traffic.getDepartureCity(), traffic.getDepartureCityCode(),
                    traffic.getArrivalCity(), traffic.getArriveCityCode(),
                    departTime != null && departTime.length() >= 10 ? departTime.substring(0, 10) : departTime);
            queryModel.setFlightNumber(traffic.getNumber());
            FlightNavigator.openQueryResult(context, queryModel, null);
        } else if ("showFlightDatePick".equalsIgnoreCase(bus)) {
            // 参数：机票查询条件、请求码；日历显示该航线的低价
            TrainQuery query = (TrainQuery) params[0];
            // Only the from and to codes of the TrainQuery are reused as the route for the
            // low-price calendar; params[1] is the request code, and the context must be an
            // Activity.
            FlightNavigator.openLowestPriceDatePick((Activity) context, query.getDate(),
                    new FlightLowestPriceQuery(query.getFrom().getCode(), query.getTo().getCode()), (Integer) params[1]);
        } else if ("loadOrderDetail".equalsIgnoreCase(bus)) {
            // The three branches below start asynchronous requests and return null at once; their
            // effects arrive later through the IBaseView.
            loadOrderDetail((TrafficModel) params[0], (String) params[1], (IBaseView) params[2]);
        } else if ("queryFlightDetails".equalsIgnoreCase(bus)) {
            queryFlightDetails((TrafficModel) params[0], (IBaseView) params[1]);
        } else if ("showOrderInput".equalsIgnoreCase(bus)) {
            showOrderInput(context, (FlightQueryModel) params[0], (IBaseView) params[1]);
        }
        return null;
    }

    /**
     * 中转方案中已下单的航班：取回订单详情放进该段，再刷新页面
     */
    private void loadOrderDetail(final TrafficModel traffic, String orderNo, final IBaseView baseView) {
        // Only onSuccess is overridden, so failures fall to ZTCallbackBase's own onError and the
        // segment keeps its previous order detail.
        FlightApiManager.getInstance().getOrderDetail(orderNo, new ZTCallbackBase<FlightOrderDetailModel>() {
            @Override
            public void onSuccess(FlightOrderDetailModel orderDetail) {
                traffic.setFlightOrderDetailModel(orderDetail);
                baseView.notifyDataSetChanged();
            }
        });
    }

    /**
     * 中转方案中的航班：查询航班详情与舱位放进该段，再刷新页面
     */
    private void queryFlightDetails(final TrafficModel traffic, final IBaseView baseView) {
        FlightApiManager.getInstance().getFlightDetail(traffic.getQueryModel(), traffic.getFlightDetailRequest(),
                new ZTCallbackBase<ApiReturnValue<FlightDetailModel>>() {
                    @Override
                    public void onSuccess(ApiReturnValue<FlightDetailModel> value) {
                        // A null response or null detail leaves the segment untouched, but the
                        // view is still refreshed.
                        FlightDetailModel detail = value == null ? null : value.getReturnValue();
                        if (detail != null) {
                            traffic.setFlightDetailModel(detail);
                            traffic.setCabinList(detail.getCabinList());
                        }
                        baseView.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 中转方案预订航班：按所选舱位查询舱位详情，成功后进入机票填写页
     */
    private void showOrderInput(final Context context, final FlightQueryModel queryModel, final IBaseView baseView) {
        // The value getCabinDetail returns is handed to showProgressDialog together with the
        // message, and each callback path dismisses the dialog first.
        baseView.showProgressDialog("正在查询舱位...", FlightApiManager.getInstance().getCabinDetail(false, queryModel.getFlightSegments(),
                queryModel.getExtension(), null, queryModel.getCashbackPriceInfo(), queryModel.getAppendProducts(), queryModel.getMemberPriceInfoV2(),
                new ZTCallbackBase<ApiReturnValue<CabinDetailListModel>>() {
                    @Override
                    public void onSuccess(ApiReturnValue<CabinDetailListModel> value) {
                        baseView.dissmissDialog();
                        // Navigation needs both code 1 and a return value; any other answer shows
                        // the server message, or a fixed text when the response is null.
                        if (value != null && value.getCode() == 1 && value.getReturnValue() != null) {
                            FlightNavigator.openOrderInput(context, queryModel, value.getReturnValue(), null);
                        } else {
                            baseView.showToastMessage(value == null ? "舱位查询失败" : value.getMessage());
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        baseView.dissmissDialog();
                        // After dismissing, the error is passed on to the base handling.
                        super.onError(error);
                    }
                }));
    }
}
