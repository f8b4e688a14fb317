/*
 * Shows a dialog that changes an account password through a verification code. It then drives a
 * chain of server steps that the server names one at a time. Clicking the code button or the
 * submit view sets mainStep and calls sendVerifyCode, which fetches an action list for that step.
 * The first action goes to submitStep, and each reply either names the next action to submit or
 * asks for a raw request through launchThirdParty, whose reply is sent back on the next step. The
 * state carried between steps lives in fields of the dialog, and dismiss reports the account to
 * the ResultListener and clears that state.
 */
package com.weltarex.bus.zl.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.zl.api.RouteAsyncApi;
import com.weltarex.bus.zl.api.ZLInfoAsyncApi;
import com.weltarex.bus.zl.listener.LoginActionListener;
import com.weltarex.bus.zl.model.AccountModel;
import com.weltarex.bus.zl.model.InitialBusInfoModel;
import com.weltarex.bus.zl.model.RouteResultModel;
import com.weltarex.bus.zl.model.ThirdParamsModel;
import com.weltarex.bus.zl.model.ZLApiReturnValue;
import com.weltarex.bus.zl.model.ZLBaseInfo;
import com.weltarex.bus.common.utils.PhoneUtils;
import com.weltarex.bus.common.utils.ZLConstants;
import com.weltarex.bus.common.utils.ZLConstants.MAIN_STEP;
import com.weltarex.bus.common.utils.ZLConstants.RESULT_TYPE;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog built only through Builder, whose build copies the caller's models into the inner
 * DialogViews before the first show, so onCreate and its listener binding already see them.
 */
public class ModifyPasswordDialog extends Dialog {

    private final int stepMode = 1;
    private Activity activity;
    private RouteAsyncApi apiClient;
    private ZLInfoAsyncApi bookingClient;

    /**
     * countDownTimer ticks once a second on its own thread, and countDown holds the seconds left
     * before another code may be requested; zero means a request is allowed.
     */
    private Timer countDownTimer;
    private int countDown;
    /**
     * Receives tick messages from the timer thread and updates the code button on the thread that
     * built the dialog; dismiss clears its queue and sets it to null, which stops further updates.
     */
    private Handler mHandler;

    /**
     * requiredParam, resultData and returnValue are sent back with every submitStep call and
     * nextAction holds the server's next step; all four build up over one chain and are cleared in
     * dismiss.
     */
    private String requiredParam;
    private String resultData;
    private String returnValue;
    private String nextAction;

    /**
     * Sent as mainStep.valueOf() with both the action-list request and every step request; it
     * starts as the send-code step and a finished MODIFYUSERPSW chain is the only case that closes
     * the dialog on success.
     */
    private ZLConstants.MAIN_STEP mainStep;

    /**
     * Set when a step fails and busModel has front order flag 2, then handed to ResultListener as
     * isFront by dismiss before being reset.
     */
    private boolean frontOrderFailed;

    private DialogViews views = null;

    /**
     * Holds the inflated views together with the models and listeners copied in by Builder, so the
     * click handlers and request callbacks read all inputs from one place.
     */
    private class DialogViews {
        private String title = null;
        // 主体
        private TextView headerView = null;
        private TextView closeView = null;
        // 手机号码
        private EditText phoneInput = null;
        // 密码
        private EditText passwordInput = null;
        // 验证码
        private EditText verifyCodeInput = null;
        // 获取验证码
        private TextView getCodeView = null;
        // 其他功能
        private TextView loginAccountView = null;

        private TextView loginButton = null;
        private TextView registerButton = null;

        /**
         * Filled by BuilderParams.applyTo; account may later be replaced by a server reply whose
         * requiredParam is accountInfo.
         */
        private InitialBusInfoModel initialBusInfo;
        private AccountModel account;
        private ZLBaseInfo baseInfo;
        private BusModel busModel;

        /**
         * resultListener is called from dismiss, while loginListener receives the login and
         * register button clicks.
         */
        private ResultListener resultListener = null;
        private LoginActionListener loginListener = null;

