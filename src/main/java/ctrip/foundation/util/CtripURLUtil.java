package ctrip.foundation.util;

import java.util.Locale;

public class CtripURLUtil {

    /**
     * An http(s) address (not a local file or package page).
     */
    public static boolean isOnlineHTTPURL(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * An address of a CRN page: its query names a CRN module (crnurl, CRNModuleName or CRNType).
     */
    public static boolean isCRNURL(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        return lower.contains("crnurl=") || lower.contains("crnmodulename=") || lower.contains("crntype=");
    }
}
