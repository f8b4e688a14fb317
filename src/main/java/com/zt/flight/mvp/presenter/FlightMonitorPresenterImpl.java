/*
 * Runs a flight price-monitor screen. Each public method starts one FlightApiManager request and,
 * in its callback, turns the result into calls on the GrabOrderContract.View2 given at
 * construction. Search parameters come from the held FlightMonitor. They go either into a fresh
 * query object or into one lazily cached FlightQueryModel that the cabin requests share. The
 * callbacks check the view for null before using it, so responses that arrive after
 * refreshGrabOrder clears it are ignored. The one piece of local decision logic filters a flight
 * list against the monitor's acceptable price and its flight-number or filter criteria, then picks
 * one flight.
 */
package com.zt.flight.mvp.presenter;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.comparator.LowestPriceComparator;
import com.zt.flight.helper.FlightSegmentUtil;
import com.zt.flight.model.FlightGrabOrderDetailModel;
import com.zt.flight.model.FlightGrabPriceHistory;
import com.zt.flight.model.FlightGrabQA;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.mvp.contract.GrabOrderContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;

public class FlightMonitorPresenterImpl implements GrabOrderContract.Presenter {

    /**
     * Source of cities, dates, acceptable price and filter criteria for every query this presenter
     * builds; replaceable through setMonitor.
     */
    private FlightMonitor monitor;
    /**
     * Target of all results; set to null by refreshGrabOrder, after which every guarded callback
     * does nothing.
     */
    private GrabOrderContract.View2 view;
    /**
     * Built once by getOrCreateQuery and then reused by submitGrabFlight and loadGrabDetail.
     */
    private FlightQueryModel cachedQuery;

