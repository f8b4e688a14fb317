/*
 * Builds explicit Intents for the ship-ticket screens, puts string-keyed extras on them and starts
 * them, either plainly or for a result tagged with one of the REQUEST_CODE constants so the
 * caller's onActivityResult can tell which screen replied. Fragment and Activity overloads either
 * funnel into the Context versions or start through the Fragment so the result returns to it.
 * Several Context-based methods start a screen only when the context is an Activity and otherwise
 * do nothing, while the browser path adds FLAG_ACTIVITY_NEW_TASK instead. The extra keys used here
 * must match the keys each target screen reads.
 */
package com.app.ztship.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.app.ztship.activity.BaseShipBrowserActivity;
import com.app.ztship.activity.ShipAirLineChooseActivity;
import com.app.ztship.activity.ShipCityChooseActivity;
import com.app.ztship.activity.ShipCountryChooseActivity;
import com.app.ztship.activity.ShipCountryCodeChooseActivity;
import com.app.ztship.activity.ShipCouponSelectActivity;
import com.app.ztship.activity.ShipDatePickActivity;
import com.app.ztship.activity.ShipDetailActivity;
import com.app.ztship.activity.ShipInputActivity;
import com.app.ztship.activity.ShipInputInsuranceActivity;
import com.app.ztship.activity.ShipListQueryResultActivity;
import com.app.ztship.activity.ShipMapActivity;
import com.app.ztship.activity.ShipOrderDetailActivity;
import com.app.ztship.activity.ShipOrderListActivity;
import com.app.ztship.activity.ShipPassengerCommonAddOrEditActivity;
import com.app.ztship.activity.ShipPassengerCommonSelectActivity;
import com.app.ztship.activity.ShipPassengerForeignAddOrEditActivity;
import com.app.ztship.activity.ShipReturnDatePickActivity;
import com.app.ztship.activity.ShipWebActivity;
import com.app.ztship.model.UploadPassengerModel;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipInfo.ShipLocationInfo;
import com.app.ztship.model.apiShipInfo.ShipPackItem;
import com.app.ztship.model.apiShipList.SeatDetailInfo;
import com.zt.base.activity.T6WebActivity;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 船票模块页面跳转辅助方法
 */
public class ShipActivityLauncher {
    /**
     * The request codes run consecutively from 4354 to 4368, one per screen; a new code must stay
     * distinct from these so onActivityResult handlers cannot confuse replies.
     */
    public static final int REQUEST_CODE_BROWSER_RESULT = 4354;
    public static final int REQUEST_CODE_CITY_CHOOSE = 4355;

    public static final int REQUEST_CODE_SHIP_SELECT = 4356;
    public static final int REQUEST_CODE_QUERY_RESULT = 4357;

    public static final int REQUEST_CODE_COMMON_PASSENGER_EDIT = 4358;
    public static final int REQUEST_CODE_PASSENGER_SELECT = 4359;

    public static final int REQUEST_CODE_INSURANCE = 4360;
    public static final int REQUEST_CODE_SHIP_INFO = 4361;
    public static final int REQUEST_CODE_SEAT_INFO = 4362;
    public static final int REQUEST_CODE_FOREIGN_PASSENGER_EDIT = 4363;
    public static final int REQUEST_CODE_RETURN_DATE = 4364;
    public static final int REQUEST_CODE_COUNTRY_CODE = 4365;
    public static final int REQUEST_CODE_COUNTRY = 4366;
    public static final int REQUEST_CODE_AIRLINE = 4367;
    public static final int REQUEST_CODE_COUPON = 4368;

    //打开浏览页
    public static void openWebBrowser(Context context, WebDataModel dataModel) {
        // Delegates with source type 0 and, through the next overload, request code 0, so the
        // browser is started without waiting for a result.
        openWebBrowser(context, dataModel,0);
    }

    public static void openWebBrowser(Context context, WebDataModel dataModel,int type) {
        openWebBrowser(context, dataModel,type,0);
    }

