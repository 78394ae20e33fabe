/*
 * Runnable that performs a delayed action chosen by kind. Kind 0 sleeps and then reconnects a
 * ConnectionManager's PushClient; any other kind passes the delay to WebSocketService.f.
 */
package app.connection;

import push2.PushClient;

import app.notification.SharedPrefsManager;

import logging.AppLog;

import org.web3j.protocol.websocket.WebSocketService;

public final class ReconnectTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long delay;

    public ReconnectTask(Object obj, long j, int i) {
        this.kind = i;
        this.target = obj;
        this.delay = j;
    }

    @Override
    public final void run() {
        // kind 0: delayed reconnect of a ConnectionManager; otherwise a delayed call on a WebSocketService
        switch (kind) {
            case 0:
                ConnectionManager connectionManager = (ConnectionManager) target;
                long delay = this.delay;
                PushClient pushClient = connectionManager.connection;
                try {
                    // This sleep runs on the thread started by reconnectToServer; an interrupt
                    // just ends the wait early.
                    Thread.sleep(delay);
                } catch (Exception ignored) {
                }
                // Reconnects unless the client reports connected and the manager's last status is
                // 1, so a connection made during the wait is left alone.
                if (!pushClient.isConnected() || connectionManager.state != 1) {
                    SharedPrefsManager prefs = SharedPrefsManager.getInstance();
                    prefs.setLastServiceStatus(AppLog.now() + " Connecting");
                    pushClient.connect();
                    return;
                }
                AppLog.warn("ConnectionManger", "Delayed(" + delay + ") ReConnectToServer awake, already connected. no need re-connect again.");
                return;
            default:
                WebSocketService ws = (WebSocketService) target;
                long reconnectDelay = this.delay;
                WebSocketService.f(ws, reconnectDelay);
        }
    }
}
