/*
 * Wraps the framework fingerprint API. It looks up the service only when the device reports the
 * fingerprint feature, converts between the platform CryptoObject and AhCompHistoryHolder, and
 * passes authentication calls through unchanged. Both converters test cipher, then signature, then
 * MAC, and return null for null input or for an object holding none of them.
 */
package auth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;

/** The framework FingerprintManager calls (API 23+), with the crypto object converted both ways. */
public final class AhCompHolder {
    private AhCompHolder() {
    }

    /** The fingerprint service, or null where the device has no fingerprint feature. */
    public static FingerprintManager getFingerprintManager(Context context) {
        // Checking the feature first avoids asking for a service the device lacks, so callers must
        // handle a null manager.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return null;
        }
        return context.getSystemService(FingerprintManager.class);
    }

    public static FingerprintManager.CryptoObject getCryptoObject(FingerprintManager.AuthenticationResult result) {
        return result.getCryptoObject();
    }

    public static AhCompHistoryHolder toHistoryHolder(FingerprintManager.CryptoObject cryptoObject) {
        if (cryptoObject == null) {
            return null;
        }
        // The first non-null member found, in the order cipher, signature, MAC, decides which
        // holder constructor is used.
        if (cryptoObject.getCipher() != null) {
            return new AhCompHistoryHolder(cryptoObject.getCipher());
        }
        if (cryptoObject.getSignature() != null) {
            return new AhCompHistoryHolder(cryptoObject.getSignature());
        }
        if (cryptoObject.getMac() != null) {
            return new AhCompHistoryHolder(cryptoObject.getMac());
        }
        return null;
    }

    public static FingerprintManager.CryptoObject wrapCryptoObject(AhCompHistoryHolder holder) {
        if (holder == null) {
            return null;
        }
        // Mirrors toHistoryHolder, so a holder converts to a CryptoObject wrapping the same single
        // object.
        if (holder.cipher != null) {
            return new FingerprintManager.CryptoObject(holder.cipher);
        }
        if (holder.signature != null) {
            return new FingerprintManager.CryptoObject(holder.signature);
        }
        if (holder.mac != null) {
            return new FingerprintManager.CryptoObject(holder.mac);
        }
        return null;
    }

    public static void authenticateWith(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject, CancellationSignal cancel, int flags, FingerprintManager.AuthenticationCallback callback, Handler handler) {
        // The callback is invoked on the handler's thread, and the cancellation signal can stop
        // the scan.
        manager.authenticate(cryptoObject, cancel, flags, callback, handler);
    }
}
