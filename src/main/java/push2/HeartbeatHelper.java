/*
 * Runs an application-level heartbeat over a PushClient's websocket. sendHeartbeat sends the ping
 * text, counts sends that got no reply, and arms a 30-second HeartbeatTimeoutTask on a lazily
 * created Timer. onReplyReceived stamps the reply time and resets the count. disable cancels each
 * timer and task and resets both timestamps to -1. The send and reply timestamps are shared with
 * HeartbeatTimeoutTask, which compares them to decide whether a reply came. After more than five
 * misses, the send path flips the stored server index for the current network type between 0 and 1
 * and disconnects, so the next PushClient.connect looks up the other host.
 */
package push2;

import android.content.SharedPreferences;

import androidx.datastore.preferences.protobuf.M_2;

import app.analytics.NetworkMonitor;

import app.notification.SharedPrefsManager;

import logging.AppLog;

import trading.ui.BannerLoadTask;

import java.util.Timer;

public final class HeartbeatHelper {
    public String pingMessage;
    /**
     * sendHeartbeat does nothing while this is false; disable clears it.
     */
    public boolean enabled;
    /**
     * -1 means no send since the last disable or timeout.
     */
    public long lastSendTime;
    /**
     * A reply counts only when this is -1-free and not older than lastSendTime.
     */
    public long lastReplyTime;
    public Timer timer;
    public BannerLoadTask timerTask;
    /**
     * Nulled after cancel because a cancelled Timer rejects new tasks; sendHeartbeat then builds a
     * fresh one.
     */
    public Timer heartbeatTimer;
    public HeartbeatTimeoutTask timeoutTask;
    /**
     * Consecutive sends made while the previous one had no reply.
     */
    public int missedCount;

    /**
     * Stops sending and resets both timestamps to -1 so a stale pair is not read as a reply.
     * Cancels and nulls every timer and task.
     */
    public final void disable() {
		this.lastReplyTime = -1;
        this.lastSendTime = -1;
        this.enabled = false;
        AppLog.info("HeartbeatHelper", "DisabledHeartbeat to interrupt hb thread and task.");
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
        BannerLoadTask bannerLoadTask = this.timerTask;
        if (bannerLoadTask != null) {
            bannerLoadTask.cancel();
            this.timerTask = null;
        }
        Timer timer2 = this.heartbeatTimer;
        if (timer2 != null) {
            timer2.cancel();
            this.heartbeatTimer = null;
        }
        HeartbeatTimeoutTask task = this.timeoutTask;
        if (task != null) {
            task.cancel();
            this.timeoutTask = null;
        }
    }

    /**
     * Records the reply time, clears the miss count and persists the time; the logged diff is the
     * time since the last send.
     */
    public final void onReplyReceived() {
        this.lastReplyTime = System.currentTimeMillis();
        this.missedCount = 0;
        final long diff = this.lastReplyTime - this.lastSendTime;
        AppLog.info("HeartbeatHelper", "HB reply time(" + diff + "ms)");
        SharedPrefsManager prefsManager = SharedPrefsManager.getTdpushInstance();
        long replyTime = this.lastReplyTime;
        SharedPreferences prefs = prefsManager.preferences;
        // Without a preferences instance the reply time is kept only in memory.
        if (prefs == null) {
            return;
        }
        prefs.edit().putLong("PERFS_LAST_HEARTBEAT_RECEIVED_TIME", replyTime).apply();
    }

