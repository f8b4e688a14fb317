/*
 * Wraps the order-payment backend calls: each public method either hands the whole call to a
 * hot-fix patch registered under id 1429 and its own slot number, or fills the inherited params
 * map with an action name, the order number and the partner name, posts it with postJsonWithHead,
 * and turns the JSON reply into an ApiReturnValue. Success is judged first by the ResponseStatus
 * header, then by the resultCode copied into the value. The methods that return payment data also
 * compare a token from the reply with a key PubFun.getPayPrivateKey derives from that data, unless
 * the uncheck_pay_token config flag is true, and report code -4 on a mismatch. getTrainPayType
 * makes no request and only parses pay-type lists held in ZTConfig.
 */
package com.zt.base.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.WeiXinPayMode;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 订单支付API
 */
public class OrderPayAPI extends CtripBaseAPI {

    public ArrayList<CommonPayType> getTrainPayType(int type) {
        // When a patch exists for this slot it receives the arguments and this instance, and its
        // result replaces the whole method; every method below opens the same way, each
        // dispatching with its own slot number.
        if (PatchDispatcher.getPatch(1429, 1) != null) { //支持热修复
            return (ArrayList<CommonPayType>) PatchDispatcher.getPatch(1429, 1).dispatch(1, new Object[]{type}, this);
        }

        // Any type other than 0, 1 or 2 leaves this string empty, so the result is whatever
        // JsonTools.getBeanList yields for empty input.
        String payTypeJson = "";
        if (type == 0)
            payTypeJson = ZTConfig.getString("dgPayTypeV1", "");
        else if (type == 1)
            payTypeJson = ZTConfig.getString("psPayTypeV1", "");
        else if (type == 2)
            payTypeJson = ZTConfig.getString("dgT6PayType", "");

        // The config value is parsed as a list of CommonPayType beans and cast to ArrayList, so
        // the stored JSON has to describe such a list.
        return (ArrayList<CommonPayType>) JsonTools.getBeanList(payTypeJson, CommonPayType.class);
    }

    /**
     * 获取商品ID
     */
    public ApiReturnValue<String> GetGoodsId(String orderNumber) throws AppException {
        if (PatchDispatcher.getPatch(1429, 2) != null) { //支持热修复
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(1429, 2).dispatch(2, new Object[]{orderNumber}, this);
        }

        // A null reply leaves the value as its constructor made it, since no code is set on that
        // path.
        ApiReturnValue<String> value = new ApiReturnValue<String>();
        // The request body is built in the inherited params map, so every entry has to be put
        // before postJsonWithHead is called.
        params.put("action", "GetGoodsIdV1");
        params.put("orderNumber", orderNumber);
        params.put("partnerName", ZTConfig.PARTNER);
        JSONObject json = postJsonWithHead();
        if (json != null) {
            value.setHeader(json.optJSONObject("ResponseStatus"));
            // isOk here reflects the header just set; a failed header gives code -1 and no goods
            // id.
            if (value.isOk()) {
                // resultCode is copied as is and the goods id is stored right after, with no
                // second isOk check, so it is returned even when resultCode signals failure.
                value.setCode(json.optInt("resultCode"));
                String goodsId = json.optString("goodsId");
                value.setReturnValue(goodsId);
            } else {
                value.setCode(-1);
            }
        }
        return value;
    }

