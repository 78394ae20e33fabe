/*
 * Controls the lifetime of the background push service through one lazily created shared manager.
 * updateAccount writes the login account to preferences and sets the service's static flag when it
 * replaces a different stored account. isEnabled reads that stored account, so it only turns true
 * after a usable account has been saved. scheduleJob checks isEnabled and the running services
 * before queueing job 1 for the service, while stopService cancels job 1 and stops the service
 * directly.
 */
package push;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cc.quarovo.tdstock.tdpush.services.TDPushService;

import logging.AppLog;

import app.notification.SharedPrefsManager;

import logging.ErrorLogger;

public final class PushManager {

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    public static PushManager instance;
    /**
     * Only isEnabled sets this, and only to true; no shown code resets it, so once it is true the
     * prefs are not read again.
     */
    public boolean enabled;
    /**
     * Set by stopService and cleared only when getInstance creates the instance.
     */
    public boolean stopped;



    public static PushManager getInstance() {
        if (instance == null) {
            PushManager manager = new PushManager();
            manager.stopped = false;
            instance = manager;
        }
        return instance;
    }



    /**
     * 更換帳號時
     * 設定 Dismiss 之前的Notification
     * */
    public static void updateAccount(String account) {
        AppLog.debug("TDPushManager","UpdateAccount: " + account);
        /**
         * 若登入空字串帳號
         * 則略過通知的清除
         * */
        if(account != null && account.trim().length() > 0) {

            String lastUserAccount =
                    SharedPrefsManager
                            .getTdpushInstance()
                            .getUserAccountName();

            // The flag is set only on a real switch: stored alice followed by bob sets it, while a
            // blank stored name (first login) or bob again does not.
            if(lastUserAccount.trim().length() > 0 && !lastUserAccount.equals(account)){
                AppLog.info("TDPushManager","UpdateAccount: Last-PrefsAccount: " + lastUserAccount
                        + ", Switching Account: " + account
                );

                /**
                 * 換帳號時
                 * 要求下一次需排除帳號
                 * dismiss notification
                 * */
                AppLog.debug("TDPushManager","Set DismissLastAccount Flag");
                TDPushService.isRunning = true; //set to dismiss notifications of lastUserAccount
            }
        }

        // The account is stored even when it is blank or null, because the check above only guards
        // the flag; isEnabled later reads this key.
        SharedPreferences prefs = SharedPrefsManager.getTdpushInstance().prefs;
        if (prefs != null) {
            ErrorLogger.putString(prefs, "TDpushPRO_UserAccountName", account);
        }
    }


    public final boolean isEnabled() {
        if (!enabled) {

            String userAccount =
                    SharedPrefsManager
                            .getTdpushInstance()
                            .getUserAccountName();

            // Example: a blank name or sampleuser leaves enabled false, so the next call re-reads
            // prefs, while alice sets it true for good.
            if (userAccount != null
                    && userAccount.trim().length() > 0
                    && !"sampleuser".equals(userAccount)) {
                enabled = true;
            }
            AppLog.debug("TDPushManager","EnableService: " + userAccount);
        }
        return enabled;
    }



    public final void stopService(Context context) {
        AppLog.debug("TDPushManager","StopTDPushService");
        stopped = true;
        AppLog.info( "TDPushManager","stopServiceJob");
        JobScheduler jobScheduler
                = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Same id that scheduleJob uses, so this cancels that pending job.
        int jobId = 1; //timer job
        jobScheduler.cancel(jobId);
        context.stopService(

                new Intent(context, TDPushService.class)

        );
    }


    public final void scheduleJob(Context context) {

        if(!this.isEnabled()){
            return;
        }

        //若 service 已在執行則不排程
        boolean byService = false;
        // Walks the running services and matches them by class name; if the push service is
        // already running, no job is queued.
        for (ActivityManager.RunningServiceInfo s :
                ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE))
                        .getRunningServices(Integer.MAX_VALUE)) {
            if (TDPushService.class.getName().equals(s.service.getClassName())) {
                byService = true;
                break;
            }
        }

        if(byService){
            AppLog.debug("TDPushManager","Service has running, not any job schedule.");
            return;
        }


        JobScheduler jobScheduler
                = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        ComponentName name
                = new ComponentName(context, TDPushService.class);


        int jobId = 1; // timer job
        // The job runs no sooner than 1 s and at the latest 5 s after scheduling, survives a
        // reboot because it is persisted, and needs some network connection.
        JobInfo.Builder builder =
                new JobInfo.Builder(jobId, name)

                        //至少要多久之後才會開始啟動
                        .setMinimumLatency(1 * 1000)

                        .setPersisted(true)

                        //超時多久的話就強制執行job
                        .setOverrideDeadline(5 * 1000)

                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        JobInfo jobInfo = builder.build();
        // A failure is only logged; there is no retry here.
        if( jobScheduler.schedule(jobInfo) == JobScheduler.RESULT_SUCCESS ){

            AppLog.info("TDPushManager","job scheduler success");
        }else{

            AppLog.error( "TDPushManager","job scheduler failure");
        }
    }
}
