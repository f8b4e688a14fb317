/*
 * Fetches update-related data: the app download address, the AppConfig list for a tag and version,
 * and train station data for a version. Each runs as a task through BaseApiImpl.execute with a
 * fresh UpdateAPI, so results reach the listener and an AppException goes to handleExceptions.
 */
package com.zt.base.api.impl;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.UpdateAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.ConfigModel;
import com.zt.base.model.TrainStationModel;

import java.util.ArrayList;

public class UpdateApiImpl extends BaseApiImpl {

    /**
     * 获取升级app应下载地址
     */
    public void getAppDownloadUrl(IPostListener<ApiReturnValue<String>> listener) {
        // Each method checks slot (1455, n), with n equal to its dispatch index. A
        // registered dispatcher takes the call, and no request is made.
        if (PatchDispatcher.getPatch(1455, 1) != null) {
            // Only the listener is passed, because this request takes no arguments.
            PatchDispatcher.getPatch(1455, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                // The body slots are 1456, 1457 and 1458, one for each method in order. A patch
                // there gets no arguments, only the task object, and its return value becomes the
                // result.
                return PatchDispatcher.getPatch(1456, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1456, 1).dispatch(1, new Object[0], this) : new UpdateAPI().GetAppDownloadUrl();
            }
        }, listener);
    }

    /**
     * 获得AppConfig的配置列表
     */
    public void GetAppConfigList(final String tag, final String version, IPostListener<ApiReturnValue<ArrayList<ConfigModel>>> listener) {
        if (PatchDispatcher.getPatch(1455, 2) != null) {
            PatchDispatcher.getPatch(1455, 2).dispatch(2, new Object[]{tag, version, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<ArrayList<ConfigModel>>>() {
            @Override
            public ApiReturnValue<ArrayList<ConfigModel>> doInBackground() throws AppException {
                // tag and version go to getAppConfigList unchanged, and empty or null values are
                // not checked here.
                return PatchDispatcher.getPatch(1457, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1457, 1).dispatch(1, new Object[0], this) : new UpdateAPI().getAppConfigList(tag, version);
            }
        }, listener);
    }

    /**
     * 获取火车站数据
     */
    public void GetTrainStationV3(final String version, IPostListener<ApiReturnValue<ArrayList<TrainStationModel>>> listener) {
        if (PatchDispatcher.getPatch(1455, 3) != null) {
            PatchDispatcher.getPatch(1455, 3).dispatch(3, new Object[]{version, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<ArrayList<TrainStationModel>>>() {
            @Override
            public ApiReturnValue<ArrayList<TrainStationModel>> doInBackground() throws AppException {
                // version is the only input. The returned station list reaches the listener inside
                // the ApiReturnValue with no changes made here.
                return PatchDispatcher.getPatch(1458, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1458, 1).dispatch(1, new Object[0], this) : new UpdateAPI().GetTrainStationV3(version);
            }
        }, listener);
    }
}
