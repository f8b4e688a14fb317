/*
 * Opens the app's screens. Most public static methods put their arguments under the extra keys the
 * target reads, in an Intent, an ARouter route, a CRN page or a Bus call, and start it either
 * plainly or for a result under a request code declared here. Most methods first ask
 * PatchDispatcher for a patch keyed by a shared group number and a per-method index; when one
 * exists, the boxed arguments go to it and the method body is skipped. Short overloads fill in
 * defaults and delegate to a fuller variant, and Fragment twins return results to the fragment.
 * The class keeps no mutable state; openMergeRobSuccessRate puts its monitor in MonitorHolder
 * rather than in the intent.
 */
package com.zt.train.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.activity.CtripLoginActivity;
import com.zt.base.activity.T6WebActivity;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.interfaces.OnActivityFinish;
import com.zt.base.model.AddresseeModel;
import com.zt.base.model.CodeNameModel;
import com.zt.base.model.CreditPayInfoModel;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.KeywordQuery;
import com.zt.base.model.NoteList;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.ServicePackageModel;
import com.zt.base.model.User;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.ZTTicketInfo;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.model.train.TicketInfoModel;
import com.zt.base.model.train.book.XProductBookInfoData;
import com.zt.base.model.train.grab.RepeatGrabOrderData;
import com.zt.base.model.train.order.DGOrderDetailModelV3;
import com.zt.base.model.train.order.OrderTicket;
import com.zt.base.model.train6.ChooseModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.citypicker.AreaModel;
import com.zt.main.activity.QueryResultSummaryActivity;
import com.zt.main.activity.TransferDetailActivityV2;
import com.zt.main.activity.TransferQueryResultActivity;
import com.zt.train.activity.AboutUsActivity;
import com.zt.train.activity.AccountSettingActivity;
import com.zt.train.activity.AssigneeEditActivity;
import com.zt.train.activity.CloudRobSuccessRateActivity;
import com.zt.train.activity.ContactEditActivity;
import com.zt.train.activity.CreditActivity;
import com.zt.train.activity.CreditPayActivity;
import com.zt.train.activity.CreditPayDetailActivity;
import com.zt.train.activity.CrossStationChooseActivity;
import com.zt.train.activity.DGAddresseeEditActivity;
import com.zt.train.activity.DGCloudRobInputActivity;
import com.zt.train.activity.DGCloudRobSelectStationActivity;
import com.zt.train.activity.DGDeliveryInputActivity;
import com.zt.train.activity.DGInvoiceAddressSelectActivity;
import com.zt.train.activity.DGInvoiceInputActivity;
import com.zt.train.activity.DGJianLouGuide;
import com.zt.train.activity.DGOrderInputActivity;
import com.zt.train.activity.DGOrderProgressActivity;
import com.zt.train.activity.DGOrderSelectInsureActivity;
import com.zt.train.activity.DGPassengerEditActivity;
import com.zt.train.activity.DGPersonalOrderInputActivity;
import com.zt.train.activity.DGPersonalQueryActivity;
import com.zt.train.activity.DGPersonalTailorActivity;
import com.zt.train.activity.DGResignActivity;
import com.zt.train.activity.DGResignInputActivity;
import com.zt.train.activity.DGResignRobInputActivity;
import com.zt.train.activity.DGSelectPassengerActivity;
import com.zt.train.activity.DGWebActivity;
import com.zt.train.activity.JsonViewActivity;
import com.zt.train.activity.LoginActivity;
import com.zt.train.activity.MergeRobPayActivity;
import com.zt.train.activity.MergeRobSuccessRateActivity;
import com.zt.train.activity.MonitorActivity;
import com.zt.train.activity.MonitorInputActivity;
import com.zt.train.activity.MonitorInputActivityV3;
import com.zt.train.activity.MonitorPayActivity;
import com.zt.train.activity.MonitorQueryResultActivity;
import com.zt.train.activity.MonitorRobSuccessRateActivity;
import com.zt.train.activity.MonitorSelectSeatType;
import com.zt.train.activity.MoreActivity;
import com.zt.train.activity.NoteQueryActivity;
import com.zt.train.activity.NotifyListActivity;
import com.zt.train.activity.OrderInputActivity;
import com.zt.train.activity.OrderListActivity;
import com.zt.train.activity.OrderProgressActivity;
import com.zt.train.activity.PassengerEditActivity;
import com.zt.train.activity.PaySuccessRecommendActivity;
import com.zt.train.activity.QueryResultActivity;
import com.zt.train.activity.RegisterActivity;
import com.zt.train.activity.RepairTicketListActivity;
import com.zt.train.activity.RepairTicketListActivityV1;
import com.zt.train.activity.RepairTicketNoTicketActivity;
import com.zt.train.activity.RepeatGrabOrderActivity;
import com.zt.train.activity.ResigenActivity;
import com.zt.train.activity.ResignOrderInputActivity;
import com.zt.train.activity.RobDetailActivity;
import com.zt.train.activity.RobGuideActivity;
import com.zt.train.activity.SelectTrainActivity;
import com.zt.train.activity.SelectablePassengerListActivity;
import com.zt.train.activity.StationSelectActivity;
import com.zt.train.activity.T6AccountSettingActivity;
import com.zt.train.activity.TBDGSelectPassengerActivity;
import com.zt.train.activity.TBOrderInputActivity;
import com.zt.train.activity.TBSelectablePassengerListActivity;
import com.zt.train.activity.TrafficStationSelectActivity;
import com.zt.train.activity.TrainBookActivity;
import com.zt.train.activity.TrainModuleHomeActivity;
import com.zt.train.activity.TrainQueryByNumberActivity;
import com.zt.train.activity.TrainStationIndoorMap;
import com.zt.train.activity.TransferCityQueryResultActivity;
import com.zt.train.activity.TransferStationActivity;
import com.zt.train.activity.TrianStationActivity;
import com.zt.train.activity.UserInfoActivity;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.SubmitWeltarexOrderModel;
import com.zt.train.model.UserProductSummary;
import com.zt.train.order.ui.TrainTicketOrderDetailActivity;
import com.zt.train.order.ui.XProductSelectActivity;
import com.zt.train6.model.BookTypeX;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.RecommendTrain;
import com.zt.train6.model.RecommendTrainInfoResponse;
import com.zt.train6.model.ServicePayResponse;
import com.zt.train6.model.T6OrderProgressModel;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * 页面跳转工具类
 */
public class TrainPageNavigator {
    /**
     * Extra key for the tab index sent by openMainTabWithParams. Whatever home page the route
     * reaches must read this exact string, so the value, not the field name, is the contract.
     * openMainTab sends 0 under it.
     */
    public final static String MAIN_TAB_POSITION_EXTRA = "main_tab_select_position";
    /**
     * Extra key for the child tag of the chosen tab. openMainTabAt sends "" under it, while
     * openMainTabWithTag and openMainTabWithParams pass the caller's tag through unchanged,
     * including null.
     */
    public final static String MAIN_TAB_CHILD_TAG_EXTRA = "main_tab_child_select_tag";

    public static final String HOME_TRAIN_TAB = "home_train"; //火车票 T6
    public static final String HOME_FLIGHT_TAB = "home_flight";//机票
    public static final String HOME_BUS_TAB = "home_bus";      //汽车票
    public static final String HOME_CAR_TAB = "home_car";   //用车
    public static final String HOME_HOTEL_TAB = "home_hotel";   //酒店
    public static final String HOME_MONITOR_TRAIN_TAB = "home_monitor_train"; //火车监控
    public static final String HOME_MONITOR_FLIGHT_TAB = "home_monitor_flight";//机票监控


    public static final String FROM_PAGE_EXTRA = "from_page";
    /**
     * Key for the int activityType sent to the order detail page by openTicketOrderDetail and
     * openTicketOrderDetailFromOrderWithType, and to the order list. Receivers match on the
     * value's exact spelling, so keep it unchanged.
     */
    public static final String ACTIVITY_TYPE_EXTRA = "opten_activity_type";
    /**
     * Key for the transfer flag. openTicketOrderDetail uses this constant, but the monitor methods
     * further down write the same text as a string literal, so changing the value here would not
     * change those puts.
     */
    public static final String TRANSFER_DETAIL_EXTRA = "opten_activity_tranfer_detail";
    /**
     * Key for the int order type sent to the order list. The passenger select and edit methods
     * also use the text "orderType" but put a String there, so a reader of this key has to know
     * which screen sent it.
     */
    public static final String ORDER_TYPE_EXTRA = "orderType";

    /**
     * Template with seven %s slots, used by openHighSpeedOrderH5 and filled in this order: partner
     * channel, departure name, departure code, arrival name, arrival code, date, train code.
     * Adding or reordering a slot means changing that String.format call's argument list to match.
     */
    private static final String ORDER_H5_URL_FORMAT =
            "https://pages.ctrip.com/ztrip/12306order/#/?channel=%s&fromName=%s&fromCode=%s&toName=%s&toCode=%s&datetime=%s&trainCode=%s";

    /**
     * 跳转自定义intent-params页面
     */
    public static void openIntentUri(Activity activity, String uri) {
        // Guard used at the head of most methods. getPatch(6086, n) is called once to test and
        // again to run. The second number differs per method and is repeated as the first argument
        // of dispatch, and the method's own arguments follow in declaration order, boxed as
        // Integer, Long, Double, or a Byte of 1 or 0 for a boolean. When a patch is returned, the
        // method returns at once and none of its body runs.
        if (PatchDispatcher.getPatch(6086, 1) != null) {
            PatchDispatcher.getPatch(6086, 1).dispatch(1, new Object[]{activity, uri}, null);
            return;
        }

        // Intent.parseUri with flags 0 accepts the form that ends in "#Intent;...;end", such as
        // the default openForgotPassword builds. A malformed uri raises URISyntaxException, which
        // is swallowed, so the call returns without opening anything. An intent that resolves to
        // no activity still makes startActivity throw ActivityNotFoundException, which this block
        // does not catch.
        try {
            Intent intent = Intent.parseUri(uri, 0);
            activity.startActivity(intent);
        } catch (URISyntaxException ignored) {
        }
    }

    /**
     * [TrainPageNavigator] 打开首页tab
     */
    public static void openMainTab(Context context) {
        if (PatchDispatcher.getPatch(6086, 2) != null) {
            PatchDispatcher.getPatch(6086, 2).dispatch(2, new Object[]{context}, null);
            return;
        }

        // Tab 0 with no tag or params. The chain ends in openMainTabWithParams, so that method's
        // route choice applies here as well.
        openMainTabAt(context, 0);
    }


    /**
     * [TrainPageNavigator] 打开首页tab_n
     */
    public static void openMainTabAt(Context context, int position) {
        if (PatchDispatcher.getPatch(6086, 3) != null) {
            // position is boxed with new Integer so it fits the Object array handed to the patch.
            PatchDispatcher.getPatch(6086, 3).dispatch(3, new Object[]{context, new Integer(position)}, null);
            return;
        }

        // Passes an empty tag and null params; openMainTabWithParams turns the null params into an
        // empty params string.
        openMainTabWithParams(context, position, "", null);
    }


    /**
     * 打开 指定tab 下的 子模块
     */
    public static void openMainTabWithTag(Context context, int position, String tag) {
        if (PatchDispatcher.getPatch(6086, 4) != null) {
            PatchDispatcher.getPatch(6086, 4).dispatch(4, new Object[]{context, new Integer(position), tag}, null);
            return;
        }

        // Same as openMainTabAt but with a child tag. params stay null, so the route gets "" under
        // "params".
        openMainTabWithParams(context, position, tag, null);
    }

