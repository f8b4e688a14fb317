package com.zt.train6.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseRuleMethod;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.Passenger;
import com.zt.base.model.ServicePackageModel;
import com.zt.base.model.User;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.SYLog;
import com.zt.train.model.ExcessFareResponse;
import com.zt.train6.model.HalfwayTrainQuery;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.MonitorResult;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here forwards to a named script method through callJsMethod and returns the long
 * that call yields. Each method first asks PatchDispatcher for a patch under 6631 and its own
 * index, from 43 to 66. Each success callback checks its own id, from 6727 up, under index 1. When
 * a patch is present, it receives the same arguments and its result replaces the whole body. Keep
 * every id pair unchanged when adding or reordering methods.
 */
public class JsTrainApi extends BaseRuleMethod implements TrainRuleApi {


    /**
     * 指派人查询
     */
    public long fetchAssigneePassengers(ZTCallbackBase<List<Passenger>> cb) {
        if (PatchDispatcher.getPatch(6631, 43) != null) {
            // The patched call must return a Long, since the value is cast and unboxed. Any other
            // type throws ClassCastException, and null throws NullPointerException.
            return ((Long) PatchDispatcher.getPatch(6631, 43).accessDispatch(43, new Object[]{cb}, this)).longValue();
        }
        return callJsMethod("assigneePassengers", new JSONObject(), new BaseJSCallBack<List<Passenger>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6727, 1) != null) {
                    PatchDispatcher.getPatch(6727, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    SYLog.info(result.toString());
                    // The result must be a JSONArray, and it must not be null, because toString()
                    // above would throw. Any other type throws ClassCastException inside the
                    // callback, and the caller is not called back.
                    List<Passenger> passengerList = JsonUtil.toList((JSONArray) result, Passenger.class);
                    cb.onSuccess(passengerList);
                }

            }
        });
    }

    public long addMemberAssignee(Passenger passenger, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 44) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 44).accessDispatch(44, new Object[]{passenger, cb}, this)).longValue();
        }
        return callJsMethod("memberAddAssignee", JsonUtil.toJsonObject(passenger), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6729, 1) != null) {
                    PatchDispatcher.getPatch(6729, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    // The raw script result is passed through unconverted.
                    cb.onSuccess(result);

                }
            }
        });
    }

    public long deleteMemberAssignee(Passenger passenger, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 45) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 45).accessDispatch(45, new Object[]{passenger, cb}, this)).longValue();
        }
        return callJsMethod("memberDeleteAssignee", JsonUtil.toJsonObject(passenger), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6730, 1) != null) {
                    PatchDispatcher.getPatch(6730, 1).accessDispatch(1, new Object[]{result}, this);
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
        if (PatchDispatcher.getPatch(6631, 46) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 46).accessDispatch(46, new Object[]{pass, cb}, this)).longValue();
        }
        return callJsMethod("passengerDetail", JsonUtil.toJsonObject(pass), new BaseJSCallBack<Passenger>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6731, 1) != null) {
                    PatchDispatcher.getPatch(6731, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    SYLog.info(result.toString());
                    // The callback gets a new Passenger parsed from the result. The argument that
                    // was passed in is not modified.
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
            // The boolean is passed to the patch as a Byte, 1 for true and 0 for false, because
            // the argument array holds only objects. Patches read it in that form.
            return ((Long) PatchDispatcher.getPatch(6631, 47).accessDispatch(47, new Object[]{oldPass, newPass, new Byte(update ? (byte) 1 : (byte) 0), cb}, this)).longValue();
        }
        JSONObject params = new JSONObject();
        JSONObject oldJson = JsonUtil.toJsonObject(oldPass);
        JSONObject newJson = JsonUtil.toJsonObject(newPass);
        // If a put throws, the trace is printed and the call still goes out with only the keys set
        // before the failure.
        try {
            params.put("oldPassenger", oldJson);
            params.put("newPassenger", newJson);
            // The update flag is sent under the name addToCtrip.
            params.put("addToCtrip", update);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("saveOrUpdatePassenger", params, new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6732, 1) != null) {
                    PatchDispatcher.getPatch(6732, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    // The raw script result is passed through unconverted, so callers handle
                    // whatever type it has.
                    cb.onSuccess(result);

                }
            }
        });
    }

    @Override
    public long deletePassenger(Passenger passenger, ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(6631, 48) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 48).accessDispatch(48, new Object[]{passenger, cb}, this)).longValue();
        }
        return callJsMethod("deleteCommonPassenger", JsonUtil.toJsonObject(passenger), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6733, 1) != null) {
                    PatchDispatcher.getPatch(6733, 1).accessDispatch(1, new Object[]{result}, this);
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
        if (PatchDispatcher.getPatch(6631, 49) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 49).accessDispatch(49, new Object[]{query, train, seat, ibe_log, cb}, this)).longValue();
        }
        // This always requests the package with default_insurance set to false.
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
            return ((Long) PatchDispatcher.getPatch(6631, 50).accessDispatch(50, new Object[]{query, train, seat, ibe_log, new Byte(opt ? (byte) 1 : (byte) 0), cb}, this)).longValue();
        }
        JSONObject jsonQ = JsonUtil.toJsonObject(query);
        // Train and seat default to empty objects, so the keys below are always present even when
        // null is passed. Putting a null value into a JSONObject removes the key instead of
        // storing it.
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
            // If ibe_log is null, the put removes the key, so departure_at is absent rather than
            // null.
            params.put("departure_at", ibe_log);
            params.put("default_insurance", opt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("TrainTicketDetailSearchV4", params, new BaseJSCallBack<ServicePackageModel>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6734, 1) != null) {
                    PatchDispatcher.getPatch(6734, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    // Unlike the casts elsewhere, this parses result.toString(). Any result whose
                    // string form is JSON is therefore accepted.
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
        if (PatchDispatcher.getPatch(6631, 51) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 51).accessDispatch(51, new Object[]{monitor, cb}, this)).longValue();
        }
        JSONObject params = JsonUtil.toJsonObject(monitor);
        return callJsMethod("runMonitor", params, new BaseJSCallBack<MonitorResult>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6735, 1) != null) {
                    PatchDispatcher.getPatch(6735, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    // The result is cast to JSONObject before it is converted to MonitorResult.
                    // Any other type throws.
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
        if (PatchDispatcher.getPatch(6631, 52) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 52).accessDispatch(52, new Object[]{query, train, seat, stopStations, callback}, this)).longValue();
        }
        // packMulParms takes alternating key and value arguments, so every key must be followed by
        // its value.
        return callJsMethod("halfwayQuerys", packMulParms("tq", query, "train", train, "seat", seat, "stations", stopStations), new BaseJSCallBack<List<HalfwayTrainQuery>>(callback) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6736, 1) != null) {
                    PatchDispatcher.getPatch(6736, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    List<HalfwayTrainQuery> haltList = JsonTools.getBeanList(result.toString(), HalfwayTrainQuery.class);
                    // The name cb here is the callback field visible in BaseJSCallBack, which is
                    // used because this method's parameter is named callback. In methods whose
                    // parameter is also named cb, that inherited field shadows the parameter
                    // inside the anonymous class.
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
        if (PatchDispatcher.getPatch(6631, 53) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 53).accessDispatch(53, new Object[]{query, train, seat, stopStations, callback}, this)).longValue();
        }
        return callJsMethod("runHalfwayBest", packMulParms("tq", query, "train", train, "seat", seat, "stations", stopStations), new BaseJSCallBack<JSONObject>(callback) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6737, 1) != null) {
                    PatchDispatcher.getPatch(6737, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    // The result must be a JSONObject, or the cast throws before the caller is
                    // notified.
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
        if (PatchDispatcher.getPatch(6631, 54) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 54).accessDispatch(54, new Object[]{query, train, seat, querys, callback}, this)).longValue();
        }
        return callJsMethod("runHalfwayAll", packMulParms("tq", query, "train", train, "seat", seat, "querys", querys), new BaseJSCallBack<JSONObject>(callback) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6738, 1) != null) {
                    PatchDispatcher.getPatch(6738, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    // The result must be a JSONObject, or the cast throws before the caller is
                    // notified.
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
        if (PatchDispatcher.getPatch(6631, 55) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 55).accessDispatch(55, new Object[]{callback}, this)).longValue();
        }
        // No parameters are sent, so packMulParms is called with an empty argument list.
        return callJsMethod("stopHalfwayTicket", packMulParms(), new BaseJSCallBack<Object>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6740, 1) != null) {
                    PatchDispatcher.getPatch(6740, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);
                }
            }
        });
    }

    @Override
    public long payOrder(Order order, CommonPayType payType, ZTCallbackBase<Object> callback) {
        if (PatchDispatcher.getPatch(6631, 56) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 56).accessDispatch(56, new Object[]{order, payType, callback}, this)).longValue();
        }
        return callJsMethod("orderPay", packMulParms("order", order, "payType", payType), new BaseJSCallBack<Object>(callback) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6741, 1) != null) {
                    PatchDispatcher.getPatch(6741, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    cb.onSuccess(result);
                }
            }
        });
    }

    @Override
    public long saveSetting(String form, String payWay, ZTCallbackBase<Object> callback) {
        if (PatchDispatcher.getPatch(6631, 57) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 57).accessDispatch(57, new Object[]{form, payWay, callback}, this)).longValue();
        }
        return callJsMethod("orderPayByForm", packMulParms("form", form, "payWay", payWay), new BaseJSCallBack<Object>(callback) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6742, 1) != null) {
                    PatchDispatcher.getPatch(6742, 1).accessDispatch(1, new Object[]{result}, this);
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
        if (PatchDispatcher.getPatch(6631, 58) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 58).accessDispatch(58, new Object[]{order, callback}, this)).longValue();
        }
        return callJsMethod("checkPay", JsonUtil.toJsonObject(order), new BaseJSCallBack<Order>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6743, 1) != null) {
                    PatchDispatcher.getPatch(6743, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    // This local shadows the order parameter. The callback receives a freshly
                    // parsed Order, and the caller's instance is left unchanged.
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
        if (PatchDispatcher.getPatch(6631, 59) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 59).accessDispatch(59, new Object[]{oldUser, newUser, cb}, this)).longValue();
        }
        return callJsMethod("updateUser", packMulParms("oldUser", oldUser, "newUser", newUser), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6744, 1) != null) {
                    PatchDispatcher.getPatch(6744, 1).accessDispatch(1, new Object[]{result}, this);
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
        if (PatchDispatcher.getPatch(6631, 60) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 60).accessDispatch(60, new Object[]{old, pass, cb}, this)).longValue();
        }
        return callJsMethod("updatePassword", packMulParms("oldPassword", old, "newPassword", pass), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6745, 1) != null) {
                    PatchDispatcher.getPatch(6745, 1).accessDispatch(1, new Object[]{result}, this);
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
        if (PatchDispatcher.getPatch(6631, 61) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 61).accessDispatch(61, new Object[]{oldUser, mobile, cb}, this)).longValue();
        }
        return callJsMethod("updateMobile", packMulParms("oldUser", oldUser, "mobile", mobile), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6746, 1) != null) {
                    PatchDispatcher.getPatch(6746, 1).accessDispatch(1, new Object[]{result}, this);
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
        if (PatchDispatcher.getPatch(6631, 62) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 62).accessDispatch(62, new Object[]{oldUser, oldEmail, cb}, this)).longValue();
        }
        return callJsMethod("updateEmail", packMulParms("oldUser", oldUser, "email", oldEmail), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6747, 1) != null) {
                    PatchDispatcher.getPatch(6747, 1).accessDispatch(1, new Object[]{result}, this);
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
        if (PatchDispatcher.getPatch(6631, 63) != null) {
            // pageId is boxed as an Integer for the patch argument array.
            return ((Long) PatchDispatcher.getPatch(6631, 63).accessDispatch(63, new Object[]{new Integer(pageId), query, cb}, this)).longValue();
        }
        // pageId is sent as a number under pageId, together with the query under tq.
        return callJsMethod("recommFlight", packMulParms("pageId", pageId, "tq", query), new BaseJSCallBack<JSONObject>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6748, 1) != null) {
                    PatchDispatcher.getPatch(6748, 1).accessDispatch(1, new Object[]{result}, this);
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
        if (PatchDispatcher.getPatch(6631, 64) != null) {
            return ((Long) PatchDispatcher.getPatch(6631, 64).accessDispatch(64, new Object[]{query, train, cb}, this)).longValue();
        }
        return callJsMethod("recommExcessFare", packMulParms("trainQuery", query, "train", train), new BaseJSCallBack<ExcessFareResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6749, 1) != null) {
                    PatchDispatcher.getPatch(6749, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    // The base onSuccess runs before the log and the parse. It still runs if the
                    // cast below throws.
                    super.onSuccess(result);
                    SYLog.info(result.toString());
                    // The result is cast to JSONObject before it is converted to
                    // ExcessFareResponse. Any other type throws.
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
            return ((Long) PatchDispatcher.getPatch(6631, 65).accessDispatch(65, new Object[]{orderNumber, cb}, this)).longValue();
        }
        return callJsMethod("recommHotel", packMulParms("orderNumber", orderNumber), new BaseJSCallBack<JSONObject>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6751, 1) != null) {
                    PatchDispatcher.getPatch(6751, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    SYLog.info(result.toString());
                    // A result that is not an array, an empty array, or a first element that is
                    // not an object all end in onSuccess(null). optJSONObject returns null for a
                    // non-object element.
                    if (result instanceof JSONArray) {
                        JSONArray array = (JSONArray) result;
                        if (array.length() > 0) {
                            JSONObject jsonObject = array.optJSONObject(0);
                            // Only the first element is delivered, and the rest of the array is
                            // ignored.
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
            return ((Long) PatchDispatcher.getPatch(6631, 66).accessDispatch(66, new Object[]{appId, contract, cb}, this)).longValue();
        }
        // The first two arguments are sent as actionName and message, and code is always the fixed
        // string "-998".
        return callJsMethod("save_log", packMulParms("actionName", appId, "message", contract, "code", "-998"), new BaseJSCallBack<JSONObject>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6752, 1) != null) {
                    PatchDispatcher.getPatch(6752, 1).accessDispatch(1, new Object[]{result}, this);
                } else {
                    // The result must be a JSONObject, or the cast throws before the caller is
                    // notified.
                    cb.onSuccess((JSONObject) result);
                }
            }
        });
    }
}
