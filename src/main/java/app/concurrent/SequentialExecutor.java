package app.concurrent;

import java.util.ArrayDeque;
import java.util.logging.Logger;

/**
 * Runs its queued tasks one at a time through a TaskRunnable worker (kind 28). state: 1 IDLE,
 * 2 QUEUING, 3 QUEUED, 4 RUNNING; queue is also the lock that guards state.
 */
public final class SequentialExecutor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int state = 1;
    public long runCount;
}
