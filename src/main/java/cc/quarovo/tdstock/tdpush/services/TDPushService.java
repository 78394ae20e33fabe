/*
 * A JobService that sets up the notification components it depends on, then hands its work to
 * background tasks. On creation it initializes the shared PushNotificationManager with the
 * application context, unless another instance has already done so, and initializes the tdpush
 * preferences. It then swaps in a freshly enabled NetworkMonitor. onStartJob, onStart and
 * onStartCommand each queue a PushRunnable with argument 1 on the shared AppExecutors executor.
 * onDestroy releases the monitor and queues one with argument 0.
 */
package cc.quarovo.tdstock.tdpush.services;

import app.analytics.NetworkMonitor;

import app.ui2.PushNotificationManager;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

import app.notification.SharedPrefsManager;

import java.util.concurrent.ExecutorService;

import logging.AppLog;

import app.util2.ComponentWrapper;

import app.executors.AppExecutors;

import tasks.PushRunnable;

public class TDPushService extends JobService {
    public static boolean isRunning = false;
    public NetworkMonitor jobManager;

    @Override
    public final void onCreate() {
        PushNotificationManager manager = PushNotificationManager.getInstance();
        Context applicationContext = getApplicationContext();
        // One-time setup of the shared push manager
        if (!manager.initialized) {
            // The initialized flag keeps the first store and owner, so later creations of this
            // service do not replace them.
            manager.store = new ComponentWrapper(applicationContext);
            manager.initialized = true;
            manager.owner = applicationContext;
        }
        SharedPrefsManager.getTdpushInstance().init(getApplicationContext());
        AppLog.info("TDPushService_Job", "onCreate...");
        super.onCreate();
        // Each new service instance starts with the shared isRunning flag cleared.
        isRunning = false;
        // Releases any monitor still held before taking a new one, so two enabled monitors never
        // belong to the same service.
        if (this.jobManager != null) {
            this.jobManager.release();
            this.jobManager = null;
        }
        this.jobManager = NetworkMonitor.getInstance(this);
        this.jobManager.enable();
    }

    @Override
    public final void onDestroy() {
        AppLog.warn("TDPushService_Job", "Destroy...");
        // Relies on onCreate having set jobManager, which the framework guarantees by calling
        // onCreate before onDestroy.
        this.jobManager.release();
        ((ExecutorService) AppExecutors.getInstance().executor).execute(new PushRunnable(this, 0));
        super.onDestroy();
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        AppLog.info("TDPushService_Job", "onStartJob...");
        ((ExecutorService) AppExecutors.getInstance().executor).execute(new PushRunnable(this, 1));
        // Returning true tells JobScheduler that the work goes on after this method returns, on
        // the executor thread.
        return true;
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        AppLog.debug("TDPushService_Job", "Start...");
        ((ExecutorService) AppExecutors.getInstance().executor).execute(new PushRunnable(this, 1));
        super.onStart(intent, startId);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.debug("TDPushService_Job", "onStartCommand...");
        ((ExecutorService) AppExecutors.getInstance().executor).execute(new PushRunnable(this, 1));
        // 1 is START_STICKY, so the system restarts the service after killing it.
        return 1;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning false asks JobScheduler not to reschedule the job when it is stopped early.
        return false;
    }
}
