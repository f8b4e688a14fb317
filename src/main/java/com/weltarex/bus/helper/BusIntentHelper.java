/*
 * Starts the bus-ticket screens. Each public static method builds an explicit Intent for one
 * target Activity, puts its arguments in as extras under fixed string keys, and starts it, either
 * plainly or for a result using one of the request codes declared here. Every method first asks
 * PatchDispatcher for a patch under group 747 and its own index. When a patch is present, the
 * arguments go to it and the body is skipped. Many methods only fill in defaults and delegate down
 * a chain, so a patch at any link intercepts every call that passes through it, and the bus list
 * screen to open is chosen from an A/B test result read through getAbTestVersion.
 */
package com.weltarex.bus.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.AppCommendListActivity;
import com.weltarex.bus.BaseBusBrowserActivity;
import com.weltarex.bus.BusAndShipCouponListActivity;
import com.weltarex.bus.BusCityChooseActivity;
import com.weltarex.bus.BusCouponActivity;
import com.weltarex.bus.BusDeliveryTicketActivity;
import com.weltarex.bus.BusHome2CodeActivity;
import com.weltarex.bus.BusInvoiceActivity;
import com.weltarex.bus.BusMileageActivity;
import com.weltarex.bus.BusMyPassengerActivity;
import com.weltarex.bus.BusMyPassengerEditActivity;
import com.weltarex.bus.BusOrderDetailActivity;
import com.weltarex.bus.BusOrderInputActivity;
import com.weltarex.bus.BusOrderListActivity;
import com.weltarex.bus.BusPassengerEditActivity;
import com.weltarex.bus.BusPunchCardActivity;
import com.weltarex.bus.BusSelectActivity;
import com.weltarex.bus.BusSelectActivityVersionB;
import com.weltarex.bus.BusSelectInsureActivity;
import com.weltarex.bus.BusSelectPassengerActivity;
import com.weltarex.bus.BusSelectUnionListActivity;
import com.weltarex.bus.BusStationChooseActivity;
import com.weltarex.bus.BusTicketTakeChildActivity;
import com.weltarex.bus.BusTryOtherTransportationActivity;
import com.weltarex.bus.InvitationCodeActivity;
import com.weltarex.bus.MapActivity;
import com.weltarex.bus.PositionShareActivity;
import com.weltarex.bus.im.BusConversationListActivity;
import com.weltarex.bus.model.AreaModel;
import com.weltarex.bus.model.BusInvoiceModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.BusUnionConnectCityModel;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.ServiceModel;
import com.weltarex.bus.zl.activity.BusZLOrderDetailActivity;
import com.weltarex.bus.zl.activity.BusZLOrderInputActivity;
import com.weltarex.bus.zl.activity.BusZLSelectPassengerActivity;
import com.weltarex.bus.zl.model.AccountModel;
import com.weltarex.bus.zl.model.InitialBusInfoModel;
import com.weltarex.bus.zl.model.ZLBaseInfo;
import com.weltarex.bus.hotelrecommend.ZXBusSelectActivity;
import com.zt.base.BaseWebActivity;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.utils.StringUtil;

import ctrip.android.service.abtest.CtripABTestingManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Holds no state: all members are static constants and static launch methods, so callers never
 * need an instance. A screen that receives results compares the request code in onActivityResult
 * against the constants below.
 */
public class BusIntentHelper {

    /**
     * Base for the request codes. 0x1000 is 4096, and every code below is this base plus a small
     * offset, so REQUEST_DELIVERY_TICKET is 4101 and REQUEST_STATION_CHOOSE is 4121.
     */
    public static final int REQUEST_CODE_4096 = 0x1000;
    /**
     * Offsets 5 to 9 give 4101 to 4105. Each is passed to startActivityForResult by the matching
     * launch method and must stay distinct from the other codes a caller listens for.
     */
    public static final int REQUEST_DELIVERY_TICKET = REQUEST_CODE_4096 + 5;
    public static final int REQUEST_CITY_CHOOSE = REQUEST_CODE_4096 + 6;
    /**
     * REQUEST_PASSENGER_EDIT (4103) is used by both openPassengerEdit and openMyPassengerEdit, so
     * a result handler cannot tell those two editors apart by the code alone.
     */
    public static final int REQUEST_PASSENGER_EDIT = REQUEST_CODE_4096 + 7;
    public static final int REQUEST_MAP = REQUEST_CODE_4096 + 8;
    public static final int REQUEST_SELECT_PASSENGER = REQUEST_CODE_4096 + 9;

    /**
     * Offsets 16 to 18 give 4112, 4113 and 4114. The two numbered constants are named after their
     * own values.
     */
    public static final int REQUEST_SELECT_INSURE = REQUEST_CODE_4096 + 16;
    public static final int REQUEST_CODE_4113 = REQUEST_CODE_4096 + 17;
    public static final int REQUEST_CODE_4114 = REQUEST_CODE_4096 + 18;

    /**
     * Offsets 20 to 25 give 4116 to 4121. Offset 19 is skipped, so 4115 has no name in this class.
     */
    public static final int REQUEST_COUPON = REQUEST_CODE_4096 + 20;
    public static final int REQUEST_TICKET_TAKE_CHILD = REQUEST_CODE_4096 + 21;
    public static final int REQUEST_INVOICE = REQUEST_CODE_4096 + 22;
    public static final int REQUEST_POSITION_SHARE = REQUEST_CODE_4096 + 23;
    public static final int REQUEST_CODE_4120 = REQUEST_CODE_4096 + 24;
    public static final int REQUEST_STATION_CHOOSE = REQUEST_CODE_4096 + 25;

    /**
     * Offsets 26 and 27 give 4122 and 4123, again named after their values.
     */
    public static final int REQUEST_CODE_4122 = REQUEST_CODE_4096 + 26;
    public static final int REQUEST_CODE_4123 = REQUEST_CODE_4096 + 27;


    /**
     * Extra key with two uses. Order-detail launches put OPTEN_ACTIVITY_TYPE_VALUE under it as a
     * marker, while openOrderListWithType puts the caller's order type under the same key.
     */
    public static final String OPTEN_ACTIVITY_TYPE_KEY = "opten_activity_type";
    /**
     * Marker value written under OPTEN_ACTIVITY_TYPE_KEY. Order-detail launches add it when
     * isOpten is true, and openOrderDetailWithWebFlags adds it unconditionally.
     */
    public static final int OPTEN_ACTIVITY_TYPE_VALUE = 100001001;

