package ctrip.android.pkg;

import java.util.ArrayList;

/**
 * Result of asking the server for the newest packages; error is null on success.
 */
public interface PackageRequestListener {
    void onPackageRequestCallback(ArrayList<PackageModel> packages, Error error);
}
