/*
 * Loads the app recommendation list from the ZTConfig entry "app_recommendation", turns each JSON
 * object in it into an AppRecommendModel, and delivers the list to the caller's listener through
 * the inherited execute. Two patch checks guard the path: one on the public method, and one inside
 * the task's fetch.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.AppRecommendModel;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;

public class AppRecommendApi extends BaseApiImpl {

    public void loadAppRecommend(IPostListener<ArrayList<AppRecommendModel>> listener) {
        // When a patch is registered for key (553, 1), only the listener is handed to it and no
        // task is started.
        if (PatchDispatcher.getPatch(553, 1) != null) {
            PatchDispatcher.getPatch(553, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            // The value fetch returns is what doInBackground returns, and it has the element type
            // the listener is declared with.
            public ArrayList<AppRecommendModel> fetch() throws AppException {
                if (PatchDispatcher.getPatch(554, 1) != null) {
                    return (ArrayList<AppRecommendModel>) PatchDispatcher.getPatch(554, 1).dispatch(1, new Object[0], this);
                }
                ArrayList<AppRecommendModel> recommendList = new ArrayList<>();
                JSONArray appInfoList = ZTConfig.getJSONArray("app_recommendation");
                // A missing config array leaves the freshly built empty list in place, so this
                // path gives an empty list rather than null.
                if (appInfoList != null) {
                    recommendList = (ArrayList<AppRecommendModel>) JsonTools.getBeanList(
                            appInfoList.toString(), AppRecommendModel.class);
                }

                return recommendList;
            }
        }, listener);
    }
}
