package holder;

import android.content.Context;

import app.auth.AuthCallback;
import app.auth.BiometricHelper;
import app.executors.AppExecutors;
import app.http.TaskRunner;
import app.stock.BackgroundTaskRunnable;

import status.StatusCallback;

/**
 * The status callback of BiometricHelper.authenticateDecrypt/authenticateEncrypt: once the device reports that a
 * fingerprint can be used, it builds the cipher for keyAlias and starts the prompt (TaskRunner
 * kind 3 to decrypt, BackgroundTaskRunnable kind 1 to encrypt, then the prompt on the main executor); otherwise it reports to callback.
 */
public final class EmojiMetadataRepo implements StatusCallback {
    public BiometricHelper manager;
    public Object payload;
    public AuthCallback callback;
    public String keyAlias;
    /** Set only when encrypting: the password to store under keyAlias. */
    public String password;

    @Override
    public void onAvailable() {
        if (password != null) {
            new BackgroundTaskRunnable(manager, keyAlias, AppExecutors.getInstance().executor, callback, (Context) payload, password).run();
        } else {
            new TaskRunner(manager, (Context) payload, keyAlias, callback, AppExecutors.getInstance().executor).run();
        }
    }

    /** Nothing enrolled (2) offers the settings; anything else ends the prompt with the message. */
    @Override
    public void onUnavailable(int code, String message) {
        if (code == 2) {
            BiometricHelper.showErrorDialog(manager, (Context) payload, message, callback);
        } else {
            callback.onPromptFailed(message);
        }
    }
}
