/*
 * Represents one saved patch directory that holds patch.zip and turns it into live class
 * replacements. load unzips the archive into a fresh des folder and requires exactly three
 * recognised files (dex, map and txt). It reads the info class name from the text file and loads
 * the dex through a DexClassLoader whose parent is the app class loader. It then links each fixed
 * class to a class index from the JSON map file by storing an instance in
 * PatchDispatcher.fixedClassMap. hasZip guards load by checking that the zip opens, and clean
 * deletes the whole directory.
 */
package ctrip.common.hotfix;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.FixedClass;
import com.hotfix.patchdispatcher.PatchClassInfo;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.hotfix.patchdispatcher.PatchInfo;
import com.hotfix.patchdispatcher.model.ClassIndexMappingModel;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import dalvik.system.DexClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * A single Patch model that stands for a single zip file
 * 每一个zip包对应一个PatchItem<br/>
 * 该类中主要将zip中的dex文件做解析，并获得修复所需要的class数据<br/>
 * 最终通过dispatcher将class数据和index对应起来
 */
public class PatchItem {
    private static final String TXT_SUFFIX = ".txt";
    private static final String DEX_SUFFIX = ".dex";
    private static final String MAP_SUFFIX = ".map";
    private static final String PATCH_ZIP_NAME = "patch.zip";
    /**
     * Number of recognised files that resolveFiles must count: one each of dex, map and txt.
     */
    private static final int REQUIRED_FILE_COUNT = 3;

    private String patchName;
    private File patchDir;
    private File mapFile;
    private File dexFile;
    private File zipFile;
    private String patchInfoName;//补丁信息类全类名

    public PatchItem(String name, File parentFile, InputStream inputStream) throws IOException {
        patchName = name;
        patchDir = parentFile;
        if (!patchDir.exists())
            patchDir.mkdirs();

        zipFile = new File(patchDir, PATCH_ZIP_NAME);
        // Overwrites any earlier patch.zip in this directory; the given stream is closed by
        // copyStream.
        FileUtil2.copyStream(inputStream, zipFile);
    }

    public PatchItem(String name, File parentFile) throws IOException {
        patchName = name;
        patchDir = parentFile;
        if (!patchDir.exists())
            patchDir.mkdirs();

        // Used when rebuilding from disk, where patch.zip is expected to be present already.
        zipFile = new File(patchDir, PATCH_ZIP_NAME);
    }

    public String getPatchName() {
        return patchName;
    }

    /**
     * start load dex file, and resolve constant class info for dispatching<br/>
     * 加载补丁文件，包括dex文件，map文件，并读取{@link com.hotfix.patchdispatcher.PatchClassInfo}<br/>
     *
     */
    public void load() throws ClassNotFoundException, InstantiationException, IllegalAccessException, IOException {
        Log.i("instant-run hotfix", "==========patch item:" + patchName + "fix start==========");

        //unzip patch file, and get dex path
        String patchDexFilePath = resolveFiles();

        // Optimized dex output goes to an odex folder inside the patch directory.
        String optimizedDir = getOptimizedDir();
        Log.i("instant-run hotfix", "patchDexFilePath:" + patchDexFilePath);
        Log.i("instant-run hotfix", "optimizedDir:" + optimizedDir);

        Log.i("instant-run hotfix", "==========load entry class from dex file start==========");
        //load all class
        ClassLoader classLoader = new DexClassLoader(patchDexFilePath, optimizedDir, null, FoundationContextHolder.getContext().getClassLoader());

        //get info class
        PatchInfo patchCenterJavaInfo = (PatchInfo) classLoader.loadClass(patchInfoName).newInstance();

        Log.i("instant-run hotfix", "==========load entry class from dex file ends===========");

        // newInstance above needs a public no-argument constructor on the info class. Failures
        // surface as the checked exceptions of load, or as ClassCastException for a class that is
        // not a PatchInfo.
        if (patchCenterJavaInfo != null) {
            int fixedClassCount = 0;
            List<PatchClassInfo> patchClassInfoList = patchCenterJavaInfo.getPatchClassInfoList();
            //初始化补丁文件的Map文件，并创建为List
            List<ClassIndexMappingModel> classIndexMapping = readClassMap();
            for (PatchClassInfo item : patchClassInfoList) {
                // Each fixed class is instantiated even when no mapping entry matches its target
                // name.
                FixedClass aClazz = (FixedClass) classLoader.loadClass(item.getFixedClassFullName()).newInstance();
                String needFixedClassName = item.getNeedFixedClassName();
                if (classIndexMapping != null && classIndexMapping.size() > 0) {
                    for (ClassIndexMappingModel map : classIndexMapping) {
                        String className = map.getClassName();
                        if (needFixedClassName.equals(className)) {
                            Log.i("instant-run hotfix", "fixedClassName:" + needFixedClassName);
                            // The replacement instance is stored under the class index read from
                            // the map file.
                            PatchDispatcher.fixedClassMap.put(map.getClassIndex(), aClazz);
                            // The removal inside the for-each is followed at once by break, so the
                            // iterator never advances afterwards and no
                            // ConcurrentModificationException occurs. It also stops one mapping
                            // entry from serving two targets.
                            classIndexMapping.remove(map);
                            fixedClassCount++;
                            break;
                        }
                    }
                }
            }

            Log.i("instant-run hotfix", "fixedClassCount:" + fixedClassCount
                    + "\n" + "patchClassInfoListSize:" + patchClassInfoList.size());

            // A mismatch is only logged; entries already put into fixedClassMap stay there.
            if (fixedClassCount == patchClassInfoList.size())
                Log.i("instant-run hotfix", "==========patch item:" + patchName + "fix success==========");
            else
                Log.i("instant-run hotfix", "==========patch item:" + patchName + "fix failed==========");
        }
    }

