package auth;

/** Receives the login details (account and password) that a biometric prompt decrypted. */
public interface LoginCallback {
    void onLoginInfo(Object loginInfo);
}
