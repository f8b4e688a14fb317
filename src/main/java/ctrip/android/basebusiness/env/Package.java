/*
 * Sorts the installed build into MCD, DEV, UNITTEST or AUTOMATION, and exposes version and
 * build-stamp strings. A lazily created, synchronized singleton computes the type once from the
 * CTRIP_BUILD_TIMESTAMP manifest string. A string containing "BUILD" means MCD and one containing
 * "TEST" means DEV. Otherwise ROBOLECTRIC=TRUE in the process environment means UNITTEST, and
 * anything else is DEV. The timestamp and the build ID derived from it are cached in static
 * strings once a non-empty value is read. Env calls isMCDPackage to choose its defaults.
 */
package ctrip.android.basebusiness.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

public class Package {

    public static enum ePackageBuildType {
        NONE, MCD, DEV, AUTOMATION, UNITTEST
    }

    public static boolean isPreInstallPackage = false;
    private static final String TAG_SIT_TYPE = "BUILD";
    private static final String TAG_TEST_TYPE = "TEST";
    private static final String BUILD_TIMESTAMP = "CTRIP_BUILD_TIMESTAMP";
    private static String pkgBuildTime = "";
    private static String pkgBuildID = "";
    /**
     * NONE only until getInstance first runs; afterwards it holds the computed type or AUTOMATION.
     */
    private static volatile ePackageBuildType packageBuildType = ePackageBuildType.NONE;
    private static volatile Package g_package = null;

    private Package() {
        packageBuildType = getPackageBuildType();
    }

    /**
     * Synchronized so that concurrent first calls run the constructor at most once.
     */
    private synchronized static Package getInstance() {
        if (g_package == null) {
            g_package = new Package();
        }
        return g_package;
    }

    /**
     * Removes "ctch1" when the version name ends with it. For example, "8.2.0ctch1" gives "8.2.0".
     * A null context, a failed lookup or a null versionName returns "".
     */
    public static String appDislayVersion(Context context) {
        String version = "";
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                version = pi.versionName.endsWith("ctch1") ? pi.versionName.replace("ctch1", "") : pi.versionName;
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return version;
    }

    public static boolean isPackageDebugable() {
        boolean isPackDebugable = false;
        try {
            ApplicationInfo info = FoundationContextHolder.context.getApplicationInfo();
            // 0x2 is ApplicationInfo.FLAG_DEBUGGABLE. Any exception leaves the result false.
            isPackDebugable = (info.flags & 0x2) != 0;
        } catch (Exception ex){

        }
        return isPackDebugable;
    }

    public static boolean isUnitTestPackage() {
        getInstance();
        return packageBuildType == ePackageBuildType.UNITTEST;
    }

    public static boolean isAutomationPackage() {
        getInstance();
        return packageBuildType == ePackageBuildType.AUTOMATION;
    }

    /**
     * getInstance runs first so that the lazy constructor cannot later overwrite AUTOMATION with
     * the computed type.
     */
    public synchronized static void changePackageTypeToAutomation() {
        getInstance();
        packageBuildType = ePackageBuildType.AUTOMATION;
    }

    public static boolean isMCDPackage() {
        getInstance();
        return packageBuildType == ePackageBuildType.MCD;
    }

    public static boolean isDEVPackage() {
        getInstance();
        return packageBuildType == ePackageBuildType.DEV;
    }

    /**
     * The "BUILD" check comes first, so a string such as "123BUILDTEST" is MCD. The Robolectric
     * variable is read only when neither tag is present.
     */
    private static ePackageBuildType getPackageBuildType() {
        String packageBuiltInfo = getPackageBuildTime();
        ePackageBuildType tPackageBuildType = ePackageBuildType.DEV;
        if (StringUtil.isNotEmpty(packageBuiltInfo) && packageBuiltInfo.contains(TAG_SIT_TYPE)) {
            tPackageBuildType = ePackageBuildType.MCD;
        } else if (StringUtil.isNotEmpty(packageBuiltInfo) && packageBuiltInfo.contains(TAG_TEST_TYPE)) {
            tPackageBuildType = ePackageBuildType.DEV;
        } else if (System.getenv("ROBOLECTRIC") != null && System.getenv("ROBOLECTRIC").equalsIgnoreCase("TRUE")) {
            tPackageBuildType = ePackageBuildType.UNITTEST;
        }
        return tPackageBuildType;
    }

    public static String getPackageBuildTime() {
        // Only a non-empty value is cached, so an empty or failed read is tried again on the next
        // call.
        if (!(StringUtil.emptyOrNull(pkgBuildTime))) {
            return pkgBuildTime;
        }
        String appBuildTime = "";
        Context context = FoundationContextHolder.getContext();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A lookup failure or a null metaData bundle is caught and leaves appBuildTime empty.
            appBuildTime = appInfo.metaData.getString(BUILD_TIMESTAMP);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pkgBuildTime = appBuildTime;
        return appBuildTime;
    }

    /**
     * Strips every "BUILD" tag from the timestamp string. For example, "123BUILD" gives "123".
     * Like the timestamp, an empty result is not cached and is recomputed on the next call.
     */
    public static String getPackageBuildID() {
        if (!StringUtil.emptyOrNull(pkgBuildID)) {
            return pkgBuildID;
        } else {
            String pkgBuiltInfo = getPackageBuildTime();
            if (!StringUtil.emptyOrNull(pkgBuiltInfo)) {
                pkgBuildID = pkgBuiltInfo.replace(TAG_SIT_TYPE, "");
            }
            return pkgBuildID;
        }
    }
}
