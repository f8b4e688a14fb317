/*
 * Shows a modal dialog where the user types a mobile number, asks for a verification code and
 * submits it to a fast-login sender. A Builder fills a DialogConfig, which initView applies to the
 * views and size limits when the dialog is created. Clicks go through onClick to requestLoginCode
 * or verifyCode. The resend countdown is stored under two shared-preference keys, so a new
 * instance can resume it through restoreCountDown. After a successful check, the callback runs,
 * events are posted, the account is bound and the number is saved to prefill the next dialog.
 */
package com.zt.train.uc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.push.UmengPushUtil;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.CountDownTimerUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.train.R;
import com.zt.train6.api.JsTrainApi;

import ctrip.android.login.network.callback.FastLoginCallBack;
import ctrip.android.login.network.sender.FastLoginSender;
import ctrip.android.login.network.serverapi.FastLoginApi;

import org.simple.eventbus.EventBus;

/**
 * The context passed in must be an Activity, because the loading-dialog helpers cast it to one.
 */
public class PhoneValidateDialog extends Dialog implements View.OnClickListener {
    private Context context = null;

    private ImageView closeButton = null;
    private Button getCodeButton = null;
    private Button validateButton = null;
    private EditText phoneEdit = null;
    private ImageView clearCodeIcon = null;
    private ImageView clearPhoneIcon = null;
    private EditText codeEdit = null;

    /**
     * These keys are handed to CountDownTimerUtil; restoreCountDown reads the first as the
     * countdown length and the second as the moment it started.
     */
    private static final String excessTimeKey = "qpx_code_excess_time";//时间key
    private static final String currentTimeKey = "qpx_get_code_current_time";//时间key
    private CountDownTimerUtil countDownTimer;
    private ValidateCallback callback;
    private DialogConfig config;

