/*
 * Keeps app settings in one private SharedPreferences file, opened on first use and cached in a
 * static field that every accessor reaches through getSharedPreferences. Typed getters and setters
 * wrap the framework calls, and unpatched writes commit synchronously. Richer values go into
 * string slots as Java-serialized Base64 (setObject/getObject), JSON (the ad model methods,
 * commitData) or a string run through Des3Util decoding (getStringEncode). Each public method
 * first asks PatchDispatcher.getPatch with id 1869 and its own index; when that returns non-null,
 * the arguments are boxed into an Object array, the patch's result is cast back, and the local
 * body is skipped. The public constants are the preference keys callers share.
 */
package com.zt.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.AdInfoModel;
import com.zt.base.utils.Base64;
import com.zt.base.utils.Des3Util;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences存取数据类
 */
public class SharedPreferencesHelper {

    /**
     * Keys for stored 12306 account fields; each _Encoded key is a separate entry from its plain
     * twin, so writing one never updates the other.
     */
    public static final String USERNAME_12306_Encoded = "userName_12306_encoded";
    public static final String USERNAME_12306 = "userName_12306";
    public static final String USERPWD_12306 = "userPwd_12306";
    public static final String USERPHONE_12306 = "userphone_12306";
    public static final String USERPHONE_12306_Encoded = "userphone_12306_encoded";
    public static final String USERPWD_12306_Encoded = "userPwd_12306_encoded";

    public static final String lastSearchStation = "lastSearchStation";
    public static final String isOnlySearchGDC = "isOnlySearchGDC";
    public static final String TRAIN_QUERY_NUMBER = "train_query_number";
    public static final String LAST_BOOK_PHONE = "lastBookPhone";
    public static final String LAST_BOOK_EMAIL = "lastBookEmail";
    public static final String LAST_BOOK_PASSENGER = "lastBookPassenger";
    public static final String FLIGHT_LAST_BOOK_CONTACT_NAME = "flightLastBookContactName";
    public static final String FLIGHT_LAST_BOOK_CONTACT_CODE = "flightLastBookContactCode";
    public static final String FLIGHT_LAST_BOOK_PHONE = "flightLastBookPhone";
    public static final String FLIGHT_LAST_BOOK_PASSENGER = "flightLastBookPassenger";
    public static final String BUS_PUNCH_CARD = "bus_punch_card";

    public static final String GLOBAL_FLIGHT_LAST_BOOK_CONTACT_NAME = "globalFlightLastBookContactName";
    public static final String GLOBAL_FLIGHT_LAST_BOOK_CONTACT_CODE = "globalFlightLastBookContactCode";
    public static final String GLOBAL_FLIGHT_LAST_BOOK_PHONE = "globalFlightLastBookPhone";
    public static final String GLOBAL_FLIGHT_LAST_BOOK_PASSENGER = "globalFlightLastBookPassenger";
    public static final String GLOBAL_FLIGHT_LAST_BOOK_EMAIL = "globalFlightLastBookEmail";

    public static final String LAST_INVOICE_INFO = "lastInvoiceInfo";
    public static final String LAST_BOOK_PASSENGER_BUS = "buslastBookPassenger";
    public static final String SELECT_TIME = "selectTime";
    public static final String SELECT_TIME_OTHER = "selectTime_other";
    public static final String FLIGHT_LAST_MONITER_PHONE = "flightLastMonitorPhone";
    public static final String FLIGHT_LAST_INVOICE_INFO = "flightLastInvoiceInfo";
    public static final String LAST_SEARCH_FLIGHT_STATION_DEPART = "lastSearchFlightStationDepart";
    public static final String LAST_SEARCH_FLIGHT_STATION_ARRIVE = "lastSearchFlightStationArrive";
    public static final String LAST_SEARCH_FLIGHT_GLOBAL_DEPART = "lastSearchFlightGlobalDepart";
    public static final String LAST_SEARCH_FLIGHT_GLOBAL_ARRIVE = "lastSearchFlightGlobalArrive";
    public static final String LAST_SEARCH_MONITOR_FLIGHT_STATION = "lastSearchMonitorFlightStation";
    public static final String FLIGHT_SELECT_TIME = "flightSelectTime";
    public static final String FLIGHT_RETURN_SELECT_TIME = "flightReturnSelectTime";

