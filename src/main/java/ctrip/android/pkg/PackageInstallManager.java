/*
 * Saves a downloaded package and installs it for its product. saveDownloadedPackageV2 writes the
 * response body to the download path and checks its MD5 against signCode. It then hands hotfix and
 * bundle packages to the provider in PackageConfig, or it builds the product's "-bak" directory
 * (by diff merge or full unzip) and calls installPackageForProduct. installPackageForProduct swaps
 * the "-bak" directory in as the work directory only when the product is not in use, and unpacks
 * the APK's built-in package when no work directory exists afterwards. The merge directory is
 * scratch space that is cleared before and after each use.
 */
package ctrip.android.pkg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import ctrip.android.pkg.util.PackageCacheUtil;
import ctrip.android.pkg.util.PackageDiffUtil;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.pkg.util.Un7zUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import okhttp3.Response;

/**
 * 离线包的保存与安装。
 * A downloaded package is saved to the download dir, then prepared as "<work dir>/<product>-bak"
 * (a diff is merged with the package it was made from, a full package is unpacked). Installing
 * moves that "-bak" dir into place as the product's work dir while the product is not in use, or
 * unpacks the package built into the APK when the product has no work dir yet.
 */
public class PackageInstallManager {

    private static final String TAG = "PackageInstallManager";

    /**
     * 公共包，不受优先级限制
     */
    public static boolean isCommonPackageForProductName(String productName) {
        // Case-insensitive, so "RN_COMMON" also counts; a null name gives false because the call
        // is made on the literal.
        return "rn_common".equalsIgnoreCase(productName);
    }

    /**
     * 保存下载的包并准备安装。Hotfix and bundle packages go to the provider set in PackageConfig.
     */
    public static PackageError saveDownloadedPackageV2(PackageModel model, Response response) {
        // A null save path, a null response and a response without a body are all reported like a
        // failed write.
        String savePath = PackageUtil.toBeSavedDownloadPathForPackageV2(model);
        if (savePath == null || response == null || response.body() == null) {
            return PackageError.Save_Download_File;
        }
        File saveFile = new File(savePath);
        try {
            // copyFile reports failure by returning false and thrown IO errors are caught below;
            // both give Save_Download_File.
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(saveFile);
            if (!FileUtil.copyFile(in, out)) {
                return PackageError.Save_Download_File;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "save package failed", e);
            return PackageError.Save_Download_File;
        }

        // 签名为包文件的MD5
        if (!StringUtil.emptyOrNull(model.signCode)
                && !model.signCode.equalsIgnoreCase(PackageDiffUtil.getFileMD5(saveFile))) {
            FileUtil.delFile(savePath);
            return PackageError.Check_Signature;
        }

        // Hotfix and bundle packages end in one of these branches: they are not recorded in the
        // package DB and no work directory is touched.
        if (PackageModel.pkgType_Hotfix.equalsIgnoreCase(model.packageType)) {
            try {
                InputStream patchStream = new FileInputStream(saveFile);
                int ret;
                try {
                    // The provider signals success with 0, and any other code maps to Unknown. The
                    // finally closes the patch stream even when the provider throws.
                    ret = PackageConfig.getInstallProvider().installHotfix(model.getPkgId(), patchStream);
                } finally {
                    patchStream.close();
                }
                return ret == 0 ? PackageError.None : PackageError.Unknown;
            } catch (Exception e) {
                LogUtil.e(TAG, "install hotfix failed", e);
                return PackageError.Unknown;
            }
        }
        if (PackageModel.pkgType_Bundle.equalsIgnoreCase(model.packageType)) {
            return PackageConfig.getInstallProvider().installBundle(model.productName, savePath)
                    ? PackageError.None : PackageError.Plugin_Install;
        }

        PackageError error;
        // increFlag 1 marks a diff, and any other value, including 0, is treated as a full
        // package. Both paths leave their result in the product's "-bak" directory.
        if (model.increFlag == 1) {
            // 差分包：与原包合并
            error = PackageDiffUtil.mergeHybridFile(savePath, model);
        } else {
            error = unpackFullPackage(savePath, model);
        }
        // Only a prepared package is recorded and installed. If the product is in use,
        // installPackageForProduct leaves "-bak" in place for a later call to pick up.
        if (error == PackageError.None) {
            PackageDBUtil.saveDownloadedHybridPackageModel(model);
            installPackageForProduct(model.productName);
        }
        PackageLogUtil.xlgLog("Package save " + model.productName + " ret=" + error.description);
        return error;
    }

