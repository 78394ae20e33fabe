package common;

import android.util.Log;

/**
 * Runs a task and logs, instead of letting through, anything it throws, so a pool thread
 * survives a failing task.
 */
public final class SafeRunnable implements Runnable {
    public final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            Log.e("SafeRunnable", "Background task failed", e);
        }
    }
}
