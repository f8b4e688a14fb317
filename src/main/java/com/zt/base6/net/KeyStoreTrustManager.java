/*
 * Checks server certificate chains using one of two trust sources, picked on each call by the
 * "checkServerTrusted" config switch: a trust manager built from the BKS keystore bundled in the
 * app assets, or the platform's default trust manager. The keystore manager is built lazily, once,
 * under a lock, and cached in a static field shared by all instances. Any failure of the chosen
 * check is logged and turned into SYCertificateException. Client chains are not checked, and most
 * methods defer to a PatchDispatcher patch when one is registered.
 */
package com.zt.base6.net;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.SYLog;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用本地keystore的SSL证书验证
 */
public class KeyStoreTrustManager implements X509TrustManager {

    /**
     * Cached keystore trust manager. It is null until the first successful load, and stays null
     * after a failed one, so the next call tries again.
     */
    private static X509TrustManager defaultTrustManager;

    /**
     * Monitor object that guards the lazy load.
     */
    private static String lock = "";

    /**
     * Public mutable flag returned by isCheckEnabled and shared by all instances.
     */
    public static boolean checkEnabled = false;

    /**
     * Same as passing a null stream.
     */
    public KeyStoreTrustManager() throws Exception {
        this(null);
    }

    public KeyStoreTrustManager(InputStream is) throws Exception {

    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Without a patch the method returns normally, so every client chain is accepted.
        if (PatchDispatcher.getPatch(2988, 1) != null) {
            PatchDispatcher.getPatch(2988, 1).dispatch(1, new Object[]{chain, authType}, this);
            return;
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (PatchDispatcher.getPatch(2988, 2) != null) {
            PatchDispatcher.getPatch(2988, 2).dispatch(2, new Object[]{chain, authType}, this);
            return;
        }
        // The switch is read on every call, so flipping it changes the trust source for later
        // checks without needing a new instance.
        if (ZTConfig.getBoolean("checkServerTrusted", false)) {
            try {
                // If the keystore failed to load, the cached manager is null; the resulting
                // exception is caught below, so the check fails with the same exception type.
                loadTrustManager().checkServerTrusted(chain, authType);
            } catch (Exception e) {
                SYLog.info("checkServerTrusted " + e.getMessage());
                // Only the message is logged, and callers receive the same SYCertificateException
                // type whatever the cause.
                throw new SYCertificateException();
            }
        } else {
            try {
                loadSystemTrustManager().checkServerTrusted(chain, authType);
            } catch (Exception e) {
                SYLog.info("checkServerTrusted " + e.getMessage());
                throw new SYCertificateException();
            }
        }
    }

    /**
     * Builds a fresh manager on every call; init with a null KeyStore selects the platform's
     * default trust store. It returns the first X509TrustManager offered.
     */
    private X509TrustManager loadSystemTrustManager() throws Exception {
        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmFactory.init((KeyStore) null);
        for (TrustManager tm : tmFactory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    private X509TrustManager loadTrustManager() {
        if (PatchDispatcher.getPatch(2988, 3) != null) {
            return (X509TrustManager) PatchDispatcher.getPatch(2988, 3).dispatch(3, new Object[0], this);
        }
        // The lock ensures that concurrent first calls build the manager only once.
        synchronized (lock) {
            if (defaultTrustManager == null) {
                InputStream is = null;
                try {
                    is = BaseApplication.getContext().getResources().getAssets().open("ztkeystore.bks");
                    KeyStore localKeyStore = null;
                    localKeyStore = KeyStore.getInstance("BKS");
                    // Opening or loading the store can throw; any failure is logged and the cache
                    // stays null.
                    localKeyStore.load(is, "KEYSTORE_PASSWORD".toCharArray());
                    // 初始化TrustManagerFactory,使用我们自己的keyStore
                    TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmFactory.init(localKeyStore);
                    TrustManager[] tms = tmFactory.getTrustManagers();
                    // The first X509TrustManager the factory offers is cached; if there is none,
                    // the cache stays null.
                    for (int m = 0; m < tms.length; m++) {
                        if (tms[m] instanceof X509TrustManager) {
                            defaultTrustManager = (X509TrustManager) tms[m];
                            break;
                        }
                    }
                } catch (Exception e) {
                    SYLog.error(e.getMessage());
                } finally {
                    // Close errors are swallowed, including the case where the asset never opened
                    // and the stream is still null.
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
            return defaultTrustManager;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (PatchDispatcher.getPatch(2988, 4) != null) {
            return (X509Certificate[]) PatchDispatcher.getPatch(2988, 4).dispatch(4, new Object[0], this);
        }
        // Returns an empty array rather than null, so callers can iterate it directly.
        return new X509Certificate[0];
    }

    public boolean isCheckEnabled() {
        if (PatchDispatcher.getPatch(2988, 5) != null) {
            return (boolean) PatchDispatcher.getPatch(2988, 5).dispatch(5, new Object[0], this);
        }
        // Returns the class-wide flag, which is the same for every instance.
        return checkEnabled;
    }
}
