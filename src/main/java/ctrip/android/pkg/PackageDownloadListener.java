package ctrip.android.pkg;

/**
 * Result of downloading (and installing) a package; error is null on success.
 */
public interface PackageDownloadListener {
    void onPackageDownloadCallback(PackageModel model, Error error);
}
