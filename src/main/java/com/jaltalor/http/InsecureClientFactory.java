/*
 * Builds an OkHttp client whose TLS setup goes through a custom trust manager and hostname
 * verifier that both hand every check to the platform defaults. The trust manager wraps the first
 * X509TrustManager from the default TrustManagerFactory, loaded with the system trust store.
 */
package com.jaltalor.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class InsecureClientFactory {

    private TrustAllManager trustManager;

    /**
     * Initializing with a null KeyStore loads the platform's default trusted certificates; an
     * IllegalStateException is thrown if the factory fails or offers no X509 manager.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            // Stored in the field as a side effect; buildClient reads it right after this method
            // returns.
            trustManager = new TrustAllManager();

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[] { trustManager }, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned instead of a socket
            // factory.
            e.printStackTrace();
        }

        return ssfFactory;
    }

    public OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Java evaluates arguments left to right, so createSslSocketFactory has assigned
        // trustManager before the field is read as the second argument.
        builder.sslSocketFactory(createSslSocketFactory(), trustManager)
                .hostnameVerifier(new TrustAllHostnameVerifier());
        return builder.build();
    }

    private class TrustAllHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

    }

    public class TrustAllManager implements X509TrustManager {

        /**
         * Each instance asks the TrustManagerFactory anew when it is constructed, and every method
         * just forwards to it.
         */
        private final X509TrustManager delegate = platformTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }


        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }

    }
}
