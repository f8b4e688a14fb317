/*
 * Resolves where hybrid web-app packages live and which version of each product is present, using
 * three places: the per-app-version work directory a product runs from, the per-app-version
 * download directory holding full zips named product-id.zip, and the assets/webapp folder built
 * into the APK. Lookups layer these sources; for example, inAppFullPkgIdForProduct tries the
 * download directory before the APK asset files, and getNewestPackageModelForProduct prefers the
 * server response over pkgs.json. Three static caches (asset file names, pkgs.json records, build
 * environment) are filled on first use; the first two are read again while still empty. The
 * version file _xmcd_version.cfg links writePackageInfo, which writes it, to getInUsePackageIfo
 * and isExistWorkDirForProduct, which read it.
 */
package ctrip.android.pkg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.PackageRequestListener;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageUtil
{
  private static final String k7zPkgFileSuffix = ".7z";
  public static final String MCD_VERSION_FILE_NAME = "_xmcd_version.cfg";
  public static final String kBackdNewPackageSplitTag = "-bak";
  public static final String kFullPkgFileNameSplitTag = "-";
  public static final String kH5PreferenceKey = "h5_version_key";
  public static final String kWebAppCacheDirName = "wb_cache";
  private static final String kZipPkgFileSuffix = ".zip";
  /**
   * Directory names carry the app inner version code, so each app build gets its own download and
   * work directory. Context.getDir creates the directory if it is absent, and mode 0 keeps it
   * private to the app.
   */
  public static final String webAppDownloadDirName = "wbDownload" + "_" + AppInfoConfig.getAppInnerVersionCode();
  public static final File webAppDownloadDir = FoundationContextHolder.context.getDir(webAppDownloadDirName, 0);
  public static final String webappDirNameInAPK = "webapp";
  public static final String webappDownloadDirPrefix = "wbDownload";
  public static final String webappWorkDirName = "ctripwebapp" + "_" + AppInfoConfig.getAppInnerVersionCode();

  public static final File webappWorkDir = FoundationContextHolder.context.getDir(webappWorkDirName, 0);
  public static final String webappWorkDirNamePrefix = "ctripwebapp";

  /**
   * When true, module paths point at a webapp folder on external storage instead of the work
   * directory.
   */
  public static boolean kIs_Debug_Local = false;

  /**
   * Built-in asset files keyed by product name, parsed from names like userWebpages-971.7z. It is
   * filled by readInAppPackageFileInfoIfNeed.
   */
  private static HashMap<String, PackageModel> g_inAppPackageFileDict = new HashMap();
  
  /**
   * Records from webapp/pkgs.json keyed by productName. inAppPackageInfoDict replaces this map
   * only after a successful parse.
   */
  private static HashMap<String, PackageModel> g_inAppPackageInfoDict = new HashMap();

  /**
   * Stays null until getInAppPackageEnv first reads it; after that it is never null.
   */
  private static String g_inAppPackageEnv = null; // 当前打包的环境

  /**
   * 返回目录路径：productName/ 。
   */
  public static String getHybridModuleDirectoryPath(String productName){
    String url = getHybridModuleURL(productName);
    if(!TextUtils.isEmpty(url) && url.startsWith("file://")){
      url = url.substring("file://".length());
    }
    return url;
  }
  
  /**
   * 返回目录路径：file://<webapp目录>/productName/ 。
   */
  public static String getHybridModuleURL(String productName){
    String dirURL = getHybridModleFolderPath();
    // An empty productName yields the bare folder URL, which still ends in a separator.
    if (!TextUtils.isEmpty(productName)) {
      dirURL = dirURL + productName + File.separator;
    }
    return dirURL;
  }
  
  /**
   *  返回目录路径：file://<webapp工作目录>/ (or) file://<外部存储>/webapp/ (调试时)。
   */
  public static String getHybridModleFolderPath(){
    if (kIs_Debug_Local) {
      return "file://" + Environment.getExternalStorageDirectory().getPath() + "/" + PackageUtil.webappDirNameInAPK + "/";
    }
    return "file://" + FoundationContextHolder.context.getDir(PackageUtil.webappWorkDirName, 0).getAbsolutePath() + File.separator;
  }
  
  /**
   * URLs that CtripURLUtil reports as online HTTP are used whole as the product name. Other URLs
   * are mapped to a sandbox name by PackageFilePath, and an empty URL gives null.
   */
  public static String getHybridModuleNameByURL(String url){
    String productName = null;
    if(StringUtil.emptyOrNull(url)){
      productName = null;
    }else if(CtripURLUtil.isOnlineHTTPURL(url)){
      productName = url;
    }else{
      productName = PackageFilePath.getSandboxNameByPageURL(url);
    }
    return productName;
  }
  
  public static String getHybridWebappAbsolutePath(){
    if (kIs_Debug_Local) {
      return Environment.getExternalStorageDirectory().getPath() + "/" + PackageUtil.webappDirNameInAPK + "/";
    }
    return FoundationContextHolder.context.getDir(PackageUtil.webappWorkDirName, 0).getAbsolutePath() + File.separator;
  }
  
  /**
   * Returns null for an empty path and "" when the asset cannot be opened or read. Otherwise it
   * returns the asset's lines joined with their line breaks removed.
   */
  private static String getFileContentFromAPK(String path)
  {
    String content = null;
    if (StringUtil.emptyOrNull(path)){
      return content;
    }
    
    AssetManager assetMgr = FoundationContextHolder.context.getAssets();
    // Set to "" before reading, so a failed open or read yields "" rather than null.
    content = "";

    try{
      InputStream inputStream = assetMgr.open(path);
      InputStreamReader streamReader = new InputStreamReader(inputStream);
      StringBuilder contentBuilder = new StringBuilder();
      BufferedReader bufferedReader = new BufferedReader(streamReader);
      for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine())
        contentBuilder.append(line);
      content = new String(contentBuilder.toString());
      inputStream.close();
      streamReader.close();
      bufferedReader.close();
    }catch (Exception e){
      e.printStackTrace();
    }
    
    return content;
  }

  public static String toBeSavedDownloadPathForPackageV2(PackageModel pkgModel){
    // Created here so the returned path's parent directory exists before anything is written to
    // it.
    if (!PackageUtil.webAppDownloadDir.exists()) {
      PackageUtil.webAppDownloadDir.mkdirs();
    }

    String downloadPath = null;
    
    if (pkgModel == null) {
      return downloadPath;
    }
    
    // Example: an incremental items package goes to <download dir>/items.zip, while a full package
    // with productCode items and id 994 goes to <download dir>/items-994.zip. For a hyphen-free
    // product name, the incremental name splits into one part, so scans that expect product-id
    // skip it.
    if (pkgModel.increFlag == 1) { // 增量包路径
      downloadPath = PackageUtil.webAppDownloadDir.getAbsolutePath() + File.separator + pkgModel.productName + kZipPkgFileSuffix;
    } else { // 全量包路径
      downloadPath = PackageUtil.toBeSavedDownloadFullPackagePathV2(pkgModel);
    }

    return downloadPath;
  }
  
  public static String toBeSavedMergePathForPackage(String productName)
  {
    // Path beside the product's work directory, e.g. <work dir>/items-merge.
    return webappWorkDir.getAbsolutePath() + File.separator + productName + "-merge";
  }
  
  public static String toBeRenamedBackPathForPackage(String productName)
  {
    // The -bak suffix is the same text as kBackdNewPackageSplitTag.
    return webappWorkDir.getAbsolutePath() + File.separator + productName + "-bak";
  }
  
  public static boolean isExistWorkDirForProduct(String productName)
  {
    // The result is true only when the product folder exists and its _xmcd_version.cfg is longer
    // than 10 bytes. For rn_ products other than rn_common, _crn_config or _crn_config_v2 must
    // also be present.
    boolean result = false;
    if (!StringUtil.emptyOrNull(productName))
    {
      String dirPath = getHybridModuleDirectoryPath(productName);
      File file = new File(dirPath);

      if (file!=null && file.exists() && file.isDirectory()) {
        result = true;
      }

      if (result) {
        // Reset here, so the directory check alone never makes the result true; the file checks
        // below decide it.
        result = false;
        // rn_ 模块（rn_common 除外）还需要存在 crn 配置文件
        boolean configExists = true;
        if (productName.startsWith("rn_") && !productName.equalsIgnoreCase("rn_common")) {
          configExists = new File(dirPath + "_crn_config").exists();
          if (!configExists) {
            configExists = new File(dirPath + "_crn_config_v2").exists();
          }
        }
        String versionFilePath = dirPath + "_xmcd_version.cfg";
        file = new File(versionFilePath);
        if (file.exists() && file.length() > 10L && configExists)
          result = true;
      }
    }

    return result;
  }

  public static void showPackageInfoForURL(final Activity activity, String url)
  {
    // Toast and AlertDialog need the main thread, so calls from other threads and empty URLs are
    // logged and rejected.
    if ((StringUtil.emptyOrNull(url)) || (Looper.myLooper() != Looper.getMainLooper())) {
      LogUtil.e("URL不能为空，且必须要在主线程调用!");
      return;
    }
    
    final String productName = getHybridModuleNameByURL(url);
    Toast.makeText(activity, "正在查询当前模块最新版本...", Toast.LENGTH_LONG).show();
    PackageManager.requestNewestPackageForProduct(productName, new PackageRequestListener()
    {
      @Override
      public void onPackageRequestCallback(ArrayList<PackageModel> models, ctrip.android.pkg.Error error)
      {
        // apkPkgId is "0" when the APK has no asset file for the product. inUsePkgId is null when
        // there is no readable version file.
        String apkPkgId = inApkFullPkgIdForProduct(productName);
        String inUsePkgId = PackageUtil.inUsePkgIdForProduct(productName);
        String env = getInAppPackageEnv();
        
        PackageModel newestPkgModel = getNewestPackageModelForProduct(productName);
        
        String dialogMsg = "打包版本:" + env + "-" + apkPkgId + ", 正在使用:" + inUsePkgId + "。";
        if (newestPkgModel != null) {
          dialogMsg = dialogMsg + "后台轮循版本:" + newestPkgModel.getPkgId() + "。";
        }
        
        // An error whose domain is NO_NEW_HYBRID_PACKAGE is reported as no newer version rather
        // than as a failure. models.get(0) is reached only with a non-empty list.
        if(error != null || models == null || (models!=null && models.size() <= 0)) {
          String name = Env.getNetworkEnvType().getName();

          if ((error != null) && !error.domain.equalsIgnoreCase("NO_NEW_HYBRID_PACKAGE"))
            dialogMsg = dialogMsg + "本次请求【" + name + "环境】失败：" + error.desc + "。";
          else
            dialogMsg = dialogMsg + "本次请求【" + name + "环境】, 无最新版本返回。";
        }else{
          dialogMsg = dialogMsg + ", 本次请求返回:" + models.get(0).getPkgId() + "。";
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(dialogMsg);
        builder.setTitle(productName + "模块增量信息");
        builder.setNegativeButton("取消", null);
        builder.create().show();
      }
    });
  }
  
  public static String getInAppPackageEnv(){
    // Reads webapp/env.config once. A missing or empty file caches PRD, so later calls never read
    // the file again.
    if(g_inAppPackageEnv == null){
      g_inAppPackageEnv = PackageUtil.getFileContentFromAPK(PackageUtil.webappDirNameInAPK + "/env.config");
      if(StringUtil.emptyOrNull(g_inAppPackageEnv)){//返回空,则默认PRD;
        g_inAppPackageEnv = "PRD";
      }
    }
    
    return g_inAppPackageEnv;
  }

  /**
   * 查询本地apk包中（打包时确定）的指定产品的（全量）packageid。
   */
  public static String inApkFullPkgIdForProduct(String productName)
  {
    String localVersion = null;

    if (StringUtil.emptyOrNull(productName)) return localVersion;
    
    // Fills the asset cache first. A product with no asset file reports "0", which
    // getNeverDownloadedInAppHighLevelPackages treats the same as absent.
    readInAppPackageFileInfoIfNeed();
    PackageModel pm = g_inAppPackageFileDict.get(productName);
    if (pm != null) {
      localVersion = pm.getPkgId();
    } else {
      localVersion = "0";
    }
    return localVersion;
  }
  
  /**
   * 查询本地的指定产品的（全量）packageid，依次在从下载目录全量包，包括APK全量包中查找。
   */
  public static String inAppFullPkgIdForProduct(String productName)
  {
    String pkgId = null;

    if (StringUtil.emptyOrNull(productName)) {
      return pkgId;
    }
    
    // A downloaded full zip takes precedence. The APK result is used only when the download
    // directory has no full zip for the product, and that result is "0" when the APK has none
    // either.
    pkgId = inDownloadDirFullPkgIdForProduct(productName);
    if (pkgId == null) { // 下载目录中找不到全量包，需要查看apk包
      pkgId = inApkFullPkgIdForProduct(productName);
    }

    return pkgId;
  }

  public static String inDownloadDirFullPkgIdForProduct(String productName)
  {
    String maxPkgId = null;

    if (StringUtil.emptyOrNull(productName)) {
      return maxPkgId;
    }
    
    File[] downloadedZips = PackageUtil.webAppDownloadDir.listFiles();
    if (downloadedZips != null) {
      for (File localFile : downloadedZips) {
        String localFileName = localFile.getName();
        // Example: items-994.zip and items-1001.zip split into [items, 994] and [items, 1001], and
        // 1001 wins by integer comparison. Names with another hyphen, such as items-994-bak, give
        // three parts and are skipped.
        localFileName = localFileName.replace(".zip", "");

        String[] nameComps = localFileName.split("-");
        if ((nameComps != null) && (nameComps.length == 2)) {//格式：items-994
          String namePrefix = nameComps[0];
          String pkgId = nameComps[1];
          // The product match ignores case.
          if (namePrefix.equalsIgnoreCase(productName)) {
            if (StringUtil.toInt(pkgId) > StringUtil.toInt(maxPkgId)) {
              maxPkgId = pkgId;
            }
         }
        }
      }
    }

    return maxPkgId;
  }

  /**
   * 返回正在使用的指定产品的packageid；若无正在使用的版本信息则返回null。
   */
  public static String inUsePkgIdForProduct(String productName)
  {
    // An empty productName gives "", while a missing or unreadable version file gives null, so
    // callers must handle both.
    if (StringUtil.emptyOrNull(productName)) return "";

    PackageModel inUseModel = getInUsePackageIfo(productName);
    if (inUseModel != null) {
      return inUseModel.packageID;
    } else {
      return null;
    }
  }
  
  /**
   * 保存包信息到指定目录，生成版本文件。
   */
  public static boolean writePackageInfo(PackageModel packageModel, String dir)
  {
    if ((packageModel == null) || (dir == null))
      return false;
    
    // Writes the same file that getInUsePackageIfo and isExistWorkDirForProduct read. The return
    // value reflects only the null checks, not the outcome of the write.
    String versionFilePath = dir + File.separator + PackageUtil.MCD_VERSION_FILE_NAME;

    FileUtil.writeToFile(packageModel.toLogMetaInfo().toString(), versionFilePath);
    
    return true;
  }

  /**
   * 取得指定产品正在使用的包信息，若版本文件不存在或无法解析返回null。
   */
  public static PackageModel getInUsePackageIfo(String productName)
  {
    if (StringUtil.emptyOrNull(productName)) return null;

    PackageModel packageModel = null;
    // The version file sits inside the product folder returned by getHybridModuleDirectoryPath.
    String versionFilePath = getHybridModuleDirectoryPath(productName) + File.separator + PackageUtil.MCD_VERSION_FILE_NAME;

    File versionFile = new File(versionFilePath);
    if ((versionFile == null) || (!versionFile.exists())) {
      LogUtil.e("Package: versionFile Not exist:" + versionFilePath);
      return null;
    }
    
    // 读取版本文件
    String contents = FileUtil.file2String(versionFile);
    if (StringUtil.emptyOrNull(contents)) return null;

    try {
      // pkgId is required: without it getString throws, the exception is caught, and null is
      // returned. pkgURL and pkgType are optional.
      JSONObject jsonObject = new JSONObject(contents);
      PackageModel model = new PackageModel();
      model.setPkgId(jsonObject.getString("pkgId"));
      if (jsonObject.has("pkgURL")) {
        model.pkgURL = jsonObject.getString("pkgURL");
      }
      if (jsonObject.has("pkgType")) {
        model.packageType = jsonObject.getString("pkgType");
      }
      packageModel = model;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return packageModel;
  }

  /**
   * 返回指定包下载到 wbDownload_XXX 目录下的（全量）文件名：items-100.zip。
   */
  public static String toBeSavedDownloadFullPackagePathV2(PackageModel packageModel)
  {
    String fullPKGPath = null;
    
    if (packageModel == null) {
      return fullPKGPath;
    }
    
    // Uses productCode, not productName, e.g. items-100.zip. This is the hyphenated form that the
    // download-directory scans parse back.
    String fullPkgFileName = packageModel.productCode + "-" + packageModel.getPkgId() + ".zip";
    
    String zipPKGPath = PackageUtil.webAppDownloadDir.getAbsolutePath() + File.separator + fullPkgFileName;
    fullPKGPath = zipPKGPath;

    return fullPKGPath;
  }
  
  /**
   * 取apk包中（webapp/pkgs.json）所有产品的包信息。
   */
  public static HashMap<String, PackageModel> inAppPackageInfoDict(){
    // Parsed on first use and again while empty. A missing pkgs.json gives "", JSONArray throws,
    // and the cache stays empty for the next attempt. When productName repeats, the last record is
    // kept.
    if(g_inAppPackageInfoDict == null || g_inAppPackageInfoDict.size() == 0){
      String content = getFileContentFromAPK(PackageUtil.webappDirNameInAPK + "/pkgs.json");
      try	{
        JSONArray jsonArray = new JSONArray(content);
        HashMap<String, PackageModel> infoDict = new HashMap<String, PackageModel>();

        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject jsonObject = (JSONObject) jsonArray.get(i);
          PackageModel pkgModel = new PackageModel(jsonObject);
          infoDict.put(pkgModel.productName, pkgModel);
        }
        
        g_inAppPackageInfoDict = infoDict;
      }catch (JSONException e){
        e.printStackTrace();
      }
    }
    
    return g_inAppPackageInfoDict;
  }

  /**
   * 取运行环境目录下（下载目录和APK包中）都没有全量包的高优先级包。
   */
  public static ArrayList<PackageModel> getNeverDownloadedInAppHighLevelPackages(){
    //取出apk包中所有包信息记录
    if ((g_inAppPackageInfoDict == null) || (g_inAppPackageInfoDict != null && g_inAppPackageInfoDict.size() == 0)) {
      // Loads the pkgs.json records; inAppPackageInfoDict repeats this emptiness check itself.
      inAppPackageInfoDict();
    }

    ArrayList<PackageModel> models = new ArrayList<PackageModel>();
    
    if(g_inAppPackageInfoDict != null){
      for (PackageModel packageModel : g_inAppPackageInfoDict.values()){
        // Only priority-0 records qualify. A record is kept only when neither the download
        // directory nor the APK assets hold a full package for it, shown by an empty id or the "0"
        // placeholder.
        if ((packageModel != null) && (packageModel.priorityLeve == 0)) {//只处理priorityLeve为0的包
          String pkgId = inAppFullPkgIdForProduct(packageModel.productName);
          if ((!TextUtils.isEmpty(pkgId)) && (!StringUtil.equalsIgnoreCase(pkgId, "0"))) {
            continue;
          }else{
            models.add(packageModel);
          }
        }
      }
    }

    return models;
  }

  public static void cleanOldVersionFullPackage(String productName)
  {
    if ((StringUtil.emptyOrNull(productName))) {
      return;
    }
    
    File[] downloadedZips = new File(webAppDownloadDir.getPath()).listFiles();
    if (downloadedZips == null) {
      return;
    }
    // Deletes every entry whose name starts with product-, which covers all full-package versions
    // such as items-994.zip. It does not touch the incremental items.zip or another product such
    // as itemsX-1.zip.
    String prefix = productName + "-";
    for (File file : downloadedZips) {
      if (file.getName().startsWith(prefix)) 
        FileUtil.delFile(file.getAbsolutePath());
    }

  }

  /**
   * 取得下载目录wbDownload_XX中下载的所有产品的packageId（全量）信息。
   * !!!说明：若有相同产品多个版本在目录中，则取ID最大的。
   */
  public static ArrayList<PackageModel> getDownloadedFullPackageModels()
  {
    // Keeps the highest numeric id per product: items-994 and items-1001 leave one model with id
    // 1001. Names that do not split into exactly two parts are ignored.
    HashMap<String, PackageModel> modelDict = new HashMap<String, PackageModel>();

    File[] zipPackages = new File(webAppDownloadDir.getPath()).listFiles();//所有zip包
    if (zipPackages != null)
    {
      for (File zipPackage : zipPackages) {
        String fileName = zipPackage.getName();
        fileName = fileName.replace(".zip", "");

        String[] nameArray = fileName.split("-");
        if ((nameArray != null) && (nameArray.length == 2)) {
          String productName = nameArray[0];
          String packageId = nameArray[1];

          PackageModel pkgModel = new PackageModel();
          pkgModel.setPkgId(packageId);
          pkgModel.productName = productName;

          PackageModel modelInDict = modelDict.get(productName);
          if (modelInDict != null)
          {
            if (StringUtil.toInt(modelInDict.packageID) < StringUtil.toInt(pkgModel.packageID)) 
              modelDict.put(productName, pkgModel);
          }else{
            modelDict.put(productName, pkgModel);
          }
        }
      }
    }

    ArrayList<PackageModel> models = new ArrayList<PackageModel>(modelDict.values());
    
    return models;
  }

  /**
   * 加载apk包中assets/webapp/包名-版本号格式的内置包到字典中。
   */
  private static HashMap<String, PackageModel> readInAppPackageFileInfoIfNeed()
  {
    // Runs only while the cache is empty. An IOException or a null listing leaves it empty, so the
    // next call lists the assets again.
    if (g_inAppPackageFileDict.size() == 0)
    {
      AssetManager assetManager = FoundationContextHolder.context.getAssets();
      try
      {
        String[] filePathArray = assetManager.list(PackageUtil.webappDirNameInAPK);
        if (filePathArray != null)
        {
          HashMap<String, PackageModel> fileDict = new HashMap<String, PackageModel>();

          int i = 0;
          while (i < filePathArray.length) {
            // Both .7z and .zip suffixes are removed before splitting, so items-994.7z and
            // items-994.zip map to the same product and the one listed later overwrites the other.
            String[] nameArray = filePathArray[i].replace(PackageUtil.k7zPkgFileSuffix, "").replace(PackageUtil.kZipPkgFileSuffix, "").split("-");//userWebpages-971.7z
            if ((nameArray != null) && (nameArray.length == 2)) {
              String productName = nameArray[0];
              String packageId = nameArray[1];
              PackageModel model = new PackageModel();
              model.productName = productName;
              model.setPkgId(packageId);
              fileDict.put(model.productName, model);
            }
            i++;
          }
          g_inAppPackageFileDict = fileDict;
        }
      }catch (IOException e){
        e.printStackTrace();
      }
    }

    return g_inAppPackageFileDict;
  }

  /**
   * 返回加载apk包中assets/webapp/包名-版本号格式的内置包的集合。
   */
  public static ArrayList<PackageModel> getInAppPackagesVersionConfigV2(){
    readInAppPackageFileInfoIfNeed();
    ArrayList<PackageModel> models = new ArrayList<PackageModel>(g_inAppPackageFileDict.values());
    return models;
  }

  /**
   * 从服务器请求的结果中取得指定模块包的最新Model信息。
   */
  public static PackageModel getNewestPackageModelForProduct(String productName)
  {
    if (StringUtil.emptyOrNull(productName)) return null;
    // Server data wins. Otherwise the built-in pkgs.json record is returned, or null when neither
    // source has the product.
    PackageModel newestModel = PackageManager.packageModelFromServerResponse(productName);

    if (newestModel == null) {
      inAppPackageInfoDict();
      newestModel = g_inAppPackageInfoDict.get(productName);
    }

    return newestModel;
  }

  public static PackageModel getinAppFullPackageModelForProduct(String productName)
  {
    PackageModel inAppModel = null;
    if (StringUtil.emptyOrNull(productName)) {
      return inAppModel;
    }
    inAppPackageInfoDict();
    inAppModel = g_inAppPackageInfoDict.get(productName);

    return inAppModel;
  }

  public static String packagePathInApkAssetsDir(PackageModel packageModel) {
    
    if(packageModel==null) 
      return "";
    
    // Example: productName items with packageID 994 gives webapp/items-994.7z, a path relative to
    // the assets root. A null model gives "".
    String nameForSearching = packageModel.productName + "-" + packageModel.packageID;
    String pathInApkAssetsDir = PackageUtil.webappDirNameInAPK + "/" + nameForSearching + k7zPkgFileSuffix;

    return pathInApkAssetsDir;
  }
}
