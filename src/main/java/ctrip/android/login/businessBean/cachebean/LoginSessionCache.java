/*
 * Keeps login session values in one process-wide in-memory map, keyed by strings and guarded by
 * locking on the map itself. The single instance is created on the first getInstance call, which
 * also seeds the login status as LogOUT, and the status accessors read and write that same key.
 */
package ctrip.android.login.businessBean.cachebean;

import android.content.Context;

import java.util.HashMap;

import ctrip.android.login.config.CTLoginConfig;

public class LoginSessionCache {

    public enum LoginStatusEnum {
        Logging,
        MemberLogin,
        NonMemberLogin,
        LogOUT
    }

    private static LoginSessionCache instance = null;
    private HashMap<String, Object> attributeMap = null;
    private Context __prefContext = null;

    private LoginSessionCache(Context applicationContext) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // context.
        this.__prefContext = applicationContext.getApplicationContext();
        this.attributeMap = new HashMap<String, Object>();
    }

    public static synchronized LoginSessionCache getInstance(Context context) {
        if (instance == null) {
            instance = new LoginSessionCache(context);
            // The nested getInstance call returns the instance just assigned, and because the
            // method's lock is reentrant this seeding does not deadlock.
            LoginSessionCache.getInstance(context).put(CTLoginConfig.LOGIN_STATUS_FLAG,
                    LoginStatusEnum.LogOUT);
        }
        return instance;
    }

    public void put(String strKey, Object value) {
        synchronized (attributeMap) {
            attributeMap.put(strKey, value);
        }
    }

    public Object get(String strKey) {
        synchronized (attributeMap) {
            // A missing key yields null.
            return attributeMap.containsKey(strKey) ? attributeMap.get(strKey) : null;
        }
    }

    public void clear() {
        synchronized (attributeMap) {
            attributeMap.clear();
        }
    }

    public boolean contains(String strKey) {
        synchronized (attributeMap) {
            return attributeMap.containsKey(strKey);
        }
    }

    public void remove(String strKey) {
        synchronized (attributeMap) {
            if (attributeMap.containsKey(strKey)) {
                attributeMap.remove(strKey);
            }
        }
    }

    public void setLoginStatus(LoginStatusEnum loginStatus) {
        if (instance != null) {
            instance.put(CTLoginConfig.LOGIN_STATUS_FLAG, loginStatus);
        }
    }

    public LoginStatusEnum getLoginStatus() {
        // Falls back to LogOUT when the flag is absent, for example after clear(), so a missing
        // key never produces a null status.
        return instance != null && instance.contains(CTLoginConfig.LOGIN_STATUS_FLAG) ? (LoginStatusEnum) instance.get(CTLoginConfig.LOGIN_STATUS_FLAG)
                : LoginStatusEnum.LogOUT;
    }

}
