/*
 * Offers each RouteApi step request as a callback-style call: the arguments are captured as finals
 * in an anonymous AsyTaskListener, which is handed with the caller's IPostListener to the
 * inherited execute. The task's doInBackground calls requestRoute, which builds a new RouteApi and
 * makes the matching blocking call. Patches are checked at two levels: the outer method under
 * group 1100, and each task's requestRoute under its own group from 1101 to 1107. When the outer
 * patch exists it gets every argument, including the listener, and execute is never called.
 */
package com.weltarex.bus.zl.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.zl.model.AccountModel;
import com.weltarex.bus.zl.model.InitialBusInfoModel;
import com.weltarex.bus.zl.model.RouteResultModel;
import com.weltarex.bus.zl.model.ZLApiReturnValue;
import com.weltarex.bus.zl.model.ZLBaseInfo;
import com.weltarex.bus.zl.model.ZLContactInfo;
import com.weltarex.bus.zl.model.ZLPassengerModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;

/**
 * 异步请求接口
 */
public class RouteAsyncApi extends BaseApiImpl {

    /**
     * Async form of RouteApi.queryRouteBasic; every argument is forwarded unchanged.
     */
    public void fetchRouteBasic(final InitialBusInfoModel initialBusModel, final ZLBaseInfo zlBaseInfo,
                                final String mainStep, final String subStep,
                                final String paramName, final String paramValue,
                                final String response,
                                final IPostListener<ZLApiReturnValue<RouteResultModel>> postListener) {
        // With a patch, no task is created here, so any call back to postListener is up to the
        // patch.
        if (PatchDispatcher.getPatch(1100, 1) != null) {
            PatchDispatcher.getPatch(1100, 1).dispatch(1, new Object[]{initialBusModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response, postListener}, this);
            return;
        }
        execute(new AsyTaskListener() {
            @Override
            public ZLApiReturnValue<RouteResultModel> doInBackground() throws AppException {
                // doInBackground only forwards to requestRoute, which keeps the second patch check
                // inside the task.
                return requestRoute();
            }

            public ZLApiReturnValue<RouteResultModel> requestRoute() throws AppException {
                if (PatchDispatcher.getPatch(1101, 1) != null) {
                    // The task patch gets an empty argument array and the anonymous task as this;
                    // the captured arguments are not passed to it directly.
                    return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1101, 1).dispatch(1, new Object[0], this);
                }
                // A new RouteApi per request, so the url and params it fills are set on a fresh
                // instance.
                return new RouteApi().queryRouteBasic(initialBusModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response);
            }
        }, postListener);
    }

    /**
     * Async form of queryRouteWithAccount, with its task patch under group 1102.
     */
    public void fetchRouteWithAccount(final InitialBusInfoModel initialBusModel, final AccountModel accountModel, final ZLBaseInfo zlBaseInfo,
                                      final String mainStep, final String subStep,
                                      final String paramName, final String paramValue,
                                      final String response,
                                      final IPostListener<ZLApiReturnValue<RouteResultModel>> postListener) {
        if (PatchDispatcher.getPatch(1100, 2) != null) {
            PatchDispatcher.getPatch(1100, 2).dispatch(2, new Object[]{initialBusModel, accountModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response, postListener}, this);
            return;
        }
        execute(new AsyTaskListener() {
            @Override
            public ZLApiReturnValue<RouteResultModel> doInBackground() throws AppException {
                return requestRoute();
            }

            public ZLApiReturnValue<RouteResultModel> requestRoute() throws AppException {
                if (PatchDispatcher.getPatch(1102, 1) != null) {
                    return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1102, 1).dispatch(1, new Object[0], this);
                }
                return new RouteApi().queryRouteWithAccount(initialBusModel, accountModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response);
            }
        }, postListener);
    }

    /**
     * Async form of requestRaw. requestRaw catches its own exceptions, so a failed call still
     * returns a wrapper, with no return value set, instead of throwing out of the task.
     */
    public void fetchRawRequest(final String rawUrl, final String method, final com.alibaba.fastjson.JSONObject header, final String rawJson,
                                final IPostListener<ZLApiReturnValue<String>> postListener) {
        if (PatchDispatcher.getPatch(1100, 3) != null) {
            PatchDispatcher.getPatch(1100, 3).dispatch(3, new Object[]{rawUrl, method, header, rawJson, postListener}, this);
            return;
        }
        execute(new AsyTaskListener() {
            @Override
            public ZLApiReturnValue<String> doInBackground() throws AppException {
                return requestRoute();
            }

            public ZLApiReturnValue<String> requestRoute() throws AppException {
                if (PatchDispatcher.getPatch(1103, 1) != null) {
                    return (ZLApiReturnValue<String>) PatchDispatcher.getPatch(1103, 1).dispatch(1, new Object[0], this);
                }

                // The listener is passed into requestRaw as well as being given to execute.
                return new RouteApi().requestRaw(rawUrl, method, header, rawJson, postListener);
            }
        }, postListener);
    }

    /**
     * Arguments keep the order of queryRouteWithPassenger, and passengersStr goes to its
     * passengels parameter.
     */
    public void fetchRouteWithPassenger(final InitialBusInfoModel initialBusModel, final AccountModel accountModel, final ZLPassengerModel passengerModel, final String passengersStr, final ZLBaseInfo zlBaseInfo, final String mainStep, final String subStep, final String paramName, final String paramValue, final String response, final IPostListener<ZLApiReturnValue<RouteResultModel>> postListener) {
        if (PatchDispatcher.getPatch(1100, 4) != null) {
            PatchDispatcher.getPatch(1100, 4).dispatch(4, new Object[]{initialBusModel, accountModel, passengerModel, passengersStr, zlBaseInfo, mainStep, subStep, paramName, paramValue, response, postListener}, this);
            return;
        }
        execute(new AsyTaskListener() {
            @Override
            public ZLApiReturnValue<RouteResultModel> doInBackground() throws AppException {
                return requestRoute();
            }

            public ZLApiReturnValue<RouteResultModel> requestRoute() throws AppException {
                if (PatchDispatcher.getPatch(1104, 1) != null) {
                    return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1104, 1).dispatch(1, new Object[0], this);
                }
                // passengerModel and passengersStr can both be sent, as addPassenger and
                // passengers.
                return new RouteApi().queryRouteWithPassenger(initialBusModel, accountModel, passengerModel, passengersStr, zlBaseInfo, mainStep, subStep, paramName, paramValue, response);
            }
        }, postListener);
    }

    /**
     * Async form of queryRouteWithBusLine; busLine is forwarded as is and is sent with no empty
     * check.
     */
    public void fetchRouteWithBusLine(final InitialBusInfoModel initialBusModel, final AccountModel accountModel, final ZLBaseInfo zlBaseInfo, final String mainStep, final String subStep, final String paramName, final String paramValue, final String response, final String passengersStr, final ZLContactInfo contactInfo, final String busLine, final IPostListener<ZLApiReturnValue<RouteResultModel>> postListener) {
        if (PatchDispatcher.getPatch(1100, 5) != null) {
            PatchDispatcher.getPatch(1100, 5).dispatch(5, new Object[]{initialBusModel, accountModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response, passengersStr, contactInfo, busLine, postListener}, this);
            return;
        }
        execute(new AsyTaskListener() {
            @Override
            public ZLApiReturnValue<RouteResultModel> doInBackground() throws AppException {
                return requestRoute();
            }

            public ZLApiReturnValue<RouteResultModel> requestRoute() throws AppException {
                if (PatchDispatcher.getPatch(1105, 1) != null) {
                    return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1105, 1).dispatch(1, new Object[0], this);
                }
                return new RouteApi().queryRouteWithBusLine(initialBusModel, accountModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response, passengersStr, contactInfo, busLine);
            }
        }, postListener);
    }

    /**
     * Async form of queryRouteFull. The first thirteen arguments map one to one onto it, and the
     * listener comes last.
     */
    public void fetchRouteFull(final InitialBusInfoModel initialBusModel, final ZLContactInfo contactInfo, final AccountModel accountModel, final ZLBaseInfo zlBaseInfo,
                               final String mainStep, final String subStep,
                               final String paramName, final String paramValue,
                               final String response,
                               final String busLineInfo, final String passengersStr,
                               final String vendorInfo, final String orderNumber,
                               final IPostListener<ZLApiReturnValue<RouteResultModel>> postListener) {
        if (PatchDispatcher.getPatch(1100, 6) != null) {
            PatchDispatcher.getPatch(1100, 6).dispatch(6, new Object[]{initialBusModel, contactInfo, accountModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response, busLineInfo, passengersStr, vendorInfo, orderNumber, postListener}, this);
            return;
        }
        execute(new AsyTaskListener() {
            @Override
            public ZLApiReturnValue<RouteResultModel> doInBackground() throws AppException {
                return requestRoute();
            }

            public ZLApiReturnValue<RouteResultModel> requestRoute() throws AppException {
                if (PatchDispatcher.getPatch(1106, 1) != null) {
                    return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1106, 1).dispatch(1, new Object[0], this);
                }
                // contactInfo is forwarded even when null, and queryRouteFull serializes it with
                // no null check.
                return new RouteApi().queryRouteFull(initialBusModel, contactInfo, accountModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response, busLineInfo, passengersStr, vendorInfo, orderNumber);
            }
        }, postListener);
    }

    /**
     * Async form of queryRouteWithPassengerContact. It sends the same keys as the call in
     * fetchRouteWithBusLine but places the custom param earlier, so the two give different
     * requests only when paramName clashes with response or passengers.
     */
    public void fetchRouteWithPassengerContact(final InitialBusInfoModel initialBusModel, final AccountModel accountModel, final ZLBaseInfo zlBaseInfo,
                                      final String mainStep, final String subStep,
                                      final String paramName, final String paramValue,
                                      final String response,
                                               final String passengersStr, final ZLContactInfo contactInfo, final String busLine,
                                               final IPostListener<ZLApiReturnValue<RouteResultModel>> postListener) {
        // The outer patch id here is 7, while the matching RouteApi method uses 8, since the two
        // classes number their patches on their own.
        if (PatchDispatcher.getPatch(1100, 7) != null) {
            PatchDispatcher.getPatch(1100, 7).dispatch(7, new Object[]{initialBusModel, accountModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response, passengersStr, contactInfo, busLine, postListener}, this);
            return;
        }
        execute(new AsyTaskListener() {
            @Override
            public ZLApiReturnValue<RouteResultModel> doInBackground() throws AppException {
                return requestRoute();
            }

            public ZLApiReturnValue<RouteResultModel> requestRoute() throws AppException {
                if (PatchDispatcher.getPatch(1107, 1) != null) {
                    return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1107, 1).dispatch(1, new Object[0], this);
                }
                return new RouteApi().queryRouteWithPassengerContact(initialBusModel, accountModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response, passengersStr, contactInfo, busLine);
            }
        }, postListener);
    }
}
