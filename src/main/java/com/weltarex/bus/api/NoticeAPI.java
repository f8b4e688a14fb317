/*
 * Fetches bus notices through the shared restApi endpoint, choosing the operation with a method
 * parameter instead of a separate url. Each method checks PatchDispatcher under group 468 first.
 * It then puts client_type, business_type and method into params and calls getFunction. When the
 * response has a return object, it is parsed into a NoticeModel; otherwise the value is null.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.NoticeModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import org.json.JSONObject;

public class NoticeAPI extends BaseBusAPI {
    /*
     * 获取首页公告信息
     *
     * @return notice
     * @throws AppException
     */
    public ApiReturnValue<NoticeModel> getHomeNotice() throws AppException {

        if (PatchDispatcher.getPatch(468, 1) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(468, 1).dispatch(1, new Object[0], this);
        }
        ApiReturnValue<NoticeModel> apiReturnValue = new ApiReturnValue<NoticeModel>();
        // Both methods use the same endpoint, and the method parameter set below decides which
        // notice query runs.
        super.url = restApi;
        String busClient_type = getBusClient_type();
        super.params.put("client_type", busClient_type);
        super.params.put("business_type", "bus");
        super.params.put("method", "notice.getHomeNotice");
        JSONObject resJson = getFunction();
        // Only the return value is filled here; unlike getListNotice, the response's code and
        // message are not copied.
        JSONObject jsonObject = resJson.optJSONObject("return");
        apiReturnValue.setReturnValue(jsonObject != null ? JsonTools.getBean(jsonObject.toString(), NoticeModel.class) : null);
        return apiReturnValue;
    }

    /*
     * 所有公告
     */
    public ApiReturnValue<NoticeModel> getListNotice(String from, String to, String date) throws AppException {
        if (PatchDispatcher.getPatch(468, 2) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(468, 2).dispatch(2, new Object[]{from, to, date}, this);
        }
        ApiReturnValue<NoticeModel> apiReturnValue = new ApiReturnValue<NoticeModel>();
        super.url = restApi;
        String busClient_type = getBusClient_type();
        super.params.put("client_type", busClient_type);
        super.params.put("business_type", "bus");
        super.params.put("method", "notice.getListNotice");
        // Origin, destination and date go out as plain parameters alongside the method name, so
        // the server filters the notice list by them.
        super.params.put("from", from);
        super.params.put("to", to);
        super.params.put("date", date);
        JSONObject resJson = getFunction();
        JSONObject jsonObject = resJson.optJSONObject("return");
        // A missing return object gives a null model, while code and message are still copied.
        NoticeModel noticeModel = jsonObject != null ? JsonTools.getBean(jsonObject.toString(), NoticeModel.class) : null;
        apiReturnValue.setCode(resJson.optInt("code"));
        apiReturnValue.setMessage(resJson.optString("message"));
        apiReturnValue.setReturnValue(noticeModel);
        return apiReturnValue;
    }

}
