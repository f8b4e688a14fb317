/*
 * Holds one offline package's metadata, built from a server JSON object, from a string map, or
 * field by field, plus per-download state such as the listener, retry count and start time. The
 * package id is kept in two fields that setPkgId always writes together. equals and hashCode use
 * productId plus a case-insensitive productName, which is what list removal and hashing rely on.
 */
package ctrip.android.pkg;

import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线包的承载模型类
 */
public class PackageModel {
    //自定义发布的离线包
    public static final String pkgType_Custom = "CustomPublish";
    //H5离线包
    public static final String pkgType_Hybrid = "Hybrid";
    //RN离线包
    public static final String pkgType_ReactNative = "ReactNative";
    //热修复离线包
    public static final String pkgType_Hotfix = "Hotfix";
    //插件离线包
    public static final String pkgType_Plugin = "Plugin";
    //Bundle离线包
    public static final String pkgType_Bundle = "Bundle";

    /*
     * 离线包id
     * hybridPackageInfoID是pkgID的新字段。
     */
    public String packageID;

    /**
     * getPkgId prefers this field when it is non-empty and otherwise falls back to packageID.
     */
    public String hybridPackageInfoID;

    public String getPkgId() {
        return !StringUtil.emptyOrNull(hybridPackageInfoID) ? hybridPackageInfoID : packageID;
    }

    /**
     * Writes both id fields, so both readers see the same value.
     */
    public void setPkgId(String pkgId) {
        hybridPackageInfoID = pkgId;
        packageID = pkgId;
    }

    //包名
    public String productName;
    //包code
    public String productCode;
    //包类型
    public String packageType;
    //包下载地址
    public String pkgURL;
    //增量标志
    public int increFlag;
    //包大小
    public int size;
    //是否是强制更新
    public Boolean isForce;
    //签名
    public String signCode;
    //包版本号
    public int dataVersion;
    //优先级
    public int priorityLeve;
    //描述
    public String description;
    //是否为服务器下发
    public boolean isDownloadedFromServer;
    /**
     * Set by PackageManager just before the model is handed on for download.
     */
    public PackageDownloadListener downloadCallback;
    //下载重试次数
    public int downloadRetryTimes;
    //产品id
    public int productId;
    //本地文件名
    public String localFileName;
    public String requestPkgID;
    public long startDownloadTimestamp;


    public PackageModel() {

    }


    /**
     * A missing key, or a value that getString fails to read, yields the empty string instead of
     * an exception.
     */
    private static String getString(JSONObject object, String key) {
        if (object.has(key)) {
            try {
                return object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * productCode is copied from pkgName, and priority is parsed with 100 as the fallback
     * argument. Fields not read here, such as dataVersion and isForce, keep their defaults.
     */
    public PackageModel(JSONObject packageInfoModel) {
        this.productName = getString(packageInfoModel, "pkgName");
        this.setPkgId(getString(packageInfoModel, "pkgId"));
        this.packageType = getString(packageInfoModel, "pkgType");
        this.pkgURL = getString(packageInfoModel, "pkgURL");
        this.signCode = getString(packageInfoModel, "signature");
        this.productCode = this.productName;
        this.size = StringUtil.toInt(getString(packageInfoModel, "pkgSize"));
        this.priorityLeve = StringUtil.toInt(getString(packageInfoModel, "priority"),100);
        this.description = getString(packageInfoModel, "pkgDescription");
    }

    /**
     * Reads only name, type, signature, URL and id, and takes the name from the key productName
     * rather than pkgName. A null map throws on the first get; the exception is caught and leaves
     * every field unset.
     */
    public PackageModel(HashMap<String, String> map) {
        try {
            this.productName = map.get("productName");
            this.productCode = this.productName;
            this.packageType = map.get("pkgType");

            this.signCode = map.get("signature");
            this.pkgURL = map.get("pkgURL");

            this.setPkgId(map.get("pkgId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If a put fails, the error is printed and the partly filled object is returned.
     */
    public JSONObject toLogMetaInfo() {
        JSONObject metaInfoForLog = new JSONObject();
        try {
            metaInfoForLog.put("pkgId", getPkgId());
            metaInfoForLog.put("pkgURL", pkgURL);
            metaInfoForLog.put("pkgType", packageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return metaInfoForLog;
    }


    /**
     * Prefers productCode and falls back to productName when the code is empty.
     */
    public String getProductName() {
        return !StringUtil.emptyOrNull(productCode) ? productCode : productName;
    }

    @Override
    public String toString() {
        return "[" + this.productName + "]:" + this.getPkgId() + ", URL:" + this.pkgURL;
    }

    /**
     * Two models are equal when their productId values match and their productName values match
     * ignoring case.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PackageModel model = (PackageModel) o;

        if (productId != model.productId) {
            return false;
        }
        return StringUtil.equalsIgnoreCase(productName, model.productName);
    }

    @Override
    public int hashCode() {
        int result = productId;
        // Lower-casing with Locale.US keeps the hash consistent with the case-insensitive equals;
        // for example "abc" and "ABC" hash alike.
        result = 31 * result + (productName != null ? productName.toLowerCase(Locale.US).hashCode() : 0);
        return result;
    }
}
