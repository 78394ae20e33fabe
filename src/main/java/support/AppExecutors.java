package support;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.fragment.app.u_2;
import androidx.lifecycle.K_2;

/**
 * The biometric prompt helpers that the trading screens use under one name:
 * from(context).canAuthenticate(authenticators) asks the platform whether biometrics can be used
 * (0 yes, 11 none enrolled, 12 no hardware, 1 hardware unavailable, 15 security update needed,
 * -2 unsupported); new AppExecutors(title, subtitle, negativeText, authenticators) is the prompt's
 * settings; new AppExecutors(activity).get(cls) hands out the activity's view model of cls.
 */
public final class AppExecutors {
    public final Context context;
    /** The activity whose view models get hands out. */
    public final Activity host;
    public final CharSequence title;
    public final CharSequence subtitle;
    public final CharSequence negativeText;
    public final int allowedAuthenticators;

    private AppExecutors(Context context, Activity host, CharSequence title, CharSequence subtitle,
            CharSequence negativeText, int allowedAuthenticators) {
        this.context = context;
        this.host = host;
        this.title = title;
        this.subtitle = subtitle;
        this.negativeText = negativeText;
        this.allowedAuthenticators = allowedAuthenticators;
    }

    public AppExecutors(String title, String subtitle, String negativeText, int allowedAuthenticators) {
        this(null, null, title, subtitle, negativeText, allowedAuthenticators);
    }

    public AppExecutors(Activity activity) {
        this(activity, activity, null, null, null, 0);
    }

    public static AppExecutors from(Context context) {
        return new AppExecutors(context, null, null, null, null, 0);
    }

    @SuppressWarnings("deprecation")
    public int canAuthenticate(int authenticators) {
        if (Build.VERSION.SDK_INT >= 30) {
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            return manager == null ? 12 : manager.canAuthenticate(authenticators);
        }
        if (Build.VERSION.SDK_INT == 29) {
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            return manager == null ? 12 : manager.canAuthenticate();
        }
        FingerprintManager fingerprint = context.getSystemService(FingerprintManager.class);
        if (fingerprint == null || !fingerprint.isHardwareDetected()) {
            return 12;
        }
        return fingerprint.hasEnrolledFingerprints() ? 0 : 11;
    }

    /** The host activity's view model of the given class, created (no-argument) when it has none. */
    public K_2 get(Class cls) {
        return new provider.AppExecutors((u_2) host, c -> {
            try {
                return (K_2) c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + c, e);
            }
        }).get(cls);
    }
}
