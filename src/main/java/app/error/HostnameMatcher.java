package app.error;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.trade.SessionManager;

/**
 * Accepts a host only when it equals tradeHosts[1] exactly, case included. The SSL session's
 * certificate must also be valid for that host.
 */
public final class HostnameMatcher implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return hostname.equals(SessionManager.tradeHosts[1])
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
