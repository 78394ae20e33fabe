package app.concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** Tasks run one at a time, in order, on the owner's executor (see ActionRunnable kind 17). */
public final class TaskQueue {
    public static final Logger logger = Logger.getLogger(TaskQueue.class.getName());

    public final Owner owner;
    public final ArrayDeque<QueuedTask> tasks = new ArrayDeque<>();

    public TaskQueue(Owner owner) {
        this.owner = owner;
    }

    /** The next task, or null when the queue is empty; callers hold the queue's lock. */
    public QueuedTask poll() {
        return tasks.poll();
    }

    public static void runTask(TaskQueue queue, QueuedTask task) {
        task.body.run();
    }

    /** Whose executor the queue is drained on. */
    public static final class Owner {
        public final Executor executor;

        public Owner(Executor executor) {
            this.executor = executor;
        }
    }
}