        /**
         * 绑定各种监听器
         */
        private void bindListeners() {
            // Each method first asks PatchDispatcher for a handler under a fixed pair of numbers,
            // and when one exists it is run with the arguments and the method returns without
            // running the code below.
            if (PatchDispatcher.getPatch(1144, 1) != null) {
                PatchDispatcher.getPatch(1144, 1).dispatch(1, new Object[0], this);
                return;
            }
            // The click on loginAccountView submits the password change, checking phone, then
            // code, then password, and shows a toast for the first check that fails.
            if (loginAccountView != null) {
                loginAccountView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchDispatcher.getPatch(1145, 1) != null) {
                            PatchDispatcher.getPatch(1145, 1).dispatch(1, new Object[]{view}, this);
                            return;
                        }
                        if (views != null) {
                            if (views.phoneInput != null) {
                                Editable phoneEditable = views.phoneInput
                                        .getText();
                                if (phoneEditable != null
                                        && PhoneUtils
                                        .isMobileNumber(phoneEditable
                                                .toString())) {
                                    Editable verifyCodeInputEditable = views.verifyCodeInput
                                            .getText();
                                    if (verifyCodeInputEditable != null
                                            && !verifyCodeInputEditable
                                            .toString()
                                            .equalsIgnoreCase("")) {
                                        Editable passwordEditable = views.passwordInput
                                                .getText();
                                        if (passwordEditable != null
                                                && !passwordEditable
                                                .toString()
                                                .equalsIgnoreCase("")) {

                                            // A password of seven characters such as abcdefg is
                                            // refused here with a toast, while eight characters or
                                            // more go on to submission.
                                            if (passwordEditable.toString()
                                                    .length() < 8) {
                                                ToastView
                                                        .showToast(
                                                                "密码长度至少八位",
                                                                activity);
                                            } else {
                                                // The phone, code and new password go onto the
                                                // account, and the site fields and device UUID are
                                                // added only when baseInfo exists; with a null
                                                // account nothing is stored, yet the request is
                                                // still sent.
                                                if (views.account != null) {
                                                    views.account.setUsername(
                                                            phoneEditable
                                                                    .toString());
                                                    views.account
                                                            .setVerifyCode(
                                                                    verifyCodeInputEditable
                                                                            .toString());
                                                    views.account
                                                            .setNewpassword(passwordEditable
                                                                    .toString());
                                                    if (views.baseInfo != null) {
                                                        views.account
                                                                .setCtrip_id(views.baseInfo
                                                                        .getCtrip_id());
                                                        views.account
                                                                .setWebsite(views.baseInfo
                                                                        .getWebsite());
                                                        views.account
                                                                .setMime(AppUtil
                                                                        .getUUID(activity));
                                                    }
                                                }
                                                // mainStep must be set before sendVerifyCode,
                                                // because that call and every following submitStep
                                                // send its value to the server.
                                                mainStep = MAIN_STEP.MODIFYUSERPSW;
                                                mobileNumber = phoneEditable
                                                        .toString();
                                                BaseBusinessUtil
                                                        .showLoadingDialog(
                                                                activity,
                                                                "正在提交数据", false);
                                                sendVerifyCode();
                                            }
                                        } else {
                                            ToastView.showToast("请输入新密码",
                                                    activity);
                                        }
                                    } else {
                                        ToastView.showToast("请输入验证码",
                                                activity);
                                    }
                                } else {
                                    ToastView.showToast("请输入正确的手机号",
                                            activity);
                                }
                            }
                        }
                    }
                });
            }
            // Closing calls the overridden dismiss, so the result listener still gets the current
            // account.
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchDispatcher.getPatch(1146, 1) != null) {
                            PatchDispatcher.getPatch(1146, 1).dispatch(1, new Object[]{view}, this);
                            return;
                        }
                        dismiss();
                    }
                });
            }
            if (loginButton != null) {
                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchDispatcher.getPatch(1147, 1) != null) {
                            PatchDispatcher.getPatch(1147, 1).dispatch(1, new Object[]{view}, this);
                            return;
                        }
                        // Clearing resultListener first keeps dismiss from reporting a result when
                        // the user leaves for the login screen; the register button below does the
                        // same.
                        views.resultListener = null;
                        if (views.loginListener != null) {
                            views.loginListener.OnLoginClick();
                        }
                        dismiss();
                    }
                });
            }
            if (registerButton != null) {
                registerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchDispatcher.getPatch(1148, 1) != null) {
                            PatchDispatcher.getPatch(1148, 1).dispatch(1, new Object[]{view}, this);
                            return;
                        }
                        views.resultListener = null;
                        if (views.loginListener != null) {
                            views.loginListener.OnRegisterClick();
                        }
                        dismiss();
                    }
                });
            }
            // Requests a verification code for the entered phone and starts the 60 second lock on
            // this button.
            if (getCodeView != null) {
                getCodeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(1149, 1) != null) {
                            PatchDispatcher.getPatch(1149, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        // A tap while the countdown is running does nothing, so at most one code
                        // request goes out per countdown.
                        if (countDown > 0)
                            return;
                        if (views != null) {
                            if (views.verifyCodeInput != null) {
                                if (views.phoneInput != null) {
                                    Editable editable = views.phoneInput
                                            .getText();
                                    if (editable != null
                                            && PhoneUtils
                                            .isMobileNumber(editable
                                                    .toString())) {
                                        if (views.account != null) {
                                            views.account.setUsername(editable
                                                    .toString());
                                            // The old code is blanked so the step chain for
                                            // sending a code does not carry a stale value.
                                            views.account.setVerifyCode("");
                                        }
                                        mainStep = MAIN_STEP.MODIFYUSERPSW_SEND_VERIFY_CODE;
                                        mobileNumber = editable.toString();
                                        // The countdown starts right after the request is sent and
                                        // does not wait for its reply, so a failed request still
                                        // locks the button until the count ends.
                                        sendVerifyCode();
                                        startCountdown();
                                    } else {
                                        ToastView.showToast("请输入正确的手机号",
                                                activity);
                                    }
                                }
                            }
                        }
                    }
                });
            }
            // Title and phone are applied here rather than in the constructor, because the views
            // exist only after onCreate and Builder has already copied the models in by then.
            if (headerView != null) {
                if (title != null) {
                    headerView.setText(title);
                }
            }
            // Pre-fills the phone field from baseInfo; phoneInput is used without a null check, so
            // the layout must contain et_phone_number.
            if (baseInfo != null) {
                if (baseInfo.getMobilephone() != null) {
                    phoneInput.setText(baseInfo.getMobilephone());
                }

            }
        }
    }

    /**
     * Starts a countdown of 60 one-second ticks and reports each value to mHandler as message 1
     * with the count in arg1.
     */
    private void startCountdown() {
        if (PatchDispatcher.getPatch(1136, 1) != null) {
            PatchDispatcher.getPatch(1136, 1).dispatch(1, new Object[0], this);
            return;
        }
        // Any running timer is cancelled first, so two timers never decrement countDown together.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new Timer();
        countDown = 60;
        // With no initial delay the first tick runs at once, so 60 becomes 59 and the button shows
        // 59S; the sixtieth tick reaches 0, cancels the timer and restores the button label.
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1138, 1) != null) {
                    PatchDispatcher.getPatch(1138, 1).dispatch(1, new Object[0], this);
                    return;
                }
                countDown--;
                // The count is clamped at zero and the timer cancelled from inside its own task,
                // which ends the ticks after the current one.
                if (countDown <= 0) {
                    countDown = 0;
                    Timer timer = countDownTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    countDownTimer = null;
                }
                // mHandler is read into a local once, because dismiss may set the field to null
                // from the UI thread between the check and the send.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.obtainMessage(1, countDown, 0).sendToTarget();
                }

            }
        }, 0, 1000);
    }

    /**
     * A null action closes the loading dialog and ends the chain; any other value becomes the
     * first step sent to submitStep.
     */
    private void handleStepResult(String returnValue) {
        if (PatchDispatcher.getPatch(1136, 2) != null) {
            PatchDispatcher.getPatch(1136, 2).dispatch(2, new Object[]{returnValue}, this);
            return;
        }
        if (returnValue == null) {
            BaseBusinessUtil.dissmissDialog(activity);
            return;
        }
        submitStep(returnValue);
    }

    /**
     * Sends the raw request described by params and stores its reply as returnValue, so the server
     * gets it with the next step.
     */
    private void launchThirdParty(ThirdParamsModel params) {
        if (PatchDispatcher.getPatch(1136, 3) != null) {
            PatchDispatcher.getPatch(1136, 3).dispatch(3, new Object[]{params}, this);
            return;
        }
        apiClient.fetchRawRequest(params.getUrl(), params.getOther(),
                params.getHeader(), params.getBody(), new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object value) {
                        // The listener's value is cast before the PatchDispatcher check, so the
                        // patch handler receives the typed reply.
                        ZLApiReturnValue<String> returnValue = (ZLApiReturnValue<String>) value;
                        if (PatchDispatcher.getPatch(1139, 1) != null) {
                            PatchDispatcher.getPatch(1139, 1).dispatch(1, new Object[]{returnValue}, this);
                            return;
                        }
                        // The raw reply text is stored in the returnValue field, so the next
                        // submitStep call sends it. The chain continues with nextAction unless it
                        // is empty or "done". Otherwise the loading dialog is closed, and "done"
                        // in the MODIFYUSERPSW step also closes the dialog.
                        if (returnValue != null
                                && returnValue.getReturnValue() != null) {
                            ModifyPasswordDialog.this.returnValue = returnValue
                                    .getReturnValue();
                            if (nextAction != null && !nextAction.isEmpty()
                                    && !nextAction.equalsIgnoreCase("done")) {
                                submitStep(nextAction);
                            } else {
                                BaseBusinessUtil.dissmissDialog(activity);
                                if (nextAction != null
                                        && nextAction.equalsIgnoreCase("done")
                                        && mainStep == MAIN_STEP.MODIFYUSERPSW) {
                                    dismiss();
                                }
                            }
                        } else {
                            // A missing reply or missing reply text ends the chain, showing the
                            // server message or the generic unknown error text.
                            BaseBusinessUtil.dissmissDialog(activity);
                            ToastView.showToast(
                                    (returnValue != null) ? returnValue
                                            .getMessage() : activity
                                            .getString(R.string.error_unknow),
                                    activity);
                            // A failure with front order flag 2 marks the result as front-order
                            // failed and closes the dialog, so ResultListener gets isFront true.
                            if (views.busModel != null) {
                                if (views.busModel.getFrontOrderFlag() == 2) {
                                    frontOrderFailed = true;
                                    dismiss();
                                }
                            }
                        }
                    }
                }

        );
    }

    /**
     * Sends one named step together with the state built up so far, then acts on the server's
     * result type and next action.
     */
    private void submitStep(String nextStep) {
        if (PatchDispatcher.getPatch(1136, 4) != null) {
            PatchDispatcher.getPatch(1136, 4).dispatch(4, new Object[]{nextStep}, this);
            return;
        }
        // views.initialBusInfo, account and baseInfo are passed as they stand, and requiredParam,
        // resultData and returnValue carry values from earlier steps of the same chain.
        apiClient.fetchRouteWithAccount(views.initialBusInfo, views.account,
                views.baseInfo, mainStep.valueOf(), nextStep, requiredParam,
                resultData, returnValue, new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object value) {
                        ZLApiReturnValue<RouteResultModel> returnValue = (ZLApiReturnValue<RouteResultModel>) value;
                        if (PatchDispatcher.getPatch(1140, 1) != null) {
                            PatchDispatcher.getPatch(1140, 1).dispatch(1, new Object[]{returnValue}, this);
                            return;
                        }
                        // A failed call, a not-ok reply or an empty result all end the chain in
                        // the same way as a failed raw request.
                        if (returnValue == null || !returnValue.isOk()
                                || returnValue.getReturnValue() == null) {
                            BaseBusinessUtil.dissmissDialog(activity);
                            ToastView.showToast(
                                    (returnValue != null) ? returnValue
                                            .getMessage() : activity
                                            .getString(R.string.error_unknow),
                                    activity);
                            if (views.busModel != null) {
                                if (views.busModel.getFrontOrderFlag() == 2) {
                                    frontOrderFailed = true;
                                    dismiss();
                                }
                            }
                            return;
                        }
                        RouteResultModel result = returnValue.getReturnValue();
                        // nextAction is replaced on every reply, even when the reply carries none,
                        // so launchThirdParty and the branches below act on this reply's value
                        // only.
                        nextAction = result.getNextAction();
                        // Empty values leave the earlier resultData and requiredParam in place, so
                        // one step's output stays available to later steps that return nothing
                        // new.
                        String tempResultData = result.getResultData();
                        if (tempResultData != null
                                && !tempResultData.isEmpty()) {
                            resultData = tempResultData;
                        }
                        String tempRequiredParam = result.getRequiredParam();
                        if (tempRequiredParam != null
                                && !tempRequiredParam.isEmpty()) {
                            requiredParam = tempRequiredParam;
                        }

                        // The account is rebuilt from this reply's own resultData, not from a kept
                        // one, when requiredParam says accountInfo; if parsing fails the earlier
                        // account stays in place.
                        if (requiredParam != null && tempResultData != null
                                && !tempResultData.isEmpty()
                                && requiredParam.equalsIgnoreCase("accountInfo")) {
                            try {
                                views.account = JsonTools.getBean(tempResultData,
                                        AccountModel.class);
                            } catch (Exception e) {
                            }
                        }

                        // A THIRD result is acted on only when its params are present and valid. A
                        // COMMON result chains or finishes. Any other result closes the loading
                        // dialog, shows the server message and ends the chain.
                        if (result.getResultType() == RESULT_TYPE.THIRD
                                .valueOf()
                                && result.getThirdParamsModel() != null
                                && result.getThirdParamsModel().isValid()) {
                            launchThirdParty(result.getThirdParamsModel());
                        } else if (result.getResultType() == RESULT_TYPE.COMMON
                                .valueOf()) {
                            // A null or empty next action, or "done" during the send-code step,
                            // leaves the dialog open and takes no further action, so after a sent
                            // code the user stays on the form.
                            if (nextAction != null && !nextAction.isEmpty()) {
                                if (nextAction.equalsIgnoreCase("done")
                                        && mainStep == MAIN_STEP.MODIFYUSERPSW) {
                                    BaseBusinessUtil.dissmissDialog(activity);
                                    dismiss();
                                } else {
                                    if (!nextAction.equalsIgnoreCase("done")) {
                                        submitStep(nextAction);
                                    }
                                }
                            }
                        } else {
                            BaseBusinessUtil.dissmissDialog(activity);
                            ToastView.showToast(returnValue.getMessage(),
                                    activity);
                        }

                    }
                });
        // Runs right after the request is queued and before its reply arrives, so nextAction stays
        // empty until the callback sets it from the server.
        nextAction = "";
    }

    private String mobileNumber;

    /**
     * Fetches the list of actions for the current mainStep from the booking site of busModel and
     * starts the step chain with the first entry.
     */
    private void sendVerifyCode() {
        if (PatchDispatcher.getPatch(1136, 5) != null) {
            PatchDispatcher.getPatch(1136, 5).dispatch(5, new Object[0], this);
            return;
        }
        // views.busModel is read without a null check, so Builder.setBusModel must have been
        // called before either button is used.
        bookingClient.getActionList(views.busModel.getBooking_website(),
                views.baseInfo, mainStep.valueOf(),
                new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object value) {
                        ZLApiReturnValue<ArrayList> returnValue = (ZLApiReturnValue<ArrayList>) value;
                        if (PatchDispatcher.getPatch(1141, 1) != null) {
                            PatchDispatcher.getPatch(1141, 1).dispatch(1, new Object[]{returnValue}, this);
                            return;
                        }
                        // An empty list or a null first entry counts as failure and closes the
                        // loading dialog with the server or default message.
                        if (returnValue == null || !returnValue.isOk()
                                || returnValue.getReturnValue() == null
                                || returnValue.getReturnValue().isEmpty()
                                || returnValue.getReturnValue().get(0) == null) {
                            BaseBusinessUtil.dissmissDialog(activity);
                            ToastView.showToast(
                                    (returnValue != null) ? returnValue
                                            .getMessage() : activity
                                            .getString(R.string.error_unknow),
                                    activity);
                            return;
                        }
                        ArrayList<Object> actions = returnValue.getReturnValue();
                        // Only the first action is used, turned into a string with toString.
                        handleStepResult(actions.get(0).toString());
                    }
                });
    }

    /**
     * Protected, so dialogs come from Builder; it picks the send-code step as the first step and
     * creates the API clients and the handler for countdown ticks.
     */
    protected ModifyPasswordDialog(Activity activity) {
        super(activity, R.style.common_dialog);
        this.activity = activity;

        this.mainStep = MAIN_STEP.MODIFYUSERPSW_SEND_VERIFY_CODE;

        views = new DialogViews();

        apiClient = new RouteAsyncApi();
        bookingClient = new ZLInfoAsyncApi();
        // Created without a Looper argument, so the handler runs on the thread that builds the
        // dialog, which is where the button text may be changed.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (PatchDispatcher.getPatch(1137, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(1137, 1).dispatch(1, new Object[]{msg}, this);
                }
                if (msg != null) {
                    if (msg.what == 1) {
                        // The count from the timer thread is copied back into countDown here; at
                        // zero the label changes back and the code button works again.
                        countDown = msg.arg1;

                        if (views != null)
                            if (views.getCodeView != null) {
                                if (countDown > 0) {
                                    views.getCodeView
                                            .setText(String.valueOf(countDown)
                                                    + "S");
                                } else {
                                    views.getCodeView.setText("获取验证码");
                                }
                            }
                    }

                }
                // Returning false lets the Handler pass the message on to its own handleMessage as
                // well.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1136, 6) != null) {
            PatchDispatcher.getPatch(1136, 6).dispatch(6, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The view lookups below need the layout to be set first, and bindListeners must come
        // after them, or each listener would be bound to a null view.
        setContentView(R.layout.zl_modify_password_dialog);
        {
            views.headerView = (TextView) findViewById(R.id.tv_header);
            views.closeView = (TextView) findViewById(R.id.tv_close);
            views.verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
            views.passwordInput = (EditText) findViewById(R.id.et_password);
            views.loginAccountView = (TextView) findViewById(R.id.tv_login_account);
            views.loginButton = (TextView) findViewById(R.id.tv_login_btn);
            views.registerButton = (TextView) findViewById(R.id.tv_register_btn);
            views.getCodeView = (TextView) findViewById(R.id.tv_get_verify_code);
            views.phoneInput = (EditText) findViewById(R.id.et_phone_number);
            views.bindListeners();
        }
    }

    /**
     * Reports the result, then tears down the handler, step state and timer, so a chain still
     * running cannot update a closed dialog through the handler.
     */
    @Override
    public void dismiss() {
        if (PatchDispatcher.getPatch(1136, 7) != null) {
            PatchDispatcher.getPatch(1136, 7).dispatch(7, new Object[0], this);
            return;
        }
        // The listener is called before the state is cleared, so it gets the account as the last
        // successful step left it, together with frontOrderFailed.
        if (views != null) {
            if (views.resultListener != null)
                views.resultListener.onResult(views.account, frontOrderFailed);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        requiredParam = null;
        resultData = null;
        returnValue = null;
        nextAction = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Reset after the report, so a later dismiss does not report the flag again.
        frontOrderFailed = false;
        super.dismiss();
    }

    /**
     * Collects the inputs in BuilderParams, and build creates the dialog, copies them into its
     * DialogViews and shows it.
     */
    public static class Builder {
        private BuilderParams params = null;

        private static class BuilderParams {
            public Activity activity = null;
            public String title = null;
            private InitialBusInfoModel initialBusInfo;
            private AccountModel account;
            private ZLBaseInfo baseInfo;
            private BusModel busModel;
            public LoginActionListener loginListener = null;
            private ResultListener resultListener = null;

            public BuilderParams(Activity activity) {
                this.activity = activity;
            }

            /**
             * Copies each value by reference, so the dialog and the caller share the same account,
             * base info and bus model objects.
             */
            public void applyTo(DialogViews views) {
                if (PatchDispatcher.getPatch(1143, 1) != null) {
                    PatchDispatcher.getPatch(1143, 1).dispatch(1, new Object[]{views}, this);
                    return;
                }
                views.initialBusInfo = initialBusInfo;
                views.account = account;
                views.baseInfo = baseInfo;
                views.busModel = busModel;
                views.title = title;
                views.loginListener = loginListener;
                views.resultListener = resultListener;
            }

        }

        public Builder(Activity activity) {
            params = new BuilderParams(activity);
        }

        public Builder setTitle(String title) {
            if (PatchDispatcher.getPatch(1142, 1) != null) {
                return (Builder) PatchDispatcher.getPatch(1142, 1).dispatch(1, new Object[]{title}, this);
            }
            this.params.title = title;
            return this;
        }


        public Builder setInitialBusInfo(InitialBusInfoModel initialBusInfo) {
            if (PatchDispatcher.getPatch(1142, 2) != null) {
                return (Builder) PatchDispatcher.getPatch(1142, 2).dispatch(2, new Object[]{initialBusInfo}, this);
            }
            this.params.initialBusInfo = initialBusInfo;
            return this;
        }

        public Builder setAccount(AccountModel account) {
            if (PatchDispatcher.getPatch(1142, 3) != null) {
                return (Builder) PatchDispatcher.getPatch(1142, 3).dispatch(3, new Object[]{account}, this);
            }
            // A null account becomes a new AccountModel, so when setAccount has been called the
            // dialog always has an account to fill.
            if (account == null)
                this.params.account = new AccountModel();
            else
                this.params.account = account;
            return this;
        }

        public Builder setResultListener(ResultListener resultListener) {
            if (PatchDispatcher.getPatch(1142, 4) != null) {
                return (Builder) PatchDispatcher.getPatch(1142, 4).dispatch(4, new Object[]{resultListener}, this);
            }
            this.params.resultListener = resultListener;
            return this;
        }

        public Builder setBaseInfo(ZLBaseInfo baseInfo) {
            if (PatchDispatcher.getPatch(1142, 5) != null) {
                return (Builder) PatchDispatcher.getPatch(1142, 5).dispatch(5, new Object[]{baseInfo}, this);
            }
            this.params.baseInfo = baseInfo;
            return this;
        }

        public Builder setBusModel(BusModel busModel) {
            if (PatchDispatcher.getPatch(1142, 6) != null) {
                return (Builder) PatchDispatcher.getPatch(1142, 6).dispatch(6, new Object[]{busModel}, this);
            }
            this.params.busModel = busModel;
            return this;
        }


        public Builder setLoginListener(LoginActionListener loginActionListener) {
            if (PatchDispatcher.getPatch(1142, 7) != null) {
                return (Builder) PatchDispatcher.getPatch(1142, 7).dispatch(7, new Object[]{loginActionListener}, this);
            }
            this.params.loginListener = loginActionListener;
            return this;
        }

        /**
         * applyTo runs before show because show triggers onCreate, whose bindListeners reads the
         * title and baseInfo already copied in.
         */
        public ModifyPasswordDialog build() {
            if (PatchDispatcher.getPatch(1142, 8) != null) {
                return (ModifyPasswordDialog) PatchDispatcher.getPatch(1142, 8).dispatch(8, new Object[0], this);
            }
            ModifyPasswordDialog dialog = new ModifyPasswordDialog(
                    this.params.activity);
            params.applyTo(dialog.views);

            dialog.show();
            return dialog;
        }
    }

    /**
     * isFront is true only when a failed step with front order flag 2 closed the dialog.
     */
    public interface ResultListener {
        void onResult(AccountModel accountModel, boolean isFront);
    }
}
