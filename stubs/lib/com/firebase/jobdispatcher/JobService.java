// Stand-in for Firebase JobDispatcher's JobService: a Service; a start intent runs onStartJob with the intent's tag and extras.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.firebase.jobdispatcher.ACTION_EXECUTE".equals(intent.getAction())) {
            onStartJob(new JobParameters(intent.getStringExtra("tag"), intent.getExtras()));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
    }
}
