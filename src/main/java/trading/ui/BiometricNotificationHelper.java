/*
 * Gathers several unrelated helpers in one class, and two fields choose what runs: kind picks the
 * branch of the dialog callbacks, and payload holds an object whose expected type depends on the
 * method called. That object can be an activity, a Bundle of push-notification parameters, a
 * database helper, a transport provider, or the prompt object that start stores. Static helpers
 * check biometric availability from a device status code and the API level, and build messages
 * that name the available biometric type. The start method keeps its prompt object in payload and
 * cancelAuthentication reads it back, so start must run first on the same instance. The
 * notification readers all go through getValue, which reads the payload Bundle.
 */
package trading.ui;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import accessibility.ViewCommand;
import app.base.BaseActivity;
import app.callback2.ForwardingCallback;
import compat.ContextExecutors;
import app.notification.DatabaseHelper;
import emoji.EmojiMetadataRepo;
import events.SessionEvent;
import executor.TaskExecutor;
import app.provider.ProviderValue;
import runtime.KotlinIntrinsics;
import logging.Logger2;
import adui.ConfirmListener;
import runtime.TransportImpl;
import app.trade.SessionManager;
import status.StatusCallback;
import support.AppExecutors;
import transform.PayloadTransformer;
import app.event2.ConfigKey;
import app.event2.Encoding;
import app.event2.Event2;
import transport.Transport;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

import com.google.android.gms.internal.measurement.g1_2;

import java.util.Arrays;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;

