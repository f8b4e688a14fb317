package com.zt.train6.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseRuleMethod;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ABConfigType;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.Passenger;
import com.zt.base.model.train6.LcTrain;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.OrderRequestResult;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.SYLog;
import com.zt.train.model.CollageGrabModel;
import com.zt.train.model.TrainActivityMarketing;
import com.zt.train.model.TravelRecommendModel;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.MonitorResult;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Every method first checks for a registered hotfix patch, which then replaces its body.
public class JsTrainApi extends BaseRuleMethod implements TrainRuleApi {

    /**
     * Private, so outside a patch, getInstance is the only way to obtain an instance.
     */
    private JsTrainApi() {
    }

    static JsTrainApi instance;

    /**
     * Creates the shared instance on first use and returns it afterwards. A registered patch
     * returns its own object and leaves the field untouched.
     */
    public static JsTrainApi getInstance() {
        if (PatchDispatcher.getPatch(6631, 1) != null) {
            return (JsTrainApi) PatchDispatcher.getPatch(6631, 1).dispatch(1, new Object[0], null);
        }

        if (instance == null) {
            instance = new JsTrainApi();
        }
        return instance;
    }

    /**
     * Always returns a list with exactly one entry. The key depends on AppUtil.isZX(). The value
     * is "B" when ZTConfig reports membership version B and "A" otherwise.
     */
    public static List<ABConfigType> getAbConfigList(){

        if(PatchDispatcher.getPatch(6631, 6) != null){
            return (List<ABConfigType>)PatchDispatcher.getPatch(6631, 6).dispatch(6, new Object[0], null);
        }

        List<ABConfigType> abConfigTypeList = new ArrayList<>();

        String ABKey = AppUtil.isZX() ? "180417_zxtra_hydg" : "180403_zxhtl_jdhy";

        if(ZTConfig.isMembershipVersionB()){
            abConfigTypeList.add(new ABConfigType(ABKey, "B"));
        }else{
            abConfigTypeList.add(new ABConfigType(ABKey, "A"));
        }

        return abConfigTypeList;
    }

