/*
 * Wraps a set of user account and common-passenger JSON calls, each building a request in the
 * inherited params map and then posting it through a helper of the base class. Every public method
 * first asks PatchDispatcher for a patch under id 1432 with its own index (1 to 7); when one is
 * registered, the call and its arguments go to it and the local body is skipped. Otherwise the
 * method writes an action name and its fields into params, posts, and turns the reply into an
 * ApiReturnValue. In most of these, a non-null reply's ResponseStatus decides success, and code
 * then comes from resultCode or is set to -1. Because params and baseUrl are instance state shared
 * by all methods, each call must finish filling params before its post.
 */
package com.zt.base.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.BaseApplication;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.ValidateContactModel;
import com.zt.base.model.ValidateResponseModel;
import com.zt.base.utils.AES;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的接口
 */
public class UserAPI extends CtripBaseAPI {

    /**
     * Sends the contact model for validation and reports code 1 only when the response status Ack
     * is exactly "Success", otherwise -1; the parsed response model is returned either way.
     */
    public ApiReturnValue<ValidateResponseModel> ValidateContact(ValidateContactModel model)
            throws AppException {

        // When patch index 1 is registered, the model is handed over and the patch's result is
        // cast and returned as is.
        if (PatchDispatcher.getPatch(1432, 1) != null) {
            return (ApiReturnValue<ValidateResponseModel>) PatchDispatcher.getPatch(1432, 1).dispatch( 1, new Object[] { model }, this);
        } else {
            ApiReturnValue<ValidateResponseModel> data = new ApiReturnValue<ValidateResponseModel>();
            // Only this method and AccountBind assign baseUrl here; the other methods post to
            // whatever baseUrl the instance already holds.
            baseUrl = ctripHost + "/restapi/soa2/10103/json/";

            params.put("action", "MultipleValidateContact");
            JSONObject jsonObject = null;
            try {
                // The model is serialized to JSON text and reparsed, so its field names as
                // produced by JsonTools decide which keys exist below.
                jsonObject = new JSONObject(JsonTools.getJsonString(model));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The lower-camel key from the serialized model is forwarded under an upper-camel
            // request key; opt returns null when the key is missing.
            params.put("ValidateContactRequestTypes", jsonObject.opt("validateContactRequestTypes"));

            jsonObject = postJsonFunction();
            ValidateResponseModel vrModel = null;
            try {
                // Any failure turning the reply into ValidateResponseModel is rethrown as an
                // AppException built by AppException.json, so callers see parse errors as
                // exceptions, not as code -1.
                vrModel = JsonTools.getBean(jsonObject.toString(), ValidateResponseModel.class);
            } catch (Exception e) {
                e.printStackTrace();
                throw AppException.json(e);
            }
            // The string comparison is case-sensitive, so an Ack of "success" counts as failure.
            if (vrModel.getResponseStatus().getAck().equals("Success")) {
                data.setCode(1);
            } else {
                data.setCode(-1);
            }
            data.setReturnValue(vrModel);
            return data;
        }
    }

    /**
     * 绑定账号
     */
    public ApiReturnValue<String> AccountBind(String userMobileID, boolean isOverrideBind)
            throws AppException {

        if (PatchDispatcher.getPatch(1432, 2) != null) {
            // The boolean is passed to the patch boxed as a Byte holding 1 or 0, so a patch must
            // read that argument as a Byte.
            return (ApiReturnValue<String>)  PatchDispatcher.getPatch(1432, 2).dispatch( 2, new Object[] { userMobileID, new Byte(isOverrideBind ? (byte) 1 : (byte) 0) }, this);
        } else {
            ApiReturnValue<String> data = new ApiReturnValue<String>();
            try {
                data = new ApiReturnValue<String>();
                baseUrl = ctripHost + "/restapi/soa2/14593/json/";
                // The mobile number is encrypted with AES.encrypt before it is placed in params,
                // so the plain value never goes into the request.
                String useragent = AES.encrypt(userMobileID);
                params.put("action", "AccountBindV1");
                params.put("mobile", useragent);
                params.put("type", isOverrideBind ? "1" : "0");

                // This post goes through postJsonWithHead, like the passenger calls; the contact
                // validation uses postJsonFunction instead.
                JSONObject jsonObject = postJsonWithHead();
                if (jsonObject == null) {
                    // With no reply, the freshly built result is returned with none of its fields
                    // set here.
                    return data;
                }
                data.setHeader(jsonObject.optJSONObject("ResponseStatus"));
                // isOk reflects the ResponseStatus just stored, so setHeader must run before this
                // check.
                if (data.isOk()) {
                    data.setCode(jsonObject.optInt("resultCode"));
                    data.setMessage(jsonObject.optString("resultMessage"));
                } else {
                    data.setCode(-1);
                    return data;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception inside the body, including from encryption or posting, ends in a
                // null return rather than an ApiReturnValue, so callers must check for null.
                return null;
            }

            return data;
        }


    }

    /**
     * 获取常用旅客
     */
    public ApiReturnValue<ArrayList<PassengerModel>> getCommonPassengerV1(String source) throws AppException {

        if (PatchDispatcher.getPatch(1432, 3) != null) {
            return (ApiReturnValue<ArrayList<PassengerModel>>) PatchDispatcher.getPatch(1432, 3).dispatch( 3, new Object[] { source }, this);
        } else {
            ApiReturnValue<ArrayList<PassengerModel>> data = new ApiReturnValue<ArrayList<PassengerModel>>();

            // 调试开关打开时机票使用内置的测试旅客
            if ("flight".equals(source) && ZTConfig.getBoolean("flight_use_debug_passenger", false)) {
                data.setCode(1);
                // The fixed JSON array is parsed into PassengerModel beans and returned with code
                // 1, without any network call.
                data.setReturnValue((ArrayList) JsonTools.getBeanList("[{\"passengerID\":\"52825_27\",\"passengerType\":\"\u513f\u7ae5\u7968\",\"passengerName\":\"\u5a74\u513f\u7684\",\"passengerENFirstName\":\"\",\"middleName\":\"\",\"passengerENLastName\":\"\",\"passportType\":\"\u51fa\u751f\u8bc1\u660e\",\"passportCode\":\"20170913\",\"passengerBirth\":\"2017-09-13\",\"mobile\":\"\",\"gender\":\"\",\"nationality\":\"\",\"cardTimeLimit\":\"\"},{\"passengerID\":\"52824_1\",\"passengerType\":\"\u6210\u4eba\u7968\",\"passengerName\":\"\u9752\u8001\u5e74\",\"passengerENFirstName\":\"\",\"middleName\":\"\",\"passengerENLastName\":\"\",\"passportType\":\"\u8eab\u4efd\u8bc1\",\"passportCode\":\"000000199510050000\",\"passengerBirth\":\"1995-10-05\",\"mobile\":\"13800000000\",\"gender\":\"\",\"nationality\":\"\",\"cardTimeLimit\":\"\"},{\"passengerID\":\"52729_2\",\"passengerType\":\"\u513f\u7ae5\u7968\",\"passengerName\":\"\u513f\u7ae5\u4e8c\",\"passengerENFirstName\":\"ER\",\"middleName\":\"\",\"passengerENLastName\":\"TONGER\",\"passportType\":\"\u62a4\u7167\",\"passportCode\":\"T24546\",\"passengerBirth\":\"2009-01-01\",\"mobile\":\"\",\"gender\":\"F\",\"nationality\":\"CN\",\"cardTimeLimit\":\"2020-01-01\"},{\"passengerID\":\"52495_2\",\"passengerType\":\"\u513f\u7ae5\u7968\",\"passengerName\":\"\u5a74\u513f\u4e8c\",\"passengerENFirstName\":\"\",\"middleName\":\"\",\"passengerENLastName\":\"\",\"passportType\":\"\u62a4\u7167\",\"passportCode\":\"T11000\",\"passengerBirth\":\"2017-05-01\",\"mobile\":\"\",\"gender\":\"\",\"nationality\":\"\",\"cardTimeLimit\":\"\"},{\"passengerID\":\"52496_2\",\"passengerType\":\"\u6210\u4eba\u7968\",\"passengerName\":\"\u6210\u4eba\u4e03\",\"passengerENFirstName\":\"\",\"middleName\":\"\",\"passengerENLastName\":\"\",\"passportType\":\"\u62a4\u7167\",\"passportCode\":\"T2000\",\"passengerBirth\":\"1996-01-01\",\"mobile\":\"\",\"gender\":\"\",\"nationality\":\"\",\"cardTimeLimit\":\"\"},{\"passengerID\":\"52497_2\",\"passengerType\":\"\u6210\u4eba\u7968\",\"passengerName\":\"\u6210\u4eba\u516d\",\"passengerENFirstName\":\"\",\"middleName\":\"\",\"passengerENLastName\":\"\",\"passportType\":\"\u62a4\u7167\",\"passportCode\":\"T33000\",\"passengerBirth\":\"1990-01-01\",\"mobile\":\"\",\"gender\":\"\",\"nationality\":\"\",\"cardTimeLimit\":\"\"},{\"passengerID\":\"52507_1\",\"passengerType\":\"\u513f\u7ae5\u7968\",\"passengerName\":\"\u5a74\u513f\u4e00\",\"passengerENFirstName\":\"\",\"middleName\":\"\",\"passengerENLastName\":\"\",\"passportType\":\"\u8eab\u4efd\u8bc1\",\"passportCode\":\"11010120170101173X\",\"passengerBirth\":\"2017-01-01\",\"mobile\":\"\",\"gender\":\"\",\"nationality\":\"\",\"cardTimeLimit\":\"\"},{\"passengerID\":\"52506_1\",\"passengerType\":\"\u513f\u7ae5\u7968\",\"passengerName\":\"\u513f\u7ae5\u4e00\",\"passengerENFirstName\":\"\",\"middleName\":\"\",\"passengerENLastName\":\"\",\"passportType\":\"\u8eab\u4efd\u8bc1\",\"passportCode\":\"110101200801011433\",\"passengerBirth\":\"2008-01-01\",\"mobile\":\"\",\"gender\":\"\",\"nationality\":\"\",\"cardTimeLimit\":\"\"},{\"passengerID\":\"52498_2\",\"passengerType\":\"\u6210\u4eba\u7968\",\"passengerName\":\"\u6210\u4eba\u4e94\",\"passengerENFirstName\":\"\",\"middleName\":\"\",\"passengerENLastName\":\"\",\"passportType\":\"\u62a4\u7167\",\"passportCode\":\"T72220\",\"passengerBirth\":\"1980-01-01\",\"mobile\":\"\",\"gender\":\"\",\"nationality\":\"\",\"cardTimeLimit\":\"\"},{\"passengerID\":\"52488_2\",\"passengerType\":\"\u6210\u4eba\u7968\",\"passengerName\":\"\u6210\u4eba\u56db\",\"passengerENFirstName\":\"SI\",\"middleName\":\"\",\"passengerENLastName\":\"CHENGREN\",\"passportType\":\"\u62a4\u7167\",\"passportCode\":\"T82660\",\"passengerBirth\":\"1984-01-01\",\"mobile\":\"\",\"gender\":\"F\",\"nationality\":\"CN\",\"cardTimeLimit\":\"2020-01-01\"},{\"passengerID\":\"52499_2\",\"passengerType\":\"\u6210\u4eba\u7968\",\"passengerName\":\"\u6210\u4eba\u4e09\",\"passengerENFirstName\":\"SAN\",\"middleName\":\"\",\"passengerENLastName\":\"CHENGREN\",\"passportType\":\"\u62a4\u7167\",\"passportCode\":\"T00034\",\"passengerBirth\":\"1981-01-01\",\"mobile\":\"\",\"gender\":\"F\",\"nationality\":\"CN\",\"cardTimeLimit\":\"2023-01-01\"},{\"passengerID\":\"52505_1\",\"passengerType\":\"\u6210\u4eba\u7968\",\"passengerName\":\"\u6210\u4eba\u4e8c\",\"passengerENFirstName\":\"\",\"middleName\":\"\",\"passengerENLastName\":\"\",\"passportType\":\"\u8eab\u4efd\u8bc1\",\"passportCode\":\"110101198601016416\",\"passengerBirth\":\"1986-01-01\",\"mobile\":\"\",\"gender\":\"\",\"nationality\":\"\",\"cardTimeLimit\":\"\"},{\"passengerID\":\"52529_2\",\"passengerType\":\"\u6210\u4eba\u7968\",\"passengerName\":\"\u6210\u4eba\u4e00\",\"passengerENFirstName\":\"\",\"middleName\":\"\",\"passengerENLastName\":\"\",\"passportType\":\"\u62a4\u7167\",\"passportCode\":\"T66467\",\"passengerBirth\":\"1991-08-05\",\"mobile\":\"\",\"gender\":\"\",\"nationality\":\"\",\"cardTimeLimit\":\"\"},{\"passengerID\":\"52679_2\",\"passengerType\":\"\u6210\u4eba\u7968\",\"passengerName\":\"\u5f20\u4e09\",\"passengerENFirstName\":\"\",\"middleName\":\"\",\"passengerENLastName\":\"\",\"passportType\":\"\u62a4\u7167\",\"passportCode\":\"T1101\",\"passengerBirth\":\"1991-03-17\",\"mobile\":\"\",\"gender\":\"\",\"nationality\":\"\",\"cardTimeLimit\":\"\"},{\"passengerID\":\"52678_1\",\"passengerType\":\"\u6210\u4eba\u7968\",\"passengerName\":\"\u674e\u56db\",\"passengerENFirstName\":\"\",\"middleName\":\"\",\"passengerENLastName\":\"\",\"passportType\":\"\u8eab\u4efd\u8bc1\",\"passportCode\":\"000000199103170000\",\"passengerBirth\":\"1991-03-17\",\"mobile\":\"\",\"gender\":\"\",\"nationality\":\"\",\"cardTimeLimit\":\"\"}]",
                        PassengerModel.class));
                return data;
            }

            params.put("action", "GetCommonPassengerV1");
            // source is sent only when StringUtil.strIsNotEmpty accepts it, so an empty source
            // leaves the request without that key.
            if (StringUtil.strIsNotEmpty(source)) {
                params.put("source", source);
            }

            JSONObject jsonObject = postJsonWithHead();
            if (jsonObject == null) {
                return data;
            }
            data.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (data.isOk()) {
                data.setCode(jsonObject.optInt("resultCode"));
                String resultMessage = jsonObject.optString("resultMessage");
                // optJSONArray yields null when commonPassengers is absent or not an array; in
                // that case the return value stays unset while code and message are still filled.
                JSONArray commonPassengers = jsonObject.optJSONArray("commonPassengers");
                if (null != commonPassengers) {
                    // The bean list is cast to the raw ArrayList type to fit the declared return
                    // value.
                    data.setReturnValue((ArrayList) JsonTools.getBeanList(commonPassengers.toString(), PassengerModel.class));
                }
                data.setMessage(resultMessage);
            } else {
                data.setCode(-1);
            }
            return data;
        }
    }

    /**
     * Saves one passenger to the common list and, on success, returns the id string from the
     * reply.
     */
    public ApiReturnValue<String> saveCommonPassengerV1(PassengerModel model) throws AppException {
        if (PatchDispatcher.getPatch(1432, 4) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(1432, 4).dispatch( 4, new Object[] { model }, this);
        } else {
            ApiReturnValue<String> data = new ApiReturnValue<String>();

            params.put("action", "SaveCommonPassengerV1");
            JSONObject commonPassengerInfo = new JSONObject();
            try {
                // An id that StringUtil.strIsEmpty reports empty is sent as "", which keeps the
                // key present in the request.
                commonPassengerInfo.put("passengerID", StringUtil.strIsEmpty(model.getPassengerID()) == true ? "" : model.getPassengerID());
                // With org.json, putting a null value removes the key, so any null field below is
                // left out of commonPassengerInfo.
                commonPassengerInfo.put("passengerType", model.getPassengerType());
                commonPassengerInfo.put("passengerName", model.getPassengerName());
                commonPassengerInfo.put("passengerENFirstName", model.getPassengerENFirstName());
                commonPassengerInfo.put("passengerENLastName", model.getPassengerENLastName());
                commonPassengerInfo.put("passportType", model.getPassportType());
                commonPassengerInfo.put("passportCode", model.getPassportCode());
                commonPassengerInfo.put("passengerBirth", model.getPassengerBirth());
                commonPassengerInfo.put("mobile", model.getMobile());
                commonPassengerInfo.put("gender", model.getGender());
                commonPassengerInfo.put("nationality", model.getNationality());
                commonPassengerInfo.put("cardTimeLimit", model.getCardTimeLimit());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("commonPassengerInfo", commonPassengerInfo);

            JSONObject jsonObject = postJsonWithHead();
            if (jsonObject == null) {
                return data;
            }
            data.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (data.isOk()) {
                data.setCode(jsonObject.optInt("resultCode"));
                data.setMessage(jsonObject.optString("resultMessage"));
                // The reply key is read as "passengerId"; optString returns "" when it is missing,
                // so a successful call can carry an empty id.
                data.setReturnValue(jsonObject.optString("passengerId"));
            } else {
                data.setCode(-1);
            }

            return data;
        }
    }

    /**
     * Deletes a common passenger identified by its id together with its passport type; the result
     * carries only code and message.
     */
    public ApiReturnValue<String> deleteCommonPassengerV1(String passengerId,
                                                          String passportType) throws AppException {
        if (PatchDispatcher.getPatch(1432, 5) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(1432, 5).dispatch( 5, new Object[] { passengerId, passportType }, this);
        } else {
            ApiReturnValue<String> data = new ApiReturnValue<String>();
            params.put("action", "DeleteCommonPassengerV1");
            // The id is sent under the key "passengerID", matching the key used when saving.
            params.put("passengerID", passengerId);
            params.put("passportType", passportType);
            JSONObject jsonObject = postJsonWithHead();
            if (jsonObject == null) {
                return data;
            }
            data.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (data.isOk()) {
                data.setCode(jsonObject.optInt("resultCode"));
                data.setMessage(jsonObject.optString("resultMessage"));
            } else {
                data.setCode(-1);
            }
            return data;
        }
    }
    //获取登录验证码，type 默认为 0
    public ApiReturnValue<String> sendLoginCode(String userMobile) throws AppException {
        if (PatchDispatcher.getPatch(1432, 6) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(1432, 6).dispatch( 6, new Object[] { userMobile }, this);
        } else {
            return sendLoginCode(userMobile, 0);
        }
    }

    //获取登录验证码
    public ApiReturnValue<String> sendLoginCode(String userMobile, int type) throws AppException {
        if (PatchDispatcher.getPatch(1432, 7) != null) {
            // The int type is boxed as an Integer for the patch's argument array.
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(1432, 7).dispatch( 7, new Object[] { userMobile, new Integer(type) }, this);
        } else {
            ApiReturnValue<String> data = new ApiReturnValue<String>();
            params.put("action", "SendLoginCode");
            params.put("userMobile", userMobile);
            params.put("partnerName", Config.PARTNER);
            // The channel is read through AppUtil from the application context held by
            // BaseApplication, so that context must already be available.
            params.put("channel", AppUtil.getUMChannel(BaseApplication.getContext()));
            JSONObject extenfInfo = new JSONObject();
            try {
                // JSONObject.put declares JSONException, which is why this single int put sits in
                // a try block.
                extenfInfo.put("type", type);
            } catch (Exception e) {
            }
            params.put("extendInfo", extenfInfo);

            // This call uses the postJsonFunction overload taking true, unlike the no-argument
            // form used by ValidateContact.
            JSONObject jsonObject = postJsonFunction(true);

            if (jsonObject == null) {
                return data;
            }
            data.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (data.isOk()) {
                data.setCode(jsonObject.optInt("resultCode"));
                data.setMessage(jsonObject.optString("resultMessage"));
                // On success the return value is set to "" rather than left unset, so callers get
                // an empty string, not null.
                data.setReturnValue("");
            } else {
                // Any non-OK ResponseStatus maps to -1, and message and return value are left
                // untouched.
                data.setCode(-1);
            }
            return data;
        }
    }

}
