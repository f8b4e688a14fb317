/*
 * Offers the four ZLInfoApi requests in callback form. Each public method wraps one ZLInfoApi call
 * in an AsyTaskListener and passes that task, with the caller's IPostListener, to the inherited
 * execute method. doInBackground delegates to a named fetch method on the task, which creates a
 * new ZLInfoApi and issues the matching request with the values captured from the enclosing call.
 * Both the public method and the fetch method check their own hot-fix patch first; a patched
 * public method returns without building a task or calling execute.
 */
package com.weltarex.bus.zl.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.zl.model.ZLAccountInfoModel;
import com.weltarex.bus.zl.model.ZLAccountNoteModel;
import com.weltarex.bus.zl.model.ZLApiReturnValue;
import com.weltarex.bus.zl.model.ZLBackInfoModel;
import com.weltarex.bus.zl.model.ZLBaseInfo;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;

import java.util.ArrayList;

public class ZLInfoAsyncApi extends BaseApiImpl {
    /**
     * The inputs are final because the anonymous task reads them later, inside fetchActionList.
     */
    public void getActionList(final String website, final ZLBaseInfo baseInfo, final String mainStep,
            IPostListener<ZLApiReturnValue<ArrayList>> listener) {
        // an installed hot-fix patch takes over the whole method
        if (PatchDispatcher
                .getPatch(1091, 1) != null) {
            PatchDispatcher
                    .getPatch(1091, 1).dispatch(1, new Object[]{website, baseInfo, mainStep, listener}, this);
            return;
        }

        AsyTaskListener task = new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchActionList();
            }

            public ZLApiReturnValue<ArrayList> fetchActionList() throws AppException {
                if (PatchDispatcher
                        .getPatch(1092, 1) != null) {
                    // The patch gets no arguments because website, baseInfo and mainStep are
                    // captured by the task. It is dispatched with the task as target, not the
                    // ZLInfoAsyncApi instance.
                    return
                            (ZLApiReturnValue<ArrayList>) PatchDispatcher
                                    .getPatch(1092, 1).dispatch(1, new Object[0], this);
                }
                // A fresh ZLInfoApi per request keeps the url and params fields it fills from
                // carrying over from another request.
                ZLInfoApi baseApi = new ZLInfoApi();
                return baseApi.getActionList(website, baseInfo, mainStep);
            }
        };

        // execute receives the task and listener; the listener is not captured by the task, so it
        // is not declared final.
        execute(task, listener);
    }

    public void getAccountInfo(final ZLBaseInfo baseInfo,
            IPostListener<ZLApiReturnValue<ZLAccountInfoModel>> listener) {
        // Each public method and each fetch method has its own id pair, so the two levels can be
        // patched separately.
        if (PatchDispatcher
                .getPatch(1091, 2) != null) {
            PatchDispatcher
                    .getPatch(1091, 2).dispatch(2, new Object[]{baseInfo, listener}, this);
            return;
        }

        AsyTaskListener task =
                new AsyTaskListener() {
                    @Override
                    public Object doInBackground() throws AppException {
                        return fetchAccountInfo();
                    }

                    public ZLApiReturnValue<ZLAccountInfoModel> fetchAccountInfo()
                            throws AppException {
                        if (PatchDispatcher
                                .getPatch(1093, 1) != null) {
                            return
                                    (ZLApiReturnValue<ZLAccountInfoModel>) PatchDispatcher
                                            .getPatch(1093, 1)
                                            .dispatch(1, new Object[0], this);
                        }
                        // As in getActionList, only baseInfo is captured and passed through; the
                        // account info request reads its website and id from it.
                        ZLInfoApi baseApi = new ZLInfoApi();
                        return baseApi.getAccountInfo(baseInfo);
                    }
                };

        execute(task, listener);
    }

    public void getAccountNote(final ZLBaseInfo baseInfo,
            IPostListener<ZLApiReturnValue<ZLAccountNoteModel>> listener) {
        if (PatchDispatcher
                .getPatch(1091, 3) != null) {
            PatchDispatcher
                    .getPatch(1091, 3).dispatch(3, new Object[]{baseInfo, listener}, this);
            return;
        }

        AsyTaskListener task =
                new AsyTaskListener() {
                    @Override
                    public Object doInBackground() throws AppException {
                        return fetchAccountNote();
                    }

                    public ZLApiReturnValue<ZLAccountNoteModel> fetchAccountNote()
                            throws AppException {
                        if (PatchDispatcher
                                .getPatch(1094, 1) != null) {
                            return
                                    (ZLApiReturnValue<ZLAccountNoteModel>) PatchDispatcher
                                            .getPatch(1094, 1)
                                            .dispatch(1, new Object[0], this);
                        }
                        // Same shape as fetchAccountInfo, differing only in calling
                        // getAccountNote, which posts to the note action.
                        ZLInfoApi baseApi = new ZLInfoApi();
                        return baseApi.getAccountNote(baseInfo);
                    }
                };

        execute(task, listener);
    }

    /**
     * Takes an order number instead of a ZLBaseInfo; the result is the ZLBackInfoModel that
     * getBackInfo assembles part by part.
     */
    public void getBackInfo(final String orderNumber,
            IPostListener<ZLApiReturnValue<ZLBackInfoModel>> listener) {
        if (PatchDispatcher
                .getPatch(1091, 4) != null) {
            PatchDispatcher
                    .getPatch(1091, 4).dispatch(4, new Object[]{orderNumber, listener}, this);
            return;
        }

        AsyTaskListener task =
                new AsyTaskListener() {
                    @Override
                    public Object doInBackground() throws AppException {
                        return fetchBackInfo();
                    }

                    public ZLApiReturnValue<ZLBackInfoModel> fetchBackInfo() throws AppException {
                        if (PatchDispatcher
                                .getPatch(1095, 1) != null) {
                            return
                                    (ZLApiReturnValue<ZLBackInfoModel>) PatchDispatcher
                                            .getPatch(1095, 1)
                                            .dispatch(1, new Object[0], this);
                        }
                        ZLInfoApi baseApi = new ZLInfoApi();
                        // Any AppException thrown by the request propagates out of doInBackground
                        // through the throws clauses.
                        return baseApi.getBackInfo(orderNumber);
                    }
                };

        execute(task, listener);
    }
}
