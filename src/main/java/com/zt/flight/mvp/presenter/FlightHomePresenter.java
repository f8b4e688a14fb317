/*
 * Drives the flight home screen: it sends a low-price request either to a new monitor form or to
 * the monitor list, fires a lowest-price subscription, loads a flight-information block, and
 * fetches domestic and international price-radar recommendations for the last searched routes.
 * Each method first asks PatchDispatcher for a patch under its own group and index; if one exists,
 * the method hands over its arguments and returns without running its body. Results reach the
 * screen only through the View2 given to the constructor. Network replies arrive later through
 * ZTCallbackBase callbacks.
 */
package com.zt.flight.mvp.presenter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.PriceRadarRecommendRequest;
import com.zt.base.model.flight.PriceRadarRecommendResponse;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.helper.FlightMonitorManager;
import com.zt.flight.helper.LowestPriceCache;
import com.zt.flight.model.FlightInfomationResponse;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.mvp.contract.FlightInformationContract;

import java.util.Calendar;
import java.util.List;

public class FlightHomePresenter implements FlightInformationContract.Presenter {

    /**
     * Screen that receives all navigation and results; it is set only by the constructor.
     */
    private FlightInformationContract.View2 view;

    public FlightHomePresenter(FlightInformationContract.View2 view) {
        this.view = view;
    }


    /**
     * With either airport missing, or once any monitor already exists, this opens the monitor
     * list. Only when no monitors exist does it build a FlightMonitor prefilled with both city
     * codes, the date and a source page, and open the input form for it.
     */
    @Override
    public void queryLowestPrice(FlightAirportModel fromAirport, FlightAirportModel toAirport, Calendar departureDate) {
        if (PatchDispatcher.getPatch(3753, 1) != null) {
            PatchDispatcher.getPatch(3753, 1).dispatch(1, new Object[]{fromAirport, toAirport, departureDate}, this);
            return;
        }
        if (fromAirport == null || toAirport == null) {
            view.toMonitorListView();
            return;
        }

        String depCityCode = fromAirport.getCityCode();
        final String arrCityCode = toAirport.getCityCode();

        // An empty result here means the user has no monitors yet, which is the only case that
        // opens the input form.
        List<FlightMonitor> logs = FlightMonitorManager.getInstance().getMonitors();

        if (PubFun.isEmpty(logs)) {
            FlightMonitor monitor = new FlightMonitor();
            monitor.setDepartureCityCode(depCityCode);
            monitor.setArrivalCityCode(arrCityCode);
            // The Calendar becomes a single day written as four-digit year, two-digit month and
            // two-digit day joined by hyphens, and that one day is stored as the whole departure
            // range.
            String date = DateUtil.formatDate(departureDate, "yyyy-MM-dd");
            monitor.setDepartureDateRange(date);
            // Tags the monitor as started from the home page; RecommendRoutePresenter sets the
            // same tag.
            monitor.setFromPage("flt_home");
            view.toMonitorInputView(monitor);
        } else {
            view.toMonitorListView();
        }
    }

    /**
     * Sends the query with a bare ZTCallbackBase, so only the base callback handles the reply and
     * nothing is passed to the view.
     */
    @Override
    public void subscribeLowestPrice(FlightLowestPriceQuery query) {
        if (PatchDispatcher.getPatch(3753, 2) != null) {
            PatchDispatcher.getPatch(3753, 2).dispatch(2, new Object[]{query}, this);
            return;
        }
        FlightApiManager.getInstance().queryLowestPrice(query, new ZTCallbackBase<List<LowestPriceInfo>>());
    }

    /**
     * Reads the last searched domestic pair and international pair from SharedPreferences, gives
     * each pair its own fallback, and starts both radar requests without waiting for either.
     */
    @Override
    public void loadInformation() {
        if (PatchDispatcher.getPatch(3753, 3) != null) {
            PatchDispatcher.getPatch(3753, 3).dispatch(3, new Object[0], this);
            return;
        }

        FlightAirportModel fromAirport = (FlightAirportModel) SharedPreferencesHelper.getObject("lastSearchFlightStationDepart");
        FlightAirportModel toAirport = (FlightAirportModel) SharedPreferencesHelper.getObject("lastSearchFlightStationArrive");
        // If either stored airport is missing, both are replaced, so a saved departure is never
        // paired with a default arrival. The defaults are Shanghai to Beijing, looked up by name
        // in the local database.
        if (fromAirport == null || toAirport == null) {
            fromAirport = TrainDBUtil.getInstance().getFlightCityByName("上海");
            toAirport = TrainDBUtil.getInstance().getFlightCityByName("北京");
        }
        loadDomesticRadar(fromAirport, toAirport);

        FlightAirportModel globalDepart = (FlightAirportModel) SharedPreferencesHelper.getObject("lastSearchFlightGlobalDepart");
        FlightAirportModel globalArrive = (FlightAirportModel) SharedPreferencesHelper.getObject("lastSearchFlightGlobalArrive");
        // Same fallback for the international pair, defaulting to Shanghai to Bangkok.
        if (globalDepart == null || globalArrive == null) {
            globalDepart = TrainDBUtil.getInstance().getFlightCityByName("上海");
            globalArrive = TrainDBUtil.getInstance().getFlightCityByName("曼谷");
        }
        loadGlobalRadar(globalDepart, globalArrive);
    }

