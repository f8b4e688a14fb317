/*
 * Static helpers for H5 pages: module-name constants, lookups of hybrid folder paths and module
 * URLs that defer to PackageUtil, a gateway URL chosen by environment, and query-string parsing.
 * Each method first asks PatchDispatcher for a replacement under its own index. If one exists,
 * that replacement's dispatch result is returned and the body is skipped. getQueryIgnoreCase is
 * built on getQueryMap, so both follow the same rules for keys and values. No state is kept
 * between calls.
 */
package com.zt.base.crn.share;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class H5URL {
    public static final String H5ModuleName_Merchant = "topshop";// 商家券代码：topshop
    public static final String H5ModuleName_Wallet = "wallet";     //钱包
    public static final String H5ModuleName_Rewards = "rewards";    //电子券
    public static final String H5ModuleName_CALL_CENTER = "kefu";    //热线电话
    public static final String H5ModuleName_MAILSUBSCRIBE = "edmmailsubscribe";    //旅讯
    public static final String H5ModuleName_ELECTRONICBILL = "ElectronicBill";    //电子发票
    public final static String H5ModuleName_Mice = "mice";
    public final static String H5ModuleName_Pay = "payment2";
    public final static String H5ModuleName_Cruise = "cruise";// 邮轮
    public final static String H5ModuleName_HISTORY = "history";//下载记录
    public final static String H5ModuleName_Hotel = "hotel";//酒店
    public final static String H5ModuleName_Diy = "diy";//定制
    public final static String H5ModuleName_Register = "register";//注册
    public final static String H5ModuleName_TourVisa = "tourvisa";//签证
    public final static String H5ModuleName_H5MyInfo = "h5myinfo";//我的信息
    public final static String H5ModuleName_MyInfo = "myinfo";
    public final static String H5ModuleName_Food = "food";
    public final static String H5ModuleName_Message = "message";
    public final static String H5ModuleName_Cpage = "cpage";
    public final static String H5ModuleName_Deals = "deals";
    public final static String H5ModuleName_Favorite = "favorite";
    public final static String H5ModuleName_Groupon = "tuan";
    public final static String H5ModuleName_Ticket = "ticket";
    public final static String H5ModuleName_Ifinance = "ifinance";
    public final static String H5ModuleName_Tour = "tour";
    public final static String H5ModuleName_Lipin = "lipin";
    public final static String H5ModuleName_HHTravel = "hhtravel";
    public final static String H5ModuleName_PromoCode = "promocode";
    public final static String H5ModuleName_Insurance = "insurance";
    public final static String H5ModuleName_CorpCtrip = "corpctrip";
    public final static String H5ModuleName_My_Ctrip = "myctrip";

    public final static String H5ModuleName_TourAssistant = "tourassistant";

    public final static String H5ModuleName_Invoicemgr = "invoicemgr";
    public final static String H5ModuleName_Destionation = "destination";


    public static String getHybridWebappAbsolutePath() {
        // A non-null getPatch result means the body never runs. The index given to getPatch and to
        // dispatch is the same within a method and differs between methods, so those indexes must
        // stay paired.
        if (PatchDispatcher.getPatch(1591, 1) != null) {
            return (String) PatchDispatcher.getPatch(1591, 1).dispatch(1, new Object[0], null);
        }
        return PackageUtil.getHybridWebappAbsolutePath();
    }

    public static String getHybridModleFolderPath() {
        if (PatchDispatcher.getPatch(1591, 2) != null) {
            return (String) PatchDispatcher.getPatch(1591, 2).dispatch(2, new Object[0], null);
        }
        return PackageUtil.getHybridModleFolderPath();
    }

    public static String getHybridModuleURL(String str) {
        if (PatchDispatcher.getPatch(1591, 3) != null) {
            return (String) PatchDispatcher.getPatch(1591, 3).dispatch(3, new Object[]{str}, null);
        }
        return PackageUtil.getHybridModuleURL(str);
    }

    public static String getGateWayUrl(String str) {
        if (PatchDispatcher.getPatch(1591, 4) != null) {
            return (String) PatchDispatcher.getPatch(1591, 4).dispatch(4, new Object[]{str}, null);
        }
        // FAT is tested before UAT, and any other environment falls to the production host. Every
        // base ends in '/', and str is appended as is, so 'a/b' gives base + 'a/b'. A leading
        // slash in str would give a double slash.
        return Env.isFAT() ? "http://m.fat.qa.example/" + str : Env.isUAT() ? "http://m.uat.qa.example/" + str : "http://m.site.example/" + str;
    }

    public static boolean needScreenLandscape(String str) {
        if (PatchDispatcher.getPatch(1591, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1591, 5).dispatch(5, new Object[]{str}, null)).booleanValue();
        }
        // The check is on the lowercased text, so '?Orientation=LEFT' matches. It is a plain
        // substring test, so the words may appear anywhere in the URL. Null or empty input returns
        // false.
        if (!StringUtil.isEmpty(str)) {
            str = str.toLowerCase();
            if (str.contains("orientation=right") || str.contains("orientation=left")) {
                return true;
            }
        }
        return false;
    }

    public static Map<String, String> getQueryMap(String str) {
        if (PatchDispatcher.getPatch(1591, 6) != null) {
            return (Map) PatchDispatcher.getPatch(1591, 6).dispatch(6, new Object[]{str}, null);
        }
        // Only the text after the first '?' is split on '&', and each piece is cut at its first
        // '='. A piece with no '=' or a leading '=' gets a null key, and 'a=' gets a null value.
        // Later duplicates overwrite earlier ones. For example, 'x?a=1&b=%20&c' gives {a:'1', b:'
        // ', null:null}. Null input or input with no '?' yields an empty map.
        Map hashMap = new HashMap();
        if (str != null) {
            try {
                if (str.contains("?") && str.length() > 1) {
                    for (String pair : str.substring(str.indexOf("?") + 1, str.length()).split("&")) {
                        // A trailing '&' or a bare trailing '?' produces empty pieces, which are
                        // skipped here rather than stored.
                        if (!TextUtils.isEmpty(pair)) {
                            int indexOf = pair.indexOf("=");
                            String[] strArr = new String[]{null, null};
                            if (!(indexOf <= 0 || indexOf >= pair.length() || pair.substring(0, indexOf) == null)) {
                                strArr[0] = pair.substring(0, indexOf);
                            }
                            if (!(indexOf + 1 <= 0 || indexOf + 1 >= pair.length() || pair.substring(indexOf + 1, pair.length()) == null)) {
                                strArr[1] = pair.substring(indexOf + 1, pair.length());
                            }
                            // Only values are URL-decoded; keys stay raw. A malformed escape such
                            // as '%zz' throws, and the catch below logs it and ends the loop. The
                            // map then keeps only the pairs added before the failure.
                            hashMap.put(strArr[0], strArr[1] != null ? URLDecoder.decode(strArr[1]) : null);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e("error when parse querymap", e);
            }
        }
        return hashMap;
    }

    public static String getQueryIgnoreCase(String str, String str2) {
        if (PatchDispatcher.getPatch(1591, 7) != null) {
            return (String) PatchDispatcher.getPatch(1591, 7).dispatch(7, new Object[]{str, str2}, null);
        }
        // str is the key name and str2 the URL. For example, key 'ID' matches 'id=5' and returns
        // '5'. An empty URL or no matching key returns an empty string, but a matching key with no
        // value ('id=') returns null. If two keys differ only by case, HashMap iteration order
        // decides which one wins.
        if (TextUtils.isEmpty(str2)) {
            return "";
        }
        for (Map.Entry entry : getQueryMap(str2).entrySet()) {
            if (StringUtil.equalsIgnoreCase((String) entry.getKey(), str)) {
                return (String) entry.getValue();
            }
        }
        return "";
    }
}
