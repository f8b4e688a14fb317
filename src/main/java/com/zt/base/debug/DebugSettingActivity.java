/*
 * Builds a developer settings screen that shows build and device details and lets a tester change
 * debug switches, point the script and CRN loaders at a given address, open other debug screens
 * and look up an A/B experiment code. onCreate runs initTitle, initView and bindView in that
 * order: initView wires click and switch listeners and keeps the views in fields, and bindView
 * then fills them from stored preferences and config. Taps on some rows open an input dialog; the
 * tapped view id is kept in debugId so the dialog's button callback knows which setting to write.
 * Every method first asks PatchDispatcher for an entry under its own pair of numbers and, when one
 * exists, hands it the arguments and returns without running the body.
 */
package com.zt.base.debug;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.ixvefen.jsc.JSDebugConfig;
import com.ixvefen.jsc.JsFactory;
import com.zt.base.R;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNDebugConfig;
import com.zt.base.debug.util.ABTSettingUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.uri.URIUtil;

import ctrip.android.apkchannelreader.CtripChannelReader;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.pkg.PackageManager;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.foundation.sp.SharedPreferenceUtil;

import java.util.List;
import java.util.Map;

/**
 * Acts as both the view click listener and the dialog button listener, since onClick(View) and
 * onClick(DialogInterface, int) are both overridden here.
 */
public class DebugSettingActivity extends BaseDebugActivity {
    /**
     * Id of the last tapped view, set in onClick(View) before a dialog opens and read in the
     * dialog callback to choose which setting the typed text updates.
     */
    private int debugId;

    /**
     * Query type value that getMonitorQueryStr maps to the server-task label; "0" and any other
     * string get other labels.
     */
    private final String MONITOR_QUERY_TYPE_SERVER = "1";
    private EditText etxtWebUrl;
    private SwitchButton switch_btn_script;
    private SwitchButton switch_btn_ignore_https;
    private SwitchButton switch_btn_local_script;
    private SwitchButton switch_use_local_time;
    private TextView tvCRNIPAddress;
    private SwitchButton crnSwitchBtn;
    private LinearLayout llCrnIp;
    private LinearLayout llCrnModule;
    private TextView tvCrnModuleName;

    // JSC Debug
    private SwitchButton jsUseCoreSwitchBtn;
    private LinearLayout llJsLocalIp;
    private TextView tvJSLocalIPAddress;

    private TextView tvABcheck;

