// Stand-in for the parts of OkHttp's connection internals that the app's copy of Exchange (merged into
// app.portfolio.TradeRequest) names: the call, the codec, the pooled connection and the stream errors.
// Called members only; the app's calls run through connection.RealCall, so nothing creates these.
package okhttp;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;

public final class Exchange {
    private Exchange() {}

    /** The lock of a call's exchange state. */
    public static class CallLock {}

    public interface Cancellable { void cancel(); }

    public interface ResourceHandle extends Closeable {}

    public interface DataSink {}

    public interface DataSource {}

    public static final class Closer {
        public static void closeQuietly(ResourceHandle handle) {
            try {
                if (handle != null) handle.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static class ActiveCall {
        public final OkHttpClient client;
        public volatile boolean canceled;
        public boolean earlyExit;
        public final Timeout timeout = new Timeout();

        public ActiveCall(OkHttpClient client) { this.client = client; }

        /** The exchange is over: the error, if any, goes back to the caller. */
        public IOException messageDone(Object exchange, boolean requestDone, boolean responseDone, IOException e) {
            return e;
        }
    }

    public static class Timeout {
        public boolean entered = true;
        public boolean exit() {
            boolean was = entered;
            entered = false;
            return was;
        }
    }

    public interface StreamCodec {
        PooledConnection getConnection();
        ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;
    }

    public static class PooledConnection {
        public Socket socket;
        public DataSink sink;
        public DataSource source;
        public Object route;
        public Object http2Connection;
        public boolean noNewExchanges;
        public int refusedStreamCount;
        public int routeFailureCount;
        public int successCount;

        public synchronized void markNoNewExchanges() { noNewExchanges = true; }

        public static void recordConnectFailure(OkHttpClient client, Object route, IOException failure) {}
    }

    public static class RouteFinder {
        public IOException lastFailure;
        public void trackFailure(IOException e) { lastFailure = e; }
    }

    public static class ResponseBuilder {
        public Object exchange;
    }

    public static final class SocketStreams {
        public final DataSink sink;
        public final DataSource source;
        public final Object exchange;

        public SocketStreams(DataSink sink, DataSource source, Object exchange) {
            this.sink = sink;
            this.source = source;
            this.exchange = exchange;
        }
    }

    public static class StreamResetFailure extends IOException {
        public final int errorCode;
        public StreamResetFailure(int errorCode) {
            super("stream was reset: " + errorCode);
            this.errorCode = errorCode;
        }
    }

    public static class ShutdownFailure extends IOException {}
}
