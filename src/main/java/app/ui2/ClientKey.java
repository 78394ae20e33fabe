package app.ui2;

/** Identifies one client API in a ConnectionRegistry. */
public final class ClientKey {
}
