/*
 * Requests bus recommendations: home-page suggestions, suggestions for a route, boarding and
 * alighting places, and fallback plans when a search finds nothing. The constructor picks the
 * production or UAT base url through Env.isUAT and remembers it in homeUrl. The first two methods
 * rebuild url from homeUrl plus their method name and post with headers. The last two overwrite
 * url with a fixed production address and use getFunction. Each method first offers the call to a
 * PatchDispatcher patch under id 472, then copies the reply's code and message before parsing its
 * return part.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.GetRecommendModel;
import com.weltarex.bus.model.HomeRecomBusModel;
import com.weltarex.bus.model.NoResultRecommend;
import com.weltarex.bus.model.NoResultRecommend.PlanA;
import com.weltarex.bus.model.NoResultRecommend.PlanB;
import com.weltarex.bus.model.NoResultRecommend.PlanC;
import com.weltarex.bus.model.UpperLowerCityModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.config.Config;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import ctrip.android.basebusiness.env.Env;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 汽车票查询结果推荐
 */
public class BusRecommendApi extends BaseBusAPI {

    /** The constructor's url, kept so each call appends its method to it, not to the last url. */
    private final String homeUrl;

    /**
     * Env.isUAT switches to the gateway test host, and this choice is made before homeUrl is
     * copied so both fields agree.
     */
    public BusRecommendApi() {
        this.url = "https://m.travel.example/restapi/busrecommend/index.php?param=/api/home&";
        if(Env.isUAT()){
            this.url = "http://gateway.uat.travel-corp.example/restapi/busrecommend/index.php?param=/api/home&";
        }
        homeUrl = this.url;
    }

    public ApiReturnValue<ArrayList<HomeRecomBusModel>> getHomeRecommend() throws AppException {

        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(472, 1) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(472, 1)
                    .dispatch(1, new Object[0], this);
        }
        // Rebuilt from homeUrl on every call, so the url is the base followed by this one method,
        // never appended after a method from an earlier call.
        this.url = homeUrl + "method=recommend.homeRecommend";
        ApiReturnValue<ArrayList<HomeRecomBusModel>> returnValue =
                new ApiReturnValue<>();
        JSONObject json = postJsonWithHead();
        returnValue.setCode(json.optInt("code"));
        returnValue.setMessage(json.optString("message"));

