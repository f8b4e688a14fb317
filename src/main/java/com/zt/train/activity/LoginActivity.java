/*
 * Shows a login form for a train account, prefilled from script parameters, intent extras or the
 * saved account, with a tappable list of previously used accounts. onCreate runs initTitle,
 * initView, initParams and bindView in that order, because initParams writes into the EditText
 * fields that initView looks up. Submitting checks the form, calls JsTrainApi.loginUser and, on
 * success, stores the user and finishes with RESULT_OK. Some error codes instead finish the page
 * or reveal the signature view for an extra verification step. Every method first asks
 * PatchDispatcher for a replacement and, if one exists, hands the call to it and returns.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.User;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.dama.ZTSignTouchView;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.util.ZTUmengPushUtil;
import com.zt.train6.api.JsTrainApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

@Route(path = "/train/12306Login")
public class LoginActivity extends ZTBaseActivity implements View.OnLongClickListener {

    private EditText loginNameView;
    private EditText passwordView;
    /**
     * Account whose credentials prefill the form, taken in order from script params, the intent
     * "user" extra, then savedUser.
     */
    private User loginUser;
    /**
     * Stored account read in initParams; onAfterLogin compares its login with the new user's to
     * detect a switch of account.
     */
    private User savedUser;
    /**
     * Read from the intent extra spelled "showNoAcountBook"; when true, bindView shows the
     * no_account_book button, which simply finishes the page.
     */
    private boolean showNoAccountBook;
    /**
     * Verification view, hidden at start; a 9528 error with needSign or afterResumeRule can show
     * it, and its getSign value is sent as the login code.
     */
    private ZTSignTouchView signTouchView;

    /**
     * Container for the history rows, rebuilt by showHistoryUsers.
     */
    private ViewGroup historyLayout;
    /**
     * Agreement checkbox, selected by default; canSubmit refuses to log in while it is unselected.
     */
    private IcoView agreeCheckView;

    /**
     * Sent with every login request; 0 means unset, and a 9528 error payload can overwrite it for
     * the next attempt.
     */
    private int fromType;
    /**
     * Wall-clock milliseconds of the last time afterResumeRule showed the verification view; the
     * starting 0 lets the first call pass the 60 second check.
     */
    private long lastSignTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is registered for this method it handles the call and the body below is
        // skipped; the same guard opens every method in this class.
        if (PatchDispatcher.getPatch(4986, 1) != null) {
            PatchDispatcher.getPatch(4986, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitle();
        initView();
        initParams(getIntent());
        bindView();
        addUmentEventWatch("12306SI");
    }

    protected void initTitle() {
        if (PatchDispatcher.getPatch(4986, 2) != null) {
            PatchDispatcher.getPatch(4986, 2).dispatch(2, new Object[0], this);
            return;
        }
        initTitle("登录12306");
    }

    @Override
    protected void initScriptParams(JSONObject scriptParamsJson) {
        if (PatchDispatcher.getPatch(4986, 3) != null) {
            PatchDispatcher.getPatch(4986, 3).dispatch(3, new Object[]{scriptParamsJson}, this);
            return;
        }
        super.initScriptParams(scriptParamsJson);
        // The whole JSON is parsed as a User only when it has a non-empty "login"; optInt yields 0
        // for a missing fromType, which initParams treats as unset.
        if (scriptParamsJson != null && scriptParamsJson.length() > 0) {
            if (StringUtil.strIsNotEmpty(scriptParamsJson.optString("login"))) {
                loginUser = JsonTools.getBean(scriptParamsJson.toString(), User.class);
            }
            fromType = scriptParamsJson.optInt("fromType");
        }
    }

    protected void initParams(Intent params) {
        if (PatchDispatcher.getPatch(4986, 4) != null) {
            PatchDispatcher.getPatch(4986, 4).dispatch(4, new Object[]{params}, this);
            return;
        }
        // Read every time, even when loginUser comes from elsewhere, because onAfterLogin needs
        // the previously stored account.
        savedUser = UserUtil.getUserInfo().getT6User();
        if (loginUser == null)
            loginUser = (User) params.getSerializableExtra("user");
        // An explicit fromType of 0 is the same as unset here, so it falls through to the intent
        // extra, whose default is also 0.
        if (fromType == 0)
            fromType = params.getIntExtra("fromType", 0);
        if (loginUser == null)
            loginUser = savedUser;
        showNoAccountBook = params.getBooleanExtra("showNoAcountBook", false);

        // With no account from any source the fields are cleared.
        if (loginUser != null) {
            loginNameView.setText(loginUser.getLogin());
            passwordView.setText(loginUser.getPassword());
        } else {
            loginNameView.setText("");
            passwordView.setText("");
        }
    }

    protected void initView() {
        if (PatchDispatcher.getPatch(4986, 5) != null) {
            PatchDispatcher.getPatch(4986, 5).dispatch(5, new Object[0], this);
            return;
        }
        signTouchView = (ZTSignTouchView) findViewById(R.id.sign_touch_view);
        signTouchView.setVisibility(View.GONE);
        loginNameView = (EditText) findViewById(R.id.et_phone);
        passwordView = (EditText) findViewById(R.id.editText2);
        historyLayout = (ViewGroup) findViewById(R.id.login_hisory_user_layout);


        loginNameView.setSelection(loginNameView.length());
        passwordView.setSelection(passwordView.length());


        // Every click listener points to this activity's onClick, which dispatches on the view id.
        AppViewUtil.setClickListener(this, R.id.registerbt, this);
        AppViewUtil.setClickListener(this, R.id.loginbt, this);
        AppViewUtil.setClickListener(this, R.id.forgetpwdbt, this);
        AppViewUtil.setClickListener(this, R.id.login_protocol, this);
        // setClickListener returns the view it wired, so the checkbox is fetched and hooked up in
        // one step.
        agreeCheckView = (IcoView) AppViewUtil.setClickListener(this, R.id.login_agree_check, this);
        agreeCheckView.setSelect(true);
    }

    protected void bindView() {
        if (PatchDispatcher.getPatch(4986, 6) != null) {
            PatchDispatcher.getPatch(4986, 6).dispatch(6, new Object[0], this);
            return;
        }

        List<User> histroyUsers = UserUtil.getUserInfo().getT6UserList();

        // The history header is shown only for a non-empty stored list; a null list counts as
        // empty.
        if (histroyUsers != null && !histroyUsers.isEmpty()) {
            AppViewUtil.setVisibility(this, R.id.login_hisory_user, View.VISIBLE);
            showHistoryUsers(histroyUsers);
        } else {
            AppViewUtil.setVisibility(this, R.id.login_hisory_user, View.GONE);
        }


        if (showNoAccountBook) {
            AppViewUtil.setVisibility(this, R.id.no_account_book, View.VISIBLE);
            AppViewUtil.setClickListener(this, R.id.no_account_book, this);
        } else {
            AppViewUtil.setVisibility(this, R.id.no_account_book, View.GONE);
        }

    }


    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     * @param code     验证码
     */
    protected void doLogin(final String userName, String password, String code) {
        if (PatchDispatcher.getPatch(4986, 7) != null) {
            PatchDispatcher.getPatch(4986, 7).dispatch(7, new Object[]{userName, password, code}, this);
            return;
        }
        // The request object returned by loginUser is handed to showProgressDialog, and the
        // callback below handles the reply.
        showProgressDialog("正在登录...", JsTrainApi.getInstance().loginUser(userName, password, code, fromType, new ZTCallbackBase<User>() {

            @Override
            public void onSuccess(User user) {
                handleLoginSuccess(user);
            }


            // For a non-null user, stamps the typed login name, dismisses the dialog, publishes
            // the user to the JS context, saves it, records server time, hides the keyboard and
            // runs onAfterLogin; the page finishes with RESULT_OK even when user is null.
            public void handleLoginSuccess(User user) {
                if (PatchDispatcher.getPatch(4987, 1) != null) {
                    PatchDispatcher.getPatch(4987, 1).dispatch(1, new Object[]{user}, this);
                    return;
                }
                if (user != null) {
                    user.setCurrLoginName(userName);
                    dissmissDialog();
                    JsTrainApi.getInstance().setJsContext("user", user);
                    UserUtil.getUserInfo().saveT6User(user);
                    ZTConstant.lastVisitT6Time = PubFun.getServerTime();
                    AppUtil.hideInputMethod(LoginActivity.this);
                    onAfterLogin(user);
                    addUmentEventWatch("12306SI_successs");
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(4987, 2) != null) {
                    PatchDispatcher.getPatch(4987, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                // Base error handling runs first, then the codes below are checked.
                super.onError(error);
                if (error != null) {
                    // Code 9527 ends the page with RESULT_CANCELED and the error serialized to
                    // JSON under the "data" extra.
                    if (error.getCode() == 9527) {
                        Intent data = new Intent();
                        data.putExtra("data", JsonTools.getJsonString(error));
                        setResult(RESULT_CANCELED, data); // 回退
                        finish();
                        return;
                    } else if (error.getCode() == 9528) {
                        try {

                            // For 9528 the error data is parsed as JSON: its "fromType" (0 if
                            // absent) replaces the field for the next attempt, "needSign" decides
                            // whether the view is shown, and the page stays open.
                            JSONObject signJson = new JSONObject(error.getData());
                            boolean needVerify = signJson.optBoolean("needSign");
                            fromType = signJson.optInt("fromType");
                            if (needVerify) {
                                signTouchView.setVisibility(View.VISIBLE);
                                signTouchView.setMethod("signin");
                                signTouchView.refresh();
                            } else {
                                signTouchView.setVisibility(View.GONE);
                            }
                            return;
                        } catch (JSONException e) {
                            // Unparsable 9528 data ends the page with RESULT_CANCELED and no data.
                            e.printStackTrace();
                            setResult(RESULT_CANCELED);
                            finish();
                            return;
                        }
                    }
                }
                // For any other error a visible verification view is refreshed, so the next
                // attempt needs a new sign.
                if (signTouchView.getVisibility() == View.VISIBLE) {
                    signTouchView.refresh();
                }
            }

        }));
    }

    // 判断是否能提交登录
    protected boolean canSubmit() {
        if (PatchDispatcher.getPatch(4986, 8) != null) {
            return (boolean) PatchDispatcher.getPatch(4986, 8).dispatch(8, new Object[0], this);
        }
        // Checks run in order and only the first failure is toasted; for example, an empty name
        // with the agreement unchecked shows only the username message.
        if (TextUtils.isEmpty(loginNameView.getText().toString().trim())) {
            showToastMessage("请输入用户名");
        } else if (TextUtils.isEmpty(passwordView.getText()
                .toString().trim())) {
            showToastMessage("请输入密码");
        } else if (TextUtils.isEmpty(signTouchView.getSign()) && signTouchView.getVisibility() == View.VISIBLE) {
            showToastMessage("请输入验证码");
        } else if (!agreeCheckView.isSelect()) {
            showToastMessage("请先阅读并同意 《帐户授权协议》");
        } else {
            return true;
        }
        return false;
    }

    private void submitLogin() {
        if (PatchDispatcher.getPatch(4986, 9) != null) {
            PatchDispatcher.getPatch(4986, 9).dispatch(9, new Object[0], this);
            return;
        }
        if (canSubmit()) {
            // Name and password are sent trimmed, matching what canSubmit checked; the sign may be
            // empty when the view is hidden.
            doLogin(loginNameView.getText().toString().trim(), passwordView
                    .getText().toString().trim(), signTouchView.getSign());
        }
    }

    @Override
    protected void afterResumeRule(JSONObject params) {
        if (PatchDispatcher.getPatch(4986, 10) != null) {
            PatchDispatcher.getPatch(4986, 10).dispatch(10, new Object[]{params}, this);
            return;
        }
        // A missing "needSign" counts as true; params must be non-null.
        boolean needVerify = params.optBoolean("needSign", true);//默认true
        // Shows the view at most once per 60 000 ms; for example, with lastSignTime 0 the first
        // call passes, and a second call 30 s later is skipped.
        if (needVerify && (System.currentTimeMillis() - lastSignTime) > (60 * 1000)) {
            signTouchView.setVisibility(View.VISIBLE);
            signTouchView.setMethod("signin");
            signTouchView.refresh();
            lastSignTime = System.currentTimeMillis();
        }
    }


    /**
     * 登录成功后续操作
     */
    protected void onAfterLogin(User user) {
        if (PatchDispatcher.getPatch(4986, 11) != null) {
            PatchDispatcher.getPatch(4986, 11).dispatch(11, new Object[]{user}, this);
            return;
        }
        // Announces the login on the default EventBus under the tag "t6_login".
        EventBus.getDefault().post(1, "t6_login");
        // When a different account logs in, stored booking info and the LOCAL_MONITOR preference
        // are cleared; with no saved account nothing is cleared, and user.getLogin() must be
        // non-null.
        if (savedUser != null && !user.getLogin().equals(
                savedUser.getLogin())) {
            UserUtil.getUserInfo().delUserBookInfo();
            SharedPreferencesHelper.remove("LOCAL_MONITOR");// 切换账号时，需要把本地监控查询时间清空
        }
        ZTUmengPushUtil.setT6AliasIfLogined(this);
    }

    private void openForgetPassword() {
        if (PatchDispatcher.getPatch(4986, 12) != null) {
            PatchDispatcher.getPatch(4986, 12).dispatch(12, new Object[0], this);
            return;
        }
        // The URL comes from config key "12306_forgetPassword", with a bundled asset page as the
        // fallback.
        String url = ZTConfig.getString("12306_forgetPassword",
                "file:///android_asset/h5/t.html");
        WebDataModel webData = new WebDataModel("忘记密码", url);
        webData.setWebViewType(1);
        TrainPageNavigator.openWebPageModel(this, webData);
    }

    /**
     * 删除历史用户
     */
    private void confirmDeleteUser(final User u) {
        if (PatchDispatcher.getPatch(4986, 13) != null) {
            PatchDispatcher.getPatch(4986, 13).dispatch(13, new Object[]{u}, this);
            return;
        }
        // Removal happens only when onSelect reports the left choice, after which the list is
        // rebuilt from storage.
        String des = String.format("您确定要删除账号%s吗？", u.getLogin());
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {

            @Override
            public void onSelect(boolean isLeftSelect) {
                if (PatchDispatcher.getPatch(4988, 1) != null) {
                    PatchDispatcher.getPatch(4988, 1).dispatch(1, new Object[]{new Byte(isLeftSelect ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (isLeftSelect) {
                    removeHistoryUser(u);
                    showHistoryUsers(UserUtil.getUserInfo()
                            .getT6UserList());
                }
            }
        }, "提示", des, "取消", "确定", true);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4986, 14) != null) {
            PatchDispatcher.getPatch(4986, 14).dispatch(14, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        if (id == R.id.loginbt) {// 登录
            submitLogin();
            addUmentEventWatch("login12306_button");
        } else if (id == R.id.registerbt) {
            TrainPageNavigator.openRegister(this);
            addUmentEventWatch("12306SI_zhuce");
        } else if (id == R.id.forgetpwdbt) {// 忘记密码
            openForgetPassword();
        } else if (id == R.id.item_text) {

            addUmentEventWatch("12306SI_history");
            User u = (User) v.getTag();
            if (u != null) {
                loginNameView.setText(u.getLogin());
                passwordView.setText(u.getPassword());
            }
        } else if (id == R.id.login_protocol) {
            TrainPageNavigator.openWebPage(this, "帐户授权协议", "http://trains.example/OrderService/InsuranceDetail.aspx?ProductID=6680");
        } else if (id == R.id.login_agree_check) {
            // Flips the agreement checkbox on each tap.
            boolean sel = agreeCheckView.isSelect();
            agreeCheckView.setSelect(!sel);
        } else if (id == R.id.no_account_book) {
            addUmentEventWatch("12306_dg");
            finish();
        }
    }


    @Override
    public boolean onLongClick(View v) {
        if (PatchDispatcher.getPatch(4986, 15) != null) {
            return (boolean) PatchDispatcher.getPatch(4986, 15).dispatch(15, new Object[]{v}, this);
        }
        // A long press on a history row is always consumed, and nothing is deleted while exactly
        // one account is stored; a null list counts as size 0 and goes on to the dialog.
        if (v.getId() == R.id.item_text) {
            int size = 0;
            List<User> us = UserUtil.getUserInfo().getT6UserList();
            if (us != null) size = us.size();

            if (size == 1) {//只剩一个不处理
                return true;
            }
            User u = (User) v.getTag();

            if (u != null) {
                confirmDeleteUser(u);
            }
            return true;
        }
        return false;
    }

    private void removeHistoryUser(User u) {
        if (PatchDispatcher.getPatch(4986, 16) != null) {
            PatchDispatcher.getPatch(4986, 16).dispatch(16, new Object[]{u}, this);
            return;
        }
        if (u != null) {
            // If the form shows the deleted login, both fields are cleared so the removed
            // credentials are not submitted.
            String loginName = loginNameView.getText().toString().trim();
            if (loginName.equals(u.getLogin())) {
                loginNameView.setText("");
                passwordView.setText("");
            }
            // Deleting the current account first posts the logout event.
            if (u.isCurrentUser()) {//退出要删除的是否当前用户
                logoutT6();
            }
            // Removes the account from local storage, then asks the server to log it out.
            UserUtil.getUserInfo().deleteT6User(u);
            deleteUserFromServer(u);
        }
    }

    private void deleteUserFromServer(User u) {
        if (PatchDispatcher.getPatch(4986, 17) != null) {
            PatchDispatcher.getPatch(4986, 17).dispatch(17, new Object[]{u}, this);
            return;
        }
        // The default callback ignores the result, so a failed server logout is not reported.
        JsTrainApi.getInstance().logoutUser(u, new ZTCallbackBase<Object>());
    }

    protected void logoutT6() {
        if (PatchDispatcher.getPatch(4986, 18) != null) {
            PatchDispatcher.getPatch(4986, 18).dispatch(18, new Object[0], this);
            return;
        }
        // Posts "t6_logout" on the default EventBus, then requests server time with a default
        // callback.
        EventBus.getDefault().post(1, "t6_logout");
        JsTrainApi.getInstance().getServerTime(new ZTCallbackBase<String>());
    }

    private void showHistoryUsers(List<User> us) {
        if (PatchDispatcher.getPatch(4986, 19) != null) {
            PatchDispatcher.getPatch(4986, 19).dispatch(19, new Object[]{us}, this);
            return;
        }
        // A null or empty list leaves the existing rows in place instead of clearing them.
        if (us != null && !us.isEmpty()) {
            historyLayout.removeAllViews();
            LayoutInflater mInflater = LayoutInflater.from(this);
            for (User u : us) {
                // Each row is inflated without attaching, tagged with its User for onClick and
                // onLongClick, and then added.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_text, historyLayout, false);
                tv.setTag(u);
                tv.setText(u.getLogin());
                tv.setOnClickListener(this);
                tv.setOnLongClickListener(this);
                historyLayout.addView(tv);
            }
        }
    }

    /**
     * Fixed page identifier returned to the base class.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(4986, 20) != null) {
            return (String) PatchDispatcher.getPatch(4986, 20).dispatch(20, new Object[0], this);
        }
        return "10320669251";
    }

    /**
     * Second fixed page identifier returned to the base class.
     */
    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(4986, 21) != null) {
            return (String) PatchDispatcher.getPatch(4986, 21).dispatch(21, new Object[0], this);
        }
        return "10320669281";
    }
}
