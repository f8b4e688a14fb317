/*
 * Fetches the public notice for a notice version code through BaseApiImpl.execute, so a result
 * reaches the listener and an AppException goes to handleExceptions. A patch at (1438, 1) takes
 * over the whole call. A patch at (1439, 1) replaces only the request body; it gets no arguments,
 * and its value becomes the result.
 */
package com.zt.base.api.impl;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.CommonAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PublicNoticeModel;

/**
 * 通用API
 */
public class CommonApiImpl extends BaseApiImpl {

    /**
     * 获取公告信息
     */
    public void getPublicNotice(final String noticeVersionCode, IPostListener<ApiReturnValue<PublicNoticeModel>> listener) {
        if (PatchDispatcher.getPatch(1438, 1) != null) {
            PatchDispatcher.getPatch(1438, 1).dispatch(1, new Object[]{noticeVersionCode, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<PublicNoticeModel>>() {
            @Override
            public ApiReturnValue<PublicNoticeModel> doInBackground() throws AppException {
                return PatchDispatcher.getPatch(1439, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1439, 1).dispatch(1, new Object[0], this) : new CommonAPI().getPublicNotice(noticeVersionCode);
            }
        }, listener);
    }

}
