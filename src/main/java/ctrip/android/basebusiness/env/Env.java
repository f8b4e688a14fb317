/*
 * Works out which network environment (FAT, UAT, PRD or BAOLEI) the app talks to, and lets that
 * choice be overridden and kept. The first call to any accessor creates the singleton, whose
 * constructor picks the value in this order: a stored "envType" preference, then the "CTRIP_ENV"
 * manifest metadata of an MCD build, then UAT for non-MCD builds and PRD for MCD builds. The
 * chosen value sits in a static volatile field that every isX accessor reads after forcing that
 * setup. saveNetworkEnv changes both the field and the preference, so the choice survives a
 * restart.
 */
package ctrip.android.basebusiness.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class Env {

    /**
     * The name is matched case-insensitively against preference and manifest strings and is what
     * gets written back. NONE only means "nothing recognised" and is never stored.
     */
    public static enum eNetworkEnvType {
        NONE("Unknown", 3),
        FAT("FAT", 0),
        UAT("UAT", 2),
        PRD("PRD", 3),
        BAOLEI("BAOLEI", 1);


        private String name;
        private int code;

        private eNetworkEnvType(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return this.name;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * Holds PRD only until the constructor runs; after that it holds the resolved or saved value.
     */
    private static volatile eNetworkEnvType networkEnvType = eNetworkEnvType.PRD;
    private static volatile Env g_env = null;

    /**
     * Example: with no stored preference on a non-MCD build, the manifest step returns NONE
     * without reading metadata, so the value becomes UAT.
     */
    private Env() {
        eNetworkEnvType type = getNetwokEnvTypeFromSharedPreference();
        if (type != eNetworkEnvType.NONE) {
            networkEnvType = type;
            return;
        }
        type = getNetworkEnvTypeFromManifest();
        if (type != eNetworkEnvType.NONE) {
            networkEnvType = type;
        } else {
            // Reached when the manifest step gives NONE. For a non-MCD build that always happens.
            // For an MCD build it happens only when the metadata value is unrecognised or the
            // lookup threw, and the value then falls back to PRD.
            if (!Package.isMCDPackage()) {
                networkEnvType = eNetworkEnvType.UAT;
                return;
            }
            networkEnvType = eNetworkEnvType.PRD;
        }
    }

    /**
     * Accessors call this only for its side effect of running the constructor once, and they
     * ignore the returned instance.
     */
    private static Env getInstance() {
        if (g_env == null) {
            g_env = new Env();
        }
        return g_env;
    }

    private static eNetworkEnvType getNetwokEnvTypeFromSharedPreference() {
        eNetworkEnvType envType = eNetworkEnvType.NONE;
        SharedPreferences s = FoundationContextHolder.getContext()
                .getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE);
        // A missing key yields "", which matches no name. That result, like any unrecognised
        // string, leaves NONE.
        String network_envType = s.getString("envType", "");
        if (network_envType.equalsIgnoreCase(eNetworkEnvType.UAT.getName()))
            envType = eNetworkEnvType.UAT;
        else if (eNetworkEnvType.FAT.getName().equalsIgnoreCase(network_envType))
            envType = eNetworkEnvType.FAT;
        else if (eNetworkEnvType.BAOLEI.getName().equalsIgnoreCase(network_envType))
            envType = eNetworkEnvType.BAOLEI;
        else if (eNetworkEnvType.PRD.getName().equalsIgnoreCase(network_envType)) {
            envType = eNetworkEnvType.PRD;
        }
        return envType;
    }

    private static eNetworkEnvType getNetworkEnvTypeFromManifest() {
        eNetworkEnvType envType = eNetworkEnvType.NONE;
        try {
            Context context = FoundationContextHolder.getContext();
            // Non-MCD builds never read the metadata and always get NONE here.
            if (Package.isMCDPackage()) {
                LogUtil.e("ENV", envType + ", isMCDPackage");
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String sEnvType = appInfo.metaData.getString("CTRIP_ENV");
                // On an MCD build, an empty or absent CTRIP_ENV means PRD. A non-empty
                // unrecognised value leaves NONE, and a null metaData bundle throws inside the
                // try, which also ends in NONE.
                if (StringUtil.emptyOrNull(sEnvType)) {
                    envType = eNetworkEnvType.PRD;
                } else if (sEnvType.equalsIgnoreCase(eNetworkEnvType.FAT.getName()))
                    envType = eNetworkEnvType.FAT;
                else if (sEnvType.equalsIgnoreCase(eNetworkEnvType.UAT.getName()))
                    envType = eNetworkEnvType.UAT;
                else if (sEnvType.equalsIgnoreCase(eNetworkEnvType.BAOLEI.getName()))
                    envType = eNetworkEnvType.BAOLEI;
                else if (sEnvType.equalsIgnoreCase(eNetworkEnvType.PRD.getName())) {
                    envType = eNetworkEnvType.PRD;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return envType;
    }

    /**
     * Reads the manifest again on every call and ignores any saved override, so the build's own
     * environment can be compared with the active one.
     */
    public static eNetworkEnvType getOriginalEnvType() {
        return getNetworkEnvTypeFromManifest();
    }

    public static boolean isFAT() {
        getInstance();
        return networkEnvType == eNetworkEnvType.FAT;
    }

    public static boolean isUAT() {
        getInstance();
        return networkEnvType == eNetworkEnvType.UAT;
    }

    public static boolean isBaolei() {
        getInstance();
        return networkEnvType == eNetworkEnvType.BAOLEI;
    }

    public static boolean isProductEnv() {
        getInstance();
        return networkEnvType == eNetworkEnvType.PRD;
    }

    /**
     * BAOLEI and PRD both count as non-test here.
     */
    public static boolean isTestEnv() {
        return isFAT() || isUAT();
    }

    public static eNetworkEnvType getNetworkEnvType() {
        getInstance();
        return networkEnvType;
    }


    /**
     * Does nothing when the new value equals the current one or is NONE. commit writes
     * synchronously, so the preference is on disk before this returns.
     */
    public static void saveNetworkEnv(eNetworkEnvType newNetworkEnvType) {
        getInstance();
        if ((networkEnvType != newNetworkEnvType) && (newNetworkEnvType != eNetworkEnvType.NONE)) {
            networkEnvType = newNetworkEnvType;
            SharedPreferences sp = FoundationContextHolder.getApplication()
                    .getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE);
            sp.edit().putString("envType", newNetworkEnvType.getName()).commit();
        }
    }

    /**
     * Returns false only when the active value is PRD and the manifest also resolves to PRD,
     * meaning an MCD build with empty or PRD metadata. A PRD reached through a saved override on a
     * non-MCD build gives true, because the manifest step returns NONE there.
     */
    public static boolean canShowDebugViewForProductEnv() {
        getInstance();
        if (networkEnvType == eNetworkEnvType.PRD) {
            eNetworkEnvType tempNetworkEnvType = getNetworkEnvTypeFromManifest();
            if (networkEnvType == tempNetworkEnvType)
                return false;
        }
        return true;
    }

    /**
     * Stores the raw string with no check and leaves networkEnvType untouched.
     */
    public static void saveRecEnvType(String envType) {
        SharedPreferences sp = FoundationContextHolder.getApplication()
                .getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE);
        sp.edit().putString("recEnvType", envType).commit();
    }

    /**
     * True only for an exact, case-sensitive "PRO". The "UAT" default for a missing key makes it
     * false.
     */
    public static boolean isProEnv() {
        SharedPreferences sp = FoundationContextHolder.getContext().getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE);
        String nowType = sp.getString("recEnvType", "UAT");
        boolean pro = nowType.equals("PRO");
        return pro;
    }
}
