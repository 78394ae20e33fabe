/*
 * One-shot TimerTask that HeartbeatHelper.sendHeartbeat arms 30 s after a send. When it runs, it
 * checks whether a reply was stamped since that send; if not, it disconnects the client and resets
 * the helper's send and reply times to -1.
 */
package push2;

import androidx.datastore.preferences.protobuf.M_2;

import logging.AppLog;

import java.util.TimerTask;

public final class HeartbeatTimeoutTask extends TimerTask {

    public final PushClient client;
    public final HeartbeatHelper heartbeat;
    public final int networkType;

    public HeartbeatTimeoutTask(final HeartbeatHelper heartbeat, final int networkType, final PushClient client) {
        this.heartbeat = heartbeat;
        this.networkType = networkType;
        this.client = client;
    }

    @Override
    public final void run() {
        final HeartbeatHelper heartbeat = this.heartbeat;
        final long diff = heartbeat.lastReplyTime - heartbeat.lastSendTime;
        // Negative when lastReplyTime is -1 or older than the send. When both are -1, as after
        // disable, diff is 0 and nothing happens.
        if (diff < 0L) {
            final StringBuilder sb = new StringBuilder("HB not received, timeout(");
            final long timeout = System.currentTimeMillis() - heartbeat.lastSendTime;
            sb.append(timeout);
            sb.append("ms) to disconnect(close,but will be reconnect), networkType=");
            sb.append(M_2.E(networkType));
            AppLog.info("HeartbeatHelper", sb.toString());
            PushClient pushClient = this.client;
            pushClient.disconnect();
            heartbeat.lastReplyTime = -1L;
            heartbeat.lastSendTime = -1L;
        }
    }
}