    /**
     * 打开 指定tab 下的 子模块
     */
    public static void openMainTabWithParams(Context context, int position, String tag, Object params) {
        if (PatchDispatcher.getPatch(6086, 5) != null) {
            PatchDispatcher.getPatch(6086, 5).dispatch(5, new Object[]{context, new Integer(position), tag, params}, null);
            return;
        }

        // The params object is flattened with toString(), so a JSONObject arrives as its JSON text
        // and any other type as whatever its toString returns. null becomes "" rather than a null
        // string.
        String paramJson = null;
        if (params != null) {
            paramJson = params.toString();
        } else {
            paramJson = "";
        }
        // The route path follows ZTABHelper.isNewHome(): true picks "/app/newHome", otherwise
        // "/app/main". Both get identical extras, so both pages have to read the same keys.
        String path = "/app/main";
        if (ZTABHelper.isNewHome()) {
            path = "/app/newHome";
        }

        // ARouter resolves the path to its registered page and starts it from context.
        // FLAG_ACTIVITY_CLEAR_TOP means that if that page is already in the task, the activities
        // above it are finished first. smoothScroll is true on every call made from here.
        ARouter
                .getInstance()
                .build(path)
                .withInt(MAIN_TAB_POSITION_EXTRA, position)
                .withString(MAIN_TAB_CHILD_TAG_EXTRA, tag)
                .withString("params", paramJson)
                .withBoolean("smoothScroll", true)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context);
    }

    /**
     * Large request codes. The support Fragment's startActivityForResult accepts only codes that
     * fit in the lower 16 bits, up to 65535, so these two cannot be passed to the Fragment methods
     * below, unlike the 4099–4134 block.
     */
    public final static int REQUEST_CODE_BASE = 100001001;
    public final static int REQUEST_CODE_EXTENDED = 100001011;

    public final static int REQUEST_CODE_THIRTEEN = 13;
    public final static int REQUEST_CODE_FOURTEEN = 14;
    public final static int REQUEST_CODE_FIFTEEN = 15;
    /**
     * Request code used by openXProductSelect. The small codes 13–17 do not overlap the 4099
     * block, so a screen receiving both sets can switch on them without collision.
     */
    public final static int REQUEST_CODE_X_PRODUCT_SELECT = 16;
    public final static int REQUEST_CODE_SEVENTEEN = 17;

    /**
     * Codes returned to onActivityResult by the methods that start with a fixed code. Some codes
     * are shared. REQUEST_CODE_PASSENGER_SELECT comes back from the passenger lists, from
     * PassengerEditActivity and from UserInfoActivity, so a caller that opens more than one of
     * these must tell them apart by the result data or by its own state.
     */
    public final static int REQUEST_CODE_PASSENGER_EDIT = 4099;
    public final static int REQUEST_CODE_PASSENGER_SELECT = 4100;
    public final static int REQUEST_CODE_INSURE_SELECT = 4101;
    public final static int REQUEST_CODE_ADDRESSEE_EDIT = 4102;
    public final static int REQUEST_CODE_ADDRESS_SELECT = 4103;
    public final static int REQUEST_CODE_DELIVERY_INPUT = 4105;
    public final static int REQUEST_CODE_GRAB_INPUT = 4114;
    /**
     * Same value as REQUEST_CODE_GRAB_INPUT, so a result carrying 4114 matches both names.
     */
    public final static int REQUEST_CODE_ROB_INPUT = 4114;
    public final static int REQUEST_CODE_PAY = 4115;
    public final static int REQUEST_CODE_STATION_SELECT = 4116;
    public final static int REQUEST_CODE_SEAT_SELECT = 4117;
    /**
     * Used by openLoginWithType and the fragment login chain. openLoginWithAccount instead uses
     * the caller's status as its request code.
     */
    public final static int REQUEST_CODE_LOGIN = 4118;
    public final static int REQUEST_CODE_SEAT_TYPE_SELECT = 4119;
    /**
     * Every recommend method that starts the pay-success page for a result uses this code.
     * openPaySuccessRecommendTicket starts it without one.
     */
    public final static int REQUEST_CODE_PAY_SUCCESS_RECOMMEND = 4120;
    public final static int REQUEST_CODE_ORDER_INPUT = 4121;
    public final static int REQUEST_CODE_INVOICE_ADDRESS_SELECT = 4128;
    public final static int REQUEST_CODE_CTRIP_LOGIN = 4129;
    public final static int REQUEST_CODE_INVOICE_INPUT = 4130;
    public final static int REQUEST_CODE_MONITOR_EXTRA = 4132;
    public final static int REQUEST_CODE_RESIGN_EXTRA = 4133;
    public final static int REQUEST_CODE_ASSIGNEE_EDIT = 4134;

    //选择收件人
    public static void openDeliveryInput(Activity activity, String name, String addressCity,
                                         String addressDetail, String ticketTime, AreaModel areaModel,
                                         String jsonFilePath) {

        if (PatchDispatcher.getPatch(6086, 6) != null) {
            // All seven arguments, including the nullable area model, go to the patch in signature
            // order.
            PatchDispatcher.getPatch(6086, 6).dispatch(6, new Object[]{activity, name, addressCity, addressDetail, ticketTime, areaModel, jsonFilePath}, null);
            return;
        }

        // Opens the delivery address form for a result under REQUEST_CODE_DELIVERY_INPUT. The
        // first four strings travel as "name", "address_city", "address_detail" and "ticket_time".
        // A null value is stored as a null extra rather than left out.
        Intent intent = new Intent(activity, DGDeliveryInputActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("address_city", addressCity);
        intent.putExtra("address_detail", addressDetail);
        intent.putExtra("ticket_time", ticketTime);
        intent.putExtra("areaModel", areaModel);
        intent.putExtra("jsonFilePath", jsonFilePath);
        activity.startActivityForResult(intent, REQUEST_CODE_DELIVERY_INPUT);
    }

    public static void openPassengerSelect(Context context, ArrayList<PassengerModel> selected, String type) {

        if (PatchDispatcher.getPatch(6086, 7) != null) {
            PatchDispatcher.getPatch(6086, 7).dispatch(7, new Object[]{context, selected, type}, null);
            return;
        }

        // queryType 0 is the default here. Only openPassengerSelectWithType lets a caller send
        // another value under "query_type".
        openPassengerSelectWithType(context, selected, 0, type);
    }

    public static void openPassengerSelectWithType(Context context, ArrayList<PassengerModel> selected,
                                                   int queryType, String type) {

        if (PatchDispatcher.getPatch(6086, 8) != null) {
            PatchDispatcher.getPatch(6086, 8).dispatch(8, new Object[]{context, selected, new Integer(queryType), type}, null);
            return;
        }

        // context has to be an Activity. It is cast for startActivityForResult, so an application
        // context fails with ClassCastException. The selected list goes under "PassengerList" and
        // comes back to that activity's onActivityResult with REQUEST_CODE_PASSENGER_SELECT.
        Intent intent = new Intent(context, DGSelectPassengerActivity.class);
        intent.putExtra("PassengerList", selected);
        intent.putExtra("query_type", queryType);
        intent.putExtra("orderType", type);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PASSENGER_SELECT);
    }

    public static void openBookPassengerSelect(Context context, ArrayList<PassengerModel> selected, String type) {

        if (PatchDispatcher.getPatch(6086, 9) != null) {
            PatchDispatcher.getPatch(6086, 9).dispatch(9, new Object[]{context, selected, type}, null);
            return;
        }

        // Unlike openPassengerSelect, this opens the TB variant of the list and sets
        // FLAG_ACTIVITY_CLEAR_TOP. If that list is already in the task, the activities above it
        // are finished first. The cast below still needs an Activity context.
        Intent intent = new Intent(context, TBDGSelectPassengerActivity.class);
        intent.putExtra("PassengerList", selected);
        intent.putExtra("orderType", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PASSENGER_SELECT);
    }

    public static void openBookPassengerSelectWithType(Context context, ArrayList<PassengerModel> selected, String type, BookTypeX bookTypeX, boolean isShowAssignee) {

        if (PatchDispatcher.getPatch(6086, 10) != null) {
            // The boolean reaches the patch as a Byte, 1 for true and 0 for false, while the
            // normal path stores it as a real boolean extra.
            PatchDispatcher.getPatch(6086, 10).dispatch(10, new Object[]{context, selected, type, bookTypeX, new Byte(isShowAssignee ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Adds bookType and isShowAssignee to the extras openBookPassengerSelect sends. The same
        // flag, the same request code and the same Activity cast apply.
        Intent intent = new Intent(context, TBDGSelectPassengerActivity.class);
        intent.putExtra("PassengerList", selected);
        intent.putExtra("orderType", type);
        intent.putExtra("bookType", bookTypeX);
        intent.putExtra("isShowAssignee", isShowAssignee);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PASSENGER_SELECT);
    }

    public static void openPassengerEdit(Context context, String type) {

        if (PatchDispatcher.getPatch(6086, 11) != null) {
            PatchDispatcher.getPatch(6086, 11).dispatch(11, new Object[]{context, type}, null);
            return;
        }

        // No passenger is given, so the edit page receives a null "passengerModel" extra. The cast
        // only states the argument's type.
        openPassengerEditWithModel(context, (PassengerModel) null, type);
    }

    public static void openPassengerEditByType(String passengerType, Context context, String type) {

        if (PatchDispatcher.getPatch(6086, 12) != null) {
            PatchDispatcher.getPatch(6086, 12).dispatch(12, new Object[]{passengerType, context, type}, null);
            return;
        }

        // Sends only the passenger type and the order type, with no model, and waits on the cast
        // Activity for REQUEST_CODE_PASSENGER_EDIT.
        Intent intent = new Intent(context, DGPassengerEditActivity.class);
        intent.putExtra("passengerType", passengerType);
        intent.putExtra("orderType", type);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PASSENGER_EDIT);
    }

    public static void openPassengerEditByTypeFromFragment(Fragment fragment, String passengerType, String type) {

        if (PatchDispatcher.getPatch(6086, 13) != null) {
            PatchDispatcher.getPatch(6086, 13).dispatch(13, new Object[]{fragment, passengerType, type}, null);
            return;
        }

        // Starting from a Fragment sends the result to this fragment's onActivityResult.
        // fragment.getContext() is null once the fragment is detached, so call this only while it
        // is attached.
        Intent intent = new Intent(fragment.getContext(), DGPassengerEditActivity.class);
        intent.putExtra("passengerType", passengerType);
        intent.putExtra("orderType", type);
        fragment.startActivityForResult(intent, REQUEST_CODE_PASSENGER_EDIT);
    }

    public static void openPassengerEditFromFragment(Fragment fragment, PassengerModel passengerModel, String type) {

        if (PatchDispatcher.getPatch(6086, 14) != null) {
            PatchDispatcher.getPatch(6086, 14).dispatch(14, new Object[]{fragment, passengerModel, type}, null);
            return;
        }

        // Fragment counterpart of openPassengerEditWithModel, with the same keys "passengerModel"
        // and "orderType" and the same REQUEST_CODE_PASSENGER_EDIT.
        Intent intent = new Intent(fragment.getContext(), DGPassengerEditActivity.class);
        intent.putExtra("passengerModel", passengerModel);
        intent.putExtra("orderType", type);
        fragment.startActivityForResult(intent, REQUEST_CODE_PASSENGER_EDIT);
    }

    public static void openPassengerEditWithModel(Context context, PassengerModel passengerModel, String type) {

        if (PatchDispatcher.getPatch(6086, 15) != null) {
            PatchDispatcher.getPatch(6086, 15).dispatch(15, new Object[]{context, passengerModel, type}, null);
            return;
        }

        // Shared end point of openPassengerEdit. A given model goes under "passengerModel", a null
        // one leaves that extra null, and the context is cast to Activity for the result.
        Intent intent = new Intent(context, DGPassengerEditActivity.class);
        intent.putExtra("passengerModel", passengerModel);
        intent.putExtra("orderType", type);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PASSENGER_EDIT);
    }

    //添加收件人
    public static void openAddresseeEdit(Activity activity, AddresseeModel addresseeModel) {

        if (PatchDispatcher.getPatch(6086, 16) != null) {
            PatchDispatcher.getPatch(6086, 16).dispatch(16, new Object[]{activity, addresseeModel}, null);
            return;
        }

        // The addressee to edit goes under "addresseeModel", and the page answers with
        // REQUEST_CODE_ADDRESSEE_EDIT.
        Intent intent = new Intent(activity, DGAddresseeEditActivity.class);
        intent.putExtra("addresseeModel", addresseeModel);
        activity.startActivityForResult(intent, REQUEST_CODE_ADDRESSEE_EDIT);
    }

    public static void openWebPage(Context context, String title, String url) {

        if (PatchDispatcher.getPatch(6086, 17) != null) {
            PatchDispatcher.getPatch(6086, 17).dispatch(17, new Object[]{context, title, url}, null);
            return;
        }

        // Wraps title and url in a WebDataModel, so openWebPageModel chooses the page from that
        // model's web view type.
        openWebPageModel(context, new WebDataModel(title, url));
    }

    public static void openWebPageModel(Context context, WebDataModel model) {

        if (PatchDispatcher.getPatch(6086, 18) != null) {
            PatchDispatcher.getPatch(6086, 18).dispatch(18, new Object[]{context, model}, null);
            return;
        }

        // A null model opens nothing. webViewType 1 selects T6WebActivity; any other value, for
        // example 0, selects DGWebActivity. The model travels under "dataModel", so both pages
        // read the same key.
        if (model != null) {
            Intent intent = new Intent();
            if (model.getWebViewType() == 1) {
                intent.setClass(context, T6WebActivity.class);
            } else {
                intent.setClass(context, DGWebActivity.class);
            }

            intent.putExtra("dataModel", model);
            AppUtil.startActivity(context, intent);
        }
    }

    public static void openWebPageForResult(Context context, String title, String url, int requestCode) {

        if (PatchDispatcher.getPatch(6086, 19) != null) {
            PatchDispatcher.getPatch(6086, 19).dispatch(19, new Object[]{context, title, url, new Integer(requestCode)}, null);
            return;
        }

        // Same wrapping as openWebPage, but the chosen page is started for a result under the
        // caller's requestCode.
        openWebPageModelForResult(context, new WebDataModel(title, url), requestCode);
    }

    public static void openWebPageModelForResult(Context context, WebDataModel model, int requestCode) {

        if (PatchDispatcher.getPatch(6086, 20) != null) {
            PatchDispatcher.getPatch(6086, 20).dispatch(20, new Object[]{context, model, new Integer(requestCode)}, null);
            return;
        }

        // Same page choice as openWebPageModel, then started for a result through AppUtil with the
        // caller's code. A null model opens nothing.
        if (model != null) {
            Intent intent = new Intent();
            if (model.getWebViewType() == 1) {
                intent.setClass(context, T6WebActivity.class);
            } else {
                intent.setClass(context, DGWebActivity.class);
            }
            intent.putExtra("dataModel", model);
            AppUtil.startActivityForResult(context, intent, requestCode);
        }
    }

    public static void openWebPageModelForResultFromFragment(Fragment fragment, WebDataModel model, int requestCode) {

        if (PatchDispatcher.getPatch(6086, 21) != null) {
            PatchDispatcher.getPatch(6086, 21).dispatch(21, new Object[]{fragment, model, new Integer(requestCode)}, null);
            return;
        }

        // Fragment version. The class is resolved against fragment.getActivity(), which is null
        // when the fragment is detached, and the fragment itself is handed to
        // AppUtil.startActivityForResult.
        if (model != null) {
            Intent intent = new Intent();
            if (model.getWebViewType() == 1) {
                intent.setClass(fragment.getActivity(), T6WebActivity.class);
            } else {
                intent.setClass(fragment.getActivity(), DGWebActivity.class);
            }
            intent.putExtra("dataModel", model);
            AppUtil.startActivityForResult(fragment, intent, requestCode);
        }
    }

    public static void openMyCouponPage(Context mContext) {

        if (PatchDispatcher.getPatch(6086, 22) != null) {
            PatchDispatcher.getPatch(6086, 22).dispatch(22, new Object[]{mContext}, null);
            return;
        }

        // Opens the coupon page without the use button.
        openMyCouponPageWithButton(mContext, false);
    }

    public static void openMyCouponPageWithButton(Context mContext, boolean showUseButton) {

        if (PatchDispatcher.getPatch(6086, 23) != null) {
            PatchDispatcher.getPatch(6086, 23).dispatch(23, new Object[]{mContext, new Byte(showUseButton ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // The RN page gets one parameter, {"showBtn": true or false}, through
        // CRNUtil.switchCRNPage. The module path selects initialPage=myCoupon, the same page
        // openCouponRN opens with no parameters.
        JSONObject params = new JSONObject();
        params.put("showBtn", showUseButton);
        CRNUtil.switchCRNPage(mContext,
                "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=myCoupon",
                params);
    }

    public static void openTrainSelectPage(Activity activity, TrainQuery tq, int requestCode) {

        if (PatchDispatcher.getPatch(6086, 24) != null) {
            PatchDispatcher.getPatch(6086, 24).dispatch(24, new Object[]{activity, tq, new Integer(requestCode)}, null);
            return;
        }

        // requestCode is passed as the last argument, so it becomes selectStationType and therefore
        // the request code. No train list or selections are given, and 0 fills the middle int.
        openCloudRobStationSelect(activity, null, tq, 0, null, null, requestCode);
    }

    /**
     * Opens the station picker. All lists are put with putSerializable, so each must be
     * serializable as a whole. allTrain may be null and is then stored as null. Extras pass
     * through the Binder when the activity starts, so a very long train list can exceed its
     * transaction buffer of about 1 MB.
     */
    public static void openCloudRobStationSelect(Activity context,
                                                 @Nullable ArrayList<Train> allTrain,
                                                 TrainQuery trainQuery,
                                                 int trainCount,
                                                 HashSet<String> selectTrainNames, ArrayList<Train> originSelectTrainModels,
                                                 int selectStationType) {

        if (PatchDispatcher.getPatch(6086, 25) != null) {
            PatchDispatcher.getPatch(6086, 25).dispatch(25, new Object[]{context, allTrain, trainQuery, new Integer(trainCount), selectTrainNames, originSelectTrainModels, new Integer(selectStationType)}, null);
            return;
        }

        // Key names differ from parameter names. allTrain goes as "trainModels" and
        // originSelectTrainModels as "selectTrainModels". The receiving page reads those keys, so
        // renaming a parameter is harmless but renaming a key is not.
        Intent intent = new Intent();
        intent.setClass(context, DGCloudRobSelectStationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", trainQuery);
        bundle.putInt("trainCount", trainCount);
        bundle.putInt("selectStationType", selectStationType);
        bundle.putSerializable("trainModels", allTrain);
        bundle.putSerializable("selectTrainNames", selectTrainNames);
        bundle.putSerializable("selectTrainModels", originSelectTrainModels);
        intent.putExtras(bundle);
        // selectStationType doubles as the request code, so the caller's onActivityResult must
        // match on that value.
        context.startActivityForResult(intent, selectStationType);
    }

    public static void openCloudRobStationSelectFromFragment(Fragment fragment,
                                                             @Nullable ArrayList<Train> allTrain,
                                                             TrainQuery trainQuery,
                                                             int trainCount,
                                                             HashSet<String> selectTrainNames,
                                                             HashSet<String> originSelectTrainNames,
                                                             ArrayList<Train> originSelectTrainModels,
                                                             int selectStationType,
                                                             boolean retain) {

        if (PatchDispatcher.getPatch(6086, 26) != null) {
            PatchDispatcher.getPatch(6086, 26).dispatch(26, new Object[]{fragment, allTrain, trainQuery, new Integer(trainCount), selectTrainNames, originSelectTrainNames, originSelectTrainModels, new Integer(selectStationType), new Byte(retain ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Compared with the Activity variant, this also sends the retain flag and puts the
        // original name set under "originTrainNames".
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), DGCloudRobSelectStationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", trainQuery);
        bundle.putInt("trainCount", trainCount);
        bundle.putInt("selectStationType", selectStationType);
        bundle.putBoolean("retain", retain);
        bundle.putSerializable("trainModels", allTrain);
        bundle.putSerializable("selectTrainNames", selectTrainNames);
        bundle.putSerializable("selectTrainModels", originSelectTrainModels);
        bundle.putSerializable("originTrainNames", originSelectTrainNames);
        intent.putExtras(bundle);
        // As in the Activity variant, selectStationType is the request code the fragment receives.
        fragment.startActivityForResult(intent, selectStationType);
    }

    /**
     * Opens the train filter page for the fragment with both the current choices and the "origin"
     * values, each under its own key. The current departure window and tab indexes come from
     * departFrom, departTo, tab0 and tab1.
     */
    public static void openTrainFilterFromFragment(Fragment fragment,
                                                   int originDepartTimeFrom, int originDepartTimeTo,
                                                   ArrayList<String> originSelectTrainTypes,
                                                   ArrayList<String> originSelectedDepartStationNames,
                                                   ArrayList<String> originSelectedArriveStationNames,
                                                   boolean originRetain,
                                                   ArrayList<String> selectTrainTypes,
                                                   ArrayList<String> selectedDepartStationNames,
                                                   ArrayList<String> selectedArriveStationNames,
                                                   @Nullable ArrayList<Train> allTrain,
                                                   TrainQuery trainQuery,
                                                   int trainCount,
                                                   HashSet<String> selectTrainNames,
                                                   HashSet<String> originSelectTrainNames,
                                                   ArrayList<Train> originSelectTrainModels,
                                                   int selectStationType,
                                                   boolean retain, int tab0, int tab1,
                                                   int departFrom, int departTo) {

        if (PatchDispatcher.getPatch(6086, 27) != null) {
            PatchDispatcher.getPatch(6086, 27).dispatch(27, new Object[]{fragment, new Integer(originDepartTimeFrom), new Integer(originDepartTimeTo), originSelectTrainTypes, originSelectedDepartStationNames, originSelectedArriveStationNames, new Byte(originRetain ? (byte) 1 : (byte) 0), selectTrainTypes, selectedDepartStationNames, selectedArriveStationNames, allTrain, trainQuery, new Integer(trainCount), selectTrainNames, originSelectTrainNames, originSelectTrainModels, new Integer(selectStationType), new Byte(retain ? (byte) 1 : (byte) 0), new Integer(tab0), new Integer(tab1), new Integer(departFrom), new Integer(departTo)}, null);
            return;
        }

        // Keys again differ from parameter names. tab0 goes as "type", tab1 as "position", and
        // departFrom and departTo as "departTimeFrom" and "departTimeTo". Ints put with
        // putSerializable are boxed to Integer.
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), SelectTrainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", trainQuery);
        bundle.putInt("trainCount", trainCount);
        bundle.putInt("selectStationType", selectStationType);
        bundle.putBoolean("retain", retain);
        bundle.putSerializable("trainModels", allTrain);
        bundle.putSerializable("selectTrainNames", selectTrainNames);
        bundle.putSerializable("selectTrainModels", originSelectTrainModels);
        bundle.putSerializable("originTrainNames", originSelectTrainNames);
        bundle.putSerializable("type", tab0);
        bundle.putSerializable("position", tab1);
        bundle.putSerializable("departTimeFrom", departFrom);
        bundle.putSerializable("departTimeTo", departTo);
        bundle.putSerializable("selectTrainTypes", selectTrainTypes);
        bundle.putSerializable("selectedArriveStationNames", selectedArriveStationNames);
        bundle.putSerializable("selectedDepartStationNames", selectedDepartStationNames);
        bundle.putSerializable("originTrainNames", originSelectTrainNames);
        bundle.putBoolean("retain", originRetain);
        // The origin departure window has its own keys, so a page reading "departTimeFrom" gets
        // departFrom, not originDepartTimeFrom.
        bundle.putInt("originDepartTimeFrom", originDepartTimeFrom);
        bundle.putInt("originDepartTimeTo", originDepartTimeTo);
        bundle.putSerializable("originSelectTrainTypes", originSelectTrainTypes);
        bundle.putSerializable("originSelectedArriveStationNames", originSelectedArriveStationNames);
        bundle.putSerializable("originSelectedDepartStationNames", originSelectedDepartStationNames);
        intent.putExtras(bundle);
        // The request code is selectStationType, as in the station select methods.
        fragment.startActivityForResult(intent, selectStationType);
    }

    public static void openTrainFilter(Activity activity,
                                       int originDepartTimeFrom, int originDepartTimeTo,
                                       ArrayList<String> originSelectTrainTypes,
                                       ArrayList<String> originSelectedDepartStationNames,
                                       ArrayList<String> originSelectedArriveStationNames,
                                       boolean originRetain,
                                       ArrayList<String> selectTrainTypes,
                                       ArrayList<String> selectedDepartStationNames,
                                       ArrayList<String> selectedArriveStationNames,
                                       @Nullable ArrayList<Train> allTrain,
                                       TrainQuery trainQuery,
                                       int trainCount,
                                       HashSet<String> selectTrainNames,
                                       HashSet<String> originSelectTrainNames,
                                       ArrayList<Train> originSelectTrainModels,
                                       int selectStationType,
                                       boolean retain, int tab0, int tab1,
                                       int departFrom, int departTo) {
        if (PatchDispatcher.getPatch(6086, 28) != null) {
            // Twenty-two arguments go to the patch; ints are boxed as Integer and both booleans as
            // Byte 1 or 0, in signature order.
            PatchDispatcher.getPatch(6086, 28).dispatch(28, new Object[]{activity, new Integer(originDepartTimeFrom), new Integer(originDepartTimeTo), originSelectTrainTypes, originSelectedDepartStationNames, originSelectedArriveStationNames, new Byte(originRetain ? (byte) 1 : (byte) 0), selectTrainTypes, selectedDepartStationNames, selectedArriveStationNames, allTrain, trainQuery, new Integer(trainCount), selectTrainNames, originSelectTrainNames, originSelectTrainModels, new Integer(selectStationType), new Byte(retain ? (byte) 1 : (byte) 0), new Integer(tab0), new Integer(tab1), new Integer(departFrom), new Integer(departTo)}, null);
            return;
        }

        // Activity variant of openTrainFilterFromFragment. The bundle is built with the same keys
        // in the same order, and the result returns to this activity under selectStationType.
        Intent intent = new Intent();
        intent.setClass(activity, SelectTrainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", trainQuery);
        bundle.putInt("trainCount", trainCount);
        bundle.putInt("selectStationType", selectStationType);
        bundle.putBoolean("retain", retain);
        bundle.putSerializable("trainModels", allTrain);
        bundle.putSerializable("selectTrainNames", selectTrainNames);
        bundle.putSerializable("selectTrainModels", originSelectTrainModels);
        bundle.putSerializable("originTrainNames", originSelectTrainNames);
        bundle.putSerializable("type", tab0);
        bundle.putSerializable("position", tab1);
        bundle.putSerializable("departTimeFrom", departFrom);
        bundle.putSerializable("departTimeTo", departTo);
        bundle.putSerializable("selectTrainTypes", selectTrainTypes);
        bundle.putSerializable("selectedArriveStationNames", selectedArriveStationNames);
        bundle.putSerializable("selectedDepartStationNames", selectedDepartStationNames);
        bundle.putSerializable("originTrainNames", originSelectTrainNames);
        bundle.putBoolean("retain", originRetain);
        bundle.putInt("originDepartTimeFrom", originDepartTimeFrom);
        bundle.putInt("originDepartTimeTo", originDepartTimeTo);
        bundle.putSerializable("originSelectTrainTypes", originSelectTrainTypes);
        bundle.putSerializable("originSelectedArriveStationNames", originSelectedArriveStationNames);
        bundle.putSerializable("originSelectedDepartStationNames", originSelectedDepartStationNames);
        intent.putExtras(bundle);
        // The request code is selectStationType.
        activity.startActivityForResult(intent, selectStationType);
    }

    public static void openCrossStationChooseFromFragment(Fragment fragment, ArrayList<CrossStationGrabInfo> selectedCrossStationInfos,
                                                          ArrayList<CrossStationGrabInfo> allCrossStationInfos,
                                                          ArrayList<CrossStationGrabInfo> unCancelableSelectedData,
                                                          String depart,
                                                          String arrive,
                                                          int requestCode,
                                                          HashSet<String> seats) {

        if (PatchDispatcher.getPatch(6086, 29) != null) {
            PatchDispatcher.getPatch(6086, 29).dispatch(29, new Object[]{fragment, selectedCrossStationInfos, allCrossStationInfos, unCancelableSelectedData, depart, arrive, new Integer(requestCode), seats}, null);
            return;
        }

        // Sends the full, selected and unCancelableSelectedData lists, plus the seat names and the
        // two station names. The result returns to this fragment under the caller's requestCode.
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), CrossStationChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedCrossStationInfos", selectedCrossStationInfos);
        bundle.putSerializable("allCrossStationInfos", allCrossStationInfos);
        bundle.putSerializable("unCancelableSelectedData", unCancelableSelectedData);
        bundle.putSerializable("seats", seats);
        bundle.putString("departStation", depart);
        bundle.putString("arriveStation", arrive);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openCrossStationChoose(Activity activity, ArrayList<CrossStationGrabInfo> selectedCrossStationInfos,
                                              ArrayList<CrossStationGrabInfo> allCrossStationInfos,
                                              ArrayList<CrossStationGrabInfo> unCancelableSelectedData,
                                              String depart,
                                              String arrive,
                                              int requestCode,
                                              HashSet<String> seats) {

        if (PatchDispatcher.getPatch(6086, 30) != null) {
            PatchDispatcher.getPatch(6086, 30).dispatch(30, new Object[]{activity, selectedCrossStationInfos, allCrossStationInfos, unCancelableSelectedData, depart, arrive, new Integer(requestCode), seats}, null);
            return;
        }

        // Activity twin of openCrossStationChooseFromFragment with identical keys. The result
        // returns to this activity under requestCode.
        Intent intent = new Intent();
        intent.setClass(activity, CrossStationChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedCrossStationInfos", selectedCrossStationInfos);
        bundle.putSerializable("allCrossStationInfos", allCrossStationInfos);
        bundle.putSerializable("unCancelableSelectedData", unCancelableSelectedData);
        bundle.putSerializable("seats", seats);
        bundle.putString("departStation", depart);
        bundle.putString("arriveStation", arrive);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    //跳转到选保险
    public static void openInsureSelect(Activity activity, ServicePackageModel serviceModel, AddresseeModel selected, boolean isPeisong) {

        if (PatchDispatcher.getPatch(6086, 31) != null) {
            PatchDispatcher.getPatch(6086, 31).dispatch(31, new Object[]{activity, serviceModel, selected, new Byte(isPeisong ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // fromPage "" is the default; only the WithPage variant sends a real page name.
        openInsureSelectWithPage(activity, serviceModel, selected, isPeisong, "");
    }

    public static void openInsureSelectWithPage(Activity activity, ServicePackageModel serviceModel, AddresseeModel selected, boolean isPeisong, String fromPage) {

        if (PatchDispatcher.getPatch(6086, 32) != null) {
            PatchDispatcher.getPatch(6086, 32).dispatch(32, new Object[]{activity, serviceModel, selected, new Byte(isPeisong ? (byte) 1 : (byte) 0), fromPage}, null);
            return;
        }

        // The service package, the chosen address and the delivery flag travel as "ServiceModel",
        // "Selected_address" and "isPeisong". The insurance page must match these capitalised keys
        // exactly. The result code is REQUEST_CODE_INSURE_SELECT.
        Intent intent = new Intent(activity, DGOrderSelectInsureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ServiceModel", serviceModel);
        bundle.putSerializable("Selected_address", selected);
        bundle.putBoolean("isPeisong", isPeisong);
        bundle.putString("fromPage", fromPage);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_INSURE_SELECT);
    }

    public static void openInsureSelectFromFragment(Fragment fragment, ServicePackageModel serviceModel, AddresseeModel selected, boolean isPeisong) {

        if (PatchDispatcher.getPatch(6086, 33) != null) {
            PatchDispatcher.getPatch(6086, 33).dispatch(33, new Object[]{fragment, serviceModel, selected, new Byte(isPeisong ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Same default fromPage "" as openInsureSelect.
        openInsureSelectFromFragmentWithPage(fragment, serviceModel, selected, isPeisong, "");
    }

    public static void openInsureSelectFromFragmentWithPage(Fragment fragment, ServicePackageModel serviceModel, AddresseeModel selected, boolean isPeisong, String fromPage) {

        if (PatchDispatcher.getPatch(6086, 34) != null) {
            PatchDispatcher.getPatch(6086, 34).dispatch(34, new Object[]{fragment, serviceModel, selected, new Byte(isPeisong ? (byte) 1 : (byte) 0), fromPage}, null);
            return;
        }

        // Fragment version with the same four keys. The result returns to the fragment under
        // REQUEST_CODE_INSURE_SELECT.
        Intent intent = new Intent(fragment.getContext(), DGOrderSelectInsureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ServiceModel", serviceModel);
        bundle.putSerializable("Selected_address", selected);
        bundle.putBoolean("isPeisong", isPeisong);
        bundle.putString("fromPage", fromPage);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, REQUEST_CODE_INSURE_SELECT);
    }

    public static void openTicketOrderDetailByNumber(Context context, String orderNumber) {

        if (PatchDispatcher.getPatch(6086, 35) != null) {
            PatchDispatcher.getPatch(6086, 35).dispatch(35, new Object[]{context, orderNumber}, null);
            return;
        }

        // The order-detail overloads form a chain of defaults. Here both flags are false,
        // activityType and createHoldStatus are 0 and configData is "", so only orderNumber comes
        // from the caller.
        openTicketOrderDetail(context, false, orderNumber, 0, false, 0, "");
    }

    public static void openTicketOrderDetailWithType(Context context, String orderNumber, int activityType) {

        if (PatchDispatcher.getPatch(6086, 36) != null) {
            PatchDispatcher.getPatch(6086, 36).dispatch(36, new Object[]{context, orderNumber, new Integer(activityType)}, null);
            return;
        }

        // Like openTicketOrderDetailByNumber, but keeps the caller's activityType.
        openTicketOrderDetail(context, false, orderNumber, activityType, false, 0, "");
    }

    public static void openTicketOrderDetailWithFirstSuccess(Context context,
                                                             boolean isFirstSuccess,
                                                             String orderNumber,
                                                             int activityType) {

        if (PatchDispatcher.getPatch(6086, 37) != null) {
            PatchDispatcher.getPatch(6086, 37).dispatch(37, new Object[]{context, new Byte(isFirstSuccess ? (byte) 1 : (byte) 0), orderNumber, new Integer(activityType)}, null);
            return;
        }

        // Adds isFirstSuccess. The transfer flag stays false and the hold status 0.
        openTicketOrderDetail(context, isFirstSuccess, orderNumber, activityType, false, 0, "");
    }

    public static void openTicketOrderDetailWithTransfer(Context context,
                                                         boolean isFirstSuccess,
                                                         String orderNumber,
                                                         int activityType,
                                                         boolean isTransfer) {

        if (PatchDispatcher.getPatch(6086, 38) != null) {
            PatchDispatcher.getPatch(6086, 38).dispatch(38, new Object[]{context, new Byte(isFirstSuccess ? (byte) 1 : (byte) 0), orderNumber, new Integer(activityType), new Byte(isTransfer ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Adds isTransfer. The hold status stays 0 and configData "".
        openTicketOrderDetail(context, isFirstSuccess, orderNumber, activityType, isTransfer, 0, "");
    }

    public static void openTicketOrderDetailWithPreHold(Context context,
                                                        boolean isFirstSuccess,
                                                        String orderNumber,
                                                        int activityType,
                                                        boolean isTransfer,
                                                        int createHoldStatus) {

        if (PatchDispatcher.getPatch(6086, 39) != null) {
            PatchDispatcher.getPatch(6086, 39).dispatch(39, new Object[]{context, new Byte(isFirstSuccess ? (byte) 1 : (byte) 0), orderNumber, new Integer(activityType), new Byte(isTransfer ? (byte) 1 : (byte) 0), new Integer(createHoldStatus)}, null);
            return;
        }

        // Every argument but configData comes from the caller; configData is "".
        openTicketOrderDetail(context, isFirstSuccess, orderNumber, activityType, isTransfer, createHoldStatus, "");
    }

    public static void openTicketOrderDetail(Context context,
                                             boolean isFirstSuccess,
                                             String orderNumber,
                                             int activityType,
                                             boolean isTransfer,
                                             int createHoldStatus,
                                             String configData) {

        if (PatchDispatcher.getPatch(6086, 40) != null) {
            PatchDispatcher.getPatch(6086, 40).dispatch(40, new Object[]{context, new Byte(isFirstSuccess ? (byte) 1 : (byte) 0), orderNumber, new Integer(activityType), new Byte(isTransfer ? (byte) 1 : (byte) 0), new Integer(createHoldStatus), configData}, null);
            return;
        }

        // createHoldStatus travels as "preHoldProgress" and configData as "debugInfo". context
        // should be an Activity, because no FLAG_ACTIVITY_NEW_TASK is added and Android requires
        // it for starts from other kinds of context.
        Intent intent = new Intent(context, TrainTicketOrderDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("isFirstSuccess", isFirstSuccess);
        intent.putExtra("preHoldProgress", createHoldStatus);
        intent.putExtra("debugInfo", configData);
        intent.putExtra(TrainPageNavigator.ACTIVITY_TYPE_EXTRA, activityType);
        intent.putExtra(TrainPageNavigator.TRANSFER_DETAIL_EXTRA, isTransfer);
        context.startActivity(intent);
    }

    public static void openRobDetail(Context context, String ticketNo) {

        if (PatchDispatcher.getPatch(6086, 41) != null) {
            PatchDispatcher.getPatch(6086, 41).dispatch(41, new Object[]{context, ticketNo}, null);
            return;
        }

        // No finish callback and a promptSuccessRateMark of 2. startRobDetail then adds
        // needCheckToast false.
        startRobDetail(context, ticketNo, null, 2);
    }

    public static void startRobDetail(Context context,
                                      String ticketNo,
                                      OnActivityFinish onActivityFinish,
                                      int promptSuccessRateMark) {

        if (PatchDispatcher.getPatch(6086, 42) != null) {
            PatchDispatcher.getPatch(6086, 42).dispatch(42, new Object[]{context, ticketNo, onActivityFinish, new Integer(promptSuccessRateMark)}, null);
            return;
        }

        // The intent is built by createRobDetailIntent with needCheckToast false, so this path
        // sends no "fromPage" extra.
        context.startActivity(createRobDetailIntent(context, ticketNo, onActivityFinish,
                promptSuccessRateMark, false));
    }

    public static Intent createRobDetailIntentWithPage(Context context,
                                                       String ticketNo,
                                                       OnActivityFinish onActivityFinish,
                                                       int promptSuccessRateMark,
                                                       boolean needCheckToast, String fromPage) {

        // The patch result is cast to Intent, so a patch for this index must return an Intent or
        // null, or the cast throws ClassCastException.
        if (PatchDispatcher.getPatch(6086, 44) != null) {
            return (Intent) PatchDispatcher.getPatch(6086, 44).dispatch(44, new Object[]{context, ticketNo, onActivityFinish, new Integer(promptSuccessRateMark), new Byte(needCheckToast ? (byte) 1 : (byte) 0), fromPage}, null);
        }

        // Same extras as createRobDetailIntent plus "fromPage". The OnActivityFinish callback
        // travels under "backAction". The intent is returned without being started, for the caller
        // to start or wrap.
        Intent intent = new Intent(context, RobDetailActivity.class);
        intent.putExtra("orderNumber", ticketNo);
        intent.putExtra("backAction", onActivityFinish);
        intent.putExtra("promptSuccessRateMark", promptSuccessRateMark);
        intent.putExtra("needCheckToast", needCheckToast);
        intent.putExtra("fromPage", fromPage);
        return intent;
    }

    public static Intent createRobDetailIntent(Context context, String ticketNo, OnActivityFinish onActivityFinish, int promptSuccessRateMark, boolean needCheckToast) {

        if (PatchDispatcher.getPatch(6086, 43) != null) {
            // As in createRobDetailIntentWithPage, the patch's return value is cast to Intent and
            // returned instead of a built one.
            return (Intent) PatchDispatcher.getPatch(6086, 43).dispatch(43, new Object[]{context, ticketNo, onActivityFinish, new Integer(promptSuccessRateMark), new Byte(needCheckToast ? (byte) 1 : (byte) 0)}, null);
        }

        // Returns the intent without starting it. startRobDetail is the method here that starts it
        // from context.
        Intent intent = new Intent(context, RobDetailActivity.class);
        intent.putExtra("orderNumber", ticketNo);
        intent.putExtra("backAction", onActivityFinish);
        intent.putExtra("promptSuccessRateMark", promptSuccessRateMark);
        intent.putExtra("needCheckToast", needCheckToast);
        return intent;
    }

    public static void openDGOrderProgress(Context context, DGOrderDetailModel orderDetailModel, String orderNumber) {

        if (PatchDispatcher.getPatch(6086, 45) != null) {
            PatchDispatcher.getPatch(6086, 45).dispatch(45, new Object[]{context, orderDetailModel, orderNumber}, null);
            return;
        }

        // The bundle holds the detail model under "orderDetailModel" and the number under
        // "orderNumber". The page is started plainly, with no result expected.
        Intent intent = new Intent(context, DGOrderProgressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderDetailModel", orderDetailModel);
        bundle.putString("orderNumber", orderNumber);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openOrderListDefault(Context context) {

        if (PatchDispatcher.getPatch(6086, 46) != null) {
            PatchDispatcher.getPatch(6086, 46).dispatch(46, new Object[]{context}, null);
            return;
        }

        // activityType 0; the next overload then adds orderType 0.
        openOrderListWithType(context, 0);
    }

    public static void openOrderListWithType(Context context, int activityType) {

        if (PatchDispatcher.getPatch(6086, 47) != null) {
            PatchDispatcher.getPatch(6086, 47).dispatch(47, new Object[]{context, new Integer(activityType)}, null);
            return;
        }

        // orderType 0 when the caller gives none.
        openOrderListWithTypeAndOrder(context, activityType, 0);
    }

    public static void openOrderListWithTypeAndOrder(Context context, int activityType, int orderType) {

        if (PatchDispatcher.getPatch(6086, 48) != null) {
            PatchDispatcher.getPatch(6086, 48).dispatch(48, new Object[]{context, new Integer(activityType), new Integer(orderType)}, null);
            return;
        }

        // Both ints go under the shared ACTIVITY_TYPE_EXTRA and ORDER_TYPE_EXTRA keys. The
        // activityType key is the same name the order detail page reads.
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra(TrainPageNavigator.ACTIVITY_TYPE_EXTRA, activityType);
        intent.putExtra(TrainPageNavigator.ORDER_TYPE_EXTRA, orderType);
        context.startActivity(intent);
    }

    public static void openDGPersonalTailor(Context context) {

        if (PatchDispatcher.getPatch(6086, 49) != null) {
            PatchDispatcher.getPatch(6086, 49).dispatch(49, new Object[]{context}, null);
            return;
        }

        context.startActivity(new Intent(context, DGPersonalTailorActivity.class));
    }

    public static void openDGPersonalQuery(Context context, int queryType) {

        if (PatchDispatcher.getPatch(6086, 50) != null) {
            PatchDispatcher.getPatch(6086, 50).dispatch(50, new Object[]{context, new Integer(queryType)}, null);
            return;
        }

        // queryType goes under "query_type", the same key openPassengerSelectWithType uses.
        Intent intent = new Intent(context, DGPersonalQueryActivity.class);
        intent.putExtra("query_type", queryType);
        context.startActivity(intent);
    }

    public static void openDGOrderInput(Context context,
                                        TrainQuery tq,
                                        Train Train,
                                        Seat seat,
                                        ServicePackageModel serviceModel) {

        if (PatchDispatcher.getPatch(6086, 51) != null) {
            PatchDispatcher.getPatch(6086, 51).dispatch(51, new Object[]{context, tq, Train, seat, serviceModel}, null);
            return;
        }

        // formActivityType 0 when the caller gives none.
        openDGOrderInputWithType(context, tq, Train, seat, serviceModel, 0);
    }

    public static void openDGOrderInputWithType(Context context, TrainQuery tq, Train Train, Seat seat,
                                                ServicePackageModel serviceModel, int formActivityType) {

        if (PatchDispatcher.getPatch(6086, 52) != null) {
            PatchDispatcher.getPatch(6086, 52).dispatch(52, new Object[]{context, tq, Train, seat, serviceModel, new Integer(formActivityType)}, null);
            return;
        }

        // Keys are in lower camel case here ("trainModel", "seat", "serviceModel"), unlike
        // openDGPersonalOrderInput below, which capitalises them for its own page.
        Intent intent = new Intent(context, DGOrderInputActivity.class);
        intent.putExtra("trainQuery", tq);
        intent.putExtra("trainModel", Train);
        intent.putExtra("seat", seat);
        intent.putExtra("serviceModel", serviceModel);
        intent.putExtra("formActivityType", formActivityType);
        context.startActivity(intent);
    }

    public static void openDGPersonalOrderInput(Context context,
                                                TrainQuery trainQuery,
                                                Train trainModel,
                                                Seat seat,
                                                ServicePackageModel serviceModel) {

        if (PatchDispatcher.getPatch(6086, 53) != null) {
            PatchDispatcher.getPatch(6086, 53).dispatch(53, new Object[]{context, trainQuery, trainModel, seat, serviceModel}, null);
            return;
        }

        // This page reads "TrainModel", "Seat" and "ServiceModel" with capitals but "trainQuery"
        // in lower case. Keep these spellings in step with the page.
        Intent intent = new Intent(context, DGPersonalOrderInputActivity.class);
        intent.putExtra("TrainModel", trainModel);
        intent.putExtra("Seat", seat);
        intent.putExtra("trainQuery", trainQuery);
        intent.putExtra("ServiceModel", serviceModel);

        context.startActivity(intent);
    }

    public static void openDGCloudRobInput(Context context,
                                            TrainQuery trainQuery,
                                            Train trainModel,
                                            Seat seat,
                                            boolean fromTEdition) {

        if (PatchDispatcher.getPatch(6086, 54) != null) {
            PatchDispatcher.getPatch(6086, 54).dispatch(54, new Object[]{context, trainQuery, trainModel, seat, new Byte(fromTEdition ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // When fromTEdition is true, the caller's own TrainQuery object gets the source
        // "transferDetail" before it is bundled, so the change stays visible to the caller after
        // this returns. With a null query or a false flag, the source is untouched.
        Intent intent = new Intent(context, DGCloudRobInputActivity.class);
        Bundle bundle = new Bundle();
        if (trainQuery != null && fromTEdition)
            trainQuery.setSource("transferDetail");
        bundle.putSerializable("trainQuery", trainQuery);
        bundle.putSerializable("trainModel", trainModel);
        bundle.putSerializable("seat", seat);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openJianLouGuide(Activity activity, TrainQuery tq, Train Train, Seat seat,
                                        ServicePackageModel serviceModel, int formActivityType) {

        if (PatchDispatcher.getPatch(6086, 55) != null) {
            PatchDispatcher.getPatch(6086, 55).dispatch(55, new Object[]{activity, tq, Train, seat, serviceModel, new Integer(formActivityType)}, null);
            return;
        }

        // fromTEdition false, so the query's source is left alone.
        openJianLouGuideWithTransfer(activity, tq, Train, seat, serviceModel, formActivityType, false);
    }

    public static void openJianLouGuideWithTransfer(Activity activity, TrainQuery tq,
                                                    Train trainModel, Seat seat,
                                                    ServicePackageModel serviceModel, int formActivityType, boolean fromTEdition) {

        if (PatchDispatcher.getPatch(6086, 56) != null) {
            PatchDispatcher.getPatch(6086, 56).dispatch(56, new Object[]{activity, tq, trainModel, seat, serviceModel, new Integer(formActivityType), new Byte(fromTEdition ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Same source rewrite as openDGCloudRobInput when fromTEdition is true. Unlike that
        // method, the service package and formActivityType are bundled too.
        Intent intent = new Intent();
        intent.setClass(activity, DGJianLouGuide.class);
        Bundle bundle = new Bundle();
        if (tq != null && fromTEdition)
            tq.setSource("transferDetail");
        bundle.putSerializable("trainQuery", tq);
        bundle.putSerializable("trainModel", trainModel);
        bundle.putSerializable("serviceModel", serviceModel);
        bundle.putSerializable("seat", seat);
        bundle.putInt("formActivityType", formActivityType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openStationSelect(Activity activity, int type, String fromStation, String toStation, boolean isDepartDate) {

        if (PatchDispatcher.getPatch(6086, 57) != null) {
            PatchDispatcher.getPatch(6086, 57).dispatch(57, new Object[]{activity, new Integer(type), fromStation, toStation, new Byte(isDepartDate ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // isResign false, with the caller's type kept.
        openStationSelectWithResign(activity, type, fromStation, toStation, isDepartDate, false);
    }

    public static void openStationSelectDefault(Activity activity, String fromStation, String toStation, boolean isDepartDate) {

        if (PatchDispatcher.getPatch(6086, 58) != null) {
            PatchDispatcher.getPatch(6086, 58).dispatch(58, new Object[]{activity, fromStation, toStation, new Byte(isDepartDate ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // type 0 and isResign false.
        openStationSelectWithResign(activity, 0, fromStation, toStation, isDepartDate, false);
    }

    public static void openStationSelectWithResign(Activity activity, int type, String fromStation, String toStation,
                                                   boolean isDepartDate, boolean isResign) {

        if (PatchDispatcher.getPatch(6086, 59) != null) {
            PatchDispatcher.getPatch(6086, 59).dispatch(59, new Object[]{activity, new Integer(type), fromStation, toStation, new Byte(isDepartDate ? (byte) 1 : (byte) 0), new Byte(isResign ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // isDepartDate travels as "isChooseFromStation". The result comes back under
        // REQUEST_CODE_STATION_SELECT whatever type or resign flag was passed.
        Intent intent = new Intent();
        intent.setClass(activity, StationSelectActivity.class);
        intent.putExtra("fromStationName", fromStation);
        intent.putExtra("toStationName", toStation);
        intent.putExtra("isChooseFromStation", isDepartDate);
        intent.putExtra("isResign", isResign);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_CODE_STATION_SELECT);
    }

    public static void openStationSelectFromFragment(Fragment fragment, int type, String fromStation, String toStation, boolean isDepartDate) {

        if (PatchDispatcher.getPatch(6086, 60) != null) {
            PatchDispatcher.getPatch(6086, 60).dispatch(60, new Object[]{fragment, new Integer(type), fromStation, toStation, new Byte(isDepartDate ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // isResign false, with the caller's type kept.
        openStationSelectFromFragmentWithResign(fragment, type, fromStation, toStation, isDepartDate, false);
    }

    public static void openStationSelectFromFragmentDefault(Fragment fragment, String fromStation, String toStation, boolean isDepartDate) {

        if (PatchDispatcher.getPatch(6086, 61) != null) {
            PatchDispatcher.getPatch(6086, 61).dispatch(61, new Object[]{fragment, fromStation, toStation, new Byte(isDepartDate ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // type 0 and isResign false.
        openStationSelectFromFragmentWithResign(fragment, 0, fromStation, toStation, isDepartDate, false);
    }

    public static void openStationSelectFromFragmentWithResign(Fragment fragment, int type, String fromStation, String toStation,
                                                               boolean isDepartDate, boolean isResign) {

        if (PatchDispatcher.getPatch(6086, 62) != null) {
            PatchDispatcher.getPatch(6086, 62).dispatch(62, new Object[]{fragment, new Integer(type), fromStation, toStation, new Byte(isDepartDate ? (byte) 1 : (byte) 0), new Byte(isResign ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Fragment version. The class is resolved from fragment.getActivity(), which is null if
        // the fragment is detached. Keys and request code are the same as in the Activity variant.
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), StationSelectActivity.class);
        intent.putExtra("fromStationName", fromStation);
        intent.putExtra("toStationName", toStation);
        intent.putExtra("isChooseFromStation", isDepartDate);
        intent.putExtra("isResign", isResign);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, REQUEST_CODE_STATION_SELECT);
    }

    public static void openKeywordSummary(Context context, TrainQuery tq) {

        if (PatchDispatcher.getPatch(6086, 63) != null) {
            PatchDispatcher.getPatch(6086, 63).dispatch(63, new Object[]{context, tq}, null);
            return;
        }

        // Builds a KeywordQuery from tq, which must be non-null because its date is read first. A
        // missing departure or arrival station becomes "". For example, a null from and a to
        // station named X give departure "" and arrival X.
        KeywordQuery keywordQuery = new KeywordQuery();
        keywordQuery.setDepartureDate(tq.getDate());
        keywordQuery.setDepartureName(tq.getFrom() != null ? tq.getFrom().getName() : "");
        keywordQuery.setArrivalName(tq.getTo() != null ? tq.getTo().getName() : "");
        openQueryResultSummary(context, tq, keywordQuery);
    }

    public static void openKeywordSummaryWithType(Context context, TrainQuery tq, String type) {

        if (PatchDispatcher.getPatch(6086, 64) != null) {
            PatchDispatcher.getPatch(6086, 64).dispatch(64, new Object[]{context, tq, type}, null);
            return;
        }

        // Same as openKeywordSummary, but the caller's type is set on the keyword query first.
        KeywordQuery keywordQuery = new KeywordQuery();
        keywordQuery.setType(type);
        keywordQuery.setDepartureDate(tq.getDate());
        keywordQuery.setDepartureName(tq.getFrom() != null ? tq.getFrom().getName() : "");
        keywordQuery.setArrivalName(tq.getTo() != null ? tq.getTo().getName() : "");
        openQueryResultSummary(context, tq, keywordQuery);
    }

    public static void openQueryResult(Context context,
                                       TrainQuery trainQuery,
                                       Order order,
                                       ArrayList<Ticket> tickets,
                                       boolean changeStation,
                                       boolean isSupportResignRob) {

        if (PatchDispatcher.getPatch(6086, 65) != null) {
            PatchDispatcher.getPatch(6086, 65).dispatch(65, new Object[]{context, trainQuery, order, tickets, new Byte(changeStation ? (byte) 1 : (byte) 0), new Byte(isSupportResignRob ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Sends the query, the order and the tickets in a bundle, with change_station and
        // isSupportResignRob as booleans. The page is started plainly, so no result returns.
        Intent intent = new Intent(context, QueryResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", trainQuery);
        bundle.putSerializable("order", order);
        bundle.putSerializable("tickets", tickets);
        bundle.putBoolean("change_station", changeStation);
        bundle.putBoolean("isSupportResignRob", isSupportResignRob);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openQueryResultForTraffic(Activity activity, TrafficModel trafficModel, TrainQuery tq, int requestCode, String preTime, String nextTime) {

        if (PatchDispatcher.getPatch(6086, 66) != null) {
            PatchDispatcher.getPatch(6086, 66).dispatch(66, new Object[]{activity, trafficModel, tq, new Integer(requestCode), preTime, nextTime}, null);
            return;
        }

        // The order and tickets are put as explicit nulls and change_station as false. The other
        // traffic model and the two time strings are added, and the result returns under the
        // caller's requestCode.
        Intent intent = new Intent(activity, QueryResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", tq);
        bundle.putSerializable("order", null);
        bundle.putSerializable("tickets", null);
        bundle.putSerializable("preTime", preTime);
        bundle.putSerializable("nextTime", nextTime);
        bundle.putSerializable("otherTrafficModel", trafficModel);
        bundle.putBoolean("change_station", false);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openTrainBook(Activity activity, Train Train, TrainQuery trainQuery) {

        if (PatchDispatcher.getPatch(6086, 67) != null) {
            PatchDispatcher.getPatch(6086, 67).dispatch(67, new Object[]{activity, Train, trainQuery}, null);
            return;
        }

        // Defaults: no order, no tickets, changeStation false, isSupportResignRob true.
        openTrainBookWithOrder(activity, Train, trainQuery, null, null, false, true);
    }

    /**
     * Books the connecting train of a transfer whose first leg was ordered: its detail page with the
     * query it was found by.
     */
    public static void openTransferPage(Activity activity, Train transferData, TrainQuery transferSource) {
        // No patch lookup here; the call goes straight to openTrainBook, whose own lookup still
        // applies.
        openTrainBook(activity, transferData, transferSource);
    }

    public static void openTrainBookWithOrder(Activity activity,
                                              Train trainModel,
                                              TrainQuery trainQuery,
                                              Order order,
                                              ArrayList<Ticket> tickets,
                                              boolean changeStation,
                                              boolean isSupportResignRob) {

        if (PatchDispatcher.getPatch(6086, 68) != null) {
            PatchDispatcher.getPatch(6086, 68).dispatch(68, new Object[]{activity, trainModel, trainQuery, order, tickets, new Byte(changeStation ? (byte) 1 : (byte) 0), new Byte(isSupportResignRob ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Nothing opens unless both the query and the train are given; a null in either returns
        // silently.
        if (trainQuery != null && trainModel != null) {
            Intent intent = new Intent(activity, TrainBookActivity.class);
            intent.putExtra("train", trainModel);
            intent.putExtra("trainQuery", trainQuery);
            intent.putExtra("order", order);
            intent.putExtra("tickets", tickets);
            intent.putExtra("change_station", changeStation);
            intent.putExtra("isSupportResignRob", isSupportResignRob);
            activity.startActivity(intent);
        }
    }

    public static void openTrainBookFromSource(Activity activity, Train trainModel, TrainQuery trainQuery, String rtp, String remark) {

        if (PatchDispatcher.getPatch(6086, 69) != null) {
            PatchDispatcher.getPatch(6086, 69).dispatch(69, new Object[]{activity, trainModel, trainQuery, rtp, remark}, null);
            return;
        }

        // trainQuery has to be non-null here, because setSource runs before the null check in
        // openTrainBookWithRemark. The source is written into the caller's own object, and
        // isFromBuPiao is passed as true.
        trainQuery.setSource(rtp);
        openTrainBookWithRemark(activity, trainModel, trainQuery, true, remark);
    }

    public static void openTrainBookWithRemark(Activity activity, Train trainModel, TrainQuery trainQuery, boolean isFromBuPiao, String remark) {

        if (PatchDispatcher.getPatch(6086, 70) != null) {
            PatchDispatcher.getPatch(6086, 70).dispatch(70, new Object[]{activity, trainModel, trainQuery, new Byte(isFromBuPiao ? (byte) 1 : (byte) 0), remark}, null);
            return;
        }

        // Same guard as openTrainBookWithOrder. This path sends "isFromBuPiao" and "remark"
        // instead of order data.
        if (trainQuery != null && trainModel != null) {
            Intent intent = new Intent(activity, TrainBookActivity.class);
            intent.putExtra("train", trainModel);
            intent.putExtra("trainQuery", trainQuery);
            intent.putExtra("isFromBuPiao", isFromBuPiao);
            intent.putExtra("remark", remark);
            activity.startActivity(intent);
        }
    }

    public static void openT6Login(Activity activity) {

        if (PatchDispatcher.getPatch(6086, 71) != null) {
            PatchDispatcher.getPatch(6086, 71).dispatch(71, new Object[]{activity}, null);
            return;
        }

        // Prefills the login form with the stored T6 user through openLogin.
        openLogin(activity, UserUtil.getUserInfo().getT6User());
    }

    public static void openLoginWithAccount(Context context, String account, String password, int status) {

        if (PatchDispatcher.getPatch(6086, 72) != null) {
            PatchDispatcher.getPatch(6086, 72).dispatch(72, new Object[]{context, account, password, new Integer(status)}, null);
            return;
        }

        // A user object is attached only when account is non-empty; null or "" sends no "user"
        // extra. With an Activity context, the caller's status becomes the request code. Any other
        // context starts the page plainly, and no result comes back.
        Intent intent = new Intent(context, LoginActivity.class);
        if (!TextUtils.isEmpty(account)) {
            User user = new User();
            user.setLogin(account);
            user.setPassword(password);
            intent.putExtra("user", user);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, status);
        } else {
            context.startActivity(intent);
        }
    }

    public static void openLoginWithAccountFromFragment(Fragment fragment, String account, String password, int status) {

        if (PatchDispatcher.getPatch(6086, 73) != null) {
            PatchDispatcher.getPatch(6086, 73).dispatch(73, new Object[]{fragment, account, password, new Integer(status)}, null);
            return;
        }

        // Fragment version. It follows the same user rule, but always starts for a result with
        // status as the request code.
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        if (!TextUtils.isEmpty(account)) {
            User user = new User();
            user.setLogin(account);
            user.setPassword(password);
            intent.putExtra("user", user);
        }
        fragment.startActivityForResult(intent, status);
    }

    public static void openLogin(Activity activity, User user) {

        if (PatchDispatcher.getPatch(6086, 74) != null) {
            PatchDispatcher.getPatch(6086, 74).dispatch(74, new Object[]{activity, user}, null);
            return;
        }

        // fromType 0.
        openLoginWithType(activity, user, 0);
    }

    public static void openLoginWithType(Activity activity, User user, int fromType) {

        if (PatchDispatcher.getPatch(6086, 75) != null) {
            PatchDispatcher.getPatch(6086, 75).dispatch(75, new Object[]{activity, user, new Integer(fromType)}, null);
            return;
        }

        // The user may be null and is put as is. Results come back under REQUEST_CODE_LOGIN.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("fromType", fromType);
        activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    public static void openLoginFromFragment(Fragment fragment) {

        if (PatchDispatcher.getPatch(6086, 76) != null) {
            PatchDispatcher.getPatch(6086, 76).dispatch(76, new Object[]{fragment}, null);
            return;
        }

        // Uses the stored T6 user, with showNoAcountBook false further down the chain.
        openLoginFragmentWithUser(fragment, UserUtil.getUserInfo().getT6User());
    }

    public static void openLoginFromFragmentWithBook(Fragment fragment, boolean showNoAcountBook) {

        if (PatchDispatcher.getPatch(6086, 77) != null) {
            PatchDispatcher.getPatch(6086, 77).dispatch(77, new Object[]{fragment, new Byte(showNoAcountBook ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Stored T6 user with the caller's showNoAcountBook flag.
        openLoginFragmentWithUserBook(fragment, UserUtil.getUserInfo().getT6User(), showNoAcountBook);
    }

    public static void openLoginFragmentWithUser(Fragment fragment, User user) {

        if (PatchDispatcher.getPatch(6086, 78) != null) {
            PatchDispatcher.getPatch(6086, 78).dispatch(78, new Object[]{fragment, user}, null);
            return;
        }

        // showNoAcountBook false.
        openLoginFragmentWithUserBook(fragment, user, false);
    }

    public static void openLoginFragmentWithUserBook(Fragment fragment, User user, boolean showNoAcountBook) {

        if (PatchDispatcher.getPatch(6086, 79) != null) {
            PatchDispatcher.getPatch(6086, 79).dispatch(79, new Object[]{fragment, user, new Byte(showNoAcountBook ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // End of the fragment login chain. The user and the flag go to LoginActivity, and the
        // result returns to the fragment under REQUEST_CODE_LOGIN.
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("showNoAcountBook", showNoAcountBook);
        fragment.startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    public static void openCtripLogin(Activity activity) {

        if (PatchDispatcher.getPatch(6086, 80) != null) {
            PatchDispatcher.getPatch(6086, 80).dispatch(80, new Object[]{activity}, null);
            return;
        }

        Intent intent = new Intent(activity, CtripLoginActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_CTRIP_LOGIN);
    }

    public static void openRegister(Activity activity) {

        if (PatchDispatcher.getPatch(6086, 81) != null) {
            PatchDispatcher.getPatch(6086, 81).dispatch(81, new Object[]{activity}, null);
            return;
        }

        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    public static void openForgotPassword(Activity activity) {

        if (PatchDispatcher.getPatch(6086, 82) != null) {
            PatchDispatcher.getPatch(6086, 82).dispatch(82, new Object[]{activity}, null);
            return;
        }

        // The target comes from the config key "12306_forgetPassword". When that key is absent,
        // the default is an intent URI whose component is ArkWebBrowserActivity, built from the
        // running package name so it points into this app. openIntentUri parses and starts it, and
        // a URI that fails to parse opens nothing.
        String configUri = ZTConfig.getString("12306_forgetPassword",
                "file:///android_asset/h5/t.html#Intent;component="
                        + BaseApplication.getContext().getPackageName() + "/com.zt.train.activity.ArkWebBrowserActivity;end");
        openIntentUri(activity, configUri);
    }

    public static void openOrderInput(Activity activity, Train trainModel, TrainQuery trainQuery, Seat seat,
                                      ArrayList<Passenger> passengers,
                                      boolean isContinueBook, ChooseModel chooseItem) {

        if (PatchDispatcher.getPatch(6086, 83) != null) {
            PatchDispatcher.getPatch(6086, 83).dispatch(83, new Object[]{activity, trainModel, trainQuery, seat, passengers, new Byte(isContinueBook ? (byte) 1 : (byte) 0), chooseItem}, null);
            return;
        }

        // isContinueBook is sent as "show_captcha" and the query as "cq". The resign and TB order
        // inputs below use the same key mapping.
        Intent intent = new Intent(activity, OrderInputActivity.class);
        intent.putExtra("train", trainModel);
        intent.putExtra("cq", trainQuery);
        intent.putExtra("seat", seat);
        intent.putExtra("chooseItem", chooseItem);
        intent.putExtra("passengers", passengers);
        intent.putExtra("show_captcha", isContinueBook);
        activity.startActivity(intent);
    }

    public static void openResignOrderInput(Activity activity, Train trainModel, TrainQuery trainQuery,
                                            Seat seat, ArrayList<Passenger> passengers, boolean isContinueBook,
                                            ChooseModel chooseItem) {

        if (PatchDispatcher.getPatch(6086, 84) != null) {
            PatchDispatcher.getPatch(6086, 84).dispatch(84, new Object[]{activity, trainModel, trainQuery, seat, passengers, new Byte(isContinueBook ? (byte) 1 : (byte) 0), chooseItem}, null);
            return;
        }

        // Same extras as openOrderInput, sent to the resign order page.
        Intent intent = new Intent(activity, ResignOrderInputActivity.class);
        intent.putExtra("train", trainModel);
        intent.putExtra("cq", trainQuery);
        intent.putExtra("seat", seat);
        intent.putExtra("chooseItem", chooseItem);
        intent.putExtra("passengers", passengers);
        intent.putExtra("show_captcha", isContinueBook);
        activity.startActivity(intent);
    }

    public static void openTicketOrderDetailFromOrder(Activity activity, Order order) {

        if (PatchDispatcher.getPatch(6086, 85) != null) {
            PatchDispatcher.getPatch(6086, 85).dispatch(85, new Object[]{activity, order}, null);
            return;
        }

        // activityType 0.
        openTicketOrderDetailFromOrderWithType(activity, order, 0);
    }

    public static void openTicketOrderDetailFromOrderWithType(Activity activity, Order order, int activityType) {

        if (PatchDispatcher.getPatch(6086, 86) != null) {
            PatchDispatcher.getPatch(6086, 86).dispatch(86, new Object[]{activity, order, new Integer(activityType)}, null);
            return;
        }

        // When no user model is available, the login page opens instead, and this method does not
        // return to the order afterwards. Otherwise the whole Order goes under "Order" (capital O)
        // in the bundle, unlike openTicketOrderDetail, which sends only "orderNumber".
        if (LoginManager.safeGetUserModel() == null) {
            BaseActivityHelper.switchToLoginTyActivity(activity);
        } else {
            Intent toIntent = new Intent(activity, TrainTicketOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Order", order);
            bundle.putInt(TrainPageNavigator.ACTIVITY_TYPE_EXTRA, activityType);
            toIntent.putExtras(bundle);
            activity.startActivity(toIntent);
        }
    }

    public static void openSelectablePassengers(Activity activity, ArrayList<Passenger> selected) {

        if (PatchDispatcher.getPatch(6086, 87) != null) {
            PatchDispatcher.getPatch(6086, 87).dispatch(87, new Object[]{activity, selected}, null);
            return;
        }

        // isDgBuy false.
        openSelectablePassengersWithT6(activity, selected, false);
    }

    public static void openSelectablePassengersWithT6(Activity activity, ArrayList<Passenger> selected, boolean isDgBuy) {

        if (PatchDispatcher.getPatch(6086, 88) != null) {
            PatchDispatcher.getPatch(6086, 88).dispatch(88, new Object[]{activity, selected, new Byte(isDgBuy ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // isDgBuy is sent as "isShowT6Account". The result comes back under
        // REQUEST_CODE_PASSENGER_SELECT.
        Intent intent = new Intent(activity, SelectablePassengerListActivity.class);
        intent.putExtra("selected", selected);
        intent.putExtra("isShowT6Account", isDgBuy);
        activity.startActivityForResult(intent, REQUEST_CODE_PASSENGER_SELECT);
    }

    public static void openSelectablePassengersWithFlags(Activity activity,
                                                         ArrayList<Passenger> selected,
                                                         boolean isDateEnableForStudent,
                                                         boolean isSeatEnableForStudent) {

        if (PatchDispatcher.getPatch(6086, 89) != null) {
            PatchDispatcher.getPatch(6086, 89).dispatch(89, new Object[]{activity, selected, new Byte(isDateEnableForStudent ? (byte) 1 : (byte) 0), new Byte(isSeatEnableForStudent ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // No book type and assigneeFlag 0. Through openBookPassengerList this lands in
        // openBookPassengerListFull with isRob false and type "zt".
        openBookPassengerList(activity, selected, null,
                isDateEnableForStudent, isSeatEnableForStudent, 0);
    }

    public static void openSelectablePassengersWithTypes(Activity activity, ArrayList<Passenger> selected,
                                                         boolean isDateEnableForStudent,
                                                         boolean isSeatEnableForStudent,
                                                         boolean isRob, String type) {

        if (PatchDispatcher.getPatch(6086, 90) != null) {
            PatchDispatcher.getPatch(6086, 90).dispatch(90, new Object[]{activity, selected, new Byte(isDateEnableForStudent ? (byte) 1 : (byte) 0), new Byte(isSeatEnableForStudent ? (byte) 1 : (byte) 0), new Byte(isRob ? (byte) 1 : (byte) 0), type}, null);
            return;
        }

        // No book type and assigneeFlag 0, but the caller's isRob and type are kept.
        openBookPassengerListFull(activity, selected, null,
                isDateEnableForStudent, isSeatEnableForStudent, isRob, 0, type);
    }

    public static void openBookPassengerList(Activity activity, ArrayList<Passenger> selected,
                                             BookTypeX bookType,
                                             boolean isDateEnableForStudent, boolean isSeatEnableForStudent, int assigneeFlag) {

        if (PatchDispatcher.getPatch(6086, 91) != null) {
            PatchDispatcher.getPatch(6086, 91).dispatch(91, new Object[]{activity, selected, bookType, new Byte(isDateEnableForStudent ? (byte) 1 : (byte) 0), new Byte(isSeatEnableForStudent ? (byte) 1 : (byte) 0), new Integer(assigneeFlag)}, null);
            return;
        }

        // Sets isRob false and type "zt" for the full variant.
        openBookPassengerListFull(activity, selected, bookType,
                isDateEnableForStudent, isSeatEnableForStudent, false, assigneeFlag, "zt");
    }

    public static void openBookPassengerListFull(Activity activity, ArrayList<Passenger> selected,
                                                 BookTypeX bookType,
                                                 boolean isDateEnableForStudent,
                                                 boolean isSeatEnableForStudent,
                                                 boolean isRob, int assigneeFlag, String type) {

        if (PatchDispatcher.getPatch(6086, 92) != null) {
            PatchDispatcher.getPatch(6086, 92).dispatch(92, new Object[]{activity, selected, bookType, new Byte(isDateEnableForStudent ? (byte) 1 : (byte) 0), new Byte(isSeatEnableForStudent ? (byte) 1 : (byte) 0), new Byte(isRob ? (byte) 1 : (byte) 0), new Integer(assigneeFlag), type}, null);
            return;
        }

        // End point of the TB passenger chain. "showDGBuy" is false on every call, and the result
        // comes back under REQUEST_CODE_PASSENGER_SELECT.
        Intent intent = new Intent(activity, TBSelectablePassengerListActivity.class);
        intent.putExtra("selected", selected);
        intent.putExtra("showDGBuy", false);
        intent.putExtra("assigneeFlag", assigneeFlag);
        intent.putExtra("bookType", bookType);
        intent.putExtra("isDateEnableForStudent", isDateEnableForStudent);
        intent.putExtra("isSeatEnableForStudent", isSeatEnableForStudent);
        intent.putExtra("isRob", isRob);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_CODE_PASSENGER_SELECT);
    }

    public static void openPassengerEditFor(Activity activity, Passenger passenger) {

        if (PatchDispatcher.getPatch(6086, 93) != null) {
            PatchDispatcher.getPatch(6086, 93).dispatch(93, new Object[]{activity, passenger}, null);
            return;
        }

        // The result comes back under REQUEST_CODE_PASSENGER_SELECT, the same code the passenger
        // lists use, not under REQUEST_CODE_PASSENGER_EDIT.
        Intent intent = new Intent(activity, PassengerEditActivity.class);
        intent.putExtra("passenger", passenger);
        activity.startActivityForResult(intent, REQUEST_CODE_PASSENGER_SELECT);
    }

    public static void openPassengerEditToCtrip(Activity activity, Passenger passenger, boolean addCtrip) {

        if (PatchDispatcher.getPatch(6086, 94) != null) {
            PatchDispatcher.getPatch(6086, 94).dispatch(94, new Object[]{activity, passenger, new Byte(addCtrip ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Adds the caller's boolean flag to what openPassengerEditFor sends. The page and request
        // code are the same.
        Intent intent = new Intent(activity, PassengerEditActivity.class);
        intent.putExtra("passenger", passenger);
        intent.putExtra("addToCtrip", addCtrip);
        activity.startActivityForResult(intent, REQUEST_CODE_PASSENGER_SELECT);
    }

    public static void openPassengerEditFromFragmentWithCount(Fragment fragment, Passenger passenger, boolean addCtrip, int count) {

        if (PatchDispatcher.getPatch(6086, 95) != null) {
            PatchDispatcher.getPatch(6086, 95).dispatch(95, new Object[]{fragment, passenger, new Byte(addCtrip ? (byte) 1 : (byte) 0), new Integer(count)}, null);
            return;
        }

        // isT6Transfer false.
        openPassengerEditFromFragmentFull(fragment, passenger, addCtrip, false, count);
    }

    public static void openPassengerEditFromFragmentFull(Fragment fragment, Passenger passenger, boolean addToCtrip, boolean isT6Transfer, int currentTt6PassengerCount) {

        if (PatchDispatcher.getPatch(6086, 96) != null) {
            PatchDispatcher.getPatch(6086, 96).dispatch(96, new Object[]{fragment, passenger, new Byte(addToCtrip ? (byte) 1 : (byte) 0), new Byte(isT6Transfer ? (byte) 1 : (byte) 0), new Integer(currentTt6PassengerCount)}, null);
            return;
        }

        // The current passenger count travels as "currentTt6PassengerCount". The result returns to
        // the fragment under REQUEST_CODE_PASSENGER_SELECT.
        Intent intent = new Intent(fragment.getContext(), PassengerEditActivity.class);
        intent.putExtra("passenger", passenger);
        intent.putExtra("addToCtrip", addToCtrip);
        intent.putExtra("currentTt6PassengerCount", currentTt6PassengerCount);
        intent.putExtra("isT6Transfer", isT6Transfer);
        fragment.startActivityForResult(intent, REQUEST_CODE_PASSENGER_SELECT);
    }

    public static void openNoteQuery(Activity activity, NoteList orgNoteList, int requestCode) {

        if (PatchDispatcher.getPatch(6086, 97) != null) {
            PatchDispatcher.getPatch(6086, 97).dispatch(97, new Object[]{activity, orgNoteList, new Integer(requestCode)}, null);
            return;
        }

        // Starts the notes page from an existing note list, with the result under the caller's
        // requestCode.
        Intent intent = new Intent(activity, NoteQueryActivity.class);
        intent.putExtra("orgNoteList", orgNoteList);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openNoteQueryByCode(Activity activity, int requestCode, String from, String code) {

        if (PatchDispatcher.getPatch(6086, 98) != null) {
            PatchDispatcher.getPatch(6086, 98).dispatch(98, new Object[]{activity, new Integer(requestCode), from, code}, null);
            return;
        }

        // Opens the same notes page from a tag and a code instead of a note list; no "orgNoteList"
        // extra is sent.
        Intent intent = new Intent(activity, NoteQueryActivity.class);
        intent.putExtra("fromTag", from);
        intent.putExtra("code", code);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openUserInfo(Activity activity, User user) {

        if (PatchDispatcher.getPatch(6086, 99) != null) {
            PatchDispatcher.getPatch(6086, 99).dispatch(99, new Object[]{activity, user}, null);
            return;
        }

        // The User goes under the key "passenger", and the answer comes back under
        // REQUEST_CODE_PASSENGER_SELECT.
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("passenger", user);
        activity.startActivityForResult(intent, REQUEST_CODE_PASSENGER_SELECT);
    }

    public static void openUserInfoFromFragment(Fragment fragment, User user) {

        if (PatchDispatcher.getPatch(6086, 100) != null) {
            PatchDispatcher.getPatch(6086, 100).dispatch(100, new Object[]{fragment, user}, null);
            return;
        }

        // Fragment version with the same key and code.
        Intent intent = new Intent(fragment.getContext(), UserInfoActivity.class);
        intent.putExtra("passenger", user);
        fragment.startActivityForResult(intent, REQUEST_CODE_PASSENGER_SELECT);
    }

    public static void openContactEdit(Activity activity, Passenger passenger, int incontact, String oldPhone) {

        if (PatchDispatcher.getPatch(6086, 101) != null) {
            PatchDispatcher.getPatch(6086, 101).dispatch(101, new Object[]{activity, passenger, new Integer(incontact), oldPhone}, null);
            return;
        }

        // incontact travels as "changeType" and oldPhone as "contact". The page is started without
        // a result.
        Intent intent = new Intent(activity, ContactEditActivity.class);
        intent.putExtra("changeType", incontact);
        intent.putExtra("contact", oldPhone);
        intent.putExtra("passenger", passenger);
        activity.startActivity(intent);
    }

    public static void openMonitorPage(Activity activity) {

        if (PatchDispatcher.getPatch(6086, 102) != null) {
            PatchDispatcher.getPatch(6086, 102).dispatch(102, new Object[]{activity}, null);
            return;
        }

        // flags 0.
        openMonitorWithFlags(activity, 0);
    }

    public static void openMonitorWithFlags(Activity activity, int flags) {

        if (PatchDispatcher.getPatch(6086, 103) != null) {
            PatchDispatcher.getPatch(6086, 103).dispatch(103, new Object[]{activity, new Integer(flags)}, null);
            return;
        }

        // No refresh delay.
        openMonitorWithDelayAndFlags(activity, 0L, flags);
    }

    public static void openMonitorWithDelayAndFlags(Activity activity, long delayRefreshTime, int flags) {

        if (PatchDispatcher.getPatch(6086, 104) != null) {
            // The long delay is boxed with new Long to keep its place in the patch argument array.
            PatchDispatcher.getPatch(6086, 104).dispatch(104, new Object[]{activity, new Long(delayRefreshTime), new Integer(flags)}, null);
            return;
        }

        // openType 0.
        openMonitorWithDelay(activity, delayRefreshTime, flags, 0);
    }

    public static void openMonitorWithDelay(Activity activity, long delayRefreshTime, int flags, int openType) {

        if (PatchDispatcher.getPatch(6086, 105) != null) {
            PatchDispatcher.getPatch(6086, 105).dispatch(105, new Object[]{activity, new Long(delayRefreshTime), new Integer(flags), new Integer(openType)}, null);
            return;
        }

        // MonitorActivity opens, with the delay, the open type and the caller's flags, only when
        // AppUtil.isBusApp() is true. Otherwise the home route opens at tab 1 and those three
        // values are dropped. For example, openMonitorPage in that case becomes
        // openMainTabAt(activity, 1), a route with position 1 and tag "".
        if (AppUtil.isBusApp()) {
            Intent intent = new Intent(activity, MonitorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("delayRefresh", delayRefreshTime);
            bundle.putInt("openType", openType);
            intent.putExtras(bundle);
            intent.addFlags(flags);
            activity.startActivity(intent);
        } else {
            TrainPageNavigator.openMainTabAt(activity, 1);
        }
    }

    public static void openMonitorInput(Activity activity, Monitor monitor) {

        if (PatchDispatcher.getPatch(6086, 106) != null) {
            PatchDispatcher.getPatch(6086, 106).dispatch(106, new Object[]{activity, monitor}, null);
            return;
        }

        openMonitorInputWithTransfer(activity, monitor, false);
    }

    public static void openMonitorInputWithTransfer(Activity activity, Monitor monitor, boolean fromTransfer) {

        if (PatchDispatcher.getPatch(6086, 107) != null) {
            PatchDispatcher.getPatch(6086, 107).dispatch(107, new Object[]{activity, monitor, new Byte(fromTransfer ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // mark "" by default.
        openMonitorInputWithType(activity, monitor, fromTransfer, "");
    }

    public static void openMonitorInputWithType(Activity activity, Monitor monitor, boolean fromTransfer, @Nullable String mark) {

        if (PatchDispatcher.getPatch(6086, 108) != null) {
            PatchDispatcher.getPatch(6086, 108).dispatch(108, new Object[]{activity, monitor, new Byte(fromTransfer ? (byte) 1 : (byte) 0), mark}, null);
            return;
        }

        // A resign monitor opens DGResignRobInputActivity; a null monitor or any other monitor
        // opens MonitorInputActivityV3. Both get the same three extras.
        // "opten_activity_tranfer_detail" is the literal text of TRANSFER_DETAIL_EXTRA, and mark
        // may be null.
        Intent intent;
        if (monitor != null && monitor.isResign()) {
            intent = new Intent(activity, DGResignRobInputActivity.class);
        } else {
            intent = new Intent(activity, MonitorInputActivityV3.class);
        }
        intent.putExtra("Monitor", monitor);
        intent.putExtra("type", mark);
        intent.putExtra("opten_activity_tranfer_detail", fromTransfer);
        activity.startActivity(intent);
    }

    public static void openMonitorInputV3(Activity activity, Monitor monitor) {

        if (PatchDispatcher.getPatch(6086, 109) != null) {
            PatchDispatcher.getPatch(6086, 109).dispatch(109, new Object[]{activity, monitor}, null);
            return;
        }

        // Sends only the monitor, with no type or transfer flag.
        Intent intent = new Intent(activity, MonitorInputActivityV3.class);
        intent.putExtra("Monitor", monitor);
        activity.startActivity(intent);
    }

    public static void openMonitorInputWithTypeV3(Activity activity, Monitor monitor, String type) {

        if (PatchDispatcher.getPatch(6086, 110) != null) {
            PatchDispatcher.getPatch(6086, 110).dispatch(110, new Object[]{activity, monitor, type}, null);
            return;
        }

        // Sends the monitor and type, and always opens MonitorInputActivityV3, without the resign
        // check of openMonitorInputWithType.
        Intent intent = new Intent(activity, MonitorInputActivityV3.class);
        intent.putExtra("Monitor", monitor);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void openMonitorInputV1(Activity activity, Monitor monitor, boolean fromTransfer) {

        if (PatchDispatcher.getPatch(6086, 111) != null) {
            PatchDispatcher.getPatch(6086, 111).dispatch(111, new Object[]{activity, monitor, new Byte(fromTransfer ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Opens MonitorInputActivity with the monitor and the transfer flag.
        Intent intent = new Intent(activity, MonitorInputActivity.class);
        intent.putExtra("Monitor", monitor);
        intent.putExtra("opten_activity_tranfer_detail", fromTransfer);
        activity.startActivity(intent);
    }

    public static void openSeatTypeSelect(Activity activity, HashSet<String> selectedSeatTypeNames) {

        if (PatchDispatcher.getPatch(6086, 112) != null) {
            PatchDispatcher.getPatch(6086, 112).dispatch(112, new Object[]{activity, selectedSeatTypeNames}, null);
            return;
        }

        // No full seat list is given, so "allSeat" is null on the page.
        openSeatTypeSelectWithAll(activity, (ArrayList<CodeNameModel>) null, selectedSeatTypeNames);
    }

    public static void openSeatTypeSelectWithAll(Activity activity,
                                                 ArrayList<CodeNameModel> seatTypeModelList,
                                                 HashSet<String> selectedSeatTypeNames) {

        if (PatchDispatcher.getPatch(6086, 113) != null) {
            PatchDispatcher.getPatch(6086, 113).dispatch(113, new Object[]{activity, seatTypeModelList, selectedSeatTypeNames}, null);
            return;
        }

        // The current names go under "selectSeatNames" and the full list under "allSeat". The page
        // answers under REQUEST_CODE_SEAT_TYPE_SELECT.
        Intent intent = new Intent(activity, MonitorSelectSeatType.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectSeatNames", selectedSeatTypeNames);
        bundle.putSerializable("allSeat", seatTypeModelList);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_SEAT_TYPE_SELECT);
    }

    public static void openSeatTypeSelectFromFragment(Fragment fragment, HashSet<String> selectedSeatTypeNames) {

        if (PatchDispatcher.getPatch(6086, 114) != null) {
            PatchDispatcher.getPatch(6086, 114).dispatch(114, new Object[]{fragment, selectedSeatTypeNames}, null);
            return;
        }

        // No full seat list is given, as in openSeatTypeSelect.
        openSeatTypeSelectFromFragmentWithAll(fragment, null, selectedSeatTypeNames);
    }

    public static void openSeatTypeSelectFromFragmentWithAll(Fragment fragment,
                                                             ArrayList<CodeNameModel> seatTypeModelList,
                                                             HashSet<String> selectedSeatTypeNames) {

        if (PatchDispatcher.getPatch(6086, 115) != null) {
            PatchDispatcher.getPatch(6086, 115).dispatch(115, new Object[]{fragment, seatTypeModelList, selectedSeatTypeNames}, null);
            return;
        }

        // Fragment version with the same keys. The result returns to the fragment.
        Intent intent = new Intent(fragment.getContext(), MonitorSelectSeatType.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectSeatNames", selectedSeatTypeNames);
        bundle.putSerializable("allSeat", seatTypeModelList);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, REQUEST_CODE_SEAT_TYPE_SELECT);
    }

    public static void openRepairTicketNoTicket(Activity activity,
                                                TrainQuery trainQuery,
                                                Train trainModel,
                                                Seat seat) {

        if (PatchDispatcher.getPatch(6086, 116) != null) {
            PatchDispatcher.getPatch(6086, 116).dispatch(116, new Object[]{activity, trainQuery, trainModel, seat}, null);
            return;
        }

        Intent intent = new Intent(activity, RepairTicketNoTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", trainQuery);
        bundle.putSerializable("trainModel", trainModel);
        bundle.putSerializable("seat", seat);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openRepairTicketList(Activity activity,
                                            TrainQuery trainQuery,
                                            Train train,
                                            List<StopStation> stopStations) {

        if (PatchDispatcher.getPatch(6086, 117) != null) {
            PatchDispatcher.getPatch(6086, 117).dispatch(117, new Object[]{activity, trainQuery, train, stopStations}, null);
            return;
        }

        // stopStations is cast to Serializable, so the list must be a serializable implementation
        // such as ArrayList; any other List fails with ClassCastException at the cast.
        Intent intent = new Intent(activity, RepairTicketListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", trainQuery);
        bundle.putSerializable("train", train);
        bundle.putSerializable("stopStations", (Serializable) stopStations);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openRepairTicketListV1(Activity activity,
                                              TrainQuery trainQuery,
                                              Train train,
                                              List<StopStation> stopStations) {

        if (PatchDispatcher.getPatch(6086, 118) != null) {
            PatchDispatcher.getPatch(6086, 118).dispatch(118, new Object[]{activity, trainQuery, train, stopStations}, null);
            return;
        }

        Intent intent = new Intent(activity, RepairTicketListActivityV1.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", trainQuery);
        bundle.putSerializable("train", train);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openRobGuide(Activity activity,
                                    TrainQuery trainQuery,
                                    Train trainModel,
                                    Seat seat) {

        if (PatchDispatcher.getPatch(6086, 119) != null) {
            PatchDispatcher.getPatch(6086, 119).dispatch(119, new Object[]{activity, trainQuery, trainModel, seat}, null);
            return;
        }

        // Unlike the repair pages, these extras go straight on the intent, with the train under
        // "train".
        Intent intent = new Intent(activity, RobGuideActivity.class);
        intent.putExtra("train", trainModel);
        intent.putExtra("trainQuery", trainQuery);
        intent.putExtra("seat", seat);
        activity.startActivity(intent);
    }

    public static void openTrainStationList(Activity activity,
                                            TrainQuery trainQuery,
                                            ArrayList<StopStation> stopStations) {

        if (PatchDispatcher.getPatch(6086, 120) != null) {
            PatchDispatcher.getPatch(6086, 120).dispatch(120, new Object[]{activity, trainQuery, stopStations}, null);
            return;
        }

        // The page class is named TrianStationActivity as it stands. The stop list goes under
        // "stopStations".
        Intent intent = new Intent(activity, TrianStationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", trainQuery);
        bundle.putSerializable("stopStations", stopStations);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openTrainQueryByNumber(Context context) {

        if (PatchDispatcher.getPatch(6086, 121) != null) {
            PatchDispatcher.getPatch(6086, 121).dispatch(121, new Object[]{context}, null);
            return;
        }

        context.startActivity(new Intent(context, TrainQueryByNumberActivity.class));
    }

    public static void openMonitorQueryResult(Activity activity, Monitor monitor) {

        if (PatchDispatcher.getPatch(6086, 122) != null) {
            PatchDispatcher.getPatch(6086, 122).dispatch(122, new Object[]{activity, monitor}, null);
            return;
        }

        // The monitor goes under lower-case "monitor" here, while the input pages get it under
        // "Monitor".
        Intent intent = new Intent(activity, MonitorQueryResultActivity.class);
        intent.putExtra("monitor", monitor);
        activity.startActivity(intent);
    }

    public static void openResign(Activity activity,
                                  Order originOrder,
                                  ArrayList<Ticket> originTickets,
                                  boolean supportResignRob) {

        if (PatchDispatcher.getPatch(6086, 123) != null) {
            PatchDispatcher.getPatch(6086, 123).dispatch(123, new Object[]{activity, originOrder, originTickets, new Byte(supportResignRob ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // selectedIndex -1 when the caller names none.
        openResignWithIndex(activity, originOrder, originTickets, supportResignRob, -1);
    }

    public static void openResignWithIndex(Activity activity,
                                           Order originOrder,
                                           ArrayList<Ticket> originTickets,
                                           boolean supportResignRob,
                                           int selectedIndex) {

        if (PatchDispatcher.getPatch(6086, 124) != null) {
            PatchDispatcher.getPatch(6086, 124).dispatch(124, new Object[]{activity, originOrder, originTickets, new Byte(supportResignRob ? (byte) 1 : (byte) 0), new Integer(selectedIndex)}, null);
            return;
        }

        // The flag and the index are put with putSerializable, boxed to Boolean and Integer.
        Intent intent = new Intent(activity, ResigenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", originOrder);
        bundle.putSerializable("tickets", originTickets);
        bundle.putSerializable("isSupportResignRob", supportResignRob);
        bundle.putSerializable("selectedIndex", selectedIndex);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openDGResign(Activity activity,
                                    DGOrderDetailModel originOrder,
                                    ArrayList<TicketInfoModel> originTickets,
                                    boolean supportResignRob,
                                    int selectedIndex) {

        if (PatchDispatcher.getPatch(6086, 125) != null) {
            PatchDispatcher.getPatch(6086, 125).dispatch(125, new Object[]{activity, originOrder, originTickets, new Byte(supportResignRob ? (byte) 1 : (byte) 0), new Integer(selectedIndex)}, null);
            return;
        }

        // The DG order model goes under "order". The V3 method below sends to the same
        // DGResignActivity with different keys.
        Intent intent = new Intent(activity, DGResignActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", originOrder);
        bundle.putSerializable("tickets", originTickets);
        bundle.putSerializable("isSupportResignRob", supportResignRob);
        bundle.putSerializable("selectedIndex", selectedIndex);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openDGResignV3(Activity activity,
                                      DGOrderDetailModelV3 originOrderV3,
                                      ArrayList<TicketInfoModel> originTickets,
                                      OrderTicket originOrderTicket,
                                      boolean supportResignRob,
                                      int selectedIndex) {

        if (PatchDispatcher.getPatch(6086, 126) != null) {
            PatchDispatcher.getPatch(6086, 126).dispatch(126, new Object[]{activity, originOrderV3, originTickets, originOrderTicket, new Byte(supportResignRob ? (byte) 1 : (byte) 0), new Integer(selectedIndex)}, null);
            return;
        }

        // The V3 order goes under "dg_order_v3" and the chosen ticket under "order_ticket". No
        // "order" key is set on this path.
        Intent intent = new Intent(activity, DGResignActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dg_order_v3", originOrderV3);
        bundle.putSerializable("order_ticket", originOrderTicket);
        bundle.putSerializable("tickets", originTickets);
        bundle.putSerializable("isSupportResignRob", supportResignRob);
        bundle.putSerializable("selectedIndex", selectedIndex);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openAccountSetting(Activity activity) {

        if (PatchDispatcher.getPatch(6086, 127) != null) {
            PatchDispatcher.getPatch(6086, 127).dispatch(127, new Object[]{activity}, null);
            return;
        }

        Intent intent = new Intent(activity, AccountSettingActivity.class);
        activity.startActivity(intent);
    }

    public static void openAccountSettingWithSummary(Activity activity, UserProductSummary summary) {

        if (PatchDispatcher.getPatch(6086, 128) != null) {
            PatchDispatcher.getPatch(6086, 128).dispatch(128, new Object[]{activity, summary}, null);
            return;
        }

        // Same page as openAccountSetting, with a product summary added under
        // "userProductSummary".
        Intent intent = new Intent(activity, AccountSettingActivity.class);
        intent.putExtra("userProductSummary", summary);
        activity.startActivity(intent);
    }

    public static void openT6AccountSetting(Activity activity) {

        if (PatchDispatcher.getPatch(6086, 129) != null) {
            PatchDispatcher.getPatch(6086, 129).dispatch(129, new Object[]{activity}, null);
            return;
        }

        Intent intent = new Intent(activity, T6AccountSettingActivity.class);
        activity.startActivity(intent);
    }

    public static void openMore(Context context) {

        if (PatchDispatcher.getPatch(6086, 130) != null) {
            PatchDispatcher.getPatch(6086, 130).dispatch(130, new Object[]{context}, null);
            return;
        }

        context.startActivity(new Intent(context, MoreActivity.class));
    }

    public static void openCredit(Context context, String invitationCode) {

        if (PatchDispatcher.getPatch(6086, 131) != null) {
            PatchDispatcher.getPatch(6086, 131).dispatch(131, new Object[]{context, invitationCode}, null);
            return;
        }

        Intent intent = new Intent(context, CreditActivity.class);
        intent.putExtra("url", invitationCode);
        context.startActivity(intent);
    }

    public static void openAboutUs(Context context) {

        if (PatchDispatcher.getPatch(6086, 132) != null) {
            PatchDispatcher.getPatch(6086, 132).dispatch(132, new Object[]{context}, null);
            return;
        }

        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    public static void openNotifyList(Activity activity) {

        if (PatchDispatcher.getPatch(6086, 133) != null) {
            PatchDispatcher.getPatch(6086, 133).dispatch(133, new Object[]{activity}, null);
            return;
        }

        activity.startActivity(new Intent(activity, NotifyListActivity.class));
    }

    public static void openOrderProgress(Context context, T6OrderProgressModel orderProgressModel) {

        if (PatchDispatcher.getPatch(6086, 134) != null) {
            PatchDispatcher.getPatch(6086, 134).dispatch(134, new Object[]{context, orderProgressModel}, null);
            return;
        }

        // Sends the progress model in a bundle; no result is expected.
        Intent intent = new Intent(context, OrderProgressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderProgressModel", orderProgressModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openJsonView(Context context, String config, String rule) {

        if (PatchDispatcher.getPatch(6086, 135) != null) {
            PatchDispatcher.getPatch(6086, 135).dispatch(135, new Object[]{context, config, rule}, null);
            return;
        }

        // Only non-empty values enter the JSON object. config "a" with rule "" gives
        // {"config":"a"}, and both empty give {}. putOpt declares JSONException, so the catch is
        // required. The text goes under "script_data".
        Intent intent = new Intent(context, JsonViewActivity.class);
        org.json.JSONObject param = new org.json.JSONObject();
        try {
            if (!TextUtils.isEmpty(config)) {
                param.putOpt("config", config);
            }
            if (!TextUtils.isEmpty(rule)) {
                param.putOpt("rule", rule);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("script_data", param.toString());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openPaySuccessRecommend(Activity context, Order order) {

        if (PatchDispatcher.getPatch(6086, 136) != null) {
            PatchDispatcher.getPatch(6086, 136).dispatch(136, new Object[]{context, order}, null);
            return;
        }

        // The order goes under "order" and is answered under REQUEST_CODE_PAY_SUCCESS_RECOMMEND.
        // The from variants add an int "from".
        Intent intent = new Intent(context, PaySuccessRecommendActivity.class);
        intent.putExtra("order", order);
        context.startActivityForResult(intent, REQUEST_CODE_PAY_SUCCESS_RECOMMEND);
    }

    public static void openPaySuccessRecommendWithFrom(Activity context, Order order, int from) {

        if (PatchDispatcher.getPatch(6086, 137) != null) {
            PatchDispatcher.getPatch(6086, 137).dispatch(137, new Object[]{context, order, new Integer(from)}, null);
            return;
        }

        Intent intent = new Intent(context, PaySuccessRecommendActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("from", from);
        context.startActivityForResult(intent, REQUEST_CODE_PAY_SUCCESS_RECOMMEND);
    }

    public static void openPaySuccessRecommendDG(Activity context, DGOrderDetailModel order) {

        if (PatchDispatcher.getPatch(6086, 138) != null) {
            PatchDispatcher.getPatch(6086, 138).dispatch(138, new Object[]{context, order}, null);
            return;
        }

        // The DG model goes under "dgOrder".
        Intent intent = new Intent(context, PaySuccessRecommendActivity.class);
        intent.putExtra("dgOrder", order);
        context.startActivityForResult(intent, REQUEST_CODE_PAY_SUCCESS_RECOMMEND);
    }

    public static void openPaySuccessRecommendDGWithFrom(Activity context, DGOrderDetailModel order, int from) {

        if (PatchDispatcher.getPatch(6086, 139) != null) {
            PatchDispatcher.getPatch(6086, 139).dispatch(139, new Object[]{context, order, new Integer(from)}, null);
            return;
        }

        Intent intent = new Intent(context, PaySuccessRecommendActivity.class);
        intent.putExtra("dgOrder", order);
        intent.putExtra("from", from);
        context.startActivityForResult(intent, REQUEST_CODE_PAY_SUCCESS_RECOMMEND);
    }

    public static void openPaySuccessRecommendV3(Activity context, DGOrderDetailModelV3 order) {

        if (PatchDispatcher.getPatch(6086, 140) != null) {
            PatchDispatcher.getPatch(6086, 140).dispatch(140, new Object[]{context, order}, null);
            return;
        }

        // from 0.
        openPaySuccessRecommendV3WithFrom(context, order, 0);
    }

    public static void openPaySuccessRecommendV3WithFrom(Activity context, DGOrderDetailModelV3 order, int from) {

        if (PatchDispatcher.getPatch(6086, 141) != null) {
            PatchDispatcher.getPatch(6086, 141).dispatch(141, new Object[]{context, order, new Integer(from)}, null);
            return;
        }

        // The V3 model also goes under "dgOrder", so the same key carries different model types
        // depending on the caller.
        Intent intent = new Intent(context, PaySuccessRecommendActivity.class);
        intent.putExtra("dgOrder", order);
        intent.putExtra("from", from);
        context.startActivityForResult(intent, REQUEST_CODE_PAY_SUCCESS_RECOMMEND);
    }

    public static void openPaySuccessRecommendTicket(Activity context, ZTTicketInfo ticketInfo) {

        if (PatchDispatcher.getPatch(6086, 142) != null) {
            PatchDispatcher.getPatch(6086, 142).dispatch(142, new Object[]{context, ticketInfo}, null);
            return;
        }

        // The ticket info goes under "ticket", and the page is started without a result, unlike
        // the other recommend methods.
        Intent intent = new Intent(context, PaySuccessRecommendActivity.class);
        intent.putExtra("ticket", ticketInfo);
        context.startActivity(intent);
    }

    public static void openInvoiceAddressSelect(Activity context, AddresseeModel selected) {

        if (PatchDispatcher.getPatch(6086, 143) != null) {
            PatchDispatcher.getPatch(6086, 143).dispatch(143, new Object[]{context, selected}, null);
            return;
        }

        // The current address goes under "selectAddress"; the result comes back under
        // REQUEST_CODE_INVOICE_ADDRESS_SELECT.
        Intent intent = new Intent(context, DGInvoiceAddressSelectActivity.class);
        intent.putExtra("selectAddress", selected);
        context.startActivityForResult(intent, REQUEST_CODE_INVOICE_ADDRESS_SELECT);
    }

    public static void openCloudRobSuccessRate(Activity context, SubmitWeltarexOrderModel submitWeltarexOrderModel, Train trainModel) {

        if (PatchDispatcher.getPatch(6086, 144) != null) {
            PatchDispatcher.getPatch(6086, 144).dispatch(144, new Object[]{context, submitWeltarexOrderModel, trainModel}, null);
            return;
        }

        // The submitted order model and the train go in the bundle; no result is expected.
        Intent intent = new Intent(context, CloudRobSuccessRateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("submitWeltarexOrderModel", submitWeltarexOrderModel);
        bundle.putSerializable("trainModel", trainModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openMonitorRobSuccessRate(Activity context, Monitor monitor, boolean fromTransfer) {

        if (PatchDispatcher.getPatch(6086, 145) != null) {
            PatchDispatcher.getPatch(6086, 145).dispatch(145, new Object[]{context, monitor, new Byte(fromTransfer ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // The monitor goes in the bundle and the transfer flag on the intent under the literal
        // text of TRANSFER_DETAIL_EXTRA; both end up in the same extras.
        Intent intent = new Intent(context, MonitorRobSuccessRateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("monitor", monitor);
        intent.putExtras(bundle);
        intent.putExtra("opten_activity_tranfer_detail", fromTransfer);
        context.startActivity(intent);
    }

    public static void openMonitorPay(Activity context, ServicePayResponse response, boolean fromTransfer) {

        if (PatchDispatcher.getPatch(6086, 146) != null) {
            PatchDispatcher.getPatch(6086, 146).dispatch(146, new Object[]{context, response, new Byte(fromTransfer ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // The pay response goes under "servicePay".
        Intent intent = new Intent(context, MonitorPayActivity.class);
        intent.putExtra("servicePay", response);
        intent.putExtra("opten_activity_tranfer_detail", fromTransfer);
        context.startActivity(intent);
    }

    public static void openTransferStation(Context context, TrainQuery tq, boolean noCity) {

        if (PatchDispatcher.getPatch(6086, 147) != null) {
            PatchDispatcher.getPatch(6086, 147).dispatch(147, new Object[]{context, tq, new Byte(noCity ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // noCity is sent as "noSearchData".
        Intent intent = new Intent(context, TransferStationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", tq);
        bundle.putBoolean("noSearchData", noCity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openTransferCityQueryResult(Context context, TrainQuery query1, TrainQuery query2) {

        if (PatchDispatcher.getPatch(6086, 148) != null) {
            PatchDispatcher.getPatch(6086, 148).dispatch(148, new Object[]{context, query1, query2}, null);
            return;
        }

        // The two queries go under "trainQuery1" and "trainQuery2".
        Intent intent = new Intent(context, TransferCityQueryResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery1", query1);
        bundle.putSerializable("trainQuery2", query2);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openCreditPay(Activity activity, int requestCode) {

        if (PatchDispatcher.getPatch(6086, 149) != null) {
            PatchDispatcher.getPatch(6086, 149).dispatch(149, new Object[]{activity, new Integer(requestCode)}, null);
            return;
        }

        // No extras; the result comes back under the caller's requestCode.
        activity.startActivityForResult(new Intent(activity, CreditPayActivity.class), requestCode);
    }

    public static void openCreditPayFromFragment(Fragment fragment, int requestCode) {

        if (PatchDispatcher.getPatch(6086, 150) != null) {
            PatchDispatcher.getPatch(6086, 150).dispatch(150, new Object[]{fragment, new Integer(requestCode)}, null);
            return;
        }

        // Fragment version; the result returns to the fragment.
        fragment.startActivityForResult(new Intent(fragment.getContext(), CreditPayActivity.class), requestCode);
    }

    public static void openCreditPayDetail(Context context, CreditPayInfoModel model) {

        if (PatchDispatcher.getPatch(6086, 151) != null) {
            PatchDispatcher.getPatch(6086, 151).dispatch(151, new Object[]{context, model}, null);
            return;
        }

        Intent intent = new Intent(context, CreditPayDetailActivity.class);
        intent.putExtra("creditPayInfo", model);
        context.startActivity(intent);
    }

    public static void openCouponRN(Context context) {

        if (PatchDispatcher.getPatch(6086, 152) != null) {
            PatchDispatcher.getPatch(6086, 152).dispatch(152, new Object[]{context}, null);
            return;
        }

        // Same RN path as openMyCouponPageWithButton, opened with CRNUtil.openCRNPage and no
        // parameters.
        CRNUtil.openCRNPage(context,
                "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=myCoupon");
    }

    public static void openTBOrderInput(Context context, TrainQuery tq, Train trainModel, Seat seat, boolean fromTEdition, ChooseModel chooseModel) {

        if (PatchDispatcher.getPatch(6086, 153) != null) {
            PatchDispatcher.getPatch(6086, 153).dispatch(153, new Object[]{context, tq, trainModel, seat, new Byte(fromTEdition ? (byte) 1 : (byte) 0), chooseModel}, null);
            return;
        }

        // Delegates with a null book type.
        openTBOrderInputWithBookType(context, tq, trainModel, seat, null, fromTEdition, chooseModel);
    }

    public static void openTBOrderInputWithBookType(Context context, TrainQuery tq, Train trainModel, Seat seat,
                                                    BookTypeX bookTypeX, boolean fromTEdition, ChooseModel chooseModel) {

        if (PatchDispatcher.getPatch(6086, 154) != null) {
            PatchDispatcher.getPatch(6086, 154).dispatch(154, new Object[]{context, tq, trainModel, seat, bookTypeX, new Byte(fromTEdition ? (byte) 1 : (byte) 0), chooseModel}, null);
            return;
        }

        // Delegates with bookTypeX null and no X-product: data null, xProductBookType -1,
        // xProductBookAB null.
        openTBOrderInputWithXProduct(context,
                tq,
                trainModel,
                seat,
                null,
                fromTEdition,
                chooseModel,
                null,
                -1,
                null);
    }

    public static void openTBOrderInputWithXProduct(Context context,
                                                    TrainQuery tq,
                                                    Train trainModel,
                                                    Seat seat,
                                                    BookTypeX bookTypeX,
                                                    boolean fromTEdition,
                                                    ChooseModel chooseModel,
                                                    XProductBookInfoData xProductData,
                                                    int xProductBookType,
                                                    String xProductBookAB) {

        if (PatchDispatcher.getPatch(6086, 155) != null) {
            PatchDispatcher.getPatch(6086, 155).dispatch(155, new Object[]{context, tq, trainModel, seat, bookTypeX, new Byte(fromTEdition ? (byte) 1 : (byte) 0), chooseModel, xProductData, new Integer(xProductBookType), xProductBookAB}, null);
            return;
        }

        // fromTEdition travels as "show_captcha", as in openOrderInput. The X-product values go as
        // given, with -1 when the caller has none.
        Intent intent = new Intent(context, TBOrderInputActivity.class);
        intent.putExtra("train", trainModel);
        intent.putExtra("cq", tq);
        intent.putExtra("seat", seat);
        intent.putExtra("chooseItem", chooseModel);
        intent.putExtra("show_captcha", fromTEdition);
        intent.putExtra("bookTypeX", bookTypeX);
        intent.putExtra("xProductBookAB", xProductBookAB);
        intent.putExtra("xProductData", xProductData);
        intent.putExtra("xProductBookType", xProductBookType);

        context.startActivity(intent);
    }

    public static void openTBOrderInputWithType(Context context, TrainQuery tq,
                                                Train trainModel,
                                                Seat seat, BookTypeX bookTypeX, String orderType) {

        if (PatchDispatcher.getPatch(6086, 156) != null) {
            PatchDispatcher.getPatch(6086, 156).dispatch(156, new Object[]{context, tq, trainModel, seat, bookTypeX, orderType}, null);
            return;
        }

        // Keeps bookTypeX and orderType and adds no X-product (null, -1, null).
        openTBOrderInputWithTypeXProduct(context,
                tq,
                trainModel,
                seat,
                bookTypeX,
                orderType,
                null,
                -1,
                null);
    }

    public static void openTBOrderInputWithTypeXProduct(Context context,
                                                        TrainQuery tq,
                                                        Train trainModel,
                                                        Seat seat,
                                                        BookTypeX bookTypeX,
                                                        String orderType,
                                                        XProductBookInfoData xProductData,
                                                        int xProductBookType,
                                                        String xProductBookAB) {

        if (PatchDispatcher.getPatch(6086, 157) != null) {
            PatchDispatcher.getPatch(6086, 157).dispatch(157, new Object[]{context, tq, trainModel, seat, bookTypeX, orderType, xProductData, new Integer(xProductBookType), xProductBookAB}, null);
            return;
        }

        // orderType goes under "type". This path sends no "chooseItem" or "show_captcha".
        Intent intent = new Intent(context, TBOrderInputActivity.class);
        intent.putExtra("train", trainModel);
        intent.putExtra("cq", tq);
        intent.putExtra("seat", seat);
        intent.putExtra("type", orderType);
        intent.putExtra("bookTypeX", bookTypeX);
        intent.putExtra("xProductBookAB", xProductBookAB);
        intent.putExtra("xProductData", xProductData);
        intent.putExtra("xProductBookType", xProductBookType);

        context.startActivity(intent);
    }

    public static void openTransferTBOrderInput(Context context, TransferModel transferModel, ArrayList<Seat> seats, BookTypeX bookTypeX, String orderType) {

        if (PatchDispatcher.getPatch(6086, 158) != null) {
            PatchDispatcher.getPatch(6086, 158).dispatch(158, new Object[]{context, transferModel, seats, bookTypeX, orderType}, null);
            return;
        }

        // transferModel must be non-null, because its query is read for "cq". The seat list goes
        // under "seats" instead of a single "seat".
        Intent intent = new Intent(context, TBOrderInputActivity.class);
        intent.putExtra("type", orderType);
        intent.putExtra("cq", transferModel.getTrainQuery());
        intent.putExtra("transferModel", transferModel);
        intent.putExtra("seats", seats);
        intent.putExtra("bookTypeX", bookTypeX);
        context.startActivity(intent);
    }

    public static void openTrafficStationSelect(Fragment fragment, KeywordQuery keywordQuery,
                                                boolean isChooseFromStation, int requestCode) {

        if (PatchDispatcher.getPatch(6086, 159) != null) {
            PatchDispatcher.getPatch(6086, 159).dispatch(159, new Object[]{fragment, keywordQuery, new Byte(isChooseFromStation ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null);
            return;
        }

        // Sends the keyword query and the direction flag; the result returns to the fragment under
        // requestCode.
        Intent intent = new Intent(fragment.getContext(), TrafficStationSelectActivity.class);
        intent.putExtra("keywordQuery", keywordQuery);
        intent.putExtra("isChooseFromStation", isChooseFromStation);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openInvoiceInput(Activity activity, InvoiceInfoModel invoiceInfoModel, boolean isOpenDirect, String orderNumber) {

        if (PatchDispatcher.getPatch(6086, 160) != null) {
            PatchDispatcher.getPatch(6086, 160).dispatch(160, new Object[]{activity, invoiceInfoModel, new Byte(isOpenDirect ? (byte) 1 : (byte) 0), orderNumber}, null);
            return;
        }

        // isOpenDirect and orderNumber are sent only by the Activity variant; the fragment variant
        // below sends the model alone.
        Intent intent = new Intent(activity, DGInvoiceInputActivity.class);
        intent.putExtra("invoiceInfoModel", invoiceInfoModel);
        intent.putExtra("isOpenDirect", isOpenDirect);
        intent.putExtra("orderNumber", orderNumber);
        activity.startActivityForResult(intent, REQUEST_CODE_INVOICE_INPUT);
    }

    public static void openInvoiceInputFromFragment(Fragment fragment, InvoiceInfoModel invoiceInfoModel) {

        if (PatchDispatcher.getPatch(6086, 161) != null) {
            PatchDispatcher.getPatch(6086, 161).dispatch(161, new Object[]{fragment, invoiceInfoModel}, null);
            return;
        }

        Intent intent = new Intent(fragment.getContext(), DGInvoiceInputActivity.class);
        intent.putExtra("invoiceInfoModel", invoiceInfoModel);
        fragment.startActivityForResult(intent, REQUEST_CODE_INVOICE_INPUT);
    }

    public static void openMergeRobSuccessRate(Context activity,
                                               double baseSuccessRate,
                                               Monitor monitor,
                                               RecommendTrainInfoResponse recommendTrainInfoResponse,
                                               ArrayList<RecommendTrain> selectedTrainList,
                                               ArrayList<String> selectSeatNameList,
                                               double maxTickePriceWhenRobInTimeLine,
                                               int currentGrabPopleCount) {

        if (PatchDispatcher.getPatch(6086, 162) != null) {
            // Both doubles are boxed with new Double, and the int with new Integer, before going
            // to the patch.
            PatchDispatcher.getPatch(6086, 162).dispatch(162, new Object[]{activity, new Double(baseSuccessRate), monitor, recommendTrainInfoResponse, selectedTrainList, selectSeatNameList, new Double(maxTickePriceWhenRobInTimeLine), new Integer(currentGrabPopleCount)}, null);
            return;
        }

        Intent intent = new Intent(activity, MergeRobSuccessRateActivity.class);
        //monitor 通过 MonitorHolder 传递，不放入 intent
        MonitorHolder.setMonitor(monitor);
        // The selected trains go as a JSON array string built by JsonUtil, the seat names as a
        // string list extra, and the two numbers as primitive extras.
        intent.putExtra("recommendTrainInfo", recommendTrainInfoResponse);
        intent.putExtra("baseSuccessRate", baseSuccessRate);
        intent.putStringArrayListExtra("selectedSeatList", selectSeatNameList);
        intent.putExtra("selectedTrainListStr", JsonUtil.toJsonArray(selectedTrainList).toString());
        intent.putExtra("maxTickePriceWhenRobInTimeLine", maxTickePriceWhenRobInTimeLine);
        intent.putExtra("currentGrabPopleCount", currentGrabPopleCount);
        activity.startActivity(intent);
    }

    public static void openMergeRobPay(Context context,
                                       Monitor monitor,
                                       GoldRobAndVipRight timeAndMoney,
                                       Collection<CrossStationGrabInfo> crossStationGrabInfos) {

        if (PatchDispatcher.getPatch(6086, 163) != null) {
            PatchDispatcher.getPatch(6086, 163).dispatch(163, new Object[]{context, monitor, timeAndMoney, crossStationGrabInfos}, null);
            return;
        }

        // The collection is copied into an ArrayList, which is Serializable while a general
        // Collection need not be. A null input becomes an empty list, so "crossStationList" is
        // present on every call.
        Intent intent = new Intent(context, MergeRobPayActivity.class);
        intent.putExtra("monitor", monitor);
        intent.putExtra("right", timeAndMoney);

        ArrayList<CrossStationGrabInfo> crossStationGrabInfoList = new ArrayList<>();
        if (crossStationGrabInfos != null) {
            crossStationGrabInfoList.addAll(crossStationGrabInfos);
        }
        intent.putExtra("crossStationList", crossStationGrabInfoList);
        context.startActivity(intent);
    }

    public static void openDGResignInput(Context context,
                                         TrainQuery tq,
                                         Order order,
                                         Train train,
                                         Seat seat,
                                         Collection<Ticket> tickets) {

        if (PatchDispatcher.getPatch(6086, 164) != null) {
            PatchDispatcher.getPatch(6086, 164).dispatch(164, new Object[]{context, tq, order, train, seat, tickets}, null);
            return;
        }

        // The query goes under "tq" here, not "trainQuery". The tickets are copied into an
        // ArrayList, and null becomes an empty list.
        Intent intent = new Intent(context, DGResignInputActivity.class);
        intent.putExtra("tq", tq);
        intent.putExtra("order", order);
        intent.putExtra("train", train);
        intent.putExtra("seat", seat);
        ArrayList<Ticket> ts = new ArrayList<>();
        if (tickets != null) {
            ts.addAll(tickets);
        }
        intent.putExtra("tickets", ts);
        context.startActivity(intent);
    }

    public static void openQueryResultSummary(Context context, TrainQuery tq, KeywordQuery keywordQuery) {

        if (PatchDispatcher.getPatch(6086, 165) != null) {
            PatchDispatcher.getPatch(6086, 165).dispatch(165, new Object[]{context, tq, keywordQuery}, null);
            return;
        }

        // Both queries go in the bundle. Both keyword summary methods end here.
        Intent intent = new Intent(context, QueryResultSummaryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", tq);
        bundle.putSerializable("keywordQuery", keywordQuery);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openTransferDetail(Context context, String orderNo, Serializable transferModel) {

        if (PatchDispatcher.getPatch(6086, 166) != null) {
            PatchDispatcher.getPatch(6086, 166).dispatch(166, new Object[]{context, orderNo, transferModel}, null);
            return;
        }

        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
        // TransferDetailActivityV2 in the task. transferModel may be any Serializable.
        Intent intent = new Intent(context, TransferDetailActivityV2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("transferModel", transferModel);
        context.startActivity(intent);
    }

    public static void showFlightDetail(Context context, TrafficModel model) {

        if (PatchDispatcher.getPatch(6086, 167) != null) {
            PatchDispatcher.getPatch(6086, 167).dispatch(167, new Object[]{context, model}, null);
            return;
        }

        // No intent is built. The model goes to whatever is registered on the Bus path
        // "flightbushost/showFlightDetail".
        Bus.callData(context, "flightbushost/showFlightDetail", model);
    }

    public static void openTransferQueryResult(Context context, TrainQuery tq) {

        if (PatchDispatcher.getPatch(6086, 168) != null) {
            PatchDispatcher.getPatch(6086, 168).dispatch(168, new Object[]{context, tq}, null);
            return;
        }

        // The query goes under "trainQuery"; no result is expected.
        Intent intent = new Intent(context, TransferQueryResultActivity.class);
        intent.putExtra("trainQuery", tq);
        context.startActivity(intent);
    }

    public static void openAssigneeEdit(Fragment fragment) {

        if (PatchDispatcher.getPatch(6086, 169) != null) {
            PatchDispatcher.getPatch(6086, 169).dispatch(169, new Object[]{fragment}, null);
            return;
        }

        // Opened only from a fragment and answered under REQUEST_CODE_ASSIGNEE_EDIT.
        fragment.startActivityForResult(new Intent(fragment.getContext(), AssigneeEditActivity.class), REQUEST_CODE_ASSIGNEE_EDIT);
    }

    public static void openStationIndoorMap(Context context, String stationName, double lat, double lon) {

        if (PatchDispatcher.getPatch(6086, 170) != null) {
            PatchDispatcher.getPatch(6086, 170).dispatch(170, new Object[]{context, stationName, new Double(lat), new Double(lon)}, null);
            return;
        }

        // lon is sent under "lng" and lat under "lat", both as doubles.
        Intent intent = new Intent(context, TrainStationIndoorMap.class);
        intent.putExtra("stationName", stationName);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lon);
        context.startActivity(intent);
    }

    public static void openHighSpeedOrderH5(Context context,
                                            String fromName, String fromCode,
                                            String toName, String toCode,
                                            String trainId, String arriveDate) {

        if (PatchDispatcher.getPatch(6086, 171) != null) {
            PatchDispatcher.getPatch(6086, 171).dispatch(171, new Object[]{context, fromName, fromCode, toName, toCode, trainId, arriveDate}, null);
            return;
        }

        // Fills ORDER_H5_URL_FORMAT with ZTConfig.PARTNER as the channel. arriveDate fills the
        // datetime slot and trainId the trainCode slot, the last two placeholders, so the argument
        // order differs from the parameter order. Locale.CHINESE affects only locale-sensitive
        // conversions, and plain %s strings have none.
        String url = String.format(Locale.CHINESE, ORDER_H5_URL_FORMAT,
                ZTConfig.PARTNER, fromName, fromCode, toName, toCode, arriveDate, trainId);
        BaseActivityHelper.ShowBrowseActivity(context, "高铁订餐", url);
    }

    public static void openRepeatGrabOrder(Context context, Monitor monitor, RepeatGrabOrderData repeatGrabOrderData) {

        if (PatchDispatcher.getPatch(6086, 172) != null) {
            PatchDispatcher.getPatch(6086, 172).dispatch(172, new Object[]{context, monitor, repeatGrabOrderData}, null);
            return;
        }

        // The monitor and the repeat-grab data go under "extra_monitor" and
        // "extra_repeat_grab_order_data".
        Intent intent = new Intent(context, RepeatGrabOrderActivity.class);
        intent.putExtra("extra_monitor", monitor);
        intent.putExtra("extra_repeat_grab_order_data", repeatGrabOrderData);
        context.startActivity(intent);
    }

    public static void openXProductSelect(Activity activity, SaleInsuranceMode saleInsuranceMode, Boolean originSelected) {

        if (PatchDispatcher.getPatch(6086, 173) != null) {
            PatchDispatcher.getPatch(6086, 173).dispatch(173, new Object[]{activity, saleInsuranceMode, originSelected}, null);
            return;
        }

        // originSelected is a boxed Boolean and may be null; putExtra stores it through the
        // Serializable overload. The answer returns under REQUEST_CODE_X_PRODUCT_SELECT, which is
        // 16.
        Intent intent = new Intent(activity, XProductSelectActivity.class);
        intent.putExtra("x_product", saleInsuranceMode);
        intent.putExtra("checked", originSelected);
        activity.startActivityForResult(intent, TrainPageNavigator.REQUEST_CODE_X_PRODUCT_SELECT);
    }

    /**
     * The jianlou guide without a service package, opened from the query result pages.
     */
    public static void openJianLouGuideSimple(Activity activity, TrainQuery tq, Train trainModel, Seat seat, boolean fromTEdition) {
        // No patch lookup of its own. It delegates with no service package and formActivityType 0,
        // so fromTEdition still triggers the source rewrite there.
        openJianLouGuideWithTransfer(activity, tq, trainModel, seat, null, 0, fromTEdition);
    }

    /**
     * The train module's own home page.
     */
    public static void openTrainHome(Context context) {
        // No patch lookup and no extras. context should be an Activity, because no new-task flag
        // is set.
        context.startActivity(new Intent(context, TrainModuleHomeActivity.class));
    }

    /**
     * The advert shown when no banner loaded: opens the page configured as "train_default_ad_url",
     * if there is one.
     */
    public static void openDefaultAd(Activity activity) {
        // The URL comes from the config key "train_default_ad_url", with "" as the fallback. An
        // unset key or a null activity opens nothing. Otherwise openWebPage wraps the URL with an
        // empty title, and the model's web view type picks the page.
        String url = ZTConfig.getString("train_default_ad_url", "");
        if (activity != null && !TextUtils.isEmpty(url)) {
            openWebPage(activity, "", url);
        }
    }
}
