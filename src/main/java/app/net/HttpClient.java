/*
 * Mutable settings holder for building HTTP calls: field initializers set the timeouts, pool,
 * queue and empty interceptor lists, and the constructor fills the authenticators, TLS and
 * cleartext specs, socket factory, protocols, connection specs, hostname verifier and certificate
 * pinner. Fields are public and changed directly; setConnectTimeout is the only setter and checks
 * its input through DurationUtils.
 */
package app.net;

import app.util2.ComponentWrapper;
import app.holder.TaggedHolder;
import queue.TaskQueue;
import emoji.EmojiMetadataRepo;
import netutil.DurationUtils;
import verifier.DefaultHostnameVerifier;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTP客户端的配置项
 */
public final class HttpClient {
    public EmojiMetadataRepo connectionPool = new EmojiMetadataRepo(10);
    public TaggedHolder routeDatabase = new TaggedHolder(13);
    /**
     * Both interceptor lists are final and start empty, so callers add to them instead of
     * replacing them.
     */
    public final ArrayList interceptors = new ArrayList<>();
    public final ArrayList networkInterceptors = new ArrayList<>();
    public TaskQueue retryQueue = new TaskQueue(6);
    public Dispatcher dispatcher;
    public InterestRateHolder certificatePinner;
    public boolean retryOnFailure = true;
    public boolean followRedirects;
    public ComponentWrapper cache;
    public long minCompressSize = 1024;
    public boolean followSslRedirects = true;
    public X509TrustManager trustManager;
    public ProxySelector proxySelector;
    public android.support.v4.media.session.a_2 sessionHelper;
    public AhCompHolder authenticator;
    public AhCompHolder tlsSpecs;
    public AhCompHolder cleartextSpecs;
    public AhCompHolder proxyAuthenticator;
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;
    public int interval;
    public HostnameVerifier hostnameVerifier;
    public  List protocols;
    public List connectionSpecs;
    public SocketFactory socketFactory;
    public SSLSocketFactory sslSocketFactory;

    //设定连接超时
    public final void setConnectTimeout(long timeout, TimeUnit unit) {
        // checkDuration gets the label "timeout" with the value and unit, and its int result
        // replaces connectTimeout; readTimeout and writeTimeout keep their defaults.
        this.connectTimeout = DurationUtils.checkDuration("timeout", timeout, unit);
    }
    public HttpClient() {
        // authenticator and proxyAuthenticator both start as AhCompHolder.DEFAULT.
        authenticator = AhCompHolder.DEFAULT;
        // followRedirects has no initializer, so it becomes true here; followSslRedirects is
        // already true from its field initializer.
        followRedirects = true;
        followSslRedirects = true;
        tlsSpecs = AhCompHolder.TLS;
        cleartextSpecs = AhCompHolder.CLEARTEXT;
        proxyAuthenticator = AhCompHolder.DEFAULT;

        // Plain sockets use the JVM default SocketFactory; sslSocketFactory and trustManager stay
        // null until something assigns them.
        SocketFactory factory = SocketFactory.getDefault();
        this.socketFactory = factory;
        this.protocols = Protocols.DEFAULT_PROTOCOLS;
        this.connectionSpecs = Protocols.DEFAULT_CONNECTION_SPECS;
        this.hostnameVerifier = DefaultHostnameVerifier.INSTANCE;
        this.certificatePinner = InterestRateHolder.DEFAULT;

    }


}
