/*
 * Acts as a callback adapter whose one `target` object and `kind` tag decide which of many
 * listener roles an instance plays. Most methods cast `target` to the type they expect, so a
 * method called on an instance built for another role fails at its cast. The SharedPreferences
 * role keeps day strings grouped under keys, a capped `fire-count` and a `fire-global` time. The
 * DatabaseHelper role manages the `tb_tdpush_host` table, the UploadTask role settles upload
 * responses against a queue table, and the websocket role hands events to the shared executor. The
 * remaining roles forward dialog, fingerprint-prompt, layout and latch callbacks to the screen or
 * object held in `target`.
 */
package app.lornefen;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_AcctBalance_SubActivity;
import cc.quarovo.tdstock.trading.Trade_AcctHold_SubActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrder_SubActivity;
import cc.quarovo.tdstock.trading.Trade_ChgSecondaryPasswordActivity;
import cc.quarovo.tdstock.trading.Trade_EDDAEnquiryActivity;
import cc.quarovo.tdstock.trading.Trade_EDDIEnquiryActivity;
import cc.quarovo.tdstock.trading.Trade_EIPOActivity;
import cc.quarovo.tdstock.trading.Trade_FingerPrintOnOffActivity;
import cc.quarovo.tdstock.trading.Trade_IPOOrderDetailActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import cc.quarovo.tdstock.trading.Trade_PasswordOnOffActivity;
import cc.quarovo.tdstock.trading.Trade_SettingActivity;
import cc.quarovo.tdstock.trading.Trade_Transaction_recordActivity;

import app.base.BaseActivity;

import app.push.AppRuntime;
import measurement.BundleCallback;
import measurement.BundleStore;
import app.push.DiagnosticsLog;
import measurement.QueueStats;
import app.push.ServiceHolder;
import measurement.ServiceLink;
import measurement.TimeMarker;
import measurement.UploadCallback;
import measurement.UploadTask;

import app.callback2.ForwardingCallback;
import layout.ItemCallback;
import layout.ItemLayoutParams;
import layout.LayoutHelper;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import callbacks.KeypadClickListener;
import callbacks.ToastListener;

import trading.ui.BaseTradeActivity;
import trading.ui.BiometricNotificationHelper;
import trading.ui.DateDialog;
import tradeui.DecryptCallback;
import trading.ui.OrderCallback;

import app.notification.DatabaseHelper;
import app.notification.SharedPrefsManager;

import app.trade.SessionManager;

import app.auth.BiometricHelper;
import auth.LoginCallback;

import adui.ActionDialog;
import adui.ActionDialogListener;
import adui.ConfirmListener;
import adui.InputDialog;
import adui.InputDialogListener;

import push2.ClosedNotifier;
import push2.PushClient;

import tasks.Navigator;
import tasks.OnCanceledListener;
import tasks.OnFailureListener;

import callbacks.ValueConsumer;
import sinks.ValueSink;
import logging.AppLog;
import app.executors.AppExecutors;
import listeners.ActionClickListener;
import datetime.DateTimeHelper;
import heartbeat.FireDateEntry;
import util.ListHelper;
import logsink.EventSink;
import emoji.EmojiMetadataRepo;
import runtime.KotlinIntrinsics;
import websocket.WebSocketHandle;
import websocket.WebSocketListener;
import bytes.IncomingMessage;
import app.dispatch2.TaskDispatcher;
import app.tasks.TaskRunnable;

public class PushHeartBeatStore implements ToastListener, UploadCallback, BundleCallback, ItemCallback, ValueConsumer, Navigator, OnFailureListener, OnCanceledListener, KeypadClickListener, ConfirmListener, ActionDialogListener, LoginCallback, InputDialogListener, WebSocketListener, app.auth.AuthCallback {
    /**
     * Picks the branch taken in onConfirm, onDismiss, onRetry, onSubmit, onCancel and onCancelled.
     * Constructors set it to 4, 9, 12 or 13, or to a value the caller supplies. Values not listed
     * in a switch take that switch's default branch.
     */
    public final int kind;
    /**
     * The one object that every role works on. Each method casts it to its own type, such as
     * SharedPreferences, DatabaseHelper, PushClient, UploadTask, a screen, a LayoutHelper or a
     * CountDownLatch.
     */
    public final Object target;

    /**
     * Sets up the upload-response role with kind 4, where onUploadResponse casts `target` to this
     * UploadTask. The string argument is not kept.
     */
    public PushHeartBeatStore(UploadTask uploadTask, String str) {
        this.kind = 4;
        this.target = uploadTask;
    }

    private void handleDialog(ActionDialog actionDialog) {
    }

