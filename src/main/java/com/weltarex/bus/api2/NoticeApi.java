/*
 * Fetches the home-page notice through NoticeAPI.getHomeNotice for a listener. The default request
 * is skipped when PatchDispatcher holds a patch under (513, 1) for the whole call or under (514,
 * 1) for the task body.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.NoticeAPI;
import com.weltarex.bus.model.NoticeModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

/**
 * 公告相关相关接口请求工具类
 */
public class NoticeApi extends BaseApiImpl {
	/**
	 * 获取公告信息.
	 */
	public void fetchNotice(final IPostListener<ApiReturnValue<NoticeModel>> listener) {
		if (PatchDispatcher.getPatch(513, 1) != null) {
			PatchDispatcher.getPatch(513, 1).dispatch(1, new Object[]{listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadNotice();
						}

						public ApiReturnValue<NoticeModel> loadNotice() throws AppException {
							if (PatchDispatcher.getPatch(514, 1) != null) {
								// This patch receives an empty array, and its result is cast to
								// ApiReturnValue of NoticeModel before being returned.
								return (ApiReturnValue<NoticeModel>) PatchDispatcher.getPatch(514, 1).dispatch(1, new Object[0], this);
							}

							NoticeAPI busOrderAPI = new NoticeAPI();
							return busOrderAPI.getHomeNotice();
						}
					},
					listener);
		}
	}
}