    public long fetchTravelRecommend(final int fromPage, boolean requestNow, final ZTCallbackBase<TravelRecommendModel> cb) {
        if (PatchDispatcher.getPatch(6631, 2) != null) {
            // Patch arguments keep the parameter order. Booleans travel as Byte 1 or 0 and ints as
            // Integer, so a patch must unbox them the same way. The dispatch index always equals
            // the second getPatch argument.
            return (long) PatchDispatcher.getPatch(6631, 2).dispatch(2, new Object[]{new Integer(fromPage), new Byte(requestNow ? (byte) 1 : (byte) 0), cb}, this);
        }

        // The AB config list is rebuilt on every call, so it reflects ZTConfig at request time.
        return callJsMethod("getTravelRecommendList", packMulParms("fromPage", fromPage, "requestNow", requestNow, "abConfig", getAbConfigList()), new BaseJSCallBack<TravelRecommendModel>(cb) {
            @Override
            public void onSuccess(Object obj) {
                // Each anonymous callback has its own patch id. Index 1 covers onSuccess and index
                // 2 covers onError.
                if (PatchDispatcher.getPatch(6632, 1) != null) {
                    PatchDispatcher.getPatch(6632, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }
                // Only a JSONObject result reaches cb. A null result or any other type ends here
                // with no callback.
                if (obj != null && obj instanceof JSONObject) {
                    TravelRecommendModel travelRecommend = JsonUtil.toObject((JSONObject) obj, TravelRecommendModel.class);
                    cb.onSuccess(travelRecommend);
                }

            }

            // Replaces the inherited error handling without calling super, so unless a patch is
            // registered, cb never learns of the failure. The other onError overrides below behave
            // the same way.
            @Override
            public void onError(JSONObject error) {
                if (PatchDispatcher.getPatch(6632, 2) != null) {
                    PatchDispatcher.getPatch(6632, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
            }
        });
    }

    /**
     * The order number is sent under the key "orderNumber".
     */
    public long fetchCollageGrabDetail(String orderNum,
                                       final ZTCallbackBase<CollageGrabModel> cb) {
        if (PatchDispatcher.getPatch(6631, 3) != null) {
            return (long) PatchDispatcher.getPatch(6631, 3).dispatch(3, new Object[]{orderNum, cb}, this);
        }

        return callJsMethod("getCollageGrabDetail", packMulParms("orderNumber", orderNum),
                new BaseJSCallBack<CollageGrabModel>(cb) {
                    @Override
                    public void onSuccess(Object obj) {
                        if (PatchDispatcher.getPatch(6706, 1) != null) {
                            PatchDispatcher.getPatch(6706, 1).dispatch(1, new Object[]{obj}, this);
                            return;
                        }

                        if (null != obj && obj instanceof JSONObject) {
                            CollageGrabModel collageGrabModel = JsonUtil.toObject(
                                    (JSONObject) obj, CollageGrabModel.class);
                            cb.onSuccess(collageGrabModel);
                        }
                    }

                    @Override
                    public void onError(JSONObject error) {
                        if (PatchDispatcher.getPatch(6706, 2) != null) {
                            PatchDispatcher.getPatch(6706, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                    }
                });
    }

    /**
     * Both flags are passed through to the script unchanged, under their own names.
     */
    public long checkNeedQueryFindTrains(Monitor monitor, boolean isSuccessRatePageShowPrice, boolean isTrainSelectedInTrainSelectPage, final ZTCallbackBase<ApiReturnValue<Boolean>> cb) {
        if (PatchDispatcher.getPatch(6631, 4) != null) {
            return (long) PatchDispatcher.getPatch(6631, 4).dispatch(4, new Object[]{monitor, new Byte(isSuccessRatePageShowPrice ? (byte) 1 : (byte) 0), new Byte(isTrainSelectedInTrainSelectPage ? (byte) 1 : (byte) 0), cb}, this);
        }

        return callJsMethod("isNeedQueryFindTrainsInRobInput", packMulParms(
                "monitor", monitor,
                "isSuccessRatePageShowPrice", isSuccessRatePageShowPrice,
                "isTrainSelectedInTrainSelectPage", isTrainSelectedInTrainSelectPage),
                new BaseJSCallBack<ApiReturnValue<Boolean>>(cb) {
                    @Override
                    public void onSuccess(Object obj) {
                        if (PatchDispatcher.getPatch(6717, 1) != null) {
                            PatchDispatcher.getPatch(6717, 1).dispatch(1, new Object[]{obj}, this);
                            return;
                        }
                        // A null result produces no callback. Any other value goes to
                        // parseApiReturnValue unchanged, which reads the "isNeedQuery" field.
                        if (null != obj) {
                            ApiReturnValue<Boolean> bool = JsTrainApi.this.parseApiReturnValue(obj, "isNeedQuery", Boolean.class);
                            cb.onSuccess(bool);
                        }
                    }

                    @Override
                    public void onError(JSONObject error) {
                        if (PatchDispatcher.getPatch(6717, 2) != null) {
                            PatchDispatcher.getPatch(6717, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                    }
                });
    }

    /**
     * mode is sent as "ticketType" and lastSeat as "noTicketSeats".
     */
    public long fetchTrainActivityMarketing(final int mode, final String lastSeat, final ZTCallbackBase<TrainActivityMarketing> cb) {
        if (PatchDispatcher.getPatch(6631, 5) != null) {
            return (long) PatchDispatcher.getPatch(6631, 5).dispatch(5, new Object[]{new Integer(mode), lastSeat, cb}, this);
        }

        return callJsMethod("getTrainActivityMarketing", packMulParms("ticketType", mode, "noTicketSeats", lastSeat), new BaseJSCallBack<TrainActivityMarketing>(cb) {

            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6728, 1) != null) {
                    PatchDispatcher.getPatch(6728, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }
                if (null != obj) {
                    // The result must be a JSONObject, since the cast is unchecked. The payload
                    // sits under "marketing", and optJSONObject yields null when that key is
                    // missing or not an object.
                    TrainActivityMarketing marketing = JsonUtil.toObject(((JSONObject) obj).optJSONObject("marketing"), TrainActivityMarketing.class);
                    cb.onSuccess(marketing);
                }

            }

            @Override
            public void onError(JSONObject error) {
                if (PatchDispatcher.getPatch(6728, 2) != null) {
                    PatchDispatcher.getPatch(6728, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
            }
        });

    }


    /**
     * Plain search that delegates with no AB config, so the request carries no "abConfig" field.
     */
    @Override
    public long queryTrains(TrainQuery tq, final ZTCallbackBase<List<Train>> cb) {

        if(PatchDispatcher.getPatch(6631,7)!=null){
            return (long)PatchDispatcher.getPatch(6631,7).dispatch(7,new Object[]{ tq, cb},this);
        }

        return findTrainsWithAbConfig(tq,null,cb);
    }

    /**
     * Serializes the query. When abConfigType is given, it is nested as an object with "abKey" and
     * "abValue" under "abConfig".
     */
    public long findTrainsWithAbConfig(TrainQuery tq, ABConfigType abConfigType, final ZTCallbackBase<List<Train>> cb){

        if(PatchDispatcher.getPatch(6631,8)!=null){
            return (long)PatchDispatcher.getPatch(6631,8).dispatch(8,new Object[]{ tq, abConfigType,cb},this);
        }

        JSONObject tqJson = JsonUtil.toJsonObject(tq);

        if(abConfigType!=null){
            try {
                JSONObject abConfigJson = new JSONObject();
                abConfigJson.put("abKey", abConfigType.getAbKey());
                abConfigJson.put("abValue", abConfigType.getAbValue());
                tqJson.put("abConfig", abConfigJson);
            } catch (JSONException e) {
                // A JSONException is only logged. The search still runs without abConfig, because
                // abConfig is attached to the query last.
                e.printStackTrace();
            }
        }

        return callJsMethod("findTrains", tqJson, new BaseJSCallBack<List<Train>>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6739, 1) != null) {
                    PatchDispatcher.getPatch(6739, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }

                // obj must be non-null and a JSONArray, because it is logged and then cast without
                // a check.
                SYLog.info(obj.toString());
                List<Train> boughtProducts = JsonUtil.toList((JSONArray) obj, Train.class);
                cb.onSuccess(boughtProducts);
            }
        });
    }

    @Override
    public long queryMonitorResult(Monitor monitor, final ZTCallbackBase<MonitorResult> cb) {


        if(PatchDispatcher.getPatch(6631,9)!=null){
            return (long)PatchDispatcher.getPatch(6631,9).dispatch(9,new Object[]{ monitor, cb},this);
        }

        return callJsMethod("findTrainsByMonitor", JsonUtil.toJsonObject(monitor), new BaseJSCallBack<MonitorResult>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6750, 1) != null) {
                    PatchDispatcher.getPatch(6750, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }

                // The cast lets a null result through, so what cb receives in that case depends on
                // JsonUtil.toObject.
                MonitorResult monitorResult = JsonUtil.toObject((JSONObject) obj, MonitorResult.class);
                cb.onSuccess(monitorResult);
            }
        });
    }

    /**
     * Delegates with resetTq false.
     */
    @Override
    public long queryTrain(TrainQuery tq, final ZTCallbackBase<Train> cb) {
        if(PatchDispatcher.getPatch(6631,10)!=null){
            return (long)PatchDispatcher.getPatch(6631,10).dispatch(10,new Object[]{ tq, cb},this);
        }

        return findTrainByQuery(tq,false,cb);
    }


    /**
     * resetTq is sent to the script as "singleCallBack".
     */
    public long findTrainByQuery(TrainQuery tq, boolean resetTq, final ZTCallbackBase<Train> cb) {
        if(PatchDispatcher.getPatch(6631,11)!=null){
            return (long)PatchDispatcher.getPatch(6631,11).dispatch(11,new Object[]{ tq,new Byte(resetTq ? (byte) 1 : (byte) 0), cb},this);
        }
        JSONObject tqJson = null;
        try {
            tqJson = JsonUtil.toJsonObject(tq);
            tqJson.put("singleCallBack",resetTq);
        } catch (JSONException e) {
            // The query is converted before the put, so if adding "singleCallBack" fails, the
            // query is still sent, just without that flag.
            e.printStackTrace();
        }

        return callJsMethod("findTrain",tqJson , new BaseJSCallBack<Train>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6761, 1) != null) {
                    PatchDispatcher.getPatch(6761, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }

                SYLog.info(obj.toString());
                Train boughtProducts = JsonUtil.toObject((JSONObject) obj, Train.class);
                cb.onSuccess(boughtProducts);
            }
        });

    }

    public long findLcTrainByTransfer(TrainQuery tq, TransferModel transferModel, final ZTCallbackBase<LcTrain> cb) {

        if (PatchDispatcher.getPatch(6631, 12) != null) {
            return (long) PatchDispatcher.getPatch(6631, 12).dispatch(12, new Object[]{tq, transferModel, cb}, this);
        }

        // The query and the transfer are packed under "trainQuery" and "transferModel".
        return callJsMethod("findLcTrainByNo",
                packMulParms("trainQuery", tq, "transferModel", transferModel),
                new BaseJSCallBack<LcTrain>(cb) {

                    @Override
                    public void onSuccess(Object obj) {
                        if (PatchDispatcher.getPatch(6772, 1) != null) {
                            PatchDispatcher.getPatch(6772, 1).dispatch(1, new Object[]{obj}, this);
                            return;
                        }

                        // Unlike the other lookups, a result that is not a JSONObject, null
                        // included, goes to cb.onError with code -99 and an empty message.
                        if (obj instanceof JSONObject) {
                            LcTrain lcTrain = JsonUtil.toObject((JSONObject) obj, LcTrain.class);
                            cb.onSuccess(lcTrain);
                        } else {
                            cb.onError(new TZError(-99, ""));
                        }
                    }
                });

    }

    @Override
    public long queryTrainDetail(TrainQuery tq, Train train, final ZTCallbackBase<Train> cb) {


        if(PatchDispatcher.getPatch(6631,13)!=null){
            return (long)PatchDispatcher.getPatch(6631,13).dispatch(13,new Object[]{ tq, train, cb},this);
        }

        // The script receives both objects nested, as {"tq": ..., "train": ...}.
        JSONObject jsonTq = JsonUtil.toJsonObject(tq);
        JSONObject jsonTrain = JsonUtil.toJsonObject(train);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tq",jsonTq);
            jsonObject.put("train",jsonTrain);
        } catch (JSONException e) {
            // A failed put is only logged. The request then goes out with whichever keys were
            // added before the failure.
            e.printStackTrace();
        }

        return callJsMethod("trainDetail", jsonObject, new BaseJSCallBack<Train>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6783, 1) != null) {
                    PatchDispatcher.getPatch(6783, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }

                SYLog.info(obj.toString());
                Train boughtProducts = JsonUtil.toObject((JSONObject) obj, Train.class);
                cb.onSuccess(boughtProducts);
            }
        });
    }

    @Override
    public long queryStopStations(Train train, final ZTCallbackBase<List<StopStation>> cb) {
        if(PatchDispatcher.getPatch(6631,14)!=null){
            return (long)PatchDispatcher.getPatch(6631,14).dispatch(14,new Object[]{ train, cb},this);
        }

        return callJsMethod("stationsByTrain", JsonUtil.toJsonObject(train), new BaseJSCallBack<List<StopStation>>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6633, 1) != null) {
                    PatchDispatcher.getPatch(6633, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }
                SYLog.info(obj.toString());
                List<StopStation> boughtProducts = JsonUtil.toList((JSONArray) obj, StopStation.class);
                cb.onSuccess(boughtProducts);
            }
        });
    }

    @Override
    public long queryStopStationsByCode(String trainCode, String startDate, final ZTCallbackBase<List<StopStation>> cb) {
        if(PatchDispatcher.getPatch(6631,15)!=null){
            return (long)PatchDispatcher.getPatch(6631,15).dispatch(15,new Object[]{ trainCode, startDate, cb},this);
        }

        // The train code and date go under "code" and "start_date".
        return callJsMethod("stationsByCode", packMulParms("code",trainCode,"start_date",startDate), new BaseJSCallBack<List<StopStation>>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6644, 1) != null) {
                    PatchDispatcher.getPatch(6644, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }
                SYLog.info(obj.toString());
                List<StopStation> boughtProducts = JsonUtil.toList((JSONArray) obj, StopStation.class);
                cb.onSuccess(boughtProducts);
            }
        });
    }

    /**
     * isTo is sent to the script as "isEndStation".
     */
    @Override
    public long queryStopStationInfo(StopStation stopStation, String code, boolean isTo, final ZTCallbackBase<String> cb) {
        if(PatchDispatcher.getPatch(6631,16)!=null){
            return (long)PatchDispatcher.getPatch(6631,16).dispatch(16,new Object[]{ stopStation, code, new Byte(isTo ? (byte) 1 : (byte) 0), cb},this);
        }

        return callJsMethod("checkDelay", packMulParms("stopStation", stopStation,
                "trainCode", code,
                "isEndStation", isTo), new BaseJSCallBack<String>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6655, 1) != null) {
                    PatchDispatcher.getPatch(6655, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }
                // Any non-null result is accepted and passed on in its string form.
                cb.onSuccess(obj.toString());
            }
        });
    }

    @Override
    public long submitOrder(TrainQuery tq, Train train, Seat seat, final ZTCallbackBase<OrderRequestResult> cb) {
        if(PatchDispatcher.getPatch(6631,17)!=null){
            return (long)PatchDispatcher.getPatch(6631,17).dispatch(17,new Object[]{ tq, train, seat, cb},this);
        }

        return callJsMethod("requestOrder", packMulParms("tq", tq, "train", train, "seat", seat), new BaseJSCallBack<OrderRequestResult>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6666, 1) != null) {
                    PatchDispatcher.getPatch(6666, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }
                SYLog.info(obj.toString());
                OrderRequestResult boughtProducts = JsonUtil.toObject((JSONObject) obj, OrderRequestResult.class);
                cb.onSuccess(boughtProducts);
            }
        });
    }

    @Override
    public long submitLcOrder(TrainQuery tq, LcTrain lc, ArrayList<Seat> seat, final ZTCallbackBase<OrderRequestResult> cb) {

        if(PatchDispatcher.getPatch(6631,18)!=null){
            return (long)PatchDispatcher.getPatch(6631,18).dispatch(18,new Object[]{ tq, lc,seat,cb},this);
        }

        // Uses the same script method and keys as submitOrder. Here "train" carries an LcTrain and
        // "seat" carries a list of seats.
        return callJsMethod("requestOrder", packMulParms("tq", tq, "train", lc, "seat", seat), new BaseJSCallBack<OrderRequestResult>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6677, 1) != null) {
                    PatchDispatcher.getPatch(6677, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }
                SYLog.info(obj.toString());
                OrderRequestResult boughtProducts = JsonUtil.toObject((JSONObject) obj, OrderRequestResult.class);
                cb.onSuccess(boughtProducts);
            }
        });
    }

    @Override
    public long submitMultiOrder(String code, List<Passenger> passengers, String source, Collection<String> chooseSeats, final ZTCallbackBase<Order> cb) {

        if(PatchDispatcher.getPatch(6631,19)!=null){
            return (long)PatchDispatcher.getPatch(6631,19).dispatch(19,new Object[]{ code, passengers,source,chooseSeats,cb},this);
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonChooseSeats = new JSONArray(chooseSeats);
        JSONArray jsonPassenger = JsonUtil.toJsonArray(passengers);
        // A JSONException from these puts is dropped silently, and the order is still sent with
        // whatever keys were added before it.
        try {
            jsonObject.put("code",code);
            jsonObject.put("source",source);
            jsonObject.put("passengers",jsonPassenger);
            jsonObject.put("choose_seats",jsonChooseSeats);
        } catch (JSONException e) {
        }

        return callJsMethod("confirmOrder", jsonObject, new BaseJSCallBack<Order>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6688, 1) != null) {
                    PatchDispatcher.getPatch(6688, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }

                SYLog.info(obj.toString());
                Order order = JsonUtil.toObject((JSONObject) obj, Order.class);
                cb.onSuccess(order);
            }
        });
    }

    /**
     * Calls the same script method as submitMultiOrder, adding dataSource, a second seat choice
     * list and the point flag. Key names mix camelCase and snake_case and are sent exactly as
     * spelled.
     */
    public long confirmOrderWithPoints(String code, List<Passenger> passengers, String source, String dataSource, boolean usePoint,
                                       Collection<String> chooseSeats, Collection<String> chooseSeats2, final ZTCallbackBase<Order> cb) {
        if(PatchDispatcher.getPatch(6631,20)!=null){
            return (long)PatchDispatcher.getPatch(6631,20)
                    .dispatch(20,new Object[]{ code, passengers,source,dataSource,new Byte(usePoint ? (byte) 1 : (byte) 0),chooseSeats,chooseSeats2,cb},this);
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonChooseSeats = new JSONArray(chooseSeats);
        JSONArray jsonChooseSeats2 = new JSONArray(chooseSeats2);
        JSONArray jsonPassenger = JsonUtil.toJsonArray(passengers);
        try {
            jsonObject.put("code",code);
            jsonObject.put("source",source);
            jsonObject.put("dataSource", dataSource);
            jsonObject.put("passengers",jsonPassenger);
            jsonObject.put("choose_seats",jsonChooseSeats);
            jsonObject.put("choose_seats2",jsonChooseSeats2);
            // usePoint goes in as a JSON boolean under "use_point".
            jsonObject.put("use_point",usePoint);
        } catch (JSONException e) {
        }

        return callJsMethod("confirmOrder", jsonObject, new BaseJSCallBack<Order>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6699, 1) != null) {
                    PatchDispatcher.getPatch(6699, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }

                SYLog.info(obj.toString());
                Order order = JsonUtil.toObject((JSONObject) obj, Order.class);
                cb.onSuccess(order);
            }
        });
    }

    @Override
    public long queryOrderStatus(Order order, final ZTCallbackBase<String> cb) {
        if(PatchDispatcher.getPatch(6631,21)!=null){
            return (long)PatchDispatcher.getPatch(6631,21).dispatch(21,new Object[]{ order, cb},this);
        }

        // Serializes the order and calls the script method "cancelOrder".
        return callJsMethod("cancelOrder", JsonUtil.toJsonObject(order), new BaseJSCallBack<String>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6703, 1) != null) {
                    PatchDispatcher.getPatch(6703, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }

                SYLog.info(obj.toString());
                // The result must be a String, because it is cast rather than converted, unlike
                // queryStopStationInfo, which uses toString.
                cb.onSuccess((String) obj);
            }
        });
    }

}