public final class BiometricNotificationHelper
        implements ConfirmListener, ViewCommand {
    /**
     * Shared instance created by the first getInstance call; it has kind 4 and no payload.
     */
    public static BiometricNotificationHelper instance;
    /**
     * Selects the branch in onConfirm and onDismiss: 0, 1, or any other value.
     */
    public final int kind;
    /**
     * Reassigned by start; each reading method casts it to the type it needs, so a payload of
     * another type throws ClassCastException at the cast.
     */
    public Object payload;

    public BiometricNotificationHelper(final int kind) {
        this.kind = kind;
    }
    
    public BiometricNotificationHelper(final Object payload, final int kind) {
        this.kind = kind;
        this.payload = payload;
    }
    
    /**
     * Keeps a copy of the given bundle with kind 6, so keys later added to or removed from the
     * caller's bundle don't change what getValue reads.
     */
    public BiometricNotificationHelper(final Bundle payload) {
        this.kind = 6;
        this.payload = new Bundle(payload);
    }
    
    // Formats the given string resource with the label of the available biometric type.
    public static String formatWithBiometricName(final Context context, final int n) {
            getInstance();
            // The first resource is chosen when a face or iris sensor is reported, the second
            // otherwise; that label becomes the only format argument of resource n.
            return context.getString(n, new Object[] { context.getString(hasFaceOrIrisFeature() ? 2131886186 : 2131886423) });
        }
    
    public static BiometricNotificationHelper getInstance() {
        if (BiometricNotificationHelper.instance == null) {
            BiometricNotificationHelper.instance = new BiometricNotificationHelper(4);
        }
        return BiometricNotificationHelper.instance;
    }
    
    /**
     * Returns true below API 23 without asking the device. Otherwise the status from
     * canAuthenticate(15) matches when it is 12, -2, 15 or 1, and lenient also accepts 11.
     * Example: status 11 gives false when strict and true when lenient; status 0 gives false
     * either way.
     */
    public static boolean canAuthenticate(final Context context, final boolean lenient) {
        if (Build.VERSION.SDK_INT >= 23) {
            final int status = AppExecutors.from(context).canAuthenticate(15);
            final boolean matched = status == 12 || status == -2 || status == 15 || status == 1;
            if (!lenient) {
                return matched;
            }
            return status == 11 || matched;
        }
        return true;
    }
    
    /**
     * True when the value under "gcm.n.e" or its long form "gcm.notification.e" is exactly "1"; a
     * missing key yields null, which never equals "1".
     */
    public static boolean isNotificationFlagSet(final Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }
    
    /**
     * Calls at most one callback method. Below API 23 it calls onUnavailable(3) with a
     * biometric-name message, and status -1 or 0 calls onAvailable. Status 11 calls
     * onUnavailable(2) with a biometric-name message, and status -2, 1, 12 or 15 calls
     * onUnavailable(3) with a fixed message. Any other status, such as 5, returns without calling
     * the callback.
     */
    public static void reportBiometricStatus(final Context context, final StatusCallback obj) {
            if (Build.VERSION.SDK_INT < 23) {
                obj.onUnavailable(3, formatWithBiometricName(context, 2131886609));
                return;
            }
            final int status = AppExecutors.from(context).canAuthenticate(15);
            if (status != -2) {
                if (status == -1 || status == 0) {
                    obj.onAvailable();
                    return;
                }
                if (status != 1) {
                    if (status == 11) {
                        obj.onUnavailable(2, formatWithBiometricName(context, 2131886899));
                        return;
                    }
                    if (status != 12 && status != 15) {
                        return;
                    }
                }
            }
            obj.onUnavailable(3, context.getString(2131886195));
        }
    
    /**
     * Only API 30 and later can return true; the features are read through the application's
     * static instance, so that instance must already be set.
     */
    public static boolean hasFaceOrIrisFeature() {
        return Build.VERSION.SDK_INT >= 30 && (ITDLApplication.instance.getPackageManager().hasSystemFeature("android.hardware.biometrics.face") || ITDLApplication.instance.getPackageManager().hasSystemFeature("android.hardware.biometrics.iris"));
    }
    
    /**
     * Removes the six-character "gcm.n." prefix for log messages, e.g. "gcm.n.body" becomes
     * "body"; any other string, including "gcm.notification.body", comes back unchanged.
     */
    public static String stripGcmPrefix(final String s) {
        String substring = s;
        if (s.startsWith("gcm.n.")) {
            substring = s.substring(6);
        }
        return substring;
    }
    
    @Override
    public void onConfirm() {
        // Kind 0 expects the payload to be the activity itself, kind 1 an AppExecutors whose host
        // is the activity, and any other kind an ActivityReference; every kind above 0 switches to
        // the trading option screen.
        switch (this.kind) {
            case 0: {
                final BaseTradeActivity baseTradeActivity = (BaseTradeActivity) this.payload;
                // The synced quote login takes effect from a fresh start of the app.
                ((ITDLApplication) baseTradeActivity.getApplicationContext()).resetApplication();
                baseTradeActivity.finish();
                return;
            }
            case 1: {
                final BaseTradeActivity host = (BaseTradeActivity) ((AppExecutors) this.payload).host;
                String redirectURL = BaseTradeActivity.redirectURL;
                host.switchFree(Trade_tradingOptionActivity.class);
                return;
            }
            default: {
                final BaseTradeActivity owner = (BaseTradeActivity) ((ActivityReference) this.payload).activity;
                String redirectURL = BaseTradeActivity.redirectURL;
                owner.switchFree(Trade_tradingOptionActivity.class);
                return;
            }
        }
    }
    
    /**
     * Expects array as {key, value}; true when queryRecord returns at least one matching row. Any
     * exception, including the NullPointerException from a null cursor after a failed query, is
     * logged and gives false; a non-null cursor is always closed.
     */
    public boolean isRecordExisting(final String[] array) {
        boolean exists = false;
        Cursor recordQuery = null;
        try {
            recordQuery = this.queryRecord(new String[] { "_IDKEY", "_VALUE" }, array);
            exists = recordQuery.getCount() > 0;
            Logger2.debug("TDProviderUtils", "Already exists: " + array[0] + "=" + array[1]);
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger2.error("TDProviderUtils", "IsExists-Exception: " + e.toString());
        }
        finally {
            if (recordQuery != null) {
                recordQuery.close();
            }
        }
        return exists;
    }
    
    // Pages the ViewPager2 one item back.
    @Override
    public boolean perform(final View view) {
        final ViewPager2 viewPager2 = (ViewPager2) view;
        final EmojiMetadataRepo emojiMetadataRepo = (EmojiMetadataRepo) this.payload;
        // The index comes from the view passed in, but the paging call goes to the pager held by
        // the payload; from item 0 the index is -1.
        final int previousItem = viewPager2.getCurrentItem() - 1;
        final ViewPager2 viewPager3 = (ViewPager2) emojiMetadataRepo.viewPager;
        if (viewPager3.x) {
            viewPager3.b(previousItem);
        }
        // Reports the command as handled whether or not the guarded call ran.
        return true;
    }
    
    /**
     * Expects a ForwardingCallback payload whose target is the trading option activity. It clears
     * two of the activity's flags and all session info, then opens
     * SessionManager.tradeActivityClass, or RealtimeStockActivity when that is null.
     */
    public void navigateToRealtime() {
            final Trade_tradingOptionActivity trade_tradingOptionActivity = (Trade_tradingOptionActivity) ((ForwardingCallback) this.payload).target;
            trade_tradingOptionActivity.helpShowing = false;
            trade_tradingOptionActivity.needsSetup = false;
            SessionManager.resetAllInfo();
            // Accounts that SessionManager does not treat as unrestricted leave secondary mode;
            // unrestricted accounts keep their current value.
            if (!SessionManager.isUnrestrictedAccount(ITDLApplication.instance.getAccountType())) {
                SessionManager.isSecondaryMode = false;
            }
            if (SessionManager.tradeActivityClass == null) {
                trade_tradingOptionActivity.switchFree(RealtimeStockActivity.class);
            }
            else {
                trade_tradingOptionActivity.switchFree(SessionManager.tradeActivityClass);
            }
        }
    
    @Override
    public void onDismiss() {
        // Same branches as onConfirm, so dismissing has the same effect as confirming for every
        // kind.
        switch (this.kind) {
            case 0: {
                final BaseTradeActivity baseTradeActivity = (BaseTradeActivity) this.payload;
                // The synced quote login takes effect from a fresh start of the app.
                ((ITDLApplication) baseTradeActivity.getApplicationContext()).resetApplication();
                baseTradeActivity.finish();
                return;
            }
            case 1: {
                final BaseTradeActivity host = (BaseTradeActivity) ((AppExecutors) this.payload).host;
                String redirectURL = BaseTradeActivity.redirectURL;
                host.switchFree(Trade_tradingOptionActivity.class);
                return;
            }
            default: {
                final BaseTradeActivity owner = (BaseTradeActivity) ((ActivityReference) this.payload).activity;
                String redirectURL = BaseTradeActivity.redirectURL;
                owner.switchFree(Trade_tradingOptionActivity.class);
                return;
            }
        }
    }
    
    /**
     * Shows a biometric prompt for the activity, built with the given cipher and reporting through
     * logger2. The three checks below require a non-empty title, and require the negative text to
     * be present exactly when device credentials are not allowed.
     */
    public void start(final BaseActivity baseActivity, final Cipher cipher, final Logger2 logger2) {
            final String title = baseActivity.getString(2131886991);
            final String subtitle = formatWithBiometricName(baseActivity, 2131886990);
            baseActivity.getString(2131886989);
            final String negativeText = baseActivity.getString(2131886270);
            final boolean deviceCredentialAllowed = g1_2.x(15);
            if (TextUtils.isEmpty((CharSequence)title)) {
                throw new IllegalArgumentException("Title must be set and non-empty.");
            }
            // Example: an empty negative text passes only when device credentials are allowed, and
            // a non-empty one passes only when they are not.
            if (TextUtils.isEmpty((CharSequence)negativeText) && !deviceCredentialAllowed) {
                throw new IllegalArgumentException("Negative text must be set and non-empty.");
            }
            if ((!TextUtils.isEmpty((CharSequence)negativeText)) && deviceCredentialAllowed) {
                throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
            }
            final AppExecutors appExecutors = new AppExecutors(title, subtitle, negativeText, 18);
            final int sdkInt = Build.VERSION.SDK_INT;
            Executor executor;
            // From API 28 the context's main executor is used; earlier versions build one from a
            // Handler on the activity's main looper.
            if (sdkInt >= 28) {
                executor = ContextExecutors.mainExecutor(baseActivity);
            }
            else {
                executor = new TaskExecutor(new Handler(baseActivity.getMainLooper()));
            }
            final androidx.biometric.u_2 payload = new androidx.biometric.u_2();
            if (executor == null) {
                throw new IllegalArgumentException("Executor must not be null.");
            }
            final androidx.fragment.app.G_2 supportFragmentManager = baseActivity.getSupportFragmentManager();
            final androidx.biometric.x_2 viewModel = (androidx.biometric.x_2) new AppExecutors(baseActivity).get(androidx.biometric.x_2.class);
            payload.a = supportFragmentManager;
            if (viewModel != null) {
                viewModel.d = executor;
                viewModel.e = logger2;
            }
            // Stored before the remaining checks so cancelAuthentication can later reach the same
            // fragment manager; it stays stored even when the check below throws or the prompt is
            // not shown.
            this.payload = payload;
            final EmojiMetadataRepo cryptoObject = new EmojiMetadataRepo(cipher);
            // A crypto object combined with device credentials is rejected below API 30.
            if (sdkInt < 30 && deviceCredentialAllowed) {
                throw new IllegalArgumentException("Crypto-based authentication is not supported for device credential prior to API 30.");
            }
            final androidx.fragment.app.G_2 fragmentClient = payload.a;
            // Both failure cases only log; no exception reaches the caller and no prompt appears.
            if (fragmentClient == null) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            }
            else if (fragmentClient.J()) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
            }
            else {
                final androidx.fragment.app.G_2 fragmentClient2 = payload.a;
                // Reuses a fragment already registered under the fixed tag; otherwise a new one is
                // created and added under that tag, so later calls and cancelAuthentication find
                // the same instance.
                androidx.biometric.p_2 fragment = (androidx.biometric.p_2) fragmentClient2.z("androidx.biometric.BiometricFragment");
                if (fragment == null) {
                    fragment = new androidx.biometric.p_2();
                    final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentClient2);
                    transaction.e(0, fragment, "androidx.biometric.BiometricFragment", 1);
                    transaction.d(true);
                    fragmentClient2.u(true);
                    fragmentClient2.A();
                }
                final androidx.fragment.app.u_2 fragmentClient3 = fragment.c();
                // Without an attached activity nothing is launched and the method ends after
                // logging.
                if (fragmentClient3 == null) {
                    Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                }
                else {
                    final androidx.biometric.x_2 c0 = fragment.c0;
                    // The prompt texts and the crypto object built from the cipher are stored on
                    // the fragment before any of the three launch paths below.
                    c0.f = appExecutors;
                    c0.g = cryptoObject;
                    if (fragment.O()) {
                        fragment.c0.k = fragment.i(2131886308);
                    }
                    else {
                        fragment.c0.k = null;
                    }
                    // The first path needs the preceding fragment condition and a non-zero
                    // canAuthenticate(255); the second posts a task 600 ms later; otherwise V() is
                    // called at once.
                    if (fragment.O() && AppExecutors.from(fragmentClient3).canAuthenticate(255) != 0) {
                        fragment.c0.n = true;
                        fragment.Q();
                    }
                    else if (fragment.c0.p) {
                        fragment.b0.postDelayed(new androidx.biometric.o_2(fragment), 600L);
                    }
                    else {
                        fragment.V();
                    }
                }
            }
        }
    
    /**
     * Acts on a prompt stored by start on this instance and does nothing when payload is null. The
     * fragment is found by the same tag start uses, and a missing manager or fragment is only
     * logged.
     */
    public void cancelAuthentication() {
        final androidx.biometric.u_2 prompt = (androidx.biometric.u_2) this.payload;
        if (prompt == null) {
            return;
        }
        final androidx.fragment.app.G_2 fragmentClient = prompt.a;
        if (fragmentClient == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            return;
        }
        final androidx.biometric.p_2 fragment = (androidx.biometric.p_2) fragmentClient.z("androidx.biometric.BiometricFragment");
        if (fragment == null) {
            Log.e("BiometricPromptCompat", "Unable to cancel authentication. BiometricFragment not found.");
            return;
        }
        fragment.L(3);
    }
    
    /**
     * True for "1" or any casing of "true"; a missing key or other text, such as "yes", gives
     * false.
     */
    public boolean getBoolean(final String s) {
        final String value = this.getValue(s);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * Returns null for a missing or empty value and for text that isn't a valid int, e.g. "12a";
     * only the parse failure is logged, naming the key without its "gcm.n." prefix.
     */
    public Integer getInteger(final String s) {
        final String value = this.getValue(s);
        if (!TextUtils.isEmpty((CharSequence)value)) {
            try {
                return Integer.parseInt(value);
            }
            catch (NumberFormatException ex) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(s) + "(" + value + ") into an int");
                return null;
            }
        }
        return null;
    }
    
    /**
     * Returns null for a missing value or malformed JSON; only the malformed case is logged.
     */
    public JSONArray getJsonArray(final String s) {
            final String value = this.getValue(s);
            if (TextUtils.isEmpty((CharSequence)value)) {
                return null;
            }
            try {
                return new JSONArray(value);
            }
            catch (JSONException ex) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(s) + ": " + value + ", falling back to default");
                return null;
            }
        }
    
    /**
     * Resolves the text for key str from the resources of package s, and a literal value wins.
     * Otherwise str + "_loc_key" names a string resource, formatted with the strings in str +
     * "_loc_args" when they are present. Example: with "gcm.n.body" absent, "gcm.n.body_loc_key" =
     * "msg_new" and "gcm.n.body_loc_args" = ["3"], the result is that resource formatted with "3".
     */
    public String getLocalizedMessage(final Resources resources, final String s, final String str) {
            final String value = this.getValue(str);
            if (!TextUtils.isEmpty((CharSequence)value)) {
                return value;
            }
            final String value2 = this.getValue(str.concat("_loc_key"));
            if (TextUtils.isEmpty((CharSequence)value2)) {
                return null;
            }
            final int identifier = resources.getIdentifier(value2, "string", s);
            // getIdentifier returns 0 when no such resource exists, so the caller gets null and
            // falls back to its default.
            if (identifier == 0) {
                Log.w("NotificationParams", stripGcmPrefix(str.concat("_loc_key")) + " resource not found: " + str + " Default value will be used.");
                return null;
            }
            final JSONArray jsonArray = this.getJsonArray(str.concat("_loc_args"));
            String[] array = null;
            if (jsonArray != null) {
                final int length = jsonArray.length();
                array = new String[length];
                for (int i = 0; i < length; ++i) {
                    // optString turns each element into text, so a number in the array becomes its
                    // string form.
                    array[i] = jsonArray.optString(i);
                }
            }
            if (array == null) {
                return resources.getString(identifier);
            }
            // A format that needs more arguments than were given throws
            // MissingFormatArgumentException, which is turned into null.
            try {
                return resources.getString(identifier, (Object[])array);
            }
            catch (MissingFormatArgumentException ex) {
                Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(str) + ": " + Arrays.toString(array) + " Default value will be used.", (Throwable)ex);
                return null;
            }
        }
    
    // Falls back to the "gcm.notification." form of a "gcm.n." key when only that one is present.
    public String getValue(final String s) {
        // Expects the payload to be a Bundle, as the Bundle constructor sets. Example: with only
        // "gcm.notification.title" present, a request for "gcm.n.title" reads it. When both forms
        // exist the requested key wins, and when neither exists the result is null.
        final Bundle bundle = (Bundle)this.payload;
        String key = s;
        if (!bundle.containsKey(s) && s.startsWith("gcm.n.")) {
            final String alternateKey;
            if (!s.startsWith("gcm.n.")) {
                alternateKey = s;
            }
            else {
                alternateKey = s.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(alternateKey)) {
                key = alternateKey;
            }
        }
        return bundle.getString(key);
    }
    
    /**
     * Sends the event as JSON on the "FIREBASE_APPQUALITY_SESSION" transport taken from the
     * provider in payload, under ConfigKey.DEFAULT. A null event is rejected before the provider
     * is read.
     */
    public void logSessionEvent(final SessionEvent sessionEvent) {
            KotlinIntrinsics.checkNotNullParameter(sessionEvent, "sessionEvent");
            final Transport transport = (Transport) ((ProviderValue) this.payload).get();
            final Encoding encoding = new Encoding("json");
            final PayloadTransformer transformer = new PayloadTransformer(this, 17);
            ((TransportImpl) transport).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
                    .schedule(new Event2(sessionEvent, ConfigKey.DEFAULT), new org.web3j.protocol.websocket.a_2(13));
        }
    
    /**
     * Returns a copy holding only "from" and keys that start with "google.c.a.". Keys are read
     * from the original and removed from the copy, so the set being iterated never changes.
     * Example: {from, google.c.a.e, gcm.n.title} keeps the first two.
     */
    public Bundle stripNonAnalyticsKeys() {
            final Bundle source = (Bundle) this.payload;
            final Bundle bundle = new Bundle(source);
            for (final String str : source.keySet()) {
                if (!str.startsWith("google.c.a.") && !str.equals("from")) {
                    bundle.remove(str);
                }
            }
            return bundle;
        }
    
    /**
     * Expects a DatabaseHelper payload and array2 as {key, value} for the two placeholders.
     * Returns the cursor moved to its first row, or null when opening or querying throws.
     */
    public Cursor queryRecord(final String[] array, final String[] array2) {
            SQLiteDatabase readableDatabase = null;
            Cursor query = null;
            try {
                readableDatabase = ((DatabaseHelper) this.payload).getReadableDatabase();
                query = readableDatabase.query("TDInfoTable", array, "_IDKEY=? AND _VALUE=?", array2, null, null, (String)null);
                query.moveToFirst();
            }
            catch (Exception e) {
                e.printStackTrace();
                Logger2.error("TDProviderUtils", "Query-Exception: " + e.toString());
            }
            finally {
                if (readableDatabase != null) {
                    readableDatabase.close();
                }
            }
            return query;
        }
}