    public static final String LAST_BOOK_PHONE_BUS = "buslastBookPhone";
    public static final String LAST_BOOK_PICKER_BUS = "buslastBookPicker";
    public static final String BUS_REVIEW_LATER = "bus_review_later";//点评稍后提醒

    public static final String Bus_LAST_PAY_TYPE = "bus_last_pay_type";//最后的支付方式

    public static final String BUS_REVIEW_IDS = "bus_review_ids";//需要点评的idList
    public static final String BUS_CHECK_ACTIVITIES_TIME = "bus_check_activities_time";//检查更新时间
    public static final String MONITOR_ACROSS_STATION_FIRST_OPEN = "monitor_across_station_first_open";//跨站监听点击有风险，弹出一次接口。

    public static final String USERNAME = "userName";
    public static final String USERPHONE = "userphone";
    public static final String USERPWD = "userPwd";
    public static final String TY_USER_INFO = "ty_user";
    public static final String IGNORE_UPGRADE_PREFIX = "ignore_upgrade_prefix";
    public static final String CREATE_ORDER_SOURCE = "create_order_source";
    public static final String CODE_EXCESS_TIME = "code_excess_time";

    public static final String SEND_RANDCODE_TIME = "sendRandCodeTime";

    /**
     * Name of the file opened by getSharedPreferences; renaming it leaves every previously stored
     * value behind in the old file.
     */
    private static final String sharedPreferencesFile = "ark_sharedPreferences";
    public static final String SHAREDPREFERENCES_NAME = "my_pref";
    /**
     * Holds the '|'-joined names that setIsGuided appends and activityIsGuided searches.
     */
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity_01";// 引导页

    public static final String SHOWSPLASH = "showsplash";
    //12306订单锁单，获取验证码时间
    public static final String GET_CODE_CURRENT_TIME = "get_code_current_time";
    //用户恢复12306订单选中的乘机人
    public static final String USER_LIST_12306_ENCODED = "user_list_12306_encoded";// 防检测用户数据（加密）

    public static final String BOUND_STATUS = "boundStatus";
    public static final String ALIAS = "Alias";

    public static final String HAS_CLICKED = "hasClicked";

    public static final String BUS_SEL_LIST_EXPLAIN = "bus_sel_list_explain";//是否已经解释了"选择车次"界面，每个用户只要解释一次。

    public static final String T6_VALIDATE_METHOD = "t6_validate_method";

    public static final String FIRST_IN_ROB_DETAIL = "first_in_rob_detail";

    public static final String BUS_IS_EXPLAINED_SPALSH = "bus_is_explained_spalsh";
    public static final String BUS_MARK_VERSION = "bus_mark_version";

    public static final String HOTEL_FLASH_SALE_ALARM_ADDED = "hotel_flash_sale_alarm_added";
    public static final String HOTEL_RECOMMEND_PAGE_INDEX = "hotel_recommend_page_index";

    public static final String SELECT_SERVICE = "selecetedService";

    public static final String BUS_UNION_TRIP_CACHE = "bus_union_trip_cache";
    public static final String BUS_UNION_TRIP_POS = "bus_union_trip_pos";

    public static final String BUS_BOOK_SECOND_TRIP = "bus_book_second_trip";

    public static final String DELIVER_BY_AREAID_MODEL = "deliverByAreaIdModel";

    public static final String BUS_ORDER_INPUT_PASSENGER = "bus_order_input_passenger";
    public static final String BUS_SELECT_COUPON_DIALOG = "bus_select_coupon_dialog";
    public static final String BUS_ORDER_INPUT_COUPON_DIALOG = "bus_order_input_coupon_dialog";
    public static final String BUS_ORDER_INPUT_PICKER = "bus_order_input_picker";

