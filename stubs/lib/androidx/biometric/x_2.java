// Stand-in for androidx.biometric BiometricViewModel (R8 name x_2): the prompt's settings and live values.
package androidx.biometric;

import androidx.lifecycle.K_2;
import androidx.lifecycle.z_2;
import java.util.concurrent.Executor;

public class x_2 extends K_2 {
    /** client executor */
    public Executor d;
    /** client callback (the app's authentication callback) */
    public Object e;
    /** prompt info */
    public Object f;
    /** crypto object */
    public Object g;
    /** negative button text */
    public CharSequence k;
    /** fingerprint dialog shown instead of the prompt */
    public boolean n;
    /** delay showing the prompt */
    public boolean p;
    /** fingerprint help message */
    public z_2 t;
    /** fingerprint failure flag */
    public z_2 u;
    /** negative button pressed */
    public z_2 v;

    /** fingerprint dialog state */
    public z_2 s;

    /** setFingerprintDialogState */
    public void f(int state) {
        if (s == null) {
            s = new z_2();
        }
        h(s, state);
    }

    /** setFingerprintDialogHelpMessage */
    public void e(CharSequence message) {
        if (t == null) {
            t = new z_2();
        }
        h(t, message);
    }

    /** setNegativeButtonPressed */
    public void g(boolean pressed) {
        if (v == null) {
            v = new z_2();
        }
        h(v, pressed);
    }

    /** updateValue: set on the main thread, posted otherwise */
    public static void h(z_2 liveData, Object value) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            liveData.f(value);
        } else {
            liveData.g(value);
        }
    }
}