    /**
     * unzip file, check files .etc<br>
     * 解压zip文件，并将zip中相关的dex map，信息类txt文件做处理
     */
    private String resolveFiles() throws IOException {
        Log.i("instant-run hotfix", "==========resolve patch file start==========");
        //获得zip文件及目标文件， 并解压zip文件， 在得到的目录下打印所有文件的绝对路径
        int fileCount = 0;
        // The des folder is wiped first so that files from an earlier unzip cannot be counted
        // again.
        File desDir = new File(patchDir, "des");
        if (desDir.exists())
            FileUtil2.deleteRecursive(desDir);
        desDir.mkdirs();

        Log.i("instant-run hotfix", "desDir:" + desDir.getAbsolutePath());
        FileUtil2.unzip(zipFile, desDir);
        // Only the top-level files of des are examined; anything unpacked into subfolders is
        // ignored.
        File files[] = desDir.listFiles();
        //得到补丁包的dex，map，txt文件，并在初始化信息类后返回dex对应的绝对路径
        if (files != null && files.length >= 1) {
            for (File file1 : files) {
                Log.i("instant-run hotfix", "file:" + file1.getAbsolutePath());
                //dex文件(包含类的class)，map文件(包含class Index信息)，txt文件(包含补丁的信息类名称)
                if (file1.getName().endsWith(DEX_SUFFIX)) {
                    // When several files share a suffix, the last one listed is kept, but each one
                    // still raises the count.
                    dexFile = file1;
                    fileCount++;
                }
                if (file1.getName().endsWith(MAP_SUFFIX)) {
                    mapFile = file1;
                    fileCount++;
                }
                if (file1.getName().endsWith(TXT_SUFFIX)) {
                    BufferedReader bufferedReader = new BufferedReader(new FileReader(file1));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    try {
                        while ((line = bufferedReader.readLine()) != null) {
                            // Lines are trimmed and joined with nothing between them, so a name
                            // that is padded with spaces or split over lines still yields one
                            // class name.
                            stringBuilder.append(line.trim());
                        }
                    } finally {
                        bufferedReader.close();
                    }
                    patchInfoName = stringBuilder.toString();
                    fileCount++;
                    Log.i("instant-run hotfix", "mPatchInfoName:" + patchInfoName);
                }
            }
        } else {
            // This and the count check throw unchecked exceptions, which runPatch and
            // runAllPatches catch as Exception.
            throw new RuntimeException("invalid patch zip file, no contents!");
        }
        // For example, a zip with two dex files plus one map and one txt gives a count of 4 and is
        // rejected.
        if (fileCount != REQUIRED_FILE_COUNT) {
            throw new RuntimeException("invalid zip file, required files not achieved");
        }
        Log.i("instant-run hotfix", "==========resolve patch file ends==========");
        return dexFile.getAbsolutePath();
    }

