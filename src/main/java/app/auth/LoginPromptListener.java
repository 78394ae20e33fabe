package app.auth;

/**
 * Told how a login prompt (password or biometric) ends: a text to show in one of four ways, the
 * entered login, or a closed key; clearFlags resets the screen's busy state.
 */
public interface LoginPromptListener {
    void showMessage(String message);

    void showError(String message);

    void showStatus(String message);

    void showToast(String message);

    /** info: the UserLoginInfo that was entered or decrypted. */
    void onUserLoggedIn(Object info);

    /** alias: the key that was closed after too many failures. */
    void onSessionExpired(String alias);

    void clearFlags();
}
