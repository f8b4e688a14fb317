/*
 * Saves, loads and rolls back code patches kept as directories under instant_run_hotfix in the
 * app's files directory. runPatch writes a new patch zip into its own directory and loads it at
 * once; for a name containing _rst it removes a saved patch instead. runAllPatches rebuilds the
 * in-memory map from the directories on disk and loads each valid zip in ascending key order.
 * Before that, it wipes every saved patch when the stored version code differs from the current
 * one. The patches map, keyed by directory modification time, is the state these paths share.
 */
package ctrip.common.hotfix;

import android.os.Build;
import android.util.Log;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * hotfix入口类
 */
public class HotfixManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HotfixManager instance;
    private static final String DIR_NAME = "instant_run_hotfix";
    private File patchRoot;
    private static final String VERSION_KEY = "version_code";

    private HotfixManager() {
        patchRoot = new File(FoundationContextHolder.getContext().getFilesDir(), DIR_NAME);
    }

    public static HotfixManager getInstance() {
        if (instance == null) {
            synchronized (HotfixManager.class) {
                if (instance == null) {
                    instance = new HotfixManager();
                }
            }
        }
        return instance;
    }

    /**
     * dispatch patches
     * includes save - load
     *
     * @param name        patch file name
     * @param inputStream patch file stream
     */
    public boolean runPatch(String name, InputStream inputStream) {
        Log.i("instant-run hotfix", "================run patch start================");
        // Below API 21 the patch is refused and only a metric is logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Map<String, Object> testingMap = new HashMap<>();
            testingMap.put("hotpatchFile", name);
            testingMap.put("error", "hotfix is not supported for current api version");

            LogUtil.logMetric("o_hotpatch_error", 1, testingMap);
            return false;
        }

        if (StringUtil.emptyOrNull(name) || inputStream == null) {
            return false;
        }

        if (!patchRoot.exists())
            patchRoot.mkdir();

        try {
            Log.i("instant-run hotfix", "patchRootFile:" + patchRoot.getAbsolutePath());

            // For example, fixA_rst gives index 4 and rolls back a patch whose name contains fixA.
            // An index of 0, or no _rst at all, falls through to a normal install.
            int index = findRstIndex(name);
            if (index > 0) {
                return rollback(name.substring(0, index));
            }

            File patchParentFile = new File(patchRoot, name);
            if (!patchParentFile.exists()) {
                patchParentFile.mkdirs();
            }
            Log.i("instant-run hotfix", "patchParentFile:" + patchParentFile.getAbsolutePath());

            PatchItem patchItem = new PatchItem(name, patchParentFile, inputStream);
            // Unlike initPatches, no collision bump is done here, so a patch whose directory has
            // the same timestamp as an existing key replaces that entry.
            patches.put(patchParentFile.lastModified(), patchItem);
            // The saved files stay on disk even when loading fails, so initPatches picks them up
            // in a later runAllPatches.
            if (patchItem.hasZip()) {
                try {
                    patchItem.load();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Map<String, Object> testingMap = new HashMap<>();
            testingMap.put("hotpatchFile", name);
            testingMap.put("error", e.getMessage());

            LogUtil.logMetric("o_hotpatch_error", 1, testingMap);

            return false;
        }
        Log.i("instant-run hotfix", "================run patch ends=================");
        return true;
    }

    private int findRstIndex(String key) {
        return StringUtil.emptyOrNull(key) ? -1 : key.lastIndexOf("_rst");
    }


    /**
     * 回滚名称包含给定key的补丁
     */
    private boolean rollback(String key) {
        Log.i("instant-run hotfix", "================rollback patch start================");
        if (!patches.isEmpty()) {
            long lastKey = 0;
            PatchItem callbackPatchItem = null;
            Iterator it = patches.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                PatchItem mPatchItem = (PatchItem) entry.getValue();
                if (mPatchItem != null) {
                    String itemKey = mPatchItem.getPatchName();
                    // Matching is a case-insensitive substring test. The first match in ascending
                    // key order, which is the oldest, is the one removed.
                    if (itemKey.toLowerCase().contains(key.toLowerCase())) {
                        callbackPatchItem = (PatchItem) entry.getValue();
                        lastKey = (long) entry.getKey();
                        break;
                    }

                }
            }
            // A key of 0 is treated as no match, so an entry stored under 0 is never removed here.
            if (lastKey > 0) {
                patches.remove(lastKey);
                return callbackPatchItem.clean();
            }
        }
        Log.i("instant-run hotfix", "================rollback patch end================");

        // Both no match and an empty map report success.
        return true;
    }

    /**
     * Natural ascending order, so iteration runs from the oldest modification time to the newest.
     */
    private TreeMap<Long, PatchItem> patches = new TreeMap<>(new Comparator<Long>() {
        @Override
        public int compare(Long i1, Long i2) {
            return i1.compareTo(i2);
        }
    });

    public void runAllPatches() {
        String versionCodeCache = SharedPreferenceUtil.getString(VERSION_KEY, "");
        // Compared with the constant -1. On the first run the stored value is empty, so every
        // saved patch is deleted and -1 is stored; later runs match and load.
        String appVersionCode = String.valueOf(-1);
        if (!appVersionCode.equals(versionCodeCache)) {
            System.out.println("========rm patch=====");
            SharedPreferenceUtil.putString(VERSION_KEY, appVersionCode);
            clearPatches();
            return;
        }
        Log.i("instant-run hotfix", "================run all patches start================");

        initPatches();
        try {
            if (!patches.isEmpty()) {
                Iterator it = patches.entrySet().iterator();
                // An exception from any load ends the loop, so patches after it are not loaded in
                // this run.
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    PatchItem mPatchItem = (PatchItem) entry.getValue();
                    if (mPatchItem != null && mPatchItem.hasZip()) {
                        mPatchItem.load();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            Map<String, Object> testingMap = new HashMap<>();
            testingMap.put("error", e.getMessage());

            LogUtil.logMetric("o_hotpatch_run_error", 1, testingMap);
        }
        Log.i("instant-run hotfix", "================run all patches ends=================");
    }

    private void initPatches() {
        Log.i("instant-run hotfix", "================init patches start================");
        if (!patchRoot.exists())
            patchRoot.mkdir();

        try {
            File[] patchFiles = patchRoot.listFiles();
            if (patchFiles != null && patchFiles.length > 0) {
                for (File patchParentFile : patchFiles) {
                    if (patchParentFile.exists() && patchParentFile.isDirectory()) {
                        String name = patchParentFile.getName();
                        PatchItem patchItem = new PatchItem(name, patchParentFile);
                        long patchKey = patchParentFile.lastModified();
                        // Equal timestamps are bumped by one so that both entries are kept; for
                        // example, two directories at 1000 get keys 1000 and 1001.
                        while (patches.containsKey(patchKey)) {
                            patchKey++;
                        }
                        patches.put(patchKey, patchItem);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("instant-run hotfix", "================init patches ends=================");
    }

    /**
     * 清除补丁信息
     */
    public void clearPatches() {
        if (patchRoot.exists()) {
            // Only the files are removed; entries already in the patches map stay there.
            FileUtil2.deleteRecursive(patchRoot);
        }
    }

}
