// Stand-in for the app's copy of OkHttp's OkHttpClient: the client settings, built from a Builder; the calls and the
// WebSocket are the app's own copies (RealCall, RealWebSocket) that read these settings and use the JDK's sockets.
package okhttp;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class OkHttpClient {
    public final Dispatcher dispatcher;
    public final Object connectionPool;
    public final List<Object> interceptors;
    public final List<Object> networkInterceptors;
    public final boolean retryOnConnectionFailure;
    public final Object authenticator;
    public final boolean followRedirects;
    public final boolean followSslRedirects;
    public final Object cookieJar;
    public final Object dns;
    public final Proxy proxy;
    public final ProxySelector proxySelector;
    public final Object proxyAuthenticator;
    public final SocketFactory socketFactory;
    public final SSLSocketFactory sslSocketFactoryOrNull;
    public final X509TrustManager x509TrustManager;
    public final List<Object> connectionSpecs;
    public final List<Protocol> protocols;
    public final HostnameVerifier hostnameVerifier;
    public final Object certificatePinner;
    public final Object certificateChainCleaner;
    public final int callTimeoutMillis;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final int writeTimeoutMillis;
    public final int pingIntervalMillis;
    public final long minWebSocketMessageToCompress;
    public final Object routeDatabase;
    public final Object eventListenerFactory;

    public OkHttpClient() {
        this(new Builder());
    }

    public OkHttpClient(Builder b) {
        dispatcher = b.dispatcher;
        connectionPool = b.connectionPool;
        interceptors = Collections.unmodifiableList(new ArrayList<>(b.interceptors));
        networkInterceptors = Collections.unmodifiableList(new ArrayList<>(b.networkInterceptors));
        retryOnConnectionFailure = b.retryOnConnectionFailure;
        authenticator = b.authenticator;
        followRedirects = b.followRedirects;
        followSslRedirects = b.followSslRedirects;
        cookieJar = b.cookieJar;
        dns = b.dns;
        proxy = b.proxy;
        // OkHttp uses its null proxy selector when a proxy is set or the JDK default is null; here
        // the default is taken as is.
        proxySelector = b.proxySelector != null ? b.proxySelector : ProxySelector.getDefault();
        proxyAuthenticator = b.proxyAuthenticator;
        socketFactory = b.socketFactory;
        // Without a factory, OkHttp builds one from the platform trust manager and keeps that
        // manager; here x509TrustManager stays null.
        sslSocketFactoryOrNull = b.sslSocketFactoryOrNull != null ? b.sslSocketFactoryOrNull : HttpsURLConnection.getDefaultSSLSocketFactory();
        x509TrustManager = b.x509TrustManagerOrNull;
        connectionSpecs = b.connectionSpecs;
        protocols = b.protocols;
        hostnameVerifier = b.hostnameVerifier;
        certificatePinner = b.certificatePinner;
        certificateChainCleaner = b.certificateChainCleaner;
        callTimeoutMillis = b.callTimeout;
        connectTimeoutMillis = b.connectTimeout;
        readTimeoutMillis = b.readTimeout;
        writeTimeoutMillis = b.writeTimeout;
        pingIntervalMillis = b.pingInterval;
        minWebSocketMessageToCompress = b.minWebSocketMessageToCompress;
        routeDatabase = b.routeDatabase;
        eventListenerFactory = b.eventListenerFactory;
    }

    public static class Builder {
        public Dispatcher dispatcher = new Dispatcher();
        /**
         * Null here; OkHttp's builder starts with a new pool, Authenticator.NONE,
         * CookieJar.NO_COOKIES and Dns.SYSTEM.
         */
        public Object connectionPool;
        public final ArrayList<Object> interceptors = new ArrayList<>();
        public final ArrayList<Object> networkInterceptors = new ArrayList<>();
        public boolean retryOnConnectionFailure = true;
        public Object authenticator;
        public boolean followRedirects = true;
        public boolean followSslRedirects = true;
        public Object cookieJar;
        public Object dns;
        public Proxy proxy;
        public ProxySelector proxySelector;
        public Object proxyAuthenticator;
        public SocketFactory socketFactory = SocketFactory.getDefault();
        public SSLSocketFactory sslSocketFactoryOrNull;
        public X509TrustManager x509TrustManagerOrNull;
        /**
         * Empty here; OkHttp defaults to MODERN_TLS and CLEARTEXT.
         */
        public List<Object> connectionSpecs = new ArrayList<>();
        public List<Protocol> protocols = List.of(Protocol.HTTP_2, Protocol.HTTP_1_1);
        public HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        public Object certificatePinner;
        public Object certificateChainCleaner;
        public int callTimeout;
        public int connectTimeout = 10_000;
        public int readTimeout = 10_000;
        public int writeTimeout = 10_000;
        public int pingInterval;
        public long minWebSocketMessageToCompress = 1024;
        public Object routeDatabase;
        public Object eventListenerFactory;

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            // OkHttp rejects negative, rounding-to-zero or int-overflowing timeouts; this cast is
            // unchecked, so 3,000,000,000 ms wraps to -1,294,967,296.
            connectTimeout = (int) unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeout = (int) unit.toMillis(timeout);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            writeTimeout = (int) unit.toMillis(timeout);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(this);
        }
    }
}
