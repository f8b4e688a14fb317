/*
 * Forwards two ad calls to AdAPI, reportAdInMobiEvent with a URL and event id and getAdInfos with
 * page, location and nvwa values, each as a task run by the inherited execute. Each public method
 * first looks for a patch at slot (1433, n). If one is registered, it gets the arguments and the
 * listener, and the method returns without making a request. Otherwise a fresh AdAPI is called
 * when the task runs, and execute sends the result to the listener.
 */
package com.zt.base.api.impl;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.AdAPI;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

/**
 * 广告页相关 API
 */
public class AdApiImpl extends BaseApiImpl {

    public void reportAdInMobiEvent(final String apiUrl, final String eventId, IPostListener<String> listener) {
        if (PatchDispatcher.getPatch(1433, 1) != null) {
            PatchDispatcher.getPatch(1433, 1).dispatch(1, new Object[]{apiUrl, eventId, listener}, this);
            return;
        }
        execute(new AsyTaskListener<String>() {

            @Override
            public String doInBackground() throws AppException {
                // The task body has its own slot, (1434, 1). A patch there is passed no arguments,
                // only the task object, and its return value is cast to String and used as the
                // result.
                return PatchDispatcher.getPatch(1434, 1) != null ? (String) PatchDispatcher.getPatch(1434, 1).dispatch(1, new Object[0], this) : new AdAPI().reportAdInMobiEvent(apiUrl, eventId);
            }

        }, listener);
    }

    public void getAdInfos(final String currentPage, final String fromPage, final int adsLocation, final String nvwaCode, final String nvwaNodeId, final String nvwaExpCode, IPostListener<ApiReturnValue<ArrayList<AdInMobiModel>>> listener) {
        if (PatchDispatcher.getPatch(1433, 2) != null) {
            // adsLocation is boxed because dispatch takes an Object array.
            PatchDispatcher.getPatch(1433, 2).dispatch(2, new Object[]{currentPage, fromPage, new Integer(adsLocation), nvwaCode, nvwaNodeId, nvwaExpCode, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<ArrayList<AdInMobiModel>>>() {

            @Override
            public ApiReturnValue<ArrayList<AdInMobiModel>> doInBackground() throws AppException {
                return PatchDispatcher.getPatch(1435, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1435, 1).dispatch(1, new Object[0], this) : new AdAPI().getAdInfos(currentPage, fromPage, adsLocation, nvwaCode, nvwaNodeId, nvwaExpCode);
            }

        }, listener);
    }
}