        // optString hands back the return value as text, so an array there arrives as its JSON
        // string, ready for getBeanList.
        String returnJson = json.optString("return");
        if (returnJson != null){
            ArrayList<HomeRecomBusModel> result =
                    (ArrayList<HomeRecomBusModel>) JsonTools.getBeanList(returnJson, HomeRecomBusModel.class);
            returnValue.setReturnValue(result);
        }
        return returnValue;
    }

    public ApiReturnValue<GetRecommendModel> getRecommend
            (String fromDate, String fromCity, String toCity, String price) throws AppException {

        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(472, 2) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(472, 2)
                    .dispatch(2, new Object[]{fromDate, fromCity, toCity, price}, this);
        }
        this.url = homeUrl + "method=product.getRecommend";
        // from, to, date and price vary per call, while partner comes from Config.PARTNER and
        // channel and hasbus are fixed.
        this.params.put("from", fromCity);
        this.params.put("to", toCity);
        this.params.put("date", fromDate);
        this.params.put("partner", Config.PARTNER);
        this.params.put("channel", "bus");
        this.params.put("hasbus", "68");
        this.params.put("price", price);
        ApiReturnValue<GetRecommendModel> returnValue =
                new ApiReturnValue<>();
        JSONObject json = postJsonWithHead();
        returnValue.setCode(json.optInt("code"));
        returnValue.setMessage(json.optString("message"));

        // As in getHomeRecommend, the return part is read as text, but here it is parsed into a
        // single GetRecommendModel.
        String returnJson = json.optString("return");
        if (returnJson != null){
            GetRecommendModel result =
                    JsonTools.getBean(returnJson, GetRecommendModel.class);
            returnValue.setReturnValue(result);
        }
        return returnValue;
    }

    /**
     * 汽车票详情页面获取上下车地点
     *
     * @param from
     * @param to
     * @param date
     * @throws AppException
     */
    public ApiReturnValue<List<UpperLowerCityModel>> getUpperLowerCities(String from, String to,
                                                                         Calendar date) throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(472, 3) != null) {
            return (ApiReturnValue<List<UpperLowerCityModel>>) PatchDispatcher.getPatch(472, 3).dispatch(
                    3, new Object[]{from, to, date}, this);
        }
        // Overwrites url with the fixed production busrecommend address regardless of Env.isUAT.
        // The later calls of getHomeRecommend or getRecommend rebuild url from homeUrl and so are
        // not affected.
        String urlstr = "https://m.travel.example/restapi/busrecommend/index.php?";
        url = urlstr;
        ApiReturnValue<List<UpperLowerCityModel>> returnValue = new ApiReturnValue<List<UpperLowerCityModel>>();
        params.put("method", "recommend.busList");
        params.put("from", from);
        params.put("to", to);
        // The Calendar is formatted by DateUtil.formatDate before sending, matching the text date
        // the service takes.
        params.put("date", DateUtil.formatDate(date));
        params.put("client_type", "weltarex.android");
        // models starts empty, so a missing or non-array return still gives the caller an empty
        // list rather than null.
        List<UpperLowerCityModel> models = new ArrayList<UpperLowerCityModel>();
        JSONObject json = getFunction();
        returnValue.setCode(json.optInt("code"));
        returnValue.setMessage(json.optString("message"));
        JSONArray ret = json.optJSONArray("return");
        if (ret != null) {
            models = JsonTools.getBeanList(ret.toString(), UpperLowerCityModel.class);
        }
        returnValue.setReturnValue(models);

        return returnValue;
    }

    /**
     * 无结果推荐(万能推荐)
     *
     * @param from
     * @param to
     * @param date
     * @throws AppException
     */
    public ApiReturnValue<NoResultRecommend> getNoResultRecommend(String from, String to, String date)
            throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(472, 4) != null) {
            return (ApiReturnValue<NoResultRecommend>) PatchDispatcher.getPatch(472, 4).dispatch(
                    4, new Object[]{from, to, date}, this);
        }
        String urlstr = "https://m.travel.example/restapi/busrecommend/index.php?param=/api/home&";
        url = urlstr;
        ApiReturnValue<NoResultRecommend> returnValue = new ApiReturnValue<NoResultRecommend>();
        params.put("method", "recommend.noResultRecommend");
        params.put("from", from);
        params.put("to", to);
        params.put("date", date);

        JSONObject json = getFunction();
        returnValue.setCode(json.optInt("code"));
        returnValue.setMessage(json.optString("message"));
        JSONObject response = json.optJSONObject("return");

        // The result object is always returned, even when return is missing, so callers get an
        // empty NoResultRecommend rather than null.
        NoResultRecommend noResultRecommend = new NoResultRecommend();
        if (response != null) {

            // Each plan is parsed on its own. A plan whose text is empty is skipped, and a parse
            // exception is printed and leaves only that plan unset while the others still parse.
            String planAStr = response.optString("plan_a");
            if (StringUtil.strIsNotEmpty(planAStr)) {
                try {
                    ArrayList<PlanA> planAs = (ArrayList<PlanA>) JsonTools.getBeanList(planAStr,
                            PlanA.class);
                    noResultRecommend.plan_a = planAs;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String planBStr = response.optString("plan_b");
            if (StringUtil.strIsNotEmpty(planBStr)) {
                try {
                    ArrayList<PlanB> planBs = (ArrayList<PlanB>) JsonTools.getBeanList(planBStr,
                            PlanB.class);
                    noResultRecommend.plan_b = planBs;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String planCStr = response.optString("plan_c");
            if (StringUtil.strIsNotEmpty(planCStr)) {
                try {
                    ArrayList<PlanC> planCs = (ArrayList<PlanC>) JsonTools.getBeanList(planCStr,
                            PlanC.class);
                    noResultRecommend.plan_c = planCs;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        returnValue.setReturnValue(noResultRecommend);

        return returnValue;
    }

}