    /**
     * @param type        来源, 作为 "fromSource" 传入
     * @param requestCode 大于0且context为Activity时以startActivityForResult启动
     */
    public static void openWebBrowser(Context context, WebDataModel dataModel,int type,int requestCode) {
        // A null model or an empty URL returns silently without starting anything.
        if (dataModel == null || StringUtil.strIsEmpty(dataModel.getUrl())) return;

        Intent intent = new Intent();
        intent.setClass(context, BaseShipBrowserActivity.class);
        // Android refuses startActivity from a non-Activity context such as the application unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("dataModel", dataModel);
        intent.putExtra("fromSource", type);
        // Example: requestCode 4354 with an Activity goes through startActivityForResult, but the
        // same code with an application context falls back to a plain start, so no result is ever
        // delivered.
        if (requestCode > 0 && context instanceof Activity)
            ((Activity) context).startActivityForResult(intent,requestCode);
        else
            context.startActivity(intent);
    }

    /**
     * The depart date is sent as "selectedDate" and the back date as "selectedFromDate", with the
     * cities as "addrFrom" and "addrTo"; with a non-Activity context nothing starts and no error
     * is raised.
     */
    public static void openDatePicker(Context context, String departDate, String backDate, String departCity, String backCity, int requestCode) {
        Intent intent = new Intent(context, ShipDatePickActivity.class);
        intent.putExtra("selectedDate", departDate);
        intent.putExtra("selectedFromDate", backDate);
        intent.putExtra("addrFrom", departCity);
        intent.putExtra("addrTo", backCity);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    public static void openDatePicker(Fragment fragment, String departDate, String backDate, String departCity, String backCity, int requestCode) {
        // The result goes to the host activity, not the fragment; if the fragment is detached
        // getActivity() is null, the instanceof check fails and nothing starts.
        openDatePicker((Context) fragment.getActivity(), departDate, backDate, departCity, backCity, requestCode);
    }

    public static void openDatePicker(Activity activity, String departDate, String backDate, String departCity, String backCity, int requestCode) {
        // The cast selects the Context overload; without it the call would resolve to this same
        // Activity overload and recurse forever.
        openDatePicker((Context) activity, departDate, backDate, departCity, backCity, requestCode);
    }

    /**
     * Shared by both Context overloads of openCityChooser; like the date picker it starts only
     * from an Activity.
     */
    private static void openCityChooserForResult(Context context, String departCity, String backCity, int requestCode) {
        Intent intent = new Intent(context, ShipCityChooseActivity.class);
        intent.putExtra("addrFrom", departCity);
        intent.putExtra("addrTo", backCity);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    public static void openCityChooser(Context context, String departCity, String backCity) {
        // Uses the default REQUEST_CODE_CITY_CHOOSE for callers that pass no code.
        openCityChooserForResult(context, departCity, backCity, REQUEST_CODE_CITY_CHOOSE);
    }

    public static void openCityChooser(Fragment fragment, String departCity, String backCity, int requestCode) {
        // Starting through the fragment routes the reply to the fragment's own onActivityResult
        // rather than only the activity's.
        Intent intent = new Intent(fragment.getActivity(), ShipCityChooseActivity.class);
        intent.putExtra("addrFrom", departCity);
        intent.putExtra("addrTo", backCity);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openCityChooser(Context context, String departCity, String backCity, int requestCode) {
        openCityChooserForResult(context, departCity, backCity, requestCode);
    }

    public static void openQueryResult(Fragment fragment, String departCity, String backCity, String departDate) {
        Intent intent = new Intent(fragment.getActivity(), ShipListQueryResultActivity.class);
        intent.putExtra("addrFrom", departCity);
        intent.putExtra("addrTo", backCity);
        intent.putExtra("date", departDate);
        // The fragment form always uses REQUEST_CODE_QUERY_RESULT; callers cannot choose the code.
        fragment.startActivityForResult(intent, REQUEST_CODE_QUERY_RESULT);
    }

    public static void openQueryResult(Context context, String departCity, String backCity, String departDate) {
        Intent intent = new Intent(context, ShipListQueryResultActivity.class);
        intent.putExtra("addrFrom", departCity);
        intent.putExtra("addrTo", backCity);
        intent.putExtra("date", departDate);
        // Same extras as the fragment form, but with a non-Activity context nothing starts.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_QUERY_RESULT);
        }
    }

    public static void openWebPage(Context context, String url, String titleResourceId) {
        // Wraps the URL and the second string with WebDataModel's two-argument constructor; unlike
        // openWebBrowser, the URL is not checked for emptiness here.
        openWebPage(context, new WebDataModel(url,titleResourceId));
    }

    public static void openWebPage(Context context, WebDataModel dataModel) {
        if (dataModel == null) return;

        // Unlike openWebBrowser, no FLAG_ACTIVITY_NEW_TASK is added, and no request code is used,
        // so no result returns.
        Intent intent = new Intent();
        // 类型1使用T6WebActivity
        if(dataModel.getWebViewType() == 1)
            intent.setClass(context, T6WebActivity.class);

        else
            intent.setClass(context, ShipWebActivity.class);

        intent.putExtra("dataModel", dataModel);
        context.startActivity(intent);
    }

    /**
     * A plain start, although the extras use the same three keys as the query-result screen.
     */
    public static void openShipDetail(Fragment fragment, String departCity, String backCity, String departDate) {
        Intent intent = new Intent(fragment.getActivity(), ShipDetailActivity.class);
        intent.putExtra("addrFrom", departCity);
        intent.putExtra("addrTo", backCity);
        intent.putExtra("date", departDate);
        fragment.startActivity(intent);
    }

    public static void openMap(Activity activity, ArrayList<ShipLocationInfo> listLocation) {
        Intent intent = new Intent(activity, ShipMapActivity.class);
        // An ArrayList goes in as a Serializable extra, so every ShipLocationInfo in it must be
        // serializable for the intent to be marshalled.
        intent.putExtra("stationList", listLocation);
        activity.startActivity(intent);
    }

    public static void openShipInput(Activity activity, ShipDetail shipDetail, SeatDetailInfo seatDetailInfo, boolean isReturn) {
        Intent intent = new Intent(activity, ShipInputActivity.class);
        intent.putExtra("ship_detail_info", shipDetail);
        intent.putExtra("seat_detail_info", seatDetailInfo);
        // The return flag tells the input screen which leg the chosen ship and seat belong to,
        // under "is_return_flag".
        intent.putExtra("is_return_flag", isReturn);

        activity.startActivity(intent);
    }

    /**
     * The context must be an Activity: it is cast without a check. The adult count is passed as a
     * String under "orderTicketCount", while the child count is an int under "ticketChild".
     */
    public static void openPassengerSelect(Context context, ArrayList<PassengerModel> selectedPassengers, boolean isPicker, String adultCount, ArrayList<String> suportPassengerType, int childCount, ShipDetail shipDetail) {
        Intent intent = new Intent(context, ShipPassengerCommonSelectActivity.class);
        intent.putExtra("selectedPassengers", selectedPassengers);
        intent.putStringArrayListExtra("supportPassengerTypes", suportPassengerType);
        intent.putExtra("orderTicketCount", adultCount);
        intent.putExtra("isPicker", isPicker);
        intent.putExtra("ticketChild", childCount);
        intent.putExtra("ship_detail_info", shipDetail);

        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PASSENGER_SELECT);
    }

    /**
     * Both foreign-passenger overloads share REQUEST_CODE_FOREIGN_PASSENGER_EDIT; this one sends a
     * tag under "template_passenger_type", the other a passenger under "edit_passenger".
     */
    public static void openForeignPassengerEdit(Context context, ArrayList<UploadPassengerModel> passengerModelList, String editTag) {
        Intent intent = new Intent(context, ShipPassengerForeignAddOrEditActivity.class);
        intent.putExtra("template_passenger_models", passengerModelList);
        intent.putExtra("template_passenger_type", editTag);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_FOREIGN_PASSENGER_EDIT);
    }

