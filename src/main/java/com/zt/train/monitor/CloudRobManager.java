/*
 * Keeps one shared instance that fetches the logged-in user's cloud rob list for a filter type and
 * passes the raw result to the caller's callback. On a successful result it recounts how many
 * entries are running into a static counter, then posts a change_home_hint event. Every method
 * first hands the call to a hotfix patch when one is present.
 */
package com.zt.train.monitor;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.train.api2.TrainQueryApi;
import com.zt.train.model.CloudRobModel;

import ctrip.android.login.manager.LoginManager;

import java.util.List;

import org.simple.eventbus.EventBus;

public class CloudRobManager {

    private static final CloudRobManager instance = new CloudRobManager();

    /**
     * Static, so all callers share it; updateRunningCount resets it to zero and recounts, so it
     * reflects only the latest list.
     */
    public static int runningCount = 0;

    public static CloudRobManager getInstance() {
        // a loaded hotfix patch, if any, takes over the method
        if (PatchDispatcher.getPatch(6193, 1) != null) {
            return (CloudRobManager) PatchDispatcher.getPatch(6193, 1).dispatch(1, new Object[0], null);
        }
        return instance;
    }

    public void requestCloudRobList(final int filterType, final ZTCallbackBase<ApiReturnValue<List<CloudRobModel>>> callback) {
        if (PatchDispatcher.getPatch(6193, 2) != null) {
            PatchDispatcher.getPatch(6193, 2).dispatch(2, new Object[]{new Integer(filterType), callback}, this);
            return;
        }
        // Without a user model no query is sent and the callback is never called.
        if (LoginManager.safeGetUserModel() == null) {
            return;
        }
        new TrainQueryApi().queryCloudRobs(filterType, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                onResult((ApiReturnValue) o);
            }

            public void onResult(ApiReturnValue<List<CloudRobModel>> result) {
                if (PatchDispatcher.getPatch(6194, 1) != null) {
                    PatchDispatcher.getPatch(6194, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The callback gets failed results too, and it gets them before the count is
                // updated; a null callback is allowed.
                if (callback != null) {
                    callback.onSuccess(result);
                }
                // A failed query leaves runningCount at its previous value.
                if (result.isOk()) {
                    updateRunningCount(result.getReturnValue());
                }
            }
        });
    }

    public void updateRunningCount(List<CloudRobModel> robModels) {
        if (PatchDispatcher.getPatch(6193, 3) != null) {
            PatchDispatcher.getPatch(6193, 3).dispatch(3, new Object[]{robModels}, this);
            return;
        }
        runningCount = 0;
        // For example, three models with two running give 2; a null list gives 0.
        if (robModels != null) {
            for (CloudRobModel robModel : robModels) {
                if (robModel.isRunning()) {
                    runningCount++;
                }
            }
        }
        // Posted even for a null or empty list, so listeners also see the count drop to zero.
        EventBus.getDefault().post(1, "change_home_hint");
    }
}