    public static final String SELECT_PAY_BANK = "select_pay_bank";
    public static final String SELECT_PAY_BANK_TEXT = "select_pay_bank_text";
    public static final String SELECT_PAY_TYPE = "select_pay_type";
    public static final String SELECT_PAY_TYPE_TEXT = "select_pay_type_text";

    /**
     * Filled on the first getSharedPreferences call and reused after that, so every method here
     * shares one instance.
     */
    private static SharedPreferences _sharedPreferences = null;
    /**
     * 加密秘钥
     */
    public final static String ENCODEKEY = "encodekey";

    public static SharedPreferences getSharedPreferences() {
        // Patch index 1; the other methods use indices 2 to 26 in order, and each index must stay
        // unique, since the dispatcher routes on it.
        if (PatchDispatcher.getPatch(1869, 1) != null) {
            return (SharedPreferences) PatchDispatcher.getPatch(1869, 1).dispatch(1, new Object[0], null);
        }

        if (_sharedPreferences == null) {
            // BaseApplication.getContext() must already return a context on the first call, or
            // opening the file fails here.
            _sharedPreferences = BaseApplication.getContext().getSharedPreferences(sharedPreferencesFile, Context.MODE_PRIVATE);
        }
        return _sharedPreferences;
    }

    /**
     * 获取字符型数据
     */
    public static String getString(String key, String defalutValue) {
        if (PatchDispatcher.getPatch(1869, 2) != null) {
            return (String) PatchDispatcher.getPatch(1869, 2).dispatch(2, new Object[]{key, defalutValue}, null);
        }

        // If the key holds a non-String value, for example an int written by setInt or commitData,
        // the framework throws ClassCastException rather than returning the default.
        return getSharedPreferences().getString(key, defalutValue);
    }

    public static void setString(String key, String value) {
        if (PatchDispatcher.getPatch(1869, 3) != null) {
            PatchDispatcher.getPatch(1869, 3).dispatch(3, new Object[]{key, value}, null);
            return;
        }

        // commit() blocks until the value is written to disk; its boolean result is ignored, so a
        // failed write goes unnoticed here.
        getSharedPreferences().edit().putString(key, value).commit();
    }

    /**
     * 获取int型数据
     */
    public static Integer getInt(String key, int defalutValue) {
        if (PatchDispatcher.getPatch(1869, 4) != null) {
            // The int default is boxed so the patch receives it in the Object array.
            return (Integer) PatchDispatcher.getPatch(1869, 4).dispatch(4, new Object[]{key, new Integer(defalutValue)}, null);
        }

        return getSharedPreferences().getInt(key, defalutValue);
    }

    public static void setInt(String key, int value) {
        if (PatchDispatcher.getPatch(1869, 5) != null) {
            PatchDispatcher.getPatch(1869, 5).dispatch(5, new Object[]{key, new Integer(value)}, null);
            return;
        }

        getSharedPreferences().edit().putInt(key, value).commit();
    }

    /**
     * 获取long型数据
     */
    public static Long getLong(String key, int defalutValue) {
        if (PatchDispatcher.getPatch(1869, 6) != null) {
            // The default is an int and is widened to long for the framework call; a patch
            // receives it as an Integer but must return a Long.
            return (Long) PatchDispatcher.getPatch(1869, 6).dispatch(6, new Object[]{key, new Integer(defalutValue)}, null);
        }

        return getSharedPreferences().getLong(key, defalutValue);
    }

    public static void setLong(String key, long value) {
        if (PatchDispatcher.getPatch(1869, 7) != null) {
            PatchDispatcher.getPatch(1869, 7).dispatch(7, new Object[]{key, value}, null);
            return;
        }

        getSharedPreferences().edit().putLong(key, value).commit();
    }

