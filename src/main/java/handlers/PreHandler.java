package handlers;

/**
 * Gets uncaught exceptions before the thread's own handler does.
 */
public interface PreHandler {
    void handleUncaught(Throwable throwable) throws Exception;
}
