/*
 * Second step of mobile binding: it reads the number from the "mobile" extra and requests an SMS
 * code right away in onCreate and again from the send button. When the user submits the code, it
 * binds the number. A send first passes a slider check (ISlideCheckAPI), whose success callback
 * hands a signature and token to BaseService.sendMobileCode. A successful send shows the target
 * number and starts CountDownTimerUtil. The two key names given to that timer are read back from
 * SharedPreferencesHelper by isInLimitTime and getRestTime, so a resumed screen continues the
 * countdown and new sends are ignored until it ends.
 */
package com.zt.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.R;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.CtripLoginHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.CountDownTimerUtil;
import com.zt.base.utils.SlideCheckFactory;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.login.network.callback.BindMobilePhoneCallBack;
import ctrip.android.login.network.sender.BindMobilePhoneManager;
import ctrip.android.login.network.serverapi.BindMobilePhoneApi;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;

public class CtripBindMobileCodeActivity extends ZTBaseActivity implements
        View.OnClickListener {

    /**
     * The arithmetic in getRestTime and isInLimitTime reads the value under CODE_EXCESS_TIME as
     * the countdown length in ms and GET_CODE_CURRENT_TIME as its start in epoch ms.
     */
    private final String CODE_EXCESS_TIME = "bind_code_excess_time";
    private final String GET_CODE_CURRENT_TIME = "get_bind_code_current_time";
    /**
     * Given to the slider check as its business site.
     */
    private final String BINDE_BUSINESSSITE = "train_modifymobile_m";

    private Button btnSendCode;
    private EditText et_mobile_code;
    private String mobile;//手机号
    private CountDownTimerUtil countDownTimerUtil;

    /**
     * Created lazily on the first send attempt and reused for every later one.
     */
    private ISlideCheckAPI iSlideCheckAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1303, 1) != null) {
            PatchDispatcher.getPatch(1303, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctrip_bind_mobile_code);
        initTitle("");
        setTitleBottomLineVisible(View.INVISIBLE);
        initData();
        initView();
        // Order matters: initData sets mobile and initView creates countDownTimerUtil, and
        // sendCodeSuc needs both once the request completes.
        slideCheckAndSendCodeRequest();
    }

    private void initData() {
        if (PatchDispatcher.getPatch(1303, 2) != null) {
            PatchDispatcher.getPatch(1303, 2).dispatch(2, new Object[0], this);
            return;
        }
        // No check here: if the extra is absent, mobile stays null and is passed on as is.
        mobile = getIntent().getStringExtra("mobile");
    }

    private void initView() {
        if (PatchDispatcher.getPatch(1303, 3) != null) {
            PatchDispatcher.getPatch(1303, 3).dispatch(3, new Object[0], this);
            return;
        }
        btnSendCode = (Button) findViewById(R.id.btn_send);
        et_mobile_code = (EditText) findViewById(R.id.et_mobile_code);
        // The same key names are read back later by isInLimitTime and getRestTime.
        countDownTimerUtil = new CountDownTimerUtil(btnSendCode, CODE_EXCESS_TIME, GET_CODE_CURRENT_TIME);
        btnSendCode.setOnClickListener(this);
        // 点击修改按钮修改手机号并绑定
        AppViewUtil.setClickListener(this, R.id.btn_confirm, this);
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(1303, 4) != null) {
            PatchDispatcher.getPatch(1303, 4).dispatch(4, new Object[]{view}, this);
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            // 校验网络 验证码不能为空
            if (hasNetworkMsg() && checkIsNull(et_mobile_code, R.string.code_null)) {
                checkAndBindUserMobilePhone();
            }
            // Logged on every confirm tap, even when the checks fail.
            addUmentEventWatch("PC_ZH_change_sure");
        } else if (id == R.id.btn_send) {
            // 获取验证码
            slideCheckAndSendCodeRequest();
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(1303, 5) != null) {
            PatchDispatcher.getPatch(1303, 5).dispatch(5, new Object[0], this);
            return;
        }
        super.onResume();
        // Restarts the countdown with the remaining time after the screen comes back, so leaving
        // and returning does not reset the wait.
        if (isInLimitTime()) {
            // 开启定时器
            if (countDownTimerUtil != null)
                countDownTimerUtil.timer(getRestTime(), null);
        }
    }

    private Long getRestTime() {
        if (PatchDispatcher.getPatch(1303, 6) != null) {
            return (Long) PatchDispatcher.getPatch(1303, 6).dispatch(6, new Object[0], this);
        }
        long clickTime = SharedPreferencesHelper.getLong(
                CODE_EXCESS_TIME, 0);
        long startTime = SharedPreferencesHelper.getLong(
                GET_CODE_CURRENT_TIME, 0);
        // Example: length 60000 and start 15000 ms ago give 45000; after the length has passed the
        // result turns negative, which is why onResume calls this only inside isInLimitTime.
        return clickTime - (System.currentTimeMillis() - startTime);
    }

    /**
     * 判断是否在获取验证码限定时间内
     */
    private boolean isInLimitTime() {
        if (PatchDispatcher.getPatch(1303, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1303, 7).dispatch(7, new Object[0], this)).booleanValue();
        }
        long clickTime = SharedPreferencesHelper.getLong(
                CODE_EXCESS_TIME, 0);
        long startTime = SharedPreferencesHelper.getLong(
                GET_CODE_CURRENT_TIME, 0);
        // 如果限定时间大于1000,则表示一直在倒计时
        return System.currentTimeMillis() - startTime < clickTime
                && clickTime > 1000;
    }

    private void checkAndBindUserMobilePhone() {
        if (PatchDispatcher.getPatch(1303, 8) != null) {
            PatchDispatcher.getPatch(1303, 8).dispatch(8, new Object[0], this);
            return;
        }
        showProgressDialog("正在修改绑定手机号...");
        BindMobilePhoneApi.BindMobilePhoneRequest request = new BindMobilePhoneApi.BindMobilePhoneRequest();
        // The fixed country code matches the "+86" prefix shown in sendCodeSuc.
        request.setCountryCode("86");
        request.setMessageCode(getMessageCode());
        request.setPhoneNumber(mobile);
        request.setVerifyCode(AppViewUtil.getText(et_mobile_code).toString());
        // Every branch calls dissmissDialog first. On success it goes to reBindSuccess. On failure
        // with a response, two known server substrings become shorter messages, and any other
        // message is shown unchanged and logged. On failure with a null response, only the dialog
        // is closed.
        BindMobilePhoneManager.getInstance().checkAndBindUserMobilePhone(request, new BindMobilePhoneCallBack(){
            @Override
            public void callBack(boolean isOk, BindMobilePhoneApi.BindMobilePhoneResponse response) {
                if (PatchDispatcher.getPatch(1304, 1) != null) {
                    PatchDispatcher.getPatch(1304, 1).dispatch(1, new Object[]{new Byte((byte) (isOk ? 1 : 0)), response}, this);
                    return;
                }
                dissmissDialog();
                if(isOk){
                    reBindSuccess();
                }else if(null != response){
                    String errMsg = response.getErrMsg();
                    if (errMsg.contains("code验证失败")) {
                        errMsg = "验证码错误";
                    } else if (errMsg.contains("code不存在或已失效")) {
                        errMsg = "验证码不存在或已失效";
                    }
                    showToastMessage(errMsg);
                    addUmentEventWatch("PC_ZH_change_fail", errMsg);
                }
            }
        });
    }

    private String getMessageCode(){
        if (PatchDispatcher.getPatch(1303, 9) != null) {
            return (String) PatchDispatcher.getPatch(1303, 9).dispatch(9, new Object[0], this);
        }
        // The message code depends only on AppUtil.isZXApp(), choosing between two fixed strings.
        return AppUtil.isZXApp()? "S20187121":"S20187122";
    }

    /**
     * 检测输入框是否为空
     */
    public static boolean checkIsNull(TextView textView, int emptyHintId) {
        if (PatchDispatcher.getPatch(1303, 10) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1303, 10).dispatch(10, new Object[]{textView, new Integer(emptyHintId)}, null)).booleanValue();
        }
        // Example: "  " trims to "", so the emptyHintId toast is shown and false is returned.
        String text = textView.getText().toString().trim();
        boolean flag = !TextUtils.isEmpty(text);
        if (!flag) {
            ToastView.showToast(emptyHintId, textView.getContext());
        }
        return flag;
    }

    private void slideCheckAndSendCodeRequest() {
        if (PatchDispatcher.getPatch(1303, 11) != null) {
            PatchDispatcher.getPatch(1303, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Inside the countdown this returns before any dialog or request, which also covers the
        // automatic call from onCreate after a recent send.
        if(isInLimitTime()){
            return;
        }
        // Each path below calls dissmissDialog: onFail, onCancel and the unconfigured branch right
        // away, onSuccess only later in the sendMobileNumRequest callback.
        BaseBusinessUtil.showLoadingDialog(this, "正在获取验证码 ...");
        if (iSlideCheckAPI == null) {
            iSlideCheckAPI = SlideCheckFactory.createSlideAPI(this, "100014008", BINDE_BUSINESSSITE);
        }
        // Without a device config no slider check and no code request happen; only the dialog is
        // closed.
        if (iSlideCheckAPI.isSetDeviceConfig()) {
            iSlideCheckAPI.sendRequest(new SlideUtil.CheckLoginListener(){

                @Override
                public void onSuccess(String signature, String sdk_token) {
                    if (PatchDispatcher.getPatch(1305, 1) != null) {
                        PatchDispatcher.getPatch(1305, 1).dispatch(1, new Object[]{signature, sdk_token}, this);
                        return;
                    }
                    // Sends the mobile field read in initData, not any text from the screen.
                    sendMobileNumRequest(mobile, signature, sdk_token);
                }

                @Override
                public void onFail(String errorMsg) {
                    if (PatchDispatcher.getPatch(1305, 2) != null) {
                        PatchDispatcher.getPatch(1305, 2).dispatch(2, new Object[]{errorMsg}, this);
                        return;
                    }
                    CommonUtil.showToast(errorMsg);
                    dissmissDialog();
                }

                @Override
                public void onCancel() {
                    if (PatchDispatcher.getPatch(1305, 3) != null) {
                        PatchDispatcher.getPatch(1305, 3).dispatch(3, new Object[0], this);
                        return;
                    }
                    dissmissDialog();
                }
            }, null, Env.isTestEnv());
        } else {
            dissmissDialog();
        }
    }

    /*发送获取验证码的请求并返回结果*/
    private void sendMobileNumRequest(String mobile, String signature, String sdk_token) {
        if (PatchDispatcher.getPatch(1303, 12) != null) {
            PatchDispatcher.getPatch(1303, 12).dispatch(12, new Object[]{mobile, signature, sdk_token}, this);
            return;
        }
        // The fixed "2.2" and "1" arguments go to the service unchanged.
        BaseService.getInstance().sendMobileCode(mobile, signature, sdk_token, "2.2", "1", new ZTCallbackBase<ApiReturnValue<String>>(){
            @Override
            public void onSuccess(ApiReturnValue<String> apiReturnValue) {
                if (PatchDispatcher.getPatch(1306, 1) != null) {
                    PatchDispatcher.getPatch(1306, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }
                // A reply that is not ok shows the server message and starts no countdown, so the
                // user can send again right away.
                super.onSuccess(apiReturnValue);
                dissmissDialog();
                if (apiReturnValue.isOk()) {
                    sendCodeSuc();
                } else {
                    showToastMessage(apiReturnValue.getMessage());
                }
            }
        });
    }

    private void sendCodeSuc() {
        if (PatchDispatcher.getPatch(1303, 13) != null) {
            PatchDispatcher.getPatch(1303, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Shows the number with the same +86 prefix used in the bind request.
        AppViewUtil.setVisibility(this, R.id.txt_mobile, View.VISIBLE);
        AppViewUtil.setText(this, R.id.txt_mobile, String.format("短信验证码已发送至+86 %s", mobile));
        showToastMessage(R.string.send_code_success);
        //开启定时器
        countDownTimerUtil.timer(null);
    }

    private void reBindSuccess() {
        if (PatchDispatcher.getPatch(1303, 14) != null) {
            PatchDispatcher.getPatch(1303, 14).dispatch(14, new Object[0], this);
            return;
        }
        addUmentEventWatch("PC_ZH_change_success");
        showToastMessage("修改成功");
        // The bind is recorded before RESULT_OK is set; the first screen's onActivityResult sees
        // RESULT_OK and finishes too.
        CtripLoginHelper.accountBind(mobile, true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(1303, 15) != null) {
            return (String) PatchDispatcher.getPatch(1303, 15).dispatch(15, new Object[0], this);
        }
        return "10650006038";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(1303, 16) != null) {
            return (String) PatchDispatcher.getPatch(1303, 16).dispatch(16, new Object[0], this);
        }
        // Both page-id overrides return fixed strings unless patched under 1303.
        return "10650006039";
    }

}
