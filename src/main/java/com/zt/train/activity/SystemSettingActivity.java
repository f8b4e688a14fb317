/*
 * Shows the settings page rendered from a JSON layout and adds live status to four rows: WeChat
 * reminders, credit pay, notification permission and an upgrade dot on "AboutUs". After
 * super.renderPage builds the page, initViews looks the rows up by name, wires clicks and sets the
 * upgrade tip. Every onResume refreshes the notification rows and the debug entry. The WeChat and
 * credit-pay rows are updated by asynchronous BaseService callbacks. Every method first asks
 * PatchDispatcher for a handler keyed by a class and method number; when one exists, the call is
 * forwarded to it and the local body is skipped.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.debug.DebugSettingActivity;
import com.zt.base.debug.util.ZTDebugUtils;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.jsonview.BaseView;
import com.zt.base.jsonview.SimpleActionView;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.AppUpgradeConfigModel;
import com.zt.base.model.CreditPayInfoModel;
import com.zt.base.model.train6.WechatBindModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.permission.ZTPermission;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;

import ctrip.android.login.manager.LoginManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 系统设置
 *
 */
public class SystemSettingActivity extends JsonViewActivity {

    /**
     * Row found by the name "PC_WechatNotification"; stays null until renderPage runs or if the
     * layout has no such row, so each use is guarded.
     */
    private SimpleActionView wechatView; // 微信提醒
    private SimpleActionView creditPayView; // 信用支付
    private SimpleActionView permissionView; // 通知权限
    /**
     * Last bind status from getWechatBindStatus (status == 1); passed to the bind page on click
     * and false until the first successful query.
     */
    private boolean isWechatBound;

    @Override
    protected void initContentView() {
        if (PatchDispatcher.getPatch(5343, 1) != null) {
            PatchDispatcher.getPatch(5343, 1).dispatch(1, new Object[0], this);
            return;
        }

        super.initContentView();
    }

    /**
     * Row lookups must follow super.renderPage so that mCollectionView holds the rendered views
     * when initViews searches it by name.
     */
    @Override
    protected void renderPage(JSONObject resultValue) {
        if (PatchDispatcher.getPatch(5343, 2) != null) {
            PatchDispatcher.getPatch(5343, 2).dispatch(2, new Object[]{resultValue}, this);
            return;
        }

        super.renderPage(resultValue);
        initViews();
    }

    /**
     * Registers this activity as click listener on each row it finds, so taps reach onZTViewClick;
     * absent rows are skipped silently.
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(5343, 3) != null) {
            PatchDispatcher.getPatch(5343, 3).dispatch(3, new Object[0], this);
            return;
        }

        wechatView = (SimpleActionView) mCollectionView.findViewByName("PC_WechatNotification");
        if (wechatView != null) {
            wechatView.setClickListener(this);
        }

        creditPayView = (SimpleActionView) mCollectionView.findViewByName("PC_creditPay");
        if (creditPayView != null) {
            creditPayView.setClickListener(this);
        }

        permissionView = (SimpleActionView) mCollectionView.findViewByName("PC_notificationPermission");
        if (permissionView != null) {
            permissionView.setClickListener(this);
        }

        refreshAboutUpgradeTip();
    }

    /**
     * Shows a small warm-coloured dot when the remote "app_update_info_v1" config names a higher
     * version code than the installed one. For example, installed 120 against config 125 shows the
     * dot, while 125 or 130 leaves the description as it is.
     */
    private void refreshAboutUpgradeTip() {
        if (PatchDispatcher.getPatch(5343, 4) != null) {
            PatchDispatcher.getPatch(5343, 4).dispatch(4, new Object[0], this);
            return;
        }

        SimpleActionView aboutView = (SimpleActionView) mCollectionView.findViewByName("AboutUs");
        JSONObject jsonObject = ZTConfig.getJSONObject("app_update_info_v1");

        if (aboutView != null && jsonObject != null) {
            AppUpgradeConfigModel upgradeConfigModel = JsonTools.getBean(jsonObject.toString(),
                    AppUpgradeConfigModel.class);
            if (upgradeConfigModel != null) {
                int versionCode = AppUtil.getVersionCode(this);
                // The description is only ever set here and never cleared, so a dot stays until
                // the page is rebuilt.
                if (versionCode < upgradeConfigModel.getVersionCode()) {
                    aboutView.setDescription("●");
                    aboutView.getTxtDescription().setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
                    aboutView.setDescriptionTxtColor(AppViewUtil.getColorById(this, R.color.warm_txt));
                }
            }
        }
    }

