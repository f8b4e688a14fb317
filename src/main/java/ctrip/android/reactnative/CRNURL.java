package ctrip.android.reactnative;

import android.net.Uri;

import java.io.Serializable;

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
