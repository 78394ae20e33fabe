/*
 * ComponentWrapper is a general adapter. Each instance holds a kind code and a target object, and
 * each method casts target to the type it needs, then forwards to it or works on it. The
 * constructors pick the pair: a shared cached thread pool (kind 0), a route set (kind 15), a
 * push-message database helper (kind 28), a configured HTTPS connection (kind 5) or a settings
 * cache file (kind 26). A method called on an instance whose target has another type fails with
 * ClassCastException. Apart from the int constructor, only switchActivity and l branch on kind.
 * registerBreadcrumbHandler replaces target, and logEvent reads that replaced value.
 */
package app.util2;

import app.error.UpdateListener;
import app.error.ResultEvent;
import app.error.HostnameMatcher;
import app.error.KeyValuePair;

import app.imageload.ActionRunnable;

import app.base.BaseActivity;
import app.base.ProtocolUtils;
import app.base.RequestThread;

import app.http.LoginSession;
import app.http.XmlServiceBase;

import app.monitor.portfolio.MultiActionClickListener;
import app.monitor.portfolio.DiaryClickListener;

import app.events.EventLogger;

import app.notification.DatabaseHelper;

import dispatch.UncaughtExceptionInfo;

import ad.banner.AdManager;
import banner.BannerConfig;

import tasks.OnSuccessListener;
import tasks.TaskResult;

import connection.Callback;
import connection.RealCall;
import httpclient.Session2;

import crash.AnalyticsConnector;
import crash.CrashController;
import crash.CrashReporter;
import crash.BreadcrumbTask;
import crash.UncaughtExceptionTask;
import crash.CrashlyticsUtils;
import crash.TaskAwaiter;

import continuation.TaskSource;


import com.google.android.gms.common.ConnectionResult;
import logging.Logger2;
import connection.ConnectionFailedListener;
import callback.BodyCallback;
import cc.quarovo.tdstock.notification.log.PushMsgHistory;
import settings.AppSettings;
import settings.SettingsTransform;
import defaults.SettingsTransformDefault;
import transform.SettingsTransformV3;
import transform.SettingsCallback;
import handlers.HandlerCallback;
import transport.EventTransport;
import logging.AppLog;
import app.transport.SoapTransport;
import page.PageAllInfo;
import runtime.KotlinIntrinsics;
import config.ConfigCallback;
import service.ServiceListener;
import source.SettingsSource;

import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.g1_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import java.util.function.Supplier;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.D_2;
import androidx.fragment.app.G_2;
import androidx.fragment.app.S_2;
import androidx.lifecycle.A_2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.SplashActivity;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;

/**
 * Implementing many callback interfaces lets one object be passed wherever any of them is
 * expected, but only the methods that match the current target's type will work.
 */
public class ComponentWrapper implements UpdateListener, ConnectionFailedListener, DialogCallback, OnSuccessListener, SettingsCallback, EventLogger, SettingsSource, Callback, ServiceListener, A_2, androidx.activity.result.b_2, ConfigCallback, Supplier {

    /**
     * Volatile is needed by the double-checked locking in getExecutor, so a thread that sees a
     * non-null reference also sees the fully assigned target and executor fields.
     */
    public static volatile ComponentWrapper executorInstance;

    public static ComponentWrapper instance;

    // Selects the role this instance plays.
    public final int kind;

    // Wrapped object; its type depends on kind.
    public Object target;

    /**
     * The boolean is ignored, and target stays null until the caller assigns it, as getExecutor
     * does.
     */
    public ComponentWrapper(int aKind, boolean aUnused) {
        kind = aKind;
    }

    /**
     * Null and already-closed handles are skipped, so finally blocks can call this even when
     * opening the database failed.
     */
    public static void closeDatabase(SQLiteDatabase aDatabase) {
        if (aDatabase != null && aDatabase.isOpen()) {
            aDatabase.close();
        }
    }

    /** The shared pool (kind 0); ITDLApplication reads it as executor. */
    public Object executor;

    /**
     * Delegates to getExecutor, so the first call creates the kind-0 pool.
     */
    public static ComponentWrapper getInstance() {
        return getExecutor();
    }

