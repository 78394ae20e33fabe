// Stand-in for the analytics (measurement) library's job service callbacks.
package app.measurement;

import android.app.job.JobParameters;

public interface JobCallbacks {
    void onJobDone(JobParameters parameters);
}