    /**
     * Runs only the patch entry when one is registered; otherwise the layout must be set before
     * initView looks views up, and initView must come before bindView, which writes to the switch
     * fields it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getPatch is asked with this method's number pair; a non-null result receives the
        // arguments and the activity, and the return skips the normal body. Booleans are passed to
        // dispatch as a Byte of 1 or 0.
        if(PatchDispatcher.getPatch(1779, 1) != null){
            PatchDispatcher.getPatch(1779, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_setting);
        initTitle();
        initView();
        bindView();
    }

    protected void initTitle() {
        if(PatchDispatcher.getPatch(1779, 2) != null){
            PatchDispatcher.getPatch(1779, 2).dispatch(2, new Object[0], this);
            return;
        }
        initTitle("主板调试");
    }

    protected void initView() {

        if(PatchDispatcher.getPatch(1779, 3) != null){
            PatchDispatcher.getPatch(1779, 3).dispatch(3, new Object[0], this);
            return;
        }
        // All these rows route to onClick(View); the activity itself is the listener.
        AppViewUtil.setClickListener(this, R.id.tv_debug_flight, this);
        AppViewUtil.setClickListener(this, R.id.tv_debug_hotel, this);
        AppViewUtil.setClickListener(this, R.id.tv_debug_train, this);
        AppViewUtil.setClickListener(this, R.id.tv_debug_crn, this);
        AppViewUtil.setClickListener(this, R.id.tv_crn_version, this);
        AppViewUtil.setClickListener(this, R.id.debug_setting_uat_auth, this);
        AppViewUtil.setClickListener(this, R.id.txt_web_test, this);
        AppViewUtil.setClickListener(this, R.id.debug_setting_ignore_layout, this);
        AppViewUtil.setClickListener(this, R.id.debug_setting_force_update, this);
        AppViewUtil.setClickListener(this, R.id.debug_settting_test_capture, this);
        AppViewUtil.setClickListener(this, R.id.debug_settting_ctriplogin, this);
        AppViewUtil.setClickListener(this, R.id.debug_settting_bus, this);
        AppViewUtil.setClickListener(this, R.id.ll_crn_ip, this);
        AppViewUtil.setClickListener(this, R.id.ll_crn_module, this);
        AppViewUtil.setClickListener(this, R.id.ll_js_local_ip, this);
        AppViewUtil.setClickListener(this, R.id.debug_setting_check_ab_code, this);
        AppViewUtil.setClickListener(this, R.id.tv_app_info, this);
        AppViewUtil.setClickListener(this, R.id.tv_switch_env, this);

        etxtWebUrl = findViewById(R.id.etxt_web_url);

        // 调试 CRN 界面
        crnSwitchBtn = findViewById(R.id.debug_setting_crn_switch_btn);
        llCrnIp = findViewById(R.id.ll_crn_ip);
        llCrnModule = findViewById(R.id.ll_crn_module);
        tvCRNIPAddress = findViewById(R.id.tv_crn_ip_address);
        tvCrnModuleName = findViewById(R.id.tv_crn_module_name);
        // Turning the switch on stores IP mode in CRNDebugConfig, and updateCRNView then shows or
        // hides the address and module rows to match.
        crnSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean check) {
                if(PatchDispatcher.getPatch(1780, 1) != null){
                    PatchDispatcher.getPatch(1780, 1).dispatch(1, new Object[]{btn, new Byte(check ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                CRNDebugConfig.get().setUseIPMode(check);
                updateCRNView();
            }
        });

        // 调试 JS 界面
        jsUseCoreSwitchBtn = findViewById(R.id.debug_setting_use_js_core_switch_btn);
        llJsLocalIp = findViewById(R.id.ll_js_local_ip);
        tvJSLocalIPAddress = findViewById(R.id.tv_js_local_ip_address);
        tvABcheck = findViewById(R.id.tv_check_ab_code);

        // The switch is inverted relative to the stored flag: checked means JS core is off.
        // Checking it calls setUseJSCore(false), and updateJSConfigView then sets it back to
        // checked (not isUseJSCore) and shows the local IP row.
        jsUseCoreSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean check) {
                if(PatchDispatcher.getPatch(1781, 1) != null){
                    PatchDispatcher.getPatch(1781, 1).dispatch(1, new Object[]{btn, new Byte(check ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                JSDebugConfig.get().setUseJSCore(!check);
                updateJSConfigView();
            }
        });



        switch_btn_script = findViewById(R.id.debug_settting_script_switch_btn);
        switch_btn_script.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean check) {
                if(PatchDispatcher.getPatch(1782, 1) != null){
                    PatchDispatcher.getPatch(1782, 1).dispatch(1, new Object[]{btn, new Byte(check ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

            }
        });

        switch_btn_ignore_https = findViewById(R.id.debug_setting_ignore_https);
        switch_btn_ignore_https.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean check) {
                if(PatchDispatcher.getPatch(1783, 1) != null){
                    PatchDispatcher.getPatch(1783, 1).dispatch(1, new Object[]{btn, new Byte(check ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Saved under "debug_ignore_https", the same key bindView reads, with
                // ZTConfig.isDebug as the default when nothing is stored.
                ZTSharePrefs.getInstance().commitData("debug_ignore_https", check);
            }
        });


        switch_btn_local_script = findViewById(R.id.debug_settting_test_code_switch_btn);

        switch_btn_local_script.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean check) {
                if(PatchDispatcher.getPatch(1784, 1) != null){
                    PatchDispatcher.getPatch(1784, 1).dispatch(1, new Object[]{btn, new Byte(check ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // The flag is stored before the reload so reloadJS can read the new choice; the
                // version lookup runs afterwards and finishes later on its callback.
                ZTSharePrefs.getInstance().commitData("load_local_script", check);
                JsFactory.reloadJS(context);
                BaseService.getInstance().getJScriptVersion(new ZTCallbackBase<String>() {
                    @Override
                    public void onSuccess(String jscversion) {
                        if(PatchDispatcher.getPatch(1785, 1) != null){
                            PatchDispatcher.getPatch(1785, 1).dispatch(1, new Object[]{jscversion}, this);
                            return;
                        }
                        super.onSuccess(jscversion);
                        // The version is kept in a static config field that bindView shows; the
                        // text already on screen is not redrawn from this callback.
                        ZTConfig.LOCAL_SCRIPT_VERSION_VALUE = jscversion;
                    }
                });
            }
        });

        switch_use_local_time = findViewById(R.id.debug_setting_use_local_time);
        switch_use_local_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean check) {
                if(PatchDispatcher.getPatch(1786, 1) != null){
                    PatchDispatcher.getPatch(1786, 1).dispatch(1, new Object[]{btn, new Byte(check ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Only persisted here; this screen reads it back in bindView and nothing else on
                // this page depends on it.
                ZTSharePrefs.getInstance().commitData("use_local_time", check);
            }
        });

        AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);

        // The force-update row is a switch whose initial state is the Boolean in the second slot
        // of the settings pair; tapping it is handled in onClick(View), which flips the stored
        // value.
        SwitchButton updateBtn = findViewById(R.id.debug_setting_force_update);
        Pair forceUpdateConfig = PackageManager.getForceUpdateSettings();
        updateBtn.setChecked((Boolean) forceUpdateConfig.second);
    }

    /**
     * Syncs the JS debug section with JSDebugConfig: the switch shows the inverse of isUseJSCore,
     * and the local IP row is visible only when JS core is off.
     */
    private void updateJSConfigView() {
        if(PatchDispatcher.getPatch(1779, 4) != null){
            PatchDispatcher.getPatch(1779, 4).dispatch(4, new Object[0], this);
            return;
        }

        JSDebugConfig config = JSDebugConfig.get();
        String localIP = config.getLocalIP();
        boolean isUseJSCore = config.isUseJSCore();
        jsUseCoreSwitchBtn.setChecked(!config.isUseJSCore());
        if(isUseJSCore) {
            llJsLocalIp.setVisibility(View.GONE);
        } else {
            llJsLocalIp.setVisibility(View.VISIBLE);
        }

        // An empty or null IP shows the prompt text instead, so the row always has something to
        // tap.
        tvJSLocalIPAddress.setText(TextUtils.isEmpty(localIP) ? "点击输入调试脚本 IP" : localIP);
    }

