/*
 * Holds the streaming quote session for the whole app: logon, the per-screen subscription records,
 * charging and usage tracking, and the registries of network, screen, orientation and status
 * listeners. login or freeTrialLogin hands parameters to the PushClient, which answers in
 * onReceive. onReceive asks for a connection and passes the resulting state to onIndex. On state
 * 2, onIndex subscribes the two control items and sends the current screen's subscriptions again.
 * Updates reach onItemUpdate, where the control tags switch forced disconnect and charging, and
 * other tags go to the owning screen through UpdateDispatchThread. Each list has its own lock
 * object, and listeners hear of changes through messages posted to mainHandler. onCreate must run
 * before any method that reads subscriptions, streamClient or pushManager.
 */
package app.base;

import app.error.SessionState;
import app.error.ResultEvent;
import app.error.PushClient;
import app.error.UpdateListener;
import app.error.StatusListener;
import app.error.IndexListener;
import app.error.SubscriptionItems;
import app.error.ItemList;
import app.error.SubscriptionHandler;
import app.error.AppConfig;
import app.error.QuotaPooling;

import app.analytics.ActivityController;
import app.analytics.ActivityGroupController;
import app.analytics.ActivityStack;
import app.analytics.NetworkMonitor;
import app.analytics.PageVisit;
import app.analytics.ActionHandler;

import app.device.ForegroundListener;
import app.device.NetworkStateListener;
import app.device.OrientationListener;
import app.device.ScreenStateReceiver;
import app.device.ScreenOrientationMonitor;
import app.device.PhoneStateReceiver;
import app.device.NetworkStateReceiver;
import app.device.UserPresentReceiver;

import app.callback.DispatchCallback;

import app.async.ResultCode;
import app.async.TradeRequestThread;
import app.async.UrlTemplates;

import app.dialog.SessionManager;
import app.ui.ActivationResponseHandler;
import app.http.HttpRequestHelper;
import app.notification.SharedPrefsManager;
import push.PushManager;
import logging.Logger2;
import util.ViewUtils;
import core.compat.ContextCompat;
import app.transport.SoapTransport;
import data.EmojiMetadataRepo;
import logging.ErrorLogger;
import logging.AppLog;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cc.quarovo.tdstock.Http.bean.RealStockUsageBean;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.SplashActivity;
import cc.quarovo.tdstock.activity.groups.ForeignExchangeGroup;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.activity.groups.StockGroup;

import com.google.android.gms.internal.measurement.g1_2;
import com.soldanor.ls_client.UpdateInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Timer;

public abstract class SessionApplication extends Application implements NetworkStateListener, ForegroundListener, OrientationListener, UpdateListener, StatusListener {
    /**
     * Set in onCreate, so it stays null until the platform has created the application.
     */
    public static SessionApplication instance;
    /**
     * Created in onCreate and set back to null by terminateServices; usage reports are queued on
     * it.
     */
    public static SoapRequestManager pushManager;
    public static int staticCounter;
    /**
     * One record per subscribed tag, each tied to the screen class that made it; created in
     * onCreate, read and changed under subscriptionLock.
     */
    public ArrayList<ChargeClassifier> subscriptions;
    /**
     * Created in onCreate together with soldaNor, which refers to the same client; every session
     * query and subscription goes through it.
     */
    public PushClient streamClient;
    /** The streaming client again, as the reconnect tasks name it. */
    public PushClient soldaNor;
    public String accountId;
    public String loginName;
    public String password;
    public boolean freeTrial;
    /**
     * Set by unsubscribeAll and cleared by resubscribeItems; while it is set, resumeSubscriptions
     * sends nothing and ClientRef1 updates do not start charging.
     */
    public boolean subscribeSuspended;
    /**
     * Listeners that receive message 6 on each state change in onIndex; guarded by pendingLock.
     */
    public ArrayList<IndexListener> pendingItems;
    /**
     * Set by login and freeTrialLogin. It is cleared in onReceive and whenever onIndex gets a
     * state other than 11. While it is set, a second logon returns true without sending anything.
     */
    public boolean loginInProgress;
    public UpdateListener updateListener;
    public RealStockUsageBean realStockUsage;
    public ArrayList<StatusListener> statusListeners;
    public DispatchCallback pollingListener;
    public ScreenStateReceiver screenReceiver;
    public UserPresentReceiver userPresentReceiver;
    public ScreenOrientationMonitor appStateMonitor;
    public PhoneStateReceiver phoneStateReceiver;
    public KeyguardManager keyguardManager;
    public final Object tokenLock = new Object();
    public final Object loginLock = new Object();
    public final Object networkLock = new Object();
    public final Object channelLock = new Object();
    public final Object pushLock = new Object();
    public final Object activityLock = new Object();
    public String cachedLogTag = null;
    public boolean terminating = false;
    /**
     * Every listener notification is posted through this handler instead of being called on the
     * caller's thread; the message code goes in what and the listener in obj.
     */
    public final MessageDispatcher mainHandler;
    /**
     * Final and set to true in the constructor; it picks between the onAppBackground path and the
     * one that stops directly on screen off, and between the phone receiver and no phone receiver.
     */
    public final boolean useLegacyLifecycle;
    public int phoneState;
    /**
     * Last state given to onNetworkChanged. It starts at 5, which onNetworkChanged treats as "no
     * earlier state", so the first report never flushes the session.
     */
    public int networkType;
    /**
     * Last state handled by onIndex; a repeated state is ignored there.
     */
    public int serverState;
    public final Object subscriptionLock;
    public final Object pendingLock;
    /**
     * Set by disconnectWithCode and cleared when onIndex gets a state other than 2. While it is
     * set, stopSession and further disconnectWithCode calls do nothing.
     */
    public boolean connecting;
    /**
     * The ForceDisconnect control item as a pair: the item list in first and the tag "ClientRef0"
     * in second. It is rebuilt on every state 2.
     */
    public SoapTransport forceDisconnectItem;
    /**
     * The Billing control item (tag "ClientRef1"), built once on the first state 2 and kept after
     * that.
     */
    public SoapTransport holidayItem;
    /**
     * Created only while a charge flag is set. Its networkType counter starts at 60 and is raised
     * by extendChargingTime. It is disposed whenever usage is reported and the tracker is dropped.
     */
    public NetworkMonitor chargingTimer;
    /**
     * The visit being timed for charged subscriptions; buildUsageKey closes it into a report key,
     * and setStatus splits it into ten-minute parts.
     */
    public PageVisit usageTracker;
    public final Object listenerLock;
    /**
     * Whether the session should run. onIndex reconnects and resumes only while it is set, and
     * login and reconnect refuse to start while it is clear.
     */
    public boolean active;
    public final ActivityController appConfig;
    public final ArrayList<NetworkStateListener> networkListeners;
    public final ArrayList<ForegroundListener> connectivityListeners;
    public final ArrayList<OrientationListener> activityListeners;
    public final ArrayList pendingActivities;
    /** The open screens, which the order screens read to go back (registers itself). */
    public final navigation.ActivityHistory activityHistory = new navigation.ActivityHistory(this);
    public final NetworkStateReceiver networkMonitor;
    public boolean paused;
    /** paused, as the stock screens name it: the screen is off or locked. */
    public boolean screenLocked;
    /** A quote page of the Stock tab is paused (its own flag; the other tabs' screens read paused). */
    public boolean stockPagePaused;
    public Activity currentActivity;
    /**
     * Last ForceDisconnect value from ClientRef0; while it is true, onResume does not log on
     * again.
     */
    public boolean forceDisconnect;
    /**
     * IsChargeRequired from ClientRef1: whether NORMAL_CHARGE subscriptions are timed and
     * reported.
     */
    public boolean normalChargeRequired;
    /**
     * IsChargeRequired4Bookmark from ClientRef1: the same switch for BOOKMARK_CHARGE
     * subscriptions.
     */
    public boolean bookmarkChargeRequired;

    public SessionApplication() {
        // The cast needs the running instance to be an ITDLApplication; any other subclass throws
        // ClassCastException here, before the object exists.
        ITDLApplication application = (ITDLApplication) this;
        mainHandler = new MessageDispatcher(application, 0);
        useLegacyLifecycle = true;
        phoneState = 1;
        networkType = 5;
        serverState = 1;
        subscriptionLock = new Object();
        pendingLock = new Object();
        connecting = false;
        forceDisconnectItem = null;
        holidayItem = null;
        chargingTimer = null;
        usageTracker = null;
        listenerLock = new Object();
        active = true;
        ActivityController stack = new ActivityController();
        stack.app = application;
        stack.flags = 67174400;
        appConfig = stack;
        networkListeners = new ArrayList<>();
        connectivityListeners = new ArrayList<>();
        activityListeners = new ArrayList<>();
        pendingActivities = new ArrayList<>();
        // The receiver starts in state 5, the same "unknown" value as networkType, and reports
        // back to this application; it is registered later, in onCreate and resumeSession.
        NetworkStateReceiver receiver = new NetworkStateReceiver(0);
        receiver.registered = false;
        receiver.state = 5;
        receiver.context = application;
        receiver.listener = application;
        receiver.networkInfo = null;
        IntentFilter filter = new IntentFilter();
        receiver.filter = filter;
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.AIRPLANE_MODE");
        networkMonitor = receiver;
        paused = false;
        currentActivity = null;
        forceDisconnect = false;
        normalChargeRequired = false;
        bookmarkChargeRequired = false;
        forceDisconnectItem = null;
        holidayItem = null;
        usageTracker = null;
        chargingTimer = null;
    }

