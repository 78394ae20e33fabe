/*
 * Declares three notifications a listener gets: an anchor LoginResult set, a clear, and a refresh.
 */
package app.auth;

public interface AuthListener {
    void onAnchorSet(LoginResult anchor);

    void onCleared();

    void onRefresh();
}
