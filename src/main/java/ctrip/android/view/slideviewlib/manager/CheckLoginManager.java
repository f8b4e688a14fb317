/*
 * Sends four captcha calls through SOAHTTPHelperV2 and reports each outcome to a
 * CheckLoginCallBack: risk inspection, slider verification, text refresh and text verification.
 * Each send method copies the fields it needs from a CheckLoginRequestModel into its own request
 * class. That class's getUrl picks the test or production host from SlideUtil's test flag, and its
 * method is POST. Replies are parsed into CheckLoginBaseResponse; a success hands that object to
 * the callback and a failure hands it null. The manager keeps no per-call state, so its methods
 * can be called in any order.
 */
package ctrip.android.view.slideviewlib.manager;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.view.slideviewlib.util.SlideUtil;

/**
 * <p/>
 * Description: 验证码请求接口管理类
 */

public class CheckLoginManager {

    /**
     * Created on the first getInstance call and reused afterwards; the class has no instance
     * fields, so the shared instance only serves as an entry point.
     */
    private static CheckLoginManager instance = null;
    /**
     * 30 * 1000 = 30000, passed to setTimeout by every request constructor below.
     */
    private final static int mTimeOut = 30 * 1000;

    /**
     * Private, so the only instance is the one getInstance hands out.
     */
    private CheckLoginManager() {

    }

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static CheckLoginManager getInstance() {
        if (instance == null) {
            instance = new CheckLoginManager();
        }
        return instance;
    }

    /**
     * 风控信息查询
     */
    public void sendRiskInspect(CheckLoginRequestModel requestParam, final CheckLoginCallBack checkLoginCallBack) {
        // Copies appid, business_site, version, dimensions, extend_param and sign from the model;
        // verify_msg, rid, captcha_type and token are not sent with this call.
        RiskInspectRequest riskInspectRequest = new RiskInspectRequest(requestParam);
        // The response class tells the helper which type to build from the reply; both callback
        // branches end in reqFinish, so the caller has one place to handle the result.
        SOAHTTPHelperV2.getInstance().sendRequest(riskInspectRequest, CheckLoginBaseResponse.class,
            new SOAHTTPHelperV2.HttpCallback<CheckLoginBaseResponse>() {
                @Override
                public void onFailed(BaseHTTPRequest requst, Exception e) {
                    if (checkLoginCallBack != null) {
                        // A failed request is reported as a null response and the exception is
                        // dropped, so callers must treat null as failure and cannot see its cause.
                        checkLoginCallBack.reqFinish(null);
                    }
                }

                @Override
                public void onSuccess(CheckLoginBaseResponse checkLoginBaseResponse) {
                    // With a null callback the request is still sent, but its result is ignored.
                    if (checkLoginCallBack != null) {
                        checkLoginCallBack.reqFinish(checkLoginBaseResponse);
                    }
                }
            });
    }

    /**
     * 验签滑动验证码
     */
    public void sendVerifySlider(CheckLoginRequestModel requestParam, final CheckLoginCallBack checkLoginCallBack) {
        // Sends verify_msg and rid on top of the fields sendRiskInspect sends; token and
        // captcha_type are left out.
        VerifySliderRequest sliderRequest = new VerifySliderRequest(requestParam);
        SOAHTTPHelperV2.getInstance().sendRequest(sliderRequest, CheckLoginBaseResponse.class,
            new SOAHTTPHelperV2.HttpCallback<CheckLoginBaseResponse>() {
                @Override
                public void onFailed(BaseHTTPRequest requst, Exception e) {
                    // Same contract as sendRiskInspect: failure reaches the callback as null.
                    if (checkLoginCallBack != null) {
                        checkLoginCallBack.reqFinish(null);
                    }
                }

                @Override
                public void onSuccess(CheckLoginBaseResponse checkLoginBaseResponse) {
                    if (checkLoginCallBack != null) {
                        checkLoginCallBack.reqFinish(checkLoginBaseResponse);
                    }
                }
            });
    }

    /**
     * 刷新文字校验文本信息
     */
    public void sendRefreshText(CheckLoginRequestModel requestParam, final CheckLoginCallBack checkLoginCallBack) {
        // Sends captcha_type, rid and token besides the base fields, but not verify_msg.
        RefreshTextRequest refreshTextRequest = new RefreshTextRequest(requestParam);
        SOAHTTPHelperV2.getInstance().sendRequest(refreshTextRequest, CheckLoginBaseResponse.class,
            new SOAHTTPHelperV2.HttpCallback<CheckLoginBaseResponse>() {
                @Override
                public void onFailed(BaseHTTPRequest requst, Exception e) {
                    if (checkLoginCallBack != null) {
                        checkLoginCallBack.reqFinish(null);
                    }
                }

                @Override
                public void onSuccess(CheckLoginBaseResponse checkLoginBaseResponse) {
                    if (checkLoginCallBack != null) {
                        checkLoginCallBack.reqFinish(checkLoginBaseResponse);
                    }
                }
            });
    }

