package app.ui2;

/** The key of a client connection in ConnectionRegistry.connections (compared by identity). */
public final class ConnectionKey {
}
