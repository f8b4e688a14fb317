package ctrip.android.view.scan;

/**
 * Told once a scan ends: with its result, or that the user cancelled.
 */
public interface CTScanResultCallback {
    void onComplete(CTScanResultModel resultModel);

    void onCancel();
}
