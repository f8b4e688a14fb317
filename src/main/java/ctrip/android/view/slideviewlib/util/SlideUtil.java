/*
 * Holds the process-wide state of the slide-captcha flow in static fields and offers helpers that
 * use it. Callers set the Activity, the AESEncrypt instance, the test flag and the result listener
 * before use. Request classes read the test flag, the dialog and size helpers use the Activity,
 * and getMd5Sign signs with the shared request model. Nothing is ever reset, so each value stays
 * until it is replaced.
 */
package ctrip.android.view.slideviewlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.widget.LoginVerifySlideDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * Description: 滑块流程中使用的工具类
 */

public class SlideUtil {

    private static AESEncrypt aesUtil;
    /**
     * Declared as Context but only ever set from an Activity, which is what lets showSliderDialog
     * cast it back.
     */
    private static Context mContext;
    private static boolean isTest = false;
    private static CheckLoginManager.CheckLoginRequestModel mRequestModel;
    private static CheckLoginListener checkLoginListener;

    public static CheckLoginListener getCheckLoginListener() {
        return checkLoginListener;
    }

    public static void setCheckLoginListener(CheckLoginListener listener) {
        checkLoginListener = listener;
    }

    public static void setContext(Activity activity) {
        mContext = activity;
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean getIsTestEnv() {
        return isTest;
    }

    public static void setIsTestEnv(boolean isTest) {
        SlideUtil.isTest = isTest;
    }

    public static void setAesUtil(AESEncrypt aesUtil) {
        SlideUtil.aesUtil = aesUtil;
    }

    public static AESEncrypt getAesUtil() {
        return aesUtil;
    }

    public static String encrypt(String plaintext) {
        // Requires setAesUtil to have been called first; decrypt below has the same requirement.
        return aesUtil.encrypt(plaintext);
    }

    public static String decrypt(String plaintext) {
        return aesUtil.decrypt(plaintext);
    }

    public static void showSliderDialog() {
        // Needs setContext beforehand; the dialog is shown through the Activity's fragment manager
        // under the tag "SlideDialog".
        LoginVerifySlideDialog slideDialog = new LoginVerifySlideDialog();
        slideDialog.show(((Activity) mContext).getFragmentManager(), "SlideDialog");
    }

    public static int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values: 15 dp at density 1.5 is 22.5, and
        // adding 0.5 gives 23.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getCoordinatesJsonStr(ArrayList<Point> coordinatesArray) {
        JSONArray array = new JSONArray();
        try {
            // A null list yields "[]"; otherwise each point becomes an object with x and y keys.
            if (coordinatesArray != null) {
                for (Point p : coordinatesArray) {
                    JSONObject obj = new JSONObject();
                    obj.put("x", p.x);
                    obj.put("y", p.y);

                    array.put(obj);
                }
            }
        } catch (JSONException e) {
            // On a JSON error the points added so far are still returned.
            e.printStackTrace();
        }
        return array.toString();
    }

    public static String getMd5Sign(String verifyMsg, String dimensions, String extendParam,
                                     String captchaType, String token) {
        String Md5Sign = "";
        // Insertion order decides the order of the string that gets signed. verify_msg, token and
        // captcha_type are added only when non-empty, while dimensions and extend_param are always
        // added. mRequestModel is read directly, so getRequestModel must have been called before
        // this.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("appid", mRequestModel.appid);
        map.put("business_site", mRequestModel.business_site);
        map.put("version", mRequestModel.version);
        if (!StringUtil.emptyOrNull(verifyMsg)) {
            map.put("verify_msg", verifyMsg);
        }
        map.put("dimensions", dimensions);
        map.put("extend_param", extendParam);
        if (!StringUtil.emptyOrNull(token)) {
            map.put("token", token);
        }
        if (!StringUtil.emptyOrNull(captchaType)) {
            map.put("captcha_type", captchaType);
        }
        try {
            Md5Sign = MD5Util.getMD5(MD5Util.appendString(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Md5Sign;
    }

    public static CheckLoginManager.CheckLoginRequestModel getRequestModel() {
        // Created lazily and shared, so changes to its fields are seen by every caller holding it.
        if (mRequestModel == null) {
            mRequestModel = new CheckLoginManager.CheckLoginRequestModel();
        }
        return mRequestModel;
    }

    /**
     * Reports how the flow ended: a token and captcha type on success, a message on failure, or a
     * cancellation.
     */
    public interface CheckLoginListener {
        /**
         * 成功
         * @param token
         * @param captcha_type
         **/
        void onSuccess(String token, String captcha_type);
        /**
         *  失败
         * @param message
         **/
        void onFail(String message);
        /**
         * 取消
         **/
        void onCancel();
    }
}
