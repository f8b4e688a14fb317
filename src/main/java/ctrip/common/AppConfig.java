/*
 * Holds the app's process-wide settings in mutable static fields and connects the shared libraries
 * to them at startup. A caller runs init once with a non-null Context. It stores the app
 * identifiers first, then sets up foundation info, permissions, the event bus, HTTP, SOTP, login
 * providers, A/B testing, React Native plugins, package updates, image loading and chat, always in
 * that order. The HTTP head and base-info callbacks read the static fields each time they are
 * invoked, so later calls to setUserInfo reach them without re-running init. Analytics setup is
 * separate, in initUbtAgent, which uses buildUbtGlobalVars for its shared fields.
 */
package ctrip.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.android.asyncimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.ImageLoaderConfiguration;
import com.ctrip.android.asyncimageloader.utils.L;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper;

import ctrip.android.basebusiness.BaseBusinessConfig;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.permission.PermissionConfig;
import ctrip.android.basebusiness.sotp.ISOTPBusiness;
import ctrip.android.basebusiness.sotp.SOTPConfig;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.HttpConfig;
import ctrip.android.http.IHttpAntiBotPolicy;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.login.provider.CTDeviceInfoProvider;
import ctrip.android.login.provider.CTLoginSOTPProvider;
import ctrip.android.login.provider.User;
import ctrip.android.pkg.InstallProvider;
import ctrip.android.pkg.PackageConfig;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.service.abtest.ABTestFilter;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.soa.CTHTTPClient;
import ctrip.android.soa.DefaultCTHTTPUrlPolicy;
import ctrip.android.soa.ICTHTTPInterceptor;
import ctrip.android.soa.ICTHTTPParamsPolicy;
import ctrip.android.soa.InnerHttpCallback;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.common.bus.DefaultBusObjectProvider;
import ctrip.common.hotfix.HotfixManager;
import ctrip.common.schema.UrlSchemaHandler;
import ctrip.common.sotp.SOTPBusinessHandler;
import ctrip.common.user.NullUserInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用配置
 */
public class AppConfig {


    public static final String MOBILE_API_HOST = "mobile-api.example";

    // HTTP 主备IP与端口
    public static final String PRIMARY_IP = "203.0.113.10";
    public static final int PRIMARY_PORT = 443;

    public static final String BACKUP_IP = "203.0.113.10";
    public static final int BACKUP_PORT = 443;

    public static final int HTTP_PORT = 8080;

    /**
     * Empty until setUserInfo runs; the base-info provider registered in initFoundation returns
     * the current value on every call.
     */
    public static String userId = "";
    public static String userName = "";
    /**
     * Sent as "sauth" in every SOA head built by the params policy in initHttpConfig.
     */
    public static String sessionAuth = "";
    /**
     * Passed to FoundationLibConfig at init and sent as "syscode" in each SOA head, together with
     * languageCode as "lang".
     */
    public static String sysCode = "32";
    public static String languageCode = "01";
    public static String clientVersion = "706.003";
    public static String appVersion = "5.0.0";
    public static String productId = "37";
    public static String ubtAppId = "YOUR_UBT_APP_ID";
    public static String sessionId = "8892";
    /**
     * Parsed once at class load from the initial sessionId, so it keeps 8892 after setAppInfo
     * replaces sessionId; a non-numeric initializer would make class initialization fail with
     * NumberFormatException.
     */
    public static int sessionIdNumber = Integer.parseInt(sessionId);


    /**
     * Overwrites the five identifiers as given, without checks. sessionIdNumber and defaultPort
     * keep their load-time values. It must run before initFoundation so that FoundationLibConfig
     * receives the new values, and init keeps that order.
     */
    public static void setAppInfo(String productId, String ubtAppId, String sessionId, String appVersion, String clientVersion) {
        AppConfig.productId = productId;
        AppConfig.ubtAppId = ubtAppId;
        AppConfig.sessionId = sessionId;
        AppConfig.appVersion = appVersion;
        AppConfig.clientVersion = clientVersion;
    }

