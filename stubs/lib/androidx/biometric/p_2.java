// Stand-in for androidx.biometric BiometricFragment (R8 name p_2): there is no sensor here, so the prompt shown
// waits until a test's own call (touch(), touchUnknown()) stands for the user's finger, and the result goes to the client callback.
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

    /** onCreate body: the prompt shares the host activity's view model, which holds the client's executor and callback */
    @Override
    public void n(android.os.Bundle savedInstanceState) {
        super.n(savedInstanceState);
        java.util.HashMap<String, androidx.lifecycle.K_2> store = c().getViewModelStore();
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + x_2.class.getCanonicalName();
        if (store.get(key) instanceof x_2) c0 = (x_2) store.get(key); else store.put(key, c0);
    }

    /** isUsingFingerprintDialog: never, there is no fingerprint hardware */
    public boolean O() {
        return false;
    }

    /** showFingerprintErrorMessage / dialog: reports the missing hardware */
    public void Q() {
        sendError(ERROR_HW_NOT_PRESENT, "Biometric hardware is not available");
    }

    /** The prompt showing, if any. */
    public static p_2 showing;

    /** showPrompt */
    public void V() {
        showing = this;
    }

    /** The user's finger on the sensor: the prompt showing succeeds with its crypto object. */
    public static void touch() {
        p_2 prompt = showing;
        showing = null;
        t_2 result = new t_2(prompt.c0.g, 2);
        prompt.c0.d.execute(() -> Callbacks.call(prompt.c0.e, "onAuthenticationSucceeded", result));
    }

    /** A finger the sensor doesn't know: the prompt showing stays and tells the client of the failed attempt. */
    public static void touchUnknown() {
        p_2 prompt = showing;
        prompt.c0.d.execute(() -> Callbacks.call(prompt.c0.e, "onAuthenticationFailed"));
    }

    /** cancelAuthentication */
    public void L(int reason) {
        showing = null;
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
