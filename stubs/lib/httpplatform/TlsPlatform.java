// Stand-in for the HTTP library's platform hook (the app's okhttp copy): the TLS platform that the
// app runs on, which builds the certificate chain cleaner from a trust manager. On the JDK the
// cleaner keeps the trust manager whose decisions it follows.
package httpplatform;

import javax.net.ssl.X509TrustManager;

public class TlsPlatform {
    public static final TlsPlatform current = new TlsPlatform();

    /** Cleans a server's certificate chain by the trust decisions of one trust manager. */
    public static final class ChainCleaner {
        public final X509TrustManager trustManager;

        ChainCleaner(X509TrustManager trustManager) {
            this.trustManager = trustManager;
        }
    }

    public Object buildChainCleaner(X509TrustManager trustManager) {
        return new ChainCleaner(trustManager);
    }
}