    /**
     * Runs one heartbeat round. It checks the miss count first and may switch servers and
     * disconnect instead of sending. It then updates the count from the previous round, sends, and
     * arms a fresh timeout.
     */
    public static void sendHeartbeat(final HeartbeatHelper heartbeat, final PushClient client) {
        if (!heartbeat.enabled) {
            AppLog.warn("HeartbeatHelper", "HB working, enable=" + heartbeat.enabled);
            return;
        }
        NetworkMonitor networkInfo = client.connectInfo;
        // Type 5 is the fallback when no network info is set, and it lands in the unknown branch
        // below.
        int networkType = networkInfo != null ? networkInfo.networkType : 5;
        if (!client.isConnected()) {
            String status = "Connection isOpen=" + client.isConnected();
            AppLog.warn("HeartbeatHelper", "HB not send, " + status);
            return;
        } else if (client.isConnected()) {
            // Example: at count 5 this is false, so the round increments to 6 and sends; the next
            // round sees 6 and switches.
            if (heartbeat.missedCount > 5) {
                AppLog.info("HeartbeatHelper", "HB not received count=" + heartbeat.missedCount + ", change server, and reconnect");
                if (networkType == 2) {
                    // Toggle: any positive stored index becomes 0, and 0 or a negative index
                    // becomes 1.
                    int newWifiIndex = SharedPrefsManager.getTdpushInstance().getLastSelectedWifiServerIndex() > 0 ? 0 : 1;
                    SharedPrefsManager.getTdpushInstance().setLastSelectedWifiServerIndex(newWifiIndex);
                    AppLog.debug("HeartbeatHelper", "Change server index to: " + newWifiIndex);
                } else if (networkType == 3 || networkType == 4) {
                    int newDataIndex = SharedPrefsManager.getTdpushInstance().getLastSelectedDataServerIndex() > 0 ? 0 : 1;
                    SharedPrefsManager.getTdpushInstance().setLastSelectedDataServerIndex(newDataIndex);
                    AppLog.debug("HeartbeatHelper", "Change server index to: " + newDataIndex);
                } else {
                    AppLog.warn("HeartbeatHelper", "UNKNOWN CONNECT_TYPE, Change server not work.");
                }
                // disconnect also disables the client's heartbeatHelper, clearing the timers; the
                // count is reset here explicitly.
                client.disconnect();
                heartbeat.missedCount = 0;
                return;
            }

            long lastSendTimeTemp;
            // The previous send is unanswered when no reply is recorded or the reply predates that
            // send.
            if (heartbeat.lastReplyTime == -1 || heartbeat.lastReplyTime < heartbeat.lastSendTime) {
                AppLog.debug("HeartbeatHelper", "HB hbNotReceivedCount=" + heartbeat.missedCount + ", networkType=" + M_2.E(networkType));
                heartbeat.missedCount++;
            } else {
                heartbeat.missedCount = 0;
            }
            try {
                // Keep the previous send time so the gap between sends can be checked after
                // lastSendTime is overwritten.
                lastSendTimeTemp = heartbeat.lastSendTime;
                long currentTime = System.currentTimeMillis();
                client.sendMessage(heartbeat.pingMessage);
                // Stamped only after sendMessage returns; if it throws, lastSendTime stays and no
                // timeout is armed.
                heartbeat.lastSendTime = currentTime;
                AppLog.info("HeartbeatHelper", "HB " + heartbeat.pingMessage + " sent, networkType=" + M_2.E(networkType));
                long sendDiff = currentTime - lastSendTimeTemp;
                // Warns when sends are over 92 s apart, e.g. a 95000 ms gap logs 95s. Skipped when
                // the previous time was -1.
                if (lastSendTimeTemp != -1 && sendDiff > (2000 + 90000)) {
                    AppLog.warn("HeartbeatHelper", "HB last send interval(" + (sendDiff / 1000) + "s)");
                }
                // Cancel the earlier timeout so only the latest send has one pending.
                HeartbeatTimeoutTask oldTimer = heartbeat.timeoutTask;
                if (oldTimer != null) {
                    oldTimer.cancel();
                    heartbeat.timeoutTask = null;
                }
                heartbeat.timeoutTask = new HeartbeatTimeoutTask(heartbeat, networkType, client);
                if (heartbeat.heartbeatTimer == null) {
                    heartbeat.heartbeatTimer = new Timer();
                }
                // One-shot check 30 s after this send.
                heartbeat.heartbeatTimer.schedule(heartbeat.timeoutTask, 30000L);
            } catch(Exception e) {
                AppLog.exception("HeartbeatHelper", "HB Exception " + e.getMessage(), e);
            }
        } else {
            AppLog.info("HeartbeatHelper", "HB not send, keepalive heartbeat, isConnected=false");
            client.disconnect();
        }
    }
}