    /**
     * 获取boolean型数据
     */
    public static boolean getBoolean(String key, boolean defalutValue) {
        if (PatchDispatcher.getPatch(1869, 8) != null) {
            // Booleans cross the patch boundary as a Byte, 1 for true and 0 for false, and the
            // patch's Boolean result is unboxed.
            return ((Boolean) PatchDispatcher.getPatch(1869, 8).dispatch(8, new Object[]{key, new Byte(defalutValue ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }

        return getSharedPreferences().getBoolean(key, defalutValue);
    }

    public static void setBoolean(String key, boolean value) {
        if (PatchDispatcher.getPatch(1869, 9) != null) {
            // Same Byte encoding as getBoolean, so a patch sees 1 or 0, not a Boolean.
            PatchDispatcher.getPatch(1869, 9).dispatch(9, new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        getSharedPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * 存储对象
     */
    public static void setObject(String key, Object obj) {
        if (PatchDispatcher.getPatch(1869, 10) != null) {
            PatchDispatcher.getPatch(1869, 10).dispatch(10, new Object[]{key, obj}, null);
            return;
        }

        // obj and everything it references must be Serializable; otherwise writeObject throws, the
        // stack trace is printed, and nothing is stored.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream objectOutput;
            objectOutput = new ObjectOutputStream(bytes);
            objectOutput.writeObject(obj);
            // The serialized bytes are Base64-encoded so they fit a String preference, which
            // getObject reverses.
            setString(key, Base64.encode(bytes.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getObject(String key) {
        if (PatchDispatcher.getPatch(1869, 11) != null) {
            return PatchDispatcher.getPatch(1869, 11).dispatch(11, new Object[]{key}, null);
        }

        try {
            // A missing key yields the empty string. Any failure to decode or deserialize,
            // including a class that changed since it was stored, is swallowed, and the method
            // returns null.
            byte[] bytes = Base64.decode(getString(key, ""));
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois;
            ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (Exception ignored) {
        }

        return null;
    }

    public static String getStringEncode(String key) {
        if (PatchDispatcher.getPatch(1869, 12) != null) {
            return (String) PatchDispatcher.getPatch(1869, 12).dispatch(12, new Object[]{key}, null);
        }

        // Reads the raw string, with empty as the default, and returns Des3Util's decoding of it
        // under ENCODEKEY. Callers must have stored a value in the form that Des3Util decodes.
        return Des3Util.getDes3Decode(ENCODEKEY, getString(key, ""));
    }

    public static void remove(String key) {
        if (PatchDispatcher.getPatch(1869, 13) != null) {
            PatchDispatcher.getPatch(1869, 13).dispatch(13, new Object[]{key}, null);
            return;
        }

        // Removing the key is the only way to clear ad or launch entries, because their setters
        // skip null or empty input.
        getSharedPreferences().edit().remove(key).commit();
    }

    /**
     * 获取引导页是否被引导过
     *
     * @return true代表被引导过
     */
    public static boolean activityIsGuided(Context context, String activity) {
        if (PatchDispatcher.getPatch(1869, 14) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1869, 14).dispatch(14, new Object[]{context, activity}, null)).booleanValue();
        }

        // A null context, a null name or an empty name all return false without reading storage.
        if (context != null && activity != null && !"".equalsIgnoreCase(activity)) {
            String isGuidedActivities = getString(KEY_GUIDE_ACTIVITY, "");
            // Example: stored "|Main|Order" splits into "", "Main" and "Order"; activity "main"
            // matches "Main" because the comparison ignores case. The leading empty piece never
            // matches, because empty names are rejected above.
            String[] activities = isGuidedActivities.split("\\|");
            for (String currentActivity : activities) {
                if (activity.equalsIgnoreCase(currentActivity)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 设置引导页面被引导过了
     */
    public static void setIsGuided(Context context, String activity) {
        if (PatchDispatcher.getPatch(1869, 15) != null) {
            PatchDispatcher.getPatch(1869, 15).dispatch(15, new Object[]{context, activity}, null);
            return;
        }

        if (context != null && activity != null && !"".equalsIgnoreCase(activity)) {
            String isGuidedActivities = getString(KEY_GUIDE_ACTIVITY, "");
            // Appends without checking for duplicates, so marking "Main" twice from empty stores
            // "|Main|Main"; lookups still work, but the string keeps growing.
            setString(KEY_GUIDE_ACTIVITY, isGuidedActivities + "|" + activity);
        }
    }

    public static AdInfoModel getLaunchInfo() {
        if (PatchDispatcher.getPatch(1869, 16) != null) {
            return (AdInfoModel) PatchDispatcher.getPatch(1869, 16).dispatch(16, new Object[0], null);
        }

        AdInfoModel adInfoModel = null;
        String adLaunchInfoStr = null;
        // Read with a null default, so a missing key and an empty stored string both leave the
        // model null.
        adLaunchInfoStr = getString("ad_lauch_info", null);
        if (StringUtil.strIsNotEmpty(adLaunchInfoStr)) {
            // The result is whatever JsonTools.getBean returns for this JSON, so callers must be
            // ready for null when parsing fails.
            adInfoModel = JsonTools.getBean(adLaunchInfoStr, AdInfoModel.class);
        }
        return adInfoModel;
    }

    public static void setLaunchInfo(AdInfoModel adInfoModel) {
        if (PatchDispatcher.getPatch(1869, 17) != null) {
            PatchDispatcher.getPatch(1869, 17).dispatch(17, new Object[]{adInfoModel}, null);
            return;
        }

        // A null model leaves the previously stored launch info in place.
        if (adInfoModel != null) {
            setString("ad_lauch_info", JsonTools.getJsonString(adInfoModel));
        }
    }

    public static ArrayList<AdInfoModel> getAdInfos() {
        if (PatchDispatcher.getPatch(1869, 18) != null) {
            return (ArrayList<AdInfoModel>) PatchDispatcher.getPatch(1869, 18).dispatch(18, new Object[0], null);
        }

        ArrayList<AdInfoModel> adInfoModels = null;
        String adInfoStr = null;
        // Fixed key "home_ad_info", written by the one-argument setAdInfos.
        adInfoStr = getString("home_ad_info", null);
        if (StringUtil.strIsNotEmpty(adInfoStr)) {
            adInfoModels = (ArrayList<AdInfoModel>) JsonTools.getBeanList(adInfoStr, AdInfoModel.class);
        }
        return adInfoModels;
    }

    public static ArrayList<AdInfoModel> getAdInfos(String position) {
        if (PatchDispatcher.getPatch(1869, 19) != null) {
            return (ArrayList<AdInfoModel>) PatchDispatcher.getPatch(1869, 19).dispatch(19, new Object[]{position}, null);
        }

        ArrayList<AdInfoModel> adInfoModels = null;
        String adInfoStr = null;
        // The position string is used directly as the preference key, so it must match the
        // position passed to setAdInfos(String, list).
        adInfoStr = getString(position, null);
        if (StringUtil.strIsNotEmpty(adInfoStr)) {
            adInfoModels = (ArrayList<AdInfoModel>) JsonTools.getBeanList(adInfoStr, AdInfoModel.class);
        }
        return adInfoModels;
    }

    public static void setAdInfos(ArrayList<AdInfoModel> adInfoModels) {
        if (PatchDispatcher.getPatch(1869, 20) != null) {
            PatchDispatcher.getPatch(1869, 20).dispatch(20, new Object[]{adInfoModels}, null);
            return;
        }

        String adInfoStr = JsonTools.getJsonString(adInfoModels);
        // When JsonTools yields an empty or null string, the old list stays stored.
        if (StringUtil.strIsNotEmpty(adInfoStr)) {
            setString("home_ad_info", adInfoStr);
        }
    }

    public static void setAdInfos(String position, ArrayList<AdInfoModel> adInfoModels) {
        if (PatchDispatcher.getPatch(1869, 21) != null) {
            PatchDispatcher.getPatch(1869, 21).dispatch(21, new Object[]{position, adInfoModels}, null);
            return;
        }

        String adInfoStr = JsonTools.getJsonString(adInfoModels);
        // Same skip-on-empty rule as the one-argument overload, but under the caller's key.
        if (StringUtil.strIsNotEmpty(adInfoStr)) {
            setString(position, adInfoStr);
        }
    }

    public static AdInMobiModel getInMobiLaunchInfo() {
        if (PatchDispatcher.getPatch(1869, 22) != null) {
            return (AdInMobiModel) PatchDispatcher.getPatch(1869, 22).dispatch(22, new Object[0], null);
        }

        AdInMobiModel adInfoMobiModel = null;
        String adLaunchMobiInfoStr = null;
        // Parallel to getLaunchInfo, with its own key and model type, so the two launch entries
        // never overwrite each other.
        adLaunchMobiInfoStr = getString("inmobi_ad_lauch_info", null);
        if (StringUtil.strIsNotEmpty(adLaunchMobiInfoStr)) {
            adInfoMobiModel = JsonTools.getBean(adLaunchMobiInfoStr,
                    AdInMobiModel.class);
        }
        return adInfoMobiModel;
    }

    public static void setInMobiLaunchInfo(AdInMobiModel adMobiInfoModel) {
        if (PatchDispatcher.getPatch(1869, 23) != null) {
            PatchDispatcher.getPatch(1869, 23).dispatch(23, new Object[]{adMobiInfoModel}, null);
            return;
        }

        // A null model is ignored, as in setLaunchInfo.
        if (adMobiInfoModel != null) {
            setString("inmobi_ad_lauch_info",
                    JsonTools.getJsonString(adMobiInfoModel));
        }
    }

    public static ArrayList<AdInMobiModel> getInMobiHomeAdInfos() {
        if (PatchDispatcher.getPatch(1869, 24) != null) {
            return (ArrayList<AdInMobiModel>) PatchDispatcher.getPatch(1869, 24).dispatch(24, new Object[0], null);
        }

        ArrayList<AdInMobiModel> adInfoMobiModels = null;
        String adInfoMobiStr = null;
        // Fixed key "inmobi_home_ad_info"; missing or empty data returns null.
        adInfoMobiStr = getString("inmobi_home_ad_info", null);
        if (StringUtil.strIsNotEmpty(adInfoMobiStr)) {
            adInfoMobiModels = (ArrayList<AdInMobiModel>) JsonTools
                    .getBeanList(adInfoMobiStr, AdInMobiModel.class);
        }
        return adInfoMobiModels;
    }

    public static void setInMobiHomeAdInfos(
            ArrayList<AdInMobiModel> adInfoMobiModels) {
        if (PatchDispatcher.getPatch(1869, 25) != null) {
            PatchDispatcher.getPatch(1869, 25).dispatch(25, new Object[]{adInfoMobiModels}, null);
            return;
        }

        String adInfoMobiStr = JsonTools.getJsonString(adInfoMobiModels);
        // An empty serialization leaves the old list in place.
        if (StringUtil.strIsNotEmpty(adInfoMobiStr)) {
            setString("inmobi_home_ad_info", adInfoMobiStr);
        }
    }

    public static void commitData(String key, Object values) {
        if (PatchDispatcher.getPatch(1869, 26) != null) {
            PatchDispatcher.getPatch(1869, 26).dispatch(26, new Object[]{key, values}, null);
            return;
        }

        // One editor batches the single put, which is then committed together.
        SharedPreferences.Editor editer = getSharedPreferences().edit();
        // The type checks run in order and choose the native preference type. Example: an Integer
        // 5 is stored with putInt, so it must later be read with getInt, because getString on that
        // key throws ClassCastException.
        if (values instanceof Boolean) {
            editer.putBoolean(key, (Boolean) values);
        } else if (values instanceof String) {
            editer.putString(key, (String) values);
        } else if (values instanceof Float) {
            editer.putFloat(key, (Float) values);
        } else if (values instanceof Integer) {
            editer.putInt(key, (Integer) values);
        } else if (values instanceof Long) {
            editer.putLong(key, (Long) values);
        } else if (values instanceof List<?>) {
            editer.putString(key, JsonTools.getJsonArrayString(values));
        } else {
            // Every other type, including Double and custom objects, falls through to
            // JsonTools.getJsonString and is stored as a JSON string.
            editer.putString(key, JsonTools.getJsonString(values));
        }
        // Synchronous commit, as in the typed setters; the boolean result is not checked.
        editer.commit();
    }
}
