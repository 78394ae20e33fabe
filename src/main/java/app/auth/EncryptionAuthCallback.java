/*
 * Handles the outcome of the biometric encrypt prompt for one keyAlias and password. On success it
 * stores the cipher's IV, Base64-encoded, under the alias in the ENCRYPTION_IV_NEW JSON map. It
 * then encrypts the password as UTF-8 and saves the Base64 ciphertext as an open
 * CipherTextWrapperInfo in the encrypted-account map. Last, it shows a toast and calls
 * onSucceeded. Error codes are routed as on the decrypt path, but failed matches are only logged
 * and never counted toward a lockout.
 */
package app.auth;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import androidx.biometric.t_2;

import cc.quarovo.tdstock.trading.bean.CipherTextWrapperInfo;

import app.trade.SessionManager;
import emoji.EmojiMetadataRepo;
import logging.Logger2;
import trading.ui.BiometricNotificationHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;

public final class EncryptionAuthCallback extends Logger2 {

    public final BiometricHelper manager;

    public final Context context;

    public final AuthCallback callback;

    public final String keyAlias;

    public final String plainText;

    public EncryptionAuthCallback(BiometricHelper biometricHelper, Context context, AuthCallback authenticateAndDecryptCallback, String str, String str2) {
        this.manager = biometricHelper;
        this.context = context;
        this.callback = authenticateAndDecryptCallback;
        this.keyAlias = str;
        this.plainText = str2;
    }

    @Override 
    public final void onAuthenticationError(int i, CharSequence errString) {
        Logger2.log("Authentication", "errorCode: " + i + " , errString:" + ((Object) errString));
        AuthCallback authenticateAndDecryptCallback = callback;
        // Code 11 opens the shared error dialog with the callback, the same as on the decrypt
        // path.
        if (i == 11) {
            BiometricNotificationHelper instance = BiometricNotificationHelper.getInstance();
            String formattedString = BiometricNotificationHelper.formatWithBiometricName(context, 2131886899);
            BiometricHelper.showErrorDialog(manager, context, formattedString, authenticateAndDecryptCallback);
            return;
        }
        // Codes 1, 12 and 15 go to onPromptCancelled and every other code goes to onAuthError. errString must be non-null
        // from here on.
        String test = errString.toString();
        if (i != 1 && i != 12) {
            if (i == 15) {
                authenticateAndDecryptCallback.onPromptCancelled(test);
                return;
            } else {
                authenticateAndDecryptCallback.onAuthError(test);
                return;
            }
        }
        authenticateAndDecryptCallback.onPromptCancelled(test);
    }

    @Override 
    public final void onAuthenticationFailed() {
        // No counter here: unlike DecryptionAuthCallback, failed matches never reach onLockedOut.
        Logger2.log("Authentication", "onAuthenticationFailed...");
    }

    @Override 
    public final void onAuthenticationSucceeded(t_2 result) {
        Cipher cipher;
        AuthCallback authenticateAndDecryptCallback = callback;
        Logger2.log("Authentication", "onAuthenticationSucceeded... type:" + result.b);
        try {
            String str = plainText;
            String str2 = keyAlias;
            EmojiMetadataRepo authenticationResult = (EmojiMetadataRepo) result.a;
            // A missing crypto object or payload leaves cipher null, which ends in the onAuthError failure
            // below.
            if (authenticationResult != null) {
                cipher = authenticationResult.cipher;
                if (cipher == null) {
                    cipher = null;
                }
            } else {
                cipher = null;
            }
            String text = null;
            if (cipher != null) {
                try {
                    // A null IV also leaves text null, which ends in the onAuthError at 712. The
                    // IV is saved before doFinal and replaces any earlier IV for this alias. If
                    // doFinal then throws, the inner catch reports onAuthError and no ciphertext
                    // is saved.
                    if (cipher.getIV() != null) {
                        String encodeToString = Base64.encodeToString(cipher.getIV(), 0);
                        HashMap loadEncryptionIvs = SessionManager.loadEncryptionIvs();
                        loadEncryptionIvs.put(str2, encodeToString);
                        // The whole IV map is serialized with Gson and written back as one JSON
                        // string on each encryption.
                        SessionManager.sharedPrefs.edit().putString("ENCRYPTION_IV_NEW", new com.google.gson.Gson().toJson(loadEncryptionIvs)).apply();
                        text = Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    authenticateAndDecryptCallback.onAuthError("Authentication error");
                    return;
                }
            }
            Context context2 = context;

            try {
                if (text == null) {
                    Logger2.log("Authentication", "aesEncryptString == null .....");
                    BiometricNotificationHelper instance = BiometricNotificationHelper.getInstance();
                    String formattedString = BiometricNotificationHelper.formatWithBiometricName(context2, 2131886187);
                    authenticateAndDecryptCallback.onAuthError(formattedString);
                    return;
                }
                BiometricNotificationHelper instance2 = BiometricNotificationHelper.getInstance();
                String formattedString2 = BiometricNotificationHelper.formatWithBiometricName(context2, 2131886188);
                Toast.makeText(context2, formattedString2, 1).show();
                // Marking the entry open is what makes isKeyOpen and hasOpenKey report true for
                // this alias.
                CipherTextWrapperInfo encrypt = new CipherTextWrapperInfo(text, str2);
                encrypt.setOpen(true);
                Logger2.log("Authentication", "加密后的數據 : " + encrypt);
                // The map is reloaded before the put so that other aliases' entries survive; put
                // replaces any earlier entry for the same alias.
                LinkedHashMap sl = SessionManager.loadEncryptedAccounts();
                sl.put(str2, encrypt);
                SessionManager.saveEncryptedAccounts(sl);
                authenticateAndDecryptCallback.onSucceeded("3");
            } catch (Exception e) {
                e.printStackTrace();
                authenticateAndDecryptCallback.onAuthError("Authentication error");
            }
        } catch (Exception e) {
            // Outer catch for anything thrown outside the two inner blocks, such as while reading
            // the crypto object; it reports the same generic error.
            e.printStackTrace();
            authenticateAndDecryptCallback.onAuthError("Authentication error");
        }
    }
}
