/*
 * Builds and keeps the single shared JS runtime, choosing a JSCore-backed JSContext or a
 * WebView-backed context according to JSDebugConfig. After a context is created, the script bundle
 * is evaluated (JSCore only), then environment data and user info are pushed through BaseService,
 * ending with initRuleV2. The bundle is read either as a plain local file with an asset fallback,
 * or as an installed package file that is decoded and unzipped, with the package installed first
 * when the file is absent. resetJSContext and reloadJS rebuild or refill the same static instance.
 */
package com.ixvefen.jsc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ta.utdid2.device.UTDevice;
import com.zt.base.BaseApplication;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ZTUserModel;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DeviceUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.utils.ZipUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js运行环境工厂类
 */
public class JsFactory {
    /**
     * The one shared runtime; it is null until first requested and again during a reset.
     */
    static JSContextInterface jsContext;
    public static JSContextInterface jsContext() {
        return jsContext(BaseApplication.getContext());
    }

    /**
     * Creates the context only on first use. For a JSCore context, the bundle has already been
     * handed to evalScript inside createJSCoreContext before initEnvironment and initRule are
     * called.
     */
    public static JSContextInterface jsContext(Context context) {
        if (jsContext == null) {
            jsContext = JSDebugConfig.get().isUseJSCore() ? createJSCoreContext(context) : createWebViewContext(context);
            initEnvironment();
            initRule();
        }
        return jsContext;
    }

    /**
     * Drops the current instance and builds a fresh one at once, which also repeats the
     * environment and rule setup.
     */
    public static synchronized void resetJSContext(){
        jsContext = null;
        jsContext();
    }

    /**
     * Keeps the existing instance if there is one, evaluates the bundle into it again, then
     * re-sends environment and rule data; with a WebView context, loadJs adds nothing.
     */
    public static JSContextInterface reloadJS(Context context){
        if(jsContext == null){
            jsContext();
        }
        loadJs(jsContext,context);
        initEnvironment();
        initRule();
        return jsContext;
    }

    /**
     * The JSCore context gets its bundle right away; the context argument is only used to locate
     * that bundle.
     */
    private static JSContextInterface createJSCoreContext(Context context) {
        JSContext jsCore = new JSContext();
        loadJs(jsCore,context);
        return jsCore;
    }

    /**
     * The context argument is not used here; the WebView context takes the application context
     * itself and gets no bundle from this class.
     */
    private static JSContextInterface createWebViewContext(Context context) {
        return new JSWebviewContext();
    }

    //初始化规则引擎代码
    public static void initRule(){
        // Pushes the user info before calling initRuleV2, which is sent with no data and no
        // callback.
        initUserInfo();
        BaseService.getInstance().callRuleMethod("initRuleV2",null,null);
    }

