package app.task;

import app.compat.ViewCompatHelper;

import util.Checks;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.analytics.ActionHandler;
import app.behavior.ScrollingHeaderBehavior;
import app.crash.SyncTask;
import tasks.TaskCompletionSource;
import app.diary.StockRowHolder2;
import logging.ErrorLogger;
import app.vcm.AppExecutors;
import app.executor.TaskDecorator;
import app.holder.TaggedHolder;
import app.http.ResponseData;
import app.index.task.UpdateInfo2;
import logging.Logger2;
import app.measurement.AppInfoParcel;
import app.measurement.ConditionalPropertyParcel;
import app.measurement.ConfigStore;
import app.measurement.ConsentType;
import app.measurement.EventNames;
import app.measurement.EventParams;
import app.measurement.EventParcel;
import app.measurement.EventRecorder;
import app.measurement.HttpResponseTask;
import app.measurement.JobCallbacks;
import app.measurement.MeasurementDatabase;
import app.measurement.MeasurementEngine;
import app.measurement.MeasurementHub;
import app.measurement.MeasurementLogger;
import app.push.MeasurementService;
import app.measurement.MeasurementServiceBinder;
import app.measurement.MeasurementSettings;
import app.measurement.MeasurementUtils;
import app.measurement.NetworkCallback;
import app.measurement.NetworkClient;
import app.measurement.ProtoUtils;
import app.measurement.ServiceConnector;
import app.measurement.UserPropertyParcel;
import app.measurement.WorkerScheduler;
import app.report.SessionReport;
import app.scheduling.TaskScheduler;
import app.stock.StockUpdateListener;
import app.text2.CachedQuote;
import app.text2.DataBean;
import app.text2.IndexCodes;
import app.text2.IndexEntity;
import app.text2.PortfolioItem;
import app.util2.CommonUtils;
import app.util2.ComponentWrapper;
import app.util2.NumberFormatUtils;

import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexCOPListActivity;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.more.CommodityActivity;
import cc.quarovo.tdstock.utils.Futures;
import cc.quarovo.tdstock.utils.Index;
import cc.quarovo.tdstock.utils.WorldFutures;
import cc.quarovo.tdstock.utils.WorldIndex;

import com.google.android.gms.internal.measurement.E0;
import com.google.android.gms.internal.measurement.F;
import com.google.android.gms.internal.measurement.F0_2;
import com.google.android.gms.internal.measurement.H0_2;
import com.google.android.gms.internal.measurement.I0_2;
import com.google.android.gms.internal.measurement.K_2;
import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.c_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.material.appbar.AppBarLayout;
import com.soldanor.ls_client.UpdateInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each instance describes one job: kind picks the branch of run() and the slots carry its inputs.
 * The no-argument, kind-2, kind-3 and kind-14 constructors fix the kind themselves, and the others
 * take it from the caller. A run only reads the slots and never writes them back. Only the default
 * branch reposts the same instance, for the next animation frame.
 */
