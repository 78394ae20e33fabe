/*
 * Keeps a push connection alive. The constructor builds a PushClient with a fresh heartbeat helper
 * and store, and names this manager its status listener. onConnectionChanged records each status,
 * checks the device network, and picks a reconnect delay that grows with consecutive failures,
 * switching the stored server index after long runs. reconnectToServer then either connects at
 * once or hands the wait to a ReconnectTask thread.
 */
package app.connection;

import app.analytics.NetworkMonitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.datastore.preferences.protobuf.M_2;

import com.google.android.gms.internal.measurement.g1_2;

import app.lornefen.PushHeartBeatStore;

import push2.HeartbeatHelper;
import push2.PushClient;

import cc.quarovo.tdstock.tdpush.entity.HeartBeatMessage;

import app.util2.CommonUtils;

import app.notification.SharedPrefsManager;

import logging.AppLog;

public final class ConnectionManager {
    /**
     * Last status passed to onConnectionChanged. It starts at 9, which none of the reconnect
     * guards match, so the first reconnect is not blocked by state.
     */
    public int state;
    public final PushClient connection;
    public final Object lock;
    public final NetworkMonitor networkState;
    /**
     * When true, both onConnectionChanged and reconnectToServer return before acting.
     */
    public boolean destroyed;
    /**
     * Consecutive failed statuses since the last status 1 or server switch; drives the backoff
     * tiers in onConnectionChanged.
     */
    public long failCount;
    /**
     * Must be non-blank for reconnectToServer to connect; stays empty if reading it in the
     * constructor throws.
     */
    public String accountNumber;

    public ConnectionManager(Context context, NetworkMonitor networkState) {
        this.lock = new Object();
        this.state = 9;
        this.destroyed = false;
        this.failCount = 0L;
        this.accountNumber = "";
        this.networkState = networkState;
        // Client fields are set directly. The client gets this manager as statusListener and the
        // network monitor as connectInfo.
        PushClient pushClient = new PushClient();
        pushClient.connected = false;
        pushClient.lastMessageTime = -1L;
        pushClient.wasConnected = false;
        PushClient.TAG = PushClient.class.getSimpleName();
        HeartbeatHelper heartbeatHelper = new HeartbeatHelper();
        heartbeatHelper.lastReplyTime = -1L;
        heartbeatHelper.lastSendTime = -1L;
        heartbeatHelper.missedCount = 0;
        heartbeatHelper.enabled = true;
        heartbeatHelper.pingMessage = new HeartBeatMessage().toString();
        pushClient.heartbeatHelper = heartbeatHelper;
        pushClient.dbHelper = new PushHeartBeatStore(context);
        pushClient.statusListener = this;
        pushClient.connectInfo = this.networkState;
        pushClient.context = context;
        this.connection = pushClient;

        // Any exception here leaves accountNumber empty, so later reconnect attempts stop with the
        // "Account name is null" status instead of connecting.
        try {
            g1_2.e();
            this.accountNumber = SharedPrefsManager.getInstance().getAccountName();
        } catch (Exception ex) {
            // keep the empty account number
        }
    }

