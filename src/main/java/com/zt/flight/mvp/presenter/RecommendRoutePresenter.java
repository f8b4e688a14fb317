/*
 * Backs a recommended-route screen. searchRecommendRoute asks GlobalFlightJsApi for low-price
 * recommendations by keyword and shows non-empty results. queryRecommendRoute opens either a new
 * monitor form or the monitor list for a route. Each method first forwards to a PatchDispatcher
 * patch when one exists.
 */
package com.zt.flight.mvp.presenter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.utils.PubFun;
import com.zt.flight.helper.FlightMonitorManager;
import com.zt.flight.mvp.contract.RecommendRouteContract;

import global.zt.flight.jsbridge.GlobalFlightJsApi;
import global.zt.flight.model.GlobalRecommendItem;

import java.util.List;

public class RecommendRoutePresenter implements RecommendRouteContract.Presenter {

    private RecommendRouteContract.View2 view;

    public RecommendRoutePresenter(RecommendRouteContract.View2 view) {
        this.view = view;
    }

    @Override
    public void searchRecommendRoute(String keyword) {
        if (PatchDispatcher.getPatch(3757, 1) != null) {
            PatchDispatcher.getPatch(3757, 1).dispatch(1, new Object[]{keyword}, this);
            return;
        }
        GlobalFlightJsApi.getInstance().searchLowPriceRecommend(keyword, new ZTCallbackBase<List<GlobalRecommendItem>>() {

            @Override
            public void onSuccess(List<GlobalRecommendItem> items) {
                onRecommendRoutesLoaded(items);
            }

            // Empty results do not call the view; errors go only to the base callback.
            public void onRecommendRoutesLoaded(List<GlobalRecommendItem> items) {
                if (PatchDispatcher.getPatch(3758, 1) != null) {
                    PatchDispatcher.getPatch(3758, 1).dispatch(1, new Object[]{items}, this);
                    return;
                }
                if (!PubFun.isEmpty(items)) {
                    view.showRecommendRoute(items);
                }
            }
        });
    }

    @Override
    public void queryRecommendRoute(FlightAirportModel fromAirport, FlightAirportModel toAirport, String date) {
        if (PatchDispatcher.getPatch(3757, 2) != null) {
            PatchDispatcher.getPatch(3757, 2).dispatch(2, new Object[]{fromAirport, toAirport, date}, this);
            return;
        }
        // International cities go to the monitor list just as missing airports do, so a monitor
        // form is prefilled only for domestic routes.
        if (fromAirport == null || toAirport == null || fromAirport.isGlobalCity() || toAirport.isGlobalCity()) {
            view.toMonitorListView();
            return;
        }

        String depCityCode = fromAirport.getCityCode();
        String arrCityCode = toAirport.getCityCode();

        List<FlightMonitor> logs = FlightMonitorManager.getInstance().getMonitors();

        // The input form opens only when no monitors exist yet; otherwise the list is shown.
        if (PubFun.isEmpty(logs)) {
            FlightMonitor monitor = new FlightMonitor();
            monitor.setDepartureCityCode(depCityCode);
            monitor.setArrivalCityCode(arrCityCode);
            // The date string is stored exactly as passed in, while FlightHomePresenter formats a
            // Calendar.
            monitor.setDepartureDateRange(date);
            monitor.setFromPage("flt_home");
            view.toMonitorInputView(monitor);
        } else {
            view.toMonitorListView();
        }
    }
}