    /**
     * Syncs the CRN section with CRNDebugConfig; the address and module rows are shown only in IP
     * mode, and empty values show prompt text in their place.
     */
    private void updateCRNView() {
        if(PatchDispatcher.getPatch(1779, 5) != null){
            PatchDispatcher.getPatch(1779, 5).dispatch(5, new Object[0], this);
            return;
        }

        CRNDebugConfig config = CRNDebugConfig.get();
        crnSwitchBtn.setChecked(config.isUseIPMode());
        if(config.isUseIPMode()) {
            llCrnIp.setVisibility(View.VISIBLE);
            llCrnModule.setVisibility(View.VISIBLE);
        } else {
            llCrnIp.setVisibility(View.GONE);
            llCrnModule.setVisibility(View.GONE);
        }

        String module = config.getUseIPModule();
        tvCrnModuleName.setText(TextUtils.isEmpty(module) ? "点击输入 CRN 测试模块" : module);
        String ipAddress = config.getIPAddress();
        tvCRNIPAddress.setText(TextUtils.isEmpty(ipAddress) ? "点击输入CRN测试地址" : ipAddress);
    }

    /**
     * Fills the screen from stored values; it needs the fields that initView assigned. The
     * switches are set through the two-argument setChecked, and the CRN and JS sections are then
     * drawn from their own config objects.
     */
    protected void bindView() {
        if(PatchDispatcher.getPatch(1779, 6) != null){
            PatchDispatcher.getPatch(1779, 6).dispatch(6, new Object[0], this);
            return;
        }
        String ingoreDomain = ZTConfig.getString("https_ignore_domain");
        AppViewUtil.setText(this, R.id.debug_setting_ignore_value, ingoreDomain);
        Map channelInfoMap = CtripChannelReader.getChannelInfoMap(context.getApplicationContext());
        String jsVersion = ZTConfig.LOCAL_SCRIPT_VERSION_VALUE;
        // One multi-line text block with the script version, debug flag, app version name and
        // code, and the channel info map as printed by its toString.
        AppViewUtil.setText(this, R.id.debug_setting_version, "jsVersion："
                + jsVersion + "\n"
                + "isDebug:" + ZTConfig.isDebug + "\n"
                + "appVersion:" + AppUtil.getVersionName(context) + "\n"
                + "versionCode:" + AppUtil.getVersionCode(context) + "\n"
                + "map:" + channelInfoMap);
        boolean script_test_code_enable = ZTSharePrefs.getInstance().getBoolean("script_test", false);
        switch_btn_script.setChecked(script_test_code_enable,false);

        String umengChannelValue = AppUtil.getUMChannel(this);
        AppViewUtil.setText(this, R.id.debug_setting_channel, "友盟渠道: " + umengChannelValue);

        // 显示deviceUuid
        String deviceUUID = ZTConfig.getDeviceUUID();
        AppViewUtil.setText(this, R.id.debug_setting_uuid, "DeviceUuid: " + deviceUUID);

        boolean load_local_script = ZTConfig.getBoolean("load_local_script", false);
        switch_btn_local_script.setChecked(load_local_script,false);

        // The default for a missing value follows ZTConfig.isDebug, so on a debug build this
        // switch starts on until it is changed.
        switch_btn_ignore_https.setChecked(ZTSharePrefs.getInstance().getBoolean("debug_ignore_https",ZTConfig.isDebug), false);

        boolean switch_use_local_time = ZTSharePrefs.getInstance().getBoolean("use_local_time", false);
        this.switch_use_local_time.setChecked(switch_use_local_time,false);

        updateCRNView();
        updateJSConfigView();

    }

