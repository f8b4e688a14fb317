/*
 * Fetches the important notice for a channel. It points the shared baseUrl at the notice service
 * and fills params with the action and channel. It then posts them unsigned and without a client
 * head, and maps the reply's ResponseStatus and NoticeInfo object into an ApiReturnValue.
 */
package com.zt.base.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PublicNoticeModel;
import com.zt.base.utils.JsonTools;

import org.json.JSONObject;

/**
 * 网络请求，公共的
 */
public class CommonAPI extends CtripBaseAPI {

	/**
	 * 获取重要公告信息
	 * 
	 * @param channel
	 *            频道
	 * @return 公告信息
	 */
	public ApiReturnValue<PublicNoticeModel> getPublicNotice(String channel)
			throws AppException {
		if (PatchDispatcher.getPatch(1425, 1) != null) {
			return (com.zt.base.model.ApiReturnValue<PublicNoticeModel>)
					PatchDispatcher.getPatch(1425, 1).dispatch(
							1,
							new Object[] { channel },
							this
					);
		}
		ApiReturnValue<PublicNoticeModel> ret = new ApiReturnValue<PublicNoticeModel>();
		// Replaces the default service URL set by the base constructor; the action name is
		// appended to this URL when the request is sent.
		baseUrl = ctripHost + "/restapi/soa2/10103/json/";
		params.put("action", "GetNoticeInfo");
		params.put("Channel", channel);
		// When the reply is null, the return value is handed back exactly as constructed, with no
		// header or code set.
		JSONObject jsonReturn = postJsonFunction();
		if (null != jsonReturn) {
			ret.setHeader(jsonReturn.optJSONObject("ResponseStatus"));
			if (ret.isOk()) {
				JSONObject infoJson = jsonReturn.optJSONObject("NoticeInfo");
				if (null != infoJson) {
					PublicNoticeModel publicNoticeModel = (PublicNoticeModel) JsonTools
							.getBean(infoJson.toString(),
									PublicNoticeModel.class);
					ret.setReturnValue(publicNoticeModel);
				} else {
					// 返回的数据有问题
					ret.setCode(-1);
				}
			} else {
				// Both a failed status and a missing NoticeInfo give code -1.
				ret.setCode(-1);
			}
		}
		return ret;
	}
}