    /**
     * 打开会话列表页
     */
    public static void startConversationList(Activity activity) {
        // Hotfix hook, repeated in every method. getPatch(747, 1) is called once to test and once
        // more to dispatch. A non-null patch receives the arguments in parameter order, with the
        // index repeated as the first dispatch argument, and the method returns before any Intent
        // is built.
        if (PatchDispatcher.getPatch(747, 1) != null) {
            PatchDispatcher.getPatch(747, 1).dispatch(1, new Object[]{activity}, null);
            return;
        }
        // Plain start with no extras and no request code, so nothing comes back to the caller.
        Intent intent = new Intent();
        intent.setClass(activity, BusConversationListActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Returns the version string of the given A/B experiment, or an empty string when the manager
     * has no result or the result's state flag is false. Every caller here compares the result
     * with "B", ignoring case, so an empty or null version falls through to the default screen.
     */
    private static String getAbTestVersion(String experCode)
    {
        // This is the only patch dispatch in the class whose return value is used. It is cast to
        // String, so a patch here must return a String or the cast throws ClassCastException.
        if (PatchDispatcher.getPatch(747, 2) != null) {
            return (String) PatchDispatcher.getPatch(747, 2).dispatch(2, new Object[]{experCode}, null);
        }
        // Empty default. It survives when the lookup returns null or an inactive result, and
        // "B".equalsIgnoreCase("") is false.
        String abTestVersion = "";
        HashMap<String, Object> hashMapInfo = new HashMap<String, Object>();
        CtripABTestingManager.CtripABTestResultModel resultModelCache = CtripABTestingManager.getInstance().getABTestResultModelByExpCode(experCode,hashMapInfo);

        // Both checks are needed: the null check prevents a NullPointerException on the field
        // read, and a false state keeps the empty default. Example: state true with expVersion "b"
        // returns "b", which callers still match to version B.
        if (resultModelCache != null && resultModelCache.state) {
            abTestVersion = resultModelCache.expVersion;
        }

        return abTestVersion;
    }


    /**
     * 打开城市选择对话框
     */
    public static void openCityChooseFromFragment(Fragment fragment, String currentCity) {
        if (PatchDispatcher.getPatch(747, 3) != null) {
            PatchDispatcher.getPatch(747, 3).dispatch(3, new Object[]{fragment, currentCity}, null);
            return;
        }
        // Uses the fragment's host Activity as the Intent context but starts through the fragment,
        // so the result is delivered to the fragment's onActivityResult under REQUEST_CITY_CHOOSE
        // (4102).
        Intent intent = new Intent(fragment.getActivity(), BusCityChooseActivity.class);
        // The from_city extra is added only for a non-empty name. For null or "", the key is
        // absent, so the chooser gets no current city.
        if (!TextUtils.isEmpty(currentCity)) {
            intent.putExtra("from_city", currentCity);
        }
        fragment.startActivityForResult(intent, REQUEST_CITY_CHOOSE);
    }

    /**
     * 打开城市选择对话框
     */
    public static void openCityChooseFromActivity(Activity activity, String currentCity, int requestCode) {
        if (PatchDispatcher.getPatch(747, 4) != null) {
            // Int arguments are boxed with new Integer for the patch, the same way every int
            // parameter in this class is packed.
            PatchDispatcher.getPatch(747, 4).dispatch(4, new Object[]{activity, currentCity, new Integer(requestCode)}, null);
            return;
        }
        // Same as the fragment variant, except that the caller picks the request code, so results
        // from several city pickers on one screen can be told apart.
        Intent intent = new Intent(activity, BusCityChooseActivity.class);
        if (!TextUtils.isEmpty(currentCity)) {
            intent.putExtra("from_city", currentCity);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 打开汽车票的列表界面
     */
    public static void openBusSelect(Activity activity, int isForcedDSearch, int isForcedASearch, String fromCity, String toCity, Calendar fromDate) {
        if (PatchDispatcher.getPatch(747, 5) != null) {
            PatchDispatcher.getPatch(747, 5).dispatch(5, new Object[]{activity, new Integer(isForcedDSearch), new Integer(isForcedASearch), fromCity, toCity, fromDate}, null);
            return;
        }
        // First link of the list-screen chain, fixing isReturnTicket to false. The chain runs
        // openBusSelectReturn, then openBusSelectTrain (isFromTrainList false), then
        // openBusSelectWithStation (fromStation ""), then openBusSelectForced (forceSearch false),
        // which builds the Intent.
        openBusSelectReturn(activity, isForcedDSearch, isForcedASearch, fromCity, toCity, fromDate, false);
    }

    /**
     * 打开汽车票的列表界面 - 往返
     */
    public static void openBusSelectReturn(Activity activity, int isForcedDSearch, int isForcedASearch, String fromCity, String toCity, Calendar fromDate, boolean isReturnTicket) {
        if (PatchDispatcher.getPatch(747, 6) != null) {
            // Booleans are boxed for the patch as Byte 1 or 0, not as Boolean. A patch must unpack
            // them that way; the same packing is used throughout the class.
            PatchDispatcher.getPatch(747, 6).dispatch(6, new Object[]{activity, new Integer(isForcedDSearch), new Integer(isForcedASearch), fromCity, toCity, fromDate, new Byte(isReturnTicket ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        openBusSelectTrain(activity, isForcedDSearch, isForcedASearch, fromCity, toCity, fromDate, isReturnTicket, false);
    }

    /**
     * 打开汽车票的列表界面
     */
    public static void openBusSelectTrain(Activity activity, int isForcedDSearch, int isForcedASearch, String fromCity, String toCity, Calendar fromDate, boolean isReturnTicket, boolean isFromTrainList) {
        if (PatchDispatcher.getPatch(747, 7) != null) {
            PatchDispatcher.getPatch(747, 7).dispatch(7, new Object[]{activity, new Integer(isForcedDSearch), new Integer(isForcedASearch), fromCity, toCity, fromDate, new Byte(isReturnTicket ? (byte) 1 : (byte) 0), new Byte(isFromTrainList ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Passes an empty station, so the list screen gets a fromStation extra of "" rather than a
        // missing key.
        openBusSelectWithStation(activity, isForcedDSearch, isForcedASearch, fromCity, toCity, "", fromDate, isReturnTicket, isFromTrainList);
    }

    /**
     * 打开汽车票的列表界面
     */
    public static void openBusSelectWithStation(Activity activity, int isForcedDSearch, int isForcedASearch, String fromCity, String toCity, String fromStation, Calendar fromDate, boolean isReturnTicket, boolean isFromTrainList) {
        if (PatchDispatcher.getPatch(747, 8) != null) {
            PatchDispatcher.getPatch(747, 8).dispatch(8, new Object[]{activity, new Integer(isForcedDSearch), new Integer(isForcedASearch), fromCity, toCity, fromStation, fromDate, new Byte(isReturnTicket ? (byte) 1 : (byte) 0), new Byte(isFromTrainList ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // forceSearch is fixed to false here. Callers that need it true call openBusSelectForced
        // directly.
        openBusSelectForced(activity, isForcedDSearch, isForcedASearch, fromCity, toCity, fromStation, fromDate, isReturnTicket, isFromTrainList, false);
    }


    /**
     * 打开汽车票的列表界面
     */
    public static void openBusSelectForced(Activity activity, int isForcedDSearch, int isForcedASearch, String fromCity, String toCity, String fromStation, Calendar fromDate, boolean isReturnTicket, boolean isFromTrainList, boolean forceSearch) {
        if (PatchDispatcher.getPatch(747, 9) != null) {
            PatchDispatcher.getPatch(747, 9).dispatch(9, new Object[]{activity, new Integer(isForcedDSearch), new Integer(isForcedASearch), fromCity, toCity, fromStation, fromDate, new Byte(isReturnTicket ? (byte) 1 : (byte) 0), new Byte(isFromTrainList ? (byte) 1 : (byte) 0), new Byte(forceSearch ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent();
        // The experiment result picks the target. A version equal to "B" in any letter case opens
        // BusSelectActivityVersionB; anything else, including the empty default, opens
        // BusSelectActivity. The same test is copied in every launcher of the bus list screen
        // except the request-code overload, so changing the experiment code means changing each
        // copy.
        String abTestVersion = getAbTestVersion("180615_dlbus_alby");
        if("B".equalsIgnoreCase(abTestVersion)){
            intent.setClass(activity, BusSelectActivityVersionB.class);
        }else{
            intent.setClass(activity, BusSelectActivity.class);
        }
        // All search parameters go into one Bundle. fromDate is stored as a Serializable Calendar,
        // so the receiver reads it back with getSerializable and a cast.
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCity);
        bundle.putString("fromStation", fromStation);
        bundle.putString("toCity", toCity);
        bundle.putInt("isForcedDSearch", isForcedDSearch);
        bundle.putInt("isForcedASearch", isForcedASearch);
        bundle.putBoolean("isReturnTicket", isReturnTicket);
        bundle.putBoolean("isFromTrainList", isFromTrainList);
        bundle.putSerializable("fromDate",fromDate);
        bundle.putBoolean("forceSearch", forceSearch);
        intent.putExtras(bundle);
        // Not started for a result, so the list screen returns nothing to the caller.
        activity.startActivity(intent);
    }


    /**
     * 打开汽车票的列表界面
     */
    public static void openBusSelectFromActivity(Activity activity, String fromCity, String toCity, String fromStation, Calendar fromDate, int requestCode) {
        if (PatchDispatcher.getPatch(747, 10) != null) {
            PatchDispatcher.getPatch(747, 10).dispatch(10, new Object[]{activity, fromCity, toCity, fromStation, fromDate, new Integer(requestCode)}, null);
            return;
        }
        // This overload is picked by an int request code as the last argument. The five-argument
        // overload further down ends in a String utmSource and opens the A/B-selected list
        // instead.
        Intent intent = new Intent();
        // Unlike the other list launchers, this one skips the A/B test and always opens
        // ZXBusSelectActivity, for a result under the caller's code.
        intent.setClass(activity, ZXBusSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCity);
        bundle.putString("fromStation", fromStation);
        bundle.putString("toCity", toCity);
        // Both forced-search flags are set to 1 whatever the caller wants. No return, train-list
        // or forceSearch extras are added, so those keys are absent.
        bundle.putInt("isForcedDSearch", 1);
        bundle.putInt("isForcedASearch", 1);
        bundle.putSerializable("fromDate",fromDate);

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开汽车票的列表界面 - 带utmSource
     */
    public static void openBusSelectWithSource(Activity activity, int isForcedDSearch, int isForcedASearch, String fromCity, String toCity, String fromStation, Calendar fromDate, boolean isReturnTicket, boolean isFromTrainList, boolean forceSearch, String utmSource, boolean isFromSearchEntrance) {
        if (PatchDispatcher.getPatch(747, 11) != null) {
            PatchDispatcher.getPatch(747, 11).dispatch(11, new Object[]{activity, new Integer(isForcedDSearch), new Integer(isForcedASearch), fromCity, toCity, fromStation, fromDate, new Byte(isReturnTicket ? (byte) 1 : (byte) 0), new Byte(isFromTrainList ? (byte) 1 : (byte) 0), new Byte(forceSearch ? (byte) 1 : (byte) 0), utmSource, new Byte(isFromSearchEntrance ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Direct pass-through. Keeping the body in doOpenBusSelectWithSource gives that body its
        // own patch index (12) besides this one (11).
        doOpenBusSelectWithSource(activity,isForcedDSearch,isForcedASearch,fromCity,toCity,fromStation,fromDate,isReturnTicket,isFromTrainList,forceSearch,utmSource,isFromSearchEntrance);
    }

    /**
     * 打开汽车票的列表界面 - 带utmSource  - 具体实现
     */
    public static void doOpenBusSelectWithSource(Activity activity, int isForcedDSearch, int isForcedASearch, String fromCity, String toCity, String fromStation, Calendar fromDate, boolean isReturnTicket, boolean isFromTrainList, boolean forceSearch, String utmSource, boolean isFromSearchEntrance) {
        if (PatchDispatcher.getPatch(747, 12) != null) {
            PatchDispatcher.getPatch(747, 12).dispatch(12, new Object[]{activity, new Integer(isForcedDSearch), new Integer(isForcedASearch), fromCity, toCity, fromStation, fromDate, new Byte(isReturnTicket ? (byte) 1 : (byte) 0), new Byte(isFromTrainList ? (byte) 1 : (byte) 0), new Byte(forceSearch ? (byte) 1 : (byte) 0), utmSource, new Byte(isFromSearchEntrance ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent();
        String abTestVersion = getAbTestVersion("180615_dlbus_alby");
        if("B".equalsIgnoreCase(abTestVersion)){
            intent.setClass(activity, BusSelectActivityVersionB.class);
        }else{
            intent.setClass(activity, BusSelectActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCity);
        bundle.putString("fromStation", fromStation);
        bundle.putString("toCity", toCity);
        bundle.putInt("isForcedDSearch", isForcedDSearch);
        bundle.putInt("isForcedASearch", isForcedASearch);
        bundle.putBoolean("isReturnTicket", isReturnTicket);
        bundle.putBoolean("isFromTrainList", isFromTrainList);
        bundle.putSerializable("fromDate",fromDate);
        bundle.putBoolean("forceSearch", forceSearch);
        // Adds the two extras the plain builder lacks, utmSource as a String and
        // isFromSearchEntrance. Everything else matches openBusSelectForced.
        bundle.putString("utmSource", utmSource);
        bundle.putBoolean("isFromSearchEntrance",isFromSearchEntrance);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * 打开汽车票的列表界面
     */
    public static void openBusSelectFromContext(Context context, String fromCity, String toCity,Calendar fromDate, String utmSource) {
        if (PatchDispatcher.getPatch(747, 13) != null) {
            PatchDispatcher.getPatch(747, 13).dispatch(13, new Object[]{context, fromCity, toCity, fromDate, utmSource}, null);
            return;
        }
        Intent intent = new Intent();
        String abTestVersion = getAbTestVersion("180615_dlbus_alby");
        if("B".equalsIgnoreCase(abTestVersion)){
            intent.setClass(context, BusSelectActivityVersionB.class);
        }else{
            intent.setClass(context, BusSelectActivity.class);
        }
        // Only the cities, the date and utmSource are sent; the station, forced-search and return
        // keys are left out entirely. utmSource goes in through putSerializable here, while
        // doOpenBusSelectWithSource uses putString for the same key.
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCity);
        bundle.putString("toCity", toCity);
        bundle.putSerializable("fromDate",fromDate);
        bundle.putSerializable("utmSource",utmSource);
        intent.putExtras(bundle);
        // Started with the context exactly as given and no extra flags.
        context.startActivity(intent);
    }

    /**
     * 打开汽车票的列表界面
     */
    public static void openBusSelectFromActivity(Activity activity, String fromCity, String toCity,Calendar fromDate, String utmSource) {
        if (PatchDispatcher.getPatch(747, 14) != null) {
            PatchDispatcher.getPatch(747, 14).dispatch(14, new Object[]{activity, fromCity, toCity, fromDate, utmSource}, null);
            return;
        }
        Intent intent = new Intent();
        String abTestVersion = getAbTestVersion("180615_dlbus_alby");
        if("B".equalsIgnoreCase(abTestVersion)){
            intent.setClass(activity, BusSelectActivityVersionB.class);
        }else{
            intent.setClass(activity, BusSelectActivity.class);
        }
        // Same extras as openBusSelectFromContext. Only the parameter type, the patch index (14)
        // and the object that starts the screen differ.
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCity);
        bundle.putString("toCity", toCity);
        bundle.putSerializable("fromDate",fromDate);
        bundle.putSerializable("utmSource", utmSource);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开汽车票的列表界面
     */
    public static void openBusSelectUnion(Activity activity, int isForcedDSearch, int isForcedASearch, String fromCity, String toCity, String fromStation, Calendar fromDate, boolean isReturnTicket, boolean isFromTrainList, boolean forceSearch, boolean isFromBusUnion) {
        if (PatchDispatcher.getPatch(747, 15) != null) {
            PatchDispatcher.getPatch(747, 15).dispatch(15, new Object[]{activity, new Integer(isForcedDSearch), new Integer(isForcedASearch), fromCity, toCity, fromStation, fromDate, new Byte(isReturnTicket ? (byte) 1 : (byte) 0), new Byte(isFromTrainList ? (byte) 1 : (byte) 0), new Byte(forceSearch ? (byte) 1 : (byte) 0), new Byte(isFromBusUnion ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent();
        String abTestVersion = getAbTestVersion("180615_dlbus_alby");
        if("B".equalsIgnoreCase(abTestVersion)){
            intent.setClass(activity, BusSelectActivityVersionB.class);
        }else{
            intent.setClass(activity, BusSelectActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCity);
        bundle.putString("fromStation", fromStation);
        bundle.putString("toCity", toCity);
        bundle.putInt("isForcedDSearch", isForcedDSearch);
        bundle.putInt("isForcedASearch", isForcedASearch);
        bundle.putBoolean("isReturnTicket", isReturnTicket);
        bundle.putBoolean("isFromTrainList", isFromTrainList);
        bundle.putSerializable("fromDate", fromDate);
        bundle.putBoolean("forceSearch", forceSearch);
        // Identical to openBusSelectForced apart from the added isFromBusUnion flag.
        bundle.putBoolean("isFromBusUnion", isFromBusUnion);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 多段汽车票选择预备界面
     */
    public static void openBusUnionList(Context context, String fromCity, String toCity, String connectCity, String transfer, Calendar fromDate) {
        if (PatchDispatcher.getPatch(747, 16) != null) {
            PatchDispatcher.getPatch(747, 16).dispatch(16, new Object[]{context, fromCity, toCity, connectCity, transfer, fromDate}, null);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, BusSelectUnionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCity);
        bundle.putString("connectCity", connectCity);
        bundle.putString("toCity", toCity);
        // The transfer argument is stored under the key connectType, not under its parameter name.
        bundle.putString("connectType", transfer);
        bundle.putSerializable("fromDate", fromDate);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 多段汽车票选择预备界面
     */
    public static void openOtherTransportation(Context context, boolean forceSearch, 
            String fromCity, String fromStation,
            String toCity,
            Calendar fromDate, 
            ArrayList<BusUnionTrip> unionTrips,
            ArrayList<BusUnionConnectCityModel> unionCityTrips) {
        if (PatchDispatcher.getPatch(747, 17) != null) {
            PatchDispatcher.getPatch(747, 17).dispatch(17, new Object[]{context, new Byte(forceSearch ? (byte) 1 : (byte) 0), fromCity, fromStation, toCity, fromDate, unionTrips, unionCityTrips}, null);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, BusTryOtherTransportationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("forceSearch", forceSearch);
        bundle.putString("fromCity", fromCity);
        bundle.putString("fromStation", fromStation);
        bundle.putString("toCity", toCity);
        bundle.putSerializable("fromDate", fromDate);
        intent.putExtras(bundle);
        // The two trip lists are put on the Intent itself, after the Bundle. ArrayList is
        // Serializable, so each travels as a whole list and its elements are serialized along with
        // it.
        intent.putExtra("unionTrips", unionTrips);
        intent.putExtra("unionCityTrips", unionCityTrips);
        context.startActivity(intent);
    }

    /**
     * 打开地图界面
     * @param stationList  车站集合
     */
    public static void openMap(Activity activity, ArrayList<BusModel> stationList) {
        if (PatchDispatcher.getPatch(747, 18) != null) {
            PatchDispatcher.getPatch(747, 18).dispatch(18, new Object[]{activity, stationList}, null);
            return;
        }
        // Opens the map without navigation; openMapWithNavigation does the work.
        openMapWithNavigation(activity, stationList, false);
    }


    /**
     * 打开地图界面 - 带是否开启导航
     */
    public static void openMapWithNavigation(Activity activity, ArrayList<BusModel> stationList, boolean showNavigation) {
        if (PatchDispatcher.getPatch(747, 19) != null) {
            PatchDispatcher.getPatch(747, 19).dispatch(19, new Object[]{activity, stationList, new Byte(showNavigation ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, MapActivity.class);
        intent.putExtra("stationList", stationList);
        intent.putExtra("showNavigation", showNavigation);
        // The map's result comes back under REQUEST_MAP (4104).
        activity.startActivityForResult(intent, REQUEST_MAP);
    }

    /**
     * 打开订单填写界面 - 个性化
     * @param activity  上一个Activity
     */
    public static void openZlOrderInput(Activity activity, BusModel busModel, Calendar fromDate, boolean isReturnTicket, boolean isFromBusUnion, int packageType) {
        if (PatchDispatcher.getPatch(747, 20) != null) {
            PatchDispatcher.getPatch(747, 20).dispatch(20, new Object[]{activity, busModel, fromDate, new Byte(isReturnTicket ? (byte) 1 : (byte) 0), new Byte(isFromBusUnion ? (byte) 1 : (byte) 0), new Integer(packageType)}, null);
            return;
        }
        // The ZL order-input screen gets the bus, the date and three flags, but no train-list or
        // entrance flags. The date key here is fromCalendar, while the list launchers use
        // fromDate.
        Intent intent = new Intent(activity,BusZLOrderInputActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BusModel", busModel);
        bundle.putSerializable("fromCalendar", fromDate);
        bundle.putBoolean("isReturnTicket", isReturnTicket);
        bundle.putBoolean("isFromBusUnion", isFromBusUnion);
        bundle.putInt("packageType", packageType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开订单填写界面
     */
    public static void openOrderInput(Activity activity, BusModel busModel, Calendar fromDate, boolean isReturnTicket, boolean isFromTrainList, boolean isFromBusUnion, int packageType, boolean isFromSearchEntrance, boolean isFromBusListEntrance) {
        if (PatchDispatcher.getPatch(747, 21) != null) {
            PatchDispatcher.getPatch(747, 21).dispatch(21, new Object[]{activity, busModel, fromDate, new Byte(isReturnTicket ? (byte) 1 : (byte) 0), new Byte(isFromTrainList ? (byte) 1 : (byte) 0), new Byte(isFromBusUnion ? (byte) 1 : (byte) 0), new Integer(packageType), new Byte(isFromSearchEntrance ? (byte) 1 : (byte) 0), new Byte(isFromBusListEntrance ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent(activity, BusOrderInputActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BusModel", busModel);
        bundle.putSerializable("fromCalendar", fromDate);
        bundle.putBoolean("isReturnTicket", isReturnTicket);
        bundle.putBoolean("isFromTrainList", isFromTrainList);
        bundle.putBoolean("isFromBusUnion", isFromBusUnion);
        bundle.putInt("packageType", packageType);
        // The two entrance flags are the only difference from openOrderInputSimple, which leaves
        // those keys absent.
        bundle.putBoolean("isFromSearchEntrance",isFromSearchEntrance);
        bundle.putBoolean("isFromBusListEntrance",isFromBusListEntrance);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开订单填写界面 - 和上面相比少传了几个参数
     * @param busModel  汽车票实体
     * @param fromDate  日期
     * @param isFromTrainList  是否从火车票界面进入
     * @param isFromBusUnion  是否从多段车票界面进入
     * @param packageType  包车类型
     */
    public static void openOrderInputSimple(Activity activity, BusModel busModel, Calendar fromDate, boolean isReturnTicket, boolean isFromTrainList, boolean isFromBusUnion, int packageType) {
        if (PatchDispatcher.getPatch(747, 22) != null) {
            PatchDispatcher.getPatch(747, 22).dispatch(22, new Object[]{activity, busModel, fromDate, new Byte(isReturnTicket ? (byte) 1 : (byte) 0), new Byte(isFromTrainList ? (byte) 1 : (byte) 0), new Byte(isFromBusUnion ? (byte) 1 : (byte) 0), new Integer(packageType)}, null);
            return;
        }
        Intent intent = new Intent(activity, BusOrderInputActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BusModel", busModel);
        bundle.putSerializable("fromCalendar", fromDate);
        bundle.putBoolean("isReturnTicket", isReturnTicket);
        bundle.putBoolean("isFromTrainList", isFromTrainList);
        bundle.putBoolean("isFromBusUnion", isFromBusUnion);
        bundle.putInt("packageType", packageType);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    /**
     * 打开电子票界面
     * @param busOrderDetailModel 车票详情实体
     */
    public static void openPunchCard(Activity activity, BusOrderDetailModel busOrderDetailModel) {
        if (PatchDispatcher.getPatch(747, 23) != null) {
            PatchDispatcher.getPatch(747, 23).dispatch(23, new Object[]{activity, busOrderDetailModel}, null);
            return;
        }
        Intent intent = new Intent(activity, BusPunchCardActivity.class);
        // The whole detail model travels as a single extra under orderDetailModel.
        intent.putExtra("orderDetailModel", busOrderDetailModel);
        activity.startActivity(intent);
    }

    /**
     * 打开站点选择列表界面
     */
    public static void openStationChoose(Activity activity, String cityName) {
        if (PatchDispatcher.getPatch(747, 24) != null) {
            PatchDispatcher.getPatch(747, 24).dispatch(24, new Object[]{activity,cityName}, null);
            return;
        }
        Intent intent = new Intent(activity, BusStationChooseActivity.class);
        intent.putExtra("cityName", cityName);
        // The station pick returns under REQUEST_STATION_CHOOSE (4121). A null cityName is stored
        // as a null extra rather than being skipped.
        activity.startActivityForResult(intent, REQUEST_STATION_CHOOSE);
    }

    /**
     * 打开订单详情页-开启支付
     * @param activity  上一个Activity
     * @param orderNumber  订单号
     */
    public static void openOrderDetailWithPay(Activity activity, String orderNumber, boolean isPay) {
        if (PatchDispatcher.getPatch(747, 25) != null) {
            PatchDispatcher.getPatch(747, 25).dispatch(25, new Object[]{activity, orderNumber, new Byte(isPay ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Delegates with isOpten false, so the OPTEN marker is not added.
        openOrderDetail(activity, orderNumber, isPay, false);
    }

    /**
     * 打开订单详情页-个性化
     */
    public static void openZlOrderDetail(Activity activity, String orderNumber, boolean isPay, boolean isOpten) {
        if (PatchDispatcher.getPatch(747, 26) != null) {
            PatchDispatcher.getPatch(747, 26).dispatch(26, new Object[]{activity, orderNumber, new Byte(isPay ? (byte) 1 : (byte) 0), new Byte(isOpten ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent(activity,BusZLOrderDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        // The ZL detail screen receives only orderNumber and, when isOpten is true, the OPTEN
        // marker.
        if (isOpten) {
            intent.putExtra(OPTEN_ACTIVITY_TYPE_KEY, OPTEN_ACTIVITY_TYPE_VALUE);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开订单详情界面
     */
    public static void openOrderDetail(Activity activity, String orderNumber, boolean isPay, boolean isOpten) {
        if (PatchDispatcher.getPatch(747, 27) != null) {
            PatchDispatcher.getPatch(747, 27).dispatch(27, new Object[]{activity, orderNumber, new Byte(isPay ? (byte) 1 : (byte) 0), new Byte(isOpten ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent(activity, BusOrderDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("isPay", isPay);
        // isPay is always written, true or false, while the OPTEN marker key is written only when
        // isOpten is true, so a receiver must treat a missing key as not set.
        if (isOpten) {
            intent.putExtra(OPTEN_ACTIVITY_TYPE_KEY, OPTEN_ACTIVITY_TYPE_VALUE);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开订单详情Activity
     */
    public static void openOrderDetailWithDate(Activity activity, Calendar date, boolean isBusUnion, boolean isPay, boolean isOpten, String orderNumber) {
        if (PatchDispatcher.getPatch(747, 28) != null) {
            PatchDispatcher.getPatch(747, 28).dispatch(28, new Object[]{activity, date, new Byte(isBusUnion ? (byte) 1 : (byte) 0), new Byte(isPay ? (byte) 1 : (byte) 0), new Byte(isOpten ? (byte) 1 : (byte) 0), orderNumber}, null);
            return;
        }
        Intent intent = new Intent(activity, BusOrderDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        // Adds the travel date as a Serializable Calendar under fromDate and the union flag under
        // isFromBusUnion; otherwise this matches openOrderDetail.
        intent.putExtra("fromDate", date);
        intent.putExtra("isPay", isPay);
        if (isOpten) {
            intent.putExtra(OPTEN_ACTIVITY_TYPE_KEY, OPTEN_ACTIVITY_TYPE_VALUE);
        }
        intent.putExtra("isFromBusUnion", isBusUnion);
        activity.startActivity(intent);
    }

    /**
     * 打开订单详情Activity
     */
    public static void openOrderDetailWithWallet(Activity activity, String orderNumber, boolean isPay, boolean isOpten, boolean isWallet) {
        if (PatchDispatcher.getPatch(747, 29) != null) {
            PatchDispatcher.getPatch(747, 29).dispatch(29, new Object[]{activity, orderNumber, new Byte(isPay ? (byte) 1 : (byte) 0), new Byte(isOpten ? (byte) 1 : (byte) 0), new Byte(isWallet ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent(activity, BusOrderDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("isPay", isPay);
        // isWallet travels under the key shareWallet.
        intent.putExtra("shareWallet", isWallet);
        if (isOpten) {
            intent.putExtra(OPTEN_ACTIVITY_TYPE_KEY, OPTEN_ACTIVITY_TYPE_VALUE);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开订单详情Activity
     */
    public static void openOrderDetailWithWebFlags(Activity activity, String orderNumber, boolean webCancelOrder, boolean webRepostInvoice, boolean webRefund) {
        if (PatchDispatcher.getPatch(747, 30) != null) {
            PatchDispatcher.getPatch(747, 30).dispatch(30, new Object[]{activity, orderNumber, new Byte(webCancelOrder ? (byte) 1 : (byte) 0), new Byte(webRepostInvoice ? (byte) 1 : (byte) 0), new Byte(webRefund ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent(activity, BusOrderDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("webCancelOrder", webCancelOrder);
        intent.putExtra("webRepostInvoice", webRepostInvoice);
        intent.putExtra("webRefund", webRefund);
        // The three web flags go under their own names and the OPTEN marker is added
        // unconditionally; isPay is not part of this launch.
        intent.putExtra(OPTEN_ACTIVITY_TYPE_KEY, OPTEN_ACTIVITY_TYPE_VALUE);
        activity.startActivity(intent);
    }

    /**
     * 打开乘客编辑界面
     * @param activity   上一个Activity
     */
    public static void openPassengerEdit(Activity activity, ArrayList<String> supportPassengerTypes, PassengerModel passengerModel, boolean isPicker) {
        if (PatchDispatcher.getPatch(747, 31) != null) {
            PatchDispatcher.getPatch(747, 31).dispatch(31, new Object[]{activity, supportPassengerTypes, passengerModel, new Byte(isPicker ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent(activity, BusPassengerEditActivity.class);
        // supportPassengerTypes goes in as a string list, and the edited passenger returns under
        // REQUEST_PASSENGER_EDIT (4103).
        intent.putStringArrayListExtra("supportPassengerTypes", supportPassengerTypes);
        intent.putExtra("passengerModel", passengerModel);
        intent.putExtra("isPicker", isPicker);
        activity.startActivityForResult(intent, REQUEST_PASSENGER_EDIT);
    }

    /**
     * 打开订单列表界面
     * @param context  上下文
     */
    public static void openOrderList(Context context) {
        if (PatchDispatcher.getPatch(747, 32) != null) {
            PatchDispatcher.getPatch(747, 32).dispatch(32, new Object[]{context}, null);
            return;
        }
        // Type 0 is passed on as the default order type.
        openOrderListWithType(context,0);
    }

    /**
     * 打开订单列表
     * @param type  // 带订单类型
     */
    public static void openOrderListWithType(Context context, int type) {
        if (PatchDispatcher.getPatch(747, 33) != null) {
            PatchDispatcher.getPatch(747, 33).dispatch(33, new Object[]{context, new Integer(type)}, null);
            return;
        }
        try {
            Intent intent = new Intent(context,BusOrderListActivity.class);
            intent.putExtra(OPTEN_ACTIVITY_TYPE_KEY, type);
            // FLAG_ACTIVITY_NEW_TASK is always added. Android requires it when the context is not
            // an Activity, so this launch also works from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 乘客选择-带标识
     */
    public static void openSelectPassenger(Context context,  ArrayList<PassengerModel> selectedPassengers, boolean isRealName, String countString, ArrayList<String> supportPassengerTypes) {
        if (PatchDispatcher.getPatch(747, 34) != null) {
            PatchDispatcher.getPatch(747, 34).dispatch(34, new Object[]{context, selectedPassengers, new Byte(isRealName ? (byte) 1 : (byte) 0), countString, supportPassengerTypes}, null);
            return;
        }
        // The context is cast to Activity to start for a result, so callers must pass an Activity;
        // any other context type throws ClassCastException. isRealName travels under isPicker and
        // countString under orderTicketCount.
        Intent intent = new Intent(context, BusSelectPassengerActivity.class);
        intent.putExtra("selectedPassengers",selectedPassengers);
        intent.putStringArrayListExtra("supportPassengerTypes", supportPassengerTypes);
        intent.putExtra("orderTicketCount", countString);
        intent.putExtra("isPicker", isRealName);
        ((Activity)context).startActivityForResult(intent, REQUEST_SELECT_PASSENGER);
    }

    /**
     * 乘客选择-带额外childCount
     */
    public static void openSelectPassengerWithChild(Context context,  ArrayList<PassengerModel> selectedPassengers, boolean isRealName, String countString, ArrayList<String> supportPassengerTypes, int childCount) {
        if (PatchDispatcher.getPatch(747, 35) != null) {
            PatchDispatcher.getPatch(747, 35).dispatch(35, new Object[]{context, selectedPassengers, new Byte(isRealName ? (byte) 1 : (byte) 0), countString, supportPassengerTypes, new Integer(childCount)}, null);
            return;
        }
        // Adds only childCount, under ticketChild, to what openSelectPassenger sends. It has the
        // same Activity-cast precondition and the same REQUEST_SELECT_PASSENGER code (4105).
        Intent intent = new Intent(context, BusSelectPassengerActivity.class);
        intent.putExtra("selectedPassengers",selectedPassengers);
        intent.putStringArrayListExtra("supportPassengerTypes", supportPassengerTypes);
        intent.putExtra("orderTicketCount", countString);
        intent.putExtra("isPicker", isRealName);
        intent.putExtra("ticketChild", childCount);
        ((Activity)context).startActivityForResult(intent, REQUEST_SELECT_PASSENGER);
    }

    /**
     * 打开Web界面  -WebDataModel
     */
    public static void openWebPage(Context context, WebDataModel webDataModel, int fromSource) {
        if (PatchDispatcher.getPatch(747, 36) != null) {
            PatchDispatcher.getPatch(747, 36).dispatch(36, new Object[]{context, webDataModel, new Integer(fromSource)}, null);
            return;
        }
        // Request code 0 fails the requestCode > 0 test in openWebPageForResult, so this always
        // ends in a plain startActivity.
        openWebPageForResult(context,webDataModel,fromSource,0);
    }
    /**
     * 打开Web界面  WebDataModel
     * @param webDataModel  通用Web模型
     * @param requestCode  请求Code
     */
    public static void openWebPageForResult(Context context, WebDataModel webDataModel, int fromSource, int requestCode) {
        if (PatchDispatcher.getPatch(747, 37) != null) {
            PatchDispatcher.getPatch(747, 37).dispatch(37, new Object[]{context, webDataModel, new Integer(fromSource), new Integer(requestCode)}, null);
            return;
        }
        // A null model or an empty URL returns silently; nothing is started and nothing is
        // reported.
        if (webDataModel == null || StringUtil.strIsEmpty(webDataModel.getUrl())) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, BaseBusBrowserActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("dataModel",webDataModel);
        intent.putExtra("fromSource", fromSource);

        // Both conditions are needed: only an Activity can start for a result, and a code of 0 or
        // below means no result is wanted. Example: a non-Activity context with code 5 still takes
        // the plain startActivity path, carrying the new-task flag.
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent,requestCode);
        } else {
            context.startActivity(intent);
        }
    }
    /**
     * 打开Web界面
     */
    public static void openWebPageModel(Context context, WebDataModel webDataModel) {
        if (PatchDispatcher.getPatch(747, 38) != null) {
            PatchDispatcher.getPatch(747, 38).dispatch(38, new Object[]{context, webDataModel}, null);
            return;
        }
        // Sends fromSource 0 and, through openWebPage, request code 0.
        openWebPage(context,webDataModel,0);
    }

    /**
     * 打开购买保险界面
     */
    public static void openInsure(Activity activity, ArrayList<ServiceModel> serviceModels, ServiceModel serviceModel) {
        if (PatchDispatcher.getPatch(747, 39) != null) {
            PatchDispatcher.getPatch(747, 39).dispatch(39, new Object[]{activity, serviceModels, serviceModel}, null);
            return;
        }
        Intent intent = new Intent(activity, BusSelectInsureActivity.class);
        intent.putExtra("serviceModels", serviceModels);
        intent.putExtra("selectedService", serviceModel);
        // serviceModels is the full list and serviceModel the current choice, sent under
        // selectedService. The pick returns under REQUEST_SELECT_INSURE (4112).
        activity.startActivityForResult(intent, REQUEST_SELECT_INSURE);
    }

    /**
     * 打开应用推荐
     * @param activity  上一个Activity
     */
    public static void openCommendList(Activity activity) {
        if (PatchDispatcher.getPatch(747, 40) != null) {
            PatchDispatcher.getPatch(747, 40).dispatch(40, new Object[]{activity}, null);
            return;
        }
        Intent intent = new Intent(activity, AppCommendListActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 打开Web界面 - Url、title
     */
    public static void openWebUrl(Context context, String url, String title) {
        if (PatchDispatcher.getPatch(747, 41) != null) {
            PatchDispatcher.getPatch(747, 41).dispatch(41, new Object[]{context, url, title}, null);
            return;
        }
        // Wraps the URL and title in a new WebDataModel and hands it to openWebModel, which opens
        // BaseWebActivity rather than the BaseBusBrowserActivity used by openWebPageForResult.
        WebDataModel webDataModel = new WebDataModel(url, title);
        openWebModel(context,webDataModel);
    }

    /**
     * 打开Web界面
     */
    public static void openWebModel(Context context, WebDataModel webDataModel) {
        if (PatchDispatcher.getPatch(747, 42) != null) {
            PatchDispatcher.getPatch(747, 42).dispatch(42, new Object[]{context, webDataModel}, null);
            return;
        }
        // A null model returns with nothing started. Unlike openWebPageForResult, the URL is not
        // checked here.
        if (webDataModel == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, BaseWebActivity.class);
        // The new-task flag depends only on the model's close action being 1, not on the type of
        // the context.
        if (webDataModel.getCloseAction() == 1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("dataModel", webDataModel);
        context.startActivity(intent);
    }

    /**
     * 打开配送电子票
     * @param activity  // 上一个Activity
     * @param passengerName  乘客姓名
     * @param passengerNumber   乘客电话
     * @param areaModel   地区
     * @param addressTip  地址提示
     */
    public static void openDeliveryTicket(Activity activity, String passengerName, String passengerNumber, AreaModel areaModel, String addressTip) {
        if (PatchDispatcher.getPatch(747, 43) != null) {
            PatchDispatcher.getPatch(747, 43).dispatch(43, new Object[]{activity, passengerName, passengerNumber, areaModel, addressTip}, null);
            return;
        }
        Intent intent = new Intent(activity, BusDeliveryTicketActivity.class);
        // Keys differ from the parameter names: the phone number goes under PhoneNumber and
        // addressTip under distributionTip. The result returns under REQUEST_DELIVERY_TICKET
        // (4101).
        intent.putExtra("name", passengerName);
        intent.putExtra("PhoneNumber", passengerNumber);
        intent.putExtra("areaModel", areaModel);
        intent.putExtra("distributionTip", addressTip);
        activity.startActivityForResult(intent, REQUEST_DELIVERY_TICKET);
    }

    /**
     * 打开尾号换码界面
     */
    public static void openHome2Code(Activity activity, BusOrderDetailModel busOrderDetailModel) {
        if (PatchDispatcher.getPatch(747, 44) != null) {
            PatchDispatcher.getPatch(747, 44).dispatch(44, new Object[]{activity, busOrderDetailModel}, null);
            return;
        }
        Intent intent = new Intent(activity, BusHome2CodeActivity.class);
        // The whole order detail model is passed under busOrderDetailModel, and the screen is
        // started plainly.
        intent.putExtra("busOrderDetailModel", busOrderDetailModel);
        activity.startActivity(intent);
    }

    /**
     * 打开优惠券列表界面
     */
    public static  void openCoupon(Activity activity, boolean isFromWelfareList) {
        if (PatchDispatcher.getPatch(747, 45) != null) {
            PatchDispatcher.getPatch(747, 45).dispatch(45, new Object[]{activity, new Byte(isFromWelfareList ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Plain start with no extras. The for-result variant that passes a coupon code and a price
        // is openCouponWithPrice.
        Intent intent = new Intent(activity, BusCouponActivity.class);
        activity.startActivity(intent);
    }

    /**
     *  打开里程列表界面
     */
    public static void openMileage(Context context){
        if (PatchDispatcher.getPatch(747, 46) != null) {
            PatchDispatcher.getPatch(747, 46).dispatch(46, new Object[]{context}, null);
            return;
        }
        // Plain start from any context, with no extras or flags.
        context.startActivity(new Intent(context,BusMileageActivity.class));
    }

    /**
     *  打开里程列表界面-带是否显示里程情况值
     */
    public static void openMileageShowUp(Context context, boolean showUp){
        if (PatchDispatcher.getPatch(747, 47) != null) {
            PatchDispatcher.getPatch(747, 47).dispatch(47, new Object[]{context, new Byte(showUp ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent =new Intent(context,BusMileageActivity.class);
        // showUp is the only extra; openMileage leaves this key absent.
        intent.putExtra("showUp", showUp);
        context.startActivity(intent);
    }

    /**
     * 打开邀请码界面
     * @param activity  上一个Activity
     */
    public static void openInvitationCode(Activity activity, boolean isFromPersonalPage) {
        if (PatchDispatcher.getPatch(747, 48) != null) {
            PatchDispatcher.getPatch(747, 48).dispatch(48, new Object[]{activity, new Byte(isFromPersonalPage ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent(activity, InvitationCodeActivity.class);
        // The single flag travels under its parameter name, and the screen is started plainly.
        intent.putExtra("isFromPersonalPage", isFromPersonalPage);
        activity.startActivity(intent);
    }

    /**
     * 打开优惠券界面-信息传递
     * @param activity  上一个Activity
     */
    public static void openCouponWithPrice(Activity activity, String couponCode, double totalPrice) {
        if (PatchDispatcher.getPatch(747, 49) != null) {
            // The double price is boxed as Double for the patch.
            PatchDispatcher.getPatch(747, 49).dispatch(49, new Object[]{activity, couponCode, new Double(totalPrice)}, null);
            return;
        }
        Intent intent = new Intent(activity, BusCouponActivity.class);
        intent.putExtra("couponCode", couponCode);
        // totalPrice travels as a double extra, and the chosen coupon returns under REQUEST_COUPON
        // (4116).
        intent.putExtra("totalPrice", totalPrice);
        activity.startActivityForResult(intent, REQUEST_COUPON);
    }

    /**
     * 针对携童票的乘客选择界面
     */
    public static void openTicketTakeChild(Activity activity, int childFinalNum, int adcultId, int listTakeChild, ArrayList<PassengerModel> adcultPassenger){
        if (PatchDispatcher.getPatch(747, 50) != null) {
            PatchDispatcher.getPatch(747, 50).dispatch(50, new Object[]{activity, new Integer(childFinalNum), new Integer(adcultId), new Integer(listTakeChild), adcultPassenger}, null);
            return;
        }
        Intent intent = new Intent(activity, BusTicketTakeChildActivity.class);
        // Keys map as follows: childFinalNum to takeChildNum, adcultId to adultNum, listTakeChild
        // to selTakeChildNum, and the passenger list to childMessage. The result returns under
        // REQUEST_TICKET_TAKE_CHILD (4117).
        intent.putExtra("takeChildNum",childFinalNum);
        intent.putExtra("adultNum",adcultId);
        intent.putExtra("selTakeChildNum",listTakeChild);
        intent.putExtra("childMessage",adcultPassenger);
        activity.startActivityForResult(intent,REQUEST_TICKET_TAKE_CHILD);
    }

    /**
     * 打开发票ActivityForResult
     * @param activity activity
     */
    public static void openInvoice(Activity activity, int orderType, BusInvoiceModel invoiceModel) {
        if (PatchDispatcher.getPatch(747, 51) != null) {
            PatchDispatcher.getPatch(747, 51).dispatch(51, new Object[]{activity, new Integer(orderType), invoiceModel}, null);
            return;
        }
        Intent intent = new Intent(activity, BusInvoiceActivity.class);
        // orderType is sent under invoiceFlag, and the invoice returns under REQUEST_INVOICE
        // (4118).
        intent.putExtra("invoiceFlag",orderType);
        intent.putExtra("invoiceModel",invoiceModel);
        activity.startActivityForResult(intent,REQUEST_INVOICE);
    }

    /**
     * 打开车票位置共享ActivityForResult
     * @param activity      上一个Activity
     * @param orderNumber 订单号
     */
    public static void openPositionShare(Activity activity, String orderNumber) {
        if (PatchDispatcher.getPatch(747, 52) != null) {
            PatchDispatcher.getPatch(747, 52).dispatch(52, new Object[]{activity, orderNumber}, null);
            return;
        }
        Intent intent = new Intent(activity, PositionShareActivity.class);
        // The order number goes under the key fname, and the result returns under
        // REQUEST_POSITION_SHARE (4119).
        intent.putExtra("fname",orderNumber);
        activity.startActivityForResult(intent,REQUEST_POSITION_SHARE);
    }

    /**
     * 仅在存在热修复补丁时转发给补丁处理，否则不做任何事
     */
    public static void dispatchHotfixBusModel(Activity activity, BusModel fullBusModel) {
        if (PatchDispatcher.getPatch(747, 53) != null) {
            // No return follows the dispatch because no body comes after it, and the dispatch
            // result is ignored.
            PatchDispatcher.getPatch(747, 53).dispatch(53, new Object[]{activity, fullBusModel}, null);
        }
    }

    /**
     * 打开我的乘客界面
     */
    public static void openMyPassenger(Context context){
        if (PatchDispatcher.getPatch(747, 54) != null) {
            PatchDispatcher.getPatch(747, 54).dispatch(54, new Object[]{context}, null);
            return;
        }
        // The context is cast to Activity before starting, so it must be an Activity or the cast
        // throws. This is a plain start, not one for a result.
        Intent intent = new Intent(context,BusMyPassengerActivity.class);
        ((Activity)context).startActivity(intent);
    }

    /**
     * 打开我的乘客编辑界面
     */
    public static void openMyPassengerEdit(Activity activity, PassengerModel passengerModel) {
        if (PatchDispatcher.getPatch(747, 55) != null) {
            PatchDispatcher.getPatch(747, 55).dispatch(55, new Object[]{activity, passengerModel}, null);
            return;
        }
        Intent intent = new Intent(activity, BusMyPassengerEditActivity.class);
        intent.putExtra("passengerModel", passengerModel);
        // Shares REQUEST_PASSENGER_EDIT (4103) with openPassengerEdit, so results from the two
        // editors arrive with the same code.
        activity.startActivityForResult(intent, REQUEST_PASSENGER_EDIT);
    }

    /**
     * 首页优惠组件更多优惠券列表入口
     */
    public static void openCouponList(Activity context) {
        if (PatchDispatcher.getPatch(747, 56) != null) {
            PatchDispatcher.getPatch(747, 56).dispatch(56, new Object[]{context}, null);
            return;
        }
        // Same body as openCouponListFromContext; only the parameter type and the patch index (56
        // versus 57) differ.
        Intent intent =new Intent(context,BusAndShipCouponListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 首页优惠组件更多优惠券列表入口
     */
    public static void openCouponListFromContext(Context context) {
        if (PatchDispatcher.getPatch(747, 57) != null) {
            PatchDispatcher.getPatch(747, 57).dispatch(57, new Object[]{context}, null);
            return;
        }
        Intent intent =new Intent(context,BusAndShipCouponListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开乘客选择界面 -- 个性化
     */
    public static void openZlSelectPassenger(Context context,
                                             ArrayList<PassengerModel> selectedPassengers,
                                             boolean isRealName,
                                             String countString,
                                             ArrayList<String> supportPassengerTypes,
                                             ZLBaseInfo zlBaseInfo,
                                             InitialBusInfoModel initialBusInfoModel,
                                             BusModel curBus,
                                             AccountModel accountModel,
                                             int frontFlag,
                                             boolean hasFail) {
        if (PatchDispatcher.getPatch(747, 58) != null) {
            PatchDispatcher.getPatch(747, 58).dispatch(58, new Object[]{context, selectedPassengers, new Byte(isRealName ? (byte) 1 : (byte) 0), countString, supportPassengerTypes, zlBaseInfo, initialBusInfoModel, curBus, accountModel, new Integer(frontFlag), new Byte(hasFail ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Sends everything openSelectPassenger sends, plus the ZL base info, the initial bus info
        // under initialBusInfo, the current bus, the account model, frontFlag and hasFail. The
        // context must be an Activity because of the cast, and the result returns under
        // REQUEST_SELECT_PASSENGER (4105).
        Intent intent = new Intent(context,BusZLSelectPassengerActivity.class);
        intent.putExtra("selectedPassengers",selectedPassengers);
        intent.putStringArrayListExtra("supportPassengerTypes", supportPassengerTypes);
        intent.putExtra("orderTicketCount", countString);
        intent.putExtra("isPicker", isRealName);
        intent.putExtra("zlBaseInfo", zlBaseInfo);
        intent.putExtra("initialBusInfo", initialBusInfoModel);
        intent.putExtra("curBus", curBus);
        intent.putExtra("accountModel", accountModel);
        intent.putExtra("frontFlag",frontFlag);
        intent.putExtra("hasFail",hasFail);
        ((Activity)context).startActivityForResult(intent, REQUEST_SELECT_PASSENGER);
    }


    /**
     * 乘客选择-带额外childCount 个性化
     */
    public static void openZlSelectPassengerWithChild(Context context,  ArrayList<PassengerModel> selectedPassengers, boolean isRealName, String countString, ArrayList<String> supportPassengerTypes, int childCount, ZLBaseInfo zlBaseInfo, InitialBusInfoModel initialBusInfoModel, BusModel curBus, AccountModel accountModel, int frontFlag) {
        if (PatchDispatcher.getPatch(747, 59) != null) {
            PatchDispatcher.getPatch(747, 59).dispatch(59, new Object[]{context, selectedPassengers, new Byte(isRealName ? (byte) 1 : (byte) 0), countString, supportPassengerTypes, new Integer(childCount), zlBaseInfo, initialBusInfoModel, curBus, accountModel, new Integer(frontFlag)}, null);
            return;
        }
        // Same as openZlSelectPassenger but adds ticketChild and has no hasFail extra. Both ZL
        // pickers and both plain pickers share REQUEST_SELECT_PASSENGER, so a screen using more
        // than one must tell their results apart by the returned data.
        Intent intent = new Intent(context, BusZLSelectPassengerActivity.class);
        intent.putExtra("selectedPassengers",selectedPassengers);
        intent.putStringArrayListExtra("supportPassengerTypes", supportPassengerTypes);
        intent.putExtra("orderTicketCount", countString);
        intent.putExtra("isPicker", isRealName);
        intent.putExtra("ticketChild", childCount);
        intent.putExtra("zlBaseInfo", zlBaseInfo);
        intent.putExtra("initialBusInfo", initialBusInfoModel);
        intent.putExtra("curBus", curBus);
        intent.putExtra("accountModel", accountModel);
        intent.putExtra("frontFlag",frontFlag);
        ((Activity)context).startActivityForResult(intent, REQUEST_SELECT_PASSENGER);
    }

}
