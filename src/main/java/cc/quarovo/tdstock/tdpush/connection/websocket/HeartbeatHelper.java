/*
 * Runs the keepalive for an ABWebSocketConnection on two java.util.Timer threads. keepalive starts
 * a beat at once and then every 90 seconds; each beat sends the heartbeat text and schedules a
 * 30-second check that disconnects if no reply has been recorded since that send.
 * RecordReceivedHB, called by the connection when a reply arrives, stamps the reply time that both
 * the beat and the check compare with the send time. Once six beats in a row have found no reply,
 * the next beat switches the stored server index for the current network and disconnects instead
 * of sending. EnabledHeartbeat must precede keepalive, and DisabledHeartbeat cancels both timers.
 */
package cc.quarovo.tdstock.tdpush.connection.websocket;

import android.content.Context;

import cc.quarovo.tdstock.tdpush.entity.HeartBeatMessage;
import cc.quarovo.tdstock.tdpush.network.NetworkChangeListener;
import cc.quarovo.tdstock.tdpush.utils.TDLog;
import cc.quarovo.tdstock.tdpush.utils.TDPushSharedPrefs;

import java.util.Timer;
import java.util.TimerTask;

public class HeartbeatHelper {
    private final String LOG_TAG = "HeartbeatHelper";

    /**
     * Checked at the start of each beat; while it is false, scheduled beats return without
     * sending.
     */
    private boolean enableHeartbeat = true;
    /**
     * Heartbeat text built once in the constructor and sent unchanged on every beat.
     */
    private String keepalive_health_key;
    /**
     * Consecutive beats that found no reply since the previous send. Only a reply, a beat after a
     * reply or a server switch resets it, so the count survives DisabledHeartbeat.
     */
    private int hbNotReceivedCount;
    /**
     * Send and reply times in epoch milliseconds; resetInitInfo sets both to -1, meaning none yet.
     */
    private long hbSentTime;
    private long hbReceivedTime;
    /**
     * Timers are created lazily and set to null when cancelled, because a cancelled Timer cannot
     * schedule again.
     */
    private Timer hbTimer;
    private TimerTask hbTimerTask;

    private Timer hbAckTimer;
    private TimerTask hbAckTimerTask;

    /**
     * Starts enabled, with no send or reply recorded.
     */
    public HeartbeatHelper(Context con){
        resetInitInfo();
        enableHeartbeat = true;
        setHeartBeatMessage();
    }

    /**
     * The network type is used only for logging and for choosing which stored index to switch.
     */
    private void heartbeat(final ABWebSocketConnection webSocket) {
        if(!enableHeartbeat){
            TDLog.w(LOG_TAG, "HB working, enable="+ enableHeartbeat);
            return;
        }

        NetworkChangeListener.CONNECT_TYPE networkType = NetworkChangeListener.CONNECT_TYPE.UNKNOWN;
        if(webSocket.networkManager != null){
            networkType = webSocket.networkManager.GetConnectionType();
        }

        if(!webSocket.isOpen()){
            TDLog.w(LOG_TAG, "HB not send, " + "Connection isOpen=" + webSocket.isOpen());
            return;
        }

        if (webSocket.isOpen()) {
            // This is checked before the beat updates its own count. With no replies, the count
            // reaches 6 on the sixth beat, and the seventh beat switches servers and disconnects
            // without sending.
            if(hbNotReceivedCount >5) {
                TDLog.i(LOG_TAG, "HB not received count="+ hbNotReceivedCount +", change server, and reconnect");

                int newIndex=0;

                if(networkType == NetworkChangeListener.CONNECT_TYPE.WIFI) {
                    newIndex = TDPushSharedPrefs.GetInstance().GetTDPushSettingIndexByWIFI();
                    // Stored 0 or -1 becomes 1, and stored 1 or more becomes 0, so the first two
                    // rows alternate. On an unknown network type nothing is stored, but the
                    // connection is still dropped.
                    newIndex = newIndex > 0 ? 0 : 1;
                    TDPushSharedPrefs.GetInstance().SetAsTDPushSettingWIFIToPrefs(newIndex);

                    TDLog.d(LOG_TAG, "Change server index to: " + newIndex);
                }
                else if(networkType == NetworkChangeListener.CONNECT_TYPE.MOBILE_DATA || networkType == NetworkChangeListener.CONNECT_TYPE.GPRS_DATA) {
                    newIndex = TDPushSharedPrefs.GetInstance().GetTDPushSettingIndexByMobile();
                    newIndex = newIndex > 0 ? 0 : 1;
                    TDPushSharedPrefs.GetInstance().SetAsTDPushSettingMobileToPrefs(newIndex);

                    TDLog.d(LOG_TAG, "Change server index to: " + newIndex);
                }
                else
                {
                    TDLog.w(LOG_TAG, "UNKNOWN CONNECT_TYPE, Change server not work.");
                }

                // disconnect also runs DisabledHeartbeat, so this is the last beat until the
                // connection enables the helper again.
                webSocket.disconnect();

                hbNotReceivedCount =0;
                return;
            }

            // A miss means no reply since the last send, or none at all since the times were
            // reset. The first beat after a reset therefore adds one, unless a reply was already
            // recorded.
            if(hbReceivedTime==-1 || hbReceivedTime < hbSentTime) {
                TDLog.d(LOG_TAG, "HB hbNotReceivedCount=" + hbNotReceivedCount +", networkType="+networkType);
                hbNotReceivedCount ++;
            }
            else{
                hbNotReceivedCount =0;
            }

            try {
                long previousHBSentTime = hbSentTime;
                long nowSentTime = System.currentTimeMillis();

                // hbSentTime is updated only after the send returns, so a send that throws keeps
                // the previous send time and skips the ack check.
                webSocket.sendMessage(keepalive_health_key);
                hbSentTime = nowSentTime;

                TDLog.i(LOG_TAG, "HB " + keepalive_health_key + " sent, networkType=" + networkType);
                long heartbeatInterval = nowSentTime - previousHBSentTime;
                // The limit is 92000 ms, the 90-second period plus 2 seconds. The first send after
                // a reset is skipped, because the previous send time is -1.
                if(previousHBSentTime != -1 && heartbeatInterval > (90+2) * 1000) //warn if the interval exceeds the 90s period by more than 2s
                    TDLog.w(LOG_TAG, "HB last send interval("+(heartbeatInterval)/1000+"s)");

                webSocket.sendLog();

                receivedHeartbeatAckDelayCheck(webSocket, networkType);
            } catch (Exception e) {
                TDLog.e(LOG_TAG, "HB Exception " + e.toString());
                e.printStackTrace();
            }
        } else {
            TDLog.i(LOG_TAG, "HB not send, keepalive heartbeat, isConnected=false");
            webSocket.disconnect();
        }
    }


