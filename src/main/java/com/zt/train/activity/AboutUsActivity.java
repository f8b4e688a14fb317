/*
 * Shows the about screen, filled with the configured about text, the installed version name and
 * the configured service phone number, then asks the upgrade service whether a newer package
 * exists. If the check fails or returns no channel package, the new-version marker is hidden and a
 * fixed up-to-date message is shown. Otherwise the marker is shown and the new version is drawn in
 * the main color. Taps on three rows go to a single onClick, which runs a manual update check, a
 * rating action with an analytics event, or the phone dialer. Every method first asks
 * PatchDispatcher for a replacement keyed by two numbers. If one exists, the call goes to it and
 * the method's own body is skipped.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppUpgradeUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.train.R;

import ctrip.android.service.appupgrade.AppUpgradeCallBack;
import ctrip.android.service.appupgrade.AppUpgradeManager;

public class AboutUsActivity extends BaseActivity {

    //界面的控件 界面展示的一些信息相关

    private TextView versionText, aboutUsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4797, 1) != null) {
            PatchDispatcher.getPatch(4797, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        // setContentView must run before initViews and the update check, because both look up
        // views by id in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initTitle("关于我们");

        initViews();

        checkAppUpdate();
    }

    private void checkAppUpdate() {
        if (PatchDispatcher.getPatch(4797, 2) != null) {
            PatchDispatcher.getPatch(4797, 2).dispatch(2, new Object[0], this);
            return;
        }

        AppUpgradeUtil.checkUpdate(this, new AppUpgradeCallBack() {
            @Override
            public void doAppUpgradeCallBack(Boolean isSuccess, AppUpgradeManager.AppUpgradeResponse response) {
                if (PatchDispatcher.getPatch(4798, 1) != null) {
                    PatchDispatcher.getPatch(4798, 1).dispatch(1, new Object[]{isSuccess, response}, this);
                    return;
                }
                // A failed check, a null response and a response without a channel package are all
                // treated as already being on the latest version.
                if (!isSuccess || response == null || response.channelPackage == null) {
                    AppViewUtil.setVisibility(AboutUsActivity.this,  R.id.tv_has_new_version, View.GONE);
                    AppViewUtil.setText(AboutUsActivity.this,  R.id.tv_version_number, "已是最新版本");
                    return;
                }


                //显示新版本标示
                String newVersion = response.channelPackage.versionName;
                if (!TextUtils.isEmpty(newVersion)) {
                    // Every "android-" substring is removed, and the pattern has no regex
                    // metacharacters; for example "android-8.2.0" becomes "8.2.0". An empty or
                    // null name skips the replace and is written as is.
                    newVersion = newVersion.replaceAll("android-", "");
                }

                AppViewUtil.setVisibility(AboutUsActivity.this,R.id.tv_has_new_version, View.VISIBLE);
                AppViewUtil.setText(AboutUsActivity.this,R.id.tv_version_number, newVersion);
                AppViewUtil.setTextColor(AboutUsActivity.this,R.id.tv_version_number,
                        AppViewUtil.getColorById(AboutUsActivity.this,R.color.main_color));
            }
        });
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(4797, 3) != null) {
            PatchDispatcher.getPatch(4797, 3).dispatch(3, new Object[0], this);
            return;
        }

        versionText = (TextView) findViewById( R.id.txtVersion);
        aboutUsText = (TextView) findViewById( R.id.txtAboutUs);

        aboutUsText.setText(ZTConfig.getString("about_us", ""));
        // The resource label is followed directly by the installed version name, with no separator
        // added by the format.
        versionText.setText(String.format("%s%s", getResources().getString(R.string.version_name),
                AppUtil.getVersionName(this)));

        AppViewUtil.setText(this, R.id.tv_phone_number, ZTConfig.getString("service_phone"));
        // The activity is the listener for all three rows, so onClick below tells them apart by
        // view id.
        AppViewUtil.setClickListener(this, R.id.lay_praise, this);
        AppViewUtil.setClickListener(this, R.id.lay_check_version, this);
        AppViewUtil.setClickListener(this, R.id.lay_service_phone, this);

    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4797, 4) != null) {
            PatchDispatcher.getPatch(4797, 4).dispatch(4, new Object[]{v}, this);
            return;
        }

        switch (v.getId()) {
            case R.id.lay_check_version:
                AppUpgradeUtil util = new AppUpgradeUtil();
                // A manual tap goes through an AppUpgradeUtil instance with true, not through the
                // static callback form that runs on entry.
                util.checkUpdate(this, true);
                break;
            case R.id.lay_praise:
                BaseBusinessUtil.setPingxing(this);
                addUmentEventWatch("PC_pingxing");
                break;

            case R.id.lay_service_phone:
                String phone = ZTConfig.getString("service_phone") ;
                // If no number is configured, the tap does nothing. ACTION_DIAL only opens the
                // dialer pre-filled, and the user still places the call.
                if(!TextUtils.isEmpty(phone)){
                    Intent intent =new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + phone));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

}
