/*
 * Starts a camera scan for an Activity and routes the outcome back to a callback. Each scanner
 * registers itself in a static map under an id built from its creation time in milliseconds.
 * scanFromCamera stores the callback and hands the activity, id and parameters to the provider set
 * in ScanConfig. findInstance(id) returns the registered scanner so finishComplete or finishCancel
 * can be called on it; either one deletes that id's temp folder, unregisters the scanner and then
 * notifies the callback.
 */
package ctrip.android.view.scan;

import android.app.Activity;

import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.util.HashMap;

public class CTScanner {

    public static final String EXTRA_DEFAULT_CARD_TYPE = "DefaultCardType";
    public static final String EXTRA_PASSENGER_CARD_SCAN = "CommonPassengerCardScan";
    public static final String EXTRA_BUSINESS_CODE = "BusinessCode";
    public static final String EXTRA_PASSENGER_ID = "PassengerID";
    public static final String EXTRA_SCAN_MANAGER_ID = "ScanManagerID";
    public static final String EXTRA_SCANNER_UI = "ScannerUI";
    public static final String EXTRA_NEED_IMG_SELECT = "NeedImgSelect";
    public static final String EXTRA_SHOULD_SHOW_CONFIRM = "ShouldShowConfirmView";

    private static HashMap<String, CTScanner> instances = new HashMap<>();

    private Activity activity;
    private CTScanResultCallback callback;
    private String id;

    public CTScanner(Activity activity) {
        this.activity = activity;
        // Two scanners created in the same millisecond get the same id, and the later one replaces
        // the earlier in the map.
        this.id = Long.toString(System.currentTimeMillis());
        instances.put(this.id, this);
    }

    public void scanFromCamera(CTScanParamsModel scanParamsModel, CTScanResultCallback callback) {
        this.callback = callback;
        if (activity != null) {
            // ScanConfig.config must have run first, since the provider returned here is only what
            // was configured there.
            ScanConfig.getScanViewProvider().scanFromCamera(activity, id, scanParamsModel);
        }
    }

    private void cleanUp() {
        final String tempFolderPath = getTempFolderPath();
        File tempFolder = new File(tempFolderPath);
        if (tempFolder.exists()) {
            FileUtil.deleteFolderAndFile(tempFolder);
        }
        // After removal findInstance(id) returns null, so a second finish call for the same id
        // cannot be routed through the map.
        instances.remove(id);
    }

    private String getTempFolderPath() {
        return FileUtil.FOLDER + "scanTemp" + id;
    }

    public static CTScanner findInstance(String id) {
        return instances.get(id);
    }

    public void finishComplete(CTScanResultModel resultModel) {
        // Without a prior scanFromCamera the callback is null, so nothing happens: no cleanup, no
        // notification, and the scanner stays registered.
        if (callback != null) {
            cleanUp();
            callback.onComplete(resultModel);
        }
    }

    public void finishCancel() {
        if (callback != null) {
            cleanUp();
            callback.onCancel();
        }
    }
}