    /**
     * In this double-checked locking, the outer null test avoids locking once the pool exists, and
     * the inner test stops two racing threads from each creating a pool. An exception during
     * creation is swallowed, so the result can be null.
     */
    public static ComponentWrapper getExecutor() {
        try {
            if (executorInstance == null) {
                synchronized (ComponentWrapper.class) {
                    if (executorInstance == null) {

                        final ComponentWrapper executorInstance_Private = new ComponentWrapper(0, false);
                        executorInstance_Private.target = Executors.newCachedThreadPool();
                        // executor and target refer to the same pool object.
                        executorInstance_Private.executor = executorInstance_Private.target;

                        // Publishing only after both fields are set means readers never get a
                        // half-built wrapper.
                        executorInstance = executorInstance_Private;

                    }
                }
            }
        } catch (final Exception e) {
            // ignored
        }

        return executorInstance;
    }

    /**
     * Copies every bundle entry into a nested object. For example, name "open" with a bundle
     * {id=5} gives {"name":"open","parameters":{"id":5}}, and an empty bundle gives an empty
     * parameters object.
     */
    public static String buildEventJson(String eventName, Bundle params) throws JSONException {
        JSONObject eventJson = new JSONObject();
        JSONObject paramsJson = new JSONObject();
        for (String key : params.keySet()) {
            paramsJson.put(key, params.get(key));
        }
        eventJson.put("name", eventName);
        eventJson.put("parameters", paramsJson);
        return eventJson.toString();
    }

    @Override
    public void onConnectionFailed(ConnectionResult aConnectionResult) {
        ((ConnectionFailedListener) target).onConnectionFailed(aConnectionResult);
    }

    /**
     * Target must be an f1_2. The config is stored on its field b, and the text is then cut into
     * exactly 40 slots, padded with empty strings, with pieces past the fortieth dropped.
     */
    @Override
    public Object apply(Object aIn) {

        final BannerConfig bannerConfig = (BannerConfig) aIn;
        ((f1_2) target).b = bannerConfig;
        final String adsImageHRef = bannerConfig.text;

        // Turning '^' into '#' makes both characters separators. For example, "a^b#c" becomes
        // ["a","b","c"], then 37 empty slots. String.split drops trailing empty pieces, so "a##"
        // yields only ["a"] before padding.
        final String[] updatedConfigTxtList = adsImageHRef.replace('^', '#').split("[#]");
        final String[] resizedConfigTxtList = new String[40];
        for (int mapIdx = 0; mapIdx < 40; mapIdx++) {
            if (updatedConfigTxtList.length > mapIdx) {
                resizedConfigTxtList[mapIdx] = updatedConfigTxtList[mapIdx];
            } else {
                resizedConfigTxtList[mapIdx] = "";
            }
        }

        return resizedConfigTxtList;
    }

    /**
     * Target is a G_2. The oldest pending record is taken from its w queue, and the record's who
     * value finds the fragment that receives requestCode plus the result's a and b fields.
     */
    @Override
    public void b(Object aActivityResult) {

        final androidx.activity.result.a_2 result = (androidx.activity.result.a_2) aActivityResult;

        G_2 mMID = (G_2) target;

        D_2 record = (D_2) mMID.w.pollFirst();
        // If no record is pending, the result is only logged and dropped.
        if (record == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String who = record.a;
        int requestCode = record.b;

        androidx.fragment.app.q_2 f = mMID.c.A(who);
        // If who no longer names a fragment, the result is dropped after a warning.
        if (f == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment "
                    + who);
            return;
        }
        f.l(requestCode, result.a, result.b);
    }

    /**
     * Kind 10 expects a MultiActionClickListener holding a BMPPortfolioActivity and moves forward
     * to PortfolioActivity. Every other kind expects a DiaryClickListener holding a
     * PortfolioActivity and moves to BMPPortfolioActivity.
     */
    @Override
    public void switchActivity() {

        switch (kind) {
            case 10: {
                final var clickListenerHolder = (MultiActionClickListener) target;

                final BaseActivity portfolioActivity = ((BMPPortfolioActivity) clickListenerHolder.target);

                final var isMonitor = BMPPortfolioActivity.isRefreshing;

                portfolioActivity.switchForward(PortfolioActivity.class);

                ((CheckBox) clickListenerHolder.argument).setChecked(true);
            }

            break;

            default: {
                final var clickListenerHolder = (DiaryClickListener) target;

                final BaseActivity portfolioActivity = ((PortfolioActivity) clickListenerHolder.target);

                final var isMonitor = PortfolioActivity.pendingClear;

                // After switching, calendar is checked and dateListener unchecked, so the two
                // boxes show the new state.
                portfolioActivity.switchForward(BMPPortfolioActivity.class);

                ((CheckBox) clickListenerHolder.calendar).setChecked(true);
                ((CheckBox) clickListenerHolder.dateListener).setChecked(false);
            }

            break;
        }
    }

