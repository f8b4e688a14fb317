/*
 * Wraps the bus search, recommendation, connecting-trip, notice and nearby-city calls of
 * BusProductApi, NoticeAPI and BusRecommendApi, so callers get results through an IPostListener
 * instead of a direct return. Every public method has the same two-stage shape. It first checks
 * for a patch keyed (533, n), where n is the method's own slot from 1 to 9 and is also passed as
 * the dispatch index. Otherwise it builds an anonymous AsyTaskListener whose doInBackground calls
 * fetch, and fetch checks a second, method-specific key from 534 to 542 before creating a fresh
 * backend API object for that single call. The class declares no fields, so the methods can be
 * called in any order.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.BusProductApi;
import com.weltarex.bus.api.BusRecommendApi;
import com.weltarex.bus.api.NoticeAPI;
import com.weltarex.bus.model.BusListModel;
import com.weltarex.bus.model.BusListModel2;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusUnionConnectCityModel;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.RecommendTrainModel;
import com.weltarex.bus.model.UpperLowerCityModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.Calendar;
import java.util.List;

public class BusListApi extends BaseApiImpl {

    /**
     * 获取车次列表接口
     */
    public void queryBusList2(String startCity, String arrivalCity, String startCalendar, String returnDestal,
                              List<String> startStations, String startStoreCity, String arrivalStoreCity,
                              IPostListener<ApiReturnValue<BusListModel2>> listener) {
        // On the patch path, all eight arguments go into the array in declaration order with the
        // listener last, and the method returns before execute. The listener is therefore never
        // passed to execute by this method.
        if (PatchDispatcher.getPatch(533, 1) != null) {
            PatchDispatcher.getPatch(533, 1).dispatch(1, new Object[]{startCity, arrivalCity, startCalendar, returnDestal, startStations, startStoreCity, arrivalStoreCity, listener}, this);
            return;
        }
        // The anonymous task reads the method parameters directly. This compiles because none of
        // them is reassigned, which makes them effectively final.
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<BusListModel2> fetch() throws AppException {
                // The inner patch gets an empty argument array, and the receiver is the task
                // object rather than the outer BusListApi. None of the query parameters are in the
                // array; only the task, which captured them, is passed.
                if (PatchDispatcher.getPatch(534, 1) != null) {
                    return (ApiReturnValue<BusListModel2>) PatchDispatcher.getPatch(534, 1).dispatch(1, new Object[0], this);
                }
                // The ApiReturnValue<BusListModel2> from getBusListExtended becomes the
                // doInBackground result, matching the type the listener is declared with.
                return new BusProductApi().getBusListExtended(startCity, arrivalCity, startCalendar, returnDestal, startStations, startStoreCity,
                        arrivalStoreCity);
            }
        }, listener) ;
    }

    /**
     * 获取车次列表接口
     */
    public void queryBusList(int toPlaceId, int fromPlaceId, String fromCity, String terminalCity, String startDateStr, String returnDateStr,
                             boolean selfSupport,
                             IPostListener<ApiReturnValue<BusListModel>> listener){
        // Primitives are boxed for the Object array. Both place ids become Integer, and
        // selfSupport becomes a Byte: 1 for true, 0 for false. A call with selfSupport = true
        // therefore puts Byte 1 in the seventh slot, just before the listener.
        if (PatchDispatcher.getPatch(533, 2) != null) {
            PatchDispatcher.getPatch(533, 2).dispatch(2, new Object[]{new Integer(toPlaceId), new Integer(fromPlaceId), fromCity, terminalCity, startDateStr, returnDateStr, new Byte(selfSupport ? (byte) 1 : (byte) 0), listener}, this);
            return;
        }
        execute(new AsyTaskListener(){

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            // This fetch has its own key (535, 1), distinct from the (533, 2) check on the public
            // method, so either stage can be patched alone.
            public ApiReturnValue<BusListModel> fetch() throws AppException {
                if (PatchDispatcher.getPatch(535, 1) != null) {
                    return (ApiReturnValue<BusListModel>) PatchDispatcher.getPatch(535, 1).dispatch(1, new Object[0], this);
                }
                // fetch passes the ids as ints and selfSupport as a boolean, as originally typed,
                // not the boxed forms used for the patch array.
                return new BusProductApi().getBusList(toPlaceId, fromPlaceId, fromCity, terminalCity, startDateStr, returnDateStr, selfSupport);
            }
        }, listener);
    }

    /**
     * 加载推荐车次
     */
    public void queryRecommendTrain(String startCity, String terminalCity, String startDateStr,
                                    IPostListener<ApiReturnValue<RecommendTrainModel>> listener){
        // The patch array has four slots: start city, terminal city, date string, then the
        // listener.
        if (PatchDispatcher.getPatch(533, 3) != null) {
            PatchDispatcher.getPatch(533, 3).dispatch(3, new Object[]{startCity, terminalCity, startDateStr, listener}, this);
            return;
        }
        execute(new AsyTaskListener(){

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<RecommendTrainModel> fetch() throws AppException {
                if (PatchDispatcher.getPatch(536, 1) != null) {
                    return (ApiReturnValue<RecommendTrainModel>) PatchDispatcher.getPatch(536, 1).dispatch(1, new Object[0], this);
                }
                // Only a start date is sent here; no return date is part of this request.
                return new BusProductApi().getRecommendTrain(startCity, terminalCity, startDateStr);
            }
        }, listener);
    }

    /**
     * 获取车次信息接口（联运车次预览）
     */
    public void queryBus(String fromPlaceId, String terminalPlaceId, String fromCity,
                         String terminalCity, String startDateStr, String returnDateStr,
                         String stationId, String isWaitForReturnScreen,
                         IPostListener<ApiReturnValue<BusModel>> listener) {
        // The two string flags, stationId and isWaitForReturnScreen, follow the two date strings
        // and are passed on unchanged to both the patch and getBusDetail.
        if (PatchDispatcher.getPatch(533, 4) != null) {
            PatchDispatcher.getPatch(533, 4).dispatch(4, new Object[]{fromPlaceId, terminalPlaceId, fromCity, terminalCity, startDateStr, returnDateStr, stationId, isWaitForReturnScreen, listener}, this);
            return;
        }
        execute(new AsyTaskListener(){

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<BusModel> fetch() throws AppException {
                if (PatchDispatcher.getPatch(537, 1) != null) {
                    return (ApiReturnValue<BusModel>) PatchDispatcher.getPatch(537, 1).dispatch(1, new Object[0], this);
                }
                return new BusProductApi().getBusDetail(fromPlaceId, terminalPlaceId, fromCity, terminalCity,
                        startDateStr, returnDateStr, stationId, isWaitForReturnScreen);
            }
        }, listener);
    }

    /**
     * 查询联运推荐车次
     * @param startCity 出发站id
     * @param terminalCity 到达站id
     * @param startDate 出发日期
     * @param extraParam 额外参数，json格式{"dataWrapper":[{"id":1,"passPlaceIds":"桂林北"},{"id":2,"passPlaceIds":""}]}，没有则置为""
     */
    public void queryUnionTrips(final String startCity, final String terminalCity, final String startDate, final String extraParam,
                                IPostListener<ApiReturnValue<List<BusUnionTrip>>> listener) {
        // These parameters are declared final explicitly. Capture works the same as in the sibling
        // methods without the modifier, since none of them reassign their parameters.
        if (PatchDispatcher.getPatch(533, 5) != null) {
            PatchDispatcher.getPatch(533, 5).dispatch(5, new Object[]{startCity, terminalCity, startDate, extraParam, listener}, this);
            return;
        }
        execute(new AsyTaskListener(){

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<List<BusUnionTrip>> fetch() throws AppException {
                if (PatchDispatcher.getPatch(538, 1) != null) {
                    return (ApiReturnValue<List<BusUnionTrip>>) PatchDispatcher.getPatch(538, 1).dispatch(1, new Object[0], this);
                }
                // extraParam is forwarded as raw JSON text; nothing here parses or validates it.
                return new BusProductApi().getConnectRecommend(startCity, terminalCity, startDate, extraParam);
            }
        }, listener);
    }

    /**
     * 联运获取所有中转城市联运数
     * @param startCity 出发站id
     * @param terminalCity 到达站id
     * @param startDate 出发日期
     * @param filterParam 额外参数，没有则置为""
     */
    public void queryUnionConnectCities(String startCity, String terminalCity, String startDate, String filterParam,
                                        IPostListener<ApiReturnValue<List<BusUnionConnectCityModel>>> listener) {
        // This method takes the same four query arguments as queryUnionTrips but uses patch slot 6
        // and getAllConnectCity, where that method uses slot 5 and getConnectRecommend.
        if (PatchDispatcher.getPatch(533, 6) != null) {
            PatchDispatcher.getPatch(533, 6).dispatch(6, new Object[]{startCity, terminalCity, startDate, filterParam, listener}, this);
            return;
        }
        execute(new AsyTaskListener(){

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<List<BusUnionConnectCityModel>> fetch() throws AppException {
                if (PatchDispatcher.getPatch(539, 1) != null) {
                    return (ApiReturnValue<List<BusUnionConnectCityModel>>) PatchDispatcher.getPatch(539, 1).dispatch(1, new Object[0], this);
                }
                return new BusProductApi().getAllConnectCity(startCity, terminalCity, startDate, filterParam);
            }
        }, listener);
    }

    /**
     * 查询联运车次(根据中转点筛选)
     * @param startCity 出发站id
     * @param terminalCity 到达站id
     * @param extraParam 额外参数，json格式，没有则置为""
     * @param passPlace 中转城市id
     * @param startDate 出发日期
     */
    public void queryUnionTripsByDate(String startCity, String terminalCity, Calendar startDate, String passPlace, String extraParam,
                                      IPostListener<ApiReturnValue<List<BusUnionTrip>>> listener) {
        // startDate is a Calendar here, unlike the string dates of the other union queries. The
        // same object reference is placed in the patch array and later passed to getConnectDetail,
        // not a copy.
        if (PatchDispatcher.getPatch(533, 7) != null) {
            PatchDispatcher.getPatch(533, 7).dispatch(7, new Object[]{startCity, terminalCity, startDate, passPlace, extraParam, listener}, this);
            return;
        }
        execute(new AsyTaskListener(){

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<List<BusUnionTrip>> fetch() throws AppException {
                if (PatchDispatcher.getPatch(540, 1) != null) {
                    return (ApiReturnValue<List<BusUnionTrip>>)PatchDispatcher.getPatch(540, 1).dispatch(1, new Object[0], this);
                }
                // passPlace sits between the date and extraParam, in both the patch array and this
                // backend call.
                return new BusProductApi().getConnectDetail(startCity, terminalCity, startDate, passPlace, extraParam);
            }
        }, listener);
    }

    /**
     * 加载通知
     * @param startCity 起点汽车站id
     * @param terminalCity 终点汽车站id
     * @param startDate 出发时间戳
     */
    public void queryNotice(String startCity, String terminalCity, String startDate, IPostListener<ApiReturnValue<NoticeModel>> listener) {
        // The notice lookup is the one query in this class served by NoticeAPI rather than
        // BusProductApi or BusRecommendApi.
        if (PatchDispatcher.getPatch(533, 8) != null) {
            PatchDispatcher.getPatch(533, 8).dispatch(8, new Object[]{startCity, terminalCity, startDate, listener}, this);
            return;
        }
        execute(new AsyTaskListener(){

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<NoticeModel> fetch() throws AppException {
                if (PatchDispatcher.getPatch(541, 1) != null) {
                    return (ApiReturnValue<NoticeModel>) PatchDispatcher.getPatch(541, 1).dispatch(1, new Object[0], this);
                }
                return new NoticeAPI().getListNotice(startCity, terminalCity, startDate);
            }
        }, listener);
    }

    /**
     * 加载上下游地市
     */
    public void queryUpperLowerCities(String curStartCity, String curTerminalCity, Calendar startDate,
                                      IPostListener<ApiReturnValue<List<UpperLowerCityModel>>> listener) {
        // This method holds the last slot, 9, of the (533, n) series.
        if (PatchDispatcher.getPatch(533, 9) != null) {
            PatchDispatcher.getPatch(533, 9).dispatch(9, new Object[]{curStartCity, curTerminalCity, startDate, listener}, this);
            return;
        }
        execute(new AsyTaskListener(){

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<List<UpperLowerCityModel>> fetch() throws AppException {
                if (PatchDispatcher.getPatch(542, 1) != null) {
                    return (ApiReturnValue<List<UpperLowerCityModel>>) PatchDispatcher.getPatch(542, 1).dispatch(1, new Object[0], this);
                }
                // A new BusRecommendApi is created for each run, and the Calendar is passed on as
                // the same reference the caller supplied.
                return new BusRecommendApi().getUpperLowerCities(curStartCity, curTerminalCity, startDate);
            }
        }, listener);
    }

}
