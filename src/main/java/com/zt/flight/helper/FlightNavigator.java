/*
 * Launches the flight screens. Each static method first asks PatchDispatcher for a replacement
 * under group 3570 and its own index; if one exists, the method hands over its arguments and
 * returns. Otherwise it builds an Intent or a JSON payload for the target page. Native pages get
 * their arguments as Intent or Bundle extras under fixed string keys that the receiving activities
 * read, so a key changed here must change there too. Several methods choose between a CRN page and
 * a native activity from a ZTABHelper version flag, where "B" picks CRN. Shorter overloads fill in
 * defaults and delegate to a fuller method, which runs its own patch check again.
 */
package com.zt.flight.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.activity.T6WebActivity;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.interfaces.OnActivityFinish;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.base.model.ZTTicketInfo;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.model.flight.FlightGrabInfo;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightPayRemind;
import com.zt.base.model.flight.FlightPaySegmentDesc;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.model.flight.FlightUserCouponInfo;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.flight.RebookPassengerInfo;
import com.zt.base.utils.AppUtil;
import com.zt.base.widget.citypicker.AreaModel;
import com.zt.flight.activity.FlightAlternativeFlightActivity;
import com.zt.flight.activity.FlightDatePickActivity;
import com.zt.flight.activity.FlightDeliveryActivity;
import com.zt.flight.activity.FlightDeliveryInputActivity;
import com.zt.flight.activity.FlightDeliveryModificationActivity;
import com.zt.flight.activity.FlightDetailActivity;
import com.zt.flight.activity.FlightGrabOrderDetailActivity;
import com.zt.flight.activity.FlightHomeActivity;
import com.zt.flight.activity.FlightInvoiceInputActivity;
import com.zt.flight.activity.FlightMonitorDetailActivity;
import com.zt.flight.activity.FlightMonitorInputActivity;
import com.zt.flight.activity.FlightMonitorListActivity;
import com.zt.flight.activity.FlightOrderDetailActivity;
import com.zt.flight.activity.FlightOrderInputActivity;
import com.zt.flight.activity.FlightOrderListActivity;
import com.zt.flight.activity.FlightPassengerEditActivity;
import com.zt.flight.activity.FlightPaySuccessRecommendActivity;
import com.zt.flight.activity.FlightQueryResultActivityV2;
import com.zt.flight.activity.FlightRebookApplyActivity;
import com.zt.flight.activity.FlightRebookInputActivity;
import com.zt.flight.activity.FlightRebookProgressActivity;
import com.zt.flight.activity.FlightRefundProgressActivity;
import com.zt.flight.activity.FlightRefundSelectPassengerActivity;
import com.zt.flight.activity.FlightRobInputActivity;
import com.zt.flight.activity.FlightSelectFlightActivity;
import com.zt.flight.activity.FlightSelectPassengerActivity;
import com.zt.flight.activity.FlightStationSelectActivity;
import com.zt.flight.activity.FlightWebActivity;
import com.zt.flight.activity.SingleStationSelectedActivity;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.model.FlightRefundModel;
import com.zt.flight.model.RebookCondition;
import com.zt.flight.model.RebookConfigResult;
import com.zt.flight.model.RebookModel;
import com.zt.flight.model.SubInvoiceModel;

import ctrip.android.bus.Bus;

import global.zt.flight.activity.GlobalFlightDetailActivity;
import global.zt.flight.activity.GlobalFlightListActivityV2;
import global.zt.flight.activity.GlobalFlightOrderDetailActivity;
import global.zt.flight.activity.GlobalOrderInputActivity;
import global.zt.flight.activity.GlobalSelectPassengerActivity;
import global.zt.flight.model.FlightPolicy;
import global.zt.flight.model.GlobalCabinDetailResponse;
import global.zt.flight.model.GlobalFlightDetailResponse;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 机票页面跳转；每个方法先检查是否有热修复补丁，有则交由补丁执行
 */
public class FlightNavigator {

    /**
     * Request code for the address input page. openDeliveryInput always uses it and never takes
     * one from the caller, so the calling activity's onActivityResult must match this value to
     * read the entered address.
     */
    public static final int REQUEST_CODE_DELIVERY_INPUT = 4105;
    public static final int REQUEST_CODE_INVOICE_INPUT = 4368;
    /**
     * Used by both openSelectPassenger variants. The Activity variant returns the result to that
     * activity's onActivityResult, and the Fragment variant returns it to the fragment's.
     */
    public static final int REQUEST_CODE_SELECT_PASSENGER = 4100;
    /**
     * openPassengerEdit always starts for result with this code, including the empty form opened
     * through openEmptyPassengerEdit.
     */
    public static final int REQUEST_CODE_PASSENGER_EDIT = 4099;
    /**
     * Holds the same value as REQUEST_CODE_SELECT_PASSENGER. A handler that switches on 4100
     * therefore receives results from both the domestic and the global passenger picker under one
     * case.
     */
    public static final int REQUEST_CODE_SELECT_GLOBAL_PASSENGER = 4100;
    public static final int REQUEST_CODE_4101 = 4101;
    /**
     * Extra key for the int passed to openOrderList. It is written both as a native Intent extra
     * and as a field of the CRN JSON payload, and receivers read this exact string.
     */
    public static final String ACTIVITY_TYPE_EXTRA_KEY = "opten_activity_type";
    /**
     * Extra key for the caller page name in the native order detail and grab order detail intents.
     * openMonitorInput and openMonitorDetail write the literal "fromPage" instead, which is a
     * different key.
     */
    public static final String FROM_PAGE_EXTRA_KEY = "from_page";
    public static final int REQUEST_CODE_4114 = 4114;
    public static final int CODE_100001001 = 100001001;
    /**
     * Shared by openStationSelect and openStationSelectOnlyHomeCountry, which open the same picker
     * activity. The single-station picker returns under its own code below.
     */
    public static final int REQUEST_CODE_STATION_SELECT = 4116;
    public static final int REQUEST_CODE_SINGLE_STATION_SELECT = 4117;
    public static final int CODE_538380051 = 538380051;
    public static final int REQUEST_CODE_VIP_LOGIN = 4118;
    public static final int REQUEST_CODE_QUERY_RESULT = 4119;

    /**
     * 打开航旅主页
     *
     * @param con
     */
    public static void openFlightHome(Context con) {
        // A non-null patch for group 3570, index 1, takes over the whole call with the arguments
        // packed into an Object array. In every method of this class, the index given to getPatch
        // matches the first dispatch argument, and the early return skips the launch below.
        if (PatchDispatcher.getPatch(3570, 1) != null) {
            PatchDispatcher.getPatch(3570, 1).dispatch(1, new Object[]{con}, null);
            return;
        }

        // Starts the home activity with no extras, so it opens with its own defaults.
        con.startActivity(new Intent(con, FlightHomeActivity.class));
    }

