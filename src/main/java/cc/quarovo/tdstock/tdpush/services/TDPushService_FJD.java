/*
 * Background service that keeps a NetworkManager obtained and enabled, whether started as a plain
 * service through onStartCommand or as a scheduled job through onStartJob; both paths go through
 * startNetworkListener. onCreate initializes shared singletons and enables a fresh manager.
 * onDestroy dismisses it, asks TDPushManager for a delayed restart and records the stop time. The
 * static ClearLastInstance flag lets other code force the next start to replace the current
 * manager.
 */
package cc.quarovo.tdstock.tdpush.services;

import android.content.Intent;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import cc.quarovo.tdstock.notification.NotificationClientManager;
import cc.quarovo.tdstock.tdpush.TDPushManager;
import cc.quarovo.tdstock.tdpush.network.NetworkManager;
import cc.quarovo.tdstock.tdpush.utils.TDLog;
import cc.quarovo.tdstock.tdpush.utils.TDPushSharedPrefs;

public class TDPushService_FJD extends JobService {

    private static final String LOG_TAG = "TDPushService_JobFJD";

    private NetworkManager networkManager;

    /**
     * Static, so it is shared across service instances; it is cleared after every rebuild and
     * again in onCreate.
     */
    public static boolean ClearLastInstance = false;


    private void ReInstanceNetwork() {

        // create a instance if not instance or need clear last instance
        if (ClearLastInstance || networkManager == null) {

            TDLog.i(LOG_TAG, "ReInstanceNetwork...");

            // Dismiss the instance first, and clear it
            if (networkManager != null) {
                networkManager.dismiss();
                networkManager = null;
            }

            networkManager = NetworkManager.getInstance(this);
            ClearLastInstance = false;
        }
    }

    @Override
    public void onCreate() {

        // These initializations run first, before super.onCreate and before any manager is
        // obtained.
        NotificationClientManager.GetInstance().Init(getApplicationContext());
        TDPushSharedPrefs.GetInstance().Init(getApplicationContext());
        TDLog.i(LOG_TAG, "onCreate...");
        super.onCreate();

        ClearLastInstance = false;

        // Dismiss any existing instance and create a new one
        if (networkManager != null) {
            networkManager.dismiss();
            networkManager = null;
        }

        networkManager = NetworkManager.getInstance(this);

        networkManager.Enabled();
    }

    @Override
    public void onDestroy() {
        TDLog.w(LOG_TAG, "Destroy...");
        networkManager.dismiss();
        networkManager = null;
        TDPushManager.GetInstance().DelayReStartTDPushService(getApplicationContext());
        TDPushSharedPrefs.GetInstance().SetLastServiceStoped(TDLog.now());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        TDLog.d(LOG_TAG, "onStartCommand...");

        startNetworkListener();

        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {

        TDLog.i(LOG_TAG, "onStartJob...");

        startNetworkListener();

        // Returning true reports that work is still in progress, so the job stays open until it is
        // finished or onStopJob is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        TDLog.i(LOG_TAG, "onStopJob...");
        // Returning false means the stopped job is not rescheduled.
        return false;
    }

    /**
     * Repeated calls reuse the existing manager unless ClearLastInstance is set, and re-enable it
     * each time.
     */
    public void startNetworkListener() {

        ReInstanceNetwork();

        if (networkManager != null) {
            networkManager.Enabled();
        }
    }

}
