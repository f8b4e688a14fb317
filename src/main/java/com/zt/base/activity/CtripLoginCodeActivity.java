/*
 * Drives a login screen where the user enters a phone number and a code sent to that phone.
 * onCreate binds the views and pre-fills the number, and onClick sends each tap to code sending,
 * login, clearing the field, the terms page or a voice-code request. Each SMS code send posts a
 * delayed runnable on mHandler that reveals the voice option, and the send button counts down once
 * the server accepts the send; onResume restarts an unfinished countdown from times kept in shared
 * preferences. A successful fast login saves the number, posts EventBus updates and finishes with
 * RESULT_OK. Every method and callback first asks PatchDispatcher for a replacement and, when one
 * is returned, hands its arguments to it and skips its own body.
 */
package com.zt.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.R;
import com.zt.base.ZTBaseActivity;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.GlobalInfoManager;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.CtripLoginHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.CountDownTimerUtil;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.SlideCheckFactory;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.network.callback.FastLoginCallBack;
import ctrip.android.login.network.sender.FastLoginSender;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.network.serverapi.FastLoginApi;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;

import org.simple.eventbus.EventBus;

/**
 * Implements OnClickListener itself so that one onClick can serve every button and layout wired in
 * initView and toggleVoiceLoginViewVisibility, branching on the view id.
 */
public class CtripLoginCodeActivity extends ZTBaseActivity implements View.OnClickListener {

    private EditText etPhoneNumber, etCode;
    private LinearLayout layWeChatLogin, layUserLogin;
    private Button btnSendCode, btnLogin;
    private ImageButton phoneNumber_clear;
    private CountDownTimerUtil countDownTimerUtil;
    /**
     * Holds the user id read in onCreate, before any login, and is passed to
     * CtripLoginHelper.loginSuccess together with the new account.
     */
    private String oldUidString = "";
    /**
     * One preference key that saveLoginName writes and onCreate reads, so a number that logged in
     * successfully is pre-filled on the next visit.
     */
    private final String CTRIP_LOGIN_NAME = "ctrip_login_name";
    private TextView txtDesc;
    /**
     * Created lazily on the first slide check and then reused for later requests.
     */
    private ISlideCheckAPI iSlideCheckAPI;
    /**
     * Static, so the config value is read once per process; when the key is absent the voice
     * option appears 30000 ms after a code send.
     */
    private static final long VOICE_LOGIN_DELAY = ZTConfig.getLong("voice_login_delay", 30 * 1000L);//默认30秒
    /**
     * The same handler posts and, in onDestroy, removes showVoiceLoginRunnable; a new Handler
     * there could not cancel the pending post.
     */
    private Handler mHandler = new Handler();

    @Override
    protected String zxGeneratePageId() {
        // Returns a fixed page id unless a patch supplies another.
        if (PatchDispatcher.getPatch(1309, 17) != null) {
            return (String) PatchDispatcher.getPatch(1309, 17).dispatch(17, new Object[0], this);
        }
        return "10320669252";
    }

