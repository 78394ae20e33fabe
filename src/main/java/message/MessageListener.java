package message;

/** Told of each message text that arrives. */
public interface MessageListener {
    void onMessage(String message);
}