    /**
     * Turns a monitor flag into a label. Integer.MIN_VALUE means the value was removed, and the
     * label then describes the config value instead: with "monitor_on_local_flag" missing, the
     * default 0 gives "REMOVED, 默认配置: 0,全部在本地监控".
     */
    private String getMonitorContent(int sms) {
        if(PatchDispatcher.getPatch(1779, 7) != null){
            return (String)PatchDispatcher.getPatch(1779, 7).dispatch(7, new Object[]{sms}, this);
        }

        if(sms == Integer.MIN_VALUE){
            return "REMOVED, 默认配置: " + getMonitorContent(ZTConfig.getInt("monitor_on_local_flag", 0));
        }else if(sms == 0){
            return "0,全部在本地监控";
        }else if(sms == 1){
            return "1,全部不在本地监控";
        }else if(sms == 2){
            return "2,不付费在本地监控";
        }
        // Any value other than MIN_VALUE, 0, 1 or 2 gets an empty label.
        return "";
    }

    /**
     * "1" and "0" get fixed labels; any other input, including null, is echoed before the suffix,
     * so null gives "null, 由配置决定".
     */
    private String getMonitorQueryStr(String str) {
        if(PatchDispatcher.getPatch(1779, 8) != null){
            return (String)PatchDispatcher.getPatch(1779, 8).dispatch(8, new Object[]{str}, this);
        }

        if(MONITOR_QUERY_TYPE_SERVER.equals(str)){
            return "1, 执行服务器任务";
        }else if("0".equals(str)){
            return "默认, 执行本地任务";
        }else{
            return str+", 由配置决定";
        }
    }

