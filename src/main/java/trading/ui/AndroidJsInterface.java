/*
 * Gives a WebView's JavaScript a way to start biometric unlock of the stored session token on the
 * account activity it wraps. The fingerprint check and the stored-key check are read first. Only
 * when both allow it does the code go on to the authenticator, to TaskDispatcher mode 26, or to
 * the biometric decrypt whose result reaches ForwardingCallback mode 21.
 */
package trading.ui;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import cc.quarovo.tdstock.trading.Trade_MyAccountActivity;

import app.auth.BiometricHelper;
import app.callback2.ForwardingCallback;
import app.dispatch2.TaskDispatcher;
import support.AppExecutors;
import logging.Logger2;
import app.trade.SessionManager;

public final class AndroidJsInterface {
    public final Trade_MyAccountActivity activity;

    public AndroidJsInterface(Trade_MyAccountActivity trade_MyAccountActivity) {
        this.activity = trade_MyAccountActivity;
    }

    /**
     * The annotation exposes this method to page script under its own name. Calls can arrive off
     * the UI thread, which is why the fallback path posts through runOnUiThread.
     */
    @JavascriptInterface
    public void openBio() {
        BiometricHelper.getInstance().getClass();
        Activity activity = this.activity;
        boolean fingerprintNotAvailable = BiometricHelper.isFingerprintUnavailable(activity, false);
        BiometricHelper.getInstance().getClass();
        boolean hasOpenCipher = BiometricHelper.hasOpenKey();
        // Both conditions are needed: fingerprint must not be unavailable and an open key must
        // exist. Otherwise nothing is shown to the user, and the two flags are only logged.
        if (!fingerprintNotAvailable && hasOpenCipher) {
            // If canAuthenticate(15) is non-zero, TaskDispatcher mode 26 runs on the UI thread
            // instead. Otherwise the session token is decrypted through the biometric prompt, and
            // the result goes to ForwardingCallback mode 21.
            if (AppExecutors.from(activity).canAuthenticate(15) != 0) {
                activity.runOnUiThread(new TaskDispatcher(this, 26));
                return;
            }
            BiometricHelper.getInstance().authenticateDecrypt(activity, SessionManager.getSessionToken(), new ForwardingCallback(this, 21));
            return;
        }
        Logger2.log("AndroidJsInterface", "fingerprintNotAvailable : " + fingerprintNotAvailable + " , hasAccountOpen : " + hasOpenCipher);
    }
}
