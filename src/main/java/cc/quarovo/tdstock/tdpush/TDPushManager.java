/*
 * Starts, stops and reschedules the background push service, picking TDPushService with the
 * platform JobScheduler on API 21 and above, or TDPushService_FJD with the u2 job dispatcher below
 * that. A single lazily created instance holds the shared state: a cached enable flag derived from
 * the stored account name, and iActiveStopService, which records an explicit stop.
 * StartTDPushService clears that flag and StopTDPushService sets it, so DelayReStartTDPushService
 * reschedules only when the service went away without being stopped on purpose. startServiceJob
 * schedules a job only when the matching service is not already running.
 */
package cc.quarovo.tdstock.tdpush;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cc.quarovo.tdstock.tdpush.services.TDPushService;
import cc.quarovo.tdstock.tdpush.services.TDPushService_FJD;
import cc.quarovo.tdstock.tdpush.utils.TDLog;
import cc.quarovo.tdstock.tdpush.utils.TDPushSharedPrefs;

import java.util.List;
import java.util.Objects;

import u2.c_2;
import u2.e_2;
import u2.j_2;
import u2.m_2;
import u2.w_2;
import u2.x;

public class TDPushManager {
    /**
     * Both jobScheduler and stopJobScheduler use this id, so a cancel only reaches the job
     * scheduled with the same value.
     */
    private final int JOB_ID = 1;
    private final int ONE_SECOND = 1000;

    private String LOG_TAG = "TDPushManager";
    public final boolean HighVersion = false;

    /**
     * The dispatcher job is scheduled with this tag and the cancel broadcast sends the same tag,
     * so the two must stay equal.
     */
    private final String JOB_ID_FD = "JobDispatcher-tdpush-job-id";

    /**
     * Set by StopTDPushService and cleared by StartTDPushService; while it is true,
     * DelayReStartTDPushService returns without scheduling.
     */
    private boolean iActiveStopService = false;
    /**
     * Once true, it stays true until SetIsEnableService(false), because IsEnableService only
     * rereads prefs while this is false.
     */
    private boolean enableService = false;
    private static TDPushManager instance = null;
    private c_2 dispatcher = null;

    private TDPushManager(){


    }

    /**
     * Raises the static ClearLastInstance flag on whichever service class the current API level
     * uses; UpdateAccount calls it when the stored account changes to a different one.
     */
    private void DismissLastAccount(){
        TDLog.d(LOG_TAG,"Set DismissLastAccount Flag");

        if(IsHighVersion()) {
            TDPushService.ClearLastInstance = true;
        } else {
            TDPushService_FJD.ClearLastInstance = true;
        }

    }

    /**
     * Lazy creation with no synchronization: the first caller creates the instance and later
     * callers get the same object.
     */
    public static TDPushManager GetInstance(){
        if(null == instance) {
            instance = new TDPushManager();
        }

        return instance;
    }

    /**
     * Caches a positive result, so a stored name "abc" turns this on and later pref changes are
     * not checked again; a null, blank or "tdldemoaccount" name leaves it false, and prefs are
     * read again on the next call.
     */
    private boolean IsEnableService() {

        if(!enableService) {
            String AccountName = TDPushSharedPrefs.GetInstance().GetAccountNameByPrefs();

            if(null != AccountName && AccountName.trim().length() > 0 && !"tdldemoaccount".equals(AccountName)) {
                enableService  = true;
            }

            TDLog.d(LOG_TAG,"EnableService: " + AccountName);
        }

        return enableService;
    }

