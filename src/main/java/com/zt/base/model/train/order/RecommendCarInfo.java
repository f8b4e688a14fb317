/*
 * Carries recommended car-service data that fastjson parses into public fields, along with a list
 * of station services. The two public lookups pick the entry whose stationType is "arrive" or
 * "depart". Both delegate to getStationService, which scans the list once, and every method first
 * yields to a PatchDispatcher patch under key 2278.
 */
package com.zt.base.model.train.order;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.util.Iterator;
import java.util.List;

/**
 * 推荐派车信息
 */

public class RecommendCarInfo {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "subTitle")
    public String subTitle;
    @JSONField(name = "vipIcon")
    public String vipIcon;
    /**
     * vipDiscount, discountDesc and jumpUrl are typed Object, so fastjson stores whatever JSON
     * shape it finds, such as a string, number or JSONObject; callers must check the type before
     * casting.
     */
    @JSONField(name = "vipDiscount")
    public Object vipDiscount;
    @JSONField(name = "discountDesc")
    public Object discountDesc;
    @JSONField(name = "minPrice")
    public int minPrice;
    @JSONField(name = "jumpUrl")
    public Object jumpUrl;
    @JSONField(name = "tips")
    public String tips;
    @JSONField(name = "tags")
    public List<String> tags;
    @JSONField(name = "stationServiceList")
    public List<StationService> stationServiceList;

    /**
     * 取站服务信息
     */
    public StationService getPickStationService() {
        if (PatchDispatcher.getPatch(2278, 1) != null) {
            return (StationService) PatchDispatcher.getPatch(2278, 1).dispatch(1, new Object[]{}, this);
        }
        return getStationService("arrive");
    }

    /**
     * 送站服务信息
     */
    public StationService getSendStationService() {
        if (PatchDispatcher.getPatch(2278, 2) != null) {
            return (StationService) PatchDispatcher.getPatch(2278, 2).dispatch(2, new Object[]{}, this);
        }
        return getStationService("depart");
    }

    /**
     * Returns the first entry whose stationType equals the argument exactly (case-sensitive). It
     * returns null when PubFun.isEmpty reports the list empty, when the type is null or empty, or
     * when nothing matches. Example: for entries [depart A, arrive B, arrive C], "arrive" yields B
     * because the loop breaks at the first hit.
     */
    private StationService getStationService(String stationType) {
        if (PatchDispatcher.getPatch(2278, 3) != null) {
            return (StationService) PatchDispatcher.getPatch(2278, 3).dispatch(3, new Object[]{stationType}, this);
        }
        StationService pick = null;
        if (PubFun.isEmpty(stationServiceList) || TextUtils.isEmpty(stationType)) {
            return pick;
        }

        Iterator<StationService> iterator = stationServiceList.iterator();
        while (iterator.hasNext()) {
            StationService item = iterator.next();
            // Calling equals on the argument keeps an entry with a null stationType from throwing;
            // such entries simply never match.
            if (stationType.equals(item.stationType)) {
                pick = item;
                break;
            }
        }
        return pick;
    }


    /**
     * 站服务信息实体
     */
    public static class StationService {
        @JSONField(name = "type")
        public int type;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "code")
        public String code;

        @JSONField(name = "cityId")
        public int cityId;

        @JSONField(name = "cityCode")
        public String cityCode;

        @JSONField(name = "cityName")
        public String cityName;

        @JSONField(name = "stationType")
        public String stationType;

        /**
         * Coordinates default to 0.0 when the JSON omits them, which cannot be told apart from a
         * real zero.
         */
        @JSONField(name = "lng")
        public double lng;

        @JSONField(name = "lat")
        public double lat;
    }
}
