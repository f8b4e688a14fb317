/*
 * Supplies the communication layer and the share module with environment, identity, port, cookie
 * and server IP data, registering itself as the config source of both when the single instance is
 * first built. Server IPs start from a list cached in shared preferences, or a fixed fallback
 * list, and are assigned to every business group. They are then replaced or extended once the
 * "MobileServiceIDCIP" remote config is ready, after which the TCP head switch and the common
 * group are persisted for the next start. With oversea acceleration on, the oversea list is copied
 * to all groups and configured host names are resolved on background threads, each result added
 * under the instance lock that readers also take. Static helpers parse other remote config
 * categories to decide TCP header version and HTTP-to-TCP routing.
 */
package ctrip.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.clientinfo.DeviceProfileManager;
import ctrip.android.service.clientinfo.LocalGeneratedClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager.CtripMobileConfigModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommConfig.EnvTypeEnum;
import ctrip.business.comm.CookieManager;
import ctrip.business.comm.SocketFactory;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareConfig.CTIMShareResultListener;
import ctrip.common.sotp.SOTPBusinessHandler;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object answers both the communication layer's and the share module's queries; the wiring
 * into both happens only in the private constructor, during the first getInstance call.
 */
public class NetworkConfigSource implements CommConfig.ICommConfigSource , CTShareConfig.IShareConfigSource {
    // 服务Group
    public static final String GROUP_COMMON                 = "common";                     // 通用服务
    public static final String GROUP_FLIGHT                 = "flight";                     // 机票
    public static final String GROUP_HOTEL                  = "hotel";                      // 酒店
    public static final String GROUP_TRAIN                  = "train";                      // 火车
    public static final String GROUP_DESTINATION            = "destination";
    public static final String GROUP_SCHEDULE               = "schedule";
    /**
     * Group names double as JSON array keys in the remote IP config, so the payment array must be
     * named exactly with this suffix.
     */
    public static final String GROUP_PAYMENT                = "payment_new";                // 支付
    public static final String GROUP_OVERSEA                = "oversea";
    /**
     * Never stored as a key in groupServerIPs; it only names the remote config array whose entries
     * are host names to resolve, not IPs.
     */
    public static final String GROUP_OVERSEA_DNS            = "oversea_dns";                // 海外域名

    // COOKIE
    public static final String COOKIE_PREFS_NAME            = "comm_businessCookieKey";
    /**
     * Holds the cookie JSON string written by saveCookie and returned by loadCookie, with "" when
     * nothing was saved.
     */
    public static final String COOKIE_JSON_KEY              = "comm_businessCookieJsonKey";
    /**
     * Holds the last TCP head switch value ("", "0" or "1"), read back by isTcpHeadV6Enable when
     * the remote config is not available.
     */
    public static final String COOKIE_SWITCH_KEY            = "comm_businessCookieSwitchKey";

    // 常量
    private static final String OVERSEA_HOST                = "overseas-ap.example";  // 海外配置的服务器地址

    /**
     * Returned by getDefaultServerIP; the same string is also one of the entries of the fallback
     * list in initServerIPs.
     */
    private static final String DEFAULT_SERVER_IP           = "203.0.113.2";             // 默认ServerIP
    /**
     * Preference file name for the cached common-group IPs, stored as a string set under
     * SERVER_IP_PREFS_VALUE, so their order and duplicates are not kept.
     */
    private static final String SERVER_IP_PREFS_KEY         = "comm_businessServerIPKey";
    private static final String SERVER_IP_PREFS_VALUE       = "comm_businessServerIPValue";
    // 数据
    private Context context                                 = null;
      
    /**
     * volatile so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile NetworkConfigSource instance    = null;
    /**
     * Union of every IP learned so far in insertion order; entries are only added, never removed.
     */
    private ArrayList<String> allServerIPs                  = null;
    /**
     * Maps group name to an ArrayList<String>; the Object value type is why every read casts.
     */
    private HashMap<String, Object> groupServerIPs          = null;
    /**
     * Maps each IP to where it came from: "direct" for configured IPs, or the host name it was
     * resolved from.
     */
    private HashMap<String, String> serverIPSources         = null;
    private CommConfig commConfig                           = null;
    private CTShareConfig shareConfig                       = null;
    
