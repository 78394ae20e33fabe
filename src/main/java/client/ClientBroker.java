package client;

/** A client connection to a play-services API. */
public interface ClientBroker {
    void disconnect(String reason);
}
