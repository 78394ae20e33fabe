package app.auth;

/**
 * Result callback of the biometric prompt that encrypts or decrypts the stored trading password
 * (BiometricHelper.authenticateEncrypt/authenticateDecrypt, DecryptionAuthCallback,
 * EncryptionAuthCallback). Each screen that asks for a fingerprint implements it (LocalStore,
 * ProgressDialogHolder, TradeCallbackAdapter, ForwardingCallback).
 */
public interface AuthCallback {
    /** An authentication error that ends the prompt (shown briefly). */
    void A(String message);

    /** The prompt could not start, or the keys had to be reset. */
    void b(String message);

    /** The key was permanently invalidated (new fingerprints enrolled); all keys were reset. */
    void i(String message);

    /** The prompt closed without a result: clears the screen's busy/setup flags. */
    void o();

    /** The user cancelled the prompt or chose the password instead. */
    void u(String message);

    /** Success: a UserLoginInfo when decrypting, the status text when encrypting. */
    void w(Object result);

    /** Too many failed attempts: the key of this alias is closed. */
    void x(String alias);
}
