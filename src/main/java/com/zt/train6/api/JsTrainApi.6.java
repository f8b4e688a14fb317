package com.zt.train6.api;

import com.ixvefen.jsc.BaseRuleMethod;
import com.zt.base.business.ZTCallback;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.RouteRecommend;
import com.zt.base.model.ServerShareInfoModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.coupon.UserCouponReceiveInfoModel;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.model.hotel.OrderHotelRecommend;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.SYLog;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.FlightRecommendForDetail;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.GrabOrderDetailResponse;
import com.zt.train.model.GrabTimeLineResponse;
import com.zt.train.model.MergeRobPayResponse;
import com.zt.train6.model.GrabOrderCreateSuccessResponse;
import com.zt.train6.model.KeywordSearchResult;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.ServicePayInfo;
import com.hotfix.patchdispatcher.PatchDispatcher;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bridges the train rule API to JavaScript rule methods. Each call packs its arguments as named
 * fields, invokes the script method and turns its result into the callback's model type. Every
 * method and every success handler first asks PatchDispatcher for a patch, which runs instead of
 * the body when present.
 */
public class JsTrainApi extends BaseRuleMethod implements TrainRuleApi {

    @Override
    public long queryMonitorResignOrder(Monitor monitor, ZTCallbackBase<Object> callback) {
        // A present patch replaces this whole method. Its result is cast to Long and unboxed, so a
        // patch returning null or a non-Long throws here rather than falling back to the script
        // call. Every method below follows this shape, and the lookup runs twice, once to test and
        // once to invoke.
        if(PatchDispatcher.getPatch(6631, 111) != null)return ((Long) PatchDispatcher.getPatch(6631, 111).invoke(111, new Object[]{monitor, callback}, this)).longValue();
        // Unlike most calls here, the monitor goes as a single JSON object rather than through
        // packMulParms.
        return callJsMethod("queryMonitorResignOrder", JsonUtil.toJsonObject(monitor), new BaseJSCallBack<Object>(callback) {
            @Override
            public void onSuccess(Object rst) {
                // With a handler patch present, the else branch is skipped entirely. Logging and
                // delivery then happen only if the patch does them; every handler in this class
                // follows this shape.
                if(PatchDispatcher.getPatch(6637, 1) != null)PatchDispatcher.getPatch(6637, 1).invoke(1, new Object[]{rst}, this);
                else {
                    // rst must be non-null here because toString is called on it. The same holds
                    // in every handler below that parses rst.toString().
                    SYLog.info(rst.toString());
                    cb.onSuccess(rst);
                }
            }
        });
    }

