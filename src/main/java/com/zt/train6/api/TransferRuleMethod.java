/*
 * Connects Java callers to named rule functions. Each public call method turns its arguments into
 * a JSONObject, either directly or through packMulParms for several named values. It then calls
 * callJsMethod with a function name and returns the long that call gives back. A BaseJSCallBack
 * wrapping the caller's callback converts the raw result into a model, either by reading it as a
 * JSONObject or by re-parsing its string form, and passes it to cb.onSuccess. Every public method
 * except loadLcTransfer first asks PatchDispatcher for a patch and returns the patch's result
 * instead when one exists. One lazily created instance is shared through getInstance.
 */
package com.zt.train6.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseRuleMethod;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallback;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.KeywordQuery;
import com.zt.base.model.RouteRecommend;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.Station;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.model.tranfer.TransferResponseModel;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.train.model.QuerySummaryTag;
import com.zt.train.model.TransferQueryModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 火车票中转引擎 TransferRuleMethod
 */
public class TransferRuleMethod extends BaseRuleMethod {
    /**
     * Holds the single shared instance, which is created on the first getInstance call.
     */
    static TransferRuleMethod instance;

    public static TransferRuleMethod getInstance() {
        if (PatchDispatcher.getPatch(6794, 1) != null) {
            return (TransferRuleMethod) PatchDispatcher.getPatch(6794, 1).dispatch(1, new Object[0], null);
        }
        // Creates the instance lazily. The private constructor below keeps other classes from
        // making more.
        if (null == instance) {
            instance = new TransferRuleMethod();
        }
        return instance;
    }

    private TransferRuleMethod() {
    }

    /**
     * 拉取中转产品列表
     */
    public long queryTransferList(TransferQueryModel model, ZTCallbackBase<ApiReturnValue<TransferResponseModel>> cb) {
        if (PatchDispatcher.getPatch(6794, 2) != null)
            return ((Long) PatchDispatcher.getPatch(6794, 2).dispatch(2, new Object[]{model, cb}, this)).longValue();
        // A null model sends nothing and returns 0 instead of a callJsMethod result.
        if (model == null) {
            return 0;
        }
        return callJsMethod("queryTransferList", JsonUtil.toJsonObject(model), new BaseJSCallBack<ApiReturnValue<TransferResponseModel>>(cb) {
            @Override
            public void onSuccess(Object retValue) {
                if (PatchDispatcher.getPatch(6795, 1) != null) {
                    PatchDispatcher.getPatch(6795, 1).dispatch(1, new Object[]{retValue}, this);
                    return;
                }
                // The result is cast to JSONObject. RetCode and Message fill the code and message,
                // and optInt yields 0 when RetCode is missing. The same object is also mapped
                // whole onto TransferResponseModel.
                JSONObject jsonObject = (JSONObject) retValue;
                ApiReturnValue<TransferResponseModel> returnValue = new ApiReturnValue<>();
                returnValue.setCode(jsonObject.optInt("RetCode"));
                returnValue.setMessage(jsonObject.optString("Message"));
                TransferResponseModel responseModel = JsonUtil.toObject(jsonObject, TransferResponseModel.class);
                returnValue.setReturnValue(responseModel);
                cb.onSuccess(returnValue);
            }
        });
    }

    /**
     * 拉取中转产品列表(改版多遍参数)
     */
    public long queryTransferListPlus(TransferQueryModel model, TransferQueryModel t6model, int page, Station middleStation, ZTCallbackBase<ApiReturnValue<TransferResponseModel>> cb) {
        if (PatchDispatcher.getPatch(6794, 3) != null)
            return ((Long) PatchDispatcher.getPatch(6794, 3).dispatch(3, new Object[]{model, t6model, new Integer(page), middleStation, cb}, this)).longValue();
        if (null == model) {
            return 0;
        }
        // packMulParms receives an array that alternates names and values: queryModel,
        // t6QueryModel, page and middleStation. Only model is null-checked, so t6model and
        // middleStation are passed on as given.
        return callJsMethod("queryTransferListPlus", packMulParms(new Object[]{"queryModel", model,
                "t6QueryModel", t6model,
                "page", page,
                "middleStation", middleStation}), new BaseJSCallBack<ApiReturnValue<TransferResponseModel>>(cb) {
            @Override
            public void onSuccess(Object retValue) {
                if (PatchDispatcher.getPatch(6796, 1) != null) {
                    PatchDispatcher.getPatch(6796, 1).dispatch(1, new Object[]{retValue}, this);
                    return;
                }
                // Unlike queryTransferList, an exception while parsing, or one thrown by
                // cb.onSuccess itself, is caught here. It is reported once through cb.onError with
                // code -99.
                try {
                    ApiReturnValue<TransferResponseModel> returnValue = new ApiReturnValue<>();
                    JSONObject jsonObject = (JSONObject) retValue;
                    returnValue.setCode(jsonObject.optInt("RetCode"));
                    returnValue.setMessage(jsonObject.optString("Message"));
                    TransferResponseModel responseModel = JsonUtil.toObject(jsonObject, TransferResponseModel.class);
                    returnValue.setReturnValue(responseModel);
                    cb.onSuccess(returnValue);
                } catch (Exception e) {
                    cb.onError(new TZError(-99, ""));
                }
            }
        });
    }

