/*
 * Provides an SSLSocketFactory backed by its own TLS SSLContext. The context's single trust
 * manager is the first one produced by the platform's default TrustManagerFactory for the given
 * KeyStore, wrapped in DelegatingTrustManager. Every socket and cipher-suite method forwards to
 * that context's socket factory, so the wrapper's server-chain handling applies to each socket
 * created here.
 */
package app.error;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.transport.SoapTransport;

public final class TlsSocketFactory extends SSLSocketFactory {
    public final SSLContext sslContext;

    public TlsSocketFactory(SoapTransport soapTransport, KeyStore keyStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        this.sslContext = SSLContext.getInstance("TLS");
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory fall back to the platform's default trust store.
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // An empty result fails construction rather than leaving the context with no trust
        // manager.
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Only the first trust manager is used, and it must be an X509TrustManager or the cast
        // throws. Null key managers mean no client certificate is offered; null randomness selects
        // the default source.
        this.sslContext.init(null, new TrustManager[]{new DelegatingTrustManager((X509TrustManager) trustManagers[0])}, null);
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes that socket.
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.sslContext.getSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.sslContext.getSocketFactory().getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(host, port);
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(host, port, localAddress, localPort);
    }

    @Override
    public final Socket createSocket(InetAddress address, int port) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(address, port);
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
    }
}