    public static void openForeignPassengerEdit(Context context, ArrayList<UploadPassengerModel> passengerModelList, UploadPassengerModel editPassenger) {
        Intent intent = new Intent(context, ShipPassengerForeignAddOrEditActivity.class);
        intent.putExtra("template_passenger_models", passengerModelList);
        intent.putExtra("edit_passenger", editPassenger);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_FOREIGN_PASSENGER_EDIT);
    }

    /**
     * The common-passenger form sends its tag under "template_adult_child", a different key from
     * the foreign form's "template_passenger_type".
     */
    public static void openCommonPassengerEdit(Activity activity, ArrayList<UploadPassengerModel> passengerModelList, String editTag) {
        Intent intent = new Intent(activity, ShipPassengerCommonAddOrEditActivity.class);
        intent.putExtra("template_passenger_models", passengerModelList);
        intent.putExtra("template_adult_child", editTag);

        activity.startActivityForResult(intent, REQUEST_CODE_COMMON_PASSENGER_EDIT);
    }

    public static void openCommonPassengerEdit(Activity activity, ArrayList<UploadPassengerModel> passengerModelList, UploadPassengerModel editPassenger) {
        Intent intent = new Intent(activity, ShipPassengerCommonAddOrEditActivity.class);
        intent.putExtra("template_passenger_models", passengerModelList);
        intent.putExtra("edit_passenger", editPassenger);

        activity.startActivityForResult(intent, REQUEST_CODE_COMMON_PASSENGER_EDIT);
    }

    public static void openReturnDatePicker(Activity activity, ShipDetail shipDetail, SeatDetailInfo seatDetailInfo) {
        // Takes the same ship and seat keys as openShipInput, without the return flag, and replies
        // with REQUEST_CODE_RETURN_DATE.
        Intent intent = new Intent(activity, ShipReturnDatePickActivity.class);
        intent.putExtra("ship_detail_info", shipDetail);
        intent.putExtra("seat_detail_info", seatDetailInfo);
        activity.startActivityForResult(intent, REQUEST_CODE_RETURN_DATE);
    }

    public static void openInsurance(Activity activity, ArrayList<ShipPackItem> shipPackItemList) {
        Intent intent = new Intent(activity, ShipInputInsuranceActivity.class);
        // The package items travel as one list extra under "service_package_items".
        intent.putExtra("service_package_items", shipPackItemList);
        activity.startActivityForResult(intent, REQUEST_CODE_INSURANCE);
    }

    public static void openOrderList(Activity activity) {
        Intent intent = new Intent(activity, ShipOrderListActivity.class);
        activity.startActivity(intent);
    }

    public static void openOrderDetail(Activity activity, String orderNumber, boolean recommendPay) {
        Intent intent = new Intent(activity, ShipOrderDetailActivity.class);
        // The pay-recommendation flag is sent under "ship_order_is_pay"; the screen is started
        // without a result.
        intent.putExtra("ship_order_number",orderNumber);
        intent.putExtra("ship_order_is_pay", recommendPay);
        activity.startActivity(intent);
    }

    public static void openCountryCodeChooser(Activity activity) {
        Intent intent = new Intent(activity, ShipCountryCodeChooseActivity.class);
        // No extras are sent; the chosen code comes back with REQUEST_CODE_COUNTRY_CODE.
        activity.startActivityForResult(intent, REQUEST_CODE_COUNTRY_CODE);
    }

    public static void openCountryChooser(Activity activity) {
        Intent intent = new Intent(activity, ShipCountryChooseActivity.class);
        // Always asks the country list to leave out China.
        intent.putExtra("do_not_show_china", true);
        activity.startActivityForResult(intent, REQUEST_CODE_COUNTRY);
    }

    public static void openAirlineChooser(Activity activity, ShipDetail shipDetail) {
        Intent intent = new Intent(activity, ShipAirLineChooseActivity.class);
        // Note the key here is "ship_detail", not the "ship_detail_info" key used by the input and
        // return-date screens.
        intent.putExtra("ship_detail", shipDetail);
        activity.startActivityForResult(intent, REQUEST_CODE_AIRLINE);
    }

    public static void openCouponSelect(Activity activity, String tokenId, double orderTotalPrice, ShipDetail shipDetail) {
        Intent intent = new Intent(activity, ShipCouponSelectActivity.class);
        // These extras are built in a Bundle and copied into the intent with putExtras; the token
        // id arrives as "couponCode" and the total price as a double under "totalPrice".
        Bundle bundle = new Bundle();
        bundle.putString("couponCode", tokenId);
        bundle.putDouble("totalPrice", orderTotalPrice);
        bundle.putSerializable("shipDetail", shipDetail);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_COUPON);
    }
}
