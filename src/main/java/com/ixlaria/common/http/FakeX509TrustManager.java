/*
 * Sets HttpsURLConnection's process-wide HTTPS defaults once: an SSLContext built with the
 * platform's default trust managers, and a hostname verifier that forwards to whichever verifier
 * was the default at install time. The class's own X509TrustManager methods are not passed to that
 * context.
 */
package com.ixlaria.common.http;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * HttpsURLConnection（Volley 所用）的默认 SSL 设置：使用系统默认的证书与主机名校验
 */
public class FakeX509TrustManager implements X509TrustManager {

    /**
     * Makes allowAllSSL replace the defaults only once per process; it is read and written only
     * inside that synchronized method.
     */
    private static boolean installed;

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    public static synchronized void allowAllSSL() {
        if (installed) {
            return;
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key and trust managers make init fall back to the platform defaults, so
            // certificate checks follow the system store.
            context.init(null, (TrustManager[]) null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            // Captured before the replacement so the wrapper delegates to the earlier default
            // rather than to itself.
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return defaultVerifier.verify(hostname, session);
                }
            });
            // Set only after both defaults are installed, so a failure leaves a later call free to
            // try again.
            installed = true;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Wrapped as unchecked so callers need not handle the JSSE exceptions.
            throw new IllegalStateException(e);
        }
    }
}
