/*
 * Builds two TLS socket factories on demand and caches them: one that trusts the certificates in a
 * BKS keystore bundled as an app asset, and one built from a TrustAllManager. Each getter uses
 * double-checked locking with its own lock object and a volatile field. As a result, concurrent
 * first calls create the factory only once, and other threads see it fully built. When creation
 * fails, the cached value stays null, so the next call tries again.
 */
package com.zt.base6.net;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.io.IOUtils;

/**
 * 获取SSL socket的工厂，包括有证书的工厂和信任所有连接的工厂
 */
public class SslSocketFactories {
    /**
     * Separate locks mean creating one factory never blocks callers of the other.
     */
    private static final Object keyStoreLock = new Object();
    private static final Object trustAllLock = new Object();

    /**
     * Volatile is needed for the unlocked first check, so a thread never reads a reference to a
     * factory that is not fully built.
     */
    private volatile static SSLSocketFactory keyStoreSocketFactory;
    private volatile static javax.net.ssl.SSLSocketFactory trustAllSocketFactory;

    /**
     * 获取包含正式证书的socket工厂
     */
    public static SSLSocketFactory getKeyStoreSocketFactory() {
        if (PatchDispatcher.getPatch(2985,1)!=null)
            return (SSLSocketFactory) PatchDispatcher.getPatch(2985,1).dispatch(1, new Object[0], null);

        if (keyStoreSocketFactory == null) {
            synchronized (keyStoreLock) {
                // Checked again while holding the lock, because another thread may have created
                // the factory between the first check and taking the lock.
                if (keyStoreSocketFactory == null) {
                    keyStoreSocketFactory = createKeyStoreSocketFactory();
                }
            }

        }

        // Can be null when the keystore could not be loaded.
        return keyStoreSocketFactory;
    }

    /**
     * 获取信任所有证书的socket工厂
     */
    public static javax.net.ssl.SSLSocketFactory getTrustAllSocketFactory() {

        if (PatchDispatcher.getPatch(2985,2)!=null)
            return (javax.net.ssl.SSLSocketFactory) PatchDispatcher.getPatch(2985,2).dispatch(2, new Object[0], null);

        if (trustAllSocketFactory == null) {
            synchronized (trustAllLock) {
                if (trustAllSocketFactory == null) {
                    trustAllSocketFactory = createTrustAllSocketFactory();
                }
            }

        }
        return trustAllSocketFactory;
    }

    private static SSLSocketFactory createKeyStoreSocketFactory() {

        if (PatchDispatcher.getPatch(2985,3)!=null)
            return (SSLSocketFactory) PatchDispatcher.getPatch(2985,3).dispatch(3, new Object[0], null);

        InputStream ins = null;
        try {
            // Loads the keystore from the app assets, so the application context must already be
            // available.
            ins = BaseApplication.getContext().getResources().getAssets().open("ztkeystore.bks");
            SSLContext ctx = SSLContext.getInstance("TLS");
            KeyStore trustStore = KeyStore.getInstance("BKS");
            trustStore.load(ins, "KEYSTORE_PASSWORD".toCharArray());
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(trustStore);
            // Passes no key managers, so the client presents no certificate of its own; the trust
            // managers accept only what the loaded keystore trusts.
            ctx.init(null, trustFactory.getTrustManagers(), null);
            return ctx.getSocketFactory();
        } catch (Exception e) {
            return null;
        } finally {
            // Closes the asset stream on both success and failure; a null stream is allowed.
            IOUtils.closeQuietly(ins);
        }
    }

    private static javax.net.ssl.SSLSocketFactory createTrustAllSocketFactory() {

        if (PatchDispatcher.getPatch(2985,4)!=null)
            return (javax.net.ssl.SSLSocketFactory) PatchDispatcher.getPatch(2985,4).dispatch(4, new Object[0], null);

        try {
            // Create a trust manager that does not validate certificate chains

            TrustManager[] trust = new TrustManager[]{new TrustAllManager()};
            SSLContext ctx = SSLContext.getInstance("TLS");
            // Passing null for the random source makes the context use its default.
            ctx.init(null, trust, null);
            return ctx.getSocketFactory();
        } catch (Exception e) {
            return null;
        }

    }
}