    /**
     * Only one ack check is pending at a time: each beat cancels the previous check before
     * scheduling its own, 30000 ms later.
     */
    private void receivedHeartbeatAckDelayCheck(final ABWebSocketConnection webSocket, final NetworkChangeListener.CONNECT_TYPE networkType)
    {
        if(hbAckTimerTask!=null) {
            hbAckTimerTask.cancel();
            hbAckTimerTask = null;
        }

        hbAckTimerTask = new TimerTask() {
            @Override
            public void run() {
                // A reply recorded after this send makes the difference zero or positive.
                // Otherwise the connection is dropped and both times are reset.
                if(hbReceivedTime - hbSentTime < 0) {
                    TDLog.i(LOG_TAG, "HB not received, timeout("+ (System.currentTimeMillis()-hbSentTime) +"ms)"
                            + " to disconnect(close,but will be reconnect), networkType="+networkType);
                    webSocket.disconnect();
                    resetInitInfo();
                }
            }
        };

        if (hbAckTimer == null) {
            hbAckTimer = new Timer();
        }

        hbAckTimer.schedule(hbAckTimerTask, 30000);
    }

    private void resetInitInfo() {
        hbReceivedTime=-1;
        hbSentTime = -1;
    }
    private void setHeartBeatMessage() {
        keepalive_health_key = new HeartBeatMessage().toString();
    }

    private void stopHeartbeatTask() {
        TDLog.i(LOG_TAG, "DisabledHeartbeat to interrupt hb thread and task.");

        if (hbTimer != null) {
            hbTimer.cancel();
            hbTimer = null;
        }

        if (hbTimerTask !=null){
            hbTimerTask.cancel();
            hbTimerTask=null;
        }
    }

    /**
     * Resets the times and cancels the beat and ack timers; the miss count is kept.
     */
    public void DisabledHeartbeat(){
        resetInitInfo();
        enableHeartbeat = false;

        stopHeartbeatTask();

        if(hbAckTimer!=null) {
            hbAckTimer.cancel();
            hbAckTimer = null;
        }
        if(hbAckTimerTask!=null){
            hbAckTimerTask.cancel();
            hbAckTimerTask=null;
        }
    }
    /**
     * Schedules nothing; keepalive must be called afterwards to start the beats.
     */
    public void EnabledHeartbeat(){
        resetInitInfo();
        enableHeartbeat=true;
    }
    /**
     * Clearing the miss count here means a single reply wipes out any progress toward a server
     * switch.
     */
    public void RecordReceivedHB() {
        hbReceivedTime = System.currentTimeMillis();
        hbNotReceivedCount =0;
        TDLog.i(LOG_TAG, "HB reply time("+ (hbReceivedTime - hbSentTime)+"ms)");

        TDPushSharedPrefs.GetInstance().SetLastHBReceivedTime(hbReceivedTime);
    }
    /**
     * Any earlier beat task is cancelled first, and the first beat runs at once on the timer
     * thread. Exceptions are caught inside the task, because an uncaught one would end the Timer
     * thread and stop all later beats.
     */
    public void keepalive(final ABWebSocketConnection webSocket) {
        if (hbTimerTask != null){
            hbTimerTask.cancel();
            hbTimerTask = null;
        }

        hbTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    TDLog.d(LOG_TAG, "HB Task running, period(90s).");
                    heartbeat(webSocket);
                } catch (Exception e) {
                    TDLog.e(LOG_TAG, "HB work Exception: " + e.toString());
                    e.printStackTrace();
                }
            }
        };

        if (hbTimer == null) {
            hbTimer = new Timer();
        }

        hbTimer.schedule(hbTimerTask, 0, 90 * 1000);
    }

}