    /**
     * 获取支付信息(除支付宝/财富通)
     */
    public ApiReturnValue<String> getGoPayInfo(String orderNumber) throws AppException {
        if (PatchDispatcher.getPatch(1429, 3) != null) { //支持热修复
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(1429, 3).dispatch(3, new Object[]{orderNumber}, this);
        }

        ApiReturnValue<String> value = new ApiReturnValue<String>();
        params.put("action", "GetGoPayInfoV1");
        params.put("orderNumber", orderNumber);
        params.put("payType", "all");
        params.put("partnerName", ZTConfig.PARTNER);
        JSONObject json = postJsonWithHead();
        if (json != null) {
            value.setHeader(json.optJSONObject("ResponseStatus"));
            // First check is the ResponseStatus header; code and message are then overwritten from
            // the body, and isOk is consulted again so the payload is only used when resultCode
            // also passes.
            if (value.isOk()) {
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));
                if (value.isOk()) {
                    String GoPayInfo = json.optString("GoPayInfo");
                    String token = json.optString("token");
                    // The key is derived from GoPayInfo alone and must equal the token sent beside
                    // it; the uncheck_pay_token flag, default false, skips this comparison.
                    String key = PubFun.getPayPrivateKey(GoPayInfo);
                    if (key.equals(token) || ZTConfig.getBoolean("uncheck_pay_token",false)) {
                        value.setReturnValue(GoPayInfo);
                    } else {
                        // Code -4 with this message marks a signature mismatch, and GoPayInfo is
                        // then not returned.
                        value.setCode(-4);
                        value.setMessage("签名不一致");
                    }
                }
            } else {
                value.setCode(-1);
            }
        }
        return value;
    }

    /**
     * 支付成功刷新状态
     */
    public ApiReturnValue<String> PaySubmitNotify(String orderId) throws AppException {
        if (PatchDispatcher.getPatch(1429, 4) != null) { //支持热修复
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(1429, 4).dispatch(4, new Object[]{orderId}, this);
        }

        // Callers read the outcome only from code and message; no return value is set on any path.
        ApiReturnValue<String> value = new ApiReturnValue<String>();
        params.put("action", "PaySubmitNotifyV1");
        params.put("orderNumber", orderId);
        params.put("partnerName", ZTConfig.PARTNER);
        JSONObject json = postJsonWithHead();
        if (json != null) {
            value.setHeader(json.optJSONObject("ResponseStatus"));
            if (value.isOk()) {
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));
            } else {
                value.setCode(-1);
            }
        }
        return value;
    }

    /**
     * 与后台确认支付结果
     */
    public ApiReturnValue<String> CheckPay(String orderId) throws AppException {
        if (PatchDispatcher.getPatch(1429, 5) != null) { //支持热修复
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(1429, 5).dispatch(5, new Object[]{orderId}, this);
        }

        ApiReturnValue<String> value = new ApiReturnValue<String>();
        // Same shape as PaySubmitNotify apart from the action name, so the backend's answer again
        // lives only in code and message.
        params.put("action", "CheckPayV1");
        params.put("orderNumber", orderId);
        params.put("partnerName", ZTConfig.PARTNER);
        JSONObject json = postJsonWithHead();
        if (json != null) {
            value.setHeader(json.optJSONObject("ResponseStatus"));
            if (value.isOk()) {
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));
            } else {
                value.setCode(-1);
            }
        }
        return value;
    }

    /**
     * 通知订单的支付结果
     */
    public ApiReturnValue<String> PayResultNotify(String payToken, String status) throws AppException {
        if (PatchDispatcher.getPatch(1429, 6) != null) { //支持热修复
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(1429, 6).dispatch(6, new Object[]{payToken,status}, this);
        }

        ApiReturnValue<String> value = new ApiReturnValue<String>();
        params.put("action", "PayResultNotifyV1");
        // The payToken argument is sent under the orderNumber key, and status under result.
        params.put("orderNumber", payToken);
        params.put("result", status);
        params.put("partnerName",ZTConfig.PARTNER);
        JSONObject json = postJsonWithHead();
        if (json != null) {
            value.setHeader(json.optJSONObject("ResponseStatus"));
            if (value.isOk()) {
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));
            } else {
                value.setCode(-1);
            }
        }


        return value;
    }

    /**
     * 获取支付宝支付信息
     */
    public ApiReturnValue<String> getAlilayInfo(String orderId) throws AppException {
        if (PatchDispatcher.getPatch(1429, 7) != null) { //支持热修复
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(1429, 7).dispatch(7, new Object[]{orderId}, this);
        }

        ApiReturnValue<String> value = new ApiReturnValue<String>();
        params.put("action", "GetMobileAliPayInfoV1");
        params.put("orderNumber", orderId);
        params.put("partnerName",ZTConfig.PARTNER);
        JSONObject json = postJsonWithHead();
        if (json != null) {
            value.setHeader(json.optJSONObject("ResponseStatus"));
            if (value.isOk()) {
                value.setCode(json.optInt("resultCode"));
                // The message is read from the message field, not resultMessage as in the other
                // calls.
                value.setMessage(json.optString("message"));

                if (value.isOk()) {
                    String token = json.optString("token");
                    String payInfo = json.optString("payInfo");
                    String alipayWapUrl= json.optString("alipayWapUrl");
                    // The key is built from payInfo together with alipayWapUrl, yet only payInfo
                    // is handed back on a match.
                    String key = PubFun.getPayPrivateKey(payInfo, alipayWapUrl);
                    if (key.equals(token) || ZTConfig.getBoolean("uncheck_pay_token",false)) {
                        value.setReturnValue(payInfo);
                    } else {
                        value.setCode(-4);
                        value.setMessage("签名不一致");
                    }
                }
            }
        } else {
            // Here the -1 branch pairs with the null-reply check, so a missing reply gives -1
            // while a failed ResponseStatus leaves whatever code setHeader set, if any.
            value.setCode(-1);
        }
        return value;
    }
    
    /**
     * 获取财富通支付信息
     */
    public ApiReturnValue<String> getTenpayQQInfo(String orderNumber) throws AppException {
        if (PatchDispatcher.getPatch(1429, 8) != null) { //支持热修复
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(1429, 8).dispatch(8, new Object[]{orderNumber}, this);
        }

    	ApiReturnValue<String> value = new ApiReturnValue<String>();
        params.put("action", "GetTenpayQQInfo");
        params.put("orderNumber", orderNumber);
        params.put("partnerName",ZTConfig.PARTNER);
        JSONObject json = postJsonWithHead();
        if (json != null) {
            value.setHeader(json.optJSONObject("ResponseStatus"));
            if (value.isOk()) {
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));

                if (value.isOk()) {
                    String token = json.optString("token");
                    // The payload is the tokenId field, and it alone is used to derive the key
                    // compared with token.
                    String payInfo = json.optString("tokenId");
                    String key = PubFun.getPayPrivateKey(payInfo);
                    if (key.equals(token) || ZTConfig.getBoolean("uncheck_pay_token",false)) {
                        value.setReturnValue(payInfo);
                    } else {
                        value.setCode(-4);
                        value.setMessage("签名不一致");
                    }
                }
            }
        } else {
            // As in getAlilayInfo, -1 is set only for a null reply, not for a failed header.
            value.setCode(-1);
        }
        
        return value;
    }

    /**
     * 获取微信支付信息
     */
    public ApiReturnValue<WeiXinPayMode> getWeixinPayInfo(String orderId, int serviceFeeFlag) throws AppException {
        if (PatchDispatcher.getPatch(1429, 9) != null) { //支持热修复
            return (ApiReturnValue<WeiXinPayMode>) PatchDispatcher.getPatch(1429, 9).dispatch(9, new Object[]{orderId,serviceFeeFlag}, this);
        }

        ApiReturnValue<WeiXinPayMode> value = new ApiReturnValue<WeiXinPayMode>();
        params.put("action", "GetWeixinPayInfo");
        params.put("orderNumber", orderId);
        // serviceFeeFlag is passed through as an int alongside the order number.
        params.put("serviceFeeFlag", serviceFeeFlag);
        params.put("partnerName",ZTConfig.PARTNER);
        JSONObject json = postJsonWithHead();
        if (json != null) {
            value.setHeader(json.optJSONObject("ResponseStatus"));
            if (value.isOk()) {
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));

                if (value.isOk()) {
                    String token = json.optString("token");
                    // The whole reply JSON, not one field of it, is parsed into WeiXinPayMode.
                    WeiXinPayMode payInfo = JsonTools.getBean(json.toString(), WeiXinPayMode.class);
                    // The key comes from the prepay id; if parsing gave null, an empty string is
                    // used instead so no field is read from a null bean.
                    String key = PubFun.getPayPrivateKey(payInfo != null ? payInfo.getPrepayId() : "");
                    if (key.equals(token) || ZTConfig.getBoolean("uncheck_pay_token",false)) {
                        value.setReturnValue(payInfo);
                    } else {
                        value.setCode(-4);
                        value.setMessage("签名不一致");
                    }
                }
            }
        } else {
            value.setCode(-1);
        }

        return value;
    }
}
