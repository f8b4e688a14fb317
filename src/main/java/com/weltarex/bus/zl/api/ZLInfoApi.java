/*
 * Calls four endpoints of one forwarding gateway, each picked by the action in its URL, and wraps
 * each JSON reply in a ZLApiReturnValue carrying the reply's code, message and a typed result.
 * Every public method sets the inherited url and params fields, then calls postJsonWithHead, which
 * takes no arguments and so sends what those fields hold. Three methods convert the result key's
 * value with parseResult; getBackInfo instead builds its ZLBackInfoModel part by part. Each method
 * first yields to a hot-fix patch when one is installed.
 */
package com.weltarex.bus.zl.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.zl.model.AccountModel;
import com.weltarex.bus.zl.model.InitialBusInfoModel;
import com.weltarex.bus.zl.model.ZLAccountInfoModel;
import com.weltarex.bus.zl.model.ZLAccountNoteModel;
import com.weltarex.bus.zl.model.ZLApiReturnValue;
import com.weltarex.bus.zl.model.ZLBackInfoModel;
import com.weltarex.bus.zl.model.ZLBaseInfo;
import com.weltarex.bus.zl.model.ZLContactInfo;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ZLInfoApi extends BaseBusAPI {
    private String resultKey = "result";
    private String dataKey = "data";
    /**
     * The four URLs differ only in the trailing action path, which selects the gateway operation.
     */
    private String actionUrl = "https://m.travel.example/restapi/busfront/index.php?param=/api/home&method=front.forwardV2&action=czl/action";

    private String accountUrl = "https://m.travel.example/restapi/busfront/index.php?param=/api/home&method=front.forwardV2&action=czl/account";
    private String noteUrl = "https://m.travel.example/restapi/busfront/index.php?param=/api/home&method=front.forwardV2&action=czl/note";
    private String backInfoUrl = "https://m.travel.example/restapi/busfront/index.php?param=/api/home&method=front.forwardV2&action=czl/getBackInfo";

    /**
     * 解析返回Json
     *
     * @param mclass 指定返回值类型
     * @param json 返回Json数据
     * @param paramKey 指定result下的key值
     */
    private <T> ZLApiReturnValue<T> parseResult(Class<T> mclass, JSONObject json,
            String paramKey) {
        // an installed hot-fix patch takes over the whole method
        if (PatchDispatcher
                .getPatch(1090, 1) != null) {
            return (ZLApiReturnValue) PatchDispatcher
                    .getPatch(1090, 1).dispatch(1, new Object[]{mclass, json, paramKey}, this);
        }
        ZLApiReturnValue<T> mReturnValue = new ZLApiReturnValue<T>();
        mReturnValue.setCode(json.optInt("code"));
        mReturnValue.setMessage(json.optString("message"));
        // opt accepts any value type, so a result that is a JSON array, as getActionList's
        // ArrayList target expects, is kept, whereas optJSONObject would yield null for it.
        Object resultObj = json.opt(paramKey);
        // A missing key or an empty-string result leaves returnValue unset; code and message are
        // still returned, as 0 and an empty string when absent.
        if (resultObj == null || resultObj.toString().isEmpty()) {
            return mReturnValue;
        }
        // The value's JSON text, not the parsed object, is what JsonTools.getBean receives.
        mReturnValue.setReturnValue(JsonTools.getBean(resultObj.toString(), mclass));
        return mReturnValue;
    }

    public ZLApiReturnValue<ArrayList> getActionList(String website, ZLBaseInfo baseInfo,
            String mainStep) throws AppException {
        if (PatchDispatcher
                .getPatch(1090, 2) != null) {
            return (ZLApiReturnValue) PatchDispatcher
                    .getPatch(1090, 2).dispatch(2, new Object[]{website, baseInfo, mainStep}, this);
        }
        url = actionUrl;
        params.put("website", website);
        params.put("mainStep", mainStep);
        // baseInfo is sent as one JSON string parameter rather than as separate fields.
        params.put("baseInfo", JsonTools.getJsonString(baseInfo));

        JSONObject mJsonObject = postJsonWithHead();// post json
        return parseResult(ArrayList.class, mJsonObject,
                resultKey);

    }

    public ZLApiReturnValue<ZLAccountInfoModel> getAccountInfo(ZLBaseInfo baseInfo)
            throws AppException {
        if (PatchDispatcher
                .getPatch(1090, 3) != null) {
            return (ZLApiReturnValue) PatchDispatcher
                    .getPatch(1090, 3).dispatch(3, new Object[]{baseInfo}, this);
        }
        url = accountUrl;
        // The account and note requests send only the website and an id taken from baseInfo, not
        // the whole serialized object.
        params.put("website", baseInfo.getWebsite());
        params.put("ctrip_id", baseInfo.getCtrip_id());

        JSONObject mJsonObject = postJsonWithHead();
        return parseResult(ZLAccountInfoModel.class, mJsonObject, resultKey);
    }

    public ZLApiReturnValue<ZLAccountNoteModel> getAccountNote(ZLBaseInfo baseInfo)
            throws AppException {
        if (PatchDispatcher
                .getPatch(1090, 4) != null) {
            return (ZLApiReturnValue) PatchDispatcher
                    .getPatch(1090, 4).dispatch(4, new Object[]{baseInfo}, this);
        }
        url = noteUrl;
        params.put("website", baseInfo.getWebsite());
        params.put("ctrip_id", baseInfo.getCtrip_id());

        JSONObject mJsonObject = postJsonWithHead();
        return parseResult(ZLAccountNoteModel.class, mJsonObject, resultKey);
    }

    public ZLApiReturnValue<ZLBackInfoModel> getBackInfo(String orderNumber) throws AppException {
        if (PatchDispatcher
                .getPatch(1090, 5) != null) {
            return (ZLApiReturnValue) PatchDispatcher
                    .getPatch(1090, 5).dispatch(5, new Object[]{orderNumber}, this);
        }
        url = backInfoUrl;
        params.put("order_number", orderNumber);

        JSONObject mJsonObject = postJsonWithHead();

        ZLApiReturnValue<ZLBackInfoModel> mReturnValue = new ZLApiReturnValue<ZLBackInfoModel>();
        mReturnValue.setCode(mJsonObject.optInt("code"));
        mReturnValue.setMessage(mJsonObject.optString("message"));
        // Same empty check as parseResult: with no result, returnValue stays unset and only code
        // and message are filled.
        Object resultObj = mJsonObject.opt(resultKey);
        if (resultObj == null || resultObj.toString().isEmpty()) {
            return mReturnValue;
        }
        ZLBackInfoModel infoModel = new ZLBackInfoModel();
        try {
            // The result is reparsed from its text so its sub-values can be read by key. If it is
            // not an object's JSON text, the constructor throws, the exception is only printed,
            // and an empty ZLBackInfoModel is still returned.
            JSONObject infoJson = new JSONObject(resultObj.toString());
            // optString yields each nested object's JSON text, or an empty string when the key is
            // missing, which is then converted into its own model class.
            infoModel.setAccountInfo(JsonTools.getBean(infoJson.optString("accountInfo"),
                    AccountModel.class));
            infoModel.setInitialBusInfo(JsonTools.getBean(infoJson.optString("initialBusInfo"),
                    InitialBusInfoModel.class));
            infoModel.setContactInfo(JsonTools.getBean(infoJson.optString("contactInfo"),
                    ZLContactInfo.class));
            infoModel
                    .setBaseInfo(JsonTools.getBean(infoJson.optString("baseInfo"), ZLBaseInfo.class));
            // The bus line, vendor and passenger parts are stored as their raw JSON text without
            // conversion.
            infoModel.setBusLineInfo(infoJson.optString("busLineInfo"));
            infoModel.setVendorInfo(infoJson.optString("vendorInfo"));
            infoModel.setPassengers(infoJson.optString("passengers"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mReturnValue.setReturnValue(infoModel);

        return mReturnValue;
    }
}