    /**
     * The Context of the first call is kept for the life of the process; later callers' contexts
     * are ignored.
     */
    public static NetworkConfigSource getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (NetworkConfigSource.class)
            {
                if (instance == null)
                {
                    instance = new NetworkConfigSource(context);
                }
            }
        }
        
        return instance;
    }

    /**
     * The context field is set first because initServerIPs reads preferences through it.
     */
    private NetworkConfigSource(Context context){
        this.context = context;
        
        commConfig = CommConfig.getInstance();
        commConfig.setCommConfigSource(this);
        
        shareConfig = CTShareConfig.getInstance();
        shareConfig.setShareConfigSource(this);
        
        // Runs synchronously before the remote config callback is registered, so the groups hold
        // cached or fallback IPs from the moment the constructor returns.
        initServerIPs();
        
        // 等待MobileConfig服务拉取数据
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(
                "MobileServiceIDCIP",
                new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
                    // Order matters: groups are refreshed from remote config first, then the
                    // switch and the common-group IPs are written so the next initServerIPs starts
                    // from them.
                    @Override
                    public void getCtripMobileConfigModel(
                            CtripMobileConfigManager.CtripMobileConfigModel model) {
                        refreshServerIPs();
                        saveCookieSwitch();
                        saveServerIPsToPrefs();
                    }
                }, true);
    }
    
    // 初始化
    @SuppressWarnings("unchecked")
    private void initServerIPs(){
        // Null or an empty set both fall through to the fixed fallback list.
        ArrayList<String> ipList = loadCachedServerIPs();
        if (ipList == null || ipList.size() == 0) {
            ipList = new ArrayList<String>(Arrays.asList(
                    new String[]{"203.0.113.1", "203.0.113.2", "203.0.113.3", "203.0.113.4", "203.0.113.5", "203.0.113.6"}));
        }

        // A separate copy, so growing the union list never changes a group's list.
        allServerIPs = new ArrayList<String>();
        allServerIPs.addAll(ipList);
        
        groupServerIPs = new HashMap<String, Object>();
        // The same list instance is shared by seven groups until a group is replaced; an IP
        // appended to it by addOverseaIP therefore shows in every group still sharing it.
        groupServerIPs.put(GROUP_COMMON, ipList);
        groupServerIPs.put(GROUP_FLIGHT, ipList);
        groupServerIPs.put(GROUP_HOTEL, ipList);
        groupServerIPs.put(GROUP_TRAIN, ipList);
        groupServerIPs.put(GROUP_DESTINATION, ipList);
        groupServerIPs.put(GROUP_SCHEDULE, ipList);
        groupServerIPs.put(GROUP_PAYMENT, ipList);
        // The oversea group starts empty and is skipped whenever oversea IPs are spread to or
        // appended to groups.
        groupServerIPs.put(GROUP_OVERSEA, new ArrayList<String>());
        
        serverIPSources = new HashMap<String,String>();
        // Every starting IP is tagged "direct", whether it came from the cache or the fallback
        // list.
        for (String ip : ipList) {
            serverIPSources.put(ip, "direct");
        }

        // 刷新SocketFactory中的ip权重
        SocketFactory.getInstance().refreshIPWeightByPing();
    }
    
    // 刷新可用的serverIP信息，当配置数据拉取回来后调用
    public void refreshServerIPs(){
        // Same monitor as the readers and addOverseaIP, so callers never see a half-merged set of
        // groups.
        synchronized (this) {
            // Re-evaluated on each refresh, since it depends on both a remote flag and the cached
            // location.
            if (isOverseaAccelerationEnabled()) {
                mergeOverseaServerIPs();
            } else {
                mergeGroupServerIPs();
            }

            // 刷新SocketFactory中的ip权重
            SocketFactory.getInstance().refreshIPWeightByPing();
        }
    }

    // 保存Cookie开关到本地
    public void saveCookieSwitch(){
        // Only "1" turns the header on; "" (no config) and "0" both turn it off, and "" is still
        // written to preferences.
        String tcpHeadSwitch = getTcpHeadSwitch();
        CookieManager.getInstance().setTcpHeadEnable("1".equals(tcpHeadSwitch));
        // 记录到本地
        context.getSharedPreferences(COOKIE_PREFS_NAME,Context.MODE_PRIVATE).edit()
               .putString(COOKIE_SWITCH_KEY,tcpHeadSwitch).commit();
    }
    
    // 保存ServerIP到本地
    private void saveServerIPsToPrefs(){
        // 保存common 到本地
        ArrayList<String> ipList = fetchGroupServerIPs(GROUP_COMMON);
        // Persists the common array as currently parsed from remote config, not the merged
        // in-memory list, and writes nothing when that array is missing, empty or unparseable.
        if (ipList != null && ipList.size() > 0) {
            SharedPreferences pref = context.getSharedPreferences(SERVER_IP_PREFS_KEY, Context.MODE_PRIVATE);
            pref.edit().putStringSet(SERVER_IP_PREFS_VALUE, new HashSet<String>(ipList)).commit();
        }
    }
    
    // 从本地加载服务IP，如果没有则返回null
    private ArrayList<String> loadCachedServerIPs(){
        // Returns a new list built from the stored set, so its order is not the order that was
        // saved.
        SharedPreferences pref = context.getSharedPreferences(SERVER_IP_PREFS_KEY, Context.MODE_PRIVATE);
        Set<String> ipSet = pref.getStringSet(SERVER_IP_PREFS_VALUE, null);
        if (ipSet != null && ipSet.size() > 0) {
            return new ArrayList<String>(ipSet);
        }
        
        return null;
    }

    // 非海外情况下，合并各个Group服务IP
    private void mergeGroupServerIPs() {
        // 分Group
        Set<String> types = groupServerIPs.keySet();
        // Every key is visited, including the oversea group, so in non-oversea mode a configured
        // oversea array also replaces that group.
        for (String type : types) {
            // 读取服务器数据
            ArrayList<String> ipList = fetchGroupServerIPs(type);
            // Groups whose array is missing, empty or fails to parse keep their current list.
            // Example: union [A,B] and hotel config [B,C] give union [A,B,C], C tagged "direct",
            // and hotel set to the new list [B,C] while other groups stay unchanged.
            if (ipList != null && ipList.size() > 0) {
                for (String ip : ipList) {
                    if (!allServerIPs.contains(ip)) {
                        allServerIPs.add(ip);
                        serverIPSources.put(ip, "direct");
                    }
                }

                // 保存更新后的结果
                groupServerIPs.put(type, ipList);
                continue;
            }
        }
    }
    
    // 合并海外IP服务IP
    private void mergeOverseaServerIPs() {
        final String GROUP_OVERSEA = "oversea";
        final String GROUP_OVERSEA_DNS  = "oversea_dns";
        
        // 海外固定IP配置
        ArrayList<String> ipList = fetchGroupServerIPs(GROUP_OVERSEA);
        // Without oversea IPs the groups are left as they are, but host names below are still
        // resolved and added.
        if (ipList != null && ipList.size() > 0) {
            for (String it : ipList) {
                if (!allServerIPs.contains(it)) {
                    allServerIPs.add(it);
                    serverIPSources.put(it, "direct");
                }
            }

            // 替换所有Group中的IP
            Set<String> types = groupServerIPs.keySet();
            for (String type : types) {
                if (type.equalsIgnoreCase(GROUP_OVERSEA)) {// 不处理
                    continue;
                }

                // Each group gets its own clone, so later appends by addOverseaIP are made per
                // group. Example: oversea [X,Y] makes common, hotel and the others each an
                // independent [X,Y].
                groupServerIPs.put(type, ipList.clone());
            }
        }
        
        // 海外域名配置
        ArrayList<String> dnsList = fetchGroupServerIPs(GROUP_OVERSEA_DNS);
        // One thread per host name keeps blocking lookups off the caller; they are started while
        // refreshServerIPs still holds the lock, so each addOverseaIP waits until the refresh
        // finishes.
        if (dnsList != null && dnsList.size() > 0) {
            for (final String dns : dnsList) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Lookup failures come back as "", which this check filters out before
                        // logging and adding.
                        String ip = resolveHostAddress(dns);
                        if (ip != null && ip.length() > 0) {
                            HashMap<String, Object> info = new HashMap<String, Object>();
                            info.put("dns", dns);
                            info.put("ip", ip);
                            LogUtil.logCode("o_oversea_dns", info);
                            
                            // 添加到IP列表
                            addOverseaIP(ip, dns);
                        }
                    }
                });
                thread.start();
            }
        }
    }
    
    // 添加海外IP
    private void addOverseaIP(String ip, String source) {
        if (ip == null || ip.length() == 0) {
            return;
        }

        // Runs on resolver threads, so the lists are changed only while holding the lock readers
        // use.
        synchronized (this) {
            // 所有IP列表
            if (!allServerIPs.contains(ip)) {
                allServerIPs.add(ip);
                serverIPSources.put(ip, source);
            }

            Set<String> types = groupServerIPs.keySet();
            for (String type : types) {
                if (type.equalsIgnoreCase(GROUP_OVERSEA) || type.equalsIgnoreCase(GROUP_OVERSEA_DNS)) {
                    continue;
                }

                ArrayList<String> list = (ArrayList<String>) groupServerIPs.get(type);
                // Skips groups with no list and avoids duplicates, so resolving the same address
                // from two host names adds it once per group.
                if (list != null && !list.contains(ip)) {
                    list.add(ip);
                    groupServerIPs.put(type, list);
                }
            }

            // 刷新SocketFactory中的ip权重
            SocketFactory.getInstance().refreshIPWeightByPing();
        }
    }
    
    // 解析HOST对应的IP地址
    private static String resolveHostAddress(String host) {
        // Any exception, such as an unknown host, leaves the result as "", so callers only need an
        // emptiness check.
        String ip = "";
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            String hostAddress = inetAddress.getHostAddress();
            ip = hostAddress;
        }
        catch (Exception e) {
        }
        return ip;
    }

    //class impl
    @Override
    public EnvTypeEnum getCurrentEnvType() {
        // Falls back to the special type when the environment is neither product nor test.
        EnvTypeEnum currentEnv = EnvTypeEnum.ENV_TYPE_SPESCIAL;
        if (Env.isProductEnv()){
            currentEnv = EnvTypeEnum.ENV_TYPE_PRODUCT;
        } else if (Env.isTestEnv()){
            currentEnv = EnvTypeEnum.ENV_TYPE_TEST;
        }
        return currentEnv;
    }

    @Override
    public String getDeviceID() {
        String deviceID;
        // On SDK 23 and above the build serial is appended to the MAC address instead of the IMEI.
        if (DeviceUtil.getSDKVersionInt() >= 23) {
            deviceID = DeviceUtil.getMacAddress() + Build.SERIAL;
        } else {
            deviceID = DeviceUtil.getMacAddress() + DeviceUtil.getTelePhoneIMEI();
        }
        return deviceID;
    }

    @Override
    public String getValidExtSourceStr() {
        return "";
    }

    @Override
    public String getLoginTikcet() {
        // Fetched through the Bus each call; a null answer becomes "".
        String authkey = (String) Bus.callData(context, "login/getUserAuth");
        return authkey != null ? authkey : "";
    }

    @Override
    public String getSourceID() {
        return AppConfig.sessionId;
    }

    @Override
    public String getClientID() {
        return ClientID.getClientID();
    }

    @Override
    public String getAppId() {
        return AppConfig.productId;
    }

    @Override
    public boolean isCurrentNewClientID() {
        // Checks the format of the currently stored client ID, not of a newly generated one.
        return ClientID.isClientID20Format(ClientID.getClientID());
    }

    @Override
    public void saveClientID(String paramClientID) {
        // After saving, A/B test models are requested and the device profile is uploaded with the
        // new ID; both upload callbacks are empty, so its outcome is not acted on.
        ClientID.saveClientID(paramClientID);
        CtripABTestingManager.getInstance().sendGetABTestModels();
        DeviceProfileManager.uploadDeviceProfile(context,
                AppConfig.productId, null,
                new DeviceProfileManager.OnSendDeviceInfoResult() {
                    @Override
                    public void onFailed() {
                    }
                    @Override
                    public void onSuccess() {
                    }
                });
    }

    @Override
    public String getClientIDCreateByClient() {
        return LocalGeneratedClientID.getLocalGeneratedClientID();
    }

    @Override
    public String getUserID() {
        String userID = (String) Bus.callData(context, "login/getCachedUserID");
        return userID != null ? userID : "";
    }

    @Override
    public String getVersion() {
        return AppConfig.clientVersion;
    }

    @Override
    public String getSystemCode() {
        return AppConfig.sysCode;
    }

    @Override
    public String getLanguage() {
        return AppConfig.languageCode;
    }

    @Override
    public String getDefaultServerIP() {
        return DEFAULT_SERVER_IP;
    }

    @Override
    public ArrayList<String> getAllServerIPList() {
        // Returns a copy under the lock so callers can iterate while resolver threads keep adding.
        synchronized (this) {
            return new ArrayList<String>(allServerIPs);
        }
    }
 
    @Override
    public ArrayList<String> getServerIPList(String serviceSupplier) {
        // Same monitor as synchronized (this), shared with refreshServerIPs and addOverseaIP.
        synchronized (NetworkConfigSource.this) {
            SOTPBusinessHandler.BusinessTypeEnum serviceType = SOTPBusinessHandler
                    .getBusinessType(serviceSupplier);

            // Business types without their own group, including None and any unlisted type, map to
            // the common group.
            String group = GROUP_COMMON;
            switch (serviceType) {
                case BusinessType_None:
                    group = NetworkConfigSource.GROUP_COMMON;
                    break;
                case BusinessType_Common:
                    group = NetworkConfigSource.GROUP_COMMON;
                    break;
                case BusinessType_Hotel:
                    group = NetworkConfigSource.GROUP_HOTEL;
                    break;
                case BusinessType_Flight:
                    group = NetworkConfigSource.GROUP_FLIGHT;
                    break;
                case BusinessType_Payment:
                    group = NetworkConfigSource.GROUP_PAYMENT;
                    break;
                case BusinessType_Train:
                    group = GROUP_TRAIN;
                    break;
                case BusinessType_Destination:
                    group = GROUP_DESTINATION;
                    break;
                case BusinessType_Schedule:
                    group = GROUP_SCHEDULE;
                    break;
                default:
                    group = NetworkConfigSource.GROUP_COMMON;
                    break;
            }

            // 获取对应事业群的ServerIP
            ArrayList<String> ipList = null;
            if (group.length() == 0) {
                ipList = new ArrayList<String>(allServerIPs);
            }
            else {
                // Returns a copy of the group list, or null if the group has no entry.
                ArrayList<String> groupList = (ArrayList<String>) groupServerIPs.get(group);
                ipList = groupList != null ? new ArrayList<String>(groupList) : null;
            }

            return ipList;
        }
    }

    @Override
    public String getServerIPSource(String ip) {
        synchronized (this) {
            // Null or unknown IPs yield "" rather than null.
            if (ip != null && serverIPSources.containsKey(ip)) {
                return serverIPSources.get(ip);
            }

            return "";
        }
    }

    @Override
    public boolean isPaymentService(String serviceID) {
        // A service counts as payment only when its business type resolves to the payment type.
        SOTPBusinessHandler.BusinessTypeEnum serviceType = SOTPBusinessHandler.getBusinessType(serviceID);
        return (serviceType ==  SOTPBusinessHandler.BusinessTypeEnum.BusinessType_Payment);
    }

    @Override
    public int getLongPort() {
        return AppConfig.uatPort;
    }

    @Override
    public int getHotShortPort() {
        // Fixed port, not taken from AppConfig like the other ports.
        return 8080;
    }

    @Override
    public ArrayList<Integer> getShortPorts() {
        return AppConfig.httpPorts;
    }

    @Override
    public String getTestIP(String serviceID) {
        // Payment services use the FAT IP, all others the UAT IP.
        String testIP = AppConfig.uatIp;
        if (this.isPaymentService(serviceID)){
            testIP = AppConfig.fatIp;
        }
        return testIP;
    }

    @Override
    public int getTestPort(String serviceID) {
        // Payment services use the dev port, all others the FAT port.
        int testPort = AppConfig.fatPort;
        if (this.isPaymentService(serviceID)){
            testPort = AppConfig.devPort;
        }
        return testPort;
    }

    @Override
    public String getSpecialIP(String serviceID) {
        String specialIP = "203.0.113.7";
        if (this.isPaymentService(serviceID)){
        }

        return specialIP;
    }

    @Override
    public int getSpecialPort(String serviceID) {
        int specialPort = 443;
        if (this.isPaymentService(serviceID)){
        }

        return specialPort;
    }

    @Override
    public void antiBot() {
        // Uses the global foundation context rather than the stored context field.
        Bus.callData(FoundationContextHolder.context,
                "commonbusiness/sendOpenIdentifyBroadcast");
    }

    @Override
    public void startNetDiagnose(String ctripURLString) {
    }

    @Override
    public CtripBusinessBean excuteSpecialPBSerialize(byte[] data) {
        // Hands the raw bytes to the hotel serializer through the Bus and casts whatever it
        // returns.
        return (CtripBusinessBean) Bus.callData(null, "hotel/serizlizer", data);
    }

    @Override
    public String loadCookie() {
        SharedPreferences prefs = context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(COOKIE_JSON_KEY, "");
    }

    @Override
    public void saveCookie(String jsonString) {
        context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE).edit()
               .putString(COOKIE_JSON_KEY, jsonString).commit();
    }

    @Override
    public String getSubEnv() {
        String subEnv = "";
        
        // Only FAT environments report a sub-environment; everywhere else the result is "".
        if (Env.isFAT()){
            if (AppConfig.subEnv != null && AppConfig.subEnv.length() > 0) {
                subEnv = AppConfig.subEnv;
            }
            else {
                // 从本地加载SUBENV
                AppConfig.subEnv = context.getSharedPreferences("SystemParams", Context.MODE_PRIVATE).getString("server_sub_env", "");
                subEnv = AppConfig.subEnv;
            }
        }
        
        return subEnv;
    }

    @Override
    public boolean isTcpHeadV6Enable() {
        boolean enable = false;
        
        try {
            String tcpHeadSwitch = getTcpHeadSwitch();
            // When the remote config is not loaded, the last value persisted by saveCookieSwitch
            // is used, defaulting to "0" (off).
            if (TextUtils.isEmpty(tcpHeadSwitch)) {
                // 从本地读取最近的开关值
                SharedPreferences prefs = context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE);
                tcpHeadSwitch = prefs.getString(COOKIE_SWITCH_KEY, "0");
            }
            
            enable = "1".equals(tcpHeadSwitch);
        }
        catch (Exception e) {
        }

        return enable;
    }

    @Override
    public boolean isIMUser() {
        // A null answer means not an IM user; anything else is cast to Boolean.
        Object object = Bus.callData(null, "chat/bIMUser");
        return object == null ? false : (Boolean)object;
    }
    
    @Override
    public JSONArray getIMList(int conutNum) {
        Object mController = Bus.callData(null, "chat/getLatestConversationOnJson", conutNum);
        // Any result that is not a JSONArray, including null, is reported as null.
        return mController == null || !(mController instanceof JSONArray) ? null : (JSONArray) mController;
    }
    
    @Override
	public void doIMOnClick(Context context, CTShareModel model,
			CTIMShareResultListener listener, String imUserId) {
    	// Forwards the share request to the chat module through the Bus with its own context
    	// argument.
    	Bus.callData(context, "chat/jumpSharePage", model, listener, imUserId);
	}

    @Override
    public JSONObject getPromoFromMobileConfig(){
        // Returns null when the config is missing, has no content, or is not valid JSON.
        CtripMobileConfigModel cModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTShareActivity");
        if(cModel != null && cModel.configContent != null){
            try{
            	JSONObject vJO = new JSONObject(cModel.configContent);
            	return vJO;
            }catch(JSONException e){
            }
        }
        return null;
    }

    //private imp
    @SuppressWarnings({ "unchecked" })
    private ArrayList<String> fetchGroupServerIPs(String group) {
        // Stays null unless the array has at least one element, so a missing key or empty array
        // both give null.
        ArrayList<String> ipList = null;
        CtripMobileConfigModel cModel = CtripMobileConfigManager.getMobileConfigModelByCategory("MobileServiceIDCIP");
        if (cModel != null) {
            try {
                JSONObject jsonObject = new JSONObject(cModel.configContent);
                if (jsonObject != null) {
                    // getJSONArray throws when the key is absent, which lands in the catch and
                    // yields null.
                    JSONArray ipJSONArray = jsonObject.getJSONArray(group);
                    if (ipJSONArray != null) {
                        for (int i = 0; i < ipJSONArray.length(); i++) {
                            if (ipList == null) {
                                ipList = new ArrayList<String>();
                            }
                            JSONObject obj = ipJSONArray.getJSONObject(i);
                            // An element without an "Ip" field throws and discards the whole list.
                            // Example: [{"Ip":"a"},{"Ip":""}] gives [a], and an array whose
                            // entries are all empty gives an empty, non-null list.
                            String ip = obj.getString("Ip");
                            if(!StringUtil.emptyOrNull(ip)) {
                               ipList.add(ip);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.e("CtripMobileConfigManager.getServerIPConfigForCategory", e.fillInStackTrace());
                // 解析失败时不返回部分结果
                ipList = null;
            }
        }
        return ipList;
    }
    
    /**
     * 获得Tcp Head切换开关
     * 无配置时为空串，配置中无此项时为"0"（关闭）
     */
    public static String getTcpHeadSwitch() {
        String tcpHeadSwitch = "";
        CtripMobileConfigModel cModel = CtripMobileConfigManager
                .getMobileConfigModelByCategory("TcpHeadVersionConfig");
        if (cModel != null) {
            try {
                // Invalid JSON content also leaves the result as "", the same as having no config.
                JSONObject jsonObject = new JSONObject(cModel.configContent);
                if (jsonObject != null) {
                    tcpHeadSwitch = jsonObject.optString("OpenNewHeadSwitch",
                            "0");
                }
            } catch (JSONException e) {
            }
        }
        return tcpHeadSwitch;
    }
    
    /**
     * 根据配置中心开关及当前地理位置是否为中国大陆开启海外加速
     * @return true：开启成功；false:未开启
     */
    public static boolean isOverseaAccelerationEnabled() {
        boolean enable = false;
        
        // Needs the remote flag "IsOverSeaAcce" equal to "1" and a known non-mainland location.
        CtripMobileConfigModel cModel = CtripMobileConfigManager.getMobileConfigModelByCategory("MobileServiceOSAcc");
        if (cModel != null) {
            try {
                JSONObject jsonObject = new JSONObject(cModel.configContent);
                if (jsonObject != null) {
                    // 默认海外加速为关闭状态
                    enable = jsonObject.optString("IsOverSeaAcce", "0").equals("1");
                }
            } catch (JSONException e) {
            }
        }
        
        // 根据当前地理位置，若为“非中国大陆”才开启海外加速通道
        enable = enable
            && CTLocationUtil.isValidLocation(CTLocationUtil.getCachedCoordinate()) 
            && !CTLocationUtil.isMainlandLocation(CTLocationUtil.getCachedCoordinate());
        
        return enable;
    }
    
    public static boolean isHttpToTcpEnabled() {
        boolean enabled = false;
        
        CtripMobileConfigModel cModel = CtripMobileConfigManager.getMobileConfigModelByCategory("MobileHttpToTcpSW");
        if (cModel != null) {
            try {
                JSONObject jsonObject = new JSONObject(cModel.configContent);
                // A missing field or invalid JSON both give false.
                enabled = jsonObject.optBoolean("IsHttpToTcpEnable",false);
            } catch (JSONException e) {
            }
        }
        
        return enabled;
    }

    
    public static List<String> getHttpToTcpBlackList(boolean isNative) {
        List<String> blackList = new ArrayList<String>();

        // Native callers read the native category, others the general one; both keep their list
        // under "BlackListForAndroid".
        CtripMobileConfigModel cModel = CtripMobileConfigManager.getMobileConfigModelByCategory(isNative ? "NativeMobileHttpToTcpSW" : "MobileHttpToTcpSW");
        if (null != cModel) {
            try {
                JSONObject json = new JSONObject(cModel.configContent);
                LogUtil.d("getHttpToTcpBlackList", "isNative:" + isNative + " jsonData:" + json.toString());
                if (json != null) {
                    JSONArray array = json.optJSONArray("BlackListForAndroid");
                    // 配置中可能没有黑名单
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            // Non-string items are turned into strings and empty ones are skipped;
                            // a config with no such array gives an empty list.
                            String item = array.optString(i, "");
                            if (!TextUtils.isEmpty(item)) {
                                blackList.add(item);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.e("errhr when parse BlackListForAndriod", e);
            }
        }
        return blackList;
    }

    public static boolean isHttpToTcpUrl(String url) {
        boolean enabled = false;
        if (TextUtils.isEmpty(url)) {
            return enabled;
        }
        try {
            Uri uri = Uri.parse(url);
            // All four conditions must hold: switch allowed, URL not blacklisted, exact host match
            // and a path starting with the SOA prefix. A URL whose path is null throws here and is
            // caught, so it is reported as false.
            if (isSotpOverHttpAllowed() && !isInHttpToTcpBlackList(url) && "m.app.example".equals(uri.getHost()) && uri.getPath().startsWith("/restapi/soa2")) {
                enabled = true;
            }
        } catch (Exception e) {
            LogUtil.e("error when parse http tp tcp url", e);
        }
        return enabled;
    }

    private static boolean isSotpOverHttpAllowed() {
        // A non-empty debug preference overrides: only the literal "false" keeps routing allowed.
        // Example: "true" disables it even when the remote switch is on, while "" defers to the
        // remote switch alone.
        String disableSotpOverHttp = SharedPreferenceUtil.getString("disable_sotp_over_http", "");
        if (!StringUtil.isEmpty(disableSotpOverHttp)) {
            boolean debugSwitchAllow = StringUtil.equals("false", disableSotpOverHttp);
            return isNativeHttpToTcpEnabled() && debugSwitchAllow;
        } else {
            return isNativeHttpToTcpEnabled();
        }
    }

    public static boolean isInHttpToTcpBlackList(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Re-reads the native blacklist on every call and matches by case-insensitive
            // substring, so the entry "search" matches any URL containing "Search".
            for (String bUrl : getHttpToTcpBlackList(true)) {
                if (!TextUtils.isEmpty(bUrl) && url.toLowerCase().contains(bUrl.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNativeHttpToTcpEnabled() {
        boolean enabled = false;
        // Reads only the native category, whatever the general HTTP-to-TCP switch says.
        CtripMobileConfigModel cModel = CtripMobileConfigManager.getMobileConfigModelByCategory("NativeMobileHttpToTcpSW");
        if (cModel != null) {
            try {
                JSONObject jsonObject = new JSONObject(cModel.configContent);
                LogUtil.d("isHttpToTcpEnabledForSoa", "isHttpToTcpEnabledForSoa=" + jsonObject);
                enabled = jsonObject.optBoolean("IsHttpToTcpEnable", false);
            } catch (JSONException e) {
            }
        }
        return enabled;
    }
    
    /**
     * 检测url是否为以下几个指定接口之一
     */
    public static boolean isTcpSupportedUrl(String url) {
        if (url == null)
            return false;
        
        // Matching is a case-insensitive substring test, so query strings or host prefixes around
        // these paths still match.
        String lowerCaseUrl = url.toLowerCase();
        
        if (lowerCaseUrl.contains("/restapi/soa2/10290/abtest.json".toLowerCase())
                || lowerCaseUrl.contains("/restapi/soa2/10290/GetAppConfig.json".toLowerCase())
                || lowerCaseUrl.contains("/restapi/soa2/10919/GetHomepageNotification.json".toLowerCase())
                || lowerCaseUrl.contains("/restapi/h5api/searchapp/search".toLowerCase())) {
            return true;
        }
        
        return false;
    }

}
