/*
 * Turns the app's train requests into calls to named JS rules, one Java method per rule, through
 * BaseRuleMethod.callJsMethod. The requests cover search, booking, rescheduling, orders,
 * passengers, accounts, grab monitors, payment and recommendations. Each method builds a
 * JSONObject of arguments, with packMulParms or by hand, and passes a BaseJSCallBack that wraps
 * the caller's callback. That callback's onSuccess turns the raw result (a JSONObject, JSONArray
 * or string) into a model with JsonUtil or JsonTools and hands it to cb. Almost every method and
 * callback first asks PatchDispatcher for a patch under a fixed group and index and, if one
 * exists, returns its result instead. The methods share only the lazily built singleton, plus two
 * helpers: getAbConfigList for A/B flags and parseApiReturnValue for resultCode/resultMessage
 * envelopes.
 */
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

import com.zt.base.model.User;
import com.zt.base.model.train6.Ticket;
import com.zt.base.utils.Base64;
import com.zt.train.helper.InsuranceCheckedStateStore;
import com.zt.train6.model.BookTypeX;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.ServicePackageModel;
import com.zt.base.utils.JsonTools;
import com.zt.train.model.ExcessFareResponse;
import com.zt.train6.model.HalfwayTrainQuery;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.train.FlightListSelectModel;
import com.zt.base.model.train6.OrderRemind;
import com.zt.train.model.ChatSceneResponse;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.CrossStationRobInfosResponse;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.GrabOrderDetailResponse;
import com.zt.train.model.SubmitWeltarexOrderModel;
import com.zt.train6.model.FlightRecommendForGrab;
import com.zt.train6.model.MonitorStartResponse;
import com.zt.train6.model.RecommendTrain;
import com.zt.train6.model.RecommendTrainInfoResponse;
import com.zt.train6.model.SpeedPointConfig;
import com.zt.base.business.ZTCallback;
import com.zt.base.model.RouteRecommend;
import com.zt.train.model.AppInitModel;
import com.zt.train.model.CloudRescheduleGrabModel;
import com.zt.train.model.CloudRobModel;
import com.zt.train.model.TransferStationModel;
import com.zt.train.model.UserPoint;
import com.zt.train6.model.GoPayInfoModel;
import com.zt.train6.model.RecommentSpeedPack;
import com.zt.train6.model.RobAssistantModel;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.ServerShareInfoModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.coupon.UserCouponReceiveInfoModel;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.model.hotel.OrderHotelRecommend;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.train.model.FlightRecommendForDetail;
import com.zt.train.model.GrabTimeLineResponse;
import com.zt.train.model.MergeRobPayResponse;
import com.zt.train6.model.GrabOrderCreateSuccessResponse;
import com.zt.train6.model.KeywordSearchResult;
import com.zt.train6.model.ServicePayInfo;
import com.zt.base.model.DualChannelGrabModel;
import com.zt.base.model.GrabTicketHot;
import com.zt.base.model.train.TicketInfoModel;
import com.zt.base.model.train.order.DGOrderDetailModelV3;
import com.zt.base.model.train.order.OrderTicket;
import com.zt.base.model.train6.ChooseModel;
import com.zt.train.model.AllTrainPriceModel;
import com.zt.train.model.GrabInputSuccessRateModel;
import com.zt.train.model.UserProductSummary;
import com.zt.train.model.VipFlagRights;
import com.zt.base.config.Config;
import com.zt.base.model.MergeTravelRecommendResponse;
import com.zt.base.model.train.book.XProductBookInfoData;
import com.zt.base.model.train.grab.RepeatGrabOrderData;
import com.zt.base.model.train.order.OrderDetailRecommendInfo;
import com.zt.base.model.train.repair.RepairTicketData;
import com.zt.base.model.train.repair.RepairTicketFromPage;
import com.zt.base.utils.ArrayUtil;
import com.zt.base.utils.DateUtil;
import com.zt.candidate.model.GrabCandidateTrainListResponse;
import com.zt.train.model.HomeTravelOrderInfoResponse;
import com.zt.train.model.PolicyFlightRecommendForTrainDetail;
import com.zt.train.model.TrainOrderFestivalMarketingResponse;
import java.util.HashSet;
// Every method first checks for a registered hotfix patch, which then replaces its body.
public class JsTrainApi extends BaseRuleMethod implements TrainRuleApi {

    /**
     * Private, so instances come only from getInstance; the constructor itself does no setup.
     */
    private JsTrainApi() {
    }

    /**
     * Holds the instance once getInstance has built it; stays null until the first getInstance
     * call that finds no patch.
     */
    static JsTrainApi instance;

    /**
     * Returns the patched result when patch 6631/1 exists; otherwise builds the instance on the
     * first call and hands back that same object on every later call.
     */
    public static JsTrainApi getInstance() {
        // Static method, so the patch gets an empty argument array and a null target instead of
        // this.
        if (PatchDispatcher.getPatch(6631, 1) != null) {
            return (JsTrainApi) PatchDispatcher.getPatch(6631, 1).dispatch(1, new Object[0], null);
        }

        if (instance == null) {
            instance = new JsTrainApi();
        }
        return instance;
    }

    /**
     * Builds the one-item A/B list that several requests send under "abConfig":
     * fetchTravelRecommend, getRouteRecommendForXPage, createMergeRobOrder,
     * getMergeRobOrderDetail, getMergeTravelRecommendForTz and cloudRobClick.
     */
    public static List<ABConfigType> getAbConfigList(){

        if(PatchDispatcher.getPatch(6631, 6) != null){
            return (List<ABConfigType>)PatchDispatcher.getPatch(6631, 6).dispatch(6, new Object[0], null);
        }

        List<ABConfigType> abConfigTypeList = new ArrayList<>();

        // The key depends only on AppUtil.isZX(); the value below depends only on the membership
        // flag, so the list always holds exactly one entry.
        String ABKey = AppUtil.isZX() ? "180417_zxtra_hydg" : "180403_zxhtl_jdhy";

        // Example: not ZX and membership version B gives [("180403_zxhtl_jdhy", "B")]; ZX with
        // version A gives [("180417_zxtra_hydg", "A")].
        if(ZTConfig.isMembershipVersionB()){
            abConfigTypeList.add(new ABConfigType(ABKey, "B"));
        }else{
            abConfigTypeList.add(new ABConfigType(ABKey, "A"));
        }

        return abConfigTypeList;
    }

    /**
     * Asks rule "getTravelRecommendList" for travel recommendations, sending fromPage, requestNow
     * and the A/B list.
     */
    public long fetchTravelRecommend(final int fromPage, boolean requestNow, final ZTCallbackBase<TravelRecommendModel> cb) {
        if (PatchDispatcher.getPatch(6631, 2) != null) {
            // Patches get primitives boxed: ints as Integer and booleans as a Byte of 1 or 0. A
            // patch must unbox them the same way, here Integer(fromPage) and Byte(requestNow).
            return (long) PatchDispatcher.getPatch(6631, 2).dispatch(2, new Object[]{new Integer(fromPage), new Byte(requestNow ? (byte) 1 : (byte) 0), cb}, this);
        }

        return callJsMethod("getTravelRecommendList", packMulParms("fromPage", fromPage, "requestNow", requestNow, "abConfig", getAbConfigList()), new BaseJSCallBack<TravelRecommendModel>(cb) {
            @Override
            public void onSuccess(Object obj) {
                // Callback patches use their own group, 6632 here, with index 1 for onSuccess and
                // 2 for onError; the callback object is passed as the target.
                if (PatchDispatcher.getPatch(6632, 1) != null) {
                    PatchDispatcher.getPatch(6632, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }
                // Only a JSONObject result reaches cb; an array, string or null result ends here
                // with no callback at all.
                if (obj != null && obj instanceof JSONObject) {
                    TravelRecommendModel travelRecommend = JsonUtil.toObject((JSONObject) obj, TravelRecommendModel.class);
                    cb.onSuccess(travelRecommend);
                }

            }

            @Override
            public void onError(JSONObject error) {
                // With no patch, this override neither calls super.onError nor cb, so a failed
                // rule produces no callback from here.
                if (PatchDispatcher.getPatch(6632, 2) != null) {
                    PatchDispatcher.getPatch(6632, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
            }
        });
    }

    public long fetchCollageGrabDetail(String orderNum,
                                       final ZTCallbackBase<CollageGrabModel> cb) {
        // Asks rule "getCollageGrabDetail" for one order, sending orderNum under "orderNumber".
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

                        // Same filter as fetchTravelRecommend: cb.onSuccess runs only for a
                        // JSONObject result.
                        if (null != obj && obj instanceof JSONObject) {
                            CollageGrabModel collageGrabModel = JsonUtil.toObject(
                                    (JSONObject) obj, CollageGrabModel.class);
                            cb.onSuccess(collageGrabModel);
                        }
                    }

                    @Override
                    public void onError(JSONObject error) {
                        // As in fetchTravelRecommend, an unpatched error is dropped here without
                        // reaching cb.
                        if (PatchDispatcher.getPatch(6706, 2) != null) {
                            PatchDispatcher.getPatch(6706, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                    }
                });
    }

    public long checkNeedQueryFindTrains(Monitor monitor, boolean isSuccessRatePageShowPrice, boolean isTrainSelectedInTrainSelectPage, final ZTCallbackBase<ApiReturnValue<Boolean>> cb) {
        // Asks rule "isNeedQueryFindTrainsInRobInput" whether train search must run again on the
        // grab input page. It sends the monitor and both page flags under their own names.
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
                        // Any non-null result is handed to parseApiReturnValue, which casts it to
                        // JSONObject, so a non-object result throws ClassCastException there.
                        if (null != obj) {
                            // Example: {"resultCode":0,"resultMessage":"ok","isNeedQuery":true}
                            // gives code 0, message "ok" and return value Boolean.TRUE. Without an
                            // "isNeedQuery" key the return value stays unset.
                            ApiReturnValue<Boolean> bool = JsTrainApi.this.parseApiReturnValue(obj, "isNeedQuery", Boolean.class);
                            cb.onSuccess(bool);
                        }
                    }

                    @Override
                    public void onError(JSONObject error) {
                        // Errors are swallowed here like the other onError overrides of this kind.
                        if (PatchDispatcher.getPatch(6717, 2) != null) {
                            PatchDispatcher.getPatch(6717, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                    }
                });
    }

    public long fetchTrainActivityMarketing(final int mode, final String lastSeat, final ZTCallbackBase<TrainActivityMarketing> cb) {
        // Asks rule "getTrainActivityMarketing" for marketing content, sending mode as
        // "ticketType" and lastSeat as "noTicketSeats".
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
                    // The result is cast to JSONObject without a type check, and only its nested
                    // "marketing" object is mapped. A result without that key passes null to
                    // JsonUtil.toObject.
                    TrainActivityMarketing marketing = JsonUtil.toObject(((JSONObject) obj).optJSONObject("marketing"), TrainActivityMarketing.class);
                    cb.onSuccess(marketing);
                }

            }

