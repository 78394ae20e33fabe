/*
 * Acts as an X509TrustManager that forwards every check to one of two delegates chosen by mode.
 * Mode 0 uses AdUtils.trustManager, which AdUtils.configureSsl builds from the app's bundled key
 * store; configureSsl must therefore run first, or these calls reach a null reference. Any other
 * mode looks up the platform's default X509 trust manager on first use and caches it.
 */
package ad.banner;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class AdTrustManager implements X509TrustManager {
    public final int mode;
    /**
     * Cached platform delegate, written only inside the synchronized lookup below.
     */
    private X509TrustManager platformTrustManager;

    public AdTrustManager(int value) {
        this.mode = value;
    }

    /**
     * Initialising the factory with a null KeyStore selects the system default trust anchors, and
     * the first X509TrustManager it returns is kept. Security errors and the absence of any X509
     * manager both surface as CertificateException; a failed lookup leaves the cache null, so the
     * next call retries.
     */
    private synchronized X509TrustManager platformTrustManager() throws CertificateException {
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            if (platformTrustManager == null) {
                throw new CertificateException("no default trust manager found");
            }
        }
        return platformTrustManager;
    }

    private void acceptServerCerts(java.security.cert.X509Certificate[] x509CertificateArr, String str) {
    }

    private void acceptClientCerts(java.security.cert.X509Certificate[] x509CertificateArr, String str) {
    }

    @Override
    public final void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
        switch (this.mode) {
            case 0:
                AdUtils.trustManager.checkClientTrusted(chain, authType);
                return;
            default:
                platformTrustManager().checkClientTrusted(chain, authType);
                return;
        }
    }

    @Override
    public final void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
        switch (this.mode) {
            case 0:
                AdUtils.trustManager.checkServerTrusted(chain, authType);
                return;
            default:
                platformTrustManager().checkServerTrusted(chain, authType);
                return;
        }
    }

    @Override
    public final java.security.cert.X509Certificate[] getAcceptedIssuers() {
        switch (this.mode) {
            case 0:
                return AdUtils.trustManager.getAcceptedIssuers();
            default:
                // getAcceptedIssuers can't throw a checked exception, so a failed platform lookup
                // returns an empty array instead.
                try {
                    return platformTrustManager().getAcceptedIssuers();
                } catch (CertificateException e) {
                    return new java.security.cert.X509Certificate[0];
                }
        }
    }
}