    /**
     * On success the view gets the response, and on failure it gets null after the base error
     * handling, so the view must treat null as the failure signal.
     */
    @Override
    public void loadPriceRadarRecommend() {
        if (PatchDispatcher.getPatch(3753, 4) != null) {
            PatchDispatcher.getPatch(3753, 4).dispatch(4, new Object[0], this);
            return;
        }
        FlightApiManager.getInstance().getFlightInformation(new ZTCallbackBase<FlightInfomationResponse>() {

            @Override
            public void onSuccess(FlightInfomationResponse response) {
                onFlightInformation(response);
            }

            public void onFlightInformation(FlightInfomationResponse res) {
                if (PatchDispatcher.getPatch(3754, 1) != null) {
                    PatchDispatcher.getPatch(3754, 1).dispatch(1, new Object[]{res}, this);
                    return;
                }
                if (view != null) {
                    view.onFlightInformation(res);
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3754, 2) != null) {
                    PatchDispatcher.getPatch(3754, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                // Base error handling runs before the view hears about the failure.
                super.onError(error);
                if (view != null) {
                    view.onFlightInformation(null);
                }
            }
        });

    }

    /**
     * Nothing is sent, and the view is never called, when either airport is null.
     */
    private void loadDomesticRadar(FlightAirportModel fromAirport, FlightAirportModel toAirport) {
        if (PatchDispatcher.getPatch(3753, 5) != null) {
            PatchDispatcher.getPatch(3753, 5).dispatch(5, new Object[]{fromAirport, toAirport}, this);
            return;
        }
        if (fromAirport == null || toAirport == null) return;
        String departCity = fromAirport.getCityCode();
        String arriveCity = toAirport.getCityCode();
        PriceRadarRecommendRequest request = new PriceRadarRecommendRequest();
        request.setDepartCityCode(departCity);
        request.setArriveCityCode(arriveCity);
        // The departure date comes from LowestPriceCache for this city pair, not from a date the
        // user picked.
        request.setDepartDate(LowestPriceCache.getLowestPriceDate(departCity, arriveCity));
        BaseService.getInstance().getFlightPriceRadarRecommend(request, new ZTCallbackBase<PriceRadarRecommendResponse>() {

            @Override
            public void onSuccess(PriceRadarRecommendResponse response) {
                onDomesticRadarLoaded(response);
            }

            public void onDomesticRadarLoaded(PriceRadarRecommendResponse response) {
                if (PatchDispatcher.getPatch(3755, 1) != null) {
                    PatchDispatcher.getPatch(3755, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                // Replies without flight info are dropped, and the view is not called.
                if (response == null || response.getFlightInfo() == null) {
                    return;
                }
                // Marks the reply as domestic because both radar loads feed the same
                // showPriceRadarRecommend; the international reply is passed on without setting
                // this flag.
                response.setIsDomestic(true);
                view.showPriceRadarRecommend(response);
            }
        });
    }

    /**
     * Same flow as loadDomesticRadar, but it calls the international recommend endpoint and leaves
     * the domestic flag unset.
     */
    private void loadGlobalRadar(FlightAirportModel globalDepart, FlightAirportModel globalArrive) {
        if (PatchDispatcher.getPatch(3753, 6) != null) {
            PatchDispatcher.getPatch(3753, 6).dispatch(6, new Object[]{globalDepart, globalArrive}, this);
            return;
        }
        if (globalDepart == null || globalArrive == null) {
            return;
        }
        String departCity = globalDepart.getCityCode();
        String arriveCity = globalArrive.getCityCode();
        PriceRadarRecommendRequest request = new PriceRadarRecommendRequest();
        request.setDepartCityCode(departCity);
        request.setArriveCityCode(arriveCity);
        request.setDepartDate(LowestPriceCache.getLowestPriceDate(departCity, arriveCity));
        BaseService.getInstance().getGlobalFlightPriceRadarRecommend(request, new ZTCallbackBase<PriceRadarRecommendResponse>() {

            @Override
            public void onSuccess(PriceRadarRecommendResponse response) {
                onGlobalRadarLoaded(response);
            }

            public void onGlobalRadarLoaded(PriceRadarRecommendResponse response) {
                if (PatchDispatcher.getPatch(3756, 1) != null) {
                    PatchDispatcher.getPatch(3756, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                if (response == null || response.getFlightInfo() == null) {
                    return;
                }
                view.showPriceRadarRecommend(response);
            }
        });
    }
}
