/*
 * Decides whether a TLS peer's hostname is accepted, using a fixed mode chosen at construction.
 * Mode 0 accepts exactly two fixed hostnames. Any other mode accepts a name found among the first
 * three entries of SessionManager.tradeHosts.
 */
package ad.banner;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import logging.Logger2;

import app.trade.SessionManager;

public final class AdHostnameVerifier implements HostnameVerifier {
    public final int mode;

    public AdHostnameVerifier(int value) {
        this.mode = value;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Matching is exact, case-sensitive equality on hostname, so a null hostname throws
        // NullPointerException.
        switch (this.mode) {
            case 0:
                return hostname.equals("staging-host.example") || hostname.equals("service-host.example");
            default:
                String[] tradeHosts = SessionManager.tradeHosts;
                boolean verified = false;
                // Only indexes 0 to 2 are checked, so tradeHosts needs at least three entries or
                // this throws ArrayIndexOutOfBoundsException; a null entry simply fails to match.
                for (int i = 0; i < 3; i++) {
                    if (hostname.equals(tradeHosts[i])) {
                        Logger2.debug("ADBannerHelper", "verify " + hostname);
                        verified = true;
                        break;
                    }
                }

                return verified;
        }
    }
}
