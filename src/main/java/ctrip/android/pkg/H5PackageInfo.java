/*
 * Captures the version state of one hybrid package: the id bundled with the app, the id in use,
 * and the newest recorded id. It takes these from PackageUtil as text and turns them into ints.
 * The constructor fills every field at once, and the getters only read them afterward.
 */
package ctrip.android.pkg;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.StringUtil;

public class H5PackageInfo {
    private boolean isPackageExist;
    private int inUsePackageVersion;
    private int inAppPackageVersion;
    private int requestPackageVersion;
    private String productName;

    public boolean isPackageExist() {
        return isPackageExist;
    }

    public String getProductName() {
        return productName;
    }

    public int getInUsePackageVersion() {
        return inUsePackageVersion;
    }

    public int getInAppPackageVersion() {
        return inAppPackageVersion;
    }

    public int getRequestPackageVersion() {
        return requestPackageVersion;
    }

    /**
     * A null or empty product name leaves every field at its default: false, 0 and null.
     */
    public H5PackageInfo(String productName) {
        if (productName == null) {
            return;
        }

        if (productName.length() > 0) {
            boolean isExist = false;

            // Converts the bundled package id to an int. Any positive id marks the package as
            // existing.
            int inAppPkgId = StringUtil.toInt(PackageUtil.inAppFullPkgIdForProduct(productName));
            if (inAppPkgId > 0) {
                isExist = true;
            }

            int inUsePkgId = StringUtil.toInt(PackageUtil.inUsePkgIdForProduct(productName));
            if (inUsePkgId > 0) {
                isExist = true;
            } else {
                // With no positive in-use id, the bundled version is reported as the in-use one.
                // For example, an in-use id of 0 and a bundled id of 12 give 12.
                inUsePkgId = inAppPkgId;
            }

            int requestPackageVersion;
            isPackageExist = isExist;
            this.productName = productName;
            inUsePackageVersion = inUsePkgId;
            this.inAppPackageVersion = inAppPkgId;

            // The requested version is the newest known model's id. When there is no such model,
            // it falls back to the bundled version.
            PackageModel packageModel = PackageUtil.getNewestPackageModelForProduct(this.productName);
            if (packageModel != null) {
                requestPackageVersion = StringUtil.toInt(packageModel.packageID);
            } else {
                requestPackageVersion = inAppPackageVersion;
            }

            this.requestPackageVersion = requestPackageVersion;
        }
    }

    public String toString() {
        return "【" + Env.getNetworkEnvType().getName() + "-" + productName +
                "】打包版本:" + inAppPackageVersion + ", 正在使用版本:" + inUsePackageVersion;
    }
}
