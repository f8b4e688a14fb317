/*
 * Presenter for the monitor list screen that forwards results from FlightMonitorManager,
 * FlightApiManager and BaseService requests to the View2 it registers with in the constructor.
 * Loading the list chains into loadMonitorPage(2), so recommendations are fetched after the list
 * outcome is shown. The view is final and never cleared, so callbacks call it without null checks.
 * The two cancelMonitor overloads share the view's success and failure callbacks and are told
 * apart by the boolean: false after deleting by order, true after cancelling by id.
 */
package com.zt.flight.mvp.presenter;

import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.FlightMonitorRecommend;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.helper.FlightMonitorManager;
import com.zt.flight.mvp.contract.MonitorListContract;
import com.zt.flight.model.FlightGrabQA;
import com.zt.flight.model.FlightMonitorListBean;

public class MonitorListPresenter implements MonitorListContract.Presenter {

    private final MonitorListContract.View2 view;

    public MonitorListPresenter(MonitorListContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadMonitorList(boolean isRefresh) {
        view.showLoadProgress();
        // isRefresh does not affect the request. Every outcome except error code -99 is followed
        // by a recommendation load with relevance 2.
        FlightMonitorManager.getInstance().queryOrders(new ZTCallbackBase<FlightMonitorListBean>() {

            @Override
            public void onSuccess(FlightMonitorListBean bean) {
                handleMonitorListResult(bean);
            }

            public void handleMonitorListResult(FlightMonitorListBean bean) {
                if (bean != null) {
                    view.onLoadSuccess(bean);
                } else {
                    view.onLoadFailed();
                }
                // Runs after both the success and the null-bean branch.
                loadMonitorPage(2);
            }

            @Override
            public void onError(TZError error) {
                // A null error goes to the failure branch; only code -99 skips the recommendation
                // load.
                if (error != null && error.getCode() == -99) {//没有数据，显示默认界面
                    view.showNoDataView();
                } else {
                    view.onLoadFailed();
                    loadMonitorPage(2);
                }
            }
        });
    }

    @Override
    public void cancelMonitor(FlightMonitorListBean.Order order) {
        view.showProgressMessage("正在删除监控...");
        // order.orderNumber is read directly, so order must be non-null.
        FlightApiManager.getInstance().deleteGrabOrder(order.orderNumber, new ZTCallbackBase<Object>() {

            @Override
            public void onSuccess(Object object) {
                view.onDeleteOrCancelMonitorSuccess(false);
            }

            @Override
            public void onError(TZError error) {
                view.onDeleteOrCancelMonitorFailed(false);
            }
        });
    }

    @Override
    public void loadMonitorPage(int relevance) {
        // Passes null as the second argument; only relevance varies between calls.
        BaseService.getInstance().getFlightMonitorRecommend(relevance, null, new ZTCallbackBase<FlightMonitorRecommend>() {

            @Override
            public void onSuccess(FlightMonitorRecommend response) {
                handleRecommendResult(response);
            }

            @Override
            public void onError(TZError error) {
                view.loadMonitorRecommendFailedOrNoData();
            }

            public void handleRecommendResult(FlightMonitorRecommend response) {
                // A null response is reported the same way as a request error.
                if (response != null) {
                    view.loadMonitorRecommendSuccess(response);
                } else {
                    view.loadMonitorRecommendFailedOrNoData();
                }
            }
        });
    }

    @Override
    public void loadMonitorList() {
        FlightApiManager.getInstance().getGrabQA(new ZTCallbackBase<FlightGrabQA>() {

            @Override
            public void onSuccess(FlightGrabQA returnValue) {
                handleGrabQAResult(returnValue);
            }

            public void handleGrabQAResult(FlightGrabQA returnValue) {
                // The value is handed on as received, null included.
                view.getGrabQASuccess(returnValue);
            }

            @Override
            public void onError(TZError error) {
                view.getGrabQAFailed();
            }
        });
    }

    @Override
    public void cancelMonitor(String id) {
        view.showProgressMessage("正在取消任务...");
        FlightApiManager.getInstance().cancelGrabOrder(id, new ZTCallbackBase<Object>() {

            @Override
            public void onSuccess(Object object) {
                // true marks a cancel by id, as opposed to the false sent after deleting by order.
                view.onDeleteOrCancelMonitorSuccess(true);
            }

            @Override
            public void onError(TZError error) {
                view.onDeleteOrCancelMonitorFailed(true);
            }
        });
    }
}