    /**
     * Synchronized, so inserts through one wrapper run one at a time. The result is true only when
     * insert returns a row id rather than -1. The transaction is still marked successful after a
     * -1 result, and any exception is logged and gives false.
     */
    public synchronized boolean insertMessageKey(String keyId) {

        boolean ret = false;
        SQLiteDatabase db = null;

        try {
            //WritableDatabase
            db = ((DatabaseHelper) this.target).getWritableDatabase();
            db.beginTransaction();

            long ID = 0;
            ContentValues values = new ContentValues();
            values.put("id", keyId);
            ID = db.insert("tb_message_key", null, values);

            if (ID != -1) ret = true;
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.error("SqliteHelper", "insert exception: " + e.toString());
        } finally {
            // The transaction is ended only if one is still open, and the database is then always
            // closed, so every call opens a fresh handle.
            if (db != null && db.inTransaction()) db.endTransaction();
            closeDatabase(db);
        }

        return ret;
    }

    /**
     * Overwrites target with the connector; later logEvent calls on this wrapper read it from
     * there.
     */
    @Override
    public void registerBreadcrumbHandler(final AnalyticsConnector analyticsConnector) {
        target = analyticsConnector;

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                    "FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Target is a BodyCallback. The status, URL and body are logged, then the body string is
     * passed on. If reading the body throws IOException, the callback gets null instead.
     */
    @Override
    public void onResponse(RealCall aCall, RealCall.Response aResponse) {

        BodyCallback bodyCallback = (BodyCallback) target;

        try {
            final RealCall.Response resp = aResponse;
            final String url = resp.request.toString();
            String strBody = resp.body();

            Logger2.debug("OkhttpRequest", "req.isSuccessful() : " + resp.isSuccessful());
            Logger2.debug("OkhttpRequest", "req.url : " + url);
            Logger2.debug("OkhttpRequest", "onResponse body : " + strBody);

            bodyCallback.onBody(strBody);

        } catch (IOException e) {
            bodyCallback.onBody(null);
        }
    }

    /**
     * Target is a RequestThread whose own target is a LoginSession. The session is given the
     * current token and client reference, and sharedLock is opened before the event is checked, so
     * waiters are released even when the response is null.
     */
    @Override
    public void onReceive(ResultEvent aResultEvent) {

        final XmlServiceBase loginSession = (LoginSession) ((RequestThread) target).target;

        loginSession.setAccountInformation(ITDLApplication.instance.getSessionToken(),
                ITDLApplication.instance.getClientRef());

        // Opening the lock here, ahead of the null return, keeps callers from waiting on a relogon
        // that produced no response.
        LoginSession.sharedLock.open();

        if (aResultEvent == null) {

            Logger2.verbose(loginSession.getTag(), "SendFrameworkReLogonRequest=>Response is null");

            return;
        }

        final ResultEvent resultEvent = aResultEvent;

        boolean successfulSend = resultEvent.success;

        ProtocolUtils.appendAndLog(new StringBuilder("SendFrameworkReLogonRequest=>Response>successfulSend:")
                .append(successfulSend).append(","), resultEvent.statusCode, loginSession.getTag());
        if (successfulSend) {
            ProtocolUtils.appendAndLog(new StringBuilder("Framework Logon=>ErrorMessage: "), resultEvent.message,
                    loginSession.getTag());
            // The session is re-established only when the send succeeded and the result code is exactly
            // "0".
            if (resultEvent.statusCode.equals("0")) {
                ITDLApplication.instance.onSessionEstablished();
            }
        }
    }

    /**
     * Target is a Supplier that yields the application Context. The transport is built with the
     * static transportId and a fixed event name.
     */
    @Override
    public Object get() {

        Context applicationContext = (Context) ((Supplier) target).get();

        Integer priority = EventTransport.transportId;

        return new EventTransport(priority, applicationContext, "com.google.android.datatransport.events");
    }

    /**
     * Target is the LinkedHashSet created by the kind-15 constructor. A null route is rejected by
     * the intrinsic check, and removing an absent route changes nothing.
     */
    public synchronized void removeRoute(Session2 route) {

        KotlinIntrinsics.checkNotNullParameter(route, "route");

        ((LinkedHashSet) target).remove(route);
    }

    /**
     * Serialises the event, prefixes "$A$:" and queues it as a breadcrumb on the reporter backend.
     */
    @Override
    public void logEvent(String name, Bundle params) {
        final AnalyticsConnector analyticsConnector = (AnalyticsConnector) target;
        // Events have no effect on breadcrumbs when Analytics isn't connected.
        if (analyticsConnector == null) {
            return;
        }

        try {
            final String breadcrumb = "$A$:" + buildEventJson(name, params);

            String str = breadcrumb;
            CrashController crashController = analyticsConnector.controller;
            // The timestamp is relative to the controller's startTime. For example, startTime 1000
            // and a clock of 4500 give 3500.
            long currentTimeMillis = System.currentTimeMillis() - crashController.startTime;
            CrashReporter crashReporter = crashController.reporter;
            crashReporter.backend.enqueue(new BreadcrumbTask(crashReporter, currentTimeMillis, str));
        } catch (JSONException e) {
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
        }
    }

    /**
     * Only logs the failure and clears the static AdManager.loading flag; target is not used.
     */
    @Override
    public void onFailure(RealCall aCall, IOException aE) {
        Logger2.debug("OkhttpRequest", "onFailure exception : " + aE.getMessage());

        AdManager.loading = false;
    }

    /**
     * Kind 22 expects a biometric E_2 host and shows the message. Other kinds expect a k_2 dialog
     * fragment and attach its view when the observed value is non-null.
     */
    @Override
    public void l(Object aValue) {

        switch (kind) {

            case 22: {

                final CharSequence msg = (CharSequence) aValue;

                final androidx.biometric.E_2 biometricHost = (androidx.biometric.E_2) target;

                final Handler handler = biometricHost.r0;
                final Runnable hideRunnable = biometricHost.s0;

                // Removing the pending hide runnable before posting it again restarts the 2000 ms
                // timer on each message, so the latest message stays visible for the full delay.
                handler.removeCallbacks(hideRunnable);

                final TextView errorView = biometricHost.x0;
                if (errorView != null) {
                    errorView.setText(msg);
                }

                final int clearDelayMillis = 2000;

                handler.postDelayed(hideRunnable, clearDelayMillis);
            }

            break;

            default: {

                final androidx.lifecycle.t_2 aValue_Private = (androidx.lifecycle.t_2) aValue;

                final androidx.fragment.app.k_2 dialogFragment = (androidx.fragment.app.k_2) target;

                if (aValue_Private != null && dialogFragment.i0) {
                    // FragmentContainer view of DialogFragment
                    View view = dialogFragment.F();
                    // The fragment's view must not already belong to a parent, because
                    // setContentView would then attach it to a second parent.
                    if (view.getParent() != null) {
                        throw new IllegalStateException("DialogFragment can not be attached to a container view");
                    }
                    // When m0 is null the view is left unattached and nothing else happens.
                    if (dialogFragment.m0 != null) {
                        if (G_2.F(Log.DEBUG)) {
                            Log.d("FragmentManager", "DialogFragment " + this +
                                    " setting the content view on " + dialogFragment.m0);
                        }
                        dialogFragment.m0.setContentView(view);
                    }
                }

            }

            break;
        }
    }

    /**
     * Reads every row of tb_message_record, newest id first, into PushMsgHistory objects. No rows
     * gives an empty list. On an exception, the rows read so far are returned after the error is
     * logged, and the cursor and database are always closed.
     */
    public ArrayList getPushMessageHistory() {
        ArrayList items = new ArrayList();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            //獲得ReadableDatabase
            db = ((DatabaseHelper) this.target).getReadableDatabase();

            String where = null;

            cursor = db.query(true, "tb_message_record", null, where, null, null, null, "id desc", null);
            if (cursor != null && cursor.getCount() > 0) {
                PushMsgHistory record = null;
                while (cursor.moveToNext()) {
                    record = new PushMsgHistory();
                    // getColumnIndex returns -1 for a missing column, and the getter then throws;
                    // the catch below ends the loop.
                    record.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    record.setKeyId(cursor.getString(cursor.getColumnIndex("key_id")));
                    record.setFromType(cursor.getString(cursor.getColumnIndex("from_type")));
                    record.setFrist(cursor.getString(cursor.getColumnIndex("frist")));
                    record.setReceiveTime(cursor.getString(cursor.getColumnIndex("time")));
                    record.setMessage(cursor.getString(cursor.getColumnIndex("message")));

                    items.add(record);
                }
            }
        } catch (Exception e) {
            AppLog.error("SqliteHelper", "getPushMsgHistory Exception: " + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }

        return items;
    }

    /**
     * Target is the kind-5 HttpsURLConnection. Each header value becomes its own pair, so a header
     * with two values yields two pairs with the same key.
     */
    public LinkedList getResponseHeaders() {
        Map map = ((HttpsURLConnection) target).getHeaderFields();
        Set set = map.keySet();
        LinkedList headers = new LinkedList();
        Iterator itr = set.iterator();
        String value = null;
        while (itr.hasNext()) {
            String key = (String) itr.next();
            List valList = (List) map.get(key);
            for (int i = 0; i < valList.size(); i++) {
                value = (String) valList.get(i);
                headers.add(new KeyValuePair(key, value));
            }
        }

        return headers;
    }

    /**
     * True when at least one tb_message_key row has this id; the found id is logged. Any exception
     * gives false, and the cursor and database are closed either way.
     */
    public boolean hasMessageKey(String keyId) {

        boolean ret = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = ((DatabaseHelper) this.target).getReadableDatabase();

            String whereClause = "id=?";

            cursor = db.query(true, "tb_message_key", new String[]{"id"}, whereClause, new String[]{keyId}, null, null, null, null);
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToPosition(0);
                AppLog.info("SqliteHelper", "Search exists KeyID: " + cursor.getString(0));
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

            ret = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }

        return ret;
    }

