/*
 * Holds the switches that CRNUtil uses to send page paths to a configured bundle server: whether
 * IP mode is on, which module it covers, and the server address. The values are read from
 * ZTSharePrefs once, when the lazily created singleton is built. Each setter writes the preference
 * first and then the cached field, and getters read only the cache.
 */
package com.zt.base.crn.util;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.ZTSharePrefs;

public class CRNDebugConfig {
    /**
     * volatile makes the instance written inside the lock visible to threads that pass the
     * unlocked null check in get.
     */
    private static volatile CRNDebugConfig sConfig;

    private static final String KEY_USE_IP_MODE = "use_ip_mode";

    private static final String KEY_IP_MODE_MODULE = "ip_mode_module";

    private static final String KEY_IP_ADDRESS = "ip_address";

    private ZTSharePrefs mPreferences = null;

    private boolean mIsUseIPMode;
    private String mUseIPModule;
    private String mIPAddress;

    private CRNDebugConfig() {
        mPreferences = ZTSharePrefs.getInstance();
        mIsUseIPMode = mPreferences.getBoolean(KEY_USE_IP_MODE, false);
        // With nothing stored, IP mode is off and the module is 'hotel'. No default is passed for
        // the address.
        mUseIPModule = mPreferences.getString(KEY_IP_MODE_MODULE, "hotel");
        mIPAddress = mPreferences.getString(KEY_IP_ADDRESS);
    }

    public static CRNDebugConfig get() {
        if (PatchDispatcher.getPatch(1593, 1) != null) {
            return (CRNDebugConfig) PatchDispatcher.getPatch(1593, 1).dispatch(1, new Object[0], null);
        }
        // Double-checked locking. The second null test stops two threads that both saw null from
        // building two instances.
        if (sConfig == null) {
            synchronized (CRNDebugConfig.class) {
                if (sConfig == null) {
                    sConfig = new CRNDebugConfig();
                }
            }
        }
        return sConfig;
    }

    public void setUseIPMode(boolean isUseIPMode) {
        if (PatchDispatcher.getPatch(1593, 2) != null) {
            // The flag is packed as a Byte, 1 or 0, for the dispatch arguments.
            PatchDispatcher.getPatch(1593, 2).dispatch(2, new Object[]{new Byte(isUseIPMode ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mPreferences.putBoolean(KEY_USE_IP_MODE, isUseIPMode);
        this.mIsUseIPMode = isUseIPMode;
    }

    public void setUseIPModule(String ipModule) {
        if (PatchDispatcher.getPatch(1593, 3) != null) {
            PatchDispatcher.getPatch(1593, 3).dispatch(3, new Object[]{ipModule}, this);
            return;
        }
        mPreferences.putString(KEY_IP_MODE_MODULE, ipModule);
        this.mUseIPModule = ipModule;
    }

    public void setIPAddress(String ipAddress) {
        if (PatchDispatcher.getPatch(1593, 4) != null) {
            PatchDispatcher.getPatch(1593, 4).dispatch(4, new Object[]{ipAddress}, this);
            return;
        }
        // The address is trimmed before both the write and the cache, so ' host:8081 ' is stored
        // as 'host:8081'. A null argument throws here.
        mPreferences.putString(KEY_IP_ADDRESS, ipAddress.trim());
        this.mIPAddress = ipAddress.trim();
    }

    public boolean isUseIPMode() {
        if (PatchDispatcher.getPatch(1593, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1593, 5).dispatch(5, new Object[0], this)).booleanValue();
        }
        return mIsUseIPMode;
    }

    public String getUseIPModule() {
        if (PatchDispatcher.getPatch(1593, 6) != null) {
            return (String) PatchDispatcher.getPatch(1593, 6).dispatch(6, new Object[0], this);
        }
        return mUseIPModule;
    }

    public String getIPAddress() {
        if (PatchDispatcher.getPatch(1593, 7) != null) {
            return (String) PatchDispatcher.getPatch(1593, 7).dispatch(7, new Object[0], this);
        }
        return mIPAddress;
    }
}