    @Override
    protected String tyGeneratePageId() {
        // Same pattern as zxGeneratePageId, with a second fixed id.
        if (PatchDispatcher.getPatch(1309, 18) != null) {
            return (String) PatchDispatcher.getPatch(1309, 18).dispatch(18, new Object[0], this);
        }
        return "10320669282";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1309, 1) != null) {
            PatchDispatcher.getPatch(1309, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        initTitle("");
        setTitleBottomLineVisible(View.INVISIBLE);
        initView();

        // Must come after initView, because btnSendCode is null until findViewById assigns it
        // there.
        countDownTimerUtil = new CountDownTimerUtil(btnSendCode);
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        boolean isOrder = getIntent().getBooleanExtra("modifyLoginButtonContent", false);
        // The extra only changes the button label; the login flow is the same either way.
        if (isOrder) {
            btnLogin.setText("下一步");
        } else {
            btnLogin.setText("登 录");
        }
        // The intent number wins; the saved number is a fallback and is dropped when
        // RegularUtil.isMobileNo rejects it, so a bad stored value leaves the field empty.
        if (StringUtil.strIsEmpty(phoneNumber)) {
            phoneNumber = ZTSharePrefs.getInstance().getString(CTRIP_LOGIN_NAME, "");
            if (!RegularUtil.isMobileNo(phoneNumber))
                phoneNumber = "";
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            etPhoneNumber.setText(phoneNumber);
        }

        // Read before any login in this screen, so it is the id of whoever was signed in when the
        // page opened.
        oldUidString = UserUtil.getUserInfo().getUserId();
        String loginDesc = ZTConfig.getString("loginBottomDesc");
        // An empty config string hides the text with GONE, so it takes no layout space.
        if (StringUtil.strIsEmpty(loginDesc)) {
            txtDesc.setVisibility(View.GONE);
        } else {
            txtDesc.setText(loginDesc);
            txtDesc.setVisibility(View.VISIBLE);
        }
        addUmentEventWatch("TYPSI");//登录页面数据
    }

    /**
     * Only afterTextChanged has a body; the other two callbacks just allow a patch.
     */
    private TextWatcher clearWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            if (PatchDispatcher.getPatch(1312, 1) != null) {
                PatchDispatcher.getPatch(1312, 1).dispatch(1, new Object[]{arg0, new Integer(arg1), new Integer(arg2), new Integer(arg3)}, this);
                return;
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
            if (PatchDispatcher.getPatch(1312, 2) != null) {
                PatchDispatcher.getPatch(1312, 2).dispatch(2, new Object[]{s, new Integer(arg1), new Integer(arg2), new Integer(arg3)}, this);
                return;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchDispatcher.getPatch(1312, 3) != null) {
                PatchDispatcher.getPatch(1312, 3).dispatch(3, new Object[]{s}, this);
                return;
            }

            // Hides first, then shows only when the field has focus and is not empty; typing the
            // last character away hides the clear button again.
            phoneNumber_clear.setVisibility(View.GONE);
            if (etPhoneNumber.isFocused() && !s.toString().equals(""))
                phoneNumber_clear.setVisibility(View.VISIBLE);
        }

    };

    /**
     * Runs with the text watcher above: focus changes decide visibility when the text is
     * unchanged, edits decide it while focused.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchDispatcher.getPatch(1313, 1) != null) {
                PatchDispatcher.getPatch(1313, 1).dispatch(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            // Only the phone field can show the clear button; for any other view the branch falls
            // through to GONE.
            if (v.getId() == R.id.etPhoneNumber && hasFocus && StringUtil.strIsNotEmpty(AppViewUtil.getText(etPhoneNumber)))
                phoneNumber_clear.setVisibility(View.VISIBLE);
            else
                phoneNumber_clear.setVisibility(View.GONE);
        }
    };

    private void initView() {
        if (PatchDispatcher.getPatch(1309, 2) != null) {
            PatchDispatcher.getPatch(1309, 2).dispatch(2, new Object[0], this);
            return;
        }

        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        etCode = (EditText) findViewById(R.id.etCode);
        layWeChatLogin = (LinearLayout) findViewById(R.id.layWeChatLogin);
        layUserLogin = (LinearLayout) findViewById(R.id.layUserLogin);
        btnSendCode = (Button) findViewById(R.id.btnSendCode);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        phoneNumber_clear = (ImageButton) findViewById(R.id.phoneNumber_clear);
        txtDesc = (TextView) findViewById(R.id.txtDesc);


        // layWeChatLogin and layUserLogin both go to onClick, which has no branch for their ids.
        layWeChatLogin.setOnClickListener(this);
        layUserLogin.setOnClickListener(this);
        phoneNumber_clear.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        etPhoneNumber.addTextChangedListener(clearWatcher);
        etPhoneNumber.setOnFocusChangeListener(focusChangeListener);
        btnLogin.setOnClickListener(this);
        // The protocol link is wired by id through AppViewUtil instead of a field, since it is
        // only clicked, never changed.
        AppViewUtil.setClickListener(this, R.id.login_code_protocol, this);

        // 设置语音登录的 Visibility 隐藏,等延时时间到了,回调使显示
        toggleVoiceLoginViewVisibility(false);
    }

    /**
     * 切换语音登录可视模式
     *
     * @param isVisible 是否可见
     */
    private void toggleVoiceLoginViewVisibility(boolean isVisible) {
        if (PatchDispatcher.getPatch(1309, 3) != null) {
            PatchDispatcher.getPatch(1309, 3).dispatch(3, new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // INVISIBLE keeps the layout space reserved, so showing the view later does not move the
        // rest of the screen.
        final View voiceView = findViewById(R.id.login_type_voice_layout);
        if (isVisible) {
            AppViewUtil.setClickListener(voiceView, R.id.login_type_voice, this);
            voiceView.setVisibility(View.VISIBLE);
        } else {
            // Removing the listener along with hiding the view means a tap on the hidden area
            // cannot start a voice request.
            AppViewUtil.setClickListener(voiceView, R.id.login_type_voice, null);
            voiceView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(1309, 4) != null) {
            PatchDispatcher.getPatch(1309, 4).dispatch(4, new Object[]{v}, this);
            return;
        }

        // Each branch matches one id wired in initView or toggleVoiceLoginViewVisibility.
        int i = v.getId();
        if (i == R.id.btnSendCode) {
            // Needs both a network and a valid number before sending; the analytics event below is
            // logged even when a check fails.
            if (hasNetworkMsg() && checkUserMobile()) {
                sendMobileNumRequest();
            }
            addUmentEventWatch("TYPSI_input_send");
        } else if (i == R.id.btnLogin) {
            // Checks run in order and stop at the first failure, so only one toast shows: empty
            // number, bad number, then empty code.
            if (checkUserMobile() && checkIsNull(etCode, R.string.code_null)) {
                sendFastLogin(AppViewUtil.getText(etPhoneNumber).toString(), AppViewUtil.getText(etCode).toString());//发送登录请求
                // "checkin" counts only attempts that passed the checks, while the event below
                // counts every tap.
                addUmentEventWatch("checkin");
            }
            addUmentEventWatch("TYPSI_input_sing_in");
        } else if (i == R.id.phoneNumber_clear) {
            etPhoneNumber.setText("");

        } else if (i == R.id.login_code_protocol) {
            String loginProtocol = ZTConfig.getString("app_login_protocol");
            // An empty config value makes the tap do nothing instead of opening an empty page.
            if (!TextUtils.isEmpty(loginProtocol)) {
                BaseActivityHelper.ShowBrowseActivity(this, "服务条款", loginProtocol);
            }
        } else if (i == R.id.login_type_voice) {
            sendMobileNumForVoiceRequest();
        }
    }

    /**
     * 首先调用滑动验证,然后调用发送手机验证码短信
     */
    private void slideCheckAndSendCodeRequest() {
        if (PatchDispatcher.getPatch(1309, 5) != null) {
            PatchDispatcher.getPatch(1309, 5).dispatch(5, new Object[0], this);
            return;
        }

        // The dialog opens before the slide check and is closed by the code request callback, or
        // on fail, cancel or a missing device config.
        BaseBusinessUtil.showLoadingDialog(this, "正在获取验证码 ...");
        // The scene arguments are passed as given to the factory; the instance is kept in
        // iSlideCheckAPI for later calls.
        if (iSlideCheckAPI == null)
            iSlideCheckAPI = SlideCheckFactory.createSlideAPI(this, "100014008", "train_sms_m");
        // Without the device config no code is asked for; the loading dialog is closed.
        if (!iSlideCheckAPI.isSetDeviceConfig()) {
            dissmissDialog();
            return;
        }
        iSlideCheckAPI.sendRequest(new SlideUtil.CheckLoginListener() {
                                       @Override
                                       public void onSuccess(String scene, String token) {
                                           if (PatchDispatcher.getPatch(1310, 1) != null) {
                                               PatchDispatcher.getPatch(1310, 1).dispatch(1, new Object[]{scene, token}, this);
                                               return;
                                           }

                                           // The scene and token from the slide check are sent
                                           // with the number so the server can match the code
                                           // request to the passed check.
                                           sendMobileNumRequest(AppViewUtil.getText(etPhoneNumber).toString(), scene, token);
                                       }

                                       @Override
                                       public void onFail(String s) {
                                           if (PatchDispatcher.getPatch(1310, 2) != null) {
                                               PatchDispatcher.getPatch(1310, 2).dispatch(2, new Object[]{s}, this);
                                               return;
                                           }

                                           CommonUtil.showToast(s);
                                           dissmissDialog();
                                       }

                                       @Override
                                       public void onCancel() {
                                           if (PatchDispatcher.getPatch(1310, 3) != null) {
                                               PatchDispatcher.getPatch(1310, 3).dispatch(3, new Object[0], this);
                                               return;
                                           }

                                           dissmissDialog();
                                       }
                                   }

                , null, Env.isTestEnv());
    }

    /**
     * Static and based on the view's own context, so it works for any TextView; trim() makes
     * whitespace-only input count as empty, e.g. "  " shows promptRes and returns false.
     */
    public static boolean checkIsNull(TextView text, int promptRes) {
        if (PatchDispatcher.getPatch(1309, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(1309, 6).dispatch(6, new Object[]{text, new Integer(promptRes)}, null);
        }

        if (TextUtils.isEmpty(text.getText().toString().trim())) {
            ToastView.showToast(promptRes, text.getContext());
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(1309, 7) != null) {
            PatchDispatcher.getPatch(1309, 7).dispatch(7, new Object[0], this);
            return;
        }

        super.onResume();

        // A countdown is restored only when the saved length is over 1000 ms and has not yet run
        // out. Example: length 60000, last send 15000 ms ago, excess 15000 < 60000, so the timer
        // runs the remaining 45000 ms. With the default last time of 0, excess is the whole epoch
        // time and nothing restarts.
        long time = SharedPreferencesHelper.getLong("code_excess_time", 0);
        long current = System.currentTimeMillis();
        long lastCurrent = SharedPreferencesHelper.getLong("get_code_current_time", 0);
        long excess = current - lastCurrent;
        if (excess < time && time > 1 * 1000) {
            // 继续上次未结束的倒计时
            CountDownTimerUtil timer = new CountDownTimerUtil(btnSendCode);
            timer.timer(time - excess, null);
        }
    }

    /**
     * 快速登录
     */
    private void sendFastLogin(final String mobile, final String smsCode) {
        if (PatchDispatcher.getPatch(1309, 8) != null) {
            PatchDispatcher.getPatch(1309, 8).dispatch(8, new Object[]{mobile, smsCode}, this);
            return;
        }

        // The dialog stays up until loginFinish runs, which closes it before handling either
        // outcome.
        showProgressDialog("正在登录...");
        addUmentEventWatch("ctrip_login");
        FastLoginSender.sendFastLogin(mobile, smsCode, new FastLoginCallBack() {

            @Override
            public void loginFinish(boolean isSuccess, FastLoginApi.CTLoginValidateResponse response) {
                if (PatchDispatcher.getPatch(1311, 1) != null) {
                    PatchDispatcher.getPatch(1311, 1).dispatch(1, new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), response}, this);
                    return;
                }

                dissmissDialog();
                // response can be null on a failed send, so each use of returnCode is checked
                // first.
                if (response != null) {
                    addUmentEventWatch("ctrip_login_monintor", response.returnCode + "");
                }
                if (isSuccess) {
                    showToastMessage("登录成功");
                    loginSuccess();
                    addUmentEventWatch("checkin_success");
                } else {
                    // Known return codes get a specific message and others keep the generic one;
                    // 303 puts the entered number in front of the limit text.
                    String errorMsg = "登录失败";
                    if (response != null) {
                        switch (response.returnCode) {
                            case 202:
                                errorMsg = "验证码错误";
                                break;
                            case 303:
                                errorMsg = mobile + "验证次数超过限制";
                                addUmentEventWatch("checkin_over");
                                break;
                        }
                        // Logs the numeric code on failure, or a fixed label when no response came
                        // back.
                        addUmentEventWatch("ctrip_login_fail", response.returnCode + "");
                    } else {
                        addUmentEventWatch("ctrip_login_fail", "sender error");
                    }
                    showToastMessage(errorMsg);
                }
            }
        });
    }

    /**
     * 检查用户手机号码
     *
     * @return true/false
     */
    private boolean checkUserMobile() {
        if (PatchDispatcher.getPatch(1309, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(1309, 9).dispatch(9, new Object[0], this);
        }

        // The empty check comes first so an empty field gets the "missing" message, not the "wrong
        // format" one.
        if (TextUtils.isEmpty(AppViewUtil.getText(etPhoneNumber))) {
            showToastMessage(R.string.user_name_null);
            return false;
        } else if (!RegularUtil.isMobileNo(AppViewUtil.getText(etPhoneNumber).toString())) {
            showToastMessage(R.string.user_name_error);
            return false;
        }
        return true;
    }

    /**
     * 发送手机验证码 (需要滑动验证)
     *
     * @param mobileNumber 手机号
     * @param scene        滑动验证返回的 scene
     * @param token        滑动验证返回的 token
     */
    private void sendMobileNumRequest(String mobileNumber, String scene, String token) {
        if (PatchDispatcher.getPatch(1309, 10) != null) {
            PatchDispatcher.getPatch(1309, 10).dispatch(10, new Object[]{mobileNumber, scene, token}, this);
            return;
        }

        // Scheduled as soon as the request goes out, not after success, so the voice option shows
        // after the delay even if the send fails; repeat sends add more posts, which only set it
        // visible again.
        mHandler.postDelayed(showVoiceLoginRunnable, VOICE_LOGIN_DELAY);
        // Unlike the no-argument overload, no loading dialog is opened here; the one from
        // slideCheckAndSendCodeRequest is the one dismissed in the callback.
        BaseService.getInstance().sendMobileCode(mobileNumber, scene, token, "2.2", "0", new ZTCallbackBase<ApiReturnValue<String>>() {
            @Override
            public void onSuccess(final ApiReturnValue<String> t) {
                if (PatchDispatcher.getPatch(1314, 1) != null) {
                    PatchDispatcher.getPatch(1314, 1).dispatch(1, new Object[]{t}, this);
                    return;
                }

                super.onSuccess(t);
                dissmissDialog();
                if (t.isOk()) {
                    showToastMessage(R.string.send_code_success);
                    // The countdown starts only after the server accepts the send; on failure the
                    // button stays usable and the server message is shown.
                    countDownTimerUtil.timer(null);
                } else
                    showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * 发送手机验证码 (没有滑动验证)
     */
    private void sendMobileNumRequest() {
        if (PatchDispatcher.getPatch(1309, 11) != null) {
            PatchDispatcher.getPatch(1309, 11).dispatch(11, new Object[0], this);
            return;
        }

        // Uses UserApiImpl with no slide check; the dialog shown here is closed in post on either
        // result.
        BaseBusinessUtil.showLoadingDialog(this, "正在获取验证码 ...");
        mHandler.postDelayed(showVoiceLoginRunnable, VOICE_LOGIN_DELAY);
        UserApiImpl userApi = new UserApiImpl();
        userApi.sendLoginCode(AppViewUtil.getText(etPhoneNumber).toString(), new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> apiReturnValue) {
                if (PatchDispatcher.getPatch(1315, 1) != null) {
                    PatchDispatcher.getPatch(1315, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }

                dissmissDialog();
                if (apiReturnValue.isOk()) {
                    showToastMessage(R.string.send_code_success);
                    // Same rule as the slide-checked path: countdown only on success.
                    countDownTimerUtil.timer(null);
                } else
                    showToastMessage(apiReturnValue.getMessage());
            }
        });
    }

    /**
     * 请求发送语音登录的验证码
     */
    private void sendMobileNumForVoiceRequest() {
        if (PatchDispatcher.getPatch(1309, 12) != null) {
            PatchDispatcher.getPatch(1309, 12).dispatch(12, new Object[0], this);
            return;
        }

        BaseBusinessUtil.showLoadingDialog(this, "正在获取语音验证码 ...");
        UserApiImpl userApi = new UserApiImpl();

        // The extra argument 1 picks a different sendLoginCode overload than the SMS path.
        userApi.sendLoginCode(AppViewUtil.getText(etPhoneNumber).toString(), 1, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> apiReturnValue) {
                if (PatchDispatcher.getPatch(1316, 1) != null) {
                    PatchDispatcher.getPatch(1316, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }

                dissmissDialog();
                // No countdown and no further voice reveal here, so the user can ask for another
                // voice code at once.
                if (apiReturnValue.isOk()) {
                    ToastView.showToast("语音验证码已发送，请留意电话通知", CtripLoginCodeActivity.this);
                } else {
                    showToastMessage(apiReturnValue.getMessage());
                }
            }
        });
    }

    /**
     * 登陆成功后执行
     */
    private void loginSuccess() {
        if (PatchDispatcher.getPatch(1309, 13) != null) {
            PatchDispatcher.getPatch(1309, 13).dispatch(13, new Object[0], this);
            return;
        }

        // Saving first lets onCreate pre-fill this number next time, even if later steps fail.
        saveLoginName(AppViewUtil.getText(etPhoneNumber).toString());
        addUmentEventWatch("TYPSI_input_code_success");
        // Three EventBus posts, each to its own tag, each carrying an Integer value.
        EventBus.getDefault().post(Integer.valueOf(2), "monitor_data_changed");
        EventBus.getDefault().post(Integer.valueOf(1), "zt_app_home_update_now");
        EventBus.getDefault().post(Integer.valueOf(1), "flight_monitor_date_change");
        GlobalInfoManager.getGlobalConfig(context);
        final String loginAccount = AppViewUtil.getText(etPhoneNumber).toString();
        // The number is read from the field again; the user cannot change it while the login is in
        // progress.
        CtripLoginHelper.loginSuccess(loginAccount, oldUidString);

        // The caller gets RESULT_OK only on this path; leaving any other way returns the default
        // result.
        setResult(RESULT_OK);
        finish();
    }

    private void saveLoginName(String name) {
        if (PatchDispatcher.getPatch(1309, 14) != null) {
            PatchDispatcher.getPatch(1309, 14).dispatch(14, new Object[]{name}, this);
            return;
        }

        ZTSharePrefs.getInstance().commitData(CTRIP_LOGIN_NAME, name);
    }

    protected void doLogin(String account, String password) {
        if (PatchDispatcher.getPatch(1309, 15) != null) {
            PatchDispatcher.getPatch(1309, 15).dispatch(15, new Object[]{account, password}, this);
            return;
        }

        // The dialog is closed after a fixed 2000 ms whether or not sendLogin has finished.
        showProgressDialog("正在登陆...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1317, 1) != null) {
                    PatchDispatcher.getPatch(1317, 1).dispatch(1, new Object[0], this);
                    return;
                }

                dissmissDialog();
            }
        }, 2000);
        // Sent with an empty third argument and the normal widget type; this method waits for no
        // result.
        LoginSender.getInstance().sendLogin(account, password, "", LoginWidgetTypeEnum.NormalType, true);
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(1309, 16) != null) {
            PatchDispatcher.getPatch(1309, 16).dispatch(16, new Object[0], this);
            return;
        }

        super.onDestroy();
        // Cancels a pending reveal so the runnable cannot run after the activity is destroyed.
        mHandler.removeCallbacks(showVoiceLoginRunnable);
    }

    /**
     * Posted after each code send on mHandler; its only job is to show the voice login option.
     */
    private final Runnable showVoiceLoginRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(1318, 1) != null) {
                PatchDispatcher.getPatch(1318, 1).dispatch(1, new Object[0], this);
                return;
            }

            toggleVoiceLoginViewVisibility(true);
        }
    };
}
