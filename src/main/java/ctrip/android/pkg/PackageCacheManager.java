/*
 * Tidies up hybrid web-app workspaces kept as sibling folders of the app cache directory. Both
 * cleanup methods run once per stored marker. Each scans those folders for old workspaces, carries
 * the wb_cache of the highest-named one into the current work directory, deletes the old folders,
 * and then writes the marker. removeOldPackageDataIfNeed keys its marker by app display version
 * and moves the cache. upgradeHybridWorkspaceForAppStart uses a single flag, copies the cache, and
 * also removes old download folders. The test helpers build fake old folders and clear that flag
 * so the upgrade runs again.
 */
package ctrip.android.pkg;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PackageCacheManager {

    public static void removeOldPackageDataIfNeed() {
        // The key includes the app display version, so this cleanup runs again after every version
        // change until "d" is stored for that version.
        SharedPreferences preferences = FoundationContextHolder.context.getSharedPreferences("h5_version_key", Context.MODE_PRIVATE);
        String key = "d0_hybrid_upgrade_" + ctrip.android.basebusiness.env.Package.appDislayVersion(FoundationContextHolder.context);
        String hybridCleanVersion = preferences.getString(key, null);
        if (hybridCleanVersion == null) {
           // A plain file sitting at the work directory path is replaced by a directory. A missing
           // directory is created.
           if (PackageUtil.webappWorkDir.exists()) {
                if (PackageUtil.webappWorkDir.isFile()) {
                    PackageUtil.webappWorkDir.delete();
                    PackageUtil.webappWorkDir.mkdirs();
                }
           }else {
               PackageUtil.webappWorkDir.mkdirs();
           }

            ArrayList<File> needRemoveList = new ArrayList<>();
            // Old workspaces are looked for among the siblings of the cache directory.
            String parent = FoundationContextHolder.context.getCacheDir().getParent();
            File file = new File(parent);
            File[] files = file.listFiles();
            if (files != null)
            {
                for (File childFile : files)
                {
                    boolean isProcess = false;
                    String fileName = childFile.getName();
                    // Matches on the folder name prefix and skips the current work directory,
                    // compared without regard to case.
                    if (fileName.startsWith("ctripwebapp")) {
                        if (!fileName.equalsIgnoreCase(PackageUtil.webappWorkDirName)) {
                            isProcess = true;
                        }
                    }
                    if (!isProcess) {
                        continue;
                    }
                    needRemoveList.add(childFile);
                }
            }
            if (needRemoveList.size() > 0) {
                // 按名称倒序，把最新旧目录的 wb_cache 移到当前工作目录
                Collections.sort(needRemoveList, new Comparator<File>() {
                    @Override
                    public int compare(File lhs, File rhs) {
                        String left = lhs.getName();
                        String right = rhs.getName();
                        return right.compareTo(left);
                    }
                });
                String finaly = needRemoveList.get(0).getAbsolutePath() + File.separator + "wb_cache";
                File finalFile = new File(finaly);
                if (finalFile.exists() && finalFile.isDirectory()) {
                    // The result of renameTo is ignored. If the move fails, the old wb_cache is
                    // deleted with its parent folder below.
                    finalFile.renameTo(new File(PackageUtil.webappWorkDir.getAbsolutePath() + File.separator + "wb_cache"));
                }
            }
            // Deletion comes after the move, so the carried-over cache is no longer inside a
            // folder being removed.
            for (File cachePath : needRemoveList) {
                FileUtil.deleteFolderAndFile(cachePath);
            }
            SharedPreferences.Editor editor = preferences.edit();
            // apply() saves asynchronously. The marker is written even if some deletions failed,
            // so the scan is not repeated for this version.
            editor.putString(key, "d").apply();
        }
    }

    public static void upgradeHybridWorkspaceForAppStart() {
        SharedPreferences sp = FoundationContextHolder.context.getSharedPreferences("kHybridUpgradeKey", Context.MODE_PRIVATE);
        // A missing or empty flag means the upgrade has not run yet; makeTestDataForTest resets it
        // to empty.
        String oldKey = sp.getString("kHybridFileCleanKey", "");
        if (StringUtil.emptyOrNull(oldKey)) {
            if (!PackageUtil.webappWorkDir.exists()) {
                PackageUtil.webappWorkDir.mkdirs();
            }
            String parent = FoundationContextHolder.context.getCacheDir().getParent();
            File file = new File(parent);
            ArrayList<String> cacheSubPathList = new ArrayList();
            if (file != null && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File childFile : files) {
                        String rootPath = childFile.getAbsolutePath();
                        if (rootPath != null) {
                            //工作目录
                            boolean isWorkspacePath = rootPath.contains("ctripwebapp") && !rootPath.contains(PackageUtil.webappWorkDirName);
                            if (isWorkspacePath) {
                                cacheSubPathList.add(rootPath);
                            }

                            //包目录
                            boolean isPkgDownloadPath = rootPath.contains("wbDownload") && !rootPath.contains(PackageUtil.webAppDownloadDirName);
                            if (isPkgDownloadPath) {
                                FileUtil.delDir(rootPath);
                            }
                        }
                    }
                }
            }

            if (cacheSubPathList.size() > 0) {
                try {
                    // The sort is ascending, so the last entry is the highest-named workspace. It
                    // is the same one the descending sort above puts first.
                    Collections.sort(cacheSubPathList);
                    String topPath = ((cacheSubPathList.get(cacheSubPathList.size() - 1)) + File.separator + "wb_cache");
                    String rootPath = (PackageUtil.webappWorkDir.getAbsolutePath() + File.separator + "wb_cache");
                    // The cache is copied rather than moved, and the source goes away with its
                    // folder below. A failed copy is only logged, so deletion and the flag still
                    // follow.
                    FileUtil.copyFolder(topPath, rootPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            for (String path : cacheSubPathList) {
                File dir = new File(path);
                FileUtil.delDir(dir.getAbsolutePath());
            }

            // commit() writes synchronously, so the flag is stored before the method returns.
            sp.edit().putString("kHybridFileCleanKey", "true").commit();
        }
    }

    /**
     * Builds a fake old workspace with a wb_cache holding a marker file and a nested folder with a
     * text file, plus an empty download folder, all named by workDir. An existing wb_cache causes
     * both folders to be wiped first.
     */
    private static void makeFakeDirForTest(String workDir) {
        if (workDir == null) {
            return;
        }
        String parent = FoundationContextHolder.context.getCacheDir().getParent();
        String workPath = parent + File.separator + "app_ctripwebapp_" + workDir + File.separator +"wb_cache";
        String downloadPath = parent + File.separator + "app_wbDownload_" + workDir;

        File workFile = new File(workPath);
        File pkgFile = new File(downloadPath);

        if (workFile.exists()) {
            FileUtil.deleteFolderAndFile(workFile);
            FileUtil.deleteFolderAndFile(pkgFile);
        }
        boolean workCreated = workFile.mkdirs();
        pkgFile.mkdirs();

        if (workCreated) {
            // An empty workDir only changes the marker file name to 0000; the folder paths above
            // were already built with the empty value.
            if(workDir.length() == 0){
                workDir = "0000";
            }
            FileUtil.writeToFile("xxxxx", workPath + File.separator + workDir + ".txd");
        }

        // The nested folder and its file are written whether or not wb_cache was newly created.
        String tedirPath = workPath + File.separator + "tedir-" + workDir + "-end";
        File tedirFile = new File(tedirPath);
        tedirFile.mkdirs();
        FileUtil.writeToFile("aaaa", tedirPath + File.separator + "tfile-" + workDir + ".txt");
    }

    /**
     * Creates three fake version folders, then clears the upgrade flag so the next
     * upgradeHybridWorkspaceForAppStart processes them.
     */
    public static void makeTestDataForTest() {
        makeFakeDirForTest("619.002");
        makeFakeDirForTest("619.000");
        makeFakeDirForTest("618.002");
        SharedPreferences sp = FoundationContextHolder.context.getSharedPreferences("kHybridUpgradeKey", Context.MODE_PRIVATE);
        sp.edit().putString("kHybridFileCleanKey", "").commit();
    }
}