    @Override
    public long searchStationByKeyword(String keyword, ZTCallbackBase<KeywordSearchResult> callback) {
        if(PatchDispatcher.getPatch(6631, 112) != null)return ((Long) PatchDispatcher.getPatch(6631, 112).invoke(112, new Object[]{keyword, callback}, this)).longValue();
        return callJsMethod("searchStationByKeyword", packMulParms("key",keyword), new BaseJSCallBack<KeywordSearchResult>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6638, 1) != null)PatchDispatcher.getPatch(6638, 1).invoke(1, new Object[]{rst}, this);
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
        // Primitive arguments are boxed for the patch's Object array, so the patch receives width
        // as an Integer.
        if(PatchDispatcher.getPatch(6631, 113) != null)return ((Long) PatchDispatcher.getPatch(6631, 113).invoke(113, new Object[]{scene, new Integer(width), page, callback}, this)).longValue();
        return callJsMethod("getWexinQRCode", packMulParms("scene",scene,"width",width,"page",page), new BaseJSCallBack<ApiReturnValue<String>>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6639, 1) != null)PatchDispatcher.getPatch(6639, 1).invoke(1, new Object[]{rst}, this);
                else {
                    ApiReturnValue<String> apiReturnValue = JsTrainApi.this.parseApiReturnValue(rst, "wexinQRCode", String.class);
                    cb.onSuccess(apiReturnValue);
                }
            }
        });
    }

    @Override
    public long sendTaskPoint(int TaskType, ZTCallbackBase<Object> callback) {
        // TaskType is boxed to Integer for the patch and sent to the script under the same
        // capitalised name.
        if(PatchDispatcher.getPatch(6631, 114) != null)return ((Long) PatchDispatcher.getPatch(6631, 114).invoke(114, new Object[]{new Integer(TaskType), callback}, this)).longValue();
        return callJsMethod("sendTaskPoint", packMulParms("TaskType",TaskType), new BaseJSCallBack<Object>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6640, 1) != null)PatchDispatcher.getPatch(6640, 1).invoke(1, new Object[]{rst}, this);
                else {
                    // The raw script result is passed on unparsed, so callers receive whatever
                    // type the script returned.
                    cb.onSuccess(rst);
                }
            }
        });
    }

    @Override
    public long getUserCouponReceiveInfo(String orderNumber, ZTCallbackBase<UserCouponReceiveInfoModel> callback) {
        if(PatchDispatcher.getPatch(6631, 115) != null)return ((Long) PatchDispatcher.getPatch(6631, 115).invoke(115, new Object[]{orderNumber, callback}, this)).longValue();
        return callJsMethod("getUserCouponReceiveInfo", packMulParms("orderNumber",orderNumber), new BaseJSCallBack<UserCouponReceiveInfoModel>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6641, 1) != null)PatchDispatcher.getPatch(6641, 1).invoke(1, new Object[]{rst}, this);
                else {
                    UserCouponReceiveInfoModel returnValue = JsonUtil.toObject(rst.toString(), UserCouponReceiveInfoModel.class);
                    cb.onSuccess(returnValue);
                }
            }
        });
    }

    @Override
    public long checkIsBindBankCard(String requestChannel, ZTCallbackBase<ApiReturnValue<String>> callback) {
        if(PatchDispatcher.getPatch(6631, 116) != null)return ((Long) PatchDispatcher.getPatch(6631, 116).invoke(116, new Object[]{requestChannel, callback}, this)).longValue();
        return callJsMethod("checkIsBindBankCard", packMulParms("orderNumber",requestChannel), new BaseJSCallBack<ApiReturnValue<String>>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6642, 1) != null)PatchDispatcher.getPatch(6642, 1).invoke(1, new Object[]{rst}, this);
                else {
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
        if(PatchDispatcher.getPatch(6631, 117) != null)return ((Long) PatchDispatcher.getPatch(6631, 117).invoke(117, new Object[]{orderModel, dgOrderDetailModel, callBack}, this)).longValue();
        // The script method name carries a hotel_ prefix and differs from this method's name.
        // clientVersion is always sent as the constant 6.
        return callJsMethod("hotel_getTyHotelRecommend",
                packMulParms("orderModel", orderModel, "dgOrderDetailModel", dgOrderDetailModel, "clientVersion", 6),
                new BaseJSCallBack<OrderHotelRecommend>(callBack) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6643, 1) != null)PatchDispatcher.getPatch(6643, 1).invoke(1, new Object[]{rst}, this);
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
        if(PatchDispatcher.getPatch(6631, 118) != null)return ((Long) PatchDispatcher.getPatch(6631, 118).invoke(118, new Object[]{trainQuery, train, callBack}, this)).longValue();
        // getAbConfigList() is evaluated on every call and sent as abConfig, so the script sees
        // the configuration current at request time.
        return callJsMethod("getRouteRecommendForXPage", packMulParms("trainQuery", trainQuery, "train", train, "abConfig", getAbConfigList()),
                new BaseJSCallBack<List<RouteRecommend>>(callBack) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6645, 1) != null)PatchDispatcher.getPatch(6645, 1).invoke(1, new Object[]{rst}, this);
                        else {
                            // The result is parsed as a list, so the script is expected to return
                            // a JSON array here. JsonTools, not JsonUtil, does the conversion.
                            List<RouteRecommend> models = JsonTools.getBeanList(rst.toString(), RouteRecommend.class);
                            cb.onSuccess(models);
                        }
                    }
                });

    }

    @Override
    public long getFlightRecommondForDetail(String train12306Num, String orderNumber, String fromPage, ZTCallbackBase<FlightRecommendForDetail> callBack) {
        if(PatchDispatcher.getPatch(6631, 119) != null)return ((Long) PatchDispatcher.getPatch(6631, 119).invoke(119, new Object[]{train12306Num, orderNumber, fromPage, callBack}, this)).longValue();
        // The 12306 number is sent as eorderNum and the order number as orderNum.
        return callJsMethod("getFlightRecommondForDetail",
                packMulParms("eorderNum", train12306Num, "orderNum", orderNumber, "fromPage", fromPage),
                new BaseJSCallBack<FlightRecommendForDetail>(callBack) {

                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6646, 1) != null)PatchDispatcher.getPatch(6646, 1).invoke(1, new Object[]{rst}, this);
                        else {
                            FlightRecommendForDetail returnValue = JsonUtil.toObject(rst.toString(), FlightRecommendForDetail.class);
                            cb.onSuccess(returnValue);
                        }
                    }
                });

    }

    @Override
    public long createFlightGrabOrder(String trainNumber, String eOrderNum, String orderNum, String fromPage, ZTCallbackBase<ApiReturnValue<Object>> callBack) {
        if(PatchDispatcher.getPatch(6631, 120) != null)return ((Long) PatchDispatcher.getPatch(6631, 120).invoke(120, new Object[]{trainNumber, eOrderNum, orderNum, fromPage, callBack}, this)).longValue();

        return callJsMethod("createFlightGrabOrder",
                packMulParms("orderNum", trainNumber, "eOrderNum", eOrderNum, "orderType", orderNum, "fromPage", fromPage),
                new BaseJSCallBack<ApiReturnValue<Object>>(callBack) {

                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6647, 1) != null)PatchDispatcher.getPatch(6647, 1).invoke(1, new Object[]{rst}, this);
                        else {
                            // A null result produces no callback at all, so the caller waits
                            // without an answer.
                            if (rst != null) {
                                // This cast assumes the script returns a JSONObject. Any other
                                // result type throws ClassCastException here instead of reaching
                                // the callback.
                                JSONObject jsonObject = (JSONObject) rst;
                                ApiReturnValue<Object> rtnValue = new ApiReturnValue<>();
                                // optInt yields 0 when resultCode is missing, so an absent code
                                // reads the same as a code of 0.
                                rtnValue.setCode(jsonObject.optInt("resultCode"));
                                rtnValue.setMessage(jsonObject.optString("resultMessage"));
                                // Only code and message are copied, so the ApiReturnValue handed
                                // on carries no payload.
                                cb.onSuccess(rtnValue);
                            }
                        }
                    }

                });
    }

    @Override
    public long getSpeedPointRechargeInfo(int useSpeedNum, ZTCallbackBase<ServicePayInfo> callback) {
        // useSpeedNum is boxed to Integer for the patch.
        if(PatchDispatcher.getPatch(6631, 121) != null)return ((Long) PatchDispatcher.getPatch(6631, 121).invoke(121, new Object[]{new Integer(useSpeedNum), callback}, this)).longValue();
        return callJsMethod("getSpeedPointRechargeInfo", packMulParms("useSpeedNum",useSpeedNum), new BaseJSCallBack<ServicePayInfo>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6648, 1) != null)PatchDispatcher.getPatch(6648, 1).invoke(1, new Object[]{rst}, this);
                else {
                    ServicePayInfo returnValue = JsonUtil.toObject(rst.toString(), ServicePayInfo.class);
                    cb.onSuccess(returnValue);
                }
            }
        });
    }

    @Override
    public long getRobSetupSuccessInfo(String orderNumber, ZTCallbackBase<GrabOrderCreateSuccessResponse> callback) {
        if(PatchDispatcher.getPatch(6631, 122) != null)return ((Long) PatchDispatcher.getPatch(6631, 122).invoke(122, new Object[]{orderNumber, callback}, this)).longValue();
        return callJsMethod("getRobSetupSuccessInfo", packMulParms("orderNumber",orderNumber), new BaseJSCallBack<GrabOrderCreateSuccessResponse>(callback) {

            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6649, 1) != null)PatchDispatcher.getPatch(6649, 1).invoke(1, new Object[]{rst}, this);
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
        if(PatchDispatcher.getPatch(6631, 123) != null)return ((Long) PatchDispatcher.getPatch(6631, 123).invoke(123, new Object[]{monitor, info, callback}, this)).longValue();
        return callJsMethod("getMergeRobOrderPayType", packMulParms("monitor", monitor, "vipRight", info),
                new BaseJSCallBack<MergeRobPayResponse>(callback) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6650, 1) != null)PatchDispatcher.getPatch(6650, 1).invoke(1, new Object[]{rst}, this);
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
        // The patch receives isResignRob as a Byte, 1 for true and 0 for false, and successRate as
        // a Double. The script call itself gets the boolean and the double unchanged.
        if(PatchDispatcher.getPatch(6631, 124) != null)return ((Long) PatchDispatcher.getPatch(6631, 124).invoke(124, new Object[]{monitor, info, new Byte(isResignRob ? (byte) 1 : (byte) 0), new Double(successRate), callback}, this)).longValue();
        // version is always "1.0" for this variant. Beyond the monitor and vipRight fields of
        // getMergeRobOrderPayType it adds isResignRob and successRate.
        return callJsMethod("getMergeRobOrderPayTypeV1", packMulParms("monitor", monitor, "vipRight", info,"isResignRob",isResignRob,"version","1.0","successRate",successRate),
                new BaseJSCallBack<MergeRobPayResponse>(callback) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6651, 1) != null)PatchDispatcher.getPatch(6651, 1).invoke(1, new Object[]{rst}, this);
                        else {
                            MergeRobPayResponse returnValue = JsonUtil.toObject(rst.toString(), MergeRobPayResponse.class);
                            cb.onSuccess(returnValue);
                        }
                    }
                });
    }

    @Override
    public long createMergeRobOrder(Monitor monitor, int type, GoldRobAndVipRight info, List<CrossStationGrabInfo> selectedCrossStations, FlightFilterModel flightFilterModel, InvoiceInfoModel invoice, ZTCallbackBase<BriefOrderPay> callback) {
        // type is boxed to Integer for the patch; the other six arguments go as they are.
        if(PatchDispatcher.getPatch(6631, 125) != null)return ((Long) PatchDispatcher.getPatch(6631, 125).invoke(125, new Object[]{monitor, new Integer(type), info, selectedCrossStations, flightFilterModel, invoice, callback}, this)).longValue();
        // The rights object goes as right here, while both pay-type calls send the same type as
        // vipRight. abConfig is read fresh on every call.
        return callJsMethod("createMergeRobOrder", packMulParms("monitor",monitor,"type",type ,"right", info,"selectedCrossStations", selectedCrossStations,"abConfig", getAbConfigList(),"flightFilterModel", flightFilterModel,"invoice",invoice),
                new BaseJSCallBack<BriefOrderPay>(callback) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6652, 1) != null)PatchDispatcher.getPatch(6652, 1).invoke(1, new Object[]{rst}, this);
                        else {
                            BriefOrderPay returnValue = JsonUtil.toObject(rst.toString(), BriefOrderPay.class);
                            cb.onSuccess(returnValue);
                        }
                    }
                });
    }

    @Override
    public long recordShareMode(String shareType, String shareKey) {
        if(PatchDispatcher.getPatch(6631, 126) != null)return ((Long) PatchDispatcher.getPatch(6631, 126).invoke(126, new Object[]{shareType, shareKey}, this)).longValue();
        // No callback is passed, so the script's result is dropped and nothing reports a failure
        // back to the caller.
        return callJsMethod("recordShareMode", packMulParms("shareType", shareType, "shareKey", shareKey),
                null);
    }

    @Override
    public long getMergeRobOrderDetail(String orderNumber, ZTCallback<GrabOrderDetailResponse> callBack) {
        if(PatchDispatcher.getPatch(6631, 127) != null)return ((Long) PatchDispatcher.getPatch(6631, 127).invoke(127, new Object[]{orderNumber, callBack}, this)).longValue();
        // abConfig is read fresh on every call, as in createMergeRobOrder.
        return callJsMethod("getMergeRobOrderDetail", packMulParms("orderNumber",orderNumber,"abConfig",getAbConfigList()),
                new BaseJSCallBack<GrabOrderDetailResponse>(callBack) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6653, 1) != null)PatchDispatcher.getPatch(6653, 1).invoke(1, new Object[]{rst}, this);
                        else {
                            GrabOrderDetailResponse returnValue = JsonUtil.toObject(rst.toString(), GrabOrderDetailResponse.class);
                            cb.onSuccess(returnValue);
                        }
                    }
                });
    }

    @Override
    public long getGrabTimeLine(String orderNumber, ZTCallback<GrabTimeLineResponse> callBack) {
        if(PatchDispatcher.getPatch(6631, 128) != null)return ((Long) PatchDispatcher.getPatch(6631, 128).invoke(128, new Object[]{orderNumber, callBack}, this)).longValue();
        // The order number is sent under the field name orderNum, not orderNumber.
        return callJsMethod("getGrabTimeLine", packMulParms("orderNum",orderNumber),
                new BaseJSCallBack<GrabTimeLineResponse>(callBack) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6654, 1) != null)PatchDispatcher.getPatch(6654, 1).invoke(1, new Object[]{rst}, this);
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
        if(PatchDispatcher.getPatch(6631, 129) != null)return ((Long) PatchDispatcher.getPatch(6631, 129).invoke(129, new Object[]{orderDetail, changeOrderDetail, crossStationGrabInfoList, callback}, this)).longValue();
        // The unchanged detail goes as original and the edited one as changed. Swapping the two
        // arguments swaps their roles on the script side.
        return callJsMethod("updateMergeRobOrder", packMulParms("original",orderDetail,"changed",changeOrderDetail,"crossStations",crossStationGrabInfoList),
                new BaseJSCallBack<BriefOrderPay>(callback) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6656, 1) != null)PatchDispatcher.getPatch(6656, 1).invoke(1, new Object[]{rst}, this);
                        else {
                            BriefOrderPay returnValue = JsonUtil.toObject(rst.toString(), BriefOrderPay.class);
                            cb.onSuccess(returnValue);
                        }
                    }
                });
    }

    @Override
    public long getMergeRobOrderShare(final GrabOrderDetailResponse orderDetailResponse, ZTCallbackBase<ShareInfoModel> callback) {
        if(PatchDispatcher.getPatch(6631, 130) != null)return ((Long) PatchDispatcher.getPatch(6631, 130).invoke(130, new Object[]{orderDetailResponse, callback}, this)).longValue();
        // The detail is sent as one JSON object rather than through packMulParms, as in
        // queryMonitorResignOrder.
        return callJsMethod("getMergeRobOrderShare", JsonUtil.toJsonObject(orderDetailResponse),
                new BaseJSCallBack<ShareInfoModel>(callback) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6657, 1) != null)PatchDispatcher.getPatch(6657, 1).invoke(1, new Object[]{rst}, this);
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
        if(PatchDispatcher.getPatch(6631, 131) != null)return ((Long) PatchDispatcher.getPatch(6631, 131).invoke(131, new Object[]{toStation, mid, callBack}, this)).longValue();
        return callJsMethod("getMergeRobOrderShareByServer", packMulParms("toStation", toStation, "mid", mid),
                new BaseJSCallBack<List<ServerShareInfoModel>>(callBack) {
                    @Override
                    public void onSuccess(Object rst) {
                        if(PatchDispatcher.getPatch(6658, 1) != null)PatchDispatcher.getPatch(6658, 1).invoke(1, new Object[]{rst}, this);
                        else {
                            // Only a JSONArray result is delivered. A null or any other result
                            // leaves the callback uncalled. The instanceof test alone already
                            // rejects null.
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
        if(PatchDispatcher.getPatch(6631, 132) != null)return ((Long) PatchDispatcher.getPatch(6631, 132).invoke(132, new Object[]{orderNumber, callback}, this)).longValue();
        return callJsMethod("speedPointActive", packMulParms("orderNumer",orderNumber), new BaseJSCallBack<Object>(callback) {
            @Override
            public void onSuccess(Object rst) {
                if(PatchDispatcher.getPatch(6659, 1) != null)PatchDispatcher.getPatch(6659, 1).invoke(1, new Object[]{rst}, this);
                else {
                    // The raw script result is passed on unparsed, as in sendTaskPoint.
                    cb.onSuccess(rst);
                }
            }
        });
    }
}
