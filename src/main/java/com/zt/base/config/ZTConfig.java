/*
 * Holds app-wide static settings and exposes typed config lookups. init fills the database file
 * paths and loads two bundled JSON assets. Each getX lookup tries four sources in a fixed order
 * and returns the first that has the key: the mobile config center entry for the module category,
 * then ZTSharePrefs, then the ConfigContent object of appConfig.json, then commonConfig.json, and
 * finally the caller's default. The asset fallbacks exist only after init has run. Device and
 * client identifiers are kept both in preferences and in Base64-encoded files under FILE_PATH, and
 * each side can restore the other.
 */
package com.zt.base.config;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.CodeNameModel;
import com.zt.base.model.GlobalInfoModel;
import com.zt.base.model.Note;
import com.zt.base.model.NoteList;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.Base64;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZTConfig extends Config {
    public static String LOCAL_SCRIPT_VERSION_VALUE = "20180525104045";// 默认指定本地脚本版本号

    public static final String MONITOR_ON_LOCAL_FLAG = "monitor_on_local_flag";
    public static final int DEFAULT_MONITOR_ON_LOCAL_FLAG = 0;

    /**
     * SOURCE retention means this annotation only guides the IDE and lint. At runtime any string
     * is accepted as a module. The values are category names passed to
     * getMobileConfigModelByCategory, and the deprecated one-key overloads all use PREVIOUS.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleName {
        String PREVIOUS = "previous_config";
        String COMMON = "common_config";
        String TRAIN = "train_config";
        String FLIGHT = "flight_config";
        String HOTEL = "hotel_config";
        String BUS = "bus_config";

    }

    /**
     * 路径
     */
    public static String
            CONFIG_DATABASE_FILEPATH,
            STATION_DATABASE_FILEPATH,
            BUS_CITY_DATABASE_FILEPATH,
            MEMORY_FILE_PATH,
            DATABASE_PATH;
    /**
     * Each file name is joined to DATABASE_PATH in init, so renaming one makes the app open a
     * different file.
     */
    public static String CONFIG_DATABASE_FILENAME = "zt_config.db";
    public static String STATION_DATABASE_FILENAME = "zt_station_v4.db";
    public static String BUS_CITY_DATABASE_FILENAME = "zt_buscity_v2.db";
    public static String USERINFO_DATABASE_FILENAME = "zt_userInfo.db";

    public static boolean isDebug = false;
    public static boolean isSaveLog = false;

    public static BDLocation location;
    public static boolean hotelFortress = false;

    public static String uatAuth = "";


    public static final String JS_SCRIPT_NAME = "indexbundle.zt";
    //js脚本文件版本号
    public static int scriptVersion = 35;

    /**
     * 修正文件版本号 用于修正文件版本更新
     */
    public static int correctVersion = 7;


    /**
     * Name of the file under FILE_PATH that holds the Base64 text of the device UUID; readUUID
     * reads it and saveUUID writes it.
     */
    private static String FILE_UUID_ID_NAME = "enRfaGVsbG8";
    /**
     * Name of the file under FILE_PATH that holds the Base64 text of the client id in decimal;
     * getZXClientId reads it and saveClientId writes it.
     */
    public static String FILE_ZX_CLIENT_ID_NAME = "aGVsbG9feWlwaWFv";
    /**
     * isOldZTUser and markAsOldUser use this value both as the file name and as the file's
     * content.
     */
    @Deprecated
    public static String FILE_ZT_OLD_USER = "aGVsbG9fb2xkX3p";
    public static String FILE_ZT_OLD_USER_NEW = "iaGVsbG9fb2xkX3pfbm90ZQ";

    /**
     * In-memory cache for getDeviceUUID; an empty value means the ID has not yet been resolved in
     * this process.
     */
    private static String deviceuuid = "";
    /**
     * Read by showCreateCardProtocol, which treats null as false.
     */
    public static GlobalInfoModel globalInfo;
    /**
     * Only null-checked here, by isMembershipVersionB, which logs an event when it is null.
     */
    public static GlobalInfoModel globalConfig;

    /**
     * Both stay null until init succeeds in reading them. While they are null, every lookup skips
     * the two asset steps.
     */
    private static JSONObject configContent, commonConfig;

    public static boolean transferSeparatePay;
    public static boolean forceCandidate;
    public static boolean zlForceToDG;
    public static boolean zlForceNotEnough;

    public static String RISK_CTRL_VERSION = "2.2";
    public static String RISK_CTRL_APPID = "YOUR_RISK_CTRL_APPID";
    public static String RISK_CTRL_SITE = "train_airorder_m";

    /**
     * Call this before opening the config, station or bus-city databases, and before relying on
     * asset fallbacks. Calling it again recomputes the paths and reloads the assets.
     */
    public static void init(Context context) {
        // When a patch is registered for slot 1497/1, it replaces this whole method and the local
        // body is skipped. Every method below follows the same pattern, each with its own slot
        // number, which must match the dispatch index.
        if (PatchDispatcher.getPatch(1497, 1) != null) {
            PatchDispatcher.getPatch(1497, 1).dispatch(1, new Object[]{context}, null);
            return;
        }
        // 数据路径
        MEMORY_FILE_PATH = "data/data/" + context.getPackageName() + "/data";
        // where the app's SQLiteOpenHelpers open their files, so that the copies from assets are the ones opened
        DATABASE_PATH = context.getDatabasePath(CONFIG_DATABASE_FILENAME).getParent();
        // For example, if getDatabasePath returns .../databases/zt_config.db, its parent is
        // .../databases, and this line rebuilds the same path.
        CONFIG_DATABASE_FILEPATH = DATABASE_PATH + File.separator + CONFIG_DATABASE_FILENAME;
        STATION_DATABASE_FILEPATH = DATABASE_PATH + File.separator + STATION_DATABASE_FILENAME;
        BUS_CITY_DATABASE_FILEPATH = DATABASE_PATH + File.separator + BUS_CITY_DATABASE_FILENAME;

        // 系统配置
        try {
            // Only the ConfigContent sub-object is kept. optJSONObject returns null when that
            // member is absent or is not an object, which leaves configContent null.
            String appConfig = AppFileUtil.readAssetsByName(context, "appConfig.json", null);
            if (StringUtil.strIsNotEmpty(appConfig)) {
                configContent = new JSONObject(appConfig).optJSONObject("ConfigContent");
            }
            String common = AppFileUtil.readAssetsByName(context, "commonConfig.json", null);
            if (StringUtil.strIsNotEmpty(common)) {
                commonConfig = new JSONObject(common);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从配置中读取 Note 列表
     */
    public static NoteList getNoteList(String key) {
        if (PatchDispatcher.getPatch(1497, 2) != null) {
            return (NoteList) PatchDispatcher.getPatch(1497, 2).dispatch(2, new Object[]{key}, null);
        }
        NoteList noteList = new NoteList();
        JSONArray temp = getJSONArray(key);
        int size = temp == null ? 0 : temp.length();
        for (int i = 0; i < size; i++) {
            JSONObject type = temp.optJSONObject(i);
            String name = type.optString("name");
            String code = type.optString("code");
            // subCode is passed as the constructor's last argument; the constructor's parameter
            // order differs from the order of these reads.
            String nameCode = type.optString("subCode");
            String demoImg = type.optString("demoImg");
            String filter = type.optString("filter", "");
            String hint = type.optString("hint", "");

            boolean isOpenEnglish = type.optBoolean("english_enable", false);
            Note note = new Note(code, name, filter, hint, isOpenEnglish, nameCode);
            note.setDemoImg(demoImg);
            noteList.add(note);
        }

        return noteList;
    }

    /**
     * Delegates to the PREVIOUS module category. Every deprecated one-key getter below does the
     * same.
     */
    @Deprecated
    public static int getInt(String key, int def) {
        return getInt(ModuleName.PREVIOUS, key, def);
    }

    /**
     * Example: if the remote config and preferences lack "t6_order_max_passenger" and
     * ConfigContent has it as 6, the result is 6. Once a source has the key, later sources are
     * never consulted.
     */
    public static int getInt(@ModuleName String module, String key, int def) {
        if (PatchDispatcher.getPatch(1497, 3) != null) {
            return (int) PatchDispatcher.getPatch(1497, 3).dispatch(3, new Object[]{module, key, def}, null);
        }
        // Reached only when no source contains the key.
        int ret = def;
        //1.先取移动端配置中心
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory(module);
        // configContent is null-checked before configJSON() is called, and a category with no
        // model falls straight through to the preferences step.
        if (configModel != null && configModel.configContent != null && configModel.configJSON() != null) {
            if (configModel.configJSON().has(key)) {
                // optInt returns 0, not def, when the key is present but its value is not numeric.
                // The asset steps below behave the same way.
                return configModel.configJSON().optInt(key);
            }
        }
        //2.取本地持久化（服务端配置）
        if (ZTSharePrefs.getInstance().contains(key)) {
            return ZTSharePrefs.getInstance().getInt(key, def);
        }
        if (configContent != null && configContent.has(key)) {
            return configContent.optInt(key);
        }
        if (commonConfig != null && commonConfig.has(key)) {
            return commonConfig.optInt(key);
        }
        return ret;
    }

    @Deprecated
    public static long getLong(String key, long def) {
        return getLong(ModuleName.PREVIOUS, key, def);
    }

    /**
     * Same order as getInt. optLong gives 0 rather than def for a present but non-numeric value in
     * the remote or asset sources.
     */
    public static long getLong(@ModuleName String module, String key, long def) {
        if (PatchDispatcher.getPatch(1497, 4) != null) {
            return (long) PatchDispatcher.getPatch(1497, 4).dispatch(4, new Object[]{module, key, def}, null);
        }
        long ret = def;
        //1.先取移动端配置中心
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory(module);
        if (configModel != null && configModel.configContent != null && configModel.configJSON() != null) {
            if (configModel.configJSON().has(key)) {
                return configModel.configJSON().optLong(key);
            }
        }
        //2.取本地持久化（服务端配置）
        if (ZTSharePrefs.getInstance().contains(key)) {
            return ZTSharePrefs.getInstance().getLong(key, def);
        }
        if (configContent != null && configContent.has(key)) {
            return configContent.optLong(key);
        }
        if (commonConfig != null && commonConfig.has(key)) {
            return commonConfig.optLong(key);
        }
        return ret;
    }

    @Deprecated
    public static float getFloat(String key, float def) {
        return getFloat(ModuleName.PREVIOUS, key, def);
    }

    /**
     * Same order as getInt. Values are read as double and narrowed to float, so 0.1 comes back as
     * the nearest float.
     */
    public static float getFloat(@ModuleName String module, String key, float def) {
        if (PatchDispatcher.getPatch(1497, 5) != null) {
            return (float) PatchDispatcher.getPatch(1497, 5).dispatch(5, new Object[]{module, key, def}, null);
        }
        float ret = def;
        //1.先取移动端配置中心
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory(module);
        if (configModel != null && configModel.configContent != null && configModel.configJSON() != null) {
            if (configModel.configJSON().has(key)) {
                // A present but empty, null or non-numeric value gives def. The same applies to the
                // two asset lookups below.
                return (float) configModel.configJSON().optDouble(key, def);
            }
        }
        //2.取本地持久化（服务端配置）
        if (ZTSharePrefs.getInstance().contains(key)) {
            return ZTSharePrefs.getInstance().getFloat(key, def);
        }
        if (configContent != null && configContent.has(key)) {
            return (float) configContent.optDouble(key, def);
        }
        if (commonConfig != null && commonConfig.has(key)) {
            return (float) commonConfig.optDouble(key, def);
        }
        return ret;
    }

    @Deprecated
    public static JSONObject getJSONObject(String key) {
        return getJSONObject(ModuleName.PREVIOUS, key);
    }

    /**
     * There is no default parameter, so the result is null when no source has the key. A present
     * remote value that is not an object also gives null, and the later sources are not tried.
     */
    public static JSONObject getJSONObject(@ModuleName String module, String key) {
        if (PatchDispatcher.getPatch(1497, 6) != null) {
            return (JSONObject) PatchDispatcher.getPatch(1497, 6).dispatch(6, new Object[]{module, key}, null);
        }
        JSONObject ret = null;
        //1.先取移动端配置中心
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory(module);
        if (configModel != null && configModel.configContent != null && configModel.configJSON() != null) {
            if (configModel.configJSON().has(key)) {
                return configModel.configJSON().optJSONObject(key);
            }
        }
        //2.取本地持久化（服务端配置）
        if (ZTSharePrefs.getInstance().contains(key)) {
            // Preferences hold the object as a string, which is parsed on each call. An empty or
            // malformed string falls through to the asset steps.
            String temp = ZTSharePrefs.getInstance().getString(key, "");
            if (StringUtil.strIsNotEmpty(temp)) {
                try {
                    return new JSONObject(temp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (configContent != null && configContent.has(key)) {
            return configContent.optJSONObject(key);
        }
        if (commonConfig != null && commonConfig.has(key)) {
            return commonConfig.optJSONObject(key);
        }
        return ret;
    }

    @Deprecated
    public static JSONArray getJSONArray(String key) {
        return getJSONArray(ModuleName.PREVIOUS, key);
    }

    /**
     * Mirrors getJSONObject for arrays. Null means no source had the key, or the remote value was
     * not an array.
     */
    public static JSONArray getJSONArray(@ModuleName String module, String key) {
        if (PatchDispatcher.getPatch(1497, 7) != null) {
            return (JSONArray) PatchDispatcher.getPatch(1497, 7).dispatch(7, new Object[]{module, key}, null);
        }
        JSONArray ret = null;
        //1.先取移动端配置中心
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory(module);
        if (configModel != null && configModel.configContent != null && configModel.configJSON() != null) {
            if (configModel.configJSON().has(key)) {
                return configModel.configJSON().optJSONArray(key);
            }
        }
        //2.取本地持久化（服务端配置）
        if (ZTSharePrefs.getInstance().contains(key)) {
            // An empty or unparsable stored string falls through to the asset steps instead of
            // returning.
            String temp = ZTSharePrefs.getInstance().getString(key, "");
            if (StringUtil.strIsNotEmpty(temp)) {
                try {
                    return new JSONArray(temp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (configContent != null && configContent.has(key)) {
            return configContent.optJSONArray(key);
        }
        if (commonConfig != null && commonConfig.has(key)) {
            return commonConfig.optJSONArray(key);
        }
        return ret;
    }

    @Deprecated
    public static String getString(String key) {
        return getString(key, "");
    }

    @Deprecated
    public static String getString(String key, String def) {
        return getString(ModuleName.PREVIOUS, key, def);
    }

    /**
     * A non-string remote or asset value comes back as its text, so the number 5 becomes "5".
     */
    public static String getString(@ModuleName String module, String key, String def) {
        if (PatchDispatcher.getPatch(1497, 8) != null) {
            return (String) PatchDispatcher.getPatch(1497, 8).dispatch(8, new Object[]{module, key, def}, null);
        }
        String ret = def;
        //1.先取移动端配置中心
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory(module);
        if (configModel != null && configModel.configContent != null && configModel.configJSON() != null) {
            if (configModel.configJSON().has(key)) {
                return configModel.configJSON().optString(key);
            }
        }
        //2.取本地持久化
        if (ZTSharePrefs.getInstance().contains(key)) {
            return ZTSharePrefs.getInstance().getString(key, def);
        }
        if (configContent != null && configContent.has(key)) {
            return configContent.optString(key);
        }
        if (commonConfig != null && commonConfig.has(key)) {
            return commonConfig.optString(key);
        }
        return ret;
    }

    @Deprecated
    public static Boolean getBoolean(String key, boolean def) {
        return getBoolean(ModuleName.PREVIOUS, key, def);
    }

    /**
     * The result is boxed. A present remote or asset value that optBoolean cannot read as a
     * boolean gives false, not def.
     */
    public static Boolean getBoolean(@ModuleName String module, String key, boolean def) {
        if (PatchDispatcher.getPatch(1497, 9) != null) {
            // The boolean argument is handed to the patch as a Byte, 1 or 0. getSeatMap uses the
            // same encoding.
            return (Boolean) PatchDispatcher.getPatch(1497, 9).dispatch(9, new Object[]{module, key, new Byte(def ? (byte) 1 : (byte) 0)}, null);
        }
        Boolean ret = def;

        //1.先取移动端配置中心
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory(module);
        if (configModel != null && configModel.configContent != null && configModel.configJSON() != null) {
            if (configModel.configJSON().has(key)) {
                return configModel.configJSON().optBoolean(key);
            }
        }
        //2.取本地持久化（服务端配置）
        if (ZTSharePrefs.getInstance().contains(key)) {
            return ZTSharePrefs.getInstance().getBoolean(key, def);
        }
        if (configContent != null && configContent.has(key)) {
            return configContent.optBoolean(key);
        }
        if (commonConfig != null && commonConfig.has(key)) {
            return commonConfig.optBoolean(key);
        }
        return ret;
    }


    /**
     * 获取所有座位类型，is 为 true 时用 code 做 key，否则用 name 做 key
     */
    public static Map<String, String> getSeatMap(boolean is) {
        if (PatchDispatcher.getPatch(1497, 10) != null) {
            return (Map<String, String>) PatchDispatcher.getPatch(1497, 10).dispatch(10, new Object[]{new Byte(is ? (byte) 1 : (byte) 0)}, null);
        }
        Map<String, String> seatTypeMap = new HashMap<>();
        String seatTypeStr = ZTConfig.getString("seatTypesAll", "");
        if (!StringUtil.strIsEmpty(seatTypeStr)) {
            List<CodeNameModel> service = JsonTools.getBeanList(seatTypeStr, CodeNameModel.class);
            if (is) {
                for (CodeNameModel model : service) {
                    seatTypeMap.put(model.getCode(), model.getName());
                }
            } else {
                for (CodeNameModel model : service) {
                    seatTypeMap.put(model.getName(), model.getCode());
                }
            }
        }
        return seatTypeMap;
    }

    /**
     * 取出本地uuid
     */
    public static String readUUID() {
        if (PatchDispatcher.getPatch(1497, 11) != null) {
            return (String) PatchDispatcher.getPatch(1497, 11).dispatch(11, new Object[0], null);
        }
        String uuid = null;
        try {
            uuid = ZTSharePrefs.getInstance().getString("key_device_client_id");
        } catch (Exception e) {
            // pass
        }
        if (TextUtils.isEmpty(uuid)) {
            String uuidFileName = AppFileUtil.readFile(FILE_PATH + File.separator + FILE_UUID_ID_NAME);
            if (!TextUtils.isEmpty(uuidFileName)) {
                byte[] deUuidFileName = Base64.decode(uuidFileName);
                if (deUuidFileName != null) {
                    // Decoded with the platform charset, matching getBytes in saveUUID.
                    uuid = new String(deUuidFileName);
                    ZTSharePrefs.getInstance().commitData("key_device_client_id", uuid);
                    return uuid;
                }
            }
            // An empty string from preferences is turned into null, so callers never receive "".
            uuid = null;
        }

        return uuid;
    }

    /**
     * 获取设备uuid
     */
    public static String getDeviceUUID() {
        if (PatchDispatcher.getPatch(1497, 12) != null) {
            return (String) PatchDispatcher.getPatch(1497, 12).dispatch(12, new Object[0], null);
        }
        if (StringUtil.strIsEmpty(deviceuuid)) {
            // 取本地保存的UUID
            deviceuuid = readUUID();
            // 有UUID，直接返回即可
            if (!TextUtils.isEmpty(deviceuuid)) {
                // An ID found by readUUID is returned without calling saveUUID.
                return deviceuuid;
            }

            // 没有UUID，生成
            deviceuuid = createDeviceUUID();
            ZTConfig.saveUUID(deviceuuid);
        }

        return deviceuuid;
    }

    /**
     * 写入uuid到文件和共享数据
     */
    public static void saveUUID(String uuid) {
        if (PatchDispatcher.getPatch(1497, 13) != null) {
            PatchDispatcher.getPatch(1497, 13).dispatch(13, new Object[]{uuid}, null);
            return;
        }
        ZTSharePrefs.getInstance().commitData("key_device_client_id", uuid);
        byte[] fileuuid = Base64.encode(uuid.getBytes()).getBytes();
        AppFileUtil.saveFile(fileuuid, FILE_PATH, FILE_UUID_ID_NAME);
    }

    /**
     * 生成UUID
     */
    private static String createDeviceUUID() {
        if (PatchDispatcher.getPatch(1497, 14) != null) {
            return (String) PatchDispatcher.getPatch(1497, 14).dispatch(14, new Object[0], null);
        }
        String uuid = UUID.randomUUID().toString().replace("-", "");
        String today = DateUtil.formatDate(DateUtil.getCurrentCalendar(), "yyMMdd");
        uuid = today + uuid;
        return uuid;
    }


    /**
     * Zero means no id. Preferences are checked first, then the Base64 file, whose decoded text
     * must parse as a long. For example, a file holding the Base64 of "12345" gives 12345, which
     * is committed back to preferences. A parse failure or a parsed zero returns 0.
     */
    public static long getZXClientId() {
        if (PatchDispatcher.getPatch(1497, 15) != null) {
            return (long) PatchDispatcher.getPatch(1497, 15).dispatch(15, new Object[0], null);
        }
        long clientId = ZTSharePrefs.getInstance().getLong("zx_key_compat_client_id", 0L);
        if (clientId == 0) {
            String path = FILE_PATH + File.separator + FILE_ZX_CLIENT_ID_NAME;
            String uuidFileName = AppFileUtil.readFile(path);
            if (!TextUtils.isEmpty(uuidFileName)) {
                byte[] deUuidFileName = Base64.decode(uuidFileName);
                if (deUuidFileName != null) {
                    String uuid;
                    try {
                        uuid = new String(deUuidFileName);
                        clientId = Long.parseLong(uuid);
                        if (clientId != 0) {
                            // 确保 Key 存在
                            ZTSharePrefs.getInstance().commitData("zx_key_compat_client_id", clientId);
                            return clientId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }


        return clientId;
    }

    /**
     * Writes the decimal text of clientId, Base64-encoded, to the file and the raw long to
     * preferences, which is the format getZXClientId expects.
     */
    public static void saveClientId(long clientId) {
        if (PatchDispatcher.getPatch(1497, 16) != null) {
            PatchDispatcher.getPatch(1497, 16).dispatch(16, new Object[]{clientId}, null);
            return;
        }
        ZTSharePrefs.getInstance().commitData("zx_key_compat_client_id", clientId);
        byte[] compatClientId = Base64.encode(Long.toString(clientId).getBytes()).getBytes();
        AppFileUtil.saveFile(compatClientId, FILE_PATH, FILE_ZX_CLIENT_ID_NAME);
    }

    @Deprecated
    public static boolean isOldZTUser() {
        boolean isOld = ZTSharePrefs.getInstance().getBoolean("key_i_am_old_user", false);
        if (!isOld) {
            String fileOldZTUser = AppFileUtil.readFile(FILE_PATH + File.separator + FILE_ZT_OLD_USER);
            if (FILE_ZT_OLD_USER.equals(fileOldZTUser)) {
                ZTSharePrefs.getInstance().commitData("key_i_am_old_user", true);
            } else {
                return false;
            }
        }
        return true;
    }


    @Deprecated
    public static void markAsOldUser() {
        ZTSharePrefs.getInstance().commitData("key_i_am_old_user", true);
        // The file content is the file name itself, which is what isOldZTUser compares against.
        AppFileUtil.saveFile(FILE_ZT_OLD_USER.getBytes(), FILE_PATH, FILE_ZT_OLD_USER);
    }

    public static int getT6OrderMaxPassengerCount() {
        if (PatchDispatcher.getPatch(1497, 17) != null) {
            return (int) PatchDispatcher.getPatch(1497, 17).dispatch(17, new Object[0], null);
        }
        // Uses the PREVIOUS lookup chain and falls back to 5 when no source has the key.
        return getInt("t6_order_max_passenger", 5);
    }


    public static boolean showCreateCardProtocol() {
        if (PatchDispatcher.getPatch(1497, 18) != null) {
            return (boolean) PatchDispatcher.getPatch(1497, 18).dispatch(18, new Object[0], null);
        }
        // False while globalInfo is null; true only when getNewPayCode() is 1.
        return null != globalInfo && globalInfo.getNewPayCode() == 1;
    }

    /**
     * 是否会员B方案
     */
    public static boolean isMembershipVersionB() {
        if (PatchDispatcher.getPatch(1497, 19) != null) {
            return (boolean) PatchDispatcher.getPatch(1497, 19).dispatch(19, new Object[0], null);
        }
        if (null == globalConfig) {
            UmengEventUtil.addUmentEventWatch("vip_config_killed");
        }
        return ZTSharePrefs.getInstance().getInt("config_vip_version", 1).intValue() == 1;
    }
}
