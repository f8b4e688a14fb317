/*
 * A username and password login screen. The login button runs submit, which requires both trimmed
 * fields to be non-empty, and doLogin then sends them through LoginSender.sendLogin. The result
 * arrives later on the main thread as a LoginEvents.GetMemberTaskEvent through CtripEventBus,
 * which is registered in onCreate and unregistered in onDestroy. Only NORMAL_LOGIN events are
 * handled: on success with a response, completeLogin passes the user info to
 * LoginSender.handleLoginSuccessResponse. The screen then refreshes global config, posts a
 * home-update event, notifies user-info listeners and finishes.
 */
package com.zt.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.ZTBaseActivity;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.config.GlobalInfoManager;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.simple.eventbus.EventBus;

public class CtripLoginActivity extends ZTBaseActivity {

    private EditText userName;
    private EditText password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1307, 1) != null) {
            PatchDispatcher.getPatch(1307, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Registration must come before any login is sent, or the GetMemberTaskEvent reply would
        // not reach onEvent.
        CtripEventBus.register(this);
        setContentView(R.layout.activity_ctriplogin);

        initTitle();

        initView();
    }

    protected void initTitle() {
        if (PatchDispatcher.getPatch(1307, 2) != null) {
            PatchDispatcher.getPatch(1307, 2).dispatch(2, new Object[0], this);
            return;
        }
        initTitle("登录携程账号");
    }

    protected void initView() {
        if (PatchDispatcher.getPatch(1307, 3) != null) {
            PatchDispatcher.getPatch(1307, 3).dispatch(3, new Object[0], this);
            return;
        }
        userName = (EditText) findViewById(R.id.et_phone);
        password = (EditText) findViewById(R.id.editText2);
        // Puts the cursor at the end of any text already in the fields.
        userName.setSelection(userName.length());
        password.setSelection(password.length());
        // 点击登录
        AppViewUtil.setClickListener(this, R.id.loginbt, this);
    }

    protected void doLogin(String userName, String pwd) {
        if (PatchDispatcher.getPatch(1307, 4) != null) {
            PatchDispatcher.getPatch(1307, 4).dispatch(4, new Object[]{userName, pwd}, this);
            return;
        }
        // Checks emptiness again, with its own toasts, for callers that reach doLogin without
        // going through canSubmit.
        if (StringUtil.emptyOrNull(userName)) {
            CommonUtil.showToast("请输入登录名");
            return;
        }
        if (StringUtil.emptyOrNull(pwd)) {
            CommonUtil.showToast("请输入密码");
            return;
        }
        // No result is returned here; the outcome comes back only as an event handled by onEvent.
        LoginSender.getInstance().sendLogin(userName, pwd, "", LoginWidgetTypeEnum.NormalType, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvents.GetMemberTaskEvent response) {
        if (PatchDispatcher.getPatch(1307, 5) != null) {
            PatchDispatcher.getPatch(1307, 5).dispatch(5, new Object[]{response}, this);
            return;
        }
        // Events from other login scenes on the same bus are ignored, so this screen reacts only
        // to a normal login.
        if (SceneType.NORMAL_LOGIN != response.getSceneType()) {
            return;
        }
        // Success with a null response does nothing: no toast, and the screen stays open.
        if (response.success) {
            if (response.response != null) {
                completeLogin(response);
                showToastMessage("登陆成功");
                GlobalInfoManager.getGlobalConfig(context);
                // Posted on org.simple.eventbus with a string tag, a different bus library from
                // the greenrobot-annotated CtripEventBus used for the login reply.
                EventBus.getDefault().post(1, "zt_app_home_update_now");
                UserUtil.getUserInfo().notifyUserChanged(); // 刷新个人中心数据
                finish();
            }
        } else {
            showToastMessage("登陆失败");
        }
    }

    private void completeLogin(LoginEvents.GetMemberTaskEvent response) {
        if (PatchDispatcher.getPatch(1307, 6) != null) {
            PatchDispatcher.getPatch(1307, 6).dispatch(6, new Object[]{response}, this);
            return;
        }
        final LoginUserInfoViewModel loginUserInfoVM = response.getLoginUserInfoViewModel();
        LoginWidgetTypeEnum logWidgetType = response.getLogWidgetType();
        // If either value is null the handler is skipped without notice, yet onEvent still shows
        // the success toast and finishes.
        if (loginUserInfoVM != null && logWidgetType != null) {
            LoginSender.getInstance().handleLoginSuccessResponse(loginUserInfoVM, true, logWidgetType, true);
        }
    }

    /**
     * 账户合并
     */
    private void accountBind() {
        if (PatchDispatcher.getPatch(1307, 7) != null) {
            PatchDispatcher.getPatch(1307, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Sends the bound phone from LoginManager.safeGetUserModel() with the flag false; the
        // listener body holds only the patch check.
        new UserApiImpl().accountBind(LoginManager.safeGetUserModel().bindedMobilePhone, false, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> returnValue) {
                if (PatchDispatcher.getPatch(1308, 1) != null) {
                    PatchDispatcher.getPatch(1308, 1).dispatch(1, new Object[]{returnValue}, this);
                }
            }
        });
    }

    /**
     * 判断是否可以提交登录
     */
    protected boolean canSubmit() {
        if (PatchDispatcher.getPatch(1307, 8) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1307, 8).dispatch(8, new Object[0], this)).booleanValue();
        }
        // Username is checked first, so at most one toast appears; "  " counts as empty after
        // trimming.
        if (TextUtils.isEmpty(userName.getText().toString().trim()))
            showToastMessage("请输入用户名");
        else if (TextUtils.isEmpty(password.getText().toString().trim()))
            showToastMessage("请输入密码");
        else
            return true;
        return false;
    }

    private void submit() {
        if (PatchDispatcher.getPatch(1307, 9) != null) {
            PatchDispatcher.getPatch(1307, 9).dispatch(9, new Object[0], this);
            return;
        }
        if (!canSubmit())
            return;

        // Passes trimmed values, so spaces around the password are dropped before sending.
        doLogin(userName.getText().toString().trim(), password.getText().toString().trim());
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(1307, 10) != null) {
            PatchDispatcher.getPatch(1307, 10).dispatch(10, new Object[]{view}, this);
            return;
        }
        if (view.getId() == R.id.loginbt) {
            submit();
            // Logged after every tap, whether or not the fields were valid.
            addUmentEventWatch("login12306_button");
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(1307, 11) != null) {
            PatchDispatcher.getPatch(1307, 11).dispatch(11, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering login events to a
        // destroyed screen.
        CtripEventBus.unregister(this);
    }
}
