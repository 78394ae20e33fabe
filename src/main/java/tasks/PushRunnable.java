package tasks;

import android.content.SharedPreferences;

import app.analytics.NetworkMonitor;
import app.connection.ConnectionManager;
import app.notification.SharedPrefsManager;
import cc.quarovo.tdstock.tdpush.services.TDPushService;
import logging.AppLog;
import logging.ErrorLogger;
import push.PushManager;

/**
 * The push service's work off the main thread. Kind 1 (start): takes a new network monitor when
 * there is none, when isRunning asks for a fresh one (a new account) or when its client holds
 * another account than the signed-in one (one started by a message after a logout), and enables it, which
 * connects once a network is there. Kind 0 (destroy): records the stop and, unless the stop was
 * asked for (PushManager.stopService), schedules the service to start again.
 */
public final class PushRunnable implements Runnable {

    private final TDPushService service;
    private final int kind;

    public PushRunnable(TDPushService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            synchronized (service) {
                if (TDPushService.isRunning || service.jobManager == null
                        || !((ConnectionManager) service.jobManager.worker).accountNumber.equals(SharedPrefsManager.getInstance().getAccountName())) {
                    if (service.jobManager != null) {
                        service.jobManager.release();
                    }
                    service.jobManager = NetworkMonitor.getInstance(service);
                    TDPushService.isRunning = false;
                }
                service.jobManager.enable();
            }
        } else {
            SharedPreferences prefs = SharedPrefsManager.getTdpushInstance().prefs;
            if (prefs != null) {
                ErrorLogger.putString(prefs, "LAST_SERVICE_STOPED", AppLog.now());
            }
            if (!PushManager.getInstance().stopped) {
                PushManager.getInstance().scheduleJob(service.getApplicationContext());
            }
        }
    }
}