    /**
     * 打开机票列表
     *
     * @param con
     * @param flightQueryModel
     * @param fromFlightModel
     */
    public static void openQueryResult(Context con, FlightQueryModel flightQueryModel, FlightModel fromFlightModel) {
        if (PatchDispatcher.getPatch(3570, 2) != null) {
            PatchDispatcher.getPatch(3570, 2).dispatch(2, new Object[]{con, flightQueryModel, fromFlightModel}, null);
            return;
        }

        // Both models travel in one Bundle. fromFlightModel may be null; putSerializable still
        // stores the key with a null value, so the receiver finds the key either way.
        Intent intent = new Intent(con, FlightQueryResultActivityV2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("flightQueryModel", flightQueryModel);
        bundle.putSerializable("fromFlightModel", fromFlightModel);
        intent.putExtras(bundle);
        con.startActivity(intent);
    }

    /**
     * 打开机票列表,有回调事件
     *
     * @param con
     * @param flightQueryModel
     * @param fromFlightModel
     * @param req
     */
    public static void openQueryResultForResult(Activity con, FlightQueryModel flightQueryModel, FlightModel fromFlightModel, int req) {
        if (PatchDispatcher.getPatch(3570, 3) != null) {
            PatchDispatcher.getPatch(3570, 3).dispatch(3, new Object[]{con, flightQueryModel, fromFlightModel, req}, null);
            return;
        }

        // Carries the same extras as openQueryResult, but is started through the Activity so the
        // list page can send a result back under the caller-chosen req.
        Intent intent = new Intent(con, FlightQueryResultActivityV2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("flightQueryModel", flightQueryModel);
        bundle.putSerializable("fromFlightModel", fromFlightModel);
        intent.putExtras(bundle);
        con.startActivityForResult(intent, req);
    }

    /**
     * 打开机票列表,有回调事件
     *
     * @param con
     * @param flightQueryModel
     * @param req
     * @param preTime
     * @param nextTime
     */
    public static void openQueryResultWithTimes(Activity con, FlightQueryModel flightQueryModel, int req, String preTime, String nextTime) {
        if (PatchDispatcher.getPatch(3570, 4) != null) {
            PatchDispatcher.getPatch(3570, 4).dispatch(4, new Object[]{con, flightQueryModel, req, preTime, nextTime}, null);
            return;
        }

        Intent intent = new Intent(con, FlightQueryResultActivityV2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("flightQueryModel", flightQueryModel);
        // fromFlightModel is written explicitly as null, so this launch carries the same keys as
        // openQueryResult plus preTime and nextTime. Those are Strings stored through
        // putSerializable, which accepts them because String is Serializable.
        bundle.putSerializable("fromFlightModel", null);
        bundle.putSerializable("preTime", preTime);
        bundle.putSerializable("nextTime", nextTime);
        intent.putExtras(bundle);
        con.startActivityForResult(intent, req);
    }

    /**
     * 打开改期机票列表
     */
    public static void openRebookQueryResult(Context con, FlightQueryModel flightQueryModel, RebookCondition condition, ArrayList<RebookPassengerInfo> passengerList) {
        if (PatchDispatcher.getPatch(3570, 5) != null) {
            PatchDispatcher.getPatch(3570, 5).dispatch(5, new Object[]{con, flightQueryModel, condition, passengerList}, null);
            return;
        }

        // Opens the same list activity as openQueryResult but with different extras:
        // rebookCondition and the passenger ArrayList are added, and fromFlightModel is absent.
        Intent intent = new Intent(con, FlightQueryResultActivityV2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("flightQueryModel", flightQueryModel);
        bundle.putSerializable("rebookCondition", condition);
        bundle.putSerializable("passengerList", passengerList);
        intent.putExtras(bundle);
        con.startActivity(intent);
    }

    /**
     * 打开机票详情
     */
    public static void openFlightDetail(Context con, FlightQueryModel queryModel, FlightDetailModel detailModel, FlightUserCouponCombination couponCombination, FlightRadarVendorInfo radarInfo) {
        if (PatchDispatcher.getPatch(3570, 6) != null) {
            PatchDispatcher.getPatch(3570, 6).dispatch(6, new Object[]{con, queryModel, detailModel, couponCombination, radarInfo}, null);
            return;
        }

        // The keys differ from the list page: the query goes under "flightQuery", not
        // "flightQueryModel". couponCombination and radarInfo may be null and are still written.
        Intent intent = new Intent(con, FlightDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("flightQuery", queryModel);
        bundle.putSerializable("flightDetail", detailModel);
        bundle.putSerializable("couponCombination", couponCombination);
        bundle.putSerializable("radarInfo", radarInfo);
        intent.putExtras(bundle);
        con.startActivity(intent);
    }

    /**
     * 打开订单页
     */
    public static void openOrderInput(Context con, FlightQueryModel queryModel, CabinDetailListModel cabinModel, FlightDetailModel detailModel) {
        if (PatchDispatcher.getPatch(3570, 7) != null) {
            PatchDispatcher.getPatch(3570, 7).dispatch(7, new Object[]{con, queryModel, cabinModel, detailModel}, null);
            return;
        }

        // Delegates with null coupon, radar and grab info, so the order page receives those three
        // keys with null values.
        openOrderInputWithGrab(con, queryModel, cabinModel, detailModel, null, null, null);
    }

    /**
     * 打开订单页,可传递抢票信息
     */
    public static void openOrderInputWithGrab(Context con, FlightQueryModel queryModel, CabinDetailListModel cabinModel, FlightDetailModel detailModel,
                                              FlightUserCouponCombination couponCombination, FlightRadarVendorInfo radarInfo, FlightGrabInfo grabInfo) {
        if (PatchDispatcher.getPatch(3570, 8) != null) {
            PatchDispatcher.getPatch(3570, 8).dispatch(8, new Object[]{con, queryModel, cabinModel, detailModel, couponCombination, radarInfo, grabInfo}, null);
            return;
        }

        // cabinModel is stored under "cabinList" and queryModel under "flightQueryModel". Any of
        // the six values may be null and is still put into the bundle.
        Intent cabinDetailIntent = new Intent(con, FlightOrderInputActivity.class);
        Bundle cabinDetailBundle = new Bundle();
        cabinDetailBundle.putSerializable("flightQueryModel", queryModel);
        cabinDetailBundle.putSerializable("cabinList", cabinModel);
        cabinDetailBundle.putSerializable("flightDetail", detailModel);
        cabinDetailBundle.putSerializable("couponCombination", couponCombination);
        cabinDetailBundle.putSerializable("radarInfo", radarInfo);
        cabinDetailBundle.putSerializable("grabInfo", grabInfo);
        cabinDetailIntent.putExtras(cabinDetailBundle);
        con.startActivity(cabinDetailIntent);
    }

    /**
     * 打开改期的日历
     */
    public static void openRebookDatePick(Activity con, String returnDate, FlightQueryModel query, ArrayList<RebookPassengerInfo> passengerList, RebookCondition rebookCondition) {
        if (PatchDispatcher.getPatch(3570, 9) != null) {
            PatchDispatcher.getPatch(3570, 9).dispatch(9, new Object[]{con, returnDate, query, passengerList, rebookCondition}, null);
            return;
        }

        // Started with startActivity, not for result, so the date picked here does not come back
        // to this activity through onActivityResult. passengerList goes in as a Serializable
        // ArrayList.
        Intent intent = new Intent(con, FlightDatePickActivity.class);
        intent.putExtra("selectedDate", returnDate);//初始选中日期
        intent.putExtra("flightQuery", query);
        intent.putExtra("passengerList", passengerList);
        intent.putExtra("rebookCondition", rebookCondition);
        con.startActivity(intent);
    }

    /**
     * 打开最低价日历
     */
    public static void openLowestPriceDatePick(Activity con, String selectedFromDate, FlightLowestPriceQuery lowestPriceQuery, int req) {
        if (PatchDispatcher.getPatch(3570, 10) != null) {
            PatchDispatcher.getPatch(3570, 10).dispatch(10, new Object[]{con, selectedFromDate, lowestPriceQuery, req}, null);
            return;
        }

        // Delegates with an empty topMessage, so the "topMessage" key is present but holds an
        // empty string.
        openLowestPriceDatePickWithTip(con, selectedFromDate, lowestPriceQuery, "", req);
    }

    /**
     * 打开最低价日历（带提示文字）
     */
    public static void openLowestPriceDatePickWithTip(Activity con, String selectedFromDate, FlightLowestPriceQuery lowestPriceQuery, String topMessage, int req) {
        if (PatchDispatcher.getPatch(3570, 11) != null) {
            PatchDispatcher.getPatch(3570, 11).dispatch(11, new Object[]{con, selectedFromDate, lowestPriceQuery, topMessage, req}, null);
            return;
        }

        // Unlike openRebookDatePick, this starts for result with a caller-supplied req, and it
        // carries lowestPriceQuery in place of the rebook condition and passengers.
        Intent intent = new Intent(con, FlightDatePickActivity.class);
        intent.putExtra("selectedDate", selectedFromDate);//初始选中日期
        intent.putExtra("lowestPriceQuery", lowestPriceQuery);//最低价queryModel
        intent.putExtra("topMessage", topMessage);
        con.startActivityForResult(intent, req);
    }

    /**
     * 打开最低价日历(Fragment版)
     */
    public static void openFragmentLowestPriceDatePick(Fragment fragment, String selectedFromDate, String selectedDate, FlightLowestPriceQuery lowestPriceQuery, String topMessage, int req) {
        if (PatchDispatcher.getPatch(3570, 12) != null) {
            PatchDispatcher.getPatch(3570, 12).dispatch(12, new Object[]{fragment, selectedFromDate, selectedDate, lowestPriceQuery, topMessage, req}, null);
            return;
        }

        // The Intent takes its context from fragment.getActivity(), which is null for a detached
        // fragment, so the fragment must be attached. Because the fragment starts the activity,
        // the result arrives in the fragment's own onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), FlightDatePickActivity.class);
        // The keys cross the parameter names. selectedFromDate is sent as "selectedDate" (the
        // initial date), and the selectedDate parameter is sent as "selectedFromDate" (the date
        // already chosen).
        intent.putExtra("selectedDate", selectedFromDate);
        intent.putExtra("lowestPriceQuery", lowestPriceQuery);//最低价queryModel
        intent.putExtra("selectedFromDate", selectedDate);//已经选上的其中一个
        intent.putExtra("topMessage", topMessage);
        fragment.startActivityForResult(intent, req);
    }

    /**
     * 打开最低价日历(Fragment版),不显示topMessage
     */
    public static void openFragmentLowestPriceDatePickWithoutTip(Fragment fragment, String selectedFromDate, String selectedToDate, FlightLowestPriceQuery lowestPriceQuery, int req) {
        if (PatchDispatcher.getPatch(3570, 13) != null) {
            PatchDispatcher.getPatch(3570, 13).dispatch(13, new Object[]{fragment, selectedFromDate, selectedToDate, lowestPriceQuery, req}, null);
            return;
        }

        // selectedToDate is passed into the selectedDate parameter, so it ends up under the
        // "selectedFromDate" key. topMessage is empty.
        openFragmentLowestPriceDatePick(fragment, selectedFromDate, selectedToDate, lowestPriceQuery, "", req);
    }


    /**
     * 打开输入寄送地址的页面
     *
     * @param con
     * @param name
     * @param cityName
     * @param areaName
     * @param areaModel
     * @param jsonName
     */
    public static void openDeliveryInput(Activity con, String name, String cityName, String areaName, AreaModel areaModel, String jsonName) {
        if (PatchDispatcher.getPatch(3570, 14) != null) {
            PatchDispatcher.getPatch(3570, 14).dispatch(14, new Object[]{con, name, cityName, areaName, areaModel, jsonName}, null);
            return;
        }

        // cityName and areaName go under "address_city" and "address_detail", and jsonName goes
        // under "jsonFilePath". The request code is the fixed REQUEST_CODE_DELIVERY_INPUT.
        Intent intent = new Intent(con, FlightDeliveryInputActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("address_city", cityName);
        intent.putExtra("address_detail", areaName);
        intent.putExtra("areaModel", areaModel);
        intent.putExtra("jsonFilePath", jsonName);
        con.startActivityForResult(intent, REQUEST_CODE_DELIVERY_INPUT);
    }

    /**
     * 打开支付中心
     *
     * @param activity
     * @param orderNumber
     * @param orderPayInfo
     * @param payTypeList
     * @param flightPaySegmentDescList
     * @param flightPayRemind
     * @param fromPage
     **/
    public static void openPayCenter(Activity activity, String orderNumber, ZTOrderPayInfo orderPayInfo, List<CommonPayType> payTypeList, List<FlightPaySegmentDesc> flightPaySegmentDescList, FlightPayRemind flightPayRemind, String fromPage) {
        if (PatchDispatcher.getPatch(3570, 15) != null) {
            PatchDispatcher.getPatch(3570, 15).dispatch(15, new Object[]{activity, orderNumber, orderPayInfo, payTypeList, flightPaySegmentDescList, flightPayRemind, fromPage}, null);
            return;
        }

        // Only a flag equal to exactly "B" (case-sensitive) sends payment to the CRN page. Any
        // other value, including null, falls through to the native common pay activity.
        if ("B".equals(ZTABHelper.getFlightOrderRNVersion())) {
            //CRN下的支付中心
            JSONObject datas = new JSONObject();
            // The same order number is sent both as the number to pay and as the number to go to
            // afterwards.
            datas.put("orderNumberToPay", orderNumber);
            datas.put("orderNumberToGo", orderNumber);
            datas.put("orderType", "pay_type_flight");
            datas.put("payInfo", orderPayInfo);//付款信息
            JSONObject ticketInfoObject = new JSONObject();
            // orderPayInfo must be non-null on this path because it is dereferenced directly. Only
            // a missing ticket info is tolerated; in that case the tool tip and member tag fall
            // back to empty strings.
            ticketInfoObject.put("toolTip", orderPayInfo.getTicketInfo() != null ? orderPayInfo.getTicketInfo().getToolTip() : "");
            ticketInfoObject.put("memberPriceTag", orderPayInfo.getTicketInfo() != null ? orderPayInfo.getTicketInfo().getMemberPriceTag(): "");//会员标签
            ticketInfoObject.put("passengerList", orderPayInfo.getPassengerList());//乘客信息
            datas.put("ticketInfo", ticketInfoObject);//机票信息
            datas.put("payTypes", payTypeList);//支付方式
            datas.put("fromPage", fromPage);
            datas.put("flightSegments", flightPaySegmentDescList);
            datas.put("payRemind", flightPayRemind);
            // The URL's initialPage parameter selects payCenter inside the Flight module. Every
            // CRN route in this class uses the same URL and differs only in that parameter.
            CRNUtil.switchCRNPageWithData(activity, "/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=payCenter", datas);
        } else {
            // The native route receives only the order number, pay info, pay types and fromPage.
            // The segment descriptions and the pay reminder are not passed on.
            BaseActivityHelper.switchZTCommonPayActivity(activity, orderNumber, orderPayInfo, payTypeList, fromPage);
        }
    }

    /**
     * 打开订单列表页
     */
    public static void openOrderList(Context context, int activityType) {
        if (PatchDispatcher.getPatch(3570, 16) != null) {
            PatchDispatcher.getPatch(3570, 16).dispatch(16, new Object[]{context, activityType}, null);
            return;
        }

        // When AppUtil.isZXJP() is true, the version flag is never read. A Boolean true is posted
        // on the default EventBus under the tag UPDATE_FLIGHT_ORDER_LIST, then the bus call for
        // the order center runs. activityType is not used on this path.
        if (AppUtil.isZXJP()) {
            EventBus.getDefault().post(Boolean.valueOf(true), "UPDATE_FLIGHT_ORDER_LIST");
            Bus.callData(context, "mainbushost/showOrderCenter");
        } else {
            if ("B".equals(ZTABHelper.getFlightOrderRNVersion())) {
                JSONObject obj = new JSONObject();
                // activityType goes into the JSON under the same key the native Intent uses, so
                // both routes receive it identically.
                obj.put(ACTIVITY_TYPE_EXTRA_KEY, activityType);
                CRNUtil.switchCRNPage(context, "/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=flightOrderList", obj);
            } else {
                Intent orderListIntent = new Intent(context, FlightOrderListActivity.class);
                orderListIntent.putExtra(ACTIVITY_TYPE_EXTRA_KEY, activityType);
                context.startActivity(orderListIntent);
            }
        }
    }

    /**
     * 进入订单详情页
     */
    public static void openOrderDetail(Context context, String orderNumber) {
        if (PatchDispatcher.getPatch(3570, 17) != null) {
            PatchDispatcher.getPatch(3570, 17).dispatch(17, new Object[]{context, orderNumber}, null);
            return;
        }

        // Defaults isOnlyCustomer to false.
        openOrderDetailWithFinish(context, orderNumber, false);
    }


    /**
     * Forwards isOnlyCustomer as the isOnlyFinish argument with an empty fromPage. As in every
     * method here, booleans are narrowed to a byte of 1 or 0 in the patch argument array.
     */
    public static void openOrderDetailWithFinish(Context context, String orderNumber, boolean isOnlyCustomer) {
        if (PatchDispatcher.getPatch(3570, 18) != null) {
            PatchDispatcher.getPatch(3570, 18).dispatch(18, new Object[]{context, orderNumber, (byte) (isOnlyCustomer ? 1 : 0)}, null);
            return;
        }

        openOrderDetailFromPage(context, orderNumber, isOnlyCustomer, "");
    }

    /**
     * Chooses the CRN order detail page when the order version flag is exactly "B". That route
     * sends only orderId and intoTypeCode, while the native route sends the order number,
     * isOnlyFinish and fromPage.
     */
    public static void openOrderDetailFromPage(Context context, String orderNumber, boolean isOnlyFinish, String fromPage) {
        if (PatchDispatcher.getPatch(3570, 19) != null) {
            PatchDispatcher.getPatch(3570, 19).dispatch(19, new Object[]{context, orderNumber, (byte) (isOnlyFinish ? 1 : 0), fromPage}, null);
            return;
        }

        if ("B".equals(ZTABHelper.getFlightOrderRNVersion())) {
            //CRN下的订单详情页
            JSONObject obj = new JSONObject();
            obj.put("orderId", orderNumber);
            obj.put("intoTypeCode", 1);//其它页面进入详情
            CRNUtil.switchCRNPage(context, "/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=FlightOrderDetail", obj);
        } else {
            Intent toFlightOrderDetail = new Intent(context, FlightOrderDetailActivity.class);
            toFlightOrderDetail.putExtra("orderNumber", orderNumber);
            toFlightOrderDetail.putExtra("isOnlyFinish", isOnlyFinish);
            toFlightOrderDetail.putExtra(FROM_PAGE_EXTRA_KEY, fromPage);
            context.startActivity(toFlightOrderDetail);
        }
    }

    //打开乘客选择页面
    public static void openSelectPassenger(Context context, ArrayList<PassengerModel> selectedPassengers, int orderTicketCount,
                                           String departureDate, ArrayList<Integer> supportedIdTypes, String ageTxt, boolean supportChildSeat, boolean supportBabySeat, boolean allowChildOnly, boolean needOnlyOneContact) {
        if (PatchDispatcher.getPatch(3570, 20) != null) {
            // Each of the four booleans is packed as a byte of 1 or 0, so a patch receives them as
            // bytes after the age text, in parameter order.
            PatchDispatcher.getPatch(3570, 20)
                    .dispatch(20, new Object[]{context, selectedPassengers, orderTicketCount, departureDate, supportedIdTypes, ageTxt, (byte) (supportChildSeat ? 1 : 0), (byte) (supportBabySeat ? 1 : 0), (byte) (allowChildOnly ? 1 : 0), (byte) (needOnlyOneContact ? 1 : 0)}, null);
            return;
        }

        // context must be an Activity, because the launch casts it to call startActivityForResult.
        // A non-Activity context throws ClassCastException. The result returns to that activity
        // under REQUEST_CODE_SELECT_PASSENGER.
        Intent intent = new Intent(context, FlightSelectPassengerActivity.class);
        intent.putExtra("PassengerList", selectedPassengers);//以选中的常旅客list
        // Several keys differ from the parameter names: the id types go under "supportIdentities",
        // the age text under "ageLimit", and needOnlyOneContact under "isNeedContactDetail".
        intent.putExtra("orderTicketCount", orderTicketCount);
        intent.putExtra("departDate", departureDate);
        intent.putExtra("supportIdentities", supportedIdTypes);
        intent.putExtra("ageLimit", ageTxt);
        intent.putExtra("hasChildSeat", supportChildSeat);
        intent.putExtra("hasBabySeat", supportBabySeat);
        intent.putExtra("childOnlyAllowed", allowChildOnly);
        intent.putExtra("isNeedContactDetail", needOnlyOneContact);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SELECT_PASSENGER);
    }

    /**
     * Sends the same extras as openSelectPassenger, but the fragment starts the activity, so the
     * fragment's onActivityResult gets REQUEST_CODE_SELECT_PASSENGER. The fragment must be
     * attached for getActivity() to supply the Intent's context.
     */
    public static void openSelectPassengerFromFragment(Fragment fragment, ArrayList<PassengerModel> selectedPassengers, int orderTicketCount,
                                                       String departureDate, ArrayList<Integer> supportedIdTypes, String ageTxt, boolean supportChildSeat, boolean supportBabySeat, boolean allowChildOnly, boolean needOnlyOneContact) {

        if (PatchDispatcher.getPatch(3570, 21) != null) {
            PatchDispatcher.getPatch(3570, 21).dispatch(21, new Object[]{fragment, selectedPassengers, orderTicketCount, departureDate, supportedIdTypes, ageTxt, (byte) (supportChildSeat ? 1 : 0), (byte) (supportBabySeat ? 1 : 0), (byte) (allowChildOnly ? 1 : 0), (byte) (needOnlyOneContact ? 1 : 0)}, null);
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), FlightSelectPassengerActivity.class);
        intent.putExtra("PassengerList", selectedPassengers);//以选中的常旅客list
        intent.putExtra("orderTicketCount", orderTicketCount);
        intent.putExtra("departDate", departureDate);
        intent.putExtra("supportIdentities", supportedIdTypes);
        intent.putExtra("ageLimit", ageTxt);
        intent.putExtra("hasChildSeat", supportChildSeat);
        intent.putExtra("hasBabySeat", supportBabySeat);
        intent.putExtra("childOnlyAllowed", allowChildOnly);
        intent.putExtra("isNeedContactDetail", needOnlyOneContact);
        fragment.startActivityForResult(intent, REQUEST_CODE_SELECT_PASSENGER);
    }

    /**
     * 打开国际选择乘机人页面
     *
     * @param context
     * @param selectedPassengers
     * @param orderTicketCount
     * @param departureDate
     * @param globalQuery
     * @param globalPolicy
     */
    public static void openGlobalSelectPassenger(Context context, ArrayList<PassengerModel> selectedPassengers, int orderTicketCount, String departureDate, GlobalFlightQuery globalQuery, FlightPolicy globalPolicy) {
        if (PatchDispatcher.getPatch(3570, 22) != null) {
            PatchDispatcher.getPatch(3570, 22).dispatch(22, new Object[]{context, selectedPassengers, orderTicketCount, departureDate, globalQuery, globalPolicy}, null);
            return;
        }

        // context must be an Activity because of the cast below. The global query and policy take
        // the place of the seat, age and id-type options of the domestic picker, and the request
        // code has the same value.
        Intent intent = new Intent(context, GlobalSelectPassengerActivity.class);
        intent.putExtra("PassengerList", selectedPassengers);//以选中的常旅客list
        intent.putExtra("orderTicketCount", orderTicketCount);
        intent.putExtra("departDate", departureDate);
        intent.putExtra("globalQuery", globalQuery);
        intent.putExtra("flightPolicy", globalPolicy);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SELECT_GLOBAL_PASSENGER);
    }

    /**
     * 打开乘机人编辑页--空编辑页
     */
    public static void openEmptyPassengerEdit(Context context, String startTime, boolean isInteractional) {
        if (PatchDispatcher.getPatch(3570, 23) != null) {
            PatchDispatcher.getPatch(3570, 23).dispatch(23, new Object[]{context, startTime, (byte) (isInteractional ? 1 : 0)}, null);
            return;
        }

        // Passes null as the passenger model, so the edit page finds no model under
        // "passengerModel".
        openPassengerEdit(context, null, startTime, isInteractional);
    }

    /**
     * 打开乘机人编辑页
     *
     * @param con
     * @param psgModel
     * @param startTime
     * @param isInteractional
     */
    public static void openPassengerEdit(Context con, PassengerModel psgModel, String startTime, boolean isInteractional) {
        if (PatchDispatcher.getPatch(3570, 24) != null) {
            PatchDispatcher.getPatch(3570, 24).dispatch(24, new Object[]{con, psgModel, startTime, (byte) (isInteractional ? 1 : 0)}, null);
            return;
        }
        // isInteractional is sent under the key "isGlobalMode". con must be an Activity for the
        // cast that calls startActivityForResult with REQUEST_CODE_PASSENGER_EDIT.
        Intent intent = new Intent(con, FlightPassengerEditActivity.class);
        intent.putExtra("passengerModel", psgModel);
        intent.putExtra("departDate", startTime);
        intent.putExtra("isGlobalMode", isInteractional);
        ((Activity) con).startActivityForResult(intent, REQUEST_CODE_PASSENGER_EDIT);
    }

    /**
     * 打开选择退票乘机人页面
     *
     * @param mFlightRefundModel
     * @param orderNumber
     */
    public static void openRefundSelectPassenger(Context context, FlightRefundModel mFlightRefundModel, String orderNumber) {
        if (PatchDispatcher.getPatch(3570, 25) != null) {
            PatchDispatcher.getPatch(3570, 25).dispatch(25, new Object[]{context, mFlightRefundModel, orderNumber}, null);
            return;
        }

        // The refund model is stored with putSerializable and the order number with putString. The
        // context is cast to Activity even though only startActivity is called, so a non-Activity
        // context throws ClassCastException.
        Intent tuipintent = new Intent(context, FlightRefundSelectPassengerActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("refundModel", mFlightRefundModel);
        data.putString("orderNumber", orderNumber);
        tuipintent.putExtras(data);
        ((Activity) context).startActivity(tuipintent);
    }

    /**
     * 打开配送
     *
     * @param con
     * @param orderDetailModel
     */
    public static void openDelivery(Activity con, FlightOrderDetailModel orderDetailModel) {
        if (PatchDispatcher.getPatch(3570, 26) != null) {
            PatchDispatcher.getPatch(3570, 26).dispatch(26, new Object[]{con, orderDetailModel}, null);
            return;
        }
        // The order model goes under "order", the same key openDeliveryModification uses.
        Intent intent = new Intent(con, FlightDeliveryActivity.class);
        intent.putExtra("order", orderDetailModel);
        con.startActivity(intent);
    }

    /**
     * @param con
     * @param flightOrderDetailModel
     */
    public static void openDeliveryModification(Activity con, FlightOrderDetailModel flightOrderDetailModel) {
        if (PatchDispatcher.getPatch(3570, 27) != null) {
            PatchDispatcher.getPatch(3570, 27).dispatch(27, new Object[]{con, flightOrderDetailModel}, null);
            return;
        }

        Intent intent = new Intent(con, FlightDeliveryModificationActivity.class);
        intent.putExtra("order", flightOrderDetailModel);
        con.startActivity(intent);
    }

    //打开进度查询
    public static void openRefundProgress(Context context, FlightOrderDetailModel orderModel) {
        if (PatchDispatcher.getPatch(3570, 28) != null) {
            PatchDispatcher.getPatch(3570, 28).dispatch(28, new Object[]{context, orderModel}, null);
            return;
        }

        // The refund progress and rebook progress pages both read the order model under
        // "orderDetail".
        Intent intent = new Intent(context, FlightRefundProgressActivity.class);
        intent.putExtra("orderDetail", orderModel);
        context.startActivity(intent);
    }

    public static void openRebookApply(Activity activity, RebookModel rebookModel, long changeOrderId, String orderNumber) {
        if (PatchDispatcher.getPatch(3570, 29) != null) {
            PatchDispatcher.getPatch(3570, 29).dispatch(29, new Object[]{activity, rebookModel, changeOrderId, orderNumber}, null);
            return;
        }

        // changeOrderId is a long extra, so the receiver must read it with getLongExtra. A
        // getIntExtra call would not find it and would return its default.
        Intent intent = new Intent(activity, FlightRebookApplyActivity.class);
        intent.putExtra("rebookModel", rebookModel);
        intent.putExtra("changeOrderId", changeOrderId);
        intent.putExtra("orderNumber", orderNumber);
        activity.startActivity(intent);
    }

    /**
     * 打开改期信息确认页面
     *
     * @param context
     * @param flightModel
     * @param rebookCondition
     * @param passengerList
     */
    public static void openRebookInput(Context context, FlightModel flightModel, RebookCondition rebookCondition, RebookConfigResult rebookConfigResult, ArrayList<RebookPassengerInfo> passengerList) {
        if (PatchDispatcher.getPatch(3570, 30) != null) {
            PatchDispatcher.getPatch(3570, 30).dispatch(30, new Object[]{context, flightModel, rebookCondition, rebookConfigResult, passengerList}, null);
            return;
        }

        // Reads the order version flag, the same one that routes the pay center and the order
        // detail page, so these CRN pages are switched on and off together.
        if ("B".equals(ZTABHelper.getFlightOrderRNVersion())) {//航班机票订单的RN版本
            //CRN下的改期填写页
            JSONObject datas = new JSONObject();
            // The CRN payload names the flight "flight", while the native Intent uses
            // "flightModel". The other three keys match on both routes.
            datas.put("flight", flightModel);//航班信息
            datas.put("rebookCondition", rebookCondition);//改期条件信息
            datas.put("configResult", rebookConfigResult);//改期信息
            datas.put("passengerList", passengerList);
            CRNUtil.switchCRNPageWithData(context, "/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=rebookInput", datas);
        } else {
            Intent intent = new Intent(context, FlightRebookInputActivity.class);
            intent.putExtra("flightModel", flightModel);//航班信息
            intent.putExtra("rebookCondition", rebookCondition);//改期条件信息
            intent.putExtra("configResult", rebookConfigResult);//改期信息
            intent.putExtra("passengerList", passengerList);
            context.startActivity(intent);
        }
    }

    /**
     * 打开改期进度查询
     *
     * @param context
     * @param orderModel
     */
    public static void openRebookProgress(Context context, FlightOrderDetailModel orderModel) {
        if (PatchDispatcher.getPatch(3570, 31) != null) {
            PatchDispatcher.getPatch(3570, 31).dispatch(31, new Object[]{context, orderModel}, null);
            return;
        }

        Intent intent = new Intent(context, FlightRebookProgressActivity.class);
        intent.putExtra("orderDetail", orderModel);
        context.startActivity(intent);
    }

    /**
     * 打开H5页面
     *
     * @param context
     * @param url
     * @param titleName
     */
    public static void openWebPage(Context context, String url, String titleName) {
        if (PatchDispatcher.getPatch(3570, 32) != null) {
            PatchDispatcher.getPatch(3570, 32).dispatch(32, new Object[]{context, url, titleName}, null);
            return;
        }

        // Wraps the url and title in a WebDataModel and defers to openWebPageModel, which picks
        // the activity by view type.
        WebDataModel webDataModel = new WebDataModel(url, titleName);
        openWebPageModel(context, webDataModel);
    }

    public static void openWebPageModel(Context context, WebDataModel pageModel) {
        if (PatchDispatcher.getPatch(3570, 33) != null) {
            PatchDispatcher.getPatch(3570, 33).dispatch(33, new Object[]{context, pageModel}, null);
            return;
        }

        // A null model launches nothing and returns silently.
        if (pageModel != null) {
            Intent intent = new Intent();
            // View type 1 opens T6WebActivity. Any other value, such as 0 or 2, opens
            // FlightWebActivity.
            if (pageModel.getWebViewType() == 1) {
                intent.setClass(context, T6WebActivity.class);
            } else {
                intent.setClass(context, FlightWebActivity.class);
            }

            intent.putExtra("dataModel", pageModel);
            // Launches through AppUtil.startActivity with the plain Context, not through
            // context.startActivity.
            AppUtil.startActivity(context, intent);
        }
    }

    public static void openWebPageForResult(Context context, String url, String titleName, int req) {
        if (PatchDispatcher.getPatch(3570, 34) != null) {
            PatchDispatcher.getPatch(3570, 34).dispatch(34, new Object[]{context, url, titleName, req}, null);
            return;
        }

        // Same wrapping as openWebPage, but it continues to the for-result variant with the
        // caller's req.
        WebDataModel webDataModel = new WebDataModel(url, titleName);
        openWebPageModelForResult(context, webDataModel, req);
    }

    public static void openWebPageModelForResult(Context context, WebDataModel webDataModel, int req) {
        if (PatchDispatcher.getPatch(3570, 35) != null) {
            PatchDispatcher.getPatch(3570, 35).dispatch(35, new Object[]{context, webDataModel, req}, null);
            return;
        }

        // Uses the same null check and view-type choice as openWebPageModel.
        // AppUtil.startActivityForResult takes a Context, and req is passed through unchanged.
        if (webDataModel != null) {
            Intent intent = new Intent();
            if (webDataModel.getWebViewType() == 1) {
                intent.setClass(context, T6WebActivity.class);
            } else {
                intent.setClass(context, FlightWebActivity.class);
            }
            intent.putExtra("dataModel", webDataModel);
            AppUtil.startActivityForResult(context, intent, req);
        }
    }

    /**
     * 打开支付成功的页面
     * @param context
     * @param ticket
     */
    public static void openPaySuccessRecommend(Context context, ZTTicketInfo ticket) {

        if (PatchDispatcher.getPatch(3570, 36) != null) {
            PatchDispatcher.getPatch(3570, 36).dispatch(36, new Object[]{context, ticket}, null);
            return;
        }

        // The ticket info is the only extra, under the key "ticket".
        Intent paysucIntent = new Intent(context, FlightPaySuccessRecommendActivity.class);
        paysucIntent.putExtra("ticket",ticket);
        context.startActivity(paysucIntent);

    }

    /**
     * 站站选择
     *
     * @param fragment
     * @param fromStation
     * @param toStation
     * @param isChooseFromStation
     */
    public static void openStationSelect(Fragment fragment, FlightAirportModel fromStation, FlightAirportModel toStation, boolean isChooseFromStation) {
        if (PatchDispatcher.getPatch(3570, 37) != null) {
            PatchDispatcher.getPatch(3570, 37).dispatch(37, new Object[]{fragment, fromStation, toStation, (byte) (isChooseFromStation ? 1 : 0)}, null);
            return;
        }

        // The fragment must be attached, since getActivity() supplies the Intent's context. Both
        // stations and the boolean travel as extras, and the result returns to the fragment under
        // REQUEST_CODE_STATION_SELECT.
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), FlightStationSelectActivity.class);
        intent.putExtra("fromStation", fromStation);
        intent.putExtra("toStation", toStation);
        intent.putExtra("isChooseFromStation", isChooseFromStation);
        fragment.startActivityForResult(intent, REQUEST_CODE_STATION_SELECT);
    }

    /**
     * 单站站选择
     *
     * @param fragment
     * @param fromStation
     */
    public static void openSingleStationSelect(Fragment fragment, FlightAirportModel fromStation) {
        if (PatchDispatcher.getPatch(3570, 38) != null) {
            PatchDispatcher.getPatch(3570, 38).dispatch(38, new Object[]{fragment, fromStation}, null);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SingleStationSelectedActivity.class);
        intent.putExtra("fromStation", fromStation);
        // Always sends isChooseFromStation as true and no toStation. The result comes back under
        // REQUEST_CODE_SINGLE_STATION_SELECT, which keeps it apart from the two-station picker.
        intent.putExtra("isChooseFromStation", true);
        fragment.startActivityForResult(intent, REQUEST_CODE_SINGLE_STATION_SELECT);
    }

    /**
     * 站站选择  只显示回国城市
     *
     * @param fragment
     * @param fromStation
     * @param toStation
     * @param isChooseFromStation
     * @param isOnlyHomeCountry
     */
    public static void openStationSelectOnlyHomeCountry(Fragment fragment, FlightAirportModel fromStation, FlightAirportModel toStation, boolean isChooseFromStation, boolean isOnlyHomeCountry) {
        if (PatchDispatcher.getPatch(3570, 39) != null) {
            PatchDispatcher.getPatch(3570, 39).dispatch(39, new Object[]{fragment, fromStation, toStation, (byte) (isChooseFromStation ? 1 : 0), (byte) (isOnlyHomeCountry ? 1 : 0)}, null);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), FlightStationSelectActivity.class);
        intent.putExtra("fromStation", fromStation);
        intent.putExtra("toStation", toStation);
        intent.putExtra("isChooseFromStation", isChooseFromStation);
        // Identical to openStationSelect apart from the isOnlyHomeCountry extra, and it returns
        // under the same request code. The receiver therefore cannot tell the two launches apart
        // by code alone.
        intent.putExtra("isOnlyHomeCountry", isOnlyHomeCountry);
        fragment.startActivityForResult(intent, REQUEST_CODE_STATION_SELECT);
    }

    /**
     * 打开监控录入页面
     *
     * @param context
     */
    public static void openMonitorInput(Context context, FlightMonitor flightMonitor, String fromPage) {
        if (PatchDispatcher.getPatch(3570, 40) != null) {
            PatchDispatcher.getPatch(3570, 40).dispatch(40, new Object[]{context, flightMonitor, fromPage}, null);
            return;
        }

        // Monitor pages use their own version flag, compared with equalsIgnoreCase, so "b" also
        // selects CRN. Order and pay pages compare with exact equals.
        if ("B".equalsIgnoreCase(ZTABHelper.getFlightMonitorRNVersion())) {
            JSONObject datas = new JSONObject();
            datas.put("fromPage", fromPage);
            datas.put("flightMonitor", flightMonitor);
            CRNUtil.switchCRNPageWithData(context, "/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=monitorInput", datas);
        } else {
            Intent intent = new Intent(context, FlightMonitorInputActivity.class);
            // The native route puts both values into a Bundle as Serializable. fromPage is a
            // String under the literal key "fromPage", not FROM_PAGE_EXTRA_KEY.
            Bundle b = new Bundle();
            b.putSerializable("flightMonitor", flightMonitor);
            b.putSerializable("fromPage", fromPage);
            intent.putExtras(b);
            context.startActivity(intent);
        }
    }

    /**
     * 打开监控录入页面
     *
     * @param context
     * @param flightMonitor
     */
    public static void openMonitorInputWithoutPage(Context context, FlightMonitor flightMonitor) {
        if (PatchDispatcher.getPatch(3570, 41) != null) {
            PatchDispatcher.getPatch(3570, 41).dispatch(41, new Object[]{context, flightMonitor}, null);
            return;
        }

        // Delegates with an empty fromPage.
        openMonitorInput(context, flightMonitor, "");
    }

    /**
     * 跳转监控中心
     *
     * @param context
     */
    public static void openMonitorList(Context context) {
        if (PatchDispatcher.getPatch(3570, 42) != null) {
            PatchDispatcher.getPatch(3570, 42).dispatch(42, new Object[]{context}, null);
            return;
        }

        // Passes true, so outside the bus app the call goes through Bus to the main host's flight
        // home monitor instead of opening the native list.
        FlightNavigator.openMonitorListOrBus(context, true);
    }

    public static void openMonitorListOrBus(Context context, boolean busOnlyInFlight) {
        if (PatchDispatcher.getPatch(3570, 43) != null) {
            PatchDispatcher.getPatch(3570, 43).dispatch(43, new Object[]{context, (byte) (busOnlyInFlight ? 1 : 0)}, null);
            return;
        }

        // Worked cases: busOnlyInFlight true in a non-bus app uses Bus.callData. True inside the
        // bus app, or false in any app, starts FlightMonitorListActivity.
        if (busOnlyInFlight && !AppUtil.isBusApp()) {
            Bus.callData(context, "mainbushost/showFlightHomeMonitor");
        } else {
            Intent intent = new Intent(context, FlightMonitorListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开抢票查询详情
     *
     * @param context
     * @param orderNumber
     * @param isOnlyFinish
     * @param fromPage
     */
    public static void openGrabOrderDetail(Context context, String orderNumber, boolean isOnlyFinish, String fromPage, OnActivityFinish onFinishAction) {
        if (PatchDispatcher.getPatch(3570, 44) != null) {
            PatchDispatcher.getPatch(3570, 44).dispatch(44, new Object[]{context, orderNumber, (byte) (isOnlyFinish ? 1 : 0), fromPage, onFinishAction}, null);
            return;
        }

        // Uses the monitor flag, case-insensitive. The CRN route sends only orderNumber, through
        // switchCRNPage rather than switchCRNPageWithData. isOnlyFinish, fromPage and
        // onFinishAction reach only the native page.
        if ("B".equalsIgnoreCase(ZTABHelper.getFlightMonitorRNVersion())) {
            //CRN下的抢票详情页
            JSONObject datas = new JSONObject();
            // A JSONException from the put is printed, and the CRN page still opens with whatever
            // the object holds.
            try {
                datas.put("orderNumber", orderNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CRNUtil.switchCRNPage(context, "/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=FlightGrabOrderDetail", datas);

        } else {
            Intent intent = new Intent(context, FlightGrabOrderDetailActivity.class);
            intent.putExtra("orderNumber", orderNumber);
            intent.putExtra("isOnlyFinish", isOnlyFinish);
            intent.putExtra(FROM_PAGE_EXTRA_KEY, fromPage);
            // onFinishAction travels as an Intent extra, alongside the order number, the finish
            // flag and the caller page under FROM_PAGE_EXTRA_KEY.
            intent.putExtra("onFinishAction", onFinishAction);
            context.startActivity(intent);
        }
    }

    /**
     * 打开选择航班页
     */
    public static void openSelectFlight(Fragment fragment, FlightListResponse flightsResponse, FlightFilterModel flightFilter, List<String> selectedFlights, int requestCode) {
        if (PatchDispatcher.getPatch(3570, 45) != null) {
            PatchDispatcher.getPatch(3570, 45).dispatch(45, new Object[]{fragment, flightsResponse, flightFilter, selectedFlights, requestCode}, null);
            return;
        }

        // The fragment must be attached. The result returns to the fragment under the caller's
        // requestCode.
        Intent intent = new Intent(fragment.getActivity(), FlightSelectFlightActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("flightList", flightsResponse);
        bundle.putSerializable("flightFilter", flightFilter);
        // The incoming List is copied into an ArrayList because the Bundle stores it through
        // putSerializable. A null list stays null rather than becoming empty.
        ArrayList selectedFlightList = null;
        if (selectedFlights != null) {
            selectedFlightList = new ArrayList();
            selectedFlightList.addAll(selectedFlights);
        }

        bundle.putSerializable("selectedFlight", selectedFlightList);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开抢票录入页
     *
     * @param context
     * @param flightMonitor
     * @param insuranceList
     */
    public static void openRobInput(Context context, FlightMonitor flightMonitor, List<AdditionalProductModel> insuranceList) {
        if (PatchDispatcher.getPatch(3570, 46) != null) {
            PatchDispatcher.getPatch(3570, 46).dispatch(46, new Object[]{context, flightMonitor, insuranceList}, null);
            return;
        }

        Intent intent = new Intent(context, FlightRobInputActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("flightMonitor", flightMonitor);
        // Unlike openSelectFlight, a null insurance list becomes an empty ArrayList, so the
        // receiver always finds a list under "insuranceList".
        ArrayList insurances = new ArrayList();
        if (insuranceList != null) {
            insurances.addAll(insuranceList);
        }
        b.putSerializable("insuranceList", insurances);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * 跳转监控详情页
     *
     * @param context
     * @param orderNumber
     * @param fromPage
     */
    public static void openMonitorDetail(Activity context, String orderNumber, String fromPage) {
        if (PatchDispatcher.getPatch(3570, 47) != null) {
            PatchDispatcher.getPatch(3570, 47).dispatch(47, new Object[]{context, orderNumber, fromPage}, null);
            return;
        }

        // Same case-insensitive monitor flag. Both routes send orderNumber and fromPage under the
        // same two keys.
        if ("B".equalsIgnoreCase(ZTABHelper.getFlightMonitorRNVersion())) {
            JSONObject datas = new JSONObject();
            datas.put("orderNumber", orderNumber);
            datas.put("fromPage", fromPage);
            CRNUtil.switchCRNPageWithData(context, "/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=monitorDetail", datas);
        } else {
            Intent intent = new Intent(context, FlightMonitorDetailActivity.class);
            intent.putExtra("orderNumber", orderNumber);
            intent.putExtra("fromPage", fromPage);
            context.startActivity(intent);
        }
    }

    /**
     * 打开国际列表页
     *
     * @param globalQuery
     */
    public static void openGlobalFlightList(Context context, GlobalFlightQuery globalQuery) {
        if (PatchDispatcher.getPatch(3570, 48) != null) {
            PatchDispatcher.getPatch(3570, 48).dispatch(48, new Object[]{context, globalQuery}, null);
            return;
        }

        // Starts with no request code. Callers that need a result use
        // openGlobalFlightListForResult, which carries the same single extra.
        Intent intent = new Intent(context, GlobalFlightListActivityV2.class);
        intent.putExtra("globalQuery", globalQuery);
        context.startActivity(intent);
    }

    /**
     * 打开国际列表页-回调事件
     *
     * @param activity
     * @param globalQuery
     * @param requestCode
     */
    public static void openGlobalFlightListForResult(Activity activity, GlobalFlightQuery globalQuery, int requestCode) {
        if (PatchDispatcher.getPatch(3570, 49) != null) {
            PatchDispatcher.getPatch(3570, 49).dispatch(49, new Object[]{activity, globalQuery, requestCode}, null);
            return;
        }

        Intent intent = new Intent(activity, GlobalFlightListActivityV2.class);
        intent.putExtra("globalQuery", globalQuery);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开国际详情页
     *
     * @param activity
     * @param globalQuery
     * @param flightResponse
     */
    public static void openGlobalFlightDetail(Activity activity, GlobalFlightQuery globalQuery, GlobalFlightDetailResponse flightResponse, FlightUserCouponInfo userCouponInfo) {
        if (PatchDispatcher.getPatch(3570, 50) != null) {
            PatchDispatcher.getPatch(3570, 50).dispatch(50, new Object[]{activity, globalQuery, flightResponse, userCouponInfo}, null);
            return;
        }

        // userCouponInfo may be null and is still written as an extra, next to the query and the
        // detail response.
        Intent intent = new Intent(activity, GlobalFlightDetailActivity.class);
        intent.putExtra("globalQuery", globalQuery);
        intent.putExtra("flightResponse", flightResponse);
        intent.putExtra("userCouponInfo", userCouponInfo);
        activity.startActivity(intent);
    }

    /**
     * 打开国际订单创建页
     *
     * @param activity
     * @param globalQuery
     * @param cabinResponse
     */
    public static void openGlobalOrderInput(Activity activity, GlobalFlightQuery globalQuery, GlobalCabinDetailResponse cabinResponse, FlightUserCouponInfo userCouponInfo) {
        if (PatchDispatcher.getPatch(3570, 51) != null) {
            PatchDispatcher.getPatch(3570, 51).dispatch(51, new Object[]{activity, globalQuery, cabinResponse, userCouponInfo}, null);
            return;
        }

        // The cabin response and coupon info go under "cabinResponse" and "userCouponInfo". No
        // version flag is consulted for global pages.
        Intent intent = new Intent(activity, GlobalOrderInputActivity.class);
        intent.putExtra("globalQuery", globalQuery);
        intent.putExtra("cabinResponse", cabinResponse);
        intent.putExtra("userCouponInfo", userCouponInfo);
        activity.startActivity(intent);
    }

    /**
     * 打开国际订单详情页面
     *
     * @param context
     * @param orderNumber
     */
    public static void openGlobalOrderDetailByNumber(Context context, String orderNumber) {
        if (PatchDispatcher.getPatch(3570, 52) != null) {
            PatchDispatcher.getPatch(3570, 52).dispatch(52, new Object[]{context, orderNumber}, null);
            return;
        }

        // finishToWhere defaults to 0.
        FlightNavigator.openGlobalOrderDetail(context, orderNumber, 0);
    }

    /**
     * 打开国际订单详情页面
     *
     * @param context
     * @param orderNumber
     * @param finishToWhere
     */
    public static void openGlobalOrderDetail(Context context, String orderNumber, int finishToWhere) {
        if (PatchDispatcher.getPatch(3570, 53) != null) {
            PatchDispatcher.getPatch(3570, 53).dispatch(53, new Object[]{context, orderNumber, finishToWhere}, null);
            return;
        }

        // finishToWhere goes as an int extra. No version flag is checked, so global orders always
        // open the native detail page.
        Intent intent = new Intent(context, GlobalFlightOrderDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("finishToWhere", finishToWhere);
        context.startActivity(intent);
    }

    //打开备选航班页面
    public static void openAlternativeFlights(Context context, String flightDate, FlightQueryModel flightQueryModel, int req, List<String> alternativeFlightNoList) {
        if (PatchDispatcher.getPatch(3570, 54) != null) {
            PatchDispatcher.getPatch(3570, 54).dispatch(54, new Object[]{context, flightDate, flightQueryModel, req, alternativeFlightNoList}, null);
            return;
        }

        // context must be an Activity for the cast. alternativeFlightNoList must be non-null
        // because addAll reads it directly; it is copied into an ArrayList so the Intent can carry
        // it.
        Intent intent = new Intent(context, FlightAlternativeFlightActivity.class);
        intent.putExtra("flightQueryModel", flightQueryModel);
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(alternativeFlightNoList);
        intent.putExtra("alternativeList", arrayList);
        // The flight date is sent under the key "sign".
        intent.putExtra("sign", flightDate);
        ((Activity) context).startActivityForResult(intent, req);

    }

    /**
     * 打开报销信息
     *
     * @param context
     * @param subInvoiceModel
     * @param req
     */
    public static void openInvoiceInput(Context context, SubInvoiceModel subInvoiceModel, int req) {
        if (PatchDispatcher.getPatch(3570, 55) != null) {
            PatchDispatcher.getPatch(3570, 55).dispatch(55, new Object[]{context, subInvoiceModel, req}, null);
            return;
        }

        // context must be an Activity for the cast. The caller picks req, so the result need not
        // arrive under REQUEST_CODE_INVOICE_INPUT.
        Intent intent = new Intent(context, FlightInvoiceInputActivity.class);
        intent.putExtra("invoice", subInvoiceModel);
        ((Activity) context).startActivityForResult(intent, req);
    }
}
