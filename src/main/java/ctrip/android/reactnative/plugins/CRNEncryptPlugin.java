/*
 * Provides an "Encrypt" plugin with three string transforms: plain Base64, a two-way transform
 * through EncodeUtil chosen by encType, and an MD5 digest. Each result is wrapped by wrapOutStr
 * under the key outString. It is then passed with a success map to CRNPluginManager.gotoCallback.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;
import android.util.Base64;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;

public class CRNEncryptPlugin implements CRNPlugin {

    /**
     * The field defaults are an empty input string and encType 1, which is the encoding direction.
     */
    public static class EncryptParams {
        public String inString = "";
        public int encType = 1;
    }

    @Override public String getPluginName() {
        return "Encrypt";
    }

    @CRNPluginMethod("base64")
    public void base64(Activity activity, String funcName, ReadableMap params,
            Callback callback) {
        // Without inString no callback is made at all; md5 behaves the same way.
        if (params.hasKey("inString")) {
            // getBytes uses the platform default charset, so the Base64 output for non-ASCII text
            // depends on that charset.
            String s = params.getString("inString");
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("base64"),
                    wrapOutStr(Base64.encodeToString(s.getBytes(), Base64.NO_WRAP)));
        }
    }

    @CRNPluginMethod("encrypt")
    public void encrypt(Activity activity, String funcName, ReadableMap params, Callback callback) {
        EncryptParams encryptParams = ReactNativeJson.convertToPOJO(params, EncryptParams.class);
        String encStr = "";
        // encType 1 runs EncodeUtil.Encode on the input bytes and Base64-encodes the output.
        // encType 2 reverses this: it Base64-decodes the input, passes it to EncodeUtil.Decode,
        // and reads the bytes as UTF-8. Any other encType leaves encStr empty, and that is still
        // reported as success.
        if (encryptParams.encType == 1) {
            encStr = Base64.encodeToString(EncodeUtil.Encode(encryptParams.inString.getBytes()),
                    Base64.NO_WRAP);
        } else if (encryptParams.encType == 2) {
            byte[] bytes =
                    EncodeUtil.Decode(Base64.decode(encryptParams.inString, Base64.NO_WRAP));
            try {
                encStr = new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                encStr = "";
                LogUtil.e("error whene parse string to utf-8", e);
            }
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("encrypt"),
                wrapOutStr(encStr));
    }

    @CRNPluginMethod("MD5")
    public void md5(Activity activity, String funcName, ReadableMap params, Callback callback) {
        if (params.hasKey("inString")) {
            String s = params.getString("inString");
            String encode = StringUtil.getMD5(s.getBytes());
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("MD5"),
                    wrapOutStr(encode));
        }
    }

    /**
     * Builds the single-entry result map shared by base64, encrypt and md5.
     */
    private WritableNativeMap wrapOutStr(String outStr) {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("outString", outStr);
        return map;
    }
}