    /**
     * The username comes first and the user id second, the reverse of the field order above;
     * sessionAuth is left unchanged.
     */
    public static void setUserInfo(String username, String userid) {
        userId = userid;
        userName = username;
    }

    /**
     * Order matters: setAppInfo feeds the values that initFoundation hands on, and the bus is set
     * up before initChatSdk calls through it. context must be non-null because initFoundation
     * reads its resources directly.
     */
    public static void init(Context context, String productId, String ubtAppId, String sessionId, String appVersion, String clientVersion) {
        setAppInfo(productId, ubtAppId, sessionId, appVersion, clientVersion);
        initFoundation(context);
        initPermissionConfig();
        initBusManager();
        initHttpConfig();
        initSotpConfig();
        initLoginProviders(context);
        initAbTest(context);
        initCRNPlugins(context);
        initPackageConfig();
        initImageLoader(context);
        initChatSdk(context);
    }


    /**
     * Takes the same arguments as init and forwards them unchanged.
     */
    public static void init2(Context context, String productId, String ubtAppId, String sessionId, String appVersion, String clientVersion) {
        init(context, productId, ubtAppId, sessionId, appVersion, clientVersion);
    }

    /**
     * Any exception, including one from ClientID or the agent, is caught and printed, so startup
     * continues without analytics instead of crashing.
     */
    public static void initUbtAgent(Context context) {
        try {
            final String clientID = ClientID.getClientID();
            // The agent reports to DEV whenever Env says this is a test environment; every other
            // case goes to PRD.
            final Environment env = Env.isTestEnv() ? Environment.DEV : Environment.PRD;
            UBTMobileAgent.getInstance().init(context, ubtAppId, clientID, true,env);
            // Global vars are attached only when a context is given; with null the agent still
            // starts, but without them.
            if (context != null) {
                final HashMap<String, Object> map = AppConfig.buildUbtGlobalVars(context);
                UBTMobileAgent.getInstance().setGlobalVars(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static int DEBUG_PORT = 8081;
    /**
     * Copied from sessionIdNumber once at class load (8892 with the initial sessionId); it does
     * not follow later changes to sessionId.
     */
    public static int defaultPort = sessionIdNumber;
    /**
     * Wrapped in a new ArrayList because the list from Arrays.asList is fixed-size; this copy can
     * have ports added or removed at run time.
     */
    public static ArrayList<Integer> httpPorts = new ArrayList<>(Arrays.asList(8080, 443));


    public static int uatPort = 443;
    public static String uatIp = "10.2.29.231";


    public static int fatPort = 443;
    public static String fatIp = "10.3.2.86";


    public static int devPort = 443;

    public static final String SERVER_SUB_ENV_KEY = "server_sub_env";

    public static String subEnv = "";


    static {
        // 根据网络环境类型选择要连接的主机
        selectNetworkHost();
    }

    public static final String SYSTEM_PARAMS_NAME = "SystemParams";

    /**
     * Also runs from the static block during class initialization. That block follows the uatIp
     * initializer in text order, so this assignment is not overwritten. Network types other than
     * UAT and FAT leave uatIp at its initializer value.
     */
    public static void selectNetworkHost() {
        if (Env.getNetworkEnvType() == Env.eNetworkEnvType.UAT) {
            uatIp = "10.2.29.231";
        } else if (Env.getNetworkEnvType() == Env.eNetworkEnvType.FAT) {
            uatIp = "10.2.240.118";
        }
    }

    private static void initBusManager() {
        BusManager.init(new DefaultBusObjectProvider());
    }

    /**
     * init  The image loader
     */
    private static void initImageLoader(Context context) {
        // The guard makes repeated init calls harmless: an image loader that is already configured
        // keeps its first configuration.
        if (!ImageLoader.getInstance().isInited()) {
            //LRULimitedMemoryCache with 1/7 of the app available memory.
            int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 7;
            // The cache limit is one seventh of the maximum heap; with a 268,435,456-byte heap
            // that gives 38,347,922 bytes before least-recently-used bitmaps are evicted.
            LRULimitedMemoryCache memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
            L.enableLogging();

            // The same transparent drawable serves as the placeholder while loading, for an empty
            // URI and on failure. RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888,
            // which halves bitmap memory but drops alpha.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.bg_transparent)    //Before loading show image.
                    .showImageForEmptyUri(R.drawable.bg_transparent)    //Image for an empty url.
                    .showImageOnFail(R.drawable.bg_transparent)   //Image when loading fails.
                    .cacheInMemory(true)                // cache in memory
                    .cacheOnDisk(true)                 // cache on disk
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // Loader threads run at NORM_PRIORITY - 2, that is 3, below UI work.
            // denyCacheImageMultipleSizesInMemory keeps only one decoded size per image in the
            // memory cache.
            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .memoryCache(memoryCache)
                    .defaultDisplayImageOptions(options)
                    .denyCacheImageMultipleSizesInMemory();

            ImageLoader.getInstance().init(configBuilder.build());
        }
    }


    private static void initFoundation(Context context) {
        // Registers ActivityDebugShadow as the shadow class for every CtripBaseActivity.
        CtripBaseActivity.setActivityShadowClz(ActivityDebugShadow.class);
        EncodeUtil.setInfo(true, context);
        // Width and height are read once from the current display metrics; later rotation or
        // display changes are not reflected in these stored values.
        DeviceUtil.setWindowWidth(context.getResources().getDisplayMetrics().widthPixels);
        DeviceUtil.setWindowHeight(context.getResources().getDisplayMetrics().heightPixels);

        //注册 Schema 处理器
        CtripSchemaUtil.addSchemaHandler(new UrlSchemaHandler());
        // The identifiers are passed as they stand at this call, so setAppInfo must run first.
        // MainApplication.getInstance() must already exist, because its package name is read here.
        FoundationLibConfig.init(context, productId, MainApplication.getInstance().getPackageName(), appVersion, clientVersion, sysCode,
                "TravelApp", sessionId, "", new FoundationLibConfig.BaseInfoProvider() {
                    @Override
                    public String getUserId() {
                        // should return user id
                        return userId;
                    }

                    @Override
                    public String getClientID() {
                        // should return client id
                        return ClientID.getClientID();
                    }

                    // Push token, FCM token, device id and locale are all reported as null to the
                    // foundation library.
                    @Override
                    public String getPushToken() {
                        // should return push token.
                        return null;
                    }

                    @Override
                    public String getFcmPushToken() {
                        return null;
                    }

                    @Override
                    public String getDeviceId() {
                        return null;
                    }

                    @Override
                    public String getLocale() {
                        return null;
                    }

                    @Override
                    public Activity getCurrentActivity() {
                        // Reads the activity that MainApplication currently holds; this is null
                        // whenever that field has not been set.
                        return MainApplication.currentActivity;
                    }
                });

    }

    private static void initPermissionConfig() {
        // Permission prompts use NullUserInfoProvider for user data and the dialog defined below
        // for rationale messages.
        BaseBusinessConfig.instance().config(NullUserInfoProvider.getInstance(), new PermissionConfig.PermissionConfigInterface() {
            @Override
            public void showPermissionDialog(String message, Activity activity, DialogInterface.OnClickListener cancleListener,
                                             DialogInterface.OnClickListener settingListener) {
                // The dialog is built on the given activity, so that activity must still be valid.
                // "取消" sits on the positive button and "设置" on the negative one, each with its
                // matching listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message);
                builder.setPositiveButton("取消", cancleListener);
                builder.setNegativeButton("设置", settingListener);
                builder.create().show();
            }
        });
    }


    private static void initHttpConfig() {
        //  Anti-bot policy by http error code
        IHttpAntiBotPolicy antiBotPolicy = new IHttpAntiBotPolicy() {
            @Override
            public void antiBot(String key) {
                // The keys are compared as strings: "431" or "432" broadcast an identify request,
                // "429" or "430" broadcast the fast dialog, and any other key is ignored.
                if (StringUtil.equals(key, "431") || StringUtil.equals(key, "432")) {
                    //  431 or 432: ask for identification
                    Bus.callData(FoundationContextHolder.context, "commonbusiness/sendOpenIdentifyBroadcast");
                } else {
                    if (StringUtil.equals(key, "429") || StringUtil.equals(key, "430")) {
                        Bus.callData(FoundationContextHolder.context, "commonbusiness/sendOpenFastDialogBroadcast");
                    }
                }

            }
        };

        //  HTTP under the layer of interceptors
        ICTHTTPInterceptor interceptor = new ICTHTTPInterceptor() {
            @Override
            public boolean needIntercept(String url, String body) {
                // Reports that no URL and body pair needs interception.
                return false;
            }

            @Override
            public ICTHTTPInterceptor.CTHTTPInterceptorResult interceptSendRequest(CTHTTPClient.RequestDetail request, InnerHttpCallback callback) {
                return null;
            }

            @Override
            public void interceptCancelRequest(String requestTag) {

            }
        };
        //  HTTP and common parameters of the interface strategy
        ICTHTTPParamsPolicy solParamsPolicy = new ICTHTTPParamsPolicy() {
            // One map is shared by every call to getHTTPHeaders, so callers all receive the same
            // instance, which is rewritten on each call.
            Map<String, String> headers = new HashMap<>();

            @Override
            public JSONObject getSOAHead() {
                PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.getApplication());

                // A new head object is built on each call from the current static values. If any
                // put throws, the exception is printed and the fields added so far are still
                // returned.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("syscode", sysCode);
                    jsonObject.put("lang", languageCode);
                    // The login ticket is fetched over the bus at call time, so the head follows
                    // the current login state.
                    jsonObject.put("auth", Bus.callData(null, "login/getLoginTicket"));
                    jsonObject.put("cid", ClientID.getClientID());
                    jsonObject.put("ctok", DeviceUtil.getAndroidID());
                    jsonObject.put("cver", clientVersion);
                    jsonObject.put("sid", sessionId);
                    jsonObject.put("sauth", sessionAuth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }

            @Override
            public Map<String, String> getHTTPHeaders() {
                // Clearing first leaves User-Agent as the only header, suffixed "_SOAHTTP" to mark
                // SOA HTTP traffic.
                headers.clear();
                headers.put("User-Agent", DeviceUtil.getUserAgent() + "_SOAHTTP");
                return headers;
            }


        };

        // FAT and UAT URL selection is delegated to Env at request time rather than fixed here.
        HttpConfig.init(new DefaultCTHTTPUrlPolicy() {
            @Override
            public boolean isFAT() {
                return Env.isFAT();
            }

            @Override
            public boolean isUAT() {
                return Env.isUAT();
            }
        }, solParamsPolicy, interceptor, antiBotPolicy, true, Env.isTestEnv());
        // Both observer callbacks are empty, so HTTP success and failure are not acted on here.
        CtripHTTPClientV2.setHttpResponseObserver(new CtripHTTPClientV2.HttpResponseObserver() {
            private int count = 0;

            @Override
            public void onSuccess(String url) {

            }

            @Override
            public void onFailed(String url, Exception exception) {
            }
        });

    }

    private static void initSotpConfig() {
        SOTPConfig.instance().config(new ISOTPBusiness() {
            @Override
            public BusinessResponseEntity excuteData(BusinessRequestEntity businessRequestEntity) {
                // Every SOTP request is routed through SOTPBusinessHandler.sendRequestSafely.
                return SOTPBusinessHandler.sendRequestSafely(businessRequestEntity);
            }

            @Override
            public void putResponseModel(String businessCode, ResponseModel responseModel) {
                // Responses are stored under their business code; the login provider set up in
                // initLoginProviders collects them with popResponse using the same code.
                SOTPBusinessHandler.putResponse(businessCode, responseModel);
            }

            @Override
            public boolean isHttpToTcpEnabled() {
                // HTTP-to-TCP switching is reported as disabled, with an empty blacklist.
                return false;
            }

            @Override
            public List<String> getHttpToTcpBlackList() {
                return Collections.emptyList();
            }

            @Override
            public List<String> getHttpToTcpWhiteList() {
                return null;
            }
        });
    }

    private static void initLoginProviders(Context context) {
        // Called for its effect with the context; the returned instance is not kept.
        NetworkConfigSource.getInstance(context);

        // SOTP response provider for login
        CTLoginSOTPProvider.setICtripSOTPProvider(new CTLoginSOTPProvider.ICtripSOTPProvider() {
            @Override
            public ResponseModel getResponseModel(String businessCode) {
                // Takes the response that SOTPBusinessHandler stored under this business code
                // through putResponseModel.
                return SOTPBusinessHandler.popResponse(businessCode);
            }
        });

        CTDeviceInfoProvider.setIDeviceInfoProvider(new CTDeviceInfoProvider.IDeviceInfoProvider() {
            @Override
            public org.json.JSONObject getDeviceInfo() {
                // Copies every entry of getDeviceInfoMap into an org.json object. A failing put is
                // printed, and the entries copied so far are returned.
                org.json.JSONObject deviceJson = new org.json.JSONObject();
                try {
                    Map<String, String> infoMap = getDeviceInfoMap();
                    for (final String key : infoMap.keySet()) {
                        deviceJson.put(key, infoMap.get(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return deviceJson;
            }

            @Override
            public Map<String, String> getDeviceInfoMap() {
                // The map is filled step by step inside one try. If any call throws, for example
                // getCellLocation without location permission, the map keeps only the keys added
                // before that point.
                Map<String, String> infoMap = new HashMap<String, String>();

                try {
                    infoMap.put("account", StringUtil.getUnNullString(User.getUserID()));
                    infoMap.put("clientID", StringUtil.getUnNullString(ClientID.getClientID()));
                    // port and IP are always sent as empty strings.
                    infoMap.put("port", "");
                    infoMap.put("IP", "");  // IP is not provided
                    infoMap.put("mac", StringUtil.getUnNullString(DeviceUtil.getMacAddress()));

                    //  Cached GPS coordinate
                    CTCoordinate2D gpsCoordinate = CTLocationUtil.getCachedCoordinate();
                    // With no cached GPS fix, latitude and longitude are both empty strings
                    // instead of being omitted.
                    infoMap.put("latitude", gpsCoordinate != null ? StringUtil.getUnNullString(gpsCoordinate.latitude + ""): "");
                    infoMap.put("longitude", gpsCoordinate != null ? StringUtil.getUnNullString(gpsCoordinate.longitude + "") : "");

                    String areaCodeStr = "";
                    String basestationStr = "";

                    TelephonyManager manager = (TelephonyManager) FoundationContextHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                    // Only GSM and CDMA locations are read: GSM gives cell id and area code, CDMA
                    // gives base station id and network id. A null or other location type leaves
                    // both fields empty.
                    CellLocation cellLoc = manager.getCellLocation();
                    if (cellLoc != null) {
                        if (cellLoc instanceof GsmCellLocation) {
                            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLoc;
                            int cellId = gsmCellLocation.getCid();
                            int locationCode = gsmCellLocation.getLac();
                            basestationStr = Integer.toString(cellId); // 基站
                            areaCodeStr = Integer.toString(locationCode); // 区
                        } else if (cellLoc instanceof CdmaCellLocation) {
                            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLoc;
                            int cellId = cdmaCellLocation.getBaseStationId();
                            int locationCode = cdmaCellLocation.getNetworkId();
                            basestationStr = Integer.toString(cellId); // 基站 cellId
                            areaCodeStr = Integer.toString(locationCode); // 区 locationCode
                        }
                    }
                    infoMap.put("areaCode", areaCodeStr);
                    infoMap.put("baseStation", basestationStr);


                    //WiFi mac
                    infoMap.put("wifiMac", "");
                    //System
                    infoMap.put("OS", "安卓");

                    // IMEI is added only when it is non-empty, so the key is missing rather than
                    // blank when unavailable.
                    String imei = DeviceUtil.getTelePhoneIMEI();
                    if (!StringUtil.emptyOrNull(imei)) {
                        infoMap.put("IMEI", imei);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return infoMap;
            }

        });
    }

    private static void initPackageConfig() {
        //初始化包更新配置
        PackageConfig.init(new InstallProvider() {
            @Override
            public int installHotfix(String patchID, InputStream patchInputStream) {
                // A successful runPatch maps to 0 and any failure maps to 1.
                return HotfixManager.getInstance().runPatch(patchID, patchInputStream) ? 0 : 1;
            }

            @Override
            public boolean installBundle(String bundleName, String bundleFileName) {
                return false;
            }

            @Override
            public String getBundleOriginalApkPath(String bundleName) {
                return "TEST";
            }
        });
    }

    private static void initCRNPlugins(Context context) {
        // The CRN runtime is initialized before plugins are registered.
        MainApplication.getInstance().initCRN();

        List corePlugins = CRNProvider.providePlugins();
        // Core plugins are copied into a new list before the module plugins are appended, so the
        // list from CRNProvider is not modified; both sets are registered in a single call.
        List allplugins = new ArrayList<>(corePlugins);
        allplugins.addAll(MainApplication.getInstance().provideModuleCRNPlugins());
        CRNPluginManager.get().registCorePulgins(allplugins);

        //判断是否有crn类型的页面
        CRNInstanceManager.hasCRNPage(null);
        ResourceDrawableIdHelper.setCRNLocalSourceHandler(null);
    }

    private static void initAbTest(Context contex) {
        // AB ext filter
        CtripABTestingManager.getInstance().init(new ABTestFilter() {
            @Override
            public CtripABTestingManager.CtripABTestResultModel extABTestfilter(String s, Map<String, Object> map) {
                return null;
            }
        });
    }

    private static void initChatSdk(Context context) {
        // Chat setup goes through the bus, which initBusManager has configured earlier in init.
        Bus.callData(context, "chat/initSDK");
    }

    /**
     * Builds a new map on each call. The screen size comes from the application held by
     * FoundationContextHolder, not from context, so a null context only drops sourceID.
     */
    public static HashMap<String, Object> buildUbtGlobalVars(Context context) {
        final HashMap<String, Object> map = new HashMap<>();
        //日志产生时间
        Date logdate = new Date(DateUtil.getCurrentCalendar().getTimeInMillis());
        // logtime uses the pattern yyyy-MM-dd HH:mm:ss, applied to DateUtil's current calendar
        // time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        map.put("logtime", sdf.format(logdate));
        // 来源ID
        if (null != context) {
            map.put("sourceID", AppInfoConfig.getSourceId());
        }
        //  SysCode
        map.put("systemCode", AppInfoConfig.getSystemCode());
        // 用户ID
        map.put("UID", AppInfoConfig.getUserId());
        // app inner version
        map.put("appVersion", AppInfoConfig.getAppInnerVersionCode());
        // OS
        map.put("os", "Android");
        // OS version
        map.put("osVersion", Build.VERSION.RELEASE);
        //device Type
        map.put("deviceType", Build.MODEL);
        // Build.USER
        map.put("deviceName", Build.USER);
        // device ID: imsi
        String imsi = DeviceUtil.getTelePhoneIMSI();
        map.put("imsi", imsi);
        //device ID: Android id
        String androidID = DeviceUtil.getAndroidID();
        map.put("androidID", androidID);
        //device ID: serial number
        String serialNum = DeviceUtil.getSerialNum();
        map.put("serialNum", serialNum);

        //如果设备是模拟器，传true，否则不需要传false
        if (DeviceUtil.isEmulator()) {
            // isEmulator appears only on emulators; on real devices the key is absent rather than
            // false.
            map.put("isEmulator", true);
        }

        //屏幕宽高
        int[] screenSize = DeviceUtil.getScreenSize(FoundationContextHolder.getApplication().getResources().getDisplayMetrics());
        // Width and height are added only when the helper returns exactly two values, width first.
        if (null != screenSize && screenSize.length == 2) {
            map.put("screenWidth", screenSize[0]);
            map.put("screenHeight", screenSize[1]);
        }
        //网络类型
        map.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
        //网络提供商/运营商、网络运营商名称
        map.put("carrier", NetworkStateUtil.getCarrierName());
        //国
        map.put("country", "Unknown");
        //省
        map.put("province", "Unknown");
        //市
        map.put("city", "Unknown");
        return map;
    }


}