    /**
     * Handles a connection status change and schedules a reconnection where needed.
     */
    public final void onConnectionChanged(int status) {
        boolean networkAvailable;
        try {
            // Availability is probed fresh on every status change. On API 29 and later a helper
            // judges the network; older releases read the active NetworkInfo and also cache it on
            // the receiver object. Any exception counts as no network.
            ConnectivityManager connectivityManager = (ConnectivityManager) ((Context) networkState.context).getSystemService("connectivity");
            if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT >= 29) {
                    networkAvailable = CommonUtils.hasValidNetwork(connectivityManager);
                } else {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    ((app.device.NetworkStateReceiver) networkState.lock).networkInfo = activeNetworkInfo;
                    networkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                }
            } else {
                networkAvailable = false;
            }
        } catch (Exception ex) {
            networkAvailable = false;
        }
        AppLog.info(
                "ConnectionManger",
                "Connection_Changed_Response: Status:[" + M_2.D(status) + "], IsNetworkAvailable="
                        + networkAvailable + ", connectType=" + M_2.E(networkState.networkType)

        );
        // With no network and type 5 or 1, the status is dropped entirely: state is not updated
        // and no reconnect is queued. Other types proceed even without a network.
        if (!networkAvailable && (networkState.networkType == 5 || networkState.networkType == 1)) {
            AppLog.warn("ConnectionManger", "Connection_Changed_Response: IsNetworkAvailable=false, return.");
            return;
        }
        if (destroyed) {
            AppLog.warn("ConnectionManger", "Connection_Changed_Response: isDestroyConnect=" + destroyed);
            return;
        }
        // State is stored before branching so reconnectToServer sees it; statuses 2, 1 and 8 then
        // block reconnection there, and status 2 does nothing further here.
        state = status;
        if (status != 2) {
            if (status == 8) { // ACTIVE_DISCONNECTED
                AppLog.warn("ConnectionManger", "ACTIVE_DISCONNECTED: not automatic reconnection");
                return;
            }
            if (status == 1) { // CONNECTED
                failCount = 0L;
                return;
            }
            if (status == 3) {
                reconnectToServer(1000);
                return;
            }
            if (status == 7) { // CONNECTION_LOST
                AppLog.debug("ConnectionManger", "CONNECTION_LOST to delay 5 seconds.");
                reconnectToServer(5000);
                return;
            }
            // Handle failure count and delay
            failCount++;
            AppLog.debug("ConnectionManger", "failConnectionCount: " + failCount);
            // Backoff by failure count: 1 to 4 retry after 1s, 5 to 9 after 10s, 10 and 11 after
            // 60s, exactly 12 after 300s, and 13 or more try the other server.
            if (failCount < 5) {
                reconnectToServer(1000);
                return;
            }
            // Wraps the counter to zero after a million failures; the count is then below 10, so
            // the delay is 10s.
            if (failCount >= 1000000L) {
                failCount = 0L;
            }
            int delay;
            if (failCount < 10) {
                delay = 10000;
            } else if (failCount < 12) {
                delay = 60000;
            } else if (failCount > 12) {
                int i;
                // Flips the stored index between 0 and 1 for the current network family (2, or 3
                // and 4), e.g. 1 becomes 0. It then resets failCount so the next failure restarts
                // at the 1s tier.
                if (networkState.networkType == 2) {
                    i = SharedPrefsManager.getInstance().getServerIndexWifi() > 0 ? 0 : 1;
                    SharedPrefsManager.getInstance().setServerIndexWifi(i);
                    AppLog.debug("ConnectionManger", "Change server index to: " + i);
                    failCount = 0;
                    delay = 1000;
                } else if (networkState.networkType == 3 || networkState.networkType == 4) {
                    i = SharedPrefsManager.getInstance().getServerIndexMobile() > 0 ? 0 : 1;
                    SharedPrefsManager.getInstance().setServerIndexMobile(i);
                    AppLog.debug("ConnectionManger", "Change server index to: " + i);
                    failCount = 0;
                    delay = 1000;
                } else {
                    AppLog.warn("ConnectionManger", "UNKNOWN CONNECT_TYPE, Change server not work.");
                    delay = 300000;
                }
            } else {
                delay = 300000;
            }
            // The logged attempt number is failCount + 1, so right after a server switch it shows
            // 1.
            AppLog.debug("ConnectionManger", "ReConnectDelay(" + (failCount + 1) + "): delay " + (delay / 1000) + "s");
            reconnectToServer(delay);
        }
    }

    /**
     * Holds both this instance's monitor and lock, so concurrent callers queue. Each call that
     * passes the guards connects on the calling thread when delay is zero or less. Otherwise it
     * stores a wait status and starts a new thread, so repeated calls can leave several pending
     * reconnect threads.
     */
    public final synchronized void reconnectToServer(long delay) {
        synchronized (lock) {
            AppLog.info("ConnectionManger", "ReConnectToServer [" + (destroyed ? "active stop service" : "service state normal") + "], Status:" + M_2.D(state));
            if (destroyed) {
                return;
            }
            if (state == 8 || state == 2 || state == 1) {
                return;
            }

            if (accountNumber.trim().length() <= 0) {
                AppLog.error("ConnectionManger", "Account Number is null.");
                SharedPrefsManager.getInstance().setLastServiceStatus("Account name is null");
                return;
            }
            AppLog.debug("ConnectionManger", "ConnectToServer - Connecting...");
            if (delay <= 0) {
                connection.connect();
            } else {
                // Stored text reads like "<time> Wait 10000ms to reconnect after 6 failures",
                // saved before the wait begins.
                String status = AppLog.now() + " Wait " + delay + "ms to reconnect";
                if (failCount > 0) {
                    status = status + " after " + failCount + " failures";
                }
                SharedPrefsManager.getInstance().setLastServiceStatus(status);
                (new Thread(new ReconnectTask(this, delay, 0))).start();
            }
        }
    }
}
