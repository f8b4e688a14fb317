/*
 * Base activity for the bus screens, adding status bar colouring, a login check, navigation
 * shortcuts, message display, a single loading dialog and event tracking on top of BaseActivity.
 * Tracking has two kinds of entry point: the addUmentEventWatch overloads fold a code and an
 * optional value into a map, and ubt_businesss_statistics takes a map from the caller. Both call
 * logCode and then trackEvent. trackEvent adds bus version parameters, time, user id and client id
 * to the map before calling logTrace and MobclickAgent.onEvent. Each method first offers its call
 * to a PatchDispatcher entry keyed (15, n).
 */
package com.weltarex.bus;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.widget.LoadingDialog2;
import com.umeng.analytics.MobclickAgent;
import com.zt.base.BaseActivity;
import com.zt.base.api.BasicParamsCache;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.BusVersionModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StringUtil;

import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.service.clientinfo.ClientID;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  汽车票activity基础类
 */
public class BaseBusActivity extends BaseActivity {

    /**
     * Stays 0 until onCreate resolves R.color.main_color.
     */
    protected int mMainColor = 0;
    protected boolean allow_status_gradient = false;
    /**
     * At most one dialog is referenced here: showBusLoadingDialog dismisses the current one before
     * creating another, and onDestroy clears it.
     */
    private LoadingDialog2 loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(15, 1) != null) {
            PatchDispatcher.getPatch(15, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The main colour is read before setStatusBarColor, so subclasses can use mMainColor as
        // soon as super.onCreate returns.
        mMainColor = AppViewUtil.getColorById(this, R.color.main_color);
        setStatusBarColor(mMainColor);
    }

    /**
     * 是否已经登录
     */
    protected boolean isLogin() {
        if (PatchDispatcher.getPatch(15, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(15, 2).dispatch(2, new Object[0], this);
        }
        // Logged in means LoginManager returns a non-null user model; nothing else is checked.
        if (LoginManager.getUserModel() != null) {
            return true;
        }
        return false;
    }

    /**
     * 切换到账号设置界面
     */
    protected void switchToAccountMgnt() {
        if (PatchDispatcher.getPatch(15, 3) != null) {
            PatchDispatcher.getPatch(15, 3).dispatch(3, new Object[0], this);
            return;
        }
        Bus.callData(context, "mainbushost/AccountSetting", this);
    }

    /**
     * 切换到登录界面
     */
    protected void switchToLogin() {
        if (PatchDispatcher.getPatch(15, 4) != null) {
            PatchDispatcher.getPatch(15, 4).dispatch(4, new Object[0], this);
            return;
        }
        BaseActivityHelper.switchToLoginTyActivity(this);
    }

    /**
     * toast一些弹出信息，过长时改用弹窗
     * @param markString 提示内容
     */
    protected void showToast(String markString) {
        if (PatchDispatcher.getPatch(15, 5) != null) {
            PatchDispatcher.getPatch(15, 5).dispatch(5, new Object[]{markString}, this);
            return;
        }
        // Messages longer than 15 characters go to a warning dialog and shorter ones to a toast,
        // so a 16-character message opens the dialog and a 15-character one is toasted. Text that
        // strIsNotEmpty rejects shows nothing.
        if (StringUtil.strIsNotEmpty(markString)) {
            if (markString.length() > 15) {
                BaseBusinessUtil.showWaringDialog(this, markString);
            } else {
                ToastView.showToast(markString, this);
            }
        }
    }

    protected void showBusLoadingDialog() {
        if (PatchDispatcher.getPatch(15, 6) != null) {
            PatchDispatcher.getPatch(15, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Dismissing first means a second call replaces the dialog instead of stacking a new one
        // on top.
        dismissBusLoadingDialog();
        // While the activity is finishing no dialog is created, and loadingDialog stays null after
        // the dismiss above.
        if (!this.isFinishing()) {
            this.loadingDialog = new LoadingDialog2.Builder(this).setTips(R.array.loading_info_string).create();
        }
    }

    protected void dismissBusLoadingDialog() {
        if (PatchDispatcher.getPatch(15, 7) != null) {
            PatchDispatcher.getPatch(15, 7).dispatch(7, new Object[0], this);
            return;
        }
        // The reference is cleared even when the dialog is no longer showing, so the next call
        // starts fresh.
        if (this.loadingDialog != null) {
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
            this.loadingDialog = null;
        }
    }

    /**
     * 添加状态栏
     *
     * @param resId 背景资源id
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarGradiant(int resId) {
        if (PatchDispatcher.getPatch(15, 8) != null) {
            PatchDispatcher.getPatch(15, 8).dispatch(8, new Object[]{new Integer(resId)}, this);
            return;
        }
        // The window calls need API 21, so on older versions this does nothing. Both system bars
        // become transparent and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window draw behind
        // them, so the drawable set as the window background shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(resId);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(15, 9) != null) {
            PatchDispatcher.getPatch(15, 9).dispatch(9, new Object[0], this);
            return;
        }
        // The dialog is dismissed before super.onDestroy so it is not left attached to the
        // destroyed window.
        dismissBusLoadingDialog();
        super.onDestroy();
    }

    /*********************************************打点******************************************************/
    /**
     * 添加到行为打点库中
     * @param actionCode       行为code
     * @param customDataDict   携带的数据
     */
    private void trackEvent(String actionCode, Map<String, Object> customDataDict) {
        if (PatchDispatcher.getPatch(15, 10) != null) {
            PatchDispatcher.getPatch(15, 10).dispatch(10, new Object[]{actionCode, customDataDict}, this);
            return;
        }
        // The caller's map is modified in place, and a null map is replaced by a new one.
        if (customDataDict == null) {
            customDataDict = new HashMap<>();
        }
        // Keys from the cached bus version JSON are copied in and overwrite any caller entries
        // with the same name. Empty keys are skipped, and a failing get is printed without
        // stopping the loop.
        JSONObject basicDataDict = BasicParamsCache.getInstance().getBusVersionModelToJson();
        if (basicDataDict != null) {
            Iterator<String> keys = basicDataDict.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (StringUtil.strIsNotEmpty(key)) {
                    try {
                        customDataDict.put(key, basicDataDict.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // action_time (to the second), uid and client_id are written last, so they replace any
        // caller values under those keys.
        Date date=new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        customDataDict.put("action_time",simpleDateFormat.format(date));
        customDataDict.put("uid", CtripLoginManager.getUserID());
        customDataDict.put("client_id", ClientID.getClientID());
        // logTrace gets the full map, but MobclickAgent.onEvent receives only the action code.
        logTrace(actionCode, customDataDict);
        MobclickAgent.onEvent(BaseBusActivity.this, actionCode);
    }

    @Override
    public void addUmentEventWatch(String arg0){
        if (PatchDispatcher.getPatch(15, 11) != null) {
            PatchDispatcher.getPatch(15, 11).dispatch(11, new Object[]{arg0}, this);
            return;
        }
        // The single-argument form sends an empty string as the value.
        addUmentEventWatch(arg0, "");
    }

    @Override
    public void addUmentEventWatch(String arg0, String arg1){
        if (PatchDispatcher.getPatch(15, 12) != null) {
            PatchDispatcher.getPatch(15, 12).dispatch(12, new Object[]{arg0, arg1}, this);
            return;
        }
        // The value is stored under the key "value", so ("search", "bus") becomes {value=bus}, and
        // then goes through the map overload.
        Map<String, Object> customDataDict = new HashMap<>();
        customDataDict.put("value", arg1);
        addUmentEventWatch(arg0, customDataDict);
    }

    protected void addUmentEventWatch(String arg0, Map<String, Object> arg1) {
        if (PatchDispatcher.getPatch(15, 13) != null) {
            PatchDispatcher.getPatch(15, 13).dispatch(13, new Object[]{arg0, arg1}, this);
            return;
        }
        try {
            // Empty codes are dropped. Spaces are stripped from the code, so "bus home click" is
            // logged as "bushomeclick", but tabs and other whitespace remain. Any exception from
            // logging is printed and swallowed.
            if (!StringUtil.strIsEmpty(arg0)) {
                if (arg1 == null) {
                    arg1 = new HashMap<>();
                }
                String actionCode = arg0.replaceAll(" ", "");
                logCode(actionCode, arg1);
                trackEvent(actionCode, arg1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据自定义dict统计点击页面点击打点事件
     * @param actionCode 行为code
     * @param customDataDict 自定义的行为计数字典
     */
    protected void ubt_businesss_statistics(String actionCode, Map<String, Object> customDataDict) {
        if (PatchDispatcher.getPatch(15, 14) != null) {
            PatchDispatcher.getPatch(15, 14).dispatch(14, new Object[]{actionCode, customDataDict}, this);
            return;
        }
        // Unlike addUmentEventWatch, a null map here suppresses the event entirely, and the code
        // is used without removing spaces.
        if (customDataDict != null) {
            logCode(actionCode, customDataDict);
            trackEvent(actionCode, customDataDict);
        }
    }

    /**
     * 统计页面加载渲染时间
     * @param pageLoadRender 页面加载渲染时间
     */
    protected void page_performance_statistics(String pageLoadRender) {
        if (PatchDispatcher.getPatch(15, 15) != null) {
            PatchDispatcher.getPatch(15, 15).dispatch(15, new Object[]{pageLoadRender}, this);
            return;
        }
        String pageId = generatePageId();
        BusVersionModel model = BasicParamsCache.getInstance().getBusVersionModel();
        // Work happens only when generatePageId returns a non-empty id and a BusVersionModel is
        // cached. The map then holds the model itself, an action_time to the minute and the given
        // render time.
        if(!StringUtil.strIsEmpty(pageId) && model !=null) {
            Map<String, Object> customDataDict = new HashMap<>();
            customDataDict.put("basic_params", model);
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            customDataDict.put("action_time",simpleDateFormat.format(new Date(System.currentTimeMillis())));
            customDataDict.put("page_load_render", pageLoadRender);
        }
    }
}
