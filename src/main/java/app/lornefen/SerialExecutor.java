/*
 * Queues tasks and hands them to the backing executor one at a time: execute wraps each command in
 * a TaskRunnable and starts one only when none is active, and scheduleNext polls the next.
 */
package app.lornefen;

import app.tasks.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one after another on a backing executor (each through TaskRunnable code 21). */
public final class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.offer(new TaskRunnable(21, this, command));
        // active stays set until a scheduleNext call finds the queue empty, so later commands wait
        // for that call.
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
