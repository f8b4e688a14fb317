/*
 * Drives the flight list screen: it turns a FlightQueryModel into requests through
 * FlightApiManager and passes each response to the View2 held in view. A search runs queryFlights.
 * If that search finds no flights, or the departure city has no airport, it falls back to a
 * nearby-recommendation request. Side requests load nearby airports, promotions, price trends,
 * traffic suggestions and a low-price grab check. Each request kind keeps the id of its latest
 * request in a field, and a new request of that kind first hands the old id to breakCallback. The
 * grab check result stays in grabCheckResult until createGrabOrder turns it into a FlightMonitor
 * or something clears it; most methods first ask PatchDispatcher for a handler and, if one exists,
 * hand it their arguments and return.
 */
package com.zt.flight.mvp.presenter;

import android.content.Context;
import android.os.Handler;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.model.Station;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.SubResult;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.utils.UmengShareUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.mvp.contract.FlightListContract;
import com.zt.flight.model.FlightGrabCheckRequest;
import com.zt.flight.model.FlightGrabCheckResponse;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.model.FlightNearbyRecommendationRequest;
import com.zt.flight.model.FlightNearbyRecommendationResponse;
import com.zt.flight.model.FlightPigModel;
import com.zt.flight.model.FlightPriceTrendQuery;
import com.zt.flight.model.FlightPriceTrendResponse;
import com.zt.flight.model.FlightPromotionResponse;
import com.zt.flight.model.FlightSuggestionQuery;
import com.zt.flight.model.FlightSuggestionResponse;
import com.zt.flight.model.NearbyAirportQuery;
import com.zt.flight.model.NearbyAirportResponse;

import ctrip.android.login.manager.LoginManager;

import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * One instance serves one view for its whole life: view is assigned only in the constructor, and
 * afterwards it can only be set to null.
 */
public class FlightListPresenter implements FlightListContract.Presenter {

    /**
     * Each of these fields holds the id returned by the latest request of one kind; 0 means no
     * request of that kind has been issued yet. A field is overwritten by the next request of its
     * kind and never reset to 0 when a response arrives.
     */
    private long listCallbackId = 0;
    private long nearbyAirportCallbackId = 0;
    private long pigCallbackId = 0;
    private long priceTrendCallbackId = 0;
    private long grabCheckCallbackId = 0;
    private long suggestionCallbackId = 0;
    private long promotionCallbackId = 0;
    private long nearbyRecommendCallbackId = 0;

    /**
     * Every callback checks this before touching the view, because loadMoreFlights can set it to
     * null while requests are still pending.
     */
    private FlightListContract.View2 view;
    /**
     * Built lazily by buildPriceTrendQuery and then reused; loadPriceTrend also reads it to
     * describe the query to the web page.
     */
    private FlightPriceTrendQuery priceTrendQuery;
    /**
     * Set by a successful grab check and cleared by a grab-check error, by closeGrabRecommend and
     * by a successful order; createGrabOrder reads it to fill the monitor order.
     */
    private FlightGrabCheckResponse grabCheckResult;

    /**
     * Read from ZTConfig once, when the class loads, with a built-in default; the format takes two
     * %s arguments, the app type code and then a random suffix, as loadPriceTrend supplies them.
     */
    public static final String priceTrendUrl = ZTConfig.getString("flight_price_trend_url", "http://pages.travel.example/flighttrend/?type=%s&%s");

    public FlightListPresenter(FlightListContract.View2 view) {
        this.view = view;
    }

