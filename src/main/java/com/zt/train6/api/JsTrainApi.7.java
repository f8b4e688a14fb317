package com.zt.train6.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseRuleMethod;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallback;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.DualChannelGrabModel;
import com.zt.base.model.GrabTicketHot;
import com.zt.base.model.Passenger;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.model.train.TicketInfoModel;
import com.zt.base.model.train.order.DGOrderDetailModelV3;
import com.zt.base.model.train.order.OrderTicket;
import com.zt.base.model.train6.ChooseModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.train.model.AllTrainPriceModel;
import com.zt.train.model.CloudRobModel;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.GrabInputSuccessRateModel;
import com.zt.train.model.GrabOrderDetailResponse;
import com.zt.train.model.UserProductSummary;
import com.zt.train.model.VipFlagRights;
import com.zt.train6.model.Monitor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS火车票业务相关，所有规则策略走此接口
 * 每个方法先检查是否有热修复补丁，有则交给补丁处理
 */
public class JsTrainApi extends BaseRuleMethod implements TrainRuleApi {



    /**
     * Every public method here has the same shape. If a hot-fix patch is registered under class id
     * 6631 and this method's own index, the arguments go to that patch in declaration order, and
     * its result is cast to Long and unboxed. Otherwise the named JS rule runs. A patch must
     * return a non-null Long, or the cast or unboxing throws.
     */
    public long getRobTaskShare(String taskNumber, String resultNumber, final ZTCallbackBase<ShareInfoModel> cb) {
        if (PatchDispatcher.getPatch(6631, 133) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 133).dispatch(133, new Object[]{taskNumber, resultNumber, cb}, this)).longValue();
        } else {
            // taskNumber is sent under "shareKey" and resultNumber under "toStationName". The JS
            // rule reads these keys, so renaming the Java parameters is harmless, but changing the
            // key strings is not.
            return callJsMethod("getRobTaskSetupAchieveShare", packMulParms("shareKey", taskNumber, "toStationName", resultNumber), new BaseJSCallBack<ShareInfoModel>(cb) {
                @Override
                public void onSuccess(Object json) {
                    // Each anonymous callback has its own patch class id (6660 here, a different
                    // one per callback) with index 1 for onSuccess. The parsing step can therefore
                    // be patched separately from the outer call.
                    if (PatchDispatcher.getPatch(6660, 1) != null) {
                        PatchDispatcher.getPatch(6660, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        // The payload is parsed from its toString() text into ShareInfoModel
                        // before it reaches the caller.
                        ShareInfoModel infoModel = JsonUtil.toObject(json.toString(), ShareInfoModel.class);
                        this.cb.onSuccess(infoModel);
                    }
                }
            });
        }
    }

    public long getGoldGrabShare(String taskNumber, int trainType, boolean grabSuc, final ZTCallbackBase<ShareInfoModel> cb) {
        if (PatchDispatcher.getPatch(6631, 134) != null) {
            // The patch receives primitives boxed. trainType arrives as an Integer, and grabSuc
            // arrives as a Byte of 1 or 0 rather than a Boolean, so a patch must read it that way.
            return ((Long) PatchDispatcher.getPatch(6631, 134).dispatch(134, new Object[]{taskNumber, new Integer(trainType), new Byte(grabSuc ? (byte) 1 : (byte) 0), cb}, this)).longValue();
        } else {
            // trainType travels under the key "isStudent" and grabSuc under "isRobSuccess".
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
            // The model is serialized first so the abConfig list can be added to the same object.
            JSONObject jsonObject = JsonUtil.toJsonObject(model);
            JSONArray jsonArray = JsonUtil.toJsonArray(getAbConfigList());
            try {
                jsonObject.put("abConfig", jsonArray);
            } catch (JSONException e) {
                // If adding abConfig fails, the exception is only printed and the call still goes
                // out without that key.
                e.printStackTrace();
            }
            // No callback is passed, so the JS result is not delivered anywhere. Only the returned
            // long reaches the caller.
            return callJsMethod("onCloudRobClick", jsonObject, null);
        }
    }


    public long convertResignInfo(DGOrderDetailModel order, List<TicketInfoModel> tickets, final ZTCallbackBase<JSONObject> cb) {
        if (PatchDispatcher.getPatch(6631, 136) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 136).dispatch(136, new Object[]{order, tickets, cb}, this)).longValue();
        } else {
            return callJsMethod("convertDGResignInfo", packMulParms("order", order, "ticketList", tickets), new BaseJSCallBack<JSONObject>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6662, 1) != null) {
                        PatchDispatcher.getPatch(6662, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        // The result is cast, not parsed. Anything other than a JSONObject throws
                        // ClassCastException here.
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
            // orderTicket is sent alongside the order and the ticket list, under the key
            // "orderTicket".
            return callJsMethod("convertDGResignInfoV1", packMulParms("order", order, "orderTicket", orderTicket, "ticketList", list), new BaseJSCallBack<JSONObject>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6663, 1) != null) {
                        PatchDispatcher.getPatch(6663, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        // The result is cast straight to JSONObject, as in convertResignInfo.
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
            // The Java method calls the JS rule named with a V1 suffix. The four arguments travel
            // under the keys order, tickets, train and seat.
            return callJsMethod("createRescheduleOrderV1", packMulParms("order", sourceOrder, "tickets", tickets, "train", train, "seat", seat), new BaseJSCallBack<String>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6664, 1) != null) {
                        PatchDispatcher.getPatch(6664, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        // Success is delivered as the text of the JS result. A JSON object
                        // therefore arrives as its serialized string, not as a parsed object.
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
            // currSpeedPack is boxed as an Integer for the patch.
            return ((Long) PatchDispatcher.getPatch(6631, 140).dispatch(140, new Object[]{cloudRob, new Integer(currSpeedPack), cb}, this)).longValue();
        } else {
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
            // The model itself becomes the whole argument object, instead of being wrapped under a
            // key through packMulParms as in the other calls.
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
            // The keys do not follow the parameter names. commonPayTypeCall is sent as
            // "productIds", and productIds is sent as "defaultPayTypes". Keep this mapping in step
            // with the JS side when editing either one.
            return callJsMethod("getOrderPayType", packMulParms("orderNumber", orderNumber, "productIds", commonPayTypeCall, "defaultPayTypes", productIds, "order", order), new BaseJSCallBack<List<CommonPayType>>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6669, 1) != null) {
                        PatchDispatcher.getPatch(6669, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        // The text is parsed as a list of CommonPayType, so a JSON array result is
                        // expected.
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
            // From this entry point, fromPage is always 0.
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
            // The rule takes no input, so an empty JSONObject is sent rather than null.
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
            return callJsMethod("getGrabTicketSucRateInfoForMonitor", packMulParms("monitor", monitor), new BaseJSCallBack<List<Train>>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6674, 1) != null) {
                        PatchDispatcher.getPatch(6674, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        // The result must already be a JSONArray. It is cast directly rather than
                        // read back from toString(), and any other type throws.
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
            // The grab order detail is sent under the key "monitor".
            return callJsMethod("secKillCheckLogin", packMulParms("monitor", orderDetailResponse), new BaseJSCallBack<JSONObject>(cb) {
                @Override
                public void onSuccess(Object json) {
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
            return callJsMethod("secKillStart", packMulParms("monitor", orderDetailResponse), new BaseJSCallBack<JSONObject>(cb) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6676, 1) != null) {
                        PatchDispatcher.getPatch(6676, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        // Success is reported with null, and the JS payload is not forwarded.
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
            // Inside the anonymous class, cb is the field inherited from BaseJSCallBack. It holds
            // the callback argument passed to the constructor here.
            return callJsMethod("isNeedShowResignMsg", packMulParms("tickets", tickets), new BaseJSCallBack<JSONObject>(callback) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6678, 1) != null) {
                        PatchDispatcher.getPatch(6678, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        // The result is cast directly to JSONObject, so any other type throws.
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
            // The rule takes no input, so an empty JSONObject is sent.
            return callJsMethod("secKillStop", new JSONObject(), new BaseJSCallBack<JSONObject>(cb) {
                @Override
                public void onSuccess(Object json) {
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
            return callJsMethod("grabTicketHeat", packMulParms("monitor", monitor), new BaseJSCallBack<GrabTicketHot>(callback) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6681, 1) != null) {
                        PatchDispatcher.getPatch(6681, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        // There is no instanceof guard here, unlike the neighbouring calls. A
                        // result that is not a JSONObject throws ClassCastException.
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
            // The chosen passengers are sent under "passengerList" together with the monitor, so
            // the rate reflects the current selection.
            return callJsMethod("getGrabInputSuccessRate", packMulParms("monitor", monitor, "passengerList", chosenPassengers), new BaseJSCallBack<GrabInputSuccessRateModel>(callback) {
                @Override
                public void onSuccess(Object json) {
                    if (PatchDispatcher.getPatch(6683, 1) != null) {
                        PatchDispatcher.getPatch(6683, 1).dispatch(1, new Object[]{json}, this);
                    } else if (json != null && json instanceof JSONObject) {
                        GrabInputSuccessRateModel bean = JsonUtil.toObject((JSONObject) json, GrabInputSuccessRateModel.class);
                        this.cb.onSuccess((bean));
                    } else {
                        // It reports it as TZError code 0 with the message "arg error", and this
                        // covers a null result as well.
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
            return callJsMethod("integrationPayInfo", packMulParms("order", order), new BaseJSCallBack<Object>(callback) {
                @Override
                public void onSuccess(Object json) {
                    // Callback patch ids run from 6660 to 6684 but skip 6666 and 6677. A new
                    // callback must not reuse an id that is already taken in this class.
                    if (PatchDispatcher.getPatch(6684, 1) != null) {
                        PatchDispatcher.getPatch(6684, 1).dispatch(1, new Object[]{json}, this);
                    } else {
                        // The result is passed through untouched. The caller receives whatever
                        // type the JS rule returned and must check it itself.
                        this.cb.onSuccess(json);
                    }
                }
            });
        }
    }
}
