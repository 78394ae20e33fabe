/*
 * Handles the outcome of the biometric decrypt prompt for one keyAlias. On success it looks up
 * that alias's stored ciphertext and decodes it from Base64. It decrypts it with the cipher
 * carried in the result's crypto object and passes a UserLoginInfo of the alias and plaintext to
 * onSucceeded. Errors go to the error dialog, onPromptCancelled or onAuthError. Failed matches
 * count into the shared BiometricHelper.failedCount until the limit stored in prefs triggers
 * onLockedOut.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

import androidx.biometric.t_2;

import cc.quarovo.tdstock.model.UserLoginInfo;
import cc.quarovo.tdstock.trading.bean.CipherTextWrapperInfo;

import app.trade.SessionManager;
import emoji.EmojiMetadataRepo;
import logging.Logger2;
import trading.ui.BiometricNotificationHelper;

import java.util.LinkedHashMap;

import javax.crypto.Cipher;

public final class DecryptionAuthCallback extends Logger2 {

    public final BiometricHelper manager;

    public final Context context;

    public final AuthCallback callback;

    public final String keyAlias;

    public DecryptionAuthCallback(BiometricHelper biometricHelper, Context context, AuthCallback authenticateAndDecryptCallback, String str) {
        this.manager = biometricHelper;
        this.context = context;
        this.callback = authenticateAndDecryptCallback;
        this.keyAlias = str;
    }

    @Override 
    public final void onAuthenticationError(int i, CharSequence sequence) {
        Logger2.log("Authentication_decryption", "errorCode: " + i + " , errString:" + ((Object) sequence));
        AuthCallback authenticateAndDecryptCallback = callback;
        // Code 11 opens the error dialog instead of reporting straight away; the callback is
        // handed on to the dialog's listener.
        if (i == 11) {
            BiometricNotificationHelper instance = BiometricNotificationHelper.getInstance();
            String formattedString = BiometricNotificationHelper.formatWithBiometricName(context, 2131886899);
            BiometricHelper.showErrorDialog(manager, context, formattedString, authenticateAndDecryptCallback);
            return;
        }
        // From here on, sequence must be non-null. Codes 1, 12 and 15 go to onPromptCancelled and
        // every other code to onAuthError; for example, code 5 calls onAuthError with the error
        // text.
        String test = sequence.toString();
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
        // The check is >=, so a stored limit of 0 or below locks out on the first failure. With a
        // limit of 3, failures one and two are only logged and the third calls onLockedOut.
        BiometricHelper.failedCount++;
        SharedPreferences sharedPreferences = SessionManager.sharedPrefs;
        // The limit defaults to 5 when prefs are missing or hold no value. With a limit of 5, the
        // fifth failure calls onLockedOut with keyAlias and sets the count back to 0.
        int limitCount = 5;
        if (sharedPreferences != null) {
            limitCount = sharedPreferences.getInt("BIOMETRIC_ERROR_LIMIT_COUNT_NEW", 5);
        }
        Logger2.log("Authentication_decryption", "onAuthenticationFailed , authenticationFailedCount:" + BiometricHelper.failedCount + "  , serverLimitCount:" + limitCount);
        if (BiometricHelper.failedCount >= limitCount) {
            BiometricHelper.failedCount = 0;
            callback.onLockedOut(keyAlias);
        }
    }

    @Override 
    public final void onAuthenticationSucceeded(t_2 result) {
        Cipher cipher;
        byte[] doFinal;
        t_2 authenticationResult = result;
        Logger2.log("Authentication_decryption", "onAuthenticationSucceeded... type:" + authenticationResult.b);
        // Success clears earlier failures so they do not count toward the next lockout.
        BiometricHelper.failedCount = 0;
        // Reloaded on each success, so an entry saved by the encrypt path since this callback was
        // made is found.
        LinkedHashMap sr = SessionManager.loadEncryptedAccounts();
        String key = keyAlias;
        // A missing map or a missing entry for keyAlias reports onAuthError without touching the cipher.
        CipherTextWrapperInfo info = sr == null ? null : (CipherTextWrapperInfo) sr.get(key);
        Context context2 = context;
        AuthCallback authenticateAndDecryptCallback = callback;
        if (info == null) {
            BiometricNotificationHelper instance = BiometricNotificationHelper.getInstance();
            String formattedString = BiometricNotificationHelper.formatWithBiometricName(context2, 2131886419);
            authenticateAndDecryptCallback.onAuthError(formattedString);
            return;
        }
        try {
            String encryptString = info.getEncryptionText();
            // If result.a holds no object, or that object has no cipher, plainText stays null and
            // the error below is reported with "Authentication error".
            EmojiMetadataRepo cryptoObject = (EmojiMetadataRepo) authenticationResult.a;
            String plainText = null;
            if (cryptoObject != null) {
                cipher = cryptoObject.cipher;
                if (cipher == null) {
                    cipher = null;
                }
            } else {
                cipher = null;
            }
            if (cipher != null) {
                // Flag 0 is Base64.DEFAULT. Any exception from decoding, doFinal or the UTF-8
                // conversion lands in the catch below and becomes onAuthError.
                byte[] decode = Base64.decode(encryptString, 0);
                doFinal = cipher.doFinal(decode);
                plainText = new String(doFinal, "UTF-8");
            }
            if (plainText == null) {
                Logger2.log("Authentication_decryption", "aesDecryptString == null.....");
                authenticateAndDecryptCallback.onAuthError("Authentication error");
                return;
            }
            BiometricNotificationHelper instance2 = BiometricNotificationHelper.getInstance();
            String formattedString2 = BiometricNotificationHelper.formatWithBiometricName(context2, 2131886420);
            // Duration 1 is Toast.LENGTH_LONG. The toast is shown before onSucceeded is called.
            Toast.makeText(context2, formattedString2, 1).show();
            // Logs a fixed mask, not the decrypted text.
            Logger2.log("Authentication_decryption", "解密后的數據 : ***");
            UserLoginInfo info1 = new UserLoginInfo(key, plainText);
            authenticateAndDecryptCallback.onSucceeded(info1);
        } catch (Exception e) {
            e.printStackTrace();
            authenticateAndDecryptCallback.onAuthError("Authentication error");
        }
    }
}
