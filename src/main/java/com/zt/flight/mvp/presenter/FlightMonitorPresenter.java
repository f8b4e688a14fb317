/*
 * Presenter that backs a grab-monitor screen: most request methods show a loading dialog, start
 * one FlightApiManager request and route its callback into the View2 it registered with. Callbacks
 * check view for null because loadGrabPriceRecommend clears it, so responses arriving afterwards
 * are dropped. The ids returned when the grab-price and flight queries start are kept in fields so
 * their callbacks can pass them to breakCallback. Submitting an existing, unmodified order also
 * triggers loadMonitorDetail, which requests deletion of that order and announces success on the
 * EventBus.
 */
package com.zt.flight.mvp.presenter;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.SubResult;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.mvp.contract.GrabMonitorContract;

import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class FlightMonitorPresenter implements GrabMonitorContract.Presenter {

    /**
     * Written when each request starts and read back inside that request's callback, so a newer
     * request of the same kind overwrites the id an older pending callback will use.
     */
    protected long grabPriceRequestId = 0;
    protected long flightQueryRequestId = 0;
    /**
     * Not final because loadGrabPriceRecommend sets it to null, which is why every callback tests
     * it before use.
     */
    private GrabMonitorContract.View2 view;

    /**
     * The view must be non-null here, since setPresenter is called on it immediately.
     */
    public FlightMonitorPresenter(GrabMonitorContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadGrabPriceRecommend() {
        // Detaches the view so that pending callbacks no longer reach it
        view = null;
    }

    @Override
    public void setPriceRange(double price) {
        view.showLoadingDialog("加载中...");
        // Asks for the insurance products matching the given price.
        FlightApiManager.getInstance().getInsuranceProducts(price, new ZTCallbackBase<ApiReturnValue<List<AdditionalProductModel>>>() {

            @Override
            public void onSuccess(ApiReturnValue<List<AdditionalProductModel>> returnValue) {
                handleInsuranceResult(returnValue);
            }

            @Override
            public void onError(TZError error) {
                if (view != null) {
                    view.loadInsuranceFailed();
                }
            }

            public void handleInsuranceResult(
                    ApiReturnValue<List<AdditionalProductModel>> returnValue) {
                if (view != null) {
                    // A null returnValue yields code 0 and a null list, so it takes the failure
                    // branch; code 1 with a list of 3 items calls loadInsuranceSuccess with those
                    // 3, and any other code, e.g. -1, calls loadInsuranceFailed.
                    int code = returnValue != null ? returnValue.getCode() : 0;
                    List<AdditionalProductModel> list = returnValue != null ? returnValue.getReturnValue() : null;
                    if (code == 1) {
                        view.loadInsuranceSuccess(list);
                    } else {
                        view.loadInsuranceFailed();
                    }
                }
            }
        });
    }

    @Override
    public void submitMonitor(FlightMonitor monitor) {
        view.showLoadingDialog("正在获取推荐价格");
        grabPriceRequestId = FlightApiManager.getInstance().getGrabPriceRecommend(monitor, new ZTCallbackBase<ApiReturnValue<JSONObject>>() {

            @Override
            public void onSuccess(ApiReturnValue<JSONObject> value) {
                handleGrabPriceResult(value);
            }

            public void handleGrabPriceResult(ApiReturnValue<JSONObject> value) {
                if (view != null) {
                    view.dismissDialog();
                    // The dialog is dismissed before the null check, so a null value or a code
                    // other than 1, -2 or -3 leaves the view with no further update.
                    if (value != null) {
                        int code = value.getCode();
                        JSONObject jsonObject = value.getReturnValue();
                        if (code == 1) {
                            // Only the success branch passes the stored request id to
                            // breakCallback.
                            FlightApiManager.getInstance().breakCallback(grabPriceRequestId);
                            view.loadGrabPriceRecommendSuccess(jsonObject);
                        } else if (code == -2) {//没有航线
                            view.showNoAirLine();
                        } else if (code == -3) {//没有航班
                            view.showNoFlights();
                        }
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                if (view != null) {
                    view.dismissDialog();
                    // On failure the view falls back to its default range seek bar instead of
                    // showing a message.
                    view.showDefaultRangeSeekBar();
                }
            }
        });
    }

    @Override
    public void submitMonitorOrder(FlightMonitor monitor) {
        view.showLoadingDialog("加载中...");
        // The deletion request for an existing order number is not awaited before the
        // create-or-modify request below, so the two run without any ordering between them.
        if (monitor != null && StringUtil.strIsNotEmpty(monitor.getOrderNumber()) && !monitor.isModifyOrder()) {
            loadMonitorDetail(monitor.getOrderNumber());
        }
        FlightApiManager.getInstance().createOrModifyGrabOrder(monitor, new ZTCallbackBase<ApiReturnValue<SubResult>>() {

            @Override
            public void onSuccess(ApiReturnValue<SubResult> value) {
                handleSubmitResult(value);
            }

            public void handleSubmitResult(ApiReturnValue<SubResult> value) {
                if (view != null) {
                    // The whole ApiReturnValue is passed on without checking its code or
                    // dismissing the dialog, leaving both to the view.
                    view.submitFlightMonitorOrderSuccess(value);
                }
            }

            @Override
            public void onError(TZError e) {
                // Base-class error handling runs before the dialog is dismissed.
                super.onError(e);
                if (view != null) {
                    view.dismissDialog();
                }
            }
        });
    }

    @Override
    public void loadFlightList(FlightQueryModel queryModel) {
        view.showLoadingDialog("正在查询航班");
        flightQueryRequestId = FlightApiManager.getInstance().queryFlights(queryModel, new ZTCallbackBase<FlightListResponse>() {

            @Override
            public void onSuccess(FlightListResponse response) {
                handleFlightListResult(response);
            }

            public void handleFlightListResult(FlightListResponse response) {
                // Runs before the view check, so the id reaches breakCallback even after the view
                // has been detached.
                FlightApiManager.getInstance().breakCallback(flightQueryRequestId);
                if (view != null) {
                    view.dismissDialog();
                    // Null, an empty flight list, or an empty result from getAllNoGrabFlights all
                    // count as no flights.
                    if (response == null || response.isFlightListEmpty() || PubFun.isEmpty(response.getAllNoGrabFlights())) {
                        view.showMessage("查询不到相关航班信息");
                    } else {
                        // queryModel is the method argument captured by this callback, handed back
                        // so the view knows which query produced the list.
                        view.loadFlightListSuccess(response, queryModel);
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                if (view != null) {
                    view.dismissDialog();
                    view.showMessage("请求失败，请稍后重试");
                }
            }
        });
    }

    @Override
    public void loadMonitorDetail(String orderNumber) {
        FlightApiManager.getInstance().deleteGrabOrder(orderNumber, new ZTCallbackBase<Object>() {

            @Override
            public void onSuccess(Object returnValue) {
                // Broadcasts the value 1 under this tag; failures are ignored because onError is
                // empty.
                EventBus.getDefault().post(1, "flight_monitor_date_change");
            }

            @Override
            public void onError(TZError error) {

            }
        });
    }
}