    public static void initUserInfo(){

        ZTUserModel ztUser = UserUtil.getUserInfo().getZTUser();
        // ztUser is converted to JSON here, while the second user arrives already as a JSONObject.
        JSONObject zlUser = UserUtil.getUserInfo().getT6UserJSONObject(true);

        JSONObject object = new JSONObject();
        // If a put fails, the exception is only printed and the partly filled object is still
        // stored under userInfo.
        try {
            object.put("ztUser",JsonUtil.toJsonObject(ztUser));
            object.put("zlUser",zlUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseService.getInstance().setJsContext("userInfo",object);
    }

    /**
     * Collects device, app, network and debug configuration values into one JSON object and passes
     * it through callRuleMethod as initEnvironment. A JSONException stops filling at the failing
     * key, but whatever was already put is still sent.
     */
    public static void initEnvironment(){
        Context context = BaseApplication.getContext();
        JSONObject environmentObject = new JSONObject();
        try{
            environmentObject.put("imei",DeviceUtil.getDeviceId(context));
            environmentObject.put("model",Build.MODEL); //手机型号
            environmentObject.put("brand", Build.BRAND);
            environmentObject.put("sysVersion",Build.VERSION.RELEASE);//系统版本
            environmentObject.put("cpu_abi",Build.CPU_ABI);
            environmentObject.put("cpu_abi2",Build.CPU_ABI2);
            environmentObject.put("device",Build.DEVICE);

            environmentObject.put("clientId","android");
            environmentObject.put("clientInfo", AppUtil.getMediaClientDesc(context));
            environmentObject.put("appVersion",AppUtil.getVersionName(context));
            environmentObject.put("deviceId", ClientID.getClientID());
            environmentObject.put("vid", UBTMobileAgent.getInstance().getVid());
            environmentObject.put("did", UTDevice.getUtdid(context));
            // clientType is "ZX" when AppUtil.isZXApp() is true and "TY" otherwise.
            if(AppUtil.isZXApp()){
                environmentObject.put("clientType","ZX");
            }else {
                environmentObject.put("clientType","TY");
            }
            environmentObject.put("partner", ZTConfig.PARTNER);
            environmentObject.put("clientIp",PubFun.getLocalIpAddress());
            environmentObject.put("channel",AppUtil.getUMChannel(context));
            environmentObject.put("env", Env.getNetworkEnvType().getName());
            environmentObject.put("scriptVersion",ZTConfig.scriptVersion);
            // getWexinAppId can return null, and org.json's put removes the key for a null value,
            // so the field is then absent rather than null.
            environmentObject.put("wexinAppId",getWexinAppId(context));
            environmentObject.put("hostScheme", ZTConfig.HOST_SCHEME);
            environmentObject.put("ZXClientId", ZTConfig.getZXClientId());
            environmentObject.put("deviceUuid", ZTConfig.getDeviceUUID());
            environmentObject.put("umengDeviceToken",ZTSharePrefs.getInstance().getString("key_Ument_device_token"));
            environmentObject.put("source", Config.clientType.name());
            // useHttps is the negation of the debug_ignore_https preference, which defaults to
            // ZTConfig.isDebug: a debug build with no stored preference sends false, and a release
            // build sends true.
            environmentObject.put("useHttps", !ZTSharePrefs.getInstance().getBoolean("debug_ignore_https", ZTConfig.isDebug));
            environmentObject.put("hotelFortress", ZTConfig.hotelFortress);
            environmentObject.put("trafficFortress", ZTConfig.getBoolean(ZTConstant.TRAIN_USE_BAOLEI, false));

            environmentObject.put("flightDebugUrl", ZTSharePrefs.getInstance().getString("flight_debug_url"));
            environmentObject.put("bothEngineQuery", ZTConfig.getString("both_engine_query", "1"));
            environmentObject.put("testTypeCode", ZTConfig.getInt("test_type_code", 0));
            environmentObject.put("flightProductTestUrl", ZTSharePrefs.getInstance().getString("flight_product_test_url"));
            environmentObject.put("flightBookingTestUrl", ZTSharePrefs.getInstance().getString("flight_booking_test_url"));
            environmentObject.put("uatAuth", ZTConfig.uatAuth);

            environmentObject.put("mac", DeviceInfoUtil.getMacAddress());
            environmentObject.put("wifiName", AppUtil.getWifiName(context));
            environmentObject.put("netWork", AppUtil.GetNetworkType(context));
            environmentObject.put("correctVersion", ZTConfig.correctVersion);
            environmentObject.put("zlForceToDG", ZTConfig.zlForceToDG);
            environmentObject.put("zlForceNotEnough", ZTConfig.zlForceNotEnough);
            environmentObject.put("forceCandidate", ZTConfig.forceCandidate);

        }catch(JSONException e){
            e.printStackTrace();
        }
        BaseService.getInstance().callRuleMethod("initEnvironment",environmentObject,null);
    }

    /**
     * Reads the WX_APP_ID meta-data entry from the app's manifest and returns it as a string; it
     * returns null when the entry is absent or the package lookup fails.
     */
    private static String getWexinAppId(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object wexinAppId = info.metaData.get("WX_APP_ID");
            if (wexinAppId != null) {
                return wexinAppId.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * Does nothing for the WebView engine. With the load_local_script preference on, a plain
     * indexbundle.js is read; otherwise it reads indexbundle.zt from the module directory, which
     * is stored encoded and compressed. The second evalScript argument only labels the script.
     */
    private static void loadJs(JSContextInterface jsContext,Context context){
        if(JSDebugConfig.get().isUseJSCore()) {
            boolean useLocalScript = ZTSharePrefs.getInstance().getBoolean("load_local_script",false);
            if(useLocalScript){
                String jsString = readFileToString(context,useLocalScript,"indexbundle.js");
                jsContext.evalScript(jsString, "indexbundle.js");
            } else {
                String jsString = readFileToString(context,useLocalScript,PackageUtil.getHybridModuleDirectoryPath(ZTConstant.TRAIN_SCRIPT) +"indexbundle.zt");
                jsContext.evalScript(jsString, "indexbundle.zt");
            }

        }
    }

    /**
     * Reads available() bytes in a single read. When decrypt is set, the bytes are decoded with
     * EncodeUtil and then unzipped before becoming a string; otherwise they are used as they are.
     * Any failure yields an empty string, and the stream is closed in the finally block.
     */
    private static String decryptionJSScript(InputStream inputStream,boolean decrypt){
        String jsString = "";
        try{
            byte[] buff =new byte[inputStream.available()];
            inputStream.read(buff);
            if(decrypt){
                byte[] decodeData = EncodeUtil.Decode(buff);
                byte[] zipData = ZipUtils.unZip(decodeData);
                jsString = new String(zipData);
            }else{
                jsString = new String(buff);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsString;
    }

    /**
     * Local mode tries the file under ZTConfig.FILE_PATH first and falls back to the asset of the
     * same name. Package mode decodes the file at the given path. An exception in either mode
     * returns an empty string after recording a loadScript_error event.
     */
    private static String readFileToString(Context context,boolean useLocalScript,String fileName) {
        String jsString = "";
        InputStream inputStream = null;
        if(useLocalScript){
            try {
                jsString = AppFileUtil.readFile(ZTConfig.FILE_PATH + File.separator + fileName);
                // An empty result from the local file falls through to the bundled asset.
                if (StringUtil.strIsNotEmpty(jsString)) {
                    return jsString;
                }
                inputStream = context.getAssets().open(fileName);
                jsString = IOUtils.toString(inputStream);
                return jsString;
            } catch (Exception e) {
                jsString = "";
                e.printStackTrace();
                UmengEventUtil.addUmentEventWatch(context,"loadScript_error","loadScript_exception");
            }finally{
                IOUtils.closeQuietly(inputStream);
            }
        }else {
            try {
                File file = new File(fileName);
                if(file.exists()){
                    inputStream = new FileInputStream(file);
                    jsString = decryptionJSScript(inputStream,true);
                }else{
                    // When the file is absent, the package is installed and, if that reports
                    // success, the same path is read again by a recursive call.
                    if(PackageInstallManager.installPackageForProduct(ZTConstant.TRAIN_SCRIPT)){
                        jsString = readFileToString(context,useLocalScript,fileName);
                    }
                }
                // An empty result, whether from a missing file, a failed install or a failed
                // decode, is reported as loadScript_empty.
                if(StringUtil.strIsEmpty(jsString)){
                    UmengEventUtil.addUmentEventWatch(context,"loadScript_error","loadScript_empty");
                }
            } catch (Exception e) {
                e.printStackTrace();
                UmengEventUtil.addUmentEventWatch(context,"loadScript_error","loadScript_exception");
            }finally{
                // closeQuietly accepts null, which covers the branches that open no stream.
                IOUtils.closeQuietly(inputStream);
            }
        }
        return jsString;

    }

}
