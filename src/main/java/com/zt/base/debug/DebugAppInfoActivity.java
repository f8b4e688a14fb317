/*
 * Debug screen that lists facts about the running app as label and value rows; tapping a row
 * copies its value to the clipboard. initContentView sets the layout, then initView finds the row
 * container and wires the back button, then initData appends rows in three groups: logged-in user
 * fields, manifest meta-data, then version, path, id and channel values from several config
 * classes. The order matters because addAppInfoItem appends to mLlAppInfo, which is set only in
 * initView. Each method first defers to a PatchDispatcher patch when one exists.
 */
package com.zt.base.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.R;
import com.zt.base.ZTBaseActivity;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DeviceUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.AppConfig;
import ctrip.foundation.config.AppInfoConfig;

public class DebugAppInfoActivity extends ZTBaseActivity {
    /**
     * Container that every row is appended to; initView sets it.
     */
    private LinearLayout mLlAppInfo;

    protected void initContentView() {
        if (PatchDispatcher.getPatch(1766, 1) != null) {
            PatchDispatcher.getPatch(1766, 1).dispatch(1, new Object[0], this);
            return;
        }
        setContentView(R.layout.activity_debug_app_info);
        initView();
        initData();
    }

    private void initView() {
        if (PatchDispatcher.getPatch(1766, 2) != null) {
            PatchDispatcher.getPatch(1766, 2).dispatch(2, new Object[0], this);
            return;
        }
        this.mLlAppInfo = (LinearLayout) findViewById(R.id.ll_app_info);
        initTitle("应用信息");
        AppViewUtil.setClickListener(this, R.id.flayBackLayout, new View.OnClickListener() {
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(1767, 1) != null) {
                    PatchDispatcher.getPatch(1767, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                DebugAppInfoActivity.this.finish();
            }
        });
    }

    private void initData() {
        if (PatchDispatcher.getPatch(1766, 3) != null) {
            PatchDispatcher.getPatch(1766, 3).dispatch(3, new Object[0], this);
            return;
        }
        showUserInfo();
        showMetaData();
        showAppInfo();
    }

    /**
     * Adds the user rows only when a user model is returned; with no logged-in user, this group is
     * left out.
     */
    private void showUserInfo() {
        if (PatchDispatcher.getPatch(1766, 4) != null) {
            PatchDispatcher.getPatch(1766, 4).dispatch(4, new Object[0], this);
            return;
        }
        LoginUserInfoViewModel userModel = LoginManager.safeGetUserModel();
        if (userModel != null) {
            addAppInfoItem("UserId", userModel.userID);
            addAppInfoItem("User Bind Phone", userModel.bindedMobilePhone);
            addAppInfoItem("User Auth", userModel.authentication);
        }
    }

    /**
     * 128 is PackageManager.GET_META_DATA, which is needed for appInfo.metaData to be filled. Each
     * meta-data entry becomes one row, with its value shown through toString. A failed lookup of
     * this package is only printed, which leaves the group empty.
     */
    private void showMetaData() {
        if (PatchDispatcher.getPatch(1766, 5) != null) {
            PatchDispatcher.getPatch(1766, 5).dispatch(5, new Object[0], this);
            return;
        }
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), 128);
            Bundle metaData = appInfo.metaData;
            for (String key : metaData.keySet()) {
                addAppInfoItem(key, metaData.get(key).toString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds fixed rows in this order. Each value is read when the screen opens, so it shows the
     * state at that moment.
     */
    private void showAppInfo() {
        if (PatchDispatcher.getPatch(1766, 6) != null) {
            PatchDispatcher.getPatch(1766, 6).dispatch(6, new Object[0], this);
            return;
        }
        addAppInfoItem("Version Name", AppInfoConfig.getAppVersionName());
        addAppInfoItem("Version Code", String.valueOf(AppUtil.getVersionCode(this.context)));
        addAppInfoItem("internalVersion", AppInfoConfig.getAppInnerVersionCode());
        addAppInfoItem("UBT APPID", AppConfig.ubtAppId);
        addAppInfoItem("systemCode", AppInfoConfig.getSystemCode());
        addAppInfoItem("sandboxPath", CRNConfig.getContextConfig().getApplication().getFilesDir().getAbsolutePath());
        addAppInfoItem("webappPath", PackageUtil.webappWorkDir.getAbsolutePath());
        addAppInfoItem("clientID", ClientID.getClientID());
        addAppInfoItem("partner", Config.PARTNER);
        addAppInfoItem("channel", Config.UMENG_CHANNEL);
        addAppInfoItem("scriptVersion", String.valueOf(ZTConfig.scriptVersion));
        addAppInfoItem("deviceId", DeviceUtil.getDeviceId(BaseApplication.getContext()));
        addAppInfoItem("clientInfo", AppUtil.getMediaClientDesc(BaseApplication.getContext()));
        addAppInfoItem("appVersion", AppUtil.getVersionName(BaseApplication.getContext()));
        addAppInfoItem("vid", UBTMobileAgent.getInstance().getVid());
        addAppInfoItem("clientId", ClientID.getClientID());
        addAppInfoItem("JS Version", ZTConfig.LOCAL_SCRIPT_VERSION_VALUE);
        addAppInfoItem("Umeng Push Token", ZTSharePrefs.getInstance().getString("key_Ument_device_token"));
    }

    /**
     * Inflates one item_app_info row, fills in label and value, and appends it to the end of
     * mLlAppInfo, so rows appear in call order.
     */
    private void addAppInfoItem(final String label, final String value) {
        if (PatchDispatcher.getPatch(1766, 7) != null) {
            PatchDispatcher.getPatch(1766, 7).dispatch(7, new Object[]{label, value}, this);
            return;
        }
        // With attachToRoot false, the container supplies layout params without adding the view;
        // the addView call at the end adds it once.
        View infoItemView = LayoutInflater.from(this).inflate(R.layout.item_app_info, this.mLlAppInfo, false);
        TextView tvInfoLabel = (TextView) infoItemView.findViewById(R.id.tv_info_label);
        TextView tvInfoValue = (TextView) infoItemView.findViewById(R.id.tv_info_value);
        tvInfoLabel.setText(label);
        tvInfoValue.setText(value);
        // tapping an item copies its value to the clipboard
        infoItemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(1768, 1) != null) {
                    PatchDispatcher.getPatch(1768, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // clipboard is the value of Context.CLIPBOARD_SERVICE. The label becomes the
                // clip's label and only the value is copied. If the service is null, nothing is
                // copied and no toast appears.
                ClipboardManager clipboardManager = (ClipboardManager) DebugAppInfoActivity.this.getSystemService("clipboard");
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(label, value));
                    Toast.makeText(DebugAppInfoActivity.this, "数据复制成功", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.mLlAppInfo.addView(infoItemView);
    }
}
