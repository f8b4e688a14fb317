/*
 * Maps webview resources to local cache files under the wb_cache directory of the hybrid webapp
 * path, with one subdirectory ("sandbox") per page. getSandboxNameByPageURL derives that sandbox
 * from the page URL and creates the directories; the factory methods use it to build absolute
 * paths and page-relative paths. Every factory drops any path whose canonical form falls outside
 * wb_cache. Instances only carry the resulting pair of paths.
 */
package ctrip.android.pkg;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * 文件路径处理类
 * 封装webview缓存文件（位于webapp目录下的wb_cache中）的绝对路径和相对于当前页面的相对路径。
 */
public class PackageFilePath {

    /**
     * 文件的绝对路径
     */
    private String absoluteFilePath;

    /**
     * 文件的相对路径（相对于当前页面）
     */
    private String relativeWebappPath;

    /**
     * Stores both paths unchecked; the static factories do the validation, and the class has no
     * setters.
     */
    public PackageFilePath(String aPath,String rPath){
        absoluteFilePath = aPath;
        relativeWebappPath = rPath;
    }

    /**
     * The webapp path is concatenated without a separator here and below, so it is expected to end
     * with one.
     */
    private static void makeWBCacheDirIfNeed(){
        String wbCacheDirName = "wb_cache" + File.separator;
        String absoluteWbCacheDirPath = PackageUtil.getHybridWebappAbsolutePath() + wbCacheDirName;
        File file = new File(absoluteWbCacheDirPath);
        if(!file.exists()){
            file.mkdirs();
        }
    }

