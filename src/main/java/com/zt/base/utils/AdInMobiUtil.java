/*
 * Sends ad tracking requests described by AdInMobiModel objects: for a given action id, it finds
 * the matching event in a model's tracking list and issues one request per URL through AdApiImpl.
 * The list method applies the single-model method to each entry. Both methods first consult
 * PatchDispatcher under class number 2697 and skip their body when an entry exists.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.api.impl.AdApiImpl;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.AdEventModel;
import com.zt.base.model.AdInMobiModel;

import java.util.ArrayList;
import java.util.List;

public class AdInMobiUtil {

    /**
     * 曝光
     */
    public static final String ACTION_DISPLAY = "18";
    /**
     * 点击
     */
    public static final String ACTION_CLICK = "8";
    /**
     * 加载
     */
    public static final String ACTION_LOAD = "120";

    /**
     * Calls reportInMobiEvent for each model in list order with the same oid and action id; a null
     * list does nothing, and null entries are skipped by the callee's own check.
     */
    public static void reportInMobiListEvent(List<AdInMobiModel> adInMobiModels, String oid, String actionId) {
        if (PatchDispatcher.getPatch(2697, 1) != null) {
            PatchDispatcher.getPatch(2697, 1).dispatch(1, new Object[]{adInMobiModels, oid, actionId}, null);
            return;
        }
        if (adInMobiModels != null) {
            for (int i = 0; i < adInMobiModels.size(); i++) {
                AdInMobiModel adInMobiModel = adInMobiModels.get(i);
                reportInMobiEvent(adInMobiModel, oid, actionId);
            }
        }
    }


    public static void reportInMobiEvent(AdInMobiModel adInMobiModel, String oid, String actionId) {
        if (PatchDispatcher.getPatch(2697, 2) != null) {
            PatchDispatcher.getPatch(2697, 2).dispatch(2, new Object[]{adInMobiModel, oid, actionId}, null);
            return;
        }
        if (adInMobiModel != null) {
            // Precondition: getEventTracking() must be non-null, and actionId must be non-null
            // since equals is called on it.
            List<AdEventModel> eventModelList = adInMobiModel.getEventTracking();
            List<String> urlArray = new ArrayList<>();
            for (int i = 0; i < eventModelList.size(); i++) {
                // Only the first event whose id equals actionId is used; with no match, urlArray
                // stays the empty list and nothing is sent.
                if (actionId.equals(eventModelList.get(i).getEventId())) {
                    // 找到对应的urls
                    urlArray = eventModelList.get(i).getUrls();
                    break;
                }
            }
            // 上报
            for (int j = 0; j < urlArray.size(); j++) {
                String url = urlArray.get(j);
                // A URL ending in the literal $TS has those three characters replaced by the
                // current time in milliseconds, so "...&t=$TS" becomes "...&t=" followed by the
                // millisecond value.
                if (url.endsWith("$TS")) {
                    url = url.substring(0, url.length() - 3) + System.currentTimeMillis();
                }
                // A new AdApiImpl is created per URL and each request is fired without waiting;
                // the callback does nothing beyond its dispatcher check, so responses are ignored.
                AdApiImpl adApiImpl = new AdApiImpl();
                adApiImpl.reportAdInMobiEvent(url, oid, new BaseApiImpl.IPostListener<String>() {
                    @Override
                    public void post(String o) {
                        if (PatchDispatcher.getPatch(2698, 1) != null) {
                            PatchDispatcher.getPatch(2698, 1).dispatch(1, new Object[]{o}, this);
                        }
                    }
                });
            }

        }
    }

}
