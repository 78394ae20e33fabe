/*
 * Serves several unrelated jobs, chosen by constructor, through five untyped fields: a
 * timer-driven CDR upload queue, a sign-in failure handler for a connection registry, builders for
 * StockInfo, CancelOrder and ModifyOrder SOAP requests, and the Firebase Crashlytics automatic
 * data collection setting. Each method casts lock, data, host, task or extra to what its
 * constructor stored, so it works only on an instance built by the matching constructor. In the
 * CDR role, task holds the pending ReportTimerTask and extra its Timer; scheduleSend refuses while
 * a task is stored and cancelTimers clears it.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;

import app.async.TradeRequestThread;
import app.device.CdrRecordStore;
import app.error.AppConfig;
import app.order.StockQuote;
import app.task.TaskRunnable;
import app.trade.StockDetailCallback;
import app.ui2.ClientKey;
import app.ui2.ConnectionEntry;
import app.ui2.ConnectionRegistry;
import client.ClientBroker;
import common.AppContextHolder;
import logging.Logger2;
import connection.ConnectionReportCallback;
import connection.ThreadChecks;
import logging.ErrorLogger;
import data.EmojiMetadataRepo;
import result.ConnectionStatus;
import app.transport.SoapTransport;
import tasks.TaskCompletionSource;
import trading.ui.BaseTradeActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapObject;

/**
 * 请求 Soap 的管理器类；
 */
public final class SoapRequestManager implements ConnectionReportCallback {

    /**
     * Holds the report loader, a client key, a context or activity, or a plain monitor object,
     * depending on the constructor.
     */
    public final Object lock;

    public final Object data; // 万能的；通过不同的上下文来获得不同的数据；

    public Object host; // 创建它的宿主；

    /**
     * The pending ReportTimerTask in the CDR role; other roles reuse it for a MessageDispatcher, a
     * TaskCompletionSource or an order reference number.
     */
    public Object task;

    /**
     * The Timer in the CDR role; otherwise a callback, the explicit Crashlytics Boolean or a
     * cancel reference number.
     */
    public Object extra; //多的一个

    /**
     * Gates CDR rescheduling; in the Crashlytics role true means the setting came from the
     * manifest.
     */
    public boolean started; // 状态变量；

    //1. CDR ;
    public SoapRequestManager(SessionApplication hostApp, SessionApplication application) {
        this.host = hostApp;
        this.task = null;
        this.extra = null;

        CdrRecordStore store = new CdrRecordStore();
        store.lock = new Object();
        // The saved counter defaults to 0 when absent and is reset to 0 if the preferences cannot
        // be read.
        try {
            SharedPreferences sharedPreferences = application.getSharedPreferences("@771821668576", Context.MODE_PRIVATE);
            store.prefs = sharedPreferences;
            store.counter = sharedPreferences.getInt("@cdrar@", 0);
        } catch (Exception e) {
            store.counter = 0;
            ErrorLogger.logError(e, new StringBuilder("CDRStorageAccess Exception: "), "CDRStorageAccess");
        }
        store.keys = new ArrayList<>();
        store.values = new ArrayList<>();
        data = store;

        EmojiMetadataRepo repo = new EmojiMetadataRepo();
        repo.target = application;
        repo.url = null;
        repo.extra = null;
        lock = repo;

        // started must be true for scheduleNextSend and queueUsage to reschedule later; the first
        // attempt fires after 6000 ms.
        started = true;
        scheduleSend(6000); //6秒；
    }


    // 2. usage

    public void enableAutoSend() {
        // Does nothing once started; otherwise replaces any pending timer with a 500 ms one and
        // turns rescheduling on.
        if (started) {
            return;
        }
        cancelTimers();
        scheduleSend(500);
        started = true;
    }

    public void queueUsage(String usage) {
        ((CdrRecordStore) (this.data)).storeRecord(usage);
        // The record is kept even while sending is off; when on, any pending send is pulled
        // forward to 500 ms.
        if (!started) {
            return;
        }
        cancelTimers();
        scheduleSend(500);
    }

    /**
     * Posts the status to the registry's handler as a TaskRunnable with code 18, so host must be a
     * ConnectionRegistry here.
     */
    @Override
    public void onError(ConnectionStatus ae) {
        ((ConnectionRegistry) (this.host)).handler.post(new TaskRunnable(this, ae, 18, false));
    }


