/*
 * FingerprintManager authentication callbacks are forwarded to the biometricHelper of the holder's
 * payload. The payload must be an AppExecutors whose biometricHelper is a w_2, or the first
 * callback throws ClassCastException. Errors go straight to w_2.a. Failures and help text go to
 * x_2.h with z_2 objects that are created on first use on the referenced x_2. On success the
 * crypto object is copied into a new holder before it is passed to w_2.b.
 */
package auth;

import android.hardware.fingerprint.FingerprintManager;

import androidx.biometric.t_2;
import androidx.biometric.w_2;
import androidx.biometric.x_2;
import androidx.lifecycle.z_2;

import app.holder.TaggedHolder;
import executors.AppExecutors;

import java.lang.ref.Reference;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final TaggedHolder cryptoCallback;

    public FingerprintAuthCallback(TaggedHolder taggedHolder) {
        this.cryptoCallback = taggedHolder;
    }

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        ((w_2) ((AppExecutors) this.cryptoCallback.payload).biometricHelper).a(errMsgId, errString);
    }

    @Override
    public final void onAuthenticationFailed() {
        // The failure is dropped when the reference has been cleared or the referenced object's n
        // flag is false.
        Reference reference2 = ((w_2) ((AppExecutors) this.cryptoCallback.payload).biometricHelper).a;
        if (reference2.get() == null || !((x_2) reference2.get()).n) {
            return;
        }
        x_2 x_2Var = (x_2) reference2.get();
        // Created only once, so later failures reuse the same z_2.
        if (x_2Var.u == null) {
            x_2Var.u = new z_2();
        }
        x_2.h(x_2Var.u, Boolean.TRUE);
    }

    @Override
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Reference reference2 = ((w_2) ((AppExecutors) this.cryptoCallback.payload).biometricHelper).a;
        // Unlike failures, help text is forwarded whenever the referenced object exists, without
        // checking n.
        if (reference2.get() != null) {
            x_2 x_2Var = (x_2) reference2.get();
            if (x_2Var.t == null) {
                x_2Var.t = new z_2();
            }
            x_2.h(x_2Var.t, helpString);
        }
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        TaggedHolder taggedHolder = this.cryptoCallback;
        AhCompHistoryHolder ahCompHistoryHolderToHistoryHolder = AhCompHolder.toHistoryHolder(AhCompHolder.getCryptoObject(result));
        // getClass() only forces a NullPointerException here if the holder is null, before any
        // further work.
        taggedHolder.getClass();
        AhCompHistoryHolder cryptoObject = null;
        // Copies the first non-null of cipher, signature and mac into a new holder; with none of
        // them, or no crypto object at all, null is passed on.
        if (ahCompHistoryHolderToHistoryHolder != null) {
            Cipher cipher = ahCompHistoryHolderToHistoryHolder.cipher;
            if (cipher != null) {
                cryptoObject = new AhCompHistoryHolder(cipher);
            } else {
                Signature signature = ahCompHistoryHolderToHistoryHolder.signature;
                if (signature != null) {
                    cryptoObject = new AhCompHistoryHolder(signature);
                } else {
                    Mac mac = ahCompHistoryHolderToHistoryHolder.mac;
                    if (mac != null) {
                        cryptoObject = new AhCompHistoryHolder(mac);
                    }
                }
            }
        }
        t_2 t_2Var = new t_2(cryptoObject, 2);
        ((w_2) ((AppExecutors) taggedHolder.payload).biometricHelper).b(t_2Var);
    }
}
