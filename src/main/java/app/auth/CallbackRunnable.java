/*
 * Runs on the main thread after createCipher fails to build a cipher. It always resets every
 * stored key first. If a callback was given, kind 0 is reported through onKeyInvalidated and any
 * other kind through onPromptFailed.
 */
package app.auth;

import android.content.Context;

public final class CallbackRunnable implements Runnable {

    public final AuthCallback callback;

    public final Context context;

    public final int kind;

    public CallbackRunnable(BiometricHelper biometricHelper, AuthCallback authenticateAndDecryptCallback, Context context, int kind) {
        this.kind = kind;
        this.callback = authenticateAndDecryptCallback;
        this.context = context;
    }

    @Override 
    public final void run() {
        switch (kind) {
            case 0:
                // Keys are reset even when the callback is null; only the report is skipped.
                BiometricHelper.resetKeys();
                AuthCallback listener = callback;
                if (listener != null) {
                    listener.onKeyInvalidated(context.getString(2131886190));
                    break;
                }
                break;
            default:
                BiometricHelper.resetKeys();
                AuthCallback listener2 = callback;
                if (listener2 != null) {
                    listener2.onPromptFailed(context.getString(2131886192));
                    break;
                }
                break;
        }
    }
}
