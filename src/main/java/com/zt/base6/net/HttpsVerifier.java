/*
 * Chooses the SSL socket factory for an HTTPS connection based on its host name. Two
 * comma-separated domain lists, read once from ZTConfig when the class loads, decide the case. A
 * host on the ignore list, or any host while the debug switch is on, gets the trust-all factory. A
 * host on the verify list gets the keystore factory, and every other host keeps the connection's
 * own factory. Each method first defers to a PatchDispatcher patch when one is registered.
 */
package com.zt.base6.net;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;

import java.net.URLConnection;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpsVerifier {

    private static final String DEFAULT_VERIFY_DOMAIN = "company.example";
    private static final String DEFAULT_IGNORE_DOMAIN = "mobile.12306.cn";

    /**
     * The split happens once at class load, so later config changes are not picked up. Empty
     * entries from stray commas are skipped in matchesDomain.
     */
    private static String[] verifyDomains = ZTConfig.getString("https_verify_domain", "company.example").split(",");
    private static String[] ignoreDomains = ZTConfig.getString("https_ignore_domain", "mobile.12306.cn").split(",");

    /**
     * 是否需要验证证书
     */
    private static boolean needsVerify(URLConnection connection) {
        if (PatchDispatcher.getPatch(2990, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(2990, 1).dispatch(1, new Object[]{connection}, null);
        }
        return matchesDomain(connection, verifyDomains);
    }

    /**
     * 是否不需要证书验证
     */
    private static boolean isIgnored(URLConnection connection) {
        if (PatchDispatcher.getPatch(2990, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(2990, 2).dispatch(2, new Object[]{connection}, null);
        }
        return matchesDomain(connection, ignoreDomains);
    }

    private static boolean matchesDomain(URLConnection connection, String[] domains) {
        if (PatchDispatcher.getPatch(2990, 3) != null) {
            return (boolean) PatchDispatcher.getPatch(2990, 3).dispatch(3, new Object[]{connection, domains}, null);
        }
        // Returns false for a null or empty list, a missing connection or URL, or an empty host.
        if (domains == null || domains.length == 0 || connection == null || connection.getURL() == null) {
            return false;
        }
        String host = connection.getURL().getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // The host and the entries are both lowercased, and the entries are trimmed, so "
        // Example.ORG" matches "api.example.org".
        host = host.toLowerCase(Locale.CHINA);
        for (String domain : domains) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            String name = domain.trim().toLowerCase(Locale.CHINA);
            if (name.isEmpty()) {
                continue;
            }
            // An entry with a leading dot matches by suffix only: ".example.org" matches
            // "api.example.org" but not "example.org". Any other entry matches the exact host or a
            // subdomain: "example.org" matches both of those, but not "badexample.org".
            if (name.startsWith(".") ? host.endsWith(name) : (host.equals(name) || host.endsWith("." + name))) {
                return true;
            }
        }
        return false;
    }

    public static void applySslFactory(URLConnection connection) {
        if (PatchDispatcher.getPatch(2990, 4) != null) {
            PatchDispatcher.getPatch(2990, 4).dispatch(4, new Object[]{connection}, null);
            return;
        }
        // Connections that are not HTTPS are left untouched.
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) connection;
            SSLSocketFactory sslSocketFactory = null;
            // A stored "debug_ignore_https" preference wins; without one, the debug build flag
            // decides.
            boolean debugIgnoreHttps = ZTSharePrefs.getInstance().getBoolean("debug_ignore_https", ZTConfig.isDebug);
            // The ignore check runs first, so a host on both lists gets the trust-all factory.
            if (isIgnored(connection) || debugIgnoreHttps) {
                sslSocketFactory = SslSocketFactories.getTrustAllSocketFactory();
            } else if (needsVerify(connection)) {
                sslSocketFactory = SslSocketFactories.getKeyStoreSocketFactory();
            }

            // When no rule applies, the connection keeps its existing factory.
            if (sslSocketFactory != null) {
                httpsUrlConnection.setSSLSocketFactory(sslSocketFactory);
            }
        }
    }
}
