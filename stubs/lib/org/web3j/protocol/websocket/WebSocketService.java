// Stand-in for web3j's WebSocketService (only web3j's renamed lambda bodies that the app's task
// runners call): no node is reachable here, so it keeps the pending requests and times them out.
package org.web3j.protocol.websocket;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

public class WebSocketService {
    /** requests sent and not yet answered, by request id */
    public final Map<Long, CompletableFuture<Object>> requestForId = new ConcurrentHashMap<>();

    /** The request timeout: fails the request with the id, if it is still pending. */
    public static void f(WebSocketService service, long requestId) {
        CompletableFuture<Object> request = service.requestForId.remove(requestId);
        if (request != null) {
            request.completeExceptionally(new IOException(String.format("Request with id %d timed out", requestId)));
        }
    }

    /** The static callback that the app's dispatcher runs; the stand-in holds no shared state for it. */
    public static void h() {
    }
}