    /**
     * Forwards cancellation to the S_2 target's a().
     */
    @Override
    public void onCancel() {
        ((S_2) target).a();
    }

    /**
     * Target is a SplashActivity. If the second attribute resolves, its drawable is loaded from
     * the theme, and applyThemeAttribute may then switch the activity's theme.
     */
    public void applySplashTheme() {

        TypedValue outValue = new TypedValue();

        Resources.Theme theme = ((SplashActivity) target).getTheme();
        boolean result = theme.resolveAttribute(2130969799, outValue, true);
        result = theme.resolveAttribute(2130969797, outValue, true);
        if (result) {
            theme.getDrawable(outValue.resourceId);
        }

        result = theme.resolveAttribute(2130969539, outValue, true);
        applyThemeAttribute(theme, outValue);
    }

    /**
     * Locking the reporter makes concurrent crashes be handled one at a time. The task is stamped
     * with the current time and this thread blocks until it ends. Timeouts and other failures are
     * only logged, so control returns to the caller either way.
     */
    public void handleUncaughtException(UncaughtExceptionInfo aInfo, Thread aThread, Throwable aThrowable) {

        final CrashReporter crashReporter = (CrashReporter) target;

        synchronized (crashReporter) {
            final String descr = "Handling uncaught exception \"" + aThrowable + "\" from thread " + aThread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", descr, null);
            }
            final long timestamp = System.currentTimeMillis();

            final TaskResult taskResult = crashReporter.backend.submit(new UncaughtExceptionTask(crashReporter, timestamp, aThrowable, aThread, aInfo));

            try {
                TaskAwaiter.await(taskResult);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Version 3 selects the V3 transform; any other version logs an error and falls back to the
     * default transform, both built with 10. A missing settings_version makes getInt throw
     * JSONException to the caller.
     */
    public AppSettings parseSettings(JSONObject aSettings) throws JSONException {
        final int settingsVersion = aSettings.getInt("settings_version");

        final BodyCallback informationDataSource = (BodyCallback) target;
        SettingsTransform transform;
        if (settingsVersion != 3) {
            Log.e(
                    "FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version "
                            + settingsVersion
                            + ". Using default settings values.",
                    null);
            transform = new SettingsTransformDefault(10);
        } else {
            transform = new SettingsTransformV3(10);
        }
        // Target is a BodyCallback and is handed to the transform together with the JSON.
        return transform.transform(informationDataSource, aSettings);
    }

    /**
     * Blocks until no other thread holds target's monitor, then returns at once. A null target
     * throws NullPointerException.
     */
    public void awaitMonitor() {
        synchronized (this.target) {
            // Only acquires and releases the lock.
        }
    }

    /**
     * Target is the settings File from the kind-26 constructor. The result is the parsed JSON, or
     * null when the file is missing, cannot be read or is not valid JSON. The stream is closed in
     * the finally block.
     */
    public JSONObject readCachedSettings() {

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                    "FirebaseCrashlytics", "Checking for cached settings...", null);
        }

        JSONObject cachedSettings = null;
        FileInputStream fis = null;
        try {
            File settingsFile = (File) this.target;
            if (settingsFile.exists()) {
                fis = new FileInputStream(settingsFile);

                final String fileString = CrashlyticsUtils.readFully(fis);

                cachedSettings = new JSONObject(fileString);

            } else {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            CrashlyticsUtils.closeOrLog(fis, "Error while closing settings cache file.");
        }

        return cachedSettings;
    }

    /**
     * The activity's theme is changed only when the attribute resolves to a non-zero resource id.
     */
    public void applyThemeAttribute(Resources.Theme theme, TypedValue outValue) {
        boolean result = theme.resolveAttribute(2130969444, outValue, true);
        if (result) {
            int colorId = outValue.resourceId;
            if (colorId != 0) {
                ((SplashActivity) this.target).setTheme(colorId);
            }
        }
    }

    /**
     * General form: the caller supplies both the kind and the target, and the methods used later
     * must match that target's type.
     */
    public ComponentWrapper(Object aTargetKeeper, int aKind) {
        kind = aKind;
        target = aTargetKeeper;
    }

    /**
     * An exception takes precedence and is passed on as a failed result. A cancelled task
     * completes the source through setResult(null), and otherwise the task's result is passed
     * through setValue.
     */
    @Override
    public void onSuccess(TaskResult aTaskResult) {
        final Exception result1 = aTaskResult.getException();
        // An exception takes precedence over cancellation and is passed on as a failed kotlin Result.
        if (result1 == null) {
            if (aTaskResult.isCanceled()) {
                ((TaskSource) this.target).setResult(null);
            } else {
                ((TaskSource) this.target).setValue(aTaskResult.getResult());
            }
        } else {
            ((TaskSource) this.target).setValue(kotlin.ResultKt.createFailure(result1));
        }
    }

    /**
     * Kind 15 gets an empty LinkedHashSet for removeRoute. Any other kind gets a plain Object,
     * which awaitMonitor can lock, and builds a main-looper Handler whose reference is not stored.
     */
    public ComponentWrapper(int aKind) {
        kind = aKind;

        switch (kind) {

            case 15:
                target = new LinkedHashSet();
                break;

            default: {
                Object object = new Object();
                target = object;
                new Handler(Looper.getMainLooper(), new HandlerCallback(this, 0));
            }

            break;

        }
    }

    /**
     * Kind 28 target used by insertMessageKey, hasMessageKey and getPushMessageHistory, for the
     * database named db_push_message_key, passing version 12.
     */
    public ComponentWrapper(Context aContext) {
        kind = 28;
        target = new DatabaseHelper(aContext, "db_push_message_key", null, 12, 0);
    }

    /**
     * Kind 19 wraps the field in an f1_2, whose b field apply later sets.
     */
    public ComponentWrapper(EditText aEditText) {
        kind = 19;
        target = new f1_2(aEditText);
    }

    /**
     * openConnection does not connect yet; it only sets up the connection. The cast throws
     * ClassCastException for a non-HTTPS URL. Timeouts are 20000 ms, or 20 s, each for connecting
     * and reading, and caching is off with both input and output enabled.
     */
    public ComponentWrapper(SoapTransport aSoapUtils, String aUrlName, SSLSocketFactory aFactory) throws IOException {
        kind = 5;
        target = (HttpsURLConnection) new URL(aUrlName).openConnection();
        final HttpsURLConnection urlConnection = (HttpsURLConnection) target;
        urlConnection.setSSLSocketFactory(aFactory);
        urlConnection.setHostnameVerifier(new HostnameMatcher());
        urlConnection.setUseCaches(false);
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        urlConnection.setConnectTimeout(20000);
        urlConnection.setReadTimeout(20000);
    }

    /**
     * Kind 26 target is the settings cache file under cacheDir, which readCachedSettings reads.
     */
    public ComponentWrapper(PageAllInfo aCrashInfo) {
        kind = 26;
        target = new File(aCrashInfo.cacheDir, "com.crashlytics.settings.json");
    }

}