            @Override
            public void onError(JSONObject error) {
                // Unpatched errors end here without a callback.
                if (PatchDispatcher.getPatch(6728, 2) != null) {
                    PatchDispatcher.getPatch(6728, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
            }
        });

    }


    @Override
    public long queryTrains(TrainQuery tq, final ZTCallbackBase<List<Train>> cb) {

        // Plain train search: delegates to findTrainsWithAbConfig with a null config, so no
        // "abConfig" key is added to the query.
        if(PatchDispatcher.getPatch(6631,7)!=null){
            return (long)PatchDispatcher.getPatch(6631,7).dispatch(7,new Object[]{ tq, cb},this);
        }

        return findTrainsWithAbConfig(tq,null,cb);
    }

    /**
     * Serializes the query and optionally attaches one A/B pair before calling rule "findTrains";
     * used directly when a caller picks its own experiment.
     */
    public long findTrainsWithAbConfig(TrainQuery tq, ABConfigType abConfigType, final ZTCallbackBase<List<Train>> cb){

        if(PatchDispatcher.getPatch(6631,8)!=null){
            return (long)PatchDispatcher.getPatch(6631,8).dispatch(8,new Object[]{ tq, abConfigType,cb},this);
        }

        // The whole TrainQuery becomes the rule's argument object, so extra keys are added
        // straight onto it.
        JSONObject tqJson = JsonUtil.toJsonObject(tq);

        // Unlike getAbConfigList's list form, this attaches a single object. Example:
        // ABConfigType("k", "B") adds "abConfig": {"abKey":"k","abValue":"B"} to the query JSON.
        if(abConfigType!=null){
            try {
                JSONObject abConfigJson = new JSONObject();
                abConfigJson.put("abKey", abConfigType.getAbKey());
                abConfigJson.put("abValue", abConfigType.getAbValue());
                tqJson.put("abConfig", abConfigJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The rule must answer with a JSONArray of trains; any other shape throws
        // ClassCastException at the cast below.
        return callJsMethod("findTrains", tqJson, new BaseJSCallBack<List<Train>>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6739, 1) != null) {
                    PatchDispatcher.getPatch(6739, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }

                // Logs the full response first; a null result throws NullPointerException here
                // before cb is reached.
                SYLog.info(obj.toString());
                List<Train> boughtProducts = JsonUtil.toList((JSONArray) obj, Train.class);
                cb.onSuccess(boughtProducts);
            }
        });
    }

    @Override
    public long queryMonitorResult(Monitor monitor, final ZTCallbackBase<MonitorResult> cb) {


        // Sends the serialized monitor to rule "findTrainsByMonitor" and maps the answer to a
        // MonitorResult.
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

                // The result is cast to JSONObject unchecked, so only an object answer yields a
                // MonitorResult.
                MonitorResult monitorResult = JsonUtil.toObject((JSONObject) obj, MonitorResult.class);
                cb.onSuccess(monitorResult);
            }
        });
    }

    @Override
    public long queryTrain(TrainQuery tq, final ZTCallbackBase<Train> cb) {
        // Single-train lookup: delegates to findTrainByQuery with resetTq false, so
        // "singleCallBack" is sent as false.
        if(PatchDispatcher.getPatch(6631,10)!=null){
            return (long)PatchDispatcher.getPatch(6631,10).dispatch(10,new Object[]{ tq, cb},this);
        }

        return findTrainByQuery(tq,false,cb);
    }


    public long findTrainByQuery(TrainQuery tq, boolean resetTq, final ZTCallbackBase<Train> cb) {
        // Looks up one train through rule "findTrain", adding resetTq to the serialized query as
        // "singleCallBack".
        if(PatchDispatcher.getPatch(6631,11)!=null){
            return (long)PatchDispatcher.getPatch(6631,11).dispatch(11,new Object[]{ tq,new Byte(resetTq ? (byte) 1 : (byte) 0), cb},this);
        }
        JSONObject tqJson = null;
        // toJsonObject and put share one try; if put fails, the query is still sent, just without
        // the flag.
        try {
            tqJson = JsonUtil.toJsonObject(tq);
            tqJson.put("singleCallBack",resetTq);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return callJsMethod("findTrain",tqJson , new BaseJSCallBack<Train>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6761, 1) != null) {
                    PatchDispatcher.getPatch(6761, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }

                // Logs then maps the object answer to Train; a null or non-object answer throws
                // before cb.
                SYLog.info(obj.toString());
                Train boughtProducts = JsonUtil.toObject((JSONObject) obj, Train.class);
                cb.onSuccess(boughtProducts);
            }
        });

    }

    public long findLcTrainByTransfer(TrainQuery tq, TransferModel transferModel, final ZTCallbackBase<LcTrain> cb) {

        // Looks up a connecting (Lc) train through rule "findLcTrainByNo", sending the query as
        // "trainQuery" and the transfer as "transferModel".
        if (PatchDispatcher.getPatch(6631, 12) != null) {
            return (long) PatchDispatcher.getPatch(6631, 12).dispatch(12, new Object[]{tq, transferModel, cb}, this);
        }

        return callJsMethod("findLcTrainByNo",
                packMulParms("trainQuery", tq, "transferModel", transferModel),
                new BaseJSCallBack<LcTrain>(cb) {

                    @Override
                    public void onSuccess(Object obj) {
                        if (PatchDispatcher.getPatch(6772, 1) != null) {
                            PatchDispatcher.getPatch(6772, 1).dispatch(1, new Object[]{obj}, this);
                            return;
                        }

                        // Only a JSONObject answer is mapped. Any other answer is reported through
                        // cb.onError with code -99 and an empty message, so the caller is not left
                        // waiting.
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


        // Asks rule "trainDetail" for the full train, sending query and train as two nested
        // objects under "tq" and "train".
        if(PatchDispatcher.getPatch(6631,13)!=null){
            return (long)PatchDispatcher.getPatch(6631,13).dispatch(13,new Object[]{ tq, train, cb},this);
        }

        // Both objects are serialized before the try, so only the put calls can raise the
        // JSONException that is printed.
        JSONObject jsonTq = JsonUtil.toJsonObject(tq);
        JSONObject jsonTrain = JsonUtil.toJsonObject(train);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tq",jsonTq);
            jsonObject.put("train",jsonTrain);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The object answer is mapped to a fresh Train; the train passed in is not updated.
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
        // Sends the serialized train as the whole argument object to rule "stationsByTrain"; the
        // answer must be a JSONArray of stops.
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
        // Same stop list, keyed by train code and start date: sends "code" and "start_date" to
        // rule "stationsByCode".
        if(PatchDispatcher.getPatch(6631,15)!=null){
            return (long)PatchDispatcher.getPatch(6631,15).dispatch(15,new Object[]{ trainCode, startDate, cb},this);
        }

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

    @Override
    public long queryStopStationInfo(StopStation stopStation, String code, boolean isTo, final ZTCallbackBase<String> cb) {
        // Calls rule "checkDelay" with the stop, the train code and isTo as "isEndStation". Any
        // answer is turned into a string with toString, so an object answer arrives as JSON text.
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
                cb.onSuccess(obj.toString());
            }
        });
    }

    @Override
    public long submitOrder(TrainQuery tq, Train train, Seat seat, final ZTCallbackBase<OrderRequestResult> cb) {
        // Starts a booking through rule "requestOrder" with the query, train and one seat under
        // "tq", "train" and "seat".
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

    /**
     * Same rule as submitOrder, but "train" carries an LcTrain and "seat" a list of seats instead
     * of a single Seat.
     */
    @Override
    public long submitLcOrder(TrainQuery tq, LcTrain lc, ArrayList<Seat> seat, final ZTCallbackBase<OrderRequestResult> cb) {

        if(PatchDispatcher.getPatch(6631,18)!=null){
            return (long)PatchDispatcher.getPatch(6631,18).dispatch(18,new Object[]{ tq, lc,seat,cb},this);
        }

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

        // Confirms a booking through rule "confirmOrder" with order code, source, passengers and
        // chosen seats.
        if(PatchDispatcher.getPatch(6631,19)!=null){
            return (long)PatchDispatcher.getPatch(6631,19).dispatch(19,new Object[]{ code, passengers,source,chooseSeats,cb},this);
        }

        // Built by hand instead of with packMulParms: chooseSeats becomes a plain JSONArray of
        // strings and passengers a JSONArray of serialized Passenger objects.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonChooseSeats = new JSONArray(chooseSeats);
        JSONArray jsonPassenger = JsonUtil.toJsonArray(passengers);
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
     * Same rule as submitMultiOrder with four extra inputs. These are a data source, a second seat
     * choice list ("choose_seats2") and the points flag "use_point".
     */
    public long confirmOrderWithPoints(String code, List<Passenger> passengers, String source, String dataSource, boolean usePoint,
                                       Collection<String> chooseSeats, Collection<String> chooseSeats2, final ZTCallbackBase<Order> cb) {
        if(PatchDispatcher.getPatch(6631,20)!=null){
            // Eight arguments go to patch 6631/20 in declaration order, the boolean as a Byte of 1
            // or 0.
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
            // This put and the ones above share the empty catch below, so a failure leaves the
            // remaining keys out without any log.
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
        // Sends the serialized order to rule "cancelOrder" and expects a string answer.
        if(PatchDispatcher.getPatch(6631,21)!=null){
            return (long)PatchDispatcher.getPatch(6631,21).dispatch(21,new Object[]{ order, cb},this);
        }

        return callJsMethod("cancelOrder", JsonUtil.toJsonObject(order), new BaseJSCallBack<String>(cb) {
            @Override
            public void onSuccess(Object obj) {
                if (PatchDispatcher.getPatch(6703, 1) != null) {
                    PatchDispatcher.getPatch(6703, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }

                SYLog.info(obj.toString());
                // The cast accepts only a String; an object or array answer throws
                // ClassCastException.
                cb.onSuccess((String) obj);
            }
        });
    }


	@Override
	public long refreshOrder(Order order, Boolean refresh, ZTCallbackBase<Order> cb) {
		if (PatchDispatcher.getPatch(6631, 22) != null) {
			// Here the patch result is cast to Long and unboxed with longValue; a patch for this
			// index must return a Long.
			return ((Long) PatchDispatcher.getPatch(6631, 22).dispatch(22, new Object[]{order, refresh, cb}, this)).longValue();
		}
		// packMulParms serializes the order into param, and the nested "order" object is then read
		// back so it can be extended in place.
		JSONObject param = packMulParms("order", order, "refresh", refresh);
		JSONObject orderObject = param.optJSONObject("order");
		// Stored insurance check states are added to the nested order only when both the order
		// object and the states exist. Since it is changed in place, the addition travels inside
		// param.
		JSONArray checkTypes = InsuranceCheckedStateStore.loadCheckedStates(true);
		if ((orderObject != null) && (checkTypes != null)) {
			try {
				orderObject.put("insuranceCheckTypes", checkTypes);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The enriched param goes to rule "showOrderDetail"; the object answer becomes a fresh
		// Order.
		return callJsMethod("showOrderDetail", param, new BaseRuleMethod.BaseJSCallBack<Order>(cb) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6704, 1) != null) {
					PatchDispatcher.getPatch(6704, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				Order order = JsonUtil
						.toObject((JSONObject) response, Order.class);

				// this.cb is the wrapped callback kept by BaseJSCallBack, the same object the
				// other methods reach as cb.
				this.cb.onSuccess(order);
			}
		});
	}


	@Override
	public long refundOrder(Order order, Boolean refresh, ZTCallbackBase<Order> cb) {
		// Builds the same insurance-enriched request as refreshOrder but sends it to rule
		// "getZLOrderDetail".
		if (PatchDispatcher.getPatch(6631, 23) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 23).dispatch(23, new Object[]{order, refresh, cb}, this)).longValue();
		}
		JSONObject param = packMulParms("order", order, "refresh", refresh);
		JSONObject orderObject = param.optJSONObject("order");
		// Same rule as in refreshOrder: the states are attached only when both the nested order
		// and the stored states are non-null.
		JSONArray checkTypes = InsuranceCheckedStateStore.loadCheckedStates(true);
		if ((orderObject != null) && (checkTypes != null)) {
			try {
				orderObject.put("insuranceCheckTypes", checkTypes);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return callJsMethod("getZLOrderDetail", param, new BaseRuleMethod.BaseJSCallBack<Order>(cb) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6705, 1) != null) {
					PatchDispatcher.getPatch(6705, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				Order order = JsonUtil
						.toObject((JSONObject) response, Order.class);

				this.cb.onSuccess(order);
			}
		});
	}


	@Override
	public long loadCurrentOrder(ZTCallbackBase<Order> callback) {
		// Calls rule "incompleteOrders" with an empty argument object; the object answer is the
		// single pending Order.
		if (PatchDispatcher.getPatch(6631, 24) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 24).dispatch(24, new Object[] { callback }, this)).longValue();
		}
		return callJsMethod("incompleteOrders", new JSONObject(), new BaseRuleMethod.BaseJSCallBack<Order>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6707, 1) != null) {
					PatchDispatcher.getPatch(6707, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				Order order = JsonUtil.toObject((JSONObject) response,
						Order.class);
				this.cb.onSuccess(order);
			}
		});
	}


	@Override
	public long cancelOrder(Order order, ZTCallbackBase<Order> callback) {
		// Sends the serialized order to rule "incompleteOrderDetail" and maps the object answer to
		// Order.
		if (PatchDispatcher.getPatch(6631, 25) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 25).dispatch(25, new Object[]{order, callback}, this)).longValue();
		}
		return callJsMethod("incompleteOrderDetail", JsonUtil.toJsonObject(order), new BaseRuleMethod.BaseJSCallBack<Order>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6708, 1) != null) {
					PatchDispatcher.getPatch(6708, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				Order order = JsonUtil.toObject((JSONObject) response,
						Order.class);
				this.cb.onSuccess(order);
			}
		});
	}


	@Override
	public long queryOrderList(int type, ZTCallbackBase<List<Order>> callback) {
		// Lists orders through rule "findOrders"; the type argument is sent under the key "page".
		if (PatchDispatcher.getPatch(6631, 26) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 26).dispatch(26, new Object[]{type, callback}, this)).longValue();
		}
		JSONObject object = new JSONObject();
		try {
			object.put("page", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("findOrders", object, new BaseRuleMethod.BaseJSCallBack<List<Order>>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6709, 1) != null) {
					PatchDispatcher.getPatch(6709, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				// The answer must be a JSONArray; the raw List from JsonUtil.toList is passed on
				// as List<Order>.
				List orderList = JsonUtil.toList((JSONArray) response,
						Order.class);
				this.cb.onSuccess(orderList);
			}
		});
	}


	public long findOrdersV1(int type, ZTCallbackBase<List<Order>> callback) {
		// Same request shape as queryOrderList with the type under "page", sent to rule
		// "findOrdersV1" instead.
		if (PatchDispatcher.getPatch(6631, 27) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 27).dispatch(27, new Object[]{type, callback}, this)).longValue();
		}
		JSONObject object = new JSONObject();
		try {
			object.put("page", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("findOrdersV1", object, new BaseRuleMethod.BaseJSCallBack<List<Order>>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6710, 1) != null) {
					PatchDispatcher.getPatch(6710, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				List orderList = JsonUtil.toList((JSONArray) response,
						Order.class);
				this.cb.onSuccess(orderList);
			}
		});
	}


	@Override
	public long queryOrderByNo(String orderNumber, ZTCallbackBase<Order> callback) {
		// Looks one order up by number through rule "findOrderByNo", sending it as "orderNo".
		if (PatchDispatcher.getPatch(6631, 28) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 28).dispatch(28, new Object[]{orderNumber, callback}, this)).longValue();
		}
		JSONObject object = new JSONObject();
		try {
			object.put("orderNo", orderNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("findOrderByNo", object, new BaseRuleMethod.BaseJSCallBack<Order>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6711, 1) != null) {
					PatchDispatcher.getPatch(6711, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				Order order = JsonUtil.toObject((JSONObject) response,
						Order.class);
				this.cb.onSuccess(order);
			}
		});
	}


	@Override
	public long queryOrderExtra(Order order, ZTCallbackBase<JSONObject> callback) {
		if (PatchDispatcher.getPatch(6631, 29) != null) {
			// Sends the serialized order to rule "orderDetail" and hands the raw JSONObject to cb
			// unmapped.
			return ((Long) PatchDispatcher.getPatch(6631, 29).dispatch(29, new Object[]{order, callback}, this)).longValue();
		}
		return callJsMethod("orderDetail", JsonUtil.toJsonObject(order), new BaseRuleMethod.BaseJSCallBack<JSONObject>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6712, 1) != null) {
					PatchDispatcher.getPatch(6712, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				this.cb.onSuccess((JSONObject) response);
			}
		});
	}


	@Override
	public long checkOrderTickets(Order order, List<Ticket> tickets, boolean isChangeStation, ZTCallbackBase<JSONObject> callback) {
		if (PatchDispatcher.getPatch(6631, 30) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 30).dispatch(30, new Object[]{order, tickets, new Byte(isChangeStation ? (byte) 1 : (byte) 0), callback}, this)).longValue();
		}
		// Asks rule "requestResign" about rescheduling the chosen tickets, sending the order, the
		// tickets and the change-station flag.
		JSONObject param = new JSONObject();

		JSONObject orderObject = JsonUtil.toJsonObject(order);
		// Tickets go as the text of a JSON array, not as an array, so the rule receives a string
		// under "tickets". submitRobOrder sends its list as a structured value instead.
		String ticketArray = JsonUtil.toJsonArray(tickets).toString();
		try {
			param.put("order", orderObject);
			param.put("tickets", ticketArray);
			param.put("change_station", isChangeStation);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The answer is passed on as a raw JSONObject; a non-object answer throws
		// ClassCastException.
		return callJsMethod("requestResign", param, new BaseRuleMethod.BaseJSCallBack<JSONObject>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6713, 1) != null) {
					PatchDispatcher.getPatch(6713, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				this.cb.onSuccess((JSONObject) response);
			}
		});
	}


	@Override
	public long submitRobOrder(TrainQuery query, Train selectedTrain, Order orderToResign, List<Ticket> tickets, boolean isChangeStation, Seat seat, ZTCallbackBase<OrderRequestResult> callback) {
		if (PatchDispatcher.getPatch(6631, 31) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 31).dispatch(31, new Object[]{query, selectedTrain, orderToResign, tickets, new Byte(isChangeStation ? (byte) 1 : (byte) 0), seat, callback}, this)).longValue();
		}
		// Uses the Object[] form of packMulParms with alternating keys and values; isChangeStation
		// is boxed to Boolean for "change_station".
		JSONObject param = packMulParms(new Object[]{"tq", query, "train", selectedTrain, "order", orderToResign, "tickets", tickets, "change_station", Boolean.valueOf(isChangeStation), "seat", seat});
		// Rule "requestOrderResign" starts the rescheduled booking; the object answer becomes an
		// OrderRequestResult.
		return callJsMethod("requestOrderResign", param, new BaseRuleMethod.BaseJSCallBack<OrderRequestResult>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6714, 1) != null) {
					PatchDispatcher.getPatch(6714, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				OrderRequestResult result = JsonUtil
						.toObject((JSONObject) response,
								OrderRequestResult.class);
				this.cb.onSuccess(result);
			}
		});
	}


	@Override
	public long submitOrderWithPassengers(String orderNo, List<Passenger> passengers, Collection<String> seats, ZTCallbackBase<Order> callback) {
		if (PatchDispatcher.getPatch(6631, 32) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 32).dispatch(32, new Object[]{orderNo, passengers, seats, callback}, this)).longValue();
		}
		// Confirms a rescheduled booking through rule "confirmOrderResign", sending orderNo as
		// "code" plus passengers and seats.
		JSONObject param = new JSONObject();

		JSONArray seatArray = new JSONArray(seats);
		JSONArray passengerArray = JsonUtil.toJsonArray(passengers);
		try {
			param.put("code", orderNo);
			param.put("passengers", passengerArray);
			param.put("choose_seats", seatArray);
		} catch (JSONException e) {
		}
		return callJsMethod("confirmOrderResign", param, new BaseRuleMethod.BaseJSCallBack<Order>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6715, 1) != null) {
					PatchDispatcher.getPatch(6715, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				Order order = JsonUtil.toObject((JSONObject) response,
						Order.class);
				this.cb.onSuccess(order);
			}
		});
	}


	@Override
	public long confirmOrder(Order order, ZTCallbackBase<Order> callback) {
		if (PatchDispatcher.getPatch(6631, 33) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 33).dispatch(33, new Object[]{order, callback}, this)).longValue();
		}
		// Sends the serialized order to rule "confirmResign" and maps the object answer to a new
		// Order.
		return callJsMethod("confirmResign", JsonUtil.toJsonObject(order), new BaseRuleMethod.BaseJSCallBack<Order>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6716, 1) != null) {
					PatchDispatcher.getPatch(6716, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				Order order = JsonUtil.toObject((JSONObject) response,
						Order.class);
				this.cb.onSuccess(order);
			}
		});
	}


	@Override
	public long getTicketDetail(Ticket ticketNeedToReturn, ZTCallbackBase<String> callback) {
		if (PatchDispatcher.getPatch(6631, 34) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 34).dispatch(34, new Object[]{ticketNeedToReturn, callback}, this)).longValue();
		}
		// Sends the serialized ticket to rule "refundTicket"; the answer must be a String or the
		// cast throws.
		return callJsMethod("refundTicket", JsonUtil.toJsonObject(ticketNeedToReturn), new BaseRuleMethod.BaseJSCallBack<String>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6718, 1) != null) {
					PatchDispatcher.getPatch(6718, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				this.cb.onSuccess((String) response);
			}
		});
	}


	@Override
	public long downloadFile(String url, ZTCallbackBase<InputStream> callback) {
		if (PatchDispatcher.getPatch(6631, 35) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 35).dispatch(35, new Object[]{url, callback}, this)).longValue();
		}
		// Fetches an image through rule "captcha"; the url argument is sent under the key
		// "method".
		JSONObject object = new JSONObject();
		try {
			object.put("method", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("captcha", object, new BaseRuleMethod.BaseJSCallBack<InputStream>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6719, 1) != null) {
					PatchDispatcher.getPatch(6719, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				try {
					SYLog.info(response.toString());

					// The answer's "image" field is Base64 text; optString yields an empty string
					// when it is missing, and the decoded bytes decide the branch below.
					byte[] data = Base64.decode(((JSONObject) response).optString("image"));
					if (data != null) {
						// Bytes present: cb gets a stream over them. ByteArrayInputStream.close
						// has no effect, so the stream stays readable after onSuccess returns.
						ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
						this.cb.onSuccess(inputStream);
						inputStream.close();
					} else {
						// A null decode reports code -2 with the fixed Chinese failure message
						// instead of calling onSuccess.
						this.cb.onError(new TZError(-2, "获取验证码失败"));
					}
				} catch (Exception e) {
					// Any exception in this block, including one thrown from cb.onSuccess, also
					// ends in onError with code -2. The caller can therefore see onSuccess
					// followed by onError.
					e.printStackTrace();
					this.cb.onError(new TZError(-2, "获取验证码失败"));
				}
			}
		});
	}


	@Override
	public long isLoginValid(String name, ZTCallbackBase<Boolean> callback) {
		if (PatchDispatcher.getPatch(6631, 36) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 36).dispatch(36, new Object[]{name, callback}, this)).longValue();
		}
		// Calls rule "checkLoginName" with the name under "name".
		JSONObject object = new JSONObject();
		try {
			object.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("checkLoginName", object, new BaseRuleMethod.BaseJSCallBack<Boolean>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6720, 1) != null) {
					PatchDispatcher.getPatch(6720, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				// The answer's content is ignored: every success is reported as true, so a failure
				// can only arrive through the base error path.
				this.cb.onSuccess(Boolean.valueOf(true));
			}
		});
	}


	@Override
	public long verifyUser(User user, ZTCallbackBase<String> callback) {
		if (PatchDispatcher.getPatch(6631, 37) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 37).dispatch(37, new Object[]{user, callback}, this)).longValue();
		}
		// Sends the serialized user to rule "signup"; the answer must be a String.
		return callJsMethod("signup", JsonUtil.toJsonObject(user), new BaseRuleMethod.BaseJSCallBack<String>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6721, 1) != null) {
					PatchDispatcher.getPatch(6721, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				this.cb.onSuccess((String) response);
			}
		});
	}


	@Override
	public long loginUser(String phone, String password, String verifyCode, int type, ZTCallbackBase<User> callback) {
		if (PatchDispatcher.getPatch(6631, 38) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 38).dispatch(38, new Object[]{phone, password, verifyCode, new Integer(type), callback}, this)).longValue();
		}
		// Signs in through rule "signin" with phone as "login", password, the verify code as
		// "code" and the login type as "fromType".
		JSONObject object = new JSONObject();
		try {
			object.put("login", phone);
			object.put("password", password);
			object.put("code", verifyCode);
			object.put("fromType", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("signin", object, new BaseRuleMethod.BaseJSCallBack<User>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6722, 1) != null) {
					PatchDispatcher.getPatch(6722, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				// Only the nested "user" object is mapped; when it is missing, JsonUtil.toObject
				// receives null.
				User user = JsonUtil.toObject(
						((JSONObject) response).optJSONObject("user"),
						User.class);
				this.cb.onSuccess(user);
			}
		});
	}


	@Override
	public long getServerTime(ZTCallbackBase<String> callback) {
		if (PatchDispatcher.getPatch(6631, 39) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 39).dispatch(39, new Object[]{callback}, this)).longValue();
		}
		// Calls rule "signout" with no arguments and passes its answer on as a String.
		return callJsMethod("signout", new JSONObject(), new BaseRuleMethod.BaseJSCallBack<String>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6723, 1) != null) {
					PatchDispatcher.getPatch(6723, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				this.cb.onSuccess((String) response);
			}
		});
	}


	@Override
	public long getUser(ZTCallbackBase<User> callback) {
		if (PatchDispatcher.getPatch(6631, 40) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 40).dispatch(40, new Object[]{callback}, this)).longValue();
		}
		// Reads the current account from rule "user" and maps the object answer to User.
		return callJsMethod("user", new JSONObject(), new BaseRuleMethod.BaseJSCallBack<User>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6724, 1) != null) {
					PatchDispatcher.getPatch(6724, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				User user = JsonUtil.toObject((JSONObject) response,
						User.class);
				this.cb.onSuccess(user);
			}
		});
	}


	@Override
	public long queryPassengers(ZTCallbackBase<List<Passenger>> callback) {
		if (PatchDispatcher.getPatch(6631, 41) != null) {
			return ((Long) PatchDispatcher.getPatch(6631, 41).dispatch(41, new Object[]{callback}, this)).longValue();
		}
		// Reads the passenger list from rule "passengers"; the answer must be a JSONArray.
		return callJsMethod("passengers", new JSONObject(), new BaseRuleMethod.BaseJSCallBack<List<Passenger>>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6725, 1) != null) {
					PatchDispatcher.getPatch(6725, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				List list = JsonUtil.toList((JSONArray) response,
						Passenger.class);
				this.cb.onSuccess(list);
			}
		});
	}


	public long queryPassengersV2(String type, boolean refresh, BookTypeX bookType, ZTCallbackBase<List<Passenger>> callback) {
		if (PatchDispatcher.getPatch(6631, 42) != null) {
			// Patch 6631/42 gets refresh as a Byte of 1 or 0, built here by casting the int to
			// byte.
			return ((Long) PatchDispatcher.getPatch(6631, 42).dispatch(42, new Object[]{type, new Byte((byte) (refresh ? 1 : 0)), bookType, callback}, this)).longValue();
		}
		// Loads passengers through rule "combinePassengers". "refresh" and "type" are always sent;
		// "bookType" only when bookType is non-null.
		JSONObject param = new JSONObject();
		try {
			param.put("refresh", refresh);
			param.put("type", type);
			if (bookType != null) {
				param.put("bookType", JsonUtil.toJsonObject(bookType));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return callJsMethod("combinePassengers", param, new BaseRuleMethod.BaseJSCallBack<List<Passenger>>(callback) {

			@Override
			public void onSuccess(Object response) {
				if (PatchDispatcher.getPatch(6726, 1) != null) {
					PatchDispatcher.getPatch(6726, 1).dispatch(1, new Object[]{response}, this);
					return;
				}
				SYLog.info(response.toString());
				List list = JsonUtil.toList((JSONArray) response,
						Passenger.class);
				this.cb.onSuccess(list);
			}

			@Override
			public void onError(JSONObject error) {
				// Unlike most onError overrides above, the unpatched path calls super.onError, so
				// base error handling still runs.
				if (PatchDispatcher.getPatch(6726, 2) != null) {
					PatchDispatcher.getPatch(6726, 2).dispatch(2, new Object[]{error}, this);
					return;
				}
				super.onError(error);
			}
		});
	}



    /**
     * 指派人查询
     */
    public long fetchAssigneePassengers(ZTCallbackBase<List<Passenger>> cb) {
        // Reads assignee passengers from rule "assigneePassengers"; from here on, callbacks use an
        // if/else around the patch instead of an early return, with the same effect.
        if (PatchDispatcher.getPatch(6631, 43) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 43).dispatch(43, new Object[]{cb}, this)).longValue();
        }
        return callJsMethod("assigneePassengers", new JSONObject(), new BaseJSCallBack<List<Passenger>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6727, 1) != null) {
                    PatchDispatcher.getPatch(6727, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    SYLog.info(result.toString());
                    // The answer must be a JSONArray of passengers; other shapes throw at the
                    // cast.
                    List<Passenger> passengerList = JsonUtil.toList((JSONArray) result, Passenger.class);
                    cb.onSuccess(passengerList);
                }

            }
        });
    }


    public long addMemberAssignee(Passenger passenger, ZTCallbackBase<Object> cb) {
        // Adds an assignee through rule "memberAddAssignee"; the serialized passenger is the whole
        // argument object and the answer is passed on raw.
        if (PatchDispatcher.getPatch(6631, 44) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 44).dispatch(44, new Object[]{passenger, cb}, this)).longValue();
        }
        return callJsMethod("memberAddAssignee", JsonUtil.toJsonObject(passenger), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6729, 1) != null) {
                    PatchDispatcher.getPatch(6729, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);

                }
            }
        });
    }


    public long deleteMemberAssignee(Passenger passenger, ZTCallbackBase<Object> cb) {
        // Removes an assignee through rule "memberDeleteAssignee"; same serialization and raw
        // answer as addMemberAssignee.
        if (PatchDispatcher.getPatch(6631, 45) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 45).dispatch(45, new Object[]{passenger, cb}, this)).longValue();
        }
        return callJsMethod("memberDeleteAssignee", JsonUtil.toJsonObject(passenger), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6730, 1) != null) {
                    PatchDispatcher.getPatch(6730, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);

                }
            }
        });
    }


    /**
     * 查询乘客详情
     */
    @Override
    public long savePassenger(Passenger pass, ZTCallbackBase<Passenger> cb) {
        // Sends the passenger to rule "passengerDetail" and maps the object answer to a fresh
        // Passenger.
        if (PatchDispatcher.getPatch(6631, 46) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 46).dispatch(46, new Object[]{pass, cb}, this)).longValue();
        }
        return callJsMethod("passengerDetail", JsonUtil.toJsonObject(pass), new BaseJSCallBack<Passenger>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6731, 1) != null) {
                    PatchDispatcher.getPatch(6731, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    SYLog.info(result.toString());
                    Passenger passenger = JsonUtil.toObject((JSONObject) result, Passenger.class);
                    cb.onSuccess(passenger);
                }
            }
        });
    }


    /**
     * 保存或更新乘客
     *
     * @param oldPass 原乘客
     * @param newPass 新乘客
     * @param update  作为 addToCtrip 传入
     */
    @Override
    public long updatePassenger(Passenger oldPass, Passenger newPass, boolean update, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 47) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 47).dispatch(47, new Object[]{oldPass, newPass, new Byte(update ? (byte) 1 : (byte) 0), cb}, this)).longValue();
        }
        // Sends both passengers as nested objects plus the flag to rule "saveOrUpdatePassenger";
        // the raw answer goes to cb.
        JSONObject params = new JSONObject();
        JSONObject oldJson = JsonUtil.toJsonObject(oldPass);
        JSONObject newJson = JsonUtil.toJsonObject(newPass);
        try {
            params.put("oldPassenger", oldJson);
            params.put("newPassenger", newJson);
            params.put("addToCtrip", update);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("saveOrUpdatePassenger", params, new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6732, 1) != null) {
                    PatchDispatcher.getPatch(6732, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);

                }
            }
        });
    }


    @Override
    public long deletePassenger(Passenger passenger, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 48) != null) {
            // Deletes through rule "deleteCommonPassenger" with the serialized passenger; the
            // answer is passed on raw.
            return ((Long) PatchDispatcher.getPatch(6631, 48).dispatch(48, new Object[]{passenger, cb}, this)).longValue();
        }
        return callJsMethod("deleteCommonPassenger", JsonUtil.toJsonObject(passenger), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6733, 1) != null) {
                    PatchDispatcher.getPatch(6733, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);

                }
            }
        });
    }


    /**
     * 查询车票详情的服务套餐，不默认选保险
     */
    @Override
    public long queryServicePackage(TrainQuery query, Train train, Seat seat, String ibe_log, ZTCallbackBase<ServicePackageModel> cb) {
        // Delegates to queryServicePackageOpt with opt false, so "default_insurance" is sent as
        // false.
        if (PatchDispatcher.getPatch(6631, 49) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 49).dispatch(49, new Object[]{query, train, seat, ibe_log, cb}, this)).longValue();
        }
        return queryServicePackageOpt(query, train, seat, ibe_log, false, cb);
    }


    /**
     * 查询车票详情的服务套餐
     *
     * @param ibe_log 作为 departure_at 传入
     * @param opt     作为 default_insurance 传入
     */
    @Override
    public long queryServicePackageOpt(TrainQuery query, Train train, Seat seat, String ibe_log, boolean opt, ZTCallbackBase<ServicePackageModel> cb) {
        if (PatchDispatcher.getPatch(6631, 50) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 50).dispatch(50, new Object[]{query, train, seat, ibe_log, new Byte(opt ? (byte) 1 : (byte) 0), cb}, this)).longValue();
        }
        // The query is always serialized, while a null train or seat is sent as an empty object.
        // That way all five keys are always present.
        JSONObject jsonQ = JsonUtil.toJsonObject(query);
        JSONObject jsontrain = new JSONObject();
        JSONObject jsonseat = new JSONObject();
        if (train != null) {
            jsontrain = JsonUtil.toJsonObject(train);
        }
        if (seat != null) {
            jsonseat = JsonUtil.toJsonObject(seat);
        }
        JSONObject params = new JSONObject();
        try {
            params.put("tq", jsonQ);
            params.put("train", jsontrain);
            params.put("seat", jsonseat);
            params.put("departure_at", ibe_log);
            params.put("default_insurance", opt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rule "TrainTicketDetailSearchV4" answers with packages; the answer is read back from its
        // text with JsonTools.getBean.
        return callJsMethod("TrainTicketDetailSearchV4", params, new BaseJSCallBack<ServicePackageModel>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6734, 1) != null) {
                    PatchDispatcher.getPatch(6734, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    ServicePackageModel spm = JsonTools.getBean(result.toString(), ServicePackageModel.class);
                    cb.onSuccess(spm);
                }
            }
        });
    }


    /**
     * 有票通知（监控）接口
     */
    @Override
    public long queryMonitorStatus(Monitor monitor, ZTCallbackBase<MonitorResult> cb) {
        // Sends the serialized monitor to rule "runMonitor" and maps the object answer to a
        // MonitorResult.
        if (PatchDispatcher.getPatch(6631, 51) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 51).dispatch(51, new Object[]{monitor, cb}, this)).longValue();
        }
        JSONObject params = JsonUtil.toJsonObject(monitor);
        return callJsMethod("runMonitor", params, new BaseJSCallBack<MonitorResult>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6735, 1) != null) {
                    PatchDispatcher.getPatch(6735, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    MonitorResult monitorResult = JsonUtil.toObject((JSONObject) result, MonitorResult.class);
                    cb.onSuccess(monitorResult);
                }
            }
        });
    }


    /**
     * 中转分段查询
     */
    @Override
    public long queryHalfwayTrains(TrainQuery query, Train train, Seat seat, List<StopStation> stopStations, ZTCallbackBase<List<HalfwayTrainQuery>> callback) {
        // Asks rule "halfwayQuerys" for split-journey queries, sending query, train, seat and stop
        // list under "tq", "train", "seat" and "stations".
        if (PatchDispatcher.getPatch(6631, 52) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 52).dispatch(52, new Object[]{query, train, seat, stopStations, callback}, this)).longValue();
        }
        return callJsMethod("halfwayQuerys", packMulParms("tq", query, "train", train, "seat", seat, "stations", stopStations), new BaseJSCallBack<List<HalfwayTrainQuery>>(callback) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6736, 1) != null) {
                    PatchDispatcher.getPatch(6736, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    // Parsed from the answer's text with JsonTools.getBeanList, so any JSON array
                    // text is accepted.
                    List<HalfwayTrainQuery> haltList = JsonTools.getBeanList(result.toString(), HalfwayTrainQuery.class);
                    cb.onSuccess(haltList);
                }
            }
        });
    }


    /**
     * 中转分段信息
     */
    @Override
    public long checkSeatStations(TrainQuery query, Train train, Seat seat, List<StopStation> stopStations, ZTCallbackBase<JSONObject> callback) {
        // Same four inputs as queryHalfwayTrains, sent to rule "runHalfwayBest"; the raw
        // JSONObject answer goes to cb.
        if (PatchDispatcher.getPatch(6631, 53) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 53).dispatch(53, new Object[]{query, train, seat, stopStations, callback}, this)).longValue();
        }
        return callJsMethod("runHalfwayBest", packMulParms("tq", query, "train", train, "seat", seat, "stations", stopStations), new BaseJSCallBack<JSONObject>(callback) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6737, 1) != null) {
                    PatchDispatcher.getPatch(6737, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess((JSONObject) result);

                }
            }
        });
    }


    /**
     * 对中转车次列表(querys)进行查询
     */
    @Override
    public long checkHalfwayTrains(TrainQuery query, Train train, Seat seat, List<HalfwayTrainQuery> querys, ZTCallbackBase<JSONObject> callback) {
        // Like checkSeatStations but passes the prepared list under "querys" to rule
        // "runHalfwayAll".
        if (PatchDispatcher.getPatch(6631, 54) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 54).dispatch(54, new Object[]{query, train, seat, querys, callback}, this)).longValue();
        }
        return callJsMethod("runHalfwayAll", packMulParms("tq", query, "train", train, "seat", seat, "querys", querys), new BaseJSCallBack<JSONObject>(callback) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6738, 1) != null) {
                    PatchDispatcher.getPatch(6738, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess((JSONObject) result);

                }
            }
        });
    }


    /**
     * 停止中转余票
     */
    @Override
    public long logout(ZTCallbackBase<Object> callback) {
        // Calls rule "stopHalfwayTicket" with an empty packMulParms object; the answer is passed
        // on raw.
        if (PatchDispatcher.getPatch(6631, 55) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 55).dispatch(55, new Object[]{callback}, this)).longValue();
        }
        return callJsMethod("stopHalfwayTicket", packMulParms(), new BaseJSCallBack<Object>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6740, 1) != null) {
                    PatchDispatcher.getPatch(6740, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);
                }
            }
        });
    }


    @Override
    public long payOrder(Order order, CommonPayType payType, ZTCallbackBase<Object> callback) {
        // Starts payment through rule "orderPay" with the order and the chosen pay type.
        if (PatchDispatcher.getPatch(6631, 56) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 56).dispatch(56, new Object[]{order, payType, callback}, this)).longValue();
        }
        return callJsMethod("orderPay", packMulParms("order", order, "payType", payType), new BaseJSCallBack<Object>(callback) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6741, 1) != null) {
                    PatchDispatcher.getPatch(6741, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);
                }
            }
        });
    }


    @Override
    public long saveSetting(String form, String payWay, ZTCallbackBase<Object> callback) {
        // Sends form and payWay to rule "orderPayByForm"; the answer is passed on raw.
        if (PatchDispatcher.getPatch(6631, 57) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 57).dispatch(57, new Object[]{form, payWay, callback}, this)).longValue();
        }
        return callJsMethod("orderPayByForm", packMulParms("form", form, "payWay", payWay), new BaseJSCallBack<Object>(callback) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6742, 1) != null) {
                    PatchDispatcher.getPatch(6742, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);
                }
            }
        });
    }


    /**
     * 检查火车票付款状态
     */
    @Override
    public long updateOrder(Order order, ZTCallbackBase<Order> callback) {
        // Sends the serialized order to rule "checkPay"; the object answer is mapped to a new
        // Order.
        if (PatchDispatcher.getPatch(6631, 58) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 58).dispatch(58, new Object[]{order, callback}, this)).longValue();
        }
        return callJsMethod("checkPay", JsonUtil.toJsonObject(order), new BaseJSCallBack<Order>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6743, 1) != null) {
                    PatchDispatcher.getPatch(6743, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    Order order = JsonUtil.toObject((JSONObject) result, Order.class);
                    cb.onSuccess(order);

                }
            }
        });
    }


    /**
     * 修改用户资料
     */
    @Override
    public long changeUser(User oldUser, User newUser, ZTCallbackBase<Object> cb) {
        // Sends old and new user to rule "updateUser"; the answer is passed on raw.
        if (PatchDispatcher.getPatch(6631, 59) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 59).dispatch(59, new Object[]{oldUser, newUser, cb}, this)).longValue();
        }
        return callJsMethod("updateUser", packMulParms("oldUser", oldUser, "newUser", newUser), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6744, 1) != null) {
                    PatchDispatcher.getPatch(6744, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);

                }
            }
        });
    }


    /**
     * 更改密码
     *
     * @param old  原密码
     * @param pass 新密码
     */
    @Override
    public long sendSmsCode(String old, String pass, ZTCallbackBase<Object> cb) {
        // Calls rule "updatePassword" with the arguments as "oldPassword" and "newPassword"; the
        // answer is passed on raw.
        if (PatchDispatcher.getPatch(6631, 60) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 60).dispatch(60, new Object[]{old, pass, cb}, this)).longValue();
        }
        return callJsMethod("updatePassword", packMulParms("oldPassword", old, "newPassword", pass), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6745, 1) != null) {
                    PatchDispatcher.getPatch(6745, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);
                }
            }
        });
    }


    /**
     * 更新手机号
     */
    @Override
    public long bindUserPhone(User oldUser, String mobile, ZTCallbackBase<Object> cb) {
        // Sends the user and new number to rule "updateMobile" under "oldUser" and "mobile".
        if (PatchDispatcher.getPatch(6631, 61) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 61).dispatch(61, new Object[]{oldUser, mobile, cb}, this)).longValue();
        }
        return callJsMethod("updateMobile", packMulParms("oldUser", oldUser, "mobile", mobile), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6746, 1) != null) {
                    PatchDispatcher.getPatch(6746, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);

                }
            }
        });
    }


    /**
     * 更新邮箱
     *
     * @param oldEmail 作为 email 传入
     */
    @Override
    public long updateUserPhone(User oldUser, String oldEmail, ZTCallbackBase<Object> cb) {
        // Sends the user and address to rule "updateEmail" under "oldUser" and "email".
        if (PatchDispatcher.getPatch(6631, 62) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 62).dispatch(62, new Object[]{oldUser, oldEmail, cb}, this)).longValue();
        }
        return callJsMethod("updateEmail", packMulParms("oldUser", oldUser, "email", oldEmail), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6747, 1) != null) {
                    PatchDispatcher.getPatch(6747, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);

                }
            }
        });
    }


    /**
     * 推荐航班
     */
    @Override
    public long queryTrainsPage(int pageId, TrainQuery query, ZTCallbackBase<JSONObject> cb) {
        // Calls rule "recommFlight" with pageId and the query; the JSONObject answer is logged and
        // passed on unmapped.
        if (PatchDispatcher.getPatch(6631, 63) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 63).dispatch(63, new Object[]{new Integer(pageId), query, cb}, this)).longValue();
        }
        return callJsMethod("recommFlight", packMulParms("pageId", pageId, "tq", query), new BaseJSCallBack<JSONObject>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6748, 1) != null) {
                    PatchDispatcher.getPatch(6748, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    SYLog.info(result.toString());
                    cb.onSuccess((JSONObject) result);
                }
            }
        });
    }


    /**
     * 查询超标
     */
    @Override
    public long queryExcessFare(TrainQuery query, Train train, ZTCallbackBase<ExcessFareResponse> cb) {
        // Calls rule "recommExcessFare" with the query as "trainQuery" and the train.
        if (PatchDispatcher.getPatch(6631, 64) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 64).dispatch(64, new Object[]{query, train, cb}, this)).longValue();
        }
        return callJsMethod("recommExcessFare", packMulParms("trainQuery", query, "train", train), new BaseJSCallBack<ExcessFareResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6749, 1) != null) {
                    PatchDispatcher.getPatch(6749, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    // Base success handling runs first, then the object answer is mapped to
                    // ExcessFareResponse for cb.
                    super.onSuccess(result);
                    SYLog.info(result.toString());
                    ExcessFareResponse response = JsonUtil.toObject((JSONObject) result, ExcessFareResponse.class);
                    cb.onSuccess(response);
                }
            }
        });
    }


    /**
     * 查询推荐酒店，返回列表中的第一项，无结果时回调 null
     *
     * @param orderNumber 订单号
     */
    @Override
    public long queryAppConfig(String orderNumber, ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 65) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 65).dispatch(65, new Object[]{orderNumber, cb}, this)).longValue();
        }
        // Sends orderNumber to rule "recommHotel"; the answer is expected as a JSONArray.
        return callJsMethod("recommHotel", packMulParms("orderNumber", orderNumber), new BaseJSCallBack<JSONObject>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6751, 1) != null) {
                    PatchDispatcher.getPatch(6751, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    SYLog.info(result.toString());
                    if (result instanceof JSONArray) {
                        JSONArray array = (JSONArray) result;
                        if (array.length() > 0) {
                            // optJSONObject(0) returns null when the first entry is not an object,
                            // so cb can get null from this branch too.
                            JSONObject jsonObject = array.optJSONObject(0);
                            cb.onSuccess(jsonObject);
                            return;
                        }
                    }
                    cb.onSuccess(null);
                }
            }
        });
    }


    /**
     * 保存日志
     *
     * @param appId    操作名称
     * @param contract 日志内容
     */
    @Override
    public long queryTicketPrice(String appId, String contract, ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 66) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 66).dispatch(66, new Object[]{appId, contract, cb}, this)).longValue();
        }
        // Sends the action name as "actionName", the text as "message" and a fixed "code" of
        // "-998" to rule "save_log".
        return callJsMethod("save_log", packMulParms("actionName", appId, "message", contract, "code", "-998"), new BaseJSCallBack<JSONObject>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6752, 1) != null) {
                    PatchDispatcher.getPatch(6752, 1).dispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess((JSONObject) result);
                }
            }
        });
    }


    @Override
    public long logoutUser(User model, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 67) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 67).dispatch(67, new Object[]{model, cb}, this)).longValue();
        }
        // Sends the user wrapped under "user" to rule "deleteT6User"; the answer is passed on raw.
        return callJsMethod("deleteT6User", packMulParms("user", model), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object e) {
                if (PatchDispatcher.getPatch(6753, 1) != null) {
                    PatchDispatcher.getPatch(6753, 1).dispatch(1, new Object[]{e}, this);
                    return;
                }
                cb.onSuccess(e);
            }
        });
    }


    /**
     * Shared by the two public start methods; calls rule "monitor_start" with the monitor and
     * needCheck, and maps the object answer to MonitorStartResponse.
     */
    private long startMonitor(Monitor monitor, boolean needCheck, ZTCallbackBase<MonitorStartResponse> cb) {
        if (PatchDispatcher.getPatch(6631, 68) != null) {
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
                        MonitorStartResponse response = JsonUtil.toObject((JSONObject) e, MonitorStartResponse.class);
                        cb.onSuccess(response);
                    }
                });
    }


    public long startMonitorWithoutCheck(Monitor monitor, ZTCallbackBase<MonitorStartResponse> cb) {
        // Starts a monitor with "needCheck" false.
        if (PatchDispatcher.getPatch(6631, 69) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 69).dispatch(69, new Object[]{monitor, cb}, this)).longValue();
        }
        return startMonitor(monitor, false, cb);
    }


    public long startMonitorWithCheck(Monitor monitor, ZTCallbackBase<MonitorStartResponse> cb) {
        // Starts a monitor with "needCheck" true; otherwise the same as startMonitorWithoutCheck.
        if (PatchDispatcher.getPatch(6631, 70) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 70).dispatch(70, new Object[]{monitor, cb}, this)).longValue();
        }
        return startMonitor(monitor, true, cb);
    }


    @Override
    public long cancelMonitor(Monitor monitor, ZTCallbackBase<String> cb) {
        if (PatchDispatcher.getPatch(6631, 71) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 71).dispatch(71, new Object[]{monitor, cb}, this)).longValue();
        }
        // Sends the serialized monitor to rule "monitor_stop"; the answer is turned into text with
        // toString.
        return callJsMethod("monitor_stop"
                , JsonUtil.toJsonObject(monitor)
                , new BaseJSCallBack<String>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6755, 1) != null) {
                            PatchDispatcher.getPatch(6755, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        cb.onSuccess(e.toString());
                    }
                });
    }


    @Override
    public long removeMonitor(Monitor monitor, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 72) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 72).dispatch(72, new Object[]{monitor, cb}, this)).longValue();
        }
        // Sends the serialized monitor to rule "monitor_remove"; the answer is passed on raw.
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
            return ((Long) PatchDispatcher.getPatch(6631, 73).dispatch(73, new Object[]{monitor, selectedCrossStations, new Double(maxTickePriceWhenRobInTimeLine), new Byte(isChooseGoldToken ? (byte) 1 : (byte) 0), goldVipRight, cb}, this)).longValue();
        }
        // Calls rule "getSuccessRatePageMaxTicketPrice" with the monitor, chosen cross stations,
        // gold token flag, VIP right and timeline price cap. getMaxTicketPrice sends similar data
        // under other keys.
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
                        cb.onSuccess((JSONObject) e);
                    }
                });
    }


    @Override
    public long queryOrderDetail(int type, ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 74) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 74).dispatch(74, new Object[]{new Integer(type), cb}, this)).longValue();
        }
        // Lists monitors through rule "queryMonitorList" with the type under "type"; a
        // JSONException is dropped silently.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
        }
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
        // Calls rule "getOrderRemind" with an empty argument object and maps the object answer to
        // OrderRemind.
        return callJsMethod("getOrderRemind"
                , packMulParms()
                , new BaseJSCallBack<OrderRemind>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6759, 1) != null) {
                            PatchDispatcher.getPatch(6759, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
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
        // Calls rule "monitorShareContent" with partner, monitorId and the names as "toName"; the
        // answer is logged and passed on as text.
        return callJsMethod("monitorShareContent"
                , packMulParms("partner", partner, "monitorId", monitorId, "toName", touristNames)
                , new BaseJSCallBack<String>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6760, 1) != null) {
                            PatchDispatcher.getPatch(6760, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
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
        // Sends the serialized monitor to rule "queryMonitorOrder"; the answer is logged and
        // passed on raw.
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
                        cb.onSuccess(e);
                    }
                });
    }


    public long getRecommendTrainInfoV1(Monitor monitor, Order selectedOrder, List<Ticket> tickets, TrainQuery query, List<PassengerModel> passengerModels, double maxTickePriceWhenRobInTimeLine, ZTCallbackBase<RecommendTrainInfoResponse> cb) {
        if (PatchDispatcher.getPatch(6631, 78) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 78).dispatch(78, new Object[]{monitor, selectedOrder, tickets, query, passengerModels, new Double(maxTickePriceWhenRobInTimeLine), cb}, this)).longValue();
        }
        // Calls rule "getRecommendTrainInfoV1" with monitor, query, passengers, order, tickets and
        // the timeline price cap.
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
        // Sends the serialized grab order detail as the whole argument object to rule
        // "getRecommendTrainInfoInRobTaskDiagnose".
        return callJsMethod("getRecommendTrainInfoInRobTaskDiagnose"
                , JsonUtil.toJsonObject(orderDetail)
                , new BaseJSCallBack<RecommendTrainInfoResponse>(cb) {
                    @Override
                    public void onSuccess(Object e) {
                        if (PatchDispatcher.getPatch(6764, 1) != null) {
                            PatchDispatcher.getPatch(6764, 1).dispatch(1, new Object[]{e}, this);
                            return;
                        }
                        // A null or non-object answer returns with no callback, so cb is never
                        // told about it.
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
        // Rule name is spelled "geFlightRecommondForGrab" and must match the script; the monitor
        // goes under "monitor".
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
        // Calls rule "getFlightList" with the monitor and both city codes, mapping the object
        // answer to FlightListSelectModel.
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
                        FlightListSelectModel flightListData = JsonUtil.toObject((JSONObject) e, FlightListSelectModel.class);
                        cb.onSuccess(flightListData);
                    }
                });
    }


    public long getCrossStationInPromptSuccessPage(Monitor monitor, ZTCallbackBase<CrossStationRobInfosResponse> cb) {
        if (PatchDispatcher.getPatch(6631, 82) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 82).dispatch(82, new Object[]{monitor, cb}, this)).longValue();
        }
        // Same cross-station rule family as getCrossStationInGrabDetailPage; this one sends the
        // monitor and "fromPage" 0.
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
        // Sends the grab order detail under "orderDetail" with "fromPage" 1 to rule
        // "getCrossStationInGrabDetailPage".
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
        // Full chat scene: rule "getChatScenceV1" with "fromPage" 1. getChatSceneBrief sends 0 to
        // the same rule.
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
        // Brief variant of getChatScene: same rule and order number, but "fromPage" 0.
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
        // Calls rule "creat_order" (spelled as the script expects) with the order under
        // "submitOrder" and the train; the JSONObject answer goes to cb.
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
                        cb.onSuccess((JSONObject) e);
                    }
                });
    }


    public long getSuccessRate(TrainQuery tq, int recommendTrainLen, int selectedTrainLen, int recommendSeatLen, int selectedSeatLen, int speedPacks, boolean isAcrossStation, ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 87) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 87).dispatch(87, new Object[]{tq, new Integer(recommendTrainLen), new Integer(selectedTrainLen), new Integer(recommendSeatLen), new Integer(selectedSeatLen), new Integer(speedPacks), new Byte(isAcrossStation ? (byte) 1 : (byte) 0), cb}, this)).longValue();
        }
        // Calls rule "getSuccessRate" with the query, the four train and seat counts, speedPacks
        // and the cross-station flag.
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
            return ((Long) PatchDispatcher.getPatch(6631, 88).dispatch(88, new Object[]{monitor, new Byte(goldToken ? (byte) 1 : (byte) 0), recommendTrains, selectedTrains, seatTypeAreaList, speedPointConfig, new Integer(speedPacks), new Integer(recoCrossStation), new Integer(selectedCrossStation), cb}, this)).longValue();
        }
        // Most inputs go through packMulParms; recommendTrains is sent as "trains" and
        // speedPointConfig as "speedPoint".
        JSONObject object = packMulParms("monitor", monitor
                , "goldToken", goldToken
                , "trains", recommendTrains
                , "selectedTrains", selectedTrains
                , "speedPoint", speedPointConfig
                , "speedPacks", speedPacks
                , "recoCrossStation", recoCrossStation,
                "selectedCrossStation", selectedCrossStation);
        // The seat list is added separately as a plain JSONArray of strings under "seats".
        JSONArray array = new JSONArray(seatTypeAreaList);
        try {
            // putOpt would skip a null value, but array is never null here, so "seats" is always
            // set.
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
                        cb.onSuccess((JSONObject) e);
                    }
                });
    }


    public long getGrabSuccessRate(int defaultSpeedpackCount, int currentPackageNum, double speedFactor, GoldRobAndVipRight goldVipRight
            , boolean isUseGoldGrabToken, double basicSuccessRate, boolean acceptNoseat, List<CrossStationGrabInfo> crossStations
            , Monitor monitor, boolean acceptNearTrain, int nearTrainStartTime, int nearTrainEndTime, ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 89) != null) {
            return ((Long)PatchDispatcher.getPatch(6631, 89).dispatch(89, new Object[]{Integer.valueOf(defaultSpeedpackCount), Integer.valueOf(currentPackageNum), Double.valueOf(speedFactor), goldVipRight, Byte.valueOf(isUseGoldGrabToken ? (byte) 1 : (byte) 0), Double.valueOf(basicSuccessRate), Byte.valueOf(acceptNoseat ? (byte) 1 : (byte) 0), crossStations, monitor, Byte.valueOf(acceptNearTrain ? (byte) 1 : (byte) 0), Integer.valueOf(nearTrainStartTime), Integer.valueOf(nearTrainEndTime), cb}, this)).longValue();
        } else {
            // Calls rule "getGrabSuccessRateForSuccessPage". crossStations goes as
            // "selectedCrossStations", and "membershipVersion" is read from ZTConfig at call time
            // as "B" or "A".
            JSONObject params = packMulParms(
                    "defaultSpeedpackCount", defaultSpeedpackCount,
                    "currentPackageNum", currentPackageNum,
                    "speedFactor", speedFactor,
                    "goldVipRight", goldVipRight,
                    "isUseGoldGrabToken", isUseGoldGrabToken,
                    "basicSuccessRate", basicSuccessRate,
                    "acceptNoseat", acceptNoseat,
                    "selectedCrossStations", crossStations,
                    "monitor", monitor,
                    "acceptNearTrain",acceptNearTrain,
                    "nearTrainStartTime", nearTrainStartTime,
                    "nearTrainEndTime", nearTrainEndTime,
                    "membershipVersion",(ZTConfig.isMembershipVersionB() ? "B" : "A"));
            return callJsMethod("getGrabSuccessRateForSuccessPage", params, new BaseJSCallBack<JSONObject>(cb) {
                @Override
                public void onSuccess(Object o) {
                    // A null answer produces no callback; otherwise it is cast to JSONObject.
                    if(PatchDispatcher.getPatch(6775, 1) != null)
                        PatchDispatcher.getPatch(6775, 1).dispatch(1, new Object[]{o}, this);
                    else if (o != null)
                        cb.onSuccess((JSONObject) o);
                }
            });
        }
    }


    @Override
    public long submitVerification(String orderType, String orderNumber, String subOrderId, String payType, int verifyType, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 90) != null) {
            return ((Long)PatchDispatcher.getPatch(6631, 90).dispatch(90, new Object[]{orderType, orderNumber, subOrderId, payType, Integer.valueOf(verifyType), cb}, this)).longValue();
        } else {
            // Calls rule "orderPayAll", sending subOrderId as "suborderNumber" and verifyType as
            // "payTarget".
            JSONObject params = packMulParms("orderType", orderType, "orderNumber", orderNumber, "suborderNumber", subOrderId, "payType", payType, "payTarget", verifyType);
            return callJsMethod("orderPayAll", params, new BaseJSCallBack<Object>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6776, 1) != null)
                        PatchDispatcher.getPatch(6776, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        // A null answer throws NullPointerException at this log line before cb is
                        // reached.
                        SYLog.info(o.toString());
                        cb.onSuccess(o);
                    }

                }
            });
        }
    }


    public long getRobAssistant(ZTCallbackBase<RobAssistantModel> cb) {
        if (PatchDispatcher.getPatch(6631, 91) != null) {
            return ((Long)PatchDispatcher.getPatch(6631, 91).dispatch(91, new Object[]{cb}, this)).longValue();
        } else {
            // Calls rule "robAssistant" with no arguments and maps the object answer to
            // RobAssistantModel.
            return callJsMethod("robAssistant", new JSONObject(), new BaseJSCallBack<RobAssistantModel>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6777, 1) != null) {
                        PatchDispatcher.getPatch(6777, 1).dispatch(1, new Object[]{o}, this);
                    } else {
                        RobAssistantModel model = JsonUtil.toObject((JSONObject) o, RobAssistantModel.class);
                        cb.onSuccess(model);
                    }
                }
            });
        }
    }


    public long stopAssistant(ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 92) != null) {
            return ((Long)PatchDispatcher.getPatch(6631, 92).dispatch(92, new Object[]{cb}, this)).longValue();
        } else {
            // Calls rule "stopAssistant" with no arguments; the answer is passed on raw.
            return callJsMethod("stopAssistant", new JSONObject(), new BaseJSCallBack<Object>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6778, 1) != null) {
                        PatchDispatcher.getPatch(6778, 1).dispatch(1, new Object[]{o}, this);
                    } else {
                        cb.onSuccess(o);
                    }
                }
            });
        }
    }


    @Override
    public long initApp(ZTCallbackBase<AppInitModel> cb) {
        if (PatchDispatcher.getPatch(6631, 93) != null) {
            return ((Long)PatchDispatcher.getPatch(6631, 93).dispatch(93, new Object[]{cb}, this)).longValue();
        } else {
            // Calls rule "getAppInitData"; its answer wraps the real payload as a JSON string.
            return callJsMethod("getAppInitData", new JSONObject(), new BaseJSCallBack<AppInitModel>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6779, 1) != null) {
                        PatchDispatcher.getPatch(6779, 1).dispatch(1, new Object[]{o}, this);
                    } else {
                        JSONObject json = (JSONObject) o;
                        // "AppInitData" holds JSON as text, parsed by JsonTools.getBean; optString
                        // gives an empty string when it is missing.
                        String appInitData = json.optString("AppInitData");
                        // "RetCode" defaults to 0 when absent and is copied onto the parsed model
                        // before cb runs.
                        int retCode = json.optInt("RetCode");
                        AppInitModel appInitModel = JsonTools.getBean(appInitData, AppInitModel.class);
                        appInitModel.setRetCode(retCode);
                        cb.onSuccess(appInitModel);
                    }
                }
            });
        }
    }


    @Override
    public long reportError(String errorString, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 94) != null) {
            return ((Long)PatchDispatcher.getPatch(6631, 94).dispatch(94, new Object[]{errorString, cb}, this)).longValue();
        } else {
            // Sends errorString under "orderNo" to rule "openOrderDetailByNo"; a JSONException is
            // dropped silently.
            JSONObject params = new JSONObject();
            try {
                params.put("orderNo", errorString);
            } catch (JSONException e) {
            }
            return callJsMethod("openOrderDetailByNo", params, new BaseJSCallBack<Object>(cb) {
                @Override
                public void onSuccess(Object o) {
                    // Unpatched success goes only to super.onSuccess; this override does not call
                    // cb itself.
                    if (PatchDispatcher.getPatch(6780, 1) != null)
                        PatchDispatcher.getPatch(6780, 1).dispatch(1, new Object[]{o}, this);
                    else
                        super.onSuccess(o);
                }
            });
        }

    }


    @Override
    public long queryTransferStations(TrainQuery tq, ZTCallbackBase<List<TransferStationModel>> cb) {
        if (PatchDispatcher.getPatch(6631, 95) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 95).dispatch(95, new Object[]{tq, cb}, this)).longValue();
        } else {
            // Sends the serialized query to rule "getTransferStationList"; the answer must be a
            // JSONArray.
            JSONObject params = JsonUtil.toJsonObject(tq);
            return callJsMethod("getTransferStationList", params, new BaseJSCallBack<List<TransferStationModel>>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6781, 1) != null)
                        PatchDispatcher.getPatch(6781, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        SYLog.info(o.toString());
                        List<TransferStationModel> list = JsonUtil.toList((JSONArray) o, TransferStationModel.class);
                        cb.onSuccess(list);
                    }
                }
            });
        }
    }


    /**
     * Unwraps the common answer envelope: "resultCode" becomes the code (0 if missing) and
     * "resultMessage" the message (empty if missing). The value under key is mapped by its JSON
     * type.
     */
    public <T> ApiReturnValue<T> parseApiReturnValue(Object o, String key, Class clazz) {
        if (PatchDispatcher.getPatch(6631, 96) != null) {
            return (ApiReturnValue)PatchDispatcher.getPatch(6631, 96).dispatch(96, new Object[]{o, key, clazz}, this);
        } else {
            ApiReturnValue value = new ApiReturnValue<>();
            // o must be a JSONObject; any other type throws ClassCastException before anything is
            // set.
            JSONObject json = (JSONObject) o;
            value.setCode(json.optInt("resultCode"));
            value.setMessage(json.optString("resultMessage"));
            Object returnValue = json.opt(key);
            // An object value is parsed from its text into clazz, and an array value into a list
            // of clazz.
            if (returnValue instanceof JSONObject) {
                value.setReturnValue(JsonTools.getBean(returnValue.toString(), clazz));
            } else if (returnValue instanceof JSONArray) {
                value.setReturnValue(JsonTools.getBeanList(returnValue.toString(), clazz));
            } else if(returnValue instanceof Number || returnValue instanceof String || returnValue instanceof Boolean ){
                // Plain numbers, strings and booleans are stored as they are. Any other value,
                // including a missing key, leaves the return value unset. Example: key "" on
                // {"resultCode":1} gives code 1, message "" and no value.
                value.setReturnValue(returnValue);
            }
            return value;
        }
    }


    public long getUserPointInfo(ZTCallbackBase<UserPoint> cb) {
        if (PatchDispatcher.getPatch(6631, 97) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 97).dispatch(97, new Object[]{cb}, this)).longValue();
        } else {
            // Passes null as the argument object to rule "getUserPointInfo"; the answer's text is
            // parsed into UserPoint.
            return callJsMethod("getUserPointInfo", null, new BaseJSCallBack<UserPoint>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6782, 1) != null)
                        PatchDispatcher.getPatch(6782, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        UserPoint point = JsonTools.getBean(o.toString(), UserPoint.class);
                        cb.onSuccess(point);
                    }
                }
            });
        }
    }


    public long getRescheduleGrabDetail(ZTCallbackBase<List<CloudRescheduleGrabModel>> cb){
        if (PatchDispatcher.getPatch(6631, 98) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 98).dispatch(98, new Object[]{cb}, this)).longValue();
        } else {
            // Calls rule "trainRescheduleGrabTicketDetailH5" with null arguments and parses the
            // answer's text as a list.
            return callJsMethod("trainRescheduleGrabTicketDetailH5", null, new BaseJSCallBack<List<CloudRescheduleGrabModel>>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6784, 1) != null)
                        PatchDispatcher.getPatch(6784, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        List<CloudRescheduleGrabModel> list = JsonTools.getBeanList(o.toString(), CloudRescheduleGrabModel.class);
                        // A null parse result becomes an empty list, so cb never receives null
                        // from this path.
                        if (list != null){
                            cb.onSuccess(list);
                        } else {
                            cb.onSuccess(new ArrayList<>());
                        }
                    }
                }
            });
        }
    }


    @Override
    public long submitCloudRob(CloudRobModel model, int defaultSpeedPackPrice, String goldRobRightId, int goldRobRightSelected, ZTCallbackBase<Object> cb){
        if (PatchDispatcher.getPatch(6631, 99) != null) {
            // Here ints are autoboxed to Integer for the patch, matching the explicit new Integer
            // used elsewhere.
            return ((Long) PatchDispatcher.getPatch(6631, 99).dispatch(99, new Object[]{model, defaultSpeedPackPrice, goldRobRightId, goldRobRightSelected, cb}, this)).longValue();
        } else {
            // Calls rule "openZTPayForExtra" with the model as "cloudRob", the price as
            // "appendPrice", the right id as "appendID" and its count as "appendNum".
            JSONObject params = packMulParms("cloudRob", model, "appendPrice", defaultSpeedPackPrice, "appendID", goldRobRightId, "appendNum", goldRobRightSelected);
            return callJsMethod("openZTPayForExtra", params, new BaseJSCallBack<Object>(cb) {
                @Override
                public void onSuccess(Object o) {
                    // Unpatched success goes only to super.onSuccess; cb is not called directly
                    // here.
                    if (PatchDispatcher.getPatch(6785, 1) != null)
                        PatchDispatcher.getPatch(6785, 1).dispatch(1, new Object[]{o}, this);
                    else
                        super.onSuccess(o);
                }
            });
        }
    }


    /**
     * 获取推荐加速包
     */
    public long getRecommendSpeedTask(String price, ZTCallbackBase<RecommentSpeedPack> callback) {
        if (PatchDispatcher.getPatch(6631, 100) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 100).dispatch(100, new Object[]{price, callback}, this)).longValue();
        } else {
            // The price argument is sent under the key "partner" to rule "getRecommendSpeedTask".
            JSONObject params = packMulParms("partner", price);
            return callJsMethod("getRecommendSpeedTask", params, new BaseJSCallBack<RecommentSpeedPack>(callback) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6786, 1) != null)
                        PatchDispatcher.getPatch(6786, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        // The answer's text is parsed with JsonUtil.toObject into
                        // RecommentSpeedPack.
                        RecommentSpeedPack recommentSpeedPack = JsonUtil.toObject(o.toString(), RecommentSpeedPack.class);
                        cb.onSuccess(recommentSpeedPack);
                    }
                }
            });
        }
    }


    public long commonShare(String shareTitle, String shareUrl, String sharePhoto, String shareContent, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 101) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 101).dispatch(101, new Object[]{shareTitle, shareUrl, sharePhoto, shareContent, cb}, this)).longValue();
        } else {
            // Calls rule "commonShare" with the title as "from", the url as "to", the photo as
            // "date" and the content as "type".
            JSONObject params = packMulParms("from", shareTitle, "to", shareUrl, "date", sharePhoto, "type", shareContent);
            return callJsMethod("commonShare", params, new BaseJSCallBack<Object>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6787, 1) != null)
                        PatchDispatcher.getPatch(6787, 1).dispatch(1, new Object[]{o}, this);
                    else
                        cb.onSuccess(o);
                }
            });
        }
    }


    /*查看小助手的测试号*/
    public long startTestCode(ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 102) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 102).dispatch(102, new Object[]{cb}, this)).longValue();
        } else {
            // Calls rule "startTestCode" with no arguments; the answer is passed on raw.
            return callJsMethod("startTestCode", new JSONObject(), new BaseRuleMethod.BaseJSCallBack<Object>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6788, 1) != null) {
                        PatchDispatcher.getPatch(6788, 1).dispatch(1, new Object[]{o}, this);
                    } else {
                        cb.onSuccess(o);
                    }
                }
            });
        }
    }


    public long stopTestCode(ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 103) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 103).dispatch(103, new Object[]{cb}, this)).longValue();
        } else {
            // Calls rule "stopTestCode" with no arguments; the answer is passed on raw.
            return callJsMethod("stopTestCode", new JSONObject(), new BaseRuleMethod.BaseJSCallBack<Object>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6789, 1) != null) {
                        PatchDispatcher.getPatch(6789, 1).dispatch(1, new Object[]{o}, this);
                    } else {
                        cb.onSuccess(o);
                    }
                }
            });
        }
    }



    public long changeOrder(String orderNo, String refoundType, String insuranceType, List<String> productIDs, final ZTCallbackBase<ApiReturnValue<String>> cb) {
        if (PatchDispatcher.getPatch(6631, 104) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 104).dispatch(104, new Object[]{orderNo, refoundType, insuranceType, productIDs, cb}, this)).longValue();
        } else {
            // Calls rule "changeOrder" with refoundType as "packageId", insuranceType as
            // "insuranceId" and productIDs as "appendProducts".
            JSONObject params = packMulParms("orderNumber", orderNo, "packageId", refoundType, "insuranceId", insuranceType, "appendProducts", productIDs);
            return callJsMethod("changeOrder", params, new BaseJSCallBack<ApiReturnValue<String>>(cb) {

                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6790, 1) != null)
                        PatchDispatcher.getPatch(6790, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        // Base success handling runs before parsing, so both it and cb see this
                        // answer.
                        super.onSuccess(o);
                        // The key is empty, so only code and message are filled unless the answer
                        // has a "" key. Example: {"resultCode":0,"resultMessage":"ok"} gives code
                        // 0, message "ok" and no value.
                        ApiReturnValue<String> value = parseApiReturnValue(o, "", String.class);
                        cb.onSuccess(value);
                    }
                }

                @Override
                public void onError(JSONObject errBean) {
                    // Unpatched errors go to super.onError, so base error handling still applies.
                    if (PatchDispatcher.getPatch(6790, 2) != null)
                        PatchDispatcher.getPatch(6790, 2).dispatch(2, new Object[]{errBean}, this);
                    else
                        super.onError(errBean);
                }
            });
        }
    }


    public long getGoPayInfoAsync(String orderNumber, String payType, final ZTCallbackBase<GoPayInfoModel> cb) {
        if (PatchDispatcher.getPatch(6631, 105) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 105).dispatch(105, new Object[]{orderNumber, payType, cb}, this)).longValue();
        } else {
            // Calls rule "getGoPayInfoAsync" with the order number and pay type; after base
            // success handling, the answer's text becomes GoPayInfoModel.
            JSONObject params = packMulParms("orderNumber", orderNumber, "payType", payType);
            return callJsMethod("getGoPayInfoAsync", params, new BaseJSCallBack<GoPayInfoModel>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6791, 1) != null)
                        PatchDispatcher.getPatch(6791, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        super.onSuccess(o);
                        GoPayInfoModel bean = JsonTools.getBean(o.toString(), GoPayInfoModel.class);
                        cb.onSuccess(bean);
                    }
                }
            });
        }
    }


    /*获取基础Ordertypex*/
    public long getOrderTypeX(Train train, TrainQuery tq, Seat seat, final ZTCallback<BookTypeX> cb) {
        // Calls rule "getOrderTypeX" with train, query and seat; this family takes a ZTCallback
        // rather than a ZTCallbackBase.
        if (PatchDispatcher.getPatch(6631, 106) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 106).dispatch(106, new Object[]{train, tq, seat, cb}, this)).longValue();
        } else {
            JSONObject params = packMulParms("train", train, "tq", tq, "seat", seat);
            return callJsMethod("getOrderTypeX", params, new BaseJSCallBack<BookTypeX>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6792, 1) != null)
                        PatchDispatcher.getPatch(6792, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        super.onSuccess(o);
                        // The answer's text is parsed into BookTypeX after super.onSuccess has
                        // run.
                        BookTypeX bean = JsonUtil.toObject(o.toString(), BookTypeX.class);
                        cb.onSuccess(bean);
                    }
                }
            });
        }
    }


    /**
     * 获取中转联程 Ordertypex
     */
    public long getTransferMergeBookTypeX(TransferModel model, ArrayList<Seat> seats, final ZTCallback<BookTypeX> cb) {
        if (PatchDispatcher.getPatch(6631, 107) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 107).dispatch(107, new Object[]{model, seats, cb}, this)).longValue();
        } else {
            // model.isZLTrainTransfer() is read while building the arguments, so model must be
            // non-null or this line throws.
            JSONObject props = packMulParms("transferModel", model, "seats", seats, "isZLTrainTransfer", model.isZLTrainTransfer());
            // Calls rule "getTransferMergeBookTypeX"; the flag read from the model is sent
            // alongside the model itself.
            return callJsMethod("getTransferMergeBookTypeX", props, new BaseJSCallBack<BookTypeX>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6793, 1) != null)
                        PatchDispatcher.getPatch(6793, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        super.onSuccess(o);
                        BookTypeX bean = JsonUtil.toObject(o.toString(), BookTypeX.class);
                        cb.onSuccess(bean);
                    }
                }
            });
        }
    }


    public long getZLTransferOrderTypeX(TransferModel model, ArrayList<Seat> seats, final ZTCallback<BookTypeX> cb) {
        if (PatchDispatcher.getPatch(6631, 108) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 108).dispatch(108, new Object[]{model, seats, cb}, this)).longValue();
        } else {
            // Like getTransferMergeBookTypeX without the extra flag, sent to rule
            // "getZLTransferOrderTypeX".
            JSONObject props = packMulParms("transferModel", model, "seats", seats);
            return callJsMethod("getZLTransferOrderTypeX", props, new BaseJSCallBack<BookTypeX>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6634, 1) != null)
                        PatchDispatcher.getPatch(6634, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        super.onSuccess(o);
                        BookTypeX bean = JsonUtil.toObject(o.toString(), BookTypeX.class);
                        cb.onSuccess(bean);
                    }
                }
            });
        }
    }


    public long getRouteRecommendForMonitor(Monitor monitor, ZTCallbackBase<List<RouteRecommend>> cb) {
        if (PatchDispatcher.getPatch(6631, 109) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 109).dispatch(109, new Object[]{monitor, cb}, this)).longValue();
        } else {
            // Sends the serialized monitor as the whole argument object to rule
            // "getRouteRecommendForMonitor"; the answer's text is parsed as a list.
            JSONObject props = JsonUtil.toJsonObject(monitor);
            return callJsMethod("getRouteRecommendForMonitor", props, new BaseJSCallBack<List<RouteRecommend>>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6635, 1) != null)
                        PatchDispatcher.getPatch(6635, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        List<RouteRecommend> list = JsonTools.getBeanList(o.toString(), RouteRecommend.class);
                        cb.onSuccess(list);
                    }
                }
            });
        }
    }


    /*
     * 获取抢票详情推荐行程
     * */
    public long getRouteRecommendForRobDetail(GrabOrderDetailResponse model, ZTCallbackBase<List<RouteRecommend>> cb) {
        if (PatchDispatcher.getPatch(6631, 110) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 110).dispatch(110, new Object[]{model, cb}, this)).longValue();
        } else {
            // Sends the serialized grab order detail to rule "getRouteRecommendForRobDetail"; the
            // answer's text is parsed as a list of RouteRecommend.
            JSONObject props = JsonUtil.toJsonObject(model);
            return callJsMethod("getRouteRecommendForRobDetail", props, new BaseJSCallBack<List<RouteRecommend>>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6636, 1) != null)
                        PatchDispatcher.getPatch(6636, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        List<RouteRecommend> list = JsonTools.getBeanList(o.toString(), RouteRecommend.class);
                        cb.onSuccess(list);
                    }
                }
            });
        }
    }


    @Override
    public long queryMonitorResignOrder(Monitor monitor, ZTCallbackBase<Object> callback) {
        // Patch check written on one line; same behaviour as the block form used elsewhere.
        if(PatchDispatcher.getPatch(6631, 111) != null)return ((Long) PatchDispatcher.getPatch(6631, 111).dispatch(111, new Object[]{monitor, callback}, this)).longValue();
        // Sends the serialized monitor to rule "queryMonitorResignOrder"; the answer is logged and
        // passed on raw.
        return callJsMethod("queryMonitorResignOrder", JsonUtil.toJsonObject(monitor), new BaseJSCallBack<Object>(callback) {
            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6637, 1) != null)PatchDispatcher.getPatch(6637, 1).dispatch(1, new Object[]{rst}, this);
                else {
                    SYLog.info(rst.toString());
                    cb.onSuccess(rst);
                }
            }
        });
    }


    @Override
    public long searchStationByKeyword(String keyword, ZTCallbackBase<KeywordSearchResult> callback) {
        if(PatchDispatcher.getPatch(6631, 112) != null)return ((Long) PatchDispatcher.getPatch(6631, 112).dispatch(112, new Object[]{keyword, callback}, this)).longValue();
        // Sends keyword under "key" to rule "searchStationByKeyword"; the answer's text becomes
        // KeywordSearchResult.
        return callJsMethod("searchStationByKeyword", packMulParms("key",keyword), new BaseJSCallBack<KeywordSearchResult>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6638, 1) != null)PatchDispatcher.getPatch(6638, 1).dispatch(1, new Object[]{rst}, this);
                else {
                    KeywordSearchResult returnValue = JsonUtil.toObject(rst.toString(), KeywordSearchResult.class);
                    cb.onSuccess(returnValue);
                }
            }
            ;
        });
    }


    @Override
    public long getWexinQRCode(String scene, int width, String page, ZTCallbackBase<ApiReturnValue<String>> callback) {
        if(PatchDispatcher.getPatch(6631, 113) != null)return ((Long) PatchDispatcher.getPatch(6631, 113).dispatch(113, new Object[]{scene, new Integer(width), page, callback}, this)).longValue();
        // Calls rule "getWexinQRCode" with scene, width and page; the width goes to the patch as
        // an Integer.
        return callJsMethod("getWexinQRCode", packMulParms("scene",scene,"width",width,"page",page), new BaseJSCallBack<ApiReturnValue<String>>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6639, 1) != null)PatchDispatcher.getPatch(6639, 1).dispatch(1, new Object[]{rst}, this);
                else {
                    // Unwraps the envelope with key "wexinQRCode", so the return value is set only
                    // when that field is a plain value or an object or array.
                    ApiReturnValue<String> apiReturnValue = JsTrainApi.this.parseApiReturnValue(rst, "wexinQRCode", String.class);
                    cb.onSuccess(apiReturnValue);
                }
            }
        });
    }


    @Override
    public long sendTaskPoint(int TaskType, ZTCallbackBase<Object> callback) {
        if(PatchDispatcher.getPatch(6631, 114) != null)return ((Long) PatchDispatcher.getPatch(6631, 114).dispatch(114, new Object[]{new Integer(TaskType), callback}, this)).longValue();
        // Sends the task type under "TaskType" to rule "sendTaskPoint"; the answer is passed on
        // raw.
        return callJsMethod("sendTaskPoint", packMulParms("TaskType",TaskType), new BaseJSCallBack<Object>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6640, 1) != null)PatchDispatcher.getPatch(6640, 1).dispatch(1, new Object[]{rst}, this);
                else {
                    cb.onSuccess(rst);
                }
            }
        });
    }


    @Override
    public long getUserCouponReceiveInfo(String orderNumber, ZTCallbackBase<UserCouponReceiveInfoModel> callback) {
        if(PatchDispatcher.getPatch(6631, 115) != null)return ((Long) PatchDispatcher.getPatch(6631, 115).dispatch(115, new Object[]{orderNumber, callback}, this)).longValue();
        // Sends orderNumber to rule "getUserCouponReceiveInfo"; the answer's text becomes
        // UserCouponReceiveInfoModel.
        return callJsMethod("getUserCouponReceiveInfo", packMulParms("orderNumber",orderNumber), new BaseJSCallBack<UserCouponReceiveInfoModel>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6641, 1) != null)PatchDispatcher.getPatch(6641, 1).dispatch(1, new Object[]{rst}, this);
                else {
                    UserCouponReceiveInfoModel returnValue = JsonUtil.toObject(rst.toString(), UserCouponReceiveInfoModel.class);
                    cb.onSuccess(returnValue);
                }
            }
        });
    }


    @Override
    public long checkIsBindBankCard(String requestChannel, ZTCallbackBase<ApiReturnValue<String>> callback) {
        if(PatchDispatcher.getPatch(6631, 116) != null)return ((Long) PatchDispatcher.getPatch(6631, 116).dispatch(116, new Object[]{requestChannel, callback}, this)).longValue();
        // requestChannel is sent under the key "orderNumber" to rule "checkIsBindBankCard".
        return callJsMethod("checkIsBindBankCard", packMulParms("orderNumber",requestChannel), new BaseJSCallBack<ApiReturnValue<String>>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6642, 1) != null)PatchDispatcher.getPatch(6642, 1).dispatch(1, new Object[]{rst}, this);
                else {
                    // Parsed with an empty key, so usually only code and message reach cb.
                    ApiReturnValue<String> apiReturnValue = JsTrainApi.this.parseApiReturnValue(rst, "", String.class);
                    cb.onSuccess(apiReturnValue);
                }
            }
        });
    }


    /**
     * 根据订单详情，获取酒店推荐列表
     */
    @Override
    public long getHotelRecommend(Order orderModel, DGOrderDetailModel dgOrderDetailModel, ZTCallbackBase<OrderHotelRecommend> callBack) {
        if(PatchDispatcher.getPatch(6631, 117) != null)return ((Long) PatchDispatcher.getPatch(6631, 117).dispatch(117, new Object[]{orderModel, dgOrderDetailModel, callBack}, this)).longValue();
        // Calls rule "hotel_getTyHotelRecommend" with both order models and a fixed
        // "clientVersion" of 6.
        return callJsMethod("hotel_getTyHotelRecommend",
                packMulParms("orderModel", orderModel, "dgOrderDetailModel", dgOrderDetailModel, "clientVersion", 6),
                new BaseJSCallBack<OrderHotelRecommend>(callBack) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6643, 1) != null)PatchDispatcher.getPatch(6643, 1).dispatch(1, new Object[]{rst}, this);
                        else {
                            OrderHotelRecommend hotelRecommend = JsonUtil.toObject(rst.toString(), OrderHotelRecommend.class);
                            cb.onSuccess(hotelRecommend);
                        }
                    }
                });
    }


    //得到车票下单页中的推荐机酒
    @Override
    public long getRouteRecommendForXPage(TrainQuery trainQuery, Train train, ZTCallbackBase<List<RouteRecommend>> callBack) {
        if(PatchDispatcher.getPatch(6631, 118) != null)return ((Long) PatchDispatcher.getPatch(6631, 118).dispatch(118, new Object[]{trainQuery, train, callBack}, this)).longValue();
        // Calls rule "getRouteRecommendForXPage" with query, train and the A/B list; the answer's
        // text is parsed as a list of RouteRecommend.
        return callJsMethod("getRouteRecommendForXPage", packMulParms("trainQuery", trainQuery, "train", train, "abConfig", getAbConfigList()),
                new BaseJSCallBack<List<RouteRecommend>>(callBack) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6645, 1) != null)PatchDispatcher.getPatch(6645, 1).dispatch(1, new Object[]{rst}, this);
                        else {
                            List<RouteRecommend> models = JsonTools.getBeanList(rst.toString(), RouteRecommend.class);
                            cb.onSuccess(models);
                        }
                    }
                });

    }


    @Override
    public long getFlightRecommondForDetail(String train12306Num, String orderNumber, String fromPage, ZTCallbackBase<FlightRecommendForDetail> callBack) {
        // train12306Num is sent as "eorderNum" and orderNumber as "orderNum" to rule
        // "getFlightRecommondForDetail".
        if(PatchDispatcher.getPatch(6631, 119) != null)return ((Long) PatchDispatcher.getPatch(6631, 119).dispatch(119, new Object[]{train12306Num, orderNumber, fromPage, callBack}, this)).longValue();
        return callJsMethod("getFlightRecommondForDetail",
                packMulParms("eorderNum", train12306Num, "orderNum", orderNumber, "fromPage", fromPage),
                new BaseJSCallBack<FlightRecommendForDetail>(callBack) {

                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6646, 1) != null)PatchDispatcher.getPatch(6646, 1).dispatch(1, new Object[]{rst}, this);
                        else {
                            FlightRecommendForDetail returnValue = JsonUtil.toObject(rst.toString(), FlightRecommendForDetail.class);
                            cb.onSuccess(returnValue);
                        }
                    }
                });

    }


    @Override
    public long createFlightGrabOrder(String trainNumber, String eOrderNum, String orderNum, String fromPage, ZTCallbackBase<ApiReturnValue<Object>> callBack) {
        if(PatchDispatcher.getPatch(6631, 120) != null)return ((Long) PatchDispatcher.getPatch(6631, 120).dispatch(120, new Object[]{trainNumber, eOrderNum, orderNum, fromPage, callBack}, this)).longValue();

        // Calls rule "createFlightGrabOrder" with trainNumber as "orderNum", eOrderNum as is,
        // orderNum as "orderType" and fromPage.
        return callJsMethod("createFlightGrabOrder",
                packMulParms("orderNum", trainNumber, "eOrderNum", eOrderNum, "orderType", orderNum, "fromPage", fromPage),
                new BaseJSCallBack<ApiReturnValue<Object>>(callBack) {

                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6647, 1) != null)PatchDispatcher.getPatch(6647, 1).dispatch(1, new Object[]{rst}, this);
                        else {
                            // A null answer produces no callback. Otherwise only "resultCode" and
                            // "resultMessage" are copied and the return value stays empty.
                            if (rst != null) {
                                JSONObject jsonObject = (JSONObject) rst;
                                ApiReturnValue<Object> rtnValue = new ApiReturnValue<>();
                                rtnValue.setCode(jsonObject.optInt("resultCode"));
                                rtnValue.setMessage(jsonObject.optString("resultMessage"));
                                cb.onSuccess(rtnValue);
                            }
                        }
                    }

                });
    }


    @Override
    public long getSpeedPointRechargeInfo(int useSpeedNum, ZTCallbackBase<ServicePayInfo> callback) {
        if(PatchDispatcher.getPatch(6631, 121) != null)return ((Long) PatchDispatcher.getPatch(6631, 121).dispatch(121, new Object[]{new Integer(useSpeedNum), callback}, this)).longValue();
        // Sends useSpeedNum to rule "getSpeedPointRechargeInfo"; the answer's text becomes
        // ServicePayInfo.
        return callJsMethod("getSpeedPointRechargeInfo", packMulParms("useSpeedNum",useSpeedNum), new BaseJSCallBack<ServicePayInfo>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6648, 1) != null)PatchDispatcher.getPatch(6648, 1).dispatch(1, new Object[]{rst}, this);
                else {
                    ServicePayInfo returnValue = JsonUtil.toObject(rst.toString(), ServicePayInfo.class);
                    cb.onSuccess(returnValue);
                }
            }
        });
    }


    @Override
    public long getRobSetupSuccessInfo(String orderNumber, ZTCallbackBase<GrabOrderCreateSuccessResponse> callback) {
        if(PatchDispatcher.getPatch(6631, 122) != null)return ((Long) PatchDispatcher.getPatch(6631, 122).dispatch(122, new Object[]{orderNumber, callback}, this)).longValue();
        // Sends orderNumber to rule "getRobSetupSuccessInfo"; the answer's text becomes
        // GrabOrderCreateSuccessResponse.
        return callJsMethod("getRobSetupSuccessInfo", packMulParms("orderNumber",orderNumber), new BaseJSCallBack<GrabOrderCreateSuccessResponse>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6649, 1) != null)PatchDispatcher.getPatch(6649, 1).dispatch(1, new Object[]{rst}, this);
                else {
                    GrabOrderCreateSuccessResponse returnValue = JsonUtil.toObject(rst.toString(), GrabOrderCreateSuccessResponse.class);
                    cb.onSuccess(returnValue);
                }
            }
        });
    }


    //获取抢票混合预付支付类型
    @Override
    public long getMergeRobOrderPayType(Monitor monitor, GoldRobAndVipRight info, ZTCallbackBase<MergeRobPayResponse> callback) {
        if(PatchDispatcher.getPatch(6631, 123) != null)return ((Long) PatchDispatcher.getPatch(6631, 123).dispatch(123, new Object[]{monitor, info, callback}, this)).longValue();
        // Calls rule "getMergeRobOrderPayType" with the monitor and the right as "vipRight"; the
        // answer's text becomes MergeRobPayResponse.
        return callJsMethod("getMergeRobOrderPayType", packMulParms("monitor", monitor, "vipRight", info),
                new BaseJSCallBack<MergeRobPayResponse>(callback) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6650, 1) != null)PatchDispatcher.getPatch(6650, 1).dispatch(1, new Object[]{rst}, this);
                        else {
                            MergeRobPayResponse returnValue = JsonUtil.toObject(rst.toString(), MergeRobPayResponse.class);
                            cb.onSuccess(returnValue);
                        }
                    }
                });
    }


    //获取抢票混合预付的支付金额和预付金额
    @Override
    public long getMergeRobOrderPayTypeV1(Monitor monitor, GoldRobAndVipRight info, boolean isResignRob, double successRate, ZTCallbackBase<MergeRobPayResponse> callback) {
        if(PatchDispatcher.getPatch(6631, 124) != null)return ((Long) PatchDispatcher.getPatch(6631, 124).dispatch(124, new Object[]{monitor, info, new Byte(isResignRob ? (byte) 1 : (byte) 0), new Double(successRate), callback}, this)).longValue();
        // Same as getMergeRobOrderPayType plus isResignRob, a fixed "version" of "1.0" and
        // successRate, sent to rule "getMergeRobOrderPayTypeV1".
        return callJsMethod("getMergeRobOrderPayTypeV1", packMulParms("monitor", monitor, "vipRight", info,"isResignRob",isResignRob,"version","1.0","successRate",successRate),
                new BaseJSCallBack<MergeRobPayResponse>(callback) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6651, 1) != null)PatchDispatcher.getPatch(6651, 1).dispatch(1, new Object[]{rst}, this);
                        else {
                            MergeRobPayResponse returnValue = JsonUtil.toObject(rst.toString(), MergeRobPayResponse.class);
                            cb.onSuccess(returnValue);
                        }
                    }
                });
    }


    @Override
    public long createMergeRobOrder(Monitor monitor, int type, GoldRobAndVipRight info, List<CrossStationGrabInfo> selectedCrossStations, FlightFilterModel flightFilterModel, InvoiceInfoModel invoice, ZTCallbackBase<BriefOrderPay> callback) {
        if(PatchDispatcher.getPatch(6631, 125) != null)return ((Long) PatchDispatcher.getPatch(6631, 125).dispatch(125, new Object[]{monitor, new Integer(type), info, selectedCrossStations, flightFilterModel, invoice, callback}, this)).longValue();
        // Calls rule "createMergeRobOrder" with the info as "right", the A/B list, and the flight
        // filter and invoice models; the answer's text becomes BriefOrderPay.
        return callJsMethod("createMergeRobOrder", packMulParms("monitor",monitor,"type",type ,"right", info,"selectedCrossStations", selectedCrossStations,"abConfig", getAbConfigList(),"flightFilterModel", flightFilterModel,"invoice",invoice),
                new BaseJSCallBack<BriefOrderPay>(callback) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6652, 1) != null)PatchDispatcher.getPatch(6652, 1).dispatch(1, new Object[]{rst}, this);
                        else {
                            BriefOrderPay returnValue = JsonUtil.toObject(rst.toString(), BriefOrderPay.class);
                            cb.onSuccess(returnValue);
                        }
                    }
                });
    }


    @Override
    public long recordShareMode(String shareType, String shareKey) {
        if(PatchDispatcher.getPatch(6631, 126) != null)return ((Long) PatchDispatcher.getPatch(6631, 126).dispatch(126, new Object[]{shareType, shareKey}, this)).longValue();
        // Fire-and-forget: the callback is null, so no answer reaches Java code and the method
        // only returns callJsMethod's value.
        return callJsMethod("recordShareMode", packMulParms("shareType", shareType, "shareKey", shareKey),
                null);
    }


    @Override
    public long getMergeRobOrderDetail(String orderNumber, ZTCallback<GrabOrderDetailResponse> callBack) {
        if(PatchDispatcher.getPatch(6631, 127) != null)return ((Long) PatchDispatcher.getPatch(6631, 127).dispatch(127, new Object[]{orderNumber, callBack}, this)).longValue();
        // Calls rule "getMergeRobOrderDetail" with orderNumber and the A/B list; the answer's text
        // becomes GrabOrderDetailResponse.
        return callJsMethod("getMergeRobOrderDetail", packMulParms("orderNumber",orderNumber,"abConfig",getAbConfigList()),
                new BaseJSCallBack<GrabOrderDetailResponse>(callBack) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6653, 1) != null)PatchDispatcher.getPatch(6653, 1).dispatch(1, new Object[]{rst}, this);
                        else {
                            GrabOrderDetailResponse returnValue = JsonUtil.toObject(rst.toString(), GrabOrderDetailResponse.class);
                            cb.onSuccess(returnValue);
                        }
                    }
                });
    }


    @Override
    public long getGrabTimeLine(String orderNumber, ZTCallback<GrabTimeLineResponse> callBack) {
        if(PatchDispatcher.getPatch(6631, 128) != null)return ((Long) PatchDispatcher.getPatch(6631, 128).dispatch(128, new Object[]{orderNumber, callBack}, this)).longValue();
        // Sends orderNumber under "orderNum" to rule "getGrabTimeLine".
        return callJsMethod("getGrabTimeLine", packMulParms("orderNum",orderNumber),
                new BaseJSCallBack<GrabTimeLineResponse>(callBack) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6654, 1) != null)PatchDispatcher.getPatch(6654, 1).dispatch(1, new Object[]{rst}, this);
                        else {
                            GrabTimeLineResponse returnValue = JsonUtil.toObject(rst.toString(), GrabTimeLineResponse.class);
                            cb.onSuccess(returnValue);
                        }
                    }
                });
    }


    // 更新抢票订单：变更抢票车票和中转线路
    @Override
    public long updateMergeRobOrder(GrabOrderDetailResponse orderDetail, GrabOrderDetailResponse changeOrderDetail, List<CrossStationGrabInfo> crossStationGrabInfoList, ZTCallbackBase<BriefOrderPay> callback) {
        if(PatchDispatcher.getPatch(6631, 129) != null)return ((Long) PatchDispatcher.getPatch(6631, 129).dispatch(129, new Object[]{orderDetail, changeOrderDetail, crossStationGrabInfoList, callback}, this)).longValue();
        // Calls rule "updateMergeRobOrder" with the current detail as "original", the edited one
        // as "changed" and the cross-station list; the answer becomes BriefOrderPay.
        return callJsMethod("updateMergeRobOrder", packMulParms("original",orderDetail,"changed",changeOrderDetail,"crossStations",crossStationGrabInfoList),
                new BaseJSCallBack<BriefOrderPay>(callback) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6656, 1) != null)PatchDispatcher.getPatch(6656, 1).dispatch(1, new Object[]{rst}, this);
                        else {
                            BriefOrderPay returnValue = JsonUtil.toObject(rst.toString(), BriefOrderPay.class);
                            cb.onSuccess(returnValue);
                        }
                    }
                });
    }


    @Override
    public long getMergeRobOrderShare(final GrabOrderDetailResponse orderDetailResponse, ZTCallbackBase<ShareInfoModel> callback) {
        if(PatchDispatcher.getPatch(6631, 130) != null)return ((Long) PatchDispatcher.getPatch(6631, 130).dispatch(130, new Object[]{orderDetailResponse, callback}, this)).longValue();
        // Sends the serialized grab order detail to rule "getMergeRobOrderShare"; the answer's
        // text becomes ShareInfoModel.
        return callJsMethod("getMergeRobOrderShare", JsonUtil.toJsonObject(orderDetailResponse),
                new BaseJSCallBack<ShareInfoModel>(callback) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6657, 1) != null)PatchDispatcher.getPatch(6657, 1).dispatch(1, new Object[]{rst}, this);
                        else {
                            ShareInfoModel shareInfo = JsonUtil.toObject(rst.toString(), ShareInfoModel.class);
                            cb.onSuccess(shareInfo);
                        }
                    }
                });
    }



    /**
     * 服务端分享信息
     * toStation 目的地
     * mid 用户id
     */
    @Override
    public long getMergeRobOrderShareByServer(String toStation, String mid, ZTCallbackBase<List<ServerShareInfoModel>> callBack) {
        if(PatchDispatcher.getPatch(6631, 131) != null)return ((Long) PatchDispatcher.getPatch(6631, 131).dispatch(131, new Object[]{toStation, mid, callBack}, this)).longValue();
        // Calls rule "getMergeRobOrderShareByServer" with toStation and mid.
        return callJsMethod("getMergeRobOrderShareByServer", packMulParms("toStation", toStation, "mid", mid),
                new BaseJSCallBack<List<ServerShareInfoModel>>(callBack) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6658, 1) != null)PatchDispatcher.getPatch(6658, 1).dispatch(1, new Object[]{rst}, this);
                        else {
                            // Only a JSONArray answer is mapped; any other answer ends with no
                            // callback.
                            if(rst!=null&&rst instanceof JSONArray){
                                List<ServerShareInfoModel> orderDetailResponse = JsonUtil.toList((JSONArray) rst, ServerShareInfoModel.class);
                                cb.onSuccess(orderDetailResponse);
                            }
                        }
                    }
                });
    }


    /**
     * 激活提速券
     */
    @Override
    public long speedPointActive(String orderNumber, ZTCallbackBase<Object> callback) {
        if(PatchDispatcher.getPatch(6631, 132) != null)return ((Long) PatchDispatcher.getPatch(6631, 132).dispatch(132, new Object[]{orderNumber, callback}, this)).longValue();
        // orderNumber is sent under the key "orderNumer", spelled as the rule "speedPointActive"
        // reads it.
        return callJsMethod("speedPointActive", packMulParms("orderNumer",orderNumber), new BaseJSCallBack<Object>(callback) {
            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6659, 1) != null)PatchDispatcher.getPatch(6659, 1).dispatch(1, new Object[]{rst}, this);
                else {
                    cb.onSuccess(rst);
                }
            }
        });
    }




    public long getRobTaskShare(String taskNumber, String resultNumber, final ZTCallbackBase<ShareInfoModel> cb) {
        if (PatchDispatcher.getPatch(6631, 133) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 133).dispatch(133, new Object[]{taskNumber, resultNumber, cb}, this)).longValue();
        } else {
            // Calls rule "getRobTaskSetupAchieveShare" with taskNumber as "shareKey" and
            // resultNumber as "toStationName".
            return callJsMethod("getRobTaskSetupAchieveShare", packMulParms("shareKey", taskNumber, "toStationName", resultNumber), new BaseJSCallBack<ShareInfoModel>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6660, 1) != null) {
                        PatchDispatcher.getPatch(6660, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        ShareInfoModel infoModel = JsonUtil.toObject(json.toString(), ShareInfoModel.class);
                        this.cb.onSuccess(infoModel);
                    }
                }
            });
        }
    }


    public long getGoldGrabShare(String taskNumber, int trainType, boolean grabSuc, final ZTCallbackBase<ShareInfoModel> cb) {
        if (PatchDispatcher.getPatch(6631, 134) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 134).dispatch(134, new Object[]{taskNumber, new Integer(trainType), new Byte(grabSuc ? (byte) 1 : (byte) 0), cb}, this)).longValue();
        } else {
            // Calls rule "getGoldGrabShare" with taskNumber as "shareKey", trainType as
            // "isStudent" and grabSuc as "isRobSuccess".
            return callJsMethod("getGoldGrabShare", packMulParms("shareKey", taskNumber, "isStudent", trainType, "isRobSuccess", grabSuc), new BaseJSCallBack<ShareInfoModel>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6661, 1) != null) {
                        PatchDispatcher.getPatch(6661, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        ShareInfoModel infoModel = JsonUtil.toObject(json.toString(), ShareInfoModel.class);
                        this.cb.onSuccess(infoModel);
                    }
                }
            });
        }
    }


    public long cloudRobClick(CloudRobModel model) {
        if (PatchDispatcher.getPatch(6631, 135) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 135).dispatch(135, new Object[]{model}, this)).longValue();
        } else {
            // The serialized model is extended with the A/B list as a JSONArray and sent to rule
            // "onCloudRobClick" with a null callback, so no answer comes back to Java.
            JSONObject jsonObject = JsonUtil.toJsonObject(model);
            JSONArray jsonArray = JsonUtil.toJsonArray(getAbConfigList());
            try {
                jsonObject.put("abConfig", jsonArray);
            } catch (JSONException e) {
                // A JSONException is only printed; the click is still reported without the A/B
                // list.
                e.printStackTrace();
            }
            return callJsMethod("onCloudRobClick", jsonObject, null);
        }
    }



    public long convertResignInfo(DGOrderDetailModel order, List<TicketInfoModel> tickets, final ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 136) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 136).dispatch(136, new Object[]{order, tickets, cb}, this)).longValue();
        } else {
            // Calls rule "convertDGResignInfo" with the order and tickets as "ticketList"; the raw
            // JSONObject answer goes to cb.
            return callJsMethod("convertDGResignInfo", packMulParms("order", order, "ticketList", tickets), new BaseJSCallBack<JSONObject>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6662, 1) != null) {
                        PatchDispatcher.getPatch(6662, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        this.cb.onSuccess((JSONObject) json);
                    }
                }
            });
        }
    }



    public long convertResignInfoV1(DGOrderDetailModelV3 order, OrderTicket orderTicket, ArrayList<TicketInfoModel> list,  final ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 137) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 137).dispatch(137, new Object[]{order, orderTicket, list, cb}, this)).longValue();
        } else {
            // Adds the chosen orderTicket to the request and uses rule "convertDGResignInfoV1";
            // otherwise like convertResignInfo.
            return callJsMethod("convertDGResignInfoV1", packMulParms("order", order, "orderTicket", orderTicket, "ticketList", list), new BaseJSCallBack<JSONObject>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6663, 1) != null) {
                        PatchDispatcher.getPatch(6663, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        this.cb.onSuccess((JSONObject) json);
                    }
                }
            });
        }
    }



    public long createRescheduleOrder(Order sourceOrder, List<Ticket> tickets, Train train, Seat seat, final ZTCallbackBase<String> cb) {
        if (PatchDispatcher.getPatch(6631, 138) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 138).dispatch(138, new Object[]{sourceOrder, tickets, train, seat, cb}, this)).longValue();
        } else {
            // Calls rule "createRescheduleOrderV1" with source order, tickets, train and seat; the
            // answer is passed on as text via toString.
            return callJsMethod("createRescheduleOrderV1", packMulParms("order", sourceOrder, "tickets", tickets, "train", train, "seat", seat), new BaseJSCallBack<String>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6664, 1) != null) {
                        PatchDispatcher.getPatch(6664, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        this.cb.onSuccess(json.toString());
                    }
                }
            });
        }
    }



    public long getOptionalSeatsOrBeds(Train train, Seat seat, final ZTCallbackBase<ChooseModel> cb) {
        if (PatchDispatcher.getPatch(6631, 139) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 139).dispatch(139, new Object[]{train, seat, cb}, this)).longValue();
        } else {
            // Calls rule "getOptionalSeatsOrBeds" with train and seat; the answer's text becomes
            // ChooseModel.
            return callJsMethod("getOptionalSeatsOrBeds", packMulParms("train", train, "seat", seat), new BaseJSCallBack<ChooseModel>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6665, 1) != null) {
                        PatchDispatcher.getPatch(6665, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        ChooseModel chooseModel = JsonUtil.toObject(json.toString(), ChooseModel.class);
                        this.cb.onSuccess(chooseModel);
                    }
                }
            });
        }
    }



    public long updateMergeRobSpeedPacks(CloudRobModel cloudRob, int currSpeedPack, final ZTCallbackBase<BriefOrderPay> cb) {
        if (PatchDispatcher.getPatch(6631, 140) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 140).dispatch(140, new Object[]{cloudRob, new Integer(currSpeedPack), cb}, this)).longValue();
        } else {
            // Calls rule "updateMergeRobSpeedPacks" with the model as "cloudRob" and the pack
            // count; the answer's text becomes BriefOrderPay.
            return callJsMethod("updateMergeRobSpeedPacks", packMulParms("cloudRob", cloudRob, "currSpeedPack", currSpeedPack), new BaseJSCallBack<BriefOrderPay>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6667, 1) != null) {
                        PatchDispatcher.getPatch(6667, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        BriefOrderPay chooseModel = JsonUtil.toObject(json.toString(), BriefOrderPay.class);
                        this.cb.onSuccess(chooseModel);
                    }
                }
            });
        }
    }



    public long getMergeRobListShare(CloudRobModel cloudRob, final ZTCallbackBase<ShareInfoModel> cb) {
        if (PatchDispatcher.getPatch(6631, 141) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 141).dispatch(141, new Object[]{cloudRob, cb}, this)).longValue();
        } else {
            // Sends the serialized model to rule "getMergeRobListShare"; the answer's text becomes
            // ShareInfoModel.
            return callJsMethod("getMergeRobListShare", JsonUtil.toJsonObject(cloudRob), new BaseJSCallBack<ShareInfoModel>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6668, 1) != null) {
                        PatchDispatcher.getPatch(6668, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        ShareInfoModel shareInfoModel = JsonUtil.toObject(json.toString(), ShareInfoModel.class);
                        this.cb.onSuccess(shareInfoModel);
                    }
                }
            });
        }
    }



    public long getOrderPayType(String orderNumber, String commonPayTypeCall, Order order, String productIds, final ZTCallbackBase<List<CommonPayType>> cb) {
        if (PatchDispatcher.getPatch(6631, 142) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 142).dispatch(142, new Object[]{orderNumber, commonPayTypeCall, order, productIds, cb}, this)).longValue();
        } else {
            // commonPayTypeCall is sent as "productIds" and productIds as "defaultPayTypes" to
            // rule "getOrderPayType"; the answer's text is parsed as a list.
            return callJsMethod("getOrderPayType", packMulParms("orderNumber", orderNumber, "productIds", commonPayTypeCall, "defaultPayTypes", productIds, "order", order), new BaseJSCallBack<List<CommonPayType>>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6669, 1) != null) {
                        PatchDispatcher.getPatch(6669, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        List<CommonPayType> list = JsonTools.getBeanList(json.toString(), CommonPayType.class);
                        this.cb.onSuccess(list);
                    }
                }
            });
        }
    }


    public long getVipRights(final ZTCallback<VipFlagRights> cb) {
        if (PatchDispatcher.getPatch(6631, 143) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 143).dispatch(143, new Object[]{cb}, this)).longValue();
        } else {
            // Calls rule "GetVipRights" with "fromPage" 0; the answer's text becomes
            // VipFlagRights.
            return callJsMethod("GetVipRights", packMulParms("fromPage", 0), new BaseJSCallBack<VipFlagRights>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6670, 1) != null) {
                        PatchDispatcher.getPatch(6670, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        VipFlagRights vipFlagRights = JsonUtil.toObject(json.toString(), VipFlagRights.class);
                        this.cb.onSuccess(vipFlagRights);
                    }
                }
            });
        }
    }


    public long getVipProducts(Monitor monitor, ZTCallback<GoldRobAndVipRight> cb) {
        if (PatchDispatcher.getPatch(6631, 144) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 144).dispatch(144, new Object[]{monitor, cb}, this)).longValue();
        } else {
            // Sends the monitor to rule "GetVipProducts"; the answer's text becomes
            // GoldRobAndVipRight.
            return callJsMethod("GetVipProducts", packMulParms("monitor", monitor), new BaseJSCallBack<GoldRobAndVipRight>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6671, 1) != null) {
                        PatchDispatcher.getPatch(6671, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        GoldRobAndVipRight goldRobAndVipRight = JsonUtil.toObject(json.toString(), GoldRobAndVipRight.class);
                        this.cb.onSuccess(goldRobAndVipRight);
                    }
                }
            });
        }
    }


    public long getVipProductsV1(Monitor monitor, ZTCallback<GoldRobAndVipRight> cb) {
        if (PatchDispatcher.getPatch(6631, 145) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 145).dispatch(145, new Object[]{monitor, cb}, this)).longValue();
        } else {
            // Same input and model as getVipProducts, sent to rule "GetVipProductsV1".
            return callJsMethod("GetVipProductsV1", packMulParms("monitor", monitor), new BaseJSCallBack<GoldRobAndVipRight>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6672, 1) != null) {
                        PatchDispatcher.getPatch(6672, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        GoldRobAndVipRight goldRobAndVipRight = JsonUtil.toObject(json.toString(), GoldRobAndVipRight.class);
                        this.cb.onSuccess(goldRobAndVipRight);
                    }
                }
            });
        }
    }


    public long getUserAccountInfo(final ZTCallback<UserProductSummary> cb) {
        if (PatchDispatcher.getPatch(6631, 146) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 146).dispatch(146, new Object[]{cb}, this)).longValue();
        } else {
            // Calls rule "GetUserAccountInfo" with no arguments; the answer's text becomes
            // UserProductSummary.
            return callJsMethod("GetUserAccountInfo", new JSONObject(), new BaseJSCallBack<UserProductSummary>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6673, 1) != null) {
                        PatchDispatcher.getPatch(6673, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        UserProductSummary userProductSummary = JsonUtil.toObject(json.toString(), UserProductSummary.class);
                        this.cb.onSuccess(userProductSummary);
                    }
                }
            });
        }
    }


    public long getGrabTicketSucRateInfo(Monitor monitor, final ZTCallback<List<Train>> cb) {
        if (PatchDispatcher.getPatch(6631, 147) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 147).dispatch(147, new Object[]{monitor, cb}, this)).longValue();
        } else {
            // Sends the monitor to rule "getGrabTicketSucRateInfoForMonitor"; the answer must be a
            // JSONArray of trains.
            return callJsMethod("getGrabTicketSucRateInfoForMonitor", packMulParms("monitor", monitor), new BaseJSCallBack<List<Train>>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6674, 1) != null) {
                        PatchDispatcher.getPatch(6674, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        List<Train> list = JsonUtil.toList((JSONArray) json, Train.class);
                        this.cb.onSuccess(list);
                    }
                }
            });
        }
    }


    public long secKillCheckLogin(GrabOrderDetailResponse orderDetailResponse, ZTCallback<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 148) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 148).dispatch(148, new Object[]{orderDetailResponse, cb}, this)).longValue();
        } else {
            // The grab order detail is sent under the key "monitor" to rule "secKillCheckLogin".
            return callJsMethod("secKillCheckLogin", packMulParms("monitor", orderDetailResponse), new BaseJSCallBack<JSONObject>(cb) {
                @Override
                public void onSuccess(Object json) {
                    // Without a patch, the success answer is dropped here: cb.onSuccess is never
                    // called from this path.
                    if (PatchDispatcher.getPatch(6675, 1) != null) {
                        PatchDispatcher.getPatch(6675, 1).dispatch(1, new Object[]{json}, this);
                    }
                }
            });
        }
    }


    public long secKillStart(GrabOrderDetailResponse orderDetailResponse, ZTCallback<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 149) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 149).dispatch(149, new Object[]{orderDetailResponse, cb}, this)).longValue();
        } else {
            // Same request shape as secKillCheckLogin, sent to rule "secKillStart".
            return callJsMethod("secKillStart", packMulParms("monitor", orderDetailResponse), new BaseJSCallBack<JSONObject>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6676, 1) != null) {
                        PatchDispatcher.getPatch(6676, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        // Success carries no data: cb always gets null from this path.
                        this.cb.onSuccess(null);
                    }
                }
            });
        }
    }


    /**
     * 判断是否需要显示改签对应的提示弹窗
     */
    public long isNeedShowResignMsg(List<Ticket> tickets, ZTCallback<JSONObject> callback) {
        if (PatchDispatcher.getPatch(6631, 150) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 150).dispatch(150, new Object[]{tickets, callback}, this)).longValue();
        } else {
            // Sends the tickets to rule "isNeedShowResignMsg"; the raw JSONObject answer goes to
            // cb.
            return callJsMethod("isNeedShowResignMsg", packMulParms("tickets", tickets), new BaseJSCallBack<JSONObject>(callback) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6678, 1) != null) {
                        PatchDispatcher.getPatch(6678, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        cb.onSuccess((JSONObject) json);
                    }
                }
            });
        }
    }


    public long secKillStop(ZTCallback<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 151) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 151).dispatch(151, new Object[]{cb}, this)).longValue();
        } else {
            // Calls rule "secKillStop" with no arguments.
            return callJsMethod("secKillStop", new JSONObject(), new BaseJSCallBack<JSONObject>(cb) {
                @Override
                public void onSuccess(Object json) {
                    // As with secKillCheckLogin, an unpatched success calls nothing on cb.
                    if (PatchDispatcher.getPatch(6679, 1) != null) {
                        PatchDispatcher.getPatch(6679, 1).dispatch(1, new Object[]{json}, this);
                    }
                }
            });
        }
    }


    /**
     * 根据抢票监控任务获取双通道抢票信息
     */
    public long getGrabDualChannelInfo(Monitor monitor, ZTCallback<DualChannelGrabModel> callback) {
        if (PatchDispatcher.getPatch(6631, 152) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 152).dispatch(152, new Object[]{monitor, callback}, this)).longValue();
        } else {
            // Sends the monitor to rule "getGrabDualChannelInfo".
            return callJsMethod("getGrabDualChannelInfo", packMulParms("monitor", monitor), new BaseJSCallBack<DualChannelGrabModel>(callback) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6680, 1) != null) {
                        PatchDispatcher.getPatch(6680, 1).dispatch(1, new Object[]{json}, this);
                    } else if (json instanceof JSONObject) {
                        DualChannelGrabModel model = JsonUtil.toObject((JSONObject) json, DualChannelGrabModel.class);
                        this.cb.onSuccess((model));
                    }
                }
            });
        }
    }


    /**
     * 根据抢票监控任务获取抢票热度
     */
    public long grabTicketHeat(Monitor monitor, ZTCallback<GrabTicketHot> callback) {
        if (PatchDispatcher.getPatch(6631, 153) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 153).dispatch(153, new Object[]{monitor, callback}, this)).longValue();
        } else {
            // Sends the monitor to rule "grabTicketHeat"; the answer is cast to JSONObject
            // unchecked and mapped to GrabTicketHot.
            return callJsMethod("grabTicketHeat", packMulParms("monitor", monitor), new BaseJSCallBack<GrabTicketHot>(callback) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6681, 1) != null) {
                        PatchDispatcher.getPatch(6681, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        GrabTicketHot bean = JsonUtil.toObject((JSONObject) json, GrabTicketHot.class);
                        this.cb.onSuccess((bean));
                    }
                }
            });
        }
    }


    /**
     * 根据监控任务查询所有席位价格
     */
    public long getAllSeatsPriceByTimeLine(Monitor monitor, ZTCallback<AllTrainPriceModel> callback) {
        if (PatchDispatcher.getPatch(6631, 154) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 154).dispatch(154, new Object[]{monitor, callback}, this)).longValue();
        } else {
            // Sends the monitor to rule "getAllSeatsPriceByTimeLine".
            return callJsMethod("getAllSeatsPriceByTimeLine", packMulParms("monitor", monitor), new BaseJSCallBack<AllTrainPriceModel>(callback) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6682, 1) != null) {
                        PatchDispatcher.getPatch(6682, 1).dispatch(1, new Object[]{json}, this);
                    } else if (json != null && json instanceof JSONObject) {
                        AllTrainPriceModel bean = JsonUtil.toObject((JSONObject) json, AllTrainPriceModel.class);
                        this.cb.onSuccess((bean));
                    }
                }
            });
        }
    }


    /**
     * 获取抢票成功率
     *
     * @param monitor          用户抢票监控信息
     * @param chosenPassengers 当前选中的乘客
     */
    public long getGrabInputSuccessRate(Monitor monitor, List<Passenger> chosenPassengers, ZTCallback<GrabInputSuccessRateModel> callback) {
        if (PatchDispatcher.getPatch(6631, 155) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 155).dispatch(155, new Object[]{monitor, chosenPassengers, callback}, this)).longValue();
        } else {
            // Calls rule "getGrabInputSuccessRate" with the monitor and the chosen passengers as
            // "passengerList".
            return callJsMethod("getGrabInputSuccessRate", packMulParms("monitor", monitor, "passengerList", chosenPassengers), new BaseJSCallBack<GrabInputSuccessRateModel>(callback) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6683, 1) != null) {
                        PatchDispatcher.getPatch(6683, 1).dispatch(1, new Object[]{json}, this);
                    } else if (json != null && json instanceof JSONObject) {
                        GrabInputSuccessRateModel bean = JsonUtil.toObject((JSONObject) json, GrabInputSuccessRateModel.class);
                        this.cb.onSuccess((bean));
                    } else {
                        // A null or non-object answer is reported as an error with code 0 and "arg
                        // error", so the caller always gets one reply.
                        cb.onError(new TZError(0, "arg error"));
                    }
                }
            });
        }
    }


    /**
     * 获取整合支付信息
     */
    public long integrationPayInfo(Order order, ZTCallback<Object> callback) {
        if (PatchDispatcher.getPatch(6631, 156) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 156).dispatch(156, new Object[]{order, callback}, this)).longValue();
        } else {
            // Sends the order to rule "integrationPayInfo"; the answer is passed on raw.
            return callJsMethod("integrationPayInfo", packMulParms("order", order), new BaseJSCallBack<Object>(callback) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6684, 1) != null) {
                        PatchDispatcher.getPatch(6684, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        this.cb.onSuccess(json);
                    }
                }
            });
        }
    }

    @Override
    public long getHomeTravelOrderInfo(String businessType, String orderType, ZTCallback<HomeTravelOrderInfoResponse> callback) {
        // From here, patch results are cast to Long and auto-unboxed into the long return; a patch
        // for these indexes must return a Long.
        if (PatchDispatcher.getPatch(6631, 157) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 157).dispatch(157, new Object[]{businessType, orderType, callback}, this);
        }
        // Calls rule "getHomeTravelOrderInfo" with both type strings; the object answer becomes
        // HomeTravelOrderInfoResponse.
        return callJsMethod("getHomeTravelOrderInfo", packMulParms("businessType", businessType, "orderType", orderType), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<HomeTravelOrderInfoResponse>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6685, 1) != null) {
                    PatchDispatcher.getPatch(6685, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                HomeTravelOrderInfoResponse value = JsonUtil.toObject((JSONObject) result, HomeTravelOrderInfoResponse.class);
                cb.onSuccess(value);
            }
        });
    }


    @Override
    public long getRepairTicketRecommend(TrainQuery trainQuery, String trainNo, RepairTicketFromPage fromPage, ZTCallback<RepairTicketData> callback) {
        // Delegates with a null config, so no "abConfig" is sent.
        if (PatchDispatcher.getPatch(6631, 158) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 158).dispatch(158, new Object[]{trainQuery, trainNo, fromPage, callback}, this);
        }
        return getRepairTicketRecommendWithAbConfig(trainQuery, trainNo, fromPage, null, callback);
    }


    @Override
    public long getRepairTicketRecommendWithAbConfig(TrainQuery trainQuery, String trainNo, RepairTicketFromPage fromPage, ABConfigType config, ZTCallback<RepairTicketData> callback) {
        if (PatchDispatcher.getPatch(6631, 159) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 159).dispatch(159, new Object[]{trainQuery, trainNo, fromPage, config, callback}, this);
        }
        // Built by hand: it needs names from the nested stations and the page name, not the whole
        // query.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trainNo", trainNo);
            // trainQuery, its from and to stations, and fromPage must be non-null. Only
            // JSONException is caught, so a NullPointerException here escapes the method.
            jsonObject.put("departStation", trainQuery.getFrom().getName());
            jsonObject.put("arriveStation", trainQuery.getTo().getName());
            jsonObject.put("departTime", trainQuery.getDate());
            jsonObject.put("fromPage", fromPage.getPageName());
            JSONObject temp = new JSONObject();
            // temp is always created but attached only for a non-null config, as {"abKey": …,
            // "abValue": …}.
            if (config != null) {
                temp.put("abKey", config.getAbKey());
                temp.put("abValue", config.getAbValue());
                jsonObject.put("abConfig", temp);
            }
        } catch (JSONException e) {
            // A JSONException is logged and the call still runs with whatever keys were set before
            // it.
            SYLog.error(e);
        }

        // Rule "getRepairTicketRecommend" answers with data whose text becomes RepairTicketData.
        return callJsMethod("getRepairTicketRecommend", jsonObject, new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<RepairTicketData>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6686, 1) != null) {
                    PatchDispatcher.getPatch(6686, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                RepairTicketData value = JsonUtil.toObject(result.toString(), RepairTicketData.class);
                cb.onSuccess(value);
            }
        });
    }


    @Override
    public long checkRepeatGrabOrder(Monitor data, ZTCallback<RepeatGrabOrderData> callback) {
        if (PatchDispatcher.getPatch(6631, 160) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 160).dispatch(160, new Object[]{data, callback}, this);
        }
        // data, its query with from and to stations, the three lists and the passenger list must
        // all be non-null; nothing here checks them.
        TrainQuery trainQuery = data.getTq();
        // Dates, train codes and seat names are each sent as one comma-joined string. Example:
        // train codes ["G1", "G3"] become "G1,G3".
        String departDate = ArrayUtil.join(data.getDepartDates(), ",").toString();
        String trainNums = ArrayUtil.join(data.getTrainCodes(), ",").toString();
        String seats = ArrayUtil.join(data.getSeatNames(), ",").toString();
        // Passengers are copied into fastjson objects with four renamed fields rather than
        // serialized whole. Example: a passenger's id_no appears as "identityNo".
        com.alibaba.fastjson.JSONArray passengerList = new com.alibaba.fastjson.JSONArray();
        for (Passenger p : data.getPassengers()) {
            com.alibaba.fastjson.JSONObject passengerObj = new com.alibaba.fastjson.JSONObject();
            passengerObj.put("passengerName", p.getName());
            passengerObj.put("passengerType", p.getType_name());
            passengerObj.put("identityType", p.getId_type_name());
            passengerObj.put("identityNo", p.getId_no());
            passengerList.add(passengerObj);
        }
        // Rule "checkRepeatGrabOrder" gets station names, the joined strings and the passenger
        // list; the answer's text becomes RepeatGrabOrderData.
        return callJsMethod("checkRepeatGrabOrder", packMulParms("departStationName", trainQuery.getFrom().getName(),
                "arrivalStationName", trainQuery.getTo().getName(), "departDates", departDate, "trainNums",
                trainNums, "seats", seats, "passengerList", passengerList), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<RepeatGrabOrderData>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6687, 1) != null) {
                    PatchDispatcher.getPatch(6687, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                RepeatGrabOrderData value = JsonUtil.toObject(result.toString(), RepeatGrabOrderData.class);
                cb.onSuccess(value);
            }
        });
    }


    @Override
    public long mergeRepeatRobOrder(String orderNumber, HashSet<String> trainNo, HashSet<String> seatNames, ZTCallbackBase<BriefOrderPay> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 161) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 161).dispatch(161, new Object[]{orderNumber, trainNo, seatNames, callbackBase}, this);
        }
        // Builds the train info as a fastjson object with both sets comma-joined. A HashSet has no
        // fixed order, so the joined order can differ between runs.
        com.alibaba.fastjson.JSONObject trainInfo = new com.alibaba.fastjson.JSONObject();
        trainInfo.put("trainNo", ArrayUtil.join(trainNo, ","));
        trainInfo.put("seatName", ArrayUtil.join(seatNames, ","));
        // Calls rule "mergeRepeatRobOrder" with the order number and train info; the answer's text
        // becomes BriefOrderPay.
        return callJsMethod("mergeRepeatRobOrder", packMulParms("orderNumber", orderNumber,
                "trainInfo", trainInfo), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<BriefOrderPay>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6689, 1) != null) {
                    PatchDispatcher.getPatch(6689, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                BriefOrderPay repeatOrderResultData = JsonUtil.toObject(result.toString(), BriefOrderPay.class);
                cb.onSuccess(repeatOrderResultData);
            }
        });
    }


    @Override
    public long trainOrderFestivalMarketing(String orderNumber, String electricNum, ZTCallbackBase<TrainOrderFestivalMarketingResponse> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 162) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 162).dispatch(162, new Object[]{orderNumber, electricNum, callbackBase}, this);
        }
        // Calls rule "trainOrderFestivalMarketing" with orderNumber and electricNum; the answer's
        // text becomes TrainOrderFestivalMarketingResponse.
        return callJsMethod("trainOrderFestivalMarketing", packMulParms("orderNumber", orderNumber, "electricNum", electricNum), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<TrainOrderFestivalMarketingResponse>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6690, 1) != null) {
                    PatchDispatcher.getPatch(6690, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                TrainOrderFestivalMarketingResponse trainFestivalMarketingApi = JsonUtil.toObject(result.toString(), TrainOrderFestivalMarketingResponse.class);
                cb.onSuccess(trainFestivalMarketingApi);
            }
        });
    }


    @Override
    public long getDGOrderDetail(String orderNumber, ZTCallbackBase<ApiReturnValue<DGOrderDetailModel>> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 163) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 163).dispatch(163, new Object[]{orderNumber, callbackBase}, this);
        }
        // The envelope key used below to unwrap the order detail.
        String key = "orderDetail";
        JSONObject jsonObject = new JSONObject();
        try {
            // Stored insurance states are added only when they exist; the other four keys are
            // always set.
            JSONArray checkedStates = InsuranceCheckedStateStore.loadCheckedStates(false);
            if (checkedStates != null)
                jsonObject.put("insuranceCheckTypes", checkedStates);
            // action is fixed to "GetOrderDetailV1"; partner and client type come from global
            // config at call time.
            jsonObject.put("action", "GetOrderDetailV1");
            jsonObject.put("orderNumber", orderNumber);
            jsonObject.put("partnerName", ZTConfig.PARTNER);
            jsonObject.put("source", Config.clientType.name());
        } catch (JSONException e) {
            // A JSONException is logged and the request still goes out with the keys set before
            // the failure.
            SYLog.error(e);
        }
        return callJsMethod("getDGOrderDetail", jsonObject, new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<ApiReturnValue<DGOrderDetailModel>>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6691, 1) != null) {
                    PatchDispatcher.getPatch(6691, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // Base success handling runs first; then the "orderDetail" value is unwrapped into
                // DGOrderDetailModel.
                super.onSuccess(result);
                ApiReturnValue<DGOrderDetailModel> apiReturnValue = parseApiReturnValue(result, key, DGOrderDetailModel.class);
                cb.onSuccess(apiReturnValue);
            }
        });

    }


    @Override
    public long getRecomInfoInTrainDetail(String orderNum, ZTCallback<OrderDetailRecommendInfo> callback) {
        // Patch index here is 165 while getDGOrderDetailV3 uses 164, so indexes do not follow
        // source order; a patch must use the number written in the method.
        if (PatchDispatcher.getPatch(6631, 165) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 165).dispatch(165, new Object[]{orderNum, callback}, this);
        }
        // Sends orderNum to rule "getRecomInfoInTrainDetail"; the answer's text becomes
        // OrderDetailRecommendInfo.
        return callJsMethod("getRecomInfoInTrainDetail", packMulParms("orderNum", orderNum), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<OrderDetailRecommendInfo>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6693, 1) != null) {
                    PatchDispatcher.getPatch(6693, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                OrderDetailRecommendInfo orderDetailRecommendInfo = JsonUtil.toObject(result.toString(), OrderDetailRecommendInfo.class);
                cb.onSuccess(orderDetailRecommendInfo);
            }
        });
    }


    @Override
    public long getDGOrderDetailV3(String orderNumber, ZTCallbackBase<ApiReturnValue<DGOrderDetailModelV3>> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 164) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 164).dispatch(164, new Object[]{orderNumber, callbackBase}, this);
        }
        // Builds exactly the same request as getDGOrderDetail, including action
        // "GetOrderDetailV1", but sends it to rule "getDGOrderDetailV3".
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray checkedStates = InsuranceCheckedStateStore.loadCheckedStates(false);
            if (checkedStates != null)
                jsonObject.put("insuranceCheckTypes", checkedStates);
            jsonObject.put("action", "GetOrderDetailV1");
            jsonObject.put("orderNumber", orderNumber);
            jsonObject.put("partnerName", ZTConfig.PARTNER);
            jsonObject.put("source", Config.clientType.name());
        } catch (JSONException e) {
            SYLog.error(e);
        }
        return callJsMethod("getDGOrderDetailV3", jsonObject, new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<ApiReturnValue<DGOrderDetailModelV3>>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6692, 1) != null) {
                    PatchDispatcher.getPatch(6692, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                super.onSuccess(result);
                // Unwraps "orderDetail" into the V3 model after base success handling.
                ApiReturnValue<DGOrderDetailModelV3> apiReturnValue = parseApiReturnValue(result, "orderDetail", DGOrderDetailModelV3.class);
                cb.onSuccess(apiReturnValue);
            }
        });
    }


    @Override
    public long getXProductBookingInfo(String fromPage, Train currentTrain, String orderType, ZTCallback<XProductBookInfoData> callback) {
        if (PatchDispatcher.getPatch(6631, 166) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 166).dispatch(166, new Object[]{fromPage, currentTrain, orderType, callback}, this);
        }
        // Built by hand from the train's fields; currentTrain must be non-null, since only
        // JSONException is caught.
        JSONObject jsonObject = new JSONObject();
        try {
            // channel and vendorID are fixed values sent with every request.
            jsonObject.put("channel", "ixvefen");
            jsonObject.put("fromPage", fromPage);
            jsonObject.put("departStation", currentTrain.getFrom_name());
            jsonObject.put("arriveStation", currentTrain.getTo_name());
            // Departure text in "yyyy-MM-dd HH:mm" is re-written as "yyyyMMddHHmmss", so the
            // seconds become "00".
            jsonObject.put("departDateTime", DateUtil.formatDate(DateUtil.strToCalendar(currentTrain.getDeparture_at(), "yyyy-MM-dd HH:mm"), "yyyyMMddHHmmss"));
            // The arrival time is built by joining arrival date and time with a space, then
            // reformatted the same way.
            jsonObject.put("arriveDateTime", DateUtil.formatDate(DateUtil.strToCalendar(currentTrain.getArrival_date() + " " + currentTrain.getArrival_time(), "yyyy-MM-dd HH:mm"), "yyyyMMddHHmmss"));
            jsonObject.put("trainNumber", currentTrain.getCode());
            jsonObject.put("orderType", orderType);
            jsonObject.put("vendorID", 888);
            JSONArray seatArray = new JSONArray();
            // Each seat is sent with only its name and price; getSeats() must not return null.
            for (Seat s : currentTrain.getSeats()) {
                JSONObject seatJson = new JSONObject();
                seatJson.put("seatName", s.getName());
                seatJson.put("seatPrice", s.getPrice());
                seatArray.put(seatJson);
            }
            jsonObject.put("seatList", seatArray);
        } catch (JSONException e) {
            SYLog.error(e);
        }
        return callJsMethod("getXProductBookingInfo", jsonObject, new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<XProductBookInfoData>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6694, 1) != null) {
                    PatchDispatcher.getPatch(6694, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                super.onSuccess(result);
                XProductBookInfoData data = JsonUtil.toObject(result.toString(), XProductBookInfoData.class);
                // Both branches hand data to cb, so cb gets the parsed model or null when parsing
                // yields nothing.
                if (data != null) {
                    cb.onSuccess(data);
                } else {
                    cb.onSuccess(null);
                }
            }
        });
    }


    @Override
    public long getMergeTravelRecommendForTz(TrainQuery trainQuery, Train train, String noticketTrains, double grapOrderProb, ZTCallback<MergeTravelRecommendResponse> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 167) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 167).dispatch(167, new Object[]{trainQuery, train, noticketTrains, new Double(grapOrderProb), callbackBase}, this);
        }
        // Calls rule "getMergeTravelRecommendForTz" with noticketTrains as "noTicketSeats",
        // grapOrderProb as "grabSuccessRate", the train and the A/B list.
        return callJsMethod("getMergeTravelRecommendForTz", packMulParms("trainQuery", trainQuery, "noTicketSeats", noticketTrains,
                "grabSuccessRate", grapOrderProb, "train", train, "abConfig", getAbConfigList())
                , new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<MergeTravelRecommendResponse>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6695, 1) != null) {
                    PatchDispatcher.getPatch(6695, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // Only a JSONObject answer is mapped; anything else ends with no callback.
                if (result instanceof JSONObject) {
                    MergeTravelRecommendResponse mergeTravelRecommendResponse = JsonUtil.toObject(result.toString(), MergeTravelRecommendResponse.class);
                    cb.onSuccess(mergeTravelRecommendResponse);
                }
            }
        });
    }


    @Override
    public long openInvoiceOnLine(String orderNumber, InvoiceInfoModel infoModel, ZTCallback<Void> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 168) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 168).dispatch(168, new Object[]{orderNumber, infoModel, callbackBase}, this);
        }
        // The invoice model is serialized here before packMulParms and sent as "invoiceInfo" to
        // rule "openInvoiceOnLine".
        return callJsMethod("openInvoiceOnLine", packMulParms("orderNumber", orderNumber,
                "invoiceInfo", JsonUtil.toJsonObject(infoModel)), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<Void>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6696, 1) != null) {
                    PatchDispatcher.getPatch(6696, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The callback type is Void, so success is signalled with null whatever the rule
                // answered.
                cb.onSuccess(null);
            }
        });
    }


    @Override
    public long getPolicyFlightRecommendForDetail(String orderNumber, String grabNumber, ZTCallback<PolicyFlightRecommendForTrainDetail> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 169) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 169).dispatch(169, new Object[]{orderNumber, grabNumber, callbackBase}, this);
        }
        // orderNumber is sent as "eNumber" and grabNumber as "orderNumber" to rule
        // "getPolicyFlightRecommendForDetail".
        return callJsMethod("getPolicyFlightRecommendForDetail", packMulParms("eNumber", orderNumber,
                "orderNumber", grabNumber), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<PolicyFlightRecommendForTrainDetail>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6697, 1) != null) {
                    PatchDispatcher.getPatch(6697, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                PolicyFlightRecommendForTrainDetail policyFlightRecommendForDetail = JsonUtil.toObject(result.toString(), PolicyFlightRecommendForTrainDetail.class);
                cb.onSuccess(policyFlightRecommendForDetail);
            }
        });
    }


    @Override
    public long getCandidateOrderDetailInfo(String orderNumber, ZTCallback<GrabCandidateTrainListResponse> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 170) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 170).dispatch(170, new Object[]{orderNumber, callbackBase}, this);
        }
        // Sends orderNumber to rule "getCandidateOrderDetailInfo"; the answer's text becomes
        // GrabCandidateTrainListResponse.
        return callJsMethod("getCandidateOrderDetailInfo", packMulParms("orderNumber", orderNumber)
                , new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<GrabCandidateTrainListResponse>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6698, 1) != null) {
                    PatchDispatcher.getPatch(6698, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                GrabCandidateTrainListResponse detail = JsonUtil.toObject(result.toString(), GrabCandidateTrainListResponse.class);
                cb.onSuccess(detail);
            }
        });
    }


    @Override
    public long checkLoginAndFaceDetection(ZTCallbackBase<Object> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 171) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 171).dispatch(171, new Object[]{callbackBase}, this);
        }
        // Calls rule "checkLoginAndFaceDetection" with no arguments; the answer is passed on raw.
        return callJsMethod("checkLoginAndFaceDetection", new JSONObject(), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<Object>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6700, 1) != null) {
                    PatchDispatcher.getPatch(6700, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                cb.onSuccess(result);
            }
        });
    }


    /**
     * 获取用户刷脸验证状态
     */
    @Override
    public long getUserFaceVerifyStatus(ZTCallbackBase<Integer> callbackBase) {

        if (PatchDispatcher.getPatch(6631, 172) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 172).dispatch(172, new Object[]{callbackBase}, this);
        }
        // Calls rule "getUserFaceVerifyStatus" with no arguments and always replies to cb with an
        // int status.
        return callJsMethod("getUserFaceVerifyStatus", new JSONObject(), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<Integer>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6701, 1) != null) {
                    PatchDispatcher.getPatch(6701, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                if (result instanceof JSONObject) {
                    // Example: {"status":2} gives 2, while an object without "status" gives -1.
                    int status = ((JSONObject) result).optInt("status", -1);
                    cb.onSuccess(status);
                    return;
                }
                // Any non-object answer, including null, also gives -1.
                cb.onSuccess(-1);
            }

            @Override
            public void onError(JSONObject error) {
                if (PatchDispatcher.getPatch(6701, 2) != null) {
                    PatchDispatcher.getPatch(6701, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                // After base error handling, the caller still gets onSuccess(-1), so a failed rule
                // looks like an unknown status.
                super.onError(error);
                cb.onSuccess(-1);
            }
        });
    }


    /**
     * 占座订单支持自助开启候补
     */
    @Override
    public long grabOrderOpenCandidate(String orderNumber, ZTCallbackBase<Object> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 173) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 173).dispatch(173, new Object[]{orderNumber, callbackBase}, this);
        }
        // Sends orderNumber to rule "grabOrderOpenCandidate"; the answer is passed on raw.
        return callJsMethod("grabOrderOpenCandidate", packMulParms("orderNumber", orderNumber), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<Object>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6702, 1) != null) {
                    PatchDispatcher.getPatch(6702, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                cb.onSuccess(result);
            }
        });
    }

    /**
     * Reports a finished share of the given type (e.g. 2 for a speed pack share) to the script
     * rule "reportShareSuccess"; the callback gets the rule's result as it is.
     */
    public long reportShareSuccess(int type, ZTCallbackBase<Object> cb) {
        // No PatchDispatcher lookup precedes this call, so no patch can replace it; the type goes
        // under "type".
        return callJsMethod("reportShareSuccess", packMulParms("type", type), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object o) {
                cb.onSuccess(o);
            }
        });
    }

    /**
     * Like reportShareSuccess and the methods below, this has no patch lookup; the serialized user
     * is the whole argument object.
     */
    @Override
    public long saveUser(User user, ZTCallbackBase<Object> cb) {
        // Stores the account through the script rule "saveUser"; the callback gets its result.
        return callJsMethod("saveUser", JsonUtil.toJsonObject(user), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                cb.onSuccess(result);
            }
        });
    }

    /**
     * Pays an agent order by its pay number with the given pay type, through the rule
     * "payByAgent"; the callback gets the rule's result as it is.
     */
    public long payByAgent(String payNo, String payType, ZTCallbackBase<Object> cb) {
        // No patch lookup; payNo and payType go under their own names.
        return callJsMethod("payByAgent", packMulParms("payNo", payNo, "payType", payType), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object o) {
                cb.onSuccess(o);
            }
        });
    }

    /**
     * Works out the grab success rate for the given speed packs and rights, through the rule
     * "calcRobSuccessRate"; the callback gets its JSON result (e.g. "currentSuccessRate" and
     * "buyVipSuccessRate", as fractions).
     */
    public long calcRobSuccessRate(int defaultSpeedPacks, int speedPacks, double speedMultiplier, GoldRobAndVipRight vipRight,
                                   boolean goldToken, double baseSuccessRate, boolean vipGrab, List<CrossStationGrabInfo> crossStations,
                                   Monitor monitor, boolean goldGrab, int adultCount, int childCount, ZTCallbackBase<JSONObject> cb) {
        // Keys are named differently from getGrabSuccessRate's request: for example "speedPacks"
        // rather than "currentPackageNum". A rule reading one set will not find the other's keys.
        JSONObject params = packMulParms("defaultSpeedPacks", defaultSpeedPacks, "speedPacks", speedPacks,
                "speedMultiplier", speedMultiplier, "vipRight", vipRight, "goldToken", goldToken,
                "baseSuccessRate", baseSuccessRate, "vipGrab", vipGrab, "crossStations", crossStations,
                "monitor", monitor, "goldGrab", goldGrab, "adultCount", adultCount, "childCount", childCount);
        return callJsMethod("calcRobSuccessRate", params, new BaseJSCallBack<JSONObject>(cb) {
            @Override
            public void onSuccess(Object result) {
                // The answer is cast to JSONObject unchecked; any other shape throws
                // ClassCastException.
                cb.onSuccess((JSONObject) result);
            }
        });
    }

    /**
     * The highest ticket price the grab may cost (trains, seats and cross stations of the monitor),
     * through the rule "getMaxTicketPrice"; the callback gets its JSON result.
     */
    public long getMaxTicketPrice(Monitor monitor, List<CrossStationGrabInfo> crossStations, double maxTicketPriceInTimeLine,
                                  boolean goldToken, GoldRobAndVipRight vipRight, ZTCallbackBase<JSONObject> cb) {
        // Carries the same data as getSuccessRatePageMaxTicketPrice under other keys
        // ("crossStations", "maxTicketPriceInTimeLine", "goldToken", "vipRight"), sent to rule
        // "getMaxTicketPrice".
        JSONObject params = packMulParms("monitor", monitor, "crossStations", crossStations,
                "maxTicketPriceInTimeLine", maxTicketPriceInTimeLine, "goldToken", goldToken, "vipRight", vipRight);
        return callJsMethod("getMaxTicketPrice", params, new BaseJSCallBack<JSONObject>(cb) {
            @Override
            public void onSuccess(Object result) {
                // As above, only an object answer reaches cb; other shapes throw at the cast.
                cb.onSuccess((JSONObject) result);
            }
        });
    }
}
