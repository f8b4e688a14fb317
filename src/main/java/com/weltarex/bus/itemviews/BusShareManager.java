/*
 * Keeps one shared manager that asks the order status API for an order's share link and turns the
 * reply into a single (url, message) callback. getInstance lazily creates both the instance and
 * the static OrderStatusApi that fetchShareInfo uses. Each method first asks PatchDispatcher for a
 * replacement keyed by a pair of numbers; when one exists, the call is handed to it and the local
 * body is skipped.
 */
package com.weltarex.bus.itemviews;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api2.OrderStatusApi;
import com.weltarex.bus.model.BusShareModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.StringUtil;

public class BusShareManager {
    private static BusShareManager instance;
    /**
     * Static and created in getInstance together with instance; fetchShareInfo calls it without a
     * null check.
     */
    private static OrderStatusApi shareApi;

    public static BusShareManager getInstance() {
        if (PatchDispatcher.getPatch(788, 1) != null) {
            return (BusShareManager) PatchDispatcher.getPatch(788, 1).dispatch(1, new Object[]{}, null);
        }
        if (instance == null) {
            instance = new BusShareManager();
        }
        if (shareApi == null) {
            shareApi = new OrderStatusApi();
        }
        return instance;
    }

    private BusShareManager() {

    }

    /**
     * 获取分享信息，回调返回分享链接或错误信息
     */
    public void fetchShareInfo(String orderNo, final ShareCallback callback) {
        if (PatchDispatcher.getPatch(788, 2) != null) {
            PatchDispatcher.getPatch(788, 2).dispatch(2, new Object[]{orderNo, callback}, this);
            return;
        }
        // The result comes back through this listener, not through a return value, and the
        // anonymous listener captures callback, which is why callback is final.
        shareApi.fetchShareInfo(orderNo, new BaseApiImpl.IPostListener<ApiReturnValue<BusShareModel>>() {
            @Override
            public void post(ApiReturnValue<BusShareModel> shareModelApiReturnValue) {
                handleShareResult(shareModelApiReturnValue);
            }

            public void handleShareResult(ApiReturnValue<BusShareModel> busShareModelApiReturnValue) {
                if (PatchDispatcher.getPatch(789, 1) != null) {
                    PatchDispatcher.getPatch(789, 1).dispatch(1, new Object[]{busShareModelApiReturnValue}, this);
                    return;
                }
                // A null callback drops the result. A null reply or a failed reply gives a null
                // url plus a message, which is the server's own message when it is non-empty. A
                // successful reply with a model gives its url and an empty message, and a
                // successful reply without a model makes no call.
                if (callback != null) {
                    if (busShareModelApiReturnValue == null) {
                        callback.onShareResult(null, "获取分享信息失败");
                    } else if (!busShareModelApiReturnValue.isOk()) {
                        if (StringUtil.strIsNotEmpty(busShareModelApiReturnValue.getMessage())) {
                            callback.onShareResult(null, busShareModelApiReturnValue.getMessage());
                        } else {
                            callback.onShareResult(null, "未能获取到分享信息，请再试一次吧");
                        }
                    } else if (busShareModelApiReturnValue.getReturnValue() != null) {
                        callback.onShareResult(busShareModelApiReturnValue.getReturnValue().getUrl(), "");
                    }
                }
            }
        });
    }

    public interface ShareCallback {
        void onShareResult(String url, String message);
    }
}
