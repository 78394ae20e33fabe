package app.future;

import android.os.StrictMode;

import app.tasks.TaskRunnable;

import java.util.concurrent.ThreadFactory;

/** Makes threads that run their task at the given priority and StrictMode thread policy (TaskRunnable code 15). */
public final class ThreadPolicyRunnable implements ThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;
    public final ThreadFactory delegate;

    public ThreadPolicyRunnable(ThreadFactory delegate, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.delegate = delegate;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return delegate.newThread(new TaskRunnable(15, this, runnable));
    }
}