    /**
     * 全量包解压到 "-bak" 目录；包内只有一个以产品名命名的目录。
     */
    private static PackageError unpackFullPackage(String zipPath, PackageModel model) {
        // The merge dir is keyed by productCode while "-bak" is keyed by productName. The archive
        // must hold a top-level folder named productCode, e.g. code "flight" must unzip to
        // mergePath/flight.
        String mergePath = PackageUtil.toBeSavedMergePathForPackage(model.productCode);
        File mergeDir = new File(mergePath);
        // Clearing leftovers first keeps files from an earlier unzip out of this one.
        if (mergeDir.exists()) {
            FileUtil.deleteFolderAndFile(mergeDir);
        }
        // A failed unzip and a missing productCode folder are treated the same: the whole merge
        // dir is discarded.
        if (!PackageDiffUtil.unzipFile(zipPath, mergePath) || !new File(mergeDir, model.productCode).isDirectory()) {
            FileUtil.deleteFolderAndFile(mergeDir);
            return PackageError.PackageError_Hybrid_Unzip_Full_Pkg;
        }
        File bakDir = new File(PackageUtil.toBeRenamedBackPathForPackage(model.productName));
        if (bakDir.exists()) {
            FileUtil.deleteFolderAndFile(bakDir);
        }
        // The merge dir is removed whether or not the rename worked, so at most the "-bak" dir
        // remains.
        boolean renamed = new File(mergeDir, model.productCode).renameTo(bakDir);
        FileUtil.deleteFolderAndFile(mergeDir);
        if (!renamed) {
            return PackageError.PackageError_Hybrid_Rename_Full_Bak_Dir;
        }
        // The package info goes inside "-bak", so it travels with the directory when it becomes
        // the work dir.
        PackageUtil.writePackageInfo(model, bakDir.getAbsolutePath());
        return PackageError.None;
    }

    /**
     * 安装指定产品的包，返回安装后工作目录是否可用。
     */
    public static synchronized boolean installPackageForProduct(String productName) {
        // Being synchronized on the class keeps two callers from renaming or deleting the same
        // product directories at once.
        if (StringUtil.emptyOrNull(productName)) {
            return false;
        }
        File workDir = new File(PackageUtil.getHybridModuleDirectoryPath(productName));
        File bakDir = new File(PackageUtil.toBeRenamedBackPathForPackage(productName));

        // 新包已准备好且产品未在使用中时替换工作目录
        if (bakDir.isDirectory() && !PackageCacheUtil.isProductInUse(PackageUtil.getHybridModuleURL(productName))) {
            // The old work dir is deleted before renaming because File.renameTo may fail when the
            // target exists. If the rename still fails, there is no work dir and the built-in
            // package below is tried.
            if (workDir.exists()) {
                FileUtil.deleteFolderAndFile(workDir);
            }
            if (!bakDir.renameTo(workDir)) {
                LogUtil.e(TAG, "rename bak dir failed: " + productName);
            }
        }

        // This is also reached when no "-bak" exists or the product is in use. The built-in
        // package is unpacked only when no work dir exists, so an installed copy is not replaced
        // by the APK one.
        if (!PackageUtil.isExistWorkDirForProduct(productName)) {
            installInAppPackage(productName, workDir);
        }
        // Checked again because installInAppPackage returns nothing and can fail quietly.
        return PackageUtil.isExistWorkDirForProduct(productName);
    }

    /**
     * 解压APK内置包（assets/webapp/产品名-包ID.7z）到工作目录。
     */
    private static void installInAppPackage(String productName, File workDir) {
        // An empty id or "0" means the APK has no built-in package for this product, so nothing is
        // unpacked.
        String pkgId = PackageUtil.inApkFullPkgIdForProduct(productName);
        if (StringUtil.emptyOrNull(pkgId) || "0".equals(pkgId)) {
            return;
        }
        // A synthetic model for the built-in package. productCode equals productName, so the
        // archive's top folder must carry the product name.
        PackageModel model = new PackageModel();
        model.productName = productName;
        model.productCode = productName;
        model.setPkgId(pkgId);
        model.packageType = PackageModel.pkgType_Hybrid;

        String mergePath = PackageUtil.toBeSavedMergePathForPackage(productName);
        File mergeDir = new File(mergePath);
        if (mergeDir.exists()) {
            FileUtil.deleteFolderAndFile(mergeDir);
        }
        // The work dir is deleted only after extraction succeeds, so a failed extract leaves it as
        // it was.
        if (Un7zUtil.extractAssets(FoundationContextHolder.context,
                PackageUtil.packagePathInApkAssetsDir(model), mergePath)) {
            if (workDir.exists()) {
                FileUtil.deleteFolderAndFile(workDir);
            }
            // The package info is written only when the rename succeeds.
            if (new File(mergeDir, productName).renameTo(workDir)) {
                PackageUtil.writePackageInfo(model, workDir.getAbsolutePath());
            }
        }
        // Runs on every path past the id check and clears the scratch dir after both success and
        // failure.
        FileUtil.deleteFolderAndFile(mergeDir);
    }
}