    /**
     * 拉取中转Tab Tag列表
     */
    public long queryTransferTabTags(KeywordQuery keywordQuery, ZTCallbackBase<QuerySummaryTag> cb) {
        if (PatchDispatcher.getPatch(6794, 4) != null)
            return ((Long) PatchDispatcher.getPatch(6794, 4).dispatch(4, new Object[]{keywordQuery, cb}, this)).longValue();
        // The keyword query is serialized and then given a version field of 4 before the V1 rule
        // function is called.
        JSONObject jsonObject = JsonUtil.toJsonObject(keywordQuery);
        try {
            jsonObject.put("version", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("queryTransferTabTagsV1", jsonObject, new BaseJSCallBack<QuerySummaryTag>(cb) {
            @Override
            public void onSuccess(Object retValue) {
                if (PatchDispatcher.getPatch(6797, 1) != null) {
                    PatchDispatcher.getPatch(6797, 1).dispatch(1, new Object[]{retValue}, this);
                    return;
                }
                // The result is re-parsed from its string form into a QuerySummaryTag.
                QuerySummaryTag tag = JsonUtil.toObject(retValue.toString(), QuerySummaryTag.class);
                cb.onSuccess(tag);
            }
        });
    }

    /**
     * 获取T6智能推荐路线
     */
    public long getRouteRecommend(TrainQuery trainQuery, ZTCallbackBase<List<RouteRecommend>> cb) {
        if (PatchDispatcher.getPatch(6794, 5) != null)
            return ((Long) PatchDispatcher.getPatch(6794, 5).dispatch(5, new Object[]{trainQuery, cb}, this)).longValue();
        // Sends the train query under trainQuery and the current AB config list from JsTrainApi
        // under abConfig.
        return callJsMethod("getRouteRecommendForTrafficQuery", packMulParms(new Object[]{"trainQuery", trainQuery, "abConfig", JsTrainApi.getAbConfigList()}), new BaseJSCallBack<List<RouteRecommend>>(cb) {
            @Override
            public void onSuccess(Object retValue) {
                if (PatchDispatcher.getPatch(6798, 1) != null) {
                    PatchDispatcher.getPatch(6798, 1).dispatch(1, new Object[]{retValue}, this);
                    return;
                }
                // The string form of the result is parsed as a JSON array into a list of
                // RouteRecommend.
                List<RouteRecommend> list = JsonTools.getBeanList(retValue.toString(), RouteRecommend.class);
                cb.onSuccess(list);
            }
        });
    }

    /**
     * 获取分享信息
     */
    public long getTransferShare(TransferModel model, ZTCallback<ShareInfoModel> cb) {
        if (PatchDispatcher.getPatch(6794, 6) != null)
            return ((Long) PatchDispatcher.getPatch(6794, 6).dispatch(6, new Object[]{model, cb}, this)).longValue();
        // The callback here is a ZTCallback rather than ZTCallbackBase. The share info is parsed
        // from the string form of the result.
        return callJsMethod("getTransferShare", JsonUtil.toJsonObject(model), new BaseRuleMethod.BaseJSCallBack<ShareInfoModel>(cb) {
            @Override
            public void onSuccess(Object retValue) {
                if (PatchDispatcher.getPatch(6799, 1) != null) {
                    PatchDispatcher.getPatch(6799, 1).dispatch(1, new Object[]{retValue}, this);
                    return;
                }
                ShareInfoModel shareInfoModel = JsonUtil.toObject(retValue.toString(), ShareInfoModel.class);
                cb.onSuccess(shareInfoModel);
            }

        });
    }


    /**
     * 处理目的地中转线路
     */
    public long handleDstTransfer(TransferModel model, ZTCallbackBase<TransferModel> cb) {
        if (PatchDispatcher.getPatch(6794, 7) != null)
            return ((Long) PatchDispatcher.getPatch(6794, 7).dispatch(7, new Object[]{model, cb}, this)).longValue();
        // Sends the model to handleDST6Transfer and hands back a TransferModel parsed from the
        // reply.
        return callJsMethod("handleDST6Transfer", JsonUtil.toJsonObject(model), new BaseRuleMethod.BaseJSCallBack<TransferModel>(cb) {
            @Override
            public void onSuccess(Object retValue) {
                if (PatchDispatcher.getPatch(6800, 1) != null) {
                    PatchDispatcher.getPatch(6800, 1).dispatch(1, new Object[]{retValue}, this);
                    return;
                }
                TransferModel transferModel = JsonUtil.toObject(retValue.toString(), TransferModel.class);
                cb.onSuccess(transferModel);
            }
        });
    }

    /**
     * Completes a direct (ZL) transfer with its through-ticket trains, through the rule
     * "loadLcTransfer"; the callback gets the completed transfer.
     */
    public long loadLcTransfer(TransferModel model, ZTCallbackBase<TransferModel> cb) {
        // Unlike the other methods, this one has no PatchDispatcher check, so it always runs the
        // body below.
        return callJsMethod("loadLcTransfer", JsonUtil.toJsonObject(model), new BaseJSCallBack<TransferModel>(cb) {
            @Override
            public void onSuccess(Object retValue) {
                // Casts the result straight to JSONObject, as queryTransferList does, instead of
                // re-parsing its string form.
                cb.onSuccess(JsonUtil.toObject((JSONObject) retValue, TransferModel.class));
            }
        });
    }
}