    /**
     * 请求机票列表数据
     */
    @Override
    public void loadFlightSuggestion(final FlightQueryModel flightQueryModel, final boolean fromCorp, final boolean retry) {
        // When PatchDispatcher has a handler for this key, the arguments go to it and the local
        // body is skipped; booleans travel boxed as Byte 1 or 0.
        if (PatchDispatcher.getPatch(3762, 1) != null) {
            PatchDispatcher.getPatch(3762, 1).dispatch(1, new Object[]{flightQueryModel, new Byte(fromCorp ? (byte) 1 : (byte) 0), new Byte(retry ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // 关闭上一次未完成的列表 respone
        if (listCallbackId != 0) {
            FlightApiManager.getInstance().breakCallback(listCallbackId);
        }

        // This path returns before queryFlights, so listCallbackId keeps the id of the earlier
        // list request.
        if (flightQueryModel.isQueryCityNoAirport()) { // 没有机场的城市搜索，推荐附近机票
            loadNearbyRecommendation(flightQueryModel, fromCorp);
            return;
        }

        // 普通的搜索机票
        listCallbackId = FlightApiManager.getInstance().queryFlights(flightQueryModel, new ZTCallbackBase<FlightListResponse>() {
            @Override
            public void onSuccess(FlightListResponse flightListResponse) {
                handleListResponse(flightListResponse);
            }

            private void handleListResponse(FlightListResponse response) {
                if (PatchDispatcher.getPatch(3763, 1) != null) {
                    PatchDispatcher.getPatch(3763, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                // A null view means the screen is gone, so the response is dropped; the dialog is
                // not dismissed either.
                if (view == null) {
                    return;
                }
                view.dismissDialog();
                // Stores the response's special-price display type in FlightHelper2 before the
                // view is told about the result.
                FlightHelper2.setMode(response.getSpecialPriceDisplayType());

                // Three outcomes: any flights go to the view; an empty first search (retry false)
                // falls back to the nearby recommendation; an empty retried search shows the empty
                // state, so the fallback runs at most once per search chain.
                if (!response.isFlightListEmpty()) {
                    view.showLoadDataSuccess(response);
                } else if (!retry) {
                    // 没有查询到机票，加载附近推荐机票
                    loadNearbyRecommendation(flightQueryModel, fromCorp);
                } else {
                    view.showLoadDataEmpty();
                }
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(3763, 2) != null) {
                    PatchDispatcher.getPatch(3763, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                // Runs the base callback's error handling first, then switches the view to its
                // error state.
                super.onError(tzError);
                if (view != null) {
                    view.showLoadDataError();
                }
            }
        });
    }

    /**
     * 加载输入站点附近站点的机票
     */
    private void loadNearbyRecommendation(FlightQueryModel querymodel, boolean fromCorp) {
        if (PatchDispatcher.getPatch(3762, 2) != null) {
            PatchDispatcher.getPatch(3762, 2).dispatch(2, new Object[]{querymodel, new Byte(fromCorp ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only the latest recommendation request keeps its id; the previous one is handed to
        // breakCallback first.
        if (nearbyRecommendCallbackId != 0) {
            FlightApiManager.getInstance().breakCallback(nearbyRecommendCallbackId);
        }
        FlightNearbyRecommendationRequest requestModel = buildNearbyRecommendRequest(querymodel, fromCorp);
        nearbyRecommendCallbackId = FlightApiManager.getInstance().getNearbyRecommendation(requestModel, new ZTCallbackBase<FlightNearbyRecommendationResponse>() {
            @Override
            public void onSuccess(FlightNearbyRecommendationResponse nearbyRecommendationResponse) {
                handleNearbyRecommendation(nearbyRecommendationResponse);
            }

            private void handleNearbyRecommendation(FlightNearbyRecommendationResponse response) {
                if (PatchDispatcher.getPatch(3766, 1) != null) {
                    PatchDispatcher.getPatch(3766, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                if (view == null) {
                    return;
                }
                // A response without recommendation data is treated the same as no flights at all.
                if (response.hasRecommendData()) {
                    view.showNearbyRecommendation(response);
                } else {
                    view.showLoadDataEmpty();
                }
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(3766, 2) != null) {
                    PatchDispatcher.getPatch(3766, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                if (view == null) {
                    return;
                }
                // A failed recommendation request shows the empty state rather than an error, so
                // the user sees no flights instead of a failure.
                view.showLoadDataEmpty();
            }
        });

    }

    /**
     * Copies the search into a recommendation request. For example, fromCorp true gives source 1,
     * and a one-way search sends an empty return date.
     */
    private FlightNearbyRecommendationRequest buildNearbyRecommendRequest(FlightQueryModel querymodel, boolean fromCorp) {
        if (PatchDispatcher.getPatch(3762, 3) != null) {
            return (FlightNearbyRecommendationRequest) PatchDispatcher.getPatch(3762, 3).dispatch(3, new Object[]{querymodel, new Byte(fromCorp ? (byte) 1 : (byte) 0)}, this);
        }
        FlightNearbyRecommendationRequest request = new FlightNearbyRecommendationRequest();

        request.setSource(fromCorp ? 1 : 0);
        // A station of type 4 sends an empty city code, leaving only the station name; for
        // example, a departure of type 4 named X sends code "" and name X.
        request.setDepartureCityCode(querymodel.getFromStationType() == 4 ? "" : querymodel.getDepartCityCode());
        request.setDepartureCityName(querymodel.getFromStation());

        request.setArrivalCityCode(querymodel.getToStationType() == 4 ? "" : querymodel.getArriveCityCode());
        request.setArrivalCityName(querymodel.getToStation());

        request.setDepartureDate(querymodel.getDepartDate());
        // The return date is filled only for round trips, taken from the second leg's departure
        // date.
        request.setReturnDate(querymodel.isRoundTrip() ? querymodel.getNextDepartDate() : "");

        request.setHasChild(querymodel.isHasChild());
        request.setHasBaby(querymodel.isHasBaby());

        request.setHasEconomyClass(querymodel.isHasEconomyClass());
        request.setCacheUsage(querymodel.getCacheUsage());

        return request;
    }

    /**
     * Loads nearby-airport routes for a one-way search that has produced a result; mCurrentResult
     * may be null.
     */
    @Override
    public void appendFlightList(FlightQueryModel queryModel, FlightListResponse mCurrentResult, boolean retry) {
        if (PatchDispatcher.getPatch(3762, 4) != null) {
            PatchDispatcher.getPatch(3762, 4).dispatch(4, new Object[]{queryModel, mCurrentResult, new Byte(retry ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Round trips and retried searches skip this request entirely.
        if (queryModel.isRoundTrip() || retry) {
            return;
        }

        if (nearbyAirportCallbackId != 0) {
            FlightApiManager.getInstance().breakCallback(nearbyAirportCallbackId);
        }

        // The lowest price from the current result is sent along, so it is read before the request
        // is issued.
        final NearbyAirportQuery nearbyAirportQuery = buildNearbyAirportQuery(queryModel, mCurrentResult);
        nearbyAirportCallbackId = FlightApiManager.getInstance().getNearbyAirports(nearbyAirportQuery, new ZTCallbackBase<NearbyAirportResponse>() {
            @Override
            public void onSuccess(NearbyAirportResponse nearbyAirportResponse) {
                handleNearbyAirports(nearbyAirportResponse);
            }

            private void handleNearbyAirports(NearbyAirportResponse response) {
                if (PatchDispatcher.getPatch(3767, 1) != null) {
                    PatchDispatcher.getPatch(3767, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                if (view != null) {
                    view.showNearbyRoute(response);
                }
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(3767, 2) != null) {
                    PatchDispatcher.getPatch(3767, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                if (view != null) {
                    // On failure the view is still called, with null, so it can clear or hide the
                    // nearby-route area.
                    view.showNearbyRoute(null);
                }
            }

        });
    }

    /**
     * Despite its name, this issues getFlightPromotion with the given query and stores the id in
     * promotionCallbackId.
     */
    @Override
    public void loadNearbyAirport(NearbyAirportQuery nearbyAirportQuery, boolean retry) {
        if (PatchDispatcher.getPatch(3762, 5) != null) {
            PatchDispatcher.getPatch(3762, 5).dispatch(5, new Object[]{nearbyAirportQuery, new Byte(retry ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // As with the other side requests, round trips and retries get no promotion.
        if (nearbyAirportQuery.isRoundTrip() || retry) {
            return;
        }
        if (promotionCallbackId != 0) {
            FlightApiManager.getInstance().breakCallback(promotionCallbackId);
        }

        promotionCallbackId = FlightApiManager.getInstance().getFlightPromotion(nearbyAirportQuery, new ZTCallbackBase<FlightPromotionResponse>() {
            @Override
            public void onSuccess(FlightPromotionResponse flightPromotionResponse) {
                handlePromotion(flightPromotionResponse);
            }

            private void handlePromotion(FlightPromotionResponse response) {
                if (PatchDispatcher.getPatch(3768, 1) != null) {
                    PatchDispatcher.getPatch(3768, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                if (view != null) {
                    view.showFlightPromotion(response);
                }
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(3768, 2) != null) {
                    PatchDispatcher.getPatch(3768, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                if (view != null) {
                    // A failed promotion request is passed on as null, the same way nearby routes
                    // are.
                    view.showFlightPromotion(null);
                }
            }
        });

    }

    /**
     * Builds a one-way (tripType 0) nearby-airport query from the search and the current list
     * result.
     */
    private NearbyAirportQuery buildNearbyAirportQuery(FlightQueryModel queryModel, FlightListResponse mCurrentResult) {
        if (PatchDispatcher.getPatch(3762, 6) != null) {
            return (NearbyAirportQuery) PatchDispatcher.getPatch(3762, 6).dispatch(6, new Object[]{queryModel, mCurrentResult}, this);
        }
        NearbyAirportQuery request = new NearbyAirportQuery();

        request.setDepartureCityCode(queryModel.getDepartCityCode());
        request.setArrivalCityCode(queryModel.getArriveCityCode());
        request.setDepartureDate(queryModel.getDepartDate());
        // With no current result the lowest price is 0.0 and transType is left unset.
        if (mCurrentResult == null) {
            request.setLowestPrice(0.0);
        } else {
            request.setLowestPrice(mCurrentResult.getLowPrice());
            // transType is 1 when the result has product groups and 2 when that list is empty; for
            // example, a result with one product group and low price 500 sends lowestPrice 500 and
            // transType 1.
            request.setTransType(!PubFun.isEmpty(mCurrentResult.getProductGroupList()) ? 1 : 2);
        }
        request.setTripType(0);
        return request;
    }

    /**
     * load price trend info
     *
     * @param queryModel 查询条件
     * @param price      最低价格
     * @param retry      是否为重新查询
     */
    @Override
    public void loadFlightListByPrice(final FlightQueryModel queryModel, final double price, boolean retry) {
        if (PatchDispatcher.getPatch(3762, 7) != null) {
            PatchDispatcher.getPatch(3762, 7).dispatch(7, new Object[]{queryModel, new Double(price), new Byte(retry ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // 1.不支持往返机票
        // 2.重新查询时，不请求查询价格趋势
        if (queryModel.isRoundTrip() || retry) {
            return;
        }

        if (priceTrendCallbackId != 0) {
            FlightApiManager.getInstance().breakCallback(priceTrendCallbackId);
        }

        // buildPriceTrendQuery also caches the query in priceTrendQuery, which loadPriceTrend
        // later sends to the web page.
        priceTrendCallbackId = FlightApiManager.getInstance().getPriceTrend(buildPriceTrendQuery(queryModel, price), new ZTCallbackBase<FlightPriceTrendResponse>() {
            @Override
            public void onSuccess(FlightPriceTrendResponse flightPriceTrendResponse) {
                handlePriceTrend(flightPriceTrendResponse);
            }

            private void handlePriceTrend(FlightPriceTrendResponse response) {
                if (PatchDispatcher.getPatch(3769, 1) != null) {
                    PatchDispatcher.getPatch(3769, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                // A null response changes nothing on screen and records no event.
                if (response != null) {
                    if (view != null) {
                        view.showPriceTrendView(response);
                    }
                    // Trend type 0 records the rising-trend event; any other value records the
                    // falling-trend one.
                    if (response.getTrendType() == 0)//上涨趋势
                        UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(), "flt_yuce_up");
                    else
                        UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(), "flt_yuce_down");
                }
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(3769, 2) != null) {
                    PatchDispatcher.getPatch(3769, 2).dispatch(2, new Object[]{tzError}, this);
                }
            }
        });
    }

    /**
     * Schedules the grab check for the search. isFilter selects the leg for round trips and the
     * direction for one-way requests.
     */
    @Override
    public void loadFlightListByPriceAndFilter(final FlightQueryModel model, final double price, boolean retry, final boolean isFilter) {
        if (PatchDispatcher.getPatch(3762, 8) != null) {
            PatchDispatcher.getPatch(3762, 8).dispatch(8, new Object[]{model, new Double(price), new Byte(retry ? (byte) 1 : (byte) 0), new Byte(isFilter ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // loadData sets FlightHelper2.featureOn to true, which turns this method into a no-op from
        // then on, as does a retried search.
        if (retry || FlightHelper2.featureOn) {
            return;
        }

        // 延迟 100ms 后进行低价监控预检查
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(3770, 1) != null) {
                    PatchDispatcher.getPatch(3770, 1).dispatch(1, new Object[0], this);
                    return;
                }

                // Round trips first look up the lowest price of the chosen leg and pass it on;
                // one-way searches use the given price directly.
                if (model.isRoundTrip()) {
                    queryRoundTripLowestPrice(model, isFilter);
                } else {
                    queryGrabCheck(model, price, isFilter);
                }
            }
        }, 100);
    }

    /**
     * 查询往复程机票 抢单预检查
     *
     * @param fromDepart 提交表单为出发程机票
     */
    private void queryRoundTripLowestPrice(final FlightQueryModel model, final boolean fromDepart) {
        if (PatchDispatcher.getPatch(3762, 9) != null) {
            PatchDispatcher.getPatch(3762, 9).dispatch(9, new Object[]{model, new Byte(fromDepart ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // For example, with cities A to B, depart date D1 and return date D2: fromDepart true
        // looks up A to B and matches D1, while false looks up B to A and matches D2.
        final String expectedDate = fromDepart ? model.getDepartDate() : model.getNextDepartDate();

        FlightLowestPriceQuery requestModel = new FlightLowestPriceQuery();
        requestModel.setDepartCityCode(fromDepart ? model.getDepartCityCode() : model.getArriveCityCode());
        requestModel.setArriveCityCode(fromDepart ? model.getArriveCityCode() : model.getDepartCityCode());

        // This request's id is not stored, so it is never handed to breakCallback.
        FlightApiManager.getInstance().queryLowestPrice(requestModel, new ZTCallbackBase<List<LowestPriceInfo>>() {
            @Override
            public void onSuccess(List<LowestPriceInfo> lowestPriceInfos) {
                handleLowestPrices(lowestPriceInfos);
            }

            private void handleLowestPrices(List<LowestPriceInfo> lowestPrices) {
                if (PatchDispatcher.getPatch(3771, 1) != null) {
                    PatchDispatcher.getPatch(3771, 1).dispatch(1, new Object[]{lowestPrices}, this);
                    return;
                }
                // Each entry whose formatted date equals expectedDate starts a grab check; since
                // queryGrabCheck breaks the previous one, the last matching entry is the one whose
                // result is kept.
                for (LowestPriceInfo lowestPrice : lowestPrices) {
                    String strMonDate = DateUtil.formatDate(lowestPrice.getFlightDate(), "yyyy-MM-dd");
                    if (expectedDate.equals(strMonDate)) {
                        // The price string is parsed as an int and widened to double, so "680"
                        // becomes 680.0.
                        double price = Integer.parseInt(lowestPrice.getPrice());
                        queryGrabCheck(model, price, fromDepart);
                    }
                }
            }
        });
    }

    /**
     * 查询低价监控预检查
     */
    private void queryGrabCheck(FlightQueryModel queryModel, final double price, boolean filter) {
        if (PatchDispatcher.getPatch(3762, 10) != null) {
            PatchDispatcher.getPatch(3762, 10).dispatch(10, new Object[]{queryModel, new Double(price), new Byte(filter ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (grabCheckCallbackId != 0) {
            FlightApiManager.getInstance().breakCallback(grabCheckCallbackId);
        }
        // filter is passed to buildGrabCheckRequest as originalReturn, which chooses the direction
        // and date of the checked leg.
        grabCheckCallbackId = FlightApiManager.getInstance().checkGrabOrder(buildGrabCheckRequest(queryModel, price, filter), new ZTCallbackBase<FlightGrabCheckResponse>() {
            @Override
            public void onSuccess(FlightGrabCheckResponse response) {
                handleGrabCheck(response);
            }

            private void handleGrabCheck(FlightGrabCheckResponse response) {
                if (PatchDispatcher.getPatch(3772, 1) != null) {
                    PatchDispatcher.getPatch(3772, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                // The result is stored even when view is null, so createGrabOrder can still use
                // it.
                grabCheckResult = response;
                if (grabCheckResult != null) {
                    // The price that was checked is written into the result, and createGrabOrder
                    // later sends it as the history price.
                    grabCheckResult.setLowestPrice(price);
                }

                // A null answer posts the monitor-list title text. A non-null answer with a live
                // view shows the recommendation, posts the low-price title text and may also post
                // the ticket-tips event with value 1.
                if (response == null) {
                    EventBus.getDefault().post("我的监控", "FLIGHT_LIST_RIGHT_TITLE");
                } else if (view != null) {
                    view.showGrabCheckRecommend(grabCheckResult);
                    EventBus.getDefault().post("低价监控", "FLIGHT_LIST_RIGHT_TITLE");
                    if (FlightHelper2.shouldShowTicketTips()) {
                        EventBus.getDefault().post(1, "KET_SHOW_FLIGHT_TICKET_TIPS");
                    }
                }
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(3772, 2) != null) {
                    PatchDispatcher.getPatch(3772, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                // An error clears any earlier result, so createGrabOrder falls back to opening the
                // monitor list.
                grabCheckResult = null;
                EventBus.getDefault().post("我的监控", "FLIGHT_LIST_RIGHT_TITLE");
            }
        });
    }

    /**
     * The first call creates the query with both cities, station names and the source page. Later
     * calls update only the departure date and lowest price, so the cities stay those of the first
     * search this presenter handled.
     */
    private FlightPriceTrendQuery buildPriceTrendQuery(FlightQueryModel model, double price) {
        if (PatchDispatcher.getPatch(3762, 11) != null) {
            return (FlightPriceTrendQuery) PatchDispatcher.getPatch(3762, 11).dispatch(11, new Object[]{model, new Double(price)}, this);
        }
        if (priceTrendQuery != null) {
            priceTrendQuery.setDepartureDate(model.getDepartDate());
            priceTrendQuery.setLowestPrice(price);
        } else {
            priceTrendQuery = new FlightPriceTrendQuery();
            priceTrendQuery.setDepartureCityCode(model.getDepartCityCode());
            priceTrendQuery.setArrivalCityCode(model.getArriveCityCode());
            priceTrendQuery.setDepartureDate(model.getDepartDate());

            priceTrendQuery.setLowestPrice(price);

            Station fromStation = new Station();
            fromStation.setName(model.getFromStation());
            fromStation.setCode(model.getDepartCityCode());

            Station toStation = new Station();
            toStation.setName(model.getToStation());
            toStation.setCode(model.getArriveCityCode());

            priceTrendQuery.setDepartCity(fromStation);
            priceTrendQuery.setArriveCity(toStation);

            priceTrendQuery.setFromPage("flt_yuce");
        }
        return priceTrendQuery;
    }

    /**
     * originalReturn true checks the outbound leg on the depart date; false swaps the cities and
     * uses the return date. For example, A to B with dates D1 and D2 and false gives B to A on D2.
     */
    private FlightGrabCheckRequest buildGrabCheckRequest(FlightQueryModel queryModel, double price, boolean originalReturn) {
        if (PatchDispatcher.getPatch(3762, 12) != null) {
            return (FlightGrabCheckRequest) PatchDispatcher.getPatch(3762, 12).dispatch(12, new Object[]{queryModel, new Double(price), new Byte(originalReturn ? (byte) 1 : (byte) 0)}, this);
        }
        FlightGrabCheckRequest request = new FlightGrabCheckRequest();
        request.setVersion(1);

        request.setLowestPrice(price);

        request.setDepartureCityCode(originalReturn ? queryModel.getDepartCityCode() : queryModel.getArriveCityCode());
        request.setArrivalCityCode(originalReturn ? queryModel.getArriveCityCode() : queryModel.getDepartCityCode());

        request.setDepartureDate(originalReturn ? queryModel.getDepartDate() : queryModel.getNextDepartDate());
        return request;
    }

    /**
     * Opens the price prediction page. The cached query and this response are first stored in the
     * JS context under "flightPriceTrend", where the page reads them.
     */
    @Override
    public void loadPriceTrend(Context context, FlightPriceTrendResponse flightPriceTrendResponse) {
        if (PatchDispatcher.getPatch(3762, 13) != null) {
            PatchDispatcher.getPatch(3762, 13).dispatch(13, new Object[]{context, flightPriceTrendResponse}, this);
            return;
        }
        // priceTrendQuery is whatever buildPriceTrendQuery last built, which holds the date and
        // price of the most recent trend request.
        JSONObject value = JsonUtil.packToJsonObject("queryInfo", priceTrendQuery, "priceTrendInfo", flightPriceTrendResponse);
        FlightApiManager.getInstance().setJsContext("flightPriceTrend", value);
        String url = "";
        // uiStyle 0 uses the configurable priceTrendUrl; any other value uses a fixed address.
        // Both add the app type code and a random number, so each opening gets a distinct address.
        if(flightPriceTrendResponse.getUiStyle() == 0) {
            url = String.format(priceTrendUrl, AppUtil.isZXApp() ? "zx" : "ty", Math.random());
        }else {
            url = "https://pages.travel.example/business/flightpricetrend" + "?type=" + (AppUtil.isZXApp() ? "zx" : "ty") + "&"+Math.random();
        }
        WebDataModel dataModel = new WebDataModel("价格预测", url);
        // The page id depends only on whether AppUtil reports the ZX app variant.
        dataModel.setPageId(AppUtil.isZXApp() ? "10320669521" : "10320669525");
        BaseActivityHelper.ShowBrowseActivity(context, dataModel, 0, false);
        // The click event follows the same trend-type rule as in loadFlightListByPrice, and the
        // general event is always recorded as well.
        if (flightPriceTrendResponse.getTrendType() == 0)//上涨趋势
            UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(), "flt_yuce_up_click");
        else
            UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(), "flt_yuce_down_click");

        UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(), "flt_yuce");

    }

    /**
     * Requests traffic suggestions for the current result and shows them; mCurrentResult must not
     * be null because buildSuggestionQuery reads its prices directly.
     */
    @Override
    public void refreshFlightList(final FlightQueryModel model, FlightListResponse mCurrentResult) {
        if (PatchDispatcher.getPatch(3762, 14) != null) {
            PatchDispatcher.getPatch(3762, 14).dispatch(14, new Object[]{model, mCurrentResult}, this);
            return;
        }
        if (suggestionCallbackId != 0) {
            FlightApiManager.getInstance().breakCallback(suggestionCallbackId);
        }

        final FlightSuggestionQuery request = buildSuggestionQuery(model, mCurrentResult);
        // No onError override is given, so errors get only the base callback's handling and the
        // view is not called.
        suggestionCallbackId = FlightApiManager.getInstance().getSuggestion(request, new ZTCallbackBase<FlightSuggestionResponse>() {

            @Override
            public void onSuccess(FlightSuggestionResponse suggestionResponse) {
                handleSuggestion(suggestionResponse);
            }

            private void handleSuggestion(FlightSuggestionResponse response) {
                if (PatchDispatcher.getPatch(3773, 1) != null) {
                    PatchDispatcher.getPatch(3773, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                if (view != null) {
                    view.showTrafficSuggestion(response);
                }
            }
        });
    }

    /**
     * Drops the stored grab-check result once the recommendation is closed.
     */
    @Override
    public void closeGrabRecommend() {
        // Afterwards createGrabOrder takes its no-result branch and opens the monitor list instead
        // of creating an order.
        grabCheckResult = null;
    }

    /**
     * Turns the stored grab check result into a monitor order; without a stored result it removes
     * the recommendation and opens the monitor list instead.
     */
    @Override
    public void createGrabOrder(Context context) {
        if (PatchDispatcher.getPatch(3762, 15) != null) {
            PatchDispatcher.getPatch(3762, 15).dispatch(15, new Object[]{context}, this);
            return;
        }
        if (view == null) {
            return;
        }
        if (grabCheckResult == null) {
            view.removeGrabCheckRecommend();
            view.openMonitorListView();
            return;
        }
        // The contact phone is the last booking phone if one is stored. Otherwise it is the
        // logged-in user's bound number if that passes isMobileNo. Otherwise it is empty.
        String phoneNo = SharedPreferencesHelper.getString("flightLastBookPhone", "");
        if (StringUtil.strIsEmpty(phoneNo)) {
            if (LoginManager.safeGetUserModel() != null) {
                phoneNo = LoginManager.safeGetUserModel().bindedMobilePhone;
                if (!RegularUtil.isMobileNo(phoneNo)) {
                    phoneNo = "";
                }
            }
        }

        FlightMonitor grabOrder = new FlightMonitor();
        grabOrder.setFromPage("flight_list_grab_recommend");
        // setFromPage is called twice; the later value "flt_list_new" is the one the order
        // carries.
        grabOrder.setOrderType(0);

        grabOrder.setDepartureCityCode(grabCheckResult.getDepartureCityCode());
        grabOrder.setArrivalCityCode(grabCheckResult.getArrivalCityCode());
        grabOrder.setDepartureDateRange(grabCheckResult.getDepartureDateRange());
        grabOrder.setAcceptablePrice(grabCheckResult.getAcceptablePrice());
        // The take-off window spans the whole day, so departure time does not limit the monitor.
        grabOrder.setTakeOffTimeFrom("00:00");
        grabOrder.setTakeOffTimeTo("23:59");
        grabOrder.setFromPage("flt_list_new");
        grabOrder.setContactPhone(phoneNo);

        // The history price is the price written into the result by the grab-check callback.
        grabOrder.setHistoryPrice(grabCheckResult.getLowestPrice());

        // The progress dialog receives the value that createOrModifyGrabOrder returns for the new
        // request.
        view.showProgressDialog("正在添加低价监控...", FlightApiManager.getInstance().createOrModifyGrabOrder(grabOrder, new ZTCallbackBase<ApiReturnValue<SubResult>>() {
            @Override
            public void onSuccess(ApiReturnValue<SubResult> subResultApiReturnValue) {
                handleOrderResult(subResultApiReturnValue);
            }

            private void handleOrderResult(ApiReturnValue<SubResult> returnValue) {
                if (PatchDispatcher.getPatch(3764, 1) != null) {
                    PatchDispatcher.getPatch(3764, 1).dispatch(1, new Object[]{returnValue}, this);
                    return;
                }
                if (view == null) {
                    return;
                }
                view.dismissDialog();
                final int resultCode = returnValue.getCode();
                String msg = returnValue.getMessage();
                // Only code 1 counts as success; any other code shows the server message as a
                // toast and keeps grabCheckResult for another attempt.
                if (resultCode == 1) {
                    view.showCreateGrabSuccessDialog(grabCheckResult);
                    view.removeGrabCheckRecommend();
                    // The success dialog is shown before the result is cleared, so it still
                    // receives the order's details.
                    grabCheckResult = null;

                    EventBus.getDefault().post("我的监控", "FLIGHT_LIST_RIGHT_TITLE");
                } else {
                    view.showToastMessage(msg);
                }
            }
        }));
        // This event is recorded once the request is issued, whatever its outcome.
        UmengShareUtil.addUmentEventWatch(context, "flt_list_jk_new");
    }

    /**
     * Sets FlightHelper2.featureOn, after which loadFlightListByPriceAndFilter returns
     * immediately.
     */
    @Override
    public void loadData() {
        if (PatchDispatcher.getPatch(3762, 16) != null) {
            PatchDispatcher.getPatch(3762, 16).dispatch(16, new Object[0], this);
            return;
        }
        FlightHelper2.featureOn = true;
    }

    /**
     * Builds the suggestion query from the search cities and date plus the current result's lowest
     * price.
     */
    private FlightSuggestionQuery buildSuggestionQuery(FlightQueryModel model, FlightListResponse mCurrentResult) {
        if (PatchDispatcher.getPatch(3762, 17) != null) {
            return (FlightSuggestionQuery) PatchDispatcher.getPatch(3762, 17).dispatch(17, new Object[]{model, mCurrentResult}, this);
        }
        FlightSuggestionQuery request = new FlightSuggestionQuery();

        request.setDepartureCityCode(model.getDepartCityCode());
        request.setArrivalCityCode(model.getArriveCityCode());
        request.setDepartureDate(model.getDepartDate());
        request.setLowestPrice(mCurrentResult.getLowPrice());
        // The trip time is the lowest-price flight's duration in minutes, or 200 when the result
        // has no such flight.
        request.setCostTime(mCurrentResult.getLowestPriceFlight() != null ? mCurrentResult.getLowestPriceFlight().getCostTimeInMinutes() : 200);

        return request;
    }

    /**
     * Requests the pig list for a one-way search; the id is tracked in pigCallbackId like the
     * other request kinds.
     */
    @Override
    public void loadFlightPromotion(FlightQueryModel queryModel) {
        if (PatchDispatcher.getPatch(3762, 18) != null) {
            PatchDispatcher.getPatch(3762, 18).dispatch(18, new Object[]{queryModel}, this);
            return;
        }
        // Round trips get no pig list request.
        if (queryModel.isRoundTrip()) return;

        if (pigCallbackId != 0) {
            FlightApiManager.getInstance().breakCallback(pigCallbackId);
        }
        pigCallbackId = FlightApiManager.getInstance().getFlightPigList(queryModel, new ZTCallbackBase<List<FlightPigModel>>() {
            @Override
            public void onSuccess(List<FlightPigModel> flightPigModels) {
                handlePigList(flightPigModels);
            }

            public void handlePigList(List<FlightPigModel> pigModels) {
                if (PatchDispatcher.getPatch(3765, 1) != null) {
                    PatchDispatcher.getPatch(3765, 1).dispatch(1, new Object[]{pigModels}, this);
                }
            }
        });
    }

    /**
     * After this call the presenter cannot get a view back, since only the constructor assigns
     * view; a new presenter is needed for a new view.
     */
    @Override
    public void loadMoreFlights() {
        if (PatchDispatcher.getPatch(3762, 19) != null) {
            PatchDispatcher.getPatch(3762, 19).dispatch(19, new Object[0], this);
            return;
        }
        // With view cleared, every callback above that checks view drops its result.
        // createGrabOrder also returns early while view is null.
        view = null;
    }

}
