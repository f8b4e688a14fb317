/*
 * Wraps the chat-room endpoints: registering an IM account, listing groups, joining a group, and
 * reading two banner configurations. Each method checks PatchDispatcher under group 466 with its
 * own index and returns the patch result when one is present. Otherwise it sets the inherited url
 * and fills params or an extra JSON body before calling postJsonWithHead. It then copies code and
 * message and, on success, maps the return payload into beans through JsonTools. getChatRoomList
 * takes the same IMAccountModel type that registerAccount returns and sends its fields as the user
 * block.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.im.IMAccountModel;
import com.weltarex.bus.im.IMChatRoomConfig;
import com.weltarex.bus.im.IMGroupModel;
import com.weltarex.bus.im.IMHomeImageConfig;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.api.BasicParamsCache;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMChatRoomAPI extends BaseBusAPI {

    /**
     * 注册并获取用户信息
     */
    public ApiReturnValue<IMAccountModel> registerAccount() throws AppException {
        if (PatchDispatcher.getPatch(466, 1) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(466, 1).dispatch(1, new Object[0], this);
        }
        ApiReturnValue<IMAccountModel> apiReturnValue = new ApiReturnValue<>();
        super.url = "https://m.bus-service.example/restapi/buscommon/index.php?param=/api/home&method=chatRoom.registerAccount";

        JSONObject resObj = postJsonWithHead();

        // Code and message are copied only when the response carries a return object, so a
        // response without one leaves the result at its defaults.
        JSONObject resJson = resObj.optJSONObject("return");
        if (resJson != null) {
            apiReturnValue.setCode(resObj.optInt("code"));
            apiReturnValue.setMessage(resObj.optString("message"));
            if (apiReturnValue.isOk()) {
                // A null bean from JsonTools leaves the return value unset rather than storing
                // null.
                IMAccountModel model = JsonTools.getBean(resJson.toString(), IMAccountModel.class);
                if (model != null) {
                    apiReturnValue.setReturnValue(model);
                }
            }
        }
        return apiReturnValue;
    }

    public ApiReturnValue<ArrayList<IMGroupModel>> getChatRoomList(IMAccountModel accountModel) throws AppException {
        if (PatchDispatcher.getPatch(466, 2) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(466, 2).dispatch(2, new Object[]{accountModel}, this);
        }
        ApiReturnValue<ArrayList<IMGroupModel>> apiReturnValue = new ApiReturnValue<>();
        super.url = "https://m.bus-service.example/restapi/buscommon/index.php?param=/api/home&method=chatRoom.list";
        try {
            JSONObject body = new JSONObject();

            // basicParams is added only when the cache yields version data; otherwise the body has
            // no basicParams key.
            JSONObject versionJson = BasicParamsCache.getInstance().getBusVersionModel2Json();
            if (versionJson != null) {
                body.put("basicParams", versionJson);
            }

            if (accountModel != null) {
                // All six account fields are sent under user. In org.json, any null field is
                // dropped from the object instead of being sent as null.
                JSONObject userJson = new JSONObject();
                userJson.put("imid", accountModel.getImId());
                userJson.put("token", accountModel.getToken());
                userJson.put("openid", accountModel.getOpenId());
                userJson.put("appid", accountModel.getAppid());
                userJson.put("ticket", accountModel.getTicket());
                userJson.put("secret", accountModel.getSecret());
                body.put("user", userJson);
            }
            // isDev follows the debug flag, sending 1 in debug builds and 0 otherwise, as an
            // ordinary parameter outside the JSON body.
            if (ZTConfig.isDebug) {
                params.put("isDev", "1");
            } else {
                params.put("isDev", "0");
            }
            setParams_extra(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject resObj = postJsonWithHead();
        if (resObj != null) {
            apiReturnValue.setCode(resObj.optInt("code"));
            apiReturnValue.setMessage(resObj.optString("message"));
            // The list starts empty, so any non-null response yields a list, even one with a
            // failing code or no return array.
            ArrayList<IMGroupModel> retList = new ArrayList<IMGroupModel>();
            if (apiReturnValue.isOk()) {
                JSONArray resJsonArray = resObj.optJSONArray("return");
                if (resJsonArray != null) {
                    retList = (ArrayList<IMGroupModel>) JsonTools.getBeanList(resJsonArray.toString(),
                            IMGroupModel.class);
                }
            }
            apiReturnValue.setReturnValue(retList);
        }
        return apiReturnValue;
    }

    public ApiReturnValue<IMAccountModel> joinGroup(String groupId, String imId) throws AppException {
        if (PatchDispatcher.getPatch(466, 3) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(466, 3).dispatch(3, new Object[]{groupId, imId}, this);
        }
        ApiReturnValue<IMAccountModel> apiReturnValue = new ApiReturnValue<>();
        super.url = "https://m.bus-service.example/restapi/buscommon/index.php?param=/api/home&method=chatRoom.joinGroup";

        // group_id and im_id go out as plain parameters, and the result carries only the
        // response's code and message.
        params.put("group_id", groupId);
        params.put("im_id", imId);

        JSONObject resObj = postJsonWithHead();

        JSONObject resJson = null;
        if (resObj != null) {
            apiReturnValue.setCode(resObj.optInt("code"));
            apiReturnValue.setMessage(resObj.optString("message"));
            if ((resJson = resObj.optJSONObject("return")) != null && apiReturnValue.isOk()) {

            }
        }
        return apiReturnValue;
    }

    public ApiReturnValue<IMChatRoomConfig> getChatRoomConfig() throws AppException {
        if (PatchDispatcher.getPatch(466, 4) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(466, 4).dispatch(4, new Object[0], this);
        }
        super.url = "http://m.bus-service.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=chat_room_banner_config";
        ApiReturnValue<IMChatRoomConfig> apiReturnValue = new ApiReturnValue<>();
        JSONObject resObj = postJsonWithHead();
        if (resObj != null) {
            apiReturnValue.setCode(resObj.optInt("code"));
            apiReturnValue.setMessage(resObj.optString("message"));
            if (apiReturnValue.isOk()) {
                JSONObject resJsonObject = resObj.optJSONObject("return");
                if (resJsonObject != null) {
                    // The banner config arrives as a JSON string under its key inside return and
                    // is parsed a second time into IMChatRoomConfig.
                    apiReturnValue.setReturnValue(JsonTools.getBean(resJsonObject.optString("chat_room_banner_config"), IMChatRoomConfig.class));
                }
            }
        }
        return apiReturnValue;
    }

    public ApiReturnValue<IMHomeImageConfig> getHomeImageConfig() throws AppException {
        if (PatchDispatcher.getPatch(466, 5) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(466, 5).dispatch(5, new Object[0], this);
        }
        super.url = "http://m.bus-service.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=ky12308_im_home_banner_config";
        ApiReturnValue<IMHomeImageConfig> apiReturnValue = new ApiReturnValue<>();
        JSONObject resObj = postJsonWithHead();
        if (resObj != null) {
            apiReturnValue.setCode(resObj.optInt("code"));
            apiReturnValue.setMessage(resObj.optString("message"));
            if (apiReturnValue.isOk()) {
                JSONObject resJsonObject = resObj.optJSONObject("return");
                if (resJsonObject != null) {
                    // This uses the same two-step parse as getChatRoomConfig, reading the string
                    // stored under its own key into IMHomeImageConfig.
                    apiReturnValue.setReturnValue(JsonTools.getBean(resJsonObject.optString("ky12308_im_home_banner_config"), IMHomeImageConfig.class));
                }
            }
        }
        return apiReturnValue;
    }
}
