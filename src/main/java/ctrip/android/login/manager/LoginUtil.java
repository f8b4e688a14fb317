/*
 * Login helpers gathered in one class. A lazily created singleton holds the ticket-validity and
 * country-code flags. Static methods turn the user model into a Base64 string of
 * EncodeUtil-encoded JSON and back; LoginManager.safeGetUserModel uses that string to restore a
 * session. Two logout sequences clear the session through LoginManager, notify other modules over
 * Bus and then broadcast a logout intent. Smaller helpers do a checked cast, request country codes
 * asynchronously and read a bundled asset as text.
 */
package ctrip.android.login.manager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import ctrip.android.basebusiness.utils.BadgeUtil;
import ctrip.android.bus.Bus;
import ctrip.android.common.sotp.LoadSender;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.login.base.util.json.JsonUtil;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.business.filedownloader.utils.FileUtils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class LoginUtil {

    private static volatile LoginUtil instance = null;
    /**
     * This flag is static but read and written through instance methods, so every caller shares
     * it. getInstance resets it to true only at the moment the singleton is first created.
     */
    private static boolean isLoginTicketValid = true;

    public static final String SP_COUNTRY_CODE_KEY = "country_code";
    public static final String TAG_GET_COUNTRY_CODE_PROCESS_DIALOG = "country_code_process_dialog";


    private static final String[] RecordDataBusNameList = { "flight", "hotel", "train" };

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one instance is created.
     */
    public static LoginUtil getInstance() {
        if (instance == null) {
            synchronized (LoginUtil.class) {
                if (instance == null) {
                    instance = new LoginUtil();
                    isLoginTicketValid = true;
                }
            }
        }
        return instance;
    }

    public static String EncodeUserModel(LoginUserInfoViewModel userModel) {
        if (userModel == null) {
            return null;
        }
        // The JSON of the model is turned into bytes, passed through EncodeUtil.Encode and
        // Base64-encoded without line wraps. DecodeUserModel undoes these steps in reverse order.
        return Base64.encodeToString(
                EncodeUtil.Encode(JsonUtil.toJsonString(userModel).getBytes()),
                Base64.NO_WRAP);
    }

    /**
     * Null or empty input returns null without logging. Input that decodes but parses to a null
     * model logs the err2 trace. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException, which is not caught here and reaches the caller.
     */
    public static LoginUserInfoViewModel DecodeUserModel(String userModel) {
        LoginUserInfoViewModel loginUserInfoViewModel = null;
        if (!StringUtil.emptyOrNull(userModel)) {
            byte[] decodeBytes = EncodeUtil
                    .Decode(Base64.decode(userModel, Base64.NO_WRAP));
            String decodeJson = null;
            try {
                decodeJson = new String(decodeBytes, "utf-8");
                loginUserInfoViewModel = JsonUtil.toObject(decodeJson,
                        LoginUserInfoViewModel.class);
                if (loginUserInfoViewModel == null) {
                    LogUtil.logTrace("o_restoreLoginStatus_err2", null);
                }
            } catch (UnsupportedEncodingException e) {
                LogUtil.logTrace("o_restoreLoginStatus_err3", null);
                e.printStackTrace();
            }
        }
        return loginUserInfoViewModel;
    }

    public void setLoginTicketStatus(boolean isValid) {
        isLoginTicketValid = isValid;
    }

    public boolean isLoginTicketValid() {
        return isLoginTicketValid;
    }

    public static void postNotification(String operationTag) {
        // The operation tag becomes the intent action, with no extras, and the intent is sent
        // through the application context.
        Intent intent = new Intent(operationTag);
        FoundationContextHolder.getApplication().sendBroadcast(intent);
    }

    /**
     * Full user logout. The order is: clear sauth, IM logout, server logout message and badge
     * reset; then the session flags are set; then the ticket, cached model and password are
     * cleared and the status becomes LogOUT; then module caches are cleaned over Bus. After that
     * the ticket time, cache bean, message-center flag and token preferences are reset, and the
     * broadcast comes last so receivers see fully cleared state.
     */
    public static void logOut() {
        clearSauth();
        Bus.callData(null, "chat/imLogout");
        LoginSender.getInstance().sendLoginOutMsgToServer();
        BadgeUtil.clearAppBadge(FoundationContextHolder.getApplication());
        // Auto-login stays "T", saving the password becomes "F" and saving the user id stays "T".
        LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
        LoginManager.updateLoginSession("IS_SAVE_USER_PWD", "F");
        LoginManager.updateLoginSession("IS_SAVE_USER_ID", "T");

        LoginManager.updateLoginSession("auth_ticket", "");
        // The empty value nulls the cached model. Together with status 0 set just below, this
        // makes LoginManager.isLoginOut return true.
        LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", "");
        LoginManager.updateLoginSession("USER_PWD", "");
        LoginManager.updateLoginStatus(0);

        // An exception from any Bus call skips the remaining calls in this block but not the steps
        // that follow it.
        try {
            Bus.callData(null, "home/CLEAN_HOME_CACHE");
            Bus.callData(null, "personinfo/logout_action");
            Bus.callData(null, "schedule/db/cleanCache");
            Bus.callData(null, "myctrip/cleanPrestrainOrderStatus");

            for (String str : RecordDataBusNameList) {
                // Builds paths such as "flight/logout_handle_records" for each of the three module
                // names.
                Bus.callData(null, str + "/logout_handle_records");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadSender.setLocalTicketTime(null);

        LoginCacheBean.getInstance().clean();

        // 立即清除消息中心的未读数、红点信息
        Bus.callData(null, "customerservice/setLoginFlag", true);

        // Token entries in the default shared preferences are overwritten rather than removed;
        // commit writes them synchronously before the broadcast.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.getContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("access_token", "");
        editor.putLong("access_token_time", 0);
        editor.putString("refresh_token", "");
        editor.putString("openid", "");
        editor.putLong("expires_in", 7200);
        editor.putString("access_token", "");
        editor.commit();

        postNotification("GLOABLE_LOGOUT_SUCCESS_NOTIFICATION");
    }

    /**
     * Logout sequence for a failed login check. Compared with logOut, it sets status 0 before
     * clearing the ticket and model, also calls myctrip/logout_action, and leaves the password,
     * the save flags and the token preferences untouched.
     */
    public static void logOutByLoginCheck() {
        clearSauth();
        Bus.callData(null, "chat/imLogout");
        LoginSender.getInstance().sendLoginOutMsgToServer();
        BadgeUtil.clearAppBadge(FoundationContextHolder.getApplication());

        LoginManager.updateLoginStatus(0);
        LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
        LoginManager.updateLoginSession("auth_ticket", "");
        LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", "");

        LoadSender.setLocalTicketTime(null);
        Bus.callData(null, "personinfo/logout_action");
        Bus.callData(null, "myctrip/logout_action");
        LoginCacheBean.getInstance().clean();

        // 立即清除消息中心的未读数、红点信息
        Bus.callData(null, "customerservice/setLoginFlag", true);

        try {
            Bus.callData(null, "home/CLEAN_HOME_CACHE");
            Bus.callData(null, "personinfo/logout_action");
            Bus.callData(null, "schedule/db/cleanCache");
            Bus.callData(null, "myctrip/cleanPrestrainOrderStatus");

            for (String str : RecordDataBusNameList) {
                Bus.callData(null, str + "/logout_handle_records");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        postNotification("GLOABLE_LOGOUT_SUCCESS_NOTIFICATION");
    }

    /**
     * Overwrites sauth with an empty string instead of removing it, and commits synchronously so
     * the value is cleared before the rest of the logout runs.
     */
    private static void clearSauth() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.getApplication());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sauth", "");
        editor.commit();
    }


    /**
     * 通过反射将obj 转化为clazz的对应实例
     *
     * @param obj
     * @param clazz
     * @param <T>
     * @return 方法返回值
     */
    public static <T> T convertInstanceOfObject(Object obj, Class<T> clazz) {
        // Returns obj cast to clazz when obj is an instance of it, and null otherwise; null obj
        // also gives null. For example, an Integer with String.class returns null rather than
        // throwing.
        T t = null;
        try {
            if (obj != null) {
                if (clazz.isInstance(obj)) {
                    t = clazz.cast(obj);
                }
            }
        } catch (ClassCastException e) {
            t = null;
        }
        return t;
    }

    /**
     * An instance field, unlike the static ticket flag, so it is only meaningful on the singleton
     * returned by getInstance.
     */
    private boolean isSuccessFromCountryCode = false;

    public boolean isSendSuccessFromCountryCode() {
        return isSuccessFromCountryCode;
    }

    public void setSuccessFromCountryCode(boolean isSuccess) {
        isSuccessFromCountryCode = isSuccess;
    }


    /**
     * The request is asynchronous. The callback receives the response on success and null on
     * failure, so callers detect failure by checking for null. A null callback means the result is
     * dropped.
     */
    public void updataCountryCode(final CountryCodeCallBack callBack, String versionNo) {
        GetCountryCode.GetCountryCodeRequest requst = new GetCountryCode.GetCountryCodeRequest(versionNo);
        SOAHTTPHelperV2.getInstance().sendRequest(requst,
                GetCountryCode.GetCountryCodeResponse.class,
                new SOAHTTPHelperV2.HttpCallback<GetCountryCode.GetCountryCodeResponse>() {
                    @Override
                    public void onSuccess(GetCountryCode.GetCountryCodeResponse response) {
                        if (callBack != null) {
                            callBack.countryCodeReqFinish(response);
                        }
                    }

                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception e) {
                        if (callBack != null) {
                            callBack.countryCodeReqFinish(null);
                        }
                    }
                });
    }


    public static String defaultCountryCodeF = "country_phone_code.data";


    public String getDefaultFromAssets(String fileName){
        // Lines are joined without separators, so asset lines "a" and "b" become "ab". Any error,
        // such as a missing asset, returns an empty string.
        String result = "";
        BufferedReader bufReader = null;
        try{
            InputStreamReader inputReader = new InputStreamReader(FoundationContextHolder.getApplication().getAssets().open(fileName) );
            bufReader = new BufferedReader(inputReader);
            String line="";
            while((line = bufReader.readLine()) != null)
                result += line;
        }
        catch(Exception e){
            e.printStackTrace();
            result = "";
        }
        finally{
            FileUtils.close(bufReader);
        }
        return result;
    }


    /**
     * Called once per updataCountryCode request, with null when the request failed.
     */
    public interface CountryCodeCallBack {
        void countryCodeReqFinish(GetCountryCode.GetCountryCodeResponse response);
    }
}