    /**
     * Takes each tag in list out of the client's subscription table under its tableLock and
     * collects the removed handlers. It then hands them to the client's unsubscribe thread after
     * the lock is released. Tags missing from the table are skipped, and an empty list returns at
     * once.
     */
    public static void dispatchPending(SessionApplication app, ArrayList list) {
        if (list.size() == 0) {
            return;
        }
        PushClient client = app.streamClient;
        new ArrayList<>();
        int size = list.size();
        ArrayList handlers = new ArrayList<>();
        synchronized (client.tableLock) {
            Hashtable table = client.subscriptions;
            if (table != null && table.size() != 0) {
                for (int i = 0; i < size; i++) {
                    String tag = (String) list.get(i);
                    if (client.subscriptions.containsKey(tag)) {
                        handlers.add((SubscriptionHandler) client.subscriptions.get(tag));
                        client.subscriptions.remove(tag);
                    }
                }
            }
        }
        client.runUnsubscribeThread(handlers);
    }

    /**
     * True when at least one record has a charge kind other than NONE. Charging, the timer and
     * status reports all depend on this.
     */
    public final boolean hasPendingRequest() {
        synchronized (subscriptionLock) {
            for (ChargeClassifier item : subscriptions) {
                if (item.kind != ChargeType.NONE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any record has exactly the charge kind rt; extendChargingTime and
     * refreshUsageTimer pair it with the matching charge flag.
     */
    public final boolean hasRequestType(ChargeType rt) {
        synchronized (subscriptionLock) {
            for (ChargeClassifier item : subscriptions) {
                if (item.kind == rt) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true for a demo client and false in pooling 1 mode; otherwise it returns the stored
     * BMP flag. When it is false and free mode is off, the Billing item is subscribed and status
     * listeners get the timer counter.
     */
    public boolean isPaidAccount() {
        if (streamClient.isDemo()) return true;
        if (isPooling1Enabled()) return false;
        return AppConfig.bmpMode;
    }

    /** BMP (delayed quote) mode, as ITDLApplication.initServicePlan reads it from the service plan. */
    public final boolean isBmpMode() {
        return isPaidAccount();
    }

    /**
     * The device has just been activated for a trial: the account of an earlier logon is dropped,
     * as its saved copy was, so that the trial logon that follows starts clean.
     */
    public final void onActivated() {
        accountId = null;
        password = null;
    }

    /**
     * A lost session was logged on again (the re-logon answered "0"): the current screen's
     * subscriptions are sent again on it.
     */
    public final void onSessionEstablished() {
        resumeSubscriptions(getCurrentActivityClass());
    }

    /**
     * Plan character 34 equal to "1" turns on pooling 1; a demo client is never in pooling 1.
     */
    public final boolean isPooling1Enabled() {
        if (streamClient.isDemo()) return false;
        return streamClient.matchesSessionChar(34, "1");
    }

    /**
     * Pooling 2 needs a read-only client outside pooling 1, so the two pooling modes never hold at
     * once.
     */
    public final boolean isPooling2Enabled() {
        return streamClient.isReadOnly() && !isPooling1Enabled();
    }

    /**
     * The demo account can always trade; any other account needs plan character 28, the same
     * character that isLimitedBmp reads.
     */
    public final boolean isTradeEnabled() {
        if ("tdldemo".equals(accountId)) return true;
        return streamClient.matchesSessionChar(28, "1");
    }

    /** The service plan (SvcPlan of the login), a flag string read by character position. */
    public final String getProductCode() {
        return streamClient.session.serverName;
    }

    /** Limited BMP mode: plan character 28 is "1" (the LimitedBMPMode of the session cookie). */
    public final boolean isLimitedBmp() {
        return streamClient.matchesSessionChar(28, "1");
    }

    public final boolean hasUsageFeature() {
        if (isPooling1Enabled()) return false;
        return streamClient.matchesSessionChar(29, "1");
    }

    /** Realtime (non-BMP) account: realtime futures, world indexes, HK and SSE quotes. */
    public final boolean isRealtimeFutures() { return !isBmpMode(); }
    public final boolean isRealtimeWorldIndex() { return !isBmpMode(); }
    public final boolean isHkRealtime() { return !isBmpMode(); }
    public final boolean isSseRealtime() { return !isBmpMode(); }
    /** BMP account: delayed quotes. */
    public final boolean isDelayedFeed() { return isBmpMode(); }
    /** Watchlist stock limit: the limited BMP plan; the demo account is exempt. */
    public final boolean hasStockLimit() { return isLimitedBmp(); }
    public final boolean isStockLimitExempt() { return streamClient.isDemo(); }
    /** The About screen's licence row follows the same setting as the account id row. */
    public final boolean isExtraInfoHidden() { return AppConfig.hideAccountId; }
    /** Restricted (pooling 1) mode: only the first tab navigates. */
    public final boolean isRestrictedMode() { return isPooling1Enabled(); }

    /**
     * Network state 1 is the one on which onNetworkChanged stops the request manager's timers;
     * every other state, including the initial 5, counts as connected.
     */
    public final boolean isNetworkConnected() {
        return networkMonitor.state != 1;
    }

    /**
     * Needs one of the two pooling modes and plan character 37 equal to "1".
     */
    public final boolean isPoolingEnabled() {
        if (!isPooling1Enabled() && !isPooling2Enabled()) return false;
        return streamClient.matchesSessionChar(37, "1");
    }

    /**
     * Runs only while no disconnect is in progress. When the client is in state 1 or 2, it gives
     * back the quota and closes the usage visit. It queues the report key, drops the timer, and
     * disconnects with code 10. In any other state it only sets the client's state to 10, without
     * a disconnect thread.
     */
    public final void stopSession() {
        if (!connecting) {
            PushClient client = streamClient;
            int state = client.state;
            if (state == 2 || state == 1) {
                QuotaPooling.releaseQuota(this);
                PageVisit tracker = usageTracker;
                if (tracker != null) {
                    // The tracker is marked before buildUsageKey reads it, so the reported visit
                    // ends now.
                    tracker.markResume();
                    String usageKey = buildUsageKey();
                    if (!usageKey.equals("")) {
                        pushManager.queueUsage(usageKey);
                    }
                    usageTracker = null;
                }
                NetworkMonitor timer = chargingTimer;
                if (timer != null) {
                    timer.dispose();
                    chargingTimer = null;
                }
                disconnectWithCode(10);
                return;
            }
            if (state != 2 && state != 1) {
                client.state = 10;
            }
        }
    }

    /**
     * Code 8 is the forced disconnect from ClientRef0; it also empties the subscription list, so
     * nothing is resent on the next connect. connecting blocks re-entry until onIndex reports a
     * state other than 2.
     */
    public final void disconnectWithCode(int code) {
        if (!connecting) {
            if (code == 8) {
                subscriptions.clear();
            }
            connecting = true;
            if (streamClient != null) {
                new UsageCheckThread(this, code).start();
            }
        }
    }

    /**
     * Returns false when the session is inactive, the network is down, or either credential is
     * null or empty. It returns true when a logon is already running or has just been sent. The
     * answer arrives in onReceive, since this object is passed as the client's listener.
     */
    public final boolean login(String accountId, String password, UpdateListener callback) {
        if (!active || !isNetworkConnected()) {
            return false;
        }
        synchronized (loginLock) {
            if (accountId == null || password == null) return false;
            if (accountId.length() == 0 || password.length() == 0) return false;
            if (isNetworkConnected()) {
                if (loginInProgress) return true;
                String param = AppConfig.buildLoginParams(accountId, password);
                this.accountId = accountId;
                this.password = password;
                this.updateListener = callback;
                freeTrial = false;
                loginInProgress = true;
                // The demo account runs in free mode and keeps loginMode 2 if it was already 2;
                // otherwise it gets 1. Every other account gets loginMode 3.
                if (accountId.equals("tdldemo")) {
                    normalChargeRequired = false;
                    bookmarkChargeRequired = false;
                    AppConfig.freeMode = true;
                    if (AppConfig.loginMode == 2) {
                        AppConfig.loginMode = 2;
                    } else {
                        AppConfig.loginMode = 1;
                    }
                } else {
                    AppConfig.freeMode = false;
                    AppConfig.loginMode = 3;
                }
                SharedPrefsManager mgr = SharedPrefsManager.getMixInstance();
                String account = this.accountId;
                SharedPreferences prefs = mgr.prefs;
                // The BMP flag is restored from the per-account key that onReceive writes after a
                // successful logon; with no stored value or no preferences it is false.
                AppConfig.bmpMode = prefs != null ? prefs.getBoolean("PREFES_BMPMODE_DEFAULT_FOR_ACCOUNT_" + account, false) : false;
                // An open session is emptied before logging on again. The client's subscriptions
                // are flushed and the quota given back. After a 1400 ms wait, the client is set to
                // state 11, which onIndex does not count as the end of a logon.
                if (streamClient.isConnected()) {
                    streamClient.flushSubscriptions();
                    QuotaPooling.releaseQuota(this);
                    try {
                        Thread.sleep(1400L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Logger2.logWarning(getLogTag(), "LSClient_Logon: " + e.toString());
                    }
                    streamClient.setStateIfConnecting(11);
                }
                loginInProgress = true;
                streamClient.login(param, freeTrial, this);
                return true;
            }
        }
        return false;
    }

    /**
     * A null class returns true without doing anything. A paused session, a down network or
     * suspended subscriptions return false. Otherwise every record of that screen class is
     * collected and sent again. The loop walks over a copy so that records can be removed from the
     * real list as it goes.
     */
    public final boolean resumeSubscriptions(Class activityClass) {
        if (activityClass != null) {
            if (paused || !isNetworkConnected() || subscribeSuspended) return false;
            ArrayList<String> list = new ArrayList<>();
            ArrayList<SubscriptionItems> infos = new ArrayList<>();
            synchronized (subscriptionLock) {
                for (ChargeClassifier item : new ArrayList<>(subscriptions)) {
                    if (!item.clazz.equals(activityClass)) continue;
                    SubscriptionItems info = item.info;
                    ItemList items = info.itemList;
                    ChargeType rt = ChargeClassifier.classify(info.schemaList);
                    ChargeType curType = item.kind;
                    // Only charged records, by their kind or by the charge type their schema
                    // fields classify to, need a pooling quota. A charged record without one is
                    // dropped from the list rather than sent.
                    if (curType != ChargeType.NONE || rt != ChargeType.NONE) {
                        try {
                            if (!QuotaPooling.isQuotaAvailable(this)) {
                                Logger2.logInfo("POOLING", item.tag
                                        + ", have not obtained a quota(POOLING) yet, therefore, no resume subscribe. Contain reqType="
                                        + item.kind);
                                subscriptions.remove(item);
                                continue;
                            }
                        } catch (Exception e) {
                            String poolingTag = QuotaPooling.poolingSubscription;
                            Logger2.logException("POOLING", "isHasQuota remove item " + item.tag + ", " + e.getMessage(), e);
                        }
                    }
                    list.add(item.tag);
                    infos.add(item.info);
                }
            }
            // With a connected client the batch is sent now. With a client that may retry, a new
            // logon is started and its state 2 resends the records. Otherwise the method returns
            // true and the records wait for the next state 2.
            if (list.size() != 0 && infos.size() != 0) {
                extendChargingTime();
                if (streamClient.isConnected()) {
                    return resubscribeItems(list, infos);
                }
                if (shouldRetryConnect()) {
                    return reconnect(null);
                }
            }
        }
        return true;
    }

    /**
     * The two lists are parallel, with each tag at the same index as its items. They must be
     * non-empty and of equal length, or nothing is sent. A successful call also lifts the
     * suspension set by unsubscribeAll.
     */
    public final boolean resubscribeItems(ArrayList<String> list, ArrayList<SubscriptionItems> infos) {
        int count = list.size();
        if (count == 0 || count != infos.size()) return false;
        subscribeSuspended = false;
        return streamClient.subscribeBatch(list, infos);
    }

    /**
     * True only for a disconnected client with no logon running and the client in state 7 or 9.
     * onNetworkChanged sets state 9 after flushing the session, so a network switch passes this
     * test.
     */
    public final boolean shouldRetryConnect() {
        if (!streamClient.isConnected()) {
            if (loginInProgress) {
                Logger2.logVerbose(getLogTag(), "LSClient_ShouldRetry: already in progress of connecting.");
                return false;
            }
            int s = streamClient.state;
            if (s == 9 || s == 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a tag that is already recorded, for a charged request without a pooling
     * quota, and when the network is down. When the network is down the record has already been
     * added, so a later resume still sends it.
     */
    public final boolean subscribe(Class activityClass, String tag, SubscriptionItems info, ChargeType kind, StatusListener listener) {
        if (indexOfSubscription(tag) == -1) {
            ChargeType rt = ChargeClassifier.classify(info.schemaList);
            if ((kind != ChargeType.NONE || rt != ChargeType.NONE) && !QuotaPooling.isQuotaAvailable(this)) {
                Logger2.logInfo("POOLING",
                        tag + ", have not obtained a quota(POOLING) yet, can not subscribe. Contain reqType=" + kind);
                return false;
            }
            ChargeClassifier classifier = new ChargeClassifier(activityClass, tag, info, kind, listener);
            synchronized (subscriptionLock) {
                subscriptions.add(classifier);
            }
            if (isNetworkConnected()) {
                if (kind != ChargeType.NONE) {
                    extendChargingTime();
                }
                // When the client is not connected and cannot retry, the method still returns
                // true, because the record is sent by resumeSubscriptions on the next state 2.
                if (streamClient.isConnected()) {
                    new RequestThread(1, this, classifier).start();
                    return true;
                }
                if (shouldRetryConnect()) {
                    return reconnect(null);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Records are kept, so resumeSubscriptions can send them again; only the server side is
     * dropped, by ItemDispatchThread mode 2. subscribeSuspended holds back resumes until
     * resubscribeItems clears it.
     */
    public final void unsubscribeAll() {
        subscribeSuspended = true;
        ArrayList<String> list = new ArrayList<>();
        synchronized (subscriptionLock) {
            for (ChargeClassifier item : subscriptions) {
                list.add(item.tag);
            }
        }
        if (list.size() == 0) return;
        new ItemDispatchThread(this, list, 2).start();
    }

    /**
     * Like unsubscribeAll but limited to one screen class and without setting subscribeSuspended;
     * the records stay for a later resume, and ItemDispatchThread runs in mode 1.
     */
    public final void suspendSubscriptions(Class activityClass) {
        ArrayList<String> list = new ArrayList<>();
        synchronized (subscriptionLock) {
            for (ChargeClassifier item : subscriptions) {
                if (!item.clazz.equals(activityClass)) continue;
                list.add(item.tag);
            }
        }
        if (list.size() == 0) return;
        new ItemDispatchThread(this, list, 1).start();
    }

    /**
     * Unlike suspendSubscriptions, the records are removed for good. i is stepped back after each
     * removal so that the record moved into slot i is not skipped. The usage timer is rechecked
     * before ItemDispatchThread mode 0 drops the server side.
     */
    public final void removeSubscriptions(Class activityClass) {
        ArrayList<String> list = new ArrayList<>();
        synchronized (subscriptionLock) {
            for (int i = 0; i < subscriptions.size(); i++) {
                ChargeClassifier item = subscriptions.get(i);
                if (!item.clazz.equals(activityClass)) continue;
                list.add(item.tag);
                subscriptions.remove(i);
                i--;
            }
        }
        if (list.size() == 0) return;
        refreshUsageTimer();
        new ItemDispatchThread(this, list, 0).start();
    }

    /**
     * Only the screen class that made the record may remove it. A tag of another class or an
     * unknown tag returns false and keeps the record.
     */
    public final boolean unsubscribeItem(Class activityClass, String tag) {
        boolean canRemove;
        int index = indexOfSubscription(tag);
        if (index == -1) return false;
        synchronized (subscriptionLock) {
            ChargeClassifier item = subscriptions.get(index);
            canRemove = item.clazz.equals(activityClass);
            if (canRemove) {
                subscriptions.remove(index);
            }
        }
        if (!canRemove) return false;
        refreshUsageTimer();
        new UnsubscribeThread(this, tag, 1).start();
        return true;
    }

    /**
     * Unlike login, no credentials are needed; the URL comes from AppConfig. freeTrial makes later
     * reconnect calls come back here, and the BMP flag is taken from the client's shouldReconnect.
     */
    public final boolean freeTrialLogin(UpdateListener callback) {
        if (!active) return false;
        synchronized (loginLock) {
            if (isNetworkConnected()) {
                if (loginInProgress) return true;
                String param = AppConfig.getFreeTrialUrl();
                Logger2.logVerbose("TAG", "FreeTrial iLogin URL: " + param);
                this.updateListener = callback;
                freeTrial = true;
                loginInProgress = true;
                AppConfig.freeMode = false;
                AppConfig.loginMode = 2;
                AppConfig.bmpMode = streamClient.shouldReconnect();
                streamClient.login(param, freeTrial, this);
                return true;
            }
        }
        return false;
    }

    /**
     * The activation URL is filled with the value of g1_2.e(), "2" and the app version. The
     * request runs on a TradeRequestThread, and its answer goes through a MessageDispatcher in
     * mode 3 to callback. loginLock keeps it from overlapping a logon.
     */
    public final void sendDeviceRegistration(ActivationResponseHandler callback) {
        synchronized (loginLock) {
            String fmt = AppConfig.activationUrl;
            String appVersion = "3.7.3".replaceAll("\\ ", "-");
            String url = String.format(fmt, g1_2.e(), "2", appVersion);
            EmojiMetadataRepo request = new EmojiMetadataRepo();
            request.target = new MessageDispatcher(request, 3);
            request.extra = this;
            request.url = url;
            request.listener = callback;
            new TradeRequestThread(request, 7).start();
        }
    }

    /**
     * null unless pooling is enabled; pooling 1 gives "POOLING1" and pooling 2 gives "POOLING2".
     */
    public final String getPoolingCode() {
        if (!isPoolingEnabled()) {
            return null;
        }
        if (isPooling1Enabled()) {
            return "POOLING1";
        }
        if (isPooling2Enabled()) {
            return "POOLING2";
        }
        return null;
    }

    /** The account that http requests send as account=. */
    public final String getSessionToken() {
        return streamClient.session.account;
    }

    /** The session id of the login, that http requests send as token=. */
    public final String getClientRef() {
        return streamClient.session.user;
    }

    /**
     * Chooses the logon path by what is known: a free trial logs on as a trial again, and stored
     * credentials log on with them. With neither, it opens the splash screen and returns false.
     * When credentials exist it returns true whatever login returns.
     */
    public final boolean reconnect(UpdateListener callback) {
        if (!active || !isNetworkConnected()) {
            return false;
        }
        if (freeTrial) {
            freeTrialLogin(callback);
            return true;
        }
        String str = accountId;
        if (str != null && password != null) {
            if (str.length() != 0 && password.length() != 0) {
                login(accountId, password, callback);
                return true;
            }
            showSplash();
            return false;
        }
        showSplash();
        return false;
    }

    /**
     * A listener already in the list is not added twice. For a charged account (not free, not BMP)
     * with a running timer, the new listener gets message 7 at once, with the timer's counter in
     * arg1.
     */
    public final void addStatusListener(StatusListener listener) {
        if (listener == null) return;
        synchronized (listenerLock) {
            if (!statusListeners.contains(listener)) {
                statusListeners.add(listener);
                if (!AppConfig.freeMode && !isPaidAccount()) {
                    if (chargingTimer == null) {
                        return;
                    }
                    Message msg = new Message();
                    msg.what = 7;
                    msg.obj = listener;
                    msg.arg1 = chargingTimer.getNetworkType();
                    mainHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * The screen receiver is registered on the first listener. Later listeners get message 1
     * straight away, so they learn the current screen state without waiting for a broadcast. The
     * message is posted after channelLock is released.
     */
    public final void addUiListener(ForegroundListener listener) {
        if (listener == null) return;
        boolean registered;
        synchronized (channelLock) {
            if (connectivityListeners.contains(listener)) {
                return;
            }
            registered = screenReceiver.registered;
            connectivityListeners.add(listener);
        }
        if (registered) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = listener;
            mainHandler.sendMessage(msg);
            return;
        }
        screenReceiver.register();
    }

    @Override
    public final void onIndex(int itemState) {
        // A repeated state is ignored. Example: 11 then 2 clears loginInProgress on the 2 but not
        // on the 11, and clears connecting on the 11 but not on the 2.
        if (serverState != itemState) {
            serverState = itemState;
            if (itemState != 11) {
                loginInProgress = false;
            }
            if (itemState != 2) {
                connecting = false;
            } else if (usageTracker != null) {
                usageTracker.markResume();
            }
            // On state 2 the ForceDisconnect item for this session's account is built again. The
            // Billing item is built once and reused.
            if (itemState == 2) {
                forceDisconnectItem = null;
                SubscriptionItems forceItemsInfo = new SubscriptionItems("TELETEXT");
                forceItemsInfo.addItem("session" + streamClient.session.account);
                forceItemsInfo.addSchemaField("ForceDisconnect");
                forceDisconnectItem = new SoapTransport(4, forceItemsInfo, "ClientRef0");
                if (holidayItem == null) {
                    SubscriptionItems holidayItems = new SubscriptionItems("HOLIDAY");
                    holidayItems.addItem("Billing");
                    holidayItems.addSchemaField("IsChargeRequired");
                    holidayItems.addSchemaField("IsChargeRequired4Bookmark");
                    holidayItem = new SoapTransport(4, holidayItems, "ClientRef1");
                }
                // Charged accounts subscribe both control items in one batch; free and BMP
                // accounts only listen for a forced disconnect.
                if (!AppConfig.freeMode && !isPaidAccount()) {
                    ArrayList<String> tags = new ArrayList<>();
                    ArrayList<SubscriptionItems> infos = new ArrayList<>();
                    if (forceDisconnectItem != null) {
                        tags.add((String) forceDisconnectItem.second);
                        infos.add((SubscriptionItems) forceDisconnectItem.first);
                    }
                    if (holidayItem != null) {
                        tags.add((String) holidayItem.second);
                        infos.add((SubscriptionItems) holidayItem.first);
                    }
                    streamClient.subscribeBatch(tags, infos);
                } else {
                    if (forceDisconnectItem != null) {
                        streamClient.subscribe((String) forceDisconnectItem.second, (SubscriptionItems) forceDisconnectItem.first);
                    }
                }
            }
            boolean appActive = active;
            if (appActive) {
                if (itemState == 2) {
                    resumeSubscriptions(getCurrentActivityClass());
                } else if (itemState == 9 && networkMonitor.state != 1 && appActive) {
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception e) {
                        Logger2.logWarning(getLogTag(), "LSClient_ResumeAllItems: Thread Sleep fail");
                    }
                    if (!loginInProgress) {
                        reconnect(null);
                    }
                }
                // Once exitApp or onTerminate has set terminating, pending listeners are no longer
                // told of changes.
                if (!terminating) {
                    synchronized (pendingLock) {
                        for (IndexListener item : pendingItems) {
                            Message msg = new Message();
                            msg.what = 6;
                            msg.obj = item;
                            mainHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }
    }

    /**
     * A listener already in the list is ignored. A new one is told the client's current state at
     * once, on the caller's thread, unless that state is 1, 7 or 10.
     */
    public final void addItemRequest(IndexListener listener) {
        if (listener == null) return;
        synchronized (pendingLock) {
            if (pendingItems.contains(listener)) {
                return;
            }
            pendingItems.add(listener);
        }
        int state = streamClient.state;
        if (state != 1 && state != 7 && state != 10) {
            listener.onIndex(state);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ViewUtils.wrapContext(base));
    }

    /**
     * Runs only when a set charge flag matches a recorded kind, for example bookmarkChargeRequired
     * with a BOOKMARK_CHARGE record. The timer is created if needed. When its counter is below 60
     * it gets 60 more, so 45 becomes 105, and a counter at 60 or more is left alone. The sum is
     * kept only while it stays at or below 2174783.
     */
    public final void extendChargingTime() {
        if ((normalChargeRequired || bookmarkChargeRequired)
                && (bookmarkChargeRequired && hasRequestType(ChargeType.BOOKMARK_CHARGE)
                || normalChargeRequired && hasRequestType(ChargeType.NORMAL_CHARGE))) {
            createChargingTimer();
            if (chargingTimer.getNetworkType() < 60) {
                NetworkMonitor timer = chargingTimer;
                if (timer != null) {
                    synchronized (timer) {
                        synchronized (timer.lock) {
                            int net = timer.networkType + 60;
                            if (net <= 2174783) {
                                timer.networkType = net;
                            }
                        }
                    }
                }
                // The current pooling quota id is added to the visit's events once, and only when
                // it is non-empty.
                PageVisit tracker = usageTracker;
                if (tracker != null) {
                    String quotaid = QuotaPooling.quotaId;
                    ArrayList pt = tracker.events;
                    if (!TextUtils.isEmpty(quotaid) && !pt.contains(quotaid)) {
                        pt.add(quotaid);
                    }
                }
            }
        }
    }

    /**
     * Works like addUiListener for network changes: the first listener registers the network
     * receiver, and later ones get message 2 at once.
     */
    public final void addNetworkListener(NetworkStateListener listener) {
        if (listener == null) return;
        boolean registered;
        synchronized (networkLock) {
            if (networkListeners.contains(listener)) {
                return;
            }
            registered = networkMonitor.registered;
            networkListeners.add(listener);
        }
        Logger2.logDebug("NetworkChangeListener", "RegisterToListenNetworkChange: wasEnable=" + registered + ", " + listener);
        if (registered) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = listener;
            mainHandler.sendMessage(msg);
            return;
        }
        networkMonitor.register();
    }

    /**
     * Runs only while a charge flag is set. The tracker is named after the session's adapter, and
     * its start is stamped once, in wall-clock time and in elapsed realtime. Later calls keep that
     * start.
     */
    public final void startUsageTracker() {
        if (normalChargeRequired || bookmarkChargeRequired) {
            if (usageTracker == null) {
                usageTracker = new PageVisit(streamClient.session.adapter);
            }
            PageVisit tracker = usageTracker;
            if (tracker.startTime == null) {
                tracker.startTime = Calendar.getInstance();
                tracker.startMillis = SystemClock.elapsedRealtime();
                String quotaid = QuotaPooling.quotaId;
                ArrayList pt = tracker.events;
                if (!TextUtils.isEmpty(quotaid) && !pt.contains(quotaid)) {
                    pt.add(quotaid);
                }
            }
        }
    }

    /**
     * Needs a current activity; without one nothing happens. After opening the splash screen, it
     * resets every tab group helper that exists, so each tab starts again from its root. Any
     * exception is logged and stops the remaining resets.
     */
    public final void showSplash() {
        ActivityController controller = appConfig;
        if (controller != null) {
            Activity activity = currentActivity;
            if (activity != null) {
                try {
                    controller.navigate(activity, SplashActivity.class, new Intent());
                    ActivityGroupController helper = StockGroup.groupHelper;
                    if (helper != null) {
                        helper.reset();
                    }
                    helper = MonitorGroup.groupHelper;
                    if (helper != null) {
                        helper.reset();
                    }
                    helper = IndexGroup.groupHelper;
                    if (helper != null) {
                        helper.reset();
                    }
                    helper = ForeignExchangeGroup.groupHelper;
                    if (helper != null) {
                        helper.reset();
                    }
                    helper = MoreGroup.groupHelper;
                    if (helper != null) {
                        helper.reset();
                    }
                } catch (Exception e) {
                    Logger2.logFailure(getLogTag(), "ResetClient_ModeChange_Report: " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Creates the timer once, and only while a charge flag is set. The counter starts at 60 and
     * the task is ReportTimerTask mode 1. The timer is not started here; callers call startTimer.
     * A failure is logged and leaves chargingTimer null.
     */
    public final void createChargingTimer() {
        if (!normalChargeRequired && !bookmarkChargeRequired || chargingTimer != null) {
            return;
        }
        try {
            SessionState session = streamClient.session;
            NetworkMonitor timer = new NetworkMonitor();
            timer.lock = new Object();
            timer.enabled = false;
            timer.context = this;
            timer.networkType = 60;
            timer.worker = new Timer();
            timer.state = new ReportTimerTask(timer, 1);
            chargingTimer = timer;
        } catch (Exception e) {
            e.printStackTrace();
            String logTag = getLogTag();
            ErrorLogger.logError(e, new StringBuilder("CreateChargingTimer: "), logTag);
        }
    }

    /**
     * Setting the same activity again returns before any work is done.
     */
    public final void setCurrentActivity(Activity activity) {
        Activity previous = currentActivity;
        if (previous != null && previous.equals(activity)) {
            return;
        }
        synchronized (activityLock) {
            currentActivity = activity;
            if (pendingActivities.size() != 0) {
                Message msg = new Message();
                msg.what = 5;
                for (Object pending : pendingActivities) {
                    // only empty entries can be dispatched here
                    if (pending != null) {
                        throw new ClassCastException();
                    }
                    msg.obj = null;
                    mainHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Each orientation listener gets message 3; the new orientation is not put in the message.
     */
    @Override
    public final void onOrientationChanged(int orientation) {
        synchronized (pushLock) {
            for (OrientationListener listener : activityListeners) {
                try {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = listener;
                    mainHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Queued messages are removed first, and the listener lists are emptied, so no notification
     * reaches a listener during teardown. Then the session is disconnected with code 7, and the
     * screen, presence and phone receivers and the orientation monitor are released.
     */
    public final void terminateServices() {
        removeHandlerMessages();
        pendingActivities.clear();
        pendingItems.clear();
        connectivityListeners.clear();
        activityListeners.clear();
        networkListeners.clear();
        disconnectWithCode(7);
        ScreenStateReceiver screen = screenReceiver;
        if (screen != null) {
            synchronized (screen) {
                if (screen.registered) {
                    screen.context.unregisterReceiver(screen);
                    screen.registered = false;
                }
            }
        }
        UserPresentReceiver presence = userPresentReceiver;
        if (presence != null && presence.registered) {
            presence.context.unregisterReceiver(presence);
            presence.registered = false;
        }
        PhoneStateReceiver phone = phoneStateReceiver;
        if (phone != null) {
            phone.context.unregisterReceiver(phone);
        }
        ScreenOrientationMonitor monitor = appStateMonitor;
        if (monitor != null) {
            monitor.stop();
            monitor.sensorManager = null;
        }
        // The key must be built before the tracker is dropped, because buildUsageKey reads the
        // tracker.
        String usg = buildUsageKey();
        usageTracker = null;
        NetworkMonitor timer = chargingTimer;
        if (timer != null) {
            timer.dispose();
            chargingTimer = null;
        }
        // When the manager takes the report, the thread waits 500 ms so it can be sent before the
        // network receiver, client and manager are shut down below.
        if (!usg.equals("") && pushManager.tryReportUsage(usg)) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger2.logWarning(getLogTag(), "TerminateServicesAndObject: " + e.toString());
            }
        }
        NetworkStateReceiver receiver = networkMonitor;
        if (receiver != null) {
            receiver.unregister();
        }
        PushClient client = streamClient;
        if (client != null) {
            client.disconnect();
        }
        SoapRequestManager manager = pushManager;
        if (manager != null) {
            manager.cancelTimers();
            pushManager = null;
        }
    }

    /**
     * Turns the logon answer into a state for onIndex. A failed request gives 3, a null code 4,
     * "4" gives 5, "5" gives 6 and any other code 4. Code "0" gives 2 for the demo account, or
     * otherwise whatever the connection request returns.
     */
    @Override
    public final void onReceive(ResultEvent result) {
        int status;
        if (result.success) {
            String code = result.statusCode;
            if (code != null) {
                if (code.equals("0")) {
                    loginName = accountId;
                    // Message 9 is posted only when notifyFlag is "1" and pendingFlag is not "1".
                    if (!result.pendingFlag.equals("1") && result.notifyFlag.equals("1")) {
                        Message msg = new Message();
                        msg.what = 9;
                        msg.obj = result;
                        mainHandler.sendMessage(msg);
                    }
                    // As in login, an open session is flushed, the quota given back, and the
                    // client set to state 11 after 1400 ms before the new connection.
                    if (streamClient.isConnected()) {
                        streamClient.flushSubscriptions();
                        QuotaPooling.releaseQuota(this);
                        try {
                            Thread.sleep(1400L);
                        } catch (InterruptedException e) {
                            Logger2.logWarning(getLogTag(), "LS_UserClient_Authentication_Response: " + e.toString());
                            e.printStackTrace();
                        }
                        streamClient.setStateIfConnecting(11);
                    }
                    // The BMP flag the client now reports is saved both in AppConfig and under the
                    // per-account key that login reads next time.
                    synchronized (tokenLock) {
                        AppConfig.bmpMode = streamClient.shouldReconnect();
                        SharedPrefsManager mgr = SharedPrefsManager.getMixInstance();
                        String accountStr = accountId;
                        boolean bmpMode = streamClient.shouldReconnect();
                        SharedPreferences prefs = mgr.prefs;
                        if (prefs != null) {
                            prefs.edit().putBoolean("PREFES_BMPMODE_DEFAULT_FOR_ACCOUNT_" + accountStr, bmpMode).apply();
                        }
                        if ("tdldemo".equals(accountId)) {
                            status = 2;
                        } else {
                            // Free mode overrides the trial server. The adapter is FREETELETEXT in
                            // free mode, BMPTELETEXT in BMP mode, and TELETEXT otherwise.
                            String serverUrl = freeTrial ? "http://push-trial.service.example" : "http://push.service.example";
                            boolean useFreeMode = AppConfig.freeMode;
                            if (useFreeMode) {
                                serverUrl = "http://push-free.service.example";
                            }
                            String adapterName = "TELETEXT";
                            if (useFreeMode) {
                                adapterName = "FREETELETEXT";
                            } else if (AppConfig.bmpMode) {
                                adapterName = "BMPTELETEXT";
                            }
                            status = streamClient.requestConnection(serverUrl, adapterName);
                        }
                    }
                } else if (result.statusCode.equals("4")) {
                    status = 5;
                } else if (result.statusCode.equals("5")) {
                    status = 6;
                } else {
                    status = 4;
                }
            } else {
                status = 4;
            }
        } else {
            status = 3;
        }
        // The logon is over whatever its result, so a new logon may start.
        loginInProgress = false;
        // After a successful logon the push service is given the account, the device id is saved
        // and sent to the push updater, and real stock usage is requested.
        if ("0".equals(result.statusCode)) {
            PushManager.getInstance();
            PushManager.updateAccount(getAccountUserId());
            String account = getAccountUserId();
            ActionHandler handler = new ActionHandler(this, 1);
            String[] newArgs = new String[0];
            boolean httpReady = HttpRequestHelper.enabled;
            String requestKey = getClass().getName().concat("_TDPUSH_DEVICEID_UPDATE_URL");
            HttpRequestHelper.setRequestParams("Notification", null, new String[]{"Status"}, null);
            String host = SharedPrefsManager.getAppInstance().isDevMode() ? "quotedev.service.example:7070" : "devicepush.service.example:8080";
            String deviceId = g1_2.e();
            // The handset that the account signed in on, which the start's handset check asks about.
            SharedPreferences handsetPrefs = SharedPrefsManager.getMixInstance().prefs;
            if (handsetPrefs != null) {
                ErrorLogger.putString(handsetPrefs, "PREFS_ITEM_HANDSET_IMEI", deviceId);
            }
            String url = ProtocolUtils.appendPairAndGet(ProtocolUtils.builderOf5("http://", host, "/TDPush/tdIDUpdater?account=", account, "&apptype=0&deviceid="), deviceId,
                    "&version=3.7.3");
            AppLog.logInfo("HttpAppInfo", "SendTDPushDeviceIDHttpRequest-URL=".concat(url));
            ResultCode resultCode = HttpRequestHelper.sendPlainRequest(this, requestKey, url, handler, newArgs);
            // SYSTEM_BUSY counts as sent, like OK; any other result is only logged, and the logon
            // goes on.
            if (resultCode != ResultCode.OK && resultCode != ResultCode.SYSTEM_BUSY) {
                AppLog.logError(getLogTag(), "SendTDPushDeviceIDHttpRequest request fail.");
            } else {
                AppLog.logInfo(getLogTag(), "SendTDPushDeviceIDHttpRequest request...");
            }
            requestRealStockUsage();
        }
        // The screen hears of the sign-in once the device id request has taken the shared request
        // parameters: the screen's own requests (the watch list's) set them on the main thread.
        Message msg = new Message();
        msg.what = 4;
        msg.obj = result;
        mainHandler.sendMessage(msg);
        // The demo path's state 2 is not passed on here. Every other state, including a successful
        // connection request's result, goes to onIndex.
        if (status != 2) {
            onIndex(status);
        }
        // When byPassLogin is "1", the result is also posted as message 10.
        if ("1".equals(result.byPassLogin)) {
            Message reportMsg = new Message();
            reportMsg.what = 10;
            reportMsg.obj = result;
            mainHandler.sendMessage(reportMsg);
        }
    }

    /**
     * In legacy mode, active is set again only when the current screen is a BaseActivity whose UI
     * is active; if the session is still inactive, nothing resumes. Otherwise the session resumes,
     * and unless a forced disconnect is in effect, it logs on again and resends the current
     * screen's subscriptions. reconnect logs on even with a connected client, and login then
     * flushes the open session first.
     */
    public final void onResume() {
        paused = screenLocked = false;
        if (useLegacyLifecycle) {
            Activity activity = currentActivity;
            BaseActivity baseActivity;
            if (activity != null && activity instanceof BaseActivity) {
                baseActivity = (BaseActivity) activity;
            } else {
                baseActivity = null;
            }
            if (baseActivity != null && baseActivity.isUIActive) {
                active = true;
            }
            if (!active) {
                return;
            }
        }
        resumeSession();
        if (!forceDisconnect) {
            reconnect(null);
            resumeSubscriptions(getCurrentActivityClass());
        }
    }

    /**
     * Does nothing before onCreate has created the list. Otherwise it drops the subscriptions on
     * both the client and this side and gives back the pooling quota.
     */
    public final void exitSession() {
        if (subscriptions != null) {
            PushClient client = streamClient;
            if (client != null) {
                client.flushSubscriptions();
            }
            ArrayList<ChargeClassifier> list = subscriptions;
            if (list != null) {
                list.clear();
            }
            QuotaPooling.releaseQuota(this);
        }
    }

    public final void removeStatusListener(StatusListener listener) {
        if (listener == null) return;
        synchronized (listenerLock) {
            int index = statusListeners.indexOf(listener);
            if (index != -1) {
                statusListeners.remove(index);
            }
        }
    }

    /**
     * The resources are adjusted on every call, so callers always get the adjusted values.
     */
    @Override
    public final Resources getResources() {
        Resources resources = super.getResources();
        ViewUtils.adjustResources(resources);
        return resources;
    }

    /**
     * A null object matches every message of that code, so all queued messages 1 to 7 are removed;
     * messages 8 to 10 stay queued.
     */
    public final void removeHandlerMessages() {
        Handler handler = mainHandler;
        handler.removeMessages(1, null);
        handler.removeMessages(2, null);
        handler.removeMessages(3, null);
        handler.removeMessages(4, null);
        handler.removeMessages(5, null);
        handler.removeMessages(6, null);
        handler.removeMessages(7, null);
    }

    public final void removeItemRequest(IndexListener listener) {
        if (listener == null) return;
        synchronized (pendingLock) {
            int index = pendingItems.indexOf(listener);
            if (index != -1) {
                pendingItems.remove(index);
            }
        }
    }

    /**
     * type becomes 1 when no set charge flag matches a recorded kind. Example: only
     * normalChargeRequired set and no NORMAL_CHARGE record gives 1, and the visit is marked so its
     * time stops here. A match gives 0 and nothing happens.
     */
    public final void refreshUsageTimer() {
        if (normalChargeRequired || bookmarkChargeRequired) {
            int type = 0;
            if (!(bookmarkChargeRequired && hasRequestType(ChargeType.BOOKMARK_CHARGE))) {
                type = 1;
            }
            if (type == 1 && normalChargeRequired && hasRequestType(ChargeType.NORMAL_CHARGE)) {
                type = 0;
            }
            if (type != 1) return;
            if (usageTracker == null) return;
            usageTracker.markResume();
        }
    }

    public final void removeNetworkListener(NetworkStateListener listener) {
        if (listener == null) return;
        synchronized (networkLock) {
            int index = networkListeners.indexOf(listener);
            if (index != -1) {
                networkListeners.remove(index);
            }
        }
    }

    @Override
    public final void onItemUpdate(String tag, int pos, String value, UpdateInfo changes) {
        // A change of ForceDisconnect ("true", in any case) to true reports usage, drops the
        // tracker and timer, and disconnects with code 8, which also empties the subscription
        // list. A change to false only updates the flag.
        if (tag.equals("ClientRef0")) {
            boolean disconnect = changes.getNewValue("ForceDisconnect").equalsIgnoreCase("true");
            if (disconnect != forceDisconnect) {
                forceDisconnect = disconnect;
                if (disconnect) {
                    String usg = buildUsageKey();
                    if (!usg.equals("")) {
                        pushManager.queueUsage(usg);
                    }
                    usageTracker = null;
                    NetworkMonitor timer = chargingTimer;
                    if (timer != null) {
                        timer.dispose();
                        chargingTimer = null;
                    }
                    disconnectWithCode(8);
                }
            }
        } else if (tag.equals("ClientRef1")) {
            // A field missing from the update keeps the previous flag value.
            String normalValue = changes.getNewValue("IsChargeRequired");
            final boolean normal = normalValue != null ? normalValue.equalsIgnoreCase("true") : normalChargeRequired;
            String bookmarkValue = changes.getNewValue("IsChargeRequired4Bookmark");
            final boolean bookmark = bookmarkValue != null ? bookmarkValue.equalsIgnoreCase("true") : bookmarkChargeRequired;
            normalChargeRequired = normal;
            bookmarkChargeRequired = bookmark;
            // When a set flag matches a recorded charged kind and subscriptions are not suspended,
            // timing starts: the tracker is started and marked, and the timer created and started.
            // Otherwise usage is reported, timing stops, and an active session resends the current
            // screen's subscriptions.
            if ((normal && hasRequestType(ChargeType.NORMAL_CHARGE) || bookmarkChargeRequired && hasRequestType(ChargeType.BOOKMARK_CHARGE)) && !subscribeSuspended) {
                startUsageTracker();
                if (usageTracker != null) {
                    usageTracker.markResume();
                }
                createChargingTimer();
                if (chargingTimer != null) {
                    chargingTimer.startTimer();
                }
            } else {
                String usg = buildUsageKey();
                if (!usg.equals("")) {
                    pushManager.queueUsage(usg);
                }
                usageTracker = null;
                NetworkMonitor timer = chargingTimer;
                if (timer != null) {
                    timer.dispose();
                    chargingTimer = null;
                }
                if (active) {
                    resumeSubscriptions(getCurrentActivityClass());
                    Class activityClass = getCurrentActivityClass();
                    if (activityClass != null) {
                        Message msg = new Message();
                        // The message is sent with arg1 -1 to each status listener that equals the
                        // current screen's class.
                        msg.what = 7;
                        for (StatusListener item : statusListeners) {
                            if (item.equals(activityClass)) {
                                msg.obj = item;
                                msg.arg1 = -1;
                                mainHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            }
        } else {
            // Pooling tags go to pollingListener when one is set, and not to the subscription
            // records.
            if (pollingListener != null && tag.contains("POOLING")) {
                pollingListener.onItemUpdate(tag, pos, value, changes);
                return;
            }
            ChargeClassifier item;
            synchronized (subscriptionLock) {
                item = findSubscription(tag);
            }
            if (item != null) {
                // An update for a screen that is no longer in front removes that screen's record
                // instead of being delivered.
                if (!item.clazz.equals(getCurrentActivityClass())) {
                    unsubscribeItem(item.clazz, tag);
                    return;
                }
                // An update while charged subscriptions run under a charge flag keeps timing
                // going. The timer is started, the tracker started, named after the session's
                // adapter if still unnamed, and marked.
                if (hasPendingRequest() && (normalChargeRequired || bookmarkChargeRequired)) {
                    if (chargingTimer != null) {
                        chargingTimer.startTimer();
                    }
                    startUsageTracker();
                    PageVisit tracker = usageTracker;
                    if (tracker != null) {
                        String adapter = streamClient.session.adapter;
                        String name = tracker.name;
                        if (name == null || name.equals("")) {
                            tracker.name = adapter;
                        }
                        usageTracker.markResume();
                    }
                }
                new UpdateDispatchThread(this, item, pos, value, changes).start();
            }
        }
    }

    /**
     * When the last listener is removed, the orientation monitor is stopped.
     */
    public final void removeActivityListener(OrientationListener listener) {
        if (listener == null) return;
        synchronized (pushLock) {
            int index = activityListeners.indexOf(listener);
            if (index != -1) {
                activityListeners.remove(index);
            }
            if (activityListeners.size() == 0) {
                appStateMonitor.stop();
            }
        }
    }

    /**
     * terminating is set first, so onIndex stops notifying pending listeners during teardown. The
     * root of the current activity's parent chain is finished, and then the process is killed.
     */
    public final void exitApp() {
        terminating = true;
        terminateServices();
        Activity activity = currentActivity;
        if (activity != null) {
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
        }
        if (activity != null) {
            try {
                activity.finish();
            } catch (Exception e) {
                String logTag = getLogTag();
                ErrorLogger.logError(e, new StringBuilder("Dismiss: "), logTag);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * The screen coming on resumes only when the keyguard is not restricting input, or there is no
     * keyguard manager. The screen going off pauses the session. Every screen listener gets
     * message 1 in both cases.
     */
    public final void onScreenStateChanged(boolean screenOn) {
        if (screenOn) {
            KeyguardManager keyguard = keyguardManager;
            if (keyguard == null || !keyguard.inKeyguardRestrictedInputMode()) {
                onResume();
            }
        }
        if (!screenOn) {
            paused = screenLocked = true;
            // In legacy mode the subclass decides what going to the background does, through
            // onAppBackground.
            if (useLegacyLifecycle) {
                onAppBackground();
            } else if (active) {
                appStateMonitor.stop();
                disconnectWithCode(7);
                active = false;
            }
        }
        synchronized (channelLock) {
            for (ForegroundListener listener : connectivityListeners) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = listener;
                mainHandler.sendMessage(msg);
            }
        }
    }

    public final String getLoginCode() {
        if (!isPoolingEnabled()) {
            return null;
        }
        if (isPooling1Enabled()) {
            return "L1";
        }
        if (isPooling2Enabled()) {
            return "L2";
        }
        return null;
    }

    @Override
    public final void onNetworkChanged(int state, NetworkInfo info) {
        // When an earlier known state differs from the new one and the client is connected, the
        // session is flushed and the quota given back. After 1400 ms the client is set to state 9.
        // Example: 2 then 3 flushes, sets 9, and since 3 counts as connected, shouldRetryConnect
        // passes and a new logon starts.
        int prevType = networkType;
        if (prevType != 5 && prevType != state && streamClient.isConnected()) {
            streamClient.flushSubscriptions();
            QuotaPooling.releaseQuota(this);
            try {
                Thread.sleep(1400L);
            } catch (Exception e) {
                String logTag = getLogTag();
                ErrorLogger.logError(e, new StringBuilder("NetworkChange_Response=>Disconnect: "), logTag);
            }
            streamClient.setStateIfConnecting(9);
        }
        networkType = state;
        // In legacy mode nothing past this point runs while the session is inactive, but
        // networkType is still updated above.
        if (!useLegacyLifecycle || active) {
            if (state == 2 || state == 4 || state == 3) {
                SoapRequestManager manager = pushManager;
                if (manager != null) {
                    manager.enableAutoSend();
                }
                if (shouldRetryConnect()) {
                    // loginInProgress is cleared first, because a logon that was running on the
                    // old network cannot block the new one.
                    loginInProgress = false;
                    if (active) {
                        reconnect(null);
                    }
                }
            } else if (state == 1) {
                SoapRequestManager manager = pushManager;
                if (manager != null && manager.started) {
                    manager.cancelTimers();
                    manager.started = false;
                }
            }
            synchronized (networkLock) {
                for (NetworkStateListener listener : networkListeners) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = listener;
                    Logger2.logDebug("NetworkChangeListener", "obj: " + listener + ", " + msg);
                    mainHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Asks the server only when the usage feature is on and plan character 35 is "1"; the answer
     * goes to StockUsageCallback.
     */
    public final void requestRealStockUsage() {
        if (hasUsageFeature() && streamClient.matchesSessionChar(35, "1")) {
            SessionManager session = new SessionManager(null);
            String[] templates = UrlTemplates.analysisUrls;
            session.startSession(ErrorLogger.buildUrl("https://", AppConfig.getHost(), "/iphone/getRealstockUsage.do"), false, new StockUsageCallback(this));
        }
    }

    /**
     * Closes the current visit and turns it into a report key. A visit with no end mark gets one,
     * and the end is stamped now. A free trial reports under "free_trial". Without a started visit
     * or a login name the key is "", which callers treat as nothing to report; the end is still
     * stamped in the second case.
     */
    public final String buildUsageKey() {
        PageVisit tracker = usageTracker;
        if (tracker != null && tracker.startTime != null) {
            if (tracker.lastTime == null) {
                tracker.markResume();
            }
            PageVisit current = usageTracker;
            if (current.startTime != null) {
                current.endTime = Calendar.getInstance();
                current.endMillis = SystemClock.elapsedRealtime();
            }
            if (freeTrial) {
                return AppConfig.buildUsageKey("free_trial", "00000000000", usageTracker);
            }
            String name = loginName;
            if (name != null) {
                return AppConfig.buildUsageKey(name, getAccountUserId(), usageTracker);
            }
        }
        return "";
    }

    /**
     * Does nothing while paused. Otherwise it registers the network receiver (legacy mode) and
     * lets the request manager send again. It reactivates the session, starting the orientation
     * monitor only when it has listeners.
     */
    public final void resumeSession() {
        if (!paused) {
            if (useLegacyLifecycle) {
                networkMonitor.register();
            }
            SoapRequestManager manager = pushManager;
            if (manager != null) {
                manager.enableAutoSend();
            }
            if (!active) {
                active = true;
                if (activityListeners.size() > 0) {
                    appStateMonitor.start();
                }
            }
        }
    }

    public final Class getCurrentActivityClass() {
        Activity activity = currentActivity;
        if (activity == null) {
            return null;
        }
        return activity.getClass();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Any font scale other than 1.0 makes getResources adjust the resources before the
        // superclass sees the change.
        if (configuration.fontScale != 1.0F) {
            getResources();
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The screen receiver is built here but registered only at the end, after streamClient and
        // the lists exist that its callbacks read.
        ScreenStateReceiver screen = new ScreenStateReceiver();
        screen.registered = false;
        screen.context = this;
        screen.listener = this;
        screen.screenOn = false;
        IntentFilter screenFilter = new IntentFilter();
        screen.filter = screenFilter;
        screenFilter.addAction("android.intent.action.SCREEN_ON");
        screenFilter.addAction("android.intent.action.SCREEN_OFF");
        screenReceiver = screen;
        appStateMonitor = new ScreenOrientationMonitor(this, this);
        UserPresentReceiver presence = new UserPresentReceiver();
        presence.registered = false;
        presence.context = this;
        presence.listener = this;
        IntentFilter presenceFilter = new IntentFilter();
        presenceFilter.addAction("android.intent.action.USER_PRESENT");
        // The presence receiver is registered at once and marked as registered.
        ContextCompat.registerReceiver(this, presence, presenceFilter);
        int callState = 1;
        presence.registered = true;
        userPresentReceiver = presence;
        // Only outside legacy mode is the call state read and the phone receiver registered. Any
        // call state other than 0 counts as 2 and idle counts as 1.
        if (!useLegacyLifecycle) {
            PhoneStateReceiver receiver = new PhoneStateReceiver();
            receiver.context = this;
            receiver.listener = this;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PHONE_STATE");
            TelephonyManager tm = (TelephonyManager) getSystemService("phone");
            if (tm != null && tm.getCallState() != 0) {
                callState = 2;
            }
            receiver.lastState = callState;
            phoneState = callState;
            ContextCompat.registerReceiver(this, receiver, filter);
            phoneStateReceiver = receiver;
        }
        subscriptions = new ArrayList<>();
        pendingItems = new ArrayList<>();
        statusListeners = new ArrayList<>();
        accountId = null;
        loginName = null;
        password = null;
        freeTrial = false;
        subscribeSuspended = false;
        loginInProgress = false;
        // The client is created after the lists and before the network and screen receivers are
        // registered, because onNetworkChanged and onScreenStateChanged read it.
        soldaNor = streamClient = new PushClient(this, this);
        networkMonitor.register();
        screenReceiver.register();
        keyguardManager = (KeyguardManager) getSystemService("keyguard");
        pushManager = new SoapRequestManager(this, this);
    }

    @Override
    public void onTerminate() {
        terminating = true;
        terminateServices();
        super.onTerminate();
        System.exit(0);
    }

    /**
     * The class name is worked out once and reused for every log line.
     */
    public final String getLogTag() {
        if (cachedLogTag == null) {
            cachedLogTag = getClass().getName();
        }
        return cachedLogTag;
    }

    /**
     * State 0 ends the current charging period. It assumes a timer exists, disposes it, and
     * reports the visit. Without the session's secureFlag, charged subscriptions are then dropped
     * from the server. With secureFlag and an active session, timing starts again at once.
     */
    @Override
    public final void setStatus(int state) {
        boolean hasPendingRequest = hasPendingRequest();
        boolean isActiveNow = hasPendingRequest && active;
        boolean secureFlag = streamClient.session.secureFlag;
        updateTracker:
        {
            if (state == 0) {
                chargingTimer.dispose();
                chargingTimer = null;
                PageVisit tracker = usageTracker;
                if (tracker != null) {
                    if (hasPendingRequest) {
                        tracker.markResume();
                    }
                    String usg = buildUsageKey();
                    if (!usg.equals("")) {
                        pushManager.queueUsage(usg);
                    }
                    usageTracker = null;
                }
                if (!secureFlag) {
                    if (hasPendingRequest) {
                        unsubscribeAll();
                    }
                } else if (isActiveNow) {
                    createChargingTimer();
                    if (usageTracker == null) {
                        usageTracker = new PageVisit(streamClient.session.adapter);
                    }
                    PageVisit current = usageTracker;
                    if (current.startTime == null) {
                        current.startTime = Calendar.getInstance();
                        current.startMillis = SystemClock.elapsedRealtime();
                        String quotaid = QuotaPooling.quotaId;
                        ArrayList pt = current.events;
                        if (!TextUtils.isEmpty(quotaid) && !pt.contains(quotaid)) {
                            pt.add(quotaid);
                        }
                    }
                    usageTracker.markResume();
                    if (chargingTimer != null) {
                        chargingTimer.startTimer();
                    }
                }
            } else {
                // Any other state checks how long the visit has run, using elapsed realtime since
                // its start. Under 600 s nothing changes. At exactly 600 s the visit is cut at
                // this moment, and over 600 s it is cut at start plus 600000 ms. A cut visit is
                // reported, and a new one continues from the cut.
                PageVisit tracker = usageTracker;
                if (tracker != null) {
                    long totalElapsed;
                    if (tracker.startMillis == 0L) {
                        totalElapsed = 0L;
                    } else {
                        tracker.resumeTime = Calendar.getInstance();
                        tracker.totalElapsed = SystemClock.elapsedRealtime();
                        totalElapsed = tracker.totalElapsed - tracker.startMillis;
                    }
                    final long totalSeconds = totalElapsed / 1000L;
                    if (totalSeconds == 600L) {
                        PageVisit current = usageTracker;
                        long pauseElapsed = current.totalElapsed;
                        if (pauseElapsed == 0L) {
                            break updateTracker;
                        }
                        current.endMillis = pauseElapsed;
                        current.startElapsed = pauseElapsed;
                        current.endTime = current.resumeTime;
                        current.lastTime = current.endTime;
                        current.resumeTime = null;
                        current.totalElapsed = 0L;
                    } else {
                        if (totalSeconds <= 600L) {
                            break updateTracker;
                        }
                        PageVisit current = usageTracker;
                        if (current.totalElapsed == 0L) {
                            break updateTracker;
                        }
                        // Example: a start at 1,000,000 ms and a check at 1,700,000 ms gives 700
                        // s, so the visit ends at 1,600,000 and the next one starts there.
                        current.endMillis = current.startMillis + 600000L;
                        current.startElapsed = current.endMillis;
                        long calElapsed = current.startTime.getTimeInMillis() + 600000L;
                        current.endTime = Calendar.getInstance();
                        current.endTime.setTimeInMillis(calElapsed);
                        current.lastTime = current.endTime;
                        current.resumeTime = null;
                        current.totalElapsed = 0L;
                    }
                    String usg = buildUsageKey();
                    if (!usg.equals("")) {
                        pushManager.queueUsage(usg);
                    }
                    // continue tracking in a new visit that starts where the reported one ended
                    PageVisit previous = usageTracker;
                    PageVisit next = new PageVisit();
                    next.events = new ArrayList<>();
                    next.name = previous.name;
                    next.startMillis = previous.endMillis;
                    next.startElapsed = next.startMillis;
                    next.endMillis = 0L;
                    next.startTime = previous.endTime;
                    next.lastTime = next.startTime;
                    next.endTime = null;
                    next.resumeTime = null;
                    next.totalElapsed = 0L;
                    usageTracker = next;
                }
            }
        }
        // Without secureFlag, an active session with charged subscriptions sends each status
        // listener that equals the current activity message 7 with the state. This happens only
        // for states that are multiples of 10.
        if (!secureFlag && hasPendingRequest && isActiveNow && state % 10 == 0) {
            Message msg = new Message();
            msg.what = 7;
            synchronized (listenerLock) {
                for (StatusListener item : statusListeners) {
                    if (item.equals(currentActivity)) {
                        msg.obj = item;
                        msg.arg1 = state;
                        mainHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /** The LastBookmarkTime of the login (kept in the session's clientIp slot by PushClient). */
    public final String getServerTime() {
        return streamClient.session.clientIp;
    }

    /**
     * The LastBookmarkTime that the server gave this device's last upload of its watch list
     * (BookmarkSyncTask); "" while the list was never uploaded here.
     */
    public final String getLocalUpdateTime() {
        SharedPreferences prefs = SharedPrefsManager.getMixInstance().prefs;
        return prefs == null ? "" : prefs.getString("preference_last_bookmark_time", "");
    }

    /**
     * The same value as getClientRef.
     */
    public final String getSessionId() {
        return streamClient.session.user;
    }

    /**
     * The same value as getSessionToken and getAccount.
     */
    public final String getAccountUserId() {
        return streamClient.session.account;
    }

    /**
     * The same plan string as getProductCode.
     */
    public final String getServerName() {
        return streamClient.session.serverName;
    }

    public final String getMemberLevel() {
        return streamClient.session.sessionData;
    }

    public final String getAccountType() {
        return streamClient.session.extraData;
    }

    public final String getAccount() {
        return streamClient.session.account;
    }

    /**
     * Trial and demo sessions show fixed resource strings; any other session shows its account id,
     * or "" before a logon.
     */
    public final String getDisplayName() {
        if (freeTrial) {
            return getString(2131886092);
        }
        String str = accountId;
        if (str == null || !str.equals("tdldemo")) {
            String name = accountId;
            return name == null ? "" : name;
        }
        return getString(2131886080);
    }

    /**
     * Returns the first record with this tag, or null. tag must not be null, because equals is
     * called on it.
     */
    public final ChargeClassifier findSubscription(String tag) {
        synchronized (subscriptionLock) {
            for (ChargeClassifier item : subscriptions) {
                if (tag.equals(item.tag)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The index is found under the lock but returned after it is released, so it holds only while
     * the list is unchanged; callers read the record again under subscriptionLock.
     */
    public final int indexOfSubscription(String tag) {
        synchronized (subscriptionLock) {
            int size = subscriptions.size();
            for (int i = 0; i < size; i++) {
                if (tag.equals(subscriptions.get(i).tag)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Called when the screen goes off in legacy mode; the subclass chooses how the session goes to
     * the background.
     */
    public abstract void onAppBackground();
}
