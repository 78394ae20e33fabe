/*
 * Keeps biometric sign-in keys per account alias and starts the biometric prompts that encrypt or
 * decrypt a password. The static helpers read the alias-to-CipherTextWrapperInfo map from
 * SessionManager, change it and save it back. Each call reloads the map, so there is no cached
 * copy to keep in step. authenticateEncrypt and authenticateDecrypt put this helper, the context,
 * the callback and the alias into an EmojiMetadataRepo and pass it to
 * BiometricNotificationHelper.reportBiometricStatus. When starting a prompt or building a cipher
 * fails, every key is reset and the callback is told. The type field picks what the factory-style
 * methods d and y build, and separate singletons hold types 0 and 2.
 */
package app.auth;

import support.WindowInsetsHelper;

import adui.ActionDialog;
import app.dispatch.AlertList;
import app.notification.SharedPrefsManager;
import app.text2.ItemBean;
import app.trade.SessionManager;
import clock.EventClock;
import executor.TaskExecutor;
import app.executors.AppExecutors;
import trading.ui.BiometricNotificationHelper;
import prompt.InvalidatedKeyListener;
import logging.ErrorLogger;
import logging.Logger2;
import loader.LoaderViewModel;
import marketType.ViewModelExtras;
import modules.ModuleVersions;
import modules.VersionSource;
import tracing.TraceListener;
import holder.EmojiMetadataRepo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.SystemClock;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.text.TextUtils;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.J_2;
import androidx.lifecycle.K_2;
import androidx.lifecycle.N_2;

import cc.quarovo.tdstock.trading.bean.CipherTextWrapperInfo;

import com.google.gson.internal.m_2;
import com.google.gson.internal.n_2;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.json.JSONObject;

public class BiometricHelper implements EventClock, VersionSource, TraceListener, N_2, n_2 {

    /**
     * Created with type 2 on the first getSecondaryInstance call and reused after that.
     */
    public static BiometricHelper secondaryInstance;

    public static ArrayList pendingItems;

    /**
     * Singleton of type 0, created under the class lock by getInstance.
     */
    public static BiometricHelper instance;

    /**
     * Shared failed-attempt counter. DecryptionAuthCallback raises it on each failed match and
     * sets it back to 0 on success or at the lockout limit. Because it is static, the count
     * carries across prompts and callback objects.
     */
    public static int failedCount;

    /**
     * Chooses the result of d (9 gives J_2, any other value gives LoaderViewModel) and of y (10
     * gives ArrayDeque, any other value gives m_2). The shown code creates instances with 0, 2 and
     * 4.
     */
    public final int type;

    public BiometricHelper(int type) {
        this.type = type;
    }

    public static BiometricHelper getSecondaryInstance() {
        if (secondaryInstance == null) {
            secondaryInstance = new BiometricHelper(2);
        }
        return secondaryInstance;
    }

    /**
     * Needs API 23 or later, SessionManager not in secondary mode, and its prefs loaded.
     * hasOpenKey and isKeyOpen return false whenever this does, before they read any map.
     */
    public static boolean isBiometricAvailable() {
        return (Build.VERSION.SDK_INT < 23 || SessionManager.isSecondaryMode || !SessionManager.isPrefsLoaded) ? false : true;
    }

