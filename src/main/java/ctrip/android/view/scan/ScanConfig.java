/*
 * Holds one process-wide ScanViewProvider in a static field; config must be called before
 * CTScanner.scanFromCamera reads it, and a later config call replaces it.
 */
package ctrip.android.view.scan;

import android.app.Activity;

public class ScanConfig {

    private static ScanViewProvider scanViewProvider;

    public static void config(ScanViewProvider scanViewProvider_) {
        scanViewProvider = scanViewProvider_;
    }

    public static ScanViewProvider getScanViewProvider() {
        return scanViewProvider;
    }

    public interface ScanViewProvider {
        void scanFromCamera(Activity ctx, final String scannerId, CTScanParamsModel paramsModel);
    }
}