    /**
     * Runs on every resume so returning from the bind, credit-pay or system settings pages shows
     * fresh state. The network queries are skipped when no user is logged in, which leaves those
     * rows as the layout drew them.
     */
    private void refreshNotificationItem() {
        if (PatchDispatcher.getPatch(5343, 5) != null) {
            PatchDispatcher.getPatch(5343, 5).dispatch(5, new Object[0], this);
            return;
        }

        if (LoginManager.safeGetUserModel() != null) {
            // The callbacks below use wechatView and creditPayView without their own null checks,
            // so the queries are only issued when the rows exist.
            if (wechatView != null) {
                queryWechatBindStatus();
            }

            if (creditPayView != null) {
                queryCreditPay2();
            }
        }

        if (permissionView != null) {
            // "Negative" means grey text for a state needing no action; "positive" means
            // main-colour text inviting a tap.
            if (ZTPermission.get(this).checkNotificationPermission()) {
                setNegativeState(permissionView, "已开启");
            } else {
                setPositiveState(permissionView, "去开启");
            }
        }
    }


    /**
     * Only a successful result with isOk() updates the row; errors and non-ok results leave it
     * unchanged.
     */
    private void queryCreditPay2() {
        if (PatchDispatcher.getPatch(5343, 6) != null) {
            PatchDispatcher.getPatch(5343, 6).dispatch(6, new Object[0], this);
            return;
        }

        BaseService.getInstance().queryCreditPay(new ZTCallbackBase<ApiReturnValue<List<CreditPayInfoModel>>>() {

            @Override
            public void onSuccess(ApiReturnValue<List<CreditPayInfoModel>> t) {
                if (PatchDispatcher.getPatch(5344, 1) != null) {
                    PatchDispatcher.getPatch(5344, 1).dispatch(1, new Object[]{t}, this);
                    return;
                }

                super.onSuccess(t);
                if (t.isOk()) {
                    showCreditPay(t.getReturnValue());
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5344, 2) != null) {
                    PatchDispatcher.getPatch(5344, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

            }
        });
    }

    /**
     * An empty list or one PubFun.isEmpty reports as empty clears the description. A list with no
     * open entry shows "去开通" and removes any icon left from an earlier refresh. Otherwise the
     * first open entry's title is shown with an Alipay or WeChat icon chosen by payType.
     */
    private void showCreditPay(List<CreditPayInfoModel> returnValue) {
        if (PatchDispatcher.getPatch(5343, 7) != null) {
            PatchDispatcher.getPatch(5343, 7).dispatch(7, new Object[]{returnValue}, this);
            return;
        }

        if (PubFun.isEmpty(returnValue) || returnValue.size() == 0) {
            this.creditPayView.setDescription("");
            return;
        }

        CreditPayInfoModel openCreditPay = findOpenCreditPay(returnValue);
        TextView textView = this.creditPayView.getTxtDescription();

        if (openCreditPay == null) {
            setPositiveState(this.creditPayView, "去开通");
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = null;
            // dip is the size unit from getDipDimenById(this, 5); the icon is drawn three units
            // square with a one-unit gap, e.g. a unit of 10 px gives a 30x30 icon and 10 px
            // padding.
            int dip = (int) AppViewUtil.getDipDimenById(SystemSettingActivity.this, 5);

            // A payType other than "alipay" or "weixin" (case-insensitive) gets no icon, but its
            // title is still shown.
            if (openCreditPay.getPayType().equalsIgnoreCase("alipay")) {
                drawable = SystemSettingActivity.this.getResources().getDrawable(R.drawable.icon_alipay3);
            } else if (openCreditPay.getPayType().equalsIgnoreCase("weixin")) {
                drawable = SystemSettingActivity.this.getResources().getDrawable(R.drawable.icon_weixin3);
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, dip * 3, dip * 3);
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setCompoundDrawablePadding(dip);
            }
            this.creditPayView.setDescription(openCreditPay.getPayTitle());
        }
    }

    /**
     * Returns the first entry with isOpen() in list order, or null when none is open; later open
     * entries are ignored.
     */
    private CreditPayInfoModel findOpenCreditPay(List<CreditPayInfoModel> returnValue) {
        if (PatchDispatcher.getPatch(5343, 8) != null) {
            return (CreditPayInfoModel) PatchDispatcher.getPatch(5343, 8).dispatch(8, new Object[]{returnValue}, this);
        }

        for (CreditPayInfoModel item : returnValue) {
            if (item.isOpen()) {
                return item;
            }
        }

        return null;
    }