    /**
     * Maps the flag to one of two fixed labels, with the flag's value at the front of each.
     */
    private String getMonitorStartContent(boolean b) {
        if(PatchDispatcher.getPatch(1779, 9) != null){
            return (String)PatchDispatcher.getPatch(1779, 9).dispatch(9, new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this);
        }

        if(b){
            return "true,点击开始时执行一次查询";
        }else{
            return "false,点击开始时不查询";
        }
    }

    /**
     * Picks a title, hint and starting text for the tapped row and shows the input dialog; ids
     * with no branch show nothing.
     */
    protected void toggleDialog(final int viewId) {
        if(PatchDispatcher.getPatch(1779, 10) != null){
            PatchDispatcher.getPatch(1779, 10).dispatch(10, new Object[]{viewId}, this);
            return;
        }

        String defaultValue = "";
        String hint = "";
        String title = "";
        if (viewId == R.id.debug_setting_engine) {
            hint = "输入 M或W ";
            title = "引擎设置";
        } else if (viewId == R.id.debug_settting_flight_debug_url) {
            hint = "输入url或者IP地址,例如10.32.120.42";
            title = "机票测试url";
        } else if (viewId == R.id.debug_setting_ignore_layout) {
            // The hint shows either an example or the domains already ignored, and the current
            // value is also pre-filled so it can be edited instead of retyped.
            String ingoreDomain = ZTConfig.getString("https_ignore_domain");
            hint = TextUtils.isEmpty(ingoreDomain) ? "如： 12306,travel.example" : "已忽略 ： " + ingoreDomain;
            defaultValue = ZTConfig.getString("https_ignore_domain");
            title = "忽略验证https域名";
        } else if (viewId == R.id.debug_setting_flight_product_test_url) {
            hint = "输入完整地址如：http://a.b.c/10203/json/";
            title = "机票Product堡垒测试url";
        } else if (viewId == R.id.debug_setting_flight_booking_test_url) {
            hint = "输入完整地址如：http://a.b.c/10203/json/";
            title = "机票Booking堡垒测试url";
        } else if (viewId == R.id.ll_crn_ip) {
            hint = "输入 CRN 测试地址: 10.32.122.126:5389";
            title = "CRN 测试地址";
            defaultValue = CRNDebugConfig.get().getIPAddress();
        } else if (viewId == R.id.ll_js_local_ip) {
            hint = "输入调试脚本 IP: 10.32.122.126";
            title = "调试脚本 IP";
            defaultValue = JSDebugConfig.get().getLocalIP();
        } else if (viewId == R.id.ll_crn_module) {
            hint = "输入调试的 CRN module: hotel/usecar/member";
            title = "调试 CRN 模块";
            defaultValue = CRNDebugConfig.get().getUseIPModule();
        } else if(viewId == R.id.debug_setting_check_ab_code) {
            // The A/B check uses the five-argument dialog with its own positive and negative
            // button labels, pre-filled with the last code checked; the return skips the generic
            // dialog below.
            getDialog("AB检查", "输入需要检查的AB", tvABcheck.getText().toString(), "开始检查", "清除缓存").show();
            return;
        } else {
            return;
        }

        // Whatever the user confirms is handled later in onClick(DialogInterface, int), keyed by
        // debugId.
        getDialog(title, hint, defaultValue).show();
    }