    /**
     * Returns true only when an upload thread was started; every false return has already stored
     * the usage, and when sending is on it has also arranged a retry.
     */
    public boolean tryReportUsage(String usage) {
        EmojiMetadataRepo loader = (EmojiMetadataRepo) (this.lock);
        SessionApplication app = (SessionApplication) (this.host);
        CdrRecordStore store = (CdrRecordStore) (this.data);

        store.storeRecord(usage);
        if (!started) {
            return false;
        }

        // Pending timers are cancelled first so the timed send and this direct send do not both
        // start an upload.
        cancelTimers();
        if (!(app.isNetworkConnected())) {
            scheduleNextSend();
            return false;
        }

        //开始准备上传
        SoapTransport r = store.getFirstRecord();
        String cdr = (String) (r.first);
        String sid = (String) (r.second);
        boolean debug = AppConfig.debug;

        boolean ok = loader.prepareReport(cdr, sid);
        if (ok) {
            loader.listener = this;

            Thread theadToLoadStock = new TradeRequestThread(loader, 4);
            theadToLoadStock.setName("TDStockReportCDRUsage");
            theadToLoadStock.start();
            return true;
        }

        // A rejected record is removed so the queue can advance.
        store.removeRecord((String) (r.first));
        scheduleNextSend();
        return false;
    }


    /**
     * Returns fixed demo values for the symbol held in host, as the StockInfo constructor sets it;
     * no request is made.
     */
    public StockQuote buildDemoQuote() {
        Logger2.verbose("TradeGetStock", "Using Prepared Data");

        StockQuote quote = new StockQuote(
                (String) (this.host),
                "示範",
                "Demo"
        );

        quote.setPreviousClose("868.5");
        quote.update("883.5", "883.0", "883.5", true);
        quote.setVolume("400");
        quote.setDecimals("0.5");

        quote.open = "HKD";

        return quote;
    }


    public void releaseReference() {
        task = null;
        Logger2.verbose("TradeGetStock", "We have no reference anymore");
    }


    /**
     * Keeps the callback in extra and a MessageDispatcher with code 18 in task, then starts
     * request thread type 21 on this manager; started takes the caller's flag here.
     */
    public void startTradeThread(boolean flag, StockDetailCallback callback) {
        started = flag;
        extra = callback;
        task = new MessageDispatcher(this, 18);

        Thread theadToLoadStock = new TradeRequestThread(this, 21);
        theadToLoadStock.setName("TradeGetStock");
        theadToLoadStock.start();
    }


    /**
     * 布置任务
     */
    public void scheduleNextSend() {
        if (!started) {
            return;
        }

        // Cancelling first clears task, which scheduleSend would otherwise read as a send already
        // pending; this matters when the running ReportTimerTask calls in.
        cancelTimers();
        CdrRecordStore store = (CdrRecordStore) (this.data);
        // An empty queue waits 35000 ms, otherwise 6000 ms; e.g. with two queued records the retry
        // comes after six seconds.
        if (((ArrayList) store.values).size() == 0) {
            /**
             * 没有记录时，稍微再等待一会儿；
             */
            scheduleSend(35000);
        } else {
            scheduleSend(6000);
        }
    }

    /**
     * Returns unchanged while task is set, so callers wanting a new delay must call cancelTimers
     * first.
     */
    public synchronized void scheduleSend(int delay) {
        if ((ReportTimerTask) task != null) {
            return;
        }
        /**
         * 设置一个定时器
         */
        task = new ReportTimerTask(this, 0);
        try {
            // A new Timer per send, kept in extra so cancelTimers can stop its thread; a cancelled
            // java.util.Timer cannot schedule again.
            Timer timer = new Timer();
            extra = timer;
            timer.schedule((ReportTimerTask) task, delay);
        } catch (Exception e) {
            Logger2.error("CDRAutoServerSending", "startTaskTimer: " + e.getMessage(), e);
        }
    }


    /**
     * 关闭两个者；
     */
    public synchronized void cancelTimers() {

        // Both are nulled after cancelling so the next scheduleSend builds a new pair; with
        // nothing pending this does nothing.
        Timer timer = (Timer) extra;
        if (timer != null) {
            timer.cancel();
            extra = null;
        }
        TimerTask task = (ReportTimerTask) (this.task);
        if (task != null) {
            task.cancel();
            this.task = null;
        }
    }

