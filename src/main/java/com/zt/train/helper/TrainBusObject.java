/*
 * Serves bus data requests for the train module under the trainbushost name, mapping a business
 * name taken from the request key to a page navigation. doDataJob picks the handler by a
 * case-insensitive name match and unpacks its positional arguments with casts. The web-view
 * handlers pack title, URL and request code into JSON, convert it to a WebDataModel and open it
 * for a result. Only the fragment request returns a value; every other request, known or not,
 * returns null.
 */
package com.zt.train.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseBusObject;
import com.zt.base.model.Station;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.ZTTicketInfo;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.JsonTools;
import com.zt.train.fragment.TrainQueryFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bus数据与跳转
 */
public class TrainBusObject extends BaseBusObject {

    /**
     * The host name given to the base class identifies this object to the bus.
     */
    public TrainBusObject() {
        super("trainbushost");
    }

    @Override
    public Object doDataJob(Context context, String key, Object... args) {
        if (PatchDispatcher.getPatch(6087, 1) != null) {
            return PatchDispatcher.getPatch(6087, 1).dispatch(1, new Object[]{context, key, args}, this);
        }
        // getBiz reduces the full key to the name compared below, and the request code stays 0
        // when the caller puts no Integer in that slot.
        String biz = getBiz(key);
        int tempRequestCode = 0;
        if ("openWebView".equalsIgnoreCase(biz)) {
            // Callers pass the title in slot 0 and the URL in slot 1. The request code may be of
            // any type, but args[2] must exist, so fewer than three arguments throw
            // ArrayIndexOutOfBoundsException.
            if (args[2] instanceof Integer) {
                tempRequestCode = (Integer) args[2];
            }
            openWebView(context, (String) args[0], (String) args[1], tempRequestCode);
        } else if ("openWebViewWithFragment".equalsIgnoreCase(biz)) {
            // The fragment takes slot 0 here, which shifts title, URL and request code to slots 1
            // to 3.
            if (args[3] instanceof Integer) {
                tempRequestCode = (Integer) args[3];
            }
            openWebView((Fragment) args[0], (String) args[1], (String) args[2], tempRequestCode);
        } else if ("openWebViewWithJson".equalsIgnoreCase(biz)) {
            openWebView(context, (JSONObject) args[0]);
        } else if ("showTrainQueryResult".equalsIgnoreCase(biz)) {
            // The arguments are origin id, destination id, departure date and source, in that
            // order.
            goRecommendTrain(context, (String) args[0], (String) args[1], (String) args[2], (String) args[3]);
        } else if ("getTrainQueryFragment".equalsIgnoreCase(biz)) {
            return getTrainQueryFragment(context);
        } else if ("showTrainOrderList".equalsIgnoreCase(biz)) {
            goTrainOrderList(context);
        } else if ("showTrainPaySuccessRecommend".equalsIgnoreCase(biz)) {
            switchToPaySuccessRecommendActivity(context, (ZTTicketInfo) args[0]);
        } else if ("showTrainQueryByNumber".equalsIgnoreCase(biz)) {
            switchToTrainQueryByNumberActivity(context);
        }
        return null;
    }