    private void queryWechatBindStatus() {
        if (PatchDispatcher.getPatch(5343, 9) != null) {
            PatchDispatcher.getPatch(5343, 9).dispatch(9, new Object[0], this);
            return;
        }

        // bindSwitch == 1 makes the row visible and any other value hides it; status == 1 marks it
        // bound. A null result changes nothing, and an error hides the row.
        BaseService.getInstance().getWechatBindStatus(new ZTCallbackBase<WechatBindModel>() {

            @Override
            public void onSuccess(WechatBindModel t) {
                if (PatchDispatcher.getPatch(5345, 1) != null) {
                    PatchDispatcher.getPatch(5345, 1).dispatch(1, new Object[]{t}, this);
                    return;
                }

                super.onSuccess(t);
                if (t != null) {
                    isWechatBound = t.getStatus() == 1;
                    wechatView.setVisibility(t.getBindSwitch() == 1 ? View.VISIBLE : View.GONE);
                    if (!isWechatBound) {
                        setPositiveState(wechatView, "去开通");
                    } else {
                        setNegativeState(wechatView, "已开通");
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5345, 2) != null) {
                    PatchDispatcher.getPatch(5345, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                if (wechatView != null) {
                    wechatView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Rows are told apart by the same names used for lookup in initViews, so renaming a row in the
     * layout needs both places changed.
     */
    @Override
    public void onZTViewClick(BaseView v) {
        if (PatchDispatcher.getPatch(5343, 10) != null) {
            PatchDispatcher.getPatch(5343, 10).dispatch(10, new Object[]{v}, this);
            return;
        }

        super.onZTViewClick(v);
        String name = v.getName();
        if ("PC_WechatNotification".equals(name)) { // 微信提醒
            BaseActivityHelper.switchWechatBindActivity(this, isWechatBound);
        } else if ("PC_creditPay".equals(name)) { // 信用支付
            TrainPageNavigator.openCreditPay(this, 4132);
        } else if ("PC_notificationPermission".equals(name)) { // 通知权限设置
            Intent intent = new Intent();
            // On API 21 and above this opens the app's own notification settings, passing package
            // and uid as extras. Older versions have no such screen, so the app details page is
            // opened instead.
            if (Build.VERSION.SDK_INT >= 21) { // android5.0及以上，跳到应用的通知设置界面
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            } else { // android5.0以下，跳到应用详情界面
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
            }
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(5343, 11) != null) {
            PatchDispatcher.getPatch(5343, 11).dispatch(11, new Object[0], this);
            return;
        }

        super.onResume();
        refreshNotificationItem();
        initDebugEntry();
    }

    /**
     * Main colour marks a row that invites action; pairs with setNegativeState.
     */
    public void setPositiveState(SimpleActionView view, String description) {
        if (PatchDispatcher.getPatch(5343, 12) != null) {
            PatchDispatcher.getPatch(5343, 12).dispatch(12, new Object[]{view, description}, this);
            return;
        }

        view.setDescription(description);
        view.setDescriptionTxtColor(AppViewUtil.getColorById(this, R.color.main_color));
    }

    public void setNegativeState(SimpleActionView view, String description) {
        if (PatchDispatcher.getPatch(5343, 13) != null) {
            PatchDispatcher.getPatch(5343, 13).dispatch(13, new Object[]{view, description}, this);
            return;
        }

        view.setDescription(description);
        view.setDescriptionTxtColor(AppViewUtil.getColorById(this, R.color.gray_9));
    }

    /**
     * Re-checked on each resume, so switching debug mode elsewhere shows or hides the img_debug
     * entry on return.
     */
    private void initDebugEntry() {
        if (PatchDispatcher.getPatch(5343, 14) != null) {
            PatchDispatcher.getPatch(5343, 14).dispatch(14, new Object[0], this);
            return;
        }

        if (ZTDebugUtils.isDebugMode()) {
            AppViewUtil.setVisibility(this, R.id.img_debug, View.VISIBLE);
            AppViewUtil.setClickListener(this, R.id.img_debug, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5346, 1) != null) {
                        PatchDispatcher.getPatch(5346, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    Intent intent = new Intent(SystemSettingActivity.this, DebugSettingActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            AppViewUtil.setVisibility(this, R.id.img_debug, View.GONE);
        }
    }

}
