/*
 * Fixed build settings: a debug flag, the package name, the build type, the flavor, and the
 * version code and name.
 */
package com.zt.train;

public final class AppConstants {

    public static final boolean debug = false;
    public static final String packageName = "com.zt.train";
    public static final String buildType = "release";
    public static final String flavor = "shipman";
    public static final int versionCode = 1;
    public static final String versionName = "1.0";
}
