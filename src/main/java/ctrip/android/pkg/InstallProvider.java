/*
 * Base for package installation hooks. Each default does nothing: installing a bundle returns
 * false, a hotfix returns 0, and the APK path is empty.
 */
package ctrip.android.pkg;

import java.io.InputStream;

public abstract class InstallProvider {

    public boolean installBundle(String productName, String bundleName) {
        return false;
    }

    public int installHotfix(String packageName, InputStream modelStream) {
        return 0;
    }

    public String getBundleOriginalApkPath(String bundlePackageName) {
        return "";
    }
}
