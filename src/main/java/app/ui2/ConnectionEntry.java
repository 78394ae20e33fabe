package app.ui2;

import java.util.HashMap;
import java.util.Map;

import client.ClientBroker;
import result.ConnectionStatus;

/**
 * One client connection of the registry: the client, the listeners registered on it by key, and
 * the last failure it reported.
 */
public final class ConnectionEntry {
    public final ConnectionRegistry registry;
    public final ClientBroker client;
    public final ClientBroker broker;
    public final Map listeners = new HashMap();
    public Object lastFailure;

    public ConnectionEntry(ConnectionRegistry registry, ClientBroker client) {
        this.registry = registry;
        this.client = client;
        this.broker = client;
    }

    /** The connection failed (sign-in or service): the failure is kept and the listeners dropped. */
    public final void handleConnectionFailed(ConnectionStatus status, Exception e) {
        lastFailure = e != null ? e : status;
        listeners.clear();
    }

    /** The result of a connection attempt that did not succeed. */
    public final void onConnectionResult(Object result, Exception e) {
        lastFailure = e != null ? e : result;
        listeners.clear();
    }

    /** Disconnects the client and leaves the registry. */
    public final void close() {
        client.disconnect("Timing out connection while idle.");
        listeners.clear();
        registry.clients.values().remove(this);
        registry.connections.values().remove(this);
    }
}
