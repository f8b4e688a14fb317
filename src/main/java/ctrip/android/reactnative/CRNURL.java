package ctrip.android.reactnative;

import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import ctrip.android.pkg.util.PackageUtil;

/**
 * A CRN page address such as "/rn_train/index.android.js?CRNModuleName=train&CRNType=1": the
 * bundle path, the module to run and its launch options, read from the query.
 */
public class CRNURL implements Serializable {
    private final String urlStr;
    /**
     * JSON init params handed to the page, when a caller supplies them.
     */
    public String initParams;

    public CRNURL(String url) {
        this.urlStr = url == null ? "" : url;
    }

    public String getUrl() {
        return urlStr;
    }

    private String getParam(String name) {
        try {
            return Uri.parse(urlStr).getQueryParameter(name);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isParamOn(String name) {
        String value = getParam(name);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * The package that holds the page's bundle: the first segment of the path ("rn_ship" for
     * "/rn_ship/index.android.js?..."), or null for an address without one.
     */
    public String getProductName() {
        List<String> segments = Uri.parse(urlStr).getPathSegments();
        return segments.size() > 1 ? segments.get(0) : null;
    }

    /**
     * The bundle file in the product's installed package: the rest of the path under its work dir.
     */
    public String getBundleFilePath() {
        String productName = getProductName();
        if (productName == null) {
            return null;
        }
        String path = Uri.parse(urlStr).getPath();
        return new File(PackageUtil.getHybridModuleDirectoryPath(productName), path.substring(path.indexOf(productName) + productName.length() + 1)).getAbsolutePath();
    }

    /**
     * The JS module the page runs (CRNModuleName).
     */
    public String getModuleName() {
        return getParam("CRNModuleName");
    }

    public boolean isReuseInstance() {
        return isParamOn("reuseInstance");
    }

    /**
     * The page's params as the module's initial properties: each query parameter, and the caller's
     * init params under "initParams".
     */
    public Bundle getLaunchOptions() {
        Bundle options = new Bundle();
        Uri uri = Uri.parse(urlStr);
        for (String name : uri.getQueryParameterNames()) {
            options.putString(name, uri.getQueryParameter(name));
        }
        if (initParams != null) {
            options.putString("initParams", initParams);
        }
        return options;
    }

    public boolean isSlidingFromBottom() {
        return isParamOn("isSlidingFromBottom");
    }

    public boolean disableAnimation() {
        return isParamOn("disableAnimation");
    }

    @Override
    public String toString() {
        return urlStr;
    }
}