    /**
     * Accepts null and skips a database that is already closed, so the finally blocks below can
     * call it whether or not opening the database succeeded.
     */
    public static void closeDatabase(SQLiteDatabase database) {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /** The fingerprint settings' prompt (target the EmojiMetadataRepo of screen and client id) reports through the ToastListener and LoginCallback methods. */
    @Override
    public void onAuthError(String message) {
        // Hands the message to showToast, which shows it, sets a cancel result and closes the
        // screen.
        showToast(message);
    }

    @Override
    public void onPromptFailed(String message) {
        // The message is passed on but not shown: showError displays a fixed fingerprint error
        // instead.
        showError(message);
    }

    @Override
    public void onKeyInvalidated(String message) {
        // Unlike the other error paths, this keeps the screen open: showStatus refreshes the
        // toggle and asks the user to add a fingerprint.
        showStatus(message);
    }

    @Override
    public void onPromptClosed() {
        onClose();
    }

    @Override
    public void onPromptCancelled(String message) {
        // A cancelled prompt only shows the message and refreshes the toggle; the screen stays
        // open.
        showMessage(message);
    }

    @Override
    public void onSucceeded(Object result) {
        // The result object is not read: onLoginInfo goes straight to verifying the trade
        // password.
        onLoginInfo(result);
    }

    @Override
    public void onLockedOut(String alias) {
        // The alias is not used; onSessionExpired cancels any pending authentication and refreshes
        // the toggle.
        onSessionExpired(alias);
    }

    @Override
    public void showMessage(String str) {
        // The screen is reached through the repo's `activity` field. Toast duration 1 is
        // Toast.LENGTH_LONG. Unlike showToast, the screen is not finished here.
        Trade_FingerPrintOnOffActivity activity = (Trade_FingerPrintOnOffActivity) ((EmojiMetadataRepo) this.target).activity;
        Toast.makeText(activity, str, 1).show();
        activity.updateToggleState();
    }

    /**
     * Removes the single oldest stored day across all keys and lowers `fire-count` by one. Day
     * strings are yyyy-MM-dd, so the lexically smallest string is the earliest day. For example,
     * if key A holds day 3 and key B holds days 1 and 5, day 1 is removed from B. recordFire calls
     * this just before the count would reach 30.
     */
    public synchronized void evictOldestEntry() {
        SharedPreferences preferences = (SharedPreferences) this.target;
        long fireCount = preferences.getLong("fire-count", 0L);
        String oldestKey = "";
        String oldestDate = null;
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                for (String date : (Set<String>) entry.getValue()) {
                    if (oldestDate == null || oldestDate.compareTo(date) > 0) {
                        oldestKey = entry.getKey();
                        oldestDate = date;
                    }
                }
            }
        }
        // Edits a copy, because the set returned by getStringSet must not be changed in place.
        HashSet hashSet = new HashSet(preferences.getStringSet(oldestKey, new HashSet()));
        hashSet.remove(oldestDate);
        // commit writes synchronously, so the `fire-count` that recordFire reads right after this
        // already includes the decrement.
        preferences.edit().putStringSet(oldestKey, hashSet).putLong("fire-count", fireCount - 1).commit();
    }

    /**
     * Deletes every host row in one transaction. If the delete throws, setTransactionSuccessful is
     * skipped, so endTransaction rolls the delete back. The database is closed on both paths.
     */
    public void clearPushHosts() {
        SQLiteDatabase database = null;
        try {
            database = ((DatabaseHelper) this.target).getWritableDatabase();
            database.beginTransaction();
            database.delete("tb_tdpush_host", null, null);
            database.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // endTransaction is only valid after beginTransaction ran. If getWritableDatabase
            // threw, `database` is still null.
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
            closeDatabase(database);
        }
    }

    /**
     * Keeps only today's day string under each key. A key whose set lacks today is removed; a key
     * that has it is reduced to just {today}. `fire-count` becomes the number of keys kept. For
     * example, with three keys of which one holds today, one key is left with {today} and the
     * count is 1.
     */
    public synchronized void pruneOldEntries() {
        SharedPreferences preferences = (SharedPreferences) this.target;
        SharedPreferences.Editor editor = preferences.edit();
        int count = 0;
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                Set set = (Set) entry.getValue();
                String today = formatDate(System.currentTimeMillis());
                String key = entry.getKey();
                if (set.contains(today)) {
                    HashSet<String> hashSet = new HashSet<>();
                    hashSet.add(today);
                    count++;
                    editor.putStringSet(key, hashSet);
                } else {
                    editor.remove(key);
                }
            }
        }
        // With no keys kept, the count is deleted instead of set to 0. recordFire reads it with
        // default 0, so both states count as zero.
        if (count == 0) {
            editor.remove("fire-count");
        } else {
            editor.putLong("fire-count", count);
        }
        editor.commit();
    }

    /**
     * Returns one FireDateEntry per key, listing that key's days other than today. A key whose
     * only day is today gives no entry. For example, a key holding {today, D} yields an entry of
     * that key with [D]. The stored sets are left unchanged, but the current time is saved as
     * `fire-global`.
     */
    public synchronized ArrayList getStoredHeartBeats() {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<String, ?> entry : ((SharedPreferences) this.target).getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                // The set is copied before removing today, so the stored preference is not
                // touched.
                HashSet hashSet = new HashSet((Set) entry.getValue());
                hashSet.remove(formatDate(System.currentTimeMillis()));
                if (!hashSet.isEmpty()) {
                    arrayList.add(new FireDateEntry(entry.getKey(), new ArrayList(hashSet)));
                }
            }
        }
        // Because of this write, a later fireGlobalIfNew on the same day returns false.
        saveGlobalFire(System.currentTimeMillis());
        return arrayList;
    }

    /**
     * Turns a time into the day string that every stored set and `last-used-date` use. From API 26
     * it goes through DateTimeHelper. Below that, SimpleDateFormat with the UK locale produces
     * yyyy-MM-dd in the default time zone.
     */
    public synchronized String formatDate(long timeMillis) {
        if (Build.VERSION.SDK_INT >= 26) {
            Instant instant = new Date(timeMillis).toInstant();
            ZoneOffset zoneOffset = ZoneOffset.UTC;
            LocalDateTime localDateTime = DateTimeHelper.toZonedDateTime(instant).toLocalDateTime();
            DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_DATE;
            return DateTimeHelper.formatIso(localDateTime);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date(timeMillis));
    }

    /**
     * Returns the first key met in the preference map whose set contains the exact day string, or
     * null when no key holds it. Values that are not sets, such as `fire-count`, are skipped.
     */
    public synchronized String findDateKey(String str) {
        for (Map.Entry<String, ?> entry : ((SharedPreferences) this.target).getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                for (String date : (Set<String>) entry.getValue()) {
                    if (str.equals(date)) {
                        return entry.getKey();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes one row per server in a single transaction, tagged with the current environment
     * label. The row id is the server's position in the list: the first server gets 0, the second
     * 1.
     */
    public synchronized void insertPushHosts(ArrayList arrayList) {
        SQLiteDatabase database = null;
        try {
            database = ((DatabaseHelper) this.target).getWritableDatabase();
            database.beginTransaction();
            for (int index = 0; index < arrayList.size(); index++) {
                String server = (String) arrayList.get(index);
                // The label matches the one hasPushHosts filters on, so rows written here are the
                // ones it later finds.
                String environment = SharedPrefsManager.getTdpushInstance().isDevelopmentEnvironment() ? "DEVELOPMENT" : "PRODUCTION";
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", Integer.valueOf(index));
                contentValues.put("server", server);
                contentValues.put("environment", environment);
                if (((DatabaseHelper) this.target) != null && database.isOpen()) {
                    // SQLiteDatabase.insert returns -1 on a failed insert instead of throwing.
                    // Such a row is logged with result -1, and the rest of the batch is still
                    // committed.
                    AppLog.info("TDPushDBHelper", "insertTDPushSettingUrl=>(" + index + ")" + server + "," + environment + ", result=" + database.insert("tb_tdpush_host", null, contentValues));
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            AppLog.error("TDPushDBHelper", "insertTDPushSettingUrl=>Exception: " + exception.toString());
        } finally {
            // The transaction is ended here whether or not it was marked successful. An exception
            // thrown earlier leaves it unmarked, so the inserts roll back.
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
            closeDatabase(database);
        }
    }

    /**
     * Reports whether at least one host row exists for the current environment. Any exception
     * gives false. The cursor and database are closed in finally, which also runs after the return
     * inside catch.
     */
    public boolean hasPushHosts() {
        Cursor cursor = null;
        boolean found = false;
        SQLiteDatabase database = null;
        try {
            database = ((DatabaseHelper) this.target).getReadableDatabase();
            if (database.isOpen()) {
                String environment = SharedPrefsManager.getTdpushInstance().isDevelopmentEnvironment() ? "DEVELOPMENT" : "PRODUCTION";
                cursor = database.query(true, "tb_tdpush_host", new String[]{"id"}, "environment=?", new String[]{environment}, null, null, null, null);
                if (cursor != null && cursor.getCount() >= 1) {
                    cursor.moveToPosition(0);
                    AppLog.debug("TDPushDBHelper", "TDPushHost hasCount: " + cursor.getCount() + "," + environment);
                    found = true;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return found;
    }

    /**
     * Compares day strings rather than elapsed time. Two instants an hour apart fall on different
     * days if midnight lies between them, and two instants far apart on the same day count as
     * equal.
     */
    public synchronized boolean isSameDate(long first, long second) {
        return formatDate(first).equals(formatDate(second));
    }

    /**
     * The open event is handled on the shared executor rather than the socket's callback thread.
     * It is passed along with this instance and the value 24.
     */
    public void onOpen(WebSocketHandle webSocket) {
        ((ExecutorService) AppExecutors.getInstance().executor).execute(new TaskDispatcher(this, 24));
    }

    /**
     * Text frames are handed to the executor in the same way, tagged with 22 together with the
     * text.
     */
    public void onMessage(WebSocketHandle webSocket, String text) {
        ((ExecutorService) AppExecutors.getInstance().executor).execute(new TaskRunnable(22, this, text));
    }

    /**
     * Binary frames go the same way as text frames, tagged with 23.
     */
    public void onMessage(WebSocketHandle webSocket, IncomingMessage bytes) {
        ((ExecutorService) AppExecutors.getInstance().executor).execute(new TaskRunnable(23, this, bytes));
    }

    /** A failed socket is gone: the client hears of it as an abnormal close (1006). */
    public void onSocketFailure(WebSocketHandle webSocket, Throwable t) {
        // String.valueOf turns a null exception message into the text "null", so the reason passed
        // on is never null.
        onSocketClosing(webSocket, 1006, String.valueOf(t.getMessage()));
    }

    /**
     * `connected` is cleared at once on the calling thread, before ClosedNotifier runs on the
     * executor. Code that checks the flag therefore sees the client as disconnected before the
     * close is reported.
     */
    public void onSocketClosing(WebSocketHandle webSocket, int code, String reason) {
        // Throws at once if the socket is null.
        KotlinIntrinsics.checkNotNullParameter(webSocket, "webSocket");
        ((PushClient) this.target).connected = false;
        ((ExecutorService) AppExecutors.getInstance().executor).execute(new ClosedNotifier(this, code, reason));
    }

    /**
     * Stamps today as the last-used day, then detaches today from whichever key held it. After
     * this, a recordFire for today finds the day already used but held by no key, and returns
     * without storing it.
     */
    public synchronized void recordUsageToday() {
        String today = formatDate(System.currentTimeMillis());
        ((SharedPreferences) this.target).edit().putString("last-used-date", today).commit();
        removeDateEntry(today);
    }

    /**
     * Removes one day string from the key that holds it. If the set becomes empty, the key itself
     * is deleted, so no empty sets are left behind. `fire-count` is not changed here.
     */
    public synchronized void removeDateEntry(String str) {
        SharedPreferences preferences = (SharedPreferences) this.target;
        String dateKey = findDateKey(str);
        if (dateKey == null) {
            return;
        }
        HashSet hashSet = new HashSet(preferences.getStringSet(dateKey, new HashSet()));
        hashSet.remove(str);
        if (hashSet.isEmpty()) {
            preferences.edit().remove(dateKey).commit();
        } else {
            preferences.edit().putStringSet(dateKey, hashSet).commit();
        }
    }

    /**
     * If a child exists at the index, it goes through `recyclerView.o` and loses its animation
     * before removeViewAt removes the view at that index.
     */
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(index);
        if (childAt != null) {
            recyclerView.o(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    public synchronized boolean tryFireGlobal(long timeMillis) {
        return fireGlobalIfNew(timeMillis);
    }

    /**
     * Reports whether this time starts a new day for the global fire. When no `fire-global` is
     * stored, or the stored one falls on another day, the time is saved and true is returned. On
     * the same day, false is returned and the stored time is left as it was.
     */
    public synchronized boolean fireGlobalIfNew(long timeMillis) {
        SharedPreferences preferences = (SharedPreferences) this.target;
        if (preferences.contains("fire-global")) {
            if (!isSameDate(preferences.getLong("fire-global", -1L), timeMillis)) {
                preferences.edit().putLong("fire-global", timeMillis).commit();
                return true;
            }
            return false;
        }
        preferences.edit().putLong("fire-global", timeMillis).commit();
        return true;
    }

    /**
     * Assigns the day of `timeMillis` to key `str`. If that day was already used, it is moved to
     * `str` when another key holds it, and the count is left unchanged. A new day is added under
     * `str`, `fire-count` goes up by one and `last-used-date` is set.
     */
    public synchronized void recordFire(long timeMillis, String str) {
        SharedPreferences preferences = (SharedPreferences) this.target;
        String date = formatDate(timeMillis);
        // The default "" never equals a day string, so the very first call always takes the
        // new-day path.
        if (preferences.getString("last-used-date", "").equals(date)) {
            String dateKey = findDateKey(date);
            if (dateKey == null) {
                return;
            }
            if (dateKey.equals(str)) {
                return;
            }
            moveDateToKey(str, date);
            return;
        }
        long fireCount = preferences.getLong("fire-count", 0L);
        // Keeps the count below 30. Starting from 29, one day is evicted (count 28) and the new
        // day brings it back to 29. Starting from 28, no eviction happens and the count becomes
        // 29.
        if (fireCount + 1 == 30) {
            evictOldestEntry();
            fireCount = preferences.getLong("fire-count", 0L);
        }
        HashSet hashSet = new HashSet(preferences.getStringSet(str, new HashSet()));
        hashSet.add(date);
        // The set, the count and `last-used-date` go out in one commit, so they are saved
        // together.
        preferences.edit().putStringSet(str, hashSet).putLong("fire-count", fireCount + 1).putString("last-used-date", date).commit();
    }

    public synchronized void saveGlobalFire(long timeMillis) {
        ((SharedPreferences) this.target).edit().putLong("fire-global", timeMillis).commit();
    }

    /**
     * Moves a day from the key that holds it to `str`. Removing first matters: if the day were
     * added to `str` first, findDateKey inside removeDateEntry could find it under `str` and take
     * it out again.
     */
    public synchronized void moveDateToKey(String str, String date) {
        SharedPreferences preferences = (SharedPreferences) this.target;
        removeDateEntry(date);
        HashSet hashSet = new HashSet(preferences.getStringSet(str, new HashSet()));
        hashSet.add(date);
        preferences.edit().putStringSet(str, hashSet).commit();
    }

    /**
     * Picks a diagnostics sink from `level` and then logs the message with up to three arguments.
     * Level 1 goes to verbose, 2 to error, 4 to debug, 5 to warning, and any other level,
     * including 3, goes to info. For levels 2 and 5, `flagged` chooses the flagged sink first,
     * then `plain` false chooses the unflagged sink. `list` must not be null.
     */
    public void logEvent(int level, String str, List list, boolean flagged, boolean plain) {
        EventSink eventSink;
        AppRuntime appRuntime = (AppRuntime) ((ServiceLink) this.target).runtime;
        // The switch uses level minus one, so level 1 matches case 0 and level 5 matches case 4.
        switch (level - 1) {
            case 0: {
                DiagnosticsLog diagnosticsLog = appRuntime.log;
                AppRuntime.checkComponent(diagnosticsLog);
                eventSink = diagnosticsLog.verbose;
                break;
            }
            case 1: {
                DiagnosticsLog diagnosticsLog = appRuntime.log;
                AppRuntime.checkComponent(diagnosticsLog);
                if (flagged) {
                    eventSink = diagnosticsLog.errorFlagged;
                } else if (!plain) {
                    eventSink = diagnosticsLog.errorUnflagged;
                } else {
                    eventSink = diagnosticsLog.error;
                }
                break;
            }
            case 3: {
                DiagnosticsLog diagnosticsLog = appRuntime.log;
                AppRuntime.checkComponent(diagnosticsLog);
                eventSink = diagnosticsLog.debug;
                break;
            }
            case 4: {
                DiagnosticsLog diagnosticsLog = appRuntime.log;
                AppRuntime.checkComponent(diagnosticsLog);
                if (flagged) {
                    eventSink = diagnosticsLog.warningFlagged;
                } else if (!plain) {
                    eventSink = diagnosticsLog.warningUnflagged;
                } else {
                    eventSink = diagnosticsLog.warning;
                }
                break;
            }
            default: {
                DiagnosticsLog diagnosticsLog = appRuntime.log;
                AppRuntime.checkComponent(diagnosticsLog);
                eventSink = diagnosticsLog.info;
                break;
            }
        }
        // Only lists of one to three items are passed on. An empty list, or one with more than
        // three items, logs the message alone.
        switch (list.size()) {
            case 1:
                // With a single argument, the argument comes first and the message second, unlike
                // the two- and three-argument calls.
                eventSink.logWithParam(list.get(0), str);
                return;
            case 2:
                eventSink.logWithParams2(str, list.get(0), list.get(1));
                return;
            case 3:
                eventSink.logWithParams3(str, list.get(0), list.get(1), list.get(2));
                return;
            default:
                eventSink.logName(str);
                return;
        }
    }

    @Override
    public void onConfirm() {
        switch (this.kind) {
            case 14:
                ((Trade_AcctBalance_SubActivity) this.target).goToTradeLogin();
                return;
            case 15:
                ((Trade_AcctHold_SubActivity) this.target).goToTradeLogin();
                return;
            case 16: {
                Trade_AcctOrder_SubActivity activity = (Trade_AcctOrder_SubActivity) this.target;
                Intent intent = new Intent(activity.getApplicationContext(), Trade_Transaction_recordActivity.class);
                intent.addFlags(67371008);
                // The flag chooses the value "5" or "2" for the return extra that the record
                // screen receives.
                if (SessionManager.isPrefEnabled) {
                    intent.putExtra("TradeReturnHtml", "5");
                } else {
                    intent.putExtra("TradeReturnHtml", "2");
                }
                intent.putExtra("IsStockCode", false);
                intent.putExtra("TradeFromDay", DateDialog.lastDate);
                activity.SwitchForwardActivity(Trade_Transaction_recordActivity.class, intent);
                return;
            }
            case 17: {
                BaseActivity activity = (Trade_ChgSecondaryPasswordActivity) this.target;
                activity.switchFree(Trade_SettingActivity.class);
                return;
            }
            case 18:
                ((Trade_EDDAEnquiryActivity) this.target).goToTradeLogin();
                return;
            case 19: {
                SessionManager.clearOrderBookCache();
                BaseActivity activity = (Trade_EDDIEnquiryActivity) this.target;
                activity.switchFree(Trade_EDDAEnquiryActivity.class);
                return;
            }
            case 20:
                ((Trade_EIPOActivity) this.target).goToTradeLogin();
                return;
            case 21:
                ((Trade_FingerPrintOnOffActivity) this.target).goToTradeLogin();
                return;
            case 24: {
                BaseTradeActivity activity = (Trade_LoginActivity) this.target;
                String loginAccount = Trade_LoginActivity.loginAccount;
                activity.goBack();
                return;
            }
            case 25:
                ((Trade_ModifyKeypadActivity) this.target).goToTradeLogin();
                return;
            case 27: {
                Trade_OrderKeypadActivity trade_OrderKeypadActivity = (Trade_OrderKeypadActivity) this.target;
                trade_OrderKeypadActivity.isDialogShown = false;
                // Session and network are only checked outside secondary mode. In secondary mode
                // the order goes ahead directly.
                if (!SessionManager.isSecondaryMode) {
                    if (SessionManager.isSessionInactive()) {
                        trade_OrderKeypadActivity.showResetDialog();
                        return;
                    } else if (!trade_OrderKeypadActivity.session.isNetworkConnected()) {
                        trade_OrderKeypadActivity.showErrorDialog(trade_OrderKeypadActivity.getString(R.string.TRD_session_error));
                        return;
                    }
                }
                // Guards against double submission: a second confirm while an order is in progress
                // returns without placing another.
                if (trade_OrderKeypadActivity.isPlacing) {
                    return;
                }
                trade_OrderKeypadActivity.isPlacing = true;
                trade_OrderKeypadActivity.placeOrder("");
                return;
            }
            default:
                ((Trade_PasswordOnOffActivity) this.target).goToTradeLogin();
                return;
        }
    }

    @Override
    public void accept(Object obj) {
        ((ValueSink) this.target).accept(obj);
    }

    @Override
    public void showError(String str) {
        EmojiMetadataRepo emojiMetadataRepo = (EmojiMetadataRepo) this.target;
        Context context = (Trade_FingerPrintOnOffActivity) emojiMetadataRepo.activity;
        Toast.makeText(context, context.getString(R.string.SET_fingerprint_error), 1).show();
        ((Trade_FingerPrintOnOffActivity) emojiMetadataRepo.activity).setResult(0, new Intent("can_not_authenticate"));
        ((Trade_FingerPrintOnOffActivity) emojiMetadataRepo.activity).finish();
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public int getViewLeftOffset(View view) {
        return (view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left) - ((ViewGroup.MarginLayoutParams) ((ItemLayoutParams) view.getLayoutParams())).leftMargin;
    }

    @Override
    public void onDismiss() {
        switch (this.kind) {
            case 14:
                ((Trade_AcctBalance_SubActivity) this.target).goToTradeLogin();
                return;
            case 15:
                ((Trade_AcctHold_SubActivity) this.target).goToTradeLogin();
                return;
            case 17: {
                BaseActivity activity = (Trade_ChgSecondaryPasswordActivity) this.target;
                activity.switchFree(Trade_SettingActivity.class);
                return;
            }
            case 18:
                ((Trade_EDDAEnquiryActivity) this.target).goToTradeLogin();
                return;
            case 19: {
                SessionManager.clearOrderBookCache();
                BaseActivity activity = (Trade_EDDIEnquiryActivity) this.target;
                activity.switchFree(Trade_EDDAEnquiryActivity.class);
                return;
            }
            case 20:
                ((Trade_EIPOActivity) this.target).goToTradeLogin();
                return;
            case 21:
                ((Trade_FingerPrintOnOffActivity) this.target).goToTradeLogin();
                return;
            case 24: {
                BaseTradeActivity activity = (Trade_LoginActivity) this.target;
                String loginAccount = Trade_LoginActivity.loginAccount;
                activity.goBack();
                return;
            }
            case 25:
                ((Trade_ModifyKeypadActivity) this.target).goToTradeLogin();
                return;
            default:
                ((Trade_PasswordOnOffActivity) this.target).goToTradeLogin();
                return;
        }
    }

    @Override
    public void onEvent(String str, Bundle bundle) {
        ServiceHolder serviceHolder = (ServiceHolder) this.target;
        if (TextUtils.isEmpty(str)) {
            ((AppRuntime) serviceHolder.runtime).eventLog.getClass();
            serviceHolder.recordEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
        } else {
            throw new IllegalStateException("Unexpected call on client side");
        }
    }

    @Override
    public void onRetry(ActionDialog actionDialog) {
        switch (this.kind) {
            case 16:
                actionDialog.dismiss();
                break;
            default:
                ((Trade_OrderKeypadActivity) this.target).isDialogShown = false;
                break;
        }
    }

    @Override
    public void onSubmit(InputDialog inputDialog) {
        switch (this.kind) {
            case 23: {
                Trade_IPOOrderDetailActivity trade_IPOOrderDetailActivity = (Trade_IPOOrderDetailActivity) ((ForwardingCallback) this.target).target;
                Trade_IPOOrderDetailActivity.cancelOrder(trade_IPOOrderDetailActivity, inputDialog.inputField.getText().toString(), trade_IPOOrderDetailActivity.orderFilter);
                break;
            }
            default: {
                OrderCallback orderCallback = (OrderCallback) this.target;
                Trade_OrderKeypadProfessionalActivity.cancelOrder(orderCallback.activity, inputDialog.inputField.getText().toString(), orderCallback.orderManager);
                break;
            }
        }
    }

    @Override
    public void showStatus(String str) {
        Trade_FingerPrintOnOffActivity trade_FingerPrintOnOffActivity = (Trade_FingerPrintOnOffActivity) ((EmojiMetadataRepo) this.target).activity;
        trade_FingerPrintOnOffActivity.updateToggleState();
        trade_FingerPrintOnOffActivity.showMessageDialog(trade_FingerPrintOnOffActivity.getString(R.string.SET_fingerprint_add), new ActionClickListener(this, 8));
    }

    @Override
    public int getItemCount() {
        return ((LayoutHelper) this.target).getItemCount();
    }

    @Override
    public void onUploadResponse(String str, int code, Throwable error, byte[] bytes, Map map) {
        // Settles a finished upload. On HTTP 200 or 204 with no error, the uploaded rows are
        // deleted from the queue in one transaction and the next upload is scheduled. Any other
        // outcome marks failure timers and schedules a retry. A database error during the deletion
        // only records a backoff time. The finally block clears `uploading` on every path.
        UploadTask uploadTask = (UploadTask) this.target;
        uploadTask.getCounters().flush();
        uploadTask.reset();
        try {
            // A null body is replaced by an empty array, so its length can be logged.
            if (bytes == null) {
                bytes = new byte[0];
            }
            // These are the ids of the bundles sent in this upload. The field is cleared so that
            // only this call handles them.
            ArrayList list = uploadTask.pendingIds;
            ListHelper.checkNotNull(list);
            uploadTask.pendingIds = null;
            if ((code == 200 || code == 204) && error == null) {
                try {
                    TimeMarker successTimer = uploadTask.timers.successTimer;
                    uploadTask.getClock().getClass();
                    successTimer.markTime(System.currentTimeMillis());
                    // A success resets the failure timer to 0 while marking the success time.
                    uploadTask.timers.failureTimer.markTime(0L);
                    uploadTask.schedule();
                    uploadTask.getLogger().debug.logWithParams2("Successful upload. Got network response. code, size", code, bytes.length);
                    BundleStore bundleStore = uploadTask.store;
                    UploadTask.ensureOpen(bundleStore);
                    // All deletions share one transaction. endTransaction in the finally block
                    // commits only if setSuccessful was reached, so any exception that escapes
                    // rolls every deletion back.
                    bundleStore.beginTransaction();
                    try {
                        int size = list.size();
                        int index = 0;
                        while (index < size) {
                            Object item = list.get(index);
                            index++;
                            Long id = (Long) item;
                            try {
                                BundleStore queueStore = uploadTask.store;
                                UploadTask.ensureOpen(queueStore);
                                long rowId = id;
                                queueStore.ensureThread();
                                queueStore.ensureReady();
                                SQLiteDatabase database = queueStore.getDatabase();
                                String[] selectionArgs = {String.valueOf(rowId)};
                                try {
                                    // Each id must remove exactly one row. Removing zero rows is
                                    // turned into an SQLiteException, which is logged and
                                    // rethrown.
                                    if (database.delete("queue", "rowid=?", selectionArgs) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException exception) {
                                    DiagnosticsLog diagnosticsLog = ((AppRuntime) queueStore.runtime).log;
                                    AppRuntime.checkComponent(diagnosticsLog);
                                    diagnosticsLog.error.logWithParam(exception, "Failed to delete a bundle in a queue table");
                                    throw exception;
                                }
                            } catch (SQLiteException exception) {
                                ArrayList retryIds = uploadTask.retryIds;
                                if (retryIds == null || !retryIds.contains(id)) {
                                    throw exception;
                                }
                            }
                        }
                        BundleStore successStore = uploadTask.store;
                        UploadTask.ensureOpen(successStore);
                        successStore.setSuccessful();
                    } finally {
                        BundleStore endStore = uploadTask.store;
                        UploadTask.ensureOpen(endStore);
                        endStore.endTransaction();
                    }
                    uploadTask.retryIds = null;
                    QueueStats queueStats = uploadTask.stats;
                    UploadTask.ensureOpen(queueStats);
                    // The next upload is scheduled right away only when both the stats and the
                    // task report pending bundles. Otherwise `retryAtMillis` is set to -1 before a
                    // normal schedule.
                    if (queueStats.hasPending() && uploadTask.hasPending()) {
                        uploadTask.scheduleNext();
                    } else {
                        uploadTask.retryAtMillis = -1L;
                        uploadTask.schedule();
                    }
                    uploadTask.backoffMillis = 0L;
                    return;
                } catch (SQLiteException exception) {
                    uploadTask.getLogger().error.logWithParam(exception, "Database error while trying to delete uploaded bundles");
                    uploadTask.getClock().getClass();
                    // The backoff is taken from SystemClock.elapsedRealtime, not the wall clock
                    // used by the timers, and is logged as the time upload was disabled.
                    uploadTask.backoffMillis = SystemClock.elapsedRealtime();
                    uploadTask.getLogger().debug.logWithParam(uploadTask.backoffMillis, "Disable upload, time");
                    return;
                }
            }
            uploadTask.getLogger().debug.logWithParams2("Network upload failed. Will retry later. code, error", code, error);
            TimeMarker failureTimer = uploadTask.timers.failureTimer;
            uploadTask.getClock().getClass();
            failureTimer.markTime(System.currentTimeMillis());
            // Service-unavailable (503) and too-many-requests (429) also mark the rate-limit
            // timer, on top of the general failure timer.
            if (code == 503 || code == 429) {
                TimeMarker rateLimitTimer = uploadTask.timers.rateLimitTimer;
                uploadTask.getClock().getClass();
                rateLimitTimer.markTime(System.currentTimeMillis());
            }
            BundleStore bundleStore = uploadTask.store;
            UploadTask.ensureOpen(bundleStore);
            bundleStore.retainAll(list);
            uploadTask.schedule();
        } finally {
            // This runs after the early returns and after any exception, so the task never stays
            // marked as uploading.
            uploadTask.uploading = false;
            uploadTask.notifyIdle();
        }
    }

    @Override
    public void onIndex(int index) {
    }

    @Override
    public int getScrollRange() {
        LayoutHelper layoutHelper = (LayoutHelper) this.target;
        return layoutHelper.totalSize - layoutHelper.paddingTotal();
    }

    @Override
    public void onClose() {
        ((Trade_FingerPrintOnOffActivity) ((EmojiMetadataRepo) this.target).activity).finish();
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onCancel() {
        switch (this.kind) {
            case 23: {
                BaseTradeActivity baseTradeActivity = (Trade_IPOOrderDetailActivity) ((ForwardingCallback) this.target).target;
                baseTradeActivity.hideKeyboard();
                BiometricHelper.getInstance().authenticateDecrypt(baseTradeActivity, SessionManager.getSessionToken(), new com.google.gson.internal.f(this, 28));
                break;
            }
            default: {
                BaseTradeActivity baseTradeActivity = ((OrderCallback) this.target).activity;
                baseTradeActivity.hideKeyboard();
                BiometricHelper.getInstance().authenticateDecrypt(baseTradeActivity, SessionManager.getSessionToken(), new DecryptCallback(this, 4));
                break;
            }
        }
    }

    @Override
    public void setStatus(int status) {
    }

    @Override
    public void onCancelled(ActionDialog actionDialog) {
        switch (this.kind) {
            case 16:
                break;
            default:
                ((Trade_OrderKeypadActivity) this.target).isDialogShown = false;
                break;
        }
    }

    @Override
    public View getChildView(int index) {
        return ((LayoutHelper) this.target).getChildAt(index);
    }

    @Override
    public void showToast(String str) {
        EmojiMetadataRepo emojiMetadataRepo = (EmojiMetadataRepo) this.target;
        Toast.makeText((Trade_FingerPrintOnOffActivity) emojiMetadataRepo.activity, str, 1).show();
        ((Trade_FingerPrintOnOffActivity) emojiMetadataRepo.activity).setResult(0, new Intent("can_not_authenticate"));
        ((Trade_FingerPrintOnOffActivity) emojiMetadataRepo.activity).finish();
    }

    @Override
    public void onLoginInfo(Object obj) {
        EmojiMetadataRepo emojiMetadataRepo = (EmojiMetadataRepo) this.target;
        Trade_FingerPrintOnOffActivity trade_FingerPrintOnOffActivity = (Trade_FingerPrintOnOffActivity) emojiMetadataRepo.activity;
        String clientId = (String) emojiMetadataRepo.clientId;
        trade_FingerPrintOnOffActivity.verifyTradePassword(clientId);
    }

    @Override
    public void onSessionExpired(String str) {
        BiometricNotificationHelper.getInstance().cancelAuthentication();
        Trade_FingerPrintOnOffActivity trade_FingerPrintOnOffActivity = (Trade_FingerPrintOnOffActivity) ((EmojiMetadataRepo) this.target).activity;
        trade_FingerPrintOnOffActivity.updateToggleState();
    }

    @Override
    public int getViewRightOffset(View view) {
        return ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + view.getRight() + ((ViewGroup.MarginLayoutParams) ((ItemLayoutParams) view.getLayoutParams())).rightMargin;
    }

    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * General constructor. The caller must pass a `kind` whose switch branches cast `target` to
     * the type actually given.
     */
    public PushHeartBeatStore(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The latch starts at 1, so the first of onSuccess, onCanceled or onFailure releases any
     * waiters. Later countDown calls on a latch already at zero have no effect.
     */
    public PushHeartBeatStore() {
        this.kind = 9;
        this.target = new CountDownLatch(1);
    }

    /**
     * Each `str` gives its own preferences file, named by that prefix plus `str` and opened in
     * mode 0 (MODE_PRIVATE). The heartbeat methods then work only on that file.
     */
    public PushHeartBeatStore(Context context, String str) {
        this.kind = 13;
        this.target = context.getSharedPreferences("FirebaseHeartBeat" + str, 0);
    }

    /**
     * Sets up the push-host role over the "td_push_db" database. The host methods get a fresh
     * connection from this helper on each call and close it afterwards.
     */
    public PushHeartBeatStore(Context context) {
        this.kind = 12;
        this.target = new DatabaseHelper(context, "td_push_db", null, 13, 1);
    }
}
