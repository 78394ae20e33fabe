// Stand-in for the executors library's scheduler.
package app.scheduling;

public interface TaskScheduler {
    void schedule(Runnable task);
}
