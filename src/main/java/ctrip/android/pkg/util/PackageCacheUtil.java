/*
 * Keeps an in-memory count of open pages for each hybrid module, with the module name derived from
 * the page URL, so callers can ask whether a module is in use. The increase, decrease and query
 * methods are static synchronized, so they share the class lock and see one consistent map.
 * Increase and decrease are meant to be called in pairs for the same URL. URLs accepted by
 * CtripURLUtil.isOnlineHTTPURL are never counted.
 */
package ctrip.android.pkg.util;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

public class PackageCacheUtil {

	/**
	 * Maps a module name to its open-page count. A name is present only while its count is at
	 * least 1, because decrease removes the entry instead of storing zero.
	 */
	private static HashMap<String, Integer> g_h5UsedDict = new HashMap<String, Integer>();
	private static final String packageSPName = "PackageDownloaderSP";


    /**
     * 将使用中的产品列表数目加1
     *
     * @param url 页面 URL
     */
    public static synchronized void increaseProductUsedCount(final String url) {
        if (CtripURLUtil.isOnlineHTTPURL(url)) {
            return;
        }

        // add to product used count
        String productName = PackageUtil.getHybridModuleNameByURL(url);
        if (StringUtil.emptyOrNull(productName)) {
        } else {
            Integer num = g_h5UsedDict.get(productName);
            if (num != null) {
                // Integer is immutable, so this unboxes and boxes a new value, and only the put
                // below stores it.
                num++;
            } else {
                num = 1;
            }
            g_h5UsedDict.put(productName, num);
        }
    }


    public static synchronized boolean isProductInUse(String url) {
        boolean productInUse = false;
        if (!CtripURLUtil.isOnlineHTTPURL(url)) {
            String productName = PackageUtil.getHybridModuleNameByURL(url);
            Integer num = g_h5UsedDict.get(productName);
            if (num != null) {
                productInUse = num >= 1;
            }
        }
        return productInUse;
    }

    /**
     * 将使用中的产品列表数目减1
     */
    public static synchronized void decreaseProductUsedCount(String url) {
        if (CtripURLUtil.isOnlineHTTPURL(url)) {
            return;
        }
        // decrease product used count.
        String productName = PackageUtil.getHybridModuleNameByURL(url);
        if (StringUtil.emptyOrNull(productName)) {
        } else {
            Integer num = g_h5UsedDict.get(productName);
            if (num != null) {
                // Example: after two increases the count is 2, one decrease stores 1 and the
                // module stays in use, and a second decrease removes the entry. A decrease with no
                // recorded entry does nothing, so counts never go below zero.
                if (num <= 1) {
                    g_h5UsedDict.remove(productName);
                } else {
                    num--;
                    g_h5UsedDict.put(productName, num);
                }
            }
        }
    }

    public static SharedPreferences getPackageDownloaderSP() {
        return FoundationContextHolder.context.getSharedPreferences(packageSPName,
                Context.MODE_PRIVATE);
    }
}