    public void onSignInFailed(ConnectionStatus result) {
        // Looks up this client's entry in the registry by the key in lock; an unknown key does
        // nothing. The handler-thread check runs before the client is disconnected and the failure
        // is handed to the entry.
        ConnectionEntry entry = (ConnectionEntry) ((ConnectionRegistry) host).clients.get((ClientKey) lock);
        if (entry != null) {
            ThreadChecks.checkHandlerThread(entry.registry.handler);
            ClientBroker client = entry.client;
            client.disconnect("onSignInFailed for " + client.getClass().getName() + " with " + result);
            entry.handleConnectionFailed(result, null);
        }
    }


    public synchronized boolean isAutoDataCollectionEnabled() {
        // An explicit value in extra wins; otherwise the holder's default is used, and an
        // IllegalStateException from it counts as disabled. Each call logs the result and its
        // source.
        Boolean enabled = (Boolean) extra;
        boolean result;
        if (enabled != null) {
            result = enabled;
        } else {
            result = false;
            try {
                result = ((AppContextHolder) (this.data)).isDataCollectionDefaultEnabled();
            } catch (IllegalStateException ignored) {
            }
        }
        logCollectionState(result);
        return result;
    }


    /**
     * Sign-in failure role: host is the registry, data the client and lock the key used by
     * onSignInFailed; sending stays off.
     */
    public SoapRequestManager(ConnectionRegistry context, ClientBroker loader, ClientKey listener) {
        this.host = context;
        this.task = null;
        this.extra = null;
        this.started = false;

        this.data = loader;
        this.lock = listener;
    }


    /**
     * Builds a StockInfo request in data for one symbol; host keeps the symbol for buildDemoQuote.
     */
    public SoapRequestManager(Context loader, String symbol) {
        started = false;
        lock = loader;
        host = symbol;

        data = new SoapObject("http://www.broker.example/stock_ws/", "StockInfo");

        cmc.AppHelpers.addDeviceIdAndProperty((SoapObject) data, "DeviceID", "UIN", "3333666");
        ((SoapObject)data).addProperty("ProtocolVer", "7");
        ((SoapObject)data).addProperty("Language", "lang_cht");
        ((SoapObject)data).addProperty("StockCode", symbol);
    }


    private static final String CRASHLYTICS_COLLECTION_ENABLED =
            "firebase_crashlytics_collection_enabled";

    /**
     * Resolves the data collection setting in order: stored preference, then manifest meta-data,
     * then null, meaning the holder's default. started records whether the manifest supplied the
     * value, which logCollectionState uses to name the source.
     */
    public SoapRequestManager(AppContextHolder appContextHolder) {
        this.lock = new Object();
        this.task = new TaskCompletionSource();
        this.started = false;
        this.host = new TaskCompletionSource();

        appContextHolder.checkNotDeleted();

        Context context = appContextHolder.context;
        this.data = appContextHolder;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);

        Boolean enabled;
        // A stored preference counts as set through the API, so started stays false.
        if (sharedPreferences.contains(CRASHLYTICS_COLLECTION_ENABLED)) {
            started = false;
            enabled = sharedPreferences.getBoolean(CRASHLYTICS_COLLECTION_ENABLED, true);
        } else {
            enabled = null;
        }