    /**
     * Private, so instances come only from Builder.build. The config object is kept by reference,
     * and initView writes computed size defaults back into it.
     */
    private PhoneValidateDialog(Context context, int theme, DialogConfig config) {
        super(context, theme);
        this.config = config;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A code is requested only when the network and phone checks both pass; each failing check
        // shows its own toast.
        if (id == R.id.btn_get_validation_code && isInputValid()) {
            requestLoginCode();
        } else if (id == R.id.btn_validate) {
            // Verification uses whatever text the two fields hold at the moment of the click.
            verifyCode(AppViewUtil.getText(phoneEdit).toString(), AppViewUtil.getText(codeEdit).toString());
        } else if (id == R.id.iv_clear_phone) {
            // Emptying the field would also make the watcher hide the icon; hiding it here keeps
            // the state immediate.
            phoneEdit.setText("");
            clearPhoneIcon.setVisibility(View.GONE);
        } else if (id == R.id.iv_clear_code) {
            codeEdit.setText("");
            clearCodeIcon.setVisibility(View.GONE);
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    private void initView() {
        View layout = inflateView(R.layout.dialog_validate_phone);
        phoneEdit = (EditText) layout.findViewById(R.id.edit_phone);
        validateButton = (Button) layout.findViewById(R.id.btn_validate);
        TextView titleTextView = (TextView) layout.findViewById(R.id.tv_title);
        clearCodeIcon = (ImageView) layout.findViewById(R.id.iv_clear_code);
        clearPhoneIcon = (ImageView) layout.findViewById(R.id.iv_clear_phone);
        getCodeButton = (Button) layout.findViewById(R.id.btn_get_validation_code);
        codeEdit = (EditText) layout.findViewById(R.id.edit_input_code);
        closeButton = (ImageView) layout.findViewById(R.id.iv_close);
        RestrictSizeLinearLayout frameLayout = (RestrictSizeLinearLayout) layout.findViewById(R.id.dialog_frame);
        closeButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        validateButton.setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        clearCodeIcon.setOnClickListener(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
        codeEdit.addTextChangedListener(codeWatcher);

        titleTextView.setText(config.title);
        getCodeButton.setText(config.codeButtonText);
        validateButton.setText(config.validateButtonText);
        // Prefills the number saved by onLoginSuccess; a stored value that fails the mobile-number
        // check is discarded and the field stays empty.
        String phone = SharedPreferencesHelper.getString("userphone", "");
        if (!RegularUtil.isMobileNo(phone)) {
            phone = "";
        }
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        // A value of -1 is the sentinel for keeping the layout's own title background; any other
        // value is treated as a color resource id.
        if(config.titleBgColor != -1){
            titleTextView.setBackgroundColor(AppViewUtil.getColorById(context,config.titleBgColor));
        }
        // Zero means the size was not set. Defaults are ratios of the display: at most 0.8 of its
        // width and height, at least 0.5 of its width and 0.3 of its height.
        if (config.maxWidth == 0) {
            config.maxWidth = DisplayUtil.getDisplayWidthRadio(getContext(), 0.8f);
        }
        if (config.maxHeight == 0) {
            config.maxHeight = DisplayUtil.getDisplayHeightRadio(getContext(), 0.8f);
        }
        if (config.minWidth == 0) {
            config.minWidth = DisplayUtil.getDisplayWidthRadio(getContext(), 0.5f);
        }
        if (config.minHeight == 0) {
            config.minHeight = DisplayUtil.getDisplayHeightRadio(getContext(), 0.3f);
        }
        frameLayout.setMaxWidth(config.maxWidth);
        frameLayout.setMaxHeight(config.maxHeight);
        frameLayout.setMinimumWidth(config.minWidth);
        frameLayout.setMinimumHeight(config.minHeight);

        setContentView(layout);
        getWindow().setGravity(Gravity.CENTER);
        // The timer drives getCodeButton, so it must exist before restoreCountDown can resume a
        // countdown on it.
        countDownTimer = new CountDownTimerUtil(getCodeButton, excessTimeKey, currentTimeKey);
        restoreCountDown();
        // Taps outside the dialog don't cancel it; the close icon dismisses it.
        setCanceledOnTouchOutside(false);
    }

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is shown only while the phone field has text.
            clearPhoneIcon.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
        }
    };

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String code = s.toString();
            // The validate button is enabled only while a code has been typed.
            validateButton.setEnabled(!TextUtils.isEmpty(code));
            clearCodeIcon.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Resumes an unfinished countdown. For example, with a stored length of 60000 ms and a start
     * 20000 ms ago, difface is 20000, so the timer runs for the remaining 40000 ms.
     */
    private void restoreCountDown() {
        long time = SharedPreferencesHelper.getLong(excessTimeKey, 0);
        long currentTime = SharedPreferencesHelper.getLong(currentTimeKey, 0);
        long difface = System.currentTimeMillis() - currentTime;
        // Nothing runs once the elapsed time reaches the stored length, or when the stored length
        // is 1000 ms or less, including the default of 0 when nothing was saved.
        if (difface < time && time > 1000) {
            long duration = time - difface;
            countDownTimer.timer(duration, null);
        }
    }

    private void verifyCode(String phone, String code) {
        // The loading dialog is closed in the callback, whatever the outcome.
        BaseBusinessUtil.showLoadingDialog((Activity) context, "正在验证...");
        FastLoginSender.sendFastLogin(phone, code, new FastLoginCallBack() {
            @Override
            public void loginFinish(boolean success, FastLoginApi.CTLoginValidateResponse validateResponse) {
                BaseBusinessUtil.dissmissDialog((Activity) context);
                // The caller's callback hears the result before any toast or dismissal, on both
                // success and failure.
                if (callback != null) {
                    callback.onResult(success);
                }
                if (success) {
                    ToastView.showToast("验证成功", context);
                    onLoginSuccess();
                    dismiss();
                } else {
                    String errorInfo = "验证失败";
                    if (validateResponse != null) {
                        // Only return code 202 gets the wrong-code message; a null response or any
                        // other code keeps the generic failure text.
                        switch (validateResponse.returnCode) {
                            case 202:
                                errorInfo = "验证码错误";
                                break;
                            default:
                                break;
                        }
                    }
                    ToastView.showToast(errorInfo, context);
                }
            }
        });
    }

    private void requestLoginCode() {
        BaseBusinessUtil.showLoadingDialog((Activity) context, "正在获取验证码 ...");
        // On success the countdown starts on the code button and is saved under the same keys; on
        // failure the server's message is shown.
        new UserApiImpl().sendLoginCode(AppViewUtil.getText(phoneEdit).toString(), new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> returnValue) {
                BaseBusinessUtil.dissmissDialog((Activity) context);
                if (returnValue.isOk()) {
                    ToastView.showToast(R.string.send_code_success, context);
                    countDownTimer.timer(null);
                } else {
                    ToastView.showToast(returnValue.getMessage(), context);
                }
            }
        });
    }

    private boolean isInputValid() {
        // Network is checked first, so no phone-format toast appears while offline.
        if (!isNetworkAvailable()) {
            return false;
        }
        if (!isPhoneValid()) {
            return false;
        }
        return true;
    }

    private boolean isPhoneValid() {
        // An empty field and a badly formatted number get different toasts.
        if (TextUtils.isEmpty(AppViewUtil.getText(phoneEdit))) {
            ToastView.showToast(R.string.user_name_null, context);
            return false;
        } else if (!RegularUtil.isMobileNo(AppViewUtil.getText(phoneEdit).toString())) {
            ToastView.showToast(R.string.user_name_error, context);
            return false;
        }
        return true;
    }

    private boolean isNetworkAvailable() {
        // Passes the network-error string resource to the AppUtil check, whose boolean result is
        // returned unchanged.
        if (AppUtil.isNetworkAvailableMsg(context, R.string.simple_network_error)) {
            return true;
        }
        return false;
    }

    private View inflateView(int layoutID) {
        return LayoutInflater.from(context).inflate(layoutID, null);
    }

    /**
     * Only changes the config; the title view reads it in initView, so this affects the dialog
     * only if called before it is first created.
     */
    public void setTitle(String title) {
        if (config != null) {
            config.title = title;
        }
    }

    /**
     * The callback may stay null, in which case verifyCode simply skips the notification.
     */
    public void setCallback(ValidateCallback callback) {
        this.callback = callback;
    }

    public interface ValidateCallback {
        void onResult(boolean success);
    }

    /**
     * Runs only after a successful verification, before dismiss. It posts the user-info and
     * login-check events, sets the push alias to the user id, starts account binding, and finally
     * saves the number for the next prefill.
     */
    private void onLoginSuccess() {
        String userName = UserUtil.getUserInfo().getUserId();
        EventBus.getDefault().post(1, "H5_UPDATE_USERINFO");
        EventBus.getDefault().post(true, "CHECK_LOGIN");
        UmengPushUtil.setCtripAlias(context, userName);
        bindAccount();
        SharedPreferencesHelper.setString("userphone", AppViewUtil.getText(phoneEdit).toString());
    }

    /**
     * Both requests are fire-and-forget; their results are ignored.
     */
    private void bindAccount() {
        new UserApiImpl().accountBind(AppViewUtil.getText(phoneEdit).toString(), false, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> apiReturnValue) {

            }
        });
        JsTrainApi.getInstance().callRuleMethod("bind_all_account", null, new ZTCallbackBase<Object>() {
        });
    }

    /**
     * Collects settings into a fresh DialogConfig; by default it uses the Common_Dialog theme.
     */
    public static class Builder {
        private Context context;
        private DialogConfig config;
        private int themeResId;

        public Builder(Context context) {
            // Delegates to the two-argument constructor with the default dialog theme.
            this(context, R.style.Common_Dialog);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
            config = new DialogConfig();
        }

        public Builder setTitle(String content) {
            config.title = content;
            return this;
        }

        public Builder setTitleBackgroundColor(int colorRes) {
            config.titleBgColor = colorRes;
            return this;
        }

        public Builder setValidateText(String msg) {
            config.validateButtonText = msg;
            return this;
        }

        /**
         * Passing 0 for either value leaves that dimension to the display-based default computed
         * in initView.
         */
        public Builder setMaxSize(int width, int height) {
            config.maxWidth = width;
            config.maxHeight = height;
            return this;
        }

        public Builder setMinSize(int width, int height) {
            config.minWidth = width;
            config.minHeight = height;
            return this;
        }

        /**
         * Each build shares this builder's config object with the new dialog.
         */
        public PhoneValidateDialog build() {
            return new PhoneValidateDialog(context, themeResId, config);
        }
    }

    /**
     * Holds the defaults for title and button texts; sizes start at 0, meaning computed later, and
     * the title background starts at -1, meaning unchanged.
     */
    public static class DialogConfig {
        private String title = "购买安心抢票套餐需验证您的手机号码";
        private int titleBgColor = -1;
        private int maxWidth;
        private int maxHeight;
        private int minWidth;
        private int minHeight;
        private String codeButtonText = "获取验证码";
        private String validateButtonText = "立即验证";
    }
}
