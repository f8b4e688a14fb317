package ctrip.android.login.util;

import ctrip.android.basebusiness.env.Env;

/**
 * The network environment the login services address, taken from Env.
 */
public class EnvUtil {

    public enum EnvType {
        FAT, UAT, PRO
    }

    public static EnvType getEnv() {
        if (Env.isFAT()) {
            return EnvType.FAT;
        }
        if (Env.isUAT()) {
            return EnvType.UAT;
        }
        return EnvType.PRO;
    }
}
