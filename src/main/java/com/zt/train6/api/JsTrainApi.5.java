package com.zt.train6.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseRuleMethod;
import com.zt.base.business.ZTCallback;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.RouteRecommend;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.SYLog;
import com.zt.train.model.AppInitModel;
import com.zt.train.model.CloudRescheduleGrabModel;
import com.zt.train.model.CloudRobModel;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.GrabOrderDetailResponse;
import com.zt.train.model.TransferStationModel;
import com.zt.train.model.UserPoint;
import com.zt.train6.model.BookTypeX;
import com.zt.train6.model.GoPayInfoModel;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.RecommentSpeedPack;
import com.zt.train6.model.RobAssistantModel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards train business calls to the JS rule engine; a hotfix patch may replace any of them.
 */
public class JsTrainApi extends BaseRuleMethod implements TrainRuleApi {

    public long getGrabSuccessRate(int defaultSpeedpackCount, int currentPackageNum, double speedFactor, GoldRobAndVipRight goldVipRight
            , boolean isUseGoldGrabToken, double basicSuccessRate, boolean acceptNoseat, List<CrossStationGrabInfo> crossStations
            , Monitor monitor, boolean acceptNearTrain, int nearTrainStartTime, int nearTrainEndTime, ZTCallbackBase<JSONObject> cb) {
        // Every method starts this way. If patch 6631 with this method's own index is installed,
        // it takes over the whole call and must return a Long. Arguments are passed in parameter
        // order, with ints and doubles boxed and booleans as Byte 1 or 0, so a patch reads them by
        // position. Adding or reordering parameters changes what an installed patch receives.
        if (PatchDispatcher.getPatch(6631, 89) != null) {
            return ((Long)PatchDispatcher.getPatch(6631, 89).dispatch(89, new Object[]{Integer.valueOf(defaultSpeedpackCount), Integer.valueOf(currentPackageNum), Double.valueOf(speedFactor), goldVipRight, Byte.valueOf(isUseGoldGrabToken ? (byte) 1 : (byte) 0), Double.valueOf(basicSuccessRate), Byte.valueOf(acceptNoseat ? (byte) 1 : (byte) 0), crossStations, monitor, Byte.valueOf(acceptNearTrain ? (byte) 1 : (byte) 0), Integer.valueOf(nearTrainStartTime), Integer.valueOf(nearTrainEndTime), cb}, this)).longValue();
        } else {
            // crossStations is sent under the key selectedCrossStations. membershipVersion comes
            // from config: "B" when isMembershipVersionB holds, otherwise "A".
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
            // The JS function name differs from this method's name. The long from callJsMethod is
            // returned unchanged.
            return callJsMethod("getGrabSuccessRateForSuccessPage", params, new BaseJSCallBack<JSONObject>(cb) {
                @Override
                public void onSuccess(Object o) {
                    // Each callback checks its own patch class id, with index 1 for onSuccess. A
                    // null result is dropped here, so cb is not called in that case.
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
            // subOrderId is sent as suborderNumber and verifyType as payTarget.
            JSONObject params = packMulParms("orderType", orderType, "orderNumber", orderNumber, "suborderNumber", subOrderId, "payType", payType, "payTarget", verifyType);
            return callJsMethod("orderPayAll", params, new BaseJSCallBack<Object>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6776, 1) != null)
                        PatchDispatcher.getPatch(6776, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        // The result must be non-null, because toString is called on it without a
                        // check.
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
            return callJsMethod("robAssistant", new JSONObject(), new BaseJSCallBack<RobAssistantModel>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6777, 1) != null) {
                        PatchDispatcher.getPatch(6777, 1).dispatch(1, new Object[]{o}, this);
                    } else {
                        // The result must be a JSONObject; any other type fails the cast.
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
            return callJsMethod("getAppInitData", new JSONObject(), new BaseJSCallBack<AppInitModel>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6779, 1) != null) {
                        PatchDispatcher.getPatch(6779, 1).dispatch(1, new Object[]{o}, this);
                    } else {
                        // The payload must be a JSON object whose AppInitData field holds the
                        // nested data as a string.
                        JSONObject json = (JSONObject) o;
                        String appInitData = json.optString("AppInitData");
                        // optInt yields 0 when RetCode is missing or not numeric.
                        int retCode = json.optInt("RetCode");
                        AppInitModel appInitModel = JsonTools.getBean(appInitData, AppInitModel.class);
                        // setRetCode is called on the parsed model without a null check, so
                        // getBean must produce an object here.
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
            JSONObject params = new JSONObject();
            try {
                // org.json drops the key when the value is null, so a null errorString sends no
                // orderNo. With a literal key, put has nothing to reject, so the exception is
                // ignored.
                params.put("orderNo", errorString);
            } catch (JSONException e) {
            }
            // Result handling is left to the default onSuccess of BaseJSCallBack.
            return callJsMethod("openOrderDetailByNo", params, new BaseJSCallBack<Object>(cb) {
                @Override
                public void onSuccess(Object o) {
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
            // The whole query object is serialized as the parameter set.
            JSONObject params = JsonUtil.toJsonObject(tq);
            return callJsMethod("getTransferStationList", params, new BaseJSCallBack<List<TransferStationModel>>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6781, 1) != null)
                        PatchDispatcher.getPatch(6781, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        SYLog.info(o.toString());
                        // The result must be a JSONArray. It is logged before it is converted.
                        List<TransferStationModel> list = JsonUtil.toList((JSONArray) o, TransferStationModel.class);
                        cb.onSuccess(list);
                    }
                }
            });
        }
    }

    /**
     * Parses a rule-engine result locally, without calling JS. resultCode defaults to 0 and
     * resultMessage to an empty string when they are absent. The value under key becomes a bean of
     * clazz when it is a JSON object, a list of clazz when it is an array, and is kept as it is
     * for numbers, strings and booleans. A missing key or JSON null leaves the return value unset.
     */
    public <T> ApiReturnValue<T> parseApiReturnValue(Object o, String key, Class clazz) {
        // Patch 96 replaces the whole parser, so it must return an ApiReturnValue.
        if (PatchDispatcher.getPatch(6631, 96) != null) {
            return (ApiReturnValue)PatchDispatcher.getPatch(6631, 96).dispatch(96, new Object[]{o, key, clazz}, this);
        } else {
            ApiReturnValue value = new ApiReturnValue<>();
            JSONObject json = (JSONObject) o;
            value.setCode(json.optInt("resultCode"));
            value.setMessage(json.optString("resultMessage"));
            Object returnValue = json.opt(key);
            if (returnValue instanceof JSONObject) {
                value.setReturnValue(JsonTools.getBean(returnValue.toString(), clazz));
            } else if (returnValue instanceof JSONArray) {
                value.setReturnValue(JsonTools.getBeanList(returnValue.toString(), clazz));
            } else if(returnValue instanceof Number || returnValue instanceof String || returnValue instanceof Boolean ){
                value.setReturnValue(returnValue);
            }
            return value;
        }
    }

    public long getUserPointInfo(ZTCallbackBase<UserPoint> cb) {
        if (PatchDispatcher.getPatch(6631, 97) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 97).dispatch(97, new Object[]{cb}, this)).longValue();
        } else {
            // null is passed as the parameter object, not an empty JSONObject.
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
            // null is passed as the parameter object, not an empty JSONObject.
            return callJsMethod("trainRescheduleGrabTicketDetailH5", null, new BaseJSCallBack<List<CloudRescheduleGrabModel>>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6784, 1) != null)
                        PatchDispatcher.getPatch(6784, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        // A null from getBeanList is handled just below.
                        List<CloudRescheduleGrabModel> list = JsonTools.getBeanList(o.toString(), CloudRescheduleGrabModel.class);
                        // A null parse result is replaced with an empty list, so on this path cb
                        // never receives null.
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
            return ((Long) PatchDispatcher.getPatch(6631, 99).dispatch(99, new Object[]{model, defaultSpeedPackPrice, goldRobRightId, goldRobRightSelected, cb}, this)).longValue();
        } else {
            // The rob model is sent as cloudRob, the price as appendPrice, the right id as
            // appendID and the selected count as appendNum.
            JSONObject params = packMulParms("cloudRob", model, "appendPrice", defaultSpeedPackPrice, "appendID", goldRobRightId, "appendNum", goldRobRightSelected);
            return callJsMethod("openZTPayForExtra", params, new BaseJSCallBack<Object>(cb) {
                @Override
                public void onSuccess(Object o) {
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
            // price is sent under the key partner.
            JSONObject params = packMulParms("partner", price);
            return callJsMethod("getRecommendSpeedTask", params, new BaseJSCallBack<RecommentSpeedPack>(callback) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6786, 1) != null)
                        PatchDispatcher.getPatch(6786, 1).dispatch(1, new Object[]{o}, this);
                    else {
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
            // shareTitle is sent as from, shareUrl as to, sharePhoto as date and shareContent as
            // type.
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
            // refoundType is sent as packageId, insuranceType as insuranceId and productIDs as
            // appendProducts.
            JSONObject params = packMulParms("orderNumber", orderNo, "packageId", refoundType, "insuranceId", insuranceType, "appendProducts", productIDs);
            return callJsMethod("changeOrder", params, new BaseJSCallBack<ApiReturnValue<String>>(cb) {

                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6790, 1) != null)
                        PatchDispatcher.getPatch(6790, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        // The base handling runs first. The same result is then parsed and
                        // delivered to cb, so both the base callback and cb see it.
                        super.onSuccess(o);
                        ApiReturnValue<String> value = parseApiReturnValue(o, "", String.class);
                        cb.onSuccess(value);
                    }
                }

                // Index 2 of class 6790 covers onError, next to index 1 for onSuccess.
                @Override
                public void onError(JSONObject errBean) {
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
            JSONObject params = packMulParms("orderNumber", orderNumber, "payType", payType);
            return callJsMethod("getGoPayInfoAsync", params, new BaseJSCallBack<GoPayInfoModel>(cb) {
                @Override
                public void onSuccess(Object o) {
                    if (PatchDispatcher.getPatch(6791, 1) != null)
                        PatchDispatcher.getPatch(6791, 1).dispatch(1, new Object[]{o}, this);
                    else {
                        // The base handling runs before the bean is built and delivered to cb.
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
                        // The base handling runs first. The bean is then built from the result's
                        // string form.
                        super.onSuccess(o);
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
            // model must be non-null here, because isZLTrainTransfer is read from it and sent as a
            // separate flag.
            JSONObject props = packMulParms("transferModel", model, "seats", seats, "isZLTrainTransfer", model.isZLTrainTransfer());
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
            // Unlike the merged variant, no isZLTrainTransfer flag is sent.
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
            // The monitor is serialized whole as the parameters.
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
            // The grab detail response is serialized whole as the parameters.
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

}