    @Override
    public void onClick(View v) {
        if(PatchDispatcher.getPatch(1779, 11) != null){
            PatchDispatcher.getPatch(1779, 11).dispatch(11, new Object[]{v}, this);
            return;
        }

        // The base class sees every click first; debugId is then set so a dialog opened below can
        // be matched to its row when a button is pressed.
        super.onClick(v);
        debugId = v.getId();
        // These six ids go through an input dialog instead of acting at once.
        if (debugId == R.id.debug_setting_engine
                || debugId == R.id.debug_setting_ignore_layout
                || debugId == R.id.ll_crn_ip
                || debugId == R.id.ll_js_local_ip
                || debugId == R.id.ll_crn_module
                || debugId == R.id.debug_setting_check_ab_code) {
            toggleDialog(debugId);

        } else if (debugId == R.id.txt_web_test) {
            // 访问指定的URL
            String urlContent = etxtWebUrl.getText().toString().trim();
            // An empty or whitespace-only address is ignored, since trim runs before the check.
            if (!TextUtils.isEmpty(urlContent))
                URIUtil.openURI(this, urlContent);

        } else if (debugId == R.id.debug_settting_test_capture) {
            // 调用二维码扫描
            Class<?> cls = null;
            try {
                // The scanner screen is looked up by class name at run time; if the class cannot
                // be loaded, cls stays null and nothing opens.
                cls = Class.forName( "com.zt.base.qrcode.CaptureActivity" );
            } catch( ClassNotFoundException e ) {
            }
            if( cls != null ) {
                Intent intent = new Intent( context, cls );
                startActivity( intent );
            }
        } else if (debugId == R.id.debug_settting_ctriplogin) {
            BaseActivityHelper.switchToCtripLoginActivity(this);
        } else if (debugId == R.id.debug_settting_bus) {
            // Writes an empty string under this key and shows a toast to confirm the tap.
            SharedPreferencesHelper.commitData("20180627_ky_first_vist","");
            showToastMessage("clicked");

        }else if (debugId == R.id.tv_app_info) {
            startActivity(new Intent(this, DebugAppInfoActivity.class));
        }else if (debugId == R.id.tv_switch_env) {
            startActivity(new Intent(this, DebugEnvActivity.class));

        }  else if (debugId == R.id.debug_setting_uat_auth) {
            // Reads the clipboard; with nothing usable copied, the returned string is empty and no
            // auth value is set.
            String uatauth = clipTextSuccess();
            if(!TextUtils.isEmpty(uatauth))
            {
                ZTConfig.uatAuth = uatauth;
                // The environment is set up again after uatAuth changes so the script layer picks
                // up the new value.
                JsFactory.initEnvironment();
                ToastView.showToast("UAT auth绑定成功", this);

        }
            } else if (debugId == R.id.tv_debug_crn) {
            gotoDebugCRNPage();
        } else if (debugId == R.id.tv_debug_hotel) {
            onHotelClick();
        } else if (debugId == R.id.tv_debug_flight) {
            onFlightClick();
        } else if (debugId == R.id.tv_debug_train) {
            onTrainClick();
        } else if (debugId == R.id.debug_setting_force_update) {
            Pair forceUpdateSettings = PackageManager.getForceUpdateSettings();
            // Writes the opposite of the current flag for the current network environment. The
            // toast uses the value read before the write: if forcing was on, it says "已关闭".
            PackageManager.forceUpdatePackagesSwitch(Env.getNetworkEnvType(), !(Boolean) forceUpdateSettings.second);
            CommonUtil.showToast("已" + ((Boolean) forceUpdateSettings.second ? "关闭" : "开启") + "强拉增量，重启生效");
        } else if (debugId == R.id.tv_crn_version) {
            startActivity(new Intent(this, DebugCRNVersionActivity.class));
        } else {
            super.onClick(v);
        }
    }

