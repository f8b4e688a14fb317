package com.zt.main;

/**
 * <p>
 * push permission
 *
 */
public final class PushPermissions {
    /**
     * Permission name derived from the application id:
     * "com.weltarex.android.ship.permission.MIPUSH_RECEIVE".
     */
    public static final class MiPush {
        public static final String RECEIVE_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";
    }

}