    public FlightMonitorPresenterImpl(FlightMonitor monitor, GrabOrderContract.View2 view) {
        this.monitor = monitor;
        this.view = view;
    }
    /**
     * Replacing the monitor affects queries built afterwards, but cachedQuery keeps the values
     * copied from the monitor that was current when it was first built.
     */
    public void setMonitor(final FlightMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Requests lowest prices for the monitor's city pair and passes a non-empty result to
     * showLowestPriceRecommend; no error handler is overridden here, so failures show nothing on
     * the view.
     */
    @Override
    public void loadGrabOrder() {
        FlightLowestPriceQuery lowestPriceQuery = buildLowestPriceQuery();
        FlightApiManager.getInstance().queryLowestPrice(lowestPriceQuery, new ZTCallbackBase<List<LowestPriceInfo>>() {
            @Override
            public void onSuccess(List<LowestPriceInfo> o) {
                handleLowestPrices(o);
            }

            private void handleLowestPrices(List<LowestPriceInfo> lowestPrices) {
                if (!PubFun.isEmpty(lowestPrices)) {
                    showLowestPriceRecommend(lowestPrices);
                }
            }
        });
    }

    /**
     * Despite the name, this fetches insurance products for the given price and passes fromButton
     * through unchanged to whichever view callback runs.
     */
    @Override
    public void setPriceThreshold(double price, boolean fromButton) {
        view.showLoadingDialog("加载中...");
        FlightApiManager.getInstance().getInsuranceProducts(price, new ZTCallbackBase<ApiReturnValue<List<AdditionalProductModel>>>() {
            @Override
            public void onSuccess(ApiReturnValue<List<AdditionalProductModel>> o) {
                handleInsuranceResult(o);
            }

            @Override
            public void onError(TZError error) {
                if (view != null) {
                    view.loadInsuranceFailed(fromButton);
                }
            }

            private void handleInsuranceResult(ApiReturnValue<List<AdditionalProductModel>> value) {
                if (view != null) {
                    int code = value.getCode();
                    List<AdditionalProductModel> additionalProductModelList = value.getReturnValue();
                    // A return code of 1 is the only success case; any other code reports failure
                    // even if a list came back.
                    if (code == 1) {
                        view.loadInsuranceSuccess(additionalProductModelList, fromButton);
                    } else {
                        view.loadInsuranceFailed(fromButton);
                    }
                }
            }
        });
    }

    /**
     * Queries flights for the monitor's lowest-price date and reports the single flight chosen by
     * pickCheapestFlight, or a failure.
     */
    @Override
    public void loadPriceHistory() {
        FlightQueryModel query = buildFlightQuery();
        FlightApiManager.getInstance().queryFlights(query, new ZTCallbackBase<FlightListResponse>() {
            @Override
            public void onSuccess(FlightListResponse o) {
                handleRecommendResponse(o);
            }

            @Override
            public void onError(TZError error) {
                if (view != null) {
                    view.findRecommendFlightFail();
                }
            }
            private void handleRecommendResponse(FlightListResponse response) {
                if (view != null) {
                    if (response != null && !response.isFlightListEmpty()) {
                        FlightUserCouponCombination userCouponCombination = response.getUserCouponInfoV2();
                        //notice 找出最优的航班
                        FlightModel flightModel = pickCheapestFlight(response, userCouponCombination);
                        // A non-empty response can still yield null when no flight passes the
                        // price and criteria filters, and that case falls through to the failure
                        // call below.
                        if (flightModel != null) {
                            view.findRecommendFlightSuccess(flightModel, userCouponCombination);
                            return;
                        }
                    }
                    view.findRecommendFlightFail();
                }
            }
        });
    }

    /**
     * Sends postMessage to the cancel-grab-order endpoint; the dialog is closed before either
     * outcome is shown.
     */
    @Override
    public void loadGrabQA(String postMessage) {
        view.showLoadingDialog("正在取消订单……");
        FlightApiManager.getInstance().cancelGrabOrder(postMessage, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (view != null) {
                    view.cancelDialog();
                    // Publishes the value 1 under the tag "flight_monitor_date_change" before
                    // telling the view, so EventBus subscribers on that tag are notified of the
                    // cancellation.
                    EventBus.getDefault().post(1, "flight_monitor_date_change");
                    view.cancelGrabOrderSuccess();
                }
            }

            @Override
            public void onError(TZError error) {
                if (view != null) {
                    view.cancelDialog();
                    view.showMessage("取消订单失败，请稍后重试!");
                }
            }
        });
    }

    /**
     * Fetches the grab-order Q&A content, not insurance, and hands it to the view unchanged.
     */
    @Override
    public void loadInsurance() {
        FlightApiManager.getInstance().getGrabQA(new ZTCallbackBase<FlightGrabQA>() {
            @Override
            public void onSuccess(FlightGrabQA o) {
                handleGrabQA(o);
            }

            @Override
            public void onError(TZError error) {
                if (view != null) {
                    view.getGrabQAFailed();
                }
            }
            private void handleGrabQA(FlightGrabQA qa) {
                if (view != null) {
                    view.getGrabQASuccess(qa);
                }
            }
        });
    }

    /**
     * Deletes the monitor with the given id, then posts the same tagged EventBus event as a
     * successful cancel.
     */
    @Override
    public void deleteGrabMonitor(String jkId) {
        view.showLoadingDialog("正在删除订单……");
        FlightApiManager.getInstance().deleteGrabOrder(jkId, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (view != null) {
                    view.cancelDialog();
                    EventBus.getDefault().post(1, "flight_monitor_date_change");
                    view.deleteMonitorSuccess();
                }

            }

            @Override
            public void onError(TZError error) {
                if (view != null) {
                    view.cancelDialog();
                    view.showMessage("删除失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Fetches the price history for the monitor id; checkOutPrice decides both the error handling
     * below and the flag passed to the view on success.
     */
    @Override
    public void cancelGrabOrder(final String jkId, final boolean checkOutPrice) {
        FlightApiManager.getInstance().getGrabPriceHistory(jkId, new ZTCallbackBase<FlightGrabPriceHistory>() {
            @Override
            public void onSuccess(FlightGrabPriceHistory o) {
                handleGrabPriceHistory(o);
            }

            @Override
            public void onError(TZError error) {
                if (view != null) {
                    // The base class's default error handling runs only when checkOutPrice is
                    // false; the view's failure callback runs in both cases.
                    if (!checkOutPrice) {
                        super.onError(error);
                    }
                    view.getGrabOrderPriceHistoryFailed();
                }

            }

            private void handleGrabPriceHistory(FlightGrabPriceHistory model) {
                if (view != null) {
                    // A null model and an empty history both produce the same message, and no
                    // success callback is made.
                    if (model == null || PubFun.isEmpty(model.getPriceHistory())) {
                        view.showMessage("暂无历史价格，明天再来看吧");
                    } else {
                        view.getGrabOrderPriceHistorySuccess(model, checkOutPrice);
                    }
                }
            }
        });
    }

    /**
     * Keeps flights whose effective price is within the monitor's acceptable price. Then it
     * narrows them by the monitor's criteria and returns the qualifying flight with the smallest
     * cost time, or null when none qualifies.
     */
    private FlightModel pickCheapestFlight(FlightListResponse response, FlightUserCouponCombination userCouponCombination) {
        List<FlightModel> cheapestList = new ArrayList<>();
        for (FlightModel flightModel : response.getAllNoGrabFlights()) {
            // This local shadows the field, so the field is reached through this.monitor inside
            // the loop; after the loop, the plain name refers to the field again.
            double monitor;
            if (userCouponCombination != null) {
                // Example: adult price 800 with an available coupon of 50 gives 750, which is kept
                // when the acceptable price is 760 and dropped when it is 740.
                monitor = flightModel.getAdultPrice() - userCouponCombination.getAvailableCouponPrice();
            } else {
                monitor = flightModel.getAdultPrice();
            }
            if (monitor <= this.monitor.getAcceptablePrice()) {
                cheapestList.add(flightModel);
            }
        }
        // A non-empty flight-number list takes priority, and the stop-type, time and airport
        // filters in the else branch are then not applied at all.
        if (StringUtil.strIsNotEmpty(monitor.getSpecifiedFlightNumbers())) {
            // The string is split on commas only, so each entry must equal the flight number
            // exactly; a space after a comma becomes part of the next entry.
            List<String> specifiedFlightNumberList = Arrays.asList(monitor.getSpecifiedFlightNumbers().split(","));
            for (Iterator<FlightModel> iterator = cheapestList.iterator(); iterator.hasNext(); ) {
                FlightModel flightModel = iterator.next();
                // Flights with an empty flight number are always removed, because they can never
                // match the list.
                if (!StringUtil.strIsEmpty(flightModel.getFlightNumber())
                        && specifiedFlightNumberList.contains(flightModel.getFlightNumber())) {
                    continue;
                }
                iterator.remove();
            }
        } else {
            FlightFilterModel flightFilterModel = monitor.convertToFlightFilterModel();
            for (Iterator<FlightModel> iterator = cheapestList.iterator(); iterator.hasNext(); ) {
                FlightModel flightModel = iterator.next();
                // A flight survives only if all four checks pass; the first failing check ends the
                // test and removes the flight.
                if (flightFilterModel.filterStoptype(flightModel)
                        && flightFilterModel.filterTime(flightModel)
                        && flightFilterModel.filterFromAirport(flightModel)
                        && flightFilterModel.filterToAirport(flightModel)) {
                    continue;
                }
                iterator.remove();
            }
        }
        // Orders by cost time, not by price, so the flight returned is the fastest of those within
        // the price limit.
        Collections.sort(cheapestList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareCostTime((FlightModel) o1, (FlightModel) o2);
            }

            private int compareCostTime(FlightModel f1, FlightModel f2) {
                return f1.getCostTime().compareTo(f2.getCostTime());
            }
        });
        if (cheapestList.size() > 0) {
            return cheapestList.get(0);
        } else {
            return null;
        }
    }

    private FlightLowestPriceQuery buildLowestPriceQuery() {
        FlightLowestPriceQuery lowestPriceQuery = new FlightLowestPriceQuery();
        lowestPriceQuery.setDepartCityCode(monitor.getDepartureCityCode());
        lowestPriceQuery.setArriveCityCode(monitor.getArrivalCityCode());
        // Always sends 0 for the domestic flag, whatever the monitor's cities are.
        lowestPriceQuery.setIsDomestic(0);
        return lowestPriceQuery;
    }

    /**
     * Builds a fresh query on every call, unlike getOrCreateQuery, and leaves fromPage unset.
     */
    private FlightQueryModel buildFlightQuery() {
        FlightQueryModel model = new FlightQueryModel();
        model.setFromStation(monitor.getDepartureCityName());
        model.setDepartCityCode(monitor.getDepartureCityCode());
        model.setToStation(monitor.getArrivalCityName());
        model.setArriveCityCode(monitor.getArrivalCityCode());
        model.setDepartDate(monitor.getLowestPriceDate());
        return model;
    }

    /**
     * Sorts the caller's list in place with LowestPriceComparator and drops entries whose price
     * parses to 0 or less. It shows the first three that remain, and only when at least three are
     * left. Example: five entries, two priced 0, leave three, and all three are shown; with three
     * priced 0, only two remain and nothing is shown.
     */
    private void showLowestPriceRecommend(List<LowestPriceInfo> response) {
        List<LowestPriceInfo> cheapestList = new ArrayList<>();
        //排序
        Collections.sort(response,new LowestPriceComparator());
        //只保留价格大于0的元素
        for(int i=0;i<response.size();i++){
            LowestPriceInfo info = response.get(i);
            if(Integer.parseInt(info.getPrice())>0){
                cheapestList.add(info);
            }
        }

        if (cheapestList.size() < 3 || view == null) {
            return;
        }
        view.showRecommendView(cheapestList.subList(0, 3));
    }

    @Override
    public void selectLowestPrice(LowestPriceInfo item) {
        if (view != null) {
            view.toFlightListActivity(buildDateQuery(item.getFlightDate()));
        }
    }

    /**
     * Requests the detail and cabin list for one flight. Both query arguments come from the same
     * cached query, and no cabin is passed when building the segments.
     */
    @Override
    public void submitGrabFlight(FlightModel flightModel) {
        view.showLoadingDialog("加载中...");
        FlightApiManager.getInstance().getFlightDetailByFlight(flightModel, getOrCreateQuery(),
                    FlightSegmentUtil.buildSegmentList(getOrCreateQuery(), flightModel, null),
                    new ZTCallbackBase<ApiReturnValue<FlightDetailModel>>() {
                        @Override
                        public void onSuccess(ApiReturnValue<FlightDetailModel> o) {
                            handleCabinList(o);
                        }
                        private void handleCabinList(ApiReturnValue<FlightDetailModel> response) {
                            if (view != null) {
                                FlightDetailModel result = response.getReturnValue();
                                // A successful call whose detail is null or has no cabins is
                                // reported the same way as a network error.
                                if (result == null || PubFun.isEmpty(result.getCabinList())) {
                                    view.onQueryCabinListFailed();
                                } else {
                                    view.onQueryCabinListSuccess(result);
                                }
                            }
                        }
                        @Override
                        public void onError(TZError error) {
                            if (view != null) {
                                view.onQueryCabinListFailed();
                            }
                        }
                    });
    }

    @Override
    public void loadGrabDetail(final FlightDetailModel detailModel) {
        view.showLoadingDialog("加载中...");
        final FlightQueryModel queryModel = getOrCreateQuery().clone();
        queryModel.setFromFlight(detailModel.getFlightOverview());
        queryModel.setFromCabin(detailModel.getLowestPriceCabin());
        queryModel.setCashbackPriceInfo(detailModel.getLowestPriceCabin().getCashbackPriceInfo());
        queryModel.setMemberPriceInfoV2(detailModel.getLowestPriceCabin().getMemberPriceInfoV2());
        // stop type 2 is a transfer flight
        boolean isTransfer = 2 == detailModel.getFlightOverview().getStopType();
        queryModel.setFlightSegments(null);
        // The segments are built from the cached query rather than from the clone, together with
        // the flight overview and its lowest-price cabin.
        queryModel.setFlightSegments(FlightSegmentUtil.buildSegmentList(getOrCreateQuery(), detailModel.getFlightOverview(), detailModel.getLowestPriceCabin()));
        FlightApiManager.getInstance().getCabinDetail(isTransfer, queryModel.getFlightSegments(), queryModel.getExtension(), null, queryModel.getCashbackPriceInfo(), queryModel.getAppendProducts(), queryModel.getMemberPriceInfoV2(), new ZTCallbackBase<ApiReturnValue<CabinDetailListModel>>() {
                @Override
                public void onSuccess(ApiReturnValue<CabinDetailListModel> o) {
                    handleCabinDetail(o);
                }
                private void handleCabinDetail(ApiReturnValue<CabinDetailListModel> response) {
                    int code = response.getCode();
                    CabinDetailListModel data = response.getReturnValue();
                    if (view != null) {
                        // Success needs both code 1 and non-null data; either one missing reports
                        // failure.
                        if (code == 1 && data != null) {
                            view.onQueryCabinDetailSuccess(queryModel, data,detailModel);
                        } else {
                            view.onQueryCabinDetailFailed();
                        }
                    }
                }
                @Override
                public void onError(TZError error) {
                    if (view != null) {
                        view.onQueryCabinDetailFailed();
                    }
                }
            });
    }

    /**
     * Like buildFlightQuery, but the departure date comes from the caller and fromPage is fixed to
     * "jk_list".
     */
    private FlightQueryModel buildDateQuery(String date) {
        FlightQueryModel model = new FlightQueryModel();
        model.setFromStation(monitor.getDepartureCityName());
        model.setDepartCityCode(monitor.getDepartureCityCode());
        model.setToStation(monitor.getArrivalCityName());
        model.setArriveCityCode(monitor.getArrivalCityCode());
        model.setDepartDate(date);
        model.setFromPage("jk_list");
        return model;
    }

    /**
     * Creates the query on first use from the current monitor, including its createOrderFromPage,
     * and returns that same instance on every later call.
     */
    private FlightQueryModel getOrCreateQuery() {
        if (cachedQuery == null) {
            cachedQuery = new FlightQueryModel();
            cachedQuery.setFromStation(this.monitor.getDepartureCityName());
            cachedQuery.setDepartCityCode(this.monitor.getDepartureCityCode());
            cachedQuery.setToStation(this.monitor.getArrivalCityName());
            cachedQuery.setArriveCityCode(this.monitor.getArrivalCityCode());
            cachedQuery.setDepartDate(this.monitor.getLowestPriceDate());
            cachedQuery.setFromPage(monitor.getCreateOrderFromPage());
        }
        return cachedQuery;
    }

    /**
     * Only detaches the view and sends no request; the methods that call view.showLoadingDialog
     * without a null check should not be called afterwards.
     */
    @Override
    public void refreshGrabOrder() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * Fetches the grab-order detail for the monitor id and gives the view the result converted to
     * a monitor model; a null response counts as failure.
     */
    @Override
    public void loadRecommendFlight(String jkId) {
        FlightApiManager.getInstance().getGrabOrderDetail(jkId, new ZTCallbackBase<FlightGrabOrderDetailModel>() {
            @Override
            public void onSuccess(FlightGrabOrderDetailModel o) {
                handleOrderDetail(o);
            }

            @Override
            public void onError(TZError error) {
                if (view != null) {
                    view.getMonitorDetailFailed();
                }
            }
            private void handleOrderDetail(FlightGrabOrderDetailModel response) {
                if (view != null) {
                    if (response != null) {
                        view.getMonitorDetailSuccess(response.convertToFlightMonitorModel());
                    } else {
                        view.getMonitorDetailFailed();
                    }
                }
            }
        });
    }
}