    /**
     * Applies the dialog result to the setting chosen by debugId; the dialog is cancelled for
     * every button, including ones with no branch here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(PatchDispatcher.getPatch(1779, 12) != null){
            PatchDispatcher.getPatch(1779, 12).dispatch(12, new Object[]{dialog, which}, this);
            return;
        }

        if (which == DialogInterface.BUTTON_POSITIVE) {
            // mDialogLayout holds the dialog's input field; its text is read only for the positive
            // button.
            String content = AppViewUtil.getText(mDialogLayout, R.id.item_debug_edit).toString();
            if (debugId == R.id.debug_setting_ignore_layout) {

                AppViewUtil.setText(this, R.id.debug_setting_ignore_value, content);
                // An empty value is stored too, which clears the ignored domain list; the other
                // settings below ignore empty input.
                ZTSharePrefs.getInstance().commitData("https_ignore_domain", content);


            } else if (debugId == R.id.ll_crn_ip) {
                // Empty input keeps the old address, but the view is refreshed either way.
                if(!StringUtil.strIsEmpty(content)) {
                    CRNDebugConfig.get().setIPAddress(content);
                }
                updateCRNView();

            } else if (debugId == R.id.ll_crn_module) {
                if(!StringUtil.strIsEmpty(content)) {
                    CRNDebugConfig.get().setUseIPModule(content);
                }
                updateCRNView();

            } else if (debugId == R.id.ll_js_local_ip) {
                if(!StringUtil.strIsEmpty(content)) {
                    JSDebugConfig.get().setLocalIP(content);
                }
                updateJSConfigView();
            } else if(debugId == R.id.debug_setting_check_ab_code) {
                // The code is shown in tvABcheck so the next A/B dialog opens pre-filled with it.
                if(!StringUtil.strIsEmpty(content)) {
                    checkHasABCode(content);
                    tvABcheck.setText(content);
                }
            }

        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // The negative button on the A/B dialog removes the cached results, so the next check
            // goes to the server through sendABTest.
            if(debugId == R.id.debug_setting_check_ab_code) {
                //如果用户选择清除缓存，就删除缓存的AB结果
                SharedPreferenceUtil.remove("cachedABTestExpModel");
            }
        }
        dialog.cancel();
    }

    @Override
    protected List<DebugAbtValue> getABTData(){
        if(PatchDispatcher.getPatch(1779, 13) != null){
            return (List<DebugAbtValue>)PatchDispatcher.getPatch(1779, 13).dispatch(13, new Object[0], this);
        }
        // Supplies the list of A/B entries the base screen asks for.
        return ABTSettingUtil.allAbtInfo();
    }

    /**
     * 首先从sp中缓存的ABResult字符串数据进行判断，如果没有缓存再从服务器端查询
     * @param abcode 传入的要检查的AB测试的code
     */
    private void checkHasABCode(final String abcode) {

        if(PatchDispatcher.getPatch(1779, 14) != null){
            PatchDispatcher.getPatch(1779, 14).dispatch(14, new Object[]{abcode}, this);
            return;
        }

        // A missing cache reads as an empty string, which sends the lookup to the server;
        // otherwise the result comes from the cache alone, without asking the server.
        String cacheString = SharedPreferenceUtil.getString("cachedABTestExpModel", "");
        if(!TextUtils.isEmpty(cacheString))
        {
            // An empty result means no entry in the cache had this code.
            String result = iterateFindAB(abcode, cacheString);
            if(TextUtils.isEmpty(result)){
                ToastView.showToast("很遗憾，没找到……", this);
            }else {
                ToastView.showToast(result, this);
            }
        } else {
           sendABTest(abcode);
        }
    }

    /**
     * 循环遍历CtripABTestResultModel集合，并解析
     */
    private String iterateFindAB(String abcode, String cacheString) {

        if(PatchDispatcher.getPatch(1779, 15) != null){
            return (String)PatchDispatcher.getPatch(1779, 15).dispatch(15, new Object[]{abcode, cacheString}, this);
        }

        // The cache and the server response share one format: a JSON array of result models parsed
        // with fastjson.
        List<CtripABTestingManager.CtripABTestResultModel> models = JSON.parseArray(cacheString, CtripABTestingManager.CtripABTestResultModel.class);
        String expVersion="";
        for(CtripABTestingManager.CtripABTestResultModel model: models) {
            // Matching ignores case, so "abc" finds an entry with expCode "ABC"; only the first
            // match is used, and no match returns the empty string.
            if(model.expCode.equalsIgnoreCase(abcode)){
                expVersion = model.expVersion;
                break;
            }
        }
       return expVersion;
    }

