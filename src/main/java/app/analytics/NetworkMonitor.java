/*
 * Tracks network connectivity for the app through a single shared instance. getInstance builds a
 * broadcast receiver for connectivity and airplane-mode changes together with a ConnectionManager,
 * and records the start time. enable registers the receiver, and the receiver reports back through
 * onNetworkChanged, which compares the new NetworkInfo with the last one seen to stop, reconnect
 * or start the connection. release unregisters the receiver and clears the shared instance. The
 * Object fields are reused: `lock` holds the receiver and is also the monitor, `worker` holds the
 * ConnectionManager (or a Timer for the timer methods), and `state` holds the last NetworkInfo (or
 * a ReportTimerTask for the timer methods).
 */
package app.analytics;

import app.base.ReportTimerTask;
import app.base.SessionApplication;
import app.async.TradeRequestThread;
import app.connection.ConnectionManager;
import app.device.NetworkStateReceiver;
import app.dispatch2.TaskDispatcher;
import app.notification.SharedPrefsManager;

import logging.AppLog;
import app.executors.AppExecutors;
import logging.ErrorLogger;

import F4.StringHelper;

import core.compat.ContextCompat;

import java.util.function.Supplier;

import androidx.datastore.preferences.protobuf.M_2;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public final class NetworkMonitor implements app.device.NetworkStateListener {
    /**
     * Set by getInstance and cleared by release, so the next getInstance after a release builds a
     * fresh monitor.
     */
    public static NetworkMonitor instance;
    /**
     * Guards both enable/release and startTimer, so each of them runs its main work at most once
     * until the flag is reset.
     */
    public boolean enabled;
    /**
     * Starts at 5 and is overwritten by each onNetworkChanged call; dispose sets it to 0, which
     * makes startTimer return early.
     */
    public int networkType;
    public Object lock;
    public Object worker;
    public Object state;
    public Object context;

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            NetworkMonitor networkChangeListener = new NetworkMonitor();
            networkChangeListener.networkType = 5;
            networkChangeListener.lock = new NetworkStateReceiver(1);
            AppLog.info("NetworkChangeListener", "Create a New Receiver");
            ((NetworkStateReceiver) networkChangeListener.lock).registered = false;
            ((NetworkStateReceiver) networkChangeListener.lock).state = 5;
            ((NetworkStateReceiver) networkChangeListener.lock).context = context;
            ((NetworkStateReceiver) networkChangeListener.lock).listener = networkChangeListener;
            ((NetworkStateReceiver) networkChangeListener.lock).networkInfo = null;
            ((NetworkStateReceiver) networkChangeListener.lock).filter = new IntentFilter();
            ((NetworkStateReceiver) networkChangeListener.lock).filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            ((NetworkStateReceiver) networkChangeListener.lock).filter.addAction("android.intent.action.AIRPLANE_MODE");
            networkChangeListener.worker = new ConnectionManager(context, networkChangeListener);
            networkChangeListener.context = context;
            networkChangeListener.enabled = false;
            SharedPrefsManager prefsManager = SharedPrefsManager.getTdpushInstance();
            String now = AppLog.now();
            SharedPreferences prefs = prefsManager.prefs;
            // The start time is written only when the push preferences are available.
            if (prefs != null) {
                ErrorLogger.putString(prefs, "LAST_SERVICE_START", now);
            }
            instance = networkChangeListener;
        }
        return instance;
    }

    /**
     * Stops the timer first and then cancels any task held in `state` under the lock. Finally it
     * zeroes the network type and drops the context.
     */
    public void dispose() {
        stopTimer();
        try {
            synchronized (this.lock) {
                TimerTask reporterTickerTask = (ReportTimerTask) this.state;
                if (reporterTickerTask != null) {
                    reporterTickerTask.cancel();
                    this.state = null;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Dispose: "), "ReporterTicker");
        }
        this.networkType = 0;
        this.context = null;
    }

    /**
     * Returns at once when already enabled. Otherwise it revives the ConnectionManager (destroyed
     * cleared, state 3) and registers the receiver only if it is not already registered. An
     * exception is printed and leaves `enabled` false, so a later call tries again.
     */
    public void enable() {
        try {
            if (this.enabled) {
                return;
            }
            ConnectionManager connectionManager = (ConnectionManager) this.worker;
            if (connectionManager != null) {
                connectionManager.destroyed = false;
                connectionManager.state = 3;
            }
            NetworkStateReceiver networkChangeReceiver = (NetworkStateReceiver) this.lock;
            if (networkChangeReceiver != null) {
                synchronized (networkChangeReceiver) {
                    if (!networkChangeReceiver.registered) {
                        ContextCompat.registerReceiver(networkChangeReceiver.context, networkChangeReceiver, networkChangeReceiver.filter);
                        networkChangeReceiver.registered = true;
                        AppLog.info("NetworkChangeListener", "Register Receiver");
                    }
                }
            }
            this.enabled = true;
            AppLog.info("NetworkManager", "network enabled");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getNetworkType() {
        int i;
        synchronized (this.lock) {
            i = this.networkType;
        }
        return i;
    }

    /**
     * The previous type is saved before it is overwritten so the branch below can tell whether the
     * type changed. A missing, unavailable or disconnected network stops the connection and
     * records "No network". A connected network starts a TradeRequestThread and then decides what
     * to do by comparing with the NetworkInfo from the previous call.
     */
    public void onNetworkChanged(int type, NetworkInfo networkInfo) {
        StringBuilder sbAppend = new StringBuilder("NetworkChange_Response=>Network-Type: ").append(M_2.E(type));
        sbAppend.append(", networkInfoType=");
        sbAppend.append(networkInfo != null ? Integer.valueOf(networkInfo.getType()) : "null");
        String string = sbAppend.toString();
        String str = "NetworkManager";
        AppLog.info(str, string);
        int i = this.networkType;
        this.networkType = type;
        try {
            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
                ConnectionManager connectionManager2 = (ConnectionManager) this.worker;
                if (connectionManager2 != null) {
                    connectionManager2.connection.stop();
                    AppLog.warn("ConnectionManger", "notNetwork...");
                    SharedPrefsManager.getTdpushInstance().setLastServiceStatus("No network");
                }
                this.state = null;
                AppLog.info("NetworkManager", "NotNetworkConnect: reset info.");
            } else {
                new TradeRequestThread(this, 12).start();
                NetworkInfo networkInfo2 = (NetworkInfo) this.state;
                // A previous NetworkInfo with a different type, or a changed type code, forces a
                // disconnect followed by a reconnect after 1000 ms with the failure count reset.
                // For example, going from getType() 1 (Wi-Fi) to 0 (mobile) takes this path.
                if (networkInfo2 != null && (networkInfo2.getType() != networkInfo.getType() || i != type)) {
                    ConnectionManager connectionManager4 = (ConnectionManager) this.worker;
                    if (connectionManager4 != null) {
                        connectionManager4.connection.disconnect();
                        connectionManager4.state = 3;
                        AppLog.warn("ConnectionManger", "disconnect...");
                    }
                    AppLog.info(str, "SwitchingNetworkBeingDropped: disconnect, New Network type for connection.");
                    ConnectionManager connectionManager5 = (ConnectionManager) this.worker;
                    if (connectionManager5 != null) {
                        connectionManager5.failCount = 0L;
                        connectionManager5.reconnectToServer(1000L);
                    }
                } else {
                    NetworkInfo networkInfo3 = (NetworkInfo) this.state;
                    // With no earlier NetworkInfo, this is the first connection: the failure count
                    // is reset and the manager is told the state is 3, without a disconnect.
                    if (networkInfo3 == null) {
                        AppLog.debug(str, "Frist One of Connection");
                        ConnectionManager connectionManager6 = (ConnectionManager) this.worker;
                        if (connectionManager6 != null) {
                            connectionManager6.failCount = 0L;
                            connectionManager6.onConnectionChanged(3);
                        }
                    } else if (networkInfo3.getType() == networkInfo.getType()) {
                        AppLog.debug(str, "Network change, But don't change type. prevNetwork=" + ((NetworkInfo) this.state).getType() + ", curNetwork=" + networkInfo.getType());
                    } else {
                        AppLog.debug(str, "unknow state. prevNetwork=" + ((NetworkInfo) this.state).getType() + ", curNetwork=" + networkInfo.getType());
                    }
                }
            }
            // Whichever branch ran, the NetworkInfo passed in becomes the comparison point for the
            // next call, including in the no-network case. If a branch throws, this is skipped and
            // `state` keeps its earlier value.
            this.state = networkInfo;
        } catch (Exception e) {
            AppLog.warn(str, "NetworkChange_Response Exception " + e.getMessage());
        }
    }

    /**
     * Runs only when not already started, when the network type is nonzero, and when `worker`
     * holds a Timer. It schedules the ReportTimerTask from `state` every 1000 ms after a 1000 ms
     * delay, then reports the network type to the SessionApplication in `context`.
     */
    public void startTimer() {
        if (this.enabled || this.networkType == 0 || !(this.worker instanceof Timer)) {
            return;
        }
        this.enabled = true;
        ((Timer) this.worker).schedule((ReportTimerTask) this.state, 1000L, 1000L);
        ((SessionApplication) this.context).setStatus(this.networkType);
    }

    /**
     * Under the lock, cancels and purges the Timer and then drops it, so a second call finds null
     * and does nothing. Any exception is logged.
     */
    public void stopTimer() {
        try {
            synchronized (this.lock) {
                Timer timerTimerThread = (Timer) this.worker;
                if (timerTimerThread != null) {
                    timerTimerThread.cancel();
                    ((Timer) this.worker).purge();
                    this.worker = null;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Stop: "), "ReporterTicker");
        }
    }

    /**
     * Clears the stored network state and, only if enabled, unregisters the receiver and resets
     * its fields. It then hands the worker to a TaskDispatcher on the network I/O executor and
     * detaches this monitor from the shared instance.
     */
    public void release() {
        this.state = null;
        if (this.enabled) {
            NetworkStateReceiver networkChangeReceiver = (NetworkStateReceiver) this.lock;
            if (networkChangeReceiver != null) {
                synchronized (networkChangeReceiver) {
                    if (networkChangeReceiver.registered) {
                        networkChangeReceiver.context.unregisterReceiver(networkChangeReceiver);
                        networkChangeReceiver.state = 1;
                        networkChangeReceiver.networkInfo = null;
                        networkChangeReceiver.registered = false;
                        AppLog.info("NetworkChangeListener", "Unregister Receiver");
                    }
                }
            }
            this.enabled = false;
            AppLog.info("NetworkManager", "network Dispose");
        }
        // The task is handed the worker itself: the field is cleared below before the task runs.
        ((ExecutorService) AppExecutors.getInstance().networkIO).execute(new TaskDispatcher(this.worker, 25));
        instance = null;
        this.lock = null;
        this.worker = null;
    }

    /**
     * Uses `worker` as the ID source when it is a Supplier, and a random UUID otherwise. Dashes
     * are removed and the text is lowercased, so a standard UUID becomes 32 lowercase hex
     * characters.
     */
    public String newRandomId() {
        Object supplied = this.worker instanceof Supplier ? ((Supplier) this.worker).get() : UUID.randomUUID();
        return StringHelper.replace(((UUID) supplied).toString(), "-", "").toLowerCase(Locale.ROOT);
    }
}
