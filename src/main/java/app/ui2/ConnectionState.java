package app.ui2;

/** Marks the ActionRunnable constructor of kind 12 (a connection that is gone). */
public final class ConnectionState {
}
