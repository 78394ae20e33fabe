// Stand-in for autobahn-java's WAMP Client. No WAMP transport is available, so connecting fails.
package io.crossbar.autobahn.wamp;

import io.crossbar.autobahn.wamp.types.SessionDetails;
import io.crossbar.autobahn.wamp.types.TransportOptions;
import java.util.concurrent.CompletableFuture;

public class Client {
    /** connect: there is no transport to connect through */
    @SuppressWarnings("unchecked")
    public static void b(Client client, TransportOptions options, CompletableFuture future) {
        future.completeExceptionally(new IllegalStateException("No transport available"));
    }

    /** the session joined */
    public static void c(SessionDetails details) {
    }
}
