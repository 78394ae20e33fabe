package client;

import app.account.ResolvedAccount;

import java.util.Set;

/** A client connection to a play-services API. */
public interface ClientBroker {
    void disconnect(String reason);

    boolean isConnected();

    void connect(ResolvedAccount account, Set scopes);

    Set buildScopes();

    void fail(String reason);

    void log(String message);
}
