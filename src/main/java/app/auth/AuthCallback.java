package app.auth;

/**
 * Result callback of the biometric prompt that encrypts or decrypts the stored trading password
 * (BiometricHelper.authenticateEncrypt/authenticateDecrypt, DecryptionAuthCallback,
 * EncryptionAuthCallback). Each screen that asks for a fingerprint implements it (LocalStore,
 * ProgressDialogHolder, TradeCallbackAdapter, ForwardingCallback).
 */
public interface AuthCallback {
    /** An authentication error that ends the prompt (shown briefly). */
    void onAuthError(String message);

    /** The prompt could not start, or the keys had to be reset. */
    void onPromptFailed(String message);

    /** The key was permanently invalidated (new fingerprints enrolled); all keys were reset. */
    void onKeyInvalidated(String message);

    /** The prompt closed without a result: clears the screen's busy/setup flags. */
    void onPromptClosed();

    /** The user cancelled the prompt or chose the password instead. */
    void onPromptCancelled(String message);

    /** Success: a UserLoginInfo when decrypting, the status text when encrypting. */
    void onSucceeded(Object result);

    /** Too many failed attempts: the key of this alias is closed. */
    void onLockedOut(String alias);
}
