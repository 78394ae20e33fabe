package app.event2;

/** Told when an event was stored (null) or why it could not be. */
public interface ResultCallback {
    void onComplete(Exception error);
}