    /**
     * 得到dex优化输出目录，不存在时创建
     */
    private String getOptimizedDir() {
        // File drops the trailing separator, so the parent checked below is patchDir itself and
        // the returned path has no trailing separator.
        String dir = patchDir.getAbsolutePath() + File.separator + "odex" + File.separator;
        File file = new File(dir);
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        if (!file.exists()) {
            file.mkdir();
        }

        return file.getAbsolutePath();
    }

    /**
     * 读取该补丁的Map映射文件，生产List集合保存，供方法打入处进行比较
     */
    private List<ClassIndexMappingModel> readClassMap() {
        Log.i("instant-run hotfix", "==========load class-index map from map file start==========");
        List<ClassIndexMappingModel> ClassIndexs = new ArrayList<>();
        try {
            FileInputStream fileInputStream = new FileInputStream(mapFile);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
            } finally {
                bufferedReader.close();
            }
            Log.i("instant-run hotfix", stringBuilder.toString());


            // fastjson parses the text as a JSON array of ClassIndexMappingModel; its parse errors
            // are unchecked and are not caught by the IOException handler.
            ClassIndexs.addAll(JSON.parseArray(stringBuilder.toString(), ClassIndexMappingModel.class));
        } catch (IOException e) {
            // On a read error a metric is logged and an empty list is returned, so load links no
            // classes.
            Map<String, Object> testingMap = new HashMap<>();
            testingMap.put("file", mapFile.getAbsolutePath());
            testingMap.put("msg", "Failed to resolve class-map file: " + mapFile.getAbsolutePath());
            testingMap.put("error", e.getMessage());

            LogUtil.logMetric("o_verifyPactch_error", 1, testingMap);
            LogUtil.e("Failed to close zip file: " + mapFile.getAbsolutePath());
        }
        Log.i("instant-run hotfix", "==========load class-index map from map file ends===========");
        return ClassIndexs;
    }

    /**
     * clean all resources created by patch manager
     */
    boolean clean() {
        FileUtil2.deleteRecursive(patchDir);
        // Reports success only if the directory is gone, since deleteRecursive gives no status of
        // its own.
        return !patchDir.exists();
    }

    /**
     * @return true if patch zip file exists, and it's valid
     */
    boolean hasZip() {
        // A zip that cannot be opened as a ZipFile counts as absent, so load is skipped for it.
        return zipFile.exists() && isValidZip(zipFile);
    }

    private boolean isValidZip(File f) {
        try {
            // The file is opened only to show that it is a readable archive and is closed at once.
            // Any failure, even on close, logs a metric and yields false.
            ZipFile zipFile = new ZipFile(f);
            try {
                zipFile.close();
                return true;
            } catch (IOException e) {
                Map<String, Object> testingMap = new HashMap<>();
                testingMap.put("file", f.getAbsolutePath());
                testingMap.put("msg", "Failed to close zip file: " + f.getAbsolutePath());
                testingMap.put("error", e.getMessage());

                LogUtil.logMetric("o_verifyPactch_error", 1, testingMap);

                LogUtil.e("Failed to close zip file: " + f.getAbsolutePath());
            }
        } catch (ZipException ex) {
            Map<String, Object> testingMap = new HashMap<>();
            testingMap.put("file", f.getAbsolutePath());
            testingMap.put("msg", "File " + f.getAbsolutePath() + " is not a valid zip file.");
            testingMap.put("error", ex.getMessage());

            LogUtil.logMetric("o_verifyPactch_error", 1, testingMap);

            LogUtil.e("File " + f.getAbsolutePath() + " is not a valid zip file.");
        } catch (IOException ex) {
            Map<String, Object> testingMap = new HashMap<>();
            testingMap.put("file", f.getAbsolutePath());
            testingMap.put("msg", "Got an IOException trying to open zip file: " + f.getAbsolutePath());
            testingMap.put("error", ex.getMessage());

            LogUtil.logMetric("o_verifyPactch_error", 1, testingMap);

            LogUtil.e("Got an IOException trying to open zip file: " + f.getAbsolutePath());
        }
        return false;
    }
}
