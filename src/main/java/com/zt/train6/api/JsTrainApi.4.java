package com.zt.train6.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseRuleMethod;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.User;
import com.zt.base.model.train.FlightListSelectModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.OrderRemind;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.SYLog;
import com.zt.train.model.ChatSceneResponse;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.CrossStationRobInfosResponse;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.GrabOrderDetailResponse;
import com.zt.train.model.SubmitWeltarexOrderModel;
import com.zt.train6.model.FlightRecommendForGrab;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.MonitorStartResponse;
import com.zt.train6.model.RecommendTrain;
import com.zt.train6.model.RecommendTrainInfoResponse;
import com.zt.train6.model.SpeedPointConfig;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过Js通信返回结果
 */

public class JsTrainApi extends BaseRuleMethod implements TrainRuleApi {

    @Override
    public long logoutUser(User model, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 67) != null) {
            // When a patch is registered for this method, it takes over the whole call and its
            // result is returned instead. The result must be a non-null Long, or the cast or
            // longValue() throws before any JS call is made.
            return ((Long) PatchDispatcher.getPatch(6631, 67).dispatch(67, new Object[]{model, cb}, this)).longValue();
        }
        // Arguments are packed as alternating key/value pairs. The long returned is whatever
        // callJsMethod returns for this call.
        return callJsMethod("deleteT6User", packMulParms("user", model), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object e) {
                if (PatchDispatcher.getPatch(6753, 1) != null) {
                    // A registered patch here replaces delivery of the result. This code then
                    // never calls cb itself, so the patch is responsible for notifying the caller.
                    PatchDispatcher.getPatch(6753, 1).dispatch(1, new Object[]{e}, this);
                    return;
                }
                cb.onSuccess(e);
            }
        });
    }

    /**
     * Both public start variants funnel here and differ only in needCheck. The JS "monitor_start"
     * receives it next to the monitor.
     */
    private long startMonitor(Monitor monitor, boolean needCheck, ZTCallbackBase<MonitorStartResponse> cb) {
        if (PatchDispatcher.getPatch(6631, 68) != null) {
            // The boolean is passed to the patch as a Byte (1 for true, 0 for false), not as a
            // Boolean. A patch must unbox it the same way.
            return ((Long) PatchDispatcher.getPatch(6631, 68).dispatch(68, new Object[]{monitor, new Byte(needCheck ? (byte) 1 : (byte) 0), cb}, this)).longValue();
        }
        return callJsMethod("monitor_start"
                , packMulParms("monitor", monitor, "needCheck", needCheck)
                , new BaseJSCallBack<MonitorStartResponse>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6754, 1) != null) {
                            PatchDispatcher.getPatch(6754, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        // The JSON result is mapped into MonitorStartResponse before it reaches
                        // cb. A non-JSONObject result fails on the cast instead.
                        MonitorStartResponse response = JsonUtil.toObject((JSONObject) e, MonitorStartResponse.class);
                        cb.onSuccess(response);
                    }
                });
    }

    public long startMonitorWithoutCheck(Monitor monitor, ZTCallbackBase<MonitorStartResponse> cb) {
        if (PatchDispatcher.getPatch(6631, 69) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 69).dispatch(69, new Object[]{monitor, cb}, this)).longValue();
        }
        // Same as startMonitorWithCheck except that needCheck is false.
        return startMonitor(monitor, false, cb);
    }

    public long startMonitorWithCheck(Monitor monitor, ZTCallbackBase<MonitorStartResponse> cb) {
        if (PatchDispatcher.getPatch(6631, 70) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 70).dispatch(70, new Object[]{monitor, cb}, this)).longValue();
        }
        // Same as startMonitorWithoutCheck except that needCheck is true.
        return startMonitor(monitor, true, cb);
    }

    @Override
    public long cancelMonitor(Monitor monitor, ZTCallbackBase<String> cb) {
        if (PatchDispatcher.getPatch(6631, 71) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 71).dispatch(71, new Object[]{monitor, cb}, this)).longValue();
        }
        // Unlike start, stop sends the monitor itself as the top-level JSON object rather than
        // nesting it under a "monitor" key.
        return callJsMethod("monitor_stop"
                , JsonUtil.toJsonObject(monitor)
                , new BaseJSCallBack<String>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6755, 1) != null) {
                            PatchDispatcher.getPatch(6755, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        // The result is stringified with toString(), so a null result throws
                        // before cb is reached.
                        cb.onSuccess(e.toString());
                    }
                });
    }

    @Override
    public long removeMonitor(Monitor monitor, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 72) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 72).dispatch(72, new Object[]{monitor, cb}, this)).longValue();
        }
        // The monitor is the whole request object here, as in cancelMonitor, not wrapped under a
        // key.
        return callJsMethod("monitor_remove"
                , JsonUtil.toJsonObject(monitor)
                , new BaseJSCallBack<Object>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6756, 1) != null) {
                            PatchDispatcher.getPatch(6756, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        cb.onSuccess(e);
                    }
                });
    }

    public long getSuccessRatePageMaxTicketPrice(Monitor monitor, List<CrossStationGrabInfo> selectedCrossStations, double maxTickePriceWhenRobInTimeLine,
                                                 boolean isChooseGoldToken, GoldRobAndVipRight goldVipRight, ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 73) != null) {
            // Primitives are boxed for the patch argument array: the double as Double and the
            // boolean as Byte 1/0. Keep this order in step with the method parameters.
            return ((Long) PatchDispatcher.getPatch(6631, 73).dispatch(73, new Object[]{monitor, selectedCrossStations, new Double(maxTickePriceWhenRobInTimeLine), new Byte(isChooseGoldToken ? (byte) 1 : (byte) 0), goldVipRight, cb}, this)).longValue();
        }
        // Keys, including "maxTickePriceWhenRobInTimeLine", are matched by the JS side as written,
        // so spelling them correctly would break it.
        return callJsMethod("getSuccessRatePageMaxTicketPrice"
                , packMulParms("monitor", monitor,
                        "selectedCrossStations", selectedCrossStations,
                        "isChooseGoldToken", isChooseGoldToken,
                        "goldVipRight",goldVipRight,
                        "maxTickePriceWhenRobInTimeLine", maxTickePriceWhenRobInTimeLine)
                , new BaseJSCallBack<JSONObject>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6757, 1) != null) {
                            PatchDispatcher.getPatch(6757, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        // The JS result is cast straight to JSONObject. Any other type throws
                        // ClassCastException and cb is never called.
                        cb.onSuccess((JSONObject) e);
                    }
                });
    }

    @Override
    public long queryOrderDetail(int type, ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 74) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 74).dispatch(74, new Object[]{new Integer(type), cb}, this)).longValue();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is swallowed, so the JS side would then receive an object
            // without "type".
            jsonObject.put("type", type);
        } catch (JSONException e) {
        }
        // The order-detail query is served by the JS method "queryMonitorList", with the int type
        // as its only field.
        return callJsMethod("queryMonitorList"
                , jsonObject
                , new BaseJSCallBack<JSONObject>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6758, 1) != null) {
                            PatchDispatcher.getPatch(6758, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        cb.onSuccess((JSONObject) e);
                    }
                });
    }

    @Override
    public long queryOrderRemind(ZTCallbackBase<OrderRemind> cb) {
        if (PatchDispatcher.getPatch(6631, 75) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 75).dispatch(75, new Object[]{cb}, this)).longValue();
        }
        // No parameters are sent: packMulParms() is called with no pairs.
        return callJsMethod("getOrderRemind"
                , packMulParms()
                , new BaseJSCallBack<OrderRemind>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6759, 1) != null) {
                            PatchDispatcher.getPatch(6759, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        // The JS result is converted to OrderRemind before delivery. The caller
                        // never sees the raw JSON.
                        OrderRemind oriderRemind = JsonUtil.toObject((JSONObject) e, OrderRemind.class);
                        cb.onSuccess(oriderRemind);
                    }
                });
    }

    @Override
    public long getVerifyCode(String partner, String monitorId, String touristNames, ZTCallbackBase<String> cb) {
        if (PatchDispatcher.getPatch(6631, 76) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 76).dispatch(76, new Object[]{partner, monitorId, touristNames, cb}, this)).longValue();
        }
        // touristNames is sent under the key "toName". The keys must match what
        // "monitorShareContent" reads.
        return callJsMethod("monitorShareContent"
                , packMulParms("partner", partner, "monitorId", monitorId, "toName", touristNames)
                , new BaseJSCallBack<String>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6760, 1) != null) {
                            PatchDispatcher.getPatch(6760, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        // A null result would throw on toString() here, before the log line and
                        // before cb.
                        SYLog.info(e.toString());
                        cb.onSuccess(e.toString());
                    }
                });
    }

    @Override
    public long stopMonitor(Monitor monitor, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 77) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 77).dispatch(77, new Object[]{monitor, cb}, this)).longValue();
        }
        // This sends the monitor to the JS method "queryMonitorOrder". The Java method name does
        // not change which JS method is called.
        return callJsMethod("queryMonitorOrder"
                , JsonUtil.toJsonObject(monitor)
                , new BaseJSCallBack<Object>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6762, 1) != null) {
                            PatchDispatcher.getPatch(6762, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        SYLog.info(e.toString());
                        // The raw JS result is logged and then passed on unconverted.
                        cb.onSuccess(e);
                    }
                });
    }

    public long getRecommendTrainInfoV1(Monitor monitor, Order selectedOrder, List<Ticket> tickets, TrainQuery query, List<PassengerModel> passengerModels, double maxTickePriceWhenRobInTimeLine, ZTCallbackBase<RecommendTrainInfoResponse> cb) {
        if (PatchDispatcher.getPatch(6631, 78) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 78).dispatch(78, new Object[]{monitor, selectedOrder, tickets, query, passengerModels, new Double(maxTickePriceWhenRobInTimeLine), cb}, this)).longValue();
        }
        // The query travels under the short key "tq" and the passenger list under "passengers".
        // The JS side reads these names, not the Java parameter names.
        return callJsMethod("getRecommendTrainInfoV1"
                , packMulParms("monitor", monitor, "tq", query, "passengers", passengerModels,
                        "order", selectedOrder, "tickets", tickets, "maxTickePriceWhenRobInTimeLine", maxTickePriceWhenRobInTimeLine)
                , new BaseJSCallBack<RecommendTrainInfoResponse>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6763, 1) != null) {
                            PatchDispatcher.getPatch(6763, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        RecommendTrainInfoResponse response = JsonUtil.toObject((JSONObject) e, RecommendTrainInfoResponse.class);
                        cb.onSuccess(response);
                    }
                });
    }

    public long getRecommendTrainInfoInRobTaskDiagnose(GrabOrderDetailResponse orderDetail, ZTCallbackBase<RecommendTrainInfoResponse> cb) {
        if (PatchDispatcher.getPatch(6631, 79) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 79).dispatch(79, new Object[]{orderDetail, cb}, this)).longValue();
        }
        // The whole order detail becomes the request object, rather than being nested under a key.
        return callJsMethod("getRecommendTrainInfoInRobTaskDiagnose"
                , JsonUtil.toJsonObject(orderDetail)
                , new BaseJSCallBack<RecommendTrainInfoResponse>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6764, 1) != null) {
                            PatchDispatcher.getPatch(6764, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        // Unlike the other callbacks here, a null or non-JSONObject result is
                        // dropped without calling cb at all, so the caller gets neither success
                        // nor a converted value in that case.
                        if (e == null || !(e instanceof JSONObject)) {
                            return;
                        }
                        RecommendTrainInfoResponse response = JsonUtil.toObject((JSONObject) e, RecommendTrainInfoResponse.class);
                        cb.onSuccess(response);
                    }
                });
    }

    public long getFlightRecommendForGrab(Monitor monitor, ZTCallbackBase<FlightRecommendForGrab> cb) {
        if (PatchDispatcher.getPatch(6631, 80) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 80).dispatch(80, new Object[]{monitor, cb}, this)).longValue();
        }
        // The JS method name is spelled exactly as "geFlightRecommondForGrab". Renaming it here
        // alone would break the lookup on the JS side.
        return callJsMethod("geFlightRecommondForGrab"
                , packMulParms("monitor", monitor)
                , new BaseJSCallBack<FlightRecommendForGrab>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6765, 1) != null) {
                            PatchDispatcher.getPatch(6765, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        FlightRecommendForGrab grab = JsonUtil.toObject((JSONObject) e, FlightRecommendForGrab.class);
                        cb.onSuccess(grab);
                    }
                });
    }

    public long getFlightList(Monitor monitor, String fromCityCode, String arriveCityCode, ZTCallbackBase<FlightListSelectModel> cb) {
        if (PatchDispatcher.getPatch(6631, 81) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 81).dispatch(81, new Object[]{monitor, fromCityCode, arriveCityCode, cb}, this)).longValue();
        }
        return callJsMethod("getFlightList"
                , packMulParms("monitor", monitor, "fromCityCode", fromCityCode,
                        "arriveCityCode", arriveCityCode)
                , new BaseJSCallBack<FlightListSelectModel>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6766, 1) != null) {
                            PatchDispatcher.getPatch(6766, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        // The JSON result is mapped into FlightListSelectModel. The city codes are
                        // only request parameters and are not checked here.
                        FlightListSelectModel flightListData = JsonUtil.toObject((JSONObject) e, FlightListSelectModel.class);
                        cb.onSuccess(flightListData);
                    }
                });
    }

    public long getCrossStationInPromptSuccessPage(Monitor monitor, ZTCallbackBase<CrossStationRobInfosResponse> cb) {
        if (PatchDispatcher.getPatch(6631, 82) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 82).dispatch(82, new Object[]{monitor, cb}, this)).longValue();
        }
        // fromPage 0 marks this as the prompt-success page, which sends a monitor. The grab-detail
        // page sends an orderDetail with fromPage 1.
        return callJsMethod("getCrossStationInPromptSuccessPage"
                , packMulParms("monitor", monitor,
                        "fromPage", 0)
                , new BaseJSCallBack<CrossStationRobInfosResponse>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6767, 1) != null) {
                            PatchDispatcher.getPatch(6767, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        CrossStationRobInfosResponse response = JsonUtil.toObject((JSONObject) e, CrossStationRobInfosResponse.class);
                        cb.onSuccess(response);
                    }
                });
    }

    public long getCrossStationInGrabDetailPage(GrabOrderDetailResponse orderDetail, ZTCallbackBase<CrossStationRobInfosResponse> cb) {
        if (PatchDispatcher.getPatch(6631, 83) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 83).dispatch(83, new Object[]{orderDetail, cb}, this)).longValue();
        }
        // fromPage 1 pairs with orderDetail. The prompt-success page uses 0 with a monitor.
        return callJsMethod("getCrossStationInGrabDetailPage"
                , packMulParms("orderDetail", orderDetail,
                        "fromPage", 1)
                , new BaseJSCallBack<CrossStationRobInfosResponse>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6768, 1) != null) {
                            PatchDispatcher.getPatch(6768, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        CrossStationRobInfosResponse response = JsonUtil.toObject((JSONObject) e, CrossStationRobInfosResponse.class);
                        cb.onSuccess(response);
                    }
                });
    }

    public long getChatScene(String orderNum, ZTCallbackBase<ChatSceneResponse> cb) {
        if (PatchDispatcher.getPatch(6631, 84) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 84).dispatch(84, new Object[]{orderNum, cb}, this)).longValue();
        }
        // Same JS method as getChatSceneBrief. Only fromPage differs: 1 here, 0 for the brief
        // variant.
        return callJsMethod("getChatScenceV1"
                , packMulParms("orderNumber", orderNum,
                        "fromPage", 1)
                , new BaseJSCallBack<ChatSceneResponse>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6769, 1) != null) {
                            PatchDispatcher.getPatch(6769, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        ChatSceneResponse response = JsonUtil.toObject((JSONObject) e, ChatSceneResponse.class);
                        cb.onSuccess(response);
                    }
                });
    }

    public long getChatSceneBrief(String orderNum, ZTCallbackBase<ChatSceneResponse> cb) {
        if (PatchDispatcher.getPatch(6631, 85) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 85).dispatch(85, new Object[]{orderNum, cb}, this)).longValue();
        }
        // fromPage 0 selects the brief chat scene. getChatScene sends 1 to the same JS method.
        return callJsMethod("getChatScenceV1"
                , packMulParms("orderNumber", orderNum,
                        "fromPage", 0)
                , new BaseJSCallBack<ChatSceneResponse>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6770, 1) != null) {
                            PatchDispatcher.getPatch(6770, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        ChatSceneResponse response = JsonUtil.toObject((JSONObject) e, ChatSceneResponse.class);
                        cb.onSuccess(response);
                    }
                });
    }

    public long createOrder(SubmitWeltarexOrderModel order, Train train, ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 86) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 86).dispatch(86, new Object[]{order, train, cb}, this)).longValue();
        }
        // "creat_order" must stay spelled this way to match the JS method.
        return callJsMethod("creat_order"
                , packMulParms("submitOrder", order,
                        "train", train)
                , new BaseJSCallBack<JSONObject>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6771, 1) != null) {
                            PatchDispatcher.getPatch(6771, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        // The created-order result is passed back as raw JSON, cast without a type
                        // check.
                        cb.onSuccess((JSONObject) e);
                    }
                });
    }

    public long getSuccessRate(TrainQuery tq, int recommendTrainLen, int selectedTrainLen, int recommendSeatLen, int selectedSeatLen, int speedPacks, boolean isAcrossStation, ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 87) != null) {
            // The ints go to the patch as Integer and isAcrossStation as Byte 1/0, in parameter
            // order, with cb last.
            return ((Long) PatchDispatcher.getPatch(6631, 87).dispatch(87, new Object[]{tq, new Integer(recommendTrainLen), new Integer(selectedTrainLen), new Integer(recommendSeatLen), new Integer(selectedSeatLen), new Integer(speedPacks), new Byte(isAcrossStation ? (byte) 1 : (byte) 0), cb}, this)).longValue();
        }
        // Only counts and flags are sent besides the query. The JS side computes the rate and
        // returns it as raw JSON.
        return callJsMethod("getSuccessRate"
                , packMulParms("tq", tq,
                        "recommendTrainLen", recommendTrainLen,
                        "selectedTrainLen", selectedTrainLen,
                        "recommendSeatLen", recommendSeatLen,
                        "selectedSeatLen", selectedSeatLen,
                        "speedPacks", speedPacks,
                        "isAcrossStation", isAcrossStation)
                , new BaseJSCallBack<JSONObject>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6773, 1) != null) {
                            PatchDispatcher.getPatch(6773, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        cb.onSuccess((JSONObject) e);
                    }
                });
    }

    public long getSuccessRateV1(Monitor monitor, boolean goldToken, List<RecommendTrain> recommendTrains, List<RecommendTrain> selectedTrains, List<String> seatTypeAreaList, SpeedPointConfig speedPointConfig, int speedPacks, int recoCrossStation, int selectedCrossStation, ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 88) != null) {
            // The patch receives goldToken as Byte 1/0 and the ints as Integer, in the same order
            // as the method parameters.
            return ((Long) PatchDispatcher.getPatch(6631, 88).dispatch(88, new Object[]{monitor, new Byte(goldToken ? (byte) 1 : (byte) 0), recommendTrains, selectedTrains, seatTypeAreaList, speedPointConfig, new Integer(speedPacks), new Integer(recoCrossStation), new Integer(selectedCrossStation), cb}, this)).longValue();
        }
        // The recommended trains go under "trains" and the speed config under "speedPoint". These
        // keys differ from the parameter names.
        JSONObject object = packMulParms("monitor", monitor
                , "goldToken", goldToken
                , "trains", recommendTrains
                , "selectedTrains", selectedTrains
                , "speedPoint", speedPointConfig
                , "speedPacks", speedPacks
                , "recoCrossStation", recoCrossStation,
                "selectedCrossStation", selectedCrossStation);
        // The seat list is not put through packMulParms. It is wrapped in a JSONArray and attached
        // under "seats" afterwards.
        JSONArray array = new JSONArray(seatTypeAreaList);
        try {
            // If putOpt throws, the exception is swallowed and the request still goes out, just
            // without "seats".
            object.putOpt("seats", array);
        } catch (JSONException e) {
        }
        return callJsMethod("getSuccessRateV1"
                , object
                , new BaseJSCallBack<JSONObject>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6774, 1) != null) {
                            PatchDispatcher.getPatch(6774, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        // The raw JSON result is handed on without conversion.
                        cb.onSuccess((JSONObject) e);
                    }
                });
    }

}
