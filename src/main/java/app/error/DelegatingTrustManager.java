/*
 * Wraps another X509TrustManager and forwards every call to it, changing only how a rejected
 * server chain is reported. The delegate is fixed at construction.
 */
package app.error;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import logging.Logger2;

public final class DelegatingTrustManager implements X509TrustManager {
    public final X509TrustManager delegate;

    public DelegatingTrustManager(X509TrustManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        for (X509Certificate certificate : certificates) {
        }
        // Client chains are decided by the delegate, and its CertificateException propagates
        // unchanged.
        this.delegate.checkClientTrusted(certificates, authType);
    }

    // Every chain goes to the delegate; failures are logged and the chain is rejected
    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) {
        try {
            this.delegate.checkServerTrusted(certificates, authType);
        } catch (CertificateException e2) {
            Logger2.error("SoapTransport", "checkServerTrusted " + e2.toString());
            // Rethrown unchecked because this override declares no checked exception, so callers
            // get an IllegalStateException rather than a CertificateException.
            throw new IllegalStateException(e2);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }
}
