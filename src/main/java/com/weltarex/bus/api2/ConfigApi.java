/*
 * Fetches the client configuration list for a given type and version through AppConfigAPI, using
 * the same two-stage patch check as the other classes here: key (497, 1) can replace the whole
 * call, and key (498, 1) only the work inside the task.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.AppConfigAPI;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.ConfigModel;

import java.util.ArrayList;

public class ConfigApi extends BaseApiImpl {

	/**
	 * 获取客户端配置列表.
	 */
	public void fetchConfigList(final String type, final String version, final IPostListener<ApiReturnValue<ArrayList<ConfigModel>>> listener) {
		// type and version go unchanged to getAppConfigList, and when patched they sit in the
		// dispatch array ahead of the listener.
		if (PatchDispatcher.getPatch(497, 1) != null) {
			PatchDispatcher.getPatch(497, 1).dispatch(1, new Object[]{type, version, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadConfigList();
						}

						public ApiReturnValue<ArrayList<ConfigModel>> loadConfigList() throws AppException {
							if (PatchDispatcher.getPatch(498, 1) != null) {
								return (ApiReturnValue<ArrayList<ConfigModel>>) PatchDispatcher.getPatch(498, 1).dispatch(1, new Object[0], this);
							}

							AppConfigAPI appConfigAPI = new AppConfigAPI();
							return appConfigAPI.getAppConfigList(type, version);
						}
					},
					listener);
		}
	}
}
