/*
 * Builds a report of a hashed device id, the current time and a fixed client address, signs it
 * with MD5, XOR-encodes and Base64-encodes it, and sends it through BusTicketStringApi with the
 * partner id and business code. uploadLog drives the whole chain: buildBaseParams, then urlEncode
 * for the signature, then xorBase64, then the request. The single instance is created lazily with
 * double-checked locking on a volatile field. Each method defers to a PatchDispatcher patch under
 * class id 893 when one exists.
 */
package com.weltarex.bus.update;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api2.BusTicketStringApi;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.Base64;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.StringUtil;

import ctrip.common.util.DeviceInfoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 上传日志的工具类。
 */
public class LogReporter {

    public static final String partnerId = "YOUR_APP_ID";
    public static final String bizCode = "672";
    public static final String logUrl = "http://trail.e.mi.com/global/log?";
    public static final String testUrl = "http://trail.e.mi.com/global/test?";
    private static volatile LogReporter instance;
    /**
     * Put in front of the URL-encoded parameters before hashing to form the sign value.
     */
    private String signSeed = "YOUR_SIGN_KEY";
    /**
     * Applied character by character in xorBase64.
     */
    private String xorKey = "YOUR_ENCRYPT_KEY";
    private BusTicketStringApi apiClient = new BusTicketStringApi();

    public static LogReporter getInstance() {
        if (PatchDispatcher.getPatch(893, 1) != null) {
            return (LogReporter) PatchDispatcher.getPatch(893, 1).dispatch(1, new Object[0], null);
        } else {
            if (instance == null) {
                synchronized (LogReporter.class) {
                    if (instance == null) {
                        instance = new LogReporter();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 创建基本的参数，包括imei, conv_time, client_ip
     * 
     * @return 基本的参数字符串
     */
    public String buildBaseParams() {
        if (PatchDispatcher.getPatch(893, 2) != null) {
            return (String) PatchDispatcher.getPatch(893, 2).dispatch(2, new Object[0], this);
        } else {
            try {
                // The device id is sent only as its MD5 hash; any exception while building the
                // string makes the method return an empty string.
                String imei = Md5Util.md5(DeviceInfoUtil.getImei());
                String convTime = String.valueOf(System.currentTimeMillis());
                String clientIp = "127.0.0.1";
                StringBuilder query = new StringBuilder();
                query.append("imei=").append(imei).append("&")//
                        .append("conv_time=").append(convTime).append("&")//
                        .append("client_ip=").append(clientIp);
                return query.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }
    }

    /**
     * 在基础参数后附加签名，加密后提交
     */
    public void uploadLog() {
        if (PatchDispatcher.getPatch(893, 3) != null) {
            PatchDispatcher.getPatch(893, 3).dispatch(3, new Object[0], this);
        } else {
            try {
                String url = buildBaseParams();
                // 获取经过url编码的签名信息
                StringBuilder sb = new StringBuilder();
                String sign = Md5Util.md5(sb.append(signSeed).append("&").append(urlEncode(url)).toString());
                // The builder is emptied so the final string is built from scratch.
                sb.delete(0, sb.length());
                sb.append(url).append("&").append("sign=").append(urlEncode(sign));
                String xorStr = xorBase64(sb.toString(), xorKey);
                // The reply listener does nothing unless a patch is registered under class id 894;
                // exceptions anywhere in this method are dropped silently.
                apiClient.requestString(partnerId, xorStr, bizCode, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {

                    @Override
                    public void post(ApiReturnValue<String> o) {
                        if (PatchDispatcher.getPatch(894, 1) != null) {
                            PatchDispatcher.getPatch(894, 1).dispatch(1, new Object[]{o}, this);
                        }
                    }
                });

            } catch (Exception e) {
            }
        }

    }

    /**
     * 对给定的原始字符串加密，先异或（xorKey）后base64
     * 
     * @param orig
     *            原始字符串
     * @param xorKey
     *            异或密钥
     * @return 加密后的字符串
     */
    private String xorBase64(String orig, String xorKey) {
        if (PatchDispatcher.getPatch(893, 4) != null) {
            return (String) PatchDispatcher.getPatch(893, 4).dispatch(4, new Object[]{orig, xorKey}, this);
        } else {
            try {
                // Returns null when either string is empty, and also on any exception.
                if (StringUtil.strIsEmpty(orig) || StringUtil.strIsEmpty(xorKey))
                    return null;

                char[] fromStr = orig.toCharArray();
                char[] toStr = xorKey.toCharArray();
                byte[] result = new byte[fromStr.length];
                for (int i = 0; i < fromStr.length; i++) {
                    // Each char is XORed with the key char at i modulo the key length and cut to
                    // its low 8 bits; for a 5-char input and a 3-char key the key indices are 0,
                    // 1, 2, 0, 1.
                    result[i] = (byte) ((fromStr[i] ^ toStr[i % toStr.length]) & 0xff);
                }
                return Base64.encode(result);
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * 给定的字符串进行url编码
     * 
     * @param str
     *            要编码的字符串
     * @return url编码后的字符串
     */
    private String urlEncode(String str) {
        if (PatchDispatcher.getPatch(893, 5) != null) {
            return (String) PatchDispatcher.getPatch(893, 5).dispatch(5, new Object[]{str}, this);
        } else {
            // Encodes as UTF-8; an empty input, or an encoding failure, gives an empty string.
            if (StringUtil.strIsNotEmpty(str)) {
                try {
                    return URLEncoder.encode(str, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }
    }

}
