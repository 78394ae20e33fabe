// Stand-in for androidx.biometric BiometricFragment (R8 name p_2): there is no biometric hardware here, so showing the
// prompt reports "hardware unavailable" to the client callback.
package androidx.biometric;

import android.os.Handler;
import android.os.Looper;
import androidx.core.util.Callbacks;

public class p_2 extends androidx.fragment.app.Fragment {
    public static final int ERROR_HW_UNAVAILABLE = 1;
    public static final int ERROR_CANCELED = 5;
    public static final int ERROR_HW_NOT_PRESENT = 12;
    /** main handler */
    public final Handler b0 = new Handler(Looper.getMainLooper());
    /** the view model */
    public x_2 c0 = new x_2();

    /** isUsingFingerprintDialog: never, there is no fingerprint hardware */
    public boolean O() {
        return false;
    }

    /** showFingerprintErrorMessage / dialog: reports the missing hardware */
    public void Q() {
        sendError(ERROR_HW_NOT_PRESENT, "Biometric hardware is not available");
    }

    /** showPrompt */
    public void V() {
        sendError(ERROR_HW_NOT_PRESENT, "Biometric hardware is not available");
    }

    /** cancelAuthentication */
    public void L(int reason) {
        sendError(ERROR_CANCELED, "Authentication canceled");
    }

    private void sendError(int code, CharSequence message) {
        Object callback = c0.e;
        Runnable send = () -> Callbacks.call(callback, "onAuthenticationError", code, message);
        if (c0.d != null) {
            c0.d.execute(send);
        } else {
            send.run();
        }
    }
}
