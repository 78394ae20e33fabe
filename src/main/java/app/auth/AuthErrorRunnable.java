package app.auth;

import android.content.Context;

/**
 * A posted job that wipes all stored keys and then reports through the callback. Kind 0 calls onKeyInvalidated
 * and any other kind calls onPromptFailed, each with its own string.
 */
public final class AuthErrorRunnable implements Runnable {

    public final BiometricHelper manager;

    public final AuthCallback callback;

    public final Context context;

    public final int kind;

    public AuthErrorRunnable(BiometricHelper biometricHelper, AuthCallback authenticateAndDecryptCallback, Context context, int kind) {
        this.kind = kind;
        this.manager = biometricHelper;
        this.callback = authenticateAndDecryptCallback;
        this.context = context;
    }

    @Override 
    public final void run() {
        switch (kind) {
            case 0:
                BiometricHelper.resetKeys();
                callback.onKeyInvalidated(context.getString(2131886190));
                break;
            default:
                BiometricHelper.resetKeys();
                callback.onPromptFailed(context.getString(2131886191));
                break;
        }
    }
}