    /**
     * Canonicalizing both sides resolves ".." segments and symlinks before the prefix test. The
     * trailing separator on baseDir rejects siblings such as "wb_cache2" as well as wb_cache
     * itself. An IOException counts as outside.
     */
    private static boolean isInWBCacheDir(String filePath){
        if(filePath == null){
            return false;
        }
        try {
            String baseDir = new File(PackageUtil.getHybridWebappAbsolutePath() + "wb_cache").getCanonicalPath() + File.separator;
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(baseDir);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * An empty or null name creates nothing, so a blank sandbox name never produces an extra
     * directory level.
     */
    private static void makeSandboxDirIfNeed(String sanxboxName){
        if(!StringUtil.emptyOrNull(sanxboxName)){
            String sandboxDirName = "wb_cache" + File.separator + sanxboxName + File.separator;
            String sandboxWbCacheDirPath = PackageUtil.getHybridWebappAbsolutePath() + sandboxDirName;
            File file = new File(sandboxWbCacheDirPath);
            if(file != null && !file.exists()){
                file.mkdirs();
            }
        }
    }



    /**
     * 根据页面地址获取沙盒名称（不带'/'）：本地页面取webapp目录下的第一级目录名，否则取页面的host；
     * 同时确保对应的缓存目录存在
     * @param pageURL 页面地址
     * @return 沙盒名称，或null
     */
    public static String getSandboxNameByPageURL(final String pageURL){
        if(StringUtil.emptyOrNull(pageURL)){
            return null;
        }
        String webappPath = PackageUtil.getHybridWebappAbsolutePath();

        if(StringUtil.emptyOrNull(webappPath)){
            return null;
        }

        makeWBCacheDirIfNeed();
        String sendboxName = "";

        if(pageURL.contains(webappPath)){
            sendboxName = pageURL.substring(pageURL.indexOf(webappPath)+webappPath.length());
            if(sendboxName != null){
                if(sendboxName.startsWith("/") && sendboxName.length() >= 2){
                    sendboxName = sendboxName.substring(1);
                }
                if(sendboxName.contains("/")){
                    sendboxName = sendboxName.substring(0, sendboxName.indexOf("/"));
                }
            }
        }else {
            // Remote page: the sandbox is the URI host. A malformed URL makes URI.create throw,
            // which is swallowed and leaves the name as "". A URI without a host makes getHost
            // return null, and null is then returned.
            URI host = null;

            try {
                host = URI.create(pageURL);
            } catch (Exception e) {
            }

            if(host != null){
                sendboxName = host.getHost();
            }
        }

        makeSandboxDirIfNeed(sendboxName);

        return sendboxName;
    }

    /**
     * 取用于缓存webview网络资源的本地文件路径
     * @param currentPage 当前页面地址
     * @param downloadURL 要下载到本地文件的地址
     * @param fileExtension 文件扩展名（不带'.'），可为空
     * @return 关于该目标文件的绝对路径信息和相对信息，或null
     */
    public static PackageFilePath getFilePathWithCurrentPage(final String currentPage, final String downloadURL,final String fileExtension) {
        if (StringUtil.emptyOrNull(currentPage) || StringUtil.emptyOrNull(downloadURL)) return null;

        PackageFilePath result = null;

        makeWBCacheDirIfNeed();
        String sendboxName = getSandboxNameByPageURL(currentPage);

        if(sendboxName != null){
            String downloadURLMD5 = StringUtil.getMD5(downloadURL.getBytes());
            String fileExtensionWithDot = StringUtil.emptyOrNull(fileExtension) ? "" : ("." + fileExtension);
            String relativeFilePath = "wb_cache" + File.separator + sendboxName + File.separator + downloadURLMD5 + fileExtensionWithDot;
            String absoluteFilePath = PackageUtil.getHybridWebappAbsolutePath() + relativeFilePath;
            String relativeWebappPath = ".." + File.separator + relativeFilePath;

            // A sandbox name that escapes wb_cache after canonicalization yields null.
            if(isInWBCacheDir(absoluteFilePath)){
                result = new PackageFilePath(absoluteFilePath, relativeWebappPath);
            }
        }

        return result;
    }

    /**
     * 取用于缓存webview网络资源的本地文件路径
     * @param currentPage 当前页面地址
     * @param refFilePath 要下载到本地文件参照地址
     * @return 一个封装对象，内有关于该目标文件的绝对路径信息和相对信息，或null
     */
    public static PackageFilePath getFilePathWithCurrentPage(final String currentPage, String refFilePath) {
        PackageFilePath packageFilePath = null;

        if (StringUtil.emptyOrNull(currentPage)
                || StringUtil.emptyOrNull(refFilePath)) return packageFilePath;

        makeWBCacheDirIfNeed();
        String sendboxName = getSandboxNameByPageURL(currentPage);

        // Accepts the reference only if the text after its first "wb_cache" starts with
        // "/<sandbox>/", which ties the file to the current page's sandbox. For example,
        // "/wb_cache/flight/a.js" with sandbox "flight" gives webapp path +
        // "wb_cache/flight/a.js".
        if(sendboxName != null && refFilePath.contains("wb_cache")
                && refFilePath.substring(refFilePath.indexOf("wb_cache") + "wb_cache".length()).startsWith(File.separator + sendboxName + File.separator)){
            String hybridworkDirPath = PackageUtil.getHybridWebappAbsolutePath();
            // The leading separator is dropped. The trimmed
            // reference is also the relative path that gets stored.
            if(refFilePath.startsWith(File.separator)){
                refFilePath = refFilePath.substring(1);
            }
            String absoluteFilePath = hybridworkDirPath + refFilePath.substring(refFilePath.indexOf("wb_cache"));
            if(isInWBCacheDir(absoluteFilePath)){
                packageFilePath = new PackageFilePath(absoluteFilePath, refFilePath);
            }
        }
        return packageFilePath;
    }

    /**
     * Needs the page plus at least one of assFileName and refFilePath. Returns an absolute path
     * inside wb_cache, or null.
     */
    public static String getAbsoluteFilePath(final String currentPage, final String assFileName, final String refFilePath) {
        if (StringUtil.emptyOrNull(currentPage)
                || (StringUtil.emptyOrNull(assFileName) && StringUtil.emptyOrNull(refFilePath))) return null;

        String filePath = null;

        makeWBCacheDirIfNeed();
        String hybridworkDirPath = PackageUtil.getHybridWebappAbsolutePath();

        // References under "common/" bypass the sandbox and resolve to
        // wb_cache/<ref>/<assFileName>.
        if(refFilePath != null && refFilePath.startsWith("common/")){
            filePath = hybridworkDirPath + "wb_cache" + File.separator + refFilePath + File.separator + assFileName;
        }else {
            String sendboxName = getSandboxNameByPageURL(currentPage);

            if(!StringUtil.emptyOrNull(sendboxName)){
                // Keeps the text after the first occurrence of the sandbox name. For example, ref
                // "../wb_cache/flight/img/a.png" with sandbox "flight" gives "/img/a.png" and then
                // webapp path + "wb_cache/flight/img/a.png". Without a match, the file is
                // assFileName directly in the sandbox.
                if(refFilePath != null && refFilePath.contains(sendboxName)){
                    String refFilePathWithoutHybrid = refFilePath.substring(refFilePath.indexOf(sendboxName)+sendboxName.length());
                    filePath = hybridworkDirPath + "wb_cache" + File.separator + sendboxName + refFilePathWithoutHybrid;
                }else {
                    filePath = hybridworkDirPath + "wb_cache" + File.separator + sendboxName + File.separator + assFileName;
                }
            }
        }
        // A final containment check covers every branch, including the common/ one.
        if(filePath != null && !isInWBCacheDir(filePath)){
            filePath = null;
        }
        return filePath;
    }

    /**
     * 取页面地址中从host（本地页面则从webapp工作目录名）开始的部分
     * @param currentPage 当前页面地址
     * @return 截取后的地址；找不到对应位置时返回原地址；地址为空时返回null
     */
    public static String getRelativeFilePath(final String currentPage
) {
        String relativeFilePath = currentPage;

        if (StringUtil.emptyOrNull(currentPage)) return null;

        String shortPage = "";
        if (currentPage != null && currentPage.startsWith("file")) {
            shortPage = PackageUtil.webappWorkDirName;
        }else {
            try {
                URI uri = new URI(currentPage);
                shortPage = uri.getHost();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        if(!StringUtil.emptyOrNull(shortPage)){
            int index = currentPage.indexOf(shortPage);
            if(index > 0){
                relativeFilePath = currentPage.substring(index);
            }
        }

        return relativeFilePath;
    }

    /**
     * 返回文件的绝对路径
     *
     * @return 文件绝对路径
     */
    public String getAbsoluteFilePath() {
        // This is the path to open or write the cached file.
        return absoluteFilePath;
    }

    /**
     * 返回文件相对于当前一级页面的相对路径
     *
     * @return 文件相对于当前页面的相对路径
     */
    public String getRelativeWebappPath() {
        // The format depends on the factory: "../wb_cache/..." from the download-URL variant, and
        // the trimmed reference, such as "wb_cache/...", from the reference variant.
        return relativeWebappPath;
    }
}