        if (enabled == null) {
            Boolean manifestValue;
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo applicationInfo =
                            pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey(CRASHLYTICS_COLLECTION_ENABLED)) {
                            manifestValue = applicationInfo.metaData.getBoolean(CRASHLYTICS_COLLECTION_ENABLED);
                        } else {
                            manifestValue = null;
                        }
                    } else {
                        manifestValue = null;
                    }
                } else {
                    manifestValue = null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("FirebaseCrashlytics", "Could not read data collection permission from manifest", e);
                manifestValue = null;
            }

            // Example: a manifest flag of false gives started true and extra FALSE; no flag
            // anywhere leaves extra null.
            if (manifestValue == null) {
                started = false;
                enabled = null;
            } else {
                started = true;
                enabled = Boolean.TRUE.equals(manifestValue);
            }
        }

        extra = enabled;

        // task is completed with null only if collection is enabled at this point; host is a
        // separate source this constructor leaves incomplete.
        synchronized (lock) {
            if (isAutoDataCollectionEnabled()) {
                ((TaskCompletionSource) task).trySetResult(null);
            }
        }
    }


    /**
     * Builds a CancelOrder request: the second argument becomes ClientID and the third
     * ClientPassword, with trading type C; setCancelOrderParams adds the order details.
     */
    public SoapRequestManager(BaseTradeActivity activity, String loader, String sid) {
        started = false;
        this.lock = activity;
        data = new SoapObject("http://www.broker.example/stock_ws/", "CancelOrder");

        cmc.AppHelpers.addDeviceIdAndProperty((SoapObject) data, "DeviceID", "UIN", "3333666");
        ((SoapObject)data).addProperty("ProtocolVer", "7");
        ((SoapObject)data).addProperty("BrokerID", "1");
        ((SoapObject)data).addProperty("ClientID", loader);
        ((SoapObject)data).addProperty("ClientPassword", sid);
        ((SoapObject)data).addProperty("TradingType", "C");
        ((SoapObject)data).addProperty("PreMarket", "N");
        ((SoapObject)data).addProperty("AllOrNothing", "");
        ((SoapObject)data).addProperty("Language", "lang_cht");
    }

    /**
     * Adds the order fields in argument order as RefNo, StockCode, OrderSide, TradingPrice and
     * TradingQty; the reference is also kept in extra.
     */
    public void setCancelOrderParams(String loader, String isBlessed, String symbol, String orderId, String version) {
        extra = loader;
        ((SoapObject)data).addProperty("RefNo", loader);
        ((SoapObject)data).addProperty("StockCode", isBlessed);
        ((SoapObject)data).addProperty("OrderSide", symbol);
        ((SoapObject)data).addProperty("TradingPrice", orderId);
        ((SoapObject)data).addProperty("TradingQty", version);
    }


    public void logCollectionState(boolean firebaseCrashlyticsEnabled) {

        // A null extra names the global setting, started names the manifest flag, and anything
        // else names the API; the message is logged only when debug logging is on for the tag.
        String message =
                ProtocolUtils.concat5("Crashlytics automatic data collection ",
                        (firebaseCrashlyticsEnabled ? "ENABLED" : "DISABLED"),
                        " by ",
                        ((Boolean) extra == null
                                ? "global Firebase setting"
                                : (started
                                ? "firebase_crashlytics_collection_enabled manifest flag"
                                : "API")),
                        ".");


        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    /**
     * Adds the order fields for a ModifyOrder request, including OrderType, which the cancel form
     * lacks; the reference is kept in task.
     */
    public void setOrderParams(String agentCode, String clientId,
                               String clientInfo, String r2, String copyright, String v) {
        task = agentCode;
        ((SoapObject)data).addProperty("RefNo", agentCode);
        ((SoapObject)data).addProperty("StockCode", clientId);
        ((SoapObject)data).addProperty("OrderSide", clientInfo);
        ((SoapObject)data).addProperty("OrderType", r2);
        ((SoapObject)data).addProperty("TradingPrice", copyright);
        ((SoapObject)data).addProperty("TradingQty", v);
    }

    /**
     * Same base fields as the cancel request but with trading type M; setOrderParams completes it.
     */
    public SoapRequestManager(BaseActivity loader, String symbol, String version) {
        started = false;
        this.lock = loader;

        data = new SoapObject("http://www.broker.example/stock_ws/", "ModifyOrder");

        cmc.AppHelpers.addDeviceIdAndProperty((SoapObject) data, "DeviceID", "UIN", "3333666");
        ((SoapObject)data).addProperty("ProtocolVer", "7");
        ((SoapObject)data).addProperty("BrokerID", "1");
        ((SoapObject)data).addProperty("ClientID", symbol);
        ((SoapObject)data).addProperty("ClientPassword", version);
        ((SoapObject)data).addProperty("TradingType", "M");
        ((SoapObject)data).addProperty("PreMarket", "N");
        ((SoapObject)data).addProperty("AllOrNothing", "");
        ((SoapObject)data).addProperty("Language", "lang_cht");
    }
}
