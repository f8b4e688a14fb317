/*
 * Implements an X509 trust manager that, unless a PatchDispatcher patch is registered for the
 * called method, accepts every client and server chain without examining it and reports null as
 * its accepted issuers.
 */
package com.zt.base6.net;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * trust all servers
 */
public class TrustAllManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (PatchDispatcher.getPatch(2989, 1) != null) {
            PatchDispatcher.getPatch(2989, 1).dispatch(1, new Object[]{chain, authType}, this);
            return;
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Returning without an exception is what marks the server chain as accepted.
        if (PatchDispatcher.getPatch(2989, 2) != null) {
            PatchDispatcher.getPatch(2989, 2).dispatch(2, new Object[]{chain, authType}, this);
            return;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (PatchDispatcher.getPatch(2989, 3) != null) {
            return (X509Certificate[]) PatchDispatcher.getPatch(2989, 3).dispatch(3, new Object[0], this);
        }
        // Without a patch the result is null, not an empty array.
        return null;
    }
}