    /**
     * 发送AB测试请求，并获取对应的AB数据
     */
    private void sendABTest(final String abcode) {

        if(PatchDispatcher.getPatch(1779, 16) != null){
            PatchDispatcher.getPatch(1779, 16).dispatch(16, new Object[]{abcode}, this);
            return;
        }

        // The request is sent with no fields set, so it asks for the whole result set, which is
        // then searched on the client.
        CtripABTestingManager.GetABTestRequest request = new CtripABTestingManager.GetABTestRequest();
        // Callbacks show toasts on this activity; the response is searched but not written to the
        // cache.
        SOAHTTPHelperV2.getInstance().sendRequest(request, CtripABTestingManager.GetABTestResponse.class, new SOAHTTPHelperV2.HttpCallback<CtripABTestingManager.GetABTestResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception exception) {
                if(PatchDispatcher.getPatch(1787, 1) != null){
                    PatchDispatcher.getPatch(1787, 1).dispatch(1, new Object[]{request, exception}, this);
                    return;
                }

                // The exception message is shown as-is.
                ToastView.showToast(exception.getMessage(), DebugSettingActivity.this);
            }

            @Override
            public void onSuccess(CtripABTestingManager.GetABTestResponse response) {
                if(PatchDispatcher.getPatch(1787, 2) != null){
                    PatchDispatcher.getPatch(1787, 2).dispatch(2, new Object[]{response}, this);
                    return;
                }

                // An empty result string is reported separately from the case where results exist
                // but have no entry for the code.
                if(TextUtils.isEmpty(response.result)) {
                    ToastView.showToast("啊哦，没有获取到AB配置~", DebugSettingActivity.this);
                }else {
                    String result = iterateFindAB(abcode, response.result);
                    if(TextUtils.isEmpty(result)){
                        ToastView.showToast("很遗憾，没找到……", DebugSettingActivity.this);
                    }else {
                        ToastView.showToast(result, DebugSettingActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Returns the text of the first item of the primary clip and also shows it on screen; a
     * missing clipboard, no clip, or a non-text item gives an empty string.
     */
    private String clipTextSuccess() {

        if(PatchDispatcher.getPatch(1779, 17) != null){
            return (String)PatchDispatcher.getPatch(1779, 17).dispatch(17, new Object[0], this);
        }

        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if((clipboard == null) || !clipboard.hasPrimaryClip())
            return "";
        // Only item 0 is read, and getText can be null for a non-text item, which the next line
        // turns into "".
        CharSequence clipText = clipboard.getPrimaryClip().getItemAt(0).getText();
        String textvalue = clipText == null ? "" : clipText.toString();
        AppViewUtil.setText(this, R.id.debug_setting_uat_auth_value, textvalue);
        return textvalue;
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if(PatchDispatcher.getPatch(1779, 18) != null){
            return (Boolean)PatchDispatcher.getPatch(1779, 18).dispatch(18, new Object[]{keyCode, event}, this);
        }

        // Back-key handling is the base class's own.
        return super.onKeyBack(keyCode, event);
    }

    public void onTrainClick(){
        if(PatchDispatcher.getPatch(1779, 19) != null){
            PatchDispatcher.getPatch(1779, 19).dispatch(19, new Object[0], this);
            return;
        }

        // ARouter resolves this path to a route declared elsewhere in the app; the flight and
        // hotel handlers below work the same way with their own paths.
        ARouter.getInstance().build("/debug/train").navigation();
    }

    public void onFlightClick(){
        if(PatchDispatcher.getPatch(1779, 20) != null){
            PatchDispatcher.getPatch(1779, 20).dispatch(20, new Object[0], this);
            return;
        }

        ARouter.getInstance().build("/debug/flight").navigation();
    }

    public void onHotelClick(){
        if(PatchDispatcher.getPatch(1779, 21) != null){
            PatchDispatcher.getPatch(1779, 21).dispatch(21, new Object[0], this);
            return;
        }

        ARouter.getInstance().build("/debug/hotel").navigation();
    }

    /**
     * Opens the CRN debug screen directly by class, not through a route path.
     */
    private void gotoDebugCRNPage() {
        if(PatchDispatcher.getPatch(1779, 22) != null){
            PatchDispatcher.getPatch(1779, 22).dispatch(22, new Object[0], this);
            return;
        }

        startActivity(new Intent(this, DebugCRNActivity.class));
    }
}
