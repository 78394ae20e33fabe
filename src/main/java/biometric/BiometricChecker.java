package biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;

/** Whether the device can run a biometric prompt: canAuthenticate gives 0 when it can. */
public final class BiometricChecker {
    /** No biometric hardware (or a platform too old to tell). */
    public static final int BIOMETRIC_ERROR_NO_HARDWARE = 12;

    private final Context context;

    private BiometricChecker(Context context) {
        this.context = context;
    }

    public static BiometricChecker from(Context context) {
        return new BiometricChecker(context);
    }

    /** authenticators: the BiometricManager.Authenticators bits, e.g. 15 = BIOMETRIC_STRONG. */
    public int canAuthenticate(int authenticators) {
        if (Build.VERSION.SDK_INT < 29) {
            return BIOMETRIC_ERROR_NO_HARDWARE;
        }
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        if (manager == null) {
            return BIOMETRIC_ERROR_NO_HARDWARE;
        }
        return Build.VERSION.SDK_INT >= 30 ? manager.canAuthenticate(authenticators) : manager.canAuthenticate();
    }
}