    private boolean IsHighVersion(){
        // LOLLIPOP is API 21; this check must match in every method, so a job or stop is aimed at
        // the same service class that was started.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Returns true on the first running service whose class name equals serviceClass's fully
     * qualified name; otherwise returns false after scanning the whole list.
     */
    private boolean isServiceWorked(Context mContext, Class serviceClass) {
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            String className = runningService.get(i).service.getClassName();
            if (serviceClass.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }


    //job dispatcher for Android below 5.0
    private void jobDispatcher(Context context){

        // Stored in the field so stopJobDispatcher can reuse the same dispatcher instead of
        // creating a new one.
        dispatcher = new c_2(new e_2(context));

        m_2.b_2 jobBuilder = new m_2.b_2(dispatcher.b);
        jobBuilder.b = TDPushService_FJD.class.getName();
        jobBuilder.d = JOB_ID_FD;
        jobBuilder.j = false;
        jobBuilder.e = x.a;
        jobBuilder.i = false;
        jobBuilder.h = w_2.d;
        // run on any network
        jobBuilder.g = new int[]{2};
        m_2 mJob = jobBuilder.i();

        Objects.requireNonNull(dispatcher.a);
        dispatcher.a.b(mJob);

        TDLog.i(LOG_TAG,"job scheduler success");
    }


    //job scheduler for Android 5.0 and above
    private void jobScheduler(Context context){
        ComponentName serviceComponent = new ComponentName(context, TDPushService.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, serviceComponent);
        // The job may run after 1000 ms and must run by 5000 ms; setPersisted(true) keeps it
        // across reboots, and the platform rejects that unless the app holds
        // RECEIVE_BOOT_COMPLETED.
        builder.setMinimumLatency(ONE_SECOND);
        builder.setPersisted(true);
        builder.setOverrideDeadline(ONE_SECOND * 5);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Scheduling with the same JOB_ID replaces any job with that id that is still pending.
        if(jobScheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS) {
            TDLog.i(LOG_TAG,"job scheduler success");
        } else {
            TDLog.e(LOG_TAG,"job scheduler failure");
        }
    }


    private void stopJobDispatcher(Context context){
        // A fresh dispatcher is built when none exists, for example when jobDispatcher never ran
        // in this process, so the cancel broadcast can still be sent.
        if(dispatcher == null) {
            dispatcher = new c_2(new e_2(context));
            TDLog.w(LOG_TAG, "job dispatcher is null, reCreate.");
        }

        Objects.requireNonNull(dispatcher.a);
        e_2 driver = dispatcher.a;
        Context driverContext = driver.b;
        // broadcast a cancel request for our job tag
        Intent intent = driver.a("CANCEL_TASK");
        intent.putExtra("tag", JOB_ID_FD);
        intent.putExtra("component", new ComponentName(driver.b, j_2.class));
        driverContext.sendBroadcast(intent);
        TDLog.i(LOG_TAG,"stopJobDispatcher: 0");
    }

    private void stopJobScheduler(Context context){
        JobScheduler tm = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancelling an id with no pending job has no effect.
        tm.cancel(JOB_ID);

    }

    /**
     * A later explicit Stop wins: once StopTDPushService has run, this does nothing until
     * StartTDPushService runs again.
     */
    public void DelayReStartTDPushService(Context context) {
        TDLog.d(LOG_TAG,"DelayReStartTDPushService: iActiveStopService=" + iActiveStopService);

        if(iActiveStopService) {
            return;
        }

        TDLog.i(LOG_TAG,"Service destroy. to job schedule our job Service.....");

        startServiceJob(context);
    }

    public void  SetIsEnableService(boolean b){
        enableService = b;
    }




    public void StartTDPushService(Context context) {
        //if no account name, stop the service and return
        if(!IsEnableService()) {
            StopTDPushService(context);
            return;
        }

        TDLog.d(LOG_TAG,"StartTDPushService");
        // Cleared before starting, so that if the service dies afterwards,
        // DelayReStartTDPushService may reschedule it.
        iActiveStopService = false;

        if(IsHighVersion()){
            context.startService(new Intent(context, TDPushService.class));
        } else {
            context.startService(new Intent(context, TDPushService_FJD.class));
        }

    }

    public void StopTDPushService(Context context) {
        TDLog.d(LOG_TAG,"StopTDPushService");
        // Set before the jobs are cancelled and the service is stopped, so a restart request
        // raised during teardown is ignored.
        iActiveStopService = true;

        stopServiceJob(context);

        if(IsHighVersion()){
            context.stopService(new Intent(context, TDPushService.class));
        } else {
            context.stopService(new Intent(context, TDPushService_FJD.class));
        }
    }


    /**
     * Dismisses the last account only when both the new and the stored names are non-blank and
     * differ: stored "A" with new "B" dismisses, while stored "" with new "B" does not. The new
     * value is written to prefs in every case.
     */
    public void UpdateAccount(String AccountName) {
        TDLog.d(LOG_TAG,"UpdateAccount: " + AccountName);

        if(AccountName != null && AccountName.trim().length() > 0) {
            String PrefsAccount = TDPushSharedPrefs.GetInstance().GetAccountNameByPrefs();
            if(PrefsAccount.trim().length() > 0 && !PrefsAccount.equals(AccountName)) {
                TDLog.i(LOG_TAG,"UpdateAccount: Last-PrefsAccount: " + PrefsAccount + ", Switching Account: " + AccountName);

                DismissLastAccount();
            }
        }

        TDPushSharedPrefs.GetInstance().SetAccountNameToPrefs(AccountName);
    }

    public void startServiceJob(Context mContext){

        if(!IsEnableService()) {
            return;
        }

        // Uses the same class that StartTDPushService starts, so the running check looks at the
        // right service.
        Class ServiceClass = (IsHighVersion() ? TDPushService.class : TDPushService_FJD.class);

        boolean isWorked = isServiceWorked(mContext, ServiceClass);

        // Skips scheduling while the service is alive, so no duplicate job is queued.
        if(isWorked){
            TDLog.d(LOG_TAG,"Service has running, not any job schedule.");

        } else {

            if(IsHighVersion()){
                jobScheduler(mContext);
            } else {
                jobDispatcher(mContext);
            }

        }

    }

    public void stopServiceJob(Context context){
        TDLog.i(LOG_TAG,"stopServiceJob");

        if(IsHighVersion()){
            stopJobScheduler(context);
        } else {
            stopJobDispatcher(context);
        }

    }



}
