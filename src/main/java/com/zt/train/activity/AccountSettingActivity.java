/*
 * Runs the account management screen for a logged-in user. It shows an account type label, the
 * bound mobile number and a member level badge, with rows for membership, the T6 account setting
 * page, changing the mobile number and logging out. Setup runs only after a login check. Without a
 * user model the screen opens login, then repeats the same setup when login returns RESULT_OK, or
 * closes itself otherwise. The badge comes from a UserProductSummary passed in the intent; if that
 * is absent, it is fetched through JsTrainApi, whose callback stores it and redraws. The label and
 * mobile number are redrawn on every resume.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallback;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.CtripLoginHelper;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.UserProductSummary;
import com.zt.train6.api.JsTrainApi;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

/**
 * @description account setting, including member info, modifying the mobile number and setting up or modifying the 12306 account
 */
public class AccountSettingActivity extends ZTBaseActivity {

    /**
     * Comes from the intent extra "userProductSummary" or from loadProductSummary. While it is
     * null, refreshMemberLevel starts a fetch instead of drawing the badge.
     */
    private UserProductSummary productSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4799, 1) != null) {
            PatchDispatcher.getPatch(4799, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        // When not logged in, the rest of setup waits for onActivityResult, which runs the same
        // four steps in the same order.
        if (checkLogin()) {
            loadIntentData();
            initTitle();
            bindClickListeners();
            refreshMemberLevel();
        }
    }

    /**
     * Returns false after starting the login screen when LoginManager has no user model, so
     * onCreate skips setup until the login result arrives.
     */
    private boolean checkLogin() {
        if (PatchDispatcher.getPatch(4799, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(4799, 2).dispatch(2, new Object[0], this);
        }
        LoginUserInfoViewModel userInfoViewModel = LoginManager.safeGetUserModel();
        if (userInfoViewModel == null) {
            BaseActivityHelper.switchToLoginTyActivity(this);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(4799, 3) != null) {
            PatchDispatcher.getPatch(4799, 3).dispatch(3, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Only the login request code is handled. Other results reach the superclass and nothing
        // more.
        switch (requestCode) {
            case BaseActivityHelper.LOGIN_TY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    loadIntentData();
                    initTitle();
                    bindClickListeners();
                    refreshMemberLevel();
                } else {
                    finish();
                }
        }
    }

    private void loadIntentData() {
        if (PatchDispatcher.getPatch(4799, 4) != null) {
            PatchDispatcher.getPatch(4799, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Null when the starter passed no summary; refreshMemberLevel then fetches one.
        productSummary = (UserProductSummary) getIntent().getSerializableExtra("userProductSummary");
    }

    protected void initTitle() {
        if (PatchDispatcher.getPatch(4799, 5) != null) {
            PatchDispatcher.getPatch(4799, 5).dispatch(5, new Object[0], this);
            return;
        }
        initTitle("账号管理");
    }

    /**
     * Because onResume calls this, the mobile number is read again each time the screen returns,
     * so a change made on the bind-mobile screen shows up.
     */
    protected void initView() {
        if (PatchDispatcher.getPatch(4799, 6) != null) {
            PatchDispatcher.getPatch(4799, 6).dispatch(6, new Object[0], this);
            return;
        }
        String name = "手机账号";
        // isTY is checked before isZX. If neither holds, the generic mobile-account label stays.
        if (AppUtil.isTY()) {
            name = "铁友账号";
        } else if (AppUtil.isZX()) {
            name = "智行账号";
        }
        AppViewUtil.setText(this, R.id.txt_account_name, name);
        LoginUserInfoViewModel userInfoViewModel = LoginManager.safeGetUserModel();
        // Without a user model the mobile field keeps whatever text it already had.
        if (userInfoViewModel != null) {
            AppViewUtil.setText(this, R.id.txt_mobile, userInfoViewModel.bindedMobilePhone);
        }
    }

    private void loadProductSummary() {
        if (PatchDispatcher.getPatch(4799, 7) != null) {
            PatchDispatcher.getPatch(4799, 7).dispatch(7, new Object[0], this);
            return;
        }
        // onSuccess casts the result to UserProductSummary and hands it to onSummaryLoaded, which
        // runs under its own patch key.
        JsTrainApi.getInstance().getUserAccountInfo((ZTCallback) new ZTCallbackBase() {
            @Override
            public void onSuccess(Object value) {
                onSummaryLoaded((UserProductSummary) value);
            }

            public void onSummaryLoaded(UserProductSummary productSummary) {
                if (PatchDispatcher.getPatch(4800, 1) != null) {
                    PatchDispatcher.getPatch(4800, 1).dispatch(1, new Object[]{productSummary}, this);
                    return;
                }
                // Storing the summary before calling refreshMemberLevel matters: with a non-null
                // field, that call draws the badge instead of starting another fetch.
                AccountSettingActivity.this.productSummary = productSummary;
                refreshMemberLevel();
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(4800, 2) != null) {
                    PatchDispatcher.getPatch(4800, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                // On error the badge image and level text are hidden as in the non-B membership
                // case. INVISIBLE keeps their space in the layout.
                AppViewUtil.setVisibility(AccountSettingActivity.this, R.id.img_member, View.INVISIBLE);
                AppViewUtil.setVisibility(AccountSettingActivity.this, R.id.txt_member_level, View.INVISIBLE);
            }
        });
    }

    private void refreshMemberLevel() {
        if (PatchDispatcher.getPatch(4799, 8) != null) {
            PatchDispatcher.getPatch(4799, 8).dispatch(8, new Object[0], this);
            return;
        }
        // There are three cases. With membership version B off, the badge is hidden. With it on
        // and no summary, a fetch starts. With it on and a summary, its icon and title are drawn.
        // A summary without grade info leaves the views unchanged.
        if (!ZTConfig.isMembershipVersionB()) {
            AppViewUtil.setVisibility(this, R.id.img_member, View.INVISIBLE);
            AppViewUtil.setVisibility(this, R.id.txt_member_level, View.INVISIBLE);
        } else if (productSummary == null) {
            loadProductSummary();
        } else {
            if (productSummary.getVipGradeInfo() != null) {
                ImageView vipImg = (ImageView) AppViewUtil.findViewById(this, R.id.img_member);
                ImageLoader.getInstance(this).display(vipImg, productSummary.getVipGradeInfo().getIcon());
                AppViewUtil.setText(this, R.id.txt_member_level, productSummary.getVipGradeInfo().getTitle());
            }
        }
    }

    private void bindClickListeners() {
        if (PatchDispatcher.getPatch(4799, 9) != null) {
            PatchDispatcher.getPatch(4799, 9).dispatch(9, new Object[0], this);
            return;
        }
        // The activity is the listener for all four rows, and onClick tells them apart by view id.
        AppViewUtil.setClickListener(this, R.id.ll_member, this);
        AppViewUtil.setClickListener(this, R.id.ll_t6_account, this);
        AppViewUtil.setClickListener(this, R.id.ll_modify_mobile, this);
        AppViewUtil.setClickListener(this, R.id.btn_logOut, this);
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4799, 10) != null) {
            PatchDispatcher.getPatch(4799, 10).dispatch(10, new Object[0], this);
            return;
        }
        super.onResume();
        // initView tolerates a missing user model, so it also runs while the login screen is still
        // pending.
        initView();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4799, 11) != null) {
            PatchDispatcher.getPatch(4799, 11).dispatch(11, new Object[]{v}, this);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_member:
                // With version B the tap opens a browser page from the grade title and jump URL,
                // and does nothing until the summary and its grade info exist. Otherwise it opens
                // the member page at a fixed path. The analytics event is logged in both branches.
                if (ZTConfig.isMembershipVersionB()) {
                    if (productSummary != null && productSummary.getVipGradeInfo() != null) {
                        BaseActivityHelper.ShowBrowseActivity(this, productSummary.getVipGradeInfo().getTitle(), productSummary.getVipGradeInfo().getJumpUrl());
                    }
                } else {
                    CRNUtil.switchCRNPage(context, "/rn_member/index.android.js?CRNModuleName=Member&CRNType=1&reuseInstance=1&initialPage=memberOpened", null);
                }
                addUmentEventWatch("PC_ZH_hy");
                break;
            case R.id.ll_t6_account:
                TrainPageNavigator.openT6AccountSetting(this);
                addUmentEventWatch("PC_ZH_12306");
                break;
            case R.id.ll_modify_mobile:
                BaseActivityHelper.switchToCtripBindMobileActivity(this);
                addUmentEventWatch("PC_ZH_change");
                break;
            case R.id.btn_logOut:
                CtripLoginHelper.loginout();
                showToastMessage("退出成功");
                addUmentEventWatch("PC_my_weltarex_quit");
                // The activity closes right after logout and the toast, so this screen is not
                // shown without a user.
                finish();
                break;
            default:
                break;
        }
        // The superclass handler runs after the local handling for every view, including ids not
        // listed above.
        super.onClick(v);
    }
}
