package threads;

import android.os.Process;

/**
 * Runs a task on a thread whose priority is first set by kind: kind 1 is background priority,
 * any other kind keeps the thread's priority.
 */
public final class RunnableWrapper implements Runnable {
    public final Runnable task;
    public final int kind;

    public RunnableWrapper(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
        task.run();
    }
}