    /**
     * True when the device has no fingerprint hardware (or runs below API 23), so biometric
     * sign-in can't be offered at all; whether prints are enrolled is asked separately
     * (canAuthenticate). The flag that callers pass does not change the answer.
     */
    public static boolean isFingerprintUnavailable(Context context, boolean flag) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // A missing FingerprintManager counts as unavailable, the same as hardware that is not
        // detected.
        android.hardware.fingerprint.FingerprintManager manager = auth.AhCompHolder.getFingerprintManager(context);
        return manager == null || !manager.isHardwareDetected();
    }

    /**
     * True as soon as any stored entry is open, scanning in map order. A null or empty map, or one
     * whose entries are all closed, gives false.
     */
    public static boolean hasOpenKey() {
        if (isBiometricAvailable()) {
            LinkedHashMap enc = SessionManager.loadEncryptedAccounts();
            if (enc != null && enc.size() != 0) {
                for (Map.Entry entry : (Set<Map.Entry>) enc.entrySet()) {
                    if (((CipherTextWrapperInfo) entry.getValue()).isOpen()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * For one alias: false if biometrics are unavailable, the map is null, the alias is absent, or
     * its entry is closed. For example, an alias stored but closed by closeKey gives false.
     */
    public static boolean isKeyOpen(String str) {
        CipherTextWrapperInfo entry;
        if (!isBiometricAvailable()) {
            return false;
        }
        LinkedHashMap enc = SessionManager.loadEncryptedAccounts();
        if (enc == null) {
            entry = null;
        } else {
            entry = (CipherTextWrapperInfo) enc.get(str);
        }
        if (entry == null || !entry.isOpen()) {
            return false;
        }
        return true;
    }

    /**
     * Double-checked creation, so concurrent first callers take the lock only while instance is
     * still null and get the same type-0 object.
     */
    public static BiometricHelper getInstance() {
        if (instance == null) {
            synchronized (BiometricHelper.class) {
                if (instance == null) {
                    instance = new BiometricHelper(0);
                }
            }
        }
        return instance;
    }

    /**
     * Joins the non-null names with commas. Items with a null name are skipped, and null is
     * returned if none qualify. For example, names "a", null, "b" give "a,b".
     */
    public static StringBuffer joinAliases(List list) {
        StringBuffer sb = null;
        for (int i = 0; i < list.size(); i++) {
            if (((ItemBean) list.get(i)).name != null) {
                if (sb == null) {
                    sb = new StringBuffer(((ItemBean) list.get(i)).name);
                } else {
                    sb.append(",");
                    sb.append(((ItemBean) list.get(i)).name);
                }
            }
        }
        return sb;
    }

    /**
     * Uses the same non-null-name filter as joinAliases but writes each item's index. For example,
     * (name "a", index 3), (null, 4), ("b", 7) gives "3,7". The result is null when no item has a
     * name.
     */
    public static StringBuffer joinNames(List list) {
        StringBuffer sb = null;
        for (int i = 0; i < list.size(); i++) {
            if (((ItemBean) list.get(i)).name != null) {
                if (sb == null) {
                    sb = new StringBuffer(String.valueOf(((ItemBean) list.get(i)).index));
                } else {
                    sb.append(",");
                    sb.append(((ItemBean) list.get(i)).index);
                }
            }
        }
        return sb;
    }

    /**
     * Saves only when the alias was present. A null map or an unknown alias leaves storage
     * untouched.
     */
    public static void removeKey(String str) {
        LinkedHashMap<String, CipherTextWrapperInfo> enc = SessionManager.loadEncryptedAccounts();
        if (enc == null || !enc.containsKey(str)) {
            return;
        }
        enc.remove(str);
        SessionManager.saveEncryptedAccounts(enc);
    }

    /**
     * With a null map it returns at once, so the prefs and the IV entry are not cleared either.
     * Otherwise, for each stored alias it calls a_2.m with an AES AndroidKeyStore generator and
     * logs whether that returned non-null.
     */
    public static void resetKeys() {
        LinkedHashMap enc = SessionManager.loadEncryptedAccounts();
        if (enc == null) {
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) enc.entrySet()) {
            String str = (String) entry.getKey();
            boolean created = false;
            try {
                // If getInstance throws for the algorithm or provider, the exception is caught for
                // that alias alone and logged as false. The loop goes on to the rest.
                if (android.support.v4.media.session.a_2.m(KeyGenerator.getInstance("AES", "AndroidKeyStore"), str) != null) {
                    created = true;
                }
            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
            }
            Logger2.log("Authentication", "createNewCipher success? ==>" + created + " , aliasKey :" + str);
        }
        // After the loop, every entry behind SessionManager.prefsEditor is cleared, and then
        // ENCRYPTION_IV_NEW is written as null through ErrorLogger.putPreference.
        SessionManager.prefsEditor.clear().apply();
        ErrorLogger.putPreference(SessionManager.sharedPrefs, "ENCRYPTION_IV_NEW", null);
    }

    /**
     * Keeps the ciphertext but marks it not open, so isKeyOpen and hasOpenKey stop counting it
     * while the entry stays stored. removeKey deletes the entry instead. A missing map or alias
     * does nothing.
     */
    public static void closeKey(String str) {
        CipherTextWrapperInfo cipherTextWrapperInfo;
        LinkedHashMap enc = SessionManager.loadEncryptedAccounts();
        if (enc == null || (cipherTextWrapperInfo = (CipherTextWrapperInfo) enc.get(str)) == null) {
            return;
        }
        cipherTextWrapperInfo.setOpen(false);
        SessionManager.saveEncryptedAccounts(enc);
    }

    /**
     * Both auth callbacks show this for error code 11. The title and button texts come from
     * resources, and str becomes the message. The callback goes to InvalidatedKeyListener, which
     * handles the dialog's action.
     */
    public static void showErrorDialog(BiometricHelper biometricHelper, Context context, String str, AuthCallback instantMarketContextHolder) {
        ActionDialog dialog = new ActionDialog(context);
        String string = context.getString(2131886306);
        String string2 = context.getString(2131886249);
        ((TextView) dialog.findViewById(cc.quarovo.tdstock.R.id.title_id)).setText(string);
        ((TextView) dialog.findViewById(cc.quarovo.tdstock.R.id.btnOk)).setText(string2);
        dialog.setMessage(str);
        InvalidatedKeyListener listener = new InvalidatedKeyListener(biometricHelper, context, instantMarketContextHolder);
        dialog.showWithListener(listener, false);
    }

    /**
     * Checks six child TextViews in a fixed order, and i always holds the id being checked. The
     * exception therefore names the first missing view. For example, if the first two are found
     * and the third is missing, i is 2131297773 and its resource name goes into the message. If
     * all six exist, the view is cast to TableLayout, which throws if it is not one, and a type-4
     * helper is returned.
     */
    public static BiometricHelper bind(View view) {
        int i = 2131297740;
        if (((TextView) WindowInsetsHelper.findChildViewById(view, 2131297740)) != null) {
            i = 2131297772;
            if (((TextView) WindowInsetsHelper.findChildViewById(view, 2131297772)) != null) {
                i = 2131297773;
                if (((TextView) WindowInsetsHelper.findChildViewById(view, 2131297773)) != null) {
                    i = 2131297774;
                    if (((TextView) WindowInsetsHelper.findChildViewById(view, 2131297774)) != null) {
                        i = 2131297775;
                        if (((TextView) WindowInsetsHelper.findChildViewById(view, 2131297775)) != null) {
                            i = 2131297776;
                            if (((TextView) WindowInsetsHelper.findChildViewById(view, 2131297776)) != null) {
                                TableLayout tableLayout = (TableLayout) view;
                                return new BiometricHelper(4);
                            }
                        }
                    }
                }
            }
        }
        String sb = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(sb);
    }

    /**
     * Key problems are reported on the main thread rather than thrown.
     * KeyPermanentlyInvalidatedException posts kind 0, anything else posts kind 1, and null is
     * returned in both cases.
     */
    public Cipher createCipher(Context context, String str, AuthCallback interestRateHolder) {
        Cipher cipher = null;
        try {
            // A null return here means a failure has already been posted to the main thread. On
            // success no callback is posted, so callers should treat null as reported and not
            // report it again.
            cipher = android.support.v4.media.session.a_2.q(str, false);
        } catch (KeyPermanentlyInvalidatedException e) {
            ((TaskExecutor) AppExecutors.getInstance().mainThread).execute(new CallbackRunnable(this, interestRateHolder, context, 0));
        } catch (Exception e) {
            ((TaskExecutor) AppExecutors.getInstance().mainThread).execute(new CallbackRunnable(this, interestRateHolder, context, 1));
        }
        if (cipher == null) {
            Logger2.log("Authentication_decryption", "cipher == null....");
        }
        return cipher;
    }

    @Override 
    public final int getRemoteVersion(Context context, String str, boolean z) {
        // Delegates straight to ModuleVersions and returns its answer unchanged.
        return ModuleVersions.queryRemoteVersion(context, str, z);
    }

    @Override 
    public final K_2 d(Class cls) {
        // Builds a new object on each call, chosen only by type: 9 gives J_2(true), and every
        // other type gives LoaderViewModel.
        switch (type) {
            case 9:
                return new J_2(true);
            default:
                return new LoaderViewModel();
        }
    }

    /**
     * Any exception while starting the prompt resets every stored key and reports through onPromptFailed.
     */
    public void authenticateDecrypt(Context context, String str, AuthCallback interestRateHolder) {
        // Only the decrypt fields are set here, with no password. The prompt's outcome reaches
        // interestRateHolder through the callbacks reportBiometricStatus sets up, not through a
        // return value.
        try {
            BiometricNotificationHelper instance = BiometricNotificationHelper.getInstance();
            EmojiMetadataRepo authenticationInformation = new EmojiMetadataRepo();
            authenticationInformation.manager = this;
            authenticationInformation.payload = context;
            authenticationInformation.callback = interestRateHolder;
            authenticationInformation.keyAlias = str;
            BiometricNotificationHelper.reportBiometricStatus(context, authenticationInformation);
        } catch (Exception e) {
            // The failure text here (2131886192) is the same one CallbackRunnable uses for kind 1.
            // The encrypt path uses 2131886191 instead.
            resetKeys();
            interestRateHolder.onPromptFailed(context.getString(2131886192));
            Logger2.log("Authentication_decryption", e.getMessage());
        }
    }

    public void authenticateEncrypt(Context context, String str, String str2, AuthCallback authenticateAndDecryptCallback) {
        try {
            BiometricNotificationHelper instance = BiometricNotificationHelper.getInstance();
            EmojiMetadataRepo callback = new EmojiMetadataRepo();
            callback.manager = this;
            callback.payload = context;
            callback.callback = authenticateAndDecryptCallback;
            callback.keyAlias = str;
            // Unlike the decrypt path, this also carries the password to be encrypted (str2).
            callback.password = str2;
            BiometricNotificationHelper.reportBiometricStatus(context, callback);
        } catch (Exception e) {
            resetKeys();
            authenticateAndDecryptCallback.onPromptFailed(context.getString(2131886191));
            Logger2.log("Authentication", e.getMessage());
        }
    }

    /**
     * Only a reply_code of "1" with a non-empty next_reminder_time is stored. The value goes under
     * SERVICE_NEXT_REMINDER_TIME in the mix prefs, and only when those prefs exist. For example,
     * {"reply_code":"1","next_reminder_time":"T1"} stores "T1", while reply_code "0" stores
     * nothing. Malformed JSON is only logged.
     */
    public void handleReminderReply(String str) {
        SharedPreferences sharedPreferences;
        try {
            JSONObject jSONObject = new JSONObject(str);
            String optString = jSONObject.optString("reply_code");
            // optString returns an empty string for a missing key, so a reply without reply_code
            // fails this check and is not an error.
            if (optString.equals("1")) {
                String optString2 = jSONObject.optString("next_reminder_time");
                if (!TextUtils.isEmpty(optString2) && (sharedPreferences = SharedPrefsManager.getMixInstance().prefs) != null) {
                    sharedPreferences.edit().putString("SERVICE_NEXT_REMINDER_TIME", optString2).apply();
                }
            }
        } catch (Exception e) {
            Logger2.log("PostNotifyReminder", e.getMessage());
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public long elapsedRealtime() {
        // Monotonic milliseconds since boot, counting deep sleep, so it is not affected by
        // wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public int getLocalVersion(Context context, String str) {
        return ModuleVersions.queryLocalVersion(context, str);
    }

    @Override
    public void record(long j, String str) {
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES, so signatures is filled in. An unknown package
        // name throws NameNotFoundException to the caller.
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    public K_2 z(Class cls, ViewModelExtras extras) {
        // Gives the same type-based choice as d.
        return d(cls);
    }

    @Override
    public Object y() {
        // Returns a new object on each call: 10 gives an empty ArrayDeque, and any other type
        // gives m_2(true).
        switch (type) {
            case 10:
                return new ArrayDeque();
            default:
                return new m_2(true);
        }
    }
}
