package callbacks;

/** What a biometric prompt reports back: messages to show, and its close. */
public interface ToastListener {
    void showMessage(String message);

    void showError(String message);

    void showStatus(String message);

    void showToast(String message);

    void onSessionExpired(String keyAlias);

    void onClose();
}