public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 19 name a job, and any other value selects the
     * scroll-animation step. It is final, so an instance never changes job.
     */
    public final int kind;
    /**
     * Slot whose type depends on kind: a Handler, a UI wrapper or activity, a measurement binder
     * or connector, job parameters, or the scroll behavior. It is public and mutable, so a caller
     * may fill it after using the no-argument constructor.
     */
    public Object owner;
    /**
     * First input slot, cast per kind. Examples are the quote code for kinds 1, 3 and 5, the URL
     * for kind 14 and the CoordinatorLayout for the scroll step.
     */
    public Object firstArg;
    /**
     * Second input slot, cast per kind. Examples are the UpdateInfo for kinds 1, 3 and 5, the
     * NetworkClient for kind 14 (which onHttpResponse also reads) and the header view for the
     * scroll step.
     */
    public Object secondArg;

    /**
     * Leaves kind at 0 and every slot null. Because run() then calls call() on firstArg, the slots
     * must be set through the public fields before the instance is run.
     */
    public TaskRunnable2() {
        this.kind = 0;
    }

    /**
     * Same effect as the general constructor below, but takes its arguments in the order firstArg,
     * secondArg, owner. The Parcelable type of the third parameter is what selects this overload.
     */
    public TaskRunnable2(Object firstArg, Object secondArg, Parcelable owner, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.owner = owner;
    }

    /**
     * General constructor: stores the three slots as given and takes the kind from the caller, who
     * must supply slot types that match that kind's branch.
     */
    public TaskRunnable2(Object owner, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Keeps only owner, the code (as firstArg) and the update (as secondArg); itemName and itemPos
     * are accepted but not stored. It fits kinds whose branches read a String code and an
     * UpdateInfo, such as 1, 3 and 5.
     */
    public TaskRunnable2(Object owner, String itemName, int itemPos, String code, UpdateInfo update, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.firstArg = code;
        this.secondArg = update;
    }

    /**
     * Builds a kind-14 URL fetch. The appId is only passed to Checks.checkNotEmpty and is not
     * stored. The client goes in secondArg because fetchUrl and onHttpResponse both read it there;
     * the URL goes in firstArg and the callback in owner.
     */
    public TaskRunnable2(NetworkClient client, String appId, URL url, NetworkCallback callback) {
        this.kind = 14;
        this.secondArg = client;
        Checks.checkNotEmpty(appId);
        this.firstArg = url;
        this.owner = callback;
    }

    /**
     * Builds a kind-3 COP-list update; itemPos is accepted but not stored.
     */
    public TaskRunnable2(ComponentWrapper wrapper, int itemPos, String code, UpdateInfo update) {
        this.kind = 3;
        this.owner = wrapper;
        this.firstArg = code;
        this.secondArg = update;
    }

    /**
     * Builds a kind-2 index-screen update. The trailing int is ignored and the kind is always 2.
     * command later tells run() which quote class each map value holds.
     */
    public TaskRunnable2(BMPIndexActivity activity, ResponseData response, String command, int unused) {
        this.kind = 2;
        this.owner = activity;
        this.firstArg = response;
        this.secondArg = command;
    }

    /**
     * Kind 9: cleans the Bundle in owner and turns each remaining parameter into a nested entry of
     * a serialized builder. It then writes the bytes for the appId in secondArg into
     * default_event_params, replacing a conflicting row. The database is reached through the
     * engine of the binder in firstArg.
     */
    private void storeDefaultEventParams() {
        MeasurementServiceBinder binder = (MeasurementServiceBinder) this.firstArg;
        String appId = (String) this.secondArg;
        Bundle params = (Bundle) this.owner;
        MeasurementDatabase database = binder.engine.database;
        // The registration, worker-thread and initialization checks all run before the database is
        // opened for writing.
        MeasurementEngine.ensureRegistered(database);
        database.assertOnWorkerThread();
        database.assertInitialized();
        MeasurementHub hub = (MeasurementHub) database.host;
        Checks.checkNotEmpty(appId);
        Checks.checkNotEmpty("dep");
        TextUtils.isEmpty("");
        EventParams eventParams;
        if (params != null && !params.isEmpty()) {
            // Works on a copy, so removing and rewriting keys never changes the caller's bundle.
            Bundle bundle = new Bundle(params);
            Iterator<String> iterator = bundle.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key == null) {
                    MeasurementLogger logger = hub.logger;
                    MeasurementHub.ensureInitialized(logger);
                    logger.errorLog.log("Param name can't be null");
                    // Removal goes through the iterator, which drops the key from the copied
                    // bundle without breaking the running loop.
                    iterator.remove();
                    continue;
                }
                MeasurementUtils utils = hub.utils;
                MeasurementHub.ensureReady(utils);
                // normalizeParamValue returns the value to keep for this key, or null when it
                // rejects the value. A null result drops the key with a warning, so every
                // parameter left has a non-null value; the Checks.checkNotNull further down relies
                // on this.
                Object value = utils.normalizeParamValue(bundle.get(key), key);
                if (value == null) {
                    MeasurementLogger logger = hub.logger;
                    MeasurementHub.ensureInitialized(logger);
                    logger.warningLog.logValue(hub.names.formatParamName(key), "Param value can't be null");
                    iterator.remove();
                    continue;
                }
                MeasurementUtils utils2 = hub.utils;
                MeasurementHub.ensureReady(utils2);
                // The normalized value replaces the original under the same key. This changes a
                // value, not the key set, so the iteration carries on.
                utils2.putParam(bundle, key, value);
            }
            eventParams = new EventParams(bundle);
        } else {
            // A null or empty input still yields an empty parameter set, so a row with no
            // parameters is written and replaces any conflicting stored one.
            eventParams = new EventParams(new Bundle());
        }
        ProtoUtils protoUtils = database.engine.protoUtils;
        MeasurementEngine.ensureRegistered(protoUtils);
        E0 builder = F0_2.u();
        builder.e();
        F0_2.F(0L, (F0_2) builder.b);
        BaseBundle paramBundle = eventParams.bundle;
        // Each surviving key becomes one nested builder holding the key and its value, added to
        // the outer builder in key-set order.
        for (String key : paramBundle.keySet()) {
            H0_2 paramBuilder = I0_2.u();
            paramBuilder.g(key);
            Object value = paramBundle.get(key);
            Checks.checkNotNull(value);
            protoUtils.setParamValue(paramBuilder, value);
            builder.h(paramBuilder);
        }
        // The built message is serialized to bytes. Only its length goes to the verbose log, not
        // its contents.
        byte[] data = ((F0_2) builder.c()).c();
        MeasurementLogger logger = hub.logger;
        MeasurementHub.ensureInitialized(logger);
        logger.verboseLog.logValues("Saving default event parameters, appId, data size", hub.names.formatName(appId), data.length);
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("parameters", data);
        // A -1 result from insertWithOnConflict and a SQLiteException are both only logged, so the
        // caller of run() never learns that the save failed.
        try {
            // 5 = replace on conflict
            if (database.getWritableDatabase().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                MeasurementHub.ensureInitialized(logger);
                logger.errorLog.logValue(MeasurementLogger.wrapAppId(appId), "Failed to insert default event parameters (got -1). appId");
            }
        } catch (SQLiteException e) {
            MeasurementHub.ensureInitialized(logger);
            logger.errorLog.logValues("Error storing default event parameters. appId", MeasurementLogger.wrapAppId(appId), e);
        }
    }

    /**
     * Kind 11: passes the event in firstArg, for the app in secondArg, through an optional per-app
     * config step, then dispatches the result through the binder in owner. Every path dispatches
     * the main event exactly once, either original or edited. Events created by the step are
     * dispatched after it.
     */
    private void applyEesConfig() {
        MeasurementServiceBinder binder = (MeasurementServiceBinder) this.owner;
        MeasurementEngine engine = binder.engine;
        EventParcel event = (EventParcel) this.firstArg;
        String name = event.name;
        EventParams params = event.params;
        // A _cmp event whose non-empty parameters name a referrer source in _cis is logged as
        // filtered and renamed to _cmpx, so it continues under the other name.
        if ("_cmp".equals(name) && params != null) {
            BaseBundle bundle = params.bundle;
            if (bundle.size() != 0) {
                String source = bundle.getString("_cis");
                if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                    engine.logger().infoLog.logValue(event.toString(), "Event has been filtered ");
                    // The replacement keeps the same params, origin and timestamp; only the name
                    // changes. eventName below is read from the replacement.
                    event = new EventParcel("_cmpx", event.params, event.origin, event.timestamp);
                }
            }
        }
        String eventName = event.name;
        AppInfoParcel appInfo = (AppInfoParcel) this.secondArg;
        ConfigStore configStore = engine.configStore;
        ProtoUtils protoUtils = engine.protoUtils;
        MeasurementEngine.ensureRegistered(configStore);
        String appKey = appInfo.appKey;
        // An empty appKey skips the config lookup, and the event is dispatched as is at the end.
        if (!TextUtils.isEmpty(appKey)) {
            F ees = null;
            w0_2 config = (w0_2) configStore.eesConfigs.getOrDefault(appKey, null);
            // The config step applies only when a stored config exists for this key and its q() is
            // non-zero. Otherwise control falls through to the plain dispatch at the end.
            if (config != null && config.q() != 0) {
                engine.logger().verboseLog.logValue(appKey, "EES config found for");
                ConfigStore store = engine.configStore;
                MeasurementEngine.ensureRegistered(store);
                if (!TextUtils.isEmpty(appKey)) {
                    ees = (F) store.eesCache.get(appKey);
                }
                // A config with no cached object for the key is logged as not loaded, and the
                // event is dispatched unchanged.
                if (ees != null) {
                    c_2 result = ees.c;
                    boolean applied = false;
                    try {
                        MeasurementEngine.ensureRegistered(protoUtils);
                        // The parameters are turned into a map, and the name is translated from
                        // the internal to the external name list. A name with no translation is
                        // passed as is.
                        HashMap map = ProtoUtils.bundleToMap(event.params.toBundle(), true);
                        String mapped = EventNames.translate(EventNames.internalNames, eventName, EventNames.externalNames);
                        String eesName = mapped == null ? eventName : mapped;
                        applied = ees.b(new b_2(eesName, event.timestamp, map));
                    } catch (W_2 e) {
                        engine.logger().errorLog.logValues("EES error. appId, eventName", appInfo.appId, eventName);
                    }
                    // applied stays false when the call returns false or throws W_2. Either way
                    // the untouched event is dispatched and no created events are sent.
                    if (!applied) {
                        engine.logger().verboseLog.logValue(eventName, "EES was not applied to event");
                        binder.dispatchEvent(event, appInfo);
                        return;
                    }
                    // When the result's b differs from its a, the event rebuilt from b is
                    // dispatched in place of the original. When they are equal, the original goes
                    // out.
                    if (!result.b.equals(result.a)) {
                        engine.logger().verboseLog.logValue(eventName, "EES edited event");
                        MeasurementEngine.ensureRegistered(protoUtils);
                        binder.dispatchEvent(ProtoUtils.toEvent(result.b), appInfo);
                    } else {
                        binder.dispatchEvent(event, appInfo);
                    }
                    // Each entry of the result's c list is turned into an event and dispatched
                    // after the main event, in list order.
                    if (!result.c.isEmpty()) {
                        ArrayList createdEvents = result.c;
                        for (Object item : createdEvents) {
                            b_2 created = (b_2) item;
                            engine.logger().verboseLog.logValue(created.a, "EES logging created event");
                            MeasurementEngine.ensureRegistered(protoUtils);
                            binder.dispatchEvent(ProtoUtils.toEvent(created), appInfo);
                        }
                    }
                    return;
                }
                engine.logger().verboseLog.logValue(appKey, "EES not loaded for");
                binder.dispatchEvent(event, appInfo);
                return;
            }
        }
        binder.dispatchEvent(event, appInfo);
    }

    /**
     * Kind 14: on the measurement worker thread, makes one request with the default method to the
     * URL in firstArg. It reports the status code, any IOException, the body and the headers
     * through onHttpResponse. Any opened connection is disconnected before the report.
     */
    private void fetchUrl() {
        NetworkClient client = (NetworkClient) this.secondArg;
        MeasurementHub hub = (MeasurementHub) client.host;
        WorkerScheduler scheduler = hub.scheduler;
        MeasurementHub.ensureInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        HttpURLConnection connection = null;
        int responseCode = 0;
        Map<String, List<String>> headers = null;
        byte[] body;
        try {
            URLConnection urlConnection = ((URL) this.firstArg).openConnection();
            // A non-HTTP connection is turned into an IOException, so it takes the same reporting
            // path as a network failure.
            if (!(urlConnection instanceof HttpURLConnection)) {
                throw new IOException("Failed to obtain HTTP connection");
            }
            connection = (HttpURLConnection) urlConnection;
            connection.setDefaultUseCaches(false);
            // The connect timeout is 60000 ms (60 s) and the read timeout 61000 ms (61 s). Default
            // caching is switched off.
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx status and its headers reach the callback
            // unchanged.
            connection.setInstanceFollowRedirects(false);
            connection.setDoInput(true);
            // Status and headers are read before the body. If getInputStream then throws for an
            // error status, both are already captured and are reported along with the exception.
            // If opening or connecting fails instead, the code stays 0 and the headers null.
            responseCode = connection.getResponseCode();
            headers = connection.getHeaderFields();
            InputStream stream = null;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                stream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    // Reads in 1024-byte chunks until read() returns -1 or 0, so the whole body is
                    // buffered in memory.
                    int read = stream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
                body = out.toByteArray();
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (IOException e) {
            if (connection != null) {
                connection.disconnect();
            }
            onHttpResponse(responseCode, e, null, headers);
            return;
        } catch (Throwable t) {
            if (connection != null) {
                connection.disconnect();
            }
            onHttpResponse(responseCode, null, null, headers);
            throw t;
        }
        // Success path: body holds every byte read, possibly none.
        connection.disconnect();
        onHttpResponse(responseCode, null, body, headers);
    }

    /**
     * Kind 15: fills the AtomicReference in firstArg with the app instance id for the app in
     * secondArg. The id comes from the service behind the connector in owner. Afterwards it wakes
     * a thread waiting on that reference.
     */
    private void fetchAppInstanceId() {
        AtomicReference reference = (AtomicReference) this.firstArg;
        // The work runs while holding the reference's monitor, which notify() in the finally block
        // requires. A waiter that reads the reference under the same lock sees the value set here.
        synchronized (reference) {
            try {
                ServiceConnector connector = (ServiceConnector) this.owner;
                MeasurementHub hub = (MeasurementHub) connector.host;
                MeasurementSettings settings = hub.settings;
                MeasurementHub.ensureReady(settings);
                // Without analytics-storage consent, the cached id and the stored id are both
                // cleared and the reference is set to null, so the waiter gets null rather than an
                // earlier value.
                if (!settings.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    MeasurementLogger logger = hub.logger;
                    MeasurementHub.ensureInitialized(logger);
                    logger.noticeLog.log("Analytics storage consent denied; will not get app instance id");
                    EventRecorder recorder = hub.recorder;
                    MeasurementHub.ensureActive(recorder);
                    recorder.cachedAppInstanceId.set(null);
                    settings = hub.settings;
                    MeasurementHub.ensureReady(settings);
                    settings.appInstanceId.store(null);
                    reference.set(null);
                    return;
                }
                MeasurementService service = connector.service;
                // With no bound service, the failure is logged and the reference keeps its
                // previous contents. The waiter is still notified.
                if (service == null) {
                    MeasurementLogger logger = hub.logger;
                    MeasurementHub.ensureInitialized(logger);
                    logger.errorLog.log("Failed to get app instance id");
                    return;
                }
                AppInfoParcel appInfo = (AppInfoParcel) this.secondArg;
                // The service reply is placed in the reference first. Only a non-null id is then
                // copied into the recorder cache and settings, so a null reply leaves the stored
                // id as it was.
                reference.set(service.getAppInstanceId(appInfo));
                String appInstanceId = (String) reference.get();
                if (appInstanceId != null) {
                    EventRecorder recorder = hub.recorder;
                    MeasurementHub.ensureActive(recorder);
                    recorder.cachedAppInstanceId.set(appInstanceId);
                    settings = hub.settings;
                    MeasurementHub.ensureReady(settings);
                    settings.appInstanceId.store(appInstanceId);
                }
                // Reached only after the remote call returned without a RemoteException.
                connector.resetIdleTimer();
            } catch (RemoteException e) {
                MeasurementLogger logger = ((MeasurementHub) ((ServiceConnector) this.owner).host).logger;
                MeasurementHub.ensureInitialized(logger);
                logger.errorLog.logValue(e, "Failed to get app instance id");
            } finally {
                // Runs on every path, including the consent return, the missing service and a
                // RemoteException, so each path ends by waking one waiter.
                reference.notify();
            }
        }
    }

    /**
     * Kind 16: same lookup and consent handling as kind 15. The answer goes to the receiver in
     * secondArg through utils.sendString instead of a shared reference, and no lock is taken.
     */
    private void fetchAndSetAppInstanceId() {
        AppInfoParcel appInfo = (AppInfoParcel) this.firstArg;
        K_2 receiver = (K_2) this.secondArg;
        ServiceConnector connector = (ServiceConnector) this.owner;
        MeasurementHub hub = (MeasurementHub) connector.host;
        String appInstanceId = null;
        try {
            MeasurementSettings settings = hub.settings;
            MeasurementHub.ensureReady(settings);
            if (!settings.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                MeasurementLogger logger = hub.logger;
                MeasurementHub.ensureInitialized(logger);
                logger.noticeLog.log("Analytics storage consent denied; will not get app instance id");
                EventRecorder recorder = hub.recorder;
                MeasurementHub.ensureActive(recorder);
                recorder.cachedAppInstanceId.set(null);
                settings = hub.settings;
                MeasurementHub.ensureReady(settings);
                settings.appInstanceId.store(null);
            } else {
                MeasurementService service = connector.service;
                if (service == null) {
                    MeasurementLogger logger = hub.logger;
                    MeasurementHub.ensureInitialized(logger);
                    logger.errorLog.log("Failed to get app instance id");
                } else {
                    appInstanceId = service.getAppInstanceId(appInfo);
                    if (appInstanceId != null) {
                        EventRecorder recorder = hub.recorder;
                        MeasurementHub.ensureActive(recorder);
                        recorder.cachedAppInstanceId.set(appInstanceId);
                        settings = hub.settings;
                        MeasurementHub.ensureReady(settings);
                        settings.appInstanceId.store(appInstanceId);
                    }
                    connector.resetIdleTimer();
                }
            }
        } catch (RemoteException e) {
            MeasurementLogger logger = hub.logger;
            MeasurementHub.ensureInitialized(logger);
            logger.errorLog.logValue(e, "Failed to get app instance id");
        } finally {
            // Sending happens in finally, so the receiver gets a reply on every path. It receives
            // the id on success, and null after denied consent, a missing service or a
            // RemoteException.
            MeasurementUtils utils = hub.utils;
            MeasurementHub.ensureReady(utils);
            utils.sendString(appInstanceId, receiver);
        }
    }

    /**
     * Kind 18: logs that the last upload request was handled, then reports the JobParameters in
     * owner as done to jobHandler.target. That target must be a Service that also implements
     * JobCallbacks, or the casts fail.
     */
    private void finishJob() {
        ActionHandler jobHandler = (ActionHandler) this.firstArg;
        MeasurementLogger logger = (MeasurementLogger) this.secondArg;
        JobParameters jobParameters = (JobParameters) this.owner;
        logger.verboseLog.log("AppMeasurementJobService processed last upload request.");
        ((JobCallbacks) (Service) jobHandler.target).onJobDone(jobParameters);
    }

    /**
     * Kind 19: builds an _err event from the Bundle in secondArg, with origin auto and the current
     * wall-clock time. The engine taken from owner's b field logs it, with firstArg passed as the
     * String argument of logEvent.
     */
    private void logErrorEvent() {
        MeasurementEngine engine = (MeasurementEngine) ((com.google.gson.internal.f) this.owner).b;
        MeasurementUtils utils = engine.utils();
        Bundle params = (Bundle) this.secondArg;
        EventParcel event = utils.createEvent("_err", params, "auto", System.currentTimeMillis(), false);
        Checks.checkNotNull(event);
        engine.logEvent(event, (String) this.firstArg);
    }

    /**
     * Does not call the callback directly. It wraps this runnable with the status, exception, body
     * and headers in an HttpResponseTask and posts that to the hub scheduler. Because it reads
     * secondArg as a NetworkClient, it fits kind-14 instances only.
     */
    public void onHttpResponse(int i, IOException iOException, byte[] bArr, Map<String, List<String>> map) {
        WorkerScheduler scheduler = ((MeasurementHub) ((NetworkClient) this.secondArg).host).scheduler;
        MeasurementHub.ensureInitialized(scheduler);
        scheduler.post(new HttpResponseTask(this, i, iOException, bArr, map));
    }

    /**
     * Dispatches on kind. Each case casts the slots it needs to fixed types and returns. Kinds 9,
     * 11, 14 to 16, 18 and 19 delegate to the private helpers above.
     */
    @Override
    public final void run() {
        switch (kind) {
            // Kind 0: runs call() on firstArg on the current thread, then posts the result with
            // the consumer from secondArg to the Handler in owner. An Exception from call() is
            // swallowed and posted as a null result, so the consumer cannot tell a failure from a
            // null value.
            case 0: {
                Object result;
                try {
                    result = ((CommonContentHolder) this.firstArg).call();
                } catch (Exception ignored) {
                    result = null;
                }
                ConsumerTask consumer = (ConsumerTask) this.secondArg;
                ((Handler) this.owner).post(new TaskRunnable(1, consumer, result));
                return;
            }
            // Kind 1: turns one foreign-exchange push for the code in firstArg into a CachedQuote.
            // It applies the quote to the four quote lists of the activity behind the wrapper in
            // owner.
            case 1: {
                ComponentWrapper wrapper = (ComponentWrapper) this.owner;
                String code = (String) this.firstArg;
                UpdateInfo update = (UpdateInfo) this.secondArg;
                ForeignExchangeActivity activity = (ForeignExchangeActivity) wrapper.target;
                String price1 = update.getNewValue("FXBid");
                String price2 = update.getNewValue("FXAsk");
                String price3 = update.getNewValue("FXHigh");
                String price4 = update.getNewValue("FXLow");
                String change = update.getNewValue("FXNet");
                String changePercent = update.getNewValue("FXNetPercentage");
                String latest = update.getNewValue("FXLast");
                String updateTime = update.getNewValue("FXCutoff");
                String updateTimeZone = update.getNewValue("FXCutoffName");
                String close = update.getNewValue("FXPrev");

                // Missing values become placeholders: three dashes for prices, two for net and
                // percentage, and 000000 for the cutoff time.
                CachedQuote quote = new CachedQuote();
                quote.code = code;
                // CNY pairs show the last price instead of the bid
                quote.bid = CommonUtils.defaultIfEmpty(!code.equals("USDCNY")
                                && !code.equals("EURCNY")
                                && !code.equals("GBPCNY")
                                && !code.equals("JPYCNY")
                                && !code.equals("HKDCNY") ? price1 : latest,
                        "---");
                quote.ask = CommonUtils.defaultIfEmpty(price2, "---");
                quote.high = CommonUtils.defaultIfEmpty(price3, "---");
                quote.low = CommonUtils.defaultIfEmpty(price4, "---");
                quote.net = CommonUtils.formatSignedValue(change, "--");
                quote.netPercentage = CommonUtils.ensureSignAndPercent(changePercent, "--");
                quote.cutoff = CommonUtils.defaultIfEmpty(updateTime, "000000");
                quote.cutoffName = CommonUtils.defaultIfEmpty(updateTimeZone, "---");
                quote.prev = CommonUtils.defaultIfEmpty(close, "---");

                // Only the primary list's adapter is refreshed, and only when applyQuote returns
                // true. The other three lists are updated without a refresh here.
                if (ForeignExchangeActivity.applyQuote(activity.primaryQuotes, quote)) {
                    activity.primaryAdapter.notifyDataSetChanged();
                }

                ForeignExchangeActivity.applyQuote(activity.secondaryQuotes, quote);
                ForeignExchangeActivity.applyQuote(activity.tertiaryQuotes, quote);
                ForeignExchangeActivity.applyQuote(activity.extraQuotes, quote);
                return;
            }
            // Kind 2: for each code in the response map, copies the fields of the quote object
            // selected by command into an UpdateInfo2. It then finds which of the activity's item
            // groups the code belongs to, formats the values and pushes one IndexEntity to the
            // index adapter. An empty map does nothing.
            case 2: {
                BMPIndexActivity activity = (BMPIndexActivity) this.owner;
                HashMap map = ((ResponseData) this.firstArg).map;
                String command = (String) this.secondArg;
                boolean refreshEnabled = BMPIndexActivity.refreshEnabled;

                if (map.size() > 0) {
                    Iterator itr = map.keySet().iterator();

                    while (itr.hasNext()) {
                        // A fresh UpdateInfo2 is made per key, so no value carries over from the
                        // previous code.
                        UpdateInfo2 info = new UpdateInfo2();
                        info.iSchemaValue = "";
                        info.itemLast = null;
                        info.itemNet = null;
                        info.itemHigh = null;
                        info.itemLow = null;
                        info.itemOpen = null;
                        info.itemPrev = null;
                        info.itemMM = null;
                        info.itemVol = null;
                        info.iIdentifier = "";
                        info.itemIsVcm = null;
                        info.itemVcm1 = null;
                        info.itemVcm2 = null;
                        info.dnIsDaySession = "";
                        info.dnLast = null;
                        info.dnHigh = null;
                        info.dnLow = null;
                        info.dnOpen = null;
                        info.dnVol = null;
                        info.dnPrev = null;
                        info.dnNet = null;
                        info.dnNetPercentage = null;
                        info.dnIsHoliday = null;
                        info.dnIsHolidayDesc = null;
                        info.dnRecDate = null;

                        String iSchemaValue = (String) itr.next();
                        // command decides the class every map value is cast to. An unmatched
                        // command leaves the item fields null, so the code later meets the null
                        // checks for last.
                        if ("Index".equals(command)) {
                            Index index = (Index) map.get(iSchemaValue);
                            info.itemLast = index.getLast();
                            info.itemNet = index.getNet();
                            info.itemHigh = index.getHigh();
                            info.itemLow = index.getLow();
                            info.itemOpen = index.getOpen();
                            info.itemPrev = index.getPrev();
                            info.itemVol = index.getVol();
                            info.itemIsHoliday = index.getIsHoliday();
                            info.itemIsHolidayDesc = index.getIsHolidayDesc();
                        } else if ("Futures".equals(command)) {
                            Futures futures = (Futures) map.get(iSchemaValue);
                            info.itemLast = futures.getLast();
                            info.itemNet = futures.getNet();
                            info.itemHigh = futures.getHigh();
                            info.itemLow = futures.getLow();
                            info.itemOpen = futures.getOpen();
                            info.itemPrev = futures.getPrev();
                            info.itemVol = futures.getVol();
                            info.itemMM = futures.getMm();
                            info.itemIsHoliday = futures.getIsHoliday();
                            info.itemIsHolidayDesc = futures.getIsHolidayDesc();
                            info.itemCop = futures.getCop();
                            info.itemIsCop = futures.getIsCop();
                            info.itemIsVcm = futures.getIsVcm();
                            info.itemVcm1 = futures.getVcm1();
                            info.itemVcm2 = futures.getVcm2();
                            info.itemNetPercentage = futures.getNetPercentage();

                            // Only codes accepted by IndexCodes.isHkIndex read the dn fields;
                            // other futures keep them null.
                            if (IndexCodes.isHkIndex(iSchemaValue)) {
                                String dnIsDaySession = futures.getDnIsDaySession();
                                info.dnIsDaySession = dnIsDaySession;
                                // For Y, the dn fields come from the night-session history while
                                // the item fields keep the live values.
                                if ("Y".equals(dnIsDaySession)) {
                                    info.dnLast = futures.getDnNightLastHist();
                                    info.dnOpen = futures.getDnNightOpenHist();
                                    info.dnHigh = futures.getDnNightHighHist();
                                    info.dnLow = futures.getDnNightLowHist();
                                    info.dnVol = futures.getDnNightVolHist();
                                    info.dnPrev = futures.getDnNightPrevHist();
                                    info.dnNet = futures.getDnNightNetHist();
                                    info.dnNetPercentage = futures.getDnNightNetPercentageHist();
                                    info.dnIsHoliday = futures.getDnNightIsHolidayHist();
                                    info.dnIsHolidayDesc = futures.getDnNightIsHolidayDescHist();
                                    info.dnRecDate = futures.getDnNightRecDateHist();
                                } else if ("N".equals(dnIsDaySession)) {
                                    info.itemLast = futures.getDnDayLastHist();
                                    info.itemOpen = futures.getDnDayOpenHist();
                                    info.itemHigh = futures.getDnDayHighHist();
                                    info.itemLow = futures.getDnDayLowHist();
                                    info.itemVol = futures.getDnDayVolHist();
                                    info.itemPrev = futures.getDnDayPrevHist();
                                    info.itemNet = futures.getDnDayNetHist();
                                    info.itemNetPercentage = futures.getDnDayNetPercentageHist();
                                    info.itemIsHoliday = futures.getDnDayIsHolidayHist();
                                    info.itemIsHolidayDesc = futures.getDnDayIsHolidayDescHist();

                                    info.dnLast = futures.getLast();
                                    info.dnOpen = futures.getOpen();
                                    info.dnHigh = futures.getHigh();
                                    info.dnLow = futures.getLow();
                                    info.dnVol = futures.getVol();
                                    info.dnPrev = futures.getPrev();
                                    info.dnNet = futures.getNet();
                                    info.dnNetPercentage = futures.getNetPercentage();
                                    info.dnIsHoliday = futures.getIsHoliday();
                                    info.dnIsHolidayDesc = futures.getIsHolidayDesc();
                                    info.dnRecDate = futures.getDnRecDateHist();
                                }
                            }
                        } else if ("WorldIndexSSEI".equals(command) || "WorldIndex".equals(command)) {
                            WorldIndex worldIndex = (WorldIndex) map.get(iSchemaValue);
                            info.itemLast = worldIndex.getLast();
                            info.itemNet = worldIndex.getNet();
                            info.itemHigh = worldIndex.getHigh();
                            info.itemLow = worldIndex.getLow();
                            info.itemOpen = worldIndex.getOpen();
                            info.itemPrev = worldIndex.getPrev();
                            info.itemVol = worldIndex.getVol();
                            info.itemIsHoliday = worldIndex.getIsHoliday();
                            info.itemIsHolidayDesc = worldIndex.getIsHolidayDesc();
                        } else if ("WorldFutures".equals(command)) {
                            WorldFutures worldFutures = (WorldFutures) map.get(iSchemaValue);
                            info.itemLast = worldFutures.getLast();
                            info.itemNet = worldFutures.getNet();
                            info.itemHigh = worldFutures.getHigh();
                            info.itemLow = worldFutures.getLow();
                            info.itemOpen = worldFutures.getOpen();
                            info.itemPrev = worldFutures.getPrev();
                            info.itemMM = worldFutures.getMm();
                            info.itemIsHoliday = worldFutures.getIsHoliday();
                            info.itemIsHolidayDesc = worldFutures.getIsHolidaydesc();
                        }
                        // Groups are checked in a fixed order, and a code present in several
                        // groups takes the first match. For example, a code in both indexItems and
                        // futuresItems is treated as an index row.
                        if (activity.indexItems.containsKey(iSchemaValue)) {
                            info.iIdentifier = "Indentifier_IndexActivity01";
                        } else if (activity.futuresItems.containsKey(iSchemaValue)) {
                            info.iIdentifier = "Indentifier_Futures";
                        } else if (activity.worldIndexItems.containsKey(iSchemaValue)) {
                            info.iIdentifier = "Indentifier_WorldIndex";
                        } else if (activity.sseiItems.containsKey(iSchemaValue)) {
                            info.iIdentifier = "Indentifier_SSEI";
                        } else if (activity.worldFuturesItems.containsKey(iSchemaValue)) {
                            info.iIdentifier = "Indentifier_WorldFutures";
                        } else if (activity.delayedIndexItems.containsKey(iSchemaValue)) {
                            info.iIdentifier = "Indentifier_WorldDelayIndex";
                        } else {
                            // A code found in no group is logged and skipped with continue. This
                            // also skips the per-code debug log at the end of the loop body.
                            Logger2.warn("BMPIndexActivity",
                                    "UnKnown Item Type SchemaValue=" + iSchemaValue);
                            continue;
                        }
                        info.iSchemaValue = iSchemaValue;

                        String iIdentifier = info.iIdentifier;
                        String last = info.itemLast;
                        String net = info.itemNet;
                        String high = info.itemHigh;
                        String low = info.itemLow;
                        String open = info.itemOpen;
                        String prev = info.itemPrev;
                        String vol = info.itemVol;
                        String mm = info.itemMM;
                        String holiday = info.itemIsHoliday;
                        String holidayDesc = info.itemIsHolidayDesc;
                        String cop = info.itemCop;
                        String isCop = info.itemIsCop;
                        String isVcm = info.itemIsVcm;
                        String vcm1 = info.itemVcm1;
                        String vcm2 = info.itemVcm2;
                        String netPercentage = info.itemNetPercentage;

                        Logger2.debug("BMPIndexActivity",
                                "Identifier="
                                        + iIdentifier
                                        + ", SchemaValue="
                                        + iSchemaValue
                                        + ", Last="
                                        + last
                                        + ", Net="
                                        + net
                                        + ", NetPercentage="
                                        + info.itemNetPercentage);

                        // Leaving this labeled block with break update skips the formatting and
                        // the adapter update for the code, but still reaches the debug log after
                        // the block.
                        IndexEntity entity = new IndexEntity();
                        update: {
                            String prevVol = prev;
                            if ("Indentifier_IndexActivity01".equals(iIdentifier)) {
                                // An index row without a last price is not pushed.
                                if (last == null) {
                                    break update;
                                }
                                // Missing open and prev default to 0.00 only for index rows.
                                // prevVol is then reset to the defaulted prev.
                                if (open == null) {
                                    open = "0.00";
                                }
                                if (prev == null) {
                                    prev = "0.00";
                                }
                                prevVol = prev;
                                try {
                                    last = NumberFormatUtils.roundHalfUpToInteger(last, "");
                                    // The percentage is computed from the raw net and prev, before
                                    // net is replaced by its signed, formatted form.
                                    netPercentage = CommonUtils.calcPercentRatioOrDash(net, prev);
                                    net = CommonUtils.formatSignedChange(net);
                                    // HSI and HSTI show the adapter-formatted volume in the
                                    // Prev/Vol column. Every other index code shows prev passed
                                    // through roundHalfUpToInteger.
                                    if (!iSchemaValue.equals("HSI") && !iSchemaValue.equals("HSTI")) {
                                        prevVol = NumberFormatUtils.roundHalfUpToInteger(prev, "---");
                                    } else {
                                        prevVol = activity.indexAdapter.formatVolume(vol);
                                    }
                                } catch (Exception e) {
                                    ErrorLogger.log(e,
                                            new StringBuilder("iSchemaValue").append(iSchemaValue)
                                                    .append("iIdentifier=").append(iIdentifier),
                                            "BMPIndexActivity");
                                }
                            } else if ("Indentifier_Futures".equals(iIdentifier)) {
                                // Set only for day/night codes. For other futures it keeps the
                                // empty string from the reset.
                                String daySession = info.dnIsDaySession;
                                // A COP flag replaces the last price, except for the day-session history of day/night codes
                                if (!(IndexCodes.isHkIndex(iSchemaValue) && "N".equals(daySession))
                                        && "Y".equals(isCop)) {
                                    last = cop;
                                }
                                try {
                                    // Index or custom codes that are not day/night codes need a
                                    // last price. They format last with six digits and round net
                                    // half-up to four decimals.
                                    if (IndexCodes.isIndexOrCustom(iSchemaValue)
                                            && !IndexCodes.isHkIndex(iSchemaValue)) {
                                        if (last == null) {
                                            break update;
                                        }
                                        netPercentage = CommonUtils.calcPercentRatioOrDash(net, prev);
                                        last = NumberFormatUtils.formatWithDigits(6, last, "---");
                                        net = NumberFormatUtils.roundHalfUpToScale(4, net, net);
                                    } else {
                                        String nightLast = info.dnLast;
                                        String nightNet = info.dnNet;
                                        String nightNetPercentage = info.dnNetPercentage;
                                        String nightOpen = info.dnOpen;
                                        String nightHigh = info.dnHigh;
                                        String nightLow = info.dnLow;
                                        String nightVol = info.dnVol;
                                        String nightPrev = info.dnPrev;
                                        String nightIsHoliday = info.dnIsHoliday;
                                        String nightHolidayDesc = info.dnIsHolidayDesc;
                                        String nightRecDate = info.dnRecDate;
                                        // Day/night futures are skipped only when both the main
                                        // last and the night last are missing.
                                        if (last == null && nightLast == null) {
                                            break update;
                                        }
                                        last = NumberFormatUtils.roundHalfUpToInteger(last, "");
                                        net = CommonUtils.formatSignedChange(net);
                                        // A supplied percentage is only given a sign. An empty one
                                        // is computed from net and prev, and here net is already
                                        // in its signed form.
                                        if (TextUtils.isEmpty(netPercentage)) {
                                            netPercentage = CommonUtils.calcPercentRatioOrDash(net, prev);
                                        } else {
                                            netPercentage = CommonUtils.formatSignedPercent(netPercentage);
                                        }
                                        String nightPercentageText = TextUtils.isEmpty(nightNetPercentage)
                                                ? CommonUtils.calcPercentRatioOrDash(nightNet, nightPrev)
                                                : CommonUtils.formatSignedPercent(nightNetPercentage);
                                        String nightLastText = NumberFormatUtils.roundHalfUpToInteger(nightLast, "");
                                        String nightNetText = CommonUtils.formatSignedChange(nightNet);
                                        String nightHighText = NumberFormatUtils.roundHalfUpToInteger(nightHigh, "---");
                                        String nightLowText = NumberFormatUtils.roundHalfUpToInteger(nightLow, "---");
                                        String nightOpenText = NumberFormatUtils.roundHalfUpToInteger(nightOpen, "---");
                                        String nightVolText = NumberFormatUtils.roundHalfUpToInteger(nightVol, "---");
                                        // The night values go straight onto the entity. The code
                                        // below sets only the main row fields, so these reach
                                        // updateItem unchanged.
                                        entity.dnIsDaySession = daySession;
                                        entity.dnNightLast = nightLastText;
                                        entity.dnNightHigh = nightHighText;
                                        entity.dnNightLow = nightLowText;
                                        entity.dnNightOpen = nightOpenText;
                                        entity.dnNightVol = nightVolText;
                                        entity.dnNightNet = nightNetText;
                                        entity.dnNightNetPercentage = nightPercentageText;
                                        entity.dnNightIsHoliday = nightIsHoliday;
                                        entity.dnNightIsHolidayDesc = nightHolidayDesc;
                                        entity.dnNightRecDateValue = nightRecDate;
                                    }
                                    // Futures show volume in the Prev/Vol column, in both
                                    // branches. If an exception was thrown earlier, prevVol keeps
                                    // the raw prev.
                                    prevVol = NumberFormatUtils.roundHalfUpToInteger(vol, "---");
                                } catch (Exception e) {
                                    Logger2.warn(
                                            "BMPIndexActivity",
                                            "iSchemaValue" + iSchemaValue + "iIdentifier="
                                                    + iIdentifier + e.toString());
                                    e.printStackTrace();
                                }
                            } else if ("Indentifier_WorldIndex".equals(iIdentifier)
                                    || "Indentifier_WorldFutures".equals(iIdentifier)
                                    || "Indentifier_WorldDelayIndex".equals(iIdentifier)) {
                                // World index, world futures and delayed world index rows share
                                // one format: integer last, signed net, computed percentage, and
                                // prev in the Prev/Vol column.
                                if (last == null) {
                                    break update;
                                }
                                try {
                                    last = NumberFormatUtils.roundHalfUpToInteger(last, "");
                                    netPercentage = CommonUtils.calcPercentRatioOrDash(net, prev);
                                    net = CommonUtils.formatSignedChange(net);
                                    prevVol = NumberFormatUtils.roundHalfUpToInteger(prev, "---");
                                } catch (Exception e) {
                                    ErrorLogger.log(e,
                                            new StringBuilder("iSchemaValue").append(iSchemaValue)
                                                    .append("iIdentifier=").append(iIdentifier),
                                            "BMPIndexActivity");
                                }
                            } else if ("Indentifier_SSEI".equals(iIdentifier)) {
                                if (last == null) {
                                    break update;
                                }
                                try {
                                    last = NumberFormatUtils.roundHalfUpToInteger(last, "");
                                    netPercentage = CommonUtils.calcPercentRatioOrDash(net, prev);
                                    net = CommonUtils.formatSignedChange(net);
                                    // SSE1, SS300, SSEA and SSEB show the adapter-formatted volume
                                    // in the Prev/Vol column; other SSEI codes show prev.
                                    if (!iSchemaValue.equals("SSE1") && !iSchemaValue.equals("SS300")
                                            && !iSchemaValue.equals("SSEA")
                                            && !iSchemaValue.equals("SSEB")) {
                                        prevVol = NumberFormatUtils.roundHalfUpToInteger(prev, "---");
                                    } else {
                                        prevVol = activity.indexAdapter.formatVolume(vol);
                                    }
                                } catch (Exception e) {
                                    ErrorLogger.log(e,
                                            new StringBuilder("iSchemaValue").append(iSchemaValue)
                                                    .append("iIdentifier=").append(iIdentifier),
                                            "BMPIndexActivity");
                                }
                            }

                            String highText;
                            String lowText;
                            String openText;
                            // This choice depends only on the code, not on the row's group. Index
                            // or custom codes that are not day/night codes get six digits, and all
                            // others get integer rounding.
                            if (IndexCodes.isIndexOrCustom(iSchemaValue)
                                    && !IndexCodes.isHkIndex(iSchemaValue)) {
                                highText = NumberFormatUtils.formatWithDigits(6, high, "---");
                                lowText = NumberFormatUtils.formatWithDigits(6, low, "---");
                                openText = NumberFormatUtils.formatWithDigits(6, open, "---");
                            } else {
                                highText = NumberFormatUtils.roundHalfUpToInteger(high, "---");
                                lowText = NumberFormatUtils.roundHalfUpToInteger(low, "---");
                                openText = NumberFormatUtils.roundHalfUpToInteger(open, "---");
                            }
                            StringBuilder typeStr = new StringBuilder();
                            typeStr.append(iSchemaValue).append(": Last=")
                                    .append(last).append(", Net=").append(net)
                                    .append(", High=").append(highText)
                                    .append(", Low=").append(lowText)
                                    .append(", Open=").append(openText)
                                    .append(", Prev/Vol=").append(prevVol);
                            Logger2.debug("BMPIndexActivity", typeStr.toString());
                            // A null net or percentage is shown as two dashes. With "--" the sign
                            // test below leaves isDecrease false, while a net such as "-12.5" sets
                            // it.
                            if (net == null) {
                                net = "--";
                            }
                            String percentageText = netPercentage == null ? "--" : netPercentage;
                            // A change starting with '-' that is not a placeholder of dashes means a fall
                            boolean isDecrease = false;
                            try {
                                if (net.startsWith("-") && !net.endsWith("-")) {
                                    isDecrease = true;
                                }
                            } catch (Exception ignored) {
                            }
                            // itemAdapter is left null, and itemCode carries the code the entity
                            // describes.
                            entity.itemAdapter = null;
                            entity.itemCode = iSchemaValue;
                            entity.itemLast = last;
                            entity.itemNet = net;
                            entity.itemHigh = highText;
                            entity.itemLow = lowText;
                            entity.itemOpen = openText;
                            entity.itemPrev = prevVol;
                            entity.itemMM = mm;
                            entity.itemNetPercentage = percentageText;
                            entity.isRedBGColor = isDecrease;
                            entity.itemIsholiday = holiday;
                            entity.itemCop = cop;
                            entity.itemIscop = isCop;
                            entity.itemIsholidayDesc = holidayDesc;

                            // The VCM flag and its two values travel in an AppExecutors object, in
                            // its fields code, name and value.
                            AppExecutors vcmInfo = new AppExecutors();
                            vcmInfo.code = isVcm;
                            vcmInfo.name = vcm1;
                            vcmInfo.value = vcm2;
                            entity.vcmEntity = vcmInfo;

                            // One updateItem call for each code that passed the null checks.
                            activity.indexAdapter.updateItem(entity);
                        }

                        // Logs the UpdateInfo2 for every code found in a group, including codes
                        // dropped by break update.
                        Logger2.debug("BMPIndexActivity", "SchemaValue=" + info);
                    }
                }
                return;
            }
            // Kind 3: writes the COP price and the futures month label into every row whose code
            // matches firstArg, then redraws the list once.
            case 3: {
                ComponentWrapper wrapper = (ComponentWrapper) this.owner;
                String code = (String) this.firstArg;
                UpdateInfo update = (UpdateInfo) this.secondArg;
                IndexCOPListActivity activity = (IndexCOPListActivity) wrapper.target;

                for (Object item : activity.rows) {
                    StockRowHolder2 row = (StockRowHolder2) item;
                    if (row.code.equals(code)) {
                        String copValue = update.getNewValue("Cop");
                        row.priceView.setText(NumberFormatUtils
                                .roundHalfUpToInteger(copValue, "---"));
                        row.nameView.setText(IndexCodes
                                .futuresMonthLabel(code, update.getNewValue("MM")));
                    }
                }

                // invalidateViews runs even when no row matched.
                activity.copListView.invalidateViews();
                return;
            }
            // Kind 4: refreshes the portfolio screen in owner from a time string in firstArg and a
            // list of String[] rows in secondArg.
            case 4: {
                try {
                    String updateTime = (String) this.firstArg;
                    CharSequence cs = updateTime;
                    if (cs != null) {
                        // A value longer than one character is read as a fixed-width stamp, and
                        // its characters 8 to 13 give HH:mm:ss; for example XXXXXXXX093015 becomes
                        // 09:30:15. A value of 2 to 13 characters throws here, so the outer catch
                        // skips the time label, but the rows below are still processed.
                        if (updateTime.length() > 1) {
                            updateTime = ((String) this.firstArg).substring(8, 10)
                                    + ":"
                                    + ((String) this.firstArg).substring(10, 12)
                                    + ":"
                                    + ((String) this.firstArg).substring(12, 14);
                            cs = updateTime;
                        }
                        BMPPortfolioActivity portfolio = (BMPPortfolioActivity) this.owner;
                        // The label is set while holding the activity's monitor, so it does not
                        // interleave with other code that locks the same activity.
                        synchronized (portfolio) {
                            try {
                                if ((cs != null)
                                        && (!"".equals(cs))) {
                                    // At most the first eight characters are shown. A reformatted
                                    // stamp is exactly eight long, a one-character value is shown
                                    // as is, and an empty value is skipped.
                                    portfolio.updateTimeText.setText(
                                            updateTime
                                                    .length() >= 8 ? updateTime.subSequence(
                                                    0, 8) : cs);
                                }
                            } catch (Exception inner) {
                                inner.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                try {
                    // Each row is a String[] as BMPPortfolioActivity's row builders make it: name,
                    // last, net, detail (percentage or date), code, market and the integer item
                    // type. Fields 7 and 8 (the VCM and CAS flags) are read only when more than 7
                    // fields are present and the type is 1 (a stock), and then both must exist. A
                    // bad type or a missing field throws, and the catch ends the whole loop,
                    // including the final refresh.
                    for (int i = 0; i < ((List) this.secondArg).size(); i++) {
                        String[] temp = (String[]) ((List) this.secondArg).get(i);
                        String name = temp[0];
                        String last = temp[1];
                        String net = temp[2];
                        String detail = temp[3];
                        String code = temp[4];
                        String market = temp[5];
                        int type = Integer.parseInt(temp[6]);

                        String vcmFlag = "";
                        String casFlag = "";
                        if (temp.length > 7) {
                            if (type == 1) {
                                vcmFlag = temp[7];
                                casFlag = temp[8];
                            }
                        }
                        PortfolioItem item = new PortfolioItem();
                        item.name = name;
                        item.code = code;
                        item.price = last;
                        item.change = net;
                        item.detail = detail;
                        item.market = market;
                        item.type = type;
                        // Only an exact Y sets a flag. The empty default and any other value leave
                        // it false.
                        item.vcm = ("Y".equals(vcmFlag));
                        item.cas = ("Y".equals(casFlag));
                        BMPPortfolioActivity portfolio = (BMPPortfolioActivity) this.owner;
                        boolean paused = portfolio.paused;
                        // While the activity is paused, rows are parsed but not merged, and the
                        // list is not refreshed per row.
                        if (!paused) {
                            portfolio.monitorHelper.updateItem(
                                    portfolio.portfolioItems,
                                    portfolio.isEditListActivity,
                                    false, item);

                            // Each per-row refresh is bracketed by setClickable(false) and
                            // setClickable(true), so the list is clickable again after every row.
                            portfolio.listView.setClickable(false);
                            portfolio.itemAdapter.notifyDataSetChanged();
                            portfolio.listView.setClickable(true);
                        }
                    }
                    // A final refresh runs after the loop even when the activity is paused or the
                    // list is empty.
                    BMPPortfolioActivity portfolio = (BMPPortfolioActivity) this.owner;
                    portfolio.listView.setClickable(false);
                    portfolio.itemAdapter.notifyDataSetChanged();
                    portfolio.listView.setClickable(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Kind 5: updates the commodity row for the code in firstArg from the UpdateInfo in
            // secondArg. The activity comes from the payload of the TaggedHolder in owner.
            case 5: {
                TaggedHolder taggedHolder = (TaggedHolder) this.owner;
                String code = (String) this.firstArg;
                UpdateInfo update = (UpdateInfo) this.secondArg;
                Logger2.debug("TAG", "updateData");

                String prevs = update.getNewValue("Prev");
                String diff = update.getNewValue("Diff");
                String recordDate = update.getNewValue("RecordDate");
                String highs = update.getNewValue("High");
                String lows = update.getNewValue("Low");

                Logger2.debug("CommodityActivity", "prev : " + prevs + " diff : " + diff + " recordDate : " + recordDate);

                prevs = CommonUtils.defaultIfEmpty(prevs, "---");
                // Diff is first signed with a two-dash fallback, then an empty result becomes
                // three dashes.
                diff = CommonUtils.defaultIfEmpty(
                        CommonUtils.formatSignedValue(diff, "--"),
                        "---");

                highs = CommonUtils.defaultIfEmpty(highs, "---");
                lows = CommonUtils.defaultIfEmpty(lows, "---");

                CommodityActivity commodityActivity = (CommodityActivity) taggedHolder.payload;
                HashMap quotes = commodityActivity.desiredTextMonitor;
                Logger2.debug("CommodityActivity", "modifyData...");
                // A code with no entry in desiredTextMonitor is ignored, and nothing is refreshed.
                DataBean quote = (DataBean) quotes.get(code);
                if (quote != null) {
                    // The DataBean fields are reused for commodity values: title holds the high,
                    // code the low, date the previous close, content the change and link the
                    // record date.
                    quote.title = CommonUtils.defaultIfEmpty(highs, "---");
                    quote.code = CommonUtils.defaultIfEmpty(lows, "---");
                    quote.date = CommonUtils.defaultIfEmpty(prevs, "---");
                    quote.content = CommonUtils.defaultIfEmpty(diff, "---");
                    // The header date is rewritten only when a non-null record date differs from
                    // the one stored in link, so repeated pushes for the same date leave the
                    // header alone.
                    if (recordDate != null && !recordDate.equals(quote.link)) {
                        quote.link = recordDate;
                        commodityActivity.headerTextItem.setText(CommonUtils.formatDateDashed(recordDate));
                    }
                    commodityActivity.multiViewAdapter.notifyDataSetChanged();
                }
                return;
            }
            // Kind 6: sends one futures update for the code in secondArg to the activity behind
            // the listener in owner.
            case 6: {
                UpdateInfo updateInfo = (UpdateInfo) this.firstArg;
                String last = updateInfo.getNewValue("Last");
                String cop = updateInfo.getNewValue("Cop");
                String isCopValue = updateInfo.getNewValue("IsCop");
                String isVcmValue = updateInfo.getNewValue("IsVCM");
                boolean isCop = "Y".equals(isCopValue);
                // When IsCop is Y, the COP value replaces the last price. IsVCM becomes a boolean
                // that is true only for Y.
                last = isCop ? cop : last;
                ((StockUpdateListener) this.owner).activity.updateFutures((String) this.secondArg, last, updateInfo.getNewValue("Net"), isCop, "Y".equals(isVcmValue));
                return;
            }
            // Kind 7: decorates the runnable in secondArg with the TaskDecorator in owner, then
            // hands the decorated runnable to the scheduler in firstArg. Nothing runs here.
            case 7:
                ((TaskScheduler) this.firstArg).schedule(((TaskDecorator) this.owner).decorate((Runnable) this.secondArg));
                return;
            // Kind 8: sends the report in firstArg with the completion source in secondArg and
            // resets the dropped-report counter. It then blocks this thread for a back-off delay
            // before returning.
            case 8: {
                SyncTask queue = (SyncTask) this.owner;
                SessionReport report = (SessionReport) this.firstArg;
                queue.sendReport(report, (TaskCompletionSource) this.secondArg);
                ((AtomicInteger) queue.onDemandCounter.droppedReports).set(0);
                // delay is the interval in milliseconds for ratePerMinute. The back-off multiplies
                // it by base raised to retryStep() and caps it at 3,600,000 ms (one hour). For
                // example, a rate of 10 gives 6000 ms; with base 2 and retryStep 3 the delay is 8
                // × 6000 = 48000 ms, logged as 48.00 s.
                double delay = 60000.0 / queue.ratePerMinute;
                double delayMillis = Math.min(3.6E06, Math.pow(queue.base, queue.retryStep()) * delay);
                final String msg = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(delayMillis / 1000.0)) + " s for report: " + report.reportId;
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", msg, null);
                }

                try {
                    // The thread running this task is held for the whole delay. An interrupt ends
                    // the wait early, and the interrupted status is not restored.
                    Thread.sleep((long) delayMillis);
                } catch (InterruptedException ignored) {
                }
                return;
            }
            case 9:
                storeDefaultEventParams();
                return;
            // Kind 10: after the worker-thread check, removes a conditional property whose value
            // is null for the app in secondArg, and saves any other value.
            case 10: {
                AppInfoParcel appInfo = (AppInfoParcel) this.secondArg;
                MeasurementEngine engine = ((MeasurementServiceBinder) this.owner).engine;
                engine.checkOnWorkerThread();
                ConditionalPropertyParcel property = (ConditionalPropertyParcel) this.firstArg;
                if (property.property.getValue() == null) {
                    engine.removeConditionalProperty(property, appInfo);
                } else {
                    engine.saveConditionalProperty(property, appInfo);
                }
                return;
            }
            case 11:
                applyEesConfig();
                return;
            // Kind 12: after the worker-thread check, logs the event in firstArg with the string
            // in secondArg.
            case 12: {
                MeasurementEngine engine = ((MeasurementServiceBinder) this.owner).engine;
                engine.checkOnWorkerThread();
                engine.logEvent((EventParcel) this.firstArg, (String) this.secondArg);
                return;
            }
            // Kind 13: same null rule as kind 10, applied to a user property. Removal goes by the
            // property name.
            case 13: {
                AppInfoParcel appInfo = (AppInfoParcel) this.secondArg;
                MeasurementEngine engine = ((MeasurementServiceBinder) this.owner).engine;
                engine.checkOnWorkerThread();
                UserPropertyParcel property = (UserPropertyParcel) this.firstArg;
                if (property.getValue() == null) {
                    engine.removeUserProperty(property.name, appInfo);
                } else {
                    engine.saveUserProperty(property, appInfo);
                }
                return;
            }
            case 14:
                fetchUrl();
                return;
            case 15:
                fetchAppInstanceId();
                return;
            case 16:
                fetchAndSetAppInstanceId();
                return;
            // Kind 17: forwards the Bundle in secondArg to the bound service as default event
            // parameters. A missing service or a RemoteException is only logged, and there is no
            // retry.
            case 17: {
                AppInfoParcel appInfo = (AppInfoParcel) this.firstArg;
                ServiceConnector connector = (ServiceConnector) this.owner;
                MeasurementService service = connector.service;
                MeasurementHub hub = (MeasurementHub) connector.host;
                if (service == null) {
                    MeasurementLogger logger = hub.logger;
                    MeasurementHub.ensureInitialized(logger);
                    logger.errorLog.log("Failed to send default event parameters to service");
                } else {
                    try {
                        service.setDefaultEventParameters((Bundle) this.secondArg, appInfo);
                    } catch (RemoteException e) {
                        MeasurementLogger logger = hub.logger;
                        MeasurementHub.ensureInitialized(logger);
                        logger.errorLog.logValue(e, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
            case 18:
                finishJob();
                return;
            case 19:
                logErrorEvent();
                return;
            // Any kind outside 0 to 19 runs one frame of a header scroll animation. While the
            // scroller still computes an offset, the header moves to its current Y and this same
            // runnable is reposted for the next animation frame. The loop ends when the scroller
            // finishes, or at once if the view or scroller is null.
            default: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.firstArg;
                ScrollingHeaderBehavior headerBehaviour = (ScrollingHeaderBehavior) this.owner;
                View layout = (View) this.secondArg;
                if (layout != null) {
                    OverScroller scroller = headerBehaviour.scroller;
                    if (scroller != null) {
                        if (scroller.computeScrollOffset()) {
                            headerBehaviour.setHeaderOffset(coordinatorLayout, layout, headerBehaviour.scroller.getCurrY());
                            ViewCompatHelper.postOnAnimation(layout, this);
                        } else {
                            // After the last frame, the behavior and the view must be AppBarLayout
                            // types for these casts. The behavior's C call runs, and the second
                            // call runs only when the layout's m flag is set. No repost follows,
                            // so the animation stops here.
                            AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) headerBehaviour;
                            AppBarLayout appBarLayout = (AppBarLayout) layout;
                            behavior.C(coordinatorLayout, appBarLayout);
                            if (appBarLayout.m) {
                                appBarLayout.f(appBarLayout.g(AppBarLayout.BaseBehavior.z(coordinatorLayout)));
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
