/*
 * Runs a risk check before login and sends the result to a listener. Shared request state lives in
 * static SlideUtil storage. The constructor and setLanguage fill in app id, site, version and an
 * encrypted extend_param built from screen metrics and the language. sendRequest only goes ahead
 * once a listener and a CheckLoginConfig device info source are both present. It then clears the
 * verify fields, encrypts the dimensions, signs the request with MD5 and posts it through
 * CheckLoginManager. The callback closes the optional dialog and leads to one of three outcomes:
 * onSuccess with a token, the slider dialog, or onFail.
 */
package ctrip.android.view.slideviewlib;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.DimensionsModel;
import ctrip.android.view.slideviewlib.model.ExtendParamModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.util.AESEncrypt;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.slideviewlib.util.StringUtil;

import java.util.HashMap;

/** 风险结果返回 */
public class CheckLogin implements ISlideCheckAPI {
    private DialogFragment dialogFragment;
    private String language = "zh-CN";
    private String appid;
    private String businessSite;
    private String version;
    /**
     * These texts are public, static and not final, so every instance shares them and callers can
     * replace them.
     */
    public static String STRING_SLIDE_TITLE = "滑动校验";
    public static String STRING_SLIDE_FAIL = "校验失败， 请重试";
    public static String STRING_SLIDE_SUCCESS = "校验成功!";
    public static String STRING_SLIDE_PROCESS = "拖动滑块至最右侧";
    public static String STRING_SELECT_CLICKABLE_FALSE = "在下图上按顺序点击";
    public static String STRING_SELECT_CLICKABLE_TRUE = "再次点击图标可取消重选";
    public static String STRING_SELECT_REFRESH = "换一换";
    public static String STRING_SELECT_SUBMIT = "提交";
    public static String STRING_NETWORK_FAIL = "网络不给力，请重试";

    public CheckLogin(Activity context, String appId, String businessSite, String version) {
        // The context is stored in SlideUtil and later cast to Activity in initData to read
        // display metrics.
        SlideUtil.setContext(context);
        this.appid = appId;
        this.businessSite = businessSite;
        this.version = version;
        initData();
    }

    private void initData() {
        // The AES helper is kept in SlideUtil, so it is built only by the first instance and
        // reused afterwards.
        if (SlideUtil.getAesUtil() == null) {
            SlideUtil.setAesUtil(new AESEncrypt(128, 1000, KeyConstants.AES_SALT, KeyConstants.AES_IV, KeyConstants.AES_KEY));
        }
        SlideUtil.getRequestModel().appid = appid;
        SlideUtil.getRequestModel().business_site = businessSite;// 得到相关的配置
        SlideUtil.getRequestModel().version = version;// 得到相关的配置

        WindowManager wm = ((Activity) SlideUtil.getContext()).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        ExtendParamModel model = new ExtendParamModel();
        // select_height and the screen resolution are sent as decimal strings in pixels.
        model.select_height = SlideUtil.dip2px(60) + "";
        model.resolution_width = "" + dm.widthPixels;
        model.resolution_height = "" + dm.heightPixels;
        // This runs inside the constructor and again from setLanguage, so the encrypted
        // extend_param follows the current language.
        model.language = language;
        SlideUtil.getRequestModel().extend_param = SlideUtil.encrypt(model.toJSONObject().toString());
    }

    @Override
    public boolean isSetDeviceConfig() {
        // True only when a device info source has been registered on the CheckLoginConfig
        // singleton.
        return null != CheckLoginConfig.getInstance().getDeviceInfoConfigSource();
    }

    @Override
    public void setDeviceInfo(CheckLoginConfig.IDeviceInfoConfigSource deviceInfoConfigSource) {
        CheckLoginConfig.getInstance().setDeviceIndoConfig(deviceInfoConfigSource);
    }

    @Override
    public void setLanguage(String language) {
        this.language = language;
        initData();
    }

    @Override
    public void sendRequest(SlideUtil.CheckLoginListener listener, DialogFragment dialogFragment, boolean isTestEnv) {
        // If either the listener or the device info source is missing, the call returns without
        // notifying anyone.
        if ((null != listener) && (null != CheckLoginConfig.getInstance().getDeviceInfoConfigSource())) {
            // The dialog may be null; it is dismissed only when the response arrives.
            this.dialogFragment = dialogFragment;
            SlideUtil.setCheckLoginListener(listener);
            SlideUtil.setIsTestEnv(isTestEnv);
            sendRiskInspect();
        }
    }

    /**
     * 该接口用于风险校验
     */
    private void sendRiskInspect() {
        DimensionsModel model = new DimensionsModel();
        SlideUtil.getRequestModel().dimensions = SlideUtil.encrypt(model.toJSONObject().toString());
        // All fields are written on the model returned by SlideUtil.getRequestModel(), so values
        // left from an earlier round are blanked here before signing.
        SlideUtil.getRequestModel().verify_msg = "";
        SlideUtil.getRequestModel().captcha_type = "";
        SlideUtil.getRequestModel().token = "";
        // The sign depends on dimensions and extend_param, so it must be computed after both are
        // assigned.
        SlideUtil.getRequestModel().sign = SlideUtil.getMd5Sign("",
          SlideUtil.getRequestModel().dimensions,
          SlideUtil.getRequestModel().extend_param, "", "");
        CheckLoginManager.getInstance().sendRiskInspect(SlideUtil.getRequestModel(), new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse response) {
                // The dialog is closed first, whichever branch follows.
                if (null != dialogFragment) {
                    dialogFragment.dismiss();
                }
                HashMap<String, Object> logMap = null;
                if (null != response && response.code == 0) {
                    VerifySliderResultModel model = JsonUtils.parse(response.result, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel riskInfoModel = model.risk_info;
                    // rid is stored on the shared request model so that later slider requests and
                    // onSuccess can use it.
                    SlideUtil.getRequestModel().rid = model.rid;
                    logMap = new HashMap<>();
                    logMap.put("code", response.code);
                    logMap.put("message", response.message);
                    logMap.put("risk_level", riskInfoModel.risk_level);
                    logMap.put("process_type", riskInfoModel.process_type);
                    logMap.put("rid", SlideUtil.getRequestModel().rid);
                    logMap.put("token", model.token);
                    // Risk level is compared as a string. Level "0" succeeds only with a non-empty
                    // token; level "0" with no token falls through to onFail.
                    if ("0".equals(riskInfoModel.risk_level) && !StringUtil.emptyOrNull(model.token)) {
                        //风险为0直接返回token
                        SlideUtil.getCheckLoginListener().onSuccess(model.token, SlideUtil.getRequestModel().rid);
                    } else if ("1".equals(riskInfoModel.risk_level) && "Slider".equalsIgnoreCase(riskInfoModel.process_type)) {
                        // Level "1" opens the slider only when process_type equals "Slider",
                        // ignoring case. Any other level or process type ends in the generic
                        // onFail.
                        SlideUtil.showSliderDialog();// 展示滑块界面
                    } else {
                        SlideUtil.getCheckLoginListener().onFail("出错了，请稍后再试");
                    }
                } else {
                    // Reached when the response is null or its code is not 0.
                    SlideUtil.getCheckLoginListener().onFail("网络不给力，请稍后再试试吧");
                }
                // The trace is logged on every path; on the failure path logMap is still null.
                StringUtil.logTrace("o_risk_inspect_app_callback",logMap);
            }
        });

    }

}
