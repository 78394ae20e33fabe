/*
 * Tracks whether the app is in the foreground by counting activities that are started but not yet
 * stopped. The count rises in onActivityStarted and falls in onActivityStopped, and a log line is
 * written only when the count crosses between zero and one. The other lifecycle callbacks do
 * nothing.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cc.quarovo.tdstock.ITDLApplication;
import logging.Logger2;

/**
 * Activity lifecycle callbacks that ITDLApplication registers in onCreate. It counts the started
 * activities and logs when the app comes to the foreground or leaves it.
 */
public final class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    public final ITDLApplication app;
    /**
     * Number of activities started and not yet stopped; the stop path never lets it go below zero.
     */
    public int startedCount;

    public AppStateMonitor(ITDLApplication app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so only a start from zero logs foreground: 0
        // becomes 1 and logs, while 1 becomes 2 silently.
        if (startedCount++ == 0) {
            Logger2.debug("AppStateMonitor", "foreground: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check stops an unmatched stop from driving the count negative; only the
        // step from 1 to 0 logs background.
        if (startedCount > 0 && --startedCount == 0) {
            Logger2.debug("AppStateMonitor", "background: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