    /**
     * 跳转H5
     *
     * @param context     上下文
     * @param title       标题
     * @param url         地址
     * @param requestCode requestCode
     */
    private void openWebView(Context context, String title, String url, int requestCode) {
        if (PatchDispatcher.getPatch(6087, 2) != null) {
            PatchDispatcher.getPatch(6087, 2).dispatch(2, new Object[]{context, title, url, new Integer(requestCode)}, this);
            return;
        }
        // The JSON form lets this overload reuse the JSON-based overload; with org.json, a null
        // title or URL simply leaves that key out.
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("url", url);
            json.put("requestCode", requestCode);
        } catch (JSONException e) {
        }
        openWebView(context, json);
    }

    private void openWebView(Context context, JSONObject jsonObject) {
        if (PatchDispatcher.getPatch(6087, 3) != null) {
            PatchDispatcher.getPatch(6087, 3).dispatch(3, new Object[]{context, jsonObject}, this);
            return;
        }
        // optInt yields 0 when requestCode is absent or not numeric, so JSON from callers without
        // it still opens the page.
        int requestCode = jsonObject.optInt("requestCode");
        TrainPageNavigator.openWebPageModelForResult(context, JsonTools.getBean(jsonObject.toString(), WebDataModel.class), requestCode);
    }

    /**
     * 跳转H5
     *
     * @param baseFragment base fragment
     * @param title        标题
     * @param url          地址
     * @param requestCode  requestCode
     */
    private void openWebView(Fragment baseFragment, String title, String url, int requestCode) {
        if (PatchDispatcher.getPatch(6087, 4) != null) {
            PatchDispatcher.getPatch(6087, 4).dispatch(4, new Object[]{baseFragment, title, url, new Integer(requestCode)}, this);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("url", url);
            json.put("requestCode", requestCode);
        } catch (JSONException e) {
        }
        // Same JSON round trip as the context overload, but the page is opened through the
        // fragment-based navigator call with the fragment as its origin.
        TrainPageNavigator.openWebPageModelForResultFromFragment(baseFragment, JsonTools.getBean(json.toString(), WebDataModel.class), requestCode);
    }

    /**
     * 跳转查询推荐车次页
     *
     * @param context    上下文
     * @param fromCityId 出发地
     * @param toCityId   目的地
     * @param departDate 出发日期
     * @param source     来源
     */
    private void goRecommendTrain(Context context, String fromCityId, String toCityId, String departDate, String source) {
        if (PatchDispatcher.getPatch(6087, 5) != null) {
            PatchDispatcher.getPatch(6087, 5).dispatch(5, new Object[]{context, fromCityId, toCityId, departDate, source}, this);
            return;
        }
        // A city id not found in the station database becomes a bare Station named with the id
        // itself, so the query still opens; an unknown id X yields a station whose name is X.
        Station fromStation = TrainDBUtil.getInstance().getTrainStation(fromCityId);
        Station toStation = TrainDBUtil.getInstance().getTrainStation(toCityId);
        if (fromStation == null) {
            fromStation = new Station();
            fromStation.setName(fromCityId);
        }
        if (toStation == null) {
            toStation = new Station();
            toStation.setName(toCityId);
        }
        TrainQuery query = new TrainQuery(fromStation, toStation, departDate);
        query.setSource(source);
        TrainPageNavigator.openKeywordSummary(context, query);
    }

    /**
     * 获取车次查询页Fragment
     *
     * @param context 上下文
     */
    private Fragment getTrainQueryFragment(Context context) {
        if (PatchDispatcher.getPatch(6087, 6) != null) {
            return (Fragment) PatchDispatcher.getPatch(6087, 6).dispatch(6, new Object[]{context}, this);
        }
        // A new fragment is created on every request, and the context is not used.
        return new TrainQueryFragment();
    }

    /**
     * 跳转【我的-车票】
     *
     * @param context 上下文
     */
    private static void goTrainOrderList(Context context) {
        // The method is static, so no instance is passed to the dispatcher.
        if (PatchDispatcher.getPatch(6087, 7) != null) {
            PatchDispatcher.getPatch(6087, 7).dispatch(7, new Object[]{context}, null);
            return;
        }
        TrainPageNavigator.openOrderListDefault(context);
    }

    /**
     * 跳转到国内交通推荐页
     *
     * @param context    上下文
     * @param ticketInfo ticketInfo
     */
    private void switchToPaySuccessRecommendActivity(Context context, ZTTicketInfo ticketInfo) {
        if (PatchDispatcher.getPatch(6087, 8) != null) {
            PatchDispatcher.getPatch(6087, 8).dispatch(8, new Object[]{context, ticketInfo}, this);
            return;
        }
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        TrainPageNavigator.openPaySuccessRecommendTicket((Activity) context, ticketInfo);
    }

    /**
     * 跳转输入车次查询活动
     *
     * @param context 上下文
     */
    private void switchToTrainQueryByNumberActivity(Context context) {
        if (PatchDispatcher.getPatch(6087, 9) != null) {
            PatchDispatcher.getPatch(6087, 9).dispatch(9, new Object[]{context}, this);
            return;
        }
        TrainPageNavigator.openTrainQueryByNumber(context);
    }
}