    /**
     * 验签文字检验验证码
     */
    public void sendVerifyText(CheckLoginRequestModel requestParam, final CheckLoginCallBack checkLoginCallBack) {
        // Sends every field of the model, including verify_msg.
        VerifyTextRequest verifyTextRequest = new VerifyTextRequest(requestParam);
        SOAHTTPHelperV2.getInstance().sendRequest(verifyTextRequest, CheckLoginBaseResponse.class,
            new SOAHTTPHelperV2.HttpCallback<CheckLoginBaseResponse>() {
                @Override
                public void onFailed(BaseHTTPRequest requst, Exception e) {
                    if (checkLoginCallBack != null) {
                        checkLoginCallBack.reqFinish(null);
                    }
                }

                @Override
                public void onSuccess(CheckLoginBaseResponse checkLoginBaseResponse) {
                    if (checkLoginCallBack != null) {
                        checkLoginCallBack.reqFinish(checkLoginBaseResponse);
                    }
                }
            });
    }

    /**
     * Single result hook shared by all four send methods; the argument is null whenever the
     * request failed.
     */
    public interface CheckLoginCallBack {
        void reqFinish(CheckLoginBaseResponse checkLoginBaseResponse);
    }

    /**
     * Every field starts as an empty string, so a request built from an untouched model copies
     * empty strings rather than null. Callers fill one instance in place and pass it to the send
     * methods; SlideUtil keeps a shared instance.
     */
    public static class CheckLoginRequestModel {
        public String appid = "";
        public String business_site = "";
        public String version = "";
        public String dimensions = "";
        public String extend_param = "";
        public String verify_msg = "";
        public String rid = "";
        public String captcha_type = "";
        public String token = "";
        public String sign = "";
    }

    /**
     * Type the helper builds from each reply; no send method checks code, message or result before
     * passing the object on.
     */
    public static class CheckLoginBaseResponse extends BaseHTTPResponse {

        public int code;
        public String message;
        public String result;
    }

    public static class RiskInspectRequest extends BaseHTTPRequest {

        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String extend_param;
        public String sign;

        /**
         * Copies string references from the model at construction, so later changes to the model
         * do not reach a request that is already built.
         */
        public RiskInspectRequest(CheckLoginRequestModel model) {
            setHttps(false);
            setTimeout(mTimeOut);
            appid = model.appid;
            business_site = model.business_site;
            version = model.version;
            dimensions = model.dimensions;
            extend_param = model.extend_param;
            sign = model.sign;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public String getUrl() {
            // The flag is read on each call, so changing SlideUtil's test flag affects every
            // request whose URL is asked for after the change.
            if (SlideUtil.getIsTestEnv()) {
                return "https://gateway.test.example/restapi/infosec/captcha/risk_inspect_app";
            } else {
                return "https://m.service.example/restapi/infosec/captcha/risk_inspect_app";
            }
        }

        @Override
        public Method getMethod() {
            return Method.POST;
        }
    }

    public static class VerifySliderRequest extends BaseHTTPRequest {

        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String extend_param;
        public String verify_msg;
        public String rid;
        public String sign;

        public VerifySliderRequest(CheckLoginRequestModel model) {
            setHttps(false);
            setTimeout(mTimeOut);
            appid = model.appid;
            business_site = model.business_site;
            version = model.version;
            dimensions = model.dimensions;
            extend_param = model.extend_param;
            verify_msg = model.verify_msg;
            rid = model.rid;
            sign = model.sign;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public String getUrl() {
            if (SlideUtil.getIsTestEnv()) {
                return "https://gateway.test.example/restapi/infosec/captcha/verify_slider_app";
            } else {
                return "https://m.service.example/restapi/infosec/captcha/verify_slider_app";
            }
        }

        @Override
        public Method getMethod() {
            return Method.POST;
        }
    }

    public static class RefreshTextRequest extends BaseHTTPRequest {

        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String extend_param;

        public String captcha_type;
        public String rid;
        public String token;
        public String sign;

        public RefreshTextRequest(CheckLoginRequestModel model) {
            setHttps(false);
            setTimeout(mTimeOut);
            appid = model.appid;
            business_site = model.business_site;
            version = model.version;
            dimensions = model.dimensions;
            extend_param = model.extend_param;
            captcha_type = model.captcha_type;
            rid = model.rid;
            token = model.token;
            sign = model.sign;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public String getUrl() {
            if (SlideUtil.getIsTestEnv()) {
                return "https://gateway.test.example/restapi/infosec/captcha/refresh_text_app";
            } else {
                return "https://m.service.example/restapi/infosec/captcha/refresh_text_app";
            }
        }

        @Override
        public Method getMethod() {
            return Method.POST;
        }
    }

    public static class VerifyTextRequest extends BaseHTTPRequest {
        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String verify_msg;
        public String extend_param;
        public String captcha_type;
        public String rid;
        public String token;
        public String sign;

        public VerifyTextRequest(CheckLoginRequestModel model) {
            setHttps(false);
            setTimeout(mTimeOut);
            appid = model.appid;
            business_site = model.business_site;
            version = model.version;
            dimensions = model.dimensions;
            verify_msg = model.verify_msg;
            extend_param = model.extend_param;
            captcha_type = model.captcha_type;
            rid = model.rid;
            token = model.token;
            sign = model.sign;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public String getUrl() {
            // Same host switch as the other three requests; only the last path segment differs
            // between the four classes.
            if (SlideUtil.getIsTestEnv()) {
                return "https://gateway.test.example/restapi/infosec/captcha/verify_text_app";
            } else {
                return "https://m.service.example/restapi/infosec/captcha/verify_text_app";
            }
        }

        @Override
        public Method getMethod() {
            // All four request classes use POST.
            return Method.POST;
        }
    }
}
